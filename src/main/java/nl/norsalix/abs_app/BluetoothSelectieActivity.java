/*
 * Lets the user pick one device from the list returned by bluetoothdevicescontroller.GetAllDevices
 * and stores its name in the app's instelling. onCreate reads TYPE_ID and, on first creation, adds
 * a PlaceholderFragment. That fragment's onCreateView calls back into bindView, which fills the
 * list with a bluetoothdevicedataadapter. Tapping a row stores the name as the hicmeter name for
 * TYPE_ID 0 or the transponderscanner name for 1, saves the instelling through
 * instellingrepository and closes the activity.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app_core.controllers.bluetoothdevicescontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.instellingrepository;

public class BluetoothSelectieActivity extends Activity {

    /**
     * Stays null without extras; a tap then stores no name, but still saves the instelling and
     * closes the activity.
     */
    private Integer _typeId = null;
    private bluetoothdevicedataadapter _arrayAdapter;

    /**
     * Called by the fragment with its inflated root, so the list view is looked up in that view
     * and not in the activity's own layout.
     */
    public void bindView(View v) {

        ListView lstBluetoothDevices = (ListView) v.findViewById(R.id.lstBluetoothDevices);

        bluetoothdevicescontroller controller = new bluetoothdevicescontroller(this, ABSApplication().getApplicationSettings());
        List<baseobject> values = controller.GetAllDevices();

        _arrayAdapter = new bluetoothdevicedataadapter(BluetoothSelectieActivity.this, values, ABSApplication().getApplicationSettings());

        lstBluetoothDevices.setAdapter(_arrayAdapter);

    }

    public ABSApplication ABSApplication () {
        return (ABSApplication)this.getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In dev mode, leaked SQLite or closable objects are logged and then end the process.
        if (constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        super.onCreate(savedInstanceState);

        new logger(getApplicationContext()).simpleHeader("BluetoothSelectie");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so extras without TYPE_ID select the
            // hicmeter.
            _typeId = extras.getInt("TYPE_ID");
        }


        setContentView(R.layout.activity_bluetooth_selectie);
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would show two copies.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bluetooth_selectie, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class bluetoothdevicedataadapter extends baselistdataadapter {

        public bluetoothdevicedataadapter(Activity context, List<baseobject> baseobjecten, applicationsettings appSettings) {
            super(context, baseobjecten, appSettings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            // Rows are inflated once and then reused through convertView.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) BluetoothSelectieActivity
                        .this.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.module,
                        parent, false);
            }
            // Every device entry must be a beheerobject, or this cast throws; the object is kept
            // in the button tag for the click handler.
            beheerobject tag = (beheerobject) _baseobjecten.get(position);
            Button btn = ((Button) rowView.findViewById(R.id.btnModule));
            btn.setTag(tag);
            btn.setText(tag.getNaam());

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        beheerobject btn = (beheerobject) v.getTag();
                        instelling appInstelling = ABSApplication().getApplicationSettings().getInstelling();
                        // Comparing from Integer.valueOf avoids unboxing a null _typeId; any other
                        // value leaves both names unchanged.
                        if(Integer.valueOf(0).equals(_typeId)) {
                            appInstelling.setHicmeterName(btn.getNaam());
                        }
                        else if (Integer.valueOf(1).equals(_typeId)) {
                            appInstelling.setTransponderscannerName(btn.getNaam());
                        }

                        // The instelling held by the application settings was changed in place and
                        // is persisted here before the activity closes.
                        instellingrepository instellingrepository = new instellingrepository(getApplicationContext(), _applicationsettings);
                        instellingrepository.saveInstelling(appInstelling);

                        finish();
                    }
            });

            return rowView;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_bluetooth_selectie, container, false);
            buildView(rootView);
            return rootView;
        }

        private void buildView(View rootView) {
            BluetoothSelectieActivity activity = (BluetoothSelectieActivity) getActivity();
            // The cast requires this fragment to be hosted by BluetoothSelectieActivity.
            activity.bindView(rootView);
        }
    }
}
