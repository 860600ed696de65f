/*
 * STAND-IN for Firestore's query (see FirebaseFirestore): equality filters and one ordering field.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseFirestore db;
    final String collectionPath;
    private final List<Object[]> filters;
    private final String orderField;

    Query(FirebaseFirestore db, String collectionPath, List<Object[]> filters, String orderField) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderField = orderField;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, FirebaseFirestore.normalize(value)});
        return new Query(db, collectionPath, more, orderField);
    }

    /** Orders by the field; as in Firestore, documents without it are left out. */
    public Query orderBy(String field) {
        return new Query(db, collectionPath, filters, field);
    }

    private Map<String, Map<String, Object>> matches() {
        List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : db.documents(collectionPath).entrySet()) {
            boolean match = orderField == null || document.getValue().containsKey(orderField);
            for (Object[] filter : filters) {
                // A filter on null here also matches documents that lack the field, whereas
                // Firestore matches only documents that store null in it.
                match &= Objects.equals(document.getValue().get((String) filter[0]), filter[1]);
            }
            if (match) {
                found.add(document);
            }
        }
        if (orderField != null) {
            Collections.sort(found, new Comparator<Map.Entry<String, Map<String, Object>>>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Map.Entry<String, Map<String, Object>> a, Map.Entry<String, Map<String, Object>> b) {
                    // Mixed value types in the ordering field throw ClassCastException in this
                    // stub, whereas Firestore orders such values by type.
                    return ((Comparable<Object>) a.getValue().get(orderField)).compareTo(b.getValue().get(orderField));
                }
            });
        }
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> document : found) {
            result.put(document.getKey(), document.getValue());
        }
        return result;
    }

    /** The current matches, with their changes since the matches before. */
    private QuerySnapshot snapshot(Map<String, Map<String, Object>> before) {
        Map<String, Map<String, Object>> now = matches();
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : now.entrySet()) {
            QueryDocumentSnapshot snapshot = new QueryDocumentSnapshot(document.getKey(), document.getValue());
            documents.add(snapshot);
            Map<String, Object> old = before.get(document.getKey());
            if (old == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, snapshot));
            } else if (old != document.getValue()) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, snapshot));
            }
        }
        for (Map.Entry<String, Map<String, Object>> document : before.entrySet()) {
            if (!now.containsKey(document.getKey())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                        new QueryDocumentSnapshot(document.getKey(), document.getValue())));
            }
        }
        return new QuerySnapshot(now, documents, changes);
    }

    public Task<QuerySnapshot> get() {
        // Tasks.forResult gives a Task that is already complete, whereas Firestore's get completes
        // asynchronously.
        return Tasks.forResult(snapshot(new HashMap<String, Map<String, Object>>()));
    }

    /** The first event lists every match as ADDED; later ones come with each change. */
    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        return db.watch(new Runnable() {
            Map<String, Map<String, Object>> last;

            @Override
            public void run() {
                final QuerySnapshot snapshot = snapshot(last == null ? new HashMap<String, Map<String, Object>>() : last);
                if (last == null || !snapshot.getDocumentChanges().isEmpty()) {
                    FirebaseFirestore.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEvent(snapshot, null);
                        }
                    });
                }
                last = snapshot.data;
            }
        });
    }
}
