/*
 * Stores one HIC measurement: the object and play spot where it was taken, the date, a memo, the
 * HIC value, position, fall height, gMax, a photo name, temperature and humidity. It only stores
 * values, with plain getters and setters.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Date;

public class hicmeting extends baseobject {

    private Integer _objectId;

    private Integer _speelplekId;

    private Date _datum;

    private String _memo;

    /**
     * The ids and numeric readings are wrapper types that stay null until set, so a missing
     * reading can be told apart from zero.
     */
    private Integer _hicwaarde;

    private Integer _positie;

    private Integer _valHoogte;

    private Double _gMax;

    /**
     * The photo here is plain text, not a foto object.
     */
    private String _foto;

    /**
     * Temperature and humidity are primitives and read 0.0 when never set, unlike the wrapper
     * fields.
     */
    private double _temperatuur;

    private double _luchtvochtigheid;

    public Date getDatum() {
        return _datum;
    }

    public void setDatum(Date value) {
        _datum = value;
    }

    public Integer getObjectId() {
        return _objectId;
    }

    public void setObjectId(Integer value) {
        _objectId = value;
    }

    public Integer getSpeelplekId() {
        return _speelplekId;
    }

    public void setSpeelplekId(Integer value) {
        _speelplekId = value;
    }

    public String getMemo() {
        return _memo;
    }

    public void setMemo(String value) {
        _memo = value;
    }

    public Integer getHicwaarde() {
        return _hicwaarde;
    }

    public void setHicwaarde(Integer value) {
        _hicwaarde = value;
    }

    public Integer getPositie() {
        return _positie;
    }

    public void setPositie(Integer value) {
        _positie = value;
    }

    public Integer getValHoogte() {
        return _valHoogte;
    }

    public void setValHoogte(Integer value) {
        _valHoogte = value;
    }

    public Double getGMax() {
        return _gMax;
    }

    public void setGMax(Double value) {
        _gMax = value;
    }

    public String getFoto() {
        return _foto;
    }

    public void setFoto(String value) {
        _foto = value;
    }

    public double getTemperatuur() {
        return _temperatuur;
    }

    public void setTemperatuur(double value) {
        this._temperatuur = value;
    }

    public double getLuchtvochtigheid() {
        return _luchtvochtigheid;
    }

    public void setLuchtvochtigheid(double value) {
        this._luchtvochtigheid = value;
    }


    public String toString() {
        // Shows only the position, for example "HIC-meting - positie: 2", or "HIC-meting -
        // positie: null" when no position was set.
        return "HIC-meting - positie: " + getPositie();
    }


}
