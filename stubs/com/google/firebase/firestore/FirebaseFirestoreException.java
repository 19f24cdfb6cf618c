// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

/** Extends the real FirebaseException of play-services-basement. */
public class FirebaseFirestoreException extends FirebaseException {

    /**
     * Unlike Firestore's, this takes no error Code.
     */
    FirebaseFirestoreException(@NonNull String message) {
        super(message);
    }
}
