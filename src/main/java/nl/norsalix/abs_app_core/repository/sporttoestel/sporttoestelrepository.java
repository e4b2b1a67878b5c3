/*
 * Keeps the local beheerobjecten rows of type SPORTTOESTEL in step with the remote service and
 * serves them to callers. syncAllSporttoestellen pushes each locally modified row first. When the
 * service hands back a different id, it re-keys that row and its linked hic measurements,
 * inspection logs, findings, inspections and photos to the new id. It then pulls the full online
 * list and stores it as unmodified. Readers filter cursor rows by type and by the settings' klant
 * id and build objects through sporttoestelfactory, while writes go through getContentValues, and
 * most methods close _localdal once their query is done.
 */
package nl.norsalix.abs_app_core.repository.sporttoestel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.factory.sporttoestel.sporttoestelfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;

public class sporttoestelrepository extends baserepository {
    /*###################################
       Standard methods
       ###################################*/

    public int _aantalSporttoestellen = 0;

    public sporttoestelrepository(Context context, applicationsettings applicationSettings)
    {
        super(context, applicationSettings);

    }

    /**
     * Returns true when the push and pull both finish or when there is no service layer; the first
     * failing step is logged and ends the sync with false, leaving any later modified rows still
     * marked for the next run.
     */
    public boolean syncAllSporttoestellen(Handler updatehandler)
    {
        // Taken before any work, so the stored last-sync date is the moment the sync started, not
        // when it ended.
        Date syncdate = new Date();
        if (_servicedal != null)
        {
            try
            {
                gebruiker gebruiker = _applicationSettings.getGebruiker();

                // The same resource string is passed to every progress update below so the handler
                // can tell which collection the messages belong to.
                String key = IdentifierUtil.getString(_context, "toestellen");
                updateVersturen(updatehandler, key);

                //1. Eerst opgeslagen gegevens doorsturen.
                fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
                // Only rows with modified=1, of type SPORTTOESTEL and of the current klant are
                // pushed.
                List<baseobject> opgeslagensporttoestellen = AllModified();
                for (baseobject item : opgeslagensporttoestellen)
                {
                    _aantalSporttoestellen ++;
                    sporttoestel gewijzigdSporttoestel = (sporttoestel)item;
                    // The local id is kept because the service call may leave a different id on
                    // the object, and every linked record must be moved from this old id to the
                    // new one.
                    int oudID = item.getId();

                    //Productdata synchroniseren, en daarna de data van de nieuwe online records ophalen.
                    try {

                        _servicedal.updateSporttoestel(gewijzigdSporttoestel, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        // The id read after the call is treated as the server id; the next lines
                        // put the old id back briefly so savesporttoestel finds and updates the
                        // existing local row, clearing modified and changedproperties, instead of
                        // inserting a new one.
                        Integer nieuwId = gewijzigdSporttoestel.getId();
                        item.setId(oudID);
                        item.setModified(0);
                        item.setChangedproperties("");
                        savesporttoestel(gewijzigdSporttoestel);
                        // Restores the server id so the re-keying steps below see it; when no id
                        // change happened, nieuwId equals oudID and this is a no-op.
                        item.setId(nieuwId);
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //Moet de data van toestellen in andere modules worden bijgewerkt?
                    try
                    {
                        // Each linked module is moved from oudID to the new id in its own try
                        // block, so a failure names the module in the log and stops the sync
                        // before later modules are touched; these calls also run when both ids are
                        // equal.
                        hicmetingrepository hicRepository = new hicmetingrepository(_context, _applicationSettings);
                        hicRepository.updateBeheerobject(oudID, item.getId());
                    }catch (Exception e)
                    {
                        new logger(_context).log(e);
                        return false;
                    }

                    //Moet de data van toestellen in andere modules worden bijgewerkt?
                    try
                    {
                        inspectielogrepository inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);
                        inspectielogrepository.updateBeheerobject(oudID, item.getId());
                    }catch (Exception e)
                    {
                        new logger(_context).log(e);
                        return false;
                    }

                    //Moet de data van toestellen in andere modules worden bijgewerkt?
                    try
                    {
                        constateringrepository constateringrepository = new constateringrepository(_context, _applicationSettings);
                        constateringrepository.updateBeheerobject(oudID, item.getId());
                    }catch (Exception e)
                    {
                        new logger(_context).log(e);
                        return false;
                    }

                    //Moet de data van toestellen in andere modules worden bijgewerkt?
                    try
                    {
                        inspectierepository inspectierepository = new inspectierepository(_context, _applicationSettings);
                        inspectierepository.updateBeheerobject(oudID, item.getId());
                    }catch (Exception e)
                    {
                        new logger(_context).log(e);
                        return false;
                    }

                    //Foto's updaten
                    if (oudID != item.getId().intValue()) {
                        try {
                            fotorepository.updateObject(oudID, item.getId());
                        } catch (Exception e) {
                            new logger(_context).log(e);
                            return false;
                        }

                        //Save under the new id and remove the local record with the old id
                        try
                        {
                            // Saves the object under the new id first and only then deletes the
                            // row that still has the old id, so the record is never absent
                            // locally; the id is swapped to oudID only for the delete call.
                            savesporttoestel(gewijzigdSporttoestel);
                            int nieuwId = item.getId();
                            item.setId(oudID);
                            delete(item);
                            item.setId(nieuwId);
                        }catch(Exception ex)
                        {
                            new logger(_context).log(ex);
                            return false;
                        }
                    }

                    //Als het object is verwijderd, ook lokaal verwijderen.
                    if ((item.getDeleted() == 1)) {
                            delete(item);
                    }

                    // Progress is the 1-based position of the item, e.g. the third of 10 modified
                    // toestellen reports 3 of 10.
                    updatePercentageVersturen(updatehandler, key, opgeslagensporttoestellen.indexOf(item) + 1, opgeslagensporttoestellen.size());
                }

                updateBezigMetOphalen(updatehandler, key);
                // The pull runs only after all local changes were pushed, so server data saved
                // below does not overwrite unsent edits.
                List<baseobject> onlinesporttoestellen = _servicedal.getSporttoestellen(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(updatehandler, key, onlinesporttoestellen.size());

                for (baseobject item : onlinesporttoestellen)
                {
                    // Server rows are stored as unmodified so they are not pushed back on the next
                    // sync.
                    item.setModified(0);
                    savesporttoestel((sporttoestel)item);

                    //Objectfoto opslaan, als deze niet bestaat.
                    if (item.getLaatsteFoto() != null && !item.getLaatsteFoto().equals(""))
                    {
                        List<foto> fotos = fotorepository.getFotosForBeheerobject(item.getId(), fototypes.OBJECT, 0);
                        boolean fotobestaat = false;
                        for (int i = 0;i < fotos.size(); i ++)
                        {
                            // The loop does not stop on a match; it only records whether any
                            // existing photo has the same file name.
                            if (fotos.get(i).getBestandsnaam().equals(item.getLaatsteFoto()))
                            {
                                fotobestaat = true;
                            }
                        }

                        if (!fotobestaat)
                        {
                            foto nieuwefoto = new foto();
                            nieuwefoto.setFotoType(0);
                            nieuwefoto.setBestandsnaam(item.getLaatsteFoto());
                            // The new photo gets the next free local id from the photo repository
                            // and is linked by object id and the OBJECT photo type id.
                            nieuwefoto.setId(fotorepository.getNextId());
                            nieuwefoto.setActief(1);
                            nieuwefoto.setObjectType(fototypes.OBJECT.getId());
                            nieuwefoto.setObjectId(item.getId());

                            fotorepository.saveFoto(nieuwefoto);
                        }
                    }

                    updatePercentage(updatehandler, key, onlinesporttoestellen.indexOf(item) + 1, onlinesporttoestellen.size());
                }

                updateItemsGesynchroniseerd(updatehandler, key);
                // The last-sync date is recorded only when the whole push and pull succeeded,
                // because every failure above returns before reaching it.
                _applicationSettings.updateLastSyncDateValue(objecttypes.SPORTTOESTEL, syncdate);
            } catch (Exception e)
            {
                new logger(_context).log(e);
                return false;
            }
        }//servicedal check
        // Also reached when _servicedal is null, so a missing service layer counts as a successful
        // sync.
        return true;
    }

    @Override
    public baseobject get(int id) {
        // Reads only the columns listed by getFields, matched on id.
        Cursor c = _localdal.get("beheerobjecten", getFields(), "id", id);
        sporttoestel result = null;
        // Returns null when no row has this id or the factory yields null; savesporttoestel relies
        // on that null to choose insert over update.
        if (c.moveToFirst()) {
            result = sporttoestelfactory.createsporttoestel(c);
            if (result != null) {
                sporttoestel toestel = (sporttoestel) result;

                // A moederboek id of 0 or less means no linked moederboek, and an empty moederboek
                // is attached instead, so callers get a non-null moederboek whenever a toestel is
                // returned.
                if (toestel.getMoederboekId() > 0)
                {
                    moederboekrepository repository = new moederboekrepository(_context, _applicationSettings);
                    moederboek moederboek = (moederboek)repository.get(toestel.getMoederboekId());
                    toestel.setMoederboek(moederboek);
                }
                else
                {
                    toestel.setMoederboek(new moederboek());
                }
            }
        }
        // Cursor and store are closed even when no row was found.
        c.close();
        _localdal.close();

        return result;
    }

    @Override
    public void add(baseobject item) {
        // The values include module and klantid taken from the settings rather than from the
        // object.
        ContentValues product = getContentValues(item);

        _localdal.insert("beheerobjecten", product);
        _localdal.close();
    }

    @Override
    public void update(baseobject item) {
        ContentValues product = getContentValues(item);
        _localdal.update("beheerobjecten", product, "id", item.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject item) {
        // Deletes by id only, so the object's other fields are not checked.
        _localdal.delete("beheerobjecten", "id", item.getId().intValue());
        _localdal.close();
    }

    @Override
    public List<baseobject> All()
    {
        UpdateFotosAndConstateringen(objecttypes.SPORTTOESTEL);
        List<baseobject> productList = new ArrayList<baseobject>();

        Cursor c = _localdal.all("beheerobjecten");

        if(c.moveToFirst()){

            do{
                // The type column is read as text and parsed, so a row with a null or non-numeric
                // type makes Integer.parseInt throw and ends the read.
                int type = Integer.parseInt(c.getString(c.getColumnIndex("type")));

                if(type == objecttypes.SPORTTOESTEL.getId())
                {
                    sporttoestel object = sporttoestelfactory.createsporttoestel(c);
                    // Rows of other klanten are skipped even though the query itself does not
                    // filter on klant.
                    if(object.getKlantId().intValue() == _applicationSettings.getKlantId())
                    {
                        productList.add(object);
                    }
                }
            }while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return productList;
    }

    /*###################################
     Specific methods and functions
     ###################################*/

    public List<baseobject> AllFromSpeelplek(Integer speelplekId)
    {
        UpdateFotosAndConstateringen(speelplekId, objecttypes.SPORTTOESTEL);
        List<baseobject> productList = new ArrayList<baseobject>();
        // Selects every beheerobjecten row of the given speelplek; the type and klant checks below
        // narrow it to this klant's sporttoestellen.
        Cursor c = _localdal.all("beheerobjecten", "speelplek_id", speelplekId.toString());

        if(c.moveToFirst()){
            do{
                int objectType = Integer.parseInt(c.getString(c.getColumnIndex("type")));
                if(objectType == objecttypes.SPORTTOESTEL.getId())
                {
                    sporttoestel object = sporttoestelfactory.createsporttoestel(c);
                    if(object.getKlantId().intValue() == _applicationSettings.getKlantId())
                    {
                        productList.add(object);
                    }
                }
            }while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return productList;
    }

    /**
     * Recomputes the derived flag and photo columns for the SPORTTOESTEL rows of one speelplek
     * with SQL updates built by string concatenation; unlike the readers it does not close
     * _localdal.
     */
    protected void UpdateFotosAndConstateringen(Integer speelplekId)
    {
        int klantId = _applicationSettings.getKlantId();
        // Each flag is set in two passes, 1 where a matching constatering exists and 0 where none
        // does, so every row of the speelplek ends with a definite value.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type=" + objecttypes.SPORTTOESTEL.getId() + "  AND exists (select id from constateringen where constateringtype  IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekId.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type=" + objecttypes.SPORTTOESTEL.getId() + "  AND  not exists (select id from constateringen where constateringtype  IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekId);
        // Stores the file name of the lowest-id matching photo of the object, or NULL when it has
        // none.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type=" + objecttypes.SPORTTOESTEL.getId() + "  AND  speelplek_id=" + speelplekId);

        // The comparison inside yields 1 when the moederboek count is above zero and 0 otherwise.
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type=" + objecttypes.SPORTTOESTEL.getId() + " and speelplek_id=" + speelplekId);

        // Compares both last-inspection and last-maintenance dates against the newest
        // inspectielogdate in instellingen for this klant; the 0 pass runs after the 1 pass, so a
        // row with one date on or after that mark and the other before it ends up with 0.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ") or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ")) and type=" + objecttypes.SPORTTOESTEL.getId() + " and speelplek_id=" + speelplekId);
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ") or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ")) and type=" + objecttypes.SPORTTOESTEL.getId() + " and speelplek_id=" + speelplekId);

        // Same two-pass pattern as heeftconstateringen, but for the constatering types that count
        // as orders.
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.SPORTTOESTEL.getId() + " and speelplek_id=" + speelplekId);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.SPORTTOESTEL.getId() + " and speelplek_id=" + speelplekId);
    }


    public List<baseobject> AllOnderdelen(Integer parentId)
    {
        UpdateFotosAndConstateringen(objecttypes.SPORTTOESTEL);
        List<baseobject> productList = new ArrayList<baseobject>();
        // Selects sub-items by parentid; the same type and klant filters apply as in All.
        Cursor c = _localdal.all("beheerobjecten", "parentid", parentId.toString());

        if(c.moveToFirst()){
            do{
                int objectType = Integer.parseInt(c.getString(c.getColumnIndex("type")));
                if(objectType == objecttypes.SPORTTOESTEL.getId())
                {
                    sporttoestel object = sporttoestelfactory.createsporttoestel(c);
                    if(object.getKlantId().intValue() == _applicationSettings.getKlantId())
                    {
                        productList.add(object);
                    }
                }
            }while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return productList;
    }

    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.SPORTTOESTEL);
        List<baseobject> productList = new ArrayList<baseobject>();

        // The modified column is matched as the string 1, which is how the push list for
        // syncAllSporttoestellen is chosen.
        Cursor c = _localdal.all("beheerobjecten", "modified", "1");

        if (c.moveToFirst()) {

            do {
                int objectType = Integer.parseInt(c.getString(c.getColumnIndex("type")));
                if (objectType == objecttypes.SPORTTOESTEL.getId()) {
                    sporttoestel object = sporttoestelfactory.createsporttoestel(c);
                    if (object.getKlantId().intValue() == _applicationSettings.getKlantId()) {
                        productList.add(object);
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return productList;
    }

    /**
     * Inserts when get finds no row with this id and updates otherwise; the lookup also loads the
     * linked moederboek, so each save costs an extra read.
     */
    public void savesporttoestel(sporttoestel object) {
        sporttoestel opgeslagensporttoestel = (sporttoestel) get(object.getId());
        if (opgeslagensporttoestel != null) {
            update(object);
        } else {
            add(object);
        }
    }

    public int getNextId() {

        // Delegates the id choice to the local data layer and closes the store afterwards.
        int maxId = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();

        return maxId;
    }

    public void updateSpeelplek(int iOldID, int iNewId)
    {
        // Moves every sporttoestel of this klant from the old speelplek id to the new one; equal
        // ids do nothing, and toestellen of other klanten stay under the old id because
        // AllFromSpeelplek filters them out.
        if (iOldID != iNewId) {
            List<baseobject> werkbons = AllFromSpeelplek(iOldID);
            for (baseobject object : werkbons) {
                sporttoestel fitnesstoestel = (sporttoestel) object;
                fitnesstoestel.setSpeelplek_id(iNewId);
                savesporttoestel(fitnesstoestel);
            }
        }
    }

    @Override
    protected String[] getFields()
    {
        // This projection decides which columns get passes to sporttoestelfactory, so a column
        // missing here is not available when building the object.
        String[] fields = {"locatiecode", "id", "code", "name", "lat", "long", "speelplek_id", "modified", "deleted", "actief", "toestelgroep", "module", "type", "plaats", "wijk", "locatie", "straat", "laatsteinspectiedatum", "aanduiding", "leverancier", "typenummer", "serienummer", "transponder_locatie", "transponderid", "bouwjaar", "levensduur", "valhoogte_gemeten", "ondergrond_leverancier", "ondergrond_soort", "ondergrond_oppervlakte", "memo", "moederboek_id", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "aantal", "heeftconstateringen", "foto", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar", "fabrikant", "materiaal", "ondergrond_leverancier", "ondergrond_soort", "klantid", "changedproperties", "subobjectgroep", "financieeleigenaar", "heeftbestellingen", "heefthicmeting", "ondergrondid", "crowkwaliteit", "kwaliteitdatum", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy", "heeftaannemergereed"};
        return fields;
    }

    @Override
    protected ContentValues getContentValues (baseobject object){

        sporttoestel sporttoestel = (sporttoestel)object;
        ContentValues sporttoestelValues = new ContentValues();

        sporttoestelValues.put("id", sporttoestel.getId());
        sporttoestelValues.put("name", sporttoestel.getNaam());
        sporttoestelValues.put("code", sporttoestel.getCode());
        sporttoestelValues.put("speelplek_id", sporttoestel.getSpeelplek_id());
        sporttoestelValues.put("modified", sporttoestel.getModified());
        sporttoestelValues.put("deleted", sporttoestel.getDeleted());
        sporttoestelValues.put("actief", sporttoestel.getActief());
        sporttoestelValues.put("lat", sporttoestel.getLat());
        sporttoestelValues.put("long", sporttoestel.getLong());
        sporttoestelValues.put("toestelgroep", sporttoestel.getObjectgroep());
        // The module is taken from the current settings, not from the object, so saving rewrites
        // it to the active module.
        sporttoestelValues.put("module", _applicationSettings.getModule().getId());
        // The type column stores the id of the object's objecttype, which the readers compare with
        // SPORTTOESTEL.
        sporttoestelValues.put("type", sporttoestel.getObjecttype().getId());
        sporttoestelValues.put("plaats", sporttoestel.getPlaats());
        sporttoestelValues.put("wijk", sporttoestel.getWijk());
        sporttoestelValues.put("locatie", sporttoestel.getLocatie());
        sporttoestelValues.put("straat", sporttoestel.getStraat());
        sporttoestelValues.put("aanduiding", sporttoestel.getAanduiding());
        sporttoestelValues.put("leverancier", sporttoestel.getLeverancier());
        sporttoestelValues.put("typenummer", sporttoestel.getTypeNummer());
        sporttoestelValues.put("serienummer", sporttoestel.getSerieNummer());
        sporttoestelValues.put("transponder_locatie", sporttoestel.getTransponderLocatie());
        sporttoestelValues.put("transponderid", sporttoestel.getTransponderID());
        sporttoestelValues.put("bouwjaar", sporttoestel.getBouwjaar());
        sporttoestelValues.put("levensduur", sporttoestel.getLevensduur());
        sporttoestelValues.put("ondergrond_oppervlakte", sporttoestel.getOppervlakte());
        sporttoestelValues.put("memo", sporttoestel.getMemo());
        sporttoestelValues.put("moederboek_id", sporttoestel.getMoederboekId());
        sporttoestelValues.put("laatsteinspectietype", sporttoestel.getLaatsteInspectieType());
        sporttoestelValues.put("gemeente", sporttoestel.getGemeente());
        sporttoestelValues.put("aantal", sporttoestel.getAantal());
        sporttoestelValues.put("barcodeid", object.getBarcodeID());
        sporttoestelValues.put("parentid", object.getParentId());
        sporttoestelValues.put("heeftonderdelen", object.getHeeftOnderdelen());
        sporttoestelValues.put("verwachtjaar", sporttoestel.getVerwachtjaar());
        sporttoestelValues.put("fabrikant", sporttoestel.getFabrikant());
        sporttoestelValues.put("materiaal", sporttoestel.getMateriaal());
        sporttoestelValues.put("valhoogte_gemeten", sporttoestel.getGemetenValhoogte());
        sporttoestelValues.put("ondergrond_leverancier", sporttoestel.getOndergrondLeverancier());
        sporttoestelValues.put("ondergrond_soort", sporttoestel.getOndergrondSoort());

        // Dates are written as text like 2020-01-31 14:05:00; the SQL flag updates compare these
        // strings against inspectielogdate, which works because this layout sorts in date order.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // A null date is left out of the values, so the write does not set that column at all.
        if (sporttoestel.getLaatsteInspectieDatum() != null)
        {
            sporttoestelValues.put("laatsteinspectiedatum", sdf.format(sporttoestel.getLaatsteInspectieDatum()));
        }

        if (sporttoestel.getLaatsteOnderhoudDatum() != null)
        {
            sporttoestelValues.put("laatsteonderhouddatum", sdf.format(sporttoestel.getLaatsteOnderhoudDatum()));
        }

        // The klant id comes from the settings' instelling, which is the value the readers later
        // compare against getKlantId.
        sporttoestelValues.put("klantid", _applicationSettings.getInstelling().getKlantId());
        sporttoestelValues.put("changedproperties", object.getChangedproperties());
        sporttoestelValues.put("subobjectgroep", sporttoestel.getSubobjectgroep());
        sporttoestelValues.put("financieeleigenaar", sporttoestel.getFinancieelEigenaar());
        sporttoestelValues.put("heefthicmeting", sporttoestel.getHeeftHicmeting());
        sporttoestelValues.put("ondergrondid", sporttoestel.getOndergrondId());

        sporttoestelValues.put("crowkwaliteit", sporttoestel.getCROWKwaliteit());
        if (sporttoestel.getLaatsteKwaliteitDatum() != null)
        {
            sporttoestelValues.put("kwaliteitdatum", sdf.format(sporttoestel.getLaatsteKwaliteitDatum()));
        }

        sporttoestelValues.put("nauwkeurigingemeten", object.getNauwkeurigingMeten());
        if (object.getNauwkeurigingMetenDatum() != null)
        {
            sporttoestelValues.put("nauwkeurigingemeten_datum", sdf.format(object.getNauwkeurigingMetenDatum()));
        }
        sporttoestelValues.put("gpsaccuracy", object.getAccuracy());

        return sporttoestelValues;
    }

    public List<baseobject> AllInExtent(double northlat, double westlong, double southlat, double eastlong, ArrayList<Integer> skipIds)
    {
        UpdateFotosAndConstateringen(objecttypes.SPORTTOESTEL);

        List<baseobject> productList = new ArrayList<baseobject>();
        HashMap<Integer, Integer> locaties = _applicationSettings.getGebruikerLocaties();

        // The data layer narrows rows by the lat/long box, klant id, type, the user's speelplek
        // ids and the map's place and district names before any Java filtering happens.
        Cursor c = _localdal.allInExtent("beheerobjecten", "lat", "long", northlat, westlong, southlat, eastlong, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.SPORTTOESTEL, "speelplek_id", locaties.keySet(), "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        if(c.moveToFirst()){

            do{
                int objectId = sporttoestelfactory.getCursorIntProperty(c, "id");
                // Ids already held by the caller are skipped before the row is parsed, so a map
                // refresh only builds objects that are new to it.
                if (!skipIds.contains(objectId))
                {
                    int type = Integer.parseInt(c.getString(c.getColumnIndex("type")));

                    if(type == objecttypes.SPORTTOESTEL.getId())
                    {
                        // Uses the factory's map variant instead of createsporttoestel, and still
                        // applies the klant check as the other readers do.
                        sporttoestel object = sporttoestelfactory.createsporttoestelForMap(c);
                        if(object.getKlantId().intValue() == _applicationSettings.getKlantId())
                        {
                            productList.add(object);
                        }
                    }
                }
            }while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return productList;
    }

}
