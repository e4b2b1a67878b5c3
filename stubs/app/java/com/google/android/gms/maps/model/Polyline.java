// Stand-in for com.google.android.gms.maps.model.Polyline of the Google Maps Android API (see LatLng.java).
// A line kept in its map's list of polylines; remove() takes it out of that list. Nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> _owner;
    private final List<LatLng> _points;

    // stand-in only: GoogleMap.addPolyline makes polylines
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        _owner = owner;
        _points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return _points;
    }

    public void remove() {
        _owner.remove(this);
    }
}
