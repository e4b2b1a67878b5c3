/*
 * Declares how entities carrying a UUID expose it and compare by it.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.util.UUID;

public interface IStandardEntity {
	
	public UUID getUUID();
	public void setUUID(UUID uuid);
	public boolean equalsByUUID(IStandardEntity entity);
}
