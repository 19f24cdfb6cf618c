// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage), whose server can't be had here.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/** An upload that completed when putFile returned. */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(Task<TaskSnapshot> result) {
        super(result);
    }

    /** The state of an upload; this one only ever reports that it is done. */
    public static class TaskSnapshot {

        /**
         * Lacks Firebase's byte counts.
         */
        TaskSnapshot() {
        }
    }
}
