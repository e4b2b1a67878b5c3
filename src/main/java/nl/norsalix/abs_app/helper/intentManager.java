/*
 * Builds and launches the app's screen changes. Each public start method creates an explicit
 * Intent for one activity, adds the ids and types that screen reads as extras, and logs a header
 * and the extras through logger. It then hands the intent to navigate, which either opens the
 * screen on top or finishes the caller and moves up to it. Some methods also keep a screen-type
 * trail in the shared applicationsettings, or pick another target based on those settings. Sync
 * and logoff ask for confirmation in dialogs and launch only from the dialog callbacks.
 */
package nl.norsalix.abs_app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.app.NavUtils;

import java.util.ArrayList;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.ArcGisKaartActivity;
import nl.norsalix.abs_app.BeoordelingSpeelplekActivity;
import nl.norsalix.abs_app.BeoordelingUitlegActivity;
import nl.norsalix.abs_app.BluetoothSelectieActivity;
import nl.norsalix.abs_app.BoomLocatieActivity;
import nl.norsalix.abs_app.BoomOnderhoudInspectieActivity;
import nl.norsalix.abs_app.ChecklistActivity;
import nl.norsalix.abs_app.ConfirmDeleteActivity;
import nl.norsalix.abs_app.ConformNormActivity;
import nl.norsalix.abs_app.ConstateringActivity;
import nl.norsalix.abs_app.ConstateringOpmerkingActivity;
import nl.norsalix.abs_app.ConstateringenActivity;
import nl.norsalix.abs_app.ERPBestrijdingActivity;
import nl.norsalix.abs_app.ERPChecklistActivity;
import nl.norsalix.abs_app.FotoToiletActivity;
import nl.norsalix.abs_app.GebruikerObjectActivity;
import nl.norsalix.abs_app.HicmetingItemActivity;
import nl.norsalix.abs_app.KaartActivity;
import nl.norsalix.abs_app.KaartSettingsActivity;
import nl.norsalix.abs_app.KlantenActivity;
import nl.norsalix.abs_app.KwaliteitActivity;
import nl.norsalix.abs_app.LocatieActivity;
import nl.norsalix.abs_app.LocatiesActivity;
import nl.norsalix.abs_app.LogboekActivity;
import nl.norsalix.abs_app.LogboekItemActivity;
import nl.norsalix.abs_app.LoginActivity;
import nl.norsalix.abs_app.MainActivity;
import nl.norsalix.abs_app.MainConstateringenActivity;
import nl.norsalix.abs_app.MapShapeActivity;
import nl.norsalix.abs_app.MetingItemActivity;
import nl.norsalix.abs_app.ModulesActivity;
import nl.norsalix.abs_app.NewGPSActivity;
import nl.norsalix.abs_app.NietBereikbaarToiletActivity;
import nl.norsalix.abs_app.ObjectActivity;
import nl.norsalix.abs_app.ObjectenActivity;
import nl.norsalix.abs_app.ObjecttypeActivity;
import nl.norsalix.abs_app.OnderdelenActivity;
import nl.norsalix.abs_app.OpmerkingenActivity;
import nl.norsalix.abs_app.OpnameActivity;
import nl.norsalix.abs_app.OsmKaartActivity;
import nl.norsalix.abs_app.PhotoActivity;
import nl.norsalix.abs_app.PhotoViewerActivity;
import nl.norsalix.abs_app.QuickscanActivity;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.SelectLocatieActivity;
import nl.norsalix.abs_app.SelectMoederboekActivity;
import nl.norsalix.abs_app.SimpleConstateringActivity;
import nl.norsalix.abs_app.SimpleInspectionActivity;
import nl.norsalix.abs_app.SportveldInspectieActivity;
import nl.norsalix.abs_app.SupportActivity;
import nl.norsalix.abs_app.SyncActivity;
import nl.norsalix.abs_app.VTAInspectieActivity;
import nl.norsalix.abs_app.ZwembadLogboekActivity;
import nl.norsalix.abs_app.ZwembadMetingItemActivity;
import nl.norsalix.abs_app.onkruid.OnkruidBehandelingActivity;
import nl.norsalix.abs_app.onkruid.OnkruidEindinspectieActivity;
import nl.norsalix.abs_app.onkruid.OnkruidFotoActivity;
import nl.norsalix.abs_app.onkruid.OnkruidMapActivity;
import nl.norsalix.abs_app.onkruid.OnkruidToelichtingActivity;
import nl.norsalix.abs_app.onkruid.SelecteerFaseActivity;
import nl.norsalix.abs_app.onkruid.SelecteerMachineActivity;
import nl.norsalix.abs_app.onkruid.SelecteerOnkruidActivity;
import nl.norsalix.abs_app.onkruid.StartSchermOnkruid;
import nl.norsalix.abs_app_core.controllers.synccontroller;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.onkruidinspectietypes;
import nl.norsalix.abs_app_core.helpers.screentypes;

/**
 * Holds no fields, so every instance behaves the same. All shared state lives in the
 * ABSApplication's applicationsettings, reached through the activity passed to each call. Most
 * start methods return the intent they have already launched, with navigation flags added. Callers
 * may read its extras, but starting it again would launch a second transition.
 */
public class intentManager {

    /**
     * Single exit point for every transition in this class, so a change to the flags or the back
     * behaviour here affects all screens at once. Any direction other than forward is handled as a
     * move back up to the target screen.
     */
    private void navigate(navigationDirection direction, Activity activity, Intent intent) {
        if (direction == navigationDirection.forward) {
            // CLEAR_TOP removes the activities above an existing instance of the target in its
            // task. SINGLE_TOP then hands the intent to that instance instead of creating a new
            // one. NEW_TASK lets the start work from any task, including from a context that is
            // not the top of the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            // Replaces the finishing activity's own intent with the target intent. From here on,
            // getIntent on this activity returns the target intent rather than the one it was
            // started with.
            activity.setIntent(intent);
            // finish only marks the activity for removal, so the up-navigation below can still use
            // it as its starting point in the same call.
            activity.finish();

            // The flags are added after setIntent, but to the same object, so the intent stored on
            // the finishing activity carries them too.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // NavUtils moves up to the target, using the flags already on the intent, instead of
            // pushing a new screen on top of the current one.
            NavUtils.navigateUpTo(activity, intent);
        }
    }

    /**
     * Always moves forward, whatever screen it is called from, and passes no extras. The
     * explanation screen needs no ids from the caller.
     */
    public Intent startBeoordeldingUitleg(Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startBeoordeldingUitleg");

        Intent intent = new Intent(activity, BeoordelingUitlegActivity.class);
        navigate(navigationDirection.forward, activity, intent);

        return intent;
    }

    /**
     * All ids travel as decimal strings. For example, instantie_id 42 becomes "42", so the delete
     * screen must parse them back. The object type arrives as an objecttypes value and is reduced
     * to its id here, unlike the other methods, which receive the id as an int.
     */
    public Intent startConfirmDeleteActivity(navigationDirection direction, Activity activity, deletetypes type, int instantie_id, int speelplek_id, objecttypes objecttype, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startConfirmDeleteActivity");

        Intent intent = new Intent(activity, ConfirmDeleteActivity.class);
        // The delete type is sent as the text from its toString, so the receiver has to map that
        // text back to a deletetypes value.
        intent.putExtra("TYPE_ID", type.toString());
        intent.putExtra("INSTANTIE_ID", String.valueOf(instantie_id));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype.getId()));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        // The bundle is logged only after every extra is in place, so the log shows exactly what
        // the target screen receives.
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Carries the full inspection context (location, object, inspection type and id, object type,
     * parent). The constatering and photo screens later receive the same values under the same
     * keys, so a value keeps its meaning across the screens of one inspection.
     */
    public Intent startConformNormActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectietype, int inspectie_id, int objecttype_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startConformNormActivity");

        Intent intent = new Intent(activity, ConformNormActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        // HEEFT_KWALITEIT is the only boolean extra here and must be read with getBooleanExtra.
        // The ids are strings; for example, inspectie_id 7 arrives as "7".
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));

        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same context keys as the conform-norm screen, plus CONSTATERING_ID for the finding being
     * opened and the DELETEBACKPRESSED switch.
     */
    public Intent startConstateringActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectietype, int inspectie_id, int constatering_id, int objecttype_id, boolean heeft_kwaliteit, int parent_id, boolean deleteBackPressed) {
        new logger(activity.getApplicationContext()).simpleHeader("startConstateringActivity");

        Intent intent = new Intent(activity, ConstateringActivity.class);
        intent.putExtra("CONSTATERING_ID", String.valueOf(constatering_id));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        // Passed through unchanged as a boolean. What the constatering screen does with it on the
        // back key is decided in that screen, not here.
        intent.putExtra("DELETEBACKPRESSED", deleteBackPressed);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Takes the same arguments and fills the same keys as startConstateringActivity. A caller can
     * therefore switch between the full and the simple finding screen without changing what it
     * passes.
     */
    public Intent startSimpleConstateringActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectietype, int inspectie_id, int constatering_id, int objecttype_id, boolean heeft_kwaliteit, int parent_id, boolean deleteBackPressed) {
        new logger(activity.getApplicationContext()).simpleHeader("startSimpleConstateringActivity");

        Intent intent = new Intent(activity, SimpleConstateringActivity.class);
        intent.putExtra("CONSTATERING_ID", String.valueOf(constatering_id));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        intent.putExtra("DELETEBACKPRESSED", deleteBackPressed);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Uses the smaller set of keys for a logbook entry: location, object, constatering and object
     * type, all as strings. There is no inspection type and no parent id.
     */
    public Intent startLogboekItemActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int constatering_id, int objecttype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startLogboekItemActivity");

        Intent intent = new Intent(activity, LogboekItemActivity.class);
        intent.putExtra("CONSTATERING_ID", String.valueOf(constatering_id));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the list of findings for one inspection. No CONSTATERING_ID is sent, because the list
     * is not tied to a single finding.
     */
    public Intent startConstateringenActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectietype, int inspectie_id, int objecttype_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startConstateringenActivity");

        Intent intent = new Intent(activity, ConstateringenActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Fills exactly the same keys as startConstateringenActivity, but targets the simple
     * inspection screen. The logged header text differs from the method name.
     */
    public Intent startSimpelInspection(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectietype, int inspectie_id, int objecttype_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startSimpleInspectionActivity");

        Intent intent = new Intent(activity, SimpleInspectionActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same key set as the findings list, aimed at the location assessment screen.
     */
    public Intent startBeoordelingSpeelplek(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectietype, int inspectie_id, int objecttype_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startBeoordelingSpeelplek");

        Intent intent = new Intent(activity, BeoordelingSpeelplekActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Unlike most methods here, SPEELPLEK_ID goes in as an int, so the quickscan screen must read
     * it with getIntExtra. Reading it as a string would return null.
     */
    public Intent startQuickscan(navigationDirection direction, Activity activity, int speelplekId) {
        new logger(activity.getApplicationContext()).simpleHeader("Quickscan");

        Intent intent = new Intent(activity, QuickscanActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplekId);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same inspection context as the conform-norm screen but without HEEFT_KWALITEIT, because this
     * screen is the quality step itself.
     */
    public Intent startKwaliteitActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectietype, int inspectie_id, int objecttype_id, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startkwaliteitactivity");

        Intent intent = new Intent(activity, KwaliteitActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Sends no INSPECTIE_ID; only the inspection type is passed.
     */
    public Intent startOpnameActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, inspectietypes inspectie_type, int objecttype_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startOpnameActivity");

        Intent intent = new Intent(activity, OpnameActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectie_type.toString());
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Plain alias: every call goes to startnewGPSActivity with the same arguments, so both names
     * open NewGPSActivity.
     */
    public Intent startGPSActivity(navigationDirection direction, Activity activity, fototypes fototype, int speelplek_id, int beheerobject_id, int objecttype_id, int positie, int parent_id) {
        return startnewGPSActivity(direction, activity, fototype, speelplek_id, beheerobject_id, objecttype_id, positie, parent_id);
    }

    /**
     * TYPE_ID carries the photo type's toString text. POSITIE is sent as a string, so position 3
     * arrives as "3".
     */
    public Intent startnewGPSActivity(navigationDirection direction, Activity activity, fototypes fototype, int speelplek_id, int beheerobject_id, int objecttype_id, int positie, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startNewGPSActivity");

        Intent intent = new Intent(activity, NewGPSActivity.class);
        intent.putExtra("TYPE_ID", fototype.toString());
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("POSITIE", String.valueOf(positie));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Sends exactly the same extras as startnewGPSActivity, so the shape screen and the GPS screen
     * can be swapped without changing callers.
     */
    public Intent startMapShapeActivity(navigationDirection direction, Activity activity, fototypes fototype, int speelplek_id, int beheerobject_id, int objecttype_id, int positie, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startNewMapShapActivity");

        Intent intent = new Intent(activity, MapShapeActivity.class);
        intent.putExtra("TYPE_ID", fototype.toString());
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("POSITIE", String.valueOf(positie));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Passes only the location id, as a string.
     */
    public Intent startLocatieActivity(navigationDirection direction, Activity activity, int speelplek_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startLocatieActivity");

        Intent intent = new Intent(activity, LocatieActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same single extra as startLocatieActivity, aimed at the tree location screen.
     */
    public Intent startBoomLocatieActivity(navigationDirection direction, Activity activity, int speelplek_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startBoomLocatieActivity");

        Intent intent = new Intent(activity, BoomLocatieActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Entry to the location list. It also decides whether a backward move should land on the map
     * instead.
     */
    public Intent startLocatiesActivity(navigationDirection direction, Activity activity) {
        if (direction == navigationDirection.forward) {
            // Only forward moves push locaties onto the screen trail; backward moves leave the
            // trail as it is.
            ABSApplication(activity).getApplicationSettings().addScreenType(screentypes.locaties);
        }

        boolean viaKaartNavigatie = ABSApplication(activity).getApplicationSettings().getViaKaartNavigatie();
        boolean hasLocations = ABSApplication(activity).getApplicationSettings().getModule().hasLocations();
        // With map navigation on and a module that has locations, going back from deeper screens
        // skips the list and returns to the map. For example, viaKaart true, hasLocations true and
        // backward goes to the map; the same values with forward still open the list.
        if (viaKaartNavigatie && hasLocations && direction.equals(navigationDirection.backward)) {
            // The map is started with the backward direction, so startKaartActivity does not push
            // a map entry. The locaties header is not logged on this path.
            return startKaartActivity(direction, activity);
        }

        new logger(activity.getApplicationContext()).simpleHeader("startLocatiesActivity");

        // No extras: the list screen reads everything it needs from the application settings.
        Intent intent = new Intent(activity, LocatiesActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the generic map screen. A map entry goes onto the screen trail only on forward moves.
     */
    public Intent startKaartActivity(navigationDirection direction, Activity activity) {
        if (direction == navigationDirection.forward) {
            ABSApplication(activity).getApplicationSettings().addScreenType(screentypes.map);
        }

        new logger(activity.getApplicationContext()).simpleHeader("startKaartActivity");

        Intent intent = new Intent(activity, KaartActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the ArcGIS map directly, without touching the screen trail, unlike startKaartActivity.
     */
    public Intent startArcGisKaartActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startArcGisKaartActivity");

        Intent intent = new Intent(activity, ArcGisKaartActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same as the ArcGIS variant but for the OpenStreetMap screen: no extras and no screen-trail
     * update.
     */
    public Intent startOsmKaartActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startOsmKaartActivity");

        Intent intent = new Intent(activity, OsmKaartActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Returns to the module's main screen and then, depending on the module and settings, opens a
     * required follow-up screen on top. modulenaam must not be null: equals is called on it after
     * the main screen has already been started.
     */
    public Intent startMainActivity(navigationDirection direction, Activity activity, String modulenaam) {
        // Clearing before pushing main leaves the trail with exactly one entry, main, whatever
        // path led here.
        ABSApplication(activity).getApplicationSettings().clearScreenTypes();
        ABSApplication(activity).getApplicationSettings().addScreenType(screentypes.main);

        new logger(activity.getApplicationContext()).simpleHeader("startMainActivity");

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("MODULE_NAAM", modulenaam);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        // The main screen is started before the settings resets and follow-up checks. Any
        // follow-up started below therefore opens after it and lands on top.
        navigate(direction, activity, intent);

        applicationsettings settings = ((ABSApplication) activity.getApplication()).getApplicationSettings();
        // Clears the user's actions and base objects held in settings, so each visit to the main
        // screen starts from empty lists.
        settings.resetGebruikeracties();
        settings.resetGebruikerbaseobjecten();

        // Only the module names ISRP and ISM take the onkruid branch. Any other name, such as a
        // play-area module, takes the object-selection branch.
        boolean isJenu = modulenaam.equals("ISRP") || modulenaam.equals("ISM");

        if (!isJenu) {
            // Outside the ISRP/ISM modules, a user with no selected objects is sent to object
            // selection immediately. startLoginActivity resets this flag, so the selection screen
            // appears again after a logoff.
            if (!settings.getHeeftGebruikerObjectenGeselecteerd()) {
                startGebruikerObjectSelectie(navigationDirection.forward, activity);
            }
        } else {
            // The onkruid follow-ups are only offered once a sync has been recorded. Without a
            // last sync date the main screen is left alone.
            if(settings.getInstelling().getLaatsteSync() != null) {
                // With no onkruid inspection type chosen, the start screen for onkruid opens, but
                // only for users who have ISRP rights. Others stay on the main screen.
                if (settings.getOnkruidinspectieType() == onkruidinspectietypes.UNKNOWN) {
                    if (settings.HasRechtenISRP()) {
                        startStartSchermOnkruid(navigationDirection.forward, activity);
                    }
                }


                // For the BEHANDELING type, a missing machine forces the machine choice. UNKNOWN
                // and BEHANDELING are different values, so a single type value triggers at most
                // one of the two follow-ups.
                if (settings.getOnkruidinspectieType() == onkruidinspectietypes.BEHANDELING) {
                    if (settings.getMachine() == null) {
                        startMachineActivity(navigationDirection.forward, activity);
                    }
                }
            }
        }
        // Returns the main-screen intent even when a follow-up screen was started after it.
        return intent;
    }

    /**
     * Opens the onkruid start screen with no extras; startMainActivity calls it with forward for
     * users with ISRP rights.
     */
    public Intent startStartSchermOnkruid(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startStartSchermOnkruid");

        Intent intent = new Intent(activity, StartSchermOnkruid.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens machine selection with no extras. startMainActivity and startBehandeling both call it
     * forward when settings hold no machine.
     */
    public Intent startMachineActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startMachineActivity");

        Intent intent = new Intent(activity, SelecteerMachineActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the user object selection with no extras. startMainActivity calls it when the user has
     * not selected objects yet.
     */
    public Intent startGebruikerObjectSelectie(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startGebruikerObjectSelectie");

        Intent intent = new Intent(activity, GebruikerObjectActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the module list with no extras.
     */
    public Intent startModulesActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startModulesActivity");

        Intent intent = new Intent(activity, ModulesActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the customer list with no extras.
     */
    public Intent startKlantenActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startKlanten");

        Intent intent = new Intent(activity, KlantenActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Sends the object, object type, location and parent ids as strings for the parent-book
     * selection.
     */
    public Intent startMoederboekActivity(navigationDirection direction, Activity activity, int beheerobject_id, int objecttype_id, int speelplek_id, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startMoederboekActivity");

        Intent intent = new Intent(activity, SelectMoederboekActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Here locatieId fills SPEELPLEK_ID and objectId fills BEHEEROBJECT_ID, so the key names
     * differ from the parameter names.
     */
    public Intent startObjectActivity(navigationDirection direction, Activity activity, int objectId, int objecttypeId, int locatieId, int parentId, String scanId, int resultCode, inspectietypes inspectietype) {
        new logger(activity.getApplicationContext()).simpleHeader("startObjectActivity");

        Intent intent = new Intent(activity, ObjectActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(locatieId));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(objectId));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttypeId));
        intent.putExtra("PARENT_ID", String.valueOf(parentId));
        // String.valueOf turns a null scanId into the text "null", so the object screen never
        // receives a null SCANID. It receives "null" instead.
        intent.putExtra("SCANID", String.valueOf(scanId));
        // RESULTCODE is sent as text; for example, resultCode -1 arrives as "-1".
        intent.putExtra("RESULTCODE", String.valueOf(resultCode));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the weed selection screen with no extras.
     */
    public Intent startSelecteerOnkruidActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startSelecteerOnkruidActivity");

        Intent intent = new Intent(activity, SelecteerOnkruidActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Both ids go in as ints, not strings, so the phase screen reads them with getIntExtra.
     */
    public Intent startSelecteerFaseActivity(navigationDirection direction, Activity activity, int moederboekId, int beheerobjectId) {
        new logger(activity.getApplicationContext()).simpleHeader("startSelecteerFaseActivity");

        Intent intent = new Intent(activity, SelecteerFaseActivity.class);
        intent.putExtra("MOEDERBOEK_ID", moederboekId);
        intent.putExtra("BEHEEROBJECT_ID", beheerobjectId);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;



    }

    /**
     * Keeps the screen trail in step with the move. Forward pushes constateringen and any other
     * direction pops the last entry, so every forward visit needs a matching back move to keep the
     * trail balanced.
     */
    public Intent startMainConstateringenActivity(navigationDirection direction, Activity activity) {
        if (direction == navigationDirection.forward) {
            ABSApplication(activity).getApplicationSettings().addScreenType(screentypes.constateringen);
        } else {
            ABSApplication(activity).getApplicationSettings().removeLastscreentype();
        }

        Intent intent;
        // Compares class names, so only the exact MainConstateringenActivity class counts as the
        // same screen; a subclass does not.
        boolean sameClass = activity.getClass().getName().equals(MainConstateringenActivity.class.getName());
        if (sameClass) {
            // On the same screen, the running activity's own intent is reused and changed in
            // place. Its existing extras survive and only FORCE_REFRESH is overwritten.
            intent = activity.getIntent();
        } else {
            intent = new Intent(activity, MainConstateringenActivity.class);
        }

        // FORCE_REFRESH is true only when moving back, so a list reached by returning reloads,
        // while a forward open does not ask for it.
        intent.putExtra("FORCE_REFRESH", direction == navigationDirection.backward);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Pushes objecten onto the trail only when toevoegen is true, whatever the direction. A
     * backward call with toevoegen false leaves the trail unchanged.
     */
    public Intent startObjectenActivity(navigationDirection direction, Activity activity, int speelplekId, int parent_id, boolean toevoegen) {
        if (toevoegen) {
            ABSApplication(activity).getApplicationSettings().addScreenType(screentypes.objecten);
        }

        boolean viaKaartNavigatie = ABSApplication(activity).getApplicationSettings().getViaKaartNavigatie();
        boolean hasLocations = ABSApplication(activity).getApplicationSettings().getModule().hasLocations();
        // This is the opposite of the locaties check: with map navigation, a backward move lands
        // on the map from here only for modules without locations. Exactly one of the two list
        // screens therefore hands back moves to the map.
        if (viaKaartNavigatie && !hasLocations && direction.equals(navigationDirection.backward)) {
            return startKaartActivity(direction, activity);
        }

        new logger(activity.getApplicationContext()).simpleHeader("startObjectenActivity");

        Intent intent;
        // As with the findings list, being on ObjectenActivity already means its current intent is
        // updated instead of a new one being built.
        boolean sameClass = activity.getClass().getName().equals(ObjectenActivity.class.getName());
        if (sameClass) {
            intent = activity.getIntent();
        } else {
            intent = new Intent(activity, ObjectenActivity.class);
        }

        // These extras overwrite any earlier values on a reused intent, so the location and parent
        // always reflect this call.
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplekId));
        intent.putExtra("FORCE_REFRESH", direction == navigationDirection.backward);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Always builds a new intent, even when called from the parts screen itself. Like the object
     * list, it asks for a refresh only on backward moves.
     */
    public Intent startOnderdeelActivity(navigationDirection direction, Activity activity, int speelplekId, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startOnderdeelActivity");

        Intent intent = new Intent(activity, OnderdelenActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplekId));
        intent.putExtra("FORCE_REFRESH", direction == navigationDirection.backward);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Sends SCANID and RESULTCODE as text, the same way startObjectActivity does, so a null scanId
     * arrives as "null".
     */
    public Intent startObjectTypeActivity(navigationDirection direction, Activity activity, int speelplekId, int parent_id, String scanId, int resultCode) {
        new logger(activity.getApplicationContext()).simpleHeader("startObjectTypeActivity");

        Intent intent = new Intent(activity, ObjecttypeActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplekId));
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        intent.putExtra("SCANID", String.valueOf(scanId));
        intent.putExtra("RESULTCODE", String.valueOf(resultCode));

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the map settings with no extras.
     */
    public Intent startKaartSettingsActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startKaartSettingsActivity");

        Intent intent = new Intent(activity, KaartSettingsActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Besides the usual inspection context, sends the conform-norm choice as its toString text
     * under CONFORMNORM.
     */
    public Intent startOpmerkingenActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int inspectie_id, inspectietypes inspectie_type, conformnormtypes conformnorm_type, int objecttype_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startOpmerkingenActivity");

        Intent intent = new Intent(activity, OpmerkingenActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectie_type.toString());
        intent.putExtra("CONFORMNORM", conformnorm_type.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Carries the widest set of keys: the photo type as text, the finding, the position as a
     * string, and the full inspection context. This lets the photo screen link a picture to any of
     * those levels.
     */
    public Intent startPhotoActivity(navigationDirection direction, Activity activity, fototypes fototype, int speelplek_id, int constatering_id, int beheerobject_id, int objecttype_id, int positie, inspectietypes inspectietype, int inspectie_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startPhotoActivity");

        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("TYPE_ID", fototype.toString());
        intent.putExtra("CONSTATERING_ID", String.valueOf(constatering_id));
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("POSITIE", String.valueOf(positie));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Onkruid photos and geometry travel as plain strings. FOTOS uses the Serializable putExtra
     * overload, because Intent has no putExtra for an ArrayList of strings.
     */
    public Intent startOnkruidToelichtingActivity(navigationDirection direction, Activity activity, int moederboekId, int faseId, String geometry, String positieString, ArrayList<String> photolist) {
        new logger(activity.getApplicationContext()).simpleHeader("startPhotoActivity");

        Intent intent = new Intent(activity, OnkruidToelichtingActivity.class);
        intent.putExtra("MOEDERBOEK_ID", moederboekId );
        intent.putExtra("FASE_ID", faseId);
        intent.putExtra("POINTS", geometry);
        intent.putExtra("CENTROID", positieString);
        intent.putExtra("FOTOS", photolist);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * FOTOTYPE here holds the photo type's numeric id as text, for example id 2 as "2".
     * startPhotoActivity instead sends the type's toString under TYPE_ID.
     */
    public Intent startPhotoViewerActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int constatering_id, int objecttype_id, fototypes fototype, inspectietypes inspectietype, int inspectie_id, boolean heeft_kwaliteit, int parent_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startPhotoViewerActivity");

        Intent intent = new Intent(activity, PhotoViewerActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("FOTOTYPE", String.valueOf(fototype.getId()));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        intent.putExtra("INSPECTIE_ID", String.valueOf(inspectie_id));
        intent.putExtra("CONSTATERING_ID", String.valueOf(constatering_id));
        intent.putExtra("HEEFT_KWALITEIT", heeft_kwaliteit);
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Opens the support screen with no extras.
     */
    public Intent startSupportActivity(navigationDirection direction, Activity activity) {
        new logger(activity.getApplicationContext()).simpleHeader("startSupportActivity");

        Intent intent = new Intent(activity, SupportActivity.class);
        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Always returns null, because the sync intent is only built if the user confirms in the
     * dialog, after this method has returned. Callers must not rely on the return value.
     */
    public Intent startSyncActivity(final navigationDirection direction, final Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.synchronisatiestarten_titel))
                .setMessage(activity.getResources().getString(R.string.synchronisatiestarten_tekst))
                .setCancelable(true)
                .setNegativeButton(activity.getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                    // Declining just closes the dialog, and the user stays on the current screen.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(activity.getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                    // The header is logged only on confirmation, so a declined sync leaves no sync
                    // entry in the log.
                    public void onClick(DialogInterface dialog, int id) {
                        new logger(activity.getApplicationContext()).simpleHeader("startSyncActivity");

                        Intent intent = new Intent(activity, SyncActivity.class);
                        // Uses the direction captured when the dialog was opened, not the state at
                        // the time of the click.
                        navigate(direction, activity, intent);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Shown before the user answers, so there is no intent to return yet.
        return null;
    }

    /**
     * Logs off through up to two confirmation dialogs and returns null, because the login intent,
     * if any, is only built inside the dialog callbacks.
     */
    public Intent startLoginActivity(final navigationDirection direction, final Activity activity) {
        // Logged as soon as the question appears, even if the user then declines.
        new logger(activity.getApplicationContext()).simpleHeader("Logoff");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(IdentifierUtil.getString(activity.getApplicationContext(), "uitloggen"))
                .setMessage(IdentifierUtil.getString(activity.getApplicationContext(), "uitloggenvraag"))
                .setCancelable(true)
                .setNegativeButton(IdentifierUtil.getString(activity.getApplicationContext(), "nee"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(IdentifierUtil.getString(activity.getApplicationContext(), "ja"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the first dialog before any further dialog or screen change, so
                        // two logoff dialogs are never shown at once.
                        dialog.cancel();

                        // Reset before the sync question, so it applies even if the user then
                        // chooses to sync instead of going to login. startMainActivity will ask
                        // for object selection again for modules outside ISRP/ISM.
                        ABSApplication(activity).getApplicationSettings().setHeeftGebruikerObjectenGeselecteerd(false);

                        // A new synccontroller is built with the application context and the
                        // shared settings, so its checks see the same data the rest of the app
                        // uses.
                        synccontroller sync = new synccontroller(ABSApplication(activity).getApplicationContext(), ABSApplication(activity).getApplicationSettings());
                        // offer a synchronisation first when there is unsynchronised data and a connection
                        if (sync.hasInternetConnection() && sync.needSynchronisation()) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle(IdentifierUtil.getString(activity.getApplicationContext(), "synchroniseren"))
                                    .setMessage(IdentifierUtil.getString(activity.getApplicationContext(), "uitloggensynchroniserenvraag"))
                                    .setCancelable(true)
                                    .setNegativeButton(IdentifierUtil.getString(activity.getApplicationContext(), "nee"), new DialogInterface.OnClickListener() {
                                        // Declining the sync still logs off: the login screen
                                        // opens with the original direction.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            navigate(direction, activity, intent);
                                        }
                                    })
                                    .setPositiveButton(IdentifierUtil.getString(activity.getApplicationContext(), "ja"), new DialogInterface.OnClickListener() {
                                        // Choosing to sync does not go to login. It opens the sync
                                        // confirmation dialog, so the user answers a third
                                        // question before the sync screen appears.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                            startSyncActivity(navigationDirection.forward, activity);
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            // Without a connection, or with nothing to sync, logoff goes straight
                            // to the login screen without a second question.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            navigate(direction, activity, intent);
                        }
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Returns before the user answers any dialog.
        return null;
    }

    /**
     * Picks the logbook screen from the object type. Both branches send the same five extras, so
     * the caller passes the same data whichever screen is shown.
     */
    public Intent startLogboekActivity(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, fototypes fototype, int parent_id) {
        // Only the ZWEMBAD object type id selects the swimming-pool logbook. Every other id,
        // including unknown ones, falls through to the general logbook.
        if (objecttypes.ZWEMBAD.getId() == objecttype_id) {
            new logger(activity.getApplicationContext()).simpleHeader("LogboekZwembad");

            Intent intent = new Intent(activity, ZwembadLogboekActivity.class);
            intent.putExtra("TYPE_ID", fototype.toString());
            intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
            intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
            intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
            intent.putExtra("PARENT_ID", String.valueOf(parent_id));
            new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

            navigate(direction, activity, intent);
            return intent;
        } else {
            new logger(activity.getApplicationContext()).simpleHeader("Logboek");

            Intent intent = new Intent(activity, LogboekActivity.class);
            intent.putExtra("TYPE_ID", fototype.toString());
            intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
            intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
            intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
            intent.putExtra("PARENT_ID", String.valueOf(parent_id));
            new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

            navigate(direction, activity, intent);
            return intent;
        }
    }

    /**
     * The overview has no screen of its own: it forwards to startHicmeting, including the
     * Bluetooth check.
     */
    public Intent startHicmetingOverzicht(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id) {
        return startHicmeting(direction, activity, speelplek_id, beheerobject_id, objecttype_id);
    }

    /**
     * Casts the activity's application to ABSApplication, so it throws ClassCastException if the
     * app runs with a different Application class. Every settings read in this class goes through
     * here or the same cast.
     */
    public ABSApplication ABSApplication(Activity activity) {
        return (ABSApplication) activity.getApplication();
    }

    /**
     * TYPE_ID goes in as an int here, while most other TYPE_ID extras are text, so the selection
     * screen reads it with getIntExtra.
     */
    public Intent startBluetoothSelectie(navigationDirection direction, Activity activity, int type_id) {
        Intent intent;
        intent = new Intent(activity, BluetoothSelectieActivity.class);

        intent.putExtra("TYPE_ID", type_id);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Chooses between device selection and the measuring screen from the institution settings.
     * getHicmeterName must not return null, because equals is called on it.
     */
    public Intent startHicmeting(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id) {
        Intent intent;

        // without a paired HIC meter a device has to be selected first
        if (ABSApplication(activity).getApplicationSettings().getInstelling().getHicmeterName().equals("")
                && ABSApplication(activity).getApplicationSettings().getInstelling().getHicWaarde() == 1) {
            // When the device check applies, the location, object and object type ids are not
            // passed on, and the selection screen receives only type 0.
            return startBluetoothSelectie(direction, activity, 0);
        } else {
            // A configured meter name sends the user to the measuring screen, whatever the
            // HicWaarde value.
            new logger(activity.getApplicationContext()).simpleHeader("HicmetingItemActivity");

            intent = new Intent(activity, HicmetingItemActivity.class);
            intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
            intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
            intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
            new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

            navigate(direction, activity, intent);
            return intent;
        }
    }

    /**
     * Sends the ids as strings and the inspection type as its toString text to the swimming-pool
     * measuring screen.
     */
    public Intent startZwembadMeting(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, inspectietypes inspectietype) {
        new logger(activity.getApplicationContext()).simpleHeader("ZwembadMetingItemActivity");

        Intent intent = new Intent(activity, ZwembadMetingItemActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        intent.putExtra("INSPECTIE_TYPE", inspectietype.toString());
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same three string ids as the swimming-pool measurement, but with no inspection type.
     */
    public Intent startMeting(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("MetingItemActivity");

        Intent intent = new Intent(activity, MetingItemActivity.class);
        intent.putExtra("SPEELPLEK_ID", String.valueOf(speelplek_id));
        intent.putExtra("BEHEEROBJECT_ID", String.valueOf(beheerobject_id));
        intent.putExtra("OBJECTTYPE_ID", String.valueOf(objecttype_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Ids go in as ints, and the inspection type arrives already as a String parameter and is
     * stored unchanged. The photo list uses the Serializable overload.
     */
    public Intent startChecklist(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, ArrayList<String> photolist, String inspectietype) {
        new logger(activity.getApplicationContext()).simpleHeader("ChecklistActivity");

        Intent intent = new Intent(activity, ChecklistActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplek_id);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("FOTOS", photolist);
        intent.putExtra("INSPECTIE_TYPE", inspectietype);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Ids are ints, but the inspection type is sent as its toString text. The receiver must use
     * getIntExtra for the ids and getStringExtra for the type.
     */
    public Intent startUnitNietBereikbaar(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, inspectietypes inspectietype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("NietBereikbaarToiletActivity");

        Intent intent = new Intent(activity, NietBereikbaarToiletActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplek_id);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("INSPECTIE_TYPE", inspectietype_id.toString());
        // The photo type is fixed to VOORAF rather than taken from the caller. It is stored with
        // whatever type getId returns, not as text as in startPhotoViewerActivity.
        intent.putExtra("FOTOTYPE", fototypes.VOORAF.getId());
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Fills exactly the same keys as startUnitNietBereikbaar, including the fixed VOORAF photo
     * type, but targets the toilet photo screen.
     */
    public Intent startReiniging(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, inspectietypes inspectietype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("FotoToiletActivity");

        Intent intent = new Intent(activity, FotoToiletActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplek_id);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("INSPECTIE_TYPE", inspectietype_id.toString());
        intent.putExtra("FOTOTYPE", fototypes.VOORAF.getId());
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Mixes extra types: the three ids are ints while PARENT_ID is text. For example, parent 5
     * arrives as "5" and must be read with getStringExtra.
     */
    public Intent startBoomOnderhoudInspectie(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, int parent_id, inspectietypes inspectietype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("BoomOnderhoudInspectie");

        Intent intent = new Intent(activity, BoomOnderhoudInspectieActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplek_id);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("INSPECTIE_TYPE", inspectietype_id.toString());
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same mixed layout as the tree maintenance screen: int ids, text inspection type, text
     * PARENT_ID.
     */
    public Intent startERPBestrijding(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, int parent_id, inspectietypes inspectietype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startERPBestrijding");

        Intent intent = new Intent(activity, ERPBestrijdingActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplek_id);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("INSPECTIE_TYPE", inspectietype_id.toString());
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same keys and types as startERPBestrijding but opens the ERP checklist screen, and logs the
     * same header text.
     */
    public Intent startERPMeting(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, int parent_id, inspectietypes inspectietype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("startERPBestrijding");

        Intent intent = new Intent(activity, ERPChecklistActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplek_id);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("INSPECTIE_TYPE", inspectietype_id.toString());
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Same key layout as the other tree and ERP screens, with int ids and text PARENT_ID.
     */
    public Intent startVTAInspectie(navigationDirection direction, Activity activity, int speelplek_id, int beheerobject_id, int objecttype_id, int parent_id, inspectietypes inspectietype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("VTAInspectieActivity");

        Intent intent = new Intent(activity, VTAInspectieActivity.class);
        intent.putExtra("SPEELPLEK_ID", speelplek_id);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("INSPECTIE_TYPE", inspectietype_id.toString());
        intent.putExtra("PARENT_ID", String.valueOf(parent_id));
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Starts the onkruid map with the parent book, phase and object as int extras.
     */
    public Intent startMapActivity(navigationDirection direction, Activity activity, int moederboekId, int faseId, int beheerobject_id) {
        new logger(activity.getApplicationContext()).simpleHeader("MapActivity");

        Intent intent = new Intent(activity, OnkruidMapActivity.class);
        intent.putExtra("MOEDERBOEK_ID", moederboekId);
        intent.putExtra("FASE_ID", faseId);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Collects the map result for the photo step: geometry and centroid as strings, the place
     * type's id, the area, and the photos.
     */
    public Intent startOnkruidFotoActivity(navigationDirection direction, Activity activity, int moederboekId, int faseId, String geometry, String positieString, map_plaats_types fasetypes, double oppervlakte, ArrayList<String> photolist, int beheerobject_id){
        new logger(activity.getApplicationContext()).simpleHeader("MapActivity");

        Intent intent = new Intent(activity, OnkruidFotoActivity.class);
        intent.putExtra("MOEDERBOEK_ID", moederboekId);
        intent.putExtra("FASE_ID", faseId);
        intent.putExtra("POINTS", geometry);
        intent.putExtra("CENTROID", positieString);
        intent.putExtra("FOTOS", photolist);
        // Only the place type's id is sent, so the receiver works from that id, not from the
        // map_plaats_types value.
        intent.putExtra("MAPPLAATSTYPE", fasetypes.getId());
        // The area is rounded to whole units but kept as a double, so the receiver reads it with
        // getDoubleExtra. For example, 12.5 becomes 13.0 and 12.49 becomes 12.0.
        intent.putExtra("OPPERVLAKTE", (double) Math.round(oppervlakte));
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Passes the object and object type ids as ints for picking a location.
     */
    public Intent startSelectLocatie(navigationDirection direction, Activity activity, int beheerobject_id, int objecttype_id) {
        new logger(activity.getApplicationContext()).simpleHeader("SelectLocatie");

        Intent intent = new Intent(activity, SelectLocatieActivity.class);
        intent.putExtra("BEHEEROBJECT_ID", beheerobject_id);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * CONSTATERING_ID is an int here, unlike the text CONSTATERING_ID sent to the constatering
     * screens. TOONUITVOERDER is a boolean.
     */
    public Intent startConstateringOpmerking(navigationDirection direction, Activity activity, int constatering_id, boolean toon_uitvoerder) {
        new logger(activity.getApplicationContext()).simpleHeader("ConstateringOpmerking");

        Intent intent = new Intent(activity, ConstateringOpmerkingActivity.class);
        intent.putExtra("CONSTATERING_ID", constatering_id);
        intent.putExtra("TOONUITVOERDER", toon_uitvoerder);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Starts a treatment with int ids, then checks the machine. The treatment screen is started
     * first, so machine selection opens on top of it when it is needed.
     */
    public Intent startBehandeling(navigationDirection direction, Activity activity, int locatieId, int objectId, int objecttypeId, int behandelingId) {
        new logger(activity.getApplicationContext()).simpleHeader("Behandeling");

        Intent intent = new Intent(activity, OnkruidBehandelingActivity.class);
        intent.putExtra("SPEELPLEK_ID", locatieId);
        intent.putExtra("BEHEEROBJECT_ID", objectId);
        intent.putExtra("OBJECTTYPE_ID", objecttypeId);
        intent.putExtra("BEHANDELING_ID", behandelingId);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);

        // Without a selected machine, the user must pick one before working on the treatment; with
        // a machine set, nothing else opens.
        if (((ABSApplication) activity.getApplication()).getApplicationSettings().getMachine() == null) {
            startMachineActivity(navigationDirection.forward, activity);
        }

        return intent;
    }

    /**
     * Same int id layout as startBehandeling, with EINDINSPECTIE_ID instead of BEHANDELING_ID and
     * no machine check.
     */
    public Intent startEindinspectie(navigationDirection direction, Activity activity, int locatieId, int objectId, int objecttypeId, int eindinspectieId) {
        new logger(activity.getApplicationContext()).simpleHeader("Eindinspectie");

        Intent intent = new Intent(activity, OnkruidEindinspectieActivity.class);
        intent.putExtra("SPEELPLEK_ID", locatieId);
        intent.putExtra("BEHEEROBJECT_ID", objectId);
        intent.putExtra("OBJECTTYPE_ID", objecttypeId);
        intent.putExtra("EINDINSPECTIE_ID", eindinspectieId);
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);
        return intent;
    }

    /**
     * Sends only the object id, the object type id and the inspection type's text to the sports
     * field inspection screen; the other parameters are not added as extras.
     */
    public Intent startOnderhoudReinigingInspectie(navigationDirection direction, Activity activity, int locatieId, int objectId, int objecttype_id, int inspectietype_id, inspectietypes inspectieType) {
        new logger(activity.getApplicationContext()).simpleHeader("Onderhoud-Reiniging");

        Intent intent = new Intent(activity, SportveldInspectieActivity.class);
        intent.putExtra("BEHEEROBJECT_ID", objectId);
        intent.putExtra("OBJECTTYPE_ID", objecttype_id);
        intent.putExtra("INSPECTIE_TYPE", inspectieType.toString());
        new logger(activity.getApplicationContext()).simpleBundle(intent.getExtras());

        navigate(direction, activity, intent);

        return intent;
    }
}
