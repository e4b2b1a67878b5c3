// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps Android API (see GoogleMap.java).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng _target;
    private final float _zoom;

    CameraUpdate(LatLng target, float zoom) {
        _target = target;
        _zoom = zoom;
    }

    CameraPosition toCameraPosition() {
        return new CameraPosition(_target, _zoom);
    }
}
