/*
 * Supplies the data for inspecting a moederboek of objecttype BOOM. It provides lookup lists from
 * lookuplijstrepository, defect pick lists parsed from actieoptie remarks, and the constatering
 * records attached to the moederboek. createInspectie builds an unsaved inspectie whose four
 * defect fields are prefilled from OPEN findings matched by omschrijving against localized
 * resource strings, and saveInspectie then stores it with modified 1. Constatering queries load
 * every record for the moederboek through AllFromSpeeltoestel and filter in memory, mostly
 * case-insensitively, so each call reads the whole list again. No state is kept beyond the
 * inherited context and settings.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.actieoptie;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.actieoptierepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class vtainspectiecontroller extends basecontroller {

    public vtainspectiecontroller(Context context, applicationsettings principal) {
        super(context, principal);
    }

    public moederboek getMoederboekById(int id){
        moederboekrepository repo = new moederboekrepository(_context, _applicationSettings);
        moederboek item = (moederboek)repo.get(id);
        return item;
    }

    /**
     * Overrides the basecontroller lookup so the speelplek is read through speelplekrepository and
     * cast from the generic result.
     */
    @Override
    public speelplek getSpeelplek(int id){
        speelplekrepository repo = new speelplekrepository(_context, _applicationSettings);
        speelplek item = (speelplek)repo.get(id);
        return item;
    }

    /**
     * Each lookup getter below passes one lookuptypes value; the ones that add a false argument
     * use the overload that takes includeLegeString.
     */
    public List<baseobject> getCondities(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMCONDITIES);
    }

    public List<baseobject> getStandplaatsen(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMSTANDPLAATSEN);
    }

    public List<baseobject> getStamdiameters(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMSTAMDIAMETERS);
    }

    public List<baseobject> getOnderhoudtoestanden(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMONDERHOUDTOESTANDEN);
    }

    public List<baseobject> getLevensverwachtingen(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMLEVENSVERWACHTINGEN);
    }

    public List<baseobject> getKroonstralen(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMKROONSTRAALEN);
    }

    /**
     * The category key is the localized string resource "gebrekenalgemeen", so matching only works
     * when that text equals the actieoptie categorie exactly.
     */
    public List<baseobject> getGebrekenAlgemeen(){
        List<baseobject> lijst = getGebreken(IdentifierUtil.getString(_context, "gebrekenalgemeen"));
        return lijst;
    }
    public List<baseobject> getGebrekenKroon(){
        List<baseobject> lijst = getGebreken(IdentifierUtil.getString(_context, "gebrekenkroon"));
        return lijst;
    }
    public List<baseobject> getGebrekenWortels(){
        List<baseobject> lijst = getGebreken(IdentifierUtil.getString(_context, "gebrekenwortels"));
        return lijst;
    }
    public List<baseobject> getGebrekenStamvoet(){
        List<baseobject> lijst = getGebreken(IdentifierUtil.getString(_context, "gebrekenstamvoet"));
        return lijst;
    }
    public List<baseobject> getGebrekenStam(){
        List<baseobject> lijst = getGebreken(IdentifierUtil.getString(_context, "gebrekenstam"));
        return lijst;
    }
    /**
     * Takes the first actieoptie whose object type is BOOM and whose categorie equals the argument
     * (case-sensitive), then splits its opmerking into options. For example, "Scheur\nHolte"
     * yields "", "Scheur", "Holte". With no match, insb stays "", and splitting it gives one empty
     * string, so the list becomes two empty entries.
     */
    public List<baseobject> getGebreken(String categorie){
        actieoptierepository arepo = new actieoptierepository(_context, _applicationSettings);
        List<baseobject> lijst = arepo.All();

        String insb = "";
        for(baseobject x: lijst){
            actieoptie y = (actieoptie)x;
            if(y.getObjectType() == objecttypes.BOOM.getId()){
                if(categorie.equals(y.getCategorie())){
                    insb = y.getOpmerking();
                    break;
                }
            }
        }
        // Only "\n" separates options, so text with "\r\n" line ends leaves a trailing "\r" on
        // every option except the last.
        String[] tmplijst = insb.split("\n");

        List<baseobject> kroonlijst = new ArrayList<baseobject>();
        // The leading empty entry gives the pick list a blank first choice before the parsed
        // options.
        baseobject empty = new baseobject(); //eerste element met lege waarde erin
        empty.setNaam("");
        kroonlijst.add(empty);
        for(String tmp: tmplijst){
            baseobject kroon = new baseobject();
            kroon.setNaam(tmp);
            kroonlijst.add(kroon);
        }
        return kroonlijst;
    }

    public int getNextInspectieId(){
        inspectierepository repo = new inspectierepository(_context, _applicationSettings);
        return repo.getNextId();
    }

    /**
     * The returned inspection is not saved here, so callers must pass it to saveInspectie. Each of
     * the four defect lookups reloads the full constatering list for the moederboek.
     */
    public inspectie createInspectie(Integer moederboekId, inspectietypes inspectietype){

        inspectie item = new inspectie();

        //algemeen
        item.setId(getNextInspectieId());
        item.setSpeeltoestelId(moederboekId);
        item.setDatum(new Date());
        item.setInspectietype(inspectietype);
        item.setConformnorm(conformnormtypes.UNKNOWN);

        //vullen voor gebreken
        constatering wortels = getConstatering(moederboekId, IdentifierUtil.getString(_context, "gebrekenwortels"));
        // A defect field is filled only when a matching finding exists and its status equals the
        // OPEN id; otherwise the field keeps its default value.
        if(wortels != null && constateringTypes.OPEN.getId() == wortels.getStatus())
            item.setGebrekenwortels(wortels.getOpmerking());

        constatering stamvoet = getConstatering(moederboekId, IdentifierUtil.getString(_context, "gebrekenstamvoet"));
        if(stamvoet != null && constateringTypes.OPEN.getId() == stamvoet.getStatus())
            item.setGebrekenstamvoet(stamvoet.getOpmerking());

        constatering stam = getConstatering(moederboekId, IdentifierUtil.getString(_context, "gebrekenstam"));
        if(stam != null && constateringTypes.OPEN.getId() == stam.getStatus())
            item.setGebrekenstam(stam.getOpmerking());

        constatering kroon = getConstatering(moederboekId, IdentifierUtil.getString(_context, "gebrekenkroon"));
        if(kroon != null && constateringTypes.OPEN.getId() == kroon.getStatus())
            item.setGebrekenkroon(kroon.getOpmerking());

        return item;
    }

    /**
     * Concatenates "#id;" for each constatering of the moederboek. For example, ids 4 and 9 give
     * "#4;#9;", and no findings give "".
     */
    public String getConstateringen(Integer moederboekId){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        List<baseobject> lijst = repo.AllFromSpeeltoestel(moederboekId);
        String ids = "";
        for(baseobject item: lijst){
            ids += "#" + item.getId() + ";";
        }
        return ids;
    }

    /**
     * Sets modified to 1 before saving, and keeps the id the item already has, such as the one
     * assigned in createInspectie.
     */
    public void saveInspectie(inspectie item){
        item.setModified(1);
        inspectierepository repo = new inspectierepository(_context, _applicationSettings);
        repo.saveinspectie(item);
    }

    /**
     * Matches omschrijving exactly and case-sensitively, unlike getConstatering, which uppercases
     * both sides.
     */
    public boolean hasConstatering(Integer moederboekId, String omschrijving){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        List<baseobject> lijst = repo.AllFromSpeeltoestel(moederboekId);
        for(baseobject item: lijst) {
            constatering constatering = (constatering)item;
            if(constatering.getOmschrijving().equals(omschrijving)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first case-insensitive omschrijving match in repository order, or null when
     * there is none, so callers must check for null as createInspectie does.
     */
    public constatering getConstatering(Integer moederboekId, String omschrijving){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        List<baseobject> lijst = repo.AllFromSpeeltoestel(moederboekId);
        for(baseobject item: lijst) {
            constatering constatering = (constatering)item;
            if(constatering.getOmschrijving().toUpperCase().equals(omschrijving.toUpperCase())) {
                return constatering;
            }
        }
        return null;
    }

    public List<constatering> getStamConstateringen(Integer moederboekId){
        return getConstateringen(moederboekId, IdentifierUtil.getString(_context, "gebrekenstam"));
    }

    public List<constatering> getStamvoetConstateringen(Integer moederboekId){
        return getConstateringen(moederboekId, IdentifierUtil.getString(_context, "gebrekenstamvoet"));
    }
    public List<constatering> getWortelsConstateringen(Integer moederboekId){
        return getConstateringen(moederboekId, IdentifierUtil.getString(_context, "gebrekenwortels"));
    }
    public List<constatering> getKroonConstateringen(Integer moederboekId){
        return getConstateringen(moederboekId, IdentifierUtil.getString(_context, "gebrekenkroon"));
    }
    public List<constatering> getAlgemeenConstateringen(Integer moederboekId){
        return getConstateringen(moederboekId, IdentifierUtil.getString(_context, "gebrekenalgemeen"));
    }

    /**
     * Compares actietype case-insensitively and returns an empty list rather than null when
     * nothing matches.
     */
    public List<constatering> getConstateringenByActieType(Integer moederboekId, String actietype){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        List<baseobject> lijst = repo.AllFromSpeeltoestel(moederboekId);
        List<constatering> gebreken = new ArrayList<constatering>();
        for(baseobject item: lijst) {
            constatering constatering = (constatering)item;
            if(constatering.getActieType().toUpperCase().equals(actietype.toUpperCase())) {
                gebreken.add(constatering);
            }
        }
        return gebreken;
    }

    /**
     * Filters on categorie case-insensitively; the getStam…, getKroon… and similar wrappers above
     * pass localized resource strings as the categorie.
     */
    public List<constatering> getConstateringen(Integer moederboekId, String categorie){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        List<baseobject> lijst = repo.AllFromSpeeltoestel(moederboekId);
        List<constatering> gebreken = new ArrayList<constatering>();
        for(baseobject item: lijst) {
            constatering constatering = (constatering)item;
            if(constatering.getCategorie().toUpperCase().equals(categorie.toUpperCase())) {
                gebreken.add(constatering);
            }
        }
        return gebreken;
    }

    /**
     * A new id is drawn only when the id is null or 0; any other id means the existing record is
     * saved over.
     */
    public void saveConstatering(constatering item){
        constateringrepository repo = new constateringrepository(_context, _applicationSettings);
        item.setModified(1);
        if(item.getId() == null || item.getId() == 0) {
            int id = repo.getNextId();
            item.setId(id);
        }
        repo.saveconstatering(item);
    }

    public List<baseobject> getOmgevingsRisicos(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMOMGEVINGSRISICO);
    }
    public List<baseobject> getControleFrequenties(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMCONTROLEFREQUENTIE);
    }
    public List<baseobject> getBoomschades(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMSCHADES, false);
    }
    public List<baseobject> getBoomhoogteklasses(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMHOOGTES);
    }

    /**
     * The given id is forwarded as the moederboekId of getConstateringenByActieType, with the
     * actietype text taken from the "gebrek" resource.
     */
    public List<constatering> getGebrekenGebrek(int inspectieId){
        return getConstateringenByActieType(inspectieId,IdentifierUtil.getString(_context, "gebrek"));
    }
    public List<constatering> getGebrekenAfwijking(int inspectieId){
        return getConstateringenByActieType(inspectieId,IdentifierUtil.getString(_context, "afwijking"));
    }

    public List<baseobject> getSnoeifrequentie(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMSNOEIFREQUENTIES);
    }

    public List<baseobject> getOpkroonhoogteEind(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMOPKROONHOOGTESEIND);
    }

    public List<baseobject> getOpkroonhoogteActueel(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMOPKROONHOOGTESACTUEEL);
    }

    public List<baseobject> getBoombeeld(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMBEELDEN);
    }

    public List<baseobject> getSnoeiwijze(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMSNOEIWIJZES);
    }

    public List<baseobject> getSpecifiekeOnderhoudsmaatregel(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMSPECIFIEKEONDERHOUDSMAATREGEL, false);
    }
    public List<baseobject> getNestKastVogel(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMNESTKASTVOGEL, false);
    }
    public List<baseobject> getNestKastVleermuis(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMNESTKASTVLEERMUIS, false);
    }
    public List<baseobject> getActiezorgplicht(){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lookuptypes.BOOMACTIEZORGPLICHT, false);
    }

    /**
     * Generic lookup access; the second overload lets the caller choose the includeLegeString flag
     * instead of the repository default.
     */
    public List<baseobject> getLookupTypes(lookuptypes lt){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lt);
    }

    public List<baseobject> getLookupTypes(lookuptypes lt, boolean includeLegeString){
        lookuplijstrepository repo = new lookuplijstrepository(_context, _applicationSettings);
        return repo.AllOfLookupType(lt, includeLegeString);
    }

    /**
     * Returns the type numbers that moederboekrepository holds for the given objecttype.
     */
    public List<baseobject> getTypeNummers(objecttypes objecttype){
        moederboekrepository repo = new moederboekrepository(_context, _applicationSettings);
        return repo.AllTypeNummersObjecttype(objecttype);
    }
}
