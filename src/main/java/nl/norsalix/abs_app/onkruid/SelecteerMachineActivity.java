/*
 * Lets the user pick the machine to work with, either by tapping it in a grid or by scanning its
 * code. Each onResume reloads all machines through machinecontroller and binds a fresh adapter to
 * the grid. The adapter tags each row's photo button with its machine so that item_Clicked can
 * read it back. A scan starts BarcodeReaderActivity, and onActivityResult matches the returned
 * text against each machine's QR code. Both paths store the chosen machine in the application
 * settings held by ABSApplication and then close the activity.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.BarcodeReaderActivity;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.transponderscanresult;
import nl.norsalix.abs_app_core.controllers.machinecontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.onkruid.machine;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;

public class SelecteerMachineActivity extends Activity {


    /**
     * Casts the framework Application to the app's own ABSApplication, which holds the
     * applicationsettings that both selection paths write to.
     */
    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    /**
     * The inner adapter's getView reads items back through this field, so it must be the same
     * adapter that is attached to the grid; forceRefresh assigns both together.
     */
    public SelecteerMachineActivity.selecteermachinedataadapter _arrayAdapter;
    private List<baseobject> items;

    /**
     * Builds a new adapter over a freshly loaded list rather than updating the old one, so the
     * grid shows the machines as they are at the moment the screen resumes.
     */
    public void forceRefresh() {
        machinecontroller ctrl = new machinecontroller(this, this.ABSApplication().getApplicationSettings());
        this.items = ctrl.GetAllMachines();
        _arrayAdapter = new SelecteerMachineActivity.selecteermachinedataadapter(this, this.items,
                this.ABSApplication().getApplicationSettings());
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(_arrayAdapter);



    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failure while loading or binding is logged and swallowed so it does not crash the
            // resume; the grid then keeps whatever adapter it already had, or none on first start.
            forceRefresh();
        } catch (Exception ex) {
            logger lg=new logger(this.getApplicationContext());
            lg.log(ex);
        }
        Log.d("Resume", "resumt");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecteer_machine);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selecteer_onkruid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings entry is consumed here without doing anything else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void item_Clicked(final View v) {
        // The tag was set in getView on the photo button, so this handler expects that button as
        // v.
        final machine mach = (machine) v.getTag();
        ABSApplication().getApplicationSettings().setMachine(mach);
        this.finish();
    }


    public class selecteermachinedataadapter extends baselistdataadapter {


        private boolean _asc;

        public boolean getAsc() {
            return this._asc;
        }

        public void setAsc(boolean value) {
            this._asc = value;
        }

        public selecteermachinedataadapter(Activity activity, List<baseobject> items,
                                            applicationsettings applicationSettings) {
            super(activity, items, applicationSettings);
        }


        /**
         * Reuses convertView when the grid hands one back and inflates the machine layout only for
         * new rows; every field is rewritten on each call, so a recycled row does not keep another
         * machine's text or tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.machine, parent, false);
            }

            machine itm1 = (machine) _arrayAdapter.getItem(position);
            ImageButton imgFoto = (ImageButton) row.findViewById(R.id.imgFoto);
            // Stored on the button so item_Clicked knows which machine was tapped.
            imgFoto.setTag(itm1);
            TextView txtMerk1 = (TextView) row.findViewById(R.id.txtMerk);
            TextView txtType1 = (TextView) row.findViewById(R.id.txtType);
            TextView txtKenteken1 = (TextView) row.findViewById(R.id.txtKenteken);

            // Prefers the customer's own photo and falls back to the general machine photo; an
            // empty URL is passed when neither is set.
            if(itm1.getKlantFoto()!=null) {
                UrlImageViewHelper.setUrlDrawable(imgFoto, itm1.getKlantFoto());
            } else {
                if(itm1.getFoto()!=null) {
                    UrlImageViewHelper.setUrlDrawable(imgFoto, itm1.getFoto());
                } else {
                    UrlImageViewHelper.setUrlDrawable(imgFoto, "");
                }
            }
            txtMerk1.setText(itm1.getMerk());
            txtType1.setText(itm1.getMachineType());
            txtKenteken1.setText(itm1.getKenteken());
            return row;
        }
    }
    public void btnScan_Clicked(View v) {
        Toast.makeText(this, IdentifierUtil.getString(this.getApplicationContext(), "barcodescannerwordtgestart"), Toast.LENGTH_LONG).show();
        // Request code 6 selects the Barcode branch in onActivityResult.
        startActivityForResult(BarcodeReaderActivity.getLaunchIntent(this.getApplicationContext(), true, false), 6);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, leaving the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Starts empty so that an unrecognised request code skips the matching below.
            String contents = "";
            // Each request code carries a different result format: 1 a plain SCAN_RESULT string, 6
            // a Barcode from BarcodeReaderActivity, and 2, 8 and 7 a serialized
            // transponderscanresult whose ascii_id is taken as the scanned text.
            if (requestCode == 1) {
                Bundle extras = intent.getExtras();
                contents = extras.getString("SCAN_RESULT");

            } else if (requestCode == 6) {
                Barcode barcode = intent.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
                contents = barcode.rawValue;
            } else if (requestCode == 2) {
                Bundle extras = intent.getExtras();
                transponderscanresult result = (transponderscanresult) extras.getSerializable("SCAN_RESULT");
                contents = result.ascii_id;
                result.ascii_id.substring(0, result.ascii_id.length() - 1);
            } else if (requestCode == 8) {
                Bundle extras = intent.getExtras();
                transponderscanresult result = (transponderscanresult) extras.getSerializable("SCAN_RESULT");
                contents = result.ascii_id;
                result.ascii_id.substring(0, result.ascii_id.length() - 1);
            } else if (requestCode == 7) {
                Bundle extras = intent.getExtras();
                transponderscanresult result = (transponderscanresult) extras.getSerializable("SCAN_RESULT");
                contents = result.ascii_id;
            }
            // Reloads the machine list instead of relying on the grid, then compares upper-cased
            // values so case does not matter: a scanned "ab12" matches a QR code "AB12". The
            // adapter keeps its own list, so replacing this.items here does not change what the
            // grid shows.
            if(contents.length()>0) {
                Toast.makeText(this, IdentifierUtil.getString(this.getApplicationContext(), "gevondenid") + ":" + contents, Toast.LENGTH_LONG).show();
                machinecontroller ctrl = new machinecontroller(this, this.ABSApplication().getApplicationSettings());
                this.items = ctrl.GetAllMachines();
                for (baseobject item: this.items) {
                    machine mach = (machine) item;
                    // Null entries in the list are skipped.
                    if(mach!=null) {
                        if(mach.getQrCode().toUpperCase().equals(contents.toUpperCase())) {
                            ABSApplication().getApplicationSettings().setMachine(mach);
                            this.finish();
                        }
                    }
                }
            }
        }
    }



}
