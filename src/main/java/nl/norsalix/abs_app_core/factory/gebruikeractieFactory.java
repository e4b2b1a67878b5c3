/*
 * Builds gebruiker_actie records, which tie a gebruiker id and an actie id to a base object and
 * its objecttype, from a server entity or a local cursor row.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.gebruiker_actie;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.core.OEntity;

public class gebruikeractieFactory extends basefactory {
    /**
     * No Id is read from the entity, so only the cursor overload fills it. The integer
     * BaseObjectType is mapped to an objecttypes value through getObjecttype.
     */
    public static gebruiker_actie createGebruikerActie(OEntity entity) {

        gebruiker_actie result = new gebruiker_actie();
        result.setGebruikerId((getEntityIntProperty(entity, "GebruikerId")));
        result.setActieId((getEntityIntProperty(entity, "ActieId")));
        result.setBaseObjectId((getEntityIntProperty(entity, "BaseObjectId")));
        result.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "BaseObjectType")));
        return result;
    }

    public static gebruiker_actie createGebruikerActie(Cursor cursor) {

        gebruiker_actie result = new gebruiker_actie();
        result.setId(getCursorIntProperty(cursor, "id"));
        result.setGebruikerId(getCursorIntProperty(cursor, "gebruikerid"));
        result.setActieId(getCursorIntProperty(cursor, "actieid"));
        result.setBaseObjectId(getCursorIntProperty(cursor, "baseobjectid"));
        result.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "baseobjecttype")));
        return result;
    }
}
