/*
 * Manages the object types a user works with. GetAllObjecten offers the module objects from the
 * application settings that are not locations, DeleteAll removes the user's stored choices, and
 * AddItem stores one new choice. The repository is created once in the constructor and kept in the
 * inherited _repository field, which both write methods use.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruikerobject;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.gebruikerobjectRepository;

public class gebruikerobjectencontroller extends basecontroller {
    public gebruikerobjectencontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
        // AddItem casts _repository back to gebruikerobjectRepository to get the next id, so this
        // field must keep that class.
        _repository = new gebruikerobjectRepository(_context,_applicationSettings);

    }

    public List<baseobject> GetAllObjecten() {
        List<moduleobject> moduleobjects = this._applicationSettings.getModuleObjecten();
        List<baseobject> objecten = new ArrayList<>();
        for (moduleobject item:moduleobjects) {
            // Each module object from the settings has the context set on it in place before it is
            // offered, so the change applies to the objects held by the settings.
            item.setContext(_context);
            if (!item.getIsLocatie()) {
                objecten.add(item);
            }
        }
        return objecten;
    }
    public void DeleteAll(){
        List<baseobject> gebruikerobjecten = _repository.All();

        for (baseobject item:gebruikerobjecten) {
            _repository.delete(item);
        }
    }

    public void AddItem(moduleobject item){
        gebruikerobject gebruikerObject = new gebruikerobject();
        gebruikerObject.setGebruikerId(_applicationSettings.getGebruiker().getId());
        gebruikerObject.setKlantId(_applicationSettings.getKlantId());
        gebruikerObject.setObjecttype(item.getObjecttype());
        gebruikerObject.setId(((gebruikerobjectRepository)_repository).getNextId());
        _repository.add(gebruikerObject);
    }

}
