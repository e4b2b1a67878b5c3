/*
 * Lists the parts (onderdelen) that belong to a container's moederboek, and builds a concrete part
 * from a moederboek template under a parent beheerobject. GetAllOnderdelen resolves the container
 * through getitem, then asks the moederboek repository for parts by that container's moederboekId.
 * createonderdeel maps the template's type id to an objecttypes value and uses it twice: to pick a
 * repository and to get a blank object from the base controller. It then copies the template
 * fields onto the object and saves it through the matching repository. Each call builds fresh
 * repositories from the inherited _context and _applicationSettings.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;
import nl.norsalix.abs_app_core.repository.overigerepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import nl.norsalix.abs_app_core.repository.sport.gymtoestelrepository;
import nl.norsalix.abs_app_core.repository.sporttoestel.sporttoestelrepository;

public class onderdelencontroller extends basecontroller {

    public onderdelencontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }


    /**
     * Runs two lookups in order. The container id is used only to find the beheerobject, and the
     * parts are then selected by that object's moederboekId, not by the container id itself.
     */
    public List<baseobject> GetAllOnderdelen(int containerId){
    beheerobject containerItem = getitem(containerId);

        moederboekrepository repository =  new moederboekrepository(_context,_applicationSettings);
        List<baseobject> result = repository.AllOnderdelen(containerItem.getMoederboekId());

        return  result;
    }

    /**
     * Reads a beheerobject by id through its repository and casts the generic result, so a stored
     * record of another class fails here with ClassCastException.
     */
    public beheerobject getitem(int containerId){
        beheerobjectrepository repository = new beheerobjectrepository(_context,_applicationSettings);
        return (beheerobject)repository.get(containerId);
    }

    /**
     * Returns the id read from the built object after the type-specific save. Returns null when
     * the template's type is not one of the four handled in the switch. The parent link is taken
     * from parent.getId().
     */
    public Integer createonderdeel(int parentId, beheerobject parent, moederboek onderdeel) {

        //We need objecttype to get the correct repository
        objecttypes objecttype = objecttypes.getObjecttype(onderdeel.getTypeId());

        //Get the correct repository
        baserepository repository = getRepository(objecttype);

        //Get an object
        baseobject beheerobject = getBeheerObject(0, objecttype.getId(), "", 0);

        // Each case follows the same pattern. It casts the blank object to the class for that type
        // and copies the active flag, name, type number and objectgroep from the template. It then
        // links the object to the template and the parent and saves it with the repository cast to
        // the matching class. The casts assume that getBeheerObject and getRepository return those
        // classes for the type; a mismatch throws ClassCastException.
        switch (objecttype) {
            case OVERIG:
                overigobject obj = (overigobject) beheerobject;
                obj.setActief(onderdeel.getActief());
                obj.setNaam(onderdeel.getNaam());
                obj.setTypeNummer(onderdeel.getTypeNummer());
                // The template's own id becomes the moederboek reference, so the new part points
                // back to the moederboek entry it was built from.
                obj.setMoederboekId(onderdeel.getId());
                obj.setParentId(parent.getId());
                obj.setObjecttype(objecttype);
                obj.setObjectgroep(onderdeel.getObjectgroep());
                ((overigerepository) repository).saveoverigobject(obj);
                if (beheerobject != null) {
                    return beheerobject.getId();
                }
                break;
            case SPORTTOESTEL:
                sporttoestel sportobj = (sporttoestel) beheerobject;
                sportobj.setActief(onderdeel.getActief());
                sportobj.setNaam(onderdeel.getNaam());
                sportobj.setTypeNummer(onderdeel.getTypeNummer());
                sportobj.setMoederboekId(onderdeel.getId());
                sportobj.setParentId(parent.getId());
                sportobj.setObjecttype(objecttype);
                sportobj.setObjectgroep(onderdeel.getObjectgroep());
                ((sporttoestelrepository) repository).savesporttoestel(sportobj);
                if (beheerobject != null) {
                    return beheerobject.getId();
                }
                break;
            case SPEELTOESTEL:
                speeltoestel speelobj = (speeltoestel) beheerobject;
                speelobj.setActief(onderdeel.getActief());
                speelobj.setNaam(onderdeel.getNaam());
                speelobj.setTypeNummer(onderdeel.getTypeNummer());
                speelobj.setMoederboekId(onderdeel.getId());
                speelobj.setParentId(parent.getId());
                speelobj.setObjecttype(objecttype);
                speelobj.setObjectgroep(onderdeel.getObjectgroep());
                ((speeltoestelrepository) repository).savespeeltoestel(speelobj);
                if (beheerobject != null) {
                    return beheerobject.getId();
                }
                break;
            case GYMTOESTEL:
                gymtoestel gymobj = (gymtoestel) beheerobject;
                gymobj.setActief(onderdeel.getActief());
                gymobj.setNaam(onderdeel.getNaam());
                gymobj.setTypeNummer(onderdeel.getTypeNummer());
                gymobj.setMoederboekId(onderdeel.getId());
                gymobj.setParentId(parent.getId());
                gymobj.setObjecttype(objecttype);
                gymobj.setObjectgroep(onderdeel.getObjectgroep());
                ((gymtoestelrepository) repository).savegymtoestel(gymobj);
                if (beheerobject != null) {
                    return beheerobject.getId();
                }
                break;
        }
        // Reached for any objecttype other than OVERIG, SPORTTOESTEL, SPEELTOESTEL and GYMTOESTEL.
        // Nothing is saved for those, and callers have to handle the null.
        return null;
    }

}
