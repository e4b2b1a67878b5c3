package nl.norsalix.abs_app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import nl.norsalix.abs_app.onkruid.SelecteerMachineActivity;
import nl.norsalix.abs_app.onkruid.StartSchermOnkruid;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import stubs.transponder.BluetoothTransponderLezer;
import stubs.transponder.PogoLezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding or registering an object by scan, the passport's BarcodeID, machine by QR code, kit lookup. */
public class ScanTest extends AppTest {

    @Before
    public void bluetooth() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /** On the objects list: a known code selects its object, an unknown one registers a new object with it. */
    @Test
    public void barcodeOpDeObjectenlijst() throws Exception {
        ObjectenActivity objecten = volgendeNa(gesynchroniseerd(), R.id.btnObjecten, ObjectenActivity.class);

        // a known code: its object is selected in the list
        objecten.findViewById(R.id.btnScanBarCode).performClick();
        scanBarcode(objecten, "8710000000102", BarcodeFormat.CODE_128);
        assertEquals(102, settings().getLastSelectionId());

        // an unknown code: a new object of a chosen type carries it
        objecten.findViewById(R.id.btnScanBarCode).performClick();
        scanBarcode(objecten, "NIEUW-0042", BarcodeFormat.CODE_128);
        ObjecttypeActivity typen = volgende(objecten, ObjecttypeActivity.class);
        klikRij(typen.findViewById(R.id.lstObjecttypes), R.id.btnModule, "Speeltoestel");
        ObjectActivity paspoort = volgende(typen, ObjectActivity.class);
        paspoort.findViewById(R.id.btnVorige).performClick();
        idle();
        assertNotNull(opBarcode("NIEUW-0042"));
    }

    /** On the locations list a scanned object opens the objects of its location. */
    @Test
    public void barcodeOpDeLocatieslijst() throws Exception {
        LocatiesActivity locaties = volgendeNa(gesynchroniseerd(), R.id.btnLocaties, LocatiesActivity.class);
        locaties.findViewById(R.id.btnScan).performClick();
        kiesUitMenu("Barcode");
        scanBarcode(locaties, "8710000000104", BarcodeFormat.CODE_128);
        ObjectenActivity objecten = volgende(locaties, ObjectenActivity.class);
        assertEquals("Speelplein Kerkstraat", ((TextView) objecten.findViewById(R.id.parentname)).getText().toString());
        assertEquals(104, settings().getLastSelectionId());
    }

    /** In a location's objects list an object of another location is offered to move here, also when the phone does not have that location. */
    @Test
    public void objectVanEenOnbekendeLocatieVerplaatsen() throws Exception {
        stubs.dataservice.DataService.wijzig("Objecten", 104, "Locatie_Id", 99);
        LocatiesActivity locaties = volgendeNa(gesynchroniseerd(), R.id.btnLocaties, LocatiesActivity.class);
        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnObjecten);
        ObjectenActivity objecten = volgende(locaties, ObjectenActivity.class);
        objecten.findViewById(R.id.btnScanBarCode).performClick();
        scanBarcode(objecten, "8710000000104", BarcodeFormat.CODE_128);
        assertEquals("Object gevonden op andere locatie", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        knop(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(1), ((beheerobject) new beheerobjectrepository(app(), settings()).get(104)).getSpeelplek_id());
    }

    /** The BarcodeID field of an object's passport, filled by a scan and saved. */
    @Test
    public void barcodeIdInHetPaspoort() throws Exception {
        ObjectenActivity objecten = volgendeNa(gesynchroniseerd(), R.id.btnObjecten, ObjectenActivity.class);
        klikInRij(objecten.findViewById(R.id.listView1), 101, R.id.btnPaspoort);
        ObjectActivity paspoort = volgende(objecten, ObjectActivity.class);
        ListView velden = paspoort.findViewById(R.id.listView1);
        View veld = null;
        for (int i = 0; i < velden.getAdapter().getCount() && veld == null; i++) {
            veld = velden.getAdapter().getView(i, null, velden).findViewWithTag("BarcodeID");
        }
        assertNotNull("no BarcodeID field", veld);
        veld.performClick();
        scanBarcode(paspoort, "OG-2024-7", BarcodeFormat.CODE_128);
        paspoort.findViewById(R.id.btnVorige).performClick();
        idle();
        assertEquals(101, (int) opBarcode("OG-2024-7").getId());
    }

    /** With the Bluetooth SPP reader and the pogo-pin serial reader: the tag finds its object by transponderid. */
    @Test
    public void transponderVanDeBluetoothEnDeSerieleLezer() throws Exception {
        MainActivity main = gesynchroniseerd();
        ObjectenActivity objecten = volgendeNa(main, R.id.btnObjecten, ObjectenActivity.class);

        // Bluetooth SPP reader, chosen from the bonded devices; its id carries one character more than the tag stored
        BluetoothTransponderLezer bt = BluetoothTransponderLezer.koppel("RFID Reader 1", "00:11:22:33:44:55");
        bt.houdTagBij("E200001722110144189001017", 2);
        objecten.findViewById(R.id.btnScan).performClick();
        kiesUitMenu("Transponder");
        BluetoothSelectieActivity keuze = volgende(objecten, BluetoothSelectieActivity.class);
        klikRij(keuze.findViewById(R.id.lstBluetoothDevices), R.id.btnModule, "RFID Reader 1");
        objecten.findViewById(R.id.btnScan).performClick();
        kiesUitMenu("Transponder");
        TransponderScannerActivity scanner = gestart(objecten, TransponderScannerActivity.class);
        wachtOp(scanner::isFinishing);
        terug(objecten, scanner);
        assertEquals(101, settings().getLastSelectionId());

        // pogo-pin serial reader, chosen on the login screen; its ascii id (= its byte id) is the tag stored
        PogoLezer serieel = PogoLezer.aanPoort("/dev/ttyHSL1");
        serieel.houdTagBij("E20000172211014418900101", 1);
        ((RadioButton) login.get().findViewById(R.id.rbTransponderIntern)).setChecked(true);
        objecten.findViewById(R.id.btnScan).performClick();
        kiesUitMenu("Transponder");
        ActivityController<TransponderScannerNew> pogo = Robolectric.buildActivity(TransponderScannerNew.class,
                shadowOf(objecten).peekNextStartedActivityForResult().intent).setup();
        wachtOp(pogo.get()::isFinishing);
        terug(objecten, pogo.get());
        pogo.pause().stop().destroy();
        assertEquals(101, settings().getLastSelectionId());
    }

    /** The HID reader, chosen from the bonded devices, types the tag's characters. */
    @Test
    public void transponderVanDeHidLezer() throws Exception {
        ObjectenActivity objecten = volgendeNa(gesynchroniseerd(), R.id.btnObjecten, ObjectenActivity.class);
        // bonded like the SPP reader; as a keyboard it only types
        BluetoothTransponderLezer.koppel("RFID HID reader", "00:11:22:33:44:66");
        objecten.findViewById(R.id.btnScan).performClick();
        kiesUitMenu("Transponder");
        klikRij(volgende(objecten, BluetoothSelectieActivity.class).findViewById(R.id.lstBluetoothDevices), R.id.btnModule, "HID");
        objecten.findViewById(R.id.btnScan).performClick();
        kiesUitMenu("Transponder");
        NewTransponderActivity hid = gestart(objecten, NewTransponderActivity.class);
        for (KeyEvent toets : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("E20000172211014418900102".toCharArray())) {
            hid.dispatchKeyEvent(toets);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        terug(objecten, hid);
        assertEquals(102, settings().getLastSelectionId());
    }

    /** An unknown kit code is looked up on the data service, stored, and moved to this location. */
    @Test
    public void onbekendeKitcodeVanDeDataservice() throws Exception {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "FOTO/VIDEO");
        synchroniseren(main);
        LocatiesActivity locaties = volgendeNa(main, R.id.btnLocaties, LocatiesActivity.class);
        klikInRij(locaties.findViewById(R.id.listView1), 3, R.id.btnObjecten);
        ObjectenActivity objecten = volgende(locaties, ObjectenActivity.class);
        // a kit item registered after this phone's sync: not on the phone
        new beheerobjectrepository(app(), settings()).delete(opBarcode("CAM-0002"));
        assertNull(opBarcode("CAM-0002"));
        objecten.findViewById(R.id.btnScanBarCode).performClick();
        scanBarcode(objecten, "CAM-0002", BarcodeFormat.CODE_128);
        assertEquals(4, (int) opBarcode("CAM-0002").getSpeelplek_id());
        AlertDialog vraag = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Object gevonden op andere locatie", shadowOf(vraag).getTitle().toString());
        knop(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, (int) opBarcode("CAM-0002").getSpeelplek_id());
    }

    /** The weed-control machine chosen by its QR code. */
    @Test
    public void machineOpQrCode() throws Exception {
        MainActivity main = aanmelden("JAN", "welkom01", "Zuiddorp", "ISRP");
        SyncActivity sync = synchroniseren(main);
        sync.onBackPressed();
        StartSchermOnkruid start = volgende(sync, StartSchermOnkruid.class);
        SelecteerMachineActivity machines = volgendeNa(start, R.id.btnBehandeling, SelecteerMachineActivity.class);
        machines.findViewById(R.id.btnScan).performClick();
        scanBarcode(machines, "MACH-1", BarcodeFormat.QR_CODE);
        assertEquals("VX-123-B", settings().getMachine().getKenteken());
        assertTrue(machines.isFinishing());
    }

    // ---- the scanners as the screens start them

    /** Runs the camera scanner the screen started on a preview frame showing the code; its result goes back. */
    private void scanBarcode(Activity scherm, String code, BarcodeFormat formaat) throws WriterException {
        BarcodeReaderActivity lezer = gestart(scherm, BarcodeReaderActivity.class);
        SurfaceView beeld = lezer.findViewById(R.id.svBarcodeCamera);
        for (SurfaceHolder.Callback c : shadowOf(beeld).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(beeld.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(lezer, "_camera");
        shadowOf(camera).invokePreviewCallback(nv21(code, formaat));
        assertTrue("no barcode read", lezer.isFinishing());
        terug(scherm, lezer);
    }

    /** A 640x480 NV21 camera frame with the code drawn in its luminance plane. */
    private static byte[] nv21(String code, BarcodeFormat formaat) throws WriterException {
        int w = 640, h = 480;
        BitMatrix m = new MultiFormatWriter().encode(code, formaat, formaat == BarcodeFormat.QR_CODE ? 300 : 480, 240);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xC0);
        int x0 = (w - m.getWidth()) / 2, y0 = (h - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                frame[(y0 + y) * w + x0 + x] = m.get(x, y) ? (byte) 0x20 : (byte) 0xE0;
            }
        }
        Arrays.fill(frame, w * h, frame.length, (byte) 0x80);
        return frame;
    }

    /** The activity the screen started for a result, created and resumed. */
    private static <T extends Activity> T gestart(Activity scherm, Class<T> scanner) {
        idle();
        ShadowActivity.IntentForResult gestart = shadowOf(scherm).peekNextStartedActivityForResult();
        assertNotNull("nothing started", gestart);
        assertScherm(gestart.intent, scanner);
        return Robolectric.buildActivity(scanner, gestart.intent).setup().get();
    }

    /** The finished scanner's result back to the screen that started it. */
    private static void terug(Activity scherm, Activity scanner) {
        ShadowActivity.IntentForResult gestart = shadowOf(scherm).getNextStartedActivityForResult();
        shadowOf(scherm).receiveResult(gestart.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    private static <T extends Activity> T volgendeNa(Activity van, int knop, Class<T> scherm) {
        van.findViewById(knop).performClick();
        return volgende(van, scherm);
    }

    private static void kiesUitMenu(String titel) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            TextView item = (TextView) items.getAdapter().getView(i, null, items);
            if (item.getText().toString().equals(titel)) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + titel);
    }

    private static beheerobject opBarcode(String code) {
        return new beheerobjectrepository(app(), settings()).getBaseObjectByScan(6, code, "", "");
    }

    /** Clicks the button with this id in the list row of the object or location. */
    private static void klikInRij(ListView lijst, int objectId, int knopId) {
        for (int i = 0; i < lijst.getAdapter().getCount(); i++) {
            View knop = lijst.getAdapter().getView(i, null, lijst).findViewById(knopId);
            if (((baseobject) knop.getTag()).getId() == objectId) {
                knop.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row of object " + objectId);
    }
}
