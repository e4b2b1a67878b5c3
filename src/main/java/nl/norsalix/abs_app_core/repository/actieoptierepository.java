package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.actieoptie;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.factory.actieoptiefactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;

public class actieoptierepository extends baserepository {

    /**
     * Class constructor
     * @param context: The context that is being used.
     * @param applicationSettings: The application settings
     */
    public actieoptierepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns a string array with all fields for Actie-opties.
     * @return The fields
     */
    @Override
    protected String[] getFields() {
        return new String[] { "id",
                "categorie",
                "constatering",
                "opmerking",
                "advies",
                "objecttype",
                "module" };
    }

    /**
     * Create ContentValues for inserting or updating actie-opties
     * @param obj: The base object that is being used.
     * @return ContentValues with values from incoming Actie-optie
     */
    @Override
    protected ContentValues getContentValues(baseobject obj) {
        actieoptie update = (actieoptie)obj;

        ContentValues values = new ContentValues();
        values.put("id", update.getId());
        values.put("categorie", update.getCategorie());
        values.put("constatering", update.getConstatering());
        values.put("opmerking", update.getOpmerking());
        values.put("advies", update.getAdvies());
        values.put("objecttype", update.getObjectType());
        values.put("module", update.getModule());

        return values;
    }

    /**
     * Retrieves all actieopties
     * @param handler: The handler that can be used to report the synchronization progress
     */
    public void syncAllActieopties(Handler handler) {
        if (_servicedal != null) {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                updateBezigMetOphalen(handler, IdentifierUtil.getString(_context, "actieopties"));
                List<actieoptie> actieopties = _servicedal.getActieopties(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                if (actieopties == null) return;
                _localdal.deleteAll("actieopties");
                updateItemsOpgehaald(handler, IdentifierUtil.getString(_context, "actieopties"), actieopties.size());
                for (actieoptie actieoptie : actieopties) {
                    actieoptie.setActief(1);
                    actieoptie.setModified(0);
                    saveactieoptie(actieoptie);
                    updatePercentage(handler, IdentifierUtil.getString(_context, "actieopties"), (actieopties.indexOf(actieoptie) + 1), actieopties.size());
                }
                updateItemsGesynchroniseerd(handler, IdentifierUtil.getString(_context, "actieopties"));

                //Opslag datum laatste synchronisatie actieopties
                instelling inst = _applicationSettings.getInstelling();
                inst.setLaatsteSyncActieopties(new Date());
                new instellingrepository(_context, _applicationSettings).saveInstelling(inst);
            } catch (Exception exc) {
                logger logger = new logger(_context);
                logger.log(exc);
            }
        }
    }

    /**
     * Returns the actieoptie with the given ID
     * @param id: The id of the actieoptie that is being retrieved
     * @return The actieoptie with the given ID
     */
    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("actieopties", getFields(), "id", id);
        actieoptie obj = null;
        if (cursor.moveToFirst()) {
            obj = actieoptiefactory.createActieoptie(cursor);
        }
        cursor.close();
        _localdal.close();

        return obj;
    }

    /**
     * Add a new actieoptie
     * @param actieoptie: The actieoptie that is being added.
     */
    @Override
    public void add(baseobject actieoptie) {
        _localdal.insert("actieopties", getContentValues(actieoptie));
        _localdal.close();
    }

    /**
     * Updates an existing actieoptie
     * @param actieoptie: The actieoptie that is being updated
     */
    @Override
    public void update(baseobject actieoptie) {
        _localdal.update("actieopties", getContentValues(actieoptie), "id", actieoptie.getId());
        _localdal.close();
    }

    /**
     * Deletes an existing actieoptie
     * @param actieoptie: The actieoptie that is being deleted
     */
    @Override
    public void delete(baseobject actieoptie) {
        _localdal.delete("actieopties", "id", actieoptie.getId());
        _localdal.close();
    }

    /**
     * Returns all actieopties
     * @return a list with all actieopties
     */
    @Override
    public List<baseobject> All() {
        List<baseobject> actieopties = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("actieopties");
        if (cursor.moveToFirst()) {
            do {
                actieoptie item = actieoptiefactory.createActieoptie(cursor);
                actieopties.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return actieopties;
    }

    /**
     * Returns all actieopties
     * @return a list with all actieopties, ordered by constatering
     */
    public List<baseobject> AllOrderByConstatering() {
        List<baseobject> actieopties = new ArrayList<>();

        Cursor cursor = _localdal.all("actieopties", "constatering");
        if (cursor.moveToFirst()) {
            do {
                actieoptie item = actieoptiefactory.createActieoptie(cursor);
                actieopties.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return actieopties;
    }

    /**
     * Saves an actieoptie
     * @param item: The actieoptie
     */
    public void saveactieoptie(actieoptie item) {
        if (this.get(item.getId()) != null)
            this.update(item);
        else
            this.add(item);
    }
}
