/*
 * Robolectric tests that drive the photo screens through their real activities: taking, rejecting
 * and cancelling a camera photo, making a photo active in the viewer, and cleaning a toilet with
 * photos before and after its checklist. Each test reaches a screen by clicking a button and then
 * catching the activity started next. It checks the outcome in the local repositories and, after a
 * sync, in the rows DataService keeps per server table. Photos are always looked up by owner id
 * and photo type, with the third argument kept at 0. The scanning test changes DataService rows
 * before the main screen opens, so the toilet's barcode and an extra checklist row exist for that
 * test.
 */
package nl.norsalix.abs_app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import stubs.dataservice.DataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos of an object and of a finding, taken with the device's camera, viewed and sent at the next sync. */
public class FotoTest extends ObjectlijstTest {

    @Test
    public void fotoVanObjectEnConstateringNaarDeServer() throws Exception {
        MainActivity main = hoofdscherm("SPELEN");
        // The swing in this playground is object 101, the owner id that the repository queries
        // below read back.
        ObjectenActivity objecten = objecten(main, "Speeltuin De Wielewaal");
        ListView lijst = objecten.findViewById(R.id.listView1);

        // the camera button of the swing: the photo is taken, previewed and accepted
        knopInRij(lijst, "Schommel dubbel", R.id.btnFoto);
        PhotoActivity photo = volgende(objecten, PhotoActivity.class);
        foto(photo, true);
        assertTrue(photo.isFinishing());
        // Two photos for object 101: the one just taken and one that already existed, which the
        // viewer section calls the one from the server.
        List<foto> fotos = new fotorepository(app(), settings()).getFotosForBeheerobject(101, fototypes.OBJECT, 0);
        assertEquals(2, fotos.size());
        // The new photo is told apart by its file name: the first entry is taken if its name
        // starts with file:, otherwise the second.
        foto nieuw = fotos.get(0).getBestandsnaam().startsWith("file:") ? fotos.get(0) : fotos.get(1);
        // Turning the URI back into a File and requiring a length above 0 shows that image bytes
        // were written to disk, not just a row recorded.
        assertTrue(new File(java.net.URI.create(nieuw.getBestandsnaam())).length() > 0);

        // the photo viewer of the swing shows it, next to the one from the server
        knopInRij(lijst, "Schommel dubbel", R.id.foto);
        PhotoViewerActivity viewer = volgende(objecten, PhotoViewerActivity.class);
        LinearLayout galerij = viewer.findViewById(R.id.mygallery);
        assertEquals(2, galerij.getChildCount());
        // The gallery holds one LinearLayout per photo with the ImageView as its first child; the
        // new photo's index in the repository list is used as its gallery position, so this
        // depends on both showing photos in the same order.
        ImageView beeld = (ImageView) ((LinearLayout) galerij.getChildAt(fotos.indexOf(nieuw))).getChildAt(0);
        // The ImageView's tag is a foto, and comparing its file name proves the view picked is the
        // new photo.
        assertEquals(nieuw.getBestandsnaam(), ((foto) beeld.getTag()).getBestandsnaam());

        // Activeer only shows once the new photo is tapped; pressing it makes that photo the active one
        assertEquals(View.GONE, viewer.findViewById(R.id.btnActiveer).getVisibility());
        beeld.performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btnActiveer).getVisibility());
        viewer.findViewById(R.id.btnActiveer).performClick();
        // Afterwards exactly one photo of the swing has actief 1, the new one; every other photo,
        // the server's included, must be 0.
        for (foto f : new fotorepository(app(), settings()).getFotosForBeheerobject(101, fototypes.OBJECT, 0)) {
            assertEquals(f.getId().equals(nieuw.getId()) ? 1 : 0, f.getActief());
        }

        // a finding of the swing: its camera button in the findings of an inspection
        knopInRij(lijst, "Schommel dubbel", R.id.btnInspectie);
        // The inspection type is picked by its label in the menu that the inspection button opens.
        kies("Veiligheid");
        ConstateringenActivity constateringen = volgende(objecten, ConstateringenActivity.class);
        ListView bevindingen = constateringen.findViewById(R.id.listView1);
        // Every row is built through the adapter, and only the camera button tagged with finding
        // 1001 is clicked; every other row is skipped.
        for (int i = 0; i < bevindingen.getAdapter().getCount(); i++) {
            View knop = bevindingen.getAdapter().getView(i, null, bevindingen).findViewById(R.id.btnFoto);
            if (((constatering) knop.getTag()).getId() == 1001) knop.performClick();
        }
        foto(volgende(constateringen, PhotoActivity.class), true);
        // Finding 1001 also ends with two photos, so one existed before this capture.
        assertEquals(2, new fotorepository(app(), settings()).getFotosForBeheerobject(1001, fototypes.CONSTATERING, 0).size());

        // the next sync sends both photos
        synchroniseren(main);
        List<Map<String, Object>> verstuurd = new ArrayList<>();
        // The test counts rows with Id 1 to 3 as already on the server, so what remains is what
        // this sync added.
        for (Map<String, Object> rij : DataService.rijen("Fotos")) {
            if (((Number) rij.get("Id")).intValue() > 3) verstuurd.add(rij);
        }
        assertEquals(2, verstuurd.size());
        // The object photo is expected as the first new row and the finding photo as the second.
        assertEquals(101, verstuurd.get(0).get("Object_Id"));
        assertEquals(1001, verstuurd.get(1).get("Constatering_Id"));
        // The server's Naam is only the last path segment: for a local name ending in /abc.jpg,
        // lastIndexOf('/') + 1 leaves abc.jpg.
        assertEquals(nieuw.getBestandsnaam().substring(nieuw.getBestandsnaam().lastIndexOf('/') + 1), verstuurd.get(0).get("Naam"));
        // Data holds the image bytes themselves, so a non-empty array shows the file content was
        // sent, not just its name.
        assertTrue(((byte[]) verstuurd.get(0).get("Data")).length > 0);
    }

    @Test
    public void afgewezenOfAfgebrokenFotoSlaatNietsOp() throws Exception {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "SPELEN");
        // The photo screen is opened directly for OBJECT photos of object 101 of type
        // SPEELTOESTEL, the same owner the repository check below reads.
        new intentManager().startPhotoActivity(navigationDirection.forward, main, fototypes.OBJECT, 1, -1, 101, objecttypes.SPEELTOESTEL.getId(), 0, inspectietypes.UNKNOWN, -1, false, 0);
        PhotoActivity photo = volgende(main, PhotoActivity.class);

        // rejected in the preview: the file is removed and the camera asked again
        File afgewezen = foto(photo, false);
        assertFalse(afgewezen.exists());
        assertFalse(photo.isFinishing());

        // the camera cancelled: nothing saved, the screen closes
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(photo).receiveResult(camera.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(photo.isFinishing());
        // Neither the rejected nor the cancelled attempt may leave a photo row for object 101.
        assertTrue(new fotorepository(app(), settings()).getFotosForBeheerobject(101, fototypes.OBJECT, 0).isEmpty());

        // for a result (a toilet's photos before) a cancelled camera still returns the list, and without photos the toilet screen cannot go on
        new intentManager().startReiniging(navigationDirection.forward, main, -1, 305, objecttypes.TOILET.getId(), inspectietypes.REINIGINGREGULIER);
        FotoToiletActivity vooraf = volgende(main, FotoToiletActivity.class);
        photo = voorResultaat(vooraf, PhotoActivity.class);
        camera = shadowOf(photo).getNextStartedActivityForResult();
        shadowOf(photo).receiveResult(camera.intent, android.app.Activity.RESULT_CANCELED, null);
        // The extra FOTOS must be present and empty; if it were absent getStringArrayListExtra
        // would return null and this line would throw.
        assertTrue(shadowOf(photo).getResultIntent().getStringArrayListExtra("FOTOS").isEmpty());
        terug(vooraf, photo);
        // With the empty list handed back, the toilet screen keeps Volgende hidden, so the
        // cleaning cannot go on without a photo.
        assertEquals(View.GONE, vooraf.findViewById(R.id.btnVolgende).getVisibility());
    }

    /** Cleaning a toilet (reached on the map, as the module offers no lists to a cleaner): photos before, checklist, photos after. */
    @Test
    public void toiletReinigenMetFotosVoorafEnAchteraf() throws Exception {
        MainActivity main = hoofdscherm("Straatmeubilair");
        main.findViewById(R.id.btnKaart).performClick();
        // The map is built through a controller so it can be paused and resumed after the layer
        // settings change.
        ActivityController<KaartActivity> c = controller(shadowOf(main).getNextStartedActivity(), KaartActivity.class);
        KaartActivity kaart = c.get();
        // A one-element array is used because the lambda cannot assign a local variable;
        // getMapAsync fills it with the GoogleMap.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) kaart.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);

        // the toilets as a map layer, the second toilet (no barcode) tapped, its inspection popup
        kaart.findViewById(R.id.btnLayers).performClick();
        KaartSettingsActivity lagen = volgende(kaart, KaartSettingsActivity.class);
        laagAan(lagen, "Toilet");
        lagen.findViewById(R.id.btnOpslaan).performClick();
        // Pausing and resuming makes the map read the layer settings just saved, and the main
        // looper then runs two seconds so the markers can be added.
        c.pause().resume();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Marker toilet = null;
        // The last marker whose title contains the toilet's name is kept.
        for (Marker m : map[0].getMarkers()) {
            if (m.getTitle().contains("Urilift Kerkplein")) toilet = m;
        }
        map[0].performMarkerClick(toilet);
        kaart.findViewById(R.id.btnInspectie).performClick();
        kies("Reiniging regulier");

        // before: the camera at once, then on to the checklist
        FotoToiletActivity vooraf = volgende(kaart, FotoToiletActivity.class);
        PhotoActivity photo = voorResultaat(vooraf, PhotoActivity.class);
        foto(photo, true);
        terug(vooraf, photo);
        // One photo taken gives one gallery entry, and that one photo is enough for Volgende to
        // show.
        assertEquals(1, ((LinearLayout) vooraf.findViewById(R.id.mygallery)).getChildCount());
        assertEquals(View.VISIBLE, vooraf.findViewById(R.id.btnVolgende).getVisibility());
        vooraf.findViewById(R.id.btnVolgende).performClick();

        // the cleaning checklist saves the inspection and asks for the photos after
        ChecklistActivity checklist = volgende(vooraf, ChecklistActivity.class);
        // The checklist opens FotoToiletActivity again, now for the photos after, as a screen that
        // returns a result.
        FotoToiletActivity achteraf = voorResultaat(checklist, FotoToiletActivity.class);
        photo = voorResultaat(achteraf, PhotoActivity.class);
        foto(photo, true);
        terug(achteraf, photo);
        achteraf.findViewById(R.id.btnVolgende).performClick();
        // Handing the after-photos result back to the checklist finishes the checklist, which
        // closes the flow.
        terug(checklist, achteraf);
        assertTrue(checklist.isFinishing());

        List<baseobject> inspecties = new inspectierepository(app(), settings()).AllFromSpeeltoestel(305);
        // Exactly one inspection is stored for toilet 305, of type REINIGINGREGULIER.
        assertEquals(1, inspecties.size());
        inspectie reiniging = (inspectie) inspecties.get(0);
        assertEquals(inspectietypes.REINIGINGREGULIER, reiniging.getInspectietype());
        // Before and after photos are both stored as CHECKLIST photos under the inspection's id,
        // not under the toilet: 1 before + 1 after = 2.
        List<foto> fotos = new fotorepository(app(), settings()).getFotosForBeheerobject(reiniging.getId(), fototypes.CHECKLIST, 0);
        assertEquals(2, fotos.size());

        // the next sync sends the inspection and its photos
        synchroniseren(main);
        Map<String, Object> verstuurd = null;
        for (Map<String, Object> rij : DataService.rijen("Inspecties")) {
            // Integer.valueOf(305).equals compares by value and is false for rows with no
            // Object_Id; the last matching row is kept.
            if (Integer.valueOf(305).equals(rij.get("Object_Id"))) verstuurd = rij;
        }
        assertEquals("Reiniging regulier", verstuurd.get("Categorie"));
        int fotosVerstuurd = 0;
        for (Map<String, Object> rij : DataService.rijen("Fotos")) {
            // On the server the cleaning photos point to the inspection through Constatering_Id,
            // so rows whose Constatering_Id equals the sent inspection's Id are counted.
            if (verstuurd.get("Id").equals(rij.get("Constatering_Id"))) fotosVerstuurd++;
        }
        assertEquals(2, fotosVerstuurd);
    }

    /** On the OpenStreetMap map a toilet's barcode, scanned, opens its maintenance checklist; a remark there is kept. */
    @Test
    public void toiletScannenOpDeOsmKaart() {
        // Toilet 305 gets the barcode that the scan below returns, and a checklist row named
        // Opmerking is added for Type_Id 40, all before the main screen opens.
        DataService.wijzig("Objecten", 305, "BarcodeId", "UL-0002");
        DataService.voegToe("Checklists", Map.of("Id", 9, "Naam", "Opmerking", "EditorType", 1, "Type_Id", 40, "Volgorde", 3,
                "Objectgroep", 0, "Taak", "Controle", "Hoofdgroep", "Interieur", "Subgroep", "", "LookupData", ""));
        MainActivity main = hoofdscherm("Straatmeubilair");
        shadowOf(main).clickMenuItem(R.id.btnHelp);
        SupportActivity support = volgende(main, SupportActivity.class);
        // Choosing OpenStreetMap on the support screen makes the map button open OsmKaartActivity,
        // as the controller below expects.
        support.findViewById(R.id.ktOpenstreetMap).performClick();
        support.finish();
        main.findViewById(R.id.btnKaart).performClick();
        idle();
        ActivityController<OsmKaartActivity> c = controller(shadowOf(main).getNextStartedActivity(), OsmKaartActivity.class);
        OsmKaartActivity kaart = c.get();
        kaart.findViewById(R.id.btnLayers).performClick();
        KaartSettingsActivity lagen = volgende(kaart, KaartSettingsActivity.class);
        laagAan(lagen, "Toilet");
        lagen.findViewById(R.id.btnOpslaan).performClick();
        c.pause().resume();
        // A GPS fix is given and the test waits until the toilet's marker appears in folderOverlay
        // before scanning.
        gpsFix(52.0903, 5.1203);
        wachtOp(() -> kaart.folderOverlay.getItems().stream().anyMatch(m -> m.getTitle().contains("Urilift Kerkplein")));

        kaart.findViewById(R.id.scanButton).performClick();
        // A Barcode with only rawValue set is returned as the reader's result under
        // KEY_CAPTURED_BARCODE, as a scan would return it.
        Barcode code = new Barcode();
        code.rawValue = "UL-0002";
        Intent lezer = shadowOf(kaart).getNextStartedActivity();
        assertScherm(lezer, BarcodeReaderActivity.class);
        shadowOf(kaart).receiveResult(lezer, android.app.Activity.RESULT_OK, new Intent().putExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE, code));
        Intent checklist = shadowOf(kaart).getNextStartedActivity();
        assertScherm(checklist, ChecklistActivity.class);
        assertEquals(305, checklist.getIntExtra("BEHEEROBJECT_ID", 0));
        // The inspection type is compared by its toString, the form in which the intent carries
        // it.
        assertEquals(inspectietypes.CHECKLISTONDERHOUD.toString(), checklist.getStringExtra("INSPECTIE_TYPE"));

        // a remark typed in the checklist comes back whole when the screen is shown again
        ActivityController<ChecklistActivity> lijst = controller(checklist, ChecklistActivity.class);
        opmerking(lijst.get()).setText("Vloer nat, bord geplaatst");
        // recreate destroys and rebuilds the activity; the row is then looked up again in the new
        // instance, and it must still hold the typed text.
        lijst.recreate();
        idle();
        assertEquals("Vloer nat, bord geplaatst", opmerking(lijst.get()).getText().toString());
    }

    /** A toilet's cleaning checklist shown again (the screen recreated, e.g. the device turned) resumes its saved inspection. */
    @Test
    public void hervatteReinigingMaaktGeenTweedeInspectie() throws Exception {
        MainActivity main = hoofdscherm("Straatmeubilair");
        new intentManager().startReiniging(navigationDirection.forward, main, -1, 305, objecttypes.TOILET.getId(), inspectietypes.REINIGINGREGULIER);
        FotoToiletActivity vooraf = volgende(main, FotoToiletActivity.class);
        PhotoActivity photo = voorResultaat(vooraf, PhotoActivity.class);
        foto(photo, true);
        terug(vooraf, photo);
        vooraf.findViewById(R.id.btnVolgende).performClick();
        // The checklist is created from the intent the toilet screen started and then recreated;
        // the rebuilt screen must not add a second inspection for 305.
        ActivityController<ChecklistActivity> checklist = controller(shadowOf(vooraf).getNextStartedActivity(), ChecklistActivity.class);
        checklist.recreate();
        idle();
        assertEquals(1, new inspectierepository(app(), settings()).AllFromSpeeltoestel(305).size());
    }

    /** The text field of the checklist's row "Opmerking". */
    private static EditText opmerking(ChecklistActivity checklist) {
        ListView lijst = checklist.findViewById(R.id.lstChecklist);
        // Each row is built through the adapter and its lblTitel compared exactly; the first row
        // titled Opmerking gives its txtWaarde, and a list without one fails the test.
        for (int i = 0; i < lijst.getAdapter().getCount(); i++) {
            View rij = lijst.getAdapter().getView(i, null, lijst);
            if (((TextView) rij.findViewById(R.id.lblTitel)).getText().toString().equals("Opmerking")) return rij.findViewById(R.id.txtWaarde);
        }
        throw new AssertionError("no row Opmerking");
    }
}
