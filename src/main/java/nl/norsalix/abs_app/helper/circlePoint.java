package nl.norsalix.abs_app.helper;

import com.google.android.gms.maps.model.LatLng;

/** Punt in Rijksdriehoekscoördinaten (meters). */
public class circlePoint {

    private final double _x;
    private final double _y;

    public circlePoint(double x, double y) {
        _x = x;
        _y = y;
    }

    public double getX() {
        return _x;
    }

    public double getY() {
        return _y;
    }

    public LatLng getLatLng() {
        return rdConverter.convertToLatLng(_x, _y);
    }
}
