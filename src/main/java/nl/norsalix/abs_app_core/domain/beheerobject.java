/*
 * Describes a managed object: size, material and type, address, supplier and maker, inspection,
 * maintenance and quality dates, lifecycle years, finance details, map geometry and route order.
 * Every setter except setAantalMetingen records its property through recordChangedProperty. Beyond
 * storage, it searches more text fields, measures the geodesic distance to a device location, and
 * derives a replacement year from build year and lifespan.
 */
package nl.norsalix.abs_app_core.domain;

import android.location.Location;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import nl.norsalix.abs_app_core.helpers.map_plaats_types;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GlobalCoordinates;

public class beheerobject extends baseobject {

	/**
	 * Starts null, unlike the address strings below that start empty, so toJSONString and
	 * getPropertyNames leave it out until it is set; the same holds for materiaal and typeNummer.
	 */
	private String _diameter;
	public String getDiameter() {
		return _diameter;
	}
	public void setDiameter(String value) {
		_diameter = value;
		this.recordChangedProperty("Diameter");
	}

	private String _materiaal;
	public String getMateriaal() {
		return _materiaal;
	}
	public void setMateriaal(String value) {
		_materiaal = value;
		this.recordChangedProperty("Materiaal");
	}

	private String _typeNummer;
	public String getTypeNummer() {
		return _typeNummer;
	}
	public void setTypeNummer(String value) {
		_typeNummer = value;
		this.recordChangedProperty("TypeNummer");
	}
	
	/**
	 * Widens the base search to object group and street: filter "markt" matches straat
	 * "Marktplein" even when code and name miss. Exceptions are swallowed, keeping whatever the
	 * base search found.
	 */
	public boolean Constains(String filter) {
		boolean result = super.Constains(filter);
		
		try {
			if (this.getObjectgroep() != null && this.getObjectgroep().toLowerCase().contains(filter.toLowerCase())) {
				result = true;
			}

			if (this.getStraat() != null && this.getStraat().toLowerCase().contains(filter.toLowerCase())) {
				result = true;
			}

		} catch (Exception _ex) {}
		
		return result;
	}

	private Integer _aantal;
	public Integer getAantal() {
		return _aantal;
	}
	public void setAantal(Integer value) {
		_aantal = value;
		this.recordChangedProperty("Aantal");
	}
	
	/**
	 * The empty-string defaults here and on the other address and text fields keep them non-null,
	 * so Constains can test them and serialization always includes them.
	 */
	private String _aanduiding = "";
	public String getAanduiding() {
		return _aanduiding;
	}
	public void setAanduiding(String value) {
		_aanduiding = value;
		this.recordChangedProperty("Aanduiding");
	}

	
	private String _straat = "";
	public String getStraat() {
		return _straat;
	}
	public void setStraat(String value) {
		_straat = value;
		this.recordChangedProperty("Straat");
	}

	
	
	private String _postcode = "";
	public String getPostcode() {
		return _postcode;
	}
	public void setPostcode(String value) {
		_postcode = value;
		this.recordChangedProperty("Postcode");
	}
	
	private String _huisnr = "";
	public String getHuisnr() {
		return _huisnr;
	}
	public void setHuisnr(String value) {
		_huisnr = value;
		this.recordChangedProperty("Huisnr");
	}

	
	private String _wijk = "";
	public String getWijk() {
		return _wijk;
	}
	public void setWijk(String value) {
		_wijk = value;
		this.recordChangedProperty("Wijk");
	}

	
	private String _plaats = "";
	public String getPlaats() {
		return _plaats;
	}
	public void setPlaats(String value) {
		_plaats = value;
		this.recordChangedProperty("Plaats");
	}

	
	private String _leverancier = "";
	public String getLeverancier() {
		return _leverancier;
	}
	public void setLeverancier(String value) {
		_leverancier = value;
		this.recordChangedProperty("Leverancier");
	}

	
	private String _fabrikant = ""; 
	public String getFabrikant() {
		return _fabrikant;
	}
	public void setFabrikant(String value) {
		_fabrikant = value;
		this.recordChangedProperty("Fabrikant");
	}
	
	private String _locatie = ""; 
	public String getLocatie() {
		return _locatie;
	}
	public void setLocatie(String value) {
		_locatie = value;
		this.recordChangedProperty("Locatie");
	}
	
	/**
	 * Returns the distance in kilometres from the stored latitude and longitude to the given
	 * location, measured along the WGS84 ellipsoid; the calculator yields metres, so 2500 m
	 * becomes 2.5. It returns -1 when either coordinate is null or empty or the location is null,
	 * so callers must read negative values as unknown.
	 */
	public Double AfstandInKm(Location _loc) {
		if (this.getLat() != null && this.getLong() != null && !this.getLat().equals("") && !this.getLong().equals("") && _loc != null) {
			GeodeticCalculator calc = new GeodeticCalculator();
			// Coordinate text that isn't a number makes parseDouble throw NumberFormatException,
			// which is not caught here.
			double lat_dbl = Double.parseDouble(this.getLat());
			double long_dbl = Double.parseDouble(this.getLong());
			GlobalCoordinates source = new GlobalCoordinates(lat_dbl, long_dbl);
			GlobalCoordinates dest = new GlobalCoordinates(_loc.getLatitude(), _loc.getLongitude());
	
			double dist = calc.calculateGeodeticCurve(Ellipsoid.WGS84, source, dest).getEllipsoidalDistance();
			return dist/1000;
		}
		
		return -1d;
	}
	
	@Override
	public String toString() {
		return this.getNaam();
	}
	
	private Date _laatsteinspectiedatum;
	public Date getLaatsteInspectieDatum() {
		return _laatsteinspectiedatum;
	}
	public void setLaatsteInspectieDatum(Date value) {
		_laatsteinspectiedatum = value;
	    this.recordChangedProperty("LaatsteInspectieDatum");
	}
	
	private Date _laatsteOnderhoudDatum;
	public Date getLaatsteOnderhoudDatum() {
		return _laatsteOnderhoudDatum;
	}
	public void setLaatsteOnderhoudDatum(Date value) {
		_laatsteOnderhoudDatum = value;
	    this.recordChangedProperty("LaatsteOnderhoudDatum");
	}
	
	private String _laatsteinspectietype = "";
	public String getLaatsteInspectieType() {
		return _laatsteinspectietype;
	}
	public void setLaatsteInspectieType(String value) {
		_laatsteinspectietype = value;
	    this.recordChangedProperty("LaatsteInspectieType");
	}
	
	/**
	 * A primitive boolean boxes to a non-null value, so toJSONString and getPropertyNames always
	 * include HeeftBestellingen.
	 */
	private boolean _heeftbestellingen;
	public boolean getHeeftBestellingen() {
		return _heeftbestellingen;
	}
	public void setHeeftBestellingen(boolean value) {
		_heeftbestellingen = value;
	    this.recordChangedProperty("HeeftBestellingen");
	}
		
	private String _gemeente = "";
	public String getGemeente() {
		return _gemeente;
	}
	public void setGemeente(String value) {
		_gemeente = value;
	    this.recordChangedProperty("Gemeente");
	}
	
	private String _memo = "";
	public String getMemo() {
		return _memo;
	}
	public void setMemo(String value) {
		_memo = value;
	    this.recordChangedProperty("Memo");
	}
	
	private String _objectgroep = "";
	public String getObjectgroep() {
		return _objectgroep;
	}
	public void setObjectgroep(String value) {
		_objectgroep = value;
	    this.recordChangedProperty("Objectgroep");
	}
	
	/**
	 * Holds the id alongside the referenced object below; the two are set separately and nothing
	 * here keeps them in step.
	 */
	private int _moederboekid;
	public int getMoederboekId() {
		return _moederboekid;
	}
	public void setMoederboekId(int value) {
		_moederboekid = value;
	    this.recordChangedProperty("MoederboekId");
	}
	
	private moederboek _moederboek;
	public moederboek getMoederboek() {
		return _moederboek;
	}
	public void setMoederboek(moederboek value) {
		_moederboek = value;
	    this.recordChangedProperty("Moederboek");
	}
	
	/**
	 * Stored on its own; getVervangjaar below doesn't read it.
	 */
	private Integer _verwachtjaar;
	public Integer getVerwachtjaar() {
		return _verwachtjaar;
	}
	public void setVerwachtjaar(Integer value) {
		_verwachtjaar = value;
	    this.recordChangedProperty("Verwachtjaar");
	}
	
	private Integer _bouwjaar;
	public Integer getBouwjaar() {
		return _bouwjaar;
	}
	public void setBouwjaar(Integer value) {
		_bouwjaar = value;
	    this.recordChangedProperty("Bouwjaar");
	}
	
	private Integer _levensduur;
	public Integer getLevensduur() {
		return _levensduur;
	}
	public void setLevensduur(Integer value) {
		_levensduur = value;
	    this.recordChangedProperty("Levensduur");
	}

	/**
	 * Derived, not stored: build year plus lifespan, e.g. 1998 + 15 = 2013. Without a build year
	 * it starts from the current calendar year, and without a lifespan it adds nothing, so it is
	 * never null and always appears in serialization as Vervangjaar.
	 */
	public Integer getVervangjaar() {
		int result = 0;
		if (this.getBouwjaar() != null) {
			result = this.getBouwjaar();
		} else {
			Date date = new Date();
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			result = calendar.get(Calendar.YEAR);
		}

		if (this.getLevensduur() != null) {
			result += this.getLevensduur();
		}
		
		return result;
	}
	
	private String _financiering = "";
	public String getFinanciering() {
		return _financiering;
	}
	public void setFinanciering(String value) {
		_financiering = value;
	    this.recordChangedProperty("Financiering");
	}
	
	/**
	 * Replaces the base class's empty description with the aanduiding.
	 */
	public String getOmschrijving() {
		return this.getAanduiding();
	}
		
	/**
	 * Starts at 999 until a route number is assigned.
	 */
	private int _routeNummer = 999;
	public int getRouteNummer() {
		return _routeNummer;
	}
	public void setRouteNummer(int value) {
		_routeNummer = value;
	    this.recordChangedProperty("RouteNummer");
	}
	
	private String _subobjectgroep = "";
	public String getSubobjectgroep() {
		return _subobjectgroep;
	}
	public void setSubobjectgroep(String value) {
		_subobjectgroep = value;
	    this.recordChangedProperty("Subobjectgroep");
	}
	
	private String _financieelEigenaar = "";
	public String getFinancieelEigenaar() {
		return _financieelEigenaar;
	}
	public void setFinancieelEigenaar(String value) {
		_financieelEigenaar = value;
	    this.recordChangedProperty("FinancieelEigenaar");
	}
	
	/**
	 * Points and centroid are kept as raw strings; nothing here parses or checks their format.
	 */
	private String _points;
	public String getPoints() {
		return _points;
	}
	public void setPoints(String value) {
		_points = value;
	    this.recordChangedProperty("Points");
	}
	
	private String _centroid;
	public String getCentroid() {
		return _centroid;
	}
	public void setCentroid(String value) {
		_centroid = value;
	    this.recordChangedProperty("Centroid");
	}
	
	/**
	 * Starts as PUNT rather than null.
	 */
	private map_plaats_types _mapplaatstype = map_plaats_types.PUNT;
	public map_plaats_types getMapplaatstype() {
		return _mapplaatstype;
	}
	public void setMapplaatstype(map_plaats_types value) {
		_mapplaatstype = value;
	    this.recordChangedProperty("Mapplaatstype");
	}
	
	private Integer _speelplek_id;
	public Integer getSpeelplek_id() {
		return _speelplek_id;
	}
	public void setSpeelplek_id(Integer value) {
		_speelplek_id = value;
	    this.recordChangedProperty("Speelplek_id");
	}
	
	private Integer _gemetenValhoogte;
	public Integer getGemetenValhoogte() {
		return _gemetenValhoogte;
	}
	public void setGemetenValhoogte(Integer value) {
		_gemetenValhoogte = value;
	    this.recordChangedProperty("GemetenValhoogte");
	}
	
	private String _CROWKwaliteit;
	public String getCROWKwaliteit() {
		return _CROWKwaliteit;
	}
	public void setCROWKwaliteit(String value) {
		_CROWKwaliteit = value;
	    this.recordChangedProperty("CROWKwaliteit");
	}
	
	private Date _laatsteKwaliteitDatum;
	public Date getLaatsteKwaliteitDatum() {
		return _laatsteKwaliteitDatum;
	}
	public void setLaatsteKwaliteitDatum(Date value) {
		_laatsteKwaliteitDatum = value;
	    this.recordChangedProperty("LaatsteKwaliteitDatum");
	}
	
	/**
	 * A boxed Double, so an unset area stays null and is left out of serialization rather than
	 * showing as 0.
	 */
	private Double _oppervlakte;
	public Double getOppervlakte() {
		return _oppervlakte;
	}
	public void setOppervlakte(Double value) {
		_oppervlakte = value;
	    this.recordChangedProperty("Oppervlakte");
	}
	
	/**
	 * Starts at 0 and, being a primitive, always appears in the reflective serialization.
	 */
	private int _aantalMetingen = 0;
	public int getAantalMetingen() {
		return _aantalMetingen;
	}
	public void setAantalMetingen(int value) {
		_aantalMetingen = value;
	}
	
	
}
