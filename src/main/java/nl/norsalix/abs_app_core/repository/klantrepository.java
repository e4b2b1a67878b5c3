/*
 * Keeps customer records (id and name) in the local "klanten" table and refreshes that table from
 * the remote service. syncAllKlanten fetches the user's customers, empties the table, then stores
 * each one through saveKlant, which asks get whether the id exists and then calls update or add.
 * Progress messages go to the given handler throughout. All joins the stored settings to flag
 * customers whose setting has synchronized. Each local read or write closes the local data layer
 * when done.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.klant;
import nl.norsalix.abs_app_core.factory.klantfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class klantrepository extends baserepository{

    public klantrepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    /**
     * Does nothing without a service layer, and a null fetch returns before the table is emptied,
     * so the old rows remain.
     */
    public void syncAllKlanten(Handler handler) {
        if(this._servicedal != null) {
            gebruiker gebruiker = this._applicationSettings.getGebruiker();
            sendmessage(handler, "Bezig met ophalen klanten.", 0);
            List<klant> klanten = this._servicedal.getKlanten(gebruiker.getCode(), gebruiker.getWachtwoord(), this._applicationSettings);
            if (klanten == null) return;
            sendmessage(handler, String.format("%d klanten opgehaald.", klanten.size()), 0);
            //Alle klanten weggooien en de opgehaalde toevoegen....
            this._localdal.deleteAll("klanten");
            _localdal.close();
            for (klant klant : klanten) {
                // Progress is the 1-based position over the total, so the 3rd of 4 customers gives
                // 3 / 4 * 100 = 75.
                double percent = (double) ((double) (klanten.indexOf(klant) + 1D) / (double) klanten.size()) * 100d;
                int curPercent = (int) Math.round(percent);
                klant.setActief(1);
                klant.setModified(0);
                sendmessage(handler, String.format("Klanten %d van %d gesynchroniseerd.", klanten.indexOf(klant) + 1, klanten.size()), curPercent);
                this.saveKlant(klant);
            }
            sendmessage(handler, "klanten gesynchroniseerd.", 100);
        }
    }

    @Override
    protected String[] getFields() {
        // The order matters: getContentValues reads the id from index 0 and the name from index 1.
        return new String[]{ "id", "naam" };
    }

    @Override
    protected ContentValues getContentValues(baseobject obj) {
        klant klant = (klant)obj;
        ContentValues values = new ContentValues();
        values.put(getFields()[0], klant.getId());
        values.put(getFields()[1], klant.getNaam());
        return values;
    }

    @Override
    public baseobject get(int id) {
        klant klant = null;
        Cursor cursor = this._localdal.get("klanten", getFields(), "id", id);
        // With no matching row the result stays null, which saveKlant takes to mean the customer
        // must be inserted.
        if (cursor.moveToFirst()) {
            klant = klantfactory.createKlant(cursor);
        }
        cursor.close();
        this._localdal.close();
        return klant;
    }

    @Override
    public void add(baseobject obj) {
        this._localdal.insert("klanten", getContentValues(obj));
        this._localdal.close();
    }

    @Override
    public void update(baseobject obj) {
        this._localdal.update("klanten", getContentValues(obj), "id", obj.getId());
        this._localdal.close();
    }

    @Override
    public void delete(baseobject obj) {
        this._localdal.delete("klanten", "id", obj.getId());
        this._localdal.close();
    }

    @Override
    public List<baseobject> All() {
        instellingrepository _instellingrepository = new instellingrepository(this._context, this._applicationSettings);
        List<baseobject> instellingen = _instellingrepository.AlleInstellingen();
        List<baseobject> klanten = new ArrayList<>();
        Cursor cursor = this._localdal.all("klanten");
        if (cursor.moveToFirst()) {
            do {
                klant klant = klantfactory.createKlant(cursor);
                // Only the first setting whose source customer id matches is checked; the break
                // means later settings for the same customer are ignored.
                for(baseobject io : instellingen){
                    instelling _instelling = (instelling)io;
                    if(_instelling.getVanKlantId() == klant.getId()) {
                        if(_instelling.getHeeftGesynchroniseerd() == 1){
                            klant.setInDatabase(true);
                        }
                        break;
                    }
                }
                klanten.add(klant);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this._localdal.close();
        return klanten;
    }

    public void saveKlant(klant klant){
        // Costs one lookup query per save; a non-null result means the id is already stored, so
        // the row is updated rather than inserted twice.
        if(this.get(klant.getId()) != null) {
            this.update(klant);
        }
        else{
            this.add(klant);
        }
    }
}
