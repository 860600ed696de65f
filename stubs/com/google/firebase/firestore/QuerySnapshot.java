/*
 * STAND-IN for Firestore's query result (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import java.util.List;
import java.util.Map;

/**
 * Unlike Firestore's QuerySnapshot, this one is not Iterable and has no getDocuments or size.
 */
public class QuerySnapshot {

    final Map<String, Map<String, Object>> data;
    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> documentChanges;

    QuerySnapshot(Map<String, Map<String, Object>> data, List<QueryDocumentSnapshot> documents, List<DocumentChange> documentChanges) {
        this.data = data;
        this.documents = documents;
        this.documentChanges = documentChanges;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public List<DocumentChange> getDocumentChanges() {
        return documentChanges;
    }
}
