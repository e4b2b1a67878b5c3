/*
 * Shows managed objects and play locations as clustered markers on an osmdroid map, and opens an
 * info panel with actions for the marker that was tapped. onCreate builds the map, location
 * overlay, clusterer and tile source, and hands the map and clusterer to kaartHelper. Each scroll
 * or zoom runs onCameraIdle, which decides whether to reload and then posts a delayed runnable
 * that calls createModuleObjecten; that method asks kaartHelper for MarkerItems inside the visible
 * bounds, and createMarkers adds them to the clusterer and to kaartHelper's marker store. State
 * shared across these steps: the selected object _lastBeheerobject, the loading flag, the last
 * loaded bounds, the last north-east corner and markersloaded. onResume drops changed markers from
 * the store, resets that state and triggers a fresh load.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nl.norsalix.abs_app.helper.MarkerItem;
import nl.norsalix.abs_app.helper.inspectiehelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.kaartHelper;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.locatiescontroller;
import nl.norsalix.abs_app_core.controllers.objectencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.entity;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import yuku.androidsdk.com.android.internal.view.menu.MenuBuilder;
import yuku.iconcontextmenu.IconContextMenu;

/**
 * Receives marker taps from every marker it creates, clicks from views that register it, and
 * scroll and zoom events from the map.
 */
public class OsmKaartActivity extends Activity implements
        Marker.OnMarkerClickListener,
        View.OnClickListener, MapListener {

    /**
     * Stays null until setupMap runs; loadData and onCameraIdle check it before touching the map.
     */
    MapView map = null;
    /**
     * Created in addLocationOverlay; the center button and the first-fix callback read its current
     * position from here.
     */
    MyLocationNewOverlay myLocationoverlay = null;

    /**
     * Bounds used by the last call to createModuleObjecten; loadData sets all four to zero so the
     * next bounds comparison passes.
     */
    private double _lastMinLat = 0, _lastMaxLat = 0, _lastMinLon = 0, _lastMaxLon = 0;

    /**
     * Holds every marker shown on the map; the same instance is handed to kaartHelper so it can
     * add markers too.
     */
    MyRadiusMarkerClusterer folderOverlay;
    currentLocationHelper _currentLocationHelper;
    private kaartHelper _kaarthelper;
    /**
     * Object whose marker was tapped last, or null. reset and hideInfoPaneel clear it, and
     * createMarkers uses it to reopen that marker's info window after a reload.
     */
    entity _lastBeheerobject;

    /**
     * Read and written through getIsLoading and setIsLoading, so that the busy label stays in step
     * with the flag.
     */
    private boolean _isLoading = false;

    /**
     * Kept from onCreateOptionsMenu so the sync item can be looked up after the menu is built.
     */
    private Menu mOptionsMenu;
    /**
     * Handler and runnable of the most recent delayed load; onCameraIdle replaces both each time
     * it schedules a load.
     */
    Handler handler = null;
    Runnable runnable = null;


    /**
     * Any view that uses this activity as its click listener closes the info panel, which also
     * clears the selected object.
     */
    @Override
    public void onClick(View v) {
        hideInfoPaneel();
    }

    /**
     * Scroll and zoom both run the same reload check in onCameraIdle.
     */
    @Override
    public boolean onScroll(ScrollEvent event) {
        onCameraIdle();
        return true;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        onCameraIdle();
        return true;
    }


    /**
     * Closes the info window of the selected object's marker if that marker is still in the store,
     * then clears the selection and hides the panel. Called by the clusterer on each single tap
     * and once after the map is first laid out.
     */
    public void reset() {
        if (_lastBeheerobject != null)
        {
            // The store is keyed by object id; an entry can be missing after onResume pulled it,
            // in which case only the panel is hidden.
            MarkerItem iitem = _kaarthelper.getMarkerFromStore(_lastBeheerobject.getId());
            if (iitem != null)
            {
                Marker omarker = iitem.getOSMMarker();
                if (omarker != null && omarker.isInfoWindowShown())
                {
                    omarker.closeInfoWindow();
                }
            }
        }
        // Cleared even when no marker was found, so a later createMarkers does not reopen a stale
        // selection.
        _lastBeheerobject = null;
        hideInfoPaneel();
    }

    /**
     * Reads the entity from the MyMarker tag and opens its info window. A speelplek goes to the
     * panel as it is; any other object is first reloaded by id and type id, so the panel shows
     * current data. Returns false, so the tap is not reported as consumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker, MapView mapView) {

        // The cast relies on every marker that has this listener being a MyMarker; both marker
        // builders in this class create only MyMarker.
        _lastBeheerobject = ((OsmKaartActivity.MyMarker) marker).getTag();
        if (_lastBeheerobject != null)
        {
            marker.showInfoWindow();
            if (_lastBeheerobject instanceof speelplek)
            {
                _kaarthelper.setupSpeelplek(this, (baseobject) _lastBeheerobject);
            }
            else
            {
                // Replaces the entity held in the tag with a freshly loaded copy, and that copy
                // becomes the new selection.
                _lastBeheerobject = new objectencontroller(this, ABSApplication().getApplicationSettings()).getBeheerObject(_lastBeheerobject.getId(), _lastBeheerobject.getObjecttype().getId());
                _kaarthelper.setupObject(this, (baseobject)_lastBeheerobject);
            }
        }
        return false;
    }

    /**
     * _kaarthelper has to exist before setupMap, because setupMap passes the map and the clusterer
     * to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osm_kaart);

        _kaarthelper = new kaartHelper(getApplication());

        setupMap();

        ImageButton btnToevoegen = (ImageButton) findViewById(R.id.addButton);
        ImageButton scanButton = (ImageButton) findViewById(R.id.scanButton);
        ImageButton btnSettings = (ImageButton) findViewById(R.id.btnLayers);
        ImageButton btnCenter = (ImageButton) findViewById(R.id.btnCenter);
        // Does nothing until the overlay has a location fix; otherwise it zooms to 18.5 and
        // centers on the user.
        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeoPoint myLocation = myLocationoverlay.getMyLocation();
                if (myLocation == null) {
                    return;
                }
                map.getController().setZoom(18.5);
                map.getController().setCenter(myLocation);
            }
        });

        applicationsettings _settings = ABSApplication().getApplicationSettings();

        // kaartHelper decides whether the scan and add buttons are shown, and their click
        // listeners are attached only when they are.
        if (_kaarthelper.getShowScanButton()) {
            scanButton.setVisibility(View.VISIBLE);
            _kaarthelper.setButtonScanClickListener(scanButton, this);
        } else {
            scanButton.setVisibility(View.GONE);
        }

        if (_kaarthelper.getShowToevoegenButton()) {
            btnToevoegen.setVisibility(View.VISIBLE);
            _kaarthelper.setButtonToevoegenClickListener(btnToevoegen, this);
        } else {
            btnToevoegen.setVisibility(View.GONE);
        }

        // The layer settings button is always wired, whatever the rights are.
        _kaarthelper.setKaartSettingsClickListener(btnSettings, this);
    }

    private void updateMapLayout() {
        // Any error while reading the map display setting is logged instead of being thrown.
        try {

            if (map != null) {
                ABSApplication().getApplicationSettings().getMapWeergaveType().ordinal();
            }


        } catch (Exception ex) {
            new logger(getApplicationContext()).log(ex);
        }
    }

    /**
     * Runs on every return to the map so that edits made in other screens show up. It clears the
     * per-load state, pulls the markers of the selected object and of each changed id out of the
     * store so they are rebuilt, resets the bounds through loadData, and then asks onCameraIdle to
     * load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ABSApplication().getApplicationSettings().setViaObjecten(false);

        try {

            //alles opnieuw laden.
            lastLatLng = null;
            // A load left marked as running would make onCameraIdle skip every reload, so the flag
            // is cleared here.
            setIsLoading(false);

            updateMapLayout();

            // The selected object may have been edited, so its stored marker is dropped and
            // rebuilt on the next load.
            if (_lastBeheerobject != null) {
                _kaarthelper.PullMarkerFromStore(_lastBeheerobject.getId());
            }

            // Ids that other screens recorded as changed; each one's marker is removed so that
            // fresh data replaces it.
            for (Integer beheerobjectid : ABSApplication().getApplicationSettings().getChangedItemIds()) {
                _kaarthelper.PullMarkerFromStore(beheerobjectid);
            }

            // Emptied after pulling, so the next resume does not pull the same ids again.
            ABSApplication().getApplicationSettings().getChangedItemIds().clear();

            loadData();

            // Lets always-load mode run one more full load after resuming.
            markersloaded = false;
            onCameraIdle();

            final Handler syncHandler = new Handler();
            final Context ctx = this;

            new Runnable() {
                @Override
                public void run() {
                    if (mOptionsMenu != null) {
                        MenuItem item = mOptionsMenu.findItem(R.id.btnSync);
                        if (item != null) {
                            // While a background sync is running, each run flips the sync item
                            // between disabled with the alternate icon and enabled with the normal
                            // icon.
                            if (ABSApplication().getApplicationSettings().getIsSyncingInBackground()) {
                                if (item.isEnabled()) {
                                    item.setEnabled(false);
                                    item.setIcon(R.drawable.ic_ic_action_sync2);
                                } else {
                                    item.setEnabled(true);
                                    item.setIcon(R.drawable.ic_action_sync);
                                }

                                //voorkom error
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                        && !((OsmKaartActivity) ctx).isDestroyed()) {
                                    syncHandler.postDelayed(this, 1000);
                                }


                            } else {
                                item.setIcon(R.drawable.ic_action_sync);
                                item.setEnabled(true);
                            }
                        }
                    }
                }
            };

        } catch (Exception ex) {
            new logger(getApplicationContext()).log(ex);
        }
    }

    /**
     * Handles barcode results. Request code 1 reads the SCAN_RESULT extra and code 6 reads a
     * Barcode parcel from BarcodeReaderActivity; any other code, or a result other than RESULT_OK,
     * leaves nothing to do.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String scanContent = "";

            switch (requestCode) {
                case 1:
                    scanContent = data.getExtras().getString("SCAN_RESULT");
                    break;
                case 6:
                    Barcode Bcode = data.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
                    scanContent = Bcode.rawValue;
                    break;

            }

            // An empty scan shows no toast and matches nothing.
            if (scanContent.length() > 0) {
                Toast toast = Toast.makeText(this, IdentifierUtil.getString(getApplicationContext(), "gevondenid") + " :" + scanContent, Toast.LENGTH_LONG);
                toast.show();

                // Compares the scan with the barcode of each item kaartHelper holds, ignoring
                // case; every matching toilet starts its own maintenance checklist, and matches of
                // other types are ignored.
                for(baseobject iitem : _kaarthelper.getItems()) {
                    if(scanContent.equalsIgnoreCase(iitem.getBarcodeID()))
                    {
                        if(iitem.getObjecttype().equals(objecttypes.TOILET) )
                        {
                            // The cast relies on TOILET items being urilift instances.
                            urilift uriliftobject = (urilift) iitem;
                            intentManager _intentManager = new intentManager();
                            _intentManager.startChecklist(navigationDirection.forward, this, uriliftobject.getSpeelplek_id(), uriliftobject.getId(), uriliftobject.getObjecttype().getId(), new ArrayList<>(), inspectietypes.CHECKLISTONDERHOUD.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Typed access to the application object, which holds the shared applicationsettings.
     */
    public ABSApplication ABSApplication() {
        return ((ABSApplication) getApplication());
    }

    /**
     * Prepares the screen for a new load. It zeroes the stored bounds so createModuleObjecten will
     * query again, shows the customer name label only when the name is not empty, and hides the
     * add button according to module and rights.
     */
    private void loadData() {
        if (map != null) {
            folderOverlay.invalidate();
            _lastMinLon = 0;
            _lastMaxLon = 0;
            _lastMaxLat = 0;
            _lastMinLat = 0;

            applicationsettings _settings = ABSApplication().getApplicationSettings();
            TextView txtKlantNaam = (TextView) findViewById(R.id.lblKlantnaam);
            txtKlantNaam.setVisibility(View.GONE);

            if (!_settings.getKlantNaam().equals("")) {
                txtKlantNaam.setVisibility(View.VISIBLE);
                txtKlantNaam.setText(_settings.getKlantNaam());
            }

            // Starts from whether the module has locations. For STRAATMEUBILAIR it is switched off
            // when the user has rights on waste bins plus full LEDIGING rights, or rights on
            // toilets plus full ONDERHOUD or SCHOONMAAK rights; BOMEN always switches it off.
            boolean modhaslocations = _settings.getModule().hasLocations();
            boolean showLocations = modhaslocations;

            if(_settings.getModule().getNaam().equalsIgnoreCase("STRAATMEUBILAIR")){
                if(_settings.GetRechten(objecttypes.AFVALBAK) != rechtentypes.Geen && _settings.GetRechten(autorisatietypes.LEDIGING) == rechtentypes.Volledig){
                    showLocations = false;
                }
                if(_settings.GetRechten(objecttypes.TOILET) != rechtentypes.Geen && (_settings.GetRechten(autorisatietypes.ONDERHOUD) == rechtentypes.Volledig || _settings.GetRechten(autorisatietypes.SCHOONMAAK) == rechtentypes.Volledig)){
                    showLocations = false;
                }
            }
            else if(_settings.getModule().getNaam().equalsIgnoreCase("BOMEN")){
                showLocations = false;
            }

            // This code can only hide the add button; whether it is visible at all is decided in
            // onCreate.
            if (showLocations) {
                if (!_settings.GetRechten(autorisatietypes.Speelplekken).equals(rechtentypes.Volledig)) {
                    ImageButton btnToevoegen = (ImageButton) findViewById(R.id.addButton);
                    if (btnToevoegen != null) {
                        btnToevoegen.setVisibility(View.GONE);
                    }
                }
            }

            else {
                // For ISRP and ISM modules without location display, adding needs full ISRP
                // rights.
                if ((ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISRP") ||
                        ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISM"))
                    && !_settings.GetRechten(autorisatietypes.ISRP).equals(rechtentypes.Volledig)

                ) {
                    ImageButton btnToevoegen = (ImageButton) findViewById(R.id.addButton);
                    if (btnToevoegen != null) {
                        btnToevoegen.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    public boolean getIsLoading() {
        return _isLoading;
    }
    /**
     * The view is touched only when the value really changes. Callers run on the main thread:
     * onResume, onCameraIdle and the runnable posted to the main looper.
     */
    public void setIsLoading(boolean value) {
        if (_isLoading != value) {
            _isLoading = value;

            TextView txtLoad = (TextView) findViewById(R.id.lblBusy);

            if (txtLoad != null) {
                if (_isLoading) {
                    txtLoad.setVisibility(View.VISIBLE);
                } else {
                    txtLoad.setVisibility(View.GONE);
                }
            }

        }
    }

    private final Thread locatiesThread = null;
    private HashMap<objecttypes, Thread> _objectThreads;
    private objectencontroller _objectencontroller;
    /**
     * In always-load mode this becomes true after the first load, so later camera moves do not
     * reload until onResume clears it.
     */
    boolean markersloaded = false;

    /**
     * North-east corner of the map at the last load; the distance from it to the current corner
     * decides whether to reload.
     */
    private IGeoPoint lastLatLng = null;
    /**
     * Loads only when the zoom level is above 14, or when the always-load setting is on, and never
     * while a load is already marked as running. Without always-load, the first call loads, and
     * later calls load only if the north-east corner has moved at least get_minimalRefresh metres.
     * With a threshold of 200, a move of 150 m keeps the current markers and a move of 250 m
     * reloads.
     */
    public void onCameraIdle() {
        try {

            if (map != null) {
                if(map.getProjection().getZoomLevel() > 14 || (ABSApplication().getApplicationSettings().getInstelling().get_alwaysloaddata())) {

                    Log.d("test", "onCameraIdle: " + map.getProjection().getZoomLevel());
                    boolean load = false;

                    if (!getIsLoading()) {

                        if (ABSApplication().getApplicationSettings().getInstelling().get_alwaysloaddata()) {
                            load = !markersloaded;
                            markersloaded = true;
                        } else if (lastLatLng != null) {
                            //zoeken om bounds te verzetten.
                            //kijken of de bounds verreweg genoeg om te refreshen
                            float[] results = new float[1];
                            // Location.distanceBetween writes the distance in metres into
                            // results[0].
                            Location.distanceBetween(lastLatLng.getLatitude(), lastLatLng.getLongitude(),
                                    map.getProjection().getNorthEast().getLatitude(), map.getProjection().getNorthEast().getLongitude(), results);

                            if (results[0] < ABSApplication().getApplicationSettings().getInstelling().get_minimalRefresh()) {
                                load = false;
                            } else {
                                load = true;
                            }
                        } else {
                            load = true;
                        }
                    }
                    if (load) {
                        // Setting the flag at once makes camera events during the one-second wait
                        // skip the check instead of scheduling another load.
                        setIsLoading(true);
                        lastLatLng = map.getProjection().getNorthEast();

                        // Removes a callback that is still queued and drops the old pair, so at
                        // most one delayed load is waiting.
                        if (handler != null && runnable != null) {
                            handler.removeCallbacks(runnable);
                            handler = null;
                            runnable = null;
                        }
                        if (handler == null && runnable == null) {
                            // The handler uses the main looper, so the runnable and
                            // createModuleObjecten run on the UI thread.
                            handler = new Handler(Looper.getMainLooper());
                            final OsmKaartActivity kaartActivity = this;
                            runnable = new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        createModuleObjecten();
                                        if (locatiesThread != null) {
                                            while (locatiesThread.isAlive()) {
                                                kaartActivity.setIsLoading(true);
                                            }
                                        }
                                        if (_objectThreads != null) {

                                            Object[] objecttypekeys = _objectThreads.keySet().toArray();
                                            for (int i = 0; i < objecttypekeys.length; i++) {
                                                objecttypes iitem = (objecttypes) objecttypekeys[i];
                                                Thread objectThread = _objectThreads.get(iitem);
                                                if (objectThread != null) {
                                                    while (objectThread.isAlive()) {
                                                        kaartActivity.setIsLoading(true);
                                                    }
                                                }
                                            }
                                        }
                                        // Cleared on both the normal and the error path; a flag
                                        // left true would block every later camera-driven load.
                                        kaartActivity.setIsLoading(false);

                                    } catch (Exception ex) {
                                        kaartActivity.setIsLoading(false);
                                        new logger(getApplicationContext()).log(ex);
                                    }
                                }
                            };
                        }
                        // The load starts one second after the camera event that triggered it.
                        handler.postDelayed(runnable, 1000);

                    }
                }
            }
        } catch (Exception ex) {
            new logger(getApplicationContext()).log(ex);
        }
    }


    /**
     * Reads the visible bounds and asks kaartHelper for the marker items inside them. In
     * always-load mode the bounds become ±9999999 so that everything is returned. The query runs
     * only when each of the four bounds differs from the stored one; in always-load mode the
     * bounds are the same every call, so after one load nothing happens until loadData zeroes
     * them.
     */
    private void createModuleObjecten() {

        try {
            final double minLat = map.getProjection().getSouthWest().getLatitude();
            final double maxLat = map.getProjection().getNorthEast().getLatitude();
            final double minLong = map.getProjection().getSouthWest().getLongitude();
            final double maxLong = map.getProjection().getNorthEast().getLongitude();

            double latmin = minLat;
            double latmax = maxLat;
            double longmin = minLong;
            double longmax = maxLong;
            if (ABSApplication().getApplicationSettings().getInstelling().get_alwaysloaddata()) {
                latmax = 9999999;
                longmax = 9999999;
                latmin = -9999999;
                longmin = -9999999;
            }

            if (longmin != _lastMinLon && longmax != _lastMaxLon && latmin != _lastMinLat && _lastMaxLat != latmax) {

                final List<MarkerItem> markerItems = new ArrayList<>();

                List<MarkerItem> items = _kaarthelper.getMarkerItems(latmin, latmax, longmin, longmax);
                final List<MarkerItem> _items = items;

                // Markers are built on the UI thread; this method already runs there through the
                // main-looper handler, and runOnUiThread then runs the block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            createMarkers(_items);
                        } catch (Exception ex) {
                            new logger(getApplicationContext()).log(ex);
                        }
                    }
                });

                // Stored so the next call with the same bounds is skipped.
                _lastMinLat = latmin;
                _lastMaxLat = latmax;
                _lastMinLon = longmin;
                _lastMaxLon = longmax;

            }

        } catch (Exception ex) {
            new logger(getApplicationContext()).log(ex);
        }
    }

    /**
     * Turns marker items into map markers and refreshes the store and the panel. Items with an
     * empty latitude or longitude, or that may not be added, are skipped. After the loop the
     * selected object is looked up again in the store: if found, it is reloaded and its panel
     * rebuilt; if not, the panel is hidden and the selection cleared.
     */
    private void createMarkers(List<MarkerItem> markeritems)
    {
        try {

            List<MarkerItem> iitems = markeritems;


            for (MarkerItem item : iitems) {

                beheerobject beheeritem = item.getBeheerObject();

                if (!(beheeritem.getLat().equals("") || (beheeritem.getLong().equals("")))) {
                    MyMarker marker = new MyMarker(map);
                    // The position comes from the item's LatLng, not from the text latitude and
                    // longitude checked above.
                    marker.setPosition(new GeoPoint(Double.valueOf(item.getLatLng().latitude), Double.valueOf(item.getLatLng().longitude)));
                    marker.setTitle(item.getTitle());
                    marker.setTag(beheeritem);

                    marker.setIcon(getResources().getDrawable(item.getIcon()));

                    if (item.getCanAddMarker()) {
                        //POLYLINE
                        if (beheeritem.getPoints() != null && !beheeritem.getPoints().equals("") && !beheeritem.getMapplaatstype().equals(map_plaats_types.PUNT)) {

                            // Pulling before pushing makes the new item replace any earlier store
                            // entry for the same id.
                            _kaarthelper.PullMarkerFromStore(item.getBeheerObject().getId());

                            if (_lastBeheerobject != null)
                            {
                                if (beheeritem.getId() != null && beheeritem.getId().equals(_lastBeheerobject.getId())) {

                                    marker.setOnMarkerClickListener(this);
                                    folderOverlay.add(marker);
                                    item.setOSMMarker(marker);

                                    marker.showInfoWindow();

                                }
                            }

                            _kaarthelper.PushMarkerToStore(item.getBeheerObject().getId(), item);

                        }

                        //PUNT
                        else {
                            // Point objects always get a clickable marker in the clusterer, and
                            // the stored item keeps a reference to that marker.
                            marker.setOnMarkerClickListener(this);

                            folderOverlay.add(marker);
                            marker.setTag(beheeritem);
                            _kaarthelper.PullMarkerFromStore(item.getBeheerObject().getId());
                            item.setOSMMarker(marker);

                            _kaarthelper.PushMarkerToStore(item.getBeheerObject().getId(), item);

                            // Reopens the info window if this point is the selected object, so a
                            // reload does not close what the user had open.
                            if (_lastBeheerobject != null)
                            {
                                if (beheeritem.getId() != null && beheeritem.getId().equals(_lastBeheerobject.getId())) {
                                    marker.showInfoWindow();

                                }
                            }
                        }
                    }

                }
            }


            // The store entry is used so the panel reflects data loaded in this pass; location
            // types use the speelplek panel and all other types the object panel.
            if (_lastBeheerobject != null)
            {
                MarkerItem _lastmarker = _kaarthelper.getMarkerFromStore(_lastBeheerobject.getId());
                if (_lastmarker != null)
                {
                    _lastBeheerobject = _lastmarker.getBeheerObject();
                    _lastBeheerobject = new objectencontroller(this, ABSApplication().getApplicationSettings()).getBeheerObject(_lastBeheerobject.getId(), _lastBeheerobject.getObjecttype().getId());

                    if (_lastmarker.getBeheerObject().getObjecttype().isLocatie()){
                        _kaarthelper.setupSpeelplek(this, (baseobject) _lastBeheerobject);
                    }
                    else{
                        _kaarthelper.setupObject(this, (baseobject)_lastBeheerobject);
                    }

                    // For toilets the panel is hidden again right after setup, and hideInfoPaneel
                    // also clears the selection.
                    if(_lastmarker.getBeheerObject().getObjecttype().equals(objecttypes.TOILET))
                    {
                        hideInfoPaneel();
                    }
                }
                else
                {
                    hideInfoPaneel();
                    _lastBeheerobject = null;
                }
            }

        }
        catch (Exception ex) {
            new logger(getApplicationContext()).log(ex);
        }

        // Outside the try, so the clusterer redraws even when the loop failed part-way; markers
        // added before the failure stay on the map.
        folderOverlay.invalidate();
    }

    /**
     * Clearing the selection here means callers that need _lastBeheerobject must read it before
     * calling.
     */
    private void hideInfoPaneel(){
        try {
             _lastBeheerobject = null;
            LinearLayout infoPaneel = (LinearLayout) findViewById(R.id.infoPaneel);
            infoPaneel.setVisibility(View.GONE);
        }
        catch (Exception ex) {
            new logger(getApplicationContext()).log(ex);
        }
    }

    /**
     * Builds markers straight from domain objects and chooses the icon from getIconType. ONBEKEND
     * is worked out: inactive is gray; with an inspection log, trees are orange for Attentieboom
     * or Risicoboom and green otherwise, other types are orange with findings and green without;
     * no log is red. A HIC measurement then overrides to blue, and a paused ONKRUID or ISM
     * treatment overrides to orange, so an active weed object with a log, no findings, a HIC
     * measurement and a paused treatment ends orange.
     */
    private void createMarkers_old(List<baseobject> markeritems)
    {
        for (baseobject item : markeritems) {
            // Stops at once when the map or its context is gone.
            if (map == null || map.getContext() == null){
                break;
            }
            if (!(item.getLat().equals("") || (item.getLong().equals("")))) {
                try {

                    MyMarker marker = new MyMarker(map);
                    marker.setPosition(new GeoPoint(Double.valueOf(item.getLat()), Double.valueOf(item.getLong())));
                    marker.setTitle(item.toString());
                    marker.setTag(item);

                    switch (item.getIconType()) {
                        case ORANJE:
                            marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_orange));
                            break;
                        case GRIJS:
                            marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_gray));
                            break;
                        case ROOD:
                            marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_red));
                            break;
                        case GROEN:
                            marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_green));
                            break;
                        case BLAUW:
                            marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_blue));
                            break;
                        case ONBEKEND:
                            if (item.getActief() == 0) {
                                marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_gray));
                            } else {
                                if (item.getHeeftInspectieLog()) {

                                    if (item.getObjecttype().equals(objecttypes.BOOM)) {
                                        boomveiligheidsklasse klas = ((boom) item).getBoomveiligheidsklasse();
                                        switch (klas) {

                                            case Attentieboom:
                                            case Risicoboom:
                                                marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_orange));
                                                break;
                                            default:
                                                marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_green));
                                                break;
                                        }
                                    } else {
                                        if (item.getHeeftConstateringen()) {
                                            marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_orange));
                                        } else {
                                            marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_green));
                                        }
                                    }
                                } else {
                                    marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_red));
                                }
                            }

                            if (item.getHeeftHicmeting()) {
                                marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_blue));
                            }
                            if (item.getObjecttype().equals(objecttypes.ONKRUID) || item.getObjecttype().equals(objecttypes.ISM)) {
                                onkruidobject oitem = (onkruidobject) item;
                                if (oitem != null && oitem.getHeeftgepauzeerdebehandeling()) {
                                    marker.setIcon(getResources().getDrawable(R.drawable.ic_marker_orange));
                                }
                            }
                            break;
                    }

                    marker.setOnMarkerClickListener(this);

                    folderOverlay.add(marker);

                } catch (Exception ex) {
                    new logger(this).log(ex);
                    // The first failing item ends the loop, so the remaining items get no marker;
                    // those already added are still drawn.
                    break;
                }
            }
        }
        folderOverlay.invalidate();
    }


    /**
     * Written by the loader threads and read by the UI runnables they post.
     */
    private List<baseobject> items = null;

    /**
     * Loads the active locations on a new thread and then builds their markers on the UI thread.
     */
    private void createLocaties() {

        final locatiescontroller controller;
        controller = new locatiescontroller(this, ABSApplication().getApplicationSettings());
        Thread mapThread = new Thread(new Runnable() {
            public void run() {
                items = controller.GetAllLocatiesActief();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createMarkers_old(items);
                    }
                });
            }
        });
        mapThread.start();
    }


    Thread _objectenThread = null;
    /**
     * Loads all objects on a new thread and builds their markers on the UI thread. A previous
     * loader that is still alive is interrupted first, which only asks it to stop. The
     * paused-treatment check runs right away on the calling thread, without waiting for the
     * loader.
     */
    private void createObjecten() {

        final objectencontroller controller;
        controller = new objectencontroller(this, ABSApplication().getApplicationSettings());
        if (_objectenThread != null && _objectenThread.isAlive()) {
            _objectenThread.interrupt();
        }
        _objectenThread = new Thread(new Runnable() {
            public void run() {
                items = controller.GetAllObjecten();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createMarkers_old(items);
                    }
                });
            }
        });
        _objectenThread.start();
        ZoekGepauzeerdeBehandelingen(controller);
    }

    /**
     * Warns about paused treatments at most once every 300000 ms, that is five minutes, using the
     * time stored in the settings. If the last warning was four minutes ago nothing is shown;
     * after six minutes the dialog appears and the time is reset. An empty list shows nothing, and
     * {0} in the message becomes the count.
     */
    private void ZoekGepauzeerdeBehandelingen(objectencontroller controller)
    {
        List<behandeling> gepauzeerde_behandelingen = controller.getGepauzeerdeBehandelingen();
        if (gepauzeerde_behandelingen.size() > 0)
        {
            if (ABSApplication().getApplicationSettings().getLastMeldingBehandelingGepauzeerd() == null
                    || ((new Date().getTime() - ABSApplication().getApplicationSettings().getLastMeldingBehandelingGepauzeerd().getTime() >= 300000) ) ) {
                ABSApplication().getApplicationSettings().setLastMeldingBehandelingGepauzeerd(new Date());
                // The OK button only closes the dialog.
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
                dialogBuilder.setTitle(getResources().getString(R.string.behandelingen))
                        .setMessage(getResources().getString(R.string.gepauzeerdebehandelingenmelding).replace("{0}", String.valueOf(gepauzeerde_behandelingen.size())))
                        .setPositiveButton(getResources().getString(R.string.ok),

                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            }
        }
    }

    /**
     * Builds the map. The listener and kaartHelper are connected before anything loads, and the
     * user agent is set before any tile request. MAPNIK is used for the OSM type and loadMap may
     * replace it. The location overlay is added before the clusterer, so markers are drawn above
     * the location dot.
     */
    private void setupMap() {

        map = (MapView) this.findViewById(R.id.map);

        // Zoom buttons appear on touch and fade out again.
        map.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT);
        map.setMultiTouchControls(true);
        // prevent wrap around of the world
        map.setHorizontalMapRepetitionEnabled(false);
        map.setVerticalMapRepetitionEnabled(false);

        map.addMapListener(this);

        _kaarthelper.setOSMMap(map);

        Configuration.getInstance().setUserAgentValue("nl.norsalix.abs_app");

        if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes()== kaarttypes.OSM){

            OnlineTileSourceBase MAPNIK = TileSourceFactory.MAPNIK;
            map.setTileSource(MAPNIK);
        }

        // Posting to the map waits until the view has been laid out before clearing the selection
        // and the panel.
        map.post(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
            }
        });

        addLocationOverlay();

        folderOverlay = new MyRadiusMarkerClusterer(this);

        map.getOverlays().add(folderOverlay);

        // Lets kaartHelper add and remove markers on the same clusterer.
        _kaarthelper.setFolderOverlay(folderOverlay);

        loadMap();

    }

    /**
     * Turns on location updates, follow mode and the accuracy circle. runOnFirstFix may run its
     * action off the UI thread, so the zoom to 18.5 and the centering on the first fix are posted
     * to the map and the UI thread.
     */
    private void addLocationOverlay(){

// create and enable the MyLocationOverlay
        myLocationoverlay = new MyLocationNewOverlay(map);
        myLocationoverlay.enableMyLocation();
        myLocationoverlay.enableFollowLocation();
        myLocationoverlay.setDrawAccuracyEnabled(true);

// add it to the MapView
        map.getOverlays().add(this.myLocationoverlay);


        myLocationoverlay.runOnFirstFix(() -> map.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        map.getController().setZoom(18.5);
                        map.getController().setCenter(myLocationoverlay.getMyLocation());
                    }
                });
            }
        }));
}



    /**
     * For the BRTACHTERGROND map type, installs a WMTS tile source with 256 px tiles for zoom 0 to
     * 50. The empty file ending is used because the image format is already in the base URL.
     */
    private void loadMap() {

        if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes()== kaarttypes.BRTACHTERGROND){

            XYTileSource onlineTileSource = new XYTileSource("example", 0, 50, 256, "",
                    new String[]{"https://geodata.nationaalgeoregister.nl/tiles/service/wmts?service=WMTS&request=GetTile&version=1.0.0&layer=brtachtergrondkaart&style=default&format=image/png&TileMatrixSet=EPSG:3857"}) {

                @Override
                public String getTileURLString(long pMapTileIndex) {

                    // Appends the tile column, row and zoom taken from the packed tile index; x
                    // 8410, y 5384 at zoom 14 gives
                    // "&TILECOL=8410&TILEROW=5384&TILEMATRIX=EPSG:3857:14" after the base URL.
                    return  (getBaseUrl() + "&TILECOL={x}&TILEROW={y}&TILEMATRIX=EPSG:3857:{z}").replace("{x}","" + MapTileIndex.getX(pMapTileIndex))
                            .replace("{y}", "" + MapTileIndex.getY(pMapTileIndex))
                            .replace("{z}", "" + MapTileIndex.getZoom(pMapTileIndex));
                }

            };

            map.setTileSource(onlineTileSource);
        }
    }


    /**
     * Stops the object loader before leaving the map.
     */
    @Override
    public void onBackPressed() {
        stopAllThreads();
        finish();
    }

    /**
     * Only the objects loader thread is interrupted, and only while it is alive and not already
     * interrupted.
     */
    public void stopAllThreads(){

        if (_objectenThread != null && _objectenThread.isAlive() && !_objectenThread.isInterrupted()) {
            _objectenThread.interrupt();
        }
    }


    /**
     * Fills the info panel for a non-location object and wires its actions. Every button and the
     * photo hold the object as their view tag, and the handlers read it from there rather than
     * from _lastBeheerobject, which can be cleared later. Requires _lastBeheerobject to be set.
     */
    private void setupObject(){

        TextView txtName = (TextView) findViewById(R.id.txtName);
        if (txtName != null) {
            txtName.setText(_lastBeheerobject.toString());
        }

        LinearLayout infoPaneel = (LinearLayout) findViewById(R.id.infoPaneel);
        infoPaneel.setVisibility(View.VISIBLE);
        infoPaneel.bringToFront();

        final ImageView fotoImg = (ImageView) findViewById(R.id.imgFoto);

        if (_lastBeheerobject.getLaatsteFoto() != null) {
            com.koushikdutta.urlimageviewhelper.UrlImageViewHelper.setUrlDrawable(fotoImg, _lastBeheerobject.getLaatsteFoto());
        } else {
            UrlImageViewHelper.setUrlDrawable(fotoImg, "");
        }

        ImageButton btnObjecten = (ImageButton) findViewById(R.id.btnObjecten);
        ImageButton btnPaspoort = (ImageButton) findViewById(R.id.btnPaspoort);
        ImageButton btnFoto = (ImageButton) findViewById(R.id.btnFoto);
        ImageButton btnGPS = (ImageButton) findViewById(R.id.btnGPS);
        ImageButton btnInspectie = (ImageButton) findViewById(R.id.btnInspectie);
        ImageButton btnPrullenbak = (ImageButton) findViewById(R.id.btnPrullenbak);
        ImageButton btnLogboek = (ImageButton) findViewById(R.id.btnLogboek);

        fotoImg.setTag(_lastBeheerobject);
        btnObjecten.setTag(_lastBeheerobject);
        btnPaspoort.setTag(_lastBeheerobject);
        btnFoto.setTag(_lastBeheerobject);
        btnGPS.setTag(_lastBeheerobject);
        btnInspectie.setTag(_lastBeheerobject);
        btnLogboek.setTag(_lastBeheerobject);
        btnPrullenbak.setTag(_lastBeheerobject);

        // The parts button is shown only for objects that have parts.
        if (!_lastBeheerobject.getHeeftOnderdelen()) {
            btnObjecten.setVisibility(View.GONE);
        } else {
            btnObjecten.setVisibility(View.VISIBLE);
        }

        // Weed objects get no logbook button.
        if (_lastBeheerobject instanceof onkruidobject) {
            btnLogboek.setVisibility(View.GONE);
        } else {
            btnLogboek.setVisibility(View.VISIBLE);
        }
        // Kept so the anonymous listeners can pass the activity, since this inside them refers to
        // the listener.
        OsmKaartActivity ctx = this;


        btnLogboek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "logboekwordengeladen"), Toast.LENGTH_SHORT).show();
                beheerobject Vitem = (beheerobject) v.getTag();

                applicationsettings _settings = ABSApplication().getApplicationSettings();

                // The id is saved in the settings before the logbook opens.
                _settings.setLastItemId(Vitem.getId());
                stopAllThreads();

                intentManager _intentManager = new intentManager();
                _intentManager.startLogboekActivity(navigationDirection.forward, ctx, -1, Vitem.getId(), Vitem.getObjecttype().getId(), fototypes.OBJECT, 0);

            }
        });

        fotoImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "fotoswordengeladen"), Toast.LENGTH_SHORT).show();
                beheerobject Vitem = (beheerobject) v.getTag();

                stopAllThreads();
                intentManager _intentManager = new intentManager();
                _intentManager.startPhotoViewerActivity(navigationDirection.forward,ctx, -1, Vitem.getId(), 0, Vitem.getObjecttype().getId(),
                        fototypes.OBJECT, inspectietypes.UNKNOWN, 0, false, 0);

            }
        });

        btnPaspoort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "paspoortwordtgeladen"), Toast.LENGTH_SHORT).show();
                beheerobject Vitem = (beheerobject) v.getTag();

                stopAllThreads();
                intentManager _intentManager = new intentManager();
                _intentManager.startObjectActivity(navigationDirection.forward, ctx, Vitem.getId(), Vitem.getObjecttype().getId(), -1, 0, "", 0, inspectietypes.UNKNOWN);

            }
        });

        btnPrullenbak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                beheerobject Vitem = (beheerobject) v.getTag();
                stopAllThreads();
                intentManager _intentManager = new intentManager();
                _intentManager.startConfirmDeleteActivity(navigationDirection.forward, ctx, deletetypes.OBJECT, Vitem.getId(), -1, Vitem.getObjecttype(), 0);

            }
        });

        btnFoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast toast = Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "camerawordtgeladen"), Toast.LENGTH_SHORT);
                toast.show();

                final beheerobject Vitem = (beheerobject) v.getTag();
                // For DUIKERS the user chooses begin or end in an icon menu first; end is passed
                // as 1 and begin as 0, and any other item keeps begin.
                if (Vitem.getObjecttype() == objecttypes.DUIKERS) {
                    MenuBuilder menuBuilder = new MenuBuilder(ctx);
                    getMenuInflater().inflate(R.menu.popup_menu_duikers, menuBuilder);
                    IconContextMenu iconContextMenu = new IconContextMenu(ctx, menuBuilder);
                    iconContextMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                        @Override
                        public void onIconContextItemSelected(MenuItem item, Object info) {

                            boolean eind = false; // default is by begin

                            switch (item.getItemId()) {

                                case R.id.begin:
                                    eind = false;
                                    break;
                                case R.id.eind:
                                    eind = true;
                                    break;
                            }

                            stopAllThreads();
                            intentManager _intentManager = new intentManager();
                            _intentManager.startPhotoActivity(navigationDirection.forward, ctx, fototypes.OBJECT, -1, -1, Vitem.getId(), Vitem.getObjecttype().getId(), (eind ? 1:0), inspectietypes.UNKNOWN, -1,false, 0);
                        }
                    });
                    iconContextMenu.show();
                } else {

                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startPhotoActivity(navigationDirection.forward, ctx, fototypes.OBJECT, -1, -1, Vitem.getId(), Vitem.getObjecttype().getId(), 0, inspectietypes.UNKNOWN, -1, false, 0);
                }
            }
        });

        btnGPS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast toast = Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "gpswordtgeladen"), Toast.LENGTH_SHORT);
                toast.show();

                final beheerobject Vitem = (beheerobject) v.getTag();
                // Same begin or end choice as for photos, passed on to the GPS screen.
                if (Vitem.getObjecttype() == objecttypes.DUIKERS) {
                    MenuBuilder menuBuilder = new MenuBuilder(ctx);
                    getMenuInflater().inflate(R.menu.popup_menu_duikers, menuBuilder);
                    IconContextMenu iconContextMenu = new IconContextMenu(ctx, menuBuilder);
                    iconContextMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                        @Override
                        public void onIconContextItemSelected(MenuItem item, Object info) {

                            boolean eind = false; // default is by begin

                            switch (item.getItemId()) {

                                case R.id.begin:
                                    eind = false;
                                    break;
                                case R.id.eind:
                                    eind = true;
                                    break;
                            }

                            stopAllThreads();
                            intentManager _intentManager = new intentManager();
                            _intentManager.startGPSActivity(navigationDirection.forward, ctx, fototypes.OBJECT, -1, Vitem.getId(), Vitem.getObjecttype().getId(),(eind ? 1:0), 0);
                        }
                    });

                    iconContextMenu.show();
                } else {

                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startGPSActivity(navigationDirection.forward, ctx, fototypes.OBJECT, -1, Vitem.getId(), Vitem.getObjecttype().getId(), 0, 0);

                }
            }
        });

        btnObjecten.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast toast = Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "onderdelenwordengeladen"), Toast.LENGTH_SHORT);
                toast.show();

                beheerobject Vitem = (beheerobject) v.getTag();

                stopAllThreads();
                intentManager _intentManager = new intentManager();
                _intentManager.startObjectenActivity(navigationDirection.forward, ctx, -1, Vitem.getId(), true);

            }
        });

        btnInspectie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Toast toast = Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "inspectiewordtgeladen"), Toast.LENGTH_SHORT);
                toast.show();

                beheerobject Vitem = (beheerobject) v.getTag();
                // The inspection menu is built by inspectiehelper; unlike the other actions, this
                // one does not stop the loader thread here.
                inspectiehelper.createInspectieMenuBeheerobject(ctx, Vitem, ABSApplication(), -1,null);
            }
        });

        // Without full rights on the object type, GPS, photo, inspection and delete are hidden,
        // but full LEDIGING, ONDERHOUD or SCHOONMAAK rights bring back inspection, GPS and photo,
        // while delete stays hidden. With full rights, modules other than ISRP and ISM still need
        // full Acties rights for inspection.
        if (!ABSApplication().getApplicationSettings().GetRechten(_lastBeheerobject.getObjecttype()).equals(rechtentypes.Volledig)) {
            btnGPS.setVisibility(View.GONE);
            btnFoto.setVisibility(View.GONE);
            btnInspectie.setVisibility(View.GONE);
            btnPrullenbak.setVisibility(View.GONE);


            if (ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.LEDIGING) == rechtentypes.Volledig
                    || ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.ONDERHOUD) == rechtentypes.Volledig
                    || ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.SCHOONMAAK) == rechtentypes.Volledig
                    ){
                    btnInspectie.setVisibility(View.VISIBLE);
                    btnGPS.setVisibility(View.VISIBLE);
                    btnFoto.setVisibility(View.VISIBLE);
            }
        }

        else if (!ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISRP")
                && !ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISM")
                && !ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Acties).equals(rechtentypes.Volledig)) {
            btnInspectie.setVisibility(View.GONE);
        }

    }


    /**
     * Same panel for a play location: ids are passed as location ids, photos, GPS and the logbook
     * use the LOCATIE photo type, and delete uses the LOCATIE delete type with SPEELPLEK. The
     * logbook button is always shown here. Rights come from Speelplekken, and with full rights
     * inspection also needs full Acties rights.
     */
    private void setupSpeelplek(){

            TextView txtName = (TextView) findViewById(R.id.txtName);
            if (txtName != null) {
                txtName.setText(_lastBeheerobject.toString());
            }

            LinearLayout infoPaneel = (LinearLayout) findViewById(R.id.infoPaneel);
            infoPaneel.setVisibility(View.VISIBLE);
            infoPaneel.bringToFront();

            final ImageView fotoImg = (ImageView) findViewById(R.id.imgFoto);

            if (_lastBeheerobject.getLaatsteFoto() != null) {
                com.koushikdutta.urlimageviewhelper.UrlImageViewHelper.setUrlDrawable(fotoImg, _lastBeheerobject.getLaatsteFoto());
            } else {
                UrlImageViewHelper.setUrlDrawable(fotoImg, "");
            }

            ImageButton btnObjecten = (ImageButton) findViewById(R.id.btnObjecten);
            ImageButton btnPaspoort = (ImageButton) findViewById(R.id.btnPaspoort);
            ImageButton btnFoto = (ImageButton) findViewById(R.id.btnFoto);
            ImageButton btnGPS = (ImageButton) findViewById(R.id.btnGPS);
            ImageButton btnInspectie = (ImageButton) findViewById(R.id.btnInspectie);
            ImageButton btnPrullenbak = (ImageButton) findViewById(R.id.btnPrullenbak);
            ImageButton btnLogboek = (ImageButton) findViewById(R.id.btnLogboek);

            fotoImg.setTag(_lastBeheerobject);
            btnObjecten.setTag(_lastBeheerobject);
            btnPaspoort.setTag(_lastBeheerobject);
            btnFoto.setTag(_lastBeheerobject);
            btnGPS.setTag(_lastBeheerobject);
            btnInspectie.setTag(_lastBeheerobject);
            btnLogboek.setTag(_lastBeheerobject);
            btnPrullenbak.setTag(_lastBeheerobject);

            final OsmKaartActivity ctx = this;

            fotoImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "fotoswordengeladen"), Toast.LENGTH_SHORT).show();
                    speelplek Vitem = (speelplek) v.getTag();

                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startPhotoViewerActivity(navigationDirection.forward, ctx, Vitem.getId(), Vitem.getId(), 0, Vitem.getObjecttype().getId(),
                            fototypes.LOCATIE, inspectietypes.UNKNOWN, 0, false, 0);

                }
            });

            btnObjecten.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "objectenwordengeladen"), Toast.LENGTH_SHORT).show();
                    speelplek Vitem = (speelplek) v.getTag();

                    applicationsettings _settings = ABSApplication().getApplicationSettings();

                    // The last item id is reset to 0 before the object list of this location
                    // opens.
                    _settings.setLastItemId(0);

                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startObjectenActivity(navigationDirection.forward, ctx, Vitem.getId(), 0, true);

                }
            });

            btnPaspoort.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "paspoortwordtgeladen"), Toast.LENGTH_SHORT).show();
                    speelplek Vitem = (speelplek) v.getTag();

                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startLocatieActivity(navigationDirection.forward, ctx, Vitem.getId());

                }
            });

            btnFoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "camerawordtgeladen"), Toast.LENGTH_SHORT).show();
                    speelplek Vitem = (speelplek) v.getTag();
                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startPhotoActivity(navigationDirection.forward, ctx, fototypes.LOCATIE, Vitem.getId(), -1, -1, Vitem.getObjecttype().getId(), 0, inspectietypes.UNKNOWN, -1,false, 0);
                }
            });

            btnGPS.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "gpswordtgeladen"), Toast.LENGTH_SHORT).show();
                    speelplek Vitem = (speelplek) v.getTag();

                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startGPSActivity(navigationDirection.forward, ctx, fototypes.LOCATIE, Vitem.getId(), Vitem.getId(), Vitem.getObjecttype().getId(), 0, 0);
                }
            });

            btnPrullenbak.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    speelplek Vitem = (speelplek) v.getTag();
                    stopAllThreads();
                    intentManager _intentManager = new intentManager();
                    _intentManager.startConfirmDeleteActivity(navigationDirection.forward, ctx, deletetypes.LOCATIE, Vitem.getId(), Vitem.getId(), objecttypes.SPEELPLEK, 0);

                }
            });

            btnInspectie.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "inspectiewordtgeladen"), Toast.LENGTH_SHORT).show();

                    speelplek Vitem = (speelplek) v.getTag();
                    inspectiehelper.createInspectieMenuSpeelplek(ctx, Vitem, ABSApplication(), null);
                }
            });

            btnLogboek.setVisibility(View.VISIBLE);


            btnLogboek.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "logboekwordengeladen"), Toast.LENGTH_SHORT).show();
                    speelplek Vitem = (speelplek) v.getTag();

                    applicationsettings _settings = ABSApplication().getApplicationSettings();

                    _settings.setLastItemId(Vitem.getId());
                    stopAllThreads();

                    intentManager _intentManager = new intentManager();
                    _intentManager.startLogboekActivity(navigationDirection.forward, ctx, Vitem.getId(), -1, Vitem.getObjecttype().getId(), fototypes.LOCATIE, 0);

                }
            });

            if (!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Speelplekken).equals(rechtentypes.Volledig)) {
                btnGPS.setVisibility(View.GONE);
                btnFoto.setVisibility(View.GONE);
                btnInspectie.setVisibility(View.GONE);
                btnPrullenbak.setVisibility(View.GONE);
            } else if(!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Acties).equals(rechtentypes.Volledig)){
                btnInspectie.setVisibility(View.GONE);
            }
    }

    /**
     * The reference lets the sync item be found later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        mOptionsMenu = menu;

        getMenuInflater().inflate(R.menu.kaart, menu);
        return true;
    }

    /**
     * Each action stops the loader thread before navigating away; logout navigates backward, sync
     * and help forward. Every item, handled or not, also goes through the base implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id) {

            case R.id.btnUitloggen:

                stopAllThreads();
                intentManager _intentManager = new intentManager();
                _intentManager.startLoginActivity(navigationDirection.backward, this);

                break;
            case R.id.btnSync:

                stopAllThreads();
                intentManager _intentManager1 = new intentManager();
                _intentManager1.startSyncActivity(navigationDirection.forward, this);

                break;
            case R.id.btnHelp:

                stopAllThreads();
                intentManager _intentManager2 = new intentManager();
                _intentManager2.startSupportActivity(navigationDirection.forward, this);

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Marker that carries the entity it stands for; onMarkerClick reads the entity back through
     * getTag.
     */
    public class MyMarker extends Marker {

        private entity _baseobject;

        public MyMarker(MapView mapView) {
            super(mapView);
        }

        public void setTag(entity item) {
            _baseobject = item;
        }
        public entity getTag() {
            return _baseobject;
        }
    }

    /**
     * Clusterer that treats each single tap as a deselect before the normal tap handling. Because
     * reset runs before super, a tap that lands on a marker first clears the old selection and
     * then sets the new one in onMarkerClick. The context passed in must be an OsmKaartActivity.
     */
    public class MyRadiusMarkerClusterer extends RadiusMarkerClusterer {

        private final Context _ctx;

        public MyRadiusMarkerClusterer(Context ctx) {
            super(ctx);

            _ctx = ctx;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent event, final MapView mapView) {

            ((OsmKaartActivity) _ctx).reset();

            return super.onSingleTapConfirmed(event, mapView);
        }
    }

}
