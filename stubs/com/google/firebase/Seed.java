/*
 * Part of the Firebase stand-ins (Firebase is not served by any registry reachable here): reads
 * the seed data, stubs/firebase-seed.json, and hands out deep copies of stored values in the
 * types that Firebase gives (maps as HashMap, lists as ArrayList, whole numbers as Long,
 * decimals as Double).
 */
package com.google.firebase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Seed {

    private Seed() {
    }

    /** The whole seed file, as plain maps and lists. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> load() {
        try (InputStream in = Seed.class.getResourceAsStream("/firebase-seed.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return (Map<String, Object>) copy(new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())));
        } catch (Exception e) {
            throw new IllegalStateException("firebase-seed.json can't be read", e);
        }
    }

    /** A deep copy of a stored or given value, in the types that Firebase hands out. */
    public static Object copy(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, copy(json.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                list.add(copy(json.opt(i)));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
