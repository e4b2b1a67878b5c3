/*
 * Lists the maintenance tasks of one managed object, taken from the intent extras, with a checkbox
 * and two photo buttons per task. Checking a box creates a finding (constatering) through the
 * controller and unchecking deletes it. The photo buttons either toggle a finding's status or open
 * the photo screen. After each rebind and each row action, enableGereedButton recomputes whether
 * the finish button is shown. Findings created here are tracked by the adapter, kept across
 * rebinds, and deleted again when the user leaves with Back.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.sportveldinspectiecontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.onderhoudstaak.onderhoudstaak;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class SportveldInspectieActivity extends Activity {

	private sportveldinspectiecontroller _controller;

	private int inspectieId;
	private int _beheerobjectId;
	private int _objectTypeId;
	
	/**
	 * Parsed from the INSPECTIE_TYPE string extra with valueOf, so a missing or unknown name
	 * throws when extras exist; it is passed on when an inspection is created or the photo screen
	 * opens.
	 */
	private inspectietypes _inspectietype;
	
	public ABSApplication ABSApplication()
	{
		return (ABSApplication) getApplication();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sportveld_inspectie);

		
		// Without extras the three ids stay 0 and _inspectietype stays null.
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
			_beheerobjectId = extras.getInt("BEHEEROBJECT_ID");
			_objectTypeId = extras.getInt("OBJECTTYPE_ID");
			_inspectietype = inspectietypes.valueOf(extras.getString("INSPECTIE_TYPE"));	
		}
				
		_controller = new sportveldinspectiecontroller(this, ABSApplication().getApplicationSettings());
		
		// onResume runs right after onCreate, so on first start the list is bound twice; the
		// second bind keeps the first adapter's created findings.
		bindView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		bindView();
	}
	
	private onderhouddataadapter _arrayAdapter;
	/**
	 * Rebuilt from the controller on every bindView; the adapter and enableGereedButton both read
	 * it.
	 */
	private List<baseobject> items;
	
	/**
	 * Shows the finish button only if at least one task has a finding and every such finding
	 * passes both checks. A task whose photo is required fails with fewer than 2 photos. Otherwise
	 * its status must be GEDAAN. For example, a required-photo task with 2 photos but status OPEN
	 * still hides the button. Tasks without a finding (unchecked) are ignored rather than
	 * blocking.
	 */
	private void enableGereedButton()
	{
		boolean allchecked = true;
		
		int totaltasks = 0;
		
		for (baseobject o : items) 
		{
			onderhoudstaak taak = (onderhoudstaak)o;
			
			if(taak == null)
			{
				continue;
			}
			
			constatering constatering = _controller.getConstatering(_beheerobjectId, taak);
			
			if (constatering == null)
			{
				continue;
			}
			
			totaltasks++;
			
			if(_controller.getFotoCounter(constatering.getId()) < 2 && taak.getFotoVerplicht() == 1)
			{
				allchecked = false;
				// A missing photo already decides the result, so the remaining tasks need no
				// lookup.
				break;
			}
			else if(constatering.getStatus() != constateringTypes.GEDAAN.getId())
			{
				allchecked = false;
			}
		}		

		Button btnVolgende = (Button)findViewById(R.id.btnVolgende);
		
		if(btnVolgende != null)
		{
			// With no checked task there is nothing to finish, so an empty selection never shows
			// the button.
			if(totaltasks == 0)
			{
				allchecked = false;
			}
			if (allchecked)
			{
				btnVolgende.setVisibility(View.VISIBLE);
			} else {
				btnVolgende.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Creates the inspection only if the object has none yet, then updates the inspection and
	 * closes the screen without deleting the findings made here.
	 */
	public void btnInspectieGereed_Clicked(View v)
	{
		if (!_controller.sportveldHeeftInspectie(_beheerobjectId)) {
			_controller.createInspectie(_beheerobjectId, _inspectietype, _objectTypeId);
		}

		inspectieId = _controller.getInspectieId(_beheerobjectId);
		_controller.updateInspectie(inspectieId, _beheerobjectId, _objectTypeId);
		finish();

	}

	public void bindView()
	{
		ListView myList = (ListView) findViewById(R.id.listView1);
		
		ABSApplication().getApplicationSettings();
		
		items = _controller.GetAllOnderhoudstaken(_beheerobjectId, objecttypes.getObjecttype(_objectTypeId));
		
		// A new adapter starts with an empty created list, so the old one is carried over;
		// otherwise a rebind from onResume would drop findings that Back must still remove.
		ArrayList<constatering> created = _arrayAdapter != null ? _arrayAdapter.CreatedConstateringen : null;
		_arrayAdapter = new onderhouddataadapter(this, items, ABSApplication().getApplicationSettings());
		if (created != null) {
			_arrayAdapter.CreatedConstateringen = created;
		}
		myList.setAdapter(_arrayAdapter);

		beheerobject b = _controller.getBeheerObject(_beheerobjectId, _objectTypeId, "", 0);		


		LinearLayout parent_header = (LinearLayout) findViewById(R.id.parent_header);
		parent_header.setVisibility(View.VISIBLE);
		TextView txtParentName = (TextView)findViewById(R.id.parentname);		
		if (b != null) {
			txtParentName.setText(b.toString());					
		}

		TextView txtTitle = (TextView)findViewById(R.id.titel);	
		if (b != null) {			
			// The title and parent header stay as laid out when the managed object is not found.
			txtTitle.setText("Onderhoud - Reinigen - " + b.getObjectgroep());
		}

	
		
		enableGereedButton();
	}
	
    @Override
    public void onBackPressed() {
		// Leaving with Back removes every finding this screen created, with its photos, so an
		// unfinished inspection leaves nothing behind.
		for (constatering c :  _arrayAdapter.CreatedConstateringen) {
			_controller.deleteConstateringAndFotos(c);			
		}
        super.onBackPressed();
    }	
		

	
	public class onderhouddataadapter extends baselistdataadapter implements
			CompoundButton.OnCheckedChangeListener, View.OnClickListener
	{
		/**
		 * Findings added by checking a box in this screen; unchecking deletes the finding but does
		 * not remove it from this list.
		 */
		public ArrayList<constatering> CreatedConstateringen = new ArrayList<constatering>();

		public  onderhouddataadapter(Activity context, List<baseobject> items, applicationsettings applicationSettings)
		{
			super(context, items, applicationSettings);
		}
		
		public void reloadData()
		{
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.onderhoudstaakitem, parent, false);
			}
			
			// Reads through the activity's current adapter, which is this instance once it is set
			// on the list.
			final onderhoudstaak item = (onderhoudstaak)_arrayAdapter.getItem(position);

			CheckBox chkOnderhoud = (CheckBox)v.findViewById(R.id.chkOnderhoud);
			TextView txtTaak = (TextView)v.findViewById(R.id.txtTaak);

			// Rows are recycled, so the old listener is detached first; otherwise setChecked would
			// fire onCheckedChanged and create or delete a finding while merely drawing.
			chkOnderhoud.setOnCheckedChangeListener(null);
			chkOnderhoud.setChecked(false);
			chkOnderhoud.setTag(item);
			
			ImageButton btnPhotoBefore = (ImageButton)v.findViewById(R.id.btnPhotoBefore);
			ImageButton btnPhotoAfter = (ImageButton)v.findViewById(R.id.btnPhotoAfter);
			
			btnPhotoBefore.setTag(item);
			btnPhotoAfter.setTag(item);
			
			txtTaak.setText(item.getTaak());

			btnPhotoBefore.setVisibility(View.GONE);
			btnPhotoAfter.setVisibility(View.GONE);
			
			btnPhotoBefore.setBackgroundColor(Color.WHITE);
			btnPhotoAfter.setBackgroundColor(Color.WHITE);
			
			// A row counts as checked only when a finding exists for this task on this object.
			constatering c = _controller.getConstatering(_beheerobjectId, item);
			if (c != null) {
				
				int fotoCounter = _controller.getFotoCounter(c.getId());
				
				chkOnderhoud.setChecked(true);

				// With required photos the buttons show progress: 0 photos shows only the before
				// button, 1 colors it green and reveals after, 2 or more colors both green.
				if(item.getFotoVerplicht() == 1)
				{
					if (fotoCounter == 0)
					{
						btnPhotoBefore.setVisibility(View.VISIBLE);
						btnPhotoAfter.setVisibility(View.GONE);
					}
					else if (fotoCounter == 1)
					{
						// 1 Photo
						btnPhotoBefore.setBackgroundColor(Color.GREEN);
						btnPhotoBefore.setVisibility(View.VISIBLE);
						btnPhotoAfter.setVisibility(View.VISIBLE);
					}
					else
					{
						// 2 Photos
						btnPhotoBefore.setBackgroundColor(Color.GREEN);
						btnPhotoAfter.setBackgroundColor(Color.GREEN);
	
						btnPhotoBefore.setVisibility(View.VISIBLE);
						btnPhotoAfter.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// Without required photos both buttons are shown and their green color mirrors
					// a GEDAAN status, which the after button toggles in onClick.
					btnPhotoBefore.setVisibility(View.VISIBLE);
					btnPhotoAfter.setVisibility(View.VISIBLE);
					
					if(constateringTypes.GEDAAN.getId() == c.getStatus())
					{
						btnPhotoBefore.setBackgroundColor(Color.GREEN);
						btnPhotoAfter.setBackgroundColor(Color.GREEN);
					}
					else
					{
						btnPhotoBefore.setBackgroundColor(Color.WHITE);
						btnPhotoAfter.setBackgroundColor(Color.WHITE);
					}
				}
			}

			// Listeners go back on only after the state is set, so the user's own changes still
			// reach the handlers.
			chkOnderhoud.setOnCheckedChangeListener(onderhouddataadapter.this);
			btnPhotoBefore.setOnClickListener(onderhouddataadapter.this);
			btnPhotoAfter.setOnClickListener(onderhouddataadapter.this);
			
			return v;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			onderhoudstaak oh = (onderhoudstaak)buttonView.getTag();
			
			
			// Each check creates a new finding; the box is checked only when none existed, as the
			// list is redrawn right after.
			if(isChecked)
			{
				constatering c = _controller.createConstatering(oh, _beheerobjectId);
				CreatedConstateringen.add(c);

			}
			else
			{
				constatering c = _controller.getConstatering(_beheerobjectId, oh);
				_controller.deleteConstateringAndFotos(c);
			}
			
			enableGereedButton();
			
			// Redraws rows so photo buttons appear or disappear with the new finding.
			notifyDataSetChanged();
		}

		@Override
		public void onClick(View v) {
			onderhoudstaak oh = (onderhoudstaak)v.getTag();
			
			constatering constatering = _controller.getConstatering(_beheerobjectId, oh);
			
			// The after button on a task without required photos toggles the status between GEDAAN
			// and OPEN; any other press opens the photo screen for the finding, whose result shows
			// on return through onResume.
			if(v.getId() == R.id.btnPhotoAfter && oh.getFotoVerplicht() == 0)
			{
				if(constatering.getStatus() == constateringTypes.GEDAAN.getId())
					constatering.setConstateringType(constateringTypes.OPEN);
				else
					constatering.setConstateringType(constateringTypes.GEDAAN);
				
				_controller.saveConstatering(constatering);
				
				notifyDataSetChanged();
			}
			else		
			{
				intentManager im = new intentManager();

				im.startPhotoActivity(navigationDirection.forward, getActivity(), fototypes.ONDERHOUDREINIGING, 0, constatering.getId(), _beheerobjectId, _objectTypeId, 0, _inspectietype, constatering.getId(), false, 0);
			}
			enableGereedButton();

		}
	}
}
