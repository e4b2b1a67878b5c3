/*
 * Reads moederboek entries for one objecttypes value through a new moederboekrepository on each
 * call. The second overload passes skey and value unchanged to the repository's matching
 * AllOfObjecttype overload. Nothing is cached between calls.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.moederboekrepository;

public class moederboekcontroller extends basecontroller {
    
    public moederboekcontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }
    
    public List<baseobject> GetAllMoederboekItems (objecttypes objecttype) {
        moederboekrepository repo = new moederboekrepository(this._context, this._applicationSettings);

        return repo.AllOfObjecttype(objecttype);
    }
    
    public List<baseobject> GetAllMoederboekItems (objecttypes objecttype, String skey, String value) {
        moederboekrepository repo = new moederboekrepository(this._context, this._applicationSettings);

        return repo.AllOfObjecttype(objecttype, skey, value);
    }
    
    
}
