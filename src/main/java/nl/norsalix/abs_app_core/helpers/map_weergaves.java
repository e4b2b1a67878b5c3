/*
 * Map display modes with fixed numeric ids. getMapWeergave turns an id back into its mode through
 * a HashMap that is built from values() on the first call.
 */
package nl.norsalix.abs_app_core.helpers;

import java.util.HashMap;
import java.util.Map;

public enum map_weergaves {

    NORMAL(0),
    SATELIET(1),
    TERRAIN(2),
    HYBRID(3)
    ;

    private final int _id;

    map_weergaves(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    // HashMap (geen SparseArray): de opzoeking werkt dan ook buiten Android
    private static Map<Integer, map_weergaves> codeToMapWeergavesMapping;

    public static map_weergaves getMapWeergave(int i) {
        if (codeToMapWeergavesMapping == null) {
            initMapping();
        }
        // Ids that have no mode fall back to NORMAL. getMapWeergave(2) gives TERRAIN, while
        // getMapWeergave(7) and getMapWeergave(-1) both give NORMAL.
        map_weergaves retval = map_weergaves.NORMAL;
        if (codeToMapWeergavesMapping.containsKey(i))
        {
            retval = codeToMapWeergavesMapping.get(i);
        }
        return retval;
    }

    private static void initMapping()
    {
        Map<Integer, map_weergaves> mapping = new HashMap<Integer, map_weergaves>();
        for (map_weergaves mw : values()) {
            mapping.put(mw._id, mw);
        }
        codeToMapWeergavesMapping = mapping;
    }
}
