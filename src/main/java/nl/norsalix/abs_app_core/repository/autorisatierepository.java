package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.autorisatie;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.factory.autorisatiefactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class autorisatierepository extends baserepository {

    /**
     * Class constructor
     * @param context: The context that is being used.
     * @param applicationSettings: The application settings
     */
    public autorisatierepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Retrieves all autorisaties
     * @param handler: The handler that can be used to report the synchronization progress
     */
    public void syncAllautorisaties(Handler handler) {
        if (_servicedal != null) {
            gebruiker gebruiker = _applicationSettings.getGebruiker();
            updateBezigMetOphalen(handler, IdentifierUtil.getString(_context, "autorisaties"));
            List<autorisatie> autorisaties = _servicedal.getAutorisaties(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
            if (autorisaties == null) return;
            _localdal.deleteAll("autorisaties");
            updateItemsOpgehaald(handler, IdentifierUtil.getString(_context, "autorisaties"), autorisaties.size());
            for (autorisatie autorisatie : autorisaties) {
                autorisatie.setActief(1);
                autorisatie.setModified(0);
                saveautorisatie(autorisatie);
            }
            _applicationSettings.fillAutorisaties();

            updateItemsGesynchroniseerd(handler, IdentifierUtil.getString(_context, "autorisaties"));
        }
    }

    /**
     * Returns a string array with all fields for Autorisaties.
     * @return The fields
     */
    @Override
    protected String[] getFields() {
        return new String[] { "id",
                "rolid",
                "superuser",
                "autorisatietype",
                "rechtentype" };
    }

    /**
     * Returns the autorisatie with the given ID
     * @param id: The id of the autorisatie that is being retrieved
     * @return The autorisatie with the given ID
     */
    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("autorisaties", getFields(), "id", id);
        autorisatie obj = null;
        if (cursor.moveToFirst()) {
            obj = autorisatiefactory.createAutorisatie(cursor);
        }
        cursor.close();
        _localdal.close();

        return obj;
    }

    /**
     * Create ContentValues for inserting or updating autorisaties
     * @param obj: The autorisatie that is being used.
     * @return ContentValues with values from incoming Autorisatie
     */
    @Override
    protected ContentValues getContentValues(baseobject obj) {
        autorisatie update = (autorisatie)obj;

        ContentValues values = new ContentValues();
        values.put("id", update.getId());
        values.put("rolid", update.getRolId());
        values.put("superuser", update.getSuperUser());
        values.put("autorisatietype", update.getAutorisatieType().getId());
        values.put("rechtentype", update.getRechtenType().getId());

        return values;
    }

    /**
     * Add a new autorisatie
     * @param autorisatie: The autorisatie that is being added.
     */
    @Override
    public void add(baseobject autorisatie) {
        _localdal.insert("autorisaties", getContentValues(autorisatie));
        _localdal.close();
    }

    /**
     * Updates an existing autorisatie
     * @param autorisatie: The autorisatie that is being updated
     */
    @Override
    public void update(baseobject autorisatie) {
        _localdal.update("autorisaties", getContentValues(autorisatie), "id", autorisatie.getId());
        _localdal.close();
    }

    /**
     * Deletes an existing autorisatie
     * @param autorisatie: The autorisatie that is being deleted
     */
    @Override
    public void delete(baseobject autorisatie) {
        _localdal.delete("autorisaties", "id", autorisatie.getId());
        _localdal.close();
    }

    /**
     * Returns all autorisaties
     * @return a list with all autorisaties
     */
    @Override
    public List<baseobject> All() {
        List<baseobject> autorisaties = new ArrayList<>();

        Cursor cursor = _localdal.all("autorisaties");
        if (cursor.moveToFirst()) {
            do {
                autorisatie item = autorisatiefactory.createAutorisatie(cursor);
                autorisaties.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return autorisaties;
    }

    /**
     * Saves an autorisatie
     * @param item: The autorisatie
     */
    public void saveautorisatie(autorisatie item) {
        if (this.get(item.getId()) != null)
            this.update(item);
        else
            this.add(item);
    }
}
