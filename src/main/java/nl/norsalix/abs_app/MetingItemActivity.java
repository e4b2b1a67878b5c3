/*
 * Records a meting for one beheerobject and, for some object types, the answers to a checklist of
 * questions. onCreate reads the speelplek, object and object-type ids from the intent and uses the
 * object type to pick the input mode: percentage buttons with a checklist, or free value and unit
 * fields. The checklist items are loaded into items, and the list adapter writes each answer into
 * the matching checklistitem through setWaarde. saveMeting then stores the meting, every checklist
 * item, any opened or closed constatering records, the object's maintenance date and an
 * inspectielog entry, and navigates back to the list the user came from.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app.helper.MySpinner;
import nl.norsalix.abs_app.helper.PanningEditText;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.checklistitemcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.meting.meting;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.meting.metingRepository;

import org.apmem.tools.layouts.FlowLayout;

public class MetingItemActivity extends Activity
{
    /**
     * Set only from the intent extras in onCreate. saveMeting compares it with _objectId to choose
     * the screen to return to, and passes it on to the objects list.
     */
    private Integer _speelplekId = null;
    private Integer _objectId = null;
    /**
     * Every type switch in this activity goes through objecttypes.getObjecttype on this id. The
     * four camera-related types get the checklist, but no percentage is required and no
     * constatering is touched.
     */
    private Integer _objecttypeId = null;
    /**
     * Filled by fillCheckList. It stays null when the object type shows the number and unit
     * fields, and saveMeting then skips the checklist loop entirely.
     */
    private List<baseobject> items = null;
    private checklistitemdataadapter _arrayAdapter = null;
    /**
     * Value and unit chosen with a percentage button. Both hold their initial empty strings until
     * btnWaarde_Clicked runs, and until then btnOpslaanMeting_Clicked does not save for non-camera
     * types.
     */
    private String _waarde = "";
    private String _eenheid = "";


    /**
     * Casts the running Application to ABSApplication; every repository and controller here takes
     * its application settings from it.
     */
    public ABSApplication ABSApplication() {
        return (nl.norsalix.abs_app.ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meting_item);
        logger logger = new logger(getApplicationContext());
        logger.simpleHeader("Meting item");

        // Each extra arrives as a string and is parsed to an Integer. Integer.parseInt throws
        // NumberFormatException when an id is missing or not numeric, so callers must pass all
        // three. Without any extras the ids stay null.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _objectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
        }

        // %-knoppen
        LinearLayout metingknoppen = (LinearLayout) findViewById(R.id.metingknoppen);

        // Getal + eenheid
        LinearLayout metingtekstvelden = (LinearLayout)findViewById(R.id.metingtextvelden);

        FlowLayout flowLayout = (FlowLayout)findViewById(R.id.flowlayout);

        // AFVALBAK and ZWEMBAD show the percentage buttons and load the checklist. The four camera
        // types do the same, but they also hide the flow layout and retitle the screen. Every
        // other type shows only the number and unit fields and leaves items null.
        if(objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.AFVALBAK)) {
            // %
            metingknoppen.setVisibility(View.VISIBLE);
            metingtekstvelden.setVisibility(View.GONE);
            fillCheckList();
        }
        else if(objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.ZWEMBAD)) {
            // %
            metingknoppen.setVisibility(View.VISIBLE);
            metingtekstvelden.setVisibility(View.GONE);
            fillCheckList();
        }
        else if(objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.CAMERA) || objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.OBJECTIEF) || objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.ACCESSOIRE) || objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.CAMERASET)) {
            metingknoppen.setVisibility(View.VISIBLE);
            metingtekstvelden.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);

            fillCheckList();

            TextView txtTitel = (TextView)this.findViewById(R.id.titel);
            txtTitel.setText("Check and clean");
        }
        else {
            // Getal + eenheid
            metingknoppen.setVisibility(View.GONE);
            metingtekstvelden.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the checklist items for the current object and binds them to lstChecklist. For
     * ZWEMBAD, the object's objectgroep is looked up in the ZWEMBADOBJECTGROEPEN lookup list and
     * that entry's id becomes the reference id, or null when no entry matches. Every other type
     * passes 0 as the reference id.
     */
    private void fillCheckList() {
        checklistitemcontroller controller = new checklistitemcontroller(this, ABSApplication().getApplicationSettings());
        if(objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.ZWEMBAD)) {
            beheerobject item = (beheerobject) controller.getBeheerObject(_objectId,_objecttypeId);
            lookuplijst lookuplijst = controller.getLookupLijstByName(item.getObjectgroep(),lookuptypes.ZWEMBADOBJECTGROEPEN);
            Integer refid = null;
            if(lookuplijst != null) {
                refid = lookuplijst.getId();
            }

            items = controller.GetAllChecklistitems(objecttypes.getObjecttype(_objecttypeId),_objectId,refid, null);
        }
        else
        {
            items = controller.GetAllChecklistitems(objecttypes.getObjecttype(_objecttypeId),_objectId, 0, null);
        }


        ListView lstChecklist = (ListView) findViewById(R.id.lstChecklist);
        _arrayAdapter = new checklistitemdataadapter(this, items, ABSApplication().getApplicationSettings());
        lstChecklist.setAdapter(_arrayAdapter);
    }

    /**
     * Renders each checklistitem as a row with a title, an editor and a remark button. The editor
     * is either a dropdown of ja-values or a text field, and user input goes back into the item
     * via setWaarde.
     */
    public class checklistitemdataadapter extends baselistdataadapter {

        public checklistitemdataadapter(Activity context, List<baseobject> list, applicationsettings applicationsettings) {
            super(context, list, applicationsettings);
        }

        /**
         * There are two row layouts, plain and memo. Declaring two view types makes ListView
         * recycle a row only into a row of the same kind, which matches the layout choice made
         * when getView inflates.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 for memo editors and 0 otherwise, the same test getView uses to pick
            // checklistitemmemo or checklistitem.
            checklistitem chkobject = (checklistitem)_baseobjecten.get(position);
            return chkobject.getChecklist().isMemoEditor() ? 1 : 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A view is inflated only when none is recycled. Because of the view types above, a
            // recycled view already has the layout this item needs.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                checklistitem chkobject = (checklistitem)_baseobjecten.get(position);

                if(chkobject.getChecklist().isMemoEditor())
                    view = inflater.inflate(R.layout.checklistitemmemo, parent, false);
                else
                    view = inflater.inflate(R.layout.checklistitem, parent, false);
            }

            checklistitem item = (checklistitem)_baseobjecten.get(position);

            TextView txtTitel = (TextView)view.findViewById(R.id.lblTitel);
            PanningEditText txtWaarde = (PanningEditText)view.findViewById(R.id.txtWaarde);
            MySpinner cboWaarde =(MySpinner)view.findViewById(R.id.cboWaarde);

            // Bepalen editor type
            if(item.getChecklist().getEditortype() == 0)
            {
                // Dropdown
                cboWaarde.setVisibility(View.VISIBLE);
                txtWaarde.setVisibility(View.GONE);
            }
            else
            {
                // Tekst

                if(item.getChecklist().isMemoEditor())
                {
                    txtWaarde.setVisibility(View.VISIBLE);
                }
                else {
                    cboWaarde.setVisibility(View.GONE);
                    txtWaarde.setVisibility(View.VISIBLE);

                }

            }
            // Tag stoppen
            txtWaarde.setTag(item);
            // The item is kept in the views' tags, not captured in the listeners, so a listener on
            // a recycled row reads whichever item the row shows now. The spinner is tagged only
            // when this layout contains one, because otherwise findViewById returns null.
            if (cboWaarde != null)
                cboWaarde.setTag(item);

            txtTitel.setText(item.getChecklist().getNaam());
            txtWaarde.setText(item.getWaarde());

            // A text editor pushes each edit back to its item. The watcher takes the item from the
            // tag at the moment of change and calls setWaarde only when the text differs from the
            // stored value.
            if(item.getChecklist().getEditortype() != 0) {
                txtWaarde.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String strWaarde = s.toString();

                        checklistitem chkitem = (checklistitem) txtWaarde.getTag();
                        if (!strWaarde.equals(chkitem.getWaarde())) {
                            chkitem.setWaarde(strWaarde);
                        }
                    }
                });

            }

            if (cboWaarde != null) {

                // The spinner lists the string form of each ja-value, with null entries kept as
                // null. When the item already has a value, the entry whose string equals it is
                // selected, and its position comes from ArrayAdapter.getPosition.
                int myPos = 0;
                checklistitemcontroller controller = new checklistitemcontroller(_applicationsettings.getContext(),_applicationsettings);
                List<baseobject> list = controller.getJaValues();

                List<String> jalist = new ArrayList<String>();
                for(baseobject obj : list) {
                    jalist.add((obj != null ? obj.toString() : null));
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(_applicationsettings.getContext(), android.R.layout.simple_spinner_item, jalist); //selected item will look like a spinner set from XML
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                cboWaarde.setAdapter(spinnerArrayAdapter);

                if(item.getWaarde() != "")
                {
                    myPos = spinnerArrayAdapter.getPosition(item.getWaarde());
                    cboWaarde.setSelection(myPos);
                }

                // Only dropdown editors listen for selection. The chosen entry's string is written
                // to the tagged item when it differs from the stored value.
                if(item.getChecklist().getEditortype() == 0)
                {
                    cboWaarde.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            MySpinner spinner = (MySpinner) parent;
                            checklistitem chkitem = (checklistitem) spinner.getTag();
                            String strWaarde = parent.getItemAtPosition(position).toString();

                            if (!strWaarde.equals(chkitem.getWaarde())) {
                                chkitem.setWaarde(strWaarde);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            // The remark button is hidden again on every bind so that a recycled row does not keep
            // an earlier item's visibility. It is shown only when the item's opmerking is
            // non-empty.
            ImageButton btnOpmerking = (ImageButton)view.findViewById(R.id.btnOpmerking);
            if(btnOpmerking != null) {
                btnOpmerking.setVisibility(View.GONE);
                btnOpmerking.setTag(item);

                if (!item.getOpmerking().equals("")) {
                    btnOpmerking.setVisibility(View.VISIBLE);
                }

            }

            return view;
        }
    }

    /**
     * Handler for the percentage buttons. The clicked button's tag string becomes _waarde and the
     * unit is set to %. All five buttons are reset to light grey and the clicked one is turned
     * white, so exactly one appears selected.
     */
    public void btnWaarde_Clicked(View v) {
        _waarde = v.getTag().toString();
        _eenheid = "%";

        ImageButton btn0 = (ImageButton)findViewById(R.id.btn0);
        ImageButton btn25 = (ImageButton)findViewById(R.id.btn25);
        ImageButton btn50 = (ImageButton)findViewById(R.id.btn50);
        ImageButton btn75 = (ImageButton)findViewById(R.id.btn75);
        ImageButton btn100 = (ImageButton)findViewById(R.id.btn100);

        btn0.setBackgroundColor(Color.LTGRAY);
        btn25.setBackgroundColor(Color.LTGRAY);
        btn50.setBackgroundColor(Color.LTGRAY);
        btn75.setBackgroundColor(Color.LTGRAY);
        btn100.setBackgroundColor(Color.LTGRAY);

        ImageButton b = (ImageButton)v;
        if(b != null)
            b.setBackgroundColor(Color.WHITE);

    }

    /**
     * Saves from the percentage screen. Non-camera types save only once a percentage button has
     * set both value and unit. The four camera types have no percentage to pick, so they always
     * save the value 0 with an empty unit.
     */
    public void btnOpslaanMeting_Clicked(View v) {
        if(!objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.CAMERA) && !objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.OBJECTIEF) && !objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.ACCESSOIRE) && !objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.CAMERASET)) {
            if(_waarde != "" && _eenheid != "") {
                saveMeting(_waarde, _eenheid);
            }
        }
        else
        {
            saveMeting("0", "");
        }
    }

    /**
     * Saves from the number and unit screen, passing both fields as typed; no parsing or check
     * happens here.
     */
    public void btnOpslaan_Clicked(View v) {
        PanningEditText txtWaarde = (PanningEditText)findViewById(R.id.txtWaarde);
        PanningEditText txtEenheid = (PanningEditText)findViewById(R.id.txtEenheid);
        saveMeting(txtWaarde.getText().toString(), txtEenheid.getText().toString());
    }

    /**
     * Stores one meting and what belongs to it, in this order: checklist items, constatering
     * updates, the meting itself, the object's maintenance date and an inspectielog entry, then
     * navigation. The meting id is taken first because each checklist item stores it as its
     * inspectie id.
     */
    private void saveMeting(String waarde, String eenheid) {
        metingRepository repo = new metingRepository(this.getApplicationContext(),ABSApplication().getApplicationSettings());

        meting item = new meting();
        item.setId(repo.getNextId());
        item.setObject_id(_objectId);
        // Start and end date are both the moment of saving. The melder and klant id come from the
        // current application settings.
        item.setStartdatum(new Date());
        item.setEinddatum(new Date());
        item.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
        item.setKlantId(ABSApplication().getApplicationSettings().getKlantId());
        item.setEenheid(eenheid);
        item.setWaarde(waarde);
        item.setActief(1);
        item.setModified(1);

        checklistitemRepository checklistrepo = new checklistitemRepository(this.getApplicationContext(),ABSApplication().getApplicationSettings());

        constateringrepository constateringrepository = new constateringrepository(this.getApplicationContext(),ABSApplication().getApplicationSettings());
        constatering constatering = null;
        if(items != null){
            for(baseobject obj : items){
                checklistitem chkobj = (checklistitem)obj;
                // Saven item
                chkobj.setId(checklistrepo.getNextId());
                chkobj.setInspectieId(item.getId());
                checklistrepo.savechecklistitem(chkobj);

                /* Constatering
                    * Bestaat de constatering al?
                    * - Ja, resolved
                    * - Nee, vulling heeft
                    * -- Ja, aanmaken nieuwe constatering.
                    * -- Nee
                * */
                String vraag = chkobj.getChecklist().getNaam();
                // The four camera types skip this step. For other types, an existing constatering
                // with the same question and object is set to GEDAAN when the answer is anything
                // but the localized ja string. A ja answer reopens the existing constatering as
                // OPEN, or creates one with a new id if none exists. A non-ja answer with no
                // existing record changes nothing. Example: answer ja with no record found gives a
                // new OPEN constatering whose omschrijving is the question.
                if(!objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.CAMERA) && !objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.OBJECTIEF) && !objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.ACCESSOIRE) && !objecttypes.getObjecttype(_objecttypeId).equals(objecttypes.CAMERASET)) {
                    constatering = (nl.norsalix.abs_app_core.domain.constatering) constateringrepository.getConstatering(vraag, _objectId);
                    // -- Heeft dezelfde vraag
                    if (constatering != null && !chkobj.getWaarde().equals(IdentifierUtil.getString(this.getApplicationContext(), "ja"))) {
                        constatering.setConstateringType(constateringTypes.GEDAAN);
                        constatering.setModified(1);
                        constateringrepository.saveconstatering(constatering);
                    } else if (chkobj.getWaarde().equals(IdentifierUtil.getString(this.getApplicationContext(), "ja"))) {
                        // -- Nieuwe constatering
                        if (constatering == null) {
                            constatering = new nl.norsalix.abs_app_core.domain.constatering();
                            constatering.setId(constateringrepository.getNextId());
                        }
                        constatering.setCategorie("Constatering");
                        constatering.setOmschrijving(vraag);
                        constatering.setObject_id(_objectId);
                        constatering.setOpmerking(chkobj.getOpmerking());
                        constatering.setObject_id(_objectId);
                        constatering.setObjecttype(objecttypes.getObjecttype(_objecttypeId));
                        constatering.setStartDatum(new Date());
                        constatering.setSoort("Constatering");
                        constatering.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
                        constatering.setConstateringType(constateringTypes.OPEN);
                        constatering.setModified(1);
                        constateringrepository.saveconstatering(constatering);
                    }
                }
            }
        }

        // The meting is written after its checklist items, but its id was already fixed before the
        // loop, so the links stay consistent.
        repo.savemeting(item);

        // Onderhouddatum van dit object aanpassen
        beheerobjectrepository brepo = new beheerobjectrepository(this.getApplicationContext(),ABSApplication().getApplicationSettings());

        // The object's last maintenance date becomes now and the object is marked modified. If the
        // repository holds no object with this id, this step is skipped.
        baseobject objIns = brepo.get(_objectId);
        if(objIns != null) {
            beheerobject beheerobject = (beheerobject)objIns;
            beheerobject.setLaatsteOnderhoudDatum(new Date());
            beheerobject.setModified(1);
            brepo.savebeheerobject(beheerobject);
        }

        // Toevoegen aan de inspectielog
        inspectielog inspectielog = new inspectielog();
        inspectielogrepository inspectielogrepository = new inspectielogrepository(this.getApplicationContext(), ABSApplication().getApplicationSettings());
        inspectielog.setId(inspectielogrepository.getNextId());
        inspectielog.setObject_Id(_objectId);

        // With live updates on, the log entry is marked modified and every inspectielog is synced
        // right after saving. With live updates off, the entry is stored with modified 0.
        if(ABSApplication().getApplicationSettings().get_liveUpdates()){
            inspectielog.setModified(1);
        }
        else
        {
            inspectielog.setModified(0);
        }

        inspectielog.setInspectieType("Inspectie");
        inspectielogrepository = new inspectielogrepository(this.getApplicationContext(), ABSApplication().getApplicationSettings());
        inspectielogrepository.saveInspectielog(inspectielog);

        // Bij live updates direct synchroniseren
        if(ABSApplication().getApplicationSettings().get_liveUpdates()){
            new inspectielogrepository(this.getApplicationContext(), ABSApplication().getApplicationSettings()).syncAllinspectieLogs(null);
        }

        // Logging
        (new logger(getApplicationContext())).simpleHeader("Save meting");
        (new logger(getApplicationContext())).simpleObject(item);

        // If the measured object is the speelplek itself and its type is a location, the user
        // returns to the locations list. Otherwise this object is remembered as the last item and
        // the user returns to the speelplek's objects list.
        if(_objectId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()){
            new intentManager().startLocatiesActivity(navigationDirection.backward, this);
        }
        else
        {
            ABSApplication().getApplicationSettings().setLastItemId(_objectId);
            new intentManager().startObjectenActivity(navigationDirection.backward, this, _speelplekId,0,false);
        }

    }

}
