/*
 * Maps each objecttypes value to a repository class and a domain class, then uses that mapping to
 * load, create and save managed objects. getBeheerObject turns an int into a type, asks that
 * type's repository for the id, and when nothing is stored builds an empty object of the matching
 * class. It fills the new object's id, count, type and module, and for most types a generated
 * code. saveObject resolves the type the same way, casts the repository to its concrete class and
 * calls that class's save, then links the object to the current user when the settings hold user
 * base objects. The Context and applicationsettings given to the constructor are passed on to
 * every repository the class creates.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.gebruiker_baseobject;
import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.accessoire.accessoirerepository;
import nl.norsalix.abs_app_core.repository.afvalbak.afvalbakrepository;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.brug.brugrepository;
import nl.norsalix.abs_app_core.repository.camera.camerarepository;
import nl.norsalix.abs_app_core.repository.cameraset.camerasetrepository;
import nl.norsalix.abs_app_core.repository.gebruikerbaseobjectRepository;
import nl.norsalix.abs_app_core.repository.geluidsscherm.geluidsschermrepository;
import nl.norsalix.abs_app_core.repository.hekwerk.hekwerkrepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.kunstwerk.kunstwerkrepository;
import nl.norsalix.abs_app_core.repository.objectief.objectiefrepository;
import nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository;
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
 * Base for controllers: subclasses reuse the shared context and settings and the
 * type-to-repository mapping.
 */
public class basecontroller {
    protected Context _context;
    protected applicationsettings _applicationSettings;
    public baserepository _repository;

    /**
     * The settings object gets the context before anything else, so it must not be null; every
     * repository built later receives both values.
     */
    public basecontroller(Context pContext, applicationsettings pApplicationSettings) {
        _context = pContext;
        _applicationSettings = pApplicationSettings;
        _applicationSettings.setContext(_context);
    }

    /**
     * Returns a new repository on each call; nothing is cached. Some types share one repository:
     * BOOMLOCATIE with SPEELPLEK, SPORTTOESTEL_SPELEN with SPEELTOESTEL, SPORTTOESTEL_SPORT with
     * GYMTOESTEL, and ISM with ONKRUID. saveObject depends on this mapping when it casts the
     * result to a concrete repository class, so a change here must be matched there.
     */
    protected baserepository getRepository(objecttypes pObjectType) {
        baserepository vRepo;
        switch (pObjectType) {
            case STRAATMEUBILAIR:
                vRepo = new straatmeubilairrepository(_context, _applicationSettings);
                break;
            case BOOMLOCATIE:
            case SPEELPLEK:
                vRepo = new speelplekrepository(_context, _applicationSettings);
                break;
            case SPORTVELD:
                vRepo = new sportveldrepository(_context, _applicationSettings);
                break;
            case ZWEMBAD:
                vRepo = new zwembadrepository(_context, _applicationSettings);
                break;
            case SPORTTOESTEL_SPELEN:
            case SPEELTOESTEL:
                vRepo = new speeltoestelrepository(_context, _applicationSettings);
                break;
            case DUIKERS:
                vRepo = new duikerrepository(_context, _applicationSettings);
                break;
            case BESCHOEIING:
                vRepo = new beschoeiingrepository(_context, _applicationSettings);
                break;
            case KADEMUUR:
                vRepo = new kademuurrepository(_context, _applicationSettings);
                break;
            case BRUG:
                vRepo = new brugrepository(_context, _applicationSettings);
                break;
            case SPORTTOESTEL_SPORT:
            case GYMTOESTEL:
                vRepo = new gymtoestelrepository(_context, _applicationSettings);
                break;
            case TUNNEL:
                vRepo = new tunnelrepository(_context, _applicationSettings);
                break;
            case STEIGER:
                vRepo = new steigerrepository(_context, _applicationSettings);
                break;
            case OVERIG:
                vRepo = new overigerepository(_context, _applicationSettings);
                break;
            case GELUIDSSCHERM:
                vRepo = new geluidsschermrepository(_context, _applicationSettings);
                break;
            case ONDERGROND:
                vRepo = new ondergrondrepository(_context, _applicationSettings);
                break;
            case SPORTTOESTEL:
                vRepo = new sporttoestelrepository(_context, _applicationSettings);
                break;
            case BOOM:
                vRepo = new boomrepository(_context, _applicationSettings);
                break;
            case HEKWERK:
                vRepo = new hekwerkrepository(_context, _applicationSettings);
                break;
            case KUNSTWERK:
                vRepo = new kunstwerkrepository(_context, _applicationSettings);
                break;
            case ISM:
            case ONKRUID:
                vRepo = new onkruidrepository(_context, _applicationSettings);
                break;
            case AFVALBAK:
                vRepo = new afvalbakrepository(_context, _applicationSettings);
                break;
            case PEILBUIS:
                vRepo = new peilbuisrepository(_context, _applicationSettings);
                break;
            case TOILET:
                vRepo = new uriliftrepository(_context, _applicationSettings);
                break;
            case VERKEERSBORD:
                vRepo = new verkeersbordrepository(_context, _applicationSettings);
                break;
            case HICMETING:
                vRepo = new hicmetingrepository(_context, _applicationSettings);
                break;
            case ACCESSOIRE:
                vRepo = new accessoirerepository(_context, _applicationSettings);
                break;
            case CAMERA:
                vRepo = new camerarepository(_context, _applicationSettings);
                break;
            case CAMERASET:
                vRepo = new camerasetrepository(_context, _applicationSettings);
                break;
            case OBJECTIEF:
                vRepo = new objectiefrepository(_context, _applicationSettings);
                break;
            // A type with no case here gets a plain baserepository. Lookups still work for it, but
            // saveObject has no save call for such a type.
            default:
                vRepo = new baserepository(_context, _applicationSettings);
                break;
        }
        return vRepo;
    }


    /**
     * Passes an empty code and barcode type 0, so an object built by the longer overload gets
     * neither a barcode nor a transponder ID.
     */
    public beheerobject getBeheerObject(int pId, int pType) {
        return this.getBeheerObject(pId, pType, "", 0);

    }

/**
 * Reads straight from a new speelplekrepository and casts the result with no null check and no
 * fallback. Unlike getBeheerObject, it never builds a new object.
 */
public speelplek getSpeelplek(int pId)
{
    return (speelplek)new speelplekrepository(_context, _applicationSettings).get(pId);
}

    /**
     * Returns the stored object for pId when the type's repository finds one, and otherwise a new
     * object of the class that matches the type. Nothing is saved here; a new object only reaches
     * storage through saveObject.
     */
    public beheerobject getBeheerObject(int pId, int pType, String pCode, int pBarcodeType) {
        objecttypes vObjecttype;
        baserepository pRepository;
        beheerobject vBeheerobject;
        // The assignment inside the call keeps the resolved type, and both switches below use it.
        pRepository = this.getRepository(vObjecttype = objecttypes.getObjecttype(pType));
        vBeheerobject = (beheerobject) pRepository.get(pId);
        // A new object is built only when nothing is found. A stored object is returned untouched,
        // and none of the fields set below are applied to it.
        if (vBeheerobject == null) {
            // HICMETING and BOOMLOCATIE have no case in this switch, nor does any other unlisted
            // type. For these, vBeheerobject stays null, so the method returns null when nothing
            // is stored.
            switch (vObjecttype) {
                case STRAATMEUBILAIR:
                    vBeheerobject = new straatmeubilair();
                    break;
                case SPEELPLEK:
                    vBeheerobject = new speelplek();
                    break;
                case SPORTVELD:
                    vBeheerobject = new sportveld();
                    break;
                case ZWEMBAD:
                    vBeheerobject = new zwembad();
                    break;
                case SPEELTOESTEL:
                case SPORTTOESTEL_SPELEN:
                    vBeheerobject = new speeltoestel();
                    break;
                case DUIKERS:
                    vBeheerobject = new duiker();
                    break;
                case BESCHOEIING:
                    vBeheerobject = new beschoeiing();
                    break;
                case KADEMUUR:
                    vBeheerobject = new kademuur();
                    break;
                case BRUG:
                    vBeheerobject = new brug();
                    break;
                case SPORTTOESTEL_SPORT:
                case GYMTOESTEL:
                    vBeheerobject = new gymtoestel();
                    break;
                case TUNNEL:
                    vBeheerobject = new tunnel();
                    break;
                case STEIGER:
                    vBeheerobject = new steiger();
                    break;
                case OVERIG:
                    vBeheerobject = new overigobject();
                    break;
                case GELUIDSSCHERM:
                    vBeheerobject = new geluidsscherm();
                    break;
                case ONDERGROND:
                    vBeheerobject = new ondergrond();
                    break;
                case SPORTTOESTEL:
                    vBeheerobject = new sporttoestel();
                    break;
                case BOOM:
                    vBeheerobject = new boom();
                    break;
                case HEKWERK:
                    vBeheerobject = new hekwerk();
                    break;
                case KUNSTWERK:
                    vBeheerobject = new kunstwerk();
                    break;
                case ISM:
                case ONKRUID:
                    vBeheerobject = new onkruidobject();
                    break;
                case AFVALBAK:
                    vBeheerobject = new afvalbak();
                    break;
                case PEILBUIS:
                    vBeheerobject = new peilbuis();
                    break;
                case TOILET:
                    vBeheerobject = new urilift();
                    break;
                case VERKEERSBORD:
                    vBeheerobject = new verkeersbord();
                    break;
                case ACCESSOIRE:
                    vBeheerobject = new accessoire();
                    break;
                case CAMERA:
                    vBeheerobject = new camera();
                    break;
                case CAMERASET:
                    vBeheerobject = new cameraset();
                    break;
                case OBJECTIEF:
                    vBeheerobject = new objectief();
                    break;
            }

            if (vBeheerobject != null) {
                // Calling equals means pCode must not be null. An empty string skips ID
                // assignment. Barcode types 1 and 6 store the code as the barcode ID, types 2, 7
                // and 8 store it as the transponder ID, and any other type number leaves both
                // unset.
                if (!pCode.equals("")) {
                    if (pBarcodeType == 1)
                        vBeheerobject.setBarcodeID(pCode);
                    else if (pBarcodeType == 6)
                        vBeheerobject.setBarcodeID(pCode);
                    else if (pBarcodeType == 2)
                        vBeheerobject.setTransponderID(pCode);
                    else if (pBarcodeType == 7)
                        vBeheerobject.setTransponderID(pCode);
                    else if (pBarcodeType == 8)
                        vBeheerobject.setTransponderID(pCode);
                }
                // The id always comes from beheerobjectrepository, not from the type's own
                // repository, so every type draws new ids from the same source.
                vBeheerobject.setId(this.getNextId());
                vBeheerobject.setAantal(1);
                vBeheerobject.setObjecttype(vObjecttype);
                // getModule must return a non-null module here, or this line throws
                // NullPointerException.
                vBeheerobject.setModule(this._applicationSettings.getModule().getId());
                // selected by the ordinal of the object type
                switch (vObjecttype.ordinal()) {
                    // The cases match enum ordinals, so reordering or inserting constants in
                    // objecttypes changes which branch a type takes. Ordinal 48 gets a generated
                    // code and also copies that code into the location.
                    case 48:
                        vBeheerobject.setCode(this.getNextCode(vObjecttype));
                        vBeheerobject.setLocatie(vBeheerobject.getCode());
                        break;
                    // New objects of these ordinals get no generated code and are left without
                    // one.
                    case 25:
                    case 41:
                    case 3:
                    case 15:
                    case 8:
                    case 14:
                    case 36:
                        break;
                    // A second group of ordinals that also skips code generation, with the same
                    // effect as the group above.
                    case 21:
                    case 20:
                    case 4:
                    case 23:
                        break;
                    // Every ordinal not listed above gets a code from getNextCode, which looks up
                    // that type's repository once more.
                    default:
                        vBeheerobject.setCode(this.getNextCode(vObjecttype));
                        break;
                }
            }
        }

        return vBeheerobject;
    }

    /**
     * Creates a new beheerobjectrepository on each call and returns its next id. getBeheerObject
     * uses this for new objects of every type.
     */
    public int getNextId() {
        beheerobjectrepository beheerobjectrepository = new beheerobjectrepository(_context, _applicationSettings);
        return beheerobjectrepository.getNextId();
    }

    /**
     * Builds a code from a prefix and a number that is not yet in use in the type's repository.
     * The number starts just above the count of stored objects of that type and climbs until
     * codeExists reports false, so a free number below the count is never picked. Example: prefix
     * "B-" with 3 stored objects first tries "B-4"; if that exists it tries "B-5", and it returns
     * the first candidate that is free.
     */
    public String getNextCode(objecttypes pObjectType) {
        String vPrefix = "";
        String vSuffix = "";

        baserepository pRepository = this.getRepository(pObjectType);

        // Starts as true so the search loop runs at least once.
        boolean vFound = true;


        // selected by the ordinal of the object type
        switch (pObjectType.ordinal()) {
            // The prefix is picked by enum ordinal, and several ordinals share a prefix. An
            // unlisted ordinal keeps the empty prefix, so its code is a bare number, for example
            // "7" when six objects are stored and "7" is free.
            case 4:
            case 6:
            case 10:
                vPrefix = "B-";
                break;
            case 11:
            case 40:
                vPrefix = "T-";
                break;
            case 19:
                vPrefix = "G-";
                break;
            case 7:
            case 22:
                vPrefix = "K-";
                break;
            case 48:
            case 12:
                vPrefix = "S-";
                break;
            case 13:
                vPrefix = "L-";
                break;
            case 5:
                vPrefix = "D-";
                break;
            case 27:
            case 42:
                vPrefix = "O-";
                break;
            case 36:
                vPrefix = "V-";
                break;
            case 38:
                vPrefix = "P-";
                break;
            case 30:
                vPrefix = "A-";
                break;
        }
        int pNextId = 0;
        String vCode = "";
        if (pRepository != null) {
            // The count only sets the starting point; uniqueness comes from the codeExists loop.
            pNextId = pRepository.getCountOfType(pObjectType);


            vSuffix = "";
            while (vFound) {
                // The number is raised before the first check, so the first candidate is count +
                // 1, never the count itself.
                pNextId++;
                vSuffix = vPrefix + pNextId;
                vFound = pRepository.codeExists(vSuffix);
            }


            vCode = vSuffix;
        }
        return vCode;
    }

    /**
     * Marks the object modified and stores it through the type-specific save method of its
     * repository. pType decides the repository and the cast, not the object's own class, so an
     * object whose class does not match pType throws ClassCastException. Types with no case here,
     * such as HICMETING, still get their type and modified flag set, but no save is called.
     */
    public void saveObject(beheerobject pBaseObject, int pType) {
        baserepository pRepository;

        objecttypes vObjecttype;

        pRepository = this.getRepository(vObjecttype = objecttypes.getObjecttype(pType));

        // The type is overwritten from pType, so the stored type always matches the repository
        // chosen above.
        pBaseObject.setObjecttype(vObjecttype);


        // Set before the save call so the flag is part of what gets written.
        pBaseObject.setModified(1);

        switch (vObjecttype) {
            case OBJECTIEF:
                objectiefrepository vObjectiefRepository = (objectiefrepository) pRepository;
                vObjectiefRepository.saveobjectief((objectief) pBaseObject);
                break;
            case CAMERA:
                camerarepository camerarepository = (nl.norsalix.abs_app_core.repository.camera.camerarepository) pRepository;
                camerarepository.savecamera((camera) pBaseObject);
                break;
            case CAMERASET:
                camerasetrepository camerasetrepository = (nl.norsalix.abs_app_core.repository.cameraset.camerasetrepository) pRepository;
                camerasetrepository.savecameraset((cameraset) pBaseObject);
                break;
            case STRAATMEUBILAIR:
                straatmeubilairrepository vStraatmeubilairRepo = (straatmeubilairrepository) pRepository;
                vStraatmeubilairRepo.savestraatmeubilair((straatmeubilair) pBaseObject);
                break;
            case SPEELPLEK:
                speelplekrepository speelplekrepository = (nl.norsalix.abs_app_core.repository.spelen.speelplekrepository) pRepository;
                speelplekrepository.savespeelplek((speelplek) pBaseObject);
                break;
            case SPORTVELD:
                sportveldrepository sportveldrepository = (nl.norsalix.abs_app_core.repository.sportveld.sportveldrepository) pRepository;
                sportveldrepository.savesportveld((sportveld) pBaseObject);
                break;
            case ZWEMBAD:
                zwembadrepository zwembadrepository = (nl.norsalix.abs_app_core.repository.zwembad.zwembadrepository) pRepository;
                zwembadrepository.savezwembad((zwembad) pBaseObject);
                break;
            case SPORTTOESTEL_SPELEN:
            case SPEELTOESTEL:
                speeltoestelrepository speeltoestelrepository = (nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository) pRepository;
                speeltoestelrepository.savespeeltoestel((speeltoestel) pBaseObject);
                break;
            case DUIKERS:
                duikerrepository duikerrepository = (nl.norsalix.abs_app_core.repository.water.duikerrepository) pRepository;
                duikerrepository.saveduiker((duiker) pBaseObject);
                break;
            case BESCHOEIING:
                beschoeiingrepository beschoeiingRepo = (nl.norsalix.abs_app_core.repository.water.beschoeiingrepository) pRepository;
                beschoeiingRepo.savebeschoeiing((beschoeiing) pBaseObject);
                break;
            case KADEMUUR:
                kademuurrepository kademuurRepo = (nl.norsalix.abs_app_core.repository.water.kademuurrepository) pRepository;
                kademuurRepo.savekademuur((kademuur) pBaseObject);
                break;
            case BRUG:
                brugrepository brugrepository = (nl.norsalix.abs_app_core.repository.brug.brugrepository) pRepository;
                brugrepository.savebrug((brug) pBaseObject);
                break;
            case SPORTTOESTEL_SPORT:
            case GYMTOESTEL:
                gymtoestelrepository gymtoestelRepo = (nl.norsalix.abs_app_core.repository.sport.gymtoestelrepository) pRepository;
                gymtoestelRepo.savegymtoestel((gymtoestel) pBaseObject);
                break;
            case TUNNEL:
                tunnelrepository tunnelrepository = (nl.norsalix.abs_app_core.repository.tunnel.tunnelrepository) pRepository;
                tunnelrepository.savetunnel((tunnel) pBaseObject);
                break;
            case STEIGER:
                steigerrepository steigerrepository = (nl.norsalix.abs_app_core.repository.steiger.steigerrepository) pRepository;
                steigerrepository.savesteiger((steiger) pBaseObject);
                break;
            case OVERIG:
                overigerepository overigobjectrepository = (nl.norsalix.abs_app_core.repository.overigerepository) pRepository;
                overigobjectrepository.saveoverigobject((overigobject) pBaseObject);
                break;
            case GELUIDSSCHERM:
                geluidsschermrepository geluidsschermrepository = (nl.norsalix.abs_app_core.repository.geluidsscherm.geluidsschermrepository) pRepository;
                geluidsschermrepository.savegeluidsscherm((geluidsscherm) pBaseObject);
                break;
            case ONDERGROND: {
                ondergrondrepository ondergrondrepository = (nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository) pRepository;
                ondergrondrepository.saveondergrond((ondergrond) pBaseObject);
                break;
            }
            case SPORTTOESTEL:
                sporttoestelrepository sporttoestelrepository = (nl.norsalix.abs_app_core.repository.sporttoestel.sporttoestelrepository) pRepository;
                sporttoestelrepository.savesporttoestel((sporttoestel) pBaseObject);
                break;
            case BOOM:
                boomrepository boomrepository = (nl.norsalix.abs_app_core.repository.boom.boomrepository) pRepository;
                boomrepository.saveboom((boom) pBaseObject);
                break;
            case HEKWERK:
                hekwerkrepository hekwerkrepository = (nl.norsalix.abs_app_core.repository.hekwerk.hekwerkrepository) pRepository;
                hekwerkrepository.savehekwerk((hekwerk) pBaseObject);
                break;
            case KUNSTWERK:
                kunstwerkrepository kunstwerkrepository = (nl.norsalix.abs_app_core.repository.kunstwerk.kunstwerkrepository) pRepository;
                kunstwerkrepository.savekunstwerk((kunstwerk) pBaseObject);
                break;
            case ISM:
            case ONKRUID:
                onkruidrepository onkruidrepository = (nl.norsalix.abs_app_core.repository.onkruid.onkruidrepository) pRepository;
                onkruidrepository.saveonkruid((onkruidobject) pBaseObject);
                break;
            case AFVALBAK:
                afvalbakrepository afvalbakrepository = (nl.norsalix.abs_app_core.repository.afvalbak.afvalbakrepository) pRepository;
                afvalbakrepository.saveafvalbak((afvalbak) pBaseObject);
                break;
            case PEILBUIS:
                peilbuisrepository peilbuisrepository = (nl.norsalix.abs_app_core.repository.peilbuis.peilbuisrepository) pRepository;
                peilbuisrepository.savepeilbuis((peilbuis) pBaseObject);
                break;
            case TOILET:
                uriliftrepository uriliftrepository = (nl.norsalix.abs_app_core.repository.urilift.uriliftrepository) pRepository;
                uriliftrepository.saveurilift((urilift) pBaseObject);
                break;
            case VERKEERSBORD:
                verkeersbordrepository verkeersbordrepository = (nl.norsalix.abs_app_core.repository.verkeersbord.verkeersbordrepository) pRepository;
                verkeersbordrepository.saveverkeersbord((verkeersbord) pBaseObject);
                break;
            case ACCESSOIRE:
                accessoirerepository accessoirerepository = (nl.norsalix.abs_app_core.repository.accessoire.accessoirerepository) pRepository;
                accessoirerepository.saveaccessoire((accessoire) pBaseObject);
                break;
        }


        // The user link is written only when the settings already hold at least one user base
        // object, so getGebruikerBaseobjecten must not return null. After the link is saved, the
        // user base objects and user actions held in the settings are both reset.
        if (this._applicationSettings.getGebruikerBaseobjecten().size() > 0) {
            gebruikerbaseobjectRepository vGebruikerbaobjectRepo = new gebruikerbaseobjectRepository(this._context, this._applicationSettings);
            gebruiker_baseobject vGebruikerbaobject = new gebruiker_baseobject();
            // The link stores the object's id, so that id must already be set; getBeheerObject
            // sets it for new objects.
            vGebruikerbaobject.setBaseObjectId((pBaseObject).getId());
            vGebruikerbaobject.setGebruikerId(this._applicationSettings.getGebruiker().getId());
            // The link takes its own id from the user base object repository, which is separate
            // from the object ids handed out by getNextId.
            vGebruikerbaobject.setId(vGebruikerbaobjectRepo.getNextId());
            vGebruikerbaobjectRepo.savegebruikerbaseobject(vGebruikerbaobject);
            this._applicationSettings.resetGebruikerbaseobjecten();
            this._applicationSettings.resetGebruikeracties();
        }


    }


    /**
     * Hands the database check to a generic baserepository, which needs no object type.
     */
    public void ControleerDatabase() {
        baserepository vRepo = new baserepository(_context, _applicationSettings);
        vRepo.ControleerDatabase();
    }
}
