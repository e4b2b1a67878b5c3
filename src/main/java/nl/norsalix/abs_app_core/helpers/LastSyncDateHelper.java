/*
 * Mutable holder that pairs an int type code with a Date; the type starts at 0 and the date starts
 * null.
 */
package nl.norsalix.abs_app_core.helpers;

import java.util.Date;

public class LastSyncDateHelper {

    private int _type;
    private Date _datum;


    public int getType() {
        return _type;
    }
    public void setType(int type) {
        this._type = type;
    }

    public Date getDatum() {
        return _datum;
    }
    public void setDatum(Date datum) {
        this._datum = datum;
    }

}
