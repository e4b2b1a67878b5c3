/*
 * Stores gebruikerobject records in the local gebruikerobjecten table. Each record maps to the
 * columns id, objecttype, klant_id and gebruiker_id, and rows are turned back into objects through
 * gebruikerobjectFactory. Every data method makes its own _localdal call and then closes
 * _localdal, so the methods need no set-up order. saveGebruikerobject looks the id up with get to
 * choose between update and insert, and both All variants read the whole table and keep only one
 * klant's rows.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruikerobject;
import nl.norsalix.abs_app_core.factory.gebruikerobjectFactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class gebruikerobjectRepository extends baserepository {

    public gebruikerobjectRepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    @Override
    protected String[] getFields() {
        String[] result = {"id", "objecttype", "klant_id", "gebruiker_id"};
        return result;
    }

    @Override
    protected ContentValues getContentValues(baseobject object) {
        gebruikerobject m = (gebruikerobject) object;

        ContentValues values = new ContentValues();
        values.put("id", m.getId());
        // Only the object type's id is stored, so getObjecttype() must not return null here.
        values.put("objecttype", m.getObjecttype().getId());
        values.put("klant_id", m.getKlantId());
        values.put("gebruiker_id", m.getGebruikerId());
        return values;
    }

    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("gebruikerobjecten", getFields(), "id", id);

        gebruikerobject gebruikerobject = null;
        // An unmatched id leaves the cursor empty and the method returns null, which
        // saveGebruikerobject uses to tell new records from existing ones.
        if (cursor.moveToFirst()) {
            gebruikerobject = gebruikerobjectFactory.createGebruikerObject(cursor);
        }
        cursor.close();
        _localdal.close();

        return gebruikerobject;
    }

    @Override
    public void add(baseobject object) {
        _localdal.insert("gebruikerobjecten", getContentValues(object));
        _localdal.close();
    }

    @Override
    public void update(baseobject object) {
        _localdal.update("gebruikerobjecten", getContentValues(object), "id", object.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject object) {
        _localdal.delete("gebruikerobjecten", "id", object.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("gebruikerobjecten");

        if (cursor.moveToFirst()) {
            do {
                baseobject gebruikerobject = gebruikerobjectFactory.createGebruikerObject(cursor);
                // The table holds rows for every klant, and the filtering happens here in memory
                // against the klant id in the application settings. With rows for klant 1 and
                // klant 2 and settings on 1, only klant 1's rows are returned.
                if(_applicationSettings.getKlantId() == ((gebruikerobject)gebruikerobject).getKlantId()) {

                    result.add(gebruikerobject);
                }
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }

    /**
     * Same scan as All(), but it filters on the given klantId instead of the one in the settings.
     */
    public List<baseobject> All(int klantId) {
        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("gebruikerobjecten");

        if (cursor.moveToFirst()) {
            do {
                baseobject gebruikerobject = gebruikerobjectFactory.createGebruikerObject(cursor);
                if(klantId == ((gebruikerobject)gebruikerobject).getKlantId()) {

                    result.add(gebruikerobject);
                }
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }

    public void saveGebruikerobject(gebruikerobject gebruikerobject) {
        // Upsert by id: an existing row is overwritten in full with the current values, otherwise
        // a new row is inserted carrying the object's own id.
        if (get(gebruikerobject.getId()) != null) {
            update(gebruikerobject);
        } else {
            add(gebruikerobject);
        }
    }

    /**
     * Returns _localdal's next id value for the id column of gebruikerobjecten and closes
     * _localdal afterwards.
     */
    public int getNextId() {
        int nextId = _localdal.getNextId("gebruikerobjecten", "id");
        _localdal.close();
        return nextId;
    }
}
