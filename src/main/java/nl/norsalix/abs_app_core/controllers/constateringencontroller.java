/*
 * Loads the constateringen shown for one managed object or for a whole location. For an object,
 * the repository's list is extended with the findings recorded against the object's ondergrond,
 * which is found through the inherited getBeheerObject. For example, an object with id 12 whose
 * ondergrond id is 30 yields the findings of 12 followed by those of 30.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class constateringencontroller extends basecontroller {
    public constateringencontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }


    /**
     * If getBeheerObject finds nothing, or the object has no ondergrond id, only the object's own
     * constateringen are returned. addAll appends to the list the repository returned.
     */
    public List<baseobject> GetAllConstateringen(int id, Integer type) {
        constateringrepository constrepository = new constateringrepository(_context, _applicationSettings);
        List<baseobject> allConstateringen = constrepository.AllFromSpeeltoestel(id);

        beheerobject object = getBeheerObject(id,type);

        if (object != null) {
            if (object.getOndergrondId() != null) {
                allConstateringen.addAll(constrepository.AllFromSpeeltoestel(object.getOndergrondId()));
            }
        }
        return  allConstateringen;
    }

    public List<baseobject> GetAllConstateringenForLocatie(int locatieId) {

        constateringrepository constrepository = new constateringrepository(_context, _applicationSettings);
        return constrepository.AllFromLocatie(locatieId);
    }

    public speelplek getSpeelplek(int id){
        speelplekrepository repository = new speelplekrepository(_context,_applicationSettings);
        return (speelplek) repository.get(id);
    }

}
