// Stand-in for Firebase's Realtime Database FirebaseDatabase: an in-memory JSON tree.
package com.google.firebase.database;

import com.google.firebase.SeedFile;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The tree is the "rtdb" object of the JSON file named by the system property firestore.seed. */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private final Map<String, Object> root;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    /** One database per URL; every URL starts from the same seed tree. */
    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            Map<String, Object> seed = SeedFile.section("rtdb");
            database = new FirebaseDatabase(seed != null ? seed : new LinkedHashMap<String, Object>());
            instances.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Reads are answered from memory, online or not. */
    public void goOnline() {
    }

    public void goOffline() {
    }

    /** The tree's root object. */
    Map<String, Object> root() {
        return root;
    }
}
