/*
 * Lists speelplekken for the current user and moves objects of several types to another speelplek.
 * Each list method returns an empty list when the user's rights for Speelplekken equal Geen.
 * Otherwise it passes the repository result through FilterObjects, which returns its input
 * unchanged here but, being public and non-final, can be overridden by a subclass.
 * verplaatsToestel picks the repository for the object type derived from a module id and points
 * the loaded object at the new speelplek.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.autorisatietypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.rechtentypes;
import nl.norsalix.abs_app_core.repository.accessoire.accessoirerepository;
import nl.norsalix.abs_app_core.repository.camera.camerarepository;
import nl.norsalix.abs_app_core.repository.cameraset.camerasetrepository;
import nl.norsalix.abs_app_core.repository.hekwerk.hekwerkrepository;
import nl.norsalix.abs_app_core.repository.objectief.objectiefrepository;
import nl.norsalix.abs_app_core.repository.overigerepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import nl.norsalix.abs_app_core.repository.sport.gymtoestelrepository;
import nl.norsalix.abs_app_core.repository.sporttoestel.sporttoestelrepository;
import nl.norsalix.abs_app_core.repository.zwembad.zwembadrepository;

public class locatiescontroller extends basecontroller {

	public locatiescontroller(Context context, applicationsettings applicationSettings) {
		super(context, applicationSettings);
	}

	/**
	 * Counts through the repository's AllNotDeletedModifiedCount without the rights check that the
	 * list methods apply.
	 */
	public int GetLocatieCount() {
		speelplekrepository speelplekrepository = new speelplekrepository(_context, _applicationSettings);
		return speelplekrepository.AllNotDeletedModifiedCount();
	}

	public List<baseobject> GetAllLocaties() {
		speelplekrepository speelplekrepository = new speelplekrepository(_context, _applicationSettings);
		// The rights check comes before any query, so a user with Geen rights gets a new empty
		// list and the repository is never queried.
		if (_applicationSettings.GetRechten(autorisatietypes.Speelplekken).equals(rechtentypes.Geen)) {
			return new ArrayList<>();
		} else {
			return FilterObjects(speelplekrepository.AllNotDeltedModified());
		}
	}

	/**
	 * Same rights check, with the query limited to the given bounds and the filterlocaties list.
	 */
	public List<baseobject> GetAllLocaties(double minx, double miny, double maxx, double maxy, ArrayList<Integer> filterlocaties){
		speelplekrepository speelplekrepository = new speelplekrepository(_context, _applicationSettings);
		if (_applicationSettings.GetRechten(autorisatietypes.Speelplekken).equals(rechtentypes.Geen)) {
			return new ArrayList<>();
		} else {
			return FilterObjects(speelplekrepository.AllNotDeltedModifiedInExtent(minx, miny, maxx, maxy, filterlocaties));
		}
	}

	/**
	 * Same rights check; laad is passed unchanged to the repository's paged query.
	 */
	public List<baseobject> GetAllLocatiesPaged(int laad){
		speelplekrepository speelplekrepository = new speelplekrepository(_context, _applicationSettings);
		if (_applicationSettings.GetRechten(autorisatietypes.Speelplekken).equals(rechtentypes.Geen)) {
			return new ArrayList<>();
		} else {
			return FilterObjects(speelplekrepository.AllNotDeltedModified(laad));
		}
	}

	/**
	 * Keeps only the entries with actief 1 from GetAllLocaties, so the rights check and
	 * FilterObjects have already been applied. FilterObjects then runs a second time on the
	 * reduced list. With Geen rights the result is empty.
	 */
	public List<baseobject> GetAllLocatiesActief() {
		List<baseobject> locaties = GetAllLocaties();
		List<baseobject> actief = new ArrayList<baseobject>();
		for(baseobject speelplek : locaties){
			if(speelplek.getActief() == 1){
				actief.add(speelplek);
			}
		}
		return FilterObjects(actief);
	}

	/**
	 * Loads the object with toestelId from the repository for the type that
	 * objecttypes.getObjecttype(moduleId) returns, sets its speelplek_id to the id of locatie,
	 * sets modified to 1 and saves it. A type with no case below leaves everything unchanged.
	 */
	public void verplaatsToestel(speelplek locatie, int toestelId, int moduleId) {
		switch(objecttypes.getObjecttype(moduleId)) {
			case ZWEMBAD :
				zwembadrepository zwembadRepository = new zwembadrepository(_context, _applicationSettings);
				// Zwembad, speeltoestel, gymtoestel and sporttoestel also receive the speelplek
				// object itself, not just its id.
				nl.norsalix.abs_app_core.domain.zwembad.zwembad zwembad = (zwembad)zwembadRepository.get(toestelId);
				zwembad.setSpeelplek(locatie);
				zwembad.setSpeelplek_id(locatie.getId());
				zwembad.setModified(1);
				zwembadRepository.savezwembad(zwembad);
				break;
			case SPEELTOESTEL :
				speeltoestelrepository speeltoestelRepository = new speeltoestelrepository(_context, _applicationSettings);
				speeltoestel speeltoestel = (speeltoestel)speeltoestelRepository.get(toestelId);
				speeltoestel.setSpeelplek(locatie);
				speeltoestel.setSpeelplek_id(locatie.getId());
				speeltoestel.setModified(1);
				speeltoestelRepository.savespeeltoestel(speeltoestel);
				break;
			case GYMTOESTEL :
				gymtoestelrepository gymtoestelRepository = new gymtoestelrepository(_context, _applicationSettings);
				gymtoestel gymtoestel = (gymtoestel)gymtoestelRepository.get(toestelId);
				gymtoestel.setSpeelplek(locatie);
				gymtoestel.setSpeelplek_id(locatie.getId());
				gymtoestel.setModified(1);
				gymtoestelRepository.savegymtoestel(gymtoestel);
				break;
			case SPORTTOESTEL :
				sporttoestelrepository sportrepository = new sporttoestelrepository(_context, _applicationSettings);
				sporttoestel sportToestel = (sporttoestel)sportrepository.get(toestelId);
				sportToestel.setSpeelplek(locatie);
				sportToestel.setSpeelplek_id(locatie.getId());
				sportToestel.setModified(1);
				sportrepository.savesporttoestel(sportToestel);
				break;
			// From this case on, only the speelplek id is set on the object.
			case HEKWERK :
				hekwerkrepository hekwerkRepository = new hekwerkrepository(_context, _applicationSettings);
				hekwerk hekwerk = (hekwerk)hekwerkRepository.get(toestelId);
				hekwerk.setSpeelplek_id(locatie.getId());
				hekwerk.setModified(1);
				hekwerkRepository.savehekwerk(hekwerk);
				break;
			case OVERIG :
				overigerepository overigeRepository = new overigerepository(_context, _applicationSettings);
				overigobject overig = (overigobject)overigeRepository.get(toestelId);
				overig.setSpeelplek_id(locatie.getId());
				overig.setModified(1);
				overigeRepository.saveoverigobject(overig);
				break;
			case CAMERA:
				camerarepository camerarepository = new camerarepository(_context,_applicationSettings);
				camera camera = (camera) camerarepository.get(toestelId);
				camera.setSpeelplek_id(locatie.getId());
				camera.setModified(1);
				camerarepository.savecamera(camera);
				// Camera, cameraset, accessoire and objectief are synced with a null argument
				// right after saving, while the earlier cases only save.
				camerarepository.syncAllcamera(null);
				break;
			case CAMERASET:
				camerasetrepository camerasetrepository = new camerasetrepository(_context,_applicationSettings);
				cameraset cameraset = (cameraset) camerasetrepository.get(toestelId);
				cameraset.setSpeelplek_id(locatie.getId());
				cameraset.setModified(1);
				camerasetrepository.savecameraset(cameraset);
				camerasetrepository.syncAllcameraset(null);
				break;
			case ACCESSOIRE:
				accessoirerepository accessoirerepository = new accessoirerepository(_context,_applicationSettings);
				accessoire accessoire = (accessoire) accessoirerepository.get(toestelId);
				accessoire.setSpeelplek_id(locatie.getId());
				accessoire.setModified(1);
				accessoirerepository.saveaccessoire(accessoire);
				accessoirerepository.syncAllaccessoire(null);
				break;
			case OBJECTIEF:
				objectiefrepository objectiefrepository = new objectiefrepository(_context,_applicationSettings);
				objectief objectief = (objectief) objectiefrepository.get(toestelId);
				objectief.setSpeelplek_id(locatie.getId());
				objectief.setModified(1);
				objectiefrepository.saveobjectief(objectief);
				objectiefrepository.syncAllobjectief(null);
				break;
		}
	}
	/**
	 * Identity filter: callers receive the same list object they passed in.
	 */
	public List<baseobject> FilterObjects(List<baseobject> locaties) {
		return locaties;
	}
}
