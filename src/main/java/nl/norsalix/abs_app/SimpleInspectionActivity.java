/*
 * Shows every saved constatering of one managed object and lets the user mark each one done, view
 * or add its photo, pick a CROW quality score and complete the inspection. onResume rebuilds the
 * list and header through bindView. The inner adapter shares the activity's ids and constatering
 * controller, so its row buttons can save changes and start the next screens. Completing saves an
 * inspection record holding the object's constateringen, marks the object modified, stores the
 * chosen score on it when scoring is enabled, and navigates back to the locations or objects list.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.controllers.constateringencontroller;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.crowreeks;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class SimpleInspectionActivity extends Activity {

    /**
     * Chosen CROW score. It is UNKNOWN until a toggle is checked, and becomes UNKNOWN again when
     * the checked toggle is unchecked. It is not read from the intent, so a new activity instance
     * starts unscored.
     */
    private crowreeks _crowreeks = crowreeks.UNKNOWN;
    private Integer _speelplekId = null;
    private Integer _speeltoestelId = null;
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
    private Integer _inspectieId = null;
    /**
     * Reloaded, changed and saved by the completion handler.
     */
    private beheerobject _beheerobject;
    private Integer _objecttypeId = null;
    private Integer _parentId = null;
    private boolean _heeftkwaliteit;
    /**
     * Created in bindView and used by the adapter's done button to save constateringen, so it is
     * set before any row exists.
     */
    private constateringcontroller _constateringcontroller;
    private simpleconstateringendataadapter _arrayAdapter;


    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_inspection);

        new logger(this.getApplicationContext()).simpleHeader("Constateringen");

        Bundle extras = getIntent().getExtras();
        // Without extras every id stays null; the ids are passed as strings and parsed here.
        if (extras != null) {
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _speeltoestelId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            _inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
            _inspectieId = Integer.parseInt(extras.getString("INSPECTIE_ID"));
            _objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
            _heeftkwaliteit = extras.getBoolean("HEEFT_KWALITEIT");
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindView();
    }

    /**
     * Runs on every onResume, so constateringen added through SimpleConstateringActivity or
     * changed on other screens show up on return; the controllers and the adapter are recreated
     * each time.
     */
    public void bindView() {
        ListView listView = (ListView)findViewById(R.id.listView1);
        applicationsettings settings = ABSApplication().getApplicationSettings();
        constateringencontroller controller= new constateringencontroller(this, settings);
        _constateringcontroller = new constateringcontroller(this,ABSApplication().getApplicationSettings());

        List<baseobject> inputList = controller.GetAllConstateringen(_speeltoestelId, _objecttypeId);
        _arrayAdapter = new simpleconstateringendataadapter(this, inputList, ABSApplication().getApplicationSettings());
        listView.setAdapter(_arrayAdapter);

        speelplek sp = controller.getSpeelplek(_speelplekId);
        // The managed object is fetched once here and handed to the adapter, whose done button
        // reads its object type.
        beheerobject bo = controller.getBeheerObject(_speeltoestelId, _objecttypeId, "", 0);

        LinearLayout layoutParent = (LinearLayout)findViewById(R.id.parent_header);
        layoutParent.setVisibility(View.VISIBLE);
        TextView parentname = (TextView)findViewById(R.id.parentname);

        _arrayAdapter.setBaseObject(bo);
        // The header joins both toString values with '-', otherwise it shows whichever exists; if
        // neither exists, the previous text stays.
        if(sp != null && bo != null){
            parentname.setText(sp + "-" + bo);
        }else if(bo != null){
            parentname.setText(bo.toString());
        }else if(sp != null){
            parentname.setText(sp.toString());
        }

        LinearLayout beoordeling = (LinearLayout)findViewById(R.id.beoordelingPanel);

        // The scoring panel may be absent from the layout; when present, it is shown only if the
        // settings ask for a quality score.
        if(beoordeling != null){
            if(ABSApplication().getApplicationSettings().getHeeftBeoordeling()){
                beoordeling.setVisibility(View.VISIBLE);
            }else {
                beoordeling.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Completion is blocked only when scoring is enabled and no CROW toggle is checked; with
     * scoring off this always returns true.
     */
    public boolean isValid(){
        if(ABSApplication().getApplicationSettings().getHeeftBeoordeling()){
            if(_crowreeks == crowreeks.UNKNOWN){
                return false;
            }else{
                return true;
            }
        }
        return true;
    }

    /**
     * Each toggle's tag holds the numeric code passed to crowreeks.getCROWreeks. Unchecking the
     * current toggle leaves the score UNKNOWN, and updateCROWButtons then syncs every toggle to
     * the score, so at most one stays checked.
     */
    public void btnBeoordeling_Clicked(View v){
        ToggleButton btn = (ToggleButton)v;
        _crowreeks = crowreeks.UNKNOWN;
        if(btn.isChecked()){
            _crowreeks = crowreeks.getCROWreeks(Integer.parseInt(btn.getTag().toString()));
        }

        updateCROWButtons();
    }

    public void btnNieuw_Clicked(View v){
        intentManager im = new intentManager();
        // Opens the checklist with constatering id 0 and deleteonbackpressed false; new entries
        // appear here when onResume rebuilds the list.
        im.startSimpleConstateringActivity(navigationDirection.forward, this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId,0, _objecttypeId, _heeftkwaliteit, _parentId, false);
    }

    private void updateCROWButtons(){
        ToggleButton btnAPlus = (ToggleButton)findViewById(R.id.btnAPlus);
        ToggleButton btnInzichtA = (ToggleButton)findViewById(R.id.btnA);
        ToggleButton btnInzichtB = (ToggleButton)findViewById(R.id.btnB);
        ToggleButton btnInzichtC = (ToggleButton)findViewById(R.id.btnC);
        ToggleButton btnInzichtD = (ToggleButton)findViewById(R.id.btnD);

        btnAPlus.setChecked(_crowreeks == crowreeks.APlus);
        btnInzichtA.setChecked(_crowreeks == crowreeks.A);
        btnInzichtB.setChecked(_crowreeks == crowreeks.B);
        btnInzichtC.setChecked(_crowreeks == crowreeks.C);
        btnInzichtD.setChecked(_crowreeks == crowreeks.D);
    }

    /**
     * Does nothing when isValid fails, with no message to the user.
     */
    public void btnInspectieGereed_Clicked(View v) {
        if (isValid()) {
            inspectieoverzichtcontroller inspectieoverzichtcontroller = new inspectieoverzichtcontroller(this, ABSApplication().getApplicationSettings());

            inspectie inspectieObject = new inspectie();
            // An inspection id of 0 means a new inspection, so a fresh id is taken for a new
            // object; otherwise the stored inspection is loaded and overwritten.
            if (_inspectieId == 0) {
                _inspectieId = inspectieoverzichtcontroller.getNextInspectieId();
            } else {
                inspectieObject = inspectieoverzichtcontroller.getInspectieById(_inspectieId);
            }
            inspectieObject.setActief(1);
                // Each completed inspection is recorded as conforming to the norm, and the date
                // and user are set to now and the current user, even for an existing record.
                inspectieObject.setConformnorm(conformnormtypes.JA);

            inspectieObject.setDatum(new Date());
            inspectieObject.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
            // A missing remark is stored as an empty string, so the saved inspection never has a
            // null remark.
            if (inspectieObject.getOpmerking() == null) {
                inspectieObject.setOpmerking("");
            }
            // Stores the score's name; with scoring off and nothing picked, this is UNKNOWN's
            // name.
            inspectieObject.setCROWKwaliteit(_crowreeks.getNaam());
            inspectieObject.setInspectietype(_inspectietype);
            inspectieObject.setId(_inspectieId);
            // Uses the same location test as SimpleConstateringActivity: for a location the
            // inspection is keyed on the playground id and collects all constateringen of the
            // location, otherwise only those of the object.
            if (_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()){
                inspectieObject.setSpeeltoestelId(_speelplekId);
                inspectieObject.setConstateringen(inspectieoverzichtcontroller.getAllConstateringenForLocatie(_speelplekId));
            }else {
                inspectieObject.setSpeeltoestelId(_speeltoestelId);
                inspectieObject.setConstateringen(inspectieoverzichtcontroller.getConstateringen(_speeltoestelId, _objecttypeId));
            }

            inspectieoverzichtcontroller.saveInspectie(inspectieObject);
            new logger(this.getApplicationContext()).simpleHeader("Save inspectie");
            new logger(this.getApplicationContext()).simpleObject(inspectieObject);

            // Nieuw object opvragen
             _beheerobject = inspectieoverzichtcontroller.getBeheerObject(_speeltoestelId, _objecttypeId, "", 0);
             // The object is read again after the inspection is saved and flagged modified before
             // being saved back; the score and its date are written only when scoring is enabled.
             _beheerobject.setModified(1);
            if (ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {
                _beheerobject.setCROWKwaliteit(_crowreeks.getNaam());
                _beheerobject.setLaatsteKwaliteitDatum(new Date());
            }
            objectcontroller controller = new objectcontroller(this, ABSApplication().getApplicationSettings());
            controller.saveObject(_beheerobject, _objecttypeId);

            intentManager im = new intentManager();

            // A location returns to the locations list; an object returns to the object list for
            // its playground and parent, with lastItemId set to this object first.
            if (_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()) {
                im.startLocatiesActivity(navigationDirection.backward, this);
            }else{
                ABSApplication().getApplicationSettings().setLastItemId(_speeltoestelId);
                im.startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
            }
        }
    }

    /**
     * Adapter over the constateringen list; as an inner class it reads the activity's ids,
     * inspection type and constatering controller when its buttons are clicked.
     */
    public class simpleconstateringendataadapter extends baselistdataadapter {
        private beheerobject _baseobject;

        public void reloadData(){
            notifyDataSetChanged();
        }

        public simpleconstateringendataadapter(Activity activity, List<baseobject> baseobjects, applicationsettings applicationsettings) {
            super(activity,baseobjects, applicationsettings);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // Rows are recycled, so every piece of view state below is set on each call rather
            // than only when a row is inflated.
            if(row== null){
                LayoutInflater inflater = (LayoutInflater) SimpleInspectionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.simpleconstatering, parent, false);
            }

            TextView titel = (TextView)row.findViewById(R.id.labelTitel);
            TextView volgnummer = (TextView)row.findViewById(R.id.labelVolgnummer);
            ImageView foto = (ImageView)row.findViewById(R.id.foto);
            ImageButton btnFoto = (ImageButton)row.findViewById(R.id.btnFoto);
            ImageButton btnGedaan = (ImageButton)row.findViewById(R.id.btnGedaan);

            btnGedaan.setVisibility(View.VISIBLE);
            // Each list item is cast to constatering, so the list passed in must hold only
            // constateringen.
            final constatering constatering = (nl.norsalix.abs_app_core.domain.constatering)_baseobjecten.get(position);

            // Cleared first so that a recycled row does not keep the highlight; only GEDAAN and
            // AANNEMERGEREED get it.
            btnGedaan.setBackgroundResource(0);
            switch (constatering.getConstateringType()) {
                case GEDAAN:
                case AANNEMERGEREED:
                    btnGedaan.setBackgroundResource(R.drawable.selected_button);
                    break;
            }

            // The call is made in both branches, so a recycled row's image view always gets the
            // current row's source.
            if(constatering.getFoto() != null){
                UrlImageViewHelper.setUrlDrawable(foto, constatering.getFoto().getBestandsnaam());
            }else{
                UrlImageViewHelper.setUrlDrawable(foto,"");
            }

            // The remark is used as the title when it is set, otherwise the description, so rows
            // saved from a remark line show that line.
            if(constatering.getOpmerking().equals("")){
                titel.setText(constatering.getOmschrijving());
            }else {
                titel.setText(constatering.getOpmerking());
            }
            // The second label prefers the done text, then the advice, and is blank otherwise; an
            // empty string counts as absent.
            if (!constatering.getGedaan().equals("")){
                volgnummer.setText(constatering.getGedaan());
            }else if (!constatering.getAdvies().equals("")){
                volgnummer.setText(constatering.getAdvies());
            } else {
                volgnummer.setText("");
            }

            // Tags carry the row's constatering, so each listener acts on the item of the row that
            // was clicked even after the view is reused for another position.
            btnGedaan.setTag(constatering);
            btnFoto.setTag(constatering);
            foto.setTag(constatering);

            foto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    nl.norsalix.abs_app_core.domain.constatering constatering = (nl.norsalix.abs_app_core.domain.constatering) v.getTag();

                    intentManager im = new intentManager();
                    im.startPhotoViewerActivity(navigationDirection.forward, simpleconstateringendataadapter.this.getActivity(), _speelplekId, _speeltoestelId, constatering.getId(), _objecttypeId, fototypes.CONSTATERING, _inspectietype, _inspectieId, _heeftkwaliteit, _parentId);
                }
            });

            btnGedaan.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    nl.norsalix.abs_app_core.domain.constatering constatering = (nl.norsalix.abs_app_core.domain.constatering) v.getTag();

                    boolean openScherm = false;

                    // An open item becomes AANNEMERGEREED when the user's isAannemer flag is 1,
                    // otherwise GEDAAN, and the remark screen then opens unless the object is a
                    // ZWEMBAD; an item already done goes back to UNKNOWN without opening anything.
                    if (!(constatering.getConstateringType() == constateringTypes.GEDAAN || constatering.getConstateringType() == constateringTypes.AANNEMERGEREED)) {
                        openScherm = !_baseobject.getObjecttype().equals(objecttypes.ZWEMBAD);

                        if(_applicationsettings.getGebruiker().getIsAannemer() == 1)
                            constatering.setConstateringType(constateringTypes.AANNEMERGEREED);
                        else
                            constatering.setConstateringType(constateringTypes.GEDAAN);
                    } else {
                        constatering.setConstateringType(constateringTypes.UNKNOWN);
                    }

                    // Saved and redrawn before the remark screen is started.
                    _constateringcontroller.saveConstatering(constatering);
                    reloadData();

                    if(openScherm) {
                        intentManager im = new intentManager();
                        im.startConstateringOpmerking(navigationDirection.forward, simpleconstateringendataadapter.this.getActivity(), constatering.getId(), true);
                    }
                }
            });

            btnFoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    nl.norsalix.abs_app_core.domain.constatering constatering = (nl.norsalix.abs_app_core.domain.constatering) v.getTag();

                    intentManager im = new intentManager();
                    // Photos taken here are tied to the constatering id and the CONSTATERING
                    // object type rather than to the managed object.
                    im.startPhotoActivity(navigationDirection.forward, simpleconstateringendataadapter.this.getActivity(), fototypes.CONSTATERING, _speelplekId, constatering.getId(), _speeltoestelId, objecttypes.CONSTATERING.getId(), 0, _inspectietype, _inspectieId, _heeftkwaliteit, _parentId);
                }
            });

            return row;
        }

        /**
         * bindView sets this to the object it just loaded, before any row's done button can be
         * clicked.
         */
        public void setBaseObject(beheerobject bo){
            _baseobject = bo;
        }
    }
}
