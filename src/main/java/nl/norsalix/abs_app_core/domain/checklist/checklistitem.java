/*
 * Holds one item's ids, its string values, a reference to a checklist and to a constatering, a
 * constateringTypes status and two boolean flags. The setters for ids and string values assign and
 * then call recordChangedProperty with the property name. The setters for the references, the
 * status and the flags only assign. No method reads another field or validates its input, so every
 * value is stored exactly as passed.
 */
package nl.norsalix.abs_app_core.domain.checklist;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.helpers.constateringTypes;

public class checklistitem extends baseobject
{
    private Integer _checklistitemid;
    private Integer _baseobjectid;
    private Integer _inspectieId;
    /**
     * The String fields start as "" and the Integer ids start as null, so a new item returns empty
     * strings but null ids.
     */
    private String _waarde = "";
    private String _foto = "";
    private checklist _checklist;
    private constatering _constatering;
    private String _opmerking = "";
    private String _soort = "";
    private constateringTypes _status;
    /**
     * Primitive booleans default to false, so both flags are off until set.
     */
    private boolean _showHoofdgroep;
    private boolean _showSubgroep;

    public Integer getChecklistitemid() {return _checklistitemid;}
    public void setChecklistitemid(Integer value) {
        this._checklistitemid = value;
        recordChangedProperty("Checklistitemid");
    }
    public Integer getBaseobjectid() {return _baseobjectid;}
    public void setBaseobjectid(Integer value) {
        this._baseobjectid = value;
        recordChangedProperty("Baseobjectid");
    }
    public Integer getInspectieId() {return _inspectieId;}
    public void setInspectieId(Integer value) {
        this._inspectieId = value;
        recordChangedProperty("InspectieId");
    }
    public String getWaarde() {return _waarde;}
    public void setWaarde(String value) {
        this._waarde = value;
        recordChangedProperty("Waarde");
    }
    public String getFoto() {return _foto;}
    public void setFoto(String value) {
        this._foto = value;
        recordChangedProperty("Foto");
    }
    public String getOpmerking() {return _opmerking;}
    public void setOpmerking(String value) {
        this._opmerking = value;
        recordChangedProperty("Opmerking");
    }
    public String getSoort() {return _soort;}
    public void setSoort(String value) {
        this._soort = value;
        recordChangedProperty("Soort");
    }


    public checklist getChecklist() {return _checklist;}
    /**
     * Only the reference is stored. Nothing is recorded, and the same checklist object is shared,
     * so changes made to it later show through getChecklist.
     */
    public void setChecklist(checklist c)
    {
        _checklist = c;
    }

    public constateringTypes getStatus() {return _status;}
    /**
     * The status stays null until this runs, and assigning it records no change.
     */
    public void setStatus(constateringTypes c)
    {
        _status = c;
    }

    public constatering getConstatering() {return _constatering;}
    public void setConstatering(constatering c)
    {
        _constatering = c;
    }

    /**
     * These boolean flags use get rather than is for their getters, and neither setter records a
     * change.
     */
    public void setShowHoofdgroep( boolean value ) { _showHoofdgroep = value; }
    public boolean getShowHoofdgroep() { return _showHoofdgroep; }

    public void setShowSubgroep( boolean value ) { _showSubgroep = value; }
    public boolean getShowSubgroep() { return _showSubgroep; }

}
