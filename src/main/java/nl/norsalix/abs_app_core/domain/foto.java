/*
 * Describes one photo: the time it was taken, its file name, the type and id of the object it
 * belongs to, and a photo type code.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Date;

public class foto extends baseobject {

    private Date _datum;
    private String _bestandsnaam;
    private int _objectid;
    private int _objecttype;

    private int _fototype;

    public foto() {
        super();
        // The date defaults to the moment the object is created.
        _datum = new Date();
    }

    public Date getDatum() {
        return _datum;
    }

    public void setDatum(Date value) {
        _datum = value;
    }

    public String getBestandsnaam() {

        // Null becomes an empty string, and spaces are returned as %20, so "a b.jpg" gives
        // "a%20b.jpg", the form used in a URL path.
        if (_bestandsnaam == null)
            _bestandsnaam = "";

        return _bestandsnaam.replace(" ", "%20");
    }

    public void setBestandsnaam(String value) {
        _bestandsnaam = value;
    }

    public int getObjectId() {
        return _objectid;
    }

    public void setObjectId(int value) {
        _objectid = value;
    }

    public int getObjectType() {
        return _objecttype;
    }

    public void setObjectType(int value) {
        _objecttype = value;
    }

    public int getFotoType(){
        return _fototype;
    }

    public void setFotoType(int fotoType){
        _fototype = fotoType;
    }
}
