// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

/** Whether a listener also hears of changes to metadata only; there are none here. */
public enum MetadataChanges {
    EXCLUDE
}
