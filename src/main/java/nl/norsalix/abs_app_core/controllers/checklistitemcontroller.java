/*
 * Builds the rows for checklist screens and offers small helpers around inspections. The two
 * GetAll methods load the checklist definitions for an object type, sort them by Volgorde, and
 * turn each one into a checklistitem. Each row's value comes from earlier saved items and is
 * overridden when a finding exists for that checklist name. The ERP variant also keeps only the
 * definitions whose task fits the inspection type and marks where group headers start. getValues
 * and getJaValues supply three fixed answer choices with ids 0 to 2, and the inspection helpers
 * filter the stored inspections of one object.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.norsalix.abs_app_core.comparers.numbercomparer;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.checklist.checklist;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.checklist.checklistRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class checklistitemcontroller extends basecontroller {

    public checklistitemcontroller(Context context, applicationsettings cc)
    {
        super(context, cc);
    }


    /**
     * baseChecklistItems may be null, in which case every row starts with an empty value. The
     * result has one row per checklist definition, in sorted order.
     */
    public List<baseobject> GetAllChecklistitems(objecttypes objectType, int objectId, Integer speeltoesteltypeId, List<baseobject> baseChecklistItems)
    {
        List<baseobject> ret = new ArrayList<>();
        constateringrepository constRepository = new constateringrepository(this._context, this._applicationSettings);
        checklistRepository checklistrepository = new checklistRepository(this._context, this._applicationSettings);
        List<baseobject> checklists = checklistrepository.AllOfType(objectType, speeltoesteltypeId);
        // Sorting with numbercomparer on the Volgorde property fixes the row order, so the
        // repository's own order does not matter.
        Collections.sort(checklists, new numbercomparer(checklist.class,"Volgorde",true));

        for (baseobject item : checklists) {
            checklistitem newItem = new checklistitem();
            newItem.setChecklistitemid(item.getId());
            newItem.setBaseobjectid(objectId);
            newItem.setChecklist((checklist)item);
            newItem.setWaarde("");
            if(baseChecklistItems != null) {
                for (baseobject tempItem : baseChecklistItems) {
                    checklistitem tempChlItem = (checklistitem)tempItem;
                    // equals compares the boxed ids by value; the first saved item with the same
                    // checklist id supplies the value.
                    if (tempChlItem.getChecklistitemid().equals(item.getId())) {
                        newItem.setWaarde(tempChlItem.getWaarde());
                        break;
                    }
                }

            }

            // The finding, looked up by checklist name and object id, is applied after the saved
            // value is copied, so it takes precedence over that value.
            constatering foundConstatering = constRepository.getConstateringForCheckListItem(newItem.getChecklist().getNaam(), objectId);
            if (foundConstatering != null) {
                newItem.setConstatering(foundConstatering);
                newItem.setOpmerking(foundConstatering.getOpmerking());
                newItem.setSoort(foundConstatering.getCategorie());
                // The value written depends on the object type. AFVALBAK gets the "ja" resource
                // text. TOILET gets the string "2", which equals the id of the third entry in
                // getValues and getJaValues. Every other type gets the "nietgoed" resource text.
                if (objectType == objecttypes.AFVALBAK) {
                    newItem.setWaarde(IdentifierUtil.getString(_context, "ja"));
                } else if (objectType == objecttypes.TOILET) {
                    newItem.setWaarde("2");
                } else {
                    newItem.setWaarde(IdentifierUtil.getString(_context, "nietgoed"));
                }
            }
            ret.add(newItem);
        }
        return ret;
    }

    public lookuplijst getLookupLijstByName(String naam, lookuptypes type)
    {
        lookuplijstrepository lookuplijstrepository = new lookuplijstrepository(_context, _applicationSettings );
        return lookuplijstrepository.getItemByNaam(naam, type);
    }

    public List<baseobject> getValues()
    {
        List<baseobject> items = new ArrayList<>();
        // The ids 0, 1 and 2 are fixed positions: nvt, goed and nietgoed here, and nvt, ja and nee
        // in getJaValues.
        items.add(getItem(0, IdentifierUtil.getString(_applicationSettings.getContext(), "nvt")));
        items.add(getItem(1, IdentifierUtil.getString(_applicationSettings.getContext(), "goed")));
        items.add(getItem(2, IdentifierUtil.getString(_applicationSettings.getContext(),"nietgoed")));
        return  items;
    }

    public List<baseobject> getJaValues()
    {
        List<baseobject> items = new ArrayList<>();
        items.add(getItem(0, IdentifierUtil.getString(_applicationSettings.getContext(), "nvt")));
        items.add(getItem(1, IdentifierUtil.getString(_applicationSettings.getContext(), "ja")));
        items.add(getItem(2, IdentifierUtil.getString(_applicationSettings.getContext(), "nee")));
        return  items;
    }

    public baseobject getItem(int id, String naam)
    {
        baseobject st = new baseobject();
        st.setId(id);
        st.setNaam(naam);
        return st;
    }

    public List<baseobject> getInspectiesOfToday(Integer speeltoesteldId, inspectietypes type)
    {
        inspectierepository inspectierepository = new inspectierepository(this._context, this._applicationSettings);
        List<baseobject> inspecties = inspectierepository.AllFromSpeeltoestel(speeltoesteldId);
        List<baseobject> temps = new ArrayList<>();
        for (baseobject temp : inspecties) {
            inspectie tempInspectie = (inspectie)temp;
            // DateUtils.isToday compares against the current day in the device's time zone. The
            // type must also match, so inspections of other types done today are left out.
            if(DateUtils.isToday(tempInspectie.getDatum().getTime()) && tempInspectie.getInspectietype().equals(type))
                temps.add(temp);
        }
        return temps;
    }


    public List<inspectie> getInspectiesBeheerObject(Integer beheerobjectId)
    {
        inspectierepository inspectierepository = new inspectierepository(this._context, this._applicationSettings);
        // Uses the same per-object query as the play-equipment methods and casts each result to
        // inspectie, returning all of them unfiltered.
        List<baseobject> inspecties = inspectierepository.AllFromSpeeltoestel(beheerobjectId);
        List<inspectie> temps = new ArrayList<>();
        for (baseobject temp : inspecties) {
            inspectie tempInspectie = (inspectie)temp;
            temps.add(tempInspectie);
        }
        return temps;
    }

    /**
     * The repository result is cast to speelplek; a record of another type for this id would throw
     * ClassCastException.
     */
    public speelplek getSpeelplek(Integer speelplekId)
    {
        speelplek speelplek = (speelplek)new speelplekrepository(_context, _applicationSettings).get(speelplekId);
        return speelplek;
    }

    /**
     * Builds each row the same way as GetAllChecklistitems, then keeps only the rows canAddERPItem
     * accepts and marks where groups start.
     */
    public List<baseobject> GetAllERPChecklistitems(objecttypes objectType, int objectId, Integer speeltoesteltypeId, List<baseobject> baseChecklistItems, inspectietypes inspectietype)
    {
        List<baseobject> ret = new ArrayList<>();
        constateringrepository constRepository = new constateringrepository(this._context, this._applicationSettings);
        checklistRepository checklistrepository = new checklistRepository(this._context, this._applicationSettings);
        List<baseobject> checklists = checklistrepository.AllOfType(objectType, speeltoesteltypeId);
        Collections.sort(checklists, new numbercomparer(checklist.class,"Volgorde",true));
        // Both trackers start empty, so the first kept row with a non-empty group name always gets
        // a header.
        String lastHoofdgroep = "";
        String lastSubgroep = "";
        for (baseobject item : checklists) {
            checklistitem newItem = new checklistitem();
            newItem.setChecklistitemid(item.getId());
            newItem.setBaseobjectid(objectId);
            newItem.setChecklist((checklist)item);
            newItem.setWaarde("");
            if(baseChecklistItems != null) {
                for (baseobject tempItem : baseChecklistItems) {
                    checklistitem tempChlItem = (checklistitem)tempItem;
                    if (tempChlItem.getChecklistitemid().equals(item.getId())) {
                        newItem.setWaarde(tempChlItem.getWaarde());
                        break;
                    }
                }

            }

            constatering foundConstatering = constRepository.getConstateringForCheckListItem(newItem.getChecklist().getNaam(), objectId);
            if (foundConstatering != null) {
                newItem.setConstatering(foundConstatering);
                newItem.setOpmerking(foundConstatering.getOpmerking());
                newItem.setSoort(foundConstatering.getCategorie());
                if (objectType == objecttypes.AFVALBAK) {
                    newItem.setWaarde(IdentifierUtil.getString(_context, "ja"));
                } else if (objectType == objecttypes.TOILET) {
                    newItem.setWaarde("2");
                } else {
                    newItem.setWaarde(IdentifierUtil.getString(_context, "nietgoed"));
                }
            }

            // Group headers are shown only on the first item of each new main group / subgroup.
            if(canAddERPItem(newItem, inspectietype)) {
                // Rows rejected by canAddERPItem do not update the trackers, so headers depend
                // only on kept rows. Example: kept rows A/x, A/y, B/y put a main header on rows 1
                // and 3 and subgroup headers on rows 1 and 2 only. The subgroup is compared
                // without regard to its main group.
                if(!lastHoofdgroep.equals(newItem.getChecklist().getHoofdGroep())) {
                    lastHoofdgroep = newItem.getChecklist().getHoofdGroep();
                    newItem.setShowHoofdgroep(true);
                }
                if(!lastSubgroep.equals(newItem.getChecklist().getSubgroep())) {
                    lastSubgroep = newItem.getChecklist().getSubgroep();
                    newItem.setShowSubgroep(true);
                }
                ret.add(newItem);
            }
        }
        return ret;
    }

    /**
     * Maps the two ERP inspection types to fixed task names. Any other type leaves the name empty,
     * so only checklists whose task is empty pass. Task names are compared ignoring case.
     */
    private boolean canAddERPItem(checklistitem item, inspectietypes inspectietype){
        String taak = "";
        if(inspectietype.equals(inspectietypes.ERPNATUURLIJKEBESTRIJDING))
            taak = "Natuurlijke bestrijding";
        else if(inspectietype.equals(inspectietypes.ERPMONITORINGNESTEN)) {
            taak = "Monitoring nesten";
        }
        return item.getChecklist().getTaak().equalsIgnoreCase(taak);
    }


}
