package nl.norsalix.abs_app_core.helpers;

/**
 * Package-private, so only classes in this package can implement it.
 */
interface LocationChangedEventGenerator {
	/**
	 * Register a listener for location changed events
	 * @param listener
	 */
	void addLocationChangedListener(final LocationChangedListener listener);
}
