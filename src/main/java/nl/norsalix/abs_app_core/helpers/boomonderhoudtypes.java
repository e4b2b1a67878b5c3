/*
 * Maps codes 0 to 5 to constants and each constant to a readable label. getNaam resolves a
 * constant through its own code, using a code-to-constant SparseArray that is filled on the first
 * lookup.
 */
package nl.norsalix.abs_app_core.helpers;

public enum  boomonderhoudtypes {
    ONDERHOUDUITGEVOERD(0),

    AANVAARD(1),
    BEGELEIDINGSSNOEI_REGULIER(2),
    BEGELEIDINGSSNOEI_ACHTERSTALLIG(3),
    ONDERHOUDSSNOEI_REGULIER(4),
    ONDERHOUDSSNOEI_ACHTERSTALLIG(5);

    /**
     * Unlike beoordelingreeks or boomurgenties there is no UNKNOWN constant; code 0 is
     * ONDERHOUDUITGEVOERD.
     */
    private final int _id;

    boomonderhoudtypes(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    /**
     * Every constant has a case, so the label is never empty. For example, id 3 resolves to
     * BEGELEIDINGSSNOEI_ACHTERSTALLIG and returns "Begeleidingssnoei achterstallig".
     */
    public String getNaam() {
        String naam = "";
        switch (getboomonderhoudtype(this.getId())) {
            case ONDERHOUDUITGEVOERD:
                naam =  "Onderhoud uitgevoerd";
                break;
            case AANVAARD:
                naam =  "Aanvaard";
                break;
            case BEGELEIDINGSSNOEI_REGULIER:
                naam =  "Begeleidingssnoei regulier";
                break;
            case BEGELEIDINGSSNOEI_ACHTERSTALLIG:
                naam =  "Begeleidingssnoei achterstallig";
                break;
            case ONDERHOUDSSNOEI_REGULIER:
                naam =  "Onderhoudssnoei regulier";
                break;
            case ONDERHOUDSSNOEI_ACHTERSTALLIG:
                naam =  "Onderhoudssnoei achterstallig";
                break;
        }
        return naam;
    }
    private static android.util.SparseArray<boomonderhoudtypes> codeToboomonderhoudtypesMapping;

    /**
     * Returns null for codes outside 0 to 5, since this enum has no fallback constant to return
     * instead.
     */
    public static boomonderhoudtypes getboomonderhoudtype(int i) {
        if (codeToboomonderhoudtypesMapping == null) {
            initMapping();
        }
        return codeToboomonderhoudtypesMapping.get(i);
    }

    /**
     * Registers each constant under its code. It is built once, and every later lookup reuses it.
     */
    private static void initMapping() {
        codeToboomonderhoudtypesMapping = new android.util.SparseArray<boomonderhoudtypes>();
        for (boomonderhoudtypes s : values()) {
            codeToboomonderhoudtypesMapping.put(s._id, s);
        }
    }
}
