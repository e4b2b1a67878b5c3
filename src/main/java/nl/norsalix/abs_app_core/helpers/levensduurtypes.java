/*
 * Converts integer codes to levensduurtypes constants through a SparseArray filled from values()
 * on the first lookup.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum levensduurtypes {

    UNKNOWN(-1),
    NUL(0),
    EEN(1),
    TWEE(2),
    DRIE(3),
    VIJF(5),
    TIEN(10),
    VIJFTIEN(15),
    OVERNEMEN(-99)
    ;

    private final int _id;

    levensduurtypes(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    /**
     * Null until getLevensduurtypes first runs initMapping.
     */
    private static SparseArray<levensduurtypes> codeTolevensduurtypesMapping;

    public static levensduurtypes getLevensduurtypes(int i) {
        if (codeTolevensduurtypesMapping == null) {
            initMapping();
        }
        // Returns null for codes without a constant, such as 4; -99 returns OVERNEMEN and 15
        // returns VIJFTIEN.
        return codeTolevensduurtypesMapping.get(i);
    }

    private static void initMapping()
    {
        codeTolevensduurtypesMapping = new SparseArray<levensduurtypes>();
        for (levensduurtypes ct : values()) {
            codeTolevensduurtypesMapping.put(ct._id, ct);
        }
    }

}
