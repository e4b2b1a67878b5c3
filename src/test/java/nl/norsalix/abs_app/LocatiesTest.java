/*
 * Robolectric tests of the location and object lists: each sort key and direction, search, the
 * active filter, route order from the tour service, a new location whose address comes from the
 * GPS, editing, deleting, and a sub-part taken from the catalogue. locaties() signs in as KEES,
 * syncs and opens the list, and it keeps the main screen in a field so a test can sync again at
 * its end. Rows are read as text through the adapter, and sort choices go through the sort button
 * and kies. naDeTour waits on AsyncTask's pool so the tour service's answer is in before the order
 * is checked.
 */
package nl.norsalix.abs_app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.util.ReflectionHelpers;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import stubs.dataservice.DataService;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import stubs.https.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse, search, sort and filter the locations and objects, route order; the location passport. */
public class LocatiesTest extends ObjectlijstTest {

    /**
     * Set by locaties(); the tests that sync at their end use this main screen.
     */
    private MainActivity main;

    /** KEES sees both SPELEN locations of Noordstad. */
    private LocatiesActivity locaties() {
        main = aanmelden("KEES", "beheer04", "Noordstad", "SPELEN");
        SyncActivity sync = synchroniseren(main);
        // After the sync the back press leaves the sync screen, and a fresh MainActivity is opened
        // with the sync screen's intent to reach the list from.
        sync.onBackPressed();
        main = open(sync.getIntent(), MainActivity.class);
        main.findViewById(R.id.btnLocaties).performClick();
        return volgende(main, LocatiesActivity.class);
    }

    private static List<String> rijen(ListView lijst, int veld) {
        List<String> teksten = new ArrayList<>();
        for (int i = 0; i < lijst.getAdapter().getCount(); i++) {
            // Each row is built through getView(i, null, lijst), so the texts follow the adapter's
            // current order and filter.
            teksten.add(((TextView) lijst.getAdapter().getView(i, null, lijst).findViewById(veld)).getText().toString());
        }
        return teksten;
    }

    private static void sorteer(LocatiesActivity locaties, String keuze) {
        // The button handler is called with a null view, and kies picks the option by its label;
        // direction and key are separate choices, so a direction chosen first holds for the key
        // chosen next.
        locaties.btnSorteerOp_Clicked(null);
        kies(keuze);
    }

    private static void sorteer(ObjectenActivity objecten, String keuze) {
        objecten.btnSorteerOp_Clicked(null);
        kies(keuze);
    }

    private static final List<String> WIELEWAAL_EERST = List.of("Speeltuin De Wielewaal", "Speelplein Kerkstraat");
    private static final List<String> KERKSTRAAT_EERST = List.of("Speelplein Kerkstraat", "Speeltuin De Wielewaal");

    /** Sorting by each key and direction, the search box, the active/inactive filter; the sort is kept for the next visit. */
    @Test
    public void locatiesZoekenSorterenFilteren() {
        // Standing at the Kerkstraat makes the GPS sort put the Kerkstraat first.
        gpsFix(52.0930, 5.1181); // at the Kerkstraat
        LocatiesActivity locaties = locaties();
        ListView lijst = locaties.findViewById(R.id.listView1);
        assertEquals(2, lijst.getAdapter().getCount());

        sorteer(locaties, "Oplopend");
        sorteer(locaties, "Code");
        assertEquals(WIELEWAAL_EERST, rijen(lijst, R.id.labelTitel));
        sorteer(locaties, "Aflopend");
        // Aflopend alone reverses the same Code key.
        assertEquals(KERKSTRAAT_EERST, rijen(lijst, R.id.labelTitel));
        sorteer(locaties, "Oplopend");
        sorteer(locaties, "Naam");
        // By name ascending "Speelplein" sorts before "Speeltuin", since p comes before t.
        assertEquals(KERKSTRAAT_EERST, rijen(lijst, R.id.labelTitel));
        sorteer(locaties, "Wijk"); // Centrum, Oost
        assertEquals(WIELEWAAL_EERST, rijen(lijst, R.id.labelTitel));
        sorteer(locaties, "Straat"); // Kerkstraat, Wielewaalstraat
        assertEquals(KERKSTRAAT_EERST, rijen(lijst, R.id.labelTitel));
        sorteer(locaties, "Inspectiedatum"); // only the Wielewaal has been inspected
        assertEquals(WIELEWAAL_EERST, rijen(lijst, R.id.labelTitel));
        sorteer(locaties, "Code");
        sorteer(locaties, "GPS");
        assertEquals(KERKSTRAAT_EERST, rijen(lijst, R.id.labelTitel));

        ((EditText) locaties.findViewById(R.id.inputSearch)).setText("wielewaal");
        // idle lets the search filter run; the lowercase wielewaal still matches the capitalised
        // name.
        idle();
        assertEquals(List.of("Speeltuin De Wielewaal"), rijen(lijst, R.id.labelTitel));
        ((EditText) locaties.findViewById(R.id.inputSearch)).setText("");
        idle();
        sorteer(locaties, "Inactieve locaties");
        // No location is inactive, so this filter empties the list; the active filter brings both
        // back.
        assertEquals(0, lijst.getAdapter().getCount());
        sorteer(locaties, "Actieve locaties");
        assertEquals(2, lijst.getAdapter().getCount());

        // the last sort (distance) is applied when the list opens again
        sorteer(locaties, "Code");
        sorteer(locaties, "Aflopend");
        // A new LocatiesActivity with the same intent shows this order without any sort choice, so
        // the choice is kept outside the activity.
        LocatiesActivity weer = open(locaties.getIntent(), LocatiesActivity.class);
        assertEquals(KERKSTRAAT_EERST, rijen(weer.findViewById(R.id.listView1), R.id.labelTitel));
    }

    /** Route order of the locations from the tour service, each with its place in the tour as its route number. */
    @Test
    public void locatiesInRoutevolgorde() {
        LocatiesActivity locaties = locaties();
        ListView lijst = locaties.findViewById(R.id.listView1);
        sorteer(locaties, "Oplopend");
        sorteer(locaties, "Naam");
        assertEquals(KERKSTRAAT_EERST, rijen(lijst, R.id.labelTitel));
        naDeTour(() -> sorteer(locaties, "Route")); // the tour starts at the list's first location
        assertEquals(KERKSTRAAT_EERST, rijen(lijst, R.id.labelTitel));
        for (int i = 0; i < lijst.getAdapter().getCount(); i++) {
            // Route numbers run 1, 2, … in list order.
            assertEquals(i + 1, ((speelplek) lijst.getAdapter().getItem(i)).getRouteNummer());
        }
        naDeTour(() -> sorteer(locaties, "Aflopend")); // the tour from the Kerkstraat, last stop first
        assertEquals(WIELEWAAL_EERST, rijen(lijst, R.id.labelTitel));

        // the screen does not wait for the tour service: its answer turns the list round when it is in
        naDeTour(() -> {
            // Inside the step the list still shows the descending tour's order, and the turn
            // appears only after naDeTour's wait.
            locaties.SortList(R.id.route);
            assertEquals(WIELEWAAL_EERST, rijen(lijst, R.id.labelTitel));
        });
        assertEquals(KERKSTRAAT_EERST, rijen(lijst, R.id.labelTitel));
    }

    /** Takes the step, then runs the main looper until the tour service's call that it started (on AsyncTask's pool) is answered. */
    private static void naDeTour(Runnable stap) {
        // Relies on THREAD_POOL_EXECUTOR being a ThreadPoolExecutor; the completed count taken
        // before the step is the baseline, so any task that finishes after it ends the wait.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long klaar = pool.getCompletedTaskCount();
        stap.run();
        wachtOp(() -> pool.getCompletedTaskCount() > klaar);
        // idle then runs the main looper so the result posted back from the task reaches the list.
        idle();
    }

    private static datafield veld(ListView velden, String naam) {
        basedataadapter adapter = (basedataadapter) velden.getAdapter();
        // Fields are matched on their field name, and the first match is returned; no match fails
        // the test.
        for (int k = 0; k < adapter.getCount(); k++) {
            if (naam.equals(adapter.getDataFields().get(k).getFieldname())) return adapter.getDataFields().get(k);
        }
        throw new AssertionError("no field " + naam);
    }

    private static EditText tekstveld(ListView velden, String naam) {
        basedataadapter adapter = (basedataadapter) velden.getAdapter();
        for (int k = 0; k < adapter.getCount(); k++) {
            if (naam.equals(adapter.getDataFields().get(k).getFieldname())) {
                // The field's row is built through the adapter and its txtEdit returned, for the
                // test to type into.
                return adapter.getView(k, null, velden).findViewById(R.id.txtEdit);
            }
        }
        throw new AssertionError("no field " + naam);
    }

    /** A new location gets its address from the GPS fix (revgeo) and is saved for the next sync; an existing one is edited. */
    @Test
    public void nieuweLocatieMetAdresVanDeGpsEnBewerken() {
        gpsFix(52.0901, 5.1201);
        LocatiesActivity locaties = locaties();
        locaties.findViewById(R.id.btnNieuweLocatie).performClick();
        LocatieActivity paspoort = volgende(locaties, LocatieActivity.class);
        // _speelplek is read by reflection to watch the new location fill in; the address comes in
        // later, so the test waits for gemeente Noordstad.
        speelplek nieuw = ReflectionHelpers.getField(paspoort, "_speelplek");
        wachtOp(() -> "Noordstad".equals(nieuw.getGemeente()));
        assertEquals("Noordstad", nieuw.getPlaats());
        assertEquals("Schoolstraat", nieuw.getStraat());
        ListView velden = paspoort.findViewById(R.id.listView1);
        tekstveld(velden, "Naam").setText("Speelveld School");
        paspoort.findViewById(R.id.btnVorige).performClick();
        // Vorige saves the passport and closes it.
        assertTrue(paspoort.isFinishing()); // back up to the list

        speelplek opgeslagen = (speelplek) new speelplekrepository(app(), settings()).get(nieuw.getId());
        assertEquals("Speelveld School", opgeslagen.getNaam());
        assertEquals("Schoolstraat", opgeslagen.getStraat());
        // Modified 1 marks the new location for the next sync, and its type id is SPEELPLEK.
        assertEquals(1, opgeslagen.getModified());
        assertEquals(objecttypes.SPEELPLEK.getId(), (int) opgeslagen.getTypeId());

        // an existing location: its passport, the name changed
        locaties = open(locaties.getIntent(), LocatiesActivity.class);
        knopInRij(locaties.findViewById(R.id.listView1), "Speelplein Kerkstraat", R.id.btnPaspoort);
        paspoort = volgende(locaties, LocatieActivity.class);
        velden = paspoort.findViewById(R.id.listView1);
        assertEquals("Kerkstraat", ((speelplek) ReflectionHelpers.getField(paspoort, "_speelplek")).getStraat());
        tekstveld(velden, "Naam").setText("Speelplein Kerkplein");
        paspoort.findViewById(R.id.btnVorige).performClick();
        // Location 2 is Speelplein Kerkstraat; the sync check below reads Locaties row 2.
        assertEquals("Speelplein Kerkplein", new speelplekrepository(app(), settings()).get(2).getNaam());

        synchroniseren(main);
        // After the sync the rename is on the server's row 2, and the new location is a server row
        // with its name and street.
        assertEquals("Speelplein Kerkplein", DataService.rij("Locaties", 2).get("Naam"));
        assertTrue(DataService.rijen("Locaties").stream().anyMatch(r -> "Speelveld School".equals(r.get("Naam")) && "Schoolstraat".equals(r.get("Straat"))));
    }

    private static List<String> titels(ObjectenActivity objecten) {
        return rijen(objecten.findViewById(R.id.listView1), R.id.labelTitel);
    }

    /** Route order from the tour service; without the service the list stays as it was. */
    @Test
    public void objectenInRoutevolgorde() {
        LocatiesActivity locaties = locaties();
        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnObjecten);
        ObjectenActivity objecten = volgende(locaties, ObjectenActivity.class);
        List<String> eerst = titels(objecten);
        assertEquals(3, eerst.size());

        // With the server stopped the tour service cannot answer: the order must stay as it was
        // and no date gets a route prefix.
        StandinServer.stop();
        naDeTour(() -> objecten.findViewById(R.id.btnBerekenRoute).performClick());
        assertEquals(eerst, titels(objecten));
        for (String datum : rijen(objecten.findViewById(R.id.listView1), R.id.labelDatum)) {
            // The pattern matches a date label starting with a route number, such as "2 - …".
            assertTrue(datum, !datum.matches("^\\d+ - .*"));
        }

        StandinServer.start();
        objecten.btnSorteerOp_Clicked(null);
        kies("Oplopend");
        // The direction is set to ascending before the route is asked again, now with the server
        // running.
        naDeTour(() -> objecten.findViewById(R.id.btnBerekenRoute).performClick());
        List<String> datums = rijen(objecten.findViewById(R.id.listView1), R.id.labelDatum);
        // nearest neighbour from the first object (Schommel dubbel 52.0901, Glijbaan 52.0902, Rubbertegels 52.0903)
        assertEquals(List.of("Schommel dubbel", "Glijbaan", "Rubbertegels"), titels(objecten));
        for (int i = 0; i < datums.size(); i++) {
            // Each date label starts with its route number: the first with "1 - ", the second with
            // "2 - ".
            assertTrue(datums.get(i), datums.get(i).startsWith((i + 1) + " - "));
        }
    }

    /** The objects sorted by name, code and inspection date, and filtered on inspected; a sub-part added from the catalogue. */
    @Test
    public void objectenSorterenEnOnderdeelToevoegen() {
        // a part of catalogue entry 12, which is not the slide's entry 2
        java.util.Map<String, Object> trap = new java.util.HashMap<>(DataService.rij("MoederboekItems", 5));
        // Row 5 is copied so its other columns stay filled, then given id 6, the name Trap and
        // parent 12.
        trap.putAll(java.util.Map.of("Id", 6, "Naam", "Trap", "ParentId", 12, "ParentIds", "#12#"));
        DataService.voegToe("MoederboekItems", trap);
        LocatiesActivity locaties = locaties();
        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnObjecten);
        ObjectenActivity objecten = volgende(locaties, ObjectenActivity.class);
        sorteer(objecten, "Oplopend");
        sorteer(objecten, "Naam");
        assertEquals(List.of("Glijbaan", "Rubbertegels", "Schommel dubbel"), titels(objecten));
        sorteer(objecten, "Code"); // OG001, ST001, ST002
        assertEquals(List.of("Rubbertegels", "Schommel dubbel", "Glijbaan"), titels(objecten));
        sorteer(objecten, "Toestelgroep"); // the swing's group Schommels after the slide's Glijbanen
        assertEquals(List.of("Rubbertegels", "Glijbaan", "Schommel dubbel"), titels(objecten));
        sorteer(objecten, "Naam");
        sorteer(objecten, "Inspectiedatum"); // only the swing has been inspected
        assertEquals("Schommel dubbel", titels(objecten).get(0));
        // none inspected in this round yet (the swing's inspection is from 2024)
        sorteer(objecten, "Geïnspecteerd");
        assertEquals(List.of(), titels(objecten));
        sorteer(objecten, "Nog te inspecteren");
        assertEquals(3, titels(objecten).size());

        // only the swing's catalogue entry has a part: a baby seat added under it
        assertEquals(View.GONE, knopVanRij(objecten.findViewById(R.id.listView1), "Glijbaan", R.id.btnObjecten).getVisibility());
        assertEquals(View.VISIBLE, knopVanRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnObjecten).getVisibility());
        knopInRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnObjecten);
        ObjectenActivity onderdelen = volgende(objecten, ObjectenActivity.class);
        assertEquals(List.of(), titels(onderdelen));
        onderdelen.findViewById(R.id.btnNieuwObject).performClick();
        OnderdelenActivity catalogus = volgende(onderdelen, OnderdelenActivity.class);
        ListView delen = catalogus.findViewById(R.id.lstOnderdelen);
        assertEquals(1, delen.getAdapter().getCount());
        // Choosing the only part starts ObjectActivity; reopening the sub-part list then shows the
        // new part Zitje baby.
        delen.getAdapter().getView(0, null, delen).findViewById(R.id.btnModule).performClick();
        assertTrue(isVoor(shadowOf(catalogus).getNextStartedActivity(), ObjectActivity.class));
        onderdelen = open(onderdelen.getIntent(), ObjectenActivity.class);
        assertEquals(List.of("Zitje baby"), titels(onderdelen));
    }

    /** A location is deactivated, an object deleted, "no" keeps it; the next sync sends it. */
    @Test
    public void locatieEnObjectVerwijderen() {
        LocatiesActivity locaties = locaties();
        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnObjecten);
        ObjectenActivity objecten = volgende(locaties, ObjectenActivity.class);
        knopInRij(objecten.findViewById(R.id.listView1), "Glijbaan", R.id.btnPrullenbak);
        ConfirmDeleteActivity vraag = volgende(objecten, ConfirmDeleteActivity.class);
        vraag.findViewById(R.id.btnNee).performClick();
        // Answering Nee leaves object 102 with Modified 0.
        assertEquals(0, new speeltoestelrepository(app(), settings()).get(102).getModified());
        knopInRij(objecten.findViewById(R.id.listView1), "Glijbaan", R.id.btnPrullenbak);
        vraag = volgende(objecten, ConfirmDeleteActivity.class);
        vraag.findViewById(R.id.btnJa).performClick();
        assertTrue(vraag.isFinishing());
        baseobject glijbaan = new speeltoestelrepository(app(), settings()).get(102);
        // Deleting an object sets deleted to 1 and actief to 0.
        assertEquals(1, glijbaan.getDeleted());
        assertEquals(0, glijbaan.getActief());

        knopInRij(locaties.findViewById(R.id.listView1), "Speelplein Kerkstraat", R.id.btnPrullenbak);
        vraag = volgende(locaties, ConfirmDeleteActivity.class);
        vraag.findViewById(R.id.btnJa).performClick();
        assertTrue(vraag.isFinishing());
        speelplek kerkstraat = (speelplek) new speelplekrepository(app(), settings()).get(2);
        // Deleting a location only sets actief to 0 and leaves deleted at 0, so it drops out of
        // the list of active locations.
        assertEquals(0, kerkstraat.getActief());
        assertEquals(0, kerkstraat.getDeleted());
        locaties = open(locaties.getIntent(), LocatiesActivity.class);
        assertEquals(List.of("Speeltuin De Wielewaal"), rijen(locaties.findViewById(R.id.listView1), R.id.labelTitel));

        synchroniseren(main);
        // After the sync object 102 is gone from the server, location 2 is sent with Actief false,
        // and object 101 is still there.
        assertNull(DataService.rij("Objecten", 102));
        assertEquals(false, DataService.rij("Locaties", 2).get("Actief"));
        assertNotNull(DataService.rij("Objecten", 101));
    }
}
