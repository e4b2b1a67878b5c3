/*
 * Holds the extra attributes of a duiker, including a foto reference and a second coordinate pair,
 * and replaces the inherited name and description with text built from location and address. Every
 * setter stores its value and then passes a fixed property name to recordChangedProperty, without
 * comparing it to the old value. LatEind, LongEind and PlaatsNaam start as "" and every other
 * field starts as null.
 */
package nl.norsalix.abs_app_core.domain.water;

import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.foto;

public class duiker extends beheerobject
{
    //region extra velden duiker
    public String getTypeDuiker() { return _typeduiker; }
    /**
     * Like every setter here, this accepts any value including null and does no parsing, so
     * numeric-looking fields such as AantalDuikers stay plain text.
     */
    public void setTypeDuiker(String value) {
        _typeduiker = value;
        recordChangedProperty("TypeDuiker");
    }
    private String _typeduiker;


    public String getVormBuis() { return _vormBuis; }
    public void setVormBuis(String value) {
        _vormBuis = value;
        recordChangedProperty("VormBuis");
    }
    private String _vormBuis;


    public String getWaterdiepte_A() { return _waterdiepte_a; }
    public void setWaterdiepte_A(String value) {
        _waterdiepte_a = value;
        recordChangedProperty("Waterdiepte_A");
    }
    private String _waterdiepte_a;


    public String getPeilgebied() { return _peilgebied; }
    public void setPeilgebied(String value) {
        _peilgebied = value;
        recordChangedProperty("Peilgebied");
    }
    private String _peilgebied;


    public String getWaterdiepteVast() { return _waterdiepteVast; }
    public void setWaterdiepteVast(String value) {
        _waterdiepteVast = value;
        recordChangedProperty("WaterdiepteVast");
    }
    private String _waterdiepteVast;


    /**
     * Overrides the diameter accessors of beheerobject, so calls on a duiker read and write this
     * class's own _diameter field and record "Diameter" from here.
     */
    @Override
    public String getDiameter() { return _diameter; }
    @Override
    public void setDiameter(String value){
        _diameter = value;
        recordChangedProperty("Diameter");
    }
    private String _diameter;


    public String getDikteBuis() { return _diktebuis; }
    public void setDikteBuis(String value) {
        _diktebuis = value;
        recordChangedProperty("DikteBuis");
    }
    private String _diktebuis;


    public String getRoosterAanwezig() { return _roosteraanwezig; }
    public void setRoosterAanwezig(String value) {
        _roosteraanwezig = value;
        recordChangedProperty("RoosterAanwezig");
    }
    private String _roosteraanwezig;


    public String getUitstroombakAanwezig() { return _uitstroombakaanwezig; }
    public void setUitstroombakAanwezig(String value) {
        _uitstroombakaanwezig = value;
        recordChangedProperty("UitstroombakAanwezig");
    }
    private String _uitstroombakaanwezig;


    public String getAantalDuikers() { return _aantalduikers; }
    public void setAantalDuikers(String value) {
        _aantalduikers = value;
        recordChangedProperty("AantalDuikers");
    }
    private String _aantalduikers;


    public String getLengte() { return _lengte; }
    public void setLengte(String value) {
        _lengte = value;
        recordChangedProperty("Lengte");
    }
    private String _lengte;


    public String getEigenaar() { return _eigenaar; }
    public void setEigenaar(String value) {
        _eigenaar = value;
        recordChangedProperty("Eigenaar");
    }
    private String _eigenaar;


    public foto getEindFoto() { return _eindfoto; }
    /**
     * Keeps the given foto reference itself; no copy is made here.
     */
    public void setEindFoto(foto value) {
        _eindfoto = value;
        recordChangedProperty("EindFoto");
    }
    private foto _eindfoto;


    public String getLatEind() { return _lateind; }
    public void setLatEind(String value) {
        _lateind = value;
        recordChangedProperty("LatEind");
    }
    /**
     * Unlike most fields here, this starts as "" rather than null, so getLatEind returns "" before
     * any set.
     */
    private String _lateind = "";


    public String getLongEind() { return _longeind; }
    public void setLongEind(String value) {
        _longeind = value;
        recordChangedProperty("LongEind");
    }
    private String _longeind = "";


    public String getAanlegjaar() { return _aanlegjaar; }
    public void setAanlegjaar(String value) {
        _aanlegjaar = value;
        recordChangedProperty("Aanlegjaar");
    }
    private String _aanlegjaar;


    public String getSpindelAanwezig() { return _spindelaanwezig; }
    public void setSpindelAanwezig(String value) {
        _spindelaanwezig = value;
        recordChangedProperty("SpindelAanwezig");
    }
    private String _spindelaanwezig;
    //endregion



    @Override
    public String getNaam(){
        // Returns the location as the name, with null mapped to "". For example, locatie "Vaart 2"
        // gives "Vaart 2".
        return getLocatie() == null || getLocatie().equals("") ? "" : "" + getLocatie();
    }
    @Override
    public String getOmschrijving(){
        // Joins street, optional house number and plaatsnaam. For example, "Molenweg", "" and
        // "Zwolle" give "Molenweg\r\nZwolle", because an empty house number is skipped. With no
        // street the result starts with the CRLF, and with nothing set it is "".
        String adres = "";
        if(getStraat() != null && !getStraat().equals("")){
            adres = "" + getStraat();
            if(getHuisnr() != null && !getHuisnr().equals(""))
                adres = adres + " " + getHuisnr();
        }
        if(getPlaatsNaam() != null && !getPlaatsNaam().equals(""))
            adres = adres + "\r\n" + getPlaatsNaam();
        return adres;
    }
    public String getPlaatsNaam() {
        return _plaatsNaam;
    }
    public void setPlaatsNaam(String value) {
        _plaatsNaam = value;
        // getOmschrijving reads this value through getPlaatsNaam, so an override of that getter
        // would change the description as well.
        recordChangedProperty("PlaatsNaam");
    }
    private String _plaatsNaam = "";
}
