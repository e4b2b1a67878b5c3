/*
 * Android screen in an inspection flow where the user picks a quality grade and the inspection
 * record is saved. onCreate reads the ids and the inspection type from the intent extras and adds
 * a fragment; inflating that fragment calls back into bindView, which fills the grade spinner, and
 * onResume fills it again. The back button returns to one of two earlier screens depending on the
 * inspection type. The next button loads or creates the inspection, sets its fields, the findings
 * and the chosen grade, saves it through the overview controller and moves on to the locations or
 * objects list.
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
import android.widget.ArrayAdapter;

import java.util.Date;

import nl.norsalix.abs_app.helper.MySpinner;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.controllers.kwaliteitcontroller;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class KwaliteitActivity  extends Activity {
	private Integer _speelplekId = null;
	private Integer _parentId = null;
	private Integer	_speeltoestelId = null;
	private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
	private Integer _inspectieId = null;
	private Integer _objecttypeId = null;
	
	public void bindView(View view)
	{
		loaddata();
	}
	
	private void loaddata()
	{
		new kwaliteitcontroller(this, 
				ABSApplication().getApplicationSettings());		
		
			
		fillKwaliteiten();
	}
	
	private void fillKwaliteiten()
	{
		final MySpinner spinner = (MySpinner) findViewById(R.id.cboKwaliteit);
		
		// The null check skips filling when the activity's view hierarchy has no cboKwaliteit yet;
		// the spinner is filled again on each onResume through loaddata.
		if (spinner != null)
		{
			// The first entry is an empty string, so the grade saved can be empty;
			// btnVolgende_Clicked stores the selected entry's text as it stands.
			String[] keuzes = {"", "A+", "A", "B", "C", "D"};
			ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,keuzes);
			spinner.setAdapter(adapter);
		}
	}
	
	/**
	 * Casts the application object so callers can reach getApplicationSettings.
	 */
	public ABSApplication ABSApplication()
	{
		return (ABSApplication)getApplication();
	}
	
	public void btnVorige_Clicked(View v) {
		// VEILIGHEID and OPLEVERINSPECTIE inspections go back to the conform-norm screen, and
		// every other type goes back to the findings screen, with the same ids passed through.
		if (_inspectietype == inspectietypes.VEILIGHEID 
				|| _inspectietype == inspectietypes.OPLEVERINSPECTIE)
		{
			new intentManager().startConformNormActivity(navigationDirection.backward, KwaliteitActivity.this, 
					_speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, true, _parentId);
		}
		else 				
		{
			new intentManager().startConstateringenActivity(navigationDirection.backward, KwaliteitActivity.this, 
					_speelplekId, _speeltoestelId, _inspectietype, _inspectieId, _objecttypeId, true, _parentId);	
		}
	}
	
	public void btnVolgende_Clicked(View v) {
		inspectieoverzichtcontroller oic = new inspectieoverzichtcontroller(this, 
				ABSApplication().getApplicationSettings());
		
		//kwaliteit
		MySpinner sp = (MySpinner)findViewById(R.id.cboKwaliteit);
		
		inspectie i = new inspectie();
		
		// An id of 0 marks a new inspection: it takes the next id from the controller and keeps
		// the fresh object. Any other id reloads the stored inspection. This relies on onCreate
		// having set _inspectieId from the extras.
		if (_inspectieId == 0)
			_inspectieId = oic.getNextInspectieId();
		else
			i = oic.getInspectieById(_inspectieId);
		
		i.setActief(1);
		i.setConformnorm(conformnormtypes.JA);
		i.setDatum(new Date());
		i.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
		// Replaces a missing remark with an empty string so the saved record holds no null remark.
		if (i.getOpmerking() == null)
			i.setOpmerking("");
		
		i.setInspectietype(_inspectietype);		
		i.setId(_inspectieId);
		// A location is inspected as a whole when both ids match and the object type is a
		// location. For example, speelplek 12 with toestel 12 collects all findings of location
		// 12, while toestel 30 only gets that object's findings.
		if (_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie())
		{
			i.setSpeeltoestelId(_speelplekId);	
			i.setConstateringen(oic.getAllConstateringenForLocatie(_speelplekId));

		}
		else
		{
			i.setSpeeltoestelId(_speeltoestelId);
			i.setConstateringen(oic.getConstateringen(_speeltoestelId,_objecttypeId));
		}
		
		i.setCROWKwaliteit(sp.getSelectedItem().toString());		
		oic.saveInspectie(i);	

		new logger(getApplicationContext()).simpleHeader("Save inspectie");
		new logger(getApplicationContext()).simpleObject(i);
		
		// Uses the same test as above: a location returns to the locations list, and an object
		// records its id as the last item before returning to the speelplek's objects list.
		if (_speeltoestelId.equals(_speelplekId) && objecttypes.getObjecttype(_objecttypeId).isLocatie())
		{
			new intentManager().startLocatiesActivity(navigationDirection.backward, KwaliteitActivity.this);
		}
		else
		{
			ABSApplication().getApplicationSettings().setLastItemId(_speeltoestelId);
			new intentManager().startObjectenActivity(navigationDirection.backward, KwaliteitActivity.this, 
					_speelplekId, _parentId, false);
		}
		
	}	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		loaddata();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// In dev mode, StrictMode logs and then kills the process on leaked SQLite cursors or
		// closable objects. It is set before super.onCreate so the policy covers the whole
		// activity.
		if (constants.devMode)
		{
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
       			.detectLeakedSqlLiteObjects()
       			.detectLeakedClosableObjects()
    	      	.penaltyLog()
    	      	.penaltyDeath()
       			.build());
		}
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_kwaliteit);
		
		new logger(getApplicationContext()).simpleHeader("Kwaliteit");
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			
			// Each extra arrives as a string. A missing or non-numeric value makes
			// Integer.parseInt throw, and INSPECTIE_TYPE must match an enum constant name exactly.
			_speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
			_speeltoestelId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
			_inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));
			_inspectieId = Integer.parseInt(extras.getString("INSPECTIE_ID"));
			_objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
			_parentId = Integer.parseInt(extras.getString("PARENT_ID"));			
		}
		
		// The fragment is added only on first creation, because after a recreate the fragment
		// manager restores it and adding again would duplicate it.
		if (savedInstanceState == null) {
			
			getFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kwaliteit, menu);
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
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_kwaliteit, container,
					false);
			
			// Hands the inflated view to the host's bindView; the cast requires the fragment to be
			// hosted by KwaliteitActivity.
			buildView(rootView);
			
			return rootView;
		}	
		
		private void buildView(View rootView)
		{
			((KwaliteitActivity)getActivity()).bindView(rootView);
		}
	}

}
