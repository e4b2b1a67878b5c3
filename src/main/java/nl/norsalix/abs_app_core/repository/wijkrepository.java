/*
 * Stores wijk rows (id, naam and status flags) in the local "wijken" table, looked up by id or by
 * naam. Each lookup or write opens a cursor or statement through _localdal and closes it
 * afterwards. All returns the list sorted by naam, and saveWijk(String) adds a name only when no
 * row with that naam exists, giving it the next positive id.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.wijk;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.wijkfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class wijkrepository extends baserepository {


    public wijkrepository(Context context, applicationsettings appSettings) {
        super(context, appSettings);

    }

    /**
     * Returns the first row whose naam matches exactly, or null when there is none.
     */
    public baseobject get(String naam) {
        Cursor cursor = _localdal
                .get("wijken", getFields(), "naam", naam);
        wijk w = null;
        if (cursor.moveToFirst()) {
            w = wijkfactory.createWijk(cursor);
        }
        cursor.close();
        _localdal.close();
        return w;
    }

    public baseobject get(int id) {
        Cursor cursor = _localdal
                .get("wijken", getFields(), "id", id);
        wijk w = null;
        if (cursor.moveToFirst()) {
            w = wijkfactory.createWijk(cursor);
        }
        cursor.close();
        _localdal.close();
        return w;
    }

    @Override
    public void add(baseobject a) {
        _localdal.insert("wijken", getContentValues(a));
        _localdal.close();

    }

    protected ContentValues getContentValues(baseobject a) {

        wijk w = (wijk) a;
        ContentValues values = new ContentValues();
        values.put("id", w.getId());
        values.put("naam", w.getNaam());
        values.put("modified", w.getModified());
        values.put("deleted", w.getDeleted());
        values.put("actief", w.getActief());

        return values;

    }

    public void update(baseobject a) {
        // getFields()[0] is "id", so update and delete depend on id staying first in that array.
        _localdal.update("wijken", getContentValues(a), getFields()[0] /*id*/, a.getId());
        _localdal.close();
    }


    protected String[] getFields() {
        String[] fields = {
                "id", "naam",
                "modified", "deleted", "actief"
        };
        return fields;
    }

    public void delete(baseobject w) {
        _localdal.delete("wijken", getFields()[0] /*id*/, w.getId().intValue());
        _localdal.close();
    }

    public List<baseobject> All() {
        List<baseobject> wijken = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("wijken");
        wijk w = null;
        if (cursor.moveToFirst()) {
            do {
                w = wijkfactory.createWijk(cursor);
                wijken.add(w);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        // Sorting is done in memory after the cursor is closed, using String.compareTo on naam, so
        // uppercase names sort before lowercase ones and a null naam throws.
        SortByNaam(wijken);

        return wijken;
    }

    public void SortByNaam(List<baseobject> wijken) {

        Collections.sort(wijken, new Comparator<baseobject>() {
            public int compare(baseobject t1, baseobject t2) {
                int naam = ((wijk) t1).getNaam().compareTo(((wijk) t2).getNaam());
                return naam;
            }
        });
    }

    /**
     * Upsert keyed on id: an existing row is overwritten, otherwise a new row is inserted.
     */
    public void saveWijk(wijk w) {
        if (get(w.getId()) != null) {
            update(w);
        } else {
            add(w);
        }

    }

    public void saveWijk(String naam) {
        wijk existing = (wijk) get(naam);
        if (existing == null) {
            wijk nieuw = new wijk();
            // New ids follow the highest positive id, e.g. ids 3, 7 and -2 give 8; ids of zero or
            // below are ignored by the query.
            nieuw.setId(basefactory.ConvertToNullableInt(_localdal.getQueryValue("select max(id) from wijken where id > 0")) + 1);
            nieuw.setNaam(naam);
            nieuw.setActief(1);
            saveWijk(nieuw);
        }
    }


}
