// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), whose server can't be had here.
package com.google.firebase.storage;

import androidx.annotation.Nullable;

/** An upload's metadata; nothing of it is kept, since a file is read by its name alone. */
public class StorageMetadata {

    private StorageMetadata() {
    }

    public static class Builder {

        /**
         * Ignored here; Firebase keeps it.
         */
        public Builder setContentType(@Nullable String contentType) {
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata();
        }
    }
}
