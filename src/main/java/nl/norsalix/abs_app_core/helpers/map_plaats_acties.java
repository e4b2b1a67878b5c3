/*
 * Converts integer codes to map_plaats_acties constants through a SparseArray filled from values()
 * on the first lookup.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum map_plaats_acties {
    UNKNOWN(0),
    TOEVOEGEN(1),
    VERWIJDEREN(2);

    private final int _id;
    map_plaats_acties(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    private static SparseArray<map_plaats_acties> codeToMapPlaatsTypesMapping;

    public static map_plaats_acties getMapPlaatsActie(int i) {
        if (codeToMapPlaatsTypesMapping == null) {
            initMapping();
        }
        // UNKNOWN uses code 0 here; a code with no constant, such as 3, returns null rather than
        // UNKNOWN.
        return codeToMapPlaatsTypesMapping.get(i);
    }

    private static void initMapping()
    {
        codeToMapPlaatsTypesMapping = new SparseArray<map_plaats_acties>();
        for (map_plaats_acties mpt : values()) {
            codeToMapPlaatsTypesMapping.put(mpt._id, mpt);
        }
    }
}
