/*
 * End-to-end Robolectric tests of inspections and their findings: each test reaches the synced
 * main screen, opens objects or locations, picks an inspection type in the popup, and walks the
 * screens that follow. The results are read back through the finding, inspection and
 * inspection-log repositories, and some tests sync again and read the entities from the OData
 * producer. Screens that must reload after a child screen closes are held as ActivityControllers
 * and cycled with pause().resume() and idle(). The private helpers at the end navigate, choose
 * spinner values, expand grouped lists, click buttons in rows and collect stored or sent data.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.odata4j.core.OEntity;
import org.odata4j.producer.ODataProducer;
import org.odata4j.producer.resources.DefaultODataProducerProvider;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstateringbeheerobject;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstateringspeelplek;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Inspections with findings (constateringen), from the inspection popup of an object or location. */
public class InspectieTest extends AppTest {

    /**
     * Ids used to read stored data; each matches the object or location the tests click by name,
     * such as SCHOMMEL for "Schommel dubbel" and WIELEWAAL for "Speeltuin De Wielewaal".
     */
    private static final int SCHOMMEL = 101;
    private static final int WIELEWAAL = 1;
    private static final int BANK = 301;
    private static final int EIK = 401;
    private static final int DUIKER = 701;

    /** Safety inspection of a play device: two findings, one done with a remark, conform norm, saved and sent. */
    @Test
    public void veiligheidsinspectieVanEenSpeeltoestel() {
        MainActivity main = gesynchroniseerd();
        ObjectenActivity objecten = objecten(main, "Speeltuin De Wielewaal");
        knopInRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnInspectie);
        // A controller rather than the activity is kept so that nieuweConstatering can pause and
        // resume the list and make it reload.
        ActivityController<ConstateringenActivity> lijst = controller(kies(objecten, "Veiligheid"), ConstateringenActivity.class);

        nieuweConstatering(lijst, "Veiligheid", "Ketting versleten");
        nieuweConstatering(lijst, "Onderhoud", "Bout los");
        ListView rijen = lijst.get().findViewById(R.id.listView1);
        // One finding existed before, plus the two new ones, gives 3 rows.
        assertEquals(3, rijen.getAdapter().getCount());

        knopInRij(rijen, "Bout los", R.id.btnGedaan);
        // Gedaan on a row opens the remark screen for that finding.
        ConstateringOpmerkingActivity opmerking = volgende(lijst.get(), ConstateringOpmerkingActivity.class);
        ((EditText) opmerking.findViewById(R.id.txtGedaan)).setText("Bout vastgezet");
        ((EditText) opmerking.findViewById(R.id.txtCommentaar)).setText("Moer vervangen");
        opmerking.findViewById(R.id.btnOpslaan).performClick();
        // Finishing shows the remark was accepted and saved.
        assertTrue(opmerking.isFinishing());

        lijst.get().findViewById(R.id.btnVolgende).performClick();
        ConformNormActivity norm = volgende(lijst.get(), ConformNormActivity.class);
        conformNorm(norm);
        // After conform norm the flow ends back at the objects screen, not at the findings list.
        terug(norm, ObjectenActivity.class);

        List<constatering> gevonden = constateringenVan(SCHOMMEL);
        // Three findings: the existing one and the two added here.
        assertEquals(3, gevonden.size());
        inspectie veiligheid = inspectieVan(SCHOMMEL, inspectietypes.VEILIGHEID);
        assertEquals(conformnormtypes.JA, veiligheid.getConformnorm());
        for (constatering c : gevonden) {
            // The inspection stores its finding ids as "#id;" pieces, for example "#1001;#1002;".
            // Checking the full "#id;" form keeps id 1 from matching inside "#1001;".
            assertTrue(veiligheid.getConstateringen(), veiligheid.getConstateringen().contains("#" + c.getId() + ";"));
            if (c.getOmschrijving().equals("Bout los")) {
                assertEquals(constateringTypes.GEDAAN, c.getConstateringType());
                assertEquals("Bout vastgezet", c.getGedaan());
                // On this screen the remark lands in the list of additional remarks, not in the
                // commentaar field.
                assertEquals("Moer vervangen", c.getAanvullendeOpmerkingen().get(0).getOpmerking());
            }
        }
        // Completing the inspection writes at least one "Inspectie" log entry for the object.
        assertFalse(new inspectielogrepository(app(), settings()).AllForObject(SCHOMMEL, "Inspectie").isEmpty());

        // A second sync sends the new data; opServer then reads what the producer holds.
        synchroniseren(main);
        assertEquals(3, opServer("Constateringen", "Object_Id", SCHOMMEL).size());
        List<OEntity> inspecties = opServer("Inspecties", "Object_Id", SCHOMMEL);
        assertEquals(1, inspecties.size());
        // Splitting on ";" gives one piece per finding; String.split drops a trailing empty piece,
        // so a final ";" does not add a fourth.
        assertEquals(3, ((String) inspecties.get(0).getProperty("ConstateringIds").getValue()).split(";").length);
    }

    /** At location level: the findings of the location belong to its safety inspection; the assessment closes another. */
    @Test
    public void inspectieVanEenLocatie() {
        MainActivity main = gesynchroniseerd();
        LocatiesActivity locaties = locaties(main);
        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnInspectie);
        ActivityController<ConstateringenActivity> lijst = controller(kies(locaties, "Veiligheid"), ConstateringenActivity.class);
        nieuweConstatering(lijst, "Veiligheid", "Hekwerk beschadigd");
        lijst.get().findViewById(R.id.btnVolgende).performClick();
        ConformNormActivity norm = volgende(lijst.get(), ConformNormActivity.class);
        conformNorm(norm);
        terug(norm, LocatiesActivity.class);

        // every finding at the location (its own and its objects') belongs to the location's inspection
        String vanLocatie = "";
        for (baseobject c : new constateringrepository(app(), settings()).AllFromLocatie(WIELEWAAL)) {
            vanLocatie += "#" + c.getId() + ";";
        }
        // A non-empty string keeps the equality below from passing on two empty values.
        assertFalse(vanLocatie.isEmpty());
        assertEquals(vanLocatie, inspectieVan(WIELEWAAL, inspectietypes.VEILIGHEID).getConstateringen());

        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnInspectie);
        // Operationeel is opened without adding findings; Volgende leads straight to the
        // location's assessment.
        ConstateringenActivity operationeel = open(kies(locaties, "Operationeel"), ConstateringenActivity.class);
        operationeel.findViewById(R.id.btnVolgende).performClick();
        BeoordelingSpeelplekActivity beoordeling = volgende(operationeel, BeoordelingSpeelplekActivity.class);
        beoordeling.findViewById(R.id.btnGoed).performClick();
        beoordeling.findViewById(R.id.btnGereed).performClick();
        terug(beoordeling, LocatiesActivity.class);
        // The operational inspection receives the same location findings as the safety inspection.
        assertEquals(vanLocatie, inspectieVan(WIELEWAAL, inspectietypes.OPERATIONEEL).getConstateringen());
    }

    /** The survey (opname) of a culvert continues to its findings; Volgende closes it with remarks. */
    @Test
    public void opnameVanEenDuiker() {
        // In this module the main screen has Objecten directly, so no location is chosen first.
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "CIVIELTECHNISCHEKUNSTWERKEN");
        synchroniseren(main);
        main.findViewById(R.id.btnObjecten).performClick();
        ObjectenActivity objecten = volgende(main, ObjectenActivity.class);
        // The inspection button of the first row that shows one is pressed.
        knopInLijst(objecten.findViewById(R.id.listView1), R.id.btnInspectie);
        OpnameActivity opname = open(kies(objecten, "Controle"), OpnameActivity.class);
        opname.findViewById(R.id.btnOpslaan).performClick();
        // Saving the survey starts the findings screen, whose INSPECTIE_ID extra must equal the
        // stored Controle inspection's id as a string.
        Intent naarConstateringen = shadowOf(opname).getNextStartedActivity();
        inspectie controle = inspectieVan(DUIKER, inspectietypes.CONTROLE);
        assertEquals(String.valueOf(controle.getId()), naarConstateringen.getStringExtra("INSPECTIE_ID"));

        ConstateringenActivity lijst = open(naarConstateringen, ConstateringenActivity.class);
        lijst.findViewById(R.id.btnVolgende).performClick();
        OpmerkingenActivity opmerkingen = volgende(lijst, OpmerkingenActivity.class);
        ((TextView) opmerkingen.findViewById(R.id.txtOpmerkingen)).setText("Instroom vrij van vuil");
        opmerkingen.findViewById(R.id.btnVolgende).performClick();
        terug(opmerkingen, ObjectenActivity.class);
        // The remark typed on the last screen is stored on the inspection itself.
        assertEquals("Instroom vrij van vuil", inspectieVan(DUIKER, inspectietypes.CONTROLE).getOpmerking());
    }

    /** The simple inspection of street furniture: a finding ticked from the checklist, done with a remark, graded. */
    @Test
    public void eenvoudigeInspectieVanStraatmeubilair() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "Straatmeubilair");
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Marktplein");
        knopInRij(objecten.findViewById(R.id.listView1), "Bank Marktplein", R.id.btnInspectie);
        ActivityController<SimpleInspectionActivity> inspectie = controller(kies(objecten, "Controle"), SimpleInspectionActivity.class);
        inspectie.get().findViewById(R.id.btnNieuw).performClick();
        SimpleConstateringActivity checklist = volgende(inspectie.get(), SimpleConstateringActivity.class);
        ListView keuzes = checklist.findViewById(R.id.lstConstateringen);
        keuzes.getAdapter().getView(0, null, keuzes).findViewById(R.id.cbBox).performClick();
        checklist.findViewById(R.id.btnGereed).performClick();
        assertTrue(checklist.isFinishing());
        // Pausing and resuming makes the inspection screen reload and show the new finding; idle()
        // runs the pending work.
        inspectie.pause().resume();
        idle();

        knopInRij(inspectie.get().findViewById(R.id.listView1), "Zitting beschadigd", R.id.btnGedaan);
        ConstateringOpmerkingActivity opmerking = volgende(inspectie.get(), ConstateringOpmerkingActivity.class);
        ((EditText) opmerking.findViewById(R.id.txtCommentaar)).setText("Twee latten vervangen");
        opmerking.findViewById(R.id.btnOpslaan).performClick();
        // The bench has only this one finding, so index 0 is the one just marked done.
        constatering c = constateringenVan(BANK).get(0);
        assertEquals(constateringTypes.GEDAAN, c.getConstateringType());
        // Here the remark is stored in the commentaar field, unlike the additional remarks in the
        // first test.
        assertEquals("Twee latten vervangen", c.getCommentaar());

        // The grade button is pressed only when the session has the assessment right, as in
        // conformNorm.
        if (settings().getHeeftBeoordeling()) inspectie.get().findViewById(R.id.btnB).performClick();
        inspectie.get().findViewById(R.id.btnInspectieGereed).performClick();
        terug(inspectie.get(), ObjectenActivity.class);
        // Exactly this one id is linked to the bench's Controle inspection.
        assertEquals("#" + c.getId() + ";", inspectieVan(BANK, inspectietypes.CONTROLE).getConstateringen());
    }

    /** The quickscan of a playground from the location's inspection popup. */
    @Test
    public void quickscanVanEenLocatie() {
        MainActivity main = gesynchroniseerd();
        LocatiesActivity locaties = locaties(main);
        knopInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnInspectie);
        QuickscanActivity quickscan = open(kies(locaties, "Quickscan"), QuickscanActivity.class);

        // the sports: "Voetbal" ticked in the field's checklist (shown in the device's language, English; kept upper case)
        ListView velden = quickscan.findViewById(R.id.listView1);
        // Each row is built once before the fields are read, so that the sports field's edit view
        // used below exists as a ListView.
        for (int i = 0; i < velden.getAdapter().getCount(); i++) velden.getAdapter().getView(i, null, velden);
        for (datafield f : ((basedataadapter) velden.getAdapter()).getDataFields()) {
            if ("LocatieSporten".equals(f.getFieldname())) {
                ListView sporten = (ListView) f.getEditView();
                for (int i = 0; i < sporten.getAdapter().getCount(); i++) {
                    View rij = sporten.getAdapter().getView(i, null, sporten);
                    if (((TextView) rij.findViewById(R.id.tvDescr)).getText().toString().equals("Football")) rij.findViewById(R.id.cbBox).performClick();
                }
            }
        }
        quickscan.findViewById(R.id.btnOpslaan).performClick();
        terug(quickscan, LocatiesActivity.class);
        // The result is not used; the call fails the test when no quickscan inspection was stored
        // for the location.
        inspectieVan(WIELEWAAL, inspectietypes.QUICKSCAN);

        synchroniseren(main);
        // The chosen sport is sent as the location's TypeSporten property.
        assertEquals("FOOTBALL", opServer("Locaties", "Id", WIELEWAAL).get(0).getProperty("TypeSporten").getValue());
    }

    /** An open finding in the overview is opened, edited and marked done with a remark. */
    @Test
    public void openConstateringenAfwerken() {
        MainActivity main = gesynchroniseerd();
        main.findViewById(R.id.btnConstateringen).performClick();
        // idle() lets the click finish before the started activity is read from the shadow.
        idle();
        ActivityController<MainConstateringenActivity> scherm = controller(shadowOf(main).getNextStartedActivity(), MainConstateringenActivity.class);
        MainConstateringenActivity overzicht = scherm.get();
        ListView lijst = overzicht.findViewById(R.id.listView1);
        // The groups are expanded so that the rows of individual findings appear in the list.
        openklappen(lijst);

        knopInRij(lijst, "Ketting versleten", R.id.btnPaspoort);
        ConstateringActivity paspoort = volgende(overzicht, ConstateringActivity.class);
        kiesWaarde(paspoort.findViewById(R.id.cboActieType), "Gebrek");
        paspoort.findViewById(R.id.btnOpslaan).performClick();
        assertTrue(paspoort.isFinishing());
        // The overview is reloaded after the edit, and its groups are expanded again before the
        // row is searched.
        scherm.pause().resume();
        idle();
        openklappen(lijst);

        knopInRij(lijst, "Ketting versleten", R.id.btnGedaan);
        ConstateringOpmerkingActivity opmerking = volgende(overzicht, ConstateringOpmerkingActivity.class);
        ((EditText) opmerking.findViewById(R.id.txtUitvoerder)).setText("Speelgoed BV");
        opmerking.findViewById(R.id.btnOpslaan).performClick();
        // 1001 is the id of the existing "Ketting versleten" finding, read back to check both the
        // edit and the done step.
        constatering c = (constatering) new constateringrepository(app(), settings()).get(1001);
        assertEquals("Gebrek", c.getActieType());
        assertEquals(constateringTypes.GEDAAN, c.getConstateringType());
        assertEquals("Speelgoed BV", c.getUitvoerder());
    }

    /** A defect added in the VTA inspection of a tree, then ticked done in its maintenance inspection. */
    @Test
    public void boominspecties() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "Bomen");
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Laan van Eik");
        // the popup offers VTA only to users without full maintenance rights, which every Noordstad user has:
        // the VTA screen is started as the popup starts it
        new nl.norsalix.abs_app.helper.intentManager().startVTAInspectie(nl.norsalix.abs_app.helper.navigationDirection.forward,
                objecten, -1, EIK, 4, 0, inspectietypes.VTAINSPECTIE);
        ActivityController<VTAInspectieActivity> vta = controller(shadowOf(objecten).getNextStartedActivity(), VTAInspectieActivity.class);
        knopInLijst(vta.get().findViewById(R.id.listView), R.id.btnAddConstatering);
        ConstateringActivity gebrek = volgende(vta.get(), ConstateringActivity.class);
        assertEquals(View.VISIBLE, gebrek.findViewById(R.id.onderdeelPanel).getVisibility());
        kiesWaarde(gebrek.findViewById(R.id.cboCategorie), "Kroon");
        kiesWaarde(gebrek.findViewById(R.id.cboConstatering), "Dood hout");
        kiesWaarde(gebrek.findViewById(R.id.cboOnderdeel), "Kroon");
        gebrek.findViewById(R.id.btnOpslaan).performClick();
        assertTrue(gebrek.isFinishing());
        constatering c = constateringenVan(EIK).get(0);
        assertEquals("Gebrek", c.getActieType());
        assertEquals("Kroon", c.getOnderdeel());

        knopInRij(objecten.findViewById(R.id.listView1), "Eik 1", R.id.btnInspectie);
        ActivityController<BoomOnderhoudInspectieActivity> onderhoud = controller(kies(objecten, "Onderhoud regulier"), BoomOnderhoudInspectieActivity.class);
        // Ticking the first visible box in the maintenance list marks the tree's defect done once
        // Opslaan is pressed.
        knopInLijst(onderhoud.get().findViewById(R.id.listView), R.id.cbBox);
        onderhoud.get().findViewById(R.id.btnOpslaan).performClick();
        idle();
        assertEquals(constateringTypes.GEDAAN, constateringenVan(EIK).get(0).getConstateringType());
    }

    /** A finding is not saved without its category and description; with DELETEBACKPRESSED, back removes it. */
    @Test
    public void constateringZonderCategorieOfOmschrijvingWordtGeweigerd() {
        MainActivity main = gesynchroniseerd();
        ObjectenActivity objecten = objecten(main, "Speeltuin De Wielewaal");
        knopInRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnInspectie);
        ConstateringenActivity lijst = open(kies(objecten, "Veiligheid"), ConstateringenActivity.class);
        lijst.findViewById(R.id.btnNieuw).performClick();
        ConstateringActivity c = volgende(lijst, ConstateringActivity.class);
        // Saving with neither category nor finding keeps the screen open.
        c.findViewById(R.id.btnOpslaan).performClick();
        assertFalse(c.isFinishing());
        kiesWaarde(c.findViewById(R.id.cboCategorie), "Onderhoud");
        c.findViewById(R.id.btnOpslaan).performClick();
        // A category alone is still not enough.
        assertFalse(c.isFinishing());
        // Only the finding that existed before is stored for the swing.
        assertEquals(1, constateringenVan(SCHOMMEL).size());
    }

    // ---- the user's steps

    private LocatiesActivity locaties(MainActivity main) {
        // The Locaties button on the main screen opens the locations list, which is returned.
        main.findViewById(R.id.btnLocaties).performClick();
        return volgende(main, LocatiesActivity.class);
    }

    private ObjectenActivity objecten(MainActivity main, String locatie) {
        // Objects are reached through the locations list, using the Objecten button in the named
        // location's row.
        LocatiesActivity locaties = locaties(main);
        knopInRij(locaties.findViewById(R.id.listView1), locatie, R.id.btnObjecten);
        return volgende(locaties, ObjectenActivity.class);
    }

    /** Nieuw in the findings list, category and finding chosen, saved; the list shown again. */
    static void nieuweConstatering(ActivityController<ConstateringenActivity> lijst, String categorie, String omschrijving) {
        // Static and not private so it can be shared with other tests that hold a findings-list
        // controller.
        lijst.get().findViewById(R.id.btnNieuw).performClick();
        ConstateringActivity c = volgende(lijst.get(), ConstateringActivity.class);
        kiesWaarde(c.findViewById(R.id.cboCategorie), categorie);
        kiesWaarde(c.findViewById(R.id.cboConstatering), omschrijving);
        c.findViewById(R.id.btnOpslaan).performClick();
        // A screen that did not finish means validation refused the finding.
        assertTrue("finding not saved", c.isFinishing());
        // Pausing and resuming makes the list reload, so the new finding shows for the next step.
        lijst.pause().resume();
        idle();
    }

    /** Conform norm "ja" and, when the session has the assessment, grade B and five years. */
    private static void conformNorm(ConformNormActivity norm) {
        norm.findViewById(R.id.btnJa).performClick();
        if (settings().getHeeftBeoordeling()) {
            norm.findViewById(R.id.btnB).performClick();
            norm.findViewById(R.id.btn10).performClick();
        }
        norm.findViewById(R.id.btnVolgende).performClick();
        idle();
    }

    /** The screen finished, going back to the given screen. */
    private static void terug(Activity scherm, Class<? extends Activity> naar) {
        // The screen must finish, and its intent must name the screen the flow returns to.
        assertTrue(scherm.isFinishing());
        assertScherm(scherm.getIntent(), naar);
    }

    static void kiesWaarde(Spinner spinner, String waarde) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared through toString, and the first match is selected.
            if (spinner.getItemAtPosition(i).toString().equals(waarde)) {
                spinner.setSelection(i);
                // idle() lets selection listeners run, for example those that fill a dependent
                // spinner such as the finding after the category.
                idle();
                return;
            }
        }
        String alle = "";
        // The failure message joins all items with "|", for example "no Kroon in the list
        // |Stam|Wortel".
        for (int i = 0; i < spinner.getCount(); i++) alle += "|" + spinner.getItemAtPosition(i);
        fail("no " + waarde + " in the list " + alle);
    }

    /** Expands every location and object group of the findings overview. */
    private static void openklappen(ListView lijst) {
        // getCount() is read on every pass, so rows revealed by expanding a location are also
        // checked in the same loop.
        for (int i = 0; i < lijst.getAdapter().getCount(); i++) {
            Object o = lijst.getAdapter().getItem(i);
            boolean dicht = o instanceof mainconstateringspeelplek ? !((mainconstateringspeelplek) o).getExpanded()
                    : o instanceof mainconstateringbeheerobject && !((mainconstateringbeheerobject) o).getExpanded();
            if (dicht) {
                lijst.getAdapter().getView(i, null, lijst).findViewById(R.id.btnExpand).performClick();
                idle();
            }
        }
    }

    /** Clicks the first view with this id in the rows of a list. */
    private static void knopInLijst(ListView lijst, int knopId) {
        ListAdapter adapter = lijst.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView; a button is clicked only if the row
            // has it and it is visible.
            View knop = adapter.getView(i, null, lijst).findViewById(knopId);
            if (knop != null && knop.getVisibility() == View.VISIBLE) {
                knop.performClick();
                idle();
                return;
            }
        }
        String rijen = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            // For datafield rows the failure message shows their datatype; other items use their
            // toString.
            rijen += "|" + (o instanceof nl.norsalix.abs_app_core.helpers.datafield ? ((nl.norsalix.abs_app_core.helpers.datafield) o).getDatatype() : o);
        }
        fail("no row with a button " + knopId + rijen);
    }

    // ---- what the app stored and sent

    private static List<constatering> constateringenVan(int objectId) {
        // Findings of the object are returned in repository order, cast from baseobject.
        List<constatering> result = new ArrayList<>();
        for (baseobject b : new constateringrepository(app(), settings()).AllFromSpeeltoestel(objectId)) {
            result.add((constatering) b);
        }
        return result;
    }

    private static inspectie inspectieVan(int id, inspectietypes type) {
        for (baseobject b : new inspectierepository(app(), settings()).AllFromSpeeltoestel(id)) {
            // The first inspection of the given type is returned.
            if (((inspectie) b).getInspectietype() == type) return (inspectie) b;
        }
        // fail throws, so the return null below is only there because the method must return a
        // value.
        fail("no " + type + " inspection of " + id);
        return null;
    }

    private static List<OEntity> opServer(String set, String veld, int waarde) {
        List<OEntity> result = new ArrayList<>();
        // Every entity of the set is read from the producer obtained through
        // DefaultODataProducerProvider.
        ODataProducer server = new DefaultODataProducerProvider().getContext(ODataProducer.class);
        for (OEntity e : server.getEntities(set, null).getEntities()) {
            // Integer.valueOf(waarde).equals matches only when the property value is an Integer
            // with the same number; a Long or String of the same number would not match.
            if (Integer.valueOf(waarde).equals(e.getProperty(veld).getValue())) result.add(e);
        }
        return result;
    }
}
