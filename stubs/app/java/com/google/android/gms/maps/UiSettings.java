// Stand-in for com.google.android.gms.maps.UiSettings of the Google Maps Android API (see GoogleMap.java).
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean _zoomControlsEnabled;

    UiSettings() {
    }

    /**
     * Only stored, unlike the real map, which shows the zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        _zoomControlsEnabled = enabled;
    }
}
