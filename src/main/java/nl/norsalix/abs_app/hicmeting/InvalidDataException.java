/*
 * Checked exception thrown by getRawSamples when the payload length is incomplete.
 */
package nl.norsalix.abs_app.hicmeting;

public class InvalidDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidDataException(String string) {
		super(string);
	}

}
