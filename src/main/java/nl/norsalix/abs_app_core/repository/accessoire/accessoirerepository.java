/*
 * Keeps accessory records in the local database and syncs them with a server; these are rows of
 * the beheerobjecten table whose type column equals the ACCESSOIRE object type id. Most list
 * methods first refresh derived flag columns, then walk a cursor and keep only rows of that type
 * whose klant id matches the current settings. Writes go through getContentValues, and
 * saveaccessoire chooses between insert and update by looking the id up first. syncAllaccessoire
 * pushes rows marked modified, re-points child records when the server returns a different id, and
 * then pulls the server list and stores it.
 */
package nl.norsalix.abs_app_core.repository.accessoire;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.factory.accessoire.accessoirefactory;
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

public class accessoirerepository extends baserepository {

    /**
     * Counts the modified accessories that syncAllaccessoire attempts to push, incremented before
     * each server call; nothing here resets it, so it keeps growing across repeated syncs on the
     * same instance.
     */
    public int _aantalaccessoire =0;
    public accessoirerepository(Context context, applicationsettings applicationsettings)
    {
        super(context , applicationsettings);
    }

    /**
     * Runs in two phases, push then pull, and reports progress to the handler under one dialog id.
     * Any exception logs and returns false at once; items handled before the failure stay saved.
     */
    public boolean syncAllaccessoire(Handler handler) {
        // Taken before any work, so the stored last-sync time marks the start of this run rather
        // than its end.
        Date currentdate = new Date();
        // With no service layer nothing is synced, and the method still returns true.
        if (_servicedal!=null)
        {
            try {

                gebruiker u = _applicationSettings.getGebruiker();
                // The dialog id comes from the "accessoire" resource and is passed to every
                // progress call below.
                String dlgid = IdentifierUtil.getString(_context, "accessoire");
                updateVersturen(handler, dlgid);
                fotorepository _fotorepository = new fotorepository(_context,_applicationSettings);
                // AllModified refreshes derived columns and returns only this klant's accessory
                // rows with modified=1.
                List<baseobject> accessoire = AllModified();

                for (baseobject accessoires : accessoire )
                {
                    _aantalaccessoire++;

                    // nodeId is the local id before upload, and it is the key used below to find
                    // and re-point child rows.
                    int nodeId = accessoires.getId();
                    try {
                        // updateAccessoire may replace the object's id with the server id; that
                        // value is read back into uid.
                        _servicedal.updateAccessoire((accessoire) accessoires, u.getCode(), u.getWachtwoord(), _applicationSettings);

                        int uid = accessoires.getId();

                        // the server may have assigned a new id; store the row under the local id first
                        accessoires.setId(nodeId);
                        // Clearing modified and changedproperties before the save keeps the row
                        // out of the next AllModified, so it is not sent twice.
                        accessoires.setModified(0);
                        accessoires.setChangedproperties("");
                        saveaccessoire((accessoire) accessoires);
                        // The object now carries the server id again, which the child-record
                        // updates below read through getId.
                        accessoires.setId(uid);
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        // Returning here leaves the remaining rows at modified=1, so AllModified
                        // picks them up on a later run.
                        return false;
                    }

                    //?*********** HIC METINGEN
                    try {
                        hicmetingrepository _hicmetingrepository = new hicmetingrepository(_context,_applicationSettings);
                        // Moves HIC measurements from the local id to the current id; when the
                        // server kept the id, both arguments are the same.
                        _hicmetingrepository.updateBeheerobject(nodeId, accessoires.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //!*********** INSPECTIELOGREGELS
                    try {
                        inspectielogrepository _inspectielogrepository = new inspectielogrepository(_context,_applicationSettings);
                        _inspectielogrepository.updateBeheerobject(nodeId, accessoires.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //*********** CONSTATERINGEN
                    try {
                        constateringrepository _constateringrepository = new constateringrepository(_context,_applicationSettings);
                        _constateringrepository.updateBeheerobject(nodeId, accessoires.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //?*********** INSPECTIEREGELS
                    try {
                        inspectierepository _inspectierepository  = new inspectierepository(_context,_applicationSettings);
                        _inspectierepository.updateBeheerobject(nodeId, accessoires.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    // Runs only when the server assigned a new id. Photos move to it, the row is
                    // copied under the new id, and the old-id row is removed. For example, local
                    // 1005 becoming server 42 inserts row 42 and deletes row 1005.
                    if (nodeId != accessoires.getId()) {

                        try {

                            _fotorepository.updateObject(nodeId, accessoires.getId());

                        } catch (Exception e) {
                            new logger(_context).log(e);
                            return false;
                        }

                        try {

                            // get finds no row under the new id, so saveaccessoire inserts a copy
                            // rather than renaming the existing row.
                            saveaccessoire((accessoire)accessoires);
                            int nieuwId = accessoires.getId();
                            // delete keys on getId, so the id is switched back to nodeId just for
                            // the delete and then restored.
                            accessoires.setId(nodeId);
                            delete(accessoires);
                            accessoires.setId(nieuwId);

                        } catch (Exception e) {
                            new logger(_context).log(e);
                            return false;
                        }
                    }

                    // A row flagged deleted is removed locally only after the server call
                    // succeeded, using its current and possibly new id.
                    if (accessoires.getDeleted()==1)
                    {
                        delete(accessoires);
                    }

                    // Progress is 1-based: the first of 10 items reports 1 of 10.
                    updatePercentageVersturen(handler, dlgid, accessoire.indexOf(accessoires) + 1, accessoire.size());

                }

                updateBezigMetOphalen(handler, dlgid);

                // The pull phase fetches every accessory the server returns for the user's
                // credentials.
                List<baseobject> serveraccessoire = _servicedal.getaccessoire(u.getCode(), u.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, dlgid, serveraccessoire.size());

                for (baseobject accessoires : serveraccessoire )
                {
                    // Server copies are stored as unmodified so the next push does not send them
                    // back; saveaccessoire overwrites any local row with the same id.
                    accessoires.setModified(0);

                    saveaccessoire((accessoire)accessoires);

                    // A non-empty latest photo name is registered as a photo record unless one
                    // with that file name already exists for the object.
                    if (accessoires.getLaatsteFoto() != null && !accessoires.getLaatsteFoto().equals("")) {

                        // fotos already stored for this object
                        List<foto> fotos = _fotorepository.getFotosForBeheerobject(accessoires.getId(), fototypes.OBJECT, 0);
                        boolean bestaatfoto = false;
                        // Linear scan by file name; a match at any position sets the flag.
                        for (int j = 0; j < fotos.size(); j++)
                        {
                            if (fotos.get(j).getBestandsnaam().equals(accessoires.getLaatsteFoto()))
                            {
                                bestaatfoto =true;
                            }
                        }

                        if(bestaatfoto==false)
                        {

                            // The new record gets the next free photo id, is active, and is linked
                            // to this object's id as an OBJECT photo.
                            foto ttoevoegen = new foto();

                            ttoevoegen.setFotoType(0);

                            ttoevoegen.setBestandsnaam(accessoires.getLaatsteFoto());
                            ttoevoegen.setId(_fotorepository.getNextId());
                            ttoevoegen.setActief(1);
                            ttoevoegen.setObjectType(fototypes.OBJECT.getId());
                            ttoevoegen.setObjectId(accessoires.getId());

                            _fotorepository.saveFoto(ttoevoegen);

                        }
                    }

                    updatePercentage(handler, dlgid, serveraccessoire.indexOf(accessoires)+1, serveraccessoire.size());
                }

                updateItemsGesynchroniseerd(handler, dlgid);

                // Reached only when both phases completed without an exception.
                _applicationSettings.updateLastSyncDateValue(objecttypes.ACCESSOIRE, currentdate);

            } catch (Exception e) {
                new logger(_context).log(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the accessory built from the row with this id, or null when no row matches or the
     * factory returns null.
     */
    @Override
    public baseobject get(int id)
    {
        accessoire i;
        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);

        if (cursor.moveToFirst()) {
            i = accessoirefactory.createaccessoire(cursor);
            if (i !=null) {
                // A positive moederboek id loads the linked moederboek through its own repository;
                // otherwise an empty moederboek is attached instead of leaving the field unset.
                if (i.getMoederboekId() > 0) {
                    moederboekrepository mrep = new moederboekrepository(_context, _applicationSettings);
                    i.setMoederboek((moederboek)mrep.get(i.getMoederboekId()));
                }
                else
                {
                    i.setMoederboek(new moederboek());
                }
            }
        }
        else
        {
            i = null;
        }

        // The cursor and connection are closed on both the found and not-found paths before
        // returning.
        cursor.close();
        _localdal.close();

        return i;
    }

    /**
     * Inserts without checking for an existing id; saveaccessoire is the caller that picks between
     * this and update.
     */
    @Override
    public void add(baseobject accessoire)
    {
        _localdal.insert("beheerobjecten", getContentValues(accessoire));

        _localdal.close();

    }

    /**
     * Updates the row whose id column matches; columns left out of the values, such as null dates,
     * keep what is stored.
     */
    @Override
    public void update(baseobject accessoire)
    {

        _localdal.update("beheerobjecten", getContentValues(accessoire), "id", accessoire.getId());

        _localdal.close();

    }

    /**
     * The cast makes a baseobject that is not an accessoire throw ClassCastException.
     */
    @Override
    public void delete(baseobject accessoire)
    {
        accessoire i = (accessoire)accessoire;

        _localdal.delete("beheerobjecten", "id", i.getId()); // delete row by id field

        _localdal.close();
    }

    /**
     * Refreshes derived columns, then scans the whole beheerobjecten table and keeps this klant's
     * accessory rows.
     */
    @Override
    public List<baseobject> All()
    {

        UpdateFotosAndConstateringen(objecttypes.ACCESSOIRE);

        List<baseobject> accessoires1 = new ArrayList<>();

        // Select All Query
        Cursor cursor = _localdal.all("beheerobjecten");

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                // The type cell is read as a string and parsed, so a null or non-numeric value
                // throws NumberFormatException and ends the scan.
                int type = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("type")));

                if (type ==objecttypes.ACCESSOIRE.getId())
                {
                    accessoire s = accessoirefactory.createaccessoire(cursor);
                    // The klant filter runs in Java after the object is built, not in the query.
                    if (s.getKlantId()==_applicationSettings.getKlantId() ) {
                        accessoires1.add(s);
                    }
                }

            }
            while (cursor.moveToNext()); // moving the cursor to next row
        }

        cursor.close();
        _localdal.close();

        return accessoires1;

    }


    /**
     * Recomputes denormalised flag and display columns for accessory rows whose speelplek_id
     * equals the argument, using raw SQL built by string concatenation. It does not close
     * _localdal; the calling list method does that.
     */
    protected void UpdateFotosAndConstateringen(Integer objtypeid)
    {
        int klantid = _applicationSettings.getKlantId();

        // heeftconstateringen is 1 when a constatering of type 0, 5, 8 or 9 refers to the row, and
        // 0 otherwise; the pair of statements covers every matching row.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type=" + objecttypes.ACCESSOIRE.getId() + "  AND exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + objtypeid.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type=" + objecttypes.ACCESSOIRE.getId() + "  AND  not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + objtypeid + "");

        // foto takes the file name of the lowest-id photo with type 0 and objecttype 2 for the
        // object, or NULL when there is none.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type=" + objecttypes.ACCESSOIRE.getId()+ "  AND  speelplek_id=" + objtypeid);

        // heeftonderdelen stores the comparison result: whether any moederboek row has this row's
        // moederboek_id as parentid.
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type=" + objecttypes.ACCESSOIRE.getId() + " and speelplek_id=" + objtypeid);

        // Compares the last inspection and maintenance dates with this klant's latest
        // inspectielogdate. The 0 statement runs second, so a row with one date before the cutoff
        // ends at 0 even if the other is at or after it; rows where both dates are NULL match
        // neither and keep their value.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ") or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")) and type=" + objecttypes.ACCESSOIRE.getId() + " and speelplek_id=" + objtypeid);
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ") or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")) and type=" + objecttypes.ACCESSOIRE.getId() + " and speelplek_id=" + objtypeid);

        // heeftbestellingen uses constatering types 6, 7 and 8, so type 8 also sets
        // heeftconstateringen above.
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.ACCESSOIRE.getId() + " and speelplek_id=" + objtypeid);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.ACCESSOIRE.getId() + " and speelplek_id=" + objtypeid);

        // locatiecode is copied from the code of the row's speelplek, or set to NULL when no
        // speelplek matches.
        _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where type=" + objecttypes.ACCESSOIRE.getId()+ " AND speelplek_id=" + objtypeid);

    }

    /**
     * Lists this klant's accessory rows whose parentid equals the given moederboek id, after the
     * base class refresh.
     */
    public List<baseobject> AllOnderdelen(Integer moederboekid)
    {
        super.UpdateFotosAndConstateringen(objecttypes.ACCESSOIRE);

        List<baseobject> accessoires = new ArrayList<>();

        Cursor cursor = _localdal.all("beheerobjecten", getFields(), "parentid", moederboekid.toString());

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                int type = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("type")));

                if (type ==objecttypes.ACCESSOIRE.getId())
                {
                    accessoire s = accessoirefactory.createaccessoire(cursor);
                    if (s.getKlantId()==_applicationSettings.getKlantId() ) {
                        accessoires.add(s);
                    }
                }

            }
            while (cursor.moveToNext()); // moving the cursor to next row
        }

        cursor.close();
        _localdal.close();

        return accessoires;

    }

    /**
     * Lists this klant's accessory rows for one speelplek after refreshing that speelplek's
     * derived columns through the two-argument base overload.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekId)
    {
        UpdateFotosAndConstateringen(speelplekId, objecttypes.ACCESSOIRE);
        List<baseobject> accessoire = new ArrayList<>();

        Cursor cursor = _localdal.all("beheerobjecten", getFields(), "speelplek_id", speelplekId.toString());

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                int type = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("type")));

                if (type ==objecttypes.ACCESSOIRE.getId())
                {
                    accessoire s = accessoirefactory.createaccessoire(cursor);
                    if (s.getKlantId()==_applicationSettings.getKlantId() ) {
                        accessoire.add(s);
                    }
                }

            }
            while (cursor.moveToNext()); // moving the cursor to next row
        }

        cursor.close();
        _localdal.close();

        return accessoire;

    }

    /**
     * Unlike the other list methods, this one runs no refresh before reading the rows with the
     * given ondergrondid.
     */
    public List<baseobject> AllFromOndergrond(Integer ondergrondId)
    {
        List<baseobject> accessoires = new ArrayList<>();

        Cursor cursor = _localdal.all("beheerobjecten", getFields(), "ondergrondid", ondergrondId.toString());

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                int type = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("type")));

                if (type ==objecttypes.ACCESSOIRE.getId())
                {
                    accessoire s = accessoirefactory.createaccessoire(cursor);
                    if (s.getKlantId()==_applicationSettings.getKlantId() ) {
                        accessoires.add(s);
                    }
                }

            }
            while (cursor.moveToNext()); // moving the cursor to next row
        }

        cursor.close();
        _localdal.close();

        return accessoires;

    }

    /**
     * Supplies the push phase of syncAllaccessoire: rows with modified=1, narrowed to the
     * accessory type and the current klant.
     */
    public List<baseobject> AllModified()
    {

        UpdateFotosAndConstateringen(objecttypes.ACCESSOIRE);

        List<baseobject> accessoires = new ArrayList<>();

        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");



        if (cursor.moveToFirst()) {
            do {

                int type = Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("type")));

                if (type ==objecttypes.ACCESSOIRE.getId())
                {
                    accessoire s = accessoirefactory.createaccessoire(cursor);
                    if (s.getKlantId()==_applicationSettings.getKlantId() ) {
                        accessoires.add(s);
                    }
                }

            }
            while (cursor.moveToNext()); // moving the cursor to next row
        }

        cursor.close();
        _localdal.close();

        return accessoires;

    }

    /**
     * Upsert. get loads the row, including its moederboek, only to test whether it exists, and
     * then update or add writes getContentValues; each of these calls closes _localdal itself.
     */
    public void saveaccessoire(accessoire accessoire)
    {
        if (get(accessoire.getId()) != null) {
            update(accessoire);
        } else {
            add(accessoire);
        }
    }

    /**
     * Asks the local layer for the next free id in beheerobjecten.id and closes the connection
     * before returning it.
     */
    public int getNextId()
    {
        int i = _localdal.getNextId("beheerobjecten", "id");

        _localdal.close();

        return i;
    }

    /**
     * Moves every accessory of this klant from the old speelplek to the new one, and does nothing
     * when the ids are equal. modified is written as each object already holds it; this method
     * does not set it.
     */
    public void updateSpeelplek(int oldSpeelplekId, int newSpeelplekId)
    {
        if (oldSpeelplekId != newSpeelplekId) {
            List<baseobject> accessoires = AllFromSpeelplek(oldSpeelplekId);

            for (baseobject accessoire : accessoires) {
                accessoire s = (accessoire)accessoire;
                s.setSpeelplek_id(newSpeelplekId);
                saveaccessoire(s);
            }
        }
    }

    /**
     * Column list passed to the cursor queries in get, AllOnderdelen, AllFromSpeelplek and
     * AllFromOndergrond.
     */
    @Override
    protected String[] getFields() {

        String[] fields = { "locatiecode", "id", "foto", "code", "name", "lat", "long", "speelplek_id", "modified", "deleted", "actief", "toestelgroep", "module", "type", "plaats", "wijk","locatie","straat","laatsteinspectiedatum","aanduiding","leverancier","typenummer","serienummer","transponder_locatie","transponderid","bouwjaar","levensduur","valhoogte_gemeten","ondergrond_leverancier", "ondergrond_soort", "ondergrond_oppervlakte","memo","moederboek_id","laatsteinspectietype","laatsteonderhouddatum","gemeente","aantal","materiaal","heeftconstateringen","heeftinspectielog","barcodeid","parentid","heeftonderdelen","verwachtjaar","fabrikant", "klantid", "changedproperties", "subobjectgroep","financieeleigenaar","heeftbestellingen","heefthicmeting","ondergrondid","crowkwaliteit","kwaliteitdatum","nauwkeurigingemeten","nauwkeurigingemeten_datum","huisnr","beheerder","inhoud","kleur","lengte","breedte","hoogte", "diameter", "speelplek_id", "gpsaccuracy", "heeftaannemergereed"};
        return fields;

    }

    /**
     * Maps an accessoire onto beheerobjecten columns for both insert and update. module and
     * klantid come from application settings, not from the object, so every save stamps the row
     * with the current module and instelling klant.
     */
    @Override
    protected ContentValues getContentValues(baseobject accessoire)
    {

        accessoire i = (accessoire)accessoire;

        ContentValues schommelvalues = new ContentValues();
        schommelvalues.put("id", i.getId());
        schommelvalues.put("name", i.getNaam());
        schommelvalues.put("code", i.getCode());
        schommelvalues.put("speelplek_id", i.getSpeelplek_id());
        schommelvalues.put("modified", i.getModified());
        schommelvalues.put("deleted", i.getDeleted());
        schommelvalues.put("actief", i.getActief());
        schommelvalues.put("lat",i.getLat());
        schommelvalues.put("long",i.getLong());
        schommelvalues.put("toestelgroep",i.getObjectgroep());
        schommelvalues.put("module",_applicationSettings.getModule().getId());
        schommelvalues.put("type",i.getObjecttype().getId());
        schommelvalues.put("plaats",i.getPlaats());
        schommelvalues.put("wijk", i.getWijk());
        schommelvalues.put("locatie",i.getLocatie());
        schommelvalues.put("straat",i.getStraat());
        schommelvalues.put("aanduiding", i.getAanduiding());
        schommelvalues.put("leverancier", i.getLeverancier());
        schommelvalues.put("typenummer",i.getTypeNummer());

        schommelvalues.put("transponder_locatie", i.getTransponderLocatie());
        schommelvalues.put("transponderid", i.getTransponderID());
        schommelvalues.put("bouwjaar", i.getBouwjaar());
        schommelvalues.put("levensduur", i.getLevensduur());
        schommelvalues.put("valhoogte_gemeten", i.getGemetenValhoogte());
        schommelvalues.put("ondergrond_oppervlakte",i.getOppervlakte());
        schommelvalues.put("memo", i.getMemo());
        schommelvalues.put("moederboek_id", i.getMoederboekId());

        schommelvalues.put("laatsteinspectietype", i.getLaatsteInspectieType());
        schommelvalues.put("gemeente", i.getGemeente());
        schommelvalues.put("aantal", i.getAantal());
        schommelvalues.put("materiaal", i.getMateriaal());

        schommelvalues.put("barcodeid", i.getBarcodeID());
        schommelvalues.put("parentid", i.getParentId());
        schommelvalues.put("heeftonderdelen", i.getHeeftOnderdelen());
        schommelvalues.put("verwachtjaar", i.getVerwachtjaar());
        schommelvalues.put("fabrikant", i.getFabrikant());

        // Dates are stored as text in yyyy-MM-dd HH:mm:ss form. A null date is left out rather
        // than written as NULL, so an update keeps the stored date and an insert leaves the column
        // default.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (i.getLaatsteInspectieDatum() != null) {
            schommelvalues.put("laatsteinspectiedatum", sdf.format(i.getLaatsteInspectieDatum()));
        }

        if (i.getLaatsteOnderhoudDatum() != null) {
            schommelvalues.put("laatsteonderhouddatum", sdf.format(i.getLaatsteOnderhoudDatum()));
        }

        // The list filters compare against _applicationSettings.getKlantId(), so a saved row shows
        // up in them again only when that value and the instelling klant id agree.
        schommelvalues.put("klantid", _applicationSettings.getInstelling().getKlantId());
        schommelvalues.put("changedproperties", i.getChangedproperties());
        schommelvalues.put("subobjectgroep", i.getSubobjectgroep());
        schommelvalues.put("financieeleigenaar", i.getFinancieelEigenaar());
        schommelvalues.put("heefthicmeting", i.getHeeftHicmeting());
        schommelvalues.put("ondergrondid",i.getOndergrondId());

        schommelvalues.put("crowkwaliteit", i.getCROWKwaliteit());

        if (i.getLaatsteKwaliteitDatum()!=null){
            schommelvalues.put("kwaliteitdatum", sdf.format(i.getLaatsteKwaliteitDatum()));
        }
        schommelvalues.put("nauwkeurigingemeten", i.getNauwkeurigingMeten());
        if (i.getNauwkeurigingMetenDatum()!=null){
            schommelvalues.put("nauwkeurigingemeten_datum", sdf.format(i.getNauwkeurigingMetenDatum()));
        }
        schommelvalues.put("huisnr", i.getHuisnr());
        schommelvalues.put("diameter",i.getDiameter());

        schommelvalues.put("speelplek_id", i.getSpeelplek_id());

        schommelvalues.put("gpsaccuracy", i.getAccuracy());

        return schommelvalues;
    }

    /**
     * Moves every accessory of this klant from the old ondergrond to the new one, and does nothing
     * when the ids are equal.
     */
    public void updateOndergrond(int oldOndergrondId, int newOndergrondId) {

        if (oldOndergrondId != newOndergrondId) {
            List<baseobject>  accessoires = AllFromOndergrond(oldOndergrondId);
            for (baseobject accessoire : accessoires) {
                accessoire s = (accessoire)accessoire;
                s.setOndergrondId(newOndergrondId);
                saveaccessoire(s);
            }
        }

    }

    /**
     * Returns this klant's accessory rows inside the lat/long bounding box, limited by the map
     * plaats and wijk settings, with objects built by createaccessoireForMap. Ids present in
     * schuwdziagnostics are left out.
     */
    public List<baseobject> AllInExtent(double minlat, double minlong, double maxlat, double maxlong, ArrayList<Integer> schuwdziagnostics)

    {

        UpdateFotosAndConstateringen(objecttypes.ACCESSOIRE);
        List<baseobject>  accessoires = new ArrayList<>();

        Cursor cursor =_localdal.allInExtent("beheerobjecten", "lat", "long", minlat, minlong, maxlat, maxlong, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.ACCESSOIRE, "speelplek_id", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        if (cursor.moveToFirst()) {
            do {

                // skip ids that are in the exclusion list
                if (!schuwdziagnostics.contains(accessoirefactory.getCursorIntProperty(cursor, "id")) )
                {

                    int type = Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("type")));

                    if (type == objecttypes.ACCESSOIRE.getId())
                    {
                        accessoire s = null;

                        s = accessoirefactory.createaccessoireForMap(cursor);
                        if (s.getKlantId()==_applicationSettings.getKlantId() ) {
                            accessoires.add(s);
                        }


                    }

                }


            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return accessoires;


    }
}
