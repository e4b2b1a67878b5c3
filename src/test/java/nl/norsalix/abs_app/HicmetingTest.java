/*
 * Robolectric tests of the HIC measurement: picking a Bluetooth meter, dropping and reading the
 * drop again, saving and syncing; a meter that does not answer; values typed in and a row deleted;
 * and Measurement.calculate on made-up samples. HicMeter.koppel makes a meter visible by name and
 * address in the selection list. aangemeld picks the HIC option on the login screen before signing
 * in, and objecten and hicmeting then walk to the swing's inspection menu and return the intent of
 * the screen it starts. hicHalveSinus gives the reference HIC of a half-sine pulse for both the
 * screen values and the calculation. After each test every HicConnection thread is stopped.
 */
package nl.norsalix.abs_app;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.odata4j.core.OEntity;
import org.odata4j.producer.ODataProducer;
import org.odata4j.producer.resources.DefaultODataProducerProvider;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.norsalix.abs_app.hicmeting.HicConnection;
import nl.norsalix.abs_app.hicmeting.wirelessvalue.shared.Measurement;
import nl.norsalix.abs_app_core.controllers.hicmetingcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.hicmeting;
import stubs.hicmeter.HicMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The HIC drop measurement on a playground surface, with the meter behind Bluetooth or typed in. */
public class HicmetingTest extends AppTest {

    private static final String METER = "HIC-meter 0412";
    private static final String ADRES = "00:80:25:48:1C:01";
    /** The swing "Schommel dubbel" of Speeltuin De Wielewaal: the surface under it is measured. */
    private static final int TOESTEL = 101;

    @Test
    public void meterKiezenMetenOpslaanEnVersturen() throws Exception {
        // val(1.5, 120, 6) sets the drop the meter reports; the asserts below expect it back as
        // 1500 mm, 120 g and the HIC of a 0.006 s half-sine.
        HicMeter meter = HicMeter.koppel(METER, ADRES);
        meter.val(1.5, 120, 6);
        MainActivity main = aangemeld(R.id.rbHicBluetooth);
        ObjectenActivity objecten = objecten(main);

        // The first time the menu item is used it starts the device selection; clicking the
        // meter's row picks it and closes that screen, and the same item then starts the
        // measurement screen.
        BluetoothSelectieActivity keuze = open(hicmeting(objecten), BluetoothSelectieActivity.class);
        klikRij(keuze.findViewById(R.id.lstBluetoothDevices), R.id.btnModule, METER);
        assertTrue(keuze.isFinishing());

        HicmetingItemActivity meting = open(hicmeting(objecten), HicmetingItemActivity.class);
        // wachtOp polls the status text, since connecting and the drop run on a HicConnection
        // thread.
        wachtOp(() -> status(meting).equals("Verbonden met HIC-meter"));
        meting.findViewById(R.id.btnDrop).performClick();
        wachtOp(() -> status(meting).equals("Done"));
        // The margins are 15 mm on fall height, 0.5 g on peak and 2 on HIC.
        assertEquals(1500, getal(meting, R.id.txtValhoogte), 15);
        assertEquals(120, getal(meting, R.id.txtGMax), 0.5);
        // The expected HIC is the half-sine reference for 120 g over 0.006 s, rounded to a whole
        // number.
        long hic = Math.round(hicHalveSinus(120, 0.006));
        assertEquals(hic, getal(meting, R.id.txtHicwaarde), 2);

        // "Data lezen" reads the drop from the meter again: saving waits until its values are back
        assertTrue(meting.findViewById(R.id.btnReadData).isShown());
        meting.findViewById(R.id.btnReadData).performClick();
        // Right after the click Opslaan is hidden and only shows again once the read is done, so
        // values cannot be saved halfway.
        assertFalse(meting.findViewById(R.id.btnOpslaan).isShown());
        wachtOp(() -> meting.findViewById(R.id.btnOpslaan).isShown());
        assertEquals(1500, getal(meting, R.id.txtValhoogte), 15);
        assertEquals(120, getal(meting, R.id.txtGMax), 0.5);
        assertEquals(hic, getal(meting, R.id.txtHicwaarde), 2);

        assertTrue(meting.findViewById(R.id.btnOpslaan).isShown());
        meting.findViewById(R.id.btnOpslaan).performClick();
        // The overview is opened with a copy of the measurement screen's intent, so it gets the
        // same extras.
        HicmetingOverzichtActivity overzicht = open(new Intent(meting.getIntent()).setClass(app(), HicmetingOverzichtActivity.class),
                HicmetingOverzichtActivity.class);
        ListView lijst = overzicht.findViewById(R.id.listView);
        assertEquals(1, lijst.getAdapter().getCount());
        String rij = ((TextView) lijst.getAdapter().getView(0, null, lijst).findViewById(R.id.labelTitel)).getText().toString();
        // The row text must hold both the HIC and the fall height, each right after a colon.
        assertTrue(rij, rij.contains(":" + hic) && rij.contains(":" + (int) getal(meting, R.id.txtValhoogte)));

        synchroniseren(main);
        // The producer is taken from the OData provider to see what the sync wrote on the server
        // side.
        ODataProducer dataservice = new DefaultODataProducerProvider().getContext(ODataProducer.class);
        for (OEntity e : dataservice.getEntities("Hicmetingen", null).getEntities()) {
            // The first entity for TOESTEL ends the test with return; if none is found the loop
            // reaches fail.
            if (e.getProperty("ObjectId").getValue().equals(TOESTEL)) {
                assertEquals((int) hic, e.getProperty("Hicwaarde").getValue());
                assertEquals((int) getal(meting, R.id.txtValhoogte), e.getProperty("ValHoogte").getValue());
                assertEquals(120, (Double) e.getProperty("GMax").getValue(), 0.5);
                // the phone keeps the measurement once, under the id the server gave it
                List<baseobject> lokaal = new hicmetingcontroller(app(), settings()).GetAllHicmetingen(TOESTEL);
                assertEquals(1, lokaal.size());
                // The local row's id equals the server's Id, with one row only, so the measurement
                // was not kept twice.
                assertEquals(e.getProperty("Id").getValue(), lokaal.get(0).getId());
                return;
            }
        }
        fail("no Hicmeting sent");
    }

    @Test
    public void meterDieNietAntwoordtGeeftVerbindingMislukt() throws Exception {
        // The meter is paired but switched off, so connecting must fail.
        HicMeter.koppelUitgeschakeld(METER, ADRES);
        ObjectenActivity objecten = objecten(aangemeld(R.id.rbHicBluetooth));
        BluetoothSelectieActivity keuze = open(hicmeting(objecten), BluetoothSelectieActivity.class);
        klikRij(keuze.findViewById(R.id.lstBluetoothDevices), R.id.btnModule, METER);

        HicmetingItemActivity meting = open(hicmeting(objecten), HicmetingItemActivity.class);
        wachtOp(() -> status(meting).equals("Verbinding maken mislukt"));
        // After a failed connection Verbinden is offered again and the drop button stays hidden.
        assertTrue(meting.findViewById(R.id.btnConnect).isShown());
        assertFalse(meting.findViewById(R.id.btnDrop).isShown());
    }

    @Test
    public void handmatigIngevoerdeWaardenWordenOpgeslagen() {
        HicmetingItemActivity meting = open(hicmeting(objecten(aangemeld(R.id.rbHicHandmatig))), HicmetingItemActivity.class);
        // no meter: nothing to read from it
        ArrayList<View> lezen = new ArrayList<>();
        // Every view with the text Data lezen is collected; in manual mode none may be shown.
        meting.getWindow().getDecorView().findViewsWithText(lezen, "Data lezen", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(lezen.stream().noneMatch(View::isShown));
        ((EditText) meting.findViewById(R.id.txtHicwaarde)).setText("650");
        ((EditText) meting.findViewById(R.id.txtGMax)).setText("85,5");
        ((EditText) meting.findViewById(R.id.txtValhoogte)).setText("1200");
        ((EditText) meting.findViewById(R.id.txtTemperatuur)).setText("18");
        // The comma in 85,5 must be stored as 85.5, and the object's first measurement gets
        // position 1.
        meting.findViewById(R.id.btnOpslaan).performClick();

        List<baseobject> opgeslagen = new hicmetingcontroller(app(), settings()).GetAllHicmetingen(TOESTEL);
        assertEquals(1, opgeslagen.size());
        hicmeting h = (hicmeting) opgeslagen.get(0);
        assertEquals(650, (int) h.getHicwaarde());
        assertEquals(85.5, h.getGMax(), 0.001);
        assertEquals(1200, (int) h.getValHoogte());
        assertEquals(18, h.getTemperatuur(), 0.001);
        assertEquals(1, (int) h.getPositie());

        // the measurement's row deleted
        ListView rijen = meting.findViewById(R.id.listView);
        // The trash button of the first row asks for confirmation; Ja removes the measurement from
        // the repository.
        rijen.getAdapter().getView(0, null, rijen).findViewById(R.id.btnPrullenbak).performClick();
        ConfirmDeleteActivity vraag = volgende(meting, ConfirmDeleteActivity.class);
        vraag.findViewById(R.id.btnJa).performClick();
        assertTrue(vraag.isFinishing());
        assertTrue(new hicmetingcontroller(app(), settings()).GetAllHicmetingen(TOESTEL).isEmpty());
    }

    /** Measurement.calculate: HIC, Gmax and fall height of a drop; no HIC while the impact has not ended. */
    @Test
    public void hicVanEenHalveSinus() {
        // 0.5 s free fall, 150 g peak, 300 samples: 300 × 3e-5 s = 0.009 s, the duration used for
        // the reference.
        double[] val = val(0.5, 150, 300);
        Measurement m = berekend(val);
        // The computed HIC may be off from the reference by 0.5 percent.
        assertEquals(hicHalveSinus(150, 0.009), m.getHIC(), hicHalveSinus(150, 0.009) * 0.005);
        assertEquals(150, m.getMaximumG(), 0.01);
        // from the release (25 samples before the fall: the mean of 50 samples has dropped 0.5 g below the first 150)
        // to the first sample above 5 g (the 4th of the pulse)
        assertEquals(9.81 / 2 * Math.pow((16667 + 25 + 3) * 3e-05, 2), m.getDropHeight(), 1e-6);

        // Dropping the last 1000 + 150 samples cuts the trailing 1 g and the pulse from its peak
        // on, leaving k = 1 to 149, so the impact has not ended.
        double[] afgebroken = new double[val.length - 1000 - 150];
        System.arraycopy(val, 0, afgebroken, 0, afgebroken.length);
        assertEquals(0, berekend(afgebroken).getHIC(), 1e-9);
    }

    @After
    public void verbindingenSluiten() {
        // HicConnection keeps looping after its work; stop the threads this test started
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Each HicConnection thread is disconnected if it has a socket, and then stopped
            // either way.
            if (t instanceof HicConnection) {
                if (((HicConnection) t).hasSocket()) {
                    ((HicConnection) t).disconnect();
                }
                t.stop();
            }
        }
    }

    /** HIC of a half-sine pulse a(t) = A sin(pi t / T): the largest (t2 - t1) * mean(a)^2.5, windows centred on the peak. */
    private static double hicHalveSinus(double piekG, double duur) {
        // Over a window that is a fraction x of the pulse and centred on the peak, the mean of A
        // sin is 2A/(π x) · sin(π x / 2); for x = 1 it is 2A/π. The window width x·duur is scanned
        // in 100000 steps.
        double hic = 0;
        for (int i = 1; i <= 100000; i++) {
            double x = i / 100000.0;
            double gemiddeld = piekG * 2 / (Math.PI * x) * Math.sin(Math.PI * x / 2);
            hic = Math.max(hic, x * duur * Math.pow(gemiddeld, 2.5));
        }
        return hic;
    }

    /** Samples (3e-5 s apart) of a drop: 1000 at 1 g, free fall of t seconds, a half-sine impact of n samples, 1000 at 1 g. */
    private static double[] val(double t, double piekG, int n) {
        // t = 0.5 gives round(16666.67) = 16667 samples of free fall.
        int vrij = (int) Math.round(t / 3e-05);
        // The pulse writes k = 1 to n − 1, which is n − 1 samples; k = 0 and k = n would be sin 0
        // = sin π = 0 anyway.
        double[] g = new double[1000 + vrij + n - 1 + 1000];
        // All samples start at 1 g, the free-fall span is then set to 0 g, and the pulse
        // overwrites the samples after it.
        Arrays.fill(g, 1.0);
        Arrays.fill(g, 1000, 1000 + vrij, 0.0);
        for (int k = 1; k < n; k++) {
            g[1000 + vrij + k - 1] = piekG * Math.sin(Math.PI * k / n);
        }
        return g;
    }

    private static Measurement berekend(double[] samples) {
        // Measurement takes a list of Double, so each sample is boxed.
        ArrayList<Double> data = new ArrayList<>();
        for (double s : samples) {
            data.add(s);
        }
        Measurement m = new Measurement();
        m.setMeasurementData(data);
        m.calculate();
        return m;
    }

    /** Login with this HIC option chosen on the login screen, JAN of Noordstad in SPELEN, synchronised: the main screen. */
    private MainActivity aangemeld(int hicOptie) {
        LoginActivity a = starten();
        ((EditText) a.findViewById(R.id.txtDataservice)).setText("demo");
        // A data service named demo is set before the HIC option is chosen, and a sync follows so
        // the swing's data is on the device.
        a.findViewById(R.id.btnDataservice).performClick();
        a.findViewById(hicOptie).performClick();
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "SPELEN");
        synchroniseren(main);
        return main;
    }

    /** The objects of Speeltuin De Wielewaal, through Locaties. */
    private static ObjectenActivity objecten(MainActivity main) {
        main.findViewById(R.id.btnLocaties).performClick();
        LocatiesActivity locaties = volgende(main, LocatiesActivity.class);
        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnObjecten);
        return volgende(locaties, ObjectenActivity.class);
    }

    /** The swing's inspection menu, item "HIC-meting": the screen it starts. */
    private static Intent hicmeting(ObjectenActivity objecten) {
        knopInRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnInspectie);
        // The inspection button shows a dialog whose list holds menu items; the item with id
        // R.id.hicmeting is clicked by its position.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == R.id.hicmeting) {
                shadowOf(menu).clickOnItem(i);
                // idle runs the main looper so the activity started by the click is recorded
                // before it is read.
                idle();
                return shadowOf(objecten).getNextStartedActivity();
            }
        }
        throw new AssertionError("no HIC-meting in the menu");
    }

    private static String status(HicmetingItemActivity meting) {
        return ((TextView) meting.findViewById(R.id.txtStatus)).getText().toString();
    }

    /** The number a field shows ("1504 mm", "120.0"). */
    private static double getal(HicmetingItemActivity meting, int veld) {
        String tekst = ((TextView) meting.findViewById(veld)).getText().toString();
        // " mm" is stripped and a comma becomes a point: "1504 mm" gives 1504.0 and "85,5" gives
        // 85.5.
        return Double.parseDouble(tekst.replace(" mm", "").replace(',', '.'));
    }
}
