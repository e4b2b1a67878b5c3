package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.Serializable;
import java.util.UUID;

/** Basis van de entiteiten met een UUID als identiteit (Session, Measurement, Position, Surface, Device). */
public abstract class StandardEntity implements IStandardEntity, Serializable, Cloneable {

	//Serialization
	private static final long serialVersionUID = 1L;

	private UUID uuid = null;

	/**
	 * Every new entity gets a random UUID, so it has an identity without a call to setUUID.
	 */
	public StandardEntity() {
		this(UUID.randomUUID());
	}

	public StandardEntity(UUID uuid) {
		setUUID(uuid);
	}

	@Override
	public UUID getUUID() {
		return uuid;
	}

	@Override
	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	@Override
	public boolean equalsByUUID(IStandardEntity entity) {
		// False when either UUID is null, so two entities without a UUID never match by UUID.
		return entity != null && getUUID() != null && getUUID().equals(entity.getUUID());
	}
}
