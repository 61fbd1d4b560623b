// Stand-in for Firebase's DocumentReference: a document in the stand-in Firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collectionPath, String id) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(db, collectionPath + "/" + id + "/" + path);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, db.read(collectionPath, id)));
    }

    /** Replaces the whole document. */
    public Task<Void> set(Map<String, Object> data) {
        db.write(collectionPath, id, data, false);
        return Tasks.forResult(null);
    }

    /** With SetOptions.merge() only the given top-level fields are set; the others stay. */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        db.write(collectionPath, id, data, options.isMerge());
        return Tasks.forResult(null);
    }

    /** The listener gets the current snapshot, and a new one after each write of this document. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listen(collectionPath, id, listener);
    }
}
