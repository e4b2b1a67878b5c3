// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of the Google Maps Android API (see GoogleMap.java).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * This stub works without map initialization; the real factory then throws.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
