package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.photoviewercontroller;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;

/**
 * Shows the photos of one location, object or constatering in a horizontal gallery. Only photos
 * whose name starts with file: can be activated or deleted.
 */
public class PhotoViewerActivity extends Activity {

	// Id of the beheerobject where the photos are related to
	private Integer _beheerobjectId = null;
	// Id of the objecttype where the beheerobject belongs to
	private Integer _objecttypeId = null;
	// Id of the speelplek where the photos connected to
	private Integer _speelplekId = null;
	
	// The id of the parent
	private Integer _parentId = null;
	
	// The type of inspection, where the photos connected to
	private inspectietypes _inspectietype = null;
	// If of the inspection, where the photos belongs to
	private Integer _inspectieId = null;
	// Id of the constatering, where the photos belongs to	
	private Integer _constateringId = null;
	// The controller for the object where photos belongs to
	private photoviewercontroller _controller = null;
	// The type of photo (Can be OBJECT, LOCATIE or CONSTATERING)
	private fototypes _fototypes = null;
	// Contains the active selected photo
	private foto _activefoto = null;
	// Contains the active selected view
	private View _activeView = null;
    private boolean _heeftkwaliteit;

    //	 Quick access to all services of the application
	public ABSApplication ABSApplication() {
		return (ABSApplication)getApplication();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Process-wide StrictMode in dev mode; any leaked SQLite or closable object ends the
		// process.
		if (constants.devMode){
			StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
			.detectLeakedSqlLiteObjects()
			.detectLeakedClosableObjects()
			.penaltyLog()
			.penaltyDeath()
			.build();
			StrictMode.setVmPolicy(policy);
		}

		super.onCreate(savedInstanceState);

        new logger(getApplicationContext()).simpleHeader("Foto viewer");

        setContentView(R.layout.activity_photo_viewer);

		// Retrieve parameters from previous activity
		Bundle data = getIntent().getExtras();

		// All ids must be numeric strings, including ones the chosen photo type does not use.
		// FOTOTYPE is a number mapped through fototypes.getFototypes.
		if (data != null) {
			_beheerobjectId = Integer.parseInt(data.getString("BEHEEROBJECT_ID"));
			_objecttypeId = Integer.parseInt(data.getString("OBJECTTYPE_ID")); 
			_speelplekId = Integer.parseInt(data.getString("SPEELPLEK_ID"));
			_fototypes = fototypes.getFototypes(Integer.parseInt(data.getString("FOTOTYPE")));
			_inspectietype = inspectietypes.valueOf(data.getString("INSPECTIE_TYPE"));
			_inspectieId = Integer.parseInt(data.getString("INSPECTIE_ID"));
			_constateringId = Integer.parseInt(data.getString("CONSTATERING_ID"));
			_heeftkwaliteit = data.getBoolean("HEEFT_KWALITEIT");
            _parentId = Integer.parseInt(data.getString("PARENT_ID"));
		}

		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
			.add(R.id.container, new PlaceholderFragment())
			.commit();
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer, menu);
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
			View rootView = inflater.inflate(R.layout.fragment_photo_viewer, container, false);
			buildView(rootView);
			return rootView;
		}

		private void buildView(View parent){
			((PhotoViewerActivity)getActivity()).bindView(parent);			
		}		
	}
	
	public void bindView(View parent){
		// The gallery in which the photos are displayed
		LinearLayout gallery = (LinearLayout)parent.findViewById(R.id.mygallery);

		// Contains all the photos of the object being viewed
		List<foto> fotos = null;

		_controller = new photoviewercontroller(this, ABSApplication().getApplicationSettings());

		// The photo type decides which id the photos are loaded for. That same id is stored as the
		// last item in the application settings.
		switch (_fototypes){
		case LOCATIE:
			fotos = _controller.getFotosForObject(_speelplekId, _fototypes);
			ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);
			break;
		case OBJECT:
			fotos = _controller.getFotosForObject(_beheerobjectId, _fototypes);
			ABSApplication().getApplicationSettings().setLastItemId(_beheerobjectId);
			break;
		case CONSTATERING:
			fotos = _controller.getFotosForObject(_constateringId, _fototypes);
			ABSApplication().getApplicationSettings().setLastItemId(_constateringId);
			break;
		}
		
		// Clear the gallery of current photoviews
		gallery.removeAllViews();

		// Insert all photos in the gallery
		for (foto item : fotos){
			gallery.addView(insertPhoto(item));
		}
	}

	/**
	 * Wraps one photo in a layout as wide as the screen, so each photo takes one screen width. For
	 * example, on a 1080 px wide display every wrapper is 1080 px. The foto is kept as the view's
	 * tag for the click handler; a null foto loads an empty url.
	 */
	View insertPhoto(foto f) {
		// The layout with maximum width, in which a single photo should be viewes
		LinearLayout all = null;
		// The imageview containing the photo (e.g. imageview where the photo should be inserted into)
		ImageView imageView = null;		

		DisplayMetrics dp = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dp);

		// Create a wrapper (layout) with the width of the screen for the imageview
		all = new LinearLayout(getApplicationContext());
		all.setLayoutParams(new LinearLayout.LayoutParams(dp.widthPixels, LinearLayout.LayoutParams.MATCH_PARENT));
		all.setGravity(Gravity.CENTER);		

		imageView = new ImageView(getApplicationContext());
		imageView.setTag(f);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		// FIT_CENTER keeps the aspect ratio inside the wrapper.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (f != null){              
			UrlImageViewHelper.setUrlDrawable(imageView, f.getBestandsnaam()); 
		} else {
			UrlImageViewHelper.setUrlDrawable(imageView, "");
		}
		all.addView(imageView);

		// If the user clicks on the photo
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				foto photo = (foto)pView.getTag();
				setActiveFoto(pView, photo);
			}
		});
		return all;
	}

	// Performs whatever has to happen after a photo has been selected
	public void setActiveFoto(View pView, foto pPhoto){
		Button btnActiveer = (Button)pView.getRootView().findViewById(R.id.btnActiveer);
		Button btnVerwijder = (Button)pView.getRootView().findViewById(R.id.btnVerwijder);

		btnActiveer.setVisibility(View.GONE);
		btnVerwijder.setVisibility(View.GONE);

		// Check if previously a photo has been active, if so, unselect the active view
		if (_activeView != null){
			// setBackground exists from API 16; older versions need setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16){
				_activeView.setBackgroundDrawable(null);
			}else{
				_activeView.setBackground(null);
			}
			btnActiveer.setVisibility(View.GONE);
			btnVerwijder.setVisibility(View.GONE);
		}

		//Set new active photo
		_activefoto = pPhoto;
		_activeView = pView;

		// Only enable functionality when the chosen photo is a new photo
		if (pPhoto != null){
			if (pPhoto.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("FILE:") && _activeView != null){				
				// Add border background around active photo	
				GradientDrawable background = new GradientDrawable();
				// one can also use any other drawable
				//temporary color, TODO: put in theme file
				background.setColor(Color.parseColor("#ACD1FF"));
				background.setCornerRadius(0);
				background.setStroke(1, Color.parseColor("#01265F"));
				if (Build.VERSION.SDK_INT < 16){
					_activeView.setBackgroundDrawable(background);
				}else{
					_activeView.setBackground(background);
				}				

				btnActiveer.setVisibility(View.VISIBLE);
				btnVerwijder.setVisibility(View.VISIBLE);
			}
		}
	}

	// Activates the selected photo
	public void btnActiveerFoto_Clicked(View pView){		
		_controller.activateFoto(_activefoto, _fototypes);

		// (Back to overview)
		switch (_fototypes){
		case LOCATIE:
			new intentManager().startLocatiesActivity(navigationDirection.backward, this);
			break;
		case OBJECT:
			// Notify application what the last selected item was
			ABSApplication().getApplicationSettings().setLastItemId(_beheerobjectId);

			new intentManager().startObjectenActivity(navigationDirection.forward, this, _speelplekId, _parentId, false);
			break;
		case CONSTATERING:
			new intentManager().startConstateringenActivity(navigationDirection.backward, this, _speelplekId
					, _beheerobjectId, _inspectietype, _inspectieId, _objecttypeId, _heeftkwaliteit, _parentId);			
			break;
		}		
	}

	// To remove a photo from the datastore
	public void btnVerwijderFoto_Clicked(View pView){
		_controller.deleteFoto(_activefoto);		

		_activefoto = null;

		// When deleting the item, also the 'linearlayout' wrapper should be removed
		LinearLayout ll = (LinearLayout)pView.getRootView().findViewById(R.id.mygallery);
		// _activeView is the ImageView; removing its parent removes the whole screen-wide wrapper
		// made in insertPhoto.
		ll.removeView((View)(_activeView.getParent()));

		_activeView = null;
		setActiveFoto(pView, null);
	}
}
