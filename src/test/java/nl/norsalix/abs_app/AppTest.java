package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import nl.norsalix.abs_app_core.helpers.applicationsettings;
import stubs.dataservice.DataService;
import stubs.geodata.RevgeoStandin;
import stubs.playstore.PlayStoreStandin;
import stubs.routexl.RouteXLStandin;
import stubs.tiles.TileStandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in servers run with their data as shipped, and each job is reached
 * from the app's start (LoginActivity) as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
// the JDK's own TLS serves the stand-in HTTPS server; Robolectric's Conscrypt cannot
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    protected ActivityController<LoginActivity> login;

    static void startStandins() {
        DataService.start();
        RouteXLStandin.start();
        RevgeoStandin.start();
        PlayStoreStandin.start();
        TileStandin.start();
    }

    @Before
    public void standins() {
        startStandins();
        DataService.reset();
        PlayStoreStandin.reset();
    }

    protected static ABSApplication app() {
        return (ABSApplication) RuntimeEnvironment.getApplication();
    }

    protected static applicationsettings settings() {
        return app().getApplicationSettings();
    }

    /** The app as its launcher starts it. */
    protected LoginActivity starten() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        login = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        return login.get();
    }

    /** On the login screen: data service "demo", user and password; the intent of the screen it starts, or null. */
    protected Intent inloggen(String gebruiker, String wachtwoord) {
        LoginActivity a = login == null ? starten() : login.get();
        ((EditText) a.findViewById(R.id.txtDataservice)).setText("demo");
        a.findViewById(R.id.btnDataservice).performClick();
        ((EditText) a.findViewById(R.id.txtGebruikersnaam)).setText(gebruiker);
        ((EditText) a.findViewById(R.id.txtWachtwoord)).setText(wachtwoord);
        View inloggen = a.findViewById(R.id.btnInloggen);
        inloggen.performClick();
        wachtOp(inloggen::isEnabled);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logged in, customer and module chosen: the main screen. */
    protected MainActivity aanmelden(String gebruiker, String wachtwoord, String klant, String module) {
        Intent volgende = inloggen(gebruiker, wachtwoord);
        assertNotNull("login failed", volgende);
        if (isVoor(volgende, KlantenActivity.class)) {
            KlantenActivity klanten = open(volgende, KlantenActivity.class);
            klikRij(klanten.findViewById(R.id.lstKlanten), R.id.btnModule, klant);
            volgende = shadowOf(klanten).getNextStartedActivity();
        }
        if (isVoor(volgende, ModulesActivity.class)) {
            ModulesActivity modules = open(volgende, ModulesActivity.class);
            klikRij(modules.findViewById(R.id.lstModules), R.id.btnModule, module);
            volgende = shadowOf(modules).getNextStartedActivity();
            if (isVoor(volgende, GebruikerObjectActivity.class)) {
                // opened on top of the main screen until the session's object types are chosen
                GebruikerObjectActivity keuze = open(volgende, GebruikerObjectActivity.class);
                keuze.findViewById(R.id.btnOpslaan).performClick();
                volgende = shadowOf(modules).getNextStartedActivity();
            }
        }
        return open(volgende, MainActivity.class);
    }

    /** JAN of Gemeente Noordstad in module SPELEN, synchronised: the main screen. */
    protected MainActivity gesynchroniseerd() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "SPELEN");
        synchroniseren(main);
        return main;
    }

    /** Sync from the main screen, confirmed, until SyncActivity's worker is done. */
    protected SyncActivity synchroniseren(Activity main) {
        main.findViewById(R.id.btnSynchroniseer).performClick();
        knop(DialogInterface.BUTTON_POSITIVE);
        SyncActivity sync = volgende(main, SyncActivity.class);
        wachtOp(() -> {
            Thread worker = ReflectionHelpers.getField(sync, "mythread");
            return worker == null || !worker.isAlive();
        });
        return sync;
    }

    protected static boolean isVoor(Intent intent, Class<? extends Activity> scherm) {
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(scherm.getName());
    }

    /** The activity an intent starts, created and resumed. */
    protected static <T extends Activity> T open(Intent intent, Class<T> scherm) {
        return controller(intent, scherm).get();
    }

    /** The activity an intent starts, created and resumed, with its controller (to pause, resume or return to it). */
    protected static <T extends Activity> ActivityController<T> controller(Intent intent, Class<T> scherm) {
        assertTrue("expected " + scherm.getSimpleName() + ", was " + intent, isVoor(intent, scherm));
        ActivityController<T> c = Robolectric.buildActivity(scherm, intent).setup();
        idle();
        return c;
    }

    /** The next screen that an activity started, opened. */
    protected static <T extends Activity> T volgende(Activity van, Class<T> scherm) {
        idle();
        return open(shadowOf(van).getNextStartedActivity(), scherm);
    }

    /** Clicks the view with this id in the list row whose text contains the given text. */
    protected static void klikRij(ListView lijst, int viewId, String tekst) {
        ListAdapter adapter = lijst.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View rij = adapter.getView(i, null, lijst);
            View knop = rij.findViewById(viewId);
            if (knop instanceof TextView && ((TextView) knop).getText().toString().contains(tekst)) {
                knop.performClick();
                idle();
                return;
            }
        }
        fail("no row with " + tekst);
    }

    /** Clicks a button of the shown list row whose title contains the text. */
    protected static void knopInRij(ListView lijst, String titel, int knopId) {
        knopVanRij(lijst, titel, knopId).performClick();
        idle();
    }

    /** A button of the shown list row whose title contains the text. */
    protected static View knopVanRij(ListView lijst, String titel, int knopId) {
        ListAdapter adapter = lijst.getAdapter();
        String titels = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            View rij = adapter.getView(i, null, lijst);
            TextView label = rij.findViewById(R.id.labelTitel);
            if (label == null || rij.getVisibility() != View.VISIBLE) continue;
            titels += "|" + label.getText();
            if (label.getText().toString().contains(titel)) {
                return rij.findViewById(knopId);
            }
        }
        throw new AssertionError("no row " + titel + " in " + titels);
    }

    /** Picks an item of the popup (dialog list) shown last. */
    protected static void kies(String titel) {
        idle();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no popup", popup);
        ListAdapter items = popup.getListView().getAdapter();
        String titels = "";
        for (int i = 0; i < items.getCount(); i++) {
            titels += "|" + ((MenuItem) items.getItem(i)).getTitle();
            if (((MenuItem) items.getItem(i)).getTitle().toString().equals(titel)) {
                shadowOf(popup).clickOnItem(i);
                idle();
                return;
            }
        }
        fail("no " + titel + " in the popup " + titels);
    }

    /** Picks an inspection type in the popup shown last; the intent of the screen it starts. */
    protected static Intent kies(Activity van, String type) {
        kies(type);
        return shadowOf(van).getNextStartedActivity();
    }

    /** A GPS fix at this position. */
    protected static void gpsFix(double lat, double lon) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(3);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /** Presses a button of the dialog shown last. */
    protected static void knop(int welke) {
        AlertDialog dialoog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialoog);
        dialoog.getButton(welke).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work of the app runs meanwhile). */
    protected static void wachtOp(BooleanSupplier klaar) {
        for (int i = 0; i < 600; i++) {
            idle();
            if (klaar.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static void assertScherm(Intent intent, Class<? extends Activity> scherm) {
        assertEquals(scherm.getName(), intent == null ? null : intent.getComponent().getClassName());
    }
}
