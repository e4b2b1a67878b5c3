/*
 * Lets the user place a weed location on a Google map as a point, a line or a polygon, shows a
 * surface figure for it, and passes the result to the photo step. onCreate reads the ids and
 * requests the map. onMapReady can reload a stored object's points and draw them. Long presses
 * edit the working list _points and redraw a grey preview. A short tap commits the shape via
 * createShape, which moves the points into _lastPoints and reveals the save button.
 * btnOpslaan_Clicked then serialises _lastPoints and their centroid for the next activity.
 */
package nl.norsalix.abs_app.onkruid;

import android.content.Context;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.helper.shapehelper;
import nl.norsalix.abs_app.helper.surfacecalculator;
import nl.norsalix.abs_app_core.controllers.onkruidcontroller;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.map_plaats_acties;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.map_weergaves;

public class OnkruidMapActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener , GoogleMap.OnMapLongClickListener {

    private GoogleMap mMap;
    private map_plaats_types _map_plaats_types = map_plaats_types.PUNT;
    private map_plaats_acties _map_plaats_actie = map_plaats_acties.TOEVOEGEN;
    private map_weergaves _map_weergaves = map_weergaves.NORMAL;
    private Integer _moederboekId = null;
    private Integer _faseId = null;
    private Integer _beheerobjectId = null;
    private Button btnOpslaan = null;

    /**
     * Working list of points being placed or removed by long presses; createShape empties it once
     * a shape is committed.
     */
    private List<LatLng> _points = new ArrayList<LatLng>();

    /**
     * Points of the most recently committed shape, kept after _points is cleared so the save
     * button still has them to serialise.
     */
    private List<LatLng> _lastPoints = new ArrayList<LatLng>();

    /**
     * Surface figure in square metres from the most recent drawShape call; it is shown in the
     * label and handed on when saving.
     */
    private double _surface = 0.0;

    public ABSApplication ABSApplication()
    {
        return (ABSApplication)getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onkruid_map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Bundle.getInt returns 0 for a missing key, so when extras exist but lack an id, that id
        // becomes 0 rather than null.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            _moederboekId = extras.getInt("MOEDERBOEK_ID");
            _faseId = extras.getInt("FASE_ID");
            _beheerobjectId = extras.getInt("BEHEEROBJECT_ID");
        }
        btnOpslaan = (Button)findViewById(R.id.btnOpslaan);
        // The save button stays hidden until createShape has committed at least one point, so
        // _lastPoints is non-empty whenever it can be pressed.
        btnOpslaan.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setMyLocationEnabled(true);
        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // getBestProvider with enabledOnly false may name a disabled provider, and the last known
        // location can be null; in that case the camera simply stays where it is.
        Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
        if (location != null) {
            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation,17f));
        }
        //object laden
        if (_beheerobjectId > 0)
            {
                onkruidcontroller _controller = new onkruidcontroller(this, ABSApplication().getApplicationSettings());
                onkruidobject _onkruidObject = _controller.getOnkruidObject(_beheerobjectId);
                if (_onkruidObject != null)
                {
                    //MapPlaatsType instellen en invulling
                    _map_plaats_types = _onkruidObject.getMapplaatstype();
                    // Syncs the type radio buttons with the stored type so that later edits use
                    // the same shape kind.
                    switch (_map_plaats_types)
                    {
                        case LIJN:
                            RadioButton lijnRadio = (RadioButton)findViewById(R.id.rdLijn);
                            lijnRadio.setChecked(true);
                            break;
                        case PUNT:
                            RadioButton puntRadio = (RadioButton)findViewById(R.id.rbPunt);
                            puntRadio.setChecked(true);
                            break;
                        case VLAK:
                            RadioButton vlakRadio = (RadioButton)findViewById(R.id.rbVlak);
                            vlakRadio.setChecked(true);
                            break;
                    }
                    // Splits on the closing brace. For a string like "{52.1,5.2},{52.3,5.4}", this
                    // yields "{52.1,5.2" and ",{52.3,5.4"; the trailing empty piece is dropped by
                    // split, and each remaining piece is handed to StringToLatLng.
                    String _pointsStringArr[] = _onkruidObject.getPoints().split("\\}");
                    _lastPoints.clear();
                    for (int i=0; i < _pointsStringArr.length; i++)
                    {

                        LatLng _pt = shapehelper.StringToLatLng(_pointsStringArr[i]);
                        _points.add(_pt);
                        mMap.addMarker(new MarkerOptions()
                        .position(_pt)
                        .title("marker")
                        .icon(BitmapDescriptorFactory.defaultMarker(60)));
                    }
                    // The loaded points are committed straight away; createShape clears the map,
                    // so the yellow markers above are replaced by the blue committed shape.
                    createShape();
                }
            }
    }

    /**
     * Draws the shape in _points according to the current type, using the given fill colour for
     * polygons, and recomputes _surface. It does nothing when _points is empty. For a type without
     * a case, such as UNKNOWN, nothing is drawn, but the label still shows 0m2.
     */
    private void drawShape(int color){
        if (_points.size() > 0) {
            _surface = 0.0D;
            switch (_map_plaats_types) {
                case PUNT:
                    mMap.addMarker(new MarkerOptions()
                            .position(_points.get(0))
                            .title("marker")
                            .icon(BitmapDescriptorFactory.defaultMarker(240)));
                    // A point always gets the fixed figure 3.0, whatever was placed.
                    _surface = 1.0D * 3.0D; //cirkel

                    Toast.makeText(this, R.string.puntgeplaatst, Toast.LENGTH_SHORT).show();
                    break;
                case VLAK:
                    PolygonOptions _options = new PolygonOptions();
                    for (int i = 0; i < _points.size(); i++) {
                        _options.add(_points.get(i));
                    }
                    mMap.addPolygon(_options
                            .fillColor(color)
                            .strokeColor(Color.BLACK)
                            .strokeWidth(5));
                    // Polygons take their area from surfacecalculator over all vertices in order;
                    // the blue marker is placed at the mean of the vertices.
                    _surface = surfacecalculator.calculateArea(_points);
                    mMap.addMarker(new MarkerOptions()
                            .position(centroid(_points))
                            .title("marker")
                            .icon(BitmapDescriptorFactory.defaultMarker(240)));
                    Toast.makeText(this, R.string.vlakgeplaatst, Toast.LENGTH_SHORT).show();
                    break;
                case LIJN:
                    PolylineOptions _lineoptions = new PolylineOptions();
                    for (int i = 0; i < _points.size(); i++) {
                        _lineoptions.add(_points.get(i));
                    }
                    mMap.addMarker(new MarkerOptions()
                            .position(centroid(_points))
                            .title("marker")
                            .icon(BitmapDescriptorFactory.defaultMarker(240)));
                    mMap.addPolyline(_lineoptions.color(Color.BLACK).width(5));
                    // A line counts as half of its total path length as computed by
                    // surfacecalculator; a 40 m path gives 20.
                    _surface = surfacecalculator.calculateDistance(_points) * 0.5D;
                    Toast.makeText(this, R.string.lijngeplaatst, Toast.LENGTH_SHORT).show();
                    break;
            }
            TextView txt = (TextView) findViewById(R.id.txtOppervlakte);
            if (txt != null) {
                // The figure is rounded to the nearest whole number: 12.6 shows as 13m2.
                txt.setText(IdentifierUtil.getString(this, "oppervlakte") + ":" + String.valueOf(Math.round(_surface)) + "m2");
            }
        }
    }

    /**
     * Commits the current points: it redraws them in blue, copies them into _lastPoints, and
     * empties _points so the next long press starts a new shape. With no points placed it changes
     * nothing, so a tap keeps the previous commit.
     */
    public void createShape()
    {
        if (_points.size() > 0) {
            mMap.clear();
            drawShape(Color.BLUE);
            _lastPoints.clear();
            _lastPoints.addAll(_points);

            _points.clear();
            btnOpslaan.setVisibility(View.VISIBLE);

       }
    }

    @Override
    public void onMapClick(LatLng point) {
        createShape();
    }

    /**
     * Returns the plain arithmetic mean of latitudes and longitudes: (52,5) and (54,7) give
     * (53,6). For an empty list both divisions are 0/0, which yields NaN.
     */
    public LatLng centroid(List<LatLng> lst){
        double x=0.0D;
        double y=0.0D;
        Iterator<LatLng> pointIterator = lst.iterator();
        while(pointIterator.hasNext()){
            LatLng _pt = pointIterator.next();
            x += _pt.latitude;
            y += _pt.longitude;
        }
        return new LatLng(x/(double)lst.size(),y/(double)lst.size());
    }


    @Override
    public void onMapLongClick(LatLng latLng) {
        //toevoegen of verwijderen?
        if (_map_plaats_actie == map_plaats_acties.TOEVOEGEN) {
            if (_map_plaats_types == map_plaats_types.PUNT)
            {
                mMap.clear();
                _points.clear();
            }
            _points.add(latLng);
        }
        else
        {
            // Builds a box from offsets of 10 m north, east, south and west of the press, so
            // roughly a 20 m square around it; every point inside is removed.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(SphericalUtil.computeOffset(latLng, 10, 0))
                    .include(SphericalUtil.computeOffset(latLng, 10, 90))
                    .include(SphericalUtil.computeOffset(latLng, 10, 180))
                    .include(SphericalUtil.computeOffset(latLng, 10, 270))
                    .build();

            // Matches are collected first and removed afterwards, because removing from _points
            // inside the for-each loop would throw ConcurrentModificationException.
            List<LatLng> _removedPoints = new ArrayList<LatLng>();
            for (LatLng pt : _points)
            {
                if (bounds.contains(pt))
                {
                    _removedPoints.add(pt);
                }
            }
            for (LatLng pt: _removedPoints)
            {
                // LatLng equality compares coordinates, and each collected copy removes one entry,
                // so duplicate points inside the box all go.
                _points.remove(pt);
            }
        }
        // After each edit, the map is rebuilt from _points alone: yellow markers for the raw
        // points plus a translucent grey preview. Any shape that is committed but not yet saved
        // disappears from view.
        mMap.clear();
        for (LatLng pt :_points)
        {
            mMap.addMarker(new MarkerOptions()
                    .position(pt)
                    .title("marker")
                    .icon(BitmapDescriptorFactory.defaultMarker(60)));
        }
        // Alpha 150 of 255 keeps the preview fill partly transparent.
        drawShape(Color.argb(150, 200,200,200));
    }

    /**
     * Records the chosen map style and applies it to mMap. An unchecked event keeps the previous
     * style and just reapplies it. mMap must already be set by onMapReady.
     */
    public void onRadioButtonWeergaveClicked(View view){
        boolean checked = ((RadioButton)view).isChecked();
        switch(view.getId()) {
            case R.id.rbNormal:
                if(checked) {
                    _map_weergaves = map_weergaves.NORMAL;
                    break;
                }
                break;
            case R.id.rbSateliet:
                if(checked) {
                    _map_weergaves = map_weergaves.SATELIET;
                    break;
                }
                break;
            case R.id.rbTerrain:
                if(checked) {
                    _map_weergaves = map_weergaves.TERRAIN;
                    break;
                }
                break;
            case R.id.rbHybrid:
                if(checked) {
                    _map_weergaves = map_weergaves.HYBRID;
                    break;
                }
                break;
        }
        switch(_map_weergaves){
            case NORMAL:
                mMap.setMapType(mMap.MAP_TYPE_NORMAL);
                break;
            case SATELIET:
                mMap.setMapType(mMap.MAP_TYPE_SATELLITE);
                break;
            case TERRAIN:
                mMap.setMapType(mMap.MAP_TYPE_TERRAIN);
                break;
            case HYBRID:
                mMap.setMapType(mMap.MAP_TYPE_HYBRID);
                break;
        }
    }

    /**
     * Switches long presses between adding and removing points; unchecked events leave the mode
     * unchanged.
     */
    public void onRadioButtonActieClicked(View view){
        boolean checked = ((RadioButton)view).isChecked();
        switch(view.getId()) {
            case R.id.rbToevoegen:
                if(checked) {
                    _map_plaats_actie = map_plaats_acties.TOEVOEGEN;
                    break;
                }
                break;
            case R.id.rbVerwijderen:
                if(checked) {
                    _map_plaats_actie = map_plaats_acties.VERWIJDEREN;
                    break;
                }
                break;
        }
    }



    public void onRadioButtonClicked(View view){
        boolean checked = ((RadioButton)view).isChecked();
        // The type is reset to UNKNOWN before the switch, so an unchecked event or an unmatched
        // view leaves it UNKNOWN rather than keeping the previous type.
        _map_plaats_types = map_plaats_types.UNKNOWN;
        switch(view.getId()) {
            case R.id.rbPunt:
                if(checked) {
                    _map_plaats_types = map_plaats_types.PUNT;
                    break;
                }
                break;
            case R.id.rbVlak:
                if(checked) {
                    _map_plaats_types = map_plaats_types.VLAK;
                    break;
                }
                break;
            case R.id.rdLijn:
                if(checked) {
                    _map_plaats_types = map_plaats_types.LIJN;
                    break;
                }
                break;
        }
    }

    /**
     * Serialises the committed points as comma-joined "{lat,lng}" entries, computes their
     * centroid, and starts the photo activity with these, the ids, the type and _surface.
     */
    public void btnOpslaan_Clicked(View v)
    {
        // This local string shadows the _points field; the field is not touched here.
        String _points = "";
        for (int i = 0; i < _lastPoints.size(); i++)
        {
            // A comma is added only between entries: two points give "{52.1,5.2},{52.3,5.4}".
            if (!_points.equals(""))
            {
                _points = _points + ",";
            }
            _points = _points + LatLngToString(_lastPoints.get(i));
        }
        String _centroid = LatLngToString(centroid(_lastPoints));

        intentManager _intentManager = new intentManager();
        _intentManager.startOnkruidFotoActivity(navigationDirection.forward, this, _moederboekId, _faseId, _points, _centroid, _map_plaats_types, _surface, null, _beheerobjectId);



    }

    public String LatLngToString(LatLng pt)
    {
        // Uses String.valueOf on each double, so 52.1 and 5.2 become "{52.1,5.2}" with no rounding
        // applied.
        return "{"+String.valueOf(pt.latitude) +"," + String.valueOf(pt.longitude) + "}";
    }
}
