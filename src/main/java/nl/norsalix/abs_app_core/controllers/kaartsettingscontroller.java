/*
 * Manages the kaartobject rows of the current user and client, and supplies module objects and
 * plaats and wijk lists for map settings. The constructor sets the inherited _repository to a
 * kaartobjectRepository, and AddItem relies on this when it casts _repository to read the next id.
 * The gemeenteplaatswijkrepository is created lazily and shared by the two lookup methods.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.kaartobject;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.gemeenteplaatswijkrepository;
import nl.norsalix.abs_app_core.repository.kaartobjectRepository;

public class kaartsettingscontroller  extends basecontroller {
	private gemeenteplaatswijkrepository _gemeenteplaatswijkrepository = null;

	public kaartsettingscontroller(Context context,
			applicationsettings applicationSettings) {
		super(context, applicationSettings);
		_repository = new kaartobjectRepository(_context, _applicationSettings);
	}

	/**
	 * Sets the controller's context on each module object from the settings, then returns those
	 * objects typed as baseobject.
	 */
	public List<baseobject> GetAllObjecten() {
		List<moduleobject> objecten = _applicationSettings.getModuleObjecten();
		List<baseobject> baseobjecten = new ArrayList<baseobject>();
		for (moduleobject o : objecten) {
			o.setContext(_context);
			baseobjecten.add(o);
		}
		return baseobjecten;
	}

	/**
	 * Deletes row by row through the repository, so an empty table means no delete calls.
	 */
	public void DeleteAll() {
		List<baseobject> all = _repository.All();
		for (baseobject item : all) {
			_repository.delete(item);
		}
	}

	/**
	 * Builds a new row from the current user's id, the client id and the module object's type,
	 * with the next id the repository reports.
	 */
	public void AddItem(moduleobject navitem) {
		kaartobject obj = new kaartobject();
		obj.setGebruikerId(_applicationSettings.getGebruiker().getId());
		obj.setKlantId(_applicationSettings.getKlantId());
		obj.setObjecttype(navitem.getObjecttype());
		obj.setId(((kaartobjectRepository) _repository).getNextId());
		_repository.add(obj);
	}

	/**
	 * Built on the first plaats or wijk lookup and reused after that.
	 */
	private gemeenteplaatswijkrepository GetGemeentePlaatsWijkRepository() {
		if (_gemeenteplaatswijkrepository == null) {
			_gemeenteplaatswijkrepository = new gemeenteplaatswijkrepository(
					_context, _applicationSettings);
		}
		return _gemeenteplaatswijkrepository;
	}

	public List<baseobject> getPlaatsen() {
		return GetGemeentePlaatsWijkRepository().getContectedPlaatsen();
	}

	public List<baseobject> getWijken(int plaatsId) {
		return GetGemeentePlaatsWijkRepository().getContectedWijken(plaatsId);
	}

}
