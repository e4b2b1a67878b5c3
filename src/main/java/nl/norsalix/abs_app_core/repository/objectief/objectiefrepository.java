/*
 * Keeps the objectief rows of the local beheerobjecten table in step with a remote service and
 * serves them to the app. syncAllobjectief first pushes each locally modified row and re-keys
 * related records when the service hands back a different id. It then pulls the full server set
 * and adds a photo record for any new latest photo. Most reads first run SQL updates that
 * recompute derived flag columns, then keep only rows of the OBJECTIEF type belonging to the
 * client in applicationsettings. Each local read or write here closes _localdal after its query.
 */
package nl.norsalix.abs_app_core.repository.objectief;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.factory.objectief.objectieffactory;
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

public class objectiefrepository extends baserepository {
    /**
     * Running count of modified rows pushed by syncAllobjectief; it grows by one per item sent and
     * is not reset anywhere in this class, so it accumulates across repeated syncs on the same
     * instance.
     */
    public int _aantalobjectief = 0;
    public objectiefrepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    /**
     * Returns true when both the push and the pull finished, and also returns true at once when
     * there is no service layer. Any exception is logged and ends the sync with false, leaving
     * rows already handled as they were saved.
     */
    public boolean syncAllobjectief(final Handler updateHandler){
        int tmp;
        // Taken before anything is sent, and stored as the last sync date only after both phases
        // succeed.
        Date syncDate = new Date();
        final List<baseobject> updates;

        if(_servicedal != null){
            try{

                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String identifier = IdentifierUtil.getString(_context,"objectief");

                updateVersturen(updateHandler,identifier);

                fotorepository foto_repository = new fotorepository(_context,_applicationSettings);
                List<foto> fotos;

                // Upload phase: only rows with modified=1 of this type and client, as AllModified
                // selects them.
                updates = AllModified();
                for (baseobject item : updates
                ) {
                    _aantalobjectief++;
                    // tmp keeps the local id; the service call may give item a different id, and
                    // the two are compared below to decide whether to re-key.
                    tmp = item.getId();
                    try{
                        _servicedal.updateObjectief((objectief)item, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        // Save locally under the old id, then keep the id returned by the service
                        int newId = item.getId();
                        item.setId(tmp);
                        // Clearing modified and changedproperties before this save keeps the row
                        // out of AllModified on the next sync.
                        item.setModified(0);
                        item.setChangedproperties("");
                        saveobjectief((objectief)item);
                        item.setId(newId);
                    }catch(Exception ex){

                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        // Each of these four repositories repoints its rows from tmp to the
                        // current id, one after the other; a failure returns false with the
                        // earlier ones already repointed.
                        new hicmetingrepository(_context,_applicationSettings).updateBeheerobject(tmp, item.getId());
                    }catch(Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        new inspectielogrepository(_context,_applicationSettings).updateBeheerobject(tmp, item.getId());
                    }catch(Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        new constateringrepository(_context,_applicationSettings).updateBeheerobject(tmp, item.getId());
                    }catch(Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        new inspectierepository(_context,_applicationSettings).updateBeheerobject(tmp, item.getId());
                    }catch(Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }
                    // Only when the service issued a new id: photos are repointed, the row is
                    // saved under the new id, and the row under the old id is removed. Example:
                    // local id 5 answered with 120 leaves a row 120 and no row 5.
                    if (tmp != item.getId())
                    {

                        try{
                            foto_repository.updateObject(tmp, item.getId());
                        }catch(Exception ex){
                            new logger(_context).log(ex);
                            return false;
                        }

                        try{
                            saveobjectief((objectief)item);
                            int nieuwId = item.getId();
                            item.setId(tmp);
                            // delete goes by the item's id, so the id is briefly set back to tmp
                            // to remove the old row, then restored.
                            delete(item);
                            item.setId(nieuwId);
                        }catch(Exception ex){
                            new logger(_context).log(ex);
                            return false;
                        }
                    }
                    // Rows marked deleted are removed locally after upload, by the current id,
                    // which is the new one if the row was re-keyed.
                    if (item.getDeleted() == 1)
                    {
                        delete(item);
                    }
                    // indexOf plus one gives a 1-based position, so the third of ten items reports
                    // 3 of 10.
                    updatePercentageVersturen(updateHandler,identifier,updates.indexOf(item)+1,updates.size());
                }

                updateBezigMetOphalen(updateHandler,identifier);
                final List<baseobject> objectiefs = new ArrayList<>();
                // Download phase: every objectief the service returns for this user.
                objectiefs.addAll(_servicedal.getobjectief(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings));
                try{
                    updateItemsOpgehaald(updateHandler,identifier,objectiefs.size());

                    for (baseobject item : objectiefs)
                    {
                        // Server copies are stored as unmodified so they are not sent back on the
                        // next sync.
                        item.setModified(0);

                        saveobjectief((objectief)item);
                        // When the server names a latest photo that no OBJECT photo row for this
                        // id matches by filename, a new active photo record of type 0 is inserted
                        // with the next foto id.
                        if (item.getLaatsteFoto() != null && !item.getLaatsteFoto().equals("")) {

                            fotos = foto_repository.getFotosForBeheerobject(item.getId(), fototypes.OBJECT, 0);
                            boolean _actief = false;
                            // Linear scan over all photos; _actief only records that some filename
                            // matched, so duplicates do no harm.
                            for (int i = 0; i < fotos.size(); i++)
                            {
                                if (fotos.get(i).getBestandsnaam().equals(item.getLaatsteFoto()))
                                {
                                    _actief = true;
                                }
                            }
                            if (!_actief)
                            {
                                foto f = new foto();
                                f.setFotoType(0);
                                f.setBestandsnaam(item.getLaatsteFoto());
                                f.setId(foto_repository.getNextId());
                                f.setActief(1);
                                f.setObjectType(fototypes.OBJECT.getId());
                                f.setObjectId(item.getId());
                                foto_repository.saveFoto(f);
                            }
                        }

                        updatePercentage(updateHandler,identifier,objectiefs.indexOf(item)+1,objectiefs.size());
                    }

                }catch(Exception ex){
                    new logger(_context).log(ex);
                    return false;
                }

                updateItemsGesynchroniseerd(updateHandler,identifier);

                // Reached only when both phases succeeded; the stored date is the one taken at the
                // start.
                _applicationSettings.updateLastSyncDateValue(objecttypes.OBJECTIEF,syncDate);
            }catch(Exception ex){
                new logger(_context).log(ex);
                return false;
            }
        }

        return true;
    }

    /**
     * Loads one row by id, with no type or client filter, and attaches its moederboek: fetched
     * from moederboekrepository when moederboek_id is positive, otherwise a new empty moederboek.
     * Returns null when no row has the id.
     */
    @Override
    public baseobject get(int id)
    {
        objectief tmpobjectief = null;
        Cursor c = _localdal.get("beheerobjecten", getFields(), "id", id);

        // Only the first matching row is used.
        if (c.moveToFirst())
        {
            tmpobjectief = objectieffactory.createobjectief(c);

            if (tmpobjectief != null)
            {
                moederboek moederboek = null;
                if (tmpobjectief.getMoederboekId() > 0)
                {
                    moederboekrepository moederboekrepository = new moederboekrepository(_context,_applicationSettings);
                    moederboek = (nl.norsalix.abs_app_core.domain.moederboek)moederboekrepository.get(tmpobjectief.getMoederboekId());
                }
                else
                {
                    moederboek = new nl.norsalix.abs_app_core.domain.moederboek();
                }
                tmpobjectief.setMoederboek(moederboek);
            }

        }

        // Closed whether or not a row was found.
        c.close();
        _localdal.close();

        return tmpobjectief;
    }

    /**
     * Inserts a row; module and klantid are taken from settings rather than from the object, as
     * getContentValues shows.
     */
    @Override
    public void add(baseobject item)
    {
        objectief i = (objectief)item;
        _localdal.insert("beheerobjecten", getContentValues(i));
        _localdal.close();
    }

    /**
     * Updates the row with the object's id; date columns whose value is null keep their stored
     * value because getContentValues leaves them out.
     */
    @Override
    public void update(baseobject item)
    {
        objectief i = (objectief)item;
        _localdal.update("beheerobjecten", getContentValues(i), "id", i.getId());
        _localdal.close();
    }

    /**
     * Deletes by id only, with no type or client check; rows in other tables are not touched by
     * this method.
     */
    @Override
    public void delete(baseobject item)
    {
        objectief objectief = (objectief)item;
        _localdal.delete("beheerobjecten", "id", objectief.getId());
        _localdal.close();

    }

    /**
     * Returns every objectief row of the current client after a refresh. The type column is parsed
     * from text and compared with the OBJECTIEF id, so rows of other object types sharing the
     * table are skipped.
     */
    @Override
    public List<baseobject> All()
    {

        UpdateFotosAndConstateringen(objecttypes.OBJECTIEF);

        List<baseobject> objectiefs = new ArrayList<>();
        Cursor c = _localdal.all("beheerobjecten");

        if (c.moveToFirst()) {

            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.OBJECTIEF.getId()) {
                    objectief objectief = objectieffactory.createobjectief(c);
                    if(objectief.getKlantId() == _applicationSettings.getKlantId()){
                        objectiefs.add(objectief);
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return objectiefs;
    }

    /**
     * Recomputes stored derived columns for objectief rows whose speelplek_id equals the argument.
     * Each flag is written by a pair of updates, one for rows meeting the condition and one for
     * the rest, so a flag drops back to 0 when its condition stops holding.
     */
    protected void UpdateFotosAndConstateringen(Integer speelplek_id){
        int _klantId = _applicationSettings.getKlantId();

        //Update Periodieke urgente reparatie constateringen
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type=" + objecttypes.OBJECTIEF.getId()+ "  AND exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplek_id.toString());
        // Clears the flag for rows with no constatering of those types referencing them.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type=" + objecttypes.OBJECTIEF.getId() + "  AND  not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplek_id);

        // Takes the filename of the lowest-id matching photo; with no match the subquery yields
        // NULL and foto becomes NULL.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type=" + objecttypes.OBJECTIEF.getId() + "  AND  speelplek_id=" + speelplek_id);



        // The comparison evaluates to 1 or 0 in SQL, so heeftonderdelen becomes 1 when the count
        // of moederboek rows matching parentid to moederboek_id is above zero.
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type=" + objecttypes.OBJECTIEF.getId() + " and speelplek_id=" + speelplek_id);

        //HeeftInspectielog
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+_klantId+") or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+_klantId+")) and type=" + objecttypes.OBJECTIEF.getId() + " and speelplek_id=" + speelplek_id);
        // Runs after the set-to-1 query, so a row with its inspection date on or after the
        // client's latest inspectielogdate but its maintenance date before it ends at 0. Rows
        // where neither comparison holds, such as both dates NULL or no inspectielogdate for the
        // client, keep their previous value.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+_klantId+") or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+_klantId+")) and type=" + objecttypes.OBJECTIEF.getId() + " and speelplek_id=" + speelplek_id);

        //Objectief heeft bestellingen als er een constatering is met constateringtype 6, 7 of 8
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.OBJECTIEF.getId() + " and speelplek_id=" + speelplek_id);
        // Same set-then-clear pairing as heeftconstateringen, over another set of constatering
        // types; type 8 is in both sets, so it raises both flags.
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.OBJECTIEF.getId() + " and speelplek_id=" + speelplek_id);

        // Copies the code of the matching speelplek into locatiecode; with no matching speelplek
        // it becomes NULL.
        _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where type=" + objecttypes.OBJECTIEF.getId() + " AND speelplek_id="+speelplek_id);
    }


    /**
     * Returns the client's objectief rows whose parentid column equals the argument, after the
     * base class refresh.
     */
    public List<baseobject> AllOnderdelen(Integer speelplek_id)
    {
        super.UpdateFotosAndConstateringen(objecttypes.OBJECTIEF);
        List<baseobject> objectiefs = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", getFields(), "parentid", speelplek_id.toString());

        if (c.moveToFirst())
        {
            do
            {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.OBJECTIEF.getId())
                {
                    objectief objectief = objectieffactory.createobjectief(c);
                    if(objectief.getKlantId() == _applicationSettings.getKlantId()){
                        objectiefs.add(objectief);
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return objectiefs;
    }

    /**
     * Same filtering on the speelplek_id column, after the base class's two-argument refresh.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplek_id)
    {
        UpdateFotosAndConstateringen(speelplek_id,objecttypes.OBJECTIEF);
        List<baseobject> objectiefs = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", getFields(), "speelplek_id", speelplek_id.toString());

        if (c.moveToFirst())
        {
            do
            {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.OBJECTIEF.getId())
                {
                    objectief objectief = objectieffactory.createobjectief(c);
                    if(objectief.getKlantId() == _applicationSettings.getKlantId()){
                       objectiefs.add(objectief);
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return objectiefs;
    }

    /**
     * Filters on ondergrondid and runs no refresh, so derived flag columns come back as last
     * stored.
     */
    public List<baseobject> AllFromOndergrond(Integer ondergrond_id)
    {
        List<baseobject> objectiefs = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", getFields(), "ondergrondid", ondergrond_id.toString());

        if (c.moveToFirst())
        {
            do
            {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.OBJECTIEF.getId())
                {
                    objectief objectief = objectieffactory.createobjectief(c);
                    if(objectief.getKlantId() == _applicationSettings.getKlantId()){
                        objectiefs.add(objectief);
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return objectiefs;
    }

    /**
     * Source of the upload list in syncAllobjectief, after a refresh so flags sent are current.
     */
    public List<baseobject> AllModified()
    {
        UpdateFotosAndConstateringen(objecttypes.OBJECTIEF);

        List<baseobject> objectiefs = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten", "modified", "1");

        if (c.moveToFirst())
        {
            do
            {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.OBJECTIEF.getId())
                {
                    objectief objectief = objectieffactory.createobjectief(c);
                    if(objectief.getKlantId() == _applicationSettings.getKlantId()){
                        objectiefs.add(objectief);
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return objectiefs;
    }

    /**
     * Chooses between insert and update by loading the row through get, which also loads a
     * moederboek and closes the data layer before the write.
     */
    public void saveobjectief(objectief objectief) {
        if(get(objectief.getId()) != null) {
            update(objectief);
        } else {
            add(objectief);
        }
    }

    /**
     * Delegates to the data layer for the next id in beheerobjecten.id and closes it afterwards.
     */
    public int getNextId()
    {
        int id = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return id;
    }

    /**
     * Moves each objectief of the current client from one speelplek to another and saves it in
     * full; equal ids skip the work, and AllFromSpeelplek refreshes the old speelplek first.
     */
    public void updateSpeelplek(int speelplek_id, int new_speelplek_id)
    {
        if (speelplek_id != new_speelplek_id)
        {
            for (baseobject tmp : AllFromSpeelplek(speelplek_id))
            {
                ((objectief)tmp).setSpeelplek_id(new_speelplek_id);
                saveobjectief((objectief)tmp);
            }
        }
    }

    /**
     * Columns selected by cursor queries for the factory. heeftconstateringen, heeftinspectielog,
     * heeftbestellingen, foto and locatiecode are not written by getContentValues; they come from
     * the refresh queries.
     */
    @Override
    protected String[] getFields()
    {
        return new String[] { "locatiecode", "id", "foto", "code", "name", "lat", "long", "speelplek_id", "modified", "deleted", "actief", "toestelgroep", "module", "type", "plaats", "wijk", "locatie", "straat", "laatsteinspectiedatum", "aanduiding", "leverancier", "typenummer", "serienummer", "transponder_locatie", "transponderid", "bouwjaar", "levensduur", "valhoogte_gemeten", "ondergrond_leverancier", "ondergrond_soort", "ondergrond_oppervlakte", "memo", "moederboek_id", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "aantal", "materiaal",  "heeftconstateringen", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar", "fabrikant", "klantid", "changedproperties", "subobjectgroep", "financieeleigenaar", "heeftbestellingen", "heefthicmeting", "ondergrondid", "crowkwaliteit", "kwaliteitdatum", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "huisnr",  "beheerder",  "inhoud",  "kleur",  "lengte",  "breedte",  "hoogte",  "diameter","speelplek_id", "gpsaccuracy", "heeftaannemergereed" };
    }
    /**
     * Builds the row to write. module and klantid come from applicationsettings, not from the
     * object, so each save stamps the row with the current module and client.
     */
    @Override
    protected ContentValues getContentValues(baseobject item)
    {
        objectief objectief = (objectief)item;
        ContentValues values = new ContentValues();
        values.put("id", objectief.getId());
        values.put("name", objectief.getNaam());
        values.put("code", objectief.getCode());
        values.put("speelplek_id", objectief.getSpeelplek_id());
        values.put("modified", objectief.getModified());
        values.put("deleted",objectief.getDeleted());
        values.put("actief", objectief.getActief());
        values.put("lat", objectief.getLat());
        values.put("long", objectief.getLong());
        values.put("toestelgroep", objectief.getObjectgroep());
        values.put("module", _applicationSettings.getModule().getId());
        values.put("type", objectief.getObjecttype().getId());
        values.put("plaats", objectief.getPlaats());
        values.put("wijk", objectief.getWijk());
        values.put("locatie", objectief.getLocatie());
        values.put("straat", objectief.getStraat());
        values.put("aanduiding", objectief.getAanduiding());
        values.put("leverancier", objectief.getLeverancier());
        values.put("typenummer", objectief.getTypeNummer());
        values.put("transponder_locatie", objectief.getTransponderLocatie());
        values.put("transponderid", objectief.getTransponderID());
        values.put("bouwjaar", objectief.getBouwjaar());
        values.put("levensduur", objectief.getLevensduur());
        values.put("valhoogte_gemeten", objectief.getGemetenValhoogte());
        values.put("ondergrond_oppervlakte", objectief.getOppervlakte());
        values.put("memo", objectief.getMemo());
        values.put("moederboek_id", objectief.getMoederboekId());
        values.put("laatsteinspectietype", objectief.getLaatsteInspectieType());
        values.put("gemeente", objectief.getGemeente());
        values.put("aantal", objectief.getAantal());
        values.put("materiaal", objectief.getMateriaal());
        values.put("barcodeid", item.getBarcodeID());
        values.put("parentid", item.getParentId());
        values.put("heeftonderdelen", item.getHeeftOnderdelen());
        values.put("verwachtjaar", objectief.getVerwachtjaar());
        values.put("fabrikant", objectief.getFabrikant());
        // Dates are stored as text in this pattern, so a time of five past two in the afternoon
        // ends in 14:05:00. A null date is not put at all, so an update keeps the stored value and
        // an insert leaves the column at its default.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if(objectief.getLaatsteInspectieDatum() != null){
            values.put("laatsteinspectiedatum",sdf.format(objectief.getLaatsteInspectieDatum()));
        }
        if(objectief.getLaatsteOnderhoudDatum() != null){
            values.put("laatsteonderhouddatum",sdf.format(objectief.getLaatsteOnderhoudDatum()));
        }
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", item.getChangedproperties());
        values.put("subobjectgroep", objectief.getSubobjectgroep());
        values.put("financieeleigenaar", objectief.getFinancieelEigenaar());
        values.put("heefthicmeting", objectief.getHeeftHicmeting());
        values.put("ondergrondid", objectief.getOndergrondId());
        values.put("crowkwaliteit", objectief.getCROWKwaliteit());
        if(objectief.getLaatsteKwaliteitDatum() != null){
            values.put("kwaliteitdatum",sdf.format(objectief.getLaatsteKwaliteitDatum()));
        }
        values.put("nauwkeurigingemeten", item.getNauwkeurigingMeten());
        if(item.getNauwkeurigingMetenDatum() != null){
            values.put("nauwkeurigingemeten_datum",sdf.format(item.getNauwkeurigingMetenDatum()));
        }
        values.put("huisnr", objectief.getHuisnr());
        values.put("diameter", objectief.getDiameter());
        values.put("speelplek_id", objectief.getSpeelplek_id());
        values.put("gpsaccuracy", item.getAccuracy());

        return values;
    }

    /**
     * Moves each objectief of the current client from one ondergrond to another and saves each row
     * in full; equal ids skip the work.
     */
    public void updateOndergrond(int ondergrond_id, int new_ondergrond_id)
    {
        if (ondergrond_id != new_ondergrond_id)
        {
            for (baseobject tmp : AllFromOndergrond(ondergrond_id))
            {
                ((objectief)tmp).setOndergrondId(new_ondergrond_id);
                saveobjectief((objectief)tmp);
            }
        }
    }

    /**
     * Rows for the map inside the box given by the two corner coordinates, limited in the data
     * layer by client, type and the configured place and district names. Ids already in
     * visible_ids are left out, so only ids not yet in the list are returned.
     */
    public List<baseobject> AllInExtent(double lat1,double long1,double lat2,double long2, ArrayList<Integer> visible_ids)
    {
        UpdateFotosAndConstateringen(objecttypes.OBJECTIEF);

        List<baseobject> objectiefs = new ArrayList<baseobject>();
        Cursor c = _localdal.allInExtent("beheerobjecten", "lat", "long", lat1, long1, lat2, long2, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.OBJECTIEF, "speelplek_id", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        if (c.moveToFirst())
        {
            do
            {
                // The id is checked before the type, so excluded rows skip the factory;
                // createobjectiefForMap builds the map form of the object.
                if (!visible_ids.contains(objectieffactory.getCursorIntProperty(c, "id")))
                {
                    if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.OBJECTIEF.getId())
                    {
                        objectief objectief = objectieffactory.createobjectiefForMap(c);
                        if(objectief.getKlantId() == _applicationSettings.getKlantId()){
                            objectiefs.add(objectief);
                        }
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        _localdal.close();

        return objectiefs;
    }
}
