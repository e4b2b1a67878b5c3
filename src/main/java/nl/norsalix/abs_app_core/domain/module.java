/*
 * Module entry whose name getNaam and toString report in upper case. hasLocations tells by name
 * whether the module has locations.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Locale;

public class module extends baseobject {
    private String _naam;
    @Override
    public String getNaam() {
        return _naam.toUpperCase();
    }

    @Override
    public void setNaam(String naam) {
        this._naam = naam;
    }

    private int _gebruiker;

    public int getGebruiker() {
        return _gebruiker;
    }

    public void setGebruiker(int gebruiker) {
        this._gebruiker = gebruiker;
    }

    @Override
    public String toString() {
        return getNaam();
    }

    /**
     * Returns false only for ISM, ISRP, BEELDENDE KUNST and CIVIELTECHNISCHE KUNSTWERKEN, compared
     * after uppercasing, so "isrp" gives false. It also replaces a null name with "", after which
     * getNaam no longer throws on a null name.
     */
    public boolean hasLocations(){
        boolean result=true;
        if(_naam==null)
            _naam="";
        switch (_naam.toUpperCase(Locale.getDefault())) {
            case "ISM":
            case "ISRP":
            case "BEELDENDE KUNST":
            case "CIVIELTECHNISCHE KUNSTWERKEN":
               result = false;
                break;
        }
        return result;
    }
}
