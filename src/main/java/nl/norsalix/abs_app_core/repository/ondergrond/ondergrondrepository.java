/*
 * Stores ondergrond records in the local beheerobjecten table, which also holds other object types
 * and is told apart by its type and klantid columns, and synchronises them with a remote service
 * through _servicedal. syncAllondergronden first pushes locally modified rows. When the service
 * hands back a new id, it rewrites references in the speeltoestel, hicmeting, inspectielog,
 * constatering, inspectie and foto repositories. It then pulls the full list, stores it, and adds
 * a foto row for each record's latest photo if one is missing. The list readers first refresh
 * derived flag columns with SQL updates, and most methods close _localdal after their query.
 */
package nl.norsalix.abs_app_core.repository.ondergrond;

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
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.factory.ondergrond.ondergrondfactory;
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
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;

/**
 * Repository voor ondergronden
 */
public class ondergrondrepository extends baserepository {


    /**
     * Counts the ondergronden pushed to the service; it grows by one per modified record and is
     * never reset by this class, so repeated syncs on one instance keep adding to it.
     */
    public int _aantalondergronden =0;
    //Constructor
    public ondergrondrepository(Context context, applicationsettings settings)
    {
        super(context, settings);
    }

    //Synchroniseer alle ondergronden
    public boolean syncAllondergronden(Handler currentHandler) {

        // Without a service layer nothing is sent or fetched, and the method still reports
        // success.
        if (_servicedal != null) {
            try {

                // Taken before any work starts, but written as the last sync date only after both
                // the push and the pull phases have completed.
                Date sdate = new Date();
                gebruiker myGebruiker = this._applicationSettings.getGebruiker();
                // The resource string serves as the key for every progress message posted to the
                // handler during this sync.
                String id = IdentifierUtil.getString(_context,"ondergronden");
                updateVersturen(currentHandler,id);
                fotorepository fotoRepo = new fotorepository(this._context, this._applicationSettings);
                // Only rows with modified=1, of the ondergrond type and of the current klant, are
                // uploaded.
                List<baseobject> ondergronden = AllModified();
                for (baseobject d : ondergronden) {
                    _aantalondergronden= _aantalondergronden + 1;
                    // The old local id is remembered because the service call may replace the
                    // object's id with the one the server assigned.
                    int currentId = d.getId();
                    try {
                       _servicedal.updateOndergrond((ondergrond)d, myGebruiker.getCode(), myGebruiker.getWachtwoord(), this._applicationSettings);
                        // The id is restored briefly so saveondergrond finds and updates the
                        // existing local row rather than inserting a new one. Example: local id 5,
                        // server id 120, so row 5 is rewritten with modified 0 and empty
                        // changedproperties, and d carries 120 again.
                        int newId = d.getId();
                        d.setId(currentId);
                        d.setModified(0);
                        d.setChangedproperties("");
                        saveondergrond((ondergrond)d);
                        d.setId(newId);

                    } catch (Exception e) {
                        logger loggr = new logger(this._context);
                        loggr.log(e);
                        // Any failure stops the whole sync with false; records already processed
                        // in earlier iterations keep their saved state.
                        return false;
                    }
                    //Onderliggende constateringen, fotos aanpassen
                    try{
                        // Dependent records are repointed from the old id to the current one;
                        // these calls also run when both ids are equal.
                        speeltoestelrepository tRepo = new speeltoestelrepository(this._context, this._applicationSettings);
                        tRepo.updateOndergrond(currentId,d.getId());
                    }
                    catch(Exception e) {
                        logger loggr = new logger(this._context);
                        loggr.log(e);
                        return false;
                    }
                    try{
                        hicmetingrepository hRepo = new hicmetingrepository(this._context, this._applicationSettings);
                        hRepo.updateBeheerobject(currentId,d.getId());
                    }
                    catch(Exception e) {
                        logger loggr = new logger(this._context);
                        loggr.log(e);
                        return false;
                    }
                    try{
                        inspectielogrepository iRepo = new inspectielogrepository(this._context, this._applicationSettings);
                        iRepo.updateBeheerobject(currentId,d.getId());
                    }
                    catch(Exception e) {
                        logger loggr = new logger(this._context);
                        loggr.log(e);
                        return false;
                    }
                    try{
                        constateringrepository cRepo = new constateringrepository(this._context, this._applicationSettings);
                        cRepo.updateBeheerobject(currentId,d.getId());
                    }
                    catch(Exception e) {
                        logger loggr = new logger(this._context);
                        loggr.log(e);
                        return false;
                    }
                    try{
                        inspectierepository iRepo = new inspectierepository(this._context, this._applicationSettings);
                        iRepo.updateBeheerobject(currentId,d.getId());
                    }
                    catch(Exception e) {
                        logger loggr = new logger(this._context);
                        loggr.log(e);
                        return false;
                    }

                    // The following steps run only when the server assigned a different id, as
                    // with a record that existed only locally.
                    if (currentId != d.getId().intValue()){

                        //Alle fotos updaten
                        try {
                            // Photos linked to the old id are moved to the new id before the old
                            // row disappears.
                            fotoRepo.updateObject(currentId, d.getId());
                        }
                        catch(Exception e) {
                            logger loggr = new logger(this._context);
                            loggr.log(e);
                            return false;
                        }
                        //Ondergrond opnieuw opslaan/ tijdelijke ondergrond verwijderen.
                        try {
                            // saveondergrond inserts a row under the new id, because none exists
                            // yet; the old id is then restored just long enough for delete to
                            // remove the temporary row. Example: 5 becomes 120, so row 120 is
                            // added and row 5 is removed.
                            saveondergrond((ondergrond)d);
                            int nieuwId = d.getId();
                            d.setId(currentId);
                            delete(d);
                            d.setId(nieuwId);
                        } catch (Exception e) {
                            logger loggr = new logger(this._context);
                            loggr.log(e);
                            return false;
                        }
                    }

                    // Records flagged as deleted are removed locally after the upload, using
                    // whatever id d holds at this point.
                    if (d.getDeleted() == 1){
                        //Verweiderde objecten niet teruglezen.
                        delete(d);
                    }
                    // Progress is the 1-based position of d in the list, found with indexOf, out
                    // of the list size.
                    updatePercentageVersturen(currentHandler,id,ondergronden.indexOf(d) +1, ondergronden.size());
                }
                updateBezigMetOphalen(currentHandler,id);
                // The pull phase fetches every ondergrond the service returns for the logged-in
                // user's credentials.
                List<baseobject> basics = _servicedal.getOndergronden(myGebruiker.getCode(), myGebruiker.getWachtwoord(), this._applicationSettings);

                updateItemsOpgehaald(currentHandler,id,basics.size());

                //Hulpvariable foto
                boolean hasfoto;
                for (baseobject d: basics) {
                    // Pulled records are stored as unmodified, so the next sync does not push them
                    // back.
                    d.setModified(0);
                    saveondergrond((ondergrond)d);
                    // A null or empty latest-photo name means no photo bookkeeping is needed for
                    // this record.
                    if (!(d.getLaatsteFoto() == null)){
                        if (!d.getLaatsteFoto().equals("")) {
                            // These are the object photos already stored locally for this record;
                            // the loop below only checks whether one has the same filename.
                            List<foto> fotos = fotoRepo.getFotosForBeheerobject(d.getId(), fototypes.OBJECT, 0);
                            hasfoto = false;
                            // The scan does not stop at the first match; hasfoto simply ends up
                            // true if any filename is equal.
                            for (int i = 0; i < fotos.size(); i++){
                                if (fotos.get(i).getBestandsnaam().equals(d.getLaatsteFoto())){
                                    hasfoto = true;
                                }
                            }
                            if (!hasfoto){
                                // The new foto row records only the filename, with the next free
                                // foto id, active flag 1, object type OBJECT, foto type 0, and a
                                // link to this record.
                                foto fd = new foto();
                                fd.setBestandsnaam(d.getLaatsteFoto());
                                fd.setId(fotoRepo.getNextId());
                                fd.setActief(1);
                                fd.setObjectType(fototypes.OBJECT.getId());
                                fd.setFotoType(0);
                                fd.setObjectId(d.getId());
                                fotoRepo.saveFoto(fd);
                            }
                        }
                    }
                    updatePercentage(currentHandler,id,basics.indexOf(d) +1, basics.size());
                }

                updateItemsGesynchroniseerd(currentHandler,id);
                // Reached only when no exception occurred, so a failed sync leaves the previous
                // last-sync date in place.
                this._applicationSettings.updateLastSyncDateValue(objecttypes.ONDERGROND, sdate);
            }
            catch(Exception e) {
                logger loggr = new logger(this._context);
                loggr.log(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a row by id alone, without checking the type column, and returns null when no row
     * has that id.
     */
    @Override
    public baseobject get(int id) {
            baseobject basic = null;
            Cursor c = _localdal.get("beheerobjecten", getFields(),"id", id);
            if (c.moveToFirst()) {
                basic = ondergrondfactory.createondergrond(c);
            }
            c.close();
            _localdal.close();
            return basic;

    }

    @Override
    public void add(baseobject basic) {
        // Inserts a new row built from the object's values; the id is taken from the object rather
        // than generated here.
        _localdal.insert("beheerobjecten", getContentValues(basic));
        _localdal.close();
    }
    @Override
    protected ContentValues getContentValues(baseobject basic) {
        // The cast means any object that is not an ondergrond fails here with a
        // ClassCastException.
        ondergrond newond = (ondergrond) basic;
        ContentValues values = new ContentValues();
        values.put("id", newond.getId());
        values.put("name", newond.getNaam());
        values.put("code", newond.getCode());
        values.put("modified", newond.getModified());
        values.put("actief", newond.getActief());
        values.put("deleted", newond.getDeleted());
        values.put("lat", newond.getLat());
        values.put("long", newond.getLong());
        // Module, type and klantid come from the current settings rather than from the object, so
        // saving stamps the row with the active session's values.
        values.put("module", this._applicationSettings.getModule().getId());
        // The list readers filter on this type value, so it is what makes the row visible to them
        // as an ondergrond.
        values.put("type", objecttypes.ONDERGROND.getId());
        values.put("plaats", newond.getPlaats());
        values.put("wijk", newond.getWijk());
        values.put("locatie", newond.getLocatie());
        values.put("straat", newond.getStraat());
        values.put("gemeente", newond.getGemeente());
        values.put("laatsteinspectietype", newond.getLaatsteInspectieType());
        values.put("toestelgroep", newond.getObjectgroep());
        values.put("memo", newond.getMemo());
        values.put("aanduiding",newond.getAanduiding());
        values.put("transponderid",newond.getTransponderID());
        values.put("huisnr", newond.getHuisnr());
        values.put("barcodeid", basic.getBarcodeID());
        values.put("parentid",basic.getParentId());
        values.put("heeftonderdelen", basic.getHeeftOnderdelen());
        values.put("speelplek_id",newond.getSpeelplek_id());
        values.put("transponder_locatie", newond.getTransponderLocatie());
        values.put("leverancier", newond.getLeverancier());
        values.put("bouwjaar", newond.getBouwjaar());
        values.put("levensduur", newond.getLevensduur());
        values.put("verwachtjaar", newond.getVerwachtjaar());
        values.put("typenummer", newond.getTypeNummer());
        values.put("laagdikte", newond.getLaagDikte());
        values.put("oppervlakte",newond.getOppervlakte());

        // Dates are stored as text in this pattern, and a null date is left out of the values, so
        // an update keeps whatever is already stored in that column.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (newond.getLaatsteInspectieDatum() != null) {
            values.put("laatsteinspectiedatum", sdf.format(newond.getLaatsteInspectieDatum()));
        }
        if (newond.getLaatsteOnderhoudDatum() != null) {
            values.put("laatsteonderhouddatum", sdf.format(newond.getLaatsteOnderhoudDatum()));
        }
        // The klant id is taken from the instelling settings, while the readers compare against
        // getKlantId on the settings; rows are only listed when these values agree.
        values.put("klantid", this._applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", basic.getChangedproperties());
        values.put("heefthicmeting", basic.getHeeftHicmeting());
        values.put("points", newond.getPoints());
        // getMapplaatstype must not return null, since its id is read without a check.
        values.put("mapplaatstype", newond.getMapplaatstype().getId());
        values.put("nauwkeurigingemeten", basic.getNauwkeurigingMeten());
        if (newond.getNauwkeurigingMetenDatum() != null) {
            values.put("nauwkeurigingemeten_datum", sdf.format(newond.getNauwkeurigingMetenDatum()));
        }
        values.put("gpsaccuracy", basic.getAccuracy());
        return values;
    }
    @Override
    protected String[] getFields(){
        // Besides the written columns, this list reads derived columns such as
        // heeftconstateringen, foto, heeftinspectielog and heeftbestellingen, which
        // UpdateFotosAndConstateringen fills in, as well as heeftaannemergereed.
        String[] columns = new String[]{"id","locatiecode","code","name","lat","long",
                "modified","deleted","actief","module","type","plaats","wijk","locatie","straat","laatsteinspectiedatum","laatsteinspectietype","laatsteonderhouddatum","gemeente","toestelgroep",
                "memo","aanduiding","transponderid","transponder_locatie","huisnr","heeftconstateringen","foto","heeftinspectielog","barcodeid","parentid","heeftonderdelen","speelplek_id","transponder_locatie",
        "leverancier","bouwjaar","levensduur","verwachtjaar","typenummer","laagdikte","oppervlakte","klantid","changedproperties","heeftbestellingen","heefthicmeting","points","mapplaatstype","nauwkeurigingemeten","nauwkeurigingemeten_datum",
        "gpsaccuracy","heeftaannemergereed"};
        return columns;
    }
    @Override
    public void update(baseobject basic) {
        // Rewrites every column present in the values for the row matching the object's id.
        _localdal.update("beheerobjecten", getContentValues(basic), "id", basic.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject basic) {
        // The cast requires an ondergrond, even though deletion only uses the id.
        ondergrond b = (ondergrond) basic;

        _localdal.delete("beheerobjecten", "id", b.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {

        // The derived columns are refreshed with the ondergrond object type before reading, so the
        // flags reflect the current constateringen and photos.
        UpdateFotosAndConstateringen(objecttypes.ONDERGROND);

        List<baseobject> ondergronden = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("beheerobjecten");
        if (cursor.moveToFirst()) {
            do {
                ondergrond d = null;
                // The type is read as a string and parsed, so rows of other object types are
                // skipped; the klant check below then drops rows belonging to other customers.
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.ONDERGROND.getId()) {
                    d = ondergrondfactory.createondergrond(cursor);
                    if (d.getKlantId() == this._applicationSettings.getKlantId()) {
                        ondergronden.add(d);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return ondergronden;
    }

    /**
     * Recomputes the derived columns for the ondergrond rows of one speelplek, using eight SQL
     * updates that are each limited to this type and speelplek_id; the speelplekId is concatenated
     * into the SQL text, and a null value makes toString throw.
     */
    protected void UpdateFotosAndConstateringen(Integer speelplekId){
        int klantid = this._applicationSettings.getKlantId();
        // Each flag is set in two steps, first to 1 where a matching constatering exists and then
        // to 0 where none exists, so every row of the speelplek gets a definite value.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type="+objecttypes.ONDERGROND.getId() +"  AND exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekId.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type="+objecttypes.ONDERGROND.getId() +"  AND  not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekId);
        // foto becomes the filename of the lowest-id matching photo, or NULL when the record has
        // none.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type="+objecttypes.ONDERGROND.getId() +"  AND  speelplek_id=" + speelplekId);
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type="+objecttypes.ONDERGROND.getId() + " and speelplek_id=" + speelplekId);
        // Because the 0 statement runs after the 1 statement, a row with one date at or after the
        // newest inspectielogdate and the other date before it ends with 0; rows whose compared
        // dates are NULL keep their old value.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ") or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")) and type=" + objecttypes.ONDERGROND.getId() + " and speelplek_id=" + speelplekId);
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ") or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")) and type=" + objecttypes.ONDERGROND.getId() + " and speelplek_id=" + speelplekId);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.ONDERGROND.getId() + " and speelplek_id=" + speelplekId);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.ONDERGROND.getId() + " and speelplek_id=" + speelplekId);
    }

    /**
     * Uses a two-argument refresh and then loads only rows whose speelplek_id equals the given id,
     * still filtered on type and klant.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekId) {

        UpdateFotosAndConstateringen(speelplekId, objecttypes.ONDERGROND) ;

        List<baseobject> ondergronden = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten", getFields(),"speelplek_id", speelplekId.toString());
        if (cursor.moveToFirst()) {
            do {
                ondergrond d = null;
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.ONDERGROND.getId()) {
                    d = ondergrondfactory.createondergrond(cursor);
                    if (d.getKlantId() == this._applicationSettings.getKlantId()) {
                        ondergronden.add(d);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return ondergronden;
    }

    /**
     * Supplies the push phase of the sync; the modified flag is compared as the string "1".
     */
    public List<baseobject> AllModified() {

        UpdateFotosAndConstateringen(objecttypes.ONDERGROND);
        List<baseobject> ondergronden = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
        if (cursor.moveToFirst()) {
            do {
                ondergrond d = null;
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.ONDERGROND.getId()) {
                    d = ondergrondfactory.createondergrond(cursor);
                    if (d.getKlantId() == this._applicationSettings.getKlantId()) {
                        ondergronden.add(d);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return ondergronden;
    }

    /**
     * Decides between an insert and an update by first reading the row, which opens and closes the
     * local database one extra time per save.
     */
    public void saveondergrond(ondergrond d){
        if (get(d.getId()) != null) {
            update(d);
        }
        else{
            add(d);
        }
    }

    /**
     * Asks the local layer for the next free id in beheerobjecten, for use when creating a record
     * locally.
     */
    public int getNextId(){
        int id = _localdal.getNextId("beheerobjecten", "id") ;
        _localdal.close();
        return id;
    }

    /**
     * Equal ids make this a no-op; otherwise each ondergrond of the current klant under the old
     * speelplek is re-saved with the new speelplek id.
     */
    public void updateSpeelplek(int oldSpeelplekId, int newSpeelplekId) {
        if (oldSpeelplekId != newSpeelplekId) {
            List<baseobject> objecten = this.AllFromSpeelplek(oldSpeelplekId);
            for (baseobject object : objecten) {
                ondergrond nieuwObject = (ondergrond) object;
                nieuwObject.setSpeelplek_id(newSpeelplekId);
                this.saveondergrond(nieuwObject);
            }
        }
    }

    /**
     * Returns the ondergronden inside the box given by the two corner coordinates that belong to
     * the user's locations, with any id listed in avid excluded.
     */
    public List<baseobject> AllInExtent(double latone, double longone, double lattwo, double longtwo, ArrayList<Integer> avid) {

        UpdateFotosAndConstateringen(objecttypes.ONDERGROND);

        List<baseobject> ondergronden = new ArrayList<baseobject>();
        ondergrond o;
        HashMap<Integer, Integer> speelplekken = this._applicationSettings.getGebruikerLocaties();
        // The keys of the user's location map restrict speelplek_id, and the plaats and wijk names
        // from the instelling are passed for the map filter.
        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", latone, longone, lattwo, longtwo, "klantid", this._applicationSettings.getKlantId(),"type",objecttypes.ONDERGROND, "speelplek_id", speelplekken.keySet(), "plaats", "wijk",  this._applicationSettings.getInstelling().get_kaart_plaatsNaam(), this._applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (cursor.moveToFirst())
        {
            do {
                // Ids already present in avid are skipped before a map object is built; the type
                // check repeats the filter already passed to the query.
                if (!avid.contains(ondergrondfactory.getCursorIntProperty(cursor, "id")) && Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.ONDERGROND.getId()) {
                    o = ondergrondfactory.createondergrondForMap(cursor);
                    if (o.getKlantId() == this._applicationSettings.getKlantId()) {
                        ondergronden.add(o);
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return ondergronden;
    }

}
