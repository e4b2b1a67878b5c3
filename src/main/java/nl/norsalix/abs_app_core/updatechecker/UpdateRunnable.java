/*
 * Looks up the version of this package on its Play Store page and offers an update when that
 * version is newer. start() waits the given delay on the handler, then runs run() on a new thread.
 * The page fetch and the version parse happen on that thread, and only the dialog is posted back
 * through the handler. A failed fetch, a missing match or an installed version that is not older
 * shows nothing.
 */
package nl.norsalix.abs_app_core.updatechecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.logger;

/**
 * Kijkt na een wachttijd welke versie van de app in de store staat en biedt,
 * als die nieuwer is dan de geinstalleerde versionName, de update aan in een dialoog.
 */
public class UpdateRunnable implements Runnable {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Captures the text between the element carrying itemprop="softwareVersion" and the next '<'.
     * The lazy group and the surrounding \s* drop leading and trailing whitespace.
     */
    private static final Pattern VERSIE_PATTERN = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]+?)\\s*<");

    private final Activity _activity;
    private final Handler _handler;
    private final long _wachttijd;
    private final String _packageName;
    private String _huidigeVersie = "";

    public UpdateRunnable(Activity activity, Handler handler, long time_retry_to_update) {
        _activity = activity;
        _handler = handler;
        _wachttijd = time_retry_to_update;
        _packageName = activity.getPackageName();
        try {
            // If this lookup fails, or versionName is null, the current version stays empty or
            // null. isNieuwer then always answers false, so no dialog appears.
            _huidigeVersie = activity.getPackageManager().getPackageInfo(_packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            new logger(activity.getApplicationContext()).log(e);
        }
    }

    public void start() {
        // The posted Runnable only starts a thread, so the delay elapses on the handler's thread
        // while the network call runs elsewhere.
        _handler.postDelayed(new Runnable() {
            public void run() {
                new Thread(UpdateRunnable.this).start();
            }
        }, _wachttijd);
    }

    @Override
    public void run() {
        final String storeVersie = getStoreVersie();

        // A null version means the fetch or the match failed. The dialog goes through the handler
        // because this method runs on the worker thread.
        if (storeVersie != null && isNieuwer(storeVersie, _huidigeVersie)) {
            _handler.post(new Runnable() {
                public void run() {
                    toonUpdateDialoog(storeVersie);
                }
            });
        }
    }

    private String getStoreVersie() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(STORE_URL + _packageName).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            StringBuilder pagina = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String regel;
            while ((regel = reader.readLine()) != null) {
                // Lines are rejoined with newlines so \s and [^>]* in the pattern can still match
                // across line breaks.
                pagina.append(regel).append('\n');
            }
            reader.close();

            Matcher matcher = VERSIE_PATTERN.matcher(pagina);
            // Only the first match counts; no match gives null, the same as a non-200 reply or an
            // exception.
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            new logger(_activity.getApplicationContext()).log(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Vergelijkt versies als "1.42.1" deel voor deel (numeriek).
     */
    static boolean isNieuwer(String storeVersie, String huidigeVersie) {
        if (huidigeVersie == null || huidigeVersie.equals("")) {
            return false;
        }

        String[] store = storeVersie.trim().split("\\.");
        String[] huidig = huidigeVersie.trim().split("\\.");

        try {
            // Example: store "1.42.1" against installed "1.42" pads the missing part with 0, so
            // step three compares 1 with 0 and returns true. "1.9" against "1.10" returns false
            // because 9 < 10.
            for (int i = 0; i < Math.max(store.length, huidig.length); i++) {
                int s = i < store.length ? Integer.parseInt(store[i]) : 0;
                int h = i < huidig.length ? Integer.parseInt(huidig[i]) : 0;
                if (s != h) {
                    return s > h;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric part such as "1.2-beta" suppresses the update.
            return false;
        }
        return false;
    }

    private void toonUpdateDialoog(String storeVersie) {
        // No dialog is built for an activity that is already finishing.
        if (_activity.isFinishing()) {
            return;
        }

        // update_tekst is formatted with the store version first and the installed version second.
        new AlertDialog.Builder(_activity)
                .setTitle(IdentifierUtil.getString(_activity, "update_titel"))
                .setMessage(String.format(IdentifierUtil.getString(_activity, "update_tekst"), storeVersie, _huidigeVersie))
                .setCancelable(true)
                .setNegativeButton(IdentifierUtil.getString(_activity, "nee"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(IdentifierUtil.getString(_activity, "ja"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Choosing yes opens the same store page that was fetched, through an
                        // ACTION_VIEW intent.
                        _activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + _packageName)));
                    }
                })
                .create().show();
    }
}
