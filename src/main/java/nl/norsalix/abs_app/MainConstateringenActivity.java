/*
 * Lists constateringen grouped under their speelplek and beheerobject rows in one ListView, and
 * lets the user search, pick an urgentie and change each constatering's status in place. onResume
 * sets the route flags in the shared applicationsettings, hooks up the search box and calls
 * loaddata. loaddata fetches every item through mainconstateringencontroller, wraps the items in
 * the inner adapter and scrolls to the speelplek, beheerobject or constatering whose id was stored
 * before leaving the screen. Row buttons store the touched id in applicationsettings before
 * opening another screen. Status buttons toggle the constateringType, save it and redraw.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.inspectiehelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.mainconstateringencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstatering;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstateringbeheerobject;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstateringspeelplek;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;

import yuku.androidsdk.com.android.internal.view.menu.MenuBuilder;
import yuku.iconcontextmenu.IconContextMenu;

/**
 * Activity for the constateringen overview. All settings are read through ABSApplication(). The
 * list is rebuilt in onResume rather than onCreate, so it is reloaded every time the screen comes
 * back to the foreground.
 */
public class MainConstateringenActivity extends Activity {

    /**
     * Search box. It is looked up in onResume and read by loaddata, so it stays null until the
     * first onResume and loaddata cannot run before that point.
     */
    private EditText inputSearch = null;
    /**
     * Casts the Application object. This only works when the app's application class is
     * ABSApplication; otherwise the cast throws ClassCastException. Every settings read in this
     * file goes through this method.
     */
    public ABSApplication ABSApplication()
    {
        return (ABSApplication)this.getApplication();
    }
    /**
     * Flat list of speelplek, beheerobject and constatering items in display order, as returned by
     * GetAllItems. loaddata and the urgentie menu replace it, and loaddata searches it by index to
     * find the row to scroll to.
     */
    private List<baseobject> _items;
    /**
     * Adapter over _items. It is null until the first loaddata, which is why the search watcher
     * checks it before filtering.
     */
    private mainconstateringendataadapter _arrayAdapter;

    /**
     * Menu handed to onCreateOptionsMenu, kept in a field after inflation.
     */
    private Menu mOptionsMenu;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mOptionsMenu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.locaties, menu);
        // Returning true makes the inflated locaties menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case opens another screen through intentManager. The result of super is
        // returned in every case, including items not handled here.
        switch(item.getItemId())
        {
            case R.id.btnHelp:

                intentManager im = new intentManager();
                // Help and sync both move forward, leaving this screen on the back stack path.
                im.startSupportActivity(navigationDirection.forward, this);

                break;
            case R.id.btnSync:

                intentManager im2 = new intentManager();
                im2.startSyncActivity(navigationDirection.forward, this);

                break;
            case R.id.btnUitloggen:
                // Logging off writes a log header first, then navigates to the login screen with a
                // backward transition.
                logger log = new logger(this.getApplicationContext());
                log.simpleHeader("Logoff");
                intentManager im1 = new intentManager();
                im1.startLoginActivity(navigationDirection.backward, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the list and restores the user's place, in this order: load items, build the
     * adapter, reapply any text still in inputSearch, attach the adapter, then scroll. Only one
     * stored id is used per call, checked in the order speelplek, beheerobject, constatering. A
     * lower-priority id is left untouched when a higher one is present. Example: with
     * lastSpeelplekId 7 and lastConstateringId 12 both set, speelplek 7 is expanded and selected,
     * 7 is cleared, and 12 stays for the next call.
     */
    private void loaddata() {
        ListView listView1;
        listView1 = (ListView) findViewById(R.id.listView1);


        // GetAllItems gets null as its urgentie, whereas the sort menu passes a value from 1 to 5.
        mainconstateringencontroller ctrl = new mainconstateringencontroller(this, ABSApplication().getApplicationSettings());
        _items = ctrl.GetAllItems(null);

        // A new adapter is built on every load. Expansion state is read from the item objects
        // themselves, so it is whatever those objects hold after GetAllItems.
        _arrayAdapter = new mainconstateringendataadapter(this, _items, ABSApplication().getApplicationSettings());

        // Reapplies the current search text, so a filter typed before leaving the screen survives
        // the reload. An empty box skips filtering.
        if(inputSearch.getText().toString().length() > 0){
            _arrayAdapter.getFilter().filter(inputSearch.getText());
            _arrayAdapter.isFiltered = true;
            _arrayAdapter.notifyDataSetChanged();
        }

        // Attaching the adapter before the scroll loops lets setSelection address positions that
        // already exist in the list.
        listView1.setAdapter(_arrayAdapter);

        //Als er één bepaalde locatie was ingedrukt, scroll naar die locatie:
        Integer id = ABSApplication().getApplicationSettings().getLastSpeelplekId();
        // Target saved by btnObjecten or btnInspectie on a speelplek row. Only
        // mainconstateringspeelplek items are compared by id. The first match is expanded and
        // selected, and the stored id is cleared so the scroll happens once.
        if (id != null) {
            for (int i = 0; i < _items.size(); i++) {
                if (_items.get(i) instanceof mainconstateringspeelplek) {//Als het de goede locatie is
                    if (_items.get(i).getId() != null && _items.get(i).getId().equals(ABSApplication().getApplicationSettings().getLastSpeelplekId())) {
                        ((mainconstateringspeelplek)_items.get(i)).setExpanded(true);
                        _arrayAdapter.notifyDataSetChanged();
                        listView1.setSelection(i);
                        // Clearing the id stops later loads from jumping back to the same
                        // speelplek.
                        ABSApplication().getApplicationSettings().setLastSpeelplekId(null);
                        break;
                    }
                }
            }
        }
        else {
            // Target saved by a beheerobject's btnInspectie. Its parent speelplek is expanded too,
            // because getView hides a beheerobject row whose speelplek is collapsed; otherwise the
            // selected row would be GONE.
            if (ABSApplication().getApplicationSettings().getLastBeheerObjectId() != null) {
                for (int i = 0; i < _items.size(); i++) {
                    if (_items.get(i) instanceof mainconstateringbeheerobject) {
                        if (_items.get(i).getId() != null && _items.get(i).getId().equals(ABSApplication().getApplicationSettings().getLastBeheerObjectId())) {
                            mainconstateringbeheerobject obj = (mainconstateringbeheerobject)(_items.get(i));
                            if (obj.getspeelplek() != null) {
                                obj.getspeelplek().setExpanded(true);
                            }
                            obj.setExpanded(true);
                            _arrayAdapter.notifyDataSetChanged();
                            listView1.setSelection(i);
                            ABSApplication().getApplicationSettings().setLastBeheerObjectId(null);
                            break;
                        }
                    }
                }
            }
            else {
                // Target saved by any constatering row button. Both parents are expanded so that
                // the row's parents are open when getView checks getParentsExpanded.
                if (ABSApplication().getApplicationSettings().getLastConstateringId() != null)
                    for (int i = 0; i < _items.size(); i++) {
                        if (_items.get(i) instanceof mainconstatering) {
                            if (_items.get(i).getId().equals(ABSApplication().getApplicationSettings().getLastConstateringId())) {
                                mainconstatering cost = (mainconstatering)(_items.get(i));
                                if (cost.getspeelplek() != null) {
                                    cost.getspeelplek().setExpanded(true);
                                }
                                if (cost.getbeheerobject() != null) {
                                    cost.getbeheerobject().setExpanded(true);
                                }
                                _arrayAdapter.notifyDataSetChanged();
                                listView1.setSelection(i);
                                ABSApplication().getApplicationSettings().setLastConstateringId(null);
                                break;
                            }
                        }
                    }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only the layout and a log header are set here. Everything that depends on current data
        // happens in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_constateringen);
        (new logger(getApplicationContext())).simpleHeader("Start main constateringen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this overview as the current route and clears the other two route flags, for code
        // that reads these flags elsewhere.
        ABSApplication().getApplicationSettings().setViaKaartNavigatie(false);
        ABSApplication().getApplicationSettings().setViaObjecten(false);
        ABSApplication().getApplicationSettings().setViaConstateringenOverzicht(true);

        // inputSearch must be assigned before loaddata, which reads its text. The watcher filters
        // on every change. Non-empty text expands all speelplek and beheerobject rows so that
        // matching children are shown; empty text collapses them all. Example: typing "a" expands
        // everything, and deleting it back to "" collapses everything.
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        /**
         * Filtert het overzicht op basis van de filtertekst.
         */
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if(_arrayAdapter == null || _arrayAdapter.getFilter() == null)
                    return;

                _arrayAdapter.getFilter().filter(cs);
                // The isFiltered flag is set on every change, including when the text becomes
                // empty.
                _arrayAdapter.isFiltered = true;
                _arrayAdapter.ExpandAll(!cs.toString().equals(""));
                _arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Reloads after the listener is attached. Returning from a photo, opmerking or inspectie
        // screen therefore rereads the items and scrolls back to the stored row.
        loaddata();

    }

    /**
     * Opens an icon popup with urgentie choices 1 to 5 and reloads the list for the chosen value.
     * Any other item id leaves urgentie null, which is the same argument loaddata passes. The new
     * list goes to the existing adapter through setBaseObjecten instead of a new adapter.
     */
    public void btnSorteerOp_Clicked(View view){
        MenuBuilder menuBuilder = new MenuBuilder(this);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.popup_menu_urgenties, menuBuilder);
            IconContextMenu iconContextMenu = new IconContextMenu(this, menuBuilder);
            iconContextMenu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
                @Override
                public void onIconContextItemSelected(MenuItem item, Object tag) {
                    // Handle the menu item
                    Integer urgentie = null;
                    switch(item.getItemId()) {
                        case R.id.urgentie_1:
                            urgentie = 1;
                            break;
                        case R.id.urgentie_2:
                            urgentie = 2;
                            break;
                        case R.id.urgentie_3:
                            urgentie = 3;
                            break;
                        case R.id.urgentie_4:
                            urgentie = 4;
                            break;
                        case R.id.urgentie_5:
                            urgentie = 5;
                            break;
                    }
                    // A fresh controller is made for each choice. _items is replaced as well, so
                    // the field and the adapter refer to the same new list.
                    mainconstateringencontroller ctrl = new mainconstateringencontroller(getApplicationContext(), ABSApplication().getApplicationSettings());
                    _items = ctrl.GetAllItems(urgentie);
                    _arrayAdapter.setBaseObjecten(_items);
                    _arrayAdapter.notifyDataSetChanged();
                }
            });
            // The popup is shown without blocking; the list reloads only when an item is picked.
            iconContextMenu.show();
    }

        /**
         * Adapter for the mixed list. getView picks a layout by the item's runtime type and wires
         * every button of the row. Buttons change state on the item objects, and
         * notifyDataSetChanged makes getView rebuild rows from that state.
         */
        public class mainconstateringendataadapter extends baselistdataadapter
        {

            /**
             * Sets the expanded flag on every speelplek and beheerobject item and skips
             * constatering items. The caller has to call notifyDataSetChanged afterwards for the
             * rows to change.
             */
            public void ExpandAll(boolean expand) {
                for (int i = 0; i < _items.size(); i++) {
                    Object o = _items.get(i);
                    if (o instanceof mainconstateringspeelplek) {
                        ((mainconstateringspeelplek) o).setExpanded(expand);
                    } else if (o instanceof mainconstateringbeheerobject) {
                        ((mainconstateringbeheerobject) o).setExpanded(expand);
                    }
                }
            }

            /**
             * Controller the status buttons use to save a constatering after changing its type.
             */
            private final mainconstateringencontroller _controller;

            public mainconstateringendataadapter(Activity context, List<baseobject> baseobjects, applicationsettings applicationsettings)
            {
                // The base class keeps the items and applicationsettings; setup methods below read
                // its _applicationsettings.
                super(context, baseobjects, applicationsettings);

                _controller = new mainconstateringencontroller(getApplicationContext(), applicationsettings);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call and convertView is not reused, so nothing
                // from a previous item can carry over into a row. Children of collapsed parents
                // still get a view, a collapsed placeholder set to GONE, because getView has to
                // return a view for every position.
                View rowView;
                Object o = getItem(position);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (o instanceof mainconstateringspeelplek)
                {
                    rowView = inflater.inflate(R.layout.mainconstateringlocatie, parent, false);

                    mainconstateringspeelplek loc = (mainconstateringspeelplek)o;
                    setupSpeelPlekView(rowView, loc);

                    rowView.setVisibility(View.VISIBLE);
                } else if(o instanceof mainconstateringbeheerobject) {
                    mainconstateringbeheerobject bo = (mainconstateringbeheerobject)o;
                    // A beheerobject row is shown only while its own speelplek is expanded.
                    if(bo.getspeelplek().getExpanded()){
                        rowView = inflater.inflate(R.layout.mainconstateringbeheerobject, parent, false);
                        setupBeheerobjectView(rowView, bo);

                        rowView.setVisibility(View.VISIBLE);
                    } else {
                        rowView = inflater.inflate(R.layout.mainconstateringcollapsed, parent, false);
                        rowView.setVisibility(View.GONE);
                    }
                } else {
                    // Any item that is not a speelplek or beheerobject is cast to
                    // mainconstatering; any other type here would throw ClassCastException.
                    mainconstatering c = (mainconstatering)o;
                    if(c.getParentsExpanded()){
                        rowView = inflater.inflate(R.layout.mainconstatering, parent, false);
                        setupConstatering(rowView, c);

                        rowView.setVisibility(View.VISIBLE);
                    } else {
                        rowView = inflater.inflate(R.layout.mainconstateringcollapsed, parent, false);
                        rowView.setVisibility(View.GONE);
                    }
                }
                return rowView;
            }

            /**
             * Inspection rights on a beheerobject need Volledig both for its own object type and
             * for Acties. A lower level for either one gives false.
             */
            private boolean getBeheerobjectInspectieRechten(mainconstateringbeheerobject bo) {
                rechtentypes rtobject = _applicationsettings.GetRechten(bo.getObjecttype());
                rechtentypes rtaction = _applicationsettings.GetRechten(autorisatietypes.Acties);

                return (rtobject.equals(rechtentypes.Volledig) && rtaction.equals(rechtentypes.Volledig));
            }

            /**
             * Same rule for a speelplek, using the Speelplekken rights in place of an object type.
             */
            private boolean getLocatieInspectieRechten(mainconstateringspeelplek loc) {
                rechtentypes rtlocatie = _applicationsettings.GetRechten(autorisatietypes.Speelplekken);
                rechtentypes rtaction = _applicationsettings.GetRechten(autorisatietypes.Acties);

                return (rtlocatie.equals(rechtentypes.Volledig) && rtaction.equals(rechtentypes.Volledig));
            }
            /**
             * Fills a constatering row. Rights come from the beheerobject when there is one,
             * otherwise from the speelplek, and stay true when neither exists. Example: a
             * constatering with only a speelplek, where the user has Volledig for Speelplekken but
             * less for Acties, gets no status buttons.
             */
            private void setupConstatering(View rowView, mainconstatering c) {
                boolean inspectierechten = true;
                if (c.getbeheerobject() != null) {
                    inspectierechten = getBeheerobjectInspectieRechten(c.getbeheerobject());
                }
                else {
                    if (c.getspeelplek() != null) {
                        inspectierechten = getLocatieInspectieRechten(c.getspeelplek());
                    }
                }

                //Haal alle controls op.
                TextView labelDatum = (TextView) rowView.findViewById(R.id.labelDatum);
                // Looks up all views of the mainconstatering layout; every later step relies on
                // these ids being present in it.
                TextView labelObjectType = (TextView) rowView.findViewById(R.id.labelObjecttype);
                TextView labelTitel = (TextView) rowView.findViewById(R.id.labelTitel);
                TextView labelVolgnummer = (TextView) rowView.findViewById(R.id.labelVolgnummer);

                ImageView image0 = (ImageView) rowView.findViewById(R.id.foto);
                ImageView image1 = (ImageView) rowView.findViewById(R.id.imgIcontitle);

                ImageButton btnObjecten = (ImageButton) rowView.findViewById(R.id.btnObjecten);
                ImageButton btnPaspoort = (ImageButton) rowView.findViewById(R.id.btnPaspoort);
                ImageButton btnFoto = (ImageButton) rowView.findViewById(R.id.btnFoto);
                ImageButton btnPrullenbak = (ImageButton) rowView.findViewById(R.id.btnPrullenbak);
                ImageButton btnGPS = (ImageButton) rowView.findViewById(R.id.btnGPS);

                //Constateringbuttons.
                ImageButton btnGedaan = (ImageButton) rowView.findViewById(R.id.btnGedaan);
                ImageButton btnVervallen = (ImageButton) rowView.findViewById(R.id.btnVervallen);
                ImageButton btnGeaccepteerd = (ImageButton) rowView.findViewById(R.id.btnGeaccepteerd);
                ImageButton btnBestellingNoodzakelijk = (ImageButton) rowView.findViewById(R.id.btnBestelling);

                // Without rights, the four status buttons and the foto and paspoort buttons are
                // hidden. With rights, only the status buttons are set visible, so foto and
                // paspoort keep the visibility the layout gives them.
                if(inspectierechten) {
                    btnGedaan.setVisibility(View.VISIBLE);
                    btnVervallen.setVisibility(View.VISIBLE);
                    btnGeaccepteerd.setVisibility(View.VISIBLE);
                    btnBestellingNoodzakelijk.setVisibility(View.VISIBLE);
                } else {
                    btnGedaan.setVisibility(View.GONE);
                    btnVervallen.setVisibility(View.GONE);
                    btnGeaccepteerd.setVisibility(View.GONE);
                    btnBestellingNoodzakelijk.setVisibility(View.GONE);
                    btnFoto.setVisibility(View.GONE);
                    btnPaspoort.setVisibility(View.GONE);
                }

                // These controls and the indicator icons below are hidden on every constatering
                // row, whatever the rights.
                btnObjecten.setVisibility(View.GONE);
                btnPrullenbak.setVisibility(View.GONE);
                btnGPS.setVisibility(View.GONE);

                ImageView imgHeeftGPS = (ImageView) rowView.findViewById(R.id.heeftgps);
                ImageView imgHeeftFoto = (ImageView) rowView.findViewById(R.id.heeftfoto);
                ImageView imgHeeftTransponder = (ImageView) rowView.findViewById(R.id.heefttransponder);
                ImageView imgHeeftBarcode = (ImageView) rowView.findViewById(R.id.heeftbarcode);
                imgHeeftTransponder.setVisibility(View.GONE);
                imgHeeftBarcode.setVisibility(View.GONE);
                imgHeeftGPS.setVisibility(View.GONE);

                ImageView heeftconstateringenlocatie = (ImageView) rowView.findViewById(R.id.heeftconstateringenlocatie);
                heeftconstateringenlocatie.setVisibility(View.GONE);
                ImageView heeftconstateringen = (ImageView) rowView.findViewById(R.id.heeftconstateringen);
                heeftconstateringen.setVisibility(View.GONE);
                LinearLayout rowHeader = (LinearLayout) rowView.findViewById(R.id.rowHeader);

                //Standaard geen checks voor de buttons.
                btnGedaan.setBackgroundResource(0);
                // Clearing the backgrounds leaves every button unmarked. The switch then gives at
                // most one of them the selected_button background, and none for UNKNOWN, OPEN or
                // AFGEMELD.
                btnGeaccepteerd.setBackgroundResource(0);
                btnVervallen.setBackgroundResource(0);
                btnBestellingNoodzakelijk.setBackgroundResource(0);
                // Default label, kept for UNKNOWN; every other case overwrites it.
                labelObjectType.setText(getResources().getString(R.string.constatering).toUpperCase(Locale.getDefault()));
                //Voor elk constateringstye.
                switch (c.getConstateringType()) {
                    // Each case sets the status look: header bar, icon in image1, marked button
                    // and label. OPEN and AFGEMELD change only the label and leave icon and header
                    // as the layout defines them. GEDAAN and AANNEMERGEREED share the green header
                    // and the btnGedaan mark and differ only in label.
                    case UNKNOWN:
                        image1.setVisibility(View.GONE);
                        rowHeader.setBackgroundResource(R.drawable.list_item_header_bar);
                        break;
                    case OPEN:
                        labelObjectType.setText(getResources().getString(R.string.open).toUpperCase(Locale.getDefault()));
                        break;
                    case AFGEMELD:
                        labelObjectType.setText(getResources().getString(R.string.afgemeld).toUpperCase(Locale.getDefault()));
                        break;
                    case GEDAAN:
                        image1.setImageDrawable(getResources().getDrawable(R.drawable.ic_gedaan_blue));
                        image1.setVisibility(View.VISIBLE);
                        rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
                        btnGedaan.setBackgroundResource(R.drawable.selected_button);
                        labelObjectType.setText(getResources().getString(R.string.gedaan).toUpperCase(Locale.getDefault()));
                        break;
                    case AANNEMERGEREED:
                        image1.setImageDrawable(getResources().getDrawable(R.drawable.ic_gedaan_blue));
                        image1.setVisibility(View.VISIBLE);
                        rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
                        btnGedaan.setBackgroundResource(R.drawable.selected_button);
                        labelObjectType.setText(getResources().getString(R.string.aannemergereed).toUpperCase(Locale.getDefault()));
                        break;
                    case GEACCEPTEERD:
                        image1.setImageDrawable(getResources().getDrawable(R.drawable.ic_geaccepteerd_blue));
                        image1.setVisibility(View.VISIBLE);
                        rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_oranje);
                        btnGeaccepteerd.setBackgroundResource(R.drawable.selected_button);
                        labelObjectType.setText(getResources().getString(R.string.geaccepteerd).toUpperCase(Locale.getDefault()));
                        break;
                    case VERVALLEN:
                        image1.setImageDrawable(getResources().getDrawable(R.drawable.ic_vervallen_blue));
                        image1.setVisibility(View.VISIBLE);
                        rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_rood);
                        btnVervallen.setBackgroundResource(R.drawable.selected_button);
                        labelObjectType.setText(getResources().getString(R.string.vervallen).toUpperCase(Locale.getDefault()));
                        break;
                    // The three order states share one look. Their label comes from
                    // IdentifierUtil.getString with the enum constant's name, for example
                    // INBESTELLING.
                    case BESTELLINGGELEVERD:
                    case BESTELLINGNODIG:
                    case INBESTELLING:
                        image1.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_cart_blue));
                        image1.setVisibility(View.VISIBLE);
                        rowHeader.setBackgroundResource(R.drawable.list_item_header_bar_lightblue);
                        btnBestellingNoodzakelijk.setBackgroundResource(R.drawable.selected_button);
                        labelObjectType.setText(IdentifierUtil.getString(getApplicationContext(), c.getConstateringType().name()));
                        break;
                }

                // The has-photo marker is only ever hidden here, never shown, so when a photo
                // exists it keeps the layout's visibility.
                if (c.getFoto() == null) {
                    imgHeeftFoto.setVisibility(View.GONE);
                }

                // The start date is shown as two-digit day, two-digit month and four-digit year,
                // joined by hyphens. A null date leaves the label's layout text.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

                if (c.getStartDatum() != null) {
                    labelDatum.setText(sdf.format(c.getStartDatum()));
                }
                if (c.getLaatsteFoto() != "") {
                    UrlImageViewHelper.setUrlDrawable(image0, c.getLaatsteFoto());
                } else {
                    UrlImageViewHelper.setUrlDrawable(image0, "");
                }

                // The title prefers the opmerking and falls back to the omschrijving when the
                // opmerking is empty.
                if (c.getOpmerking().equals("")) {
                    labelTitel.setText(c.getOmschrijving());
                } else {
                    labelTitel.setText(c.getOpmerking());
                }

                // The volgnummer label shows the gedaan text. Both branches write that same text,
                // empty or not.
                if (!c.getGedaan().equals("")) {
                    labelVolgnummer.setText(c.getGedaan());
                } else {
                    labelVolgnummer.setText("");
                }

                // The constatering is stored as the tag of the photo and of each action button, so
                // each listener finds its item from the clicked view.
                image0.setTag(c);

                btnGedaan.setTag(c);
                btnGeaccepteerd.setTag(c);
                btnVervallen.setTag(c);
                btnBestellingNoodzakelijk.setTag(c);
                btnFoto.setTag(c);
                btnPaspoort.setTag(c);
                image0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the photo viewer for this constatering. type starts at 0, takes
                        // the speelplek type, and is overwritten by the beheerobject type when one
                        // exists. Example: a constatering on both a speelplek and a beheerobject
                        // passes both ids and the beheerobject's type id.
                        mainconstatering tag = (mainconstatering) v.getTag();
                        notifyDataSetChanged();
                        int audittrailid = 0;
                        int oid = 0;
                        int type = 0;
                        int constid = tag.getId();
                        if (tag.getspeelplek() != null) {
                            audittrailid = tag.getSpeelplekId();
                            type = tag.getSpeelplekType().getId();
                        }
                        if (tag.getbeheerobject() != null) {
                            oid = tag.getBeheerObjectId();
                            type = tag.getBeheerObjectType().getId();
                        }
                        intentManager im = new intentManager();
                        // The trailing -1, false, -1 arguments match the ones the foto button
                        // passes to startPhotoActivity.
                        im.startPhotoViewerActivity(navigationDirection.forward, getActivity(), audittrailid, oid, constid, type, fototypes.CONSTATERING, inspectietypes.UNKNOWN, -1, false, -1);

                    }
                });

                //region Click Methodes
                //region Deze click methodes zullen voor elke constatering hetzelfde moeten doen:
                // -Aan de applicatie instellingen doorgegeven welke constatering we wijzigen.
                // -De staat van de constatering naar voren brengen zoals gevraagd
                // -De constatering opslaan met onze controlle.
                btnGedaan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the id lets loaddata scroll back to this constatering and expand
                        // its parents on return. Pressing Gedaan on a GEDAAN or AANNEMERGEREED
                        // item resets it to UNKNOWN and stays on this screen. Otherwise a user
                        // whose getIsAannemer is 1 gets AANNEMERGEREED and anyone else gets
                        // GEDAAN. The opmerking screen then opens after the save.
                        _applicationsettings.setLastConstateringId(((mainconstatering) v.getTag()).getId());

                        mainconstatering tag = (mainconstatering) v.getTag();
                        boolean startOpmerkingIntent = true;
                        if (tag.getConstateringType() == constateringTypes.GEDAAN || tag.getConstateringType() == constateringTypes.AANNEMERGEREED) {
                            tag.setConstateringType(constateringTypes.UNKNOWN);
                            startOpmerkingIntent = false;
                        } else {

                            if (_applicationsettings.getGebruiker().getIsAannemer() == 1) {
                                tag.setConstateringType(constateringTypes.AANNEMERGEREED);
                            } else {
                                tag.setConstateringType(constateringTypes.GEDAAN);
                            }

                        }
                        // The save happens before the redraw and before any navigation, so the new
                        // type is stored whichever branch ran.
                        _controller.saveConstatering(tag);
                        notifyDataSetChanged();

                        if (startOpmerkingIntent) {
                            //Nu naar het opmerkingenscherm gaan.
                            intentManager manager = new intentManager();
                            manager.startConstateringOpmerking(navigationDirection.forward, getActivity(), tag.getId(), true);
                        }
                    }
                });
                btnGeaccepteerd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles between GEACCEPTEERD and UNKNOWN. The list is redrawn before the
                        // save, and no further screen opens.
                        _applicationsettings.setLastConstateringId(((mainconstatering) v.getTag()).getId());

                        mainconstatering tag = (mainconstatering) v.getTag();
                        if (tag.getConstateringType() == constateringTypes.GEACCEPTEERD) {

                            tag.setConstateringType(constateringTypes.UNKNOWN);
                        } else {

                            tag.setConstateringType(constateringTypes.GEACCEPTEERD);
                        }
                        notifyDataSetChanged();
                        _controller.saveConstatering(tag);
                    }
                });
                btnVervallen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same toggle for VERVALLEN, with the same redraw-then-save order.
                        _applicationsettings.setLastConstateringId(((mainconstatering) v.getTag()).getId());

                        mainconstatering tag = (mainconstatering) v.getTag();
                        if (tag.getConstateringType() == constateringTypes.VERVALLEN) {
                            tag.setConstateringType(constateringTypes.UNKNOWN);
                        } else {
                            tag.setConstateringType(constateringTypes.VERVALLEN);

                        }
                        notifyDataSetChanged();
                        _controller.saveConstatering(tag);
                    }
                });
                btnBestellingNoodzakelijk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any of the three order states resets to UNKNOWN, and anything else
                        // becomes BESTELLINGNODIG. Unlike Gedaan, the opmerking screen opens in
                        // both directions, with false as the last argument where Gedaan passes
                        // true.
                        _applicationsettings.setLastConstateringId(((mainconstatering) v.getTag()).getId());

                        mainconstatering tag = (mainconstatering) v.getTag();

                        if (tag.getConstateringType() == constateringTypes.BESTELLINGNODIG || tag.getConstateringType() == constateringTypes.INBESTELLING || tag.getConstateringType() == constateringTypes.BESTELLINGGELEVERD) {

                            tag.setConstateringType(constateringTypes.UNKNOWN);
                        } else {

                            tag.setConstateringType(constateringTypes.BESTELLINGNODIG);
                        }
                        notifyDataSetChanged();
                        _controller.saveConstatering(tag);

                        //Nu naar het opmerkingenscherm gaan.
                        intentManager manager = new intentManager();
                        manager.startConstateringOpmerking(navigationDirection.forward, getActivity(), tag.getId(), false);
                    }
                });

                btnFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts photo capture for this constatering with type CONSTATERING and
                        // inspectie type ONDERHOUD. A missing speelplek or beheerobject id is
                        // passed as 0, and locId is always 0.
                        _applicationsettings.setLastConstateringId(((mainconstatering) v.getTag()).getId());

                        mainconstatering tag = (mainconstatering) v.getTag();
                        int audittrailId = 0;
                        int oId = 0;
                        int type = objecttypes.CONSTATERING.getId();
                        notifyDataSetChanged();
                        if (tag.getSpeelplekId() != null) {
                            audittrailId = tag.getSpeelplekId();
                        }
                        if (tag.getBeheerObjectId() != null) {
                            oId = tag.getBeheerObjectId();
                        }
                        int locId = 0;
                        intentManager im = new intentManager();
                        im.startPhotoActivity(navigationDirection.forward, getActivity(), fototypes.CONSTATERING, audittrailId, tag.getId(), oId, type, locId, inspectietypes.ONDERHOUD, -1, false, -1);
                    }
                });

                btnPaspoort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the constatering screen for this item. As with the photo viewer,
                        // the beheerobject type wins over the speelplek type when both ids are
                        // present, and absent ids stay 0.
                        _applicationsettings.setLastConstateringId(((mainconstatering) v.getTag()).getId());

                        mainconstatering tag = (mainconstatering) v.getTag();

                        notifyDataSetChanged();
                        int audittrailId = 0;
                        int oId = 0;
                        int type = 0;
                        if (tag.getSpeelplekId() != null) {
                            audittrailId = tag.getSpeelplekId();
                            type = tag.getSpeelplekType().getId();


                        }
                        if (tag.getBeheerObjectId() != null) {
                            oId = tag.getBeheerObjectId();
                            type = tag.getBeheerObjectType().getId();
                        }
                        intentManager im = new intentManager();
                        im.startConstateringActivity(navigationDirection.forward, getActivity(), audittrailId, oId, inspectietypes.ONDERHOUD, -1, tag.getId(), type, false, 0, false);
                    }
                });
                //endregion

                //endregion
            }

            /**
             * Fills a speelplek header row. A row without an id hides objecten and inspectie but
             * keeps the photo. A row with an id shows both, unless the rights check fails, which
             * hides inspectie again. Example: id 5, with Volledig for Speelplekken but less for
             * Acties, shows objecten and the photo but no inspectie.
             */
            private void setupSpeelPlekView(View row, mainconstateringspeelplek o) {
                TextView lblSpeelplekCode = (TextView) row.findViewById(R.id.lblSpeelplekCode);
                TextView lblSpeelplekNaam = (TextView) row.findViewById(R.id.lblSpeelplekNaam);

                ImageView imgFoto = (ImageView) row.findViewById(R.id.imgFoto);

                boolean separateInspectie = getLocatieInspectieRechten(o);

                ImageButton btnObjecten = (ImageButton) row.findViewById(R.id.btnObjecten);
                ImageButton btnInspectie = (ImageButton) row.findViewById(R.id.btnInspectie);
                ImageButton btnExpand = (ImageButton) row.findViewById(R.id.btnExpand);

                btnObjecten.setTag(o);
                btnExpand.setTag(o);
                btnInspectie.setTag(o);
                imgFoto.setTag(o);
                if (o.getId() == null) {
                    btnObjecten.setVisibility(View.GONE);
                    btnInspectie.setVisibility(View.GONE);
                    imgFoto.setVisibility(View.VISIBLE);
                } else {
                    btnObjecten.setVisibility(View.VISIBLE);
                    btnInspectie.setVisibility(View.VISIBLE);
                    imgFoto.setVisibility(View.VISIBLE);
                }

                if (!separateInspectie) {
                    btnInspectie.setVisibility(View.GONE);
                }
                //region Expand button
                if (!o.getExpanded()) {
                    // The icon shows the action a tap will perform: expand while collapsed,
                    // collapse while expanded.
                    btnExpand.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
                } else {
                    btnExpand.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));
                }

                //endregion
                if (o.getLaatsteFoto() != null) {
                    // A null photo URL is passed on as an empty string.
                    UrlImageViewHelper.setUrlDrawable(imgFoto, o.getLaatsteFoto());
                } else {
                    UrlImageViewHelper.setUrlDrawable(imgFoto, "");
                }

                lblSpeelplekCode.setText(o.getCode());
                lblSpeelplekNaam.setText(o.getNaam());

                //region Click Methodes
                btnExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the expanded flag. The redraw then shows or hides this speelplek's
                        // beheerobject rows, and its constatering rows through getParentsExpanded.
                        mainconstateringspeelplek tag = (mainconstateringspeelplek) v.getTag();

                        tag.setExpanded(!tag.getExpanded());

                        notifyDataSetChanged();
                    }
                });

                btnObjecten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the speelplek id so that loaddata expands and selects it on
                        // return. It also resets lastItemId to 0 before opening the objecten
                        // screen for this speelplek.
                        _applicationsettings.setLastSpeelplekId(((mainconstateringspeelplek) v.getTag()).getId());

                        mainconstateringspeelplek tag = (mainconstateringspeelplek) v.getTag();
                        intentManager im = new intentManager();
                        ABSApplication().getApplicationSettings().setLastItemId(0);
                        im.startObjectenActivity(navigationDirection.forward, getActivity(), tag.getId(), 0, true);
                    }
                });
                btnInspectie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the speelplek id for the same return scroll, shows a loading
                        // toast, then has inspectiehelper build the inspection menu for the tagged
                        // item.
                        _applicationsettings.setLastSpeelplekId(((mainconstateringspeelplek) v.getTag()).getId());

                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "inspectiewordtgeladen"), Toast.LENGTH_SHORT).show();
                        inspectiehelper.createInspectieMenuSpeelplek(getActivity(), (speelplek) v.getTag(), ABSApplication(), null);//TODO alle nieuw toegevoegde items van deze speelplek meegeven ?
                    }
                });
                imgFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the overzicht route flag again before leaving, then opens the photo
                        // viewer with fototype LOCATIE, passing the speelplek id in both id
                        // positions.
                        _applicationsettings.setViaConstateringenOverzicht(true);
                        Toast.makeText(_applicationsettings.getContext(),
                                IdentifierUtil.getString(_applicationsettings.getContext(), "fotoswordengeladen"), Toast.LENGTH_SHORT).show();
                        mainconstateringspeelplek tag = (mainconstateringspeelplek) v.getTag();
                        intentManager im = new intentManager();
                        im.startPhotoViewerActivity(navigationDirection.forward, getActivity(), tag.getId(), tag.getId(), 0,
                                tag.getObjecttype().getId(), fototypes.LOCATIE, inspectietypes.UNKNOWN, 0, false, 0);

                    }
                });
                //endregion

            }

            /**
             * Fills a beheerobject row. Unlike the speelplek row, a beheerobject without an id
             * hides its photo as well as the inspectie button. When the id exists, the rights
             * check can still hide inspectie.
             */
            private void setupBeheerobjectView(View row, mainconstateringbeheerobject bo) {
                TextView lblBeheerobjectCode = (TextView) row.findViewById(R.id.lblBeheerobjectCode);
                TextView lblBeheerobjectNaam = (TextView) row.findViewById(R.id.lblBeheerobjectNaam);

                ImageView imgFoto = (ImageView) row.findViewById(R.id.imgFoto);

                boolean separateInspectie = getBeheerobjectInspectieRechten(bo);

                ImageButton btnInspectie = (ImageButton) row.findViewById(R.id.btnInspectie);
                ImageButton btnExpand = (ImageButton) row.findViewById(R.id.btnExpand);

                btnExpand.setTag(bo);
                btnInspectie.setTag(bo);
                imgFoto.setTag(bo);

                if (!bo.getExpanded()) {
                    btnExpand.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
                } else {
                    btnExpand.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));
                }
                // Visibility is set after the expand icon. The rights check below runs last, so it
                // overrides the id-based choice for inspectie.
                if (bo.getId() == null) {
                    btnInspectie.setVisibility(View.GONE);
                    imgFoto.setVisibility(View.GONE);
                } else {
                    btnInspectie.setVisibility(View.VISIBLE);
                    imgFoto.setVisibility(View.VISIBLE);
                }
                if (!separateInspectie) {
                    btnInspectie.setVisibility(View.GONE);
                }
                if (bo.getLaatsteFoto() != null) {
                    UrlImageViewHelper.setUrlDrawable(imgFoto, bo.getLaatsteFoto());
                } else {
                    UrlImageViewHelper.setUrlDrawable(imgFoto, "");
                }

                lblBeheerobjectCode.setText(bo.getCode());
                lblBeheerobjectNaam.setText(bo.getNaam());

                //region Click Methodes
                btnExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this beheerobject's flag; the redraw changes the visibility of its
                        // constatering rows.
                        mainconstateringbeheerobject tag = (mainconstateringbeheerobject) v.getTag();

                        tag.setExpanded(!tag.getExpanded());

                        notifyDataSetChanged();
                    }
                });
                btnInspectie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the beheerobject id so that loaddata expands it and its speelplek
                        // and selects it on return. loaddata uses this id only when no speelplek
                        // id is pending.
                        _applicationsettings.setLastBeheerObjectId(((mainconstateringbeheerobject) v.getTag()).getId());

                        Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(), "inspectiewordtgeladen"), Toast.LENGTH_SHORT).show();
                        inspectiehelper.createInspectieMenuBeheerobject(getActivity(), (beheerobject) v.getTag(), ABSApplication(), -1, null);//TODO alle nieuw toegevoegde items van deze groep/object meegeven.
                    }
                });

                imgFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _applicationsettings.setViaConstateringenOverzicht(true);
                        Toast.makeText(_applicationsettings.getContext(),
                                IdentifierUtil.getString(_applicationsettings.getContext(), "fotoswordengeladen"), Toast.LENGTH_SHORT).show();
                        mainconstateringbeheerobject tag = (mainconstateringbeheerobject) v.getTag();
                        intentManager im = new intentManager();
                        // Photo viewer for the object, with -1 in the first id position and
                        // fototype OBJECT; the overzicht route flag is set first, as for speelplek
                        // photos.
                        im.startPhotoViewerActivity(navigationDirection.forward, getActivity(), -1, tag.getId(), 0, tag.getObjecttype().getId(), fototypes.OBJECT, inspectietypes.UNKNOWN, 0, false, 0);
                    }
                });
                //endregion
            }
        }
}
