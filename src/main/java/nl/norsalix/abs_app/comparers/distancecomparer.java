/*
 * Orders beheerobject items by their distance from a fixed location given at construction, nearest
 * first when ascending. With no location, a null item or a pair that is not both beheerobject,
 * items compare equal.
 */
package nl.norsalix.abs_app.comparers;

import android.location.Location;

import java.util.Comparator;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;

public class distancecomparer implements Comparator<baseobject> {

    private boolean _ascending = false;
    private Location _location = null;

    public distancecomparer(boolean ascending, Location loc)
    {
        _ascending = ascending;
        _location = loc;
    }

    @Override
    public int compare(baseobject p1, baseobject p2) {

        if (p1 != null && p2 != null && _location != null)
        {
            if (beheerobject.class.isInstance(p1) && beheerobject.class.isInstance(p2))
            {

                beheerobject b1 = ((beheerobject)p1);
                beheerobject b2 = ((beheerobject)p2);

                Double km1 = b1.AfstandInKm(_location);
                Double km2 = b2.AfstandInKm(_location);

                // A negative distance becomes the largest double, so such items sort after all
                // real distances when ascending and before them when descending; e.g. -1 against 3
                // km, ascending, yields 1.
                if (km1 < 0) km1 = Double.MAX_VALUE; //doe niet mee
                if (km2 < 0) km2 = Double.MAX_VALUE; //doe niet mee

                if (_ascending)
                {
                    if (km1 < km2) return -1;
                    if (km1 > km2) return 1;
                }
                else
                {
                    if (km2 < km1) return -1;
                    if (km2 > km1) return 1;
                }
            }
        }
        return 0;
    }
}
