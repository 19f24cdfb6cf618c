// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), whose server can't be had here.
package com.google.firebase.storage;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * A Task whose listener methods return the StorageTask itself, so progress, success and failure
 * listeners chain in any order. It follows a completed play-services Task, whose listeners run
 * later on the main thread.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private final Task<ResultT> result;

    StorageTask(Task<ResultT> result) {
        this.result = result;
    }

    /** Heard once, later on the main thread, with the final state of a successful task. */
    @NonNull
    public StorageTask<ResultT> addOnProgressListener(@NonNull OnProgressListener<? super ResultT> listener) {
        // Firebase may call this many times while bytes move, and also takes Executor or Activity
        // overloads; here it runs once, only on success.
        if (result.isSuccessful()) {
            FirebaseStorage.post(() -> listener.onProgress(result.getResult()));
        }
        return this;
    }

    @Override
    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return result.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return result.isCanceled();
    }

    @Override
    public ResultT getResult() {
        return result.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(@NonNull Class<X> exceptionType) throws X {
        return result.getResult(exceptionType);
    }

    @Nullable
    @Override
    public Exception getException() {
        return result.getException();
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull OnSuccessListener<? super ResultT> listener) {
        result.addOnSuccessListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener) {
        result.addOnSuccessListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super ResultT> listener) {
        result.addOnSuccessListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull OnFailureListener listener) {
        result.addOnFailureListener(listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        result.addOnFailureListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public StorageTask<ResultT> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        result.addOnFailureListener(activity, listener);
        return this;
    }
}
