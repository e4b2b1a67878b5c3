/*
 * Maps editor kinds to fixed integer codes and back. The reverse lookup builds a SparseArray from
 * every constant on first use and falls back to UNKNOWN for codes it does not hold.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum editortypes {
    UNKNOWN(-1),
    BOOLITEM(0),
    TEXTITEM(1),
    WATERSTANDITEM(2),
    ELECTRAITEM(3),
    ELECTRAITEM2(4),
    NUMITEM(5),
    ZWEMBAD_VULLEN(6),
    ZWEMBAD_SCHOONMAKEN(7),
    ZWEMBAD_TEMP(8),
    ZWEMBAD_CHL(9),
    ZWEMBAD_PH(10),
    ZWEMBAD_FILTERSPOELEN(11),
    ZWEMBAD_BODEMGEREINIGD(12),
    ZWEMBAD_METERSTAND(13),
    ZWEMBAD_VERBRUIKWATER(14),
    ZWEMBAD_VERBRUIKCHLOOR(15),
    ZWEMBAD_VERBRUIKZUUR(16),
    ZWEMBAD_CHLOOR_VRIJINLAAT(17),
    ZWEMBAD_CHLOOR_VRIJUITLAAT(18),
    ZWEMBAD_CHLOOR_GEBONDEN(19),
    ZWEMBAD_CHLOOR_AUTOMAAT(20),
    ZWEMBAD_PH_AUTOMAAT(21),
    ZWEMBAD_DOORZICHT(22),
    ZWEMBAD_FLOW_AFSLAG(23),
    MEMOITEM(24),
    RADIOGROUPITEM(25);

    private final int _id;

    editortypes(int id) { _id = id; }
    public int getId() { return _id; }

    /**
     * Filled lazily by initMapping on the first geteditortype call.
     */
    private static SparseArray<editortypes> codeToeditortypeMapping;

    public static editortypes geteditortype(int i) {
        if (codeToeditortypeMapping == null) {
            initMapping();
        }
        editortypes result = editortypes.UNKNOWN;
        // SparseArray keeps its keys sorted, so UNKNOWN's -1 sits at index 0, every other code
        // sits above it, and a missing code gives a negative index. For example, 5 gives index 6
        // and NUMITEM. 99 gives a negative index and therefore UNKNOWN. -1 gives index 0, which
        // also leaves UNKNOWN.
        if (codeToeditortypeMapping.indexOfKey(i)>0) {
            result = codeToeditortypeMapping.get(i);
        }
        return result;
    }

    private static void initMapping() {
        codeToeditortypeMapping = new SparseArray<editortypes>();
        for (editortypes s : values()) {
            codeToeditortypeMapping.put(s.getId(), s);
        }
    }

}
