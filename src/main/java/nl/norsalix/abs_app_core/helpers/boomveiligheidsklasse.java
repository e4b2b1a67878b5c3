/*
 * Maps codes 0 to 3 to constants with matching display names. A SparseArray filled on the first
 * lookup turns a code back into its constant.
 */
package nl.norsalix.abs_app_core.helpers;

public enum  boomveiligheidsklasse {
    UNKNOWN(0),

    Risicoboom(1),
    Attentieboom(2),
    Geen(3);

    private final int _id;

    boomveiligheidsklasse(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    /**
     * Resolves the constant through its own code, then picks the label. All four constants have a
     * case: for example, code 2 gives "Attentieboom" and code 0 gives "Onbekend".
     */
    public String getNaam() {
        String naam = "";
        switch (getBoomVeiligheidsklasse(this.getId())) {
            case Risicoboom:
                naam =  "Risicoboom";
                break;
            case Attentieboom:
                naam =  "Attentieboom";
                break;
            case Geen:
                naam =  "Geen";
                break;
            case UNKNOWN:
                naam =  "Onbekend";
                break;
        }
        return naam;
    }

    private static android.util.SparseArray<boomveiligheidsklasse> codeToBoomVeiligheidsklasseMapping;

    /**
     * Returns null for codes outside 0 to 3, because only the codes declared above get an entry.
     */
    public static boomveiligheidsklasse getBoomVeiligheidsklasse(int i) {
        if (codeToBoomVeiligheidsklasseMapping == null) {
            initMapping();
        }
        return codeToBoomVeiligheidsklasseMapping.get(i);
    }

    private static void initMapping() {
        codeToBoomVeiligheidsklasseMapping = new android.util.SparseArray<boomveiligheidsklasse>();
        for (boomveiligheidsklasse s : values()) {
            codeToBoomVeiligheidsklasseMapping.put(s._id, s);
        }
    }
}
