/*
 * Holds the field values of one beheerobject subtype: seven text values and three whole-number
 * values, each behind a getter and a setter. Every setter stores the new value first and then
 * passes recordChangedProperty a name equal to the getter's name without "get", so the superclass
 * is told which property changed only after the field already holds it. Getters only read fields
 * and record nothing.
 */
package nl.norsalix.abs_app_core.domain.peilbuis;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class peilbuis extends beheerobject {

    /**
     * These string fields stay null until their setter runs. No setter checks or trims the value,
     * and values such as depth and diameter are kept as text without parsing.
     */
    private String _kleur;
    private String _beheerder;
    private String _bovenkantmeetpunt;
    private String _filterdiepteaanleg;
    private String _diameterinwendig;
    private String _label;
    private String _dekselhoogte;
    /**
     * These three int fields default to 0 until set, so a stored 0 cannot be told apart from a
     * value that was never assigned.
     */
    private int _correct;
    private int _leesbaar;
    private int _voldoenderuimtebkbs;


    public String getKleur() {
        return _kleur;
    }
    public void setKleur(String waarde) {
        _kleur = waarde;
        recordChangedProperty("Kleur");
    }

    public String getBeheerder() {
        return _beheerder;
    }
    public void setBeheerder(String waarde) {
        _beheerder = waarde;
        recordChangedProperty("Beheerder");
    }

    public String getBovenkantmeetpunt() {
        return _bovenkantmeetpunt;
    }
    public void setBovenkantmeetpunt(String waarde) {
        _bovenkantmeetpunt = waarde;
        recordChangedProperty("Bovenkantmeetpunt");
    }

    public String getFilterdiepteaanleg() {
        return _filterdiepteaanleg;
    }
    public void setFilterdiepteaanleg(String waarde) {
        _filterdiepteaanleg = waarde;
        recordChangedProperty("Filterdiepteaanleg");
    }

    public String getDiameterinwendig() {
        return _diameterinwendig;
    }
    public void setDiameterinwendig(String waarde) {
        _diameterinwendig = waarde;
        recordChangedProperty("Diameterinwendig");
    }

    public String getLabel() {
        return _label;
    }
    public void setLabel(String waarde) {
        _label = waarde;
        recordChangedProperty("Label");
    }

    public String getDekselhoogte() {
        return _dekselhoogte;
    }
    public void setDekselhoogte(String waarde) {
        _dekselhoogte = waarde;
        recordChangedProperty("Dekselhoogte");
    }

    public int getCorrect() {
        return _correct;
    }
    public void setCorrect(int waarde) {
        _correct = waarde;
        recordChangedProperty("Correct");
    }

    public int getLeesbaar() {
        return _leesbaar;
    }
    public void setLeesbaar(int waarde) {
        _leesbaar = waarde;
        recordChangedProperty("Leesbaar");
    }

    public int getVoldoenderuimtebkbs() {
        return _voldoenderuimtebkbs;
    }
    public void setVoldoenderuimtebkbs(int waarde) {
        _voldoenderuimtebkbs = waarde;
        recordChangedProperty("Voldoenderuimtebkbs");
    }

}
