package nl.norsalix.abs_app;

import android.app.Application;

import nl.norsalix.abs_app_core.helpers.Config;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.logboekrepository;

public class ABSApplication extends Application {

    // de ene set instellingen (sessie) van het proces
    private applicationsettings _applicationSettings;

    private Thread _logboekThread;

    @Override
    public void onCreate() {
        super.onCreate();

        Config.context = this;

        _applicationSettings = new applicationsettings();
        _applicationSettings.setContext(getApplicationContext());
    }

    public applicationsettings getApplicationSettings() {
        return _applicationSettings;
    }

    /**
     * Start de logboek sync op de achtergrond, als die nog niet loopt.
     * Zolang hij loopt staat applicationsettings.getIsSyncingInBackground() op true.
     */
    public synchronized void startLogboekSync() {
        // At most one sync thread: a call while the previous one is still alive does nothing.
        if (_logboekThread != null && _logboekThread.isAlive()) {
            return;
        }

        final logboekrepository repo = new logboekrepository(getApplicationContext(), _applicationSettings);

        // Set before start so the flag is already true when this call returns. The finally clears
        // it even when the sync throws.
        _applicationSettings.setIsSyncingInBackground(true);
        _logboekThread = new Thread(new Runnable() {
            public void run() {
                try {
                    repo.syncAllLOGBOEKEN();
                } finally {
                    _applicationSettings.setIsSyncingInBackground(false);
                }
            }
        });
        _logboekThread.start();
    }

    /**
     * Na een volledige synchronisatie: een lopende logboek sync afwachten en opnieuw starten.
     */
    public void resetLogboekSync() {
        Thread lopend;
        // Only the read is locked. Joining under the lock would block startLogboekSync callers
        // until the sync ends.
        synchronized (this) {
            lopend = _logboekThread;
        }
        if (lopend != null) {
            try {
                lopend.join();
            } catch (InterruptedException e) {
                // Keep the interrupt flag and skip the restart.
                Thread.currentThread().interrupt();
                return;
            }
        }
        startLogboekSync();
    }
}
