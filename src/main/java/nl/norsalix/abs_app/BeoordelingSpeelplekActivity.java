/*
 * Screen for rating a speelplek or one of its beheerobjecten. It shows the object's previous CROW
 * quality, its surface, and its expected and replacement years, and lets the user pick a rating
 * and a levensduur step with toggle buttons. onCreate reads the ids from the intent extras and
 * calls loadData, which fills the views. The toggle handlers keep _beoordelingreeks and
 * _levensduur in fields and redraw the buttons and expected-year fields. btnGereed_Clicked then
 * saves an inspectie with the chosen rating and its constateringen, updates and saves the
 * beheerobject, and navigates back to the map, the constateringen overview, or the location or
 * object list, depending on the stored navigation flags.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.controllers.constateringencontroller;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.beoordelingreeks;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.levensduurtypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class BeoordelingSpeelplekActivity extends Activity {

    private beheerobject _beheerobject;
    /**
     * Null until a rating button is pressed or loadData hides the rating panel; btnGereed_Clicked
     * saves nothing while it is still null.
     */
    private beoordelingreeks _beoordelingreeks;
    /**
     * Holds the chosen levensduur step; UNKNOWN means no step is chosen, which leaves the
     * expected-year fields and the saved expected year untouched.
     */
    private levensduurtypes _levensduur = levensduurtypes.UNKNOWN;
    private constateringcontroller _constateringcontroller;
    /**
     * These ids come from the intent extras in onCreate; an _inspectieId of 0 means a new
     * inspectie is created on save.
     */
    private Integer _speelplekId;
    private Integer _speeltoestelId;
    private Integer _objecttypeId;
    private inspectietypes _inspectietype;
    private Integer _inspectieId;
    private boolean _heeftkwaliteit;
    private Integer _parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beoordeling_speelplek);

        new logger(getApplicationContext()).simpleHeader("Beoordeling_speelplek");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each id extra is passed as a string and parsed here, so a missing or non-numeric
            // value makes parseInt throw and the activity fails to start.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _speeltoestelId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _inspectieId = Integer.parseInt(extras.getString("INSPECTIE_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            _heeftkwaliteit = extras.getBoolean("HEEFT_KWALITEIT");
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));

        }

        // Must run after the extras are read, because loadData uses the object and object type
        // ids.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Clear the focus. If another EditText is part of this activity.
        EditText txtValue = (EditText) findViewById(R.id.txtEditVerwachtjaar);
        txtValue.clearFocus();
    }

    public ABSApplication ABSApplication() {
        return (ABSApplication) this.getApplication();
    }

    /**
     * Fetches the speelplek and beheerobject through constateringencontroller and fills every
     * panel from them. Panel visibility is chosen from the heeftbeoordeling setting and the object
     * type, and the levensduur selection is reset at the end.
     */
    private void loadData(){
        applicationsettings appSettings = ABSApplication().getApplicationSettings();
        constateringencontroller constatControl = new constateringencontroller(this, appSettings);
        _constateringcontroller = new constateringcontroller(this, ABSApplication().getApplicationSettings());

        boolean heeftbeoordeling = appSettings.getHeeftBeoordeling();
        speelplek speelplek = constatControl.getSpeelplek(_speelplekId);
        _beheerobject = constatControl.getBeheerObject(_speeltoestelId, _objecttypeId, "", 0);

        LinearLayout parentHeader = (LinearLayout) findViewById(R.id.parent_header);
        parentHeader.setVisibility(View.VISIBLE);

        TextView txtParent = (TextView) findViewById(R.id.parentname);

        // The header shows both names joined by a dash when both were found, otherwise whichever
        // one exists; with neither it keeps the layout's text.
        if (speelplek != null && _beheerobject != null) {
            txtParent.setText(speelplek +"-"+_beheerobject);
        } else if (_beheerobject != null) {
            txtParent.setText(_beheerobject.toString());
        } else if (speelplek != null) {
            txtParent.setText(speelplek.toString());
        }

        //Vorige beoordeling
        TextView controlVorig = (TextView) findViewById(R.id.vorigeBeoordeling);

        if(controlVorig != null) {
            // The previous rating is shown only when the stored CROW quality is non-empty; when a
            // last-quality date exists, it is put in front in dd-MM-yyyy form, followed by a space
            // and the rating.
            if(_beheerobject != null && _beheerobject.getCROWKwaliteit() != null  && _beheerobject.getCROWKwaliteit().length() > 0) {
                controlVorig.setVisibility(View.VISIBLE);

                String beoordeling = _beheerobject.getCROWKwaliteit();
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                if (_beheerobject.getLaatsteKwaliteitDatum() != null) {
                    String datum = format.format(_beheerobject.getLaatsteKwaliteitDatum());
                    beoordeling = datum +" " + beoordeling;
                }

                controlVorig.setText(beoordeling);
            }
            else {
                controlVorig.setVisibility(View.GONE);
            }
        }


        // Remove beoordelings panel when it is not configured.
        LinearLayout beoordelingpanel = (LinearLayout) this.findViewById(R.id.beoordeling_panel);
        // Without a configured rating, the selection is forced to UNKNOWN so that the non-null
        // check in btnGereed_Clicked still lets the inspectie be saved.
        if((beoordelingpanel !=null) && !heeftbeoordeling) {
            beoordelingpanel.setVisibility(View.GONE);
            _beoordelingreeks = beoordelingreeks.UNKNOWN;
        }

        LinearLayout oppervlaktepanel = (LinearLayout) this.findViewById(R.id.oppervlakte_panel);
        if((oppervlaktepanel !=null)){
            //Verander de schermlayout indien het geen ondergrond betreft.
            if(!_objecttypeId.equals(objecttypes.ONDERGROND.getId())) {
                oppervlaktepanel.setVisibility(View.GONE);
            } else {
                oppervlaktepanel.setVisibility(View.VISIBLE);

                // Prefills the field with the stored surface through String.valueOf, so the value
                // shows in Java's double notation with a decimal point.
                EditText txtOppervlakte = (EditText) findViewById(R.id.txtOppervlakte);
                if (txtOppervlakte != null && _beheerobject != null) {
                    txtOppervlakte.setText(String.valueOf(_beheerobject.getOppervlakte()));
                }
            }
        }

        LinearLayout verwachtjaarpanel = (LinearLayout) this.findViewById(R.id.verwachtjaarPanel);
        if((verwachtjaarpanel !=null)) {
            // Visibility follows the same heeftbeoordeling setting that hides the rating panel;
            // only a SPEELPLEK gets the editable year field, while other types get the read-only
            // text.
            if (ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {
                verwachtjaarpanel.setVisibility(View.VISIBLE);

                if(_objecttypeId.equals(objecttypes.SPEELPLEK.getId())) {
                    TextView txtVerwachtjaar = (TextView) findViewById(R.id.txtVerwachtjaar);
                    txtVerwachtjaar.setVisibility(View.GONE);
                    EditText editTxtVerwachtjaar = (EditText) findViewById(R.id.txtEditVerwachtjaar);
                    editTxtVerwachtjaar.setVisibility(View.VISIBLE);
                } else {
                    TextView txtVerwachtjaar = (TextView) findViewById(R.id.txtVerwachtjaar);
                    txtVerwachtjaar.setVisibility(View.VISIBLE);
                    EditText editTxtVerwachtjaar = (EditText) findViewById(R.id.txtEditVerwachtjaar);
                    editTxtVerwachtjaar.setVisibility(View.GONE);
                }

            } else {
                verwachtjaarpanel.setVisibility(View.GONE);
            }
        }

        // The year fields are filled from the beheerobject; when it is null they keep their layout
        // text.
        TextView txtVervangjaar = (TextView) this.findViewById(R.id.txtVervangJaar);
        if(txtVervangjaar !=null && _beheerobject != null) {
            txtVervangjaar.setText(String.valueOf(_beheerobject.getVervangjaar()));
        }

        TextView txtVerwachtjaar = (TextView) this.findViewById(R.id.txtVerwachtjaar);
        if(txtVerwachtjaar !=null && _beheerobject != null) {
            txtVerwachtjaar.setText(String.valueOf(_beheerobject.getVerwachtjaar()));
        }

        EditText txtEditVerwachtjaar = (EditText) this.findViewById(R.id.txtEditVerwachtjaar);
        if(txtEditVerwachtjaar !=null && _beheerobject != null) {
            txtEditVerwachtjaar.setText(String.valueOf(_beheerobject.getVerwachtjaar()));
        }

        //Levensduur initialiseren!
        _levensduur = levensduurtypes.UNKNOWN;
        // With _levensduur set to UNKNOWN this only unchecks all levensduur buttons, so the year
        // fields keep the values just written above.
        updateLevensduurButtons();
    }

    /**
     * Checks only the button that matches _levensduur, so the toggles act as a single choice. It
     * then recomputes both expected-year fields unless nothing is selected. Any step other than
     * OVERNEMEN gives the current calendar year plus the step's id, so an id of 3 gives the year
     * three years ahead; OVERNEMEN copies the beheerobject's replacement year.
     */
    private void updateLevensduurButtons() {
        ToggleButton btn0 = (ToggleButton)findViewById(R.id.btn0);
        ToggleButton btn1 = (ToggleButton)findViewById(R.id.btn1);
        ToggleButton btn2 = (ToggleButton)findViewById(R.id.btn3);
        ToggleButton btn3 = (ToggleButton)findViewById(R.id.btn5);
        ToggleButton btn5 = (ToggleButton)findViewById(R.id.btn10);
        ToggleButton btnNem = (ToggleButton)findViewById(R.id.btnOvernemen);

        btn0.setChecked(_levensduur == levensduurtypes.NUL);
        btn1.setChecked(_levensduur == levensduurtypes.EEN);
        btn2.setChecked(_levensduur == levensduurtypes.TWEE);
        btn3.setChecked(_levensduur == levensduurtypes.DRIE);
        btn5.setChecked(_levensduur == levensduurtypes.VIJF);
        btnNem.setChecked(_levensduur == levensduurtypes.OVERNEMEN);

        //Bepaal de datum voor verwacht jaar
        TextView txtVerwachtjaar = (TextView) findViewById(R.id.txtVerwachtjaar);
        if(txtVerwachtjaar != null && !_levensduur.equals(levensduurtypes.UNKNOWN)) {
            if(!_levensduur.equals(levensduurtypes.OVERNEMEN)) {
                Date d = new Date();
                Calendar calendar   = new GregorianCalendar();
                calendar.setTime(d);
                int jaar = calendar.get(Calendar.YEAR);

                txtVerwachtjaar.setText(String.valueOf(jaar+_levensduur.getId()));
            } else {
                // OVERNEMEN depends on _beheerobject having been loaded in loadData.
                txtVerwachtjaar.setText(String.valueOf(_beheerobject.getVervangjaar()));
            }
        }

        //Bepaal de datum voor verwacht jaar
        EditText editTxtVerwachtjaar = (EditText) findViewById(R.id.txtEditVerwachtjaar);
        if(editTxtVerwachtjaar != null && !_levensduur.equals(levensduurtypes.UNKNOWN)) {
            if(!_levensduur.equals(levensduurtypes.OVERNEMEN)) {
                Date d = new Date();
                Calendar calendar   = new GregorianCalendar();
                calendar.setTime(d);
                int jaar = calendar.get(Calendar.YEAR);

                editTxtVerwachtjaar.setText(String.valueOf(jaar+_levensduur.getId()));
            } else {
                editTxtVerwachtjaar.setText(String.valueOf(_beheerobject.getVervangjaar()));
            }
        }

    }

    /**
     * Shared handler for all levensduur toggles. Each button's tag holds the step id as text,
     * which getLevensduurtypes maps to a step. Pressing a button that is already checked unchecks
     * it and resets the selection to UNKNOWN.
     */
    public void btnLevensduur_Clicked(View v) {
        //De Id van het object is in de Tag property van de ToggleButton opgeslagen.
        ToggleButton tb = (ToggleButton)v;

        _levensduur = levensduurtypes.UNKNOWN;
        if (tb.isChecked()){
            int id = Integer.parseInt(tb.getTag().toString());
            _levensduur = levensduurtypes.getLevensduurtypes(id);
        }
        updateLevensduurButtons();
    }

    /**
     * Same pattern for the rating toggles: a checked button's tag id selects the beoordelingreeks,
     * and unchecking gives UNKNOWN, which btnGereed_Clicked still accepts as a selection.
     */
    public void btnBeoordeling_Clicked(View v) {
        //De Id van het object is in de Tag property van de ToggleButton opgeslagen.
        ToggleButton tb = (ToggleButton)v;

        _beoordelingreeks = beoordelingreeks.UNKNOWN;
        if (tb.isChecked()){
            int id = Integer.parseInt(tb.getTag().toString());
            _beoordelingreeks = beoordelingreeks.getBeoordelingreeks(id);
        }
        updateCROWButtons();
    }


    /**
     * Only GOED, MATIG and SLECHT have buttons, so UNKNOWN leaves all three unchecked.
     */
    private void updateCROWButtons() {
        ToggleButton btnGoed = (ToggleButton)findViewById(R.id.btnGoed);
        ToggleButton btnMatig = (ToggleButton)findViewById(R.id.btnMatig);
        ToggleButton btnSlecht = (ToggleButton)findViewById(R.id.btnSlecht);

        btnGoed.setChecked(_beoordelingreeks == beoordelingreeks.GOED);
        btnMatig.setChecked(_beoordelingreeks == beoordelingreeks.MATIG);
        btnSlecht.setChecked(_beoordelingreeks == beoordelingreeks.SLECHT);
    }

    public void btnVorige_Clicked(View v) {
        // Leaves the screen without saving anything.
        finish();
    }

    /**
     * Saves the inspectie first, then the updated beheerobject, then opens the screen the user
     * came from; the method does nothing until a rating selection exists.
     */
    public void btnGereed_Clicked(View v) {
        if(_beoordelingreeks != null) {
            inspectieoverzichtcontroller inspectieController = new inspectieoverzichtcontroller(this, ABSApplication().getApplicationSettings());

            //Maak een nieuwe inspectie aan
            inspectie insp = new inspectie();

            //Haal de bestaande inspectie uit de controller of bepaal een nieuw id
            if(_inspectieId == 0) {
                // The new id is written back to _inspectieId so it is also set on insp below.
                _inspectieId = inspectieController.getNextInspectieId();
            } else {
                // An existing inspectie keeps its own fields, such as the opmerking, apart from
                // those overwritten below.
                insp = inspectieController.getInspectieById(_inspectieId);
            }
            //Markeer als actief. (altijd 1)
            insp.setActief(1);
            //Zet conform norm naar Ja
            insp.setConformnorm(conformnormtypes.JA);
            //Haal de datum op.
            insp.setDatum(new Date());
            //Haal de gebruiker op
            insp.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
            //Zorg dat de opmerking niet leeg blijft
            if(insp.getOpmerking() == null) {
                insp.setOpmerking("");
            }
            insp.setInspectietype(_inspectietype);

            insp.setId(_inspectieId);

            //Controleer of het een locatie betreft.
            if(_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()) {
                // The object is a location inspected as itself: both ids match and the object type
                // is a locatie. The inspectie is tied to the speelplek and collects the
                // constateringen of the whole location.
                insp.setSpeeltoestelId( _speelplekId);

                //Haal de constateringen opnieuw op van de locatie
                insp.setConstateringen(inspectieController.getAllConstateringenForLocatie(_speelplekId));
            }
            else {
                insp.setSpeeltoestelId(_speeltoestelId);

                //Haal de constateringen opnieuw op van het speeltoestel
                insp.setConstateringen(inspectieController.getConstateringen(_speeltoestelId, _objecttypeId));
            }
            // The rating name is stored even when it is UNKNOWN, while the beheerobject below is
            // only changed for a real rating.
            insp.setCROWKwaliteit(_beoordelingreeks.getNaam());
            inspectieController.saveInspectie(insp);

            //Update het beheerobject
            _beheerobject = inspectieController.getBeheerObject(_speeltoestelId, _objecttypeId, "", 0);
            // The beheerobject was reloaded just above, replacing the copy from loadData. A real
            // rating stamps it with the current date and marks it modified.
            if(!_beoordelingreeks.equals(beoordelingreeks.UNKNOWN)) {
                _beheerobject.setCROWKwaliteit(_beoordelingreeks.getNaam());
                _beheerobject.setLaatsteKwaliteitDatum(new Date());
                _beheerobject.setModified(1);
            }

            //Sla de oppervlakte op indien het een ondergrond betreft.
            if(_objecttypeId.equals(objecttypes.ONDERGROND.getId())) {
                // Looks up the surface field through the clicked view's root, which is this
                // activity's layout.
                EditText txtOppervlakte = (EditText) v.getRootView().findViewById(R.id.txtOppervlakte);
                if(txtOppervlakte != null) {

                    // Only a non-empty value that Double.parseDouble accepts is stored; for
                    // example "12,5" fails the check and the stored surface stays as it was.
                    if(txtOppervlakte.getText().toString().length() > 0 && isNumeric(txtOppervlakte.getText().toString())) {
                        _beheerobject.setOppervlakte(Double.parseDouble(txtOppervlakte.getText().toString()));
                        _beheerobject.setModified(1);
                    }
                }

            }

            // For a SPEELPLEK the typed expected year is always taken, and GetIntValue turns empty
            // or invalid text into 0. For other types the year changes only when a levensduur step
            // is chosen: the current year plus the step id, or the replacement year for OVERNEMEN.
            if(ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {
                if(_objecttypeId.equals(objecttypes.SPEELPLEK.getId())) {
                        EditText editTxtVerwachtjaar = (EditText) findViewById(R.id.txtEditVerwachtjaar);
                        if(editTxtVerwachtjaar != null ) {
                            _beheerobject.setVerwachtjaar(GetIntValue(editTxtVerwachtjaar.getText().toString()));
                        }
                }
                if(!_levensduur.equals(levensduurtypes.UNKNOWN)){
                    if(_objecttypeId.equals(objecttypes.SPEELPLEK.getId())) {
                        EditText editTxtVerwachtjaar = (EditText) findViewById(R.id.txtEditVerwachtjaar);
                        if(editTxtVerwachtjaar != null ) {
                            _beheerobject.setVerwachtjaar(GetIntValue(editTxtVerwachtjaar.getText().toString()));
                        }
                    } else if (!_levensduur.equals(levensduurtypes.OVERNEMEN)) {
                        Date d = new Date();
                        Calendar calendar   = new GregorianCalendar();
                        calendar.setTime(d);
                        int jaar = calendar.get(Calendar.YEAR);
                        _beheerobject.setVerwachtjaar(jaar+_levensduur.getId());
                    } else {

                        _beheerobject.setVerwachtjaar(_beheerobject.getVervangjaar());
                    }
                }
            }

            //Save beheerobject
            objectcontroller objectControler = new objectcontroller(this, ABSApplication().getApplicationSettings());
            // saveObject receives the object type id with the object and runs whether or not
            // anything was marked modified.
            objectControler.saveObject(_beheerobject, _objecttypeId);

            // Logging comes after both saves, so the logged inspectie is the one passed to
            // saveInspectie.
            new logger(getApplicationContext()).simpleHeader("Save inspectie");
            new logger(getApplicationContext()).simpleObject(insp);

            // Return navigation uses the same location test as above. With map navigation,
            // GOOGLEMAPS and ARCGIS open their own map screens and any other kaart type opens the
            // OSM map. Otherwise the constateringen overview or the locations list opens, always
            // in the backward direction.
            if(_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()) {
                //Wanneer zijn we hier gekomen?
                if(ABSApplication().getApplicationSettings().getViaKaartNavigatie()) {

                    if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS) { // Route from options
                        new intentManager().startKaartActivity(navigationDirection.backward, this);
                    }
                    else if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS) {
                        new intentManager().startArcGisKaartActivity(navigationDirection.backward, this);
                    }
                    else {
                        new intentManager().startOsmKaartActivity(navigationDirection.backward, this);
                    }
                } else if(ABSApplication().getApplicationSettings().getViaConstateringenOverzicht()) {
                    new intentManager().startMainConstateringenActivity(navigationDirection.backward, this);
                }

                else {
                    new intentManager().startLocatiesActivity(navigationDirection.backward, this);
                }

            } else {
                // Records this object as the last item before navigating. The map is chosen only
                // when the user did not come via the objects list, and the fallback reopens the
                // objects list for the speelplek and parent ids.
                ABSApplication().getApplicationSettings().setLastItemId(_speeltoestelId);
                if(ABSApplication().getApplicationSettings().getViaKaartNavigatie() && !ABSApplication().getApplicationSettings().getViaObjecten()) {

                    if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS) { // Route from options
                        new intentManager().startKaartActivity(navigationDirection.backward, this);
                    }
                    else if(ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS) {
                        new intentManager().startArcGisKaartActivity(navigationDirection.backward, this);
                    }
                    else {
                        new intentManager().startOsmKaartActivity(navigationDirection.backward, this);
                    }
                }

                else if(ABSApplication().getApplicationSettings().getViaConstateringenOverzicht()) {
                    new intentManager().startMainConstateringenActivity(navigationDirection.backward, this);
                }

                else{
                    new intentManager().startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId,  false);
                }
            }

        }
    }



    /**
     * Parses a whole number and turns any failure into 0, so "", "12a" and "3.5" all give 0.
     */
    private Integer GetIntValue(String value) {
        try
        {
            return Integer.parseInt(value);
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    /**
     * Reports whether Double.parseDouble accepts the text; "3.5" gives true and "abc" gives false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
