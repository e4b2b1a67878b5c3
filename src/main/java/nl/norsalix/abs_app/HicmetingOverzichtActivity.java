/*
 * Lists the HIC measurements for a play location or for one managed object, using the ids that
 * arrive as string extras in the starting intent. onCreate reads those ids and adds a fragment.
 * The fragment's view then calls back into bindView, which fills a header naming the location
 * and/or object. loaddata rebuilds the list on every onResume, so a measurement added on another
 * screen shows up on return. The rows reuse a general location layout with the unused controls
 * hidden, and the photo button opens the photo screen for the selected measurement.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.hicmetingcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class HicmetingOverzichtActivity extends Activity {
    private hicmetingdataadapter _arrayAdapter;
    private hicmetingcontroller _hicmetingcontroller;

    /**
     * Read from the intent extras in onCreate and passed on to the measurement, photo and
     * controller calls.
     */
    private Integer _speelplekId = null;
    private Integer _objectId = null;
    private Integer _objecttypeId = null;

    public void bindView(View rootView){
        // The controller is created here as well as in loaddata, because the fragment may bind its
        // view before or after onResume.
        _hicmetingcontroller = new hicmetingcontroller(this, ABSApplication().getApplicationSettings());

        speelplek locatie = _hicmetingcontroller.getSpeelplek(_speelplekId);
        beheerobject beheerobject = _hicmetingcontroller.getBeheerObject(_objectId, _objecttypeId);

        LinearLayout parentheader = (LinearLayout)rootView.findViewById(R.id.parent_header);
        parentheader.setVisibility(View.VISIBLE);

        TextView tvParentname = (TextView)rootView.findViewById(R.id.parentname);

        // With both present the header reads the location text, a hyphen and the object text. If
        // neither exists, the text keeps its layout default.
        if(locatie!=null &&  beheerobject!=null) {
            tvParentname.setText(locatie.toString() + "-" + beheerobject.toString());
        }
        else if(beheerobject!=null){
            tvParentname.setText(beheerobject.toString());
        }
        else if(locatie!=null){
            tvParentname.setText(locatie.toString());
        }
    }

    public ABSApplication ABSApplication(){
        return (ABSApplication) getApplication();
    }

    private void loaddata(){
        ListView listview = (ListView)findViewById(R.id.listView);

        _hicmetingcontroller = new hicmetingcontroller(this, ABSApplication().getApplicationSettings());

        List<baseobject> hicmetingen;

        // Integer.equals compares values. The location's own measurements are loaded only when the
        // object id equals the play location id and the objecttype is a location. Otherwise only
        // the measurements of that single object are loaded.
        if(_objectId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()){
            //alle hicmetingen van de locatie ophalen
            hicmetingen = _hicmetingcontroller.GetAllHicmetingenForLocatie(_speelplekId);
        }
        else{
            hicmetingen = _hicmetingcontroller.GetAllHicmetingen(_objectId);
        }

        // A fresh adapter on every call replaces the previous list contents completely.
        _arrayAdapter = new hicmetingdataadapter(this, hicmetingen, ABSApplication().getApplicationSettings());
        listview.setAdapter(_arrayAdapter);

        // The same condition decides which id is stored as the last item, so it matches the list
        // that was loaded.
        if(_objectId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie()){
            ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);
        }
        else {
            ABSApplication().getApplicationSettings().setLastItemId(_objectId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //gegevens opnieuw gegevens laden
        loaddata();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In development builds, leaked SQLite cursors or unclosed closables are logged and then
        // stop the process, which makes such leaks fail loudly.
        if(constants.devMode) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hicmeting_overzicht);

        new logger(getApplicationContext()).simpleHeader("Hicmeting overzicht");

        Intent sourceIntent = getIntent();
        Bundle sourceBundle = sourceIntent.getExtras();
        if( sourceBundle != null)
        {
            //de meegezonden gegevens uitlezen
            _speelplekId = Integer.parseInt(sourceBundle.getString("SPEELPLEK_ID"));
            _objectId = Integer.parseInt(sourceBundle.getString("BEHEEROBJECT_ID"));
            _objecttypeId = Integer.parseInt(sourceBundle.getString("OBJECTTYPE_ID"));
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.constateringen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Ids not listed fall through untouched; in every case the result of the superclass is
        // returned.
        switch(id){
            case R.id.btnSync:
                new intentManager().startSyncActivity(navigationDirection.forward, this);
                break;
            case R.id.btnUitloggen:
                new intentManager().startLoginActivity(navigationDirection.backward, this);
                break;
            case R.id.btnHelp:
                new intentManager().startSupportActivity(navigationDirection.forward, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void btnStartHicmeting_Clicked(android.view.View sorce){
        // Starts a new measurement for the same location, object and objecttype; onResume reloads
        // the list on return.
        new intentManager().startHicmeting(navigationDirection.forward, this, _speelplekId, _objectId, _objecttypeId);
    }

    public class hicmetingdataadapter extends baselistdataadapter {

        /**
         * Only tells the list to redraw from the current data; it does not query the controller
         * again.
         */
        public void reloadData()
        {
            notifyDataSetChanged();
        }

        public hicmetingdataadapter(Activity activity, List<baseobject> objects, applicationsettings settings) {
            super(activity, objects, settings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // A view is inflated only when the ListView has no recycled row to reuse.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );

                rowView = inflater.inflate(R.layout.locatie, parent, false);
            }

            hicmeting item = (hicmeting)_baseobjecten.get(position);

            TextView txtdatum = (TextView) rowView.findViewById(R.id.labelDatum);
            TextView txtobjecttype = (TextView) rowView.findViewById(R.id.labelObjecttype);
            TextView txttitel = (TextView) rowView.findViewById(R.id.labelTitel);
            TextView txtvolgnummer = (TextView) rowView.findViewById(R.id.labelVolgnummer);

            ImageView foto = (ImageView)rowView.findViewById(R.id.foto);
            ImageView iconTitle = (ImageView) rowView.findViewById(R.id.imgIcontitle);

            ImageButton buttonobjecten = (ImageButton) rowView.findViewById(R.id.btnObjecten);
            ImageButton buttonpaspoort = (ImageButton) rowView.findViewById(R.id.btnPaspoort);
            ImageButton buttonfoto = (ImageButton) rowView.findViewById(R.id.btnFoto);
            ImageButton buttonprullenbak = (ImageButton) rowView.findViewById(R.id.btnPrullenbak);
            ImageButton buttongps = (ImageButton) rowView.findViewById(R.id.btnGPS);
            ImageButton buttongedaan = (ImageButton) rowView.findViewById(R.id.btnGedaan);
            ImageButton buttonvervallen = (ImageButton) rowView.findViewById(R.id.btnVervallen);
            ImageButton buttongeaccepteerd = (ImageButton) rowView.findViewById(R.id.btnGeaccepteerd);

            ImageView heeftfoto = (ImageView) rowView.findViewById(R.id.heeftfoto);
            ImageView heeftgps = (ImageView) rowView.findViewById(R.id.heeftgps);
            ImageView heeftconstateringenlocatie = (ImageView) rowView.findViewById(R.id.heeftconstateringenlocatie);
            ImageView heeftconstateringen = (ImageView) rowView.findViewById(R.id.heeftconstateringen);
            ImageView heefttransponder = (ImageView) rowView.findViewById(R.id.heefttransponder);
            ImageView heeftbarcode = (ImageView) rowView.findViewById(R.id.heeftbarcode);

            //Locatie layout
            heefttransponder.setVisibility(View.GONE);
            heeftbarcode.setVisibility(View.GONE);
            buttonpaspoort.setVisibility(View.GONE);
            buttonobjecten.setVisibility(View.GONE);
            buttongps.setVisibility(View.GONE);
            heeftgps.setVisibility(View.GONE);
            heeftconstateringenlocatie.setVisibility(View.GONE);
            heeftconstateringen.setVisibility(View.GONE);
            buttonprullenbak.setVisibility(View.GONE);
            buttongedaan.setVisibility(View.GONE);
            buttonvervallen.setVisibility(View.GONE);
            buttongeaccepteerd.setVisibility(View.GONE);

            iconTitle.setVisibility(View.GONE);

            // Dates are shown as day-month-year with two-digit day and month. When the date is
            // null, the text from a recycled row is kept.
            SimpleDateFormat iSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            if(item.getDatum()!=null) {
                txtdatum.setText(iSDF.format(item.getDatum()));
            }

            //Foto weergeven gebruik makende van de UrlImageview
            if(!item.getFoto().equals("")) {
                UrlImageViewHelper.setUrlDrawable(foto, item.getFoto());
            }
            else {
                UrlImageViewHelper.setUrlDrawable(foto, "");
                heeftfoto.setVisibility(View.GONE);
            }

            txtobjecttype.setText(getResources().getString(R.string.positie) + ": " + item.getPositie().toString());

            // Both values are needed. Fall height and HIC value go on two lines separated by CRLF;
            // otherwise the title is cleared so a recycled row shows no stale text.
            if(item.getHicwaarde()!=null && item.getValHoogte()!=null) {
                txttitel.setText(getResources().getString(R.string.valhoogteopgegeven) + ":" + item.getValHoogte().toString() +"\r\n" +
                    getResources().getString(R.string.hicwaarde) + ":" + item.getHicwaarde().toString());
            }
            else {
                txttitel.setText("");
            }

            txtvolgnummer.setText("");

            // The measurement travels in the button tag, and the listener reads it back, so
            // recycled rows open the photo for the item currently bound.
            buttonfoto.setTag(item);
            buttonfoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hicmeting item = (hicmeting)view.getTag();
                    // Photo type HICMETING with the measurement id and the activity's location,
                    // object and objecttype ids; the remaining arguments are fixed at 0, UNKNOWN
                    // and false.
                    new intentManager().startPhotoActivity(navigationDirection.forward, getActivity(), fototypes.HICMETING, _speelplekId, item.getId() ,_objectId, _objecttypeId, 0, inspectietypes.UNKNOWN, 0, false, 0);
                }
            });

            // Return the completed view to render on screen
            return rowView;
        }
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
            // Inflates the fragment layout, then lets the host activity fill the header from it.
            View rootView = inflater.inflate(R.layout.fragment_hicmeting_overzicht, container, false);
            buildView(rootView);
            return rootView;
        }

        private void buildView(View rootView){
            ((HicmetingOverzichtActivity)getActivity()).bindView(rootView);
        }
    }

}
