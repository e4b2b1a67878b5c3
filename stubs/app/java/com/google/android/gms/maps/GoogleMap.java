// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps Android API: play-services-maps needs the Play
// services runtime and cannot run under Robolectric. This map draws nothing. It keeps the markers, polygons, polylines,
// camera and map type it is given, and hands the clicks, long clicks and marker taps that a run gives it (through the
// perform... methods below) to the listeners the code set, as the real map does with touches. Camera moves end with
// the camera-idle callback, posted on the main thread as the real map does.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final View _view;
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings _uiSettings = new UiSettings();
    private final List<Marker> _markers = new ArrayList<>();
    private final List<Polygon> _polygons = new ArrayList<>();
    private final List<Polyline> _polylines = new ArrayList<>();
    private int _mapType = MAP_TYPE_NORMAL;
    private boolean _myLocationEnabled;
    private CameraPosition _camera = new CameraPosition(new LatLng(0, 0), 2.0f);

    private OnMapClickListener _onMapClickListener;
    private OnMapLongClickListener _onMapLongClickListener;
    private OnMarkerClickListener _onMarkerClickListener;
    private OnCameraIdleListener _onCameraIdleListener;

    GoogleMap(View view) {
        _view = view;
    }

    public final void setMapType(int type) {
        _mapType = type;
    }

    public final int getMapType() {
        return _mapType;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the real map throws a SecurityException without location
        // permission.
        _myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return _myLocationEnabled;
    }

    public final UiSettings getUiSettings() {
        return _uiSettings;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(_markers, options);
        _markers.add(marker);
        return marker;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(_polygons, options);
        _polygons.add(polygon);
        return polygon;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(_polylines, options);
        _polylines.add(polyline);
        return polyline;
    }

    public final void clear() {
        _markers.clear();
        _polygons.clear();
        _polylines.clear();
    }

    public final void moveCamera(CameraUpdate update) {
        _camera = update.toCameraPosition();
        _mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (_onCameraIdleListener != null) {
                    _onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        // This stub jumps at once, unlike the real map, which animates over time before calling
        // the idle listener.
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return _camera;
    }

    public final Projection getProjection() {
        int width = _view.getWidth();
        int height = _view.getHeight();
        if (width == 0 || height == 0) {
            // not laid out (yet): the screen size
            width = _view.getResources().getDisplayMetrics().widthPixels;
            height = _view.getResources().getDisplayMetrics().heightPixels;
        }
        return new Projection(_camera, width, height);
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        _onMapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        _onMapLongClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        _onMarkerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        _onCameraIdleListener = listener;
    }

    // stand-in only: what is on the map
    public final List<Marker> getMarkers() {
        return new ArrayList<>(_markers);
    }

    public final List<Polygon> getPolygons() {
        return new ArrayList<>(_polygons);
    }

    public final List<Polyline> getPolylines() {
        return new ArrayList<>(_polylines);
    }

    // stand-in only: a tap on the map at a point (not on a marker)
    public final void performClick(LatLng point) {
        if (_onMapClickListener != null) {
            _onMapClickListener.onMapClick(point);
        }
    }

    // stand-in only: a long press on the map at a point
    public final void performLongClick(LatLng point) {
        if (_onMapLongClickListener != null) {
            _onMapLongClickListener.onMapLongClick(point);
        }
    }

    // stand-in only: a tap on a marker; as the real map, when no listener consumes it the marker's info window opens
    // and the camera moves to the marker
    public final void performMarkerClick(Marker marker) {
        if (!_markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        boolean consumed = _onMarkerClickListener != null && _onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), _camera.zoom));
        }
    }
}
