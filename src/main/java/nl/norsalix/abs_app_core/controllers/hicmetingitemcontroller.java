/*
 * Creates and stores a single new hicmeting from the measured values. saveHicmeting gets the id
 * from getNextHicmetingId and the position from getNextPosition before the record is written, so
 * the new measurement is not yet among those counted for its position. It then stamps the current
 * date and modified = 1, and returns the new id.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;

public class hicmetingitemcontroller extends basecontroller {


    public hicmetingitemcontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    public int saveHicmeting(Integer objectId, Integer locatieId, int valWaarde, int valHoogte, double g, double temperatuur, double luchtvochtigheid){
        hicmeting hicmeting = new hicmeting();
        hicmeting.setId(getNextHicmetingId());
        hicmeting.setPositie(getNextPosition(objectId, locatieId));
        hicmeting.setObjectId(objectId);
        hicmeting.setSpeelplekId(locatieId);
        hicmeting.setHicwaarde(valWaarde);
        hicmeting.setValHoogte(valHoogte);
        hicmeting.setGMax(g);
        hicmeting.setDatum(new Date());
        hicmeting.setModified(1);
        hicmeting.setTemperatuur(temperatuur);
        hicmeting.setLuchtvochtigheid(luchtvochtigheid);

        hicmetingrepository repository = new hicmetingrepository(_context,_applicationSettings);
        repository.saveHicmeting(hicmeting);
        return  hicmeting.getId();
    }

    public int getNextHicmetingId(){
        hicmetingrepository repository = new hicmetingrepository(_context,_applicationSettings);
        return  repository.getNextId();
    }

    /**
     * Returns one more than the highest positie among the existing measurements, or 1 when there
     * are none; for example, positions 1, 3 and 2 give 4. A null objectId limits the search to the
     * location, and any other value limits it to the object.
     */
    public int getNextPosition(Integer objectId, Integer locatieId){
        int returnValue = 0;
        List<baseobject> metingen;
        if (objectId == null) {
            metingen = new hicmetingrepository(_context, _applicationSettings).AllFromLocatie(locatieId);
        }
        else {
            metingen = new hicmetingrepository(_context, _applicationSettings).AllFromSpeeltoestel(objectId);
        }

        for (int i=0;i< metingen.size();i++) {
            hicmeting hic = (hicmeting)metingen.get(i);
            if (hic.getPositie() > returnValue) {
                returnValue = hic.getPositie();
            }
        }
        return  returnValue + 1;
    }
}
