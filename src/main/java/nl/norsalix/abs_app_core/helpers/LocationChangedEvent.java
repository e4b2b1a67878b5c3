/*
 * Event object that carries a platform Location and a locationInfo from its source to
 * LocationChangedListener callbacks. Both values start null and are filled through setters after
 * construction.
 */
package nl.norsalix.abs_app_core.helpers;

import android.location.Location;

import java.util.EventObject;

import nl.norsalix.abs_app_core.domain.locationInfo;

public class LocationChangedEvent extends EventObject {
	
	private static final long serialVersionUID = 8338627313665043962L;

	private Location _location;
	private locationInfo _locationInfo;


	/**
	 * The source must not be null, because EventObject throws IllegalArgumentException for a null
	 * source.
	 */
	public LocationChangedEvent(Object source) {
		super(source);
	}

	public Location getLocation() {
		return _location;
	}

	public void setLocation(Location _location) {
		this._location = _location;
	}

	public locationInfo getLocationInfo() {
		return _locationInfo;
	}

	public void setLocationInfo(locationInfo _locationInfo) {
		this._locationInfo = _locationInfo;
	}
}
