/*
 * Stores swimming-pool records in the local beheerobjecten table and keeps them in step with the
 * web service; a row counts as a pool when its type equals objecttypes.ZWEMBAD. syncAllzwembaden
 * first pushes every locally modified pool. When the service hands back a new id, it moves the
 * references in inspection logs, findings, inspections, checklist items and photos onto that id
 * and re-keys the row. It then pulls every pool from the service into the local table. The list
 * queries keep only rows of the pool type whose klant id matches the application settings, and
 * get, add, update, delete and the list queries close _localdal when done.
 */
package nl.norsalix.abs_app_core.repository.zwembad;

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
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.zwembad.zwembadfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.editortypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

public class zwembadrepository extends baserepository {

    /**
     * Incremented once per pushed record in syncAllzwembaden; nothing in this class resets it, so
     * it keeps counting across sync runs on the same instance.
     */
    public int _aantalzwembaden = 0;


    public zwembadrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns false as soon as any step throws, after logging it, and leaves records handled
     * earlier in the run already pushed and saved. It returns true when every step succeeds, and
     * also when _servicedal is null, in which case nothing is done. lastSyncDate is taken before
     * any work starts and is stored only at the very end.
     */
    public boolean syncAllzwembaden(Handler messageHandler) {
        Date lastSyncDate = new Date();
        if (_servicedal != null) {
            try {
                gebruiker g = _applicationSettings.getGebruiker();

                //Notify user
                String identifier = IdentifierUtil.getString(this._context, "zwembaden");
                updateVersturen(messageHandler, identifier);


                fotorepository fr = new fotorepository(_context, _applicationSettings);

                //Get all changed zwembaden and send them to the webservice
                List<baseobject> zwembaden = AllModified();
                for (baseobject z : zwembaden) {
                    _aantalzwembaden++;
                    // Local id before the service call; the code treats z.getId() after
                    // updateZwembad as the server's id, which may differ.
                    int oldInspectieId = z.getId();

                    //update beheerobject in database

                    try {
                        _servicedal.updateZwembad((zwembad) z, g.getCode(), g.getWachtwoord(), _applicationSettings);
                        int newObjectId = z.getId();
                        // The old id is put back for a moment so that savezwembad finds the
                        // existing local row and marks it unmodified instead of inserting one. The
                        // new id is then restored for the reference updates below. Example: local
                        // 17, server 1200, so row 17 gets modified=0 and z carries 1200 onward.
                        z.setId(oldInspectieId);
                        z.setModified(0);
                        z.setChangedproperties("");
                        savezwembad((zwembad) z);
                        z.setId(newObjectId);
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //update inspectielog
                    try {
                        // Each dependent repository moves its object reference from the old id to
                        // the new one. These calls run even when both ids are equal, and any
                        // failure ends the whole sync with false.
                        inspectielogrepository illr = new inspectielogrepository(_context, _applicationSettings);
                        illr.updateBeheerobject(oldInspectieId, z.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //update constateringen
                    try {
                        constateringrepository cr = new constateringrepository(_context, _applicationSettings);

                        cr.updateBeheerobject(oldInspectieId, z.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //update inspecties
                    try {
                        inspectierepository ir = new inspectierepository(_context, _applicationSettings);

                        ir.updateBeheerobject(oldInspectieId, z.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    //update inspectieitems
                    try {
                        checklistitemRepository scir = new checklistitemRepository(_context, _applicationSettings);
                        scir.updateBeheerobject(oldInspectieId, z.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    // Only a changed id needs photos moved and the row re-keyed; with equal ids
                    // the earlier save already updated the row in place.
                    if (oldInspectieId != z.getId()) {

                        //update fotos
                        try {
                            fr.updateObject(oldInspectieId, z.getId());
                        } catch (Exception e) {
                            new logger(_context).log(e);
                            return false;
                        }


                        // Saving under the new id comes before deleting the old row, so the record
                        // exists under at least one id at every point. savezwembad inserts a new
                        // row here when no row with the new id exists yet, and the id swap then
                        // makes delete remove the row with the old id.
                        try {
                            savezwembad((zwembad) z);
                            int nieuwId = z.getId();
                            z.setId(oldInspectieId);
                            delete(z);
                            z.setId(nieuwId);
                        } catch (Exception e) {
                            new logger(_context).log(e);
                            return false;
                        }
                    }

                    // A record pushed with its deleted flag set is removed locally by its current
                    // id, which is the new one after any re-keying.
                    if (z.getDeleted() == 1) {
                        delete(z);
                    }

                    // Progress is the 1-based position among the pushed records; for example, the
                    // third of ten reports 3 of 10.
                    updatePercentageVersturen(messageHandler, identifier, zwembaden.indexOf(z) + 1, zwembaden.size());
                }

                updateBezigMetOphalen(messageHandler, identifier);
                //Get all zwembaden from the webservice
                List<baseobject> resultcomingfromwebservice = _servicedal.getZwembaden(g.getCode(), g.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(messageHandler, identifier, resultcomingfromwebservice.size());
                for (baseobject b : resultcomingfromwebservice) {
                    b.setModified(0);
                    savezwembad((zwembad) b);

                    // When the service names a last photo that none of the object's local OBJECT
                    // photos carries as file name, a new photo row with that name is added under
                    // the next photo id, active and linked to this object. Only the row is written
                    // here.
                    if (b.getLaatsteFoto() != null && !b.getLaatsteFoto().equals("")) {
                        List<foto> fotos = fr.getFotosForBeheerobject(b.getId(), fototypes.OBJECT, 0);
                        boolean fotoGevonden = false;

                        for (int i = 0; i < fotos.size(); i++) {
                            if (fotos.get(i).getBestandsnaam().equals(b.getLaatsteFoto())) {
                                fotoGevonden = true;
                            }
                        }

                        if (!fotoGevonden) {
                            foto f = new foto();
                            f.setFotoType(0);
                            f.setBestandsnaam(b.getLaatsteFoto());

                            f.setId(fr.getNextId());
                            f.setActief(1);
                            f.setObjectType(fototypes.OBJECT.getId());
                            f.setObjectId(b.getId());
                            fr.saveFoto(f);
                        }
                    }


                    updatePercentage(messageHandler, identifier, resultcomingfromwebservice.indexOf(b) + 1, resultcomingfromwebservice.size());
                }

                updateItemsGesynchroniseerd(messageHandler, identifier);
                // Only reached when the push and pull phases both finished without an exception.
                _applicationSettings.updateLastSyncDateValue(objecttypes.ZWEMBAD, lastSyncDate);
            } catch (Exception e) {
                new logger(_context).log(e);
                return false;
            }
        }

        return true;
    }


    /**
     * Reads the row with the given id using the columns from getFields and returns null when there
     * is none; savezwembad relies on that null to choose insert over update.
     */
    @Override
    public baseobject get(int id) {

        //prepare query of zwembaden
        Cursor c = _localdal.get("beheerobjecten", getFields(), "id", id);

        zwembad z = null;

        //if there is a result
        if (c.moveToFirst()) {
            //create zwembad from query
            z = zwembadfactory.createzwembad(c);

        }

        //close cursor:
        c.close();

        //close db:
        _localdal.close();

        return z;
    }

    /**
     * Inserts without checking for an existing id; savezwembad performs that check.
     */
    @Override
    public void add(baseobject b) {

        //add record
        _localdal.insert("beheerobjecten", getContentValues(b));

        //close database
        _localdal.close();

    }

    /**
     * The cast means b must be a zwembad. Dates are written as text in the form yyyy-MM-dd
     * HH:mm:ss in the default locale. Null inspection, maintenance and measurement dates are left
     * out of the values, not written as null.
     */
    @Override
    protected ContentValues getContentValues(baseobject b) {

        zwembad z = (zwembad) b;

        ContentValues cv = new ContentValues();
        cv.put("code", z.getCode());
        cv.put("name", z.getNaam());
        cv.put("id", z.getId());
        cv.put("parentid", z.getParentId());
        cv.put("actief", z.getActief());
        cv.put("modified", z.getModified());
        cv.put("deleted", z.getDeleted());
        cv.put("transponderid", z.getTransponderID());
        cv.put("transponder_locatie", z.getTransponderLocatie());
        cv.put("barcodeid", z.getBarcodeID());
        cv.put("type", z.getObjecttype().getId());
        cv.put("foto", z.getLaatsteFoto());
        cv.put("heeftonderdelen", z.getHeeftOnderdelen());
        cv.put("typenummer", z.getTypeNummer());
        cv.put("aantal", z.getAantal());
        cv.put("module", z.getModule());
        cv.put("aanduiding", z.getAanduiding());
        cv.put("straat", z.getStraat());
        cv.put("huisnr", z.getHuisnr());
        cv.put("wijk", z.getWijk());
        cv.put("plaats", z.getPlaats());
        cv.put("lat", z.getLat());
        cv.put("long", z.getLong());
        cv.put("leverancier", z.getLeverancier());
        cv.put("fabrikant", z.getFabrikant());
        cv.put("locatie", z.getLocatie());

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (z.getLaatsteInspectieDatum() != null)
            cv.put("laatsteinspectiedatum", sdf.format(z.getLaatsteInspectieDatum()));

        if (z.getLaatsteOnderhoudDatum() != null)
            cv.put("laatsteonderhouddatum", sdf.format(z.getLaatsteOnderhoudDatum()));

        cv.put("laatsteinspectietype", z.getLaatsteInspectieType());
        cv.put("heeftinspectielog", z.getHeeftInspectieLog());
        cv.put("heeftconstateringen", z.getHeeftConstateringen());
        cv.put("gemeente", z.getGemeente());
        cv.put("memo", z.getMemo());
        cv.put("toestelgroep", z.getObjectgroep());

        cv.put("moederboek_id", z.getMoederboekId());
        cv.put("verwachtjaar", z.getVerwachtjaar());
        cv.put("bouwjaar", z.getBouwjaar());
        cv.put("levensduur", z.getLevensduur());
        cv.put("financiering", z.getFinanciering());
        cv.put("subobjectgroep", z.getSubobjectgroep());
        cv.put("financieeleigenaar", z.getFinancieelEigenaar());
        cv.put("speelplek_id", z.getSpeelplek_id());
        cv.put("beheerder", z.getBeheerder());

        // klantid comes from the current settings, not from the object, which puts the saved row
        // under the active klant that the list queries filter on.
        cv.put("klantid", _applicationSettings.getInstelling().getKlantId());
        cv.put("changedproperties", b.getChangedproperties());

        cv.put("maxdiepte", z.getMaxDiepte());
        cv.put("oppervlakte", z.getOppervlakte());
        cv.put("inhoud", z.getInhoud());
        cv.put("materiaal", z.getMateriaal());

        cv.put("aantalmetingen", z.getAantalMetingen());
        cv.put("nauwkeurigingemeten", b.getNauwkeurigingMeten());
        if (b.getNauwkeurigingMetenDatum() != null)
            cv.put("nauwkeurigingemeten_datum", sdf.format(b.getNauwkeurigingMetenDatum()));

        cv.put("gpsaccuracy", b.getAccuracy());

        return cv;

    }

    /**
     * Column list that get passes to the local query; zwembadfactory builds the zwembad from the
     * cursor these columns produce.
     */
    @Override
    protected String[] getFields() {
        //prepare fieldnames as array
        String[] fieldnames = new String[]{"locatiecode", "code", "name", "id", "parentid", "actief", "modified", "deleted", "transponderid", "transponder_locatie", "barcodeid",
                "type", "foto", "heeftonderdelen", "klantid", "changedproperties", "typenummer", "aantal", "module", "aanduiding", "straat", "huisnr", "wijk", "plaats", "lat", "lat", "long",
                "leverancier", "fabrikant", "locatie", "laatsteinspectiedatum", "laatsteonderhouddatum", "laatsteinspectietype", "heeftinspectielog", "heeftconstateringen", "gemeente",
                "memo", "toestelgroep", "moederboek_id", "verwachtjaar", "bouwjaar", "levensduur", "financiering", "subobjectgroep", "financieeleigenaar", "speelplek_id", "serienummer",
                "beheerder", "meterstandwaternummer", "meterstandwaterstand", "meterstandelektranummer", "meterstandelektrastand", "heeftbestellingen", "meterstandelektrastand2", "maxdiepte", "oppervlakte", "inhoud", "materiaal",
                "aantalmetingen", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy", "heeftaannemergereed"};
        return fieldnames;
    }

    /**
     * Rewrites the row whose id equals the object's current id, with all values from
     * getContentValues.
     */
    @Override
    public void update(baseobject z) {
        //Update record:
        _localdal.update("beheerobjecten", getContentValues(z), "id", z.getId());

        //close db
        _localdal.close();

    }

    /**
     * Removes by id only, whatever the row's type or klant.
     */
    @Override
    public void delete(baseobject b) {

        //delete record
        _localdal.delete("beheerobjecten", "id", b.getId());

        //close db
        _localdal.close();

    }

    /**
     * First refreshes photo and finding data for pool objects through the inherited
     * UpdateFotosAndConstateringen. It then walks every row of the shared table and keeps only the
     * pool type for the current klant.
     */
    @Override
    public List<baseobject> All() {
        UpdateFotosAndConstateringen(objecttypes.ZWEMBAD);
        List<baseobject> result = new ArrayList<baseobject>();

        //Get a cursor with all records
        Cursor c = _localdal.all("beheerobjecten");

        if (c.moveToFirst()) {
            do {
                // type is read as a string and parsed, so a row with a non-numeric type makes
                // Integer.parseInt throw NumberFormatException and ends the scan.
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.ZWEMBAD.getId()) {
                    zwembad z = zwembadfactory.createzwembad(c);
                    if (z.getKlantId().intValue() == _applicationSettings.getKlantId())
                        result.add(z);
                }
            } while (c.moveToNext());
        }

        //close cursor;
        c.close();

        //close database
        _localdal.close();

        return result;
    }

    /**
     * For each object of the given type, sets aantalmetingen to the number of its inspections
     * dated today by SQLite date(). An inspection counts only when it has at least one checklist
     * item from a checklist whose editortype is one of the three pool measurement editors.
     * Example: two inspections today with a temperature item and one with none gives 2. Unlike the
     * other methods, it does not close _localdal afterwards.
     */
    public void UpdateAantalMetingen(objecttypes type) {

        String query = "update beheerobjecten set aantalmetingen=(select count(id) from inspecties where beheerobject_id=beheerobjecten.id and  date(datum)=date() and exists (select checklistsitems.id from checklistsitems inner join checklists on checklists.id=checklistsitems.checklist_id where inspectie_id=inspecties.id and checklists.editortype in (" +
                editortypes.ZWEMBAD_TEMP.getId() + ", " +
                editortypes.ZWEMBAD_CHL.getId() + "," +
                editortypes.ZWEMBAD_PH.getId() +
                "))) where type=" + type.getId();
        _localdal.executeQuery(query);
    }

    /**
     * speelplekId must not be null, because toString is called on it to build the filter value.
     * The type and klant checks match All.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekId) {
        UpdateFotosAndConstateringen(speelplekId, objecttypes.ZWEMBAD);

        List<baseobject> result = new ArrayList<baseobject>();

        //Get a cursor with all records of this speelplek
        Cursor c = _localdal.all("beheerobjecten", "speelplek_id", speelplekId.toString());

        if (c.moveToFirst()) {
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.ZWEMBAD.getId()) {
                    zwembad z = zwembadfactory.createzwembad(c);
                    if (z.getKlantId().intValue() == _applicationSettings.getKlantId())
                        result.add(z);
                }
            } while (c.moveToNext());
        }

        //close cursor;
        c.close();

        //close database
        _localdal.close();

        return result;
    }

    /**
     * Rows with modified=1 of the pool type for the current klant; syncAllzwembaden pushes exactly
     * this list.
     */
    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.ZWEMBAD);

        List<baseobject> result = new ArrayList<baseobject>();

        //Get a cursor with all modified records
        Cursor c = _localdal.all("beheerobjecten", "modified", "1");

        if (c.moveToFirst()) {
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.ZWEMBAD.getId()) {
                    zwembad z = zwembadfactory.createzwembad(c);
                    if (z.getKlantId().intValue() == _applicationSettings.getKlantId())
                        result.add(z);
                }
            } while (c.moveToNext());
        }

        //close cursor;
        c.close();

        //close database
        _localdal.close();

        return result;
    }

    /**
     * Save zwembad. Existing zwembaden will be updated (based on id) and new ones will be added
     *
     * @param z Zwembad that needs to be added/updated
     */
    public void savezwembad(zwembad z) {
        // get runs a full query that opens and closes the database before add or update opens it
        // again.
        if (get(z.getId()) != null) {
            update(z);
        } else {
            add(z);
        }
    }

    /**
     * Delegates the choice of the next free id in beheerobjecten to _localdal and closes the
     * database afterwards.
     */
    public int getNextId() {
        int result = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();

        return result;
    }

    /**
     * Moves the pools of the current klant from one speelplek id to another, one save per pool; it
     * does nothing when both ids are equal.
     */
    public void updateSpeelplek(int oldspeelplekId, int newSpeelplekId) {

        if (oldspeelplekId != newSpeelplekId) {
            for (baseobject b : AllFromSpeelplek(oldspeelplekId)) {
                zwembad z = (zwembad) b;
                z.setSpeelplek_id(newSpeelplekId);
                savezwembad(z);
            }
        }
    }

    /**
     * Refreshes photo and finding data and today's measurement counts first, so the returned
     * objects carry current values. _localdal bounds the rows by lat and long and filters by
     * klant, type, and the plaats and wijk names from the settings. ignoreBeheerobjectenIds must
     * not be null.
     */
    public List<baseobject> AllInExtent(double minLat, double minLong, double maxLat, double maxLong, ArrayList<Integer> ignoreBeheerobjectenIds) {
        UpdateFotosAndConstateringen(objecttypes.ZWEMBAD);
        UpdateAantalMetingen(objecttypes.ZWEMBAD);

        List<baseobject> result = new ArrayList<baseobject>();

        //Get a cursor with all records in the extent
        Cursor c = _localdal.allInExtent("beheerobjecten", "lat", "long", minLat, minLong, maxLat, maxLong, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.ZWEMBAD, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        if (c.moveToFirst()) {
            do {
                // Rows whose id is in the ignore list are skipped before the zwembad is built; the
                // type and klant are checked again on each row that remains.
                if ((!ignoreBeheerobjectenIds.contains(basefactory.getCursorIntProperty(c, "id")) &&
                        (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.ZWEMBAD.getId()))) {
                    zwembad z = zwembadfactory.createzwembad(c);
                    if (z.getKlantId().intValue() == _applicationSettings.getKlantId())
                        result.add(z);
                }

            } while (c.moveToNext());
        }

        //close cursor;
        c.close();

        //close database
        _localdal.close();

        return result;
    }
}
