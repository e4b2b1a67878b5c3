/*
 * Keeps the local gemeenteplaatswijk table of gemeente, plaats and wijk combinations, fills it
 * from the service layer and derives plaats and wijk lists from it. syncAllItems pulls every
 * combination through _servicedal and saves each one with saveGemeenteplaatswijk, sending progress
 * through the UI handler. It then stamps the last plaatsen sync date on the settings' instelling.
 * Rows are matched on the gemeenteid, plaatsid and wijkid triple rather than on id. All() caches
 * its result in _allitems for the life of the instance, and getPlaatsen() and getWijken() build on
 * that cache, while the other lookups query the table each time.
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
import nl.norsalix.abs_app_core.domain.gemeenteplaatswijk;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.factory.gemeenteplaatswijkfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class gemeenteplaatswijkrepository extends baserepository {
    /**
     * Filled by the first All() call and never reset in this class, so rows added or updated later
     * through this instance do not show up in All(), getPlaatsen() or getWijken().
     */
    private List<baseobject> _allitems = null;

    public gemeenteplaatswijkrepository(Context context, applicationsettings settings) {
        super(context, settings);
    }

    public void syncAllItems(Handler uihandler){

        // Without a service layer the method does nothing, not even update the sync date.
        if(_servicedal != null){

            gebruiker gebruiker = _applicationSettings.getGebruiker();

            updateBezigMetOphalen(uihandler, IdentifierUtil.getString(_context, "plaatsen"));
            // Credentials come from the user stored in the application settings, which must be set
            // before syncing.
            List<gemeenteplaatswijk> gemeenteplaatswijken = _servicedal.getGemeenteplaatswijken(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
            updateItemsOpgehaald(uihandler, IdentifierUtil.getString(_context, "plaatsen"), gemeenteplaatswijken.size());
            for(gemeenteplaatswijk item : gemeenteplaatswijken){
                saveGemeenteplaatswijk(item);
                // Progress is reported as position and total: the third of 40 items sends 3 and
                // 40. The position comes from indexOf on the fetched list.
                updatePercentage(uihandler, IdentifierUtil.getString(_context, "plaatsen"),  gemeenteplaatswijken.indexOf(item) + 1,gemeenteplaatswijken.size());
            }
            updateItemsGesynchroniseerd(uihandler, IdentifierUtil.getString(_context, "plaatsen"));

            // The sync date is written only after the loop has saved every item, so an exception
            // inside the loop leaves the previous date in place.
            instelling instelling = _applicationSettings.getInstelling();
            instelling.setLaatsteSyncPlaatsen(new Date());
            instellingrepository instellingrepository = new instellingrepository(_context,_applicationSettings);
            instellingrepository.saveInstelling(instelling);

        }
    }

    @Override
    protected String[] getFields() {
        String[] result = {"id", "gemeenteid", "gemeentenaam", "plaatsid", "plaatsnaam", "wijkid","wijknaam" };
        return result;
    }

    /**
     * Finds the stored row with the same gemeenteid, plaatsid and wijkid, passing the values as
     * strings and ordering by gemeenteid. On a match it copies the stored id into item, which lets
     * update target the existing row. An incoming item 3/7/12 that matches stored row 45 gets id
     * 45 before saveGemeenteplaatswijk calls update.
     */
    public baseobject get(gemeenteplaatswijk item, int gemeenteid, int plaatsid, int wijkid) {
        String[] filterNames = new String[]{"gemeenteid", "plaatsid", "wijkid"};
        String[] filterValues = new String[]{String.valueOf(gemeenteid), String.valueOf(plaatsid), String.valueOf(wijkid)};
        Cursor cursor = _localdal.get("gemeenteplaatswijk", getFields(), filterNames, filterValues, "gemeenteid");

        gemeenteplaatswijk gemeenteplaatswijk = null;
        if (cursor.moveToFirst()) {
            gemeenteplaatswijk = gemeenteplaatswijkfactory.createGemeenteplaatswijk(cursor);
            item.setId(gemeenteplaatswijk.getId());
        }

        cursor.close();
        _localdal.close();

        return gemeenteplaatswijk;
    }

    public int getNextId() {
        int nextId = _localdal.getNextId("gemeenteplaatswijk", "id");
        _localdal.close();
        return nextId;
    }

    @Override
    protected ContentValues getContentValues(baseobject object) {
        gemeenteplaatswijk g = (gemeenteplaatswijk) object;

        ContentValues values = new ContentValues();
        // A null id is replaced by getNextId() before the values are built. update() evaluates
        // getContentValues before object.getId(), so it then has an id to filter on.
        if(object.getId() == null)object.setId(getNextId());
        values.put("gemeenteid", g.getGemeenteId());
        values.put("wijkid", g.getWijkId());
        values.put("plaatsid", g.getPlaatsId());
        values.put("gemeentenaam", g.getGemeenteNaam());
        values.put("wijknaam", g.getWijkNaam());
        values.put("plaatsnaam", g.getPlaatsNaam());

        return values;
    }

    @Override
    public void add(baseobject object) {
        _localdal.insert("gemeenteplaatswijk", getContentValues(object));
        _localdal.close();
    }

    @Override
    public void update(baseobject object) {
        _localdal.update("gemeenteplaatswijk", getContentValues(object), "id", object.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject object) {
        _localdal.delete("gemeenteplaatswijk", "id", object.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        // Only the first call reads the table. Later calls return the same list object, so a
        // caller's changes to it are seen by every later caller.
        if(_allitems == null){
            List<baseobject> result = new ArrayList<>();
            Cursor cursor = _localdal.all("gemeenteplaatswijk");

            if (cursor.moveToFirst()) {
                do {
                    baseobject gemeenteplaatswijk = gemeenteplaatswijkfactory.createGemeenteplaatswijk(cursor);
                    result.add(gemeenteplaatswijk);
                } while (cursor.moveToNext());

            }
            cursor.close();
            _localdal.close();
            _allitems = result;
        }
        return _allitems;
    }

    public void saveGemeenteplaatswijk(gemeenteplaatswijk gemeenteplaatswijk) {
        // The upsert is keyed on the triple, not on id: get copies a matched row's id into the
        // item before update runs.
        if (get(gemeenteplaatswijk, gemeenteplaatswijk.getGemeenteId(), gemeenteplaatswijk.getPlaatsId(), gemeenteplaatswijk.getWijkId()) != null) {
            update(gemeenteplaatswijk);
        } else {
            add(gemeenteplaatswijk);
        }
    }

    public List<baseobject> getGemeentes() {
        List<baseobject> result = new ArrayList<>();
        // DISTINCT over id and name pairs gives one entry per gemeente, sorted by name. Every
        // query in this class that feeds createBaseObject uses the same Id and Naam aliases.
        Cursor cursor = _localdal.allFromQuery("SELECT DISTINCT gemeenteid as Id, gemeentenaam as Naam FROM gemeenteplaatswijk ORDER BY gemeentenaam");

        if (cursor.moveToFirst()) {
            do {
                baseobject gemeente = gemeenteplaatswijkfactory.createBaseObject(cursor);
                result.add(gemeente);
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }

    public List<baseobject> getPlaatsen() {
        List<baseobject> items = All();
        List<baseobject> result = new ArrayList<>();

        for(baseobject item : items) {
            gemeenteplaatswijk gemeenteplaatswijk = (gemeenteplaatswijk) item;
            // Keeps only the first row seen for each plaatsid, with that row's name, in the order
            // All() returned them. Rows for plaats 7 in wijken 12 and 13 give a single entry for
            // plaats 7.
            if(!containsId(result, gemeenteplaatswijk.getPlaatsId())){
                baseobject plaats = new baseobject();
                plaats.setId(gemeenteplaatswijk.getPlaatsId());
                plaats.setNaam(gemeenteplaatswijk.getPlaatsNaam());
                result.add(plaats);
            }
        }
        return result;
    }
    public List<baseobject> getContectedPlaatsen() {
        List<baseobject> result = new ArrayList<>();
        // Collects the non-empty plaats values used by this klant's beheerobjecten and
        // speelplekken. It then keeps those whose plaats and gemeente names both match a
        // gemeenteplaatswijk row, so only places that are both in use and known locally are
        // offered.
        String sql = "select distinct plaats as Naam, plaatsid as Id from (\n" +
                "select distinct plaats,gemeente from beheerobjecten where klantid="+_applicationSettings.getKlantId()+" and  plaats <> '' \n" +
                "union\n" +
                "select distinct plaats,gemeente from speelplekken where klantid="+_applicationSettings.getKlantId()+" and  plaats <> ''\n" +
                ") as a inner join gemeenteplaatswijk on gemeenteplaatswijk.plaatsnaam=a.plaats and gemeenteplaatswijk.gemeentenaam=gemeente  \norder by plaats";

        // A placeholder with id 0 always comes first, so the list is never empty even when the
        // query returns no rows.
        baseobject plaats = new baseobject();
        plaats.setId(0);
        plaats.setNaam("[Selecteer een waarde]");
        result.add(plaats);
        Cursor cursor = _localdal.allFromQuery(sql);

        if (cursor.moveToFirst()) {
            do {
                plaats = gemeenteplaatswijkfactory.createBaseObject(cursor);
                result.add(plaats);
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }
    public List<baseobject> getContectedWijken(int plaatsid) {
        List<baseobject> result = new ArrayList<>();
        // Works like getContectedPlaatsen but for wijk names, matched on name alone and limited to
        // the given plaatsid. The id 0 placeholder again leads the list.
        String sql = "select distinct wijk as Naam, wijkid as Id from (\n" +
                "select distinct wijk from beheerobjecten where klantid="+_applicationSettings.getKlantId()+" and  wijk <> '' \n" +
                "union\n" +
                "select distinct wijk from speelplekken where klantid="+_applicationSettings.getKlantId()+" and  wijk <> ''\n" +
                ") as a inner join gemeenteplaatswijk on gemeenteplaatswijk.wijknaam=a.wijk \n" +
                "where gemeenteplaatswijk.plaatsid="+plaatsid+"\n" +
                "order by naam";

        baseobject plaats = new baseobject();
        plaats.setId(0);
        plaats.setNaam("[Selecteer een waarde]");
        result.add(plaats);
        Cursor cursor = _localdal.allFromQuery(sql);

        if (cursor.moveToFirst()) {
            do {
                plaats = gemeenteplaatswijkfactory.createBaseObject(cursor);
                result.add(plaats);
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }

    public List<baseobject> getPlaatsen(int gemeenteid) {
        List<baseobject> result = new ArrayList<>();
        // Restricts the rows to the given gemeenteid and returns one entry per distinct plaatsid
        // and name pair, sorted by plaatsnaam.
        Cursor cursor = _localdal.allFromQuery("SELECT DISTINCT plaatsid as Id, plaatsnaam as Naam FROM gemeenteplaatswijk WHERE gemeenteid="+gemeenteid+" ORDER BY plaatsnaam");

        if (cursor.moveToFirst()) {
            do {
                baseobject plaats = gemeenteplaatswijkfactory.createBaseObject(cursor);
                result.add(plaats);
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }

    public List<baseobject> getWijken() {
        List<baseobject> items = All();
        List<baseobject> result = new ArrayList<>();

        for(baseobject item : items) {
            gemeenteplaatswijk gemeenteplaatswijk = (gemeenteplaatswijk) item;
            // Same first-seen deduplication as getPlaatsen(), but by wijkid.
            if(!containsId(result, gemeenteplaatswijk.getWijkId())){

                baseobject wijk = new baseobject();
                wijk.setId(gemeenteplaatswijk.getWijkId());
                wijk.setNaam(gemeenteplaatswijk.getWijkNaam());
                result.add(wijk);
            }
        }
        return result;
    }

    public List<baseobject> getWijken(int plaatsid) {
        List<baseobject> result = new ArrayList<>();
        // Returns each distinct wijkid and name pair within the given plaatsid, sorted by
        // wijknaam.
        Cursor cursor = _localdal.allFromQuery("SELECT DISTINCT wijkid as Id, wijknaam as Naam FROM gemeenteplaatswijk WHERE plaatsid="+plaatsid+" ORDER BY wijknaam");

        if (cursor.moveToFirst()) {
            do {
                baseobject wijk = gemeenteplaatswijkfactory.createBaseObject(cursor);
                result.add(wijk);
            } while (cursor.moveToNext());

        }
        cursor.close();
        _localdal.close();
        return result;
    }

    /**
     * Linear scan used by getPlaatsen() and getWijken() to skip ids already added; an empty list
     * gives false.
     */
    public boolean containsId(List<baseobject> list, int id){
        for (baseobject o:list){
            if (o.getId() == id) return true;
        }
        return false;
    }
}
