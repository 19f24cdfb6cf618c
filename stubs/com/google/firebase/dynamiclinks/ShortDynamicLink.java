// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which needs Google's servers.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface ShortDynamicLink {

    @Nullable
    Uri getShortLink();
}
