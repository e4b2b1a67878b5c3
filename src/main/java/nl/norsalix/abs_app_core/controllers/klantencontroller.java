/*
 * Handles client selection and the per-client module and instelling data, and creates a new
 * repository inside each method rather than keeping one. Switching client first updates the user's
 * client and then resyncs clients, modules and module objects. After that it syncs user locations
 * and authorisations, but only when a connection is reported. getCurrentModule and the instelling
 * methods also store their result in applicationsettings.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.klant;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.autorisatierepository;
import nl.norsalix.abs_app_core.repository.gebruikerlocatierepository;
import nl.norsalix.abs_app_core.repository.gebruikerrepository;
import nl.norsalix.abs_app_core.repository.instellingrepository;
import nl.norsalix.abs_app_core.repository.klantrepository;
import nl.norsalix.abs_app_core.repository.moduleobjectrepository;
import nl.norsalix.abs_app_core.repository.modulerepository;

public class klantencontroller extends basecontroller {

	public klantencontroller(Context context,
			applicationsettings applicationSettings) {
		super(context, applicationSettings);
	}

	public List<baseobject> GetAllKlanten() {
		klantrepository klantRepository = new klantrepository(_context,
				_applicationSettings);
		return klantRepository.All();
	}

	/**
	 * The user's client is changed before any sync runs. The client, module and module-object
	 * syncs run without a connection check, while the gebruikerlocatie and autorisatie syncs each
	 * run only when their repository reports an internet connection.
	 */
	public void UpdateKlant(klant klant) {
		gebruikerrepository gebruikerRepository = new gebruikerrepository(
				_context, _applicationSettings);
		gebruikerRepository.UpdateKlant(_applicationSettings.getGebruiker(),
				klant);

		klantrepository klantRepository = new klantrepository(_context,
				_applicationSettings);
		klantRepository.syncAllKlanten(null);

		modulerepository KlantModuleRepository = new modulerepository(_context, _applicationSettings);
		KlantModuleRepository.syncAllModules(null);
		moduleobjectrepository KlantObjectenRepository = new moduleobjectrepository(_context, _applicationSettings);
		KlantObjectenRepository.syncAllModuleObjecten(null);

		// The new client name reaches the settings only after the first three syncs have returned.
		_applicationSettings.setKlantNaam(klant.getNaam());

		gebruikerlocatierepository GLrepo = new gebruikerlocatierepository(
				_context, _applicationSettings);
		if (GLrepo.hasInternetConnection()) {
			GLrepo.syncAllgebruikerlocaties(null);
		}

		autorisatierepository Arepo = new autorisatierepository(_context,_applicationSettings);
		if (Arepo.hasInternetConnection()) {
			Arepo.syncAllautorisaties(null);
		}
	}

	/**
	 * True only for two or more modules; zero or one module gives false.
	 */
	public boolean heeftMeerModules() {
		modulerepository moduleRepository = new modulerepository(_context, _applicationSettings);
		int modulecount = moduleRepository.All().size();
		return (modulecount > 1);
	}

	/**
	 * Takes the first module from the repository, stores it as the current module in the settings
	 * and returns it. With no modules it returns null and leaves the settings unchanged.
	 */
	public module getCurrentModule() {
		modulerepository moduleRepository = new modulerepository(_context, _applicationSettings);
		if (moduleRepository.All().size() > 0) {

			module m = (module) moduleRepository.All().get(0);
			_applicationSettings.setModule(m);
			return m;
		}
		return null;
	}

	/**
	 * Uses the first instelling that the repository's All() returns. When there is none it falls
	 * back to All(-1), and when that is also empty it returns null without touching the settings.
	 */
	public instelling getInstelling() {
		instellingrepository instellingRepository = new instellingrepository(_context, _applicationSettings);
		List<baseobject> instellingen = instellingRepository.All();
		if (instellingen.size() == 0) {
			List<baseobject> instellingenAlgemeen = instellingRepository.All(-1);
			if (instellingenAlgemeen.size() == 0) {
				return null;
			} else {
				// Neem de algemene instelling over voor de huidige klant
				instelling bron = (instelling)instellingenAlgemeen.get(0);
				// The general record is turned into this client's record: it gets a new id and
				// this client's id before it is saved and cached, so what is saved no longer
				// carries the general record's id.
				bron.setId(instellingRepository.getNextId());
				bron.setVanKlantId(_applicationSettings.getKlantId());
				instellingRepository.saveInstelling(bron);
				_applicationSettings.setInstelling(bron);
				return bron;
			}
		} else {
			instelling instelling = (instelling)instellingen.get(0);
			_applicationSettings.setInstelling(instelling);
			return instelling;
		}
	}

	/**
	 * Saves first and only then replaces the cached instelling in the settings.
	 */
	public void saveInstelling(instelling instelling) {
		instellingrepository instellingRepository = new instellingrepository(_context, _applicationSettings);
		instellingRepository.saveInstelling(instelling);
		_applicationSettings.setInstelling(instelling);
	}
}
