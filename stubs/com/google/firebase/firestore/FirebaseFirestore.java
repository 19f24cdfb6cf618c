// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
// One set of documents in memory per process. Writes apply at once; snapshot listeners hear of
// their data later, on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path ("users/u1/licensePurchaseHistory/p1") to its fields. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** Tests call this to start from an empty Firestore. */
    public static synchronized void clearForTest() {
        instance = null;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(this, Path.of(collectionPath, 1));
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(this, Path.of(documentPath, 0));
    }

    Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** The documents directly in a collection, by path. */
    Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> children = new HashMap<>();
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            if (Path.parent(document.getKey()).equals(collectionPath)) {
                children.put(document.getKey(), document.getValue());
            }
        }
        return children;
    }

    /** Stores the fields (null deletes the document), then lets every listener look again. */
    void write(String path, Map<String, Object> fields) {
        if (fields == null) {
            documents.remove(path);
        } else {
            documents.put(path, fields);
        }
        for (Registration registration : registrations) {
            schedule(registration);
        }
    }

    /** Registers a listener whose delivery compares with what it last told and speaks if it differs. */
    ListenerRegistration listen(Runnable delivery) {
        Registration registration = new Registration(delivery);
        registrations.add(registration);
        schedule(registration);
        return registration;
    }

    private void schedule(Registration registration) {
        if (registration.scheduled) {
            return;
        }
        registration.scheduled = true;
        post(() -> {
            registration.scheduled = false;
            if (registration.active && instance == this) {
                registration.delivery.run();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private final class Registration implements ListenerRegistration {

        final Runnable delivery;
        boolean active = true;
        boolean scheduled;

        Registration(Runnable delivery) {
            this.delivery = delivery;
        }

        @Override
        public void remove() {
            active = false;
            registrations.remove(this);
        }
    }
}
