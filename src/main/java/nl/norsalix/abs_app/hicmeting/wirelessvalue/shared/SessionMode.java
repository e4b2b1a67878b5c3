/*
 * Two session modes, each with a numeric id. getSessionMode searches for the mode matching an id
 * and returns HIC when none matches.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

public enum SessionMode {
	
	HIC(0),
	SWING(1);
	
	public final int id;
	
	private SessionMode(int i) {
		this.id = i;
	}

	public static SessionMode getSessionMode(int id) {
		SessionMode defaultMode = SessionMode.HIC;
		
		for (SessionMode mode : SessionMode.values()) {
			if (mode.id == id) {
				defaultMode = mode;
				break;
			} 
		}
		
		return defaultMode;
		
	}

}
