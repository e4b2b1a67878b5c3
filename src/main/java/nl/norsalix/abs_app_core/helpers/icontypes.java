/*
 * Ties the icon kinds to integer codes 0 to 5, with a reverse lookup built on first use.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum icontypes {
    ONBEKEND(0),
    GRIJS(1),
    GROEN(2),
    BLAUW(3),
    ORANJE(4),
    ROOD(5);

    private final int _id;

    private icontypes(int id) { _id = id; }

    public int getId() { return _id; }

    private static SparseArray<icontypes> codeToicontypeMapping;

    public static icontypes geticontypes(int i) {
        if (codeToicontypeMapping == null) {
            initMapping();
        }
        // Codes outside 0 to 5 give null rather than ONBEKEND.
        return codeToicontypeMapping.get(i);
    }

    private static void initMapping() {
        codeToicontypeMapping = new SparseArray<icontypes>();
        for (icontypes s : values()) {
            codeToicontypeMapping.put(s.getId(), s);
        }
    }
}
