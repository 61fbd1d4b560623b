// Stand-in helper with no Firebase counterpart: reads the JSON seed file of the Firebase stand-ins.
package com.google.firebase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The file is named by the system property firestore.seed; its "firestore" object seeds the
 * Firestore stand-in and its "rtdb" object the Realtime Database stand-in.
 */
public final class SeedFile {
    public static final String PROPERTY = "firestore.seed";

    private SeedFile() {
    }

    /**
     * The object under the given top-level key of the seed file as plain Java values, or null when
     * the property is not set or the file has no such key.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> section(String key) {
        String file = System.getProperty(PROPERTY);
        if (file == null || file.isEmpty()) return null;
        try {
            JSONObject root = new JSONObject(readText(file));
            Object value = root.opt(key);
            if (value == null) return null;
            if (!(value instanceof JSONObject)) {
                throw new IllegalArgumentException("seed " + file + ": \"" + key + "\" must be an object");
            }
            return (Map<String, Object>) fromJson(value);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read seed file " + file, e);
        }
    }

    /** JSONObject to Map, JSONArray to List, integral numbers to Long, JSON null to null. */
    public static Object fromJson(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, fromJson(object.get(name)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json; // String or Boolean
    }

    private static String readText(String file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), "UTF-8");
        }
    }
}
