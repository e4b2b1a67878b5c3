/*
 * Drives tree management through the app's screens under Robolectric, after logging in as JAN of
 * Noordstad in module Bomen and synchronising. The first test grants location access and sets a
 * GPS fix. It then adds a tree from the map, checks the address filled in from that fix and picks
 * a species. It follows the tree's screen on to a VTA inspection and checks the stored tree and
 * location. Last, it synchronises again and reads the row the stub data service received. The
 * second test deletes a tree from its location's object list and checks that the tree is only
 * flagged.
 */
package nl.norsalix.abs_app;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import nl.norsalix.abs_app_core.controllers.locatiecontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import stubs.dataservice.DataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28b: a new tree from the map's "+" in module BOMEN, its address from the GPS fix (revgeo). */
public class BoomTest extends AppTest {

    @Test
    public void nieuweBoomMetAdresVanDeGps() {
        // Location permissions are granted before anything starts, so the new location screen can
        // use the fix set on the next line.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        gpsFix(52.0901, 5.1201);

        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "Bomen");
        synchroniseren(main);
        main.findViewById(R.id.btnKaart).performClick();
        KaartActivity kaart = volgende(main, KaartActivity.class);
        kaart.findViewById(R.id.addButton).performClick();
        BoomLocatieActivity nieuw = volgende(kaart, BoomLocatieActivity.class);

        speelplek locatie = ReflectionHelpers.getField(nieuw, "_speelplek");
        wachtOp(() -> "Noordstad".equals(locatie.getGemeente()));
        assertEquals("Noordstad", locatie.getPlaats());
        assertEquals("Schoolstraat", locatie.getStraat());

        // the species, listed by name (the app upper-cases a catalogue type number): Zomereik
        ListView velden = nieuw.findViewById(R.id.listView1);
        for (int i = 0; i < velden.getAdapter().getCount(); i++) velden.getAdapter().getView(i, null, velden);
        for (datafield f : ((BoomLocatieActivity.locatiedataadapter) velden.getAdapter()).getDataFields()) {
            if ("Aanduiding".equals(f.getFieldname())) {
                Spinner soort = (Spinner) f.getEditView();
                // Two entries, with the species at position 1; the picker shows the upper-cased
                // name.
                assertEquals(2, soort.getCount());
                assertEquals("ZOMEREIK", soort.getItemAtPosition(1).toString());
                InspectieTest.kiesWaarde(soort, "ZOMEREIK");
            }
        }
        nieuw.findViewById(R.id.btnVorige).performClick();
        assertTrue(nieuw.isFinishing());

        // the tree location and the tree, and on to its VTA inspection
        ObjectActivity paspoort = volgende(nieuw, ObjectActivity.class);
        assertEquals(inspectietypes.VTAINSPECTIE.toString(), paspoort.getIntent().getStringExtra("INSPECTIE_TYPE"));
        // The object id travels as a string extra and is parsed to look the tree up through the
        // controller.
        int boomId = Integer.parseInt(paspoort.getIntent().getStringExtra("BEHEEROBJECT_ID"));
        boom b = (boom) new objectcontroller(app(), settings()).getBeheerObject(boomId, objecttypes.BOOM.getId());
        // The stored species is "Zomereik" in mixed case, although "ZOMEREIK" was picked in the
        // spinner.
        assertEquals("Zomereik", b.getBoomSoort());
        assertEquals("Schoolstraat", b.getStraat());
        assertEquals("52.0901", b.getLat());
        speelplek opgeslagen = new locatiecontroller(app(), settings()).getSpeelplek(b.getSpeelplek_id());
        // The saved location has type BOOMLOCATIE and takes the street as its name.
        assertEquals(objecttypes.BOOMLOCATIE.getId(), (int) opgeslagen.getTypeId());
        assertEquals("Schoolstraat", opgeslagen.getNaam());
        assertEquals("Noordstad", opgeslagen.getGemeente());

        // the VTA inspection: its required fields, Attentieboom; Volgende saves the tree and the inspection
        paspoort.findViewById(R.id.btnVorige).performClick();
        VTAInspectieActivity vta = volgende(paspoort, VTAInspectieActivity.class);
        ListView lijst = vta.findViewById(R.id.listView);
        for (int i = 0; i < lijst.getAdapter().getCount(); i++) {
            View rij = lijst.getAdapter().getView(i, null, lijst);
            View veld = ((datafield) lijst.getAdapter().getItem(i)).getEditView();
            if (veld instanceof Spinner && ((Spinner) veld).getCount() > 1) ((Spinner) veld).setSelection(1);
            if (veld instanceof ListView) ((ListView) veld).getAdapter().getView(0, null, (ListView) veld).findViewById(R.id.cbBox).performClick();
            if (rij.findViewById(R.id.btnAttentieboom) != null) rij.findViewById(R.id.btnAttentieboom).performClick();
            idle();
        }
        assertEquals(View.VISIBLE, vta.findViewById(R.id.btnOpslaan).getVisibility());
        vta.findViewById(R.id.btnOpslaan).performClick();
        idle();
        // The tree is read again, because b still holds the copy loaded before the inspection was
        // saved.
        b = (boom) new objectcontroller(app(), settings()).getBeheerObject(boomId, objecttypes.BOOM.getId());
        assertEquals(boomveiligheidsklasse.Attentieboom, b.getBoomveiligheidsklasse());

        synchroniseren(main);
        Map<String, Object> verstuurd = null;
        // Keeps the last sent Objecten row whose street is Schoolstraat. The assert message prints
        // that row, and Attentieboom must be sent as "2".
        for (Map<String, Object> rij : DataService.rijen("Objecten")) if ("Schoolstraat".equals(rij.get("Straat"))) verstuurd = rij;
        assertEquals(String.valueOf(verstuurd), "2", String.valueOf(verstuurd.get("BoomVeiligheidsklasse")));
    }

    /** A tree deleted from its location's objects stays active, only marked "Boom niet aanwezig". */
    @Test
    public void verwijderdeBoomBlijftActiefMaarNietAanwezig() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "Bomen");
        synchroniseren(main);
        ObjectenActivity objecten = ObjectlijstTest.objecten(main, "Laan van Eik");
        knopInRij(objecten.findViewById(R.id.listView1), "Eik 1", R.id.btnPrullenbak);
        ConfirmDeleteActivity vraag = volgende(objecten, ConfirmDeleteActivity.class);
        vraag.findViewById(R.id.btnJa).performClick();
        assertTrue(vraag.isFinishing());
        // Id 401 is the seeded "Eik 1" that was deleted above. It stays active and undeleted, and
        // only its map control field changes.
        boom eik = (boom) new boomrepository(app(), settings()).get(401);
        assertEquals(1, eik.getActief());
        assertEquals(0, eik.getDeleted());
        assertEquals("Boom niet aanwezig", eik.getControleBoompuntKaart());
    }
}
