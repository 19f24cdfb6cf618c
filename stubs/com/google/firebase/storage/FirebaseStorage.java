// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), whose server can't be had here.
// Objects are files under the app's files folder, in firebase-storage/<bucket>/<path>.
package com.google.firebase.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;

public class FirebaseStorage {

    /** The app's own bucket, the one ChannelMain names in gs://bucket.example/... URLs. */
    static final String BUCKET = "bucket.example";

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    @NonNull
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** The root of the app's bucket. */
    @NonNull
    public StorageReference getReference() {
        return new StorageReference(BUCKET, "");
    }

    /** Turns a reference's toString(), "gs://<bucket>/<path>", back into the reference. */
    @NonNull
    public StorageReference getReferenceFromUrl(@NonNull String url) {
        if (!url.startsWith("gs://") || url.length() == "gs://".length()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
        }
        String rest = url.substring("gs://".length());
        int slash = rest.indexOf('/');
        return slash < 0 ? new StorageReference(rest, "") : new StorageReference(rest.substring(0, slash), "").child(rest.substring(slash + 1));
    }

    static File file(String bucket, String path) {
        return new File(context().getFilesDir(), "firebase-storage/" + bucket + "/" + path);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
