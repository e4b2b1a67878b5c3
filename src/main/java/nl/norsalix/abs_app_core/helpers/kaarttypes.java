/*
 * Converts integer codes to kaarttypes constants through a SparseArray filled from values() on the
 * first lookup; unmatched codes return UNKNOWN.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum kaarttypes {

    UNKNOWN(-1),
    GOOGLEMAPS(0),
    OSM(1),
    BRTACHTERGROND(2),
    ARCGIS(3)
    ;

    private final int _id;

    kaarttypes(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    /**
     * Null until getKaarttypes first runs initMapping.
     */
    private static SparseArray<kaarttypes> codeToKaartTypesMapping;

    public static kaarttypes getKaarttypes(int i) {
        if (codeToKaartTypesMapping == null) {
            initMapping();
        }
        kaarttypes retval = kaarttypes.UNKNOWN;
        // Index 0 holds key -1, which is UNKNOWN and already the default; code 3 sits at index 4
        // and returns ARCGIS, while 7 gives a negative index.
        if (codeToKaartTypesMapping.indexOfKey(i) > 0)
        {
            retval = codeToKaartTypesMapping.get(i);
        }
        return retval;
    }

    private static void initMapping()
    {
        codeToKaartTypesMapping = new SparseArray<kaarttypes>();
        for (kaarttypes ct : values()) {
            codeToKaartTypesMapping.put(ct._id, ct);
        }
    }

}
