/*
 * Stores and reads management objects in the local table beheerobjecten through _localdal:
 * getContentValues turns an object into a row, and beheerobjectfactory builds objects back from
 * cursor rows. Each local method closes its cursor and then the DAL connection before returning.
 * Scanned codes can be matched against the local table by code type, or looked up remotely through
 * _servicedal. syncMovedOrDeletedObjects pages through a server list of simple items, corrects the
 * speelplek id or deletes matching local rows, and then records the sync date. The klant id from
 * the application settings is written into every saved row and filters All.
 */
package nl.norsalix.abs_app_core.repository;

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
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.simpleObjectItem;
import nl.norsalix.abs_app_core.factory.beheerobjectfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;

/**
 * Afgeleide ( specifiek ) van de baserepository voor beheerobjecten, opgeslagen in de lokale tabel beheerobjecten.
 */
public class beheerobjectrepository extends baserepository {


    /**
     * Kolomnamen van de tabel beheerobjecten
     **/
    @Override
    protected String[] getFields() {
        // get passes this list to the local query, so its cursor holds only these columns for the
        // factory to read.
        return new String[]{
                "id",
                "modified",
                "deleted",
                "actief",
                "laatsteinspectietype",
                "laatsteinspectiedatum",
                "laatsteonderhouddatum",
                "type",
                "moederboek_id",
                "klantid",
                "changedproperties",
                "speelplek_id",
                "heeftbestellingen"
        };
    }

    @Override
    protected ContentValues getContentValues(baseobject ObjectElement) {
        // The cast means any baseobject that is not a beheerobject fails here with a
        // ClassCastException.
        beheerobject object = (beheerobject) ObjectElement;
        ContentValues values = new ContentValues(); // De content values to save
        values.put("id", object.getId());
        values.put("modified", object.getModified());
        values.put("deleted", object.getDeleted());
        values.put("actief", object.getActief());
        values.put("moederboek_id", object.getMoederboekId());
        values.put("type", object.getObjecttype().getId());
        // Both date columns are written as text in this pattern. A null date leaves its column out
        // of the values, so an update keeps the stored value for that column.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (object.getLaatsteInspectieDatum() != null) {
            values.put("laatsteinspectiedatum", sdf.format(object.getLaatsteInspectieDatum()));
        }
        values.put("laatsteinspectietype", object.getLaatsteInspectieType());
        if (object.getLaatsteOnderhoudDatum() != null) {
            values.put("laatsteonderhouddatum", sdf.format(object.getLaatsteOnderhoudDatum()));
        }
        // The klant id comes from the active settings, not from the object, so each save stamps
        // the row with the current klant.
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties",ObjectElement.getChangedproperties());
        values.put("speelplek_id",object.getSpeelplek_id());
        return values;
    }

    /**
     * Constructor .. roept basis aan.
     */
    public beheerobjectrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    @Override
    public baseobject get(int id) {
        beheerobject result = null;
        // Looks up the row whose id equals the given id. The result stays null when no row
        // matches.
        Cursor c = _localdal.get("beheerobjecten",getFields(), "id", id);
        if (c.moveToFirst()) {
            result = beheerobjectfactory.createbeheerobject(c);
        }
        c.close();
        _localdal.close();
        return result;
    }



    @Override
    public void add(baseobject item) {
        // The row built by getContentValues is inserted as is, so the caller must supply an id
        // that is not already in the table.
        _localdal.insert("beheerobjecten", getContentValues(item));
        _localdal.close();
    }

    @Override
    public void update(baseobject item) {
        // Overwrites the row with the same id. Date columns that are null on the object keep their
        // stored values.
        _localdal.update("beheerobjecten", this.getContentValues(item), "id", item.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject item) {
        // Only the id of the item is used, so the row is removed no matter what the other fields
        // hold.
        _localdal.delete("beheerobjecten", "id", item.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> results = new ArrayList<baseobject>();
        // Reads the whole table and filters by klant in memory, so rows of other klanten are never
        // returned.
        Cursor c = _localdal.all("beheerobjecten");
        if (c.moveToFirst())
            do {
                beheerobject object = (beheerobject) beheerobjectfactory.createbeheerobject(c);
                if (object.getKlantId()==_applicationSettings.getKlantId()) {
                    results.add(object);
                }
            } while (c.moveToNext());
        c.close();
        _localdal.close();
        return results;
    }

    /**
     * Slaat het beheerobject op: update als het al bestaat, anders toevoegen.
     */
    public void savebeheerobject(beheerobject item){
        // Decides between insert and update with a full get, which opens and closes the DAL once
        // before the write opens it again.
        if (get(item.getId()) != null) {
            update(item);
        }
        else {
            add(item);
        }
    }

    public int getNextId() {
        // Asks the DAL for the next value of the id column and closes the connection before
        // returning it.
        int nextId = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return nextId;
    }

    /**
     * Zoekt een beheerobject op transponderid of barcodeid, afhankelijk van het codetype.
     */
    public beheerobject getBaseObjectByScan(int codetype, String barcode, String rfid, String uhf) {
        beheerobject object = null;
        // Any code type not handled below keeps this unfiltered query, so for example codetype 3
        // returns the first row of the whole table.
        String queryStr = "SELECT * FROM beheerobjecten";
        // Types 2 and 8 match transponderid against any of the three scanned values. Type 7
        // matches only the barcode, and types 1 and 6 match barcodeid instead.
        if (codetype == 2) {
            queryStr = "SELECT * FROM beheerobjecten WHERE transponderid='" + escapeSql(barcode) + "'";
            queryStr += " OR transponderid='" + escapeSql(rfid) + "'";
            queryStr += " OR transponderid='" + escapeSql(uhf) + "'";
        } else if (codetype == 7) {
            queryStr = "SELECT * FROM beheerobjecten WHERE transponderid='" + escapeSql(barcode) + "'";
        } else if (codetype == 8) {
            queryStr = "SELECT * FROM beheerobjecten WHERE transponderid='" + escapeSql(barcode) + "'";
            queryStr += " OR transponderid='" + escapeSql(rfid) + "'";
            queryStr += " OR transponderid='" + escapeSql(uhf) + "'";
        } else if (codetype == 1) {
            queryStr = "SELECT * FROM beheerobjecten WHERE barcodeid='" + escapeSql(barcode) + "'";
        } else if (codetype == 6) {
            queryStr = "SELECT * FROM beheerobjecten WHERE barcodeid='" + escapeSql(barcode) + "'";
        }
        Cursor cursor = _localdal.allFromQuery(queryStr);
        // Only the first matching row is turned into an object, even when several rows match.
        if (cursor.moveToFirst()) {
            object = (beheerobject) beheerobjectfactory.createbeheerobject(cursor);
        }
        cursor.close();
        _localdal.close();
        return object;
    }

    /**
     * Verdubbelt enkele aanhalingstekens zodat de waarde veilig in een SQL-string staat.
     */
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil. A null value stays null and ends up in the query as
        // the text null when it is concatenated.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Check het aantal objecten, als er meer dan 1000 objecten zijn, wordt alwaysloaddata op false gezet
     */
    public void checkAantalObjecten() {
        // Counts only the rows of the current klant.
        String queryAantalObjectenStr = "SELECT count (*) from beheerobjecten WHERE klantid=" + _applicationSettings.getKlantId();
        // The DAL returns the count as text. Integer.valueOf throws NumberFormatException if that
        // text is not a number.
        Integer aantalObjecten = Integer.valueOf(_localdal.getQueryValue(queryAantalObjectenStr));

        // With 1001 objects the setting is switched off, while exactly 1000 leaves it unchanged.
        // Nothing here switches it back on.
        if (aantalObjecten > 1000) {
            instelling instelling = _applicationSettings.getInstelling();
            instelling.set_alwaysloaddata(false);
            _applicationSettings.saveInstelling(instelling);
        }
    }

    /**
     * Update the parentid for objecten
     */
    public void updateParentId(int beheerobjectId, int speelplekid) {
        // Skipped when both ids are equal, so an object is never made its own parent.
        if (speelplekid != beheerobjectId) {
            // Moves every child of beheerobjectId under speelplekid and sets modified=1, so those
            // rows count as local changes.
            String query = "update beheerobjecten SET parentid=" + speelplekid + ", modified=1 WHERE parentid=" + beheerobjectId;
            _localdal.executeQuery(query);
        }
    }






    public Integer getSpeelplekIdFromBeheerObject(Integer beheerobjectId) {
        String query = "SELECT speelplek_id FROM beheerobjecten WHERE id=" + beheerobjectId;
        String speelplekIdValue = _localdal.getQueryValue(query);
        // An empty query result means no value was found and is returned as null.
        if (speelplekIdValue .equals("")) return null;
        return Integer.valueOf(speelplekIdValue);
    }


    /**
     * Download een beheerobject op basis van scantekst via de service
     **/
    public baseobject downloadBeheerObjectByScan(String scantExt) {
        baseobject result = null;
        gebruiker gebruiker = _applicationSettings.getGebruiker();
        try {
            // The current user's code and password authenticate the call. Any exception is logged
            // and the method returns null.
            result = _servicedal.downloadBeheerObjectByScan(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings, scantExt);
        }
        catch (Exception ex) {
            new logger(_context).log(ex);
        }
        return result;
    }

    /**
     * Kijk uit de totaal lijst voor een klant, deze akties uit voor gewijzigde date
     * Eerst het aantal, dan het aantal keer x aan ophalen doen
     */
    public boolean syncMovedOrDeletedObjects(Handler handler) {
        Date now = new Date();
        gebruiker gebruiker = _applicationSettings.getGebruiker();
        // The server's total count drives both the paging and the progress reporting.
        int aantalObjecten = this._servicedal.getAantalSimpleobjecten(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
        updateItemsOpgehaald(handler, "Mutaties", aantalObjecten);
        // The page size is the smaller of the count and 1000, so for 300 objects it is 300.
        int limit = aantalObjecten < 1000 ? aantalObjecten : 1000; // default limit 1000, but if it will be less.. it will be less
        if (aantalObjecten > 0) {
            // For example, 2500 objects give test 2 and offsets 0, 1000 and 2000, while 300
            // objects give offsets 0 and 300. The check above keeps limit from being zero here.
            int test = aantalObjecten / limit;
            for (int x = 0; x <= test; x++) {
                int offset = x * limit;
                List<simpleObjectItem> simpleObjectItems = _servicedal.getSimpleObjectList(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings, offset, limit);
                // A failed page aborts the whole sync with false, and the sync date is not
                // updated.
                if (simpleObjectItems == null) return false;
                for (simpleObjectItem item : simpleObjectItems) {
                    // Items without an object type or of a location type are skipped, but they
                    // still count toward progress.
                    if (item.getObjecttype() != null && !item.getObjecttype().isLocatie()) {
                        // Only objects that already exist locally are corrected. Unknown ids are
                        // ignored.
                        beheerobject checkBeheerObject = (beheerobject) get(item.getId());
                        if (checkBeheerObject != null) {
                            // The server value replaces a local speelplek id that differs from it,
                            // and is also filled in when the local value is null (next branch).
                            if (checkBeheerObject.getSpeelplek_id() != null && item.getSpeelplekId() != null && !checkBeheerObject.getSpeelplek_id().equals(item.getSpeelplekId())) {
                                checkBeheerObject.setSpeelplek_id(item.getSpeelplekId()); // correction de SpeelplekID is anders in objecten
                                checkBeheerObject.setModified(0); // maar mag niet opgeslagen worden, want hij staat backend al goed ( als moeten aktie )
                                savebeheerobject(checkBeheerObject);
                            }
                            else if (checkBeheerObject.getSpeelplek_id() == null && item.getSpeelplekId() != null) {
                                checkBeheerObject.setSpeelplek_id(item.getSpeelplekId()); // correction de SpeelplekID is anders in objecten
                                checkBeheerObject.setModified(0); //// maar mag niet opgeslagen worden, want hij staat backend al goed ( als moeten aktie )
                                savebeheerobject(checkBeheerObject);
                            }
                            // delete removes the row by id, so the deleted and modified flags set
                            // on the object are never stored.
                            if (item.getDeleted() == 1 && checkBeheerObject.getDeleted() == 0) { // moet gedelete worden
                                checkBeheerObject.setDeleted(1);
                                checkBeheerObject.setModified(0);
                                delete(checkBeheerObject); //// maar mag niet opgeslagen worden, want hij staat backend al goed ( al is hij wel gedelete )
                            }
                        }
                    }
                    // The position is the item's index plus one plus the page offset. For example,
                    // the third item of the second 1000-item page reports 1003.
                    updatePercentage(handler, "Mutaties", simpleObjectItems.indexOf(item) + 1 + offset, aantalObjecten);
                }
            }
            // Records the time taken at the start of the run, and only when at least one object
            // was reported.
            _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.MUTATIES, now);
        }
        return true;
    }

}
