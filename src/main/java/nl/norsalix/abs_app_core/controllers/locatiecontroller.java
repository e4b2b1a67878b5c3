/*
 * Serves a single-location screen: it loads and saves the speelplek and handles region lookups,
 * photos and type-number choices, each through its own repository. Region lists come from one
 * lazily built gemeenteplaatswijkrepository. Saving a speelplek with a negative id also links it
 * to the current user when the settings hold no link for that id yet.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker_locatie;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.gebruikerlocatierepository;
import nl.norsalix.abs_app_core.repository.gemeenteplaatswijkrepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class locatiecontroller extends basecontroller {

	public locatiecontroller(Context context, applicationsettings applicationSettings) {
		super(context, applicationSettings);
	}

	@Override
	public speelplek getSpeelplek(int speelplekId) {
		return (speelplek)new speelplekrepository(_context, _applicationSettings).get(speelplekId);
	}

	private nl.norsalix.abs_app_core.repository.gemeenteplaatswijkrepository _gemeenteplaatswijkrepository = null;

	/**
	 * Built on first use and then reused for every region lookup of this controller.
	 */
	private nl.norsalix.abs_app_core.repository.gemeenteplaatswijkrepository GetGemeentePlaatsWijkRepository() {
		if (_gemeenteplaatswijkrepository==null){
			_gemeenteplaatswijkrepository = new nl.norsalix.abs_app_core.repository.gemeenteplaatswijkrepository(_context, _applicationSettings);
		}
		return _gemeenteplaatswijkrepository;
	}

	public List<baseobject> getWijken() {
		return GetGemeentePlaatsWijkRepository().getWijken();
	}

	public List<baseobject> getWijken(int gemeenteId) {
		return GetGemeentePlaatsWijkRepository().getWijken(gemeenteId);
	}

	public List<baseobject> getGemeentes() {
		return GetGemeentePlaatsWijkRepository().getGemeentes();
	}

	public List<baseobject> getPlaatsen() {
		return GetGemeentePlaatsWijkRepository().getPlaatsen();
	}

	public List<baseobject> getPlaatsen(int gemeenteId) {
		return GetGemeentePlaatsWijkRepository().getPlaatsen(gemeenteId);
	}

	/**
	 * The modified flag is set before saving so the stored row carries it.
	 */
	public void saveLocatie(speelplek speelplek) {
		speelplek.setModified(1);
		speelplekrepository speelplekRepository = new speelplekrepository(_context, _applicationSettings);
		speelplekRepository.savespeelplek(speelplek);
		// Only negative ids take part in the user link. For example, a speelplek with id -3 and no
		// -3 key in the settings' gebruikerlocaties map gets a gebruiker_locatie with the next id,
		// the current user's id and locatieId -3. An id that is already in the map adds nothing.
		if (speelplek.getId()<0){
			gebruikerlocatierepository gebruikerlocatierepo = new gebruikerlocatierepository(_context, _applicationSettings);
			if (!_applicationSettings.getGebruikerLocaties().containsKey(speelplek.getId())) {
				gebruiker_locatie gl = new gebruiker_locatie();
				gl.setId(gebruikerlocatierepo.getNextId());
				gl.setGebruikerId(_applicationSettings.getGebruiker().getId());
				gl.setLocatieId(speelplek.getId());
				gebruikerlocatierepo.savegebruikerlocatie(gl);
			}
		}
	}

	public int getNextSpeelplekId() {
		return new speelplekrepository(_context, _applicationSettings).getNextId();
	}

	public int getNextFotoId(){
		fotorepository fotorepository = new nl.norsalix.abs_app_core.repository.fotorepository(_context, _applicationSettings);
		return fotorepository.getNextId();
	}

	public void saveFoto(foto foto) {
		fotorepository fotorepository = new nl.norsalix.abs_app_core.repository.fotorepository(_context, _applicationSettings);
		// Every photo saved through this method is stored with actief 1.
		foto.setActief(1);
		fotorepository.saveFoto(foto);
	}

	/**
	 * True when the repository returns at least one QUICKSCAN_LOCATIE photo for the speelplek with
	 * last argument 0. getQuickscanFotoCount runs the same query and returns how many there are.
	 */
	public boolean heeftQuickscanFoto(Integer speelplekId) {
		fotorepository fotorepository = new nl.norsalix.abs_app_core.repository.fotorepository(_context, _applicationSettings);
		List<foto> fotos = fotorepository.getFotosForBeheerobject(speelplekId, fototypes.QUICKSCAN_LOCATIE, 0);
		return fotos.size() > 0;
	}

	public Integer getQuickscanFotoCount(Integer speelplekId) {
		fotorepository fotorepository = new nl.norsalix.abs_app_core.repository.fotorepository(_context, _applicationSettings);
		List<foto> fotos = fotorepository.getFotosForBeheerobject(speelplekId, fototypes.QUICKSCAN_LOCATIE, 0);
		return fotos.size();
	}

	/**
	 * Scans every speelplek and returns the id of the first one whose straat, wijk, plaats and
	 * gemeente all equal those of value, or 0 when none match. Each field is compared by calling
	 * equals on the stored speelplek's value.
	 */
	public int getSpeelplek(speelplek value) {
		speelplekrepository speelplekrepo = new speelplekrepository(_context, _applicationSettings);
		List<baseobject> speelplekken = speelplekrepo.All();
		for (baseobject item : speelplekken) {
			speelplek vergelijk = (speelplek)item;
			if (vergelijk.getStraat().equals(value.getStraat())
			  && vergelijk.getWijk().equals(value.getWijk())
			  && vergelijk.getPlaats().equals(value.getPlaats())
			  && vergelijk.getGemeente().equals(value.getGemeente())) {
				return vergelijk.getId();
			}
		}
		return 0;
	}

	/**
	 * Puts a placeholder with id 0 and the text "[Selecteer een waarde]" at index 0, ahead of the
	 * repository's type numbers. So a result of 3 type numbers becomes 4 entries with the
	 * placeholder first.
	 */
	public List<baseobject> getTypeNummers(objecttypes objecttype) {
		moederboekrepository moederboekRepository = new moederboekrepository(_context, _applicationSettings);
		List<baseobject> typenummers = moederboekRepository.AllTypeNummersObjecttype(objecttype);
		baseobject select = new baseobject();
		select.setId(0);
		select.setNaam("[Selecteer een waarde]");
		typenummers.add(0, select);
		return typenummers;
	}
}
