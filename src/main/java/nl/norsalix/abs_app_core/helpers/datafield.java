/*
 * Describes one form field: its name, caption, unit, prefix, required and valid flags, the domain
 * object and data class it is bound to, and the View used to edit it. The field type decides
 * whether the field is editable. Reading the type can turn an editable field tied to a moederboek
 * into a read-only LABEL once the bound object has a moederboek, so getDatatype has a side effect
 * that later isEditable calls see.
 */
package nl.norsalix.abs_app_core.helpers;

import android.view.View;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;

public class datafield {
    /**
     * Starts as UNKNOWN, which isEditable treats as read-only, until a constructor or setDatatype
     * supplies a type.
     */
    private fieldtypes _datatype = fieldtypes.UNKNOWN;

    public boolean getRecordChanges() {
        return _recordChanges;
    }

    public void setRecordChanges(boolean recordChanges) {
        this._recordChanges = recordChanges;
    }

    /**
     * Defaults to false and is only stored and returned here.
     */
    private boolean _recordChanges;

    public String getFieldname() {
        return _fieldname;
    }

    private String _fieldname;

    /**
     * Both checks write LABEL into _datatype itself, so the change persists: isEditable then
     * returns false, neither check can pass again, and only setDatatype can bring back an editable
     * type. The first check needs a beheerobject whose typeNummer is non-null and non-empty and
     * whose moederboek is set. The second needs a boom with a moederboek. A field not flagged
     * through setIsMoederboekVeld(true) is never changed.
     */
    public fieldtypes getDatatype() {
        if (_isMoederboekVeld &&
            this.isEditable() &&
            _baseobject != null &&
            beheerobject.class.isInstance(_baseobject) &&
            ((beheerobject)_baseobject).getTypeNummer() != null &&
            !((beheerobject)_baseobject).getTypeNummer().equals("") &&
            ((beheerobject)_baseobject).getMoederboek() != null)
            _datatype = fieldtypes.LABEL;

        if (_isMoederboekVeld &&
            this.isEditable() &&
            _baseobject != null &&
            boom.class.isInstance(_baseobject) &&
            ((beheerobject)_baseobject).getMoederboek() != null)
            _datatype = fieldtypes.LABEL;

        return _datatype;
    }

    public void setDatatype(fieldtypes _datatype) {
        this._datatype = _datatype;
    }

    public String getCaption() {
        return _caption;
    }

    public void setCaption(String _caption) {
        this._caption = _caption;
    }

    private String _caption;

    public boolean getIsRequired() {
        return _isRequired;
    }

    public void setIsRequired(boolean _isRequired) {
        this._isRequired = _isRequired;
    }

    /**
     * Defaults to false, so a field is optional unless a constructor says otherwise.
     */
    private boolean _isRequired = false;

    public boolean getIsValid() {
        return _isValid;
    }

    public void setIsValid(boolean _isValid) {
        this._isValid = _isValid;
    }

    /**
     * Starts true, so a new field counts as valid until something marks it otherwise.
     */
    private boolean _isValid = true;

    /**
     * The shorter constructors delegate to the full one and fill eenheid and prefix with empty
     * strings when they are omitted.
     */
    public datafield(String fieldname, String caption, fieldtypes datatype, baseobject baseobject, Class<?> dataclass, boolean isRequired) {
        this(fieldname, caption, datatype, baseobject, dataclass, "", isRequired, "");
    }

    public datafield(String fieldname, String caption, fieldtypes datatype, baseobject baseobject, Class<?> dataclass, boolean isRequired, String prefix) {
        this(fieldname, caption, datatype, baseobject, dataclass, "", isRequired, prefix);
    }

    public datafield(String fieldname, String caption, fieldtypes datatype, baseobject baseobject, Class<?> dataclass, String eenheid, boolean isRequired) {
        this(fieldname, caption, datatype, baseobject, dataclass, eenheid, isRequired, "");
    }

    public datafield(String fieldname, String caption, fieldtypes datatype, baseobject baseobject, Class<?> dataclass, String eenheid, boolean isRequired, String prefix) {
        _fieldname = fieldname;
        _datatype = datatype;
        _caption = caption;
        _baseobject = baseobject;
        _dataclass = dataclass;
        _eenheid = eenheid;
        _isRequired = isRequired;
        _prefix = prefix;
    }


    public String getPrefix() {
        return _prefix;
    }

    public void setPrefix(String _prefix) {
        this._prefix = _prefix;
    }

    private String _prefix;

    /**
     * Public, so callers can set it directly as well as through setEditView.
     */
    public View _editView;

    public void setEditView(View v) {
        this._editView = v;
    }


    public View getEditView() {
        return _editView;
    }

    public void setBaseobject(baseobject baseobject) {
        this._baseobject = baseobject;
    }

    public baseobject getBaseobject() {
        return _baseobject;
    }

    /**
     * Public like _editView, so it can be replaced without setBaseobject.
     */
    public baseobject _baseobject;

    public Class<?> getDataClass() {
        return _dataclass;
    }

    public void setDataClass(Class<?> dataclass) {
        this._dataclass = dataclass;
    }

    public Class<?> _dataclass;

    public String getEenheid() {
        return _eenheid;
    }

    public void setEenheid(String _eenheid) {
        this._eenheid = _eenheid;
    }

    private String _eenheid;

    /**
     * Reads _datatype directly rather than through getDatatype, so it does not apply the
     * moederboek conversion itself. The listed display-only types give false, and every other type
     * gives true.
     */
    public boolean isEditable() {
        boolean isEditable = true;
        switch (_datatype) {
            case LABEL:
            case UNKNOWN:
            case UNKNOWNBOOM:
            case GROUPLABEL:
            case FOOTERBUTTON:
            case CONSTATERINGHEADER:
            case CONSTATERINGITEM:
                isEditable = false;
        }

        return isEditable;
    }

    /**
     * Defaults to false; getDatatype can switch the type to LABEL only when this is true.
     */
    private boolean _isMoederboekVeld;

    public boolean getIsMoederboekVeld() {
        return _isMoederboekVeld;
    }

    public void setIsMoederboekVeld(boolean isMoederboekVeld) {
        this._isMoederboekVeld = isMoederboekVeld;
    }

}
