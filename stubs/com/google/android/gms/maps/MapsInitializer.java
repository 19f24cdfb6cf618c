// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Play services to draw; nothing is drawn.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MapsInitializer {

    public enum Renderer {
        LEGACY,
        LATEST
    }

    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0); the callback hears later, on the main thread, of the renderer asked for (LATEST if none). */
    public static int initialize(@NonNull Context context, @Nullable Renderer preferredRenderer,
                                              @Nullable OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            // Reports the renderer asked for; Google Maps may report LEGACY instead.
            Renderer renderer = preferredRenderer == null ? Renderer.LATEST : preferredRenderer;
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(renderer));
        }
        return 0;
    }
}
