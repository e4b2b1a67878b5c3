/*
 * Shows a checklist for one beheerobject and records each item's waarde through row buttons or
 * text fields. Every change is mirrored into an inspectietempsaver so an unfinished inspection can
 * be resumed. The Volgende and Opslaan handlers write checklist items, constateringen, urilift
 * meter readings and the inspectie to the repositories, then launch a photo screen. onCreate reads
 * the intent extras and restores a saved inspectie, and onResume rebuilds the list through
 * buildView. The inner adapter draws the rows and handles their buttons. onActivityResult gathers
 * photos under request code 3 and opmerkingen under request code 5.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app.helper.PanningEditText;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.checklistitemcontroller;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietempsaver;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.urilift.uriliftrepository;

import org.json.JSONException;

/**
 * State shared by the activity, its inner adapter and the save handlers: the identifiers from the
 * intent, the row list, the inspectie being edited and the temp saver that survives between
 * sessions.
 */
public class ChecklistActivity extends Activity {

    /**
     * Parsed from the INSPECTIE_TYPE extra; it selects the cleaning flow or the list flow in
     * buildView and decides which status buttons the rows show.
     */
    private inspectietypes _inspectieType;

	/**
	 * Location id from the SPEELPLEK_ID extra; it is passed on to the photo and constatering
	 * screens. Like the other ids, it stays 0 when the intent has no extras.
	 */
	private int _locatieId;
	/**
	 * Id of the object being inspected; it keys the temp saver, the urilift lookup, the
	 * constatering lookups and the stored checklist items.
	 */
	private int _beheerobjectId;
	/**
	 * Object type id; it chooses the lookup type (TOILET or not) and is converted with
	 * objecttypes.getObjecttype wherever a type object is needed.
	 */
	private int _objectTypeId;

    /**
     * The row whose opmerking is being edited. btnOpmerking_Clicked sets it, showOpmerking reads
     * it, and the request-code-5 branch of onActivityResult writes back into it and then sets it
     * to null.
     */
    private checklistitem _currentchecklistitem;

    /**
     * Rows of the list, null until the first buildView. Both save handlers iterate over this list,
     * and it is replaced on every onResume.
     */
    private List<baseobject> items = null;
    private checklistitemdataadapter _arrayAdapter = null;

    /**
     * Photo file names from the most recent photo result. In the eindFoto step they are stored
     * after the start photos.
     */
    private ArrayList<String> _fotos = null;
    /**
     * Start photos from the FOTOS extra. They are kept in the temp saver and later saved as foto
     * records numbered by their index.
     */
    private ArrayList<String> _startFotos = null;
    private final ArrayList<String> _eindFotos = null;

    /**
     * An empty string means no photo yet. The first photo result fills startFoto unless the intent
     * already supplied one, and the next result fills eindFoto, which ends the activity.
     */
    private String startFoto = "";
    private String eindFoto = "";

    /**
     * Null until it is restored from the temp saver or created in a save handler. When it is not
     * null, its id is reused instead of allocating a new inspectie id.
     */
    private inspectie inspectieItem = null;
    /**
     * Holds the checklist item values, the start photos and the inspectie id between sessions. The
     * adapter receives this same instance, so row edits and activity saves go to one store.
     */
    private inspectietempsaver _inspectietempsaver;

    /**
     * The checklistitemid of the row clicked last, or -1 when there is none. onResume rebuilds the
     * adapter, so this value is what lets buildView scroll back to that row after another screen
     * returns.
     */
    private int lastItem = -1;

    /**
     * Read by the adapter's getView to hide the maintenance-only buttons for other inspection
     * types.
     */
    public inspectietypes getInspectieType(){
        return _inspectieType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checklist);

        /* Get Intent Data */
		Bundle extras = getIntent().getExtras();
		
		if(extras != null)
		{
			// The extra must name one of the inspectietypes constants; the other ids are plain
			// ints.
			_inspectieType = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
			_locatieId = extras.getInt("SPEELPLEK_ID");
			_beheerobjectId = extras.getInt("BEHEEROBJECT_ID");
			_objectTypeId = extras.getInt("OBJECTTYPE_ID");
            // The FOTOS extra is required here, because size() is called on the list directly. Its
            // first entry becomes startFoto, so the next photo result is treated as the eindFoto.
            _startFotos = extras.getStringArrayList("FOTOS");
            if(_startFotos.size() > 0)
                startFoto = _startFotos.get(0);
		}

        // The saver gets this inspection's type and identifiers before Read() is called.
        _inspectietempsaver = new inspectietempsaver(getApplicationContext());
        _inspectietempsaver.setInspectieType(_inspectieType);
        _inspectietempsaver.setSpeelplekId(_locatieId);
        _inspectietempsaver.setBeheerObjectId(_beheerobjectId);
        _inspectietempsaver.setObjectType(objecttypes.getObjecttype(_objectTypeId));

        try {
            // When Read() succeeds and the saved inspectie id is not 0, the stored inspectie is
            // loaded so that the save handlers reuse its id. An id of 0 means nothing had been
            // saved to the repository yet.
            if(_inspectietempsaver.Read()){
                /* resume a previously saved inspection */
                if(_inspectietempsaver.getInspectieId() != 0){
                    inspectierepository inspecties = new inspectierepository(getApplicationContext(), ABSApplication().getApplicationSettings());
                    inspectieItem = (inspectie) inspecties.get(_inspectietempsaver.getInspectieId());
                }
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure is only logged. The activity then continues as a fresh
            // inspection with inspectieItem left null.
            new logger(getApplicationContext()).log(e);
            e.printStackTrace();
        }
	}

    /**
     * Casts the application object to the app's own type so the application settings can be
     * reached. Almost every repository and controller here is built with those settings.
     */
    public ABSApplication ABSApplication(){
		return  (ABSApplication)getApplication();
	}

	/**
	 * Runs from onResume, so the list is rebuilt each time the activity comes back to the
	 * foreground. Values are restored from the temp saver, and the scroll position from lastItem.
	 */
	private void buildView(){ 

		ListView lstChecklist = (ListView) findViewById(R.id.lstChecklist);
		checklistitemcontroller _controller = new checklistitemcontroller(this, ABSApplication().getApplicationSettings());
        // The lookup list is found by the object group of the beheerobject and by getLookupType.
        // When none matches, lookuplijstid stays null and is passed on as null.
        lookuplijst lookuplijst = _controller.getLookupLijstByName(_controller.getBeheerObject(_beheerobjectId, _objectTypeId).getObjectgroep(), getLookupType());
        Integer lookuplijstid = null;
        if(lookuplijst != null) {
            lookuplijstid = lookuplijst.getId();
        }

        // For the two cleaning types no checklist is shown. An empty adapter is attached and
        // btnVolgende_Clicked(null) runs at once, saving an inspectie without checklist items and
        // opening the toilet photo screen. Because this sits in buildView, it happens on every
        // resume.
        if(_inspectieType.equals(inspectietypes.REINIGINGINTENSIEF) || _inspectieType.equals(inspectietypes.REINIGINGREGULIER)){ /* Cleaning inspection */

            items = new ArrayList<>();

            _arrayAdapter = new checklistitemdataadapter(this, items, ABSApplication().getApplicationSettings(), _inspectietempsaver);
            lstChecklist.setAdapter(_arrayAdapter);

            btnVolgende_Clicked(null);
        }else{

            // Loads the checklist items for the object type and beheerobject, filtered by the
            // lookup list id when there is one.
            items = _controller.GetAllChecklistitems(objecttypes.getObjecttype(_objectTypeId), _beheerobjectId, lookuplijstid, items);

            /* Update Items with Data from inspectietempsaver */
            if(_inspectietempsaver.getChecklistitems().size()>0) {
                // Copies back only the waarde saved for each checklist id, so answers given before
                // a rotation, a return or a restart are shown again. Status and opmerking are not
                // restored here.
                for (int i=0; i<items.size(); i++ ) {
                    checklistitem chkItem = (checklistitem)items.get(i);
                    checklistitem tmpItem = _inspectietempsaver.getChecklistitemById(chkItem.getChecklist().getId());
                    if(tmpItem != null){
                        chkItem.setWaarde(tmpItem.getWaarde());
                    }
                }
            }

            _arrayAdapter = new checklistitemdataadapter(this, items, ABSApplication().getApplicationSettings(), _inspectietempsaver);

            lstChecklist.setAdapter(_arrayAdapter);

            // Example: after a click on the row with checklistitemid 42, the rebuilt adapter is
            // scanned until that id is found and the list is scrolled to its position. lastItem is
            // then reset so a later resume without a click does not scroll.
            if(lastItem > -1) {
                for( int i=0; i<_arrayAdapter.getCount(); i++){
                    if(((checklistitem)_arrayAdapter.getItem(i)).getChecklistitemid() == lastItem ){
                        lstChecklist.setSelection(i);
                        break;
                    }
                }
                lastItem = -1;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        buildView();
    }

    /**
     * TOILET objects use URILIFTOBJECTGROEP; every other object type uses
     * SPEELTOESTELTOESTELGROEP.
     */
    public lookuptypes getLookupType(){
        if(_objectTypeId == objecttypes.TOILET.getId()){
            return lookuptypes.URILIFTOBJECTGROEP;
        }
        return lookuptypes.SPEELTOESTELTOESTELGROEP;
    }

    /**
     * Opens FotoToiletActivity for the ACHTERAF photo type after logging a header and the extras.
     * Request code 3 sends its result to the photo branch of onActivityResult.
     */
    public void showToiletFotoActivity() {
        String tag = FotoToiletActivity.class.getSimpleName();
        logger logger = new logger(this.getApplicationContext());

        logger.simpleHeader(tag);

		Intent intent = new Intent(ABSApplication().getApplicationContext(), FotoToiletActivity.class);

		intent.putExtra("SPEELPLEK_ID", _locatieId);
		intent.putExtra("BEHEEROBJECT_ID", _beheerobjectId);
		intent.putExtra("OBJECTTYPE_ID", _objectTypeId);
        intent.putExtra("INSPECTIE_TYPE", _inspectieType.toString());
        intent.putExtra("FOTOTYPE", fototypes.ACHTERAF.getId());

        new logger(ABSApplication().getApplicationContext()).simpleBundle(intent.getExtras());

		startActivityForResult(intent, 3);
	}

    /**
     * Opens PhotoActivity for checklist photos with parent id "0". Request code 3 sends the result
     * to the same photo branch as the toilet photo screen.
     */
    public void showFotoActivity(){
        Intent intent = new Intent(ABSApplication().getApplicationContext(), PhotoActivity.class);
        intent.putExtra("TYPE_ID", fototypes.CHECKLIST.toString());
        intent.putExtra("HEEFT_KWALITEIT", false);
        intent.putExtra("PARENT_ID", "0");

        startActivityForResult(intent, 3);
    }
    
    /* Opmerking Button */
    public void btnOpmerking_Clicked(View view){
    	// Only views that carry a checklist item as their tag open the opmerking screen; untagged
    	// clicks are ignored.
    	if(view.getTag() != null){
    		_currentchecklistitem = (checklistitem) view.getTag();
            showOpmerking();
    	}
    }

    /**
     * A non-static inner class, so it reads and writes the activity's fields (ids, lastItem,
     * inspection type). One instance is the click listener for every row button, and each button
     * finds its row through its tag.
     */
    public class checklistitemdataadapter extends baselistdataadapter implements View.OnClickListener {

        private final inspectietempsaver _inspectietempsaver;

        /**
         * Removes the constatering through the repository; the caller is responsible for detaching
         * it from the checklist item.
         */
        public void deleteConstatering(constatering constatering){
            constateringrepository constateringrepository = new constateringrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
            constateringrepository.delete(constatering);
        }

        /**
         * Despite its name, this creates a new constatering instead of looking one up. It takes
         * the next id, fills it from the checklist item and the current user, marks it OPEN and
         * modified, and saves it immediately before returning it.
         */
        public constatering getConstatering(checklistitem checklistItem){
            new checklistitemRepository(getApplicationContext(), ABSApplication().getApplicationSettings());
            constateringrepository constateringRepository = new constateringrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
            new fotorepository(getApplicationContext(), ABSApplication().getApplicationSettings());

            constatering item = new constatering();
            item.setId(constateringRepository.getNextId());

            item.setCategorie(checklistItem.getSoort());
            // The checklist name is used both as omschrijving and as the checklist item reference.
            // btnVolgende_Clicked and btnOpslaan_Clicked later find the constatering again by that
            // name.
            item.setOmschrijving(checklistItem.getChecklist().getNaam());
            item.setCheckListItem(checklistItem.getChecklist().getNaam());
            item.setObject_id(_beheerobjectId);
            item.setOpmerking("");
            item.setObject_id(_beheerobjectId);
            item.setObjecttype(objecttypes.getObjecttype(_objectTypeId));
            item.setStartDatum(new Date());
            item.setSoort("Constatering");
            item.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());

            item.setConstateringType(constateringTypes.OPEN);
            item.setModified(1);

            // Saved at once, so the constatering exists in the repository even if the inspection
            // itself is never saved.
            constateringRepository.saveconstatering(item);

            return item;
        }

        /**
         * Does nothing when the row has no constatering. Otherwise it navigates forward to the
         * constatering screen with this activity's ids and the constatering id.
         */
        private void openConstatering(checklistitem item){
            if( item.getConstatering() == null){
                // Do Nothing
            }else{
                constatering constatering = item.getConstatering();
                intentManager intentmanager = new intentManager();
                intentmanager.startConstateringActivity(navigationDirection.forward, this.getActivity(),_locatieId, _beheerobjectId, _inspectieType,0, constatering.getId(), _objectTypeId, false, 0 ,false);

            }
        }

        @Override
        public void onClick(View v) {
            // Rows without an item tag are ignored. lastItem is recorded before any action so that
            // the rebuild after returning from a launched screen scrolls back here.
            checklistitem item = (checklistitem) v.getTag();
            if(item == null) return;
            lastItem = item.getChecklistitemid();

            switch (v.getId()){
                // Gedaan stores waarde "1" in the temp saver and toggles the constatering. If it
                // is already GEDAAN or AANNEMERGEREED, it goes back to UNKNOWN. Otherwise it
                // becomes AANNEMERGEREED when getIsAannemer() is 1, or GEDAAN when it is not, and
                // the opmerking screen opens. Example: an OPEN constatering and an aannemer user
                // give AANNEMERGEREED plus the screen; a second press gives UNKNOWN and no screen.
                case R.id.btnGedaan:
                    if(item != null) {
                        item.setStatus(constateringTypes.GEDAAN);
                        item.setWaarde("1");
                        try {
                            _inspectietempsaver.saveChecklistItem(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new logger(getApplicationContext()).log(e);
                        }

                        constatering _constatering = item.getConstatering();
                        boolean shoud_open_constatering = false;
                        if (_constatering != null) {
                            if (_constatering.getConstateringType() == constateringTypes.GEDAAN || _constatering.getConstateringType() == constateringTypes.AANNEMERGEREED ) {
                                _constatering.setConstateringType(constateringTypes.UNKNOWN);
                            } else {
                                shoud_open_constatering = true;
                                if (_applicationsettings.getGebruiker().getIsAannemer() == 1) {
                                    _constatering.setConstateringType(constateringTypes.AANNEMERGEREED);
                                } else {
                                    _constatering.setConstateringType(constateringTypes.GEDAAN);
                                }
                            }
                            // The changed status is saved through the controller before the list
                            // is refreshed, so the screen opened below works on the stored state.
                            constateringcontroller controller = new constateringcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
                            controller.saveConstatering(_constatering);
                        }

                        reloadData();
                        // The flag is only set in the branch where _constatering is not null, so
                        // getId() here has an object to work on.
                        if (shoud_open_constatering) {
                            intentManager intentmanager = new intentManager();
                            intentmanager.startConstateringOpmerking(navigationDirection.forward, this.getActivity(), _constatering.getId(), true);
                        }
                    }
                break;
                // Geaccepteerd toggles the constatering between GEACCEPTEERD and UNKNOWN and saves
                // it. The item status is set only in memory; the temp saver is not written here,
                // and without a constatering nothing is saved.
                case R.id.btnGeaccepteerd:
                    if(item != null) {
                        item.setStatus(constateringTypes.GEACCEPTEERD);
                        constatering _constatering = item.getConstatering();
                        if (_constatering != null) {
                            if (_constatering.getConstateringType() == constateringTypes.GEACCEPTEERD) {
                                _constatering.setConstateringType(constateringTypes.UNKNOWN);
                            } else {
                                _constatering.setConstateringType(constateringTypes.GEACCEPTEERD);
                            }

                            constateringcontroller controller = new constateringcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
                            controller.saveConstatering(_constatering);
                            reloadData();
                        }
                    }
                break;
                // Vervallen uses the same toggle as Geaccepteerd: a press on an already VERVALLEN
                // constatering resets it to UNKNOWN, and any other state becomes VERVALLEN.
                case R.id.btnVervallen:
                    if(item != null) {
                        item.setStatus(constateringTypes.VERVALLEN);
                        constatering _constatering = item.getConstatering();
                        if (_constatering != null) {
                            if (_constatering.getConstateringType() == constateringTypes.VERVALLEN) {
                                _constatering.setConstateringType(constateringTypes.UNKNOWN);
                            } else {
                                _constatering.setConstateringType(constateringTypes.VERVALLEN);
                            }
                            constateringcontroller controller = new constateringcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
                            controller.saveConstatering(_constatering);
                            reloadData();
                        }
                    }
                break;
                // Opens the linked constatering; openConstatering ignores rows without one.
                case R.id.btnPaspoort:
                    if(item!=null) {
                        openConstatering(item);
                    }
                break;
                // Nvt stores waarde "0". A constatering with a negative id is deleted and
                // detached; one with id 0 or above stays linked. getView disables this button when
                // the id is above 0.
                case R.id.btnNvt:
                    if(item!=null){
                        item.setWaarde("0");
                        if(item.getConstatering() != null && item.getConstatering().getId() < 0){
                            deleteConstatering(item.getConstatering());
                            item.setConstatering(null);
                        }

                        try {
                            _inspectietempsaver.saveChecklistItem(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new logger(getApplicationContext()).log(e);
                        }
                    }
                break;
                // Fout stores waarde "2". A constatering is created only when the row has none, so
                // repeated presses reuse the same one. In CHECKLISTONDERHOUD its screen opens
                // right after it is created.
                case R.id.btnFout:
                    if(item!=null){
                        item.setWaarde("2");

                        if(item.getConstatering() == null) {
                            item.setConstatering(getConstatering(item));

                            if (_inspectieType.equals(inspectietypes.CHECKLISTONDERHOUD)) {
                                openConstatering(item);
                            }
                        }
                        try {
                            _inspectietempsaver.saveChecklistItem(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new logger(getApplicationContext()).log(e);
                        }
                    }
                break;
                // Goed stores waarde "1" and clears a constatering with a negative id, following
                // the same rule as Nvt.
                case R.id.btnGoed:
                    if(item!=null){
                        item.setWaarde("1");
                        if(item.getConstatering() != null && item.getConstatering().getId() < 0){
                            deleteConstatering(item.getConstatering());
                            item.setConstatering(null);
                        }
                        try {
                            _inspectietempsaver.saveChecklistItem(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new logger(getApplicationContext()).log(e);
                        }
                    }
                break;
                // Opens the photo screen with the CONSTATERING photo type and the constatering id.
                // Rows without a constatering do nothing.
                case R.id.btnFoto:
                    if(item!=null){
                        constatering _constatering = item.getConstatering();
                        if(_constatering != null) {
                            intentManager intentmanager = new intentManager();
                            intentmanager.startPhotoActivity(navigationDirection.forward,this.getActivity(), fototypes.CONSTATERING, _locatieId, _constatering.getId(), _beheerobjectId, objecttypes.CONSTATERING.getId(), 0, _inspectieType, -1, false, 0);
                        }
                    }
                break;
                default:break;
            }
            // Every click ends with a redraw, so getView recolours the buttons to match the new
            // waarde and status.
            notifyDataSetChanged();
        }

        private void reloadData(){

            notifyDataSetChanged();
        }

        /**
         * The list and settings go to the base adapter, which exposes them as _baseobjecten and
         * _applicationsettings. The temp saver is the instance the activity owns.
         */
        public checklistitemdataadapter(Activity activity,  List<baseobject> baseobjecten, applicationsettings settings, inspectietempsaver inspectieTempSaver) {
            super(activity, baseobjecten, settings);
            _inspectietempsaver = inspectieTempSaver;
        }

        /**
         * True only when Integer.parseInt succeeds. Example: "2" gives true, while "", "abc", null
         * and "3000000000" (outside the int range) all give false.
         */
        public boolean isNumeric(String str)  {
            try {
                Integer.parseInt(str);
            } catch(NumberFormatException nfe) {
                return false;
            }
            return true;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Get the data item for this position
            checklistitem checklistItem = (checklistitem) _baseobjecten.get(position); 

            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // Every row uses one layout, and the list view reuses rows. This is why every
                // visibility, tag, listener, text and colour below is set again on each call
                // instead of only when the view is inflated.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.toiletchecklistitemconstatering, parent, false);
            }
            
            TextView lblTitel = (TextView) convertView.findViewById(R.id.lblTitel);
            LinearLayout layConstatering = (LinearLayout) convertView.findViewById(R.id.layConstatering);
            PanningEditText txtWaarde = (PanningEditText) convertView.findViewById(R.id.txtWaarde);
            LinearLayout layButtons = (LinearLayout) convertView.findViewById(R.id.layButtons);

            ImageButton btnGoed = (ImageButton) convertView.findViewById(R.id.btnGoed);
            ImageButton btnFout = (ImageButton) convertView.findViewById(R.id.btnFout);
            ImageButton btnNvt = (ImageButton) convertView.findViewById(R.id.btnNvt);
            ImageView foto = (ImageView) convertView.findViewById(R.id.foto);
            TextView labelTitel = (TextView) convertView.findViewById(R.id.labelTitel);
            ImageButton btnPaspoort = (ImageButton) convertView.findViewById(R.id.btnPaspoort);
            ImageButton btnGedaan = (ImageButton) convertView.findViewById(R.id.btnGedaan);
            ImageButton btnVervallen = (ImageButton) convertView.findViewById(R.id.btnVervallen);
            ImageButton btnGeaccepteerd = (ImageButton) convertView.findViewById(R.id.btnGeaccepteerd);
            ImageButton btnFoto = (ImageButton) convertView.findViewById(R.id.btnFoto);

            // Button-editor rows show the Goed/Fout/Nvt bar. Other rows show the text field, with
            // a number keyboard for numeric editors and text input otherwise.
            if(checklistItem.getChecklist().isButtonEditor()) {
                layButtons.setVisibility(View.VISIBLE);
                txtWaarde.setVisibility(View.GONE);
            }else{
                layButtons.setVisibility(View.GONE);
                txtWaarde.setVisibility(View.VISIBLE);
                if(checklistItem.getChecklist().isNumEditor()){
                    txtWaarde.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                    txtWaarde.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }

            // Each control is tagged with the current row's item so the shared onClick and the
            // text watcher act on the right item. On reuse, the tags would otherwise still point
            // at the previous row.
            txtWaarde.setTag(checklistItem);
            layButtons.setTag(checklistItem);
            btnFoto.setTag(checklistItem);
            btnGoed.setTag(checklistItem);
            btnFout.setTag(checklistItem);
            btnNvt.setTag(checklistItem);
            btnPaspoort.setTag(checklistItem);
            btnGedaan.setTag(checklistItem);
            btnVervallen.setTag(checklistItem);
            btnGeaccepteerd.setTag(checklistItem);

            // Paspoort and the three status buttons, plus their label, are only shown for
            // CHECKLISTONDERHOUD.
            ChecklistActivity checklistActivity = (ChecklistActivity) getActivity();
            if(checklistActivity.getInspectieType() != inspectietypes.CHECKLISTONDERHOUD){
                btnPaspoort.setVisibility(View.GONE);
                btnGeaccepteerd.setVisibility(View.GONE);
                btnVervallen.setVisibility(View.GONE);
                btnGedaan.setVisibility(View.GONE);
                labelTitel.setVisibility(View.GONE);
            }

            btnPaspoort.setOnClickListener(this);
            btnGeaccepteerd.setOnClickListener(this);
            btnVervallen.setOnClickListener(this);
            btnGedaan.setOnClickListener(this);
            btnFoto.setOnClickListener(this);

            lblTitel.setText(checklistItem.getChecklist().getNaam());
            // The previous watcher is kept under the R.id.txtWaarde tag key and removed before
            // setText. Otherwise recycled fields would gain one watcher per bind, and setText
            // would trigger a save for this row.
            Object oldWatcher = txtWaarde.getTag(R.id.txtWaarde);
            if(oldWatcher instanceof TextWatcher){
                txtWaarde.removeTextChangedListener((TextWatcher) oldWatcher);
                txtWaarde.setTag(R.id.txtWaarde, null);
            }
            txtWaarde.setText(checklistItem.getWaarde());

            /* Enable Buttons */
            btnNvt.setEnabled(true);
            btnGoed.setEnabled(true);

            if(checklistItem.getConstatering() != null) {

                // The constatering's photos are loaded on every draw, and the file name of its
                // foto is shown. Rows without a photo get an empty url, so a reused view's
                // previous image is reset.
                constateringrepository constatering = new constateringrepository(getApplicationContext(), _applicationsettings );
                constatering.AddFotosToContatering(checklistItem.getConstatering());
                if(checklistItem.getConstatering().getFoto() != null){
                    UrlImageViewHelper.setUrlDrawable(foto, checklistItem.getConstatering().getFoto().getBestandsnaam());
                }else{
                    UrlImageViewHelper.setUrlDrawable(foto, "");
                }

                // A constatering with an id above 0 locks Nvt and Goed, so the buttons cannot
                // clear a waarde that is backed by a stored constatering.
                if(checklistItem.getConstatering().getId() > 0) {
                    btnNvt.setEnabled(false);
                    btnGoed.setEnabled(false);
                }

            }else {
                UrlImageViewHelper.setUrlDrawable(foto, "");
            }
            
            // Text-editor rows save every edit to the temp saver through a watcher. Other rows get
            // the Fout, Goed and Nvt click listeners instead.
            if(checklistItem.getChecklist().isTextEditor()){
                TextWatcher watcher = new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        String newWaarde = s.toString();
                        // The item is read from the field's tag when the text changes, not
                        // captured from this call, so the watcher always writes to the row
                        // currently bound.
                        checklistitem checklistItem = (checklistitem) txtWaarde.getTag();
                        if (!newWaarde.equals(checklistItem.getWaarde())) {
                            checklistItem.setWaarde(newWaarde);
                        }
                        try {
                            _inspectietempsaver.saveChecklistItem(checklistItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new logger(getApplicationContext()).log(e);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                };
                txtWaarde.addTextChangedListener(watcher);
                // Stored under the field's id key so the next bind of this view can find and
                // remove it.
                txtWaarde.setTag(R.id.txtWaarde, watcher);

            }else {
                btnFout.setOnClickListener(this);
                btnGoed.setOnClickListener(this);
                btnNvt.setOnClickListener(this);
            }

            // All three answer buttons are first reset to their disabled icons and neutral
            // background; then only the button that matches the waarde is highlighted.
            btnFout.setImageDrawable(getResources().getDrawable(R.drawable.ic_fout_disabled));
            btnGoed.setImageDrawable(getResources().getDrawable(R.drawable.ic_goed_disabled));
            btnNvt.setImageDrawable(getResources().getDrawable(R.drawable.ic_nvt_disabled));
            btnNvt.setBackgroundColor(getResources().getColor(R.color.buttonforecolor));
            btnGoed.setBackgroundColor(getResources().getColor(R.color.buttonforecolor));
            btnFout.setBackgroundColor(getResources().getColor(R.color.buttonforecolor));

            layConstatering.setVisibility(View.GONE);
            // Waarde codes: "0" marks Nvt orange, "1" marks Goed green, and "2" marks Fout red and
            // shows the constatering panel. Other numbers and non-numeric text highlight nothing.
            if(checklistItem.getWaarde() != "" && isNumeric(checklistItem.getWaarde())){
                int waarde = Integer.valueOf(checklistItem.getWaarde());
                switch (waarde){
                    case 0:
                        btnNvt.setBackgroundColor(getResources().getColor(R.color.buttonorangebackcolor));
                    break;
                    case 1:
                        btnGoed.setBackgroundColor(getResources().getColor(R.color.buttongreenbackcolor));
                    break;
                    case 2:
                        btnFout.setBackgroundColor(getResources().getColor(R.color.buttonredbackcolor));
                        layConstatering.setVisibility(View.VISIBLE);
                    break;
                    default:break;
                }
            }

            // The constatering panel is only ever shown on button-editor rows, even when a text
            // row holds "2".
            if(!checklistItem.getChecklist().isButtonEditor()){
                layConstatering.setVisibility(View.GONE);
            }

            // Backgrounds are cleared first so a reused row does not keep another row's selected
            // status.
            btnGedaan.setBackgroundResource(0);
            btnGeaccepteerd.setBackgroundResource(0);
            btnVervallen.setBackgroundResource(0);
            if(checklistItem.getConstatering() != null){
                // The label shows the constatering's opmerking, or its omschrijving when the
                // opmerking is empty.
                if(checklistItem.getConstatering().getOpmerking().equals("")){
                    labelTitel.setText(checklistItem.getConstatering().getOmschrijving());
                }else{
                    labelTitel.setText(checklistItem.getConstatering().getOpmerking());
                }

                // GEDAAN and AANNEMERGEREED both mark the Gedaan button; UNKNOWN and OPEN mark
                // none.
                switch (checklistItem.getConstatering().getConstateringType()){
                    case GEDAAN:
                        btnGedaan.setBackgroundResource(R.drawable.selected_button);
                    break;
                    case AANNEMERGEREED:
                        btnGedaan.setBackgroundResource(R.drawable.selected_button);
                    break;
                    case VERVALLEN:
                        btnVervallen.setBackgroundResource(R.drawable.selected_button);
                    break;
                    case GEACCEPTEERD:
                        btnGeaccepteerd.setBackgroundResource(R.drawable.selected_button);
                    break;
                    default:
                    break;
                }
            }

            // Return the completed view to render on screen
            return convertView;
        }
    }
    
    /**
     * Runs from the Volgende button, and from buildView for cleaning inspections. It picks the
     * inspectie id, replaces the stored checklist items, copies meter readings to the urilift,
     * updates constateringen, saves the inspectie with modified 0, writes the temp saver and opens
     * the toilet photo screen.
     */
    public void btnVolgende_Clicked(View view){
        checklistitemRepository _chkItemRepository = new checklistitemRepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        constateringrepository _constateringRepository= new constateringrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        new fotorepository(getApplicationContext(), ABSApplication().getApplicationSettings());

        uriliftrepository uriliftrepository = new uriliftrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        // Only toilet-like objects are expected to have a urilift; when none is found, meter
        // readings are skipped.
        urilift urilift = (urilift) uriliftrepository.get(_beheerobjectId);

        /* Save Checklist Items to Database */
        inspectierepository inspectierepository = new inspectierepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        int inspectieId = 0;
        // A resumed inspectie keeps its id. Otherwise the next free id is taken now, and the
        // inspectie object itself is created further down.
        if(inspectieItem == null){
            inspectieId = inspectierepository.getNextId();
        }else{
            inspectieId = inspectieItem.getId();
        }

        checklistitemRepository chkrepository = new checklistitemRepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        // Old checklist items of this object and inspectie are deleted first, so saving again does
        // not duplicate rows. Every item then receives a fresh id.
        chkrepository.deleteallforinspection(_beheerobjectId, inspectieId);

        for(baseobject item: items) {
            checklistitem chkItem = (checklistitem)item;
            chkItem.setId(_chkItemRepository.getNextId());
            chkItem.setInspectieId(inspectieId);
            _chkItemRepository.savechecklistitem(chkItem);

            // Editortype 2 writes the water meter reading, 3 the first elektra reading and 4 the
            // second. Example: an item with editortype 3 and waarde "1234" calls
            // setMeterstandelektrastand("1234"). Empty values are skipped.
            if(chkItem.getWaarde() != null &&  chkItem.getWaarde().length() > 0 && urilift != null) {
                if (chkItem.getChecklist().getEditortype() == 2) {
                    urilift.setMeterstandwaterstand(chkItem.getWaarde());
                } else if (chkItem.getChecklist().getEditortype() == 3) {
                    urilift.setMeterstandelektrastand(chkItem.getWaarde());
				} else if (chkItem.getChecklist().getEditortype() == 4) {
					urilift.setMeterstandelektrastand2(chkItem.getWaarde());
				}
            }

            String checklistItemName = chkItem.getChecklist().getNaam();
            // The constatering linked to this checklist name and object is marked GEDAAN and
            // modified whenever the waarde is anything but "2".
            constatering constatering = _constateringRepository.getConstateringForCheckListItem(checklistItemName, _beheerobjectId);
            if (constatering != null && !chkItem.getWaarde().equals("2")) {
                constatering.setConstateringType(constateringTypes.GEDAAN);
                constatering.setModified(1);
                _constateringRepository.saveconstatering(constatering);

            } else if(!chkItem.getOpmerking().equals("")) {

                if(constatering == null){
                    constatering = new constatering();
                    constatering.setId(_constateringRepository.getNextId());
                }

                if(constatering.getCategorie().equals("")){
                    constatering.setCategorie(chkItem.getSoort());
                }

                if(constatering.getOmschrijving().equals("")){
                    constatering.setOmschrijving(checklistItemName);
                }

                constatering.setObject_id(_beheerobjectId);

                if(constatering.getOpmerking().equals("")){
                    constatering.setOpmerking(chkItem.getOpmerking());
                }

                constatering.setObject_id(_beheerobjectId);
                constatering.setObjecttype(objecttypes.getObjecttype(_objectTypeId));
                constatering.setStartDatum(new Date());
                constatering.setSoort("Constatering");
                constatering.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());

                constatering.setModified(1);
                _constateringRepository.saveconstatering(constatering);
            }
        }
        if(urilift != null) {
            uriliftrepository.saveurilift(urilift);
        }

        /* Save inspectie */
        if(inspectieItem == null){
            inspectieItem = new inspectie();
        }

        inspectieItem.setActief(1);
        inspectieItem.setConformnorm(conformnormtypes.UNKNOWN);
        inspectieItem.setDatum(new Date());
        inspectieItem.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
        inspectieItem.setOpmerking("");
        inspectieItem.setSpeeltoestelId(_beheerobjectId);

        inspectieItem.setInspectietype(_inspectieType);

        inspectieItem.setId(inspectieId);

        inspectieoverzichtcontroller _inspectieOverzichtController = new inspectieoverzichtcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
        // Attaches the current constateringen of this object as they stand after the loop above.
        inspectieItem.setConstateringen( _inspectieOverzichtController.getConstateringen( _beheerobjectId, _objectTypeId) );

        /* Set Modification to 0 */
        inspectieItem.setModified(0);

        inspectierepository.saveinspectie(inspectieItem);

        // Records this object as the last one handled in the application settings.
        ABSApplication().getApplicationSettings().setLastItemId(_beheerobjectId);

        // The temp saver is written after the inspectie has an id, so a resume can load this
        // inspectie.
        TempSaveInspectie();

        showToiletFotoActivity();
    }

    /* Opslaan Button */
    public void btnOpslaan_Clicked(View view){
        checklistitemRepository _chkItemRepository = new checklistitemRepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        constateringrepository _constateringRepository= new constateringrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        new fotorepository(getApplicationContext(), ABSApplication().getApplicationSettings());

        uriliftrepository uriliftrepository = new uriliftrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        urilift urilift = (urilift) uriliftrepository.get(_beheerobjectId);

        /* Save Checklist Items to Database */
        inspectierepository inspectierepository = new inspectierepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        int inspectieId = 0;
        if(inspectieItem == null){
            inspectieItem = new inspectie();
            inspectieId = inspectierepository.getNextId();
        }else{
            inspectieId = inspectieItem.getId();
        }
        // Delete-then-insert keeps a single set of checklist items per object and inspectie,
        // however often Opslaan is pressed.
        _chkItemRepository.deleteallforinspection(_beheerobjectId, inspectieId);
        for(baseobject item: items) {
            checklistitem chkItem = (checklistitem)item;
            chkItem.setId(_chkItemRepository.getNextId());
            chkItem.setInspectieId(inspectieId);
            _chkItemRepository.savechecklistitem(chkItem);

            if(chkItem.getWaarde() != null &&  chkItem.getWaarde().length() > 0 && urilift != null) {
                if (chkItem.getChecklist().getEditortype() == 2) {
                    urilift.setMeterstandwaterstand(chkItem.getWaarde());
                } else if (chkItem.getChecklist().getEditortype() == 3) {
                    urilift.setMeterstandelektrastand(chkItem.getWaarde());
               } else if (chkItem.getChecklist().getEditortype() == 4) {
                   urilift.setMeterstandelektrastand2(chkItem.getWaarde());
               }
            }

            String checklistItemName = chkItem.getChecklist().getNaam();
            constatering constatering = _constateringRepository.getConstateringForCheckListItem(checklistItemName, _beheerobjectId);
            if (constatering != null && !chkItem.getWaarde().equals(IdentifierUtil.getString(getApplicationContext(), "nietgoed"))) {
                constatering.setConstateringType(constateringTypes.GEDAAN);
                constatering.setModified(1);
                _constateringRepository.saveconstatering(constatering);

            } else if(!chkItem.getOpmerking().equals("")) {
                if(constatering == null){
                    constatering = new constatering();
                    constatering.setId(_constateringRepository.getNextId());
                }
                constatering.setCategorie(chkItem.getSoort());
                constatering.setOmschrijving(checklistItemName);
                constatering.setObject_id(_beheerobjectId);
                constatering.setOpmerking(chkItem.getOpmerking());
                constatering.setObject_id(_beheerobjectId);
                constatering.setObjecttype(objecttypes.getObjecttype(_objectTypeId));
                constatering.setStartDatum(new Date());
                constatering.setSoort("Constatering");
                constatering.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
                constatering.setConstateringType(constateringTypes.OPEN);
                constatering.setModified(1);
                _constateringRepository.saveconstatering(constatering);
            }
        }
        if(urilift != null) {
            uriliftrepository.saveurilift(urilift);
        }

        /* Save inspectie */
        inspectieItem.setActief(1);
        inspectieItem.setConformnorm(conformnormtypes.UNKNOWN);
        inspectieItem.setDatum(new Date());
        inspectieItem.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
        inspectieItem.setOpmerking("");
        inspectieItem.setSpeeltoestelId(_beheerobjectId);

        inspectieItem.setInspectietype(_inspectieType);

        inspectieItem.setId(inspectieId);

        inspectieoverzichtcontroller _inspectieOverzichtController = new inspectieoverzichtcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
        inspectieItem.setConstateringen( _inspectieOverzichtController.getConstateringen( _beheerobjectId, _objectTypeId) );

        /* Set Modification to 0 */
        inspectieItem.setModified(0);

        // Saved through the overview controller rather than the repository used by the Volgende
        // flow.
        new inspectieoverzichtcontroller(getApplicationContext(), ABSApplication().getApplicationSettings()).saveInspectie(inspectieItem);

        ABSApplication().getApplicationSettings().setLastItemId(_beheerobjectId);

        TempSaveInspectie();

        showFotoActivity();
    }


    /**
     * Both callers create or load inspectieItem before calling this, because its id is read here.
     * A JSON failure is only logged, and the screen flow continues.
     */
    private void TempSaveInspectie(){

        _inspectietempsaver.setStartFotos(_startFotos);

        _inspectietempsaver.setInspectieId(inspectieItem.getId());

        try {
            _inspectietempsaver.save();
        } catch (JSONException e) {
            e.printStackTrace();
            new logger(getApplicationContext()).log(e);
        }
    }

    /**
     * Sends every id as a string, along with the current row's opmerking and soort. INSPECTIE_TYPE
     * is always CHECKLISTONDERHOUD here. _currentchecklistitem must be set first, which
     * btnOpmerking_Clicked does.
     */
    private void showOpmerking(){
        Intent intent = new Intent(ABSApplication().getApplicationContext(), OpmerkingenActivity.class);

        intent.putExtra("PARENT_ID", String.valueOf(0));
        intent.putExtra("HEEFT_KWALITEIT", false);
        
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(_objectTypeId));
        intent.putExtra("CONFORMNORM", String.valueOf(conformnormtypes.UNKNOWN));

        intent.putExtra("INSPECTIE_TYPE", String.valueOf(inspectietypes.CHECKLISTONDERHOUD));

        intent.putExtra("INSPECTIE_ID", "0");
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(_beheerobjectId));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(_locatieId));

        intent.putExtra("OPMERKINGEN", _currentchecklistitem.getOpmerking());
        intent.putExtra("SOORT", _currentchecklistitem.getSoort());

        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_CANCELED (0) is handled; this code path reads the extras
        // from the returned intent.
        if(requestCode == 3) {
            /* Photo Activity */
            if (resultCode != 0)
            {
                Bundle extras = data.getExtras();

                _fotos = extras.getStringArrayList("FOTOS");

                // The first result only records startFoto. Example: when FOTOS from the intent was
                // empty, the first photo result becomes startFoto, and the second becomes eindFoto
                // and completes the inspection.
                if (startFoto == "") {
                    startFoto = _fotos.get(0);

                } else if (eindFoto == "") {

                    eindFoto = _fotos.get(0);

                    constateringcontroller cc = new constateringcontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
                    // Start photos are stored with fotoType equal to their index in _startFotos.
                    // indexOf returns the first match, so two identical names get the same number.
                    for (String element : _startFotos) {
                        foto foto = new foto();
                        foto.setId(cc.getNextFotoId());
                        foto.setObjectId(inspectieItem.getId());
                        foto.setObjectType(fototypes.CHECKLIST.getId());
                        foto.setActief(1);
                        foto.setBestandsnaam(element);
                        foto.setFotoType(_startFotos.indexOf(element));

                        cc.saveFoto(foto);
                    }

                    for (String element : _fotos) {
                        foto foto = new foto();
                        foto.setId(cc.getNextFotoId());
                        foto.setObjectId(inspectieItem.getId());
                        foto.setObjectType(fototypes.CHECKLIST.getId());
                        foto.setActief(1);
                        foto.setBestandsnaam(element);
                        // End photos are numbered after the start photos. Example: with 2 start
                        // photos, the first end photo gets 2 and the next gets 3.
                        foto.setFotoType(_startFotos.size() + _fotos.indexOf(element));
                        cc.saveFoto(foto);
                    }

                    // The temp state is cleared once all photos are stored, so the next opening of
                    // this object starts a new inspection.
                    _inspectietempsaver.cleanup();

                    /* Mark the inspectie as modified */
                    inspectierepository inspectierepository = new inspectierepository(getApplicationContext(), ABSApplication().getApplicationSettings());
                    // The saved inspectie is reloaded by id and marked modified before the
                    // activity closes.
                    inspectieItem =(inspectie) inspectierepository.get(inspectieItem.getId());
                    inspectieItem.setModified(1);
                    inspectierepository.saveinspectie(inspectieItem);

                    finish();
                }
            }
        }else if(requestCode == 5){
            // A result without data clears the opmerking of the edited row; in both branches the
            // row reference is then released.
            if( (data == null) || (data.getExtras() == null) ){
                if(_currentchecklistitem != null){
                    _currentchecklistitem.setOpmerking("");
                    _currentchecklistitem = null;
                }
            }else {
                // The returned opmerking and soort replace the row's values in memory. They reach
                // the repositories on the next Volgende or Opslaan.
                String opmerking = data.getExtras().getString("OPMERKINGEN");
                String soort = data.getExtras().getString("SOORT");
            
                if(_currentchecklistitem != null){
                    _currentchecklistitem.setOpmerking(opmerking);
                    _currentchecklistitem.setSoort(soort);
                    _currentchecklistitem = null;
                }
            }
        }
    }
}
