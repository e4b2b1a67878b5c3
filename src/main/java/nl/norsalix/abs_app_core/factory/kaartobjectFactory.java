/*
 * Turns the current cursor row into a kaartobject, copying its id, klant_id, gebruiker_id and
 * objecttype columns. The stored objecttype number is mapped to an objecttypes value through
 * objecttypes.getObjecttype.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.kaartobject;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class kaartobjectFactory extends basefactory {

    public static kaartobject createKaartObject(Cursor cursor) {
        kaartobject result = new kaartobject();
        result.setId(getCursorIntProperty(cursor, "id"));
        result.setKlantId(getCursorIntProperty(cursor, "klant_id"));
        result.setGebruikerId(getCursorIntProperty(cursor, "gebruiker_id"));
        result.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "objecttype")));

        return result;
    }

}
