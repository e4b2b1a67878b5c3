/*
 * Shared base for domain objects: on top of entity it adds code, location code, parent, module,
 * modified and deleted markers, transponder and barcode ids and a customer id. Every setter except
 * setLocatieCode records its property through recordChangedProperty. Three reflection walks over
 * public getters (toJSONString, getPropertyNames and toSimpleString) turn any subclass into text
 * without per-class code, so a getter added in a subclass is picked up automatically. Constains
 * gives a case-insensitive text search, and isLocatie groups the object types that count as
 * locations.
 */
package nl.norsalix.abs_app_core.domain;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class baseobject extends entity {

	/**
	 * Returns true for the eight location-like object types listed and false for every other type.
	 */
	public boolean isLocatie() {
		switch (this.getObjecttype()) {
			case LOCATIE:
			case SPEELPLEK:
			case OPSLAG:
			case AFVALBAKLOCATIE:
			case BOOMLOCATIE:
			case HEKWERKLOCATIE:
			case SPORTPARK:
			case GYMZAAL:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * True when the filter occurs, ignoring case, in the code or the name; e.g. filter "ab"
	 * matches code "XAB1". Any exception, such as one from a null filter, is swallowed and leaves
	 * the result false.
	 */
	public boolean Constains(String filter) {
		boolean result = false;
		try {
			if (this.getCode() != null && this.getCode().toLowerCase().contains(filter.toLowerCase())) {
				result = true;
			}
			if (this.getNaam() != null && this.getNaam().toLowerCase().contains(filter.toLowerCase())) {
				result = true;
			}
		} catch (Exception _ex) {}
		return result;
	}
	
	private String _code = "";
	public String getCode() {
		return _code;
	}
	public void setCode(String value) {
		_code = value;
		this.recordChangedProperty("Code");
	}

	private String _locatieCode = "";
	public String getLocatieCode() {
		return _locatieCode;
	}
	public void setLocatieCode(String value) {
		_locatieCode = value;
	}
	
	/**
	 * Puts the location code and a dot in front of the code when a location code is set:
	 * locatieCode "L2" with code "7" gives "L2.7", and an empty locatieCode gives just "7".
	 */
	public String getCodeMetLocatieCode() {
		String prefix = "";
		if (_locatieCode.length() > 0) {
			prefix = _locatieCode + ".";
		}
		
		return prefix + _code;
	}
	
	private Integer _ondergrondId;
	public Integer getOndergrondId() {
		return _ondergrondId;
	}
	public void setOndergrondId(Integer value) {
		_ondergrondId = value;
		this.recordChangedProperty("OndergrondId");
	}
	
	private Integer _parentId;
	public Integer getParentId() {
		return _parentId;
	}
	public void setParentId(Integer value) {
		_parentId = value;
		this.recordChangedProperty("ParentId");
	}
	
	private int _module = 4;
	public int getModule() {
		return _module;
	}
	public void setModule(int value) {
		_module = value;
		this.recordChangedProperty("Module");
	}
	
	private int _modified;
	public int getModified() {
		return _modified;
	}
	public void setModified(int value) {
		_modified = value;
		this.recordChangedProperty("Modified");
	}
	
	private int _deleted;
	public int getDeleted() {
		return _deleted;
	}
	public void setDeleted(int value) {
		_deleted = value;
		this.recordChangedProperty("Deleted");
	}
	
	private String _transponderId;
	public String getTransponderID() {
		return _transponderId;
	}
	public void setTransponderID(String value) {
		_transponderId = value;
		this.recordChangedProperty("TransponderID");
	}
	
	private String _transponderLocatie;
	public String getTransponderLocatie() {
		return _transponderLocatie;
	}
	public void setTransponderLocatie(String value) {
		_transponderLocatie = value;
		this.recordChangedProperty("TransponderLocatie");
	}
	
	private String _barcodeId;
	public String getBarcodeID() {
		return _barcodeId;
	}
	public void setBarcodeID(String value) {
		_barcodeId = value;
		this.recordChangedProperty("BarcodeID");
	}
	
	
	// Serializes all non-null getter values via reflection; nested baseobjects become nested JSON strings
	public String toJSONString() {
		Method[] methods = this.getClass().getMethods();

		Map<String, Object> map = new HashMap<String, Object>();
		// Every result carries a Datum key holding the time of serialization, even when no getter
		// returns a value.
		map.put("Datum", new Date());
		
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			// Matches any public getter, including inherited ones such as getClass; the key is the
			// method name minus its first three letters, so getCodeMetLocatieCode yields
			// CodeMetLocatieCode.
			if (method.getName().toUpperCase(Locale.getDefault()).startsWith("GET")) {
				try {
					String propName = method.getName().substring(3);	
					// Skipped so the serialized map doesn't carry the derived name list or pay for
					// its reflection walk.
					if (propName.equals("PropertyNames")) {
						continue;
					}

					// A getter that throws surfaces as InvocationTargetException, which is printed
					// below and drops only that property; null values are left out of the map.
					Object value = method.invoke(this);
					if (value != null) {
						
						if (baseobject.class.isInstance(value)) {
							value = ((baseobject)value).toJSONString();
						}
						
						map.put(propName, value);
					}
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		
		String result = "";
		try {
			JSONObject json = new JSONObject(map);
			result = json.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Lists, each preceded by "#", the names of getters whose value is non-null and not a
	 * baseobject, e.g. "#Code#Module"; the order follows getMethods, which returns methods in no
	 * particular order.
	 */
	public String getPropertyNames() {
		Method[] methods = this.getClass().getMethods();
		String result = "";

		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			if (method.getName().toUpperCase(Locale.getDefault()).startsWith("GET")) {
				try {
					String propName = method.getName().substring(3);	
					// Without this skip getPropertyNames would invoke itself and recurse without
					// end.
					if (propName.equals("PropertyNames")) {
						continue;
					}

					Object value = method.invoke(this);
					if (value != null) {
						
						if (baseobject.class.isInstance(value)) {
							value = null;
						}
						if (value != null) {
							result = result + "#" + propName;
						}
					}
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Uses the same filter as getPropertyNames but emits the values, stripping any "#" so it can't
	 * be read as a separator: code "A#1" adds "#A1". Both produce the same number of entries for
	 * one object.
	 */
	public String toSimpleString() {
		Method[] methods = this.getClass().getMethods();
		String result = "";

		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			if (method.getName().toUpperCase(Locale.getDefault()).startsWith("GET")) {
				try {
					String propName = method.getName().substring(3);	
					if (propName.equals("PropertyNames")) {
						continue;
					}

					Object value = method.invoke(this);
					if (value != null) {
						
						if (baseobject.class.isInstance(value)) {
							value = null;
						}
						if (value != null) {
							result = result + "#" + value.toString().replace("#", "");
						}
					}
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	public String getOmschrijving() {
		return "";
	}
	
	private Integer _klantId = 0;
	public Integer getKlantId() {
		return _klantId;
	}
	public void setKlantId(Integer value) {
		_klantId = value;
		this.recordChangedProperty("KlantId");
	}
	
}
