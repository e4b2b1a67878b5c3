// Stand-in for com.google.android.gms.maps.model.PolylineOptions of the Google Maps Android API (see LatLng.java).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> _points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        _points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            _points.add(point);
        }
        return this;
    }

    /**
     * The colour here and the width below are ignored, unlike the real options, which keep them.
     */
    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public List<LatLng> getPoints() {
        return _points;
    }
}
