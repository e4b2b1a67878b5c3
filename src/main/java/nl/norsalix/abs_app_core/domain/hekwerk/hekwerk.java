/*
 * Extends beheerobject with a kleur, two Double dimensions, a materiaal and an ondergrond soort.
 * Every setter assigns its field and then hands a fixed name string to the inherited
 * recordChangedProperty. No value is checked, so null is stored as given.
 */
package nl.norsalix.abs_app_core.domain.hekwerk;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class hekwerk  extends beheerobject {
	
	public hekwerk(){
	}
	
	private String _kleur;
	public String getKleur (){ return _kleur; }
	public void setKleur(String value) { 
    	_kleur = value;
    	recordChangedProperty("Kleur");
	}

	private Double _lengte;
	public Double getLengte (){ return _lengte; }
	public void setLengte(Double value) { 
    	_lengte = value;
    	recordChangedProperty("Lengte");
	}

	private Double _hoogte;
	public Double getHoogte (){ return _hoogte; }
	public void setHoogte(Double value) { 
    	_hoogte = value;
    	recordChangedProperty("Hoogte");
	}

	/**
	 * These accessors override ones declared higher up. Reads and writes through a beheerobject
	 * reference therefore use this private field and record the change as Materiaal.
	 */
	private String _materiaal;
	@Override
	public String getMateriaal (){ return _materiaal; }
	@Override
	public void setMateriaal(String value) { 
    	_materiaal = value;
    	recordChangedProperty("Materiaal");
	}

	private String _ondergrondSoort;
	public String getOndergrondSoort (){ return _ondergrondSoort; }
	public void setOndergrondSoort(String value) { 
    	_ondergrondSoort = value;
    	recordChangedProperty("OndergrondSoort");
	}

}
