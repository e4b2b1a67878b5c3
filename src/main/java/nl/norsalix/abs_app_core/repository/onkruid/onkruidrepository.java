/*
 * Stores weed objects of types ONKRUID and ISM in the local beheerobjecten table and synchronises
 * them with the server. syncAllOnkruid first pushes locally modified rows, moves them and their
 * linked records to the id the server returns, then pulls the server's list, upserting each row
 * through saveonkruid and registering its latest photo. The read methods get, All, AllModified and
 * AllInExtent build objects with onkruidfactory, and the list methods keep only rows for the
 * current klant. All and AllInExtent first refresh derived columns such as treatment dates. The
 * CRUD and query methods close _localdal when they finish.
 */
package nl.norsalix.abs_app_core.repository.onkruid;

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
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.onkruid.onkruidfactory;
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
 * Repository voor onkruidobjecten.
 */
public class onkruidrepository extends baserepository {

    /**
     * Counts the modified objects pushed by syncAllOnkruid. Nothing in this class resets it, so it
     * keeps growing across runs on the same instance.
     */
    public int _aantalOnkruid = 0;

    /**
     * Instantiates a new onkruidrepository.
     * @param context the context
     * @param applicationSettings the application setting
     */
    public onkruidrepository(final Context context,final applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }


    /**
     * Sync alle onkruiden van Server naar app en andersom.
     *
     * @param handler the handler
     */
    public boolean syncAllOnkruid(Handler handler) {

        // Taken before any network work, so the last-sync date stored at the end is the moment the
        // run began, not when it finished.
        Date daterun = new Date();

        // Without a service layer the method does nothing and still returns true.
        if (_servicedal != null) {
            try{
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String identifier = IdentifierUtil.getString(_context,"onkruid");

                // Verstuur alle onkruid
                this.updateVersturen(handler,identifier);

                fotorepository foto_repository = new fotorepository(_context,_applicationSettings);

                // Push phase: only rows flagged modified=1 for the current klant, of either weed
                // type, are sent.
                List<baseobject> onkruiden_modified = this.AllModified();
                for (baseobject b_onkruid : onkruiden_modified) {

                    _aantalOnkruid++;
                    // The local id is kept because the object's id is read again after
                    // updateOnkruid, which may change it to the id the server assigns.
                    int oorsprongId = b_onkruid.getId();

                    try {
                        _servicedal.updateOnkruid((onkruidobject)b_onkruid, gebruiker.getCode(), gebruiker.getWachtwoord(),_applicationSettings);
                        // Reads the server id, then restores the local id so the save targets the
                        // existing local row. It clears modified and changedproperties so the
                        // object is not sent again, and puts the server id back for the relinking
                        // steps below.
                        int serverId = b_onkruid.getId();
                        b_onkruid.setId(oorsprongId);
                        b_onkruid.setModified(0);
                        b_onkruid.setChangedproperties("");
                        this.saveonkruid((onkruidobject)b_onkruid);
                        b_onkruid.setId(serverId);
                    }catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        // Any failure ends the whole sync with false. Objects handled earlier keep
                        // their results, while this one and later ones are left part-way or
                        // untouched.
                        return false;
                    }

                    try {
                        // Inspection logs, findings, inspections and treatments that pointed at
                        // the local id are moved to the server id. When both ids are equal, these
                        // calls pass the same value twice.
                        inspectielogrepository rep = new inspectielogrepository(_context,_applicationSettings);
                        rep.updateBeheerobject(oorsprongId,b_onkruid.getId());
                    }catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try {
                        constateringrepository rep = new constateringrepository(_context,_applicationSettings);
                        rep.updateBeheerobject(oorsprongId,b_onkruid.getId());
                    }catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try {
                        inspectierepository rep = new inspectierepository(_context,_applicationSettings);
                        rep.updateBeheerobject(oorsprongId,b_onkruid.getId());
                    }catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try {
                        behandelingrepository rep = new behandelingrepository(_context,_applicationSettings);
                        rep.updateBeheerobject(oorsprongId,b_onkruid.getId());
                    }catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    // A changed id means the object was new locally. For example, local 5 returned
                    // as 1200: photos move from 5 to 1200, a row 1200 is saved, then the id is set
                    // back to 5 so delete removes the old row.
                    if (oorsprongId != b_onkruid.getId()) {
                        try {
                            foto_repository.updateObject(oorsprongId,b_onkruid.getId());
                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                        try {
                            this.saveonkruid((onkruidobject)b_onkruid);
                            b_onkruid.setId(oorsprongId);
                            this.delete(b_onkruid);
                        } catch (Exception ex) {
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                    } else {
                        // An unchanged id means the server already knew the object. A row marked
                        // deleted loses its object photos and its local row only now, after the
                        // server has received the deletion.
                        if (b_onkruid.getDeleted()==1){
                            foto_repository.deleteFromObject(fototypes.OBJECT, b_onkruid.getId());
                            this.delete(b_onkruid);
                        }
                    }

                    // indexOf plus one gives a 1-based position, so the third of ten objects
                    // reports 3 of 10.
                    this.updatePercentageVersturen(handler,identifier,onkruiden_modified.indexOf(b_onkruid)+1,onkruiden_modified.size());
                }

                // Pull phase: the server list is fetched after all pushes, so it already reflects
                // the changes just sent.
                this.updateBezigMetOphalen(handler,identifier);
                List<baseobject> onkruiden = _servicedal.getOnkruidItems(gebruiker.getCode(), gebruiker.getWachtwoord(),_applicationSettings);
                this.updateItemsOpgehaald(handler,identifier,onkruiden.size());

                for (baseobject b_onkruid : onkruiden) {

                    // Server rows are stored as unmodified so the next push skips them.
                    // saveonkruid overwrites any local row with the same id.
                    b_onkruid.setModified(0);
                    this.saveonkruid((onkruidobject) b_onkruid);

                    // Only a non-empty latest-photo name is handled. A photo record is added
                    // unless this object already has one with that file name, so repeated syncs do
                    // not duplicate it.
                    if ((b_onkruid.getLaatsteFoto() != null) && (!b_onkruid.getLaatsteFoto().equals(""))){

                        List<foto> lijst_fotos = foto_repository.getFotosForBeheerobject(b_onkruid.getId(),fototypes.OBJECT,0);
                        boolean fotoBestaatAl = false;
                        for (int k = 0; k < lijst_fotos.size(); k++) {
                            if (lijst_fotos.get(k).getBestandsnaam().equals(b_onkruid.getLaatsteFoto())) {
                                fotoBestaatAl = true;
                            }
                        }

                        if (!fotoBestaatAl) {
                            // The new record gets photo type 0, is active, and takes the next
                            // local photo id.
                            foto foto = new foto();
                            foto.setFotoType(0);
                            foto.setBestandsnaam(b_onkruid.getLaatsteFoto());
                            foto.setId(foto_repository.getNextId());
                            foto.setActief(1);
                            foto.setObjectType(fototypes.OBJECT.getId());
                            foto.setObjectId(b_onkruid.getId());
                            foto_repository.saveFoto(foto);
                        }
                    }
                    this.updatePercentage(handler,identifier,onkruiden.indexOf(b_onkruid)+1,onkruiden.size());
                }

                this.updateItemsGesynchroniseerd(handler,identifier);

                // Reached only when every push and pull step succeeded.
                _applicationSettings.updateLastSyncDateValue(objecttypes.ONKRUID, daterun);

            }catch (Exception ex){
                logger logger = new logger(_context);
                logger.log(ex);
                return false;
            }

        }

        return  true;
    }

    @Override
    public baseobject get(int id) {
        // Returns null when no row has this id or the factory returns null. The cursor and
        // _localdal are closed, so saveonkruid can call add or update right after this check.
        Cursor crsr = _localdal.get("beheerobjecten", this.getFields(), "id", id);
        onkruidobject retVal = null;
        if (crsr.moveToFirst()) {
            baseobject b = onkruidfactory.createonkruid(crsr);
            if (b != null) {
                retVal = (onkruidobject)b;
            }
        }
        crsr.close();
        _localdal.close();

        return retVal;
    }

    @Override
    public void add(baseobject onkruid) {
        ContentValues cv = this.getContentValues(onkruid);
        _localdal.insert("beheerobjecten", cv);
        _localdal.close();
    }

    @Override
    public void update(baseobject onkruid) {
        ContentValues cv = this.getContentValues(onkruid);
        // The row is matched on the object's current id, which is why syncAllOnkruid swaps ids
        // before saving.
        _localdal.update("beheerobjecten", cv, "id", onkruid.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject onkruid) {
        // Removes the row by id alone, whatever its type.
        _localdal.delete("beheerobjecten", "id", onkruid.getId().intValue());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {

        // Derived columns are refreshed for both weed types on every call, before the scan, so the
        // built objects read current values.
        this.UpdateFotosAndConstateringen(objecttypes.ONKRUID);
        this.UpdateFotosAndConstateringen(objecttypes.ISM);

        this.UpdateBehandelingen();

        List<baseobject> rlValue = new ArrayList<baseobject>();
        Cursor crsr = _localdal.all("beheerobjecten");
        if (crsr.moveToFirst()) {
            do{
                // The type column is read as text and parsed, so a non-numeric value throws
                // NumberFormatException. Rows of other types or another klant are skipped.
                int objecttype = Integer.parseInt(crsr.getString(crsr.getColumnIndex("type")));
                if ((objecttype == objecttypes.ONKRUID.getId()) || (objecttype == objecttypes.ISM.getId())) {
                    baseobject b = onkruidfactory.createonkruid(crsr);
                    if (b.getKlantId() == _applicationSettings.getKlantId()) {
                        rlValue.add(b);
                    }
                }

            } while (crsr.moveToNext());
        }
        crsr.close();
        _localdal.close();

        return rlValue;
    }

    /**
     * Update behandelingen.
     */
    private void UpdateBehandelingen(){
        // Each statement updates every beheerobjecten row, not only weed types. Open treatments
        // are those with einddatum null. With open treatments on day 3 and day 10 and a closed one
        // on day 1, behandeldatum becomes day 3 and behandeling_id that day-3 row. With none open,
        // the subquery yields NULL and both columns become NULL.
        String query = "update beheerobjecten set behandeldatum=(select MIN(datum) FROM behandelingen WHERE baseobjectid=beheerobjecten.id AND einddatum IS NULL )";
        _localdal.executeQuery(query);
        query = "update beheerobjecten set behandeling_id=(select id FROM behandelingen WHERE baseobjectid=beheerobjecten.id AND einddatum IS NULL ORDER BY datum LIMIT 1)";
        _localdal.executeQuery(query);
        // Same derivation for end inspections, filling eindinspectiedatum and eindinspectie_id
        // from the earliest open eindinspecties row.
        query = "update beheerobjecten set eindinspectiedatum=(select MIN(datum) FROM eindinspecties WHERE baseobjectid=beheerobjecten.id AND einddatum IS NULL )";
        _localdal.executeQuery(query);
        query = "update beheerobjecten set eindinspectie_id=(select id FROM eindinspecties WHERE baseobjectid=beheerobjecten.id AND einddatum IS NULL ORDER BY datum LIMIT 1)";
        _localdal.executeQuery(query);
        // The pause flag counts any treatment with pauzeer=1, open or closed. The two statements
        // together give every row a definite 1 or 0.
        query = "update beheerobjecten set heeftpauzebehandeling=1 where exists " +
                        "(select id from  behandelingen where baseobjectid=beheerobjecten.id and  pauzeer=1)";
        _localdal.executeQuery(query);
        query = "update beheerobjecten set heeftpauzebehandeling=0 where not exists " +
                "(select id from  behandelingen where baseobjectid=beheerobjecten.id and  pauzeer=1)";
        _localdal.executeQuery(query);

    }


    /**
     * Retourneer onkruiden die zijn gewijzigd en nog naar de webserver gestuurd moeten worden.
     *
     * @return the list
     */
    public List<baseobject> AllModified() {
        List<baseobject> rlValue = new ArrayList<baseobject>();
        // Matches the modified column against the text "1". Unlike All, no derived columns are
        // refreshed here.
        Cursor crsr = _localdal.all("beheerobjecten", "modified", "1");
        if (crsr.moveToFirst()) {
            do{
                int objecttype = Integer.parseInt(crsr.getString(crsr.getColumnIndex("type")));
                if ((objecttype == objecttypes.ONKRUID.getId()) || (objecttype == objecttypes.ISM.getId())) {
                    baseobject b = onkruidfactory.createonkruid(crsr);
                    if (b.getKlantId() == _applicationSettings.getKlantId()) {
                        rlValue.add(b);
                    }
                }
            } while (crsr.moveToNext());
        }

        crsr.close();
        _localdal.close();
        return rlValue;
    }

    /**
     * Saveonkruid onkruidobject.
     * @param onkruidobject object to save
     */
    public void saveonkruid(onkruidobject onkruidobject) {

        // Upsert: an existing row with this id is updated, otherwise a new row is inserted.
        if (this.get(onkruidobject.getId()) != null) {
            this.update(onkruidobject);
        } else {
            this.add(onkruidobject);
        }
    }

    public int getNextId() {
        // The next id is taken over the whole beheerobjecten table, which also holds other object
        // types.
        int newId = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return newId;
    }

    @Override
    protected String[] getFields() {
        // Columns read back for get. foto, heeftinspectielog, behandeling_id and eindinspectie_id
        // are read here but are not among the values getContentValues writes.
        return new String[]{"id", "foto", "name", "lat", "long", "modified", "deleted", "module", "type",  "memo","moederboek_id","faseid","points","code",  "plaats", "wijk", "locatie", "straat", "gemeente", "huisnr", "actief","mapplaatstype","oppervlakte","behandeldatum", "behandeling_id","heeftinspectielog","beschreming","bestrijdingvanuitauto","bestrijdingsniveau", "zaaimogelijkheid","eindinspectiedatum","eindinspectie_id","begroeiingspercentage","gemetenhoogte","klantid","heeftpauzebehandeling","changedproperties"};
    }

    @Override
    protected ContentValues getContentValues(baseobject onkruidobject) {
        // Throws ClassCastException if the object is not an onkruidobject.
        nl.norsalix.abs_app_core.domain.onkruid.onkruidobject b = (nl.norsalix.abs_app_core.domain.onkruid.onkruidobject) onkruidobject;
        ContentValues cv = new ContentValues();
        cv.put("id", b.getId());
        cv.put("name", b.getNaam());
        cv.put("modified", b.getModified());
        cv.put("deleted", b.getDeleted());
        cv.put("actief", b.getActief());
        cv.put("lat", b.getLat());
        cv.put("long", b.getLong());
        // The module here, and the klantid below, come from the settings rather than the object,
        // so a saved row carries the current module and instelling klant.
        cv.put("module", _applicationSettings.getModule().getId());
        cv.put("type", b.getObjecttype().getId());
        cv.put("memo",b.getMemo());
        cv.put("moederboek_id",b.getMoederboekId());
        cv.put("faseid",b.getFaseId());
        cv.put("points",b.getPoints());
        cv.put("code",b.getCode());
        cv.put("plaats", b.getPlaats());
        cv.put("wijk", b.getWijk());
        cv.put("locatie", b.getLocatie());
        cv.put("straat", b.getStraat());
        cv.put("gemeente", b.getGemeente());
        cv.put("huisnr", b.getHuisnr());
        cv.put("mapplaatstype", b.getMapplaatstype().getId());
        cv.put("oppervlakte", b.getOppervlakte());
        // Dates are stored as text in this pattern. A null date is left out of the values rather
        // than written as null.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (b.getBehandelingdatum() != null){
            cv.put("behandeldatum", dateformat.format(b.getBehandelingdatum()));
        }
        cv.put("beschreming", b.getBescherming());
        cv.put("bestrijdingvanuitauto", b.getBestrijdingVanuitAuto());
        cv.put("bestrijdingsniveau", b.getBestrijdingsNiveau());
        cv.put("zaaimogelijkheid", b.getZaaimogelijkheid());
        if (b.getEindinspectiedatum() != null) {
            cv.put("eindinspectiedatum", dateformat.format(b.getEindinspectiedatum()));
        }
        cv.put("begroeiingspercentage", b.getBegroeiingspercentage());
        cv.put("gemetenhoogte", b.getGemetenHoogte());
        cv.put("klantid", _applicationSettings.getInstelling().getKlantId());
        cv.put("changedproperties", b.getChangedproperties());
        cv.put("heeftpauzebehandeling", b.getHeeftgepauzeerdebehandeling());
        return cv;
    }


    /**
     * Runs one area query per type, so the list holds ONKRUID objects first, then ISM. Both
     * queries also filter on klant and on the map's plaats and wijk settings.
     */
    public List<baseobject> AllInExtent(double latmin, double lonmin, double latmax, double lonmax, ArrayList<Integer> excludedIds) {
        List<baseobject> rlValue = new ArrayList<baseobject>();

        this.UpdateFotosAndConstateringen(objecttypes.ONKRUID);
        this.UpdateFotosAndConstateringen(objecttypes.ISM);

        this.UpdateBehandelingen();

        Cursor crsr = _localdal.allInExtent("beheerobjecten", "lat", "long", latmin, lonmin, latmax, lonmax, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.ONKRUID, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (crsr.moveToFirst()) {
            do{
                // Ids the caller already holds are skipped. excludedIds must be non-null as soon
                // as any row is returned.
                if (!excludedIds.contains(basefactory.getCursorIntProperty(crsr, "id"))) {
                    int objecttype = Integer.parseInt(crsr.getString(crsr.getColumnIndex("type")));
                    // Although the query already filters on type, the type and klant are checked
                    // again in the same way as in All.
                    if (objecttype == objecttypes.ONKRUID.getId()) {
                        baseobject b = onkruidfactory.createonkruid(crsr);
                        if (b.getKlantId() == _applicationSettings.getKlantId()) {
                            rlValue.add(b);
                        }
                    }
                }
            } while (crsr.moveToNext());
        }
        // The cursor is closed before the variable is reused for the ISM query, and _localdal is
        // closed once after both queries.
        crsr.close();

        crsr = _localdal.allInExtent("beheerobjecten", "lat", "long", latmin, lonmin, latmax, lonmax, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.ISM, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (crsr.moveToFirst()) {
            do{
                if (!excludedIds.contains(basefactory.getCursorIntProperty(crsr, "id"))) {
                    int objecttype = Integer.parseInt(crsr.getString(crsr.getColumnIndex("type")));
                    if (objecttype == objecttypes.ISM.getId()) {
                        baseobject b = onkruidfactory.createonkruid(crsr);
                        if (b.getKlantId() == _applicationSettings.getKlantId()) {
                            rlValue.add(b);
                        }
                    }
                }
            } while (crsr.moveToNext());
        }
        crsr.close();
        _localdal.close();
        return rlValue;
    }
}
