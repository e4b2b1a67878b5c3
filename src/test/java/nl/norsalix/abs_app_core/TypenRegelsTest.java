/*
 * Runs under Robolectric on the application's own settings. Before each test, setUp gives those
 * settings a module with id 1 and name SPELEN, lets a logincontroller choose the demo data
 * service, and only then builds the objectcontroller the tests use. The tests fix, through that
 * controller, the first code each object type gets and the code and location of an object asked
 * for with id -1. Through objecttypes they fix how ids map to types, and through the helpers the
 * Rijksdriehoek conversion both ways, the circle through three points, and the area and length of
 * a path.
 */
package nl.norsalix.abs_app_core;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.helper.circleCalculation2;
import nl.norsalix.abs_app.helper.circlePoint;
import nl.norsalix.abs_app.helper.rdConverter;
import nl.norsalix.abs_app.helper.surfacecalculator;
import nl.norsalix.abs_app_core.controllers.logincontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the object types, the unknown types and the map geometry, through the code that uses them. */
@RunWith(RobolectricTestRunner.class)
public class TypenRegelsTest {

    /**
     * Built anew in setUp for each test, on the settings object the application hands out.
     */
    private objectcontroller controller;

    @Before
    public void setUp() {
        applicationsettings settings = ((ABSApplication) RuntimeEnvironment.getApplication()).getApplicationSettings();
        module spelen = new module();
        spelen.setId(1);
        spelen.setNaam("SPELEN");
        settings.setModule(spelen);
        // as LoginActivity does on a new install: the data service chosen, the database made
        new logincontroller(RuntimeEnvironment.getApplication(), settings).setDataService("demo");
        controller = new objectcontroller(RuntimeEnvironment.getApplication(), settings);
    }

    @Test
    public void nieuweObjectenKrijgenDeCodeVanHunType() {
        // The first code of a type is its letter, a dash and 1. BOOM and BRUG both give B-1, so
        // the code alone does not tell a tree from a bridge. SPEELTOESTEL gets the bare number
        // with no letter.
        assertEquals("B-1", controller.getNextCode(objecttypes.BOOM));
        assertEquals("B-1", controller.getNextCode(objecttypes.BRUG));
        assertEquals("D-1", controller.getNextCode(objecttypes.DUIKERS));
        assertEquals("K-1", controller.getNextCode(objecttypes.KADEMUUR));
        assertEquals("T-1", controller.getNextCode(objecttypes.TOILET));
        assertEquals("S-1", controller.getNextCode(objecttypes.STEIGER));
        assertEquals("A-1", controller.getNextCode(objecttypes.AFVALBAK));
        assertEquals("P-1", controller.getNextCode(objecttypes.PEILBUIS));
        assertEquals("1", controller.getNextCode(objecttypes.SPEELTOESTEL));

        // With id -1 a new straatmeubilair object comes back, and its location is filled with its
        // own code, both S-1.
        beheerobject bank = controller.getBeheerObject(-1, objecttypes.STRAATMEUBILAIR.getId());
        assertEquals("S-1", bank.getCode());
        assertEquals("S-1", bank.getLocatie());
        assertEquals("O-1", controller.getBeheerObject(-1, objecttypes.OVERIG.getId()).getCode());
        // a tree gets its code in BoomLocatieActivity, a traffic sign none
        assertEquals("", controller.getBeheerObject(-1, objecttypes.BOOM.getId()).getCode());
        assertEquals("", controller.getBeheerObject(-1, objecttypes.VERKEERSBORD.getId()).getCode());
    }

    @Test
    public void onbekendTypeIsNooitNull() {
        // Both a high id (999) and zero fall back to UNKNOWN instead of null, while 8 is a known
        // id and maps to OPSLAG.
        assertEquals(objecttypes.UNKNOWN, objecttypes.getObjecttype(999));
        assertEquals(objecttypes.UNKNOWN, objecttypes.getObjecttype(0));
        assertEquals(objecttypes.OPSLAG, objecttypes.getObjecttype(8));
        assertTrue(objecttypes.SPEELPLEK.isLocatie());
    }

    @Test
    public void meetkundeInRijksdriehoek() {
        // Westertoren, Amsterdam
        circlePoint rd = rdConverter.convertToRijksdriehoek(52.37453253, 4.88352559);
        // The tolerances are 0.01 metre in RD and 1e-7 degree on the way back, which is about a
        // centimetre of latitude.
        assertEquals(120700.723, rd.getX(), 0.01);
        assertEquals(487525.501, rd.getY(), 0.01);
        LatLng terug = rdConverter.convertToLatLng(rd.getX(), rd.getY());
        assertEquals(52.37453253, terug.latitude, 1e-7);
        assertEquals(4.88352559, terug.longitude, 1e-7);

        // The three points form a right angle at (155000, 463000) with 10 m legs. The circle
        // through them has its centre at the midpoint of the hypotenuse, (155005, 463005), and its
        // radius is sqrt(50) ≈ 7.07 m. So each point returned must lie at that distance from the
        // centre.
        circlePoint[] cirkel = new circleCalculation2().calculate(new circlePoint(155000, 463000), new circlePoint(155010, 463000), new circlePoint(155000, 463010));
        for (circlePoint p : cirkel) {
            assertEquals(Math.sqrt(50), Math.hypot(p.getX() - 155005, p.getY() - 463005), 1e-6);
        }
        // No circle goes through three points on one line, and calculate then returns null.
        assertNull(new circleCalculation2().calculate(new circlePoint(0, 0), new circlePoint(1, 1), new circlePoint(2, 2)));

        // These are the corners, in order, of a 100 m by 100 m square laid out in RD and turned
        // into lat/lng.
        LatLng a = rdConverter.convertToLatLng(155000, 463000), b = rdConverter.convertToLatLng(155100, 463000),
                c = rdConverter.convertToLatLng(155100, 463100), d = rdConverter.convertToLatLng(155000, 463100);
        // The area must be 10000 m² within 1%. The path a, b, c runs along two 100 m sides, so its
        // length must be 200 m within 2 m.
        assertEquals(10000, surfacecalculator.calculateArea(Arrays.asList(a, b, c, d)), 100);
        assertEquals(200, surfacecalculator.calculateDistance(Arrays.asList(a, b, c)), 2);
    }
}
