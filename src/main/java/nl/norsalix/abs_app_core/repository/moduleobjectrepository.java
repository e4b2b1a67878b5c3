/*
 * Mirrors module objects from the remote service into the local modulesobjecten table and reads
 * them back by module name. The sync clears the table, then saves each fetched object through
 * saveModuleObject, which uses get to pick between update and insert, while sending text and a
 * percentage to the handler. Lookups build objects through moduleobjectfactory. Every operation
 * closes its cursor and then _localdal before returning.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.factory.moduleobjectfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class moduleobjectrepository extends baserepository {

    public moduleobjectrepository(Context ctx, applicationsettings appSett) {
        super(ctx, appSett);
    }

    /**
     * Sync all ModuleObjecten with remote service.
     * @param mHandler Handler
     */
    public void syncAllModuleObjecten(final Handler mHandler) {
        // Nothing runs and no messages are sent when there is no service DAL.
        if (_servicedal != null) {
            final gebruiker user = _applicationSettings.getGebruiker();
            sendmessage(mHandler, "Bezig met ophalen module objecten.", 0);
            final List<moduleobject> lijsten = this._servicedal.getModuleObjecten(user.getCode(), user.getWachtwoord(), this._applicationSettings);
            // A null result stops before deleteAll, so the existing local objects survive a failed
            // fetch.
            if (lijsten == null) return;
            sendmessage(mHandler, String.format("%d  module objecten opgehaald.", lijsten.size()), 0);
            _localdal.deleteAll("modulesobjecten");
            _localdal.close();
            for (moduleobject l : lijsten) {
                // Share of objects handled so far, from the position indexOf finds; the 3rd of 4
                // gives 0.75, sent as 75.
                double percentage = (double) (lijsten.indexOf(l) + 1) / (double) lijsten.size();
                l.setActief(1);
                l.setModified(0);
                // The message for an object goes out before it is saved, so 100 is reported just
                // ahead of the last save.
                sendmessage(mHandler, String.format("Module object %d van %d gesynchroniseerd.", lijsten.indexOf(l) + 1, lijsten.size()), (int)Math.round(percentage * 100));
                this.saveModuleObject(l);
            }
            sendmessage(mHandler, "Module objecten gesynchroniseerd.", 100);
        }
    }

    /**
     * Get header fields for ModuleObject.
     * @return String[] header fields
     */
    @Override
    protected String[] getFields() {
        return new String[]{
                "id",
                "naam",
                "objectid",
        };
    }

    /**
     * Get moduleobject content values.
     * @param baseobject baseobject
     * @return ContentValues
     */
    @Override
    protected ContentValues getContentValues(baseobject baseobject) {
        final moduleobject l = (moduleobject) baseobject;
        final ContentValues ret = new ContentValues();
        ret.put("id", l.getId());
        ret.put("naam", l.getNaam());
        // Without an object type the objectid column is left out of the values instead of failing
        // on a null.
        if(l.getObjecttype() != null) {
            ret.put("objectid", l.getObjecttype().getId());
        }
        return ret;
    }

    /**
     * Get moduleobject by id.
     * @param id int id
     * @return baseobject moduleobject
     */
    @Override
    public baseobject get(int id) {
        Cursor curs = _localdal.get("modulesobjecten", getFields(), "id", id);
        moduleobject obj = null;
        if (curs.moveToFirst()) {
            obj = moduleobjectfactory.createModuleobject(curs);
        }
        curs.close();
        _localdal.close();
        return obj;
    }

    @Override
    public void add(baseobject baseobject) {
        this._localdal.insert("modulesobjecten", getContentValues(baseobject));
        this._localdal.close();
    }

    @Override
    public void update(baseobject baseobject) {
        this._localdal.update("modulesobjecten", getContentValues(baseobject), "id", baseobject.getId());
        this._localdal.close();
    }

    @Override
    public void delete(baseobject baseobject) {
        this._localdal.delete("modulesobjecten", "id", baseobject.getId());
        this._localdal.close();
    }

    /**
     * Returns every object whose naam column equals naam, in the order the DAL gives, or an empty
     * list.
     */
    public List<moduleobject> AllFromModule(String naam) {
        List<moduleobject> ret = new ArrayList<>();
        // String.valueOf turns a null naam into the text "null" rather than passing null.
        Cursor curs = _localdal.all("modulesobjecten", "naam", String.valueOf(naam));
        if (curs.moveToFirst()) {
            do {
                moduleobject mo = moduleobjectfactory.createModuleobject(curs);
                ret.add(mo);
            }
            while (curs.moveToNext());
        }
        curs.close();
        _localdal.close();
        return ret;
    }

    /**
     * Get all moduleobjecten from database.
     * @return list of moduleobjecten
     */
    @Override
    public List<baseobject> All() {
        List<baseobject> ret = new ArrayList<>();
        Cursor curs = _localdal.all("modulesobjecten");
        if (curs.moveToFirst()) {
            do {
                moduleobject module = moduleobjectfactory.createModuleobject(curs);
                ret.add(module);
            }
            while (curs.moveToNext());
        }
        curs.close();
        _localdal.close();
        return ret;
    }

    /**
     * Same query as AllFromModule, but only objects whose checked flag is true are returned.
     */
    public List<moduleobject> AllFromModuleChecked(String naam) {
        List<moduleobject> ret = new ArrayList<>();
        Cursor curs = _localdal.all("modulesobjecten", "naam", String.valueOf(naam));
        if (curs.moveToFirst()) {
            do {
                moduleobject mo = moduleobjectfactory.createModuleobject(curs);
                if(mo.getChecked()) {
                    ret.add(mo);
                }
            }
            while (curs.moveToNext());
        }
        curs.close();
        _localdal.close();
        return ret;
    }

    /**
     * Add or update moduleobject to database.
     * @param mObject moduleobject
     */
    public void saveModuleObject(final moduleobject mObject) {
        // An existing id is updated, otherwise inserted; after the sync has cleared the table this
        // normally inserts.
        if (this.get(mObject.getId()) != null) {
            // Update
            this.update(mObject);
        }
        else {
            // Insert new
            this.add(mObject);
        }
    }

}
