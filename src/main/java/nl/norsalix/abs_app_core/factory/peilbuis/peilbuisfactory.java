/*
 * Converts peilbuis objects between three forms: an OData entity in the Objecten set of a remote
 * service, the peilbuis domain model, and a row of a local Android database cursor. createEntity
 * sends a model to the service as a new entity, with one named property per field plus a status
 * code chosen by the caller. The two createpeilbuis overloads go the other way and fill a fresh
 * model from an entity or from the cursor's current row, using the readers inherited from
 * basefactory. Entity property names and cursor column names differ, so each mapping keeps its own
 * list. Both overloads set the object type to PEILBUIS.
 */
package nl.norsalix.abs_app_core.factory.peilbuis;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static methods, so callers use it without an instance; every property and column
 * reader it calls comes from basefactory.
 */
public class peilbuisfactory extends basefactory {


    /**
     * Builds a create request for the Objecten set on consumer c, copying each field of item into
     * a property and adding status as DataServiceStatus. Type_Id is not taken from item but always
     * set to the id of objecttypes.PEILBUIS. The request is sent by execute(), and nothing here
     * catches its failures, so they reach the caller.
     */
    public static OEntity createEntity(ODataConsumer c, int status, peilbuis item) {

        // Actief and the three Peilbuis_ flags are true only when the text form of the model value
        // is exactly "1": 1 gives true, while 0 or 2 give false. If a getter returns a null
        // object, String.valueOf gives "null", which is also false. NauwkeurigIngemeten is already
        // a boolean and is passed as is. The locatie field goes out as LocatieNaam and
        // speelplek_id goes out as Locatie_Id_Peilbuis.
        OEntity e = c.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy",item.getAccuracy()))
                .properties(OProperties.int32("DataServiceStatus",status))
                .properties(OProperties.string("Code", item.getCode()))
            .properties(OProperties.string("Naam", item.getNaam()))
            .properties(OProperties.int32("Id", item.getId()))
                .properties(OProperties.int32("ParentId", item.getParentId()))
            .properties(OProperties.boolean_("Actief", String.valueOf(item.getActief()).equals("1") ))
            .properties(OProperties.string("TransponderId", item.getTransponderID()))
            .properties(OProperties.string("TransponderLocatie", item.getTransponderLocatie()))
            .properties(OProperties.string("BarcodeId", item.getBarcodeID()))
            .properties(OProperties.int32("Type_Id", objecttypes.PEILBUIS.getId()))
            .properties(OProperties.string("TypeNummer", item.getTypeNummer()))
            .properties(OProperties.int32("Aantal",  item.getAantal()))
            .properties(OProperties.int32("Module_Id",  item.getModule()))
            .properties(OProperties.string("Aanduiding", item.getAanduiding()))
            .properties(OProperties.string("Straat", item.getStraat()))
            .properties(OProperties.string("Huisnummer", item.getHuisnr()))
            .properties(OProperties.string("Wijk", item.getWijk()))
            .properties(OProperties.string("Plaats", item.getPlaats()))
            .properties(OProperties.string("Lat", item.getLat()))
            .properties(OProperties.string("Long", item.getLong()))
            .properties(OProperties.string("Leverancier", item.getLeverancier()))
            .properties(OProperties.string("Fabrikant", item.getFabrikant()))
            .properties(OProperties.string("LocatieNaam", item.getLocatie()))
            .properties(OProperties.datetime("LaatsteInspectieDatum", item.getLaatsteInspectieDatum()))
            .properties(OProperties.datetime("LaatsteOnderhoudDatum", item.getLaatsteOnderhoudDatum()))
            .properties(OProperties.string("LaatsteInspectieType", item.getLaatsteInspectieType()))
            .properties(OProperties.string("Gemeente", item.getGemeente()))
            .properties(OProperties.string("Memo", item.getMemo()))
            .properties(OProperties.string("Objectgroep", item.getObjectgroep()))
            .properties(OProperties.int32("Verwachtjaar", item.getVerwachtjaar()))
            .properties(OProperties.int32("Bouwjaar", item.getBouwjaar()))
            .properties(OProperties.int32("Levensduur", item.getLevensduur()))
            .properties(OProperties.string("Financiering", item.getFinanciering()))
            .properties(OProperties.string("SubObjectgroep", item.getSubobjectgroep()))
            .properties(OProperties.string("FinancieelEigenaar", item.getFinancieelEigenaar()))
            .properties(OProperties.int32("Locatie_Id_Peilbuis", item.getSpeelplek_id()))
            .properties(OProperties.string("Peilbuis_Kleur", item.getKleur()))
            .properties(OProperties.string("Peilbuis_Beheerder", item.getBeheerder()))
            .properties(OProperties.string("Peilbuis_BovenkantMeetpunt", item.getBovenkantmeetpunt()))
            .properties(OProperties.string("Peilbuis_FilterdiepteAanleg", item.getFilterdiepteaanleg()))
            .properties(OProperties.string("Peilbuis_DiameterInwendig", item.getDiameterinwendig()))
            .properties(OProperties.string("Peilbuis_Label", item.getLabel()))
            .properties(OProperties.string("Peilbuis_Dekselhoogte", item.getDekselhoogte()))
            .properties(OProperties.boolean_("Peilbuis_Correct", String.valueOf(item.getCorrect()).equals("1")))
            .properties(OProperties.boolean_("Peilbuis_Leesbaar", String.valueOf(item.getLeesbaar()).equals("1")))
            .properties(OProperties.boolean_("Peilbuis_VoldoendeRuimteBkbs", String.valueOf(item.getVoldoenderuimtebkbs()).equals("1")))
            .properties(OProperties.string("ChangedProperties", item.getChangedproperties()))
            .properties(OProperties.boolean_("NauwkeurigIngemeten", item.getNauwkeurigingMeten()))
            .properties(OProperties.datetime("NauwkeurigIngemetenDatum", item.getNauwkeurigingMetenDatum()))
            .execute();
        // Returns the entity that execute() produced, not item itself, so values filled in by the
        // service are read from this result.
        return e;
	}

    /**
     * Builds a model from an entity read from the service, looking up each property by its name.
     * DataServiceStatus, Type_Id and ChangedProperties are never read here. The type of e is not
     * checked, so the caller must pass a peilbuis entity.
     */
    public static peilbuis createpeilbuis(OEntity e) {

        peilbuis peilbuis = new peilbuis();
            // NauwkeurigIngemetenAccuracy fills the same accuracy field that the cursor overload
            // reads from gpsaccuracy.
            peilbuis.setAccuracy(getEntityDoubleProperty(e,"NauwkeurigIngemetenAccuracy"));
            peilbuis.setCode(getEntityStringProperty(e,"Code"));
                peilbuis.setNaam(getEntityStringProperty(e,"Naam"));
                peilbuis.setId(getEntityIntProperty(e,"Id"));
            peilbuis.setParentId(getEntityIntProperty(e,"ParentId"));
            // The flag reader's value is stored directly. createEntity turns it back into a
            // boolean by comparing its text with "1", so a value of 1 comes back as true after a
            // round trip.
            peilbuis.setActief(getEntityBooleanProperty(e,"Actief"));
                peilbuis.setTransponderID(getEntityStringProperty(e,"TransponderId"));
                peilbuis.setTransponderLocatie(getEntityStringProperty(e,"TransponderLocatie"));
                peilbuis.setBarcodeID(getEntityStringProperty(e,"BarcodeId"));
                // The type comes from the constant rather than from the entity's Type_Id property.
                peilbuis.setObjecttype(objecttypes.PEILBUIS);
                peilbuis.setTypeNummer(getEntityStringProperty(e,"TypeNummer"));
                peilbuis.setAantal(getEntityIntProperty(e,"Aantal"));
            peilbuis.setModule(getEntityIntProperty(e,"Module_Id"));
                peilbuis.setAanduiding(getEntityStringProperty(e,"Aanduiding"));
                peilbuis.setStraat(getEntityStringProperty(e,"Straat"));
                peilbuis.setHuisnr(getEntityStringProperty(e,"Huisnummer"));
                peilbuis.setWijk(getEntityStringProperty(e,"Wijk"));
                peilbuis.setPlaats(getEntityStringProperty(e,"Plaats"));
                peilbuis.setLat(getEntityStringProperty(e,"Lat"));
                peilbuis.setLong(getEntityStringProperty(e,"Long"));
                peilbuis.setLeverancier(getEntityStringProperty(e,"Leverancier"));
                peilbuis.setFabrikant(getEntityStringProperty(e,"Fabrikant"));
                // The LocatieNaam property fills the locatie field, which is the same name
                // createEntity writes it under.
                peilbuis.setLocatie(getEntityStringProperty(e,"LocatieNaam"));
                peilbuis.setLaatsteInspectieDatum(getEntityDateProperty(e,"LaatsteInspectieDatum"));
                peilbuis.setLaatsteOnderhoudDatum(getEntityDateProperty(e,"LaatsteOnderhoudDatum"));
                peilbuis.setLaatsteInspectieType(getEntityStringProperty(e,"LaatsteInspectieType"));
                peilbuis.setGemeente(getEntityStringProperty(e,"Gemeente"));
                peilbuis.setMemo(getEntityStringProperty(e,"Memo"));
                peilbuis.setObjectgroep(getEntityStringProperty(e,"Objectgroep"));
                peilbuis.setVerwachtjaar(getEntityIntProperty(e,"Verwachtjaar"));
                peilbuis.setBouwjaar(getEntityIntProperty(e,"Bouwjaar"));
                peilbuis.setLevensduur(getEntityIntProperty(e,"Levensduur"));
                peilbuis.setFinanciering(getEntityStringProperty(e,"Financiering"));
                peilbuis.setSubobjectgroep(getEntityStringProperty(e,"SubObjectgroep"));
                peilbuis.setFinancieelEigenaar(getEntityStringProperty(e,"FinancieelEigenaar"));
                // Locatie_Id_Peilbuis fills speelplek_id, the reverse of the pairing in
                // createEntity.
                peilbuis.setSpeelplek_id(getEntityIntProperty(e,"Locatie_Id_Peilbuis"));
                peilbuis.setKleur(getEntityStringProperty(e,"Peilbuis_Kleur"));
                peilbuis.setBeheerder(getEntityStringProperty(e,"Peilbuis_Beheerder"));
                peilbuis.setBovenkantmeetpunt(getEntityStringProperty(e,"Peilbuis_BovenkantMeetpunt"));
                peilbuis.setFilterdiepteaanleg(getEntityStringProperty(e,"Peilbuis_FilterdiepteAanleg"));
                peilbuis.setDiameterinwendig(getEntityStringProperty(e,"Peilbuis_DiameterInwendig"));
                peilbuis.setLabel(getEntityStringProperty(e,"Peilbuis_Label"));
                peilbuis.setDekselhoogte(getEntityStringProperty(e,"Peilbuis_Dekselhoogte"));
                peilbuis.setCorrect(getEntityBooleanProperty(e,"Peilbuis_Correct"));
                peilbuis.setLeesbaar(getEntityBooleanProperty(e,"Peilbuis_Leesbaar"));
                peilbuis.setVoldoenderuimtebkbs(getEntityBooleanProperty(e,"Peilbuis_VoldoendeRuimteBkbs"));
                // The Foto text is held in a local and assigned only just before the return.
                // createEntity sends no Foto property, so this value flows only from the service
                // into the model.
                String ba64 = getEntityStringProperty(e,"Foto");
                // This reader yields a number rather than a boolean, so it is compared with 1: a
                // value of 1 gives true, and 0 or any other value gives false.
                peilbuis.setNauwkeurigingMeten(getEntityBooleanProperty(e,"NauwkeurigIngemeten") == 1);
                peilbuis.setNauwkeurigingMetenDatum(getEntityDateProperty(e,"NauwkeurigIngemetenDatum"));
            peilbuis.setLaatsteFoto(ba64);
        return peilbuis;
    }


    /**
     * Builds a model from the row that c currently points at, reading columns by their lowercase
     * local names; the cursor position is never moved here. Besides the fields the entity path
     * fills, it also sets locatiecode, modified, deleted, klantid, moederboek_id and the heeft
     * flags. Unlike the entity path, it reads changedproperties.
     */
    public static peilbuis createpeilbuis(Cursor c) {

        peilbuis peilbuis = new peilbuis();
        // The gpsaccuracy column fills the field that createEntity sends as
        // NauwkeurigIngemetenAccuracy.
        peilbuis.setAccuracy(getCursorDoubleProperty(c,"gpsaccuracy"));
        peilbuis.setLocatieCode(getCursorStringProperty(c,"locatiecode"));
        peilbuis.setCode(getCursorStringProperty(c,"code"));
        peilbuis.setNaam(getCursorStringProperty(c,"name"));
        peilbuis.setId(getCursorIntProperty(c,"id"));
        // actief is read as an integer, so a stored 1 later becomes Actief true in createEntity,
        // and any other value becomes false.
        peilbuis.setActief(getCursorIntProperty(c,"actief"));
        peilbuis.setModified(getCursorIntProperty(c, "modified"));
        peilbuis.setDeleted(getCursorIntProperty(c, "deleted"));
        peilbuis.setTransponderID(getCursorStringProperty(c,"transponderid"));
        peilbuis.setTransponderLocatie(getCursorStringProperty(c,"transponder_locatie"));
        peilbuis.setBarcodeID(getCursorStringProperty(c,"barcodeid"));
        peilbuis.setObjecttype(objecttypes.PEILBUIS);
        peilbuis.setLaatsteFoto(getCursorStringProperty(c, "foto"));
        peilbuis.setHeeftOnderdelen(getCursorBoolProperty(c, "heeftonderdelen"));
        peilbuis.setKlantId(getCursorIntProperty(c, "klantid"));

        peilbuis.setTypeNummer(getCursorStringProperty(c, "typenummer"));
        peilbuis.setAantal(getCursorIntProperty(c,"aantal"));
        peilbuis.setModule(getCursorIntProperty(c,"module"));
        peilbuis.setAanduiding(getCursorStringProperty(c, "aanduiding"));
        peilbuis.setStraat(getCursorStringProperty(c,"straat"));
        peilbuis.setHuisnr(getCursorStringProperty(c, "huisnr"));
        peilbuis.setWijk(getCursorStringProperty(c,"wijk"));
        peilbuis.setPlaats(getCursorStringProperty(c,"plaats"));
        peilbuis.setLat(getCursorStringProperty(c,"lat"));
        peilbuis.setLat(getCursorStringProperty(c,"lat"));
        peilbuis.setLong(getCursorStringProperty(c,"long"));
        peilbuis.setLeverancier(getCursorStringProperty(c, "leverancier"));
        peilbuis.setFabrikant(getCursorStringProperty(c,"fabrikant"));
        peilbuis.setLocatie(getCursorStringProperty(c,"locatie"));
        peilbuis.setLaatsteInspectieDatum(getCursorDateProperty(c,"laatsteinspectiedatum"));
        peilbuis.setLaatsteOnderhoudDatum(getCursorDateProperty(c,"laatsteonderhouddatum"));
        peilbuis.setLaatsteInspectieType(getCursorStringProperty(c, "laatsteinspectietype"));
        peilbuis.setHeeftInspectieLog(getCursorBoolProperty(c,"heeftinspectielog"));
        peilbuis.setHeeftConstateringen(getCursorBoolProperty(c,"heeftconstateringen"));
        peilbuis.setGemeente(getCursorStringProperty(c,"gemeente"));
        peilbuis.setMemo(getCursorStringProperty(c, "memo"));
        // objectgroep is filled from the toestelgroep column, while the entity path reads it from
        // the Objectgroep property.
        peilbuis.setObjectgroep(getCursorStringProperty(c,"toestelgroep"));
        peilbuis.setMoederboekId(getCursorIntProperty(c,"moederboek_id"));
        peilbuis.setVerwachtjaar(getCursorIntegerProperty(c,"verwachtjaar"));
        peilbuis.setBouwjaar(getCursorIntProperty(c,"bouwjaar"));
        peilbuis.setLevensduur(getCursorIntProperty(c,"levensduur"));
        peilbuis.setFinanciering(getCursorStringProperty(c,"financiering"));
        peilbuis.setSubobjectgroep(getCursorStringProperty(c, "subobjectgroep"));
        peilbuis.setFinancieelEigenaar(getCursorStringProperty(c,"financieeleigenaar"));
        // The speelplek_id column fills the field that createEntity sends as Locatie_Id_Peilbuis.
        peilbuis.setSpeelplek_id(getCursorIntProperty(c,"speelplek_id"));
        peilbuis.setKleur(getCursorStringProperty(c,"kleur"));
        peilbuis.setBeheerder(getCursorStringProperty(c,"beheerder"));
        peilbuis.setBovenkantmeetpunt(getCursorStringProperty(c,"bovenkantmeetpunt"));
        peilbuis.setFilterdiepteaanleg(getCursorStringProperty(c,"filterdiepteaanleg"));
        peilbuis.setDiameterinwendig(getCursorStringProperty(c,"diameterinwendig"));
        peilbuis.setLabel(getCursorStringProperty(c,"label"));
        peilbuis.setDekselhoogte(getCursorStringProperty(c,"dekselhoogte"));
        // correct, leesbaar and voldoenderuimtebkbs are read as integers, in the same 1 form that
        // createEntity tests against "1".
        peilbuis.setCorrect(getCursorIntProperty(c,"correct"));
        peilbuis.setLeesbaar(getCursorIntProperty(c,"leesbaar"));
        peilbuis.setVoldoenderuimtebkbs(getCursorIntProperty(c,"voldoenderuimtebkbs"));
        peilbuis.setHeeftBestellingen(getCursorBoolProperty(c, "heeftbestellingen"));
        peilbuis.setKlantId(getCursorIntegerProperty(c,"klantid"));
        peilbuis.setChangedproperties(getCursorStringProperty(c, "changedproperties"));
        // Here the flag is read as a boolean, which matches the boolean that createEntity passes
        // straight through as NauwkeurigIngemeten. Its date comes from the separate
        // nauwkeurigingemeten_datum column.
        peilbuis.setNauwkeurigingMeten(getCursorBoolProperty(c, "nauwkeurigingemeten"));
        peilbuis.setNauwkeurigingMetenDatum(getCursorDateProperty(c,"nauwkeurigingemeten_datum"));
        peilbuis.setHeeftAannemerGereed(getCursorBoolProperty(c, "heeftaannemergereed"));
        // Comes after every setter above. Placing it earlier would make it run before the row's
        // values, including changedproperties, are in the model.
        peilbuis.EnableChangedProperties();

        return peilbuis;
    }


	
}
