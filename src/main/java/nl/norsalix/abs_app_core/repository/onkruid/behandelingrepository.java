/*
 * Stores behandeling rows locally and syncs them with the service in two phases.
 * syncAllBehandelingen first uploads each changed, non-paused row, moving it and its inspectielog
 * and photo links from the local id to the id read back after the upload; only then does it wipe
 * the table and refill it from the download, keeping paused rows that still have local changes.
 * The upload must run before the wipe, since deleteAll would otherwise drop edits that were never
 * sent, and a failed upload returns before the wipe is reached. Every table method goes through
 * the base class's _localdal and closes it after use, and saveBehandeling chooses insert or update
 * by a prior get.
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
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.factory.onkruid.behandelingfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;

public class behandelingrepository extends baserepository {

    /**
     * Counts behandelingen attempted in the upload phase; it is incremented before each upload and
     * never reset in this class, so it grows across sync calls on the same instance.
     */
    public int _aantalBehandelingen = 0;

    public behandelingrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns true without syncing when no _servicedal is present. Any failure is logged and
     * returns false at once, skipping the remaining uploads, the download and the last sync date;
     * rows uploaded before the failure already have modified cleared.
     */
    public boolean syncAllBehandelingen(Handler handler){
        Date dtLastSyncDate = new Date();

        if(_servicedal == null){
            return true;
        }

        try
        {
            gebruiker gebruiker = _applicationSettings.getGebruiker();

            inspectielogrepository inspectielogrepository = null;

            String id = IdentifierUtil.getString(_context, "behandelingen");
            this.updateVersturen(handler, id);

            fotorepository fotoRepository = new fotorepository(_context, _applicationSettings);

                // AllModified already leaves out paused rows; the check below skips any that still
                // come through.
                for(baseobject baseobject : this.AllModified()) {
                    behandeling b = (behandeling)baseobject;

                    if(b.getPauzeer()){
                        continue;
                    }

                    _aantalBehandelingen++;
                    // The id before the upload is the local id; the id read from the object after
                    // updateBehandeling is treated as the server id, and comparing the two decides
                    // below whether the row has to move.
                    int baseobjectid = baseobject.getId();
                    behandeling beh = (behandeling)baseobject;
                    try {
                        _servicedal.updateBehandeling((behandeling) baseobject, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                        int localbaseobjectid = baseobjectid;
                        int serverbaseobjectid = baseobject.getId();

                        // The local id is set back so that the save clears modified on the
                        // existing local row, then the server id is restored for the steps that
                        // follow. b, beh and baseobject are one object under different casts, so
                        // each setId affects all three.
                        baseobject.setId(localbaseobjectid);
                        baseobject.setModified(0);
                        this.saveBehandeling(beh);

                        baseobject.setId(serverbaseobjectid);
                    } catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    try{
                        inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);

                        // Runs for every uploaded row, also when both ids are equal.
                        inspectielogrepository.updateBeheerobject(baseobjectid, baseobject.getId());
                    }catch (Exception ex){
                        logger logger = new logger(_context);
                        logger.log(ex);
                        return false;
                    }

                    // Worked case: local id 17 comes back as 1200, so photos move from 17 to 1200,
                    // the row is saved as 1200 (get finds nothing there, so it is inserted) and
                    // the row with 17 is removed.
                    if(!(baseobjectid == baseobject.getId())){
                        try {
                            fotoRepository.updateObject(baseobjectid, baseobject.getId());
                        }catch (Exception ex){
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }

                        //opslaan onder het server-id en het record met het tijdelijke id verwijderen
                        try {
                            saveBehandeling(beh);

                            // delete removes by the object's current id, so the local id has to be
                            // set back first.
                            baseobject.setId(baseobjectid);

                            this.delete(baseobject);


                        } catch (Exception ex){
                            logger logger = new logger(_context);
                            logger.log(ex);
                            return false;
                        }
                    }
                }

            this.updateBezigMetOphalen(handler, id);

            List<behandeling> behandelingen = _servicedal.getBehandelingen(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

            // When the service returns null the local table is left as it is, yet the sync still
            // counts as successful and the last sync date is updated.
            if(behandelingen != null){

                this.updateItemsOpgehaald(handler, id, behandelingen.size());

                // Paused rows are read before the wipe because deleteAll removes them too; this
                // snapshot is the only copy that survives.
                List<behandeling> gepauzeerd = this.AllGepauzeerd();
                _localdal.deleteAll("behandelingen");
                _localdal.close();

                for(baseobject baseobject : behandelingen){
                    behandeling b = (behandeling)baseobject;
                    // Every downloaded row is stored active and unmodified, so it is not uploaded
                    // again until edited.
                    b.setActief(1);
                    b.setModified(0);
                    this.saveBehandeling(b);

                    this.updatePercentage(handler, id, behandelingen.indexOf(baseobject)+1, behandelingen.size());
                }

                // Only paused rows with pending changes are restored; paused rows without changes
                // are gone unless the download contains them. If a restored row shares an id with
                // a downloaded one, saveBehandeling takes the update path and the local paused
                // version replaces the downloaded one.
                for(behandeling p : gepauzeerd){
                    if(p.getModified() == 1){
                        this.saveBehandeling(p);
                    }
                }
            }

            this.updateItemsGesynchroniseerd(handler, id);
            _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.BEHANDELING, dtLastSyncDate);
        } catch (Exception ex)
        {
            logger logger = new logger(_context);
            logger.log(ex);
            return false;
        }

        return true;
    }

    @Override
    protected String[] getFields(){
        String[] fields = {"baseobjectid","begroeiingspercentage","behandelplek","datum","duur","hoeveelheid","hoogtemeten", "id","omschrijving","volgorde","startdatum","einddatum","opmerking","hoogte","begroeiingspercentagewaarde","modified","magvoortijdigafvinken","voortijdigafgevinkt","volgendeinspectienajaar", "machineid", "pauzeer", "weertype", "pauzeertijd"};
        return fields;
    }

    public int getNextId(){
        int nextId = _localdal.getNextId("behandelingen", "id");
        _localdal.close();

        return nextId;
    }

    @Override
    protected ContentValues getContentValues(baseobject baseobject){
        behandeling behandeling = (behandeling)baseobject;

        ContentValues values = new ContentValues();
        // Dates are stored as text with four-digit year, month and day, then 24-hour time. datum
        // must not be null because it is formatted unconditionally, while startdatum and einddatum
        // are left out of the values when null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        values.put("baseobjectid", behandeling.getBaseobjectId());
        values.put("begroeiingspercentage", behandeling.getBegroeiingspercentage());
        values.put("behandelplek", behandeling.getBehandelplek());
        values.put("datum", sdf.format(behandeling.getDatum()));
        values.put("hoeveelheid", behandeling.getHoeveelheid());
        values.put("hoogtemeten", behandeling.getHoogteMeten());
        values.put("id", behandeling.getId());
        values.put("omschrijving", behandeling.getOmschrijving());
        values.put("volgorde", behandeling.getVolgorde());
        if(behandeling.getStartDatum() != null){
            values.put("startdatum", sdf.format(behandeling.getStartDatum()));
        }
        if(behandeling.getEindDatum() != null){
            values.put("einddatum", sdf.format(behandeling.getEindDatum()));
        }
        values.put("opmerking", behandeling.getOpmerking());
        values.put("hoogte", behandeling.getHoogte());
        values.put("begroeiingspercentagewaarde", behandeling.getBegroeiingspercentageWaarde());
        values.put("modified", behandeling.getModified());

        values.put("magvoortijdigafvinken", behandeling.getMagVoortijdigAfvinken());
        values.put("voortijdigafgevinkt", behandeling.getVoortijdigAfgevinkt());
        values.put("volgendeinspectienajaar", behandeling.getVolgendeInspectieNaJaar());
        values.put("machineid", behandeling.getMachineId());

        values.put("pauzeer", behandeling.getPauzeer());
        values.put("weertype", behandeling.getWeertype());
        values.put("pauzeertijd", behandeling.getPauzeertijd());

        return values;
    }

    @Override
    public baseobject get(int id){
        Cursor cursor = _localdal.get("behandelingen", getFields(), "id", id);

        // Returns null when no row has this id; saveBehandeling uses that null to choose insert.
        behandeling result = cursor.moveToFirst() ? behandelingfactory.createBehandeling(cursor) : null;
        cursor.close();
        _localdal.close();

        return result;
    }

    @Override
    public void add(baseobject baseobject){
        _localdal.insert("behandelingen", getContentValues(baseobject));
        _localdal.close();
    }

    @Override
    public void update(baseobject baseobject){
        _localdal.update("behandelingen", getContentValues(baseobject), "id", baseobject.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject baseobject){

        _localdal.delete("behandelingen", "id", baseobject.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All(){
        List<baseobject> behandelingen = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("behandelingen");
        if(cursor.moveToFirst()){
            do {
                behandeling behandeling = behandelingfactory.createBehandeling(cursor);
                behandelingen.add(behandeling);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return behandelingen;
    }

    public List<baseobject> AllModified(){
        List<baseobject> behandelingen = new ArrayList<baseobject>();

        // Rows are filtered on modified = 1 by the query and on the paused flag in code.
        Cursor cursor = _localdal.all("behandelingen", "modified", "1");
        if(cursor.moveToFirst()){
            do {
                baseobject b = behandelingfactory.createBehandeling(cursor);
                behandeling bb = (behandeling)b;
                if(bb.getPauzeer()){
                    // In a do-while, continue still evaluates cursor.moveToNext(), so skipping a
                    // paused row does not stall the loop.
                    continue;
                }
                behandelingen.add(b);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return behandelingen;
    }

    /**
     * Upsert by id: one read to test existence, then an insert or an update.
     */
    public void saveBehandeling(behandeling behandeling){
        if(get(behandeling.getId()) == null) {
            add(behandeling);
        } else {
            update(behandeling);
        }
    }

    /**
     * Closes every other open behandeling (no einddatum) on the same baseobject as behandelingId:
     * start and end become now, a fixed remark is written and modified is set so a later sync
     * uploads it unless it is paused. The row for behandelingId and rows already ended are left
     * alone; behandelingId must exist locally, since get returns null otherwise and
     * getBaseobjectId would throw. Example: with 10 passed in, 11 open and 12 ended on one
     * baseobject, only 11 changes.
     */
    public void sluitOverigeBehandelingen(int behandelingId){
        behandeling behandeling = (behandeling)get(behandelingId);
        List<behandeling> behandelingen = AllFromBaseobject(behandeling.getBaseobjectId());

        for (behandeling b : behandelingen){
            if (b.getId() != behandelingId && b.getEindDatum() == null){
                b.setStartDatum(new Date());
                b.setEindDatum(new Date());
                b.setOpmerking("Voortijdige bestrijding succesvol");
                b.setModified(1);
                saveBehandeling(b);
            }
        }
    }

    public List<behandeling> AllFromBaseobject(int baseobjectId){
        List<behandeling> behandelingen = new ArrayList<behandeling>();

        // Includes paused and unmodified rows alike.
        Cursor cursor = _localdal.all("behandelingen", "baseobjectid", String.valueOf(baseobjectId));
        if(cursor.moveToFirst()){
            do {
                behandelingen.add(behandelingfactory.createBehandeling(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return behandelingen;
    }

    public List<behandeling> AllGepauzeerd(){
        List<behandeling> behandelingen = new ArrayList<behandeling>();

        // Matches rows whose pauzeer column equals 1, whatever their modified flag.
        Cursor cursor = _localdal.all("behandelingen", "pauzeer", String.valueOf(1));
        if(cursor.moveToFirst()){
            do {
                behandelingen.add(behandelingfactory.createBehandeling(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return behandelingen;
    }

    public void updateBeheerobject(int originalid, int newid){
        //updaten van behandelingen met een objectId
        if(!(originalid == newid)){

            // Each row keeps its own id and only baseobjectid changes; modified is not touched, so
            // moved rows are uploaded only if they were already marked.
            for (baseobject baseobject : AllFromBaseobject(originalid)) {
                behandeling behandeling = (behandeling)baseobject;
                if(behandeling != null){
                    behandeling.setBaseobjectId(newid);
                    this.saveBehandeling(behandeling);
                }
            }
        }
    }

}
