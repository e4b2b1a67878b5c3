package nl.norsalix.abs_app_core.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Object- en locatietypes. Het id is het Type_Id van de dataservice (gelijk aan de positie in de enum).
 * De volgorde ligt vast: basecontroller.getBeheerObject/getNextCode en
 * inspectiehelper.createInspectieMenuSpeelplek kiezen op ordinal() (zie /work/prompts/objecttypes-ids.md).
 * De RESERVE_xx posities hebben geen type in de app maar houden de posities op hun plaats.
 */
public enum objecttypes {

    /**
     * Each id equals the constant's ordinal except for UNKNOWN, which has ordinal 0 and id -1.
     * Inserting or removing a constant breaks that match.
     */
    UNKNOWN(-1),
    SPEELTOESTEL(1),
    AFVALBAKLOCATIE(2),
    SPEELPLEK(3),
    BOOM(4),
    DUIKERS(5),
    BESCHOEIING(6),
    KADEMUUR(7),
    OPSLAG(8),
    BOOMLOCATIE(9),
    BRUG(10),
    TUNNEL(11),
    STEIGER(12),
    LOCATIE(13),
    GYMZAAL(14),
    SPORTPARK(15),
    HEKWERKLOCATIE(16),
    GYMTOESTEL(17),
    SPORTTOESTEL(18),
    GELUIDSSCHERM(19),
    SPORTHAL(20),
    CONSTATERING(21),
    KUNSTWERK(22),
    HICMETING(23),
    HEKWERK(24),
    ONKRUID(25),
    SPORTVELD(26),
    OVERIG(27),
    SPORTTOESTEL_SPELEN(28),
    SPORTTOESTEL_SPORT(29),
    AFVALBAK(30),
    ZWEMBAD(31),
    CAMERA(32),
    CAMERASET(33),
    ACCESSOIRE(34),
    RESERVE_35(35),
    VERKEERSBORD(36),
    RESERVE_37(37),
    PEILBUIS(38),
    RESERVE_39(39),
    TOILET(40),
    ISM(41),
    ONDERGROND(42),
    OBJECTIEF(43),
    RESERVE_44(44),
    RESERVE_45(45),
    RESERVE_46(46),
    RESERVE_47(47),
    STRAATMEUBILAIR(48)
    ;

    private final int _id;

    objecttypes(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }

    /**
     * A new type that is a location has to be added here, or isLocatie returns false for it.
     */
    public boolean isLocatie()
    {
        switch (this) {
            case LOCATIE:
            case SPEELPLEK:
            case OPSLAG:
            case AFVALBAKLOCATIE:
            case BOOMLOCATIE:
            case HEKWERKLOCATIE:
            case SPORTPARK:
            case GYMZAAL:
                return true;
            default:
                return false;
        }
    }

    // HashMap (geen SparseArray): de opzoeking werkt dan ook buiten Android
    private static Map<Integer, objecttypes> codeToObjecttypesMapping;

    public static objecttypes getObjecttype(Integer i) {
        // Null gives UNKNOWN instead of failing on unboxing.
        return i == null ? UNKNOWN : getObjecttype(i.intValue());
    }

    /**
     * Ids without a constant, e.g. 0 or 49, give UNKNOWN. Reserve ids such as 35 give their
     * RESERVE constant, not UNKNOWN.
     */
    public static objecttypes getObjecttype(int i) {
        if (codeToObjecttypesMapping == null) {
            initMapping();
        }
        objecttypes retval = objecttypes.UNKNOWN;
        if (codeToObjecttypesMapping.containsKey(i))
        {
            retval = codeToObjecttypesMapping.get(i);
        }
        return retval;
    }

    private static void initMapping()
    {
        Map<Integer, objecttypes> mapping = new HashMap<Integer, objecttypes>();
        for (objecttypes ot : values()) {
            mapping.put(ot._id, ot);
        }
        // The map is assigned only after it is filled, so a lookup never sees a partial map.
        codeToObjecttypesMapping = mapping;
    }
}
