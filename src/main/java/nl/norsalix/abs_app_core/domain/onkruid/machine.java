/*
 * Holds the description of one machine as a plain baseobject: its id, make, type, two photo
 * strings, kenteken, liters per minute and a QR code string. Each accessor only reads or assigns
 * its field, with no validation and no derived value.
 */
package nl.norsalix.abs_app_core.domain.onkruid;

import nl.norsalix.abs_app_core.domain.baseobject;

public class machine extends baseobject {
    /**
     * An int, so it reads 0 until set.
     */
    private int _machineId;
    private String _merk;
    private String _machinetype;
    private String _foto;
    private String _klantFoto;
    private String _kenteken;
    /**
     * A Double rather than a double, so it is null until set, and callers that unbox it must check
     * for that first.
     */
    private Double _aantalLiterPerMinuut;
    private String _qrcode;

    public machine() {
        super();
    }

    public int getMachineId() {
        return _machineId;
    }
    public void setMachineId(int value) {
        _machineId=value;
    }


    public String getMerk() {
        return _merk;
    }
    public void setMerk(String value) {
        _merk=value;
    }


    public String getMachineType() {
        return _machinetype;
    }
    public void setMachineType(String value) {
        _machinetype=value;
    }


    public String getFoto() {
        return _foto;
    }
    public void setFoto(String value) {
        _foto=value;
    }


    public String getKlantFoto() {
        return _klantFoto;
    }
    public void setKlantFoto(String value) {
        _klantFoto=value;
    }


    public String getKenteken() {
        return _kenteken;
    }
    public void setKenteken(String value) {
        _kenteken=value;
    }

    public Double getAantalLiterPerMinuut() { return _aantalLiterPerMinuut; }
    public void setAantalLiterPerMinuut(Double value) { _aantalLiterPerMinuut = value; }

    public String getQrCode() { return _qrcode; }
    public void setQrCode(String value) { _qrcode = value; }

}
