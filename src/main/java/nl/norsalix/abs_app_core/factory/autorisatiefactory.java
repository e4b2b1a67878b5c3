/*
 * Maps an authorisation record from either an OData entity or a local cursor row onto an
 * autorisatie. It uses basefactory's lenient int readers, so a missing or unparseable value
 * becomes 0. The raw ints for AutorisatieType and RechtenType are turned into their type values by
 * the autorisatietypes and rechtentypes lookups.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.autorisatie;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

import org.odata4j.core.OEntity;

public class autorisatiefactory extends basefactory{

    public static autorisatie createAutorisatie(OEntity entity)
    {
        autorisatie auth = new autorisatie();

        auth.setId(getEntityIntProperty(entity, "Id"));
        auth.setRolId(getEntityIntProperty(entity, "RolId"));
        auth.setSuperUser(getEntityIntProperty(entity, "SuperUser"));
        auth.setAutorisatieType(autorisatietypes.getAutorisatietypes(getEntityIntProperty(entity,"AutorisatieType")));
        auth.setRechtenType(rechtentypes.getRechtentypes(getEntityIntProperty(entity, "RechtenType")));

        return auth;
    }

    public static autorisatie createAutorisatie(Cursor cursor)
    {
        autorisatie auth = new autorisatie();

        // The cursor columns are the lowercase forms of the entity property names used in the
        // method above.
        auth.setId(getCursorIntProperty(cursor,"id"));
        auth.setRolId(getCursorIntProperty(cursor,"rolid"));
        auth.setSuperUser(getCursorIntProperty(cursor,"superuser"));
        auth.setAutorisatieType(autorisatietypes.getAutorisatietypes(getCursorIntProperty(cursor,"autorisatietype")));
        auth.setRechtenType(rechtentypes.getRechtentypes(getCursorIntProperty(cursor,"rechtentype")));

        return auth;
    }
}
