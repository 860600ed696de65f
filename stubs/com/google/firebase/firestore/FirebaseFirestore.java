/*
 * STAND-IN for Cloud Firestore, which needs Google's servers: a small working replacement, written
 * from the app's calls only, that keeps collections of documents in memory for the life of the
 * process. Writes apply at once; their Tasks and the snapshot listeners' events arrive on the main
 * thread. Whole numbers are stored as Long, as Firestore stores integers.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Runnable> watches = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The documents of a collection by id; a stored document map is replaced, never changed. */
    Map<String, Map<String, Object>> documents(String collectionPath) {
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collectionPath, documents);
        }
        return documents;
    }

    /** Runs every listener's check after a write. */
    void changed() {
        for (Runnable watch : new ArrayList<>(watches)) {
            watch.run();
        }
    }

    /** Registers a check that posts an event when its target changed; it runs once at once. */
    ListenerRegistration watch(final Runnable check) {
        watches.add(check);
        check.run();
        return new ListenerRegistration() {
            @Override
            public void remove() {
                watches.remove(check);
            }
        };
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** Copies a value as stored: whole numbers become Long, lists and maps are copied. */
    static Object normalize(Object value) {
        if (value instanceof Number && !(value instanceof Long)) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        return value;
    }
}
