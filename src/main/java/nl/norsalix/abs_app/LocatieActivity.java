/*
 * Edits one location record as a list of data fields, either loaded by the id passed in the
 * launching intent or created new when the controller finds none. onCreate reads that id and adds
 * the fragment. The fragment's view inflation and every onResume call bindView, which rebuilds the
 * controller, the record and the adapter. Saving stamps the module and an object type chosen from
 * the module name, saves through the controller, remembers the id as last item, then opens the map
 * screen or returns to the list. The inner adapter defines the fields, chains gemeente to plaats
 * to wijk lookups, and can fill address fields from a location event.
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
import nl.norsalix.abs_app_core.domain.locationInfo;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.helpers.savetypes;
import nl.norsalix.abs_app_core.factory.basefactory;

public class LocatieActivity extends Activity {

    private locatiedataadapter _arrayAdapter;
    private speelplek _speelplek;
    private ListView _listview;
    private locatiecontroller _controller;
    /**
     * Stays null when the intent carries no extras; bindView then gets whatever getSpeelplek
     * returns for null, and a null result is handled as a new record.
     */
    private Integer _speelplekId = null;
    /**
     * Set by bindView and read at save time, so only a record created in the current bind can lead
     * to the map screen.
     */
    private boolean isNewSpeelplek = false;

    /**
     * The cast requires the manifest's application class to be ABSApplication, otherwise a
     * ClassCastException is thrown.
     */
    public ABSApplication ABSApplication()
    {
       return (ABSApplication) this.getApplication();
    }


    public void btnOpslaan_Clicked(View v)
    {
        _arrayAdapter.getDataFields();
        _speelplek.getNaam();
        _speelplek.getNaam();
        // The module id is set before the type branches, so it is stored whatever the module name
        // is.
        _speelplek.setModule(ABSApplication().getApplicationSettings().getModule().getId());

        // Module names are upper-cased with the default locale before comparison. A name matching
        // none of the five branches leaves the record's type id and object type as they were.
        if (ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("SPELEN"))
        {
            _speelplek.setTypeId(objecttypes.SPEELPLEK.getId());
            _speelplek.setObjecttype(objecttypes.SPEELPLEK);
        }
        else if (ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("SPORT"))
        {
            // In the SPORT module the type is gymzaal only when the user has selected that object
            // type; every other case becomes sportpark.
            if (ABSApplication().getApplicationSettings().IsGebruikerObjectGeselecteerd(objecttypes.GYMZAAL))
            {
                _speelplek.setTypeId(objecttypes.GYMZAAL.getId());
                _speelplek.setObjecttype(objecttypes.GYMZAAL);
            }
            else
            {
                _speelplek.setTypeId(objecttypes.SPORTPARK.getId());
                _speelplek.setObjecttype(objecttypes.SPORTPARK);
            }

        }
        else if (ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("BOMEN"))
        {
            _speelplek.setTypeId(objecttypes.BOOMLOCATIE.getId());
            _speelplek.setObjecttype(objecttypes.BOOMLOCATIE);
        }
        else if (ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("STRAATMEUBILAIR"))
        {
            // STRAATMEUBILAIR and VERKEER do not fix a type here but take the location object type
            // stored in the settings.
            objecttypes type = ABSApplication().getApplicationSettings().getLocatieObjecttype();
            _speelplek.setTypeId(type.getId());
            _speelplek.setObjecttype(type);
        }
        else if (ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("VERKEER"))
        {
            objecttypes type = ABSApplication().getApplicationSettings().getLocatieObjecttype();
            _speelplek.setTypeId(type.getId());
            _speelplek.setObjecttype(type);
        }

        // Both navigation flags are read before saving, and are combined with isNewSpeelplek after
        // the save.
        boolean viaKaart = ABSApplication().getApplicationSettings().getViaKaartNavigatie();
        boolean hasGIS = ABSApplication().getApplicationSettings().getModule().hasLocations();

        _controller.saveLocatie(_speelplek);
        // The id is read back from the record after saveLocatie, so whatever id the save leaves on
        // the object is the one remembered and passed on.
        _speelplekId = _speelplek.getId();

        new logger(getApplicationContext()).simpleHeader("Save Locatie");
        new logger(getApplicationContext()).simpleObject(_speelplek);

        // Stores the saved id as last item so the list screen's page loader can scroll to it and
        // clear it afterwards.
        ABSApplication().getApplicationSettings().setLastItemId(_speelplek.getId());
        // The map screen opens only for a record created in this bind, with via-map navigation on
        // and a module that has locations; the id is passed twice, along with the type id and two
        // zeros. Every other case goes back to the list.
        if (viaKaart && hasGIS && isNewSpeelplek) {
            new intentManager().startMapShapeActivity(navigationDirection.forward, this, fototypes.LOCATIE, _speelplek.getId(), _speelplek.getId(), _speelplek.getTypeId(), 0, 0);
        } else {
            new intentManager().startLocatiesActivity(navigationDirection.backward, this);
        }
    }

    /**
     * Called both from the fragment when its view is inflated and from onResume, so controller,
     * record and adapter are rebuilt from storage each time and unsaved edits in the old adapter
     * are dropped.
     */
    public void bindView(View view)
    {
        // Reset first so a record loaded in this pass is never treated as new because of an
        // earlier bind.
        isNewSpeelplek = false;
        _listview = (ListView) view.findViewById(R.id.listView1);
        _controller = new locatiecontroller(this, ABSApplication().getApplicationSettings());
        _speelplek = _controller.getSpeelplek(_speelplekId);

        // No stored record: a fresh one gets the controller's next id and the code "Nieuw", and is
        // marked new for the save step.
        if (_speelplek==null) {
            _speelplek = new speelplek();
            _speelplek.setId(_controller.getNextSpeelplekId());
            _speelplek.setCode("Nieuw");
            isNewSpeelplek = true;
        }

        // The last item id is recorded on every bind, not only on save.
        ABSApplication().getApplicationSettings().setLastItemId(_speelplek.getId());

        _arrayAdapter = new locatiedataadapter(_speelplek, _controller, this, ABSApplication().getApplicationSettings());
        _listview.setAdapter(_arrayAdapter);

        // Only a record with an object type is checked; one without a type keeps the button
        // visible.
        if (_speelplek.getObjecttype() != null)
        {
            // indien geen volledige rechten, dan mag gewone gebruiker geen object opslaan
            if (!(ABSApplication().getApplicationSettings().GetRechten(_speelplek.getObjecttype()).equals(rechtentypes.Volledig)))
            {
                Button btn = (Button) view.findViewById(R.id.btnVorige);
                // The button is looked up in the view passed in, which may not contain it, hence
                // the null check.
                if (btn != null)
                {
                    btn.setVisibility(View.GONE);
                }
            }
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // In dev mode StrictMode kills the process (penaltyDeath) when a leaked SQLite or
        // closeable object is detected, after logging it.
        if (constants.devMode) {
            // dev mode toevoegen om leaks in het scherm te zien..
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_locatie);


        logger l = new logger(getApplicationContext());
        l.simpleHeader("Start locatie");
        // get id from previous activity:
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The id travels as a string extra; Integer.parseInt throws NumberFormatException when
            // it is missing or not numeric.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
        }

	    // The fragment is added only on first creation; after recreation the FragmentManager
	    // restores it, and adding again would duplicate it.
	    if (savedInstanceState == null) {
	        getFragmentManager().beginTransaction()
	                .add(R.id.container, new PlaceholderFragment())
	                .commit();
	    }
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        View view = this.getWindow().getDecorView();
        view = view.getRootView();

        // Passes the window's root view; its findViewById searches every descendant, including the
        // fragment's list.
        bindView(view);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.locatie, menu);
	    return true;
	}

	/**
	 * Each handled item starts another screen and the method still returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle action bar item clicks here.
	    switch (item.getItemId()) {
            case R.id.btnSync:
                new intentManager().startSyncActivity(navigationDirection.forward, this);
                break;
        case R.id.btnUitloggen:
            new intentManager().startLoginActivity(navigationDirection.backward, this);
	            break;
            case R.id.btnHelp:
                new intentManager().startSupportActivity(navigationDirection.forward, this);
            break;
	    }
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The framework recreates fragments through this public no-argument constructor.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_locatie, container, false);

            buildView(rootView);
            return rootView;
        }

        /**
         * Casts the host, so the fragment can only be hosted by LocatieActivity.
         */
        private void buildView(View view)
        {
            ((LocatieActivity)getActivity()).bindView(view);
        }

    }

    /**
     * Binds a speelplek's fields to the list and keeps the four address lookups in fields so the
     * selection handler and the location callback can update their option lists.
     */
    public class locatiedataadapter extends basedataadapter implements LocationChangedListener {
        currentLocationHelper _currentLocationHelper;
        private lookupdatafield lookupdatafieldgemeente;
        private lookupdatafield lookupdatafieldplaats;
        private lookupdatafield lookupdatafieldwijk;
        private lookupdatafield lookupdatafieldstraat;

        /**
         * Only an event carrying location info is used. Scanning stops at the first such event, so
         * later position changes do not overwrite what the user edits.
         */
        @Override
        public void locationChanged(LocationChangedEvent e) {
            if (e.getLocationInfo()!=null) {
                // stop subscribing to the event:
                _currentLocationHelper.stopScanning();
                locationInfo locatie = e.getLocationInfo();

                ((speelplek)this._baseobject).setGemeente(locatie.getGemeente());
                ((speelplek)this._baseobject).setPlaats(locatie.getPlaats());
                ((speelplek)this._baseobject).setStraat(locatie.getStraat());
                ((speelplek)this._baseobject).setLat(String.valueOf(locatie.getLat()));
                ((speelplek)this._baseobject).setLong(String.valueOf(locatie.getLon()));

                // The street options are replaced, not merged, with the street names from the
                // event, each wrapped in a baseobject holding only a name.
                lookupdatafieldstraat.getBaseObjecten().clear();
                for (String straat: locatie.getStraten())
                {
                    baseobject item = new baseobject();
                    item.setNaam(straat);
                    lookupdatafieldstraat.getBaseObjecten().add(item);
                }

                // Refreshes the list so the new address values and street options appear.
                this.notifyDataSetChanged();
            }
        }

        public locatiedataadapter(speelplek baseobject, locatiecontroller controller, Context context, applicationsettings appSettings)
        {
            super(baseobject, controller, context, appSettings, false, false);

            // Location scanning starts only for a record with an id of zero or less and an empty
            // gemeente; any other record keeps its stored address.
            if (baseobject.getId()<=0 && baseobject.getGemeente().equals("")) {
                //subscribe voor gegevens:
                _currentLocationHelper = new currentLocationHelper();
                _currentLocationHelper.addLocationChangedListener(this);
                _currentLocationHelper.getLocationInfo();
            }
        }

        @Override
        public void fillDatafields() {
            // The first entry has an empty property name and UNKNOWN type and carries the
            // "algemeen" label. Among the plain text fields only Naam passes true as its last
            // argument.
            _datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));
            _datafields.add(new datafield("Actief", getResources().getString(R.string.actief), fieldtypes.BOOL, _baseobject, int.class, false));
            _datafields.add(new datafield("Code", getResources().getString(R.string.code), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
            _datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));

            // Only gemeente starts with options from the controller; plaats and wijk are filled by
            // onItemSelected and straat by the location event. Straat is LOOKUPTEXT and takes an
            // extra argument of 1.
            lookupdatafieldgemeente = new lookupdatafield("Gemeente", getResources().getString(R.string.gemeente), fieldtypes.LOOKUP, ((locatiecontroller)_controller).getGemeentes(), _baseobject, savetypes.text, String.class, false);
            lookupdatafieldplaats = new lookupdatafield("Plaats", getResources().getString(R.string.plaats), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, false);
            lookupdatafieldwijk = new lookupdatafield("Wijk", getResources().getString(R.string.wijk), fieldtypes.LOOKUP, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, false);
            lookupdatafieldstraat = new lookupdatafield("Straat", getResources().getString(R.string.straat), fieldtypes.LOOKUPTEXT, new ArrayList<baseobject>(), _baseobject, savetypes.text, String.class, false, 1);
            _datafields.add(lookupdatafieldgemeente);
            _datafields.add(lookupdatafieldplaats);
            _datafields.add(lookupdatafieldwijk);
            _datafields.add(lookupdatafieldstraat);

            _datafields.add(new datafield("Huisnr", getResources().getString(R.string.huisnr), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Postcode", getResources().getString(R.string.postcode), fieldtypes.TEXT, _baseobject, String.class, false));
            _datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m²", false, ""));
            _datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
            _datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
        }

        /**
         * The spinner is identified by comparing it with each lookup's edit view. Picking a
         * gemeente reloads plaatsen without a selecteer entry; picking a plaats reloads wijken
         * with one. Any other spinner, wijk included, changes nothing.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            Spinner selectedSpinner = (Spinner) parent;
            String selectedObject = null;
            if (selectedSpinner.equals(this.lookupdatafieldgemeente.getEditView())) {
                selectedObject = selectedSpinner.getSelectedItem().toString();
                // The shown text becomes the matching item's id, e.g. a text whose item has id 12
                // gives "12", ConvertToInt gives 12 and getPlaatsen(12) fills the plaats spinner.
                selectedObject = getOuderIdOfSelectedItem(selectedObject, this.lookupdatafieldgemeente.getBaseObjecten());

                Integer gemeenteId = basefactory.ConvertToInt(selectedObject);
                // When the text cannot be converted to an id, the plaats list is emptied instead
                // of queried.
                List<baseobject> plaatsen = gemeenteId != null ? ((locatiecontroller) _controller).getPlaatsen(gemeenteId) : new ArrayList<baseobject>();

                Spinner spinner = (Spinner) this.lookupdatafieldplaats.getEditView();

                updateDatasource(spinner, plaatsen, false, lookupdatafieldplaats);
                lookupdatafieldplaats.setBaseObjecten(plaatsen);
            }
            else if (selectedSpinner.equals(this.lookupdatafieldplaats.getEditView())) {
                selectedObject = selectedSpinner.getSelectedItem().toString();
                selectedObject = getOuderIdOfSelectedItem(selectedObject, this.lookupdatafieldplaats.getBaseObjecten());

                Integer plaatsId = basefactory.ConvertToInt(selectedObject);
                List<baseobject> wijken = plaatsId != null ? ((locatiecontroller) _controller).getWijken(plaatsId) : new ArrayList<baseobject>();

                Spinner spinner = (Spinner) this.lookupdatafieldwijk.getEditView();

                updateDatasource(spinner, wijken, true, lookupdatafieldwijk);
                lookupdatafieldwijk.setBaseObjecten(wijken);

            }
        }

        // id of the item whose text matches (case-insensitive), null if that id is -1, otherwise the text itself
        private String getOuderIdOfSelectedItem(String selectedText, List<baseobject> baseObjecten) {
            if (baseObjecten != null) {
                for (baseobject item : baseObjecten) {
                    if (item.toString().toUpperCase(Locale.getDefault()).equals(selectedText.toUpperCase(Locale.getDefault()))) {
                        String itemId = String.valueOf(item.getId());
                        // An id of -1 counts as no choice, so the caller ends up with an empty
                        // child list.
                        return itemId.equals("-1") ? null : itemId;
                    }
                }
            }
            // Text that matches no item, or a null list, returns the text unchanged for the caller
            // to convert.
            return selectedText;
        }

        /**
         * Replaces the spinner's options with the sorted names and reselects the record's current
         * value. Change recording is switched off for the duration so rebuilding the adapter is
         * not recorded as an edit, and its earlier state is restored at the end.
         */
        private void updateDatasource(Spinner spinner, List<baseobject> plaatsen, boolean enableToSelectNull, lookupdatafield dataField) {
            boolean saveChanges = dataField.getRecordChanges();
            dataField.setRecordChanges(false);
            // The current value is read from the record before the adapter is replaced, since the
            // new adapter resets the spinner's selection.
            Object selectedId = datafieldhelper.getFieldValue(dataField.getBaseobject(), dataField);
            List<String> lijst = new ArrayList<String>();

            for (baseobject baseobject: plaatsen
                ) {

                lijst.add((baseobject!=null) ? baseobject.toString() : null);
            }

            // Sorting happens before the selecteer entry is inserted, so that entry always stays
            // at index 0 and the other names shift by one.
            Collections.sort(lijst);
            if (enableToSelectNull) {
                lijst.add(0, getResources().getString(R.string.selecteer));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, lijst);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // set text box with selected value:
            if (selectedId !=null) {
                // get index in array, and select item:
                for (int i=0;i<lijst.size();i++)
                {
                    // Matches by display text against the stored value; with duplicate names the
                    // last match is the one left selected.
                    if (lijst.get(i).equals(selectedId.toString())) {
                        ((Spinner) spinner).setSelection(i);
                    }
                }
            }
            dataField.setRecordChanges(saveChanges);
        }
    }
}
