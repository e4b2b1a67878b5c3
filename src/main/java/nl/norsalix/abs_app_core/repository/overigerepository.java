/*
 * Keeps the local "beheerobjecten" rows of the OVERIG type in step with the web service and reads
 * them back for lists, map views and sync. syncAlloverigeObjecten first pushes every locally
 * modified object through _servicedal, moves references, photos and the row itself to the id the
 * server hands back, and then pulls the server's full list into the local table. The read methods
 * share one pattern: run UpdateFotosAndConstateringen, walk a cursor, keep only OVERIG rows of the
 * current klant and module, and close both cursor and _localdal. Writes go through
 * saveoverigobject, which picks insert or update by looking the id up with get.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.overigeobjectfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class overigerepository extends baserepository {

    public overigerepository(Context context, applicationsettings appSettings) {
        super(context, appSettings);

    }


    /**
     * Incremented once per modified object pushed and never reset here, so it holds the running
     * total over every sync call made on this instance.
     */
    public int _aantalObjecten = 0;
    /**
     * Returns false as soon as any step throws, after logging it; objects already handled before
     * the failure keep their local changes, and the pull phase and sync date update are skipped.
     */
    public boolean syncAlloverigeObjecten(Handler handler) {

        Date syncdate = new Date();
        // With no service layer nothing is sent or fetched, yet the method still reports success.
        if (_servicedal != null) {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String name = IdentifierUtil.getString(_context, "overigeobjecten");
                updateVersturen(handler, name);
                fotorepository fotoRepo = new fotorepository(_context, _applicationSettings);
                // AllModified filters on klant only, not on module, so modified objects of every
                // module of this klant are pushed.
                List<baseobject> ObjectenOpTePaspen = AllModified();

                for (baseobject overigObject : ObjectenOpTePaspen) {

                    _aantalObjecten += 1;
                    //update overige objecten modified properties on server

                    int oldId = overigObject.getId();
                    int newId = 0;

                    try {
                        _servicedal.updateOverigObject((overigobject) overigObject, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        // The server call is expected to put the server id into the object;
                        // reading it back here is what lets a locally created object switch to its
                        // server id, e.g. oldId 12 becoming 340.
                        newId = overigObject.getId();
                        // The row is first stored under the old id with modified 0 and no changed
                        // properties, so that if a later step fails the object is not pushed again
                        // with the same pending changes.
                        overigObject.setId(oldId);
                        overigObject.setModified(0);
                        overigObject.setChangedproperties("");
                        saveoverigobject((overigobject) overigObject);
                        // The server id is restored so the reference updates below move from oldId
                        // to the new id.
                        overigObject.setId(newId);
                    } catch (Exception ex) {
                        new nl.norsalix.abs_app_core.helpers.logger(_context).log(ex);
                        return false;
                    }


                    try {
                        // Inspection logs, constateringen and inspections still point at oldId and
                        // are re-pointed before the old row can disappear.
                        new inspectielogrepository(_context, _applicationSettings).updateBeheerobject(oldId, overigObject.getId());
                    } catch (Exception ex) {
                        new nl.norsalix.abs_app_core.helpers.logger(_context).log(ex);
                        return false;
                    }
                    try {
                        new constateringrepository(_context, _applicationSettings).updateBeheerobject(oldId, overigObject.getId());
                    } catch (Exception ex) {
                        new nl.norsalix.abs_app_core.helpers.logger(_context).log(ex);
                        return false;
                    }
                    try {
                        new inspectierepository(_context, _applicationSettings).updateBeheerobject(oldId, overigObject.getId());

                    } catch (Exception ex) {
                        new nl.norsalix.abs_app_core.helpers.logger(_context).log(ex);
                        return false;
                    }
                    // Only when the server assigned a different id are photos moved and the row
                    // relocated; otherwise the save above already holds the final state.
                    if (oldId != overigObject.getId().intValue()) {
                        //verwijder object met het oude id
                        try {
                            fotoRepo.updateObject(oldId, overigObject.getId());
                        } catch (Exception ex) {
                            new nl.norsalix.abs_app_core.helpers.logger(_context).log(ex);
                            return false;
                        }
                        try {
                            // Writes the row under the new id (340 in the example), then briefly
                            // sets oldId so delete removes row 12, then restores 340.
                            saveoverigobject((overigobject) overigObject);
                            overigObject.setId(oldId);
                            delete(overigObject);
                            overigObject.setId(newId);
                        } catch (Exception ex) {
                            new nl.norsalix.abs_app_core.helpers.logger(_context).log(ex);
                            return false;
                        }
                    }
                    // A row flagged as deleted is removed locally after the server has received
                    // it.
                    if (overigObject.getDeleted() == 1) {
                        delete(overigObject);
                    }

                    // indexOf finds the first equal element, so the percentage is the position of
                    // this object in the modified list out of its size.
                    updatePercentageVersturen(handler, name,ObjectenOpTePaspen.indexOf(overigObject)+1, ObjectenOpTePaspen.size());

                }
                updateBezigMetOphalen(handler, name);
                //get overigeobjecten from webservice
                List<baseobject>  overigeObjecten = _servicedal.getOverigeObjecten(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, name, overigeObjecten.size());
                //update or add objecttypes to phone
                for (baseobject overig :  overigeObjecten) {
                    //set modified = false en store in local db

                    overig.setModified(0);
                    // modified is cleared so freshly fetched objects are not pushed back on the
                    // next sync.
                    saveoverigobject((overigobject) overig);
                    //if new object has LaatsteFoto, query for foto resource and add to localdb
                    if (overig.getLaatsteFoto() != null && !overig.getLaatsteFoto().equals("")) {
                        List<foto> fotos = fotoRepo.getFotosForBeheerobject(overig.getId(), fototypes.OBJECT, 0);
                        boolean found = false;
                        for (int i = 0; i < fotos.size(); i++) {
                            if (fotos.get(i).getBestandsnaam().equals(overig.getLaatsteFoto())) {
                                found = true;
                            }
                        }
                        if (!found) {
                            foto foto = new foto();
                            foto.setFotoType(0);
                            foto.setBestandsnaam(overig.getLaatsteFoto());
                            // The photo gets the next free local photo id and fotoType 0 with
                            // objectType OBJECT, linking it to this object's id.
                            foto.setId(fotoRepo.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(overig.getId());
                            fotoRepo.saveFoto(foto);
                        }
                    }
                    updatePercentage(handler, name,overigeObjecten.indexOf(overig)+1, overigeObjecten.size());
                }
                updateItemsGesynchroniseerd(handler, name);
                // The timestamp taken at the start of the run is stored, so changes made on the
                // server during the sync fall after it.
                _applicationSettings.updateLastSyncDateValue(objecttypes.OVERIG, syncdate);
            } catch (Exception ex) {
                new nl.norsalix.abs_app_core.helpers.logger(_context).log(ex);
                return false;
            }

        }

        return true;
    }

    /**
     * Returns null when no row has this id; the cursor and the data layer are closed after each
     * lookup.
     */
    public baseobject get(int id) {

        Cursor cursor = _localdal
                .get("beheerobjecten", getFields(), "id", id);
        overigobject a = null;
        if (cursor.moveToFirst()) {
            a = overigeobjectfactory.createoverigobject(cursor);
        }
        cursor.close();
        _localdal.close();
        return a;
    }

    public void add(baseobject a){
        _localdal.insert("beheerobjecten", getContentValues(a));
        _localdal.close();
    }

    public void update(baseobject a) {
        _localdal.update("beheerobjecten", getContentValues(a), "id", a.getId());
        _localdal.close();
    }

    public void delete(baseobject o) {
        _localdal.delete("beheerobjecten", "id", o.getId().intValue());
        _localdal.close();
    }

    /**
     * Returns OVERIG rows of the current klant and module from the whole table; rows of other
     * types are skipped by the type check before any object is built.
     */
    public List<baseobject> All() {

        UpdateFotosAndConstateringen(objecttypes.OVERIG);
        List<baseobject> overigobjecten = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("beheerobjecten");
        overigobject a = null;
        if (cursor.moveToFirst()) {
            do {
                // The type column is read as text and parsed, so a non-numeric value throws
                // NumberFormatException and aborts the listing.
                if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.OVERIG.getId()) {
                    a = overigeobjectfactory.createoverigobject(cursor);
                    //filter on klant and module
                    if (a.getKlantId() == _applicationSettings.getKlantId()) {
                        if (a.getModule() == _applicationSettings.getModule().getId()) {
                            overigobjecten.add(a);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return overigobjecten;
    }

    /**
     * Same filtering as All, limited to rows whose parentid equals parentId; parentId must be
     * non-null since toString is called on it.
     */
    public List<baseobject> AllOnderdelen (Integer parentId) {

        UpdateFotosAndConstateringen(objecttypes.OVERIG);
        List<baseobject> overigobjecten = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("beheerobjecten", "parentid", parentId.toString());
        overigobject a = null;
        if (cursor.moveToFirst()) {
            do {
                if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.OVERIG.getId()) {
                    a = overigeobjectfactory.createoverigobject(cursor);
                    //filter on klant and module
                    if (a.getKlantId() == _applicationSettings.getKlantId()) {
                        if (a.getModule() == _applicationSettings.getModule().getId()) {
                            overigobjecten.add(a);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return overigobjecten;
    }


    /**
     * Same filtering as All, limited to rows of one speelplek; speelplekID must be non-null.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekID) {

        //first update fields of this plek
        UpdateFotosAndConstateringen(speelplekID, objecttypes.OVERIG);
        List<baseobject> overigobjecten = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id", speelplekID.toString());
        overigobject a = null;
        if (cursor.moveToFirst()) {
            do {
                if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.OVERIG.getId()) {
                    a = overigeobjectfactory.createoverigobject(cursor);
                    if (a.getKlantId() == _applicationSettings.getKlantId()) {
                        if (a.getModule() == _applicationSettings.getModule().getId()) {
                            overigobjecten.add(a);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return overigobjecten;
    }

    //Update field to indicate constateringen on overigeofbjecten en foto
    protected void UpdateFotosAndConstateringen(Integer SpeelplekID) {
        // Recomputes derived columns for the OVERIG rows of one speelplek; klantId only feeds the
        // inspection-log queries.
        int klantId = _applicationSettings.getKlantId();
        // heeftconstateringen becomes 1 when at least one constatering of type 0, 5, 8 or 9 points
        // at the row, and the next query sets 0 where none does.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type=" + objecttypes.OVERIG.getId() + "  AND exists (select id from constateringen where constateringtype  IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + SpeelplekID.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type=" + objecttypes.OVERIG.getId() + "  AND  not exists (select id from constateringen where constateringtype  IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + SpeelplekID);
        // foto takes the file name of the lowest-id photo with type 0 and objecttype 2 for the
        // row, or NULL when it has none.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type=" + objecttypes.OVERIG.getId() + "  AND  speelplek_id=" + SpeelplekID);
        // heeftonderdelen is 1 when the moederboek table has any entry whose moederboek_id equals
        // the row's parentid.
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type=" + objecttypes.OVERIG.getId() + " and speelplek_id=" + SpeelplekID);
        // The two inspection-log queries run in this order, so a row with one date at or after the
        // klant's latest inspectielogdate and the other before it ends with 0; rows where neither
        // comparison is true, such as both dates NULL, keep their old value.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ") or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ")) and type=" + objecttypes.OVERIG.getId() + " and speelplek_id=" + SpeelplekID);
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ") or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ")) and type=" + objecttypes.OVERIG.getId() + " and speelplek_id=" + SpeelplekID);
        // heeftbestellingen uses constateringtypes 6, 7 and 8, so a type 8 constatering sets both
        // this flag and heeftconstateringen.
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.OVERIG.getId() + " and speelplek_id=" + SpeelplekID);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.OVERIG.getId() + " and speelplek_id=" + SpeelplekID);

    }

    /**
     * Collects rows with modified = 1 for the current klant, used as the push list during sync.
     */
    public List<baseobject> AllModified() {

        UpdateFotosAndConstateringen(objecttypes.OVERIG);
        List<baseobject> speelplekken = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
        overigobject a = null;
        if (cursor.moveToFirst()) {
            do {
                if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.OVERIG.getId()) {
                    a = overigeobjectfactory.createoverigobject(cursor);
                    //filter on klant
                    if (a.getKlantId() == _applicationSettings.getKlantId()) {
                        speelplekken.add(a);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return speelplekken;
    }

    /**
     * Upsert keyed on id: an existing row is overwritten with every column getContentValues
     * supplies, otherwise a new row is inserted.
     */
    public void saveoverigobject(overigobject a) {

        if (get(a.getId()) != null) {
            update(a);
        } else {
            add(a);
        }

    }

    /**
     * Delegates to the data layer to derive the next id from the id column of beheerobjecten.
     */
    public int getNextId() {
        int nextId = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return nextId;
    }

    /**
     * Moves objects to another speelplek; since AllFromSpeelplek filters on klant and module,
     * objects of other klanten or modules on the old speelplek are left where they are.
     */
    public void updateSpeelplek(int oldSpeelplekId, int newSpeelplekId) {
        if (oldSpeelplekId != newSpeelplekId) {
            for (baseobject o : AllFromSpeelplek(oldSpeelplekId)) {
                overigobject osp = (overigobject) o;
                osp.setSpeelplek_id(newSpeelplekId);
                saveoverigobject(osp);
            }
        }
    }

    /**
     * Column list used by get; AllInExtent and the listings read the same names from their cursors
     * through the factory.
     */
    protected String[] getFields() {

        String[] fields = {"locatiecode",
                "id", "code", "name", "lat", "long", "speelplek_id", "modified", "deleted", "actief", "toestelgroep",
                "module", "type", "plaats", "huisnr", "wijk", "locatie", "straat", "laatsteinspectiedatum", "aanduiding", "laatsteinspectietype",
                "laatsteonderhouddatum", "gemeente", "aantal", "memo", "heeftconstateringen",
                "foto", "heeftinspectielog", "parentid", "heeftonderdelen",
                "verwachtjaar", "klantid", "changedproperties","subobjectgroep",
                "financieeleigenaar", "heeftbestellingen", "heefthicmeting",
                "ondergrondid", "barcodeid", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy",
                "heeftaannemergereed"

        };
        return fields;
    }

    /**
     * locatiecode, heeftconstateringen, foto, heeftinspectielog, heeftbestellingen and
     * heeftaannemergereed are read back but never written here; most of them are filled by the
     * update queries.
     */
    protected ContentValues getContentValues(baseobject a) {

        overigobject osp = (overigobject) a;
        ContentValues values = new ContentValues();
        values.put("id", osp.getId());
        values.put("name", osp.getNaam());
        values.put("code", osp.getCode());
        values.put("speelplek_id", osp.getSpeelplek_id());
        values.put("modified", osp.getModified());
        values.put("deleted", osp.getDeleted());
        values.put("actief", osp.getActief());
        values.put("lat", osp.getLat());
        values.put("long", osp.getLong());
        values.put("toestelgroep", osp.getObjectgroep());
        // module and klantid come from the application settings, not from the object, so saving
        // stamps a row with the current module and klant.
        values.put("module", _applicationSettings.getModule().getId());
        values.put("type", osp.getObjecttype().getId());
        values.put("plaats", osp.getPlaats());
        values.put("wijk", osp.getWijk());
        values.put("locatie", osp.getLocatie());
        values.put("straat", osp.getStraat());
        values.put("huisnr", osp.getHuisnr());
        values.put("aanduiding", osp.getAanduiding());
        values.put("memo", osp.getMemo());
        values.put("laatsteinspectietype", osp.getLaatsteInspectieType());
        values.put("gemeente", osp.getGemeente());
        values.put("aantal", osp.getAantal());
        values.put("memo", osp.getMemo());
        values.put("parentid", a.getParentId());
        values.put("heeftonderdelen", a.getHeeftOnderdelen());
        values.put("verwachtjaar", osp.getVerwachtjaar());
        // Dates are stored as "yyyy-MM-dd HH:mm:ss" text, which is what lets the inspection-log
        // queries compare them with >= and <.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // A null date is left out of the values, so it is not written.
        if (osp.getLaatsteInspectieDatum() != null)
            values.put("laatsteinspectiedatum", dateTimeFormat.format(osp.getLaatsteInspectieDatum())  );

        if (osp.getLaatsteOnderhoudDatum() != null)
            values.put("laatsteonderhouddatum", dateTimeFormat.format(osp.getLaatsteOnderhoudDatum()));

        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", a.getChangedproperties());
        values.put("subobjectgroep", osp.getSubobjectgroep());
        values.put("financieeleigenaar", osp.getFinancieelEigenaar());
        values.put("heefthicmeting", osp.getHeeftHicmeting());
        values.put("ondergrondid", osp.getOndergrondId());
        values.put("barcodeid", osp.getBarcodeID());
        // getNauwkeurigingMeten must not return null, because the cast to boolean unboxes it.
        values.put("nauwkeurigingemeten", (boolean)a.getNauwkeurigingMeten());
        if(a.getNauwkeurigingMetenDatum() != null)
            values.put("nauwkeurigingemeten_datum", dateTimeFormat.format(a.getNauwkeurigingMetenDatum()));
        values.put("gpsaccuracy", a.getAccuracy());

        return values;

    }

    /**
     * Map query: the data layer narrows by the lat and long bounds, klant, type, the speelplekken
     * of the user's locations and the map's plaats and wijk names; excludedIDs must be non-null.
     */
    public List<baseobject> AllInExtent(double minX, double minY, double maxX, double maxY, ArrayList<Integer> excludedIDs) {
        UpdateFotosAndConstateringen(objecttypes.OVERIG);
        List<baseobject> overigobjecten = new ArrayList<>();
        // Only the keys of the user's locations map are used, as the allowed speelplek ids.
        HashMap<Integer,Integer> speelpleklocationos = _applicationSettings.getGebruikerLocaties();
        Cursor cursor;
        cursor = _localdal.allInExtent("beheerobjecten",
                "lat", "long", minX, minY, maxX, maxY,
                "klantid", _applicationSettings.getKlantId(),
                "type", objecttypes.OVERIG,
                "speelplek_id", speelpleklocationos.keySet(),
                "plaats",
                "wijk",
                _applicationSettings.getInstelling().get_kaart_plaatsNaam(),
                _applicationSettings.getInstelling().get_kaart_wijkNaam());



        overigobject a;
        if (cursor.moveToFirst()) {
            do {
                // Rows whose id is already in excludedIDs are skipped before any object is built,
                // and the type, klant and module are checked again on the client side.
                if (!excludedIDs.contains(basefactory.getCursorIntProperty(cursor, "id")))
                    if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.OVERIG.getId()) {
                        a = overigeobjectfactory.createoverigobjectForMap(cursor);
                        if (a.getKlantId() == _applicationSettings.getKlantId()) {
                            if (a.getModule() == _applicationSettings.getModule().getId()) {
                                overigobjecten.add(a);
                            }
                        }
                    }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return overigobjecten;
    }
}
