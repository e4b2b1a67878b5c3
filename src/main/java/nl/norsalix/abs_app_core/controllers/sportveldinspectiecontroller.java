/*
 * Provides the data operations for a sports field's maintenance inspection. It finds the active
 * inspection id for a field, creates or updates an inspectie whose constateringen string is built
 * by inspectieoverzichtcontroller.getConstateringen, and creates, saves, marks done or deletes
 * constatering records tied to onderhoudstaak items. Every method builds a fresh repository or
 * controller from the inherited _context and _applicationSettings, so nothing is kept between
 * calls beyond those two. New inspections and findings take their ids from the repository or
 * controller counters before they are saved, and a finding is only marked done once it has at
 * least two photos.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.onderhoudstaak.onderhoudstaak;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.onderhoudstaak.onderhoudstaakrepository;

public class sportveldinspectiecontroller extends basecontroller{

    public sportveldinspectiecontroller(Context context, applicationsettings principal) {
        super(context, principal);
    }

    /**
     * An id of 0 from getActiveOnderhoudReinigingId counts as "no active inspection", so any
     * non-zero id gives true.
     */
    public boolean sportveldHeeftInspectie(int sportveldId){

        inspectierepository repo = new inspectierepository(_context, _applicationSettings);

        int inspectieId = repo.getActiveOnderhoudReinigingId(sportveldId);

        return inspectieId != 0;
    }

    /**
     * Returns the raw id, which is 0 when the field has no active inspection; callers must test
     * for 0 before using it.
     */
    public int getInspectieId(int sportveldId){
        inspectierepository repo = new inspectierepository(_context, _applicationSettings);

        int inspectieId = repo.getActiveOnderhoudReinigingId(sportveldId);

        return inspectieId;
    }

    public int getFotoCounter(int constateringId){
        inspectierepository repo = new inspectierepository(_context, _applicationSettings);
        return repo.getFotoCounter(constateringId);
    }

    /**
     * Reloads the stored inspection, recomputes its constateringen string from reinigingId and
     * foutId, sets modified to 1 and saves with the extra true argument, unlike createInspectie,
     * which saves new records with modified 0.
     */
    public void updateInspectie(int inspectieId, int reinigingId, Integer foutId){
        inspectierepository repo = new inspectierepository(_context, _applicationSettings);
        inspectie item = (inspectie)repo.get(inspectieId);
        inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(_context, _applicationSettings);
        String constateringen= controller.getConstateringen(reinigingId, foutId);
        item.setConstateringen(constateringen);
        item.setModified(1);
        repo.saveinspectie(item, true);
    }

    /**
     * Photo threshold: with a counter of 1 nothing changes; with 2 or more the finding is loaded,
     * set to GEDAAN, flagged modified and saved.
     */
    public void updateConstatering(int constateringId){
        if(getFotoCounter(constateringId) >= 2) {
            constateringrepository repo = new constateringrepository(_context, _applicationSettings);
            constatering item = (constatering) repo.get(constateringId);
            item.setModified(1);
            item.setConstateringType(constateringTypes.GEDAAN);
            repo.saveconstatering(item);
        }
    }

    /**
     * Flags the record as changed before saving; the item keeps whatever id it already has, and no
     * new id is assigned here.
     */
    public void saveConstatering(constatering item){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        item.setModified(1);
        repo.saveconstatering(item);
    }

    /**
     * The reinigingId is stored in the speeltoestelId field, the user name comes from the
     * logged-in gebruiker, and the id is taken from repo.getNextId before the constateringen
     * string is attached and the record is saved.
     */
    public void createInspectie(int reinigingId, inspectietypes inspectietype, Integer foutId){
        inspectierepository repo = new inspectierepository(_context, _applicationSettings);
        inspectie item = new inspectie();
        item.setActief(1);
        item.setConformnorm(conformnormtypes.UNKNOWN);
        item.setDatum(new Date());
        item.setGebruiker(_applicationSettings.getGebruiker().getNaam());
        item.setOpmerking("");
        item.setSpeeltoestelId(reinigingId);
        item.setInspectietype(inspectietype);
        item.setId(repo.getNextId()); //nieuwe ID ophalen
        item.setModified(0);
        inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(_context, _applicationSettings);
        String constateringen = controller.getConstateringen(reinigingId, foutId);
        item.setConstateringen(constateringen);
        repo.saveinspectie(item);
    }

    /**
     * The objectgroep used to filter the tasks comes from the inherited getBeheerObject, looked up
     * with the field id and the numeric id of the task type.
     */
    public List<baseobject> GetAllOnderhoudstaken(int sportveldId, objecttypes onderhoudstaaktype){
        onderhoudstaakrepository repo = new onderhoudstaakrepository(_context, _applicationSettings);
        List<baseobject> onderhoudstaken = repo.GetAllOnderhoudstaken(onderhoudstaaktype, getBeheerObject(sportveldId, onderhoudstaaktype.getId()).getObjectgroep());
        return onderhoudstaken;
    }

    /**
     * Looks the finding up by the task text (getTaak) together with the field id; the result is
     * returned exactly as the repository gives it.
     */
    public constatering getConstatering(int sportveldId, onderhoudstaak item){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        constatering resultaat = repo.getConstateringByName(item.getTaak(), sportveldId);
        return resultaat;
    }

    /**
     * Only the constatering row is removed, through constateringrepository.delete.
     */
    public void deleteConstateringAndFotos(constatering item){
        fotorepository fotorepo = new fotorepository(_context, _applicationSettings);
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);

        //attachments blijven staan
        repo.delete(item);
    }

    /**
     * Builds a finding with soort and categorie fixed to "Onderhoudstaak", the task text as
     * opmerking, type UNKNOWN and actief 1. Its id comes from
     * constateringcontroller.getNextConstateringId, and it is saved through that same controller;
     * the returned item carries that id.
     */
    public constatering createConstatering(onderhoudstaak taak, int speeltoestelId){
        constateringcontroller controller = new constateringcontroller(_context, _applicationSettings);
        int counter = controller.getNextConstateringId();

        constatering item = new constatering();
        item.setSoort("Onderhoudstaak");
        item.setCategorie("Onderhoudstaak");
        item.setOpmerking(taak.getTaak());
        item.setId(counter);
        item.setStartDatum(new Date());
        item.setMelder(_applicationSettings.getGebruiker().getNaam());
        item.setActief(1);
        item.setConstateringType(constateringTypes.UNKNOWN);
        item.setObject_id(speeltoestelId);

        controller.saveConstatering(item);

        return item;
    }
}
