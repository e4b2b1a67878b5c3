/*
 * Lets the user record a new tree together with its location: the street, the chosen tree type and
 * the current position become a location record plus a tree object. On start, the hosted fragment
 * inflates the form and calls bindView, which loads or creates the location and attaches an
 * adapter. The adapter fills the municipality, place and district spinners in cascade and also
 * receives GPS updates that prefill the address. Saving copies the edited values into the
 * location, reuses or stores that location, creates a tree linked to it, closes this screen and
 * opens the tree's object screen for an inspection.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.datafieldhelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.locatiecontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.locationInfo;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.helpers.savetypes;
import nl.norsalix.abs_app_core.repository.moederboekrepository;
import nl.norsalix.abs_app_core.factory.basefactory;

public class BoomLocatieActivity extends Activity {


    /**
     * Created in bindView and used by the save handler, so saving before binding has run would
     * fail on a null controller.
     */
    private locatiecontroller _controller;

    private ListView _listview;
    private locatiedataadapter _arrayAdapter;


    /**
     * Set only from the SPEELPLEK_ID extra; it stays null when the activity is started without
     * extras, and bindView then asks the controller for a location with a null id.
     */
    private Integer _speelplekId = null;
    private speelplek _speelplek;

    private boolean isNewSpeelplek = false;

    Button btnOpslaan;

    /**
     * In dev mode StrictMode logs any leaked SQLite cursor or closable object and then kills the
     * process, so such leaks show up at once while testing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boom_locatie);

        if(constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
        }

        logger _logger = new logger(getApplicationContext());
        _logger.simpleHeader("Start locatie");

        // The SPEELPLEK_ID extra is expected as a numeric string; Integer.parseInt throws for any
        // other value.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            _speelplekId = Integer.parseInt( extras.getString("SPEELPLEK_ID"));
        }

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding it again would bind the form twice.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }
    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    /**
     * Writes each field's edit view back into _speelplek before anything is read from it; fields
     * whose edit view is null are skipped.
     */
    public void btnOpslaan_Clicked(View v) {
        for(datafield selectedDatafield: this._arrayAdapter.getDataFields()){
            View editView = selectedDatafield.getEditView();
            if(editView != null){
                datafieldhelper.setObjectValue(_speelplek, selectedDatafield, editView,ABSApplication().getApplicationSettings());
            }
        }

        // Straat captures the text from the Naam field before the location's name is replaced by
        // its street below. Aanduiding holds the selected type number as a moederboek id; "0" or
        // an empty value means no type was chosen.
        moederboek boom = null;
        String Straat = _speelplek.getNaam();
        String Aanduiding = _speelplek.getAanduiding();
        if(!Aanduiding.equals("0") && !Aanduiding.equals("")){
            moederboekrepository _moederboekrepository = new moederboekrepository(this, ABSApplication().getApplicationSettings());
            boom = (moederboek) _moederboekrepository.get(Integer.valueOf( Aanduiding));
        }

        objecttypes objecttype;
        // The moederboek id was only needed for the lookup above, so it is cleared from the
        // location before saving.
        _speelplek.setAanduiding("");
        _speelplek.setModule(ABSApplication().getApplicationSettings().getModule().getId());
        if(ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("SPELEN")){
            objecttype = objecttypes.SPEELPLEK;
            _speelplek.setTypeId(objecttype.getId());
            _speelplek.setObjecttype(objecttype);
        }else if(ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("SPORT")) {
            objecttype = objecttypes.GYMZAAL;
            _speelplek.setTypeId(objecttype.getId());
            _speelplek.setObjecttype(objecttype);
        }else if(ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("BOMEN")) {
            objecttype = objecttypes.BOOMLOCATIE;
            _speelplek.setTypeId(objecttype.getId());
            _speelplek.setObjecttype(objecttype);
        }else if(ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("STRAATMEUBILAIR")){
            objecttype = ABSApplication().getApplicationSettings().getLocatieObjecttype();
            _speelplek.setTypeId(objecttype.getId());
            _speelplek.setObjecttype(objecttype);
        }else if(ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("VERKEER")){
            objecttype = ABSApplication().getApplicationSettings().getLocatieObjecttype();
            _speelplek.setTypeId(objecttype.getId());
            _speelplek.setObjecttype(objecttype);
        }

        // Whatever the module branches above picked, these lines set the stored type to
        // BOOMLOCATIE and set the name to the street, and the code is then drawn for that type.
        _speelplek.setTypeId(objecttypes.BOOMLOCATIE.getId());
        _speelplek.setObjecttype(objecttypes.BOOMLOCATIE);
        _speelplek.setNaam(_speelplek.getStraat());
        _speelplek.setCode(_controller.getNextCode( _speelplek.getObjecttype()));

        // The chosen address is remembered in the application settings.
        ABSApplication().getApplicationSettings().setGemeente(_speelplek.getGemeente());
        ABSApplication().getApplicationSettings().setPlaats(_speelplek.getPlaats());
        ABSApplication().getApplicationSettings().setWijk(_speelplek.getWijk());
        ABSApplication().getApplicationSettings().setStraat(_speelplek.getStraat());

        // Looks for an existing location that matches the edited one; a result of 0 means none was
        // found. In that case the new location is saved and its id is used; otherwise the existing
        // record is reloaded, so the tree is attached to it and no duplicate is stored.
        int speelplekId = _controller.getSpeelplek(_speelplek);
        if(speelplekId == 0){
            _controller.saveLocatie(_speelplek);
            speelplekId = _speelplek.getId();
        }else{
            _speelplek = _controller.getSpeelplek(speelplekId);
        }

        // Without a moederboek the tree takes its name and species from the typed Naam text; with
        // one it copies the type number, species, object group and scientific name from that
        // record.
        boom _boom = new boom();
        _boom.setActief(1);
        if(boom == null){
            _boom.setNaam(Straat);
            _boom.setBoomSoort(Straat);
        }else{
            _boom.setMoederboekId(boom.getId());
            _boom.setMoederboek(boom);
            _boom.setNaam(boom.getNaam());
            _boom.setTypeNummer(boom.getTypeNummer());
            _boom.setBoomSoort(boom.getBoomsoort());
            _boom.setObjectgroep(boom.getObjectgroep());
            _boom.setBoomsoortWetenschap(boom.getBoomsoortWetenschap());
        }
        _boom.setGemeente(_speelplek.getGemeente());
        _boom.setPlaats(_speelplek.getPlaats());
        _boom.setWijk(_speelplek.getWijk());
        _boom.setStraat(_speelplek.getStraat());

        // The tree number is the same value as its code, and the tree inherits the address and
        // coordinates of the location it belongs to.
        _boom.setCode(_controller.getNextCode(objecttypes.BOOM));
        _boom.setBoomnummer(_boom.getCode());
        _boom.setSpeelplek_id(_speelplek.getId());
        _boom.setLat(_speelplek.getLat());
        _boom.setLong(_speelplek.getLong());
        _boom.setId(_controller.getNextId());
        _boom.setControleBoompuntKaart("Boompunt toegevoegd");
        _controller.saveObject(_boom, objecttypes.BOOM.getId());

            // The form is closed before the tree's object screen opens, so back navigation from
            // that screen does not return to this form.
            this.finish();

            intentManager _intentManager = new intentManager();
            _intentManager.startObjectActivity(navigationDirection.forward, this, _boom.getId(), objecttypes.BOOM.getId(), speelplekId, 0, "", 0, inspectietypes.VTAINSPECTIE );

    }

    /**
     * Called from the fragment's onCreateView or from onResume; it creates the controller, loads
     * the location and attaches the adapter. When no location exists for _speelplekId, a blank one
     * gets the next free id and the code "Nieuw".
     */
    public void bindView(View rootview){
        isNewSpeelplek = false;
        // The save button is found under the btnVorige id in the fragment layout.
        btnOpslaan = rootview.findViewById(R.id.btnVorige);
        _listview = rootview.findViewById(R.id.listView1);


        _controller = new locatiecontroller(this, ABSApplication().getApplicationSettings());
        _speelplek = _controller.getSpeelplek(_speelplekId);

        if (_speelplek == null) {
            _speelplek = new speelplek();
            _speelplek.setId(_controller.getNextSpeelplekId());
            _speelplek.setCode("Nieuw");
            isNewSpeelplek = true;
        }

        // The location's id is stored as the last item id even while it is still unsaved.
        ABSApplication().getApplicationSettings().setLastItemId(_speelplek.getId());
        _arrayAdapter =new locatiedataadapter(_speelplek, _controller, this, ABSApplication().getApplicationSettings());
        _listview.setAdapter(_arrayAdapter);

        // Users without full rights on the location's object type never see the save button; a new
        // location has no object type yet, so this check is skipped for it.
        if(_speelplek.getObjecttype() != null) {
            rechtentypes rechten = ABSApplication().getApplicationSettings().GetRechten(_speelplek.getObjecttype());
            if (!rechten.equals(rechtentypes.Volledig)) {
                if(btnOpslaan != null) {
                    btnOpslaan.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Shows the save button only when municipality, place and street are all non-empty and the
     * user has full rights on the object type. For example, with a municipality and a place set
     * but an empty street the button stays hidden; the district does not affect the result.
     */
    public void shopButtonOpslaan(){

        boolean showSave = true;

        if(_speelplek.getGemeente() == null || _speelplek.getGemeente().equals("")) {
            showSave = false;
        }

        if(_speelplek.getPlaats() == null || _speelplek.getPlaats().equals("")) {
            showSave = false;
        }

        if(_speelplek.getWijk() == null || _speelplek.getWijk().equals("")) {
            // Wijk is not required for saving
        }

        if(_speelplek.getStraat() == null || _speelplek.getStraat().equals("")) {
            showSave = false;
        }

        if(_speelplek.getObjecttype() != null) {
            rechtentypes rechten = ABSApplication().getApplicationSettings().GetRechten(_speelplek.getObjecttype());
            if (!rechten.equals(rechtentypes.Volledig)) {
                showSave = false;
            }
        }

        if(showSave){
            btnOpslaan.setVisibility(View.VISIBLE);
        }else {
            btnOpslaan.setVisibility(View.GONE);
        }
    }

    /**
     * Form adapter for the location. It registers itself for location updates in its constructor,
     * so the first GPS result can prefill the address while the form is already on screen.
     */
    public class locatiedataadapter extends basedataadapter implements LocationChangedListener  {

        private lookupdatafield lookupdatafieldgemeente;
        private lookupdatafield lookupdatafieldplaats;
        private lookupdatafield lookupdatafieldwijk;
        private lookupdatafield lookupdatafieldstraat;
        private final currentLocationHelper _currentLocationHelper = new currentLocationHelper();

        public locatiedataadapter(speelplek speelplek, locatiecontroller controller, Context context, applicationsettings applicationSettings) {
            super(speelplek, controller, context, applicationSettings, false, false);
            _currentLocationHelper.addLocationChangedListener(this);

            _currentLocationHelper.getLocationInfo();
        }

        /**
         * Builds the fields in display order: municipality, place, district, street, a tree
         * species picker, the Naam text and the type number lookup. Place and district start with
         * empty lists and are filled later by the spinner cascade, and the street suggestions come
         * from location updates.
         */
        @Override
        public void fillDatafields() {
            _datafields.clear();


            lookupdatafieldgemeente = new lookupdatafield("Gemeente", BoomLocatieActivity.this.getResources().getString(R.string.gemeente), fieldtypes.LOOKUP, ((locatiecontroller)_controller).getGemeentes(),  _baseobject, savetypes.text, String.class, false);
            lookupdatafieldplaats = new lookupdatafield("Plaats", BoomLocatieActivity.this.getResources().getString(R.string.plaats), fieldtypes.LOOKUP, new ArrayList<baseobject>(),  _baseobject, savetypes.text, String.class, false);
            lookupdatafieldwijk = new lookupdatafield("Wijk", BoomLocatieActivity.this.getResources().getString(R.string.wijk), fieldtypes.LOOKUP, new ArrayList<baseobject>(),  _baseobject, savetypes.text, String.class, false);
            lookupdatafieldstraat = new lookupdatafield("Straat", BoomLocatieActivity.this.getResources().getString(R.string.straat), fieldtypes.LOOKUPTEXT, new ArrayList<baseobject>(),  _baseobject, savetypes.text, String.class,false, 1);

            _datafields.add(lookupdatafieldgemeente);
            _datafields.add(lookupdatafieldplaats);
            _datafields.add(lookupdatafieldwijk);
            _datafields.add(lookupdatafieldstraat);
            _datafields.add(new datafield("", BoomLocatieActivity.this.getResources().getString(R.string.selecteerboomsoort), fieldtypes.UNKNOWNBOOM, _baseobject, String.class, false));
            _datafields.add(new datafield("Naam", BoomLocatieActivity.this.getResources().getString(R.string.soort), fieldtypes.TEXT, _baseobject, String.class, false));
            // Saved by value rather than as text, so the location's Aanduiding receives the id of
            // the chosen type number; the save handler reads it back as a moederboek id.
            _datafields.add(new lookupdatafield("Aanduiding", BoomLocatieActivity.this.getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((locatiecontroller)_controller).getTypeNummers(objecttypes.BOOM), _baseobject, savetypes.value, String.class, false));
        }

        /**
         * The spinner shows only display text, so its selection is matched case-insensitively
         * against the toString of each loaded item to get that item's id. An id of -1 marks the
         * placeholder entry and becomes null, and the next spinner then gets an empty list.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if(parent.equals(lookupdatafieldgemeente.getEditView())){
                String selectedValue = parent.getSelectedItem().toString();
                List<baseobject> _baseobjects = ((lookupdatafield)lookupdatafieldgemeente).getBaseObjecten();
                if(_baseobjects != null) {
                    for (baseobject _baseobject : _baseobjects) {
                        if (_baseobject.toString().toUpperCase(Locale.getDefault()).equals(selectedValue.toUpperCase(Locale.getDefault()))) {
                            selectedValue = String.valueOf(_baseobject.getId());

                            if (selectedValue.equals("-1"))
                                selectedValue = null;


                            break;
                        }
                    }
                }

                // A new municipality reloads the place spinner without a "select" entry, and the
                // new list is stored on the field so the next lookup matches against it.
                Spinner _spinner = (Spinner) lookupdatafieldplaats.getEditView();
                Integer gemeenteId = basefactory.ConvertToInt(selectedValue);
                List<baseobject> _items = gemeenteId != null ? ( (locatiecontroller)_controller).getPlaatsen(gemeenteId) : new ArrayList<baseobject>();
                updateDatasource(_spinner, _items, false, lookupdatafieldplaats);
                lookupdatafieldplaats.setBaseObjecten(_items);

            }else if(parent.equals(lookupdatafieldplaats.getEditView())){
                String selectedValue = parent.getSelectedItem().toString();
                List<baseobject> _baseobjects = ((lookupdatafield)lookupdatafieldplaats).getBaseObjecten();
                if(_baseobjects != null) {

                    for (baseobject _baseobject : _baseobjects) {
                        if (_baseobject.toString().toUpperCase(Locale.getDefault()).equals(selectedValue.toUpperCase(Locale.getDefault()))) {
                            selectedValue = String.valueOf(_baseobject.getId());
                            if (selectedValue.equals("-1"))
                                selectedValue = null;
                            break;

                        }
                    }
                }

                // A new place reloads the district spinner with a leading "select" entry.
                Spinner _spinner = (Spinner) lookupdatafieldwijk.getEditView();
                Integer plaatsId = basefactory.ConvertToInt(selectedValue);
                List<baseobject> _items = plaatsId != null ? ( (locatiecontroller)_controller).getWijken(plaatsId) : new ArrayList<baseobject>();
                updateDatasource(_spinner, _items, true, lookupdatafieldwijk);
                lookupdatafieldwijk.setBaseObjecten(_items);


            }

            // The save button is checked again after every selection, including spinners outside
            // the cascade.
            shopButtonOpslaan();

        }

        /**
         * Replaces a spinner's items without the change being written back into the object. Change
         * recording is turned off while the adapter is swapped and restored afterwards, and the
         * current field value is read first so it can be selected again.
         */
        private void updateDatasource(Spinner _spinner, List<baseobject> _baseobjects, boolean showSelectItem, lookupdatafield _datafield){
            boolean recordChanges = _datafield.getRecordChanges();
            _datafield.setRecordChanges(false);
            Object _selectedItem = datafieldhelper.getFieldValue(_datafield.getBaseobject(), _datafield);
            List<String> strings = new ArrayList<>();
            for(baseobject _baseobject: _baseobjects ){
                strings.add(_baseobject != null ? _baseobject.toString() : null);
            }
            // The names are sorted before the "select" entry is placed at index 0, so the
            // placeholder always stays first.
            Collections.sort(strings);

            if(showSelectItem)
                strings.add(0,BoomLocatieActivity.this.getResources().getString(R.string.selecteer));

            // create adapter
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(_spinner.getContext(), android.R.layout.simple_spinner_item, strings);

            // set the view for the Drop down list
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            _spinner.setAdapter(adapter1);

            // The previous value is selected again by comparing text with the final list, so the
            // index already includes the "select" entry. If several entries match, the last one
            // stays selected.
            if(_selectedItem != null){
                for(int i = 0; i < strings.size(); i++){
                    String name = strings.get(i);
                    if(name.equals(_selectedItem.toString()))
                        _spinner.setSelection(i);
                }
            }
            _datafield.setRecordChanges(recordChanges);
        }

        /**
         * Scanning stops at the first event that has location info, so the address is filled in
         * once and later GPS fixes do not overwrite the user's changes. Latitude and longitude are
         * stored as strings.
         */
        @Override
        public void locationChanged(LocationChangedEvent event) {
            if(event.getLocationInfo() != null) {
                _currentLocationHelper.stopScanning();
                locationInfo _locationInfo = event.getLocationInfo();
                ((speelplek)_baseobject).setGemeente(_locationInfo.getGemeente());
                ((speelplek)_baseobject).setPlaats(_locationInfo.getPlaats());
                ((speelplek)_baseobject).setStraat(_locationInfo.getStraat());

                _baseobject.setLat(String.valueOf(_locationInfo.getLat()));
                _baseobject.setLong(String.valueOf(_locationInfo.getLon()));

                // The street suggestions are replaced by the streets reported near the current
                // position.
                lookupdatafieldstraat.getBaseObjecten().clear();
                for(String _straat:_locationInfo.getStraten()){
                    baseobject _item = new baseobject();
                    _item.setNaam(_straat);
                    lookupdatafieldstraat.getBaseObjecten().add(_item);
                }


                // Redraws the fields so they show the new address values.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * A public no-argument constructor lets the system recreate the fragment after a
         * configuration change.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Binding is handed to the host activity, so this fragment works only inside
            // BoomLocatieActivity.
            View rootview = inflater.inflate(R.layout.fragment_locatie, container, false);
            buildView(rootview);

            return rootview;
        }

        private void buildView(View rootview) {
            ((BoomLocatieActivity)getActivity()).bindView(rootview);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.locatie, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        intentManager _intentManager;
        // Logout opens the login screen with backward navigation, while sync and help open their
        // screens with forward navigation; unknown items fall through to the default handling.
        switch (item.getItemId()) {
            case R.id.btnUitloggen:
                _intentManager = new intentManager();
                _intentManager.startLoginActivity(navigationDirection.backward, this);
                break;
            case R.id.btnSync:
                _intentManager = new intentManager();
                _intentManager.startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnHelp:
                _intentManager = new intentManager();
                _intentManager.startSupportActivity(navigationDirection.forward, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A null adapter means the fragment has not bound the form yet. In that case the form is
        // bound against the whole window's view tree, so the ids are looked up across the full
        // screen.
        if (_arrayAdapter == null) {
            View rootView = getWindow().getDecorView().getRootView();
            bindView(rootView);
        }
    }
}
