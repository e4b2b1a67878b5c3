/*
 * Syncs the server's moederboek items into the local "onkruidmoederboek" table, keeping only those
 * that belong to the module set in applicationsettings, and provides read and write access to that
 * table. syncAllOnkruidMoederboekItems fetches the items with the user's credentials, clears the
 * table and passes each matching item to saveOnkruidMoederboek, reporting progress to a Handler.
 * Saving tries to load the item's photo URL, retrying once after 20 seconds, and then inserts or
 * updates by id. Each table operation closes _localdal afterwards.
 */
package nl.norsalix.abs_app_core.repository.onkruid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidmoederboek;
import nl.norsalix.abs_app_core.factory.onkruid.onkruidmoederboekfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.baserepository;

public class onkruidmoederboekrepository extends baserepository
{
    public onkruidmoederboekrepository(Context context, applicationsettings applicationsettings)
    {
        super(context, applicationsettings);
    }

    /**
     * No effect when _servicedal is null; exceptions end the sync, are logged, and leave the
     * ONKRUIDMOEDERBOEK date unchanged.
     */
    public void syncAllOnkruidMoederboekItems(Handler handler)
    {
        // The date saved at the end is this start time, not the finish time.
        Date startdate = new Date();
        if(_servicedal != null)
        {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();

                String identifier = IdentifierUtil.getString(_context,"moederboek");

                updateBezigMetOphalen(handler, identifier);

                List<onkruidmoederboek> onkruidmoederboeken = _servicedal.getOnkruidMoederboekItems(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                // A null result skips the table work but still marks the sync done and updates its
                // date.
                if(onkruidmoederboeken != null)
                {
                    updateItemsOpgehaald(handler, identifier, onkruidmoederboeken.size());

                    // The whole table is cleared, including items of other modules, so afterwards
                    // it holds only the current module's items.
                    _localdal.deleteAll("onkruidmoederboek");
                    _localdal.close();

                    for(onkruidmoederboek moederboek : onkruidmoederboeken)
                    {
                        moederboek.setActief(1);
                        moederboek.setModified(0);

                        // Items of other modules are dropped and report no progress, so the
                        // percentage can skip values: with ten items where only the second and
                        // ninth match, it reports 2 of 10 and 9 of 10.
                        if (_applicationSettings.getModule().getId() == moederboek.getModule()) {

                            saveOnkruidMoederboek(moederboek);
                            updatePercentage(handler, identifier, onkruidmoederboeken.indexOf(moederboek) + 1, onkruidmoederboeken.size());
                        }
                    }
                }

                updateItemsGesynchroniseerd(handler, identifier);

                _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.ONKRUIDMOEDERBOEK, startdate);
            }
            catch(Exception ex)
            {
                logger logger = new logger(_context);
                logger.log(ex);
            }
        }

    }

    /**
     * Projection for get; the factory sees only these columns, so keep this in step with
     * getContentValues.
     */
    protected String[] getFields()
    {
        return new String[] {"id","naam","objectgroep","foto","klantheeftautorisatie"};
    }

    /**
     * The "foto" column takes getLaatsteFoto; passing anything but an onkruidmoederboek fails at
     * the cast.
     */
    protected ContentValues getContentValues(baseobject entity)
    {
        onkruidmoederboek moederboek = (onkruidmoederboek) entity;
        ContentValues values = new ContentValues();
        values.put("id", moederboek.getId());
        values.put("naam", moederboek.getNaam());
        values.put("objectgroep", moederboek.getObjectgroep());
        values.put("foto", moederboek.getLaatsteFoto());
        values.put("klantheeftautorisatie", moederboek.getKlantHeeftAutorisatie());

        return values;
    }

    /**
     * Null when no row has this id.
     */
    @Override
    public baseobject get(int id) {
        Cursor cursor =  _localdal.get("onkruidmoederboek", getFields(), "id", id);
        onkruidmoederboek item = null;
        if (cursor.moveToFirst()) {
            item = onkruidmoederboekfactory.createOnkruidMoederboek(cursor);
        }
        cursor.close();
        _localdal.close();
        return item;
    }

    @Override
    public void add(baseobject entity) {
        ContentValues values = getContentValues(entity);
        _localdal.insert("onkruidmoederboek", values);
        _localdal.close();
    }

    @Override
    public void update(baseobject entity) {
        ContentValues values = getContentValues(entity);
        _localdal.update("onkruidmoederboek", values, "id", entity.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject entity) {
        _localdal.delete("onkruidmoederboek", "id", entity.getId());
        _localdal.close();
    }

    /**
     * Empty list when the table has no rows; otherwise one item per row in cursor order.
     */
    @Override
    public List<baseobject> All() {
        List<baseobject> items = new ArrayList();
        Cursor cursor = _localdal.all("onkruidmoederboek");
        if (cursor.moveToFirst()) {
            do {
                items.add(onkruidmoederboekfactory.createOnkruidMoederboek(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return items;
    }

    public void saveOnkruidMoederboek(onkruidmoederboek moederboek) {
        // Non-"http" photo values skip the image step and are stored unchanged.
        if(moederboek.getLaatsteFoto().startsWith("http")) {
            try {
                UrlImageViewHelper.loadUrlDrawable(_context, moederboek.getLaatsteFoto()); //Wordt gecached
            } catch (Exception ex) {
                // One retry after a 20-second pause; the original failure is logged after the
                // retry regardless of its result.
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger logger = new logger(_context);
                    logger.log("Fout bij downloaden afbeelding.");
                    logger.log(e);
                }
                try {
                    UrlImageViewHelper.loadUrlDrawable(_context, moederboek.getLaatsteFoto()); //Wordt gecached
                }
                catch(Exception e)
                {
                    logger logger = new logger(_context);
                    logger.log("Fout bij downloaden afbeelding.");
                    logger.log(e);
                }
                logger logger = new logger(_context);
                logger.log("Fout bij downloaden afbeelding.");
                logger.log(ex);
            }
        }

        // Update when the id already exists, else insert; a duplicate id within one sync leaves
        // the last copy stored.
        if (get(moederboek.getId()) != null) {
            update(moederboek);
        } else {
            add(moederboek);
        }
    }

}
