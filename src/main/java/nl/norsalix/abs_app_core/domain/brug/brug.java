/*
 * Keeps a set of measurements and descriptive values for a beheerobject subclass in private
 * fields. Measurements are boxed Double values and descriptive values are String, each behind a
 * getter and a setter. Every setter first assigns its field and then calls the inherited
 * recordChangedProperty with a name string, so the field already holds the new value when that
 * call runs. No setter validates input or recomputes another field, so values set separately are
 * not kept consistent with one another. The getNaam override gives the object no name of its own.
 */
package nl.norsalix.abs_app_core.domain.brug;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class brug extends beheerobject
{
    /**
     * These String and Double fields start as null, so their getters return null until a setter
     * runs.
     */
    private String _kruisendewatergang_code;
    private Double _kruisendewatergang_polderpeil;
    private String _kruisendewatergang_naam;
    private String _beweegbaar_Vast;


    /**
     * Every measurement is a boxed Double that starts as null, so a caller that unboxes a getter
     * result before any value is set gets a NullPointerException.
     */
    private Double _maxBelastingDek;
    private Double _maxBelastingAslast;
    private Double _maxDoorgangBreedte;
    private Double _maxDoorgangLengte;
    private Double _maxDoorgangHoogte;
    private Double _maxDoorvaartHoogte;
    private Double _maxDoorvaartBreedte;
    private Double _maxDoorvaartDiepte;
    private Double _dekHoogte;
    private Double _dekBreedte;
    private Double _dekLengte;
    private Double _dekOppervlakte;
    private Double _leuningenLengte;
    private Double _leuningenHoogte;
    private Double _leuningenSchilderOppervlakte;

    /**
     * Each material field is a free string with no check against a fixed list, so null, empty or
     * any other text is stored as given.
     */
    private String _materiaalDraagconstructie;
    private String _materiaalLandhoofden;
    private String _materiaalTussensteunpunten;
    private String _materiaalBovenbouwconstructie;
    private String _materiaalRemmingswerk;
    private String _materiaalSlijtlaag;
    private String _materiaalLeuningen;


    public String getKruisendewatergang_code() { return _kruisendewatergang_code;  }
    /**
     * The field is assigned before recordChangedProperty runs, so anything that reads it during
     * that call sees the new value.
     */
    public void setKruisendewatergang_code(String value) {
        this._kruisendewatergang_code = value;
        recordChangedProperty("Kruisendewatergang_code");
    }
    public Double getKruisendewatergang_polderpeil() {
        return _kruisendewatergang_polderpeil;
    }
    /**
     * Null is accepted and recorded like any other value, which leaves the getter returning null
     * again.
     */
    public void setKruisendewatergang_polderpeil(Double value) {
        this._kruisendewatergang_polderpeil = value;
        recordChangedProperty("Kruisendewatergang_polderpeil");
    }
    public String getKruisendewatergang_Naam() {
        return _kruisendewatergang_naam;
    }
    /**
     * The recorded name has a capital N to match the accessor, while the field is lower case, so
     * recorded names follow the accessor names, not the field names.
     */
    public void setKruisendewatergang_Naam(String value) {
        this._kruisendewatergang_naam = value;
        recordChangedProperty("Kruisendewatergang_Naam");
    }
    public Double getMaxBelastingDek() {
        return _maxBelastingDek;
    }
    /**
     * Setting the value it already holds still records the property, because the old value is
     * never compared.
     */
    public void setMaxBelastingDek(Double value) {
        this._maxBelastingDek = value;
        recordChangedProperty("MaxBelastingDek");
    }
    public Double getMaxBelastingAslast() {
        return _maxBelastingAslast;
    }
    public void setMaxBelastingAslast(Double value) {
        this._maxBelastingAslast = value;
        recordChangedProperty("MaxBelastingAslast");
    }
    public Double getMaxDoorgangBreedte() {
        return _maxDoorgangBreedte;
    }
    public void setMaxDoorgangBreedte(Double value) {
        this._maxDoorgangBreedte = value;
        recordChangedProperty("MaxDoorgangBreedte");
    }
    public Double getMaxDoorgangLengte() {
        return _maxDoorgangLengte;
    }
    public void setMaxDoorgangLengte(Double value) {
        this._maxDoorgangLengte = value;
        recordChangedProperty("MaxDoorgangLengte");
    }
    public Double getMaxDoorgangHoogte() {
        return _maxDoorgangHoogte;
    }
    public void setMaxDoorgangHoogte(Double value) {
        this._maxDoorgangHoogte = value;
        recordChangedProperty("MaxDoorgangHoogte");
    }
    public Double getMaxDoorvaartHoogte() {
        return _maxDoorvaartHoogte;
    }
    public void setMaxDoorvaartHoogte(Double value) {
        this._maxDoorvaartHoogte = value;
        recordChangedProperty("MaxDoorvaartHoogte");
    }
    public Double getMaxDoorvaartBreedte() {
        return _maxDoorvaartBreedte;
    }
    public void setMaxDoorvaartBreedte(Double value) {
        this._maxDoorvaartBreedte = value;
        recordChangedProperty("MaxDoorvaartBreedte");
    }
    public Double getMaxDoorvaartDiepte() {
        return _maxDoorvaartDiepte;
    }
    public void setMaxDoorvaartDiepte(Double value) {
        this._maxDoorvaartDiepte = value;
        recordChangedProperty("MaxDoorvaartDiepte");
    }
    public Double getDekHoogte() {
        return _dekHoogte;
    }
    public void setDekHoogte(Double value) {
        this._dekHoogte = value;
        recordChangedProperty("DekHoogte");
    }
    public Double getDekBreedte() {
        return _dekBreedte;
    }
    public void setDekBreedte(Double value) {
        this._dekBreedte = value;
        recordChangedProperty("DekBreedte");
    }
    public Double getDekLengte() {
        return _dekLengte;
    }
    public void setDekLengte(Double value) {
        this._dekLengte = value;
        recordChangedProperty("DekLengte");
    }
    public Double getDekOppervlakte() {
        return _dekOppervlakte;
    }
    public void setDekOppervlakte(Double value) {
        this._dekOppervlakte = value;
        recordChangedProperty("DekOppervlakte");
    }
    public Double getLeuningenLengte() {
        return _leuningenLengte;
    }
    public void setLeuningenLengte(Double value) {
        this._leuningenLengte = value;
        recordChangedProperty("LeuningenLengte");
    }
    public Double getLeuningenHoogte() {
        return _leuningenHoogte;
    }
    public void setLeuningenHoogte(Double value) {
        this._leuningenHoogte = value;
        recordChangedProperty("LeuningenHoogte");
    }
    public Double getLeuningenSchilderOppervlakte() {
        return _leuningenSchilderOppervlakte;
    }
    public void setLeuningenSchilderOppervlakte(Double value) {
        this._leuningenSchilderOppervlakte = value;
        recordChangedProperty("LeuningenSchilderOppervlakte");
    }
    public String getMateriaalDraagconstructie() {
        return _materiaalDraagconstructie;
    }
    public void setMateriaalDraagconstructie(String value) {
        this._materiaalDraagconstructie = value;
        recordChangedProperty("MateriaalDraagconstructie");
    }
    public String getMateriaalLandhoofden() {
        return _materiaalLandhoofden;
    }
    public void setMateriaalLandhoofden(String value) {
        this._materiaalLandhoofden = value;
        recordChangedProperty("MateriaalLandhoofden");
    }
    public String getMateriaalTussensteunpunten() {
        return _materiaalTussensteunpunten;
    }
    public void setMateriaalTussensteunpunten(String value) {
        this._materiaalTussensteunpunten = value;
        recordChangedProperty("MateriaalTussensteunpunten");
    }
    public String getMateriaalBovenbouwconstructie() {
        return _materiaalBovenbouwconstructie;
    }
    public void setMateriaalBovenbouwconstructie(String value) {
        this._materiaalBovenbouwconstructie = value;
        recordChangedProperty("MateriaalBovenbouwconstructie");
    }
    public String getMateriaalRemmingswerk() {
        return _materiaalRemmingswerk;
    }
    public void setMateriaalRemmingswerk(String value) {
        this._materiaalRemmingswerk = value;
        recordChangedProperty("MateriaalRemmingswerk");
    }
    public String getMateriaalSlijtlaag() {
        return _materiaalSlijtlaag;
    }
    public void setMateriaalSlijtlaag(String value) {
        this._materiaalSlijtlaag = value;
        recordChangedProperty("MateriaalSlijtlaag");
    }
    public String getMateriaalLeuningen() {
        return _materiaalLeuningen;
    }
    public void setMateriaalLeuningen(String value) {
        this._materiaalLeuningen = value;
        recordChangedProperty("MateriaalLeuningen");
    }

    public String getBeweegbaar_Vast() { return _beweegbaar_Vast; }
    /**
     * The value is a free string rather than a boolean, so any text, including null, is stored and
     * recorded unchanged.
     */
    public void setBeweegbaar_Vast(String value) {
        this._beweegbaar_Vast = value;
        recordChangedProperty("Beweegbaar_Vast");
    }


    /**
     * Returns whatever the inherited getCode returns, so this name always follows the code and has
     * no field of its own.
     */
    @Override
    public String getNaam() {
        return getCode();
    }
}
