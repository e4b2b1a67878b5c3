/*
 * Keeps hekwerk records as rows of the shared "beheerobjecten" table, told apart by the HEKWERK
 * type id and the current klant id, and syncs them with a remote service through _servicedal.
 * syncAllhekwerk first pushes rows marked modified. When the service assigns a new id, it moves
 * references in the inspectielog, constatering, inspectie and foto repositories to that id. It
 * then pulls every record from the service and adds a foto row for any unseen last photo. Rows are
 * read through getFields and hekwerkfactory and written through getContentValues, and each data
 * method closes _localdal when done.
 */
package nl.norsalix.abs_app_core.repository.hekwerk;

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
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.hekwerk.hekwerkfactory;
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

public class hekwerkrepository extends baserepository {
    // Constructor
    public hekwerkrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Counts the modified records handled by syncAllhekwerk, one per pushed record; it is not
     * reset here, so repeated syncs on one instance keep adding to it.
     */
    public int _aantalhekwerken = 0;

    /**
     * Returns false as soon as any step throws, after logging it; records handled before that
     * point stay saved. Returns true without doing anything when _servicedal is null.
     */
    public boolean syncAllhekwerk(Handler handler) {
        // lastsync for al hekwerk in local storage
        Date lastsync = new Date();

        // if servicedal is not null, send all modified hekwerken and
        // get all hekwerken from the online resource
        if (_servicedal != null) {
            try {
                // get the user credentials used for the sync
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String notificationGroup = IdentifierUtil.getString(_context, "hekwerken");
                // Tells the handler that sending has started for this notification group; the
                // later update calls report progress in the same group.
                updateVersturen(handler, notificationGroup);

                fotorepository fotorepository = new fotorepository(_context, _applicationSettings);

                // Collect only the modified Hekwerk
                List<baseobject> hekwerkUpdateList = this.AllModified();
                // Push phase; each record is sent, its local row is marked clean, and rows
                // pointing at its id are remapped before moving on to the next record.
                for (baseobject bo : hekwerkUpdateList) {

                    _aantalhekwerken++;

                    // get oldid before sync
                    int oldid = bo.getId();
                    try {
                        // update the hekwerk in the remote storage
                        _servicedal.updateHekwerk((hekwerk) bo, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                        // The row is saved under the old id with modified 0 and no changed
                        // properties, so it is no longer picked up by AllModified; then the new id
                        // is put back. Example: local 5, service 1200 gives row 5 cleaned and bo
                        // holding 1200.
                        int natid = bo.getId();
                        bo.setId(oldid);
                        bo.setModified(0);
                        bo.setChangedproperties("");
                        this.savehekwerk((hekwerk) bo);
                        bo.setId(natid);

                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }


                    // These remaps run even when the id did not change; each one moves references
                    // from oldid to the current id, and any failure ends the whole sync.
                    try {
                        inspectielogrepository ilr = new inspectielogrepository(_context, _applicationSettings);
                        ilr.updateBeheerobject(oldid, bo.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try {
                        constateringrepository cr = new constateringrepository(_context, _applicationSettings);
                        cr.updateBeheerobject(oldid, bo.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try {
                        inspectierepository ir = new inspectierepository(_context, _applicationSettings);
                        ir.updateBeheerobject(oldid, bo.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    // Only when the service gave a new id: photos are moved, the record is saved
                    // under the new id, and the old row is removed. delete uses the id on bo, so
                    // oldid is restored briefly. Example: row 5 is copied to 1200, then row 5 is
                    // deleted.
                    if (oldid != bo.getId()) {
                        try {
                            fotorepository.updateObject(oldid, bo.getId());
                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                        try {
                            this.savehekwerk((hekwerk) bo);
                            int nieuwId = bo.getId();
                            bo.setId(oldid);
                            delete(bo);
                            bo.setId(nieuwId);
                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                    }

                    // A record flagged deleted is removed locally once it has been sent, using the
                    // id it has after any remapping.
                    if (bo.getDeleted() == 1) {
                        delete(bo);
                    }

                    // One-based position for the progress report, for example the third of ten
                    // records reports 3 of 10.
                    int currentItem = hekwerkUpdateList.indexOf(bo) + 1;
                    updatePercentageVersturen(handler, notificationGroup, currentItem, hekwerkUpdateList.size());
                }
                updateBezigMetOphalen(handler, notificationGroup);

                // get hekwerk fromt he online resource
                List<baseobject> HekwerkList = (List<baseobject>) _servicedal.getHekwerken(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, notificationGroup, HekwerkList.size());

                for (baseobject bo : HekwerkList) {
                    // set the active flag
                    bo.setActief(1);
                    bo.setModified(0);
                    this.savehekwerk((hekwerk) bo);

                    // if there is a last photo associated with the record, then save it
                    // to our local database

                    if (bo.getLaatsteFoto() != null && !bo.getLaatsteFoto().equals("")) {
                        boolean newPhoto = true;
                        // Loads this record's OBJECT-type photos so a file name already stored is
                        // not added twice.
                        List<foto> fotos = fotorepository.getFotosForBeheerobject(bo.getId(), fototypes.OBJECT, 0);
                        // check the photos already stored for this object
                        for (int i = 0; i < fotos.size(); i++) {
                            // and the last photo matches one of the photos already found
                            if (fotos.get(i).getBestandsnaam().equals(bo.getLaatsteFoto())) {
                                // The loop does not stop at the first match; any match leaves
                                // newPhoto false.
                                newPhoto = false;
                            }
                        }

                        // If no photo was found
                        if (newPhoto == true) {
                            // Only a foto row is created here, with the file name taken from the
                            // record and the id from fotorepository.getNextId; no file content is
                            // fetched in this method.
                            foto foto = new foto();
                            foto.setFotoType(0);
                            // use the last photo as the filename
                            String newFileName = bo.getLaatsteFoto();
                            foto.setBestandsnaam(newFileName);
                            foto.setId(fotorepository.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(bo.getId());
                            fotorepository.saveFoto(foto);
                        }
                    }

                    int currentItem = HekwerkList.indexOf(bo) + 1;
                    updatePercentage(handler, notificationGroup, currentItem, HekwerkList.size());
                }
                // The sync time taken at the start is stored only when both phases finish without
                // an exception.
                updateItemsGesynchroniseerd(handler, notificationGroup);
                // If we got here we are all ok, update the value last synced for hekwerken in the local db
                _applicationSettings.updateLastSyncDateValue(objecttypes.HEKWERK, lastsync);
            } catch (Exception ex) {
                logger logger = new logger(_context);
                logger.log(ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public baseobject get(int id) {
        // return the hekwerk which has a matching id
        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);
        hekwerk hekwerk = null;
        if (cursor.moveToFirst()) {
            hekwerk = hekwerkfactory.createHekwerk(cursor);
        }
        cursor.close();
        _localdal.close();
        return hekwerk;
    }

    @Override
    public void add(baseobject bo) {
        // write record  to local storage
        _localdal.insert("beheerobjecten", getContentValues(bo));
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject bo) {
        // Throws ClassCastException when bo is not a hekwerk. Module, type and klant id come from
        // the settings and the HEKWERK constant, not from the object.
        hekwerk hekwerk = (hekwerk) bo;

        // create the base values
        ContentValues values = new ContentValues();
        values.put("id", hekwerk.getId());
        values.put("name", hekwerk.getNaam());
        values.put("code", hekwerk.getCode());
        values.put("modified", hekwerk.getModified());
        values.put("actief", hekwerk.getActief());
        values.put("deleted", hekwerk.getDeleted());
        values.put("lat", hekwerk.getLat());
        values.put("long", hekwerk.getLong());
        values.put("module", _applicationSettings.getModule().getId());
        values.put("type", objecttypes.HEKWERK.getId());
        values.put("plaats", hekwerk.getPlaats());
        values.put("wijk", hekwerk.getWijk());
        values.put("locatie", hekwerk.getLocatie());
        values.put("straat", hekwerk.getStraat());
        values.put("gemeente", hekwerk.getGemeente());
        values.put("laatsteinspectietype", hekwerk.getLaatsteInspectieType());
        values.put("memo", hekwerk.getMemo());
        values.put("aanduiding", hekwerk.getAanduiding());
        values.put("transponderid", hekwerk.getTransponderID());
        values.put("huisnr", hekwerk.getHuisnr());
        // The "toestelgroep" column is filled from getObjectgroep.
        values.put("toestelgroep", hekwerk.getObjectgroep());
        values.put("transponder_locatie", hekwerk.getTransponderLocatie());

        values.put("barcodeid", bo.getBarcodeID());
        values.put("parentid", bo.getParentId());
        values.put("heeftonderdelen", bo.getHeeftOnderdelen());

        values.put("speelplek_id", hekwerk.getSpeelplek_id());
        values.put("leverancier", hekwerk.getLeverancier());
        values.put("kleur", hekwerk.getKleur());
        values.put("lengte", hekwerk.getLengte());
        values.put("hoogte", hekwerk.getHoogte());
        values.put("bouwjaar", hekwerk.getBouwjaar());
        values.put("levensduur", hekwerk.getLevensduur());
        values.put("verwachtjaar", hekwerk.getVerwachtjaar());
        values.put("materiaal", hekwerk.getMateriaal());
        values.put("ondergrond_soort", hekwerk.getOndergrondSoort());

        // provide a date format for our dates
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // only store the dates that are set
        if (hekwerk.getLaatsteInspectieDatum() != null) {
            values.put("laatsteinspectiedatum", dateFormat.format(hekwerk.getLaatsteInspectieDatum()));
        }
        if (hekwerk.getLaatsteOnderhoudDatum() != null) {
            values.put("laatsteonderhouddatum", dateFormat.format(hekwerk.getLaatsteOnderhoudDatum()));
        }
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", bo.getChangedproperties());
        values.put("nauwkeurigingemeten", bo.getNauwkeurigingMeten());
        if (bo.getNauwkeurigingMetenDatum() != null) {
            values.put("nauwkeurigingemeten_datum", dateFormat.format(bo.getNauwkeurigingMetenDatum()));
        }
        values.put("gpsaccuracy", bo.getAccuracy());
        // return the built set of values
        return values;
    }

    @Override
    protected String[] getFields() {
        // return the fields used
        String[] fields = {"id", "locatiecode", "code", "name", "lat", "long", "modified", "deleted", "actief", "module", "type", "plaats", "wijk", "locatie", "straat", "laatsteinspectiedatum", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "toestelgroep", "memo", "aanduiding", "toestelgroep", "transponderid", "transponder_locatie", "huisnr", "heeftconstateringen", "foto", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen", "speelplek_id", "leverancier", "kleur", "lengte", "hoogte", "bouwjaar", "levensduur", "verwachtjaar", "materiaal", "ondergrond_soort", "klantid", "changedproperties" ,"heeftbestellingen","nauwkeurigingemeten","nauwkeurigingemeten_datum","gpsaccuracy","heeftaannemergereed"};
        return fields;
    }

    @Override
    public void update(baseobject bo) {
        // update the local storage record with same ID
        _localdal.update("beheerobjecten", getContentValues(bo), "id", bo.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject bo) {
        hekwerk hekwerk = (hekwerk) bo;
        // remove from table based on ID
        _localdal.delete("beheerobjecten", "id", hekwerk.getId().intValue());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        // Scans the whole table and filters in Java. The type is read as text and parsed, so a
        // null or non-numeric type throws. Only rows whose klant id matches the settings are kept.
        UpdateFotosAndConstateringen(objecttypes.HEKWERK);
        List<baseobject> objecten = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten");
        if (cursor.moveToFirst()) {
            do {
                String stype = cursor.getString(cursor.getColumnIndex("type"));
                if (Integer.parseInt(stype) == objecttypes.HEKWERK.getId()) {
                    hekwerk hekwerk = hekwerkfactory.createHekwerk(cursor);

                    if (hekwerk.getKlantId().intValue() == this._applicationSettings.getKlantId()) {
                        objecten.add(hekwerk);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return objecten;
    }

    public List<baseobject> AllFromSpeelplek(Integer speelplek_id) {
        // Same filtering as All, but only rows whose speelplek_id equals the given id are fetched;
        // the id is passed as text.
        UpdateFotosAndConstateringen(speelplek_id, objecttypes.HEKWERK);
        List<baseobject> objecten = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id", speelplek_id.toString());
        if (cursor.moveToFirst()) {
            do {
                String stype = cursor.getString(cursor.getColumnIndex("type"));
                if (Integer.parseInt(stype) == objecttypes.HEKWERK.getId()) {
                    hekwerk hekwerk = hekwerkfactory.createHekwerk(cursor);

                    if (hekwerk.getKlantId().intValue() == this._applicationSettings.getKlantId()) {
                        objecten.add(hekwerk);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return objecten;
    }

    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.HEKWERK);
        List<baseobject> objecten = new ArrayList<>();
        // Fetches rows with modified = 1, then applies the same type and klant id checks;
        // syncAllhekwerk uses this as its push list.
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
        if (cursor.moveToFirst()) {
            do {
                String stype = cursor.getString(cursor.getColumnIndex("type"));
                if (Integer.parseInt(stype) == objecttypes.HEKWERK.getId()) {
                    hekwerk hekwerk = hekwerkfactory.createHekwerk(cursor);

                    if (hekwerk.getKlantId().intValue() == this._applicationSettings.getKlantId()) {
                        objecten.add(hekwerk);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return objecten;
    }

    public void savehekwerk(hekwerk hekwerk) {
        // Chooses update or insert by reading the row first, so each save costs a full read plus
        // one write.
        if (get(hekwerk.getId()) != null) {
            update(hekwerk);
        } else {
            add(hekwerk);
        }
    }

    public int getNextId() {
        // Asks the local store for the next id in the "id" column of the shared table, then closes
        // the connection.
        int ret = _localdal.getNextId("beheerobjecten", "id");

        _localdal.close();
        return ret;
    }


    public void updateSpeelplek(int id, int newid) {
        // Moves every hekwerk of speelplek id to newid and saves each one; nothing happens when
        // the two ids are equal. Saving does not set modified.
        if (id != newid) {
            List<baseobject> objecten = this.AllFromSpeelplek(id);

            for (baseobject bo : objecten) {
                hekwerk hekwerk = (hekwerk) bo;
                hekwerk.setSpeelplek_id(newid);
                savehekwerk(hekwerk);
            }
        }
    }

    /**
     * nmin and nmax bound the lat column and omin and omax bound the long column. The query also
     * filters on klant id, type, and the plaats and wijk names from the instelling. array lists
     * ids to skip and must not be null.
     */
    public List<baseobject> AllInExtent(double nmin, double omin, double nmax, double omax, ArrayList<Integer> array) {
        UpdateFotosAndConstateringen(objecttypes.HEKWERK);

        // create a list in which the found records will be stored
        List<baseobject> returnList = new ArrayList<>();

        // create a cursor which holds a list of all found items
        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", nmin, omin, nmax, omax, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.HEKWERK, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        // if records where found
        if (cursor.moveToFirst()) {
            do {
                // Skipped ids are checked before the object is built; contains is a linear search
                // over boxed Integers.
                Integer id = basefactory.getCursorIntProperty(cursor, "id");
                if (!array.contains(id)) {
                    String stype = cursor.getString(cursor.getColumnIndex("type"));
                    // Type and klant id are checked again in Java even though they are also passed
                    // to the query.
                    if (Integer.parseInt(stype) == objecttypes.HEKWERK.getId()) {
                        hekwerk hekwerk = hekwerkfactory.createHekwerk(cursor);
                        if (hekwerk.getKlantId().intValue() == this._applicationSettings.getKlantId()) {
                            returnList.add(hekwerk);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        // close to free resources
        cursor.close();
        _localdal.close();

        // return the records
        return returnList;
    }
}
