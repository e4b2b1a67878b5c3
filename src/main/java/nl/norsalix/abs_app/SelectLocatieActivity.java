/*
 * Lets the user pick a location (speelplek) to move a piece of equipment to. The equipment id and
 * its object type arrive as the "BEHEEROBJECT_ID" and "OBJECTTYPE_ID" extras. bindView loads all
 * locations into a filterable list that shows only active items, and the search field filters it
 * as the user types. Each row is a button that asks for confirmation, then has locatiescontroller
 * move the equipment, opens the objects screen of the chosen location and closes this activity.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.locatiescontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.logger;

public class SelectLocatieActivity extends Activity {

	private locatiesdataadapter _arrayAdapter;
	/**
	 * Both ids stay null without extras and are passed unchanged to verplaatsToestel.
	 */
	private Integer _speeltoestelId = null;
	private Integer _objecttypeId = null;
	
	public void bindView() {
		ListView listview = (ListView) findViewById(R.id.lstLocaties);
		List<baseobject> locaties = new locatiescontroller(this,ABSApplication().getApplicationSettings()).GetAllLocaties();
		_arrayAdapter = new locatiesdataadapter(this,locaties, ABSApplication().getApplicationSettings());
		// Only active locations are listed.
		_arrayAdapter.FilterActieveItems(true);		
		listview.setAdapter(_arrayAdapter);

		final EditText filterText = (EditText) findViewById(R.id.inputSearch);
		filterText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Each keystroke reruns the filter on the full text of the field. isFiltered marks
				// that the adapter now works on a filtered set.
				SelectLocatieActivity.this._arrayAdapter.getFilter().filter(filterText.getText());
				SelectLocatieActivity.this._arrayAdapter.isFiltered = true;
				SelectLocatieActivity.this._arrayAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	public ABSApplication ABSApplication() {
		return (ABSApplication)getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// DeveloperMode inschakelen
		if (constants.devMode) {
			// In dev mode, leaked SQLite cursors or closeables are logged and then kill the
			// process. The policy is set before anything else runs in this activity.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
			.detectLeakedSqlLiteObjects()
			.detectLeakedClosableObjects()
			.penaltyLog()
			.penaltyDeath()
			.build());
		}

		super.onCreate(savedInstanceState);

		// Log
		logger logger = new logger(getApplicationContext());
		logger.simpleHeader("LocatieSelectie");

		// Opties ophalen
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt gives 0 for a missing key, so a partial extras bundle yields 0 rather
			// than null.
			_speeltoestelId = extras.getInt("BEHEEROBJECT_ID");
			_objecttypeId = extras.getInt("OBJECTTYPE_ID");
		}
		
		setContentView(R.layout.activity_select_locatie);
		bindView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bluetooth_selectie, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// The settings item is consumed without any action. Other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public class locatiesdataadapter extends baselistdataadapter {		
		public locatiesdataadapter(Activity activity, List<baseobject> baseobjecten, applicationsettings applicationsettings) {
			super(activity, baseobjecten, applicationsettings);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused, and only the text, tag and listener are reset for the
			// new position.
			View view = convertView;
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.module, parent, false);
			}
			
			// beheerobject
			final beheerobject item = (beheerobject)_arrayAdapter.getItem(position);
			
			// Knop
			final Button button = (Button)view.findViewById(R.id.btnModule);
			button.setTag(item);
			// The button label is the code and the name joined by a dash, for example "12-Park".
			button.setText(item.getCode() + "-" + item.getNaam());

			// Klik event
			button.setOnClickListener(new View.OnClickListener() {		 						
				@Override
				public void onClick(View btn) {
					// The tag set above is cast to speelplek, so every listed item must be a
					// speelplek for the click to work.
					final speelplek item = (speelplek)btn.getTag();					
					
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(IdentifierUtil.getString(getActivity().getApplicationContext(),"verplaatstitel"))

					.setMessage(IdentifierUtil.getString(getActivity().getApplicationContext(),"verplaatsvraag"))
					.setCancelable(true)
					.setNegativeButton(IdentifierUtil.getString(getActivity().getApplicationContext(),"nee"),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					})
					.setPositiveButton(IdentifierUtil.getString(getActivity().getApplicationContext(),"ja"),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// On yes, the equipment is moved to the chosen location. The objects
							// screen of that location is then opened going backward, and this
							// activity is finished so Back does not return to the selection.
							dialog.cancel();

							// Controller
							locatiescontroller lc = new locatiescontroller(getApplicationContext(), _applicationsettings);
							lc.verplaatsToestel(item, _speeltoestelId, _objecttypeId);
							
							// Naar Beheerobject navigeren
							new intentManager().startObjectenActivity(navigationDirection.backward, getActivity(), item.getId(), -1,false);
							
							// Activity sluiten
							SelectLocatieActivity.this.finish();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});

			return view;
		}
	}
}
