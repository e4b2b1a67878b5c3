/*
 * Lets the user tick observations for one managed object from a checklist built from the action
 * options of its object group and type, and saves each newly ticked item as a constatering.
 * onCreate reads the ids from the intent extras, and onResume rebuilds the list each time the
 * screen is shown. The done button compares the adapter's ';'-joined selection with the
 * constateringen already saved, so only missing ones are created. An option with a multi-line
 * remark appears as a header row followed by one child row per remark line, and only rows without
 * children are saved.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app.helper.checklistadapter;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.domain.actieoptie_constatering;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class SimpleConstateringActivity extends Activity {
    /**
     * Flat checklist rows rebuilt by bindView: option rows have a null parent id, and remark-line
     * rows carry their option's id as parent id; findBaseObject searches this list in order.
     */
    private List<baseobject> _baseobjects;
    private constateringcontroller _controller;
    private checklistadapter _adapter;
    private Integer _inspectieId = null;
    private Integer _speelplekId = null;
    private Integer _parentId = null;
    private Integer _speeltoestelId = null;
    private Integer _constateringId = null;
    private Integer _objecttypeId = null;
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
    private boolean _heeftkwaliteit;
    private boolean _deleteonbackpressed;

    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_constatering);
        new logger(this.getApplicationContext()).simpleHeader("Constatering");

        /* get the value from the intent */
        Bundle extras = getIntent().getExtras();
        // Without extras every id stays null and the type stays UNKNOWN; the ids arrive as strings
        // and are parsed here.
        if (extras != null) {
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

        // Created once here and reused by bindView and the save path; onResume runs after
        // onCreate, so the controller exists before the first bindView.
        _controller = new constateringcontroller(this.getApplicationContext(), ABSApplication().getApplicationSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindView();
    }

    /**
     * The code is what gets saved as the observation's description, and naam is what
     * findBaseObject matches and what is saved as the remark.
     */
    private baseobject getBaseObject (int id, String naam, String code, Integer parentId, boolean haheeftonderdelen){
        baseobject result = new baseobject();
        result.setId(id);
        result.setNaam(naam);
        result.setParentId(parentId);
        result.setHeeftOnderdelen(haheeftonderdelen);
        result.setCode(code);

        return result;
    }

    /**
     * Runs on every onResume, so the rows and the preselected values reflect constateringen saved
     * since the screen was last shown.
     */
    private void bindView(){
        beheerobject beheerObject = _controller.getBeheerObject(_speeltoestelId, _objecttypeId);

        List<baseobject> existingConstateringen = _controller.getConstateringenForBeheerObject(_speeltoestelId);
        List<baseobject> constateringen = _controller.getConstateringen(beheerObject.getObjectgroep(), _objecttypeId);

        _baseobjects = new ArrayList<>();

        for(baseobject bo :constateringen){
            // The option row uses the option text as both name and code and is marked as having
            // children when its remark is non-empty, which stops createConstatering from saving
            // that header itself.
            _baseobjects.add(getBaseObject(bo.getId(), ((actieoptie_constatering)bo).getConstatering(), ((actieoptie_constatering)bo).getConstatering(), null, ((actieoptie_constatering)bo).getOpmerking().length()>0));
            actieoptie_constatering constatering = (actieoptie_constatering)bo;

            if(constatering.getOpmerking().length()>0){
                // Each line of the remark becomes a sorted child entry
                String[] opmerkingen = constatering.getOpmerking().split("\r\n").clone();

                List<String> opmerkingenToAdd = new ArrayList<>();
                for (String opmerking : opmerkingen){
                    // Splitting on CRLF and then removing stray LF handles lines that end in a
                    // bare newline.
                    opmerkingenToAdd.add(opmerking.replace("\n",""));
                }

                String[] result = opmerkingenToAdd.toArray(new String[0]);
                // Case-sensitive natural order, so remark "b\r\na" yields child rows "a" then "b",
                // and uppercase lines sort before lowercase ones.
                Arrays.sort(result);

                for (String opmerking : result){
                    // Child rows share the option's id and code, so they differ from the header
                    // only by name, parent id and having no children.
                    _baseobjects.add(getBaseObject(bo.getId(), opmerking,((actieoptie_constatering)bo).getConstatering(), ((actieoptie_constatering)bo).getId(), false));
                }
            }
        }

        _adapter = new checklistadapter(this.getApplicationContext(), _baseobjects);

        // The saved descriptions, e.g. "Los" and "Kapot", become "Los;Kapot" as the adapter's
        // initial value; an empty list yields "".
        String[] array = new String[existingConstateringen.size()];
        for(int i = 0; i < existingConstateringen.size(); i++){
            array[i] = existingConstateringen.get(i).getOmschrijving();
        }
        String value = TextUtils.join(";", array);
        _adapter.setValue(value);

        ListView listView = (ListView)findViewById(R.id.lstConstateringen);
        listView.setAdapter(_adapter);
    }

    /**
     * Reads the saved list again rather than reusing the one from bindView, saves each selected
     * entry that has no saved match yet, then closes the screen.
     */
    public void btnGereed_Clicked(View view){
        // An empty value splits into one empty token, which matches only a row with an empty name.
        String[] array = _adapter.getValue().split(";");

        List<baseobject> existingConstateringen = _controller.getConstateringenForBeheerObject(_speeltoestelId);

        for (String arr : array){
           baseobject bo = findBaseObject(arr);

            if(bo != null && !constateringExists(existingConstateringen, bo)){
                createConstatering(bo);
            }
        }

        finish();
    }

    /**
     * Option rows match on description alone, while remark rows also need the saved remark to
     * equal their name, both case-insensitively, so two remark lines under one option are saved
     * separately.
     */
    private boolean constateringExists(List<baseobject> existingConstateringen, baseobject bo){
        for (baseobject constatering : existingConstateringen){
            if(constatering.getOmschrijving().equalsIgnoreCase(bo.getCode())
                    && (bo.getParentId() == null || bo.getNaam().equalsIgnoreCase(((constatering)constatering).getOpmerking()))){
                return true;
            }
        }

        return false;
    }

    private void createConstatering(baseobject bo){
        // Header rows of options with remark lines are skipped here; only plain options and
        // individual remark lines are saved.
        if(!bo.getHeeftOnderdelen()){
            int newid = _controller.getNextConstateringId();
            constatering toSave = new constatering();
            beheerobject baseObject = _controller.getBeheerObject(_speeltoestelId, _objecttypeId);

            toSave.setId(newid);
            toSave.setStartDatum(new Date());
            toSave.setMelder(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
            toSave.setActief(1);
            toSave.setConstateringType(constateringTypes.UNKNOWN);
            toSave.setCategorie(baseObject.getObjectgroep());
            toSave.setOmschrijving(bo.getCode());
            toSave.setOpmerking(bo.getNaam());
            // When the object id equals the playground id and its type is a location, the
            // observation is attached to the location instead of to an object.
            if (_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()){
                toSave.setLocatie_Id(_speelplekId);
            }else{
                toSave.setObject_id(_speeltoestelId);
            }


            _controller.saveConstatering(toSave);
        }
    }

    /**
     * Returns the first row whose name equals the token ignoring case, so a remark line equal to
     * an option text resolves to whichever row comes first.
     */
    private baseobject findBaseObject (String opmerking){
        for (baseobject bo : _baseobjects){
            if (bo.getNaam().equalsIgnoreCase(opmerking)){
                return bo;
            }
        }

        return null;
    }
}
