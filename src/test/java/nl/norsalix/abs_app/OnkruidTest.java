/*
 * Drives the weed-control flows through the screens as a user would, checking both the local store
 * and the stub data service after each sync. start() logs in ANNA of Zuiddorp in ISRP, syncs, and
 * picks a mode on the start screen, keeping that screen in the field starter so a test can reach
 * the machine screen from it. behandeling() reopens the treatment screen from the object list each
 * time it is called, so a pause and a resume are two separate screens over the same stored
 * treatment 1, which behandeling1() reads back. Rows are found by text, searched through every
 * nested view of a row.
 */
package nl.norsalix.abs_app;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import nl.norsalix.abs_app.onkruid.OnkruidBehandelingActivity;
import nl.norsalix.abs_app.onkruid.OnkruidEindinspectieActivity;
import nl.norsalix.abs_app.onkruid.SelecteerMachineActivity;
import nl.norsalix.abs_app.onkruid.StartSchermOnkruid;
import nl.norsalix.abs_app_core.controllers.onkruidcontroller;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.eindinspectie;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.onkruidinspectietypes;
import stubs.dataservice.DataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Weeds: the start screen's mode, the machine, a treatment paused and resumed, a final inspection. */
public class OnkruidTest extends AppTest {

    @Test
    public void behandelingMetPauzeEnHervatten() {
        // start must run first: it sets starter, which the next line reads to reach the machine
        // screen.
        MainActivity main = start(R.id.btnBehandeling);
        // treatment mode asks for the machine
        assertEquals(onkruidinspectietypes.BEHANDELING, settings().getOnkruidinspectieType());
        SelecteerMachineActivity machine = volgende(starter, SelecteerMachineActivity.class);
        klikInRij(machine.findViewById(R.id.gridview), "Kärcher", R.id.imgFoto);
        // The machine picked by its photo becomes the settings' machine, id 1, which the finished
        // treatment later carries as MachineId.
        assertEquals(1, (int) settings().getMachine().getId());

        ActivityController<OnkruidBehandelingActivity> c = behandeling(main);
        // the start photo first, then the treatment data
        assertScherm(shadowOf(c.get()).getNextStartedActivity(), PhotoActivity.class);
        // Only after a pause and resume, as on return from the photo screen, is the pause button
        // checked to be visible.
        c.pause().resume();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.btnPauzeBehandeling).getVisibility());
        c.get().findViewById(R.id.btnPauzeBehandeling).performClick();
        // Pausing finishes the screen and leaves treatment 1 stored as paused, with no end date
        // yet.
        assertTrue(c.get().isFinishing());
        assertTrue(behandeling1().getPauzeer());
        assertNull(behandeling1().getEindDatum());

        // resumed: no start photo; finished with the end photo
        c = behandeling(main);
        // A paused treatment, opened again, starts no photo screen.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.get().findViewById(R.id.btnStartBehandeling).performClick();
        // Confirms the start button's dialog; the end photo is asked for next.
        knop(DialogInterface.BUTTON_POSITIVE);
        assertScherm(shadowOf(c.get()).getNextStartedActivity(), PhotoActivity.class);
        // Coming back from the end photo finishes the screen; the treatment is then unpaused and
        // has an end date.
        c.pause().resume();
        assertTrue(c.get().isFinishing());
        behandeling klaar = behandeling1();
        assertFalse(klaar.getPauzeer());
        assertNotNull(klaar.getEindDatum());
        assertEquals(1, klaar.getMachineId());

        synchroniseren(main);
        // On the data service the end date is sent as Einddatum and the machine as MachineId.
        assertNotNull(DataService.rij("Behandelingen", 1).get("Einddatum"));
        assertEquals(1, DataService.rij("Behandelingen", 1).get("MachineId"));
    }

    /** A paused treatment stays paused across a sync, and resuming it asks no start photo. */
    @Test
    public void gepauzeerdeBehandelingNaSynchroniseren() {
        MainActivity main = start(R.id.btnBehandeling);
        SelecteerMachineActivity machine = volgende(starter, SelecteerMachineActivity.class);
        klikInRij(machine.findViewById(R.id.gridview), "Kärcher", R.id.imgFoto);
        ActivityController<OnkruidBehandelingActivity> c = behandeling(main);
        assertScherm(shadowOf(c.get()).getNextStartedActivity(), PhotoActivity.class);
        c.pause().resume();
        c.get().findViewById(R.id.btnPauzeBehandeling).performClick();

        synchroniseren(main);
        // The sync keeps the local pause flag and the missing end date.
        assertTrue(behandeling1().getPauzeer());
        assertNull(behandeling1().getEindDatum());
        // A third opening still asks no start photo.
        assertNull(shadowOf(behandeling(main).get()).getNextStartedActivity());
    }

    @Test
    public void eindinspectie() {
        MainActivity main = start(R.id.btnInspectie);
        assertEquals(onkruidinspectietypes.INSPECTIE, settings().getOnkruidinspectieType());
        // In inspection mode the start screen finishes without opening the machine screen.
        assertTrue(starter.isFinishing());
        ObjectenActivity objecten = objecten(main);
        android.database.Cursor cur = new nl.norsalix.abs_app_core.dal.databasehandler(app()).getReadableDatabase().rawQuery("select id,type,klantid,name from beheerobjecten", null);
        klikInRij(objecten.findViewById(R.id.listView1), "Berenklauw Stationsweg", R.id.btnInspectie);
        // The popup's Eindinspectie choice yields the intent that is opened as the final
        // inspection screen.
        OnkruidEindinspectieActivity scherm = open(kies(objecten, "Eindinspectie"), OnkruidEindinspectieActivity.class);
        kiesWaarde(scherm.findViewById(R.id.listView), "Verbetering", "Ja");
        kiesWaarde(scherm.findViewById(R.id.listView), "BegroeidPercentage", "0%-25%");
        scherm.findViewById(R.id.btnEindinspectieGereed).performClick();
        assertScherm(shadowOf(scherm).getNextStartedActivity(), PhotoActivity.class);

        eindinspectie e = new onkruidcontroller(app(), settings()).getEindinspectie(901);
        assertEquals(1, e.getVerbetering());
        // The range 0%-25% is stored as its upper bound, 25.0.
        assertEquals(25.0, e.getBegroeidPercentage(), 0.001);
        synchroniseren(main);
        assertEquals(true, DataService.rij("Eindinspecties", 901).get("Verbetering"));
    }

    // ---- the user's steps

    private StartSchermOnkruid starter;

    /** ANNA of Zuiddorp in module ISRP, synchronised; back to the main screen, where the start screen asks the mode. */
    private MainActivity start(int modus) {
        MainActivity main = aanmelden("ANNA", "veilig03", "Zuiddorp", "ISRP");
        SyncActivity sync = synchroniseren(main);
        sync.onBackPressed();
        starter = volgende(sync, StartSchermOnkruid.class);
        starter.findViewById(modus).performClick();
        return main;
    }

    /**
     * Straight from the main screen's Objecten button, not through Locaties.
     */
    private static ObjectenActivity objecten(MainActivity main) {
        main.findViewById(R.id.btnObjecten).performClick();
        return volgende(main, ObjectenActivity.class);
    }

    /** Objecten, the inspect button of the first weed spot, "Behandeling", confirmed. */
    private ActivityController<OnkruidBehandelingActivity> behandeling(MainActivity main) {
        ObjectenActivity objecten = objecten(main);
        // Berenklauw Zuidweg is matched as a substring of any text in its row.
        klikInRij(objecten.findViewById(R.id.listView1), "Berenklauw Zuidweg", R.id.btnInspectie);
        kies(objecten, "Behandeling");
        knop(DialogInterface.BUTTON_POSITIVE);
        // The started intent is handed to controller, so the test can drive pause and resume
        // itself.
        return controller(shadowOf(objecten).getNextStartedActivity(), OnkruidBehandelingActivity.class);
    }

    private static behandeling behandeling1() {
        // A new controller on each call reads treatment 1 as it is stored after the latest step.
        return new onkruidcontroller(app(), settings()).getBehandeling(1);
    }

    /** Chooses a value in the spinner of a field of a datafield list. */
    private static void kiesWaarde(ListView velden, String veld, String waarde) {
        // Every row's view is built first so that each datafield has its edit view; the spinner is
        // then taken from the datafield, not from the list.
        for (int i = 0; i < velden.getAdapter().getCount(); i++) velden.getAdapter().getView(i, null, velden);
        for (int i = 0; i < velden.getAdapter().getCount(); i++) {
            datafield f = (datafield) velden.getAdapter().getItem(i);
            if (!veld.equals(f.getFieldname())) continue;
            // The named field must be a lookup: any other edit view fails this cast.
            Spinner s = (Spinner) f.getEditView();
            for (int k = 0; k < s.getCount(); k++) {
                if (s.getItemAtPosition(k).toString().equals(waarde)) {
                    // Only the selection is set; unlike a user's pick, no item-selected listener
                    // is called by hand.
                    s.setSelection(k);
                    idle();
                    return;
                }
            }
        }
        // Reached when the field is absent or has no item equal to the value.
        fail("no " + waarde + " for " + veld);
    }

    /** Clicks a view in the list row that shows the given text. */
    private static void klikInRij(AbsListView lijst, String tekst, int viewId) {
        ListAdapter adapter = lijst.getAdapter();
        // The first row containing the text wins, so a text shared by two rows clicks the upper
        // one.
        for (int i = 0; i < adapter.getCount(); i++) {
            View rij = adapter.getView(i, null, lijst);
            if (bevat(rij, tekst)) {
                rij.findViewById(viewId).performClick();
                // Lets the looper run what the click posted before the test goes on.
                idle();
                return;
            }
        }
        fail("no row " + tekst);
    }

    private static boolean bevat(View v, String tekst) {
        // Searches depth first: a TextView whose text contains the given text, at any depth, makes
        // the whole row match.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(tekst)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (bevat(((ViewGroup) v).getChildAt(i), tekst)) return true;
        }
        return false;
    }
}
