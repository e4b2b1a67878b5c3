/*
 * Extends beheerobject with its own levensduur, bouwjaar and leverancier overrides, a laagDikte
 * value recorded as LaagDikte, and a toString for display.
 */
package nl.norsalix.abs_app_core.domain.ondergrond;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class ondergrond  extends beheerobject {
	
	public ondergrond(){
	}
	
	/**
	 * These accessors override inherited ones, so each value lives in this class's private field
	 * and is recorded under its own name.
	 */
	private Integer _levensduur;
	@Override
	public Integer getLevensduur (){ return _levensduur; }
	@Override
	public void setLevensduur(Integer value) { 
    	_levensduur = value;
    	recordChangedProperty("Levensduur");
	}

	private Integer _bouwjaar;
	@Override
	public Integer getBouwjaar (){ return _bouwjaar; }
	@Override
	public void setBouwjaar(Integer value) { 
    	_bouwjaar = value;
    	recordChangedProperty("Bouwjaar");
	}

	private String _leverancier;
	@Override
	public String getLeverancier (){ return _leverancier; }
	@Override
	public void setLeverancier(String value) { 
    	_leverancier = value;
    	recordChangedProperty("Leverancier");
	}

	private Double _laagDikte;
	public Double getLaagDikte (){ return _laagDikte; }
	public void setLaagDikte(Double value) { 
    	_laagDikte = value;
    	recordChangedProperty("LaagDikte");
	}
	
	/**
	 * Joins three inherited values with " - ". A code "C1", naam "N" and aanduiding "A" give "C1 -
	 * N - A", and a null part appears as the text null.
	 */
	@Override
 	public String toString() {
 		return  getCodeMetLocatieCode () + " - " +
 				getNaam() + " - "+			
 				getAanduiding();
 	}
}
