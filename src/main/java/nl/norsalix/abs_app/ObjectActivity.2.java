package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.basecontroller;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.locationInfo;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.helpers.LocationChangedEvent;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.currentLocationHelper;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.savetypes;

public class ObjectActivity extends Activity {

	private objectcontroller _controller;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.object, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.btnUitloggen:
				intentManager intentManager = new intentManager();
				intentManager.startLoginActivity(navigationDirection.backward, this);
				break;
			case R.id.btnSync:
				intentManager = new intentManager();
				intentManager.startSyncActivity(navigationDirection.forward, this);
				break;
			case R.id.btnHelp:
				intentManager = new intentManager();
				intentManager.startSupportActivity(navigationDirection.forward, this);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public class objectdataadapter extends basedataadapter implements LocationChangedListener{
		private lookupdatafield lookupdatafieldobjectgroep;
		private lookupdatafield lookupdatafieldsubobjectgroep;
		private lookupdatafield lookupdatafieldstraat;
		private lookupdatafield lookupdatafieldgemeente;
		private lookupdatafield lookupdatafieldwijk;
		private lookupdatafield lookupdatafieldplaats;
		private currentLocationHelper _currentLocationHelper;
		
		public objectdataadapter(baseobject baseobject, basecontroller controller, Context context, applicationsettings settings, boolean createNewObject, boolean pushObjectToWeb){
			super(baseobject, controller, context, settings, createNewObject, pushObjectToWeb);
			if(_baseobject instanceof straatmeubilair && _baseobject.getId() <= 0 && ((straatmeubilair)_baseobject).getGemeente().equals("")){
				_currentLocationHelper = new currentLocationHelper();
				_currentLocationHelper.addLocationChangedListener(this);
				_currentLocationHelper.getLocationInfo();
			}
		}
		
		@Override
		public void locationChanged(LocationChangedEvent e) {
			if(e.getLocationInfo()!=null){
				_currentLocationHelper.stopScanning();
				locationInfo locationinfo = e.getLocationInfo();
				if(_baseobject instanceof straatmeubilair){
					((straatmeubilair)_baseobject).setGemeente(locationinfo.getGemeente());
					((straatmeubilair)_baseobject).setPlaats(locationinfo.getPlaats());
					((straatmeubilair)_baseobject).setStraat(locationinfo.getStraat());
					lookupdatafieldstraat.getBaseObjecten().clear();
					for(String straat : locationinfo.getStraten()){
						baseobject straatObject = new baseobject();
						straatObject.setNaam(straat);
						lookupdatafieldstraat.getBaseObjecten().add(straatObject);
					}
				}
				this.notifyDataSetChanged();
				
			}
			
		}
		
		public void createDatafieldsStraatmeubilair()
		{
			lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.STRAATMEUBILAIROBJECTGROEP), _baseobject, savetypes.text, String.class, true);
			_datafields.add(lookupdatafieldobjectgroep);
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLeveranciers(), _baseobject,  savetypes.text,  String.class, false));
			_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
			_datafields.add(new datafield("Breedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
			_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
			_datafields.add(new datafield("Diameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, String.class, "mm", false));
			_datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP, ((objectcontroller)_controller).getStraatmeubilairKleuren(), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("Inhoud", getResources().getString(R.string.inhoud), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller)_controller).getMaterialenStraatmeubilair(), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		public void createDatafieldsZwembad()
		{
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.ZWEMBADOBJECTGROEPEN), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("MaxDiepte", getResources().getString(R.string.maxdiepte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
			_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m2", false));
			_datafields.add(new datafield("Inhoud", getResources().getString(R.string.inhoud), fieldtypes.TEXT, _baseobject, Double.class, "m3", false));
			_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller)_controller).getMaterialenZwembad(), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		public void createDatafieldsSportveld()
		{
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.SPORTVELDOBJECTGROEP), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m2", false));
			_datafields.add(new datafield("Telefoon1", getResources().getString(R.string.telefoon1), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Telefoon2", getResources().getString(R.string.telefoon2), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		public void createDatafieldsVerkeersborden()
		{
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.VERKEERSBORDOBJECTGROEP), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Codering", getResources().getString(R.string.codering), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.VERKEERSBORDTRANSPONDERLOCATIE), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}
		
		public void createDatafieldsUriliften()
		{
			_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
			_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.URILIFTOBJECTGROEP), _baseobject, savetypes.text, String.class, true));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Serienummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.meterstandenwater), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandwaternummer", getResources().getString(R.string.nummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandwaterstand", getResources().getString(R.string.stand), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", getResources().getString(R.string.meterstandenelektra), fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandelektranummer", getResources().getString(R.string.nummer), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandelektrastand", getResources().getString(R.string.stand), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("Meterstandelektrastand2", getResources().getString(R.string.stand2), fieldtypes.TEXT, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller)_controller).getLookupTypes(lookuptypes.URILIFTTRANSPONDERLOCATIE), _baseobject, savetypes.text, String.class, false));
			_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
			_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
			_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		}

		
	}
	
}
