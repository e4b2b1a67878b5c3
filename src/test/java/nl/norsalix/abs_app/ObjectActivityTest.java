package nl.norsalix.abs_app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.camera.camerarepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import nl.norsalix.abs_app_core.repository.straatmeubilair.straatmeubilairrepository;
import stubs.dataservice.DataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The object passport (ObjectActivity), reached as a user reaches it: login, customer, module, sync,
 * Locaties or Objecten, the object's passport button. KEES (Noordstad) has the device subgroups (HeeftSubobjectgroep)
 * and the locations 1, 2, 3, 4 and 6. The lookup lists show their Dutch text, so the tests run in Dutch.
 */
@Config(qualifiers = "nl-rNL")
public class ObjectActivityTest extends AppTest {

    /** A device's passport shows its fields; text, lookup and group -> subgroup are changed, saved and synchronised. */
    @Test
    public void speeltoestelWijzigenEnSynchroniseren() {
        MainActivity main = gesynchroniseerdAls("SPELEN");
        ObjectActivity paspoort = paspoort(objecten(main, "Speelplein Kerkstraat"), "Wip");
        assertEquals("ST003", tekst(paspoort, "Code"));
        assertEquals("2010", tekst(paspoort, "Bouwjaar"));
        // Before any change the device is in group Wippen.
        assertEquals("Wippen", keuze(paspoort, "Objectgroep").getSelectedItem());

        typ(paspoort, "Naam", "Wip groot");
        kies(paspoort, "Fabrikant", "Speelgoed BV");
        // the rows as the list shows them, top down: the group's row, then the subgroup's
        Spinner groep = keuze(paspoort, "Objectgroep");
        Spinner subgroep = keuze(paspoort, "Subobjectgroep");
        // The group is picked again even though it is unchanged. Its listener fills the subgroup
        // list, so without this pick the list is not limited to Wippen.
        kies(groep, "Wippen");
        // the subgroups of Wippen only, sorted (the prompt sorts behind them)
        assertEquals(List.of("Balanswip", "Veerwip", "[Selecteer een waarde]"), items(subgroep));
        kies(subgroep, "Veerwip");
        opslaan(paspoort);

        beheerobject wip = (beheerobject) new speeltoestelrepository(app(), settings()).get(104);
        assertEquals("Wip groot", wip.getNaam());
        assertEquals("Speelgoed BV", wip.getFabrikant());
        assertEquals("Veerwip", wip.getSubobjectgroep());
        // A modified flag of 1 marks the change as not yet sent to the server.
        assertEquals(1, wip.getModified());

        synchroniseren(main);
        assertEquals("Wip groot", DataService.rij("Objecten", 104).get("Naam"));
        // The server's column is named SubObjectgroep; after the sync the local flag is back to 0.
        assertEquals("Veerwip", DataService.rij("Objecten", 104).get("SubObjectgroep"));
        assertEquals(0, ((beheerobject) new speeltoestelrepository(app(), settings()).get(104)).getModified());
    }

    /** Street furniture outside a location picks its municipality, place and district, each list following the one before. */
    @Test
    public void straatmeubilairGemeentePlaatsWijk() {
        MainActivity main = gesynchroniseerdAls("Straatmeubilair");
        main.findViewById(R.id.btnObjecten).performClick();
        ObjectActivity paspoort = paspoort(volgende(main, ObjectenActivity.class), "Bank Marktplein");
        assertEquals("Bank Marktplein", tekst(paspoort, "Naam"));
        assertEquals("Gemeente", tekst(paspoort, "Beheerder"));

        Spinner gemeente = keuze(paspoort, "Gemeente");
        Spinner plaats = keuze(paspoort, "Plaats");
        Spinner wijk = keuze(paspoort, "Wijk");
        // Each list is filled from the choice before it, so municipality, place and district must
        // be picked in that order.
        kies(gemeente, "Noordstad");
        assertEquals(List.of("Noordstad"), items(plaats));
        kies(plaats, "Noordstad");
        assertEquals(List.of("Centrum", "Oost"), items(wijk));
        kies(wijk, "Oost");
        opslaan(paspoort);

        beheerobject bank = (beheerobject) new straatmeubilairrepository(app(), settings()).get(301);
        assertEquals("Oost", bank.getWijk());
        assertEquals(1, bank.getModified());
    }

    /** A new device through "new object" and the object-type list, filled from the catalogue, gets the code getNextCode gives it. */
    @Test
    public void nieuwObjectKrijgtVolgendeCode() {
        ObjectenActivity objecten = objecten(gesynchroniseerdAls("SPELEN"), "Speelplein Kerkstraat");
        objecten.findViewById(R.id.btnNieuwObject).performClick();
        ObjecttypeActivity typen = volgende(objecten, ObjecttypeActivity.class);
        klik(typen.findViewById(R.id.lstObjecttypes), R.id.btnModule, "Speeltoestel");
        ObjectActivity paspoort = volgende(typen, ObjectActivity.class);
        // three devices of customer 1 exist (ST001..ST003): the next code without prefix is 4
        assertEquals("4", tekst(paspoort, "Code"));

        // the catalogue, searched by name: the picked row fills the passport
        veld(paspoort, "TypeNummer").findViewById(R.id.btnZoeken).performClick();
        // The catalogue is started for a result; terug hands the picked row back to the passport.
        SelectMoederboekActivity catalogus = ObjectlijstTest.voorResultaat(paspoort, SelectMoederboekActivity.class);
        ((TextView) catalogus.findViewById(R.id.txtNaam)).setText("Glijbaan");
        catalogus.findViewById(R.id.btnZoeken).performClick();
        klik(catalogus.findViewById(R.id.lstMoederboek), R.id.btnNaam, "Glijbaan 2m");
        ObjectlijstTest.terug(paspoort, catalogus);
        assertEquals("Glijbaan 2m", tekst(paspoort, "Naam"));
        assertEquals("GL-2", tekst(paspoort, "TypeNummer"));
        opslaan(paspoort);
        // Saving a new object goes on to drawing its shape on the map.
        assertScherm(shadowOf(paspoort).getNextStartedActivity(), MapShapeActivity.class);
        beheerobject nieuw = null;
        // The last device with this name wins; if none is found, the next line fails on null.
        for (Object o : new speeltoestelrepository(app(), settings()).All())
            if (((beheerobject) o).getNaam().equals("Glijbaan 2m")) nieuw = (beheerobject) o;
        assertEquals("4", nieuw.getCode());
        assertEquals(2, nieuw.getMoederboekId());
        assertEquals("Speelgoed BV", nieuw.getFabrikant());
        // The new device belongs to location 2, the location it was created from.
        assertEquals(Integer.valueOf(2), nieuw.getSpeelplek_id());
        assertEquals(1, nieuw.getModified());
        assertNull(nieuw.getVerwachtjaar()); // left empty: no year 0 for the next sync
    }

    /** A camera moved from the depot to the studio is at once at its new location on the server. */
    @Test
    public void cameraVerplaatsen() {
        ObjectActivity paspoort = paspoort(objecten(gesynchroniseerdAls("FOTO/VIDEO"), "Depot"), "Camera Sony FX6");
        assertEquals("CAM001", tekst(paspoort, "Code"));

        paspoort.findViewById(R.id.btnVerplaatsSpeeltoestel).performClick();
        SelectLocatieActivity locaties = volgende(paspoort, SelectLocatieActivity.class);
        klik(locaties.findViewById(R.id.lstLocaties), R.id.btnModule, "Studio Centrum");
        // Confirms the move in the dialog that follows.
        knop(android.content.DialogInterface.BUTTON_POSITIVE);

        assertEquals(Integer.valueOf(4), ((beheerobject) new camerarepository(app(), settings()).get(201)).getSpeelplek_id());
        // The server row changes at once, with no sync in between.
        assertEquals(4, DataService.rij("Objecten", 201).get("Locatie_Id"));
        assertTrue(locaties.isFinishing());
        // The location screen finishes with an intent to the new location's objects, which is
        // opened to check that the camera is there.
        ObjectenActivity studio = open(locaties.getIntent(), ObjectenActivity.class);
        assertEquals("Camera Sony FX6", rijTitels(studio.findViewById(R.id.listView1)).get(0));
    }

    /** A tree's passport shows its catalogue fields. */
    @Test
    public void boomPaspoort() {
        ObjectActivity paspoort = paspoort(objecten(gesynchroniseerdAls("Bomen"), "Laan van Eik"), "Eik 1");
        assertEquals("BM001", tekst(paspoort, "Code"));
        assertEquals("Zomereik", tekst(paspoort, "BoomSoort"));
        assertEquals("Quercus robur", tekst(paspoort, "BoomsoortWetenschap"));
        // The tree's object type has id 4.
        assertEquals(4, new boomrepository(app(), settings()).get(401).getObjecttype().getId());
    }

    // ---- the way there

    /** KEES of Noordstad in this module, synchronised, back on the main screen. */
    private MainActivity gesynchroniseerdAls(String module) {
        SyncActivity sync = synchroniseren(aanmelden("KEES", "beheer04", "Noordstad", module));
        // Going back from the sync screen leaves an intent to the main screen, which is opened
        // here.
        sync.onBackPressed();
        return open(sync.getIntent(), MainActivity.class);
    }

    /** The objects of a location, from the main screen's Locaties. */
    private static ObjectenActivity objecten(MainActivity main, String locatie) {
        // The Locaties row shows only in modules that have locations; the test fails early if it
        // is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rowLocaties).getVisibility());
        main.findViewById(R.id.btnLocaties).performClick();
        LocatiesActivity locaties = volgende(main, LocatiesActivity.class);
        knopInRij(locaties.findViewById(R.id.listView1), locatie, R.id.btnObjecten);
        return volgende(locaties, ObjectenActivity.class);
    }

    /** The passport of an object, from its row in the object list. */
    private static ObjectActivity paspoort(ObjectenActivity objecten, String naam) {
        knopInRij(objecten.findViewById(R.id.listView1), naam, R.id.btnPaspoort);
        return volgende(objecten, ObjectActivity.class);
    }

    private static List<String> rijTitels(ListView lijst) {
        List<String> titels = new ArrayList<>();
        for (int i = 0; i < lijst.getAdapter().getCount(); i++)
            titels.add(((TextView) lijst.getAdapter().getView(i, null, lijst).findViewById(R.id.labelTitel)).getText().toString());
        return titels;
    }

    /** klikRij, naming the rows there are when none matches. */
    private static void klik(ListView lijst, int knopId, String tekst) {
        List<String> rijen = new ArrayList<>();
        for (int i = 0; i < lijst.getAdapter().getCount(); i++)
            rijen.add(((TextView) lijst.getAdapter().getView(i, null, lijst).findViewById(knopId)).getText().toString());
        // The row texts go into the failure message. The match is on contains, as in klikRij.
        assertTrue(tekst + " not in " + rijen, rijen.stream().anyMatch(r -> r.contains(tekst)));
        klikRij(lijst, knopId, tekst);
    }

    // ---- the passport's fields (rows of R.id.listView1, made by ObjectActivity.objectdataadapter)

    private static View veld(ObjectActivity paspoort, String veldnaam) {
        ListView lijst = paspoort.findViewById(R.id.listView1);
        // The adapter's data fields line up with its positions, so index k of getDataFields is row
        // k.
        ObjectActivity.objectdataadapter adapter = (ObjectActivity.objectdataadapter) lijst.getAdapter();
        for (int k = 0; k < adapter.getCount(); k++)
            if (adapter.getDataFields().get(k).getFieldname().equals(veldnaam))
                return adapter.getView(k, null, lijst);
        // An unknown field name fails the test instead of returning null.
        throw new AssertionError("no field " + veldnaam);
    }

    private static String tekst(ObjectActivity paspoort, String veldnaam) {
        return ((TextView) veld(paspoort, veldnaam).findViewById(R.id.txtEdit)).getText().toString();
    }

    private static void typ(ObjectActivity paspoort, String veldnaam, String tekst) {
        ((TextView) veld(paspoort, veldnaam).findViewById(R.id.txtEdit)).setText(tekst);
    }

    private static Spinner keuze(ObjectActivity paspoort, String veldnaam) {
        return veld(paspoort, veldnaam).findViewById(R.id.cboEdit);
    }

    private static void kies(ObjectActivity paspoort, String veldnaam, String waarde) {
        kies(keuze(paspoort, veldnaam), waarde);
    }

    /** Picks a value as the user does: the selection, then the list's item-selected listener. */
    private static void kies(Spinner lijst, String waarde) {
        int i = items(lijst).indexOf(waarde);
        assertTrue(waarde + " not in " + items(lijst), i >= 0);
        // setSelection alone does not call the listener here, so it is called directly. The
        // position is passed as the id too, and idle then runs any work that was posted.
        lijst.setSelection(i);
        AdapterView.OnItemSelectedListener luisteraar = lijst.getOnItemSelectedListener();
        if (luisteraar != null) luisteraar.onItemSelected(lijst, null, i, i);
        idle();
    }

    private static List<String> items(Spinner lijst) {
        List<String> items = new ArrayList<>();
        // Items are turned into text with String.valueOf, so the prompt is counted among them.
        for (int i = 0; i < lijst.getCount(); i++) items.add(String.valueOf(lijst.getItemAtPosition(i)));
        return items;
    }

    private static void opslaan(ObjectActivity paspoort) {
        // The passport saves with btnVorige. It must be visible, since a hidden button would not
        // be one the user could press.
        View opslaan = paspoort.findViewById(R.id.btnVorige);
        assertEquals(View.VISIBLE, opslaan.getVisibility());
        opslaan.performClick();
        // Runs the work the save posted before the caller reads the repository.
        idle();
    }
}
