/*
 * Mirrors the server's weed growth stages into the local "onkruidgroeistadium" table and offers
 * lookups on it. syncAllOnkruidGroeistadiums fetches all stages with the user's credentials,
 * clears the table and stores each stage through saveOnkruidGroeistadium while reporting progress
 * to a Handler. Saving first tries to load the stage's photo URL, retrying once after 20 seconds,
 * then inserts or updates by id. AllFromMoederboek narrows reads to the stages whose moederboek_id
 * matches the given value.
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
import nl.norsalix.abs_app_core.domain.onkruid.onkruidgroeistadium;
import nl.norsalix.abs_app_core.factory.onkruid.onkruidgroeistadiumfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.baserepository;

public class onkruidgroeistadiumrepository extends baserepository
{
    public onkruidgroeistadiumrepository(Context context, applicationsettings applicationsettings)
    {
        super(context, applicationsettings);
    }

    /**
     * Skipped entirely when _servicedal is null; an exception anywhere stops the run, is logged,
     * and leaves the GROEISTADIUM sync date as it was.
     */
    public void syncAllOnkruidGroeistadiums(Handler handler)
    {
        // Recorded before the fetch so the saved date is when this sync began.
        Date startdate = new Date();

        if(_servicedal != null)
        {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();

                String identifier = IdentifierUtil.getString(_context,"groeifases");

                updateBezigMetOphalen(handler, identifier);

                List<onkruidgroeistadium> onkruidgroeistadia = _servicedal.getOnkruidgroeistadium(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                // With a null list nothing is cleared or saved, though completion is still
                // reported and the date still updated.
                if(onkruidgroeistadia != null) {

                    updateItemsOpgehaald(handler, identifier, onkruidgroeistadia.size());

                    // Clearing first drops stages the server no longer returns.
                    _localdal.deleteAll("onkruidgroeistadium");
                    _localdal.close();

                    for(onkruidgroeistadium groeistadium : onkruidgroeistadia) {
                        // Downloaded stages are stored as active and not locally modified.
                        groeistadium.setActief(1);
                        groeistadium.setModified(0);

                        saveOnkruidGroeistadium(groeistadium);
                        // Position plus one over the total, e.g. the first of four stages reports
                        // 1 of 4.
                        updatePercentage(handler, identifier,  onkruidgroeistadia.indexOf(groeistadium) + 1, onkruidgroeistadia.size());
                    }
                }

                updateItemsGesynchroniseerd(handler, identifier);

                _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.GROEISTADIUM, startdate);
            }
            catch(Exception ex)
            {
                logger logger = new logger(_context);
                logger.log(ex);
            }
        }

    }

    /**
     * Columns requested by get; the factory's cursor contains only these, so getFields and
     * getContentValues have to change together.
     */
    protected String[] getFields()
    {
        return new String[] {"id","naam","moederboek_id","foto"};
    }

    /**
     * The "foto" column is filled from getLaatsteFoto. A non-groeistadium entity makes the cast
     * throw ClassCastException.
     */
    protected ContentValues getContentValues(baseobject entity)
    {
        onkruidgroeistadium groeistadium = (onkruidgroeistadium) entity;
        ContentValues values = new ContentValues();
        values.put("id", groeistadium.getId());
        values.put("naam", groeistadium.getNaam());
        values.put("moederboek_id", groeistadium.getMoederboekId());
        values.put("foto", groeistadium.getLaatsteFoto());

        return values;
    }

    /**
     * Null when no row carries this id.
     */
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("onkruidgroeistadium", getFields(), "id", id);
        onkruidgroeistadium groeistadium = null;
        if (cursor.moveToFirst()) {
            groeistadium = onkruidgroeistadiumfactory.createOnkruidGroeistadium(cursor);
        }
        cursor.close();
        _localdal.close();
        return groeistadium;
    }


    public void add(baseobject entity) {
        ContentValues values = getContentValues(entity);
        _localdal.insert("onkruidgroeistadium", values);
        _localdal.close();
    }

    public void update(baseobject entity) {
        ContentValues values = getContentValues(entity);
        _localdal.update("onkruidgroeistadium", values, "id", entity.getId());
        _localdal.close();
    }

    public void delete(baseobject entity) {
        _localdal.delete("onkruidgroeistadium", "id", entity.getId());
        _localdal.close();
    }

    /**
     * Returns every stored stage, or an empty list if the table has no rows.
     */
    public List<baseobject> All() {
        List<baseobject> items = new ArrayList();
        Cursor cursor = _localdal.all("onkruidgroeistadium");
        if (cursor.moveToFirst()) {
            do {
                items.add(onkruidgroeistadiumfactory.createOnkruidGroeistadium(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return items;
    }

    /**
     * Filters on the moederboek_id column, passing the id as text; no match gives an empty list.
     */
    public List<baseobject> AllFromMoederboek(Integer id) {
        List<baseobject> items = new ArrayList();
        Cursor cursor = _localdal.all("onkruidgroeistadium", "moederboek_id", id.toString());
        if (cursor.moveToFirst()) {
            do {
                items.add(onkruidgroeistadiumfactory.createOnkruidGroeistadium(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return items;
    }

    public void saveOnkruidGroeistadium(onkruidgroeistadium groeistadium)
    {
        // Only values starting with "http" are loaded into the image helper; the stage is saved in
        // either case.
        if(groeistadium.getLaatsteFoto().startsWith("http")) {
            try {
                UrlImageViewHelper.loadUrlDrawable(_context, groeistadium.getLaatsteFoto()); //Wordt gecached
            } catch (Exception ex) {
                // A failed load waits 20 seconds and retries once; the first error is logged
                // afterwards even when the retry works.
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger logger = new logger(_context);
                    logger.log("Fout bij downloaden afbeelding.");
                    logger.log(e);
                }
                try {
                    UrlImageViewHelper.loadUrlDrawable(_context, groeistadium.getLaatsteFoto()); //Wordt gecached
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

        // Insert when get finds nothing, otherwise update, so a repeated id within one sync keeps
        // the last copy.
        if(get(groeistadium.getId()) != null)
        {
            update(groeistadium);
        }
        else
        {
            add(groeistadium);
        }
    }
}
