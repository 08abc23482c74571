/*
 * Stand-in for Cloud Firestore's document reference (not served by any registry reachable here).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Seed;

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
}
