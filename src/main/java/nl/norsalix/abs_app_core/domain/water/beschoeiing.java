/*
 * Holds the extra text attributes of a beschoeiing and replaces the inherited name and description
 * with text built from location and address. Every setter stores its value and passes a fixed
 * property name to recordChangedProperty. TypeBeschoeiing, Lengte and PlaatsNaam start as "" while
 * the other fields start as null, so readers must handle both.
 */
package nl.norsalix.abs_app_core.domain.water;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class beschoeiing extends beheerobject {

    //region extra velden beschoeiing

    public String getTypeBeschoeiing() {
        return _typeBeschoeiing;
    }
    public void setTypeBeschoeiing(String value) {
        _typeBeschoeiing = value;
        recordChangedProperty("TypeBeschoeiing");
    }
    private String _typeBeschoeiing = "";


    public String getHoogteSchot() {
        return _hoogteschot;
    }
    public void setHoogteSchot(String value) {
        _hoogteschot = value;
        recordChangedProperty("HoogteSchot");
    }
    private String _hoogteschot;


    public String getKerendeHoogteBovenWater() {
        return _kerendehoogtebovenwater;
    }
    public void setKerendeHoogteBovenWater(String value) {
        _kerendehoogtebovenwater = value;
        recordChangedProperty("KerendeHoogteBovenWater");
    }
    private String _kerendehoogtebovenwater;


    public String getLengte() {
        return _lengte;
    }
    public void setLengte(String value) {
        _lengte = value;
        recordChangedProperty("Lengte");
    }
    private String _lengte = "";


    public String getAanlegjaar() {
        return _aanlegjaar;
    }
    public void setAanlegjaar(String value) {
        _aanlegjaar = value;
        recordChangedProperty("Aanlegjaar");
    }
    private String _aanlegjaar;


    public String getEigenaar() {
        return _eigenaar;
    }
    public void setEigenaar(String value) {
        _eigenaar = value;
        recordChangedProperty("Eigenaar");
    }
    private String _eigenaar;

    //endregion

    @Override
    public String getNaam(){
        // Uses the location as the name, turning null into "". For example, locatie "Singel oost"
        // gives "Singel oost".
        return getLocatie() == null || getLocatie().equals("") ? "" : "" + getLocatie();
    }
    @Override
    public String getOmschrijving(){
        // Builds street and house number, then puts plaatsnaam on a new CRLF line. For example,
        // "Kerkstraat", "5" and "Delft" give "Kerkstraat 5\r\nDelft". A house number without a
        // street is dropped, and a plaatsnaam alone gives "\r\nDelft".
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
        recordChangedProperty("PlaatsNaam");
    }
    private String _plaatsNaam = "";
}
