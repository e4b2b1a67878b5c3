/*
 * Rebuilds beheerobject instances from local database cursor rows using basefactory's lenient
 * readers. createbeheerobject restores the full stored state, including the stored
 * changedproperties text. creatMainConstateringBeheerobject reads only the id, name, code and
 * type, from beheerobject_-prefixed columns of a row that carries those prefixed names.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class beheerobjectfactory extends basefactory{

    public static beheerobject createbeheerobject(Cursor cursor)
    {
        beheerobject obj = new beheerobject();

        obj.setId(getCursorIntProperty(cursor,"id"));
        obj.setModified(getCursorIntProperty(cursor,"modified"));
        obj.setActief(getCursorIntProperty(cursor,"actief"));
        obj.setDeleted(getCursorIntProperty(cursor,"deleted"));
        // Empty or unparseable date columns give null, and parsed dates come back with their
        // seconds set to 1 by getCursorDateProperty.
        obj.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        obj.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        obj.setMoederboekId(getCursorIntProperty(cursor,"moederboek_id"));
        obj.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor,"type")));
        obj.setChangedproperties(getCursorStringProperty(cursor,"changedproperties"));
        // speelplek_id and parentid use the Integer reader, so an empty column stays null instead
        // of becoming 0 like the int fields above.
        obj.setSpeelplek_id(getCursorIntegerProperty(cursor,"speelplek_id"));
        obj.setParentId(getCursorIntegerProperty(cursor,"parentid"));

        // Called only after every setter has run, including setChangedproperties, so the restored
        // values are all in place before this call.
        obj.EnableChangedProperties();

        return obj;
    }

    public static beheerobject creatMainConstateringBeheerobject(Cursor cursor)
    {
        beheerobject obj = new beheerobject();

        // Here the id uses the Integer reader, so a row with no beheerobject_id yields a null id
        // rather than 0.
        obj.setId(getCursorIntegerProperty(cursor,"beheerobject_id"));
        obj.setNaam(getCursorStringProperty(cursor,"beheerobject_naam"));
        obj.setCode(getCursorStringProperty(cursor,"beheerobject_code"));
        obj.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor,"beheerobject_type")));

        return obj;
    }
}
