/*
 * Keeps sportveld records in the local "beheerobjecten" table and synchronises them with a remote
 * service. syncAllsportveld first pushes every locally modified sportveld through _servicedal,
 * moves references from the old local id to the id the server returns, then pulls all sportvelden
 * from the server, saves them and adds missing foto records, reporting progress to a Handler at
 * each stage. The list methods call UpdateFotosAndConstateringen first, then keep only cursor rows
 * whose type is SPORTVELD and whose klantid matches the current settings. Every local DAL call is
 * followed by _localdal.close(), and savesportveld chooses between update and insert by looking
 * the id up first.
 */
package nl.norsalix.abs_app_core.repository.sportveld;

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
import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.sportveld.sportveldfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

public class sportveldrepository extends baserepository {

    /**
     * Counts the sportvelden pushed to the server; it is raised once per modified record in
     * syncAllsportveld and only set to zero in the constructor, so repeated syncs on one instance
     * keep adding to it.
     */
    public int _aantalsportvelden;

    public sportveldrepository(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
        _aantalsportvelden = 0;
    }

    public boolean syncAllsportveld(Handler handler){
        // Taken before any push or pull, so the stored last-sync date marks the start of this run
        // rather than its end.
        Date newsyncDate = new Date();
        // Without a service DAL nothing is pushed or pulled and the method still returns true.
        if(_servicedal != null){
            try{
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String sportveldKey = IdentifierUtil.getString(_context, "sportvelden");
                updateVersturen(handler, sportveldKey);
                fotorepository fotoRepository = new fotorepository(_context, _applicationSettings);
                // Only rows with modified = 1 that belong to the current klant are pushed.
                List<baseobject> sportvelden = AllModified();
                for (baseobject baseobject : sportvelden) {
                    sportveld sportveld = (sportveld)baseobject;
                    _aantalsportvelden++;
                    // The local id is kept because the server call can leave a different id on the
                    // object; every remap step below goes from oldId to the id read afterwards.
                    int oldId = baseobject.getId();
                    //update het sportveld op de server
                    try{
                        _servicedal.updateSportveld(sportveld, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        // The local row is still stored under oldId, so the id is set back
                        // temporarily; savesportveld then updates that row, clearing modified and
                        // changedproperties, before the server id is restored for the remapping.
                        int newSportveldId = sportveld.getId();
                        sportveld.setId(oldId);
                        sportveld.setModified(0);
                        sportveld.setChangedproperties("");
                        savesportveld(sportveld);
                        sportveld.setId(newSportveldId);
                    }catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        // Each step returns false at the first failure; sportvelden handled
                        // earlier in the loop are already saved with modified 0, while the rest
                        // stay modified and are pushed on the next run.
                        return false;
                    }
                    //update alle inspectielogs met de oude objectId naar de nieuwe objectId
                    try{
                        inspectielogrepository inspectielogRepository = new inspectielogrepository(_context, _applicationSettings);
                        // This and the next three remaps run even when the id did not change; only
                        // the foto remap and the row move below are guarded by the id comparison.
                        inspectielogRepository.updateBeheerobject(oldId, sportveld.getId());
                    }catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }
                    //update alle constateringen met de oude objectId naar de nieuwe objectId
                    try{
                        constateringrepository constateringRepository = new constateringrepository(_context, _applicationSettings);
                        constateringRepository.updateBeheerobject(oldId, sportveld.getId());
                    }catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }
                    //update alle inspecties met de oude objectId naar de nieuwe objectId
                    try{
                        inspectierepository inspectieRepository = new inspectierepository(_context, _applicationSettings);
                        inspectieRepository.updateBeheerobject(oldId, sportveld.getId());
                    }catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }
                    //update de parentId van alle beheerobjecten met de oude objectId naar de nieuwe objectId
                    try{
                        beheerobjectrepository beheerobjectRepository = new beheerobjectrepository(_context, _applicationSettings);
                        beheerobjectRepository.updateParentId(oldId, sportveld.getId());
                    }catch(Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }
                    //update alle foto's met de oude objectId naar de nieuwe objectId
                    if(oldId != sportveld.getId()){
                        try{
                            fotoRepository.updateObject(oldId, sportveld.getId());
                        }catch(Exception ex){
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                        // Saving under the server id writes the record there, then the id is set
                        // back to oldId so delete removes the old local row; the record ends up
                        // stored under the server id while the object itself holds oldId again.
                        try{
                            savesportveld(sportveld);
                            sportveld.setId(oldId);
                            delete(sportveld);
                        }catch(Exception ex){
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                    }
                    // indexOf returns the first equal element's position, so for the third of four
                    // sportvelden the progress call gets 3 and 4.
                    updatePercentageVersturen(handler, sportveldKey, sportvelden.indexOf(baseobject) + 1, sportvelden.size());
                }
                updateBezigMetOphalen(handler, sportveldKey);
                // The full server list is fetched after the push, so it already contains the
                // records just sent.
                List<baseobject> nieuwesportvelden = _servicedal.getSportvelden(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, sportveldKey, nieuwesportvelden.size());
                for (baseobject nieuwsportveld: nieuwesportvelden) {
                    // Pulled records are stored as active and unmodified so the next sync does not
                    // push them back.
                    nieuwsportveld.setActief(1);
                    nieuwsportveld.setModified(0);
                    savesportveld((sportveld)nieuwsportveld);
                    //als er een laatstefoto is ingevuld bij het sportveld, maak dan eveneens een foto record aan voor het sportveld
                    if(nieuwsportveld.getLaatsteFoto() != null && !nieuwsportveld.getLaatsteFoto().equals("")){
                        //haal alle fotos op die voor deze sportveld in de lokale database staan
                        List<foto> fotos = fotoRepository.getFotosForBeheerobject(nieuwsportveld.getId(), fototypes.OBJECT, 0);
                        // Existing foto's are matched on exact file name; the loop keeps scanning
                        // after a match, which does not change the outcome.
                        boolean fotoGevonden = false;
                        for(int i = 0; i < fotos.size(); i++){
                            foto f = fotos.get(i);
                            if(f.getBestandsnaam().equals(nieuwsportveld.getLaatsteFoto())){
                                fotoGevonden = true;
                            }
                        }
                        if(!fotoGevonden){
                            //voeg de ontbrekende foto toe aan de lokale database
                            foto foto = new foto();
                            // The new foto gets fototype 0, the next free id from the foto table
                            // and the OBJECT object type, linking it to the sportveld by its
                            // server id.
                            foto.setFotoType(0);
                            foto.setBestandsnaam(nieuwsportveld.getLaatsteFoto());
                            foto.setId(fotoRepository.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(nieuwsportveld.getId());
                            fotoRepository.saveFoto(foto);
                        }
                    }
                    // Same position-based progress as in the push loop, here for the pulled list.
                    updatePercentage(handler, sportveldKey, nieuwesportvelden.indexOf(nieuwsportveld) + 1, nieuwesportvelden.size());
                }
                // The last-sync date below is stored only when the push and pull both finished;
                // any failure leaves the previous date in place.
                updateItemsGesynchroniseerd(handler, sportveldKey);
                //update de datum van de laatste sync in de application settings
                _applicationSettings.updateLastSyncDateValue(objecttypes.SPORTVELD, newsyncDate);
            }catch(Exception ex){
                // Catches failures outside the per-record steps, including the pull and the
                // settings lookup, and reports them as false.
                logger logger = new logger(_context);
                logger.log(ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Reads one row by id with the columns from getFields; returns null when no row matches, which
     * is what savesportveld uses to choose between insert and update.
     */
    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);
        sportveld sportveld = null;
        if (cursor.moveToFirst()) {
            sportveld = sportveldfactory.createsportveld(cursor);
        }
        cursor.close();
        _localdal.close();
        return sportveld;
    }

    /**
     * Inserts a new row built by getContentValues; no existence check is made here, so callers use
     * savesportveld to avoid inserting the same id twice.
     */
    @Override
    public  void add(baseobject baseobject) {
        ContentValues cv = getContentValues(baseobject);
        _localdal.insert("beheerobjecten", cv);
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject baseobject) {
        sportveld sportveld = (sportveld)baseobject;
        ContentValues values = new ContentValues();
        values.put("code", sportveld.getCode());
        values.put("name", sportveld.getNaam());
        values.put("id", sportveld.getId());
        values.put("parentid", sportveld.getParentId());
        values.put("actief", sportveld.getActief());
        values.put("modified", sportveld.getModified());
        values.put("deleted", sportveld.getDeleted());
        values.put("transponderid", sportveld.getTransponderID());
        values.put("transponder_locatie", sportveld.getTransponderLocatie());
        values.put("barcodeid", sportveld.getBarcodeID());
        // The object type and mapplaatstype are stored as their numeric ids; All and the other
        // list methods compare the stored type against objecttypes.SPORTVELD.getId().
        values.put("type", sportveld.getObjecttype().getId());
        values.put("foto", sportveld.getLaatsteFoto());
        values.put("heeftonderdelen", sportveld.getHeeftOnderdelen());
        values.put("typenummer", sportveld.getTypeNummer());
        values.put("aantal", sportveld.getAantal());
        values.put("module", sportveld.getModule());
        values.put("aanduiding", sportveld.getAanduiding());
        values.put("straat", sportveld.getStraat());
        values.put("huisnr", sportveld.getHuisnr());
        values.put("wijk", sportveld.getWijk());
        values.put("plaats", sportveld.getPlaats());
        values.put("lat", sportveld.getLat());
        values.put("long", sportveld.getLong());
        values.put("leverancier", sportveld.getLeverancier());
        values.put("fabrikant", sportveld.getFabrikant());
        values.put("locatie", sportveld.getLocatie());
        // The pattern gives zero-padded 24-hour text, so stored dates compare correctly as
        // strings; date columns are only put when the date is not null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if(sportveld.getLaatsteInspectieDatum() != null){
            values.put("laatsteinspectiedatum", sdf.format(sportveld.getLaatsteInspectieDatum()));
        }
        if(sportveld.getLaatsteOnderhoudDatum() != null){
            values.put("laatsteonderhouddatum", sdf.format(sportveld.getLaatsteOnderhoudDatum()));
        }
        values.put("laatsteinspectietype", sportveld.getLaatsteInspectieType());
        values.put("heeftinspectielog", sportveld.getHeeftInspectieLog());
        values.put("heeftconstateringen", sportveld.getHeeftConstateringen());
        values.put("gemeente", sportveld.getGemeente());
        values.put("memo", sportveld.getMemo());
        values.put("toestelgroep", sportveld.getObjectgroep());
        values.put("moederboek_id", sportveld.getMoederboekId());
        values.put("verwachtjaar", sportveld.getVerwachtjaar());
        values.put("bouwjaar", sportveld.getBouwjaar());
        values.put("levensduur", sportveld.getLevensduur());
        values.put("financiering", sportveld.getFinanciering());
        values.put("subobjectgroep", sportveld.getSubobjectgroep());
        values.put("financieeleigenaar", sportveld.getFinancieelEigenaar());
        values.put("points", sportveld.getPoints());
        values.put("mapplaatstype", sportveld.getMapplaatstype().getId());
        values.put("speelplek_id", sportveld.getSpeelplek_id());
        // leverancier, bouwjaar and levensduur are put a second time; ContentValues.put replaces
        // the earlier entry with the same value.
        values.put("leverancier", sportveld.getLeverancier());
        values.put("bouwjaar", sportveld.getBouwjaar());
        values.put("levensduur", sportveld.getLevensduur());
        values.put("oppervlakte", sportveld.getOppervlakte());
        values.put("telefoon1", sportveld.getTelefoon1());
        values.put("telefoon2", sportveld.getTelefoon2());
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        // changedproperties is written as held by the object; the push in syncAllsportveld clears
        // it to an empty string after a successful server update.
        values.put("changedproperties", baseobject.getChangedproperties());
        values.put("nauwkeurigingemeten", baseobject.getNauwkeurigingMeten());
        if(baseobject.getNauwkeurigingMetenDatum() != null){
            values.put("nauwkeurigingemeten_datum", sdf.format(baseobject.getNauwkeurigingMetenDatum()));
        }
        values.put("gpsaccuracy", baseobject.getAccuracy());
        return values;
    }

    @Override
    protected String[] getFields() {
        return new String[]{"locatiecode", "code", "name", "id", "parentid", "actief", "modified", "deleted", "transponderid", "transponder_locatie", "barcodeid", "type", "foto", "heeftonderdelen", "klantid", "typenummer","aantal", "module", "aanduiding", "straat", "huisnr", "wijk", "plaats", "lat", "long", "leverancier", "fabrikant", "locatie", "laatsteinspectiedatum", "laatsteonderhouddatum", "laatsteinspectietype", "heeftinspectielog", "heeftconstateringen", "gemeente", "memo", "toestelgroep", "moederboek_id", "verwachtjaar", "bouwjaar", "levensduur", "financiering", "subobjectgroep", "financieeleigenaar", "points", "mapplaatstype", "speelplek_id", "leverancier", "serienummer", "bouwjaar", "levensduur", "oppervlakte", "telefoon1", "telefoon2", "changedproperties", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy", "heeftaannemergereed"};
    }

    @Override
    public void update(baseobject baseobject) {
        ContentValues cv = getContentValues(baseobject);
        _localdal.update("beheerobjecten", cv, "id", baseobject.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject baseobject) {
        sportveld sportveld = (sportveld)baseobject;
        _localdal.delete("beheerobjecten", "id", sportveld.getId());
        _localdal.close();
    }

    /**
     * The DAL query restricts rows to the lat/long box between the two corner points and passes
     * the klantid, the SPORTVELD type and the plaats and wijk names from the settings; the loop
     * below then checks excluded ids, type and klant again in memory.
     */
    public List<baseobject> AllInExtent(double lat1, double long1, double lat2, double long2, ArrayList<Integer> excludedIds ){
        UpdateFotosAndConstateringen(objecttypes.SPORTVELD);
        List<baseobject> sportvelden = new ArrayList<baseobject>(); // nieuwe arraylist aanmaken
        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", lat1, long1, lat2, long2, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.SPORTVELD, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (cursor.moveToFirst()) {
            do {
                //als het id van het sportveld in de array excludedIds voorkomt slaan we over
                if(!excludedIds.contains(basefactory.getCursorIntProperty(cursor, "id"))) {
                    // The type column is read as text and parsed, so a row with an empty or
                    // non-numeric type throws NumberFormatException and ends the whole call.
                    int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))); // haal type op uit cursor
                    if (type == objecttypes.SPORTVELD.getId()) { //als type = SPORTVELD voeg toe aan de lijst met SPORTVELDEN
                        sportveld sportveld = sportveldfactory.createsportveld(cursor);
                        // Rows from the DAL are also filtered here on klant, so a row for another
                        // klant is never returned even if the query lets it through.
                        if (sportveld.getKlantId() == _applicationSettings.getKlantId()) {
                            sportvelden.add(sportveld);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return sportvelden;
    }

    @Override
    public List<baseobject> All() {
        UpdateFotosAndConstateringen(objecttypes.SPORTVELD);
        List<baseobject> beheerobjectList = new ArrayList<baseobject>(); // nieuwe arraylist aanmaken
        Cursor cursor = _localdal.all("beheerobjecten");
        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))); // haal type op uit cursor
                if (type == objecttypes.SPORTVELD.getId()) { //als type = SPORTVELD voeg toe aan de lijst met SPORTVELDEN
                    sportveld sportveld = sportveldfactory.createsportveld(cursor);
                    if (sportveld.getKlantId() == _applicationSettings.getKlantId()) {
                        beheerobjectList.add(sportveld);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return beheerobjectList;
    }

    /**
     * Like All, but the DAL only returns rows whose speelplek_id equals the given id as text; a
     * null speelplekId throws on toString.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekId) {
        // The fotos and constateringen update is limited to the given speelplek here, unlike the
        // other list methods.
        UpdateFotosAndConstateringen(speelplekId, objecttypes.SPORTVELD);
        List<baseobject> sportvelden = new ArrayList<baseobject>(); // nieuwe arraylist aanmaken
        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id", speelplekId.toString());
        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))); // haal type op uit cursor
                if (type == objecttypes.SPORTVELD.getId()) { //als type = SPORTVELD voeg toe aan de lijst met SPORTVELDEN
                    sportveld sportveld = sportveldfactory.createsportveld(cursor);
                    if (sportveld.getKlantId() == _applicationSettings.getKlantId()) {
                        sportvelden.add(sportveld);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return sportvelden;
    }

    /**
     * Selects rows whose modified column is "1"; this is the push list for syncAllsportveld.
     */
    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.SPORTVELD);
        List<baseobject> sportvelden = new ArrayList<baseobject>(); // nieuwe arraylist aanmaken
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))); // haal type op uit cursor
                if (type == objecttypes.SPORTVELD.getId()) { //als type = SPORTVELD voeg toe aan de lijst met SPORTVELDEN
                    sportveld sportveld = sportveldfactory.createsportveld(cursor);
                    if (sportveld.getKlantId() == _applicationSettings.getKlantId()) {
                        sportvelden.add(sportveld);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return sportvelden;
    }

    /**
     * Looks the id up first, so an existing row is updated and a new one inserted; each call opens
     * and closes the local DAL twice.
     */
    public void savesportveld(sportveld sportveld){
        baseobject baseobject = this.get(sportveld.getId());
        if(baseobject != null){
            this.update(sportveld);
        }else{
            this.add(sportveld);
        }
    }

    /**
     * The next free id in the beheerobjecten table, as computed by the DAL.
     */
    public  int getNextId(){
        int nextId = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return nextId;
    }

    /**
     * Moves every sportveld of one speelplek to another; equal ids do nothing, and each moved
     * record is written back in full through savesportveld.
     */
    public void updateSpeelplek(int oldSpeelplekId, int newSpeelplekId){
        if(oldSpeelplekId != newSpeelplekId){
            List<baseobject> sportvelden = AllFromSpeelplek(oldSpeelplekId);
            for (baseobject sportveld: sportvelden) {
                ((sportveld)sportveld).setSpeelplek_id(newSpeelplekId);
                savesportveld((sportveld)sportveld);
            }
        }
    }

}
