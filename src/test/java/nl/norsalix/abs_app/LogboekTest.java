/*
 * Records a finding on the swing, syncs, waits for the background logbook sync to finish, then
 * opens the swing's logbook and checks its entries and one entry's screen. The package-level
 * teksten helpers join every TextView text in a list's rows, so other tests can search a whole
 * list as one string.
 */
package nl.norsalix.abs_app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static nl.norsalix.abs_app.InspectieTest.nieuweConstatering;
import static nl.norsalix.abs_app.ObjectlijstTest.objecten;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The logbook of an object and one logbook item (the pool's logbook: ZwembadSportveldTest). */
public class LogboekTest extends AppTest {

    @Test
    public void logboekVanEenToestelEnEenItem() {
        MainActivity main = gesynchroniseerd();
        ObjectenActivity objecten = objecten(main, "Speeltuin De Wielewaal");

        // a finding recorded on the swing and sent at the next sync
        knopInRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnInspectie);
        // kies picks the inspection kind from the menu the inspection button opened, and the
        // findings screen it leads to gets the new finding.
        nieuweConstatering(controller(kies(objecten, "Veiligheid"), ConstateringenActivity.class), "Onderhoud", "Bout los");
        synchroniseren(main);
        // The logbook entries come in by a background sync after the full one, so the logbook is
        // opened only once that flag is down.
        wachtOp(() -> !settings().getIsSyncingInBackground());
        knopInRij(objecten.findViewById(R.id.listView1), "Schommel dubbel", R.id.btnLogboek);
        LogboekActivity logboek = volgende(objecten, LogboekActivity.class);

        // the entries the background logbook sync brought in, the newest first
        ListView lijst = logboek.findViewById(R.id.listView1);
        assertEquals(3, lijst.getAdapter().getCount());
        assertEquals("Bout los", titel(lijst, 0));
        assertEquals("Ketting versleten", titel(lijst, 1));
        assertEquals("Zitjes vervangen", titel(lijst, 2));

        lijst.getAdapter().getView(0, null, lijst).findViewById(R.id.btnPaspoort).performClick();
        LogboekItemActivity item = volgende(logboek, LogboekItemActivity.class);
        String teksten = teksten(item.findViewById(R.id.listView1));
        assertTrue(teksten, teksten.contains("Bout los"));
    }

    private static String titel(ListView lijst, int i) {
        return ((TextView) lijst.getAdapter().getView(i, null, lijst).findViewById(R.id.labelTitel)).getText().toString();
    }

    /** All texts shown in the rows of a list. */
    static String teksten(ListView lijst) {
        StringBuilder s = new StringBuilder();
        ListAdapter adapter = lijst.getAdapter();
        // Each row view is built afresh and walked for its texts, in row order.
        for (int i = 0; i < adapter.getCount(); i++) teksten(adapter.getView(i, null, lijst), s);
        return s.toString();
    }

    /**
     * Walks the view tree depth-first and appends each TextView's text after a '|', so texts of
     * separate views stay apart in the joined string.
     */
    static void teksten(View v, StringBuilder s) {
        if (v instanceof TextView) s.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) teksten(((ViewGroup) v).getChildAt(i), s);
    }
}
