package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.util.ArrayList;

/**
 * pack and unpack(String) must use the same format. unpack(String) takes the Base64 text, and
 * unpack(byte[]) takes the decoded bytes.
 */
public interface Packer {
	/**
	 * Packs the given data using compression and returns it as a Base64 encoded String
	 * @param data
	 * @return
	 */
	String pack(ArrayList<Double> data);
	
	/**
	 * Unpacks a previously packed data ArrayList<Double> using the same compression method
	 * @param data {@link String} object
	 */
	ArrayList<Double> unpack(String data);

	ArrayList<Double> unpack(byte[] bytes);
}
