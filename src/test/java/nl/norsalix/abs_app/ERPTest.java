/*
 * Tests ERP features on the trees of Laan van Eik, using the login and navigation helpers of
 * ObjectlijstTest. The first test fills in the natural control checklist and checks the one
 * finding and inspection log it stores. It also checks the map marker colours. The second test
 * starts the control screen directly, ticks a duty-of-care action, checks the stored tree and
 * checks the marker. The third test saves two map-setting flags and checks that they are kept
 * apart. The helpers at the end pick spinner values, tick a listed option, switch the map to a
 * layer and find a marker by title.
 */
package nl.norsalix.abs_app;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import nl.norsalix.abs_app.helper.MarkerItem;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.kaartHelper;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.instellingrepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Oak processionary caterpillar (ERP) monitoring and control on trees. */
public class ERPTest extends ObjectlijstTest {

    @Test
    public void natuurlijkeBestrijdingVanEenBoomOpDeKaart() {
        ObjectenActivity objecten = objecten(hoofdscherm("Bomen"), "Laan van Eik");
        knopInRij(objecten.findViewById(R.id.listView1), "Eik 1", R.id.btnInspectie);
        // The menu entry is spelled "EPR" here; kies picks it by this exact text.
        kies("EPR natuurlijke bestrijding");
        ERPChecklistActivity erp = volgende(objecten, ERPChecklistActivity.class);

        // the tree's checklist of this task, with the group headers on the first item of a group
        ListView lijst = erp.findViewById(R.id.lstChecklist);
        // Two checklist items, read with getChildAt, so both must be laid out as child views.
        assertEquals(2, lijst.getAdapter().getCount());
        View kroon = lijst.getChildAt(0);
        View kast = lijst.getChildAt(1);
        assertEquals("Nesten in de kroon", ((TextView) kroon.findViewById(R.id.lblTitel)).getText().toString());
        // The first item shows the main-group header. The second item hides it but shows its
        // subgroup, so both share one main group under different subgroups.
        assertEquals(View.VISIBLE, kroon.findViewById(R.id.lblHoofdgroep).getVisibility());
        assertEquals(View.GONE, kast.findViewById(R.id.lblHoofdgroep).getVisibility());
        assertEquals(View.VISIBLE, kast.findViewById(R.id.lblSubgroep).getVisibility());

        // "niet goed" for the nests in the crown, "goed" for the nest box
        kiesWaarde(kroon, app().getString(R.string.nietgoed));
        kiesWaarde(kast, app().getString(R.string.goed));
        erp.findViewById(R.id.btnOpslaan).performClick();
        assertTrue(isVoor(erp.getIntent(), ObjectenActivity.class));

        // Only the "niet goed" item becomes a finding. The "goed" item adds none, so the count is
        // 1 for tree 401.
        List<baseobject> bevindingen = new constateringrepository(app(), settings()).AllFromSpeeltoestel(401);
        assertEquals(1, bevindingen.size());
        assertEquals("Nesten in de kroon", ((constatering) bevindingen.get(0)).getOmschrijving());
        assertEquals(1, new inspectielogrepository(app(), settings()).AllForObject(401, "Natuurlijke bestrijding").size());

        // the map layer "ERP natuurlijke bestrijding" marks the tree by its inspection log
        kaartlaag(R.id.rbEPRNatuurlijkeBestrijding);
        // Eik 1, which now has a log entry, is green; Eik 2, which has none, is blue.
        assertEquals(R.drawable.ic_icoon___rond___groen, marker("Eik 1").getIcon());
        assertEquals(R.drawable.ic_icoon___rond___blauw, marker("Eik 2").getIcon());
    }

    /** On a Dutch device (the lookup lists show their Dutch text, which the ERP map reads). */
    @Test
    @Config(qualifiers = "nl-rNL")
    public void erpBestrijdingOpDeBoom() {
        ObjectenActivity objecten = objecten(hoofdscherm("Bomen"), "Laan van Eik");
        // Opens the ERP control screen for tree 401 directly through intentManager, without going
        // through the inspection menu.
        new intentManager().startERPBestrijding(navigationDirection.forward, objecten, 6, 401, objecttypes.BOOM.getId(), 0, inspectietypes.ERPBESTRIJDING);
        ERPBestrijdingActivity erp = volgende(objecten, ERPBestrijdingActivity.class);

        // actie zorgplicht: "Lint aangebracht"
        ListView velden = erp.findViewById(R.id.listView);
        // The second row (index 1) holds the duty-of-care options as a nested list.
        View zorgplicht = velden.getChildAt(1);
        ListView opties = zorgplicht.findViewById(R.id.lvMain);
        vink(opties, "Lint aangebracht");
        erp.findViewById(R.id.btnOpslaan).performClick();
        assertTrue(isVoor(erp.getIntent(), ObjectenActivity.class));

        boom eik = (boom) new boomrepository(app(), settings()).get(401);
        // The action is stored upper-cased and the tree is marked as modified.
        assertEquals("LINT AANGEBRACHT", eik.getActieZorgplicht());
        assertEquals(1, eik.getModified());

        // the ERP map layer shows the tape
        kaartlaag(R.id.rbEPRBomen);
        assertEquals(R.drawable.ic_icoon___rond___oranje, marker("Eik 1").getIcon());
    }

    /** The map settings keep "ERP monitoring niet actief" apart from "natuurlijke bestrijding niet actief". */
    @Test
    public void erpMonitoringNietActiefBewaard() {
        hoofdscherm("Bomen");
        // The two flags are set to opposite values, so a mix-up between their columns would fail
        // one of the asserts below.
        KaartSettingsActivity instellingen = open(new Intent(app(), KaartSettingsActivity.class), KaartSettingsActivity.class);
        ((CheckBox) instellingen.findViewById(R.id.chkERPmonitoringNietActief)).setChecked(false);
        ((CheckBox) instellingen.findViewById(R.id.chkERPnatuurlijkebestrijdingNietActief)).setChecked(true);
        instellingen.findViewById(R.id.btnOpslaan).performClick();

        instelling opgeslagen = (instelling) new instellingrepository(app(), settings()).get(settings().getInstelling().getId());
        assertFalse(opgeslagen.getkaart_erp_monitoring_nietactief());
        assertTrue(opgeslagen.getkaart_erp_natuurlijke_bestrijding_nietactief());
    }

    /**
     * Looks up the row's cboWaarde spinner and hands it to InspectieTest.kiesWaarde.
     */
    static void kiesWaarde(View rij, String waarde) {
        InspectieTest.kiesWaarde((Spinner) rij.findViewById(R.id.cboWaarde), waarde);
    }

    /**
     * Only rows laid out as child views are searched. The first row whose description equals the
     * text exactly gets its checkbox clicked, and the test fails if there is none.
     */
    private static void vink(ListView lijst, String tekst) {
        for (int i = 0; i < lijst.getChildCount(); i++) {
            View rij = lijst.getChildAt(i);
            if (((TextView) rij.findViewById(R.id.tvDescr)).getText().toString().equals(tekst)) {
                rij.findViewById(R.id.cbBox).performClick();
                return;
            }
        }
        fail("no option " + tekst);
    }

    /** The map settings screen: this layout chosen and saved. */
    private static void kaartlaag(int opmaak) {
        // Turns the Boom layer on, clicks the given display option and saves, so later marker
        // lookups use this layer.
        KaartSettingsActivity instellingen = open(new Intent(app(), KaartSettingsActivity.class), KaartSettingsActivity.class);
        laagAan(instellingen, "Boom");
        instellingen.findViewById(opmaak).performClick();
        instellingen.findViewById(R.id.btnOpslaan).performClick();
    }

    private static MarkerItem marker(String titel) {
        // as KaartActivity asks for them: latitudes, then longitudes
        for (MarkerItem m : new kaartHelper(app()).getMarkerItems(52.08, 52.10, 5.11, 5.14)) {
            // The first marker whose title contains the text is returned, so "Eik 1" would also
            // match a longer title that starts with it.
            if (m.getTitle().contains(titel)) return m;
        }
        throw new AssertionError("no marker " + titel);
    }
}
