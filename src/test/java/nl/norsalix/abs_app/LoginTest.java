package nl.norsalix.abs_app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.odata4j.core.OEntityKey;
import org.odata4j.producer.ODataProducer;
import org.odata4j.producer.resources.DefaultODataProducerProvider;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.repository.autorisatierepository;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.gebruikerrepository;
import nl.norsalix.abs_app_core.repository.klantrepository;
import nl.norsalix.abs_app_core.repository.logboekrepository;
import nl.norsalix.abs_app_core.repository.moduleobjectrepository;
import nl.norsalix.abs_app_core.repository.modulerepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import stubs.playstore.PlayStoreStandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, choose a customer, choose a module, log out; the update check and the logbook sync. */
public class LoginTest extends AppTest {

    /** Online the user, customers, modules and rights are stored; offline the stored user logs in. */
    @Test
    public void inloggenOnlineEnOffline() {
        // one customer: straight on to the modules, whose object types are stored too
        assertScherm(inloggen("PIET", "geheim02"), ModulesActivity.class);
        assertEquals("PIET", settings().getGebruiker().getCode());
        assertNotNull(new gebruikerrepository(app(), settings()).getByCode("PIET"));
        assertEquals(1, new klantrepository(app(), settings()).All().size());
        long modulesVanDeKlant = stubs.dataservice.DataService.rijen("Modules").stream().filter(m -> "1".equals(String.valueOf(m.get("Klant_Id")))).count();
        assertEquals(modulesVanDeKlant, new modulerepository(app(), settings()).All().size());
        assertFalse(new moduleobjectrepository(app(), settings()).AllFromModule("SPELEN").isEmpty());
        assertFalse(new autorisatierepository(app(), settings()).All().isEmpty());

        // no network: back on the login screen, the stored user with the password in another case
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        login.pause().resume();
        LoginActivity a = login.get();
        assertEquals("PIET", ((EditText) a.findViewById(R.id.txtGebruikersnaam)).getText().toString());
        assertScherm(wachtwoord(a, "GEHEIM02"), ModulesActivity.class);
        assertNull(wachtwoord(a, "xxx"));
        assertEquals(a.getString(R.string.login_mislukt), ShadowToast.getTextOfLatestToast());
    }

    /** A wrong password is refused, an empty field gives a message; the screen stays. */
    @Test
    public void verkeerdWachtwoordOfLeegVeld() {
        assertNull(inloggen("piet", "fout"));
        LoginActivity a = login.get();
        assertEquals(a.getString(R.string.login_mislukt), ShadowToast.getTextOfLatestToast());
        assertNull(settings().getGebruiker());

        ((EditText) a.findViewById(R.id.txtGebruikersnaam)).setText("PIET");
        assertNull(wachtwoord(a, ""));
        assertEquals(a.getString(R.string.login_velden_leeg), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** A user of several customers chooses one; the data service records it. */
    @Test
    public void klantKiezen() {
        KlantenActivity klanten = open(inloggen("JAN", "welkom01"), KlantenActivity.class);
        klikRij(klanten.findViewById(R.id.lstKlanten), R.id.btnModule, "Zuiddorp");

        assertEquals(2, gebruikerOpServer("JAN").getProperty("Klant_Id").getValue());
        assertEquals(2, settings().getKlantId());
        assertScherm(shadowOf(klanten).getNextStartedActivity(), ModulesActivity.class);
    }

    /** Choosing a customer while the server refuses the calls (the password was changed there) keeps the rights the phone has. */
    @Test
    public void klantKiezenTerwijlDeServerWeigertHoudtDeRechten() {
        KlantenActivity klanten = open(inloggen("JAN", "welkom01"), KlantenActivity.class);
        assertFalse(new autorisatierepository(app(), settings()).All().isEmpty());
        stubs.dataservice.DataService.wijzig("Gebruikers", "JAN", "Wachtwoord", "anders01");
        klikRij(klanten.findViewById(R.id.lstKlanten), R.id.btnModule, "Zuiddorp");
        assertFalse(new autorisatierepository(app(), settings()).All().isEmpty());
    }

    /** The chosen module opens the main screen, with the object type choice on top. */
    @Test
    public void moduleKiezen() {
        KlantenActivity klanten = open(inloggen("JAN", "welkom01"), KlantenActivity.class);
        klikRij(klanten.findViewById(R.id.lstKlanten), R.id.btnModule, "Noordstad");
        ModulesActivity modules = volgende(klanten, ModulesActivity.class);
        klikRij(modules.findViewById(R.id.lstModules), R.id.btnModule, "SPELEN");

        assertEquals("SPELEN", settings().getModule().getNaam());
        assertScherm(shadowOf(modules).getNextStartedActivity(), GebruikerObjectActivity.class);
        Intent main = shadowOf(modules).getNextStartedActivity();
        assertScherm(main, MainActivity.class);
        assertEquals("SPELEN", main.getStringExtra("MODULE_NAAM"));
    }

    /** Log out from the menu; with unsynchronised changes a sync is offered first. */
    @Test
    public void uitloggen() {
        MainActivity main = gesynchroniseerd();
        speelplekrepository speelplekken = new speelplekrepository(app(), settings());
        speelplek gewijzigd = (speelplek) speelplekken.All().get(0);
        gewijzigd.setModified(1);
        speelplekken.savespeelplek(gewijzigd);

        shadowOf(main).clickMenuItem(R.id.btnUitloggen);
        knop(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.synchroniseren), titel());
        knop(DialogInterface.BUTTON_NEGATIVE);
        // navigates up to the login screen: the main screen finishes with that intent
        assertTrue(main.isFinishing());
        assertScherm(main.getIntent(), LoginActivity.class);

        // back on the login screen, which forgets the user
        login.pause().resume();
        assertNull(settings().getGebruiker());
        assertEquals(-1, settings().getKlantId());
    }

    /** In the trees module too, a changed tree offers a sync before logging out. */
    @Test
    public void uitloggenMetGewijzigdeBoom() {
        MainActivity main = aanmelden("JAN", "welkom01", "Noordstad", "Bomen");
        synchroniseren(main);
        boomrepository bomen = new boomrepository(app(), settings());
        boom gewijzigd = (boom) bomen.get(401);
        gewijzigd.setModified(1);
        bomen.saveboom(gewijzigd);

        shadowOf(main).clickMenuItem(R.id.btnUitloggen);
        knop(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.synchroniseren), titel());
    }

    /** The store publishes a newer version: the update is offered; the installed one: nothing. */
    @Test
    public void updateAangeboden() {
        starten();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 20; i++) {
            idle();
            sleep();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PlayStoreStandin.setVersie(BuildConfig.APPLICATION_ID, "1.43.0");
        LoginActivity a = starten();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        wachtOp(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(a.getString(R.string.update_titel), titel());
    }

    /** After a full sync and back on the main screen the logbook syncs in the background, flagged while it runs. */
    @Test
    public void logboekSyncOpDeAchtergrond() {
        gesynchroniseerd();
        wachtOp(() -> !settings().getIsSyncingInBackground());
        assertEquals(2, new logboekrepository(app(), settings()).All().size());
        assertNotNull(settings().getInstelling().getLaatsteSyncLogboek());

        // back on the main screen: the flag is up while the data service is busy, down when done
        ODataProducer server = producer();
        synchronized (server) {
            open(new Intent(app(), MainActivity.class).putExtra("MODULE_NAAM", "SPELEN"), MainActivity.class);
            assertTrue(settings().getIsSyncingInBackground());
        }
        wachtOp(() -> !settings().getIsSyncingInBackground());
    }

    /** Types the password and logs in; the intent of the next screen, or null. */
    private static Intent wachtwoord(LoginActivity a, String wachtwoord) {
        ((EditText) a.findViewById(R.id.txtWachtwoord)).setText(wachtwoord);
        View inloggen = a.findViewById(R.id.btnInloggen);
        inloggen.performClick();
        wachtOp(inloggen::isEnabled);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String titel() {
        AlertDialog dialoog = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(dialoog).getTitle());
    }

    private static org.odata4j.core.OEntity gebruikerOpServer(String naam) {
        return producer().getEntity("Gebruikers", OEntityKey.create(naam), null).getEntity();
    }

    private static ODataProducer producer() {
        return new DefaultODataProducerProvider().getContext(ODataProducer.class);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
