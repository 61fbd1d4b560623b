// Stand-in for Firebase's Realtime Database FirebaseDatabase: an in-memory JSON tree.
package com.google.firebase.database;

import com.google.firebase.SeedFile;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The tree is the "rtdb" object of the JSON file named by the system property firestore.seed. */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private final String url;
    private final Map<String, Object> root;
    private volatile boolean online = true;

    private FirebaseDatabase(String url, Map<String, Object> root) {
        this.url = url;
        this.root = root;
    }

    /** One database per URL; every URL starts from the same seed tree. */
    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            Map<String, Object> seed = SeedFile.section("rtdb");
            database = new FirebaseDatabase(url, seed != null ? seed : new LinkedHashMap<String, Object>());
            instances.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Only marks the state; reads are answered from memory either way. */
    public void goOnline() {
        online = true;
    }

    public void goOffline() {
        online = false;
    }

    /** The tree's root object. */
    Map<String, Object> root() {
        return root;
    }

    @Override
    public String toString() {
        return "FirebaseDatabase(" + url + (online ? ", online)" : ", offline)");
    }
}
