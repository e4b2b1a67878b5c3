/*
 * Stores which user may perform which action on which base object, in the local "gebruikeracties"
 * table. A sync asks `_servicedal` for the logged-in user's rows and reports progress through the
 * Handler. It then replaces the table contents on a background thread. Reads return rows one by
 * one, per user, or as a lookup map keyed by action and object id. Each public method closes
 * `_localdal` when done. The sync does nothing when no `_servicedal` is present.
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
import nl.norsalix.abs_app_core.domain.gebruiker_actie;
import nl.norsalix.abs_app_core.factory.gebruikeractieFactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class gebruikeractieRepository extends baserepository{

    public gebruikeractieRepository(Context context, applicationsettings applicationsettings){
        super(context, applicationsettings);
    }

    // zal geen werken als er geen servicedal familie in het app project gemaakt wordt.
    public void syncAllgebruikeracties(Handler handler){

        // The server call and both progress updates run on the calling thread; only the database
        // writes are moved to the new thread.
        if (_servicedal != null) {

            gebruiker loggedinuser = _applicationSettings.getGebruiker();

            updateBezigMetOphalen(handler, IdentifierUtil.getString(_context, "gebruikeracties"));

            // Blocks until the service returns, using the logged-in user's code and password;
            // `size()` below is called on the result without a null check.
            final List<gebruiker_actie> gebruikeracties = _servicedal.getGebruikerActies(loggedinuser.getCode(), loggedinuser.getWachtwoord(), _applicationSettings);

            updateItemsOpgehaald(handler,IdentifierUtil.getString(_context,"gebruikeracties"), gebruikeracties.size());

            // nu moet de actie in de db komen
            Thread inserter = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The table is emptied inside the background thread just before refilling, so
                    // readers running at the same time can see an empty or partly filled table;
                    // the method returns without waiting for this thread.
                    _localdal.deleteAll("gebruikeracties");
                    for (gebruiker_actie item : gebruikeracties) {
                        // Each incoming row is stored as active and not modified.
                        item.setActief(1);
                        item.setModified(0);
                        savegebruikeractie(item);
                    }
                }
            });

            inserter.start();

        }
    }

    protected String[] getFields() {
        return new String[] { "id", "gebruikerid", "actieid", "baseobjectid","baseobjecttype"};
    }

    public baseobject get(int id){
        Cursor cursor = _localdal.get("gebruikeracties", getFields(), "id", id);
        gebruiker_actie data = null;

        if (cursor.moveToFirst())
            data = gebruikeractieFactory.createGebruikerActie(cursor);

        cursor.close();
        _localdal.close();

        return data;

    }

    /**
     * The object type is stored through its numeric id rather than the object itself.
     */
    protected ContentValues getContentValues(baseobject data) {

        gebruiker_actie gebruikerActie = (gebruiker_actie)data;

        ContentValues values = new ContentValues();
        values.put("id", gebruikerActie.getId());
        values.put("gebruikerid", gebruikerActie.getGebruikerId());
        values.put("actieid", gebruikerActie.getActieId());
        values.put("baseobjectid", gebruikerActie.getBaseObjectId());
        values.put("baseobjecttype", gebruikerActie.getObjecttype().getId());
        return values;
    }

    public void add(baseobject data) {
        _localdal.insert("gebruikeracties", getContentValues(data));
        _localdal.close();
    }

    public void update(baseobject data) {
        _localdal.update("gebruikeracties", getContentValues(data), "id", data.getId());
        _localdal.close();

    }

    public void delete(baseobject data) {
        _localdal.delete("gebruikeracties", "id", data.getId());
        _localdal.close();
    }

    public List<gebruiker_actie> AllGebruikerActies() {
        List<gebruiker_actie> retval = new ArrayList<>();

        Cursor c = _localdal.all("gebruikeracties");

        if (c.moveToFirst()) {
            do {
                retval.add(gebruikeractieFactory.createGebruikerActie(c));
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        return retval;
    }

    /**
     * Every call assigns a fresh id from `getNextId` and inserts, so any id already on the object
     * is overwritten and existing rows are never updated.
     */
    public void savegebruikeractie(gebruiker_actie data) {
        data.setId(getNextId());
        add(data);
    }

    public List<baseobject> AllFromGebruiker(Integer Gebruiker_id) {
        List<baseobject> retval = new ArrayList<baseobject>();
        Cursor c = _localdal.all("gebruikeracties", getFields(), "gebruikerid", Gebruiker_id.toString());

        if (c.moveToFirst()) {
            do {
                retval.add(gebruikeractieFactory.createGebruikerActie(c));
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        return retval;
    }

    /**
     * Keys carry a prefix so action ids and object ids share one map: action 7 on object 12 for
     * user 3 gives "A7"→3 and "B12"→3. A repeated key keeps the last row's user id.
     */
    public HashMap<String, Integer> AllFromGebruikerHashtable(Integer Gebruiker_id) {
        HashMap<String, Integer> retval = new HashMap<String, Integer>();

        List<baseobject> data = AllFromGebruiker(Gebruiker_id);
        for (baseobject item : data) {
            gebruiker_actie ga = (gebruiker_actie)item;
            retval.put("A" + ga.getActieId(), ga.getGebruikerId());
            retval.put("B" + ga.getBaseObjectId(), ga.getGebruikerId());
        }
        return retval;
    }

    /**
     * Asks `_localdal` for the next id to use in the table's id column, then closes it.
     */
    public int getNextId() {

        int retval = _localdal.getNextId("gebruikeracties", "id");
        _localdal.close();
        return retval;
    }
}
