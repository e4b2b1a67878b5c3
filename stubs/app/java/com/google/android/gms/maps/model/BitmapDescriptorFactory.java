// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of the Google Maps Android API (see LatLng.java).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    /**
     * Only two of the real factory's hue constants are defined in this stub.
     */
    public static final float HUE_RED = 0.0f;
    public static final float HUE_BLUE = 240.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0f || hue >= 360.0f) {
            throw new IllegalArgumentException("hue must be in [0, 360)");
        }
        return new BitmapDescriptor(hue, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(Float.NaN, resourceId);
    }
}
