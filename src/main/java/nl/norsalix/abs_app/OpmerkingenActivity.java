/*
 * Collects the remark text for an inspection and either returns it to the calling screen or saves
 * the inspection itself. onCreate reads the ids, inspection type, conformity type and any earlier
 * remark and kind from the intent. The placeholder fragment then calls bindView, which fills the
 * header and, for CHECKLISTONDERHOUD, prefills the remark and kind. btnVolgende_Clicked branches
 * on the same type: maintenance checklists hand the text back as result data and finish, while
 * other types build and save an inspectie and go back to the locations or objects list.
 * btnVorige_Clicked steps back to the conformity or findings screen, passing the same state along.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import nl.norsalix.abs_app.helper.MySpinner;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class OpmerkingenActivity extends Activity {

    private Integer _speelplekId;
    private Integer _speeltoestelId;
    private Integer _objecttypeId;
    private Integer _inspectieId;
    private Integer _parentId;
    /**
     * Decides both what bindView shows and what the next and previous buttons do.
     */
    private inspectietypes _inspectietype;
    private conformnormtypes _conformnormtype;
    /**
     * Read from HEEFT_KWALITEIT and only passed on when stepping back.
     */
    private boolean _heeftkwaliteit;
    /**
     * An empty string means there is nothing to prefill. Both strings keep "" when their extras
     * are absent.
     */
    private String _opmerking = "";
    private String _soort = "";


    /**
     * Runs from the fragment's onCreateView, after onCreate has filled the fields. The header is
     * always made visible.
     */
    public void bindView(View rootView){
        inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(this, ABSApplication().getApplicationSettings());
        speelplek speelplek = controller.getSpeelplek(_speelplekId);
        beheerobject speeltoestel = controller.getBeheerObject(_speeltoestelId, _objecttypeId);

        LinearLayout parent_header = (LinearLayout)rootView.findViewById(R.id.parent_header);
        parent_header.setVisibility(View.VISIBLE);
        TextView tv = (TextView)rootView.findViewById(R.id.parentname);

        // Builds the header from whichever of the two objects exist, using their toString, e.g.
        // "A-B" when both exist. The text is left unchanged when neither is found.
        if (speelplek != null && speeltoestel != null){
            tv.setText(speelplek + "-" + speeltoestel);
        }else {
            if (speeltoestel != null){
                tv.setText(speeltoestel.toString());
            }else {
                if (speelplek != null){
                    tv.setText(speelplek.toString());
                }
            }
        }

        LinearLayout soortlayout = (LinearLayout)rootView.findViewById(R.id.soortOpmerkingLayout);
        // The kind section starts hidden and is shown only for the maintenance checklist below.
        soortlayout.setVisibility(View.GONE);

        // Opladen van de opmerkingen bij onderhoudsinspecties
        if (_inspectietype == inspectietypes.CHECKLISTONDERHOUD) {
            Button btnvorige = (Button)rootView.findViewById(R.id.btnVorige);
            // The null check lets the layout omit this button without a crash.
            if (btnvorige != null){
                btnvorige.setVisibility(View.GONE);
            }
            soortlayout.setVisibility(View.VISIBLE);
            if(_opmerking.equals("") == false) {
                TextView txtOpmerkingen = (TextView) rootView.findViewById(R.id.txtOpmerkingen);
                txtOpmerkingen.setText(_opmerking);
            }
            if (_soort.equals("") == false) {
                MySpinner cboSoort = (MySpinner) rootView.findViewById((R.id.cboSoort));
                // Selects the stored kind by label; an unmatched label falls back to position 0.
                int index = getIndex(cboSoort, _soort);
                cboSoort.setSelection(index);
            }
        }
    }

    /**
     * Compares each item's toString case-insensitively and returns the first match, or 0 when none
     * matches. For example, items "A" and "b" with "B" give 1, while "C" gives 0.
     */
    private int getIndex(MySpinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Forces the soft keyboard hidden when the title is tapped.
     */
    public void lblTitel_Clicked(View v)
    {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    public void btnVolgende_Clicked(View v)
    {
        TextView txtOpmerkingen = (TextView) findViewById((R.id.txtOpmerkingen));
        if (_inspectietype == inspectietypes.CHECKLISTONDERHOUD) {
            MySpinner cboSoort = (MySpinner) findViewById((R.id.cboSoort));
            // Reuses the launching intent as the result data, so the caller gets back every
            // original extra plus OPMERKINGEN and SOORT, with result code 1.
            Intent returnData = getIntent();
            returnData.putExtra("OPMERKINGEN", txtOpmerkingen.getText().toString());
            returnData.putExtra("SOORT", cboSoort.getSelectedItem().toString());
            setResult(1, returnData);
            finish();
        }else {

            inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(this, ABSApplication().getApplicationSettings());

            inspectie inspectie = new inspectie();

            // Id 0 marks a new inspection, which gets a fresh id from getNextInspectieId and a
            // blank inspectie. Any other id loads the stored inspection, whose fields are
            // overwritten below.
            if (_inspectieId == 0){
                _inspectieId = controller.getNextInspectieId();
            }else{
                inspectie = controller.getInspectieById(_inspectieId);
            }

            inspectie.setActief(1);
            inspectie.setConformnorm(_conformnormtype);
            // Date is the current time and the user name comes from the logged-in user in
            // application settings.
            inspectie.setDatum(new Date());
            String gebruikerName = ABSApplication().getApplicationSettings().getGebruiker().getNaam();
            inspectie.setGebruiker(gebruikerName);
            inspectie.setOpmerking(txtOpmerkingen.getText().toString());
            inspectie.setSpeeltoestelId(_speeltoestelId);
            inspectie.setInspectietype(_inspectietype);
            inspectie.setId(_inspectieId);

            // The whole location's findings are gathered only when the object id equals the
            // location id and the object type is a location; otherwise the findings for this
            // object and type are used. For example, ids 5 and 5 with a location type collect
            // everything for location 5.
            inspectie.setConstateringen(_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie() ? controller.getAllConstateringenForLocatie(_speelplekId) : controller.getConstateringen(_speeltoestelId, _objecttypeId));

            controller.saveInspectie(inspectie);


            // Goes back to the locations screen when either condition holds. Otherwise this
            // object's id is stored as the last item in settings before returning to the objects
            // list for the same location and parent.
            if (_speeltoestelId.equals(_speelplekId)  || objecttypes.getObjecttype(_objecttypeId).isLocatie()) {
                intentManager manager = new intentManager();
                manager.startLocatiesActivity(navigationDirection.backward, this);
            } else {
                ABSApplication().getApplicationSettings().setLastItemId(_speeltoestelId);
                intentManager manager = new intentManager();
                manager.startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
            }
        }
    }

    public void btnVorige_Clicked(View v)
    {
        // VEILIGHEID and OPLEVERINSPECTIE step back to the conformity screen, and every other type
        // steps back to the findings screen. Both receive the full current state so they can
        // rebuild.
        if (_inspectietype == inspectietypes.VEILIGHEID || _inspectietype == inspectietypes.OPLEVERINSPECTIE) {
            intentManager manager = new intentManager();
            manager.startConformNormActivity(navigationDirection.backward, this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, _heeftkwaliteit, _parentId);
        }else{
            intentManager manager = new intentManager();
            manager.startConstateringenActivity(navigationDirection.backward, this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, _heeftkwaliteit, _parentId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In dev mode this installs a VM policy that logs and then kills the process on leaked
        // SQLite objects or closables, before super.onCreate.
        if (constants.devMode) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectLeakedSqlLiteObjects();
            builder.detectLeakedClosableObjects();
            builder.penaltyLog();
            builder.penaltyDeath();
            StrictMode.setVmPolicy(builder.build());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opmerkingen);

        Bundle extras = getIntent().getExtras();

        logger l = new logger(getApplicationContext());
        l.simpleHeader("Opmerkingen");

        if (extras != null) {
            // Ids arrive as strings and go through Integer.parseInt, which throws on absent or
            // non-numeric values.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _speeltoestelId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _inspectieId = Integer.parseInt(extras.getString("INSPECTIE_ID"));
            // valueOf throws IllegalArgumentException for a name that is not a constant of the
            // enum.
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _conformnormtype = conformnormtypes.valueOf(extras.getString("CONFORMNORM"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            // getBoolean yields false when HEEFT_KWALITEIT is absent.
            _heeftkwaliteit = extras.getBoolean("HEEFT_KWALITEIT");
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));

            // Opladen van de opmerkingen bij onderhoudsinspecties
            if(extras.containsKey("OPMERKINGEN"))
                _opmerking = extras.getString("OPMERKINGEN");

            // SOORT and OPMERKINGEN are optional; when absent the fields keep their empty
            // defaults, and bindView skips the prefill.
            if(extras.containsKey("SOORT"))
                _soort = extras.getString("SOORT");
        }

        // The fragment is added only on first creation; on recreation the FragmentManager restores
        // it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new OpmerkingenActivity.PlaceholderFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.opmerkingen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Each menu entry starts its screen and then still falls through to super, whose
            // result is returned.
            case R.id.btnSync:
                intentManager manager1 = new intentManager();
                manager1.startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnHelp:
                intentManager manager2 = new intentManager();
                manager2.startSupportActivity(navigationDirection.forward, this);
                break;
            case R.id.btnUitloggen:
                intentManager manager3 = new intentManager();
                // Logout navigates backward to the login screen.
                manager3.startLoginActivity(navigationDirection.backward, this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_opmerkingen, container, false);
            buildView(rootView);
            return rootView;
        }

        private void buildView(View rootView){
            ((OpmerkingenActivity)getActivity()).bindView(rootView);
        }
    }
}
