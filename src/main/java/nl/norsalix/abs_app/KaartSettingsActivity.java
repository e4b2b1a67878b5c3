/*
 * Shows and edits the map display settings: it loads the stored instelling into radio buttons,
 * checkboxes, a text field and two spinners, and lists object types as a checklist. onCreate fills
 * every control. It uses the same "BOMEN" module test as btnOpslaan_Clicked, so the groups that
 * are filled are the same groups that are saved later. Choosing a plaats in the plaatsen spinner
 * reaches onItemSelected, which resolves the plaats id and refills the wijken spinner. Saving
 * replaces the stored kaart objects with the checked object types, copies every control back into
 * the same instelling instance, stores it and closes the screen.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.comparers.textcomparer;
import nl.norsalix.abs_app.helper.MySpinner;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app_core.controllers.kaartsettingscontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.kaartobject;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.map_weergaves;
import nl.norsalix.abs_app_core.repository.kaartobjectRepository;

/**
 * Implements OnItemSelectedListener only to receive selections from the plaatsen spinner, which
 * FillPlaatsen registers; onItemSelected ignores other spinners.
 */
public class KaartSettingsActivity extends Activity implements AdapterView.OnItemSelectedListener {

	/**
	 * Casts the Android application object, so this throws ClassCastException if the app runs
	 * under a different Application class.
	 */
	public ABSApplication ABSApplication() {
      return (ABSApplication) this.getApplication();
    }
    
    /**
     * Built in onCreate from _items; its constructor pre-checks rows from the stored kaart objects
     * before the list is shown.
     */
    private objecttypesdataadapter _arrayAdapter;
    private ListView listview;
    /**
     * Object-type rows from the controller; btnOpslaan_Clicked reads each element's checked flag
     * to decide what gets stored, so every element must be a moduleobject.
     */
    private List<baseobject> _items;
    /**
     * Created in onCreate before FillPlaatsen, because the plaatsen selection callback calls it to
     * load wijken.
     */
    private kaartsettingscontroller _controller;
    
    /**
     * The last lists fetched for the spinners; spinner positions equal list indexes because null
     * elements still add an entry, and onItemSelected scans _plaatsen to turn the selected text
     * back into an id.
     */
    List<baseobject> _plaatsen, _wijken;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaart_settings);
     

        // One shared settings object: the fill methods read it here, and btnOpslaan_Clicked later
        // fetches it again, changes it in place and saves it.
        final instelling i = ABSApplication().getApplicationSettings().getInstelling();
        
        RadioButton rbTerrain = ((RadioButton) findViewById(R.id.rbTerrain));
		RadioButton rbSateliet = ((RadioButton) findViewById(R.id.rbSateliet));
		RadioButton rbNormal = ((RadioButton) findViewById(R.id.rbNormal));
		RadioButton rbHybrid = ((RadioButton) findViewById(R.id.rbHybrid));
        
        // Only checks the matching button; a value with no case here leaves all four unchecked,
        // and a missing button is skipped.
        switch (ABSApplication().getApplicationSettings().getMapWeergaveType()) {
        	case TERRAIN:    	if (rbTerrain!=null) rbTerrain.setChecked(true);    	break;
        	case SATELIET:      if (rbSateliet!=null) rbSateliet.setChecked(true);      break;
        	case NORMAL:  	    if (rbNormal!=null) rbNormal.setChecked(true);  	break;
        	case HYBRID:      if (rbHybrid!=null) rbHybrid.setChecked(true);      break;

        }
        
        //disable map option when map-type is OSM
        if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes()==kaarttypes.OSM) {
            // setChecked does not run the onClick handler, so this changes only the screen; the
            // stored map display type stays as it was while all four choices are locked.
            rbNormal.setChecked(true);
            rbTerrain.setEnabled(false);
            rbHybrid.setEnabled(false);
            rbNormal.setEnabled(false);
            rbSateliet.setEnabled(false);
        }
        
		       
        
        // Case-insensitive module test; for any module other than BOMEN the tree-specific groups
        // are hidden and the general maintenance group is shown instead.
        if (!ABSApplication().getApplicationSettings().getModule().getNaam().equalsIgnoreCase("BOMEN") ) {
        	final LinearLayout groupOnderhoudBomen = (LinearLayout)findViewById(R.id.groupOnderhoudBomen);
        	if (groupOnderhoudBomen!=null) groupOnderhoudBomen.setVisibility(View.GONE);
        	final LinearLayout groupOnderhoudOverig =  (LinearLayout)findViewById(R.id.groupOnderhoudOverig);
        	if (groupOnderhoudOverig!=null) groupOnderhoudOverig.setVisibility (View.VISIBLE);
        		
        	final RadioButton rbOnderhoudOverig = (RadioButton)findViewById(R.id.rbInspectie);
        	
        	final LinearLayout groupBoombeeldBomen = (LinearLayout) findViewById(R.id.groupBoombeeldBomen);
        	if (groupBoombeeldBomen!=null) groupBoombeeldBomen.setVisibility(View.GONE);
        	
        	final LinearLayout groupSnoeiwijzeBomen = (LinearLayout) findViewById(R.id.groupSnoeiwijzeBomen);
        	if (groupSnoeiwijzeBomen!=null) groupSnoeiwijzeBomen.setVisibility(View.GONE);
        	
        	final LinearLayout groupSpecifiekeOnderhoudBomen =(LinearLayout) findViewById(R.id.groupSpecifiekeOnderhoudBomen);
        	if (groupSpecifiekeOnderhoudBomen!=null) groupSpecifiekeOnderhoudBomen.setVisibility(View.GONE);
        	
        	final LinearLayout groupEPRBomen =(LinearLayout) findViewById(R.id.groupEPRBomen);
        	if (groupEPRBomen!=null) groupEPRBomen.setVisibility(View.GONE);

        	final LinearLayout groupEPRMonitoring =(LinearLayout) findViewById(R.id.groupEPRMonitoring);
        	if (groupEPRMonitoring!=null) groupEPRMonitoring.setVisibility(View.GONE);

        	final LinearLayout groupEPRNatuurlijkebestrijding =(LinearLayout) findViewById(R.id.groupEPRNatuurlijkebestrijding);
        	if (groupEPRNatuurlijkebestrijding!=null) groupEPRNatuurlijkebestrijding.setVisibility(View.GONE);

        } else {
        	// For the tree module the general maintenance group is hidden; the EPR group is hidden
        	// in both branches, and the other tree groups keep the visibility set in the layout.
        	final LinearLayout groupOnderhoudBomen = (LinearLayout)findViewById(R.id.groupOnderhoudBomen);
        	if (groupOnderhoudBomen!=null) groupOnderhoudBomen.setVisibility(View.VISIBLE);
        	
        	final LinearLayout groupOnderhoudOverig =  (LinearLayout)findViewById(R.id.groupOnderhoudOverig);
        	if (groupOnderhoudOverig!=null) groupOnderhoudOverig.setVisibility (View.GONE);
        	
        	final LinearLayout groupEPRBomen =(LinearLayout) findViewById(R.id.groupEPRBomen);
        	if (groupEPRBomen!=null) groupEPRBomen.setVisibility(View.GONE);
        }
        
        
        // Absent controls are skipped here and again when saving, so the stored value then stays
        // unchanged.
        CheckBox chkAlwaysLoadData = (CheckBox) findViewById(R.id.chkAlwaysLoadData);
        if (chkAlwaysLoadData!=null) {
        	chkAlwaysLoadData.setChecked( i.get_alwaysloaddata() );
        }
        
        EditText minimaleVerplaatsing = (EditText)findViewById(R.id.txtMinimaleVerplaatsing);
        if (minimaleVerplaatsing!=null) {
        	// Shown as plain digits; on save the text is parsed back with tryParse, which keeps
        	// the old value when the text is not a whole number.
        	minimaleVerplaatsing.setText(String.valueOf(i.get_minimalRefresh()));
        }
        
        
    	// Inspectie settings exist for every module, so they are filled before the module branch.
    	fillInspectie(i);
        
        // Same test as the visibility branch above, so only the groups the user can see receive
        // values.
        if (!ABSApplication().getApplicationSettings().getModule().getNaam().equalsIgnoreCase("BOMEN") ) {
        	fillOnderhoud(i);
        } else {
            fillOnderhoudBomen(i);
            fillBoombeeld(i);
            fillSnoeiwijze(i);
            fillSpecifiekonderhoud(i);
            fillERP(i);
            fillERPMonitoring(i);
            fillERPNatuurlijkebestrijding(i);
        }

        listview = (ListView) findViewById(R.id.lstObjecten);

        // The controller supplies the object types, plaatsen and wijken, and stores the chosen
        // kaart objects.
        _controller = new kaartsettingscontroller(this, ABSApplication().getApplicationSettings());
        
        _items = _controller.GetAllObjecten();
        
        // The adapter constructor loads the stored kaart objects and sets each row's checked flag
        // before the list is drawn.
        _arrayAdapter = new objecttypesdataadapter(this, _items, ABSApplication().getApplicationSettings());

        listview.setAdapter(_arrayAdapter);
           
        // sort on ObjecttypeOmschrijving
        _arrayAdapter.SortByObjecttype();
        
        // Runs last because it registers this activity as listener and selects an entry, which
        // leads to onItemSelected using _controller and _plaatsen.
        FillPlaatsen();
        	
        
	}

    /**
     * General (non-tree) maintenance settings; SaveOnderhoud writes the same control ids back to
     * the matching setters.
     */
    private void fillOnderhoud(final instelling i) {
        // The same kaartype_onderhoud flag also drives rbOnderhoud in fillOnderhoudBomen; only one
        // of the two methods runs per module.
        setRadioValue(R.id.rbOnderhoudOverig, i.get_kaartype_onderhoud());
        setCheckboxValue(R.id.chkObjectZonderInpspectieOnderhoud, i.get_kaart_onderhoud_objectzonderonderhoud());
        setCheckboxValue(R.id.chkObjectMetInspectieOnderhoud, i.get_kaart_onderhoud_objectmetonderhoud());
        setCheckboxValue(R.id.chkObjectMetInspectieConstateringenOnderhoud, i.get_kaart_onderhoud_objectmetonderhoudconstateringen());
        setCheckboxValue(R.id.chkObjectNietAanwezigOnderhoud, i.get_kaart_onderhoud_objectnietaanwezig());
        setCheckboxValue(R.id.chkObjectZonderInpspectieOnderhoudZonderConstateringen, i.getKaart_onderhoud_objectzonderonderhoud_zonderconstateringen());
    }

    /**
     * Tree maintenance settings, paired with SaveOnderhoudBomen, which reads the same ids back.
     */
    private void fillOnderhoudBomen(final instelling i) {
        setRadioValue(R.id.rbOnderhoud, i.get_kaartype_onderhoud());
        setCheckboxValue(R.id.chkOnderhoudUitgevoerd, i.get_kaart_onderhouduitgevoerd());
        setCheckboxValue(R.id.chkAanvaard, i.get_kaart_aanvaard());
        setCheckboxValue(R.id.chkBegeleidingssnoeiRegulier, i.get_kaart_begeleidingssnoei());
        setCheckboxValue(R.id.chkBegeleidingssnoeiAchterstallig, i.get_kaart_begeleidingssnoei_achterstallig());
        setCheckboxValue(R.id.chkOnderhoudssnoei_Regulier, i.get_kaart_onderhoudssnoei_regulier());
        setCheckboxValue(R.id.chkOnderhoudssnoei_Achterstallig, i.get_kaart_onderhoudssnoei_achterstallig());
        setCheckboxValue(R.id.chkOnderhoudObjectNietAanwezig, i.get_kaart_onderhoudbomen_objectnietaanwezig());
        setCheckboxValue(R.id.chkOnderhoudZonderOnerhoud, i.get_kaart_onderhoudbomen_objectzonderonderhoud());

    }

    /**
     * Inspectie settings, filled for every module and paired with SaveInspectie.
     */
    private void fillInspectie(final instelling i) {

        setRadioValue(R.id.rbInspectie, i.get_kaartype_inspectie());
        setCheckboxValue(R.id.chkObjectZonderInpspectie, i.get_kaart_objectzonderinspectie());
        setCheckboxValue(R.id.chkObjectMetInspectie, i.get_kaart_objectmetinspectie());
        setCheckboxValue(R.id.chkObjectMetInspectieConstateringen, i.get_kaart_objectmetinspectieconstateringen());
        setCheckboxValue(R.id.chkObjectNietAanwezig, i.get_kaart_inspectie_nietaanwezig());

    }

    /**
     * Specific maintenance measure (som) settings; SaveSpecifiekeMaatregel mirrors this control
     * list one to one.
     */
    private void fillSpecifiekonderhoud(instelling i) {
        setRadioValue(R.id.rbSpecifiekeOnderhoudsmaatregel,i.get_kaart_specifieke_onderhoudsmaatregel());
        setCheckboxValue(R.id.chkOMOnderhoudUitgevoerd,i.get_kaart_som_onderhoud_uitgevoerd());
        setCheckboxValue(R.id.chkOMObjectnietaanwezig,i.get_kaart_som_objectnietaanwezig());
        setCheckboxValue(R.id.chkOMOverig,i.get_kaart_som_objectoverig());
        setCheckboxValue(R.id.chkOMVerankering,i.get_kaart_som_verankering());
        setCheckboxValue(R.id.chkOMBoompalen,i.get_kaart_som_boompalen());
        setCheckboxValue(R.id.chkOMBoomspiegel,i.get_kaart_som_boomspiegel());
        setCheckboxValue(R.id.chkOMBoomrooster,i.get_kaart_som_boomrooster());
        setCheckboxValue(R.id.chkHerstellen,i.get_kaart_som_herstellen());
        setCheckboxValue(R.id.chkOMVellenDunning,i.get_kaart_som_vellen_dunning());
        setCheckboxValue(R.id.chkVellenBeheerbaarheid,i.get_kaart_som_vellen_beheerbaarheid());
        setCheckboxValue(R.id.chkOMStobbe,i.get_kaart_som_stobbe());
        setCheckboxValue(R.id.chkOMKlimplant,i.get_kaart_som_klimplant());
        setCheckboxValue(R.id.chkOMSnoeienOnderbeplanting,i.get_kaart_som_snoeien_onderbeplanting());
        setCheckboxValue(R.id.chkOMZiekteAantasting,i.get_kaart_som_ziekte_aantasting());
        setCheckboxValue(R.id.chkOMWaterlot,i.get_kaart_som_waterlot());
        setCheckboxValue(R.id.chkOMEikenprocessierubs,i.get_kaart_som_eikenprocessierups());

    }


    /**
     * EPR settings, paired with SaveERP.
     */
    private void fillERP(instelling i) {
        setRadioValue(R.id.rbEPRBomen,i.getkaart_eikenprocessierups());
        setCheckboxValue(R.id.chkEPRBordgeplaatst, i.getkaart_epr_bordgeplaatst());
        setCheckboxValue(R.id.chkEPRLintaangebracht, i.getkaart_epr_lintaangebracht());
        setCheckboxValue(R.id.chkEPRZonderEPR, i.getkaart_epr_boomzonderepr());
        setCheckboxValue(R.id.chkERPObjectnietaanwezig, i.getkaart_epr_boomnietaanwezig());

    }
    
    /**
     * EPR monitoring settings, paired with SaveERPMonitoring.
     */
    private void fillERPMonitoring(instelling i) {
        setRadioValue(R.id.rbEPRMonitoring,i.getkaart_erp_monitoring());
        setCheckboxValue(R.id.chkHeeftERPmonitoring, i.getkaart_erp_monitoring_ja());
        setCheckboxValue(R.id.chkHeeftGeenERPmonitoring, i.getkaart_erp_monitoring_nee());
        setCheckboxValue(R.id.chkERPmonitoringNietActief, i.getkaart_erp_monitoring_nietactief());
    }

    /**
     * EPR natural control settings, paired with SaveERPNatuurlijkeBestrijding.
     */
    private void fillERPNatuurlijkebestrijding(instelling i) {
        setRadioValue(R.id.rbEPRNatuurlijkeBestrijding,i.getkaart_erp_natuurlijke_bestrijding());
        setCheckboxValue(R.id.chkHeeftERPnatuurlijkebestrijding, i.getkaart_erp_natuurlijke_bestrijding_ja());
        setCheckboxValue(R.id.chkHeeftGeenERPnatuurlijkebestrijding, i.getkaart_erp_natuurlijke_bestrijding_nee());
        setCheckboxValue(R.id.chkERPnatuurlijkebestrijdingNietActief, i.getkaart_erp_natuurlijke_bestrijding_nietactief());
    }


    /**
     * Sets its radio button inline with a null check, which has the same effect as setRadioValue;
     * SaveSnoeiwijze reads the same ids back.
     */
    private void fillSnoeiwijze(instelling i) {
        RadioButton rbSnoeiwijze = (RadioButton) findViewById(R.id.rbSnoeiwijzeBomen);
        if (rbSnoeiwijze!=null) rbSnoeiwijze.setChecked(i.get_kaart_snoeiwijze());

        setCheckboxValue(R.id.chkSnoeiwijzeOnderhoudUitgevoerd, i.get_kaart_snoeiwijze_onderhouduitgevoerd());
        setCheckboxValue(R.id.chkSnoeiwijzeObjectnietaanwezig, i.get_kaart_snoeiwijze_objectnietaanwezig());
        setCheckboxValue(R.id.chkSnoeiwijzeOverig, i.get_kaart_snoeiwijze_objectoverig());
        setCheckboxValue(R.id.chkSnoeiwijzeBegeleidingssnoei, i.get_kaart_snoeiwijze_begeleidingssnoei());
        setCheckboxValue(R.id.chkSnoeiwijzeOnderhoudssnoei, i.get_kaart_snoeiwijze_onderhoudssnoei());
        setCheckboxValue(R.id.chkSnoeiwijzeScheren, i.get_kaart_snoeiwijze_scheren());
        setCheckboxValue(R.id.chkSnoeiwijzeTerugzettenInt, i.get_kaart_snoeiwijze_terugzetten_int());
        setCheckboxValue(R.id.chkSnoeiwijzeTerugzettenExt, i.get_kaart_snoeiwijze_terugzetten_ext());
        setCheckboxValue(R.id.chkSnoeiwijzeKnotten, i.get_kaart_snoeiwijze_knotten());
        setCheckboxValue(R.id.chkSnoeiwijzeKandelaberen, i.get_kaart_snoeiwijze_kandelaberen());
        setCheckboxValue(R.id.chkSnoeiwijzeKandelaren, i.get_kaart_snoeiwijze_kandelaren());
        setCheckboxValue(R.id.chkSnoeiwijzeInnemenKroon, i.get_kaart_snoeiwijze_innemen_kroon());
        setCheckboxValue(R.id.chkSnoeiwijzeUitlichtenKroonrand, i.get_kaart_snoeiwijze_uitlichten_kroonrand());
    }
    
    

    /**
     * Boombeeld settings, paired with SaveBoomBeeld.
     */
    private void fillBoombeeld(instelling i) {
        RadioButton rbBoombeeld = (RadioButton) findViewById(R.id.rbBoombeeld);
        if (rbBoombeeld!=null) rbBoombeeld.setChecked(i.get_kaart_boombeeld());

        setCheckboxValue(R.id.chkBoombeeldAanvaard, i.get_kaart_boombeeld_aanvaard());
        setCheckboxValue(R.id.chkBoombeeldAchterstalig, i.get_kaart_boombeeld_achterstallig());
        setCheckboxValue(R.id.chkBoombeeldOnderhoudUitgevoerd, i.get_kaart_boombeeld_onderhouduitgevoerd());
        setCheckboxValue(R.id.chkBoombeeldObjectnietaanwezig, i.get_kaart_boombeeld_objectnietaanwezig());
        setCheckboxValue(R.id.chkBoombeeldOverig, i.get_kaart_boombeeld_objectoverig());
        setCheckboxValue(R.id.chkBoombeeldRegulier, i.get_kaart_boombeeld_regulier());
        setCheckboxValue(R.id.chkBoombeeldVerwaarloosd, i.get_kaart_boombeeld_verwaarloosd());

    }


    /**
     * A control missing from the layout is skipped without error, so one fill method can serve
     * layouts that lack some checkboxes.
     */
    private void setCheckboxValue(int chkId, boolean value) {
        CheckBox chk = (CheckBox) findViewById(chkId);
        if (chk!=null) chk.setChecked(value);
    }
    
    private void setRadioValue(int rbid, boolean value) {
    	RadioButton rb = (RadioButton) findViewById(rbid);
    	if (rb!=null) rb.setChecked(value);
    }
    
    /**
     * Returns false when the button is absent, so saving from a layout without it stores false for
     * that setting.
     */
    private boolean getRadioValue(int rbid) {
    	RadioButton rb = (RadioButton) findViewById(rbid);
		if (rb!=null) 
			return rb.isChecked();
		
		return false;
    }
    
    /**
     * Same rule as getRadioValue: a missing checkbox reads as false and is saved as false.
     */
    private boolean getCheckboxValue(int cbid) {
    	CheckBox cb = (CheckBox) findViewById(cbid);
		if (cb!=null) 
			return cb.isChecked();
		
		return false;
    }

    /**
     * Fills the wijken spinner for plaats id, where id is -1 when onItemSelected found no usable
     * plaats; what the controller returns for -1 is up to it, and a null list leaves the spinner
     * as it was.
     */
    private void FillWijken(int id) {
        final MySpinner cmbWijken = (MySpinner) findViewById(R.id.cboWijken);


        if (cmbWijken!=null) {

            _wijken = _controller.getWijken(id);

            if ( _wijken!=null ) {

                final instelling i = ABSApplication().getApplicationSettings().getInstelling();

                int selectedIndex = 0;

                List<String> spinnerArray =  new ArrayList<String>();
                // Every element adds exactly one entry, null included, so spinner position n is
                // _wijken element n.
                for (baseobject b: _wijken) {

                    String text;
                    if (b!=null)
                        text = b.toString().replace("\r\n", "");
                    else
                        text = null;

                    spinnerArray.add(text);

                    // The match is exact and case-sensitive, and there is no break, so the last
                    // match wins: for entries [A, B, A] and a stored name A, selectedIndex becomes
                    // 2; with no match it stays 0.
                    if ( text!=null && (text.equals(i.get_kaart_wijkNaam())) ) {
                        selectedIndex = spinnerArray.size()-1;
                    }

                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, spinnerArray);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // No listener is set on this spinner; its choice is only read when saving.
                cmbWijken.setAdapter(adapter);

                cmbWijken.setSelection(selectedIndex);
            }
        }


    }

    /**
     * Fills the plaatsen spinner from the controller and preselects the stored plaats name, using
     * the same text cleanup and last-match rule as FillWijken.
     */
    private void FillPlaatsen() {

        final MySpinner cmbPlaatsen = (MySpinner) findViewById(R.id.cboPlaatsen);


        if (cmbPlaatsen!=null) {

            _plaatsen = _controller.getPlaatsen();

            if ( _plaatsen!=null ) {

                final instelling i = ABSApplication().getApplicationSettings().getInstelling();

                int selectedIndex = 0;

                List<String> spinnerArray =  new ArrayList<String>();
                // Removing CRLF makes the entry text equal the text onItemSelected compares after
                // applying the same replace.
                for (baseobject b: _plaatsen) {

                    String text;
                    if (b!=null)
                        text = b.toString().replace("\r\n", "");
                    else
                        text = null;

                    spinnerArray.add(text);

                    // Exact, case-sensitive comparison with the stored plaats name; onItemSelected
                    // later matches case-insensitively.
                    if ( text!=null && (text .equals(i.get_kaart_plaatsNaam()) ) ) {
                        selectedIndex = spinnerArray.size()-1;
                    }


                }

                //maak de combobox vullen met alle gegevens
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, spinnerArray);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                cmbPlaatsen.setAdapter(adapter);



                // The listener is registered before setSelection so that the initial selection can
                // reach onItemSelected and load the matching wijken.
                cmbPlaatsen.setOnItemSelectedEvenIfUnchangedListener( this );

                cmbPlaatsen.setSelection(selectedIndex);


            }
        }


    }

    /**
     * The nine styling radio buttons sit in separate groups, so no RadioGroup keeps them
     * exclusive; this handler clears all of them and then checks only the clicked one, and each
     * Save method stores its own button's state.
     */
    public void onKaartOpmaakClicked(View view) {

        final RadioButton rbInspectie = (RadioButton)findViewById(R.id.rbInspectie);
        final RadioButton rbOnderhoud = (RadioButton)findViewById(R.id.rbOnderhoud);
        final RadioButton rbOnderhoudOverig = (RadioButton)findViewById(R.id.rbOnderhoudOverig);
        final RadioButton rbBoombeeld = (RadioButton) findViewById(R.id.rbBoombeeld);
        final RadioButton rbSnoeiwijze = (RadioButton) findViewById(R.id.rbSnoeiwijzeBomen);
        final RadioButton rbSpecifiekeOnderhoudmaatregel =(RadioButton) findViewById(R.id.rbSpecifiekeOnderhoudsmaatregel);
        final RadioButton rbEPRBomen =(RadioButton) findViewById(R.id.rbEPRBomen);
        final RadioButton rbEPRMonitoring  =(RadioButton) findViewById(R.id.rbEPRMonitoring);
        final RadioButton rbERPNatuurlijkebestrijding =(RadioButton) findViewById(R.id.rbEPRNatuurlijkeBestrijding);

        rbInspectie.setChecked(false);
        rbOnderhoud.setChecked(false);
        rbOnderhoudOverig.setChecked(false);
        rbBoombeeld.setChecked(false);
        rbSnoeiwijze.setChecked(false);
        rbSpecifiekeOnderhoudmaatregel.setChecked(false);
        rbEPRBomen.setChecked(false);
        rbEPRMonitoring.setChecked(false);
        rbERPNatuurlijkebestrijding.setChecked(false);

        // Looks the clicked button up by its id and checks it, so the view passed in must be one
        // of these radio buttons.
        RadioButton rb = (RadioButton) findViewById(view.getId());
        rb.setChecked(true);

    }

    /**
     * Unlike every other control, the map display type is written to the application settings at
     * once, not when Opslaan is pressed.
     */
    public void onRadioButtonWeergaveClicked(View view) {
		// Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.rbTerrain:
	        	// A click that leaves the button unchecked changes nothing.
	        	if (checked)
	        		ABSApplication().getApplicationSettings().setMapWeergaveType(map_weergaves.TERRAIN);
	        	break;
	        case R.id.rbSateliet:
	        	if (checked)
	        		ABSApplication().getApplicationSettings().setMapWeergaveType(map_weergaves.SATELIET);
	            break;
	        case R.id.rbNormal:
	        	if (checked)
	        		ABSApplication().getApplicationSettings().setMapWeergaveType(map_weergaves.NORMAL);
	            break;
	        case R.id.rbHybrid:
	        	if (checked)
	        		ABSApplication().getApplicationSettings().setMapWeergaveType(map_weergaves.HYBRID);
	            break;
	        
	    }
	}
    
    
    /**
     * Replaces the stored kaart objects with the checked rows: DeleteAll runs first, so if nothing
     * is checked no kaart objects remain stored.
     */
    public void btnOpslaan_Clicked(View v) {
    	
    	_controller.DeleteAll();

        for (baseobject baseobject : _items) {
            // Cast without a check; any non-moduleobject element in _items would throw here and
            // stop the save.
            moduleobject m = (moduleobject) baseobject;
            
            if (m.getChecked()) {
             	_controller.AddItem(m);
            }            
        }

        // The instance fetched here is changed in place by the Save methods and then passed to
        // saveInstelling.
        final instelling i = ABSApplication().getApplicationSettings().getInstelling();
        
        SaveInspectie(i);

        // Same module test as onCreate, so only the groups that were filled are read back;
        // settings from the other groups stay unchanged in i.
        if (ABSApplication().getApplicationSettings().getModule().getNaam().equalsIgnoreCase("BOMEN") ) {
            SaveOnderhoudBomen(i);
            SaveBoomBeeld(i);
            SaveSnoeiwijze(i);
            SaveSpecifiekeMaatregel(i);
            SaveERP(i);
            SaveERPMonitoring(i);
            SaveERPNatuurlijkeBestrijding(i);
        } else {
            SaveOnderhoud(i);
        }

        CheckBox chkAlwaysLoadData = (CheckBox) findViewById(R.id.chkAlwaysLoadData);
        if (chkAlwaysLoadData!=null) {
        	i.set_alwaysloaddata(chkAlwaysLoadData.isChecked());
        }

        EditText minimaleVerplaatsing = (EditText)findViewById(R.id.txtMinimaleVerplaatsing);
        if (minimaleVerplaatsing!=null) {
        	// Falls back to the current value: "15" stores 15, while "", "1.5" or "abc" keep the
        	// previous number.
        	i.set_minimalRefresh( tryParse(minimaleVerplaatsing.getText().toString(), i.get_minimalRefresh()) );
        }
        
        final MySpinner cmbPlaatsen = (MySpinner) findViewById(R.id.cboPlaatsen);
        if (cmbPlaatsen!=null) {
        	// An empty spinner has no selected item, and an empty name is stored then.
        	if (cmbPlaatsen.getSelectedItem()!=null)
        		i.set_kaart_plaatsNaam(cmbPlaatsen.getSelectedItem().toString());
        	else
        		i.set_kaart_plaatsNaam("");
        }

        final MySpinner cmbWijken = (MySpinner) findViewById(R.id.cboWijken);
        if (cmbWijken!=null) {
        	if (cmbWijken.getSelectedItem()!=null)
        		i.set_kaart_wijkNaam(cmbWijken.getSelectedItem().toString());
        	else
        		i.set_kaart_wijkNaam("");
        }
        
        // Stores the instelling before finish closes the screen; leaving by Back skips this, and
        // only the map display type, kaart objects and view state are already changed by then.
        ABSApplication().getApplicationSettings().saveInstelling(i);

        finish();

    }
    
    /**
     * Reads the EPR controls back into i; the ids match fillERP.
     */
    private void SaveERP(final instelling i) {
        i.setkaart_eikenprocessierups(getRadioValue(R.id.rbEPRBomen));
        i.setkaart_epr_bordgeplaatst(getCheckboxValue(R.id.chkEPRBordgeplaatst));
        i.setkaart_epr_lintaangebracht(getCheckboxValue(R.id.chkEPRLintaangebracht));
        i.setkaart_epr_boomzonderepr(getCheckboxValue(R.id.chkEPRZonderEPR));
        i.setkaart_epr_boomnietaanwezig(getCheckboxValue(R.id.chkERPObjectnietaanwezig));

    }

    /**
     * Reads the EPR monitoring controls back; the ids match fillERPMonitoring.
     */
    private void SaveERPMonitoring(final instelling i) {
        i.setkaart_erp_monitoring(getRadioValue(R.id.rbEPRMonitoring));
        i.setkaart_erp_monitoring_ja(getCheckboxValue(R.id.chkHeeftERPmonitoring));
        i.setkaart_erp_monitoring_nee(getCheckboxValue(R.id.chkHeeftGeenERPmonitoring));
        i.setkaart_erp_monitoring_nietactief(getCheckboxValue(R.id.chkERPmonitoringNietActief));
    }
    
    /**
     * Reads the EPR natural control controls back; the ids match fillERPNatuurlijkebestrijding.
     */
    private void SaveERPNatuurlijkeBestrijding(final instelling i) {
        i.setkaart_erp_natuurlijke_bestrijding(getRadioValue(R.id.rbEPRNatuurlijkeBestrijding));
        i.setkaart_erp_natuurlijke_bestrijding_ja(getCheckboxValue(R.id.chkHeeftERPnatuurlijkebestrijding));
        i.setkaart_erp_natuurlijke_bestrijding_nee(getCheckboxValue(R.id.chkHeeftGeenERPnatuurlijkebestrijding));
        i.setkaart_erp_natuurlijke_bestrijding_nietactief(getCheckboxValue(R.id.chkERPnatuurlijkebestrijdingNietActief));
    }
    
    /**
     * Reads the specific measure controls back; the ids match fillSpecifiekonderhoud.
     */
    private void SaveSpecifiekeMaatregel(final instelling i) {
        i.set_kaart_specifieke_onderhoudsmaatregel(getRadioValue(R.id.rbSpecifiekeOnderhoudsmaatregel));
        i.set_kaart_som_onderhoud_uitgevoerd(getCheckboxValue(R.id.chkOMOnderhoudUitgevoerd));
        i.set_kaart_som_objectnietaanwezig(getCheckboxValue(R.id.chkOMObjectnietaanwezig));
        i.set_kaart_som_objectoverig(getCheckboxValue(R.id.chkOMOverig));
        i.set_kaart_som_verankering(getCheckboxValue(R.id.chkOMVerankering));
        i.set_kaart_som_boompalen(getCheckboxValue(R.id.chkOMBoompalen));
        i.set_kaart_som_boomspiegel(getCheckboxValue(R.id.chkOMBoomspiegel));
        i.set_kaart_som_boomrooster(getCheckboxValue(R.id.chkOMBoomrooster));
        i.set_kaart_som_herstellen(getCheckboxValue(R.id.chkHerstellen));
        i.set_kaart_som_vellen_dunning(getCheckboxValue(R.id.chkOMVellenDunning));
        i.set_kaart_som_vellen_beheerbaarheid(getCheckboxValue(R.id.chkVellenBeheerbaarheid));
        i.set_kaart_som_stobbe(getCheckboxValue(R.id.chkOMStobbe));
        i.set_kaart_som_klimplant(getCheckboxValue(R.id.chkOMKlimplant));
        i.set_kaart_som_snoeien_onderbeplanting(getCheckboxValue(R.id.chkOMSnoeienOnderbeplanting));
        i.set_kaart_som_ziekte_aantasting(getCheckboxValue(R.id.chkOMZiekteAantasting));
        i.set_kaart_som_waterlot(getCheckboxValue(R.id.chkOMWaterlot));
        i.set_kaart_som_eikenprocessierups(getCheckboxValue(R.id.chkOMEikenprocessierubs));
    }
    
    /**
     * Reads the snoeiwijze controls back; the ids match fillSnoeiwijze.
     */
    private void SaveSnoeiwijze(final instelling i) {
        i.set_kaart_snoeiwijze(getRadioValue(R.id.rbSnoeiwijzeBomen));
        i.set_kaart_snoeiwijze_onderhouduitgevoerd(getCheckboxValue(R.id.chkSnoeiwijzeOnderhoudUitgevoerd));
        i.set_kaart_snoeiwijze_objectnietaanwezig(getCheckboxValue(R.id.chkSnoeiwijzeObjectnietaanwezig));
        i.set_kaart_snoeiwijze_objectoverig(getCheckboxValue(R.id.chkSnoeiwijzeOverig));
        i.set_kaart_snoeiwijze_begeleidingssnoei(getCheckboxValue(R.id.chkSnoeiwijzeBegeleidingssnoei));
        i.set_kaart_snoeiwijze_onderhoudssnoei(getCheckboxValue(R.id.chkSnoeiwijzeOnderhoudssnoei));
        i.set_kaart_snoeiwijze_scheren(getCheckboxValue(R.id.chkSnoeiwijzeScheren));
        i.set_kaart_snoeiwijze_terugzetten_int(getCheckboxValue(R.id.chkSnoeiwijzeTerugzettenInt));
        i.set_kaart_snoeiwijze_terugzetten_ext(getCheckboxValue(R.id.chkSnoeiwijzeTerugzettenExt));
        i.set_kaart_snoeiwijze_knotten(getCheckboxValue(R.id.chkSnoeiwijzeKnotten));
        i.set_kaart_snoeiwijze_kandelaberen(getCheckboxValue(R.id.chkSnoeiwijzeKandelaberen));
        i.set_kaart_snoeiwijze_kandelaren(getCheckboxValue(R.id.chkSnoeiwijzeKandelaren));
        i.set_kaart_snoeiwijze_innemen_kroon(getCheckboxValue(R.id.chkSnoeiwijzeInnemenKroon));
        i.set_kaart_snoeiwijze_uitlichten_kroonrand(getCheckboxValue(R.id.chkSnoeiwijzeUitlichtenKroonrand));
    }
    
    /**
     * Reads the boombeeld controls back; the ids match fillBoombeeld.
     */
    private void SaveBoomBeeld(final instelling i) {
        i.set_kaart_boombeeld(getRadioValue(R.id.rbBoombeeld));
        i.set_kaart_boombeeld_onderhouduitgevoerd(getCheckboxValue(R.id.chkBoombeeldOnderhoudUitgevoerd));
        i.set_kaart_boombeeld_objectnietaanwezig(getCheckboxValue(R.id.chkBoombeeldObjectnietaanwezig));
        i.set_kaart_boombeeld_objectoverig(getCheckboxValue(R.id.chkBoombeeldOverig));
        i.set_kaart_boombeeld_aanvaard(getCheckboxValue(R.id.chkBoombeeldAanvaard));
        i.set_kaart_boombeeld_regulier(getCheckboxValue(R.id.chkBoombeeldRegulier));
        i.set_kaart_boombeeld_achterstallig(getCheckboxValue(R.id.chkBoombeeldAchterstalig));
        i.set_kaart_boombeeld_verwaarloosd(getCheckboxValue(R.id.chkBoombeeldVerwaarloosd));

    }
    
    /**
     * Reads the inspectie controls back for every module.
     */
    private void SaveInspectie(final instelling i) {
        i.set_kaartype_inspectie(getRadioValue(R.id.rbInspectie));
        i.set_kaart_objectzonderinspectie(getCheckboxValue(R.id.chkObjectZonderInpspectie));
        i.set_kaart_objectmetinspectie(getCheckboxValue(R.id.chkObjectMetInspectie));
        i.set_kaart_objectmetinspectieconstateringen(getCheckboxValue(R.id.chkObjectMetInspectieConstateringen));
        i.set_kaart_inspectie_nietaanwezig(getCheckboxValue(R.id.chkObjectNietAanwezig));
    }

    /**
     * Writes kaartype_onderhoud from rbOnderhoudOverig; SaveOnderhoudBomen writes the same setter
     * from rbOnderhoud, and the module test picks one of the two.
     */
    private void SaveOnderhoud(final instelling i) {
        i.set_kaartype_onderhoud(getRadioValue(R.id.rbOnderhoudOverig));
        i.set_kaart_onderhoud_objectzonderonderhoud(getCheckboxValue(R.id.chkObjectZonderInpspectieOnderhoud));
        i.set_kaart_onderhoud_objectmetonderhoud(getCheckboxValue(R.id.chkObjectMetInspectieOnderhoud));
        i.set_kaart_onderhoud_objectmetonderhoudconstateringen(getCheckboxValue(R.id.chkObjectMetInspectieConstateringenOnderhoud));
        i.set_kaart_onderhoud_objectnietaanwezig(getCheckboxValue(R.id.chkObjectNietAanwezigOnderhoud));
        i.setKaart_onderhoud_objectzonderonderhoud_zonderconstateringen(getCheckboxValue(R.id.chkObjectZonderInpspectieOnderhoudZonderConstateringen));
    }

    /**
     * Tree maintenance counterpart of SaveOnderhoud, reading the controls filled by
     * fillOnderhoudBomen.
     */
    private void SaveOnderhoudBomen(final instelling i) {
        i.set_kaartype_onderhoud(getRadioValue(R.id.rbOnderhoud));
        i.set_kaart_onderhouduitgevoerd(getCheckboxValue(R.id.chkOnderhoudUitgevoerd));
        i.set_kaart_aanvaard(getCheckboxValue(R.id.chkAanvaard));
        i.set_kaart_begeleidingssnoei(getCheckboxValue(R.id.chkBegeleidingssnoeiRegulier));
        i.set_kaart_begeleidingssnoei_achterstallig(getCheckboxValue(R.id.chkBegeleidingssnoeiAchterstallig));
        i.set_kaart_onderhoudssnoei_regulier(getCheckboxValue(R.id.chkOnderhoudssnoei_Regulier));
        i.set_kaart_onderhoudssnoei_achterstallig(getCheckboxValue(R.id.chkOnderhoudssnoei_Achterstallig));
        i.set_kaart_onderhoudbomen_objectnietaanwezig(getCheckboxValue(R.id.chkOnderhoudObjectNietAanwezig));
        i.set_kaart_onderhoudbomen_objectzonderonderhoud(getCheckboxValue(R.id.chkOnderhoudZonderOnerhoud));

    }
    
    /**
     * Returns otherwise when parsing fails: "42" gives 42, "4a" or "99999999999" give otherwise,
     * and null also throws NumberFormatException and gives otherwise; a non-String argument fails
     * the cast, which is not caught.
     */
    public Integer tryParse(Object text, Integer otherwise) {
		Integer value = otherwise;
		try {
			value = Integer.parseInt((String)text);
		} catch (NumberFormatException nfe) { }
		return (value);
	}
    
    /**
     * An inner class so it can use the activity's inflater and application context; it pairs each
     * object-type row with a checkbox bound to the item's checked flag.
     */
    public class objecttypesdataadapter extends baselistdataadapter {

        /**
         * Kaart objects stored at construction time; isItemSelected compares against this snapshot
         * only.
         */
        List<baseobject> _kaartObjecten = null;

		public objecttypesdataadapter(Activity context, List<baseobject> items, applicationsettings appsetting) {
    		super(context, items,  appsetting);

            this._kaartObjecten = new kaartobjectRepository(appsetting.getContext(), this._applicationsettings).All() ;

            // if gebruiker nog niets heeft gekozen en de tabel is leeg
            for (baseobject b : items) {
                moduleobject m = (moduleobject) b;
                // While the user has not yet selected objects and none are stored, every row
                // starts checked; otherwise only rows whose object type matches a stored kaart
                // object are checked. Rows without a match keep their current flag and are not
                // unchecked.
                if (!this._applicationsettings.getHeeftGebruikerObjectenGeselecteerd() && this._kaartObjecten.size()==0)
                    m.setChecked(true);
                else if ( isItemSelected(m) )
                    m.setChecked(true);
            }

    	}


    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		
    		// Reuses a recycled row when the list offers one and inflates checklist_item only when
    		// it does not.
    		View view = convertView;

    		if (view == null) {
    			LayoutInflater vi = (LayoutInflater) KaartSettingsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			view = vi.inflate(R.layout.checklist_item, parent, false);
    		}

    		final moduleobject item = (moduleobject) _baseobjecten.get(position);
    		
    		// The description label also carries the item as its tag.
    		TextView peildatum = (TextView) view.findViewById(R.id.tvDescr);
            peildatum.setTag(item);
            peildatum.setText(item.getObjecttypeOmschrijving());

            final CheckBox chkBox = (CheckBox) view.findViewById(R.id.cbBox);
            chkBox.setTag(item);

            // show the current selection of the item
            chkBox.setOnCheckedChangeListener(null);
            // The old listener is removed first, because a recycled checkbox still holds the
            // previous row's listener and setChecked would otherwise write this state into that
            // other item.
            chkBox.setChecked(item.getChecked());

            chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                    // Takes the item from the tag set above, so each change lands on the row's
                    // current item.
                    moduleobject ik = (moduleobject) chkBox.getTag();
                    if (ik!=null) {
                        ik.setChecked(isChecked);
                    }

                }
            });
            
            return view;
        }
    	
    	/**
    	 * Linear scan over the stored kaart objects, true on the first object type id match; with
    	 * nothing stored it returns false.
    	 */
    	public boolean isItemSelected(moduleobject item) {
    		
    		boolean res = false;
    		
    		for ( baseobject kaartobject : this._kaartObjecten ) {

    			// Each stored element is cast to kaartobject, so the repository list must hold
    			// only that type.
    			if ( ((kaartobject)kaartobject).getObjecttype().getId() == item.getObjecttype().getId() ) {
    				res = true;
    				break;
    			}
    			
    		}
    		
    		return res;
    	}
    	
    	
    	/**
    	 * Sorts the shown list, and the temporary list when one exists, by ObjecttypeOmschrijving
    	 * through the textcomparer, then redraws. Any exception is logged and the lists are left
    	 * as they were.
    	 */
    	public void SortByObjecttype () {
    		try {
        		Collections.sort(this._baseobjecten, new textcomparer(moduleobject.class, "ObjecttypeOmschrijving", true));
            	
        		if (this._temporarylist!=null)
        			Collections.sort(this._temporarylist, new textcomparer(moduleobject.class, "ObjecttypeOmschrijving", true));
            	
            	this.notifyDataSetChanged();
            	
        	} catch (Exception ex) {
				new logger(getApplicationContext()).log(ex);
        	}  	}
    	
    	

    }

    /**
     * Handles only the plaatsen spinner: it maps the selected text back to a plaats id and reloads
     * the wijken for it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {

        final int id = parent.getId();

        // wanneer plaatsen combobox gewijzigd is
        if (id==R.id.cboPlaatsen) {

            // Assumes a selection exists; this runs from a selection event, so the adapter is not
            // empty.
            String kaart_plaatsNaam = parent.getSelectedItem().toString();
            // without a matching plaats the selected text itself is passed on
            String plaatsId = kaart_plaatsNaam;

            if (_plaatsen!=null) {
                // Compares CRLF-free text case-insensitively with the default locale. A match on
                // an item with id 7 gives "7", while id -1 becomes null; if nothing matches, the
                // text itself stays, and tryParse turns both that and null into -1 unless the text
                // is a number.
                for (baseobject item : _plaatsen) {
                    if ( item!=null && item.toString().replace("\r\n", "").toUpperCase(Locale.getDefault()).equals(kaart_plaatsNaam.toUpperCase(Locale.getDefault())) ) {
                        plaatsId = String.valueOf(item.getId());
                        if (plaatsId.equals("-1")) plaatsId = null;
                        break;
                    }
                }
            }

            // The parsed id, or -1, decides which wijken the controller returns.
            FillWijken(tryParse(plaatsId, -1));

        }


    }

    /**
     * Left empty, so clearing the plaats selection keeps the wijken spinner as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
