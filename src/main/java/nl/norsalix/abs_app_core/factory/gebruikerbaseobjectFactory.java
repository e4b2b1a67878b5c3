/*
 * Builds gebruiker_baseobject records, which pair a gebruiker id with a base object id, from a
 * server entity or a local cursor row.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.gebruiker_baseobject;

import org.odata4j.core.OEntity;

public class gebruikerbaseobjectFactory extends basefactory{
    /**
     * Entity properties use capitalised names (GebruikerId, BaseObjectId), while the cursor
     * overload reads their lower-case column forms. Both overloads set the same three fields.
     */
    public static gebruiker_baseobject createGebruikerBaseobject(OEntity oentity) {

        gebruiker_baseobject gebruikerBaseobject = new gebruiker_baseobject();
        gebruikerBaseobject.setId(getEntityIntProperty(oentity, "Id"));
        gebruikerBaseobject.setGebruikerId(getEntityIntProperty(oentity, "GebruikerId"));
        gebruikerBaseobject.setBaseObjectId(getEntityIntProperty(oentity, "BaseObjectId"));

        return gebruikerBaseobject;

    }

    public static gebruiker_baseobject createGebruikerBaseobject(Cursor cursor) {

        gebruiker_baseobject subobjectlocatie = new gebruiker_baseobject();
        subobjectlocatie.setId(getCursorIntProperty(cursor, "id"));
        subobjectlocatie.setGebruikerId(getCursorIntProperty(cursor, "gebruikerid"));
        subobjectlocatie.setBaseObjectId(getCursorIntProperty(cursor, "baseobjectid"));
        return subobjectlocatie;
    }
}
