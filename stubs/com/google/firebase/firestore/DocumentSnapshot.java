// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.ClassMapper;

import java.util.Map;

/** A document's fields when it was read; fields is null if the document did not exist. */
public class DocumentSnapshot {

    private final DocumentReference reference;
    final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    @NonNull
    public String getId() {
        return Path.last(reference.getPath());
    }

    @NonNull
    public DocumentReference getReference() {
        return reference;
    }

    @Nullable
    public String getString(@NonNull String field) {
        Object value = fields == null ? null : fields.get(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    /** The fields mapped into a model object as the Realtime Database does; null if there is no document. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return fields == null ? null : ClassMapper.convert(fields, valueType);
    }
}
