/*
 * Keeps the local "gebruikerlocaties" table, which links user ids to location ids, in step with
 * the service and offers lookups on it. A sync asks the service for the logged-in user's links,
 * reports progress through the handler, runs deleteAllExceptNew on the table, then saves each
 * fetched link on a background thread. Each save looks the row up by id and then updates or
 * inserts it. Every read and write closes the local data layer once it is done.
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
import nl.norsalix.abs_app_core.domain.gebruiker_locatie;
import nl.norsalix.abs_app_core.factory.gebruikerlocatiefactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class gebruikerlocatierepository extends baserepository {

    public gebruikerlocatierepository(Context context, applicationsettings applicationsettings){
        super(context, applicationsettings);
    }

    // zal geen werken als er geen servicedal familie in het app project gemaakt wordt.
    @SuppressWarnings("unchecked")
    public void syncAllgebruikerlocaties(Handler handler){

        // With no service layer, the method does nothing and sends no handler messages.
        if (_servicedal != null) {

            gebruiker loggedinuser = _applicationSettings.getGebruiker();

            updateBezigMetOphalen(handler, IdentifierUtil.getString(_context, "gebruikerlocaties"));

            // The service is called with the logged-in user's code and password. A null result
            // ends the sync before the local table is touched, so the existing rows stay.
            final List<gebruiker_locatie> gebruikerlocaties = _servicedal.getGebruikerLocaties(loggedinuser.getCode(), loggedinuser.getWachtwoord(), _applicationSettings);
            if (gebruikerlocaties == null) return;

            updateItemsOpgehaald(handler,IdentifierUtil.getString(_context,"gebruikerlocaties"), gebruikerlocaties.size());

            // nu moeten de gebruikerlocaties in de db komen
            _localdal.deleteAllExceptNew("gebruikerlocaties","id");

            // The saves run on their own thread, so this method returns before the rows are
            // written. Each item is set to actief 1 and modified 0 before it is saved.
            Thread inserter = new Thread(new Runnable() {
                @Override
                public void run() {
                    for(gebruiker_locatie item : gebruikerlocaties) {
                        item.setActief(1);
                        item.setModified(0);
                        savegebruikerlocatie(item);
                    }
                }
            });

            inserter.start();

        }
    }

    /**
     * These columns are requested by get and AllFromGebruiker, and the factory builds objects from
     * the resulting cursor.
     */
    protected String[] getFields() {
        return new String[] { "id", "gebruikerid", "locatieid"};
    }

    /**
     * Returns null when no row has this id; only the first matching row is used.
     */
    public baseobject get(int id){
        Cursor cursor = _localdal.get("gebruikerlocaties", getFields(), "id", id);
        gebruiker_locatie data = null;

        if (cursor.moveToFirst())
            data = gebruikerlocatiefactory.createGebruikerLocatie(cursor);

        cursor.close();
        _localdal.close();

        return data;

    }

    /**
     * The cast throws ClassCastException for any baseobject that is not a gebruiker_locatie.
     */
    protected ContentValues getContentValues(baseobject data) {

        gebruiker_locatie gebruikerBaseObject = (gebruiker_locatie)data;

        ContentValues values = new ContentValues();
        values.put("id", gebruikerBaseObject.getId());
        values.put("gebruikerid", gebruikerBaseObject.getGebruikerId());
        values.put("locatieid", gebruikerBaseObject.getLocatieId());
        return values;
    }

    public void add(baseobject data) {
        _localdal.insert("gebruikerlocaties", getContentValues(data));
        _localdal.close();
    }

    public void update(baseobject data) {
        _localdal.update("gebruikerlocaties", getContentValues(data), "id", data.getId());
        _localdal.close();

    }

    public void delete(baseobject data) {
        _localdal.delete("gebruikerlocaties", "id", data.getId());
        _localdal.close();
    }

    public List<baseobject> All() {
        List<baseobject> retval = new ArrayList<>();

        Cursor c = _localdal.all("gebruikerlocaties");

        if (c.moveToFirst()) {
            do {
                retval.add(gebruikerlocatiefactory.createGebruikerLocatie(c));
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        return retval;
    }

    /**
     * This is an upsert keyed on id: for example, an item with id 5 is updated if row 5 exists and
     * inserted otherwise.
     */
    public void savegebruikerlocatie(gebruiker_locatie data) {

        if (get(data.getId()) != null){
            update(data);
        }
        else {
            add(data);
        }
    }

    public List<baseobject> AllFromGebruiker(Integer Gebruiker_id) {
        List<baseobject> retval = new ArrayList<>();
        // The user id is passed to the query as a string.
        Cursor c = _localdal.all("gebruikerlocaties", getFields(), "gebruikerid", Gebruiker_id.toString());

        if (c.moveToFirst()) {
            do {
                retval.add(gebruikerlocatiefactory.createGebruikerLocatie(c));
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        return retval;
    }

    /**
     * Maps location id to user id, so every value equals the given user id. For rows (id 1, user
     * 7, location 3) and (id 2, user 7, location 4) the result is {3=7, 4=7}. Rows that repeat a
     * location id collapse into one key, and the later row wins.
     */
    public HashMap<Integer, Integer> AllFromGebruikerHashtable(Integer Gebruiker_id) {
        HashMap<Integer, Integer> retval = new HashMap<Integer, Integer>();

        List<baseobject> data = AllFromGebruiker(Gebruiker_id);
        for (baseobject item : data) {
            gebruiker_locatie ga = (gebruiker_locatie) item;
            retval.put(ga.getLocatieId(), ga.getGebruikerId());
        }
        return retval;
    }

    /**
     * The next id comes from the data layer for the "id" column, and the layer is closed before
     * the value is returned.
     */
    public int getNextId() {

        int retval = _localdal.getNextId("gebruikerlocaties", "id");
        _localdal.close();
        return retval;
    }

}
