// Stand-in for Firebase's DocumentSnapshot: a document's id and fields as read at one moment.
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    /** data is null for a document that does not exist. */
    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /** The fields (whole numbers as Long), or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copyFields(data);
    }

    public Object get(String field) {
        return data == null ? null : FirebaseFirestore.copyValue(data.get(field));
    }

    public Long getLong(String field) {
        Number number = typed(field, Number.class);
        return number == null ? null : number.longValue();
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    /** A stored Date, or a number of epoch milliseconds (as a seed file holds dates). */
    public Date getDate(String field) {
        Object value = get(field);
        if (value instanceof Number) return new Date(((Number) value).longValue());
        return typed(field, Date.class);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value == null) return null;
        if (!type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getSimpleName()
                    + " but " + value.getClass().getSimpleName());
        }
        return type.cast(value);
    }
}
