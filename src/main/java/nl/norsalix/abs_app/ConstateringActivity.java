/*
 * Edits one constatering that belongs to a speelplek or to a beheerobject. onCreate reads the ids
 * from the launch extras, and bindView loads the constatering, then fills the header and the
 * spinners from the controller. Category, description, remark and advice form a cascade: a new
 * category clears the description and refills its list, and a new description refills the remark
 * and advice lists. btnOpslaan_Clicked writes the spinner values back into the same constatering
 * object, fills the start fields of a new one and saves it through the controller. Back can
 * instead delete it.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.domain.actieoptie_categorie;
import nl.norsalix.abs_app_core.domain.actieoptie_constatering;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class ConstateringActivity extends Activity {
    private constateringcontroller _controller;
    private constatering _constatering;
    private Integer _inspectieId = null;
    private Integer _speelplekId = null;
    private Integer _parentId = null;
    private Integer _speeltoestelId = null;
    private Integer _constateringId = null;
    private Integer _objecttypeId = null;
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
    private boolean _heeftkwaliteit;
    /**
     * When true, leaving with Back deletes the constatering with _constateringId.
     */
    private boolean _deleteonbackpressed;

    /**
     * The current cascade choices. Spinner callbacks compare against them to tell a user's change
     * apart from the selection that fillSpinner makes itself.
     */
    private String _categorie = "";
    private String _omschrijving = "";

    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constatering);
        new logger(this.getApplicationContext()).simpleHeader("Constatering");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The ids arrive as strings and are parsed to Integer; the two flags arrive as
            // booleans.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _speeltoestelId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _inspectieId = Integer.parseInt(extras.getString("INSPECTIE_ID"));
            _constateringId = Integer.parseInt(extras.getString("CONSTATERING_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            _heeftkwaliteit = extras.getBoolean("HEEFT_KWALITEIT");
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
            _deleteonbackpressed = extras.getBoolean("DELETEBACKPRESSED");
        }

        _controller = new constateringcontroller(this.getApplicationContext(), ABSApplication().getApplicationSettings());
        bindView();
    }

    /**
     * A constatering is about the location itself when the object id equals the speelplek id and
     * the object type reports isLocatie. A new one is then linked by locatie id instead of object
     * id.
     */
    private boolean isLocatie(){
        return _speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie();
    }

    private void bindView(){
        // btnOpslaan_Clicked treats a loaded constatering whose id is null or 0 as new.
        _constatering = _controller.getConstatering(_constateringId);
        // The stored category and description seed the cascade, so the first fill selects them.
        _categorie = _constatering.getCategorie();
        _omschrijving = _constatering.getOmschrijving();

        speelplek sp = _controller.getSpeelplek(_speelplekId);
        beheerobject bo = _controller.getBeheerObject(_speeltoestelId, _objecttypeId);
        LinearLayout layoutParent = (LinearLayout)findViewById(R.id.parent_header);
        layoutParent.setVisibility(View.VISIBLE);
        TextView parentname = (TextView)findViewById(R.id.parentname);
        // Header text: for a location, only the speelplek; otherwise "speelplek-object" when both
        // were found, or whichever one was found. With neither found, the text stays as it is.
        if (isLocatie() && sp != null) {
            parentname.setText(sp.toString());
        } else if(sp != null && bo != null){
            parentname.setText(sp + "-" + bo);
        }else if(bo != null){
            parentname.setText(bo.toString());
        }else if(sp != null){
            parentname.setText(sp.toString());
        }

        // Categorie
        List<String> categorieen = new ArrayList<>();
        // The empty first entry allows "no category"; isValid then refuses to save.
        categorieen.add("");
        for (baseobject b : _controller.getCategorieen(_objecttypeId)) {
            categorieen.add(((actieoptie_categorie) b).getCategorie());
        }
        final Spinner cboCategorie = (Spinner) findViewById(R.id.cboCategorie);
        fillSpinner(cboCategorie, categorieen, _categorie);
        // The initial selection that the spinner reports equals _categorie and changes nothing. A
        // real change, for example from "A" to "B", empties the description and refills its list
        // for "B".
        cboCategorie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                if (!value.equals(_categorie)) {
                    _categorie = value;
                    _omschrijving = "";
                    fillConstateringen();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // One fill for the stored category, which in turn fills the remark and advice lists.
        fillConstateringen();

        // Urgentie
        Spinner cboUrgentie = (Spinner) findViewById(R.id.cboUrgentie);
        List<baseobject> urgenties = _controller.getUrgenties();
        ArrayAdapter<baseobject> urgentieAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, urgenties);
        cboUrgentie.setAdapter(urgentieAdapter);
        // Selects the urgency whose id matches the stored value. With no match the spinner stays
        // on its first entry; with duplicate ids the last match wins, because the loop does not
        // stop.
        int urgentie = _constatering.getUrgentieAsIntGeenNull();
        for (int i = 0; i < urgenties.size(); i++) {
            if (urgenties.get(i).getId() == urgentie) {
                cboUrgentie.setSelection(i);
            }
        }

        // Actietype
        fillSpinner((Spinner) findViewById(R.id.cboActieType), getLookupTeksten(_controller.getActieTypes()), _constatering.getActieType());

        // Boomonderdeel, alleen bij bomen
        LinearLayout onderdeelPanel = (LinearLayout) findViewById(R.id.onderdeelPanel);
        // The onderdeel spinner is only shown and filled for BOOM objects; for other types the
        // save also leaves the stored onderdeel untouched.
        if (objecttypes.getObjecttype(_objecttypeId) == objecttypes.BOOM) {
            onderdeelPanel.setVisibility(View.VISIBLE);
            fillSpinner((Spinner) findViewById(R.id.cboOnderdeel), getLookupTeksten(_controller.getBoomonderdelen()), _constatering.getOnderdeel());
        } else {
            onderdeelPanel.setVisibility(View.GONE);
        }
    }

    private void fillConstateringen(){
        List<String> constateringen = new ArrayList<>();
        constateringen.add("");
        // Without a category, only the empty choice is offered.
        if (!_categorie.equals("")) {
            for (baseobject b : _controller.getConstateringen(_categorie, _objecttypeId)) {
                constateringen.add(((actieoptie_constatering) b).getConstatering());
            }
        }
        Spinner cboConstatering = (Spinner) findViewById(R.id.cboConstatering);
        fillSpinner(cboConstatering, constateringen, _omschrijving);
        // Each refill replaces the previous listener. The check against _omschrijving keeps the
        // selection made by fillSpinner from refilling remarks and advice a second time.
        cboConstatering.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                if (!value.equals(_omschrijving)) {
                    _omschrijving = value;
                    fillOpmerkingenAdviezen();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        fillOpmerkingenAdviezen();
    }

    private void fillOpmerkingenAdviezen(){
        List<String> opmerkingen = new ArrayList<>();
        List<String> adviezen = new ArrayList<>();
        opmerkingen.add("");
        adviezen.add("");
        // Suggestions only exist for a chosen category and description pair; addKeuze drops blanks
        // and duplicates from them.
        if (!_categorie.equals("") && !_omschrijving.equals("")) {
            for (String s : _controller.getOpmerkingen(_categorie, _omschrijving, _objecttypeId)) {
                addKeuze(opmerkingen, s);
            }
            for (String s : _controller.getAdviezen(_categorie, _omschrijving, _objecttypeId)) {
                addKeuze(adviezen, s);
            }
        }
        // De opgeslagen opmerking en advies horen alleen bij de opgeslagen constatering
        boolean opgeslagen = _omschrijving.equals(_constatering.getOmschrijving());
        // Switching away from the stored description starts both spinners on the empty entry;
        // switching back restores the stored remark and advice.
        fillSpinner((Spinner) findViewById(R.id.cboOpmerking), opmerkingen, opgeslagen ? _constatering.getOpmerking() : "");
        fillSpinner((Spinner) findViewById(R.id.cboAdvies), adviezen, opgeslagen ? _constatering.getAdvies() : "");
    }

    private void addKeuze(List<String> keuzes, String keuze){
        // Carriage returns are removed and the text is trimmed before comparing, so "A \r\n" and
        // "A" count as one choice.
        String value = keuze.replace("\r", "").trim();
        if (!value.equals("") && !keuzes.contains(value)) {
            keuzes.add(value);
        }
    }

    private List<String> getLookupTeksten(List<baseobject> lookups){
        List<String> result = new ArrayList<>();
        result.add("");
        for (baseobject b : lookups) {
            // "[Selecteer een waarde]" (id -1) is de lege keuze
            if (b.getId() != -1) {
                result.add(((lookuplijst) b).getTekst());
            }
        }
        return result;
    }

    // Vult de spinner en selecteert de huidige waarde; een bestaande waarde die niet in de lijst staat wordt toegevoegd
    private void fillSpinner(Spinner spinner, List<String> keuzes, String huidig){
        // Changes the list passed in. For example ["", "A", "B"] with current value "C" becomes
        // ["", "A", "B", "C"] and "C" is selected; null or "" selects the first entry.
        if (huidig != null && !huidig.equals("") && !keuzes.contains(huidig)) {
            keuzes.add(huidig);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, keuzes);
        spinner.setAdapter(adapter);
        if (huidig != null) {
            // Math.max turns indexOf's -1 into 0, the empty entry.
            spinner.setSelection(Math.max(0, keuzes.indexOf(huidig)));
        }
    }

    private String getValue(int id){
        Spinner spinner = (Spinner) findViewById(id);
        Object item = spinner.getSelectedItem();
        // A spinner with nothing selected reads as an empty string.
        return item == null ? "" : item.toString();
    }

    public boolean isValid(){
        // Only category and description are required; remark, advice, action type and onderdeel
        // may stay empty.
        return !getValue(R.id.cboCategorie).equals("") && !getValue(R.id.cboConstatering).equals("");
    }

    public void btnOpslaan_Clicked(View view){
        if (isValid()) {
            // A new constatering gets the next id, the current date, the logged-in user's name as
            // melder, actief 1 and type UNKNOWN. It is linked to the location or to the object
            // according to isLocatie.
            if (_constatering.getId() == null || _constatering.getId() == 0) {
                _constatering.setId(_controller.getNextConstateringId());
                _constatering.setStartDatum(new Date());
                _constatering.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
                _constatering.setActief(1);
                _constatering.setConstateringType(constateringTypes.UNKNOWN);
                if (isLocatie()) {
                    _constatering.setLocatie_Id(_speelplekId);
                } else {
                    _constatering.setObject_id(_speeltoestelId);
                }
            }

            _constatering.setCategorie(getValue(R.id.cboCategorie));
            _constatering.setOmschrijving(getValue(R.id.cboConstatering));
            _constatering.setOpmerking(getValue(R.id.cboOpmerking));
            _constatering.setAdvies(getValue(R.id.cboAdvies));
            _constatering.setActieType(getValue(R.id.cboActieType));
            Spinner cboUrgentie = (Spinner) findViewById(R.id.cboUrgentie);
            // Urgency is stored as the string form of the selected item's id; id 2 becomes "2".
            _constatering.setUrgentie(String.valueOf(((baseobject) cboUrgentie.getSelectedItem()).getId()));
            if (objecttypes.getObjecttype(_objecttypeId) == objecttypes.BOOM) {
                _constatering.setOnderdeel(getValue(R.id.cboOnderdeel));
            }

            // After saving, the activity finishes; the list screen reloads in its onResume.
            _controller.saveConstatering(_constatering);
            new logger(this.getApplicationContext()).simpleHeader("Save constatering");
            new logger(this.getApplicationContext()).simpleObject(_constatering);

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // De aanroeper (VTA) heeft de constatering al aangemaakt; bij terug weer verwijderen
        if (_deleteonbackpressed) {
            // Only Back deletes; a save leaves through finish() and keeps the constatering.
            _controller.deleteConstatering(_constateringId);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.constatering, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnHelp:
                new intentManager().startSupportActivity(navigationDirection.forward, this);
                break;
            case R.id.btnSync:
                new intentManager().startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnUitloggen:
                new intentManager().startLoginActivity(navigationDirection.backward, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
