// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Play services to draw; nothing is drawn.
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A marker that GoogleMap.addMarker made; it keeps what the app sets on it. */
public final class Marker {

    private final LatLng position;
    private String title;
    private String snippet;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(@NonNull MarkerOptions options) {
        position = options.getPosition();
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setSnippet(@Nullable String snippet) {
        this.snippet = snippet;
    }

    @Nullable
    public String getSnippet() {
        return snippet;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
