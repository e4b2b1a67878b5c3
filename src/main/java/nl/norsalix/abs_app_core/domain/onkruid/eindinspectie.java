/*
 * Holds the result of one eindinspectie as a plain baseobject: its date and end date, the object
 * id it belongs to, an improvement value, the overgrown percentage, a remark and two int settings.
 * There is no declared constructor and no logic; setters only assign and report no changed
 * property, and getters return the field unchanged.
 */
package nl.norsalix.abs_app_core.domain.onkruid;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.baseobject;

public class eindinspectie extends baseobject {
    private Date _datum;
    private Integer _baseobjectId;

    private int _verbetering;
    private double _begroeidpercentage;
    /**
     * Defaults to 1, so a new inspection carries that value unless setNieuweInspectie changes it;
     * the other int fields start at 0, and the Date, Integer and String fields start at null.
     */
    private int _nieuweInspectie = 1;
    private Date _einddatum;
    private String _opmerking;
    private int _nieuwpakketmaatregelen;

    public Date getDatum() {
        return _datum;
    }
    public void setDatum(Date value) {
        _datum=value;
    }


    public Integer getBaseobjectId() {
        return _baseobjectId;
    }
    public void setBaseobjectId(Integer value) {
        _baseobjectId=value;
    }

    public int getVerbetering() {
        return this._verbetering;
    }
    public void setVerbetering(int verbetering) {
        this._verbetering = verbetering;
    }

    public double getBegroeidPercentage() {
        return this._begroeidpercentage;
    }
    public void setBegroeidPercentage(double begroeidPercentage) {
        this._begroeidpercentage = begroeidPercentage;
    }

    public int getNieuweInspectie() { return this._nieuweInspectie; }
    public void setNieuweInspectie(int nieuweInspectie) { this._nieuweInspectie = nieuweInspectie; }

    public Date getEinddatum() {
        return _einddatum;
    }

    public void setEinddatum(Date value) {
        this._einddatum = value;
    }

    public String getOpmerking() {
        return _opmerking;
    }

    public void setOpmerking(String value) {
        this._opmerking = value;
    }

    public int getNieuwpakketmaatregelen() {
        return _nieuwpakketmaatregelen;
    }
    public void setNieuwpakketmaatregelen(int value) {
        this._nieuwpakketmaatregelen = value;
    }
}
