/*
 * Static conversion helpers shared by the factory classes for reading values from OData entities
 * and Android cursor rows. Each typed reader first fetches the value as a string through
 * getEntityStringProperty or getCursorStringProperty, which give "" for an absent or null value,
 * then parses it. An empty string or a parse failure yields the default: 0 for primitive results,
 * and null for the boxed Integer, Double and Date forms. Parse exceptions are caught and dropped,
 * so bad data produces a default value rather than an error.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.odata4j.core.OEntity;

public class basefactory {

    /**
     * Returns null for "" or non-numeric text; a null argument also gives null because the
     * NullPointerException from equals is caught. Example: "42" gives 42, "4x" gives null.
     */
    public static Integer ConvertToInt(String value)
    {
        Integer result = null;

        try
        {
            if(!value.equals(""))
                result = Integer.parseInt(value);

        } catch (Exception ex) { }

        return result;
    }

    /**
     * Parses the same way as ConvertToInt but returns primitive 0 where that method returns null,
     * e.g. "" or "abc" give 0.
     */
    public static int ConvertToNullableInt(String value)
    {
        int result = 0;

        try
        {
            if(!value.equals(""))
                result = Integer.parseInt(value);

        } catch (Exception ex) { }

        return result;
    }


    public static String getEntityStringProperty(OEntity entity, String name)
    {
        String result = "";
        try
        {
            // Both an absent property and a null value give "", and any other exception here is
            // caught and also leaves "".
            if(entity.getProperty(name) != null
                    && entity.getProperty(name).getValue() != null)
                result = entity.getProperty(name).getValue().toString();

        } catch (Exception ex) { }

        return result;
    }

    public static int getEntityBooleanProperty(OEntity entity, String name)
    {
        String string = getEntityStringProperty(entity, name);

        // Compares case-insensitively by upper-casing both sides in the default locale: "true",
        // "True" and "TRUE" give 1, while "", "false" or "1" give 0.
        int result = (string.toUpperCase(Locale.getDefault()).equals("true".toUpperCase(Locale.getDefault()))) ? 1 : 0;

        return result;
    }

    public static long getEntityLongProperty(OEntity entity, String name)
    {
        String string = getEntityStringProperty(entity, name);

        long result = 0;

        try
        {
            if(!string.equals(""))
                result = Long.parseLong(string);

        } catch (Exception ex) { }

        return result;
    }

    public static int getEntityIntProperty(OEntity entity, String name)
    {
        String string = getEntityStringProperty(entity, name);

        int result = 0;

        try
        {
            if(!string.equals(""))
                result = Integer.parseInt(string);

        } catch (Exception ex) { }

        return result;
    }

    /**
     * Unlike getEntityIntProperty, this returns null rather than 0 for absent or unparseable
     * values, so a caller can tell "no value" apart from a real 0.
     */
    public static Integer getEntityIntegerProperty(OEntity entity, String name)
    {
        String string = getEntityStringProperty(entity, name);

        Integer result = null;

        try
        {
            if(!string.equals(""))
                result = Integer.parseInt(string);

        } catch (Exception ex) { }

        return result;
    }

    public static Double getEntityNullableDoubleProperty(OEntity entity, String name)
    {
        String string = getEntityStringProperty(entity, name);

        Double result = null;

        try
        {
            if(!string.equals(""))
                result = Double.parseDouble(string);

        } catch (Exception ex) { }

        return result;
    }

    public static double getEntityDoubleProperty(OEntity entity, String name)
    {
        String string = getEntityStringProperty(entity, name);

        double result = 0;

        try
        {
            if(!string.equals(""))
                result = Double.parseDouble(string);

        } catch (Exception ex) { }

        return result;
    }

    public static float getEntityFloatProperty(OEntity entity, String name)
    {
        String string = getEntityStringProperty(entity, name);

        float result = 0;

        try
        {
            if(!string.equals(""))
                result = Float.parseFloat(string);

        } catch (Exception ex) { }

        return result;
    }

    public static Date getEntityDateProperty(OEntity entity, String name)
    {
        // The pattern needs a space between date and time, and the formatter is created per call,
        // so no instance is shared between threads.
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        String string = getEntityStringProperty(entity, name);

        Date result = null;

        try
        {
            if(!string.equals(""))
                result = fmt.parse(string.replace('T',' '));

        } catch (Exception ex) { }

        return result;
    }

    public static String getCursorStringProperty(Cursor cursor, String columnName)
    {
        String result = "";

        // getColumnIndex returns -1 for an unknown column; the check below treats that like an SQL
        // NULL and leaves "".
        int index = cursor.getColumnIndex(columnName);

        try
        {
            if(index > -1 && !cursor.isNull(index))
            {
                result = cursor.getString(index);

                // Verwijdert tekens die niet in XML toegestaan zijn
                result = result.replaceAll("[^\\x09\\x0A\\x0D\\x20-\\x{D7FF}\\x{E000}-\\x{FFFD}\\x{10000}-\\x{10FFFF}]", "");
            }

        } catch (Exception ex) { }

        // The final check keeps the result non-null even if getString returned null, so callers
        // can compare against "" without a null check.
        return result != null ? result : "";
    }

    public static int getCursorIntProperty(Cursor cursor, String columnName)
    {
        String string = getCursorStringProperty(cursor, columnName);

        int result = 0;

        try
        {
            if(!string.equals(""))
                result = Integer.parseInt(string);

        } catch (Exception ex) { }

        return result;
    }

    public static long getCursorLongProperty(Cursor cursor, String columnName)
    {
        String string = getCursorStringProperty(cursor, columnName);

        long result = 0;

        try
        {
            if(!string.equals(""))
                result = Long.parseLong(string);

        } catch (Exception ex) { }

        return result;
    }

    public static boolean getCursorBoolProperty(Cursor cursor, String columnName) {

        // Only a stored 1 counts as true; 0, 2, -1, an empty column or non-numeric text all give
        // false.
        int resultint = getCursorIntProperty(cursor, columnName);

        return (resultint == 1) ? true : false;
    }

    public static Integer getCursorIntegerProperty(Cursor cursor, String columnName)
    {
        String string = getCursorStringProperty(cursor, columnName);

        Integer result = null;

        try
        {
            // length() > 0 is equivalent to the !equals("") checks elsewhere, because
            // getCursorStringProperty never returns null.
            if(string.length() > 0)
                result = Integer.parseInt(string);

        } catch (Exception ex) { }

        return result;
    }

    public static double getCursorDoubleProperty(Cursor cursor, String columnName)
    {
        String string = getCursorStringProperty(cursor, columnName);

        double result = 0;

        try
        {
            if(!string.equals(""))
                result = Double.parseDouble(string);

        } catch (Exception ex) { }

        return result;
    }

    public static Double getCursorNullableDoubleProperty(Cursor cursor, String columnName)
    {
        String string = getCursorStringProperty(cursor, columnName);

        Double result = null;

        try
        {
            if(!string.equals(""))
                result = Double.parseDouble(string);

        } catch (Exception ex) { }

        return result;
    }

    public static float getCursorFloatProperty(Cursor cursor, String columnName)
    {
        String string = getCursorStringProperty(cursor, columnName);

        float result = 0;

        try
        {
            if(!string.equals(""))
                result = Float.parseFloat(string);

        } catch (Exception ex) { }

        return result;
    }

    public static Date getCursorDateProperty(Cursor cursor, String columnName)
    {
        // Cursor text must already use the space separator; unlike the entity reader, no 'T' is
        // replaced here, so ISO-style text fails to parse and gives null.
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        String string = getCursorStringProperty(cursor, columnName);

        Date result = null;

        try
        {
            if(!string.equals("")) {
                result = fmt.parse(string);
                // setSeconds works in the default time zone, so a stored 10:15:30 comes back as
                // 10:15:01.
                result.setSeconds(1);   // Seconden van de datum altijd op 1 zetten
            }

        } catch (Exception ex) { }

        return result;
    }
}
