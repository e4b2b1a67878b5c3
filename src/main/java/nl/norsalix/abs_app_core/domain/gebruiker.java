/*
 * Holds a user's login data (name, code and password) along with per-user settings: quickscan
 * options, list and subgroup flags, a contractor marker, and whether a barcode counts as the code.
 * It only stores values, with plain getters and setters and fixed defaults.
 */
package nl.norsalix.abs_app_core.domain;

public class gebruiker extends baseobject {
    //DATA uit de applicatie
    private String _naam;
    private String _code;
    private String _wachtwoord;

    private String _telefoonnummerOnkruid;
    /**
     * Null until set, unlike the quickscan rating below, which starts at 5.
     */
    private Integer _quickscan;

    private boolean _heeftSubObjectgroep=false;

    private boolean _toonEigenlijsten=false;
    /**
     * Starts at 5 when no other value is set.
     */
    private Integer _beoordelingquickscan = 5;

    //EINDE DATA uit applicatie

    private int _isAannemer =0;

    private boolean _barcodeIsCode;

    private boolean _quickscanNr5;
    /**
     * Starts as an empty string, so the theme is never null unless a setter passes null.
     */
    private String _quickscanNr5Thema = "";



    public gebruiker() {
        super();
    }

    public String getNaam() {
        return _naam;
    }

    public void setNaam(String value) {
        _naam = value;
    }

    public String getCode() {
        return _code;
    }

    public void setCode(String value) {
        _code = value;
    }

    public String getWachtwoord() {
        return _wachtwoord;
    }

    public void setWachtwoord(String value) {
        _wachtwoord = value;
    }

    public String getTelefoonnummerOnkruid() {
        return _telefoonnummerOnkruid;
    }

    public void setTelefoonnummerOnkruid(String value) {
        _telefoonnummerOnkruid = value;
    }

    public Integer getQuickscan() {
        return _quickscan;
    }

    public void setQuickscan(Integer value) {
        _quickscan = value;
    }
    public boolean getHeeftSubobjectgroep() {
        return _heeftSubObjectgroep;
    }

    public void setHeeftSubobjectgroep(boolean value) {
        _heeftSubObjectgroep = value;
    }
    public boolean getToonEigenlijsten() {
        return _toonEigenlijsten;
    }

    public void setToonEigenlijsten(boolean value) {
        _toonEigenlijsten = value;
    }

    public Integer getBeoordelingquickscan() {
        return _beoordelingquickscan;
    }

    public void setBeoordelingquickscan(Integer value) {
        _beoordelingquickscan = value;
    }

    /**
     * An int flag that starts at 0 rather than a boolean, and the getter returns it unchanged.
     */
    public int getIsAannemer(){
        return _isAannemer;
    }

    public void setIsAannemer(int isAannemer){
        _isAannemer = isAannemer;
    }




    public boolean getQuickscanNr5() {
        return _quickscanNr5;
    }

    public void setQuickscanNr5(boolean value) {
        _quickscanNr5 = value;
    }

    public String getQuickscanNr5Thema() { return this._quickscanNr5Thema; }

    public void setQuickscanNr5Thema(String value) { this._quickscanNr5Thema = value; }




    public boolean getBarcodeIsCode() {

        return _barcodeIsCode;
    }
    public void setBarcodeIsCode(boolean barcodeIsCode) {

        this._barcodeIsCode = barcodeIsCode;
    }

}
