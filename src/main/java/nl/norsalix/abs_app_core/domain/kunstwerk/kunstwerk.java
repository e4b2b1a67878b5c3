/*
 * Extends beheerobject with fields for the beheerder, kunstenaar, gelegenheid and ondergrond
 * soort. It also keeps separate dimensions and materials for the work itself and for its sokkel.
 * Every setter assigns its field and then passes a fixed property name to the inherited
 * recordChangedProperty. No value is checked or converted, so null and negative numbers are stored
 * as given.
 */
package nl.norsalix.abs_app_core.domain.kunstwerk;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class kunstwerk  extends beheerobject {
	
	public kunstwerk(){
	}
	
	private String _beheerder;
	public String getBeheerder (){ return _beheerder; }
	public void setBeheerder(String value) { 
    	_beheerder = value;
    	recordChangedProperty("Beheerder");
	}

	private String _kunstenaar;
	public String getKunstenaar (){ return _kunstenaar; }
	public void setKunstenaar(String value) { 
    	_kunstenaar = value;
    	recordChangedProperty("Kunstenaar");
	}

	private String _gelegenheid;
	public String getGelegenheid (){ return _gelegenheid; }
	public void setGelegenheid(String value) { 
    	_gelegenheid = value;
    	recordChangedProperty("Gelegenheid");
	}

	/**
	 * The work's own dimensions and the sokkel dimensions live in separate fields. Each is
	 * recorded under a name with its own suffix, such as LengteKunstwerk versus LengteSokkel.
	 */
	private Double _lengteKunstwerk;
	public Double getLengteKunstwerk (){ return _lengteKunstwerk; }
	public void setLengteKunstwerk(Double value) { 
    	_lengteKunstwerk = value;
    	recordChangedProperty("LengteKunstwerk");
	}

	private Double _breedteKunstwerk;
	public Double getBreedteKunstwerk (){ return _breedteKunstwerk; }
	public void setBreedteKunstwerk(Double value) { 
    	_breedteKunstwerk = value;
    	recordChangedProperty("BreedteKunstwerk");
	}

	private Double _hoogteKunstwerk;
	public Double getHoogteKunstwerk (){ return _hoogteKunstwerk; }
	public void setHoogteKunstwerk(Double value) { 
    	_hoogteKunstwerk = value;
    	recordChangedProperty("HoogteKunstwerk");
	}

	private Double _lengteSokkel;
	public Double getLengteSokkel (){ return _lengteSokkel; }
	public void setLengteSokkel(Double value) { 
    	_lengteSokkel = value;
    	recordChangedProperty("LengteSokkel");
	}

	private Double _breedteSokkel;
	public Double getBreedteSokkel (){ return _breedteSokkel; }
	public void setBreedteSokkel(Double value) { 
    	_breedteSokkel = value;
    	recordChangedProperty("BreedteSokkel");
	}

	private Double _hoogteSokkel;
	public Double getHoogteSokkel (){ return _hoogteSokkel; }
	public void setHoogteSokkel(Double value) { 
    	_hoogteSokkel = value;
    	recordChangedProperty("HoogteSokkel");
	}

	/**
	 * Material is split the same way. This class does not override getMateriaal, so the inherited
	 * materiaal value is separate from these two fields.
	 */
	private String _materiaalKunstwerk;
	public String getMateriaalKunstwerk (){ return _materiaalKunstwerk; }
	public void setMateriaalKunstwerk(String value) { 
    	_materiaalKunstwerk = value;
    	recordChangedProperty("MateriaalKunstwerk");
	}

	private String _materiaalSokkel;
	public String getMateriaalSokkel (){ return _materiaalSokkel; }
	public void setMateriaalSokkel(String value) { 
    	_materiaalSokkel = value;
    	recordChangedProperty("MateriaalSokkel");
	}

	/**
	 * Stored and recorded as in hekwerk, under the name OndergrondSoort.
	 */
	private String _ondergrondSoort;
	public String getOndergrondSoort (){ return _ondergrondSoort; }
	public void setOndergrondSoort(String value) { 
    	_ondergrondSoort = value;
    	recordChangedProperty("OndergrondSoort");
	}

}
