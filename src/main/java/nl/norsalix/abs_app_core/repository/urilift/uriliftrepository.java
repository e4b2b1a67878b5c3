/*
 * Stores urilift records in the local "beheerobjecten" table and syncs them with a server. Rows
 * count as urilifts when their type equals the objecttypes.TOILET id and their client id matches
 * applicationsettings, and uriliftfactory builds each object from a cursor. syncAllurilift first
 * uploads every locally modified urilift and moves dependent records and photos to any new id the
 * server assigns. It then downloads the server's list, saves each item and registers its latest
 * photo. Each method that reads or writes _localdal closes it after use, and sync progress goes to
 * the caller's Handler through base-class helpers.
 */
package nl.norsalix.abs_app_core.repository.urilift;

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
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.urilift.uriliftfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

public class uriliftrepository extends baserepository {
    // server communicatie
    public int _aantaluriliften = 0;

    public uriliftrepository(Context context, applicationsettings applicationSettings)
    {
        super(context, applicationSettings);
    }
    /**
     * Returns true without doing any work when _servicedal is null. Any caught exception is logged
     * through logger and ends the sync at once with false, and objects handled before the failure
     * stay saved.
     */
    public boolean syncAllurilift(Handler handler){
        boolean result = true;
        // Taken before any work and stored as the TOILET last-sync date only at the very end, so
        // the recorded date is the start of the run, not its end.
        final Date syncDate = new Date();
        if (_servicedal != null) {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String identifier = IdentifierUtil.getString(_context, "uriliften");
                updateVersturen(handler, identifier);
                fotorepository fotoRepository = new fotorepository(_context, _applicationSettings);
                // Only rows with modified = 1 whose type and client id match are uploaded.
                List<baseobject> beheerobjecten = AllModified();

                for(baseobject baseobject : beheerobjecten){
                    _aantaluriliften++;
                    int objectid = baseobject.getId();
                    int newobjectid = 0;
                    try {
                        // The service call may give the object a new id, which is read back on the
                        // next line; for example local id 5 can come back as 1200, making
                        // newobjectid 1200.
                        _servicedal.updateUrilift((urilift)baseobject, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        newobjectid = baseobject.getId();
                        // The old id is put back so that the cleared modified flag and
                        // changedproperties are written to the existing local row, and then the
                        // server's id is restored on the object.
                        baseobject.setId(objectid);
                        baseobject.setModified(0);
                        baseobject.setChangedproperties("");
                        saveurilift((urilift)baseobject);
                        baseobject.setId(newobjectid);
                    }
                    catch(Exception exc){
                        logger erroremail = new logger(_context);
                        erroremail.log(exc);
                        return false;
                    }
                    // Each dependent repository repoints its rows from objectid to the current id.
                    // This also runs when both ids are equal, and a failure in any of the four
                    // steps aborts the whole sync.
                    try {
                        inspectielogrepository inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);
                        inspectielogrepository.updateBeheerobject(objectid, baseobject.getId());
                    }
                    catch(Exception exc){
                        logger erroremail = new logger(_context);
                        erroremail.log(exc);
                        return false;
                    }
                    try {
                        constateringrepository constateringrepository = new constateringrepository(_context, _applicationSettings);
                        constateringrepository.updateBeheerobject(objectid, baseobject.getId());
                    }
                    catch(Exception exc){
                        logger erroremail = new logger(_context);
                        erroremail.log(exc);
                        return false;
                    }
                    try {
                        inspectierepository inspectierepository = new inspectierepository(_context, _applicationSettings);
                        inspectierepository.updateBeheerobject(objectid, baseobject.getId());
                    }
                    catch(Exception exc){
                        logger erroremail = new logger(_context);
                        erroremail.log(exc);
                        return false;
                    }
                    try {
                        checklistitemRepository checklistitemRepository = new checklistitemRepository(_context, _applicationSettings);
                        checklistitemRepository.updateBeheerobject(objectid, baseobject.getId());
                    }
                    catch(Exception exc){
                        logger erroremail = new logger(_context);
                        erroremail.log(exc);
                        return false;
                    }
                    // Runs only when the server assigned a different id. With 5 becoming 1200,
                    // photos move to 1200, saveurilift inserts a row 1200 because none exists yet,
                    // and row 5 is deleted by briefly restoring id 5 on the object.
                    if (objectid != baseobject.getId()){
                        try {
                            fotoRepository.updateObject(objectid, baseobject.getId());
                        }
                        catch(Exception exc) {
                            logger erroremail = new logger(_context);
                            erroremail.log(exc);
                            return false;
                        }
                        try {
                            saveurilift((urilift)baseobject);
                            baseobject.setId(objectid);
                            delete(baseobject);
                            // Restores newobjectid, the id read right after the service call, so
                            // later steps use the server's id.
                            baseobject.setId(newobjectid);
                        }
                        catch(Exception exc){
                            logger erroremail = new logger(_context);
                            erroremail.log(exc);
                            return false;
                        }
                    }
                    // A row flagged as deleted is removed locally only after it has been sent, and
                    // it is removed by its current (server) id.
                    if (baseobject.getDeleted() == 1) {
                        delete(baseobject);
                    }
                    // Progress is the 1-based position in the upload list, so the third of ten
                    // objects reports 3 of 10.
                    updatePercentageVersturen(handler, identifier, beheerobjecten.indexOf(baseobject) + 1, beheerobjecten.size());
                }
                updateBezigMetOphalen(handler, identifier);
                // The download phase starts here: the server's full list of urilifts for this user
                // replaces or adds local rows by id.
                List<baseobject> beheerobjectenvannieuwesync = _servicedal.getUriliften(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, identifier, beheerobjectenvannieuwesync.size());
                for(baseobject baseobject: beheerobjectenvannieuwesync){
                    // Downloaded rows are saved with modified 0 so the next sync does not upload
                    // them again, and saveurilift overwrites any local row with the same id.
                    baseobject.setModified(0);
                    saveurilift((urilift)baseobject);
                    // Photo handling is skipped when laatsteFoto is null or empty.
                    if (baseobject.getLaatsteFoto() != null && !baseobject.getLaatsteFoto().equals("")) {
                        List<foto> fotos = fotoRepository.getFotosForBeheerobject(baseobject.getId(), fototypes.OBJECT, 0);
                        // unieknaam becomes true when an OBJECT photo of this object already has
                        // the same file name. In that case no record is added, so repeated syncs
                        // do not create duplicate photo rows.
                        boolean unieknaam = false;
                        for (int j = 0; j < fotos.size(); j++) {
                            if (fotos.get(j).getBestandsnaam().equals(baseobject.getLaatsteFoto()))
                                unieknaam = true;
                        }
                        if (!unieknaam) {
                            // The new photo record gets its id from fotoRepository.getNextId, is
                            // marked active with foto type 0, and is linked through the OBJECT
                            // type id and the urilift's id.
                            foto foto = new foto();
                            foto.setFotoType(0);
                            foto.setBestandsnaam(baseobject.getLaatsteFoto());
                            foto.setId(fotoRepository.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(baseobject.getId());
                            fotoRepository.saveFoto(foto);
                        }
                    }
                    updatePercentage(handler, identifier, beheerobjectenvannieuwesync.indexOf(baseobject) + 1, beheerobjectenvannieuwesync.size());
                }
                updateItemsGesynchroniseerd(handler, identifier);
                // The last-sync date is written only when both phases finish without an exception.
                _applicationSettings.updateLastSyncDateValue(objecttypes.TOILET, syncDate);
            }
            catch (Exception e) {
                logger erroremail = new logger(_context);
                erroremail.log(e);
                return false;
            }
        }
        return result;
    }

    /**
     * Returns the urilift built from the first row, or null when the cursor is empty. Both the
     * cursor and _localdal are closed in either case, so the cursor cannot be used afterwards.
     */
    private urilift GetSingleFromCursor(Cursor cursor){
        urilift urilift = null;
        if (cursor.moveToFirst()) {
            urilift = uriliftfactory.createurilift(cursor);
        }
        cursor.close();
        _localdal.close();
        return urilift;
    }

    // implemention of methods
    @Override
    public baseobject get(int id) {
        // Looks up by id alone, with no check on type or client id. Returns null when no row
        // matches.
        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);
        return GetSingleFromCursor(cursor);
    }
    @Override
    public void add(baseobject baseobject) {
        // The id is taken from the object, so the caller must set it first, for example from
        // getNextId.
        _localdal.insert("beheerobjecten", getContentValues(baseobject));
        _localdal.close();
    }
    @Override
    protected ContentValues getContentValues(baseobject baseobject) {
        // Any baseobject that is not a urilift throws ClassCastException here.
        urilift urilift = (nl.norsalix.abs_app_core.domain.urilift.urilift) baseobject;
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", urilift.getCode());
        contentValues.put("name", urilift.getNaam());
        contentValues.put("id", urilift.getId());
        contentValues.put("parentid", urilift.getParentId());
        contentValues.put("actief", urilift.getActief());
        contentValues.put("modified", urilift.getModified());
        contentValues.put("deleted", urilift.getDeleted());
        contentValues.put("transponderid", urilift.getTransponderID());
        contentValues.put("transponder_locatie", urilift.getTransponderLocatie());
        contentValues.put("barcodeid", urilift.getBarcodeID());
        contentValues.put("type", urilift.getObjecttype().getId());
        contentValues.put("foto", urilift.getLaatsteFoto());
        contentValues.put("heeftonderdelen", urilift.getHeeftOnderdelen());
        contentValues.put("typenummer", urilift.getTypeNummer());
        contentValues.put("aantal", urilift.getAantal());
        contentValues.put("module", urilift.getModule());
        contentValues.put("aanduiding", urilift.getAanduiding());
        contentValues.put("straat", urilift.getStraat());
        contentValues.put("huisnr", urilift.getHuisnr());
        contentValues.put("wijk", urilift.getWijk());
        contentValues.put("plaats", urilift.getPlaats());
        contentValues.put("lat", urilift.getLat());
        contentValues.put("long", urilift.getLong());
        contentValues.put("leverancier", urilift.getLeverancier());
        contentValues.put("fabrikant", urilift.getFabrikant());
        contentValues.put("locatie", urilift.getLocatie());
        // Dates are stored as text in "yyyy-MM-dd HH:mm:ss". A null date leaves its key out of the
        // map instead of writing a null value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        if (urilift.getLaatsteInspectieDatum() != null) {
            contentValues.put("laatsteinspectiedatum",
                    format.format(urilift.getLaatsteInspectieDatum()));
        }
        if (urilift.getLaatsteOnderhoudDatum() != null) {
            contentValues.put("laatsteonderhouddatum",
                    format.format(urilift.getLaatsteOnderhoudDatum()));
        }
        contentValues.put("laatsteinspectietype", urilift.getLaatsteInspectieType());
        contentValues.put("heeftinspectielog", urilift.getHeeftInspectieLog());
        contentValues.put("heeftconstateringen", urilift.getHeeftConstateringen());

        contentValues.put("gemeente", urilift.getGemeente());
        contentValues.put("memo", urilift.getMemo());
        contentValues.put("toestelgroep", urilift.getObjectgroep());
        contentValues.put("moederboek_id", urilift.getMoederboekId());
        contentValues.put("verwachtjaar", urilift.getVerwachtjaar());
        contentValues.put("bouwjaar", urilift.getBouwjaar());
        contentValues.put("levensduur", urilift.getLevensduur());
        contentValues.put("financiering", urilift.getFinanciering());
        contentValues.put("subobjectgroep", urilift.getSubobjectgroep());
        contentValues.put("financieeleigenaar", urilift.getFinancieelEigenaar());
        contentValues.put("speelplek_id", urilift.getSpeelplek_id());
        contentValues.put("serienummer", urilift.getSerienummer());
        contentValues.put("beheerder", urilift.getBeheerder());
        contentValues.put("meterstandwaternummer", urilift.getMeterstandwaternummer());
        contentValues.put("meterstandwaterstand", urilift.getMeterstandwaterstand());
        contentValues.put("meterstandelektranummer", urilift.getMeterstandelektranummer());
        contentValues.put("meterstandelektrastand", urilift.getMeterstandelektrastand());
        contentValues.put("meterstandelektrastand2", urilift.getMeterstandelektrastand2());
        // klantid comes from the current settings, not from the object, so every save stamps the
        // row with the active client.
        contentValues.put("klantid", _applicationSettings.getInstelling().getKlantId());
        contentValues.put("changedproperties", urilift.getChangedproperties());
        contentValues.put("nauwkeurigingemeten", urilift.getNauwkeurigingMeten());
        if (urilift.getNauwkeurigingMetenDatum() != null) {
            contentValues.put("nauwkeurigingemeten_datum",
                    format.format(urilift.getNauwkeurigingMetenDatum()));
        }
        contentValues.put("gpsaccuracy", urilift.getAccuracy());

        return contentValues;

    }
    @Override
    protected String[] getFields() {
        // This is the projection the factory reads. It includes locatiecode, heeftbestellingen and
        // heeftaannemergereed, which getContentValues does not write.
        return new String[]{"locatiecode", "code", "name", "id", "parentid", "actief", "modified",
                "deleted", "transponderid", "transponder_locatie", "barcodeid", "type", "foto",
                "heeftonderdelen", "klantid", "changedproperties", "typenummer", "aantal",
                "module", "aanduiding", "straat", "huisnr", "wijk", "plaats", "lat",
                "lat", "long", "leverancier", "fabrikant", "locatie", "laatsteinspectiedatum",
                "laatsteonderhouddatum", "laatsteinspectietype", "heeftinspectielog",
                "heeftconstateringen", "gemeente", "memo", "toestelgroep", "moederboek_id",
                "verwachtjaar", "bouwjaar", "levensduur", "financiering", "subobjectgroep",
                "financieeleigenaar", "speelplek_id", "serienummer", "beheerder",
                "meterstandwaternummer", "meterstandwaterstand", "meterstandelektranummer",
                "meterstandelektrastand", "heeftbestellingen", "meterstandelektrastand2",
                "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy",
                "heeftaannemergereed"};
    }
    @Override
    public void update(baseobject baseobject) {
        // Matches the row by id only, and every column from getContentValues is written.
        _localdal.update("beheerobjecten", getContentValues(baseobject), "id", baseobject.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject baseobject) {
        urilift urilift = (nl.norsalix.abs_app_core.domain.urilift.urilift)baseobject;
        // Deletes by id alone. The table holds every object type, so the id by itself selects the
        // row.
        _localdal.delete("beheerobjecten", "id", urilift.getId());
        _localdal.close();
    }
    @Override
    public List<baseobject> All() {
        UpdateFotosAndConstateringen(objecttypes.TOILET);
        List<baseobject> all = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten");
        if (cursor.moveToFirst()) {
            do {
                // The type column is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException. Type and client id are filtered here because the query
                // returns every row of the table.
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (type == objecttypes.TOILET.getId()) {
                    urilift urilift = uriliftfactory.createurilift(cursor);
                    if (urilift.getKlantId() == _applicationSettings.getKlantId())
                        all.add(urilift);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return all;
    }
    public List<baseobject> AllFromSpeelplek(Integer speelplekId) {
        UpdateFotosAndConstateringen(speelplekId, objecttypes.TOILET);
        List<baseobject> all = new ArrayList<>();
        // speelplekId must be non-null, since toString is called on it to form the selection
        // value.
        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id", speelplekId.toString());
        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (type == objecttypes.TOILET.getId()) {
                    urilift urilift = uriliftfactory.createurilift(cursor);
                    if (urilift.getKlantId() == _applicationSettings.getKlantId())
                        all.add(urilift);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return all;
    }
    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.TOILET);
        List<baseobject> all = new ArrayList<>();
        // Only rows whose modified column equals "1" are returned, which is the upload set for
        // syncAllurilift.
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (type == objecttypes.TOILET.getId()) {
                    urilift urilift = uriliftfactory.createurilift(cursor);
                    if (urilift.getKlantId() == _applicationSettings.getKlantId())
                        all.add(urilift);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return all;
    }
    // functional methods
    public void saveurilift(urilift urilift){
        // Works as an upsert. get checks whether a row with this id exists, so an existing row is
        // updated and otherwise a new row is inserted.
        if (get(urilift.getId()) != null){
            update(urilift);
        }
        else{
            add(urilift);
        }
    }
    public int getNextId() {
        // The next free id comes from _localdal over the id column of beheerobjecten, and the
        // connection is closed before returning.
        int id = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return id;
    }


    public void updateSpeelplek(int oudeSpeelplekId, int nieuweSpeelplekId) {
        // Equal ids do nothing. Otherwise every urilift of the old speelplek for this client is
        // saved again with the new speelplek id.
        if (oudeSpeelplekId != nieuweSpeelplekId) {
            for (baseobject uriliftItem : AllFromSpeelplek(oudeSpeelplekId)) {
                urilift urilift = (urilift)uriliftItem;
                urilift.setSpeelplek_id(nieuweSpeelplekId);
                saveurilift(urilift);
            }
        }
    }
    /**
     * idlist must be non-null, and items whose id it contains are left out of the result.
     */
    public List<baseobject> AllInExtent(double bottomleftLat, double bottomleftLong, double topRightLat, double topRightLong, ArrayList<Integer> idlist) {
        UpdateFotosAndConstateringen(objecttypes.TOILET);
        List<baseobject> all = new ArrayList<>();
        // We querien eerst op de extent, daarna op type toilet
        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", bottomleftLat, bottomleftLong, topRightLat, topRightLong, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.TOILET, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (cursor.moveToFirst()) {
            do {
                int itemid = basefactory.getCursorIntProperty(cursor, "id");
                if (!idlist.contains(itemid)) {
                    int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                    if (type == objecttypes.TOILET.getId()) {
                        nl.norsalix.abs_app_core.domain.urilift.urilift urilift = uriliftfactory.createurilift(cursor);
                        if (urilift.getKlantId() == _applicationSettings.getKlantId())
                            all.add(urilift);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return all;
    }

}
