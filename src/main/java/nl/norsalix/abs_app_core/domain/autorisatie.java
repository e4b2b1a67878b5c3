/*
 * Holds one authorisation entry: a role id, a superuser value stored as an Integer, and the
 * authorisation and rights types from the helper enums. Every setter records its property name
 * through recordChangedProperty, and all four fields start as null.
 */
package nl.norsalix.abs_app_core.domain;

import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

public class autorisatie extends baseobject {

	private Integer _rolId;
	public Integer getRolId() {
		return _rolId;
	}
	public void setRolId(Integer value) {
		_rolId = value;
		this.recordChangedProperty("RolId");
	}
	
	private Integer _superUser;
	public Integer getSuperUser() {
		return _superUser;
	}
	public void setSuperUser(Integer value) {
		_superUser = value;
		this.recordChangedProperty("SuperUser");
	}
	
	private autorisatietypes _autorisatieType;
	public autorisatietypes getAutorisatieType() {
		return _autorisatieType;
	}
	public void setAutorisatieType(autorisatietypes value) {
		_autorisatieType = value;
		this.recordChangedProperty("AutorisatieType");
	}
	
	private rechtentypes _rechtenType;
	public rechtentypes getRechtenType() {
		return _rechtenType;
	}
	public void setRechtenType(rechtentypes value) {
		_rechtenType = value;
		this.recordChangedProperty("RechtenType");
	}
	
	
}
