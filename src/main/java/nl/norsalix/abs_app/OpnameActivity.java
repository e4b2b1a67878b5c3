/*
 * Builds and saves a new inspection (inspectie) for one managed object, then moves on to the
 * findings screen. onCreate reads the ids and flags from the intent extras and adds a fragment.
 * The fragment's onCreateView calls back into bindView, which creates the controller and the
 * inspectie, writes the header text and attaches an adapter whose field list depends on the object
 * type. btnOpslaan_Clicked walks the adapter's fields, writes each value or a default into the
 * shared _inspectie, saves it through _controller and passes the new inspectie id forward.
 * bindView must run after onCreate has set the ids, and saving needs the state that bindView set
 * up.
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
import android.widget.TextView;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.datafieldhelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.basecontroller;
import nl.norsalix.abs_app_core.controllers.opnamecontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.savetypes;

public class OpnameActivity extends Activity {

	/**
	 * These ids and flags come from the intent extras in onCreate. They stay null, or false for
	 * the boolean, when the intent has no extras, and btnOpslaan_Clicked passes them unchanged to
	 * the next screen.
	 */
	private Integer _beheerobjectId;
	private Integer _speelplekId;
	private inspectietypes _inspectietype;
	private Integer _objecttypeId;
	private boolean _heeftkwaliteit;
    private Integer _parentId;

	// The controller for the opnameform
	private opnamecontroller _controller;	
	// Reference to the active object being inspected
	private inspectie _inspectie;	

	/**
	 * Set in bindView, which runs when the fragment creates its view.
	 */
	private ListView _listview;
	/**
	 * Holds the datafields that btnOpslaan_Clicked iterates when saving.
	 */
	private opnamedataadapter _arrayAdapter;

	// Returns the inspectietype of the current object to inspect
	public objecttypes getObjectType(){
		// Maps the stored object type id to the enum. The adapter's fillDatafields reaches this
		// through its context to decide which fields to build.
		return objecttypes.getObjecttype(_objecttypeId);		
	}

	/**
	 * Called from a button click. It relies on bindView having created _arrayAdapter, _inspectie
	 * and _controller.
	 */
	public void btnOpslaan_Clicked(View pView){
		// Save the changes back to the inspectie object
		for(datafield item : _arrayAdapter.getDataFields()){
			// Items with an EditView are saved from the view; the others get a default value when empty
			View editView = item.getEditView();
			
			// A field that has an edit view takes its value from that view, whatever the property
			// currently holds.
			if (editView != null){
				// Copies the view's content into the property of _inspectie that the datafield
				// names, using the application settings.
				datafieldhelper.setObjectValue((baseobject)_inspectie, item, editView, ABSApplication().getApplicationSettings());
			// If no value has been filled in, use default value (based on type of view)
			}else {
				// Only fields with no view whose property is still null get a default. Values that
				// are already set are left as they are.
				if (datafieldhelper.getFieldValue((baseobject)_inspectie, item) == null){
					// Lookup datafields needs special attention (pick first item, if available)
					if (lookupdatafield.class.isInstance(item)){
						// A lookup field defaults to the id of the first entry in its list. For
						// example, if the first entry has id 3, the string "3" is written.
						lookupdatafield ldf = (lookupdatafield)item;						
						// With an empty lookup list, or a first entry whose id is null, the
						// property stays null.
						if (ldf.getBaseObjecten().size() > 0){
							Integer defaultId = ((baseobject)ldf.getBaseObjecten().get(0)).getId();							
							
							if (defaultId != null){
								// The parameter type array describes the setter argument. String
								// matches the String.class given to the lookup fields in
								// fillDatafields.
								Class[] parms = {String.class};
								datafieldhelper.UpdateItemValue( String.valueOf(defaultId), (baseobject)_inspectie, item, 0, parms);
								}
						}					
					}else {
						// CheckBox
						if (item.getDatatype() == fieldtypes.BOOL){
							// Boolean fields are declared with int.class in fillDatafields, so
							// they default to 0, passed as "0" with an int parameter type.
							Integer defaultValue = 0;
							Class[] parms = {int.class};
							datafieldhelper.UpdateItemValue(String.valueOf(defaultValue), (baseobject)_inspectie, item, 0, parms);
						}else{
							// Any other type of view, except Lookup
							Class[] parms = {String.class};
							// Text, memo and the other non-lookup fields get an empty string
							// instead of null.
							datafieldhelper.UpdateItemValue("", (baseobject)_inspectie, item, 0, parms);
						}			
					}
				}
			}
		}

		// Save the object
		_controller.saveObject(_inspectie);

		// Standaard terug naar constateringsscherm, hier kan met de + er een constatering aangemaakt worden
		new intentManager().startConstateringenActivity(navigationDirection.forward, this, _speelplekId, _beheerobjectId, _inspectietype, _inspectie.getId()
				, _objecttypeId, _heeftkwaliteit, _parentId);			
	}

	/**
	 * Called from PlaceholderFragment.onCreateView with the fragment's root view. Order matters
	 * here: the inspectie must exist before the adapter is built around it.
	 */
	public void bindView(View parent){
		_listview = (ListView)parent.findViewById(R.id.listView1);

		// Creates a fresh controller each time the fragment view is built.
		_controller = new opnamecontroller(this, ABSApplication().getApplicationSettings());

		// Create the inspectie object out of the beheerobject and the objectype (in the beheerobject)
		_inspectie = _controller.createInspectie(_beheerobjectId, _inspectietype);

		// The adapter is built around _inspectie, so the fields read and write that object. The
		// context passed must be this activity, because fillDatafields casts it to OpnameActivity.
		_arrayAdapter = new opnamedataadapter(_inspectie, _controller, this, ABSApplication().getApplicationSettings());			

		// Set parent header info (speelplek-beheerobject)
		speelplek spp = _controller.getSpeelplek(_speelplekId);
		// Either lookup may return null. The header text below depends on which of the two were
		// found.
		beheerobject beh = _controller.getBeheerObject(_beheerobjectId, _objecttypeId);

		// The header layout is made visible before its text is set.
		LinearLayout ll = (LinearLayout)parent.findViewById(R.id.parent_header);
		ll.setVisibility(View.VISIBLE);

		TextView tv = (TextView)parent.findViewById(R.id.parentname);

		// When there is a valid speelplek found in the database, and a valid beheerobject found in the database
		if ((spp != null) && (beh != null)){
			tv.setText(spp.toString() + "-" + beh.toString());
		}else {
			// When there is no speelplek (so only beheerobject)
			if (beh != null){				
				tv.setText(beh.toString());
			}else{
				// When there is no valid beheerobject, but a valid speelplek
				if (spp != null){
					tv.setText(spp.toString());
				}
			}
		}
		// Bind data to listview
		_listview.setAdapter(_arrayAdapter);				
	}

	/**
	 * Quick access to all services of the application
	 */
	public ABSApplication ABSApplication() {
		// Assumes the manifest's application class is ABSApplication; otherwise the cast throws
		// ClassCastException.
		return (ABSApplication)getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// In dev mode, any leaked SQLite or closable object is logged and then kills the process,
		// so leaks show up at once.
		if (constants.devMode) {
			StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects()
					.penaltyLog()
					.penaltyDeath()
					.build();
			StrictMode.setVmPolicy(policy);
		}

		// The content view must be set before the fragment is added into R.id.container.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opname);

        // Writes a log header naming this screen.
        new logger(getApplicationContext()).simpleHeader("Opname");
		
		// Retrieve parameters from previous activity
		Bundle data = getIntent().getExtras();

		// Without extras, every id stays null and nothing is parsed.
		if (data != null) {
			// Integer.parseInt throws NumberFormatException if an extra is missing or not numeric,
			// so every extra listed here must be sent as a numeric string.
			_speelplekId = Integer.parseInt(data.getString("SPEELPLEK_ID"));
			_beheerobjectId = Integer.parseInt(data.getString("BEHEEROBJECT_ID"));
			// valueOf needs the exact enum constant name, or it throws.
			_inspectietype = inspectietypes.valueOf(data.getString("INSPECTIE_TYPE"));
			_objecttypeId = Integer.parseInt(data.getString("OBJECTTYPE_ID"));
			// getBoolean returns false when the key is absent.
			_heeftkwaliteit = data.getBoolean("HEEFT_KWALITEIT");
            // PARENT_ID, like the other ids, must be a numeric string.
            _parentId = Integer.parseInt(data.getString("PARENT_ID"));
		}

		// On recreation the FragmentManager restores the existing fragment. Adding it again would
		// create a second form.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
			.add(R.id.container, new PlaceholderFragment())
			.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.opname, menu);
		// Returning true shows the inflated menu.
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
			// The settings item is consumed here without taking any action.
			return true;
		}

		// Other items, including Home/Up, go to the default handling.
		return super.onOptionsItemSelected(item);
	}

	/*
	 * This class is the datasource for the opnameform
	 */
	public class opnamedataadapter extends basedataadapter {
		// Construct new opnamedataadapter
		public opnamedataadapter(baseobject baseObject
				, basecontroller baseController, Context context, applicationsettings applicationSettings) {
			// Both extra flags passed to basedataadapter are false.
			super(baseObject, baseController, context, applicationSettings, false, false);		
		}

		// Creates the array with the right datafields of a opname object
		@Override
		public void fillDatafields (){		
			// Casts the context, so this adapter only works when it is created with an
			// OpnameActivity.
			objecttypes ot = ((OpnameActivity)_context).getObjectType();
			
			// The object type decides which fields appear and in what order. The list order is the
			// display order.
			switch (ot){
			// Most lookup fields here store the selected value (savetypes.value). AdviesOnderhoud
			// instead uses a multiselect list stored as text.
			case DUIKERS:
				_datafields.add(new lookupdatafield("Verzakking",_context.getResources().getString(R.string.verzakking),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getVerzakkingen(),_baseobject, savetypes.value, String.class, false));	
				// A boolean field typed as int, which matches the 0 default in btnOpslaan_Clicked.
				_datafields.add(new datafield("ObstakelsAanwezig",_context.getResources().getString(R.string.obstakelsaanwezig),
						fieldtypes.BOOL, _baseobject, int.class, false));
				_datafields.add(new lookupdatafield("OnderhoudUitvoeren",_context.getResources().getString(R.string.onderhouduitvoeren),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getOnderhoudUitvoeren(),_baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("AlgeheleKwaliteit",_context.getResources().getString(R.string.algehelekwaliteit),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getAlgeheleKwaliteit(), _baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("AdviesVervangen",_context.getResources().getString(R.string.adviesvervangen),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getAdviesVervangen(),_baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("AdviesOnderhoud",_context.getResources().getString(R.string.adviesonderhoud),
						fieldtypes.MULTISELECT, ((opnamecontroller)_controller).getAdviesOnderhoudDuikers(),_baseobject, savetypes.text, String.class, false));
				_datafields.add(new datafield("Opmerking",_context.getResources().getString(R.string.opmerking),
						fieldtypes.MEMO, _baseobject, String.class, false));				
				break;
			// BESCHOEIING builds its AdviesOnderhoud as a single LOOKUP field, but it still uses
			// savetypes.text.
			case BESCHOEIING:
				_datafields.add(new lookupdatafield("PaalVervangen",_context.getResources().getString(R.string.paalvervangen),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getPaalVervangen(),_baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("SchotVervangen",_context.getResources().getString(R.string.schotvervangen),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getSchotVervangen(),_baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("OnderloopAanpak",_context.getResources().getString(R.string.onderloopaanpak),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getOnderloopAanpak(),_baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("GrondVervangen",_context.getResources().getString(R.string.grondvervangen),fieldtypes.LOOKUP
						, ((opnamecontroller)_controller).getGrondVervangen(), _baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("GrondAanvullen",_context.getResources().getString(R.string.grondaanvullen),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getGrondAanvullen(),_baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("AlgeheleKwaliteit",_context.getResources().getString(R.string.algehelekwaliteit),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getAlgeheleKwaliteit(),_baseobject, savetypes.value, String.class, false));			
				_datafields.add(new lookupdatafield("AdviesVervangen",_context.getResources().getString(R.string.adviesvervangen),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getAdviesVervangen(),_baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("AdviesOnderhoud",_context.getResources().getString(R.string.adviesonderhoud),
						fieldtypes.LOOKUP, ((opnamecontroller)_controller).getAdviesOnderhoudBeschoeiing(),_baseobject, savetypes.text, String.class, false));
				// A free text field, stored as a String.
				_datafields.add(new datafield("AantalSteigers",_context.getResources().getString(R.string.aantalsteigers)
						, fieldtypes.TEXT, _baseobject, String.class, false));
				_datafields.add(new datafield("Opmerking", _context.getResources().getString(R.string.opmerking),
						fieldtypes.MEMO, _baseobject, String.class, false));				
				break;
			case KADEMUUR:	
				_datafields.add(new lookupdatafield("Scheefstand",_context.getResources().getString(R.string.scheefstand), fieldtypes.LOOKUP
						, ((opnamecontroller)_controller).getScheefstand(), _baseobject, savetypes.value, String.class, false));
				// Kademuur uses its own verzakking list, unlike the DUIKERS case.
				_datafields.add(new lookupdatafield("Verzakking",_context.getResources().getString(R.string.verzakking)
						, fieldtypes.LOOKUP, ((opnamecontroller)_controller).getVerzakkingenKademuren(), _baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("Scheurvorming", _context.getResources().getString(R.string.scheurvorming)
						, fieldtypes.LOOKUP, ((opnamecontroller)_controller).getScheurvorming(), _baseobject, savetypes.value, String.class, false));
				// A boolean field typed as int, which matches the 0 default on save.
				_datafields.add(new datafield("DroogleggingPaalfundering", _context.getResources().getString(R.string.droogleggingpaalfundering)
						, fieldtypes.BOOL, _baseobject, int.class, false));
				_datafields.add(new lookupdatafield("AlgeheleKwaliteit",_context.getResources().getString(R.string.algehelekwaliteit), fieldtypes.LOOKUP
						, ((opnamecontroller)_controller).getAlgeheleKwaliteit(), _baseobject, savetypes.value, String.class, false));			
				_datafields.add(new lookupdatafield("Prioriteit", _context.getResources().getString(R.string.prioriteit), fieldtypes.LOOKUP
						, ((opnamecontroller)_controller).getPrioriteiten(), _baseobject, savetypes.value, String.class, false));
				_datafields.add(new datafield("ActueelWaterpeil",_context.getResources().getString(R.string.actueelwaterpeil)
						, fieldtypes.TEXT, _baseobject, String.class, false));
				_datafields.add(new lookupdatafield("AdviesVervangen",_context.getResources().getString(R.string.adviesvervangen), fieldtypes.LOOKUP
						, ((opnamecontroller)_controller).getAdviesVervangen(), _baseobject, savetypes.value, String.class, false));
				_datafields.add(new lookupdatafield("AdviesOnderhoud",_context.getResources().getString(R.string.adviesonderhoud), fieldtypes.LOOKUP
						, ((opnamecontroller)_controller).getAdviesOnderhoudKademuren(), _baseobject, savetypes.text, String.class, false));
				_datafields.add(new datafield("Opmerking", _context.getResources().getString(R.string.opmerking), fieldtypes.MEMO
						, _baseobject, String.class, false));
				break;
			// Other object types get no fields, so saving only stores the inspectie as created.
			default:
				break;		
			}
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * A public no-argument constructor lets the framework recreate the fragment after a
		 * configuration change.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The layout is inflated without attaching it, because the framework adds the returned
			// view to the container.
			View rootView = inflater.inflate(R.layout.fragment_opname, container, false);

			// Binds the form while the view is being created, which creates a new inspectie each
			// time the view is built.
			buildView(rootView);

			return rootView;
		}

		/**
		 * Requires the hosting activity to be an OpnameActivity.
		 */
		private void buildView(View parent){
			((OpnameActivity)getActivity()).bindView(parent);
		}				
	}
}
