/*
 * Holds one onderhoudstaak record as a beheerobject. Each setter stores its value and then passes
 * the property's name to the inherited recordChangedProperty, and each getter just returns its
 * field.
 */
package nl.norsalix.abs_app_core.domain.onderhoudstaak;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class onderhoudstaak extends beheerobject {
    private String _taak;
    private Integer _volgorde;
    private String _omschrijving;
    private Integer _klant_Id;
    private Integer _objectgroep_Id;
    /**
     * Defaults to 1, so a new task carries that value even if setFotoVerplicht is never called;
     * being a plain int, it can never be null, unlike the Integer fields.
     */
    private int _fotoVerplicht = 1;

    public onderhoudstaak() {
        super();
    }

    public String getTaak() {
        return _taak;
    }
    public void setTaak(String value) {
        _taak=value;
        recordChangedProperty("Taak");
    }


    public Integer getVolgorde() {
        return _volgorde;
    }
    public void setVolgorde(Integer value) {
        _volgorde=value;
        recordChangedProperty("Volgorde");
    }


    /**
     * Overrides the inherited getOmschrijving, so callers holding a beheerobject reference receive
     * this stored field.
     */
    @Override
    public String getOmschrijving() {
        return _omschrijving;
    }
    public void setOmschrijving(String value) {
        _omschrijving=value;
        recordChangedProperty("Omschrijving");
    }


    public Integer getKlant_Id() {
        return _klant_Id;
    }
    public void setKlant_Id(Integer value) {
        _klant_Id=value;
        recordChangedProperty("Klant_Id");
    }


    public Integer getObjectgroep_Id() {
        return _objectgroep_Id;
    }
    public void setObjectgroep_Id(Integer value) {
        _objectgroep_Id=value;
        recordChangedProperty("Objectgroep_Id");
    }

    public int getFotoVerplicht() {
        return this._fotoVerplicht;
    }
    public void setFotoVerplicht(int fotoVerplicht) {
        this._fotoVerplicht = fotoVerplicht;
        recordChangedProperty("FotoVerplicht");
    }
}
