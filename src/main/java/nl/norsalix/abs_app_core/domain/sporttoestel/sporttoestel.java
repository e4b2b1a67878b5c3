/*
 * Models a sporttoestel as a beheerobject subclass with nullable private fields. Each field has a
 * getter and a setter that assigns it and then passes the property's name to the inherited
 * recordChangedProperty. Several accessors carry @Override, so a supertype already declares them
 * and callers working through that type reach these fields. The speelplek is held as an object
 * reference. toString returns the naam, and getOmschrijving joins the aanduiding and the
 * leverancier.
 */
package nl.norsalix.abs_app_core.domain.sporttoestel;

import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;

public class sporttoestel extends beheerobject { 

	public sporttoestel() { 
		super();
	}

	private speelplek _speelplek;
	public speelplek getSpeelplek() { return _speelplek; }
	public void setSpeelplek(speelplek speelplek)
	{
		_speelplek = speelplek;
		// Runs after the assignment, so the getter already returns the new value. No comparison
		// with the old value is made, so every call records the name.
		recordChangedProperty("Speelplek");
	}

	private String _leverancier;
	@Override
	public String getLeverancier() { return _leverancier; }
	@Override
	public void setLeverancier(String leverancier)
	{
		_leverancier = leverancier;
		recordChangedProperty("Leverancier");
	}

	private String _serieNummer;
	public String getSerieNummer() { return _serieNummer; }
	public void setSerieNummer(String serieNummer)
	{
		_serieNummer = serieNummer;
		recordChangedProperty("SerieNummer");
	}

	private String _transponderLocatie;
	@Override
	public String getTransponderLocatie() { return _transponderLocatie; }
	@Override
	public void setTransponderLocatie(String transponderLocatie)
	{
		_transponderLocatie = transponderLocatie;
		recordChangedProperty("TransponderLocatie");
	}

	private Double _oppervlakte;
	@Override
	public Double getOppervlakte() { return _oppervlakte; }
	@Override
	public void setOppervlakte(Double oppervlakte)
	{
		_oppervlakte = oppervlakte;
		recordChangedProperty("Oppervlakte");
	}

	private String _materiaal;
	@Override
	public String getMateriaal() { return _materiaal; }
	@Override
	public void setMateriaal(String materiaal)
	{
		_materiaal = materiaal;
		recordChangedProperty("Materiaal");
	}

	private Integer _gemetenValhoogte;
	@Override
	public Integer getGemetenValhoogte() { return _gemetenValhoogte; }
	@Override
	public void setGemetenValhoogte(Integer gemetenValhoogte)
	{
		_gemetenValhoogte = gemetenValhoogte;
		recordChangedProperty("GemetenValhoogte");
	}

	private String _ondergrondLeverancier;
	public String getOndergrondLeverancier() { return _ondergrondLeverancier; }
	public void setOndergrondLeverancier(String ondergrondLeverancier)
	{
		_ondergrondLeverancier = ondergrondLeverancier;
		recordChangedProperty("OndergrondLeverancier");
	}

	private String _ondergrondSoort;
	public String getOndergrondSoort() { return _ondergrondSoort; }
	public void setOndergrondSoort(String ondergrondSoort)
	{
		_ondergrondSoort = ondergrondSoort;
		recordChangedProperty("OndergrondSoort");
	}

	@Override
	public String toString() {
		return this.getNaam();
	}

	/**
	 * Starts from the aanduiding, or an empty string when it is empty, then appends CR LF and the
	 * leverancier when that is neither null nor empty. For example, aanduiding "A1" with
	 * leverancier "X" gives "A1" CR LF "X", while an empty aanduiding with "X" gives CR LF "X".
	 */
	@Override
	public String getOmschrijving() {
		String omschrijving = "";
		omschrijving = this.getAanduiding().equals("") ? omschrijving : this.getAanduiding();
		omschrijving = this.getLeverancier() == null || this.getLeverancier().equals("") ? omschrijving : omschrijving + "\r\n" + this.getLeverancier();
		return omschrijving;
	}
}
