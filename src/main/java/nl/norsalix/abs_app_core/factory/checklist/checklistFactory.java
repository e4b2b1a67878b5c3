/*
 * Maps one checklist definition into a checklist domain object from either of two sources: an
 * OData entity with capitalised property names, or an SQLite cursor row with lowercase column
 * names. Both overloads fill the same ten fields through the basefactory getters and resolve the
 * numeric type id through objecttypes.getObjecttype.
 */
package nl.norsalix.abs_app_core.factory.checklist;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.checklist.checklist;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.core.OEntity;


public class checklistFactory extends basefactory {

    public static checklist createchecklist(OEntity entity) {

        checklist c = new checklist();
        c.setId(getEntityIntProperty(entity, "Id"));
        c.setNaam(getEntityStringProperty(entity, "Naam"));
        c.setEditortype(getEntityIntProperty(entity, "EditorType"));
        // The numeric Type_Id is turned into an objecttypes value here; the cursor overload reads
        // the same number from its type column and resolves it the same way.
        c.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "Type_Id")));
        c.setVolgorde(getEntityIntProperty(entity, "Volgorde"));
        c.setObjectgroep(getEntityIntProperty(entity, "Objectgroep"));
        c.setTaak(getEntityStringProperty(entity, "Taak"));
        c.setHoofdGroep(getEntityStringProperty(entity, "Hoofdgroep"));
        c.setSubgroep(getEntityStringProperty(entity, "Subgroep"));
        c.setLookupdata(getEntityStringProperty(entity, "LookupData"));

        return c;
    }

    public static checklist createchecklist(Cursor cursor) {
        checklist c = new checklist();

        c.setId(getCursorIntProperty(cursor, "id"));
        c.setNaam(getCursorStringProperty(cursor, "naam"));
        c.setEditortype(getCursorIntProperty(cursor, "editortype"));
        c.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type")));
        c.setVolgorde(getCursorIntProperty(cursor, "volgorde"));
        c.setObjectgroep(getCursorIntProperty(cursor, "objectgroep"));
        c.setTaak(getCursorStringProperty(cursor, "taak"));
        c.setHoofdGroep(getCursorStringProperty(cursor, "hoofdgroep"));
        c.setSubgroep(getCursorStringProperty(cursor, "subgroep"));
        c.setLookupdata(getCursorStringProperty(cursor, "lookupdata"));
        // Only the cursor overload calls this, after every setter has run; the entity overload
        // returns without it.
        c.EnableChangedProperties();

        return c;
    }

}
