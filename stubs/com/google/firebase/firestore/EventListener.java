// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {

    /** Gets the value, or null and the error. */
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
