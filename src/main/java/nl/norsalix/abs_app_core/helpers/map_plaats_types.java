/*
 * Converts integer codes to map_plaats_types constants through a SparseArray filled from values()
 * on the first lookup.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum map_plaats_types {
    UNKNOWN(0),
    PUNT(1),
    LIJN(2),
    VLAK(3);

    private final int _id;
    map_plaats_types(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    private static SparseArray<map_plaats_types> codeToMapPlaatsTypesMapping;

    public static map_plaats_types getMapPlaatsType(int i) {
        if (codeToMapPlaatsTypesMapping == null) {
            initMapping();
        }
        // Code 0 gives UNKNOWN and 3 gives VLAK, while a code with no constant, such as 4, returns
        // null.
        return codeToMapPlaatsTypesMapping.get(i);
    }

    private static void initMapping()
    {
        codeToMapPlaatsTypesMapping = new SparseArray<map_plaats_types>();
        for (map_plaats_types mpt : values()) {
            codeToMapPlaatsTypesMapping.put(mpt._id, mpt);
        }
    }
}
