package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.Serializable;
import java.util.UUID;

public class Device extends StandardEntity  implements IStandardEntity, Serializable, Cloneable {

	//Serialization
	private static final long serialVersionUID = 1L;

	//Possible devices!
	public static final Device UNSPECIFIED = new Device (UUID.fromString("00000000-0000-0000-0004-000000000001"));

	public Device() {
		super();
	}

	public Device(UUID uuid) {
		super(uuid);
	}

	@Override
	public boolean equals(Object d) {
		// Two Devices with the same non-null UUID are equal, e.g. any Device built from the UUID
		// of UNSPECIFIED. If only this UUID is null the result is false; if the other UUID is
		// null, identity decides.
		if (d != null && d instanceof Device) {
			if (((Device)d).getUUID() != null) {
				return ((Device)d).getUUID().equals(this.getUUID());
			}
		}
		return super.equals(d);
	}
}
