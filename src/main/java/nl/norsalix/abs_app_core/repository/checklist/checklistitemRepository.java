/*
 * Keeps checklist values in the local "checklistsitems" table, each row tied to a checklist
 * definition, to an object through baseobject_id and optionally to an inspection. A row whose
 * inspection id is null counts for any inspection of its object. Queries read rows through
 * _localdal and filter in memory; the inspection queries attach the matching checklist from the
 * full list returned by checklistRepository. updateBeheerobject and updateInspectie move rows to a
 * new object or inspection id, getChecklistItemData turns an object's rows into a JSON array and
 * removes the unlinked ones, and the sync fetches values from the server and upserts them.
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
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.factory.checklist.checklistitemFactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.baserepository;

public class checklistitemRepository extends baserepository {

    public int _aantalchecklistitemen = 0;

    public checklistitemRepository(Context context, applicationsettings pSettings) {
        super(context, pSettings);
    }

    /**
     * Moves every item of object oudeid to nieuweid; the item's own id is unchanged, so
     * savechecklistitem finds the existing row and updates it. Equal ids skip all work.
     */
    public void updateBeheerobject(int oudeid, int nieuweid)
    {
        if (oudeid != nieuweid)
        {
            List<baseobject> items = AllFromObject(oudeid);
            for (baseobject item : items)
            {
                checklistitem ent = (checklistitem)item;
                if (ent != null)
                {
                    ent.setBaseobjectid(nieuweid);
                    savechecklistitem(ent);
                }
            }
        }
    }

    /**
     * Re-links every item of inspection oudeid to nieuweid; items whose inspection id is null are
     * not matched by AllFromInspection and stay unlinked.
     */
    public void updateInspectie(int oudeid, int nieuweid)
    {
        if (oudeid != nieuweid) {
            List<baseobject> items = AllFromInspection(oudeid);
            for (baseobject item : items) {
                checklistitem ent = (checklistitem) item;
                if (ent != null) {
                    ent.setInspectieId(nieuweid);
                    savechecklistitem(ent);
                }
            }
        }
    }

    @Override
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("checklistsitems", getFields(), "id", id);
        baseobject obj = null;
        if (cursor.moveToFirst())
            obj = checklistitemFactory.createchecklistitem(cursor);
        cursor.close();
        _localdal.close();
        return obj;
    }

    @Override
    public void add(baseobject entity) {
        _localdal.insert("checklistsitems", getContentValues(entity));
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject entity) {
        // getChecklistitemid holds the id of the checklist definition, which is why the inspection
        // queries compare it with checklist ids.
        checklistitem ent = (checklistitem) entity;
        ContentValues values = new ContentValues();
        values.put("id", ent.getId());
        values.put("checklist_id", ent.getChecklistitemid());
        values.put("baseobject_id", ent.getBaseobjectid());
        values.put("waarde", ent.getWaarde());
        values.put("foto", ent.getFoto());
        values.put("opmerking", ent.getOpmerking());
        values.put("changedproperties", ent.getChangedproperties());
        values.put("inspectie_id", ent.getInspectieId());
        return values;
    }

    @Override
    protected String[] getFields() {
        String[] fields = { "id"
                , "checklist_id"
                , "baseobject_id"
                , "waarde"
                , "foto"
                , "opmerking"
                , "changedproperties"
                , "inspectie_id"
                };
        return fields;
    }

    @Override
    public void update(baseobject entity) {
        _localdal.update("checklistsitems", getContentValues(entity), "id", entity.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject entity) {
        checklistitem ent = (checklistitem) entity;
        _localdal.delete("checklistsitems", "id", ent.getId());
        _localdal.close();
    }


    /**
     * Haalt alle checklistitems van een object op.
     * @param pBaseobjectId Id van het object waarvan de checklistwaardes moeten worden opgevraagd
     * @return de checklistitems van het object
     */
    public List<baseobject> AllFromObject(int pBaseobjectId)
    {
        List<baseobject> returnList = new ArrayList<>();
        // The object id is passed as text to filter on the baseobject_id column.
        Cursor cursor = _localdal.all("checklistsitems", "baseobject_id", String.valueOf(pBaseobjectId));

        if (cursor.moveToFirst()) {
            do {
                returnList.add(checklistitemFactory.createchecklistitem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return returnList;
    }

    /**
     * Reads every item and every checklist, so the work grows with items times checklists. Items
     * with a null inspection id are left out here, unlike AllFromObjectAndInspection.
     */
    public List<baseobject> AllFromInspection(int pInspectieId)
    {
        List<baseobject> checklistitems = new ArrayList<>();
        checklistitem item;

        checklistRepository chkRepo = new checklistRepository(_context, _applicationSettings);
        List<baseobject> checklists = chkRepo.All();

        List<baseobject> all = All();
        for (baseobject obj : all)
        {
            item = (checklistitem)obj;
            if (item.getInspectieId() != null && item.getInspectieId().equals(pInspectieId))
            {
                for (baseobject chk : checklists)
                {
                    // An item with no matching checklist id is still returned, just without a
                    // checklist attached.
                    if (chk.getId().equals(item.getChecklistitemid())) {
                        item.setChecklist((checklist)chk);
                        break;
                    }
                }
                checklistitems.add(obj);
            }
        }
        return checklistitems;
    }

    /**
     * Haalt de checklistitems van een object op die bij de inspectie horen of nog aan geen inspectie gekoppeld zijn.
     * @param pBaseobjectId Id van het object waarvan de checklistwaardes moeten worden opgevraagd
     * @param pInspectieId Id van de inspectie
     * @return de waardes van de checklistitems van de inspectie
     */
    public List<baseobject> AllFromObjectAndInspection(int pBaseobjectId, int pInspectieId)
    {
        List<baseobject> checklistitems = new ArrayList<>();
        checklistitem item;

        checklistRepository chkRepo = new checklistRepository(_context, _applicationSettings);
        List<baseobject> checklists = chkRepo.All();

        List<baseobject> all = AllFromObject(pBaseobjectId);
        for (baseobject obj : all)
        {
            item = (checklistitem)obj;
            if (item.getBaseobjectid().equals(pBaseobjectId))
            {
                boolean ogen = true;
                // Null inspection ids pass as belonging to any inspection: with pInspectieId 12,
                // items linked to 12 or to none are kept and an item linked to 9 is dropped.
                if (item.getInspectieId() != null && !item.getInspectieId().equals(pInspectieId))
                    ogen = false;

                if (ogen) {
                    for (baseobject chk : checklists) {
                        if (chk.getId().equals(item.getChecklistitemid())) {
                            item.setChecklist((checklist) chk);
                            break;
                        }
                    }

                    checklistitems.add(obj);
                }
            }
        }
        return checklistitems;
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> returnList = new ArrayList<>();
        Cursor cursor = _localdal.all("checklistsitems");

        if (cursor.moveToFirst()) {
            do {
                returnList.add(checklistitemFactory.createchecklistitem(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return returnList;
    }

    public void savechecklistitem(checklistitem checklistitem)
    {
        // Upsert by id: get returns null when no row has this id, and then the item is inserted.
        if (get(checklistitem.getId()) != null)
            update(checklistitem);
        else
            add(checklistitem);
    }

    public int getNextId()
    {
        // The next id comes from the id column of checklistsitems; _localdal is closed before
        // returning.
        int ret = _localdal.getNextId("checklistsitems", "id");
        _localdal.close();
        return ret;
    }

    /**
     * Builds a JSON array of checklist id and value for the object's items that belong to this
     * inspection or to none. Two items for checklists 3 and 4 with values ja and a"b give
     * [{"id":"3","value":"ja"}, {"id":"4","value":"a\"b"}]. Unlinked items are deleted once
     * written, so a second call no longer includes them.
     */
    public String getChecklistItemData(int pBaseobjectId, int pInspectieId)
    {
        checklistitem item;

        String ip = "[";
        // Counts written entries so the ", " separator goes before every entry but the first; with
        // no matching items the result is "[]".
        int cnt = 0;

        List<baseobject> chkditems = AllFromObject(pBaseobjectId);
        for (baseobject obj : chkditems)
        {
            item = (checklistitem)obj;

            boolean ofig = true;
            if (item.getInspectieId() != null && !item.getInspectieId().equals(pInspectieId))
                ofig = false;

            if (ofig) {
                if (cnt > 0)
                    ip += ", ";
                cnt++;
                // aanhalingstekens en backslashes in de waarde escapen voor geldige JSON
                String waarde = String.valueOf(item.getWaarde()).replace("\\", "\\\\").replace("\"", "\\\"");
                // Both the checklist id and the value are written as JSON strings.
                ip += "{\"id\":\"" + String.valueOf(item.getChecklistitemid().intValue()) + "\",\"value\":\"" + waarde + "\"}";

                if (item.getInspectieId() == null) {
                    // Deleting while looping is possible because the loop walks the list already
                    // read into memory, not an open cursor.
                    delete(obj);
                }
            }
        }
        ip += "]";
        return ip;
    }

    /**
     * Removes only the object's items linked to pInspectieId; items with no inspection are left in
     * place.
     */
    public void deleteallforinspection(int pObjectId, int pInspectieId)
    {
        List<baseobject> items = AllFromObject(pObjectId);
        for (baseobject obj : items)
        {
            checklistitem item = (checklistitem)obj;
            if (item != null && item.getInspectieId() != null && item.getInspectieId().equals(pInspectieId))
                delete(item);
        }
    }

    /**
     * Mirrors the checklist sync but stores only the CHECKLISTITEMS last-sync value; failures are
     * logged and give false, and a null _servicedal returns true without syncing.
     */
    public boolean syncAllchecklistitems(Handler handler)
    {
        boolean result = true;
        // Captured before the fetch, so the recorded sync time is the moment the sync started.
        Date currentDate = new Date();
        if(_servicedal != null)
        {
            try {
                gebruiker user = _applicationSettings.getGebruiker();
                String naam = IdentifierUtil.getString(_context, "checklistwaardes");
                updateBezigMetOphalen(handler, naam);
                List<baseobject> chklist = _servicedal.getChecklistWaardes(user.getCode(), user.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, naam, chklist.size());
                for (baseobject object : chklist) {
                    object.setActief(1);
                    object.setModified(0);

                    savechecklistitem((checklistitem)object);
                    // Reports progress as the item's 1-based position found with indexOf, for
                    // example 2 of 5 after the second save.
                    updatePercentage(handler, naam, chklist.indexOf(object) + 1, chklist.size());
                }
                updateItemsGesynchroniseerd(handler, naam);
                _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.CHECKLISTITEMS, currentDate);

            } catch (Exception e) {
                new logger(_context).log(e);
                return false;
            }
        }
        return result;
    }
}
