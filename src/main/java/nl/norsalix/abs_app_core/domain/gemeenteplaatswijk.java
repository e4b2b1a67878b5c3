/*
 * Carries a municipality, a place and a district, each as both an id and a name. The ids are ints
 * that read 0 until set and the names stay null until set. Ids and names are set separately, so a
 * caller must set both to keep each pair matching.
 */
package nl.norsalix.abs_app_core.domain;

public class gemeenteplaatswijk  extends baseobject {
    private int _gemeente_id;
    private int _plaats_id;
    private int _wijk_id;
    private String _gemeente_naam;
    private String _plaats_naam;
    private String _wijk_naam;

    public int getGemeenteId() {
        return _gemeente_id;
    }

    public void setGemeenteId(int id) {
        _gemeente_id = id;
    }

    public int getPlaatsId() {
        return _plaats_id;
    }

    public void setPlaatsId(int id) {
        _plaats_id = id;
    }

    public int getWijkId() {
        return _wijk_id;
    }

    public void setWijkId(int id) {
        _wijk_id = id;
    }


    public String getGemeenteNaam() {
        return _gemeente_naam;
    }

    public void setGemeenteNaam(String value) {
        _gemeente_naam = value;
    }

    public String getPlaatsNaam() {
        return _plaats_naam;
    }

    public void setPlaatsNaam(String value) {
        _plaats_naam = value;
    }

    public String getWijkNaam() {
        return _wijk_naam;
    }

    public void setWijkNaam(String value) {
        _wijk_naam = value;
    }

}
