/*
 * Orders objects by a numeric getter that is found by reflection from a column name, comparing the
 * values as doubles. Null values sort last, and any failure makes a pair compare equal.
 */
package nl.norsalix.abs_app_core.comparers;

import java.lang.reflect.Method;
import java.util.Comparator;

import nl.norsalix.abs_app_core.domain.baseobject;

/** Sorteert op een numerieke eigenschap ("get" + property), zoals abs_app.comparers.textcomparer op tekst. */
public class numbercomparer implements Comparator<baseobject> {

    private String _column = "";
    private boolean _ascending = false;
    private Method _method;

    public numbercomparer(Class<?> o, String column, boolean ascending)
    {
        _column = column;
        _ascending = ascending;

        try {
            // getMethod finds only a public no-argument getter, inherited ones included. Column
            // "Nummer" looks up getNummer; if it is absent, every compare returns 0.
            _method = o.getMethod("get" + _column);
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
                    // A result that is not a Number, or an object not of the getter's class,
                    // throws here, and the catch below turns that into 0.
                    Number p1Value = (Number) _method.invoke(p1);
                    Number p2Value = (Number) _method.invoke(p2);

                    if (p1Value == null && p2Value == null) return 0;
                    if (p1Value == null) return 1;
                    if (p2Value == null) return -1;

                    if (_ascending)
                        return Double.compare(p1Value.doubleValue(), p2Value.doubleValue());
                    else
                        return Double.compare(p2Value.doubleValue(), p1Value.doubleValue());
                } catch (Exception e)
                {

                }
            }
        }
        return 0;
    }
}
