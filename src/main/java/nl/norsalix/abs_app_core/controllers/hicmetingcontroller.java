/*
 * Reads and writes hicmetingen for one object or a whole location, plus their photos. Every method
 * builds a fresh repository from the inherited context and settings, so no state is kept between
 * calls. Saving a hicmeting sets modified to 1 first, and saving a foto sets actief to 1, so both
 * flags are set on each write through this class.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class hicmetingcontroller extends basecontroller {
    public hicmetingcontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    public List<baseobject> GetAllHicmetingen(int id) {
        hicmetingrepository hicRepository = new hicmetingrepository(_context, _applicationSettings);
        return hicRepository.AllFromSpeeltoestel(id);
    }

    public List<baseobject> GetAllHicmetingenForLocatie(int locatieId) {

        hicmetingrepository hicRepository = new hicmetingrepository(_context, _applicationSettings);
        return  hicRepository.AllFromLocatie(locatieId);
    }

    public speelplek getSpeelplek(int id){
        speelplekrepository repository = new speelplekrepository(_context,_applicationSettings);
        return (speelplek) repository.get(id);
    }


    public hicmeting getHicmeting(int id){
        hicmetingrepository repository = new hicmetingrepository(_context,_applicationSettings);
        return (hicmeting) repository.get(id);
    }

    /**
     * The modified flag is set on the passed object itself, so the caller's instance also shows it
     * after the call.
     */
    public void saveHicmeting(hicmeting hicmeting){
        hicmeting.setModified(1);
        hicmetingrepository repository = new hicmetingrepository(_context,_applicationSettings);
        repository.saveHicmeting(hicmeting);
    }
    public void saveFoto(foto item){
        fotorepository repository = new fotorepository(_context, _applicationSettings);
        item.setActief(1);
        repository.saveFoto(item);
    }

    public int getNextFotoId(){
        fotorepository repository = new fotorepository(_context, _applicationSettings);
        return repository.getNextId();
    }

}
