// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps Android API (play-services-maps needs
// the Play services runtime and cannot run under Robolectric).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
