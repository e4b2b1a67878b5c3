/*
 * Stores HIC measurement records in a local "hicmeting" table and sends modified ones to a remote
 * service. getFields and getContentValues map between the object and the table columns, and the
 * read methods build objects from cursors through hicmetingfactory, keeping only rows whose
 * customer id matches the current settings. saveHicmeting chooses between insert and update by
 * looking the id up first, and the sync and re-linking methods all write through it. Each method
 * that touches _localdal closes it right after its call, so every public method opens and closes
 * its own access.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.factory.hicmetingfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class hicmetingrepository extends baserepository {
    public hicmetingrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Counts modified records handled by syncAllHicmetingen; it is only ever incremented here, so
     * it keeps growing across repeated syncs on the same instance.
     */
    public int _aantalhicmetingen = 0;

    /**
     * Column list passed to get; it must match the keys written in getContentValues so that a
     * saved record reads back complete.
     */
    protected String[] getFields() {
        String[] fields = new String[] {
                "id",
                "datum",
                "gmax",
                "hic",
                "memo",
                "object_id",
                "positie",
                "speelplek_id",
                "valhoogte",
                "modified",
                "foto",
                "temperatuur",
                "luchtvochtigheid",
                "klantid"
        };

        return fields;
    }

    protected ContentValues getContentValues(baseobject obj) {
        hicmeting item = (hicmeting)obj;

        ContentValues values = new ContentValues();
        // Dates are stored as text, year first, so that string order matches time order.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        values.put("id", item.getId());
        values.put("datum", dateformat.format(item.getDatum()));
        values.put("gmax", item.getGMax());
        values.put("hic", item.getHicwaarde());
        values.put("memo", item.getMemo());
        values.put("object_id", item.getObjectId());
        values.put("positie", item.getPositie());
        values.put("speelplek_id", item.getSpeelplekId());
        values.put("valhoogte", item.getValHoogte());
        values.put("modified", item.getModified());
        values.put("foto", item.getFoto());
        values.put("temperatuur", item.getTemperatuur());
        values.put("luchtvochtigheid", item.getLuchtvochtigheid());
        // The customer id is taken from the settings, not from the item, so every save stamps the
        // record with the current customer; the read methods filter against
        // _applicationSettings.getKlantId().
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        return values;
    }

    /**
     * Returns false on the first failing step, leaving the remaining records still marked modified
     * for a later run; when _servicedal is null nothing is sent and true is returned.
     */
    public boolean syncAllHicmetingen(Handler uitvoerhandle) {
        try {
            if (_servicedal != null) {
                gebruiker gebr = _applicationSettings.getGebruiker();

                updateVersturen(uitvoerhandle, IdentifierUtil.getString(_context,"hicmetingen"));


                fotorepository frepo = new fotorepository(_context, _applicationSettings);

                List<baseobject> modified = AllModified();

                for (baseobject obj : modified) {
                    _aantalhicmetingen += 1;

                    // The service call can change the object's id, so the id is captured both
                    // before and after it.
                    int oldid = obj.getId();
                    int newid = 0;
                    try {
                        _servicedal.updateHicmeting((hicmeting) obj, gebr.getCode(), gebr.getWachtwoord(), _applicationSettings);
                        newid = obj.getId();
                    }
                    catch (Exception ex) {
                        logger mlogger = new logger(_context);
                        mlogger.log(ex);
                        return false;
                    }

                    try {
                        // Photos stored under the old local id are removed once the record has
                        // been sent.
                        frepo.deleteFromObject(fototypes.HICMETING, oldid);
                    }
                    catch (Exception ex) {
                        logger mlogger = new logger(_context);
                        mlogger.log(ex);
                        return false;
                    }

                    try {
                        // The record is written under the new id with modified set to 0 so it is
                        // not sent again, then the old id is restored so the delete below removes
                        // the old row; e.g. oldid 5, newid 1200 leaves only row 1200, unmodified.
                        obj.setId(newid);
                        obj.setModified(0);
                        saveHicmeting((hicmeting) obj);

                        obj.setId(oldid);
                    } catch (Exception ex) {
                        logger mlogger = new logger(_context);
                        mlogger.log(ex);
                        return false;
                    }

                    try {
                        // When the ids are equal, the save above already updated the row in place,
                        // so nothing is deleted.
                        if (oldid != newid) delete(obj);
                    } catch (Exception ex) {
                        logger mlogger = new logger(_context);
                        mlogger.log(ex);
                        return false;
                    }
                    // Progress is the record's position and the total, e.g. the third of ten
                    // records reports 3 of 10.
                    updatePercentageVersturen(uitvoerhandle, IdentifierUtil.getString(_context,"hicmetingen"), modified.indexOf(obj) + 1, modified.size());

                }

                updateItemsGesynchroniseerd(uitvoerhandle, IdentifierUtil.getString(_context,"hicmetingen"));
            }
        }
        catch (Exception ex) {
                logger mlogger = new logger(_context);
                mlogger.log(ex);
                return false;
        }



        return true;
    }

    /**
     * Returns null when no row has this id, which saveHicmeting relies on to pick an insert.
     */
    public baseobject get(int id) {
        baseobject result = null;
        Cursor c = _localdal.get("hicmeting", getFields(), "id", id);
        if (c.moveToFirst()) {
            result = hicmetingfactory.createHicmeting(c);
        }
        c.close();
        _localdal.close();
        return result;
    }

    public void add(baseobject obj) {
        _localdal.insert("hicmeting", getContentValues(obj));
        _localdal.close();
    }

    public void update(baseobject obj) {
        _localdal.update("hicmeting", getContentValues(obj), "id", obj.getId());
        _localdal.close();
    }

    public void delete(baseobject obj) {
        _localdal.delete("hicmeting", "id", obj.getId());
        _localdal.close();
    }

    /**
     * Selects rows whose modified column is "1", then drops deleted records and those of other
     * customers.
     */
    public List<baseobject> AllModified() {
        List<baseobject> result = new ArrayList<baseobject>();

        Cursor c = _localdal.all("hicmeting", "modified", "1");
        if (c.moveToFirst()) {
            do {
                hicmeting item = hicmetingfactory.createHicmeting(c);

                if (item.getDeleted()==0 && item.getKlantId() == _applicationSettings.getKlantId()) {
                    result.add(item);
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Unlike the other list methods, this one does not skip records flagged as deleted.
     */
    public List<baseobject> All() {
        List<baseobject> result = new ArrayList<baseobject>();

        Cursor c = _localdal.all("hicmeting");
        if (c.moveToFirst()) {
            do {
                hicmeting item = hicmetingfactory.createHicmeting(c);

                if (item.getKlantId() == _applicationSettings.getKlantId()) {
                    result.add(item);
                }

            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }


    /**
     * The id is matched by its text form; deleted records and other customers' records are left
     * out.
     */
    public List<baseobject> AllFromLocatie(Integer speelplek_id) {
        List<baseobject> result = new ArrayList<baseobject>();

        Cursor c = _localdal.all("hicmeting", "speelplek_id", speelplek_id.toString() );
        if (c.moveToFirst()) {
            do {
                hicmeting item = hicmetingfactory.createHicmeting(c);

                if (item.getDeleted()==0 && item.getKlantId() == _applicationSettings.getKlantId()) {
                    result.add(item);
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Same filtering as AllFromLocatie, but by the object_id column.
     */
    public List<baseobject> AllFromSpeeltoestel(Integer object_id) {
        List<baseobject> result = new ArrayList<baseobject>();
        Cursor c = _localdal.all("hicmeting", "object_id", object_id.toString() );

        if (c.moveToFirst()) {
            do {
                hicmeting item = hicmetingfactory.createHicmeting(c);

                if (item.getDeleted()==0 && item.getKlantId() == _applicationSettings.getKlantId()) {
                    result.add(item);
                }
            }
            while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }


    /**
     * Re-points measurements from one object id to another, e.g. oldid 7 and newid 300 saves every
     * non-deleted measurement of object 7 with object_id 300; deleted ones keep the old id because
     * AllFromSpeeltoestel skips them.
     */
    public void updateBeheerobject(int oldid, int newid) {
        if (oldid != newid) {
            List<baseobject> liesthic = AllFromSpeeltoestel(oldid);
            for (baseobject hic : liesthic) {
                hicmeting ret = (hicmeting) hic;
                if (ret != null) {
                    ret.setObjectId(newid);
                    saveHicmeting(ret);
                }
            }
        }
    }


    /**
     * Same as updateBeheerobject but for the speelplek_id column, using AllFromLocatie to find the
     * rows.
     */
    public void updateLocatie(int oldid, int newid) {
        if (oldid != newid) {
            List<baseobject> liesthic = AllFromLocatie(oldid);
            for (baseobject hic : liesthic) {
                hicmeting ret = (hicmeting) hic;
                if (ret != null) {
                    ret.setSpeelplekId(newid);
                    saveHicmeting(ret);
                }
            }
        }
    }

    /**
     * Costs one extra read per save; a record whose id is not yet in the table is inserted with
     * that id.
     */
    public void saveHicmeting(hicmeting meting) {
        if (get(meting.getId()) != null) {
            update(meting);
        } else {
            add(meting);
        }
    }

    /**
     * The next id is computed by the local data layer from the id column of the table.
     */
    public int getNextId() {
        int result = 0;
        result = _localdal.getNextId("hicmeting", "id");
        _localdal.close();

        return result;
    }
}
