/*
 * Holds the base data for a map object: id, object type, icon, active flag, coordinates as text,
 * name, several "has ..." flags, precise-measurement data and the latest photo. Most setters pass
 * a property name to recordChangedProperty, which appends it to _changedproperties, lowercased and
 * followed by a semicolon, only after EnableChangedProperties has been called.
 * DisableChangedProperties stops the recording but does not clear the list, so values set while
 * recording is off are never listed.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Date;

import nl.norsalix.abs_app_core.helpers.icontypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class entity {
    private Integer _id;
    private objecttypes _objecttype;
    private icontypes _icontype;
    private int _actief;
    private String _lat;
    private String _long;
    private String _naam;

    public boolean getHeeftInspectieLog() {
        return _heeftinspectielog;
    }

    public void setHeeftInspectieLog(boolean value) {
        this._heeftinspectielog = value;
        recordChangedProperty("HeeftInspectieLog");
    }

    private boolean _heeftinspectielog;

    public boolean getHeeftConstateringen() {
        return _heeftconstateringen;
    }

    public void setHeeftConstateringen(boolean value) {
        this._heeftconstateringen = value;
        recordChangedProperty("HeeftConstateringen");
    }

    private boolean _heeftconstateringen;

    private boolean _heeftHicmeting;

    public boolean getHeeftHicmeting() {
        return _heeftHicmeting;
    }

    public void setHeeftHicmeting(boolean value) {
        this._heeftHicmeting = value;
        recordChangedProperty("HeeftHicmeting");
    }

    private String _laatstefoto;

    private boolean _heeftonderdelen;
    private double _accuracy;

    /**
     * A semicolon-separated list of lowercase property names, such as "naam;lat;" after setNaam
     * and then setLat while recording is on; setChangedproperties replaces the whole list.
     */
    public String _changedproperties = "";

    /**
     * Off by default, so a new entity records nothing until EnableChangedProperties is called.
     */
    protected boolean _recordchangedproperties = false;

    public entity() {
        super();
        _icontype = icontypes.ONBEKEND;
        // A new entity starts active, with the value 1.
        _actief = 1;
        _lat = "";
        _long = "";
        _naam = "";
    }

    public Integer getId() {
        return _id;
    }

    public void setId(Integer value) {
        this._id = value;
        recordChangedProperty("Id");
    }

    public objecttypes getObjecttype() {
        return _objecttype;
    }

    public void setObjecttype(objecttypes value) {
        this._objecttype = value;
        recordChangedProperty("Objecttype");
    }

    public icontypes getIconType() {
        return _icontype;
    }

    public void setIconType(icontypes value) {
        this._icontype = value;
        recordChangedProperty("Icontype");
    }

    public int getActief() {
        return _actief;
    }

    public void setActief(int value) {
        this._actief = value;
        recordChangedProperty("Actief");
    }

    public String getLat() {
        return _lat;
    }

    public void setLat(String value) {
        // Commas become dots, so a coordinate typed with a decimal comma, such as "52,1", is
        // stored as "52.1"; null is stored unchanged.
        if (value != null) {
            this._lat = value.replace(",", ".");
        } else
            this._lat = value;
        recordChangedProperty("Lat");
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String value) {
        if (value != null) {
            this._long = value.replace(",", ".");
        } else
            this._long = value;
        recordChangedProperty("Long");
    }

    public String getNaam() {
        return _naam;
    }

    public void setNaam(String value) {
        this._naam = value;
        recordChangedProperty("Naam");
    }

    public boolean getHeeftOnderdelen() {
        return _heeftonderdelen;
    }

    public void setHeeftOnderdelen(boolean value) {
        this._heeftonderdelen = value;
        recordChangedProperty("HeeftOnderdelen");
    }

    public String getLaatsteFoto() {
        // A null photo name is replaced by an empty string in the field, and the returned copy has
        // its spaces encoded as %20, so "foto 1.jpg" comes back as "foto%201.jpg" while the stored
        // value keeps its spaces.
        if (_laatstefoto == null)
            _laatstefoto = "";

        return _laatstefoto.replace(" ", "%20");
    }

    public void setLaatsteFoto(String value) {
        this._laatstefoto = value;
        recordChangedProperty("LaatsteFoto");
    }

    public String getChangedproperties() {
        return _changedproperties;
    }

    public void setChangedproperties(String value) {
        _changedproperties = value;
    }

    public void EnableChangedProperties() {
        _recordchangedproperties = true;
    }

    public void DisableChangedProperties() {
        _recordchangedproperties = false;
    }


    public void recordChangedProperty(String s) {
        // The check on the name followed by ";" keeps each name in the list once, and nothing is
        // recorded while recording is off.
        if (_recordchangedproperties == true && !_changedproperties.contains(s.toLowerCase() + ";")) {
            _changedproperties += (s.toLowerCase() + ";");
        }
    }

    private boolean _nauwkeurigingMeten;
    private Date _nauwkeurigingMetenDatum;

    public boolean getNauwkeurigingMeten() {
        return _nauwkeurigingMeten;
    }

    public void setNauwkeurigingMeten(boolean value) {
        _nauwkeurigingMeten = value;
        // Recorded under the name NauwkeurigIngemeten, not the field's name; the date and accuracy
        // setters below likewise record NauwkeurigIngemetenDatum and NauwkeurigIngemetenAccuracy.
        recordChangedProperty("NauwkeurigIngemeten");
    }

    public Date getNauwkeurigingMetenDatum() {
        return _nauwkeurigingMetenDatum;
    }

    public void setNauwkeurigingMetenDatum(Date value) {
        _nauwkeurigingMetenDatum = value;
        recordChangedProperty("NauwkeurigIngemetenDatum");
    }

    public double getAccuracy() {
        return _accuracy;
    }

    public void setAccuracy(double value) {
        _accuracy = value;
        recordChangedProperty("NauwkeurigIngemetenAccuracy");
    }


    public String toString() {
        // List and text views show the name, which is null if setNaam was given null.
        return getNaam();
    }

    public boolean hasGPS(){
        // True only when both coordinates are non-empty; both must be non-null, which the
        // constructor ensures until a setter passes null.
        return (getLat().length()>0 && getLong().length()>0);
    }

    private boolean _heeftAannemerGereed;

    public boolean getHeeftAannemerGereed() {
        return _heeftAannemerGereed;
    }

    public void setHeeftAannemerGereed(boolean value) {
        this._heeftAannemerGereed = value;
        recordChangedProperty("HeeftAannemerGereed");
    }

}
