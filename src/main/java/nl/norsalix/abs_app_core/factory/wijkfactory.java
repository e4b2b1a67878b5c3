/*
 * Builds a wijk from the current cursor row by reading every column as a string and parsing the
 * numeric ones.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.wijk;

public class wijkfactory {
    public static wijk createWijk(Cursor curWijk) {
        wijk lWijk = new wijk();
        lWijk.setId(Integer.parseInt(curWijk.getString(curWijk.getColumnIndex("id"))));
        lWijk.setNaam(curWijk.getString(curWijk.getColumnIndex("naam")));

        // Modified, actief and deleted are parsed from text, so a null or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        lWijk.setModified(Integer.parseInt(curWijk.getString(curWijk.getColumnIndex("modified"))));
        lWijk.setActief(Integer.parseInt(curWijk.getString(curWijk.getColumnIndex("actief"))));
        lWijk.setDeleted(Integer.parseInt(curWijk.getString(curWijk.getColumnIndex("deleted"))));

        return lWijk;
    }
}
