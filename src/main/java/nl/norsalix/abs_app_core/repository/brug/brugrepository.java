/*
 * Keeps bridge records in the local "beheerobjecten" table and syncs them with a remote service.
 * syncAllbruggen first pushes each locally modified bridge. When the server hands back a different
 * id, it re-points inspection logs, findings, inspections and photos to that id. It then pulls all
 * remote bridges, saves them as clean rows and registers each one's latest photo name if it is not
 * yet known. Reads go through getFields and brugfactory, writes through getContentValues, and each
 * local store call is followed by closing the store.
 */
package nl.norsalix.abs_app_core.repository.brug;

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
import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.brug.brugfactory;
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

public class brugrepository extends baserepository {
    /**
     * Counts bridges pushed by syncAllbruggen. It is only incremented there and nothing in this
     * class resets it, so it keeps growing over repeated syncs on the same instance.
     */
    public int _aantalbruggen = 0;

    public brugrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns true when both the push and the pull finish, and also when no service object is set,
     * in which case nothing is synced. Any exception in a step is logged and returns false at
     * once. Bridges already pushed stay saved as clean rows, while later ones keep their modified
     * flag for the next run.
     */
    public boolean syncAllbruggen(Handler handler) {
        // Taken before any work, so the stored last-sync date is the start of this run, not its
        // end.
        Date _date = new Date();

        if (_servicedal != null) {
            try {
                gebruiker gebr = _applicationSettings.getGebruiker();

                String identifier = IdentifierUtil.getString(_context, "bruggen");
                // Progress messages go to the handler under the identifier read from the "bruggen"
                // resource.
                updateVersturen(handler, identifier);
                fotorepository fr = new fotorepository(_context, _applicationSettings);
                List<baseobject> bruggen = AllModified();
                int id = 0;
                for (baseobject bridge: bruggen) {
                    _aantalbruggen++;
                    // The local id before upload; updateBrug may replace the object's id with a
                    // server-assigned one.
                    id = bridge.getId();

                    try {
                        _servicedal.updateBrug((brug) bridge, gebr.getCode(), gebr.getWachtwoord(), _applicationSettings);

                        // Example: a bridge stored locally as 12 comes back from the service as
                        // 340, so id is 12 and newId is 340.
                        int newId = bridge.getId(); //nieuw mogelijk id
                        // The old id is restored briefly so the clean copy (modified 0, no changed
                        // properties) overwrites local row 12 instead of inserting a new row. Then
                        // 340 is put back for the steps that follow.
                        bridge.setId(id);
                        bridge.setModified(0);
                        bridge.setChangedproperties("");
                        savebrug((brug) bridge);
                        bridge.setId(newId);
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    // Re-points inspection log entries from the old id to the new id. This runs
                    // even when the ids are equal, mapping 12 to 12.
                    try { //update inspectielog met nieuwe objectid
                        inspectielogrepository beheerobjecten = new inspectielogrepository(_context, _applicationSettings);
                        beheerobjecten.updateBeheerobject(id, bridge.getId());

                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    try { //update constaterigen met niewe objectid
                        constateringrepository cr = new constateringrepository(_context, _applicationSettings);
                        cr.updateBeheerobject(id, bridge.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    try { //update inspecties met niewe objectid
                        inspectierepository cr = new inspectierepository(_context, _applicationSettings);
                        cr.updateBeheerobject(id, bridge.getId());
                    } catch (Exception e) {
                        new logger(_context).log(e);
                        return false;
                    }

                    // Only when the server changed the id: photos move from 12 to 340. The bridge
                    // is saved under 340, where savebrug finds no row and adds one. Row 12 is then
                    // deleted by briefly switching the id back.
                    if (id != bridge.getId()) {

                        try {
                            fr.updateObject(id, bridge.getId());
                        } catch (Exception e) {
                            new logger(_context).log(e);
                            return false;
                        }

                        try {
                            savebrug((brug) bridge);
                            int nieuwId = bridge.getId();
                            bridge.setId(id);
                            delete(bridge);
                            bridge.setId(nieuwId);
                        } catch (Exception e) {
                            new logger(_context).log(e);
                            return false;
                        }
                    }

                    // Deletes by the current id, which after a remap is the new row, so a bridge
                    // flagged deleted is not kept locally after its upload.
                    if (bridge.getDeleted() == 1) {
                        delete(bridge);
                    }

                    // The 1-based position comes from indexOf over the pushed list and is reported
                    // against the list size.
                    updatePercentageVersturen(handler, identifier, bruggen.indexOf(bridge) + 1, bruggen.size());
                }

                updateBezigMetOphalen(handler, identifier);
                // Fetched after the push, so the server copies of bridges just pushed overwrite
                // their local rows.
                List<baseobject> remotebruggen = _servicedal.getBruggen(gebr.getCode(), gebr.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, identifier, remotebruggen.size());

                for (baseobject remotebrug : remotebruggen) {
                    // Pulled rows are stored as active and unmodified, so AllModified does not
                    // return them for pushing on the next run.
                    remotebrug.setActief(1);
                    remotebrug.setModified(0);
                    savebrug((brug) remotebrug);

                    // Only a non-empty latest-photo name is registered. The bridge's OBJECT photos
                    // with photo type 0 are scanned for the same filename, so a second sync does
                    // not add a duplicate record.
                    if (remotebrug.getLaatsteFoto() != null && !remotebrug.getLaatsteFoto().equals("")) {
                        //check of foto al bestaat
                        boolean exists = false;
                        foto f;
                        List<foto> fotos = fr.getFotosForBeheerobject(remotebrug.getId(), fototypes.OBJECT, 0);

                        for (int j = 0; j<fotos.size();j++) {
                            f = fotos.get(j);

                            if (f.getBestandsnaam().equals(remotebrug.getLaatsteFoto())) {
                                exists = true;
                            }
                        }


                        if (!exists) {
                            // Creates only a photo record holding the file name, with its id from
                            // fotorepository.getNextId. It links to the bridge through the OBJECT
                            // type and the bridge id.
                            foto newFoto = new foto();
                            newFoto.setBestandsnaam(remotebrug.getLaatsteFoto());
                            newFoto.setId(fr.getNextId());
                            newFoto.setActief(1);
                            newFoto.setObjectType(fototypes.OBJECT.getId());
                            newFoto.setFotoType(0);
                            newFoto.setObjectId(remotebrug.getId());
                            fr.saveFoto(newFoto);
                        }
                    }

                    updatePercentage(handler, identifier, remotebruggen.indexOf(remotebrug)+1, remotebruggen.size());
                }

                updateItemsGesynchroniseerd(handler, identifier);
                // Written only after every pulled bridge is saved, and only for the bridge object
                // type.
                _applicationSettings.updateLastSyncDateValue(objecttypes.BRUG, _date);

            } catch (Exception e){
                new logger(_context).log(e);
                return false;
            }
        }

        return true;
    }

    @Override
    public baseobject get(int id) {
        brug returnobject = null;

        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);
        if (cursor.moveToFirst()){
            returnobject = brugfactory.createbrug(cursor);
        }

        cursor.close();
        _localdal.close();
        return returnobject;
    }

    @Override
    public void add(baseobject object) {
        // Plain insert with no check for an existing row of the same id; savebrug decides between
        // this and update.
        _localdal.insert("beheerobjecten", getContentValues(object));
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject object1) {
        // The cast throws ClassCastException for any object that is not a brug.
        brug object = (brug) object1;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", object.getId());
        contentValues.put("name", object.getNaam());
        contentValues.put("code", object.getCode());
        contentValues.put("modified", object.getModified());
        contentValues.put("actief", object.getActief());
        contentValues.put("deleted", object.getDeleted());
        contentValues.put("lat", object.getLat());
        contentValues.put("long", object.getLong());
        // Module, type and klantid come from the settings and the bridge type rather than from the
        // object, so a saved row belongs to the current module and customer.
        contentValues.put("module", _applicationSettings.getModule().getId());
        contentValues.put("type", objecttypes.BRUG.getId());
        contentValues.put("plaats", object.getPlaats());
        contentValues.put("wijk", object.getWijk());
        contentValues.put("locatie", object.getLocatie());
        contentValues.put("straat", object.getStraat());
        contentValues.put("gemeente", object.getGemeente());
        contentValues.put("laatsteinspectietype", object.getLaatsteInspectieType());
        contentValues.put("kruisendewatergang_code", object.getKruisendewatergang_code());
        contentValues.put("kruisendewatergang_naam", object.getKruisendewatergang_Naam());
        contentValues.put("kruisendewatergang_polderpeil", object.getKruisendewatergang_polderpeil());
        contentValues.put("toestelgroep", object.getObjectgroep());
        contentValues.put("memo", object.getMemo());
        contentValues.put("aanduiding", object.getAanduiding());
        contentValues.put("transponderid", object.getTransponderID());
        contentValues.put("transponder_locatie", object.getTransponderLocatie());
        contentValues.put("huisnr", object.getHuisnr());


        contentValues.put("brugmateriaalleuningen", object.getMateriaalLeuningen());
        contentValues.put("brugmateriaalslijtlaag", object.getMateriaalSlijtlaag());
        contentValues.put("brugmateriaalremmingswerk", object.getMateriaalRemmingswerk());
        contentValues.put("brugmateriaalbovenbouwconstructie", object.getMateriaalBovenbouwconstructie());
        contentValues.put("brugmateriaaltussensteunpunten", object.getMateriaalTussensteunpunten());
        contentValues.put("brugmateriaallandhoofden", object.getMateriaalLandhoofden());
        contentValues.put("brugmateriaaldraagconstructie", object.getMateriaalDraagconstructie());

        contentValues.put("brugleuningenschilderoppervlakte", object.getLeuningenSchilderOppervlakte());
        contentValues.put("brugleuningenhoogte", object.getLeuningenHoogte());
        contentValues.put("brugleuningenlengte", object.getLeuningenLengte());

        contentValues.put("brugdekoppervlakte", object.getDekOppervlakte());
        contentValues.put("brugdeklengte", object.getDekLengte());
        contentValues.put("brugdekbreedte", object.getDekBreedte());
        contentValues.put("brugdekhoogte", object.getDekHoogte());

        contentValues.put("brugmaxdoorvaartdiepte", object.getMaxDoorvaartDiepte());
        contentValues.put("brugmaxdoorvaartbreedte", object.getMaxDoorvaartBreedte());
        contentValues.put("brugmaxdoorvaarthoogte", object.getMaxDoorvaartHoogte());

        contentValues.put("brugmaxdoorganghoogte", object.getMaxDoorgangHoogte());
        contentValues.put("brugmaxdoorganglengte", object.getMaxDoorgangLengte());
        contentValues.put("brugmaxdoorgangbreedte", object.getMaxDoorgangBreedte());

        contentValues.put("brugmaxbelastingaslast", object.getMaxBelastingAslast());
        contentValues.put("brugmaxbelastingdek", object.getMaxBelastingDek());

        contentValues.put("brugbeweegbaar_vast", object.getBeweegbaar_Vast());

        contentValues.put("barcodeid", object1.getBarcodeID());
        contentValues.put("parentid", object1.getParentId());
        contentValues.put("heeftonderdelen", object1.getHeeftOnderdelen());

        // Dates are stored as text in this pattern, formatted with the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // A null date leaves the key out of the values instead of writing a null, so this call
        // gives that column no value.
        if (object.getLaatsteInspectieDatum() != null) {
            contentValues.put("laatsteinspectiedatum", df.format(object.getLaatsteInspectieDatum()));
        }

        if (object.getLaatsteOnderhoudDatum() != null) {
            contentValues.put("laatsteonderhouddatum", df.format(object.getLaatsteOnderhoudDatum()));
        }

        contentValues.put("verwachtjaar", object.getVerwachtjaar());
        contentValues.put("klantid", _applicationSettings.getInstelling().getKlantId());
        contentValues.put("changedproperties", object.getChangedproperties());
        contentValues.put("nauwkeurigingemeten", object.getNauwkeurigingMeten());
        if (object.getNauwkeurigingMetenDatum() != null) {
            contentValues.put("nauwkeurigingemeten_datum", df.format(object.getNauwkeurigingMetenDatum()));
        }

        contentValues.put("gpsaccuracy", object.getAccuracy());
        return contentValues;
    }

    @Override
    protected String[] getFields(){
        // Columns read by get. Besides the written ones it lists locatiecode, foto and the heeft
        // columns, which getContentValues never writes, so their values come only from outside
        // this class.
        String[] fields = {"id", "locatiecode", "code", "name", "lat", "long", "modified", "deleted", "actief", "module", "type",
                "plaats", "wijk", "locatie",  "straat", "laatsteinspectiedatum", "laatsteinspectietype", "laatsteonderhouddatum",
                "gemeente", "kruisendewatergang_code", "kruisendewatergang_naam", "kruisendewatergang_polderpeil",
                "toestelgroep", "memo", "aanduiding", "transponderid", "transponder_locatie", "huisnr",

                "brugmateriaalleuningen", "brugmateriaalslijtlaag", "brugmateriaalremmingswerk",
                "brugmateriaalbovenbouwconstructie", "brugmateriaaltussensteunpunten", "brugmateriaallandhoofden", "brugmateriaaldraagconstructie",

                "brugleuningenschilderoppervlakte", "brugleuningenhoogte", "brugleuningenlengte",
                "brugdekoppervlakte", "brugdeklengte", "brugdekbreedte", "brugdekhoogte",
                "brugmaxdoorvaartdiepte", "brugmaxdoorvaartbreedte", "brugmaxdoorvaarthoogte",
                "brugmaxdoorganghoogte", "brugmaxdoorganglengte", "brugmaxdoorgangbreedte",
                "brugmaxbelastingaslast", "brugmaxbelastingdek","brugbeweegbaar_vast",

                "heeftconstateringen", "foto", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar",
                "klantid", "changedproperties", "heeftbestellingen", "nauwkeurigingemeten", "nauwkeurigingemeten_datum",
                "gpsaccuracy", "heeftaannemergereed"

        };
        return fields;
    }

    @Override
    public void update(baseobject object) {
        // Overwrites the row that matches the object's id with all mapped values.
        _localdal.update("beheerobjecten", getContentValues(object), "id", object.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject object) {
        // Only the id of the object is used to find the row to remove.
        brug bridge = (brug) object;
        _localdal.delete("beheerobjecten", "id", bridge.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All(){
        brug returnobject;
        List<baseobject> bruggen = new ArrayList<>();
        // Runs the base class's photo and findings update for bridges before the rows are read.
        UpdateFotosAndConstateringen(objecttypes.BRUG);


        Cursor cursor = _localdal.all("beheerobjecten");
        if (cursor.moveToFirst()) {
            do {
                // The type column is parsed from its string value, so a null or non-numeric type
                // throws NumberFormatException. Rows of other object types in the shared table are
                // skipped.
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (type == objecttypes.BRUG.getId()) {
                    returnobject = brugfactory.createbrug(cursor);
                    // Rows whose customer id differs from the settings' customer id are left out,
                    // even when they are bridges.
                    if (returnobject.getKlantId() == _applicationSettings.getKlantId())
                        bruggen.add(returnobject);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return bruggen;
    }

    public List<baseobject> AllModified(){
        brug returnobject;
        List<baseobject> bruggen = new ArrayList<>();
        UpdateFotosAndConstateringen(objecttypes.BRUG);

        // Same filtering as All, but the store returns only rows whose modified column is "1".
        // syncAllbruggen uses this as its push list.
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
        if (cursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (type == objecttypes.BRUG.getId()) {
                    returnobject = brugfactory.createbrug(cursor);
                    if (returnobject.getKlantId() == _applicationSettings.getKlantId())
                        bruggen.add(returnobject);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return bruggen;
    }

    public void savebrug(brug object) {
        // Insert or update by id. The lookup through get opens and closes the store, and update or
        // add then does its own write.
        if (get(object.getId()) != null) {
            update(object);
        } else {
            add(object);
        }
    }

    public int getNextId(){
        // The next id is computed by the store from the id column of the shared table, so it is
        // unique across all object types there.
        int nextid = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return nextid;
    }

    public List<baseobject> AllInExtent(double declatmin, double declongmin, double declatmax, double declongmax, ArrayList<Integer> exclusionIds) {
        // Runs the same base class update as All before querying.
        UpdateFotosAndConstateringen(objecttypes.BRUG);
        brug returnobject;
        List<baseobject> bruggen = new ArrayList<>();

        // The store limits rows to the lat/long box, the current customer id and the bridge type.
        // It also passes the place and district column names with the map place and district names
        // from the instellingen.
        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", declatmin, declongmin, declatmax, declongmax,
                "klantid", _applicationSettings.getKlantId(), "type", objecttypes.BRUG, "", null,
                 "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());

        if (cursor.moveToFirst()) {
            do {
                    // exclusionIds must not be null. The int id is boxed to an Integer, so
                    // contains compares by value and those bridges are skipped.
                    if (!exclusionIds.contains(basefactory.getCursorIntProperty(cursor, "id"))) {
                        int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                        // Type and customer are checked again on each row, as in All, before a
                        // bridge is built from it.
                        if (type == objecttypes.BRUG.getId()) {
                            returnobject = brugfactory.createbrug(cursor);
                            if (returnobject.getKlantId() == _applicationSettings.getKlantId())
                                bruggen.add(returnobject);
                        }
                    }

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return bruggen;
    }
}
