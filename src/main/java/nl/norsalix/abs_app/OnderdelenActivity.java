/*
 * Lists the moederboek entries for a parent as buttons; tapping one creates a new part under that
 * parent and opens the object screen for it. onCreate reads SPEELPLEK_ID and PARENT_ID, then the
 * placeholder fragment's view creation calls bindView. bindView builds the controller, loads the
 * entries for _parentId and sets the adapter. The controller is kept in a field because the
 * adapter's click listener reuses it to fetch the parent and create the part.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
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
import nl.norsalix.abs_app_core.controllers.onderdelencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class OnderdelenActivity extends Activity {
    /**
     * Stays null when no extras arrive, and is passed as-is to GetAllOnderdelen and getitem.
     */
    private Integer _parentId = null;
    private Integer _speelplekId;
    private OnderdelenActivity.onderdelendataadapter _arrayAdapter;
    /**
     * Assigned only in bindView. Clicks rely on it, and that holds because the buttons only exist
     * once bindView has set the adapter.
     */
    private onderdelencontroller _controller ;

    public void bindView(View rootView){

        ListView lstOnderdelen = (ListView)rootView.findViewById(R.id.lstOnderdelen);

        // A new controller replaces the previous one whenever the fragment view is rebuilt, and
        // later clicks use the newest one.
        _controller = new onderdelencontroller(this, ABSApplication().getApplicationSettings());

        List<baseobject> _onderdelen = _controller.GetAllOnderdelen(_parentId);
        _arrayAdapter = new OnderdelenActivity.onderdelendataadapter(this, _onderdelen, ABSApplication().getApplicationSettings());
        lstOnderdelen.setAdapter(_arrayAdapter);
    }

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger l = new logger(getApplicationContext());
        l.simpleHeader("Onderdelen");

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Both ids arrive as strings. Integer.parseInt throws NumberFormatException on an
            // absent or non-numeric value.
            _speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
            _parentId = Integer.parseInt(extras.getString("PARENT_ID"));
        }

        setContentView(R.layout.activity_onderdelen);

        // The fragment is added only on first creation; on recreation the FragmentManager restores
        // it, so adding it again would duplicate the list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new OnderdelenActivity.PlaceholderFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.onderdelen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public class onderdelendataadapter extends baselistdataadapter {

        public onderdelendataadapter(Activity context, List<baseobject> items, applicationsettings applicationsettings) {
            super(context, items, applicationsettings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = convertView;
            // Inflates the module layout only when ListView has no recycled row to reuse.
            if (rootView == null) {
                rootView = ((LayoutInflater) OnderdelenActivity.this.getSystemService("layout_inflater"))
                        .inflate(R.layout.module, parent, false);
            }
            // Each item is cast to moederboek, so the controller's list must hold only that type
            // or a ClassCastException follows.
            moederboek modulemodel = (moederboek) _baseobjecten.get(position);
            Button module = (Button)rootView.findViewById(R.id.btnModule);
            // The tag ties the button to its own entry, so a recycled row never reports a stale
            // item.
            module.setTag(modulemodel);
            // The name is shown directly, without the identifier lookup used by the object type
            // list.
            module.setText(modulemodel.getNaam());
            module.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moederboek selectedBoekItem = (moederboek)v.getTag();

                    // The parent object is fetched at click time, by the same _parentId the list
                    // was loaded with.
                    beheerobject p = _controller.getitem(_parentId);

                    // createonderdeel returns the new id, or null. On null the user simply stays
                    // on this list.
                    Integer newonderdeelId = _controller.createonderdeel(_speelplekId, p, selectedBoekItem);
                    if (newonderdeelId != null){

                        intentManager manager = new intentManager();
                        // Passes an empty scan id and result code 0, since this path involves no
                        // scan. The new part's id and the entry's type id select what the object
                        // screen opens.
                        manager.startObjectActivity(navigationDirection.forward, getActivity()
                                , newonderdeelId, selectedBoekItem.getTypeId(), _speelplekId, _parentId, "", 0, inspectietypes.UNKNOWN);
                    }
                }
            });

            return rootView;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        @Override

        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onderdelen, container, false);
            buildView(rootView);
            return rootView;
        }

        /**
         * Casts the host to OnderdelenActivity, so this fragment only works in that activity.
         */
        private void buildView(View rootView){
            ((OnderdelenActivity)getActivity()).bindView(rootView);
        }


    }
}
