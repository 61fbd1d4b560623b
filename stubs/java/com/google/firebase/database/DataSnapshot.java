// Stand-in for Firebase's Realtime Database DataSnapshot: a key and the JSON value under it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    private DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The snapshot at a slash-separated path below root ("" or "/" is the root itself). */
    static DataSnapshot at(Map<String, Object> root, String path) {
        return new DataSnapshot(null, root).child(path);
    }

    /** The last segment of the path, or null for the root. */
    public String getKey() {
        return key;
    }

    /** The value: Map for an object, Long for a whole number, Double, String, Boolean; null if absent. */
    public Object getValue() {
        return value;
    }

    /** The children of an object, ordered by key; none for any other value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey().toString(), entry.getValue()));
            }
        }
        return children;
    }

    /** The snapshot at a relative slash-separated path; its value is null when nothing is there. */
    public DataSnapshot child(String path) {
        DataSnapshot current = this;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            Object next = current.value instanceof Map ? ((Map<?, ?>) current.value).get(segment) : null;
            current = new DataSnapshot(segment, next);
        }
        return current;
    }
}
