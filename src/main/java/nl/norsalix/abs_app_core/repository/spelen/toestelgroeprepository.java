/*
 * Keeps toestelgroep records in the local "toestelgroepen" table and fills that table from a
 * remote service. syncAllToestelgroepen fetches only when the table is empty, reports progress
 * through the handler and passes each record to saveToestelgroep. saveToestelgroep calls get to
 * choose between update and add. Each local operation closes _localdal after use.
 */
package nl.norsalix.abs_app_core.repository.spelen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.toestelgroep;
import nl.norsalix.abs_app_core.factory.spelen.toestelgroepfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.baserepository;

public class toestelgroeprepository extends baserepository {

    public toestelgroeprepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Does nothing when _servicedal is null or the local table already has rows, so existing rows
     * are never refreshed here.
     */
    public void syncAllToestelgroepen(Handler handler){
        Date startdatum = new Date();

        if (_servicedal != null) {
            gebruiker gebruiker = _applicationSettings.getGebruiker();
            List<baseobject> all = All();

            if (all.size() == 0) {
                sendmessage(handler,"Bezig met ophalen toestelgroepen.", 0);
                List<toestelgroep> toestelgroepen = _servicedal.getToestelgroepen(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                sendmessage(handler, String.format("%d toestelgroepen opgehaald.", toestelgroepen.size()), 0);

                for (toestelgroep toestelgroep : toestelgroepen) {
                    // The position is one-based, so with 4 groups the second one, at index 1,
                    // gives (1 + 1) / 4 * 100 = 50.
                    double percentage = Double.valueOf(toestelgroepen.indexOf(toestelgroep) + 1) / Double.valueOf(toestelgroepen.size()) * 100.00d;

                    // Each fetched record is stored as active and with modified set to 0, whatever
                    // the service returned.
                    toestelgroep.setActief(1);
                    toestelgroep.setModified(0);

                    sendmessage(handler, String.format("Toestelgroep %d van %d gesynchroniseerd.",toestelgroepen.indexOf(toestelgroep) +1 , toestelgroepen.size()), (int) Math.round(percentage));
                    saveToestelgroep(toestelgroep);
                }

                // Sent even when the service returned no groups, in which case the loop is skipped
                // and only the count and this message go out.
                sendmessage(handler, "Toestelgroepen gesynchroniseerd.", 100);
            }
        }
    }


    @Override
    protected String[] getFields() {
        // These are the same five columns that getContentValues writes, so a column added or
        // renamed here must change there as well.
        String[] fields = { "id", "actief", "deleted", "modified", "naam" };
        return fields;
    }

    @Override
    protected ContentValues getContentValues(baseobject value) {
        toestelgroep toestelgroep = (toestelgroep)value;

        ContentValues contentValues = new ContentValues();

        contentValues.put("id", toestelgroep.getId());
        contentValues.put("actief", toestelgroep.getActief());
        contentValues.put("deleted", toestelgroep.getDeleted());
        contentValues.put("modified", toestelgroep.getModified());
        contentValues.put("naam", toestelgroep.getNaam());

        return contentValues;
    }

    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("toestelgroepen", getFields(), "id", id);
        toestelgroep toestelgroep = null;

        // The lookup is by id, and only the first matching row is read; with no match the method
        // returns null.
        if (cursor.moveToFirst()) {
            toestelgroep = toestelgroepfactory.createToestelgroep(cursor);
        }

        cursor.close();
        _localdal.close();

        return toestelgroep;
    }

    @Override
    public void add(baseobject value) {
        _localdal.insert("toestelgroepen", getContentValues(value));
        _localdal.close();
    }

    @Override
    public void update(baseobject value) {
        _localdal.update("toestelgroepen", getContentValues(value), "id", value.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject value) {
        _localdal.delete("toestelgroepen", "id", value.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> toestelgroepen = new ArrayList<baseobject>();

        // Rows come back sorted by naam, so All returns groups in name order rather than id order.
        Cursor cursor = _localdal.allorderby("toestelgroepen", "naam");

        if (cursor.moveToFirst()) {
            do {
                toestelgroep toestelgroep = toestelgroepfactory.createToestelgroep(cursor);
                toestelgroepen.add(toestelgroep);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return toestelgroepen;
    }

    public void saveToestelgroep(toestelgroep object){
        // get opens and closes the local store before update or add opens it again, so each save
        // takes two separate round trips.
        if(get(object.getId()) != null){
            update(object);
        }else{
            add(object);
        }
    }
}
