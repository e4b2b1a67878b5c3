/*
 * Log entry that links an inspection type, kept as plain text, and a date to either a speelplek or
 * an object by numeric id.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Date;

public class inspectielog extends baseobject {
    private int _object_id;
    public int getObject_Id() {
        return _object_id;
    }

    public void setObject_Id(int object_Id) {
        this._object_id = object_Id;
    }

    private int _speelplek_id;
    public int getSpeelplek_Id() {
        return _speelplek_id;
    }
    public void setSpeelplek_Id(int speelplek_Id) {
        this._speelplek_id = speelplek_Id;
    }

    private String _inspectieType="";
    public String getInspectieType() {
        return _inspectieType;
    }
    public void setInspectieType(String inspectieType) {
        this._inspectieType = inspectieType;
    }

    /**
     * Defaults to the moment of construction. setDatum is the only setter here that reports its
     * change, under "Datum".
     */
    private Date _datum=new Date();
    public Date getDatum() {
        return _datum;
    }
    public void setDatum(Date datum) {
        this._datum = datum;
        recordChangedProperty("Datum");
    }

    /**
     * Prefers the speelplek id, then the object id. Example: speelplek 0 and object 12 gives 12;
     * both 0 gives 0.
     */
    public int getItemId(){
        if (getSpeelplek_Id()!=0)
                    return getSpeelplek_Id();
            else if (getObject_Id() != 0)
                    return getObject_Id();
        else
                return 0;
    }


}
