/*
 * Builds the icon popup menus a user opens to start an inspection on a managed object or a play
 * location, and sends the chosen entry to the matching screen through intentManager. Each menu is
 * inflated in full from one menu resource and then pruned by object type, application settings and
 * user rights, so a visible entry is one that no rule removed. Both builders turn the tapped menu
 * id into an inspection type with getInspectieType before branching. Treatment entries run through
 * startBehandeling, startBehandelingNaMelding and StartBehandeling in that order, which resolve
 * the treatment date, pick a stored treatment on that date and ask for a last confirmation. The
 * class keeps no state; each call works from its arguments and creates its repositories on the
 * spot.
 */
package nl.norsalix.abs_app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.ConstateringenActivity;
import nl.norsalix.abs_app.OpnameActivity;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidmoederboek;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.onkruidinspectietypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.onkruid.behandelingrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidmoederboekrepository;

import yuku.androidsdk.com.android.internal.view.menu.MenuBuilder;
import yuku.iconcontextmenu.IconContextMenu;

/**
 * Holds only static methods and no fields, so callers never create an instance; the menus and
 * dialogs it builds are tied to the Activity passed in.
 */
public class inspectiehelper {

    /**
     * Maakt het inspectie menu voor inspectie van een object
     * @param activity Activiteit waar het menu wordt afgehandeld
     * @param beheerObject Object waarvan het menu wordt samengesteld
     * @param application ABS Application
     * @param objectIndex object index
     * @param kaart Kaart en zijn objecten
     */
    public static void createInspectieMenuBeheerobject(final Activity activity, final beheerobject beheerObject, final ABSApplication application, int objectIndex, final kaartHelper kaart) {
        // The whole popup_menu_object resource is inflated first, and everything after this point
        // only removes items, never adds them. An id that the switch below leaves untouched
        // therefore stays visible. IconContextMenu wraps the builder, and its getMenu() is the
        // handle all removals below go through.
        MenuBuilder menuBuilder =new MenuBuilder(activity);
        activity.getMenuInflater().inflate(R.menu.popup_menu_object, menuBuilder);
        final IconContextMenu iconContextMenu = new IconContextMenu(activity, menuBuilder);

        // Quickscan is removed for every managed object before any type check; in this class only
        // createInspectieMenuSpeelplek can keep it.
        iconContextMenu.getMenu().removeItem(R.id.quickscan);

        // With getHicWaarde() equal to 0 the HIC entry goes for every type. Otherwise it stays
        // only for types whose case does not remove hicmeting, such as SPEELTOESTEL, ONDERGROND,
        // CONSTATERING and SPEELPLEK.
        if(application.getApplicationSettings().getInstelling().getHicWaarde() == 0){
            iconContextMenu.getMenu().removeItem(R.id.hicmeting);
        }

        // Each case lists the entries to hide for one object type, and types grouped by
        // fall-through share one list. Under the Menu contract, removing an id that is no longer
        // present does nothing, so repeating an id or removing one that is already gone leaves the
        // result unchanged. CONSTATERING and SPEELPLEK remove nothing here, and a type without a
        // case gets the default list.
        switch (beheerObject.getObjecttype()) {
            case BOOM:
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.controle);
                iconContextMenu.getMenu().removeItem(R.id.onderhoud);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                // Of the ids this method names, BOOM keeps erpnatuurlijkebestrijding,
                // erpmonitoringnesten, onderhoudregulier and onderhoudsnoeien. It keeps
                // vtainspectie only while the ONDERHOUD right is not Volledig: with Volledig the
                // VTA entry is removed, and with any other right value it stays.
                if(application.getApplicationSettings().GetRechten(autorisatietypes.ONDERHOUD).equals(rechtentypes.Volledig)) {
                    iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                }

                break;

            // These six structure types share one list, and of the ids named in this method only
            // controle and onderhoud survive it. For BRUG, a controle pick also sets
            // heeftkwaliteit in the click handler, which the other members of this group never do.
            case BRUG:
            case TUNNEL:
            case STEIGER:
            case GELUIDSSCHERM:
            case KUNSTWERK:
            case HEKWERK:

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);


                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);


                break;

            // AFVALBAK keeps only onderhoud, controle and lediging out of the ids named here, and
            // the rights check below then decides between them.
            case AFVALBAK:
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);


                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                // The LEDIGING right switches the entry set. With Volledig, only lediging remains
                // and onderhoud and controle go. With any other value, lediging goes and onderhoud
                // and controle remain. A lediging pick maps to METING in getInspectieType and,
                // because the object is not a ZWEMBAD, opens startMeting.
                if(application.getApplicationSettings().GetRechten(autorisatietypes.LEDIGING).equals(rechtentypes.Volledig)) {
                    iconContextMenu.getMenu().removeItem(R.id.onderhoud);
                    iconContextMenu.getMenu().removeItem(R.id.controle);
                } else {
                    iconContextMenu.getMenu().removeItem(R.id.lediging);
                }


                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;
            // VERKEERSBORD keeps only controle and onderhoud out of the ids this method names.
            case VERKEERSBORD:
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                
                break;
            // TOILET first hides a fixed list. Three conditions below then decide over
            // onderhoudChecklist, storingen, reinigingintensief, reinigingregulier and
            // unitnietbereikbaar, which are the only ids named here that a toilet can still show.
            case TOILET: {
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);

                // Both rights are read once and compared against Volledig, so any other right
                // value counts as missing in the checks below.
                boolean heeftSchoonmaakRechten = application.getApplicationSettings().GetRechten(autorisatietypes.SCHOONMAAK).equals(rechtentypes.Volledig);
                boolean heeftOnderhoudRechten = application.getApplicationSettings().GetRechten(autorisatietypes.ONDERHOUD).equals(rechtentypes.Volledig);

                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoud);
                iconContextMenu.getMenu().removeItem(R.id.controle);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                // Object met barcode: deze inspecties verbergen
                if (objectIndex != -99 && beheerObject.getBarcodeID().length() > 0) {
                    // The barcode rule applies only when objectIndex is not -99 and the barcode id
                    // is non-empty. An object without a barcode, or any call with objectIndex -99,
                    // skips it. unitnietbereikbaar is not part of this rule, so a toilet with a
                    // barcode can still show that entry if the rights allow.
                    iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                    iconContextMenu.getMenu().removeItem(R.id.storingen);
                    iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                    iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                }

                // The three checks are independent and each one only removes, so their order does
                // not matter. Example: a toilet with a barcode, SCHOONMAAK Volledig and ONDERHOUD
                // not, ends with only unitnietbereikbaar. The same user on a toilet without a
                // barcode gets reinigingintensief, reinigingregulier and unitnietbereikbaar.
                if (!heeftOnderhoudRechten) {
                    iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                    iconContextMenu.getMenu().removeItem(R.id.storingen);
                }

                // Only a user who lacks both rights loses the cleaning entries and
                // unitnietbereikbaar. With neither right, every conditional entry is gone, and
                // unless the menu resource holds other items, the final hasVisibleItems check
                // keeps the popup from showing.
                if (!heeftOnderhoudRechten && !heeftSchoonmaakRechten) {
                    iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                    iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                    iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                }

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;
            }
            // DUIKERS, BESCHOEIING and KADEMUUR end with the same surviving pair as the structure
            // group above: controle and onderhoud.
            case DUIKERS:
            case BESCHOEIING:
            case KADEMUUR:
          
            iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;
            // Sport and gym equipment and OVERIG keep controle and onderhoud, plus
            // opleverinspectie while the OPLEVERINSPECTIE right is Volledig. OVERIG also matters
            // in the click handler, where a controle on OVERIG never takes the water-module
            // branch.
            case GYMTOESTEL:
            case SPORTTOESTEL_SPELEN:
            case SPORTTOESTEL_SPORT:
            case OVERIG:
            case SPORTTOESTEL:
                if(!application.getApplicationSettings().GetRechten(autorisatietypes.OPLEVERINSPECTIE).equals(rechtentypes.Volledig)) {
                    iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                }
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);

                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);


                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;
            // Apart from CONSTATERING and SPEELPLEK, which remove nothing, this is the only case
            // that keeps checkandclean; the click handler sends that pick to startMeting. controle
            // and onderhoud survive as well.
            case CAMERA:
            case CAMERASET:
            case ACCESSOIRE:
            case OBJECTIEF:
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;

            // PEILBUIS leaves meting as the only id named here. Its pick maps to METING and, since
            // the type is not ZWEMBAD, opens startMeting.
            case PEILBUIS:
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.onderhoud);
                iconContextMenu.getMenu().removeItem(R.id.controle);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;

            // STRAATMEUBILAIR keeps controle and onderhoud. Its controle pick has its own branch
            // in the click handler, startSimpelInspection, which is reached only when the
            // water-module branch does not match first.
            case STRAATMEUBILAIR:
                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);


                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                break;

            // SPORTVELD keeps onderhoudreiniging alongside controle and onderhoud; the click
            // handler sends onderhoudreiniging to startOnderhoudReinigingInspectie.
            case SPORTVELD:
                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);

                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.hicmeting);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);

                break;

            // SPEELTOESTEL removes controle but keeps onderhoud, veiligheid and operationeel, plus
            // hicmeting unless the HIC setting removed it. As for sport equipment,
            // opleverinspectie depends on the OPLEVERINSPECTIE right.
            case SPEELTOESTEL:
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                if(!application.getApplicationSettings().GetRechten(autorisatietypes.OPLEVERINSPECTIE).equals(rechtentypes.Volledig)) {
                    iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                }
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.controle);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;

            // ZWEMBAD keeps meting, legionellacontrole and onderhoud, and the click handler gives
            // each a pool-specific route. meting and legionellacontrole open startZwembadMeting
            // with the type passed on, and onderhoud opens startSimpelInspection.
            case ZWEMBAD:
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.controle);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                 iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                break;
            // ONDERGROND removes onderhoud but keeps controle and kleinonderhoud, middelonderhoud
            // and grootonderhoud. Those three have no branch of their own and end in the
            // constateringen screen. hicmeting and opleverinspectie depend on the setting and the
            // right checks.
            case ONDERGROND:
                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                if(!application.getApplicationSettings().GetRechten(autorisatietypes.OPLEVERINSPECTIE).equals(rechtentypes.Volledig)) {
                    iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                }
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);

                iconContextMenu.getMenu().removeItem(R.id.onderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);


                break;
            // Nothing is removed here for these two types, so they see every entry except
            // quickscan, and also lose hicmeting when the HIC value is 0.
            case CONSTATERING:
            case SPEELPLEK:
                break;
            // ONKRUID and ISM narrow the ids named here to behandeling, eindinspectie and
            // tussentijdsbehandeling. Each of these is then decided from the object's dates, the
            // onkruid inspection type, two rights and the customer authorisation held on the
            // moederboek.
            case ONKRUID:
            case ISM:
                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);

                // The onkruid inspection type is read once from the settings and tested in two
                // places below.
                onkruidinspectietypes onkruidinspectietype = application.getApplicationSettings().getOnkruidinspectieType();

                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                iconContextMenu.getMenu().removeItem(R.id.controle);
                iconContextMenu.getMenu().removeItem(R.id.onderhoud);

                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);

                // The cast requires every object of type ONKRUID or ISM to be an onkruidobject;
                // the click handler's EINDINSPECTIE branch makes the same cast.
                onkruidobject onkruidObject = ((onkruidobject) beheerObject);

                // Net effect of the date checks: behandeling can stay only when a behandelingdatum
                // is set. eindinspectie can stay only when behandelingdatum is null,
                // eindinspectiedatum is set and the type is not BEHANDELING. Example: with both
                // dates set, the else branch removes eindinspectie and behandeling is left for the
                // rights check.
                if (onkruidObject.getBehandelingdatum() == null) {
                    // behandeling
                    iconContextMenu.getMenu().removeItem(R.id.behandeling);

                    if(onkruidinspectietype == onkruidinspectietypes.BEHANDELING){
                        iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                    }

                }
                else{
                    // eind inspectie
                    iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                }

                if (onkruidObject.getEindinspectiedatum() == null) {
                    // eind inspectie
                    // Indien nog niet uitgevoerd
                    iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                }

                // This check applies to the BEHANDELING type whatever the dates are, so that type
                // never shows eindinspectie.
                if(onkruidinspectietype == onkruidinspectietypes.BEHANDELING) {

                    // eind inspectie
                    iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                }

                // The right checks run after the date checks but only remove entries. A missing
                // ISRPBehandeling or ISRPEindinspectie right therefore hides its entry whatever
                // the dates say. tussentijdsbehandeling is not tied to either right.
                if(!application.getApplicationSettings().GetRechten(autorisatietypes.ISRPBehandeling).equals(rechtentypes.Volledig)) {
                    // Indien niet geautoriseerd voor behandeling -> Verbergen
                    iconContextMenu.getMenu().removeItem(R.id.behandeling);
                }

                if(!application.getApplicationSettings().GetRechten(autorisatietypes.ISRPEindinspectie).equals(rechtentypes.Volledig)) {
                    // Indien niet geautoriseerd voor eindinspectie -> Verbergen
                    iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                }


                onkruidmoederboek moederboek;

                // Als klant GEEN autorisatie heeft
                if (beheerObject.getMoederboekId() > 0){
                    // A moederboekId of 0 or below skips this lookup and leaves the entries as
                    // decided above. Otherwise the moederboek is loaded through a new repository
                    // and cast to onkruidmoederboek. When its customer lacks authorisation, all
                    // three treatment entries go, tussentijdsbehandeling included.
                    moederboek = ((onkruidmoederboek)(new onkruidmoederboekrepository(activity.getApplicationContext(), application.getApplicationSettings())).get(beheerObject.getMoederboekId()));
                    if(!moederboek.getKlantHeeftAutorisatie()){
                        iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                        iconContextMenu.getMenu().removeItem(R.id.behandeling);

                        iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                        //Alert dialog om geen behandeling te starten
                        AlertDialog.Builder builderGeenOnkruidAutorsatie = new AlertDialog.Builder(activity);
                        // The notice is shown while the menu is still being built, so it appears
                        // before the popup, and the popup itself may not appear if no items are
                        // left. The {TEL} placeholder is replaced with the user's
                        // getTelefoonnummerOnkruid() value. The OK listener does nothing beyond
                        // the dialog closing.
                        builderGeenOnkruidAutorsatie.setTitle(IdentifierUtil.getString(activity, "geentoegang"))
                            .setMessage(IdentifierUtil.getString(activity, "geentoeganginvasievesoortbehehandeling")
                            .replace("{TEL}", application.getApplicationSettings().getGebruiker().getTelefoonnummerOnkruid()))
                            .setPositiveButton(IdentifierUtil.getString(activity, "ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        AlertDialog alertGeenOnkruidAutorisatie = builderGeenOnkruidAutorsatie.create();
                        alertGeenOnkruidAutorisatie.show();
                    }
                }
                break;
            // Types without a case keep controle, onderhoud, veiligheid, operationeel and visueel
            // among the ids named here.
            default:
                iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
                iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);

                iconContextMenu.getMenu().removeItem(R.id.checkandclean);
                iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
                iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
                iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
                iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
                iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
                iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
                iconContextMenu.getMenu().removeItem(R.id.storingen);
                iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
                iconContextMenu.getMenu().removeItem(R.id.lediging);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
                iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
                iconContextMenu.getMenu().removeItem(R.id.behandeling);
                iconContextMenu.getMenu().removeItem(R.id.eindinspectie);

                iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
                iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

                iconContextMenu.getMenu().removeItem(R.id.meting);
                iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);

                iconContextMenu.getMenu().removeItem(R.id.hicmeting);

                break;

        }

        // The listener runs once per tap, after pruning has finished, and works only from the
        // final arguments captured by this method.
        iconContextMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
            @Override
            public void onIconContextItemSelected(MenuItem item, Object info) {
                if(kaart != null)
                {
                    // kaart may be null, in which case this step is skipped. Otherwise the
                    // object's marker is pulled from its store by object id before any screen
                    // opens.
                    kaart.PullMarkerFromStore(beheerObject.getId());
                }

                int itemId = item.getItemId();

                // The branches below are tested in order and the first match wins, so order
                // decides the route. A CONTROLE on a water-module object other than OVERIG goes to
                // startOpnameActivity before the STRAATMEUBILAIR check. METING on a ZWEMBAD is
                // caught before the general METING branch. Types without a branch, such as
                // UNKNOWN, VEILIGHEID, VISUEEL or KLEINONDERHOUD, end in
                // startConstateringenActivity.
                final inspectietypes typeInspectie = getInspectieType(itemId);

                // heeftkwaliteit is true only for a controle on a BRUG and is passed to the
                // screens that take it. In the STORINGEN branch it is always false, since the type
                // there is never CONTROLE.
                final boolean heeftkwaliteit = typeInspectie == inspectietypes.CONTROLE && beheerObject.getObjecttype() == objecttypes.BRUG;

                // Als controle
                if (typeInspectie == inspectietypes.CONTROLE && application.getApplicationSettings().getIsWaterModule(beheerObject) && beheerObject.getObjecttype() != objecttypes.OVERIG) {
                    // Inspectie afhandelen op checkbox layout
                    new intentManager().startOpnameActivity(navigationDirection.forward, activity, -1, beheerObject.getId(), typeInspectie,beheerObject.getObjecttype().getId(), false, 0);
                }
                else if(typeInspectie == inspectietypes.HICMETING){
                    // HIC measurement opens an overview screen and passes -1 as the third
                    // argument, as the other object routes do.
                    new intentManager().startHicmetingOverzicht(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId());
                }
                else if(typeInspectie == inspectietypes.BEHANDELING){

                    // Both treatment entries share startBehandeling. The flag chooses between the
                    // object's planned treatment date (false) and a new treatment created and
                    // saved on the spot (true).
                    startBehandeling(activity, application, beheerObject, false);

                }
                else if(typeInspectie == inspectietypes.TUSSENTIJDSEBEHANDELING){
                    startBehandeling(activity, application, beheerObject, true);

                }
                else if(typeInspectie == inspectietypes.EINDINSPECTIE){

                    // Passes the eindinspectie id read from the object, which requires the object
                    // to be an onkruidobject.
                    new intentManager().startEindinspectie(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), ((onkruidobject)beheerObject).getEindinspectieId());

                }
                else  if(typeInspectie == inspectietypes.METING  && (beheerObject.getObjecttype().equals(objecttypes.ZWEMBAD))){


                    // Pool metings and legionella checks both go to startZwembadMeting with the
                    // type passed on, so that screen learns which of the two was picked.
                    new intentManager().startZwembadMeting(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(),typeInspectie);
                }
                else  if(typeInspectie == inspectietypes.LEGIONELLACONTROLE && (beheerObject.getObjecttype().equals(objecttypes.ZWEMBAD))){


                    new intentManager().startZwembadMeting(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(),typeInspectie);
                }
                else  if(typeInspectie == inspectietypes.METING){

                    // Any METING not on a ZWEMBAD, which includes every lediging pick, opens
                    // startMeting without an inspection type.
                    new intentManager().startMeting(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId());

             
                }
                else if(typeInspectie == inspectietypes.CHECKANDCLEAN){
                    // checkandclean shares the startMeting route and likewise passes no inspection
                    // type.
                    new intentManager().startMeting(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId());
                }
                else if (typeInspectie == inspectietypes.CHECKLISTONDERHOUD ) {

                        // The checklist, cleaning, storingen and unitnietbereikbaar branches share
                        // one guard. When ObjectHasInspectie reports an existing inspection of
                        // this type, a cancelable dialog asks whether to go on: yes opens the same
                        // screen as the direct path, and no cancels the dialog and recreates the
                        // activity. Without an existing inspection the screen opens at once. The
                        // checklist type opens startReiniging, just like the two cleaning types.
                        if (ObjectHasInspectie(typeInspectie, beheerObject.getId(), application)) {

                        AlertDialog.Builder induiken = new AlertDialog.Builder(activity);
                        induiken.setTitle(activity.getResources().getString(R.string.inspectie_aanwezig_titel))
                                .setMessage(activity.getResources().getString(R.string.inspectie_aanwezig_vraag))
                                .setCancelable(true)
                                .setNegativeButton(activity.getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        activity.recreate();
                                    }
                                })
                                .setPositiveButton(activity.getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        new intentManager().startReiniging(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), typeInspectie);
                                    }
                                });

                        AlertDialog alert = induiken.create();
                        alert.show();
                    } else {
                        new intentManager().startReiniging(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), typeInspectie);
                    }


                }
                else if(typeInspectie == inspectietypes.REINIGINGINTENSIEF || typeInspectie == inspectietypes.REINIGINGREGULIER){

                    // The same guard, with the type passed through, so startReiniging receives
                    // either REINIGINGINTENSIEF or REINIGINGREGULIER.
                    if (ObjectHasInspectie(typeInspectie, beheerObject.getId(), application)) {

                        AlertDialog.Builder induiken = new AlertDialog.Builder(activity);
                        induiken.setTitle(activity.getResources().getString(R.string.inspectie_aanwezig_titel))
                                .setMessage(activity.getResources().getString(R.string.inspectie_aanwezig_vraag))
                                .setCancelable(true)
                                .setNegativeButton(activity.getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        activity.recreate();
                                    }
                                })
                                .setPositiveButton(activity.getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        new intentManager().startReiniging(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), typeInspectie);
                                    }
                                });

                        AlertDialog alert = induiken.create();
                        alert.show();
                    } else {
                        new intentManager().startReiniging(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), typeInspectie);
                    }

                }
                else if(typeInspectie == inspectietypes.STORINGEN) {

                    // Storingen use the same guard but end in the constateringen screen, with 0
                    // for both numeric extras.
                    if (ObjectHasInspectie(typeInspectie, beheerObject.getId(), application)) {

                        AlertDialog.Builder induiken = new AlertDialog.Builder(activity);
                        induiken.setTitle(activity.getResources().getString(R.string.inspectie_aanwezig_titel))
                                .setMessage(activity.getResources().getString(R.string.inspectie_aanwezig_vraag))
                                .setCancelable(true)
                                .setNegativeButton(activity.getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        activity.recreate();
                                    }
                                })
                                .setPositiveButton(activity.getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        new intentManager().startConstateringenActivity(navigationDirection.forward, activity, -1, beheerObject.getId(), typeInspectie, 0, beheerObject.getObjecttype().getId(), heeftkwaliteit, 0);

                                    }
                                });

                        AlertDialog alert = induiken.create();
                        alert.show();
                    } else {
                        new intentManager().startConstateringenActivity(navigationDirection.forward, activity, -1, beheerObject.getId(), typeInspectie, 0, beheerObject.getObjecttype().getId(), heeftkwaliteit, 0);
                    }
                }
                else if(typeInspectie == inspectietypes.UNITNIETBEREIKBAAR) {

                    // unitnietbereikbaar opens its own screen, behind the same existing-inspection
                    // guard.
                    if (ObjectHasInspectie(typeInspectie, beheerObject.getId(), application)) {

                        AlertDialog.Builder induiken = new AlertDialog.Builder(activity);
                        induiken.setTitle(activity.getResources().getString(R.string.inspectie_aanwezig_titel))
                                .setMessage(activity.getResources().getString(R.string.inspectie_aanwezig_vraag))
                                .setCancelable(true)
                                .setNegativeButton(activity.getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        activity.recreate();
                                    }
                                })
                                .setPositiveButton(activity.getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        new intentManager().startUnitNietBereikbaar(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), typeInspectie);
                                    }
                                });

                        AlertDialog alert = induiken.create();
                        alert.show();
                    } else {
                        new intentManager().startUnitNietBereikbaar(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), typeInspectie);
                    }

                }
                else if(typeInspectie == inspectietypes.VTAINSPECTIE) {

                    // The VTA, ERP and tree-maintenance branches call dedicated intentManager
                    // methods that take the object type id, a 0 and the inspection type, with no
                    // existing-inspection check.
                    new intentManager().startVTAInspectie(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), 0, typeInspectie);

                }
                else if(typeInspectie == inspectietypes.ERPBESTRIJDING) {

                    new intentManager().startERPBestrijding(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), 0, typeInspectie);

                }

                else if (typeInspectie == inspectietypes.ERPMONITORINGNESTEN  || typeInspectie == inspectietypes.ERPNATUURLIJKEBESTRIJDING){
                    // Nest monitoring and natural control share startERPMeting, and the type
                    // argument tells them apart.
                    new intentManager().startERPMeting(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), 0, typeInspectie);
                }
                else if (typeInspectie == inspectietypes.BOOMONDERHOUDREGULIER || typeInspectie == inspectietypes.BOOMONDERHOUDSNOEI){

                    // Regular and pruning maintenance share one screen and are distinguished by
                    // the type argument.
                    new intentManager().startBoomOnderhoudInspectie(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), 0, typeInspectie);

                }
                else if (typeInspectie == inspectietypes.ONDERHOUDREINIGING){
                    new intentManager().startOnderhoudReinigingInspectie(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), 0, typeInspectie);
                }
                else if (typeInspectie.equals(inspectietypes.CONTROLE) && beheerObject.getObjecttype().equals(objecttypes.STRAATMEUBILAIR)){
                    // Reached only when the water-module controle branch above did not match for
                    // this object.
                    new intentManager().startSimpelInspection(navigationDirection.forward, activity, -1, beheerObject.getId(), typeInspectie, 0, beheerObject.getObjecttype().getId(), heeftkwaliteit, 0);

                }
                else if (typeInspectie.equals(inspectietypes.ONDERHOUD) && beheerObject.getObjecttype().equals(objecttypes.ZWEMBAD)){
                    // Pool maintenance opens the simple inspection; onderhoud on any other type
                    // falls through to the constateringen screen in the final else.
                    new intentManager().startSimpelInspection(navigationDirection.forward, activity, -1, beheerObject.getId(), typeInspectie, 0, beheerObject.getObjecttype().getId(), heeftkwaliteit, 0);

                }

                else {

                    //Constateringen afhandelen
                    new intentManager().startConstateringenActivity(navigationDirection.forward, activity, -1, beheerObject.getId(), typeInspectie, 0, beheerObject.getObjecttype().getId(), heeftkwaliteit, 0);
                }

            }


        });

        // The popup is shown only when at least one item survived pruning. With none left, the tap
        // produces no menu, though an ONKRUID notice dialog may already be on screen.
        if (iconContextMenu.getMenu().hasVisibleItems()) {
            iconContextMenu.show();
        }
    }


    /**
     * Maps a tapped menu id to an inspection type, with one case per id. lediging and meting both
     * become METING, and an id without a case yields UNKNOWN, which both click handlers send to
     * the constateringen screen. A switch on R.id values needs those ids to be compile-time
     * constants, which holds in an application module but not in an Android library module.
     */
    private static inspectietypes getInspectieType(int itemId){

        inspectietypes actie_inspectie = inspectietypes.UNKNOWN;
       

        switch(itemId) {
            case R.id.controle:
                actie_inspectie = inspectietypes.CONTROLE;
                break;
            case R.id.opleverinspectie:
                actie_inspectie = inspectietypes.OPLEVERINSPECTIE;
                break;
            case R.id.veiligheid:
                actie_inspectie = inspectietypes.VEILIGHEID;
                break;
            case R.id.vtainspectie:
                actie_inspectie = inspectietypes.VTAINSPECTIE;
                break;
            case R.id.erpbestrijding:
                actie_inspectie = inspectietypes.ERPBESTRIJDING;
                break;
            case R.id.erpmonitoringnesten:
                actie_inspectie = inspectietypes.ERPMONITORINGNESTEN;
                break;
            case R.id.erpnatuurlijkebestrijding:
                actie_inspectie = inspectietypes.ERPNATUURLIJKEBESTRIJDING;
                break;
            case R.id.visueel:
                actie_inspectie = inspectietypes.VISUEEL;
                break;
            case R.id.operationeel:
                actie_inspectie = inspectietypes.OPERATIONEEL;
                break;
            case R.id.meting:
            case R.id.lediging:
                actie_inspectie = inspectietypes.METING;
                break;
            case R.id.kleinonderhoud:
                actie_inspectie = inspectietypes.KLEINONDERHOUD;
                break;
            case R.id.middelonderhoud:
                actie_inspectie = inspectietypes.MIDDELONDERHOUD;
                break;
            case R.id.grootonderhoud:
                actie_inspectie = inspectietypes.GROOTONDERHOUD;
                break;
            case R.id.onderhoud:
                actie_inspectie = inspectietypes.ONDERHOUD;
                break;
            case R.id.onderhoudChecklist:
                actie_inspectie = inspectietypes.CHECKLISTONDERHOUD;
                break;
            case R.id.storingen:
                actie_inspectie = inspectietypes.STORINGEN;
                break;
            case R.id.reinigingregulier:
                actie_inspectie = inspectietypes.REINIGINGREGULIER;
                break;
            case R.id.reinigingintensief:
                actie_inspectie = inspectietypes.REINIGINGINTENSIEF;
                break;
            case R.id.unitnietbereikbaar:
                actie_inspectie = inspectietypes.UNITNIETBEREIKBAAR;
                break;
            case R.id.hicmeting:
                actie_inspectie = inspectietypes.HICMETING;
                break;
            case R.id.legionellacontrole:
                actie_inspectie = inspectietypes.LEGIONELLACONTROLE;
                break;
            case R.id.onderhoudregulier:
                actie_inspectie = inspectietypes.BOOMONDERHOUDREGULIER;
                break;
            case R.id.onderhoudsnoeien:
                actie_inspectie = inspectietypes.BOOMONDERHOUDSNOEI;
                break;
            case R.id.onderhoudreiniging:
                actie_inspectie = inspectietypes.ONDERHOUDREINIGING;
                break;
            case R.id.checkandclean:
                actie_inspectie = inspectietypes.CHECKANDCLEAN;
                break;
            case R.id.behandeling:
                actie_inspectie = inspectietypes.BEHANDELING;
                break;
            case R.id.eindinspectie:
                actie_inspectie = inspectietypes.EINDINSPECTIE;
                break;
            case R.id.tussentijdsbehandeling:
                actie_inspectie = inspectietypes.TUSSENTIJDSEBEHANDELING;
                break;
            case R.id.quickscan:
                actie_inspectie = inspectietypes.QUICKSCAN;
                break;
        }

        return actie_inspectie;
    }

    /**
     * Creates a new inspectierepository on each call from the application's context and asks
     * hasInspectieWithin1Week for this type and object id. The answer decides whether the object
     * click handler shows its confirmation dialog.
     */
    private static boolean ObjectHasInspectie(inspectietypes TypeInspectie, int beheerObjectId, ABSApplication application)
    {
        return (new inspectierepository(application.getApplicationContext(), application.getApplicationSettings()).hasInspectieWithin1Week(TypeInspectie, beheerObjectId));
    }

    /**
     * Last step of the treatment chain. It shows a cancelable dialog whose message has {BEH}
     * replaced by the chosen treatment's description. Yes opens the treatment screen with the
     * object's id, its type id and the treatment id; no cancels and recreates the activity.
     * Callers must pass a non-null treatment that has a description and an id.
     */
    private static void StartBehandeling(final Activity activity, final ABSApplication application, final beheerobject beheerObject, final behandeling gekozenBehandeling) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.behandelingstarten_titel))
                .setMessage(activity.getResources().getString(R.string.behandelingstarten_vraag).replace("{BEH}", gekozenBehandeling.getOmschrijving()))
                .setCancelable(true)
                .setNegativeButton(activity.getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        activity.recreate();
                    }
                })
                .setPositiveButton(activity.getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new intentManager().startBehandeling(navigationDirection.forward, activity, -1, beheerObject.getId(), beheerObject.getObjecttype().getId(), gekozenBehandeling.getId());
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * First step of the treatment chain. A tussentijds call saves a new treatment and confirms it
     * directly, skipping the date matching and the two-week check. Otherwise the object's
     * behandelingdatum is the key; this relies on the menu offering behandeling only when that
     * date is set. Dates past the limit need an extra confirmation before
     * startBehandelingNaMelding runs.
     */
    private static void startBehandeling(final Activity activity, final ABSApplication application, final beheerobject beheerObject, boolean tussentijds) {
        Date behandelingdatum;
        if (tussentijds) {
            behandelingdatum = new Date();
        } else {
            behandelingdatum = ((onkruidobject) beheerObject).getBehandelingdatum();
        }

        // Behandelingen later dan twee weken vanaf vandaag worden eerst bevestigd
        Calendar calendar = Calendar.getInstance();
        // The limit is now plus 14 calendar days with the time of day kept, and after() is strict.
        // Example: with today as day 0 at noon, a treatment dated day 20 triggers the question and
        // one dated day 10 goes straight on. One at exactly day 14 noon does not count as later.
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, 14);
        Date grensdatum = calendar.getTime();

        if (tussentijds) {
            // The new treatment gets 1 for both setBegroeiingspercentage and setHoogteMeten and
            // the current time as its date. The same localized tussentijdsebehandeling text is
            // used for both behandelplek and description.
            behandeling tussentijdseBehandeling = new behandeling();
            tussentijdseBehandeling.setBegroeiingspercentage(1);
            tussentijdseBehandeling.setHoogteMeten(1);
            tussentijdseBehandeling.setBaseobjectId(beheerObject.getId());
            tussentijdseBehandeling.setDatum(new Date());
            tussentijdseBehandeling.setBehandelplek(IdentifierUtil.getString(activity.getApplicationContext(), "tussentijdsebehandeling"));
            tussentijdseBehandeling.setOmschrijving(IdentifierUtil.getString(activity.getApplicationContext(), "tussentijdsebehandeling"));
            // The id comes from getNextId before saving, through a separate repository instance,
            // so the saved record and the treatment passed on carry the same id.
            tussentijdseBehandeling.setId(new behandelingrepository(activity.getApplicationContext(), application.getApplicationSettings()).getNextId());
            new behandelingrepository(activity.getApplicationContext(), application.getApplicationSettings()).saveBehandeling(tussentijdseBehandeling);

            // The treatment is already saved at this point, so it stays stored even if the user
            // answers no in the confirmation that follows.
            StartBehandeling(activity, application, beheerObject, tussentijdseBehandeling);
        }
        else if (behandelingdatum.after(grensdatum)) {
            // The date fills {DAT} in dd-MM-yyyy form for the default locale. geplandeDatum is a
            // final copy so the yes listener can pass the same date on.
            String datumTekst = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(behandelingdatum);
            final Date geplandeDatum = behandelingdatum;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.behandelingstarten_titel))
                    .setMessage(activity.getResources().getString(R.string.behandelingtevroeg_vraag).replace("{DAT}", datumTekst))
                    .setCancelable(true)
                    .setNegativeButton(activity.getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.recreate();
                        }
                    })
                    .setPositiveButton(activity.getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes hands the planned date on to the matching step; no cancels and
                            // recreates the activity, as the other dialogs do.
                            startBehandelingNaMelding(activity, application, geplandeDatum, beheerObject);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
        else {
            // Dates up to the limit, past dates included, continue without a question.
            startBehandelingNaMelding(activity, application, behandelingdatum, beheerObject);
        }
    }

    /**
     * Collects every treatment of the object whose datum equals the given date. Date.equals
     * compares the exact millisecond value, so a stored date that differs only in time of day does
     * not match. With no match nothing happens: no dialog and no screen. One match goes straight
     * to StartBehandeling; more than one opens a picker.
     */
    private static void startBehandelingNaMelding(final Activity activity, final ABSApplication application, Date behandelingdatum, final beheerobject beheerObject) {
        final ArrayList<behandeling> behandelingen = new ArrayList<>();
        for (behandeling item : new behandelingrepository(activity.getApplicationContext(), application.getApplicationSettings()).AllFromBaseobject(beheerObject.getId())) {
            if (item.getDatum().equals(behandelingdatum)) {
                behandelingen.add(item);
            }
        }

        if (behandelingen.size() > 0) {
            if (behandelingen.size() > 1) {
                // Meerdere behandelingen op dezelfde datum: laten kiezen
                MenuBuilder menuBuilder = new MenuBuilder(activity);
                // The picker starts from an empty builder rather than the menu resource and gets
                // the welke_behandeling title; the loop below adds one entry per matching
                // treatment.
                IconContextMenu iconContextMenu = new IconContextMenu(activity, menuBuilder);
                iconContextMenu.setTitle(activity.getResources().getString(R.string.welke_behandeling));

                for (behandeling item : behandelingen) {
                    // Each entry uses the treatment id, narrowed with intValue, as its menu id and
                    // the list position as its order. Ids must therefore fit in an int, and the
                    // selection below is matched on that same narrowed id, with the first
                    // treatment carrying it winning.
                    iconContextMenu.getMenu().add(0, item.getId().intValue(), behandelingen.indexOf(item), item.getOmschrijving());
                }

                iconContextMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                    @Override
                    public void onIconContextItemSelected(MenuItem menuItem, Object info) {
                        for (behandeling item : behandelingen) {
                            if (item.getId().intValue() == menuItem.getItemId()) {
                                StartBehandeling(activity, application, beheerObject, item);
                                break;
                            }
                        }
                    }
                });

                iconContextMenu.show();
            } else {
                StartBehandeling(activity, application, beheerObject, behandelingen.get(0));
            }
        }
    }

    /**
     * Builds the menu for a play location from the same resource. The fixed removals leave at most
     * controle, onderhoud, veiligheid, operationeel and visueel among the ids named here.
     * hicmeting is added when the HIC value is not 0, and quickscan when the user's quickscan
     * value allows it.
     */
    public static void createInspectieMenuSpeelplek(final Activity activity, final speelplek beheerObject, final ABSApplication application, final kaartHelper kaart) {
        MenuBuilder menuBuilder =new MenuBuilder(activity);
        activity.getMenuInflater().inflate(R.menu.popup_menu_object, menuBuilder);
        final IconContextMenu iconContextMenu = new IconContextMenu(activity, menuBuilder);

        if(application.getApplicationSettings().getInstelling().getHicWaarde() == 0){
            iconContextMenu.getMenu().removeItem(R.id.hicmeting);
        }
        iconContextMenu.getMenu().removeItem(R.id.erpnatuurlijkebestrijding);
        iconContextMenu.getMenu().removeItem(R.id.erpmonitoringnesten);
        iconContextMenu.getMenu().removeItem(R.id.checkandclean);
        iconContextMenu.getMenu().removeItem(R.id.opleverinspectie);
        iconContextMenu.getMenu().removeItem(R.id.erpbestrijding);
        iconContextMenu.getMenu().removeItem(R.id.legionellacontrole);
        iconContextMenu.getMenu().removeItem(R.id.vtainspectie);
        iconContextMenu.getMenu().removeItem(R.id.reinigingintensief);
        iconContextMenu.getMenu().removeItem(R.id.reinigingregulier);
        iconContextMenu.getMenu().removeItem(R.id.storingen);
        iconContextMenu.getMenu().removeItem(R.id.unitnietbereikbaar);
        iconContextMenu.getMenu().removeItem(R.id.eindinspectie);
        iconContextMenu.getMenu().removeItem(R.id.behandeling);
        iconContextMenu.getMenu().removeItem(R.id.kleinonderhoud);
        iconContextMenu.getMenu().removeItem(R.id.middelonderhoud);
        iconContextMenu.getMenu().removeItem(R.id.grootonderhoud);

        iconContextMenu.getMenu().removeItem(R.id.meting);
        iconContextMenu.getMenu().removeItem(R.id.lediging);
        iconContextMenu.getMenu().removeItem(R.id.onderhoudChecklist);
        iconContextMenu.getMenu().removeItem(R.id.tussentijdsbehandeling);
        iconContextMenu.getMenu().removeItem(R.id.onderhoudregulier);
        iconContextMenu.getMenu().removeItem(R.id.onderhoudsnoeien);
        iconContextMenu.getMenu().removeItem(R.id.onderhoudreiniging);

        // quickscan stays only when getQuickscan() returns 2. The null test must come first,
        // because comparing with 2 unboxes the value and would throw on null.
        if (application.getApplicationSettings().getGebruiker().getQuickscan() == null
            || application.getApplicationSettings().getGebruiker().getQuickscan() != 2){
            iconContextMenu.getMenu().removeItem(R.id.quickscan);
        }

        // Items verbergen op basis van de positie van het objecttype in de enum
        switch (beheerObject.getObjecttype().ordinal()) {
            // Ordinal values are positions in objecttypes, so inserting or reordering constants
            // there changes which object types these cases catch. Ordinal 3 loses visueel and
            // controle. Ordinals 2, 9, 13 and 16, like 5, 6 and 7, lose veiligheid, operationeel
            // and visueel. Any other ordinal keeps them all.
            case 3:
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.controle);
                break;
            case 2:
            case 9:
            case 13:
            case 16:
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                break;
            case 5:
            case 6:
            case 7:
                iconContextMenu.getMenu().removeItem(R.id.veiligheid);
                iconContextMenu.getMenu().removeItem(R.id.visueel);
                iconContextMenu.getMenu().removeItem(R.id.operationeel);
                break;
            default:
                break;
        }

        iconContextMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
            @Override
            public void onIconContextItemSelected(MenuItem item, Object info) {
                // objectClass only selects the branch below: it starts as ConstateringenActivity
                // and becomes OpnameActivity for a CONTROLE pick.
                Class objectClass = ConstateringenActivity.class;

                final inspectietypes typeInspectie = getInspectieType(item.getItemId());

                if(typeInspectie == inspectietypes.CONTROLE){
                    objectClass = OpnameActivity.class;
                }

                if(kaart != null)
                {
                    kaart.PullMarkerFromStore(beheerObject.getId());
                }

                // Play-location routes pass the speelplek id where the object menu passes -1, and
                // they use getTypeId() instead of the object type's id. Only controle, hicmeting
                // and quickscan have their own route. Every other pick, UNKNOWN included, opens
                // the constateringen screen with heeftkwaliteit false.
                if(OpnameActivity.class.equals(objectClass)){
                    // Inspectie afhandelen op checkbox layout
                    new intentManager().startOpnameActivity(navigationDirection.forward, activity, beheerObject.getId(), beheerObject.getId(), typeInspectie, beheerObject.getTypeId(), false, 0);
                }
                else if(typeInspectie == inspectietypes.HICMETING){
                    // Here the HIC overview gets 0 instead of the object id as its fourth
                    // argument.
                    new intentManager().startHicmetingOverzicht(navigationDirection.forward, activity, beheerObject.getId(), 0, beheerObject.getTypeId());
                }
                else if(typeInspectie == inspectietypes.QUICKSCAN){
                    new intentManager().startQuickscan(navigationDirection.forward, activity, beheerObject.getId() );
                }
                else {
                    // Constateringen afhandelen
                    new intentManager().startConstateringenActivity(navigationDirection.forward, activity, beheerObject.getId(), beheerObject.getId(), typeInspectie, 0, beheerObject.getTypeId(), false, 0);
                }
            }
        });

        // Unlike the object menu, this one is shown without checking for visible items.
        iconContextMenu.show();
    }

    public static void setupInspectieMenu(IconContextMenu iconContextMenu, final beheerobject beheerobject){
    }
}
