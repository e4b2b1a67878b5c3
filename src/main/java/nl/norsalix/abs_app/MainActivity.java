/*
 * Drives the app's home screen. It reads the chosen module name from the launching intent and
 * hosts a fragment that builds the welcome header and a first set of menu rows. On every resume it
 * re-decides which rows to show (map, locations, objects, findings) from the module, the user's
 * locations and rights, and whether a first synchronisation has happened. Row and menu clicks only
 * set navigation flags in the shared application settings and hand off to intentManager with a
 * forward or backward direction. When synchronised, onResume polls the background-sync flag every
 * second to animate the sync menu button stored by onCreateOptionsMenu.
 */
package nl.norsalix.abs_app;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Locale;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.helpers.Config;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

public class MainActivity extends Activity {

    /**
     * Module name taken from the MODULE_NAAM intent extra in onCreate; it stays null when the
     * intent has no extras.
     */
    private String _moduleNaam;
    /**
     * Location id handed to the objects screen; it is -1 unless onResume finds that the user has
     * exactly one location, in which case it holds that location's key.
     */
    private int speelplekId = -1;

    private final String CAMERA_PERM = Manifest.permission.CAMERA;
    /**
     * Request code passed to requestPermissions and echoed back in the permission result callback.
     */
    public final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1;


    /**
     * Geeft aan of de huidige module locaties heeft.
     *
     * @return bool
     */
    public boolean hasLocaties() {
        // Yields false for the four listed module names and true for any other. The name is
        // upper-cased with the default locale, so _moduleNaam must be set before calling, because
        // toUpperCase on null throws.
        boolean isModuleWithoutLocaties;
        switch (_moduleNaam.toUpperCase(Locale.getDefault())) {
            case "CIVIELTECHNISCHE KUNSTWERKEN":
                isModuleWithoutLocaties = false;
                break;
            case "BEELDENDE KUNST":
                isModuleWithoutLocaties = false;
                break;
            case "ISM":
                isModuleWithoutLocaties = false;
                break;
            case "ISRP":
                isModuleWithoutLocaties = false;
                break;
            default:
                isModuleWithoutLocaties = true;
                break;
        }
        return isModuleWithoutLocaties;
    }


    /**
     * Typed access to the application object, which owns the shared applicationsettings read and
     * written by every screen method here.
     */
    public ABSApplication ABSApplication() {
        return (ABSApplication) this.getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the map and object counts in the settings before the rows below depend on
        // them, and clears the via-objects flag on returning to this screen.
        ABSApplication().getApplicationSettings().checkKaartObjecten();
        ABSApplication().getApplicationSettings().checkAantalObjecten();
        ABSApplication().getApplicationSettings().setViaObjecten(false);

        // The map row is reset to visible on each resume, so the checks below that may hide it
        // start from a known state.
        LinearLayout rowKaart = findViewById(R.id.rowKaart);
        rowKaart.setVisibility(View.VISIBLE);

        applicationsettings applicationsettings = ABSApplication().getApplicationSettings();

        // Without settings or a module, only the map row change above applies.
        if (applicationsettings != null && applicationsettings.getModule() != null) {

            boolean hasLocaties = applicationsettings.getModule().hasLocations();

            // Als er voor de module maar 1 locatie is kijk wat er voor die locatie allemaal is
            if (hasLocaties) {
                HashMap<Integer, Integer> mLocaties = applicationsettings.getGebruikerLocaties();
                // With a single location the locations list is skipped: for a map {42 -> 3},
                // speelplekId becomes 42 and hasLocaties turns false, so Objecten is shown instead
                // of Locaties.
                if (mLocaties.size() == 1) {
                    speelplekId = (int) mLocaties.keySet().toArray()[0];
                    hasLocaties = false;
                }
            }

            //Locaties button wel of niet zichtbaar maken
            LinearLayout rowLocaties = findViewById(R.id.rowLocaties);
            // Locations and objects rows are mutually exclusive at this point: hasLocaties true
            // shows Locaties and hides Objecten, and false does the reverse.
            rowLocaties.setVisibility(hasLocaties ? View.VISIBLE : View.GONE);

            //Objecten button wel of niet zichtbaar maken
            LinearLayout rowObjecten = findViewById(R.id.rowObjecten);
            rowObjecten.setVisibility(hasLocaties ? View.GONE : View.VISIBLE);


            //STRAATMEUBILAIR
            if (hasLocaties && applicationsettings.getModule().getNaam().equalsIgnoreCase("STRAATMEUBILAIR")) {
                //haal locaties weg bij AFVALBAK met volledige LEDIGING rechten
                if (applicationsettings.GetRechten(objecttypes.AFVALBAK) != rechtentypes.Geen) {
                    if (applicationsettings.GetRechten(autorisatietypes.LEDIGING) == rechtentypes.Volledig) {
                        rowLocaties.setVisibility(View.GONE);
                    }
                }
                //haal locaties weg bij TOILET met volledige ONDERHOUD of SCHOONMAAK rechten
                if (applicationsettings.GetRechten(objecttypes.TOILET) != rechtentypes.Geen) {
                    if (applicationsettings.GetRechten(autorisatietypes.ONDERHOUD) == rechtentypes.Volledig ||
                            applicationsettings.GetRechten(autorisatietypes.SCHOONMAAK) == rechtentypes.Volledig) {
                        rowLocaties.setVisibility(View.GONE);
                    }
                }
                //KIJK of je naar het overzicht moet of de objecten pagina krijgt
                if (applicationsettings.GetRechten(objecttypes.STRAATMEUBILAIR) != rechtentypes.Geen) {
                    if (applicationsettings.getModuleObjecten().size() == 1) {
                        rowLocaties.setVisibility(View.GONE);
                        rowObjecten.setVisibility(View.VISIBLE);
                    }
                }
            }

            //Constateringen button wel of niet zichtbaar maken
            LinearLayout rowConstateringen = findViewById(R.id.rowConstateringen);
            rowConstateringen.setVisibility(View.VISIBLE);


            //FOTO / VIDEO
            if (applicationsettings.getModule().getNaam().equalsIgnoreCase("FOTO / VIDEO")) {
                rowConstateringen.setVisibility(View.GONE);
                rowKaart.setVisibility(View.GONE);
            }

            // A zero sync marker means no synchronisation has run yet. All navigation rows are
            // then hidden, and neither the logbook sync nor the button polling starts.
            if (applicationsettings.getInstelling().getHeeftGesynchroniseerd() == 0) {
                rowKaart.setVisibility(View.GONE);
                rowLocaties.setVisibility(View.GONE);
                rowObjecten.setVisibility(View.GONE);
                rowConstateringen.setVisibility(View.GONE);
            } else {
                //Start de logboek sync
                ABSApplication().startLogboekSync();

                // The Handler is created on the main thread and bound to its looper, so the
                // runnable may touch the menu item.
                final android.os.Handler customHandler = new android.os.Handler();

                // Wat moet er aan de GUI gebeuren als de synch bezig is?
                // Rechtsboven draaien we het icon en zetten we de button uit met een UI timer
                customHandler.postDelayed(new Runnable() {
                    public void run() {
                        // mOptionsMenu is filled by onCreateOptionsMenu; the first run happens one
                        // second after resume.
                        MenuItem syncButton = mOptionsMenu.findItem(R.id.btnSync);
                        if (applicationsettings.getIsSyncingInBackground()) {
                            // While syncing, each tick flips the enabled state and the icon, so
                            // the button alternates once per second: disabled with
                            // ic_ic_action_sync2 at 1 s, enabled with ic_action_sync at 2 s, and
                            // so on.
                            if (syncButton.isEnabled()) {
                                syncButton.setEnabled(false);
                                syncButton.setIcon(R.drawable.ic_ic_action_sync2);
                            } else {
                                syncButton.setEnabled(true);
                                syncButton.setIcon(R.drawable.ic_action_sync);
                            }

                            // The next tick is only queued on API 17 and later, where isDestroyed
                            // exists, and only while the activity lives; below API 17 the runnable
                            // runs once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!MainActivity.this.isDestroyed()) {
                                    customHandler.postDelayed(this, 1000);
                                }
                            }
                        } else {
                            // Once the background sync ends, the button is left enabled with the
                            // normal icon and no further tick is queued.
                            syncButton.setIcon(R.drawable.ic_action_sync);
                            syncButton.setEnabled(true);
                        }
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that, in developer mode, leaked SQLite or closeable objects
        // are logged and then kill the process.
        if (constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                    .penaltyLog().penaltyDeath().build());
        }

        super.onCreate(savedInstanceState);

        logger ml = new logger(getApplicationContext());
        ml.simpleHeader("Start Hoofdscherm");

        setContentView(R.layout.activity_main);
        // Static context for the core helpers, set to the application object rather than this
        // activity.
        Config.context = getApplication();

        // Ophalen naam huidige module uit Intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            _moduleNaam = extras.getString("MODULE_NAAM");
        }

        // On recreation the framework restores the existing fragment, so adding it only on first
        // creation avoids a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
        }

        // Runtime permissions exist only from Android M; older versions grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.checkMultiplePermissions(REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, MainActivity.this);
        }

    }

    /**
     * Kept so that the sync-polling runnable in onResume can find the sync button.
     */
    private Menu mOptionsMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Each handled item navigates away, yet the superclass result is still returned for every
        // item.
        switch (id) {
            case R.id.btnHelp:
                new intentManager().startSupportActivity(navigationDirection.forward, this);
                break;
            case R.id.btnSync:
                new intentManager().startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnUitloggen:
                // Logging out navigates backward to the login screen, the same target as the back
                // button.
                new intentManager().startLoginActivity(navigationDirection.backward, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void btnInstellingen_Clicked(View v) {
    }

    public void btnKaart_Clicked(View v) {
        ABSApplication().getApplicationSettings().setViaKaartNavigatie(true);
        ABSApplication().getApplicationSettings().setViaConstateringenOverzicht(false);

        // The map implementation comes from the institution settings: Google Maps or ArcGIS, with
        // any other value falling back to the OSM map.
        if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS)
            new intentManager().startKaartActivity(navigationDirection.forward, this);
        else if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS)
            new intentManager().startArcGisKaartActivity(navigationDirection.forward, this);
        else new intentManager().startOsmKaartActivity(navigationDirection.forward, this);
    }

    public void btnLocaties_Clicked(View v) {
        // Clears the last opened item and both via-flags, so the locations list opens without
        // earlier navigation context.
        ABSApplication().getApplicationSettings().setLastItemId(0);
        ABSApplication().getApplicationSettings().setViaKaartNavigatie(false);
        ABSApplication().getApplicationSettings().setViaConstateringenOverzicht(false);
        new intentManager().startLocatiesActivity(navigationDirection.forward, this);
    }

    public void btnObjecten_Clicked(View v) {
        ABSApplication().getApplicationSettings().setViaKaartNavigatie(false);
        ABSApplication().getApplicationSettings().setViaConstateringenOverzicht(false);
        ABSApplication().getApplicationSettings().setLastItemId(0);
        // speelplekId is -1 unless onResume found exactly one location for the user.
        new intentManager().startObjectenActivity(navigationDirection.forward, this, speelplekId, 0, true);
    }

    public void btnConstateringen_Clicked(View v) {
        new intentManager().startMainConstateringenActivity(navigationDirection.forward, this);
    }

    public void btnSynchroniseer_Clicked(View v) {
        new intentManager().startSyncActivity(navigationDirection.forward, this);
    }

    public void btnSupport_Clicked(View v) {
        new intentManager().startSupportActivity(navigationDirection.forward, this);
    }

    public void btnProjecten_Clicked(View v) {
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The framework needs this empty public constructor to re-instantiate the fragment when
         * restoring state.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflated without attaching, since the fragment manager attaches the returned view to
            // the container itself.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            buildView(rootView);
            return rootView;
        }

        /**
         * Sets the initial header and rows inside the fragment view. onResume later applies the
         * single-location, street-furniture and photo/video rules to rows with the same ids.
         */
        private void buildView(View view) {
            // Header aanpassen met de gebruikersnaam
            applicationsettings applicationsettings = ((MainActivity) getActivity()).ABSApplication().getApplicationSettings();

            // TextView aanpassen met betrekking tot de klantgegevens
            TextView klantNaam = view.findViewById(R.id.lblKlantnaam);
            // The customer name label is hidden by default and shown only for a non-empty name.
            klantNaam.setVisibility(View.GONE);
            if (!applicationsettings.getKlantNaam().equals("")) {
                klantNaam.setVisibility(View.VISIBLE);
                klantNaam.setText(applicationsettings.getKlantNaam());
            }

            TextView lblHeader = view.findViewById(R.id.lblHeader);
            // With no logged-in user, an empty name is formatted into the welkom string.
            String gebruikerNaam = (applicationsettings.getGebruiker() != null ? applicationsettings.getGebruiker().getNaam() : "");
            lblHeader.setText(String.format(getResources().getString(R.string.welkom), gebruikerNaam));


            LinearLayout rowSynchroniseer = view.findViewById(R.id.rowSynchroniseer);
            rowSynchroniseer.setVisibility(View.VISIBLE);

            if (applicationsettings != null && applicationsettings.getModule() != null) {
                boolean hasLocaties = applicationsettings.getModule().hasLocations();

                LinearLayout rowLocaties = view.findViewById(R.id.rowLocaties);
                rowLocaties.setVisibility(hasLocaties ? View.VISIBLE : View.GONE);

                LinearLayout rowObjecten = view.findViewById(R.id.rowObjecten);
                rowObjecten.setVisibility(hasLocaties ? View.GONE : View.VISIBLE);

                LinearLayout rowConstateringen = view.findViewById(R.id.rowConstateringen);
                rowConstateringen.setVisibility(View.VISIBLE);

                // As in onResume, a zero sync marker hides every navigation row, leaving
                // synchronising as the way forward.
                if (applicationsettings.getInstelling().getHeeftGesynchroniseerd() == 0) {
                    rowLocaties.setVisibility(View.GONE);
                    rowObjecten.setVisibility(View.GONE);
                    rowConstateringen.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish this screen; it routes to the login screen with a backward
        // transition.
        new intentManager().startLoginActivity(navigationDirection.backward, this);
    }

    private void checkMultiplePermissions(int id, Context context) {
        final String[] permissions;
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android S, so
        // they are added only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }

        // One request covers the whole array as soon as any permission is missing. The context
        // must be an Activity for the cast, which holds because onCreate passes this activity.
        if (!hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions((Activity) context, permissions, id);
        }
    }

    private boolean hasPermissions(Context context, String... permissions) {
        // Returns true below M, or when context or the list is null. Otherwise it stops at the
        // first permission not granted: camera granted but fine location denied gives false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
