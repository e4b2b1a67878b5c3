/*
 * Orders beheerobject items by their last inspection date, ascending or descending as set at
 * construction. A pair that is not two beheerobjects, or that holds a null, compares equal.
 */
package nl.norsalix.abs_app_core.comparers;

import java.util.Comparator;
import java.util.Date;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;

/** Sorteert op de laatste inspectiedatum, zoals abs_app.comparers.behandeldatecomparer op behandeldatum. */
public class datecomparer implements Comparator<baseobject> {

    private boolean _ascending = false;

    public datecomparer(boolean ascending)
    {
        _ascending = ascending;
    }

    @Override
    public int compare(baseobject p1, baseobject p2) {

        if (p1 != null && p2 != null)
        {
            if (beheerobject.class.isInstance(p1) && beheerobject.class.isInstance(p2))
            {
                Date sd1 = ((beheerobject)p1).getLaatsteInspectieDatum();
                Date sd2 = ((beheerobject)p2).getLaatsteInspectieDatum();

                // Nulls are handled before the direction switch, so an item without a date lands
                // at the end whether sorting ascending or descending.
                if (sd1 == null && sd2 == null) return 0;
                if (sd1 == null) return 1;
                if (sd2 == null) return -1;

                if (_ascending) {
                    return sd1.compareTo(sd2);
                } else
                {
                    return sd2.compareTo(sd1);
                }
            }

        }
        return 0;
    }
}
