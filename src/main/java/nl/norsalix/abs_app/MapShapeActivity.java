/*
 * Lets the user draw a shape on a Google map for a play location, a managed object or a weed
 * record, and stores that shape. Points come either from long presses on the map or, when the
 * measure-at-position switch is on, from the current GPS fix delivered to locationChanged. Each
 * point becomes a red marker in _markers, and createShape redraws the polygon or polyline and its
 * size value after every change. The map arrives asynchronously, so a stored shape is parsed and
 * redrawn by recreateShape only in onMapReady. On finish, SaveShape writes the centroid, point
 * string, shape kind and size back through the location or object controller and navigates back,
 * or returns them to the caller as an activity result for weed records.
 */
package nl.norsalix.abs_app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Date;

import nl.norsalix.abs_app.helper.circleCalculation2;
import nl.norsalix.abs_app.helper.circlePoint;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.helper.onkruidmapresult;
import nl.norsalix.abs_app.helper.rdConverter;
import nl.norsalix.abs_app.helper.surfacecalculator;
import nl.norsalix.abs_app_core.controllers.locatiecontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;

/**
 * Acts as its own map-ready, long-press and location listener, so map callbacks and GPS updates
 * all feed the same marker list and shape fields.
 */
public class MapShapeActivity extends FragmentActivity implements LocationChangedListener, OnMapReadyCallback, GoogleMap.OnMapLongClickListener{

    private GoogleMap mMap;

    /**
     * Blue marker for the latest GPS fix; it is replaced on each fix while the measure switch is
     * on and is kept out of _markers, so it never becomes part of the shape.
     */
    private Marker _positionMarker;
    /**
     * Shape vertices in the order they were placed; the polygon, polyline, centroid and stored
     * point string all follow this order, and removal always takes the last one.
     */
    private final ArrayList<Marker> _markers = new ArrayList<>();
    /**
     * Currently drawn area shape, kept so createShape can remove it before drawing the new one.
     */
    Polygon _polygon;
    private Polyline _polyline;
    private currentLocationHelper _currentLocationHelper;
    private Location _lastLocation;
    /**
     * Accuracy in meters of the GPS fix used for the last added point; it starts high, so a shape
     * drawn only by long presses never passes the at-most-1-meter check in SaveShape.
     */
    private double _lastAccuracy = 99999;
    /**
     * Area of the polygon, or half the polyline distance, from the last createShape call; it is
     * rounded to two decimals on save.
     */
    private double _surface;
    /**
     * Set once a stored shape has been redrawn; from then on, each GPS-added point clears the map
     * first.
     */
    private boolean _shapeRecreated = false;
    /**
     * Cleared by showNauwkeurigMelding; blocks long-press points and keeps the add button hidden
     * in locationChanged.
     */
    private boolean canChangeShape = true;

    private locatiecontroller _locatiecontroller;
    private objectcontroller _objectcontroller;

    private fototypes _fototypes; // LOCATIE, OBJECT, ONKRUID
    /**
     * Shape kind drawn by createShape, chosen in onCreate from the record type.
     */
    private map_plaats_types _map_plaats_types;

    private Integer _speelplekId;
    private Integer _parentId;
    private Integer _objectTypeId;
    private Integer _objectId;
    private Integer _positie;

    @Override
    public void onBackPressed() {
        // Stops GPS scanning, then leaves without saving and without the routing done in
        // navigateBack.
        _currentLocationHelper.stopScanning();
        finish();
    }

    public ABSApplication ABSApplication(){
        return (ABSApplication)getApplication();
    }

    /**
     * Stops scanning and opens the previous screen. Locations go to the location list. Objects go
     * to the object list or, when reached from map navigation, to the map screen for the
     * configured map type, with that flag cleared so it applies only once. Weed records just
     * finish, because their caller receives a result.
     */
    public void navigateBack(){
        _currentLocationHelper.stopScanning();
        switch (_fototypes) {
            case LOCATIE:
                new intentManager().startLocatiesActivity(navigationDirection.backward, this);
                break;
            case OBJECT:
                if(ABSApplication().getApplicationSettings().getViaObjecten()) {
                    new intentManager().startObjectenActivity(navigationDirection.backward, this,_speelplekId, _parentId,false);
                }else if(ABSApplication().getApplicationSettings().getViaKaartNavigatie()){
                    ABSApplication().getApplicationSettings().setViaKaartNavigatie(false);
                    if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS){
                        new intentManager().startKaartActivity(navigationDirection.backward,this);
                    }else if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS){
                        new intentManager().startArcGisKaartActivity(navigationDirection.backward,this);
                    }else{
                        new intentManager().startOsmKaartActivity(navigationDirection.backward,this);
                    }
                }else{
                    ABSApplication().getApplicationSettings().setLastItemId(_objectId);
                    new intentManager().startObjectenActivity(navigationDirection.backward, this,_speelplekId, _parentId,false);
                }
                break;
            case ONKRUID:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against the helper not having been created yet.
        if (_currentLocationHelper != null) {
            _currentLocationHelper.stopScanning();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_shape);

        Bundle extras = getIntent().getExtras();

        logger logger = new logger(getApplicationContext());

        logger.simpleHeader("GPS");

        if (extras != null) {
            // Extras arrive as strings: valueOf throws on an unknown type name, and parseInt
            // throws NumberFormatException on a missing or non-numeric value, so every key read
            // for a type must be present.
            _fototypes = fototypes.valueOf(extras.getString("TYPE_ID"));
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));

            switch (_fototypes) {
                case LOCATIE:
                    _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
                    _map_plaats_types = map_plaats_types.VLAK;
                    break;

                case OBJECT:
                    _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
                    _objectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
                    _objectTypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
                    _positie= Integer.parseInt(extras.getString("POSITIE"));
                    // Fence objects are measured as a line; every other object type is measured as
                    // an area.
                    switch (objecttypes.getObjecttype(_objectTypeId)) {

                        case HEKWERK:
                            _map_plaats_types = map_plaats_types.LIJN;
                            break;

                        default:
                            _map_plaats_types = map_plaats_types.VLAK;
                            break;
                    }
                    break;

                case ONKRUID:
                    // Weed records carry no play location id, so _speelplekId stays null for them.
                    _objectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
                    _map_plaats_types = map_plaats_types.VLAK;
                    break;
            }
        }

        bindView();
    }

    public void bindView(){
        // The map is delivered later to onMapReady; until then mMap is null, so nothing here may
        // draw.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Registers this activity for GPS updates, which are handled in locationChanged.
        _currentLocationHelper = new currentLocationHelper();
        _currentLocationHelper.addLocationChangedListener(this);

        switch(_fototypes){
            case LOCATIE:
                _locatiecontroller = new locatiecontroller(this,ABSApplication().getApplicationSettings());

                ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);

                // A location already measured precisely is locked: the edit buttons are hidden and
                // a notice is shown.
                if(_locatiecontroller.getSpeelplek(_speelplekId).getNauwkeurigingMeten()) {
                    showNauwkeurigMelding();
                }

                break;

            case OBJECT:
                _objectcontroller = new objectcontroller(this,ABSApplication().getApplicationSettings());

                ABSApplication().getApplicationSettings().setLastItemId(_objectId);

                beheerobject beheerobject = _objectcontroller.getBeheerObject(_objectId,_objectTypeId);
                // An object that cannot be loaded is left editable.
                if(beheerobject != null) {
                    if (beheerobject.getNauwkeurigingMeten()) {
                        showNauwkeurigMelding();
                    }
                }
                break;
        }
    }

    /**
     * Parses a stored string of the form {lat,lng},{lat,lng} and redraws it. For example,
     * "{52.1,5.2},{52.3,5.4}" splits on "}," into "{52.1,5.2" and "{52.3,5.4}"; the braces are
     * stripped, and each part splits on the comma into LatLng(52.1,5.2) and LatLng(52.3,5.4).
     */
    public void recreateShape(map_plaats_types mapPlaatsTypes, String points){
        String cor = "";
        String[] coordinates = points.split("\\},");
        String[] singleCoordinate;
        LatLng latLng;
        Marker marker;

        for(int i =0;i<coordinates.length;i++){
            cor = coordinates[i]
                    .replace("{","")
                    .replace("}","");
            singleCoordinate = cor.split("\\,");
            // Double.valueOf needs dot decimals, which LatLngToString produces; a malformed pair
            // throws here.
            latLng = new LatLng(Double.valueOf(singleCoordinate[0]),Double.valueOf(singleCoordinate[1]));

            marker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("marker")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            _markers.add(marker);

            _shapeRecreated = true;
        }

        // createShape draws from _markers, so it must run while the list is still filled.
        createShape();

        // Emptying the list means the drawn shape is not edited in place: the next addMarker sees
        // an empty list, clears the map and starts a new shape.
        _markers.clear();
    }

    /**
     * Locks editing for a record already measured precisely: it hides the add, remove and check
     * buttons, clears canChangeShape, and shows an informational dialog whose only button closes
     * it.
     */
    public void showNauwkeurigMelding(){
        ImageButton addButton = (ImageButton)findViewById(R.id.addButton);
        ImageButton removeButton = (ImageButton)findViewById(R.id.removeButton);
        ImageButton checkButton = (ImageButton)findViewById(R.id.checkButton);

        canChangeShape = false;

        if(addButton != null ) addButton.setVisibility(View.GONE);
        if(removeButton != null) removeButton.setVisibility(View.GONE);
        if(checkButton != null) checkButton.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(IdentifierUtil.getString(getApplicationContext(),"titelnauwkeurig"))
                .setMessage(IdentifierUtil.getString(getApplicationContext(),"meldingnauwkeurig"))
                .setPositiveButton(IdentifierUtil.getString(getApplicationContext(),"ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //stop showing dialog
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        // show dialog
        dialog.show();
    }

    private void updateMapLayout(){
        if(mMap != null){
            // Applies the map display type chosen in the application settings; a value not listed
            // leaves the map's current type.
            switch(ABSApplication().getApplicationSettings().getMapWeergaveType()){

                case NORMAL:
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case SATELIET:
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
                case TERRAIN:
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    break;
                case HYBRID:
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // setMyLocationEnabled requires location permission to be granted already, otherwise it
        // throws SecurityException.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.setOnMapLongClickListener(this);

        updateMapLayout();

        switch(_fototypes){
            case LOCATIE:
                _locatiecontroller = new locatiecontroller(this,ABSApplication().getApplicationSettings());
                ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);

                speelplek speelplek = _locatiecontroller.getSpeelplek(_speelplekId);

                // A stored shape is only redrawn once the map exists; an empty points string means
                // nothing was drawn yet.
                if(speelplek.getPoints().length() > 0){
                    //bind shape
                    recreateShape(speelplek.getMapplaatstype(),speelplek.getPoints());
                }

                break;

            case OBJECT:
                _objectcontroller = new objectcontroller(this,ABSApplication().getApplicationSettings());
                ABSApplication().getApplicationSettings().setLastItemId(_objectId);

                beheerobject beheerObject = _objectcontroller.getBeheerObject(_objectId,_objectTypeId);

                if(beheerObject != null ) {
                    // Null or empty points mean there is no stored shape, so the map stays empty.
                    if (beheerObject.getPoints() != null && beheerObject.getPoints().length() > 0) {
                        //bind shape
                        recreateShape(beheerObject.getMapplaatstype(), beheerObject.getPoints());
                    }
                }
                break;
        }
    }

    /**
     * Adds a vertex and refreshes the controls. The first vertex of a new shape clears the whole
     * map, including any redrawn stored shape and the position marker. The circle button shows
     * only at exactly three vertices, the points a circle is fitted through; remove and check
     * become available once any vertex exists.
     */
    private void addMarker(LatLng latLng){
        Marker marker;

        if(_markers.size() == 0){
            mMap.clear();
        }

        marker = mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("marker")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        _markers.add(marker);

        if(_markers.size() == 3) {
            ImageButton cirkelButton = (ImageButton) findViewById(R.id.cirkelButton);
            if (cirkelButton != null) cirkelButton.setVisibility(View.VISIBLE);
        }else{
            ImageButton cirkelButton = (ImageButton) findViewById(R.id.cirkelButton);
            if (cirkelButton != null) cirkelButton.setVisibility(View.GONE);
        }

        createShape();
        ImageButton removeButton = (ImageButton)findViewById(R.id.removeButton);
        if(removeButton != null) removeButton.setVisibility(View.VISIBLE);

        ImageButton checkButton = (ImageButton)findViewById(R.id.checkButton);
        if(checkButton != null) checkButton.setVisibility(View.VISIBLE);
    }

    public void btnAddMarker_Clicked(View v){
        // Adds a point only when a GPS fix has arrived and measure-at-position is on; otherwise
        // the tap does nothing.
        if(_lastLocation != null && ((Switch)findViewById(R.id.swInmetenopPositie)).isChecked()){

            if(_shapeRecreated)
            {
                mMap.clear();
            }

            // Stores this fix's accuracy, which SaveShape later compares with the 1 meter limit.
            _lastAccuracy = _lastLocation.getAccuracy();
            LatLng latLng = new LatLng(_lastLocation.getLatitude(),_lastLocation.getLongitude());
            logger logger = new logger(getApplicationContext());
            logger.log("Accuracy:" + _lastLocation.getAccuracy() + " meter");
            addMarker(latLng);
        }
    }

    /**
     * Redraws the whole shape from _markers, removing the old polygon or polyline first so only
     * one is on the map; with no markers nothing is redrawn or recalculated.
     */
    private void createShape(){
        if(_markers.size() > 0) {
            _surface = 0;
            PolylineOptions polylineOptions;
            PolygonOptions polygonOptions;

            switch(_map_plaats_types){
                case VLAK:
                    polygonOptions = new PolygonOptions();
                    for(int i = 0; i < _markers.size(); i++){
                        polygonOptions.add(_markers.get(i).getPosition());
                    }

                    if(_polygon != null) {
                        _polygon.remove();
                    }

                    _polygon = mMap.addPolygon(polygonOptions
                        .fillColor(Color.BLUE)
                        .strokeColor(Color.BLACK)
                        .strokeWidth(5)
                    );

                    _surface = surfacecalculator.calculateArea(polygonOptions.getPoints());
                    break;

                case LIJN:
                    polylineOptions = new PolylineOptions();
                    for(int i = 0; i < _markers.size(); i++){
                        polylineOptions.add(_markers.get(i).getPosition());
                    }

                    if(_polyline != null) {
                        _polyline.remove();
                    }

                    _polyline = mMap.addPolyline(polylineOptions
                            .color(Color.BLACK)
                            .width(5)
                    );

                    // For a line, the displayed value is half the calculated distance; for
                    // example, a distance of 20 gives 10.00.
                    _surface = surfacecalculator.calculateDistance(polylineOptions.getPoints()) * 0.5;
                    break;
            }

            //set surface in textview
            TextView txtOppervlakte = (TextView)findViewById(R.id.txtOppervlakte);
            // The format uses the default locale, so the decimal separator shown may be a comma.
            if(txtOppervlakte != null) txtOppervlakte.setText(String.format("%.2f", _surface) + "m2");
        }
    }

    /**
     * Arithmetic mean of the vertex latitudes and longitudes; for example, (52.0,5.0) and
     * (52.2,5.4) give (52.1,5.2). With no markers both divisions are 0/0 and give NaN, but
     * btnGereed_Clicked only reaches SaveShape with at least one marker.
     */
    public LatLng centroid() {
        double lat = 0;
        double lng = 0;

        for(Marker m: _markers) {
            LatLng latLng = m.getPosition();
            lat += latLng.latitude;
            lng += latLng.longitude;
        }

        return new LatLng(lat / _markers.size(), lng / _markers.size());
    }

    public String LatLngToString(LatLng latLng){
        // Concatenating a double always uses a dot decimal whatever the locale, which matters
        // because the comma separates latitude from longitude.
        return "{" + latLng.latitude + "," + latLng.longitude + "}";
    }

    /**
     * Joins the vertices in order, comma-separated, into the format recreateShape parses, such as
     * {52.1,5.2},{52.3,5.4}; an empty list gives an empty string.
     */
    public String getShape(){
        String result = "";
        //coordinaten bindingen

        for(int i = 0; i < _markers.size(); i++){
            if(!result.equals("")){
                result += ",";
            }

            result += LatLngToString(_markers.get(i).getPosition());
        }

        return result;
    }

    /**
     * Persists the drawn shape with its centroid, point string, shape kind, size and accuracy,
     * then leaves. For locations and objects the kind is corrected by vertex count: exactly two
     * becomes a line, one becomes a point, and three or more keep the given kind. Weed records
     * skip that correction and are returned to the caller instead of being saved.
     */
    public void SaveShape(map_plaats_types mapPlaatsTypes){
        beheerobject beheerObject;
        speelplek speelplek;

        LatLng latLng = centroid();

        switch(_fototypes){
            case LOCATIE:
                speelplek = _locatiecontroller.getSpeelplek(_speelplekId);

                if (_markers.size() <= 2 && _markers.size() > 1) {
                    mapPlaatsTypes = map_plaats_types.LIJN;
                } else if (_markers.size() == 1) {
                    mapPlaatsTypes = map_plaats_types.PUNT;
                }

                speelplek.setAccuracy(_lastAccuracy);
                speelplek.setLat(String.valueOf(latLng.latitude));
                speelplek.setLong(String.valueOf(latLng.longitude));
                speelplek.setMapplaatstype(mapPlaatsTypes);
                speelplek.setPoints(getShape());
                // Rounds to two decimals with the locale format, then swaps a decimal comma for a
                // dot so Double.valueOf can parse it; for example, 12.3456 becomes "12,35" and
                // then 12.35.
                speelplek.setOppervlakte(Double.valueOf(String.format("%.2f", _surface).replace(',','.')));
                // A record is marked as precisely measured only when the setting is on and the
                // last GPS point used had an accuracy of at most 1 meter.
                if(ABSApplication().getApplicationSettings().getNauwkeurigMeten()){
                    if(_lastAccuracy <= 1){
                        speelplek.setNauwkeurigingMeten(true);
                        speelplek.setNauwkeurigingMetenDatum(new Date());
                    }
                }

                _locatiecontroller.saveLocatie(speelplek);
                break;

            case OBJECT:
                beheerObject = _objectcontroller.getBeheerObject(_objectId,_objectTypeId);

                if (_markers.size() <= 2 && _markers.size() > 1) {
                    mapPlaatsTypes = map_plaats_types.LIJN;
                } else if (_markers.size() == 1) {
                    mapPlaatsTypes = map_plaats_types.PUNT;
                }

                beheerObject.setAccuracy(_lastAccuracy);
                beheerObject.setLat(String.valueOf(latLng.latitude));
                beheerObject.setLong(String.valueOf(latLng.longitude));
                beheerObject.setMapplaatstype(mapPlaatsTypes);
                beheerObject.setPoints(getShape());
                beheerObject.setOppervlakte(Double.valueOf(String.format("%.2f",_surface).replace(',','.')));

                if(ABSApplication().getApplicationSettings().getNauwkeurigMeten()){
                    if(_lastAccuracy <= 1){
                        beheerObject.setNauwkeurigingMeten(true);
                        beheerObject.setNauwkeurigingMetenDatum(new Date());
                    }
                }

                _objectcontroller.saveObject(beheerObject,_objectTypeId);
                break;
            case ONKRUID:
                // Weed data goes back to the calling activity under MAPSHAPEACTIVITY_RESULT, so
                // the result object must be serializable or parcelable to be put into the intent.
                Intent returnIntent = new Intent();

                onkruidmapresult result = new onkruidmapresult();
                result.latitude = String.valueOf(latLng.latitude);
                result.longitude = String.valueOf(latLng.longitude);
                result.map_plaats_type = mapPlaatsTypes.getId();
                result.points = getShape();
                result.oppervlakte = Double.valueOf(String.format("%.2f",_surface).replace(',','.'));

                returnIntent.putExtra("MAPSHAPEACTIVITY_RESULT", result);

                setResult(RESULT_OK, returnIntent);
                finish();
                break;
        }

        // Weed records already finished above, so only the other kinds navigate back.
        if(!_fototypes.equals(fototypes.ONKRUID)) {
            navigateBack();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // A long press adds a point only in manual mode and when the record is not locked; with
        // the measure switch on, points come from GPS instead.
        boolean isMeetmode = ((Switch)findViewById(R.id.swInmetenopPositie)).isChecked();
        if(!isMeetmode && canChangeShape ){
            addMarker(latLng);
        }
    }

    /**
     * Replaces exactly three vertices with points on the circle through them. The markers are
     * converted with convertToRijksdriehoek, circleCalculation2 returns the circle's points, and
     * each one becomes a new marker before the shape is redrawn. A null result leaves the three
     * points unchanged.
     */
    public void btnCirkel_Clicked(View v){
        if(_markers.size() == 3){
            //create cirkel
            circlePoint point1 = null;
            circlePoint point2 = null;
            circlePoint point3 = null;

            for(int i = 0; i < _markers.size(); i++){
                Marker m = _markers.get(i);

                double lat = m.getPosition().latitude;
                double lng = m.getPosition().longitude;

                // The index decides which of the three inputs this marker becomes, keeping the
                // placement order.
                switch(i){
                    case 0:
                        point1 = rdConverter.convertToRijksdriehoek(lat,lng);
                        break;

                    case 1:
                        point2 = rdConverter.convertToRijksdriehoek(lat,lng);
                        break;

                    case 2:
                        point3 = rdConverter.convertToRijksdriehoek(lat,lng);
                        break;
                }
            }

            circleCalculation2 calculation = new circleCalculation2();
            circlePoint[] circle = calculation.calculate(point1,point2,point3);

            if(circle != null){
                _markers.clear();

                Marker marker;
                for(int i = 0; i < circle.length; i++){
                    circlePoint circlePoint = circle[i];
                    LatLng latLng = circlePoint.getLatLng();

                    marker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title("marker")
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    _markers.add(marker);
                }

                createShape();
            }
        }
    }

    /**
     * Chooses how to save by vertex count: two or more keep the current kind, one is saved as a
     * point, and none asks whether to leave without a shape. Yes navigates back without saving; no
     * stays on this screen.
     */
    public void btnGereed_Clicked(View v){
        if(_markers.size() > 1) {
            SaveShape(_map_plaats_types);
        }else if(_markers.size() == 1){
            SaveShape(map_plaats_types.PUNT);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(IdentifierUtil.getString(getApplicationContext(),"titelgeenshape"))
                    .setMessage(IdentifierUtil.getString(getApplicationContext(),"meldinggeenshape"))
                    .setCancelable(true)
                    .setNegativeButton(IdentifierUtil.getString(getApplicationContext(),"nee"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //stop showing dialog
                    dialog.cancel();
                }
            }).setPositiveButton(IdentifierUtil.getString(getApplicationContext(),"ja"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //stop showing dialog
                    dialog.cancel();

                    navigateBack();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Undoes the last placed vertex: it is removed from the map and the list, the circle button
     * follows the same exactly-three rule as addMarker, and the shape is redrawn. With no vertices
     * left, the remove and check buttons are hidden.
     */
    public void btnRemoveMarker_Clicked(View v){
        if(_markers.size() > 0) {
            Marker marker = _markers.get(_markers.size() - 1);
            marker.remove();
            _markers.remove(marker);

            if(_markers.size() == 3) {
                ImageButton cirkelButton = (ImageButton) findViewById(R.id.cirkelButton);
                if (cirkelButton != null) cirkelButton.setVisibility(View.VISIBLE);
            }else {
                ImageButton cirkelButton = (ImageButton) findViewById(R.id.cirkelButton);
                if (cirkelButton != null) cirkelButton.setVisibility(View.GONE);
            }

            createShape();

            if(_markers.size() == 0){
                ImageButton removeButton = (ImageButton)findViewById(R.id.removeButton);
                if(removeButton != null) removeButton.setVisibility(View.GONE);

                ImageButton checkButton = (ImageButton)findViewById(R.id.checkButton);
                if(checkButton != null) checkButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True until the first GPS fix in measure mode, which zooms to level 14; later fixes keep the
     * user's zoom.
     */
    boolean isfirst = true;

    @Override
    public void locationChanged(LocationChangedEvent event) {
        // Runs for every GPS update. Accuracy is always shown, in red above 1 meter, the same
        // limit SaveShape uses. Only with the measure switch on is the fix stored for
        // btnAddMarker_Clicked, the camera centered on it and the blue position marker replaced;
        // with the switch off, the marker is removed and the add button hidden.
        TextView lblGPSInfo = (TextView)findViewById(R.id.lblGPSinfo);

        if(lblGPSInfo != null){
            lblGPSInfo.setText(event.getLocation().getAccuracy() + "m");

            lblGPSInfo.setTextColor(Color.BLACK);
            if(event.getLocation().getAccuracy() > 1){
                lblGPSInfo.setTextColor(Color.RED);
            }
        }

        Switch swInmetenopPositie = (Switch)findViewById(R.id.swInmetenopPositie);
        if(swInmetenopPositie != null){
            if(swInmetenopPositie.isChecked()){
                _lastLocation = event.getLocation();
                LatLng latLng = new LatLng(event.getLocation().getLatitude(),event.getLocation().getLongitude());

                if(isfirst){
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,14f));
                    isfirst = false;
                }else{
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,mMap.getCameraPosition().zoom));
                }

                if(_positionMarker != null){
                    _positionMarker.remove();
                }

                _positionMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("marker")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));

                // A locked record keeps the add button hidden even in measure mode.
                if(canChangeShape) {
                    ImageButton addButton = (ImageButton) findViewById(R.id.addButton);
                    if (addButton != null) addButton.setVisibility(View.VISIBLE);
                }
            }else{
                if(_positionMarker != null){
                    _positionMarker.remove();
                }

                ImageButton addButton = (ImageButton)findViewById(R.id.addButton);
                if(addButton != null) addButton.setVisibility(View.GONE);
            }
        }
    }
}
