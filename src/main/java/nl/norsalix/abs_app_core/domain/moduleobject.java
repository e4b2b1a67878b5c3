/*
 * Keeps its own name and object type, a checked flag and an Android Context used to look up a text
 * for the type. The name is stored as given and upper-cased on each read.
 */
package nl.norsalix.abs_app_core.domain;

import android.content.Context;

import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class moduleobject extends baseobject {
    @Override
    public String getNaam() {
        // Throws NullPointerException if no name has been set, since toUpperCase is called on the
        // field.
        return _naam.toUpperCase();
    }

    @Override
    public void setNaam(String value) {
        _naam = value;
    }

    private String _naam;

    @Override
    public objecttypes getObjecttype() {
        return _objecttype;
    }

    @Override
    public void setObjecttype(objecttypes value) {
        _objecttype = value;
    }

    private objecttypes _objecttype;

    public boolean getIsLocatie() {
        boolean result;
        // Six types return true and all others false; a null type throws NullPointerException at
        // the switch.
        switch (getObjecttype()) {
            case LOCATIE:
            case SPEELPLEK:
            case OPSLAG:
            case AFVALBAKLOCATIE:
            case BOOMLOCATIE:
            case HEKWERKLOCATIE:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public Context _context;

    public void setContext(Context argcontext) {
        _context = argcontext;
    }

    public String getObjecttypeOmschrijving() {
        // setContext must run first; the enum name is lower-cased into the key, so BOOMLOCATIE
        // becomes "boomlocatie".
        return IdentifierUtil.getString(_context, getObjecttype().toString().toLowerCase());

    }

    private boolean _checked = false;
    public boolean getChecked(){
        return _checked;
    }
    public void setChecked(boolean argchecked){
        _checked = argchecked;
    }

}
