/*
 * Stand-in for Cloud Firestore's document reference (not served by any registry reachable here).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Seed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Replaces the whole document with a copy of the data. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Map<String, Object> data) {
        synchronized (firestore) {
            firestore.documents(collectionPath).put(id, (Map<String, Object>) Seed.copy(data));
        }
        return Tasks.forResult(null);
    }

    /**
     * Changes the one field at a dot-separated path of the stored document, making the maps on
     * the way; a document that does not exist is refused.
     */
    @SuppressWarnings("unchecked")
    public Task<Void> update(String fieldPath, Object value) {
        synchronized (firestore) {
            Map<String, Object> fields = firestore.documents(collectionPath).get(id);
            if (fields == null) {
                return Tasks.forException(new Exception("No document to update: " + collectionPath + "/" + id));
            }
            String[] names = fieldPath.split("\\.");
            for (int i = 0; i < names.length - 1; i++) {
                if (!(fields.get(names[i]) instanceof Map)) {
                    fields.put(names[i], new HashMap<String, Object>());
                }
                fields = (Map<String, Object>) fields.get(names[i]);
            }
            String last = names[names.length - 1];
            if (value instanceof FieldValue) {
                List<Object> list = fields.get(last) instanceof List
                        ? new ArrayList<>((List<Object>) fields.get(last)) : new ArrayList<>();
                for (Object element : ((FieldValue) value).union) {
                    if (!list.contains(element)) {
                        list.add(element);
                    }
                }
                value = list;
            }
            fields.put(last, Seed.copy(value));
        }
        return Tasks.forResult(null);
    }
}
