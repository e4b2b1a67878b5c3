/*
 * Converts accessoire objects to and from two forms: OData entities on a remote service, and rows
 * read through an Android database Cursor. createEntity sends an accessoire to the "Objecten"
 * entity set. The three readers build an accessoire from a server entity, a full local row, or a
 * reduced local row. Each property is read through a typed helper inherited from basefactory,
 * keyed by the server property name or the column name. All three readers turn an empty object
 * group into "OBJECT", and the two cursor readers call EnableChangedProperties only after every
 * field is set.
 */
package nl.norsalix.abs_app_core.factory.accessoire;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds no state: every method is static and works only on its arguments, so callers can use the
 * methods in any order.
 */
public class accessoirefactory extends basefactory {

	/**
	 * Builds a new entity in the "Objecten" set from the accessoire's getters and sends it with
	 * execute(), returning the entity that execute() yields. The caller's state value goes out
	 * unchanged as DataServiceStatus. getObjecttype() must not be null, because its getId()
	 * supplies Type_Id.
	 */
	public static OEntity createEntity(ODataConsumer consumer, int state,
			accessoire accessoire) {
		// Actief is sent as true only when the text form of getActief() is exactly "1", so 1 gives
		// true while 0, 2 or -1 give false. getSpeelplek_id() is sent twice, as Locatie_Id and as
		// Locatie_Id_Accessoire. ChangedProperties carries the accessoire's own changed-properties
		// string.
		OEntity entity = consumer
				.createEntity("Objecten")
				.properties(OProperties.double_("NauwkeurigIngemetenAccuracy", accessoire.getAccuracy()))
				.properties(OProperties.int32("Id", accessoire.getId()))
				.properties(OProperties.int32("DataServiceStatus", state))
				.properties(OProperties.string("Code", accessoire.getCode()))
				.properties(
						OProperties.string("Lat", accessoire.getLat()))
				.properties(
						OProperties.string("Long", accessoire.getLong()))
				.properties(
						OProperties.boolean_("Actief",
								String.valueOf(accessoire.getActief()).equals("1") ? true : false))
				.properties(
						OProperties.int32("Locatie_Id", accessoire.getSpeelplek_id()))
				.properties(
						OProperties.string("Objectgroep", accessoire.getObjectgroep()))
				.properties(
						OProperties.string("Naam", accessoire.getNaam()))
				.properties(
						OProperties.string("Plaats", accessoire.getPlaats()))
				.properties(
						OProperties.string("Wijk", accessoire.getWijk()))
				.properties(
						OProperties.string("LocatieNaam", accessoire.getLocatie()))
				.properties(
						OProperties.string("Straat", accessoire.getStraat()))
				.properties(
						OProperties.int32("Type_Id", accessoire.getObjecttype().getId()))
				.properties(
						OProperties.int32("Module_Id", accessoire.getModule()))
				.properties(
						OProperties.string("Aanduiding", accessoire.getAanduiding()))
				.properties(
						OProperties.string("Leverancier", accessoire.getLeverancier()))
				.properties(
						OProperties.string("Fabrikant", accessoire.getFabrikant()))
				.properties(
						OProperties.string("TypeNummer", accessoire.getTypeNummer()))
				.properties(
						OProperties.string("TransponderLocatie", accessoire.getTransponderLocatie()))
				.properties(
						OProperties.string("TransponderId", accessoire.getTransponderID()))
				.properties(
						OProperties.int32("Bouwjaar", accessoire.getBouwjaar()))
				.properties(
						OProperties.int32(
								"Levensduur",accessoire.getLevensduur()))
				.properties(
						OProperties.double_(
								"Oppervlakte", accessoire.getOppervlakte()))
			    .properties(
						OProperties.string(
								"Memo", accessoire.getMemo()))
					.properties(
							OProperties.string(
									"Gemeente", accessoire.getGemeente()))
				.properties(
						OProperties.int32(
								"Aantal", accessoire.getAantal()))
				.properties(
						OProperties.string(
								"Materialen", accessoire.getMateriaal()))
				.properties(
						OProperties.string(
								"BarcodeId", accessoire.getBarcodeID()))
				.properties(OProperties.int32("ParentId", accessoire.getParentId()))
				.properties(
						OProperties.int32(
								"Verwachtjaar", accessoire.getVerwachtjaar()))
				.properties(
						OProperties.string(
								"SubObjectgroep", accessoire.getSubobjectgroep()))
				.properties(
						OProperties.string(
								"FinancieelEigenaar", accessoire.getFinancieelEigenaar()))
				.properties(
						OProperties.string(
								"ChangedProperties", accessoire.getChangedproperties()))
				.properties(
						OProperties.int32(
								"OndergrondId", accessoire.getOndergrondId()))
				.properties(
						OProperties.string(
								"CROWKwaliteit", accessoire.getCROWKwaliteit()))
				.properties(
						OProperties.datetime(
								"LaatsteKwaliteitDatum", accessoire.getLaatsteKwaliteitDatum()))
				.properties(
						OProperties.boolean_(
								"NauwkeurigIngemeten",	accessoire.getNauwkeurigingMeten()))
				.properties(
						OProperties.datetime(
								"NauwkeurigIngemetenDatum", accessoire.getNauwkeurigingMetenDatum()))
				.properties(
						OProperties.string(
								"Huisnummer", accessoire.getHuisnr()))
				.properties(
						OProperties.string(
								"Diameter", accessoire.getDiameter()))
				.properties(
						OProperties.int32("Locatie_Id_Accessoire", accessoire.getSpeelplek_id()))
				.execute();
		return entity;
	}

	/**
	 * Builds an accessoire from a server entity by reading each property by the name createEntity
	 * writes it under. Modified and HeeftHicmeting are not read from the entity; fixed values are
	 * set for them instead.
	 */
	public static accessoire createaccessoire(OEntity entity) {
		accessoire accessoire = new accessoire();
		accessoire.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
		accessoire.setId(getEntityIntProperty(entity, "Id"));
		// LaatsteInspectieDatum, LaatsteInspectieType, LaatsteOnderhoudDatum and Foto are read
		// here, but createEntity never sends them. A round trip therefore does not send these
		// values back.
		accessoire.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
		accessoire.setCode(getEntityStringProperty(entity, "Code"));
		accessoire.setNaam(getEntityStringProperty(entity, "Naam"));
		accessoire.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
		accessoire.setActief(getEntityBooleanProperty(entity, "Actief"));
		// This Locatie_Id value does not last. The final setSpeelplek_id call replaces it with
		// Locatie_Id_Accessoire.
		accessoire.setSpeelplek_id(getEntityIntProperty(entity,
				"Locatie_Id"));
		accessoire.setLat(getEntityStringProperty(entity, "Lat"));
		accessoire.setLong(getEntityStringProperty(entity, "Long"));
		accessoire.setModule(getEntityIntProperty(entity, "Module_Id"));
		accessoire.setPlaats(getEntityStringProperty(entity, "Plaats"));
		accessoire.setWijk(getEntityStringProperty(entity, "Wijk"));
		accessoire.setLocatie(getEntityStringProperty(entity, "LocatieNaam"));
		accessoire.setStraat(getEntityStringProperty(entity, "Straat"));
		accessoire.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
		accessoire.setLeverancier(getEntityStringProperty(entity, "Leverancier"));
		accessoire.setFabrikant(getEntityStringProperty(entity, "Fabrikant"));
		accessoire.setTypeNummer(getEntityStringProperty(entity, "TypeNummer"));
		accessoire.setTransponderLocatie(getEntityStringProperty(entity, "TransponderLocatie"));
		accessoire.setTransponderID(getEntityStringProperty(entity, "TransponderId"));
		// Bouwjaar, Levensduur, ParentId, Verwachtjaar and OndergrondId use the Integer helper,
		// while Id, Module_Id and Aantal use the Int helper. Keep each field on the same helper
		// its setter already receives.
		accessoire.setBouwjaar(getEntityIntegerProperty(entity, "Bouwjaar"));
		accessoire.setLevensduur(getEntityIntegerProperty(entity, "Levensduur"));
		accessoire.setOppervlakte(getEntityNullableDoubleProperty(entity, "Oppervlakte"));
		accessoire.setMemo(getEntityStringProperty(entity, "Memo"));
		accessoire.setLaatsteInspectieType(getEntityStringProperty(entity, "LaatsteInspectieType"));
		accessoire.setLaatsteOnderhoudDatum(getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
		accessoire.setMateriaal(getEntityStringProperty(entity, "Materialen"));
		accessoire.setGemeente(getEntityStringProperty(entity, "Gemeente"));
		accessoire.setAantal(getEntityIntProperty(entity, "Aantal"));
		accessoire.setBarcodeID(getEntityStringProperty(entity, "BarcodeId"));
		accessoire.setParentId(getEntityIntegerProperty(entity, "ParentId"));
		accessoire.setVerwachtjaar(getEntityIntegerProperty(entity, "Verwachtjaar"));
		accessoire.setCROWKwaliteit(getEntityStringProperty(entity, "CROWKwaliteit"));
		accessoire.setLaatsteKwaliteitDatum(getEntityDateProperty(entity, "LaatsteKwaliteitDatum"));
		accessoire.setLaatsteFoto(getEntityStringProperty(entity, "Foto"));

		// An empty object group becomes "OBJECT", the same default both cursor readers apply. The
		// check runs after Objectgroep is read and before the object type is set.
		if (accessoire.getObjectgroep().equals("")){
			accessoire.setObjectgroep("OBJECT");
		}

		accessoire.setSubobjectgroep(getEntityStringProperty(entity, "SubObjectgroep"));
		// The Type_Id number is turned back into an object type through objecttypes. This mirrors
		// createEntity, which sends getObjecttype().getId().
		accessoire.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "Type_Id")));

		// An object built from a server entity starts as unmodified (0), and its HIC-measurement
		// flag starts as false. Neither value comes from the entity.
		accessoire.setModified(0);
		accessoire.setHeeftHicmeting(false);
		accessoire.setFinancieelEigenaar(getEntityStringProperty(entity, "FinancieelEigenaar"));
		accessoire.setOndergrondId(getEntityIntegerProperty(entity, "OndergrondId"));
		// The boolean helper's result is compared with 1, so only 1 becomes true and every other
		// value becomes false.
		accessoire.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten") == 1);
		accessoire.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));
		accessoire.setHuisnr(getEntityStringProperty(entity, "Huisnummer"));
		accessoire.setDiameter(getEntityStringProperty(entity,"Diameter"));
		// Assigned last, so Locatie_Id_Accessoire overwrites the Locatie_Id value set earlier and
		// decides the final speelplek id.
		accessoire.setSpeelplek_id(getEntityIntegerProperty(entity, "Locatie_Id_Accessoire"));

		return accessoire;
	}
	/**
	 * Builds an accessoire from the cursor's current row, reading columns by their local names.
	 * Several of those names differ from the server property names. Unlike the entity reader, this
	 * one takes modified, deleted, changedproperties and the heeft… flags from the row.
	 */
	public static accessoire createaccessoire(Cursor cursor) {
		accessoire accessoire = new accessoire();
		accessoire.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
		accessoire.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
		accessoire.setId(getCursorIntProperty(cursor, "id"));
		accessoire.setNaam(getCursorStringProperty(cursor, "name"));
		accessoire.setCode(getCursorStringProperty(cursor, "code"));
	    // Read here with the Int helper and read again near the end with the Integer helper. The
	    // later read is the one kept.
	    accessoire.setSpeelplek_id(getCursorIntProperty(cursor, "speelplek_id"));
		// The modified column is restored as stored, so a locally edited row keeps its modified
		// state. The entity reader, by contrast, always resets it to 0.
		accessoire.setModified(getCursorIntProperty(cursor, "modified"));
		accessoire.setActief(getCursorIntProperty(cursor, "actief"));
		accessoire.setDeleted(getCursorIntProperty(cursor, "deleted"));
		accessoire.setLat(getCursorStringProperty(cursor, "lat"));
		accessoire.setLong(getCursorStringProperty(cursor, "long"));
		// The object group is stored in the toestelgroep column, not in a column named after
		// objectgroep.
		accessoire.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
		accessoire.setModule(getCursorIntProperty(cursor, "module"));
		accessoire.setPlaats(getCursorStringProperty(cursor, "plaats"));
		accessoire.setWijk(getCursorStringProperty(cursor, "wijk"));
		accessoire.setLocatie(getCursorStringProperty(cursor, "locatie"));
		accessoire.setStraat(getCursorStringProperty(cursor, "straat"));
		accessoire.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
		accessoire.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
		accessoire.setLeverancier(getCursorStringProperty(cursor, "leverancier"));
		accessoire.setFabrikant(getCursorStringProperty(cursor, "fabrikant"));
		accessoire.setTypeNummer(getCursorStringProperty(cursor, "typenummer"));
		accessoire.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
		accessoire.setTransponderID(getCursorStringProperty(cursor, "transponderid"));
		accessoire.setBouwjaar(getCursorIntegerProperty(cursor, "bouwjaar"));
		accessoire.setLevensduur(getCursorIntegerProperty(cursor, "levensduur"));
		// valhoogte_gemeten and moederboek_id are loaded only from a local row. Neither the entity
		// reader nor createEntity uses them.
		accessoire.setGemetenValhoogte(getCursorIntegerProperty(cursor, "valhoogte_gemeten"));
		// The surface area column is ondergrond_oppervlakte. It is read with the nullable double
		// helper, as the entity reader does for Oppervlakte.
		accessoire.setOppervlakte(getCursorNullableDoubleProperty(cursor, "ondergrond_oppervlakte"));
		accessoire.setMemo(getCursorStringProperty(cursor, "memo"));
		accessoire.setMoederboekId(getCursorIntProperty(cursor, "moederboek_id"));
		accessoire.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
		accessoire.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
		accessoire.setAantal(getCursorIntProperty(cursor, "aantal"));
		accessoire.setGemeente(getCursorStringProperty(cursor, "gemeente"));
		accessoire.setMateriaal(getCursorStringProperty(cursor, "materiaal"));
		// Same empty-group default as the other readers. It sits after the group column is read so
		// that the default is not overwritten.
		if (accessoire.getObjectgroep().equals("")){
			accessoire.setObjectgroep("OBJECT");
		}
		accessoire.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type")));
		accessoire.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
		accessoire.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
		accessoire.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
		accessoire.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
		accessoire.setParentId(getCursorIntegerProperty(cursor, "parentid"));
        accessoire.setHeeftOnderdelen(getCursorBoolProperty(cursor, "heeftonderdelen"));
		accessoire.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
		accessoire.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
		accessoire.setSubobjectgroep(getCursorStringProperty(cursor, "subobjectgroep"));
		accessoire.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
		accessoire.setFinancieelEigenaar(getCursorStringProperty(cursor, "financieeleigenaar"));
		accessoire.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
		accessoire.setOndergrondId(getCursorIntegerProperty(cursor, "ondergrondid"));
		accessoire.setCROWKwaliteit(getCursorStringProperty(cursor, "crowkwaliteit"));
		// The quality date comes from the kwaliteitdatum column and ends up in
		// LaatsteKwaliteitDatum.
		accessoire.setLaatsteKwaliteitDatum(getCursorDateProperty(cursor, "kwaliteitdatum"));
		// The stored changed-properties string is reloaded, so edits recorded before the row was
		// saved carry over.
		accessoire.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
		accessoire.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
		accessoire.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));
		accessoire.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
		accessoire.setDiameter(getCursorStringProperty(cursor,"diameter"));
		// Second assignment of the speelplek id, which replaces the Int-helper read done earlier
		// in this method.
		accessoire.setSpeelplek_id(getCursorIntegerProperty(cursor, "speelplek_id"));
		accessoire.setHeeftAannemerGereed(getCursorBoolProperty(cursor,"heeftaannemergereed"));
		// Called as the final step, after every setter has run. Moving it earlier would run it
		// before the row's values are loaded.
		accessoire.EnableChangedProperties();
		return accessoire;
	}
	/**
	 * Reads only a subset of the columns that createaccessoire(Cursor) reads. Fields such as code,
	 * plaats, memo, bouwjaar and aantal are left at whatever the accessoire constructor sets.
	 */
	public static accessoire createaccessoireForMap(Cursor cursor) {
		accessoire accessoire = new accessoire();
		accessoire.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
		accessoire.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
		accessoire.setId(getCursorIntProperty(cursor, "id"));
		accessoire.setNaam(getCursorStringProperty(cursor, "name"));
		// actief and deleted are read with the Int helper, the same as in the full cursor reader.
		accessoire.setActief(getCursorIntProperty(cursor, "actief"));
		accessoire.setDeleted(getCursorIntProperty(cursor, "deleted"));
		accessoire.setLat(getCursorStringProperty(cursor, "lat"));
		accessoire.setLong(getCursorStringProperty(cursor, "long"));
		accessoire.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
		accessoire.setModule(getCursorIntProperty(cursor, "module"));
		// Applies the empty-group default to "OBJECT" before the object type is set, matching the
		// other two readers.
		if (accessoire.getObjectgroep().equals("")){
			accessoire.setObjectgroep("OBJECT");
		}
		accessoire.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type")));
		accessoire.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
		accessoire.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
		accessoire.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
		accessoire.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
		accessoire.setHeeftOnderdelen(getCursorBoolProperty(cursor, "heeftonderdelen"));
		accessoire.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
		accessoire.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
		accessoire.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
		// changedproperties is loaded even in this reduced form, so the stored list of edits is
		// kept.
		accessoire.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
		accessoire.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
		accessoire.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));
		// Unlike the full reader, the speelplek id is read only once here, with the Integer
		// helper.
		accessoire.setSpeelplek_id(getCursorIntegerProperty(cursor, "speelplek_id"));

		// As in the full cursor reader, this is called only after every chosen column has been
		// applied.
		accessoire.EnableChangedProperties();
		return accessoire;
	}
}
