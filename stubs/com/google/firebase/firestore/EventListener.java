/*
 * STAND-IN for Firestore's snapshot listener (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
