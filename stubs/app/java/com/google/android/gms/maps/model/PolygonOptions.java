// Stand-in for com.google.android.gms.maps.model.PolygonOptions of the Google Maps Android API (see LatLng.java).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    private final List<LatLng> _points = new ArrayList<>();
    private int _fillColor;

    public PolygonOptions add(LatLng point) {
        _points.add(point);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            _points.add(point);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        _fillColor = color;
        return this;
    }

    /**
     * The stroke colour here and the stroke width below are dropped, unlike the real options,
     * which keep both.
     */
    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }

    public List<LatLng> getPoints() {
        return _points;
    }

    public int getFillColor() {
        return _fillColor;
    }
}
