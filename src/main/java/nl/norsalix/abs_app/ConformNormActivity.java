/*
 * Records the last step of an inspection: whether the object conforms to the norm, a CROW quality
 * grade and a remaining-life choice, then saves the inspection and updates the inspected object.
 * onCreate reads ids and the inspection type from the intent extras and adds a PlaceholderFragment
 * whose onCreateView calls bindView to fill the header, panels and default values. The toggle
 * handlers keep the three choices in _conformtype, _crowreeks and _levensduur and redraw their
 * button groups, and isValid checks those fields against the inspection type and the beoordeling
 * setting. btnVolgende_Clicked saves through inspectieoverzichtcontroller and objectcontroller and
 * then picks the screen to return to from the application settings.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.NavUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.crowreeks;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.levensduurtypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class ConformNormActivity extends Activity {

    //region "Private Global Vars"
    private Integer _inspectieId = null;
    /**
     * Filled from SPEELPLEK_ID and BEHEEROBJECT_ID; when both hold the same id the inspection
     * concerns the location itself rather than a single object.
     */
    private Integer _speelplekId = null;
    private Integer _speeltoestelId;
    private Integer _objecttypeId = null;
    private Integer _parentId = null;
    private inspectietypes _inspectietype = null;
    /**
     * Only passed on to the constateringen screen by btnVolgende_Clicked's counterpart
     * btnVorige_Clicked.
     */
    private boolean _heeftkwaliteit = false;

    /**
     * The three choices start as UNKNOWN, which isValid treats as not yet chosen.
     */
    private conformnormtypes _conformtype = conformnormtypes.UNKNOWN;
    private crowreeks _crowreeks = crowreeks.UNKNOWN;
    private levensduurtypes _levensduur = levensduurtypes.UNKNOWN;

    /**
     * Loaded in bindView, reloaded in btnVolgende_Clicked before it is changed, and read by
     * updateLevensduurButtons for the OVERNEMEN choice.
     */
    private beheerobject _beheerobject = null;
    //endregion

    /**
     * Om de naam van de Application class nooit te hoeven weten.
     *
     * @return De applicatie
     */
    public ABSApplication ABSApplication() {
        return ((ABSApplication) this.getApplication());
    }

    /**
     * Fills the screen from the database. The header shows "speelplek-object" when both are found,
     * otherwise whichever one was found; with neither found it keeps the layout's text.
     */
    public void bindView(View rootView) {
        // Haal de speelplek op
        inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(this, this.ABSApplication().getApplicationSettings());
        speelplek speelplek = controller.getSpeelplek(_speelplekId);
        _beheerobject = controller.getBeheerObject(_speeltoestelId, _objecttypeId, "", 0);

        ((LinearLayout) rootView.findViewById(R.id.parent_header)).setVisibility(View.VISIBLE);
        TextView parentname = rootView.findViewById(R.id.parentname);
        if (speelplek != null && _beheerobject != null) {
            parentname.setText(speelplek + "-" + _beheerobject.toString());
        } else {
            if (_beheerobject != null) {
                parentname.setText(_beheerobject.toString());
            } else {
                if (speelplek != null) {
                    parentname.setText(speelplek.toString());
                }
            }
        }

        // The conform panel is shown only for VEILIGHEID and OPLEVERINSPECTIE, the same types for
        // which isValid demands a conform choice.
        LinearLayout panel = rootView.findViewById(R.id.conformnormPanel);
        if (panel != null) {
            // Bepaal of we de conform norm moeten tonen of niet
            if (_inspectietype.equals(inspectietypes.VEILIGHEID) || _inspectietype.equals(inspectietypes.OPLEVERINSPECTIE)) {
                // Alleen tonen bij veiligheids- en opleverinspecties
                panel.setVisibility(View.VISIBLE);
            } else {
                panel.setVisibility(View.GONE);
            }
        }
        LinearLayout beoordelingpanel = rootView.findViewById(R.id.beoordelingPanel);
        if (beoordelingpanel != null) {
            if (this.ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {
                beoordelingpanel.setVisibility(View.VISIBLE);
            } else {
                beoordelingpanel.setVisibility(View.GONE);
            }
        }
        // Needs both the beoordeling setting and a safety or delivery inspection, matching the
        // condition under which isValid requires a remaining-life choice and btnVolgende_Clicked
        // writes the expected year.
        LinearLayout verwachtpanel = rootView.findViewById(R.id.verwachtjaarPanel);
        if (verwachtpanel != null) {
            if (this.ABSApplication().getApplicationSettings().getHeeftBeoordeling() && (_inspectietype.equals(inspectietypes.VEILIGHEID) || _inspectietype.equals(inspectietypes.OPLEVERINSPECTIE))) {
                verwachtpanel.setVisibility(View.VISIBLE);
            } else {
                verwachtpanel.setVisibility(View.GONE);
            }
        }
        // Standaard de opgegeven valhoogte invullen
        TextView opgegeven = rootView.findViewById(R.id.txtOpgegeven);
        if (opgegeven != null && _beheerobject != null) {
            moederboek book = _beheerobject.getMoederboek();
            if (book != null) {
                // "%.0f" rounds to a whole number in the default locale, so a stated height of 2.6
                // shows as "3".
                opgegeven.setText(String.format("%.0f", book.getValhoogte()));
            }
        }
        // Standaard de gemeten valhoogte invullen (als die er al is)
        EditText gemetenvalhoogte = rootView.findViewById(R.id.txtGemetenValHoogte);
        if (gemetenvalhoogte != null && _beheerobject != null) {
            if (_beheerobject.getGemetenValhoogte() != null) {
                // Left empty when no measured height is stored; an empty field on save keeps the
                // database value.
                gemetenvalhoogte.setText(String.valueOf(_beheerobject.getGemetenValhoogte()));
            }
        }
        // Standaard het vervangjaar invullen
        TextView vervangjaar = rootView.findViewById(R.id.txtVervangJaar);
        if (vervangjaar != null && _beheerobject != null) {
            vervangjaar.setText(String.valueOf(_beheerobject.getVervangjaar()));
        }
        // Standaard het verwachtjaar invullen
        TextView verwachtjaar = rootView.findViewById(R.id.txtVerwachtjaar);
        if (verwachtjaar != null && _beheerobject != null) {
            verwachtjaar.setText(String.valueOf(_beheerobject.getVerwachtjaar()));
        }
        /*
         *   RESET ALLE TOGGLE BUTTONS
         */
        // Beheerjaar
        _levensduur = levensduurtypes.UNKNOWN;
        // The root view is passed because during onCreateView the fragment's view is not yet
        // attached to the activity, so the activity's findViewById would not find the buttons.
        // With UNKNOWN the expected-year text set above is kept.
        updateLevensduurButtons(rootView);

        /*
         *   VORIGE BEOORDELING TONEN
         */
        TextView vorigebeoordeling = rootView.findViewById(R.id.vorigeBeoordeling);
        if (vorigebeoordeling != null) {
            // Shown only for a non-empty stored grade, prefixed with its date as dd-MM-yyyy and a
            // space when a date is stored.
            if (_beheerobject != null && _beheerobject.getCROWKwaliteit() != null && _beheerobject.getCROWKwaliteit().length() > 0) {
                vorigebeoordeling.setVisibility(View.VISIBLE);
                String kwaliteit = _beheerobject.getCROWKwaliteit();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                if (_beheerobject.getLaatsteKwaliteitDatum() != null) {
                    kwaliteit = sdf.format(_beheerobject.getLaatsteKwaliteitDatum()) + " " + kwaliteit;
                }
                vorigebeoordeling.setText(kwaliteit);
            } else {
                vorigebeoordeling.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A ToggleButton flips its own state on click, so all three are rewritten from _conformtype to
     * keep exactly one checked. Clicking the already chosen button leaves it chosen, so once a
     * conform value is picked it cannot go back to UNKNOWN. Uses the activity's findViewById, so
     * it only works once the fragment view is attached.
     */
    private void updateButtons() {
        // Reset buttons
        ToggleButton btnJa = findViewById(R.id.btnJa);
        ToggleButton btnNee = findViewById(R.id.btnNee);
        ToggleButton btnJaNaReparatie = findViewById(R.id.btnJaNaReparatie);

        btnJa.setChecked((_conformtype == conformnormtypes.JA));
        btnJaNaReparatie.setChecked((_conformtype == conformnormtypes.JA_NA_REPARATIE));
        btnNee.setChecked((_conformtype == conformnormtypes.NEE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Dit stopt de app als er ergens een lek is
        if (constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conform_norm);
        Bundle extras = getIntent().getExtras();

        new logger(this.getApplicationContext()).simpleHeader("Confirm Norm");

        // Kijk of de extras al data bevatte, als dit zo is moeten we deze gaan binden aan het scherm
        if (extras != null) {
            // Each string extra must be present and numeric or Integer.parseInt throws;
            // HEEFT_KWALITEIT comes back false when absent, as Bundle.getBoolean defaults to
            // false.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _speeltoestelId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE")); // Veiligheid, Normaal, oplevering
            _inspectieId = Integer.parseInt(extras.getString("INSPECTIE_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            _heeftkwaliteit = extras.getBoolean("HEEFT_KWALITEIT");
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }

        // Added only on first creation, since after a re-creation the FragmentManager restores the
        // fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.conform_norm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Logging off navigates up to LoginActivity, while sync and help open forward; every item
        // is also handed on to the superclass.
        switch (item.getItemId()) {
            case R.id.btnUitloggen:
                //Gebruiker uitloggen
                new logger(this.getApplicationContext()).simpleHeader("Logoff");
                NavUtils.navigateUpTo(ConformNormActivity.this, new Intent(ConformNormActivity.this, LoginActivity.class));
                break;
            case R.id.btnSync:
                //Naar het sync scherm
                new intentManager().startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnHelp:
                //Naar het support scherm
                new intentManager().startSupportActivity(navigationDirection.forward, this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The three conform handlers differ only in the value stored and the message logged.
     */
    public void btnJa_Clicked(View v) {
        _conformtype = conformnormtypes.JA;

        new logger(this.getApplicationContext()).simpleMessage("00", "Conform ja");

        updateButtons();
    }

    public void btnJaNaReparatie_Clicked(View v) {
        _conformtype = conformnormtypes.JA_NA_REPARATIE;

        new logger(this.getApplicationContext()).simpleMessage("00", "Conform ja na reparatie");

        updateButtons();
    }

    public void btnNee_Clicked(View v) {
        _conformtype = conformnormtypes.NEE;

        new logger(this.getApplicationContext()).simpleMessage("00", "Conform nee");

        updateButtons();
    }

    public void btnBeoordelingUitleg_Click(View v) {
        new logger(this.getApplicationContext()).simpleMessage("00", "Conform ja");

        new intentManager().startBeoordeldingUitleg(ConformNormActivity.this);
    }

    public void btnVorige_Clicked(View v) {
        new logger(this.getApplicationContext()).simpleHeader("Vorige");

        // Returns to the findings screen with all ids so it can rebuild; choices made on this
        // screen are not stored.
        new intentManager().startConstateringenActivity(navigationDirection.backward, ConformNormActivity.this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, _heeftkwaliteit, _parentId);
    }

    /**
     * Rules: safety and delivery inspections need a conform value; with beoordeling on, every type
     * needs a CROW grade and safety and delivery inspections also a remaining-life choice. For
     * example VEILIGHEID with beoordeling on, conform JA, grade B and life UNKNOWN gives false;
     * any other type with beoordeling off gives true.
     */
    public boolean isValid() {
        if (_inspectietype.equals(inspectietypes.VEILIGHEID) || _inspectietype.equals(inspectietypes.OPLEVERINSPECTIE)) {
            if (_conformtype == null) {
                return false;
            }

            if (_conformtype == conformnormtypes.UNKNOWN) {
                return false;
            }
        }

        if (this.ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {

            if (_crowreeks == crowreeks.UNKNOWN) {

                return false;
            }

            if (_inspectietype.equals(inspectietypes.VEILIGHEID) || _inspectietype.equals(inspectietypes.OPLEVERINSPECTIE)) {
                if (_levensduur == levensduurtypes.UNKNOWN) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Does nothing, without a message, while isValid fails. Saves the inspection first, then
     * reloads the object from the database so that its changes are made on the freshly stored copy
     * before it is saved.
     */
    public void btnVolgende_Clicked(View v) {
        if (isValid()) {
            // Handel de laatse instellingen af

            inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(this, this.ABSApplication().getApplicationSettings());
            inspectie inspectie = new inspectie();

            // Als we een nieuwe inspectie constatering hebben moeten we eerst een nieuwe id hebben
            if (_inspectieId == 0) {
                // A new inspection keeps the empty object created above and only gets a new id; an
                // existing one is loaded and replaced in full.
                _inspectieId = controller.getNextInspectieId();
            } else {
                // Haal de bestaande constatering op
                inspectie = controller.getInspectieById(_inspectieId);
            }
            inspectie.setActief(1);

            // Bepaal de conform norm
            if (!_inspectietype.equals(inspectietypes.VEILIGHEID) && !_inspectietype.equals(inspectietypes.OPLEVERINSPECTIE)) {
                // Types other than VEILIGHEID and OPLEVERINSPECTIE store UNKNOWN whatever button
                // state was left.
                inspectie.setConformnorm(conformnormtypes.UNKNOWN);
            } else {
                inspectie.setConformnorm(_conformtype);
            }
            // An existing inspection also gets its date, user and remark replaced.
            inspectie.setDatum(new java.util.Date());
            inspectie.setGebruiker(this.ABSApplication().getApplicationSettings().getGebruiker().getNaam());
            inspectie.setOpmerking("");

            inspectie.setSpeeltoestelId(_speeltoestelId);
            inspectie.setInspectietype(_inspectietype);
            // Findings are then attached: when the ids are equal and the object type is a
            // location, all findings of the location are collected, otherwise only those of this
            // object and type.
            inspectie.setId(_inspectieId);

            // Voeg alle constateringen in een keer toe aan de inspectie, zo kan er niet meer geedit worden
            inspectie.setConstateringen(_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie() ? controller.getAllConstateringenForLocatie(_speelplekId) : controller.getConstateringen(_speeltoestelId, _objecttypeId));
            if (this.ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {
                inspectie.setCROWKwaliteit(_crowreeks.getNaam());
            }

            // Sla de inspectie op
            controller.saveInspectie(inspectie);

            // Haal het object opnieuw op uit de database
            _beheerobject = controller.getBeheerObject(_speeltoestelId, _objecttypeId, "", 0);
            // Markeer het object als gewijzigd
            _beheerobject.setModified(1);

            // Sla de gemeten valhoogte op als deze is ingevuld en anders blijft als waarde wat er in de database staat
            EditText gvpt = v.getRootView().findViewById(R.id.txtGemetenValHoogte);
            // Stored only when the field holds a whole number, e.g. "120" is saved while "1,2" or
            // text is ignored and the database value stays.
            if (gvpt != null && gvpt.getText().toString().length() > 0) {
                if (isNumeric(gvpt.getText().toString())) {
                    _beheerobject.setGemetenValhoogte(Integer.parseInt(gvpt.getText().toString()));
                }
            }
            // Zet de CROW kwaliteit
            if (this.ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {
                // The grade is stamped with the current moment so bindView can show it as the
                // previous grade next time.
                _beheerobject.setCROWKwaliteit(_crowreeks.getNaam());
                _beheerobject.setLaatsteKwaliteitDatum(new Date());
            }

            // Zet het verwachtjaar indien van toepassing.
            if (this.ABSApplication().getApplicationSettings().getHeeftBeoordeling() && (_inspectietype.equals(inspectietypes.VEILIGHEID) || _inspectietype.equals(inspectietypes.OPLEVERINSPECTIE))) {
                // UNKNOWN leaves the expected year alone, OVERNEMEN copies the replacement year,
                // and any other choice adds its id to the current year, e.g. an id of 5 gives the
                // year five years from now. This is the same sum updateLevensduurButtons shows as
                // a preview.
                if(!_levensduur.equals(levensduurtypes.UNKNOWN)) {
                    // Bepaal de waarde van het nieuwe verwachtjaar
                    if (!_levensduur.equals(levensduurtypes.OVERNEMEN)) {
                        Date now = new Date();
                        Calendar cal = new GregorianCalendar();
                        cal.setTime(now);
                        int jaar = cal.get(Calendar.YEAR);

                        int vervaljaar = jaar + _levensduur.getId();
                        _beheerobject.setVerwachtjaar(vervaljaar);
                    } else {
                        _beheerobject.setVerwachtjaar(_beheerobject.getVervangjaar());
                    }

                }
            }

            // Werk het object in de database bij
            objectcontroller objcntr = new objectcontroller(this, this.ABSApplication().getApplicationSettings());
            // Written after the inspection, so the object carries the grade and heights from this
            // inspection.
            objcntr.saveObject(_beheerobject, _objecttypeId);

            new logger(this.getApplicationContext()).simpleHeader("Save inspectie");
            new logger(this.getApplicationContext()).simpleObject(inspectie);

            // Terug naar overzichtscherm
            if (_speeltoestelId.equals(_speelplekId) || objecttypes.getObjecttype(_objecttypeId).isLocatie()) {
                new intentManager().startLocatiesActivity(navigationDirection.backward, ConformNormActivity.this);
            } else {
                this.ABSApplication().getApplicationSettings().setLastItemId(_speeltoestelId);
                if (this.ABSApplication().getApplicationSettings().getViaKaartNavigatie() && !this.ABSApplication().getApplicationSettings().getViaObjecten()) {
                    if (this.ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS) {
                        new intentManager().startKaartActivity(navigationDirection.backward, ConformNormActivity.this);
                    }else{
                        if (this.ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS) {
                            new intentManager().startArcGisKaartActivity(navigationDirection.backward, ConformNormActivity.this);
                        } else {
                            new intentManager().startOsmKaartActivity(navigationDirection.backward, ConformNormActivity.this);
                        }
                    }
                } else {
                    if (this.ABSApplication().getApplicationSettings().getViaConstateringenOverzicht()) {
                        new intentManager().startMainConstateringenActivity(navigationDirection.backward, ConformNormActivity.this);
                    } else {
                        new intentManager().startObjectenActivity(navigationDirection.backward, ConformNormActivity.this, _speelplekId, _parentId, false);
                    }
                }
            }
        }
    }

    /**
     * Accepts what Integer.parseInt accepts: "12" and "-3" give true, "12.5", "" and values beyond
     * the int range give false.
     */
    public boolean isNumeric(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The button tag must hold an integer id for crowreeks.getCROWreeks. A click that unchecks the
     * button resets the grade to UNKNOWN, so unlike the conform choice the grade can be cleared.
     */
    public void btnBeoordeling_Clicked(View v) {
        ToggleButton btn = (ToggleButton) v;
        _crowreeks = crowreeks.UNKNOWN;
        if (btn.isChecked()) {
            _crowreeks = crowreeks.getCROWreeks(Integer.parseInt(btn.getTag().toString()));
        }



        updateCROWButtons();
    }

    /**
     * Leaves at most one grade button checked, or none when _crowreeks is UNKNOWN.
     */
    private void updateCROWButtons() {
        // Reset buttons
        ToggleButton btnAPlus = findViewById(R.id.btnAPlus);
        ToggleButton btnA = findViewById(R.id.btnA);
        ToggleButton btnB = findViewById(R.id.btnB);
        ToggleButton btnC = findViewById(R.id.btnC);
        ToggleButton btnD = findViewById(R.id.btnD);

        btnAPlus.setChecked((_crowreeks == crowreeks.APlus));
        btnA.setChecked((_crowreeks == crowreeks.A));
        btnB.setChecked((_crowreeks == crowreeks.B));
        btnC.setChecked((_crowreeks == crowreeks.C));
        btnD.setChecked((_crowreeks == crowreeks.D));
    }

    /**
     * Works like btnBeoordeling_Clicked: the tag holds the id, and unchecking resets to UNKNOWN.
     */
    public void btnLevensduur_Clicked(View v) {
        ToggleButton btn = (ToggleButton) v;
        _levensduur = levensduurtypes.UNKNOWN;
        if (btn.isChecked()) {
            _levensduur = levensduurtypes.getLevensduurtypes(Integer.parseInt(btn.getTag().toString()));
        }

        updateLevensduurButtons(v.getRootView());
    }

    /**
     * Leaves at most one life button checked and previews the expected year that
     * btnVolgende_Clicked will save; OVERNEMEN reads _beheerobject, so bindView must have loaded
     * it.
     */
    private void updateLevensduurButtons(View view) {
        ToggleButton btn0 = view.findViewById(R.id.btn0);
        ToggleButton btn1 = view.findViewById(R.id.btn1);
        ToggleButton btn3 = view.findViewById(R.id.btn3);
        ToggleButton btn5 = view.findViewById(R.id.btn5);
        ToggleButton btn10 = view.findViewById(R.id.btn10);
        ToggleButton btnovernemen = view.findViewById(R.id.btnOvernemen);

        btn0.setChecked((_levensduur == levensduurtypes.NUL));
        btn1.setChecked((_levensduur == levensduurtypes.EEN));
        btn3.setChecked((_levensduur == levensduurtypes.TWEE));
        btn5.setChecked((_levensduur == levensduurtypes.DRIE));
        btn10.setChecked((_levensduur == levensduurtypes.VIJF));
        btnovernemen.setChecked((_levensduur == levensduurtypes.OVERNEMEN));


        // Tonen verwachtjaar
        TextView verwachtjaar = view.findViewById(R.id.txtVerwachtjaar);
        if (verwachtjaar != null) {
            if(!_levensduur.equals(levensduurtypes.UNKNOWN)) {
                if (!_levensduur.equals(levensduurtypes.OVERNEMEN)) {
                    Date now = new Date();
                    Calendar cal = new GregorianCalendar();
                    cal.setTime(now);
                    int jaar = cal.get(Calendar.YEAR);

                    verwachtjaar.setText(String.valueOf(jaar + _levensduur.getId()));
                } else {
                    verwachtjaar.setText(String.valueOf(_beheerobject.getVervangjaar()));
                }
            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The framework re-creates fragments through this public no-argument constructor, so it
         * has to stay.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_conform_norm, container, false);

            // Build the view
            buildView(rootView);

            return rootView;
        }

        /**
         * The cast only works while the fragment is hosted by ConformNormActivity.
         */
        private void buildView(View rootView) {

            ((ConformNormActivity) getActivity()).bindView(rootView);
        }
    }
}
