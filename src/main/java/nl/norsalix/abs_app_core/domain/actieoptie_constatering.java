/*
 * Holds a finding with an optional remark; toString returns only the finding text, which stays
 * null until setConstatering is called.
 */
package nl.norsalix.abs_app_core.domain;

public class actieoptie_constatering extends baseobject {

	private String _constatering;
	public String getConstatering() {
		return _constatering;
	}
	public void setConstatering(String value) {
		_constatering = value;
	}
	
	private String _Opmerking;
	public String getOpmerking() {
		return _Opmerking;
	}
	public void setOpmerking(String value) {
		_Opmerking = value;
	}
	
	@Override
	public String toString() {
		return getConstatering();
	}
	
}
