/*
 * Builds, filters and tracks map markers for beheer objects on a Google map, an osmdroid map, or
 * both, whichever have been set. The constructor reads the module name and rights once to decide
 * which toolbar buttons show. getMarkerItems asks the controllers for objects inside a lat/lng
 * box, turns each into a MarkerItem whose icon follows the instelling flags, and keeps only those
 * that canShowMarker accepts for the active map-settings type. Drawn markers are tracked in
 * markerIds and _markers, which PushMarkerToStore, PullMarkerFromStore and removeMarkerItem keep
 * in step. The info-panel buttons pull the chosen marker and set _needMarkerValidation, so the
 * next createModuleObjecten call revalidates every stored marker.
 */
package nl.norsalix.abs_app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.BarcodeReaderActivity;
import nl.norsalix.abs_app.OsmKaartActivity;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app_core.controllers.locatiescontroller;
import nl.norsalix.abs_app_core.controllers.objectencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

import org.osmdroid.views.MapView;

import yuku.androidsdk.com.android.internal.view.menu.MenuBuilder;
import yuku.iconcontextmenu.IconContextMenu;

public class kaartHelper {

    /**
     * Taken from the ABSApplication at construction and reused everywhere: its context feeds
     * toasts, dialogs, the logger and every controller this class creates.
     */
    private final applicationsettings _applicationsettings;
    private final Application _application;

    private MapView _osmMap;
    /**
     * removeMarkerItem uses this overlay with no null check, so setFolderOverlay and setOSMMap
     * must be called before any OSM marker is removed. If it is null, the exception is caught and
     * logged, and that item's id stays in markerIds and _markers.
     */
    private OsmKaartActivity.MyRadiusMarkerClusterer _folderOverlay;
    /**
     * May stay null when only the osmdroid map is used; every call on it in this class is guarded
     * by a null check.
     */
    private GoogleMap _googleMap;
    /**
     * Both button flags are fixed by the constructor and only read through their getters, so a
     * change to rights or module shows up only in a new kaartHelper.
     */
    private boolean _showScanButton = false;
    public boolean getShowScanButton() { return _showScanButton; }

    private boolean _showToevoegenButton = false;
    public boolean getShowToevoegenButton() { return _showToevoegenButton; }

    /**
     * Chooses the branch in setButtonToevoegenClickListener. It starts from the module's
     * hasLocations() and the STRAATMEUBILAIR rules in the constructor can clear it.
     */
    private boolean _hasLocations = false;
    /**
     * Set to true by every info-panel button and cleared only at declaration and by the
     * map-settings button. Once true it stays true, so each later createModuleObjecten call runs
     * validateMarkers first.
     */
    private boolean _needMarkerValidation = false;

    public void setGoogleMap(GoogleMap googleMap) { _googleMap = googleMap;}

    public void setOSMMap(MapView osmMap) { _osmMap = osmMap; }

    public void setFolderOverlay(OsmKaartActivity.MyRadiusMarkerClusterer folderOverlay) {_folderOverlay = folderOverlay;}

    public OsmKaartActivity.MyRadiusMarkerClusterer getFolderOverlay(){ return _folderOverlay;}

    public kaartHelper(Application application){
        _application = application;
        // ABSApplication() casts _application, so the assignment above has to come first or this
        // call would dereference null.
        _applicationsettings = ABSApplication().getApplicationSettings();

        // Defaults for every module: no scan button, add button shown. Only the module-specific
        // rules below change them.
        _showScanButton = false;
        _showToevoegenButton = true;
        _hasLocations = _applicationsettings.getModule().hasLocations();
        // The three STRAATMEUBILAIR checks run in order and each can overwrite the flags set
        // before it. Example: AFVALBAK rights other than Geen with LEDIGING Volledig hide the add
        // button; a later match on the STRAATMEUBILAIR check then hides the scan button again even
        // if the toilet check turned it on.
        if (_applicationsettings.getModule().getNaam().equalsIgnoreCase("STRAATMEUBILAIR")) {
            if (_applicationsettings.GetRechten(objecttypes.AFVALBAK) != rechtentypes.Geen && _applicationsettings.GetRechten(autorisatietypes.LEDIGING) == rechtentypes.Volledig) {
                _hasLocations = false;
                _showToevoegenButton = false;
            }
            // Because && binds tighter than ||, this block runs when TOILET rights are not Geen
            // and ONDERHOUD is Volledig, or whenever SCHOONMAAK is Volledig, whatever the TOILET
            // rights.
            if (_applicationsettings.GetRechten(objecttypes.TOILET) != rechtentypes.Geen && _applicationsettings.GetRechten(autorisatietypes.ONDERHOUD) == rechtentypes.Volledig || _applicationsettings.GetRechten(autorisatietypes.SCHOONMAAK) == rechtentypes.Volledig) {
                _hasLocations = false;
                _showScanButton = true;
                _showToevoegenButton = false;
            }
            // Runs only when the module has exactly one module object; with two or more, the flags
            // from the checks above are left as they are.
            if (_applicationsettings.GetRechten(objecttypes.STRAATMEUBILAIR) != rechtentypes.Geen && _applicationsettings.getModuleObjecten().size() == 1) {
                _hasLocations = false;
                _showScanButton = false;
            }
        }  else if (_applicationsettings.getModule().getNaam().equalsIgnoreCase("SPORT")) {
            // SPORT and SPELEN add a scan button but keep the add button on, and _hasLocations
            // stays as the module reports it.
            _showScanButton = true;
        }
        else if (_applicationsettings.getModule().getNaam().equalsIgnoreCase("SPELEN")) {
            _showScanButton = true;
        }
    }


    /**
     * Throws ClassCastException if the Application passed to the constructor is not an
     * ABSApplication; every rights and settings lookup in this class depends on this cast.
     */
    public ABSApplication ABSApplication(){
        return (ABSApplication) _application;
    }

    /**
     * The _hasLocations and BOMEN checks run once, when the listener is attached. The ISRP/ISM
     * check in the else branch runs on each click, so a module change between attaching and
     * clicking only affects that branch.
     */
    public void setButtonToevoegenClickListener(ImageButton button, final Activity activity) {

        if (_hasLocations) {
            // Module names are compared case-insensitively here, so "bomen" and "BOMEN" both open
            // the boom-specific location screen.
            if (_applicationsettings.getModule().getNaam().equalsIgnoreCase("BOMEN")) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the location activity with id 0, the same value the non-BOMEN
                        // branch passes.
                        new intentManager().startBoomLocatieActivity(navigationDirection.forward, activity, 0);
                    }
                });
            } else {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new intentManager().startLocatieActivity(navigationDirection.forward, activity, 0);
                    }
                });
            }
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the checks in the constructor, these use equals, so only the exact
                    // upper-case names "ISRP" and "ISM" open the onkruid selection; any other name
                    // opens the object-type screen.
                    if (ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISRP") || ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISM")) {
                        new intentManager().startSelecteerOnkruidActivity(navigationDirection.forward, activity);
                    }
                    else
                        new intentManager().startObjectTypeActivity(navigationDirection.forward, activity, -1, 0,"", 0);

                }
            });
        }
    }

    public void setButtonScanClickListener(ImageButton button, final Activity activity) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears before the scanner starts, so the user gets feedback while the
                // camera activity loads.
                Toast.makeText(_applicationsettings.getContext(), "Barcode scanner wordt gestart", Toast.LENGTH_LONG).show();
                Intent intent = BarcodeReaderActivity.getLaunchIntent(_applicationsettings.getContext(), true, false);

                // The scan result comes back through the calling activity's onActivityResult with
                // request code 6, so that activity has to handle that code.
                activity.startActivityForResult(intent, 6);

            }
        });
    }

    /**
     * Empties every marker before the settings screen opens, so markers are rebuilt under the new
     * settings when the map reloads.
     */
    public void setKaartSettingsClickListener(ImageButton button, final Activity activity) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is left in the store to validate, so the flag is cleared; the next fetch
                // builds every marker from scratch.
                _needMarkerValidation = false;
                clearStore();
                if (_googleMap != null)
                    _googleMap.clear();

                // Clearing both collections after clearStore also drops ids that
                // PullMarkerFromStore skips, such as ids added through addMarkerId without a
                // stored MarkerItem.
                markerIds.clear();
                _markers.clear();

                new intentManager().startKaartSettingsActivity(navigationDirection.forward, activity);
            }
        });
    }

    /**
     * Three-way split on getActief(): 0 means the nietaanwezig flag; otherwise an inspection log
     * picks a met-inspectie flag; otherwise a zonder-inspectie flag. The initial true is always
     * overwritten before the return.
     */
    private boolean canShowMarkerInspectie(beheerobject beheerobject, instelling instelling) {
        boolean canShow = true;
        boomveiligheidsklasse boomveiligheidsklasse;
        if (beheerobject.getActief() == 0) {
            canShow = instelling.get_kaart_inspectie_nietaanwezig();
        } else if (beheerobject.getHeeftInspectieLog()) {
            // For BOOM objects the veiligheidsklasse takes the place of getHeeftConstateringen():
            // Attentieboom and Risicoboom use the constateringen flag, every other class the plain
            // met-inspectie flag.
            if (beheerobject.getObjecttype().equals(objecttypes.BOOM)) {
                boomveiligheidsklasse = ((boom) beheerobject).getBoomveiligheidsklasse();
                switch (boomveiligheidsklasse) {
                    case Attentieboom, Risicoboom:
                        canShow = instelling.get_kaart_objectmetinspectieconstateringen();
                        break;
                    default:
                        canShow = instelling.get_kaart_objectmetinspectie();
                        break;
                }
            } else {
                canShow = beheerobject.getHeeftConstateringen() ? instelling.get_kaart_objectmetinspectieconstateringen() : instelling.get_kaart_objectmetinspectie();
            }
        }
        else {
                // Reached when getActief() is non-zero and there is no inspection log. Only the
                // value 1 counts as present; for example getActief() 2 falls back to
                // get_kaart_inspectie_nietaanwezig.
                canShow = beheerobject.getActief() == 1 ? instelling.get_kaart_objectzonderinspectie() : instelling.get_kaart_inspectie_nietaanwezig();
        }
        return canShow;
    }

    /**
     * Called only for BOOM objects from canShowMarker. It reads just getActief() and
     * getHeeftInspectieLog() to pick one of three natuurlijke-bestrijding flags.
     */
    private boolean canShowMarkerErpNatuurlijkeBestrijding(beheerobject beheerobject, instelling instelling) {
        boolean canShow = true;
        if (beheerobject.getActief() == 0) {
            canShow = instelling.getkaart_erp_natuurlijke_bestrijding_nietactief();
        } else if (beheerobject.getHeeftInspectieLog()) {
            canShow = instelling.getkaart_erp_natuurlijke_bestrijding_ja();
        } else
            canShow = instelling.getkaart_erp_natuurlijke_bestrijding_nee();
        return canShow;
    }


    /**
     * Same split as canShowMarkerInspectie but with the onderhoud flags. The final branch also
     * looks at constateringen, so an object without a log can be shown or hidden depending on
     * whether it has any.
     */
    private boolean canShowMarkerOnderhoud(beheerobject beheerobject, instelling instelling) {
        boolean canShow = true;
        boomveiligheidsklasse boomveiligheidsklasse;
        if (beheerobject.getActief() == 0) {
            canShow = instelling.get_kaart_onderhoud_objectnietaanwezig();
        } else if (beheerobject.getHeeftInspectieLog()) {
            if (beheerobject.getObjecttype().equals(objecttypes.BOOM)) {
                boomveiligheidsklasse = ((boom) beheerobject).getBoomveiligheidsklasse();
                switch (boomveiligheidsklasse) {
                    case Attentieboom, Risicoboom:
                        canShow = instelling.get_kaart_onderhoud_objectmetonderhoudconstateringen();
                        break;
                    default:
                        canShow = instelling.get_kaart_onderhoud_objectmetonderhoud();
                        break;
                }
            } else {
                canShow = beheerobject.getHeeftConstateringen() ? instelling.get_kaart_onderhoud_objectmetonderhoudconstateringen() : instelling.get_kaart_onderhoud_objectmetonderhoud();
            }
        }
            else{
                // getActief() 1 with constateringen gives
                // get_kaart_onderhoud_objectzonderonderhoud, without them the
                // _zonderconstateringen variant; any value other than 0 or 1 gives the
                // nietaanwezig flag.
                canShow = (beheerobject.getActief() == 1 ? (beheerobject.getHeeftConstateringen() ? instelling.get_kaart_onderhoud_objectzonderonderhoud(): instelling.getKaart_onderhoud_objectzonderonderhoud_zonderconstateringen()) : instelling.get_kaart_onderhoud_objectnietaanwezig());

            }
        return canShow;
    }

    /**
     * Used for BOOM objects in ONDERHOUD mode. Without an inspection log it casts to boom and
     * switches on boombeeld, then on snoeiwijze.
     */
    private boolean canShowMarkerOnderhoudBomen(beheerobject beheerobject, instelling instelling) {
        boolean canShow = true;
        boom aBoom;
        if (beheerobject.getActief() == 0) {
            canShow = instelling.get_kaart_onderhoudbomen_objectnietaanwezig();
        } else if (beheerobject.getHeeftInspectieLog()) {
            canShow = instelling.get_kaart_onderhouduitgevoerd();
        } else {
            // The cast is unchecked here; canShowMarker calls this only after confirming
            // getObjecttype() is BOOM.
            aBoom = (boom) beheerobject;
            // toUpperCase() with no argument uses the default locale. Arrow cases do not fall
            // through. Example: boombeeld "Regulier" with snoeiwijze "onderhoudssnoei" gives
            // get_kaart_onderhoudssnoei_regulier; a boombeeld such as "Verwaarloosd" falls to the
            // default flag.
            switch (aBoom.getBoombeeld().toUpperCase()) {
                case "AANVAARD" -> canShow = instelling.get_kaart_aanvaard();
                case "REGULIER" -> {
                    switch (aBoom.getSnoeiwijze().toUpperCase()) {
                        case "BEGELEIDINGSSNOEI" -> canShow = instelling.get_kaart_begeleidingssnoei();
                        case "ONDERHOUDSSNOEI" -> canShow = instelling.get_kaart_onderhoudssnoei_regulier();
                        default -> canShow = instelling.get_kaart_onderhoudbomen_objectzonderonderhoud();
                    }
                }
                case "ACHTERSTALLIG" -> {
                    switch (aBoom.getSnoeiwijze().toUpperCase()) {
                        case "BEGELEIDINGSSNOEI" -> canShow = instelling.get_kaart_begeleidingssnoei_achterstallig();
                        case "ONDERHOUDSSNOEI" -> canShow = instelling.get_kaart_onderhoudssnoei_achterstallig();
                        default -> canShow = instelling.get_kaart_onderhoudbomen_objectzonderonderhoud();
                    }
                }
                default -> canShow = instelling.get_kaart_onderhoudbomen_objectzonderonderhoud();
            }
        }
        return canShow;
    }

    /**
     * Present and unlogged trees go through two steps: the boombeeld text is mapped to an index
     * from 3 down to 0 (or -1), then the index picks the flag.
     */
    private boolean canShowMarkerBoombeeld(beheerobject beheerobject, instelling instelling)   {
        boolean canshow = false;
        int i = 0;
        boom aBoom;
        if(beheerobject.getActief() == 0) {
            canshow = instelling.get_kaart_boombeeld_objectnietaanwezig();
        } else {
            if(beheerobject.getHeeftInspectieLog()){
                canshow = instelling.get_kaart_boombeeld_onderhouduitgevoerd();
            }
            else {
                aBoom = (boom) beheerobject;

                if(aBoom != null) {
                    // The controle value wins over boombeeld: a tree marked "BOOM NIET AANWEZIG",
                    // in any letter case, uses the nietaanwezig flag even though getActief() is
                    // not 0.
                    if (aBoom.getControleBoompuntKaart().toUpperCase().equals("BOOM NIET AANWEZIG".toUpperCase())) {
                        canshow = instelling.get_kaart_boombeeld_objectnietaanwezig();

                    } else {
                        // Example: "Verwaarloosd" is upper-cased to "VERWAARLOOSD", gives i = 1
                        // and so get_kaart_boombeeld_verwaarloosd. Any unlisted or empty boombeeld
                        // gives -1 and the objectoverig flag.
                        switch (aBoom.getBoombeeld().toUpperCase()) {
                            case "AANVAARD":
                                i = 3;
                                break;
                            case "REGULIER":
                                i = 2;
                                break;
                            case "VERWAARLOOSD":
                                i = 1;
                                break;
                            case "ACHTERSTALLIG":
                                i = 0;
                                break;
                            default:
                                i = -1;
                        }

                        switch (i) {
                            case 3:
                                canshow = instelling.get_kaart_boombeeld_aanvaard();
                                break;
                            case 2:
                                canshow = instelling.get_kaart_boombeeld_regulier();
                                break;
                            case 1:
                                canshow = instelling.get_kaart_boombeeld_verwaarloosd();
                                break;
                            case 0:
                                canshow = instelling.get_kaart_boombeeld_achterstallig();
                                break;
                            default:
                                canshow = instelling.get_kaart_boombeeld_objectoverig();
                                break;
                        }
                    }
                }
            }
        }

        return canshow;

    }

    /**
     * Same structure as canShowMarkerBoombeeld, but with ten snoeiwijze labels mapped to indexes 0
     * to 9. Both sides of the controle comparison are upper-cased in the default locale.
     */
    private boolean canShowMarkerSnoeiwijze(beheerobject beheerobject, instelling instelling)   {
        boolean canshow = false;
        int i = 0;
        boom aBoom;
        if(beheerobject.getActief() == 0) {
            canshow = instelling.get_kaart_snoeiwijze_objectnietaanwezig();
        } else {
            if(beheerobject.getHeeftInspectieLog()){
                canshow = instelling.get_kaart_snoeiwijze_onderhouduitgevoerd();
            }
            else {
                aBoom = (boom) beheerobject;

                if(aBoom != null) {
                    if (aBoom.getControleBoompuntKaart().toUpperCase(Locale.getDefault()).equals("Boom niet aanwezig".toUpperCase(Locale.getDefault()))) {
                        canshow = instelling.get_kaart_snoeiwijze_objectnietaanwezig();

                    } else {
                        // Labels must match exactly after upper-casing, spacing and punctuation
                        // included: "Scheren | knippen" gives i = 1, but "Scheren/knippen" gives
                        // -1 and the objectoverig flag. KANDELABEREN and KANDELAREN are separate
                        // entries with separate flags.
                        switch (aBoom.getSnoeiwijze().toUpperCase(Locale.getDefault())) {
                            case "INNEMEN KROON":
                                i = 0;
                                break;
                            case "SCHEREN | KNIPPEN":
                                i = 1;
                                break;
                            case "BEGELEIDINGSSNOEI":
                                i = 2;
                                break;
                            case "KANDELABEREN":
                                i = 3;
                                break;
                            case "KNOTTEN":
                                i = 4;
                                break;
                            case "UITLICHTEN KROONRAND":
                                i = 5;
                                break;
                            case "ONDERHOUDSSNOEI":
                                i = 6;
                                break;
                            case "KANDELAREN":
                                i = 7;
                                break;
                            case "TERUGZETTEN (EXTENSIEF)":
                                i = 8;
                                break;
                            case "TERUGZETTEN (INTENSIEF)":
                                i = 9;
                                break;
                            default:
                                i = -1;
                        }

                        switch (i) {
                            case 0:
                                canshow = instelling.get_kaart_snoeiwijze_innemen_kroon();
                                break;
                            case 1:
                                canshow = instelling.get_kaart_snoeiwijze_scheren();
                                break;
                            case 2:
                                canshow = instelling.get_kaart_snoeiwijze_begeleidingssnoei();
                                break;
                            case 3:
                                canshow = instelling.get_kaart_snoeiwijze_kandelaberen();
                                break;
                            case 4:
                                canshow = instelling.get_kaart_snoeiwijze_knotten();
                                break;
                            case 5:
                                canshow = instelling.get_kaart_snoeiwijze_uitlichten_kroonrand();
                                break;
                            case 6:
                                canshow = instelling.get_kaart_snoeiwijze_onderhoudssnoei();
                                break;
                            case 7:
                                canshow = instelling.get_kaart_snoeiwijze_kandelaren();
                                break;
                            case 8:
                                canshow = instelling.get_kaart_snoeiwijze_terugzetten_ext();
                                break;
                            case 9:
                                canshow = instelling.get_kaart_snoeiwijze_terugzetten_int();
                                break;
                            default:
                                canshow = instelling.get_kaart_snoeiwijze_objectoverig();
                                break;
                        }
                    }
                }
            }
        }

        return canshow;

    }

    /**
     * Called only for BOOM objects. Like canShowMarkerErpNatuurlijkeBestrijding, it picks one of
     * three monitoring flags from getActief() and getHeeftInspectieLog().
     */
    private boolean canShowMarkerErpMonitoring(beheerobject beheerobject, instelling instelling) {
        boolean canShow = true;
        if (beheerobject.getActief() == 0) {
            canShow = instelling.getkaart_erp_monitoring_nietactief();
        } else if (beheerobject.getHeeftInspectieLog()) {
            canShow = instelling.getkaart_erp_monitoring_ja();
        } else
            canShow = instelling.getkaart_erp_monitoring_nee();
        return canShow;
    }

    /**
     * Unlike the other tree checks, the inspection log is ignored here; only getActief() and the
     * actie-zorgplicht text count.
     */
    private boolean canShowMarkerErp(beheerobject beheerobject, instelling instelling) {
        boolean canshow = false;

        if (beheerobject.getActief() == 0) {
            canshow = instelling.getkaart_epr_boomnietaanwezig();
        } else {
            final boom boom1 = (boom) beheerobject;
            final String controle = boom1.getActieZorgplicht().toUpperCase(Locale.getDefault());
            final boolean lintaangebracht = controle.contains("LINT");
            final boolean bordgeplaatst = controle.contains("BORD");
            // LINT is tested before BORD, so a text containing both, such as "Lint en bord", uses
            // the lintaangebracht flag.
            if (lintaangebracht) {
                canshow = instelling.getkaart_epr_lintaangebracht();
            } else {
                if (bordgeplaatst) {
                    canshow = instelling.getkaart_epr_bordgeplaatst();
                } else {
                    canshow = instelling.getkaart_epr_boomzonderepr();
                }
            }
        }
        return canshow;
    }

    /**
     * Without an inspection log, the first substring found in the specifieke onderhoudsmaatregel
     * text, in the order listed, decides the flag.
     */
    private boolean canShowMarkerOnderhoudsmaatregel(beheerobject beheerobject, instelling instelling)   {
        boolean canshow = false;
        boom aBoom;
        if(beheerobject.getActief() == 0) {
            canshow = instelling.get_kaart_som_objectnietaanwezig();
        } else {
            if(beheerobject.getHeeftInspectieLog()){
                canshow = instelling.get_kaart_som_onderhoud_uitgevoerd();
            }
            else {
                aBoom = (boom) beheerobject;

                if(aBoom != null) {
                    if (aBoom.getControleBoompuntKaart().toUpperCase(Locale.getDefault()).equals("Boom niet aanwezig".toUpperCase(Locale.getDefault()))) {
                        canshow = instelling.get_kaart_som_objectnietaanwezig();

                    } else {
                        final String controle = aBoom.getSpecifiekeOnderhoudsmaatregel().toUpperCase(Locale.getDefault());
                        if (controle.contains("VERANKERING")) {
                            canshow = instelling.get_kaart_som_verankering();
                        } else if (controle.contains("BOOMPALEN")) {
                            canshow = instelling.get_kaart_som_boompalen();
                        } else if (controle.contains("BOOMSPIEGEL")) {
                            canshow = instelling.get_kaart_som_boomspiegel();
                        } else if (controle.contains("BOOMROOSTER")) {
                            canshow = instelling.get_kaart_som_boomrooster();
                        } else if (controle.contains("HERSTELLEN")) {
                            canshow = instelling.get_kaart_som_herstellen();
                        } else if (controle.contains("DUNNING")) {
                            canshow = instelling.get_kaart_som_vellen_dunning();
                        } else if (controle.contains("VELLEN")) {
                            canshow = instelling.get_kaart_som_vellen_beheerbaarheid();
                        } else if (controle.contains("STOBBE")) {
                            canshow = instelling.get_kaart_som_stobbe();
                        } else if (controle.contains("KLIMPLANT")) {
                            canshow = instelling.get_kaart_som_klimplant();
                        } else if (controle.contains("SNOEIEN")) {
                            canshow = instelling.get_kaart_som_snoeien_onderbeplanting();
                        } else if (controle.contains("ZIEKTE")) {
                            canshow = instelling.get_kaart_som_ziekte_aantasting();
                        } else if (controle.contains("WATERLOT")) {
                            canshow = instelling.get_kaart_som_waterlot();
                        } else if (controle.contains("RUPS")) {
                            canshow = instelling.get_kaart_som_eikenprocessierups();
                        } else {
                            canshow = instelling.get_kaart_som_objectoverig();
                        }
                    }
                }
            }
        }

        return canshow;

    }

    /**
     * Reads the instelling fresh on each call and dispatches on its map-settings type. For any
     * BOMEN_* type, non-BOOM objects use the general onderhoud rules. A type not listed in the
     * switch leaves canShow false.
     */
    private boolean canShowMarker(MarkerItem markerItem, List<baseobject> kaartObjecten ) {

        beheerobject baseObject = markerItem.getBeheerObject();
        boolean canShow = false;
        instelling instelling = ABSApplication().getApplicationSettings().getInstelling();


        switch (instelling.getKaartInstellingTypes()) {
            case INSPECTIE:
                canShow = canShowMarkerInspectie(baseObject,instelling);
                break;
            case ONDERHOUD:
                 // ONDERHOUD is the one mode where BOOM and other objects use different onderhoud
                 // rules; INSPECTIE uses a single method for all types.
                 if(baseObject.getObjecttype().equals(objecttypes.BOOM))
                    canShow = canShowMarkerOnderhoudBomen(baseObject,instelling);
                 else
                     canShow = canShowMarkerOnderhoud(baseObject,instelling);
                break;
            case BOMEN_BOOMBEELD:
                if(baseObject.getObjecttype().equals(objecttypes.BOOM))
                    canShow = canShowMarkerBoombeeld(baseObject,instelling);
                else
                    canShow = canShowMarkerOnderhoud(baseObject,instelling);
                break;
            case BOMEN_SNOEIWIJZE:
                if(baseObject.getObjecttype().equals(objecttypes.BOOM))
                    canShow = canShowMarkerSnoeiwijze(baseObject,instelling);
                else
                    canShow = canShowMarkerOnderhoud(baseObject,instelling);
                break;
            case BOMEN_SPECIFIEKEONDERHOUDSMAATREGEL:
                if(baseObject.getObjecttype().equals(objecttypes.BOOM))
                    canShow = canShowMarkerOnderhoudsmaatregel(baseObject,instelling);
                else
                    canShow = canShowMarkerOnderhoud(baseObject,instelling);
                break;
            case BOMEN_ERP:
                if(baseObject.getObjecttype().equals(objecttypes.BOOM))
                    canShow = canShowMarkerErp(baseObject,instelling);
                else
                    canShow = canShowMarkerOnderhoud(baseObject,instelling);
                break;
            case BOMEN_ERP_MONITORING:
                if(baseObject.getObjecttype().equals(objecttypes.BOOM))
                    canShow = canShowMarkerErpMonitoring(baseObject,instelling);
                else
                    canShow = canShowMarkerOnderhoud(baseObject,instelling);
                break;
            case BOMEN_ERP_NATUURLIJKE_BESTRIJDING:
                if(baseObject.getObjecttype().equals(objecttypes.BOOM))
                    canShow = canShowMarkerErpNatuurlijkeBestrijding(baseObject,instelling);
                else
                    canShow = canShowMarkerOnderhoud(baseObject,instelling);
                break;
        }

        // Runs after the mode-specific result and can overwrite it either way. Objects of type
        // ONKRUID or ISM must be onkruidobject instances, or the cast throws; that exception is
        // not caught here and so reaches the caller's handler.
        if (baseObject.getObjecttype().equals(objecttypes.ONKRUID) || baseObject.getObjecttype().equals(objecttypes.ISM)) {
            //gepauzeerde onkruidbehandelingen...
            final onkruidobject onkruid = (onkruidobject) baseObject;
            // A paused treatment makes visibility follow
            // get_kaart_objectmetinspectieconstateringen alone, whatever the selected mode decided
            // above.
            if (onkruid != null && onkruid.getHeeftgepauzeerdebehandeling()) {
                canShow = ABSApplication().getApplicationSettings().getInstelling().get_kaart_objectmetinspectieconstateringen();
            }
        }


        if (canShow) {
            // Final gate: even an accepted object is hidden when its type is missing from
            // kaartObjecten, so removing a type from the map objects hides all its markers.
            if (!objectTypeInKaartObjecten(baseObject.getObjecttype(), kaartObjecten)) {
                canShow = false;
            }
        }

        return canShow;

    }

    /**
     * Linear scan comparing types with equals. An empty list returns false, so with no map objects
     * configured canShowMarker rejects everything.
     */
    private boolean objectTypeInKaartObjecten(objecttypes objecttype, List<baseobject> kaartObjecten) {
        for (baseobject object: kaartObjecten) {
            if (object.getObjecttype().equals(objecttype)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes every drawn shape of the item from both map kinds and nulls each reference, so a
     * second call skips the shapes. With keep true the MarkerItem stays in _markers while its id
     * still leaves markerIds; every caller shown passes false.
     */
    private void removeMarkerItem(MarkerItem markerItem, boolean keep) {
        try {
            Marker marker = markerItem.getMarker();
            if (marker != null) {
                marker.remove();
                markerItem.setMarker(null);
            }
            Polygon polygon = markerItem.getPolygon();
            if (polygon != null) {
                polygon.remove();
                markerItem.setPolygon(null);
            }
            Polyline polyline = markerItem.getPolyline();
            if (polyline != null) {
                polyline.remove();
                markerItem.setPolyline(null);
            }

            OsmKaartActivity.MyMarker osmMarker= markerItem.getOSMMarker();
            if(osmMarker != null) {
                // Closes an open info window before the marker is detached, so no window is left
                // referring to a removed marker.
                if (osmMarker.isInfoWindowShown()) {
                    osmMarker.closeInfoWindow();
                }
                    // Removed from the cluster items as well as from the map, then invalidated so
                    // the clusterer redraws without it.
                    _folderOverlay.getItems().remove(osmMarker);
                    osmMarker.remove(_osmMap);
                    _folderOverlay.invalidate();
            }

            // Looks up the position first and removes by index, because markerIds is a
            // List<Integer> and remove with an int argument would remove by position rather than
            // by value.
            int index = markerIds.indexOf(markerItem.getBeheerObject().getId());
            if (index >= 0)
                markerIds.remove(index);

            if(_markers.containsKey(markerItem.getBeheerObject().getId()) && !keep)
                _markers.remove(markerItem.getBeheerObject().getId());
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
    }

    /**
     * Iterates over a copy because PullMarkerFromStore ends in removeMarkerItem, which removes ids
     * from markerIds; changing the list during its own iteration would throw
     * ConcurrentModificationException.
     */
    public void clearStore() {
        List<Integer> removeIds = new ArrayList<>();
        removeIds.addAll(markerIds);

        // Ids without a MarkerItem in _markers are skipped by PullMarkerFromStore and stay in
        // markerIds; the settings listener clears those afterwards.
        for (Integer id: removeIds) {
            PullMarkerFromStore(id);
        }

        // Clears whole overlays after the per-item removal, catching anything drawn that the store
        // did not track.
        if (_googleMap != null)
            _googleMap.clear();
        if (_folderOverlay != null) {
            _folderOverlay.getItems().clear();
            _folderOverlay.invalidate();
        }
    }

    /**
     * Collects failing markers first and removes them afterwards, since removeMarkerItem edits
     * markerIds, the list being iterated. Any exception aborts the whole pass and is logged.
     */
    private void validateMarkers(List<baseobject> kaartObjecten) {
        try {
            List<MarkerItem> markersToRemove = new ArrayList<>();
            for (Integer id : markerIds) {
                MarkerItem markerItem = getMarkerFromStore(id);
                if (markerItem != null) {
                    if (!canShowMarker(markerItem, kaartObjecten))
                        markersToRemove.add(markerItem);
                }
            }
            // A last-item id of 0 means none. Otherwise that object's marker is removed even if it
            // still passes canShowMarker, and the contains check keeps it from being queued twice.
            if (_applicationsettings.getLastItemId() != 0) {
                MarkerItem markerItem = getMarkerFromStore(_applicationsettings.getLastItemId());
                if (markerItem != null) {
                    if(!markersToRemove.contains(markerItem))
                        markersToRemove.add(markerItem);
                }
            }

            // Only items still present in _markers are removed, so an item removed earlier through
            // another path is not processed again.
            for (MarkerItem markerItem : markersToRemove) {
                if(_markers.containsKey(markerItem.getBeheerObject().getId()))
                    removeMarkerItem(markerItem, false);
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
    }

    /**
     * True as soon as one map object reports isLocatie(); an empty list or an exception during the
     * scan gives false.
     */
    private boolean hasLocations(List<baseobject> kaartObjecten) {
        try {
            for (int i = 0; i < kaartObjecten.size(); i++) {
                if (kaartObjecten.get(i).isLocatie())
                    return true;
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }

        return false;
    }

    /**
     * Compares with == since objecttypes is used as an enum; true if any map object is ONDERGROND.
     */
    private boolean hasOndergronden(List<baseobject> kaartObjecten) {
        try {
            for (int i = 0; i < kaartObjecten.size(); i++) {
                if (kaartObjecten.get(i).getObjecttype() == objecttypes.ONDERGROND)
                    return true;
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
        return false;
    }

    /**
     * Any NaN bound returns an empty list without touching the controllers, for example when the
     * map has no bounds yet. Exceptions are logged and whatever was gathered so far is returned.
     */
    public List<baseobject> createModuleObjecten(double lat_min, double lng_min, double lat_max, double lng_max){
        final List<baseobject> moduleObjecten = new ArrayList<>();
        try {

            if (!Double.isNaN(lat_min) && !Double.isNaN(lat_max) && !Double.isNaN(lng_min) && !Double.isNaN(lng_max)) {
                final List<baseobject> kaartObjecten = new objectencontroller(_applicationsettings.getContext(),_applicationsettings).getKaartObjecten();
                // Validation runs before the fetches so that removed ids have left markerIds by
                // the time the live list is passed to the controllers below.
                if(_needMarkerValidation)
                    validateMarkers(kaartObjecten);
                if(hasLocations(kaartObjecten)) {
                    moduleObjecten.addAll(createLocaties(lat_min, lng_min, lat_max, lng_max));
                }
                if(hasOndergronden(kaartObjecten)){
                    // ONDERGROND is fetched here once and skipped in the loop below, so it is not
                    // requested twice.
                    moduleObjecten.addAll(createObjectenForObjectType(objecttypes.ONDERGROND, lat_min, lng_min, lat_max, lng_max));
                }
                // One controller call per map-object entry, so a type listed twice in
                // kaartObjecten is fetched twice. SPEELPLEK entries are never fetched per type.
                for (int i = 0; i < kaartObjecten.size(); i++) {
                    final baseobject kaartObject = kaartObjecten.get(i);

                    if (kaartObject.getObjecttype() != objecttypes.SPEELPLEK && kaartObject.getObjecttype() != objecttypes.ONDERGROND) {
                        moduleObjecten.addAll(createObjectenForObjectType(kaartObject.getObjecttype(), lat_min, lng_min, lat_max, lng_max));
                    }
                }
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
        return moduleObjecten;
    }

    /**
     * Loads kaartObjecten again for the visibility checks; createModuleObjecten loaded its own
     * copy. The returned items are not put in the store, so whoever draws them must call
     * PushMarkerToStore.
     */
    public List<MarkerItem> getMarkerItems(double lat_min, double lng_min, double lat_max, double lng_max){
       final List<MarkerItem> markerItems = new ArrayList<>();
        try {
            final List<baseobject> moduleObjecten = createModuleObjecten(lat_min, lng_min, lat_max, lng_max);
            final List<baseobject> kaartObjecten = new objectencontroller(_applicationsettings.getContext(),_applicationsettings).getKaartObjecten();

            for(baseobject baseobject:moduleObjecten){
                final MarkerItem markerItem = createMarkerItem(baseobject, kaartObjecten);

                // Items rejected by canShowMarker, and items left without a LatLng, are dropped
                // rather than returned hidden.
                if(markerItem.getCanAddMarker()) {
                    markerItems.add(markerItem);
                }
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
        return markerItems;
    }

    /**
     * Casts to beheerobject, so every module object must be one. Visibility is decided first, then
     * the icon; any exception, such as an unparsable coordinate, is logged and the partly filled
     * item is returned.
     */
    private MarkerItem createMarkerItem(baseobject baseobject, List<baseobject> kaartObjecten){
        beheerobject aBeheerObject = (beheerobject) baseobject;
        final MarkerItem markerItem = new MarkerItem(aBeheerObject);
        boomveiligheidsklasse boomveiligheidsklasse;

        try {
            // Objects with an empty lat or long get no position, title, icon or visibility
            // decision here.
            if (!aBeheerObject.getLat().equals("") && !aBeheerObject.getLong().equals("")) {
                markerItem.setLatLng(new LatLng(Double.valueOf(aBeheerObject.getLat()), Double.valueOf(aBeheerObject.getLong())));
                markerItem.setTitle(aBeheerObject.toString());

                markerItem.setCanAddMarker(canShowMarker(markerItem, kaartObjecten));

                // ZWEMBAD icons depend on the number of measurements, and the later Hic and
                // onkruid overrides are not applied to this branch.
                if (aBeheerObject.getObjecttype().equals(objecttypes.ZWEMBAD)) {
                    if (aBeheerObject.getActief() == 0)
                        markerItem.setIcon(R.drawable.ic_object_niet_aanwezig);
                    else {
                        // Only counts 0 to 5 have a case; another count keeps no icon unless the
                        // green threshold below applies.
                        switch (aBeheerObject.getAantalMetingen()) {
                            case 0:
                                markerItem.setIcon(R.drawable.ic_icoon___rond___rood);
                                break;
                            case 1:
                                markerItem.setIcon(R.drawable.ic_icoon___rond___oranje___1);
                                break;
                            case 2:
                                markerItem.setIcon(R.drawable.ic_icoon___rond___oranje___2);
                                break;
                            case 3:
                                markerItem.setIcon(R.drawable.ic_icoon___rond___oranje___3);
                                break;
                            case 4:
                                markerItem.setIcon(R.drawable.ic_icoon___rond___oranje___4);
                                break;
                            case 5:
                                markerItem.setIcon(R.drawable.ic_icoon___rond___oranje___5);
                                break;
                        }

                        // The green icon replaces the count icon at 5 or more measurements in
                        // group ZONDER MACHINEKAMER and at 3 or more otherwise. Example: 4
                        // measurements in another group first gets the oranje___4 icon, then
                        // green.
                        if (aBeheerObject.getObjectgroep().toUpperCase(Locale.getDefault()).equals("ZONDER MACHINEKAMER")) {
                            if (aBeheerObject.getAantalMetingen() >= 5)
                                markerItem.setIcon(R.drawable.ic_icoon___rond___groen);
                        } else {
                            if (aBeheerObject.getAantalMetingen() >= 3)
                                markerItem.setIcon(R.drawable.ic_icoon___rond___groen);

                        }
                    }
                } else {
                // The BOOM icon branches are tried in this order: onderhoud, boombeeld,
                // snoeiwijze, specifieke onderhoudsmaatregel, eikenprocessierups, ERP monitoring,
                // natuurlijke bestrijding. The first flag that is true wins; non-BOOM objects, or
                // trees with none of these set, fall through to the general branch.
                if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM) && ABSApplication().getApplicationSettings().getInstelling().get_kaartype_onderhoud()) {
                    if (aBeheerObject.getActief() == 0) {
                        markerItem.setIcon(R.drawable.ic_object_niet_aanwezig);
                    } else if (aBeheerObject.getHeeftInspectieLog()) {
                        markerItem.setIcon(R.drawable.ic_object_met_inspectie);
                    } else {

                        final boom aBoom = (boom) aBeheerObject;
                        // Uses the same boombeeld and snoeiwijze split as
                        // canShowMarkerOnderhoudBomen. Example: "Achterstallig" with
                        // "Onderhoudssnoei" gets ic_onderhoudsnoei_achterstallig, and any
                        // boombeeld other than AANVAARD, REGULIER or ACHTERSTALLIG gets
                        // ic_object_met_hicmeting.
                        switch (aBoom.getBoombeeld().toUpperCase()) {
                            case "AANVAARD":
                                markerItem.setIcon(R.drawable.ic_aanvaard);
                                break;
                            case "REGULIER":
                                switch (aBoom.getSnoeiwijze().toUpperCase()) {
                                    case "BEGELEIDINGSSNOEI":
                                        markerItem.setIcon(R.drawable.ic_object_metinspectie_constateringen);
                                        break;
                                    case "ONDERHOUDSSNOEI":
                                        markerItem.setIcon(R.drawable.ic_ondersnoei_achterstallig);
                                        break;
                                    default:
                                        markerItem.setIcon(R.drawable.ic_object_met_hicmeting);
                                        break;
                                }
                                break;
                            case "ACHTERSTALLIG":
                                switch (aBoom.getSnoeiwijze().toUpperCase()) {
                                    case "BEGELEIDINGSSNOEI":
                                        markerItem.setIcon(R.drawable.ic_objectzonderinspectie);
                                        break;
                                    case "ONDERHOUDSSNOEI":
                                        markerItem.setIcon(R.drawable.ic_onderhoudsnoei_achterstallig);
                                        break;
                                    default:
                                        markerItem.setIcon(R.drawable.ic_object_met_hicmeting);
                                        break;
                                }
                                break;
                            default:
                                markerItem.setIcon(R.drawable.ic_object_met_hicmeting);
                                break;
                        }
                    }
                }
                else if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM) && ABSApplication().getApplicationSettings().getInstelling().get_kaart_boombeeld()) {
                    if(aBeheerObject.getActief() == 0) {
                        markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                    }
                    else {
                        if(aBeheerObject.getHeeftInspectieLog()){
                            markerItem.setIcon(R.drawable.ic_icoon___rond___groen);
                        }
                        else {
                            final boom aBoom = (boom) aBeheerObject;

                            if(aBoom != null) {
                                // As in canShowMarkerBoombeeld, the controle value is checked
                                // before boombeeld, giving the same icon as getActief() 0.
                                if (aBoom.getControleBoompuntKaart().toUpperCase(Locale.getDefault()).equals("Boom niet aanwezig".toUpperCase(Locale.getDefault()))) {
                                    markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);

                                } else {
                                    switch (aBoom.getBoombeeld().toUpperCase()) {
                                        case "AANVAARD":
                                            markerItem.setIcon(R.drawable.ic_icoon___rond___oranje);
                                            break;
                                        case "REGULIER":
                                            markerItem.setIcon(R.drawable.ic_icoon___vierkant___oranje);
                                            break;
                                        case "VERWAARLOOSD":
                                            markerItem.setIcon(R.drawable.ic_icoon___driehoek1___rood);
                                            break;
                                        case "ACHTERSTALLIG":
                                            markerItem.setIcon(R.drawable.ic_icoon___rond___rood);
                                            break;
                                        default:
                                            markerItem.setIcon(R.drawable.ic_icoon___rond___blauw);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
                else if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM) && ABSApplication().getApplicationSettings().getInstelling().get_kaart_snoeiwijze()) {
                    if(aBeheerObject.getActief() == 0) {
                        markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                    }
                    else {
                        if(aBeheerObject.getHeeftInspectieLog()){
                            markerItem.setIcon(R.drawable.ic_icoon___rond___groen);
                        }
                        else {
                            final boom aBoom = (boom) aBeheerObject;
                            if(aBoom != null) {
                                if (aBoom.getControleBoompuntKaart().toUpperCase(Locale.getDefault()).equals("Boom niet aanwezig".toUpperCase(Locale.getDefault()))) {
                                    markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);

                                } else {
                                    // Ten labels with distinct icons; an unlisted or empty
                                    // snoeiwijze gets the ic_icoon___rond___blauw icon.
                                    switch (aBoom.getSnoeiwijze().toUpperCase(Locale.getDefault())) {
                                        case "INNEMEN KROON":
                                            markerItem.setIcon(R.drawable.ic_icoon___x___oranje);
                                            break;
                                        case "SCHEREN | KNIPPEN":
                                            markerItem.setIcon(R.drawable.ic_icoon___vierkant___oranje);
                                            break;
                                        case "BEGELEIDINGSSNOEI":
                                            markerItem.setIcon(R.drawable.ic_icoon___rond___oranje);
                                            break;
                                        case "KANDELABEREN":
                                            markerItem.setIcon(R.drawable.ic_icoon___ruit___oranje);
                                            break;
                                        case "KNOTTEN":
                                            markerItem.setIcon(R.drawable.ic_icoon___driehoek1___rood);
                                            break;
                                        case "UITLICHTEN KROONRAND":
                                            markerItem.setIcon(R.drawable.ic_icoon___x___rood);
                                            break;
                                        case "ONDERHOUDSSNOEI":
                                            markerItem.setIcon(R.drawable.ic_icoon___rond___rood);
                                            break;
                                        case "KANDELAREN":
                                            markerItem.setIcon(R.drawable.ic_icoon___ruit___rood);
                                            break;
                                        case "TERUGZETTEN (EXTENSIEF)":
                                            markerItem.setIcon(R.drawable.ic_icoon___driehoek1___oranje);
                                            break;
                                        case "TERUGZETTEN (INTENSIEF)":
                                            markerItem.setIcon(R.drawable.ic_icoon___vierkant___rood);
                                            break;
                                        default:
                                            markerItem.setIcon(R.drawable.ic_icoon___rond___blauw);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
                else if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM) && ABSApplication().getApplicationSettings().getInstelling().get_kaart_specifieke_onderhoudsmaatregel()) {
                    if(aBeheerObject.getActief() == 0) {
                        markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                    }
                    else {
                        if(aBeheerObject.getHeeftInspectieLog()){
                            markerItem.setIcon(R.drawable.ic_icoon___rond___groen);
                        }
                        else {
                            final boom aBoom = (boom) aBeheerObject;
                            if(aBoom != null) {
                                if (aBoom.getControleBoompuntKaart().toUpperCase(Locale.getDefault()).equals("Boom niet aanwezig".toUpperCase(Locale.getDefault()))) {
                                    markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);

                                } else {
                                    // The substring order matches
                                    // canShowMarkerOnderhoudsmaatregel, so the icon and the
                                    // visibility flag are chosen by the same keyword.
                                    final String controle = aBoom.getSpecifiekeOnderhoudsmaatregel().toUpperCase(Locale.getDefault());
                                    if (controle.contains("VERANKERING")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___rond___oranje);
                                    } else if (controle.contains("BOOMPALEN")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___rond___rood);
                                    } else if (controle.contains("BOOMSPIEGEL")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___vierkant___oranje);
                                    } else if (controle.contains("BOOMROOSTER")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___vierkant___rood);
                                    } else if (controle.contains("HERSTELLEN")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___driehoek1___oranje);
                                    } else if (controle.contains("DUNNING")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___driehoek1___rood);
                                    } else if (controle.contains("VELLEN")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___ruit___oranje);
                                    } else if (controle.contains("STOBBE")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___ruit___rood);
                                    } else if (controle.contains("KLIMPLANT")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___x___oranje);
                                    } else if (controle.contains("SNOEIEN")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___x___rood);
                                    } else if (controle.contains("ZIEKTE")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___ster___oranje);
                                    } else if (controle.contains("WATERLOT")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___ster___rood);
                                    } else if (controle.contains("RUPS")) {
                                        markerItem.setIcon(R.drawable.ic_icoon___diabool___oranje);
                                    } else {
                                        markerItem.setIcon(R.drawable.ic_icoon___rond___blauw);
                                    }
                                }
                            }
                        }
                    }
                }
                else if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM) && ABSApplication().getApplicationSettings().getInstelling().getkaart_eikenprocessierups()) {
                    if(aBeheerObject.getActief() == 0) {
                        markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                    }
                    else {
                        final boom aBoom = (boom) aBeheerObject;
                        if(aBoom != null) {
                            // Like canShowMarkerErp, this ignores the inspection log; LINT is
                            // tested before BORD.
                            final String controle = aBoom.getActieZorgplicht().toUpperCase(Locale.getDefault());
                            if (controle.contains("LINT")) {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___oranje);
                            } else if (controle.contains("BORD")) {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___groen);
                            } else {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___blauw);
                            }
                        }
                    }
                }
                else if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM) && ABSApplication().getApplicationSettings().getInstelling().getkaart_erp_monitoring()) {
                    // Starts from the grey icon, which only the branches below can change.
                    markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);

                    if (aBeheerObject.getActief() == 0) {
                        markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                    } else {
                        final boom aBoom = (boom) aBeheerObject;
                        if (aBoom != null) {
                            // The controle value is tested before the inspection log, so a logged
                            // tree marked "Boom niet aanwezig" still gets the grey icon.
                            if (aBoom.getControleBoompuntKaart().toUpperCase(Locale.getDefault()).equals("Boom niet aanwezig".toUpperCase(Locale.getDefault()))) {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                            } else if (aBoom.getHeeftInspectieLog()) {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___groen);
                            } else {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___blauw);
                            }
                        }
                    }
                }
                else if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM) && ABSApplication().getApplicationSettings().getInstelling().getkaart_erp_natuurlijke_bestrijding()) {
                    markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);

                    if (aBeheerObject.getActief() == 0) {
                        markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                    } else {
                        final boom aBoom = (boom) aBeheerObject;
                        if (aBoom != null) {
                            if (aBoom.getControleBoompuntKaart().toUpperCase(Locale.getDefault()).equals("Boom niet aanwezig".toUpperCase(Locale.getDefault()))) {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___grijs);
                            } else if (aBoom.getHeeftInspectieLog()) {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___groen);
                            } else {
                                markerItem.setIcon(R.drawable.ic_icoon___rond___blauw);
                            }
                        }
                    }
                }
                else {
                    // Both sub-branches give the same icons for getActief() 0 and for logged
                    // objects; they differ only for present unlogged objects, where the onderhoud
                    // variant also looks at constateringen.
                    if (ABSApplication().getApplicationSettings().getInstelling().get_kaartype_onderhoud()
                    ){
                        if (aBeheerObject.getActief() == 0) {
                            // For getActief() 0 the icon depends on isLocatie():
                            // ic_object_niet_aanwezig when it is true, the _vk variant otherwise.
                            if (aBeheerObject.isLocatie()) {
                                markerItem.setIcon(R.drawable.ic_object_niet_aanwezig);
                            } else {
                                markerItem.setIcon(R.drawable.ic_object_niet_aanwezig_vk);
                            }
                        } else if (aBeheerObject.getHeeftInspectieLog()) {
                            if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM)) {
                                boomveiligheidsklasse = ((boom) aBeheerObject).getBoomveiligheidsklasse();
                                switch (boomveiligheidsklasse) {
                                    case Attentieboom, Risicoboom:
                                        markerItem.setIcon(R.drawable.ic_object_metinspectie_constateringen);
                                        break;
                                    default:
                                        markerItem.setIcon(R.drawable.ic_object_met_inspectie);
                                        break;
                                }
                            } else if (aBeheerObject.getHeeftConstateringen()) {
                                if (aBeheerObject.isLocatie()) {
                                    markerItem.setIcon(R.drawable.ic_object_met_inspectie_const_vk);
                                } else {
                                    markerItem.setIcon(R.drawable.ic_object_metinspectie_constateringen);
                                }
                            } else if (aBeheerObject.isLocatie()) {
                                markerItem.setIcon(R.drawable.ic_object_met_inspectie_vk);
                            } else {
                                markerItem.setIcon(R.drawable.ic_object_met_inspectie);
                            }
                        } else if (aBeheerObject.getActief() == 1) {
                            if (aBeheerObject.isLocatie()) {
                                if (aBeheerObject.getHeeftConstateringen()) {
                                    markerItem.setIcon(R.drawable.ic_object_zonder_inspectie_vk);
                                } else
                                    markerItem.setIcon(R.drawable.ic_object_met_hicmeting_vk);
                            }
                            else {
                                if (aBeheerObject.getHeeftConstateringen()) {
                                    markerItem.setIcon(R.drawable.ic_objectzonderinspectie);
                                } else {
                                    markerItem.setIcon(R.drawable.ic_object_met_hicmeting);
                                }
                            }
                        } else {
                            // Any getActief() other than 0 or 1 without an inspection log is drawn
                            // with the niet-aanwezig icon.
                            markerItem.setIcon(R.drawable.ic_object_niet_aanwezig);
                        }
                    }else{
                        if (aBeheerObject.getActief() == 0) {
                            if (aBeheerObject.isLocatie()) {
                                markerItem.setIcon(R.drawable.ic_object_niet_aanwezig);
                            } else {
                                markerItem.setIcon(R.drawable.ic_object_niet_aanwezig_vk);
                            }
                        } else if (aBeheerObject.getHeeftInspectieLog()) {
                            if (aBeheerObject.getObjecttype().equals(objecttypes.BOOM)) {
                                boomveiligheidsklasse = ((boom) aBeheerObject).getBoomveiligheidsklasse();
                                switch (boomveiligheidsklasse) {
                                    case Attentieboom, Risicoboom:
                                        markerItem.setIcon(R.drawable.ic_object_metinspectie_constateringen);
                                        break;
                                    default:
                                        markerItem.setIcon(R.drawable.ic_object_met_inspectie);
                                        break;
                                }
                            } else if (aBeheerObject.getHeeftConstateringen()) {
                                if (aBeheerObject.isLocatie()) {
                                    markerItem.setIcon(R.drawable.ic_object_met_inspectie_const_vk);
                                } else {
                                    markerItem.setIcon(R.drawable.ic_object_metinspectie_constateringen);
                                }
                            } else if (aBeheerObject.isLocatie()) {
                                markerItem.setIcon(R.drawable.ic_object_met_inspectie_vk);
                            } else {
                                markerItem.setIcon(R.drawable.ic_object_met_inspectie);
                            }
                        } else if (aBeheerObject.getActief() == 1) {
                            if (aBeheerObject.isLocatie()) {
                                markerItem.setIcon(R.drawable.ic_object_zonder_inspectie_vk);
                            } else {
                                markerItem.setIcon(R.drawable.ic_objectzonderinspectie);
                            }
                        } else {
                            markerItem.setIcon(R.drawable.ic_object_niet_aanwezig);
                        }
                    }
                }
                // Applied after every branch except ZWEMBAD, so a Hic measurement overrides the
                // icon chosen by any BOOM mode or the general branch.
                if (aBeheerObject.getHeeftHicmeting()) {
                    if (aBeheerObject.isLocatie()) {
                        markerItem.setIcon(R.drawable.ic_object_met_hicmeting_vk);
                    } else {
                        markerItem.setIcon(R.drawable.ic_object_met_hicmeting);

                    }

                }
                // Runs last and so wins over the Hic icon. Only ONKRUID is checked here, while
                // canShowMarker applies its pause rule to ISM as well.
                if (aBeheerObject.getObjecttype().equals(objecttypes.ONKRUID)) {
                    //gepauzeerde onkruidbehandelingen...
                    final onkruidobject onkruid = (onkruidobject) baseobject;
                    if (onkruid != null && onkruid.getHeeftgepauzeerdebehandeling()) {
                        if (aBeheerObject.isLocatie()) {
                            markerItem.setIcon(R.drawable.ic_object_metinspectie_constateringen);
                        } else {
                            markerItem.setIcon(R.drawable.ic_object_met_inspectie_const_vk);
                        }

                    }
                }
                }
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
        return markerItem;
    }

    /**
     * Returns an empty list when the controller throws. markerIds is passed as the live list, not
     * a copy.
     */
    private List<baseobject> createLocaties(double lat_min, double lng_min, double lat_max, double lng_max) {
        List<baseobject> moduleObjecten = new ArrayList<>();
        try {
            locatiescontroller locatiescontroller = new locatiescontroller(_applicationsettings.getContext(),_applicationsettings);
            moduleObjecten = locatiescontroller.GetAllLocaties(lat_min, lng_min, lat_max, lng_max, markerIds);
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
        return moduleObjecten;
    }

    /**
     * Fetches one type inside the box; for ONKRUID it also checks for paused treatments, which can
     * open a dialog while markers are loading. Exceptions leave an empty list.
     */
    private List<baseobject> createObjectenForObjectType(objecttypes objecttype, double lat_min, double lng_min, double lat_max, double lng_max) {
        List<baseobject> moduleObjecten = new ArrayList<>();
        try {
            objectencontroller objectenController = new objectencontroller(_applicationsettings.getContext(),_applicationsettings);
            moduleObjecten = objectenController.GetAllObjecten(objecttype, lat_min, lng_min, lat_max, lng_max, markerIds);
            if (objecttype == objecttypes.ONKRUID)
                ZoekGepauzeerdeBehandelingen(objectenController);
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }

        return moduleObjecten;
    }

    private Resources getResources() {
        return _applicationsettings.getContext().getResources();
    }

    /**
     * Shows at most one dialog per five minutes, counted from the stored timestamp of the previous
     * dialog; an empty list of paused treatments never shows one.
     */
    private void ZoekGepauzeerdeBehandelingen(objectencontroller objectenController) {
        try {
            List<behandeling> behandelingen = objectenController.getGepauzeerdeBehandelingen();

            if (behandelingen.size() > 0) {
                //Melding geven, als deze de afgelopen 5 minuten nog niet gegeven is!
                Date melding = ABSApplication().getApplicationSettings().getLastMeldingBehandelingGepauzeerd();
                // 5 * (60 * 1000) is 300000 ms. With the last dialog 299000 ms ago nothing is
                // shown; at 300000 ms or more, or with no stored time, it is shown again.
                if ((melding == null) || (new Date().getTime() - melding.getTime() >= 5 * (60 * 1000))) {
                    // The timestamp is stored before the dialog is built, so later fetches in the
                    // same refresh do not open a second dialog even if building this one throws.
                    ABSApplication().getApplicationSettings().setLastMeldingBehandelingGepauzeerd(new Date());
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(_applicationsettings.getContext());
                    // The {0} placeholder in the message text is replaced by the number of paused
                    // treatments, e.g. "3".
                    builder.setTitle(getResources().getString(R.string.behandelingen))
                            .setMessage(getResources().getString(R.string.gepauzeerdebehandelingenmelding).replace("{0}", String.valueOf(behandelingen.size())))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //Niets doen
                                }
                            });
                    builder.create().show();
                }
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }

    }

    /**
     * Ids currently tracked on the map. addMarkerId keeps it free of duplicates, and it can hold
     * ids whose MarkerItem is not in _markers.
     */
    private final ArrayList<Integer> markerIds = new ArrayList<>();
    /**
     * Maps an object id to the MarkerItem holding its drawn shapes; getItems, validateMarkers and
     * PullMarkerFromStore all read it.
     */
    private final HashMap<Integer, MarkerItem> _markers = new HashMap<>();

    /**
     * Pulling first removes any shapes already drawn for this id and drops its old entry, so the
     * new item replaces it instead of leaving a second marker on the map.
     */
    public void PushMarkerToStore(int identifier, MarkerItem markerItem){
        try {
            PullMarkerFromStore(identifier);

            // After a successful pull the key is gone, so this only skips the put when the earlier
            // removal failed and was logged.
            if(!_markers.containsKey(identifier))
                _markers.put(identifier, markerItem);

            addMarkerId(identifier);

        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }

    }

    public void addMarkerId(int identifier) {
        try {
            if(!markerIds.contains(identifier))
                markerIds.add(identifier);
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
    }

    /**
     * A no-op for ids not in _markers. Otherwise the shapes are removed and the id leaves both
     * markerIds and _markers.
     */
    public void PullMarkerFromStore(int identifier)   {
        try {
            if(_markers.containsKey(identifier)) {
                MarkerItem markerItem = _markers.get(identifier);
                removeMarkerItem(markerItem, false);
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
    }

    public MarkerItem getMarkerFromStore(int identifier)  {

        if(_markers.containsKey(identifier))
            return _markers.get(identifier);
        else {
            return null;
        }
    }

    /**
     * Keeps the RGB channels and scales only the alpha. Example: an opaque color with alpha 255
     * and ratio 0.5f gives 127.5, which Math.round makes 128.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        int newColor = 0;
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    /**
     * Fills the shared info panel for a non-speelplek object and wires its buttons. Only the title
     * view is null-checked; a missing view throws, and the catch then logs it and skips the rest
     * of the setup.
     */
    public void setupObject(final Activity a, baseobject object) {
        try {
            final TextView title = (TextView) a.findViewById(R.id.txtName);
            if(title != null) {
                String text = object.toString();
                title.setText(text);
            }

            final LinearLayout infoPaneel = (LinearLayout) a.findViewById(R.id.infoPaneel);
            infoPaneel.setVisibility(View.VISIBLE);

            final ImageView imgFoto = (ImageView) a.findViewById(R.id.imgFoto);

            // Without a last photo an empty URL is passed, so the image view does not keep showing
            // the previous object's photo.
            if(object.getLaatsteFoto() != null)
                UrlImageViewHelper.setUrlDrawable(imgFoto, object.getLaatsteFoto());
            else
                UrlImageViewHelper.setUrlDrawable(imgFoto, "");

            final ImageButton btnObjects = (ImageButton) a.findViewById(R.id.btnObjecten);
            final ImageButton btnPaspoort = (ImageButton) a.findViewById(R.id.btnPaspoort);
            final ImageButton btnFoto = (ImageButton) a.findViewById(R.id.btnFoto);
            final ImageButton btnGPS = (ImageButton) a.findViewById(R.id.btnGPS);
            final ImageButton btnInspectie = (ImageButton) a.findViewById(R.id.btnInspectie);
            final ImageButton btnPrullenbak = (ImageButton) a.findViewById(R.id.btnPrullenbak);

            final ImageButton btnLogboek = (ImageButton) a.findViewById(R.id.btnLogboek);
            final ImageButton btnMapShape = (ImageButton) a.findViewById(R.id.btnMapShape);
            // Each view carries the object as its tag, and the listeners read it back from
            // v.getTag() when clicked.
            imgFoto.setTag(object);
            btnObjects.setTag(object);
            btnPaspoort.setTag(object);
            btnFoto.setTag(object);
            btnGPS.setTag(object);
            btnInspectie.setTag(object);
            btnLogboek.setTag(object);
            btnPrullenbak.setTag(object);
            btnMapShape.setTag(object);

            // Defaults before the rights check at the end of this method, which can hide more
            // buttons or show some again.
            btnMapShape.setVisibility(View.VISIBLE);
            btnGPS.setVisibility(View.GONE);

            if (object.getHeeftOnderdelen()) {
                btnObjects.setVisibility(View.VISIBLE);
            } else
                btnObjects.setVisibility(View.GONE);

            if (!(object instanceof onkruidobject)) {
                btnLogboek.setVisibility(View.VISIBLE);
            } else {
                btnLogboek.setVisibility(View.GONE);
            }

            // Casting to beheerobject means a speelplek must go through setupSpeelplek instead. A
            // null or 0 id becomes -1; example: 0 gives -1, 17 stays 17. The result is copied into
            // a final local so the listeners can capture it.
            Integer locatie_Id = ((beheerobject) object).getSpeelplek_id();
            if (locatie_Id != null) {
                if (locatie_Id == 0)
                    locatie_Id = -1;
            } else
                locatie_Id = -1;
            final int finalLocatie_Id = locatie_Id;
            // Each panel button follows the same order: mark the navigation as coming from the
            // map, flag revalidation, pull the marker from the store, then start the target
            // activity.
            btnLogboek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(),"logboekwordengeladen"), Toast.LENGTH_SHORT).show();


                    beheerobject object = (beheerobject) v.getTag();
                    // Recording the last item id makes validateMarkers remove this object's marker
                    // on the next fetch, even if it is still visible under the current settings.
                    ABSApplication().getApplicationSettings().setLastItemId(object.getId());

                    PullMarkerFromStore(object.getId());
                    _needMarkerValidation = true;

                    new intentManager().startLogboekActivity(navigationDirection.forward, a, finalLocatie_Id, object.getId(), object.getObjecttype().getId(), fototypes.OBJECT, 0);
                }
            });

            imgFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(),"fotoswordengeladen"), Toast.LENGTH_SHORT).show();
                    _needMarkerValidation = true;
                    beheerobject object = (beheerobject) v.getTag();

                    PullMarkerFromStore(object.getId());
                    new intentManager().startPhotoViewerActivity(navigationDirection.forward, a, finalLocatie_Id, object.getId(), 0, object.getObjecttype().getId(), fototypes.OBJECT, inspectietypes.UNKNOWN, 0, false, 0);
                }
            });

            btnPaspoort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(),"paspoortwordtgeladen"), Toast.LENGTH_SHORT).show();
                    _needMarkerValidation = true;
                    beheerobject object = (beheerobject) v.getTag();
                    PullMarkerFromStore(object.getId());
                    new intentManager().startObjectActivity(navigationDirection.forward, a, object.getId(), object.getObjecttype().getId(), finalLocatie_Id, 0, "", 0, inspectietypes.UNKNOWN);
                }
            });

            btnPrullenbak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    beheerobject object = (beheerobject) v.getTag();
                    _needMarkerValidation = true;
                    PullMarkerFromStore(object.getId());

                    new intentManager().startConfirmDeleteActivity(navigationDirection.forward, a, deletetypes.OBJECT, object.getId(), finalLocatie_Id, object.getObjecttype(), 0);
                }
            });

            btnFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    _needMarkerValidation = true;
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "camerawordtgeladen"), Toast.LENGTH_SHORT).show();
                    final beheerobject object = (beheerobject) v.getTag();
                    PullMarkerFromStore(object.getId());

                    // DUIKERS objects first get a begin/eind menu; the chosen item becomes 1 for
                    // eind and 0 for begin or any other item, and is passed to the photo activity.
                    if (object.getObjecttype() == objecttypes.DUIKERS) {
                        final MenuBuilder menu = new MenuBuilder(a);
                        a.getMenuInflater().inflate(R.menu.popup_menu_duikers, menu);

                        final IconContextMenu duikerMenu = new IconContextMenu(a, menu);

                        duikerMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                            @Override
                            public void onIconContextItemSelected(MenuItem item, Object obj_info) {

                                int id = item.getItemId();
                                boolean einde = false;
                                if (id == R.id.begin) {
                                    einde = false;
                                } else if (id == R.id.eind) {
                                    einde = true;
                                }
                                new intentManager().startPhotoActivity(navigationDirection.forward, a, fototypes.OBJECT, finalLocatie_Id, -1, object.getId(), object.getObjecttype().getId(), einde? 1:0, inspectietypes.UNKNOWN, -1, false,0);

                            }
                        });

                        duikerMenu.show();
                    } else {
                        new intentManager().startPhotoActivity(navigationDirection.forward, a,fototypes.OBJECT, finalLocatie_Id,-1, object.getId(), object.getObjecttype().getId(), 0, inspectietypes.UNKNOWN, -1, false, 0);
                    }
                }
            });

                btnGPS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _applicationsettings.setViaKaartNavigatie(true);
                        _needMarkerValidation = true;
                        Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(),"gpswordtgeladen"), Toast.LENGTH_SHORT).show();
                        final beheerobject object = (beheerobject) v.getTag();
                        PullMarkerFromStore(object.getId());
                        if (object.getObjecttype() == objecttypes.DUIKERS) {
                            final MenuBuilder menu = new MenuBuilder(a);
                            a.getMenuInflater().inflate(R.menu.popup_menu_duikers, menu);

                            final IconContextMenu duikerMenu = new IconContextMenu(a, menu);

                            duikerMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                                @Override
                                public void onIconContextItemSelected(MenuItem item, Object obj_info) {

                                    int id = item.getItemId();
                                    boolean einde = false;
                                    if (id == R.id.begin) {
                                        einde = false;
                                    } else if (id == R.id.eind) {
                                        einde = true;
                                    }
                                    new intentManager().startGPSActivity(navigationDirection.forward, a, fototypes.OBJECT, finalLocatie_Id, object.getId(), object.getObjecttype().getId(), einde?1:0, 0);

                                }
                            });

                            duikerMenu.show();
                        } else {

                            _needMarkerValidation = true;
                            new intentManager().startGPSActivity(navigationDirection.forward, a, fototypes.OBJECT, finalLocatie_Id, object.getId(), object.getObjecttype().getId(), 0, 0);
                        }
                    }
                });

            btnMapShape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    _needMarkerValidation = true;
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(),"gpswordtgeladen"), Toast.LENGTH_SHORT).show();
                    final beheerobject object = (beheerobject) v.getTag();
                    PullMarkerFromStore(object.getId());
                    new intentManager().startMapShapeActivity(navigationDirection.forward, a, fototypes.OBJECT, finalLocatie_Id, object.getId(), object.getObjecttype().getId(), 0, 0);

                }
            });

            btnObjects.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    _needMarkerValidation = true;
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(),"onderdelenwordengeladen"), Toast.LENGTH_SHORT).show();
                    final beheerobject object = (beheerobject) v.getTag();
                    PullMarkerFromStore(object.getId());
                    new intentManager().startObjectenActivity(navigationDirection.forward, a, finalLocatie_Id, object.getId(), true);
                }
            });

            // Inside the anonymous listeners, this refers to the listener, so the helper is
            // captured here for inspectiehelper.
            final kaartHelper thisHelper = this;

            btnInspectie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _applicationsettings.setViaKaartNavigatie(true);
                    _needMarkerValidation = true;
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(),"inspectiewordtgeladen"), Toast.LENGTH_SHORT).show();
                    final beheerobject object = (beheerobject) v.getTag();
                    // Unlike the other panel buttons, this one leaves the marker in the store and
                    // does not record a last item id.
                    inspectiehelper.createInspectieMenuBeheerobject(a, object, ((ABSApplication) _application), finalLocatie_Id, thisHelper);

                }
            });

            // Without full rights on the object type, the editing buttons are hidden. Full
            // LEDIGING, ONDERHOUD or SCHOONMAAK rights show inspection again, and Foto and
            // MapShape too for non-BOOM objects.
            if (!ABSApplication().getApplicationSettings().GetRechten(object.getObjecttype()).equals(rechtentypes.Volledig)) {
                btnGPS.setVisibility(View.GONE);
                btnFoto.setVisibility(View.GONE);
                btnInspectie.setVisibility(View.GONE);
                btnPrullenbak.setVisibility(View.GONE);
                btnMapShape.setVisibility(View.GONE);
                if (ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.LEDIGING) == rechtentypes.Volledig || ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.ONDERHOUD) == rechtentypes.Volledig || ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.SCHOONMAAK) == rechtentypes.Volledig) {
                    btnInspectie.setVisibility(View.VISIBLE);
                    //Alleen bij andere objecten dan bomen, ledigingen/onderhoud op basis van basisautorisaties!!!
                    if (!object.getObjecttype().equals(objecttypes.BOOM)) {
                        btnFoto.setVisibility(View.VISIBLE);
                        btnMapShape.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!(ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISRP") || ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISM"))) {
                if (!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Acties).equals(rechtentypes.Volledig)) {
                    btnInspectie.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            new logger(_applicationsettings.getContext()).log(ex);
        }
    }

    /**
     * Speelplek variant of setupObject: the tags are cast to speelplek, the objects button is
     * always shown, and rights come from Speelplekken instead of the object type.
     */
    public void setupSpeelplek(final Activity a, baseobject object) {
        try {


            final TextView title = (TextView) a.findViewById(R.id.txtName);
            if (title != null) {
                String text = object.toString();
                title.setText(text);
            }

            final LinearLayout infoPaneel = (LinearLayout) a.findViewById(R.id.infoPaneel);
            infoPaneel.setVisibility(View.VISIBLE);

            final ImageView imgFoto = (ImageView) a.findViewById(R.id.imgFoto);

            if (object.getLaatsteFoto() != null)
                UrlImageViewHelper.setUrlDrawable(imgFoto, object.getLaatsteFoto());
            else
                UrlImageViewHelper.setUrlDrawable(imgFoto, "");

            final ImageButton btnObjects = (ImageButton) a.findViewById(R.id.btnObjecten);
            final ImageButton btnPaspoort = (ImageButton) a.findViewById(R.id.btnPaspoort);
            final ImageButton btnFoto = (ImageButton) a.findViewById(R.id.btnFoto);
            final ImageButton btnGPS = (ImageButton) a.findViewById(R.id.btnGPS);
            final ImageButton btnInspectie = (ImageButton) a.findViewById(R.id.btnInspectie);
            final ImageButton btnPrullenbak = (ImageButton) a.findViewById(R.id.btnPrullenbak);
            final ImageButton btnLogboek = (ImageButton) a.findViewById(R.id.btnLogboek);

            final ImageButton btnMapShape = (ImageButton) a.findViewById(R.id.btnMapShape);

            imgFoto.setTag(object);
            btnObjects.setTag(object);
            btnPaspoort.setTag(object);
            btnFoto.setTag(object);
            btnGPS.setTag(object);
            btnInspectie.setTag(object);
            btnLogboek.setTag(object);
            btnPrullenbak.setTag(object);
            btnMapShape.setTag(object);

            btnMapShape.setVisibility(View.VISIBLE);
            btnGPS.setVisibility(View.GONE);

            btnObjects.setVisibility(View.VISIBLE);

            imgFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _needMarkerValidation = true;
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "fotoswordengeladen"), Toast.LENGTH_SHORT).show();
                    speelplek speelplek = (speelplek) v.getTag();
                    PullMarkerFromStore(speelplek.getId());

                    // The speelplek id is passed in both the location and the object position,
                    // with fototypes.LOCATIE, so the viewer shows the location's own photos.
                    new intentManager().startPhotoViewerActivity(navigationDirection.forward, a, speelplek.getId(), speelplek.getId(), 0, speelplek.getObjecttype().getId(), fototypes.LOCATIE, inspectietypes.UNKNOWN, 0, false, 0);
                }
            });

            btnObjects.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _needMarkerValidation = true;
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "objectenwordengeladen"), Toast.LENGTH_SHORT).show();
                    final speelplek object = (speelplek) v.getTag();
                    // Resetting the last item id to 0 means validateMarkers skips its forced
                    // removal, since 0 is treated as no item.
                    ABSApplication().getApplicationSettings().setLastItemId(0);
                    PullMarkerFromStore(object.getId());
                    new intentManager().startObjectenActivity(navigationDirection.forward, a, object.getId(), 0, true);
                }
            });

            btnPaspoort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _needMarkerValidation = true;
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "paspoortwordtgeladen"), Toast.LENGTH_SHORT).show();
                    speelplek locatie = (speelplek) v.getTag();
                    PullMarkerFromStore(locatie.getId());

                    new intentManager().startLocatieActivity(navigationDirection.forward, a, locatie.getId());
                }
            });

            btnFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _needMarkerValidation = true;
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "camerawordtgeladen"), Toast.LENGTH_SHORT).show();
                    speelplek locatie = (speelplek) v.getTag();
                    PullMarkerFromStore(locatie.getId());

                    new intentManager().startPhotoActivity(navigationDirection.forward, a, fototypes.LOCATIE, locatie.getId(), -1, -1, locatie.getObjecttype().getId(), 0, inspectietypes.UNKNOWN, -1, false, 0);

                }
            });

            btnGPS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _needMarkerValidation = true;
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "gpswordtgeladen"), Toast.LENGTH_SHORT).show();
                    speelplek locatie = (speelplek) v.getTag();
                    PullMarkerFromStore(locatie.getId());

                    new intentManager().startGPSActivity(navigationDirection.forward, a, fototypes.LOCATIE, locatie.getId(), locatie.getId(), locatie.getObjecttype().getId(), 0, 0);
                }
            });

            btnMapShape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _needMarkerValidation = true;
                    _applicationsettings.setViaKaartNavigatie(true);
                    speelplek locatie = (speelplek) v.getTag();
                    PullMarkerFromStore(locatie.getId());

                    new intentManager().startMapShapeActivity(navigationDirection.forward, a, fototypes.LOCATIE, locatie.getId(), locatie.getId(), locatie.getObjecttype().getId(), 0, 0);
                }
            });

            final kaartHelper thisHelper = this;

            btnInspectie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _needMarkerValidation = true;
                    _applicationsettings.setViaKaartNavigatie(true);
                    Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "inspectiewordtgeladen"), Toast.LENGTH_SHORT).show();
                    final speelplek object = (speelplek) v.getTag();
                    inspectiehelper.createInspectieMenuSpeelplek(a, object, ((ABSApplication) _application), thisHelper);

                }
            });

                //Altijd zichtbaar
                btnLogboek.setVisibility(View.VISIBLE);
                // This listener and the delete listener below do not pull the marker; the logboek
                // listener records the last item id, so validateMarkers removes it on the next
                // fetch instead.
                btnLogboek.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _needMarkerValidation = true;
                        _applicationsettings.setViaKaartNavigatie(true);
                        Toast.makeText(_applicationsettings.getContext(), IdentifierUtil.getString(_applicationsettings.getContext(), "logboekwordengeladen"), Toast.LENGTH_SHORT).show();

                        speelplek object = (speelplek) v.getTag();
                        ABSApplication().getApplicationSettings().setLastItemId(object.getId());

                        new intentManager().startLogboekActivity(navigationDirection.forward, a, object.getId(), -1, object.getObjecttype().getId(), fototypes.LOCATIE, 0);
                    }
                });

                btnPrullenbak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _needMarkerValidation = true;
                        _applicationsettings.setViaKaartNavigatie(true);
                        speelplek speelplek = (speelplek) v.getTag();
                        new intentManager().startConfirmDeleteActivity(navigationDirection.forward, a, deletetypes.LOCATIE, speelplek.getId(), speelplek.getId(), objecttypes.SPEELPLEK, 0);
                    }
                });

                // Without full Speelplekken rights every editing button is hidden, leaving
                // objects, paspoort, photos and logboek.
                if (!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Speelplekken).equals(rechtentypes.Volledig)) {

                    btnGPS.setVisibility(View.GONE);
                    btnMapShape.setVisibility(View.GONE);
                    btnFoto.setVisibility(View.GONE);
                    btnInspectie.setVisibility(View.GONE);
                    btnPrullenbak.setVisibility(View.GONE);
                } else if (!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Acties).equals(rechtentypes.Volledig)) {
                    btnInspectie.setVisibility(View.GONE);
                }
            }catch(Exception ex){
                new logger(_applicationsettings.getContext()).log(ex);
            }

    }

    /**
     * Returns the objects behind the stored MarkerItems in HashMap iteration order, which is not
     * guaranteed. Ids in markerIds without a MarkerItem are not included.
     */
    public List<baseobject> getItems() {
        final List<baseobject> baseObjects = new ArrayList<>();
        for (Map.Entry<Integer, MarkerItem> entry : this._markers.entrySet())
        {
            MarkerItem markerItem = entry.getValue();
            baseObjects.add(markerItem.getBeheerObject());
        }
        return baseObjects;

    }


    /**
     * Only INSPECTIE and ONDERHOUD give a fill color; every other type returns 0, which as an
     * Android color int has alpha 0 and is fully transparent.
     */
    public int getFillColor(beheerobject object) {
        int color = 0;
        instelling instelling = ABSApplication().getApplicationSettings().getInstelling();

        switch (instelling.getKaartInstellingTypes()) {
            case INSPECTIE:
                color = getFillColorInspectie(object, instelling);
                break;
            case ONDERHOUD:
                color = getFillColorOnderhoud(object, instelling);
                break;
            default:
                color = 0;
        }

        return color;
    }


    /**
     * Every color comes from a six-digit hex string with full alpha, passed through
     * getColorWithAlpha at 0.5f. The instelling argument is not read here; only the object's
     * fields decide.
     */
    public int getFillColorOnderhoud(beheerobject object, instelling instelling) {
        int color = 0;
        boomveiligheidsklasse veiligheidsklasse;

        if(object.getActief() == 0) {
            color = getColorWithAlpha(Color.parseColor("#999999"), 0.5f);
        } else {
            // With a log, BOOM objects choose by veiligheidsklasse, as in canShowMarkerOnderhoud;
            // other objects choose by getHeeftConstateringen().
            if(object.getHeeftInspectieLog()){
                if(object.getObjecttype().equals(objecttypes.BOOM)) {
                    veiligheidsklasse = ((boom)object).getBoomveiligheidsklasse();
                    switch (veiligheidsklasse) {
                        case Attentieboom:
                        case Risicoboom:
                            color = getColorWithAlpha(Color.parseColor("#feaa00"), 0.5f);
                            break;
                        default:
                            color = getColorWithAlpha(Color.parseColor("#12ff00"), 0.5f);
                            break;
                    }
                }
                else {
                  color = object.getHeeftConstateringen() ? getColorWithAlpha(Color.parseColor("#feaa00"), 0.5f) : getColorWithAlpha(Color.parseColor("#12ff00"), 0.5f);
                }
            }
            else {
                if (object.getActief() == 1) {
                    // The isLocatie() test gives the same result in both branches; only
                    // getHeeftConstateringen() changes the color, and any getActief() other than 1
                    // falls to the color used for missing objects.
                    if (object.isLocatie())
                        color = (object.getHeeftConstateringen()?getColorWithAlpha(Color.parseColor("#ff0000"), 0.5f):getColorWithAlpha(Color.parseColor("#0000ff"), 0.5f));
                    else
                        color = (object.getHeeftConstateringen()?getColorWithAlpha(Color.parseColor("#ff0000"), 0.5f):getColorWithAlpha(Color.parseColor("#0000ff"), 0.5f));
                } else
                    color = getColorWithAlpha(Color.parseColor("#999999"), 0.5f);
            }
        }

        return color;
    }

    /**
     * Same as getFillColorOnderhoud except for present unlogged objects: these always get one
     * color, with no check on constateringen.
     */
    public int getFillColorInspectie(beheerobject object, instelling instelling) {
        int color = 0;
        boomveiligheidsklasse veiligheidsklasse;

        if(object.getActief() == 0) {
            color = getColorWithAlpha(Color.parseColor("#999999"), 0.5f);
        } else {
            if(object.getHeeftInspectieLog()){
                if(object.getObjecttype().equals(objecttypes.BOOM)) {
                    veiligheidsklasse = ((boom)object).getBoomveiligheidsklasse();
                    switch (veiligheidsklasse) {
                        case Attentieboom:
                        case Risicoboom:
                            color = getColorWithAlpha(Color.parseColor("#feaa00"), 0.5f);
                            break;
                        default:
                            color = getColorWithAlpha(Color.parseColor("#12ff00"), 0.5f);
                            break;
                    }
                }
                else {
                    color = object.getHeeftConstateringen() ? getColorWithAlpha(Color.parseColor("#feaa00"), 0.5f) : getColorWithAlpha(Color.parseColor("#12ff00"), 0.5f);
                }
            }

            else{
                if (object.getActief() == 1) {
                    color = getColorWithAlpha(Color.parseColor("#ff0000"), 0.5f);
                } else
                    color = getColorWithAlpha(Color.parseColor("#999999"), 0.5f);
            }
        }

        return color;
    }
}
