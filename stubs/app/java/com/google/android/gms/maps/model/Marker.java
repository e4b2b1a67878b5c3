// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps Android API (see LatLng.java).
// A marker kept in its map's list of markers; remove() takes it out of that list. Nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> _owner;
    private final LatLng _position;
    private final String _title;
    private final BitmapDescriptor _icon;
    private Object _tag;
    private boolean _infoWindowShown;

    // stand-in only: GoogleMap.addMarker makes markers
    public Marker(List<Marker> owner, MarkerOptions options) {
        _owner = owner;
        _position = options.getPosition();
        _title = options.getTitle();
        _icon = options.getIcon();
    }

    public LatLng getPosition() {
        return _position;
    }

    public String getTitle() {
        return _title;
    }

    // stand-in only: the icon it was given, for tests
    public BitmapDescriptor getIcon() {
        return _icon;
    }

    public void setTag(Object tag) {
        _tag = tag;
    }

    public Object getTag() {
        return _tag;
    }

    public void showInfoWindow() {
        _infoWindowShown = true;
    }

    public void hideInfoWindow() {
        _infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return _infoWindowShown;
    }

    public void remove() {
        _infoWindowShown = false;
        _owner.remove(this);
    }
}
