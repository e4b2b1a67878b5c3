/*
 * Drives the measurement screen for three kinds of inspection, a well reading, a bin emptying with
 * its checklist and a camera check, and checks the measurements, checklist items and findings
 * stored locally. Each test first ticks every object type of its module through alleTypen, syncs,
 * then opens an object's inspection menu and picks a kind. metingen reads all stored measurements
 * back, so the assertions see the server's reading next to the new ones.
 */
package nl.norsalix.abs_app;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.controllers.gebruikerobjectencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.domain.meting.meting;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.meting.metingRepository;

import static nl.norsalix.abs_app.ObjectlijstTest.objecten;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Measurements (MetingItemActivity) and pool measurements (ZwembadMetingItemActivity). */
public class MetingTest extends AppTest {

    /** A groundwater-well reading (value + unit) and a waste-bin emptying (fill %), saved as measurements. */
    @Test
    public void peilbuisEnLediging() {
        // All object types are ticked before the sync, so the objects of every type are on the
        // device.
        MainActivity main = alleTypen(aanmelden("JAN", "welkom01", "Noordstad", "Straatmeubilair"));
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Marktplein");

        knopInRij(objecten.findViewById(R.id.listView1), "Peilbuis Markt", R.id.btnInspectie);
        MetingItemActivity peilbuis = open(kies(objecten, "Meting"), MetingItemActivity.class);
        ((EditText) peilbuis.findViewById(R.id.txtWaarde)).setText("1,40");
        ((EditText) peilbuis.findViewById(R.id.txtEenheid)).setText("m");
        peilbuis.findViewById(R.id.btnOpslaan).performClick();
        // Saving the reading closes the screen.
        assertEquals(true, peilbuis.isFinishing());

        knopInRij(objecten.findViewById(R.id.listView1), "Afvalbak Markt", R.id.btnInspectie);
        MetingItemActivity afvalbak = open(kies(objecten, "Lediging"), MetingItemActivity.class);
        // no % chosen: nothing is saved
        afvalbak.findViewById(R.id.btnOpslaanMeting).performClick();
        // Without a fill percentage the screen stays open and nothing is stored.
        assertFalse(afvalbak.isFinishing());
        // litter around the bin ("Ja") opens a finding
        ERPTest.kiesWaarde(((ListView) afvalbak.findViewById(R.id.lstChecklist)).getChildAt(0), "Ja");
        afvalbak.findViewById(R.id.btn75).performClick();
        afvalbak.findViewById(R.id.btnOpslaanMeting).performClick();
        // The finding is looked up by its text and the bin's object id, 302.
        constatering zwerfvuil = new constateringrepository(app(), settings()).getConstatering("Zwerfvuil rond de bak", 302);
        assertEquals(constateringTypes.OPEN, zwerfvuil.getConstateringType());

        List<String> metingen = new ArrayList<>();
        for (meting m : metingen()) metingen.add(m.getObject_id() + ":" + m.getWaarde() + m.getEenheid());
        // the reading from the server and the two new ones
        assertEquals(java.util.Set.of("304:1.25m", "304:1,40m", "302:75%"), new java.util.HashSet<>(metingen));

        // the next emptying answers "Nee": the finding is done
        knopInRij(objecten.findViewById(R.id.listView1), "Afvalbak Markt", R.id.btnInspectie);
        afvalbak = open(kies(objecten, "Lediging"), MetingItemActivity.class);
        // "Nee" on the next emptying marks the existing finding done instead of adding one.
        ERPTest.kiesWaarde(((ListView) afvalbak.findViewById(R.id.lstChecklist)).getChildAt(0), "Nee");
        afvalbak.findViewById(R.id.btn25).performClick();
        afvalbak.findViewById(R.id.btnOpslaanMeting).performClick();
        // Read again by id, so the check sees the stored state.
        zwerfvuil = (constatering) new constateringrepository(app(), settings()).get(zwerfvuil.getId());
        assertEquals(constateringTypes.GEDAAN, zwerfvuil.getConstateringType());
    }

    /** A camera's check and clean: its checklist saved under a measurement, and no finding. */
    @Test
    public void checkAndCleanCamera() {
        MainActivity main = alleTypen(aanmelden("KEES", "beheer04", "Noordstad", "FOTO/VIDEO"));
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Depot");
        knopInRij(objecten.findViewById(R.id.listView1), "Camera Sony FX6", R.id.btnInspectie);
        MetingItemActivity camera = open(kies(objecten, "Check and clean"), MetingItemActivity.class);
        assertEquals("Check and clean", ((TextView) camera.findViewById(R.id.titel)).getText().toString());
        ListView lijst = camera.findViewById(R.id.lstChecklist);
        ERPTest.kiesWaarde(lijst.getChildAt(0), "Ja");
        ((EditText) lijst.getChildAt(1).findViewById(R.id.txtWaarde)).setText("Lens gepoetst");
        camera.findViewById(R.id.btnOpslaanMeting).performClick();
        assertTrue(camera.isFinishing());

        // The camera is object 201; its measurement holds "0" as its value, with no percentage
        // chosen.
        meting m = metingen().stream().filter(x -> x.getObject_id() == 201).findFirst().get();
        assertEquals("0", m.getWaarde());
        List<String> waarden = new ArrayList<>();
        // The checklist answers are stored under the camera and the measurement's id.
        for (baseobject b : new checklistitemRepository(app(), settings()).AllFromObjectAndInspection(201, m.getId())) waarden.add(((checklistitem) b).getWaarde());
        assertEquals(java.util.Set.of("Ja", "Lens gepoetst"), new java.util.HashSet<>(waarden));
        // A "Ja" here opens no finding, unlike the bin's litter question.
        assertTrue(new constateringrepository(app(), settings()).AllFromSpeeltoestel(201).isEmpty());
    }

    /** All object types of the module chosen (GebruikerObjectActivity ticks by default only the rows it has drawn). */
    static MainActivity alleTypen(MainActivity main) {
        // Adds every module object type from the settings through the controller, and returns the
        // same main screen so the call can wrap aanmelden.
        gebruikerobjectencontroller keuze = new gebruikerobjectencontroller(app(), settings());
        for (moduleobject m : settings().getModuleObjecten()) keuze.AddItem(m);
        return main;
    }

    /**
     * Casts each stored record to a measurement, in the order the repository returns them.
     */
    static List<meting> metingen() {
        List<meting> result = new ArrayList<>();
        for (baseobject b : new metingRepository(app(), settings()).All()) result.add((meting) b);
        return result;
    }

    // ---- the user's steps

}
