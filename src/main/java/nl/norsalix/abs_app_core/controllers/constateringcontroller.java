/*
 * Supplies the choice lists and the persistence for constateringen on an object or a location. The
 * category, finding, remark and advice choices all come from the full actieoptie list, filtered by
 * the id of the object type. getCategorieen gives the categories, getConstateringen the findings
 * within one category, and getOpmerkingen and getAdviezen the text lines for one category and
 * finding, with each step taking the strings chosen in the one before. The other methods load,
 * save and delete constateringen and fotos and hand out next ids, each through a repository
 * created for that call.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import nl.norsalix.abs_app_core.domain.actieoptie;
import nl.norsalix.abs_app_core.domain.actieoptie_categorie;
import nl.norsalix.abs_app_core.domain.actieoptie_constatering;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.urgentie;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.actieoptierepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class constateringcontroller extends basecontroller {

    public constateringcontroller(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * An id of 0 stands for a new finding, so a fresh, unsaved constatering is returned without
     * touching the repository.
     */
    public constatering getConstatering(int id){
        if (id == 0) {
            return new constatering();
        }

        constateringrepository repository = new constateringrepository(_context,_applicationSettings);
        return (constatering) repository.get(id);
    }

    public void saveConstatering(constatering constatering){
        // Sets modified to 1 before writing, so every save through this controller marks the
        // record as changed.
        constatering.setModified(1);
        constateringrepository repository = new constateringrepository(_context,_applicationSettings);
        repository.saveconstatering(constatering);
    }

    public speelplek getSpeelplek(int id){
        speelplekrepository repository = new speelplekrepository(_context,_applicationSettings);
        return (speelplek) repository.get(id);
    }

    /**
     * Collects the distinct categories of the actieopties whose object type equals the id of the
     * objecttypes value for objectTypeId, as actieoptie_categorie items sorted by name. The
     * categorien string list detects duplicates, so only the first occurrence creates an item; for
     * example, categories B, A, B yield items A and B.
     */
    public List<baseobject> getCategorieen(int objectTypeId){
        List<baseobject> returnlist = new ArrayList<>();
        actieoptierepository actieOptieRepository = new actieoptierepository(_context,_applicationSettings);
        List<baseobject> actieOpties = actieOptieRepository.All();
        List<String> categorien = new ArrayList<>();

        for (baseobject obj:actieOpties) {
            actieoptie actieoptie_item = (actieoptie)obj;
            if (actieoptie_item.getObjectType() == objecttypes.getObjecttype(objectTypeId).getId()) {
                String categorie = actieoptie_item.getCategorie();
                if (!categorien.contains(categorie)) {
                    categorien.add(categorie);
                    actieoptie_categorie categorie_object = new actieoptie_categorie();
                    categorie_object.setCategorie(categorie);
                    returnlist.add(categorie_object);
                }
            }
        }


        // The sort uses String.compareTo, which orders by character code. It is therefore
        // case-sensitive, and uppercase names sort before lowercase ones.
        if (returnlist.size() > 0){
            Collections.sort(returnlist, new Comparator<baseobject>() {
                public int compare(baseobject into1, baseobject into2) {
                    return ((actieoptie_categorie)into1).getCategorie().compareTo(((actieoptie_categorie)into2).getCategorie());
                }
            });
        }

        return  returnlist;
    }

    public List<baseobject> getConstateringenForBeheerObject(int beheerobjectId){
        constateringrepository repository = new constateringrepository(_context,_applicationSettings);
        return repository.AllOpenFromSpeeltoestel(beheerobjectId);
    }

    /**
     * Returns one actieoptie_constatering per distinct finding text within the given category and
     * object type, keeping the order from AllOrderByConstatering. When several actieopties share a
     * text, the first one supplies the id and the opmerking. categorie must not be null, because
     * equals is called on it.
     */
    public List<baseobject> getConstateringen(String categorie, int objectType){
        List<baseobject> returnlist = new ArrayList<>();
        actieoptierepository actieOptieRepository = new actieoptierepository(_context,_applicationSettings);
        List<baseobject> actieOpties = actieOptieRepository.AllOrderByConstatering();
        List<String> constateringen = new ArrayList<>();

        for (baseobject obj:actieOpties) {
            actieoptie actieoptie_item = (actieoptie)obj;
            if (actieoptie_item.getObjectType() == objecttypes.getObjecttype(objectType).getId()) {
                if (categorie.equals(actieoptie_item.getCategorie())) {
                    String constatering = actieoptie_item.getConstatering();
                    if (!constateringen.contains(constatering)) {
                        constateringen.add(constatering);
                        actieoptie_constatering constatering_object = new actieoptie_constatering();
                        constatering_object.setId(actieoptie_item.getId());
                        constatering_object.setConstatering(constatering);
                        constatering_object.setOpmerking(actieoptie_item.getOpmerking());
                        returnlist.add(constatering_object);
                    }
                }
            }
        }
        return  returnlist;
    }

    /**
     * Takes the opmerking of the first actieoptie that matches the object type, category and
     * finding, and splits it into lines. With no match the string stays empty, and splitting it
     * yields a one-element list holding an empty string rather than an empty list. Arrays.asList
     * returns a fixed-size list, so entries cannot be added or removed.
     */
    public List<String> getOpmerkingen(String categorie, String constatering, int objectType){
        List<String> returnlist;
        String returnString = "";
        actieoptierepository actieOptieRepository = new actieoptierepository(_context,_applicationSettings);
        List<baseobject> actieOpties = actieOptieRepository.All();

        for (baseobject obj:actieOpties) {
            actieoptie actieoptie_item = (actieoptie) obj;
            if (actieoptie_item.getObjectType() == objecttypes.getObjecttype(objectType).getId()) {
                if (categorie.equals(actieoptie_item.getCategorie())) {
                    if (constatering.equals(actieoptie_item.getConstatering())) {
                        returnString = actieoptie_item.getOpmerking();
                        break;
                    }
                }
            }
        }
        returnlist = Arrays.asList(returnString.split("\n"));
        return  returnlist;
    }

    /**
     * Uses the same lookup as getOpmerkingen but returns the advies text split on newlines; for
     * example, "a\nb" gives [a, b].
     */
    public List<String> getAdviezen(String categorie, String constatering, int objectType){
        List<String> returnlist;
        String returnString = "";
        actieoptierepository actieOptieRepository = new actieoptierepository(_context,_applicationSettings);
        List<baseobject> actieOpties = actieOptieRepository.All();

        for (baseobject obj:actieOpties) {
            actieoptie actieoptie_item = (actieoptie)obj;
            if (actieoptie_item.getObjectType() == objecttypes.getObjecttype(objectType).getId()) {
                if (categorie.equals(actieoptie_item.getCategorie())) {
                    if (constatering.equals(actieoptie_item.getConstatering())) {
                        returnString = actieoptie_item.getAdvies();
                        break;
                    }
                }
            }
        }
        returnlist =  Arrays.asList(returnString.split("\n"));
        return  returnlist;
    }


    /**
     * Builds a fixed list of six urgency choices. The blank entry with id 0 comes first, so each
     * id equals its list index, and the labels run from 1, the most urgent, to 5, the least.
     */
    public List<baseobject> getUrgenties(){
        List<baseobject> urgenties = new ArrayList<>();
        urgenties.add(new urgentie(0,""));
        urgenties.add(new urgentie(1,"1-Locatie of object afsluiten, overgaan tot onmiddellijke herstel of afbraak."));
        urgenties.add(new urgentie(2,"2-Locatie of object is niet veilig. Reparatie dient met spoed uitgevoerd te worden."));
        urgenties.add(new urgentie(3,"3-Locatie of object vertoont gebreken. Herstellen op korte termijn."));
        urgenties.add(new urgentie(4,"4-Locatie of object vertoont gebreken. Herstel tijdens volgende onderhoudsronde."));
        urgenties.add(new urgentie(5,"5-Eventueel te herstellen, geen groot gevaar."));
        return urgenties;
    }

    public int getNextConstateringId(){
        constateringrepository repository = new constateringrepository(_context,_applicationSettings);
        return repository.getNextId();
    }

    public int getNextFotoId(){
        fotorepository repository = new fotorepository(_context, _applicationSettings);
        return repository.getNextId();
    }

    /**
     * Sets actief to 1 before saving, so every photo stored here is saved as active.
     */
    public void saveFoto(foto item){
        fotorepository repository = new fotorepository(_context, _applicationSettings);
        item.setActief(1);
        repository.saveFoto(item);
    }

    /**
     * Loads the record first, because the repository's delete takes the object rather than its id.
     */
    public void deleteConstatering(Integer id){
        constateringrepository repository = new constateringrepository(_context,_applicationSettings);
        baseobject constatering = repository.get(id);
        repository.delete((constatering)constatering);
    }

    /**
     * Both lookups read the lookup list filtered by a lookuptypes constant, one for action types
     * and one for tree parts.
     */
    public List<baseobject> getActieTypes(){
        lookuplijstrepository dbhelper = new lookuplijstrepository(_context,_applicationSettings);
        return dbhelper.AllOfLookupType(lookuptypes.CONSTATERINGACTIETYPES);
    }
    public List<baseobject> getBoomonderdelen(){
        lookuplijstrepository dbhelper = new lookuplijstrepository(_context,_applicationSettings);
        return dbhelper.AllOfLookupType(lookuptypes.CONSTATERINGBOOMONDERDELEN);
    }


}
