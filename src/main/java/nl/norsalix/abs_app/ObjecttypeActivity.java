/*
 * Shows the available object types as a list of buttons, and tapping one moves forward to the
 * object screen for that type. onCreate reads SPEELPLEK_ID, PARENT_ID, SCANID and RESULTCODE from
 * the launching intent and adds a placeholder fragment on first creation. The fragment's
 * onCreateView calls back into bindView, which asks objecttypescontroller for the types and hands
 * them to the inner adapter. The adapter's click listener reads the fields set in onCreate, so
 * onCreate must have run before any row is clicked.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.objecttypescontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class ObjecttypeActivity extends Activity {

    /**
     * Parsed from SPEELPLEK_ID; the value -1 makes bindView pass true as the first flag to
     * GetAllObjecttypes. It is forwarded unchanged to the next screen.
     */
    private int _speelplekId;
    /**
     * Stays null when the intent has no extras. Null and 0 both make bindView pass true as the
     * second flag, so PARENT_ID "0" and a missing bundle give the same listing.
     */
    private Integer _parentId = null;
    private ObjecttypeActivity.objecttypesdataadapter _arrayAdapter;
    /**
     * Scan id and result code are only carried through to startObjectActivity when a type is
     * clicked.
     */
    private String _scanId;
    private Integer _scanResultCode;

    /**
     * Runs from PlaceholderFragment.onCreateView, after onCreate has read the extras. It builds a
     * new controller and a new adapter each time the fragment view is created.
     */
    public void bindView(View rootView){

        ListView lstObjecttypes = (ListView)rootView.findViewById(R.id.lstObjecttypes);

        objecttypescontroller controller = new objecttypescontroller(this, ABSApplication().getApplicationSettings());
        // Both flags are derived from the stored ids. For example, _speelplekId -1 with _parentId
        // 7 gives (true, false).
        List<baseobject> Objecttypes = controller.GetAllObjecttypes((_speelplekId == -1), (_parentId == null || _parentId == 0));
        _arrayAdapter = new ObjecttypeActivity.objecttypesdataadapter(this, Objecttypes, ABSApplication().getApplicationSettings());
        lstObjecttypes.setAdapter(_arrayAdapter);
    }

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In dev mode this installs a VM policy that logs and then kills the process on a leaked
        // SQLite object or closable, so leaks show up at once. It is set before super.onCreate so
        // the whole activity is covered.
        if (constants.devMode) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectLeakedSqlLiteObjects();
            builder.detectLeakedClosableObjects();
            builder.penaltyLog();
            builder.penaltyDeath();
            StrictMode.setVmPolicy(builder.build());
        }


        super.onCreate(savedInstanceState);

        logger l = new logger(getApplicationContext());
        l.simpleHeader("Objecttype");

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Every id arrives as a string extra. Integer.parseInt throws NumberFormatException if
            // a key is absent or not numeric.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
            _scanId = extras.getString("SCANID");
            _scanResultCode = Integer.parseInt(extras.getString("RESULTCODE"));
        }

        setContentView(R.layout.activity_objecttype);

        // The fragment is added only on first creation, because after a configuration change the
        // FragmentManager restores the existing one. Adding it again would stack a second list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new ObjecttypeActivity.PlaceholderFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.objecttype, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_objecttype, container, false);
            buildView(rootView);
            return rootView;
        }

        /**
         * Casts the host activity to ObjecttypeActivity, so this fragment works only inside that
         * activity.
         */
        private void buildView(View rootView){
            ((ObjecttypeActivity)getActivity()).bindView(rootView);
        }

    }

    public class objecttypesdataadapter extends baselistdataadapter {

        public objecttypesdataadapter(Activity context, List<baseobject> items, applicationsettings applicationsettings) {
            super(context, items, applicationsettings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = convertView;
            // Reuses the recycled row that ListView passes in, and inflates the module layout only
            // when there is none.
            if (rootView == null) {
                rootView = ((LayoutInflater) ObjecttypeActivity.this.getSystemService("layout_inflater"))
                        .inflate(R.layout.module, parent, false);
            }
            beheerobject modulemodel = (beheerobject)_baseobjecten.get(position);
            Button module = (Button)rootView.findViewById(R.id.btnModule);
            // The item is stored as the button's tag so the listener reads the object that was
            // bound to it, even after the row is recycled for another position.
            module.setTag(modulemodel);
            // The label is looked up through IdentifierUtil using the object's name as the key,
            // rather than being shown raw.
            module.setText(IdentifierUtil.getString(_applicationsettings.getContext(), modulemodel.getNaam()));
            module.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beheerobject modulemodel = (beheerobject)v.getTag();
                    intentManager manager = new intentManager();
                    // Opens the object screen going forward. It passes 0 as the first id, the
                    // clicked item's object type id, the ids and scan data received in onCreate,
                    // and inspection type UNKNOWN.
                    manager.startObjectActivity(navigationDirection.forward, getActivity(), 0, modulemodel.getObjecttype().getId(), _speelplekId, _parentId , _scanId, _scanResultCode, inspectietypes.UNKNOWN);
                }
            });

            return rootView;
        }
    }
}
