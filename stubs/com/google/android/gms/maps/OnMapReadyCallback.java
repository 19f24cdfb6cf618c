// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Play services to draw; nothing is drawn.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {

    void onMapReady(@NonNull GoogleMap googleMap);
}
