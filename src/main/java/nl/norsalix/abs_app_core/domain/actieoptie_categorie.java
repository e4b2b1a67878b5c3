/*
 * Holds a single category string, and toString returns it unchanged, so a list shows the category
 * text.
 */
package nl.norsalix.abs_app_core.domain;

public class actieoptie_categorie extends baseobject {

	private String _categorie;
	public String getCategorie() {
		return _categorie;
	}
	public void setCategorie(String value) {
		_categorie = value;
	}
	
	@Override
	public String toString() {
		return getCategorie();
	}
	
}
