/*
 * Records HIC measurements for one object or location, either from a paired Bluetooth meter or by
 * typed entry, chosen by the getHicWaarde setting (1 connects to the meter, 2 enables the input
 * fields). onCreate reads the ids from the intent and adds PlaceholderFragment, whose onCreateView
 * calls bindView to find the widgets and, in mode 1, open the connection. Meter results arrive as
 * Bundles on a Handler that fills the value fields and shows the save buttons, and saveHicmeting
 * hands the values to the controller. onResume and every save or cancel call loaddata, which
 * refills the list through the inner hicmetingdataadapter. Button visibility is the state carried
 * between these handlers.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import nl.norsalix.abs_app.helper.PanningEditText;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.hicmeting.HicConnection;
import nl.norsalix.abs_app_core.comparers.numbercomparer;
import nl.norsalix.abs_app_core.controllers.hicmetingcontroller;
import nl.norsalix.abs_app_core.controllers.hicmetingitemcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class HicmetingItemActivity extends Activity {
    /**
     * Casts the application object, so it throws ClassCastException if the app is not started with
     * ABSApplication as its application class.
     */
    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    /**
     * Filled from intent extras in onCreate and left null when the intent has no extras; loaddata,
     * bindView and every navigation call read them.
     */
    private Integer _speelplekId = null;
    private Integer _objectId = null;
    private Integer _objecttypeId = null;

    private Button btnConnect = null;
    private Button btnDisconnect = null;
    private Button btnDrop = null;
    private Button btnDrop2 = null;
    private Button btnOpslaan = null;
    private Button btnAnnuleren = null;
    private Button btnReadData = null;
    private Button btnOpslaanFoto = null;
    private TextView txtStatus = null;
    private PanningEditText txtHICwaarde = null;
    private PanningEditText txtGMax;
    private PanningEditText txtValhoogte;

    private LinearLayout llEditVelden = null;
    private LinearLayout bottomButtons = null;
    private LinearLayout bottomOpslaanButtons = null;

    private PanningEditText txtTemperatuur = null;
    private PanningEditText txtLuchtvochtigheid = null;
    private ProgressBar progressBar;

    private hicmetingitemcontroller _controller = null;
    private hicmetingcontroller _hicmetingcontroller;

    /**
     * Starts protocol 17 on the open connection and hides both button rows; the Handler in connect
     * shows the save row again once a value key arrives.
     */
    public void btnLeesdata_Clicked(View v) {
        hicConnection.setProtocol(17);
        bottomOpslaanButtons.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.GONE);
    }

    /**
     * Hides the drop and save controls while protocol 4 runs, so no save can be pressed during a
     * drop; the Handler makes them visible again when hicwaarde, valhoogte or gmax comes back.
     */
    public void btnDrop_Clicked(View v) {
        this.btnDrop2.setVisibility(View.GONE);
        this.btnDrop.setVisibility(View.GONE);
        this.btnOpslaan.setVisibility(View.GONE);
        this.bottomOpslaanButtons.setVisibility(View.GONE);
        this.bottomButtons.setVisibility(View.GONE);
        hicConnection.setProtocol(4);
        btnOpslaanFoto.setVisibility(View.GONE);
    }

    /**
     * Changes the buttons only when disconnect reports the link closed; with no connection ever
     * made it returns true, so the form still switches back to the connect state.
     */
    public void btnDisconnect_Clicked(View v) {
        if (disconnect()) {
            this.btnDisconnect.setVisibility(View.GONE);
            btnConnect.setVisibility(View.VISIBLE);
            this.btnOpslaan.setVisibility(View.GONE);
            this.btnOpslaanFoto.setVisibility(View.GONE);
            this.bottomOpslaanButtons.setVisibility(View.GONE);
            bottomButtons.setVisibility(View.VISIBLE);
            this.btnDrop.setVisibility(View.GONE);
            this.btnDrop2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the connect button for the whole attempt so it cannot be pressed twice; on failure it
     * is shown again with a failure label.
     */
    private void OpenTheConnection() {
        updateLabel("Bezig met verbinden met HIC-meter");
        btnConnect.setVisibility(View.GONE);
        boolean connect = connect();
        if (connect)
        {
            updateLabel("Verbonden met HIC-meter");
            btnDrop2.setVisibility(View.VISIBLE);
            btnDrop.setVisibility(View.VISIBLE);
            btnReadData.setVisibility(View.VISIBLE);
        }
        else {
            btnConnect.setVisibility(View.VISIBLE);
            updateLabel("Verbinding maken met HIC-meter mislukt");
        }
    }

    public void btnConnect_Clicked(View v) {
        OpenTheConnection();
    }

    public void btnAnnuleren_Clicked(View v) {
        this.resetform();
        this.loaddata(0);
    }

    /**
     * Accepts a decimal comma, so "12,5" gives 12.5; empty or unparsable text such as "abc" gives
     * 0, while null input throws at input.equals.
     */
    public double getDoubleValue(String input) {
        double temp = 0;
        if (!input.equals("")) {
            try {
                temp = Double.parseDouble(input.replace(",", "."));
            } catch (Exception ex) {
                temp = 0;
            }
        }
        return temp;
    }

    /**
     * Stores the typed temperature and humidity text in the settings, so the next bindView
     * pre-fills them. In mode 2 the typed fields replace hicwaarde, gmax and valhoogte; in mode 1
     * the values last set by the meter Handler are saved as they stand. Returns the id from the
     * controller, which callers use to select the new row.
     */
    private int saveHicmeting() {
        double temperatuur = 0;
        double luchtvochtigheid = 0;

        if (this.txtTemperatuur.getText().toString() != "") {
            temperatuur = this.getDoubleValue(this.txtTemperatuur.getText().toString());
        }
        if (this.txtLuchtvochtigheid.getText().toString() != "") {
            luchtvochtigheid = this.getDoubleValue(this.txtLuchtvochtigheid.getText().toString());
        }

        this.ABSApplication().getApplicationSettings().setTemperatuur(this.txtTemperatuur.getText().toString());
        this.ABSApplication().getApplicationSettings().setLuchtvochtigheid(this.txtLuchtvochtigheid.getText().toString());

        // Only in manual mode are the three measurement fields parsed; in mode 1 they hold
        // formatted meter text and are not read back.
        if (this.ABSApplication().getApplicationSettings().getInstelling().getHicWaarde() == 2) {
            this.hicwaarde = this.getDoubleValue(this.txtHICwaarde.getText().toString());
            this.gmax = this.getDoubleValue(this.txtGMax.getText().toString());
            this.valhoogte = this.getDoubleValue(this.txtValhoogte.getText().toString());
        }

         // hicwaarde and valhoogte are truncated by the int cast, e.g. a typed "12,7" becomes 12.7
         // and is stored as 12; gmax stays a double.
         return this._controller.saveHicmeting(this._objectId, this._speelplekId, (int) this.hicwaarde, (int) this.valhoogte, this.gmax, temperatuur, luchtvochtigheid);
    }

    /**
     * Saves first so the photo activity receives the new hicmeting id; afterwards the form is
     * reset and the list reloaded with that id selected.
     */
    public void btnOpslaanFoto_Clicked(View v) {
        int hicmetingId = this.saveHicmeting();
        intentManager im = new intentManager();
        im.startPhotoActivity(navigationDirection.forward, this, fototypes.HICMETING, this._speelplekId, hicmetingId, this._objectId, this._objecttypeId,0, inspectietypes.UNKNOWN, 0, false, 0);

        this.resetform();
        this.loaddata(hicmetingId);
    }

    public void btnTerug_Clicked(View v) {
        this.goback();
    }


    /**
     * Same save and reload as the photo variant, without starting the photo activity.
     */
    public void btnOpslaan_Clicked(View v) {
        int hicmetingId = this.saveHicmeting();

        this.resetform();
        this.loaddata(hicmetingId);
    }

    /**
     * Restores the button layout after a save or cancel without clearing the field text. In mode 1
     * the drop buttons stay available for the next drop; in mode 2 the save row is shown again so
     * another value can be typed.
     */
    private void resetform() {
        if (ABSApplication().getApplicationSettings().getInstelling().getHicWaarde() == 1) {
            btnDrop.setVisibility(View.VISIBLE);
            btnDrop2.setVisibility(View.VISIBLE);
        }

        bottomOpslaanButtons.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.VISIBLE);
        btnOpslaan.setVisibility(View.GONE);
        btnOpslaanFoto.setVisibility(View.GONE);


        if (ABSApplication().getApplicationSettings().getInstelling().getHicWaarde() == 2) {
            this.txtHICwaarde.setEnabled(true);
            this.txtGMax.setEnabled(true);
            this.txtValhoogte.setEnabled(true);

            bottomOpslaanButtons.setVisibility(View.VISIBLE);
            btnOpslaan.setVisibility(View.VISIBLE);
            btnOpslaanFoto.setVisibility(View.VISIBLE);
            btnAnnuleren.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the meter link before starting the overview with the same speelplek, object and
     * object type ids.
     */
    private void goback() {
        this.disconnect();

        intentManager im = new intentManager();
        im.startHicmetingOverzicht(navigationDirection.backward, this, this._speelplekId, this._objectId, this._objecttypeId);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; back always goes through goback to the
        // overview.
        this.disconnect();
        this.goback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hicmeting_item);
        // The fragment is added only on first creation; after recreation the framework restores it
        // and its onCreateView runs bindView again.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }

        logger log = new logger(getApplicationContext());
        log.simpleHeader("Hicmeting item");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras arrive as strings; a missing key passes null to Integer.parseInt, which
            // throws NumberFormatException.
            this._speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            this._objectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
            this._objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
        }

        // The item controller performs the saves; bindView and loaddata create their own
        // hicmetingcontroller for reading.
        this._controller = new hicmetingitemcontroller(getApplicationContext(), this.ABSApplication().getApplicationSettings());
    }

    /**
     * Runs from the fragment's onCreateView, after onCreate has parsed the ids, because it looks
     * up the speelplek and beheerobject and may open the meter connection.
     */
    public void bindView(View parent) {
        this.bottomButtons = (LinearLayout) parent.findViewById(R.id.bottomButtons);
        this.bottomOpslaanButtons = (LinearLayout) parent.findViewById(R.id.bottomButtonOpslaan);
        this.btnConnect = (Button) parent.findViewById(R.id.btnConnect);
        this.btnDisconnect = (Button) parent.findViewById(R.id.btnDisconnect);
        this.btnOpslaan = (Button) parent.findViewById(R.id.btnOpslaan);
        this.btnAnnuleren = (Button) parent.findViewById(R.id.btnAnnuleren);
        this.btnOpslaanFoto = (Button) parent.findViewById(R.id.btnOpslaanFoto);
        this.btnDrop = (Button) parent.findViewById(R.id.btnDrop);
        this.btnReadData  = (Button) parent.findViewById(R.id.btnReadData);
        this.btnDrop2 = (Button) parent.findViewById(R.id.btnDrop2);
        this.txtStatus = (TextView) parent.findViewById(R.id.txtStatus);
        this.txtHICwaarde = (PanningEditText) parent.findViewById(R.id.txtHicwaarde);
        this.txtGMax = (PanningEditText) parent.findViewById(R.id.txtGMax);
        this.txtValhoogte = (PanningEditText) parent.findViewById(R.id.txtValhoogte);
        this.progressBar = (ProgressBar) parent.findViewById(R.id.progressBar);

        this.llEditVelden = (LinearLayout) parent.findViewById(R.id.editVelden);

        this.txtTemperatuur = (PanningEditText) parent.findViewById(R.id.txtTemperatuur);
        this.txtLuchtvochtigheid = (PanningEditText) parent.findViewById(R.id.txtLuchtvochtigheid);
        this._hicmetingcontroller = new hicmetingcontroller(HicmetingItemActivity.this, ABSApplication().getApplicationSettings());

        // Pre-fills the ambient values that saveHicmeting stored on the previous save.
        this.txtTemperatuur.setText(ABSApplication().getApplicationSettings().getTemperatuur());
        this.txtLuchtvochtigheid.setText(ABSApplication().getApplicationSettings().getLuchtvochtigheid());

        speelplek speelplek = this._hicmetingcontroller.getSpeelplek(this._speelplekId) ;
        beheerobject bo = this._hicmetingcontroller.getBeheerObject(this._objectId, this._objecttypeId);

        LinearLayout ll_parent = (LinearLayout) parent.findViewById(R.id.parent_header);
        ll_parent.setVisibility(View.VISIBLE);
        TextView parentName = (TextView)  parent.findViewById(R.id.parentname);
        // Header shows "speelplek-object" when both are found, otherwise whichever one exists;
        // with neither found the label keeps its layout text.
        if (speelplek != null && bo != null) {
            parentName.setText(speelplek.toString() + "-" + bo.toString());
        } else if (bo != null) {
            parentName.setText(bo.toString());
        } else if (speelplek != null) {
            parentName.setText(speelplek.toString());
        }

        this.txtHICwaarde.setTextColor(Color.BLACK);
        this.txtGMax.setTextColor(Color.BLACK);
        this.txtValhoogte.setTextColor(Color.BLACK);
        this.txtTemperatuur.setTextColor(Color.BLACK);
        this.txtLuchtvochtigheid.setTextColor(Color.BLACK);

        // Mode 1 makes the value fields read-only, because the Handler fills them, and connects at
        // once; mode 2 makes them editable and shows the save row. Any other setting value leaves
        // both as laid out.
        if (this.ABSApplication().getApplicationSettings().getInstelling().getHicWaarde() == 1) {
            this.txtHICwaarde.setEnabled(false);
            this.txtGMax.setEnabled(false);
            this.txtValhoogte.setEnabled(false);

            this.OpenTheConnection();
        } else if (this.ABSApplication().getApplicationSettings().getInstelling().getHicWaarde() == 2) {
            this.txtHICwaarde.setEnabled(true);
            this.txtGMax.setEnabled(true);
            this.txtValhoogte.setEnabled(true);

            bottomOpslaanButtons.setVisibility(View.VISIBLE);
            btnOpslaan.setVisibility(View.VISIBLE);
            btnOpslaanFoto.setVisibility(View.VISIBLE);
            btnAnnuleren.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilt on each loaddata call, so it always reflects the latest database read.
     */
    private hicmetingdataadapter _arrayAdapter;

    /**
     * Loads either every hicmeting of the location or those of the single object, sorts them by
     * Positie, records the last viewed item in the settings and, when hicmetingId is not 0,
     * scrolls to the row with that id.
     */
    private void loaddata(int hicmetingId) {
        ListView lv = (ListView) findViewById(R.id.listView);
        this._hicmetingcontroller = new hicmetingcontroller(this, ABSApplication().getApplicationSettings());

        List hicmetingen;
        // An object id equal to the speelplek id with a location object type means the screen is
        // showing the location itself rather than one object on it.
        if (_objectId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie() ) {
            hicmetingen = this._hicmetingcontroller.GetAllHicmetingenForLocatie(_speelplekId);
        } else {
            hicmetingen = this._hicmetingcontroller.GetAllHicmetingen(_objectId);
        }
        Collections.sort(hicmetingen,new numbercomparer(hicmeting.class, "Positie",true));

        this._arrayAdapter = new hicmetingdataadapter(this, hicmetingen, this.ABSApplication().getApplicationSettings());
        lv.setAdapter(_arrayAdapter);

        // The same location test decides which id is remembered as the last item.
        if (_objectId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie() ) {
            ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);
        } else {
            ABSApplication().getApplicationSettings().setLastItemId(_objectId);
        }

        // 0 means no row to select; otherwise the first row whose id matches is scrolled into view
        // and the search stops.
        if (hicmetingId != 0) {
            for (int i = 0; i < _arrayAdapter.getCount(); i++) {
                baseobject bo = (baseobject) _arrayAdapter.getItem(i);
                if (bo.getId() == hicmetingId) {
                    lv.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Renders each hicmeting in the shared locatie row layout, hiding the controls that do not
     * apply and wiring only the photo and delete buttons.
     */
    public class hicmetingdataadapter extends baselistdataadapter {

        public void reloadData() {
            notifyDataSetChanged();
        }

        public hicmetingdataadapter(Activity context, List<baseobject> baseobjecten, applicationsettings s) {
            super(context, baseobjecten, s);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // Recycled rows are reused as they are; only a first-time row is inflated.
            if (rowView == null) {
                // Get a new instance of the row layout view
                LayoutInflater inflater = (LayoutInflater) HicmetingItemActivity.this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.locatie, parent, false);
            }

            // Hold a reference to the views of the layout
            hicmeting l = (hicmeting) _baseobjecten.get(position);
            TextView dateLabel = (TextView) rowView.findViewById(R.id.labelDatum);
            TextView typeLabel = (TextView) rowView.findViewById(R.id.labelObjecttype);
            TextView titleLabel = (TextView) rowView.findViewById(R.id.labelTitel);
            TextView volgnummerLabel = (TextView) rowView.findViewById(R.id.labelVolgnummer);
            ImageView foto = (ImageView) rowView.findViewById(R.id.foto);
            ImageView imgIcontitle = (ImageView) rowView.findViewById(R.id.imgIcontitle);

            ImageButton objectenButton = (ImageButton) rowView.findViewById(R.id.btnObjecten);
            ImageButton paspoortButton = (ImageButton) rowView.findViewById(R.id.btnPaspoort);
            ImageButton fotoButton = (ImageButton) rowView.findViewById(R.id.btnFoto);
            ImageButton deleteButton = (ImageButton) rowView.findViewById(R.id.btnPrullenbak);
            ImageButton gpsButton = (ImageButton) rowView.findViewById(R.id.btnGPS);
            ImageButton gedaanButton = (ImageButton) rowView.findViewById(R.id.btnGedaan);
            ImageButton vervallenButton = (ImageButton) rowView.findViewById(R.id.btnVervallen);
            ImageButton geaccepteerdButton = (ImageButton) rowView.findViewById(R.id.btnGeaccepteerd);

            ImageView heeftFoto = (ImageView) rowView.findViewById(R.id.heeftfoto);
            ImageView heeftGps = (ImageView) rowView.findViewById(R.id.heeftgps);
            ImageView heeftConstateringenLocatie = (ImageView) rowView.findViewById(R.id.heeftconstateringenlocatie);
            ImageView heeftConstateringen = (ImageView) rowView.findViewById(R.id.heeftconstateringen);
            ImageView heeftTransponder = (ImageView) rowView.findViewById(R.id.heefttransponder);
            ImageView heeftBarcode = (ImageView) rowView.findViewById(R.id.heeftbarcode);

            // Every row, new or recycled, gets the same fixed visibilities for these controls, so
            // a recycled row cannot carry over another screen's state for them.
            heeftTransponder.setVisibility(View.GONE);
            heeftBarcode.setVisibility(View.GONE);
            paspoortButton.setVisibility(View.GONE);
            objectenButton.setVisibility(View.GONE);
            gpsButton.setVisibility(View.GONE);
            heeftGps.setVisibility(View.GONE);
            heeftConstateringenLocatie.setVisibility(View.GONE);
            heeftConstateringen.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            gedaanButton.setVisibility(View.GONE);
            vervallenButton.setVisibility(View.GONE);
            geaccepteerdButton.setVisibility(View.GONE);
            imgIcontitle.setVisibility(View.GONE);

            // Dates render day-first, e.g. 05-03-2021 style, using the device locale.
            SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            if (l.getDatum() != null) {
                dateLabel.setText(dateformat.format(l.getDatum()));
            }
            // A non-empty foto value is loaded into the thumbnail by UrlImageViewHelper; an empty
            // one sets an empty URL and hides the has-photo marker.
            if (!l.getFoto().equals("")) {
                UrlImageViewHelper.setUrlDrawable(foto, l.getFoto());
            } else {
                UrlImageViewHelper.setUrlDrawable(foto, "");
                heeftFoto.setVisibility(View.GONE);
            }

            typeLabel.setText(HicmetingItemActivity.this.getResources().getString(R.string.positie) + ": " + l.getPositie().toString());

            // The title lists fall height and HIC value on two lines and is set only when both
            // values are present.
            if (l.getHicwaarde() != null && l.getValHoogte() != null) {
                titleLabel.setText(HicmetingItemActivity.this.getResources().getString(R.string.valhoogteopgegeven) + ":" + l.getValHoogte().toString() + "\r\n" + HicmetingItemActivity.this.getResources().getString(R.string.hicwaarde) + ":" + l.getHicwaarde().toString());
            }
            volgnummerLabel.setText("");

            // Marks the item as a HICMETING so the delete listener can pass that type through
            // bo.getObjecttype().
            l.setObjecttype(objecttypes.HICMETING);


            // The tag carries the row's item, so each listener acts on the clicked row even after
            // the view is recycled for another position.
            fotoButton.setTag(l);
            deleteButton.setTag(l);

            fotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hicmeting hic =(hicmeting) v.getTag();

                    intentManager im = new intentManager();
                    // Opens the photo screen for the tapped hicmeting, passing the screen's
                    // speelplek, object and object type ids along.
                    im.startPhotoActivity(navigationDirection.forward, hicmetingdataadapter.this.getActivity(), fototypes.HICMETING, _speelplekId, hic.getId(), _objectId, _objecttypeId, 0, inspectietypes.UNKNOWN, 0, false, 0);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseobject bo = (baseobject) v.getTag();
                    intentManager im = new intentManager();
                    // Deletion goes through a confirmation activity; onResume reloads the list
                    // when this screen returns.
                    im.startConfirmDeleteActivity(navigationDirection.forward, hicmetingdataadapter.this.getActivity(), deletetypes.OBJECT, bo.getId(), _speelplekId, bo.getObjecttype(), _objectId);
                }
            });

            return rowView;
        }
    }

    /**
     * Reloads on every resume, including returns from the photo and delete screens, so the list
     * shows their changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.loaddata(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hicmeting_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private String statusMessage;

    /**
     * Callable from any thread: the text is posted to the UI thread. The runnable reads the field
     * when it runs, so a second call before that shows only the later message.
     */
    private void updateLabel(String status) {
        this.statusMessage = status;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtStatus != null) {
                    txtStatus.setText(statusMessage);
                }
            }
        });
    }

    //HIC-Connection
    private HicConnection hicConnection;
    /**
     * Set by the meter Handler in mode 1 or parsed by saveHicmeting in mode 2; valhoogte is held
     * in millimetres.
     */
    private double hicwaarde;
    private double valhoogte;
    private double gmax;

    /**
     * Picks the bonded device whose name equals the configured meter name, the last match winning
     * if several match. With Bluetooth off it asks the user to enable it and returns false; with
     * no match it returns false. Otherwise it starts a HicConnection, loops up to 101 times
     * checking hasSocket, and returns isOpen.
     */
    private boolean connect() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            BluetoothDevice result = null;
            for (int iLoop = 0; iLoop < pairedDevices.size(); iLoop++) {
                BluetoothDevice Device = (BluetoothDevice) pairedDevices.toArray()[iLoop];
                // Matching is exact and case-sensitive on the device name.
                if (Device.getName().equals(this.ABSApplication().getApplicationSettings().getInstelling().getHicmeterName())) {
                    result = Device;
                }
            };
            if (result != null) {
                // The no-argument Handler binds to the calling thread's looper; connect runs from
                // bindView or a click on the UI thread, so handleMessage may update views
                // directly.
                Handler mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        Bundle bundle = message.getData();
                        String msg = bundle.getString("msg");
                        HicmetingItemActivity.this.updateLabel(msg);
                        // Only this exact status text switches the form to the connected state
                        // with the drop and read buttons.
                        if (msg.equals("Verbonden met HIC-meter")) {
                            btnDrop2.setVisibility(View.VISIBLE);
                            btnConnect.setVisibility(View.GONE);
                            btnDrop.setVisibility(View.VISIBLE);
                            btnReadData.setVisibility(View.VISIBLE);
                        }
                        if (bundle.containsKey("hicwaarde")) {
                            // Rounded to the nearest whole number, e.g. 412.6 becomes 413, and
                            // shown without decimals.
                            hicwaarde = (int) Math.round(bundle.getDouble("hicwaarde"));
                            txtHICwaarde.setText(String.format("%.0f", hicwaarde));
                            // Zero or negative values are flagged with a red background, other
                            // values reset it to white.
                            if (hicwaarde <= 0) { txtHICwaarde.setBackgroundColor(Color.RED); } else { txtHICwaarde.setBackgroundColor(Color.WHITE); };

                            bottomOpslaanButtons.setVisibility(View.VISIBLE);
                            bottomButtons.setVisibility(View.GONE);
                            btnOpslaan.setVisibility(View.VISIBLE);
                            btnOpslaanFoto.setVisibility(View.VISIBLE);
                            btnDrop.setVisibility(View.VISIBLE);
                            btnDrop2.setVisibility(View.VISIBLE);
                        }
                        if (bundle.containsKey("valhoogte")) {
                            // The received value is multiplied by 1000 and truncated, e.g. 1.2345
                            // becomes 1234 and is shown as "1234 mm".
                            valhoogte = (int) (bundle.getDouble("valhoogte") * 1000);
                            txtValhoogte.setText(String.format("%.0f mm", valhoogte));
                            if (valhoogte <= 0) { txtValhoogte.setBackgroundColor(Color.RED); } else { txtValhoogte.setBackgroundColor(Color.WHITE); };

                            bottomOpslaanButtons.setVisibility(View.VISIBLE);
                            bottomButtons.setVisibility(View.GONE);
                            btnOpslaan.setVisibility(View.VISIBLE);
                            btnOpslaanFoto.setVisibility(View.VISIBLE);
                            btnDrop.setVisibility(View.VISIBLE);
                            btnDrop2.setVisibility(View.VISIBLE);
                        }
                        if (bundle.containsKey("gmax")) {
                            gmax = bundle.getDouble("gmax");
                            // gmax keeps its fraction and is shown with one decimal, e.g. 87.46 as
                            // "87.5".
                            txtGMax.setText(String.format("%.1f", gmax));
                            if (gmax <= 0) { txtGMax.setBackgroundColor(Color.RED); } else { txtGMax.setBackgroundColor(Color.WHITE); };

                            bottomOpslaanButtons.setVisibility(View.VISIBLE);
                            bottomButtons.setVisibility(View.GONE);
                            btnOpslaan.setVisibility(View.VISIBLE);
                            btnDrop.setVisibility(View.VISIBLE);
                            btnDrop2.setVisibility(View.VISIBLE);
                        }
                        // The progress bar appears only while messages carry currentPos together
                        // with max; any message without currentPos hides it.
                        if (bundle.containsKey("currentPos")) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setMax(bundle.getInt("max"));
                            progressBar.setProgress(bundle.getInt("currentPos"));
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                };
                // The connection thread reports status, values and progress back only through this
                // Handler.
                hicConnection = new HicConnection(getApplicationContext(), result, mHandler);
                hicConnection.start();
                // Polls hasSocket without sleeping for at most 101 passes, then reports whatever
                // isOpen says at that moment.
                int iLoop =0;
                while (!hicConnection.hasSocket() && iLoop <= 100) {iLoop++;};
                return hicConnection.isOpen();
            } else {
                return false;
            }
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
            return false;
        }
    }

    /**
     * Returns true when there was no connection, otherwise whether the link reports closed after
     * disconnect.
     */
    private boolean disconnect() {
        if (hicConnection != null) {
            hicConnection.disconnect();
            return !hicConnection.isOpen();
        } else {
            return true;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The framework needs this public no-argument constructor to recreate the fragment after a
         * configuration change.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Each time the view is created it is handed to the activity's bindView, so the
            // activity's widget fields always point at the current fragment view.
            View rootView = inflater.inflate(R.layout.fragment_hicmeting_item, container, false);
            ((HicmetingItemActivity)getActivity()).bindView(rootView);
            return rootView;
        }
    }
}
