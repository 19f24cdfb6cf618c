// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), whose server can't be had here.
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class StorageReference {

    private final String bucket;
    /** Slash-separated, without leading or trailing slashes; empty for the root. */
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                child.append(child.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(bucket, child.toString());
    }

    /** Copies the content the Uri names into this object's file; the task is complete on return. */
    @NonNull
    public UploadTask putFile(@NonNull Uri uri, @NonNull StorageMetadata metadata) {
        File file = FirebaseStorage.file(bucket, path);
        try (InputStream in = FirebaseStorage.context().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("No content at " + uri);
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                in.transferTo(out);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            // Firebase fails with a StorageException carrying an error code; this gives a plain
            // FirebaseException.
            return new UploadTask(Tasks.forException(new FirebaseException("Upload of " + uri + " to " + this + " failed: " + e.getMessage(), e)));
        }
    }

    /** A file: Uri of the object, which ExoPlayer and Glide open as they would a download URL. */
    @NonNull
    public Task<Uri> getDownloadUrl() {
        File file = FirebaseStorage.file(bucket, path);
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FirebaseException("Object does not exist at location: " + this));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    /** Removes the object's file; the task is complete on return. */
    @NonNull
    public Task<Void> delete() {
        if (!FirebaseStorage.file(bucket, path).delete()) {
            return Tasks.forException(new FirebaseException("Object does not exist at location: " + this));
        }
        return Tasks.forResult(null);
    }

    /** The gs:// URL, which FirebaseStorage.getReferenceFromUrl turns back into this reference. */
    @NonNull
    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
