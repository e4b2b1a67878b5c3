/*
 * Mutable holder for a date, a name and a remark text; each field starts null and setters store
 * values without checks.
 */
package nl.norsalix.abs_app_core.helpers;

import java.util.Date;

public class AanvullendeOpmerkingItem {

    private Date _datum;
    private String _naam;
    private String _opmerking;


    /**
     * Returns the stored Date object itself, not a copy, so changing it also changes this item.
     */
    public Date getDatum() {
        return _datum;
    }
    public void setDatum(Date _datum) {
        this._datum = _datum;
    }


    public String getNaam() {
        return _naam;
    }
    public void setNaam(String _naam) {
        this._naam = _naam;
    }


    public String getOpmerking() {
        return _opmerking;
    }
    public void setOpmerking(String _opmerking) {
        this._opmerking = _opmerking;
    }

}
