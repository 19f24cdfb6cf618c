// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which needs Google's servers.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    @NonNull
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    @NonNull
    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * The deep link (the "link" parameter) of the dynamic link that opened the app with intent, as
     * DynamicLink.Builder built it; null data when the intent carries no dynamic link.
     */
    @NonNull
    public Task<PendingDynamicLinkData> getDynamicLink(@NonNull Intent intent) {
        Uri data = intent.getData();
        String link = data == null || !data.isHierarchical() ? null : data.getQueryParameter("link");
        // Reads only the link query parameter; the real library resolves short links through its
        // servers.
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
