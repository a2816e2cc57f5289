// Small working stand-in for Cloud Firestore, which no registry here serves: documents are kept in
// memory, per collection, for the life of the process. Only the members the app calls.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, CollectionReference> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * Any path is accepted here, while Firestore throws IllegalArgumentException for a path with
     * an even number of segments.
     */
    public synchronized CollectionReference collection(String path) {
        CollectionReference collection = collections.get(path);
        if (collection == null) {
            collection = new CollectionReference();
            collections.put(path, collection);
        }
        return collection;
    }
}
