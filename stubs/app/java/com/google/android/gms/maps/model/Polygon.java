// Stand-in for com.google.android.gms.maps.model.Polygon of the Google Maps Android API (see LatLng.java).
// A polygon kept in its map's list of polygons; remove() takes it out of that list. Nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<Polygon> _owner;
    private final List<LatLng> _points;
    private final int _fillColor;

    // stand-in only: GoogleMap.addPolygon makes polygons
    public Polygon(List<Polygon> owner, PolygonOptions options) {
        _owner = owner;
        _points = new ArrayList<>(options.getPoints());
        _fillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return _points;
    }

    public int getFillColor() {
        return _fillColor;
    }

    public void remove() {
        _owner.remove(this);
    }
}
