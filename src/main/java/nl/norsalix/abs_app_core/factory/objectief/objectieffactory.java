/*
 * Converts playground and asset objects between an OData "Objecten" entity on the service, an
 * objectief domain object and a local database row. createEntity sends an objectief to the service
 * as a new entity. createobjectief(OEntity) maps a service entity back, and the two Cursor methods
 * read the current row of a local query, createobjectiefForMap taking only a subset of columns.
 * The object type travels as a numeric id that objecttypes turns back into an object, and the
 * active flag travels as a boolean on the service but as an int locally. Every method is static
 * and builds a new objectief per call.
 */
package nl.norsalix.abs_app_core.factory.objectief;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class objectieffactory extends nl.norsalix.abs_app_core.factory.basefactory {
    /**
     * Requires getObjecttype() to be non-null, since Type_Id is read through it. Both Locatie_Id
     * and Locatie_Id_Objectief are sent from getSpeelplek_id, and dataServiceStatus comes only
     * from the caller.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, objectief locatie){
        // Actief goes through String.valueOf(...).equals("1"): an actief of 1 gives "1" and true,
        // while 0, or any other value, gives false. The chain ends in execute(), which sends the
        // create request at once and returns the service's entity.
        OEntity builder = consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy" , locatie.getAccuracy()))
                .properties(OProperties.int32("Id", locatie.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.string("Code", locatie.getCode()))
                .properties(OProperties.string("Lat", locatie.getLat()))
                .properties(OProperties.string("Long", locatie.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(locatie.getActief()).equals("1")))
                .properties(OProperties.int32("Locatie_Id", locatie.getSpeelplek_id()))
                .properties(OProperties.string("Objectgroep", locatie.getObjectgroep()))
                .properties(OProperties.string("Naam", locatie.getNaam()))
                .properties(OProperties.string("Plaats", locatie.getPlaats()))
                .properties(OProperties.string("Wijk", locatie.getWijk()))
                .properties(OProperties.string("LocatieNaam", locatie.getLocatie()))
                .properties(OProperties.string("Straat", locatie.getStraat()))
                .properties(OProperties.int32("Type_Id", locatie.getObjecttype().getId()))
                .properties(OProperties.int32("Module_Id", locatie.getModule()))
                .properties(OProperties.string("Aanduiding", locatie.getAanduiding()))
                .properties(OProperties.string("Leverancier", locatie.getLeverancier()))
                .properties(OProperties.string("Fabrikant", locatie.getFabrikant()))
                .properties(OProperties.string("TypeNummer", locatie.getTypeNummer()))
                .properties(OProperties.string("TransponderLocatie", locatie.getTransponderLocatie()))
                .properties(OProperties.string("TransponderId", locatie.getTransponderID()))
                .properties(OProperties.int32("Bouwjaar", locatie.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", locatie.getLevensduur()))
                .properties(OProperties.double_("Oppervlakte", locatie.getOppervlakte()))
                .properties(OProperties.string("Memo", locatie.getMemo()))
                .properties(OProperties.string("Gemeente", locatie.getGemeente()))
                .properties(OProperties.int32("Aantal", locatie.getAantal()))
                .properties(OProperties.string("Materialen", locatie.getMateriaal()))
                .properties(OProperties.string("BarcodeId", locatie.getBarcodeID()))
                .properties(OProperties.int32("ParentId", locatie.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", locatie.getVerwachtjaar()))
                .properties(OProperties.string("SubObjectgroep", locatie.getSubobjectgroep()))
                .properties(OProperties.string("FinancieelEigenaar", locatie.getFinancieelEigenaar()))

                .properties(OProperties.string("ChangedProperties", locatie.getChangedproperties()))
                .properties(OProperties.int32("OndergrondId", locatie.getOndergrondId()))
                .properties(OProperties.string("CROWKwaliteit", locatie.getCROWKwaliteit()))
                .properties(OProperties.datetime("LaatsteKwaliteitDatum", locatie.getLaatsteKwaliteitDatum()))

                .properties(OProperties.boolean_("NauwkeurigIngemeten", locatie.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", locatie.getNauwkeurigingMetenDatum()))

                .properties(OProperties.string("Huisnummer", locatie.getHuisnr()))
                .properties(OProperties.string("Diameter", locatie.getDiameter()))
                .properties(OProperties.int32("Locatie_Id_Objectief", locatie.getSpeelplek_id()))
                .execute();
        return builder;
    }

    /**
     * Maps a service entity into a fresh objectief, including LaatsteInspectieDatum,
     * LaatsteInspectieType, LaatsteOnderhoudDatum and Foto, which createEntity never sends.
     */
    public static objectief createobjectief(OEntity entity){
        objectief returnvalue = new objectief();
        returnvalue.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
        returnvalue.setId(getEntityIntProperty(entity, "Id"));
        returnvalue.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
        returnvalue.setCode(getEntityStringProperty(entity,"Code"));
        returnvalue.setNaam(getEntityStringProperty(entity,"Naam"));
        returnvalue.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
        returnvalue.setActief(getEntityBooleanProperty(entity, "Actief"));
        returnvalue.setSpeelplek_id(getEntityIntProperty(entity, "Locatie_Id"));
        returnvalue.setLat(getEntityStringProperty(entity, "Lat"));
        returnvalue.setLong(getEntityStringProperty(entity,"Long"));
        returnvalue.setModule(getEntityIntProperty(entity, "Module_Id"));
        returnvalue.setPlaats(getEntityStringProperty(entity,"Plaats"));
        returnvalue.setWijk(getEntityStringProperty(entity,"Wijk"));
        returnvalue.setLocatie(getEntityStringProperty(entity,"LocatieNaam"));
        returnvalue.setStraat(getEntityStringProperty(entity,"Straat"));
        returnvalue.setAanduiding(getEntityStringProperty(entity,"Aanduiding"));
        returnvalue.setLeverancier(getEntityStringProperty(entity,"Leverancier"));
        returnvalue.setFabrikant(getEntityStringProperty(entity,"Fabrikant"));
        returnvalue.setTypeNummer(getEntityStringProperty(entity,"TypeNummer"));
        returnvalue.setTransponderLocatie(getEntityStringProperty(entity,"TransponderLocatie"));
        returnvalue.setTransponderID(getEntityStringProperty(entity,"TransponderId"));
        returnvalue.setBouwjaar(getEntityIntegerProperty(entity,"Bouwjaar"));
        returnvalue.setLevensduur(getEntityIntegerProperty(entity,"Levensduur"));
        returnvalue.setOppervlakte(getEntityNullableDoubleProperty(entity,"Oppervlakte"));
        returnvalue.setMemo(getEntityStringProperty(entity,"Memo"));
        returnvalue.setLaatsteInspectieType(getEntityStringProperty(entity,"LaatsteInspectieType"));
        returnvalue.setLaatsteOnderhoudDatum(getEntityDateProperty(entity,"LaatsteOnderhoudDatum"));
        returnvalue.setMateriaal(getEntityStringProperty(entity,"Materialen"));
        returnvalue.setGemeente(getEntityStringProperty(entity,"Gemeente"));
        returnvalue.setAantal(getEntityIntProperty(entity,"Aantal"));
        returnvalue.setBarcodeID(getEntityStringProperty(entity,"BarcodeId"));
        returnvalue.setParentId(getEntityIntegerProperty(entity, "ParentId"));
        returnvalue.setVerwachtjaar(getEntityIntegerProperty(entity,"Verwachtjaar"));
        returnvalue.setCROWKwaliteit(getEntityStringProperty(entity,"CROWKwaliteit"));
        returnvalue.setLaatsteKwaliteitDatum(getEntityDateProperty(entity,"LaatsteKwaliteitDatum"));
        returnvalue.setLaatsteFoto(getEntityStringProperty(entity, "Foto"));
        // An empty group is stored as "OBJECT", so a blank Objectgroep from the service never
        // reaches the object; "Speeltoestel" stays as it is.
        if(returnvalue.getObjectgroep().equals(""))
            returnvalue.setObjectgroep("OBJECT");

        returnvalue.setSubobjectgroep(getEntityStringProperty(entity, "SubObjectgroep"));
        // Type_Id is resolved through objecttypes; createEntity writes back
        // getObjecttype().getId(), so the id round-trips.
        returnvalue.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity,"Type_Id")));
        // Fixed values, not service properties: a freshly fetched object gets modified 0 and no
        // HIC measurement.
        returnvalue.setModified(0);
        returnvalue.setHeeftHicmeting(false);
        returnvalue.setFinancieelEigenaar(getEntityStringProperty(entity, "FinancieelEigenaar"));
        returnvalue.setOndergrondId(getEntityIntegerProperty(entity, "OndergrondId"));
        // The int from the helper is turned into a boolean: 1 gives true, and 0 or any other value
        // gives false.
        int getal = getEntityBooleanProperty(entity, "NauwkeurigIngemeten");

        if(getal == 1){
            returnvalue.setNauwkeurigingMeten(true);
        }else {
            returnvalue.setNauwkeurigingMeten(false);
        }

        returnvalue.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));

        returnvalue.setHuisnr(getEntityStringProperty(entity, "Huisnummer"));
        returnvalue.setDiameter(getEntityStringProperty(entity, "Diameter"));

        returnvalue.setSpeelplek_id(getEntityIntegerProperty(entity, "Locatie_Id_Objectief"));
        return returnvalue;
    }

    /**
     * Reads the row the cursor is on, so the caller must position it first. Several column names
     * differ from the service names: name holds the naam, toestelgroep the objectgroep,
     * ondergrond_oppervlakte the oppervlakte, gpsaccuracy the accuracy, and kwaliteitdatum the
     * LaatsteKwaliteitDatum.
     */
    public static objectief createobjectief(Cursor c) {
        objectief returnvalue = new objectief();
        returnvalue.setAccuracy(getCursorDoubleProperty(c,"gpsaccuracy"));
        returnvalue.setLocatieCode(getCursorStringProperty(c, "locatiecode"));
        returnvalue.setId(getCursorIntProperty(c, "id"));
        returnvalue.setNaam(getCursorStringProperty(c, "name"));
        returnvalue.setCode(getCursorStringProperty(c, "code"));
        returnvalue.setSpeelplek_id(getCursorIntProperty(c, "speelplek_id"));
        // Unlike the entity path, modified and deleted come from the row, so local changes survive
        // a reload.
        returnvalue.setModified(getCursorIntProperty(c, "modified"));
        // Stored locally as an int; createEntity sends true only for 1.
        returnvalue.setActief(getCursorIntProperty(c, "actief"));
        returnvalue.setDeleted(getCursorIntProperty(c, "deleted"));
        returnvalue.setLat(getCursorStringProperty(c, "lat"));
        returnvalue.setLong(getCursorStringProperty(c, "long"));
        returnvalue.setObjectgroep(getCursorStringProperty(c, "toestelgroep"));
        returnvalue.setModule(getCursorIntProperty(c, "module"));
        returnvalue.setPlaats(getCursorStringProperty(c, "plaats"));
        returnvalue.setWijk(getCursorStringProperty(c, "wijk"));
        returnvalue.setLocatie(getCursorStringProperty(c, "locatie"));
        returnvalue.setStraat(getCursorStringProperty(c, "straat"));
        returnvalue.setLaatsteInspectieDatum(getCursorDateProperty(c, "laatsteinspectiedatum"));
        returnvalue.setAanduiding(getCursorStringProperty(c, "aanduiding"));
        returnvalue.setLeverancier(getCursorStringProperty(c,"leverancier"));
        returnvalue.setFabrikant(getCursorStringProperty(c,"fabrikant"));
        returnvalue.setTypeNummer(getCursorStringProperty(c,"typenummer"));
        returnvalue.setTransponderLocatie(getCursorStringProperty(c,"transponder_locatie"));
        returnvalue.setTransponderID(getCursorStringProperty(c,"transponderid"));
        returnvalue.setBouwjaar(getCursorIntegerProperty(c,"bouwjaar"));
        returnvalue.setLevensduur(getCursorIntegerProperty(c, "levensduur"));
        // Valhoogte, moederboek id, locatiecode, klantid and the heeft... flags exist only in the
        // local row and are never sent by createEntity.
        returnvalue.setGemetenValhoogte(getCursorIntegerProperty(c,"valhoogte_gemeten"));
        returnvalue.setOppervlakte(getCursorNullableDoubleProperty(c,"ondergrond_oppervlakte"));
        returnvalue.setMemo(getCursorStringProperty(c, "memo"));
        returnvalue.setMoederboekId(getCursorIntProperty(c, "moederboek_id"));
        returnvalue.setLaatsteInspectieType(getCursorStringProperty(c,"laatsteinspectietype"));
        returnvalue.setLaatsteOnderhoudDatum(getCursorDateProperty(c,"laatsteonderhouddatum"));
        returnvalue.setAantal(getCursorIntProperty(c,"aantal"));
        returnvalue.setGemeente(getCursorStringProperty(c,"gemeente"));
        returnvalue.setMateriaal(getCursorStringProperty(c, "materiaal"));
        // Same default as the entity path: an empty toestelgroep column becomes "OBJECT".
        if(returnvalue.getObjectgroep().equals(""))
            returnvalue.setObjectgroep("OBJECT");

        // The numeric type column goes through objecttypes, the same lookup as Type_Id on the
        // entity path.
        returnvalue.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(c, "type")));
        returnvalue.setHeeftConstateringen(getCursorBoolProperty(c, "heeftconstateringen"));
        returnvalue.setLaatsteFoto(getCursorStringProperty(c, "foto"));
        returnvalue.setHeeftInspectieLog(getCursorBoolProperty(c, "heeftinspectielog"));
        returnvalue.setBarcodeID(getCursorStringProperty(c, "barcodeid"));
        returnvalue.setParentId(getCursorIntegerProperty(c,"parentid"));

        returnvalue.setHeeftOnderdelen(getCursorBoolProperty(c,"heeftonderdelen"));
        returnvalue.setVerwachtjaar(getCursorIntegerProperty(c,"verwachtjaar"));
        returnvalue.setKlantId(getCursorIntegerProperty(c, "klantid"));

        returnvalue.setSubobjectgroep(getCursorStringProperty(c,"subobjectgroep"));
        returnvalue.setHeeftBestellingen(getCursorBoolProperty(c,"heeftbestellingen"));
        returnvalue.setFinancieelEigenaar(getCursorStringProperty(c,"financieeleigenaar"));
        returnvalue.setHeeftHicmeting(getCursorBoolProperty(c,"heefthicmeting"));

        returnvalue.setOndergrondId(getCursorIntegerProperty(c, "ondergrondid"));
        returnvalue.setCROWKwaliteit(getCursorStringProperty(c,"crowkwaliteit"));
        returnvalue.setLaatsteKwaliteitDatum(getCursorDateProperty(c,"kwaliteitdatum"));
        // The stored changedproperties string is what createEntity later sends as
        // ChangedProperties.
        returnvalue.setChangedproperties(getCursorStringProperty(c, "changedproperties"));

        returnvalue.setNauwkeurigingMeten(getCursorBoolProperty(c, "nauwkeurigingemeten"));
        returnvalue.setNauwkeurigingMetenDatum(getCursorDateProperty(c, "nauwkeurigingemeten_datum"));

        returnvalue.setHuisnr(getCursorStringProperty(c, "huisnr"));
        returnvalue.setDiameter(getCursorStringProperty(c, "diameter"));

        returnvalue.setSpeelplek_id(getCursorIntegerProperty(c, "speelplek_id"));
        returnvalue.setHeeftAannemerGereed(getCursorBoolProperty(c, "heeftaannemergereed"));
        // Called last, after every setter has run on the loaded values.
        returnvalue.EnableChangedProperties();
        return returnvalue;
    }

    /**
     * Reads only the columns listed below; fields such as code, straat, memo, bouwjaar and
     * modified are not read and keep the objectief's defaults.
     */
    public static objectief createobjectiefForMap(Cursor c) {
        objectief returnvalue = new objectief();
        returnvalue.setAccuracy(getCursorDoubleProperty(c,"gpsaccuracy"));
        returnvalue.setLocatieCode(getCursorStringProperty(c, "locatiecode"));
        returnvalue.setId(getCursorIntProperty(c, "id"));
        returnvalue.setNaam(getCursorStringProperty(c, "name"));
        returnvalue.setActief(getCursorIntProperty(c, "actief"));
        returnvalue.setDeleted(getCursorIntProperty(c, "deleted"));
        returnvalue.setLat(getCursorStringProperty(c, "lat"));
        returnvalue.setLong(getCursorStringProperty(c, "long"));
        returnvalue.setObjectgroep(getCursorStringProperty(c, "toestelgroep"));
        returnvalue.setModule(getCursorIntProperty(c, "module"));
        // Same "OBJECT" default for an empty toestelgroep as the other two readers.
        if(returnvalue.getObjectgroep().equals(""))
            returnvalue.setObjectgroep("OBJECT");

        returnvalue.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(c, "type")));
        returnvalue.setHeeftConstateringen(getCursorBoolProperty(c, "heeftconstateringen"));
        returnvalue.setLaatsteFoto(getCursorStringProperty(c, "foto"));
        returnvalue.setHeeftInspectieLog(getCursorBoolProperty(c, "heeftinspectielog"));
        returnvalue.setBarcodeID(getCursorStringProperty(c, "barcodeid"));
        returnvalue.setHeeftOnderdelen(getCursorBoolProperty(c,"heeftonderdelen"));
        returnvalue.setKlantId(getCursorIntegerProperty(c, "klantid"));
        returnvalue.setHeeftBestellingen(getCursorBoolProperty(c,"heeftbestellingen"));
        returnvalue.setHeeftHicmeting(getCursorBoolProperty(c,"heefthicmeting"));
        returnvalue.setChangedproperties(getCursorStringProperty(c, "changedproperties"));

        returnvalue.setNauwkeurigingMeten(getCursorBoolProperty(c, "nauwkeurigingemeten"));
        returnvalue.setNauwkeurigingMetenDatum(getCursorDateProperty(c, "nauwkeurigingemeten_datum"));

        returnvalue.setSpeelplek_id(getCursorIntegerProperty(c, "speelplek_id"));
        // As in createobjectief(Cursor), called only after every setter has run.
        returnvalue.EnableChangedProperties();
        return returnvalue;
    }
}
