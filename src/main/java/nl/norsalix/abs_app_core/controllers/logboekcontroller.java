/*
 * Reads logboek entries through a new logboekrepository on each call, either for one speeltoestel
 * id or for one locatie id, with no rights check or filtering.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.logboekrepository;

public class logboekcontroller extends basecontroller {

	public logboekcontroller(Context context, applicationsettings applicationSettings) {
		super(context, applicationSettings);
	}

	/**
	 * The id goes straight to AllFromSpeeltoestel, and the list is returned as the repository
	 * gives it.
	 */
	public List<baseobject> GetAllLogboekItemsForObject(int speeltoestelId) {
		return new logboekrepository(_context, _applicationSettings).AllFromSpeeltoestel(speeltoestelId);
	}

	public List<baseobject> GetAllLogboekItemsForLocatie(int locatieId) {
		return new logboekrepository(_context, _applicationSettings).AllFromLocatie(locatieId);
	}
}
