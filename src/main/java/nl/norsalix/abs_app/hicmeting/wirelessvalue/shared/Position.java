/*
 * Holds a measuring position tied to a device and a surface, pairing each object reference with
 * its UUID. Both constructors run the setters with null, so the UNSPECIFIED sentinels fill the
 * fields and neither reference nor UUID is null after construction. getXMLRPCCopy keeps only the
 * UUID side of each pair.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class Position extends StandardEntity  implements IStandardEntity, Serializable, Cloneable {

	//Serialization
	private static final long serialVersionUID = 1L;

	//Possible positions!
	
	public static final Position UNSPECIFIED = new Position (UUID.fromString("00000000-0000-0000-0005-000000000001"));

	//Fields
	public Device device = null;
	public UUID deviceUUID = null;
	public Surface surfaceType = null;
	public UUID surfaceTypeUUID = null;
	
	public Position() {
		super();
		setDevice(null);
		setSurfaceType(null);
	}

	public Position(UUID uuid) {
		super(uuid);
		setDevice(null);
		setSurfaceType(null);
	}

	public void setDevice(Device d) {
		if (d != null) device = d; else device = Device.UNSPECIFIED;
		deviceUUID = device.getUUID();
	}
	
	public Device getDevice() {
		return device;
	}
	
	public UUID getDeviceUUID() {
		return deviceUUID;
	}

	public void setSurfaceType(Surface type) {
		if (type != null) surfaceType = type; else surfaceType = Surface.UNSPECIFIED;
		surfaceTypeUUID = surfaceType.getUUID();
	}
	
	public Surface getSurfaceType() {
		return surfaceType;
	}
	
	public UUID getSurfaceTypeUUID() {
		return surfaceTypeUUID;
	}
	
	/**
	 * Two positions are equal when the argument's UUID is non-null and matches this one. Otherwise
	 * the decision falls to StandardEntity.
	 */
	@Override
	public boolean equals(Object p) {
		if (p != null && p instanceof Position) {
			if (((Position)p).getUUID() != null) {
				return ((Position)p).getUUID().equals(this.getUUID());
			}
		}
		return super.equals(p);
	}

	/**
	 * Clones this position, then clears the device and surface objects so that only their UUID
	 * fields remain. Returns null if cloning is refused.
	 */
	public Position getXMLRPCCopy() {
		try {
			Position p = (Position)this.clone();
			p.device = null;
			p.surfaceType = null;
			return p;		
		} 
		catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Linear search using equalsByUUID that returns -1 when nothing matches.
	 */
	public static int indexOfByUUID(ArrayList<Position> list, Position element) {
		
		for (int i=0; i<list.size(); i++) {
			if (list.get(i).equalsByUUID(element)) return i;
		}
		return -1;
	}
	
}
