// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import java.util.Map;

/** A document that a query returned, so it always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        super(reference, fields);
    }
}
