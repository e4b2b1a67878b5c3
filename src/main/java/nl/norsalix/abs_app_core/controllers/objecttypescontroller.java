/*
 * Builds the list of object types the user may pick. GetAllObjecttypes walks the module objects
 * from the application settings and keeps those that CanShowObjecttype accepts. It wraps each kept
 * type in a beheerobject that takes its id from the type and its name from the type's text up to
 * the first underscore.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

public class objecttypescontroller extends basecontroller {
    public objecttypescontroller(Context pContext, applicationsettings pAppSettings)
    {
        super(pContext, pAppSettings);
    }

    private baseobject getBaseObject(objecttypes pObjecttype) {
        beheerobject obj = new beheerobject();
        obj.setId(pObjecttype.getId());
        obj.setNaam(getValidNaam(pObjecttype.toString()));
        obj.setObjecttype(pObjecttype);
        return  (baseobject)obj;
    }

    /**
     * Cuts at the first underscore only: "AB_CD_EF" becomes "AB", a name without an underscore is
     * returned whole, and a name starting with "_" becomes empty.
     */
    private String getValidNaam(String pNaam){
        String naam;
        if(pNaam.contains("_")){
            naam =pNaam.substring(0,pNaam.indexOf('_'));
        }
        else {
            naam =pNaam;
        }
        return naam;
    }


    /**
     * Geef alle objecttypes van de modules waarvoor de gebruiker volledige rechten heeft
     */
    public List<baseobject> GetAllObjecttypes(boolean pIncludeLocaties, boolean pIncludeSportvelden) {
        List<baseobject> objecttypes = new ArrayList<>();
        List<moduleobject> modules = this._applicationSettings.getModuleObjecten();
        for (moduleobject objecttype:modules) {
            if (CanShowObjecttype(objecttype.getObjecttype(), pIncludeLocaties, pIncludeSportvelden))
                objecttypes.add(getBaseObject(objecttype.getObjecttype()));
        }
        return objecttypes;
    }

    public boolean CanShowObjecttype(objecttypes pObjecttype, boolean pIncludeLocaties, boolean pIncludeSportvelden) {

        // The location and sportveld flags are checked first, so an excluded type is hidden even
        // when the user has full rights.
        if (!pIncludeLocaties && pObjecttype.isLocatie())
        {
            return false;
        }else if(!pIncludeSportvelden && pObjecttype.equals(objecttypes.SPORTVELD)){
            return false;
        }

        // Only Volledig rights let a type through; any other rights value hides it.
        return this._applicationSettings.GetRechten(pObjecttype).equals(rechtentypes.Volledig);
    }
}
