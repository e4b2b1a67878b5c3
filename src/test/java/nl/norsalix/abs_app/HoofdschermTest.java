/*
 * Drives the app with Robolectric from login through client and module choice to the main screen,
 * then checks which main-screen rows are visible. The first test saves the object-type selection,
 * checks the stored types and session options, and compares the rows before and after the first
 * sync. The second test shows how the module and the user's locations decide between Kaart,
 * Constateringen, Locaties and Objecten. Every check of the main screen after a sync reopens it
 * from the sync screen's intent once back has been pressed.
 */
package nl.norsalix.abs_app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.repository.gebruikerobjectRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The object types and options of the session, and the rows of the main screen that follow from module, rights and sync. */
public class HoofdschermTest extends AppTest {

    /** The user unticks one object type and turns live updates on; before the first sync the main screen offers only sync. */
    @Test
    public void objecttypenKiezenEnEerstSynchroniseren() {
        KlantenActivity klanten = open(inloggen("JAN", "welkom01"), KlantenActivity.class);
        klikRij(klanten.findViewById(R.id.lstKlanten), R.id.btnModule, "Noordstad");
        ModulesActivity modules = volgende(klanten, ModulesActivity.class);
        klikRij(modules.findViewById(R.id.lstModules), R.id.btnModule, "SPELEN");
        GebruikerObjectActivity keuze = volgende(modules, GebruikerObjectActivity.class);

        ListView lijst = keuze.findViewById(R.id.lstObjecten);
        List<String> typen = new ArrayList<>();
        for (int i = 0; i < lijst.getAdapter().getCount(); i++) {
            View rij = lijst.getAdapter().getView(i, null, lijst);
            typen.add(((TextView) rij.findViewById(R.id.tvDescr)).getText().toString());
            assertTrue("all ticked the first time", ((CheckBox) rij.findViewById(R.id.cbBox)).isChecked());
            if (i == 0) ((CheckBox) rij.findViewById(R.id.cbBox)).setChecked(false);
        }
        // At least two types are needed so that unticking one still leaves some types selected.
        assertTrue(typen.toString(), typen.size() > 1);
        // the options by right: assessment (JAN has it, in SPELEN), precise measuring (he has not)
        assertTrue(keuze.findViewById(R.id.chkInspectieMetBeoordeling).isShown());
        assertFalse(keuze.findViewById(R.id.chkNauwkeurigMeten).isShown());
        ((CheckBox) keuze.findViewById(R.id.chkLiveUpdates)).setChecked(true);
        keuze.findViewById(R.id.btnOpslaan).performClick();

        assertTrue(keuze.isFinishing());
        // For example, with five listed types and the first unticked, four are stored.
        assertEquals(typen.size() - 1, new gebruikerobjectRepository(app(), settings()).All().size());
        assertTrue(settings().get_liveUpdates());
        assertTrue(settings().getHeeftGebruikerObjectenGeselecteerd());

        // The main screen is started from the modules screen, so its intent is read from that
        // activity's shadow and not from the selection screen.
        MainActivity main = open(shadowOf(modules).getNextStartedActivity(), MainActivity.class);
        // Before the first sync all four content rows are hidden, leaving only sync.
        for (int rij : new int[]{R.id.rowKaart, R.id.rowLocaties, R.id.rowObjecten, R.id.rowConstateringen}) {
            assertEquals(View.GONE, main.findViewById(rij).getVisibility());
        }
        SyncActivity sync = synchroniseren(main);
        sync.onBackPressed();
        // The main screen is opened again after sync so its rows are computed with the synced
        // data.
        main = open(sync.getIntent(), MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rowKaart).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rowLocaties).getVisibility());
        // JAN gets Locaties, so Objecten stays hidden; the two rows exclude each other, as the
        // second test shows.
        assertEquals(View.GONE, main.findViewById(R.id.rowObjecten).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rowConstateringen).getVisibility());
    }

    /** FOTO / VIDEO has no map and no findings; a user bound to a single location gets Objecten instead of Locaties. */
    @Test
    public void rijenNaarModuleEnLocaties() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "FOTO/VIDEO");
        SyncActivity sync = synchroniseren(main);
        sync.onBackPressed();
        main = open(sync.getIntent(), MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.rowKaart).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rowConstateringen).getVisibility());

        // The inherited login field is cleared before the second user signs in.
        login = null;
        main = aanmelden("PIET", "geheim02", "Noordstad", "SPELEN");
        sync = synchroniseren(main);
        sync.onBackPressed();
        main = open(sync.getIntent(), MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.rowLocaties).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rowObjecten).getVisibility());
        main.findViewById(R.id.btnObjecten).performClick();
        ObjectenActivity objecten = volgende(main, ObjectenActivity.class);
        // The Objecten screen must be opened for PIET's location id, not with "-1".
        assertFalse(objecten.getIntent().getStringExtra("SPEELPLEK_ID").equals("-1"));
    }
}
