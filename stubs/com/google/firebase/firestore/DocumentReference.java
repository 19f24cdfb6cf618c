// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The path from the root, e.g. "userUploadedFiles/abc", which FirebaseFirestore.document takes back. */
    @NonNull
    public String getPath() {
        return path;
    }

    /** The document's own id, the last segment of its path. */
    @NonNull
    public String getId() {
        return Path.last(path);
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore, Path.of(path + "/" + collectionPath, 1));
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Writes the document whole: a map or a model object. */
    @NonNull
    public Task<Void> set(@NonNull Object data) {
        firestore.write(path, Values.toFields(data));
        return Tasks.forResult(null);
    }

    /** Sets the named fields, leaving the others; fails if the document does not exist. */
    @NonNull
    public Task<Void> update(@NonNull String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = firestore.read(path);
        if (fields == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        Map<String, Object> updated = new LinkedHashMap<>(fields);
        // The field name is a literal key here; real update treats dots as nested field paths.
        updated.put(field, Values.toValue(value));
        // An odd trailing argument is ignored; real Firestore throws for an odd count.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            updated.put((String) moreFieldsAndValues[i], Values.toValue(moreFieldsAndValues[i + 1]));
        }
        firestore.write(path, Collections.unmodifiableMap(updated));
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    /** Hears the document now and whenever its fields change or it comes or goes. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.listen(new Runnable() {
            private DocumentSnapshot last;

            @Override
            public void run() {
                DocumentSnapshot now = snapshot();
                if (last == null || !Objects.equals(last.fields, now.fields)) {
                    last = now;
                    listener.onEvent(now, null);
                }
            }
        });
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.read(path));
    }
}
