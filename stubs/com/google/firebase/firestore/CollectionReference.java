/*
 * STAND-IN for Firestore's collection reference (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String collectionPath) {
        super(db, collectionPath, new ArrayList<Object[]>(), null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, collectionPath, documentPath);
    }

    /** A new document with a generated 20-character id. */
    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }
}
