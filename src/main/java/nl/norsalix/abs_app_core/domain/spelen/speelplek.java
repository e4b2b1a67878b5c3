/*
 * Models a play location as a beheerobject with scores, age bounds, location lists and a free-text
 * memo, and adds two behaviours on top of plain storage. getOmschrijving builds a multi-line
 * address text from inherited address getters, and Constains widens the inherited search to the
 * stored codes of managed objects. Most setters assign and then report a property name to
 * recordChangedProperty, but setCodesBeheerObjecten assigns without reporting. toString returns
 * the inherited name, so anything that renders this object as text shows getNaam.
 */
package nl.norsalix.abs_app_core.domain.spelen;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class speelplek extends beheerobject {

    private int _typeId;
    private String _quickscanmemo;
    private Double _situering;
    private Double _vormgeving;
    private Double _speelkwaliteit;
    private Double _huidigestaat;
    private String _codesBeheerObjecten;
    private Double _externeinvloed;
    private Integer _leeftijdVanaf;
    private Integer _leeftijdTot;
    /**
     * These string fields start as empty strings, so their getters return "" rather than null
     * before any setter runs. The Double and Integer fields above start as null until set.
     */
    private String _categorie = "";
    private String _locatieTypeVoorzieningen = "";
    private String _locatieUitvoeringsplan = "";
    private boolean _heeftchildconstateringen = false;
    private String _locatieTypes = "";
    private String _locatieSporten = "";

    @Override
    public String toString(){
        return this.getNaam();
    }

    public int getTypeId(){
        return _typeId;
    }
    public void setTypeId(int waarde){
        _typeId = waarde;
        recordChangedProperty("TypeId");
    }

    public boolean getHeeftChildConstateringen(){
        return _heeftchildconstateringen;
    }
    public void setHeeftChildConstateringen(boolean waarde){
        _heeftchildconstateringen = waarde;
        recordChangedProperty("HeeftChildConstateringen");
    }

    /**
     * Joins street and house number with a space, then appends district and place, each after
     * "\r\n". A part equal to "" is skipped, and the house number is used only when the street is
     * non-empty. Example: straat "Kerkweg", huisnr "5", wijk "" and plaats "Noord" give "Kerkweg
     * 5\r\nNoord". With an empty street and only wijk "Oost", the result starts with the
     * separator: "\r\nOost". Each getter's result is compared with equals, so each must return a
     * non-null value.
     */
    public String getOmschrijving(){

        String omschrijving = "";

        if(!getStraat().equals(""))
        {
            omschrijving += getStraat();

            if(!getHuisnr().equals("")){
                omschrijving += " " + getHuisnr();
            }
        }

        if(!getWijk().equals(""))
        {
            omschrijving += "\r\n" + getWijk();
        }

        if(!getPlaats().equals(""))
        {
            omschrijving += "\r\n" + getPlaats();
        }

        return omschrijving;
    }

    public String getLocatieTypes(){
        return _locatieTypes;
    }
    public void setLocatieTypes(String waarde){
        _locatieTypes = waarde;
        recordChangedProperty("LocatieTypes");
    }

    public String getLocatieSporten(){
        return _locatieSporten;
    }
    public void setLocatieSporten(String waarde){
        _locatieSporten = waarde;
        recordChangedProperty("LocatieSporten");
    }

    public Integer getLeeftijdVanaf(){
        return _leeftijdVanaf;
    }
    public void setLeeftijdVanaf(Integer waarde){
        _leeftijdVanaf = waarde;
        recordChangedProperty("LeeftijdVanaf");
    }

    public Integer getLeeftijdTot(){
        return _leeftijdTot;
    }
    public void setLeeftijdTot(Integer waarde){
        _leeftijdTot = waarde;
        recordChangedProperty("LeeftijdTot");
    }

    public String getCategorie(){
        return _categorie;
    }
    public void setCategorie(String waarde){
        _categorie = waarde;
        recordChangedProperty("Categorie");
    }

    public Double getSituering()
    {
        return _situering;
    }
    public void setSituering(Double waarde)
    {
        _situering = waarde;

        recordChangedProperty("Situering");
    }

    public Double getVormgeving()
    {
        return _vormgeving;
    }
    public void setVormgeving(Double waarde)
    {
        _vormgeving = waarde;

        recordChangedProperty("Vormgeving");
    }

    public Double getSpeelkwaliteit()
    {
        return _speelkwaliteit;
    }
    public void setSpeelkwaliteit(Double waarde)
    {
        _speelkwaliteit = waarde;

        recordChangedProperty("Speelkwaliteit");
    }

    public Double getHuidigestaat()
    {
        return _huidigestaat;
    }
    public void setHuidigestaat(Double waarde)
    {
        _huidigestaat = waarde;

        recordChangedProperty("Huidigestaat");
    }

    public Double getExterneinvloed()
    {
        return _externeinvloed;
    }
    public void setExterneinvloed(Double waarde)
    {
        _externeinvloed = waarde;

        recordChangedProperty("Externeinvloed");
    }

    public String getQuickscanMemo()
    {
        return _quickscanmemo;
    }
    public void setQuickscanMemo(String waarde)
    {
        _quickscanmemo = waarde;

        recordChangedProperty("QuickscanMemo");
    }

    public String getLocatieTypeVoorzieningen(){
        return _locatieTypeVoorzieningen;
    }
    public void setLocatieTypeVoorzieningen(String waarde)
    {
        _locatieTypeVoorzieningen = waarde;

        recordChangedProperty("LocatieTypeVoorzieningen");
    }

    public String getLocatieUitvoeringsplan(){
        return _locatieUitvoeringsplan;
    }
    public void setLocatieUitvoeringsplan(String waarde)
    {
        _locatieUitvoeringsplan = waarde;

        recordChangedProperty("LocatieUitvoeringsplan");
    }

    public String getCodesBeheerObjecten(){
        return _codesBeheerObjecten;
    }
    public void setCodesBeheerObjecten(String waarde)
    {
        _codesBeheerObjecten = waarde;
    }

    /**
     * Keeps the superclass result when it already matched, and only then looks at the codes. Null
     * codes are skipped.
     */
    @Override
    public boolean Constains(String zoekterm){
        boolean gevonden = super.Constains(zoekterm);

        if(!gevonden && this.getCodesBeheerObjecten() != null)
        {
            // The codes are lowercased but the search term is used as given, so only a term
            // without uppercase letters can match here. For example, "ab1" matches codes
            // "AB12,CD3".
            if(this.getCodesBeheerObjecten().toLowerCase().contains(zoekterm))
            {
                gevonden = true;
            }
        }

        return gevonden;
    }

}
