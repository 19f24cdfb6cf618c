// Stand-in for the Places SDK (com.google.android.libraries.places:places), which needs Google's servers.
package com.google.android.libraries.places.api;

import android.content.Context;

import androidx.annotation.NonNull;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    /** Takes the API key; with no server, the key is not checked. */
    public static synchronized void initialize(@NonNull Context context, @NonNull String apiKey) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Tests call this to start with Places not initialized. */
    public static synchronized void clearForTest() {
        initialized = false;
    }
}
