/*
 * Keeps camera-set records, stored as rows of the shared "beheerobjecten" table whose type equals
 * CAMERASET, in a local database and syncs them with a remote service. syncAllcameraset first
 * pushes every locally modified record. When the server assigns a new id, it moves the local row
 * and the related inspection, measurement, finding and photo rows to that id. It then pulls all
 * server records and adds missing photo rows. The read methods filter rows in Java by type and by
 * the current customer id, and each database call closes _localdal when it is done.
 */
package nl.norsalix.abs_app_core.repository.cameraset;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.factory.cameraset.camerasetfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;

public class camerasetrepository extends baserepository{

    /**
     * Running count of modified camera sets pushed by syncAllcameraset, raised once per pushed
     * record; this class only increments it, so the count adds up across sync runs.
     */
    public int _aantalcameraset = 0;

    public camerasetrepository(Context context, applicationsettings cs)
    {
        super(context, cs);
    }

    /**
     * Returns false at the first exception, after logging it, and true otherwise; when _servicedal
     * is null nothing is synced and true is returned. Pushing happens before pulling, so local
     * edits reach the server before server data overwrites local rows.
     */
    public boolean syncAllcameraset(Handler handler) {
        // Taken before any network work and stored only at the end, so the recorded sync date is
        // when this run started.
        Date nieuweSyncDate = new Date();
        if (_servicedal != null) {
            try {
                gebruiker user = _applicationSettings.getGebruiker();
                String key = IdentifierUtil.getString(_context, "cameraset");

                updateVersturen(handler, key);

                fotorepository fr = new fotorepository(_context, _applicationSettings);
                // AllModified also refreshes the derived flag columns before reading, so the
                // pushed objects carry current flags.
                List<baseobject> modified = this.AllModified();
                for (baseobject obj : modified) {
                    _aantalcameraset++;
                    // currentId keeps the local id, because the service call may replace obj's id
                    // with a server id.
                    int currentId = obj.getId();
                    try {
                        _servicedal.updateCameraset((cameraset) obj, user.getCode(), user.getWachtwoord(), this._applicationSettings);
                        // The server may assign a new id; store the synced state under the local id first
                        int waarde = obj.getId();
                        // Example: local id 17, server id 250. Row 17 is saved with modified 0 and
                        // no changed properties, then obj is set back to 250 for the steps below.
                        obj.setId(currentId);
                        obj.setModified(0);
                        obj.setChangedproperties("");
                        savecameraset((cameraset) obj);
                        obj.setId(waarde);
                    } catch (Exception e) {
                        logger log = new logger(this._context);
                        log.log(e);
                        return false;
                    }
                    try {
                        // The repository calls below run even when the id did not change; each one
                        // rewrites references from currentId to obj's current id.
                        hicmetingrepository hr = new hicmetingrepository(_context, _applicationSettings);
                        hr.updateBeheerobject(currentId, obj.getId());
                    } catch (Exception ex) {
                        logger log = new logger(this._context);
                        log.log(ex);
                        return false;
                    }
                    try {
                        inspectielogrepository ir = new inspectielogrepository(_context, _applicationSettings);
                        ir.updateBeheerobject(currentId, obj.getId());
                    } catch (Exception ex) {
                        logger log = new logger(this._context);
                        log.log(ex);
                        return false;
                    }
                    try {
                        constateringrepository cr = new constateringrepository(_context, _applicationSettings);
                        cr.updateBeheerobject(currentId, obj.getId());
                    } catch (Exception ex) {
                        logger log = new logger(this._context);
                        log.log(ex);
                        return false;
                    }
                    try {
                        inspectierepository ir = new inspectierepository(_context, _applicationSettings);
                        ir.updateBeheerobject(currentId, obj.getId());
                    } catch (Exception ex) {
                        logger log = new logger(this._context);
                        log.log(ex);
                        return false;
                    }
                    // Only on a new id: photo rows are repointed, the record is written under the
                    // new id, and the old row is removed. With 17 to 250, row 250 is added and row
                    // 17 is deleted.
                    if (currentId != obj.getId()) {
                        try {
                            fr.updateObject(currentId, obj.getId());
                        } catch (Exception ex) {
                            logger log = new logger(this._context);
                            log.log(ex);
                            return false;
                        }
                        try {
                            // savecameraset inserts here unless a row with the new id already
                            // exists, in which case it updates that row.
                            savecameraset((cameraset) obj);
                            int nieuwId = obj.getId();
                            // delete uses obj's id, so the id is set back to the old one just for
                            // the delete and then restored.
                            obj.setId(currentId);
                            delete(obj);
                            obj.setId(nieuwId);
                        } catch (Exception ex) {
                            logger log = new logger(this._context);
                            log.log(ex);
                            return false;
                        }
                    }
                    // A record flagged as deleted is removed locally only after the server call
                    // succeeded, using its id after any remapping.
                    if (obj.getDeleted() == 1) {
                        delete(obj);
                    }
                    // Progress is 1-based, so the third of ten objects reports 3 of 10.
                    updatePercentageVersturen(handler, key, modified.indexOf(obj) + 1, modified.size());
                }
                updateBezigMetOphalen(handler, key);
                List<baseobject> servercameraset = _servicedal.getcameraset(user.getCode(), user.getWachtwoord(), this._applicationSettings);
                updateItemsOpgehaald(handler, key, servercameraset.size());
                for (baseobject obj : servercameraset) {
                    // Pulled records are stored as unmodified so the next sync does not push them
                    // back.
                    obj.setModified(0);
                    savecameraset((cameraset) obj);
                    // A null or empty last-photo name skips this step; otherwise a photo row is
                    // added only when no OBJECT photo of this object has that file name.
                    if (obj.getLaatsteFoto() != null && !obj.getLaatsteFoto().equals("")) {
                        List<foto> fotos = fr.getFotosForBeheerobject(obj.getId(), fototypes.OBJECT, 0);
                        boolean fotoGevonden = false;
                        // The scan does not stop at a match; the flag only ever changes from false
                        // to true, so the result is the same.
                        for (int i2 = 0; i2 < fotos.size(); i2++) {
                            if (fotos.get(i2).getBestandsnaam().equals(obj.getLaatsteFoto())) {
                                fotoGevonden = true;
                            }
                        }
                        if (fotoGevonden == false) {
                            foto f = new foto();
                            f.setFotoType(0);
                            f.setBestandsnaam(obj.getLaatsteFoto());
                            // The new photo gets the next free local photo id and is linked to the
                            // object through its object type and object id.
                            f.setId(fr.getNextId());
                            f.setActief(1);
                            f.setObjectType(fototypes.OBJECT.getId());
                            f.setObjectId(obj.getId());
                            fr.saveFoto(f);
                        }
                    }
                    updatePercentage(handler, key, servercameraset.indexOf(obj) + 1, servercameraset.size());
                }
                updateItemsGesynchroniseerd(handler, key);
                // Reached only when every step above succeeded, because each failure returns
                // before this point.
                _applicationSettings.updateLastSyncDateValue(objecttypes.CAMERASET, nieuweSyncDate);
            } catch (Exception e) {
                logger log = new logger(this._context);
                log.log(e);
                return false;
            }
        }
        return true;
    }

    @Override
    public baseobject get(int id) {
        // Looks up the row by id without checking its type. It returns null when no row exists or
        // the factory returns null. A moederboek id of 0 or less gets an empty moederboek rather
        // than a lookup.
        Cursor c = _localdal.get("beheerobjecten", getFields(), "id", id);
        cameraset obj = null;
        if (c.moveToFirst()) {
            obj = camerasetfactory.createcameraset(c);
            if(obj != null){

                cameraset cs = (cameraset)obj;
                if(obj.getMoederboekId() > 0){
                    moederboekrepository moederboekrepo = new moederboekrepository(_context, _applicationSettings);
                    obj.setMoederboek((moederboek) moederboekrepo.get(obj.getMoederboekId()));
                }
                else{
                    obj.setMoederboek(new moederboek());
                }

            }
        }
        // The nested moederboek lookup runs before these closes, while the cursor is still open.
        c.close();
        _localdal.close();
        return obj;
    }

    @Override
    public void add(baseobject obj) {
        ContentValues values = getContentValues(obj);
        // Inserts the full set of values from getContentValues; it is called by savecameraset when
        // no row with this id exists.
        _localdal.insert("beheerobjecten", values);
        _localdal.close();
    }

    @Override
    public void update(baseobject obj) {
        ContentValues values = getContentValues(obj);
        // Updates the row whose id matches the object's id.
        _localdal.update("beheerobjecten", values, "id", obj.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject obj) {
        // The cast means a non-cameraset object throws ClassCastException before anything is
        // deleted.
        cameraset cs = (cameraset)obj;
        _localdal.delete("beheerobjecten", "id", cs.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        // Refreshes the derived flags for all camera sets, then reads the whole table and keeps
        // only camera-set rows of the current customer.
        super.UpdateFotosAndConstateringen(objecttypes.CAMERASET);
        List<baseobject> objList = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten");
        baseobject obj = null;
        if (c.moveToFirst()) {
            do {
                // The type column is read as a string and parsed; a null or non-numeric value
                // throws NumberFormatException and ends the scan.
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERASET.getId()) {
                    obj = (baseobject)camerasetfactory.createcameraset(c);
                    cameraset cs = (cameraset)obj;
                    if (cs.getKlantId() == this._applicationSettings.getKlantId()) {
                        objList.add(obj);
                    }
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return objList;
    }

    /**
     * Recomputes the derived columns of the camera sets on one speelplek: findings, photo, parts,
     * inspection log, orders and location code. The id values are concatenated into the SQL text.
     */
    protected void UpdateFotosAndConstateringen(Integer speelplek_id)
    {
        // Customer id used to pick the latest inspection log date from instellingen.
        int klantid = _applicationSettings.getKlantId();
        // Update constateringen
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type=" + objecttypes.CAMERASET.getId() +
                "  AND exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplek_id.toString());
        // Together with the statement before it, this leaves every camera set of the speelplek at
        // 0 or 1: 1 when a finding of type 0, 5, 8 or 9 exists.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type=" + objecttypes.CAMERASET.getId() +
                "  AND  not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplek_id);

        // Update fotos
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type=" + objecttypes.CAMERASET.getId() +
                "  AND  speelplek_id=" + speelplek_id);

        // hebbend onderdelen
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where "
                + " type=" + objecttypes.CAMERASET.getId() + " and speelplek_id=" + speelplek_id);

        // insepctielog
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")"
                + " or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + "))"
                + " and type=" + objecttypes.CAMERASET.getId() + " and speelplek_id=" + speelplek_id);
        // Runs after the statement that sets 1, so it wins. A row with an inspection date after
        // the latest log date but a maintenance date before it ends at 0. Rows whose dates compare
        // as NULL are left unchanged.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")"
                + " or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + "))"
                + " and type=" + objecttypes.CAMERASET.getId() + " and speelplek_id=" + speelplek_id);
        // update bestellingen
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id)"
                + " and type=" + objecttypes.CAMERASET.getId() + " and speelplek_id=" + speelplek_id);

        // Orders use finding types 6, 7 and 8, so type 8 also sets heeftconstateringen above.
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id)"
                + " and type=" + objecttypes.CAMERASET.getId() + " and speelplek_id=" + speelplek_id);

        // Update locatiecode
        _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where type=" + objecttypes.CAMERASET.getId()+" AND speelplek_id="+ speelplek_id);
    }

    /**
     * Returns this customer's camera sets whose parentid equals the given id, after refreshing the
     * flags for all camera sets.
     */
    public List<baseobject> AllOnderdelen(Integer parentid) {
        super.UpdateFotosAndConstateringen(objecttypes.CAMERASET);
        List<baseobject> objList = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", getFields(), "parentid", parentid.toString());
        baseobject obj = null;
        if (c.moveToFirst()) {
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERASET.getId()) {
                    obj = (baseobject)camerasetfactory.createcameraset(c);
                    cameraset cs = (cameraset)obj;
                    if (cs.getKlantId() == this._applicationSettings.getKlantId()) {
                        objList.add(obj);
                    }
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return objList;
    }

    /**
     * Refreshes the flags only for the given speelplek through the two-argument base method, then
     * returns this customer's camera sets on it.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplek_id) {
        super.UpdateFotosAndConstateringen(speelplek_id, objecttypes.CAMERASET);
        List<baseobject> objList = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", getFields(), "speelplek_id", speelplek_id.toString());
        baseobject obj = null;
        if (c.moveToFirst()) {
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERASET.getId()) {
                    obj = (baseobject)camerasetfactory.createcameraset(c);
                    cameraset cs = (cameraset)obj;
                    if (cs.getKlantId() == this._applicationSettings.getKlantId()) {
                        objList.add(obj);
                    }
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return objList;
    }

    /**
     * Unlike the other list methods, this does not refresh the derived flags before reading.
     */
    public List<baseobject> AllFromOndergrond(Integer ondergrond_id) {
        List<baseobject> objList = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", getFields(), "ondergrondid", ondergrond_id.toString());
        baseobject obj = null;
        if (c.moveToFirst()) {
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERASET.getId()) {
                    obj = (baseobject)camerasetfactory.createcameraset(c);
                    cameraset cs = (cameraset)obj;
                    if (cs.getKlantId() == this._applicationSettings.getKlantId()) {
                        objList.add(obj);
                    }
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return objList;
    }

    /**
     * Reads the rows whose modified column equals "1" and keeps this customer's camera sets;
     * syncAllcameraset uses this list to decide what to push.
     */
    public List<baseobject> AllModified() {
        super.UpdateFotosAndConstateringen(objecttypes.CAMERASET);
        List<baseobject> objList = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", "modified", "1");
        baseobject obj = null;
        if (c.moveToFirst()) {
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERASET.getId()) {
                    obj = (baseobject)camerasetfactory.createcameraset(c);
                    cameraset cs = (cameraset)obj;
                    if (cs.getKlantId() == this._applicationSettings.getKlantId()) {
                        objList.add(obj);
                    }
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return objList;
    }


    /**
     * Upsert by id: a full get, including the moederboek lookup, decides between update and
     * insert.
     */
    public void savecameraset(cameraset cs) {
        baseobject b = get(cs.getId());
        if (b != null) {
            update(cs);
        } else {
            add(cs);
        }
    }

    /**
     * Asks the local store for the next free value of the id column and closes the connection
     * afterwards.
     */
    public int getNextId() {
        int result = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return result;
    }

    /**
     * Repoints this customer's camera sets from one speelplek to another and saves each one; equal
     * ids do nothing. Camera sets of other customers on the old speelplek keep the old id.
     */
    public void updateSpeelplek(int old_id, int new_id)
    {
        if (old_id != new_id) {
            List<baseobject> objList = this.AllFromSpeelplek(old_id);

            for (baseobject p: objList) {
                cameraset cs = (cameraset)p;
                cs.setSpeelplek_id(Integer.valueOf(new_id));
                savecameraset(cs);
            }
        }
    }

    /**
     * Columns read by get, AllOnderdelen, AllFromSpeelplek and AllFromOndergrond; All and
     * AllModified query without this list.
     */
    @Override
    protected String[] getFields() {
        return new String[]{"locatiecode", "id", "foto", "code",
                "name", "lat", "long",
                "speelplek_id", "modified", "deleted", "actief", "toestelgroep",
                "module", "type", "plaats", "wijk",
                "locatie", "straat", "laatsteinspectiedatum",
                "aanduiding",  "leverancier", "typenummer", "serienummer", "transponder_locatie", "transponderid", "bouwjaar", "levensduur",
                "valhoogte_gemeten", "ondergrond_leverancier", "ondergrond_soort","ondergrond_oppervlakte", "memo", "moederboek_id", "laatsteinspectietype",
                "laatsteonderhouddatum", "gemeente", "aantal", "materiaal", "heeftconstateringen", "heeftinspectielog",
                "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar",
                "fabrikant", "klantid", "changedproperties", "subobjectgroep", "financieeleigenaar", "heeftbestellingen",
                "heefthicmeting", "ondergrondid", "crowkwaliteit",
                 "kwaliteitdatum","nauwkeurigingemeten","nauwkeurigingemeten_datum","huisnr",
                "beheerder", "inhoud", "kleur", "lengte", "breedte", "hoogte",
                "diameter", "speelplek_id", "gpsaccuracy", "heeftaannemergereed"
        };
    }

    /**
     * The module and klantid columns come from the application settings rather than the object, so
     * every save stamps the current module and customer. Date columns are written as "yyyy-MM-dd
     * HH:mm:ss" and are left out when null instead of being written as null.
     */
    @Override
    protected ContentValues getContentValues(baseobject obj) {
        cameraset cs = (cameraset)obj;
        ContentValues values = new ContentValues();

        values.put("id", cs.getId());
        values.put("name", cs.getNaam());
        values.put("code", cs.getCode());
        values.put("speelplek_id", cs.getSpeelplek_id());
        values.put("modified", Integer.valueOf(cs.getModified()));
        values.put("deleted", Integer.valueOf(cs.getDeleted()));
        values.put("actief", Integer.valueOf(cs.getActief()));
        values.put("lat", cs.getLat());
        values.put("long", cs.getLong());
        values.put("toestelgroep", cs.getObjectgroep());
        values.put("module", this._applicationSettings.getModule().getId());
        values.put("type", Integer.valueOf(cs.getObjecttype().getId()));
        values.put("plaats", cs.getPlaats());
        values.put("wijk", cs.getWijk());
        values.put("locatie", cs.getLocatie());
        values.put("straat", cs.getStraat());
        values.put("aanduiding", cs.getAanduiding());
        values.put("leverancier", cs.getLeverancier());
        values.put("typenummer", cs.getTypeNummer());
        values.put("transponder_locatie", cs.getTransponderLocatie());
        values.put("transponderid", cs.getTransponderID());
        values.put("bouwjaar", cs.getBouwjaar());
        values.put("levensduur", cs.getLevensduur());
        values.put("valhoogte_gemeten", cs.getGemetenValhoogte());
        values.put("ondergrond_oppervlakte", cs.getOppervlakte());
        values.put("memo", cs.getMemo());
        values.put("moederboek_id", Integer.valueOf(cs.getMoederboekId()));
        values.put("laatsteinspectietype", cs.getLaatsteInspectieType());
        values.put("gemeente", cs.getGemeente());
        values.put("aantal", cs.getAantal());
        values.put("materiaal", cs.getMateriaal());
        values.put("barcodeid", obj.getBarcodeID());
        values.put("parentid", obj.getParentId());
        values.put("heeftonderdelen", Boolean.valueOf(obj.getHeeftOnderdelen()));
        values.put("verwachtjaar", cs.getVerwachtjaar());
        values.put("fabrikant", cs.getFabrikant());
        // The pattern uses the device's default locale.
        SimpleDateFormat database_date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (cs.getLaatsteInspectieDatum() != null) {
            values.put("laatsteinspectiedatum", database_date_format.format(cs.getLaatsteInspectieDatum()));
        }
        if (cs.getLaatsteOnderhoudDatum() != null) {
            values.put("laatsteonderhouddatum", database_date_format.format(cs.getLaatsteOnderhoudDatum()));
        }
        // The customer id is taken from the settings' instelling, which is a different getter from
        // the getKlantId used to filter reads.
        values.put("klantid", this._applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", obj.getChangedproperties());
        values.put("subobjectgroep", cs.getSubobjectgroep());
        values.put("financieeleigenaar", cs.getFinancieelEigenaar());
        values.put("heefthicmeting", Boolean.valueOf(cs.getHeeftHicmeting()));
        values.put("ondergrondid", cs.getOndergrondId());
        values.put("crowkwaliteit", cs.getCROWKwaliteit());
        if (cs.getLaatsteKwaliteitDatum() != null) {
            values.put("kwaliteitdatum", database_date_format.format(cs.getLaatsteKwaliteitDatum()));
        }
        values.put("nauwkeurigingemeten", Boolean.valueOf(obj.getNauwkeurigingMeten()));
        if (obj.getNauwkeurigingMetenDatum() != null) {
            values.put("nauwkeurigingemeten_datum", database_date_format.format(obj.getNauwkeurigingMetenDatum()));
        }
        values.put("huisnr", cs.getHuisnr());
        values.put("diameter", cs.getDiameter());
        values.put("speelplek_id", cs.getSpeelplek_id());
        values.put("gpsaccuracy", obj.getAccuracy());

        return values;
    }

    /**
     * Same as updateSpeelplek, but for the ondergrond link; it uses AllFromOndergrond, so the
     * flags are not refreshed first.
     */
    public void updateOndergrond(int old_id, int new_id)
    {
        if (old_id != new_id)
        {
            List<baseobject> objList = this.AllFromOndergrond(Integer.valueOf(old_id));

            for (baseobject p: objList) {
                cameraset cs = (cameraset)p;
                cs.setOndergrondId(Integer.valueOf(new_id));
                savecameraset(cs);
            }
        }
    }

    /**
     * Returns this customer's camera sets inside the lat/long box. The query also filters by
     * customer, type and the map's place and district names. Ids in excluderen are skipped, so the
     * list must not be null; pass an empty list to exclude nothing.
     */
    public List<baseobject> AllInExtent(double lat1, double long1, double lat2, double long2, ArrayList<Integer> excluderen) {
        List<baseobject> objList = new ArrayList<baseobject>();
        super.UpdateFotosAndConstateringen(objecttypes.CAMERASET);
        Cursor c = _localdal.allInExtent("beheerobjecten", "lat", "long", lat1, long1, lat2, long2, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.CAMERASET, "speelplek_id", null
                , "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(),_applicationSettings.getInstelling().get_kaart_wijkNaam());
        baseobject obj = null;
        if (c.moveToFirst()) {
            do {
                // The exclusion check runs before the type check, so excluded rows are never built
                // into objects.
                if (!excluderen.contains(camerasetfactory.getCursorIntProperty(c, "id"))) {
                    if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERASET.getId()) {
                        // Map objects come from a different factory method than the one used by
                        // the other list queries.
                        obj = (baseobject)camerasetfactory.createcamerasetForMap(c);
                        cameraset cs = (cameraset)obj;
                        if (cs.getKlantId() == this._applicationSettings.getKlantId()) {
                            objList.add(obj);
                        }
                    }
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return objList;
    }
}
