// Stand-in for Firebase's FirebaseFirestore: an in-memory document store.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.SeedFile;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collections of documents (fields and sub-collections) kept in memory. getInstance() first loads the
 * "firestore" object of the JSON file named by the system property firestore.seed, when it is set.
 */
public class FirebaseFirestore {
    /** In the seed, a document's key that holds its sub-collections instead of a field. */
    static final String SUBCOLLECTIONS_KEY = "__collections__";

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseFirestore instance;

    /** Collection path ("Users/abc/Categories") to document id to fields, documents ordered by id. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    /** Document path to the snapshot listeners registered on it. */
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            Map<String, Object> seed = SeedFile.section("firestore");
            if (seed != null) instance.loadCollections("", seed);
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    // ---- the store, used by the references ----

    /** The document's fields (a copy), or null when the document does not exist. */
    synchronized Map<String, Object> read(String collectionPath, String id) {
        Map<String, Map<String, Object>> docs = collections.get(collectionPath);
        Map<String, Object> fields = docs == null ? null : docs.get(id);
        return fields == null ? null : copyFields(fields);
    }

    /** Snapshots of every document directly in the collection, ordered by id. */
    synchronized List<DocumentSnapshot> readAll(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        Map<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> doc : docs.entrySet()) {
                result.add(new DocumentSnapshot(doc.getKey(), copyFields(doc.getValue())));
            }
        }
        return result;
    }

    /** Replaces the document, or with merge sets only the given top-level fields. */
    synchronized void write(String collectionPath, String id, Map<String, Object> data, boolean merge) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            docs = new TreeMap<>();
            collections.put(collectionPath, docs);
        }
        Map<String, Object> fields = merge ? docs.get(id) : null;
        if (fields == null) {
            fields = new LinkedHashMap<>();
            docs.put(id, fields);
        }
        fields.putAll(copyFields(data));
        notifyListeners(collectionPath, id);
    }

    /** A new random 20-character document id, unused in the collection. */
    synchronized String newId(String collectionPath) {
        Map<String, Map<String, Object>> docs = collections.get(collectionPath);
        while (true) {
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
            if (docs == null || !docs.containsKey(id.toString())) return id.toString();
        }
    }

    synchronized ListenerRegistration listen(final String collectionPath, final String id,
                                             final EventListener<DocumentSnapshot> listener) {
        final String path = collectionPath + "/" + id;
        List<EventListener<DocumentSnapshot>> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        list.add(listener);
        deliver(listener, new DocumentSnapshot(id, read(collectionPath, id)));
        return new ListenerRegistration() {
            @Override
            public void remove() {
                synchronized (FirebaseFirestore.this) {
                    List<EventListener<DocumentSnapshot>> current = listeners.get(path);
                    if (current != null) current.remove(listener);
                }
            }
        };
    }

    private void notifyListeners(String collectionPath, String id) {
        List<EventListener<DocumentSnapshot>> list = listeners.get(collectionPath + "/" + id);
        if (list == null) return;
        for (EventListener<DocumentSnapshot> listener : list) {
            deliver(listener, new DocumentSnapshot(id, read(collectionPath, id)));
        }
    }

    private static void deliver(final EventListener<DocumentSnapshot> listener, final DocumentSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(snapshot, null);
            }
        });
    }

    // ---- seed loading ----

    /** colls: collection id to document id to fields, "__collections__" holding sub-collections. */
    @SuppressWarnings("unchecked")
    private void loadCollections(String prefix, Map<String, Object> colls) {
        for (Map.Entry<String, Object> coll : colls.entrySet()) {
            String collectionPath = prefix + coll.getKey();
            for (Map.Entry<String, Object> doc : asObject(coll.getValue(), collectionPath).entrySet()) {
                String docPath = collectionPath + "/" + doc.getKey();
                Map<String, Object> fields = new LinkedHashMap<>(asObject(doc.getValue(), docPath));
                boolean hasSubcollections = fields.containsKey(SUBCOLLECTIONS_KEY);
                Object subcollections = fields.remove(SUBCOLLECTIONS_KEY);
                // A document listed only to hold sub-collections does not exist itself.
                if (!hasSubcollections || !fields.isEmpty()) {
                    write(collectionPath, doc.getKey(), fields, false);
                }
                if (subcollections != null) {
                    loadCollections(docPath + "/", asObject(subcollections, docPath + "/" + SUBCOLLECTIONS_KEY));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asObject(Object value, String where) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("firestore seed: " + where + " must be a JSON object");
        }
        return (Map<String, Object>) value;
    }

    // ---- values ----

    static Map<String, Object> copyFields(Map<String, Object> data) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            copy.put(field.getKey(), copyValue(field.getValue()));
        }
        return copy;
    }

    /**
     * A copy of a field value as Firestore keeps it: whole numbers as Long, other numbers as Double,
     * maps and lists copied deeply; strings, booleans, dates and null as they are.
     */
    @SuppressWarnings("unchecked")
    static Object copyValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copyValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) list.add(copyValue(item));
            return list;
        }
        throw new IllegalArgumentException("unsupported field value of type " + value.getClass().getName());
    }
}
