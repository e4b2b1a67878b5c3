/*
 * Gathers management objects of many kinds by dispatching on objecttypes to one repository per
 * kind, each built from the context and applicationsettings held by basecontroller. The four
 * GetAllObjecten overloads differ in scope: a map extent, one type, every type in the settings'
 * module objects, or one speelplek. In each of them a kind is read only when the user's right for
 * it is anything other than rechtentypes.Geen, and the combined list then goes through
 * FilterObjects, which narrows it by the user maps kept in the settings. For ONKRUID and ISM in
 * BEHANDELING inspection mode, weed objects are further limited to those due within a month or
 * linked to a modified treatment. The remaining methods delegate to single repositories for parts,
 * scans, paused treatments and speelplek lookups, and no state is kept between calls.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.gebruikerobject;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.onkruidinspectietypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.repository.accessoire.accessoirerepository;
import nl.norsalix.abs_app_core.repository.afvalbak.afvalbakrepository;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.brug.brugrepository;
import nl.norsalix.abs_app_core.repository.camera.camerarepository;
import nl.norsalix.abs_app_core.repository.cameraset.camerasetrepository;
import nl.norsalix.abs_app_core.repository.gebruikerobjectRepository;
import nl.norsalix.abs_app_core.repository.geluidsscherm.geluidsschermrepository;
import nl.norsalix.abs_app_core.repository.hekwerk.hekwerkrepository;
import nl.norsalix.abs_app_core.repository.kaartobjectRepository;
import nl.norsalix.abs_app_core.repository.kunstwerk.kunstwerkrepository;
import nl.norsalix.abs_app_core.repository.objectief.objectiefrepository;
import nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository;
import nl.norsalix.abs_app_core.repository.onkruid.behandelingrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidrepository;
import nl.norsalix.abs_app_core.repository.overigerepository;
import nl.norsalix.abs_app_core.repository.peilbuis.peilbuisrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import nl.norsalix.abs_app_core.repository.sport.gymtoestelrepository;
import nl.norsalix.abs_app_core.repository.sporttoestel.sporttoestelrepository;
import nl.norsalix.abs_app_core.repository.sportveld.sportveldrepository;
import nl.norsalix.abs_app_core.repository.steiger.steigerrepository;
import nl.norsalix.abs_app_core.repository.straatmeubilair.straatmeubilairrepository;
import nl.norsalix.abs_app_core.repository.tunnel.tunnelrepository;
import nl.norsalix.abs_app_core.repository.urilift.uriliftrepository;
import nl.norsalix.abs_app_core.repository.verkeersbord.verkeersbordrepository;
import nl.norsalix.abs_app_core.repository.water.beschoeiingrepository;
import nl.norsalix.abs_app_core.repository.water.duikerrepository;
import nl.norsalix.abs_app_core.repository.water.kademuurrepository;
import nl.norsalix.abs_app_core.repository.zwembad.zwembadrepository;

/**
 * Has no fields of its own: every method reads this._context and this._applicationSettings from
 * basecontroller, so the settings passed at construction decide the module, the rights and the
 * user filters that all later calls see. Repositories are created inside each call and dropped
 * afterwards, so nothing is cached from one call to the next.
 */
public class objectencontroller extends basecontroller {
    /**
     * Both arguments go straight to basecontroller. A null applicationsettings makes the first
     * three GetAllObjecten overloads return an empty list, while GetAllOnderdelen and the
     * speelplek overload call methods on it with no such check and need it non-null.
     */
    public objectencontroller(Context context, applicationsettings applicationsettings) {
        super(context, applicationsettings);
    }
    /**
     * Returns exactly what kaartobjectRepository.All() yields, without the module guard, the
     * rights checks or the FilterObjects narrowing that the GetAllObjecten overloads apply, so
     * callers get the map set as the repository returns it.
     */
    public List<baseobject> getKaartObjecten() {
        kaartobjectRepository kaartobjectRepos = new kaartobjectRepository(this._context, this._applicationSettings);
        return kaartobjectRepos.All();
    }

    /**
     * Reads one object type inside the rectangle xMin..xMax by yMin..yMax and passes the bounds
     * and selectedList unchanged to the repository's AllInExtent, or AllForMapInExtent for trees.
     * At most one switch case runs, so before filtering the list holds a single kind, with weeds
     * shared by ONKRUID and ISM. A type that has no case, or whose right is rechtentypes.Geen,
     * gives an empty list, and FilterObjects returns an empty list for that input.
     */
    public List<baseobject> GetAllObjecten(objecttypes objectType, double xMin, double yMin, double xMax, double yMax, ArrayList<Integer> selectedList) {
        List<baseobject> objecten = new ArrayList<>();

        // Returns before any GetRechten, repository or FilterObjects call when the settings or the
        // active module are missing. The caller then gets an empty list rather than an exception
        // from the rights lookups below.
        if (this._applicationSettings == null || this._applicationSettings.getModule() == null) {
            return objecten;
        }
        // Under Java rules a null objectType throws NullPointerException at this switch. Enum
        // values that have no case leave the switch with the list still empty.
        switch (objectType) {
            case STRAATMEUBILAIR:
                // Every case follows this access rule: any right other than rechtentypes.Geen lets
                // the kind be read. The right is looked up under the autorisatietypes constant
                // paired with that case, and that constant is not always named like the object
                // type, for example ISRP for weeds and TOILETTEN for the urilift repository.
                if (!this._applicationSettings.GetRechten(autorisatietypes.STRAATMEUBILAIR).equals(rechtentypes.Geen)) {
                    straatmeubilairrepository straatmeubilairRepos = new straatmeubilairrepository(this._context, this._applicationSettings);
                    // addAll appends to the one result list shared by the whole switch. The
                    // repository instance is local to the case and is discarded after the call.
                    objecten.addAll(straatmeubilairRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case ZWEMBAD:
                if (!this._applicationSettings.GetRechten(autorisatietypes.ZWEMBADEN).equals(rechtentypes.Geen)) {
                    zwembadrepository zwembadRepos = new zwembadrepository(this._context, this._applicationSettings);
                    objecten.addAll(zwembadRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case SPEELTOESTEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Speeltoestellen).equals(rechtentypes.Geen)) {
                    speeltoestelrepository speeltoestelRepos = new speeltoestelrepository(this._context, this._applicationSettings);
                    objecten.addAll(speeltoestelRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case SPORTTOESTEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Sporttoestellen).equals(rechtentypes.Geen)) {
                    sporttoestelrepository sporttoestelRepos = new sporttoestelrepository(this._context, this._applicationSettings);
                    objecten.addAll(sporttoestelRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case ONDERGROND:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Ondergronden).equals(rechtentypes.Geen)) {
                    ondergrondrepository ondergrondRepos = new ondergrondrepository(this._context, this._applicationSettings);
                    objecten.addAll(ondergrondRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case DUIKERS:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Duikers).equals(rechtentypes.Geen)) {
                    duikerrepository duikerRepos = new duikerrepository(this._context, this._applicationSettings);
                    objecten.addAll(duikerRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case BESCHOEIING:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Beschoeiing).equals(rechtentypes.Geen)) {
                    beschoeiingrepository beshoeiingRepos = new beschoeiingrepository(this._context, this._applicationSettings);
                    objecten.addAll(beshoeiingRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case KADEMUUR:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Kademuur).equals(rechtentypes.Geen)) {
                    kademuurrepository kademuurRepos = new kademuurrepository(this._context, this._applicationSettings);
                    objecten.addAll(kademuurRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case BRUG:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Bruggen).equals(rechtentypes.Geen)) {
                    brugrepository brugRepos = new brugrepository(this._context, this._applicationSettings);
                    objecten.addAll(brugRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case TUNNEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Tunnels).equals(rechtentypes.Geen)) {
                    tunnelrepository tunnelRepos = new tunnelrepository(this._context, this._applicationSettings);
                    objecten.addAll(tunnelRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case STEIGER:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Steigers).equals(rechtentypes.Geen)) {
                    steigerrepository steigerRepos = new steigerrepository(this._context, this._applicationSettings);
                    objecten.addAll(steigerRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case GYMTOESTEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Gymtoestellen).equals(rechtentypes.Geen)) {
                    gymtoestelrepository gymtoestelRepos = new gymtoestelrepository(this._context, this._applicationSettings);
                    objecten.addAll(gymtoestelRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case GELUIDSSCHERM:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Geluidsschermen).equals(rechtentypes.Geen)) {
                    geluidsschermrepository geluidsschermRepos = new geluidsschermrepository(this._context, this._applicationSettings);
                    objecten.addAll(geluidsschermRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case KUNSTWERK:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Kunstwerken).equals(rechtentypes.Geen)) {
                    kunstwerkrepository kunstwerkRepos = new kunstwerkrepository(this._context, this._applicationSettings);
                    objecten.addAll(kunstwerkRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case HEKWERK:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Hekwerken).equals(rechtentypes.Geen)) {
                    hekwerkrepository hekwerkRepos = new hekwerkrepository(this._context, this._applicationSettings);
                    objecten.addAll(hekwerkRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            // Trees are read through AllForMapInExtent instead of AllInExtent. Only the method
            // differs: the bounds and selectedList are passed the same way.
            case BOOM:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Bomen).equals(rechtentypes.Geen)) {
                    boomrepository boomRepos = new boomrepository(this._context, this._applicationSettings);
                    objecten.addAll(boomRepos.AllForMapInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            // ONKRUID and ISM fall into one branch and are gated by one right, ISRP, so both
            // object types produce the same weed list.
            case ONKRUID:
            case ISM:
                if (!this._applicationSettings.GetRechten(autorisatietypes.ISRP).equals(rechtentypes.Geen)) {
                    // Weeds are narrowed by treatment only in BEHANDELING inspection mode. In any
                    // other mode the else branch returns every weed object in the extent.
                    if (this._applicationSettings.getOnkruidinspectieType() == onkruidinspectietypes.BEHANDELING) {

                        // The cutoff is now plus one calendar month, with the time of day kept.
                        // Calendar clamps the day when the next month is shorter, so a call on 31
                        // January gets a cutoff of 28 or 29 February.
                        Calendar behandelingsdatum = Calendar.getInstance();
                        behandelingsdatum.add(Calendar.MONTH, 1);

                        // datum is computed once, so every candidate in this call is compared with
                        // the same instant.
                        Date datum = behandelingsdatum.getTime();

                        onkruidrepository onkruidRepos = new onkruidrepository(this._context, this._applicationSettings);
                        // The extent and selectedList limit the candidates just as they do for the
                        // other kinds. The treatment rules below can only drop candidates from
                        // this list: they never add an object that is outside it.
                        List<baseobject> onkruidList = onkruidRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList);

                        behandelingrepository behandelingRepos = new behandelingrepository(this._context, this._applicationSettings);
                        // The modified treatments are read once, before the loop, rather than once
                        // per weed. They are not limited to the extent, and only those whose base
                        // object id matches a candidate have any effect.
                        List<baseobject> behandelingen = behandelingRepos.AllModified();

                        // Each candidate is added at most once: by the date test, or failing that
                        // by the first matching modified treatment. Example with a cutoff of 15
                        // March: a weed due on 10 March is added by date, while one due on 20
                        // March, or one with no date, is added only if a modified treatment points
                        // at its id.
                        for (baseobject bo : onkruidList) {
                            // Every element is cast to onkruidobject, so the repository must
                            // return only that subtype. Casting a null reference yields null, and
                            // the check below skips it.
                            onkruidobject o = (onkruidobject) bo;
                            if (o != null) {
                                //Behandelingsdatum checken
                                boolean add = false;
                                // before is strict and has no lower bound. Overdue dates in the
                                // past pass, and so do dates up to but not including the cutoff
                                // instant.
                                if (o.getBehandelingdatum() != null && o.getBehandelingdatum().before(datum)) {
                                    objecten.add(o);
                                    // Setting the flag stops the treatment scan below from adding
                                    // the same object a second time.
                                    add = true;
                                }

                                //Controleren op aangepaste behandelingen
                                if (!add) {
                                    for (baseobject b : behandelingen) {
                                        // Links a treatment to a weed by comparing the treatment's
                                        // base object id with the weed's id. Every entry of
                                        // behandelingen is cast to behandeling for this
                                        // comparison.
                                        if (((behandeling) b).getBaseobjectId() == o.getId()) {
                                            objecten.add(o);
                                            // The scan ends at the first match, so a weed with
                                            // several modified treatments is still added only
                                            // once.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Outside treatment mode the weed list is taken whole, with no date or
                        // modified-treatment filter.
                        onkruidrepository onkruidRepos = new onkruidrepository(this._context, this._applicationSettings);
                        objecten.addAll(onkruidRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                    }
                }
                break;
            case OVERIG:
                if (!this._applicationSettings.GetRechten(autorisatietypes.OverigeObjecten).equals(rechtentypes.Geen)) {
                    overigerepository overigeRepos = new overigerepository(this._context, this._applicationSettings);
                    objecten.addAll(overigeRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case AFVALBAK:
                if (!this._applicationSettings.GetRechten(autorisatietypes.AFVALBAKKEN).equals(rechtentypes.Geen)) {
                    afvalbakrepository afvalbakRepos = new afvalbakrepository(this._context, this._applicationSettings);
                    objecten.addAll(afvalbakRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case PEILBUIS:
                if (!this._applicationSettings.GetRechten(autorisatietypes.PEILBUIZEN).equals(rechtentypes.Geen)) {
                    peilbuisrepository peilbuisRepos = new peilbuisrepository(this._context, this._applicationSettings);
                    objecten.addAll(peilbuisRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case TOILET:
                if (!this._applicationSettings.GetRechten(autorisatietypes.TOILETTEN).equals(rechtentypes.Geen)) {
                    // TOILET is read through uriliftrepository and gated by the TOILETTEN right.
                    uriliftrepository toiletRepos = new uriliftrepository(this._context, this._applicationSettings);
                    objecten.addAll(toiletRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case VERKEERSBORD:
                if (!this._applicationSettings.GetRechten(autorisatietypes.VERKEERSBORDEN).equals(rechtentypes.Geen)) {
                    verkeersbordrepository verkeersbordRepos = new verkeersbordrepository(this._context, this._applicationSettings);
                    objecten.addAll(verkeersbordRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case SPORTVELD:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Sportvelden).equals(rechtentypes.Geen)) {
                    sportveldrepository sportveldRepos = new sportveldrepository(this._context, this._applicationSettings);
                    objecten.addAll(sportveldRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case ACCESSOIRE:
                if (!this._applicationSettings.GetRechten(autorisatietypes.ACCESSOIRES).equals(rechtentypes.Geen)) {
                    accessoirerepository accessoireRepos = new accessoirerepository(this._context, this._applicationSettings);
                    objecten.addAll(accessoireRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case CAMERA:
                if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERAS).equals(rechtentypes.Geen)) {
                    camerarepository cameraRepos = new camerarepository(this._context, this._applicationSettings);
                    objecten.addAll(cameraRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case CAMERASET:
                if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERASETS).equals(rechtentypes.Geen)) {
                    camerasetrepository camerasetRepos = new camerasetrepository(this._context, this._applicationSettings);
                    objecten.addAll(camerasetRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
            case OBJECTIEF:
                if (!this._applicationSettings.GetRechten(autorisatietypes.OBJECTIEVEN).equals(rechtentypes.Geen)) {
                    objectiefrepository objectiefRepos = new objectiefrepository(this._context, this._applicationSettings);
                    objecten.addAll(objectiefRepos.AllInExtent(xMin, yMin, xMax, yMax, selectedList));
                }
                break;
        }

        // FilterObjects runs once over the combined list after the switch. The user maps in the
        // settings therefore narrow every kind the same way, including weeds that already passed
        // the treatment test.
        return FilterObjects(objecten);
    }

    /**
     * Uses the same dispatch as the extent overload but with no area limit: each case calls All(),
     * or AllForMap() for trees, and no selectedList is passed. The rights, the weed treatment rule
     * and FilterObjects behave as they do there.
     */
    public List<baseobject> GetAllObjecten(objecttypes objectType) {
        List<baseobject> objecten = new ArrayList<>();

        // Same guard as in the extent overload. Missing settings or a missing module give an empty
        // list and skip both the rights checks and FilterObjects.
        if (this._applicationSettings == null || this._applicationSettings.getModule() == null) {
            return objecten;
        }

        // A null objectType throws NullPointerException here, as Java does for any switch on a
        // null enum reference. Values without a case return an empty list.
        switch (objectType) {
            case STRAATMEUBILAIR:
                if (!this._applicationSettings.GetRechten(autorisatietypes.STRAATMEUBILAIR).equals(rechtentypes.Geen)) {
                    straatmeubilairrepository straatmeubilairRepos = new straatmeubilairrepository(this._context, this._applicationSettings);
                    objecten.addAll(straatmeubilairRepos.All());
                }
                break;
            case ZWEMBAD:
                if (!this._applicationSettings.GetRechten(autorisatietypes.ZWEMBADEN).equals(rechtentypes.Geen)) {
                    zwembadrepository zwembadRepos = new zwembadrepository(this._context, this._applicationSettings);
                    objecten.addAll(zwembadRepos.All());
                }
                break;
            case SPEELTOESTEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Speeltoestellen).equals(rechtentypes.Geen)) {
                    speeltoestelrepository speeltoestelRepos = new speeltoestelrepository(this._context, this._applicationSettings);
                    objecten.addAll(speeltoestelRepos.All());
                }
                break;
            case SPORTTOESTEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Sporttoestellen).equals(rechtentypes.Geen)) {
                    sporttoestelrepository sporttoestelRepos = new sporttoestelrepository(this._context, this._applicationSettings);
                    objecten.addAll(sporttoestelRepos.All());
                }
                break;
            case ONDERGROND:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Ondergronden).equals(rechtentypes.Geen)) {
                    ondergrondrepository ondergrondRepos = new ondergrondrepository(this._context, this._applicationSettings);
                    objecten.addAll(ondergrondRepos.All());
                }
                break;
            case DUIKERS:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Duikers).equals(rechtentypes.Geen)) {
                    duikerrepository duikerRepos = new duikerrepository(this._context, this._applicationSettings);
                    objecten.addAll(duikerRepos.All());
                }
                break;
            case BESCHOEIING:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Beschoeiing).equals(rechtentypes.Geen)) {
                    beschoeiingrepository beshoeiingRepos = new beschoeiingrepository(this._context, this._applicationSettings);
                    objecten.addAll(beshoeiingRepos.All());
                }
                break;
            case KADEMUUR:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Kademuur).equals(rechtentypes.Geen)) {
                    kademuurrepository kademuurRepos = new kademuurrepository(this._context, this._applicationSettings);
                    objecten.addAll(kademuurRepos.All());
                }
                break;
            case BRUG:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Bruggen).equals(rechtentypes.Geen)) {
                    brugrepository brugRepos = new brugrepository(this._context, this._applicationSettings);
                    objecten.addAll(brugRepos.All());
                }
                break;
            case TUNNEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Tunnels).equals(rechtentypes.Geen)) {
                    tunnelrepository tunnelRepos = new tunnelrepository(this._context, this._applicationSettings);
                    objecten.addAll(tunnelRepos.All());
                }
                break;
            case STEIGER:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Steigers).equals(rechtentypes.Geen)) {
                    steigerrepository steigerRepos = new steigerrepository(this._context, this._applicationSettings);
                    objecten.addAll(steigerRepos.All());
                }
                break;
            case GYMTOESTEL:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Gymtoestellen).equals(rechtentypes.Geen)) {
                    gymtoestelrepository gymtoestelRepos = new gymtoestelrepository(this._context, this._applicationSettings);
                    objecten.addAll(gymtoestelRepos.All());
                }
                break;
            case GELUIDSSCHERM:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Geluidsschermen).equals(rechtentypes.Geen)) {
                    geluidsschermrepository geluidsschermRepos = new geluidsschermrepository(this._context, this._applicationSettings);
                    objecten.addAll(geluidsschermRepos.All());
                }
                break;
            case KUNSTWERK:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Kunstwerken).equals(rechtentypes.Geen)) {
                    kunstwerkrepository kunstwerkRepos = new kunstwerkrepository(this._context, this._applicationSettings);
                    objecten.addAll(kunstwerkRepos.All());
                }
                break;
            case HEKWERK:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Hekwerken).equals(rechtentypes.Geen)) {
                    hekwerkrepository hekwerkRepos = new hekwerkrepository(this._context, this._applicationSettings);
                    objecten.addAll(hekwerkRepos.All());
                }
                break;
            case BOOM:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Bomen).equals(rechtentypes.Geen)) {
                    boomrepository boomRepos = new boomrepository(this._context, this._applicationSettings);
                    // Trees use the map-specific read here as well, AllForMap() rather than All().
                    objecten.addAll(boomRepos.AllForMap());
                }
                break;
            case ONKRUID:
            case ISM:
                // ONKRUID and ISM are read under the single ISRP right and give the same list.
                if (!this._applicationSettings.GetRechten(autorisatietypes.ISRP).equals(rechtentypes.Geen)) {
                    // In BEHANDELING mode the cutoff and the matching below mirror the extent
                    // overload, but the candidates are all weed objects rather than those inside
                    // an area.
                    if (this._applicationSettings.getOnkruidinspectieType() == onkruidinspectietypes.BEHANDELING) {
                        // Example: a call at 10:00 on 15 June gives a cutoff of 10:00 on 15 July.
                        // A weed with treatment date 14 July passes by date, while one dated 16
                        // July passes only through a modified treatment.
                        Calendar behandelingsdatum = Calendar.getInstance();
                        behandelingsdatum.add(Calendar.MONTH, 1);
                        Date datum = behandelingsdatum.getTime();

                        onkruidrepository onkruidRepos = new onkruidrepository(this._context, this._applicationSettings);
                        // All() supplies the candidates, and the rules below can only drop them.
                        List<baseobject> onkruidList = onkruidRepos.All();

                        behandelingrepository behandelingRepos = new behandelingrepository(this._context, this._applicationSettings);
                        // Read once per call, before the loop, and shared by the id checks of
                        // every candidate.
                        List<baseobject> behandelingen = behandelingRepos.AllModified();

                        // Each weed lands in objecten at most once: by date first, and by a
                        // modified treatment only if the date test failed.
                        for (baseobject bo : onkruidList) {
                            onkruidobject o = (onkruidobject) bo;
                            if (o != null) {
                                //Behandelingsdatum checken
                                boolean add = false;
                                // A null treatment date never passes the date test, so such an
                                // object can only come in through behandelingen.
                                if (o.getBehandelingdatum() != null && o.getBehandelingdatum().before(datum)) {
                                    objecten.add(o);
                                    add = true;
                                }

                                //Controleren op aangepaste behandelingen
                                if (!add) {
                                    for (baseobject b : behandelingen) {
                                        // The first treatment whose base object id equals the
                                        // weed's id adds the weed and ends the scan.
                                        if (((behandeling) b).getBaseobjectId() == o.getId()) {
                                            objecten.add(o);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Any inspection type other than BEHANDELING returns every weed object
                        // unchanged.
                        onkruidrepository onkruidRepos = new onkruidrepository(this._context, this._applicationSettings);
                        objecten.addAll(onkruidRepos.All());
                    }
                }
                break;
            case OVERIG:
                if (!this._applicationSettings.GetRechten(autorisatietypes.OverigeObjecten).equals(rechtentypes.Geen)) {
                    overigerepository overigeRepos = new overigerepository(this._context, this._applicationSettings);
                    objecten.addAll(overigeRepos.All());
                }
                break;
            case AFVALBAK:
                if (!this._applicationSettings.GetRechten(autorisatietypes.AFVALBAKKEN).equals(rechtentypes.Geen)) {
                    afvalbakrepository afvalbakRepos = new afvalbakrepository(this._context, this._applicationSettings);
                    objecten.addAll(afvalbakRepos.All());
                }
                break;
            case PEILBUIS:
                if (!this._applicationSettings.GetRechten(autorisatietypes.PEILBUIZEN).equals(rechtentypes.Geen)) {
                    peilbuisrepository peilbuisRepos = new peilbuisrepository(this._context, this._applicationSettings);
                    objecten.addAll(peilbuisRepos.All());
                }
                break;
            case TOILET:
                if (!this._applicationSettings.GetRechten(autorisatietypes.TOILETTEN).equals(rechtentypes.Geen)) {
                    // Toilets come from uriliftrepository and are gated by TOILETTEN, as in the
                    // extent overload.
                    uriliftrepository toiletRepos = new uriliftrepository(this._context, this._applicationSettings);
                    objecten.addAll(toiletRepos.All());
                }
                break;
            case VERKEERSBORD:
                if (!this._applicationSettings.GetRechten(autorisatietypes.VERKEERSBORDEN).equals(rechtentypes.Geen)) {
                    verkeersbordrepository verkeersbordRepos = new verkeersbordrepository(this._context, this._applicationSettings);
                    objecten.addAll(verkeersbordRepos.All());
                }
                break;
            case SPORTVELD:
                if (!this._applicationSettings.GetRechten(autorisatietypes.Sportvelden).equals(rechtentypes.Geen)) {
                    sportveldrepository sportveldRepos = new sportveldrepository(this._context, this._applicationSettings);
                    objecten.addAll(sportveldRepos.All());
                }
                break;
            case ACCESSOIRE:
                if (!this._applicationSettings.GetRechten(autorisatietypes.ACCESSOIRES).equals(rechtentypes.Geen)) {
                    accessoirerepository accessoireRepos = new accessoirerepository(this._context, this._applicationSettings);
                    objecten.addAll(accessoireRepos.All());
                }
                break;
            case CAMERA:
                if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERAS).equals(rechtentypes.Geen)) {
                    camerarepository cameraRepos = new camerarepository(this._context, this._applicationSettings);
                    objecten.addAll(cameraRepos.All());
                }
                break;
            case CAMERASET:
                if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERASETS).equals(rechtentypes.Geen)) {
                    camerasetrepository camerasetRepos = new camerasetrepository(this._context, this._applicationSettings);
                    objecten.addAll(camerasetRepos.All());
                }
                break;
            case OBJECTIEF:
                if (!this._applicationSettings.GetRechten(autorisatietypes.OBJECTIEVEN).equals(rechtentypes.Geen)) {
                    objectiefrepository objectiefRepos = new objectiefrepository(this._context, this._applicationSettings);
                    objecten.addAll(objectiefRepos.All());
                }
                break;
        }

        // The single-type result is narrowed by FilterObjects, as in every other GetAllObjecten
        // overload.
        return FilterObjects(objecten);
    }

    /**
     * Builds one list across every object type in the settings' module objects. For each type the
     * user has a right to, it calls All(), or AllForMap() for trees. Results are appended in
     * module-object order. A type that appears in two module objects is read and appended twice,
     * because nothing removes duplicates before FilterObjects.
     */
    public List<baseobject> GetAllObjecten() {
        List<baseobject> objecten = new ArrayList<>();

        // Same guard as in the other module-wide overloads: an empty list is returned without
        // touching any repository.
        if (this._applicationSettings == null || this._applicationSettings.getModule() == null) {
            return objecten;
        }

        // The loop follows the order of getModuleObjecten(). An empty module object list gives an
        // empty result without querying any repository.
        for (moduleobject mo : this._applicationSettings.getModuleObjecten()) {
            // Each module object selects one case. Types with no case here add nothing for that
            // module object.
            switch (mo.getObjecttype()) {
                case STRAATMEUBILAIR:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.STRAATMEUBILAIR).equals(rechtentypes.Geen)) {
                        straatmeubilairrepository straatmeubilairRepos = new straatmeubilairrepository(this._context, this._applicationSettings);
                        objecten.addAll(straatmeubilairRepos.All());
                    }
                    break;
                case ZWEMBAD:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.ZWEMBADEN).equals(rechtentypes.Geen)) {
                        zwembadrepository zwembadRepos = new zwembadrepository(this._context, this._applicationSettings);
                        objecten.addAll(zwembadRepos.All());
                    }
                    break;
                case SPEELTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Speeltoestellen).equals(rechtentypes.Geen)) {
                        speeltoestelrepository speeltoestelRepos = new speeltoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(speeltoestelRepos.All());
                    }
                    break;
                case SPORTTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Sporttoestellen).equals(rechtentypes.Geen)) {
                        sporttoestelrepository sporttoestelRepos = new sporttoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(sporttoestelRepos.All());
                    }
                    break;
                case ONDERGROND:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Ondergronden).equals(rechtentypes.Geen)) {
                        ondergrondrepository ondergrondRepos = new ondergrondrepository(this._context, this._applicationSettings);
                        objecten.addAll(ondergrondRepos.All());
                    }
                    break;
                case DUIKERS:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Duikers).equals(rechtentypes.Geen)) {
                        duikerrepository duikerRepos = new duikerrepository(this._context, this._applicationSettings);
                        objecten.addAll(duikerRepos.All());
                    }
                    break;
                case BESCHOEIING:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Beschoeiing).equals(rechtentypes.Geen)) {
                        beschoeiingrepository beshoeiingRepos = new beschoeiingrepository(this._context, this._applicationSettings);
                        objecten.addAll(beshoeiingRepos.All());
                    }
                    break;
                case KADEMUUR:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Kademuur).equals(rechtentypes.Geen)) {
                        kademuurrepository kademuurRepos = new kademuurrepository(this._context, this._applicationSettings);
                        objecten.addAll(kademuurRepos.All());
                    }
                    break;
                case BRUG:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Bruggen).equals(rechtentypes.Geen)) {
                        brugrepository brugRepos = new brugrepository(this._context, this._applicationSettings);
                        objecten.addAll(brugRepos.All());
                    }
                    break;
                case TUNNEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Tunnels).equals(rechtentypes.Geen)) {
                        tunnelrepository tunnelRepos = new tunnelrepository(this._context, this._applicationSettings);
                        objecten.addAll(tunnelRepos.All());
                    }
                    break;
                case STEIGER:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Steigers).equals(rechtentypes.Geen)) {
                        steigerrepository steigerRepos = new steigerrepository(this._context, this._applicationSettings);
                        objecten.addAll(steigerRepos.All());
                    }
                    break;
                case GYMTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Gymtoestellen).equals(rechtentypes.Geen)) {
                        gymtoestelrepository gymtoestelRepos = new gymtoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(gymtoestelRepos.All());
                    }
                    break;
                case GELUIDSSCHERM:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Geluidsschermen).equals(rechtentypes.Geen)) {
                        geluidsschermrepository geluidsschermRepos = new geluidsschermrepository(this._context, this._applicationSettings);
                        objecten.addAll(geluidsschermRepos.All());
                    }
                    break;
                case KUNSTWERK:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Kunstwerken).equals(rechtentypes.Geen)) {
                        kunstwerkrepository kunstwerkRepos = new kunstwerkrepository(this._context, this._applicationSettings);
                        objecten.addAll(kunstwerkRepos.All());
                    }
                    break;
                case HEKWERK:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Hekwerken).equals(rechtentypes.Geen)) {
                        hekwerkrepository hekwerkRepos = new hekwerkrepository(this._context, this._applicationSettings);
                        objecten.addAll(hekwerkRepos.All());
                    }
                    break;
                case BOOM:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Bomen).equals(rechtentypes.Geen)) {
                        boomrepository boomRepos = new boomrepository(this._context, this._applicationSettings);
                        // Trees use AllForMap() here, as they do in the single-type overload.
                        objecten.addAll(boomRepos.AllForMap());
                    }
                    break;
                // If both ONKRUID and ISM are module objects, this branch runs twice and the weed
                // objects appear twice in the list.
                case ONKRUID:
                case ISM:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.ISRP).equals(rechtentypes.Geen)) {
                        // In BEHANDELING mode every weed is checked against a one-month cutoff and
                        // against the modified treatments.
                        if (this._applicationSettings.getOnkruidinspectieType() == onkruidinspectietypes.BEHANDELING) {
                            // A fresh cutoff is taken each time this branch runs. Example: at noon
                            // on 30 April the cutoff is noon on 30 May.
                            Calendar behandelingsdatum = Calendar.getInstance();
                            behandelingsdatum.add(Calendar.MONTH, 1);
                            Date datum = behandelingsdatum.getTime();

                            onkruidrepository onkruidRepos = new onkruidrepository(this._context, this._applicationSettings);
                            // The full weed list and the modified treatments are both reloaded on
                            // each pass through this branch.
                            List<baseobject> onkruidList = onkruidRepos.All();

                            behandelingrepository behandelingRepos = new behandelingrepository(this._context, this._applicationSettings);
                            List<baseobject> behandelingen = behandelingRepos.AllModified();

                            // The same at-most-once rule applies on each pass: the date test
                            // first, then the first modified treatment whose base object id equals
                            // the weed's id.
                            for (baseobject bo : onkruidList) {
                                onkruidobject o = (onkruidobject) bo;
                                if (o != null) {
                                    //Behandelingsdatum checken
                                    boolean add = false;
                                    // The date must be strictly earlier than the cutoff, and past
                                    // dates pass as well.
                                    if (o.getBehandelingdatum() != null && o.getBehandelingdatum().before(datum)) {
                                        objecten.add(o);
                                        add = true;
                                    }

                                    //Controleren op aangepaste behandelingen
                                    if (!add) {
                                        for (baseobject b : behandelingen) {
                                            // Every element of behandelingen is cast to
                                            // behandeling for this id comparison.
                                            if (((behandeling) b).getBaseobjectId() == o.getId()) {
                                                objecten.add(o);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // In any other inspection mode all weed objects are taken as they are.
                            onkruidrepository onkruidRepos = new onkruidrepository(this._context, this._applicationSettings);
                            objecten.addAll(onkruidRepos.All());
                        }
                    }
                    break;
                case OVERIG:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.OverigeObjecten).equals(rechtentypes.Geen)) {
                        overigerepository overigeRepos = new overigerepository(this._context, this._applicationSettings);
                        objecten.addAll(overigeRepos.All());
                    }
                    break;
                case AFVALBAK:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.AFVALBAKKEN).equals(rechtentypes.Geen)) {
                        afvalbakrepository afvalbakRepos = new afvalbakrepository(this._context, this._applicationSettings);
                        objecten.addAll(afvalbakRepos.All());
                    }
                    break;
                case PEILBUIS:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.PEILBUIZEN).equals(rechtentypes.Geen)) {
                        peilbuisrepository peilbuisRepos = new peilbuisrepository(this._context, this._applicationSettings);
                        objecten.addAll(peilbuisRepos.All());
                    }
                    break;
                case TOILET:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.TOILETTEN).equals(rechtentypes.Geen)) {
                        uriliftrepository toiletRepos = new uriliftrepository(this._context, this._applicationSettings);
                        objecten.addAll(toiletRepos.All());
                    }
                    break;
                case VERKEERSBORD:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.VERKEERSBORDEN).equals(rechtentypes.Geen)) {
                        verkeersbordrepository verkeersbordRepos = new verkeersbordrepository(this._context, this._applicationSettings);
                        objecten.addAll(verkeersbordRepos.All());
                    }
                    break;
                case SPORTVELD:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Sportvelden).equals(rechtentypes.Geen)) {
                        sportveldrepository sportveldRepos = new sportveldrepository(this._context, this._applicationSettings);
                        objecten.addAll(sportveldRepos.All());
                    }
                    break;
                case ACCESSOIRE:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.ACCESSOIRES).equals(rechtentypes.Geen)) {
                        accessoirerepository accessoireRepos = new accessoirerepository(this._context, this._applicationSettings);
                        objecten.addAll(accessoireRepos.All());
                    }
                    break;
                case CAMERA:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERAS).equals(rechtentypes.Geen)) {
                        camerarepository cameraRepos = new camerarepository(this._context, this._applicationSettings);
                        objecten.addAll(cameraRepos.All());
                    }
                    break;
                case CAMERASET:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERASETS).equals(rechtentypes.Geen)) {
                        camerasetrepository camerasetRepos = new camerasetrepository(this._context, this._applicationSettings);
                        objecten.addAll(camerasetRepos.All());
                    }
                    break;
                case OBJECTIEF:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.OBJECTIEVEN).equals(rechtentypes.Geen)) {
                        objectiefrepository objectiefRepos = new objectiefrepository(this._context, this._applicationSettings);
                        objecten.addAll(objectiefRepos.All());
                    }
                    break;
            }
        }

        // The merged result of all module types is narrowed once by FilterObjects.
        return FilterObjects(objecten);
    }

    /**
     * Collects the parts of objectId from the part-capable kinds: SPEELTOESTEL, SPORTTOESTEL,
     * GYMTOESTEL, OVERIG, ACCESSOIRE, CAMERA, CAMERASET and OBJECTIEF, each gated by its right.
     * Unlike the GetAllObjecten overloads, it has no guard for missing settings or module, and the
     * result does not go through FilterObjects.
     */
    public List<baseobject> GetAllOnderdelen(int objectId) {
        List<baseobject> objecten = new ArrayList<>();

        // A module type that is listed twice is queried twice, so its parts then appear twice in
        // the result.
        for (moduleobject mo : this._applicationSettings.getModuleObjecten()) {
            switch (mo.getObjecttype()) {
                case SPEELTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Speeltoestellen).equals(rechtentypes.Geen)) {
                        speeltoestelrepository speeltoestelRepos = new speeltoestelrepository(this._context, this._applicationSettings);
                        // AllOnderdelen gets the same objectId for every kind, and each repository
                        // decides which of its records match.
                        objecten.addAll(speeltoestelRepos.AllOnderdelen(objectId));
                    }
                    break;
                case SPORTTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Sporttoestellen).equals(rechtentypes.Geen)) {
                        sporttoestelrepository sporttoestelRepos = new sporttoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(sporttoestelRepos.AllOnderdelen(objectId));
                    }
                    break;
                case GYMTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Gymtoestellen).equals(rechtentypes.Geen)) {
                        gymtoestelrepository gymtoestelRepos = new gymtoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(gymtoestelRepos.AllOnderdelen(objectId));
                    }
                    break;
                case OVERIG:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.OverigeObjecten).equals(rechtentypes.Geen)) {
                        overigerepository overigeRepos = new overigerepository(this._context, this._applicationSettings);
                        objecten.addAll(overigeRepos.AllOnderdelen(objectId));
                    }
                    break;
                case ACCESSOIRE:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.ACCESSOIRES).equals(rechtentypes.Geen)) {
                        accessoirerepository accessoireRepos = new accessoirerepository(this._context, this._applicationSettings);
                        objecten.addAll(accessoireRepos.AllOnderdelen(objectId));
                    }
                    break;
                case CAMERA:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERAS).equals(rechtentypes.Geen)) {
                        camerarepository cameraRepos = new camerarepository(this._context, this._applicationSettings);
                        objecten.addAll(cameraRepos.AllOnderdelen(objectId));
                    }
                    break;
                case CAMERASET:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERASETS).equals(rechtentypes.Geen)) {
                        camerasetrepository camerasetRepos = new camerasetrepository(this._context, this._applicationSettings);
                        objecten.addAll(camerasetRepos.AllOnderdelen(objectId));
                    }
                    break;
                case OBJECTIEF:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.OBJECTIEVEN).equals(rechtentypes.Geen)) {
                        objectiefrepository objectiefRepos = new objectiefrepository(this._context, this._applicationSettings);
                        objecten.addAll(objectiefRepos.AllOnderdelen(objectId));
                    }
                    break;
            }
        }

        // Returned as gathered. The user maps in the settings do not narrow parts the way they
        // narrow objects.
        return objecten;
    }

    /**
     * Returns true as soon as any user object has the same object type id as the module object,
     * and false for an empty list. Every element is cast to gebruikerobject, so the list must hold
     * only that subtype. Example: a module object with type id 7 and user objects with type ids 3
     * and 7 returns true at the second element.
     */
    public boolean isGebruikerObjectSelected(moduleobject mo, List<baseobject> gebruikerobjecten) {
        for (baseobject bo : gebruikerobjecten) {
            // Compares the getId() values of the two object types, not the object type instances
            // themselves.
            if (((gebruikerobject) bo).getObjecttype().getId() == mo.getObjecttype().getId()) { return true; }
        }
        return false;
    }

    /**
     * Returns the top-level objects of one speelplek. Only module object types that also appear
     * among the user's gebruikerobject records are read, each through AllFromSpeelplek and gated
     * by its right. Kinds such as DUIKERS, BRUG, TUNNEL and ONKRUID have no case here, so they
     * contribute nothing. Child objects are then removed, and the rest go through FilterObjects.
     */
    public List<baseobject> GetAllObjecten(int speelplekId) {
        List<baseobject> objecten = new ArrayList<>();

        // There is no null guard here, so the settings must be set. An empty module object list
        // gives an empty result.
        List<moduleobject> mobjecten = this._applicationSettings.getModuleObjecten();
        // The user's object types are loaded once, before the loop, instead of once for each
        // module object.
        List<baseobject> gebruikerObjecten = new gebruikerobjectRepository(this._context, this._applicationSettings).All();

        for (moduleobject mo : mobjecten) {
            // Skips a module type unless the user has a gebruikerobject of that type. If the user
            // has none at all, every type is skipped and the result is empty.
            if (!this.isGebruikerObjectSelected(mo, gebruikerObjecten)) { continue; }
            switch (mo.getObjecttype()) {
                case STRAATMEUBILAIR:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.STRAATMEUBILAIR).equals(rechtentypes.Geen)) {
                        straatmeubilairrepository straatmeubilairRepos = new straatmeubilairrepository(this._context, this._applicationSettings);
                        objecten.addAll(straatmeubilairRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case ZWEMBAD:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.ZWEMBADEN).equals(rechtentypes.Geen)) {
                        zwembadrepository zwembadRepos = new zwembadrepository(this._context, this._applicationSettings);
                        objecten.addAll(zwembadRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case SPEELTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Speeltoestellen).equals(rechtentypes.Geen)) {
                        speeltoestelrepository speeltoestelRepos = new speeltoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(speeltoestelRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case SPORTTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Sporttoestellen).equals(rechtentypes.Geen)) {
                        sporttoestelrepository sporttoestelRepos = new sporttoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(sporttoestelRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case ONDERGROND:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Ondergronden).equals(rechtentypes.Geen)) {
                        ondergrondrepository ondergrondRepos = new ondergrondrepository(this._context, this._applicationSettings);
                        objecten.addAll(ondergrondRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case GYMTOESTEL:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Gymtoestellen).equals(rechtentypes.Geen)) {
                        gymtoestelrepository gymtoestelRepos = new gymtoestelrepository(this._context, this._applicationSettings);
                        objecten.addAll(gymtoestelRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case HEKWERK:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Hekwerken).equals(rechtentypes.Geen)) {
                        hekwerkrepository hekwerkRepos = new hekwerkrepository(this._context, this._applicationSettings);
                        objecten.addAll(hekwerkRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case BOOM:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Bomen).equals(rechtentypes.Geen)) {
                        boomrepository boomRepos = new boomrepository(this._context, this._applicationSettings);
                        // Trees are read with AllFromSpeelplek here, not with the map-specific
                        // methods used by the other overloads.
                        objecten.addAll(boomRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case OVERIG:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.OverigeObjecten).equals(rechtentypes.Geen)) {
                        overigerepository overigeRepos = new overigerepository(this._context, this._applicationSettings);
                        objecten.addAll(overigeRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case AFVALBAK:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.AFVALBAKKEN).equals(rechtentypes.Geen)) {
                        afvalbakrepository afvalbakRepos = new afvalbakrepository(this._context, this._applicationSettings);
                        objecten.addAll(afvalbakRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case PEILBUIS:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.PEILBUIZEN).equals(rechtentypes.Geen)) {
                        peilbuisrepository peilbuisRepos = new peilbuisrepository(this._context, this._applicationSettings);
                        objecten.addAll(peilbuisRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case TOILET:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.TOILETTEN).equals(rechtentypes.Geen)) {
                        uriliftrepository toiletRepos = new uriliftrepository(this._context, this._applicationSettings);
                        objecten.addAll(toiletRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case VERKEERSBORD:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.VERKEERSBORDEN).equals(rechtentypes.Geen)) {
                        verkeersbordrepository verkeersbordRepos = new verkeersbordrepository(this._context, this._applicationSettings);
                        objecten.addAll(verkeersbordRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case SPORTVELD:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.Sportvelden).equals(rechtentypes.Geen)) {
                        sportveldrepository sportveldRepos = new sportveldrepository(this._context, this._applicationSettings);
                        objecten.addAll(sportveldRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case ACCESSOIRE:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.ACCESSOIRES).equals(rechtentypes.Geen)) {
                        accessoirerepository accessoireRepos = new accessoirerepository(this._context, this._applicationSettings);
                        objecten.addAll(accessoireRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case CAMERA:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERAS).equals(rechtentypes.Geen)) {
                        camerarepository cameraRepos = new camerarepository(this._context, this._applicationSettings);
                        objecten.addAll(cameraRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case CAMERASET:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.CAMERASETS).equals(rechtentypes.Geen)) {
                        camerasetrepository camerasetRepos = new camerasetrepository(this._context, this._applicationSettings);
                        objecten.addAll(camerasetRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
                case OBJECTIEF:
                    if (!this._applicationSettings.GetRechten(autorisatietypes.OBJECTIEVEN).equals(rechtentypes.Geen)) {
                        objectiefrepository objectiefRepos = new objectiefrepository(this._context, this._applicationSettings);
                        objecten.addAll(objectiefRepos.AllFromSpeelplek(speelplekId));
                    }
                    break;
            }
        }

        // Removes every object whose parent id is not null, leaving only top-level objects.
        // Iterator.remove is used because removing through the list inside a for-each loop would
        // throw ConcurrentModificationException. Example: objects with parent ids null, 5 and null
        // leave the first and the third.
        Iterator<baseobject> iter = objecten.iterator();
        while (iter.hasNext()) {
            baseobject bo = iter.next();
            if (bo.getParentId() != null) { iter.remove(); }
        }

        // Filtering runs after the parent pruning, so FilterObjects sees only top-level objects.
        return FilterObjects(objecten);
    }

    /**
     * Narrows a list by two user maps from the settings. If gebruikeracties has any entry, an
     * object is kept when the key "B" followed by its id is present. Only when that map is empty
     * is gebruikerbaseobject used, keyed by the plain id. Under either map, objects with a
     * negative id are always kept, and if both maps are empty the list comes back unchanged.
     * Example: with gebruikeracties holding "B12", the ids 12, 13 and -4 reduce to 12 and -4.
     */
    public List<baseobject> FilterObjects(List<baseobject> objecten) {
        // The raw HashMap is queried with String keys below. size() is called on it, and on
        // gebruikerbaseobject when it is empty, so each map must be non-null once reached.
        HashMap gebruikeracties = _applicationSettings.getGebruikerActies();
        HashMap<Integer, Integer> gebruikerbaseobject = _applicationSettings.getGebruikerBaseobjecten();
        // A non-empty gebruikeracties map decides everything: gebruikerbaseobject is then ignored
        // even if it has entries.
        if (gebruikeracties.size() > 0) {
            List<baseobject> filteredobjecten = new ArrayList<>();
            for (baseobject bo : objecten) {
                // The key is "B" plus the id, so id 12 is looked up as "B12". Negative ids bypass
                // the map entirely.
                if (gebruikeracties.containsKey("B" + bo.getId()) || bo.getId() < 0) { filteredobjecten.add(bo); }
            }
            // The parameter is rebound to the new list, and the caller's list is only read, never
            // modified.
            objecten = filteredobjecten;
        } else if (gebruikerbaseobject.size() > 0) {
            List<baseobject> filteredobjecten = new ArrayList<>();
            for (baseobject bo : objecten) {
                // The id is looked up directly in the Integer-keyed map, so id 12 needs the key 12
                // here. Negative ids are kept regardless.
                if (gebruikerbaseobject.containsKey(bo.getId()) || bo.getId() < 0) { filteredobjecten.add(bo); }
            }
            objecten = filteredobjecten;
        }
        // When neither map has entries, this is the same list object the caller passed in.
        return objecten;
    }

    /**
     * Overrides the basecontroller method by reading the speelplek with this id from
     * speelplekrepository. The result is cast to speelplek, and a null from get stays null.
     */
    @Override
    public speelplek getSpeelplek(int id) {
        return (speelplek)new speelplekrepository(this._context, this._applicationSettings).get(id);
    }

    /**
     * Looks up an object locally by module and the three scan codes. Only when that finds nothing
     * and the active module's name equals "FOTO / VIDEO", ignoring case, does it fall back to a
     * download by rfid alone; qr and boco play no part in the fallback. For any other module a
     * miss returns null.
     */
    public beheerobject getBaseObjectByScan(int moduleId, String rfid, String qr, String boco) {
        beheerobject bo = (beheerobject)new beheerobjectrepository(this._context, this._applicationSettings).getBaseObjectByScan(moduleId, rfid, qr, boco);
        if (bo == null) {
            // getModule() is called without a null check, so a module must be active whenever the
            // local lookup misses.
            if (this._applicationSettings.getModule().getNaam().equalsIgnoreCase("FOTO / VIDEO")) {
                // The downloaded baseobject is cast to beheerobject, and a null download result
                // leaves bo null.
                bo = (beheerobject)this.downloadBeheerObjectByScan(rfid);
            }
        }

        return bo;
    }

    /**
     * Delegates to beheerobjectrepository with the rfid only. getBaseObjectByScan uses this as its
     * fallback, and callers can also invoke it directly.
     */
    public baseobject downloadBeheerObjectByScan(String rfid) {
        return new beheerobjectrepository(this._context, this._applicationSettings).downloadBeheerObjectByScan(rfid);
    }

    /**
     * Returns the paused treatments from behandelingrepository with no rights check and no
     * FilterObjects step.
     */
    public List<behandeling> getGepauzeerdeBehandelingen() {
        behandelingrepository behandelingRepos = new behandelingrepository(this._context, this._applicationSettings);
        return behandelingRepos.AllGepauzeerd();
    }

    /**
     * Passes the Integer id unchanged to beheerobjectrepository and returns its int, with no
     * rights check or filtering.
     */
    public int getSpeelplekIdFromBeheerObject(Integer beheerobjectId) {
        return new beheerobjectrepository(this._context, this._applicationSettings).getSpeelplekIdFromBeheerObject(beheerobjectId);
    }
}
