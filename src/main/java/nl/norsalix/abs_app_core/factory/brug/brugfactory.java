/*
 * Converts bridge records between three forms: the domain brug object, OData entities of the
 * "Objecten" set on a remote service, and rows of a local Android database cursor. createEntity
 * sends a brug to the service as a new entity through the given consumer. The two createbrug
 * overloads build a brug back, one from a server entity and one from a cursor row. All field
 * reading goes through typed helpers inherited from basefactory, each given the source plus a
 * property or column name. The two read paths fill different sets of fields and treat the modified
 * value and change tracking differently, so a brug's state depends on where it was built.
 */
package nl.norsalix.abs_app_core.factory.brug;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static methods and no fields, so callers need no instance and no call order. Property
 * names must match the "Objecten" schema exactly, and column names must match the local table
 * exactly, because each name string goes straight to the send chain or the helpers.
 */
public class brugfactory extends basefactory
{
	/* Maak een nieuw brug entity */
	public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, brug brug)
	{
		// Builds the create request for "Objecten", adds one property per chained call, then sends
		// it with execute and returns the entity the consumer hands back. Type_Id is always the
		// BRUG object type id, whatever the brug holds, and DataServiceStatus comes from the
		// caller rather than the brug. Actief is sent as true only when the brug's actief value
		// prints as "1", so 1 gives true and 0, 2 or any other value gives false. The last
		// inspection and maintenance fields, the photo and the heeft-flags are not part of this
		// request.
		return consumer
				.createEntity("Objecten")
				.properties(OProperties.double_("NauwkeurigIngemetenAccuracy", brug.getAccuracy()))
				.properties(OProperties.int32("Id", brug.getId()))
				.properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
				.properties(OProperties.string("Code", brug.getCode()))
				.properties(OProperties.string("Lat", brug.getLat()))
				.properties(OProperties.string("Long", brug.getLong()))
				.properties(OProperties.boolean_("Actief", String.valueOf(brug.getActief()).equals("1")))
				.properties(OProperties.string("Naam", brug.getNaam()))
				.properties(OProperties.int32("Type_Id", objecttypes.BRUG.getId()))
				.properties(OProperties.int32("Module_Id", brug.getModule()))
				.properties(OProperties.string("Plaats", brug.getPlaats()))
				.properties(OProperties.string("Wijk", brug.getWijk()))
				.properties(OProperties.string("LocatieNaam", brug.getLocatie()))
				.properties(OProperties.string("Straat", brug.getStraat()))
				.properties(OProperties.string("Gemeente", brug.getGemeente()))
				.properties(OProperties.string("Kruisendewatergang_Code", brug.getKruisendewatergang_code()))
				.properties(OProperties.double_("Kruisendewatergang_Polderpeil", brug.getKruisendewatergang_polderpeil()))
				.properties(OProperties.string("Kruisendewatergang_Naam", brug.getKruisendewatergang_Naam()))
				.properties(OProperties.string("Objectgroep", brug.getObjectgroep()))
				.properties(OProperties.string("Memo", brug.getMemo()))
				.properties(OProperties.string("Aanduiding", brug.getAanduiding()))
				.properties(OProperties.string("TransponderId", brug.getTransponderID()))
				.properties(OProperties.string("TransponderLocatie", brug.getTransponderLocatie()))
				.properties(OProperties.string("Huisnummer", brug.getHuisnr()))
				.properties(OProperties.string("BrugBeweegbaar_Vast", brug.getBeweegbaar_Vast()))
				.properties(OProperties.double_("BrugMaxBelastingDek", brug.getMaxBelastingDek()))
				.properties(OProperties.double_("BrugMaxBelastingAslast", brug.getMaxBelastingAslast()))
				.properties(OProperties.double_("BrugMaxDoorgangBreedte", brug.getMaxDoorgangBreedte()))
				.properties(OProperties.double_("BrugMaxDoorgangLengte", brug.getMaxDoorgangLengte()))
				.properties(OProperties.double_("BrugMaxDoorgangHoogte", brug.getMaxDoorgangHoogte()))
				.properties(OProperties.double_("BrugMaxDoorvaartHoogte", brug.getMaxDoorvaartHoogte()))
				.properties(OProperties.double_("BrugMaxDoorvaartBreedte", brug.getMaxDoorvaartBreedte()))
				.properties(OProperties.double_("BrugMaxDoorvaartDiepte", brug.getMaxDoorvaartDiepte()))
				.properties(OProperties.double_("BrugDekHoogte", brug.getDekHoogte()))
				.properties(OProperties.double_("BrugDekBreedte", brug.getDekBreedte()))
				.properties(OProperties.double_("BrugDekLengte", brug.getDekLengte()))
				.properties(OProperties.double_("BrugDekOppervlakte", brug.getDekOppervlakte()))
				.properties(OProperties.double_("BrugLeuningenLengte", brug.getLeuningenLengte()))
				.properties(OProperties.double_("BrugLeuningenHoogte", brug.getLeuningenHoogte()))
				.properties(OProperties.double_("BrugLeuningenSchilderOppervlakte", brug.getLeuningenSchilderOppervlakte()))
				.properties(OProperties.string("BrugMateriaalDraagconstructie", brug.getMateriaalDraagconstructie()))
				.properties(OProperties.string("BrugMateriaalLandhoofden", brug.getMateriaalLandhoofden()))
				.properties(OProperties.string("BrugMateriaalTussensteunpunten", brug.getMateriaalTussensteunpunten()))
				.properties(OProperties.string("BrugMateriaalBovenbouwconstructie", brug.getMateriaalBovenbouwconstructie()))
				.properties(OProperties.string("BrugMateriaalRemmingswerk", brug.getMateriaalRemmingswerk()))
				.properties(OProperties.string("BrugMateriaalSlijtlaag", brug.getMateriaalSlijtlaag()))
				.properties(OProperties.string("BrugMateriaalLeuningen", brug.getMateriaalLeuningen()))
				.properties(OProperties.string("BarcodeId", brug.getBarcodeID()))
				.properties(OProperties.int32("ParentId", brug.getParentId()))
				.properties(OProperties.int32("Verwachtjaar", brug.getVerwachtjaar()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", brug.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", brug.getNauwkeurigingMetenDatum()))
                .properties(OProperties.string("ChangedProperties", brug.getChangedproperties()))
				.execute();
	}

	/**
	 * Fills a new brug from a server entity, one helper call per property. The property names here
	 * largely mirror those sent by createEntity, so a rename on the server side must be made in
	 * both methods.
	 */
	public static brug createbrug(OEntity odataEntity)
	{
		brug brugItem = new brug();

        // Accuracy uses the plain double helper, while the polderpeil and bridge dimension fields
        // below use the nullable variant, so a change of helper here changes how a missing value
        // arrives.
        brugItem.setAccuracy(getEntityDoubleProperty(odataEntity,"NauwkeurigIngemetenAccuracy"));
		brugItem.setLaatsteInspectieDatum(getEntityDateProperty(odataEntity,"LaatsteInspectieDatum"));
		brugItem.setCode(getEntityStringProperty(odataEntity, "Code"));
		brugItem.setNaam(getEntityStringProperty(odataEntity, "Naam"));
		brugItem.setActief(getEntityBooleanProperty(odataEntity, "Actief"));
		// Id uses the int helper, while ParentId and Verwachtjaar further down use the Integer
		// helpers; keep the same pairing as the cursor path.
		brugItem.setId(getEntityIntProperty(odataEntity, "Id"));
		brugItem.setLat(getEntityStringProperty(odataEntity, "Lat"));
		brugItem.setLong(getEntityStringProperty(odataEntity, "Long"));
		brugItem.setModule(getEntityIntProperty(odataEntity, "Module_Id"));
        // A brug read from the server always starts with modified 0, whereas the cursor overload
        // keeps whatever value the local row holds.
        brugItem.setModified(0);
		// The type is fixed to BRUG here, and the entity's Type_Id is never read.
		brugItem.setObjecttype(objecttypes.BRUG);
		brugItem.setPlaats(getEntityStringProperty(odataEntity, "Plaats"));
		brugItem.setWijk(getEntityStringProperty(odataEntity, "Wijk"));
		brugItem.setLocatie(getEntityStringProperty(odataEntity, "LocatieNaam"));
		brugItem.setStraat(getEntityStringProperty(odataEntity, "Straat"));
		brugItem.setLaatsteInspectieType(getEntityStringProperty(odataEntity, "LaatsteInspectieType"));
		brugItem.setLaatsteOnderhoudDatum(getEntityDateProperty(odataEntity, "LaatsteOnderhoudDatum"));
		brugItem.setGemeente(getEntityStringProperty(odataEntity, "Gemeente"));
		brugItem.setKruisendewatergang_code(getEntityStringProperty(odataEntity, "Kruisendewatergang_Code"));
		brugItem.setKruisendewatergang_Naam(getEntityStringProperty(odataEntity, "Kruisendewatergang_Naam"));
		// The polderpeil uses the same nullable double helper as the bridge dimension and load
		// fields that follow.
		brugItem.setKruisendewatergang_polderpeil(getEntityNullableDoubleProperty(odataEntity, "Kruisendewatergang_Polderpeil"));
		brugItem.setObjectgroep(getEntityStringProperty(odataEntity, "Objectgroep"));
		brugItem.setMemo(getEntityStringProperty(odataEntity, "Memo"));
		brugItem.setAanduiding(getEntityStringProperty(odataEntity, "Aanduiding"));
		brugItem.setTransponderID(getEntityStringProperty(odataEntity, "TransponderId"));
		brugItem.setTransponderLocatie(getEntityStringProperty(odataEntity, "TransponderLocatie"));
		brugItem.setHuisnr(getEntityStringProperty(odataEntity,"Huisnummer"));
		brugItem.setBeweegbaar_Vast(getEntityStringProperty(odataEntity,"BrugBeweegbaar_Vast"));
		brugItem.setMaxBelastingDek(getEntityNullableDoubleProperty(odataEntity,"BrugMaxBelastingDek"));
		brugItem.setMaxBelastingAslast(getEntityNullableDoubleProperty(odataEntity,"BrugMaxBelastingAslast"));
		brugItem.setMaxDoorgangBreedte(getEntityNullableDoubleProperty(odataEntity,"BrugMaxDoorgangBreedte"));
		brugItem.setMaxDoorgangLengte(getEntityNullableDoubleProperty(odataEntity,"BrugMaxDoorgangLengte"));
		brugItem.setMaxDoorgangHoogte(getEntityNullableDoubleProperty(odataEntity,"BrugMaxDoorgangHoogte"));
		brugItem.setMaxDoorvaartHoogte(getEntityNullableDoubleProperty(odataEntity,"BrugMaxDoorvaartHoogte"));
		brugItem.setMaxDoorvaartBreedte(getEntityNullableDoubleProperty(odataEntity,"BrugMaxDoorvaartBreedte"));
		brugItem.setMaxDoorvaartDiepte(getEntityNullableDoubleProperty(odataEntity,"BrugMaxDoorvaartDiepte"));
		brugItem.setDekHoogte(getEntityNullableDoubleProperty(odataEntity,"BrugDekHoogte"));
		brugItem.setDekBreedte(getEntityNullableDoubleProperty(odataEntity,"BrugDekBreedte"));
		brugItem.setDekLengte(getEntityNullableDoubleProperty(odataEntity,"BrugDekLengte"));
		brugItem.setDekOppervlakte(getEntityNullableDoubleProperty(odataEntity,"BrugDekOppervlakte"));
		brugItem.setLeuningenLengte(getEntityNullableDoubleProperty(odataEntity,"BrugLeuningenLengte"));
		brugItem.setLeuningenHoogte(getEntityNullableDoubleProperty(odataEntity,"BrugLeuningenHoogte"));
		brugItem.setLeuningenSchilderOppervlakte(getEntityNullableDoubleProperty(odataEntity,"BrugLeuningenSchilderOppervlakte"));
		brugItem.setMateriaalDraagconstructie(getEntityStringProperty(odataEntity,"BrugMateriaalDraagconstructie"));
		brugItem.setMateriaalLandhoofden(getEntityStringProperty(odataEntity,"BrugMateriaalLandhoofden"));
		brugItem.setMateriaalTussensteunpunten(getEntityStringProperty(odataEntity,"BrugMateriaalTussensteunpunten"));
		brugItem.setMateriaalBovenbouwconstructie(getEntityStringProperty(odataEntity,"BrugMateriaalBovenbouwconstructie"));
		brugItem.setMateriaalRemmingswerk(getEntityStringProperty(odataEntity,"BrugMateriaalRemmingswerk"));
		brugItem.setMateriaalSlijtlaag(getEntityStringProperty(odataEntity,"BrugMateriaalSlijtlaag"));
		brugItem.setMateriaalLeuningen(getEntityStringProperty(odataEntity, "BrugMateriaalLeuningen"));
		// ParentId is read near the end but has no dependency on the fields before it; the order
		// of these setters does not affect the result.
		brugItem.setParentId(getEntityIntegerProperty(odataEntity, "ParentId"));
		brugItem.setBarcodeID(getEntityStringProperty(odataEntity, "BarcodeId"));
		// The Foto value is held in a local and only stored at the end. No step in between uses
		// it, so storing it directly here would give the same brug.
		String laatsteFoto = getEntityStringProperty(odataEntity,"Foto");
		brugItem.setVerwachtjaar(getEntityIntegerProperty(odataEntity,"Verwachtjaar"));
        // Turns the helper's number into a boolean: 1 gives true, while 0 or any other value gives
        // false.
        brugItem.setNauwkeurigingMeten((getEntityBooleanProperty(odataEntity,"NauwkeurigIngemeten")) == 1);
        brugItem.setNauwkeurigingMetenDatum(getEntityDateProperty(odataEntity,"NauwkeurigIngemetenDatum"));
        brugItem.setLaatsteFoto(laatsteFoto);
        // LocatieCode, Deleted, KlantId, ChangedProperties and the heeft-flags are not set on this
        // path, so they keep the values a new brug starts with.
        return brugItem;

	}

	/**
	 * Fills a new brug from the current row of a local database cursor, using lowercase column
	 * names. The method itself never moves the cursor, so the caller must position it on a row
	 * first and then advance it for each further brug.
	 */
	public static brug createbrug(Cursor cursor){
		brug bruDb = new brug();

		// LocatieCode, Deleted, KlantId and the heeft-flags are read only on this path. The entity
		// overload leaves them at their starting values, and createEntity does not send them.
		bruDb. setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
		bruDb. setId(getCursorIntProperty(cursor, "id"));
		bruDb. setNaam(getCursorStringProperty(cursor, "name"));
		bruDb. setCode(getCursorStringProperty(cursor, "code"));
		// The stored modified value is kept, unlike the entity overload, which forces it to 0.
		bruDb. setModified(getCursorIntProperty(cursor, "modified"));
		// Actief is read as an int. createEntity later sends it as true only when that int is 1.
		bruDb. setActief(getCursorIntProperty(cursor, "actief"));
		bruDb. setDeleted(getCursorIntProperty(cursor, "deleted"));
		bruDb. setLat(getCursorStringProperty(cursor, "lat"));
		bruDb. setLong(getCursorStringProperty(cursor, "long"));
		// As in the entity overload, the type is set to BRUG rather than read from the row.
		bruDb. setObjecttype(objecttypes.BRUG);
		bruDb. setModule(getCursorIntProperty(cursor, "module"));
		bruDb. setPlaats(getCursorStringProperty(cursor, "plaats"));
		bruDb. setWijk(getCursorStringProperty(cursor, "wijk"));
		bruDb. setLocatie(getCursorStringProperty(cursor, "locatie"));
		bruDb. setStraat(getCursorStringProperty(cursor, "straat"));
		bruDb. setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
		bruDb. setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
		bruDb. setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
		bruDb. setGemeente(getCursorStringProperty(cursor, "gemeente"));
		bruDb. setKruisendewatergang_code(getCursorStringProperty(cursor, "kruisendewatergang_code"));
		bruDb. setKruisendewatergang_Naam(getCursorStringProperty(cursor, "kruisendewatergang_naam"));
		bruDb. setKruisendewatergang_polderpeil(getCursorNullableDoubleProperty(cursor, "kruisendewatergang_polderpeil"));
		// Objectgroep comes from the column "toestelgroep", not "objectgroep"; a rename of that
		// column must be matched here.
		bruDb. setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
		bruDb. setMemo(getCursorStringProperty(cursor, "memo"));
		bruDb. setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
		bruDb. setTransponderID(getCursorStringProperty(cursor, "transponderid"));
		// The transponder location column uses an underscore, "transponder_locatie", unlike most
		// columns in this method.
		bruDb. setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
		bruDb. setHuisnr(getCursorStringProperty(cursor,"huisnr"));
		bruDb. setBeweegbaar_Vast(getCursorStringProperty(cursor,"brugbeweegbaar_vast"));
		bruDb. setMaxBelastingDek(getCursorNullableDoubleProperty(cursor,"brugmaxbelastingdek"));
		bruDb. setMaxBelastingAslast(getCursorNullableDoubleProperty(cursor,"brugmaxbelastingaslast"));
		bruDb. setMaxDoorgangBreedte(getCursorNullableDoubleProperty(cursor,"brugmaxdoorgangbreedte"));
		bruDb. setMaxDoorgangLengte(getCursorNullableDoubleProperty(cursor,"brugmaxdoorganglengte"));
		bruDb. setMaxDoorgangHoogte(getCursorNullableDoubleProperty(cursor,"brugmaxdoorganghoogte"));
		bruDb. setMaxDoorvaartHoogte(getCursorNullableDoubleProperty(cursor,"brugmaxdoorvaarthoogte"));
		bruDb. setMaxDoorvaartBreedte(getCursorNullableDoubleProperty(cursor,"brugmaxdoorvaartbreedte"));
		bruDb. setMaxDoorvaartDiepte(getCursorNullableDoubleProperty(cursor,"brugmaxdoorvaartdiepte"));
		bruDb. setDekHoogte(getCursorNullableDoubleProperty(cursor,"brugdekhoogte"));
		bruDb. setDekBreedte(getCursorNullableDoubleProperty(cursor,"brugdekbreedte"));
		bruDb. setDekLengte(getCursorNullableDoubleProperty(cursor,"brugdeklengte"));
		bruDb. setDekOppervlakte(getCursorNullableDoubleProperty(cursor,"brugdekoppervlakte"));
		bruDb. setLeuningenLengte(getCursorNullableDoubleProperty(cursor,"brugleuningenlengte"));
		bruDb. setLeuningenHoogte(getCursorNullableDoubleProperty(cursor,"brugleuningenhoogte"));
		bruDb. setLeuningenSchilderOppervlakte(getCursorNullableDoubleProperty(cursor,"brugleuningenschilderoppervlakte"));
		bruDb. setMateriaalDraagconstructie(getCursorStringProperty(cursor,"brugmateriaaldraagconstructie"));
		bruDb. setMateriaalLandhoofden(getCursorStringProperty(cursor,"brugmateriaallandhoofden"));
		bruDb. setMateriaalTussensteunpunten(getCursorStringProperty(cursor,"brugmateriaaltussensteunpunten"));
		bruDb. setMateriaalBovenbouwconstructie(getCursorStringProperty(cursor, "brugmateriaalbovenbouwconstructie"));
		bruDb. setMateriaalRemmingswerk(getCursorStringProperty(cursor, "brugmateriaalremmingswerk"));
		bruDb. setMateriaalSlijtlaag(getCursorStringProperty(cursor,"brugmateriaalslijtlaag"));
		bruDb. setMateriaalLeuningen(getCursorStringProperty(cursor, "brugmateriaalleuningen"));
		// Flags such as heeftconstateringen are read with the bool helper and exist only on this
		// path.
		bruDb. setHeeftConstateringen(getCursorBoolProperty(cursor,"heeftconstateringen"));
		bruDb. setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
		bruDb. setHeeftInspectieLog(getCursorBoolProperty(cursor,"heeftinspectielog"));
		bruDb. setBarcodeID(getCursorStringProperty(cursor,"barcodeid"));
		bruDb. setParentId(getCursorIntegerProperty(cursor,"parentid"));
		bruDb. setHeeftOnderdelen(getCursorBoolProperty(cursor,"heeftonderdelen"));
		bruDb. setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
		bruDb. setKlantId(getCursorIntegerProperty(cursor,"klantid"));
		bruDb. setHeeftBestellingen(getCursorBoolProperty(cursor,"heeftbestellingen"));
		// The stored change list is read back here, and createEntity sends this same value as
		// ChangedProperties.
		bruDb. setChangedproperties(getCursorStringProperty(cursor,"changedproperties"));
		bruDb. setNauwkeurigingMeten(getCursorBoolProperty(cursor,"nauwkeurigingemeten"));
		// The date column carries the "_datum" suffix, unlike the boolean column on the line above
		// it.
		bruDb. setNauwkeurigingMetenDatum(getCursorDateProperty(cursor,"nauwkeurigingemeten_datum"));
		// Accuracy comes from the column "gpsaccuracy" and, as in the entity overload, uses the
		// plain double helper rather than the nullable one.
		bruDb. setAccuracy(getCursorDoubleProperty(cursor,"gpsaccuracy"));
		bruDb.  setHeeftAannemerGereed(getCursorBoolProperty(cursor,"heeftaannemergereed"));
		// Runs last, after every field has been set. The entity overload never calls it, so only a
		// brug built from a local row gets this step.
		bruDb. EnableChangedProperties();
		return bruDb;
	}


}
