/*
 * Shows a list of beheerobjects for one speelplek, for the onderdelen of one parent object, or for
 * all objects from GetAllObjecten() when the speelplek id is -1, and sends each row action, scan
 * and back press on to other screens through intentManager. onCreate reads the SPEELPLEK_ID and
 * PARENT_ID extras and adds PlaceholderFragment, whose view is wired up by bindView; onResume
 * reads the extras again, reloads the list in forceRefresh and restores the stored sort and the
 * last chosen row. The full list is kept in items, while the inner objectendataadapter holds the
 * list on screen, so filters and sorts swap the adapter's list and leave items as it is. Sort key,
 * sort direction, the last item and selection ids and the previous screen type all live in the
 * application settings, so they outlast this screen. Scan results come back through
 * onActivityResult, which looks up the object and then opens it, offers to move it to this
 * speelplek, or passes the scanned value to the object type screen.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.comparers.behandeldatecomparer;
import nl.norsalix.abs_app.comparers.distancecomparer;
import nl.norsalix.abs_app.comparers.textcomparer;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.inspectiehelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.helper.transponderscanresult;
import nl.norsalix.abs_app_core.comparers.datecomparer;
import nl.norsalix.abs_app_core.comparers.numbercomparer;
import nl.norsalix.abs_app_core.controllers.locatiescontroller;
import nl.norsalix.abs_app_core.controllers.objectencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.onkruidinspectietypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.helpers.routeXLApi;
import nl.norsalix.abs_app_core.helpers.screentypes;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.onkruid.behandelingrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

import yuku.androidsdk.com.android.internal.view.menu.MenuBuilder;
import yuku.iconcontextmenu.IconContextMenu;

/**
 * Activity that also gets location updates from currentLocationHelper through
 * LocationChangedListener; the fields below hold the per-screen state that forceRefresh, bindView,
 * the sort menu and the adapter share.
 */
public class ObjectenActivity extends Activity implements LocationChangedListener {
    /**
     * Created again by every forceRefresh and null until the first one runs, which is why the
     * search watcher tests it. The adapter's own getView reads its rows through this field, so it
     * must point at the adapter that is attached to the list.
     */
    public objectendataadapter _arrayAdapter;
    final String test = "";
    /**
     * Set in onCreateOptionsMenu; the sync-icon blinker started in onResume does nothing while
     * this is still null.
     */
    private Menu mOptionsMenu;
    /**
     * Supplies the last known location for the distance labels and for distance sorting; bindView
     * creates one with this activity as listener, and forceRefresh swaps in a new instance on each
     * reload.
     */
    private currentLocationHelper currentLocationHelper;
    /**
     * Full list loaded by forceRefresh, or swapped for the route result; the inspected filters
     * only change the adapter's copy, so a later sort choice can bring back the whole list from
     * here. Every element is cast to beheerobject by the code below.
     */
    private List<baseobject> items;
    /**
     * Parsed from the SPEELPLEK_ID extra; -1 picks the list from GetAllObjecten() with the header
     * hidden, and any other value limits list and header to that speelplek. It is null until the
     * extras are read, and comparisons with -1 unbox it.
     */
    private Integer _speelplekId = null;
    /**
     * Parsed from PARENT_ID; a value above 0 lists the onderdelen of that parent object and 0
     * lists top-level objects. It is unboxed in comparisons, so it must be set before forceRefresh
     * or onBackPressed run.
     */
    private Integer _parentId = null;
    /**
     * Search box from the fragment view, found in bindView; each text change is passed to the
     * adapter's filter.
     */
    private EditText inputSearch = null;

    /**
     * Stops the helper's scanning on the first location update, so the position is taken once per
     * update and not tracked further; the distance code then reads the helper's last known
     * location. The call goes to whichever helper the field holds at that moment.
     */
    @Override
    public void locationChanged(LocationChangedEvent e) {
        this.currentLocationHelper.stopScanning();
    }

    /**
     * Clears the via-kaart navigation flag and goes back to the map screen that fits the
     * configured kaarttype: GOOGLEMAPS and ARCGIS each have their own activity, and any other
     * value falls through to the OSM map activity.
     */
    public void goBackToKaart() {
        ABSApplication().getApplicationSettings().setViaKaartNavigatie(false);
        if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.GOOGLEMAPS) {
            intentManager im = new intentManager();
            im.startKaartActivity(navigationDirection.backward, this);
        } else if (ABSApplication().getApplicationSettings().getInstelling().getKaartTypes() == kaarttypes.ARCGIS) {
            intentManager im = new intentManager();
            im.startArcGisKaartActivity(navigationDirection.backward, this);
        } else {
            intentManager im = new intentManager();
            im.startOsmKaartActivity(navigationDirection.backward, this);
        }
    }

    /**
     * Picks the back target from the stored last screen type: the map, the constateringen screen,
     * this list one level up, the main screen or the locations list. Both stored ids are reset
     * first so the next screen starts with no restored row or highlight; only the locations branch
     * stores the speelplek id again so that list can return to it.
     */
    @Override
    public void onBackPressed() {
        ABSApplication().getApplicationSettings().setLastItemId(0);
        ABSApplication().getApplicationSettings().setLastSelectionId(0);

        // Arrived from the map: an unscoped list (-1) goes back at once, while a speelplek list
        // first asks for confirmation when heeftAllesGeinspecteerd reports work left.
        if (ABSApplication().getApplicationSettings().getLastscreentype() == screentypes.map) {
            if (_speelplekId == -1) {
                ABSApplication().getApplicationSettings().removeLastscreentype();
                goBackToKaart();
            } else {
                if (!heeftAllesGeinspecteerd()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    // The dialog only offers to leave; no cancels it and keeps the user here, yes
                    // clears the screen type and goes to the map just as the path without a dialog
                    // does.
                    alertDialogBuilder.setTitle(getResources().getString(R.string.terugnaarlocatielijst_titel)).setMessage(getResources().getString(R.string.terugnaarlocatielijst_melding)).setCancelable(true).setNegativeButton(getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setPositiveButton(getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ABSApplication().getApplicationSettings().removeLastscreentype();
                            goBackToKaart();
                        }
                    });
                    alertDialogBuilder.create().show();
                } else {
                    ABSApplication().getApplicationSettings().removeLastscreentype();
                    goBackToKaart();
                }
            }

        } else if (ABSApplication().getApplicationSettings().getLastscreentype() == screentypes.constateringen) {
            ABSApplication().getApplicationSettings().removeLastscreentype();
            intentManager im = new intentManager();
            im.startMainConstateringenActivity(navigationDirection.backward, this);
        } else if (_parentId != 0) {
            ABSApplication().getApplicationSettings().removeLastscreentype();
            intentManager im = new intentManager();
            im.startObjectenActivity(navigationDirection.forward, this, _speelplekId, 0, false);
        } else if (_speelplekId == -1) {
            ABSApplication().getApplicationSettings().removeLastscreentype();
            intentManager im = new intentManager();
            im.startMainActivity(navigationDirection.backward, this, ABSApplication().getApplicationSettings().getModule().getNaam());
        } else {
            // Stored so the locations list can find this speelplek again after the back step.
            ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);
            if (!heeftAllesGeinspecteerd()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // Kept in a final local because inside the anonymous listener this refers to the
                // listener, not the activity.
                final Activity activity = this;
                alertDialogBuilder.setTitle(getResources().getString(R.string.terugnaarlocatielijst_titel)).setMessage(getResources().getString(R.string.terugnaarlocatielijst_melding)).setCancelable(true).setNegativeButton(getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton(getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ABSApplication().getApplicationSettings().removeLastscreentype();
                        intentManager im = new intentManager();
                        im.startLocatiesActivity(navigationDirection.backward, activity);
                    }
                });
                alertDialogBuilder.create().show();
            } else {
                ABSApplication().getApplicationSettings().removeLastscreentype();
                intentManager im = new intentManager();
                im.startLocatiesActivity(navigationDirection.backward, this);
            }
        }
    }

    /**
     * Walks items in order, noting whether any object seen so far has a hic measurement; at the
     * first active, non-deleted object with no inspection log it returns that flag, and if there
     * is none it returns true. Example: [A with hic, B not inspected] gives true because A comes
     * before B; [B not inspected, A with hic] gives false. An empty list gives true, and each item
     * must be a beheerobject or the cast throws.
     */
    private boolean heeftAllesGeinspecteerd() {
        boolean hicUitgevoerd = false;
        for (int i = 0; i < items.size(); i++) {
            beheerobject beheerobject = (beheerobject) items.get(i);
            if (beheerobject.getHeeftHicmeting()) {
                hicUitgevoerd = true;
            }
            // stops at the first active object that still has to be inspected
            if ((!beheerobject.getHeeftInspectieLog()) && beheerobject.getDeleted() == 0 && beheerobject.getActief() == 1) {
                return hicUitgevoerd;
            }
        }

        return true;
    }

    /**
     * Reloads items from objectencontroller for the current scope, builds a new adapter and
     * applies the stored sort again. It must run after _speelplekId and _parentId are set, because
     * it unboxes both and looks up the speelplek by id for the header text. A new
     * currentLocationHelper takes the place of the one made in bindView; no listener is added to
     * the new one here.
     */
    public void forceRefresh() {
        this.currentLocationHelper = new currentLocationHelper();

        Button btnNieuwObject = (Button) findViewById(R.id.btnNieuwObject);
        if (btnNieuwObject != null) {
            // The new-object button reads as a new onderdeel inside a parent and as add object
            // otherwise, which matches the choice btnNieuweObject_Clicked makes.
            if (_parentId > 0) btnNieuwObject.setText(R.string.nieuwonderdeel);
            else btnNieuwObject.setText(R.string.object_toevoegen);
        }

        Button btnScan = (Button) findViewById(R.id.btnScan);
        // Made visible on every refresh; onResume hides it again afterwards for the ISRP and ISM
        // modules, so that order of calls matters.
        if (btnScan != null)
            btnScan.setVisibility(View.VISIBLE);

        ListView lstObjecten = (ListView) findViewById(R.id.listView1);
        objectencontroller ctrloject = new objectencontroller(this, ABSApplication().getApplicationSettings());
        LinearLayout ll = (LinearLayout) findViewById(R.id.parent_header);
        String codePrefix = "";
        // Three scopes: onderdelen of _parentId, objects of one speelplek, or GetAllObjecten()
        // with no header. Only the speelplek scope sets a code prefix, so onderdeel codes are
        // shown without one.
        if (_parentId > 0) {
            items = ctrloject.GetAllOnderdelen(_parentId);
            ll.setVisibility(View.VISIBLE);
            // In an onderdelen list the header still names the speelplek found by _speelplekId,
            // not the parent object.
            speelplek speelplek = ctrloject.getSpeelplek(_speelplekId);
            TextView tvParent = (TextView) findViewById(R.id.parentname);
            tvParent.setText(speelplek.toString());
        } else if (_speelplekId != -1) {
            items = ctrloject.GetAllObjecten(_speelplekId.intValue());
            ll.setVisibility(View.VISIBLE);
            speelplek speelplek = ctrloject.getSpeelplek(_speelplekId);
            codePrefix = speelplek.getCode();
            TextView tvParent = (TextView) findViewById(R.id.parentname);
            tvParent.setText(speelplek.toString());
        } else {
            items = ctrloject.GetAllObjecten();
            ll.setVisibility(View.GONE);
        }

        _arrayAdapter = new objectendataadapter(this, items, ABSApplication().getApplicationSettings());
        // Must be set before the list draws, because getView calls length() on the prefix; an
        // empty prefix leaves the codes as they are.
        _arrayAdapter.setCodePrefix(codePrefix);
        lstObjecten.setAdapter(_arrayAdapter);
        // A stored value of -1 means no sort was chosen. Otherwise the stored direction goes in
        // first, since the Sort methods read _asc when they build their comparer; a stored route
        // sort starts a fresh route calculation.
        if (ABSApplication().getApplicationSettings().getLastObjectSortering() > -1) {
            _arrayAdapter.setAsc(ABSApplication().getApplicationSettings().getLastObjectSorteringAsc());
            SortList(ABSApplication().getApplicationSettings().getLastObjectSortering());
        }
    }

    /**
     * Opens an icon popup for barcode or transponder scanning and starts the chosen scanner for a
     * result. The request code used here (6, 8, 7 or 2) tells onActivityResult how to read the
     * returned extras and is passed on to getBaseObjectByScan.
     */
    public void btnScan_Clicked(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(v.getContext());
        MenuInflater inflater = ((Activity) v.getContext()).getMenuInflater();
        inflater.inflate(R.menu.popup_menu_scanner, menuBuilder);
        IconContextMenu menubtnScan = new IconContextMenu(v.getContext(), menuBuilder);
        menubtnScan.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
            @Override
            public void onIconContextItemSelected(MenuItem item, Object info) {
                switch (item.getItemId()) {
                    case R.id.barcode:
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "barcodescannerwordtgestart"), Toast.LENGTH_LONG).show();
                        Intent i = BarcodeReaderActivity.getLaunchIntent(getApplicationContext(), true, false);
                        startActivityForResult(i, 6);
                        break;
                    case R.id.transponder:

                        // A transponder scanner setting of 2 uses TransponderScannerNew with
                        // request code 8; any other setting is decided by the stored scanner name.
                        if (ABSApplication().getApplicationSettings().getInstelling().getTransponderscanner() == 2) {
                            Intent Ibt = new Intent(getApplicationContext(), TransponderScannerNew.class);
                            Ibt.putExtra("NEED_BYTE_SCAN", false);
                            startActivityForResult(Ibt, 8);
                        } else {
                            String transponderName =
                                    ABSApplication().getApplicationSettings().getInstelling().getTransponderscannerName();
                            // With no scanner name stored, Bluetooth selection opens with TYPE_ID
                            // 1 through startActivity, so no scan result comes back from this
                            // path.
                            if (transponderName.equals("")) {
                                Intent bt = new Intent(getApplicationContext(), BluetoothSelectieActivity.class);
                                bt.putExtra("TYPE_ID", 1);
                                startActivity(bt);

                            } else if (transponderName.indexOf("HID") >= 0) {
                                Toast.makeText(getApplicationContext(), "Transponder scanner wordt gestart", Toast.LENGTH_LONG).show();
                                Intent Ibt = new Intent(getApplicationContext(), NewTransponderActivity.class);
                                Ibt.putExtra("NEED_BYTE_SCAN", false);
                                startActivityForResult(Ibt, 7);
                            } else {

                                Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "transponderscannerwordtgestart"), Toast.LENGTH_LONG).show();
                                Intent Ibt = new Intent(getApplicationContext(), TransponderScannerActivity.class);
                                Ibt.putExtra("NEED_BYTE_SCAN", true);
                                startActivityForResult(Ibt, 2);
                            }
                        }
                        break;
                }

            }
        });

        menubtnScan.show();

    }

    /**
     * Direct barcode button, with the same launch and request code 6 as the barcode entry in
     * btnScan_Clicked.
     */
    public void btnScanBarCode_Clicked(View v) {

        Toast.makeText(this, IdentifierUtil.getString(getApplicationContext(), "barcodescannerwordtgestart"), Toast.LENGTH_LONG).show();
        Intent i = BarcodeReaderActivity.getLaunchIntent(getApplicationContext(), true, false);
        startActivityForResult(i, 6);

    }

    /**
     * Direct transponder button that always uses TransponderScannerActivity with byte scan and
     * request code 2, without the scanner settings that btnScan_Clicked checks.
     */
    public void btnScanTransponder_Clicked(View v) {
        Toast.makeText(this, IdentifierUtil.getString(getApplicationContext(), "transponderscannerwordtgestart"), Toast.LENGTH_LONG).show();
        Intent i = new Intent(this, TransponderScannerActivity.class);
        i.putExtra("NEED_BYTE_SCAN", true);
        startActivityForResult(i, 2);
    }

    /**
     * The ISRP and ISM modules choose from the onkruid selection screen. In other modules, inside
     * a parent the onderdeel screen is used unless the parent is a SPORTVELD, which goes to the
     * object type screen like a top-level add; a parent id the repository does not find is handled
     * as an ordinary parent.
     */
    public void btnNieuweObject_Clicked(View v) {
        if (ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISRP") ||
                ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISM")) {
            intentManager im = new intentManager();
            im.startSelecteerOnkruidActivity(navigationDirection.forward, this);
        } else {

            boolean stap2 = true;
            if (_parentId > 0) {
                beheerobjectrepository brepos = new beheerobjectrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
                baseobject parent = brepos.get(_parentId);
                if (parent != null) {
                    if (parent.getObjecttype().equals(objecttypes.SPORTVELD)) {
                        stap2 = false;
                    }
                }
            }

            if (_parentId > 0 && stap2) {
                intentManager im = new intentManager();
                im.startOnderdeelActivity(navigationDirection.forward, this, _speelplekId, _parentId);
            } else {
                intentManager im = new intentManager();
                im.startObjectTypeActivity(navigationDirection.forward, this, _speelplekId, _parentId, "", 0);
            }
        }
    }

    /**
     * Shows only objects whose inspection-log flag equals the argument, as a new list handed to
     * the adapter; items keeps the full set, so any sort choice afterwards brings everything back.
     * The filter neither stores nor clears the sort settings.
     */
    private void FilterGeinspecteerd(boolean geinspecteerd) {
        List<baseobject> filteredItems = new ArrayList<baseobject>();
        for (baseobject baseobject : items) {
            beheerobject beheerobject = (beheerobject) baseobject;
            if (beheerobject.getHeeftInspectieLog() == geinspecteerd) {
                filteredItems.add(baseobject);
            }
        }

        _arrayAdapter.setBaseObjecten(filteredItems);
        _arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Same as picking route sorting: starts the asynchronous route calculation.
     */
    public void btnBerekenRoute_Click(View v) {
        updateRoute();
    }

    /**
     * Gives the current items to the route task on the shared thread pool, so it can run beside
     * other AsyncTasks. The result replaces items, goes to the adapter and is sorted by
     * RouteNummer in the current _asc direction; since onPostExecute runs later on the UI thread,
     * callers such as SortList return before the order changes.
     */
    public void updateRoute() {
        routeXLApi p = new routeXLApi(items) {
            @Override
            protected void onPostExecute(List<baseobject> result) {
                items = result;
                _arrayAdapter.setBaseObjecten(items);
                _arrayAdapter.SortByRoute();
                _arrayAdapter.notifyDataSetChanged();
            }
        };
        p.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public void btnFilter_Clicked(View v) {
        intentManager im = new intentManager();
        im.startGebruikerObjectSelectie(navigationDirection.forward, this);
    }

    /**
     * Builds the sort and filter popup, checks the stored direction and the stored sort key,
     * removes entries that do not apply to the module, and shows it. Every sort choice first hands
     * the full items list back to the adapter, so an earlier inspected or not-inspected filter is
     * dropped before sorting.
     */
    public void btnSorteerOp_Clicked(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.popup_menu_objecten, menuBuilder);
        IconContextMenu menubtnSort = new IconContextMenu(this, menuBuilder);
        menubtnSort.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
            @Override
            public void onIconContextItemSelected(MenuItem item, Object info) {

                // A direction choice stores the new direction and sorts again by the stored key;
                // with no key stored (-1) SortList does nothing and only the flag changes.
                if (item.getItemId() == R.id.aflopend) {
                    _arrayAdapter.setBaseObjecten(items);
                    _arrayAdapter.notifyDataSetChanged();
                    ABSApplication().getApplicationSettings().setLastObjectSorteringAsc(false);
                    _arrayAdapter.setAsc(false);
                    SortList(ABSApplication().getApplicationSettings().getLastObjectSortering());
                    _arrayAdapter.notifyDataSetChanged();
                } else if (item.getItemId() == R.id.oplopend) {
                    _arrayAdapter.setBaseObjecten(items);
                    _arrayAdapter.notifyDataSetChanged();
                    ABSApplication().getApplicationSettings().setLastObjectSorteringAsc(true);
                    _arrayAdapter.setAsc(true);
                    SortList(ABSApplication().getApplicationSettings().getLastObjectSortering());
                    _arrayAdapter.notifyDataSetChanged();
                } else if (item.getItemId() == R.id.btnGeinspecteerd) {
                    // The two inspection filters leave the stored sort key and direction
                    // untouched.
                    FilterGeinspecteerd(true);
                } else if (item.getItemId() == R.id.btnNogTeInspecteren) {
                    FilterGeinspecteerd(false);
                } else {
                    _arrayAdapter.setBaseObjecten(items);
                    _arrayAdapter.notifyDataSetChanged();
                    ABSApplication().getApplicationSettings().setLastObjectSortering(item.getItemId());
                    ABSApplication().getApplicationSettings().setLastObjectSorteringAsc(_arrayAdapter.getAsc());
                    SortList(item.getItemId());
                    _arrayAdapter.notifyDataSetChanged();
                }
            }
        });

        // The check marks follow the stored settings, which are what forceRefresh applies on the
        // next reload.
        if (ABSApplication().getApplicationSettings().getLastObjectSorteringAsc()) {
            menubtnSort.getMenu().findItem(R.id.oplopend).setChecked(true);
            menubtnSort.getMenu().findItem(R.id.aflopend).setChecked(false);
        } else {
            menubtnSort.getMenu().findItem(R.id.aflopend).setChecked(true);
            menubtnSort.getMenu().findItem(R.id.oplopend).setChecked(false);
        }
        // All key items are unchecked first and then only the stored key is checked; findItem
        // returns null for -1 or an id not in this menu, and the null test skips that.
        menubtnSort.getMenu().findItem(R.id.code).setChecked(false);
        menubtnSort.getMenu().findItem(R.id.naam).setChecked(false);
        menubtnSort.getMenu().findItem(R.id.toestelgroep).setChecked(false);
        menubtnSort.getMenu().findItem(R.id.gps).setChecked(false);
        menubtnSort.getMenu().findItem(R.id.inspectiedatum).setChecked(false);
        menubtnSort.getMenu().findItem(R.id.behandeldatum).setChecked(false);
        MenuItem it = menubtnSort.getMenu().findItem(ABSApplication().getApplicationSettings().getLastObjectSortering());
        if (it != null) {
            it.setChecked(true);
        }
        // Module names are upper-cased with the default locale before comparing. Toestelgroep
        // sorting exists only for SPELEN; ONKRUID swaps inspection date and both inspection
        // filters for treatment date, and every other module loses treatment date and route
        // sorting.
        if (!ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("SPELEN")) {
            menubtnSort.getMenu().removeItem(R.id.toestelgroep);
        }
        if (ABSApplication().getApplicationSettings().getModule().getNaam().toUpperCase(Locale.getDefault()).equals("ONKRUID")) {
            menubtnSort.getMenu().removeItem(R.id.inspectiedatum);
            menubtnSort.getMenu().removeItem(R.id.btnGeinspecteerd);
            menubtnSort.getMenu().removeItem(R.id.btnNogTeInspecteren);
        } else {
            menubtnSort.getMenu().removeItem(R.id.behandeldatum);
            menubtnSort.getMenu().removeItem(R.id.route);
        }
        menubtnSort.show();
    }

    /**
     * Called by PlaceholderFragment with its newly inflated view, after onCreate has read the
     * extras. It sets up the location helper and search box, shows or hides the speelplek header,
     * hides the new-object button without full rights, and checks for paused treatments. Any
     * exception, such as unboxing a null _speelplekId when the activity had no extras, is logged
     * and the rest of the binding is skipped.
     */
    public void bindView(View view) {
        try {
            this.currentLocationHelper = new currentLocationHelper();
            this.currentLocationHelper.addLocationChangedListener(this);

            inputSearch = (EditText) view.findViewById(R.id.inputSearch);

            inputSearch.addTextChangedListener(
                    new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                            // The adapter does not exist until forceRefresh runs in onResume, so
                            // typing before that, or a missing filter, is ignored.
                            if (_arrayAdapter != null && _arrayAdapter.getFilter() != null) {
                                _arrayAdapter.getFilter().filter(cs);
                                _arrayAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence arg0, int arg1,
                                                      int arg2, int arg3) {

                        }

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }
                    });

            objectencontroller ctrloject = new objectencontroller(this, ABSApplication().getApplicationSettings());
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.parent_header);
            // On the unscoped list the button depends on ISRP rights, and only in the ISRP and ISM
            // modules; other modules keep it. A scoped list checks Speelplekken rights instead.
            if (_speelplekId == -1) {
                ll.setVisibility(View.GONE);
                if (ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISRP") || ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISM")) {
                    if (!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.ISRP).equals(rechtentypes.Volledig)) {
                        Button btnNieuwobject = (Button) view.findViewById(R.id.btnNieuwObject);
                        if (btnNieuwobject != null)
                            btnNieuwobject.setVisibility(View.GONE);
                    }
                }
            } else {
                ll.setVisibility(View.VISIBLE);
                speelplek speelplek = ctrloject.getSpeelplek(_speelplekId);
                TextView tvParent = (TextView) view.findViewById(R.id.parentname);
                tvParent.setText(speelplek.toString());
                if (!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Speelplekken).equals(rechtentypes.Volledig)) {
                    Button btnNieuwobject = (Button) view.findViewById(R.id.btnNieuwObject);
                    if (btnNieuwobject != null)
                        btnNieuwobject.setVisibility(View.GONE);
                }
            }
            ZoekGepauzeerdeBehandelingen(ctrloject);
        } catch (Exception e) {

            new logger(getApplicationContext()).log(e);
        }
    }

    /**
     * Reminds the user of paused treatments, with {0} in the message replaced by their count, at
     * most once per five minutes: 1000 * 60 * 5 is 300000 ms, so with the last reminder stored
     * 180000 ms ago nothing shows, and from 300000 ms on it shows again. A null stored time counts
     * as no reminder yet, and the time is stored before the dialog appears.
     */
    private void ZoekGepauzeerdeBehandelingen(objectencontroller ctrloject) {
        List<behandeling> gepauzeerdeBehandelingen = ctrloject.getGepauzeerdeBehandelingen();
        if (gepauzeerdeBehandelingen.size() > 0) {
            if (ABSApplication().getApplicationSettings().getLastMeldingBehandelingGepauzeerd() == null ||
                    new Date().getTime() - ABSApplication().getApplicationSettings().getLastMeldingBehandelingGepauzeerd().getTime() >= 1000 * 60 * 5) {

                ABSApplication().getApplicationSettings().setLastMeldingBehandelingGepauzeerd(new Date());
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getResources().getString(R.string.behandelingen)).setMessage(getResources().getString(R.string.gepauzeerdebehandelingenmelding).replace("{0}", String.valueOf(gepauzeerdeBehandelingen.size()))).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialogBuilder.create().show();
            }
        }
    }

    /**
     * Maps a sort menu id to an adapter sort; route starts the asynchronous route task and does
     * not sort in place. Any other id, including -1 and the direction items, does nothing. The
     * adapter methods only reorder its list, so callers showing the list call notifyDataSetChanged
     * afterwards, as the sort menu does.
     */
    public void SortList(int sorteringType) {
        switch (sorteringType) {
            case R.id.code:
                _arrayAdapter.SortByCode();
                break;
            case R.id.naam:
                _arrayAdapter.SortByNaam();
                break;
            case R.id.toestelgroep:
                _arrayAdapter.SortByToestelgroep();
                break;
            case R.id.route:
                updateRoute();
                break;
            case R.id.gps:
                _arrayAdapter.SortByAfstand();
                break;
            case R.id.inspectiedatum:
                _arrayAdapter.SortByDatum();
                break;
            case R.id.behandeldatum:
                _arrayAdapter.SortByBehandeldatum();
                break;
            default:
                break;
        }
    }

    /**
     * Casts the Application object, so the app's application class must be ABSApplication for any
     * settings access in this activity to work.
     */
    public ABSApplication ABSApplication() {
        return ((ABSApplication) getApplication());
    }

    /**
     * Inner adapter, so rows can reach the activity's fields (_speelplekId, _parentId, the
     * location helper) and start screens directly. Its Sort methods reorder the inherited
     * _baseobjecten list in place, and _asc is the direction they all share; it is false until
     * setAsc is called.
     */
    public class objectendataadapter extends baselistdataadapter {
        private final Bitmap bmpHeeftGps = null;
        private boolean _asc;
        private String _codePrefix;
        private Bitmap bmpHeeftFoto = null;

        public boolean getAsc() {
            return _asc;
        }

        public void setAsc(boolean _asc) {
            this._asc = _asc;
        }


        public objectendataadapter(Activity context, List<baseobject> baseobjecten, applicationsettings applicationsettings) {
            super(context, baseobjecten, applicationsettings);
        }

        /**
         * Reuses convertView when given, so every element whose state depends on the object is set
         * again on each call; that is why indicators and date labels are reset before being shown.
         * The object is read at this position through the outer _arrayAdapter field. Any exception
         * is logged and the partly bound row is still returned.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String codeLabel = "";
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Rows use the locatie layout.
                rowView = inflater.inflate(R.layout.locatie, parent, false);
            }
            try {
                TextView lblDatum = (TextView) rowView.findViewById(R.id.labelDatum);
                TextView lblTitel = (TextView) rowView.findViewById(R.id.labelTitel);
                TextView lblVolgnummer = (TextView) rowView.findViewById(R.id.labelVolgnummer);
                TextView lblObjecttype = (TextView) rowView.findViewById(R.id.labelObjecttype);

                ImageView imgfoto = (ImageView) rowView.findViewById(R.id.foto);
                ImageButton imgbutton = (ImageButton) rowView.findViewById(R.id.btnObjecten);
                ImageButton imgbuttonPaspoort = (ImageButton) rowView.findViewById(R.id.btnPaspoort);
                ImageButton imgbuttonVerwijder = (ImageButton) rowView.findViewById(R.id.btnPrullenbak);
                ImageButton imgbuttonFoto = (ImageButton) rowView.findViewById(R.id.btnFoto);
                ImageButton imgbuttonGPS = (ImageButton) rowView.findViewById(R.id.btnGPS);
                ImageButton imgbuttonInspectie = (ImageButton) rowView.findViewById(R.id.btnInspectie);
                ImageButton imgbuttonLogboek = (ImageButton) rowView.findViewById(R.id.btnLogboek);
                ImageButton imgbuttonMapShape = (ImageButton) rowView.findViewById(R.id.btnMapShape);

                // The onderdelen button starts hidden and is shown for objects with onderdelen and
                // for every CAMERASET.
                imgbutton.setVisibility(View.GONE);

                // The inspection button starts visible; the rights check at the end of this method
                // may hide it.
                imgbuttonInspectie.setVisibility(View.VISIBLE);



                beheerobject beheerobject = null;
                beheerobject = (beheerobject) _arrayAdapter.getItem(position);

                if (beheerobject.getHeeftOnderdelen()) {
                    imgbutton.setVisibility(View.VISIBLE);
                }

                ImageView imgSelected = (ImageView) rowView.findViewById(R.id.selected);
                imgbuttonMapShape.setVisibility(View.VISIBLE);

                // The GPS button is hidden here on every row, and the code below only ever hides
                // it.
                imgbuttonGPS.setVisibility(View.GONE);

                onkruidobject onkruidobject = null;
                // Type label: the group-based types show the object's own objectgroep text, the
                // others a resource string upper-cased with the default locale; OVERIG falls back
                // to the resource text when its group is empty. ONKRUID and ISM set no label and
                // keep the object as onkruidobject for the onkruid block further down. Each cast
                // needs the matching subclass.
                switch (beheerobject.getObjecttype()) {
                    case OVERIG: {
                        overigobject overigobject = (overigobject) beheerobject;
                        if (overigobject.getObjectgroep().length() > 0) {
                            lblObjecttype.setText(overigobject.getObjectgroep());
                        } else {
                            lblObjecttype.setText(getResources().getString(R.string.overigobject).toUpperCase(Locale.getDefault()));
                        }
                        break;
                    }
                    case SPORTVELD:
                        lblObjecttype.setText(getResources().getString(R.string.sportveld).toUpperCase(Locale.getDefault()));
                        break;
                    case GYMTOESTEL:
                        gymtoestel gymtoestel = (gymtoestel) beheerobject;
                        lblObjecttype.setText(gymtoestel.getObjectgroep());
                        break;
                    case OBJECTIEF:
                        lblObjecttype.setText(getResources().getString(R.string.objectief).toUpperCase(Locale.getDefault()));
                        break;
                    case SPORTTOESTEL:
                        sporttoestel sporttoestel = (sporttoestel) beheerobject;
                        lblObjecttype.setText(sporttoestel.getObjectgroep());
                        break;
                    case DUIKERS:
                        lblObjecttype.setText(getResources().getString(R.string.duiker).toUpperCase(Locale.getDefault()));
                        break;
                    case BESCHOEIING:
                        lblObjecttype.setText(getResources().getString(R.string.beschoeiing).toUpperCase(Locale.getDefault()));
                        break;
                    case KADEMUUR:
                        lblObjecttype.setText(getResources().getString(R.string.kademuur).toUpperCase(Locale.getDefault()));
                        break;
                    case BOOM:
                        lblObjecttype.setText(getResources().getString(R.string.boom).toUpperCase(Locale.getDefault()));
                        break;
                    case SPEELTOESTEL:
                        speeltoestel speeltoestel = (speeltoestel) beheerobject;
                        lblObjecttype.setText(speeltoestel.getObjectgroep());
                        break;
                    case STRAATMEUBILAIR:
                        straatmeubilair straatmeubilair = (straatmeubilair) beheerobject;
                        lblObjecttype.setText(straatmeubilair.getObjectgroep());
                        break;
                    case VERKEERSBORD:
                        lblObjecttype.setText(getResources().getString(R.string.verkeersbord).toUpperCase(Locale.getDefault()));
                        break;
                    case ONDERGROND:
                        lblObjecttype.setText(getResources().getString(R.string.ondergrond).toUpperCase(Locale.getDefault()));
                        break;
                    case HEKWERK:
                        lblObjecttype.setText(getResources().getString(R.string.hekwerk).toUpperCase(Locale.getDefault()));
                        break;
                    case KUNSTWERK:
                        lblObjecttype.setText(getResources().getString(R.string.kunstwerk).toUpperCase(Locale.getDefault()));
                        break;
                    case ONKRUID:
                    case ISM:
                        onkruidobject = (onkruidobject) beheerobject;
                        break;
                    case BRUG:
                        lblObjecttype.setText(getResources().getString(R.string.brug).toUpperCase(Locale.getDefault()));
                        break;
                    case TUNNEL:
                        lblObjecttype.setText(getResources().getString(R.string.tunnel).toUpperCase(Locale.getDefault()));
                        break;
                    case STEIGER:
                        lblObjecttype.setText(getResources().getString(R.string.steiger).toUpperCase(Locale.getDefault()));
                        break;
                    case ZWEMBAD:
                        zwembad zwembad = (zwembad) beheerobject;
                        lblObjecttype.setText(zwembad.getObjectgroep());
                        break;
                    case AFVALBAK:
                        lblObjecttype.setText(getResources().getString(R.string.afvalbak).toUpperCase(Locale.getDefault()));
                        break;
                    case PEILBUIS:
                        lblObjecttype.setText(getResources().getString(R.string.peilbuis).toUpperCase(Locale.getDefault()));
                        break;
                    case GELUIDSSCHERM:
                        lblObjecttype.setText(getResources().getString(R.string.geluidsscherm).toUpperCase(Locale.getDefault()));
                        break;
                    case TOILET:
                        lblObjecttype.setText(getResources().getString(R.string.urilift).toUpperCase(Locale.getDefault()));
                        break;
                    case CAMERA:
                        lblObjecttype.setText(getResources().getString(R.string.camera).toUpperCase(Locale.getDefault()));
                        break;
                    case CAMERASET:
                        lblObjecttype.setText(getResources().getString(R.string.cameraset).toUpperCase(Locale.getDefault()));
                        imgbutton.setVisibility(View.VISIBLE);
                        break;
                    case ACCESSOIRE:
                        lblObjecttype.setText(getResources().getString(R.string.accessoire).toUpperCase(Locale.getDefault()));
                        break;
                }
                final ImageView imgIconTitle = (ImageView) rowView.findViewById(R.id.imgIcontitle);
                final LinearLayout l = (LinearLayout) rowView.findViewById(R.id.rowHeader);
                lblTitel.setText(beheerobject.getNaam());
                // The header background is set by several steps in turn and the last one wins:
                // inspection state (orange with constateringen, green without, plain when not
                // inspected), then blue for the last selected id, dark gray when inactive, blue
                // with a hic measurement, and orange for an onkruid object with a paused
                // treatment. Example: an inspected, selected, inactive object ends up dark gray.
                if (beheerobject.getHeeftInspectieLog()) {
                    imgIconTitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_actief));
                    imgIconTitle.setVisibility(View.VISIBLE);
                    if (beheerobject.getHeeftConstateringen()) {
                        l.setBackgroundResource(R.drawable.list_item_header_bar_oranje);
                    } else {
                        l.setBackgroundResource(R.drawable.list_item_header_bar_groen);
                    }
                } else {
                    l.setBackgroundResource(R.drawable.list_item_header_bar);
                }

                // imgSelected is hidden in both branches, so a selection shows only through the
                // blue header.
                if ((beheerobject.getId().intValue() == ABSApplication().getApplicationSettings().getLastSelectionId())) {
                    l.setBackgroundResource(R.drawable.list_item_header_bar_blauw);
                    imgSelected.setVisibility(View.GONE);
                } else {
                    imgSelected.setVisibility(View.GONE);
                }

                final ImageView imgPlekHeeftConstatering = (ImageView) rowView.findViewById(R.id.heeftconstateringenlocatie);
                // One badge with a priority order: bestellingen first, then aannemer gereed,
                // otherwise the zonder constatering drawable; the badge is visible in all three
                // cases.
                if (beheerobject.getHeeftBestellingen()) {
                    imgPlekHeeftConstatering.setBackgroundResource(R.drawable.list_item_header_bestelling);
                    imgPlekHeeftConstatering.setVisibility(View.VISIBLE);
                } else if (beheerobject.getHeeftAannemerGereed()) {
                    imgPlekHeeftConstatering.setBackgroundResource(R.drawable.list_item_header_aannemergereed_constatering);
                    imgPlekHeeftConstatering.setVisibility(View.VISIBLE);
                } else {
                    imgPlekHeeftConstatering.setBackgroundResource(R.drawable.list_item_header_zonder_constatering);
                    imgPlekHeeftConstatering.setVisibility(View.VISIBLE);
                }

                final ImageView heeftconstateringen = (ImageView) rowView.findViewById(R.id.heeftconstateringen);
                if (beheerobject.getHeeftConstateringen()) {
                    heeftconstateringen.setBackgroundResource(R.drawable.list_item_header_constatering);
                } else {
                    heeftconstateringen.setBackgroundResource(R.drawable.list_item_header_zonder_constatering);
                }

                if (beheerobject.getActief() == 0) {
                    l.setBackgroundResource(R.drawable.list_item_header_bar_darkgray);
                }

                if (beheerobject.getHeeftHicmeting()) {
                    l.setBackgroundResource(R.drawable.list_item_header_bar_blauw);
                }
                // The omschrijving goes in the volgnummer label and the code, with prefix, in the
                // date label.
                lblVolgnummer.setText(beheerobject.getOmschrijving());
                codeLabel = beheerobject.getCode();
                // Example: prefix SP3 and code A1 give SP3.A1; with an empty prefix the code stays
                // as it is.
                if (_codePrefix.length() > 0) {
                    codeLabel = _codePrefix + "." + codeLabel;
                }

                lblDatum.setText(codeLabel);

                // Adds the distance when a last known location exists and AfstandInKm returns more
                // than 0, e.g. SP3.A1 (1.23 km); the number uses the default locale, so a Dutch
                // locale shows a comma. Any failure here is swallowed so the row still shows the
                // plain code.
                try {
                    if (currentLocationHelper != null && currentLocationHelper.getLastKnownLocation() != null) {
                        Location l1 = currentLocationHelper.getLastKnownLocation();

                        Double distanceInKm = beheerobject.AfstandInKm(l1);
                        if (distanceInKm > 0) {
                            lblDatum.setText(codeLabel + " (" + String.format("%.2f", distanceInKm) + " km)");
                        }

                    }
                } catch (Exception ignored) {

                }

                // Route numbers above 0, except 999, go in front of whatever the label already
                // shows, e.g. 4 - SP3.A1 (1.23 km).
                if (beheerobject.getRouteNummer() > 0 && beheerobject.getRouteNummer() != 999) {
                    lblDatum.setText(beheerobject.getRouteNummer() + " - " + lblDatum.getText());
                }
                // UrlImageViewHelper loads the latest photo url into the thumbnail.
                if (beheerobject.getLaatsteFoto() != null)
                    UrlImageViewHelper.setUrlDrawable(imgfoto, beheerobject.getLaatsteFoto());
                else
                    UrlImageViewHelper.setUrlDrawable(imgfoto, "");

                // Every clickable view carries the row's object as its tag, and the click
                // listeners below read the object back from the clicked view, so a reused row acts
                // on the object it shows now.
                imgbutton.setTag(beheerobject);
                imgbuttonPaspoort.setTag(beheerobject);
                imgbuttonVerwijder.setTag(beheerobject);
                imgbuttonFoto.setTag(beheerobject);
                imgbuttonGPS.setTag(beheerobject);
                imgbuttonInspectie.setTag(beheerobject);
                imgfoto.setTag(beheerobject);
                imgbuttonLogboek.setTag(beheerobject);
                imgbuttonMapShape.setTag(beheerobject);

                // Both date lines are hidden and shown again only when a date exists, so a reused
                // row does not keep the last object's date; the views are null-checked because
                // findViewById may not find them.
                TextView lblInspectieDatum = (TextView) rowView.findViewById(R.id.lblInspecieDatum);
                ImageView lblImg = (ImageView) rowView.findViewById(R.id.imgIcoonInspectie);
                if (lblInspectieDatum != null) lblInspectieDatum.setVisibility(View.GONE);
                if (lblImg != null) lblImg.setVisibility(View.GONE);
                TextView lblOnderhoudDatum = (TextView) rowView.findViewById(R.id.lblOnderhoudDatum);
                ImageView lblOnderhoudImg = (ImageView) rowView.findViewById(R.id.imgIcoonOnderhoud);
                if (lblOnderhoudDatum != null) lblOnderhoudDatum.setVisibility(View.GONE);
                if (lblOnderhoudImg != null) lblOnderhoudImg.setVisibility(View.GONE);

                if (beheerobject.getLaatsteOnderhoudDatum() != null) {
                    if (lblOnderhoudImg != null) {
                        lblOnderhoudImg.setVisibility(View.VISIBLE);
                        lblOnderhoudImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_onderhoud_icoon));
                    }
                    if (lblOnderhoudDatum != null) {
                        lblOnderhoudDatum.setVisibility(View.VISIBLE);
                        // Dates are shown as day-month-year with two-digit day and month,
                        // formatted with the default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        lblOnderhoudDatum.setText(String.format("%s", sdf.format(beheerobject.getLaatsteOnderhoudDatum())));
                    }
                }

                if (beheerobject.getLaatsteInspectieDatum() != null) {
                    if (lblInspectieDatum != null) {
                        lblInspectieDatum.setVisibility(View.VISIBLE);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        lblInspectieDatum.setText(String.format("%s", sdf.format(beheerobject.getLaatsteInspectieDatum())));
                    }
                    if (lblImg != null) {
                        // The upper-cased inspection type picks the icon: onderhoud and visuele
                        // share one, controle and veiligheids share another, operationele has its
                        // own; any other type leaves the icon hidden.
                        String inspectietype = beheerobject.getLaatsteInspectieType().toUpperCase(Locale.getDefault());
                        switch (inspectietype) {
                            case "ONDERHOUD INSPECTIE":
                                lblImg.setVisibility(View.VISIBLE);
                                lblImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_onderhoud_icoon));
                                break;
                            case "VISUELE INSPECTIE":
                                lblImg.setVisibility(View.VISIBLE);
                                lblImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_onderhoud_icoon));
                                break;
                            case "OPERATIONELE INSPECTIE":
                                lblImg.setVisibility(View.VISIBLE);
                                lblImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_operationeel_icoon));
                                break;
                            case "CONTROLE INSPECTIE":
                                lblImg.setVisibility(View.VISIBLE);
                                lblImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_veiligheid_icoon));
                                break;
                            case "VEILIGHEIDS INSPECTIE":
                                lblImg.setVisibility(View.VISIBLE);
                                lblImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_veiligheid_icoon));
                                break;
                        }
                    }
                }

                ImageView imgheeftgps = (ImageView) rowView.findViewById(R.id.heeftgps);
                ImageView imgheeftfoto = (ImageView) rowView.findViewById(R.id.heeftfoto);
                ImageView imgheefttransponder = (ImageView) rowView.findViewById(R.id.heefttransponder);
                ImageView imgheeftbarcode = (ImageView) rowView.findViewById(R.id.heeftbarcode);
                // The transponder, barcode and photo indicators show their drawable when the id or
                // url is non-null and non-empty, and are cleared with a null bitmap otherwise.
                if (beheerobject.getTransponderID() != null && !beheerobject.getTransponderID().equals("")) {
                    imgheefttransponder.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_transponder));
                } else {
                    imgheefttransponder.setImageBitmap(null);
                }
                if (beheerobject.getBarcodeID() != null && !beheerobject.getBarcodeID().equals("")) {
                    imgheeftbarcode.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_barcode));
                } else {
                    imgheeftbarcode.setImageBitmap(null);
                }
                if (beheerobject.getLaatsteFoto() != null && !beheerobject.getLaatsteFoto().equals("")) {
                    if (bmpHeeftFoto != null) imgheeftfoto.setImageBitmap(bmpHeeftFoto);
                    imgheeftfoto.setImageDrawable(getResources().getDrawable(R.drawable.ic_foto));
                } else {
                    if (bmpHeeftFoto == null) bmpHeeftFoto = imgheeftfoto.getDrawingCache();
                    imgheeftfoto.setImageBitmap(null);
                }
                // The GPS indicator shows the ic_geengps drawable when both coordinates are
                // present and non-empty, and is cleared otherwise.
                if (beheerobject.getLat() != null && beheerobject.getLong() != null && !beheerobject.getLat().equals("") && !beheerobject.getLong().equals("")) {
                    imgheeftgps.setImageDrawable(getResources().getDrawable(R.drawable.ic_geengps));
                } else {
                    imgheeftgps.setImageBitmap(null);

                }
                // Onkruid rows hide both constatering badges and the logbook button and use the
                // two date lines for the next treatment date and the end inspection date, each
                // behind a localized caption.
                if (onkruidobject != null) {
                    imgPlekHeeftConstatering.setVisibility(View.GONE);
                    heeftconstateringen.setVisibility(View.GONE);
                    imgbuttonLogboek.setVisibility(View.GONE);
                    if (onkruidobject.getBehandelingdatum() != null) {
                        lblOnderhoudDatum.setVisibility(View.VISIBLE);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        lblOnderhoudDatum.setText(IdentifierUtil.getString(getApplicationContext(), "volgendebehandeldatum") + ": " + String.format("%s", sdf.format(onkruidobject.getBehandelingdatum())));
                    }
                    if (onkruidobject.getEindinspectiedatum() != null) {
                        lblInspectieDatum.setVisibility(View.VISIBLE);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        lblInspectieDatum.setText(IdentifierUtil.getString(getApplicationContext(), "eindinspectie") + ": " + String.format("%s", sdf.format(onkruidobject.getEindinspectiedatum())));
                    }
                    if (onkruidobject.getHeeftgepauzeerdebehandeling()) {
                        l.setBackgroundResource(R.drawable.list_item_header_bar_oranje);
                    }
                }

                // Runs after the onkruid block, so the logbook button ends up visible on every
                // row.
                imgbuttonLogboek.setVisibility(View.VISIBLE);
                // Stores the object id as last item so this list can scroll back to it after
                // return, then opens the object's logbook with the speelplek and parent.
                imgbuttonLogboek.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "logboekwordengeladen"), Toast.LENGTH_SHORT).show();
                        beheerobject aot = (beheerobject) v.getTag();
                        ABSApplication().getApplicationSettings().setLastItemId(aot.getId());
                        intentManager im = new intentManager();
                        im.startLogboekActivity(navigationDirection.forward, getActivity(), _speelplekId, aot.getId(), aot.getObjecttype().getId(), fototypes.OBJECT, _parentId);
                    }
                });
                // Tapping the thumbnail opens the photo viewer for that object with the current
                // speelplek and parent.
                imgfoto.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "fotoswordengeladen"), Toast.LENGTH_SHORT).show();
                        beheerobject aot = (beheerobject) v.getTag();
                        intentManager im = new intentManager();
                        im.startPhotoViewerActivity(navigationDirection.forward, getActivity(), _speelplekId, aot.getId(), 0, aot.getObjecttype().getId(), fototypes.OBJECT, inspectietypes.UNKNOWN, 0, false, _parentId);
                    }
                });
                // Opens the object's detail screen by id and type id, passing the current
                // speelplek and parent.
                imgbuttonPaspoort.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "paspoortwordtgeladen"), Toast.LENGTH_SHORT).show();
                        beheerobject aot = (beheerobject) v.getTag();
                        intentManager im = new intentManager();
                        im.startObjectActivity(navigationDirection.forward, getActivity(), aot.getId(), aot.getObjecttype().getId(), _speelplekId, _parentId, "", 0, inspectietypes.UNKNOWN);
                    }
                });
                // Deleting goes through the confirmation screen with the object's id and type;
                // nothing is removed in this class.
                imgbuttonVerwijder.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        beheerobject aot = (beheerobject) v.getTag();
                        intentManager im = new intentManager();
                        im.startConfirmDeleteActivity(navigationDirection.forward, getActivity(), deletetypes.OBJECT, aot.getId(), _speelplekId, aot.getObjecttype(), _parentId);
                    }
                });


                // For DUIKERS a popup first asks whether the photo is for the begin or the end,
                // passed on as 1 for end and 0 for begin; an item that is neither keeps 0. All
                // other types go straight to the photo screen with 0.
                imgbuttonFoto.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "camerawordtgeladen"), Toast.LENGTH_SHORT).show();
                        beheerobject ao = (beheerobject) v.getTag();
                        if (ao.getObjecttype() == objecttypes.DUIKERS) {
                            MenuBuilder menuBuilder = new MenuBuilder(ObjectenActivity.this);
                            MenuInflater inflater = getMenuInflater();
                            inflater.inflate(R.menu.popup_menu_duikers, menuBuilder);
                            IconContextMenu menu = new IconContextMenu(ObjectenActivity.this, menuBuilder);

                            menu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                                @Override
                                public void onIconContextItemSelected(MenuItem item, Object info) {
                                    boolean eind = false;
                                    int code = item.getItemId();
                                    switch (code) {
                                        case R.id.begin:
                                            eind = false;
                                            break;
                                        case R.id.eind:
                                            eind = true;
                                            break;
                                    }

                                    intentManager im = new intentManager();
                                    im.startPhotoActivity(navigationDirection.forward, getActivity(), fototypes.OBJECT, _speelplekId, -1, ao.getId(), ao.getObjecttype().getId(), eind ? 1 : 0, inspectietypes.UNKNOWN, -1, false, _parentId);
                                }
                            });

                            menu.show();
                        } else {
                            intentManager im = new intentManager();
                            im.startPhotoActivity(navigationDirection.forward, getActivity(), fototypes.OBJECT, _speelplekId, -1, ao.getId(), ao.getObjecttype().getId(), 0, inspectietypes.UNKNOWN, -1, false, _parentId);
                        }
                    }
                });

                // Opens the map shape screen for the tapped object.
                imgbuttonMapShape.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        beheerobject ao = (beheerobject) v.getTag();
                        intentManager im = new intentManager();
                        im.startMapShapeActivity(navigationDirection.forward, ObjectenActivity.this, fototypes.OBJECT, _speelplekId, ao.getId(), ao.getObjecttype().getId(), 0, _parentId);
                    }
                });

                // Same begin or end choice for DUIKERS as the photo button, passed to the GPS
                // screen as 1 or 0; other types pass 0.
                imgbuttonGPS.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "gpswordtgeladen"), Toast.LENGTH_SHORT).show();
                        beheerobject ao = (beheerobject) v.getTag();
                        if (ao.getObjecttype() == objecttypes.DUIKERS) {
                            MenuBuilder menuBuilder = new MenuBuilder(ObjectenActivity.this);
                            MenuInflater inflater = getMenuInflater();
                            inflater.inflate(R.menu.popup_menu_duikers, menuBuilder);
                            IconContextMenu menu = new IconContextMenu(ObjectenActivity.this, menuBuilder);

                            menu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                                @Override
                                public void onIconContextItemSelected(MenuItem item, Object info) {
                                    int code = item.getItemId();
                                    boolean eind = false;
                                    switch (code) {
                                        case R.id.begin:
                                            eind = false;
                                            break;
                                        case R.id.eind:
                                            eind = true;
                                            break;
                                    }
                                    intentManager im = new intentManager();
                                    im.startGPSActivity(navigationDirection.forward, ObjectenActivity.this, fototypes.OBJECT, _speelplekId, ao.getId(), ao.getObjecttype().getId(), eind ? 1 : 0, _parentId);
                                }
                            });

                            menu.show();
                        } else {
                            intentManager im = new intentManager();
                            im.startGPSActivity(navigationDirection.forward, ObjectenActivity.this, fototypes.OBJECT, _speelplekId, ao.getId(), ao.getObjecttype().getId(), 0, _parentId);
                        }
                    }
                });

                // Opens this activity again for the same speelplek with the tapped object as
                // parent, which makes forceRefresh load its onderdelen.
                imgbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "onderdelenwordengeladen"), Toast.LENGTH_SHORT).show();
                        beheerobject aot = (beheerobject) v.getTag();
                        intentManager im = new intentManager();
                        im.startObjectenActivity(navigationDirection.forward, getActivity(), _speelplekId, aot.getId(), true);
                    }
                });

                // Hands the object, the application and the speelplek id to
                // inspectiehelper.createInspectieMenuBeheerobject.
                imgbuttonInspectie.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "inspectiewordtgeladen"), Toast.LENGTH_SHORT).show();
                        beheerobject aot = (beheerobject) v.getTag();
                        inspectiehelper.createInspectieMenuBeheerobject(getActivity(), aot, ABSApplication(), _speelplekId, null);
                    }
                });

                if (beheerobject instanceof beheerobject) {
                    // Without full rights for the object's type, GPS, photo, delete, inspection
                    // and map shape buttons are hidden; with them, modules other than ISRP and ISM
                    // still hide inspection unless the user has full Acties rights. Paspoort,
                    // logbook, photo viewer and onderdelen stay usable either way.
                    if (!_applicationsettings.GetRechten(beheerobject.getObjecttype()).equals(rechtentypes.Volledig)) {
                        imgbuttonGPS.setVisibility(View.GONE);
                        imgbuttonFoto.setVisibility(View.GONE);
                        imgbuttonVerwijder.setVisibility(View.GONE);
                        imgbuttonInspectie.setVisibility(View.GONE);
                        imgbuttonMapShape.setVisibility(View.GONE);
                    } else {
                        if (ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISRP")) {

                        } else if (ABSApplication().getApplicationSettings().getModule().getNaam().equals("ISM")) {

                        } else if (!_applicationsettings.GetRechten(autorisatietypes.Acties).equals(rechtentypes.Volledig)) {
                            imgbuttonInspectie.setVisibility(View.GONE);
                        }
                    }

                }
            } catch (Exception e) {
                new logger(_applicationsettings.getContext()).log(e);
            }


            return rowView;
        }

        public String getCodePrefix() {
            return _codePrefix;
        }

        /**
         * getView calls length() on this value, so it must be non-null before rows draw.
         */
        public void setCodePrefix(String codePrefix) {
            this._codePrefix = codePrefix;
        }

        /**
         * Sorts the adapter's list in place by the Code property through textcomparer, in the
         * direction of _asc; it does not notify the list, and failures are only logged.
         */
        public void SortByCode() {
            try {
                Comparator<? super baseobject> comparer = new textcomparer(beheerobject.class, "Code", _asc);
                Collections.sort(_baseobjecten, comparer);
            } catch (Exception ex) {

                new logger(getApplicationContext()).log(ex);
            }
        }


        public void SortByNaam() {
            try {
                Comparator<? super baseobject> comparer = new textcomparer(beheerobject.class, "Naam", _asc);
                Collections.sort(_baseobjecten, comparer);
            } catch (Exception ex) {
                new logger(getApplicationContext()).log(ex);
            }
        }

        /**
         * Uses speeltoestel as the class given to textcomparer for the Objectgroep property; the
         * menu offers this only in the SPELEN module.
         */
        public void SortByToestelgroep() {
            try {
                Comparator<? super baseobject> comparer = new textcomparer(speeltoestel.class, "Objectgroep", _asc);
                Collections.sort(_baseobjecten, comparer);
            } catch (Exception ex) {
                new logger(getApplicationContext()).log(ex);
            }
        }

        /**
         * Called after a route result arrives; orders by RouteNummer through numbercomparer.
         */
        public void SortByRoute() {
            try {
                Comparator<? super baseobject> comparer = new numbercomparer(beheerobject.class, "RouteNummer", _asc);
                Collections.sort(_baseobjecten, comparer);
            } catch (Exception ex) {
                new logger(getApplicationContext()).log(ex);
            }
        }

        /**
         * Needs a last known location; without one it returns and the list keeps its order. The
         * location is fixed when the comparer is built.
         */
        public void SortByAfstand() {
            try {
                Location l1;
                if (currentLocationHelper != null && currentLocationHelper.getLastKnownLocation() != null) {
                    l1 = currentLocationHelper.getLastKnownLocation();
                } else {
                    return;
                }

                Comparator<? super baseobject> comparer = new distancecomparer(_asc, l1);
                Collections.sort(_baseobjecten, comparer);
            } catch (Exception ex) {
                new logger(getApplicationContext()).log(ex);
            }
        }

        /**
         * datecomparer takes only the direction, so which date is compared is decided inside that
         * comparer.
         */
        public void SortByDatum() {
            try {
                Comparator<? super baseobject> comparer = new datecomparer(_asc);
                Collections.sort(_baseobjecten, comparer);
            } catch (Exception ex) {
                new logger(getApplicationContext()).log(ex);
            }
        }

        /**
         * Offered only in the ONKRUID module.
         */
        public void SortByBehandeldatum() {
            try {
                Comparator<? super baseobject> comparer = new behandeldatecomparer(_asc);
                Collections.sort(_baseobjecten, comparer);
            } catch (Exception ex) {
                new logger(getApplicationContext()).log(ex);
            }
        }
    }

    /**
     * Runs each time the screen comes back to the front, also after a scanner returns, since
     * onActivityResult is delivered before onResume. It reads the extras again, reloads through
     * forceRefresh, scrolls once to the stored last item, hides buttons for ISRP and ISM, and
     * starts the sync-icon blinker. A missing or non-numeric extra makes parseInt throw; that is
     * logged and all later steps are skipped.
     */
    @Override
    protected void onResume() {
            super.onResume();
            try {
                this.ABSApplication().getApplicationSettings().setViaObjecten(true);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    Integer speelplekId;
                    speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
                    this._speelplekId = speelplekId;
                    this._parentId = Integer.parseInt(extras.getString("PARENT_ID"));
                    forceRefresh();

                    // A stored id of 0 means nothing to restore; otherwise the first adapter row
                    // with that id, in the current sorted order, is scrolled to and the id is
                    // cleared so a later resume does not jump again.
                    int selectedId = ABSApplication().getApplicationSettings().getLastItemId();
                    if (selectedId == 0) {

                    } else {
                        for (int i = 0; i < _arrayAdapter.getCount(); i++) {
                            final baseobject o = (baseobject) _arrayAdapter.getItem(i);
                            if (o.getId() == selectedId) {
                                ListView lstObjecten = (ListView) findViewById(R.id.listView1);
                                lstObjecten.setSelection(i);
                                ABSApplication().getApplicationSettings().setLastItemId(0);
                                break;
                            }
                        }
                    }

                    // This hiding must come after forceRefresh, which makes the scan button
                    // visible on every reload; during a BEHANDELING inspection the new-object
                    // button goes too.
                    if (ABSApplication().getApplicationSettings().getModule().getNaam().equalsIgnoreCase("ISRP") ||
                            ABSApplication().getApplicationSettings().getModule().getNaam().equalsIgnoreCase("ISM")) {
                        if (ABSApplication().getApplicationSettings().getOnkruidinspectieType() == onkruidinspectietypes.BEHANDELING) {
                            Button btnNieuwobject = (Button) findViewById(R.id.btnNieuwObject);
                            if (btnNieuwobject != null)
                                btnNieuwobject.setVisibility(View.GONE);
                        }

                        Button btnScan = (Button) findViewById(R.id.btnScan);
                        if (btnScan != null)
                            btnScan.setVisibility(View.GONE);
                    }
                }
                // Checks the sync state one second after resume. While a background sync runs it
                // flips the sync item between disabled with ic_ic_action_sync2 and enabled with
                // ic_action_sync, posting itself again each second only on API 17 and up (where
                // isDestroyed exists) while the activity lives; with no sync it restores the
                // normal icon and stops. On older devices it runs once.
                final Handler customHandler = new Handler();
                final Activity a = this;
                customHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOptionsMenu != null) {
                            MenuItem sync = mOptionsMenu.findItem(R.id.btnSync);
                            if (sync != null) {
                                if (ABSApplication().getApplicationSettings().getIsSyncingInBackground()) {
                                    if (sync.isEnabled()) {
                                        sync.setEnabled(false);
                                        sync.setIcon(R.drawable.ic_ic_action_sync2);
                                    } else {
                                        sync.setEnabled(true);
                                        sync.setIcon(R.drawable.ic_action_sync);
                                    }
                                    if (Build.VERSION.SDK_INT >= 17 && !a.isDestroyed()) {
                                        customHandler.postDelayed(this, 1000);
                                    }
                                } else {
                                    sync.setIcon(R.drawable.ic_action_sync);
                                    sync.setEnabled(true);
                                }

                            }
                        }
                    }
                }, 1000);

            } catch (Exception ex) {
                new logger(getApplicationContext()).log(ex);
            }
        Log.d("Resume", "resumt");
    }

    /**
     * In devMode, StrictMode logs and then ends the process on leaked SQLite or closeable objects.
     * The extras are parsed here as well as in onResume because the fragment's view, and with it
     * bindView, is built before onResume and reads _speelplekId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                            .detectLeakedSqlLiteObjects()
                            .detectLeakedClosableObjects()
                            .penaltyLog()
                            .penaltyDeath()
                            .build()
            );
        }
        super.onCreate(savedInstanceState);
        // The via-objecten flag is set on create and again on each resume.
        this.ABSApplication().getApplicationSettings().setViaObjecten(true);
        new logger(getApplicationContext()).simpleHeader("Objecten");
        setContentView(R.layout.activity_objecten);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            Integer speelplekId;
            speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            this._speelplekId = speelplekId;
            this._parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }

        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
        }
    }

    /**
     * Keeps the menu so the sync-icon blinker in onResume can find btnSync.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mOptionsMenu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.objecten, menu);
        return true;

    }

    /**
     * Sync, logout and help open their screens; every item then still goes on to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.btnSync:
                intentManager im = new intentManager();
                im.startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnUitloggen:
                im = new intentManager();
                im.startLoginActivity(navigationDirection.backward, this);
                break;
            case R.id.btnHelp:
                im = new intentManager();
                im.startSupportActivity(navigationDirection.forward, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts a treatment on an onkruid object. With tussentijds, an interim behandeling dated now
     * is saved under a new repository id and goes straight to the start confirmation. Otherwise
     * the object's planned date is used: more than 14 days after now brings a too-early question
     * with the date put in {DAT}, anything sooner goes on directly. Example: a date 20 days away
     * asks first, 10 days away does not. Without tussentijds, ao must be an onkruidobject.
     */
    private void startBehandeling(beheerobject ao, boolean tussentijds) {
        Date datum = null;
        if (tussentijds) datum = new Date();
        else {
            onkruidobject oo = (onkruidobject) ao;
            datum = oo.getBehandelingdatum();
        }

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.add(Calendar.DAY_OF_MONTH, 14);

        final Date max = now.getTime();
        if (tussentijds) {
            final behandeling bh = new behandeling();
            bh.setBegroeiingspercentage(1);
            bh.setHoogteMeten(1);
            bh.setBaseobjectId(ao.getId());
            bh.setDatum(new Date());
            bh.setBehandelplek(IdentifierUtil.getString(getApplicationContext(), "tussentijdsebehandeling"));
            bh.setOmschrijving(IdentifierUtil.getString(getApplicationContext(), "tussentijdsebehandeling"));
            // The id is taken from getNextId before saving, so the record already has its id when
            // saveBehandeling stores it.
            bh.setId(new behandelingrepository(getApplicationContext(), ABSApplication().getApplicationSettings()).getNextId());
            behandelingrepository brepo = new behandelingrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
            brepo.saveBehandeling(bh);
            StartBehandeling(ao, bh);
        } else {
            if (datum.after(max)) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String date = sdf.format(datum);
                final Date finalDatum = datum;
                final beheerobject aof = ao;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getResources().getString(R.string.behandelingstarten_titel)).setMessage(getResources().getString(R.string.behandelingtevroeg_vraag).replace("{DAT}", date)).setCancelable(true).setNegativeButton(getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton(getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startBehandelingNaMelding(finalDatum, aof);
                    }
                });

                alertDialogBuilder.create().show();
            } else {
                startBehandelingNaMelding(datum, ao);
            }
        }
    }

    /**
     * Collects the object's behandelingen that have no end date and whose date equals the given
     * one exactly, since Date.equals compares to the millisecond. With none nothing happens; with
     * one it goes to the start confirmation; with several a popup lists them by omschrijving,
     * using the behandeling id as menu item id so the choice can be matched back.
     */
    private void startBehandelingNaMelding(Date datum, beheerobject ao) {
        behandelingrepository brepo = new behandelingrepository(getApplicationContext(), ABSApplication().getApplicationSettings());
        List<behandeling> behandelingen = brepo.AllFromBaseobject(ao.getId());
        final ArrayList<behandeling> beh = new ArrayList<behandeling>();
        for (behandeling behandeling : behandelingen) {
            if (behandeling.getDatum().equals(datum) && behandeling.getEindDatum() == null) {
                beh.add(behandeling);
            }
        }
        final beheerobject aof = ao;
        if (beh.size() > 0) {
            if (beh.size() > 1) {
                MenuBuilder menuBuilder = new MenuBuilder(this);
                IconContextMenu menubtnPopup = new IconContextMenu(this, menuBuilder);
                menubtnPopup.setTitle(getResources().getString(R.string.welke_behandeling));

                for (behandeling behandeling : beh) {
                    // The menu order is each behandeling's index in beh, so the popup keeps the
                    // list order.
                    menubtnPopup.getMenu().add(Menu.NONE, behandeling.getId(), beh.indexOf(behandeling), behandeling.getOmschrijving());
                }

                menubtnPopup.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                    @Override
                    public void onIconContextItemSelected(MenuItem item, Object info) {

                        for (behandeling b : beh) {
                            if (b.getId() == item.getItemId()) {
                                StartBehandeling(aof, b);
                                break;
                            }
                        }
                    }
                });
                menubtnPopup.show();
            } else {
                final behandeling b = beh.get(0);
                StartBehandeling(aof, b);
            }
        }
    }

    /**
     * Confirmation dialog with the behandeling description put in {BEH}; yes opens the behandeling
     * screen with -1, the object id, its type id and the behandeling id.
     */
    private void StartBehandeling(final beheerobject ao, final behandeling b) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final Activity a = this;
        alertDialogBuilder.setTitle(getResources().getString(R.string.behandelingstarten_titel)).setMessage(getResources().getString(R.string.behandelingstarten_vraag).replace("{BEH}", b.getOmschrijving())).setCancelable(true).setNegativeButton(getResources().getString(R.string.nee), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setPositiveButton(getResources().getString(R.string.ja), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                intentManager im = new intentManager();
                im.startBehandeling(navigationDirection.forward, a, -1, ao.getId(), ao.getObjecttype().getId(), b.getId());
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Ignores cancelled scans. Each request code has its own result format: 1 is a plain
     * SCAN_RESULT string, 6 a Barcode parcelable whose rawValue is used, and 2, 7 and 8 a
     * transponderscanresult, where 2 and 8 also give the ascii id minus its last character and the
     * byte id. When getBaseObjectByScan finds nothing, the scanned value and request code go to
     * the object type screen, the same screen a top-level add uses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String scannedValue = "";
            String scannedValueShort = "";
            String byteScan = "";
            if (requestCode == 1) {
                Bundle extras = data.getExtras();
                // Get String data from Intent
                scannedValue = extras.getString("SCAN_RESULT");
            } else if (requestCode == 2) {

                transponderscanresult tsr = (transponderscanresult) data.getExtras().getSerializable("SCAN_RESULT");
                scannedValue = tsr.ascii_id;
                // Example: an ascii_id of ABC123 gives ABC12; the id must not be empty, because
                // substring(0, -1) throws.
                scannedValueShort = tsr.ascii_id.substring(0, tsr.ascii_id.length() - 1);
                byteScan = tsr.byte_id;
            } else if (requestCode == 6) {
                Barcode barcode = data.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
                scannedValue = barcode.rawValue;

            } else if (requestCode == 7) {
                transponderscanresult tsr = (transponderscanresult) data.getExtras().getSerializable("SCAN_RESULT");
                scannedValue = tsr.ascii_id;


            } else if (requestCode == 8) {
                transponderscanresult tsr = (transponderscanresult) data.getExtras().getSerializable("SCAN_RESULT");
                scannedValue = tsr.ascii_id;
                scannedValueShort = tsr.ascii_id.substring(0, tsr.ascii_id.length() - 1);
                byteScan = tsr.byte_id;
            }




            // An empty value, as left by any request code not handled above, skips the lookup.
            if (scannedValue.length() > 0) {
                objectencontroller controller = new objectencontroller(this, ABSApplication().getApplicationSettings());
                beheerobject ao = controller.getBaseObjectByScan(requestCode, scannedValue, scannedValueShort, byteScan);
                if (ao == null) {
                    intentManager im = new intentManager();
                    im.startObjectTypeActivity(navigationDirection.forward, this, _speelplekId, _parentId, scannedValue, requestCode);
                } else {
                    // On a speelplek list, a top-level object (parent null or 0) found on another
                    // speelplek brings up a move question; onderdelen are never offered for
                    // moving.
                    if (!_speelplekId.equals(-1)) {
                        if (!_speelplekId.equals(ao.getSpeelplek_id()) && (ao.getParentId() == null || ao.getParentId().equals(0))) {
                            speelplekrepository sp
                                    = new speelplekrepository
                                    (getApplicationContext(), ABSApplication().getApplicationSettings());
                            final speelplek van = (speelplek) sp.get(ao.getSpeelplek_id());
                            final speelplek naar = (speelplek) sp.get(_speelplekId);
                            speelplek speelplekVan = van;
                            // When the source speelplek is not found and the module is FOTO /
                            // VIDEO, a new speelplek named Depot is used for the message text
                            // only.
                            if (speelplekVan == null && ABSApplication().getApplicationSettings().getModule().getNaam().equalsIgnoreCase("FOTO / VIDEO")) {
                                speelplekVan = new speelplek();
                                speelplekVan.setNaam("Depot");
                            }
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder.setTitle("Object gevonden op andere locatie").setMessage("Object is gevonden op andere locatie '" + (speelplekVan != null ? speelplekVan.toString() : "") + "'.\r\n" + "Wil je het object verplaatsen naar deze locatie '" + naar.toString() + "'?").setCancelable(true).setNegativeButton("Nee", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).setPositiveButton("Ja", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Yes moves the object to this speelplek, reloads the list and
                                    // stores the id as last item and selection, so the row is
                                    // highlighted and is scrolled to on the next resume.
                                    locatiescontroller ctr = new locatiescontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
                                    ctr.verplaatsToestel(naar, ao.getId(), ao.getObjecttype().getId());
                                    forceRefresh();
                                    ABSApplication().getApplicationSettings().setLastItemId(ao.getId());
                                    ABSApplication().getApplicationSettings().setLastSelectionId(ao.getId());
                                }
                            });

                            alertDialogBuilder.create().show();
                        } else {
                            // Same speelplek: the object is stored as last item and selection, and
                            // the onResume that follows this callback scrolls to it. If it is an
                            // onderdeel of a parent other than the one shown, that parent's
                            // onderdelen list opens instead.
                            ABSApplication().getApplicationSettings().setLastItemId(ao.getId());
                            ABSApplication().getApplicationSettings().setLastSelectionId(ao.getId());
                            if (ao.getParentId() != null && !ao.getParentId().equals(_parentId) && !ao.getParentId().equals(0)) {
                                ABSApplication().getApplicationSettings().setLastItemId(ao.getId());
                                ABSApplication().getApplicationSettings().setLastSelectionId(ao.getId());
                                intentManager im = new intentManager();
                                im.startObjectenActivity(navigationDirection.forward, this, _speelplekId, ao.getParentId(), true);
                            }
                        }
                    } else {
                        // Unscoped list: the object is only marked; there is no move and no
                        // navigation.
                        ABSApplication().getApplicationSettings().setLastItemId(ao.getId());
                        ABSApplication().getApplicationSettings().setLastSelectionId(ao.getId());
                    }
                }
            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The platform needs a public no-argument constructor to recreate the fragment.
         */
        public PlaceholderFragment() {
        }

        /**
         * Inflates fragment_objecten and lets the host activity bind it; the host must be an
         * ObjectenActivity or the cast in buildView throws.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_objecten, container, false);
            buildView(rootView);
            return rootView;
        }

        private void buildView(View view) {
            ObjectenActivity a = (ObjectenActivity) getActivity();
            a.bindView(view);
        }
    }

}
