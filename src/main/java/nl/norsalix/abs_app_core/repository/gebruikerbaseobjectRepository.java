/*
 * Keeps the local "gebruikerbaseobjecten" table, which links users to base objects. A sync fetches
 * the logged-in user's links from `_servicedal`, reports progress through the Handler and rewrites
 * the table on a background thread. Rows are saved by upsert on their own id, keeping server ids,
 * unlike the action repository. Reads return all rows, the rows of one user, or a map from base
 * object id to user id. Every public method closes `_localdal` before returning.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.gebruiker_baseobject;
import nl.norsalix.abs_app_core.factory.gebruikerbaseobjectFactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class gebruikerbaseobjectRepository extends baserepository{

    public gebruikerbaseobjectRepository(Context context, applicationsettings applicationsettings){
        super(context, applicationsettings);
    }

    // zal geen werken als er geen servicedal familie in het app project gemaakt wordt.
    public void syncAllgebruikerbaseobjecten(final Handler handler){

        // Without a `_servicedal` the sync silently does nothing.
        if (_servicedal != null) {

            gebruiker loggedinuser = _applicationSettings.getGebruiker();

            updateBezigMetOphalen(handler, IdentifierUtil.getString(_context, "gebruikerbaseobjecten"));

            // Runs on the calling thread and blocks until the service answers; the result's size
            // is shown through the Handler before anything is written.
            final List<gebruiker_baseobject> gebruikerbaseobjecten = _servicedal.getGebruikerBaseobjecten(loggedinuser.getCode(), loggedinuser.getWachtwoord(), _applicationSettings);

            updateItemsOpgehaald(handler,IdentifierUtil.getString(_context,"gebruikerbaseobjecten"), gebruikerbaseobjecten.size());

            // nu moeten de gebruikerbaseobjecten in de db komen
            Thread inserter = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clearing and refilling both happen on the background thread, and the caller
                    // is not made to wait for them, so code that reads right after the sync may
                    // see the old, empty or partial table.
                    _localdal.deleteAll("gebruikerbaseobjecten");
                    for(gebruiker_baseobject item : gebruikerbaseobjecten) {
                        // Rows from the server are stored as active and not modified.
                        item.setActief(1);
                        item.setModified(0);
                        savegebruikerbaseobject(item);
                    }
                }
            });

            inserter.start();

        }
    }

    protected String[] getFields() {
        return new String[] { "id", "gebruikerid", "baseobjectid"};
    }

    public baseobject get(int id){
        Cursor cursor = _localdal.get("gebruikerbaseobjecten", getFields(), "id", id);
        gebruiker_baseobject data = null;

        if (cursor.moveToFirst())
            data = gebruikerbaseobjectFactory.createGebruikerBaseobject(cursor);

        cursor.close();
        _localdal.close();

        return data;

    }

    /**
     * Only the three listed columns are written, matching `getFields`.
     */
    protected ContentValues getContentValues(baseobject data) {

        gebruiker_baseobject gebruikerBaseObject = (gebruiker_baseobject)data;

        ContentValues values = new ContentValues();
        values.put("id", gebruikerBaseObject.getId());
        values.put("gebruikerid", gebruikerBaseObject.getGebruikerId());
        values.put("baseobjectid", gebruikerBaseObject.getBaseObjectId());
        return values;
    }

    public void add(baseobject data) {
        _localdal.insert("gebruikerbaseobjecten", getContentValues(data));
        _localdal.close();
    }

    public void update(baseobject data) {
        _localdal.update("gebruikerbaseobjecten", getContentValues(data), "id", data.getId());
        _localdal.close();

    }

    public void delete(baseobject data) {
        _localdal.delete("gebruikerbaseobjecten", "id", data.getId());
        _localdal.close();
    }

    public List<gebruiker_baseobject> AllGebruikerbaseobjecten() {
        List<gebruiker_baseobject> retval = new ArrayList<>();

        Cursor c = _localdal.all("gebruikerbaseobjecten");

        if (c.moveToFirst()) {
            do {
                retval.add(gebruikerbaseobjectFactory.createGebruikerBaseobject(c));
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        return retval;
    }

    /**
     * Upsert keyed on the object's own id: a hit in `get` means update, otherwise insert. After
     * the `deleteAll` in the sync every id is new, so sync rows are all inserted.
     */
    public void savegebruikerbaseobject(gebruiker_baseobject data) {

        if (get(data.getId()) != null){
            update(data);
        }
        else {
            add(data);
        }
    }

    public List<gebruiker_baseobject> AllFromGebruiker(Integer Gebruiker_id) {
        List<gebruiker_baseobject> retval = new ArrayList<>();
        Cursor c = _localdal.all("gebruikerbaseobjecten", getFields(), "gebruikerid", Gebruiker_id.toString());

        if (c.moveToFirst()) {
            do {
                retval.add(gebruikerbaseobjectFactory.createGebruikerBaseobject(c));
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        return retval;
    }

    /**
     * Maps base object id to user id, e.g. rows (user 3, object 12) and (user 3, object 15) give
     * {12→3, 15→3}; a base object listed twice keeps the last row's user.
     */
    public HashMap<Integer, Integer> AllFromGebruikerHashtable(Integer Gebruiker_id) {
        HashMap<Integer, Integer> retval = new HashMap<Integer, Integer>();

        List<gebruiker_baseobject> data = AllFromGebruiker(Gebruiker_id);
        for (baseobject item : data) {
            gebruiker_baseobject ga = (gebruiker_baseobject) item;
            retval.put(ga.getBaseObjectId(), ga.getGebruikerId());
        }
        return retval;
    }

    /**
     * Asks `_localdal` for the next id to use in the table's id column, then closes it.
     */
    public int getNextId() {

        int retval = _localdal.getNextId("gebruikerbaseobjecten", "id");
        _localdal.close();
        return retval;
    }

}
