/*
 * Stores eindinspectie rows locally and syncs them with the service in two phases.
 * syncAllEindinspecties uploads each row with modified set, moves the inspectielog and photo links
 * and the row itself from the local id to the id read back after the upload, and then replaces the
 * whole table with the download. The upload has to come first: a failed upload returns before
 * deleteAll, so unsent rows stay in the table, whereas after the wipe only downloaded rows remain.
 * Every table method uses the base class's _localdal and closes it after use, and
 * saveEindinspectie picks insert or update by a prior get.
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
import nl.norsalix.abs_app_core.domain.onkruid.eindinspectie;
import nl.norsalix.abs_app_core.factory.onkruid.eindinspectiefactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;

public class eindinspectierepository extends baserepository {

    /**
     * Counts rows attempted in the upload phase; it is incremented before each upload and not
     * reset in this class, so it keeps growing across syncs on the same instance.
     */
    public int _aantalEindinspecties = 0;

    public eindinspectierepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns true without syncing when no _servicedal is present; any failure logs, returns false
     * and skips the last sync date update and every later step.
     */
    public boolean syncAllEindinspecties(Handler handler){
        Date dtLastSyncDate = new Date();

        if(_servicedal == null){
            return true;
        }

        try
        {
            gebruiker gebruiker = _applicationSettings.getGebruiker();

            inspectielogrepository inspectielogrepository = null;

            String id = IdentifierUtil.getString(_context, "eindinspecties");
            this.updateVersturen(handler, id);

            fotorepository fotoRepository = new fotorepository(_context, _applicationSettings);

            for(baseobject baseobject : this.AllModified()) {
                _aantalEindinspecties++;
                // The local id before the upload; after updateEindinspectie the object's id is
                // read again and treated as the server id.
                int baseobjectid = baseobject.getId();
                eindinspectie b = (eindinspectie)baseobject;
                try {
                    _servicedal.updateEindinspectie((eindinspectie) baseobject, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                    int localbaseobjectid = baseobjectid;
                    int serverbaseobjectid = baseobject.getId();

                    // Setting the local id back makes the save clear modified on the existing
                    // local row; the server id is then restored. b and baseobject are one object,
                    // so each setId affects both.
                    baseobject.setId(localbaseobjectid);
                    baseobject.setModified(0);
                    this.saveEindinspectie(b);

                    baseobject.setId(serverbaseobjectid);
                } catch (Exception ex){
                    logger logger = new logger(_context);
                    logger.log(ex);
                    return false;
                }

                try{
                    inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);

                    // Runs for every uploaded row, also when the two ids are equal.
                    inspectielogrepository.updateBeheerobject(baseobjectid, baseobject.getId());
                }catch (Exception ex){
                    logger logger = new logger(_context);
                    logger.log(ex);
                    return false;
                }

                // Photos move only when the id changed, e.g. from local 17 to server 1200; the row
                // is then inserted as 1200 because get finds nothing under that id.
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
                        saveEindinspectie(b);

                        // delete removes by the object's current id, so the local id has to be set
                        // back first.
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

            List<eindinspectie> eindinspecties = _servicedal.getEindinspecties(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

            // A null download leaves the table unchanged, but the sync still ends successfully and
            // records the sync date.
            if(eindinspecties != null){
                this.updateItemsOpgehaald(handler, id, eindinspecties.size());

                // Every local row is dropped, so no row that exists only locally survives the
                // download.
                _localdal.deleteAll("eindinspecties");
                _localdal.close();

                for(baseobject baseobject : eindinspecties){
                    eindinspectie b = (eindinspectie)baseobject;
                    // Downloaded rows are stored active, with nieuweinspectie set and modified
                    // cleared, so they are not sent back until edited.
                    b.setActief(1);
                    b.setNieuweInspectie(1);
                    b.setModified(0);
                    this.saveEindinspectie(b);

                    this.updatePercentage(handler, id, eindinspecties.indexOf(baseobject)+1, eindinspecties.size());
                }
            }


            this.updateItemsGesynchroniseerd(handler, id);
            _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.EINDINSPECTIE, dtLastSyncDate);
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
        // getContentValues writes exactly this set of columns under the same names.
        String[] fields = {"id","nieuweinspectie","begroeidpercentage","verbetering","baseobjectid","datum","modified", "einddatum", "opmerking", "nieuwpakket"};
        return fields;
    }

    @Override
    protected ContentValues getContentValues(baseobject baseobject){
        eindinspectie eindinspectie = (eindinspectie)baseobject;

        ContentValues values = new ContentValues();
        // Dates are stored as text with four-digit year, month and day, then 24-hour time; datum
        // must be set because it is formatted unconditionally, and einddatum is left out when
        // null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        values.put("id", eindinspectie.getId());
        values.put("baseobjectid", eindinspectie.getBaseobjectId());
        values.put("begroeidpercentage", eindinspectie.getBegroeidPercentage());
        values.put("modified", eindinspectie.getModified());
        values.put("nieuweinspectie", eindinspectie.getNieuweInspectie());
        values.put("verbetering", eindinspectie.getVerbetering());
        values.put("datum", sdf.format(eindinspectie.getDatum()));
        if(eindinspectie.getEinddatum() != null){
            values.put("einddatum", sdf.format(eindinspectie.getEinddatum()));
        }
        values.put("opmerking", eindinspectie.getOpmerking());
        values.put("nieuwpakket", eindinspectie.getNieuwpakketmaatregelen());

        return values;
    }

    @Override
    public baseobject get(int id){
        Cursor cursor = _localdal.get("eindinspecties", getFields(), "id", id);

        // Returns null for an unknown id, which saveEindinspectie uses to choose insert.
        eindinspectie result = cursor.moveToFirst() ? eindinspectiefactory.createEindinspectie(cursor) : null;
        cursor.close();
        _localdal.close();

        return result;
    }

    @Override
    public void add(baseobject baseobject){
        _localdal.insert("eindinspecties", getContentValues(baseobject));
        _localdal.close();
    }

    @Override
    public void update(baseobject baseobject){
        _localdal.update("eindinspecties", getContentValues(baseobject), "id", baseobject.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject baseobject){
        _localdal.delete("eindinspecties", "id", baseobject.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All(){
        List<baseobject> eindinspecties = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("eindinspecties");
        if(cursor.moveToFirst()){
            do {
                eindinspectie eindinspectie = eindinspectiefactory.createEindinspectie(cursor);
                eindinspecties.add(eindinspectie);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return eindinspecties;
    }

    /**
     * Returns every row with modified = 1, with no further filtering, in cursor order.
     */
    public List<baseobject> AllModified(){
        List<baseobject> eindinspecties = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("eindinspecties", "modified", "1");
        if(cursor.moveToFirst()){
            do {
                eindinspectie eindinspectie = eindinspectiefactory.createEindinspectie(cursor);
                eindinspecties.add(eindinspectie);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return eindinspecties;
    }

    /**
     * Upsert by id: one read to test existence, then an insert or an update.
     */
    public void saveEindinspectie(eindinspectie eindinspectie){
        if(get(eindinspectie.getId()) == null) {
            add(eindinspectie);
        } else {
            update(eindinspectie);
        }
    }

}
