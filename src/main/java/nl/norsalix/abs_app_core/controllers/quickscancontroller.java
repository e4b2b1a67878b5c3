/*
 * Backs the quick-scan screens for a speelplek: loading it, supplying the quick-scan choice lists,
 * listing its photos, and saving it along with its inspections. saveObject is the central step.
 * Besides storing the speelplek, it replaces that location's inspection logs with one new log that
 * records whether the location has constateringen. When live updates are on, it syncs the logs
 * straight away.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class quickscancontroller extends basecontroller{

    public quickscancontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }

    //Get the speelplek
    public speelplek getSpeeplek(int speelplekId) {
        speelplekrepository repository = new speelplekrepository(_context, _applicationSettings);
        return (speelplek)repository.get(speelplekId);
    }

    //Get all TypeLocaties
    public List<baseobject> getTypeLocaties() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        // Passes true as the second argument, like getCategorieen; the other quick-scan lists pass
        // false.
        return  repository.AllOfLookupType(lookuptypes.QUICKSCANLOCATIETYPES, true);
    }

    //Get all Sporten
    public List<baseobject> getTypeSporten() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return  repository.AllOfLookupType(lookuptypes.QUICKSCANLOCATIESPORTEN, false);
    }

    //Get all Typevoorzieningen
    public List<baseobject> getTypeVoorzieningen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return  repository.AllOfLookupType(lookuptypes.QUICKSCANTYPEVOORZIENINGEN, false);
    }

    //Get all Uitvoeringsplannen
    public List<baseobject> getUitvoeringsplannen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return  repository.AllOfLookupType(lookuptypes.QUICKSCANUITVOERINGSPLANNEN, false);
    }

    //Get all Categorieen
    public List<baseobject> getCategorieen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return  repository.AllOfLookupType(lookuptypes.QUICKSCANLOCATIECATEGORIEEN, true);
    }

    //Save changes to a new or existing object
    public void saveObject(speelplek object) {
        object.setModified(1);
        speelplekrepository repository = new speelplekrepository(_context, _applicationSettings);
        repository.savespeelplek(object);

        // Deletes every existing log of this speelplek before the new one is written. Unlike
        // addInspectieLog in onkruidcontroller, the list is not read again before writing.
        inspectielogrepository inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);
        List<baseobject> logs = inspectielogrepository.AllForSpeelplek(object.getId());
        for (int i = 0; i < logs.size(); i++) {
            baseobject log = logs.get(i);
            inspectielogrepository.delete(log);
        }

        inspectielog object2 = new inspectielog();
        object2.setId(inspectielogrepository.getNextId());
        object2.setSpeelplek_Id(object.getId());
        // The log's modified flag follows the live-updates setting: 1 when on, 0 when off.
        if (_applicationSettings.get_liveUpdates()) {
            object2.setModified(1);
        } else {
            object2.setModified(0);
        }
        object2.setInspectieType("Inspectie");

        //Haal alle locatie constateringen op
        constateringrepository constateringrepository = new constateringrepository(_context, _applicationSettings);
        // Any constatering recorded for this location sets heeftConstateringen to true; an empty
        // list sets it to false.
        List<?> constateringen = constateringrepository.AllFromLocatie(object.getId());
        if (constateringen.size() > 0) {
            object2.setHeeftConstateringen(true);
        } else {
            object2.setHeeftConstateringen(false);
        }
        inspectielogrepository.saveInspectielog(object2);

        //Sync directly.
        if (_applicationSettings.get_liveUpdates()) {
            // Runs only after the new log has been saved, and only with live updates on.
            inspectielogrepository.syncAllinspectieLogs(null);
        }
    }

    public List<foto> getFotosForObject(int objectid, fototypes type) {
        fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
        return fotorepository.getFotosForBeheerobject(objectid, type, 0);
    }

    /**
     * Sets modified to 1 and saves through the one-argument saveinspectie.
     * opnamecontroller.saveObject uses the overload with true instead.
     */
    public void saveInspectie(inspectie object) {
        object.setModified(1);
        inspectierepository repository = new inspectierepository(_context, _applicationSettings);
        repository.saveinspectie(object);
    }

    public int getNextInspectieId() {
        inspectierepository repository = new inspectierepository(_context, _applicationSettings);
        return repository.getNextId();
    }
}
