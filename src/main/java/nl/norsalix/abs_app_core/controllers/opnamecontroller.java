/*
 * Supports the recording (opname) screens for inspections: loading a speelplek, creating and
 * saving inspectie records, and supplying the choice lists used on the forms. createInspectie only
 * builds an object in memory, with an id from the repository, today's date, the given type and an
 * UNKNOWN conformity. saveObject must be called to store it. Each lookup getter opens its own
 * lookuplijstrepository and returns the entries for one lookuptypes value.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class opnamecontroller extends basecontroller {

    public opnamecontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Replaces the base controller's version with a direct repository read, casting the result to
     * speelplek.
     */
    @Override
    public speelplek getSpeelplek(int speelplekId) {
        speelplekrepository repository = new speelplekrepository(_context, _applicationSettings);
        return (speelplek) repository.get(speelplekId);
    }

    /**
     * Asks the inspectie repository for its next id. createInspectie uses this so a new inspectie
     * has its id before it is saved.
     */
    public int getNextInspectieId() {
        inspectierepository repository = new inspectierepository(_context, _applicationSettings);
        return repository.getNextId();
    }

    /**
     * The speeltoestel id is a nullable Integer and is passed on unchanged. Conformity starts as
     * UNKNOWN, so a new inspection carries no norm verdict until one is set. The returned object
     * is not stored yet.
     */
    public inspectie createInspectie(Integer speeltoestelId, inspectietypes type) {
        inspectie inspectie = new inspectie();
        inspectie.setId(getNextInspectieId());
        inspectie.setSpeeltoestelId(speeltoestelId);
        inspectie.setDatum(new Date());
        inspectie.setInspectietype(type);
        inspectie.setConformnorm(conformnormtypes.UNKNOWN);
        return inspectie;
    }

    /**
     * Sets modified to 1, then saves through the two-argument saveinspectie overload with true.
     * quickscancontroller saves inspections through the one-argument overload instead.
     */
    public void saveObject(inspectie object) {
        inspectierepository repository = new inspectierepository(_context, _applicationSettings);
        object.setModified(1);
        repository.saveinspectie(object, true);
    }

    /**
     * The getters below differ only in the lookuptypes value they request, so a new list follows
     * the same two-line pattern.
     */
    public List<baseobject> getVerzakkingen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.VERZAKKING);
    }

    /**
     * Uses a lookup type separate from getVerzakkingen, so kademuur forms have their own
     * verzakking choices.
     */
    public List<baseobject> getVerzakkingenKademuren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.VERZAKKINGKADEMUUR);
    }

    public List<baseobject> getOnderhoudUitvoeren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ONDERHOUDUITVOEREN);
    }

    public List<baseobject> getAlgeheleKwaliteit() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ALGEHELEKWALITEIT);
    }

    public List<baseobject> getAdviesVervangen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ADVIESVERVANGEN);
    }

    public List<baseobject> getPaalVervangen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.PAALVERVANGEN);
    }

    public List<baseobject> getSchotVervangen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SCHOTVERVANGEN);
    }

    public List<baseobject> getOnderloopAanpak() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ONDERLOOPAANPAK);
    }

    public List<baseobject> getGrondVervangen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.GRONDVERVANGEN);
    }

    public List<baseobject> getGrondAanvullen() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.GRONDAANVULLEN);
    }

    /**
     * The general ADVIESONDERHOUD list sits beside three per-kind variants further down. Each is
     * its own lookup type, so changing one list leaves the others as they are.
     */
    public List<baseobject> getAdviesOnderhoud() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ADVIESONDERHOUD);
    }

    public List<baseobject> getScheefstand() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SCHEEFSTAND);
    }

    public List<baseobject> getScheurvorming() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.SCHEURVORMING);
    }

    public List<baseobject> getPrioriteiten() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.PRIORITEIT);
    }

    /**
     * The only getter in this controller that passes a second argument, false; the others use the
     * one-argument overload.
     */
    public List<baseobject> getAdviesOnderhoudDuikers() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ADVIESONDERHOUD_DUIKERS, false);
    }

    public List<baseobject> getAdviesOnderhoudKademuren() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ADVIESONDERHOUD_KADEMUREN);
    }

    public List<baseobject> getAdviesOnderhoudBeschoeiing() {
        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        return repository.AllOfLookupType(lookuptypes.ADVIESONDERHOUD_BESCHOEIING);
    }
}
