// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which needs Google's servers.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.Nullable;

/** The deep link that a dynamic link carried into the app. */
public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    @Nullable
    public Uri getLink() {
        return link;
    }
}
