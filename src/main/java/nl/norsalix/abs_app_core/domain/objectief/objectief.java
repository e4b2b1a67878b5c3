/*
 * Subtype of beheerobject that adds no fields or behaviour.
 */
package nl.norsalix.abs_app_core.domain.objectief;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class objectief  extends beheerobject {
	
	public objectief(){
	}


}
