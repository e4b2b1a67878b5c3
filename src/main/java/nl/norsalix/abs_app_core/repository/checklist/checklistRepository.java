/*
 * Keeps checklist definitions in the local "checklists" table and refreshes them from the server.
 * The sync fetches the list through _servicedal, marks each checklist as active and unmodified,
 * and upserts it through savechecklist, which looks the id up with get and then calls update or
 * add. After the loop it records the sync time both in the stored settings and as the last-sync
 * value. Every local read or write closes _localdal when it is done. AllOfType reads the whole
 * table and filters in memory by object type and object group.
 */
package nl.norsalix.abs_app_core.repository.checklist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.checklist.checklist;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.factory.checklist.checklistFactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.instellingrepository;

public class checklistRepository extends baserepository {
    public int _aantalchecklisten = 0;

    public checklistRepository(Context context, applicationsettings pSettings) {
        super(context, pSettings);
    }

    /**
     * Vraag de lijst met gesynchroniseerde checklisten op van de server en sla deze lokaal op.
     * @param handler handler voor het vorderingsbalkje
     * @return false als het ophalen of opslaan mislukt, anders true
     */
    public boolean syncAllchecklist(final Handler handler)
    {
        // Stays true: a failure returns false straight from the catch, and when _servicedal is
        // null nothing is synced and true is returned.
        boolean result = true;
        // Taken before the fetch, so the last-sync value stored at the end marks the start of this
        // sync, while setLaatsteSyncChecklisten gets a new Date taken after all saves.
        Date currentDate = new Date();
        if(_servicedal != null)
        {
            try {
                gebruiker user = _applicationSettings.getGebruiker();
                String naam = IdentifierUtil.getString(_context, "checklisten");
                updateBezigMetOphalen(handler, naam);

                List<baseobject> checklisten = _servicedal.getChecklisten(user.getCode(), user.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, naam, checklisten.size());
                for (baseobject object : checklisten) {
                    object.setActief(1);
                    object.setModified(0);
                    savechecklist((checklist)object);
                    // indexOf scans from the start of the list for each item to get the 1-based
                    // position, so three items report 1/3, 2/3 and 3/3.
                    updatePercentage(handler, naam, checklisten.indexOf(object)+1, checklisten.size());
                }
                updateItemsGesynchroniseerd(handler, naam);

                instelling settings = _applicationSettings.getInstelling();
                settings.setLaatsteSyncChecklisten(new Date());
                // The changed settings object is persisted through its own repository before the
                // last-sync value is updated; an exception from either still lands in the catch
                // and yields false.
                new instellingrepository(_context, _applicationSettings).saveInstelling(settings);
                _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.CHECKLISTS, currentDate);

            } catch (Exception e) {
                new logger(_context).log(e);
                return false;
            }
        }
        return result;
    }

    @Override
    public baseobject get(int id) {
        // Only the first matching row becomes a checklist; when no row has this id the method
        // returns null, which savechecklist relies on.
        Cursor cursor = _localdal.get("checklists", getFields(), "id", id);
        baseobject obj = null;
        if (cursor.moveToFirst())
            obj = checklistFactory.createchecklist(cursor);
        cursor.close();
        _localdal.close();
        return obj;
    }

    @Override
    public void add(baseobject entity) {
        _localdal.insert("checklists", getContentValues(entity));
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject entity) {
        // The cast fails for anything that is not a checklist; the "type" column stores the id of
        // the object type, not the type itself.
        checklist ent = (checklist) entity;
        ContentValues values = new ContentValues();
        values.put("id", ent.getId());
        values.put("naam", ent.getNaam());
        values.put("editortype", ent.getEditortype());
        values.put("type", ent.getObjecttype().getId());
        values.put("volgorde", ent.getVolgorde());
        values.put("objectgroep", ent.getObjectgroep());
        values.put("taak", ent.getTaak());
        values.put("hoofdgroep", ent.getHoofdGroep());
        values.put("subgroep", ent.getSubgroep());
        values.put("lookupdata", ent.getLookupdata());
        return values;
    }

    @Override
    protected String[] getFields() {
        // The same column names that getContentValues writes, so a row read by get or All carries
        // every stored value.
        String[] fields = { "id"
                , "naam"
                , "editortype"
                , "type"
                , "volgorde"
                , "objectgroep"
                , "taak"
                , "hoofdgroep"
                , "subgroep"
                , "lookupdata"
                };
        return fields;
    }

    @Override
    public void update(baseobject entity) {
        _localdal.update("checklists", getContentValues(entity), "id", entity.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject entity) {
        checklist ent = (checklist) entity;
        _localdal.delete("checklists", "id", ent.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> returnList = new ArrayList<>();
        Cursor cursor = _localdal.all("checklists");

        if (cursor.moveToFirst()) {
            do {
                returnList.add(checklistFactory.createchecklist(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return returnList;
    }

    public List<baseobject> AllOfType(objecttypes pObjecttype, Integer pObjectgroep)
    {
        List<baseobject> returnList = new ArrayList<>();
        Cursor cursor = _localdal.all("checklists");

        if (cursor.moveToFirst())
        {
            do {
                checklist chk = checklistFactory.createchecklist(cursor);
                boolean ret = true;
                // A checklist is kept only when its type id matches and its group is 0 or equal to
                // pObjectgroep; the groups are compared as strings, not as Integer references.
                // With pObjectgroep 7, a group-0 and a group-7 checklist pass, a group-3 one does
                // not; with pObjectgroep null only group 0 passes.
                if (chk.getObjecttype().getId() != pObjecttype.getId())
                    ret = false;
                // objectgroep 0 geldt voor alle objectgroepen
                if (chk.getObjectgroep() != 0 && (pObjectgroep == null || !chk.getObjectgroep().toString().equals(pObjectgroep.toString())))
                    ret = false;

                if (ret)
                    returnList.add(chk);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return returnList;
    }

    /**
     * Controleert of er al een opgeslagen checklist met deze ID bestaat. Zonee, wordt nieuwe record aangemaakt.
     * Anders wordt het record bijgewerkt.
     * @param checklist checklist
     */
    public void savechecklist(checklist checklist)
    {
        // get loads the full row just to test existence, so a save touches _localdal twice, each
        // access closing it afterwards.
        if (get(checklist.getId()) != null)
            update(checklist);
        else
            add(checklist);
    }

    public int getNextId()
    {
        // The next id comes from the id column of the checklists table; _localdal is closed before
        // it is returned.
        int ret = _localdal.getNextId("checklists", "id");
        _localdal.close();
        return ret;
    }
}
