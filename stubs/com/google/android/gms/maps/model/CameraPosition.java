// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Play services to draw; nothing is drawn.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/** Where the camera looks and how close; Parcelable so the app can keep it in its saved state. */
public final class CameraPosition implements Parcelable {

    public static final Creator<CameraPosition> CREATOR = new Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            return fromLatLngZoom(new LatLng(in.readDouble(), in.readDouble()), in.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    @NonNull
    public final LatLng target;
    public final float zoom;

    /**
     * No equals or hashCode here, unlike Google Maps, so equal positions compare unequal.
     */
    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @NonNull
    public static CameraPosition fromLatLngZoom(@NonNull LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        out.writeDouble(target.latitude);
        out.writeDouble(target.longitude);
        out.writeFloat(zoom);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
