package nl.norsalix.abs_app_core.repository.sport;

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
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.sport.gymtoestelfactory;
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
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

/**
 * Gym equipment records live in the shared "beheerobjecten" table. Lists only return rows whose
 * type is GYMTOESTEL or SPORTTOESTEL_SPORT and whose klant id matches the current settings.
 */
public class gymtoestelrepository extends baserepository {

    /**
     * Counts modified objects sent by every sync call on this instance. It is only reset by the
     * constructor.
     */
    public int _aantalGymtoestellen;

    public gymtoestelrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
        _aantalGymtoestellen = 0;
    }

    /**
     * Two phases: push locally modified objects, then pull all objects from the service. The first
     * exception is logged and returns false; objects already handled stay as saved. Also returns
     * true when _servicedal is null, without doing anything.
     */
    public boolean syncAllgymtoestellen(Handler handler) {
        Date startdatum = new Date();

        if (_servicedal != null) {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String text = IdentifierUtil.getString(_context, "toestellen" );
                updateVersturen(handler, text);

                fotorepository fotorepository = new fotorepository(_context, _applicationSettings);

                List<baseobject> modifiedgymtoestellen = AllModified();

                for (baseobject object : modifiedgymtoestellen) {
                    _aantalGymtoestellen++;

                    // Local id, kept because the service call may replace the object's id with the
                    // server id.
                    int oudId = object.getId();
                    try {
                        _servicedal.updateGymtoestel((gymtoestel) object, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        int nieuwId = object.getId();

                        //Terug zetten op het oude id, zodat de lokale data gekoppeld blijft aan het object.
                        object.setId(oudId);

                        // Stored under the old id as unmodified, so the local row no longer counts
                        // as a pending change.
                        object.setModified(0);
                        object.setChangedproperties("");

                        savegymtoestel((gymtoestel) object);

                        // Put the server id back for the relinking steps below.
                        object.setId(nieuwId);
                    } catch (Exception e) {
                        logger _logger = new logger(_context);
                        _logger.log(e);
                        return false;
                    }

                    // Related records are moved from oudId to the new id, one repository at a
                    // time. Any failure stops the whole sync, and the steps already done are kept.
                    try {
                        hicmetingrepository _hicmetingrepository = new hicmetingrepository(_context, _applicationSettings);
                        _hicmetingrepository.updateBeheerobject(oudId, object.getId());
                    } catch (Exception e) {
                        logger _logger = new logger(_context);
                        _logger.log(e);
                        return false;
                    }

                    try {
                        inspectielogrepository _inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);
                        _inspectielogrepository.updateBeheerobject(oudId, object.getId());
                    } catch (Exception e) {
                        logger _logger = new logger(_context);
                        _logger.log(e);
                        return false;
                    }

                    try {
                        constateringrepository _constateringrepository = new constateringrepository(_context, _applicationSettings);
                        _constateringrepository.updateBeheerobject(oudId, object.getId());
                    } catch (Exception e) {
                        logger _logger = new logger(_context);
                        _logger.log(e);
                        return false;
                    }

                    try {
                        inspectierepository _inspectierepository = new inspectierepository(_context, _applicationSettings);
                        _inspectierepository.updateBeheerobject(oudId, object.getId());
                    } catch (Exception e) {
                        logger _logger = new logger(_context);
                        _logger.log(e);
                        return false;
                    }

                    //Update eventuele foto's.
                    if (oudId != object.getId()) {
                        // Only reached when the id changed; with the same id the photos and the
                        // row already match.
                        try {
                            fotorepository.updateObject(oudId, object.getId());
                        } catch (Exception e) {
                            logger _logger = new logger(_context);
                            _logger.log(e);
                            return false;
                        }

                        //Object opslaan onder het nieuwe id en het record met het oude id verwijderen.
                        try {
                            // There is no row yet under the new id, so this takes the insert path
                            // of savegymtoestel, which may also add the moederboek prefix to the
                            // code.
                            savegymtoestel((gymtoestel) object);

                            int nieuwId = object.getId();
                            object.setId(oudId);
                            delete(object);
                            object.setId(nieuwId);
                        } catch (Exception e) {
                            logger _logger = new logger(_context);
                            _logger.log(e);
                            return false;
                        }
                    }

                    // Deletion runs after relinking and uses the current, possibly new, id.
                    if (object.getDeleted() == 1) {
                        //Object verwijderen
                        delete(object);
                    }

                    // Progress counts the objects sent so far against the number of modified
                    // objects.
                    updatePercentageVersturen(handler, text, modifiedgymtoestellen.indexOf(object) + 1, modifiedgymtoestellen.size());
                }

                updateBezigMetOphalen(handler, text);

                // Pull phase: every server object is inserted or overwritten locally and marked
                // unmodified.
                List<baseobject> gymtoestellen = _servicedal.getGymtoestellen(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);


                updateItemsOpgehaald(handler, text, gymtoestellen.size());

                for (baseobject object : gymtoestellen) {
                    object.setModified(0);
                    savegymtoestel((gymtoestel) object);

                    //Kijken of er een laatsteFoto is. Zo ja, dan een foto-record aanmaken als dat nog niet bestaat.
                    if(object.getLaatsteFoto() != null && !object.getLaatsteFoto().equals("")) {
                        List<foto> fotos = fotorepository.getFotosForBeheerobject(object.getId(), fototypes.OBJECT, 0);

                        // count works as a flag. It becomes 1 when a photo with the same filename
                        // already exists for this object, so no duplicate photo record is made.
                        int count = 0;

                        for (int i = 0; i < fotos.size(); i++) {
                            if (fotos.get(i).getBestandsnaam().equals(object.getLaatsteFoto())) {
                                count = 1;
                            }
                        }

                        if (count == 0) {
                            foto _foto = new foto();
                            _foto.setFotoType(0);
                            _foto.setBestandsnaam(object.getLaatsteFoto());
                            // The new photo record gets the next free id from the local photo
                            // table.
                            _foto.setId(fotorepository.getNextId());
                            _foto.setActief(1);
                            _foto.setObjectType(fototypes.OBJECT.getId());
                            _foto.setObjectId(object.getId());

                            fotorepository.saveFoto(_foto);
                        }
                    }

                    updatePercentage(handler, text, gymtoestellen.indexOf(object) + 1, gymtoestellen.size());
                }

                updateItemsGesynchroniseerd(handler, text);

                // Stored only after both phases succeed, using the time taken at the start of this
                // run.
                _applicationSettings.updateLastSyncDateValue(objecttypes.GYMTOESTEL, startdatum);
            } catch (Exception e) {
                logger _logger = new logger(_context);
                _logger.log(e);
                return false;
            }
        }

        return true;
    }

    @Override
    protected String[] getFields() {
        // Columns read by get; the factory builds the object from a cursor over these.
        String[] fields = { "locatiecode", "id", "code", "name", "lat", "long", "speelplek_id", "modified", "deleted", "actief", "toestelgroep", "module", "type", "plaats", "wijk", "locatie", "straat", "laatsteinspectiedatum", "aanduiding", "leverancier", "typenummer", "serienummer", "transponder_locatie", "transponderid", "bouwjaar", "levensduur", "valhoogte_gemeten", "ondergrond_leverancier", "ondergrond_soort", "ondergrond_oppervlakte", "memo", "moederboek_id", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "aantal", "heeftconstateringen", "foto", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar", "fabrikant", "klantid", "changedproperties", "subobjectgroep", "financieeleigenaar", "heeftbestellingen", "heefthicmeting", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy", "heeftaannemergereed" };
        return fields;
    }

    @Override
    protected ContentValues getContentValues(baseobject value) {
        // module and klantid come from the application settings rather than the object, so every
        // written row is stamped with the current module and klant.
        gymtoestel object = (gymtoestel)value;

        ContentValues contentValues = new ContentValues();

        contentValues.put("id", object.getId());
        contentValues.put("name", object.getNaam());
        contentValues.put("code", object.getCode());
        contentValues.put("speelplek_id", object.getSpeelplek_id());
        contentValues.put("modified", object.getModified());
        contentValues.put("deleted", object.getDeleted());
        contentValues.put("actief", object.getActief());
        contentValues.put("lat", object.getLat());
        contentValues.put("long", object.getLong());
        contentValues.put("toestelgroep", object.getObjectgroep());
        contentValues.put("module", _applicationSettings.getModule().getId());
        contentValues.put("type", object.getObjecttype().getId());
        contentValues.put("plaats", object.getPlaats());
        contentValues.put("wijk", object.getWijk());
        contentValues.put("locatie", object.getLocatie());
        contentValues.put("straat", object.getStraat());
        contentValues.put("aanduiding", object.getAanduiding());
        contentValues.put("leverancier", object.getLeverancier());
        contentValues.put("typenummer", object.getTypeNummer());
        contentValues.put("serienummer", object.getSerieNummer());
        contentValues.put("transponder_locatie", object.getTransponderLocatie());
        contentValues.put("transponderid", object.getTransponderID());
        contentValues.put("bouwjaar", object.getBouwjaar());
        contentValues.put("levensduur", object.getLevensduur());
        contentValues.put("valhoogte_gemeten", object.getGemetenValhoogte());
        contentValues.put("ondergrond_leverancier", object.getOndergrondLeverancier());
        contentValues.put("ondergrond_soort", object.getOndergrondSoort());
        contentValues.put("ondergrond_oppervlakte", object.getOppervlakte());
        contentValues.put("memo", object.getMemo());
        contentValues.put("moederboek_id", object.getMoederboekId());
        contentValues.put("laatsteinspectietype", object.getLaatsteInspectieType());
        contentValues.put("gemeente", object.getGemeente());
        contentValues.put("aantal", object.getAantal());
        contentValues.put("barcodeid", value.getBarcodeID());
        contentValues.put("parentid", value.getParentId());
        contentValues.put("heeftonderdelen", value.getHeeftOnderdelen());
        contentValues.put("verwachtjaar", object.getVerwachtjaar());
        contentValues.put("fabrikant", object.getFabrikant());

        // Dates are stored as text like "2020-03-05 14:07:09" in the default locale. Null dates
        // are left out of the values instead of being written.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (object.getLaatsteInspectieDatum() != null) {
            contentValues.put("laatsteinspectiedatum", formatter.format(object.getLaatsteInspectieDatum()));
        }

        if (object.getLaatsteOnderhoudDatum() != null) {
            contentValues.put("laatsteonderhouddatum", formatter.format(object.getLaatsteOnderhoudDatum()));
        }

        contentValues.put("klantid", _applicationSettings.getInstelling().getKlantId());
        contentValues.put("changedproperties", value.getChangedproperties());
        contentValues.put("subobjectgroep", object.getSubobjectgroep());
        contentValues.put("financieeleigenaar", object.getFinancieelEigenaar());
        contentValues.put("heefthicmeting", object.getHeeftHicmeting());
        contentValues.put("nauwkeurigingemeten", value.getNauwkeurigingMeten());
        if (value.getNauwkeurigingMetenDatum() != null)
            contentValues.put("nauwkeurigingemeten_datum", formatter.format(value.getNauwkeurigingMetenDatum()));
        contentValues.put("gpsaccuracy", value.getAccuracy());

        return contentValues;
    }

    @Override
    public baseobject get(int id) {
        // Returns null when no row has this id.
        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);
        gymtoestel gymtoestel = null;

        if (cursor.moveToFirst()) {
            gymtoestel = gymtoestelfactory.creategymtoestel(cursor);

            if(gymtoestel != null) {
                gymtoestel _gymtoestel = (gymtoestel) gymtoestel;

                // A found object always gets a moederboek: the stored one when its id is above 0,
                // otherwise an empty one.
                if (gymtoestel.getMoederboekId() > 0) {
                    moederboekrepository _moederboekrepository = new moederboekrepository(_context, _applicationSettings);
                    _gymtoestel.setMoederboek((moederboek) _moederboekrepository.get(_gymtoestel.getMoederboekId()));
                } else {
                    _gymtoestel.setMoederboek(new moederboek());
                }
            }
        }

        cursor.close();
        _localdal.close();

        return gymtoestel;
    }

    @Override
    public void add(baseobject value) {
        _localdal.insert("beheerobjecten", getContentValues(value));
        _localdal.close();
    }

    @Override
    public void update(baseobject value) {
        _localdal.update("beheerobjecten", getContentValues(value), "id", value.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject value) {
        gymtoestel object = (gymtoestel)value;
        _localdal.delete("beheerobjecten", "id", object.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        // Photos and constateringen are refreshed before reading. Type and klant filtering is done
        // in memory, row by row.
        UpdateFotosAndConstateringen(objecttypes.GYMTOESTEL);

        List<baseobject> objecten = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten");

        if (cursor.moveToFirst()) {
            do {
                // The type column is read as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if(type == objecttypes.GYMTOESTEL.getId() || type == objecttypes.SPORTTOESTEL_SPORT.getId()) {
                    gymtoestel gymtoestel = gymtoestelfactory.creategymtoestel(cursor);

                    if(gymtoestel.getKlantId() == _applicationSettings.getKlantId()) {
                        objecten.add(gymtoestel);
                    }
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return objecten;
    }

    public List<baseobject> AllFromSpeelplek(Integer speelplek_id) {
        // Same as All, limited to one speelplek.
        UpdateFotosAndConstateringen(speelplek_id, objecttypes.GYMTOESTEL);

        List<baseobject> objecten = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id", speelplek_id.toString());

        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if(type == objecttypes.GYMTOESTEL.getId() || type == objecttypes.SPORTTOESTEL_SPORT.getId()) {
                    gymtoestel gymtoestel = gymtoestelfactory.creategymtoestel(cursor);

                    if(gymtoestel.getKlantId() == _applicationSettings.getKlantId()) {
                        objecten.add(gymtoestel);
                    }
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return objecten;
    }

    public List<baseobject> AllOnderdelen(Integer parentid){
        // Same as All, limited to parts of the given parent id.
        UpdateFotosAndConstateringen(objecttypes.GYMTOESTEL);

        List<baseobject> objecten = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten", "parentid", parentid.toString());

        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if(type == objecttypes.GYMTOESTEL.getId() || type == objecttypes.SPORTTOESTEL_SPORT.getId()) {
                    gymtoestel gymtoestel = gymtoestelfactory.creategymtoestel(cursor);
                    if(gymtoestel.getKlantId() == _applicationSettings.getKlantId()){
                        objecten.add(gymtoestel);
                    }
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return objecten;
    }

    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.GYMTOESTEL);

        List<baseobject> objecten = new ArrayList<baseobject>();

        // Only rows with modified = 1, which is the set sent by the push phase of the sync.
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");

        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if(type == objecttypes.GYMTOESTEL.getId() || type == objecttypes.SPORTTOESTEL_SPORT.getId()) {
                    gymtoestel gymtoestel = gymtoestelfactory.creategymtoestel(cursor);

                    if (gymtoestel.getKlantId() == _applicationSettings.getKlantId()) {
                        objecten.add(gymtoestel);
                    }
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return objecten;
    }

    /**
     * Upsert by id. Only the insert path rewrites the code: the moederboek prefix is put after the
     * speelplek code. For example, speelplek "SP1" with prefix "G" turns "SP1.004" into
     * "SP1.G.004". A code without "SP1." stays unchanged.
     */
    public void savegymtoestel(gymtoestel object) {
        if(get(object.getId()) !=  null) {
            update(object);
        } else {
            //Prefix toevoegen aan de code op basis van moederboek.
            if(object.getMoederboek() != null && !"".equals(object.getMoederboek().getPrefix())){
                speelplekrepository _speelplekrepository = new speelplekrepository(_context, _applicationSettings);
                speelplek _speelplek = (speelplek)_speelplekrepository.get(object.getSpeelplek_id());

                String speelplekcode = _speelplek.getCode();
                String code = object.getCode();

                code = code.replace(speelplekcode + ".", _speelplek.getCode() + "." + object.getMoederboek().getPrefix() + ".");
                object.setCode(code);
            }

            add(object);
        }
    }

    public int getNextId()
    {
        // Next free id in the local table, used for objects created on the device.
        int id = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return id;
    }

    /**
     * Moves every matching object of the old speelplek to the new one. Nothing happens when both
     * ids are equal.
     */
    public void updateSpeelplek(int oudSpeelplek, int nieuweSpeelplek) {
        if(oudSpeelplek != nieuweSpeelplek){
            List<baseobject> gymtoestellen = AllFromSpeelplek(oudSpeelplek);

            for (baseobject object: gymtoestellen) {
                gymtoestel gymtoestel = (gymtoestel)object;
                gymtoestel.setSpeelplek_id(nieuweSpeelplek);
                savegymtoestel(gymtoestel);
            }
        }
    }

    /**
     * Objects inside the bounding box given by its north-east and south-west corners. Ids in
     * uitvooririds are left out.
     */
    public List<baseobject> AllInExtent(double NElat, double NElong, double SWlat, double SWlong, ArrayList<Integer> uitvooririds) {
        UpdateFotosAndConstateringen(objecttypes.GYMTOESTEL);

        List<baseobject> objecten = new ArrayList<baseobject>();

        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", NElat, NElong, SWlat, SWlong, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.GYMTOESTEL, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(),_applicationSettings.getInstelling().get_kaart_wijkNaam());

        if (cursor.moveToFirst()) {
            do {
                // continue inside do-while jumps to the loop condition, so the cursor still
                // advances past a skipped row.
                if(uitvooririds.contains(basefactory.getCursorIntProperty(cursor, "id"))){
                    continue;
                }

                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if(type == objecttypes.GYMTOESTEL.getId() || type == objecttypes.SPORTTOESTEL_SPORT.getId()) {
                    gymtoestel gymtoestel = gymtoestelfactory.creategymtoestel(cursor);

                    if (gymtoestel.getKlantId() == _applicationSettings.getKlantId()) {
                        objecten.add(gymtoestel);
                    }
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return objecten;
    }
}
