package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the jobs on an object: the object list of a module, a row's buttons, the inspection popup, the camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ObjectlijstTest extends AppTest {

    /** FileProvider keeps its path strategies across Robolectric's per-test applications. */
    @Before
    public void fileProviderLeeg() throws Exception {
        // FileProvider caches its path strategies in a static field that outlives each test's
        // application. Clearing it makes the next lookup rebuild the roots against the current
        // application's directories. The private field is read by name, so renaming it in androidx
        // makes every test in this class fail here.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** JAN of Noordstad in a module (as the module list shows it), synchronised, back on the main screen. */
    protected MainActivity hoofdscherm(String module) {
        // Leaving the sync screen leads to the main screen, which is opened from the sync screen's
        // own intent.
        SyncActivity sync = synchroniseren(aanmelden("JAN", "welkom01", "Noordstad", module));
        sync.onBackPressed();
        return open(sync.getIntent(), MainActivity.class);
    }

    /** The object list of a location, through Locaties. */
    protected static ObjectenActivity objecten(MainActivity main, String locatie) {
        main.findViewById(R.id.btnLocaties).performClick();
        LocatiesActivity locaties = volgende(main, LocatiesActivity.class);
        knopInRij(locaties.findViewById(R.id.listView1), locatie, R.id.btnObjecten);
        return volgende(locaties, ObjectenActivity.class);
    }

    /** The screen an activity started for a result, opened as started by it. */
    protected static <T extends Activity> T voorResultaat(Activity van, Class<T> scherm) {
        idle();
        // This takes the record off the queue, so the next call sees the next screen started for a
        // result.
        ShadowActivity.IntentForResult gestart = shadowOf(van).getNextStartedActivityForResult();
        assertTrue("expected " + scherm.getSimpleName(), isVoor(gestart.intent, scherm));
        ActivityController<T> c = Robolectric.buildActivity(scherm, gestart.intent);
        // Without a calling activity the opened screen's getCallingActivity() is null, unlike a
        // screen really started for a result.
        shadowOf(c.get()).setCallingActivity(new ComponentName(van, van.getClass()));
        T activity = c.setup().get();
        idle();
        return activity;
    }

    /** Gives the result of a finished screen back to the screen that started it. */
    protected static void terug(Activity van, Activity klaar) {
        // The screen must have called finish(); otherwise the result code read below is only the
        // default.
        assertTrue(klaar.isFinishing());
        shadowOf(van).receiveResult(klaar.getIntent(), shadowOf(klaar).getResultCode(), shadowOf(klaar).getResultIntent());
        idle();
    }

    /**
     * PhotoActivity has asked the camera for a picture: the camera writes a JPEG to the requested file,
     * the preview is accepted or rejected. Returns the file.
     */
    protected static File foto(PhotoActivity photo, boolean accepteren) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri uitvoer = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This is the file the camera would have filled: the last segment of the output URI under
        // the files dir's "fotos" folder. It only matches if the provider maps that URI there.
        File bestand = new File(photo.getFilesDir(), "fotos/" + uitvoer.getLastPathSegment());
        // An 8x6 black image is enough to make a decodable JPEG for the code that later reads the
        // photo.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", bestand);
        // With EXTRA_OUTPUT the picture arrives in the file, so the result carries no data intent.
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);

        PreviewPhotoActivity preview = voorResultaat(photo, PreviewPhotoActivity.class);
        if (accepteren) {
            preview.btnAcceptPhoto_Clicked(null);
        } else {
            preview.btnRejectPhoto_Clicked(null);
        }
        terug(photo, preview);
        return bestand;
    }

    /** On the map settings: the objects of this type shown. */
    protected static void laagAan(KaartSettingsActivity lagen, String objecttype) {
        ListView typen = lagen.findViewById(R.id.lstObjecten);
        for (int i = 0; i < typen.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter, because the ListView lays out no
            // children in the test.
            View rij = typen.getAdapter().getView(i, null, typen);
            if (((TextView) rij.findViewById(R.id.tvDescr)).getText().toString().equals(objecttype)) {
                android.widget.CheckBox aan = rij.findViewById(R.id.cbBox);
                // The box is clicked only when unchecked, so a layer that is already on is never
                // switched off.
                if (!aan.isChecked()) aan.performClick();
                return;
            }
        }
        fail("no layer " + objecttype);
    }
}
