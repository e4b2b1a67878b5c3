/*
 * Saves maintenance findings and keeps an onderhoud-type inspectie in step with them.
 * saveConstatering marks the finding as modified and stores it. createOrUpdateOnderhoudInspectie
 * then looks up the object's active maintenance id and reuses that inspectie, or starts a new one
 * with the next free id. It stamps the inspectie as active, conform and dated now by the logged-in
 * user, reloads its findings and saves it through inspectieoverzichtcontroller.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstatering;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.mainconstateringen.mainconstateringenRepository;

public class mainconstateringencontroller extends basecontroller {
    
    public mainconstateringencontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }
     
    public List<baseobject> GetAllItems(Integer object_id) {        
        mainconstateringenRepository repo = new mainconstateringenRepository(this._context, this._applicationSettings);        
        return repo.GetAllItems(object_id);
    }
    
    public void saveConstatering(mainconstatering constatering) {        
        
        // The flag is set before the save, so the stored row carries it.
        constatering.setModified(1);
        
        // Opslaan in de repository
        constateringrepository repo = new constateringrepository(this._context, this._applicationSettings);
        repo.saveconstatering(constatering);
        
        // Inspectie aanmaken of updaten
        createOrUpdateOnderhoudInspectie(constatering);
    }

    public int GetInspectieId(int object_id) {
        inspectierepository repo = new inspectierepository(this._context, this._applicationSettings);
        // Returns 0 when the object has no active maintenance inspectie;
        // createOrUpdateOnderhoudInspectie treats 0 as a request to create a new one.
        int result = repo.getActiveOnderhoudId(object_id);
        
        return result;
    }

    public void createOrUpdateOnderhoudInspectie(mainconstatering constatering) {
        // Update or create the inspectie/onderhoud
        inspectieoverzichtcontroller inspectieController = new inspectieoverzichtcontroller(this._context, this._applicationSettings);
        
        // inspectie controleren tegen beheerobject
        inspectie newinspectie = new inspectie();
        int onderhoudId = GetInspectieId(constatering.getObject_id());
        if(onderhoudId == 0){
            onderhoudId = inspectieController.getNextInspectieId();
        } else {
            newinspectie = inspectieController.getInspectieById(onderhoudId);
        }
        
        newinspectie.setActief(1);
        newinspectie.setConformnorm(conformnormtypes.JA);
        newinspectie.setDatum(new Date());
        // This needs a logged-in user in the settings; a null gebruiker throws
        // NullPointerException here.
        newinspectie.setGebruiker(_applicationSettings.getGebruiker().getNaam());
        // A reused inspectie keeps its existing remark; only null becomes an empty string.
        if(newinspectie.getOpmerking() == null){ newinspectie.setOpmerking(""); }
        newinspectie.setInspectietype(inspectietypes.ONDERHOUD);
        // A new inspectie gets the id from getNextInspectieId, and a reused one is set to the id
        // it was loaded with.
        newinspectie.setId(onderhoudId);

        // inspectie.constateringen en .object_id initialiseren
        if(constatering.getbeheerobject() == null) {
            // onderhoud van het object
            newinspectie.setSpeeltoestelId(constatering.getObject_id());
            newinspectie.setConstateringen(inspectieController.getAllConstateringenForLocatie(constatering.getObject_id()));
        }else{
            // onderhoud van een actiepunt
            newinspectie.setSpeeltoestelId(constatering.getObject_id());
            newinspectie.setConstateringen(inspectieController.getConstateringen(constatering.getObject_id(), constatering.getBeheerObjectType().getId()));
        }

        inspectieController.saveInspectie(newinspectie);
    }
}
