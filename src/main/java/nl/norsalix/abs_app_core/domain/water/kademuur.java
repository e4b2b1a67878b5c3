/*
 * Holds the extra attributes of a kademuur. These are text fields for type, heights, year and
 * owner, boxed Double measurements for railings, wall areas, anchoring, foundation piles and
 * maximum loads, and text material fields. Name and description are replaced by text built from
 * location and address. Every setter stores its value and passes a fixed property name to
 * recordChangedProperty. Only PlaatsNaam starts as ""; every other field starts as null.
 */
package nl.norsalix.abs_app_core.domain.water;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class kademuur extends beheerobject {
    //region extra velden kademuur


    public String getTypeKademuur() {
        return _typekademuur;
    }
    public void setTypeKademuur(String value) {
        _typekademuur = value;
        recordChangedProperty("TypeKademuur");
    }
    private String _typekademuur;


    /**
     * KerendeHoogteBovenWater is a string here, while KerendeHoogteTechnisch below is a Double, so
     * the two are not interchangeable without parsing.
     */
    public String getKerendeHoogteBovenWater() {
        return _kerendehoogtebovenwater;
    }
    public void setKerendeHoogteBovenWater(String value) {
        _kerendehoogtebovenwater = value;
        recordChangedProperty("KerendeHoogteBovenWater");
    }
    private String _kerendehoogtebovenwater;


    public String getBodemhoogte() {
        return _bodemhoogte;
    }
    public void setBodemhoogte(String value) {
        _bodemhoogte = value;
        recordChangedProperty("Bodemhoogte");
    }
    private String _bodemhoogte;


    public String getPeilgebied() {
        return _peilgebied;
    }
    public void setPeilgebied(String value) {
        _peilgebied = value;
        recordChangedProperty("Peilgebied");
    }
    private String _peilgebied;


    public String getWaterdiepteVast() {
        return _waterdieptevast;
    }
    public void setWaterdiepteVast(String value) {
        _waterdieptevast = value;
        recordChangedProperty("WaterdiepteVast");
    }
    private String _waterdieptevast;


    public String getLengte() {
        return _lengte;
    }
    public void setLengte(String value) {
        _lengte = value;
        recordChangedProperty("Lengte");
    }
    private String _lengte;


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
        // Uses the location as the name, mapping null to "". For example, locatie "Oudegracht 12"
        // gives "Oudegracht 12".
        return getLocatie() == null || getLocatie().equals("") ? "" : "" + getLocatie();
    }
    @Override
    public String getOmschrijving(){
        // Builds "street housenumber" and appends plaatsnaam after a CRLF. For example, "Kade",
        // "7" and "Leiden" give "Kade 7\r\nLeiden". A house number is only used when a street
        // exists, and a plaatsnaam alone yields "\r\nLeiden".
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


    /**
     * The measurement fields from here on are boxed Double values that start as null, so unboxing
     * one into a double before it is set throws a NullPointerException.
     */
    public Double getLeuningenLengte() {
        return _leuningenLengte;
    }
    public void setLeuningenLengte(Double value) {
        // No range check is made: negative, zero, NaN or infinite values are stored and recorded
        // as given.
        _leuningenLengte = value;
        recordChangedProperty("LeuningenLengte");
    }
    private Double _leuningenLengte;


    public Double getLeuningenHoogte() {
        return _leuningenHoogte;
    }
    public void setLeuningenHoogte(Double value) {
        _leuningenHoogte = value;
        recordChangedProperty("LeuningenHoogte");
    }
    private Double _leuningenHoogte;



    /**
     * This value is stored as given and is not computed here from LeuningenLengte or
     * LeuningenHoogte. Setting one of them does not update the others.
     */
    public Double getLeuningenSchilderoppervlakte() {
        return _leuningenSchilderoppervlakte;
    }
    public void setLeuningenSchilderoppervlakte(Double value) {
        _leuningenSchilderoppervlakte = value;
        recordChangedProperty("LeuningenSchilderoppervlakte");
    }
    private Double _leuningenSchilderoppervlakte;



    /**
     * Upper and lower wall areas are separate values with their own change names; no total is kept
     * in this class.
     */
    public Double getWandoppervlakteBoven() {
        return _wandoppervlakteBoven;
    }
    public void setWandoppervlakteBoven(Double value) {
        _wandoppervlakteBoven = value;
        recordChangedProperty("WandoppervlakteBoven");
    }
    private Double _wandoppervlakteBoven;



    public Double getWandoppervlakteOnder() {
        return _wandoppervlakteOnder;
    }
    public void setWandoppervlakteOnder(Double value) {
        _wandoppervlakteOnder = value;
        recordChangedProperty("WandoppervlakteOnder");
    }
    private Double _wandoppervlakteOnder;



    public Double getKerendeHoogteTechnisch() {
        return _kerendeHoogteTechnisch;
    }
    public void setKerendeHoogteTechnisch(Double value) {
        _kerendeHoogteTechnisch = value;
        recordChangedProperty("KerendeHoogteTechnisch");
    }
    private Double _kerendeHoogteTechnisch;



    public Double getConstructielengte() {
        return _constructielengte;
    }
    public void setConstructielengte(Double value) {
        _constructielengte = value;
        recordChangedProperty("Constructielengte");
    }
    private Double _constructielengte;



    /**
     * The anchoring diameter, length and HOH are three independent values, each recorded under its
     * own name. For example, setting VerankeringHOH records only "VerankeringHOH".
     */
    public Double getVerankeringDiameter() {
        return _verankeringDiameter;
    }
    public void setVerankeringDiameter(Double value) {
        _verankeringDiameter = value;
        recordChangedProperty("VerankeringDiameter");
    }
    private Double _verankeringDiameter;



    public Double getVerankeringLengte() {
        return _verankeringLengte;
    }
    public void setVerankeringLengte(Double value) {
        _verankeringLengte = value;
        recordChangedProperty("VerankeringLengte");
    }
    private Double _verankeringLengte;



    public Double getVerankeringHOH() {
        return _verankeringHOH;
    }
    public void setVerankeringHOH(Double value) {
        _verankeringHOH = value;
        recordChangedProperty("VerankeringHOH");
    }
    private Double _verankeringHOH;



    /**
     * The foundation pile values follow the same pattern as the anchoring trio: diameter, length
     * and HOH, each stored and recorded on its own.
     */
    public Double getFunderingspalenDiameter() {
        return _funderingspalenDiameter;
    }
    public void setFunderingspalenDiameter(Double value) {
        _funderingspalenDiameter = value;
        recordChangedProperty("FunderingspalenDiameter");
    }
    private Double _funderingspalenDiameter;



    public Double getFunderingspalenLengte() {
        return _funderingspalenLengte;
    }
    public void setFunderingspalenLengte(Double value) {
        _funderingspalenLengte = value;
        recordChangedProperty("FunderingspalenLengte");
    }
    private Double _funderingspalenLengte;



    public Double getFunderingspalenHOH() {
        return _funderingspalenHOH;
    }
    public void setFunderingspalenHOH(Double value) {
        _funderingspalenHOH = value;
        recordChangedProperty("FunderingspalenHOH");
    }
    private Double _funderingspalenHOH;



    /**
     * The two load limits are separate values; nothing here checks one against the other.
     */
    public Double getMaxBelastingDek() {
        return _maxBelastingDek;
    }
    public void setMaxBelastingDek(Double value) {
        _maxBelastingDek = value;
        recordChangedProperty("MaxBelastingDek");
    }
    private Double _maxBelastingDek;



    public Double getMaxBelastingAslast() {
        return _maxBelastingAslast;
    }
    public void setMaxBelastingAslast(Double value) {
        _maxBelastingAslast = value;
        recordChangedProperty("MaxBelastingAslast");
    }
    private Double _maxBelastingAslast;



    /**
     * The material fields from here on are plain strings that start as null. Any text is accepted,
     * with no fixed list of allowed values in this class.
     */
    public String getMateriaalGrondkerendeConstructie() {
        return _materiaalGrondKerendeConstructie;
    }
    public void setMateriaalGrondkerendeConstructie(String value) {
        _materiaalGrondKerendeConstructie = value;
        // The recorded name spells Grondkerende with a lower-case k while the field uses
        // GrondKerende. The literal, not the field name, is what gets passed on.
        recordChangedProperty("MateriaalGrondkerendeConstructie");
    }
    private String _materiaalGrondKerendeConstructie;



    public String getMateriaalFunderingspalen() {
        return _materiaalFunderingspalen;
    }
    public void setMateriaalFunderingspalen(String value) {
        _materiaalFunderingspalen = value;
        recordChangedProperty("MateriaalFunderingspalen");
    }
    private String _materiaalFunderingspalen;



    public String getMateriaalDeksloofconstructie() {
        return _materiaalDeksloofconstructie;
    }
    public void setMateriaalDeksloofconstructie(String value) {
        _materiaalDeksloofconstructie = value;
        recordChangedProperty("MateriaalDeksloofconstructie");
    }
    private String _materiaalDeksloofconstructie;



    public String getMateriaalRemmingswerk() {
        return _materiaalRemmingswerk;
    }
    public void setMateriaalRemmingswerk(String value) {
        _materiaalRemmingswerk = value;
        recordChangedProperty("MateriaalRemmingswerk");
    }
    private String _materiaalRemmingswerk;



    public String getMateriaalLeuningen() {
        return _materiaalLeuningen;
    }
    public void setMateriaalLeuningen(String value) {
        // Like the other setters, this records the change only after storing, so the new value is
        // already in place when recordChangedProperty runs.
        _materiaalLeuningen = value;
        recordChangedProperty("MateriaalLeuningen");
    }
    private String _materiaalLeuningen;
}
