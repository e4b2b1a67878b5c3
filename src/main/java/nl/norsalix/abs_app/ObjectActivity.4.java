package nl.norsalix.abs_app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app_core.controllers.objectcontroller;
import nl.norsalix.abs_app_core.controllers.vtainspectiecontroller;
import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.helpers.LocationChangedListener;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.helpers.savetypes;
import nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository;
import nl.norsalix.abs_app_core.repository.sportveld.sportveldrepository;

public class ObjectActivity extends Activity {

	private beheerobject _beheerObject;
	private Integer _speelplekId = null;
	private boolean _hasOndergronden = false;
	private boolean _hasSportvelden = false;
	private nl.norsalix.abs_app_core.controllers.objectcontroller _controller;
	
	public class objectdataadapter extends basedataadapter implements LocationChangedListener{
		
		private lookupdatafield lookupdatafieldstraat;
		private lookupdatafield lookupdatafieldgemeente;
		private lookupdatafield lookupdatafieldplaats;
		private lookupdatafield lookupdatafieldwijk;
		private lookupdatafield lookupdatafieldobjectgroep;
		private lookupdatafield lookupdatafieldsubobjectgroep;
		
		@Override
		public void fillDatafields(){
			
			if(_beheerObject instanceof boom){
				createDatafieldsBoom();
			} else {
				if(_beheerObject instanceof onkruidobject) {
				   _datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					
					_datafields.add(new lookupdatafield("Bescherming", getResources().getString(R.string.bescherming), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBeschreming(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("BestrijdingVanuitAuto", getResources().getString(R.string.bestrijdingvanuitauto), fieldtypes.BOOLLABELTOP, _baseobject, int.class, false));
					_datafields.add(new lookupdatafield("BestrijdingsNiveau", getResources().getString(R.string.bestrijdingsniveau), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBestrijdingsNiveau(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("Zaaimogelijkheid", getResources().getString(R.string.zaaimogelijkheid), fieldtypes.BOOLLABELTOP, _baseobject, int.class, false));
					_datafields.add(new lookupdatafield("GemetenHoogte", getResources().getString(R.string.hoogte), fieldtypes.LOOKUP, ((objectcontroller) _controller).getGemetenHoogtes(), _baseobject, savetypes.value, double.class, true));
					_datafields.add(new lookupdatafield("Begroeiingspercentage", getResources().getString(R.string.begroeiingspercentage), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBegroeiingsPercentages(), _baseobject, savetypes.value, double.class, true));
					
				}
						
				boolean geenlocatie = _beheerObject instanceof speeltoestel || _beheerObject instanceof gymtoestel || _beheerObject instanceof sporttoestel || _beheerObject instanceof ondergrond || _beheerObject instanceof hekwerk || _beheerObject instanceof boom || _beheerObject instanceof onkruidobject || !_speelplekId.equals(-1);
				
				if(!geenlocatie){
					lookupdatafieldgemeente = new lookupdatafield("Gemeente", getResources().getString(R.string.gemeente), fieldtypes.LOOKUP, ((objectcontroller) _controller).getGemeentes(), _baseobject, savetypes.text, String.class, false);
					lookupdatafieldplaats = new lookupdatafield("Plaats", getResources().getString(R.string.plaats), fieldtypes.LOOKUP, new ArrayList<nl.norsalix.abs_app_core.domain.moederboek>(), _baseobject, savetypes.text, String.class, false);
					lookupdatafieldwijk = new lookupdatafield("Wijk", getResources().getString(R.string.wijk), fieldtypes.LOOKUP, new ArrayList<nl.norsalix.abs_app_core.domain.moederboek>(), _baseobject, savetypes.text, String.class, false);
					lookupdatafieldstraat = new lookupdatafield("Straat", getResources().getString(R.string.straat), fieldtypes.LOOKUPTEXT, new ArrayList<nl.norsalix.abs_app_core.domain.moederboek>(), _baseobject, savetypes.text, String.class, false, 0);
					
					_datafields.add(new datafield("", getResources().getString(R.string.locatie), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(lookupdatafieldgemeente);
					_datafields.add(lookupdatafieldplaats);
					_datafields.add(lookupdatafieldwijk);
					_datafields.add(lookupdatafieldstraat);
					
					if(_beheerObject instanceof tunnel)
						_datafields.add(new datafield("OverkruisendeStraat", getResources().getString(R.string.overkruisendestraat), fieldtypes.TEXT, _baseobject, String.class, false));
					
					if(_beheerObject instanceof brug || _beheerObject instanceof tunnel || _beheerObject instanceof steiger || _beheerObject instanceof overigobject || _beheerObject instanceof kunstwerk || _beheerObject instanceof onkruidobject || _beheerObject instanceof straatmeubilair)
						_datafields.add(new datafield("Huisnr", getResources().getString(R.string.huisnr), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Locatie", getResources().getString(R.string.locatie), fieldtypes.TEXT, _baseobject, String.class, false));
					
				}
				
				if(_beheerObject instanceof onkruidobject){
					
					lookupdatafieldplaats = new lookupdatafield("Plaats", getResources().getString(R.string.plaats), fieldtypes.LOOKUP, new ArrayList<nl.norsalix.abs_app_core.domain.moederboek>(), _baseobject, savetypes.text, String.class, false);
					
					_datafields.add(new datafield("", getResources().getString(R.string.locatie), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Plaats", getResources().getString(R.string.plaats), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Straat", getResources().getString(R.string.straat), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Huisnr", getResources().getString(R.string.huisnr), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Locatie", getResources().getString(R.string.locatie), fieldtypes.TEXT, _baseobject, String.class, false));
				}
				
				// velden voor ondergrond
				if(_hasOndergronden && (_beheerObject instanceof speeltoestel || _beheerObject instanceof sporttoestel || _beheerObject instanceof overigobject)){
					
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					List<baseobject> ondergronden = new ondergrondrepository(_context, _applicationsettings).AllFromSpeelplek(_speelplekId);
					
					ondergrond lege = new ondergrond();
					lege.setNaam("[Selecteer een waarde]");
					lege.setId(-1);
					
					ondergronden.add(0, lege);
					
					_datafields.add(new lookupdatafield("OndergrondId", getResources().getString(R.string.ondergrond), fieldtypes.LOOKUP, ondergronden, _baseobject, savetypes.value, Integer.class, false));
				}
				
				// velden voor sportvelden
				if(_hasSportvelden && _beheerObject instanceof sporttoestel){
					
					_datafields.add(new datafield("", getResources().getString(R.string.sportveld), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					List<baseobject> sportvelden = new sportveldrepository(_context, _applicationsettings).AllFromSpeelplek(_speelplekId);
					
					sportveld lege = new sportveld();
					lege.setNaam("[Selecteer een waarde]");
					lege.setId(-1);
					
					sportvelden.add(0, lege);
					
					_datafields.add(new lookupdatafield("ParentId", getResources().getString(R.string.sportveld), fieldtypes.LOOKUP, sportvelden, _baseobject, savetypes.value, Integer.class, false));
				}
				
				_datafields.add(new datafield("", getResources().getString(R.string.algemeen), fieldtypes.UNKNOWN, _baseobject, String.class, false));

				_datafields.add(new datafield("Actief", getResources().getString(R.string.actief), fieldtypes.BOOL, _baseobject, int.class, false));
				if(ABSApplication().getApplicationSettings().getGebruiker().getBarcodeIsCode())
					_datafields.add(new datafield("CodeMetLocatieCode", getResources().getString(R.string.code), fieldtypes.LABEL, _baseobject, String.class, false));
				else{
					String Locatiecode = _baseobject.getLocatieCode();
					Locatiecode.length();
					_datafields.add(new datafield("Code", getResources().getString(R.string.code), fieldtypes.TEXT, _baseobject, String.class, false, Locatiecode));
				}
				
				if(_beheerObject instanceof straatmeubilair)
					createDatafieldsStraatmeubilair();
				
				if(_beheerObject instanceof speeltoestel) {
								
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getToestelgroepen(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<moederboek>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT, ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("SerieNummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocaties(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenSpeeltoestel(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.valhoogtetitel), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Valhoogte", getResources().getString(R.string.opgegeven), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("GemetenValhoogte", getResources().getString(R.string.gemeten), fieldtypes.TEXT, _baseobject, Integer.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("OndergrondLeverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("OndergrondSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, false));			
					
					_datafields.add(new datafield("", getResources().getString(R.string.moederboek), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdVanaf", getResources().getString(R.string.leeftijdvanaf), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdTot", getResources().getString(R.string.leeftijdtot), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Lengte", getResources().getString(R.string.lengte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Breedte", getResources().getString(R.string.breedte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Hoogte", getResources().getString(R.string.hoogte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Diameter", getResources().getString(R.string.diameter), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.AKI", getResources().getString(R.string.aki), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Certificaat", getResources().getString(R.string.certificaat), fieldtypes.LABEL, _baseobject, String.class, false));

					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof sporttoestel) {
					
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getToestelgroepenSporttoestel(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<moederboek>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT, ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("SerieNummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocaties(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenSportoestel(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.moederboek), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdVanaf", getResources().getString(R.string.leeftijdvanaf), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdTot", getResources().getString(R.string.leeftijdtot), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Lengte", getResources().getString(R.string.lengte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Breedte", getResources().getString(R.string.breedte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Hoogte", getResources().getString(R.string.hoogte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Diameter", getResources().getString(R.string.diameter), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.AKI", getResources().getString(R.string.aki), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Certificaat", getResources().getString(R.string.certificaat), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof gymtoestel){
					
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getToestelgroepenGymtoestel(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<moederboek>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("FinancieelEigenaar", getResources().getString(R.string.eigenaar), fieldtypes.TEXT, _baseobject, String.class, true));
					
					_datafields.add(new lookupdatafield("Fabrikant", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.LOOKUPTEXT, ((objectcontroller) _controller).getTypeNummers(_beheerObject.getObjecttype()), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("SerieNummer", getResources().getString(R.string.serienummer), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesGymtoestel(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.moederboek), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdVanaf", getResources().getString(R.string.leeftijdvanaf), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.LeeftijdTot", getResources().getString(R.string.leeftijdtot), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Lengte", getResources().getString(R.string.lengte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Breedte", getResources().getString(R.string.breedte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Hoogte", getResources().getString(R.string.hoogte), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Diameter", getResources().getString(R.string.diameter), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.AKI", getResources().getString(R.string.aki), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Moederboek.Certificaat", getResources().getString(R.string.certificaat), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
				} else if(_beheerObject instanceof duiker){
					
					_datafields.add(new lookupdatafield("TypeDuiker", getResources().getString(R.string.type_duiker), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTypeDuikers(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("VormBuis", getResources().getString(R.string.vorm_buis), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBuisVormen(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Waterdiepte_A", getResources().getString(R.string.waterdiepte_a), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("WaterdiepteVast", getResources().getString(R.string.waterdiepte_b), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Peilgebied", getResources().getString(R.string.peilgebied), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Diameter", getResources().getString(R.string.diameter), fieldtypes.LOOKUP, ((objectcontroller) _controller).getDiameters(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("DikteBuis", getResources().getString(R.string.dikte_buis), fieldtypes.LOOKUP, ((objectcontroller) _controller).getDikteBuizen(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("RoosterAanwezig", getResources().getString(R.string.rooster_aanwezig), fieldtypes.LOOKUP, ((objectcontroller) _controller).getRoosterAanwezig(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("SpindelAanwezig", getResources().getString(R.string.spindel_aanwezig), fieldtypes.LOOKUP, ((objectcontroller) _controller).getSpindelAanwezig(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("UitstroombakAanwezig", getResources().getString(R.string.uitstroombak_aanwezig), fieldtypes.LOOKUP, ((objectcontroller) _controller).getUitstroombakAanwezig(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("AantalDuikers", getResources().getString(R.string.aantal_duikers), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Aanlegjaar", getResources().getString(R.string.aanlegjaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getAanlegJaren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new lookupdatafield("Eigenaar", getResources().getString(R.string.eigenaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getEigenaren(), _baseobject, savetypes.value, String.class, false));
				
				} else if(_beheerObject instanceof beschoeiing){
						
					_datafields.add(new lookupdatafield("TypeBeschoeiing", getResources().getString(R.string.typebeschoeiing), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTypeBeschoeiingen(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("HoogteSchot", getResources().getString(R.string.hoogteschot), fieldtypes.LOOKUP, ((objectcontroller) _controller).getHoogteSchoten(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("KerendeHoogteBovenWater", getResources().getString(R.string.kerendehoogtebovenwater), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKerendeHoogtes(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Aanlegjaar", getResources().getString(R.string.aanlegjaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getAanlegJaren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new lookupdatafield("Eigenaar", getResources().getString(R.string.eigenaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getEigenaren(), _baseobject, savetypes.value, String.class, false));
				
				} else if(_beheerObject instanceof kademuur){

					_datafields.add(new lookupdatafield("TypeKademuur", getResources().getString(R.string.typekademuur), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTypeKademuren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new lookupdatafield("KerendeHoogteBovenWater", getResources().getString(R.string.kerendehoogtebovenwater), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKerendeHoogtes(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Peilgebied", getResources().getString(R.string.peilgebied), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("WaterdiepteVast", getResources().getString(R.string.waterdieptevast), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Aanlegjaar", getResources().getString(R.string.aanlegjaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getAanlegJaren(), _baseobject, savetypes.value, String.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new lookupdatafield("Eigenaar", getResources().getString(R.string.eigenaar), fieldtypes.LOOKUP, ((objectcontroller) _controller).getEigenaren(), _baseobject, savetypes.value, String.class, false));
					
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoelaatbarebelasting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));			
					_datafields.add(new datafield("MaxBelastingDek", getResources().getString(R.string.oplegging), fieldtypes.TEXT, _baseobject, Double.class, "kN/m2", false));
					_datafields.add(new datafield("MaxBelastingAslast", getResources().getString(R.string.aslast), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.funderingspalen), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("FunderingspalenDiameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("FunderingspalenLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("FunderingspalenHOH", getResources().getString(R.string.hoh), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.verankering), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("VerankeringDiameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("VerankeringLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("VerankeringHOH", getResources().getString(R.string.hoh), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", "", fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Constructielengte", getResources().getString(R.string.constructielengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("KerendeHoogteTechnisch", getResources().getString(R.string.kerendehoogtebovenwater), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.wandoppervlakte), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("WandoppervlakteBoven", getResources().getString(R.string.bovenwater), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("WandoppervlakteOnder", getResources().getString(R.string.onderwater), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.leuningen), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LeuningenLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningenHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningenSchilderoppervlakte", getResources().getString(R.string.schilderoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDeksloofconstructie", getResources().getString(R.string.deksloofconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDeksloofconstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalFunderingspalen", getResources().getString(R.string.funderingspalen), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalFunderingspalen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalGrondkerendeConstructie", getResources().getString(R.string.grondkerendeconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKademuurMateriaalGrondkerendeConstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLeuningen", getResources().getString(R.string.leuningen), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKademuurMateriaalLeuningen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalRemmingswerk", getResources().getString(R.string.remmingswerk), fieldtypes.LOOKUP, ((objectcontroller) _controller).getKademuurMateriaalRemmingswerk(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));	
					
				} else if(_beheerObject instanceof brug){
					
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBrugObjectGroepen(), _baseobject, savetypes.text, String.class, true));
					_datafields.add(new lookupdatafield("Beweegbaar_Vast", getResources().getString(R.string.beweegbaarvast), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBrugBeweegbaarVast(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesBrug(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.kruisendewatergang), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Kruisendewatergang_code", getResources().getString(R.string.code), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Kruisendewatergang_Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Kruisendewatergang_polderpeil", getResources().getString(R.string.polderpeil), fieldtypes.TEXT, _baseobject, Double.class, "m (t.o.v. NAP)", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoelaatbarebelasting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxBelastingDek", getResources().getString(R.string.dek), fieldtypes.TEXT, _baseobject, Double.class, "kN/m2", false));
					_datafields.add(new datafield("MaxBelastingAslast", getResources().getString(R.string.aslast), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxdoorgangvoertuig), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxDoorgangBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorgangLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorgangHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxdoorvaartafmeting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxDoorvaartHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorvaartBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxDoorvaartDiepte", getResources().getString(R.string.diepte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDraagconstructie", getResources().getString(R.string.draagconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDraagconstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLandhoofden", getResources().getString(R.string.landhoofden), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalLandhoofden(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalTussensteunpunten", getResources().getString(R.string.tussensteunpunten), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalTussensteunpunten(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalBovenbouwconstructie", getResources().getString(R.string.bovenbouwconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalBovenbouwconstructie(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalRemmingswerk", getResources().getString(R.string.remmingswerk), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalRemmingswerk(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalSlijtlaag", getResources().getString(R.string.slijtlaag), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalSlijtlaag(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLeuningen", getResources().getString(R.string.leuningen), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalLeuningen(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof tunnel){
					
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTunnelObjectGroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoegestaneaslast), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxAslastBovenVerkeer", getResources().getString(R.string.bovenverkeer), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					_datafields.add(new datafield("MaxAslastOnderdoorgang", getResources().getString(R.string.onderdoorgang), fieldtypes.TEXT, _baseobject, Double.class, "ton/as", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.maxtoegestaanafmeting), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("MaxAfmetingBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("MaxAfmetingLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", "", fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Breedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Diameter", getResources().getString(R.string.diameter), fieldtypes.TEXT, _baseobject, String.class, "m", false));
					_datafields.add(new datafield("Wandoppervlakte", getResources().getString(R.string.wandoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					_datafields.add(new datafield("Plafondoppervlakte", getResources().getString(R.string.plafondoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					_datafields.add(new datafield("LaagsteVloerpeil", getResources().getString(R.string.laagstevloerpeil), fieldtypes.TEXT, _baseobject, Double.class, "(t.o.v. NAP)", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDraagconstructie", getResources().getString(R.string.draagconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDraagconstructieTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalWanden", getResources().getString(R.string.wanden), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalWandenTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalVloer", getResources().getString(R.string.vloer), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalVloerTunnel(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalVloerafwerking", getResources().getString(R.string.vloerafwerking), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalVloerafwerkingTunnel(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof geluidsscherm){
					
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getGeluidsschermObjectGroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));

					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesGeluidsscherm(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Breedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof steiger){
					
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getSteigerObjectGroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesSteiger(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.dek), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("DekBreedte", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("DekLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("DekOppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					_datafields.add(new datafield("DekHoogte", getResources().getString(R.string.hoogte_polderpeil), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("DekBelasting", getResources().getString(R.string.maximalebelasting), fieldtypes.TEXT, _baseobject, Double.class, "kN/m\u00B2", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.leuningen), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LeuningLengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "m", false));
					_datafields.add(new datafield("LeuningSchilderoppervlak", getResources().getString(R.string.schilderoppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalHoofdconstructie", getResources().getString(R.string.hoofdconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalHoofdConstructieSteiger(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalDekconstructie", getResources().getString(R.string.dekconstructie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalDekconstructieSteiger(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalLeuning", getResources().getString(R.string.leuning), fieldtypes.LOOKUP, ((objectcontroller) _controller).getMateriaalLeuningSteiger(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof overigobject){
					
					lookupdatafieldobjectgroep = new lookupdatafield("Objectgroep", getResources().getString(R.string.objectgroep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOverigObjectGroepen(null), _baseobject, savetypes.text, String.class, true);
					lookupdatafieldobjectgroep.setIsMoederboekVeld(true);
					_datafields.add(lookupdatafieldobjectgroep);
					
					if(_applicationsettings.getGebruiker().getHeeftSubobjectgroep()){
						lookupdatafieldsubobjectgroep = new lookupdatafield("Subobjectgroep", getResources().getString(R.string.subgroep), fieldtypes.LOOKUP, new ArrayList<moederboek>(), _baseobject, savetypes.text, String.class, true);
						_datafields.add(lookupdatafieldsubobjectgroep);
					}
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Aantal", getResources().getString(R.string.aantal), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof ondergrond){
					
					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondObjectgroepen(), _baseobject, savetypes.text, String.class, true));

					_datafields.add(new lookupdatafield("Naam", getResources().getString(R.string.naam), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Leverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TypeNummer", getResources().getString(R.string.typenummer), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP,((objectcontroller) _controller).getTransponderLocatiesOndergrond(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("LaagDikte", getResources().getString(R.string.laagdikte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("Oppervlakte", getResources().getString(R.string.oppervlakte), fieldtypes.TEXT, _baseobject, Double.class, "m\u00B2", false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof kunstwerk){
		
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new datafield("Beheerder", getResources().getString(R.string.beheerder), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Kunstenaar", getResources().getString(R.string.kunstenaar), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Gelegenheid", getResources().getString(R.string.gelegenheid), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Financiering", getResources().getString(R.string.financiering), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesKunstwerk(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("", getResources().getString(R.string.kunstwerk), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LengteKunstwerk", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("BreedteKunstwerk", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("HoogteKunstwerk", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.sokkel), fieldtypes.GROUPLABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("LengteSokkel", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("BreedteSokkel", getResources().getString(R.string.breedte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					_datafields.add(new datafield("HoogteSokkel", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, "mm", false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("OndergrondSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalKunstwerk", getResources().getString(R.string.materiaal_kunstwerk), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenKunstwerk(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("MateriaalSokkel", getResources().getString(R.string.materiaal_sokkel), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenSokkel(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof boom){
					
					lookupdatafield soortField = new lookupdatafield("BoomSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBoomSoorten(), _baseobject, savetypes.text, String.class, false);
					soortField.setIsMoederboekVeld(true);
					_datafields.add(soortField);
					
					datafield naamField = new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true);
					naamField.setIsMoederboekVeld(true);
					_datafields.add(naamField);
					
					_datafields.add(new datafield("Latijn", getResources().getString(R.string.botanischenaam), fieldtypes.TEXT, _baseobject, String.class, false));
					
					vtainspectiecontroller vtaController = new vtainspectiecontroller(_context, ABSApplication().getApplicationSettings());
					
					_datafields.add(new lookupdatafield("Conditie", getResources().getString(R.string.conditie), fieldtypes.LOOKUP, vtaController.getCondities(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Standplaats", getResources().getString(R.string.standplaats), fieldtypes.LOOKUP, vtaController.getStandplaatsen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Stamdiameter", getResources().getString(R.string.stamdiameter), fieldtypes.LOOKUP, vtaController.getStamdiameters(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Onderhoudtoestand", getResources().getString(R.string.onderhoudtoestand), fieldtypes.LOOKUP, vtaController.getOnderhoudtoestanden(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Levensverwachting", getResources().getString(R.string.levensverwachting), fieldtypes.LOOKUP,  vtaController.getLevensverwachtingen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Kroonstraal", getResources().getString(R.string.kroonstraal), fieldtypes.LOOKUP, vtaController.getKroonstralen(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesBomen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.technisch), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new datafield("BoomHoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Stadium", getResources().getString(R.string.stadium), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBoomStadiumen(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Zorgplicht", getResources().getString(R.string.zorgplicht), fieldtypes.LOOKUP, ((objectcontroller) _controller).getBoomZorgplichten(), _baseobject, savetypes.text, String.class, false));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					
				} else if(_beheerObject instanceof hekwerk){

					_datafields.add(new lookupdatafield("Objectgroep", getResources().getString(R.string.groep), fieldtypes.LOOKUP, ((objectcontroller) _controller).getHekwerkObjectgroepen(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("Naam", getResources().getString(R.string.naam), fieldtypes.TEXT, _baseobject, String.class, true));
					_datafields.add(new datafield("Aanduiding", getResources().getString(R.string.aanduiding), fieldtypes.TEXT, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("Leverancier", getResources().getString(R.string.leverancier), fieldtypes.LOOKUP, ((objectcontroller) _controller).getLeveranciers(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new lookupdatafield("Kleur", getResources().getString(R.string.kleur), fieldtypes.LOOKUP, ((objectcontroller) _controller).getHekwerkKleuren(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("Bouwjaar", getResources().getString(R.string.bouwjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Levensduur", getResources().getString(R.string.levensduur), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Verwachtjaar", getResources().getString(R.string.verwachtjaar), fieldtypes.TEXT, _baseobject, Integer.class, false));
					_datafields.add(new datafield("Lengte", getResources().getString(R.string.lengte), fieldtypes.TEXT, _baseobject, Double.class, false));
					_datafields.add(new datafield("Hoogte", getResources().getString(R.string.hoogte), fieldtypes.TEXT, _baseobject, Double.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.tag), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					
					_datafields.add(new lookupdatafield("TransponderLocatie", getResources().getString(R.string.transponderlocatie), fieldtypes.LOOKUP, ((objectcontroller) _controller).getTransponderLocatiesHekwerken(), _baseobject, savetypes.text, String.class, false));
					_datafields.add(new datafield("TransponderID", getResources().getString(R.string.transponderid), fieldtypes.LABEL, _baseobject, String.class, false));
					_datafields.add(new datafield("BarcodeID", getResources().getString(R.string.barcodeid), fieldtypes.LABEL, _baseobject, String.class, false));
					
					_datafields.add(new datafield("", getResources().getString(R.string.ondergrond), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("OndergrondSoort", getResources().getString(R.string.soort), fieldtypes.LOOKUP, ((objectcontroller) _controller).getOndergrondTypes(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", getResources().getString(R.string.materiaal), fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new lookupdatafield("Materiaal", getResources().getString(R.string.materiaal), fieldtypes.MULTISELECT, ((objectcontroller) _controller).getMaterialenHekwerk(), _baseobject, savetypes.text, String.class, true));
					
					_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
					_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
		
				} else if(_beheerObject instanceof afvalbak){
					createDatafieldsAfvalbak();
				} else if(_beheerObject instanceof peilbuis){
					createDatafieldsPeilbuis();
				} else if(_beheerObject instanceof urilift){
					createDatafieldsUriliften();
				} else if(_beheerObject instanceof verkeersbord) {
					createDatafieldsVerkeersborden();
				} else if(_beheerObject instanceof zwembad) {
					createDatafieldsZwembad();
				} else if(_beheerObject instanceof sportveld) {
					createDatafieldsSportveld();
				} else if(_beheerObject instanceof camera) {
					createDatafieldsCamera();
				} else if(_beheerObject instanceof cameraset) {
					createDatafieldsCameraset();
				} else if(_beheerObject instanceof accessoire) {
					createDatafieldsAccessoire();
				} else if(_beheerObject instanceof objectief) {
					createDatafieldsObjectief();
				} else if(_beheerObject instanceof onkruidobject){
					if(_applicationsettings.GetRechten(_beheerObject.getObjecttype()).equals(rechtentypes.Volledig)){
						_datafields.add(new datafield("", "", fieldtypes.UNKNOWN, _baseobject, String.class, false));
						_datafields.add(new datafield("Memo", getResources().getString(R.string.memo), fieldtypes.MEMO, _baseobject, String.class, false));
					}
				}
			}
		}
	}
}
