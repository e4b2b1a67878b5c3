/*
 * Keeps peilbuis records in the local "beheerobjecten" table and synchronises them with a remote
 * service through _servicedal. syncAllpeilbuis first pushes every locally modified peilbuis. When
 * the server gives a record a new id, it moves the references in the meting, inspectielog,
 * constatering, inspectie and foto repositories from the local id to that id. It then pulls the
 * full server list back into the table and adds a foto row where the object's latest photo is not
 * yet recorded. The list methods keep only rows whose type is PEILBUIS and whose klant id matches
 * the settings, and every local data call is followed by closing _localdal.
 */
package nl.norsalix.abs_app_core.repository.peilbuis;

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
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.peilbuis.peilbuisfactory;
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
import nl.norsalix.abs_app_core.repository.meting.metingRepository;

public class peilbuisrepository extends baserepository {

    /**
     * Counts the modified records that sync has tried to push. It is raised before each push
     * attempt, including one that then fails, and only the constructor resets it, so repeated
     * syncs on one instance add up.
     */
    public int _aantalpeilbuisen;

    public peilbuisrepository(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
        _aantalpeilbuisen=0;
    }

    /**
     * Returns false as soon as any step fails. A failure while pushing breaks out of the loop, so
     * later modified objects are not pushed and the pull phase is skipped. When _servicedal is
     * null nothing happens and true is returned. The handler gets progress messages keyed by the
     * "peilbuisen" string resource.
     */
    public boolean syncAllpeilbuis(Handler handler){
        boolean succes = true;
        // Taken before any traffic, so the stored last sync time is never later than the data
        // fetched in this run.
        Date uitvoertijdstip = new Date();

        if (_servicedal != null) {
            try{
                gebruiker wgebruiker=_applicationSettings.getGebruiker();
                String key=IdentifierUtil.getString(_context,"peilbuisen");
                updateVersturen(handler,key);
                fotorepository _fotorepo =new fotorepository(_context, _applicationSettings);
                // AllModified first runs UpdateFotosAndConstateringen, then returns rows with
                // modified 1 for this type and klant.
                List<baseobject> objecten=this.AllModified();
                for (baseobject l_peilbuis : objecten)
                {
                    _aantalpeilbuisen=_aantalpeilbuisen+1;

                    // origId is the local id. updatePeilbuis may replace the object's id with the
                    // one the server assigned, which is why the id is read again right after the
                    // call.
                    int origId = l_peilbuis.getId();
                    int nieuweId;
                    try{
                        _servicedal.updatePeilbuis((peilbuis)l_peilbuis, wgebruiker.getCode(), wgebruiker.getWachtwoord(), _applicationSettings );
                        nieuweId=l_peilbuis.getId();
                        // The local row is still stored under origId, so the old id is put back
                        // briefly to save that row as unmodified with no changed properties, and
                        // the server id is then restored. Example: local 1000005, server 42, so
                        // row 1000005 is saved with modified 0 and the object carries 42 again.
                        l_peilbuis.setId(origId);
                        l_peilbuis.setModified(0);
                        l_peilbuis.setChangedproperties("");
                        this.savepeilbuis((peilbuis) l_peilbuis);
                        l_peilbuis.setId(nieuweId);
                    } catch (Exception e) {
                        logger wlogger = new logger(_context);
                        wlogger.log(e);

                        succes=false;
                        break;
                    }
                    // This call has no try of its own, so an exception here reaches the outer
                    // catch, which also ends the whole sync with false.
                    metingRepository wmetingRepository = new metingRepository( _context, _applicationSettings);
                    // Each dependent repository is passed both ids so its rows point at the same
                    // id the peilbuis now has, even when the two ids are equal.
                    wmetingRepository.updateObject(origId, l_peilbuis.getId());
                    try{
                        inspectielogrepository wInspectielogRepository = new inspectielogrepository(_context,_applicationSettings);
                        wInspectielogRepository.updateBeheerobject(origId,l_peilbuis.getId());
                    } catch (Exception e) {
                        logger wlogger = new logger(_context);
                        wlogger.log(e);

                        succes=false;
                        break;
                    }
                    try {
                        constateringrepository wConstaterinenRepository = new constateringrepository(_context,_applicationSettings);
                        wConstaterinenRepository.updateBeheerobject(origId,l_peilbuis.getId());
                    } catch (Exception e) {
                        logger wlogger = new logger(_context);
                        wlogger.log(e);

                        succes=false;
                        break;
                    }
                    try{
                        inspectierepository wInspectieRepository = new inspectierepository(_context,_applicationSettings);
                        wInspectieRepository.updateBeheerobject(origId,l_peilbuis.getId());
                    } catch (Exception e) {
                        logger wlogger = new logger(_context);
                        wlogger.log(e);

                        succes=false;
                        break;
                    }

                    // Only when the server changed the id: photos are moved first, then the record
                    // is saved under the new id, and only after that is the old-id row deleted.
                    // The record is therefore never missing from the table between the two steps.
                    if (origId!=l_peilbuis.getId()){
                        try{
                            _fotorepo.updateObject(origId,l_peilbuis.getId());
                        } catch (Exception e) {
                            logger wlogger = new logger(_context);
                            wlogger.log(e);

                            succes=false;
                            break;
                        }
                        try {
                            // Because modified was set to 0 and the changed properties cleared on
                            // the object, the row written under the new id is already marked as
                            // synchronised.
                            this.savepeilbuis((peilbuis) l_peilbuis);
                            // delete works by id, so the old id is set for this call alone and the
                            // server id is restored right after.
                            l_peilbuis.setId(origId);
                            this.delete(l_peilbuis);
                            l_peilbuis.setId(nieuweId);
                        } catch (Exception e) {
                            logger wlogger = new logger(_context);
                            wlogger.log(e);

                            succes=false;
                            break;
                        }
                    }

                    // A record flagged deleted has now been sent to the server, so its local row
                    // is removed. At this point the object carries the server id.
                    if(l_peilbuis.getDeleted()==1){
                        this.delete(l_peilbuis);
                    }

                    // Progress is the 1-based position in the pushed list. Example: the third of
                    // ten objects reports 3 of 10.
                    updatePercentageVersturen(handler,key,objecten.indexOf(l_peilbuis)+1,objecten.size());
                }

                // The pull phase runs only when every push and reference update succeeded.
                if(succes) {

                    //items updaten
                    updateBezigMetOphalen(handler,key);
                    List<baseobject> onlineobjecten=_servicedal.getPeilbuizen( wgebruiker.getCode(), wgebruiker.getWachtwoord(),_applicationSettings);
                    updateItemsOpgehaald(handler,key,onlineobjecten.size());
                    for (baseobject l_peilbuis : onlineobjecten) {
                        // Server records are stored as active and unmodified, so the next sync
                        // does not push them back.
                        l_peilbuis.setActief(1);
                        l_peilbuis.setModified(0);
                        // savepeilbuis updates a row with the same id or inserts a new one, so a
                        // record already present locally is overwritten with the server version.
                        this.savepeilbuis((peilbuis) l_peilbuis);

                        // A foto row is added only for a non-empty latest photo name that none of
                        // the object's existing OBJECT photos carries. Example: latest "a.jpg"
                        // with stored photos "b.jpg" and "c.jpg" gives one new foto row for
                        // "a.jpg".
                        if(l_peilbuis.getLaatsteFoto()!=null && !l_peilbuis.getLaatsteFoto().equals("")) {

                            List<foto> _fotos = _fotorepo.getFotosForBeheerobject(l_peilbuis.getId(), fototypes.OBJECT, 0);
                            boolean _fotoAanwezig = false;
                            for (int i2 = 0; i2 < _fotos.size(); i2++) {
                                if (_fotos.get(i2).getBestandsnaam().equals(l_peilbuis.getLaatsteFoto())) {
                                    _fotoAanwezig = true;
                                }
                            }
                            if(!_fotoAanwezig){
                                foto _foto = new foto();
                                _foto.setFotoType(0);
                                _foto.setBestandsnaam(l_peilbuis.getLaatsteFoto());
                                // Takes its id from the foto repository's next-id lookup, so it
                                // does not clash with existing foto ids.
                                _foto.setId(_fotorepo.getNextId());
                                _foto.setActief(1);
                                _foto.setObjectType(fototypes.OBJECT.getId());
                                _foto.setObjectId(l_peilbuis.getId());
                                _fotorepo.saveFoto(_foto);
                            }
                        }
                        updatePercentage(handler,key,onlineobjecten.indexOf(l_peilbuis)+1,onlineobjecten.size());
                    }

                    updateItemsGesynchroniseerd(handler,  key);
                    // The sync date is stored only after the pull completed. A run that failed
                    // earlier keeps the previous date.
                    _applicationSettings.updateLastSyncDateValue(objecttypes.PEILBUIS, uitvoertijdstip);
                }

            } catch (Exception e) {
                logger wlogger = new logger(_context);
                wlogger.log(e);

                succes=false;
            }
        }
        return succes;
    }

    /**
     * Reads the row with this id using the columns from getFields and builds a peilbuis from it.
     * It returns null when no row matches, which savepeilbuis relies on. The type is not checked
     * here.
     */
    public baseobject get(int id)
    {
        Cursor cursor = _localdal.get("beheerobjecten",this.getFields(),"id",id);

        peilbuis peilbuis=null;
        if(cursor.moveToFirst())
        {
            peilbuis = peilbuisfactory.createpeilbuis(cursor);
        }
        cursor.close();
        _localdal.close();
        return peilbuis;
    }

    public void add(baseobject baseobject)
    {
        // Uses the same column mapping as update, including the klant id taken from the current
        // settings.
        _localdal.insert("beheerobjecten", this.getContentValues(baseobject));
        _localdal.close();
    }

    /**
     * Maps a peilbuis to table columns and throws ClassCastException for any other baseobject.
     * Dates are written as "yyyy-MM-dd HH:mm:ss" in the default locale. A null date leaves its
     * column out of the values, so an update keeps the stored date instead of clearing it.
     */
    protected ContentValues getContentValues(baseobject baseobject) {
        ContentValues values = new ContentValues();
        peilbuis wpeilbuis = (peilbuis)baseobject;

        values.put("code", wpeilbuis.getCode());
        values.put("name", wpeilbuis.getNaam());
        values.put("id", wpeilbuis.getId());
        values.put("actief", wpeilbuis.getActief());
        values.put("modified", wpeilbuis.getModified());
        values.put("deleted", wpeilbuis.getDeleted());
        values.put("transponderid", wpeilbuis.getTransponderID());
        values.put("transponder_locatie", wpeilbuis.getTransponderLocatie());
        values.put("barcodeid", wpeilbuis.getBarcodeID());
        // Stores the numeric id of the object type, which the list methods later parse from the
        // type column to select peilbuis rows.
        values.put("type", wpeilbuis.getObjecttype().getId());
        values.put("foto", wpeilbuis.getLaatsteFoto());
        values.put("heeftonderdelen",wpeilbuis.getHeeftOnderdelen());
        values.put("typenummer",wpeilbuis.getTypeNummer());
        values.put("aantal",wpeilbuis.getAantal());
        values.put("module",wpeilbuis.getModule());
        values.put("aanduiding",wpeilbuis.getAanduiding());
        values.put("straat",wpeilbuis.getStraat());
        values.put("huisnr",wpeilbuis.getHuisnr());
        values.put("wijk",wpeilbuis.getWijk());
        values.put("plaats",wpeilbuis.getPlaats());
        values.put("lat",wpeilbuis.getLat());
        values.put("lat",wpeilbuis.getLat());
        values.put("long",wpeilbuis.getLong());
        values.put("leverancier",wpeilbuis.getLeverancier());
        values.put("fabrikant",wpeilbuis.getFabrikant());
        values.put("locatie",wpeilbuis.getLocatie());

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (wpeilbuis.getLaatsteInspectieDatum()!=null) {
            values.put("laatsteinspectiedatum", sdf1.format(wpeilbuis.getLaatsteInspectieDatum()));
        }
        if (wpeilbuis.getLaatsteOnderhoudDatum()!=null) {
            values.put("laatsteonderhouddatum", sdf1.format(wpeilbuis.getLaatsteOnderhoudDatum()));
        }

        values.put("laatsteinspectietype",wpeilbuis.getLaatsteInspectieType());
        values.put("heeftinspectielog",wpeilbuis.getHeeftInspectieLog());
        values.put("heeftconstateringen",wpeilbuis.getHeeftConstateringen());
        values.put("gemeente",wpeilbuis.getGemeente());
        values.put("memo",wpeilbuis.getMemo());
        values.put("toestelgroep",wpeilbuis.getObjectgroep());
        values.put("moederboek_id", wpeilbuis.getMoederboekId());
        values.put("verwachtjaar", wpeilbuis.getVerwachtjaar());
        values.put("bouwjaar", wpeilbuis.getBouwjaar());
        values.put("levensduur", wpeilbuis.getLevensduur());
        values.put("financiering", wpeilbuis.getFinanciering());
        values.put("subobjectgroep", wpeilbuis.getSubobjectgroep());
        values.put("financieeleigenaar", wpeilbuis.getFinancieelEigenaar());
        values.put("speelplek_id", wpeilbuis.getSpeelplek_id());
        values.put("kleur", wpeilbuis.getKleur());
        values.put("beheerder", wpeilbuis.getBeheerder());
        values.put("bovenkantmeetpunt", wpeilbuis.getBovenkantmeetpunt());
        values.put("filterdiepteaanleg", wpeilbuis.getFilterdiepteaanleg());
        values.put("diameterinwendig", wpeilbuis.getDiameterinwendig());
        values.put("label", wpeilbuis.getLabel());
        values.put("dekselhoogte", wpeilbuis.getDekselhoogte());
        values.put("correct", wpeilbuis.getCorrect());
        values.put("leesbaar", wpeilbuis.getLeesbaar());
        values.put("voldoenderuimtebkbs", wpeilbuis.getVoldoenderuimtebkbs());
        // The klant id comes from the current settings, not from the object, so a saved row always
        // belongs to the klant configured at save time.
        values.put("klantid",_applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", baseobject.getChangedproperties());
        values.put("nauwkeurigingemeten",baseobject.getNauwkeurigingMeten());
        if (baseobject.getNauwkeurigingMetenDatum()!=null) {
            values.put("nauwkeurigingemeten_datum", sdf1.format(baseobject.getNauwkeurigingMetenDatum()));
        }
        values.put("gpsaccuracy",baseobject.getAccuracy());

        return values;
    }

    /**
     * Columns read by get. locatiecode, parentid and heeftaannemergereed are read here but never
     * written by getContentValues, so those columns keep whatever the row already held.
     */
    protected String[] getFields() {
        return new String[]{"locatiecode",
                "code",
                "name",
                "id",
                "parentid",
                "actief",
                "modified",
                "deleted",
                "transponderid",
                "transponder_locatie",
                "barcodeid",
                "type",
                "foto",
                "heeftonderdelen",
                "klantid",
                "changedproperties",
                "typenummer",
                "aantal",
                "module",
                "aanduiding",
                "straat",
                "huisnr",
                "wijk",
                "plaats",
                "lat",
                "long",
                "leverancier",
                "fabrikant",
                "locatie",
                "laatsteinspectiedatum",
                "laatsteonderhouddatum",
                "laatsteinspectietype",
                "heeftinspectielog",
                "heeftconstateringen",
                "gemeente",
                "memo",
                "toestelgroep",
                "moederboek_id",
                "verwachtjaar",
                "bouwjaar",
                "levensduur",
                "financiering",
                "subobjectgroep",
                "financieeleigenaar",
                "speelplek_id",
                "kleur",
                "beheerder",
                "bovenkantmeetpunt",
                "filterdiepteaanleg",
                "diameterinwendig",
                "label",
                "dekselhoogte",
                "correct",
                "leesbaar",
                "voldoenderuimtebkbs",
                "nauwkeurigingemeten",
                "nauwkeurigingemeten_datum",
                "gpsaccuracy",
                "heeftaannemergereed"
        };
    }

    /**
     * Rewrites every mapped column of the row matching the object's id. When no row has that id
     * nothing changes, so new records must go through add or savepeilbuis.
     */
    public void update(baseobject baseobject) {
        _localdal.update("beheerobjecten", this.getContentValues(baseobject), "id", baseobject.getId());
        _localdal.close();
    }



    /**
     * Removes the row by id alone, without checking type or klant.
     */
    public void delete(baseobject baseobject) {
        peilbuis wpeilbuis = (peilbuis)baseobject;
        _localdal.delete("beheerobjecten", "id", wpeilbuis.getId());
        _localdal.close();
    }

    public List<baseobject> All()
    {
        // Runs before the query, so the loaded objects reflect whatever that call refreshes for
        // this object type.
        UpdateFotosAndConstateringen(objecttypes.PEILBUIS);

        List<baseobject> peilbuisen = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("beheerobjecten");
        if (cursor.moveToFirst()) {
            do {
                // The table holds several object types. The type column is read as text, parsed,
                // and compared with the PEILBUIS id.
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")))==objecttypes.PEILBUIS.getId()){
                    peilbuis wpeilbuis = peilbuisfactory.createpeilbuis(cursor);
                    // Rows of other klanten are dropped after the object is built, so the table
                    // can hold data for more than one klant.
                    if(wpeilbuis.getKlantId()==_applicationSettings.getKlantId()){ //check klantid
                        peilbuisen.add(wpeilbuis);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return peilbuisen;
    }

    public List<baseobject> AllFromSpeelplek(Integer SpeelplekId){

        UpdateFotosAndConstateringen(SpeelplekId,objecttypes.PEILBUIS);

        List<baseobject> peilbuisen = new ArrayList<baseobject>();
        // The speelplek id is passed as text to filter the speelplek_id column, and type and klant
        // are then checked per row as in All.
        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id",SpeelplekId.toString());
        if (cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")))== objecttypes.PEILBUIS.getId()){
                    peilbuis wpeilbuis = peilbuisfactory.createpeilbuis(cursor);
                    if(wpeilbuis.getKlantId()==_applicationSettings.getKlantId()){ //check klantid
                        peilbuisen.add(wpeilbuis);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return peilbuisen;
    }

    public List<baseobject> AllModified()
    {
        UpdateFotosAndConstateringen(objecttypes.PEILBUIS);

        List<baseobject> peilbuisen = new ArrayList<baseobject>();
        // Selects rows whose modified column equals "1". Records saved with modified 0 by the sync
        // are not returned.
        Cursor cursor = _localdal.all("beheerobjecten", "modified","1");
        if (cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")))== objecttypes.PEILBUIS.getId()){
                    peilbuis wpeilbuis = peilbuisfactory.createpeilbuis(cursor);
                    if(wpeilbuis.getKlantId()==_applicationSettings.getKlantId()){ //check klantid
                        peilbuisen.add(wpeilbuis);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return peilbuisen;
    }

    /**
     * Does an upsert by id: one read to see whether the row exists, then either update or insert.
     */
    public void savepeilbuis(peilbuis peilbuis)
    {
        baseobject wpeilbuis = this.get(peilbuis.getId());

        if (wpeilbuis != null)
        {
            this.update(peilbuis);
        }
        else
        {
            this.add(peilbuis);
        }
    }

    public int getNextId()
    {
        // The next free id is worked out by the data layer from the id column of beheerobjecten.
        int iNextId = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return iNextId;
    }

    /**
     * Moves every peilbuis of one speelplek to another speelplek id and does nothing when the two
     * ids are equal. Example: origId 7 and modId 1203 re-save each peilbuis of speelplek 7 with
     * speelplek_id 1203.
     */
    public void updateSpeelplek(int origId, int modId)
    {
        if (origId != modId)
        {
            for (baseobject l_peilbuis : this.AllFromSpeelplek(origId))
            {
                peilbuis wtoestel = (peilbuis)l_peilbuis;
                wtoestel.setSpeelplek_id(modId);
                this.savepeilbuis(wtoestel);
            }
        }
    }

    /**
     * Returns peilbuizen inside the latitude and longitude box, leaving out ids already in
     * idlijst. idlijst must not be null.
     */
    public List<baseobject> AllInExtent(double _minLat, double _minLon, double _maxLat, double _maxLon, ArrayList<Integer> idlijst)
    {
        UpdateFotosAndConstateringen(objecttypes.PEILBUIS);

        List<baseobject> peilbuisen = new ArrayList<baseobject>();
        // The query already filters on klant id and PEILBUIS type and also passes the plaats and
        // wijk names from the map settings. Type and klant are still checked again per row below.
        Cursor cursor = _localdal.allInExtent("beheerobjecten","lat","long",_minLat,_minLon,_maxLat,_maxLon,"klantid",_applicationSettings.getKlantId(),"type", objecttypes.PEILBUIS,"",null,"plaats","wijk"
                ,_applicationSettings.getInstelling().get_kaart_plaatsNaam(),_applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (cursor.moveToFirst()) {
            do {
                // The id is compared as a boxed Integer, so contains matches by value.
                if(!idlijst.contains(basefactory.getCursorIntProperty(cursor, "id"))){
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")))== objecttypes.PEILBUIS.getId()){
                        peilbuis wpeilbuis = peilbuisfactory.createpeilbuis(cursor);
                        if(wpeilbuis.getKlantId()==_applicationSettings.getKlantId()){ //check klantid
                            peilbuisen.add(wpeilbuis);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return peilbuisen;
    }


}
