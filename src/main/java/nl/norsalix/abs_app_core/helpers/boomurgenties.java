/*
 * Maps codes 0 to 6 to constants and gives each a short label, UNKNOWN included. Lookups use a
 * SparseArray built on the first call.
 */
package nl.norsalix.abs_app_core.helpers;

public enum  boomurgenties {
    UNKNOWN(0),

    ACUUT(1),
    _1MND(2),
    _3MD(3),
    _6MND(4),
    _1JR(5),
    NVT(6);

    private final int _id;

    boomurgenties(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    /**
     * Every constant has a case, so no label is empty. For example, code 4 resolves to _6MND and
     * yields "< 6 mnd", and UNKNOWN yields "Onbekend".
     */
    public String getNaam() {
        String naam = "";
        switch (getBoomUrgentie(this.getId())) {
            case ACUUT:
                naam =  "Acuut";
                break;
            case _1MND:
                naam =  "< 1 mnd";
                break;
            case _3MD:
                naam =  "< 3 mnd";
                break;
            case _6MND:
                naam =  "< 6 mnd";
                break;
            case _1JR:
                naam =  "< 1 jr";
                break;
            case NVT:
                naam =  "n.v.t.";
                break;
            case UNKNOWN:
                naam =  "Onbekend";
                break;
        }
        return naam;
    }

        private static android.util.SparseArray<boomurgenties> codeToBoomurgentieMapping;

    /**
     * Codes outside 0 to 6 have no entry, so this returns null, not UNKNOWN.
     */
    public static boomurgenties getBoomUrgentie(int i) {
        if (codeToBoomurgentieMapping == null) {
            initMapping();
        }
        return codeToBoomurgentieMapping.get(i);
    }

    /**
     * Called only while the mapping is still null; fills it with every constant keyed by its code.
     */
    private static void initMapping() {
        codeToBoomurgentieMapping = new android.util.SparseArray<boomurgenties>();
        for (boomurgenties s : values()) {
            codeToBoomurgentieMapping.put(s._id, s);
        }
    }
}
