/*
 * Stand-in for Cloud Firestore's document snapshot (not served by any registry reachable here):
 * the document as it was when read; every call hands out a fresh copy.
 */
package com.google.firebase.firestore;

import com.google.firebase.Seed;

import java.util.Map;

public class QueryDocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = (Map<String, Object>) Seed.copy(data);
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) Seed.copy(data);
    }

    public Object get(String field) {
        return Seed.copy(data.get(field));
    }
}
