/*
 * Edits the quickscan data of one play location (speelplek), whose id comes from the
 * "SPEELPLEK_ID" extra. bindView loads the location through a fresh quickscancontroller, fills the
 * list with the rating and lookup fields of the inner adapter, and rebuilds the photo strip.
 * Saving stores the location and, when the save button is used, a new inspectie of type QUICKSCAN.
 * The photo button saves only the location and then opens the photo activity. On return, onResume
 * rebinds the view so that edits and new photos are reloaded. The controller, the speelplek and
 * the adapter are replaced on every bind.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.basecontroller;
import nl.norsalix.abs_app_core.controllers.quickscancontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.savetypes;

public class QuickscanActivity extends Activity {

	protected speelplek _speelplek;
	protected ListView _listview;
	
	private quickscancontroller _controller;
	/**
	 * Stays null when the activity starts without extras. Bundle.getInt yields 0 when the key
	 * itself is missing.
	 */
	private Integer _speelplekId = null;	
	private quickscandataadapter _arrayAdapter;

	public ABSApplication ABSApplication() {
		return (ABSApplication)getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickscan);
		
		// Log
		logger logger = new logger(getApplicationContext());
		logger.simpleHeader("Quickscan");

		// query params
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			_speelplekId = extras.getInt("SPEELPLEK_ID");
		}

		// show view
		bindView();	
	}

	@Override
	protected void onResume() {		
		super.onResume();		
		// onCreate already binds, so the first start binds twice. Rebinding here reloads the
		// location and its photos after the photo activity returns.
		bindView();
	}

	/**
	 * Always saves the location and records it as the last item in the application settings. A
	 * quickscan inspectie is created only when withInspectie is true.
	 */
	private void saveQuickscan(boolean withInspectie) {
		// Spelplek opslaan
		_controller.saveObject(_speelplek);
		
		// Log
		logger logger = new logger(getApplicationContext());
		logger.simpleHeader("Save object");
		logger.simpleObject(_speelplek);
		
		// Quickscan opslaan		
		inspectie quickscan = new inspectie();
		if (withInspectie)
		{
			// Inspectie maken
			int id = _controller.getNextInspectieId();	
			inspectietypes type = inspectietypes.QUICKSCAN;	
			quickscan.setActief(1);
			quickscan.setConformnorm(conformnormtypes.UNKNOWN);
			quickscan.setDatum(new Date());
			quickscan.setGebruiker(ABSApplication().getApplicationSettings().getGebruiker().getNaam());
			quickscan.setOpmerking("");
			// The inspectie is linked to the location id through the speeltoestel field. It uses
			// the id from the extra, not _speelplek.getId().
			quickscan.setSpeeltoestelId(_speelplekId);
			quickscan.setInspectietype(type);	
			quickscan.setId(id);	
			quickscan.setConstateringen("");

			// Opslaan inspectie
			_controller.saveInspectie(quickscan);
			
			// Log quickscan
			logger = new logger(getApplicationContext());
			logger.simpleHeader("Save quickscan");
			logger.simpleObject(quickscan);
		}
		
		// ApplicationSettings
		ABSApplication().getApplicationSettings().setLastItemId(_speelplek.getId());
	}
	
	public void btnOpslaan_Clicked(View view){	
		saveQuickscan(true);
		// The location is saved before navigating back, so the locations screen shows the stored
		// values.
		new intentManager().startLocatiesActivity(navigationDirection.backward, QuickscanActivity.this);
	}
	
	public void btnMaakFoto_Clicked(View view){
		// Spelplek alvast opslaan
		saveQuickscan(false);

		// Camerawaarschuwing
		Toast.makeText(getApplicationContext(), IdentifierUtil.getString(getApplicationContext(),"camerawordtgeladen"), Toast.LENGTH_SHORT).show();

		// FotoActivity starten
		speelplek item = _speelplek;
		// Photos are stored under the QUICKSCAN_LOCATIE type and the location id. fillFotos
		// queries the same pair, which is how a new photo appears after onResume.
		new intentManager().startPhotoActivity(navigationDirection.forward, QuickscanActivity.this, fototypes.QUICKSCAN_LOCATIE, item.getId(),-1,-1, item.getObjecttype().getId(), 0,inspectietypes.UNKNOWN, -1,false,0);
	}
	
	public void bindView(){
		// View
		_listview = (ListView) findViewById(R.id.listView1);
			
		// Speelplek
		_controller = new quickscancontroller(this, ABSApplication().getApplicationSettings());	
		// Reloads the location from storage on every bind, which drops any unsaved in-memory state
		// of the previous _speelplek.
		_speelplek = _controller.getSpeeplek(_speelplekId);
		
		// Titel
		TextView txtTitel = (TextView) findViewById(R.id.titel);
		// The title view may be absent from the layout, so it is only filled when it is found.
		if (txtTitel != null)
			txtTitel.setText(_speelplek.toString());	
		
		// ApplicationSettings
		ABSApplication().getApplicationSettings().setLastItemId(_speelplek.getId());
				
		// DataAdapter
		_arrayAdapter = new quickscandataadapter(_speelplek, _controller, this, ABSApplication().getApplicationSettings());
		_listview.setAdapter(_arrayAdapter);	
		
		// Foto's ophalen
		fillFotos();			
	}
	
	/**
	 * Shows one image per stored QUICKSCAN_LOCATIE photo of this location in the horizontal
	 * gallery.
	 */
	private void fillFotos() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.mygallery);		
		List<foto> photos = _controller.getFotosForObject(_speelplekId, fototypes.QUICKSCAN_LOCATIE);
		// The gallery is cleared first because bindView runs on each resume; without this, every
		// return would append the photos again.
		ll.removeAllViews();
		for (foto photo : photos)
			ll.addView(insertPhoto(photo));
	}

	/**
	 * Builds one gallery image for a photo and loads it asynchronously from the photo's file name.
	 * The photo is stored as the view tag.
	 */
	View insertPhoto(foto b) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);		

		ImageView imageView = new ImageView(getApplicationContext());
		imageView.setTag(b);
		// With FILL_PARENT and weight 1.0, the images share the gallery space equally. Three
		// photos each get a third.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);		

		// A null photo still produces a view, loaded from an empty URL.
		if (b != null)
			UrlImageViewHelper.setUrlDrawable(imageView, b.getBestandsnaam());
		else
			UrlImageViewHelper.setUrlDrawable(imageView, "");

		return imageView;
	}

	// Quickscanadapter
	@SuppressWarnings("rawtypes")
	public class quickscandataadapter extends basedataadapter {		

		public quickscandataadapter(baseobject item, basecontroller controller, Context context, applicationsettings applicationsettings) {
			super(item, controller,  context, applicationsettings, false, false);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void fillDatafields() {	
			// The lookup and multiselect options come from the controller, so the choices reflect
			// the stored lists at bind time.
			_datafields.add(new lookupdatafield("LocatieTypes", getResources().getString(R.string.typelocatie), fieldtypes.LOOKUP, ((quickscancontroller) _controller).getTypeLocaties(), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("LocatieSporten", getResources().getString(R.string.typesport), fieldtypes.MULTISELECT, ((quickscancontroller) _controller).getTypeSporten(), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("LocatieTypeVoorzieningen", getResources().getString(R.string.typevoorzieningen), fieldtypes.MULTISELECT, ((quickscancontroller) _controller).getTypeVoorzieningen(), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("LeeftijdVanaf", getResources().getString(R.string.leeftijdvanaf), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("LeeftijdTot", getResources().getString(R.string.leeftijdtot), fieldtypes.TEXT, _baseobject, Integer.class, false));			
			_datafields.add(new lookupdatafield("LocatieUitvoeringsplan", getResources().getString(R.string.uitvoeringsplan), fieldtypes.MULTISELECT, ((quickscancontroller) _controller).getUitvoeringsplannen(), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("Situering", getResources().getString(R.string.situering), fieldtypes.RATING, _baseobject, Double.class, false));
			_datafields.add(new datafield("Speelkwaliteit", getResources().getString(R.string.inrichting), fieldtypes.RATING, _baseobject, Double.class, false));
			_datafields.add(new datafield("Huidigestaat", getResources().getString(R.string.huidigestaat), fieldtypes.RATING, _baseobject, Double.class, false));
			_datafields.add(new datafield("Externeinvloed", getResources().getString(R.string.klimaatbestendigheid), fieldtypes.RATING, _baseobject, Double.class, false));
			
			// Nummer 5 als de gebruiker deze optie heeft
			if (_applicationsettings.getGebruiker().getQuickscanNr5())
				_datafields.add(new datafield("Vormgeving", _applicationsettings.getGebruiker().getQuickscanNr5Thema(), fieldtypes.RATING, _baseobject, Double.class, false));
			
			// Memo
			_datafields.add(new datafield("QuickscanMemo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
	}
}
