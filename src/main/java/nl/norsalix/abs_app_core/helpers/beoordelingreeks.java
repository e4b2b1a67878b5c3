/*
 * Maps rating codes 0 to 3 to constants and gives a display name for each. Lookups go through a
 * SparseArray filled on first use.
 */
package nl.norsalix.abs_app_core.helpers;

public enum beoordelingreeks {
    UNKNOWN(0),

    GOED(1),
    MATIG(2),
    SLECHT(3)
    ;

    private final int _id;

    beoordelingreeks(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    /**
     * Looks the constant up again by its own code, which yields the same constant because codes
     * are unique. UNKNOWN has no case and gets an empty string; for example, MATIG (2) gives
     * "MATIG".
     */
    public String getNaam() {
        String naam = "";
        switch (getBeoordelingreeks(this.getId())) {
            case GOED:
                naam = "GOED";
                break;
            case MATIG:
                naam = "MATIG";
                break;
            case SLECHT:
                naam = "SLECHT";
                break;
        }
        return naam;
    }


    private static android.util.SparseArray<beoordelingreeks> codeTobeoordelingreeksMapping;

    public static beoordelingreeks getBeoordelingreeks(int i) {
        if (codeTobeoordelingreeksMapping == null) {
            initMapping();
        }
        // SparseArray.get returns null for a code outside 0 to 3, so callers get null rather than
        // UNKNOWN.
        return codeTobeoordelingreeksMapping.get(i);
    }

    private static void initMapping() {
        codeTobeoordelingreeksMapping = new android.util.SparseArray<beoordelingreeks>();
        for (beoordelingreeks s : values()) {
            codeTobeoordelingreeksMapping.put(s._id, s);
        }
    }
}
