/*
 * Models a straatmeubilair as a beheerobject subclass with three String and three Double
 * properties; each setter assigns its private field and then records the property name through the
 * inherited recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.straatmeubilair;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class straatmeubilair extends beheerobject {

	public straatmeubilair()
	{
		super();
	}

	private String _kleur;

	public String getKleur() { return _kleur; }

	/**
	 * Records the name on every call, even when the value is unchanged, since no comparison is
	 * made.
	 */
	public void setKleur(String kleur){
		_kleur = kleur;
		recordChangedProperty("Kleur");
	}

	private String _beheerder;

	public String getBeheerder() { return _beheerder; }

	public void setBeheerder(String beheerder){
		_beheerder = beheerder;
		recordChangedProperty("Beheerder");
	}

	private Double _lengte;

	public Double getLengte() { return _lengte; }

	public void setLengte(Double lengte){
		_lengte = lengte;
		recordChangedProperty("Lengte");
	}

	private Double _breedte;

	public Double getBreedte() { return _breedte; }

	public void setBreedte(Double breedte){
		_breedte = breedte;
		recordChangedProperty("Breedte");
	}

	private Double _hoogte;

	public Double getHoogte() { return _hoogte; }

	public void setHoogte(Double hoogte){
		_hoogte = hoogte;
		recordChangedProperty("Hoogte");
	}

	/**
	 * Held as a String while the dimensions are Double, so inhoud is not derived from lengte,
	 * breedte and hoogte.
	 */
	private String _inhoud;

	public String getInhoud() { return _inhoud; }

	public void setInhoud(String inhoud){
		_inhoud = inhoud;
		recordChangedProperty("Inhoud");
	}

}
