/*
 * Shows the logbook entries of either a play location or a single object as a list, newest order
 * set by a comparer before display. onCreate reads the location, object, object type, parent and
 * photo-type values from the intent extras and records the last viewed item id. It adds
 * PlaceholderFragment once, and the fragment's onCreateView calls back into bindView. bindView
 * loads the entries through logboekcontroller and attaches logboekdataadapter. Each row's photo
 * and passport controls open other screens with the ids stored on the activity.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.comparers.logboekcomparer;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.logboekcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.logboek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class LogboekActivity extends Activity {
	/**
	 * Filled from the intent extras in onCreate; bindView and the row click listeners read them
	 * later, so they must be set before the fragment calls bindView.
	 */
	private Integer _speelplekId = null;
	private Integer _parentId = null;
	private Integer _speeltoestelId = null;
	private Integer _objecttypeId = null;
	private logboekcontroller _logboekcontroller;
	/**
	 * Decides which id onCreate stores as the last item id: LOCATIE stores the location id, OBJECT
	 * stores the object id.
	 */
	private fototypes _fototypes = null;

	private logboekdataadapter _arrayAdapter;

	/**
	 * Typed accessor for the application object; the cast only succeeds when the app runs with
	 * ABSApplication as its Application class.
	 */
	public ABSApplication ABSApplication() {
		return (ABSApplication) getApplication();
	}

	/**
	 * Called from PlaceholderFragment.onCreateView, which runs after onCreate, so the ids parsed
	 * from the extras are already available here.
	 */
	public void bindView(View rootView) {
		ListView listview = (ListView) rootView.findViewById(R.id.listView1);

		_logboekcontroller = new logboekcontroller(this, ABSApplication().getApplicationSettings());

		List<baseobject> loggings = null;

		// An object id of -1 means no specific object: all entries of the location are loaded; any
		// other value loads only that object's entries.
		if (_speeltoestelId.equals(-1)) {
			//alle spelplekloggings
			loggings = _logboekcontroller.GetAllLogboekItemsForLocatie(_speelplekId);
		} else {
			//alle toestelloggings
			loggings = _logboekcontroller.GetAllLogboekItemsForObject(_speeltoestelId);
		}

		_arrayAdapter = new logboekdataadapter(this, loggings, ABSApplication().getApplicationSettings());
		// Sorting happens before setAdapter, so the list is already in order on its first draw.
		_arrayAdapter.SortByDatum();
		
		listview.setAdapter(_arrayAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// In dev mode, leaked SQLite cursors or unclosed Closeable objects are logged and then end
		// the process; the policy is set before super.onCreate so it covers everything that
		// follows.
		if (constants.devMode) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
			.detectLeakedSqlLiteObjects()
			.detectLeakedClosableObjects()
			.penaltyLog()
			.penaltyDeath()
			.build());
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logboek);
		
		logger logger = new logger(getApplicationContext());
		logger.simpleHeader("Object");
		
		Bundle extras = getIntent().getExtras();		

		if (extras != null) {
			// Every extra arrives as a String; Integer.parseInt throws NumberFormatException for a
			// non-numeric value, and valueOf throws for a name that is not a fototypes constant.
			_fototypes = fototypes.valueOf(extras.getString("TYPE_ID"));
			_speeltoestelId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
			_objecttypeId = Integer.parseInt(extras.getString("OBJECTTYPE_ID"));
			_speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
			_parentId = Integer.parseInt(extras.getString("PARENT_ID"));
		}
		
		// Photo types other than LOCATIE and OBJECT leave the last item id unchanged.
		switch (_fototypes) {
			case LOCATIE:
				ABSApplication().getApplicationSettings().setLastItemId(_speelplekId);
				break;
			case OBJECT:
				ABSApplication().getApplicationSettings().setLastItemId(_speeltoestelId);
				break;
		}
		
		// On recreation the fragment manager restores the existing fragment itself, so adding one
		// again would put a second fragment, and a second bindView call, into the container.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
				.add(R.id.container, new PlaceholderFragment())
				.commit();
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.logboek, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inner, non-static class so rows can use the activity's resources, system services and the
	 * shared ids in their click handlers.
	 */
	public class logboekdataadapter extends baselistdataadapter {
		public void reloadData() {
			notifyDataSetChanged();
		}

		public logboekdataadapter(Activity context, List<baseobject> baseobjecten, applicationsettings settings) {
			super(context, baseobjecten, settings);
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			// A recycled row is reused as is, so every control whose state depends on the item
			// must be set again below.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Rows reuse the location row layout; the buttons and indicators that do not apply
				// to a logbook entry are hidden.
				rowView = inflater.inflate(R.layout.locatie, parent, false);
			}

			TextView labelStartDatum = (TextView) rowView.findViewById(R.id.labelDatum); // STARTDATUM
			TextView labelBeheerObjectType = (TextView) rowView.findViewById(R.id.labelObjecttype); // TYPE (constatering
																									// uit
																									// logboek)
			TextView labelinfo = (TextView) rowView.findViewById(R.id.labelTitel); // OPMERKING
			TextView labeladvies = (TextView) rowView.findViewById(R.id.labelVolgnummer); // ADVIES EN GEDAAN
			ImageView imgFoto = (ImageView) rowView.findViewById(R.id.foto);
			ImageView imgIconType = (ImageView) rowView.findViewById(R.id.imgIcontitle);
			ImageButton btnObjecten = (ImageButton) rowView.findViewById(R.id.btnObjecten);
			ImageButton btnPaspoort = (ImageButton) rowView.findViewById(R.id.btnPaspoort);
			ImageButton btnFoto = (ImageButton) rowView.findViewById(R.id.btnFoto);
			ImageButton btnPrullenbak = (ImageButton) rowView.findViewById(R.id.btnPrullenbak);
			ImageButton btnGPS = (ImageButton) rowView.findViewById(R.id.btnGPS);
			ImageButton btnGedaan = (ImageButton) rowView.findViewById(R.id.btnGedaan);
			ImageButton btnVervallen = (ImageButton) rowView.findViewById(R.id.btnVervallen);
			ImageButton btnGeaccepteerd = (ImageButton) rowView.findViewById(R.id.btnGeaccepteerd);
			btnObjecten.setVisibility(View.GONE);
			btnPrullenbak.setVisibility(View.GONE);
			btnGPS.setVisibility(View.GONE);
			ImageView heeftGPS = (ImageView) rowView.findViewById(R.id.heeftgps);
			ImageView heeftFoto = (ImageView) rowView.findViewById(R.id.heeftfoto);
			ImageView heeftTransponder = (ImageView) rowView.findViewById(R.id.heefttransponder);
			ImageView heeftBarcode = (ImageView) rowView.findViewById(R.id.heeftbarcode);

			heeftTransponder.setVisibility(View.GONE);
			heeftBarcode.setVisibility(View.GONE);
			heeftGPS.setVisibility(View.GONE);

			ImageView heeftConstateringenLayout = (ImageView) rowView.findViewById(R.id.heeftconstateringenlocatie);
			heeftConstateringenLayout.setVisibility(View.GONE);
			ImageView heeftConstateringen = (ImageView) rowView.findViewById(R.id.heeftconstateringen);
			heeftConstateringen.setVisibility(View.GONE);

			LinearLayout layoutHeader = (LinearLayout) rowView.findViewById(R.id.rowHeader);
			// Every list item is cast to logboek, so the adapter only works with lists from the
			// logbook controller.
			logboek item = (logboek) _baseobjecten.get(position);
			
			imgIconType.setVisibility(View.GONE);
			
			layoutHeader.setBackgroundResource(R.drawable.list_item_header_bar);
			
			if (item.getFoto() == null)
				heeftFoto.setVisibility(View.GONE);

			// Day-month-year with two-digit day and month and four-digit year, separators as
			// dashes; a missing start date gives an empty label so no date from a recycled row
			// stays visible.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
			if (item.getStartDatum() != null)
				labelStartDatum.setText(simpleDateFormat.format(item.getStartDatum()));
			else
				labelStartDatum.setText("");

			// With no photo an empty URL is set, which replaces any image left on a recycled row.
			if (item.getFoto() != null)
				UrlImageViewHelper.setUrlDrawable(imgFoto, item.getFoto().getBestandsnaam());
			else
				UrlImageViewHelper.setUrlDrawable(imgFoto, "");
			
			labelBeheerObjectType.setText(getResources().getString(R.string.constatering).toUpperCase(Locale.getDefault()));

			// The remark is shown when it is non-empty; an empty remark falls back to the
			// description.
			if (item.getOpmerking().equals(""))
				labelinfo.setText(item.getOmschrijving());
			else
				labelinfo.setText(item.getOpmerking());
			
			labeladvies.setText(item.getAdviesEnGedaan());
			// The entry is stored as the view tag so the click listeners read it from the clicked
			// view instead of capturing the row position.
			btnGedaan.setTag(item);
			btnGeaccepteerd.setTag(item);
			btnVervallen.setTag(item);
			btnFoto.setTag(item);
			btnFoto.setVisibility(View.GONE);
			btnPaspoort.setTag(item);
			imgFoto.setTag(item);

			// Opens the photo viewer for this entry as a CONSTATERING photo, passing the entry id
			// together with the activity's location, object, object type and parent ids.
			imgFoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logboek l = (logboek) v.getTag();

					intentManager manager = new intentManager();
					manager.startPhotoViewerActivity(navigationDirection.forward, getActivity(),
							_speelplekId, _speeltoestelId, l.getId(), _objecttypeId, fototypes.CONSTATERING,
							inspectietypes.UNKNOWN, 0, false, _parentId);
				}
			});

			// Opens the logbook item screen for this entry with the location, object and object
			// type ids.
			btnPaspoort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logboek l = (logboek) v.getTag();

					intentManager manager = new intentManager();
					manager.startLogboekItemActivity(navigationDirection.forward, getActivity(),
							_speelplekId, _speeltoestelId, l.getId(), _objecttypeId);
				}
			});

			return rowView;
		}

		/**
		 * Sorts the backing list in place with logboekcomparer; an exception from the comparer is
		 * logged instead of thrown, so the list is still shown.
		 */
		public void SortByDatum() {
			try {
				Collections.sort(_baseobjecten,
						new logboekcomparer(false));
			} catch (Exception ex) {
				logger logger = new logger(getApplicationContext());
				logger.log(ex);
			}
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		/**
		 * Inflates the fragment layout and hands it to the host activity's bindView; the host must
		 * be a LogboekActivity for the cast to succeed.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_logboek, container, false);
			buildView(rootView);
			return rootView;
		}

		private void buildView(View rootView) {
			((LogboekActivity) getActivity()).bindView(rootView);
		}

	}
}
