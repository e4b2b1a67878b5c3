/*
 * Extends beheerobject with an expanded flag, false by default, and a link to its speelplek
 * wrapper. Neither setter records a change.
 */
package nl.norsalix.abs_app_core.domain.mainconstatering;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class mainconstateringbeheerobject  extends beheerobject {
	
	public mainconstateringbeheerobject(){
	}
	
	private boolean _expanded;
	public boolean getExpanded (){ return _expanded; }
	public void setExpanded(boolean value) { 
    	_expanded = value;
	}

	/**
	 * Kept separately from the speelplek link that mainconstatering holds.
	 */
	private mainconstateringspeelplek _speelplek;
	public mainconstateringspeelplek getspeelplek (){ return _speelplek; }
	public void setspeelplek(mainconstateringspeelplek value) { 
		_speelplek = value;
	}
}
