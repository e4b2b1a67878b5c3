/*
 * Returns every stored module through a new modulerepository built from the context and settings
 * kept by basecontroller, with no filtering or caching here.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.modulerepository;

public class modulescontroller extends basecontroller {
    
    public modulescontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }

    public List<baseobject> GetAllModules () {
        modulerepository repo = new modulerepository(this._context, this._applicationSettings);
        
        return repo.All();
    }
    
    
}
