/*
 * Builds lookuplijst entries from an odata4j OEntity or from a Cursor row. The entity path checks
 * six properties for null and converts the numeric ones with toString and Integer.parseInt. A
 * field whose property is null keeps its default. The cursor path parses id, lookuptype and
 * volgorde directly and uses the basefactory readers for the rest.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.helpers.lookuptypes;

import org.odata4j.core.OEntity;

public class lookuplijstfactory extends basefactory {
	//Haalt een lookuplijst uit een OEntity en koppelt deze aan een lookuplijstobject
	public static lookuplijst createLookuplijst(OEntity entity) {
		lookuplijst result = new lookuplijst();
        if (entity.getProperty("Id").getValue() != null)
        {
		    // The value is turned into text and then parsed, so an Integer 12 or a string "12"
		    // both give 12. A non-numeric value throws NumberFormatException.
		    result.setId(Integer.parseInt(entity.getProperty("Id").getValue().toString()));
        }

        if (entity.getProperty("LookupType").getValue() != null)
        {
            // The parsed number is mapped to a lookuptypes value through
            // lookuptypes.getLookuptype.
            result.setLookupType(lookuptypes.getLookuptype(Integer.parseInt(entity.getProperty("LookupType").getValue().toString())));
        }

        if (entity.getProperty("Tekst").getValue() != null)
        {
		    result.setTekst(entity.getProperty("Tekst").getValue().toString());
        }

        if (entity.getProperty("Volgorde").getValue() != null)
        {
		    result.setVolgorde(Integer.parseInt(entity.getProperty("Volgorde").getValue().toString()));
        }

        if (entity.getProperty("ParentId").getValue() != null)
        {
            result.setParentId(Integer.parseInt(entity.getProperty("ParentId").getValue().toString()));
        }

        if (entity.getProperty("KlantId").getValue() != null)
        {
             result.setKlantId(Integer.parseInt(entity.getProperty("KlantId").getValue().toString()));
        }

        // The English and German texts skip the null checks above and go through
        // getEntityStringProperty.
        result.setTekst_En(getEntityStringProperty(entity, "Tekst_EN"));
        result.setTekst_De(getEntityStringProperty(entity, "Tekst_DE"));

		return result;		
	}

	//Haalt een lookuplijst uit een cursor en koppelt deze aan een lookuplijstobject
	public static lookuplijst createLookuplijst(Cursor cursor) {
		lookuplijst result = new lookuplijst();
		// id, lookuptype and volgorde are read as strings and parsed, so each one must hold a
		// numeric value. A null string makes Integer.parseInt throw NumberFormatException.
		result.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
		result.setLookupType(lookuptypes.getLookuptype(Integer.parseInt(cursor.getString(cursor.getColumnIndex("lookuptype")))));
		result.setTekst(cursor.getString(cursor.getColumnIndex("tekst")));
		result.setVolgorde(Integer.parseInt(cursor.getString(cursor.getColumnIndex("volgorde"))));
        result.setTekst_En(getCursorStringProperty(cursor, "tekst_en"));
        // parentid and klantid use the Integer reader instead of strict parsing. This matches the
        // null-guarded ParentId and KlantId in the entity path.
        result.setParentId(getCursorIntegerProperty(cursor, "parentid"));
        result.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        result.setTekst_De(getCursorStringProperty(cursor, "tekst_de"));
		return result;		
	}
}
