/*
 * Extends speelplek with an expanded flag that starts false and is set without recording a change.
 */
package nl.norsalix.abs_app_core.domain.mainconstatering;

import nl.norsalix.abs_app_core.domain.spelen.speelplek;

public class mainconstateringspeelplek  extends speelplek {
	
	public mainconstateringspeelplek(){
	}
	
	private boolean _expanded;
	public boolean getExpanded (){ return _expanded; }
	public void setExpanded(boolean value) { 
    	_expanded = value;
	}
}
