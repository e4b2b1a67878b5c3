/*
 * Runs maintenance actions on local app data: clearing inspection logs for the current customer,
 * backing up the database, clearing stored Bluetooth device names and resetting the sync
 * timestamps. The settings methods read the instelling from _applicationSettings, change it and
 * write it back. CleanLogs saves through applicationsettings.saveInstelling, while the two reset
 * methods save through a new instellingrepository.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.instellingrepository;

public class supportcontroller extends basecontroller{

    public supportcontroller(Context context, applicationsettings principal) {
        super(context, principal);
    }

    /**
     * After the logs for the current klantId are cleaned, the present moment is recorded as the
     * last inspection-log sync.
     */
    public void CleanLogs(){
        inspectielogrepository repo = new inspectielogrepository(_context, _applicationSettings);
        repo.cleanlogForKlant(_applicationSettings.getKlantId());

        instelling settings = _applicationSettings.getInstelling();
        settings.setLaatsteSyncInspectielogs(new Date());
        _applicationSettings.saveInstelling(settings);
    }

    public void BackupDatabase(){
        baserepository repo = new baserepository(_context, _applicationSettings);
        repo.BackupDatabase();
    }
    /**
     * Empty strings clear both the transponder scanner name and the HIC meter name.
     */
    public void ResetBluetoothDevices(){
        instelling settings = _applicationSettings.getInstelling();
        settings.setTransponderscannerName("");
        settings.setHicmeterName("");
        instellingrepository r = new instellingrepository(_context, _applicationSettings);
        r.saveInstelling(settings);
    }

    /**
     * Nulls all three last-sync dates and empties the LastSyncDates string in one save.
     */
    public void ResetLastSync(){
        instelling settings = _applicationSettings.getInstelling();
        settings.setLaatsteSync(null);
        settings.setLaatsteSyncLogboek(null);
        settings.setLaatsteSyncInspectielogs(null);
        settings.setLastSyncDates("");
        instellingrepository r = new instellingrepository(_context, _applicationSettings);
        r.saveInstelling(settings);
    }
}
