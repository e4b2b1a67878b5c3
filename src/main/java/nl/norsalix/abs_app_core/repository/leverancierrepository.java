/*
 * Copies the leverancier list from the service into the local "leveranciers" table and reads it
 * back. syncAllLeveranciers fetches the list, saves each entry through saveLeverancier (update or
 * insert by id), reports progress through the base-class helpers using a label from resources,
 * then stamps the sync time on the instelling and saves it. Existing rows are never deleted, so a
 * leverancier the service no longer returns stays stored. All returns the stored rows with an
 * "Onbekend" entry at the front.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.leverancier;
import nl.norsalix.abs_app_core.factory.leverancierfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;

public class leverancierrepository extends baserepository{

    public leverancierrepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    /**
     * Any exception is logged and swallowed, so the caller cannot tell whether the sync succeeded.
     */
    public void syncAllLeveranciers(Handler handler) {
        if(this._servicedal != null) {
            try {
                gebruiker gebruiker = this._applicationSettings.getGebruiker();

                // The label shown in every progress message comes from resources via
                // IdentifierUtil under the key "leveranciers".
                updateBezigMetOphalen(handler, IdentifierUtil.getString(this._context, "leveranciers"));
                List<leverancier> leveranciers = this._servicedal.getLeveranciers(gebruiker.getCode(), gebruiker.getWachtwoord(), this._applicationSettings);
                // A null list skips the saving, yet the code below still reports completion and
                // stamps the sync date.
                if(leveranciers != null) {
                    updateItemsOpgehaald(handler, IdentifierUtil.getString(this._context, "leveranciers"), leveranciers.size());
                    for (leverancier leverancier : leveranciers) {
                        leverancier.setActief(1);
                        leverancier.setModified(0);
                        this.saveLeverancier(leverancier);
                        // Progress is reported after each save. For the 2nd of 5 leveranciers,
                        // this passes 2 and 5.
                        updatePercentage(handler, IdentifierUtil.getString(this._context, "leveranciers"), leveranciers.indexOf(leverancier) + 1, leveranciers.size());
                    }
                }
                updateItemsGesynchroniseerd(handler, IdentifierUtil.getString(this._context, "leveranciers"));
                // Changes the instelling held by the settings in place, then writes it through
                // instellingrepository so the sync date is also stored.
                instelling _instelling = this._applicationSettings.getInstelling();
                _instelling.setLaatsteSyncLeveranciers(new Date());
                instellingrepository _instellingrepository = new instellingrepository(this._context, this._applicationSettings);
                _instellingrepository.saveInstelling(_instelling);
            }
            catch(Exception ex){
                logger _logger = new logger(this._context);
                _logger.log(ex);
            }
        }
    }

    @Override
    protected String[] getFields() {
        return new String[]{ "id", "naam" };
    }

    @Override
    protected ContentValues getContentValues(baseobject obj) {
        leverancier leverancier = (leverancier)obj;
        ContentValues values = new ContentValues();
        values.put(getFields()[0], leverancier.getId());
        values.put(getFields()[1], leverancier.getNaam());
        return values;
    }

    @Override
    public baseobject get(int id) {
        leverancier leverancier = null;
        Cursor cursor = this._localdal.get("leveranciers", getFields(), "id", id);
        if (cursor.moveToFirst()) {
            leverancier = leverancierfactory.createLeverancier(cursor);
        }
        cursor.close();
        this._localdal.close();
        return leverancier;
    }

    @Override
    public void add(baseobject obj) {
        this._localdal.insert("leveranciers", getContentValues(obj));
        this._localdal.close();
    }

    @Override
    public void update(baseobject obj) {
        this._localdal.update("leveranciers", getContentValues(obj), "id", obj.getId());
        this._localdal.close();
    }

    @Override
    public void delete(baseobject obj) {
        this._localdal.delete("leveranciers", "id", obj.getId());
        this._localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> leveranciers = new ArrayList<baseobject>();
        // Unlike the other tables, this call passes the naam column to the dal as an extra
        // argument.
        Cursor cursor = this._localdal.all("leveranciers", "naam");
        if (cursor.moveToFirst()) {
            do {
                leveranciers.add(leverancierfactory.createLeverancier(cursor));
            } while (cursor.moveToNext());
        }
        // The "Onbekend" entry with id -1 exists only in the returned list and is never stored. It
        // sits at index 0, so the list always holds one more item than the table has rows.
        leverancier unknown = new leverancier();
        unknown.setId(-1);
        unknown.setNaam("Onbekend");
        leveranciers.add(0, unknown);
        cursor.close();
        this._localdal.close();
        return leveranciers;
    }

    /**
     * Upsert: update when get finds the id, otherwise insert.
     */
    public void saveLeverancier(leverancier leverancier){
        if(this.get(leverancier.getId()) != null) {
            this.update(leverancier);
        }
        else{
            this.add(leverancier);
        }
    }

}
