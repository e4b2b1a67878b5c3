package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

public class SessionFeatures {

	public static final int VERSION_BASIC = 0; //place in a byte
	public static final int VERSION_EXTENDED = 8; //place in a byte
	
	/**
	 * 16^4 = 0x10000, the lowest bit above DEFAULT's 0xffff.
	 */
	public static final int FEATURE_SWINGTESTER = 16*16*16*16; //place in following bytes

	public static final int DEFAULT = 0xffff;
}
