/*
 * Builds foto records either from a server entity or from the row a local cursor currently points
 * at.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.foto;

import org.odata4j.core.OEntity;

public class fotofactory extends basefactory {
    /**
     * Each property is copied only when its value is not null; a missing value leaves whatever a
     * new foto holds. Numeric values are turned into text with toString and then parsed with
     * Integer.parseInt.
     */
    public static foto createFoto(OEntity oentity) {

        foto foto = new foto();
        if(oentity.getProperty("Id").getValue() != null) {
            foto.setId(Integer.parseInt(oentity.getProperty("Id").getValue().toString()));
        }

        if(oentity.getProperty("Bestandsnaam").getValue() != null) {
            // The file name is upper-cased, so foto_1.jpg becomes FOTO_1.JPG. Upper-casing the
            // numeric fields below leaves their digits unchanged.
            foto.setBestandsnaam(oentity.getProperty("Bestandsnaam").getValue().toString().toUpperCase());
        }

        if(oentity.getProperty("FotoType").getValue() != null) {
            foto.setFotoType(Integer.parseInt(oentity.getProperty("FotoType").getValue().toString().toUpperCase()));
        }

        if(oentity.getProperty("ObjectId").getValue() != null) {
            foto.setObjectId(Integer.parseInt(oentity.getProperty("ObjectId").getValue().toString().toUpperCase()));
        }

        if(oentity.getProperty("ObjectType").getValue() != null) {
            foto.setObjectType(Integer.parseInt(oentity.getProperty("ObjectType").getValue().toString().toUpperCase()));
        }

        return foto;
    }

    /**
     * Every numeric column is read as a string and parsed with Integer.parseInt, so a null or
     * non-numeric value throws NumberFormatException. Only datum goes through the basefactory
     * helper, and bestandsnaam keeps its stored case here.
     */
    public static foto createFoto(Cursor cursor) {

        foto foto = new foto();

        foto.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

        foto.setBestandsnaam(cursor.getString(cursor.getColumnIndex("bestandsnaam")));

        foto.setFotoType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))));

        foto.setObjectId((Integer.parseInt(cursor.getString(cursor.getColumnIndex("object_id")))));

        foto.setObjectType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("objecttype"))));

        foto.setActief(Integer.parseInt(cursor.getString(cursor.getColumnIndex("actief"))));

        foto.setDatum(getCursorDateProperty(cursor, "datum"));

        return foto;
    }
}
