/*
 * Returns a new Packer: PackerV2 for VERSION_2 and PackerV1 for any other version.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

public final class PackerFactory {

	public static final Packer getPacker(CompressionVersion version) {

		Packer packer = null;

		switch (version) {
			case VERSION_2:
				packer = new PackerV2();
				break;
			default:	// Fallback to version 1
				packer = new PackerV1();
				break;
		}

		return packer;
	}
}
