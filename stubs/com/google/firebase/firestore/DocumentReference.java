/*
 * STAND-IN for Firestore's document reference (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collectionPath, String id) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Map<String, Object> data) {
        db.documents(collectionPath).put(id, (Map<String, Object>) FirebaseFirestore.normalize(data));
        db.changed();
        // The task is already complete when returned here, whereas Firestore completes it only
        // once the backend confirms the write.
        return Tasks.forResult(null);
    }

    /** Sets one field; a FieldValue is applied to the field's current value. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> current = db.documents(collectionPath).get(id);
        if (current == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + collectionPath + "/" + id));
        }
        Map<String, Object> updated = new LinkedHashMap<>(current);
        updated.put(field, value instanceof FieldValue ? ((FieldValue) value).applyTo(current.get(field)) : FirebaseFirestore.normalize(value));
        db.documents(collectionPath).put(id, updated);
        db.changed();
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        db.documents(collectionPath).remove(id);
        db.changed();
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, db.documents(collectionPath).get(id)));
    }

    /** The first event shows the document as it is; later ones come when it changes. */
    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        return db.watch(new Runnable() {
            boolean first = true;
            Map<String, Object> last;

            @Override
            public void run() {
                Map<String, Object> now = db.documents(collectionPath).get(id);
                // Changes are spotted by map identity, and the error argument is always null here,
                // while Firestore can report listener errors.
                if (first || now != last) {
                    final DocumentSnapshot snapshot = new DocumentSnapshot(id, now);
                    FirebaseFirestore.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onEvent(snapshot, null);
                        }
                    });
                }
                first = false;
                last = now;
            }
        });
    }
}
