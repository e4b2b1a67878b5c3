/*
 * Holds the extra text attributes of one urilift on top of the shared beheerobject data, and
 * formats it for display. Each setter stores its value and then passes a fixed property name to
 * the inherited recordChangedProperty. All seven fields start as null and accept any string, null
 * included.
 */
package nl.norsalix.abs_app_core.domain.urilift;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class urilift extends beheerobject {
    //region extra velden urilift

    public String getSerienummer() {
        return _serienummer;
    }
    public void setSerienummer(String value) {
        _serienummer = value;
        // The name is a string literal, so renaming the accessor leaves the recorded name
        // unchanged. The call happens even when the new value equals the old one.
        recordChangedProperty("Serienummer");
    }
    private String _serienummer;


    public String getBeheerder() {
        return _beheerder;
    }
    public void setBeheerder(String value) {
        _beheerder = value;
        recordChangedProperty("Beheerder");
    }
    private String _beheerder;


    public String getMeterstandwaternummer() {
        return _meterstandwaternummer;
    }
    public void setMeterstandwaternummer(String value) {
        _meterstandwaternummer = value;
        recordChangedProperty("Meterstandwaternummer");
    }
    private String _meterstandwaternummer;


    public String getMeterstandwaterstand() {
        return _meterstandwaterstand;
    }
    public void setMeterstandwaterstand(String value) {
        _meterstandwaterstand = value;
        recordChangedProperty("Meterstandwaterstand");
    }
    private String _meterstandwaterstand;


    public String getMeterstandelektranummer() {
        return _meterstandelektranummer;
    }
    public void setMeterstandelektranummer(String value) {
        _meterstandelektranummer = value;
        recordChangedProperty("Meterstandelektranummer");
    }
    private String _meterstandelektranummer;


    public String getMeterstandelektrastand() {
        return _meterstandelektrastand;
    }
    public void setMeterstandelektrastand(String value) {
        _meterstandelektrastand = value;
        recordChangedProperty("Meterstandelektrastand");
    }
    private String _meterstandelektrastand;


    public String getMeterstandelektrastand2() {
        return _meterstandelektrastand2;
    }
    public void setMeterstandelektrastand2(String value) {
        _meterstandelektrastand2 = value;
        recordChangedProperty("Meterstandelektrastand2");
    }
    private String _meterstandelektrastand2;


    //endregion


    public urilift(){
        super();
    }


    @Override
    public String toString(){
        // Gives the name, a CRLF line break and the location in parentheses. For example, naam
        // "Lift 1" and locatie "Markt" give "Lift 1\r\n(Markt)". A null part prints as the text
        // null through string concatenation.
        return getNaam() + "\r\n(" + getLocatie() + ")";
    }
}
