/*
 * Models a sportveld as a beheerobject subclass that links to its speelplek by an Integer id and
 * keeps two phone strings; each setter records its property name through the inherited
 * recordChangedProperty after assigning.
 */
package nl.norsalix.abs_app_core.domain.sportveld;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class sportveld extends beheerobject {

	public sportveld()
	{
		super();
	}

	private Integer _speelplek_id;

	@Override
	public Integer getSpeelplek_id() {
		return _speelplek_id;
	}

	@Override
	public void setSpeelplek_id(Integer speelplek_id) {
		_speelplek_id = speelplek_id;
		recordChangedProperty("Speelplek_id");
	}

	/**
	 * Joins code and naam with a spaced dash: code "SV1" and naam "Noord" give "SV1 - Noord".
	 */
	@Override
	public String toString() {
		return this.getCode() + " - " + this.getNaam();
	}

	private String _telefoon1;

	public String getTelefoon1() {
		return _telefoon1;
	}

	public void setTelefoon1(String telefoonnummer1) {
		_telefoon1 = telefoonnummer1;
		recordChangedProperty("Telefoon1");
	}

	private String _telefoon2;

	public String getTelefoon2() {
		return _telefoon2;
	}

	public void setTelefoon2(String telefoonnummer2) {
		_telefoon2 = telefoonnummer2;
		recordChangedProperty("Telefoon2");
	}

}
