/*
 * Maps codes 0 to 12 to constants through a SparseArray built on the first lookup. There is no
 * display name here.
 */
package nl.norsalix.abs_app_core.helpers;

public enum constateringTypes {
    OPEN(0),
    GEDAAN(1),
    GEACCEPTEERD(2),
    VERVALLEN(3),
    AFGEMELD(4),
    /**
     * UNKNOWN sits at code 5 in the middle of the range, not at 0 or -1, so a stored code 5 reads
     * back as UNKNOWN.
     */
    UNKNOWN(5),
    BESTELLINGNODIG(6),
    INBESTELLING(7),
    BESTELLINGGELEVERD(8),
    OPDRACHTVERLEEND(9),
    AANNEMERGEREED(10),
    TERUGNAARBEHEERDER(11),
    HEROPEND(12)
    ;

    private final int _id;

    constateringTypes(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    private static android.util.SparseArray<constateringTypes> codeToConstateringtypeMapping;

    /**
     * Returns null for codes outside 0 to 12 rather than UNKNOWN.
     */
    public static constateringTypes getConstateringTypes(int i) {
        if (codeToConstateringtypeMapping == null) {
            initMapping();
        }
        return codeToConstateringtypeMapping.get(i);
    }

    private static void initMapping() {
        codeToConstateringtypeMapping = new android.util.SparseArray<constateringTypes>();
        for (constateringTypes s : values()) {
            codeToConstateringtypeMapping.put(s._id, s);
        }
    }
}
