package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

/***
 * This class provides an easy function for calculating the pincode
 * of one username (it returns an integer below 10000).
 *
 */
public class Pincode {

	public static final String VERSION = "R1A";

	/**
	 * Calculates the pincode of a certain name
	 * @param name The name of which you want to know the pincode
	 * @return Returns the pincode
	 */
	public static int getPinCode(String name) throws Exception {

		byte[] buf = name.toLowerCase().trim().getBytes();
		int i=0;
		for (byte c : buf) {
			i+=c;
		}
		// Multiplies by the untrimmed length. Example: "ab" gives (97+98)*2 = 390, which is raised
		// to 1390.
		i*=name.length();
		if (i < 1000) i += 1000;
		
		return i % 10000;
	}
}
