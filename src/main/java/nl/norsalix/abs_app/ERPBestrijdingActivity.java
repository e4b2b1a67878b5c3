/*
 * Shows an ERP control form for one beheerobject (a tree) and saves both the object and an
 * inspection for it. The form has multi-select lookups for actie zorgplicht and two kinds of nest
 * box. onCreate only reads the intent extras; onResume builds a fresh controller, reloads the
 * object and binds the list. The list's adapter creates the inspectie when the activity has none
 * yet and hands it back through setInspectie. The save button copies the edited values into their
 * objects, stores the object, completes and stores the inspection, then navigates back to the
 * objects list.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.datafieldhelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.vtainspectiecontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.savetypes;

/*
 * ERP (eikenprocessierups) bestrijding on a tree: actie zorgplicht and nest boxes.
 */
public class ERPBestrijdingActivity extends Activity {

    /**
     * The object being edited; it is replaced by a fresh load from the controller on every
     * onResume.
     */
    private beheerobject _beheerobject;
    /**
     * Stays null until the adapter's fillDatafields creates it, and btnOpslaan relies on it being
     * set by then.
     */
    private inspectie _inspectie;
    private ListView _listview;
    private erpbestrijdingdataadapter _arrayAdapter;
    /**
     * These ids stay 0 when the activity starts without extras; _parentId is used only when
     * navigating back.
     */
    private Integer _speelplekId = 0;
    private Integer _parentId = 0;
    private Integer _boomId = 0;
    private Integer _objecttypeId = 0;
    private vtainspectiecontroller _controller;
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;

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

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erp_bestrijding);
        new logger(getApplicationContext()).simpleHeader("ERPBestrijdingActivity");

        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            _speelplekId = extras.getInt("SPEELPLEK_ID");
            _boomId = extras.getInt("BEHEEROBJECT_ID");
            // valueOf throws if INSPECTIE_TYPE is absent or not a constant name, and parseInt
            // needs PARENT_ID as a numeric string, so callers must send these two as strings,
            // unlike the int extras.
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _objecttypeId = extras.getInt("OBJECTTYPE_ID");
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new controller is built on each resume, and bindView and the adapter both use the one
        // created here.
        _controller = new vtainspectiecontroller(this, ABSApplication().getApplicationSettings());

        setBeheerobject(_controller.getBeheerObject(_boomId, _objecttypeId, "", 0));

        bindView(_beheerobject);
    }

    public void bindView(final beheerobject b) {
        _listview = (ListView) findViewById(R.id.listView);
        // On the first resume _inspectie is still null; fillDatafields reads and fills it through
        // the activity rather than through this argument.
        _arrayAdapter = new erpbestrijdingdataadapter(_inspectie, _controller, this, ABSApplication().getApplicationSettings());
        _listview.setAdapter(_arrayAdapter);

        final speelplek s = _controller.getSpeelplek(_speelplekId);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.parent_header);
        layout.setVisibility(View.VISIBLE);
        final TextView parentname = (TextView) findViewById(R.id.parentname);
        // Header text is "speelplek-object" when both are found, otherwise whichever one exists;
        // with neither, the TextView keeps its layout text.
        if (s != null && b != null)
            parentname.setText(s.toString() + "-" + b.toString());
        else if (b != null)
            parentname.setText(b.toString());
        else if (s != null)
            parentname.setText(s.toString());
    }

    public void btnOpslaan_Clicked(final View v) {
        // Copies each shown editor's value into the object its field is bound to before anything
        // is saved; fields without an edit view are skipped.
        for (datafield dataField : _arrayAdapter.getDataFields()) {
            View editView = dataField.getEditView();
            if (editView != null) {
                datafieldhelper.setObjectValue(dataField.getBaseobject(), dataField, editView, ABSApplication().getApplicationSettings());
            }
        }

        new logger(getApplicationContext()).simpleHeader("Save boom");
        new logger(getApplicationContext()).simpleObject(_beheerobject);
        _controller.saveObject(_beheerobject, _objecttypeId);

        new logger(getApplicationContext()).simpleHeader("Save inspectie");
        // The inspection is logged as it was before the fields below are filled in.
        new logger(getApplicationContext()).simpleObject(_inspectie);

        // Marks the inspection active, conform the norm and dated now, and ties it to the saved
        // object through its id.
        _inspectie.setActief(1);
        _inspectie.setConformnorm(conformnormtypes.JA);
        _inspectie.setDatum(new Date());
        _inspectie.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
        // A missing remark is stored as an empty string.
        if (_inspectie.getOpmerking() == null) {
            _inspectie.setOpmerking("");
        }
        _inspectie.setInspectietype(_inspectietype);
        _inspectie.setSpeeltoestelId(_beheerobject.getId());
        // Constateringen for the object's id are fetched and attached just before the inspection
        // is saved.
        _inspectie.setConstateringen(_controller.getConstateringen(_beheerobject.getId()));
        _controller.saveInspectie(_inspectie);

        // Remembers this object as the last item, then goes back to the objects list for the same
        // speelplek and parent.
        ABSApplication().getApplicationSettings().setLastItemId(_beheerobject.getId());
        new intentManager().startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
    }

    public class erpbestrijdingdataadapter extends basedataadapter {

        public erpbestrijdingdataadapter(final inspectie i, final vtainspectiecontroller aController, final Context aContext,
                                         final applicationsettings a) {
            super(i, aController, aContext, a, false, false);
        }

        @Override
        public void fillDatafields() {
            // The controller is cast to vtainspectiecontroller to reach the ERP lookup lists used
            // below.
            final vtainspectiecontroller c = (vtainspectiecontroller) _controller;
            final beheerobject bo = ((ERPBestrijdingActivity) _context).getBeheerobject();
            inspectie i = ((ERPBestrijdingActivity) _context).getInspectie();
            // On the first bind, this creates the inspection for this object with the activity's
            // inspectie type. It stores the inspection back so that btnOpslaan saves the same
            // instance.
            if (i == null) {
                i = c.createInspectie(bo.getId(), _inspectietype);
                ((ERPBestrijdingActivity) _context).setInspectie(i);
            }

            // Header row with an empty field name, bound to the adapter's base object rather than
            // to the tree.
            _datafields.add(new datafield(
                    "",
                    getResources().getString(R.string.erpbestrijding),
                    fieldtypes.UNKNOWNBOOM,
                    _baseobject, String.class, false));

            // These three multi-select lookups are bound to the tree object. Each field name is
            // paired with its own option list from the controller and saved as text.
            _datafields.add(new lookupdatafield("ActieZorgplicht",
                    getResources().getString(R.string.actiezorgplicht),
                    fieldtypes.MULTISELECT, c.getActiezorgplicht(), bo,
                    savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("NestKastVogel",
                    getResources().getString(R.string.nestkastvogel),
                    fieldtypes.MULTISELECT, c.getNestKastVogel(), bo,
                    savetypes.text, String.class, false));

            _datafields.add(new lookupdatafield("NestKastVleermuis",
                    getResources().getString(R.string.nestkastvleermuis),
                    fieldtypes.MULTISELECT, c.getNestKastVleermuis(), bo,
                    savetypes.text, String.class, false));
        }
    }
}
