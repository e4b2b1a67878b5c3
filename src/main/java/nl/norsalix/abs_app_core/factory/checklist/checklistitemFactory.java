/*
 * Builds checklistitem objects from a local cursor row or from an OData entity. The cursor path
 * restores more fields, including foto, opmerking and changedproperties. The entity path sets only
 * id, checklist reference, base object, value and inspection id. Both paths call
 * EnableChangedProperties as their last step, after all setters.
 */
package nl.norsalix.abs_app_core.factory.checklist;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.factory.basefactory;

import org.odata4j.core.OEntity;

public class checklistitemFactory extends basefactory {

    public static checklistitem createchecklistitem(android.database.Cursor cursor) {

        checklistitem c = new checklistitem();

        c.setId(getCursorIntProperty(cursor, "id"));
        // The checklist_id column fills the checklistitemid field; the entity overload fills the
        // same field from CheckListItemId.
        c.setChecklistitemid(getCursorIntProperty(cursor, "checklist_id"));
        c.setBaseobjectid(getCursorIntProperty(cursor, "baseobject_id"));
        c.setWaarde(getCursorStringProperty(cursor, "waarde"));
        c.setFoto(getCursorStringProperty(cursor, "foto"));
        c.setOpmerking(getCursorStringProperty(cursor, "opmerking"));
        c.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        c.setInspectieId(getCursorIntegerProperty(cursor, "inspectie_id"));
        c.EnableChangedProperties();
        return c;
    }

    public static checklistitem createchecklistitem(OEntity entity) {

        checklistitem c = new checklistitem();

        c.setId(getEntityIntProperty(entity, "Id"));
        c.setChecklistitemid(getEntityIntProperty(entity, "CheckListItemId"));
        c.setBaseobjectid(getEntityIntProperty(entity, "BaseObjectId"));
        c.setWaarde(getEntityStringProperty(entity, "Waarde"));
        // The inspection id comes from the ActieId property, read with the Integer getter just as
        // the cursor overload reads its inspectie_id column.
        c.setInspectieId(getEntityIntegerProperty(entity, "ActieId"));
        c.EnableChangedProperties();

        return c;
    }
}
