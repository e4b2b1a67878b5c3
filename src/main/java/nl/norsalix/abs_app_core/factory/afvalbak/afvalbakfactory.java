/*
 * Maps afvalbak objects to and from two sources: OData entities from a remote service and rows
 * read through an Android database Cursor. Both createafvalbak overloads build a fresh afvalbak,
 * copy each field through the typed getters inherited from basefactory, and fix the object type to
 * objecttypes.AFVALBAK. createEntity goes the other way: it writes an afvalbak's fields into a new
 * "Objecten" entity and sends it through the given ODataConsumer. The OData and cursor sides use
 * different field names (Naam versus name, Objectgroep versus toestelgroep), so each mapping has
 * to be edited on its own.
 */
package nl.norsalix.abs_app_core.factory.afvalbak;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static mappers and keeps no state, so its methods can be called in any order and from
 * any caller.
 */
public class afvalbakfactory extends basefactory {
	/**
	 * Builds an afvalbak from one OData entity. Every property name here must match the service's
	 * field name exactly, and several of them differ from the setter name, such as Module_Id,
	 * LocatieNaam and Locatie_Id_Afvalbak.
	 */
	public static afvalbak createafvalbak(OEntity entity) {
		afvalbak obj = new afvalbak();

		obj.setCode(getEntityStringProperty(entity, "Code"));
		obj.setNaam(getEntityStringProperty(entity, "Naam"));
		obj.setId(getEntityIntProperty(entity, "Id"));
		obj.setParentId(getEntityIntProperty(entity, "ParentId"));
		// Actief takes the numeric flag from the boolean getter as it is. createEntity turns it
		// back into a boolean by testing its text form against "1".
		obj.setActief(getEntityBooleanProperty(entity, "Actief"));
		obj.setTransponderID(getEntityStringProperty(entity, "TransponderId"));
		obj.setTransponderLocatie(getEntityStringProperty(entity,
				"TransponderLocatie"));
		obj.setBarcodeID(getEntityStringProperty(entity, "BarcodeId"));
		// The type is fixed here and is not read from the entity, so every object this mapper
		// returns is tagged AFVALBAK, whatever the entity holds.
		obj.setObjecttype(objecttypes.AFVALBAK);
		obj.setTypeNummer(getEntityStringProperty(entity, "TypeNummer"));
		obj.setAantal(getEntityIntProperty(entity, "Aantal"));
		obj.setModule(getEntityIntProperty(entity, "Module_Id"));
		obj.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
		obj.setStraat(getEntityStringProperty(entity, "Straat"));
		obj.setHuisnr(getEntityStringProperty(entity, "Huisnummer"));
		obj.setWijk(getEntityStringProperty(entity, "Wijk"));
		obj.setPlaats(getEntityStringProperty(entity, "Plaats"));
		obj.setLat(getEntityStringProperty(entity, "Lat"));
		obj.setLong(getEntityStringProperty(entity, "Long"));
		obj.setLeverancier(getEntityStringProperty(entity, "Leverancier"));
		obj.setFabrikant(getEntityStringProperty(entity, "Fabrikant"));
		// The location name comes from LocatieNaam, while the cursor mapper fills the same setter
		// from its locatie column.
		obj.setLocatie(getEntityStringProperty(entity, "LocatieNaam"));
		obj.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
		obj.setLaatsteOnderhoudDatum(getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
		obj.setLaatsteInspectieType(getEntityStringProperty(entity, "LaatsteInspectieType"));
		obj.setGemeente(getEntityStringProperty(entity, "Gemeente"));
		obj.setMemo(getEntityStringProperty(entity, "Memo"));
		obj.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
		obj.setVerwachtjaar(getEntityIntProperty(entity, "Verwachtjaar"));
		obj.setBouwjaar(getEntityIntProperty(entity, "Bouwjaar"));
		obj.setLevensduur(getEntityIntProperty(entity, "Levensduur"));
		obj.setFinanciering(getEntityStringProperty(entity, "Financiering"));
		obj.setSubobjectgroep(getEntityStringProperty(entity, "SubObjectgroep"));
		obj.setFinancieelEigenaar(getEntityStringProperty(entity, "FinancieelEigenaar"));
		// The speelplek id is filled from Locatie_Id_Afvalbak, the same name that createEntity
		// writes the value back to.
		obj.setSpeelplek_id(getEntityIntProperty(entity, "Locatie_Id_Afvalbak"));
		obj.setKleur(getEntityStringProperty(entity, "Afvalbak_Kleur"));
		obj.setInhoud(getEntityStringProperty(entity, "Afvalbak_Inhoud"));
		// Like Actief, this keeps the numeric flag rather than a boolean.
		obj.setAutobereikbaar(getEntityBooleanProperty(entity, "Afvalbak_AutoBereikbaar"));
		// The boolean getter yields a number here, and comparing it with 1 gives the boolean this
		// setter takes. For example, 1 gives true, while 0 or any other value gives false.
		obj.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten") == 1);
		obj.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));
		obj.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
		// The photo is read from Foto, but createEntity does not write this field back.
		obj.setLaatsteFoto(getEntityStringProperty(entity, "Foto"));

		return obj;
	}
	/**
	 * Creates a new Objecten entity from obj and returns the entity that execute() returns.
	 * dataservicestatus is passed through unchanged as DataServiceStatus. Most property names
	 * mirror those read in createafvalbak(OEntity), so renaming one side alone breaks the round
	 * trip.
	 */
	public static OEntity createEntity(ODataConsumer consumer, int dataservicestatus, afvalbak obj){
		// The numeric flags Actief and Afvalbak_AutoBereikbaar become true only when their text
		// form is exactly "1". For example, 1 gives true, and 0 or 2 give false. Type_Id always
		// comes from objecttypes.AFVALBAK, not from obj. ChangedProperties is sent here but is not
		// read back by the entity mapper above.
		return consumer.createEntity("Objecten")
				.properties(OProperties.int32("DataServiceStatus", dataservicestatus))
				.properties(OProperties.string("Code",obj.getCode()))
				.properties(OProperties.string("Naam",obj.getNaam()))
				.properties(OProperties.int32("Id",obj.getId()))
				.properties(OProperties.int32("ParentId",obj.getParentId()))
				.properties(OProperties.boolean_("Actief",String.valueOf(obj.getActief()).equals("1")))
				.properties(OProperties.string("TransponderId",obj.getTransponderID()))
				.properties(OProperties.string("TransponderLocatie",obj.getTransponderLocatie()))
				.properties(OProperties.string("BarcodeId",obj.getBarcodeID()))
				.properties(OProperties.int32("Type_Id",objecttypes.AFVALBAK.getId()))
				.properties(OProperties.string("TypeNummer",obj.getTypeNummer()))
				.properties(OProperties.int32("Aantal",obj.getAantal()))
				.properties(OProperties.int32("Module_Id",obj.getModule()))
				.properties(OProperties.string("Aanduiding",obj.getAanduiding()))
				.properties(OProperties.string("Straat",obj.getStraat()))
				.properties(OProperties.string("Huisnummer",obj.getHuisnr()))
				.properties(OProperties.string("Wijk",obj.getWijk()))
				.properties(OProperties.string("Plaats",obj.getPlaats()))
				.properties(OProperties.string("Lat",obj.getLat()))
				.properties(OProperties.string("Long",obj.getLong()))
				.properties(OProperties.string("Leverancier",obj.getLeverancier()))
				.properties(OProperties.string("Fabrikant",obj.getFabrikant()))
				.properties(OProperties.string("LocatieNaam",obj.getLocatie()))
				.properties(OProperties.datetime("LaatsteInspectieDatum",obj.getLaatsteInspectieDatum()))
				.properties(OProperties.datetime("LaatsteOnderhoudDatum",obj.getLaatsteOnderhoudDatum()))
				.properties(OProperties.string("LaatsteInspectieType",obj.getLaatsteInspectieType()))
				.properties(OProperties.string("Gemeente",obj.getGemeente()))
				.properties(OProperties.string("Memo",obj.getMemo()))
				.properties(OProperties.string("Objectgroep",obj.getObjectgroep()))
				.properties(OProperties.int32("Verwachtjaar",obj.getVerwachtjaar()))
				.properties(OProperties.int32("Bouwjaar",obj.getBouwjaar()))
				.properties(OProperties.int32("Levensduur",obj.getLevensduur()))
				.properties(OProperties.string("Financiering",obj.getFinanciering()))
				.properties(OProperties.string("SubObjectgroep",obj.getSubobjectgroep()))
				.properties(OProperties.string("FinancieelEigenaar",obj.getFinancieelEigenaar()))
				.properties(OProperties.int32("Locatie_Id_Afvalbak",obj.getSpeelplek_id()))
				.properties(OProperties.string("Afvalbak_Kleur",obj.getKleur()))
				.properties(OProperties.string("Afvalbak_Inhoud",obj.getInhoud()))
				.properties(OProperties.boolean_("Afvalbak_AutoBereikbaar",String.valueOf(obj.getAutobereikbaar()).equals("1")))
				.properties(OProperties.string("ChangedProperties",obj.getChangedproperties()))
				.properties(OProperties.boolean_("NauwkeurigIngemeten",obj.getNauwkeurigingMeten()))
				.properties(OProperties.datetime("NauwkeurigIngemetenDatum",obj.getNauwkeurigingMetenDatum()))
				.properties(OProperties.double_("NauwkeurigIngemetenAccuracy",obj.getAccuracy()))
				.execute();
	}
	
	/**
	 * Builds an afvalbak from the cursor's current row, so the caller must position the cursor
	 * first. Column names are the local ones (name, toestelgroep, module, gpsaccuracy), not the
	 * OData names. This path also fills local-only fields such as modified, deleted and the
	 * heeft... flags.
	 */
	public static afvalbak createafvalbak(Cursor cursor) {
		afvalbak afvalbak = new afvalbak();

		afvalbak.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
		afvalbak.setCode(getCursorStringProperty(cursor, "code"));
		afvalbak.setNaam(getCursorStringProperty(cursor, "name"));
		afvalbak.setId(getCursorIntProperty(cursor, "id"));
		// Actief is stored as an integer column here, in the same numeric form that createEntity
		// tests against "1".
		afvalbak.setActief(getCursorIntProperty(cursor, "actief"));
		afvalbak.setModified(getCursorIntProperty(cursor, "modified"));
		afvalbak.setDeleted(getCursorIntProperty(cursor, "deleted"));
		afvalbak.setTransponderID(getCursorStringProperty(cursor,
				"transponderid"));
		afvalbak.setTransponderLocatie(getCursorStringProperty(cursor,
				"transponder_locatie"));
		afvalbak.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
		afvalbak.setObjecttype(objecttypes.AFVALBAK);
		
		afvalbak.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
		afvalbak.setHeeftOnderdelen(getCursorBoolProperty(cursor,"heeftonderdelen"));
		// klantid is read again near the end with getCursorIntegerProperty, and that later read is
		// the value the object keeps.
		afvalbak.setKlantId(getCursorIntProperty(cursor,"klantid"));
		
		afvalbak.setTypeNummer(getCursorStringProperty(cursor, "typenummer"));
		afvalbak.setAantal(getCursorIntProperty(cursor, "aantal"));
		afvalbak.setModule(getCursorIntProperty(cursor, "module"));
		afvalbak.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
		
		afvalbak.setStraat(getCursorStringProperty(cursor, "straat"));
		afvalbak.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
		afvalbak.setWijk(getCursorStringProperty(cursor, "wijk"));
		afvalbak.setPlaats(getCursorStringProperty(cursor, "plaats"));
		afvalbak.setLat(getCursorStringProperty(cursor, "lat"));
		afvalbak.setLat(getCursorStringProperty(cursor, "lat"));
		afvalbak.setLong(getCursorStringProperty(cursor, "long"));
		
		afvalbak.setLeverancier(getCursorStringProperty(cursor, "leverancier"));
		afvalbak.setFabrikant(getCursorStringProperty(cursor, "fabrikant"));
		afvalbak.setLocatie(getCursorStringProperty(cursor, "locatie"));
		
		afvalbak.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
		afvalbak.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
		afvalbak.setLaatsteInspectieType(getCursorStringProperty(cursor,"laatsteinspectietype"));
		afvalbak.setHeeftInspectieLog(getCursorBoolProperty(cursor,"heeftinspectielog"));
		afvalbak.setHeeftConstateringen(getCursorBoolProperty(cursor,"heeftconstateringen"));
		
		afvalbak.setGemeente(getCursorStringProperty(cursor, "gemeente"));
		afvalbak.setMemo(getCursorStringProperty(cursor, "memo"));
		// The object group is read from the toestelgroep column, while the OData side uses
		// Objectgroep.
		afvalbak.setObjectgroep(getCursorStringProperty(cursor,"toestelgroep"));
				
		afvalbak.setMoederboekId(getCursorIntProperty(cursor, "moederboek_id"));
		// Verwachtjaar uses getCursorIntegerProperty, while bouwjaar and levensduur below use
		// getCursorIntProperty.
		afvalbak.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
		afvalbak.setBouwjaar(getCursorIntProperty(cursor, "bouwjaar"));
		afvalbak.setLevensduur(getCursorIntProperty(cursor, "levensduur"));
		afvalbak.setFinanciering(getCursorStringProperty(cursor, "financiering"));
		afvalbak.setSubobjectgroep(getCursorStringProperty(cursor, "subobjectgroep"));
		afvalbak.setFinancieelEigenaar(getCursorStringProperty(cursor, "financieeleigenaar"));
		afvalbak.setSpeelplek_id(getCursorIntProperty(cursor, "speelplek_id"));
		afvalbak.setKleur(getCursorStringProperty(cursor, "kleur"));
		afvalbak.setInhoud(getCursorStringProperty(cursor, "inhoud"));
		afvalbak.setAutobereikbaar(getCursorIntProperty(cursor, "autobereikbaar"));
		afvalbak.setHeeftBestellingen(getCursorBoolProperty(cursor,"heeftbestellingen"));
		// This second read of klantid replaces the value set earlier by getCursorIntProperty.
		afvalbak.setKlantId(getCursorIntegerProperty(cursor,"klantid"));
		// The changed-properties text is restored from its own column, so a row keeps the list
		// that createEntity later sends as ChangedProperties.
		afvalbak.setChangedproperties(getCursorStringProperty(cursor,"changedproperties"));
		// Unlike the entity mapper, this reads the flag with the cursor's boolean getter, so no
		// comparison with 1 is needed.
		afvalbak.setNauwkeurigingMeten(getCursorBoolProperty(cursor,"nauwkeurigingemeten"));
		afvalbak.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor,"nauwkeurigingemeten_datum"));
		afvalbak.setAccuracy(getCursorDoubleProperty(cursor,"gpsaccuracy"));
		afvalbak.setHeeftAannemerGereed(getCursorBoolProperty(cursor,"heeftaannemergereed"));
		// Runs after every setter has been called. The entity-based overload does not call it.
		afvalbak.EnableChangedProperties();
		return afvalbak;
	}

}
