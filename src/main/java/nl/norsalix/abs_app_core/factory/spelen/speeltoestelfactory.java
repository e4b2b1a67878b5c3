/*
 * Converts speeltoestel objects between three forms: an OData entity in the remote "Objecten" set,
 * the current row of a local database cursor, and the domain object itself. createEntity sends an
 * object to the service and returns the entity that execute() yields, and
 * createspeeltoestel(OEntity) reads such an entity back. The two cursor overloads rebuild an
 * object from local rows: one reads every column and the other reads a smaller subset for the map.
 * All property access goes through the get...Property helpers inherited from basefactory.
 */
package nl.norsalix.abs_app_core.factory.spelen;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static methods and extends basefactory to reach its entity and cursor property
 * readers and ConvertToInt.
 */
public class speeltoestelfactory extends basefactory {
    /**
     * Builds a create request on the "Objecten" set from the mapped fields of speeltoestel,
     * executes it on the consumer and returns the result. dataserviceAction is sent unchanged as
     * DataServiceStatus. Type_Id comes from getObjecttype().getId(), so the object must already
     * have a type, or the call throws a NullPointerException before anything is sent.
     */
    public static OEntity createEntity(ODataConsumer oDataConsumer, int dataserviceAction, speeltoestel speeltoestel)
    {
        // Actief is sent as a boolean by turning getActief() into text and comparing it with "1",
        // so a value of 1 gives true and 0 or any other value gives false. OndergrondLeverancier
        // is read back from entities as a string but goes out as Int32 through ConvertToInt.
        return oDataConsumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy",speeltoestel.getAccuracy()))
                .properties(OProperties.int32("Id", speeltoestel.getId()))
                .properties(OProperties.int32("DataServiceStatus",dataserviceAction))
                .properties(OProperties.string("Code", speeltoestel.getCode()))
                .properties(OProperties.string("Lat", speeltoestel.getLat()))
                .properties(OProperties.string("Long", speeltoestel.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(speeltoestel.getActief()).equals("1")))
                .properties(OProperties.int32("Locatie_Id", speeltoestel.getSpeelplek_id()))
                .properties(OProperties.string("Objectgroep", speeltoestel.getObjectgroep()))
                .properties(OProperties.string("Naam", speeltoestel.getNaam()))
                .properties(OProperties.string("Plaats", speeltoestel.getPlaats()))
                .properties(OProperties.string("Wijk", speeltoestel.getWijk()))
                .properties(OProperties.string("LocatieNaam", speeltoestel.getLocatie()))
                .properties(OProperties.string("Straat", speeltoestel.getStraat()))
                .properties(OProperties.int32("Type_Id", speeltoestel.getObjecttype().getId()))
                .properties(OProperties.int32("Module_Id", speeltoestel.getModule()))
                .properties(OProperties.string("Aanduiding", speeltoestel.getAanduiding()))
                .properties(OProperties.string("Leverancier", speeltoestel.getLeverancier()))
                .properties(OProperties.string("Fabrikant", speeltoestel.getFabrikant()))
                .properties(OProperties.string("TypeNummer", speeltoestel.getTypeNummer()))
                .properties(OProperties.string("SerieNummer", speeltoestel.getSerieNummer()))
                .properties(OProperties.string("TransponderLocatie", speeltoestel.getTransponderLocatie()))
                .properties(OProperties.string("TransponderId", speeltoestel.getTransponderID()))
                .properties(OProperties.int32("Bouwjaar", speeltoestel.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", speeltoestel.getLevensduur()))
                .properties(OProperties.int32("GemetenValhoogte", speeltoestel.getGemetenValhoogte()))
                // deze moet een int zijn
                .properties(OProperties.int32("OndergrondLeverancierId", ConvertToInt(speeltoestel.getOndergrondLeverancier())))
                .properties(OProperties.string("OndergrondSoort", speeltoestel.getOndergrondSoort()))
                .properties(OProperties.double_("Oppervlakte", speeltoestel.getOppervlakte()))
                .properties(OProperties.string("Memo", speeltoestel.getMemo()))
                .properties(OProperties.int32("BaseSpeeltoestel_Id", speeltoestel.getMoederboekId()))
                .properties(OProperties.string("Gemeente", speeltoestel.getGemeente()))
                .properties(OProperties.int32("Aantal", speeltoestel.getAantal()))
                .properties(OProperties.string("Materialen", speeltoestel.getMateriaal()))
                .properties(OProperties.string("BarcodeId", speeltoestel.getBarcodeID()))
                .properties(OProperties.int32("ParentId", speeltoestel.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", speeltoestel.getVerwachtjaar()))
                .properties(OProperties.string("SubObjectgroep", speeltoestel.getSubobjectgroep()))
                .properties(OProperties.string("FinancieelEigenaar", speeltoestel.getFinancieelEigenaar()))
                .properties(OProperties.string("ChangedProperties", speeltoestel.getChangedproperties()))
                .properties(OProperties.int32("OndergrondId", speeltoestel.getOndergrondId()))
                .properties(OProperties.string("CROWKwaliteit", speeltoestel.getCROWKwaliteit()))
                .properties(OProperties.datetime("LaatsteKwaliteitDatum", speeltoestel.getLaatsteKwaliteitDatum()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", speeltoestel.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", speeltoestel.getNauwkeurigingMetenDatum()))
                .execute();

    }

    /**
     * Rebuilds a speeltoestel from an entity by reading each property by name. It reads a
     * different set than createEntity writes. It also reads LaatsteInspectieDatum,
     * LaatsteInspectieType, LaatsteOnderhoudDatum and Foto, and it never reads DataServiceStatus
     * or ChangedProperties.
     */
    public static speeltoestel createspeeltoestel(OEntity entity)
    {
        speeltoestel spt = new speeltoestel();
        spt.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
        spt.setId(getEntityIntProperty(entity,"Id"));
        spt.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
        spt.setCode(getEntityStringProperty(entity,"Code"));
        spt.setNaam(getEntityStringProperty(entity,"Naam"));
        spt.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
        // The boolean helper's numeric result goes straight into Actief, the same field that
        // createEntity turns back into a boolean by comparing it with "1".
        spt.setActief(getEntityBooleanProperty(entity,"Actief"));
        spt.setSpeelplek_id(getEntityIntProperty(entity,"Locatie_Id"));
        spt.setLat(getEntityStringProperty(entity, "Lat"));
        spt.setLong(getEntityStringProperty(entity, "Long"));
        spt.setModule(getEntityIntProperty(entity, "Module_Id"));
        spt.setPlaats(getEntityStringProperty(entity, "Plaats"));
        spt.setWijk(getEntityStringProperty(entity, "Wijk"));
        spt.setLocatie(getEntityStringProperty(entity, "LocatieNaam"));
        spt.setStraat(getEntityStringProperty(entity, "Straat"));
        spt.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
        spt.setLeverancier(getEntityStringProperty(entity, "Leverancier"));
        spt.setFabrikant(getEntityStringProperty(entity, "Fabrikant"));
        spt.setTypeNummer(getEntityStringProperty(entity, "TypeNummer"));
        spt.setSerieNummer(getEntityStringProperty(entity, "SerieNummer"));
        spt.setTransponderLocatie(getEntityStringProperty(entity, "TransponderLocatie"));
        spt.setTransponderID(getEntityStringProperty(entity, "TransponderId"));
        // Bouwjaar, Levensduur, GemetenValhoogte, ParentId, Verwachtjaar and OndergrondId use the
        // Integer helper instead of getEntityIntProperty, and Oppervlakte uses the nullable double
        // helper, matching the Integer and nullable variants the cursor reader uses for the same
        // fields.
        spt.setBouwjaar(getEntityIntegerProperty(entity, "Bouwjaar"));
        spt.setLevensduur(getEntityIntegerProperty(entity, "Levensduur"));
        spt.setGemetenValhoogte(getEntityIntegerProperty(entity, "GemetenValhoogte"));
        spt.setOndergrondLeverancier(getEntityStringProperty(entity, "OndergrondLeverancierId"));
        spt.setOndergrondSoort(getEntityStringProperty(entity, "OndergrondSoort"));
        spt.setOppervlakte(getEntityNullableDoubleProperty(entity, "Oppervlakte"));
        spt.setMemo(getEntityStringProperty(entity, "Memo"));
        spt.setMoederboekId(getEntityIntProperty(entity, "BaseSpeeltoestel_Id"));
        spt.setLaatsteInspectieType(getEntityStringProperty(entity, "LaatsteInspectieType"));
        spt.setLaatsteOnderhoudDatum(getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
        spt.setMateriaal(getEntityStringProperty(entity, "Materialen"));
        spt.setGemeente(getEntityStringProperty(entity, "Gemeente"));
        spt.setAantal(getEntityIntProperty(entity, "Aantal"));
        spt.setBarcodeID(getEntityStringProperty(entity, "BarcodeId"));
        spt.setParentId(getEntityIntegerProperty(entity, "ParentId"));
        spt.setVerwachtjaar(getEntityIntegerProperty(entity, "Verwachtjaar"));
        spt.setCROWKwaliteit(getEntityStringProperty(entity, "CROWKwaliteit"));
        spt.setLaatsteKwaliteitDatum(getEntityDateProperty(entity, "LaatsteKwaliteitDatum"));
        spt.setLaatsteFoto(getEntityStringProperty(entity, "Foto"));
        // When the entity's Objectgroep is "", the group becomes "OBJECT". The check has to come
        // after Objectgroep is read, or the server value would overwrite the default.
        if(spt.getObjectgroep().equals("")){spt.setObjectgroep("OBJECT");}
        spt.setSubobjectgroep(getEntityStringProperty(entity, "SubObjectgroep"));

        // The type is looked up in objecttypes by Type_Id, the same id createEntity sends from
        // getObjecttype().getId().
        spt.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "Type_Id")));
        // The entity supplies neither the modified state nor HeeftHicmeting, so an object read
        // from the service starts unmodified (0) with HeeftHicmeting false.
        spt.setModified(0);
        spt.setHeeftHicmeting(false);
        spt.setFinancieelEigenaar(getEntityStringProperty(entity, "FinancieelEigenaar"));
        spt.setOndergrondId(getEntityIntegerProperty(entity, "OndergrondId"));
        // NauwkeurigIngemeten becomes true only when the helper returns 1; any other result,
        // including 0, gives false.
        spt.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten")==1);
        spt.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));


        return spt;
    }



    /**
     * Rebuilds a full speeltoestel from the row the caller has positioned the cursor on. Local
     * column names differ from the entity names: "toestelgroep" fills Objectgroep, "moederboek_id"
     * fills MoederboekId and "valhoogte_gemeten" fills GemetenValhoogte. Unlike the entity reader,
     * it also restores local state such as deleted, klantid, changedproperties and the heeft...
     * flags.
     */
    public static speeltoestel createspeeltoestel(Cursor c)
    {
        speeltoestel s = new speeltoestel();

        s.setAccuracy(getCursorDoubleProperty(c, "gpsaccuracy"));
        s.setLocatieCode(getCursorStringProperty(c, "locatiecode"));
        s.setId(getCursorIntProperty(c,"id"));
        s.setNaam(getCursorStringProperty(c,"name"));
        s.setCode(getCursorStringProperty(c,"code"));
        s.setSpeelplek_id(getCursorIntProperty(c,"speelplek_id"));
        // Modified comes from the row instead of being reset to 0, so the row's local modified
        // state is kept.
        s.setModified(getCursorIntProperty(c,"modified"));
        s.setActief(getCursorIntProperty(c,"actief"));
        s.setDeleted(getCursorIntProperty(c,"deleted"));
        s.setLat(getCursorStringProperty(c, "lat"));
        s.setLong(getCursorStringProperty(c, "long"));
        s.setObjectgroep(getCursorStringProperty(c, "toestelgroep"));
        s.setModule(getCursorIntProperty(c, "module"));
        s.setPlaats(getCursorStringProperty(c, "plaats"));
        s.setWijk(getCursorStringProperty(c, "wijk"));
        s.setLocatie(getCursorStringProperty(c, "locatie"));
        s.setStraat(getCursorStringProperty(c, "straat"));
        s.setLaatsteInspectieDatum(getCursorDateProperty(c, "laatsteinspectiedatum"));
        s.setAanduiding(getCursorStringProperty(c, "aanduiding"));
        s.setLeverancier(getCursorStringProperty(c, "leverancier"));
        s.setFabrikant(getCursorStringProperty(c, "fabrikant"));
        s.setTypeNummer(getCursorStringProperty(c, "typenummer"));
        s.setSerieNummer(getCursorStringProperty(c, "serienummer"));
        s.setTransponderLocatie(getCursorStringProperty(c, "transponder_locatie"));
        s.setTransponderID(getCursorStringProperty(c, "transponderid"));
        s.setBouwjaar(getCursorIntegerProperty(c, "bouwjaar"));
        s.setLevensduur(getCursorIntegerProperty(c, "levensduur"));
        s.setGemetenValhoogte(getCursorIntegerProperty(c, "valhoogte_gemeten"));
        s.setOndergrondLeverancier(getCursorStringProperty(c, "ondergrond_leverancier"));
        s.setOndergrondSoort(getCursorStringProperty(c, "ondergrond_soort"));
        s.setOppervlakte(getCursorNullableDoubleProperty(c, "ondergrond_oppervlakte"));
        s.setMemo(getCursorStringProperty(c, "memo"));
        s.setMoederboekId(getCursorIntProperty (c, "moederboek_id" ));
        s.setLaatsteInspectieType(getCursorStringProperty(c, "laatsteinspectietype"));
        s.setLaatsteOnderhoudDatum(getCursorDateProperty(c, "laatsteonderhouddatum"));
        s.setAantal(getCursorIntProperty(c, "aantal"));
        s.setGemeente(getCursorStringProperty(c, "gemeente"));
        s.setMateriaal(getCursorStringProperty(c, "materiaal"));

        // This is the same fallback as in the entity reader: an empty toestelgroep column yields
        // the group "OBJECT".
        if(s.getObjectgroep().equals("")){
            s.setObjectgroep("OBJECT");
        }

        // The type column is resolved through objecttypes, just as Type_Id is in the entity
        // reader.
        s.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(c, "type")));
        s.setHeeftConstateringen(getCursorBoolProperty(c, "heeftconstateringen"));
        s.setLaatsteFoto(getCursorStringProperty(c, "foto"));
        s.setHeeftInspectieLog(getCursorBoolProperty(c, "heeftinspectielog"));
        s.setBarcodeID(getCursorStringProperty(c, "barcodeid"));
        s.setParentId(getCursorIntegerProperty(c, "parentid"));
        s.setHeeftOnderdelen(getCursorBoolProperty(c, "heeftonderdelen"));
        s.setVerwachtjaar(getCursorIntegerProperty(c, "verwachtjaar"));
        s.setKlantId(getCursorIntegerProperty(c,"klantid"));
        s.setSubobjectgroep(getCursorStringProperty(c, "subobjectgroep"));
        s.setHeeftBestellingen(getCursorBoolProperty(c,"heeftbestellingen"));
        s.setFinancieelEigenaar(getCursorStringProperty(c, "financieeleigenaar"));
        s.setHeeftHicmeting(getCursorBoolProperty(c, "heefthicmeting"));
        s.setOndergrondId(getCursorIntegerProperty(c, "ondergrondid"));
        s.setCROWKwaliteit(getCursorStringProperty(c, "crowkwaliteit"));
        s.setLaatsteKwaliteitDatum(getCursorDateProperty(c, "kwaliteitdatum"));
        // The stored changedproperties text is set before EnableChangedProperties runs, so it is
        // already in place when tracking starts.
        s.setChangedproperties(getCursorStringProperty(c, "changedproperties"));
        s.setNauwkeurigingMeten(getCursorBoolProperty(c, "nauwkeurigingemeten"));
        s.setNauwkeurigingMetenDatum(getCursorDateProperty(c, "nauwkeurigingemeten_datum"));
        s.setHeeftAannemerGereed(getCursorBoolProperty(c, "heeftaannemergereed"));

        //activeer de logger, nadat alle data is gezet!
        s.EnableChangedProperties();

        return s;
    }

    /**
     * Reads only a subset of the columns that createspeeltoestel(Cursor) reads: id, name,
     * position, group, type, barcode, klantid, changedproperties and the flag columns. Address,
     * supplier, ground and inspection data stay as a new speeltoestel holds them. Code,
     * speelplek_id and modified are not read either, so callers that need them must use the full
     * reader.
     */
    public static speeltoestel createspeeltoestelForMap(Cursor c)
    {
        speeltoestel s = new speeltoestel();

        s.setAccuracy(getCursorDoubleProperty(c, "gpsaccuracy"));
        s.setLocatieCode(getCursorStringProperty(c, "locatiecode"));
        s.setId(getCursorIntProperty(c,"id"));
        s.setNaam(getCursorStringProperty(c,"name"));
        s.setActief(getCursorIntProperty(c,"actief"));
        s.setDeleted(getCursorIntProperty(c,"deleted"));
        s.setLat(getCursorStringProperty(c, "lat"));
        s.setLong(getCursorStringProperty(c, "long"));
        s.setObjectgroep(getCursorStringProperty(c, "toestelgroep"));
        s.setModule(getCursorIntProperty(c, "module"));

        // Applying the same fallback keeps both cursor readers in agreement on the group for the
        // same row.
        if(s.getObjectgroep().equals("")){
            s.setObjectgroep("OBJECT");
        }

        s.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(c, "type")));
        s.setHeeftConstateringen(getCursorBoolProperty(c, "heeftconstateringen"));
        s.setLaatsteFoto(getCursorStringProperty(c, "foto"));
        s.setHeeftInspectieLog(getCursorBoolProperty(c, "heeftinspectielog"));
        s.setBarcodeID(getCursorStringProperty(c, "barcodeid"));
        s.setHeeftOnderdelen(getCursorBoolProperty(c, "heeftonderdelen"));
        s.setKlantId(getCursorIntegerProperty(c,"klantid"));
        s.setHeeftBestellingen(getCursorBoolProperty(c,"heeftbestellingen"));
        s.setHeeftHicmeting(getCursorBoolProperty(c, "heefthicmeting"));
        s.setChangedproperties(getCursorStringProperty(c, "changedproperties"));
        s.setNauwkeurigingMeten(getCursorBoolProperty(c, "nauwkeurigingemeten"));
        s.setNauwkeurigingMetenDatum(getCursorDateProperty(c, "nauwkeurigingemeten_datum"));
        //activeer de logger, nadat alle data is gezet!
        s.EnableChangedProperties();

        return s;
    }
}
