/*
 * Builds an editable ERP checklist for one tree and saves it as a new inspection. onCreate reads
 * the intent extras and fills the list once. Each checklist item is shown with either a dropdown
 * of fixed values or a free-text field, and both editors write straight back into the item objects
 * held in items. The save button stores every item under one new inspection id and opens or closes
 * a constatering per item, depending on whether its value equals the "nietgoed" string. It then
 * saves the inspection with the tree's constateringen and returns to the objects list.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app.helper.PanningEditText;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.checklistitemcontroller;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;

/*
 * ERP (eikenprocessierups) checklist of a tree: monitoring nesten or natuurlijke bestrijding.
 */
public class ERPChecklistActivity extends Activity {

    /**
     * Ids stay 0 without extras; _boomId is the tree whose checklist, constateringen and
     * inspection are saved.
     */
    private Integer _speelplekId = 0;
    private Integer _boomId = 0;
    private Integer _objecttypeId = 0;
    private Integer _parentId = 0;
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
    /**
     * Loaded once in fillCheckList; the adapter edits these same objects and btnOpslaan saves
     * them, so the entered values live only in this list until saved.
     */
    private List<baseobject> items = null;
    private checklistitemdataadapter _arrayAdapter = null;

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erp_checklist);
        new logger(getApplicationContext()).simpleHeader("ERPChecklistActivity");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            _speelplekId = extras.getInt("SPEELPLEK_ID");
            _boomId = extras.getInt("BEHEEROBJECT_ID");
            // valueOf throws if INSPECTIE_TYPE is absent or not a constant name, and parseInt
            // needs PARENT_ID as a numeric string.
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _objecttypeId = extras.getInt("OBJECTTYPE_ID");
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }

        // The list is filled only here, not on resume, so returning to a still-living activity
        // keeps the values already entered.
        fillCheckList();
    }

    private void fillCheckList() {
        checklistitemcontroller controller = new checklistitemcontroller(this, ABSApplication().getApplicationSettings());

        beheerobject boom = controller.getBeheerObject(_boomId, _objecttypeId);
        TextView txtTitel = (TextView) findViewById(R.id.titel);
        // A throwaway inspectie is used only to turn the inspection type into its display string
        // for the title.
        inspectie soort = new inspectie();
        soort.setInspectietype(_inspectietype);
        // The title is the type string followed by " - " and the tree, or just the type when the
        // tree is not found.
        txtTitel.setText(soort.getInspectieTypeString() + (boom != null ? " - " + boom : ""));

        items = controller.GetAllERPChecklistitems(objecttypes.getObjecttype(_objecttypeId), _boomId, 0, null, _inspectietype);

        ListView lstChecklist = (ListView) findViewById(R.id.lstChecklist);
        // controller.getValues() supplies the dropdown choices for every dropdown row.
        _arrayAdapter = new checklistitemdataadapter(this, items, ABSApplication().getApplicationSettings(), controller.getValues());
        lstChecklist.setAdapter(_arrayAdapter);
    }

    public class checklistitemdataadapter extends baselistdataadapter {

        // nvt / goed / niet goed
        private final List<String> _values = new ArrayList<>();

        /**
         * Turns each value object into its toString text, so the spinner entries and
         * item.getWaarde() are compared as the same kind of strings.
         */
        public checklistitemdataadapter(Activity context, List<baseobject> list, applicationsettings applicationsettings, List<baseobject> values) {
            super(context, list, applicationsettings);
            for (baseobject obj : values) {
                _values.add(obj.toString());
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused when offered; a new one is inflated only when there is
            // none.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.erpchecklistitem, parent, false);
            }

            final checklistitem item = (checklistitem) _baseobjecten.get(position);

            // Group headers, on the first item of each group
            TextView txtHoofdgroep = (TextView) view.findViewById(R.id.lblHoofdgroep);
            txtHoofdgroep.setText(item.getChecklist().getHoofdGroep());
            txtHoofdgroep.setVisibility(item.getShowHoofdgroep() ? View.VISIBLE : View.GONE);

            TextView txtSubgroep = (TextView) view.findViewById(R.id.lblSubgroep);
            txtSubgroep.setText(item.getChecklist().getSubgroep());
            txtSubgroep.setVisibility(item.getShowSubgroep() ? View.VISIBLE : View.GONE);

            TextView txtTitel = (TextView) view.findViewById(R.id.lblTitel);
            txtTitel.setText(item.getChecklist().getNaam());

            final PanningEditText txtWaarde = (PanningEditText) view.findViewById(R.id.txtWaarde);
            Spinner cboWaarde = (Spinner) view.findViewById(R.id.cboWaarde);

            // Bepalen editor type
            if (item.getChecklist().getEditortype() == 0) {
                // Dropdown
                cboWaarde.setVisibility(View.VISIBLE);
                txtWaarde.setVisibility(View.GONE);

                // Each bind builds a new spinner adapter over the shared _values list.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ERPChecklistActivity.this, android.R.layout.simple_spinner_item, _values);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The listener is removed while the adapter and selection change. This keeps a
                // listener left over from the item this recycled row showed before from being
                // called during rebinding.
                cboWaarde.setOnItemSelectedListener(null);
                cboWaarde.setAdapter(spinnerArrayAdapter);
                // An empty value leaves the spinner at its first entry; otherwise the stored text
                // is looked up in _values.
                if (!item.getWaarde().equals("")) {
                    cboWaarde.setSelection(spinnerArrayAdapter.getPosition(item.getWaarde()));
                }
                // The new listener captures this row's item, so a selection writes to the item now
                // shown.
                cboWaarde.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        item.setWaarde(parent.getItemAtPosition(position).toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                // Tekst
                cboWaarde.setVisibility(View.GONE);
                txtWaarde.setVisibility(View.VISIBLE);

                // Clearing the tag before setText makes the watcher skip this programmatic change.
                // For example, when a row moves from item A to item B, B's text is set while the
                // tag is null, and only then does the tag become B, so A is not overwritten with
                // B's value.
                txtWaarde.setTag(null);
                txtWaarde.setText(item.getWaarde());
                txtWaarde.setTag(item);
                // The row's own tag marks that a watcher is already attached, so each text field
                // gets exactly one watcher however often the row is rebound. The watcher finds its
                // current item through the field's tag.
                if (view.getTag() == null) {
                    txtWaarde.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // A null tag means getView is setting the text, so no item is updated.
                            checklistitem chkitem = (checklistitem) txtWaarde.getTag();
                            if (chkitem != null) {
                                chkitem.setWaarde(s.toString());
                            }
                        }
                    });
                    view.setTag(txtWaarde);
                }
            }

            return view;
        }
    }

    public void btnOpslaan_Clicked(View v) {
        inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
        checklistitemRepository checklistrepo = new checklistitemRepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        constateringrepository constateringrepository = new constateringrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        String nietgoed = IdentifierUtil.getString(getApplicationContext(), "nietgoed");

        // One inspection id is reserved up front and shared by every saved item and by the
        // inspection saved after the loop.
        int inspectieId = controller.getNextInspectieId();

        for (baseobject obj : items) {
            checklistitem chkobj = (checklistitem) obj;
            // Saven item
            chkobj.setId(checklistrepo.getNextId());
            // Each item gets a fresh row id from the repository before saving, so every save
            // writes a new set of checklist rows under this inspection.
            chkobj.setInspectieId(inspectieId);
            checklistrepo.savechecklistitem(chkobj);

            // Constatering: een bestaande wordt gedaan als het item niet meer "niet goed" is, anders wordt er een aangemaakt
            String vraag = chkobj.getChecklist().getNaam();
            constatering constatering = chkobj.getConstatering();
            // The two remaining cases change nothing: an existing constatering whose item is still
            // nietgoed, and an item with no constatering and any other value.
            if (constatering != null && !chkobj.getWaarde().equals(nietgoed)) {
                constatering.setConstateringType(constateringTypes.GEDAAN);
                constatering.setModified(1);
                constateringrepository.saveconstatering(constatering);
            } else if (constatering == null && chkobj.getWaarde().equals(nietgoed)) {
                // The new constatering uses the question's name as both omschrijving and checklist
                // item, and is tied to the tree through _boomId and its object type.
                constatering = new constatering();
                constatering.setId(constateringrepository.getNextId());
                constatering.setCategorie("Constatering");
                constatering.setOmschrijving(vraag);
                constatering.setCheckListItem(vraag);
                constatering.setObject_id(_boomId);
                constatering.setOpmerking(chkobj.getOpmerking());
                constatering.setObjecttype(objecttypes.getObjecttype(_objecttypeId));
                constatering.setStartDatum(new Date());
                constatering.setSoort("Constatering");
                constatering.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
                constatering.setConstateringType(constateringTypes.OPEN);
                constatering.setModified(1);
                constateringrepository.saveconstatering(constatering);
            }
        }

        // Inspectie; het opslaan maakt ook de regel in de inspectielog aan (Monitoring / Natuurlijke bestrijding)
        inspectie inspectie = new inspectie();
        // The id reserved before the loop links this inspection to the checklist items saved
        // above.
        inspectie.setId(inspectieId);
        inspectie.setActief(1);
        // Unlike in ERPBestrijdingActivity, conformnorm is left UNKNOWN here.
        inspectie.setConformnorm(conformnormtypes.UNKNOWN);
        inspectie.setDatum(new Date());
        inspectie.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
        inspectie.setOpmerking("");
        inspectie.setSpeeltoestelId(_boomId);
        inspectie.setInspectietype(_inspectietype);
        // Constateringen are read only after the loop, so those opened or closed above are already
        // saved when they are fetched.
        inspectie.setConstateringen(controller.getConstateringen(_boomId, _objecttypeId));
        controller.saveInspectie(inspectie);

        // Logging
        new logger(getApplicationContext()).simpleHeader("Save ERP checklist");
        new logger(getApplicationContext()).simpleObject(inspectie);

        // Remembers the tree as the last item, then goes back to the objects list for the same
        // speelplek and parent.
        ABSApplication().getApplicationSettings().setLastItemId(_boomId);
        new intentManager().startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
    }
}
