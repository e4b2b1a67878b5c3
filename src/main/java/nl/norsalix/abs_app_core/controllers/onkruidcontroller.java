/*
 * Serves the weed-control (onkruid) screens. It loads weed objects, treatments (behandelingen) and
 * end inspections, works out a treatment's liquid volume and spray time, and records an inspection
 * log. It also builds small id/label lists for pickers. getDuur depends on getAantalLiters, which
 * combines a treatment's quantity with an object's begroeiingspercentage and surface. Each save
 * sets modified to 1 before handing the record to its repository, and the inspection log's flag
 * and sync follow the live-updates setting. Picker lists are plain baseobjects whose id is the
 * stored value and whose name is the label, mostly read from string resources by key.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.eindinspectie;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.weertypes;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.onkruid.behandelingrepository;
import nl.norsalix.abs_app_core.repository.onkruid.eindinspectierepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidgroeistadiumrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidmoederboekrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidrepository;

public class onkruidcontroller extends basecontroller {

    public onkruidcontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    public onkruidobject getOnkruidObject(int objectId) {
        onkruidrepository repository = new onkruidrepository(_context, _applicationSettings);
        return (onkruidobject) repository.get(objectId);
    }

    public List<baseobject> GetAllOnkruidmoederboek() {
        onkruidmoederboekrepository repository = new onkruidmoederboekrepository(_context, _applicationSettings);
        List<baseobject> result = repository.All();

        return result;
    }

    public List<baseobject> GetAllFases(int moederboekId) {
        onkruidgroeistadiumrepository repository = new onkruidgroeistadiumrepository(_context, _applicationSettings);
        List<baseobject> result = repository.AllFromMoederboek(moederboekId);

        return result;
    }

    /**
     * Converts the treatment quantity from millilitres to litres, scales it by the object's
     * begroeiingspercentage to get an amount per m2, then multiplies that by surface / 100.
     * Example: quantity 500 gives 0.5; percentage 50 gives perM2 25; surface 200 gives 200 / 100 *
     * 25 = 50 litres. Both ids must resolve to stored records, because their fields are read
     * directly.
     */
    public double getAantalLiters(int behandelingId, int onkruidId) {

        onkruidrepository onkruidrepository = new onkruidrepository(_context, _applicationSettings);
        onkruidobject onkruidobject = (onkruidobject) onkruidrepository.get(onkruidId);

        behandeling behandeling = getBehandeling(behandelingId);

        //Bereken liters per m2
        double begroeiingsPercentage = onkruidobject.getBegroeiingspercentage();
        double liter = behandeling.getHoeveelheid().doubleValue();
        liter = liter / 1000; //De hoeveelheid staat op dit moment in ml in de db, dit moet omgerekent worden naar liters.
        double perM2 = liter * begroeiingsPercentage;

        //Bereken totaal aantal liters
        double oppervlakte = onkruidobject.getOppervlakte().doubleValue();
        double totaalLiters = oppervlakte / 100 * perM2;
        // Math.round returns a long, so the result is always a whole number of litres held in a
        // double; 49.5 becomes 50.
        totaalLiters = Math.round(totaalLiters);

        return totaalLiters;
    }

    /**
     * Returns seconds: the machine rate is turned into litres per second and the rounded litre
     * total is divided by it. Example: 30 litres per minute gives 0.5 per second, and 50 litres /
     * 0.5 = 100 seconds. Because this is double division, a rate of 0 yields Infinity (or NaN for
     * 0 litres) rather than an exception.
     */
    public double getDuur(int behandelingId, int onkruidId) {
        double literPerMinuut = _applicationSettings.getMachine().getAantalLiterPerMinuut();
        literPerMinuut = literPerMinuut / 60; //Omrekenen naar liter per seconde

        double liters = getAantalLiters(behandelingId, onkruidId);
        return liters / literPerMinuut;
    }

    public eindinspectie getEindinspectie(int eindinspectieId) {
        eindinspectierepository repository = new eindinspectierepository(_context, _applicationSettings);
        return (eindinspectie) repository.get(eindinspectieId);
    }

    /**
     * Stamps the current time as einddatum and sets modified to 1 before saving. Saving therefore
     * also records when the end inspection was closed.
     */
    public void saveEindinspectie(eindinspectie object) {
        object.setModified(1);
        object.setEinddatum(new Date());
        eindinspectierepository repository = new eindinspectierepository(_context, _applicationSettings);
        repository.saveEindinspectie(object);
    }

    public behandeling getBehandeling(int behandelingId) {
        behandelingrepository repository = new behandelingrepository(_context, _applicationSettings);
        return (behandeling) repository.get(behandelingId);
    }

    public void saveBehandeling(behandeling object) {
        object.setModified(1);
        behandelingrepository repository = new behandelingrepository(_context, _applicationSettings);
        repository.saveBehandeling(object);
    }

    public void sluitOverigeBehandelingen(int objectId) {
        behandelingrepository repository = new behandelingrepository(_context, _applicationSettings);
        repository.sluitOverigeBehandelingen(objectId);
    }

    /**
     * Replaces the object's inspection logs with one fresh entry. All existing logs are deleted
     * first; the list is then read again, and a new log is written only if none remain. The new
     * log gets modified = 1 only when live updates are on, and in that case all inspection logs
     * are synced right after the save. Otherwise the flag stays 0 and no sync runs.
     */
    public void addInspectieLog(int objectId) {
        inspectielogrepository repository = new inspectielogrepository(_context, _applicationSettings);
        List<baseobject> logs = repository.AllForObject(objectId);
        for (int i = 0; i < logs.size(); i++) {
            baseobject log = logs.get(i);
            repository.delete(log);
        }
        logs = repository.AllForObject(objectId);
        if (logs.size() == 0) {
            inspectielog log = new inspectielog();
            log.setId(repository.getNextId());
            log.setObject_Id(objectId);
            if (_applicationSettings.get_liveUpdates()) {
                log.setModified(1);
            } else {
                log.setModified(0);
            }
            log.setInspectieType("Inspectie");
            repository.saveInspectielog(log);
            //Sync directly.
            if (_applicationSettings.get_liveUpdates()) {
                repository.syncAllinspectieLogs(null);
            }
        }
    }

    /**
     * Builds a picker entry whose id carries the value to store and whose name is the label to
     * show.
     */
    private baseobject getBaseobject(int id, String naam) {
        baseobject object = new baseobject();
        object.setId(id);
        object.setNaam(naam);
        return object;
    }

    /**
     * Ids 0 to 3 are the stored choices. Each label is read, through the settings' context, from
     * the string resource with the given key.
     */
    public List<baseobject> getVolgendeInspectieJaren() {
        List<baseobject> list = new ArrayList<>();
        list.add(getBaseobject(0, IdentifierUtil.getString(_applicationSettings.getContext(), "neegeeninspectie")));
        list.add(getBaseobject(1, IdentifierUtil.getString(_applicationSettings.getContext(), "jaeenjaar")));
        list.add(getBaseobject(2, IdentifierUtil.getString(_applicationSettings.getContext(), "jatweejaar")));
        list.add(getBaseobject(3, IdentifierUtil.getString(_applicationSettings.getContext(), "jadriejaar")));

        return list;
    }

    /**
     * 0 and 1 are the stored values, labelled from the nee and ja string resources.
     */
    public List<baseobject> getJaNeeLookuplijst() {
        List<baseobject> list = new ArrayList<>();
        list.add(getBaseobject(0, IdentifierUtil.getString(_applicationSettings.getContext(), "nee")));
        list.add(getBaseobject(1, IdentifierUtil.getString(_applicationSettings.getContext(), "ja")));
        return list;
    }

    /**
     * Adds one entry per weertypes constant, in declaration order. The value is the constant's id
     * and the label is the string resource named by the lowercased constant name, so adding a
     * constant needs a matching resource key.
     */
    public List<baseobject> getWeertypes() {
        List<baseobject> list = new ArrayList<>();
        for (weertypes wt : weertypes.values()) {
            list.add(getBaseobject(wt.getId(), IdentifierUtil.getString(_applicationSettings.getContext(), wt.toString().toLowerCase())));
        }
        return list;
    }

    /**
     * Each id is the upper bound of its band in centimetres, and 1001 stands for the open band
     * above 1000.
     */
    public List<baseobject> getGemetenHoogtes() {
        List<baseobject> list = new ArrayList<>();
        list.add(getBaseobject(250, "0cm-250cm"));
        list.add(getBaseobject(500, "250cm-500cm"));
        list.add(getBaseobject(750, "500cm-750cm"));
        list.add(getBaseobject(1000, "750cm-1000cm"));
        list.add(getBaseobject(1001, "> 1000cm"));
        return list;
    }

    /**
     * Each id is the upper bound of its percentage band.
     */
    public List<baseobject> getBegroeiingsPercentages() {
        List<baseobject> list = new ArrayList<>();
        list.add(getBaseobject(25, "0%-25%"));
        list.add(getBaseobject(50, "25%-50%"));
        list.add(getBaseobject(75, "50%-75%"));
        list.add(getBaseobject(100, "75%-100%"));
        return list;
    }

    /**
     * Picks the open treatment (no einddatum) with the earliest datum, or returns null when none
     * is open. The first open treatment seeds the comparison. Because before() is strict, when two
     * open treatments share a date the one listed first is kept.
     */
    public behandeling getVolgendeBehandeling(int objectId) {
        behandelingrepository repository = new behandelingrepository(_context, _applicationSettings);
        List<behandeling> list = repository.AllFromBaseobject(objectId);

        Date date = null;
        behandeling volgendeBehandeling = null;
        for (behandeling be : list) {
            if (be.getEindDatum() == null) {
                if (date == null) {
                    date = be.getDatum();
                    volgendeBehandeling = be;
                }
                if (be.getDatum().before(date)) {
                    date = be.getDatum();
                    volgendeBehandeling = be;
                }
            }
        }
        return volgendeBehandeling;
    }
}
