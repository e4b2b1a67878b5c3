/*
 * Shows play locations (speelplek) in a list with per-row buttons that open other screens, plus
 * sorting, filtering, a search box and barcode or transponder scanning that jumps to the scanned
 * object. onCreate reads the user's rights and adds PlaceholderFragment, whose view creation calls
 * bindView to wire the search box. onResume then calls loaddata, which loads all locations, wraps
 * them in locatiesdataadapter, applies the active filter, the search text and the stored sorting,
 * and restores the last selected row. The activity and adapter share items, _arrayAdapter,
 * _currentLocationHelper and _timer. loaddata reads inputSearch, so bindView must have run before
 * the first resume.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import nl.norsalix.abs_app.comparers.distancecomparer;
import nl.norsalix.abs_app.comparers.textcomparer;
import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.inspectiehelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app.helper.transponderscanresult;
import nl.norsalix.abs_app_core.comparers.datecomparer;
import nl.norsalix.abs_app_core.comparers.numbercomparer;
import nl.norsalix.abs_app_core.controllers.locatiescontroller;
import nl.norsalix.abs_app_core.controllers.objectencontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.constants;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.deletetypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.helpers.routeXLApi;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

import yuku.androidsdk.com.android.internal.view.menu.MenuBuilder;
import yuku.iconcontextmenu.IconContextMenu;

public class LocatiesActivity extends Activity implements LocationChangedListener
{

	/**
	 * Adapter that binds each speelplek to an R.layout.locatie row and sorts the lists inherited
	 * from baselistdataadapter. Each SortBy method sorts both _baseobjecten and, when present,
	 * _temporarylist with the same comparer, so the filtered view keeps the same order as the full
	 * list.
	 */
	public class locatiesdataadapter extends baselistdataadapter
	{

		private final Bitmap  bmpHeeftGPS   = null;
		private final Bitmap bmpHeeftFoto = null;
		/**
		 * Direction flag passed to every comparer. loaddata sets it from the stored settings and
		 * the sort menu sets it from the ascending/descending choice.
		 */
		private boolean	   _asc;

		public locatiesdataadapter(Activity context,
									   List<baseobject> baseobjecten,
									   applicationsettings applicationsettings)
		{
			super(context, baseobjecten, applicationsettings);
		}

		public boolean getAsc()
		{
			return _asc;
		}
	
		public void setAsc(boolean value)
		{
			_asc = value;
		}

		/**
		 * Reuses convertView when given. Every visibility, background and icon is therefore set
		 * again on each call, so a recycled row never keeps the state of the location it showed
		 * before.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View rowView = convertView;
			// reuse views
			if (rowView == null)
			{
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(R.layout.locatie, parent, false);
			}

			TextView labelDatum = (TextView) rowView.findViewById(R.id.labelDatum);

			TextView labelTitel = (TextView) rowView.findViewById(R.id.labelTitel);

			TextView labelVolgnummer = (TextView) rowView.findViewById(R.id.labelVolgnummer);

			TextView labelObjecttype = (TextView) rowView.findViewById(R.id.labelObjecttype);
			ImageView imgFoto = (ImageView) rowView.findViewById(R.id.foto);

			ImageButton btnObjecten = (ImageButton) rowView.findViewById(R.id.btnObjecten);
			
			ImageButton btnPaspoort = (ImageButton) rowView.findViewById(R.id.btnPaspoort);

			ImageButton btnFoto = (ImageButton) rowView.findViewById(R.id.btnFoto);

			ImageButton btnGPS = (ImageButton) rowView.findViewById(R.id.btnGPS);

			ImageButton btnPrullenbak = (ImageButton) rowView.findViewById(R.id.btnPrullenbak);

			ImageButton btnLogboek = (ImageButton) rowView.findViewById(R.id.btnLogboek);

			ImageButton btnMapShape = (ImageButton) rowView.findViewById(R.id.btnMapShape);
			btnMapShape.setVisibility(View.VISIBLE);
			LinearLayout layoutContent = (LinearLayout) rowView.findViewById(R.id.rowContent);
			LinearLayout layoutHeader = (LinearLayout) rowView.findViewById(R.id.rowHeader);
			

			ImageButton btnInspectie = (ImageButton) rowView.findViewById(R.id.btnInspectie);
			btnInspectie.setVisibility(View.VISIBLE);

			// Every item in this adapter must be a speelplek; any other baseobject would fail this
			// cast.
			speelplek locatie = (speelplek) _arrayAdapter.getItem(position);
			// Type id 8 hides the inspection button. The rights check at the end of this method
			// can also hide it.
			if (locatie.getTypeId() == 8){
				btnInspectie.setVisibility(View.GONE);
			}

			ImageView iconTitle = (ImageView) rowView.findViewById(R.id.imgIcontitle);
			// Header colour is decided by later assignments overriding earlier ones. Inspection
			// log gives orange with findings or green without, and no log gives the plain bar.
			// Actief 0 then turns it dark gray, and a HIC measurement turns it blue. Example: a
			// location with a log and findings that is inactive and has a HIC measurement ends
			// blue.
			if (locatie.getHeeftInspectieLog())
			{

				iconTitle.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_actief));
				iconTitle.setVisibility(View.VISIBLE);
				if (locatie.getHeeftConstateringen()) {
					layoutHeader.setBackgroundResource(R.drawable.list_item_header_bar_oranje);
				}else{
					layoutHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
				}
			}else{
				layoutHeader.setBackgroundResource(R.drawable.list_item_header_bar);
			}

			ImageView constateringen_iconlocatie=(ImageView) rowView.findViewById(R.id.heeftconstateringenlocatie);

			if (locatie.getHeeftChildConstateringen()) {
				constateringen_iconlocatie.setBackgroundResource(R.drawable.list_item_header_constatering);
			}else{
				constateringen_iconlocatie.setBackgroundResource(R.drawable.list_item_header_zonder_constatering);
			}

			ImageView constateringen_icon=(ImageView) rowView.findViewById(R.id.heeftconstateringen);

			// Priority is own findings, then contractor-ready, then neither. So a location with
			// both findings and contractor-ready shows the findings icon.
			if (locatie.getHeeftConstateringen()) {
				constateringen_icon.setBackgroundResource(R.drawable.list_item_header_constatering);
			}else if (locatie.getHeeftAannemerGereed()) {
				constateringen_icon.setBackgroundResource(R.drawable.list_item_header_aannemergereed_constatering);
			} else{
				constateringen_icon.setBackgroundResource(R.drawable.list_item_header_zonder_constatering);
			}


			if (locatie.getActief()==0){
                layoutHeader.setBackgroundResource(R.drawable.list_item_header_bar_darkgray);
			}
							
			labelTitel.setText((locatie.getNaam()));
			labelVolgnummer.setText(locatie.getOmschrijving());


			// The code is shown first as a fallback. The block below replaces it with code plus
			// distance when a location fix is known.
			labelDatum.setText(locatie.getCode());

            labelObjecttype.setText(getResources().getString(R.string.locatie).toUpperCase(Locale.getDefault()));

			if (locatie.getLaatsteFoto() != null){
				// Called in both branches, so the image view always gets a request for this row
				// even when it is recycled.
				UrlImageViewHelper.setUrlDrawable(imgFoto, locatie.getLaatsteFoto());
			}else{
				UrlImageViewHelper.setUrlDrawable(imgFoto, "");
			}

			// Distance text example: a distance of 1.234 km on code "A1" becomes "A1 (1.23 km)".
			// String.format uses the default locale, so the decimal separator may be a comma. Zero
			// or negative distances and any exception leave the plain code.
			try{

				if (_currentLocationHelper != null) {
					if (_currentLocationHelper.getLastKnownLocation() != null) {

						Double Afstand = locatie.AfstandInKm(_currentLocationHelper.getLastKnownLocation());
						if (Afstand > 0) {
							labelDatum.setText(locatie.getCode() + " (" + String.format("%.2f", Afstand) + " km)");
						}
					}

				}

			}catch(Exception e){
				//Nothing. no work
			}


			// Every listener below reads its location back from the clicked view's tag instead of
			// capturing a variable.
			btnObjecten.setTag(locatie);
			btnPaspoort.setTag(locatie);
			btnFoto.setTag(locatie);
			btnPrullenbak.setTag(locatie);
			btnGPS.setTag(locatie);
			btnInspectie.setTag(locatie);
			imgFoto.setTag(locatie);
			btnLogboek.setTag(locatie);
			btnMapShape.setTag(locatie);
			
			// The GPS button is always hidden here and the map-shape button is always shown,
			// before the rights check below may hide the map-shape button too.
			btnGPS.setVisibility(View.GONE);
            btnMapShape.setVisibility(View.VISIBLE);
            btnGPS.setVisibility(View.GONE);
			
			// icon voor hasGPS
			ImageView icongps = (ImageView) rowView.findViewById(R.id.heeftgps);
			ImageView iconfoto = (ImageView) rowView.findViewById(R.id.heeftfoto);
			ImageView icontransponder = (ImageView) rowView.findViewById(R.id.heefttransponder);
			ImageView iconbarcode = (ImageView) rowView.findViewById(R.id.heeftbarcode);

            icontransponder.setVisibility(View.GONE);
            iconbarcode.setVisibility(View.GONE);

			// The photo marker only appears for a non-null, non-empty photo URL; otherwise the
			// image is cleared.
			if (locatie.getLaatsteFoto() != null && !locatie.getLaatsteFoto().equals("")){
				iconfoto.setImageDrawable(getResources().getDrawable(R.drawable.ic_foto));
			}else{
				iconfoto.setImageBitmap(null);
			}

			// The drawable is set only when both coordinates are non-null and non-empty; otherwise
			// the image is cleared.
			if (locatie.getLat() != null && locatie.getLong() != null && !locatie.getLat().equals("") && !locatie.getLong().equals(""))
			{
				icongps.setImageDrawable(getResources().getDrawable(R.drawable.ic_geengps));
			}
			else
			{
				icongps.setImageBitmap(null);
			}	

			
			TextView lblInspectieDatum = (TextView) rowView.findViewById(R.id.lblInspecieDatum);
			ImageView iconInspectie = (ImageView) rowView.findViewById(R.id.imgIcoonInspectie);

			TextView lblInspectieDatum_Onderhoud=(TextView) rowView.findViewById(R.id.lblOnderhoudDatum);
			ImageView iconInspectieOnderhoud=(ImageView) rowView.findViewById(R.id.imgIcoonOnderhoud);
			
			// Each view is null-checked so the row works with a layout that lacks it. All four are
			// hidden first so a recycled row starts blank before the date checks show them again.
			if (lblInspectieDatum != null){
				lblInspectieDatum.setVisibility(View.GONE);
			}

			if (iconInspectie != null){
				iconInspectie.setVisibility(View.GONE);
			}

			if (lblInspectieDatum_Onderhoud !=null){
				lblInspectieDatum_Onderhoud.setVisibility(View.GONE);
			}

			if (iconInspectieOnderhoud != null){
				iconInspectieOnderhoud.setVisibility(View.GONE);
			}

			if (locatie.getLaatsteOnderhoudDatum() != null){
				
				if (iconInspectieOnderhoud != null){
					iconInspectieOnderhoud.setVisibility(View.VISIBLE);
					iconInspectieOnderhoud.setImageDrawable(getResources().getDrawable(R.drawable.ic_onderhoud_icoon));
				}
				
				if (lblInspectieDatum_Onderhoud != null){
					lblInspectieDatum_Onderhoud.setVisibility(View.VISIBLE);
					// Dates are formatted as two-digit day, two-digit month and four-digit year,
					// separated by dashes. A formatting exception leaves the label's previous
					// text.
					SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
					
					try{
						lblInspectieDatum_Onderhoud.setText(String.format("%s", newFormat.format(locatie.getLaatsteOnderhoudDatum())));
					}catch(Exception e){
					}
				}
				
			}

			if (locatie.getLaatsteInspectieDatum() != null)
			{

				if (lblInspectieDatum != null){
					lblInspectieDatum.setVisibility(View.VISIBLE);
					SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());

					try{
						lblInspectieDatum.setText(String.format("%s", newFormat.format(locatie.getLaatsteInspectieDatum())));
					}catch(Exception e){
					}

				}

				if (iconInspectie != null){

					// The type is upper-cased with the default locale before matching. Control,
					// visual and safety inspections share one icon, and an unknown type leaves the
					// icon hidden.
					switch(locatie.getLaatsteInspectieType().toUpperCase(Locale.getDefault())){
					case "ONDERHOUD INSPECTIE":
						iconInspectie.setVisibility(View.VISIBLE);
						iconInspectie.setImageDrawable(getResources().getDrawable(R.drawable.ic_onderhoud_icoon));
						break;
					case "OPERATIONELE INSPECTIE":
						iconInspectie.setVisibility(View.VISIBLE);
						iconInspectie.setImageDrawable(getResources().getDrawable(R.drawable.ic_operationeel_icoon));
						break;
					case "VEILIGHEIDS INSPECTIE":
						iconInspectie.setVisibility(View.VISIBLE);
						iconInspectie.setImageDrawable(getResources().getDrawable(R.drawable.ic_veiligheid_icoon));
					break;
					case "CONTROLE INSPECTIE":
						iconInspectie.setVisibility(View.VISIBLE);
						iconInspectie.setImageDrawable(getResources().getDrawable(R.drawable.ic_veiligheid_icoon));
						break;
					case "VISUELE INSPECTIE":
						iconInspectie.setVisibility(View.VISIBLE);
						iconInspectie.setImageDrawable(getResources().getDrawable(R.drawable.ic_veiligheid_icoon));
						break;
					default:
						break;
					}
				}
			}
			// Checked last, so the blue header overrides every colour chosen above, including the
			// inactive gray.
			if (locatie.getHeeftHicmeting())
			{
				layoutHeader.setBackgroundResource(R.drawable.list_item_header_bar_blauw);
			}

			btnLogboek.setVisibility(View.VISIBLE);
			// Opens the log book for this location. It stores the location id as last item so
			// loaddata scrolls back to this row when the list resumes.
			btnLogboek.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "logboekwordengeladen")
							, Toast.LENGTH_SHORT)
						 .show();

					speelplek locatie = (speelplek) v.getTag();
					ABSApplication().getApplicationSettings().setLastItemId(locatie.getId());
					intentManager intentHelper = new intentManager();
					intentHelper.startLogboekActivity(navigationDirection.forward
							, getActivity()
							, locatie.getId()
							, -1
							, locatie.getObjecttype().getId()
                            , fototypes.LOCATIE
							, 0);
				}
			});

			imgFoto.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "fotoswordengeladen")
							, Toast.LENGTH_SHORT)
						 .show();

                    speelplek locatie = (speelplek) v.getTag();

					// Each navigation handler cancels and clears _timer, if one is set, before
					// leaving the screen.
					if (_timer != null) {
						_timer.cancel();
						_timer =null;
					}

                    intentManager intentHelper = new intentManager();
                    intentHelper.startPhotoViewerActivity(navigationDirection.forward,
										getActivity(),
										locatie.getId(),
										locatie.getId(),
										0,
                                        locatie.getObjecttype().getId(),
										fototypes.LOCATIE,
										inspectietypes.UNKNOWN,
										0,
										false,
										0);
                }
            });
			
			// Registering an empty listener makes the content area clickable, so taps on it do
			// nothing.
			layoutContent.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
				}
			});
			
			btnObjecten.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{

					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "objectenwordengeladen")
							, Toast.LENGTH_SHORT)
						 .show();

					speelplek locatie = (speelplek)v .getTag();

					if (_timer != null) {
						_timer.cancel();
						_timer =null;
					}

					// Clears the last item id so returning to this list does not scroll to a
					// previous row.
					ABSApplication().getApplicationSettings().setLastItemId(0);

					intentManager intentHelper = new intentManager();
					intentHelper.startObjectenActivity(navigationDirection.forward, getActivity(),locatie.getId(), 0, true);
				}
			});
			
			// Opens the passport (detail) screen of the tapped location.
			btnPaspoort.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{

					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "paspoortwordtgeladen")
							, Toast.LENGTH_SHORT)
						 .show();

					speelplek locatie = (speelplek) v .getTag();

					if (_timer != null) {
						_timer.cancel();
						_timer =null;
					}

					intentManager intentHelper = new intentManager();
					intentHelper.startLocatieActivity(navigationDirection.forward, getActivity(), locatie.getId());
				}
			});
			
			btnFoto.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{

					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "camerawordtgeladen")
							, Toast.LENGTH_SHORT)
						 .show();

					speelplek locatie = (speelplek) v.getTag();


					if (_timer != null) {
						_timer.cancel();
						_timer =null;
					}

					intentManager intentHelper = new intentManager();
					intentHelper.startPhotoActivity(navigationDirection.forward
								, getActivity()
                                , fototypes.LOCATIE
								, locatie.getId()
								, -1
								, -1
								, locatie.getObjecttype().getId()
								, 0
								, inspectietypes.UNKNOWN
								, -1
								, false
								, 0);
				}
			});

			btnGPS.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "gpswordtgeladen")
							, Toast.LENGTH_SHORT)
						 .show();

					speelplek locatie = (speelplek) v.getTag();

					if (_timer != null) {
						_timer.cancel();
						_timer =null;
					}

					intentManager intentHelper = new intentManager();
					intentHelper.startGPSActivity(navigationDirection.forward, getActivity(), fototypes.LOCATIE, locatie.getId(), locatie.getId(), locatie.getObjecttype().getId(), 0, 0);
				}
			});

			btnMapShape.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					speelplek locatie = (speelplek) v.getTag();

					if (_timer != null) {
						_timer.cancel();
						_timer =null;
					}

					intentManager intentHelper = new intentManager();
					intentHelper.startMapShapeActivity(navigationDirection.forward, getActivity(), fototypes.LOCATIE, locatie.getId(), locatie.getId(), locatie.getObjecttype().getId(), 0, 0);
				}
			});
			
			// Opens the inspection menu for the tapped location. This button may be hidden by the
			// type-8 check or the rights check below.
			btnInspectie.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{

					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "inspectiewordtgeladen")
							, Toast.LENGTH_SHORT)
						 .show();

					inspectiehelper.createInspectieMenuSpeelplek(getActivity(), (speelplek) v.getTag(), ABSApplication(), null);
				}
			});
			
			// Asks for confirmation before deleting the location, passing its id as both item and
			// parent.
			btnPrullenbak.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					speelplek locatie = (speelplek) v.getTag();

					if (_timer != null) {
						_timer.cancel();
						_timer =null;
					}

					intentManager intentHelper = new intentManager();
					intentHelper.startConfirmDeleteActivity(navigationDirection.forward, getActivity(), deletetypes.LOCATIE, locatie.getId(), locatie.getId(), objecttypes.SPEELPLEK, 0);
				}
			});
			
			// Without full speelplek rights, the GPS, photo, inspection, delete and map-shape
			// buttons are hidden. With full speelplek rights but without full action rights, only
			// inspection is hidden. The log book, objects and passport buttons are shown in every
			// case.
			if (!_speelplekkenRechten.equals( rechtentypes.Volledig))
			{

				btnGPS.setVisibility(View.GONE);
				btnFoto.setVisibility(View.GONE);

				btnInspectie.setVisibility(View.GONE);
				
				btnPrullenbak.setVisibility(View.GONE);

				btnMapShape.setVisibility(View.GONE);
			}else if (!_applicationsettings.GetRechten(autorisatietypes.Acties).equals(rechtentypes.Volledig))
			{
				btnInspectie.setVisibility(View.GONE);
			}
			
			return rowView;
		}	
		
		/**
		 * Sorts by the speelplek field "Code" in the _asc direction. Any exception is logged and
		 * the list is not refreshed.
		 */
		public void SortByCode()
		{
			try
			{
				Collections.sort(_baseobjecten, new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class, "Code", _asc));
				if(_temporarylist!=null){
					Collections.sort(_temporarylist,new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class, "Code", _asc));
				}

				notifyDataSetChanged();
			}
			catch (Exception e)
			{
				logger logger = new logger(getApplicationContext());
				logger.log(e);
			}
		}

		public void SortByNaam()
		{
			try
			{
				Collections.sort(_baseobjecten, new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class, "Naam", _asc));

				if(_temporarylist!=null){
					Collections.sort(_temporarylist,new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class, "Naam", _asc));
				}

				notifyDataSetChanged();
			}
			catch (Exception e)
			{
				logger logger = new logger(getApplicationContext());
				logger.log(e);
			}
		}

		public void SortByStraat()
		{
			try
			{
				Collections.sort(_baseobjecten, new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class, "Straat", _asc));

				if(_temporarylist!=null){
					Collections.sort(_temporarylist,new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class, "Straat", _asc));
				}

				notifyDataSetChanged();
			}
			catch (Exception e)
			{
				logger logger = new logger(getApplicationContext());
				logger.log(e);
			}
		}

		public void SortByRoute()
		{
			try
			{
				// Route order uses a number comparer on the beheerobject field "RouteNummer".
				// updateRoute calls this after the route service returns new items.
				Collections.sort(_baseobjecten, new numbercomparer(beheerobject.class, "RouteNummer", _asc));

				if(_temporarylist!=null) {
					Collections.sort(_temporarylist, new numbercomparer(beheerobject.class, "RouteNummer", _asc));
				}

				notifyDataSetChanged();
			}
			catch (Exception e)
			{
				logger logger = new logger(getApplicationContext());
				logger.log(e);
			}
		}

		public void SortByWijk()
		{
				try{
					Collections.sort(_baseobjecten,new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class,"Wijk",_asc));

					if(_temporarylist!=null){
						Collections.sort(_temporarylist,new textcomparer(nl.norsalix.abs_app_core.domain.spelen.speelplek.class,"Wijk",_asc));
					}

					notifyDataSetChanged();

				}catch (Exception e){
					logger logger = new logger(getApplicationContext());
					logger.log(e);
				}
		}

		public void SortByDatum()
		{
			try
			{
				// The date comparer takes no field name, only the direction.
				Collections.sort(_baseobjecten, new datecomparer(_asc));

				if(_temporarylist!=null) {
					Collections.sort(_temporarylist, new datecomparer(_asc));
				}

				notifyDataSetChanged();
			}
			catch (Exception e)
			{
				logger logger = new logger(getApplicationContext());
				logger.log(e);
			}
		}


		/**
		 * Sorts by distance from the last known location. That location is read once, so both
		 * lists are ordered from the same point. Without a known location nothing is sorted or
		 * refreshed.
		 */
		public void SortByAfstand()
		{
			try
			{
				if (_currentLocationHelper != null) {
					if (_currentLocationHelper.getLastKnownLocation() != null) {
						Location currentLocation = _currentLocationHelper.getLastKnownLocation();

						Collections.sort(_baseobjecten, new distancecomparer(_asc, currentLocation));

						if(_temporarylist!=null) {
							Collections.sort(_temporarylist, new distancecomparer(_asc, currentLocation));
						}

						notifyDataSetChanged();
					}
				}
			}
			catch (Exception e)
			{
				logger logger = new logger(getApplicationContext());
				logger.log(e);
			}
		}

		
	}
	
	/**
	 * Search box, set by bindView. loaddata and the text watcher read it.
	 */
	EditText			inputSearch			= null;
	/**
	 * Full unfiltered list from the last load, or the list returned by the route service. SortList
	 * and FilterGeinspecteerd both start from it.
	 */
	public List<baseobject>	items 				= null;
	public locatiesdataadapter	_arrayAdapter;
	/**
	 * Recreated by each loaddata call. The adapter reads it for distance labels and distance
	 * sorting.
	 */
	private currentLocationHelper _currentLocationHelper;

	static final int REQUEST_IMAGE_CAPTURE = 1;
	
	/**
	 * Speelplek rights, read in onCreate. getView and bindView check them against Volledig.
	 */
	private rechtentypes _speelplekkenRechten;
	/**
	 * Set in onCreateOptionsMenu. It stays null until the menu exists, which the sync-icon
	 * runnable checks.
	 */
	private Menu mOptionsMenu;


	public LocatiesActivity() {
	}
	
	private Timer _timer;
	
	/**
	 * Opens the location screen with id 0 to create a new location.
	 */
	public void btnNieuweLocatie_Clicked(View v)
	{
		if (_timer != null){
			_timer.cancel();
			_timer=null;
		}
		
		intentManager intentHelper = new intentManager();
		intentHelper.startLocatieActivity(navigationDirection.forward, this, 0);
	}
	
	/**
	 * Removes the stored last screen type before closing, so it is not kept as the screen to
	 * return to.
	 */
	@Override
	public void onBackPressed() {
		ABSApplication().getApplicationSettings().removeLastscreentype();
		finish();
	}
	
	/**
	 * Opens the scanner choice menu. Barcode starts request 6. For transponders, setting 2 starts
	 * TransponderScannerNew as request 8. Otherwise the stored scanner name decides: empty opens
	 * Bluetooth selection with no result expected, a name containing "HID" starts request 7, and
	 * any other name starts a byte-capable scanner as request 2.
	 */
	public void btnScan_Clicked(View v)
	{
		MenuBuilder menuBuilder = new MenuBuilder(v.getContext());
		MenuInflater inflater = ((Activity)v.getContext()).getMenuInflater();
		inflater.inflate(R.menu.popup_menu_scanner, menuBuilder);
		
		IconContextMenu menu = new IconContextMenu(v.getContext(), menuBuilder);
		menu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener()
		{
			public void onIconContextItemSelected(MenuItem item, Object info)
			{
				Intent intent;
				String transponderScannerNaam;
				switch (item.getItemId())
				{
				case R.id.barcode:

					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "barcodescannerwordtgestart")
							, Toast.LENGTH_LONG)
						 .show();

					intent = BarcodeReaderActivity.getLaunchIntent(getApplicationContext(), true, false);
					startActivityForResult(intent, 6);

					break;

				case R.id.transponder:
					if (ABSApplication().getApplicationSettings().getInstelling().getTransponderscanner() == 2)
					{

						intent = new Intent(getApplicationContext(), TransponderScannerNew.class);
						intent.putExtra("NEED_BYTE_SCAN", false);
						startActivityForResult(intent, 8);
					}
					else
					{
						transponderScannerNaam = ABSApplication().getApplicationSettings().getInstelling()
																									 .getTransponderscannerName();
						
						if (transponderScannerNaam.equals(""))
						{
							intent = new Intent(getApplicationContext(), BluetoothSelectieActivity.class);
							intent.putExtra("TYPE_ID", 1);
							startActivity(intent);
						}
						else if (transponderScannerNaam.indexOf("HID") >= 0)
						{

							Toast.makeText(getApplicationContext()
									, "Transponder scanner wordt gestart"
									, Toast.LENGTH_LONG)
								 .show();

							intent = new Intent(getApplicationContext(), NewTransponderActivity.class);
							intent.putExtra("NEED_BYTE_SCAN", false);
							startActivityForResult(intent, 7);
						}
						else
						{

							Toast.makeText(getApplicationContext()
									, IdentifierUtil.getString (getApplicationContext(), "transponderscannerwordtgestart")
									, Toast.LENGTH_LONG)
								 .show();

							intent = new Intent(getApplicationContext(), TransponderScannerActivity.class);
							intent.putExtra("NEED_BYTE_SCAN", true);
							startActivityForResult(intent, 2);
						}
					}
					break;
				}
			}
		});
		
		menu.show();
	}	
	
	/**
	 * Reads the scan result according to the request code: 1 reads a plain string and 6 a
	 * barcode's raw value. 2 and 8 read the ASCII id, the id minus its last character and the byte
	 * id. 7 reads the ASCII id only. Any other code, or a result that is not OK, leaves nothing to
	 * look up.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (resultCode == RESULT_OK)
		{
			String scanResult = "";
			String doubleChecker = "";
			String byteId = "";
			transponderscanresult scanResultTransponder;
			if (requestCode == 1)
			{//barcode
				scanResult = intent.getExtras().getString("SCAN_RESULT");
			}
			else if (requestCode == 6){
				Barcode barcode = intent.getParcelableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
				scanResult=barcode.rawValue.toString();

			}else if (requestCode == 2)
			{
				scanResultTransponder = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
				scanResult = scanResultTransponder.ascii_id;
				// Example: ASCII id "ABC123" gives "ABC12" as the second lookup key, passed with
				// the full id and byte id to getBaseObjectByScan.
				doubleChecker = scanResultTransponder.ascii_id.substring(0, scanResultTransponder.ascii_id.length() - 1);
				byteId =scanResultTransponder.byte_id;
			}else if (requestCode == 8)
			{
				scanResultTransponder = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
				scanResult = scanResultTransponder.ascii_id;
				doubleChecker = scanResultTransponder.ascii_id.substring(0, scanResultTransponder.ascii_id.length() - 1);
				byteId =scanResultTransponder.byte_id;
			}else if (requestCode == 7)
			{
				scanResultTransponder = (transponderscanresult) intent.getExtras().getSerializable("SCAN_RESULT");
				scanResult = scanResultTransponder.ascii_id;
			}

			// An empty result, for example from an unmatched request code, skips the lookup
			// entirely.
			if (scanResult.length() > 0)
			{
				objectencontroller OEC = new objectencontroller(this,
						ABSApplication().getApplicationSettings());
				
				beheerobject bo = OEC.getBaseObjectByScan(requestCode, scanResult, doubleChecker, byteId);

				if (bo != null)
				{

		            Toast.makeText(this, IdentifierUtil.getString (getApplicationContext(), "gevondenid")+ ":" + scanResult, Toast.LENGTH_LONG).show();

					Toast.makeText(getApplicationContext()
							, IdentifierUtil.getString (getApplicationContext(), "objectenwordengeladen")
							, Toast.LENGTH_SHORT).show();
						
					// Finds the location through the object's speelplek id. If that fails and the
					// object has a non-zero parent, the location is resolved through the parent.
					// pId stays 0 when the object has no parent.
					speelplek locatie = (speelplek) new speelplekrepository(getApplicationContext(), ABSApplication().getApplicationSettings()).get(bo.getSpeelplek_id());
					int pId = 0;
					if (bo.getParentId() != null)
					{
						pId = bo.getParentId();
						
						if (locatie == null && bo.getParentId() != 0)
						{
							int id = OEC.getSpeelplekIdFromBeheerObject(bo.getParentId());
							locatie = (speelplek) new speelplekrepository(getApplicationContext(), ABSApplication().getApplicationSettings()).get(id);
						}
					}
					
					if (locatie != null)
					{
						// Stores the scanned object's id as last item and selection, then opens
						// the objects list of its location filtered to the parent. Nothing happens
						// when no location is found.
						ABSApplication().getApplicationSettings().setLastItemId(bo.getId());
						ABSApplication().getApplicationSettings().setLastSelectionId(bo.getId());
						
						intentManager intentHelper = new intentManager();
						intentHelper.startObjectenActivity(navigationDirection.forward, this, locatie.getId(), pId, true);
					}
	
				}			
			}			
		}
	}
	
	/**
	 * Stops scanning after the first location update, so distances and distance sorting use that
	 * first fix until loaddata creates a new helper.
	 */
	@Override
	public void locationChanged(LocationChangedEvent e)
	{
		_currentLocationHelper.stopScanning();
	}
	
	/**
	 * Runs on every resume. It replaces the location helper and the adapter each time, so changes
	 * made on other screens appear after returning.
	 */
	private void loaddata()
	{
		ListView listView1 = (ListView) findViewById(R.id.listView1);
		
		_currentLocationHelper = new currentLocationHelper();
		_currentLocationHelper.addLocationChangedListener(this);

		items = new locatiescontroller(this, ABSApplication().getApplicationSettings()).GetAllLocaties();
		_arrayAdapter = new locatiesdataadapter(this, items, ABSApplication().getApplicationSettings());

		// The active-only filter is applied before any search text, so the search works on active
		// locations.
		_arrayAdapter.FilterActieveItems(true);//Filter on actieve locaties only

		// Reapplies text still in the search box, because the new adapter starts unfiltered.
		if (inputSearch.getText().toString().length() > 0)
		{
			_arrayAdapter.getFilter().filter(inputSearch.getText());
			_arrayAdapter.isFiltered = true;
			_arrayAdapter.notifyDataSetChanged();
		}
		
		listView1.setAdapter(_arrayAdapter);		
		
		//De sortering voor de datalist bepalen
		if (ABSApplication().getApplicationSettings().getLastLocatieSortering() > -1)
		{
			// A stored sorting of -1 or less means none was chosen. Otherwise the stored direction
			// is set before SortList uses it.
			_arrayAdapter.setAsc(ABSApplication().getApplicationSettings().getLastLocatieSorteringAsc());
			SortList(ABSApplication().getApplicationSettings().getLastLocatieSortering());
		}

		boolean gevonden = false;
		
		// Scrolls to the row whose id matches the stored last item. The id is cleared only when
		// found, so an id outside the current filter stays stored.
		int sID = ABSApplication().getApplicationSettings().getLastItemId();
		if (sID != 0)
		{
			for (int i = 0; i < _arrayAdapter.getCount(); i++)
			{
				if (((baseobject) _arrayAdapter.getItem(i)).getId() == sID)
				{
					listView1.setSelection(i);
					gevonden = true;
					break;
				}
			}
		}
		if (gevonden)
		{
			ABSApplication().getApplicationSettings().setLastItemId(0);
		}
	}

	/**
	 * Asks the route service asynchronously for an ordered list. onPostExecute runs on the UI
	 * thread, replaces items, and sorts the adapter by route number.
	 */
	public void updateRoute(){
		//RouteXL api, async
		new routeXLApi(items) {
			@Override
			protected void onPostExecute(List<baseobject> result) {
				items = result;
				_arrayAdapter.setBaseObjecten(items);
				_arrayAdapter.SortByRoute();
				_arrayAdapter.notifyDataSetChanged();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
	}
	
	/**
	 * Reloads the data and then starts a one-second check of the sync menu item.
	 */
	@Override
    protected void onResume() 	{
        super.onResume();
		try {
			loaddata();
			final Handler customHandler = new Handler();
			final LocatiesActivity currentActivity =this;

			// While background sync runs, each tick toggles the sync item between disabled with
			// the uploading icon and enabled with the normal icon, so it blinks. Once sync stops,
			// the icon and enabled state are reset and the runnable is not posted again.
			customHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					//get the menu item
					if (mOptionsMenu != null) {
						MenuItem menuItem = mOptionsMenu.findItem(R.id.btnSync);
						if (menuItem != null) {
							//check if it is synching in the background
							if (ABSApplication().getApplicationSettings().getIsSyncingInBackground()) {
								//if the item was eanbled (blue) toggle the state to disbaled and change the the icon to uploading-file
								if (menuItem.isEnabled()) {
									menuItem.setEnabled(false);
									menuItem.setIcon(R.drawable.ic_ic_action_sync2);
								} else {
									//if the item was disabled (light blue) toggle the state to enabled and revert the icon to default
									menuItem.setEnabled(true);
									menuItem.setIcon(R.drawable.ic_action_sync);
								}
								//check if the handler needs to be called again for this actiity. (DestroyBug)
								if (Build.VERSION.SDK_INT >= 17 && !currentActivity.isDestroyed()) {
									customHandler.postDelayed(this, 1000);
								}
							} else {
								//Reset the icon and enable it
								menuItem.setIcon(R.drawable.ic_action_sync);
								menuItem.setEnabled(true);
							}
						}
					}

				}
			}, 1000);
		}catch(Exception e){
			logger logger = new logger(getApplicationContext());
			logger.log(e);
		}
        Log.d("Resume", "resume");

    }//end onResume()


	/**
	 * Opens the sort and filter menu. Descending and ascending store the direction and re-run the
	 * stored sorting. Any other item is stored as the new sorting and run through SortList, so a
	 * chosen filter item is also stored and reapplied by loaddata on the next resume.
	 */
	public void btnSorteerOp_Clicked(View v) {
		MenuBuilder menuBuilder = new MenuBuilder(this);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.popup_menu_locaties, menuBuilder);

		IconContextMenu menu = new IconContextMenu(this, menuBuilder);
		menu.setOnIconContextItemSelectedListener(new IconContextMenu.IconContextItemSelectedListener() {
			public void onIconContextItemSelected(MenuItem item, Object info) {

				if (_timer != null) {
					_timer.cancel();
					_timer =null;
				}
				switch (item.getItemId()) {

					case R.id.aflopend:
						ABSApplication().getApplicationSettings().setLastLocatieSorteringAsc(false);
						_arrayAdapter.setAsc(false);
						SortList(ABSApplication().getApplicationSettings().getLastLocatieSortering());
						_arrayAdapter.notifyDataSetChanged();
						break;

					case R.id.oplopend:
						ABSApplication().getApplicationSettings().setLastLocatieSorteringAsc(true);
						_arrayAdapter.setAsc(true);
						SortList(ABSApplication().getApplicationSettings().getLastLocatieSortering());
						_arrayAdapter.notifyDataSetChanged();
						break;


					default:
						ABSApplication().getApplicationSettings().setLastLocatieSortering(item.getItemId());
						ABSApplication().getApplicationSettings()
								.setLastLocatieSorteringAsc(ABSApplication()
										.getApplicationSettings()
										.getLastLocatieSorteringAsc());
						SortList(item.getItemId());
						_arrayAdapter.notifyDataSetChanged();

						break;
				}
			}
		});

		//check what we need to checked
		if(ABSApplication().getApplicationSettings().getLastLocatieSorteringAsc()){
			menu.getMenu().findItem(R.id.oplopend).setChecked(true);
			menu.getMenu().findItem(R.id.aflopend).setChecked(false);
		}else{
			menu.getMenu().findItem(R.id.aflopend).setChecked(true);
			menu.getMenu().findItem(R.id.oplopend).setChecked(false);
		}

		//Uncheck all
		menu.getMenu().findItem(R.id.code).setChecked(false);
		menu.getMenu().findItem(R.id.naam).setChecked(false);
		menu.getMenu().findItem(R.id.straat).setChecked(false);
		menu.getMenu().findItem(R.id.wijk).setChecked(false);
		menu.getMenu().findItem(R.id.gps).setChecked(false);
		menu.getMenu().findItem(R.id.inspectiedatum).setChecked(false);
		menu.getMenu().findItem(R.id.btnInActieveLocaties).setChecked(false);
		menu.getMenu().findItem(R.id.btnActieveLocaties).setChecked(false);

		//Check the filter values
		if (_arrayAdapter._filterActief == 1) {
			menu.getMenu().findItem(R.id.btnInActieveLocaties).setChecked(false);
			menu.getMenu().findItem(R.id.btnActieveLocaties).setChecked(true);

		} else if (_arrayAdapter._filterActief == 2) {
			menu.getMenu().findItem(R.id.btnInActieveLocaties).setChecked(true);
			menu.getMenu().findItem(R.id.btnActieveLocaties).setChecked(false);

		}

		//check the last selected sortering
		MenuItem item = menu.getMenu().findItem(ABSApplication().getApplicationSettings().getLastLocatieSortering());
		if (item != null) {
			item.setChecked(true);
		}

		menu.show();
	}
	
	/**
	 * Resets the adapter to the full items list before acting. Any subset from FilterGeinspecteerd
	 * is dropped, and the sort or filter works on all loaded locations. Route sorting finishes
	 * later, when updateRoute's task completes.
	 */
	public void SortList(int id)
	{
		_arrayAdapter.setBaseObjecten(items);
		_arrayAdapter.notifyDataSetChanged();
		switch (id)
		{
		case R.id.naam:
			new logger(getApplicationContext()).simpleHeader("Sorteer op naam");
			_arrayAdapter.SortByNaam();			
			break;

		case R.id.route:
			new logger(getApplicationContext()).simpleHeader("Sorteer op route");
			updateRoute();

			break;

		case R.id.code:
			new logger(getApplicationContext()).simpleHeader("Sorteer op code");
			_arrayAdapter.SortByCode();
			break;

		case R.id.wijk:
			new logger(getApplicationContext()).simpleHeader("Sorteer op wijk");
			_arrayAdapter.SortByWijk();
			break;

		case R.id.straat:
			new logger(getApplicationContext()).simpleHeader("Sorteer op straat");
			_arrayAdapter.SortByStraat();			
			break;

		case R.id.gps:
			new logger(getApplicationContext()).simpleHeader("Sorteer op afstand");
			_arrayAdapter.SortByAfstand();
			
			break;

		case R.id.inspectiedatum:
			new logger(getApplicationContext()).simpleHeader("Sorteer op datum");
			_arrayAdapter.SortByDatum();
			break;

		case R.id.btnActieveLocaties:
			_arrayAdapter.FilterActieveItems(true);
			break;
			
		case R.id.btnInActieveLocaties:
			_arrayAdapter.FilterActieveItems(false);
			break;
			
		case R.id.btnGeinspecteerd:
			FilterGeinspecteerd(true);
			break;
			
		case R.id.btnNogTeInspecteren:
			FilterGeinspecteerd(false);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Called from the fragment when its view is created. Without full speelplek rights, the
	 * new-location button is hidden when present.
	 */
	public void bindView(View rootView)
	{
		
		//Alleen nieuwe knoppen laten zien als je voldoende rechten hebt
		if ( !_speelplekkenRechten.equals(rechtentypes.Volledig))
		{
			
			Button btnLocatie = (Button) rootView.findViewById(R.id.btnNieuwLocatie);
			if (btnLocatie != null) btnLocatie.setVisibility(View.GONE);
		}
	
		inputSearch = (EditText) rootView.findViewById(R.id.inputSearch);		
		// Filters on every text change. The null check covers changes made before loaddata has
		// created the adapter.
		inputSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// When user changed the Text
				if(_arrayAdapter != null && _arrayAdapter.getFilter() != null){
					_arrayAdapter.getFilter().filter(cs);
					_arrayAdapter.isFiltered=true;
					_arrayAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}
	
	/**
	 * Shows only the items whose inspection-log flag equals the argument. items itself is left
	 * whole, so the next SortList call restores every location. Every item must be a beheerobject.
	 */
	private void FilterGeinspecteerd(boolean inspected){
		List <baseobject>newObjecten = new ArrayList <baseobject>();
		for (baseobject o : items)
		{
			beheerobject bo = (beheerobject) o;
			if (bo.getHeeftInspectieLog() == inspected)
			{
				newObjecten.add(bo);
			}
		}
		_arrayAdapter.setBaseObjecten(newObjecten);
		_arrayAdapter.notifyDataSetChanged();
	}

	/**
	 * Casts the application to ABSApplication, which holds the settings used throughout this
	 * activity.
	 */
	public ABSApplication ABSApplication()
	{
		return  (ABSApplication) getApplication();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// In dev mode, leaked SQLite or closable objects are logged and then kill the process. The
		// policy is set before the activity's own setup runs.
		if (constants.devMode) {
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects()
					.penaltyLog()
					.penaltyDeath()
					.build());
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locaties);
		
		// Rights are read here, before the fragment is added, because bindView and getView need
		// them.
		_speelplekkenRechten = ABSApplication().getApplicationSettings().GetRechten(autorisatietypes.Speelplekken);

		new logger(getApplicationContext()).simpleHeader("Start locaties");


		// The fragment is added only on first creation; on recreation the fragment manager
		// restores it.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment())
					.commit();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Keeps the menu so the sync-icon runnable in onResume can find the sync item.
		mOptionsMenu = menu;
		getMenuInflater().inflate(R.menu.locaties, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId())
        {
            // Sync and help open forward screens and logout opens the login screen backward. Each
            // case falls through to the superclass call afterwards.
            case R.id.btnSync:
                intentManager intentHelper = new intentManager();
                intentHelper.startSyncActivity(navigationDirection.forward, this);
                break;
			case R.id.btnUitloggen:

				new logger(getApplicationContext()).simpleHeader("Logoff");
				intentHelper = new intentManager();

				intentHelper.startLoginActivity(navigationDirection.backward, this);

				break;

			case R.id.btnHelp:

				intentHelper = new intentManager();
				intentHelper.startSupportActivity(navigationDirection.forward, this);
				break;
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
			// Inflates the list layout and hands the root to the host's bindView. The host must be
			// a LocatiesActivity for the cast in buildView.
			View rootView = inflater.inflate(R.layout.fragment_locaties, container, false);
			
			buildView(rootView);
			
			return rootView;
		}

		private void buildView(View rootView)
		{
			LocatiesActivity activity = (LocatiesActivity)getActivity();
			activity.bindView(rootView);
		}
	}

}
