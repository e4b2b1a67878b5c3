/*
 * Maps integer authorization codes 0 to 68, plus -1 for UNKNOWN, to enum constants and back. getId
 * gives a constant's code. getAutorisatietypes turns a code into its constant through a
 * SparseArray that is built on the first lookup and reused afterwards.
 */
package nl.norsalix.abs_app_core.helpers;

public enum autorisatietypes {
    Speelplekken(0),
    Speeltoestellen(1),
    Acties(2),
    Bedrijven(3),
    Beheer(4),
    Personen(5),
    Rollen(6),
    Accounts(7),
    Moederboek(8),
    Duikers(9),
    Beschoeiing(10),
    Kademuur(11),
    Lookuplijsten(12),
    Gymtoestellen(13),
    Helpstappen(14),
    Kolommen(15),
    CategorieConstatering(16),
    Bruggen(17),
    Tunnels(18),
    Bomen(19),
    Steigers(20),
    OverigeObjecten(21),
    Geluidsschermen(22),
    Sporttoestellen(23),
    Ondergronden(24),
    Hekwerken(25),
    Kunstwerken(26),
    Sportvelden(27),
    ISRP(28),
    TypeLocaties(29),
    Quickscan(30),
    Remindermails(31),
    KaartEmbedden(32),
    Locaties(33),
    AutoriseerKlanten(34),
    ISRPEindinspectie(35),
    ISRPBehandeling(36),
    MEERJARENTBEGROTING(37),
    AFVALBAKKEN(38),
    PEILBUIZEN(39),
    TOILETTEN(40),
    TYPESPORTEN(41),
    LEDIGING(42),
    ONDERHOUD(43),
    CHECKLISTEN(44),
    VERKEERSBORDEN(45),
    SCHOONMAAK(46),
    BEOORDELING(47),
    MAGAZIJN(48),
    NAUWKEURIGMETEN(49),
    ZWEMBADEN(50),
    TYPEVOORZIENINGEN(51),
    UITVOERINGSPLANNEN(52),
    CAMERAS(53),
    OBJECTIEVEN(54),
    CAMERASETS(55),
    ACCESSOIRES(56),
    MOEDERBOEKINACTIEVEITEMS(57),
    MEDIACENTER(58),
    VERVANGINGRECHTEN(59),
    BEHEEREIGENMOEDERBOEK(60),
    STRAATMEUBILAIR(61),
    ONDERHOUDSTAKEN(62),
    OPLEVERINSPECTIE(63),
    FIETSENREKKEN(64),
    FIETSENREKMODULES(65),
    FIETSENREKMODULERIJEN(66),
    FIETSENREKVERDIEPINGEN(67),
    AANVULLENDEOPMERKING(68),




    UNKNOWN(-1);

    /**
     * Code stored with each constant. The codes are unique, so each one becomes exactly one
     * SparseArray key.
     */
    private final int _id;

    autorisatietypes(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    /**
     * Null until the first getAutorisatietypes call fills it. Every later lookup shares the same
     * instance.
     */
    private static android.util.SparseArray<autorisatietypes> codeToAutorisatietypesMapping;

    public static autorisatietypes getAutorisatietypes(int i) {
        if (codeToAutorisatietypesMapping == null) {
            initMapping();
        }
        // indexOfKey returns a negative index for a code with no entry, so such codes give UNKNOWN
        // instead of null.
        return codeToAutorisatietypesMapping.indexOfKey(i) > 0 ? codeToAutorisatietypesMapping.get(i) : UNKNOWN;
    }

    /**
     * Puts every constant, UNKNOWN included, under its own code. -1 is an ordinary SparseArray
     * key.
     */
    private static void initMapping() {
        codeToAutorisatietypesMapping = new android.util.SparseArray<autorisatietypes>();
        for (autorisatietypes s : values()) {
            codeToAutorisatietypesMapping.put(s._id, s);
        }
    }
}
