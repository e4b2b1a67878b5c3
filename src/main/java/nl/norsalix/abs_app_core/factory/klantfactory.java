/*
 * Builds klant objects from two sources. From an odata4j OEntity it reads the capitalised Id and
 * Naam properties and sets modified to 0. From a cursor row it reads id and naam and leaves
 * modified untouched.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.klant;

import org.odata4j.core.OEntity;

public class klantfactory extends basefactory {

    public static klant createKlant(OEntity entity) {
        klant result = new klant();

        result.setId(getEntityIntProperty(entity, "Id"));
        result.setNaam(getEntityStringProperty(entity, "Naam"));
        result.setModified(0);

        return result;

    }

    public static klant createKlant(Cursor cursor)
    {
        klant result = new klant();

        result.setId(getCursorIntProperty(cursor, "id"));
        result.setNaam(getCursorStringProperty(cursor, "naam"));

        return result;
    }

}
