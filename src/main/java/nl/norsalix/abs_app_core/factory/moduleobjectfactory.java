/*
 * Turns either an OData entity or a local cursor row into a moduleobject with id, name and object
 * type, using the property readers inherited from basefactory. The two sources name the type
 * column differently: "Typen" on the entity, "objectid" in the cursor.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.core.OEntity;

public class moduleobjectfactory  extends basefactory{

    public static moduleobject createModuleobject(OEntity eModuleobject) {
        moduleobject lModuleobject = new moduleobject();
        lModuleobject.setId(getEntityIntProperty(eModuleobject, "Id"));
        lModuleobject.setNaam(getEntityStringProperty(eModuleobject, "Naam"));
        // The numeric type code is mapped to an objecttypes value by objecttypes.getObjecttype;
        // the nullable Integer reader is used so an absent code reaches that lookup as is.
        lModuleobject.setObjecttype(objecttypes.getObjecttype(getEntityIntegerProperty(eModuleobject, "Typen")));
        return lModuleobject;
    }

    public static moduleobject createModuleobject(Cursor curModuleobject) {
        moduleobject lModuleobject = new moduleobject();
        lModuleobject.setId(getCursorIntProperty(curModuleobject, "id"));
        lModuleobject.setNaam(getCursorStringProperty(curModuleobject, "naam"));
        // The cursor keeps the type code in column "objectid", not "Typen", so renaming either
        // column breaks only one of the two builders.
        lModuleobject.setObjecttype(objecttypes.getObjecttype(getCursorIntegerProperty(curModuleobject, "objectid")));
        return lModuleobject;
    }
}
