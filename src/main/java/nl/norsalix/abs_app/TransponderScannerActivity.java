/*
 * Opens a Bluetooth link to a paired transponder scanner whose name comes from the application
 * settings, shows its progress messages in a status text view, and returns the scanned identifier
 * to the caller as a transponderscanresult in the "SCAN_RESULT" extra. onResume calls connect.
 * Depending on the state, connect asks the user to turn Bluetooth on, opens a device selection
 * screen when no scanner name is set, or starts a TransponderConnection thread whose Handler
 * receives bundles with "cmd" and "msg" entries. When the caller asked for a byte scan and the
 * first read is ascii with type 1 or 5, the handler replaces the first connection with a second
 * one to another paired device before returning the result. The connection field is shared by both
 * handlers and by disconnect, and onPause disconnects and finishes, so the scan ends when the
 * screen is left.
 */
package nl.norsalix.abs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Set;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.helper.transponderscanresult;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.logger;

public class TransponderScannerActivity extends Activity {

    /**
     * Current scanner connection; the handlers read the last ascii, byte and type values from
     * whichever connection this field holds at that moment.
     */
    private TransponderConnection connection;
    /**
     * Last "msg" text that came with an id message; it is only used for the status text.
     */
    private String foundIdValue = "";
    private BluetoothAdapter _bluetoothAdapter = null;
    /**
     * False unless the starting intent carries NEED_BYTE_SCAN set to true.
     */
    private boolean _needByteScan;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In dev mode, leaked SQLite or closable objects are logged and then kill the process.
        if (constants.devMode) {
            StrictMode.setVmPolicy(
                    new StrictMode.VmPolicy.Builder()
                            .detectLeakedSqlLiteObjects()
                            .detectLeakedClosableObjects()
                            .penaltyLog()
                            .penaltyDeath()
                            .build());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transponder_scanner);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getBoolean returns false when the key is absent, so a bundle without NEED_BYTE_SCAN
            // means a single scan.
            _needByteScan = b.getBoolean("NEED_BYTE_SCAN");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.transponder_scanner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // connect runs on every resume, not only on create, so coming back from the Bluetooth
        // enable prompt or from device selection tries again with the new state and settings.
        connect();
    }

    /// Opzoeken voor de ABSApplication object
    @SuppressWarnings("unused")
    public ABSApplication ABSApplication()
    {
        // The cast only works when the manifest declares ABSApplication as the application class.
        ABSApplication a = (ABSApplication) getApplication();
        return a;
    }

    @SuppressLint("HandlerLeak")
    private void connect(){
        try {
            // Any exception in this method, from the adapter or the settings lookups, goes to the
            // catch below and is logged, and the screen stays open without a connection.
            _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(_bluetoothAdapter.isEnabled()) {

                String transponderScannerName = ABSApplication().getApplicationSettings().getInstelling().getTransponderscannerName();

                // An empty name means no scanner has been chosen yet, so the selection screen
                // opens with request code RESULT_FIRST_USER; the next onResume reads the setting
                // again.
                if (transponderScannerName.equals("")) {

                    intentManager intentManager = new intentManager();
                    intentManager.startBluetoothSelectie(navigationDirection.forward, this, Activity.RESULT_FIRST_USER);

                } else { //We kunnen wel een bluetooth scanner vinden :)

                    BluetoothDevice bluetooth = null;

                    // Bonded devices are matched by exact name. If several match, the last one
                    // wins. If none match, bluetooth stays null and no connection is started.
                    final Set<BluetoothDevice> bondedDevices = _bluetoothAdapter.getBondedDevices();
                    // See if we can find our transponder scanner
                    // iterate
                    for (int i = 0; i < bondedDevices.size(); i++) {
                        BluetoothDevice btdevice = (BluetoothDevice) bondedDevices.toArray()[i];
                        if (btdevice.getName().equals(ABSApplication().getApplicationSettings().getInstelling().getTransponderscannerName())) {
                            bluetooth = btdevice;
                        }
                    }

                    TransponderScannerActivity mycontext = this;
                    // The Handler is created on the main thread, so handleMessage runs there and
                    // can update views directly.
                    Handler handler = new Handler(){
                        @Override
                        public void handleMessage(Message msg){
                            Bundle b = msg.getData();
                            byte cmd = b.getByte("cmd");
                            String data = b.getString("msg");
                            TextView TV = (TextView) findViewById(R.id.tvStatus);
                            if (TV != null) {
                                // Commands 35 and 11 carry an id. Any other command only has its
                                // text shown as status.
                                if (cmd == 35 || cmd == 11){
                                    foundIdValue = data;
                                    TV.setText("Id gevonden " + foundIdValue);
                                    // A second read is only needed when the caller asked for a
                                    // byte scan and the first read was ascii with type 1 or 5.
                                    // Otherwise the result is returned at once.
                                    if(_needByteScan && connection.getIsAscii() && (connection.getLastType() == 1 || connection.getLastType() == 5)){
                                        Handler handler = new Handler(){
                                            @Override
                                            public void handleMessage(Message msg){
                                                Bundle b = msg.getData();
                                                byte cmd = b.getByte("cmd");
                                                String data = b.getString("msg");
                                                TextView TV = (TextView) findViewById(R.id.tvStatus);
                                                if (TV != null) {
                                                    if (cmd == 35 || cmd == 11){
                                                        foundIdValue = data;
                                                        TV.setText("Id gevonden " + foundIdValue);

                                                        //Als we WEL ascii hebben EN het tag type is 1 of 5
                                                        //Dan moeten we gewoon door gaan
                                                        if(connection.getIsAscii() && (connection.getLastType() == 1 || connection.getLastType() == 5)) {
                                                            return;
                                                        }

                                                        //Return activity result
                                                        Intent returnIntent = new Intent();
                                                        transponderscanresult r = new transponderscanresult();
                                                        r.ascii_id = connection.getLastAscii();
                                                        r.byte_id = connection.getLastByte();
                                                        r.type_id = connection.getLastType();
                                                        returnIntent.putExtra("SCAN_RESULT", r);
                                                        setResult(Activity.RESULT_OK, returnIntent);
                                                        finish();
                                                    } else {
                                                        TV.setText(data);
                                                    }
                                                }
                                            }
                                        };

                                        // The second device is looked up by a fixed name, and the
                                        // last match wins. If nothing matches, null is passed on
                                        // as it is.
                                        BluetoothDevice bluetooth = null;

                                        final Set<BluetoothDevice> bondedDevices = _bluetoothAdapter.getBondedDevices();
                                        // See if we can find our transponder scanner
                                        // iterate
                                        for (int i = 0; i < bondedDevices.size(); i++) {
                                            BluetoothDevice btdevice = (BluetoothDevice) bondedDevices.toArray()[i];
                                            if (btdevice.getName().equals("Free2move WU")) {
                                                bluetooth = btdevice;
                                            }
                                        }

                                        // The old connection must be stopped while the field still
                                        // refers to it; after reassignment disconnect would no
                                        // longer reach that thread.
                                        disconnect();
                                        // The ascii value is read before the field is replaced, so
                                        // the new connection starts with the first scan's ascii
                                        // id.
                                        String _ascii = connection.getLastAscii();
                                        connection = new TransponderConnection(bluetooth, handler, (Context) mycontext, false);
                                        connection.setLastAscii(_ascii);
                                        // Init is called before start, in the same order as for
                                        // the first connection.
                                        connection.Init();
                                        connection.start();
                                    } else {
                                        //Return activity result
                                        Intent returnIntent = new Intent();
                                        // The result takes ascii, byte and type from the
                                        // connection that reported the id.
                                        transponderscanresult r = new transponderscanresult();
                                        r.ascii_id = connection.getLastAscii();
                                        r.byte_id = connection.getLastByte();
                                        r.type_id = connection.getLastType();
                                        returnIntent.putExtra("SCAN_RESULT", r);
                                        setResult(Activity.RESULT_OK, returnIntent);
                                        finish();
                                    }
                                } else {
                                    TV.setText(data);
                                }
                            }
                        }
                    };

                    // Start the connection
                    if (bluetooth != null) {
                        // The first connection passes true as its last argument, while the
                        // byte-scan connection passes false.
                        connection = new TransponderConnection(bluetooth, handler, this, true);
                        connection.Init();
                        connection.start();
                    }

                }

            } else {
                // Bluetooth is off, so the system enable prompt opens with request code 1; the
                // following onResume calls connect again.
                Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(turnOn, 1);
            }
        } catch (Exception e)
        {
            logger logger = new logger(this);
            logger.log(e);
        }
    }

    @Override
    public void onPause()
    {
        // Leaving the screen disconnects and finishes it. Unless a result was already set, the
        // caller receives RESULT_CANCELED.
        super.onPause();
        // Disconnect the connection
        disconnect();
        // Close this activity
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Disconnect th connection
        disconnect();
        super.onBackPressed();
    }

    private void disconnect()
    {
        // Only a running, non-interrupted connection is closed; the closed flag is set before
        // disconnect is called.
        if (connection != null && connection.isAlive() &&  !connection.isInterrupted()){
            connection.setClosedTheConnection(true);
            connection.disconnect();
        }
    }
}
