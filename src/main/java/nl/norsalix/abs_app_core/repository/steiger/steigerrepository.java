package nl.norsalix.abs_app_core.repository.steiger;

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
import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.steiger.steigerfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

/**
 * Local storage for steigers in the shared beheerobjecten table, where the type column separates
 * them from other object kinds, plus synchronisation with the service.
 */
public class steigerrepository extends baserepository {
    /**
     * Counts modified steigers sent. It is only incremented and never reset here, so it adds up
     * across calls on the same instance.
     */
    public int _aantalsteigers = 0;

    /**
     * Sends locally modified steigers, then fetches all steigers from the service and stores them.
     * Returns false on the first failure, after logging it. Returns true without doing anything
     * when there is no service DAL.
     */
    public boolean syncAllSteigers(Handler handler) {
        // Taken before anything is sent or fetched. It is stored only at the end, when every step
        // has succeeded.
        Date datumSynchronisatie = new Date();

        if(_servicedal != null)
        {
            try
            {
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String identifier = IdentifierUtil.getString(_context,"steigers");

                updateVersturen(handler, identifier);

                fotorepository fotorepository = new fotorepository(_context,_applicationSettings);

                List<baseobject> steigersToUpdate = AllModified();
                //Gewijzigde steigers versturen
                for(baseobject steiger : steigersToUpdate){
                    _aantalsteigers++;
                    // tmpid keeps the local id from before the upload. The service may replace the
                    // id on the object, and every step below maps tmpid to that new id.
                    int tmpid = steiger.getId();
                    try{
                        // De service werkt het id van de steiger bij; lokaal eerst onder het oude id opslaan
                        _servicedal.updateSteiger((nl.norsalix.abs_app_core.domain.steiger.steiger)steiger, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                        // Save under the old id first, so the existing local row is the one
                        // cleared of modified and changedproperties. Then put the service id back
                        // for the steps below.
                        int id = steiger.getId();
                        steiger.setId(tmpid);
                        steiger.setModified(0);
                        steiger.setChangedproperties("");

                        savesteiger((nl.norsalix.abs_app_core.domain.steiger.steiger)steiger);

                        steiger.setId(id);
                    }
                    catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);

                        // Any failure stops the whole sync. Steigers handled before this one stay
                        // saved as unmodified, and the last sync date is not updated.
                        return false;
                    }

                    try{
                        // References in inspection logs, constateringen and inspections move from
                        // the old id to the new id. When the id did not change, these calls pass
                        // the same id twice.
                        new inspectielogrepository(_context, _applicationSettings).updateBeheerobject(tmpid, steiger.getId());
                    }
                    catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);

                        return false;
                    }

                    try{
                        new constateringrepository(_context, _applicationSettings).updateBeheerobject(tmpid, steiger.getId());
                    }
                    catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);

                        return false;
                    }

                    try{
                        new inspectierepository(_context, _applicationSettings).updateBeheerobject(tmpid, steiger.getId());
                    }
                    catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);

                        return false;
                    }

                    // Nieuw id ontvangen: foto's omzetten, opslaan onder het nieuwe id en het oude record verwijderen
                    if(tmpid != steiger.getId().intValue()){
                        try{
                            fotorepository.updateObject(tmpid, steiger.getId());
                        }
                        catch(Exception ex){
                            logger logger = new logger(_context);
                            logger.log(ex);

                            return false;
                        }

                        try{
                            savesteiger((nl.norsalix.abs_app_core.domain.steiger.steiger)steiger);
                            int nieuwId = steiger.getId();
                            steiger.setId(tmpid);
                            delete(steiger);
                            steiger.setId(nieuwId);
                        }
                        catch(Exception ex){
                            logger logger = new logger(_context);
                            logger.log(ex);

                            return false;
                        }
                    }

                    // A steiger flagged deleted is removed locally after its upload, by its
                    // current id, which may be the new one.
                    if(steiger.getDeleted() == 1){
                        delete((nl.norsalix.abs_app_core.domain.steiger.steiger)steiger);
                    }

                    // Progress is 1-based: the third of ten items reports 3 of 10. indexOf scans
                    // the list, so each report costs a pass over it.
                    updatePercentageVersturen(handler, identifier, (steigersToUpdate.indexOf(steiger) + 1), steigersToUpdate.size());
                }

                //Steigers ophalen
                updateBezigMetOphalen(handler, identifier);
                // The double cast lets the typed list be handled as a list of baseobject. The
                // elements are cast back to steiger when saved.
                List<baseobject> steigers = (List<baseobject>)(List<?>) _servicedal.getSteigers(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, identifier, steigers.size());

                //Steigers opvoeren / bijwerken
                for (baseobject steiger : steigers) {
                    updatePercentage(handler, identifier, (steigers.indexOf(steiger) + 1), steigers.size());

                    // Fetched data counts as unmodified, so the next sync does not send it back.
                    steiger.setModified(0);

                    savesteiger((nl.norsalix.abs_app_core.domain.steiger.steiger)steiger);

                    // Registers the latest photo filename as an object photo record unless one
                    // with that exact name already exists. Repeated syncs therefore add it only
                    // once.
                    if(steiger.getLaatsteFoto() != null && !steiger.getLaatsteFoto().equals("")){
                        List<foto> fotoit =  fotorepository.getFotosForBeheerobject(steiger.getId(), fototypes.OBJECT, 0);
                        boolean exists = false;
                        for(int i=0;i<fotoit.size();i++){
                            if(fotoit.get(i).getBestandsnaam().equals(steiger.getLaatsteFoto())){
                                exists = true;
                            }
                        }
                        if(exists == false){
                            foto foto = new foto();
                            foto.setFotoType(0);
                            foto.setBestandsnaam(steiger.getLaatsteFoto());
                            foto.setId(fotorepository.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(steiger.getId());
                            fotorepository.saveFoto(foto);
                        }
                    }

                    updatePercentage(handler, identifier, (steigers.indexOf(steiger) + 1), steigers.size());
                }

                updateItemsGesynchroniseerd(handler, identifier);

                _applicationSettings.updateLastSyncDateValue(objecttypes.STEIGER, datumSynchronisatie);
            }
            catch(Exception ex){
                logger logger = new logger(_context);
                logger.log(ex);

                return false;
            }
        }

        return true;
    }

    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);

        baseobject steiger = null;

        if (cursor.moveToFirst()) {
            steiger = steigerfactory.createSteiger(cursor);
        }

        cursor.close();

        _localdal.close();

        return steiger;
    }

    @Override
    public void add(baseobject item) {
        _localdal.insert("beheerobjecten", getContentValues(item));

        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject baseobject){
        steiger steiger = (nl.norsalix.abs_app_core.domain.steiger.steiger)baseobject;

        ContentValues values = new ContentValues();
        values.put("id", steiger.getId());
        values.put("name", steiger.getNaam());
        values.put("code", steiger.getCode());
        values.put("modified", steiger.getModified());
        values.put("actief", steiger.getActief());
        values.put("deleted", steiger.getDeleted());
        values.put("lat", steiger.getLat());
        values.put("long", steiger.getLong());
        // module, type and klantid come from the current settings, not from the object. A save
        // therefore stamps the row with the active module and customer.
        values.put("module", _applicationSettings.getModule().getId());
        values.put("type", objecttypes.STEIGER.getId());
        values.put("plaats", steiger.getPlaats());
        values.put("wijk", steiger.getWijk());
        values.put("locatie", steiger.getLocatie());
        values.put("straat", steiger.getStraat());
        values.put("gemeente", steiger.getGemeente());
        values.put("laatsteinspectietype", steiger.getLaatsteInspectieType());
        values.put("memo", steiger.getMemo());
        values.put("aanduiding", steiger.getAanduiding());
        values.put("transponderid", steiger.getTransponderID());
        values.put("huisnr", steiger.getHuisnr());
        values.put("toestelgroep", steiger.getObjectgroep());
        values.put("transponder_locatie", steiger.getTransponderLocatie());
        values.put("watergang_code", steiger.getWatergangCode());
        values.put("watergang_naam", steiger.getWatergangNaam());
        values.put("watergang_polderpeil", steiger.getWatergangPolderpeil());
        values.put("steigermateriaalhoofdconstructie", steiger.getMateriaalHoofdconstructie());
        values.put("steigermateriaaldekconstructie", steiger.getMateriaalDekconstructie());
        values.put("steigermateriaalleuning", steiger.getMateriaalLeuning());
        values.put("steigerdekbreedte", steiger.getDekBreedte());
        values.put("steigerdeklengte", steiger.getDekLengte());
        values.put("steigerdekoppervlakte", steiger.getDekOppervlakte());
        values.put("steigerdekhoogte", steiger.getDekHoogte());
        values.put("steigerdekbelasting", steiger.getDekBelasting());
        values.put("steigerleuninglengte", steiger.getLeuningLengte());
        values.put("steigerleuninghoogte", steiger.getLeuningHoogte());
        values.put("steigerleuningschilderoppervlak", steiger.getLeuningSchilderoppervlak());
        values.put("barcodeid", baseobject.getBarcodeID());
        values.put("parentid", baseobject.getParentId());
        values.put("heeftonderdelen", baseobject.getHeeftOnderdelen());

        // Dates are stored as text in this 24-hour pattern, so 2:07:09 pm is written as 14:07:09.
        // Null dates are left out of the values rather than written as null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if(steiger.getLaatsteInspectieDatum() != null)
            values.put("laatsteinspectiedatum", simpleDateFormat.format(steiger.getLaatsteInspectieDatum()));

        if(steiger.getLaatsteOnderhoudDatum() != null)
            values.put("laatsteonderhouddatum", simpleDateFormat.format(steiger.getLaatsteOnderhoudDatum()));

        values.put("verwachtjaar", steiger.getVerwachtjaar());

        values.put("klantid",_applicationSettings.getInstelling().getKlantId());

        values.put("changedproperties", baseobject.getChangedproperties());

        values.put("nauwkeurigingemeten", baseobject.getNauwkeurigingMeten());

        if(baseobject.getNauwkeurigingMetenDatum() != null)
            values.put("nauwkeurigingemeten_datum", simpleDateFormat.format(baseobject.getNauwkeurigingMetenDatum()));

        values.put("gpsaccuracy", Double.valueOf(baseobject.getAccuracy()));

        return values;
    }

    @Override
    protected String[] getFields(){
        // Projection used when reading rows. It names more columns than getContentValues writes,
        // and lists toestelgroep twice.
        String[] fields = new String[]{"id", "locatiecode", "code", "name", "lat", "long", "modified", "deleted",
                "actief", "module", "type", "plaats",
                "wijk", "locatie", "straat", "laatsteinspectiedatum",
                "laatsteinspectietype", "laatsteonderhouddatum", "gemeente",
                "toestelgroep", "memo", "aanduiding", "toestelgroep", "transponderid", "transponder_locatie",
                "huisnr", "watergang_code", "watergang_naam", "watergang_polderpeil", "steigermateriaalhoofdconstructie",
                "steigermateriaaldekconstructie", "steigermateriaalleuning", "steigerdekbreedte", "steigerdeklengte",
                "steigerdekoppervlakte", "steigerdekhoogte", "steigerdekbelasting", "steigerleuninglengte", "steigerleuninghoogte",
                "steigerleuningschilderoppervlak", "heeftconstateringen", "foto", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen",
                "verwachtjaar", "klantid", "changedproperties", "heeftbestellingen", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy",
                "heeftaannemergereed"};

        return fields;
    }

    @Override
    public void update(baseobject item) {
        _localdal.update("beheerobjecten", getContentValues(item), "id", item.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject item) {
        nl.norsalix.abs_app_core.domain.steiger.steiger steiger = (nl.norsalix.abs_app_core.domain.steiger.steiger) item;
        // Deletes by id only, in the shared beheerobjecten table.
        _localdal.delete("beheerobjecten", "id", steiger.getId().intValue());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        UpdateFotosAndConstateringen(objecttypes.STEIGER);

        List<baseobject> steigers = new ArrayList<>();

        Cursor cursor = _localdal.all("beheerobjecten");

        if (cursor.moveToFirst()) {
            do {
                // Rows are filtered in code on type and on the current customer id. parseInt
                // throws when the type column is empty or not numeric, which aborts the whole
                // listing.
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STEIGER.getId()) {
                    nl.norsalix.abs_app_core.domain.steiger.steiger steiger = steigerfactory.createSteiger(cursor);

                    if(steiger.getKlantId().intValue() == _applicationSettings.getKlantId())
                        steigers.add(steiger);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();
        return steigers;
    }

    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.STEIGER);

        List<baseobject> steigers = new ArrayList<>();

        // Only rows whose modified column equals "1", with the same type and customer filter as
        // All.
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");

        if (cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STEIGER.getId()) {
                    nl.norsalix.abs_app_core.domain.steiger.steiger steiger = steigerfactory.createSteiger(cursor);

                    if(steiger.getKlantId().intValue() == _applicationSettings.getKlantId())
                        steigers.add(steiger);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();
        return steigers;
    }

    /**
     * Insert-or-update keyed on id alone. get does not check the type, so an existing row with the
     * same id is overwritten whatever its type.
     */
    public void savesteiger(nl.norsalix.abs_app_core.domain.steiger.steiger steiger) {
        baseobject existingSteiger = get(steiger.getId());

        if (existingSteiger != null) {
            // update
            update(steiger);
        } else {
            // toevoegen
            add(steiger);
        }
    }

    public int getNextId(){
        int id = _localdal.getNextId("beheerobjecten", "id");

        _localdal.close();

        return id;
    }

    /**
     * Steigers within the given lat/long bounds, also filtered on the map place and district names
     * from settings, skipping ids already in activeIds.
     */
    public List<baseobject> AllInExtent(double south, double west, double north, double east, ArrayList<Integer> activeIds) {
        UpdateFotosAndConstateringen(objecttypes.STEIGER);

        List<baseobject> steigers = new ArrayList<>();

        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long",
                south, west, north, east,
                "klantid", _applicationSettings.getKlantId(),
                "type", objecttypes.STEIGER,
                "", null,
                "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        if (cursor.moveToFirst()) {
            do {
                // Prevent from adding active items to list again
                if(!activeIds.contains(basefactory.getCursorIntProperty(cursor, "id"))){
                    // The query already filters on klantid and type; these checks repeat them on
                    // each row.
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STEIGER.getId()) {
                        nl.norsalix.abs_app_core.domain.steiger.steiger steiger = steigerfactory.createSteiger(cursor);

                        if (steiger.getKlantId().intValue() == _applicationSettings.getKlantId())
                            steigers.add(steiger);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();

        return steigers;
    }

    public steigerrepository(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }
}
