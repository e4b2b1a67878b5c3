/*
 * Runs a data synchronisation on a background thread and shows its progress on screen. The sync
 * controller is created in onCreate and given the handler below; it posts bundles carrying a
 * status text, a percentage and a ready flag, which the handler applies to the progress bar and
 * status label on the main thread. While the sync thread is alive, back, help, logout and sync
 * requests only show a busy dialog instead of navigating. onResume starts a one-second timer that
 * blinks the sync menu button while the application settings report a background sync. The nested
 * fragment inflates the layout and calls buildView, which shows a no-internet message when there
 * is no connection.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.synccontroller;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.logger;

public class SyncActivity extends Activity {

    Runnable runnable;

    private Menu mOptionsMenu;

    private synccontroller _controller;

    /**
     * Sync worker thread; it stays null when onCreate finds no internet connection, and every
     * navigation check treats null the same as a finished thread.
     */
    private Thread mythread;

    /**
     * Created on the main thread, so handleMessage runs there and may touch views even though the
     * controller posts from the worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();

            String status = b.getString("msg_status");
            // Bundle.getInt and getBoolean fall back to 0 and false when a key is absent, so a
            // message without these keys shows 0 percent and a visible bar.
            Integer percentage = b.getInt("msg_percentage");
            Boolean ready = b.getBoolean("msg_ready");

            MyProgressBar bar = (MyProgressBar) findViewById(R.id.progressBar);
            if (bar != null) {
                bar.setProgressValue(percentage);
                // A ready message hides the bar and enlarges the status text to 22, for example to
                // show the final result; any other message keeps the bar visible at size 14.
                if (ready) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                }
            }
            TextView statusTextView = (TextView) findViewById(R.id.status);
            if (statusTextView != null) {
                statusTextView.setText(status);
                if (ready) {
                    statusTextView.setTextSize(22);
                    statusTextView.setTextColor(Color.WHITE);
                } else {
                    statusTextView.setTextSize(14);
                    statusTextView.setTextColor(Color.WHITE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In dev mode, leaked SQLite or closable objects are logged and then kill the process, so
        // such leaks surface at once.
        if (constants.devMode)
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build()
            );

        super.onCreate(savedInstanceState);
        // The flag holds only while this window is shown, so the display stays on for the whole
        // sync screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        logger logger = new logger(getApplicationContext());
        logger.simpleHeader("Synchroniseren");

        // The controller must exist before the fragment builds its view, because buildView asks it
        // about the internet connection.
        _controller = new synccontroller((Activity)this, ABSApplication().getApplicationSettings());

        setContentView(R.layout.activity_sync);

        // After recreation the framework restores the fragment itself; adding it again would put a
        // second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }

        // Without a connection no thread is started, so mythread stays null and navigation stays
        // allowed.
        if (_controller.hasInternetConnection()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The handler is set inside the worker before start so progress messages are
                    // routed to this activity; the logbook sync is reset only when start returns
                    // true.
                    _controller.setHandler(handler);
                    if (_controller.start())
                        ABSApplication().resetLogboekSync();
                }
            };
            mythread = new Thread(runnable);
            mythread.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first check runs one second after resume; until onCreateOptionsMenu has stored the
        // menu, a tick does nothing and schedules no further tick.
        final Handler customHandler = new Handler();
        final Activity activity = this;
        customHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOptionsMenu != null) {
                    final MenuItem btn = mOptionsMenu.findItem(R.id.btnSync);
                    if (btn != null) {
                        // Each tick flips both the icon and the enabled state, so during a
                        // background sync the button is clickable only on every other second.
                        if (ABSApplication().getApplicationSettings().getIsSyncingInBackground())
                        {
                            // Blink the sync button while a background sync is running
                            if (btn.isEnabled()) {
                                btn.setEnabled(false);
                                btn.setIcon(R.drawable.ic_ic_action_sync2);
                            }
                            else {
                                btn.setEnabled(true);
                                btn.setIcon(R.drawable.ic_action_sync);
                            }

                            // The tick is rescheduled only on API 17 and later and only while the
                            // activity is not destroyed; on older versions the button blinks once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                                if (!activity.isDestroyed())
                                    customHandler.postDelayed(this, 1000);
                        }
                        else
                        {
                            // When no background sync is running, the normal icon and enabled
                            // state are restored and the timer stops.
                            btn.setIcon(R.drawable.ic_action_sync);
                            btn.setEnabled(true);
                        }
                    }
                }
            }
        }, 1000);
    }

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    public void onBackPressed() {
        // Back leaves for the main activity, passing the module name from the settings, only when
        // no sync thread is running.
        if (mythread == null || !mythread.isAlive()) {
            intentManager im = new intentManager();

            im.startMainActivity(nl.norsalix.abs_app.helper.navigationDirection.backward,
                    this, ABSApplication().getApplicationSettings().getModule().getNaam());
        } else {
            toonBezigMelding();
        }
    }

    /**
     * Shows the busy dialog; title and message are looked up by resource name through
     * IdentifierUtil, and the single button just closes the dialog.
     */
    private void toonBezigMelding() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(
                IdentifierUtil.getString(
                        getApplicationContext(), "synchronisatiebezigtitel"))
                .setMessage(
                        IdentifierUtil.getString(
                                getApplicationContext(), "synchronisatiebezigmelding"));
        builder.setPositiveButton(
                IdentifierUtil.getString(getApplicationContext(), ""), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the onResume timer can find the sync button.
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.sync, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        intentManager im;

        int id = item.getItemId();
        switch (id) {
            case R.id.btnHelp:
                if (mythread == null || !mythread.isAlive()) {
                    im = new intentManager();
                    im.startSupportActivity(navigationDirection.forward, this);
                } else {
                    toonBezigMelding();
                }
                break;
            case R.id.btnUitloggen:
                if (mythread == null || !mythread.isAlive()) {
                    im = new intentManager();
                    im.startLoginActivity(nl.norsalix.abs_app.helper.navigationDirection.backward, this);
                } else {
                    toonBezigMelding();
                }
                break;
            // Sync starts this same activity again, which runs a new sync in a fresh instance.
            case R.id.btnSync:
                if (mythread == null || !mythread.isAlive()) {
                    im = new intentManager();
                    im.startSyncActivity(nl.norsalix.abs_app.helper.navigationDirection.forward, this);
                } else {
                    toonBezigMelding();
                }
                break;
        }

        // The result of the superclass is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    public void buildView(View view) {
        // Called with the fragment's root view before it is attached, so views are looked up in
        // that view rather than in the activity.
        if (!_controller.hasInternetConnection()) {
            MyProgressBar bar = (MyProgressBar) view.findViewById(R.id.progressBar);
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
            TextView statusTextView = (TextView) view.findViewById(R.id.status);
            if (statusTextView != null) {
                statusTextView.setText(getResources().getText(R.string.geeninternet));
                statusTextView.setTextSize(24);
            }
        }
    }

    /**
     * Only inflates the sync layout and hands it to buildView; it must be hosted by a
     * SyncActivity, because getActivity is cast to one.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_sync, container, false);
            ((SyncActivity)getActivity()).buildView(rootView);
            return rootView;
        }
    }
}
