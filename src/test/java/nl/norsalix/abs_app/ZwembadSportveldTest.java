package nl.norsalix.abs_app;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.dataservice.DataService;

import static nl.norsalix.abs_app.MetingTest.alleTypen;
import static nl.norsalix.abs_app.ObjectlijstTest.foto;
import static nl.norsalix.abs_app.ObjectlijstTest.objecten;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pool measurement pushed at once with live updates (and the pool's logbook); sports-field maintenance. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo preview decodes the picture
public class ZwembadSportveldTest extends AppTest {

    @Test
    public void zwembadmetingMetLiveUpdates() {
        MainActivity main = alleTypen(metLiveUpdates());
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Sportpark Noord");
        knopInRij(objecten.findViewById(R.id.listView1), "Pierenbad Noord", R.id.btnInspectie);
        ZwembadMetingItemActivity meting = open(kies(objecten, "Meting"), ZwembadMetingItemActivity.class);

        // first the cleaning, then the readings
        assertEquals(View.GONE, meting.findViewById(R.id.btnGereed).getVisibility());
        meting.findViewById(R.id.chkSchoonmaken).performClick();
        meting.findViewById(R.id.btnGereed).performClick();
        assertEquals(View.VISIBLE, meting.findViewById(R.id.zwembadmetingItem).getVisibility());
        ((EditText) meting.findViewById(R.id.txtTemp)).setText("24");
        ((EditText) meting.findViewById(R.id.txtPH)).setText("7,2");
        ((EditText) meting.findViewById(R.id.txtCHL)).setText("0,8");
        meting.findViewById(R.id.btnGereed).performClick();

        // live updates: the inspection and its values reach the server without a sync
        wachtOp(() -> !DataService.rijen("Inspecties").isEmpty());
        // Waiting until the set is non-empty makes row 0 this inspection.
        String waarden = String.valueOf(DataService.rijen("Inspecties").get(0).get("Checklistitemsdata"));
        // Each typed value, plus "1", must appear as a JSON "value" string in Checklistitemsdata.
        for (String w : new String[]{"1", "24", "7,2", "0,8"}) assertTrue(waarden, waarden.contains("\"value\":\"" + w + "\""));

        // the pool's logbook shows the day's readings, once the background sync has renumbered the inspection
        wachtOp(() -> !settings().getIsSyncingInBackground());
        knopInRij(objecten.findViewById(R.id.listView1), "Pierenbad Noord", R.id.btnLogboek);
        ZwembadLogboekActivity logboek = volgende(objecten, ZwembadLogboekActivity.class);
        String tabel = teksten(logboek.findViewById(R.id.tableInspecties));
        assertTrue(tabel, tabel.contains("24") && tabel.contains("7,2"));
    }

    /** The legionella check of a pool with a machine room: samples one after the other, the bound chlorine worked out, done from the second sample on; the logbook of such a pool. */
    @Test
    public void legionellacontrole() {
        // "today" of the app's inspection dates (the JVM's clock) for the framework's DateUtils.isToday too
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity main = alleTypen(aanmelden("JAN", "welkom01", "Noordstad", "SPORT"));
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Sportpark Noord");
        knopInRij(objecten.findViewById(R.id.listView1), "Wedstrijdbad", R.id.btnInspectie);
        ZwembadMetingItemActivity meting = open(kies(objecten, "Legionellacontrole"), ZwembadMetingItemActivity.class);
        for (String[] monster : new String[][]{{"0.5", "0.8", "7.1"}, {"0.6", "1.0", "7.3"}}) {
            ((EditText) meting.findViewById(R.id.txtChloorVrijuitlaat)).setText(monster[0]);
            ((EditText) meting.findViewById(R.id.txtChloorTotaal)).setText(monster[1]);
            ((EditText) meting.findViewById(R.id.txtPHMetkamer)).setText(monster[2]);
            // The button row stays hidden before each save. It only shows once the second sample
            // is stored.
            assertEquals(View.GONE, meting.findViewById(R.id.buttonRow).getVisibility());
            meting.findViewById(R.id.btnBewaarVolgende).performClick();
        }
        String tabel = teksten(meting.findViewById(R.id.zwembadmetingItemTableLegionella));
        assertEquals(View.VISIBLE, meting.findViewById(R.id.buttonRow).getVisibility());
        // Bound chlorine is total minus free: 0.8 - 0.5 = 0.3 and 1.0 - 0.6 = 0.4. String.format
        // uses the default locale, so the decimal sign follows it, while the typed values keep
        // their dot.
        String gebonden1 = String.format("%.1f", 0.3), gebonden2 = String.format("%.1f", 0.4);
        // Each row reads sample number, free, total, bound, pH.
        assertTrue(tabel, tabel.endsWith("|1|0.5|0.8|" + gebonden1 + "|7.1|2|0.6|1.0|" + gebonden2 + "|7.3"));

        // done: the pool's logbook (with machine room) shows both samples of the day
        meting.findViewById(R.id.btnGereed).performClick();
        assertTrue(meting.isFinishing());
        knopInRij(objecten.findViewById(R.id.listView1), "Wedstrijdbad", R.id.btnLogboek);
        ZwembadLogboekActivity logboek = volgende(objecten, ZwembadLogboekActivity.class);
        tabel = teksten(logboek.findViewById(R.id.tableInspectiesMetKamer));
        // free out, total, bound, (automatic), pH
        assertTrue(tabel, tabel.contains("|0.5|0.8|" + gebonden1 + "|-|7.1|") && tabel.contains("|0.6|1.0|" + gebonden2 + "|-|7.3|"));
    }

    @Test
    public void onderhoudSportveldFotoVerplicht() throws Exception {
        MainActivity main = alleTypen(aanmelden("JAN", "welkom01", "Noordstad", "SPORT"));
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Sportpark Noord");
        knopInRij(objecten.findViewById(R.id.listView1), "Voetbalveld 1", R.id.btnInspectie);
        // A controller rather than a plain activity, so the screen can be paused and resumed
        // below.
        ActivityController<SportveldInspectieActivity> scherm = controller(kies(objecten, "Onderhoud reiniging"), SportveldInspectieActivity.class);
        SportveldInspectieActivity veld = scherm.get();
        ListView taken = veld.findViewById(R.id.listView1);
        View volgende = veld.findViewById(R.id.btnVolgende);
        // Voetbalveld 1 has two maintenance tasks; neither is done yet, so Volgende is hidden.
        assertEquals(2, taken.getAdapter().getCount());
        assertEquals(View.GONE, volgende.getVisibility());

        // a task ticked and marked done: ready
        rij(taken, 0).findViewById(R.id.chkOnderhoud).performClick();
        rij(taken, 0).findViewById(R.id.btnPhotoAfter).performClick();
        assertEquals(View.VISIBLE, volgende.getVisibility());
        // a task that needs two photos, without them: not ready; with a photo before and after: done, ready
        rij(taken, 1).findViewById(R.id.chkOnderhoud).performClick();
        // Ticking a task that needs two photos hides Volgende again until both are taken.
        assertEquals(View.GONE, volgende.getVisibility());
        rij(taken, 1).findViewById(R.id.btnPhotoBefore).performClick();
        foto(volgende(veld, PhotoActivity.class), true);
        rij(taken, 1).findViewById(R.id.btnPhotoAfter).performClick();
        foto(volgende(veld, PhotoActivity.class), true);
        // Readiness is checked after a pause and resume, as the screen returning from the photo
        // screen would go through.
        scherm.pause().resume();
        assertEquals(View.VISIBLE, volgende.getVisibility());

        volgende.performClick();
        assertTrue(veld.isFinishing());
        synchroniseren(main);
        String taakbevindingen = "";
        for (Map<String, Object> r : DataService.rijen("Constateringen"))
            if ("Onderhoudstaak".equals(r.get("Categorie"))) taakbevindingen += "|" + r.get("Opmerking") + "=" + r.get("Status");
        assertEquals("|Kunstgras borstelen=1|Lijnen trekken=1", taakbevindingen); // both done (GEDAAN)
    }

    /** The texts of a table, each behind a '|'. */
    private static String teksten(View tabel) {
        StringBuilder s = new StringBuilder();
        LogboekTest.teksten(tabel, s);
        return s.toString();
    }

    /** The row as the list shows it (a detached copy's checkbox would leave the shown row unticked). */
    private static View rij(ListView lijst, int i) {
        // idle() lets the list lay out its rows first. getChildAt counts from the first visible
        // row, not from the adapter's start.
        idle();
        return lijst.getChildAt(i);
    }

    /** Logged in to SPORT with "live updates" ticked on the object-type screen. */
    private MainActivity metLiveUpdates() {
        Intent volgende = inloggen("JAN", "welkom01");
        KlantenActivity klanten = open(volgende, KlantenActivity.class);
        klikRij(klanten.findViewById(R.id.lstKlanten), R.id.btnModule, "Noordstad");
        ModulesActivity modules = volgende(klanten, ModulesActivity.class);
        klikRij(modules.findViewById(R.id.lstModules), R.id.btnModule, "SPORT");
        GebruikerObjectActivity keuze = open(shadowOf(modules).getNextStartedActivity(), GebruikerObjectActivity.class);
        ((CheckBox) keuze.findViewById(R.id.chkLiveUpdates)).setChecked(true);
        keuze.findViewById(R.id.btnOpslaan).performClick();
        // The second call takes the MainActivity started after saving, not the object screen taken
        // above.
        return open(shadowOf(modules).getNextStartedActivity(), MainActivity.class);
    }
}
