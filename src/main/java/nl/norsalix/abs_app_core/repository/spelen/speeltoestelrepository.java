/*
 * Stores play equipment records (speeltoestel) in the local beheerobjecten table and syncs them
 * with a remote service. syncAllspeeltoestellen first pushes locally modified rows, moving related
 * records to any new id the server assigns. It then pulls the server's set, saves it locally and
 * adds photo rows that are missing. Most query methods first refresh derived columns, such as
 * flags and photo names, with bulk SQL. They then read rows, keep only the two equipment types and
 * the current customer, and build objects through speeltoestelfactory.
 */
package nl.norsalix.abs_app_core.repository.spelen;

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
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.factory.spelen.speeltoestelfactory;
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

/**
 * Repository for equipment rows in beheerobjecten; _servicedal, _localdal, _context and
 * _applicationSettings are inherited from baserepository.
 */
public class speeltoestelrepository extends baserepository {
    /**
     * Counts the modified records pushed by syncAllspeeltoestellen; it goes up by one per record
     * and no method here resets it, so it keeps growing over repeated syncs on the same instance.
     */
    public int _aantalSpeeltoestellen = 0;

    public speeltoestelrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Logs and returns false as soon as any step throws, and returns true otherwise. With no
     * service DAL set it does nothing and still returns true. Local edits are pushed before the
     * server set is pulled, so the pull overwrites rows that were already sent.
     */
    public boolean syncAllspeeltoestellen(Handler handler) {
        if (_servicedal != null) {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();

                String titel = IdentifierUtil.getString(_context, "toestellen");
                updateVersturen(handler, titel);

                // Onthou synchdate voordat records worden opgehaald
                Date SyncDate = new Date();
                // One photo repository serves both phases: photo id remapping during the push and
                // missing photo rows during the pull.
                fotorepository fotoRepository = new fotorepository(_context, _applicationSettings);

                // Verstuur eerst alle lokaal aangepaste records, voor de data wordt opgehaald
                List<baseobject> toestellen = AllModified();
                // The list comes from AllModified, which refreshes derived columns and then reads
                // the rows with modified=1.
                for (baseobject toestel : toestellen) {
                    _aantalSpeeltoestellen = _aantalSpeeltoestellen + 1;
                    // The id before sending is kept because the service call may replace it; the
                    // local row and its related records are still keyed by this id.
                    int origineleId = ((speeltoestel) toestel).getId();
                    int newid = 0;

                    try {
                        // Verstuur aanpassingen
                        _servicedal.updateSpeeltoestel((speeltoestel) toestel, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        // Reads back the id the service left on the object; it equals origineleId
                        // when the server kept it.
                        newid = ((speeltoestel) toestel).getId();

                        // Reset de modified status
                        ((speeltoestel) toestel).setId(origineleId);
                        ((speeltoestel) toestel).setModified(0);
                        ((speeltoestel) toestel).setChangedproperties("");
                        // Saving under the original id clears the modified flag on the existing
                        // local row; the server id is then put back so the steps below use it.
                        savespeeltoestel((speeltoestel) toestel);
                        ((speeltoestel) toestel).setId(newid);
                    } catch (Exception ex) {
                        // Any failure ends the whole sync with false; records already processed
                        // keep their changes.
                        new logger(_context).log(ex);
                        return false;
                    }

                    try {
                        hicmetingrepository hicRepo = new hicmetingrepository(_context, _applicationSettings);
                        // Related HIC measurements, inspection logs, findings and inspections are
                        // moved from the old id to the id now on the object; these calls also run
                        // when the id did not change.
                        hicRepo.updateBeheerobject(origineleId, ((speeltoestel) toestel).getId());
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try {
                        inspectielogrepository inspectieLogRepo = new inspectielogrepository(_context, _applicationSettings);
                        inspectieLogRepo.updateBeheerobject(origineleId, ((speeltoestel) toestel).getId());
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try {
                        constateringrepository constateringRepo = new constateringrepository(_context, _applicationSettings);
                        constateringRepo.updateBeheerobject(origineleId, ((speeltoestel) toestel).getId());
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try {
                        inspectierepository inspectieRepo = new inspectierepository(_context, _applicationSettings);
                        inspectieRepo.updateBeheerobject(origineleId, ((speeltoestel) toestel).getId());
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    // Example: local 17 became 1234 on the server, so photos move to 1234, a row
                    // is saved under 1234 and the row under 17 is deleted.
                    if (origineleId != ((speeltoestel) toestel).getId()) {
                        try {
                            fotoRepository.updateObject(origineleId, ((speeltoestel) toestel).getId());
                        } catch (Exception ex) {
                            new logger(_context).log(ex);
                            return false;
                        }

                        try {
                            // Verwerk nieuwe id voor lokale database
                            savespeeltoestel((speeltoestel) toestel);
                            ((speeltoestel) toestel).setId(origineleId);
                            // delete works on the object's current id, so the id is set back to
                            // the original first; the object keeps that original id from here on.
                            delete((speeltoestel) toestel);
                        } catch (Exception ex) {
                            new logger(_context).log(ex);
                            return false;
                        }
                    }

                    // A record flagged as deleted is removed locally after it was sent, using the
                    // id the object holds at this point.
                    if (((speeltoestel) toestel).getDeleted() == 1) {
                        delete((speeltoestel) toestel);
                    }
                    // indexOf returns the first element equal to this one, giving a 1-based
                    // position out of the list size for the progress report.
                    updatePercentageVersturen(handler, titel, toestellen.indexOf(toestel) + 1, toestellen.size());
                }
                updateBezigMetOphalen(handler, titel);

                // Haal alle speeltoestellen op die voldoen aan de criteria
                List<baseobject> ophaaltoestellen = _servicedal.getSpeeltoestellen(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                updateItemsOpgehaald(handler, titel, ophaaltoestellen.size());

                // Update nieuwe toestellen
                for (baseobject toestel : ophaaltoestellen) {
                    ((speeltoestel) toestel).setModified(0);
                    // Pulled records are stored with modified=0 so the next sync does not push
                    // them again; savespeeltoestel updates the row with that id or inserts one.
                    savespeeltoestel((speeltoestel) toestel);
                    // A non-empty last-photo filename gets a local photo row unless this object
                    // already has one with that filename, so repeated syncs add no duplicates.
                    if (toestel.getLaatsteFoto() != null && !toestel.getLaatsteFoto().equals("")) {
                        List<foto> toestelfotos = fotoRepository.getFotosForBeheerobject(toestel.getId(), fototypes.OBJECT, 0);
                        boolean fotoexist = false;
                        // The loop does not stop at the first match; a single match is enough to
                        // set fotoexist.
                        for (int i = 0; i < toestelfotos.size(); i++) {
                            if (toestelfotos.get(i).getBestandsnaam().equals(toestel.getLaatsteFoto())) {
                                fotoexist = true;
                            }
                        }

                        if (fotoexist == false) {
                            foto toestelfoto = new foto();
                            toestelfoto.setFotoType(0);
                            toestelfoto.setBestandsnaam(toestel.getLaatsteFoto());
                            // The new photo id comes from the photo repository's own id sequence.
                            toestelfoto.setId(fotoRepository.getNextId());
                            toestelfoto.setActief(1);
                            // Object type fototypes.OBJECT and the object id match the lookup
                            // above, so the next sync finds this row.
                            toestelfoto.setObjectType(fototypes.OBJECT.getId());
                            toestelfoto.setObjectId(toestel.getId());
                            fotoRepository.saveFoto(toestelfoto);
                        }
                    }
                    updatePercentage(handler, titel, ophaaltoestellen.indexOf(toestel) + 1, ophaaltoestellen.size());
                }

                updateItemsGesynchroniseerd(handler, titel);
                // The date taken at the start is stored only after both phases succeed; a failure
                // returns earlier and leaves the previous value in place.
                _applicationSettings.updateLastSyncDateValue(objecttypes.SPEELTOESTEL, SyncDate);
            } catch (Exception ex) {
                new logger(_context).log(ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Reads one row by id with the getFields columns and returns null when there is none. A
     * positive moederboek_id loads the parent book through its own repository. Otherwise an empty
     * moederboek is attached, so callers always get a non-null one.
     */
    @Override
    public baseobject get(int id) {
        speeltoestel result = null;

        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);
        try {
            if (cursor.moveToFirst()) {
                result = speeltoestelfactory.createspeeltoestel(cursor);
                //Ophalen moederboek
                if (result != null) {
                    if (((speeltoestel) result).getMoederboekId() > 0) {
                        ((speeltoestel) result).setMoederboek((moederboek) (new moederboekrepository(_context, _applicationSettings).get(((speeltoestel) result).getMoederboekId())));
                    } else
                        ((speeltoestel) result).setMoederboek(new moederboek());
                }
            }
        } finally {
            // The cursor and the DAL are closed even when the factory or the moederboek lookup
            // throws.
            cursor.close();
            _localdal.close();
        }

        return result;
    }

    @Override
    public void add(baseobject object) {
        // Values come from getContentValues, so module and klantid are taken from the current
        // settings, not from the object.
        _localdal.insert("beheerobjecten", getContentValues(object));
        _localdal.close();
    }

    @Override
    public void update(baseobject object) {
        // Null dates are left out of the values, so an update keeps what those columns already
        // hold.
        _localdal.update("beheerobjecten", getContentValues(object), "id", object.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject object) {
        // Deletes by id alone; intValue on a null id throws a NullPointerException.
        _localdal.delete("beheerobjecten", "id", ((speeltoestel) object).getId().intValue());
        _localdal.close();
    }

    /**
     * First refreshes derived columns through the UpdateFotosAndConstateringen overload that takes
     * an object type. Then it scans every beheerobjecten row, keeping speeltoestel and
     * sporttoestel rows of the current customer.
     */
    @Override
    public List<baseobject> All() {
        // Werk foto's en constateringen bij
        UpdateFotosAndConstateringen(objecttypes.SPEELTOESTEL);
        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten");

        if (cursor.moveToFirst()) {
            do {
                // The type column is read as text and parsed, so a null or non-numeric value
                // throws NumberFormatException.
                int objecttypeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (objecttypeid == objecttypes.SPEELTOESTEL.getId() || objecttypeid == objecttypes.SPORTTOESTEL_SPELEN.getId()) {
                    speeltoestel toestel = speeltoestelfactory.createspeeltoestel(cursor);
                    // Rows of other customers are skipped by comparing the factory's klantid to
                    // the settings value.
                    if (toestel.getKlantId() == _applicationSettings.getKlantId())
                        result.add(toestel);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return result;
    }

    /**
     * Recomputes derived columns with bulk SQL, only for SPEELTOESTEL rows on the given speelplek.
     * The SQL is built by concatenation, so a null speelPlekId throws on toString.
     */
    protected void UpdateFotosAndConstateringen(Integer speelplekId) {
        int klantId = _applicationSettings.getKlantId();
        // Markeer alle toestellen met constateringen
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type=" + objecttypes.SPEELTOESTEL.getId() + "  AND exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekId.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type=" + objecttypes.SPEELTOESTEL.getId() + "  AND  not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekId);
        // Bewaar foto voor alle speeltoestellen
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type=" + objecttypes.SPEELTOESTEL.getId() + "  AND  speelplek_id=" + speelplekId);
        // Markeer alle toestellen met onderdelen
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type=" + objecttypes.SPEELTOESTEL.getId() + " and speelplek_id=" + speelplekId);
        // Markeer alle toestellen met inspectielogs
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ") or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ")) and type=" + objecttypes.SPEELTOESTEL.getId() + " and speelplek_id=" + speelplekId);
        // This runs after the statement that sets 1, so a row with one date on or after the
        // threshold and the other before it ends at 0. A row with both dates NULL keeps its
        // previous value.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ") or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantId + ")) and type=" + objecttypes.SPEELTOESTEL.getId() + " and speelplek_id=" + speelplekId);
        // Markeer alle toestellen met bestellingen
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.SPEELTOESTEL.getId() + " and speelplek_id=" + speelplekId);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.SPEELTOESTEL.getId() + " and speelplek_id=" + speelplekId);
        // markeer speelplek code
        _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where type=" + objecttypes.SPEELTOESTEL.getId() + " AND speelplek_id=" + speelplekId);
    }

    /**
     * Returns the customer's equipment rows whose parentid equals parentId, after the base-class
     * refresh; a null parentId throws on toString.
     */
    public List<baseobject> AllOnderdelen(Integer parentId) {
        // Werk foto's en constateringen bij
        super.UpdateFotosAndConstateringen(objecttypes.SPEELTOESTEL);

        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten", getFields(), "parentid", parentId.toString());

        if (cursor.moveToFirst()) {
            do {
                int objecttypeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (objecttypeid == objecttypes.SPEELTOESTEL.getId() || objecttypeid == objecttypes.SPORTTOESTEL_SPELEN.getId()) {
                    speeltoestel toestel = speeltoestelfactory.createspeeltoestel(cursor);
                    if (toestel.getKlantId() == _applicationSettings.getKlantId())
                        result.add(toestel);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return result;
    }

    /**
     * Returns the customer's equipment on one speelplek; the refresh goes through a two-argument
     * overload that takes the speelplek id and the object type.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekid) {
        // Werk foto's en constateringen bij
        UpdateFotosAndConstateringen(speelplekid, objecttypes.SPEELTOESTEL);

        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten", getFields(), "speelplek_id", speelplekid.toString());

        if (cursor.moveToFirst()) {
            do {
                int objecttypeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (objecttypeid == objecttypes.SPEELTOESTEL.getId() || objecttypeid == objecttypes.SPORTTOESTEL_SPELEN.getId()) {
                    speeltoestel toestel = speeltoestelfactory.createspeeltoestel(cursor);
                    if (toestel.getKlantId() == _applicationSettings.getKlantId())
                        result.add(toestel);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return result;
    }

    /**
     * Unlike the other list methods, this one reads by ondergrondid without first refreshing
     * derived columns.
     */
    public List<baseobject> AllFromOndergrond(Integer ondergrondid) {
        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten", getFields(), "ondergrondid", ondergrondid.toString());

        if (cursor.moveToFirst()) {
            do {
                int objecttypeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (objecttypeid == objecttypes.SPEELTOESTEL.getId() || objecttypeid == objecttypes.SPORTTOESTEL_SPELEN.getId()) {
                    speeltoestel toestel = speeltoestelfactory.createspeeltoestel(cursor);
                    if (toestel.getKlantId() == _applicationSettings.getKlantId())
                        result.add(toestel);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return result;
    }

    /**
     * Supplies the push phase of the sync; this all call passes no field list, unlike the other
     * reads.
     */
    public List<baseobject> AllModified() {
        // Werk foto's en constateringen bij
        UpdateFotosAndConstateringen(objecttypes.SPEELTOESTEL);

        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");

        if (cursor.moveToFirst()) {
            do {
                int objecttypeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (objecttypeid == objecttypes.SPEELTOESTEL.getId() || objecttypeid == objecttypes.SPORTTOESTEL_SPELEN.getId()) {
                    speeltoestel toestel = speeltoestelfactory.createspeeltoestel(cursor);
                    if (toestel.getKlantId() == _applicationSettings.getKlantId()) {
                        result.add(toestel);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return result;
    }

    /**
     * Upserts by id; the existence check goes through get, which also loads the moederboek and
     * closes the DAL before update or add runs.
     */
    public void savespeeltoestel(speeltoestel toestel) {
        if (get(toestel.getId()) != null)
            update(toestel);
        else
            add(toestel);
    }

    /**
     * Takes the next id for beheerobjecten from the local DAL, then closes it.
     */
    public int getNextId() {
        int result = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return result;
    }

    /**
     * Equal ids do nothing; only rows that AllFromSpeelplek returns, meaning equipment of the
     * current customer, are moved to the new speelplek.
     */
    public void updateSpeelplek(int origspeelplekid, int newspeelplekid) {
        if (origspeelplekid != newspeelplekid) {
            List<baseobject> toestellen = AllFromSpeelplek(origspeelplekid);
            for (baseobject toestel : toestellen) {
                ((speeltoestel) toestel).setSpeelplek_id(newspeelplekid);
                savespeeltoestel((speeltoestel) toestel);
            }
        }
    }

    @Override
    protected String[] getFields() {
        // Columns such as foto, locatiecode, heeftconstateringen and heeftinspectielog are read
        // here but filled only by the refresh SQL, not by getContentValues.
        return new String[]{"locatiecode", "id", "foto", "code", "name", "lat", "long", "speelplek_id", "modified", "deleted", "actief", "toestelgroep", "module", "type", "plaats", "wijk", "locatie", "straat", "laatsteinspectiedatum", "aanduiding", "leverancier", "typenummer", "serienummer", "transponder_locatie", "transponderid", "bouwjaar", "levensduur", "valhoogte_gemeten", "ondergrond_leverancier", "ondergrond_soort", "ondergrond_oppervlakte", "memo", "moederboek_id", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "aantal", "materiaal", "heeftconstateringen", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar", "fabrikant", "klantid", "changedproperties", "subobjectgroep", "financieeleigenaar", "heeftbestellingen", "heefthicmeting", "ondergrondid", "crowkwaliteit", "kwaliteitdatum", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy", "heeftaannemergereed"};
    }

    @Override
    protected ContentValues getContentValues(baseobject object) {
        // The cast throws ClassCastException for any baseobject that is not a speeltoestel.
        ContentValues values = new ContentValues();
        speeltoestel toestel = (speeltoestel) object;

        values.put("id", toestel.getId());
        values.put("name", toestel.getNaam());
        values.put("code", toestel.getCode());
        values.put("speelplek_id", toestel.getSpeelplek_id());
        values.put("modified", toestel.getModified());
        values.put("deleted", toestel.getDeleted());
        values.put("actief", toestel.getActief());
        values.put("lat", toestel.getLat());
        values.put("long", toestel.getLong());
        values.put("toestelgroep", toestel.getObjectgroep());
        // module, and klantid further down, come from the current settings, so each save stamps
        // the row with the active module and customer.
        values.put("module", _applicationSettings.getModule().getId());
        values.put("type", toestel.getObjecttype().getId());
        values.put("plaats", toestel.getPlaats());
        values.put("wijk", toestel.getWijk());
        values.put("locatie", toestel.getLocatie());
        values.put("straat", toestel.getStraat());
        values.put("aanduiding", toestel.getAanduiding());
        values.put("leverancier", toestel.getLeverancier());
        values.put("typenummer", toestel.getTypeNummer());
        values.put("serienummer", toestel.getSerieNummer());
        values.put("transponder_locatie", toestel.getTransponderLocatie());
        values.put("transponderid", toestel.getTransponderID());
        values.put("bouwjaar", toestel.getBouwjaar());
        values.put("levensduur", toestel.getLevensduur());
        values.put("valhoogte_gemeten", toestel.getGemetenValhoogte());
        values.put("ondergrond_leverancier", toestel.getOndergrondLeverancier());
        values.put("ondergrond_soort", toestel.getOndergrondSoort());
        values.put("ondergrond_oppervlakte", toestel.getOppervlakte());
        values.put("memo", toestel.getMemo());
        //Moederboek
        values.put("moederboek_id", toestel.getMoederboekId());
        values.put("laatsteinspectietype", toestel.getLaatsteInspectieType());
        values.put("gemeente", toestel.getGemeente());
        values.put("aantal", toestel.getAantal());
        values.put("materiaal", toestel.getMateriaal());

        //general properties
        values.put("barcodeid", object.getBarcodeID());
        values.put("parentid", object.getParentId());
        values.put("heeftonderdelen", object.getHeeftOnderdelen());
        values.put("verwachtjaar", toestel.getVerwachtjaar());
        values.put("fabrikant", toestel.getFabrikant());

        // Dates are stored as sortable local-time text; null dates are omitted, so an insert
        // leaves the column at its default and an update keeps its stored value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (toestel.getLaatsteInspectieDatum() != null)
            values.put("laatsteinspectiedatum", format.format(toestel.getLaatsteInspectieDatum()));
        if (toestel.getLaatsteOnderhoudDatum() != null)
            values.put("laatsteonderhouddatum", format.format(toestel.getLaatsteOnderhoudDatum()));

        // klantid is written from the instelling, while the read methods compare rows against
        // getKlantId of the settings.
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", object.getChangedproperties());
        values.put("subobjectgroep", toestel.getSubobjectgroep());
        values.put("financieeleigenaar", toestel.getFinancieelEigenaar());
        values.put("heefthicmeting", toestel.getHeeftHicmeting());
        //ondergrond id
        values.put("ondergrondid", toestel.getOndergrondId());
        values.put("crowkwaliteit", toestel.getCROWKwaliteit());
        if (toestel.getLaatsteKwaliteitDatum() != null)
            values.put("kwaliteitdatum", format.format(toestel.getLaatsteKwaliteitDatum()));

        values.put("nauwkeurigingemeten", object.getNauwkeurigingMeten());
        if (object.getNauwkeurigingMetenDatum() != null)
            values.put("nauwkeurigingemeten_datum", format.format(object.getNauwkeurigingMetenDatum()));
        values.put("gpsaccuracy", object.getAccuracy());

        return values;
    }

    /**
     * Moves the customer's equipment from one ondergrond id to another; equal ids do nothing.
     */
    public void updateOndergrond(int originalondergrondid, int newondergrondid) {
        if (originalondergrondid != newondergrondid) {
            List<baseobject> toestellen = AllFromOndergrond(originalondergrondid);
            for (baseobject toestel : toestellen) {
                ((speeltoestel) toestel).setOndergrondId(newondergrondid);
                savespeeltoestel((speeltoestel) toestel);
            }
        }
    }

    /**
     * Returns map equipment inside a lat/long box, limited by customer, type, the user's location
     * ids and the configured plaats and wijk names. Ids listed in exceptIds are skipped.
     */
    public List<baseobject> AllInExtent(double minLat, double minLong, double maxLat, double maxLong, ArrayList<Integer> exceptIds) {
        // Werk foto's en constateringen bij
        UpdateFotosAndConstateringen(objecttypes.SPEELTOESTEL);

        List<baseobject> result = new ArrayList<>();
        // Only the keys of this map are used, as speelplek ids for the query.
        HashMap<Integer, Integer> _gemgebruikerLocaties = _applicationSettings.getGebruikerLocaties();

        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", minLat, minLong, maxLat, maxLong,
                        "klantid", _applicationSettings.getKlantId(),
                        "type", objecttypes.SPEELTOESTEL,
                        "speelplek_id", _gemgebruikerLocaties.keySet(),
                        "plaats", "wijk",
                        _applicationSettings.getInstelling().get_kaart_plaatsNaam(),
                        _applicationSettings.getInstelling().get_kaart_wijkNaam()
                );

        if (cursor.moveToFirst()) {
            do {
                // Ids the caller already has are skipped before the type is parsed and an object
                // is built.
                if (!exceptIds.contains(speeltoestelfactory.getCursorIntProperty(cursor, "id"))) {
                    int objecttypeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                    if (objecttypeid == objecttypes.SPEELTOESTEL.getId() || objecttypeid == objecttypes.SPORTTOESTEL_SPELEN.getId()) {
                        // Uses the factory's map variant instead of the full build used elsewhere.
                        speeltoestel toestel = speeltoestelfactory.createspeeltoestelForMap(cursor);
                        if (toestel.getKlantId() == _applicationSettings.getKlantId())
                            result.add(toestel);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return result;
    }
}
