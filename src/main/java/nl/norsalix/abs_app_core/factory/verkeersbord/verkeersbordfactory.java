/*
 * Converts verkeersbord records between three forms: an Android Cursor row, the verkeersbord
 * domain object, and an OData entity in the Objecten set. createEntity sends a domain object to
 * the service as a new entity, adding a caller-supplied status and the VERKEERSBORD type id. The
 * two createverkeersbord overloads build a domain object, one from a service entity and one from a
 * cursor row. Both read values through basefactory's typed getEntity and getCursor helpers by
 * property or column name. Names differ between the service and the row, so a field renamed on one
 * side must be changed in each mapping that uses it.
 */
package nl.norsalix.abs_app_core.factory.verkeersbord;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static mapping methods and no fields, so the methods share no state and can be called
 * in any order.
 */
public class verkeersbordfactory extends basefactory {
	
	/**
	 * Sends one create request for the Objecten entity set and returns the entity that execute()
	 * yields. Status goes unchanged into DataServiceStatus. Only the properties listed below are
	 * sent. Fields that only the Cursor reader fills, such as modified, deleted, klantid,
	 * locatiecode, foto, moederboek_id and the heeft flags, are not part of the request.
	 */
	public static OEntity createEntity(ODataConsumer consumer, int Status,verkeersbord LocatieObject) {
		
		
		// Actief is sent as a boolean: getActief() is turned into text and compared with "1", so 1
		// gives true and 0 or any other value gives false. Type_Id is always the VERKEERSBORD id
		// rather than a value from the object. The speelplek id is sent as
		// Locatie_Id_Verkeersbord.
		OEntity created = consumer.createEntity("Objecten")
				.properties(OProperties.double_("NauwkeurigIngemetenAccuracy", LocatieObject.getAccuracy()))
				.properties(OProperties.int32("DataServiceStatus", Status))
				.properties(OProperties.string("Code", LocatieObject.getCode()))
				.properties(OProperties.string("Naam", LocatieObject.getNaam()))
				.properties(OProperties.int32("Id", LocatieObject.getId()))
				.properties(OProperties.boolean_("Actief", String.valueOf(LocatieObject.getActief()).equals("1")))
				.properties(OProperties.string("TransponderId", LocatieObject.getTransponderID()))
				.properties(OProperties.string("TransponderLocatie", LocatieObject.getTransponderLocatie()))
				.properties(OProperties.string("BarcodeId", LocatieObject.getBarcodeID()))
				.properties(OProperties.int32("Type_Id", objecttypes.VERKEERSBORD.getId()))
				.properties(OProperties.string("TypeNummer", LocatieObject.getTypeNummer()))
				.properties(OProperties.int32("Aantal", LocatieObject.getAantal()))
				.properties(OProperties.int32("Module_Id", LocatieObject.getModule()))
				.properties(OProperties.string("Aanduiding", LocatieObject.getAanduiding()))
				.properties(OProperties.string("Straat", LocatieObject.getStraat()))
				.properties(OProperties.string("Huisnummer", LocatieObject.getHuisnr()))
				.properties(OProperties.string("Wijk", LocatieObject.getWijk()))
				.properties(OProperties.string("Plaats", LocatieObject.getPlaats()))
				.properties(OProperties.string("Lat", LocatieObject.getLat()))
				.properties(OProperties.string("Long", LocatieObject.getLong()))
				.properties(OProperties.string("Leverancier", LocatieObject.getLeverancier()))
				.properties(OProperties.string("Fabrikant", LocatieObject.getFabrikant()))
				.properties(OProperties.string("LocatieNaam", LocatieObject.getLocatie()))
				.properties(OProperties.datetime("LaatsteInspectieDatum", LocatieObject.getLaatsteInspectieDatum()))
				.properties(OProperties.datetime("LaatsteOnderhoudDatum", LocatieObject.getLaatsteOnderhoudDatum()))
				.properties(OProperties.string("LaatsteInspectieType", LocatieObject.getLaatsteInspectieType()))
				.properties(OProperties.string("Gemeente", LocatieObject.getGemeente()))
				.properties(OProperties.string("Memo", LocatieObject.getMemo()))
				.properties(OProperties.string("Objectgroep", LocatieObject.getObjectgroep()))
				.properties(OProperties.int32("Verwachtjaar", LocatieObject.getVerwachtjaar()))
				.properties(OProperties.int32("Bouwjaar", LocatieObject.getBouwjaar()))
				.properties(OProperties.int32("Levensduur", LocatieObject.getLevensduur()))
				.properties(OProperties.string("Financiering", LocatieObject.getFinanciering()))
				.properties(OProperties.string("SubObjectgroep", LocatieObject.getSubobjectgroep()))
				.properties(OProperties.string("FinancieelEigenaar", LocatieObject.getFinancieelEigenaar()))
				.properties(OProperties.int32("Locatie_Id_Verkeersbord", LocatieObject.getSpeelplek_id()))
				.properties(OProperties.string("Verkeersbord_Codering", LocatieObject.getCodering()))
				.properties(OProperties.string("ChangedProperties", LocatieObject.getChangedproperties()))
				.properties(OProperties.boolean_("NauwkeurigIngemeten", LocatieObject.getNauwkeurigingMeten()))
				.properties(OProperties.datetime("NauwkeurigIngemetenDatum", LocatieObject.getNauwkeurigingMetenDatum()))
				.execute();
		
		return created;
		
	}


	/**
	 * Builds a domain object from an entity returned by the service, reading each property by name
	 * with basefactory's typed getters. It reads Foto, which createEntity does not send. It sets
	 * none of modified, deleted, klantid, locatiecode or ChangedProperties, so those keep whatever
	 * values a new verkeersbord starts with.
	 */
	public static verkeersbord createverkeersbord(OEntity oEntity) {

		verkeersbord LocatieObject = new verkeersbord();
		
		LocatieObject.setAccuracy(getEntityDoubleProperty(oEntity,"NauwkeurigIngemetenAccuracy"));
		LocatieObject.setCode(getEntityStringProperty(oEntity,"Code"));
		LocatieObject.setNaam(getEntityStringProperty(oEntity,"Naam"));
		LocatieObject.setId(getEntityIntProperty(oEntity,"Id"));
		// Actief takes the helper's result as it is, while NauwkeurigIngemeten further down is
		// turned into a boolean by comparing it with 1.
		LocatieObject.setActief(getEntityBooleanProperty(oEntity,"Actief"));
		LocatieObject.setTransponderID(getEntityStringProperty(oEntity,"TransponderId"));
		LocatieObject.setTransponderLocatie(getEntityStringProperty(oEntity,"TransponderLocatie"));
		LocatieObject.setBarcodeID(getEntityStringProperty(oEntity,"BarcodeId"));
		// The type is fixed here instead of being read from Type_Id, matching the constant that
		// createEntity sends.
		LocatieObject.setObjecttype(objecttypes.VERKEERSBORD);
		LocatieObject.setTypeNummer(getEntityStringProperty(oEntity,"TypeNummer"));
		LocatieObject.setAantal(getEntityIntProperty(oEntity,"Aantal"));
		LocatieObject.setModule(getEntityIntProperty(oEntity,"Module_Id"));
		LocatieObject.setAanduiding(getEntityStringProperty(oEntity,"Aanduiding"));
		LocatieObject.setStraat(getEntityStringProperty(oEntity,"Straat"));
		LocatieObject.setHuisnr(getEntityStringProperty(oEntity,"Huisnummer"));
		LocatieObject.setWijk(getEntityStringProperty(oEntity,"Wijk"));
		LocatieObject.setPlaats(getEntityStringProperty(oEntity,"Plaats"));
		LocatieObject.setLat(getEntityStringProperty(oEntity,"Lat"));
		LocatieObject.setLong(getEntityStringProperty(oEntity,"Long"));
		LocatieObject.setLeverancier(getEntityStringProperty(oEntity,"Leverancier"));
		LocatieObject.setFabrikant(getEntityStringProperty(oEntity,"Fabrikant"));
		// The service property LocatieNaam fills locatie; the cursor reader takes the same field
		// from the column locatie.
		LocatieObject.setLocatie(getEntityStringProperty(oEntity,"LocatieNaam"));
		LocatieObject.setLaatsteInspectieDatum(getEntityDateProperty(oEntity,"LaatsteInspectieDatum"));
		LocatieObject.setLaatsteOnderhoudDatum(getEntityDateProperty(oEntity,"LaatsteOnderhoudDatum"));
		LocatieObject.setLaatsteInspectieType(getEntityStringProperty(oEntity,"LaatsteInspectieType"));
		LocatieObject.setGemeente(getEntityStringProperty(oEntity,"Gemeente"));
		LocatieObject.setMemo(getEntityStringProperty(oEntity,"Memo"));
		LocatieObject.setObjectgroep(getEntityStringProperty(oEntity,"Objectgroep"));
		LocatieObject.setVerwachtjaar(getEntityIntProperty(oEntity,"Verwachtjaar"));
		LocatieObject.setBouwjaar(getEntityIntProperty(oEntity,"Bouwjaar"));
		LocatieObject.setLevensduur(getEntityIntProperty(oEntity,"Levensduur"));
		LocatieObject.setFinanciering(getEntityStringProperty(oEntity,"Financiering"));
		LocatieObject.setSubobjectgroep(getEntityStringProperty(oEntity,"SubObjectgroep"));
		LocatieObject.setFinancieelEigenaar(getEntityStringProperty(oEntity,"FinancieelEigenaar"));
		// Locatie_Id_Verkeersbord fills speelplek_id, the reverse of the mapping in createEntity.
		LocatieObject.setSpeelplek_id(getEntityIntProperty(oEntity,"Locatie_Id_Verkeersbord"));
		LocatieObject.setCodering(getEntityStringProperty(oEntity,"Verkeersbord_Codering"));
		// Foto is kept in a local and stored as the last photo after the other fields are set.
		String laatstefoto = getEntityStringProperty(oEntity,"Foto");
		// Example: a helper result of 1 gives true, and 0 or any other value gives false.
		LocatieObject.setNauwkeurigingMeten((getEntityBooleanProperty(oEntity,"NauwkeurigIngemeten") == 1) ? true : false);
		LocatieObject.setNauwkeurigingMetenDatum(getEntityDateProperty(oEntity,"NauwkeurigIngemetenDatum"));
		LocatieObject.setLaatsteFoto(laatstefoto);

		return LocatieObject;
	}

	/**
	 * Builds a domain object from a Cursor row. Column names are lower case and several differ
	 * from the service names: objectgroep comes from toestelgroep, speelplek_id from speelplek_id
	 * instead of Locatie_Id_Verkeersbord, and the last photo from foto. Of the three methods, only
	 * this one sets modified, deleted, locatiecode, moederboek_id and the heeft flags.
	 */
	public static verkeersbord createverkeersbord(Cursor oCursor) {

		verkeersbord LocatieObject = new verkeersbord();

		LocatieObject.setAccuracy(getCursorDoubleProperty(oCursor,"gpsaccuracy"));
		LocatieObject.setLocatieCode(getCursorStringProperty(oCursor,"locatiecode"));
		LocatieObject.setCode(getCursorStringProperty(oCursor,"code"));
		LocatieObject.setNaam(getCursorStringProperty(oCursor,"name"));
		LocatieObject.setId(getCursorIntProperty(oCursor,"id"));
		// actief stays an int here; createEntity later sends it as true only when it equals 1.
		LocatieObject.setActief(getCursorIntProperty(oCursor,"actief"));
		LocatieObject.setModified(getCursorIntProperty(oCursor,"modified"));
		LocatieObject.setDeleted(getCursorIntProperty(oCursor,"deleted"));
		LocatieObject.setTransponderID(getCursorStringProperty(oCursor,"transponderid"));
		LocatieObject.setTransponderLocatie(getCursorStringProperty(oCursor,"transponder_locatie"));
		LocatieObject.setBarcodeID(getCursorStringProperty(oCursor,"barcodeid"));
		LocatieObject.setObjecttype(objecttypes.VERKEERSBORD);
		LocatieObject.setLaatsteFoto(getCursorStringProperty(oCursor,"foto"));
		// klantid is read again further down with getCursorIntegerProperty, and that later call
		// sets the value the object keeps.
		LocatieObject.setKlantId(getCursorIntProperty(oCursor,"klantid"));
		LocatieObject.setTypeNummer(getCursorStringProperty(oCursor,"typenummer"));
		LocatieObject.setAantal(getCursorIntProperty(oCursor,"aantal"));
		LocatieObject.setModule(getCursorIntProperty(oCursor,"module"));
		LocatieObject.setAanduiding(getCursorStringProperty(oCursor,"aanduiding"));
		LocatieObject.setStraat(getCursorStringProperty(oCursor,"straat"));
		LocatieObject.setHuisnr(getCursorStringProperty(oCursor,"huisnr"));
		LocatieObject.setWijk(getCursorStringProperty(oCursor,"wijk"));
		LocatieObject.setPlaats(getCursorStringProperty(oCursor,"plaats"));
		LocatieObject.setLat(getCursorStringProperty(oCursor,"lat"));
		LocatieObject.setLong(getCursorStringProperty(oCursor,"long"));
		LocatieObject.setLeverancier(getCursorStringProperty(oCursor,"leverancier"));
		LocatieObject.setFabrikant(getCursorStringProperty(oCursor,"fabrikant"));
		LocatieObject.setLocatie(getCursorStringProperty(oCursor,"locatie"));
		LocatieObject.setLaatsteInspectieDatum(getCursorDateProperty(oCursor,"laatsteinspectiedatum"));
		LocatieObject.setLaatsteOnderhoudDatum(getCursorDateProperty(oCursor,"laatsteonderhouddatum"));
		LocatieObject.setLaatsteInspectieType(getCursorStringProperty(oCursor,"laatsteinspectietype"));
		LocatieObject.setHeeftInspectieLog(getCursorBoolProperty(oCursor,"heeftinspectielog"));
		LocatieObject.setHeeftConstateringen(getCursorBoolProperty(oCursor,"heeftconstateringen"));
		LocatieObject.setGemeente(getCursorStringProperty(oCursor,"gemeente"));
		LocatieObject.setMemo(getCursorStringProperty(oCursor,"memo"));
		// The column is named toestelgroep but fills objectgroep, which createEntity sends as
		// Objectgroep.
		LocatieObject.setObjectgroep(getCursorStringProperty(oCursor,"toestelgroep"));
		LocatieObject.setMoederboekId(getCursorIntProperty(oCursor,"moederboek_id"));
		LocatieObject.setVerwachtjaar(getCursorIntegerProperty(oCursor,"verwachtjaar"));
		LocatieObject.setBouwjaar(getCursorIntProperty(oCursor,"bouwjaar"));
		LocatieObject.setLevensduur(getCursorIntProperty(oCursor,"levensduur"));
		LocatieObject.setFinanciering(getCursorStringProperty(oCursor,"financiering"));
		LocatieObject.setSubobjectgroep(getCursorStringProperty(oCursor,"subobjectgroep"));
		LocatieObject.setFinancieelEigenaar(getCursorStringProperty(oCursor,"financieeleigenaar"));
		// The column speelplek_id fills the same field that the service calls
		// Locatie_Id_Verkeersbord.
		LocatieObject.setSpeelplek_id(getCursorIntProperty(oCursor,"speelplek_id"));
		LocatieObject.setCodering(getCursorStringProperty(oCursor,"codering"));
		LocatieObject.setHeeftBestellingen(getCursorBoolProperty(oCursor,"heeftbestellingen"));
		// Overwrites the klantid set earlier from the same column, so this value is the one kept.
		LocatieObject.setKlantId(getCursorIntegerProperty(oCursor, "klantid"));
		// The stored changedproperties text is put back on the object, and createEntity sends it
		// as ChangedProperties.
		LocatieObject.setChangedproperties(getCursorStringProperty(oCursor, "changedproperties"));
		// The nauwkeurigingemeten column is read with the cursor's bool helper, while the entity
		// reader compares its NauwkeurigIngemeten value with 1.
		LocatieObject.setNauwkeurigingMeten((getCursorBoolProperty(oCursor,"nauwkeurigingemeten")));
		LocatieObject.setNauwkeurigingMetenDatum(getCursorDateProperty(oCursor,"nauwkeurigingemeten_datum"));
		LocatieObject.setHeeftAannemerGereed(getCursorBoolProperty(oCursor,"heeftaannemergereed"));

		// Runs after every setter above, so all loading from the row happens before this call; new
		// setters for row columns belong above it to keep that order.
		LocatieObject.EnableChangedProperties();

		return LocatieObject;
	}
}
