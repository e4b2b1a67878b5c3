/*
 * Lists every machine record through a new machinerepository built from the context and settings
 * held by basecontroller. It keeps no state of its own.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.onkruid.machinerepository;

public class machinecontroller extends basecontroller {
    
    public machinecontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }

    public List<baseobject> GetAllMachines () {
        machinerepository repo = new machinerepository(this._context, this._applicationSettings);
        return repo.All();
    }
    
    
}
