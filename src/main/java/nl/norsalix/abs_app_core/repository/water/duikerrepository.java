/*
 * Keeps duiker records as rows of the shared local table "beheerobjecten" and synchronises them
 * with a remote service. syncAllduikers first pushes each locally modified duiker. It then moves
 * the inspection logs, constateringen, inspections and photos that point at the old local id over
 * to the id the service left on the object. Finally it pulls the server's duikers, saves them
 * locally and registers their photos. The read methods All, AllModified and AllInExtent keep only
 * rows of the duiker type that belong to the klant id from the settings, and attach photo data.
 * Every method here that queries _localdal closes it afterwards.
 */
package nl.norsalix.abs_app_core.repository.water;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.water.duikerfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;

public class duikerrepository extends baserepository {
	public duikerrepository(Context context, applicationsettings applicationSettings) {
		super(context, applicationSettings);
	}
	/**
	 * Counts duikers handled in the push phase, one per modified duiker. Nothing in this class
	 * resets it, so it keeps growing over repeated sync calls on the same instance.
	 */
	public int _aantalDuikers = 0;

	/**
	 * Returns false as soon as any step throws, after logging it, and leaves later duikers
	 * unprocessed. If _servicedal is null, nothing is done and true is returned. The time captured
	 * in nu is the start of the run, and it is recorded as the last sync date only when the whole
	 * run succeeds.
	 */
	public boolean syncAllduikers(Handler handler) {
		Date nu = new Date();

		if (_servicedal != null) {
			try {

				gebruiker gb = _applicationSettings.getGebruiker();

				String progressIdentifier = IdentifierUtil.getString( _context, "duikers");

				updateVersturen(handler, progressIdentifier);

				fotorepository fRep = new fotorepository(_context, _applicationSettings);
				List<baseobject> all = AllModified();

				for (baseobject duiker : all) {
					_aantalDuikers++;
					// The service call below may replace the object's id, so the local id is kept
					// here to find and remap the existing local row and its dependents.
					int oldid = duiker.getId();

					try {
						_servicedal.updateDuikers((duiker) duiker, gb.getCode(), gb.getWachtwoord(), _applicationSettings);

						// The row is saved under the old id with modified cleared, so the existing
						// local row is updated instead of a new one inserted, and it no longer
						// shows up in AllModified. The new id is restored afterwards for the
						// remapping below.
						int newid = duiker.getId();
						duiker.setId(oldid);
						duiker.setModified(0);
						duiker.setChangedproperties("");

						saveduiker((duiker) duiker);
						duiker.setId(newid);
					} catch (Exception e) {
						new logger(_context).log(e);
						return false;
					}


					// Each dependent repository moves its references from oldid to the current id.
					// Any failure aborts the whole sync, which can leave some dependents remapped
					// and others not.
					try {
						inspectielogrepository ilRep = new inspectielogrepository(_context, _applicationSettings);
						ilRep.updateBeheerobject(oldid, duiker.getId());
					} catch (Exception e) {
						new logger(_context).log(e);
						return false;
					}

					try {
						constateringrepository cRep = new constateringrepository(_context, _applicationSettings);
						cRep.updateBeheerobject(oldid, duiker.getId());
					} catch (Exception e) {
						new logger(_context).log(e);
						return false;
					}

					try {
						inspectierepository iRep = new inspectierepository(_context, _applicationSettings);
						iRep.updateBeheerobject(oldid, duiker.getId());
					} catch (Exception e) {
						new logger(_context).log(e);
						return false;
					}


					// When the id changed, photos are remapped and the record is re-saved under
					// the new id; saveduiker inserts it if no row with that id exists yet. The
					// old-id row is then deleted. Example: local id 5, server id 1234, so row 5 is
					// cleared of modified, dependents move from 5 to 1234, row 1234 is written and
					// row 5 is removed.
					if (oldid != duiker.getId()){
						try {
							fRep.updateObject(oldid, duiker.getId());
						} catch (Exception e) {
							new logger(_context).log(e);
							return false;
						}
						try {
							saveduiker((duiker) duiker);
							int nieuwId = duiker.getId();
							duiker.setId(oldid);
							delete(duiker);
							duiker.setId(nieuwId);
						} catch (Exception e) {
							new logger(_context).log(e);
							return false;
						}
					}

					// A duiker flagged as deleted is removed locally once the service has been
					// called, using its current (possibly new) id.
					if (duiker.getDeleted() == 1){
						delete(duiker);
					}

					// Progress uses the 1-based position of this object in the list, found by
					// indexOf.
					updatePercentageVersturen(handler, progressIdentifier, all.indexOf(duiker) + 1, all.size());
				}

				updateBezigMetOphalen(handler, progressIdentifier);

				// Pull phase: every server duiker is stored as active and unmodified, overwriting
				// any local row with the same id.
				List<baseobject> opgehaaldeDuikers = _servicedal.getDuikers(gb.getCode(), gb.getWachtwoord(), _applicationSettings);
				sendmessage(handler, String.format("%d duikers opgehaald.", opgehaaldeDuikers.size()), 0);
				for (baseobject duiker : opgehaaldeDuikers) {
					duiker.setActief(1);
					duiker.setModified(0);
					saveduiker((duiker) duiker);
					// A photo record is created only when the server names a last photo whose
					// filename matches none of the object's existing photos. This keeps repeated
					// syncs from adding the same photo twice. The new record gets foto type 0, the
					// type that AddFotosToBeheerObject reads back as the last photo.
					if (duiker.getLaatsteFoto() != null && !duiker.getLaatsteFoto().equals("")) {
						List<foto> aantalFotos;
						boolean bFotoGevonden = false;
						aantalFotos = fRep.getFotosForBeheerobject(duiker.getId(), fototypes.OBJECT, 0);
						for (int i = 0; i < aantalFotos.size(); i++) {
							if (aantalFotos.get(i).getBestandsnaam().equals(duiker.getLaatsteFoto())) {
								bFotoGevonden = true;
							}
						}
						if (!bFotoGevonden) {
							foto f = new foto();
							f.setFotoType(0);
							f.setBestandsnaam(duiker.getLaatsteFoto());
							f.setId(fRep.getNextId());
							f.setActief(1);
							f.setObjectType(fototypes.OBJECT.getId());
							f.setObjectId(duiker.getId());
							fRep.saveFoto(f);
						}
					}

					// Same duplicate check for the end photo, matched by filename. The server's
					// foto object itself is saved, with a fresh local id and foto type 1.
					if (((duiker) duiker).getEindFoto() != null) {

						foto ef = ((duiker) duiker).getEindFoto();

						List<foto> aantalFotos;
						boolean bFotoGevonden = false;
						aantalFotos = fRep.getFotosForBeheerobject(duiker.getId(), fototypes.OBJECT, 0);
						for (int i = 0; i < aantalFotos.size(); i++) {
							if (aantalFotos.get(i).getBestandsnaam().equals(ef.getBestandsnaam())) {
								bFotoGevonden = true;
							}
						}
						if (!bFotoGevonden){
							ef.setId(fRep.getNextId());
							ef.setActief(1);
							ef.setFotoType(1);
							ef.setObjectType(fototypes.OBJECT.getId());
							ef.setObjectId(duiker.getId());
							fRep.saveFoto(ef);
						}
					}

					updatePercentage(handler, progressIdentifier, opgehaaldeDuikers.indexOf(duiker) + 1, opgehaaldeDuikers.size());
				}

				updateItemsGesynchroniseerd(handler, progressIdentifier);

				_applicationSettings.updateLastSyncDateValue(objecttypes.DUIKERS, nu);


			} catch (Exception e) {
				new logger(_context).log(e);
				return false;
			}
		}

		return true;
	}

	@Override
	protected String[] getFields() {
		// Column list used for every read of this table; the trailing numbers are each column's
		// index. getContentValues does not write some of these columns, such as foto, locatiecode
		// and the heeft… flags, so saving a duiker leaves them untouched or at their defaults.
		String[] fields = new String[] {
				"id"                              , //0
				"code"                            , //1
				"name"                            , //2
				"lat"                             , //3
				"long"                            , //4
				"modified"                        , //5
				"deleted"                         , //6
				"actief"                          , //7
				"module"                          , //8
				"type"                            , //9
				"plaats"                          , //10
				"wijk"                            , //11
				"locatie"                         , //12
				"straat"                          , //13
				"aantalduikers"                   , //14
				"waterdiepte_a"                   , //15
				"diameter"                        , //16
				"diktebuis"                       , //17
				"eigenaar"                        , //18
				"lengte"                          , //19
				"peilgebied"                      , //20
				"roosteraanwezig"                 , //21
				"typeduiker"                      , //22
				"uitstroombakaanwezig"            , //23
				"vormbuis"                        , //24
				"waterdieptevast"                 , //25
				"aanlegjaar"                      , //26
				"hoogteschot"                     , //27
				"kerendehoogtebovenwater"         , //28
				"typebeschoeiing"                 , //29
				"typekademuur"                    , //30
				"waterdiepte"                     , //31
				"lateind"                         , //32
				"longeind"                        , //33
				"laatsteinspectiedatum"           , //34
				"spindelaanwezig"                 , //35
				"laatsteinspectietype"            , //36
				"laatsteonderhouddatum"           , //37
				"gemeente"                        , //38
				"locatiecode"                     , //39
				"heeftconstateringen"             , //40
				"foto"                            , //41
				"heeftinspectielog"               , //42
				"barcodeid"                       , //43
				"parentid"                        , //44
				"heeftonderdelen"                 , //45
				"verwachtjaar"                    , //46
				"klantid"                         , //47
				"changedproperties"               , //48
				"heeftbestellingen"               , //49
				"nauwkeurigingemeten"             , //50
				"nauwkeurigingemeten_datum"       , //51
				"gpsaccuracy"                     , //52
				"heeftaannemergereed"               //53
		};
		return fields;
	}

	@Override
	public baseobject get(int id) {
		baseobject p = null;

		Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);

		if (cursor.moveToFirst()) {
			p = duikerfactory.createduiker(cursor);
		}
		cursor.close();
		_localdal.close();
		return p;
	}

	@Override
	protected ContentValues getContentValues(baseobject o) {
		duiker d = (duiker)o;
		ContentValues values = new ContentValues();
		values.put("id", d.getId());
		values.put("name", d.getNaam());
		values.put("code", d.getCode());
		values.put("modified", d.getModified());
		values.put("actief", d.getActief());
		values.put("deleted", d.getDeleted());
		values.put("lat", d.getLat());
		values.put("long", d.getLong());
		values.put("module", _applicationSettings.getModule().getId());
		values.put("type", objecttypes.DUIKERS.getId());
		values.put("plaats", d.getPlaats());
		values.put("wijk", d.getWijk());
		values.put("locatie", d.getLocatie());
		values.put("straat", d.getStraat());
		values.put("aantalduikers", d.getAantalDuikers());
		values.put("waterdiepte_a", d.getWaterdiepte_A());
		values.put("diameter", d.getDiameter());
		values.put("diktebuis", d.getDikteBuis());
		values.put("lengte", d.getLengte());
		values.put("peilgebied", d.getPeilgebied());
		values.put("roosteraanwezig", d.getRoosterAanwezig());
		values.put("typeduiker", d.getTypeDuiker());
		values.put("uitstroombakaanwezig", d.getUitstroombakAanwezig());
		values.put("vormbuis", d.getVormBuis());
		values.put("waterdieptevast", d.getWaterdiepteVast());
		values.put("lateind", d.getLatEind());
		values.put("longeind", d.getLongEind());
		values.put("eigenaar", d.getEigenaar());
		values.put("aanlegjaar", d.getAanlegjaar());
		values.put("spindelaanwezig", d.getSpindelAanwezig());
		values.put("gemeente", d.getGemeente());

		// Dates are stored as text in the form yyyy-MM-dd HH:mm:ss. A null date leaves its key out
		// of the values entirely rather than writing null.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		if (d.getLaatsteInspectieDatum() != null) {
			values.put("laatsteinspectiedatum", format.format(d.getLaatsteInspectieDatum()));
		}
		values.put("laatsteinspectietype", d.getLaatsteInspectieType());

		if (d.getLaatsteOnderhoudDatum() != null){
			values.put("laatsteonderhouddatum", format.format(d.getLaatsteOnderhoudDatum()));
		}

		values.put("barcodeid", o.getBarcodeID());
		values.put("parentid", o.getParentId());
		values.put("heeftonderdelen", o.getHeeftOnderdelen());
		values.put("verwachtjaar", d.getVerwachtjaar());
		values.put("klantid", _applicationSettings.getInstelling().getKlantId());
		values.put("changedproperties", o.getChangedproperties());

		values.put("nauwkeurigingemeten", o.getNauwkeurigingMeten());
		if (o.getNauwkeurigingMetenDatum() != null) {
			values.put("nauwkeurigingemeten_datum", format.format(o.getNauwkeurigingMetenDatum()));
		}
		values.put("gpsaccuracy", o.getAccuracy());
		return values;
	}

	@Override
	public void add(baseobject o) {
		_localdal.insert("beheerobjecten", getContentValues(o));
		_localdal.close();
	}

	@Override
	public void update(baseobject o) {
		_localdal.update("beheerobjecten", getContentValues(o), "id", o.getId());
		_localdal.close();
	}

	@Override
	public void delete(baseobject o) {
		_localdal.delete("beheerobjecten","id", o.getId());
		_localdal.close();
	}

	@Override
	public List<baseobject> All() {
		UpdateFotosAndConstateringen(objecttypes.DUIKERS);
		List<baseobject> p = new ArrayList<>();
		Cursor cursor = _localdal.all("beheerobjecten");
		duiker duiker;
		List<baseobject> plaatsTypes = new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.PLAATSTYPES);
		lookuplijst lookup;
		if (cursor.moveToFirst()) {
			do {
				// The type column is read as a string and parsed, so a non-numeric value throws
				// NumberFormatException and aborts the whole read.
				if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.DUIKERS.getId()) {
					duiker = duikerfactory.createduiker(cursor);
					if (!duiker.getPlaats().equals("")){
						for (int i=0; i<plaatsTypes.size(); i++){
							lookup = (lookuplijst)plaatsTypes.get(i);
							if (duiker.getPlaats().equals(String.valueOf(lookup.getId()))){
								duiker.setPlaatsNaam(lookup.getTekst());
								break;
							}
						}
					}
					if (duiker.getKlantId().intValue() == _applicationSettings.getKlantId()) {
						p.add(duiker);
					}
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		_localdal.close();
		AddFotosToBeheerObject(p);
		return p;
	}

	/**
	 * Returns only rows whose modified column is "1", filtered by type and klant like All, but
	 * without resolving plaats names. This is the input for the push phase of syncAllduikers.
	 */
	public List<baseobject> AllModified(){
		UpdateFotosAndConstateringen(objecttypes.DUIKERS);
		List<baseobject> p = new ArrayList<>();
		Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
		duiker duiker;
		if (cursor.moveToFirst()) {
			do {
				if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.DUIKERS.getId()) {
					duiker = duikerfactory.createduiker(cursor);
					if (duiker.getKlantId().intValue() == _applicationSettings.getKlantId()) {
						p.add(duiker);
					}
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		_localdal.close();
		AddFotosToBeheerObject(p);
		return p;
	}

	/**
	 * Upsert keyed on id: the lookup through get opens and closes the database before add or
	 * update opens it again.
	 */
	public void saveduiker(duiker duiker) {
		if (get(duiker.getId()) != null) {
			update(duiker);
		} else {
			add(duiker);
		}
	}

	/**
	 * Delegates to _localdal for the next id in the "id" column of "beheerobjecten"; the
	 * connection is closed before returning.
	 */
	public int getNextId() {
		int id;

		id = _localdal.getNextId("beheerobjecten", "id");
		_localdal.close();

		return id;
	}


	/**
	 * Runs two photo lookups per duiker. Foto type 0 supplies the last photo's filename and type 1
	 * supplies the end photo object, matching the types syncAllduikers assigns. When no photo is
	 * found, the existing value is left as it was.
	 */
	protected void AddFotosToBeheerObject(List<baseobject> duikers){
		fotorepository fRep = new fotorepository(_context, _applicationSettings);
		for (int i=0; i<duikers.size(); i++){
			duiker duiker = (duiker)duikers.get(i);
			foto f = fRep.getFotoForBeheerobject(duiker.getId(), 0);
			if (f != null) {
				duiker.setLaatsteFoto(f.getBestandsnaam());
			}

			f = fRep.getFotoForBeheerobject(duiker.getId(), 1);
			if (f != null) {
				duiker.setEindFoto(f);
			}
		}
	}



	/**
	 * Returns duikers inside the box spanned by the two corner points. The query also passes the
	 * klant id, the duiker type and the plaats and wijk names from the instelling. Rows whose id
	 * is in toExclude are skipped, so toExclude must not be null. Type and klant are checked again
	 * in Java, and plaats names are resolved as in All.
	 */
	public List<baseobject> AllInExtent(double lat1, double long1, double lat2, double long2, ArrayList<Integer> toExclude) {
		UpdateFotosAndConstateringen(objecttypes.DUIKERS);
		List<baseobject> p = new ArrayList<>();
		Cursor cursor = _localdal.allInExtent(
				"beheerobjecten",
				"lat",
				"long",
				lat1,
				long1,
				lat2,
				long2,
				"klantid",
				_applicationSettings.getKlantId(),
				"type",
				objecttypes.DUIKERS,
				"",
				null,
				"plaats",
				"wijk",
				_applicationSettings.getInstelling().get_kaart_plaatsNaam(),
				_applicationSettings.getInstelling().get_kaart_wijkNaam());

		duiker duiker;
		List<baseobject> plaatsTypes = new lookuplijstrepository(_context, _applicationSettings).AllOfLookupType(lookuptypes.PLAATSTYPES);
		lookuplijst lookup;
		if (cursor.moveToFirst()) {
			do {
				if (!toExclude.contains(basefactory.getCursorIntProperty(cursor, "id"))) {
					if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.DUIKERS.getId()) {
						duiker = duikerfactory.createduiker(cursor);
						if (!duiker.getPlaats().equals("")){
							for (int i=0; i<plaatsTypes.size(); i++){
								lookup = (lookuplijst)plaatsTypes.get(i);
								if (duiker.getPlaats().equals(String.valueOf(lookup.getId()))){
									duiker.setPlaatsNaam(lookup.getTekst());
									break;
								}
							}
						}
						if (duiker.getKlantId().intValue() == _applicationSettings.getKlantId()) {
							p.add(duiker);
						}
					}
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		_localdal.close();
		AddFotosToBeheerObject(p);
		return p;
	}
}
