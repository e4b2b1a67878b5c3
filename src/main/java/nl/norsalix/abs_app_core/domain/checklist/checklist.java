/*
 * Stores the text, grouping, lookup data, ordering, object group and editor type of one checklist
 * entry. It classifies the integer editor type through boolean predicates. Only the three Integer
 * setters report changes through recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.checklist;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.helpers.editortypes;

public class checklist extends baseobject
{
    /**
     * The String fields start as "", so their getters return empty strings until set, while the
     * Integer fields start as null.
     */
    private String _taak = "";
    private String _hoofdgroep = "";
    private String _subgroep = "";
    private String _lookupdata = "";
    private Integer _editortype;
    private Integer _volgorde;
    private Integer _objectgroep;

    public String getTaak() {return _taak;}
    /**
     * These four String setters assign without calling recordChangedProperty, unlike the three
     * Integer setters below.
     */
    public void setTaak(String value) {_taak = value;}
    public String getHoofdGroep() {return _hoofdgroep;}
    public void setHoofdGroep(String value) {_hoofdgroep = value;}
    public String getSubgroep() {return _subgroep;}
    public void setSubgroep(String value) {_subgroep = value;}
    public String getLookupdata() {return _lookupdata;}
    public void setLookupdata(String value) {_lookupdata = value;}
    public Integer getEditortype() {return _editortype;}
    public void setEditortype(Integer value) {
        this._editortype = value;
        recordChangedProperty("Editortype");
    }
    public Integer getVolgorde() {return _volgorde;}
    public void setVolgorde(Integer value) {
        this._volgorde = value;
        recordChangedProperty("Volgorde");
    }
    public Integer getObjectgroep() {return _objectgroep;}
    public void setObjectgroep(Integer value) {
        this._objectgroep = value;
        recordChangedProperty("Objectgroep");
    }

    // editor type 0 is the button editor
    public boolean isButtonEditor() {
        // The Integer is unboxed here, so calling this before setEditortype throws a
        // NullPointerException; isTextEditor and isNumEditor behave the same way.
        return getEditortype() == 0;
    }
    public boolean isTextEditor() {
        // Any nonzero type counts as text, so the predicates overlap rather than partition. For
        // example, type 3 makes both this method and isNumEditor return true, while isButtonEditor
        // returns false.
        return getEditortype() != 0;
    }
    public boolean isRadioGroupEditor() {
        // equals is called on the stored value, so a null editor type throws here as well.
        return getEditortype().equals(editortypes.RADIOGROUPITEM.getId());
    }
    // editor types 2 to 5 take numeric input
    public boolean isNumEditor() {
        int ed_type = getEditortype();

        return ed_type == 5 ||
                ed_type == 2 ||
                ed_type == 3 ||
                ed_type == 4;
    }
    public boolean isMemoEditor() {
        return getEditortype() == editortypes.MEMOITEM.getId();
    }
}
