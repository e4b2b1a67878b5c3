/*
 * Maps codes 0 to 5 to the classes A+ through D, plus UNKNOWN at 0, and gives each its display
 * name via a SparseArray built on first lookup.
 */
package nl.norsalix.abs_app_core.helpers;

public enum crowreeks {
    UNKNOWN(0),

    APlus(1),
    A(2),
    B(3),
    C(4),
    D(5)
    ;

    private final int _id;

    crowreeks(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    /**
     * Case order differs from declaration order, but each constant is matched by name. APlus (1)
     * gives "A+", and UNKNOWN has no case, so it gives an empty string.
     */
    public String getNaam() {
        String naam = "";
        switch (getCROWreeks(this.getId())) {
            case A:
                naam = "A";
                break;
            case APlus:
                naam = "A+";
                break;
            case B:
                naam = "B";
                break;
            case C:
                naam = "C";
                break;
            case D:
                naam = "D";
                break;
        }
        return naam;
    }

    private static android.util.SparseArray<crowreeks> codeToCROWreeksMapping;

    /**
     * Returns null for codes outside 0 to 5.
     */
    public static crowreeks getCROWreeks(int i) {
        if (codeToCROWreeksMapping == null) {
            initMapping();
        }
        return codeToCROWreeksMapping.get(i);
    }

    private static void initMapping() {
        codeToCROWreeksMapping = new android.util.SparseArray<crowreeks>();
        for (crowreeks s : values()) {
            codeToCROWreeksMapping.put(s._id, s);
        }
    }
}
