/*
 * Stores logboek entries in the local "logboeken" table, attaches their photos, and pulls new
 * entries from the service. syncAllLOGBOEKEN fetches the entries and saves them; on the very first
 * sync only ids not yet stored are saved, and after that all of them are. Any attached photo is
 * saved through fotorepository, then constateringrepository removes completed entries and the sync
 * date is stamped. The read methods build logboek objects through logboekfactory and then attach
 * each entry's photo with a separate lookup. updateBeheerobject moves entries from one
 * beheerobject id to another.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.logboek;
import nl.norsalix.abs_app_core.factory.logboekfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class logboekrepository extends baserepository{

    public int _aantalLOGBOEKEN = 0;

    public logboekrepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    @Override
    protected String[] getFields() {
        // These twenty column names are indexed by position in getContentValues, so their order
        // must match it.
        return new String[]{ "id", "startdatum", "einddatum", "categorie", "omschrijving", "melder", "opmerking", "advies", "uitvoerder", "gedaan", "soort", "prijs", "commentaar", "beheerobject_id", "modified", "deleted", "actief", "constateringtype", "urgentie", "locatie_id" };
    }

    @Override
    protected ContentValues getContentValues(baseobject obj) {
        logboek logboek = (logboek)obj;
        ContentValues values = new ContentValues();
        // Dates are stored as text in the pattern yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        values.put(getFields()[0], logboek.getId());
        // startdatum is formatted without a null check, so it must be set.
        values.put(getFields()[1], simpleDateFormat.format(logboek.getStartDatum()));
        // When there is no einddatum, the column is left out of the values entirely.
        if(logboek.getEindDatum() != null) {
            values.put(getFields()[2], simpleDateFormat.format(logboek.getEindDatum()));
        }
        values.put(getFields()[3], logboek.getCategorie());
        values.put(getFields()[4], logboek.getOmschrijving());
        values.put(getFields()[5], logboek.getMelder());
        values.put(getFields()[6], logboek.getOpmerking());
        values.put(getFields()[7], logboek.getAdvies());
        values.put(getFields()[8], logboek.getUitvoerder());
        values.put(getFields()[9], logboek.getGedaan());
        values.put(getFields()[10], logboek.getSoort());
        values.put(getFields()[11], logboek.getPrijs());
        values.put(getFields()[12], logboek.getCommentaar());
        values.put(getFields()[13], logboek.getObject_id());
        values.put(getFields()[14], logboek.getModified());
        values.put(getFields()[15], logboek.getDeleted());
        values.put(getFields()[16], logboek.getActief());
        // Stores the id of the constateringtype, so that type must not be null.
        values.put(getFields()[17], logboek.getConstateringType().getId());
        values.put(getFields()[18], logboek.getUrgentie());
        values.put(getFields()[19], logboek.getLocatie_Id());
        return values;
    }

    /**
     * Returns false only when an exception was caught. When _servicedal is null nothing happens
     * and it still returns true.
     */
    public boolean syncAllLOGBOEKEN() {
        try {
            if (this._servicedal != null) {
                gebruiker gebruiker = this._applicationSettings.getGebruiker();
                // The first sync is recognised by the instelling having no previous logboek sync
                // date.
                boolean isEersteKeer = this._applicationSettings.getInstelling().getLaatsteSyncLogboek() == null;
                fotorepository _fotorepository = new fotorepository(_context, _applicationSettings);
                List<baseobject> constateringen = this._servicedal.getLogboeken(gebruiker.getCode(), gebruiker.getWachtwoord(), this._applicationSettings);
                for (baseobject constatering : constateringen) {
                    boolean moetOpslaan = false;
                    // After the first sync every fetched entry overwrites the local one. On the
                    // first sync only ids missing locally are saved, so entries already stored are
                    // kept as they are.
                    if (!isEersteKeer) {
                        moetOpslaan = true;
                    } else {
                        logboek checkLOGBOEK = (logboek) this.get(constatering.getId());
                        if (checkLOGBOEK == null) {
                            moetOpslaan = true;
                        }
                    }

                    if (moetOpslaan) {
                        constatering.setActief(1);
                        constatering.setModified(0);
                        constatering.setDeleted(0);
                        // The service list is typed as baseobject, but each element is cast to
                        // logboek here and below.
                        savelogboek((logboek) constatering);
                        if (((logboek) constatering).getFoto() != null) {
                            foto _foto = ((logboek) constatering).getFoto();
                            // The photo takes a fresh local id from fotorepository, whatever id it
                            // came with, and is tagged with the CONSTATERING photo type.
                            _foto.setId(_fotorepository.getNextId());
                            _foto.setActief(1);
                            _foto.setObjectType(fototypes.CONSTATERING.getId());
                            _fotorepository.saveFoto(_foto);
                        }
                    }
                }
                //constateringen opgehaald; afgeronde constateringen weggooien in db
                constateringrepository _constateringrepository = new constateringrepository(this._context, this._applicationSettings);
                // Runs after all entries are saved, so completed entries are removed from what was
                // just stored.
                _constateringrepository.DeleteCompletedConstateringen();

                //nieuwe syncdatum toewijzen
                instelling _instelling = this._applicationSettings.getInstelling();
                // The sync date is stamped only after the fetch and cleanup succeed; an exception
                // before this point leaves the first-sync check true for the next run.
                _instelling.setLaatsteSyncLogboek(new Date());
                instellingrepository _instellingrepository = new instellingrepository(this._context, this._applicationSettings);
                _instellingrepository.saveInstelling(_instelling);
            }
        } catch (Exception ex) {
            logger _logger = new logger(this._context);
            _logger.log(ex);
            return false;
        }
        return true;
    }

    @Override
    public baseobject get(int id) {
        logboek logboek = null;
        Cursor cursor = this._localdal.get("logboeken", getFields(), "id", id);
        if (cursor.moveToFirst()) {
            logboek = logboekfactory.createlogboek(cursor);
        }
        cursor.close();
        this._localdal.close();
        return logboek;
    }

    @Override
    public void add(baseobject obj) {
        this._localdal.insert("logboeken", getContentValues(obj));
        this._localdal.close();
    }

    @Override
    public void update(baseobject obj) {
        this._localdal.update("logboeken", getContentValues(obj), "id", obj.getId());
        this._localdal.close();
    }

    @Override
    public void delete(baseobject obj) {
        this._localdal.delete("logboeken", "id", obj.getId());
        this._localdal.close();
    }

    public void savelogboek(logboek logboek){
        if(this.get(logboek.getId()) != null) {
            this.update(logboek);
        }
        else{
            this.add(logboek);
        }
    }

    public List<baseobject> AllFromSpeeltoestel(Integer objectId){
        List<baseobject> logboeken = new ArrayList<>();
        // Filters on beheerobject_id, passing the id to the dal as a string.
        Cursor cursor = this._localdal.all("logboeken", "beheerobject_id", objectId.toString());
        if (cursor.moveToFirst()) {
            do {
                logboek logboek = logboekfactory.createlogboek(cursor);
                logboeken.add(logboek);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this._localdal.close();
        // Photos are attached after the cursor and dal are closed, with one photo lookup per
        // entry.
        AddFotosToLOGBOEKEN(logboeken);
        return logboeken;
    }

    public List<baseobject> AllFromLocatie(Integer locatieId){
        List<baseobject> logboeken = new ArrayList<>();
        Cursor cursor = this._localdal.all("logboeken", "locatie_id", locatieId.toString());
        if (cursor.moveToFirst()) {
            do {
                logboek logboek = logboekfactory.createlogboek(cursor);
                logboeken.add(logboek);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this._localdal.close();
        AddFotosToLOGBOEKEN(logboeken);
        return logboeken;
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> logboeken = new ArrayList<>();
        Cursor cursor = this._localdal.all("logboeken");
        if (cursor.moveToFirst()) {
            do {
                logboek logboek = logboekfactory.createlogboek(cursor);
                logboeken.add(logboek);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this._localdal.close();
        AddFotosToLOGBOEKEN(logboeken);
        return logboeken;
    }

    /**
     * Sets each entry's foto to whatever getFotoForConstatering returns for its id, so an entry
     * without a photo may get null.
     */
    private void AddFotosToLOGBOEKEN(List<baseobject> logboeken){
        fotorepository _fotorepository = new fotorepository(this._context, this._applicationSettings);
        for(int i = 0; i < logboeken.size(); i++){
            logboek log = (logboek)logboeken.get(i);
            foto fotoForConstatering = _fotorepository.getFotoForConstatering(log.getId());
            log.setFoto(fotoForConstatering);
        }
    }

    /**
     * The dal works out the next free id for "logboeken" and is closed before the id is returned.
     */
    public int getNextId(){
        int result = this._localdal.getNextId("logboeken", "id");
        this._localdal.close();
        return result;
    }

    public void updateBeheerobject(int oldId, int newId){
        // Equal ids mean there is nothing to move, so no query runs.
        if (oldId != newId) {
            List<baseobject> logboeken = this.AllFromSpeeltoestel(oldId);
            for (baseobject logboek: logboeken) {
                ((logboek)logboek).setObject_id(newId);
                // Each entry is saved with the new id; savelogboek finds the existing row by the
                // entry's own id and updates it.
                this.savelogboek((logboek)logboek);
            }
        }
    }
}
