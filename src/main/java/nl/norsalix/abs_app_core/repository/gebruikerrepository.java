/*
 * Keeps gebruikers in the local table and signs them in, through the service layer when one is
 * present. With _servicedal, getUser takes the online route and stores the returned user locally
 * with savegebruiker. Without it, getUser checks the credentials against the stored local copy.
 * Rows are written through getFields and getContentValues and read back through gebruikerfactory,
 * and every data method closes _localdal when done.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.klant;
import nl.norsalix.abs_app_core.factory.gebruikerfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;

public class gebruikerrepository extends baserepository {

    public gebruikerrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * The klant id is set on the passed user before the service call, so the object keeps the new
     * klant id even if the call throws. Errors are only logged, not rethrown, and the local table
     * is not written.
     */
    public void UpdateKlant(gebruiker gebruiker, klant klant){
        gebruiker.setKlantId(klant.getId());
        try {
            _servicedal.updateGebruiker(gebruiker, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
        } catch (Exception exception) {
            final logger logger = new logger(_context);
            logger.log(exception);
        }
    }

    public gebruiker getUser(String username, String password) {
        gebruiker result = null;

        if(_servicedal != null) {

            // The service result is marked active, unmodified and not deleted before it is saved,
            // so the local copy reads as a current record for later sign-ins without a service
            // layer.
            result = _servicedal.getUser(username, password, _applicationSettings);
            if (result != null) {
                result.setActief(1);
                result.setModified(0);
                result.setDeleted(0);
                savegebruiker(result);
            }

        }
        else {
            // Offline route: the lookup uses the username upper-cased in the default locale, so
            // username must not be null.
            result = getByCode(username.toUpperCase(Locale.getDefault()));
            if(result != null){
                // Both passwords are upper-cased before comparing, so the match ignores case. A
                // stored null password would throw here, and a mismatch turns the result into
                // null.
                if(!result.getWachtwoord().toUpperCase(Locale.getDefault()).equals(password.toUpperCase(Locale.getDefault()))){
                    result = null;
                }
            }
        }
        return result;
    }

    @Override
    public void add(baseobject object) {
        _localdal.insert("gebruikers", getContentValues(object));
        _localdal.close();
    }

    @Override
    public void update(baseobject object) {
        _localdal.update("gebruikers", getContentValues(object), "id", object.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject object) {
        _localdal.delete("gebruikers", "id", object.getId());
        _localdal.close();
    }


    @Override
    protected String[] getFields() {
        // Columns requested by get and getByCode; the user's name lives in the name column.
        String[] result = {"id", "name", "code", "wachtwoord", "modified", "deleted", "actief", "klantid",
                "telefoonnummeronkruid","quickscan","heeftsubobjectgroep" ,"tooneigenlijsten" ,
                "beoordelingquickscan" ,"isaannemer" ,"quickscannr5" ,"quickscannr5thema" ,"barcodeiscode" };
        return result;
    }

    @Override
    protected ContentValues getContentValues(baseobject object) {
        gebruiker g = (gebruiker) object;

        ContentValues values = new ContentValues();
        values.put("id", g.getId());
        values.put("name", g.getNaam());
        values.put("code", g.getCode());
        values.put("wachtwoord", g.getWachtwoord());
        values.put("modified", g.getModified());
        values.put("actief", g.getActief());
        values.put("deleted", g.getDeleted());
        values.put("klantid", g.getKlantId());
        values.put("telefoonnummeronkruid", g.getTelefoonnummerOnkruid());
        values.put("quickscan", g.getQuickscan());
        values.put("heeftsubobjectgroep", g.getHeeftSubobjectgroep());
        values.put("tooneigenlijsten", g.getToonEigenlijsten());
        values.put("beoordelingquickscan", g.getBeoordelingquickscan());
        values.put("isaannemer", g.getIsAannemer());
        values.put("quickscannr5", g.getQuickscanNr5());
        values.put("quickscannr5thema", g.getQuickscanNr5Thema());
        // The boolean barcode flag is stored as the integer 1 or 0.
        values.put("barcodeiscode", g.getBarcodeIsCode() ? 1 : 0);
        return values;
    }

    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("gebruikers", getFields(), "id", id);

        gebruiker gebruiker = null;
        if (cursor.moveToFirst()) {
            gebruiker = gebruikerfactory.createGebruiker(cursor);
        }
        cursor.close();
        _localdal.close();

        return gebruiker;
    }

    public gebruiker getByCode(String code) {
        // Looks a user up by the code column rather than by id. If several rows match, only the
        // first row the cursor returns is used, and no match gives null.
        Cursor cursor = _localdal.get("gebruikers", getFields(), "code", code);

        gebruiker gebruiker = null;
        if (cursor.moveToFirst()) {
            gebruiker = gebruikerfactory.createGebruiker(cursor);
        }
        cursor.close();
        _localdal.close();

        return gebruiker;
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> result = new ArrayList<>();
        Cursor cursor = _localdal.all("gebruikers");

        if (cursor.moveToFirst()) {
            do {
                baseobject gebruiker = gebruikerfactory.createGebruiker(cursor);
                result.add(gebruiker);
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }

    public void savegebruiker(gebruiker gebruiker) {
        // Upsert by id: when get returns null there is no row yet, so the user is inserted;
        // otherwise every column is overwritten.
        if (get(gebruiker.getId()) != null) {
            update(gebruiker);
        } else {
            add(gebruiker);
        }
    }
}
