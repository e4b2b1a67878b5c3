/*
 * Keeps a local onderhoudstaken table in step with the service and serves it to callers.
 * syncAllonderhoudstaken only downloads: each onderhoudstaak from the service is stored with
 * modified cleared through saveonderhoudstaak, which looks the id up first to choose insert or
 * update, while progress goes to the given Handler through the base-class update methods. Every
 * table method uses the base class's _localdal and closes it after its call, so no connection
 * stays open between calls. GetAllOnderhoudstaken combines this table with a lookup list to pick
 * the rows for one object type and object group.
 */
package nl.norsalix.abs_app_core.repository.onderhoudstaak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.onderhoudstaak.onderhoudstaak;
import nl.norsalix.abs_app_core.factory.onderhoudstaak.onderhoudstaakfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;

public class onderhoudstaakrepository extends baserepository {

    public int _aantalonderhoudstaken = 0;

    public onderhoudstaakrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns true without syncing when there is no _servicedal, and false after logging when any
     * step throws; the last sync date is written only on the success path. The timestamp is taken
     * before the download starts, so it records when the sync began rather than when it ended.
     */
    public boolean syncAllonderhoudstaken(Handler handler){
        Date dtLastSyncDate = new Date();

        if(_servicedal == null){
            return true;
        }

        try
        {
            gebruiker gebruiker = _applicationSettings.getGebruiker();

            String id = IdentifierUtil.getString(_context, "onderhoudstaken");

            this.updateVersturen(handler, id);

            new fotorepository(_context, _applicationSettings);

            this.updateBezigMetOphalen(handler, id);

            // Nothing is uploaded here and no local row is deleted, so rows absent from this
            // download stay in the table. A null list would throw on size() and land in the catch,
            // making the sync return false.
            List<onderhoudstaak> onderhoudstaken = _servicedal.getonderhoudstaken(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
            this.updateItemsOpgehaald(handler, id, onderhoudstaken.size());

            // Progress is position plus one out of size, e.g. the third of 8 rows reports 3 of 8;
            // indexOf finds that position by searching the list on every step.
            for(baseobject baseobject : onderhoudstaken) {
                // modified is cleared because the stored copy now matches what the service sent.
                baseobject.setModified(0);
                this.saveonderhoudstaak((onderhoudstaak)baseobject);
                this.updatePercentage(handler, id, onderhoudstaken.indexOf(baseobject)+1, onderhoudstaken.size());
            }

            this.updateItemsGesynchroniseerd(handler, id);

            _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.ONDERHOUDSTAAK, dtLastSyncDate);
        } catch (Exception ex)
        {
            logger logger = new logger(_context);
            logger.log(ex);
            return false;
        }

        return true;
    }

    @Override
    public baseobject get(int id){
        Cursor cursor = _localdal.get("onderhoudstaken", getFields(), "id", id);

        // Only the first matching row is used; an unknown id gives null, which saveonderhoudstaak
        // relies on to choose insert.
        onderhoudstaak result = cursor.moveToFirst() ? onderhoudstaakfactory.createonderhoudstaak(cursor) : null;
        cursor.close();
        _localdal.close();

        return result;
    }

    @Override
    public void add(baseobject baseobject){
        _localdal.insert("onderhoudstaken", getContentValues(baseobject));
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject baseobject){
        onderhoudstaak onderhoudstaak = (onderhoudstaak)baseobject;

        ContentValues values = new ContentValues();
        // These keys are the same set of columns listed in getFields; objecttype is stored as the
        // id of the objecttypes value, not the value itself.
        values.put("id", onderhoudstaak.getId());
        values.put("volgorde", onderhoudstaak.getVolgorde());
        values.put("taak", onderhoudstaak.getTaak());
        values.put("omschrijving", onderhoudstaak.getOmschrijving());
        values.put("actief", onderhoudstaak.getActief());
        values.put("objectgroep", onderhoudstaak.getObjectgroep_Id());
        values.put("klant_id", onderhoudstaak.getKlant_Id());
        values.put("objecttype", onderhoudstaak.getObjecttype().getId());
        values.put("fotoverplicht", onderhoudstaak.getFotoVerplicht());

        return values;
    }

    @Override
    protected String[] getFields(){
        String[] fields = {"id","volgorde","taak","omschrijving","actief", "objectgroep", "klant_id", "objecttype", "fotoverplicht"};
        return fields;
    }

    @Override
    public void update(baseobject baseobject){
        _localdal.update("onderhoudstaken", getContentValues(baseobject), "id", baseobject.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject baseobject){
        onderhoudstaak onderhoudstaak = (onderhoudstaak)baseobject;
        _localdal.delete("onderhoudstaken", "id", onderhoudstaak.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All(){
        List<baseobject> onderhoudstaken = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("onderhoudstaken");
        if(cursor.moveToFirst()){
            do {
                onderhoudstaak onderhoudstaak = onderhoudstaakfactory.createonderhoudstaak(cursor);
                onderhoudstaken.add(onderhoudstaak);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return onderhoudstaken;
    }

    /**
     * Upsert by id: one read to test existence, then an insert or an update, each of which opens
     * and closes _localdal.
     */
    public void saveonderhoudstaak(onderhoudstaak onderhoudstaak){
        if(get(onderhoudstaak.getId()) == null) {
            add(onderhoudstaak);
        } else {
            update(onderhoudstaak);
        }
    }

    public int getNextId(){
        int nextId = _localdal.getNextId("onderhoudstaken", "id");
        _localdal.close();

        return nextId;
    }

    /**
     * Returns rows whose objecttype column equals the given type's id, sorted by volgorde then
     * taak, keeping only those whose objectgroep id matches an entry of the lookup list named
     * objectgroep. With lookup ids {3, 7}, a row in group 7 is kept and one in group 5 is dropped;
     * when the lookup list has no entries the result is empty.
     */
    public List<baseobject> GetAllOnderhoudstaken(objecttypes objecttype, String objectgroep){
        List<baseobject> onderhoudstaken = new ArrayList<baseobject>();

        lookuplijstrepository repository = new lookuplijstrepository(_context, _applicationSettings);
        List<baseobject> objectgroepen = repository.AllWithName(objectgroep);

        Cursor cursor = _localdal.allorderby("onderhoudstaken", "objecttype", String.valueOf(objecttype.getId()), "volgorde, taak");
        if(cursor.moveToFirst()){
            do {
                onderhoudstaak onderhoudstaak = onderhoudstaakfactory.createonderhoudstaak(cursor);

                // The break stops at the first matching group so a row is added at most once, and
                // the cursor's sort order carries over to the result.
                for(baseobject g : objectgroepen){
                    if(g.getId().equals(onderhoudstaak.getObjectgroep_Id())){
                        onderhoudstaken.add(onderhoudstaak);
                        break;
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return onderhoudstaken;
    }
}
