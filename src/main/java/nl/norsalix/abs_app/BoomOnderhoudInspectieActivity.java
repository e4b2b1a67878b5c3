/*
 * Runs a tree-maintenance inspection screen: a list of maintenance measures and findings for one
 * tree that the user can tick off or change the state of, plus a save action. onCreate reads the
 * ids and the inspection type from the intent. Each onResume then creates a new controller, loads
 * the tree object, re-applies any edits parked in application settings, and builds the list
 * adapter through bindView. The inner adapter reads the activity's tree object and inspection
 * through getBeheerobject and getInspectie, and creates the inspection when it is missing. Before
 * opening the photo or finding screens, SaveTempBoom parks unsaved edits, so the order is
 * snapshot, navigate, then restore on resume. btnOpslaan_Clicked saves the ticked findings and the
 * inspection, then navigates back to the object list.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.datafieldhelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.boomonderhoudcontroller;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.boomurgenties;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.savetypes;

/**
 * Holds the ids from the launching intent, the loaded tree object and the inspection being filled
 * in. The inner adapter reaches this state through the getters and setters below and through
 * direct field access.
 */
public class BoomOnderhoudInspectieActivity extends Activity {

    private beheerobject _beheerobject;
    private inspectie _inspectie;
    private ListView _listview;
    private boomonderhouddataadapter _arrayAdapter;
    /**
     * Stays 0 for the activity's whole lifetime and is passed as the inspection id to the photo,
     * photo viewer and finding screens.
     */
    private final Integer _inspectieId = 0;
    private Button _btnOpslaan;
    private Button _btnVorige;
    private Space _space;
    /**
     * Field initializers run in declaration order, so this id and the others copied from
     * _inspectieId or _constateringId start at 0 until onCreate overwrites them from the extras.
     */
    private Integer _speelplekId = _inspectieId;
    private Integer _parentId = 0;
    private Integer _boomId = _inspectieId;
    private final Integer _constateringId = _inspectieId;
    private boomonderhoudcontroller _controller;
    private Integer _objecttypeId = _constateringId;
    /**
     * Stays UNKNOWN until onCreate parses INSPECTIE_TYPE. fillDatafields passes it to
     * createInspectie, and btnOpslaan_Clicked stores it on the inspection.
     */
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;

    /**
     * fillDatafields calls this when it creates a new inspection, so btnOpslaan_Clicked later
     * saves that same object.
     */
    public void setInspectie(inspectie inspectie) {
        this._inspectie = inspectie;
    }

    public inspectie getInspectie() {
        return this._inspectie;
    }

    public beheerobject getBeheerobject() {
        return _beheerobject;
    }

    public void setBeheerobject(beheerobject beheerobject) {
        this._beheerobject = beheerobject;
    }

    /**
     * The cast requires the process's Application to be an ABSApplication. Every read of
     * application settings in this activity and its adapter goes through this method.
     */
    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boom_onderhoud_inspectie);
        new logger(getApplicationContext()).simpleHeader("BoomOnderhoudInspectieActivity");

        // Bundle.getInt returns 0 for an absent key, so missing ids fall back to 0. INSPECTIE_TYPE
        // and PARENT_ID have no fallback: valueOf throws on a null or unknown name, and parseInt
        // throws NumberFormatException on null or non-numeric text.
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            _speelplekId = extras.getInt("SPEELPLEK_ID");
            _boomId = extras.getInt("BEHEEROBJECT_ID");
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _objecttypeId = extras.getInt("OBJECTTYPE_ID");
            // PARENT_ID arrives as a string, unlike the other ids, and is converted here; for
            // example "12" becomes 12.
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }
    }

    /**
     * Called from onResume once the controller and the tree object are set. The adapter receives
     * the current _inspectie, which is still null on the first pass; in that case fillDatafields
     * creates the inspection.
     */
    public void bindView(final beheerobject b) {
        _listview = (ListView) findViewById(R.id.listView);
        _arrayAdapter = new boomonderhouddataadapter(_inspectie, _controller, this, ABSApplication().getApplicationSettings());
        _listview.setAdapter(_arrayAdapter);

        final speelplek s = _controller.getSpeelplek(_speelplekId);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.parent_header);
        layout.setVisibility(View.VISIBLE);
        final TextView parentname = (TextView) findViewById(R.id.parentname);
        // With both objects present the header reads "<speelplek>-<object>". With only one, it
        // shows that one alone. With neither, the text is left untouched.
        if (s != null && b != null)
            parentname.setText(s.toString() + "-" + b.toString());
        else if (b != null)
            parentname.setText(b.toString());
        else if (s != null)
            parentname.setText(s.toString());

        // Seeds the adapter's safety class from the tree, so the safety toggle row opens on the
        // stored value. The cast requires b to be a boom.
        _arrayAdapter._boomveiligheidsklasse = ((boom) b).getBoomveiligheidsklasse();
        _btnOpslaan = (Button) findViewById(R.id.btnOpslaan);
        _btnVorige = (Button) findViewById(R.id.btnVorige);
        _space = (Space) findViewById(R.id.space);

        // Must come after the three lookups above, because showButtonOpslaan dereferences
        // _btnOpslaan, _btnVorige and _space.
        showButtonOpslaan();
    }

    /**
     * Parks unsaved edits before the user leaves for another screen. Every datafield, including
     * the finding rows, is rebound to a blank boom. Each field that has an edit view then writes
     * its value into that boom through datafieldhelper. onResume copies nine of these properties
     * back onto the reloaded tree.
     */
    public void SaveTempBoom() {
        final boom b = new boom();

        for (final datafield d : _arrayAdapter.getDataFields()) {
            d.setBaseobject(b);
            final View v = d.getEditView();
            if (v != null) {
                datafieldhelper.setObjectValue(b, d, v, ABSApplication().getApplicationSettings());
            }
        }

        // The safety class is chosen with toggle buttons rather than an edit view, so it is copied
        // from the adapter instead of being read in the loop.
        b.setBoomveiligheidsklasse(_arrayAdapter._boomveiligheidsklasse);
        // Kept in application settings so it outlives this activity instance. onResume applies it
        // and then clears it.
        ABSApplication().getApplicationSettings().setTempBoom(b);
    }


    /**
     * Also called from the adapter's toggle handlers and its spinner callback, so the save button
     * is re-evaluated after each choice. The previous button is always hidden. The save button
     * follows isValid, which returns true, so it ends up visible.
     */
    public void showButtonOpslaan() {
            _btnOpslaan.setText(getResources().getString(R.string.gereed));
        _btnVorige.setVisibility(View.GONE);
        _space.setVisibility(View.VISIBLE);


        if (!isValid()) {
            _btnOpslaan.setVisibility(View.GONE);
        } else {
            _btnOpslaan.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new controller is created on every resume. It must exist before getBeheerObject and
        // bindView, which both use it.
        _controller = new boomonderhoudcontroller(this, ABSApplication().getApplicationSettings());

        // setBeheerobject must run before bindView because fillDatafields reads the object back
        // through getBeheerobject.
        final beheerobject object = _controller.getBeheerObject(_boomId, _objecttypeId, "", 0);
        setBeheerobject(object);

        //temp boom
        final boom b = ABSApplication().getApplicationSettings().getTempBoom();
        // Restores the nine properties saved by SaveTempBoom onto the loaded tree; the casts
        // require the object to be a boom. Clearing the snapshot afterwards means it is applied
        // once. A later resume without a new snapshot keeps the loaded values.
        if (b != null) {
            ((boom) object).setOmgevingsrisico(b.getOmgevingsrisico());
            ((boom) object).setControleFrequentie(b.getControleFrequentie());
            ((boom) object).setConditie(b.getConditie());
            ((boom) object).setLevensverwachting(b.getLevensverwachting());
            ((boom) object).setBoomschade(b.getBoomschade());
            ((boom) object).setBoomHoogte(b.getBoomHoogte());
            ((boom) object).setStamdiameter(b.getStamdiameter());
            ((boom) object).setKroonstraal(b.getKroonstraal());
            ((boom) object).setBoomveiligheidsklasse(b.getBoomveiligheidsklasse());

            ABSApplication().getApplicationSettings().setTempBoom(null);
        }

        bindView(object);
    }


    /**
     * Saves only rows whose base object is a finding in state GEDAAN, so unticked items in state
     * OPEN are not written here. The end date is set to now only when it is empty, so an earlier
     * end date is kept.
     */
    public void btnOpslaan_Clicked(final View v) {
        final ArrayList<constatering> constateringen = new ArrayList<constatering>();
        for (final datafield df : _arrayAdapter.getDataFields()) {
            if (df.getBaseobject() instanceof constatering) {
                final constatering c = ((constatering) df.getBaseobject());
                if (c.getConstateringType() == constateringTypes.GEDAAN) {
                    if (c.getEindDatum() == null) {
                        c.setEindDatum(new Date());
                    }
                    constateringen.add(c);
                }
            }
        }
        // Every saved finding is linked to the current object's id before it goes to the
        // controller.
        for (final constatering c : constateringen) {
            c.setObject_id(_beheerobject.getId());
            new logger(getApplicationContext()).simpleHeader("Save constatering");
            new logger(getApplicationContext()).simpleObject(c);
            _controller.saveConstatering(c);
        }

        new logger(getApplicationContext()).simpleHeader("Save inspectie");
        new logger(getApplicationContext()).simpleObject(_inspectie);

        // Marks the inspection active and conform, dates it now and records the current user's
        // name. A null remark is replaced by an empty string.
        _inspectie.setActief(1);
        _inspectie.setConformnorm(conformnormtypes.JA);
        _inspectie.setDatum(new Date());
        _inspectie.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
        if (_inspectie.getOpmerking() == null) {
            _inspectie.setOpmerking("");
        }
        _inspectie.setInspectietype(_inspectietype);
        // The tree object's id is stored in the inspection's speeltoestel id field.
        _inspectie.setSpeeltoestelId(_beheerobject.getId());
        // The findings for this object are read only after the loop above has saved the ticked
        // ones.
        _inspectie.setConstateringen(_controller.getConstateringen(_beheerobject.getId()));
        _controller.saveInspectie(_inspectie);

        // Records the object as the last item, then navigates backward to the object list for the
        // same speelplek and parent.
        ABSApplication().getApplicationSettings().setLastItemId(_beheerobject.getId());
        new intentManager().startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
    }

    protected void btnVorige_Clicked(final View v) {
    }

    private boolean isValid() {

        return true;
    }

    /**
     * Builds the list rows for the maintenance screen. It holds the current urgency and safety
     * class, and keeps references to the toggle buttons of the most recently bound urgency and
     * safety rows.
     */
    public class boomonderhouddataadapter extends basedataadapter {
        /**
         * Used by the buttons on finding rows, which save each state change immediately instead of
         * waiting for btnOpslaan_Clicked.
         */
        private final constateringcontroller _constateringcontroller;
        /**
         * Starts as null, so no urgency button is checked until one is clicked.
         */
        private boomurgenties _boomurgentie;
        /**
         * Set by bindView from the tree's stored safety class and changed by
         * btnVeiligheidsklasse_Clicked; SaveTempBoom copies it into the snapshot.
         */
        private boomveiligheidsklasse _boomveiligheidsklasse;
        private ToggleButton btnAcuut;
        private ToggleButton btn1Mnd;
        private ToggleButton btn3mnd;
        private ToggleButton btn6mnd;
        private ToggleButton btn1jr;
        private ToggleButton btnNvt;
        private ToggleButton btnRisicoboom;
        private ToggleButton btnAttentieboom;
        private ToggleButton btnGeen;
        boolean urgentieChanged = false;
        boolean veiligheidChanged = false;

        public boomonderhouddataadapter(final inspectie i, final boomonderhoudcontroller aController, final Context aContext,
                                        final applicationsettings a) {
            super(i, aController, aContext, a, false, false);

            _constateringcontroller = new constateringcontroller(aContext, a);

        }

        /**
         * notifyDataSetChanged makes the list rebind its visible rows, so setupConstatering
         * redraws the state colours after a change.
         */
        public void reloadData() {
            this.notifyDataSetChanged();
        }

        @Override
        public void fillDatafields() {
            ((BoomOnderhoudInspectieActivity) _context)
                    .ABSApplication().getApplicationSettings();
            // Takes the inspection from the activity, creating one for this object and inspection
            // type when none exists, and stores it back before the rows are built.
            final boomonderhoudcontroller c = (boomonderhoudcontroller) _controller;
            final beheerobject bo = ((BoomOnderhoudInspectieActivity) _context).getBeheerobject();
            inspectie i = ((BoomOnderhoudInspectieActivity) _context)
                    .getInspectie();
            if (i == null) {
                i = c.createInspectie(bo.getId(), _inspectietype);
                ((BoomOnderhoudInspectieActivity) _context).setInspectie(i);
            }

            ((BoomOnderhoudInspectieActivity) _context).setBeheerobject(bo);

            createDatafieldsOnderhoud(c, bo, i);
        }

        /**
         * Adds the rows in this order: a section header, three read-only lookup labels, a
         * deviations section when there are any, then two sections of maintenance measures split
         * by whether the tree already names them.
         */
        private void createDatafieldsOnderhoud(final boomonderhoudcontroller c, final beheerobject bo,
                                               final inspectie i) {
            _datafields.add(new datafield(
                    "",
                    getResources().getString(R.string.boomonderhoud),
                    fieldtypes.UNKNOWNBOOM,
                    _baseobject, String.class, false));

            // The three label rows show lookup values bound to the tree object bo under the given
            // property names.
            _datafields.add(new lookupdatafield("OpkroonhoogteEind",
                    getResources().getString(R.string.opkroonhoogteeind),
                    fieldtypes.LABEL, c.getOpkroonhoogteEind(), bo,
                    savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("Boombeeld",
                    getResources().getString(R.string.boombeeld),
                    fieldtypes.LABEL, c.getBoombeeld(), bo,
                    savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("Snoeiwijze",
                    getResources().getString(R.string.snoeiwijze),
                    fieldtypes.LABEL, c.getSnoeiwijze(), bo,
                    savetypes.text, String.class, false));

            // Afwijkingen
            final ArrayList<constatering> afwijkingen = new ArrayList<constatering>();
            // Defects of type gebrek come first, then those of type afwijking. The section header
            // and its rows are added only when the combined list is not empty.
            afwijkingen.addAll(c
                    .getGebrekenGebrek(bo.getId()));
            afwijkingen.addAll(c
                    .getGebrekenAfwijking(bo.getId()));

            if (afwijkingen.size() > 0) {
                _datafields.add(new datafield(
                        "",
                        getResources().getString(R.string.afwijkingen),
                        fieldtypes.UNKNOWNBOOM,
                        _baseobject, String.class, false));

                for (final constatering c2 : afwijkingen) {
                    _datafields.add(new datafield(
                            "",
                            getResources().getString(R.string.constatering),
                            fieldtypes.BOOMONDERHOUDITEM, c2, String.class, false));
                }
            }


            _datafields.add(new datafield(
                    "",
                    getResources().getString(R.string.specifiekeonderhoudsmaatregelen),
                    fieldtypes.UNKNOWNBOOM,
                    _baseobject, String.class, false));

            // The tree's free-text maintenance measure. It must not be null, because toUpperCase
            // is called on it for every option.
            String maatregel = ((boom) bo).getSpecifiekeOnderhoudsmaatregel();
            // An option lands in this section when its name occurs anywhere in the tree's text,
            // ignoring case. For example, with the text "A, C" and the options "a", "b" and "c",
            // the options a and c appear here and b goes to the extra-work section. Matching is by
            // substring, so the option "b" would also match the text "AB".
            for (final baseobject checkboxItem : c.getSpecifiekeOnderhoudsmaatregel()) {
                if (maatregel.toUpperCase().contains(
                        checkboxItem.toString().toUpperCase())) {
                    // Creates a new, unsaved finding for each matching row, in state OPEN, with
                    // the start date set to now and the current user as reporter. These objects
                    // are rebuilt every time fillDatafields runs, and they are saved only if
                    // ticked when the save button is pressed.
                    final constatering c2 = new constatering();
                    c2.setOmschrijving(checkboxItem.toString());
                    c2.setActieType("Onderhoudsmaatregel");
                    c2.setCategorie("");
                    c2.setConstateringType(constateringTypes.OPEN);
                    c2.setOpmerking("");
                    c2.setAdvies("");
                    c2.setStartDatum(new Date());
                    c2.setObject_id(_beheerobject.getId());
                    c2.setMelder(ABSApplication().getApplicationSettings()
                            .getGebruiker().getNaam());
                    _datafields.add(new datafield(
                            "",
                            getResources().getString(R.string.constatering),
                            fieldtypes.BOOMONDERHOUDITEM, c2, String.class, false));
                }
            }


            _datafields.add(new datafield(
                    "",
                    getResources().getString(R.string.specifiekeonderhoudsmaatregelenextrawerk),
                    fieldtypes.UNKNOWNBOOM,
                    _baseobject, String.class, false));

            // The complement of the loop above: options whose names do not occur in the tree's
            // text are offered as extra work, built the same way.
            for (final baseobject checkboxItem : c.getSpecifiekeOnderhoudsmaatregel()) {
                if (!maatregel.toUpperCase().contains(
                        checkboxItem.toString().toUpperCase())) {
                    final constatering c2 = new constatering();
                    c2.setOmschrijving(checkboxItem.toString());
                    c2.setActieType("Onderhoudsmaatregel");
                    c2.setCategorie("");
                    c2.setConstateringType(constateringTypes.OPEN);
                    c2.setOpmerking("");
                    c2.setAdvies("");
                    c2.setStartDatum(new Date());
                    c2.setObject_id(_beheerobject.getId());
                    c2.setMelder(ABSApplication().getApplicationSettings()
                            .getGebruiker().getNaam());

                    _datafields.add(new datafield(
                            "",
                            getResources().getString(R.string.constatering),
                            fieldtypes.BOOMONDERHOUDITEM, c2, String.class, false));
                }
            }
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Maintenance and finding rows get a new view from datafieldhelper on every call,
            // because convertView is not passed to it. All other row types go through the base
            // adapter.
            View v = null;
            final datafield d = (datafield) getItem(position);

            if (d.getDatatype().equals(fieldtypes.BOOMONDERHOUDITEM)) {
                v = datafieldhelper.getView(d, _context, parent);
                setupBoomonderhoudItem(v, d);
                return v;
            } else if (d.getDatatype().equals(fieldtypes.CONSTATERINGITEM)) {
                v = datafieldhelper.getView(d, _context, parent);
                setupConstatering(v, d);
                return v;
            } else if (d.getDatatype().equals(fieldtypes.CONSTATERINGHEADER)) {
                v = super.getView(position, convertView, parent);

                // Add button
                final ImageButton btnAddConstatering = (ImageButton) v
                        .findViewById(R.id.btnAddConstatering);
                btnAddConstatering.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                    }
                });

                return v;
            } else if (d.getDatatype().equals(fieldtypes.BOOMURGENTIE)) {
                v = super.getView(position, convertView, parent);

                // These button fields are reassigned each time the urgency row is bound, so
                // updateBoomUrgentieButtons always acts on the most recently bound row.
                btnAcuut = (ToggleButton) v.findViewById(R.id.btnAcuut);
                btn1Mnd = (ToggleButton) v.findViewById(R.id.btn1Mnd);
                btn3mnd = (ToggleButton) v.findViewById(R.id.btn3mnd);
                btn6mnd = (ToggleButton) v.findViewById(R.id.btn6mnd);
                btn1jr = (ToggleButton) v.findViewById(R.id.btn1jr);
                btnNvt = (ToggleButton) v.findViewById(R.id.btnNvt);

                // A single listener is shared by all six buttons. Each button's tag holds the
                // integer code that btnUrgentie_Clicked maps to an urgency.
                final View.OnClickListener l = new View.OnClickListener() {
                    public void onClick(final View v) {
                        btnUrgentie_Clicked(v);
                    }
                };
                btnAcuut.setOnClickListener(l);
                btn1Mnd.setOnClickListener(l);
                btn3mnd.setOnClickListener(l);
                btn6mnd.setOnClickListener(l);
                btn1jr.setOnClickListener(l);
                btnNvt.setOnClickListener(l);

                /* Update toggle buttons */
                updateBoomUrgentieButtons();

                return v;
            } else if (d.getDatatype().equals(fieldtypes.BOOMVEILIGHEIDSKLASSE)) {
                v = super.getView(position, convertView, parent);

                // As with the urgency row, these fields always point at the most recently bound
                // safety row, and each button's tag holds the class code.
                btnRisicoboom = (ToggleButton) v
                        .findViewById(R.id.btnRisicoboom);
                btnAttentieboom = (ToggleButton) v
                        .findViewById(R.id.btnAttentieboom);
                btnGeen = (ToggleButton) v.findViewById(R.id.btnGeen);

                final View.OnClickListener l = new View.OnClickListener() {
                    public void onClick(final View v) {
                        btnVeiligheidsklasse_Clicked(v);
                    }
                };
                btnRisicoboom.setOnClickListener(l);
                btnAttentieboom.setOnClickListener(l);
                btnGeen.setOnClickListener(l);

                /* Update toggle buttons */
                updateBoomveiligheidsKlasseButtons();

                return v;
            } else {
                return super.getView(position, convertView, parent);
            }
        }

        /**
         * Binds a maintenance item as a checkbox row, where ticked means done.
         */
        public void setupBoomonderhoudItem(final View v, final datafield d) {
            final TextView titel = (TextView) v.findViewById(R.id.textview1);
            final TextView objecttype = (TextView) v.findViewById(R.id.textview2);
            final LinearLayout rowHeader = (LinearLayout) v.findViewById(R.id.constateringen_header);
            final CheckBox checkBox = (CheckBox) v.findViewById(R.id.cbBox);
            final constatering c = (constatering)d.getBaseobject();

            // The tag carries the finding, so the listener reads it from the checkbox rather than
            // from the captured local.
            checkBox.setTag(c);

            // Cleared first, so a row whose base object is null shows empty and unticked.
            titel.setText("");
            objecttype.setText("");
            checkBox.setChecked(false);

            if (c != null) {
                titel.setText(c.getOmschrijving());
                objecttype.setText(c.getAdvies());
                // The box is ticked only for GEDAAN; every other state shows as unticked.
                checkBox.setChecked(c.getConstateringType().equals(constateringTypes.GEDAAN));
            }

            // Attached after the initial setChecked, so filling the row does not change the
            // finding. Ticking sets GEDAAN and unticking sets OPEN, in memory only;
            // btnOpslaan_Clicked persists the change.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    constatering c = (constatering) checkBox.getTag();
                    if (isChecked)
                        c.setConstateringType(constateringTypes.GEDAAN);
                    else
                        c.setConstateringType(constateringTypes.OPEN);


                }
            });

            // Tapping the row header flips the box, which goes through the same listener.
            rowHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }

        /**
         * Binds a finding row whose state buttons save immediately through the constatering
         * controller.
         */
        public void setupConstatering(final View v, final datafield d) {
            final TextView datum = (TextView) v.findViewById(R.id.labelDatum);
            final TextView objecttype = (TextView) v.findViewById(R.id.labelObjecttype);
            final TextView titel = (TextView) v.findViewById(R.id.labelTitel);
            final TextView advies = (TextView) v.findViewById(R.id.labelVolgnummer);
            final ImageView foto = (ImageView) v.findViewById(R.id.foto);
            final ImageView iconTitle = (ImageView) v.findViewById(R.id.imgIcontitle);
            final ImageButton btnObjecten = (ImageButton) v.findViewById(R.id.btnObjecten);
            final ImageButton btnPaspoort = (ImageButton) v.findViewById(R.id.btnPaspoort);
            final ImageButton btnFoto = (ImageButton) v.findViewById(R.id.btnFoto);
            final ImageButton btnPrullenbak = (ImageButton) v.findViewById(R.id.btnPrullenbak);
            final ImageButton btnGPS = (ImageButton) v.findViewById(R.id.btnGPS);
            final ImageButton btnGedaan = (ImageButton) v.findViewById(R.id.btnGedaan);
            final ImageButton btnVervallen = (ImageButton) v.findViewById(R.id.btnVervallen);
            final ImageButton btnGeaccepteerd = (ImageButton) v.findViewById(R.id.btnGeaccepteerd);
            final ImageButton btnBestelling = (ImageButton) v.findViewById(R.id.btnBestelling);

            // The done, accepted and lapsed buttons are shown. The order, objects, bin and GPS
            // buttons are hidden.
            btnGedaan.setVisibility(View.VISIBLE);
            btnVervallen.setVisibility(View.VISIBLE);
            btnGeaccepteerd.setVisibility(View.VISIBLE);
            btnBestelling.setVisibility(View.GONE);

            btnObjecten.setVisibility(View.GONE);
            btnPrullenbak.setVisibility(View.GONE);
            btnGPS.setVisibility(View.GONE); // Toon geen GPS

            final ImageView heeftGPS = (ImageView) v.findViewById(R.id.heeftgps);
            final ImageView heeftFoto = (ImageView) v.findViewById(R.id.heeftfoto);
            final ImageView heeftTransponder = (ImageView) v.findViewById(R.id.heefttransponder);
            final ImageView heeftBarcode = (ImageView) v.findViewById(R.id.heeftbarcode);
            heeftTransponder.setVisibility(View.GONE);
            heeftBarcode.setVisibility(View.GONE);
            heeftGPS.setVisibility(View.GONE);
            final ImageView heeftConstateringenLocatie = (ImageView) v.findViewById(R.id.heeftconstateringenlocatie);
            final ImageView heeftConstatering = (ImageView) v.findViewById(R.id.heeftconstateringen);
            heeftConstateringenLocatie.setVisibility(View.GONE);
            heeftConstatering.setVisibility(View.GONE);
            final LinearLayout rowHeader = (LinearLayout) v.findViewById(R.id.rowHeader);

            final constatering c = (constatering) d.getBaseobject();


            // All highlights are cleared first, so only the button matching the current state is
            // highlighted by the switch below.
            btnGedaan.setBackgroundResource(0);
            btnGeaccepteerd.setBackgroundResource(0);
            btnVervallen.setBackgroundResource(0);
            btnBestelling.setBackgroundResource(0);
            objecttype.setText(getResources().getString(R.string.constatering).toUpperCase(Locale.getDefault()));
            // Chooses the icon, header colour, highlighted button and label for the state. For
            // example, VERVALLEN gives a red header with the lapsed button highlighted. The three
            // order states share one branch, whose label is the string resource named after the
            // enum constant. OPEN and AFGEMELD change only the label.
            switch (c.getConstateringType()) {
                case GEDAAN:
                    iconTitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_gedaan_blue));
                    iconTitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
                    btnGedaan.setBackgroundResource(R.drawable.selected_button);
                    objecttype.setText(getResources().getString(R.string.gedaan).toUpperCase(Locale.getDefault()));
                    break;
                case AANNEMERGEREED:
                    iconTitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_gedaan_blue));
                    iconTitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
                    btnGedaan.setBackgroundResource(R.drawable.selected_button);
                    objecttype.setText(getResources().getString(R.string.aannemergereed).toUpperCase(Locale.getDefault()));
                    break;
                case OPEN:
                    objecttype.setText(getResources().getString(R.string.open).toUpperCase(Locale.getDefault()));
                    break;
                case AFGEMELD:
                    objecttype.setText(getResources().getString(R.string.afgemeld).toUpperCase(Locale.getDefault()));
                    break;
                case GEACCEPTEERD:
                    iconTitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_geaccepteerd_blue));
                    iconTitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_oranje);
                    btnGeaccepteerd.setBackgroundResource(R.drawable.selected_button);
                    objecttype.setText(getResources().getString(R.string.geaccepteerd).toUpperCase(Locale.getDefault()));
                    break;
                case VERVALLEN:
                    iconTitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_vervallen_blue));
                    iconTitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_rood);
                    btnVervallen.setBackgroundResource(R.drawable.selected_button);
                    objecttype.setText(getResources().getString(R.string.vervallen).toUpperCase(Locale.getDefault()));
                    break;
                case INBESTELLING:
                case BESTELLINGNODIG:
                case BESTELLINGGELEVERD:
                    iconTitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_cart_blue));
                    iconTitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_lightblue);
                    btnBestelling.setBackgroundResource(R.drawable.selected_button);
                    objecttype.setText(IdentifierUtil.getString(getApplicationContext(), c.getConstateringType().name()));
                    break;
                case UNKNOWN:
                    iconTitle.setVisibility(View.GONE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar);
                    break;
                default:
                    break;
            }

            // The photo indicator is hidden when the finding has no photo.
            if (c.getFoto() == null)
                heeftFoto.setVisibility(View.GONE);

            // Formats the start date as two-digit day, two-digit month and four-digit year,
            // separated by hyphens.
            final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            if (c.getStartDatum() != null)
                datum.setText(sdf.format(c.getStartDatum()));

            if (c.getFoto() != null) {
                UrlImageViewHelper.setUrlDrawable(foto, c.getFoto().getBestandsnaam());
            } else {
                UrlImageViewHelper.setUrlDrawable(foto, "");
            }

            objecttype.setText(c.getActieType());
            // Puts the description and the remark on separate lines, joined by a carriage return
            // and line feed.
            titel.setText(c.getOmschrijving() + "\r\n" + c.getOpmerking());
            advies.setText(c.getAdvies());

            // Each button is tagged with the finding, so its handler reads the finding from the
            // clicked view.
            btnGedaan.setTag(c);
            btnGeaccepteerd.setTag(c);
            btnVervallen.setTag(c);
            btnBestelling.setTag(c);
            btnFoto.setTag(c);
            btnPaspoort.setTag(c);
            foto.setTag(c);

            // Parks unsaved tree edits, then opens the photo viewer for this finding.
            foto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    SaveTempBoom();

                    final constatering c = (constatering) v.getTag();
                    new intentManager().startPhotoViewerActivity(navigationDirection.forward, (Activity) getContext(), _speelplekId, _boomId, c.getId(), _objecttypeId, fototypes.CONSTATERING, _inspectietype, _inspectieId, false, _parentId);
                }
            });

            // Toggles done. A finding in GEDAAN or AANNEMERGEREED goes back to UNKNOWN. Any other
            // state becomes AANNEMERGEREED for contractor users (getIsAannemer() == 1) and GEDAAN
            // for everyone else.
            btnGedaan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final constatering c = (constatering) v.getTag();
                    boolean editnotitie = false;
                    if (c.getConstateringType() == constateringTypes.GEDAAN || c.getConstateringType() == constateringTypes.AANNEMERGEREED) {
                        c.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        editnotitie = true;
                        if (_applicationsettings.getGebruiker().getIsAannemer() == 1)
                            c.setConstateringType(constateringTypes.AANNEMERGEREED);
                        else
                            c.setConstateringType(constateringTypes.GEDAAN);
                    }

                    // The change is saved right away, and reloadData redraws the row colours.
                    _constateringcontroller.saveConstatering(c);
                    reloadData();
                    // The remark screen opens only when the item is being marked done, not when it
                    // is cleared.
                    if (editnotitie == true)
                        new intentManager().startConstateringOpmerking(navigationDirection.forward, (Activity) getContext(), c.getId(), true);
                }
            });
            // Toggles between GEACCEPTEERD and UNKNOWN. For example, VERVALLEN becomes
            // GEACCEPTEERD, and a second tap makes it UNKNOWN.
            btnGeaccepteerd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final constatering c = (constatering) v.getTag();
                    if (c.getConstateringType() == constateringTypes.GEACCEPTEERD) {
                        c.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        c.setConstateringType(constateringTypes.GEACCEPTEERD);
                    }
                    _constateringcontroller.saveConstatering(c);
                    reloadData();
                }
            });

            // Toggles between VERVALLEN and UNKNOWN, and saves the change right away, like the
            // accepted button.
            btnVervallen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final constatering c = (constatering) v.getTag();
                    if (c.getConstateringType() == constateringTypes.VERVALLEN) {
                        c.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        c.setConstateringType(constateringTypes.VERVALLEN);
                    }
                    _constateringcontroller.saveConstatering(c);
                    reloadData();
                }
            });

            // Any of the three order states is cleared to UNKNOWN; any other state becomes
            // BESTELLINGNODIG. The remark screen is always opened here, with the flag false, and
            // the list is not reloaded.
            btnBestelling.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final constatering c = (constatering) v.getTag();
                    if (c.getConstateringType() == constateringTypes.BESTELLINGNODIG
                            || c.getConstateringType() == constateringTypes.INBESTELLING
                            || c.getConstateringType() == constateringTypes.BESTELLINGGELEVERD) {
                        c.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        c.setConstateringType(constateringTypes.BESTELLINGNODIG);
                    }
                    _constateringcontroller.saveConstatering(c);
                    new intentManager().startConstateringOpmerking(navigationDirection.forward, (Activity) getContext(), c.getId(), false);
                }
            });

            // Parks unsaved tree edits, then opens photo capture for this finding with the finding
            // object type's id.
            btnFoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    SaveTempBoom();

                    final constatering c = (constatering) v.getTag();
                    new intentManager()
                            .startPhotoActivity(
                                    navigationDirection.forward,
                                    (Activity) getContext(),
                                    fototypes.CONSTATERING, _speelplekId, c.getId(), _boomId, objecttypes.CONSTATERING.getId(), 0,
                                    _inspectietype,
                                    _inspectieId, false,
                                    _parentId);
                }

            });

            // Parks unsaved tree edits, then opens the finding detail screen for this finding.
            btnPaspoort.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SaveTempBoom();

                    final constatering c = (constatering) v.getTag();
                    new intentManager().startConstateringActivity(navigationDirection.forward, (Activity) getContext(), _speelplekId, _boomId, _inspectietype, _inspectieId, c.getId(), _objecttypeId, false, _parentId, false);
                }
            });
        }

        /**
         * A ToggleButton flips its own state before onClick runs. Tapping btnAcuut while btn3mnd
         * is on leaves btnAcuut checked, so its tag code selects the urgency and the update turns
         * btn3mnd off. Tapping the already-checked btn3mnd leaves it unchecked, so the urgency
         * stays UNKNOWN and all six buttons end up off.
         */
        private void btnUrgentie_Clicked(final View v) {
            final ToggleButton bb = (ToggleButton) v;
            urgentieChanged = true;
            _boomurgentie = boomurgenties.UNKNOWN;
            if (bb.isChecked()) {
                _boomurgentie = boomurgenties.getBoomUrgentie(Integer
                        .parseInt(bb.getTag().toString()));
            }

            /* update buttons */
            updateBoomUrgentieButtons();

            showButtonOpslaan();
        }

        /**
         * Works like btnUrgentie_Clicked, and also writes the chosen class straight onto the tree
         * object, so unticking leaves UNKNOWN on the tree.
         */
        private void btnVeiligheidsklasse_Clicked(final View v) {
            final ToggleButton bb = (ToggleButton) v;
            veiligheidChanged = true;
            _boomveiligheidsklasse = boomveiligheidsklasse.UNKNOWN;
            if (bb.isChecked()) {
                _boomveiligheidsklasse = boomveiligheidsklasse.getBoomVeiligheidsklasse(Integer.parseInt(bb.getTag().toString()));
            }

            ((boom) _beheerobject).setBoomveiligheidsklasse(_boomveiligheidsklasse);

            /* update buttons */
            updateBoomveiligheidsKlasseButtons();

            showButtonOpslaan();
        }

        /**
         * At most one button ends up checked. With UNKNOWN or null none is checked. The
         * BOOMURGENTIE row must have been bound by getView first, since the button fields are null
         * until then.
         */
        private void updateBoomUrgentieButtons() {
            btnAcuut.setChecked(_boomurgentie == boomurgenties.ACUUT);
            btn1Mnd.setChecked(_boomurgentie == boomurgenties._1MND);
            btn3mnd.setChecked(_boomurgentie == boomurgenties._3MD);
            btn6mnd.setChecked(_boomurgentie == boomurgenties._6MND);
            btn1jr.setChecked(_boomurgentie == boomurgenties._1JR);
            btnNvt.setChecked(_boomurgentie == boomurgenties.NVT);

        }

        /**
         * Same rule for the safety row: at most one button is checked, and the row must have been
         * bound before this runs.
         */
        private void updateBoomveiligheidsKlasseButtons() {
            btnRisicoboom.setChecked(_boomveiligheidsklasse == boomveiligheidsklasse.Risicoboom);
            btnAttentieboom.setChecked(_boomveiligheidsklasse == boomveiligheidsklasse.Attentieboom);
            btnGeen.setChecked(_boomveiligheidsklasse == boomveiligheidsklasse.Geen);
        }

        private void updateDatasource(final Spinner s, final List<String> l, final boolean above) {

        }

        /**
         * Any spinner selection in the list re-evaluates the save button through the activity.
         */
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            showButtonOpslaan();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }

}
