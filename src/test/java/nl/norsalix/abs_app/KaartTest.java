package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.norsalix.abs_app.onkruid.OnkruidFotoActivity;
import nl.norsalix.abs_app.onkruid.OnkruidMapActivity;
import nl.norsalix.abs_app.onkruid.SelecteerFaseActivity;
import nl.norsalix.abs_app.onkruid.SelecteerOnkruidActivity;
import nl.norsalix.abs_app_core.controllers.locatiecontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import stubs.tiles.TileStandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map (Google Maps, OSM and BRT) with its layers and marker panel; GPS position and shape; a weed area. */
public class KaartTest extends AppTest {

    /**
     * Set by googleMap() and read by markers(), marker() and polygoon(), so those helpers need
     * googleMap() to have run on the current screen first.
     */
    private GoogleMap map;

    @Before
    public void gps() {
        // Granted before any screen starts, so no screen meets a permission request while the
        // tests click through.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        // Every test starts with this position; a test may set another fix before or during its
        // steps.
        gpsFix(52.0903, 5.1203);
    }

    @Test
    public void googleKaartToontLocatiesEnNaLagenkeuzeObjectenMetPaspoort() {
        MainActivity main = gesynchroniseerd();
        main.findViewById(R.id.btnKaart).performClick();
        ActivityController<KaartActivity> c = scherm(main, KaartActivity.class);
        KaartActivity kaart = c.get();
        googleMap(kaart);
        // Two seconds covers the one-second delay after the camera stops before markers load (see
        // wacht).
        wacht(2000);
        // SPELEN shows its locations by default: an active location without inspection
        assertEquals(List.of("Speeltuin De Wielewaal ic_object_zonder_inspectie_vk"), markers());

        // layers: the play equipment too, on a satellite map
        kaart.findViewById(R.id.btnLayers).performClick();
        KaartSettingsActivity lagen = scherm(kaart, KaartSettingsActivity.class).get();
        klikInRij(lagen.findViewById(R.id.lstObjecten), "Speeltoestel", R.id.cbBox);
        lagen.findViewById(R.id.rbSateliet).performClick();
        lagen.findViewById(R.id.btnOpslaan).performClick();
        assertTrue(lagen.isFinishing());
        // The saved layer choice only shows once the map screen goes through pause and resume, so
        // the controller from scherm() is kept for this.
        c.pause().resume();
        wacht(2000);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // Order as the map returns them: the location first, then the equipment from the added
        // layer.
        assertEquals(List.of("Speeltuin De Wielewaal ic_object_zonder_inspectie_vk", "Schommel dubbel ic_objectzonderinspectie"), markers());

        // tap the swing: its panel, and from it the passport
        map.performMarkerClick(marker("Schommel dubbel"));
        assertEquals(View.VISIBLE, kaart.findViewById(R.id.infoPaneel).getVisibility());
        assertEquals("Schommel dubbel", ((TextView) kaart.findViewById(R.id.txtName)).getText().toString());
        kaart.findViewById(R.id.btnPaspoort).performClick();
        ObjectActivity paspoort = volgende(kaart, ObjectActivity.class);
        assertEquals("101", paspoort.getIntent().getStringExtra("BEHEEROBJECT_ID"));
    }

    @Test
    public void osmEnBrtKaartLadenTegelsEnMarkers() {
        MainActivity main = gesynchroniseerd();
        // Tile counts from before this test, so the waits below pass only on tiles requested by
        // this test's maps.
        int[] geladen = {TileStandin.geladen(TileStandin.OSM_HOST), TileStandin.geladen(TileStandin.PDOK_HOST)};
        kaarttype(main, R.id.ktOpenstreetMap);
        main.findViewById(R.id.btnKaart).performClick();
        OsmKaartActivity kaart = volgende(main, OsmKaartActivity.class);
        // Recorded so the centre button can be shown to leave the zoom unchanged.
        double zoom = kaart.map.getZoomLevelDouble(); // the centre button before the first fix: no position, the map stays
        kaart.findViewById(R.id.btnCenter).performClick();
        assertEquals(zoom, kaart.map.getZoomLevelDouble(), 0.01);
        gpsFix(52.0903, 5.1203); // the first fix centres the map at zoom 18.5, where markers load
        wacht(2000);
        assertEquals(18.5, kaart.map.getZoomLevelDouble(), 0.01);
        assertEquals(1, kaart.folderOverlay.getItems().size());
        org.osmdroid.views.overlay.Marker locatie = kaart.folderOverlay.getItems().get(0);
        assertEquals("Speeltuin De Wielewaal", locatie.getTitle());
        wachtOp(() -> TileStandin.geladen(TileStandin.OSM_HOST) > geladen[0]);

        // the user moves the map to the location and taps its marker
        kaart.map.getController().setCenter(locatie.getPosition());
        // tik() draws the map first, so the projection from position to pixels matches what is on
        // screen.
        tik(kaart.map, locatie.getPosition());
        assertEquals(View.VISIBLE, kaart.findViewById(R.id.infoPaneel).getVisibility());
        assertEquals("Speeltuin De Wielewaal", ((TextView) kaart.findViewById(R.id.txtName)).getText().toString());

        // the BRT background map comes from PDOK
        kaart.onBackPressed();
        kaarttype(main, R.id.ktBRTAchtergrond);
        main.findViewById(R.id.btnKaart).performClick();
        OsmKaartActivity brt = volgende(main, OsmKaartActivity.class);
        // osmdroid requests tiles only while drawing, so without this the PDOK count would not
        // rise.
        teken(brt.map);
        wachtOp(() -> TileStandin.geladen(TileStandin.PDOK_HOST) > geladen[1]);
    }

    @Test
    public void gpsPositieVanEenObjectEnVlakVanEenLocatie() {
        MainActivity main = gesynchroniseerd();
        main.findViewById(R.id.btnLocaties).performClick();
        LocatiesActivity locaties = volgende(main, LocatiesActivity.class);
        klikInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnObjecten);
        ObjectenActivity objecten = volgende(locaties, ObjectenActivity.class);

        // GPS position of the swing: confirm the fix
        klikInRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnGPS);
        NewGPSActivity gps = volgende(objecten, NewGPSActivity.class);
        gpsFix(52.0911, 5.1222);
        gps.findViewById(R.id.btnJa).performClick();
        beheerobject schommel = new objectcontroller(app(), settings()).getBeheerObject(101, objecttypes.SPEELTOESTEL.getId());
        assertEquals("52.0911", schommel.getLat());
        assertEquals("5.1222", schommel.getLong());
        assertTrue(gps.isFinishing()); // back to the object list

        // shape of the playground: three long presses make a right triangle of 10 m by 10 m
        klikInRij(locaties.findViewById(R.id.listView1), "Speeltuin De Wielewaal", R.id.btnMapShape);
        MapShapeActivity vorm = volgende(locaties, MapShapeActivity.class);
        googleMap(vorm);
        LatLng a = new LatLng(52.0907, 5.1214);
        // b is 10 m north and d 10 m east of a, giving a right angle at a and 10 × 10 / 2 = 50 m².
        LatLng b = verschuif(a, 10, 0);
        LatLng d = verschuif(a, 0, 10);
        for (LatLng p : List.of(a, b, d)) map.performLongClick(p);
        assertEquals(3, polygoon().getPoints().size());
        assertEquals("50.00m2", ((TextView) vorm.findViewById(R.id.txtOppervlakte)).getText().toString());
        vorm.findViewById(R.id.btnGereed).performClick();
        speelplek speeltuin = new locatiecontroller(app(), settings()).getSpeelplek(1);
        assertEquals(map_plaats_types.VLAK, speeltuin.getMapplaatstype());
        assertEquals(50.0, speeltuin.getOppervlakte(), 0.001);
        // Points are stored as "{..},{..},{..}", so splitting on "}," gives one piece per point.
        assertEquals(3, speeltuin.getPoints().split("\\},").length);
        // The location's latitude is the mean of the three corner latitudes, not the longitude or
        // some other centre.
        assertEquals((a.latitude + b.latitude + d.latitude) / 3, Double.parseDouble(speeltuin.getLat()), 1e-9);
        assertTrue(vorm.isFinishing());
    }

    @Test
    public void boomkroonNauwkeurigMetenMetDriePunten() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "Bomen");
        synchroniseren(main);
        ObjectenActivity objecten = objecten(main, "Laan van Eik");
        klikInRij(objecten.findViewById(R.id.listView1), "Eik 1", R.id.btnMapShape);
        MapShapeActivity vorm = volgende(objecten, MapShapeActivity.class);
        googleMap(vorm);
        // three points on the edge of a crown with a radius of 5 m
        LatLng m = new LatLng(52.0901, 5.1201);
        // Angles 0, 90 and 200 degrees put three points on the 5 m circle that are not on one
        // line, which fixes a single circle.
        for (int hoek : new int[]{0, 90, 200}) {
            map.performLongClick(verschuif(m, 5 * Math.cos(Math.toRadians(hoek)), 5 * Math.sin(Math.toRadians(hoek))));
        }
        vorm.findViewById(R.id.btnCirkel).performClick();
        List<LatLng> kroon = polygoon().getPoints();
        // The circle is stored as a 10-gon, and every corner must be 5 m from m.
        assertEquals(10, kroon.size());
        for (LatLng p : kroon) assertEquals(5.0, afstand(m, p), 0.05);
        // a regular 10-gon in a circle of 5 m: 10/2 * 25 * sin(36 degrees)
        assertEquals(73.47, Double.parseDouble(((TextView) vorm.findViewById(R.id.txtOppervlakte)).getText().toString().replace("m2", "").replace(',', '.')), 0.3);
        vorm.findViewById(R.id.btnGereed).performClick();
        // the tree stands in the middle of its crown
        beheerobject eik = new objectcontroller(app(), settings()).getBeheerObject(401, objecttypes.BOOM.getId());
        // The tree's stored position is the circle's centre, within 5 cm of m.
        assertEquals(0, afstand(m, new LatLng(Double.parseDouble(eik.getLat()), Double.parseDouble(eik.getLong()))), 0.05);
    }

    @Test
    public void onkruidvlakTekenenEnNaarDeFotostap() {
        MainActivity main = aanmelden("ANNA", "veilig03", "Zuiddorp", "ISRP");
        synchroniseren(main);
        main.findViewById(R.id.btnObjecten).performClick();
        ObjectenActivity objecten = volgende(main, ObjectenActivity.class);
        objecten.findViewById(R.id.btnNieuweObject).performClick();
        SelecteerOnkruidActivity soort = volgende(objecten, SelecteerOnkruidActivity.class);
        // a species the organisation has no access to: a warning, and "Nee" stays on the list
        klikInRij(soort.findViewById(R.id.gridview), "Japanse duizendknoop", R.id.imgFoto);
        assertEquals(app().getString(R.string.geentoegang), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        knop(DialogInterface.BUTTON_NEGATIVE);
        // After "Nee" no screen has been started, so the user stays on the species list.
        assertNull(shadowOf(soort).getNextStartedActivity());
        klikInRij(soort.findViewById(R.id.gridview), "Reuzenberenklauw", R.id.imgFoto);
        SelecteerFaseActivity fase = volgende(soort, SelecteerFaseActivity.class);
        klikInRij(fase.findViewById(R.id.gridview), "Rozet", R.id.imgFoto);
        OnkruidMapActivity kaart = volgende(fase, OnkruidMapActivity.class);
        googleMap(kaart);

        // an area of 20 m by 10 m, closed by a tap on the map
        kaart.findViewById(R.id.rbVlak).performClick();
        LatLng a = new LatLng(52.0903, 5.1203);
        // Corners go round the rectangle (a, 20 m north, then 10 m east, then back south) so the
        // outline does not cross itself: 20 × 10 = 200 m².
        List<LatLng> hoeken = List.of(a, verschuif(a, 20, 0), verschuif(a, 20, 10), verschuif(a, 0, 10));
        for (LatLng p : hoeken) map.performLongClick(p);
        // The tap only closes the shape and adds no point, so the polygon keeps 4 corners.
        map.performClick(a);
        assertEquals(4, polygoon().getPoints().size());
        assertEquals(View.VISIBLE, kaart.findViewById(R.id.btnOpslaan).getVisibility());
        // Unlike the shape screen's "50.00m2", this text has no decimals.
        assertTrue(((TextView) kaart.findViewById(R.id.txtOppervlakte)).getText().toString().endsWith(":200m2"));

        kaart.findViewById(R.id.btnOpslaan).performClick();
        OnkruidFotoActivity foto = volgende(kaart, OnkruidFotoActivity.class);
        Intent stap = foto.getIntent();
        assertEquals(1, stap.getIntExtra("MOEDERBOEK_ID", 0));
        assertEquals(1, stap.getIntExtra("FASE_ID", 0));
        assertEquals(map_plaats_types.VLAK.getId(), stap.getIntExtra("MAPPLAATSTYPE", 0));
        assertEquals(200.0, stap.getDoubleExtra("OPPERVLAKTE", 0), 0.001);
        assertEquals(4, stap.getStringExtra("POINTS").split("\\},").length);
        // CENTROID reads as "{lat,lng}": braces are dropped, then latitude is [0] and longitude
        // [1].
        String[] midden = stap.getStringExtra("CENTROID").replaceAll("[{}]", "").split(",");
        // The middle of the 20 × 10 m rectangle lies 10 m north and 5 m east of a.
        assertEquals(0, afstand(verschuif(a, 10, 5), new LatLng(Double.parseDouble(midden[0]), Double.parseDouble(midden[1]))), 0.01);
    }

    // ---- helpers

    /** The next screen an activity started, with its controller (to return to it). */
    private static <T extends Activity> ActivityController<T> scherm(Activity van, Class<T> soort) {
        // Runs the looper first, so a start posted by the click has been recorded before it is
        // read.
        idle();
        return controller(shadowOf(van).getNextStartedActivity(), soort);
    }

    /** The Google map of a screen, once ready. */
    private GoogleMap googleMap(FragmentActivity a) {
        // Cleared so a map from an earlier screen cannot satisfy the assertNotNull.
        map = null;
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        // The getMapAsync callback is delivered on the main looper, so map stays null until this
        // runs.
        idle();
        assertNotNull(map);
        return map;
    }

    private List<String> markers() {
        List<String> r = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            // Each entry is "title iconEntryName", so every marker icon must come from a resource.
            r.add(m.getTitle() + " " + app().getResources().getResourceEntryName(m.getIcon().getResourceId()));
        }
        return r;
    }

    private Marker marker(String titel) {
        // The first marker whose title matches exactly wins; none matching fails the test.
        for (Marker m : map.getMarkers()) if (m.getTitle().equals(titel)) return m;
        throw new AssertionError("no marker " + titel);
    }

    private Polygon polygoon() {
        List<Polygon> p = map.getPolygons();
        // The shape screens must show exactly one polygon.
        assertEquals(1, p.size());
        return p.get(0);
    }

    /** Support screen: the map type radio. */
    private static void kaarttype(MainActivity main, int radio) {
        // The map type radio lives on the support screen, which the help menu item opens.
        shadowOf(main).clickMenuItem(R.id.btnHelp);
        SupportActivity support = volgende(main, SupportActivity.class);
        support.findViewById(radio).performClick();
        // Finished straight after the click, so the click alone must keep the chosen map type.
        support.finish();
    }

    /** Locaties -> the objects of a location, or Objecten where the module has no locations row. */
    private static ObjectenActivity objecten(MainActivity main, String locatie) {
        // Modules that hide the locations row, such as the trees in
        // boomkroonNauwkeurigMetenMetDriePunten, list objects straight from the main screen.
        if (main.findViewById(R.id.rowLocaties).getVisibility() == View.VISIBLE) {
            main.findViewById(R.id.btnLocaties).performClick();
            LocatiesActivity locaties = volgende(main, LocatiesActivity.class);
            klikInRij(locaties.findViewById(R.id.listView1), locatie, R.id.btnObjecten);
            return volgende(locaties, ObjectenActivity.class);
        }
        main.findViewById(R.id.btnObjecten).performClick();
        return volgende(main, ObjectenActivity.class);
    }

    /** Clicks a view in the list row that shows the given text. */
    private static void klikInRij(android.widget.AbsListView lijst, String tekst, int viewId) {
        ListAdapter adapter = lijst.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds a new row, whose click listeners come from the adapter;
            // the first row containing the text is used.
            View rij = adapter.getView(i, null, lijst);
            if (bevat(rij, tekst)) {
                rij.findViewById(viewId).performClick();
                // Lets a screen or dialog started by the click get posted before the caller looks
                // for it.
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + tekst);
    }

    private static boolean bevat(View v, String tekst) {
        // Matches only a TextView whose whole text equals tekst; parts of a text do not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(tekst)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (bevat(g.getChildAt(i), tekst)) return true;
        }
        return false;
    }


    /** The screen as it is shown: osmdroid draws its overlays (and asks for tiles) when the view draws. */
    private static void teken(org.osmdroid.views.MapView kaart) {
        // Before layout the size can be 0, and a bitmap needs at least 1 × 1 pixel.
        kaart.draw(new Canvas(Bitmap.createBitmap(Math.max(1, kaart.getWidth()), Math.max(1, kaart.getHeight()), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** A tap on the OSM map at a point (just inside the anchor of a marker there). */
    private static void tik(org.osmdroid.views.MapView kaart, org.osmdroid.api.IGeoPoint punt) {
        teken(kaart);
        Point p = kaart.getProjection().toPixels(punt, null);
        long t = SystemClock.uptimeMillis();
        // One pixel up and left of the point lands inside a marker anchored there; down and up at
        // the same spot 50 ms apart read as a tap.
        kaart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x - 1, p.y - 1, 0));
        kaart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x - 1, p.y - 1, 0));
        // Gives the map time to handle the tap and show the panel.
        wacht(1000);
    }

    /** Lets the main looper's clock run (the map loads its markers a second after the camera stops). */
    private static void wacht(int ms) {
        // Moves the main looper's clock on by ms, so delayed posts due in that time run.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A point north and east of another, in metres. */
    private static LatLng verschuif(LatLng p, double noord, double oost) {
        // Metres north along heading 0, then metres east along heading 90; negative values go
        // south or west.
        return com.google.maps.android.SphericalUtil.computeOffset(com.google.maps.android.SphericalUtil.computeOffset(p, noord, 0), oost, 90);
    }

    private static double afstand(LatLng a, LatLng b) {
        // Great-circle distance in metres.
        return com.google.maps.android.SphericalUtil.computeDistanceBetween(a, b);
    }
}
