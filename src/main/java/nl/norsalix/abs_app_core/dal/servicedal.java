package nl.norsalix.abs_app_core.dal;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.actieoptie;
import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.autorisatie;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.gebruiker_actie;
import nl.norsalix.abs_app_core.domain.gebruiker_baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker_locatie;
import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.domain.gemeenteplaatswijk;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.klant;
import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.domain.leverancier;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.meting.meting;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.domain.onderhoudstaak.onderhoudstaak;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.eindinspectie;
import nl.norsalix.abs_app_core.domain.onkruid.machine;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidgroeistadium;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidmoederboek;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.domain.simpleObjectItem;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.domain.toestelgroep;
import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.factory.accessoire.accessoirefactory;
import nl.norsalix.abs_app_core.factory.actieoptiefactory;
import nl.norsalix.abs_app_core.factory.afvalbak.afvalbakfactory;
import nl.norsalix.abs_app_core.factory.autorisatiefactory;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.bomen.boomfactory;
import nl.norsalix.abs_app_core.factory.brug.brugfactory;
import nl.norsalix.abs_app_core.factory.camera.camerafactory;
import nl.norsalix.abs_app_core.factory.cameraset.camerasetfactory;
import nl.norsalix.abs_app_core.factory.checklist.checklistFactory;
import nl.norsalix.abs_app_core.factory.checklist.checklistitemFactory;
import nl.norsalix.abs_app_core.factory.constateringfactory;
import nl.norsalix.abs_app_core.factory.gebruikeractieFactory;
import nl.norsalix.abs_app_core.factory.gebruikerbaseobjectFactory;
import nl.norsalix.abs_app_core.factory.gebruikerfactory;
import nl.norsalix.abs_app_core.factory.gebruikerlocatiefactory;
import nl.norsalix.abs_app_core.factory.geluidsscherm.geluidsschermfactory;
import nl.norsalix.abs_app_core.factory.gemeenteplaatswijkfactory;
import nl.norsalix.abs_app_core.factory.hekwerk.hekwerkfactory;
import nl.norsalix.abs_app_core.factory.inspectiefactory;
import nl.norsalix.abs_app_core.factory.inspectielogfactory;
import nl.norsalix.abs_app_core.factory.klantfactory;
import nl.norsalix.abs_app_core.factory.kunstwerk.kunstwerkfactory;
import nl.norsalix.abs_app_core.factory.leverancierfactory;
import nl.norsalix.abs_app_core.factory.logboekfactory;
import nl.norsalix.abs_app_core.factory.lookuplijstfactory;
import nl.norsalix.abs_app_core.factory.meting.metingFactory;
import nl.norsalix.abs_app_core.factory.modulefactory;
import nl.norsalix.abs_app_core.factory.moduleobjectfactory;
import nl.norsalix.abs_app_core.factory.moederboekfactory;
import nl.norsalix.abs_app_core.factory.objectief.objectieffactory;
import nl.norsalix.abs_app_core.factory.ondergrond.ondergrondfactory;
import nl.norsalix.abs_app_core.factory.onderhoudstaak.onderhoudstaakfactory;
import nl.norsalix.abs_app_core.factory.onkruid.behandelingfactory;
import nl.norsalix.abs_app_core.factory.onkruid.eindinspectiefactory;
import nl.norsalix.abs_app_core.factory.onkruid.machinefactory;
import nl.norsalix.abs_app_core.factory.onkruid.onkruidfactory;
import nl.norsalix.abs_app_core.factory.onkruid.onkruidgroeistadiumfactory;
import nl.norsalix.abs_app_core.factory.onkruid.onkruidmoederboekfactory;
import nl.norsalix.abs_app_core.factory.overigeobjectfactory;
import nl.norsalix.abs_app_core.factory.peilbuis.peilbuisfactory;
import nl.norsalix.abs_app_core.factory.simpleobjectFactory;
import nl.norsalix.abs_app_core.factory.spelen.speelplekfactory;
import nl.norsalix.abs_app_core.factory.spelen.speeltoestelfactory;
import nl.norsalix.abs_app_core.factory.spelen.toestelgroepfactory;
import nl.norsalix.abs_app_core.factory.sport.gymtoestelfactory;
import nl.norsalix.abs_app_core.factory.sporttoestel.sporttoestelfactory;
import nl.norsalix.abs_app_core.factory.sportveld.sportveldfactory;
import nl.norsalix.abs_app_core.factory.steiger.steigerfactory;
import nl.norsalix.abs_app_core.factory.straatmeubilair.straatmeubilairfactory;
import nl.norsalix.abs_app_core.factory.tunnel.tunnelfactory;
import nl.norsalix.abs_app_core.factory.urilift.uriliftfactory;
import nl.norsalix.abs_app_core.factory.verkeersbord.verkeersbordfactory;
import nl.norsalix.abs_app_core.factory.water.beschoeiingfactory;
import nl.norsalix.abs_app_core.factory.water.duikerfactory;
import nl.norsalix.abs_app_core.factory.water.kademuurfactory;
import nl.norsalix.abs_app_core.factory.zwembad.zwembadfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.countEntity;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.accessoire.accessoirerepository;
import nl.norsalix.abs_app_core.repository.camera.camerarepository;
import nl.norsalix.abs_app_core.repository.cameraset.camerasetrepository;
import nl.norsalix.abs_app_core.repository.objectief.objectiefrepository;

import org.odata4j.core.OEntity;

public class servicedal extends basedal {
	private serviceCall _serviceCall;
	
	/**
	 * Haalt de gebruiker met de opgegeven gebruikersnaam op.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @param applicationSettings De applicatie-instellingen.
	 * @return De gevonden gebruiker, of null.
	 */
	public gebruiker getUser(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		
		try {
			//authenticatie
			 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.GEBRUIKER, gebruikersnaam.toUpperCase(Locale.getDefault())).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null && result.size() > 0)
			 {
				 for (OEntity gebruiker:result) {
					 if (gebruiker.getProperty("Gebruikersnaam").getValue().toString().toUpperCase(Locale.getDefault()).equals(gebruikersnaam.toUpperCase(Locale.getDefault()))) {
						 return gebruikerfactory.createGebruiker(gebruiker, ww);
					 }
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Methode haalt een lijst met toestelgroepen op.
	 * @return Lijst met toestelgroepen
	 */
	public List<toestelgroep> getToestelgroepen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<toestelgroep> groepen = new ArrayList<toestelgroep>();
		try {
			//haal gegevens op
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.TOESTELGROEPEN).get();
			 _serviceCall.cancel(true);
			_serviceCall = null;
			 if (result != null) {
				 for (OEntity groep:result) {
					 groepen.add(toestelgroepfactory.createToestelgroep(groep));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return groepen;
	}
	
	/**
	 * Methode haalt een lijst met gemeenteplaatswijken uit de database.
	 * @return Lijst met gemeenteplaatswijken.
	 */
	public List<gemeenteplaatswijk> getGemeenteplaatswijken(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<gemeenteplaatswijk> wijken = new ArrayList<gemeenteplaatswijk>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.GEMEENTEPLAATSWIJK).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 for (OEntity wijk:result) {
					 wijken.add(gemeenteplaatswijkfactory.createGemeenteplaatswijk(wijk));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return wijken;
	}
	
	/**
	 * Methode haalt een lijst met autorisaties uit de database.
	 * @return Lijst met autorisaties.
	 */
	public List<autorisatie> getAutorisaties(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<autorisatie> autorisaties = new ArrayList<autorisatie>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.AUTORISATIES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result == null) return null;
			 for (OEntity autorisatie:result) {
				 autorisaties.add(autorisatiefactory.createAutorisatie(autorisatie));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return autorisaties;
	}
	
	/**
	 * Methode haalt een lijst met gebruiker_baseobject uit de database.
	 * @return Lijst met gebruiker_baseobjecten.
	 */
	public List<gebruiker_baseobject> getGebruikerBaseobjecten(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<gebruiker_baseobject> baseobjecten = new ArrayList<gebruiker_baseobject>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.GEBRUIKERBASEOBJECTEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 for (OEntity baseobject:result) {
					 baseobjecten.add(gebruikerbaseobjectFactory.createGebruikerBaseobject(baseobject));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return baseobjecten;
	}
	
	/**
	 * Methode haalt een lijst met gebruiker_acties uit de database.
	 * @return Lijst met gebruiker_acties.
	 */
	public List<gebruiker_actie> getGebruikerActies(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<gebruiker_actie> baseobjecten = new ArrayList<gebruiker_actie>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.GEBRUIKERACTIES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 for (OEntity baseobject:result) {
					 baseobjecten.add(gebruikeractieFactory.createGebruikerActie(baseobject));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return baseobjecten;
	}
	
	/**
	 * Methode haalt een lijst met gebruiker_locaties uit de database.
	 * @return Lijst met gebruiker_locaties.
	 */
	public List<gebruiker_locatie> getGebruikerLocaties(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<gebruiker_locatie> baseobjecten = new ArrayList<gebruiker_locatie>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.GEBRUIKERLOCATIES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result == null) return null;
			 for (OEntity baseobject:result) {
				 baseobjecten.add(gebruikerlocatiefactory.createGebruikerLocatie(baseobject));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return baseobjecten;
	}
	
	/**
	 * Methode haalt een lijst met lookuplijstjes uit de database.
	 * @return Lijst met lookuplijsten.
	 */
	public List<lookuplijst> getLookupLijsten(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<lookuplijst> procenturen = new ArrayList<lookuplijst>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.LOOKUPLIJSTEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result == null) return null;
			 for (OEntity procentuur:result) {
				 procenturen.add(lookuplijstfactory.createLookuplijst(procentuur));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return procenturen;
	}
	
	/**
	 * Methode haalt een lijst met moduleobjecten uit de database.
	 * @return Lijst met moduleobjecten.
	 */
	public List<moduleobject> getModuleObjecten(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<moduleobject> moduleobjecten = new ArrayList<moduleobject>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.MODULESOBJECTEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result == null) return null;
			 for (OEntity moduleobject:result) {
				 moduleobjecten.add(moduleobjectfactory.createModuleobject(moduleobject));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return moduleobjecten;
	}
	
	public List<klant> getKlanten(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<klant> klanten = new ArrayList<klant>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.KLANTEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result == null) return null;
			 for (OEntity klant:result) {
				 klanten.add(klantfactory.createKlant(klant));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return klanten;
	}
	
	/**
	 * Methode haalt een lijst met modules uit de database.
	 * @return Lijst met modules.
	 */
	public List<module> getModules(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 //creëer list van te verwerken entiteiten
		 List<module> modules = new ArrayList<module>();
		//haal gegevens op
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.MODULES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result == null) return null;
			 for (OEntity module:result) {
				 modules.add(modulefactory.createModule(module));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return modules;
	}
	
	/**
	 * Methode haalt een lijst met leveranciers uit de database.
	 * @return Lijst met leveranciers.
	 */
	public List<leverancier> getLeveranciers(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<leverancier> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.LEVERANCIERS).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<leverancier>();
				 for (OEntity item:result) {
					 lijst.add(leverancierfactory.createLeverancier(item));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * get all the machines.
	 * @return list of machines
	 */
	public List<machine> getMachines(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<machine> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.MACHINES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<machine>();
				 for (OEntity item:result) {
					 lijst.add(machinefactory.createMachine(item));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * get all the 'Eindinspectie's
	 * @return list of 'Eindinspectie
	 */
	public List<eindinspectie> getEindinspecties(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<eindinspectie> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.EINDINSPECTIES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<eindinspectie>();
				 for (OEntity item:result) {
					 lijst.add(eindinspectiefactory.createEindinspectie(item));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * get all the 'Behandeling's
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return list of 'Behandeling's
	 */
	public List<behandeling> getBehandelingen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<behandeling> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.BEHANDELINGEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<behandeling>();
				 for (OEntity item:result) {
					 lijst.add(behandelingfactory.createBehandeling(item));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Download all groeistadiums
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return list of 'Onkruidgroeistadium's
	 */
	public List<onkruidgroeistadium> getOnkruidgroeistadium(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<onkruidgroeistadium> lijst = null;
		try {
			 //onkruidgroeistadium
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ONKRUIDGROEISTADIUM).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity item:result) {
					 lijst.add(onkruidgroeistadiumfactory.createOnkruidGroeistadium(item));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * haalt de onkruidmoederboekitems op
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst met onkruidmoederboekitems
	 */
	public List<onkruidmoederboek> getOnkruidMoederboekItems(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<onkruidmoederboek> lijst = null;
		try {
			 //maakt list van alle moederboekitems
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ONKRUIDMOEDERBOEK).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity item:result) {
					lijst.add(onkruidmoederboekfactory.createOnkruidMoederboek(item));
				}
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Download all MoederboekItems and cast the response to a Moederboek List
	 * @param gebruikersnaam of the user
	 * @param ww the password
	 * @param applicationSettings current instance of the app
	 * @return a list of Moederboek objects
	 */
	public List<moederboek> getMoederboekItems(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<moederboek> lijst = null;
		try {
			 //maakt list van alle moederboekitems
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.MOEDERBOEK).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity item:result) {
					 lijst.add(moederboekfactory.createMoederboek(item));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Haalt alle 'inspecties' uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst met inspecties
	 */
	public List<baseobject> getInspecties(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 _serviceCall.setApplicationSettings(applicationSettings);
		List<baseobject> lijst = null;
		try {
			 //maakt list van alle inspecties
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.INSPECTIES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 lijst = new ArrayList<>();
			 if (result != null) {
				 for (OEntity inspectie:result)
					 lijst.add(inspectiefactory.createInspectie(inspectie));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haalt alle 'inspectielogs' uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst met inspectielogs
	 */
	public List<baseobject> getInspectieLogs(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 _serviceCall.setApplicationSettings(applicationSettings);
		List<baseobject> lijst = null;
		try {
			 //maakt list van alle inspectielogs
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.INSPECTIELOGS).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 lijst = new ArrayList<>();
			 if (result != null) {
				 for (OEntity inspectielog:result)
					 lijst.add(inspectielogfactory.createInspectieLog(inspectielog));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haalt alle 'actieopties' uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return Lijst met actieopties
	 */
	public List<actieoptie> getActieopties(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 _serviceCall.setApplicationSettings(applicationSettings);
		List<actieoptie> lijst = null;
		try {
			 //maakt list van alle actieopties
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ACTIEOPTIES).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result == null) return null;
			 lijst = new ArrayList<>();
			 for (OEntity actieoptie:result)
				 lijst.add(actieoptiefactory.createActieoptie(actieoptie));
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Haalt alle 'speelplekken' uit de database
	 * @return lijst met speelplekken
	 */
	public List<baseobject> getSpeelplekken(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.SPEELPLEKKEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 lijst = new ArrayList<baseobject>();
			 if (result != null) {
				 for (OEntity speelplek:result)
					 lijst.add(speelplekfactory.createSpeelplek(speelplek));
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Haalt alle 'onkruid' items uit de database
	 * @return lijst met onkruiditems
	 */
	public List<baseobject> getOnkruidItems(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ONKRUID).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity item:result) {
					 int typeId = speeltoestelfactory.getEntityIntProperty(item, "Type_Id");
					 if (typeId == objecttypes.ONKRUID.getId() || typeId == objecttypes.ISM.getId())
					 	lijst.add(onkruidfactory.createonkruid(item));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Haalt alle 'speeltoestellen' / 'sporttoestellen speelplek' uit de database
	 * @return lijst met speeltoestellen
	 */
	public List<baseobject> getSpeeltoestellen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.SPEELTOESTELLEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity speeltoestel:result) {
					 int typeId = speeltoestelfactory.getEntityIntProperty(speeltoestel, "Type_Id");
					 if (typeId == objecttypes.SPEELTOESTEL.getId() || typeId == objecttypes.SPORTTOESTEL_SPELEN.getId())
						 	lijst.add(speeltoestelfactory.createspeeltoestel(speeltoestel));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Haalt alle 'straatmeubilair' uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst met straatmeubilair
	 */
	public List<baseobject> getStraatmeubilairPaged(final String gebruikersnaam, final String ww, applicationsettings applicationSettings, int skip, int take) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.STRAATMEUBILAIR, String.valueOf(skip), String.valueOf(take)).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity object:result) {
					 if (straatmeubilairfactory.getEntityIntProperty(object, "Type_Id") == objecttypes.STRAATMEUBILAIR.getId())
						 lijst.add(straatmeubilairfactory.createstraatmeubilair(object));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	public List<baseobject> getStraatmeubilair(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.STRAATMEUBILAIR).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity object:result) {
					 if (straatmeubilairfactory.getEntityIntProperty(object, "Type_Id") == objecttypes.STRAATMEUBILAIR.getId())
						 lijst.add(straatmeubilairfactory.createstraatmeubilair(object));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle cameraobjecten op
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return
	 */
	public List<baseobject> getcamera(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.CAMERA).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity object : result) {
					if (camerafactory.getEntityIntProperty(object, "Type_Id") == objecttypes.CAMERA.getId())
						lijst.add(camerafactory.createcamera(object));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle camerasetobjecten op
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return
	 */
	public List<baseobject> getcameraset(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.CAMERASET).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity object : result) {
					if (camerasetfactory.getEntityIntProperty(object, "Type_Id") == objecttypes.CAMERASET.getId())
						lijst.add(camerasetfactory.createcameraset(object));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle accessoireobjecten op
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return
	 */
	public List<baseobject> getaccessoire(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ACCESSOIRE).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity object : result) {
					if (accessoirefactory.getEntityIntProperty(object, "Type_Id") == objecttypes.ACCESSOIRE.getId())
						lijst.add(accessoirefactory.createaccessoire(object));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle objectiefobjecten op
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return
	 */
	public List<baseobject> getobjectief(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.OBJECTIEF).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity object : result) {
					if (objectieffactory.getEntityIntProperty(object, "Type_Id") == objecttypes.OBJECTIEF.getId())
						lijst.add(objectieffactory.createobjectief(object));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle sportveldobjecten op
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return
	 */
	public List<baseobject> getSportvelden(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.SPORTVELDEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity object : result) {
					if (sportveldfactory.getEntityIntProperty(object, "Type_Id") == objecttypes.SPORTVELD.getId())
						lijst.add(sportveldfactory.createsportveld(object));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haalt alle 'gymtoestellen' / 'sporttoestellen sport' uit de database
	 * @return lijst met gymtoestellen
	 */
	public List<baseobject> getGymtoestellen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.GYMTOESTELLEN).get();
			 _serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity gymtoestel:result) {
					 int typeId = gymtoestelfactory.getEntityIntProperty(gymtoestel, "Type_Id");
					 if (typeId == objecttypes.GYMTOESTEL.getId() || typeId == objecttypes.SPORTTOESTEL_SPORT.getId())
						 	lijst.add(gymtoestelfactory.creategymtoestel(gymtoestel));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'Duikers' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'Duikers'
	 */
	public List<baseobject> getDuikers(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.DUIKERS).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity duiker:result) {
					if (Integer.parseInt(duiker.getProperty("Type_Id").getValue().toString()) == objecttypes.DUIKERS.getId())
					lijst.add(duikerfactory.createduiker(duiker));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'beschoeiing' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'beschoeiing'
	 */
	public List<baseobject> getBeschoeiingen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.BESCHOEIINGEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity beschoeiing:result) {
					if (Integer.parseInt(beschoeiing.getProperty("Type_Id").getValue().toString()) == objecttypes.BESCHOEIING.getId())
					lijst.add(beschoeiingfactory.createbeschoeiing(beschoeiing));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'kade' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'kade'
	 */
	public List<baseobject> getKademuren(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.KADEMUREN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity kade:result) {
					if (Integer.parseInt(kade.getProperty("Type_Id").getValue().toString()) == objecttypes.KADEMUUR.getId())
					lijst.add(kademuurfactory.createkademuur(kade));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'ondergrond' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'ondergrond'
	 */
	public List<baseobject> getOndergronden(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ONDERGRONDEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity ondergrond:result) {
					if (Integer.parseInt(ondergrond.getProperty("Type_Id").getValue().toString()) == objecttypes.ONDERGROND.getId())
					lijst.add(ondergrondfactory.createondergrond(ondergrond));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'afvalbakken' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'afvalbakken'
	 */
	public List<baseobject> getAfvalbakken(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.AFVALBAKKEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity afvalbak:result) {
					if (Integer.parseInt(afvalbak.getProperty("Type_Id").getValue().toString()) == objecttypes.AFVALBAK.getId())
					lijst.add(afvalbakfactory.createafvalbak(afvalbak));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'peilbuizen' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'peilbuis'
	 */
	public List<baseobject> getPeilbuizen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.PEILBUIZEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity peilbuis:result) {
					if (Integer.parseInt(peilbuis.getProperty("Type_Id").getValue().toString()) == objecttypes.PEILBUIS.getId())
					lijst.add(peilbuisfactory.createpeilbuis(peilbuis));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'uriliften' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'uriliften'
	 */
	public List<baseobject> getUriliften(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.URILIFTEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity urilift:result) {
					if (Integer.parseInt(urilift.getProperty("Type_Id").getValue().toString()) == objecttypes.TOILET.getId())
					lijst.add(uriliftfactory.createurilift(urilift));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'zwembaden' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'zwembaden'
	 */
	public List<baseobject> getZwembaden(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ZWEMBADEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity zwembad:result) {
					if (Integer.parseInt(zwembad.getProperty("Type_Id").getValue().toString()) == objecttypes.ZWEMBAD.getId())
					lijst.add(zwembadfactory.createzwembad(zwembad));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'verkeersborden' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'verkeersborden'
	 */
	public List<baseobject> getVerkeersborden(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.VERKEERSBORDEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity verkeersbord:result) {
					if (Integer.parseInt(verkeersbord.getProperty("Type_Id").getValue().toString()) == objecttypes.VERKEERSBORD.getId())
						lijst.add(verkeersbordfactory.createverkeersbord(verkeersbord));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'bruggen' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'bruggen'
	 */
	public List<baseobject> getBruggen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			//bruggen
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.BRUGGEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity brug:result) {
					if (Integer.parseInt(brug.getProperty("Type_Id").getValue().toString()) == objecttypes.BRUG.getId())
						lijst.add(brugfactory.createbrug(brug));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'steigers' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'steigers'
	 */
	public List<baseobject> getSteigers(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			//steigers
			List<OEntity> resultset = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.STEIGERS).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (resultset != null) {
				lijst = new ArrayList<>();
				for (OEntity item:resultset) {
					if (Integer.parseInt(item.getProperty("Type_Id").getValue().toString()) == objecttypes.STEIGER.getId())
						lijst.add(steigerfactory.createSteiger(item));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'geluidsschermen' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'geluidsschermen'
	 */
	public List<baseobject> getGeluidsschermen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			//geluidsschermen
			List<OEntity> resultset = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.GELUIDSSCHERMEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (resultset != null) {
				lijst = new ArrayList<>();
				for (OEntity item:resultset) {
					if (Integer.parseInt(item.getProperty("Type_Id").getValue().toString()) == objecttypes.GELUIDSSCHERM.getId())
						lijst.add(geluidsschermfactory.createGeluidsscherm(item));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'Sporttoestellen' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'sporttoestellen'
	 */
	public List<baseobject> getSporttoestellen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.SPORTTOESTELLEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity sporttoestel:result) {
					if (Integer.parseInt(sporttoestel.getProperty("Type_Id").getValue().toString()) == objecttypes.SPORTTOESTEL.getId())
					lijst.add(sporttoestelfactory.createsporttoestel(sporttoestel));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'tunnels' op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van 'tunnels'
	 */
	public List<baseobject> getTunnels(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			//tunnels
			List<OEntity> resultset = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.TUNNELS).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (resultset != null) {
				lijst = new ArrayList<>();
				for (OEntity item:resultset) {
					if (Integer.parseInt(item.getProperty("Type_Id").getValue().toString()) == objecttypes.TUNNEL.getId())
						lijst.add(tunnelfactory.createTunnel(item));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}

	public int getAantalBomen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
        _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
	    int returnValue = 0;
        try {
            List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.AANTALBOMEN).get();
            countEntity count = (countEntity)result.get(0);
            returnValue = count.getCount();
            _serviceCall.cancel(true);
            _serviceCall = null;
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (ExecutionException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return returnValue;
    }
    public int getAantalSimpleobjecten(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
        _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
        int returnValue = 0;
        try {
            List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.AANTALSIMPLEOBJECTS).get();
            countEntity count = (countEntity)result.get(0);
            returnValue = count.getCount();
            _serviceCall.cancel(true);
            _serviceCall = null;
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (ExecutionException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return returnValue;
    }
    public int getAantalStraatmeubilair(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
        _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
        int returnValue = 0;
        try {
            List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.AANTALSTRAATMEUBILAIR).get();
            countEntity count = (countEntity)result.get(0);
            returnValue = count.getCount();
            _serviceCall.cancel(true);
            _serviceCall = null;
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (ExecutionException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return returnValue;
    }

	/**
	 * Haal alle 'bomen' op uit de database
	 * @return lijst van 'bomen'
	 */
	public List<baseobject> getBomenPaged(final String gebruikersnaam, final String ww, applicationsettings applicationSettings, int skip, int take) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 //bomen
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.BOMEN, String.valueOf(skip), String.valueOf(take)).get();
			_serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity boom:result) {
					 if (Integer.parseInt(boom.getProperty("Type_Id").getValue().toString()) == objecttypes.BOOM.getId())
					 	lijst.add(boomfactory.createBoom(boom));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}

	public List<baseobject> getBomen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 //bomen
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.BOMEN).get();
			_serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity boom:result) {
					 if (Integer.parseInt(boom.getProperty("Type_Id").getValue().toString()) == objecttypes.BOOM.getId())
					 	lijst.add(boomfactory.createBoom(boom));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'hekwerken' op uit de database
	 * @return lijst van 'hekwerken'
	 */
	public List<baseobject> getHekwerken(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 //hekwerken
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.HEKWERKEN).get();
			_serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity hekwerk:result) {
					 if (Integer.parseInt(hekwerk.getProperty("Type_Id").getValue().toString()) == objecttypes.HEKWERK.getId())
					 	lijst.add(hekwerkfactory.createHekwerk(hekwerk));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Haal alle 'kunstwerken' op uit de database
	 * @return lijst van 'kunstwerken'
	 */
	public List<baseobject> getKunstwerken(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		List<baseobject> lijst = null;
		try {
			 //kunstwerken
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.KUNSTWERKEN).get();
			_serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity kunstwerk:result) {
					 if (Integer.parseInt(kunstwerk.getProperty("Type_Id").getValue().toString()) == objecttypes.KUNSTWERK.getId())
					 	lijst.add(kunstwerkfactory.createKunstwerk(kunstwerk));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Haalt alle overige objecten op op basis van een bepaalde module
	 * @param applicationSettings de te gebruiken module
	 * @return lijst met overige objecten
	 */
	public List<baseobject> getOverigeObjecten(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		 int module = applicationSettings.getModule().getId();
		List<baseobject> lijst = null;
		try {
			 //overige
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.OVERIGEOBJECTEN).get();
			_serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 //haalt alle items op uit de lijst met overige dat voldoet aan specificaties (module en typeid)
				 for (OEntity item:result) {
					 if (
							 //alle typeids zoeken van overigobjecten
							 Integer.parseInt(item.getProperty("Type_Id").getValue().toString()) == objecttypes.OVERIG.getId() &&
							 //alleen objecten van de huidige module
							 Integer.parseInt(item.getProperty("Module_Id").getValue().toString()) == module) {
						 lijst.add(overigeobjectfactory.createoverigobject(item));
					 }
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Methode haalt alle checklistwaardes op uit de database
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @return lijst van checklistwaardes
	 */
	public List<baseobject> getChecklistWaardes(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		_serviceCall.setApplicationSettings(applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.CHECKLISTWAARDE).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity item:result) {
					lijst.add(checklistitemFactory.createchecklistitem(item));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Methode haalt een lijst met checklisten uit de database.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @param applicationSettings De applicatie-instellingen waarmee de checklisten worden opgehaald.
	 * @return Lijst met te verwerken checklisten.
	 */
	public List<baseobject> getChecklisten(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		_serviceCall.setApplicationSettings(applicationSettings);
		List<baseobject> lijst = null;
		try {
			 List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.CHECKLISTEN).get();
			_serviceCall.cancel(true);
			 _serviceCall = null;
			 if (result != null) {
				 lijst = new ArrayList<>();
				 for (OEntity checklist:result) {
					 lijst.add(checklistFactory.createchecklist(checklist));
				 }
			 }
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Methode haalt een lijst met metingen uit de database.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @param applicationSettings De applicatie-instellingen waarmee de metingen worden opgehaald.
	 * @return Lijst met te verwerken metingen.
	 */
	public List<meting> getMetingen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			_serviceCall.setApplicationSettings(applicationSettings);
		List<meting> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.METINGEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity meting:result) {
					lijst.add(metingFactory.createmeting(meting));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Methode haalt een lijst met constateringen uit de database.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @param applicationSettings De applicatie-instellingen waarmee de constateringen worden opgehaald.
	 * @return Lijst met te verwerken constateringen.
	 */
	public List<baseobject> getConstateringen(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			_serviceCall.setApplicationSettings(applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.CONSTATERINGEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity constatering:result) {
					lijst.add(constateringfactory.createconstatering(constatering));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	/**
	 * Methode haalt een lijst met logboeken uit de database.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @param applicationSettings De applicatie-instellingen waarmee de logboeken worden opgehaald.
	 * @return Lijst met te verwerken logboeken.
	 */
	public List<baseobject> getLogboeken(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			_serviceCall.setApplicationSettings(applicationSettings);
		List<baseobject> lijst = null;
		try {
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.LOGBOEKEN).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result != null) {
				lijst = new ArrayList<>();
				for (OEntity logboek:result) {
					lijst.add(logboekfactory.createlogboek(logboek));
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return lijst;
	}
	
	/**
	 * Methode update een object middels een object met nieuwe locatie en gebruikersgegevens.
	 * @param locatie Het object dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateSpeelplek(speelplek locatie, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateLocatie(locatie);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELPLEK).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van locatie:" + locatie.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	/**
	 * Methode update een inspectie.
	 * @param inspectie De inspectie dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateInspectie(inspectie inspectie, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateInspectie(inspectie);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_INSPECTIE).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van inspectie:" + inspectie.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	/**
	 * Update de inspectielog
	 * @param inspectielog De inspectielog die geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception
	 */
	public void updateInspectieLog(inspectielog inspectielog, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateInspectieLog(inspectielog);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_INSPECTIELOG).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van inspectielog:" + inspectielog.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	/**
	 * Methode update een onkruid-object.
	 * @param onkruid Het object dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateOnkruid(onkruidobject onkruid, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateObject(onkruid);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van onkruid:" + onkruid.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	/**
	 * Methode update een speeltoestel.
	 * @param toestel Het speeltoestel dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateSpeeltoestel(speeltoestel toestel, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateObject(toestel);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van toestel:" + toestel.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	/**
	 * Methode update een straatmeubilair-object.
	 * @param straatmeubilair Het object dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateStraatmeubilair(straatmeubilair straatmeubilair, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(straatmeubilair);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van straatmeubilair:" + straatmeubilair.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	public void updateCamera(camera camera, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(camera);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van camera:" + camera.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	public void updateCameraset(cameraset cameraset, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(cameraset);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van cameraset:" + cameraset.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	public void updateAccessoire(accessoire accessoire, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(accessoire);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van accessoire:" + accessoire.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	public void updateObjectief(objectief objectief, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(objectief);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van objectief:" + objectief.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	
	/**
	 * Methode update een gymtoestel.
	 * @param toestel Het gymtoestel dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateGymtoestel(gymtoestel toestel, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(toestel);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van toestel:" + toestel.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'duiker' naar de service.
	 * @param duiker
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateDuikers(duiker duiker, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(duiker);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van duiker:" + duiker.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'beschoeiing' naar de service.
	 * @param beschoeiing
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateBeschoeiing(beschoeiing beschoeiing, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(beschoeiing);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van beschoeiing:" + beschoeiing.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'kademuur' naar de service.
	 * @param kademuur
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateKademuur(kademuur kademuur, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(kademuur);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van kademuur:" + kademuur.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'ondergrond' naar de service.
	 * @param ondergrond
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateOndergrond(ondergrond ondergrond, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(ondergrond);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van ondergrond:" + ondergrond.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'afvalbak' naar de service.
	 * @param afvalbak
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateAfvalbak(afvalbak afvalbak, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(afvalbak);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van afvalbak:" + afvalbak.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'peilbuis' naar de service.
	 * @param peilbuis
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updatePeilbuis(peilbuis peilbuis, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(peilbuis);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van peilbuis:" + peilbuis.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'urilift' naar de service.
	 * @param urilift
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateUrilift(urilift urilift, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(urilift);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van urilift:" + urilift.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'zwembad' naar de service.
	 * @param zwembad
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateZwembad(zwembad zwembad, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(zwembad);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van zwembad:" + zwembad.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'sportveld' naar de service.
	 * @param sportveld
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateSportveld(sportveld sportveld, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(sportveld);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van sportveld:" + sportveld.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'verkeersbord' naar de service.
	 * @param verkeersbord
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateVerkeersbord(verkeersbord verkeersbord, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(verkeersbord);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van verkeersbord:" + verkeersbord.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'brug' naar de service.
	 * @param brug
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateBrug(brug brug, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(brug);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van brug:" + brug.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'steiger' naar de service.
	 * @param steiger
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateSteiger(steiger steiger, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(steiger);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van steiger:" + steiger.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individueel 'geluidsscherm' naar de service.
	 * @param geluidsscherm
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateGeluidsscherm(geluidsscherm geluidsscherm, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(geluidsscherm);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van geluidsscherm:" + geluidsscherm.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individueel 'sporttoestel' naar de service.
	 * @param sporttoestel
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateSporttoestel(sporttoestel sporttoestel, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(sporttoestel);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van sporttoestel:" + sporttoestel.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'tunnel' naar de service.
	 * @param tunnel
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateTunnel(tunnel tunnel, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(tunnel);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van tunnel:" + tunnel.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individuele 'boom' naar de service.
	 * @param boom
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateBoom(boom boom, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(boom);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van boom:" + boom.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individueel 'hekwerk' naar de service.
	 * @param hekwerk
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateHekwerk(hekwerk hekwerk, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(hekwerk);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van hekwerk:" + hekwerk.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individueel 'kunstwerk' naar de service.
	 * @param kunstwerk
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateKunstwerk(kunstwerk kunstwerk, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(kunstwerk);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van kunstwerk:" + kunstwerk.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Upload een individueel 'overigobject' naar de service.
	 * @param overigobject
	 * @param gebruikersnaam
	 * @param ww
	 * @param applicationSettings
	 * @throws Exception
	 */
	public void updateOverigObject(overigobject overigobject, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
		_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateObject(overigobject);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_SPEELTOESTEL).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van overigobject:" + overigobject.toString());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}
	/**
	 * Methode update een eindinspectie.
	 * @param eindinspectie De eindinspectie die geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateEindinspectie(eindinspectie eindinspectie, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateEindinspectie(eindinspectie);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_EINDINSPECTIE).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van eindinspectie:" + eindinspectie.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	/**
	 * Methode update een onkruidbehandeling.
	 * @param behandeling De behandeling die geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateBehandeling(behandeling behandeling, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
		try {
			_serviceCall.setUpdateBehandeling(behandeling);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_BEHANDELING).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			if (result == null)
				throw new Exception("Fout bij het versturen van behandeling:" + behandeling.toString());

		} catch (InterruptedException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (ExecutionException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	/**
	 * Methode update een constatering middels een object met nieuwe constatering-gegevens en gebruikersgegevens.
	 * @param constatering De constatering dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateConstatering(constatering constatering, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateConstatering(constatering);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_CONSTATERING).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van constatering:" + constatering.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	/**
	 * Methode update een meting middels een object met meting-gegevens en gebruikersgegevens.
	 * @param meting De meting dat geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateMeting(meting meting, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateMeting(meting);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_METING).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van meting:" + meting.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	
	/**
	 * Methode update een hicmeting middels een object met hicmeting-gegevens en gebruikersgegevens.
	 * @param hicmeting De hicmeting die geupdate dient te worden.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateHicmeting(hicmeting hicmeting, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateHicmeting(hicmeting);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_HICMETING).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van hicmeting:" + hicmeting.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	
	/**
	 * Methode update een gebruikersgegeven middels een gebruikersobject.
	 * @param gebruiker Het updated gebruikersobject.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @throws Exception Indien er tijdens het versturen van de objecten iets misgaat, staat dit er hier.
	 */
	public void updateGebruiker(gebruiker gebruiker, final String gebruikersnaam, final String ww, applicationsettings applicationSettings) throws Exception {
			_serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				_serviceCall.setUpdateGebruiker(gebruiker);
				List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.UPDATE_GEBRUIKER).get();
				_serviceCall.cancel(true);
				_serviceCall = null;
				if (result == null)
					throw new Exception("Fout bij het versturen van gebruiker:" + gebruiker.toString());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (ExecutionException e1) {
				e1.printStackTrace();
				throw e1;
			}
	}
	
	/**
	 * Methode haalt een lijst met onderhoudstaken uit de database.
	 * @param gebruikersnaam De gebruikersnaam van de gebruiker.
	 * @param ww Het wachtwoord van de gebruiker.
	 * @param applicationSettings De applicatie-instellingen waarmee de onderhoudstaken worden opgehaald.
	 * @return Lijst met onderhoudstaken.
	 */
	public List<onderhoudstaak> getonderhoudstaken(final String gebruikersnaam, final String ww, applicationsettings applicationSettings) {
		List<onderhoudstaak> lijst = new ArrayList<>();
			 _serviceCall = new serviceCall(gebruikersnaam, ww, applicationSettings);
			try {
				//taken op te halen
				List<OEntity> resultset = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.ONDERHOUDSTAKEN).get();
				//creëer items
				for (OEntity item:resultset) {
					lijst.add(onderhoudstaakfactory.createonderhoudstaak(item));
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} catch (ExecutionException e1) {
				e1.printStackTrace();
			}
		return lijst;
	}
	
	public List<simpleObjectItem> getSimpleObjectList(final String username, final String password, applicationsettings applicationSettings, int skip, int take) {
		List<simpleObjectItem> lijst = new ArrayList<>();
		_serviceCall = new serviceCall(username, password, applicationSettings);
		try {
			//objecten ophalen
			List<OEntity> resultset = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.SIMPLEOBJECTS, String.valueOf(skip), String.valueOf(take)).get();
			//creëer items
			if (resultset == null) return null;
			for (OEntity item:resultset) {
				lijst.add(simpleobjectFactory.createsimpleObjectItem(item));
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return lijst;
	}

	public baseobject downloadBeheerObjectByScan(final String username, final String password, applicationsettings applicationSettings, final String code) throws Exception {
		_serviceCall = new serviceCall(username, password, applicationSettings);
		beheerobject returnValue = null;
		try {
			_serviceCall.setScanCode(code);
			List<OEntity> result = _serviceCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _serviceCall.DOWNLOADBYSCANCODE).get();
			_serviceCall.cancel(true);
			_serviceCall = null;
			OEntity entiteit = null;
			if (result != null && result.size() > 0) {
				entiteit = result.get(0);
			}
			if (entiteit != null) {
				objecttypes type = objecttypes.getObjecttype(basefactory.getEntityIntProperty(entiteit, "Type_Id"));
				// het gescande object wordt ook lokaal opgeslagen
				switch (type) {
					case CAMERA:
						camera camera = camerafactory.createcamera(entiteit);
						returnValue = camera;
						camerarepository camerarepository = new camerarepository(applicationSettings.getContext(), applicationSettings);
						camerarepository.savecamera(camera);
						break;
					case CAMERASET:
						cameraset cameraset = camerasetfactory.createcameraset(entiteit);
						returnValue = cameraset;
						camerasetrepository camerasetrepository = new camerasetrepository(applicationSettings.getContext(), applicationSettings);
						camerasetrepository.savecameraset(cameraset);
						break;
					case ACCESSOIRE:
						accessoire accessoire = accessoirefactory.createaccessoire(entiteit);
						returnValue = accessoire;
						accessoirerepository accessoirerepository = new accessoirerepository(applicationSettings.getContext(), applicationSettings);
						accessoirerepository.saveaccessoire(accessoire);
						break;
					case OBJECTIEF:
						objectief objectief = objectieffactory.createobjectief(entiteit);
						returnValue = objectief;
						objectiefrepository objectiefrepository = new objectiefrepository(applicationSettings.getContext(), applicationSettings);
						objectiefrepository.saveobjectief(objectief);
						break;
					default:
						break;
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return returnValue;
	}
}
