/*
 * Lists, deletes and activates the photos attached to a beheerobject. Listing and activating both
 * ask the photo repository for the photos of one object and one photo type.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;
import java.util.Objects;

import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.repository.fotorepository;

public class photoviewercontroller extends basecontroller {

    public photoviewercontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    public List<foto> getFotosForObject(int objectid, fototypes type) {
        fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
        return fotorepository.getFotosForBeheerobject(objectid, type, 0);
    }

    public void deleteFoto(foto foto) {
        fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
        fotorepository.delete(foto);
    }

    /**
     * Makes the given photo the only active one of its object and type: each photo in that set is
     * saved again with actief 1 if its id matches and 0 otherwise. If the given photo is not in
     * the set, all of them end up inactive.
     */
    public void activateFoto(foto fotoitem, fototypes type) {

        //Get all photo's of the object
        fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
        List<foto> fotos = fotorepository.getFotosForBeheerobject(fotoitem.getObjectId(), type, 0);

        for (foto foto : fotos) {
            //Set the passed foto as the active.
            if (Objects.equals(foto.getId(), fotoitem.getId())) {
                foto.setActief(1);
            } else {
                foto.setActief(0);
            }
            fotorepository.saveFoto(foto);
        }
    }
}
