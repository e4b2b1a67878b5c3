/*
 * Keeps local inspection log entries in the "inspectielog" table, each tied to a play object or
 * location and an inspection type, and exchanges them with the server. Queries build entries
 * through inspectielogfactory. Writes go through getContentValues and saveInspectielog, which
 * updates when get finds the id and inserts otherwise. syncAllinspectieLogs first uploads locally
 * modified entries, moving an entry to a new local id when the upload changes it. It then
 * downloads the server's entries, stores them as unmodified, and records the last sync time in the
 * settings. updateBeheerobject and updateLocatie re-point entries when an object or location id
 * changes.
 */
package nl.norsalix.abs_app_core.repository;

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
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.factory.inspectielogfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;

public class inspectielogrepository extends baserepository {
    public inspectielogrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Columns read by get and the AllFor queries. Each one matches a key written by
     * getContentValues.
     */
    protected String[] getFields() {
        String[] fields = new String[] {
                "id",
                "modified",
                "object_id",
                "speelplek_id",
                "heeftconstatering",
                "inspectietype",
                "datum"
        };

        return fields;
    }

    protected ContentValues getContentValues(baseobject obj) {
        inspectielog item = (inspectielog)obj;

        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("object_id", item.getObject_Id());
        values.put("speelplek_id", item.getSpeelplek_Id());
        // The boolean is stored as an integer: 1 for true, 0 for false.
        values.put("heeftconstatering", (item.getHeeftConstateringen()?1:0));
        values.put("inspectietype", item.getInspectieType());
        values.put("modified", item.getModified());

        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // A missing date is set to the current time on the item itself, so the caller's object
        // also carries that date after saving.
        if (item.getDatum() == null) {
            item.setDatum(new Date());
        }
        values.put("datum", dateformat.format(item.getDatum()));

        return values;
    }

    public baseobject get(int id) {
        baseobject result = null;
        Cursor c = _localdal.get("inspectielog", getFields(), "id", id);
        if (c.moveToFirst()) {
            result = inspectielogfactory.createInspectieLog(c);
        }
        c.close();
        _localdal.close();
        return result;
    }

    public void add(baseobject obj) {
        _localdal.insert("inspectielog", getContentValues(obj));
        _localdal.close();
    }

    public void update(baseobject obj) {
        _localdal.update("inspectielog", getContentValues(obj), "id", obj.getId());
        _localdal.close();
    }

    public void delete(baseobject obj) {
        _localdal.delete("inspectielog", "id", obj.getId());
        _localdal.close();
    }

    /**
     * Returns every row with modified "1". No klant filter and no deleted filter apply here.
     */
    public List<baseobject> AllModified() {
        List<baseobject> result = new ArrayList<baseobject>();

        Cursor c = _localdal.all("inspectielog", "modified", "1");
        if (c.moveToFirst()) {
            do {
                result.add(inspectielogfactory.createInspectieLog(c));
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }

    public List<baseobject> All() {
        List<baseobject> result = new ArrayList<baseobject>();

        Cursor c = _localdal.all("inspectielog");
        if (c.moveToFirst()) {
            do {
                result.add(inspectielogfactory.createInspectieLog(c));
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }




    /**
     * Narrows by both object and inspection type, asking the data layer for ascending id order.
     */
    public List<baseobject> AllForObject(int object_id, String inspectietype) {
        List<baseobject> result = new ArrayList<baseobject>();
        String[] whereClause = new String[2];
        whereClause[0] = "object_id";
        whereClause[1] = "inspectietype";

        String[] values = new String[2];
        values[0] = String.valueOf(object_id);
        values[1] = inspectietype;


        Cursor c = _localdal.get("inspectielog", getFields(), whereClause , values , "id ASC");
        if (c.moveToFirst()) {
            do {
                result.add(inspectielogfactory.createInspectieLog(c));
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }


    /**
     * This overload drops the type filter. updateBeheerobject uses it to collect every entry of an
     * object.
     */
    public List<baseobject> AllForObject(int object_id) {
        List<baseobject> result = new ArrayList<baseobject>();
        String[] whereClause = new String[1];
        whereClause[0] = "object_id";
        String[] values = new String[1];
        values[0] = String.valueOf(object_id);

        Cursor c = _localdal.get("inspectielog", getFields(), whereClause , values , "id ASC");
        if (c.moveToFirst()) {
            do {
                result.add(inspectielogfactory.createInspectieLog(c));
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }




    public List<baseobject> AllForSpeelplek(int speelplek_id, String inspectietype) {
        List<baseobject> result = new ArrayList<baseobject>();
        String[] whereClause = new String[2];
        whereClause[0] = "speelplek_id";
        whereClause[1] = "inspectietype";

        String[] values = new String[2];
        values[0] = String.valueOf(speelplek_id);
        values[1] = inspectietype;

        Cursor c = _localdal.get("inspectielog", getFields(), whereClause , values , "id ASC");
        if (c.moveToFirst()) {
            do {
                result.add(inspectielogfactory.createInspectieLog(c));
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Used by updateLocatie to collect all entries of a location, whatever their type.
     */
    public List<baseobject> AllForSpeelplek(int speelplek_id) {
        List<baseobject> result = new ArrayList<baseobject>();
        String[] whereClause = new String[1];
        whereClause[0] = "speelplek_id";
        String[] values = new String[1];
        values[0] = String.valueOf(speelplek_id);

        Cursor c = _localdal.get("inspectielog", getFields(), whereClause , values , "id ASC");
        if (c.moveToFirst()) {
            do {
                result.add(inspectielogfactory.createInspectieLog(c));
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }



    /**
     * Works as an upsert by id: when get finds a row it is overwritten, and otherwise a new row is
     * inserted with this id.
     */
    public void saveInspectielog(inspectielog log) {
        if (get(log.getId()) != null) {
            update(log);
        } else {
            add(log);
        }
    }

    public int getNextId() {
        int result = 0;
        result = _localdal.getNextId("inspectielog", "id");
        _localdal.close();
        return result;
    }

    /**
     * Empties the whole table, for every klant.
     */
    public void cleanlog() {
        _localdal.deleteAll("inspectielog");
        _localdal.close();
    }

    /**
     * Removes entries linked to this klant in two passes: first through its objects in
     * beheerobjecten, then through its locations in speelplekken. An entry that matches both is
     * already gone after the first pass.
     */
    public void cleanlogForKlant(int klantid) {
        String query = "DELETE FROM inspectielog WHERE object_id IN (SELECT id FROM beheerobjecten WHERE klantid=" + klantid + ")";
        _localdal.executeQuery(query);

        query = "DELETE FROM inspectielog WHERE speelplek_id IN (SELECT id FROM speelplekken WHERE klantid=" + klantid + ")";
        _localdal.executeQuery(query);

        _localdal.close();
    }


    /**
     * Moves entries from object id oldid to newid, and does nothing when the two are equal. Each
     * entry is saved on its own through the get and update path.
     */
    public void updateBeheerobject(int oldid, int newid) {
        if (oldid != newid) {
            List<baseobject> liesterrors = AllForObject(oldid);
            for (baseobject error : liesterrors) {
                inspectielog ret = (inspectielog) error;
                if (ret != null) {
                    ret.setObject_Id(newid);
                    saveInspectielog(ret);
                }
            }
        }
    }


    /**
     * Same as updateBeheerobject, but for the location id, with entries found through
     * AllForSpeelplek.
     */
    public void updateLocatie(int oldid, int newid) {
        if (oldid != newid) {
            List<baseobject> liesterrors = AllForSpeelplek(oldid);
            for (baseobject error : liesterrors) {
                inspectielog ret = (inspectielog) error;
                if (ret != null) {
                    ret.setSpeelplek_Id(newid);
                    saveInspectielog(ret);
                }
            }
        }
    }



    /**
     * On the first exception it logs and returns false. The last sync time is then not stored, and
     * entries not yet uploaded keep modified set for the next call.
     */
    public boolean syncAllinspectieLogs(Handler uitvoerhandle) {

        try {
            if (_servicedal != null) {
                gebruiker gebr = _applicationSettings.getGebruiker();

                // This label is reused below for progress while the downloaded entries are saved.
                String txtOpslaan = IdentifierUtil.getString(_context,"inspectieLog");
                updateVersturen(uitvoerhandle, IdentifierUtil.getString(_context, "inspectieLog"));

                List<baseobject> modified = AllModified();

                for (baseobject obj : modified) {
                    inspectielog item = (inspectielog)obj;
                    // Entries whose item id is not positive are skipped entirely. They are not
                    // uploaded, get no progress update and stay modified.
                    if (item.getItemId() > 0)
                    {
                        int oldid = obj.getId();
                        int newid = 0;

                        try {
                            _servicedal.updateInspectieLog(item, gebr.getCode(), gebr.getWachtwoord(), _applicationSettings);
                        }
                        catch (Exception ex) {
                            logger mlogger = new logger(_context);
                            mlogger.log(ex);
                            return false;
                        }

                        try
                        {
                            // The upload can change the object's id, so the id read here is the
                            // one the entry moves to.
                            newid = obj.getId();

                            //reset de id naar de oude
                            obj.setId(oldid);

                            //reset de modified status van de inspectielog
                            obj.setModified(0);
                            // Clearing changedproperties along with modified marks the entry as
                            // synced. It is then written under its old id, so the existing row is
                            // updated.
                            obj.setChangedproperties("");
                            saveInspectielog((inspectielog) obj);

                            //zet de id weer op de nieuwe id
                            obj.setId(newid);
                        } catch (Exception ex) {
                            logger mlogger = new logger(_context);
                            mlogger.log(ex);
                            return false;
                        }

                        // When the id changed, the entry is saved again under the new id and the
                        // row under the old id is deleted. After this obj holds oldid again.
                        if (oldid != obj.getId())
                        {
                            try
                            {
                                //sla de inspectielog op met het nieuwe id
                                saveInspectielog((inspectielog) obj);

                                //zet de id terug naar de oude zodat het oude item verwijderd kan worden
                                obj.setId(oldid);


                                //verwijder het lokale item met de oude id
                                delete(obj);
                            } catch (Exception ex) {
                                logger mlogger = new logger(_context);
                                mlogger.log(ex);
                                return false;
                            }
                        }
                        // Position comes from indexOf, so the third of ten modified entries
                        // reports 3 of 10. Skipped entries still count in both numbers.
                        updatePercentageVersturen(uitvoerhandle, IdentifierUtil.getString(_context, "inspectieLog"), modified.indexOf(obj) + 1, modified.size());
                    }
                }

                //haal daarna de inspectielogs van de server op en sla ze lokaal op
                List<baseobject> updated = _servicedal.getInspectieLogs(gebr.getCode(), gebr.getWachtwoord(), _applicationSettings);
                // The reported count is the full download size, including entries skipped below.
                updateItemsOpgehaald(uitvoerhandle, IdentifierUtil.getString(_context, "inspectieLog"), updated.size());


                for (baseobject obj : updated) {
                    inspectielog item = (inspectielog) obj;
                    if (item.getItemId() > 0) {
                        // Storing downloaded entries as active with modified 0 keeps AllModified
                        // from sending them back on the next upload. Their item ids are added to
                        // the shared changed-id list in the settings.
                        item.setActief(1);
                        item.setModified(0);
                        _applicationSettings.getChangedItemIds().add(item.getItemId());
                        saveInspectielog(item);
                    }
                    // Progress runs over every downloaded entry, including those skipped for a
                    // non-positive item id.
                    updatePercentage(uitvoerhandle, txtOpslaan, updated.indexOf(obj) + 1, updated.size());
                }

                updateItemsGesynchroniseerd(uitvoerhandle, IdentifierUtil.getString(_context, "inspectieLog"));
            }
            //update laatste syncmoment van de inspectielogs
            instelling instel = _applicationSettings.getInstelling();
            // This runs after the if, so the sync time is saved even when _servicedal is null. It
            // is skipped only when an exception came first.
            instel.setLaatsteSyncInspectielogs(new Date());
            instellingrepository instelRepo = new instellingrepository(_context, _applicationSettings);
            instelRepo.saveInstelling(instel);
        }
        catch (Exception ex) {
            logger mlogger = new logger(_context);
            mlogger.log(ex);
            return false;
        }
        return true;
    }
}
