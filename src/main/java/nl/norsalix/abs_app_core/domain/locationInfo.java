/*
 * Plain holder for a position and its address parts. Coordinates default to 0, the text parts to
 * "", and the street list to an empty ArrayList. Unlike the other classes here it does not extend
 * baseobject, so no property changes are recorded.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.ArrayList;

public class locationInfo {
    private double _lat=0;

    public double getLat() {
        return _lat;
    }

    public void setLat(double lat) {
        this._lat = lat;
    }

    private double _lon=0;

    public double getLon() {
        return _lon;
    }

    public void setLon(double lon) {
        this._lon = lon;
    }

    private String _straat="";

    public String getStraat() {
        return _straat;
    }

    public void setStraat(String straat) {
        this._straat = straat;
    }

    private String _wijk="";

    public String getWijk() {
        return _wijk;
    }

    public void setWijk(String wijk) {
        this._wijk = wijk;
    }

    private String _plaats="";

    public String getPlaats() {
        return _plaats;
    }

    public void setPlaats(String plaats) {
        this._plaats = plaats;
    }

    private String _gemeente= "";

    public String getGemeente() {
        return _gemeente;
    }

    public void setGemeent(String gemeente) {
        this._gemeente = gemeente;
    }

    /**
     * getStraten returns this stored list itself, so adding to the result changes this object.
     * setStraten replaces the reference, and a null argument is kept as given.
     */
    private ArrayList<String> _straten = new ArrayList<String>();

    public ArrayList<String> getStraten() {
        return _straten;
    }

    public void setStraten(ArrayList<String> straten) {
        this._straten = straten;
    }




}
