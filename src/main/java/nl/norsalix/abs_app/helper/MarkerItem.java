/*
 * Pairs one beheerobject with what is needed to draw it on a map: a position, title, icon and
 * add-marker flag, plus the Google Maps Marker, Polygon or Polyline, a KaartActivity item and an
 * OsmKaartActivity marker. Only the object is set by the constructor; every other field stays
 * null, false or 0 until the map code calls the matching setter.
 */
package nl.norsalix.abs_app.helper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import nl.norsalix.abs_app.KaartActivity;
import nl.norsalix.abs_app.OsmKaartActivity;
import nl.norsalix.abs_app_core.domain.beheerobject;

public class MarkerItem {

    /**
     * Set at construction and has no setter, so the item always refers to the object it was
     * created for.
     */
    private beheerobject _beheerobject;
    private LatLng _latLng;
    private String _title;
    private boolean _canAddMarker;
    private int _icon;
    private Polygon _polygon;
    private Polyline _polyline;
    private KaartActivity.MyItem _myItem;
    /**
     * Null until setMarker is called, as are the polygon, polyline and both activity-specific
     * handles, so callers must check for null before using them.
     */
    private Marker _marker;
    private OsmKaartActivity.MyMarker _osmMarker;
    private MarkerOptions _options;

    public beheerobject getBeheerObject()
    {
        return _beheerobject;
    }

    public Marker getMarker()
    {
        return _marker;
    }

    public KaartActivity.MyItem getMyItem()
    {
        return _myItem;
    }



    public MarkerItem(beheerobject b)
    {
        _beheerobject = b;
    }

    public void setMyItem(KaartActivity.MyItem item)
    {
        _myItem = item;
    }

    public void setMarker(Marker marker)
    {
        _marker = marker;
    }

    public void setPolygon(Polygon polygon)
    {
        _polygon = polygon;
    }

    public void setPolyline(Polyline polyline)
    {
        _polyline = polyline;
    }

    public Polygon getPolygon()
    {
        return _polygon;
    }

    public Polyline getPolyline()
    {
        return _polyline;
    }

    public void setLatLng(LatLng latLng)
    {
        _latLng = latLng;
    }

    public void setTitle(String title)
    {
        _title = title;
    }

    public void setCanAddMarker(boolean canAddMarker)
    {
        _canAddMarker = canAddMarker;
    }

    public void setIcon(int icon)
    {
        _icon = icon;
    }

    public LatLng getLatLng()
    {
        return _latLng;
    }

    public String getTitle()
    {
        return _title;
    }

    public boolean getCanAddMarker()
    {
        return _canAddMarker;
    }

    public int getIcon()
    {
        return _icon;
    }

    public void setOSMMarker(OsmKaartActivity.MyMarker marker)
    {
        _osmMarker = marker;
    }

    public OsmKaartActivity.MyMarker getOSMMarker()
    {
        return _osmMarker;
    }
}
