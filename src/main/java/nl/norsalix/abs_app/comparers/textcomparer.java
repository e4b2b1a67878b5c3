/*
 * Orders objects case-insensitively by a String property read through reflection, using the public
 * no-argument getter named get plus the column name, which is looked up once in the constructor.
 */
package nl.norsalix.abs_app.comparers;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;

public class textcomparer implements Comparator<baseobject> {

    private String _column = "";
    private boolean _ascending = false;
    private Method _method;
    private Class<?> _class;

    public textcomparer(Class<?> o, String column, boolean ascending)
    {
        _column = column;
        _ascending = ascending;
        _class = o;
        Class[] paramTypes = new Class[0];

        try {
            // If no such getter exists, the stack trace is printed and _method stays null, so
            // every comparison returns 0.
            _method = o.getMethod("get" + _column, paramTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            _method = null;
        }
    }


    @Override
    public int compare(baseobject p1, baseobject p2) {

        if (_method != null) {
            if (p1 != null && p2 != null) {
                try {
                    // Both values are upper-cased in the default locale before compareTo, so
                    // "apple" against "Banana" ascending compares APPLE with BANANA and gives a
                    // negative result; any failure, such as a null value, yields 0.
                    String p1Value = (String) _method.invoke(p1, null);
                    String p2Value = (String) _method.invoke(p2, null);
                    if (_ascending)
                        return p1Value.toUpperCase(Locale.getDefault()).compareTo(p2Value.toUpperCase(Locale.getDefault()));
                    else
                        return p2Value.toUpperCase(Locale.getDefault()).compareTo(p1Value.toUpperCase(Locale.getDefault()));
                } catch (Exception e)
                {

                }
            }
        }
        return 0;
    }
}
