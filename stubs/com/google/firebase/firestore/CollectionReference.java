// Part of the in-memory Cloud Firestore stand-in (see FirebaseFirestore): one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CollectionReference {
    private final Map<String, Object> documents = new LinkedHashMap<>();

    CollectionReference() {
    }

    /** Stores the data as a new document under a fresh id; the task has succeeded. */
    public Task<DocumentReference> add(Object data) {
        // The task is already complete here; Firestore's completes only once the server accepts
        // the write.
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        synchronized (documents) {
            documents.put(id, data);
        }
        return Tasks.forResult(new DocumentReference(id));
    }

    /** The stored documents by id, in the order they were added. */
    public Map<String, Object> getDocuments() {
        synchronized (documents) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(documents));
        }
    }
}
