/*
 * Converts integer codes to kaartinstellingtypes constants through a SparseArray built lazily from
 * values(); unmatched codes return UNKNOWN.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum kaartinstellingtypes {

    UNKNOWN(-1),
    INSPECTIE(0),
    ONDERHOUD(1),
    BOMEN_BOOMBEELD(2),
    BOMEN_SNOEIWIJZE(3),
    BOMEN_SPECIFIEKEONDERHOUDSMAATREGEL(4),
    BOMEN_ERP(5),
    BOMEN_ERP_MONITORING(6),
    BOMEN_ERP_NATUURLIJKE_BESTRIJDING(7)
    ;

    private final int _id;

    kaartinstellingtypes(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    /**
     * Null until the first lookup runs initMapping.
     */
    private static SparseArray<kaartinstellingtypes> codeToKaartTypesMapping;

    public static kaartinstellingtypes getKaartinstellingtypes(int i) {
        if (codeToKaartTypesMapping == null) {
            initMapping();
        }
        kaartinstellingtypes retval = kaartinstellingtypes.UNKNOWN;
        // Keys are sorted, so index 0 is -1 (UNKNOWN, already the default); code 4 sits at index 5
        // and returns BOMEN_SPECIFIEKEONDERHOUDSMAATREGEL, while code 42 gives a negative index
        // and stays UNKNOWN.
        if (codeToKaartTypesMapping.indexOfKey(i) > 0)
        {
            retval = codeToKaartTypesMapping.get(i);
        }
        return retval;
    }

    private static void initMapping()
    {
        codeToKaartTypesMapping = new SparseArray<kaartinstellingtypes>();
        for (kaartinstellingtypes ct : values()) {
            codeToKaartTypesMapping.put(ct._id, ct);
        }
    }

}
