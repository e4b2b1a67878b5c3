/*
 * Builds actieoptie objects from one of two sources: an OData entity returned by a service, or the
 * current row of a local Android database cursor. The entity path checks each optional property
 * for a null value and leaves that field unset, except Opmerking and Advies, which fall back to
 * the empty string. It also marks the result as unmodified. The cursor path reads every column
 * without null checks.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.actieoptie;

import org.odata4j.core.OEntity;

public class actieoptiefactory {

    public static actieoptie createActieoptie(OEntity entity)
    {
        actieoptie optie = new actieoptie();

        // Id is parsed without a null check, so the entity must carry a numeric Id value;
        // otherwise this line throws.
        optie.setId(Integer.parseInt(entity.getProperty("Id").getValue().toString()));

        if(entity.getProperty("Categorie").getValue() != null)
            optie.setCategorie(entity.getProperty("Categorie").getValue().toString());

        if(entity.getProperty("Constatering").getValue() != null)
            optie.setConstatering(entity.getProperty("Constatering").getValue().toString());

        if(entity.getProperty("Opmerking").getValue() != null)
            optie.setOpmerking(entity.getProperty("Opmerking").getValue().toString());
        else
            optie.setOpmerking("");

        if(entity.getProperty("Advies").getValue() != null)
            optie.setAdvies(entity.getProperty("Advies").getValue().toString());
        else
            optie.setAdvies("");

        // ObjectType and Module_Id are parsed from their string form, so a present value must be
        // numeric text or parseInt throws NumberFormatException.
        if(entity.getProperty("ObjectType").getValue() != null)
            optie.setObjectType(Integer.parseInt(entity.getProperty("ObjectType").getValue().toString()));

        if(entity.getProperty("Module_Id").getValue() != null)
            optie.setModule(Integer.parseInt(entity.getProperty("Module_Id").getValue().toString()));

        // An option built from service data starts with modified set to 0.
        optie.setModified(0);

        return optie;
    }

    public static actieoptie createActieoptie(Cursor cursor)
    {
        actieoptie optie = new actieoptie();

        // Each column is read as text; id, objecttype and module are then parsed with parseInt, so
        // those columns must hold numeric text. A NULL there makes parseInt throw instead of
        // producing a default.
        optie.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
        optie.setCategorie(cursor.getString(cursor.getColumnIndex("categorie")));
        optie.setConstatering(cursor.getString(cursor.getColumnIndex("constatering")));
        optie.setOpmerking(cursor.getString(cursor.getColumnIndex("opmerking")));
        optie.setAdvies(cursor.getString(cursor.getColumnIndex("advies")));
        optie.setObjectType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("objecttype"))));
        optie.setModule(Integer.parseInt(cursor.getString(cursor.getColumnIndex("module"))));

        return optie;
    }
}
