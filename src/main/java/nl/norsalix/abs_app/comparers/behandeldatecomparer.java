/*
 * Orders onkruidobject items by their treatment date, newest first unless built as ascending. A
 * null item, or a pair that is not both onkruidobject, compares equal, and items without a date
 * sort after all dated ones in either direction.
 */
package nl.norsalix.abs_app.comparers;

import java.util.Comparator;
import java.util.Date;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;

public class behandeldatecomparer implements Comparator<baseobject> {

    private boolean _ascending = false;

    public behandeldatecomparer (boolean ascending)
    {
        _ascending = ascending;
    }

    @Override
    public int compare(baseobject p1, baseobject p2) {

        if (p1 != null && p2 != null)
        {
            if (onkruidobject.class.isInstance(p1) && onkruidobject.class.isInstance(p2))
            {
                Date sd1 = ((onkruidobject)p1).getBehandelingdatum();
                Date sd2 = ((onkruidobject)p2).getBehandelingdatum();

                // A missing date on p1 returns 1 at once, so undated items end up last whatever
                // the direction, and two undated items compare equal.
                if (sd1 == null)
                {
                    sd1 = new Date(0);
                    return sd2 == null ? 0 : 1;
                }

                if (sd2 == null)
                {
                    sd2 = new Date(0);
                    return -1;
                }

                if (_ascending) {
                    if (sd1.before(sd2)) return -1;
                    if (sd1.after(sd2)) return 1;
                } else
                {
                    if (sd2.before(sd1)) return -1;
                    if (sd2.after(sd1)) return 1;
                }
            }

        }
        return 0;
    }
}
