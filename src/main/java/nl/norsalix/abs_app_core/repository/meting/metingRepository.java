/*
 * Stores metingen in the local metingen table and synchronises them with a remote service.
 * syncAllmeting first uploads each locally modified meting of the current klant, moving its local
 * row and checklist links to the id the service hands back. It then downloads the service's
 * metingen, saves each as active and unmodified, and finally records the sync time. The CRUD
 * methods close the local data access after use, and savemeting picks insert or update by first
 * looking the id up.
 */
package nl.norsalix.abs_app_core.repository.meting;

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
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.meting.meting;
import nl.norsalix.abs_app_core.factory.meting.metingFactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;

public class metingRepository extends baserepository {
    /**
     * Incremented once per modified meting that syncAllmeting starts to upload. Nothing here
     * resets it, so it accumulates across calls.
     */
    public int _aantalmetingen = 0;

    public metingRepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }

    /**
     * Returns true when the whole sync finishes, or when there is no service data access and
     * nothing is done. Any exception is logged and returns false at once, leaving later items
     * unsent and the last sync date unchanged.
     */
    public boolean syncAllmeting(Handler uiHandler) {
        // Captured before the upload starts, so the stored last sync date is the start of this
        // run.
        Date synctime = new Date();

        if (_servicedal != null) {
            try {
                gebruiker ingelogdegebruiker = _applicationSettings.getGebruiker();

                String progressString = IdentifierUtil.getString(_context, "metingen");

                updateVersturen(uiHandler, progressString);

                List<meting> items = AllModified();

                for (meting item : items) {
                    _aantalmetingen++;

                    item.setChecklistitemdata(new checklistitemRepository(_context, _applicationSettings).getChecklistItemData(item.getObject_id(), item.getId()));

                    // The local id is kept because the service call may replace the item's id with
                    // a server-side one.
                    int id = item.getId();

                    try {
                        _servicedal.updateMeting(item, ingelogdegebruiker.getCode(), ingelogdegebruiker.getWachtwoord(), _applicationSettings);

                        int id2 = item.getId();

                        // The row is first marked unmodified under its old local id. The item then
                        // takes the server id back for the comparison below.
                        item.setId(id);
                        item.setModified(0);
                        item.setChangedproperties("");

                        savemeting(item);

                        item.setId(id2);
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    // When the ids differ, checklist data is re-pointed through updateInspectie, a
                    // row is saved under the server id, and the old local row is deleted. Example:
                    // local 5 is sent and server id 120 comes back, so links to 5 move to 120, row
                    // 120 is written and row 5 is removed.
                    if (id != item.getId()) {
                        try {
                            new checklistitemRepository(_context, _applicationSettings).updateInspectie(id, item.getId());
                        } catch (Exception ex) {
                            new logger(_context).log(ex);
                            return false;
                        }

                        try {
                            savemeting(item);
                            item.setId(id);
                            delete(item);
                        } catch (Exception ex) {
                            new logger(_context).log(ex);
                            return false;
                        }
                    }

                    updatePercentageVersturen(uiHandler, progressString, items.indexOf(item) + 1, items.size());
                }

                updateBezigMetOphalen(uiHandler, progressString);

                List<meting> downloadedObjects = _servicedal.getMetingen(ingelogdegebruiker.getCode(), ingelogdegebruiker.getWachtwoord(), _applicationSettings);

                updateItemsOpgehaald(uiHandler, progressString, downloadedObjects.size());

                for (baseobject downloadedItem : downloadedObjects) {
                    // Downloaded metingen are stored as active and unmodified, so they are not
                    // sent back on the next sync. Saving overwrites any local row with the same
                    // id.
                    downloadedItem.setActief(1);
                    downloadedItem.setModified(0);
                    savemeting((meting) downloadedItem);

                    updatePercentage(uiHandler, progressString, downloadedObjects.indexOf(downloadedItem) + 1, downloadedObjects.size());
                }

                updateItemsGesynchroniseerd(uiHandler, progressString);

                _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.METING, synctime);
            } catch (Exception ex) {
                new logger(_context).log(ex);

                return false;
            }
        }

        return true;
    }

    @Override
    public baseobject get(int id) {
        meting result = null;

        Cursor cursor = _localdal.get("metingen", getFields(), "id", id);

        if (cursor.moveToFirst()) {
            result = metingFactory.createmeting(cursor);
        }
        cursor.close();
        _localdal.close();

        return result;
    }

    @Override
    public void add(baseobject item) {
        _localdal.insert("metingen", getContentValues(item));

        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject item) {
        meting _item = (meting) item;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", _item.getId());
        contentValues.put("modified", _item.getModified());
        contentValues.put("deleted", _item.getDeleted());
        contentValues.put("changedproperties", _item.getChangedproperties());

        boolean startechanged = _item.getStartdatum() != null;
        boolean eindechanged = _item.getEinddatum() != null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (startechanged)
            contentValues.put("startdatum", (format.format(_item.getStartdatum())));

        if (eindechanged)
            contentValues.put("einddatum", format.format(_item.getEinddatum()));

            contentValues.put("object_id", _item.getObject_id());

            contentValues.put("melder", _item.getMelder());
            contentValues.put("waarde", _item.getWaarde());
            contentValues.put("eenheid", _item.getEenheid());
        // Klantid is taken from the instelling object, while the list methods compare rows against
        // _applicationSettings.getKlantId().
        contentValues.put("klantid", _applicationSettings.getInstelling().getKlantId());

        return contentValues;
    }

    @Override
    protected String[] getFields() {
        return new String[]{"id", "modified", "deleted", "klantid", "changedproperties", "startdatum", "einddatum", "object_id", "melder", "waarde", "eenheid"};
    }

    @Override
    public void update(baseobject item) {
        _localdal.update("metingen", getContentValues(item), "id", item.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject item) {
        _localdal.delete("metingen", "id", ((meting) item).getId());

        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> persoonsgegevenss = new ArrayList<>();

        Cursor cursor = _localdal.all("metingen");

        if (cursor.moveToFirst()) {
            do {
                meting ingelogdegebruiker = metingFactory.createmeting(cursor);
                if (ingelogdegebruiker.getKlantId() == _applicationSettings.getKlantId())
                    persoonsgegevenss.add(ingelogdegebruiker);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return persoonsgegevenss;
    }

    public List<baseobject> AllFromObject(Integer objectId) {
        List<baseobject> persoonsgegevenss = new ArrayList<>();

        Cursor cursor = _localdal.all("metingen", "object_id", objectId.toString());

        if (cursor.moveToFirst()) {
            do {
                meting ingelogdegebruiker = metingFactory.createmeting(cursor);
                if (ingelogdegebruiker.getKlantId() == _applicationSettings.getKlantId())
                    persoonsgegevenss.add(ingelogdegebruiker);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return persoonsgegevenss;
    }

    public List<meting> AllModified() {
        List<meting> persoonsgegevenss = new ArrayList<>();

        // Selects rows with modified = 1, the set syncAllmeting uploads; rows of other klanten are
        // skipped.
        Cursor cursor = _localdal.all("metingen", "modified", "1");

        if (cursor.moveToFirst()) {
            do {
                meting ingelogdegebruiker = metingFactory.createmeting(cursor);
                if (ingelogdegebruiker.getKlantId() == _applicationSettings.getKlantId())
                    persoonsgegevenss.add(ingelogdegebruiker);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return persoonsgegevenss;
    }

    public void savemeting(meting persoonsgegevens) {
        // Works as an upsert by id: the get call reads the row first, so each save costs one
        // lookup plus one write.
        if (get(persoonsgegevens.getId()) != null) {
            update(persoonsgegevens);
        } else {
            add(persoonsgegevens);
        }
    }

    public int getNextId() {
        int result = _localdal.getNextId("metingen", "id");
        _localdal.close();
        return result;
    }

    public void updateObject(int oldId, int newId) {
        // Moves every meting of the current klant from object oldId to newId; equal ids are a
        // no-op.
        if (oldId != newId) {
            List<baseobject> minbechrijvings = AllFromObject(oldId);
            for (baseobject minbechrijving : minbechrijvings) {
                meting _minbechrijving = (meting) minbechrijving;
                _minbechrijving.setObject_id(newId);
                savemeting(_minbechrijving);
            }
        }
    }
}
