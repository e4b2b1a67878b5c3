/*
 * Models a tunnel as a beheerobject subclass holding the overkruisende straat, Double limits and
 * dimensions, and String materials for its parts. Each property is a private nullable field with a
 * getter and a setter. The setter assigns the field first and then passes the property name to the
 * inherited recordChangedProperty, so the new value is readable when the name is recorded. No
 * explicit constructor is declared, so the default one calls the no-argument beheerobject
 * constructor. Hoogte, Lengte and Breedte are recorded under the same names that straatmeubilair
 * uses.
 */
package nl.norsalix.abs_app_core.domain.tunnel;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class tunnel extends beheerobject {

	private String _overkruisendeStraat;
	public String getOverkruisendeStraat() { return _overkruisendeStraat; }
	public void setOverkruisendeStraat(String overkruisendeStraat)
	{
		_overkruisendeStraat = overkruisendeStraat;
		recordChangedProperty("OverkruisendeStraat");
	}

	/**
	 * The two MaxAslast values are separate fields with nothing relating or bounding them; any
	 * Double, null included, is accepted.
	 */
	private Double _maxAslastBovenVerkeer;
	public Double getMaxAslastBovenVerkeer() { return _maxAslastBovenVerkeer; }
	public void setMaxAslastBovenVerkeer(Double maxAslastBovenVerkeer)
	{
		_maxAslastBovenVerkeer = maxAslastBovenVerkeer;
		recordChangedProperty("MaxAslastBovenVerkeer");
	}

	private Double _maxAslastOnderdoorgang;
	public Double getMaxAslastOnderdoorgang() { return _maxAslastOnderdoorgang; }
	public void setMaxAslastOnderdoorgang(Double maxAslastOnderdoorgang)
	{
		_maxAslastOnderdoorgang = maxAslastOnderdoorgang;
		recordChangedProperty("MaxAslastOnderdoorgang");
	}

	/**
	 * The MaxAfmeting values are stored apart from the tunnel's own Breedte and Lengte below; no
	 * setter compares one against the other or clamps it.
	 */
	private Double _maxAfmetingBreedte;
	public Double getMaxAfmetingBreedte() { return _maxAfmetingBreedte; }
	public void setMaxAfmetingBreedte(Double maxAfmetingBreedte)
	{
		_maxAfmetingBreedte = maxAfmetingBreedte;
		recordChangedProperty("MaxAfmetingBreedte");
	}

	private Double _maxAfmetingLengte;
	public Double getMaxAfmetingLengte() { return _maxAfmetingLengte; }
	public void setMaxAfmetingLengte(Double maxAfmetingLengte)
	{
		_maxAfmetingLengte = maxAfmetingLengte;
		recordChangedProperty("MaxAfmetingLengte");
	}

	private Double _hoogte;
	public Double getHoogte() { return _hoogte; }
	public void setHoogte(Double hoogte)
	{
		_hoogte = hoogte;
		recordChangedProperty("Hoogte");
	}

	private Double _lengte;
	public Double getLengte() { return _lengte; }
	public void setLengte(Double lengte)
	{
		_lengte = lengte;
		recordChangedProperty("Lengte");
	}

	private Double _breedte;
	public Double getBreedte() { return _breedte; }
	public void setBreedte(Double breedte)
	{
		_breedte = breedte;
		recordChangedProperty("Breedte");
	}

	/**
	 * Wandoppervlakte and plafondoppervlakte are set directly and not computed from hoogte, lengte
	 * or breedte, so changing a dimension leaves them as they were.
	 */
	private Double _wandoppervlakte;
	public Double getWandoppervlakte() { return _wandoppervlakte; }
	public void setWandoppervlakte(Double wandoppervlakte)
	{
		_wandoppervlakte = wandoppervlakte;
		recordChangedProperty("Wandoppervlakte");
	}

	private Double _plafondoppervlakte;
	public Double getPlafondoppervlakte() { return _plafondoppervlakte; }
	public void setPlafondoppervlakte(Double plafondoppervlakte)
	{
		_plafondoppervlakte = plafondoppervlakte;
		recordChangedProperty("Plafondoppervlakte");
	}

	/**
	 * As a Double this can hold a negative level, and no sign or range check is made.
	 */
	private Double _laagsteVloerpeil;
	public Double getLaagsteVloerpeil() { return _laagsteVloerpeil; }
	public void setLaagsteVloerpeil(Double laagsteVloerpeil)
	{
		_laagsteVloerpeil = laagsteVloerpeil;
		recordChangedProperty("LaagsteVloerpeil");
	}

	private String _materiaalDraagconstructie;
	public String getMateriaalDraagconstructie() { return _materiaalDraagconstructie; }
	public void setMateriaalDraagconstructie(String materiaaldraagconstructie)
	{
		_materiaalDraagconstructie = materiaaldraagconstructie;
		recordChangedProperty("MateriaalDraagconstructie");
	}

	private String _materiaalWanden;
	public String getMateriaalWanden() { return _materiaalWanden; }
	/**
	 * The parameter name differs from the property, but the value goes to _materiaalWanden and is
	 * recorded as "MateriaalWanden".
	 */
	public void setMateriaalWanden(String materiaalmuren)
	{
		_materiaalWanden = materiaalmuren;
		recordChangedProperty("MateriaalWanden");
	}

	private String _materiaalVloer;
	public String getMateriaalVloer() { return _materiaalVloer; }
	public void setMateriaalVloer(String materiaalvloer)
	{
		_materiaalVloer = materiaalvloer;
		recordChangedProperty("MateriaalVloer");
	}

	private String _materiaalVloerafwerking;
	public String getMateriaalVloerafwerking() { return _materiaalVloerafwerking; }
	public void setMateriaalVloerafwerking(String materiaalVloerafwerking)
	{
		_materiaalVloerafwerking = materiaalVloerafwerking;
		recordChangedProperty("MateriaalVloerafwerking");
	}




}
