/*
 * Routes save and load requests for items in a delete confirmation to the repository that owns
 * them. The deleteType picks the branch. LOCATIE always means a speelplek and uses a new
 * speelplekrepository. OBJECT turns the integer type into an objecttypes value and asks the
 * inherited getRepository for a matching repository. saveBaseObject downcasts both the repository
 * and the item to the concrete classes for that type, so the caller must pass an item whose class
 * matches the type code, while getBaseObject needs only the generic get. Each call builds its own
 * repositories from the context and settings held by basecontroller.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.afvalbak.afvalbakrepository;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.brug.brugrepository;
import nl.norsalix.abs_app_core.repository.geluidsscherm.geluidsschermrepository;
import nl.norsalix.abs_app_core.repository.hekwerk.hekwerkrepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.kunstwerk.kunstwerkrepository;
import nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidrepository;
import nl.norsalix.abs_app_core.repository.overigerepository;
import nl.norsalix.abs_app_core.repository.peilbuis.peilbuisrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import nl.norsalix.abs_app_core.repository.sport.gymtoestelrepository;
import nl.norsalix.abs_app_core.repository.sporttoestel.sporttoestelrepository;
import nl.norsalix.abs_app_core.repository.steiger.steigerrepository;
import nl.norsalix.abs_app_core.repository.straatmeubilair.straatmeubilairrepository;
import nl.norsalix.abs_app_core.repository.tunnel.tunnelrepository;
import nl.norsalix.abs_app_core.repository.urilift.uriliftrepository;
import nl.norsalix.abs_app_core.repository.water.beschoeiingrepository;
import nl.norsalix.abs_app_core.repository.water.duikerrepository;
import nl.norsalix.abs_app_core.repository.water.kademuurrepository;
import nl.norsalix.abs_app_core.repository.zwembad.zwembadrepository;

public class confirmdeletecontroller extends basecontroller {
    /**
     * Passes the context and settings to basecontroller, whose _context and _applicationSettings
     * fields are used to build every repository created in this class.
     */
    public confirmdeletecontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Persists the item by switching first on deleteType and then, for OBJECT, on the object type
     * derived from type. Neither switch has a default, so any other delete type, or an object type
     * not listed below, returns without saving anything. A null deleteType makes the outer switch
     * throw NullPointerException.
     */
    public void saveBaseObject(deletetypes deleteType, baseobject item, Integer type){
        switch (deleteType){
            case LOCATIE:
                // LOCATIE ignores the type argument entirely, and the item must be a speelplek or
                // the cast throws ClassCastException.
                speelplekrepository repository = new speelplekrepository(_context,_applicationSettings);
                repository.savespeelplek((speelplek)item);
                break;
            case OBJECT:
                // The repository is fetched once as a baserepository and cast in each case below.
                // Each cast relies on getRepository returning an instance of that repository class
                // for the type; otherwise a ClassCastException is thrown before anything is saved.
                baserepository baserepository = getRepository(objecttypes.getObjecttype(type));
                switch (objecttypes.getObjecttype(type)){
                    case SPEELTOESTEL:
                        speeltoestelrepository speeltoestelrepository= (speeltoestelrepository) baserepository;
                        speeltoestelrepository.savespeeltoestel((speeltoestel)item);
                        break;
                    case GYMTOESTEL:
                        gymtoestelrepository gymtoestelrepository= (gymtoestelrepository) baserepository;
                        gymtoestelrepository.savegymtoestel((gymtoestel)item);
                        break;
                    case DUIKERS:
                        duikerrepository repositoryduiker = (duikerrepository) baserepository;
                        repositoryduiker.saveduiker((duiker)item);
                        break;
                    case BESCHOEIING:
                        beschoeiingrepository repositorybeschoeiing = (beschoeiingrepository) baserepository;
                        repositorybeschoeiing.savebeschoeiing((beschoeiing)item);
                        break;
                    case KADEMUUR:
                        kademuurrepository repositorykademuur = (kademuurrepository) baserepository;
                        repositorykademuur.savekademuur((kademuur)item);
                        break;
                    case BRUG:
                        brugrepository repositorybrug = (brugrepository) baserepository;
                        repositorybrug.savebrug((brug)item);
                        break;
                    case TUNNEL:
                        tunnelrepository repositorytunnel = (tunnelrepository) baserepository;
                        repositorytunnel.savetunnel((tunnel)item);
                        break;
                    case STEIGER:
                        steigerrepository repositorysteiger = (steigerrepository) baserepository;
                        repositorysteiger.savesteiger((steiger)item);
                        break;
                    case OVERIG:
                        overigerepository repositoryoverig = (overigerepository) baserepository;
                        repositoryoverig.saveoverigobject((overigobject)item);
                        break;
                    case GELUIDSSCHERM:
                        geluidsschermrepository repositorygeluidsscherm = (geluidsschermrepository) baserepository;
                        repositorygeluidsscherm.savegeluidsscherm((geluidsscherm)item);
                        break;
                    case ONDERGROND:
                        ondergrondrepository repositoryondergrond = (ondergrondrepository) baserepository;
                        repositoryondergrond.saveondergrond((ondergrond)item);
                        break;
                    case SPORTTOESTEL:
                        sporttoestelrepository repositorysporttoestel = (sporttoestelrepository) baserepository;
                        repositorysporttoestel.savesporttoestel((sporttoestel)item);
                        break;
                    case ZWEMBAD:
                        zwembadrepository repositoryzwembad = (zwembadrepository) baserepository;
                        repositoryzwembad.savezwembad((zwembad)item);
                        break;
                    case BOOM:
                        boomrepository repositoryBoom = (boomrepository) baserepository;
                        repositoryBoom.saveboom((boom)item);
                        break;
                    case HEKWERK:
                        hekwerkrepository repositoryHekwerk = (hekwerkrepository) baserepository;
                        repositoryHekwerk.savehekwerk((hekwerk)item);
                        break;
                    case KUNSTWERK:
                        kunstwerkrepository repositoryKunstwerk = (kunstwerkrepository) baserepository;
                        repositoryKunstwerk.savekunstwerk((kunstwerk)item);
                        break;
                    // ONKRUID and ISM share one case, so both are stored as onkruidobject through
                    // onkruidrepository.
                    case ONKRUID:
                    case ISM:
                        onkruidrepository repositoryOnkruid = (onkruidrepository) baserepository;
                        repositoryOnkruid.saveonkruid((onkruidobject)item);
                        break;
                    case AFVALBAK:
                        afvalbakrepository repositoryAfvalbak = (afvalbakrepository) baserepository;
                        repositoryAfvalbak.saveafvalbak((afvalbak)item);
                        break;
                    case PEILBUIS:
                        peilbuisrepository repositoryPeilbuis = (peilbuisrepository) baserepository;
                        repositoryPeilbuis.savepeilbuis((peilbuis)item);
                        break;
                    case TOILET:
                        uriliftrepository uriliftRepository = (uriliftrepository) baserepository;
                        uriliftRepository.saveurilift((urilift)item);
                        break;
                    case HICMETING:
                        hicmetingrepository hicmetingRepository = (hicmetingrepository) baserepository;
                        hicmetingRepository.delete((baseobject)item);
                        break;
                    case STRAATMEUBILAIR:
                        straatmeubilairrepository straatmeubilairRepository = (straatmeubilairrepository) baserepository;
                        straatmeubilairRepository.savestraatmeubilair((straatmeubilair)item);
                        break;
                    // The two sporttoestel variants reuse other repositories. SPORTTOESTEL_SPELEN
                    // saves the item as a speeltoestel and SPORTTOESTEL_SPORT saves it as a
                    // gymtoestel, so for these codes the item passed must be of that class rather
                    // than a sporttoestel.
                    case SPORTTOESTEL_SPELEN:
                        speeltoestelrepository sporttoestelAsSpeeltoestelRepository= (speeltoestelrepository) baserepository;
                        sporttoestelAsSpeeltoestelRepository.savespeeltoestel((speeltoestel)item);
                        break;
                    case SPORTTOESTEL_SPORT:
                        gymtoestelrepository sporttoestelAsGymToestelRepository= (gymtoestelrepository) baserepository;
                        sporttoestelAsGymToestelRepository.savegymtoestel((gymtoestel)item);
                        break;
                }
                break;
        }
    }

    /**
     * Looks up one record by id in the repository chosen the same way as in saveBaseObject. The
     * result is returned as a baseobject, so a caller that needs the concrete class has to cast
     * it.
     */
    public baseobject getBaseObject(deletetypes deleteType, Integer id, Integer type){
        // Both locals start as null so that an unmatched deleteType leaves the switch without a
        // repository, and the method returns null instead of calling get.
        baserepository baserepository = null;
        baseobject returnBaseObject = null;
        switch (deleteType){
            case LOCATIE:
                baserepository = new speelplekrepository(_context,_applicationSettings);
                break;
            case OBJECT:
                baserepository = getRepository(objecttypes.getObjecttype(type));
                break;
        }
        // A null repository gives null rather than a NullPointerException. It can come from a
        // deleteType not handled above or from getRepository returning null. returnBaseObject is
        // never reassigned, so it only supplies that null.
        return (baserepository != null ? baserepository.get(id) : returnBaseObject);
    }
}
