/*
 * Shows every object type the user can select and stores the checked ones as the user's object
 * selection, together with a few option checkboxes that are written into the application settings.
 * bindView fills the checkboxes from the settings and builds the list, where
 * objecttypesdataadapter decides each row's initial check state from the stored selection.
 * Checkbox changes are written straight into each moduleobject's checked flag. btnOpslaan_Clicked
 * later reads those flags back, replaces the stored selection, saves the options and closes the
 * screen.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import nl.norsalix.abs_app.comparers.textcomparer;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app_core.controllers.gebruikerobjectencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruikerobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.repository.gebruikerobjectRepository;

public class GebruikerObjectActivity extends Activity {

    /**
     * Object types offered for selection; btnOpslaan_Clicked walks this list and stores only the
     * items whose checked flag is set.
     */
    private List<baseobject> _items;
    private objecttypesdataadapter _arrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gebruiker_object);
        bindView();
    }

    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    public void bindView(){
        ListView listview = (ListView)findViewById(R.id.lstObjecten);

        LinearLayout beoordelingLayout = (LinearLayout)findViewById(R.id.beoordeling_header);
        if(beoordelingLayout!=null) {
            // The beoordeling option is shown only with full BEOORDELING rights and when the
            // active module is named "SPELEN"; both must hold.
            if(ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.BEOORDELING).equals(rechtentypes.Volledig) && ABSApplication().getApplicationSettings().getModule().getNaam().equals("SPELEN")) {
                CheckBox chkbeoordeling = (CheckBox)findViewById(R.id.chkInspectieMetBeoordeling);
                if(chkbeoordeling!=null) {
                    chkbeoordeling.setChecked(ABSApplication().getApplicationSettings().getCanShowBeoordeling());
                }
            }
            else{
                // Without those rights the option is hidden and the setting is forced off, so an
                // earlier true value does not survive on a hidden option.
                beoordelingLayout.setVisibility(View.GONE);
                ABSApplication().getApplicationSettings().setCanShowBeoordeling(false);
            }
        }

        LinearLayout nauwkeurigmetenLayout = (LinearLayout)findViewById(R.id.nauwkeurigmeten_header);
        if(nauwkeurigmetenLayout!=null) {
            // The precise-measuring option follows the same pattern, but it depends only on the
            // NAUWKEURIGMETEN rights and the stored setting is left untouched when it is hidden.
            if(!ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.NAUWKEURIGMETEN).equals(rechtentypes.Volledig)) {
                nauwkeurigmetenLayout.setVisibility(View.GONE);
            }
            else{
                CheckBox chknauwkeurigmeten = (CheckBox)findViewById(R.id.chkNauwkeurigMeten);
                if(chknauwkeurigmeten!=null) {
                    chknauwkeurigmeten.setChecked(ABSApplication().getApplicationSettings().getNauwkeurigMeten());
                }
            }
        }

        // Each checkbox is null-checked, so a layout without that view simply skips the option.
        CheckBox chkliveupdates = (CheckBox)findViewById(R.id.chkLiveUpdates);
        if(chkliveupdates!=null) {
            chkliveupdates.setChecked(ABSApplication().getApplicationSettings().get_liveUpdates());
        }

        CheckBox chkfoto = (CheckBox)findViewById(R.id.chkDownloadPhotos);
        if(chkfoto!=null) {
            chkfoto.setChecked(ABSApplication().getApplicationSettings().getDownloadPhotos());
        }

        gebruikerobjectencontroller controller = new gebruikerobjectencontroller(this, ABSApplication().getApplicationSettings());
        _items = controller.GetAllObjecten();

        _arrayAdapter = new objecttypesdataadapter(this, _items, ABSApplication().getApplicationSettings());
        listview.setAdapter(_arrayAdapter);

        // Sorting happens after the adapter is attached; SortByObjecttype calls
        // notifyDataSetChanged, so the list redraws in objecttype description order.
        _arrayAdapter.SortByObjecttype();
    }

    public void btnOpslaan_Clicked(View source) {

        gebruikerobjectencontroller controller = new gebruikerobjectencontroller(this, ABSApplication().getApplicationSettings());
        // The stored selection is replaced as a whole: everything is deleted, then only the
        // checked items are added back, so unchecking an item removes it.
        controller.DeleteAll();

        for (baseobject bo : _items) {
            // Each item's flag is set when its row is bound in getView or toggled by the user;
            // items whose rows were never bound keep whatever flag they arrived with.
            moduleobject obj = (moduleobject) bo;

            if (obj.getChecked()) {
                controller.AddItem(obj);
            }
        }

        // Once a selection has been saved, the adapter stops defaulting every row to checked on
        // later visits.
        ABSApplication().getApplicationSettings().setHeeftGebruikerObjectenGeselecteerd(true);

        if(ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.BEOORDELING).equals(rechtentypes.Volledig)) {
            CheckBox chkbeoordeling = (CheckBox)findViewById(R.id.chkInspectieMetBeoordeling);
            if(chkbeoordeling!=null) {
                ABSApplication().getApplicationSettings().setCanShowBeoordeling(chkbeoordeling.isChecked());
            }
        }

        // Reset first so precise measuring ends up false unless the user has full NAUWKEURIGMETEN
        // rights and the box is checked.
        ABSApplication().getApplicationSettings().setNauwkeurigMeten(false);
        if(ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.NAUWKEURIGMETEN).equals(rechtentypes.Volledig)) {
            CheckBox chknauwkeurigmeten = (CheckBox)findViewById(R.id.chkNauwkeurigMeten);
            if(chknauwkeurigmeten!=null) {
                ABSApplication().getApplicationSettings().setNauwkeurigMeten(chknauwkeurigmeten.isChecked());
            }
        }

        CheckBox chkliveupdates = (CheckBox)findViewById(R.id.chkLiveUpdates);
        if(chkliveupdates!=null) {
            ABSApplication().getApplicationSettings().set_liveUpdates(chkliveupdates.isChecked());

            // When live updates are turned off and no inspection-log sync time exists yet, the
            // current time is stored as that time and the instelling is saved.
            if(!chkliveupdates.isChecked()) {
                if(ABSApplication().getApplicationSettings().getInstelling().getLaatsteSyncInspectielogs()==null) {
                    instelling item = ABSApplication().getApplicationSettings().getInstelling();
                    item.setLaatsteSyncInspectielogs(new Date());
                    ABSApplication().getApplicationSettings().saveInstelling(item);
                }
            }
        }

        CheckBox chkfoto = (CheckBox)findViewById(R.id.chkDownloadPhotos);
        if(chkfoto!=null) {
            ABSApplication().getApplicationSettings().setDownloadPhotos(chkfoto.isChecked());
        }

        // Runs after all settings are written, then finish closes the screen.
        ABSApplication().getApplicationSettings().checkKaartObjecten();

        finish();
    }

    public class objecttypesdataadapter extends baselistdataadapter{

        /**
         * Stored user objects, loaded once in the constructor so getView does not query the
         * repository for every row.
         */
        List<baseobject> _gebruikerObjecten = null;

        /**
         * Items whose checkbox has been bound at least once. It compares by identity, not equals.
         * For these items the item's own checked flag decides the state, so scrolling a row back
         * into view keeps the user's change.
         */
        private final Set<moduleobject> _gebonden = Collections.newSetFromMap(new IdentityHashMap<moduleobject, Boolean>());

        public objecttypesdataadapter(Activity activity, List<baseobject> objecten, applicationsettings applicationsettings) {
            super(activity, objecten, applicationsettings);

            //Haalt de gebruikerobjecten voor de context al op
            _gebruikerObjecten = new gebruikerobjectRepository(applicationsettings.getContext(), _applicationsettings).All();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );

                rowView = inflater.inflate(R.layout.checklist_item, parent, false);
            }

            final moduleobject item = (moduleobject)_baseobjecten.get(position);

            // Set text for TextView
            TextView name = (TextView) rowView.findViewById(R.id.tvDescr);
            name.setTag(item);
            name.setText(item.getObjecttypeOmschrijving());

            final CheckBox chkBox = (CheckBox) rowView.findViewById(R.id.cbBox);
            // The listener is removed before the tag and state change. Otherwise setChecked(false)
            // would fire the old listener, which reads the tag, and clear the new item's flag.
            chkBox.setOnCheckedChangeListener(null);
            chkBox.setTag(item);
            chkBox.setChecked(false);

            // First bind of an item: with no saved selection flag and no stored user objects,
            // every row starts checked. Otherwise a row starts checked only if its objecttype id
            // is in the stored selection, and unchecked if not. Either way the result is copied
            // into the item.
            if (_gebonden.contains(item)) {
                chkBox.setChecked(item.getChecked());
            }
            else if (!_applicationsettings.getHeeftGebruikerObjectenGeselecteerd() && _gebruikerObjecten.size() == 0) {
                //Eerste keer dat deze pagina wordt opgestart, dan alles standaard geselecteerd
                chkBox.setChecked(true);
                item.setChecked(true);
            }
            else if(isItemSelected(item)){
                chkBox.setChecked(true);
                item.setChecked(true);
            }
            // Recorded after the first bind, so the defaulting above runs only once per item.
            _gebonden.add(item);

            // Reads the item from the tag rather than the captured variable, so a recycled row
            // always updates the item it currently shows.
            chkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    moduleobject obj = (moduleobject) chkBox.getTag();
                    if (obj != null) {
                        obj.setChecked(isChecked);
                    }
                }
            });

            // Return the completed view to render on screen
            return rowView;
        }

        /**
         * Linear scan of the stored user objects that compares objecttype ids; it returns false
         * when nothing is stored.
         */
        public boolean isItemSelected(moduleobject item){
            for(baseobject bo : _gebruikerObjecten){
                gebruikerobject go = (gebruikerobject)bo;
                if( go.getObjecttype().getId()==item.getObjecttype().getId()){
                    return true;
                }
            }
            return false;
        }

        public void SortByObjecttype(){
            try
            {
                // Both the shown list and the base class's temporary list, when present, are
                // sorted by objecttype description. Any exception is logged instead of thrown.
                Collections.sort(_baseobjecten, new textcomparer(moduleobject.class, "ObjecttypeOmschrijving", true));
                if(_temporarylist!=null) {
                    Collections.sort(_temporarylist, new textcomparer(moduleobject.class, "ObjecttypeOmschrijving", true));
                }
                notifyDataSetChanged();
            }catch (Exception ex){
                new logger(getApplicationContext()).log(ex);
            }
        }
    }
}
