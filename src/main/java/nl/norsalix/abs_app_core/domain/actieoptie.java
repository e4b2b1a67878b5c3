/*
 * Holds one action option: category, finding, remark and advice text plus an object-type and
 * module number, kept in plain fields whose setters, unlike most baseobject setters, never call
 * recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain;

public class actieoptie extends baseobject {

	private String _categorie;
	public String getCategorie() {
		return _categorie;
	}
	public void setCategorie(String value) {
		_categorie = value;
	}
	
	private String _constatering;
	public String getConstatering() {
		return _constatering;
	}
	public void setConstatering(String value) {
		_constatering = value;
	}
	
	private String _opmerking;
	public String getOpmerking() {
		return _opmerking;
	}
	public void setOpmerking(String value) {
		_opmerking = value;
	}
	
	private String _advies;
	public String getAdvies() {
		return _advies;
	}
	public void setAdvies(String value) {
		_advies = value;
	}
	
	private int _objectType;
	public int getObjectType() {
		return _objectType;
	}
	public void setObjectType(int value) {
		_objectType = value;
	}
	
	/**
	 * Replaces baseobject's module field with its own, so an action option's module starts at 0
	 * instead of 4 and setModule writes no Module change record.
	 */
	private int _module;
	@Override
	public int getModule() {
		return _module;
	}
	@Override
	public void setModule(int value) {
		_module = value;
	}
	
}
