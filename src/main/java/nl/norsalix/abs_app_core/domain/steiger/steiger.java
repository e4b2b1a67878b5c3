/*
 * Models a steiger as a beheerobject subclass holding watergang details, materials for three
 * construction parts, and measured dimensions of the deck and leuning. Every property follows one
 * pattern: a private nullable field, a getter, and a setter that assigns the field and then passes
 * the property name to the inherited recordChangedProperty. No explicit constructor is declared,
 * so the default one calls the no-argument beheerobject constructor.
 */
package nl.norsalix.abs_app_core.domain.steiger;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class steiger extends beheerobject {

	private String _watergangcode;

	public String getWatergangCode() { return _watergangcode; }

	/**
	 * The recorded name is "WatergangCode", which matches the accessor suffix rather than the
	 * lower-case field name; the other setters follow the same naming.
	 */
	public void setWatergangCode(String watergangcode) {
		_watergangcode = watergangcode;
		recordChangedProperty("WatergangCode");
	}

	private String _watergangnaam;

	public String getWatergangNaam() { return _watergangnaam; }

	public void setWatergangNaam(String watergangnaam) {
		_watergangnaam = watergangnaam;
		recordChangedProperty("WatergangNaam");
	}

	/**
	 * Kept as a String, unlike the Double measurements below, so the value is stored without any
	 * numeric conversion.
	 */
	private String _watergangpolderpeil;

	public String getWatergangPolderpeil() { return _watergangpolderpeil; }

	public void setWatergangPolderpeil(String watergangpolderpeil) {
		_watergangpolderpeil = watergangpolderpeil;
		recordChangedProperty("WatergangPolderpeil");
	}

	private String _materiaalHoofdconstructie;

	public String getMateriaalHoofdconstructie() { return _materiaalHoofdconstructie; }

	public void setMateriaalHoofdconstructie(String materiaalHoofdconstructie) {
		_materiaalHoofdconstructie = materiaalHoofdconstructie;
		recordChangedProperty("MateriaalHoofdconstructie");
	}

	private String _materiaalDekconstructie;

	public String getMateriaalDekconstructie() { return _materiaalDekconstructie; }

	public void setMateriaalDekconstructie(String materiaalDekconstructie) {
		_materiaalDekconstructie = materiaalDekconstructie;
		recordChangedProperty("MateriaalDekconstructie");
	}

	private String _materiaalLeuning;

	public String getMateriaalLeuning() { return _materiaalLeuning; }

	public void setMateriaalLeuning(String materiaalLeuning) {
		_materiaalLeuning = materiaalLeuning;
		recordChangedProperty("MateriaalLeuning");
	}

	private Double _dekBreedte;

	public Double getDekBreedte() { return _dekBreedte; }

	public void setDekBreedte(Double dekBreedte) {
		_dekBreedte = dekBreedte;
		recordChangedProperty("DekBreedte");
	}

	private Double _dekLengte;

	public Double getDekLengte() { return _dekLengte; }

	public void setDekLengte(Double dekLengte) {
		_dekLengte = dekLengte;
		recordChangedProperty("DekLengte");
	}

	/**
	 * Stored on its own: setting DekBreedte or DekLengte does not recompute it. A caller changing
	 * either must set this too if they are to agree, so a 2.0 by 10.0 deck needs 20.0 set here
	 * explicitly.
	 */
	private Double _dekOppervlakte;

	public Double getDekOppervlakte() { return _dekOppervlakte; }

	public void setDekOppervlakte(Double dekOppervlakte) {
		_dekOppervlakte = dekOppervlakte;
		recordChangedProperty("DekOppervlakte");
	}

	private Double _dekHoogte;

	public Double getDekHoogte() { return _dekHoogte; }

	public void setDekHoogte(Double dekHoogte) {
		_dekHoogte = dekHoogte;
		recordChangedProperty("DekHoogte");
	}

	private Double _dekBelasting;

	public Double getDekBelasting() { return _dekBelasting; }

	public void setDekBelasting(Double dekBelasting) {
		_dekBelasting = dekBelasting;
		recordChangedProperty("DekBelasting");
	}

	private Double _leuningLengte;

	public Double getLeuningLengte() { return _leuningLengte; }

	public void setLeuningLengte(Double leuningLengte) {
		_leuningLengte = leuningLengte;
		recordChangedProperty("LeuningLengte");
	}

	private Double _leuningHoogte;

	public Double getLeuningHoogte() { return _leuningHoogte; }

	public void setLeuningHoogte(Double leuningHoogte) {
		_leuningHoogte = leuningHoogte;
		recordChangedProperty("LeuningHoogte");
	}

	/**
	 * Like the deck measures, this is set independently of LeuningLengte and LeuningHoogte;
	 * nothing here derives one value from the others.
	 */
	private Double _leuningSchilderoppervlak;

	public Double getLeuningSchilderoppervlak() { return _leuningSchilderoppervlak; }

	public void setLeuningSchilderoppervlak(Double leuningSchilderoppervlak) {
		_leuningSchilderoppervlak = leuningSchilderoppervlak;
		recordChangedProperty("LeuningSchilderoppervlak");
	}

}
