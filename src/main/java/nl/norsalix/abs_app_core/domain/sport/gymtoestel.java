/*
 * Models a gym device as a beheerobject with its own supplier, serial number, build year,
 * lifespan, measured fall height and surface data, linked to a speelplek from the play domain.
 * Each setter assigns first and then reports its property name through recordChangedProperty.
 * getOmschrijving combines the inherited designation with this class's supplier, and toString
 * returns the inherited name.
 */
package nl.norsalix.abs_app_core.domain.sport;

import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;

public class gymtoestel extends beheerobject{

    /**
     * Supplier is held in this class, and getOmschrijving reads it through the getLeverancier
     * declared below.
     */
    private String _leverancier;
    private String _serieNummer;
    private Integer _bouwjaar;
    private Integer _levensduur;
    /**
     * Held as a nullable whole number, so it is null until setGemetenValhoogte assigns a value.
     */
    private Integer _gemetenValhoogte;
    private String _ondergrondLeverancier;
    private String _ondergrondSoort;
    private Double _oppervlakte;
    private speelplek _speelplek;

    public speelplek getSpeelplek(){ return _speelplek; }
    public void setSpeelplek(speelplek speelplek) {
        _speelplek = speelplek;
        recordChangedProperty("Speelplek");
    }

    public String getLeverancier()
    {
        return _leverancier;
    }
    public void setLeverancier(String waarde)
    {
        _leverancier = waarde;
        recordChangedProperty("Leverancier");
    }

    public String getSerieNummer()
    {
        return _serieNummer;
    }
    public void setSerieNummer(String waarde)
    {
        _serieNummer = waarde;
        recordChangedProperty("SerieNummer");
    }

    public Integer getBouwjaar()
    {
        return _bouwjaar;
    }
    public void setBouwjaar(Integer waarde)
    {
        _bouwjaar = waarde;
        recordChangedProperty("Bouwjaar");
    }

    public Integer getLevensduur()
    {
        return _levensduur;
    }
    public void setLevensduur(Integer waarde)
    {
        _levensduur = waarde;
        recordChangedProperty("Levensduur");
    }

    public Integer getGemetenValhoogte()
    {
        return _gemetenValhoogte;
    }
    public void setGemetenValhoogte(Integer waarde)
    {
        _gemetenValhoogte = waarde;
        recordChangedProperty("GemetenValhoogte");
    }

    public String getOndergrondLeverancier() {
        return _ondergrondLeverancier;
    }
    public void setOndergrondLeverancier(String waarde)
    {
        _ondergrondLeverancier = waarde;
        recordChangedProperty("OndergrondLeverancier");
    }

    public String getOndergrondSoort() {
        return _ondergrondSoort;
    }
    public void setOndergrondSoort(String waarde)
    {
        _ondergrondSoort = waarde;
        recordChangedProperty("OndergrondSoort");
    }

    public Double getOppervlakte()
    {
        return _oppervlakte;
    }
    public void setOppervlakte(Double waarde)
    {
        _oppervlakte = waarde;
        recordChangedProperty("Oppervlakte");
    }

    @Override
    public String toString(){
        return this.getNaam();
    }

    /**
     * Returns the designation when it is non-empty, followed by "\r\n" and the supplier when that
     * is non-null and non-empty. Unlike speeltoestel, there is no manufacturer step. Example:
     * aanduiding "" and leverancier "L" give "\r\nL", while aanduiding "G2" with a null supplier
     * gives "G2". getAanduiding is compared with equals, so it must not return null.
     */
    public String getOmschrijving(){
        String aanduiding = "";

        if(!getAanduiding().equals("")){
            aanduiding = this.getAanduiding();
        }

        if(getLeverancier() != null && !getLeverancier().equals("")){
            aanduiding = aanduiding + "\r\n" + getLeverancier();
        }

        return aanduiding;
    }
}
