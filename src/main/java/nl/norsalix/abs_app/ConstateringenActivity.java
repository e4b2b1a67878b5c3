/*
 * Lists the constateringen of a location or of one object and lets the user change their status in
 * the list. onCreate reads the context ids from the launch extras once. Every onResume calls
 * bindView, which reloads the list and the header, so changes made in screens opened from here
 * show on return. The inner adapter draws each row; its buttons toggle the constatering type, save
 * the change through _constateringcontroller, redraw the list, and some also open the remark
 * screen. The bottom buttons go back to the locations or objects list, or forward to the next
 * inspection step chosen from the inspection type and the flags.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.controllers.constateringencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class ConstateringenActivity extends Activity {

    private Integer _speelplekId = null;
    private Integer _speeltoestelId = null;
    private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
    private Integer _inspectieId = null;
    private Integer _objecttypeId = null;
    private Integer _parentId = null;
    private boolean _heeftkwaliteit;
    /**
     * Set in bindView and used by the row listeners to save type changes; rows only exist after
     * bindView ran, so it is set before any click.
     */
    private constateringcontroller _constateringcontroller;
    private constateringendataadapter _arrayAdapter;

    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constateringen);

        new logger(this.getApplicationContext()).simpleHeader("Constateringen");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The ids arrive as strings and are parsed; the inspection type is looked up by its
            // enum name.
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
        // Rebinding on every resume reloads from storage, so a constatering added or edited in
        // another screen shows up after returning.
        bindView();
    }

    private boolean isLocatie(){
        // The same rule as in ConstateringActivity: the object id equals the speelplek id and the
        // object type reports isLocatie.
        return _speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie();
    }

    public void bindView() {
        ListView listView = (ListView)findViewById(R.id.listView1);
        applicationsettings settings = ABSApplication().getApplicationSettings();
        // Reading the list goes through constateringencontroller and saving goes through
        // constateringcontroller; both are rebuilt on each bind with the shared settings.
        constateringencontroller controller = new constateringencontroller(this, settings);
        _constateringcontroller = new constateringcontroller(this, settings);

        List<baseobject> inputList;
        // Constateringen of a location are fetched by speelplek id, others by object id and object
        // type.
        if (isLocatie()) {
            inputList = controller.GetAllConstateringenForLocatie(_speelplekId);
        } else {
            inputList = controller.GetAllConstateringen(_speeltoestelId, _objecttypeId);
        }
        _arrayAdapter = new constateringendataadapter(this, inputList, settings);
        listView.setAdapter(_arrayAdapter);

        speelplek sp = controller.getSpeelplek(_speelplekId);
        beheerobject bo = controller.getBeheerObject(_speeltoestelId, _objecttypeId, "", 0);

        LinearLayout layoutParent = (LinearLayout)findViewById(R.id.parent_header);
        layoutParent.setVisibility(View.VISIBLE);
        TextView parentname = (TextView)findViewById(R.id.parentname);

        // Header text follows the same order as the edit screen: the speelplek alone for a
        // location, then "speelplek-object", then whichever one was found.
        if (isLocatie() && sp != null) {
            parentname.setText(sp.toString());
        } else if(sp != null && bo != null){
            parentname.setText(sp + "-" + bo);
        }else if(bo != null){
            parentname.setText(bo.toString());
        }else if(sp != null){
            parentname.setText(sp.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.constateringen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnSync:
                new intentManager().startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnHelp:
                new intentManager().startSupportActivity(navigationDirection.forward, this);
                break;
            case R.id.btnUitloggen:
                new logger(this.getApplicationContext()).simpleHeader("Logoff");
                new intentManager().startLoginActivity(navigationDirection.backward, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back navigates exactly like the Vorige button instead of just closing this screen.
        btnVorige_Clicked(null);
    }

    public void btnNieuw_Clicked(View v){
        intentManager im = new intentManager();
        // Passes constatering id 0, which the edit screen's save treats as a new constatering.
        im.startConstateringActivity(navigationDirection.forward, this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, 0, _objecttypeId, _heeftkwaliteit, _parentId, false);
    }

    public void btnVorige_Clicked(View v){
        new logger(this.getApplicationContext()).simpleHeader("Vorige");

        intentManager im = new intentManager();
        // From a location it returns to the locations list. From an object it first stores the
        // object id with setLastItemId, then opens the objects list for the speelplek and parent.
        if (isLocatie()) {
            im.startLocatiesActivity(navigationDirection.backward, this);
        } else {
            ABSApplication().getApplicationSettings().setLastItemId(_speeltoestelId);
            im.startObjectenActivity(navigationDirection.backward, this, _speelplekId, _parentId, false);
        }
    }

    public void btnVolgende_Clicked(View v){
        new logger(this.getApplicationContext()).simpleHeader("Volgende");

        intentManager im = new intentManager();
        // Order of the next step: safety and delivery inspections go to conform-norm, then
        // kwaliteit when the object has it, then the speelplek assessment for locations or when
        // the settings ask for one, and otherwise the remarks screen. For example, a non-safety
        // inspection of an object without kwaliteit and without beoordeling in the settings ends
        // at remarks with conformnormtypes.UNKNOWN.
        if (_inspectietype == inspectietypes.VEILIGHEID || _inspectietype == inspectietypes.OPLEVERINSPECTIE) {
            im.startConformNormActivity(navigationDirection.forward, this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, _heeftkwaliteit, _parentId);
        } else if (_heeftkwaliteit) {
            im.startKwaliteitActivity(navigationDirection.forward, this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, _parentId);
        } else if (isLocatie() || ABSApplication().getApplicationSettings().getHeeftBeoordeling()) {
            im.startBeoordelingSpeelplek(navigationDirection.forward, this, _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, _heeftkwaliteit, _parentId);
        } else {
            im.startOpmerkingenActivity(navigationDirection.forward, this, _speelplekId, _speeltoestelId, _inspectieId, _inspectietype, conformnormtypes.UNKNOWN, _objecttypeId, _heeftkwaliteit, _parentId);
        }
    }

    /**
     * Row adapter over the loaded constateringen; the Gedaan handler reads the
     * _applicationsettings field that it inherits from baselistdataadapter.
     */
    public class constateringendataadapter extends baselistdataadapter {

        public constateringendataadapter(Activity activity, List<baseobject> baseobjects, applicationsettings applicationsettings) {
            super(activity, baseobjects, applicationsettings);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A recycled convertView is reused, so setupConstatering has to reset every view it
            // may have changed for an earlier item.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) ConstateringenActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.mainconstatering, parent, false);
            }

            setupConstatering(row, (constatering) getItem(position));
            return row;
        }

        private void setupConstatering(View row, constatering c) {
            TextView labelDatum = (TextView) row.findViewById(R.id.labelDatum);
            TextView labelObjectType = (TextView) row.findViewById(R.id.labelObjecttype);
            TextView labelTitel = (TextView) row.findViewById(R.id.labelTitel);
            TextView labelVolgnummer = (TextView) row.findViewById(R.id.labelVolgnummer);

            ImageView foto = (ImageView) row.findViewById(R.id.foto);
            ImageView imgIcontitle = (ImageView) row.findViewById(R.id.imgIcontitle);

            ImageButton btnObjecten = (ImageButton) row.findViewById(R.id.btnObjecten);
            ImageButton btnPaspoort = (ImageButton) row.findViewById(R.id.btnPaspoort);
            ImageButton btnFoto = (ImageButton) row.findViewById(R.id.btnFoto);
            ImageButton btnPrullenbak = (ImageButton) row.findViewById(R.id.btnPrullenbak);
            ImageButton btnGPS = (ImageButton) row.findViewById(R.id.btnGPS);

            ImageButton btnGedaan = (ImageButton) row.findViewById(R.id.btnGedaan);
            ImageButton btnVervallen = (ImageButton) row.findViewById(R.id.btnVervallen);
            ImageButton btnGeaccepteerd = (ImageButton) row.findViewById(R.id.btnGeaccepteerd);
            ImageButton btnBestelling = (ImageButton) row.findViewById(R.id.btnBestelling);

            // Buttons and markers that serve object rows are hidden here; only the photo marker
            // depends on this constatering.
            btnObjecten.setVisibility(View.GONE);
            btnPrullenbak.setVisibility(View.GONE);
            btnGPS.setVisibility(View.GONE);

            row.findViewById(R.id.heeftgps).setVisibility(View.GONE);
            row.findViewById(R.id.heefttransponder).setVisibility(View.GONE);
            row.findViewById(R.id.heeftbarcode).setVisibility(View.GONE);
            row.findViewById(R.id.heeftconstateringenlocatie).setVisibility(View.GONE);
            row.findViewById(R.id.heeftconstateringen).setVisibility(View.GONE);
            ImageView imgHeeftFoto = (ImageView) row.findViewById(R.id.heeftfoto);
            imgHeeftFoto.setVisibility(c.getFoto() == null ? View.GONE : View.VISIBLE);

            LinearLayout rowHeader = (LinearLayout) row.findViewById(R.id.rowHeader);

            // Highlights, the title icon, the header bar and the label are reset before the
            // switch, because a recycled row would otherwise keep the look of its previous item.
            // For example, a row reused from a VERVALLEN item loses its red bar when the new item
            // is UNKNOWN.
            btnGedaan.setBackgroundResource(0);
            btnGeaccepteerd.setBackgroundResource(0);
            btnVervallen.setBackgroundResource(0);
            btnBestelling.setBackgroundResource(0);
            imgIcontitle.setVisibility(View.GONE);
            rowHeader.setBackgroundResource(R.drawable.list_item_header_bar);
            labelObjectType.setText(getResources().getString(R.string.constatering).toUpperCase(Locale.getDefault()));

            // OPEN and AFGEMELD only change the label. The done, accepted, lapsed and order states
            // also set an icon, a coloured header bar and the highlighted button of that state.
            // The three order states share one look and take their label from the string resource
            // named after the enum constant, via IdentifierUtil. Any other type keeps the generic
            // label.
            switch (c.getConstateringType()) {
                case OPEN:
                    labelObjectType.setText(getResources().getString(R.string.open).toUpperCase(Locale.getDefault()));
                    break;
                case AFGEMELD:
                    labelObjectType.setText(getResources().getString(R.string.afgemeld).toUpperCase(Locale.getDefault()));
                    break;
                case GEDAAN:
                    imgIcontitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_gedaan_blue));
                    imgIcontitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
                    btnGedaan.setBackgroundResource(R.drawable.selected_button);
                    labelObjectType.setText(getResources().getString(R.string.gedaan).toUpperCase(Locale.getDefault()));
                    break;
                case AANNEMERGEREED:
                    imgIcontitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_gedaan_blue));
                    imgIcontitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
                    btnGedaan.setBackgroundResource(R.drawable.selected_button);
                    labelObjectType.setText(getResources().getString(R.string.aannemergereed).toUpperCase(Locale.getDefault()));
                    break;
                case GEACCEPTEERD:
                    imgIcontitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_geaccepteerd_blue));
                    imgIcontitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_oranje);
                    btnGeaccepteerd.setBackgroundResource(R.drawable.selected_button);
                    labelObjectType.setText(getResources().getString(R.string.geaccepteerd).toUpperCase(Locale.getDefault()));
                    break;
                case VERVALLEN:
                    imgIcontitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_vervallen_blue));
                    imgIcontitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_rood);
                    btnVervallen.setBackgroundResource(R.drawable.selected_button);
                    labelObjectType.setText(getResources().getString(R.string.vervallen).toUpperCase(Locale.getDefault()));
                    break;
                case BESTELLINGGELEVERD:
                case BESTELLINGNODIG:
                case INBESTELLING:
                    imgIcontitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_cart_blue));
                    imgIcontitle.setVisibility(View.VISIBLE);
                    rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_lightblue);
                    btnBestelling.setBackgroundResource(R.drawable.selected_button);
                    labelObjectType.setText(IdentifierUtil.getString(getApplicationContext(), c.getConstateringType().name()));
                    break;
                default:
                    break;
            }

            // The start date is shown as dd-MM-yyyy, or as empty text when it is missing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            labelDatum.setText(c.getStartDatum() != null ? sdf.format(c.getStartDatum()) : "");

            if (c.getFoto() != null) {
                UrlImageViewHelper.setUrlDrawable(foto, c.getFoto().getBestandsnaam());
            } else {
                UrlImageViewHelper.setUrlDrawable(foto, "");
            }

            // The title prefers the remark and falls back to the description; the second line
            // shows what was done, or the advice while nothing has been recorded.
            if (c.getOpmerking().equals("")) {
                labelTitel.setText(c.getOmschrijving());
            } else {
                labelTitel.setText(c.getOpmerking());
            }
            if (!c.getGedaan().equals("")) {
                labelVolgnummer.setText(c.getGedaan());
            } else {
                labelVolgnummer.setText(c.getAdvies());
            }

            // The constatering is stored as the tag of each clickable view, so the listeners act
            // on the row's current item even after the row was recycled.
            foto.setTag(c);
            btnPaspoort.setTag(c);
            btnFoto.setTag(c);
            btnGedaan.setTag(c);
            btnGeaccepteerd.setTag(c);
            btnVervallen.setTag(c);
            btnBestelling.setTag(c);

            foto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    constatering tag = (constatering) v.getTag();
                    // Opens the photo viewer for this constatering's id with type CONSTATERING,
                    // along with the context ids needed to return.
                    new intentManager().startPhotoViewerActivity(navigationDirection.forward, getActivity(), _speelplekId, _speeltoestelId, tag.getId(), _objecttypeId, fototypes.CONSTATERING, _inspectietype, _inspectieId, _heeftkwaliteit, _parentId);
                }
            });

            btnPaspoort.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    constatering tag = (constatering) v.getTag();
                    // Opens the edit screen for the existing constatering, passing false as the
                    // last argument, as btnNieuw_Clicked does.
                    new intentManager().startConstateringActivity(navigationDirection.forward, getActivity(), _speelplekId, _speeltoestelId, _inspectietype, _inspectieId, tag.getId(), _objecttypeId, _heeftkwaliteit, _parentId, false);
                }
            });

            btnFoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    constatering tag = (constatering) v.getTag();
                    // Opens photo capture for this constatering, with objecttypes.CONSTATERING as
                    // the object type and the row's id as the owning id.
                    new intentManager().startPhotoActivity(navigationDirection.forward, getActivity(), fototypes.CONSTATERING, _speelplekId, tag.getId(), _speeltoestelId, objecttypes.CONSTATERING.getId(), 0, _inspectietype, _inspectieId, _heeftkwaliteit, _parentId);
                }
            });

            btnGedaan.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    constatering tag = (constatering) v.getTag();
                    boolean startOpmerkingIntent = true;
                    // A constatering that is already GEDAAN or AANNEMERGEREED goes back to UNKNOWN
                    // without opening anything. Otherwise it becomes AANNEMERGEREED when
                    // getIsAannemer() returns 1, or GEDAAN for other users, and the remark screen
                    // opens with true as its last argument.
                    if (tag.getConstateringType() == constateringTypes.GEDAAN || tag.getConstateringType() == constateringTypes.AANNEMERGEREED) {
                        tag.setConstateringType(constateringTypes.UNKNOWN);
                        startOpmerkingIntent = false;
                    } else if (_applicationsettings.getGebruiker().getIsAannemer() == 1) {
                        tag.setConstateringType(constateringTypes.AANNEMERGEREED);
                    } else {
                        tag.setConstateringType(constateringTypes.GEDAAN);
                    }
                    // The list holds this same object, so after the save notifyDataSetChanged
                    // shows the new type without a reload.
                    _constateringcontroller.saveConstatering(tag);
                    notifyDataSetChanged();

                    if (startOpmerkingIntent) {
                        new intentManager().startConstateringOpmerking(navigationDirection.forward, getActivity(), tag.getId(), true);
                    }
                }
            });

            btnGeaccepteerd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    constatering tag = (constatering) v.getTag();
                    // Geaccepteerd and Vervallen each toggle between their own type and UNKNOWN;
                    // an item in any other state switches directly, so a GEDAAN item clicked on
                    // Vervallen becomes VERVALLEN.
                    if (tag.getConstateringType() == constateringTypes.GEACCEPTEERD) {
                        tag.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        tag.setConstateringType(constateringTypes.GEACCEPTEERD);
                    }
                    _constateringcontroller.saveConstatering(tag);
                    notifyDataSetChanged();
                }
            });

            btnVervallen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    constatering tag = (constatering) v.getTag();
                    if (tag.getConstateringType() == constateringTypes.VERVALLEN) {
                        tag.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        tag.setConstateringType(constateringTypes.VERVALLEN);
                    }
                    _constateringcontroller.saveConstatering(tag);
                    notifyDataSetChanged();
                }
            });

            btnBestelling.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    constatering tag = (constatering) v.getTag();
                    // Any of the three order states resets to UNKNOWN and every other state
                    // becomes BESTELLINGNODIG, so this button never sets INBESTELLING or
                    // BESTELLINGGELEVERD.
                    if (tag.getConstateringType() == constateringTypes.BESTELLINGNODIG || tag.getConstateringType() == constateringTypes.INBESTELLING || tag.getConstateringType() == constateringTypes.BESTELLINGGELEVERD) {
                        tag.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        tag.setConstateringType(constateringTypes.BESTELLINGNODIG);
                    }
                    _constateringcontroller.saveConstatering(tag);
                    notifyDataSetChanged();

                    // Unlike Gedaan, the remark screen opens after every click, also when the
                    // order state was just cleared, and it passes false instead of true.
                    new intentManager().startConstateringOpmerking(navigationDirection.forward, getActivity(), tag.getId(), false);
                }
            });
        }
    }
}
