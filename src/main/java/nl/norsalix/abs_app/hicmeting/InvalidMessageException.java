/*
 * Checked exception thrown when an accessor meets the wrong command ID.
 */
package nl.norsalix.abs_app.hicmeting;

public class InvalidMessageException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidMessageException(String string) {
		super(string);
	}
}
