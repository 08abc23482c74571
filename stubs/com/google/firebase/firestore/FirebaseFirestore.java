/*
 * Stand-in for Cloud Firestore (not served by any registry reachable here): in-memory
 * collections of documents, seeded from the "firestore" part of stubs/firebase-seed.json on first
 * use and kept for the life of the process. Reads hand out copies; writes store copies.
 */
package com.google.firebase.firestore;

import com.google.firebase.Seed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Collection name -> document id -> document fields. */
    final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    @SuppressWarnings("unchecked")
    private FirebaseFirestore() {
        Map<String, Object> seeded = (Map<String, Object>) Seed.load().get("firestore");
        for (Map.Entry<String, Object> collection : seeded.entrySet()) {
            Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
            for (Map.Entry<String, Object> document : ((Map<String, Object>) collection.getValue()).entrySet()) {
                documents.put(document.getKey(), (Map<String, Object>) document.getValue());
            }
            collections.put(collection.getKey(), documents);
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Map<String, Object>> documents(String collectionPath) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collectionPath, documents);
        }
        return documents;
    }
}
