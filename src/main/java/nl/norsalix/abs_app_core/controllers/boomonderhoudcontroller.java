/*
 * Serves a tree inspection screen: it reads tree lookup lists, builds defect choices from tree
 * action options, and reads and saves inspections and findings (constateringen) through
 * repositories. Every method creates a fresh repository from the context and settings held by
 * basecontroller, so nothing is cached between calls and each call reads the stored state as it is
 * at that moment. createInspectie ties the parts together: it takes the next inspection id and
 * prefills four defect fields from open findings found through getConstatering. saveInspectie and
 * saveConstatering both set the modified flag to 1 before storing.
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
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

/**
 * Holds no state of its own; the context and settings passed to the constructor are kept by
 * basecontroller and used by every repository created here.
 */
public class boomonderhoudcontroller extends basecontroller {

    public boomonderhoudcontroller(Context context, applicationsettings cc)
    {
        super(context, cc);
    }

    @Override
    public speelplek getSpeelplek(int speelplekId)
    {
        // The repository returns a general object that is cast to speelplek, so a stored record of
        // another type for this id would throw ClassCastException here.
        speelplek s = (speelplek)new speelplekrepository(this._context, this._applicationSettings).get(speelplekId);
        return s;
    }

    public List<baseobject> getCondities()
    {
        // Each lookup getter opens a new lookuplijstrepository and returns all entries of one
        // lookup type, so the list matches what is stored at the time of the call.
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMCONDITIES);
    }

    public List<baseobject> getStandplaatsen()
    {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMSTANDPLAATSEN);
    }

    public List<baseobject> getStamdiameters()
    {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMSTAMDIAMETERS);
    }

    public List<baseobject> getOnderhoudtoestanden()
    {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMONDERHOUDTOESTANDEN);
    }

    public List<baseobject> getLevensverwachtingen()
    {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMLEVENSVERWACHTINGEN);
    }

    public List<baseobject> getKroonstralen()
    {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMKROONSTRAALEN);
    }

    public List<baseobject> getGebrekenAlgemeen() {
        // The five getGebreken wrappers read a category name from string resources through
        // IdentifierUtil and pass it to getGebreken, so the resource text must equal the categorie
        // stored on the tree action option.
        List<baseobject> items = getGebreken( IdentifierUtil.getString(_context, "gebrekenalgemeen"));
        return items;
    }

    public List<baseobject> getGebrekenKroon() {
        List<baseobject> items = getGebreken( IdentifierUtil.getString(_context, "gebrekenkroon"));
        return items;
    }

    public List<baseobject> getGebrekenWortels() {
        List<baseobject> items = getGebreken( IdentifierUtil.getString(_context, "gebrekenwortels"));
        return items;
    }

    public List<baseobject> getGebrekenStamvoet() {
        List<baseobject> items = getGebreken( IdentifierUtil.getString(_context, "gebrekenstamvoet"));
        return items;
    }

    public List<baseobject> getGebrekenStam() {
        List<baseobject> items = getGebreken( IdentifierUtil.getString(_context, "gebrekenstam"));
        return items;
    }

    // Builds the selectable defects from the line-separated remark of the matching tree action option,
    // preceded by an empty entry.
    public List<baseobject> getGebreken(String categorie){
        actieoptierepository actieoptieRepository = new actieoptierepository(this._context, this._applicationSettings);
        // Loads every action option, not only the tree ones; the loop below does the filtering.
        List<baseobject> actieOpties = actieoptieRepository.All();
        String template = "";
        for (baseobject item : actieOpties) {
            actieoptie spa = (actieoptie)item;
            // Only the first option whose object type is BOOM and whose categorie equals the given
            // text exactly, including case, is used; any later match is ignored.
            if (spa.getObjectType() == objecttypes.BOOM.getId()
                    && categorie.equals(spa.getCategorie())) {
                template = spa.getOpmerking();
                break;
            }
        }
        List<baseobject> items = new ArrayList<>();
        // With a remark "Scheur\nHolte" the result is ["", "Scheur", "Holte"]. If no option
        // matched, template stays empty and split yields one empty string, so the list holds two
        // empty-named entries. String.split drops trailing empty strings, so a remark ending in a
        // newline adds no extra entry.
        String[] lines = template.split("\n");
        baseobject start = new baseobject();
        start.setNaam("");
        // The blank entry is always at index 0, so the defect lines start at index 1.
        items.add(start);
        for (String line : lines) {
            baseobject obj = new baseobject();
            obj.setNaam(line);
            items.add(obj);
        }
        return items;
    }

    public int getNextInspectieId()
    {
        inspectierepository inspectieRepository = new inspectierepository(this._context, this._applicationSettings);
        // Delegates id allocation to the repository; createInspectie uses this value as the id of
        // a new inspection that has not been stored yet.
        return inspectieRepository.getNextId();
    }


    public inspectie createInspectie(Integer speeltoestelId, inspectietypes type)
    {
        // Builds a new inspection for the given object, dated now, with the given type and
        // conformity UNKNOWN; it is not stored here.
        inspectie lastInspectie = new inspectie();
        lastInspectie.setId(getNextInspectieId());
        lastInspectie.setSpeeltoestelId(speeltoestelId);
        lastInspectie.setDatum(new Date());
        lastInspectie.setInspectietype(type);
        lastInspectie.setConformnorm(conformnormtypes.UNKNOWN);
        // Each of the four lookups reloads all findings of the object. getConstatering matches on
        // the finding's description ignoring case and returns only the first match, so that one
        // finding's status decides: its remark is copied only when its status equals the OPEN id.
        // The general category (gebrekenalgemeen) is not prefilled.
        constatering cons = getConstatering(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenwortels"));
        if(cons != null && constateringTypes.OPEN.getId() == cons.getStatus()) {
            lastInspectie.setGebrekenwortels(cons.getOpmerking());
        }
        cons = getConstatering(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenstamvoet"));
        if(cons != null && constateringTypes.OPEN.getId() == cons.getStatus()) {
            lastInspectie.setGebrekenstamvoet(cons.getOpmerking());
        }
        cons = getConstatering(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenstam"));
        if(cons != null && constateringTypes.OPEN.getId() == cons.getStatus()) {
            lastInspectie.setGebrekenstam(cons.getOpmerking());
        }
        cons = getConstatering(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenkroon"));
        if(cons != null&& constateringTypes.OPEN.getId() == cons.getStatus()) {
            lastInspectie.setGebrekenkroon(cons.getOpmerking());
        }
        return lastInspectie;
    }

    public String getConstateringen(Integer speeltoestelId)
    {
        constateringrepository constateringRepository = new constateringrepository(this._context, this._applicationSettings);
        List<baseobject> items = constateringRepository.AllFromSpeeltoestel(speeltoestelId);
        String result = "";
        for(baseobject item : items ){
            // Produces an id list such as "#5;#9;" for findings with ids 5 and 9; an object
            // without findings gives an empty string.
            result += "#" + item.getId()+";";
        }
        return  result;
    }

    public void saveInspectie(inspectie item)
    {
        // Marks the inspection as changed before storing; the flag is set even if nothing was
        // edited.
        item.setModified(1);
        inspectierepository inspectieRepository = new inspectierepository(this._context, this._applicationSettings);
        inspectieRepository.saveinspectie(item);
    }

    public boolean hasConstatering(Integer speeltoestelId, String categorie)
    {
        constateringrepository constateringRepository = new constateringrepository(this._context, this._applicationSettings);
        List<baseobject> items = constateringRepository.AllFromSpeeltoestel(speeltoestelId);
        Boolean retval = false;
        for (baseobject item : items) {
            constatering cons = (constatering)item;
            // Compares the description exactly, including case, while getConstatering compares
            // upper-cased text; both stop at the first match.
            if(cons.getOmschrijving().equals(categorie)) {
                retval = true;
                break;
            }
        }
        return retval;
    }

    public constatering getConstatering(Integer speeltoestelId, String categorie)
    {
        constateringrepository constateringRepository = new constateringrepository(this._context, this._applicationSettings);
        List<baseobject> items = constateringRepository.AllFromSpeeltoestel(speeltoestelId);
        constatering retval = null;
        for (baseobject item : items) {
            constatering cons = (constatering)item;
            // Returns the first finding whose description equals the category ignoring case, or
            // null when none does; createInspectie checks for that null.
            if(cons.getOmschrijving().toUpperCase().equals(categorie.toUpperCase())) {
                retval = cons;
                break;
            }
        }
        return retval;
    }

    public List<constatering> getStamConstateringen(Integer speeltoestelId){
        // The five category wrappers read the category from string resources and return every
        // finding of the object whose categorie field matches, in repository order.
        return getConstateringen(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenstam"));
    }

    public List<constatering> getStamvoetConstateringen(Integer speeltoestelId){
        return getConstateringen(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenstamvoet"));
    }

    public List<constatering> getWortelsConstateringen(Integer speeltoestelId){
        return getConstateringen(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenwortels"));
    }

    public List<constatering> getKroonConstateringen(Integer speeltoestelId){
        return getConstateringen(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenkroon"));
    }

    public List<constatering> getAlgemeenConstateringen(Integer speeltoestelId){
        return getConstateringen(speeltoestelId, IdentifierUtil.getString(_context, "gebrekenalgemeen"));
    }

    public List<constatering> getConstateringenByActieType(Integer speeltoestelId, String actieType)
    {
        constateringrepository constateringRepository = new constateringrepository(this._context, this._applicationSettings);
        List<baseobject> items = constateringRepository.AllFromSpeeltoestel(speeltoestelId);
        List<constatering> ret = new ArrayList<>();
        for (baseobject item : items) {
            constatering cons = (constatering)item;
            // Keeps every finding whose action type equals the requested type ignoring case;
            // getGebrekenGebrek and getGebrekenAfwijking use this to split one object's findings
            // by action type.
            if(cons.getActieType().toUpperCase().equals(actieType.toUpperCase()))
                ret.add(cons);
        }
        return ret;
    }

    public List<constatering> getConstateringen(Integer speeltoestelId, String categorie)
    {
        constateringrepository constateringRepository = new constateringrepository(this._context, this._applicationSettings);
        List<baseobject> items = constateringRepository.AllFromSpeeltoestel(speeltoestelId);
        List<constatering> ret = new ArrayList<>();
        for (baseobject item : items) {
            // Filters on the categorie field, not on the description used by getConstatering and
            // hasConstatering, so the two lookups can give different results for the same category
            // text.
            constatering cons = (constatering)item;
            if(cons.getCategorie().toUpperCase().equals(categorie.toUpperCase()))
                ret.add(cons);
        }
        return ret;
    }

    public void saveConstatering(constatering item){
        constateringrepository constateringRepository = new constateringrepository(this._context, this._applicationSettings);
        item.setModified(1);
        // The null check runs first so an unset boxed id is never unboxed. A null or 0 id counts
        // as new and gets the repository's next id; any other id is kept and saved as it is.
        if(item.getId() == null || item.getId() == 0) {
            item.setId(constateringRepository.getNextId());
        }
        constateringRepository.saveconstatering(item);
    }

    public List<baseobject> getOmgevingsRisicos() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMOMGEVINGSRISICO);
    }

    public List<baseobject> getControleFrequenties() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMCONTROLEFREQUENTIE);
    }

    public List<baseobject> getBoomschades() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMSCHADES, false);
    }

    public List<baseobject> getBoomhoogteklasses() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMHOOGTES);
    }

    /**
     * The action type names come from string resources, so they must equal the stored action type
     * text apart from case.
     */
    public List<constatering> getGebrekenGebrek(int speeltoestelId) { return getConstateringenByActieType(speeltoestelId, IdentifierUtil.getString(_context, "gebrek")); }

    public List<constatering> getGebrekenAfwijking(int speeltoestelId) { return getConstateringenByActieType(speeltoestelId, IdentifierUtil.getString(_context, "afwijking")); }

    public List<baseobject> getSnoeifrequentie() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMSNOEIFREQUENTIES);
    }

    public List<baseobject> getOpkroonhoogteEind() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMOPKROONHOOGTESEIND);
    }

    public List<baseobject> getOpkroonhoogteActueel() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMOPKROONHOOGTESACTUEEL);
    }

    public List<baseobject> getBoombeeld() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMBEELDEN);
    }

    public List<baseobject> getSnoeiwijze() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMSNOEIWIJZES);
    }

    public List<baseobject> getSpecifiekeOnderhoudsmaatregel() {
        return new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.BOOMSPECIFIEKEONDERHOUDSMAATREGEL, false);
    }
}
