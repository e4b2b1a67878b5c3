/*
 * Shows one managed object as a list of editable data fields and sends the user on to the next
 * screen after saving. onCreate reads the object, type, speelplek, parent and scan ids from the
 * launching intent and adds a fragment. When that fragment creates its view it calls bindView,
 * which loads the object through objectcontroller, adjusts the move buttons and builds the inner
 * adapter. The adapter picks its fields by the object's runtime class and links the gemeente,
 * plaats, wijk and group lookups. Scan and moederboek results return through onActivityResult into
 * the same object, and the save handler stores it and picks the next screen from settings.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.vision.barcode.Barcode;
import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.datafieldhelper;
import nl.norsalix.abs_app.helper.inspectiehelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.helper.transponderscanresult;
import nl.norsalix.abs_app_core.controllers.basecontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.controllers.vtainspectiecontroller;
import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.domain.locationInfo;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.helpers.savetypes;
import nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import nl.norsalix.abs_app_core.repository.sportveld.sportveldrepository;
import nl.norsalix.abs_app_core.factory.basefactory;

/**
 * Most fields are filled in onCreate from intent extras and read later by bindView, the button
 * handlers and the inner adapter. The fragment is added only at the end of onCreate, after those
 * fields are set. The adapter reads several of them directly, such as the speelplek id and the
 * ondergrond and sportveld flags.
 */
public class ObjectActivity extends Activity {


    /**
     * Created in bindView, not in onCreate. The result and save handlers call it, so they rely on
     * the fragment view having been built first.
     */
    private objectcontroller _controller;
    /**
     * Looked up from the fragment's root view in bindView. The adapter built there is attached to
     * it.
     */
    private ListView _listview;
    /**
     * Holds the field list for the current object. onActivityResult calls notifyDataSetChanged on
     * it so values written into the object, such as scanned ids or moederboek data, show in the
     * list. Requests 7 and 8 also take their object back from it.
     */
    private objectdataadapter _arrayAdapter;

    /**
     * Parsed from the BEHEEROBJECT_ID extra. A value of 0 marks a new object: onCreate sets
     * _isNewObject, bindView only applies the parent id, and several types only show the move
     * button when it is not 0.
     */
    private Integer _beheerobjectId = null;
    /**
     * Parsed from the SPEELPLEK_ID extra. It is passed to the controller for toestel codes and the
     * ondergrond and sportveld checks, to the repositories that list a speelplek's ondergronden
     * and sportvelden, and to every navigation call. In fillDatafields it also decides whether the
     * location lookups appear, because they need it to equal -1.
     */
    private Integer _speelplekId = null;
    /**
     * Parsed from the PARENT_ID extra. It is set on new objects in bindView and passed back when
     * returning to the objects overview or starting a VTA inspection.
     */
    private Integer _parentId = null;
    /**
     * Parsed from the RESULTCODE extra. Together with _scanId it is handed to getBeheerObject, so
     * the controller can build the object from a scan result.
     */
    private Integer _scanResultCode;

    /**
     * Raw SCANID extra, passed unparsed to getBeheerObject.
     */
    private String _scanId;
    /**
     * The object being edited. bindView gets it from the controller and hands the same reference
     * to the adapter, so the adapter's edits and the result handler's writes meet on one instance.
     * Requests 7 and 8 replace it with the adapter's own base object before saving.
     */
    private beheerobject _beheerObject;

    /**
     * Opens moederboek selection, filtered by the current object type id. String.valueOf on a null
     * Integer yields the text "null", so the extra is always present even when no type id was
     * given. The chosen id comes back through onActivityResult.
     */
    public void btnZoekenClick(View view){
        Intent intent = new Intent(getApplicationContext(), SelectMoederboekActivity.class);
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(_objecttypeId));
        // request code 4: select a moederboek
        startActivityForResult(intent, 4);
    }

    /**
     * Parsed from the OBJECTTYPE_ID extra. It selects the object type when the object is loaded
     * and when it is saved from the save button, and it is forwarded to the move and VTA screens.
     */
    private Integer _objecttypeId = null;
    private final Integer _moederboekId = null;
    /**
     * Set in bindView from the controller before the adapter is built. fillDatafields reads it to
     * decide whether to add an ondergrond picker for speeltoestel, sporttoestel and overigobject.
     */
    private boolean _hasOndergronden = false;
    /**
     * Set in bindView like _hasOndergronden. When true, fillDatafields adds a sportveld picker,
     * but only for sporttoestel objects.
     */
    private boolean _hasSportvelden = false;
    /**
     * Stays UNKNOWN unless the INSPECTIE_TYPE extra is present. The save handler checks it first,
     * and VTAINSPECTIE sends the user straight into a VTA inspection after saving.
     */
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
    /**
     * True only when the launching intent carried BEHEEROBJECT_ID 0. The save handler uses it,
     * together with the GPS check, to send a new object without coordinates to the map shape
     * screen.
     */
    private boolean _isNewObject = false;

    /**
     * Ignores any result other than RESULT_OK, so a cancelled picker or scanner leaves the object
     * unchanged. Request 4 copies moederboek data into the object. Every other code is treated as
     * a scan whose id is read from the result intent and applied according to the code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {

                // The selector returns the id as text. Integer.parseInt throws when the extra is
                // missing or not numeric, so the selector must always put a numeric
                // MOEDERBOEK_SELECT_RESULT.
                String moederboekId = intent.getExtras().getString("MOEDERBOEK_SELECT_RESULT");
                int moederboekIdVal = Integer.parseInt(moederboekId);
                // The moederboek is loaded from the controller by that id, and its fields are
                // copied into the object below.
                moederboek moederboek = _controller.getMoederboekById(moederboekIdVal);

                // Both the id and the moederboek reference are stored, and type number, name and
                // objectgroep are overwritten from the moederboek. Any values the user typed for
                // those fields are replaced.
                _beheerObject.setMoederboekId(moederboekIdVal);
                _beheerObject.setTypeNummer(moederboek.getTypeNummer());
                _beheerObject.setNaam(moederboek.getNaam());

                _beheerObject.setObjectgroep(moederboek.getObjectgroep());

                _beheerObject.setMoederboek(moederboek);
                // Leverancier and Fabrikant are both taken from the moederboek's fabrikant, so
                // after a selection the two fields hold the same value.
                _beheerObject.setLeverancier(moederboek.getFabrikant());
                _beheerObject.setFabrikant(moederboek.getFabrikant());

                // Only trees also take the scientific and common species names from the
                // moederboek. Other types ignore those moederboek fields.
                if (_beheerObject instanceof boom) {

                    ((boom)_beheerObject).setBoomsoortWetenschap(moederboek.getBoomsoortWetenschap());
                    ((boom)_beheerObject).setBoomSoort(moederboek.getBoomsoort());
                }

                // The object was changed outside the list, so the adapter is told to redraw it.
                // The object is not saved here, and the changes stay in memory until the save
                // button is pressed.
                _arrayAdapter.notifyDataSetChanged();

            }
            else {

                // Starts empty, so a request code not matched below leaves it empty. The length
                // check further down then skips the whole update.
                String barcodeId = "";

                // 1 and 6: barcode scans, 2, 7 and 8: transponder scans
                if(requestCode == 1) {
                    barcodeId = intent.getExtras().getString("SCAN_RESULT");
                }
                else if(requestCode == 6) {
                    // Result from BarcodeReaderActivity: the captured barcode travels as a
                    // Parcelable under its key, and its rawValue is used as the id.
                    Barcode barcode = intent.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
                    barcodeId = barcode.rawValue;
                }
                else if (requestCode == 2) {

                    transponderscanresult transponderscanresults = null;
                    // Transponder results arrive as a serializable transponderscanresult. Its
                    // ascii_id becomes the id, and codes 8 and 7 below read it the same way.
                    transponderscanresults = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
                    barcodeId = transponderscanresults.ascii_id;
                }
                else if (requestCode == 8) {
                    transponderscanresult transponderscanresults = null;
                    transponderscanresults = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
                    barcodeId = transponderscanresults.ascii_id;
                }
                else if(requestCode == 7) {

                    transponderscanresult transponderscanresults = null;
                    transponderscanresults = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
                    barcodeId = transponderscanresults.ascii_id;
                }

                // Only a non-empty id is applied. An empty scan result shows no toast and changes
                // nothing.
                if (barcodeId.length() > 0) {

                    // Shows the localized "found id" text followed by the id, so the user can
                    // check what was read.
                    Toast.makeText(this, IdentifierUtil.getString(this.getApplicationContext(), "gevondenid")  + " :" + barcodeId, Toast.LENGTH_LONG).show();

                    // A barcode always goes into BarcodeID. When the user setting says the barcode
                    // is the code, it also becomes the object's code, which matches the read-only
                    // CodeMetLocatieCode field fillDatafields shows under that setting.
                    if(requestCode == 1 || requestCode == 6) {
                            _beheerObject.setBarcodeID(barcodeId);
                        if(ABSApplication().getApplicationSettings().getGebruiker().getBarcodeIsCode()) {
                            _beheerObject.setCode(barcodeId);
                        }
                    }
                    else if (requestCode == 2) {

                        // A transponder scan from code 2 only sets TransponderID in memory. It is
                        // persisted by the save button, like the barcode case.
                        _beheerObject.setTransponderID(barcodeId);
                    }
                    else if(requestCode == 8 || requestCode == 7) {
                        // For codes 8 and 7 the activity adopts the adapter's base object as its
                        // current object, writes the transponder id into it and saves it at once.
                        // The save uses the object's own type id rather than _objecttypeId, so no
                        // press of the save button is needed.
                        beheerobject basObject = (beheerobject) _arrayAdapter.getBaseObject();
                        _beheerObject = basObject;
                        _beheerObject.setTransponderID(barcodeId);

                        _controller.saveObject(_beheerObject, _beheerObject.getObjecttype().getId());
                    }

                    // Redraws the list so the new barcode, code or transponder label shows.
                    _arrayAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the inspection menu for the current object through inspectiehelper, passing the
     * speelplek id and null for the last argument.
     */
    public void btnMenu_Clicked(View v) {

        inspectiehelper.createInspectieMenuBeheerobject(this, _beheerObject, this.ABSApplication(), _speelplekId, null);
    }

    /**
     * Casts the Application to ABSApplication, which every settings lookup in this class goes
     * through. The cast throws if the app runs under a different Application class.
     */
    public ABSApplication ABSApplication () {
        return (ABSApplication)getApplication();
    }

    /**
     * Opens location selection for this object, passing its id and type id as they came in the
     * intent, not the id the object may have after a save.
     */
    public void btnVerplaats_Clicked(View v) {

        intentManager nav = new intentManager();
        nav.startSelectLocatie(navigationDirection.forward, this, _beheerobjectId, _objecttypeId);
    }

    /**
     * Saves the object and then picks the next screen. The checks run in order: VTA inspection
     * first, then map shape for new objects without GPS or objects at the speelplek's location,
     * then the objects overview, then the map, and finally the objects overview as a fallback.
     */
    public void btnOpslaan_Clicked(View v) {


        // Called before saveObject so whatever it does to the adapter's fields happens before the
        // object is stored. Its return value is not used.
        _arrayAdapter.getDataFields();

        // Saves with _objecttypeId from the intent. Requests 7 and 8 instead use the type id read
        // from the object itself.
        _controller.saveObject(_beheerObject, _objecttypeId);

        // Writes a header and then a dump of the saved object to the app's logger. Each call
        // creates its own logger instance.
        new logger(this.getApplicationContext()).simpleHeader("Save object");
        new logger(this.getApplicationContext()).simpleObject(_beheerObject);

        // Both navigation flags are read once here. The map branch reads the map flag again before
        // clearing it.
        boolean viaKaart = ABSApplication().getApplicationSettings().getViaKaartNavigatie();
        boolean viaObjectenOverzicht = ABSApplication().getApplicationSettings().getViaObjecten();

        // True only when the object belongs to a speelplek, has GPS, and its coordinates equal the
        // speelplek's exactly. A speelplek missing from the repository leaves it false.
        boolean isOpHuidigeLocatie = false;
        if (_speelplekId != null && _beheerObject.hasGPS()) {
            speelplekrepository repository = new speelplekrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
            speelplek speelplek = (speelplek) repository.get(_speelplekId);
            if (speelplek != null) {
                // The coordinates are compared with equals, so they must match exactly. If they
                // are held as text, "52.10" and "52.1" count as different even though they name
                // the same point.
                if (speelplek.getLat().equals(_beheerObject.getLat()) && speelplek.getLong().equals(_beheerObject.getLong())) {
                    isOpHuidigeLocatie = true;
                }
            }
        }

        // Recorded again after saving, so the settings hold the object's id as it is after
        // saveObject.
        ABSApplication().getApplicationSettings().setLastItemId(_beheerObject.getId());
        // finish only marks the activity to close, so the VTA inspection started right after still
        // launches from this context. The new screen gets the same speelplek, object, type and
        // parent ids plus the inspection type.
        if(_inspectietype.equals(inspectietypes.VTAINSPECTIE)) {

            finish();
            intentManager intent = new intentManager();
            intent.startVTAInspectie(navigationDirection.forward, this,_speelplekId, _beheerobjectId, _objecttypeId, _parentId, _inspectietype);
        }
        else if(!_beheerObject.hasGPS() && _isNewObject || isOpHuidigeLocatie) {

            finish();

            intentManager nav = new intentManager();
            // Starts map shape for the object, passing its id twice and its type id, with both
            // trailing numbers 0. The alternative below passes 0 as the first id.
            nav.startMapShapeActivity(navigationDirection.forward, this, fototypes.OBJECT, _beheerObject.getId(), _beheerObject.getId(), _beheerObject.getObjecttype().getId(),0,0  );
        }
        else if (viaObjectenOverzicht) {

            intentManager nav = new intentManager();
            nav.startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
        }
        else if (viaKaart) {
            finish();


            // By De Morgan, the else branch runs only when the object type equals STRAATMEUBILAIR
            // and both coordinates are empty strings. For example, a street-furniture item with
            // lat "" and long "" goes to map shape, while one with any coordinate returns to the
            // map.
            if (!_beheerObject.getObjecttype().equals(objecttypes.STRAATMEUBILAIR) || !_beheerObject.getLat().equals("") || !_beheerObject.getLong().equals("")) {
                // The flag is read again and cleared before returning to the map, so a later save
                // does not take the map route again unless something sets it anew. If the flag is
                // already false nothing starts, and the closed screen simply leaves.
                if (ABSApplication().getApplicationSettings().getViaKaartNavigatie()) {

                    ABSApplication().getApplicationSettings().setViaKaartNavigatie(false);



                    intentManager nav = new intentManager();
                    // The map type from the institution settings picks the map screen: GOOGLEMAPS
                    // and ARCGIS each have their own activity, and any other value opens the OSM
                    // map.
                    if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS)
                        nav.startKaartActivity(navigationDirection.backward, this);
                    else if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS) {
                        nav.startArcGisKaartActivity(navigationDirection.backward, this);
                    } else
                        nav.startOsmKaartActivity(navigationDirection.backward, this);
                }
            } else {

                // Unlike the earlier map shape call, this passes 0 as the first id and the object
                // id as the second, for street furniture that has no coordinates yet.
                intentManager nav = new intentManager();
                nav.startMapShapeActivity(navigationDirection.forward, this, fototypes.OBJECT, 0, _beheerObject.getId(), _beheerObject.getObjecttype().getId(),0, 0 );
            }
        }
        else {

            // Reached when no settings flag or GPS rule applies. It returns to the objects
            // overview without closing this screen.
            intentManager nav = new intentManager();
            nav.startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
        }

    }

    /**
     * Called from the fragment when its view is created, after onCreate has set the ids. The order
     * matters: the controller is created, then the object is loaded, then its type-specific
     * defaults and the speelplek flags are set, and only then is the adapter built, because
     * building it reads those values.
     */
    public void bindView(View rootView) {


        // The list lives in the fragment layout, so it is looked up on the fragment's root view
        // rather than through the activity.
        _listview = (ListView) rootView.findViewById(R.id.listView1);

        // A new controller is created on each bindView, which happens every time the fragment
        // builds its view.
        _controller = new objectcontroller(this, ABSApplication().getApplicationSettings());

        // The controller returns the object for this id and type, or one built from the scan id
        // and result code. For a new object the id is 0.
        _beheerObject = _controller.getBeheerObject(_beheerobjectId, _objecttypeId, _scanId, _scanResultCode);

        // The parent id is only copied onto new objects (id 0), and only when it is non-null and
        // not 0. An existing object keeps its stored parent.
        if(_parentId != null && _parentId !=0 && _beheerobjectId == 0) {

            _beheerObject.setParentId(_parentId);
        }

        // Records the loaded object's id in the settings as the last item, before any edits.
        ABSApplication().getApplicationSettings().setLastItemId(_beheerObject.getId());

        // Each branch below links the object to the current speelplek and, if its code is empty,
        // fills it from getToestelCode for that speelplek. For example, a new speeltoestel with
        // code "" gets the next code the controller produces, while one that already has a code
        // keeps it.
        if (_beheerObject instanceof speeltoestel)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            // The move button and spacer are looked up on the root view. Either may be absent from
            // a layout, so findViewById returns null, and the null check skips the swap instead of
            // throwing.
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                // Showing the move button and removing the spacer lets the button take the space.
                // For this type it happens for new and existing objects alike.
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof sporttoestel)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof gymtoestel)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof overigobject)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if(_beheerObject instanceof ondergrond)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof boom)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof hekwerk)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof verkeersbord)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof zwembad)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof accessoire)
        {
            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof camera) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof cameraset) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof objectief) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof sportveld) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null && !_beheerobjectId.equals(0)) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof afvalbak) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof peilbuis) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }
        else if (_beheerObject instanceof urilift) {

            _beheerObject.setSpeelplek_id(_speelplekId);
            Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
            Space space = rootView.findViewById(R.id.space);
            if(space != null && button != null) {
                button.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
            }

            if (_beheerObject.getCode().equals(""))
                _beheerObject.setCode(_controller.getToestelCode(_speelplekId));
        }

        // Both flags are taken from the controller for the current speelplek and must be set
        // before the adapter is built, because fillDatafields reads them to add the ondergrond and
        // sportveld pickers.
        _hasOndergronden = _controller.speelplekHasOndergronden(_speelplekId);
        _hasSportvelden = _controller.speelplekHasSportvelden(_speelplekId);

        // The same object reference is handed to the adapter, so its edits reach the instance the
        // save handler stores. The two speelplek flags fill the last two constructor parameters,
        // which are passed straight on to basedataadapter.
        _arrayAdapter = new objectdataadapter(_beheerObject, _controller, this, ABSApplication().getApplicationSettings(), _hasOndergronden, _hasSportvelden);

        _listview.setAdapter(_arrayAdapter);

        // Rights are checked only when the object has a type. Anything below full rights
        // (Volledig) hides the move button, overriding any visibility set above, and also hides
        // the previous button.
        if(_beheerObject.getObjecttype() != null) {
            rechtentypes rechten = ABSApplication().getApplicationSettings().GetRechten(_beheerObject.getObjecttype());

            if (!rechten.equals(rechtentypes.Volledig)) {

                Button button = rootView.findViewById(R.id.btnVerplaatsSpeeltoestel);
                if(button != null)
                    button.setVisibility(View.GONE);

                // The same local variable is reused for the previous button, again guarded against
                // a layout that lacks it.
                button = rootView.findViewById(R.id.btnVorige);
                if(button != null)
                    button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the navigation extras, then adds the fragment whose view creation calls bindView. So
     * the whole screen is built only after these fields are filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In development mode, leaked SQLite cursors or closable objects are logged and then end
        // the process. The policy is set before super.onCreate, so it already covers anything
        // opened during creation.
        if (constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object);

        new logger(this.getApplicationContext()).simpleHeader("Object");

        // Every id is parsed with Integer.parseInt from a string extra, so each key must be
        // present and numeric, or creation throws NumberFormatException. Without any extras, all
        // ids stay null.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            _beheerobjectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
            _scanId = extras.getString("SCANID");
            _scanResultCode = Integer.parseInt(extras.getString("RESULTCODE"));
            // inspectietypes.valueOf requires the exact constant name and throws
            // IllegalArgumentException for unknown or missing text.
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));

            // Comparing with 0 unboxes the Integer parsed above. Only id 0 marks a new object.
            if(_beheerobjectId == 0)
                _isNewObject = true;
        }

        // The fragment is added only on a first start. After a recreation the fragment manager
        // restores the existing fragment, which builds its view again and so calls bindView again
        // with the freshly parsed fields.
        if (savedInstanceState == null) {

            getFragmentManager().beginTransaction()
                    .add(R.id.container, new ObjectActivity.PlaceholderFragment())
                    .commit();
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the object menu, and returning true makes it show.
		getMenuInflater().inflate(R.menu.object, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Logout, sync and help each open their screen through a new intentManager. Logout
		// navigates backward, while sync and help navigate forward.
		switch(item.getItemId()){
			case R.id.btnUitloggen:
				intentManager intentManager = new intentManager();
				intentManager.startLoginActivity(navigationDirection.backward, this);
				break;
			case R.id.btnSync:
				intentManager = new intentManager();
				intentManager.startSyncActivity(navigationDirection.forward, this);
				break;
			case R.id.btnHelp:
				intentManager = new intentManager();
				intentManager.startSupportActivity(navigationDirection.forward, this);
				break;
		}
		// The superclass result is returned for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

    //region Adapter

    /**
     * Adapter that builds the lists of data fields shown for a well, a tree and a waste bin.
     */
	public class objectdataadapter extends basedataadapter implements LocationChangedListener{
        // region Lookup fields
		private lookupdatafield lookupdatafieldobjectgroep;
		/**
		 * Filled only for speeltoestel, sporttoestel, gymtoestel and overigobject when the user
		 * setting for subobject groups is on. onItemSelected refills its spinner when the
		 * objectgroep changes.
		 */
		private lookupdatafield lookupdatafieldsubobjectgroep;
		/**
		 * Exists only when fillDatafields builds the location block. locationChanged replaces its
		 * options with the street names found for the current position, and stays null-guarded
		 * because the block may be missing.
		 */
		private lookupdatafield lookupdatafieldstraat;
		/**
		 * Top of the location cascade: choosing a gemeente reloads the plaats spinner in
		 * onItemSelected.
		 */
		private lookupdatafield lookupdatafieldgemeente;
		/**
		 * Last step of the cascade: its options come from the plaats chosen before.
		 */
		private lookupdatafield lookupdatafieldwijk;
		/**
		 * Middle of the cascade: the gemeente fills it, and its own choice fills the wijk spinner.
		 * The onkruidobject path assigns a fresh field here that is never added to the list.
		 */
		private lookupdatafield lookupdatafieldplaats;
		/**
		 * Created only in the constructor, for new street furniture without a gemeente.
		 * locationChanged calls stopScanning on it, so that callback assumes this path ran.
		 */
		private currentLocationHelper _currentLocationHelper;
        // endregion
		
		public objectdataadapter(baseobject baseobject, basecontroller controller, Context context, applicationsettings settings, boolean createNewObject, boolean pushObjectToWeb){
			// The base class stores the object, controller, context and settings as _baseobject,
			// _controller, _context and _applicationsettings, which every field builder below
			// uses.
			super(baseobject, controller, context, settings, createNewObject, pushObjectToWeb);
			// Position lookup starts only for street furniture that is not yet stored (id 0 or
			// lower) and has an empty gemeente. Editing an existing item or one with a gemeente
			// never asks for the location.
			if(_baseobject instanceof straatmeubilair && _baseobject.getId() <= 0 && ((straatmeubilair)_baseobject).getGemeente().equals("")){
				_currentLocationHelper = new currentLocationHelper();
				_currentLocationHelper.addLocationChangedListener(this);
				_currentLocationHelper.getLocationInfo();
			}
		}
		
		@Override
		public void locationChanged(LocationChangedEvent e) {
			// Events without location info are ignored and scanning continues. The first event
			// with info stops the helper, so the address is filled at most once per lookup.
			if(e.getLocationInfo()!=null){
				_currentLocationHelper.stopScanning();
				locationInfo locationinfo = e.getLocationInfo();
				// Gemeente, plaats and straat are written straight into the street furniture
				// object, overwriting whatever those fields held.
				if(_baseobject instanceof straatmeubilair){
					((straatmeubilair)_baseobject).setGemeente(locationinfo.getGemeente());
					((straatmeubilair)_baseobject).setPlaats(locationinfo.getPlaats());
					((straatmeubilair)_baseobject).setStraat(locationinfo.getStraat());
					// The street lookup's options are cleared and rebuilt with one bare baseobject
					// per street name, so only the name is set on each option.
					if(lookupdatafieldstraat != null){
						lookupdatafieldstraat.getBaseObjecten().clear();
						for(String straat : locationinfo.getStraten()){
							baseobject straatObject = new baseobject();
							straatObject.setNaam(straat);
							lookupdatafieldstraat.getBaseObjecten().add(straatObject);
						}
					}
				}
				// Redraws the list so the filled address and the new street options show.
				this.notifyDataSetChanged();
				
			}
			
		}
		
		/**
		 * Builds the street furniture fields. The objectgroep lookup is kept in the field
		 * lookupdatafieldobjectgroep so onItemSelected can copy a chosen group into an empty name.
		 * In fillDatafields these fields follow the shared location, general and code rows.
		 */
		public void createDatafieldsStraatmeubilair()
		{
			// Objectgroep options come from the controller's lookup list for
			// STRAATMEUBILAIROBJECTGROEP.
			lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.STRAATMEUBILAIROBJECTGROEP), _baseobject, savetypes.text, String.class, true);
			_datafields.add(lookupdatafieldobjectgroep);
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
			// Entries with an empty first argument name no property. Here they carry a caption,
			// the general section, and the technical and material ones below work the same way.
			// The entry with both strings empty before Memo leaves a blank row.
			_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLeveranciers(), _baseobject,  savetypes.text,  String.class, false));
			// The extra string after the value class is a unit, millimetres here, and it applies
			// to the length, width, height and diameter fields.
			_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
			_datafields.add(new datafield("Breedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
			_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
			_datafields.add(new datafield("Diameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, String.class, "mm", false));
			_datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP, ((objectcontroller)_controller).getStraatmeubilairKleuren(), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("Inhoud", getResources().getString(R.string.inhoud), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			// Material is a MULTISELECT lookup, so several materials can be picked from the street
			// furniture list.
			_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller)_controller).getMaterialenStraatmeubilair(), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		/**
		 * Zwembad fields, with depth in metres, surface in square metres and volume in cubic
		 * metres. Material is a multi-select from the pool material list.
		 */
		public void createDatafieldsZwembad()
		{
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.ZWEMBADOBJECTGROEPEN), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("MaxDiepte", getResources().getString(R.string.maxdiepte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
			_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m2", false));
			_datafields.add(new datafield("Inhoud", getResources().getString(R.string.inhoud), fieldtypes.TEXT, _baseobject, Double.class, "m3", false));
			_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller)_controller).getMaterialenZwembad(), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		/**
		 * Sportveld fields: group, name, life-cycle years, area in square metres, two phone
		 * numbers and a memo.
		 */
		public void createDatafieldsSportveld()
		{
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.SPORTVELDOBJECTGROEP), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m2", false));
			_datafields.add(new datafield("Telefoon1", getResources().getString(R.string.telefoon1), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Telefoon2", getResources().getString(R.string.telefoon2), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		/**
		 * Verkeersbord fields. TransponderID and BarcodeID are LABEL fields, so they show the ids
		 * that onActivityResult writes after a scan rather than an input box.
		 */
		public void createDatafieldsVerkeersborden()
		{
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.VERKEERSBORDOBJECTGROEP), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Codering", getResources().getString(R.string.codering), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.VERKEERSBORDTRANSPONDERLOCATIE), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		/**
		 * Urilift fields, including water and electricity meter numbers and readings, with two
		 * electricity readings. The transponder location list comes from the
		 * URILIFTTRANSPONDERLOCATIE lookup.
		 */
		public void createDatafieldsUriliften()
		{
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.URILIFTOBJECTGROEP), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Serienummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.meterstandenwater), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandwaternummer", getResources().getString(R.string.nummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandwaterstand", getResources().getString(R.string.stand), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.meterstandenelektra), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandelektranummer", getResources().getString(R.string.nummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandelektrastand", getResources().getString(R.string.stand), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandelektrastand2", getResources().getString(R.string.stand2), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.URILIFTTRANSPONDERLOCATIE), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}


        /**
         * Peilbuis fields. Measuring-point height, filter depth and inner diameter are kept as
         * text with their unit hints. Correct, readable and enough-space flags are BOOL fields
         * typed as Integer.
         */
        public void createDatafieldsPeilbuis() {
            _datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Bovenkantmeetpunt", getResources().getString(R.string.bovenkantmeetpunt), fieldtypes.TEXT, _baseobject, String.class, "m + NAP", false));
            _datafields.add(new datafield("Filterdiepteaanleg", getResources().getString(R.string.filterdiepteaanleg), fieldtypes.TEXT, _baseobject, String.class, "cm - mv", false));
            _datafields.add(new datafield("Diameterinwendig", getResources().getString(R.string.diameterinwendig), fieldtypes.TEXT, _baseobject, String.class, "cm", false));
            _datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.PEILBUISKLEUR),
                    _baseobject, savetypes.text, String.class, true));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            // The empty string passed as the unit gives these fields no unit suffix.
            _datafields.add(new datafield("Label", getResources().getString(R.string.label), fieldtypes.TEXT, _baseobject, String.class, "", false));
            _datafields.add(new datafield("Correct", getResources().getString(R.string.correct), fieldtypes.BOOL, _baseobject, Integer.class, "", false));
            _datafields.add(new datafield("Leesbaar", getResources().getString(R.string.leesbaar), fieldtypes.BOOL, _baseobject, Integer.class, "", false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("Dekselhoogte", getResources().getString(R.string.dekselhoogte), fieldtypes.TEXT, _baseobject, String.class, "cm", false));
            _datafields.add(new datafield("Voldoenderuimtebkbs", getResources().getString(R.string.voldoenderuimtebkbs), fieldtypes.BOOL, _baseobject, Integer.class, "", false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.PEILBUISTRANSPONDERLOCATIE),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));

            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));

            // Two blank rows follow each other here, one more than the other builders place before
            // Memo.
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
        }

        /**
         * Tree fields, used by fillDatafields for every boom before any other rule, so trees never
         * get the shared location, general or code rows. Sections are captions typed UNKNOWNBOOM,
         * not UNKNOWN.
         */
        public void createDatafieldsBoom() {

            _datafields.add(new datafield("", getResources().getString(R.string.boom_administratie), fieldtypes.UNKNOWNBOOM, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("ControleBoompuntKaart", getResources().getString(R.string.controleboompunt), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMCONTROLEPUNTEN),
                    _baseobject, savetypes.text, String.class, false));


            _datafields.add(new datafield("", getResources().getString(R.string.boom_basis), fieldtypes.UNKNOWNBOOM, _baseobject, String.class, false));
            // The field variable d is reused so the species fields can be flagged as moederboek
            // fields. Choosing a moederboek in onActivityResult also overwrites these two species
            // names.
            datafield d = new datafield("Code", getResources().getString(R.string.code), fieldtypes.TEXT, _baseobject, String.class, true);
            _datafields.add(d);
            // TypeNummer options come from getTypeNummers for the object type. That type is read
            // from the activity's _beheerObject, not from _baseobject.
            _datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.boomsoort), fieldtypes.LOOKUPTEXT,
                    ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()),
                    _baseobject, savetypes.text, String.class, false));
            d = new datafield("BoomsoortWetenschap", getResources().getString(R.string.boomsoortwetenschap), fieldtypes.TEXT, _baseobject, String.class, true);
            d.setIsMoederboekVeld(true);
            _datafields.add(d);
            d = new datafield("BoomSoort", getResources().getString(R.string.boomsoortnederlands), fieldtypes.TEXT, _baseobject, String.class, true);
            d.setIsMoederboekVeld(true);
            _datafields.add(d);
            // Plant year is offered twice: as a LOOKUP from the plant year list and as LOOKUPTEXT
            // from the plant year date list.
            _datafields.add(new lookupdatafield("PlantjaarLookup", getResources().getString(R.string.plantjaar), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMPLANTJAREN), _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("PlantjaarDatum", getResources().getString(R.string.plantjaarjaar), fieldtypes.LOOKUPTEXT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMPLANTJAARDATUMS), _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Boomgrootte", getResources().getString(R.string.boomgrootte), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMGROOTTES),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Boomtype", getResources().getString(R.string.boomtype), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMTYPES),
                    _baseobject, savetypes.text, String.class, false));
            // The multi-select lists here and below call getLookupTypes with a second false
            // argument, which the single-choice lookups omit.
            _datafields.add(new lookupdatafield("SpecifiekeBoomkenmerken", getResources().getString(R.string.specifiekeboomkenmerken), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSPECIFIEKEKENMERKEN, false),
                    _baseobject, savetypes.text, String.class, false));


            _datafields.add(new datafield("", getResources().getString(R.string.boom_aanvullend), fieldtypes.UNKNOWNBOOM, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("VrijeWettelijkeDoorgang", getResources().getString(R.string.vrijewettelijkedoorgang), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMVRIJEDOORGANG),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Standplaats", getResources().getString(R.string.standplaats), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSTANDPLAATSEN, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Groeiplaatsinrichting", getResources().getString(R.string.groeiplaatsinrichting), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMGROEIPLAATSINRICHTINGEN, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Voorzieningen", getResources().getString(R.string.voorzieningen), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMVOORZIENINGEN, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("VoorzieningenAanplant", getResources().getString(R.string.voorzieningenaanplant), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMVOORZIENINGENAANPLANT, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Conditie", getResources().getString(R.string.conditie), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMCONDITIES),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Levensverwachting", getResources().getString(R.string.toekomstverwachting), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMLEVENSVERWACHTINGEN),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Boomschade", getResources().getString(R.string.boomschade), fieldtypes.MULTISELECT,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSCHADES, false),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("BoomHoogte", getResources().getString(R.string.boomhoogteklasse), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMHOOGTES),
                    _baseobject, savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("Stamdiameter", getResources().getString(R.string.stamdiameter), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMSTAMDIAMETERS),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("Kroonstraal", getResources().getString(R.string.kroondiameteractueel), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMKROONSTRAALEN),
                    _baseobject, savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("KroondiameterEind", getResources().getString(R.string.kroondiametereindbeeld), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.BOOMKROONDIAMETERSEIND),
                    _baseobject, savetypes.text, String.class, false));
            // Snoeiwijze options come from a new vtainspectiecontroller built on the settings'
            // context, not from the object controller.
            _datafields.add(new lookupdatafield("Snoeiwijze", getResources().getString(R.string.snoeiwijze), fieldtypes.LOOKUP,
                    new vtainspectiecontroller(_applicationsettings.getContext(), _applicationsettings).getSnoeiwijze(),
                    _baseobject, savetypes.text, String.class, false));
        }

        /**
         * Afvalbak fields. Volume carries the unit "l", and the car-reachable flag is a BOOL field
         * with the primitive int class.
         */
        public void createDatafieldsAfvalbak() {

            _datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("Inhoud", getResources().getString(R.string.inhoud), fieldtypes.TEXT, _baseobject, String.class, "l", false));
            _datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.AFVALBAKKLEUR),
                    _baseobject, savetypes.text, String.class, true));
            _datafields.add(new datafield("Autobereikbaar", getResources().getString(R.string.autobereikbaar), fieldtypes.BOOL, _baseobject, int.class, "", false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new lookupdatafield("Leverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLeveranciers(),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT,
                    ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP,
                    ((objectcontroller) _controller).getLookupTypes(lookuptypes.AFVALBAKTRANSPONDERLOCATIE),
                    _baseobject, savetypes.text, String.class, false));
            _datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));

            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));

            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));

            _datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
        }
		
		/**
		 * Builds the field list from the object's runtime class. Trees are handled by a separate
		 * builder only. All other types get optional onkruid header fields, a location block,
		 * ondergrond and sportveld pickers, the active flag and code, and then their type-specific
		 * fields from a long else-if chain, so only the first matching class in that chain
		 * contributes.
		 */
		@Override
		public void fillDatafields(){
			
			// Trees leave here with only the tree builder's fields, so none of the shared rows
			// that follow apply to them.
			if(_beheerObject instanceof boom){
				createDatafieldsBoom();
			} else {
				// Weed objects get a name and their control settings first. Height and growth
				// percentage are stored as double values through savetypes.value.
				if(_beheerObject instanceof onkruidobject) {
				   _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					
					_datafields.add(new lookupdatafield("Bescherming", getResources().getString(R.string.bescherming), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBeschreming(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("BestrijdingVanuitAuto", getResources().getString(R.string.bestrijdingvanuitauto), fieldtypes.BOOLLABELTOP, _baseobject, int.class, false));
					_datafields.add(new lookupdatafield("BestrijdingsNiveau", getResources().getString(R.string.bestrijdingsniveau), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBestrijdingsNiveau(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("Zaaimogelijkheid", getResources().getString(R.string.zaaimogelijkheid), fieldtypes.BOOLLABELTOP, _baseobject, int.class, false));
					_datafields.add(new lookupdatafield("GemetenHoogte", getResources().getString(R.string.hoogte), fieldtypes.LOOKUP, ((objectcontroller) _controller).getGemetenHoogtes(), _baseobject, savetypes.value, double.class, true));
					_datafields.add(new lookupdatafield("Begroeiingspercentage", getResources().getString(R.string.begroeiingspercentage), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBegroeiingsPercentages(), _baseobject, savetypes.value, double.class, true));
					
				}
						
				// Location lookups are skipped for the listed types and for any speelplek id other
				// than -1. For example, a brug with speelplek id -1 gets the gemeente cascade,
				// while a brug with speelplek id 5 does not.
				boolean geenlocatie = _beheerObject instanceof speeltoestel || _beheerObject instanceof gymtoestel || _beheerObject instanceof sporttoestel || _beheerObject instanceof ondergrond || _beheerObject instanceof hekwerk || _beheerObject instanceof boom || _beheerObject instanceof onkruidobject || !_speelplekId.equals(-1);
				
				// The four lookups are stored in fields so onItemSelected can link them. Only
				// gemeente starts with options, and plaats, wijk and straat begin empty until the
				// user picks a gemeente or a location is found.
				if(!geenlocatie){
					lookupdatafieldgemeente = new lookupdatafield("Gemeente", getResources().getString(R.string.gemeente), fieldtypes.LOOKUP, ((objectcontroller) _controller).getGemeentes(), _baseobject, savetypes.text, String.class, false);
					lookupdatafieldplaats = new lookupdatafield("Plaats", getResources().getString(R.string.plaats), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, false);
					lookupdatafieldwijk = new lookupdatafield("Wijk", getResources().getString(R.string.wijk), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, false);
					lookupdatafieldstraat = new lookupdatafield("Straat", getResources().getString(R.string.straat), fieldtypes.LOOKUPTEXT, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, false, 0);
					
					_datafields.add(new datafield("", getResources().getString(R.string.locatie), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(lookupdatafieldgemeente);
					_datafields.add(lookupdatafieldplaats);
					_datafields.add(lookupdatafieldwijk);
					_datafields.add(lookupdatafieldstraat);
					
					if(_beheerObject instanceof tunnel)
						_datafields.add(new datafield("OverkruisendeStraat", getResources().getString(R.string.overkruisendestraat), fieldtypes.TEXT, _baseobject, String.class, false));
					
					// A house number row is added only for these types. Tunnels also get the
					// crossing street just above.
					if(_beheerObject instanceof brug || _beheerObject instanceof tunnel || _beheerObject instanceof steiger || _beheerObject instanceof overigobject || _beheerObject instanceof kunstwerk || _beheerObject instanceof onkruidobject || _beheerObject instanceof straatmeubilair)
						_datafields.add(new datafield("Huisnr", getResources().getString(R.string.huisnr), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Locatie", getResources().getString(R.string.locatie), fieldtypes.TEXT, _baseobject, String.class, false));
					
				}
				
				// Weed objects get their own location rows as plain text fields, not lookups, so
				// no cascade applies to them.
				if(_beheerObject instanceof onkruidobject){
					
					lookupdatafieldplaats = new lookupdatafield("Plaats", getResources().getString(R.string.plaats), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, false);
					
					_datafields.add(new datafield("", getResources().getString(R.string.locatie), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Plaats", getResources().getString(R.string.plaats), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Straat", getResources().getString(R.string.straat), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Huisnr", getResources().getString(R.string.huisnr), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Locatie", getResources().getString(R.string.locatie), fieldtypes.TEXT, _baseobject, String.class, false));
				}
				
				// velden voor ondergrond
				if(_hasOndergronden && (_beheerObject instanceof speeltoestel || _beheerObject instanceof sporttoestel || _beheerObject instanceof overigobject)){
					
					// The ondergrond picker lists the ondergronden of the current speelplek. A
					// placeholder with id -1 is inserted at the front, so the list returned by the
					// repository must accept insertion.
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					List<baseobject> ondergronden = new ondergrondrepository(_context, _applicationsettings).AllFromSpeelplek(_speelplekId);
					
					ondergrond lege = new ondergrond();
					lege.setNaam("[Selecteer een waarde]");
					lege.setId(-1);
					
					ondergronden.add(0, lege);
					
					// Saved as a value of class Integer rather than as text, so the selected
					// ondergrond's id is stored in OndergrondId.
					_datafields.add(new lookupdatafield("OndergrondId", getResources().getString(R.string.ondergrond), fieldtypes.LOOKUP, ondergronden, _baseobject, savetypes.value, Integer.class, false));
				}
				
				// velden voor sportvelden
				if(_hasSportvelden && _beheerObject instanceof sporttoestel){
					
					// Same pattern for sporttoestel: a -1 placeholder is placed in front of the
					// speelplek's sportvelden, and the choice is saved into ParentId.
					_datafields.add(new datafield("", getResources().getString(R.string.sportveld), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					List<baseobject> sportvelden = new sportveldrepository(_context, _applicationsettings).AllFromSpeelplek(_speelplekId);
					
					sportveld lege = new sportveld();
					lege.setNaam("[Selecteer een waarde]");
					lege.setId(-1);
					
					sportvelden.add(0, lege);
					
					_datafields.add(new lookupdatafield("ParentId", getResources().getString(R.string.sportveld), fieldtypes.LOOKUP, sportvelden, _baseobject, savetypes.value, Integer.class, false));
				}
				
				// General section shared by every type except trees, followed by the active flag
				// and the code.
				_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));

				_datafields.add(new datafield("Actief", getResources().getString(R.string.actief), fieldtypes.BOOL, _baseobject, int.class, false));
				// When barcodes are codes, the code is only shown, together with the location
				// code, because scans set it. Otherwise Code is an editable text that also
				// receives the object's location code.
				if(ABSApplication().getApplicationSettings().getGebruiker().getBarcodeIsCode())
					_datafields.add(new datafield("CodeMetLocatieCode", getResources().getString(R.string.code), fieldtypes.LABEL, _baseobject, String.class, false));
				else{
					String Locatiecode = _baseobject.getLocatieCode();
					Locatiecode.length();
					_datafields.add(new datafield("Code", getResources().getString(R.string.code), fieldtypes.TEXT, _baseobject, String.class, false, Locatiecode));
				}
				
				// Street furniture fields follow the code row. This check is separate from the
				// else-if chain below, which has no street furniture branch.
				if(_beheerObject instanceof straatmeubilair)
					createDatafieldsStraatmeubilair();
				
				if(_beheerObject instanceof speeltoestel) {
								
					// getToestelgroepen(null) supplies the top-level groups. onItemSelected later
					// calls the same method with a group id to fill the subgroup spinner. The
					// group and name are flagged as moederboek fields.
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getToestelgroepen(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					// The subgroup lookup starts empty and is added only when the user setting
					// allows subobject groups.
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT, ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("SerieNummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocaties(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenSpeeltoestel(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.valhoogtetitel), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					// A property path into the linked moederboek shows its declared fall height
					// read-only, next to the measured value that can be edited.
					_datafields.add(new datafield("Moederboek.Valhoogte", getResources().getString(R.string.opgegeven), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("GemetenValhoogte", getResources().getString(R.string.gemeten), fieldtypes.TEXT, _baseobject, Integer.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					// Ondergrond supplier is saved through savetypes.value, while the ondergrond
					// kind below is saved as text.
					_datafields.add(new lookupdatafield("OndergrondLeverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("OndergrondSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, false));			
					
					_datafields.add(new datafield("", getResources().getString(R.string.moederboek), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdVanaf", getResources().getString(R.string.leeftijdvanaf), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdTot", getResources().getString(R.string.leeftijdtot), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Lengte", getResources().getString(R.string.lengte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Breedte", getResources().getString(R.string.breedte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Hoogte", getResources().getString(R.string.hoogte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Diameter", getResources().getString(R.string.diameter), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.AKI", getResources().getString(R.string.aki), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Certificaat", getResources().getString(R.string.certificaat), fieldtypes.LABEL, _baseobject, String.class, false));

					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof sporttoestel) {
					
					// Sporttoestel mirrors speeltoestel with its own group and material lists, but
					// has no fall height or ondergrond section.
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getToestelgroepenSporttoestel(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT, ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("SerieNummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocaties(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenSportoestel(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.moederboek), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdVanaf", getResources().getString(R.string.leeftijdvanaf), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdTot", getResources().getString(R.string.leeftijdtot), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Lengte", getResources().getString(R.string.lengte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Breedte", getResources().getString(R.string.breedte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Hoogte", getResources().getString(R.string.hoogte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Diameter", getResources().getString(R.string.diameter), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.AKI", getResources().getString(R.string.aki), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Certificaat", getResources().getString(R.string.certificaat), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof gymtoestel){
					
					// Gymtoestel mirrors the toestel layout with its own group and transponder
					// location lists, adds a financial owner, and has no material field.
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getToestelgroepenGymtoestel(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("FinancieelEigenaar", getResources().getString(R.string.eigenaar), fieldtypes.TEXT, _baseobject, String.class, true));
					
					_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT, ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("SerieNummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesGymtoestel(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.moederboek), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdVanaf", getResources().getString(R.string.leeftijdvanaf), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdTot", getResources().getString(R.string.leeftijdtot), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Lengte", getResources().getString(R.string.lengte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Breedte", getResources().getString(R.string.breedte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Hoogte", getResources().getString(R.string.hoogte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Diameter", getResources().getString(R.string.diameter), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.AKI", getResources().getString(R.string.aki), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Certificaat", getResources().getString(R.string.certificaat), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
				} else if(_beheerObject instanceof duiker){
					
					// Duiker fields come mostly from lookups saved through savetypes.value, with
					// no name, group or memo rows.
					_datafields.add(new lookupdatafield("TypeDuiker", getResources().getString(R.string.type_duiker), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTypeDuikers(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("VormBuis", getResources().getString(R.string.vorm_buis), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBuisVormen(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Waterdiepte_A", getResources().getString(R.string.waterdiepte_a), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("WaterdiepteVast", getResources().getString(R.string.waterdiepte_b), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Peilgebied", getResources().getString(R.string.peilgebied), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Diameter", getResources().getString(R.string.diameter), fieldtypes.LOOKUP, ((objectcontroller) _controller).getDiameters(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("DikteBuis", getResources().getString(R.string.dikte_buis), fieldtypes.LOOKUP, ((objectcontroller) _controller).getDikteBuizen(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("RoosterAanwezig", getResources().getString(R.string.rooster_aanwezig), fieldtypes.LOOKUP, ((objectcontroller) _controller).getRoosterAanwezig(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("SpindelAanwezig", getResources().getString(R.string.spindel_aanwezig), fieldtypes.LOOKUP, ((objectcontroller) _controller).getSpindelAanwezig(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("UitstroombakAanwezig", getResources().getString(R.string.uitstroombak_aanwezig), fieldtypes.LOOKUP, ((objectcontroller) _controller).getUitstroombakAanwezig(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("AantalDuikers", getResources().getString(R.string.aantal_duikers), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Aanlegjaar", getResources().getString(R.string.aanlegjaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getAanlegJaren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new lookupdatafield("Eigenaar", getResources().getString(R.string.eigenaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getEigenaren(), _baseobject, savetypes.value, String.class, false));
				
				} else if(_beheerObject instanceof beschoeiing){
						
					// Beschoeiing has only type, heights, length, construction year, expected year
					// and owner.
					_datafields.add(new lookupdatafield("TypeBeschoeiing", getResources().getString(R.string.typebeschoeiing), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTypeBeschoeiingen(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("HoogteSchot", getResources().getString(R.string.hoogteschot), fieldtypes.LOOKUP, ((objectcontroller) _controller).getHoogteSchoten(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("KerendeHoogteBovenWater", getResources().getString(R.string.kerendehoogtebovenwater), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKerendeHoogtes(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Aanlegjaar", getResources().getString(R.string.aanlegjaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getAanlegJaren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new lookupdatafield("Eigenaar", getResources().getString(R.string.eigenaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getEigenaren(), _baseobject, savetypes.value, String.class, false));
				
				} else if(_beheerObject instanceof kademuur){

					// Kademuur begins like beschoeiing and then adds technical sections. Each
					// group is a GROUPLABEL caption followed by its measurements in the units
					// given.
					_datafields.add(new lookupdatafield("TypeKademuur", getResources().getString(R.string.typekademuur), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTypeKademuren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("KerendeHoogteBovenWater", getResources().getString(R.string.kerendehoogtebovenwater), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKerendeHoogtes(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Peilgebied", getResources().getString(R.string.peilgebied), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("WaterdiepteVast", getResources().getString(R.string.waterdieptevast), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Aanlegjaar", getResources().getString(R.string.aanlegjaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getAanlegJaren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new lookupdatafield("Eigenaar", getResources().getString(R.string.eigenaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getEigenaren(), _baseobject, savetypes.value, String.class, false));
					
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoelaatbarebelasting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));			
					_datafields.add(new datafield("MaxBelastingDek", getResources().getString(R.string.oplegging), fieldtypes.TEXT, _baseobject, Double.class, "kN/m2", false));
					_datafields.add(new datafield("MaxBelastingAslast", getResources().getString(R.string.aslast), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.funderingspalen), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("FunderingspalenDiameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("FunderingspalenLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("FunderingspalenHOH", getResources().getString(R.string.hoh), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.verankering), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("VerankeringDiameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("VerankeringLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("VerankeringHOH", getResources().getString(R.string.hoh), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					// A GROUPLABEL with an empty caption separates the construction length and
					// retaining height from the anchoring group above.
					_datafields.add(new datafield("", "", fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Constructielengte", getResources().getString(R.string.constructielengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("KerendeHoogteTechnisch", getResources().getString(R.string.kerendehoogtebovenwater), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.wandoppervlakte), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("WandoppervlakteBoven", getResources().getString(R.string.bovenwater), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("WandoppervlakteOnder", getResources().getString(R.string.onderwater), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.leuningen), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LeuningenLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningenHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningenSchilderoppervlakte", getResources().getString(R.string.schilderoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDeksloofconstructie", getResources().getString(R.string.deksloofconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDeksloofconstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalFunderingspalen", getResources().getString(R.string.funderingspalen), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalFunderingspalen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalGrondkerendeConstructie", getResources().getString(R.string.grondkerendeconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKademuurMateriaalGrondkerendeConstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLeuningen", getResources().getString(R.string.leuningen), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKademuurMateriaalLeuningen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalRemmingswerk", getResources().getString(R.string.remmingswerk), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKademuurMateriaalRemmingswerk(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));	
					
				} else if(_beheerObject instanceof brug){
					
					// Brug fields: group and movable-or-fixed lookups, tag data, crossing
					// waterway, load and clearance limits, and the material lookups.
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBrugObjectGroepen(), _baseobject, savetypes.text, String.class, true));
					_datafields.add(new lookupdatafield("Beweegbaar_Vast", getResources().getString(R.string.beweegbaarvast), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBrugBeweegbaarVast(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesBrug(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.kruisendewatergang), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Kruisendewatergang_code", getResources().getString(R.string.code), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Kruisendewatergang_Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, false));
					// The polder level is a Double with a unit hint meaning metres relative to
					// NAP.
					_datafields.add(new datafield("Kruisendewatergang_polderpeil", getResources().getString(R.string.polderpeil), fieldtypes.TEXT, _baseobject, Double.class, "m (t.o.v. NAP)", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoelaatbarebelasting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxBelastingDek", getResources().getString(R.string.dek), fieldtypes.TEXT, _baseobject, Double.class, "kN/m2", false));
					_datafields.add(new datafield("MaxBelastingAslast", getResources().getString(R.string.aslast), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxdoorgangvoertuig), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxDoorgangBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorgangLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorgangHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxdoorvaartafmeting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxDoorvaartHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorvaartBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorvaartDiepte", getResources().getString(R.string.diepte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDraagconstructie", getResources().getString(R.string.draagconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDraagconstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLandhoofden", getResources().getString(R.string.landhoofden), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalLandhoofden(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalTussensteunpunten", getResources().getString(R.string.tussensteunpunten), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalTussensteunpunten(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalBovenbouwconstructie", getResources().getString(R.string.bovenbouwconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalBovenbouwconstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalRemmingswerk", getResources().getString(R.string.remmingswerk), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalRemmingswerk(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalSlijtlaag", getResources().getString(R.string.slijtlaag), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalSlijtlaag(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLeuningen", getResources().getString(R.string.leuningen), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalLeuningen(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof tunnel){
					
					// Tunnel fields, with axle load and size limits and areas in square metres.
					// Its crossing street was already added in the location block.
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTunnelObjectGroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoegestaneaslast), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxAslastBovenVerkeer", getResources().getString(R.string.bovenverkeer), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					_datafields.add(new datafield("MaxAslastOnderdoorgang", getResources().getString(R.string.onderdoorgang), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoegestaanafmeting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxAfmetingBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxAfmetingLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", "", fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Breedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Diameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, String.class, "m", false));
					_datafields.add(new datafield("Wandoppervlakte", getResources().getString(R.string.wandoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					_datafields.add(new datafield("Plafondoppervlakte", getResources().getString(R.string.plafondoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					_datafields.add(new datafield("LaagsteVloerpeil", getResources().getString(R.string.laagstevloerpeil), fieldtypes.TEXT, _baseobject, Double.class, "(t.o.v. NAP)", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDraagconstructie", getResources().getString(R.string.draagconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDraagconstructieTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalWanden", getResources().getString(R.string.wanden), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalWandenTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalVloer", getResources().getString(R.string.vloer), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalVloerTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalVloerafwerking", getResources().getString(R.string.vloerafwerking), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalVloerafwerkingTunnel(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof geluidsscherm){
					
					// Geluidsscherm fields: group, name, count, expected year, tag data, and
					// length, width and height in metres.
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getGeluidsschermObjectGroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));

					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesGeluidsscherm(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Breedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof steiger){
					
					// Steiger fields, with deck and railing groups in metres and kN per square
					// metre, and three material lookups.
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getSteigerObjectGroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesSteiger(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.dek), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("DekBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("DekLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("DekOppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					_datafields.add(new datafield("DekHoogte", getResources().getString(R.string.hoogte_polderpeil), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("DekBelasting", getResources().getString(R.string.maximalebelasting), fieldtypes.TEXT, _baseobject, Double.class, "kN/m\u00B2", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.leuningen), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LeuningLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningSchilderoppervlak", getResources().getString(R.string.schilderoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalHoofdconstructie", getResources().getString(R.string.hoofdconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalHoofdConstructieSteiger(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDekconstructie", getResources().getString(R.string.dekconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDekconstructieSteiger(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLeuning", getResources().getString(R.string.leuning), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalLeuningSteiger(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof overigobject){
					
					// Overigobject takes its top-level groups from getOverigObjectGroepen(null).
					// Like the toestel types, it gets the subgroup lookup when the user setting
					// allows it.
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOverigObjectGroepen(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					// This type shows only BarcodeID under the tag caption, with no transponder
					// location or TransponderID row.
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof ondergrond){
					
					// For ondergrond the name itself is a lookup over the ondergrond types rather
					// than free text.
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondObjectgroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new lookupdatafield("Naam", getResources().getString(R.string.naam), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Leverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP,((objectcontroller) _controller).getTransponderLocatiesOndergrond(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("LaagDikte", getResources().getString(R.string.laagdikte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof kunstwerk){
		
					// Kunstwerk fields: maker and funding data, tag data, artwork and pedestal
					// sizes in millimetres, ondergrond kind, and separate material multi-selects
					// for artwork and pedestal.
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Kunstenaar", getResources().getString(R.string.kunstenaar), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Gelegenheid", getResources().getString(R.string.gelegenheid), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Financiering", getResources().getString(R.string.financiering), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesKunstwerk(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("", getResources().getString(R.string.kunstwerk), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LengteKunstwerk", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("BreedteKunstwerk", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("HoogteKunstwerk", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.sokkel), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LengteSokkel", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("BreedteSokkel", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("HoogteSokkel", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("OndergrondSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalKunstwerk", getResources().getString(R.string.materiaal_kunstwerk), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenKunstwerk(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalSokkel", getResources().getString(R.string.materiaal_sokkel), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenSokkel(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof boom){
					
					lookupdatafield soortField = new lookupdatafield("BoomSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBoomSoorten(), _baseobject, savetypes.text, String.class, false);
					soortField.setIsMoederboekVeld(true);
					_datafields.add(soortField);
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Latijn", getResources().getString(R.string.botanischenaam), fieldtypes.TEXT, _baseobject, String.class, false));
					
					vtainspectiecontroller vtaController = new vtainspectiecontroller(_context, ABSApplication().getApplicationSettings());
					
					_datafields.add(new lookupdatafield("Conditie", getResources().getString(R.string.conditie), fieldtypes.LOOKUP, vtaController.getCondities(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Standplaats", getResources().getString(R.string.standplaats), fieldtypes.LOOKUP, vtaController.getStandplaatsen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Stamdiameter", getResources().getString(R.string.stamdiameter), fieldtypes.LOOKUP, vtaController.getStamdiameters(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Onderhoudtoestand", getResources().getString(R.string.onderhoudtoestand), fieldtypes.LOOKUP, vtaController.getOnderhoudtoestanden(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Levensverwachting", getResources().getString(R.string.levensverwachting), fieldtypes.LOOKUP,  vtaController.getLevensverwachtingen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Kroonstraal", getResources().getString(R.string.kroonstraal), fieldtypes.LOOKUP, vtaController.getKroonstralen(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesBomen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("BoomHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Stadium", getResources().getString(R.string.stadium), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBoomStadiumen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Zorgplicht", getResources().getString(R.string.zorgplicht), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBoomZorgplichten(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof hekwerk){

					// Hekwerk fields: group, supplier, colour, years, length and height, tag data,
					// ondergrond kind and a material multi-select.
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getHekwerkObjectgroepen(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Leverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP, ((objectcontroller) _controller).getHekwerkKleuren(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, false));
					_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesHekwerken(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("OndergrondSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenHekwerk(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		
				} else if(_beheerObject instanceof afvalbak){
					// The remaining types delegate to their builder methods. Camera, cameraset,
					// accessoire and objectief share one short layout.
					createDatafieldsAfvalbak();
				} else if(_beheerObject instanceof peilbuis){
					createDatafieldsPeilbuis();
				} else if(_beheerObject instanceof urilift){
					createDatafieldsUriliften();
				} else if(_beheerObject instanceof verkeersbord) {
					createDatafieldsVerkeersborden();
				} else if(_beheerObject instanceof zwembad) {
					createDatafieldsZwembad();
				} else if(_beheerObject instanceof sportveld) {
					createDatafieldsSportveld();
				} else if(_beheerObject instanceof camera) {
					createDatafieldsCamera();
				} else if(_beheerObject instanceof cameraset) {
					createDatafieldsCameraset();
				} else if(_beheerObject instanceof accessoire) {
					createDatafieldsAccessoire();
				} else if(_beheerObject instanceof objectief) {
					createDatafieldsObjectief();
				} else if(_beheerObject instanceof onkruidobject){
					// Weed objects get the memo row only with full rights (Volledig).
					if(_applicationsettings.GetRechten(_beheerObject.getObjecttype()).equals(rechtentypes.Volledig)){
						_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
						_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					}
				}
			}
		}

        /**
         * Objectief fields: name, group from the OBJECTIEFOBJECTROEP lookup, article number stored
         * as TypeNummer, serial number and the scanned barcode label.
         */
        private void createDatafieldsObjectief()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.OBJECTIEFOBJECTROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        /**
         * Cameraset uses the same layout as objectief, taking its group list from
         * CAMERASETOBJECTGROEP.
         */
        private void createDatafieldsCameraset()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.CAMERASETOBJECTGROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        /**
         * Camera uses the same layout, with groups from CAMERAOBJECTGROEP.
         */
        private void createDatafieldsCamera()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.CAMERAOBJECTGROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        /**
         * Accessoire uses the same layout, with groups from ACCESSOIREOBJECTGROEP.
         */
        private void createDatafieldsAccessoire()
        {
            _datafields.add(new datafield("Naam", ObjectActivity.this.getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new lookupdatafield(
                    "Objectgroep",
                    ObjectActivity.this.getResources().getString(R.string.groep),
                    fieldtypes.LOOKUP,
                    ((objectcontroller)_controller).getLookupTypes(lookuptypes.ACCESSOIREOBJECTGROEP),
                    _baseobject,
                    savetypes.text,
                    String.class,
                    true
            ));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("TypeNummer", ObjectActivity.this.getResources().getString(R.string.artikelnummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Serienummer", ObjectActivity.this.getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("BarcodeID", ObjectActivity.this.getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
        }

        /**
         * Links dependent spinners: a gemeente choice reloads plaatsen, a plaats choice reloads
         * wijken, and a group choice reloads subgroups. The spinner that fired is found by
         * comparing it with each stored field's edit view, and at most one branch runs per call.
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
            // Lookup naar plaatsen...
            String selectedItem;
            // The spinner text is matched case-insensitively, in the default locale, against the
            // field's options to find the option's id. For example, choosing "noord" matches an
            // option whose text is "Noord" and takes its id.
            if (lookupdatafieldgemeente != null && adapterView.equals(lookupdatafieldgemeente.getEditView()))
            {
                selectedItem = adapterView.getSelectedItem().toString();
                // Zonder overeenkomende waarde wordt de geselecteerde tekst zelf gebruikt
                String id = selectedItem;
                List<baseobject> baseobjecten = lookupdatafieldgemeente.getBaseObjecten();
                if (baseobjecten != null)
                    for (baseobject object : baseobjecten)
                        if (object.toString().toUpperCase(Locale.getDefault()).equals(selectedItem.toUpperCase(Locale.getDefault()))) {
                            // The loop stops at the first match. A match whose id is -1 turns into
                            // null.
                            id = String.valueOf(object.getId());
                            if (id.equals("-1")) // Default waarde
                                id = null;
                            break;
                        }

                // The plaats spinner is refilled with the chosen gemeente's plaatsen. A null
                // gemeente id gives an empty list, so choosing the placeholder clears plaats.
                Spinner spinner = (Spinner) lookupdatafieldplaats.getEditView();
                Integer gemeenteId = basefactory.ConvertToInt(id);
                baseobjecten = gemeenteId != null ? ((objectcontroller)_controller).getPlaatsen(gemeenteId) : new ArrayList<baseobject>();
                updateDatasource(
                        spinner,
                        baseobjecten,
                        false,
                        lookupdatafieldplaats
                );
                // The field's option list is replaced after the spinner, so the next plaats choice
                // is matched against these new options.
                lookupdatafieldplaats.setBaseObjecten(baseobjecten);
            }
            else
            // Lookup naar wijken...
            if (lookupdatafieldplaats != null && adapterView.equals(lookupdatafieldplaats.getEditView()))
            {
                // Same matching as the gemeente branch, applied to the plaats options.
                selectedItem = adapterView.getSelectedItem().toString();
                // Zonder overeenkomende waarde wordt de geselecteerde tekst zelf gebruikt
                String id = selectedItem;
                List<baseobject> baseobjecten = lookupdatafieldplaats.getBaseObjecten();
                if (baseobjecten != null)
                    for (baseobject object : baseobjecten)
                        if (object.toString().toUpperCase(Locale.getDefault()).equals(selectedItem.toUpperCase(Locale.getDefault())))
                        {
                            id = String.valueOf(object.getId());
                            if (id.equals("-1")) // Default waarde
                                id = null;
                            break;
                        }


                Spinner spinner = (Spinner) lookupdatafieldwijk.getEditView();
                Integer plaatsId = basefactory.ConvertToInt(id);
                // The chosen plaats's wijken replace the wijk options. A null plaats id empties
                // the wijk spinner.
                baseobjecten = plaatsId != null ? ((objectcontroller)_controller).getWijken(plaatsId) : new ArrayList<baseobject>();
                updateDatasource(
                        spinner,
                        baseobjecten,
                        false,
                        lookupdatafieldwijk
                );
                lookupdatafieldwijk.setBaseObjecten(baseobjecten);
            }
            else
            // Lookup naar toestelgroep/toestelsubgroep...
            if (lookupdatafieldobjectgroep != null && adapterView.equals(lookupdatafieldobjectgroep.getEditView()))
            {
                // Group choice: the same matching finds the group's id, which drives both the name
                // default and the subgroup list.
                selectedItem = adapterView.getSelectedItem().toString();
                // Zonder overeenkomende waarde wordt de geselecteerde tekst zelf gebruikt
                String id = selectedItem;
                List<baseobject> baseobjecten = lookupdatafieldobjectgroep.getBaseObjecten();
                if (baseobjecten != null)
                    for (baseobject object : baseobjecten)
                        if (object.toString().toUpperCase(Locale.getDefault()).equals(selectedItem.toUpperCase(Locale.getDefault())))
                        {
                            id = String.valueOf(object.getId());
                            if (id.equals("-1")) // Default waarde
                                id = null;
                            break;
                        }

                // For street furniture, a real group choice becomes the name, but only while the
                // name is still empty. A name already typed is never overwritten.
                if (lookupdatafieldobjectgroep.getBaseobject() instanceof straatmeubilair)
                {
                    String naam = adapterView.getSelectedItem().toString();
                    baseobject obj = lookupdatafieldobjectgroep.getBaseobject();
                    if (! naam.equals("[Selecteer een waarde]") && obj.getNaam().equals(""))
                    {
                        obj.setNaam(naam);
                        notifyDataSetChanged();
                    }
                }

                // Subgroups are reloaded only when the subgroup field exists, which happens when
                // the user setting allows it.
                if (lookupdatafieldsubobjectgroep != null)
                {
                    Spinner spinner = (Spinner) lookupdatafieldsubobjectgroep.getEditView();;
                    baseobjecten = null;
                    // Integer.valueOf needs the matched numeric id. Each of the four types asks
                    // for its own subgroups under that id. Any other type, or a null id, leaves
                    // the list null.
                    if (id != null)
                    {
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof speeltoestel)
                            baseobjecten = ((objectcontroller)_controller).getToestelgroepen(Integer.valueOf(id));
                        else
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof sporttoestel)
                            baseobjecten = ((objectcontroller)_controller).getToestelgroepenSporttoestel(Integer.valueOf(id));
                        else
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof gymtoestel)
                            baseobjecten = ((objectcontroller)_controller).getToestelgroepenGymtoestel(Integer.valueOf(id));
                        else
                        if (lookupdatafieldobjectgroep.getBaseobject() instanceof overigobject)
                            baseobjecten = ((objectcontroller)_controller).getOverigObjectGroepen(Integer.valueOf(id));
                    }
                    // A null list leaves the subgroup spinner as it was, unlike the plaats and
                    // wijk branches, which clear it.
                    if (baseobjecten != null)
                    {
                        updateDatasource(
                                spinner,
                                baseobjecten,
                                false,
                                lookupdatafieldsubobjectgroep
                        );
                        lookupdatafieldsubobjectgroep.setBaseObjecten(baseobjecten);
                    }
                }
            }
        }


        /**
         * Rebuilds a spinner's options as the sorted texts of the given objects and puts back the
         * field's current value when one of them matches. The callers above always pass false for
         * addMissing, so no prompt is added.
         */
        private void updateDatasource(Spinner spinner, List<baseobject> baseobjects, boolean addMissing, lookupdatafield field)
        {
            // Change recording is switched off while the spinner is refilled. It is restored to
            // its earlier state, not forced to true, so a field that was already off stays off.
            boolean oldvalue = field.getRecordChanges();
            field.setRecordChanges(false); // We kunnen de velden al gelinkt hebben...
            // The current value is read from the object before the adapter changes, so it can be
            // selected again afterwards.
            Object value = datafieldhelper.getFieldValue(field.getBaseobject(), field);
            List<String> names = new ArrayList<String>();

            for(baseobject baseobject : baseobjects)
                names.add(baseobject != null ? baseobject.toString() : null);

            // Sorting uses natural string order, which cannot compare a null text, so every object
            // in the list must be non-null. Sorting changes the display order only, and ids are
            // found again by matching text in onItemSelected.
            Collections.sort(names);

            // Eventueel prompt toevoegen
            if (addMissing)
                names.add(0, ObjectActivity.this.getResources().getString(R.string.selecteer));

            // A plain Android spinner adapter over the texts replaces the old one, with the
            // standard dropdown layout for the open list.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // Every option equal to the stored value's text is selected in turn, so the last
            // duplicate wins. If none matches, the spinner keeps the position the new adapter
            // starts at.
            if (value != null)
                for (int j = 0; j < names.size(); ++j)
                    if (names.get(j).equals(value.toString()))
                        spinner.setSelection(j);

            // The saved recording state is restored only after the new adapter and selection are
            // in place.
            field.setRecordChanges(oldvalue);
        }
    }
    //endregion

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

            /**
             * The public no-argument constructor lets Android recreate the fragment itself after a
             * configuration change.
             */
            public PlaceholderFragment() {
        }

        /**
         * Android calls this when the fragment needs its view. The layout is inflated without
         * attaching it to the container, because the framework adds the returned view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_object, container, false);

            // The view is bound before it is returned, so the list and buttons are set up by the
            // time it appears.
            buildView(rootView);
            return rootView;
        }

        /**
         * Binding is delegated to the host activity, which holds the ids from the intent.
         */
        private void buildView(View rootView) {

            // The cast requires the fragment to be hosted by ObjectActivity. Any other host would
            // throw ClassCastException.
            ObjectActivity parent = (ObjectActivity)getActivity();
            parent.bindView(rootView);
        }
    }
}
