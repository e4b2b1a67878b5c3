// Stand-in for com.google.android.gms.maps.model.MarkerOptions of the Google Maps Android API (see LatLng.java).
package com.google.android.gms.maps.model;

/**
 * Only position, title and icon are kept, unlike the real options, which also carry a snippet, an
 * anchor and more.
 */
public final class MarkerOptions {

    private LatLng _position;
    private String _title;
    private BitmapDescriptor _icon;

    public MarkerOptions position(LatLng latlng) {
        _position = latlng;
        return this;
    }

    public MarkerOptions title(String title) {
        _title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        _icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return _position;
    }

    public String getTitle() {
        return _title;
    }

    public BitmapDescriptor getIcon() {
        return _icon;
    }
}
