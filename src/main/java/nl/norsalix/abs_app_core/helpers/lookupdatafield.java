/*
 * Extends datafield with what a lookup field needs: a list of baseobject choices, a savetypes
 * value and a completion threshold, kept alongside the base name, label, field type, default
 * value, value type and editable flag.
 */
package nl.norsalix.abs_app_core.helpers;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;

public class lookupdatafield extends datafield {

    private savetypes _savetype;
    private List<baseobject> _baseobjecten;
    /**
     * Defaults to 3 when the shorter constructor is used.
     */
    private int _completionThreshold;

    public void setCompletionThreshold(int completionThreshold) {
        _completionThreshold = completionThreshold;
    }

    public int getCompletionThreshold() {
        return _completionThreshold;
    }

    public savetypes getSaveType() {
        return _savetype;
    }

    public void setSaveType(savetypes savetype) {
        _savetype = savetype;
    }

    public List<baseobject> getBaseObjecten() {
        return _baseobjecten;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getBaseObjecten.
     */
    public void setBaseObjecten(List<baseobject> baseobjecten) {
        _baseobjecten = baseobjecten;
    }

    public lookupdatafield(String name, String label, fieldtypes fieldtype, List<baseobject> baseobjecten, baseobject defaultvalue, savetypes savetype, Class<?> valuetype, boolean editable){
        this(name,label,fieldtype,baseobjecten,defaultvalue,savetype,valuetype,editable, 3);
    }

    public lookupdatafield(String name, String label, fieldtypes fieldtype, List<baseobject> baseobjecten, baseobject defaultvalue, savetypes savetype, Class<?> valuetype, boolean editable, int completionthreshold) {
        // The default value goes to datafield as passed; only the three lookup fields are stored
        // in this class.
        super(name, label, fieldtype, defaultvalue, valuetype, editable);
        this._savetype = savetype;
        this._baseobjecten = baseobjecten;
        this._completionThreshold = completionthreshold;
    }
}
