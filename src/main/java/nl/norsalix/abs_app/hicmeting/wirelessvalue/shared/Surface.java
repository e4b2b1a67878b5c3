/*
 * Surface type entity identified by UUID, with an UNSPECIFIED sentinel that Position substitutes
 * for null. Equality compares UUIDs when the argument has one and otherwise falls back to
 * StandardEntity. indexOfByUUID searches a list with equalsByUUID and returns -1 when nothing
 * matches.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class Surface extends StandardEntity  implements IStandardEntity, Serializable, Cloneable {

	
	//Serialization
	private static final long serialVersionUID = 1L;

	//Possible surfaces!
	public static final Surface UNSPECIFIED = new Surface (UUID.fromString("00000000-0000-0000-0006-000000000001"));

	public Surface() {
		super();
	}

	public Surface(UUID uuid) {
		super(uuid);
	}

	@Override
	public boolean equals(Object s) {
		if (s != null && s instanceof Surface) {
			if (((Surface)s).getUUID() != null) {
				return ((Surface)s).getUUID().equals(this.getUUID());
			}
		}
		return super.equals(s);
	}

	public static int indexOfByUUID(ArrayList<Surface> list, Surface element) {
		
		for (int i=0; i<list.size(); i++) {
			if (list.get(i).equalsByUUID(element)) return i;
		}
		return -1;
	}
}
