/*
 * Builds toestelgroep objects from either a service entity or a local cursor row. Both paths
 * upper-case the name with the default locale, so either source yields the same name.
 */
package nl.norsalix.abs_app_core.factory.spelen;

import android.database.Cursor;

import java.util.Locale;

import nl.norsalix.abs_app_core.domain.toestelgroep;

import org.odata4j.core.OEntity;

public class toestelgroepfactory {
    /**
     * Id and Naam are set only when the entity value is non-null. The flags are fixed to
     * unmodified, not deleted and active.
     */
    public static toestelgroep createToestelgroep(OEntity oe)
    {
        toestelgroep tg = new toestelgroep();

        if(oe.getProperty("Id").getValue()!=null){tg.setId(Integer.parseInt(oe.getProperty("Id").getValue().toString()));}
        if(oe.getProperty("Naam").getValue()!=null){tg.setNaam(oe.getProperty("Naam").getValue().toString().toUpperCase(Locale.getDefault()));}

        tg.setModified(0);
        tg.setDeleted(0);
        tg.setActief(1);
        return tg;
    }

    public static toestelgroep createToestelgroep(Cursor cur)
    {
        toestelgroep tg = new toestelgroep();
        // Each number column is read as text and parsed, so a null or non-numeric id, actief,
        // deleted or modified throws NumberFormatException.
        tg.setId(Integer.parseInt(cur.getString(cur.getColumnIndex("id"))));
        tg.setNaam(cur.getString(cur.getColumnIndex("naam")).toUpperCase(Locale.getDefault()));

        tg.setActief(Integer.parseInt(cur.getString(cur.getColumnIndex("actief"))));
        tg.setDeleted(Integer.parseInt(cur.getString(cur.getColumnIndex("deleted"))));
        tg.setModified(Integer.parseInt(cur.getString(cur.getColumnIndex("modified"))));
        return tg;
    }
}
