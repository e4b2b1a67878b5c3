/*
 * Extends baseobject with start and end dates, an object id, the melder, a waarde with its eenheid
 * as strings, and checklist item data. Every setter except setChecklistitemdata assigns its field
 * and then passes a fixed property name to the inherited recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.meting;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.baseobject;

public class meting  extends baseobject {
	
	public meting(){
	}
	
	private Date _startdatum;
	public Date getStartdatum (){ return _startdatum; }
	public void setStartdatum(Date value) { 
    	_startdatum = value;
    	recordChangedProperty("Startdatum");
	}

	private Date _einddatum;
	public Date getEinddatum (){ return _einddatum; }
	public void setEinddatum(Date value) { 
    	_einddatum = value;
    	recordChangedProperty("Einddatum");
	}

	private Integer _object_id;
	public Integer getObject_id (){ return _object_id; }
	public void setObject_id(Integer value) { 
    	_object_id = value;
    	recordChangedProperty("Object_id");
	}

	private String _melder;
	public String getMelder (){ return _melder; }
	public void setMelder(String value) { 
    	_melder = value;
    	recordChangedProperty("Melder");
	}

	/**
	 * Waarde is kept as a String, so it is neither parsed nor checked against the eenheid here.
	 */
	private String _waarde;
	public String getWaarde (){ return _waarde; }
	public void setWaarde(String value) { 
    	_waarde = value;
    	recordChangedProperty("Waarde");
	}

	private String _eenheid;
	public String getEenheid (){ return _eenheid; }
	public void setEenheid(String value) { 
    	_eenheid = value;
    	recordChangedProperty("Eenheid");
	}

	/**
	 * Starts as an empty string rather than null. Its setter does not call recordChangedProperty,
	 * so changing only this field adds no recorded property name.
	 */
	private String _checklistitemdata = "";
	public String getChecklistitemdata (){ return _checklistitemdata; }
	public void setChecklistitemdata(String value) { 
    	_checklistitemdata = value;
	}
}
