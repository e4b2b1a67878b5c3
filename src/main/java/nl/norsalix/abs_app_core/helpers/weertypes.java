package nl.norsalix.abs_app_core.helpers;

/**
 * Weersomstandigheden bij een onkruidbehandeling (behandeling.weertype, "Weertype" bij de dataservice).
 * De naam in kleine letters is de sleutel van de string-resource; id 0 betekent geen keuze.
 */
public enum weertypes {

    ZONNIG(1),
    BEWOLKT(2),
    REGEN(3),
    WINDERIG(4)
    ;

    private final int _id;

    weertypes(int id)
    {
        _id = id;
    }

    public int getId()
    {
        return _id;
    }
}
