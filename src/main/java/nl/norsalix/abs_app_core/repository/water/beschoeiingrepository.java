/*
 * Stores beschoeiing objects as rows of the shared local table "beheerobjecten" and keeps them in
 * step with the remote service. syncAllbeschoeiingen first pushes the rows marked modified (read
 * through AllModified), moving dependent records and photos when the service hands back a
 * different id. It then pulls the full list from the service, saves each object locally and adds a
 * foto record for any new last photo. The read methods keep only rows whose type is BESCHOEIING
 * and whose klantid matches the current settings, and they fill in the plaats name from the
 * PLAATSTYPES lookup list. Each local data access here is followed by a close of _localdal.
 */
package nl.norsalix.abs_app_core.repository.water;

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
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.water.beschoeiingfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;

/**
 * Beschoeiingen share the "beheerobjecten" table with other object types, so every read tells them
 * apart by the type column and every write stamps that column.
 */
public class beschoeiingrepository extends baserepository {
    public beschoeiingrepository(Context context, applicationsettings settings){
        super(context, settings);
    }

    /**
     * Counts the modified objects pushed by syncAllbeschoeiingen. It is only ever incremented and
     * never reset here, so it keeps growing over repeated syncs on the same instance.
     */
    public int _aantalbeschoeiingen = 0;

    /**
     * Returns true when both phases finish, and also when _servicedal is null and nothing is done.
     * It returns false after logging any exception. The first failure in the push loop ends the
     * whole sync, so the objects after it stay marked modified for the next run. syncDate is taken
     * before any work, so the stored last-sync time is the moment the sync started.
     */
    public boolean syncAllbeschoeiingen(Handler handler){
        Date syncDate = new Date();
        try {
            if(_servicedal != null) {
                gebruiker g = _applicationSettings.getGebruiker();
                // Passed with every progress update so the handler can tell which sync the
                // messages belong to.
                String handlerUuid = IdentifierUtil.getString(_context, "beschoeiingen");

                updateVersturen(handler, handlerUuid);
                fotorepository fotorep = new fotorepository(_context, _applicationSettings);
                // Pushing comes before pulling so that local edits reach the service before the
                // pulled server data overwrites the same rows.
                List<baseobject> modifiedObjects = AllModified();
                for(baseobject o : modifiedObjects){
                    _aantalbeschoeiingen += 1;
                    // updateBeschoeiing may replace the object's id with the one the service
                    // assigned, so the local id is kept for the steps below.
                    int oldId = o.getId();
                    try {
                        _servicedal.updateBeschoeiing((beschoeiing)o, g.getCode(), g.getWachtwoord(), _applicationSettings);

                        int newId = o.getId();

                        // The row is rewritten under its old local id as clean (modified 0, no
                        // changed properties), and then the server id is put back on the object.
                        // For example, local id 1001 with server id 37 updates row 1001 and leaves
                        // o holding 37.
                        o.setId(oldId);
                        o.setModified(0);
                        o.setChangedproperties("");
                        savebeschoeiing((beschoeiing)o);
                        o.setId(newId);
                    }catch(Exception ex){ new logger(_context).log(ex); return false; }
                    // Dependent inspection log, constatering and inspection records are moved from
                    // oldId to the current id. This also runs when both ids are equal.
                    try {
                        (new inspectielogrepository(_context, _applicationSettings)).updateBeheerobject(oldId, o.getId());
                    }catch(Exception ex){  new logger(_context).log(ex); return false; }
                    try {
                        (new constateringrepository(_context, _applicationSettings)).updateBeheerobject(oldId, o.getId());
                    }catch(Exception ex){  new logger(_context).log(ex); return false; }
                    try {
                        (new inspectierepository(_context, _applicationSettings)).updateBeheerobject(oldId, o.getId());
                    }catch(Exception ex){  new logger(_context).log(ex); return false; }


                    // The server assigned a new id: store the object under it and remove the local record with the old id
                    if(oldId != o.getId()) {
                        try {
                            // Photos are moved before the object row so that they follow the new
                            // id.
                            fotorep.updateObject(oldId, o.getId());
                        } catch (Exception ex) { new logger(_context).log(ex); return false; }

                        try {
                            // Saves the object under the new id, then deletes the row under the
                            // old one by briefly switching the id back. With the example above,
                            // row 37 now exists and row 1001 is gone.
                            savebeschoeiing((beschoeiing)o);
                            int nieuwId = o.getId();
                            o.setId(oldId);
                            delete(o);
                            o.setId(nieuwId);
                        } catch (Exception ex) { new logger(_context).log(ex); return false; }
                    }

                    // An object flagged as deleted is removed locally once the service has been
                    // told, using its current, possibly new, id.
                    if(o.getDeleted() ==1){
                        delete(o);
                    }


                    // Progress is reported as a 1-based position out of the total, so the third of
                    // ten objects reports 3 of 10.
                    updatePercentageVersturen(handler, handlerUuid, modifiedObjects.indexOf(o)+1, modifiedObjects.size());
                }

                updateBezigMetOphalen(handler, handlerUuid);
                // Pull phase. Every object from the service is marked active and unmodified, then
                // inserted or updated by id.
                List<baseobject> objects = _servicedal.getBeschoeiingen(g.getCode(), g.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, handlerUuid, objects.size());
                for(baseobject o : objects){
                    o.setActief(1);
                    o.setModified(0);
                    savebeschoeiing((beschoeiing)o);
                    // Only when the service names a last photo is a foto record considered. The
                    // file-name comparison below stops the same photo from being added again on
                    // every sync.
                    if(o.getLaatsteFoto() != null && !o.getLaatsteFoto().equals("")){
                        List<foto> fotos = fotorep.getFotosForBeheerobject(o.getId(), fototypes.OBJECT, 0);
                        int alreadyrequested = 0;
                        for(int i=0; i<fotos.size(); i++){
                            if(fotos.get(i).getBestandsnaam().equals(o.getLaatsteFoto())) alreadyrequested = 1;
                        }

                        if(alreadyrequested == 0) {
                            // The new foto record is tied to this object through the OBJECT foto
                            // type and the object's id, and it takes the next free foto id.
                            foto f = new foto();
                            f.setFotoType(0);
                            f.setBestandsnaam(o.getLaatsteFoto());
                            f.setId(fotorep.getNextId());
                            f.setActief(1);
                            f.setObjectType(fototypes.OBJECT.getId());
                            f.setObjectId(o.getId());

                            fotorep.saveFoto(f);
                        }
                    }
                    updatePercentage(handler, handlerUuid, objects.indexOf(o)+1, objects.size());
                }

                updateItemsGesynchroniseerd(handler, handlerUuid);
                // Reached only after both phases complete without an exception, so a failed sync
                // leaves the previous date in place.
                _applicationSettings.updateLastSyncDateValue(objecttypes.BESCHOEIING, syncDate);
            }
            return true;
        } catch(Exception ex){
            new logger(_context).log(ex);
        }
        return false;
    }

    /**
     * Columns read by get. The list includes table columns that getContentValues never writes for
     * a beschoeiing, because the table is shared with other object types.
     */
    @Override
    protected String[] getFields() {
        return (new String[] {"id",
                "code",
                "name",
                "locatiecode",
                "lat",
                "long",
                "modified",
                "deleted",
                "actief",
                "module",
                "type",
                "plaats",
                "wijk",
                "locatie",
                "straat",
                "aantalduikers",
                "bodemhoogte",
                "diameter",
                "diktebuis",
                "eigenaar",
                "lengte",
                "peilgebied",
                "roosteraanwezig",
                "typeduiker",
                "uitstroombakaanwezig",
                "vormbuis",
                "waterdieptevast",
                "aanlegjaar",
                "hoogteschot",
                "kerendehoogtebovenwater",
                "typebeschoeiing",
                "typekademuur",
                "waterdiepte",
                "laatsteinspectiedatum",
                "laatsteinspectietype",
                "laatsteonderhouddatum",
                "gemeente",
                "heeftconstateringen",
                "foto",
                "heeftinspectielog",
                "barcodeid",
                "parentid",
                "heeftonderdelen",
                "verwachtjaar",
                "klantid",
                "changedproperties",
                "heeftbestellingen",
                "nauwkeurigingemeten",
                "nauwkeurigingemeten_datum",
                "gpsaccuracy",
                "heeftaannemergereed"
        });
    }
    /**
     * Returns null when no row has this id. The row's type is not checked, so an id of another
     * object type is still built as a beschoeiing.
     */
    @Override
    public  baseobject get(int id){
        Cursor c = _localdal.get("beheerobjecten", getFields(), "id", id);
        beschoeiing r = null;
        if (c.moveToFirst())
        {
            r = beschoeiingfactory.createbeschoeiing(c);
        }
        c.close();
        _localdal.close();
        return r;
    }
    @Override
    public void add(baseobject b){
        _localdal.insert("beheerobjecten", getContentValues(b));
        _localdal.close();
    }
    @Override
    protected ContentValues getContentValues(baseobject b){
        beschoeiing s = (beschoeiing)b;
        ContentValues i = new ContentValues();
        i.put("id", s.getId());
        i.put("name", s.getNaam());
        i.put("code", s.getCode());
        i.put("modified", s.getModified());
        i.put("actief", s.getActief());
        i.put("deleted", s.getDeleted());
        i.put("lat", s.getLat());
        i.put("long", s.getLong());
        i.put("module", _applicationSettings.getModule().getId());
        i.put("type", objecttypes.BESCHOEIING.getId());
        i.put("plaats", s.getPlaats());
        i.put("wijk", s.getWijk());
        i.put("locatie", s.getLocatie());
        i.put("straat", s.getStraat());
        i.put("lengte", s.getLengte());
        i.put("aanlegjaar", s.getAanlegjaar());
        i.put("hoogteschot", s.getHoogteSchot());
        i.put("kerendehoogtebovenwater", s.getKerendeHoogteBovenWater());
        i.put("typebeschoeiing", s.getTypeBeschoeiing());
        i.put("eigenaar", s.getEigenaar());
        i.put("laatsteinspectietype", s.getLaatsteInspectieType());
        i.put("gemeente", s.getGemeente());
        i.put("barcodeid", b.getBarcodeID());
        i.put("parentid", b.getParentId());
        i.put("heeftonderdelen", b.getHeeftOnderdelen());
        i.put("verwachtjaar", s.getVerwachtjaar());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if(s.getLaatsteInspectieDatum() != null){
            i.put("laatsteinspectiedatum", sdf.format(s.getLaatsteInspectieDatum()));
        }

        if(s.getLaatsteOnderhoudDatum() != null){
            i.put("laatsteonderhouddatum", sdf.format(s.getLaatsteOnderhoudDatum()));
        }

        i.put("klantid", _applicationSettings.getInstelling().getKlantId());
        i.put("changedproperties", b.getChangedproperties());
        i.put("nauwkeurigingemeten", b.getNauwkeurigingMeten());

        // Same rule as the other dates: without a date the column is not touched.
        if(b.getNauwkeurigingMetenDatum() != null){
            i.put("nauwkeurigingemeten_datum", sdf.format(b.getNauwkeurigingMetenDatum()));
        }
        i.put("gpsaccuracy", b.getAccuracy());

        return i;
    }
    @Override
    public void update(baseobject b){
        _localdal.update("beheerobjecten", getContentValues(b), "id", b.getId());
        _localdal.close();
    }
    @Override
    public void delete(baseobject b){
        _localdal.delete("beheerobjecten", "id", b.getId());
        _localdal.close();
    }
    @Override
    public List<baseobject> All(){
        UpdateFotosAndConstateringen(objecttypes.BESCHOEIING);
        List<baseobject> rtrn = new ArrayList<baseobject>();
        Cursor cc = _localdal.all("beheerobjecten");
        lookuplijstrepository lkprep = new lookuplijstrepository(_context, _applicationSettings);
        // The PLAATSTYPES lookup list is loaded once and reused for every row.
        List<baseobject> plaatstypes = lkprep.AllOfLookupType(lookuptypes.PLAATSTYPES);
        if (cc.moveToFirst())
        {
            do
            {
                // The type column is read as a string and parsed; a non-numeric value throws
                // NumberFormatException.
                int type = Integer.parseInt(cc.getString(cc.getColumnIndex("type")));
                if(type == objecttypes.BESCHOEIING.getId()) {
                    beschoeiing p = (beschoeiing) beschoeiingfactory.createbeschoeiing(cc);
                    // plaats holds a lookup id as text. For example, "4" matches the lookup entry
                    // with id 4 and takes its text as the plaats name. An empty plaats, or one
                    // with no matching entry, leaves the name unset.
                    if (!p.getPlaats().equals("")) {
                        for (int i = 0; i < plaatstypes.size(); i++) {
                            lookuplijst lk = (lookuplijst) plaatstypes.get(i);
                            if (p.getPlaats().equals(String.valueOf(lk.getId()))) {
                                p.setPlaatsNaam(lk.getTekst());
                                break;
                            }
                        }
                    }
                    // Rows belonging to another klant are skipped, so only the current klant's
                    // objects are returned.
                    if(p.getKlantId() == _applicationSettings.getKlantId()) rtrn.add(p);
                }
            }
            while (cc.moveToNext());
        }
        cc.close();
        _localdal.close();

        return rtrn;
    }
    /**
     * Works the same as All, but only rows whose modified column equals "1" are read. This is the
     * list that the sync push works through.
     */
    public List<baseobject> AllModified(){
        UpdateFotosAndConstateringen(objecttypes.BESCHOEIING);
        List<baseobject> rtrn = new ArrayList<baseobject>();
        Cursor cc = _localdal.all("beheerobjecten", "modified", "1");
        lookuplijstrepository lkprep = new lookuplijstrepository(_context, _applicationSettings);
        List<baseobject> plaatstypes = lkprep.AllOfLookupType(lookuptypes.PLAATSTYPES);
        if (cc.moveToFirst())
        {
            do
            {
                int type = Integer.parseInt(cc.getString(cc.getColumnIndex("type")));
                if(type == objecttypes.BESCHOEIING.getId()) {
                    beschoeiing p = (beschoeiing) beschoeiingfactory.createbeschoeiing(cc);
                    if (!p.getPlaats().equals("")) {
                        for (int i = 0; i < plaatstypes.size(); i++) {
                            lookuplijst lk = (lookuplijst) plaatstypes.get(i);
                            if (p.getPlaats().equals(String.valueOf(lk.getId()))) {
                                p.setPlaatsNaam(lk.getTekst());
                                break;
                            }
                        }
                    }
                    if(p.getKlantId() == _applicationSettings.getKlantId()) rtrn.add(p);
                }
            }
            while (cc.moveToNext());
        }
        cc.close();
        _localdal.close();

        return rtrn;

    }

    /**
     * Chooses insert or update by looking the id up first. Each of these calls opens and closes
     * the local data access on its own.
     */
    public void savebeschoeiing(beschoeiing c)
    {
        if((get(c.getId())) != null) {
            update(c);
        }else {
            add(c);
        }
    }

    /**
     * The next id is worked out by _localdal from the "id" column of the shared table, so it can
     * collide with no object type stored there.
     */
    public int getNextId(){
        int id = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();

        return id;
    }

    /**
     * Returns beschoeiingen inside the latitude and longitude box, limited by the query to the
     * current klant, this type and the map plaats and wijk names from the instelling. Ids already
     * in objectIds are skipped, so a caller can ask only for objects it has not loaded yet.
     */
    public List<baseobject> AllInExtent(double latmin, double longmin, double latmax, double longmax, ArrayList<Integer> objectIds){
        UpdateFotosAndConstateringen(objecttypes.BESCHOEIING);

        List<baseobject> rtrn = new ArrayList<baseobject>();
        Cursor cc = _localdal.allInExtent("beheerobjecten", "lat", "long", latmin, longmin, latmax, longmax, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.BESCHOEIING, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        lookuplijstrepository lkprep = new lookuplijstrepository(_context, _applicationSettings);
        List<baseobject> plaatstypes = lkprep.AllOfLookupType(lookuptypes.PLAATSTYPES);

        if (cc.moveToFirst())
        {
            do
            {
                // The id is read before anything else so that excluded rows are never built into
                // objects.
                Integer id = basefactory.getCursorIntProperty(cc, "id");
                if(!objectIds.contains(id)) {
                    int type = Integer.parseInt(cc.getString(cc.getColumnIndex("type")));
                    if (type == objecttypes.BESCHOEIING.getId()) {
                        beschoeiing p = (beschoeiing) beschoeiingfactory.createbeschoeiing(cc);

                        if (!p.getPlaats().equals("")) {
                            for (int i = 0; i < plaatstypes.size(); i++) {
                                lookuplijst lk = (lookuplijst) plaatstypes.get(i);
                                if (p.getPlaats().equals(String.valueOf(lk.getId()))) {
                                    p.setPlaatsNaam(lk.getTekst());
                                    break;
                                }
                            }
                        }

                        // The type and klant are checked again after the query, just as in All.
                        if (p.getKlantId() == _applicationSettings.getKlantId()) rtrn.add(p);
                    }
                }
            }
            while (cc.moveToNext());
        }
        cc.close();
        _localdal.close();

        return rtrn;
    }
}
