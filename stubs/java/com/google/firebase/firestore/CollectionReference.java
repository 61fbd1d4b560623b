// Stand-in for Firebase's CollectionReference: a collection path in the stand-in Firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /** An empty id names no document: Firestore throws, as for any path of an odd number of segments. */
    public DocumentReference document(String id) {
        if (id.isEmpty()) throw new IllegalArgumentException("Invalid document reference: " + path + "/");
        return new DocumentReference(db, path, id);
    }

    /** Stores the data as a new document with a generated id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference doc = new DocumentReference(db, path, db.newId(path));
        db.write(path, doc.getId(), data, false);
        return Tasks.forResult(doc);
    }

    /** The documents directly in this collection, ordered by id. */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(db.readAll(path)));
    }
}
