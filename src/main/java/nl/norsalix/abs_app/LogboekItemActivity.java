/*
 * Shows one logbook entry as a list of labelled read-only fields. onCreate parses the object,
 * entry and object type ids from the intent extras and adds PlaceholderFragment once; the fragment
 * calls bindView, which loads the entry through logboekitemcontroller and attaches
 * logboekitemdataadapter. The adapter's fillDatafields builds the field list, leaving out the
 * category, observation and lookup fields when the application settings report the entry's object
 * as belonging to the water module.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app_core.controllers.logboekitemcontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.logboek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class LogboekItemActivity extends Activity {
	private logboekitemdataadapter _arrayAdapter;
	private logboek _logboek;
	private logboekitemcontroller _controller;
	private ListView _listview;
	/**
	 * Set from the extras in onCreate and read by bindView and fillDatafields, so they must be
	 * filled before the fragment builds its view.
	 */
	private Integer _constateringId = null;
	private Integer _beheerobject_Id = null;
	private Integer _objecttype_id = null;

	public ABSApplication ABSApplication() {
		return (ABSApplication) getApplication();
	}

	/**
	 * Loads the entry by the observation id from the extras and hides the parent header, which
	 * this screen does not use.
	 */
	public void bindView(View rootView) {
		_listview = (ListView) rootView.findViewById(R.id.listView1);
		_controller = new logboekitemcontroller(this, ABSApplication().getApplicationSettings());
		_logboek = _controller.getLogboek(_constateringId);
		
		_arrayAdapter = new logboekitemdataadapter(_logboek, _controller, this, ABSApplication().getApplicationSettings());
		_listview.setAdapter(_arrayAdapter);
		
		LinearLayout parentHeader = (LinearLayout)rootView.findViewById(R.id.parent_header);
		parentHeader.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// In dev mode, leaked SQLite cursors or unclosed Closeable objects are logged and then end
		// the process.
		if (constants.devMode) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
			.detectLeakedSqlLiteObjects()
			.detectLeakedClosableObjects()
			.penaltyLog()
			.penaltyDeath()
			.build());
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logboek_item);

		logger logger = new logger(getApplicationContext());
		logger.simpleHeader("Logboek item");

		Bundle extras = getIntent().getExtras();

		// All extras are Strings; Integer.parseInt throws NumberFormatException for any
		// non-numeric value.
		if (extras != null) {
			Integer.parseInt(extras.getString("SPEELPLEK_ID"));
			_beheerobject_Id = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
			_constateringId = Integer.parseInt(extras.getString("CONSTATERING_ID"));
			_objecttype_id = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
		}

		// Only added on first creation; after recreation the fragment manager restores the
		// fragment itself.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.logboek_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the entry's fields as LABEL datafields bound to the loaded logboek; the adapter
	 * reaches back into LogboekItemActivity for settings and ids.
	 */
	public class logboekitemdataadapter extends basedataadapter {
		private datafield lookupdatafieldOpmerking, lookupdatafieldCategorie, lookupdatafieldConstatering, lookupdatafieldAdvies;
		private datafield datafieldopmerking, datafieldadvies, lookupdatafieldUrgentie;
				
		public logboekitemdataadapter(logboek object, logboekitemcontroller controller, Context context,
				applicationsettings settings) {
			super(object, controller, context, settings, false, false);
		}

		@Override
		public void fillDatafields() {
			lookupdatafieldCategorie = new datafield("Categorie",
					getResources().getString(R.string.categorie), nl.norsalix.abs_app_core.helpers.fieldtypes.LABEL,
					_baseobject, String.class, false);

			lookupdatafieldConstatering = new datafield("Omschrijving",
					getResources().getString(R.string.constatering), nl.norsalix.abs_app_core.helpers.fieldtypes.LABEL,
							_baseobject, String.class, false);

			lookupdatafieldOpmerking = new datafield("OpmerkingLookup",
					getResources().getString(R.string.opmerking), nl.norsalix.abs_app_core.helpers.fieldtypes.LABEL,
							_baseobject, String.class, false);

			lookupdatafieldAdvies = new datafield("AdviesLookup",
					getResources().getString(R.string.advies), nl.norsalix.abs_app_core.helpers.fieldtypes.LABEL,
					_baseobject, String.class, false);
			
			datafieldopmerking = new datafield("Opmerking",
					getResources().getString(R.string.opmerking), nl.norsalix.abs_app_core.helpers.fieldtypes.LABEL,
					_baseobject, String.class, false);

			
			datafieldadvies = new datafield("Advies",
					getResources().getString(R.string.advies), nl.norsalix.abs_app_core.helpers.fieldtypes.LABEL,
					_baseobject, String.class, false);

			// First entry added: an empty first argument, UNKNOWN type and the general caption.
			_datafields.add(new datafield("",
					getResources().getString(R.string.algemeen), nl.norsalix.abs_app_core.helpers.fieldtypes.UNKNOWN, 
					_baseobject,String.class,false));			

			// Casts the context to LogboekItemActivity, so this adapter only works when created by
			// that activity.
			applicationsettings settings = ((LogboekItemActivity)_context).ABSApplication().getApplicationSettings();
			// The object is looked up with the object and object type ids from the extras, and
			// decides which fields appear below.
			beheerobject object = _controller.getBeheerObject(_beheerobject_Id, _objecttype_id);
			
			// Outside the water module this method adds 8 entries (general, category, observation,
			// lookup remark, remark, lookup advice, advice, urgency); inside it adds 4 (general,
			// remark, advice, urgency).
			if (!settings.getIsWaterModule(object)) {
				_datafields.add(lookupdatafieldCategorie);
				_datafields.add(lookupdatafieldConstatering);
				_datafields.add(lookupdatafieldOpmerking);
			}
			
			_datafields.add(datafieldopmerking);
			
			if (!settings.getIsWaterModule(object))
				_datafields.add(lookupdatafieldAdvies);
			_datafields.add(datafieldadvies);
			
			// Urgency is added last in both cases.
			lookupdatafieldUrgentie = new datafield("Urgentie",
					getResources().getString(R.string.urgentie), fieldtypes.LABEL,
					_baseobject, String.class, false);
			
			_datafields.add(lookupdatafieldUrgentie);
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * Inflates the fragment layout and passes it to the host's bindView; the host must be a
		 * LogboekItemActivity.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_logboek_item,
					container, false);
			buildView(rootView);
			return rootView;
		}

		private void buildView(View rootView) {
			((LogboekItemActivity) getActivity()).bindView(rootView);
		}
	}
}
