/*
 * Extends beheerobject with three nullable Double dimensions: lengte, breedte and hoogte. Each
 * setter stores its value and then passes a fixed property name to the inherited
 * recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.geluidsscherm;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class geluidsscherm  extends beheerobject {
	
	public geluidsscherm(){
	}
	
	private Double _lengte;
	public Double getLengte (){ return _lengte; }
	public void setLengte(Double value) { 
    	// The field is assigned before recording, so it already holds the new value when the name
    	// is passed on.
    	_lengte = value;
    	recordChangedProperty("Lengte");
	}

	private Double _breedte;
	public Double getBreedte (){ return _breedte; }
	public void setBreedte(Double value) { 
    	_breedte = value;
    	recordChangedProperty("Breedte");
	}

	private Double _hoogte;
	public Double getHoogte (){ return _hoogte; }
	public void setHoogte(Double value) { 
    	_hoogte = value;
    	recordChangedProperty("Hoogte");
	}

}
