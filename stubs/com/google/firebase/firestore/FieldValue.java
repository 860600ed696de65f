/*
 * STAND-IN for Firestore's field values (see FirebaseFirestore): array union and remove.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FieldValue {

    private final boolean union;
    private final List<Object> elements;

    private FieldValue(boolean union, Object[] elements) {
        this.union = union;
        this.elements = Arrays.asList(elements);
    }

    /** Adds each element the array does not hold yet. */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(true, elements);
    }

    /** Removes every copy of each element. */
    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(false, elements);
    }

    Object applyTo(Object current) {
        List<Object> array = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
        for (Object element : elements) {
            Object value = FirebaseFirestore.normalize(element);
            if (!union) {
                array.removeAll(Collections.singleton(value));
            } else if (!array.contains(value)) {
                array.add(value);
            }
        }
        return array;
    }
}
