package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * This class contains basic shared utility functions as String Hashcode,
 * Encryption and Decryption
 * 
 */
public class Utilities {

	/**
	 * The key material is built from this string as UTF-8 bytes in both encrypt and decrypt, so
	 * the two must keep using the same constant.
	 */
	public final static String DES_KEY = "BlueImpact";

	public final static DecimalFormat F3 = new DecimalFormat("0.000");
	public final static DecimalFormat F2 = new DecimalFormat("0.00");
	public final static DecimalFormat F1 = new DecimalFormat("0.0");
	public final static DecimalFormat F0 = new DecimalFormat("0");
	public final static DecimalFormat F = new DecimalFormat();

	public static final String EXTRADATA_MEASUREMENT_CHECKSUM = "m_checksum";
	public static final String CHECKSUM_KEY = "checksum";

	/**
	 * Calculates a SHA-1 hashcode of all the keys and values contained in the
	 * properties object to check if data has been modified
	 * 
	 * @param p
	 *            Properties object
	 * @return SHA-1 value of a String concatenation of the keys and values or
	 *         <b>null</b> if failed.
	 */
	public final static String hash(Properties p) {
		String returnValue = null;
		StringBuilder builder = new StringBuilder();

		// Keys are appended in Hashtable enumeration order with no separator. Only String keys
		// count, and any non-String key is skipped.
		for (Enumeration<Object> e = p.keys(); e.hasMoreElements();) {
			Object o = e.nextElement();

			if (o instanceof String) {
				String key = o.toString();
				// Make sure we do not hash the checksum key's value!
				if (key.equals(CHECKSUM_KEY)) {
					// The stored checksum is left out so that the hash can be compared with the
					// checksum value kept in the same properties.
					continue;
				}

				builder.append(key);
				builder.append(p.getProperty(key));
			}
		}

		try {
			// UTF-8 set :)
			MessageDigest da = MessageDigest.getInstance("SHA-1");
			da.reset();
			da.update(builder.toString().getBytes(Charset.forName("UTF-8")));
			// Signum 1 keeps the digest positive. toString(16) drops leading zeros, so the hex
			// string can be shorter than 40 characters.
			returnValue = new java.math.BigInteger(1, da.digest()).toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Calculates a SHA-1 hashcode of a String input
	 * 
	 * @param input
	 * @return SHA-1 value of the input String or <b>null</b> if failed.
	 */
	public final static String hash(String input) {
		String returnValue = null;

		try {
			// UTF-8 set :)
			MessageDigest da = MessageDigest.getInstance("SHA-1");
			da.reset();
			// A null input fails inside the try, so it is printed and null is returned instead of
			// thrown.
			da.update(input.getBytes(Charset.forName("UTF-8")));
			returnValue = new java.math.BigInteger(1, da.digest()).toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Calculates a checksum validation hash for a Measurement object.
	 * 
	 * @param m
	 *            Measurement object
	 * @return SHA-1 hash of the HIC + MaxG + RawMeasurementData values, or
	 *         <b>null</b> if m is null
	 */
	public static final String hashMeasurement(Measurement m) {
		String result = null;

		if (m != null) {
			// Compound assignment narrows to int after every addition, so fractions are lost at
			// each step. For example 1.7 + 1.7 gives 1, then 2, not 3. Stored checksums depend on
			// this exact arithmetic.
			int measurementSum = 0;
			ArrayList<Double> data = m.getMeasurementDataDecoded();
			for (double d : data) {
				measurementSum += d;
			}

			int dataSum = measurementSum;
			// These additions are also cast back to int by the compound assignment.
			dataSum += m.getHIC();
			dataSum += m.getCalculatedMaxG();

			// hash the sum of the data
			result = hash(String.valueOf(dataSum));
		}

		return result;
	}

	/**
	 * Encrypts a String with the DES key with Base64 encoding
	 * 
	 * @param clearTextString
	 *            The input String to encrypt
	 * @return The Base64 DES encoded String
	 * @throws Exception
	 */
	public final static synchronized String encrypt(String clearTextString)
			throws Exception {
		try {
			// The key factory, key and cipher are rebuilt on every call. decrypt must use the same
			// "DES" transformation and key bytes, or the text will not round-trip.
			DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes("UTF8"));

			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");

			SecretKey key = keyFactory.generateSecret(desKeySpec);
			byte[] cleartext = clearTextString.getBytes("UTF8");

			// Cipher is not thread safe
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] encryptedBytes = cipher.doFinal(cleartext);

			return Base64.encodeToString(encryptedBytes, false);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is printed and then rethrown, so callers still see the failure.
			throw e;
		}
	}

	/**
	 * Decrypts a String with the DES key with Base64 decoding
	 * 
	 * @param encryptedString
	 *            The input DES Base64 encoded String
	 * @return The Decoded String
	 * @throws Exception
	 */
	public final static synchronized String decrypt(String encryptedString)
			throws Exception {

		try {
			byte[] encryptedPwd = Base64.decode(encryptedString);
			DESKeySpec desKeySpec = new DESKeySpec(DES_KEY.getBytes("UTF8"));
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(desKeySpec);

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[] decryptedValueBytes = cipher.doFinal(encryptedPwd);

			// Decoded as UTF-8, matching the encoding used in encrypt.
			return new String(decryptedValueBytes, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
