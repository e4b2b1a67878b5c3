/*
 * Converts integer codes to lastSyncDateTypes constants through a SparseArray built from values()
 * on the first call to getlastSyncDateTypes.
 */
package nl.norsalix.abs_app_core.helpers;

import android.util.SparseArray;

public enum lastSyncDateTypes {

    UNKNOWN(-1),
    OBJECTEN(1000),
    MUTATIES(1),
    LOCATIES(2),
    ACTIEOPTIES(3),
    CHECKLISTITEMS(4),
    CHECKLISTS(5),
    METING(6),
    ONDERHOUDSTAAK(7),
    BEHANDELING(8),
    EINDINSPECTIE(9),
    MACHINE(10),
    GROEISTADIUM(11),
    ONKRUIDMOEDERBOEK(12),
    MOEDERBOEK(13)
    ;

    private final int _id;

    lastSyncDateTypes(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    /**
     * Null until the first lookup, then reused for every later call.
     */
    private static SparseArray<lastSyncDateTypes> codeTolastSyncDateTypesMapping;

    public static lastSyncDateTypes getlastSyncDateTypes(int i) {
        if (codeTolastSyncDateTypesMapping == null) {
            initMapping();
        }
        // SparseArray.get returns null for a code with no constant, such as 14, instead of
        // UNKNOWN; 1000 returns OBJECTEN and -1 returns UNKNOWN.
        return codeTolastSyncDateTypesMapping.get(i);
    }

    private static void initMapping()
    {
        codeTolastSyncDateTypesMapping = new SparseArray<lastSyncDateTypes>();
        for (lastSyncDateTypes ct : values()) {
            codeTolastSyncDateTypesMapping.put(ct._id, ct);
        }
    }

}
