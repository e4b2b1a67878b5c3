// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps Android API (see LatLng.java).
// Keeps which icon was asked for (a default marker hue or a drawable resource); nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float _hue;
    private final int _resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        _hue = hue;
        _resourceId = resourceId;
    }

    // stand-in only: what a test reads back
    public float getHue() {
        return _hue;
    }

    // stand-in only: what a test reads back (0 for a default marker)
    public int getResourceId() {
        return _resourceId;
    }
}
