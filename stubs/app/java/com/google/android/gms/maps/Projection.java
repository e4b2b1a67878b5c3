// Stand-in for com.google.android.gms.maps.Projection of the Google Maps Android API (see GoogleMap.java).
// The visible region follows from the camera (target and zoom) and the size in pixels of the map's view, with the
// Web Mercator projection of 256-pixel tiles that Google Maps uses.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition _camera;
    private final int _width;
    private final int _height;

    Projection(CameraPosition camera, int width, int height) {
        _camera = camera;
        _width = width;
        _height = height;
    }

    /**
     * Only target and zoom count here; the real projection also follows the camera's tilt and
     * bearing.
     */
    public VisibleRegion getVisibleRegion() {
        double worldSize = 256.0 * Math.pow(2.0, _camera.zoom);
        double centerX = (_camera.target.longitude + 180.0) / 360.0 * worldSize;
        double sinLat = Math.sin(Math.toRadians(_camera.target.latitude));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;

        LatLng southwest = fromWorld(centerX - _width / 2.0, centerY + _height / 2.0, worldSize);
        LatLng northeast = fromWorld(centerX + _width / 2.0, centerY - _height / 2.0, worldSize);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private static LatLng fromWorld(double x, double y, double worldSize) {
        double lng = x / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
