/*
 * Reads and writes inspection data for an overview screen by delegating to repositories. The
 * counts come from one shared constateringrepository, while the speelplek and inspectie lookups
 * create a fresh repository on each call. The two constatering methods flatten repository results
 * into one string of ids, and saveInspectie marks the record modified before handing it to
 * inspectierepository.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class inspectieoverzichtcontroller extends basecontroller {

	public inspectieoverzichtcontroller(Context context, applicationsettings applicationSettings) {
		super(context, applicationSettings);
	}

	/**
	 * Field initializers run after super(...) returns, so this repository is built with whatever
	 * the base constructor stored in _context and _applicationSettings.
	 */
	private final constateringrepository _constateringrepository = new constateringrepository(_context, _applicationSettings);

	@Override
	public speelplek getSpeelplek(int speelplekId) {
		return (speelplek)new speelplekrepository(_context, _applicationSettings).get(speelplekId);
	}

	public int getAantalGereed(Integer inspectieId) {
		return _constateringrepository.getAantalGereed(inspectieId);
	}
	public int getAantalGeaccepteerd(Integer inspectieId) {
		return _constateringrepository.getAantalGeaccepteerd(inspectieId);
	}
	public int getAantalVervallen(Integer inspectieId) {
		return _constateringrepository.getAantalVervallen(inspectieId);
	}

	/**
	 * First takes the items the repository returns for inspectieId. If the inherited
	 * getBeheerObject finds an object and that object has an ondergrond id, the items for that id
	 * are appended to the same list. Each item then becomes "#id;", so ids 5 and 9 give "#5;#9;"
	 * and no items give an empty string.
	 */
	public String getConstateringen(Integer inspectieId, Integer locatieId) {
		List<baseobject> allConstateringenForInspectieAndObject = _constateringrepository.AllFromSpeeltoestel(inspectieId);
		beheerobject inspectieobject = getBeheerObject(inspectieId, locatieId);
		if (inspectieobject != null && inspectieobject.getOndergrondId() != null) {
			allConstateringenForInspectieAndObject.addAll(_constateringrepository.AllFromSpeeltoestel(inspectieobject.getOndergrondId()));
		}
		String constateringen = "";
		for (baseobject constatering : allConstateringenForInspectieAndObject) {
			constateringen += "#" + constatering.getId() + ";";
		}
		return constateringen;
	}

	public String getAllConstateringenForLocatie(Integer locatieId) {
		List<baseobject> constateringenForInspectie = _constateringrepository.AllFromLocatie(locatieId);
		String constateringen = "";
		for (baseobject constatering : constateringenForInspectie) {
			constateringen += "#" + constatering.getId() + ";";
		}
		return constateringen;
	}

	public void saveInspectie(inspectie inspectie) {
		// The flag is set before saving so the stored record carries it.
		inspectie.setModified(1);
		new inspectierepository(_context, _applicationSettings).saveinspectie(inspectie);
	}

	public int getNextInspectieId() {
		return new inspectierepository(_context, _applicationSettings).getNextId();
	}

	public inspectie getInspectieById(int id) {
		return (inspectie)new inspectierepository(_context, _applicationSettings).get(id);
	}
}
