/*
 * Lets the user store the current GPS position on either a play location (speelplek) or a managed
 * object (beheerobject), picked by the TYPE_ID extra. onCreate reads the ids from the intent.
 * bindView then starts the map, a currentLocationHelper and the controller for that mode, so
 * saveNewLocation and navigateBack depend on it having run. Each fix reported to locationChanged
 * is kept in _lastLocation, reveals the Yes button and, once onMapReady has supplied the map,
 * moves a marker there. Yes saves that fix through the controller and returns to the list screen,
 * while No returns without saving. If the record is already marked as precisely measured, a dialog
 * leads straight back instead.
 */
package nl.norsalix.abs_app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Date;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.locatiecontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class NewGPSActivity extends FragmentActivity implements LocationChangedListener, OnMapReadyCallback {
    private GoogleMap mMap;
    private currentLocationHelper _currentLocationHelper;
    private fototypes _fototypes;
    /**
     * All ids below arrive as strings and are parsed with Integer.parseInt, so a missing or
     * non-numeric extra throws NumberFormatException in onCreate.
     */
    private Integer _speelplekId;
    private Integer _objectId;
    private Integer _objectTypeId;
    private Integer _parentId;
    /**
     * For a culvert (DUIKERS) object, 0 selects the start point and any other value selects the
     * end point.
     */
    private Integer _positie;
    private View _rootView;
    /**
     * Stays null until the first fix arrives, and the Yes button stays hidden until then, so
     * saving always has a position to write.
     */
    private Location _lastLocation;
    private locatiecontroller _locatiecontroller;
    private objectcontroller _objectcontroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gps);

        Bundle extras = getIntent().getExtras();
        new logger(this.getApplicationContext()).simpleHeader("GPS");

        if (extras != null) {
            _fototypes = fototypes.valueOf(extras.getString("TYPE_ID"));
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));

            // LOCATIE needs only the play location id, OBJECT also needs the object id, type id
            // and position, and any other type leaves these fields null.
            switch (_fototypes){
                case LOCATIE:
                    _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
                    break;
                case OBJECT:
                    _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
                    _objectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
                    _objectTypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
                    _positie = Integer.parseInt(extras.getString("POSITIE"));

                    break;
                default: break;

            }
        }
        bindView();
    }

    public void btnJa_Clicked(View view){
        // Saving happens before logging and navigation, so the logged position is the same one
        // just stored.
        saveNewLocation(_lastLocation);
        new logger(this.getApplicationContext()).simpleHeader("Save GPS");
        new logger(this.getApplicationContext()).simpleGPS("00", _lastLocation);
        navigateBack();
    }

    public  void btnNee_Clicked(View view){
        new logger(this.getApplicationContext()).simpleHeader("Vorige");
        navigateBack();
    }

    private void saveNewLocation(Location location){

        switch (_fototypes){
            case LOCATIE:
                // Locatie ophalen.
                speelplek l = _locatiecontroller.getSpeelplek(_speelplekId);

                // Lat en long zetten.
                l.setLat(String.valueOf(location.getLatitude()));
                l.setLong(String.valueOf(location.getLongitude()));

                // With the app's precise-measuring setting on, the record is also flagged with the
                // current time, and bindView shows the warning dialog the next time this record is
                // opened.
                if(ABSApplication().getApplicationSettings().getNauwkeurigMeten()) {
                    l.setNauwkeurigingMeten(true);
                    l.setNauwkeurigingMetenDatum(new Date());
                }

                // Opslaan
                _locatiecontroller.saveLocatie(l);
                break;
            case OBJECT:

                // Beheerobject ophalen.
                beheerobject o = _objectcontroller.getBeheerObject(_objectId, _objectTypeId);

                // If the object is not found nothing is saved, but btnJa_Clicked still navigates
                // back.
                if(o == null){
                    break;
                }

                // Eerste of laatste positie van het objecttype duiker.
                if(o.getObjecttype() == objecttypes.DUIKERS){
                    // Het object is een duiker.

                    // Positie 0 is het beginpunt.
                    if(_positie == 0) {
                        // Worked case: a culvert with position 0 gets its start lat/long, while
                        // position 1 sets LatEind/LongEind through the cast below, which assumes
                        // every DUIKERS object is a duiker instance.
                        o.setLat(String.valueOf(location.getLatitude()));
                        o.setLong(String.valueOf(location.getLongitude()));
                    }
                    else{
                        // Cast naar Duiker.
                        duiker d = (duiker)o;

                        d.setLatEind(String.valueOf(location.getLatitude()));
                        d.setLongEind(String.valueOf(location.getLongitude()));
                    }
                }
                else
                {
                    // Lat en long zetten.
                    o.setLat(String.valueOf(location.getLatitude()));
                    o.setLong(String.valueOf(location.getLongitude()));
                }

                if(ABSApplication().getApplicationSettings().getNauwkeurigMeten()){
                    o.setNauwkeurigingMeten(true);
                    o.setNauwkeurigingMetenDatum(new Date());
                }

                // Opslaan
                _objectcontroller.saveObject(o, _objectTypeId);
                break;
        }
    }

    public ABSApplication ABSApplication() {
        return (ABSApplication)getApplication();
    }

    public void bindView(){

        // The map arrives later in onMapReady, and until then locationChanged only updates the
        // buttons and status text.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        Button btnJa = findViewById(R.id.btnJa);
        // No fix exists yet, so only the cancel action is offered.
        btnJa.setVisibility(View.GONE);

        Button btnNee = findViewById(R.id.btnNee);
        btnNee.setText(R.string.annuleren);

        // Currentlocationhelper
        _currentLocationHelper = new currentLocationHelper();
        // Registering this activity makes locationChanged receive each fix, and scanning is
        // stopped again in navigateBack and onDestroy.
        _currentLocationHelper.addLocationChangedListener(this);

        switch (_fototypes){
            case LOCATIE:

                // Locatiecontroller
                _locatiecontroller = new locatiecontroller(this, ABSApplication().getApplicationSettings());

                // The current item id is stored in the application settings before anything else
                // happens in this mode.
                ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);

                if(_locatiecontroller.getSpeelplek(_speelplekId).getNauwkeurigingMeten()){
                    showNauwkeurigMelding();
                }
                break;
            case OBJECT:

                // Objectcontroller
                _objectcontroller = new objectcontroller(this, ABSApplication().getApplicationSettings());

                ABSApplication().getApplicationSettings().setLastItemId(_objectId);


                // Beheerobject ophalen.
                beheerobject o = _objectcontroller.getBeheerObject(_objectId, _objectTypeId);

                // The object may not exist, so the precise-measuring check is skipped when it is
                // null.
                if(o != null) {
                    if (o.getNauwkeurigingMeten()) {
                        showNauwkeurigMelding();
                    }
                }
                break;
        }
    }

    /**
     * findViewById returns null when the layout has no such view, hence each check. Pressing OK in
     * the dialog cancels it and leaves through navigateBack, so no new position is taken for this
     * record.
     */
    public void showNauwkeurigMelding(){
        ImageButton btnAdd = (ImageButton)findViewById(R.id.addButton);
        ImageButton btnRemove = (ImageButton)findViewById(R.id.removeButton);
        ImageButton btnCheck = (ImageButton)findViewById(R.id.checkButton);

        if(btnAdd != null)
        {
            btnAdd.setVisibility(View.GONE);
        }

        if(btnRemove != null)
        {
            btnRemove.setVisibility(View.GONE);
        }

        if(btnCheck != null)
        {
            btnCheck.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(IdentifierUtil.getString(getApplicationContext(), "titelnauwkeurig"))
        .setMessage(IdentifierUtil.getString(getApplicationContext(), "meldingnauwkeurig"))

        .setPositiveButton(IdentifierUtil.getString(getApplicationContext(), "ok"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                navigateBack();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Scanning is stopped first so no further fixes reach this activity after it starts the next
     * screen.
     */
    public void navigateBack(){
        // Currentlocationhelper stoppen.
        _currentLocationHelper.stopScanning();

        switch (_fototypes){
            case LOCATIE:
                new intentManager().startLocatiesActivity(navigationDirection.backward, this);
                break;
            case OBJECT:
                ABSApplication().getApplicationSettings().setLastItemId(_objectId);
                // The play location and parent ids let the object list reopen in the same context
                // it was left from.
                new intentManager().startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
                break;
        }
    }

    @Override
    public void locationChanged(LocationChangedEvent event) {
        // Every fix turns the screen into a Yes/No question: Yes becomes visible and No changes
        // from cancel to no.
        Button btnJa = findViewById(R.id.btnJa);
        btnJa.setVisibility(View.VISIBLE);

        Button btnNee = findViewById(R.id.btnNee);
        btnNee.setText(R.string.nee);

        TextView lblStatus = findViewById(R.id.lblStatus);
        // The {LOC} placeholder is replaced with "latitude, longitude", for example "52.1, 5.3".
        lblStatus.setText(IdentifierUtil.getString(getApplicationContext(), "gpsfound").replace("{LOC}", event.getLocation().getLatitude() + ", " + event.getLocation().getLongitude()));

        // The fix is stored before the map check, so Yes works even when the map is not ready yet.
        _lastLocation = event.getLocation();

        if (mMap == null) {
            return;
        }

        LatLng l = new LatLng(event.getLocation().getLatitude(), event.getLocation().getLongitude());
        // Zoom level 20 shows the spot close up. Clearing first leaves only the marker for the
        // latest fix.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(l,20));
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(l).title("marker").icon(BitmapDescriptorFactory
                .defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped even when the activity is closed without either button
        // being pressed.
        if (_currentLocationHelper != null) {
            _currentLocationHelper.stopScanning();
        }
        super.onDestroy();
    }


}
