/*
 * Builds a gebruikerobject from the current row of a local cursor, reading id, klant_id and
 * gebruiker_id as ints and mapping the stored objecttype integer to an objecttypes value through
 * getObjecttype.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.gebruikerobject;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class gebruikerobjectFactory extends basefactory {

    public static gebruikerobject createGebruikerObject(Cursor cursor) {

        gebruikerobject result = new gebruikerobject();

        result.setId(getCursorIntProperty(cursor, "id"));
        result.setKlantId(getCursorIntProperty(cursor, "klant_id"));
        result.setGebruikerId(getCursorIntProperty(cursor, "gebruiker_id"));
        result.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "objecttype")));
        return result;
    }
}
