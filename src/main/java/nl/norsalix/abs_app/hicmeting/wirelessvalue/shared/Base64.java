package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

/**
 * Base64 met de API van MiGBase64: encodeToString(data, lineSep) breekt bij lineSep na 76 tekens af met CRLF;
 * decode slaat alle tekens buiten het Base64-alfabet (zoals regeleinden) over.
 */
public final class Base64 {

	private Base64() {
	}

	public static String encodeToString(byte[] data, boolean lineSep) {
		// A null array gives null back rather than an exception; decode does the same for a null
		// string.
		if (data == null) return null;
		return lineSep ? java.util.Base64.getMimeEncoder().encodeToString(data) : java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) {
		if (data == null) return null;
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
