/*
 * Stand-in for Cloud Firestore's query (not served by any registry reachable here): equality
 * filters and one ascending order over a collection of FirebaseFirestore's in-memory store.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Seed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Each whereEqualTo or orderBy call returns a new Query over the same collection, and get()
 * filters and sorts a snapshot of the stored documents.
 */
public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final Map<String, Object> equalities;
    private final String orderField;

    Query(FirebaseFirestore firestore, String collectionPath, Map<String, Object> equalities, String orderField) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.equalities = equalities;
        this.orderField = orderField;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(equalities);
        more.put(field, Seed.copy(value));
        return new Query(firestore, collectionPath, more, orderField);
    }

    public Query orderBy(String field) {
        return new Query(firestore, collectionPath, equalities, field);
    }

    /**
     * Documents whose fields equal every filter, ordered by the order field (documents without it
     * are left out, as Firestore does), else by id.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> document :
                    new TreeMap<>(firestore.documents(collectionPath)).entrySet()) {
                Map<String, Object> fields = document.getValue();
                // A field stored as null is left out here, unlike Firestore, which keeps it in an
                // orderBy.
                boolean matching = orderField == null || fields.get(orderField) != null;
                for (Map.Entry<String, Object> equality : equalities.entrySet()) {
                    matching &= fields.containsKey(equality.getKey())
                            && Objects.equals(fields.get(equality.getKey()), equality.getValue());
                }
                if (matching) {
                    matches.add(new QueryDocumentSnapshot(document.getKey(), fields));
                }
            }
        }
        if (orderField != null) {
            Collections.sort(matches, (a, b) -> compare(a.get(orderField), b.get(orderField)));
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        // Mixed types are ordered by Java class name, unlike Firestore's fixed type order.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
