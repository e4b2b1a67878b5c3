/*
 * Extends beheerobject with the fase, the latest behandeling and eindinspectie ids and dates,
 * control settings, measured growth percentage and height, and a paused-behandeling flag. Each
 * setter assigns its field and then passes the property's name to the inherited
 * recordChangedProperty. getOmschrijving replaces the inherited description with text built from
 * the inherited getStraat, getHuisnr, getWijk and getPlaats values.
 */
package nl.norsalix.abs_app_core.domain.onkruid;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class onkruidobject extends beheerobject {
    private int _faseId;
    private Date _behandelingdatum;
    /**
     * Public, so a direct assignment skips the recordChangedProperty call that setBehandelingId
     * makes; the same holds for _eindinspectieId.
     */
    public int _behandelingId;
    private String _bescherming;
    private int _bestrijdingVanuitAuto;
    private String _bestrijdingsNiveau;
    private int _zaaimogelijkheid;
    private Date _eindinspectiedatum;
    public int _eindinspectieId;
    private double _begroeiingspercentage;
    private double _gemetenHoogte;
    private boolean _heeftgepauzeerdebehandeling;

    public onkruidobject() {
        super();
    }

    public boolean getHeeftgepauzeerdebehandeling() {
        return _heeftgepauzeerdebehandeling;
    }
    public void setHeeftgepauzeerdebehandeling(boolean value) {
        _heeftgepauzeerdebehandeling=value;
        // Called after the assignment in every setter here, with a name that matches the accessor
        // suffix rather than the field name.
        recordChangedProperty("Heeftgepauzeerdebehandeling");
    }

    public int getFaseId() {
        return _faseId;
    }
    public void setFaseId(int value) {
        _faseId=value;
        recordChangedProperty("FaseId");
    }


    public Date getBehandelingdatum() {
        return _behandelingdatum;
    }
    public void setBehandelingdatum(Date value) {
        _behandelingdatum=value;
        recordChangedProperty("Behandelingdatum");
    }


    public int getBehandelingId() {
        return _behandelingId;
    }
    public void setBehandelingId(int value) {
        _behandelingId=value;
        recordChangedProperty("BehandelingId");
    }


    public String getBescherming() {
        return _bescherming;
    }
    public void setBescherming(String value) {
        _bescherming=value;
        recordChangedProperty("Bescherming");
    }


    public int getBestrijdingVanuitAuto() {
        return _bestrijdingVanuitAuto;
    }
    public void setBestrijdingVanuitAuto(int value) {
        _bestrijdingVanuitAuto=value;
        recordChangedProperty("BestrijdingVanuitAuto");
    }


    public String getBestrijdingsNiveau() {
        return _bestrijdingsNiveau;
    }
    public void setBestrijdingsNiveau(String value) {
        _bestrijdingsNiveau=value;
        recordChangedProperty("BestrijdingsNiveau");
    }


    public int getZaaimogelijkheid() {
        return _zaaimogelijkheid;
    }
    public void setZaaimogelijkheid(int value) {
        _zaaimogelijkheid=value;
        recordChangedProperty("Zaaimogelijkheid");
    }


    public Date getEindinspectiedatum() {
        return _eindinspectiedatum;
    }

    public void setEindinspectiedatum(Date value) {
        _eindinspectiedatum=value;
        recordChangedProperty("Eindinspectiedatum");
    }

    public int getEindinspectieId() {
        return _eindinspectieId;
    }
    public void setEindinspectieId(int value) {
        this._eindinspectieId=value;
        recordChangedProperty("EindinspectieId");
    }

    public double getBegroeiingspercentage() {
        return _begroeiingspercentage;
    }
    public void setBegroeiingspercentage(double value) {
        _begroeiingspercentage=value;
        recordChangedProperty("Begroeiingspercentage");
    }

    public double getGemetenHoogte() {
        return this._gemetenHoogte;
    }
    public void setGemetenHoogte(double value) {
        this._gemetenHoogte = value;
        recordChangedProperty("GemetenHoogte");
    }

    @Override
    public String getOmschrijving() {
        // Starts empty, so when every part is empty the result is the empty string.
        String omschrijving = "";
        // equals is called on each getter's result, so getStraat, getHuisnr, getWijk and getPlaats
        // must not return null here, or a NullPointerException is thrown.
        if (!getStraat().equals("")) {
            omschrijving = omschrijving + getStraat();
            // The house number is added only inside the street branch, so without a street it is
            // left out entirely.
            if (!getHuisnr().equals("")) {
                omschrijving = omschrijving + " " + getHuisnr();
            }
        }
        // Each later part starts with a CRLF even when nothing precedes it: straat "A", huisnr
        // "5", wijk "", plaats "B" gives "A 5\r\nB", while an empty straat with plaats "B" gives
        // "\r\nB".
        if (!getWijk().equals("")) {
            omschrijving = omschrijving + "\r\n" + getWijk();
        }
        if (!getPlaats().equals("")) {
            omschrijving = omschrijving + "\r\n" + getPlaats();
        }
        return omschrijving;
    }
}
