/*
 * Keeps a local table of machines in step with the server's list and gives read, insert, update
 * and delete access to it. syncAllMachines fetches the list through _servicedal with the current
 * user's code and password, empties the "machines" table, then writes each machine through
 * saveMachine, reporting progress to a Handler through the base class's update methods.
 * saveMachine first tries to load both photo URLs with UrlImageViewHelper, retrying once after 20
 * seconds, then inserts or updates depending on whether get finds the id. Each local-store method
 * closes _localdal when it is done.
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
import nl.norsalix.abs_app_core.domain.onkruid.machine;
import nl.norsalix.abs_app_core.factory.onkruid.machinefactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.baserepository;

public class machinerepository extends baserepository
{
    public machinerepository(Context context, applicationsettings applicationsettings)
    {
        super(context, applicationsettings);
    }

    /**
     * Replaces the local machines with the server's list. Does nothing when _servicedal is null;
     * any exception ends the sync and is only logged, so the last sync date stays unchanged in
     * that case.
     */
    public void syncAllMachines(Handler handler)
    {
        // Taken before fetching, so the stored sync date marks the start of this run rather than
        // its end.
        Date startdate = new Date();
        if(_servicedal != null)
        {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();

                String identifier = IdentifierUtil.getString(_context,"machines");

                updateBezigMetOphalen(handler, identifier);

                List<machine> machines = _servicedal.getMachines(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                // A null list skips clearing and saving, but the sync is still reported as
                // finished and the date is still updated.
                if(machines != null) {

                    updateItemsOpgehaald(handler, identifier, machines.size());

                    // Emptying the table first means machines the server no longer sends are gone
                    // locally after the sync.
                    _localdal.deleteAll("machines");
                    _localdal.close();

                    for(machine machine : machines) {
                        // Server copies are stored as active and unmodified.
                        machine.setActief(1);
                        machine.setModified(0);

                        saveMachine(machine);
                        // Progress counts from 1: the third of ten machines reports 3 of 10.
                        updatePercentage(handler, identifier, machines.indexOf(machine) + 1, machines.size());
                    }
                }

                updateItemsGesynchroniseerd(handler, identifier);
                _applicationSettings.updateLastSyncDateValue(lastSyncDateTypes.MACHINE, startdate);
            }
            catch(Exception ex)
            {
                logger logger = new logger(_context);
                logger.log(ex);
            }
        }

    }

    /**
     * Projection used by get, so the cursor handed to machinefactory holds only these columns; a
     * new column must be added here as well as in getContentValues.
     */
    protected String[] getFields()
    {
        return new String[] {"kenteken","actief","foto", "id", "merk", "klantfoto", "machinetype", "machineid", "aantallitersmin", "qrcode"};
    }

    /**
     * entity must be a machine, otherwise the cast throws ClassCastException.
     */
    protected ContentValues getContentValues(baseobject entity)
    {
        machine machine = (machine) entity;

        ContentValues values = new ContentValues();
        values.put("kenteken", machine.getKenteken());
        values.put("actief", machine.getActief());
        values.put("foto", machine.getFoto());
        values.put("id", machine.getId());
        values.put("merk", machine.getMerk());
        values.put("klantfoto", machine.getKlantFoto());
        values.put("machinetype", machine.getMachineType());
        values.put("machineid", machine.getMachineId());
        values.put("aantallitersmin", machine.getAantalLiterPerMinuut());
        values.put("qrcode", machine.getQrCode());

        return values;
    }

    /**
     * Returns null when no row has this id.
     */
    public baseobject get(int id) {
        Cursor cursor = _localdal.get("machines", getFields(), "id", id);
        machine machine = null;
        if (cursor.moveToFirst()) {
            machine = machinefactory.createMachine(cursor);
        }
        cursor.close();
        _localdal.close();
        return machine;
    }


    public void add(baseobject entity) {
        ContentValues values = getContentValues(entity);
        _localdal.insert("machines", values);
        _localdal.close();
    }

    public void update(baseobject entity) {
        ContentValues values = getContentValues(entity);
        _localdal.update("machines", values, "id", entity.getId());
        _localdal.close();
    }

    public void delete(baseobject entity) {
        _localdal.delete("machines", "id", entity.getId());
        _localdal.close();
    }

    /**
     * The do-while after moveToFirst reads the first row before advancing; an empty table gives an
     * empty list.
     */
    public List<baseobject> All() {
        List<baseobject> items = new ArrayList();
        Cursor cursor = _localdal.all("machines");
        if (cursor.moveToFirst()) {
            do {
                items.add(machinefactory.createMachine(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return items;
    }

    /**
     * Saving does the image loading inline, so a failed download can hold this call for 20 seconds
     * per photo.
     */
    public void saveMachine(machine machine)
    {
        // Only values starting with "http" go through the image step; any other value is stored as
        // it is.
        if(machine.getFoto().startsWith("http")) {
            try {
                UrlImageViewHelper.loadUrlDrawable(_context, machine.getFoto()); //Wordt gecached
            } catch (Exception ex) {
                // After a failed load, wait 20 seconds and try once more; the first failure is
                // logged after the retry whatever its outcome.
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger logger = new logger(_context);
                    logger.log("Fout bij downloaden afbeelding.");
                    logger.log(e);
                }
                try {
                    UrlImageViewHelper.loadUrlDrawable(_context, machine.getFoto()); //Wordt gecached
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


        // Same load, wait and retry sequence for the customer photo.
        if(machine.getKlantFoto().startsWith("http")) {
            try {
                UrlImageViewHelper.loadUrlDrawable(_context, machine.getKlantFoto()); //Wordt gecached
            } catch (Exception ex) {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger logger = new logger(_context);
                    logger.log("Fout bij downloaden afbeelding.");
                    logger.log(e);
                }
                try {
                    UrlImageViewHelper.loadUrlDrawable(_context, machine.getKlantFoto()); //Wordt gecached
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


        // Upsert by id: after the sync's deleteAll this normally adds, but a later machine with
        // the same id in one list overwrites the earlier row.
        if(get(machine.getId()) != null)
        {
            update(machine);
        }
        else
        {
            add(machine);
        }
    }
}
