// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    /** Stops the listener; it hears nothing more. */
    void remove();
}
