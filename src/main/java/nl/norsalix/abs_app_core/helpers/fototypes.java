/*
 * Ties photo kinds to integer codes, which inspectietempsaver writes as "fotoType" and reads back
 * through getFototypes.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum fototypes {
    UNKNOWN(0),
    LOCATIE(1),
    OBJECT(2),
    CONSTATERING(3),
    HICMETING(4),
    ONKRUID(5),
    ONKRUIDBEHANDELING(6),
    ONKRUIDEINDINSPECTIE(7),
    QUICKSCAN_LOCATIE(8),
    CHECKLIST(9),
    TOILET(10),
    ACHTERAF(11),
    VOORAF(12),
    ONDERHOUDREINIGING(13);

    private final int _id;

    private fototypes(int id) { _id = id; }

    public int getId() { return _id; }

    /**
     * Built on the first lookup from every constant's id.
     */
    private static SparseArray<fototypes> codeToFototypesMapping;

    public static fototypes getFototypes(int i) {
        if (codeToFototypesMapping == null) {
            initMapping();
        }
        // There is no UNKNOWN fallback here: a code with no constant, such as 14, gives null.
        return codeToFototypesMapping.get(i);
    }

    private static void initMapping() {
        codeToFototypesMapping = new SparseArray<fototypes>();
        for (fototypes s : values()) {
            codeToFototypesMapping.put(s.getId(), s);
        }
    }
}
