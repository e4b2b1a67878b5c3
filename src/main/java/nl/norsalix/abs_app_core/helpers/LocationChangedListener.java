/*
 * Callback interface through which listeners receive a LocationChangedEvent holding location data.
 */
package nl.norsalix.abs_app_core.helpers;

import java.util.EventListener;

public interface LocationChangedListener extends EventListener {

	void locationChanged(LocationChangedEvent event);
}
