/*
 * Mirrors the user's modules from the remote service into the local modules table and reads them
 * back by id, by name or all at once. The sync clears the table and saves each fetched module
 * through saveModule, which checks with get whether to update or insert. Handler messages at 0 and
 * 100 percent mark the start and end of that work. Each read or write closes its cursor and then
 * _localdal before returning.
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
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.factory.modulefactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class modulerepository extends baserepository {

    public modulerepository(Context ctx, applicationsettings appSett) {
        super(ctx, appSett);
    }

    /**
     * Sync all Modules with remote service.
     * @param mHandler Handler
     */
    public void syncAllModules(final Handler mHandler) {
        // Without a service DAL the sync does nothing and sends no messages.
        if (_servicedal != null) {
            final gebruiker user = _applicationSettings.getGebruiker();
            sendmessage(mHandler, "Bezig met ophalen modules.", 0);
            final List<module> lijsten = this._servicedal.getModules(user.getCode(), user.getWachtwoord(), this._applicationSettings);
            // A null list returns before deleteAll, so the local modules are kept when the fetch
            // fails; the handler has then had only the starting message.
            if (lijsten == null) return;
            sendmessage(mHandler, String.format("%d modules opgehaald.", lijsten.size()), 0);
            _localdal.deleteAll("modules");
            _localdal.close();
            for (module l : lijsten) {
                double percentage = (double) (lijsten.indexOf(l) + 1) / (double) lijsten.size();
                // Modules are saved as active and unmodified so they count as in step with the
                // service.
                l.setActief(1);
                l.setModified(0);
                this.saveModule(l);
            }

            new Thread(new Runnable() {
                @Override
                public void run() {

                }
            }).start();
            sendmessage(mHandler, "Modules gesynchroniseerd.", 100);
        }
    }

    /**
     * Get header fields for Module.
     * @return String[] header fields
     */
    @Override
    protected String[] getFields() {
        return new String[]{
                "id",
                "naam",
                "gebruiker_id",
        };
    }

    @Override
    protected ContentValues getContentValues(baseobject baseobject) {
        final module l = (module) baseobject;
        final ContentValues ret = new ContentValues();
        ret.put("id", l.getId());
        ret.put("naam", l.getNaam());
        // The gebruiker_id column is filled from getGebruiker, the same column getFields reads
        // back.
        ret.put("gebruiker_id", l.getGebruiker());
        return ret;
    }

    @Override
    public baseobject get(int id) {
        Cursor curs = _localdal.get("modules", getFields(), "id", id);
        module module = null;
        if (curs.moveToFirst()) {
            module = modulefactory.createModule(curs);
        }
        curs.close();
        _localdal.close();
        return module;
    }

    /**
     * Matches on the naam column and returns the first row found, or null when no module has that
     * name.
     */
    public baseobject getModuleByName(String naam) {
        Cursor curs = _localdal.get("modules", getFields(), "naam", naam);
        module module = null;
        if (curs.moveToFirst()) {
            module = modulefactory.createModule(curs);
        }
        curs.close();
        _localdal.close();
        return module;
    }

    @Override
    public void add(baseobject baseobject) {
        this._localdal.insert("modules", getContentValues(baseobject));
        this._localdal.close();
    }

    @Override
    public void update(baseobject baseobject) {
        this._localdal.update("modules", getContentValues(baseobject), "id", baseobject.getId());
        this._localdal.close();
    }

    @Override
    public void delete(baseobject baseobject) {
        this._localdal.delete("modules", "id", baseobject.getId());
        this._localdal.close();
    }

    /**
     * Get all Modules from database.
     * @return list of modules
     */
    @Override
    public List<baseobject> All() {
        List<baseobject> ret = new ArrayList<>();
        // Rows come back unsorted, in whatever order the DAL returns.
        Cursor curs = _localdal.all("modules");
        module module;
        if (curs.moveToFirst())
            do {
                module = modulefactory.createModule(curs);
                ret.add(module);
            } while (curs.moveToNext());

        curs.close();
        _localdal.close();
        return ret;
    }

    /**
     * Add or update module to database.
     * @param mObject module
     */
    public void saveModule(final module mObject) {
        // An id already present is updated, otherwise the module is inserted.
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
