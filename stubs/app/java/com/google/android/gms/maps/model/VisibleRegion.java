// Stand-in for com.google.android.gms.maps.model.VisibleRegion of the Google Maps Android API (see LatLng.java).
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    /**
     * The real region also carries the four corner points.
     */
    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
