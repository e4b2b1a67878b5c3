/*
 * Holds the data of one behandeling as a plain baseobject: dates, quantities, measured growth and
 * height, timing, the machine used and pause state. Unlike the beheerobject classes, its setters
 * only assign and report no changed property. Several fields are public, so they can be read or
 * written directly as well as through their accessors. The one derived value, getBehandelduur,
 * turns the stored duration, taken as seconds, into an HH:mm:ss string.
 */
package nl.norsalix.abs_app_core.domain.onkruid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import nl.norsalix.abs_app_core.domain.baseobject;

public class behandeling extends baseobject {
    private Date _datum;
    private Integer _baseobjectId;
    private String _behandelplek;
    private Double _hoeveelheid;
    private int _begroeiingspercentage;
    private int _hoogteMeten;
    private String _omschrijving;
    private Integer _volgorde;
    private String _opmerking;
    private int _hoogte;
    private double _begroeiingspercentagewaarde;
    private int _afmeldenAlsGereed;
    private int _behandeltijd;
    private Date _startdatum;
    private Date _einddatum;

    /**
     * Public like the fields below, so direct writes and the accessors touch the same value;
     * getBehandelduur reads it as a count of seconds.
     */
    public double _duur;
    public double _totaalliters;
    public boolean _magVoortijdigAfvinken = false;
    public int _machineId;
    public int _voortijdigAfgevinkt;
    public int _volgendeInspectieNaJaar;
    /**
     * Starts false and _pauzeertijd starts at 0, so a fresh behandeling is not paused and carries
     * no pause time until one is set.
     */
    public boolean _pauzeer = false;
    public long _pauzeertijd;
    private int _weertype;

    public behandeling() {
        super();
    }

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


    public String getBehandelplek() {
        return _behandelplek;
    }
    public void setBehandelplek(String value) {
        _behandelplek=value;
    }


    public Double getHoeveelheid() {
        return _hoeveelheid;
    }
    public void setHoeveelheid(Double value) {
        _hoeveelheid=value;
    }


    public int getBegroeiingspercentage() {
        return _begroeiingspercentage;
    }
    public void setBegroeiingspercentage(int value) {
        _begroeiingspercentage=value;
    }


    public int getHoogteMeten() {
        return _hoogteMeten;
    }
    public void setHoogteMeten(int value) {
        _hoogteMeten=value;
    }


    @Override
    public String getOmschrijving() {
        return _omschrijving;
    }
    public void setOmschrijving(String value) {
        _omschrijving=value;
    }


    public Integer getVolgorde() {
        return _volgorde;
    }
    public void setVolgorde(Integer value) {
        _volgorde=value;
    }


    public String getOpmerking() {
        return _opmerking;
    }
    public void setOpmerking(String value) {
        _opmerking=value;
    }


    public int getHoogte() {
        return _hoogte;
    }
    public void setHoogte(int value) {
        _hoogte=value;
    }


    public double getBegroeiingspercentageWaarde() {
        return _begroeiingspercentagewaarde;
    }
    public void setBegroeiingspercentageWaarde(double value) {
        _begroeiingspercentagewaarde=value;
    }


    public int getAfmeldenAlsGereed() {
        return _afmeldenAlsGereed;
    }
    public void setAfmeldenAlsGereed(int value) {
        _afmeldenAlsGereed=value;
    }

    public Date getStartDatum() {
        return _startdatum;
    }
    public void setStartDatum(Date value) {
        _startdatum=value;
    }

    public Date getEindDatum() {
        return _einddatum;
    }
    public void setEindDatum(Date value) {
        _einddatum=value;
    }

    public int getBehandeltijd() {
        return _behandeltijd;
    }
    public void setBehandeltijd(int value) {
        _behandeltijd=value;
    }

    public double getDuur() {
        return _duur;
    }
    public void setDuur(double value) {
        _duur=value;
    }
    public double getTotaalLiters() {
        return _totaalliters;
    }
    public void setTotaalLiters(double value) {
        this._totaalliters = value;
    }

    public boolean getMagVoortijdigAfvinken() {
        return _magVoortijdigAfvinken;
    }
    public void setMagVoortijdigAfvinken(boolean value) {
        _magVoortijdigAfvinken=value;
    }

    public int getMachineId() {
        return _machineId;
    }
    public void setMachineId(int value) {
        _machineId=value;
    }

    public int getVoortijdigAfgevinkt() {
        return _voortijdigAfgevinkt;
    }
    public void setVoortijdigAfgevinkt(int value) {
        _voortijdigAfgevinkt=value;
    }

    public int getVolgendeInspectieNaJaar() {
        return _volgendeInspectieNaJaar;
    }
    public void setVolgendeInspectieNaJaar(int value) {
        _volgendeInspectieNaJaar=value;
    }

    public boolean getPauzeer() {
        return _pauzeer;
    }
    public void setPauzeer(boolean value) {
        _pauzeer = value;
    }
    public long getPauzeertijd() {
        return _pauzeertijd;
    }
    public void setPauzeertijd(long value) {
        _pauzeertijd = value;
    }

    public int getWeertype() {
        return _weertype;
    }
    public void setWeertype(int value) {
        _weertype = value;
    }

    /**
     * Formats the duration as hours, minutes and seconds by treating the seconds as an offset from
     * the epoch.
     */
    public String getBehandelduur() {
        // UTC has zero offset, so formatting the epoch plus duur shows the bare elapsed time; in
        // the default zone the local offset would be added to the hours.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        format.setTimeZone(timeZone);

        // The cast applies to getDuur() before the multiply, so fractions are dropped first:
        // 3725.9 becomes 3725, then 3725000 ms, which formats as 01:02:05. The product is int
        // arithmetic, so it stays in range only up to 2147483 seconds.
        int duur = (int)this.getDuur() * 1000;
        Date date = new Date(duur);

        // HH is the hour of the day, so a duration of a day or more shows only what lies past
        // whole days: 90000 seconds formats as 01:00:00.
        return format.format(date);
    }


}
