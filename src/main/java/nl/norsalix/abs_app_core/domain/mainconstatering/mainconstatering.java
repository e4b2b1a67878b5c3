/*
 * Extends constatering with the ids, names, codes, types and photos of the speelplek and
 * beheerobject it belongs to, plus links to their expandable wrapper objects. compareTo orders
 * findings by speelplek name, then beheerobject name, then start date. getParentsExpanded combines
 * the expanded flags of the linked wrappers. Constains forwards the search to the beheerobject
 * wrapper or, failing that, the speelplek wrapper. Unlike the other domain setters here, these
 * setters do not call recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.mainconstatering;

import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class mainconstatering  extends constatering implements Comparable<mainconstatering> {
	
	private Integer _speelplekId;
	public Integer getSpeelplekId (){ return _speelplekId; }
	public void setSpeelplekId(Integer value) { 
    	_speelplekId = value;
	}

	private String _speelplekNaam;
	public String getSpeelplekNaam (){ return _speelplekNaam; }
	public void setSpeelplekNaam(String value) { 
    	_speelplekNaam = value;
	}

	private String _speelplekCode;
	public String getspeelplekCode (){ return _speelplekCode; }
	public void setspeelplekCode(String value) { 
    	_speelplekCode = value;
	}

	private Integer _beheerObjectId;
	public Integer getBeheerObjectId (){ return _beheerObjectId; }
	public void setBeheerObjectId(Integer value) { 
    	_beheerObjectId = value;
	}

	private String _beheerObjectCode;
	public String getBeheerObjectCode (){ return _beheerObjectCode; }
	public void setBeheerObjectCode(String value) { 
    	_beheerObjectCode = value;
	}

	private String _beheerObjectNaam;
	public String getBeheerObjectNaam (){ return _beheerObjectNaam; }
	public void setBeheerObjectNaam(String value) { 
    	_beheerObjectNaam = value;
	}

	private objecttypes _beheerObjectType;
	public objecttypes getBeheerObjectType (){ return _beheerObjectType; }
	public void setBeheerObjectType(objecttypes value) { 
    	_beheerObjectType = value;
	}

	private objecttypes _speelplekType;
	public objecttypes getSpeelplekType (){ return _speelplekType; }
	public void setSpeelplekType(objecttypes value) { 
    	_speelplekType = value;
	}

	private String _speelplekFoto;
	public String getSpeelplekFoto (){ return _speelplekFoto; }
	public void setSpeelplekFoto(String value) { 
    	_speelplekFoto = value;
	}

	private String _beheerobjectFoto;
	public String getBeheerobjectFoto (){ return _beheerobjectFoto; }
	public void setBeheerobjectFoto(String value) { 
    	_beheerobjectFoto = value;
	}
	/**
	 * Compares key by key and stops at the first difference; speelplek names "A" and "B" give a
	 * negative result without looking further. Both names must be non-null on this object and on
	 * andere, because String.compareTo is called on them directly.
	 */
	public int compareTo (mainconstatering andere){

		int result = 0;

		result = this.getSpeelplekNaam().compareTo(andere.getSpeelplekNaam());
		
		if (result != 0)
			return result;
		
		result = this.getBeheerObjectNaam().compareTo(andere.getBeheerObjectNaam());

		if (result != 0)
			return result;

		else
			return this.getStartDatum().compareTo(andere.getStartDatum());
	}
	
	/**
	 * Link to the speelplek wrapper whose expanded flag and search are consulted below. It is held
	 * apart from the beheerobject wrapper's own speelplek link.
	 */
	private mainconstateringspeelplek _speelplek;
public mainconstateringspeelplek 
getspeelplek()
{
	return this._speelplek;
}
public void 
setspeelplek(mainconstateringspeelplek Value)
{
	this._speelplek=Value;
}

	private mainconstateringbeheerobject _beheerobject;
public mainconstateringbeheerobject 
getbeheerobject()
{
	return this._beheerobject;
}
public void 
setbeheerobject(mainconstateringbeheerobject Value)
{
	this._beheerobject=Value;
}
	
	/**
	 * Starts at true and ANDs in the flag of each linked wrapper, so a missing wrapper counts as
	 * expanded. With the speelplek expanded and the beheerobject collapsed, the result is false.
	 */
	public boolean getParentsExpanded ()
	{
		boolean result = true;
		
		if (getspeelplek() != null)
			result &= getspeelplek().getExpanded();
		
		if (getbeheerobject() != null)
			result &= getbeheerobject().getExpanded();
		
		return result;
	}
	
	/**
	 * Only one wrapper is searched. When a beheerobject is linked, its answer is returned even if
	 * the speelplek would match. With neither linked, the result is false.
	 */
	@Override
	public boolean Constains(String zoekterm)
	{
		if (this.getbeheerobject() != null)
			return this.getbeheerobject().Constains(zoekterm);
		else
		{
			if (this.getspeelplek() != null)
				return this.getspeelplek().Constains(zoekterm);
			else
				return false;
		}	
	}
	
	
}
