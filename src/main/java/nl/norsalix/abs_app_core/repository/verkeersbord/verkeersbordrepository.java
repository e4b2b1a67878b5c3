/*
 * Stores traffic-sign records as rows of the shared "beheerobjecten" table and syncs them with a
 * remote service through _servicedal. syncAllverkeersbord first pushes every locally modified
 * record and moves references from its local id to the id the service hands back, in inspection
 * logs, findings, inspections and photos. It then pulls the service's list, upserts each item
 * locally and adds a photo row for any new latest-photo file name. The read methods share one
 * pattern: query a cursor, keep rows whose type column equals the VERKEERSBORD id and whose
 * klantid matches the current customer, build each via verkeersbordfactory, then close the cursor
 * and _localdal.
 */
package nl.norsalix.abs_app_core.repository.verkeersbord;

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
import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.verkeersbord.verkeersbordfactory;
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

public class verkeersbordrepository extends baserepository {

    /**
     * Incremented once per pushed record; nothing shown resets it, so repeated syncs on the same
     * instance keep adding to it.
     */
    public int _aantalverkeersborden = 0;

    public verkeersbordrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns false on the first failure, after logging it, and true otherwise; when _servicedal
     * is null nothing is done and it still returns true. syncDate is taken before any network call
     * and is stored as the last sync time only after both the push and the pull phases finish.
     */
    public boolean syncAllverkeersbord(Handler mHandler)
    {
        Date syncDate = new Date();
        if(_servicedal != null) {
            try {
                //userdata ophalen
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String itemnaam = IdentifierUtil.getString(_context, "verkeersborden");

                // The handler receives progress updates in a fixed sequence: sending, percentage
                // sent, fetching, count fetched, percentage processed, done.
                updateVersturen(mHandler, itemnaam);

                fotorepository fotoRep = new fotorepository(_context, _applicationSettings);
                //alle gewijzigde beheerobjecten syncen
                List<baseobject> verkeersborden = AllModified();

                // Each record is pushed and its references remapped before the next one is read,
                // so an abort leaves earlier records synced and later ones still flagged as
                // modified.
                for (baseobject verkeersbord : verkeersborden) {
                    _aantalverkeersborden++;

                    // updateVerkeersbord may replace the object's id, which is read back just
                    // after. The local id is then restored briefly so the save clears the modified
                    // flag on the existing local row. For example, local 1005 becomes server 42:
                    // row 1005 is saved unmodified, and the object then carries 42.
                    int oldId = verkeersbord.getId();
                    int newId = 0;
                    try {

                        //opslaan in service
                        _servicedal.updateVerkeersbord((verkeersbord) verkeersbord, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        //nieuw id opslaan
                        newId = verkeersbord.getId();
                        //lokaal het modified vlaggetje weer op 0 zetten
                        verkeersbord.setId(oldId);
                        verkeersbord.setModified(0);
                        verkeersbord.setChangedproperties("");
                        saveverkeersbord((verkeersbord) verkeersbord);
                        verkeersbord.setId(newId);
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        // Any exception here stops the whole sync; the service may already hold
                        // the record while the local row is still marked modified.
                        return false;
                    }

                    try {
                        //inspectielog updaten
                        inspectielogrepository logrepository = new inspectielogrepository(_context, _applicationSettings);
                        // This runs even when the id did not change, in which case old and new ids
                        // are equal and the remap maps the id onto itself.
                        logrepository.updateBeheerobject(oldId, verkeersbord.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try {
                        //constateringen updaten
                        constateringrepository consrepository = new constateringrepository(_context, _applicationSettings);
                        consrepository.updateBeheerobject(oldId, verkeersbord.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try {
                        //inspecties updaten
                        inspectierepository ponderepository = new inspectierepository(_context, _applicationSettings);
                        ponderepository.updateBeheerobject(oldId, verkeersbord.getId());
                    } catch (Exception ex) {
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    //als id veranderd is, moeten de fotos ook geupdate worden en de oude records verwijderd worden
                    if (oldId != verkeersbord.getId()) {
                        try {
                            //foto's updaten
                            fotoRep.updateObject(oldId, verkeersbord.getId());
                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }

                        //beheerobject van oude id verwijderen
                        try {
                            saveverkeersbord((verkeersbord) verkeersbord);
                            verkeersbord.setId(oldId);
                            delete(verkeersbord);
                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                    }

                    // indexOf plus one gives a 1-based position, e.g. the third of ten records
                    // reports 3 of 10.
                    updatePercentageVersturen(mHandler, itemnaam, verkeersborden.indexOf(verkeersbord) + 1, verkeersborden.size());
                }

                updateBezigMetOphalen(mHandler, itemnaam);

                // Pull phase: every item from the service overwrites a local row with the same id,
                // or is inserted, and is marked active and unmodified, so local edits made after
                // the push are overwritten.
                List<baseobject> items = _servicedal.getVerkeersborden(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(mHandler, itemnaam, items.size());

                //items lokaal bijwerken
                for (baseobject item : items) {
                    item.setActief(1);
                    item.setModified(0);
                    verkeersbordrepository verkeersbordrepository = this;
                    verkeersbordrepository.saveverkeersbord((verkeersbord) item);

                    //indien foto aanwezig, nakijken of deze nog verwerkt moet worden
                    if(item.getLaatsteFoto() != null && !item.getLaatsteFoto().equals("")) {
                        List<foto> fotos = fotoRep.getFotosForBeheerobject(item.getId(),fototypes.OBJECT,0);
                        boolean aanwezig = false;

                        for(int i = 0; i < fotos.size(); i++) {
                            if(fotos.get(i).getBestandsnaam().equals(item.getLaatsteFoto())) {
                                aanwezig = true;
                            }
                        }

                        if(!aanwezig) {
                            foto foto = new foto();
                            foto.setFotoType(0);
                            foto.setBestandsnaam(item.getLaatsteFoto());
                            foto.setId(fotoRep.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(item.getId());
                            fotoRep.saveFoto(foto);
                        }
                    }
                    updatePercentage(mHandler, itemnaam, items.indexOf(item) + 1, items.size());
                }

                // Reached only when every pulled item was saved; an exception in the pull loop
                // skips this and the timestamp update.
                updateItemsGesynchroniseerd(mHandler, itemnaam);

                //synctimestamp updaten
                _applicationSettings.updateLastSyncDateValue(objecttypes.VERKEERSBORD,syncDate);
            }
            catch(Exception ex)
            {
                logger log = new logger(_context);
                log.log(ex);
                return false;
            }
        }
        //sync gelukt
        return true;
    }

    @Override
    public baseobject get(int id) {

        // Looks up by id alone, without type or klantid filters, so any row in the shared table
        // with that id is built as a traffic sign; returns null when no row matches.
        Cursor cs = _localdal.get("beheerobjecten",getFields() , "id", id);
        verkeersbord toestel = null;
        if(cs.moveToFirst())
        {
            toestel = (verkeersbord)verkeersbordfactory.createverkeersbord(cs);
        }
        cs.close();
        _localdal.close();
        return toestel;
    }

    @Override
    public void add(baseobject toestel)
    {
        // Inserts without checking for an existing id; saveverkeersbord is the method that chooses
        // between insert and update.
        _localdal.insert("beheerobjecten", getContentValues(toestel));
        _localdal.close();
    }

    /**
     * Maps each field to its column. Dates are written as "yyyy-MM-dd HH:mm:ss" text using the
     * default locale, and a null date is left out of the values instead of being written as null.
     */
    @Override
    protected ContentValues getContentValues(baseobject obj) {
        verkeersbord verkeersbord = (verkeersbord)obj;
        ContentValues values = new ContentValues();
        values.put("code", verkeersbord.getCode());
        values.put("name", verkeersbord.getNaam());
        values.put("id", verkeersbord.getId());
        values.put("parentid", verkeersbord.getParentId());
        values.put("actief", verkeersbord.getActief());
        values.put("modified", verkeersbord.getModified());
        values.put("deleted", verkeersbord.getDeleted());
        values.put("transponderid", verkeersbord.getTransponderID());
        values.put("transponder_locatie", verkeersbord.getTransponderLocatie());
        values.put("barcodeid", verkeersbord.getBarcodeID());
        values.put("type", verkeersbord.getObjecttype().getId());
        values.put("foto", verkeersbord.getLaatsteFoto());
        values.put("heeftonderdelen",verkeersbord.getHeeftOnderdelen());
        values.put("typenummer",verkeersbord.getTypeNummer());
        values.put("aantal",verkeersbord.getAantal());
        values.put("module",verkeersbord.getModule());
        values.put("aanduiding",verkeersbord.getAanduiding());
        values.put("straat",verkeersbord.getStraat());
        values.put("huisnr",verkeersbord.getHuisnr());
        values.put("wijk",verkeersbord.getWijk());
        values.put("plaats",verkeersbord.getPlaats());
        values.put("lat",verkeersbord.getLat());
        values.put("long",verkeersbord.getLong());
        values.put("leverancier",verkeersbord.getLeverancier());
        values.put("fabrikant",verkeersbord.getFabrikant());
        values.put("locatie",verkeersbord.getLocatie());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if(verkeersbord.getLaatsteInspectieDatum() != null)
            values.put("laatsteinspectiedatum",sdf.format(verkeersbord.getLaatsteInspectieDatum()));
        if(verkeersbord.getLaatsteOnderhoudDatum() != null)
            values.put("laatsteonderhouddatum",sdf.format(verkeersbord.getLaatsteOnderhoudDatum()));
        values.put("laatsteinspectietype",verkeersbord.getLaatsteInspectieType());
        values.put("heeftinspectielog",verkeersbord.getHeeftInspectieLog());
        values.put("heeftconstateringen",verkeersbord.getHeeftConstateringen());
        values.put("gemeente",verkeersbord.getGemeente());
        values.put("memo",verkeersbord.getMemo());
        values.put("toestelgroep",verkeersbord.getObjectgroep());
        values.put("moederboek_id",verkeersbord.getMoederboekId());
        values.put("verwachtjaar",verkeersbord.getVerwachtjaar());
        values.put("bouwjaar",verkeersbord.getBouwjaar());
        values.put("levensduur",verkeersbord.getLevensduur());
        values.put("financiering",verkeersbord.getFinanciering());
        values.put("subobjectgroep",verkeersbord.getSubobjectgroep());
        values.put("financieeleigenaar",verkeersbord.getFinancieelEigenaar());
        values.put("speelplek_id",verkeersbord.getSpeelplek_id());
        values.put("codering", verkeersbord.getCodering());
        // klantid comes from the current settings, not from the object, so saving a record stamps
        // it with the active customer.
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties",obj.getChangedproperties());
        values.put("nauwkeurigingemeten",obj.getNauwkeurigingMeten());
        if(obj.getNauwkeurigingMetenDatum() != null)
            values.put("nauwkeurigingemeten_datum",sdf.format(obj.getNauwkeurigingMetenDatum()));
        values.put("gpsaccuracy",obj.getAccuracy());
        return values;
    }

    @Override
    protected String[] getFields() {
        // The column projection read by get. It also lists columns such as locatiecode and
        // heeftaannemergereed that getContentValues never writes, so those values only come from
        // elsewhere.
        String[] fields = {"locatiecode", "code", "name", "id", "parentid", "actief", "modified", "deleted",
                "transponderid", "transponder_locatie", "barcodeid", "type", "foto", "heeftonderdelen", "klantid",
                "changedproperties","typenummer","aantal","module","aanduiding","straat","huisnr","wijk","plaats",
                "lat","lat","long","leverancier","fabrikant","locatie","laatsteinspectiedatum","laatsteonderhouddatum",
                "laatsteinspectietype","heeftinspectielog","heeftconstateringen","gemeente","memo","toestelgroep","moederboek_id",
                "verwachtjaar","bouwjaar","levensduur","financiering","subobjectgroep","financieeleigenaar","speelplek_id","codering",
                "nauwkeurigingemeten","nauwkeurigingemeten_datum","gpsaccuracy",
                "heeftaannemergereed"};
        return fields;
    }

    @Override
    public void update(baseobject speeltoestel)
    {
        // Writes every mapped column of the row whose id matches the object's id.
        _localdal.update("beheerobjecten",getContentValues(speeltoestel) , "id", speeltoestel.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject toestel){
        verkeersbord verkeersbord = (verkeersbord)toestel;
        // Deletes by id only; the cast throws ClassCastException if a different baseobject subtype
        // is passed.
        _localdal.delete("beheerobjecten","id", verkeersbord.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All(){

        // UpdateFotosAndConstateringen is called before every list read, then the whole table is
        // scanned and filtered in Java.
        UpdateFotosAndConstateringen(objecttypes.VERKEERSBORD);
        List<baseobject> list = new ArrayList<baseobject>();
        Cursor cs = _localdal.all("beheerobjecten");
        if(cs.moveToFirst())
        {
            do {
                // Integer.parseInt throws NumberFormatException when a row's type is null or not
                // numeric, which aborts the list read before the cursor is closed.
                int objectType = Integer.parseInt(cs.getString(cs.getColumnIndex("type")));
                if(objectType == objecttypes.VERKEERSBORD.getId()) {
                    verkeersbord verkeersbord = (nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord)verkeersbordfactory.createverkeersbord(cs);
                    if(verkeersbord.getKlantId() == _applicationSettings.getKlantId())
                        list.add(verkeersbord);
                }
            }
            while (cs.moveToNext());
        }
        cs.close();
        _localdal.close();
        return list;
    }

    /**
     * Filters in the query on speelplek_id, comparing it as the id's string form; a null
     * speelplekId throws NullPointerException at toString.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekId){
        UpdateFotosAndConstateringen(objecttypes.VERKEERSBORD);
        List<baseobject> list = new ArrayList<baseobject>();
        // Type and customer are still checked per row, because the query filters only on
        // speelplek_id.
        Cursor cs = _localdal.all("beheerobjecten", "speelplek_id", speelplekId.toString());
        if(cs.moveToFirst())
        {
            do {
                int objectType = Integer.parseInt(cs.getString(cs.getColumnIndex("type")));
                if(objectType == objecttypes.VERKEERSBORD.getId()) {
                    verkeersbord verkeersbord = (nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord)verkeersbordfactory.createverkeersbord(cs);
                    if(verkeersbord.getKlantId() == _applicationSettings.getKlantId())
                        list.add(verkeersbord);
                }
            }
            while (cs.moveToNext());
        }
        cs.close();
        _localdal.close();
        return list;
    }

    /**
     * Returns the push set for syncAllverkeersbord: rows whose modified column equals "1", further
     * limited to this type and customer.
     */
    public List<baseobject> AllModified(){

        UpdateFotosAndConstateringen(objecttypes.VERKEERSBORD);
        List<baseobject> list = new ArrayList<baseobject>();
        Cursor cs = _localdal.all("beheerobjecten", "modified", "1");
        if(cs.moveToFirst())
        {
            do {
                int objectType = Integer.parseInt(cs.getString(cs.getColumnIndex("type")));
                if(objectType == objecttypes.VERKEERSBORD.getId()) {
                    verkeersbord verkeersbord = (nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord)verkeersbordfactory.createverkeersbord(cs);
                    if(verkeersbord.getKlantId() == _applicationSettings.getKlantId())
                        list.add(verkeersbord);
                }
            }
            while (cs.moveToNext());
        }
        cs.close();
        _localdal.close();
        return list;
    }

    /**
     * Upsert: a get by id decides between update and insert, so each save costs an extra query.
     * Because get ignores type, an existing row of another object type with the same id is
     * overwritten.
     */
    public void saveverkeersbord(verkeersbord verkeersbord)
    {
        if(get(verkeersbord.getId()) != null)
        {
            //update
            update((baseobject) verkeersbord);
        }
        else
        {
            //insert
            add((baseobject) verkeersbord);
        }
    }

    /**
     * Delegates to the local DAL for the next value of the table's id column; it is used here for
     * new records before any service id exists.
     */
    public int getNextId()
    {
        int nextid = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return nextid;
    }

    /**
     * Moves every traffic sign of one playground to another, saving each record. Equal ids are
     * skipped so no records are rewritten needlessly.
     */
    public void updateSpeelplek(int oldid, int newid)
    {
        if(oldid != newid)
        {
            verkeersbord verkeersbord = null;
            // The int oldid is autoboxed to Integer to match AllFromSpeelplek's parameter.
            List<baseobject> verkeersborden = AllFromSpeelplek(oldid);
            for(baseobject toestel : verkeersborden)
            {
                verkeersbord = (verkeersbord)toestel;
                verkeersbord.setSpeelplek_id(newid);
                saveverkeersbord(verkeersbord);
            }
        }
    }

    /**
     * Returns signs inside the latitude/longitude box, with the query also filtering on klantid,
     * type and the map's place and district names from settings. Rows whose id is in excludedIds
     * are skipped before the factory builds them; a null excludedIds throws NullPointerException
     * once a row is read.
     */
    public List<baseobject> AllInExtent(double minLat, double minLong, double maxLat, double maxLong, ArrayList<Integer> excludedIds)
    {
        UpdateFotosAndConstateringen(objecttypes.VERKEERSBORD);
        List<baseobject> list = new ArrayList<baseobject>();
        Cursor cs = _localdal.allInExtent("beheerobjecten", "lat", "long", minLat, minLong, maxLat, maxLong,"klantid",
                _applicationSettings.getKlantId(),"type",objecttypes.VERKEERSBORD, "", null, "plaats", "wijk",_applicationSettings.getInstelling().get_kaart_plaatsNaam(),_applicationSettings.getInstelling().get_kaart_wijkNaam());
        if(cs.moveToFirst())
        {
            do {
                // contains on the ArrayList<Integer> autoboxes id, so the check matches by value,
                // not by reference.
                int id = basefactory.getCursorIntProperty(cs, "id");
                if(!excludedIds.contains(id))
                {
                    int objectType = Integer.parseInt(cs.getString(cs.getColumnIndex("type")));
                    // Type and customer are checked again per row even though the query already
                    // filters on both, so a row that slips through the query is still dropped
                    // here.
                    if(objectType == objecttypes.VERKEERSBORD.getId()) {
                        verkeersbord verkeersbord = (nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord)verkeersbordfactory.createverkeersbord(cs);
                        if(verkeersbord.getKlantId() == _applicationSettings.getKlantId())
                            list.add(verkeersbord);
                    }
                }
            }
            while (cs.moveToNext());
        }
        cs.close();
        _localdal.close();
        return list;
    }

}
