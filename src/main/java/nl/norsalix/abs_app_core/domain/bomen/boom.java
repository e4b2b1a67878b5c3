/*
 * Extends beheerobject with 34 properties, each a private field with a getter and a setter. Every
 * setter stores the value and then passes a property name to the inherited recordChangedProperty.
 * Apart from InstalleerDatum, a Date, and Boomveiligheidsklasse, an enum, every property is a
 * String, so nothing here parses or range-checks the values. Fields start as null except
 * Boomveiligheidsklasse, which starts as UNKNOWN, and five Strings that start as empty text. These
 * defaults come from field initializers, so constructing an object records no change.
 */
package nl.norsalix.abs_app_core.domain.bomen;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;

public class boom extends beheerobject {
    @Override
    public String toString() {
        // Joins code and name with two spaces, a hyphen and two spaces, so code "B12" and name
        // "Eik" give "B12  -  Eik"; a null part appears as "null" through string concatenation.
        return this.getCode() + "  -  " + this.getNaam();
    }

    private String _boomsoort;

    public String getBoomSoort() {
        return _boomsoort;
    }

    public void setBoomSoort(String Value) {
        // The value is stored before the name is recorded, and the name is recorded even when the
        // new value equals the old one, because no comparison is made; every setter in this class
        // keeps this order.
        _boomsoort = Value;
        // Recorded names normally repeat the getter suffix, here "BoomSoort"; the setters for
        // NestKastVogel, NestKastVleermuis and ActieZorgplicht are the exceptions and record a
        // "Boom"-prefixed name.
        recordChangedProperty("BoomSoort");
    }

    /**
     * Date is mutable and the getter returns the stored object itself, so a caller that changes it
     * alters this object without any recorded change.
     */
    private Date _installeerDatum;

    public Date getInstalleerDatum() {
        return _installeerDatum;
    }

    public void setInstalleerDatum(Date Value) {
        _installeerDatum = Value;
        recordChangedProperty("InstalleerDatum");
    }

    /**
     * Kept as a String, so a caller must parse it before comparing or calculating.
     */
    private String _boomHoogte;

    public String getBoomHoogte() {
        return _boomHoogte;
    }

    public void setBoomHoogte(String Value) {
        _boomHoogte = Value;
        recordChangedProperty("BoomHoogte");
    }

    private String _kroonstraal;

    public String getKroonstraal() {
        return _kroonstraal;
    }

    public void setKroonstraal(String Value) {
        _kroonstraal = Value;
        recordChangedProperty("Kroonstraal");
    }

    private String _levensverwachting;

    public String getLevensverwachting() {
        return _levensverwachting;
    }

    public void setLevensverwachting(String Value) {
        _levensverwachting = Value;
        recordChangedProperty("Levensverwachting");
    }

    private String _stamdiameter;

    public String getStamdiameter() {
        return _stamdiameter;
    }

    public void setStamdiameter(String Value) {
        _stamdiameter = Value;
        recordChangedProperty("Stamdiameter");
    }

    private String _standplaats;

    public String getStandplaats() {
        return _standplaats;
    }

    public void setStandplaats(String Value) {
        _standplaats = Value;
        recordChangedProperty("Standplaats");
    }

    private String _conditie;

    public String getConditie() {
        return _conditie;
    }

    public void setConditie(String Value) {
        _conditie = Value;
        recordChangedProperty("Conditie");
    }

    /**
     * Starts as UNKNOWN rather than null, so the getter returns a constant until the setter runs;
     * the setter still accepts null, which then replaces that default.
     */
    private boomveiligheidsklasse _boomveiligheidsklasse = boomveiligheidsklasse.UNKNOWN;

    public boomveiligheidsklasse getBoomveiligheidsklasse() {
        return _boomveiligheidsklasse;
    }

    public void setBoomveiligheidsklasse(boomveiligheidsklasse Value) {
        _boomveiligheidsklasse = Value;
        recordChangedProperty("Boomveiligheidsklasse");
    }

    private String _boomnummer;

    public String getBoomnummer() {
        return _boomnummer;
    }

    public void setBoomnummer(String value) {
        _boomnummer = value;
        recordChangedProperty("Boomnummer");
    }

    private String _controleBoompuntKaart;

    public String getControleBoompuntKaart() {
        return _controleBoompuntKaart;
    }

    public void setControleBoompuntKaart(String value) {
        _controleBoompuntKaart = value;
        recordChangedProperty("ControleBoompuntKaart");
    }

    private String _boomsoortWetenschap;

    public String getBoomsoortWetenschap() {
        return _boomsoortWetenschap;
    }

    public void setBoomsoortWetenschap(String value) {
        _boomsoortWetenschap = value;
        recordChangedProperty("BoomsoortWetenschap");
    }

    /**
     * PlantjaarLookup, PlantjaarDatum and InstalleerDatum are stored independently; setting one
     * neither updates nor checks the others.
     */
    private String _plantjaarLookup;

    public String getPlantjaarLookup() {
        return _plantjaarLookup;
    }

    public void setPlantjaarLookup(String value) {
        _plantjaarLookup = value;
        recordChangedProperty("PlantjaarLookup");
    }

    private String _plantjaarDatum;

    public String getPlantjaarDatum() {
        return _plantjaarDatum;
    }

    public void setPlantjaarDatum(String value) {
        _plantjaarDatum = value;
        recordChangedProperty("PlantjaarDatum");
    }

    private String _boomtype;

    public String getBoomtype() {
        return _boomtype;
    }

    public void setBoomtype(String value) {
        _boomtype = value;
        recordChangedProperty("Boomtype");
    }

    private String _specifiekeBoomkenmerken;

    public String getSpecifiekeBoomkenmerken() {
        return _specifiekeBoomkenmerken;
    }

    public void setSpecifiekeBoomkenmerken(String value) {
        _specifiekeBoomkenmerken = value;
        recordChangedProperty("SpecifiekeBoomkenmerken");
    }

    private String _vrijeWettelijkeDoorgang;

    public String getVrijeWettelijkeDoorgang() {
        return _vrijeWettelijkeDoorgang;
    }

    public void setVrijeWettelijkeDoorgang(String value) {
        _vrijeWettelijkeDoorgang = value;
        recordChangedProperty("VrijeWettelijkeDoorgang");
    }

    private String _groeiplaatsinrichting;

    public String getGroeiplaatsinrichting() {
        return _groeiplaatsinrichting;
    }

    public void setGroeiplaatsinrichting(String value) {
        _groeiplaatsinrichting = value;
        recordChangedProperty("Groeiplaatsinrichting");
    }

    private String _voorzieningen;

    public String getVoorzieningen() {
        return _voorzieningen;
    }

    public void setVoorzieningen(String value) {
        _voorzieningen = value;
        recordChangedProperty("Voorzieningen");
    }

    private String _voorzieningenAanplant;

    public String getVoorzieningenAanplant() {
        return _voorzieningenAanplant;
    }

    public void setVoorzieningenAanplant(String value) {
        _voorzieningenAanplant = value;
        recordChangedProperty("VoorzieningenAanplant");
    }

    private String _boomschade;

    public String getBoomschade() {
        return _boomschade;
    }

    public void setBoomschade(String value) {
        _boomschade = value;
        recordChangedProperty("Boomschade");
    }

    private String _boomgrootte;

    public String getBoomgrootte() {
        return _boomgrootte;
    }

    public void setBoomgrootte(String value) {
        _boomgrootte = value;
        recordChangedProperty("Boomgrootte");
    }

    private String _kroondiameterEind;

    public String getKroondiameterEind() {
        return _kroondiameterEind;
    }

    public void setKroondiameterEind(String value) {
        _kroondiameterEind = value;
        recordChangedProperty("KroondiameterEind");
    }

    private String _omgevingsrisico;

    public String getOmgevingsrisico() {
        return _omgevingsrisico;
    }

    public void setOmgevingsrisico(String value) {
        _omgevingsrisico = value;
        recordChangedProperty("Omgevingsrisico");
    }

    private String _controleFrequentie;

    public String getControleFrequentie() {
        return _controleFrequentie;
    }

    public void setControleFrequentie(String value) {
        _controleFrequentie = value;
        recordChangedProperty("ControleFrequentie");
    }

    private String _snoeifrequentie;

    public String getSnoeifrequentie() {
        return _snoeifrequentie;
    }

    public void setSnoeifrequentie(String value) {
        _snoeifrequentie = value;
        recordChangedProperty("Snoeifrequentie");
    }

    /**
     * OpkroonhoogteEind and OpkroonhoogteActueel are separate Strings, with no check between them.
     */
    private String _opkroonhoogteEind;

    public String getOpkroonhoogteEind() {
        return _opkroonhoogteEind;
    }

    public void setOpkroonhoogteEind(String value) {
        _opkroonhoogteEind = value;
        recordChangedProperty("OpkroonhoogteEind");
    }

    private String _opkroonhoogteActueel;

    public String getOpkroonhoogteActueel() {
        return _opkroonhoogteActueel;
    }

    public void setOpkroonhoogteActueel(String value) {
        _opkroonhoogteActueel = value;
        recordChangedProperty("OpkroonhoogteActueel");
    }

    /**
     * Starts as "" rather than null, as do Snoeiwijze, NestKastVogel, NestKastVleermuis and
     * ActieZorgplicht, so their getters return empty text until set; the other String getters
     * return null until set.
     */
    private String _boombeeld = "";

    public String getBoombeeld() {
        return _boombeeld;
    }

    public void setBoombeeld(String value) {
        _boombeeld = value;
        recordChangedProperty("Boombeeld");
    }

    private String _snoeiwijze = "";

    public String getSnoeiwijze() {
        return _snoeiwijze;
    }

    public void setSnoeiwijze(String value) {
        _snoeiwijze = value;
        recordChangedProperty("Snoeiwijze");
    }

    private String _specifiekeOnderhoudsmaatregel;

    public String getSpecifiekeOnderhoudsmaatregel() {
        return _specifiekeOnderhoudsmaatregel;
    }

    public void setSpecifiekeOnderhoudsmaatregel(String value) {
        _specifiekeOnderhoudsmaatregel = value;
        recordChangedProperty("SpecifiekeOnderhoudsmaatregel");
    }

    private String _nestKastVogel = "";

    public String getNestKastVogel() {
        return _nestKastVogel;
    }

    public void setNestKastVogel(String value) {
        _nestKastVogel = value;
        // Records "BoomNestkastVogel", not "NestKastVogel", so code that matches recorded names to
        // getter names must map this one explicitly.
        recordChangedProperty("BoomNestkastVogel");
    }

    private String _nestKastVleermuis = "";

    public String getNestKastVleermuis() {
        return _nestKastVleermuis;
    }

    public void setNestKastVleermuis(String value) {
        _nestKastVleermuis = value;
        // Records "BoomNestkastVleermuis", which also differs from the getter suffix.
        recordChangedProperty("BoomNestkastVleermuis");
    }

    private String _actieZorgplicht = "";

    public String getActieZorgplicht() {
        return _actieZorgplicht;
    }

    public void setActieZorgplicht(String value) {
        _actieZorgplicht = value;
        // Records "BoomActieZorgplicht", which also differs from the getter suffix.
        recordChangedProperty("BoomActieZorgplicht");
    }

}
