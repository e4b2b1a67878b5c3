/*
 * Stores constatering records in the local "constateringen" table and syncs them with the server.
 * Writes go through getContentValues, and reads rebuild objects from rows with
 * constateringfactory. Most list reads keep only rows whose klant id matches the application
 * settings and then attach each record's foto through fotorepository. syncAllConstateringen first
 * pushes locally modified records to _servicedal, moving local ids to server-assigned ids where
 * they differ, and then pulls server records and saves them with their fotos. Most methods close
 * _localdal after each call, so every public method opens and releases the connection on its own.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.factory.constateringfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;

/**
 * _aantalconstateringen counts every modified record visited during a push, including skipped
 * ones, and no method here resets it.
 */
public class constateringrepository extends baserepository {
    public int _aantalconstateringen = 0;

    public constateringrepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    @Override
    protected String[] getFields() {
        // Column list that get() requests; the names are the same keys that getContentValues
        // writes.
        return new String[]{"id","startdatum","einddatum","categorie","omschrijving","melder","opmerking","advies","uitvoerder",
                "gedaan","soort","prijs","commentaar","beheerobject_id","modified", "deleted","actief","constateringtype",
                "urgentie","locatie_id","klantid", "checklistitem", "actietype", "onderdeel", "actielog"
        };
    }

    @Override
    protected ContentValues getContentValues(baseobject entity) {
        // The entity must be a constatering, otherwise the cast throws ClassCastException.
        constatering obj = (constatering)entity;
        ContentValues values = new ContentValues();

        // Dates are stored as text in year-month-day hour:minute:second form. startdatum is
        // formatted without a null check, so it must be set, unlike einddatum.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        values.put("id", obj.getId());
        values.put("startdatum", sdf.format(obj.getStartDatum()));
        // When einddatum is null its key is left out of the values, so the column is not written
        // for this call.
        if (obj.getEindDatum() != null) {
            values.put("einddatum", sdf.format(obj.getEindDatum()));
        }
        // This defaults the type on the object itself as a side effect; without it, the ordinal
        // call below would throw NullPointerException.
        if (obj.getConstateringType() == null) obj.setConstateringType(constateringTypes.OPEN);
        values.put("categorie", obj.getCategorie());
        values.put("omschrijving", obj.getOmschrijving());
        values.put("melder", obj.getMelder());
        values.put("opmerking", obj.getOpmerking());
        values.put("advies", obj.getAdvies());
        values.put("uitvoerder", obj.getUitvoerder());
        values.put("gedaan", obj.getGedaan());
        values.put("soort", obj.getSoort());
        values.put("prijs", obj.getPrijs());
        values.put("commentaar", obj.getCommentaar());
        values.put("beheerobject_id", obj.getObject_id());
        values.put("modified", obj.getModified());
        values.put("deleted", obj.getDeleted());
        values.put("actief", obj.getActief());
        // The type is stored as its enum ordinal, and the count queries below compare against
        // ordinals too, so reordering constateringTypes changes the meaning of stored rows.
        values.put("constateringtype", obj.getConstateringType().ordinal());
        values.put("urgentie", obj.getUrgentie());
        values.put("locatie_id", obj.getLocatie_Id());
        // klantid comes from the current instelling rather than from the object, so saving always
        // stamps the active klant.
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("checklistitem", obj.getCheckListItem());
        values.put("actietype", obj.getActieType());
        values.put("onderdeel", obj.getOnderdeel());
        values.put("actielog", obj.getActieLog());
        return values;
    }

    /**
     * Returns true when _servicedal is null (nothing is done) or when push and pull both finish.
     * It logs and returns false at the first exception, leaving later records unpushed and the
     * pull skipped. Records pushed before the failure stay saved with modified 0.
     */
    public boolean syncAllConstateringen(Handler handler){
        try {
            if (_servicedal != null) {
                gebruiker user = _applicationSettings.getGebruiker();

                // push on server
                updateVersturen(handler, IdentifierUtil.getString(_context, "constateringen"));
                fotorepository repoAfbeeldingen = new fotorepository(_context, _applicationSettings);


                // Only rows with modified=1 for the current klant, with fotos attached;
                // FilterObjects is not applied here.
                List<baseobject> constateringen = AllModified();
                for (baseobject obj : constateringen) {
                    _aantalconstateringen++;

                    // constateringen zonder locatie en zonder beheerobject overslaan
                    if (((constatering) obj).getLocatie_Id() <= 0 && ((constatering) obj).getObject_id() <= 0)
                        continue;
                    // the rest should return an constatering with an id
                    int iOriginelId = obj.getId();
                    try {
                        _servicedal.updateConstatering((constatering) obj, user.getCode(), user.getWachtwoord(), _applicationSettings);
                    } catch (Exception ex) {
                        logger log = new logger(_context);
                        log.log(ex);
                        return false;
                    }
                    // Trace: local id -3 and server id 57. obj holds 57 after the call, is reset
                    // to -3, saved with modified 0 (updating row -3), and then set back to 57.
                    int iNieuwIdAfkomstigVanServer = obj.getId();
                    obj.setId(iOriginelId);
                    obj.setModified(0);
                    saveconstatering((constatering) obj);
                    obj.setId(iNieuwIdAfkomstigVanServer);
                    // When the ids differ, inspecties and fotos are re-pointed to the new id
                    // before the row itself moves, so none of them keep referring to the old id.
                    if (iOriginelId != obj.getId()) {
                        // inspecties updaten met nieuwe id
                        try {
                            inspectierepository repoInspecties = new inspectierepository(_context, _applicationSettings);
                            repoInspecties.updateConstateringId(iOriginelId, iNieuwIdAfkomstigVanServer);
                        } catch (Exception ex) {
                            logger log = new logger(_context);
                            log.log(ex);
                            return false;
                        }

                        // afbeeldingen updaten met nieuwe id
                        try {
                            repoAfbeeldingen.updateConstatering(iOriginelId, obj.getId());
                        } catch (Exception ex) {
                            logger log = new logger(_context);
                            log.log(ex);
                            return false;
                        }

                        // constatering updaten met nieuwe id
                        try {
                            // Saving under the new id inserts the row (or updates it if it
                            // exists); resetting to the original id lets delete remove the old
                            // row. obj ends with its original id.
                            saveconstatering((constatering) obj);
                            obj.setId(iOriginelId);
                            delete(obj);
                        } catch (Exception ex) {
                            logger log = new logger(_context);
                            log.log(ex);
                            return false;
                        }

                    }

                    // Progress is the list position plus one, e.g. the third of ten records
                    // reports 3 of 10.
                    updatePercentageVersturen(handler, IdentifierUtil.getString(_context, "constateringen"), constateringen.indexOf(obj) + 1, constateringen.size());

                }

                // get from server

                updateBezigMetOphalen(handler, IdentifierUtil.getString(_context, "constateringen"));
                // The variable now holds the server list; the pushed list is no longer used.
                constateringen = _servicedal.getConstateringen(user.getCode(), user.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, IdentifierUtil.getString(_context, "constateringen"), constateringen.size());
                for (baseobject obj : constateringen) {
                    updatePercentage(handler, IdentifierUtil.getString(_context, "constateringen"), constateringen.indexOf(obj) + 1, constateringen.size());

                    // Pulled records are saved as active, unmodified and not deleted, overwriting
                    // any local row with the same id.
                    obj.setActief(1);
                    obj.setModified(0);
                    obj.setDeleted(0);
                    saveconstatering((constatering) obj);

                    // Afbeelding ook opslaan
                    if (((constatering) obj).getFoto() != null) {
                        foto afbeelding = ((constatering) obj).getFoto();
                        // Each pulled foto gets a fresh local id from getNextId and is saved as a
                        // new foto typed as CONSTATERING.
                        int iNewIdAfbeelding = repoAfbeeldingen.getNextId();
                        afbeelding.setId(iNewIdAfbeelding);
                        afbeelding.setActief(1);
                        afbeelding.setObjectType(fototypes.CONSTATERING.getId());
                        repoAfbeeldingen.saveFoto(afbeelding);
                    }
                }
                updateItemsGesynchroniseerd(handler, IdentifierUtil.getString(_context, "constateringen"));
            }
        } catch (Exception ex){
            logger log = new logger(_context);
            log.log(ex);
            return false;
        }

        return true;
    }

    @Override
    public baseobject get(int id) {
        // Looks the row up by id only, without a klant filter or foto. Returns null when no row
        // matches.
        Cursor cursorDep = _localdal.get("constateringen", getFields(), "id", id);

        constatering constatering = null;

        if (cursorDep.moveToFirst()){
            constatering = constateringfactory.createconstatering(cursorDep);
        }
        cursorDep.close();
        _localdal.close();
        return constatering;
    }

    @Override
    public void add(baseobject entity) {
        // Inserts one row built by getContentValues, which also sets a null type to OPEN on the
        // entity.
        _localdal.insert("constateringen",
                getContentValues(entity)
        );
        _localdal.close();
    }

    @Override
    public void update(baseobject entity) {
        // Updates the row whose id equals the entity's id; only the keys present in the values are
        // written.
        _localdal.update("constateringen",
                getContentValues(entity),
                "id",
                entity.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject entity) {
        // Removes the row with the entity's id; callers such as sync set the id to the row they
        // mean to drop first.
        _localdal.delete("constateringen", "id", entity.getId());
        _localdal.close();
    }

    public void saveconstatering(constatering constatering)  {
        // Upsert: a get() lookup decides between update and add, so each save costs two database
        // round trips.
        if (get(constatering.getId()) != null)
            update(constatering);
        else
            add(constatering);
    }

    /**
     * Keeps rows whose status is 0 for the current klant. Unlike the other location and object
     * readers, it does not apply FilterObjects.
     */
    public List<baseobject> AllOpenFromSpeeltoestel(Integer id_bo){
        List<baseobject> list = new ArrayList<baseobject>();
        Cursor crs = _localdal.all("constateringen", "beheerobject_id", id_bo.toString());
        if (crs.moveToFirst()) {
            constatering cons;
            do {
                cons = constateringfactory.createconstatering(crs);
                if (cons.getStatus() == 0 && cons.getKlantId() == _applicationSettings.getKlantId()) {
                    list.add(cons);
                }
            } while (crs.moveToNext());
        }
        crs.close();
        _localdal.close();
        AddFotosToConstateringen(list);
        return list;
    }

    public List<baseobject> AllOpenFromLocatie(Integer id_lc) {
        List<baseobject> list = new ArrayList<baseobject>();
        // Same filter as AllOpenFromSpeeltoestel but keyed on locatie_id, and the result also
        // passes through FilterObjects.
        Cursor crs = _localdal.all("constateringen", "locatie_id", id_lc.toString());
        if (crs.moveToFirst()) {
            do {
                constatering cons = constateringfactory.createconstatering(crs);
                if (cons.getStatus() == 0 && cons.getKlantId() == _applicationSettings.getKlantId()) {
                    list.add(cons);
                }
            } while (crs.moveToNext());
        }
        crs.close();
        _localdal.close();
        AddFotosToConstateringen(list);
        list = FilterObjects(list);
        return list;
    }

    public List<baseobject> AllFromSpeeltoestel(Integer id_bo){
        List<baseobject> list = new ArrayList<baseobject>();
        // Returns all rows for the beheerobject regardless of status, restricted to the current
        // klant and then by FilterObjects.
        Cursor crs = _localdal.all("constateringen", "beheerobject_id", id_bo.toString());
        if (crs.moveToFirst()) {
            do {
                constatering cons = constateringfactory.createconstatering(crs);
                if (cons.getKlantId() == _applicationSettings.getKlantId()) {
                    list.add(cons);
                }
            } while (crs.moveToNext());
        }
        crs.close();
        _localdal.close();
        AddFotosToConstateringen(list);
        list = FilterObjects(list);
        return list;
    }

    public List<baseobject> FilterObjects(List<baseobject> list){
        // An empty action map returns the list unchanged. Otherwise it keeps items whose "A"+id
        // key is present or whose id is negative. Example: actions {"A12"} with ids 12, 15 and -2
        // keeps 12 and -2.
        HashMap<String,Integer> gebruikerActies = _applicationSettings.getGebruikerActies();
        if (gebruikerActies.size() > 0){
            List<baseobject> constateringen = new ArrayList<baseobject>();
            for(baseobject object: list){
                if (gebruikerActies.containsKey("A" + object.getId()) || object.getId() < 0){
                    constateringen.add(object);
                }
            }
            list = constateringen;
        }
        return list;
    }

    public List<baseobject> AllFromLocatie(Integer id_lc) {
        List<baseobject> list = new ArrayList<baseobject>();
        // Same as AllFromSpeeltoestel, but keyed on locatie_id.
        Cursor crs = _localdal.all("constateringen", "locatie_id", id_lc.toString());
        if (crs.moveToFirst()) {
            do {
                constatering cons = constateringfactory.createconstatering(crs);
                if (cons.getKlantId() == _applicationSettings.getKlantId()) {
                    list.add(cons);
                }
            } while (crs.moveToNext());
        }

        crs.close();
        _localdal.close();
        AddFotosToConstateringen(list);
        list = FilterObjects(list);
        return list;
    }


    public List<baseobject> AllModified() {
        List<baseobject> list = new ArrayList<baseobject>();
        Cursor crs = _localdal.all("constateringen", "modified", "1");
        if (crs.moveToFirst()) {
            do {
                constatering cons = constateringfactory.createconstatering(crs);
                if (cons.getKlantId() == _applicationSettings.getKlantId()) {
                    list.add(cons);
                }
            } while (crs.moveToNext());
        }

        crs.close();
        _localdal.close();
        AddFotosToConstateringen(list);
        return list;
    }

    @Override
    public List<baseobject> All(){
        // Every row for the current klant, with fotos, and without FilterObjects.
        List<baseobject> list = new ArrayList<baseobject>();
        Cursor crs = _localdal.all("constateringen");
        if (crs.moveToFirst()) {
            do {
                constatering cons = constateringfactory.createconstatering(crs);
                if (cons.getKlantId() == _applicationSettings.getKlantId()) {
                    list.add(cons);
                }
            } while (crs.moveToNext());
        }

        crs.close();
        _localdal.close();
        AddFotosToConstateringen(list);
        return list;
    }

    //region Locale Functies
    private void AddFotosToConstateringen(List<baseobject> list){
        // Runs one foto lookup per item and assigns whatever getFotoForConstatering returns,
        // replacing any foto already set.
        fotorepository repoAfb = new fotorepository(_context, _applicationSettings);
        for (int i=0; i<list.size(); i++){
            constatering cons = (constatering)list.get(i);
            foto aff = repoAfb.getFotoForConstatering(cons.getId());
            cons.setFoto(aff);
        }
    }

    public void AddFotosToContatering(constatering cons){
        // Single-record form of the foto lookup above.
        fotorepository repoAfb = new fotorepository(_context, _applicationSettings);
        foto aff = repoAfb.getFotoForConstatering(cons.getId());
        cons.setFoto(aff);
    }

    public int getNextId(){
        // The next id comes back from _localdal as a long and is narrowed to int.
        int iReturnValue = (int)_localdal.getNextId("constateringen", "id");
        _localdal.close();
        return iReturnValue;
    }

    public int getAantalGereed(Integer iBeheerobjectId){
        int iAantal;

        // Counts rows of type GEDAAN for one beheerobject, with no klant filter. An empty result
        // string becomes 0, and a non-numeric result would throw NumberFormatException.
        String sQuery = "SELECT COUNT(id) FROM constateringen WHERE beheerobject_id=" + iBeheerobjectId.toString() +
                " AND constateringtype=" + constateringTypes.GEDAAN.ordinal();
        String sWaarde = _localdal.getQueryValue(sQuery);
        _localdal.close();

        if (sWaarde.equals(""))
            iAantal = 0;
        else
            iAantal = Integer.parseInt(sWaarde);

        return iAantal;
    }

    public int getAantalGeaccepteerd(Integer iBeheerobjectId){
        int iAantal;

        // Same pattern as getAantalGereed, counting GEACCEPTEERD rows.
        String sQuery = "SELECT COUNT(id) FROM constateringen WHERE beheerobject_id=" + iBeheerobjectId.toString() +
                " AND constateringtype=" + constateringTypes.GEACCEPTEERD.ordinal();
        String sWaarde = _localdal.getQueryValue(sQuery);
        _localdal.close();

        if (sWaarde.equals(""))
            iAantal = 0;
        else
            iAantal = Integer.parseInt(sWaarde);

        return iAantal;
    }


    public int getAantalVervallen(Integer iBeheerobjectId){
        int iAantal;

        // Same pattern, counting VERVALLEN rows.
        String sQuery = "SELECT COUNT(id) FROM constateringen WHERE beheerobject_id=" + iBeheerobjectId.toString() +
                " AND constateringtype=" + constateringTypes.VERVALLEN.ordinal();
        String sWaarde = _localdal.getQueryValue(sQuery);
        _localdal.close();

        if (sWaarde.equals(""))
            iAantal = 0;
        else
            iAantal = Integer.parseInt(sWaarde);

        return iAantal;
    }


    public int getAantalOpen(Integer iBeheerobjectId){
        int iAantal;

        // Same pattern, counting OPEN rows.
        String sQuery = "SELECT COUNT(id) FROM constateringen WHERE beheerobject_id=" + iBeheerobjectId.toString() +
                " AND constateringtype=" + constateringTypes.OPEN.ordinal();
        String sWaarde = _localdal.getQueryValue(sQuery);
        _localdal.close();

        if (sWaarde.equals(""))
            iAantal = 0;
        else
            iAantal = Integer.parseInt(sWaarde);

        return iAantal;
    }

    public int getAantalOpenChildObjecten(Integer iSpeelplekId){
        int iAantal;

        // Counts OPEN constateringen on every beheerobject whose speelplek_id matches, by joining
        // through beheerobjecten.
        String sQuery = "SELECT COUNT(constateringen.id) FROM constateringen" +
                " INNER JOIN beheerobjecten ON beheerobjecten.id=constateringen.beheerobject_id" +
                " WHERE beheerobjecten.speelplek_id=" + iSpeelplekId.toString() +
                " AND constateringen.constateringtype=" + constateringTypes.OPEN.ordinal();
        String sWaarde = _localdal.getQueryValue(sQuery);
        _localdal.close();

        if (sWaarde.equals(""))
            iAantal = 0;
        else
            iAantal = Integer.parseInt(sWaarde);

        return iAantal;
    }

    public void updateBeheerobject(int iOldID, int iNewID){
        // Moves constateringen from the old beheerobject id to the new one. Because
        // AllFromSpeeltoestel applies the klant and FilterObjects filters, rows dropped by those
        // filters keep the old id.
        if (iOldID != iNewID) {
            List<baseobject> constateringen = AllFromSpeeltoestel(iOldID);
            for (baseobject obj : constateringen) {
                constatering cons = (constatering) obj;
                cons.setObject_id(iNewID);
                saveconstatering(cons);
            }
        }
    }

    public void updateLocatie(int iOldID, int iNewID){
        // Same as updateBeheerobject, but for locatie_id via AllFromLocatie.
        if (iOldID != iNewID) {
            List<baseobject> constateringen = AllFromLocatie(iOldID);
            for (baseobject obj : constateringen) {
                constatering cons = (constatering) obj;
                cons.setLocatie_Id(iNewID);
                saveconstatering(cons);
            }
        }
    }

    public constatering getConstatering(String sOmschrijving, int iBeheerobjectId){
        constatering consReturn = null;
        // Returns the first record whose type is not GEDAAN and whose omschrijving matches
        // case-insensitively, or null. omschrijving must be non-null on each record that is
        // checked.
        List<baseobject> constateringen = AllFromSpeeltoestel(iBeheerobjectId);
        for (baseobject obj : constateringen){
            constatering cons = (constatering)obj;
            if (cons.getConstateringType() != constateringTypes.GEDAAN){
                if (cons.getOmschrijving().equalsIgnoreCase(sOmschrijving)){
                    consReturn = cons;
                    break;
                }
            }
        }
        return consReturn;
    }

    public constatering getConstateringForCheckListItem(String sOmschrijving, int iBeheerobjectId){
        constatering consReturn = null;
        List<baseobject> constateringen = AllFromSpeeltoestel(iBeheerobjectId);
        for (baseobject obj : constateringen){
            constatering cons = (constatering)obj;
            // A record is checked when it is not GEDAAN, or when its id is zero or below even if
            // it is GEDAAN. It matches on checklistitem or opmerking, both of which must be
            // non-null.
            if (cons.getConstateringType() != constateringTypes.GEDAAN || cons.getId() <= 0){
                // vergelijken op checklistitem of opmerking
                if (cons.getCheckListItem().equalsIgnoreCase(sOmschrijving) || cons.getOpmerking().equalsIgnoreCase(sOmschrijving)){
                    consReturn = cons;
                    break;
                }
            }
        }
        return consReturn;
    }

    public constatering getConstateringByName(String sOmschrijving, int iBeheerobjectId){
        constatering consReturn = null;
        List<baseobject> constateringen = AllFromSpeeltoestel(iBeheerobjectId);
        for (baseobject obj : constateringen){
            constatering cons = (constatering)obj;
            // alleen kijken naar constateringen die nog niet gesynchroniseerd zijn
            if (cons.getId() <= 0){
                // matchen op checklistitem en opmerking
                if (cons.getCheckListItem().equalsIgnoreCase(sOmschrijving) || cons.getOpmerking().equalsIgnoreCase(sOmschrijving)){
                    consReturn = cons;
                    break;
                }
            }
        }
        return consReturn;
    }

    public void DeleteCompletedConstateringen(){
        // delete constateringen
        String sSql = "delete from constateringen where id IN \n" +
                "(select id from logboeken\n" +
                "where logboeken.constateringtype IN (1,3,4)\n" +
                ")";
        // Deletes constateringen whose ids appear in logboeken rows with the listed
        // constateringtype values. This method does not close _localdal afterwards.
        _localdal.executeQuery(sSql);

    }

    public void setAannemerGereedNaarGedaan(int beheerobjectId, int locatieId){
        // Uses getId() of the types, not ordinal(), and sets modified=1 so the next sync pushes
        // the changed rows.
        String sSql = "UPDATE constateringen SET constateringtype=" + constateringTypes.GEDAAN.getId() + ", modified=1";
        String sWhere = " WHERE constateringtype=" + constateringTypes.AANNEMERGEREED.getId();
        // beheerobjectId takes precedence over locatieId. If both are 0, every AANNEMERGEREED row
        // is updated. Example: ids 0 and 8 add only "AND locatie_id=8".
        if (beheerobjectId != 0)
            sWhere += " AND beheerobject_id=" + beheerobjectId ;
        else
            if (locatieId != 0)
                sWhere += " AND locatie_id=" + locatieId ;
        sSql = sSql +  sWhere;

        _localdal.executeQuery(sSql);
    }

    //endregion
}
