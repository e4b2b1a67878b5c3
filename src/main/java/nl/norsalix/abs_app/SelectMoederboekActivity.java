/*
 * Lets the user search the moederboek catalogue for one object type and return the chosen entry.
 * onCreate reads the object type from the string extra "OBJECTTYPE_ID" and starts with an empty
 * list. onResume attaches an adapter to the current items. The search button queries the
 * controller by type number and name and swaps the result into that adapter. A row button returns
 * the entry id as a string under "MOEDERBOEK_SELECT_RESULT" with RESULT_OK.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app.helper.PanningEditText;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app_core.controllers.moederboekcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class SelectMoederboekActivity extends Activity {

	private Integer _beheerobjectId = null;
	private Integer _speelplekId = null;
	private Integer _parentId = null;
	private Integer _objecttypeId = null;
	private moederboekcontroller _moederboekcontroller = null;
	private List<baseobject> _moederboekitems = null;
	private ListView lstMoederboek = null;
	private moederboekdataadapter _moederboekdataadapter = null;
	
	/**
	 * A new adapter is built on every resume from _moederboekitems, so the last search result is
	 * shown again after returning.
	 */
	@Override
	protected void onResume() {		
		super.onResume();		
		// ListView vullen
		lstMoederboek = (ListView) findViewById(R.id.lstMoederboek);
		if (lstMoederboek != null){			
			_moederboekdataadapter = new moederboekdataadapter(this, _moederboekitems, ABSApplication().getApplicationSettings());
			lstMoederboek.setAdapter(_moederboekdataadapter);	
		}
	}
	
	public void btnZoeken_Clicked(View view) {
		// TxtNaam en TxtNummer uitlezen
		PanningEditText txtNaam = (PanningEditText) findViewById(R.id.txtNaam);
		PanningEditText txtNummer = (PanningEditText) findViewById(R.id.txtTypenummer);

		// Searching does nothing until onResume has created the adapter. The result is also kept
		// in _moederboekitems for the next resume.
		if (_moederboekdataadapter != null) {
			List<baseobject> moederboek = _moederboekcontroller.GetAllMoederboekItems(objecttypes.getObjecttype(_objecttypeId), txtNummer.getText().toString(), txtNaam.getText().toString());
			_moederboekitems = moederboek;
			_moederboekdataadapter.setBaseObjecten(moederboek);
			_moederboekdataadapter.notifyDataSetChanged();
		}
	}
	
	public void btnSelectmoederboek_Click(View view) {
		// The tag is the moederboek set on each row button in getView, so any of the three buttons
		// selects that entry.
		moederboek moederboek = (moederboek)view.getTag();
		Intent data = new Intent();
		data.putExtra("MOEDERBOEK_SELECT_RESULT", String.valueOf(moederboek.getId()));
		setResult(RESULT_OK, data);
		finish();
	}

	public ABSApplication ABSApplication() {
		return (ABSApplication)getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_moederboek);

		// QueryParams
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The object type arrives as a string and must be numeric; without extras,
			// _objecttypeId stays null.
			_objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
		}

		// Controller en lege lijst
		_moederboekcontroller = new moederboekcontroller(this, ABSApplication().getApplicationSettings());
		_moederboekitems = new ArrayList<baseobject>();		
	}

	public class moederboekdataadapter extends baselistdataadapter {	

		public moederboekdataadapter(Activity activity, List<baseobject> baseobjecten, applicationsettings applicationsettings) {
			super(activity, baseobjecten, applicationsettings);			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.moederboek, parent, false);
			}

			moederboek moederboek = (moederboek)_baseobjecten.get(position);

			Button btnNaam = (Button)view.findViewById(R.id.btnNaam);
			Button btnTypeNummer = (Button)view.findViewById(R.id.btnTypenummer);
			Button btnFabrikant = (Button)view.findViewById(R.id.btnLeverancier);

			btnNaam.setTag(moederboek);
			btnTypeNummer.setTag(moederboek);
			btnFabrikant.setTag(moederboek);

			btnNaam.setText(moederboek.getNaam());
			btnTypeNummer.setText(moederboek.getTypeNummer());
			btnFabrikant.setText(moederboek.getFabrikant());
			
			// For trees (BOOM), the manufacturer button shows the scientific species name instead
			// of the manufacturer. Other types keep the values set above.
			if (moederboek.getTypeId().equals(objecttypes.BOOM.getId())) {
				btnTypeNummer.setText(moederboek.getTypeNummer());
				btnFabrikant.setText(moederboek.getBoomsoortWetenschap());
				btnNaam.setText(moederboek.getNaam());
			}
			else {
				btnNaam.setText(moederboek.getNaam());
				btnTypeNummer.setText(moederboek.getTypeNummer());
				btnFabrikant.setText(moederboek.getFabrikant());				
			}			

			return view;
		}
	}
}
