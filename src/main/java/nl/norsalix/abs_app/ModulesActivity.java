/*
 * Shows the available modules as buttons and opens the main activity for the module the user taps.
 * onCreate adds PlaceholderFragment, whose onCreateView calls back into bindView. bindView loads
 * the modules through modulescontroller and attaches modulesdataadapter to the list. A tap stores
 * the chosen module in the application settings before navigating, so the next screens can read it
 * from there.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import nl.norsalix.abs_app_core.controllers.modulescontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.logger;

public class ModulesActivity extends Activity
{
    private modulesdataadapter _arrayAdapter = null;

    /**
     * Must run against the fragment's inflated root, because lstModules is looked up in that view
     * and not in the activity layout.
     */
    public void bindView(View rootView)
    {
        ListView listView = (ListView)rootView.findViewById(R.id.lstModules);
        List<baseobject> myModules = new modulescontroller(this, ABSApplication().getApplicationSettings()).GetAllModules();
        _arrayAdapter = new modulesdataadapter(this, myModules, ABSApplication().getApplicationSettings());
        listView.setAdapter(_arrayAdapter);
    }

    public ABSApplication ABSApplication() {
        return (nl.norsalix.abs_app.ABSApplication) getApplication();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In dev mode StrictMode logs leaked SQLite and closable objects and then kills the
        // process, so any leak stops the app at once. The policy is set before super.onCreate so
        // it covers the whole activity lifetime.
        if(constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modules);
        logger logger = new logger(getApplicationContext());
        logger.simpleHeader("Modules");
        // After a recreation the FragmentManager restores the fragment on its own. Adding it only
        // on first creation prevents a second copy inside the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.modules, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Android recreates fragments through a public no-argument constructor, which is also why
         * this nested class is static.
         */
        public PlaceholderFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_modules, container, false);
            buildView(rootView);
            return rootView;
        }

        private void buildView(View rootView)
        {
            // The cast ties this fragment to ModulesActivity; any other host activity throws
            // ClassCastException here.
            ModulesActivity mainActivity = (ModulesActivity)getActivity();
            mainActivity.bindView(rootView);

        }
    }

    public class modulesdataadapter extends baselistdataadapter {

        public modulesdataadapter(Activity context, List<baseobject> list, applicationsettings applicationsettings) {
            super(context, list, applicationsettings);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.module, parent, false);
            }

            module item = (module)_baseobjecten.get(position);
            Button btnModule = (Button)view.findViewById(R.id.btnModule);
            btnModule.setTag(item);

            // The label is looked up through IdentifierUtil.getString from the module's naam,
            // while the navigation below passes the raw naam.
            btnModule.setText(IdentifierUtil.getString(_applicationsettings.getContext(),item.getNaam()));

            btnModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zet module
                    module myObject = (module)v.getTag();
                    _applicationsettings.setModule(myObject);

                    // Logging
                    (new logger(getApplicationContext())).simpleHeader("Start module");
                    (new logger(getApplicationContext())).simpleObject(myObject);

                    // Naar de main activity
                    new intentManager().startMainActivity(navigationDirection.forward,getActivity(),myObject.getNaam());
                }
            });

            return view;
        }
    }
}
