// Part of the in-memory Cloud Firestore stand-in (see FirebaseFirestore): a stored document's id.
package com.google.firebase.firestore;

public final class DocumentReference {
    /**
     * Unlike Firestore, no getId() exposes this.
     */
    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }
}
