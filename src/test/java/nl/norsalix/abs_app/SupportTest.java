package nl.norsalix.abs_app;

import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.helpers.kaarttypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Support and settings: the map type, a database backup, the resets. */
public class SupportTest extends AppTest {

    private static List<File> dumps(File map, List<File> gevonden) {
        File[] kinderen = map == null ? null : map.listFiles();
        // listFiles returns null for a file or an unreadable folder; such entries are skipped.
        if (kinderen != null) for (File f : kinderen) {
            if (f.isDirectory()) dumps(f, gevonden);
            else if (f.getName().endsWith("_db_dump.db")) gevonden.add(f);
        }
        return gevonden;
    }

    @Test
    public void kaarttypeBackupEnResets() {
        MainActivity main = gesynchroniseerd();
        main.findViewById(R.id.btnSupport).performClick();
        SupportActivity support = volgende(main, SupportActivity.class);
        assertEquals("Versie: " + BuildConfig.VERSION_NAME + " - demo.absweb.nu", ((TextView) support.findViewById(R.id.intro)).getText().toString());

        // map type: Google is the default; OpenStreetMap chosen, then the map row opens the osmdroid map
        assertTrue(((RadioButton) support.findViewById(R.id.ktGoogleMaps)).isChecked());
        ((RadioButton) support.findViewById(R.id.ktOpenstreetMap)).setChecked(true);
        // Every radio change is saved at once, with no confirm step.
        assertEquals(kaarttypes.OSM, settings().getInstelling().getKaartTypes());
        ((RadioButton) support.findViewById(R.id.ktBRTAchtergrond)).setChecked(true);
        assertEquals(kaarttypes.BRTACHTERGROND, settings().getInstelling().getKaartTypes());
        main.findViewById(R.id.btnKaart).performClick();
        idle();
        // The BRT background is also shown on the osmdroid map.
        assertScherm(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity(), OsmKaartActivity.class);

        // a backup of the database now (written beside the app's files dir, where the backups are pruned)
        for (File f : dumps(app().getExternalFilesDir(null).getParentFile(), new ArrayList<>())) f.delete();
        support.findViewById(R.id.btnBackupDb).performClick();
        List<File> backups = dumps(app().getExternalFilesDir(null).getParentFile(), new ArrayList<>());
        assertEquals(1, backups.size());
        // The backup must be a full copy: its size equals that of the database file.
        assertEquals(app().getDatabasePath("abs_app56.db").length(), backups.get(0).length());

        // resets: Bluetooth device names, last sync dates (a full download next time)
        instelling i = settings().getInstelling();
        i.setHicmeterName("HIC-1");
        i.setTransponderscannerName("RFID-1");
        settings().saveInstelling(i);
        support.findViewById(R.id.btnResetBluetoothDevices).performClick();
        // The reset leaves the device names empty, not null.
        assertEquals("", settings().getInstelling().getHicmeterName());
        assertEquals("", settings().getInstelling().getTransponderscannerName());
        // The sync in gesynchroniseerd() set this date, which the reset must clear.
        assertTrue(settings().getInstelling().getLaatsteSync() != null);
        support.findViewById(R.id.btnResetLastSync).performClick();
        assertNull(settings().getInstelling().getLaatsteSync());
        assertNull(settings().getInstelling().getLaatsteSyncInspectielogs());
        // the inspection date can still be chosen after the reset: its dialog opens
        support.findViewById(R.id.btnSelectInspectieDatum).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.date_picker));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
