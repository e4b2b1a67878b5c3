/*
 * Robolectric tests that sign in, run a sync through SyncActivity and then check both sides: the
 * local repositories, and the rows and request log kept by the stub DataService. Each test follows
 * the same order: sign in or fetch a synced MainActivity, wait for the background logbook sync to
 * finish, change data on the phone or on the stub, sync again, and assert. The stub's rows and
 * request list are shared between steps, so tests count requests from a snapshot index rather than
 * from zero. Background work is awaited by polling with wachtOp rather than with fixed pauses.
 */
package nl.norsalix.abs_app;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.logboek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.repository.actieoptierepository;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.logboekrepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import stubs.dataservice.DataService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Synchronise with the data service, the logbook sync in the background and the live pushes. */
public class SyncTest extends AppTest {

    /**
     * Three syncs run in turn: the first fills every table, the second must ask only for changes,
     * and the third has its calls refused.
     */
    @Test
    public void eersteSynchronisatieVultDeTabellenDeVolgendeHaaltAlleenWijzigingen() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "SPELEN");
        SyncActivity sync = synchroniseren(main);
        // The status text starting with the ready string is how the test knows the sync ran to its
        // end rather than stopping on an error.
        assertTrue(((TextView) sync.findViewById(R.id.status)).getText().toString()
                .startsWith(app().getString(R.string.gereedsynchroniseren)));
        assertEquals("Speeltuin De Wielewaal", new speelplekrepository(app(), settings()).get(1).getNaam());
        assertEquals("Glijbaan", new speeltoestelrepository(app(), settings()).get(102).getNaam());
        assertEquals("Ketting versleten", ((constatering) new constateringrepository(app(), settings()).get(1001)).getOmschrijving());
        assertNotNull(new actieoptierepository(app(), settings()).get(1));
        assertNotNull(new lookuplijstrepository(app(), settings()).get(1));
        // Letting the background logbook sync finish first keeps its requests out of the slice of
        // the request log taken below.
        achtergrondKlaar();

        DataService.wijzig("Objecten", 102, "Naam", "Glijbaan rood");
        // The log size before the second sync marks where its requests start, so subList holds
        // that sync's requests and nothing earlier.
        int eerder = DataService.verzoeken().size();
        synchroniseren(main);
        assertEquals("Glijbaan rood", new speeltoestelrepository(app(), settings()).get(102).getNaam());
        List<String> tweede = DataService.verzoeken().subList(eerder, DataService.verzoeken().size());
        // the module's own kinds (playground devices, surfaces, other objects), its locations and findings: changes only
        int gefilterd = 0;
        for (String v : tweede) {
            // This matches Objecten queries filtered on Type_Id 1, 42 or 27, with or without a
            // further clause, and any Locaties or Constateringen query. For example "GET
            // /dataservice.svc/Objecten?$filter=Type_Id eq 42 and LaatsteWijziging gt ..." matches
            // and passes. The same query without the date clause matches but fails the assertion
            // below.
            if (v.matches("GET /dataservice.svc/(Objecten\\?\\$filter=Type_Id eq (1|42|27)( .*)?|Locaties\\?.*|Constateringen\\?.*)")) {
                assertTrue(v, v.contains("LaatsteWijziging gt"));
                gefilterd++;
            }
        }
        // Pinning the count at five means that adding or dropping one of these filtered queries
        // fails the test, not just sending one unfiltered.
        assertEquals(5, gefilterd);

        // a sync whose calls are refused (the password was changed on the server) keeps the lists the phone has
        DataService.wijzig("Gebruikers", "JAN", "Wachtwoord", "anders01");
        synchroniseren(main);
        assertNotNull(new actieoptierepository(app(), settings()).get(1));
        assertNotNull(new lookuplijstrepository(app(), settings()).get(1));
    }

    /** Turning the phone while it syncs keeps the screen and its one sync: no second sync starts beside it. */
    @Test
    public void draaienTijdensDeSynchronisatie() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "SPELEN");
        // The positive button confirms the dialog that the sync button opens before SyncActivity
        // starts.
        main.findViewById(R.id.btnSynchroniseer).performClick();
        knop(DialogInterface.BUTTON_POSITIVE);
        idle();
        // A controller around the started intent is needed so the test can push a configuration
        // change into the running activity.
        ActivityController<SyncActivity> sync = controller(shadowOf(main).getNextStartedActivity(), SyncActivity.class);
        Configuration gedraaid = new Configuration(sync.get().getResources().getConfiguration());
        gedraaid.orientation = Configuration.ORIENTATION_LANDSCAPE;
        sync.configurationChange(gedraaid);
        wachtOp(() -> {
            // The private worker thread is read by reflection. The wait ends once it is gone or
            // has stopped, so every request it made is logged before the count below.
            Thread worker = ReflectionHelpers.getField(sync.get(), "mythread");
            return worker == null || !worker.isAlive();
        });
        // Actieopties being fetched exactly once shows that a single sync ran across the rotation.
        assertEquals(1, DataService.verzoeken().stream().filter(v -> v.startsWith("GET /dataservice.svc/Actieopties")).count());
    }

    @Test
    public void wijzigingenVanDeTelefoonGaanMetDeIdsVanDeServerEnHunFotosMee() throws Exception {
        MainActivity main = gesynchroniseerd();
        achtergrondKlaar();
        speeltoestelrepository toestellen = new speeltoestelrepository(app(), settings());
        speeltoestel nieuw = (speeltoestel) toestellen.get(101);
        // Device 101 is reused as a template, but it gets the next local id, so saving it creates
        // a new row. Modified 1 marks it for upload.
        nieuw.setId(toestellen.getNextId());
        nieuw.setCode("ST009");
        nieuw.setNaam("Draaimolen");
        nieuw.setBarcodeID("");
        nieuw.setTransponderID("");
        nieuw.setModified(1);
        toestellen.savespeeltoestel(nieuw);

        constateringrepository constateringen = new constateringrepository(app(), settings());
        // Finding 1001 is edited in place, which tests an update of a row the server already has.
        constatering gewijzigd = (constatering) constateringen.get(1001);
        gewijzigd.setOmschrijving("Ketting gebroken");
        gewijzigd.setModified(1);
        constateringen.saveconstatering(gewijzigd);
        constatering bevinding = (constatering) constateringen.get(1001);
        // A fresh copy of 1001 becomes a new finding under a local id. It points at the new
        // device's local id, which the server does not know yet.
        bevinding.setId(constateringen.getNextId());
        bevinding.setObject_id(nieuw.getId());
        bevinding.setOmschrijving("Zitting gescheurd");
        bevinding.setModified(1);
        constateringen.saveconstatering(bevinding);

        File bestand = new File(app().getFilesDir(), "zitting.jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(bestand.toPath(), jpeg);
        fotorepository fotos = new fotorepository(app(), settings());
        foto f = new foto();
        f.setId(fotos.getNextId());
        // The photo points at its file through a "file:" path and is tied to the new finding by
        // local id and the CONSTATERING type.
        f.setBestandsnaam("file:" + bestand.getAbsolutePath());
        f.setObjectId(bevinding.getId());
        f.setObjectType(fototypes.CONSTATERING.getId());
        f.setActief(1);
        f.setDatum(new Date());
        fotos.saveFoto(f);

        inspectielogrepository logs = new inspectielogrepository(app(), settings());
        inspectielog log = new inspectielog();
        log.setId(logs.getNextId());
        // The log hangs off the new device's local id, like the finding, so the sync has to remap
        // it too.
        log.setObject_Id(nieuw.getId());
        log.setInspectieType("Inspectie");
        log.setDatum(new Date());
        log.setModified(1);
        logs.saveInspectielog(log);

        synchroniseren(main);

        // The server row is found by name because the id it was given is not known in advance.
        int objectId = (Integer) serverRij("Objecten", "Naam", "Draaimolen").get("Id");
        assertTrue(objectId > 0);
        assertEquals("Ketting gebroken", DataService.rij("Constateringen", 1001).get("Omschrijving"));
        Map<String, Object> serverBevinding = serverRij("Constateringen", "Omschrijving", "Zitting gescheurd");
        // The server finding refers to the server's object id, so the local id was replaced before
        // the finding was uploaded.
        assertEquals(objectId, serverBevinding.get("Object_Id"));
        int bevindingId = (Integer) serverBevinding.get("Id");
        // The uploaded photo is found through the server's finding id, and its Data must equal the
        // written bytes exactly.
        assertArrayEquals(jpeg, (byte[]) serverRij("Fotos", "Constatering_Id", bevindingId).get("Data"));
        // serverRij throws when no row matches, so this call is itself the assertion that the log
        // reached the server.
        serverRij("Inspectielogs", "BaseObjectId", objectId);

        // locally every table that referred to the phone's ids now holds the server's
        assertNull(toestellen.get(nieuw.getId()));
        assertEquals("Draaimolen", toestellen.get(objectId).getNaam());
        assertEquals(Integer.valueOf(objectId), ((constatering) constateringen.get(bevindingId)).getObject_id());
        assertFalse(logs.AllForObject(objectId).isEmpty());
        assertFalse(fotos.getFotosForBeheerobject(bevindingId, fototypes.CONSTATERING, 0).isEmpty());
    }

    @Test
    public void logboekenKomenOpDeAchtergrondBinnen() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "SPELEN");
        SyncActivity sync = synchroniseren(main);
        achtergrondKlaar();
        logboekrepository logboeken = new logboekrepository(app(), settings());
        assertEquals("Ketting versleten", ((logboek) logboeken.get(1001)).getOmschrijving());

        // changed on the server; back on the main screen the background sync brings it
        DataService.wijzig("Logboeken", 1001, "Omschrijving", "Ketting vervangen");
        // Leaving the sync screen and reopening MainActivity is what starts the background logbook
        // sync here.
        sync.onBackPressed();
        open(sync.getIntent(), MainActivity.class);
        // Polling ends once the changed text arrives locally; if it never does, wachtOp fails the
        // test.
        wachtOp(() -> "Ketting vervangen".equals(((logboek) logboeken.get(1001)).getOmschrijving()));
    }

    @Test
    public void liveUpdatesSturenInspectielogEnInspectieMeteen() {
        MainActivity main = gesynchroniseerd();
        achtergrondKlaar();
        // With live updates on, finishing an inspection sends its log at once instead of waiting
        // for a sync.
        settings().set_liveUpdates(true);
        Intent intent = new intentManager().startSimpelInspection(navigationDirection.forward, main, 1, 101,
                inspectietypes.CONTROLE, 0, 1, false, 0);
        SimpleInspectionActivity inspectie = open(intent, SimpleInspectionActivity.class);
        inspectie.findViewById(R.id.btnA).performClick();
        // The row count before finishing is also the index at which the new row will be appended,
        // as read below.
        int logs = DataService.rijen("Inspectielogs").size();
        inspectie.findViewById(R.id.btnInspectieGereed).performClick();
        // the inspection log is on the server at once, without a sync
        assertEquals(logs + 1, DataService.rijen("Inspectielogs").size());
        assertEquals(101, DataService.rijen("Inspectielogs").get(logs).get("BaseObjectId"));

        // as after a pool measurement: the inspections go in the background
        settings().startSyncInspecties();
        wachtOp(() -> DataService.rijen("Inspecties").stream().anyMatch(r -> Integer.valueOf(101).equals(r.get("Object_Id"))));
    }

    @Test
    public void opDeServerVerwijderdeOfVerplaatsteObjectenVerdwijnenBijDeVolgendeSync() {
        MainActivity main = gesynchroniseerd();
        achtergrondKlaar();
        beheerobjectrepository objecten = new beheerobjectrepository(app(), settings());
        assertNotNull(objecten.get(104));
        DataService.verwijder("Objecten", 104);
        // Object 102 is moved to location 2 on the server, which must show up locally as its
        // playground id.
        DataService.wijzig("Objecten", 102, "Locatie_Id", 2);

        synchroniseren(main);
        assertNull(objecten.get(104));
        assertEquals(Integer.valueOf(2), ((beheerobject) objecten.get(102)).getSpeelplek_id());
        // Simpleobjectlist being requested ties the removal of object 104 to that list call.
        assertTrue(DataService.verzoeken().stream().anyMatch(v -> v.startsWith("GET /dataservice.svc/Simpleobjectlist")));
    }

    /** Waits until the logbook sync the app started in the background is done. */
    private static void achtergrondKlaar() {
        // Polls until settings no longer report a sync running in the background.
        wachtOp(() -> !settings().getIsSyncingInBackground());
    }

    /**
     * Returns the first row in set whose column equals waarde, found by a linear scan, and throws
     * AssertionError when none matches. The match uses equals, so the types must agree: an int
     * argument boxes to Integer and will not match a Long 5 held in the row.
     */
    private static Map<String, Object> serverRij(String set, String eigenschap, Object waarde) {
        for (Map<String, Object> r : DataService.rijen(set)) {
            if (waarde.equals(r.get(eigenschap))) {
                return r;
            }
        }
        throw new AssertionError("no " + set + " row with " + eigenschap + " = " + waarde);
    }
}
