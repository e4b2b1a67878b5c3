/*
 * Shows the growth stages of one moederboek in a grid and opens the map step for the stage the
 * user taps. The moederboek id and an optional existing object id come from the launching intent.
 * Each time the screen resumes, onResume reloads the stages through the controller with a fresh
 * adapter. getView stores each stage object as the tag of its image button, and item_Clicked reads
 * that tag to pass the stage id to the map activity.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

import nl.norsalix.abs_app.ABSApplication;
import nl.norsalix.abs_app.R;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.onkruidcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidgroeistadium;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;

public class SelecteerFaseActivity extends Activity {

    /**
     * Replaced on every refresh; getView reads its rows through this field.
     */
    public selecteerfasedataadapter _arrayAdapter;
    private List<baseobject> items;
    private Integer _moederboekId = null;
    private Integer _beheerobjectId = null;

    public ABSApplication ABSApplication()
    {
        return (ABSApplication)getApplication();
    }

    /**
     * Reloads all stages for _moederboekId and attaches a new adapter to the grid, discarding the
     * previous one.
     */
    public void forceRefresh()
    {
        ABSApplication abs = ABSApplication();
        onkruidcontroller controller = new onkruidcontroller(this, abs.getApplicationSettings());
        items = controller.GetAllFases(_moederboekId);
        _arrayAdapter = new selecteerfasedataadapter(SelecteerFaseActivity.this, items,ABSApplication().getApplicationSettings());
        GridView view = (GridView)findViewById(R.id.gridview);
        view.setAdapter(_arrayAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read again on every resume. Without extras the grid is not loaded, and any
        // exception is logged rather than rethrown.
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                _moederboekId = extras.getInt("MOEDERBOEK_ID");
                _beheerobjectId = extras.getInt("BEHEEROBJECT_ID");
                forceRefresh();
            }
        }
        catch (Exception ex)
        {
            logger _logger = new logger(getApplicationContext());
            _logger.log(ex);
        }
        Log.d("Resume", "resumt");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecteer_onkruid);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            _moederboekId = extras.getInt("MOEDERBOEK_ID");
            _beheerobjectId = extras.getInt("BEHEEROBJECT_ID");
        }

        // The fragment is added only on first creation; after a configuration change the restored
        // fragment is reused, which avoids adding a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selecteer_onkruid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled; nothing else is done for it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The clicked view must carry a stage as its tag; getView sets that tag only on the image
     * button, so the handler has to be wired to that button.
     */
    public void item_Clicked(View v)
    {
        onkruidgroeistadium _item = (onkruidgroeistadium)v.getTag();
        intentManager _intentmanager = new intentManager();
        // Forwards the moederboek id, the chosen stage's id and the existing object id (0 when
        // absent) to the map step.
        _intentmanager.startMapActivity(navigationDirection.forward, this, _moederboekId, _item.getId(), _beheerobjectId);

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_selecteer_fase, container, false);
            buildView(rootView);
            return rootView;
        }

        private void buildView(View view)
        {
            // Assumes it is hosted by SelecteerFaseActivity; any other host makes this cast throw.
            SelecteerFaseActivity _parent = (SelecteerFaseActivity)getActivity();
            _parent.bindView(view);
        }
    }

    public void bindView(View view)
    {

    }

    /**
     * Builds one grid cell per stage from the onkruiditem layout, with an image button and a name.
     */
    public class  selecteerfasedataadapter extends baselistdataadapter
    {
        private boolean _asc;

        public boolean getAsc()
        {
            return _asc;
        }

        public void setAsc(boolean value)
        {
            _asc = value;
        }

        public selecteerfasedataadapter(Activity context, List<baseobject> _baseobject, applicationsettings _applicationsettings)
        {
            super(context, _baseobject, _applicationsettings);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // A recycled view is reused as is; only a new cell is inflated.
            if (rowView == null) {
                // Contruct the layout
                LayoutInflater inflater = (LayoutInflater) SelecteerFaseActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.onkruiditem, parent, false);
            }
            // Reads the item through the activity's _arrayAdapter, which forceRefresh sets to this
            // same adapter before attaching it to the grid.
            final onkruidgroeistadium bo = (onkruidgroeistadium)_arrayAdapter.getItem(position);
            // The tag is set on every bind, so a recycled cell always points to the stage it
            // currently shows.
            rowView.findViewById(R.id.imgFoto).setTag(bo);

            ImageButton imgbutton = (ImageButton)rowView.findViewById(R.id.imgFoto);
            TextView txtNaam = (TextView)rowView.findViewById(R.id.txtNaam);


            // Loads the latest photo from its URL when the stage has one.
            if (bo.getLaatsteFoto() != null)
            {
                UrlImageViewHelper.setUrlDrawable(imgbutton, bo.getLaatsteFoto());
            }
            else
            {
                UrlImageViewHelper.setUrlDrawable(imgbutton, "");
            }

            txtNaam.setText(bo.getNaam());
            return rowView;
        }
    }
}
