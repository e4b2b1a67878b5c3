/*
 * Shows every onkruidmoederboek entry loaded through onkruidcontroller in a grid and moves on to
 * phase selection when one is tapped. Each onResume rebuilds the adapter from a fresh list. The
 * adapter tags each row's photo button with its entry so that item_Clicked can read it back. When
 * the customer is not authorised for the tapped entry, a yes/no dialog appears first, and only the
 * yes button continues. The placeholder fragment added in onCreate passes its inflated view to
 * bindView on the hosting activity.
 */
package nl.norsalix.abs_app.onkruid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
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
import nl.norsalix.abs_app_core.domain.onkruid.onkruidmoederboek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;

public class SelecteerOnkruidActivity extends Activity {

    public ABSApplication ABSApplication() {
        return (ABSApplication) getApplication();
    }

    /**
     * The inner adapter's getView reads items back through this field, so it must be the adapter
     * that forceRefresh attaches to the grid.
     */
    public SelecteerOnkruidActivity.selecteeronkruiddataadapter _arrayAdapter;
    private List<baseobject> items;

    /**
     * Replaces the adapter with one over a freshly loaded list each time, rather than updating the
     * existing one.
     */
    public void forceRefresh() {
        onkruidcontroller ctrl = new onkruidcontroller(this, this.ABSApplication().getApplicationSettings());
        this.items = ctrl.GetAllOnkruidmoederboek();
        _arrayAdapter = new SelecteerOnkruidActivity.selecteeronkruiddataadapter
                    (this, this.items, this.ABSApplication().getApplicationSettings());
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(_arrayAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Bundle extras=this.getIntent().getExtras();
            // Errors from loading or binding are logged instead of crashing the resume; the grid
            // then keeps its previous adapter.
            forceRefresh();
        } catch (Exception ex) {
            logger lg=new logger(this.getApplicationContext());
            lg.log(ex);
        }
        Log.d("Resume", "resumt");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecteer_onkruid);
        // On recreation the framework restores the fragment from the saved state, so adding it
        // only on a fresh start avoids a second copy in the container.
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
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
            View rootView = inflater.inflate(R.layout.fragment_selecteer_onkruid, container, false);
            buildView(rootView);
            return rootView;
        }

        private void buildView(View rootView) {
            // The cast requires this fragment to be hosted by SelecteerOnkruidActivity; any other
            // host would throw ClassCastException.
            SelecteerOnkruidActivity parent = (SelecteerOnkruidActivity) this.getActivity();
            parent.bindView(rootView);
        }
    }
    public void bindView(View view) {

    }

    public void item_Clicked(final View v) {
        final onkruidmoederboek item = (onkruidmoederboek) v.getTag();
        // Authorised entries go straight to phase selection. Other entries first show a warning
        // whose {TEL} placeholder is replaced by the current gebruiker's onkruid phone number.
        if (!item.getKlantHeeftAutorisatie()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Kept in a local because inside the anonymous listener, this refers to the listener
            // and not to the activity.
            final Activity act = this;
            builder.setTitle(IdentifierUtil.getString(this, "geentoegang"))
                    .setMessage(IdentifierUtil.getString(this, "geentoeganginvasievesoort")
                            .replace("{TEL}",
                                    this.ABSApplication().getApplicationSettings().getGebruiker().getTelefoonnummerOnkruid()))
                    .setCancelable(true)
                    .setNegativeButton(IdentifierUtil.getString(this, "nee"), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(IdentifierUtil.getString(this, "ja"), new DialogInterface.OnClickListener() {
                        // Yes continues exactly like the authorised path, with the same item id
                        // and -1.
                        public void onClick(final DialogInterface dialog, final int id) {
                            (new intentManager()).startSelecteerFaseActivity(navigationDirection.forward, act, item.getId(), -1);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            (new intentManager()).startSelecteerFaseActivity(navigationDirection.forward, this, item.getId(), -1);
        }
    }

    public class selecteeronkruiddataadapter extends baselistdataadapter {


        private boolean _asc;

        public boolean getAsc() {
            return this._asc;
        }

        public void setAsc(boolean value) {
            this._asc = value;
        }

        public selecteeronkruiddataadapter(Activity activity, List<baseobject> items,
                                            applicationsettings applicationSettings) {
            super(activity, items, applicationSettings);
        }


        /**
         * Inflates the onkruiditem layout only when the grid has no row to recycle; the tag, photo
         * and name are rewritten on every call so a reused row shows the current entry.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.onkruiditem, parent, false);
            }

            onkruidmoederboek itm1 = (onkruidmoederboek) _arrayAdapter.getItem(position);
            ImageButton imgFoto = (ImageButton) row.findViewById(R.id.imgFoto);
            // Stored on the button so item_Clicked knows which entry was tapped.
            imgFoto.setTag(itm1);
            TextView txtNaam1 = (TextView) row.findViewById(R.id.txtNaam);

            // Uses the most recent photo when one is set, and passes an empty URL otherwise.
            if(itm1.getLaatsteFoto()!=null) {
                UrlImageViewHelper.setUrlDrawable(imgFoto, itm1.getLaatsteFoto());
            } else {
                UrlImageViewHelper.setUrlDrawable(imgFoto, "");
            }
            txtNaam1.setText(itm1.getNaam());
            return row;
        }
    }

}
