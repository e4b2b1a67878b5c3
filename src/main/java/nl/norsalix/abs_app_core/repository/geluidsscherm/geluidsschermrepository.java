/*
 * Stores noise-barrier objects as rows of type GELUIDSSCHERM in the local "beheerobjecten" table
 * and syncs them with the service through _servicedal. A sync run first sends every locally
 * modified barrier, then moves the inspection log, findings, inspections and photos from the old
 * local id to the id the service returned. It then fetches the full server list, saves each object
 * locally and adds a photo record for its latest photo when none exists yet. Every read keeps only
 * rows whose type is GELUIDSSCHERM and whose client id matches the current settings, and each DAL
 * call is followed by _localdal.close().
 */
package nl.norsalix.abs_app_core.repository.geluidsscherm;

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
import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.geluidsscherm.geluidsschermfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

public class geluidsschermrepository extends baserepository {

    /**
     * Incremented once per modified object sent. This class never resets it, so a second sync run
     * on the same instance adds to the first run's total.
     */
    public int _aantalgeluidsschermen = 0;

    public geluidsschermrepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    /**
     * Returns true without doing anything when _servicedal is null. Otherwise it returns false at
     * the first step that throws, after logging it. Objects handled before that point stay saved,
     * so a failed run leaves partial progress behind.
     */
    public boolean syncAllGeluidsschermen(Handler handler) {
        //Sync objecten
        Date syncDate = new Date();
        if(_servicedal != null)
        {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                // This key labels every progress message sent to the handler during this run.
                String key = IdentifierUtil.getString(_context,"geluidsschermen");
                updateVersturen(handler, key);
                fotorepository fotoRepo = new fotorepository(_context, _applicationSettings);
                // AllModified also runs UpdateFotosAndConstateringen before it reads the modified
                // rows.
                List<baseobject> data = AllModified();
                for (baseobject baseobj:data) {
                    _aantalgeluidsschermen++;
                    int oudId = baseobj.getId();
                    try {
                        // The service call can change the object's id, because the next line reads
                        // getId() afterwards as the new id.
                        _servicedal.updateGeluidsscherm((geluidsscherm) baseobj, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                        //Sla het object op onder het oude id, daarna krijgt het weer het id van de service.
                        int nieuwId = baseobj.getId();
                        // The local row still carries the old id, so saving under oudId updates
                        // that row and clears its modified flag and changed properties instead of
                        // inserting a new row. For example, with local id 5 and service id 1200,
                        // row 5 is updated and the object then holds 1200 again.
                        baseobj.setId(oudId);
                        baseobj.setModified(0);
                        baseobj.setChangedproperties("");
                        savegeluidsscherm((geluidsscherm) baseobj);
                        baseobj.setId(nieuwId);
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }
                    //Inspectielog
                    try {
                        inspectielogrepository inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);
                        // Runs even when the id did not change, in which case oudId and the new id
                        // are equal.
                        inspectielogrepository.updateBeheerobject(oudId, baseobj.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    //Constateringen
                    try {
                        constateringrepository constateringrepository = new constateringrepository(_context, _applicationSettings);
                        constateringrepository.updateBeheerobject(oudId, baseobj.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    //Inspecties
                    try {
                        inspectierepository inspectierepository = new inspectierepository(_context, _applicationSettings);
                        inspectierepository.updateBeheerobject(oudId, baseobj.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }
                    //Update de fotos als de id is gewijzigd.
                    if ((oudId != baseobj.getId().intValue())) {
                        try {
                            fotoRepo.updateObject(oudId, baseobj.getId());

                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }

                        try {
                            // This save must come before the delete. If the old row were deleted
                            // first and the save then failed, the object would be lost locally.
                            savegeluidsscherm((geluidsscherm) baseobj);
                            int nieuwId = baseobj.getId();
                            // delete() uses the object's current id, so the id is swapped to oudId
                            // briefly to remove the old row and then restored.
                            baseobj.setId(oudId);
                            delete(baseobj);
                            baseobj.setId(nieuwId);

                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                    }

                    // A barrier flagged as deleted is sent first and then removed locally under
                    // its current, possibly new, id.
                    if (baseobj.getDeleted() == 1) {
                        delete(baseobj);
                    }
                    // Progress is the position plus one out of the list size, so the third of 8
                    // objects reports 3 of 8.
                    updatePercentageVersturen(handler, key, data.indexOf(baseobj) + 1, data.size());

                }
                updateBezigMetOphalen(handler, key);
                //Nu nieuwe geluidsschermen ophalen.
                List<baseobject> objecten = _servicedal.getGeluidsschermen(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, key, objecten.size());
                for (baseobject beheerobject : objecten) {
                    // Fetched objects are marked active and unmodified so that the next run's
                    // AllModified does not send them back.
                    beheerobject.setActief(1);
                    beheerobject.setModified(0);
                    geluidsscherm scherm = (geluidsscherm)beheerobject;
                    savegeluidsscherm(scherm);
                    // Only a non-null, non-empty latest-photo file name from the service leads to
                    // a photo check.
                    if(beheerobject.getLaatsteFoto()!=null && !beheerobject.getLaatsteFoto().equals("")) {

                        //Check of foto bestaat, zo niet opslaan.
                        List<foto> fotos = fotoRepo.getFotosForBeheerobject(
                                beheerobject.getId(), fototypes.OBJECT, 0);
                        // The loop has no early exit. A matching file name anywhere in the list
                        // marks the photo as present.
                        boolean fotobestaat = false;
                        for (int f = 0; f < fotos.size(); f++) {
                            foto fo = fotos.get(f);
                            if (fo.getBestandsnaam().equals(beheerobject.getLaatsteFoto())) {
                                fotobestaat = true;
                            }
                        }

                        // The new record holds only the file name, the next local photo id and a
                        // link to this object with type OBJECT. No file content is fetched here.
                        if (!fotobestaat) {
                            foto foto = new foto();
                            foto.setFotoType(0);
                            foto.setBestandsnaam(beheerobject.getLaatsteFoto());
                            foto.setId(fotoRepo.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(beheerobject.getId());
                            fotoRepo.saveFoto(foto);

                        }
                    }
                    updatePercentage(handler, key, objecten.indexOf(beheerobject) + 1, objecten.size());
                }
                updateItemsGesynchroniseerd(handler, key);
                // The sync date, taken before sending began, is stored only after both the send
                // phase and the fetch phase have succeeded.
                _applicationSettings.updateLastSyncDateValue(objecttypes.GELUIDSSCHERM, syncDate);

            }
            catch(Exception ex)
            {
                new logger(_context).log(ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public baseobject get(int id) {

        // Looks up the row by id only, with no type check, and returns null when no row matches.
        Cursor cursor =  _localdal.get("beheerobjecten",getFields(),"id",id);
        geluidsscherm geluidsscherm = null;
        if(cursor.moveToFirst())
        {
            geluidsscherm = geluidsschermfactory.createGeluidsscherm(cursor);
        }
        cursor.close();
        _localdal.close();
        return geluidsscherm;
    }

    @Override
    public void add(baseobject obj) {
        // Inserts a new row. savegeluidsscherm calls this only after get() has found no row with
        // this id.
        _localdal.insert("beheerobjecten", getContentValues(obj));
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject obj)
    {


        // The object must be a geluidsscherm, otherwise the cast throws ClassCastException. The
        // module, type and client id come from the settings, so every written row is tagged with
        // the current module and client.
        geluidsscherm geluidsscherm  = (geluidsscherm)obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", geluidsscherm.getId());
        contentValues.put("name", geluidsscherm.getNaam());
        contentValues.put("code", geluidsscherm.getCode());
        contentValues.put("modified", geluidsscherm.getModified());
        contentValues.put("actief", geluidsscherm.getActief());
        contentValues.put("deleted", geluidsscherm.getDeleted());
        contentValues.put("lat", geluidsscherm.getLat());
        contentValues.put("long", geluidsscherm.getLong());
        contentValues.put("module", _applicationSettings.getModule().getId());
        contentValues.put("type", objecttypes.GELUIDSSCHERM.getId());
        contentValues.put("plaats",geluidsscherm.getPlaats());
        contentValues.put("wijk",geluidsscherm.getWijk());
        contentValues.put("locatie", geluidsscherm.getLocatie());
        contentValues.put("straat", geluidsscherm.getStraat());
        contentValues.put("gemeente", geluidsscherm.getGemeente());
        contentValues.put("laatsteinspectietype", geluidsscherm.getLaatsteInspectieType());
        contentValues.put("memo", geluidsscherm.getMemo());
        contentValues.put("aanduiding", geluidsscherm.getAanduiding());
        contentValues.put("transponderid",geluidsscherm.getTransponderID());
        contentValues.put("huisnr", geluidsscherm.getHuisnr());
        contentValues.put("toestelgroep", geluidsscherm.getObjectgroep());
        contentValues.put("transponder_locatie", geluidsscherm.getTransponderLocatie());
        contentValues.put("aantal",geluidsscherm.getAantal());
        contentValues.put("lengte", geluidsscherm.getLengte());
        contentValues.put("breedte", geluidsscherm.getBreedte());
        contentValues.put("hoogte", geluidsscherm.getHoogte());
        contentValues.put("barcodeid",obj.getBarcodeID());
        contentValues.put("parentid", obj.getParentId());
        contentValues.put("heeftonderdelen", obj.getHeeftOnderdelen());
        contentValues.put("verwachtjaar", geluidsscherm.getVerwachtjaar());

        // Dates are stored as text such as "2020-01-31 14:05:00". A null date adds no key for its
        // column to the values.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if(geluidsscherm.getLaatsteInspectieDatum()!=null) {
            contentValues.put("laatsteinspectiedatum", format.format(geluidsscherm.getLaatsteInspectieDatum()));
        }

        if(geluidsscherm.getLaatsteOnderhoudDatum()!=null) {
            contentValues.put("laatsteonderhouddatum", format.format(geluidsscherm.getLaatsteOnderhoudDatum()));
        }

        contentValues.put("klantid", _applicationSettings.getInstelling().getKlantId());
        contentValues.put("changedproperties", obj.getChangedproperties());
        contentValues.put("nauwkeurigingemeten", obj.getNauwkeurigingMeten());
        if(obj.getNauwkeurigingMetenDatum()!=null) {
            contentValues.put("nauwkeurigingemeten_datum", format.format(obj.getNauwkeurigingMetenDatum()));
        }
        contentValues.put("gpsaccuracy", obj.getAccuracy());
        return contentValues;
    }

    @Override
    protected String[] getFields() {
        // Includes columns that getContentValues does not write, such as locatiecode, foto and the
        // heeft* flags, so those values are read here but never written by this class.
        return new String[]{"id", "locatiecode", "code", "name", "lat", "long", "modified", "deleted","actief", "module", "type", "plaats", "wijk", "locatie",
                "straat", "laatsteinspectiedatum", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "toestelgroep",
                "memo", "aanduiding","toestelgroep", "transponderid","transponder_locatie", "huisnr", "aantal", "lengte", "breedte", "hoogte", "heeftconstateringen", "foto",
                "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar", "klantid", "changedproperties", "heeftbestellingen",
                "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy", "heeftaannemergereed"};
    }

    @Override
    public void update(baseobject obj) {
        // Replaces the written columns of the row that matches the object's id.
        _localdal.update("beheerobjecten", getContentValues(obj), "id", obj.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject obj) {
        geluidsscherm geluidsscherm = (geluidsscherm)obj;
        // Removes the row by id, whatever its type.
        _localdal.delete("beheerobjecten","id", geluidsscherm.getId());
        _localdal.close();
    }



    @Override
    public List<baseobject> All() {

        // Photo and finding information is refreshed before the rows are read, so the built
        // objects reflect it.
        UpdateFotosAndConstateringen(objecttypes.GELUIDSSCHERM);


        List<baseobject> schermen = new ArrayList<baseobject>();
        Cursor cursor =  _localdal.all("beheerobjecten");
        if(cursor.moveToFirst())
        {
            do{
                // The type column is read as a string and parsed, so a non-numeric value would
                // throw NumberFormatException.
                if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.GELUIDSSCHERM.getId())
                {
                    geluidsscherm scherm = geluidsschermfactory.createGeluidsscherm(cursor);
                    // Rows from other clients in the same table are skipped.
                    if(scherm.getKlantId() == _applicationSettings.getKlantId()) {
                        schermen.add(scherm);
                    }
                }
            }while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return schermen;
    }

    public List<baseobject> AllModified()
    {

        UpdateFotosAndConstateringen(objecttypes.GELUIDSSCHERM);


        List<baseobject> schermen = new ArrayList<baseobject>();
        // Selects only rows whose modified column equals "1". These are the ones the sync sends.
        Cursor cursor =  _localdal.all("beheerobjecten","modified", "1");
        if(cursor.moveToFirst())
        {
            do{
                if(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.GELUIDSSCHERM.getId())
                {
                    geluidsscherm scherm = geluidsschermfactory.createGeluidsscherm(cursor);
                    if(scherm.getKlantId() == _applicationSettings.getKlantId()) {
                        schermen.add(scherm);
                    }                }
            }while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return schermen;
    }

    public void savegeluidsscherm(geluidsscherm geluidsscherm)
    {
        // Acts as an upsert. An existing row with the same id is updated, otherwise a new row is
        // inserted.
        if(get(geluidsscherm.getId())!=null)
        {
            update(geluidsscherm);
        }
        else
        {
            add(geluidsscherm);
        }
    }

    public int getNextId()
    {
        // The next id is taken from the local "id" column.
        int nextId = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return nextId;
    }

    /**
     * The DAL query receives the bounds together with client, type and map place and district
     * filters. Type and client are checked again on each row. exclude must not be null, because
     * contains is called on it.
     */
    public List<baseobject> AllInExtent(double lat1, double long1, double lat2, double long2, ArrayList<Integer> exclude)
    {
        UpdateFotosAndConstateringen(objecttypes.GELUIDSSCHERM);


        List<baseobject> locaties = new ArrayList<baseobject>();
        Cursor cursor = _localdal.allInExtent("beheerobjecten","lat",  "long", lat1,long1, lat2, long2, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.GELUIDSSCHERM, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());
        if(cursor.moveToFirst())
        {
            do{
                // The id is read before the object is built, so excluded rows are never built.
                Integer id = basefactory.getCursorIntProperty(cursor,"id");
                if(!exclude.contains(id) && Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.GELUIDSSCHERM.getId())
                {
                    geluidsscherm geluidsscherm = geluidsschermfactory.createGeluidsscherm(cursor);
                    if(geluidsscherm.getKlantId() == _applicationSettings.getKlantId()) {
                        locaties.add(geluidsscherm);
                    }               }
            }while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return locaties;
    }
}
