package nl.norsalix.abs_app_core.factory.urilift;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static methods and keeps no state; it extends basefactory to use its typed
 * property-reading helpers.
 */
public class uriliftfactory extends basefactory{

    /**
     * Builds the entity by chaining one properties(...) call per field onto
     * consumer.createEntity("Objecten"), and returns what execute() returns, so any request
     * failure comes out of this call. dataServiceStatus comes from the caller because it is not
     * read from the urilift. Type_Id is always the TOILET id, whatever object type the urilift
     * holds. The speelplek id is sent under the server name Locatie_Id_Urilift.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, urilift urilift){

        return consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", urilift.getAccuracy()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.string("Code", urilift.getCode()))
                .properties(OProperties.string("Naam", urilift.getNaam()))
                .properties(OProperties.int32("Id", urilift.getId()))
                .properties(OProperties.boolean_("Actief", String.valueOf(urilift.getActief()).equals("1")))
                .properties(OProperties.string("TransponderId", urilift.getTransponderID()))
                .properties(OProperties.string("TransponderLocatie", urilift.getTransponderLocatie()))
                .properties(OProperties.string("BarcodeId", urilift.getBarcodeID()))
                .properties(OProperties.int32("Type_Id", objecttypes.TOILET.getId()))
                .properties(OProperties.string("TypeNummer", urilift.getTypeNummer()))
                .properties(OProperties.int32("Aantal", urilift.getAantal()))
                .properties(OProperties.int32("Module_Id", urilift.getModule()))
                .properties(OProperties.string("Aanduiding", urilift.getAanduiding()))
                .properties(OProperties.string("Straat", urilift.getStraat()))
                .properties(OProperties.string("Huisnummer", urilift.getHuisnr()))
                .properties(OProperties.string("Wijk", urilift.getWijk()))
                .properties(OProperties.string("Plaats", urilift.getPlaats()))
                .properties(OProperties.string("Lat", urilift.getLat()))
                .properties(OProperties.string("Long", urilift.getLong()))
                .properties(OProperties.string("Leverancier", urilift.getLeverancier()))
                .properties(OProperties.string("Fabrikant", urilift.getFabrikant()))
                .properties(OProperties.string("LocatieNaam", urilift.getLocatie()))
                .properties(OProperties.datetime("LaatsteInspectieDatum", urilift.getLaatsteInspectieDatum()))
                .properties(OProperties.datetime("LaatsteOnderhoudDatum", urilift.getLaatsteOnderhoudDatum()))
                .properties(OProperties.string("LaatsteInspectieType", urilift.getLaatsteInspectieType()))
                .properties(OProperties.string("Gemeente", urilift.getGemeente()))
                .properties(OProperties.string("Memo", urilift.getMemo()))
                .properties(OProperties.string("Objectgroep", urilift.getObjectgroep()))
                .properties(OProperties.int32("Verwachtjaar", urilift.getVerwachtjaar()))
                .properties(OProperties.int32("Bouwjaar", urilift.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", urilift.getLevensduur()))
                .properties(OProperties.string("Financiering", urilift.getFinanciering()))
                .properties(OProperties.string("SubObjectgroep", urilift.getSubobjectgroep()))
                .properties(OProperties.string("FinancieelEigenaar", urilift.getFinancieelEigenaar()))
                .properties(OProperties.int32("Locatie_Id_Urilift", urilift.getSpeelplek_id()))
                .properties(OProperties.string("Urilift_Serienummer", urilift.getSerienummer()))
                .properties(OProperties.string("Urilift_Beheerder", urilift.getBeheerder()))
                .properties(OProperties.string("Urilift_MeterstandWaterNummer", urilift.getMeterstandwaternummer()))
                .properties(OProperties.string("Urilift_MeterstandWaterStand", urilift.getMeterstandwaterstand()))
                .properties(OProperties.string("Urilift_MeterstandElektraNummer", urilift.getMeterstandelektranummer()))
                .properties(OProperties.string("Urilift_MeterstandElektraStand", urilift.getMeterstandelektrastand()))
                .properties(OProperties.string("Urilift_MeterstandElektraStand2", urilift.getMeterstandelektrastand2()))
                .properties(OProperties.string("ChangedProperties", urilift.getChangedproperties()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", urilift.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", urilift.getNauwkeurigingMetenDatum())).execute();
    }

    /**
     * Fills a new urilift from a server entity, field by field, using the server property names.
     * Fields that exist only locally are not set here and keep the urilift defaults: modified,
     * deleted, klantid, locatiecode, moederboek, the heeft* flags and changedproperties. Unlike
     * the cursor reader, it returns without calling EnableChangedProperties.
     */
    public static urilift createurilift(OEntity e)
    {
        urilift TB = new urilift();

        TB.setAccuracy(getEntityDoubleProperty(e, "NauwkeurigIngemetenAccuracy"));
        TB.setCode(getEntityStringProperty(e, "Code"));
        TB.setNaam(getEntityStringProperty(e, "Naam"));
        TB.setId(getEntityIntProperty(e, "Id"));
        TB.setActief(getEntityBooleanProperty(e, "Actief"));
        TB.setTransponderID(getEntityStringProperty(e, "TransponderId"));
        TB.setTransponderLocatie(getEntityStringProperty(e, "TransponderLocatie"));
        TB.setBarcodeID(getEntityStringProperty(e, "BarcodeId"));
        // The object type is fixed to TOILET. Type_Id is not read from the entity.
        TB.setObjecttype(objecttypes.TOILET);
        TB.setTypeNummer(getEntityStringProperty(e, "TypeNummer"));
        TB.setAantal(getEntityIntProperty(e, "Aantal"));
        TB.setModule(getEntityIntProperty(e, "Module_Id"));
        TB.setAanduiding(getEntityStringProperty(e, "Aanduiding"));
        TB.setStraat(getEntityStringProperty(e, "Straat"));
        TB.setHuisnr(getEntityStringProperty(e, "Huisnummer"));
        TB.setWijk(getEntityStringProperty(e, "Wijk"));
        TB.setPlaats(getEntityStringProperty(e, "Plaats"));
        TB.setLat(getEntityStringProperty(e, "Lat"));
        TB.setLong(getEntityStringProperty(e, "Long"));
        TB.setLeverancier(getEntityStringProperty(e, "Leverancier"));
        TB.setFabrikant(getEntityStringProperty(e, "Fabrikant"));
        TB.setLocatie(getEntityStringProperty(e, "LocatieNaam"));
        TB.setLaatsteInspectieDatum(getEntityDateProperty(e, "LaatsteInspectieDatum"));
        TB.setLaatsteOnderhoudDatum(getEntityDateProperty(e, "LaatsteOnderhoudDatum"));
        TB.setLaatsteInspectieType(getEntityStringProperty(e, "LaatsteInspectieType"));
        TB.setGemeente(getEntityStringProperty(e, "Gemeente"));
        TB.setMemo(getEntityStringProperty(e, "Memo"));
        TB.setObjectgroep(getEntityStringProperty(e, "Objectgroep"));
        TB.setVerwachtjaar(getEntityIntProperty(e, "Verwachtjaar"));
        TB.setBouwjaar(getEntityIntProperty(e, "Bouwjaar"));
        TB.setLevensduur(getEntityIntProperty(e, "Levensduur"));
        TB.setFinanciering(getEntityStringProperty(e, "Financiering"));
        TB.setSubobjectgroep(getEntityStringProperty(e, "SubObjectgroep"));
        TB.setFinancieelEigenaar(getEntityStringProperty(e, "FinancieelEigenaar"));
        TB.setSpeelplek_id(getEntityIntProperty(e, "Locatie_Id_Urilift"));
        TB.setSerienummer(getEntityStringProperty(e, "Urilift_Serienummer"));
        TB.setBeheerder(getEntityStringProperty(e, "Urilift_Beheerder"));
        TB.setMeterstandwaternummer(getEntityStringProperty(e, "Urilift_MeterstandWaterNummer"));
        TB.setMeterstandwaterstand(getEntityStringProperty(e, "Urilift_MeterstandWaterStand"));
        TB.setMeterstandelektranummer(getEntityStringProperty(e, "Urilift_MeterstandElektraNummer"));
        TB.setMeterstandelektrastand(getEntityStringProperty(e, "Urilift_MeterstandElektraStand"));
        TB.setMeterstandelektrastand2(getEntityStringProperty(e, "Urilift_MeterstandElektraStand2"));
        // The server's Foto becomes laatsteFoto. createEntity never sends this field, so the photo
        // only moves into the object, never out through this class.
        String laatsteFoto = getEntityStringProperty(e, "Foto");
        // == 1 turns the helper's numeric result into a boolean, so 0 or any other value gives
        // false.
        TB.setNauwkeurigingMeten(getEntityBooleanProperty(e, "NauwkeurigIngemeten") == 1);
        TB.setNauwkeurigingMetenDatum(getEntityDateProperty(e, "NauwkeurigIngemetenDatum"));
        TB.setLaatsteFoto(laatsteFoto);
        return TB;
    }

    /**
     * Fills a urilift from the current row, so the caller must have moved the cursor onto a row.
     * Column names are the local lowercase names and differ from the server names. For example,
     * "name" is Naam, "toestelgroep" is Objectgroep, "speelplek_id" is Locatie_Id_Urilift, and
     * "gpsaccuracy" is NauwkeurigIngemetenAccuracy.
     */
    public static urilift createurilift(Cursor c)
    {
        urilift TB = new urilift();

        TB.setAccuracy(getCursorDoubleProperty(c, "gpsaccuracy"));
        TB.setLocatieCode(getCursorStringProperty(c, "locatiecode"));
        TB.setCode(getCursorStringProperty(c, "code"));
        TB.setNaam(getCursorStringProperty(c, "name"));
        TB.setId(getCursorIntProperty(c, "id"));
        // Read as an int, so actief keeps the same 1/0 form that createEntity checks against "1".
        TB.setActief(getCursorIntProperty(c, "actief"));
        // The modified and deleted flags come only from the local row. The server reader never
        // sets them.
        TB.setModified(getCursorIntProperty(c, "modified"));
        TB.setDeleted(getCursorIntProperty(c, "deleted"));
        TB.setTransponderID(getCursorStringProperty(c, "transponderid"));
        TB.setTransponderLocatie(getCursorStringProperty(c, "transponder_locatie"));
        TB.setBarcodeID(getCursorStringProperty(c, "barcodeid"));
        // The object type is fixed to TOILET, as in the entity reader. The row's type is not
        // consulted.
        TB.setObjecttype(objecttypes.TOILET);
        TB.setLaatsteFoto(getCursorStringProperty(c, "foto"));
        TB.setKlantId(getCursorIntProperty(c, "klantid"));
        TB.setTypeNummer(getCursorStringProperty(c, "typenummer"));
        TB.setAantal(getCursorIntProperty(c, "aantal"));
        TB.setModule(getCursorIntProperty(c, "module"));
        TB.setAanduiding(getCursorStringProperty(c, "aanduiding"));
        TB.setStraat(getCursorStringProperty(c, "straat"));
        TB.setHuisnr(getCursorStringProperty(c, "huisnr"));
        TB.setWijk(getCursorStringProperty(c, "wijk"));
        TB.setPlaats(getCursorStringProperty(c, "plaats"));
        TB.setLat(getCursorStringProperty(c, "lat"));
        TB.setLong(getCursorStringProperty(c, "long"));
        TB.setLeverancier(getCursorStringProperty(c, "leverancier"));
        TB.setFabrikant(getCursorStringProperty(c, "fabrikant"));
        TB.setLocatie(getCursorStringProperty(c, "locatie"));
        TB.setLaatsteInspectieDatum(getCursorDateProperty(c, "laatsteinspectiedatum"));
        TB.setLaatsteOnderhoudDatum(getCursorDateProperty(c, "laatsteonderhouddatum"));
        TB.setLaatsteInspectieType(getCursorStringProperty(c, "laatsteinspectietype"));
        // These heeft* flags are local-only. They are neither read from nor sent to the server.
        TB.setHeeftInspectieLog(getCursorBoolProperty(c, "heeftinspectielog"));
        TB.setHeeftConstateringen(getCursorBoolProperty(c, "heeftconstateringen"));
        TB.setGemeente(getCursorStringProperty(c, "gemeente"));
        TB.setMemo(getCursorStringProperty(c, "memo"));
        TB.setObjectgroep(getCursorStringProperty(c, "toestelgroep"));
        TB.setMoederboekId(getCursorIntProperty(c, "moederboek_id"));
        TB.setVerwachtjaar(getCursorIntegerProperty(c, "verwachtjaar"));
        TB.setBouwjaar(getCursorIntProperty(c, "bouwjaar"));
        TB.setLevensduur(getCursorIntProperty(c, "levensduur"));
        TB.setFinanciering(getCursorStringProperty(c, "financiering"));
        TB.setSubobjectgroep(getCursorStringProperty(c, "subobjectgroep"));
        TB.setFinancieelEigenaar(getCursorStringProperty(c, "financieeleigenaar"));
        TB.setSpeelplek_id(getCursorIntProperty(c, "speelplek_id"));
        TB.setSerienummer(getCursorStringProperty(c, "serienummer"));
        TB.setBeheerder(getCursorStringProperty(c, "beheerder"));
        TB.setMeterstandwaternummer(getCursorStringProperty(c, "meterstandwaternummer"));
        TB.setMeterstandwaterstand(getCursorStringProperty(c, "meterstandwaterstand"));
        TB.setMeterstandelektranummer(getCursorStringProperty(c, "meterstandelektranummer"));
        TB.setMeterstandelektrastand(getCursorStringProperty(c, "meterstandelektrastand"));
        TB.setMeterstandelektrastand2(getCursorStringProperty(c, "meterstandelektrastand2"));
        TB.setHeeftBestellingen(getCursorBoolProperty(c, "heeftbestellingen"));
        TB.setKlantId(getCursorIntegerProperty(c, "klantid"));
        // Loads the pending changed-property list so that createEntity can send it as
        // ChangedProperties.
        TB.setChangedproperties(getCursorStringProperty(c, "changedproperties"));
        // The local column is read with the boolean helper directly. The entity reader instead
        // compares a numeric result with 1.
        TB.setNauwkeurigingMeten(getCursorBoolProperty(c, "nauwkeurigingemeten"));
        TB.setNauwkeurigingMetenDatum(getCursorDateProperty(c, "nauwkeurigingemeten_datum"));
        TB.setHeeftAannemerGereed(getCursorBoolProperty(c, "heeftaannemergereed"));
        // Called as the last step, after every field has been set, and only in this cursor path.
        // Moving it earlier would put the field loads after it.
        TB.EnableChangedProperties();
        return TB;
    }
}
