/*
 * Keeps kademuur records in the local "beheerobjecten" table and synchronises them with the web
 * service held in _servicedal. getContentValues and getFields define the column mapping, and
 * kademuurfactory builds objects from cursors. The read methods keep only rows whose type is
 * KADEMUUR and whose klantid matches the current settings. syncAllkademuren first pushes locally
 * modified rows. When the server assigns a new id it relinks inspection logs, constateringen,
 * inspections and photos, then replaces the local row. It then pulls every kademuur and adds a
 * photo record for each server-side latest photo not yet known locally.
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
import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.water.kademuurfactory;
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

public class kademuurrepository extends baserepository {
	/**
	 * Counts the kademuren pushed by syncAllkademuren across calls; nothing shown resets it.
	 */
	public int _aantalkademuren = 0;
	
	public kademuurrepository(Context context, applicationsettings applicationsettings) {
		super(context, applicationsettings);
	}
	
	/**
	 * Returns false on the first exception, after logging it, and stops there; rows already pushed
	 * stay saved. Returns true when every step succeeds, and also when _servicedal is null, in
	 * which case nothing is done.
	 */
	public boolean syncAllkademuren(android.os.Handler handler)
	{
		// Taken before any transfer and stored as the last sync date only when the whole run
		// finishes without an exception.
		Date startDate = new Date();
		
		if(_servicedal != null)
		{
			try 
			{
				gebruiker gebruiker = _applicationSettings.getGebruiker();

				String taskName = IdentifierUtil.getString(_context, "kademuren");

				updateVersturen(handler, taskName);

				fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
				
				List<baseobject> kademurenGewijzigd = AllModified();
				
				/* eerst alle lokaal gewijzigde kademuren versturen naar server */
				for (baseobject baseobject : kademurenGewijzigd) 
				{
					// Incremented before the push, so a push that then fails is still counted.
					_aantalkademuren++;
					
					// The code reads the id back after the service call, so updateKademuur may
					// replace it with a server id; oldId keeps the local one for relinking
					// dependents and for deleting the old row.
					int oldId = baseobject.getId();
					try {
						/* stuur kademuren naar web services */
						_servicedal.updateKademuur((kademuur)baseobject, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
						int newId = baseobject.getId();
						// Saving under oldId marks the existing local row unmodified with empty
						// changedproperties before the id switch. For example, local id 7 that
						// comes back as 1234 first clears row 7, then the object carries 1234
						// again.
						baseobject.setId(oldId);
						baseobject.setModified(0);
						baseobject.setChangedproperties("");
						savekademuur((kademuur)baseobject);
						baseobject.setId(newId);

					}
					catch (Exception e) 
					{
						logger logger = new logger(_context);
						logger.log(e);
						return false;
					}					
					
					try 
					{
						/* Update inspectielog met nieuwe id (indien nd. gegenereerd) */
						inspectielogrepository inspectielogRepository = new inspectielogrepository(_context,_applicationSettings);
						// Repoints inspection log entries from oldId to the current id; when the
						// id did not change both arguments are equal.
						inspectielogRepository.updateBeheerobject(oldId, baseobject.getId());
					} 
					catch (Exception e) 
					{
						logger logger = new logger(_context);
						logger.log(e);
						return false;
					}
					
					try 
					{
						/* Update constateringen met nieuwe id (indien nd. gegenereerd) */
						constateringrepository constateringRepository = new constateringrepository(_context,_applicationSettings);
						constateringRepository.updateBeheerobject(oldId, baseobject.getId());
					} 
					catch (Exception e) 
					{
						logger logger = new logger(_context);
						logger.log(e);
						return false;
					}	
					
					try
					{
						/* Update inspecties met nieuwe id (indien nd. gegenereerd) */
						inspectierepository inspectieRepository = new inspectierepository(_context,_applicationSettings);
						inspectieRepository.updateBeheerobject(oldId, baseobject.getId());
					}
					catch (Exception e)
					{
						logger logger = new logger(_context);
						logger.log(e);
						return false;
					}

					// Only a changed id needs the photo move and the row swap below.
					if (oldId != baseobject.getId()) 
					{
						/* Id is gewijzigd, sleep foto's naar nieuw object */
						try 
						{
							fotorepository.updateObject(oldId, baseobject.getId());
						}
						catch (Exception e) 
						{
							logger logger = new logger(_context);
							logger.log(e);
							return false;
						}
							
						/* sla nieuw object op met de nieuwe id en verwijder het oude object */
						try 
						{
							// savekademuur finds no row under the new id and inserts one. Then the
							// id is set back to oldId for delete, which removes the row by id, so
							// the stale local copy disappears and the object ends holding the new
							// id.
							savekademuur((kademuur)baseobject);
							int nieuwId = baseobject.getId();
							baseobject.setId(oldId);
							delete(baseobject);
							baseobject.setId(nieuwId);
						}
						catch (Exception e) 
						{
							logger logger = new logger(_context);
							logger.log(e);
							return false;
						}
						
					}

					// Rows flagged deleted are removed locally once the server has received them;
					// delete uses the current id, which is the server id after a swap.
					if (baseobject.getDeleted() == 1)
						delete(baseobject);
					
					// indexOf + 1 gives the 1-based position for progress. The third of 10 objects
					// reports 3 of 10.
					updatePercentageVersturen(handler, taskName, kademurenGewijzigd.indexOf(baseobject) + 1, kademurenGewijzigd.size());

				}

				updateBezigMetOphalen(handler, taskName);

				/* haal alle kademuren op van web services */
				List<baseobject> _kademuren = _servicedal.getKademuren(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

				updateItemsOpgehaald(handler, taskName, _kademuren.size());

				for (baseobject baseobject : _kademuren) 
				{
					// Marking pulled rows active and unmodified keeps AllModified from sending
					// them back on the next sync.
					baseobject.setActief(1);
					baseobject.setModified(0);
					savekademuur((kademuur)baseobject);
					
					// Only a non-null, non-empty latest-photo name needs a local photo record.
					if (baseobject.getLaatsteFoto() != null && !baseobject.getLaatsteFoto().equals("") ) 
					{
						/* kijken of er al een foto verwijst naar de laatste foto van het obj op de (web) server */
						List<foto> fotosvanobject = fotorepository.getFotosForBeheerobject(baseobject.getId(), fototypes.OBJECT, 0);
						
						/* als er nog geen foto verwijst naar de laatste gemaakte foto van het object op de server dan een record toevoegen */
						boolean gevonden = false;
						// Scans every photo of the object; any photo with the same bestandsnaam
						// counts as already present, so no duplicate record is added.
						for(int i = 0; i < fotosvanobject.size(); i++)
						{
							if (fotosvanobject.get(i).getBestandsnaam().equals(baseobject.getLaatsteFoto()))
								gevonden = true;
						}
						if (!gevonden)
						{
							foto foto = new foto();
							foto.setFotoType(0);
							foto.setBestandsnaam(baseobject.getLaatsteFoto());
							// The new photo id comes from fotorepository.getNextId, and the record
							// links to this kademuur through object type and object id.
							foto.setId(fotorepository.getNextId());
							foto.setActief(1);
							foto.setObjectType(fototypes.OBJECT.getId());
							foto.setObjectId(baseobject.getId());
							fotorepository.saveFoto(foto);
						}
					}

					updatePercentage(handler, taskName, _kademuren.indexOf(baseobject) + 1, _kademuren.size());

				}

				updateItemsGesynchroniseerd(handler, taskName);

				/* werk applicatienstellingen bij met de nieuwe sync date */
				_applicationSettings.updateLastSyncDateValue(objecttypes.KADEMUUR, startDate);
			} 
			catch (Exception e) 
			{
				logger logger = new logger(_context);
				logger.log(e);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns null when no row has this id. The id lookup does not check the type column. Both the
	 * cursor and _localdal are closed before returning.
	 */
	public baseobject get(int id)
	{
		kademuur kademuur = null;

		Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);
		if (cursor.moveToFirst()) 
		{
			kademuur = kademuurfactory.createkademuur(cursor);
		}
		cursor.close();
		_localdal.close();
		
		return kademuur;
	}

	public void add(baseobject baseobject)
	{
		ContentValues values = getContentValues(baseobject);
		_localdal.insert("beheerobjecten", values);
		_localdal.close();
	}

	/**
	 * Casts to kademuur, so any other baseobject throws ClassCastException. module, type and
	 * klantid come from the settings and the KADEMUUR constant, not from the object.
	 */
	protected ContentValues getContentValues(baseobject baseobject)
	{
		kademuur kademuur = (kademuur)baseobject;
		
		ContentValues values = new ContentValues();
		values.put("id",kademuur.getId());
		values.put("name",kademuur.getNaam());
		values.put("code",kademuur.getCode());
		values.put("modified",kademuur.getModified());
		values.put("actief",kademuur.getActief());
		values.put("deleted",kademuur.getDeleted());
		values.put("lat", kademuur.getLat());
		values.put("long", kademuur.getLong());
		values.put("module",_applicationSettings.getModule().getId());
		values.put("type", objecttypes.KADEMUUR.getId());

		values.put("plaats", kademuur.getPlaats());
		values.put("wijk", kademuur.getWijk());
		values.put("locatie", kademuur.getLocatie());
		values.put("straat", kademuur.getStraat());

		values.put("bodemhoogte", kademuur.getBodemhoogte());
		values.put("lengte", kademuur.getLengte());
		values.put("peilgebied", kademuur.getPeilgebied());
		values.put("waterdieptevast", kademuur.getWaterdiepteVast());
		values.put("aanlegjaar", kademuur.getAanlegjaar());

		values.put("kerendehoogtebovenwater", kademuur.getKerendeHoogteBovenWater());

		values.put("typekademuur", kademuur.getTypeKademuur());

		values.put("gemeente", kademuur.getGemeente());
		values.put("eigenaar", kademuur.getEigenaar());

		values.put("laatsteinspectietype", kademuur.getLaatsteInspectieType());
		
		values.put("kademuurleuninglengte", kademuur.getLeuningenLengte());
		values.put("kademuurleuninghoogte", kademuur.getLeuningenHoogte());
		values.put("kademuurleuningschilderoppervlakte", kademuur.getLeuningenSchilderoppervlakte());
		values.put("kademuurwandoppervlakteboven", kademuur.getWandoppervlakteBoven());
		values.put("kademuurwandoppervlakteonder", kademuur.getWandoppervlakteOnder());
		values.put("kademuurkerendehoogtetechnisch", kademuur.getKerendeHoogteTechnisch());
		values.put("kademuurconstructielengte", kademuur.getConstructielengte());
		values.put("kademuurverankeringdiameter", kademuur.getVerankeringDiameter());
		values.put("kademuurverankeringlengte", kademuur.getVerankeringLengte());
		values.put("kademuurverankeringhoh", kademuur.getVerankeringHOH());
		values.put("kademuurfunderingspalendiameter", kademuur.getFunderingspalenDiameter());
		values.put("kademuurfunderingspalenlengte", kademuur.getFunderingspalenLengte());
		values.put("kademuurfunderingspalenhoh", kademuur.getFunderingspalenHOH());
		values.put("kademuurmaxbelastingdek", kademuur.getMaxBelastingDek());
		values.put("kademuurmaxbelastingaslast", kademuur.getMaxBelastingAslast());
		values.put("kademuurmateriaalgkc", kademuur.getMateriaalGrondkerendeConstructie());
		values.put("kademuurmateriaalfunderingspalen", kademuur.getMateriaalFunderingspalen());
		values.put("kademuurmateriaaldc", kademuur.getMateriaalDeksloofconstructie());
		values.put("kademuurmateriaalremmingswerk", kademuur.getMateriaalRemmingswerk());
		values.put("kademuurmateriaalleuningen", kademuur.getMateriaalLeuningen());
	
		values.put("barcodeid", baseobject.getBarcodeID());
		values.put("parentid", baseobject.getParentId());

		values.put("heeftonderdelen", baseobject.getHeeftOnderdelen());

		values.put("verwachtjaar", kademuur.getVerwachtjaar());
		// Dates are stored as text in the pattern yyyy-MM-dd HH:mm:ss using the device default
		// locale.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
		// A null date is left out of the values, so an update keeps whatever that column already
		// held, while an insert leaves it to the table default.
		if (kademuur.getLaatsteInspectieDatum() != null) {
			values.put("laatsteinspectiedatum", df.format(kademuur.getLaatsteInspectieDatum()));
		}
		if (kademuur.getLaatsteOnderhoudDatum() != null) {
			values.put("laatsteonderhouddatum", df.format(kademuur.getLaatsteOnderhoudDatum()));
		}

		values.put("klantid",_applicationSettings.getInstelling().getKlantId());

		values.put("changedproperties",baseobject.getChangedproperties());

		values.put("nauwkeurigingemeten",baseobject.getNauwkeurigingMeten());
		if (baseobject.getNauwkeurigingMetenDatum() != null)
			values.put("nauwkeurigingemeten_datum", df.format(baseobject.getNauwkeurigingMetenDatum()));
		values.put("gpsaccuracy",baseobject.getAccuracy());
		
		return values;
	}

	/**
	 * Column list used by get to read a full row for kademuurfactory. It also names columns that
	 * getContentValues never writes, such as aantalduikers, foto, heeftconstateringen and
	 * heeftaannemergereed, whose values come from elsewhere.
	 */
	protected String[] getFields()
	{
		return new String[] {
			"id",
			"locatiecode",
			"code",
			"name", 
			"lat",
			"long",
			"modified",
			"deleted",
			"actief",
			"module",
			"type",
			
			"plaats",
			"wijk",
			"locatie",
			"straat",

			"aantalduikers",
			"bodemhoogte",
			"diameter",
			"diktebuis",
			"eigenaar",
			"lengte",
			"peilgebied",
			"roosteraanwezig",
			"typeduiker",
			"uitstroombakaanwezig",
			"vormbuis",
			"waterdieptevast",
			"aanlegjaar",
			"hoogteschot",
			"kerendehoogtebovenwater",
			"typebeschoeiing",
			"typekademuur",

			"laatsteinspectiedatum",
			"laatsteinspectietype",
			"laatsteonderhouddatum",
			
			"gemeente",

			"heeftconstateringen",
			"foto",
			"heeftinspectielog",
					
			"kademuurleuninglengte",
			"kademuurleuninghoogte",
			"kademuurleuningschilderoppervlakte",
			"kademuurwandoppervlakteboven",
			"kademuurwandoppervlakteonder",
			"kademuurkerendehoogtetechnisch",
			"kademuurconstructielengte",
			"kademuurverankeringdiameter",
			"kademuurverankeringlengte",
			"kademuurverankeringhoh",
			"kademuurfunderingspalendiameter",
			"kademuurfunderingspalenlengte",
			"kademuurfunderingspalenhoh",
			"kademuurmaxbelastingdek",
			"kademuurmaxbelastingaslast",
			"kademuurmateriaalgkc",
			"kademuurmateriaalfunderingspalen",
			"kademuurmateriaaldc",
			"kademuurmateriaalremmingswerk",
			"kademuurmateriaalleuningen",
			"barcodeid",
			"parentid",

			"heeftonderdelen", 

			"verwachtjaar",
			"klantid",
			
			"changedproperties",
			"heeftbestellingen",
			"nauwkeurigingemeten",
			"nauwkeurigingemeten_datum",
			"gpsaccuracy",
			"heeftaannemergereed"
		};
	}
	
	/**
	 * Overwrites only the columns present in getContentValues, matching the row by id.
	 */
	public void update(baseobject baseobject)
	{
		ContentValues values = getContentValues(baseobject);
		_localdal.update("beheerobjecten", values, "id", baseobject.getId());
		_localdal.close();
	}

	/**
	 * Deletes by id alone, with no type check, and casts to kademuur first.
	 */
	public void delete(baseobject baseobject)
	{
		kademuur kademuur = (kademuur)baseobject;
		_localdal.delete("beheerobjecten", "id", kademuur.getId());
		_localdal.close();
	}
	
	/**
	 * Loads the whole table and filters in Java by type and klantid, so the cost grows with all
	 * beheerobjecten and not only kademuren.
	 */
	public List<baseobject> All()
	{
		UpdateFotosAndConstateringen(objecttypes.KADEMUUR);

		List<baseobject> kademuren = new ArrayList<baseobject>();
		Cursor cursor = _localdal.all("beheerobjecten");

		lookuplijstrepository lookuplijstrepository = new lookuplijstrepository(_context, _applicationSettings);		
		// Plaats lookup entries are loaded once per call and reused for every row.
		List<baseobject> plaatsen = lookuplijstrepository.AllOfLookupType(lookuptypes.PLAATSTYPES);
		
		if (cursor.moveToFirst())
		{
			do
			{
				// The type column is read as a string and parsed to an int before comparing with
				// the KADEMUUR id.
				int objecttype = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
				if (objecttype == objecttypes.KADEMUUR.getId())
				{
					kademuur s = kademuurfactory.createkademuur(cursor);
					
					/* plaatsnaam toekennen aan kademuur object */
					if(!s.getPlaats().equals(""))
					{
						for (int j = 0; j < plaatsen.size(); j++)
						{
							lookuplijst plaats = (lookuplijst)plaatsen.get(j);
							if(s.getPlaats().equals(String.valueOf(plaats.getId())))
							{	
								s.setPlaatsNaam(plaats.getTekst());
								break;
							}	
						}
					}
					
					if (s.getKlantId() == _applicationSettings.getKlantId())	
						kademuren.add(s);
				}
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		_localdal.close();
		
		return kademuren;
	}

	public List<baseobject> AllModified()
	{

		UpdateFotosAndConstateringen(objecttypes.KADEMUUR);
		
		List<baseobject> kademuren = new ArrayList<baseobject>();
		// Fetches rows where modified equals "1" across all types; the type and klant filters
		// follow in the loop.
		Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
		if (cursor.moveToFirst())
		{
			do
			{
				int objecttype = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
				if (objecttype == objecttypes.KADEMUUR.getId())
				{
					kademuur s = kademuurfactory.createkademuur(cursor);
					if (s.getKlantId() == _applicationSettings.getKlantId())
						kademuren.add(s);
				}
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		_localdal.close();
		
		return kademuren;
	}

	/**
	 * Update or insert, chosen by whether get finds a row with this id. Since get ignores type, an
	 * existing row with the same id of another type is updated.
	 */
	public void savekademuur(kademuur kademuur)
	{
		if(get(kademuur.getId()) != null)
			update(kademuur);
		else
			add(kademuur);		
	}

	/**
	 * Delegates the next free id to _localdal for the "beheerobjecten" id column and closes the
	 * connection afterwards.
	 */
	public int getNextId(){
		int nextid = _localdal.getNextId("beheerobjecten", "id");
		_localdal.close();
		return nextid;
	}


	/**
	 * Returns kademuren inside the lat/long box given by its lower-left and upper-right corners.
	 * It skips ids the caller has already loaded, so repeated map refreshes only add new objects.
	 */
	public List<baseobject> AllInExtent(double lowerleftLat, double lowerleftLong, double upperrightlat,double upperrightlong, ArrayList<Integer> lstLoadedIds)
	{	

		UpdateFotosAndConstateringen(objecttypes.KADEMUUR);

		List<baseobject> kademuren = new ArrayList<baseobject>();

		// The query already limits rows by box, klantid and type. It also passes the map plaats
		// and wijk names from the settings together with the plaats and wijk columns.
		Cursor cursor = _localdal.allInExtent("beheerobjecten",
				"lat",
				"long",
				lowerleftLat,
				lowerleftLong,
				upperrightlat,
				upperrightlong,
				"klantid",
				_applicationSettings.getKlantId(),
				"type",
				objecttypes.KADEMUUR,
				"",
				null,
				"plaats",
				"wijk",
				_applicationSettings.getInstelling().get_kaart_plaatsNaam(),
				_applicationSettings.getInstelling().get_kaart_wijkNaam()
		);

		lookuplijstrepository lookuplijstrepository = new lookuplijstrepository(_context, _applicationSettings);
		List<baseobject> plaatsen = lookuplijstrepository.AllOfLookupType(lookuptypes.PLAATSTYPES);

		if (cursor.moveToFirst())
		{
			do
			{
				// The int id is boxed and compared by equals against the caller's list; an empty
				// list skips nothing.
				if (!lstLoadedIds.contains(basefactory.getCursorIntProperty(cursor, "id")))
				{
					int objecttype = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

					if (objecttype == objecttypes.KADEMUUR.getId())
					{
						kademuur s = kademuurfactory.createkademuur(cursor);

					/* plaatsnaam toekennen aan kademuur object */
						if (!s.getPlaats().equals(""))
						{
							for (int j = 0; j < plaatsen.size(); j++)
							{
								lookuplijst plaats = (lookuplijst) plaatsen.get(j);
								if (s.getPlaats().equals(String.valueOf(plaats.getId())))
								{
									s.setPlaatsNaam(plaats.getTekst());
									break;
								}
							}
						}
						// The klant check repeats the filter already given to the query.
						if (s.getKlantId() == _applicationSettings.getKlantId())
							kademuren.add(s);
					}
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		_localdal.close();

		return kademuren;
	}
}
