package nl.norsalix.abs_app;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.dataservice.DataService;
import stubs.geodata.RevgeoStandin;
import stubs.playstore.PlayStoreStandin;
import stubs.routexl.RouteXLStandin;

/** Base of the app's tests: the stand-in servers run, with their data as shipped. */
@RunWith(RobolectricTestRunner.class)
// the JDK's own TLS serves the stand-in HTTPS server; Robolectric's Conscrypt cannot
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    static void startStandins() {
        DataService.start();
        RouteXLStandin.start();
        RevgeoStandin.start();
        PlayStoreStandin.start();
    }

    @Before
    public void standins() {
        startStandins();
        DataService.reset();
        PlayStoreStandin.reset();
    }
}
