/*
 * Converts sport field records between three forms: a remote OData entity in the "Objecten" set, a
 * local database row read through an Android Cursor, and the sportveld domain object. createEntity
 * copies a domain object onto a create request and executes it. The two createsportveld overloads
 * go the other way, reading named values through the property helpers inherited from basefactory.
 * The service property names and the local column names differ for the same field, so each mapping
 * must be kept in step with its own schema. Only the Cursor path reads local bookkeeping fields
 * such as modified, deleted and inspection dates, and only it turns on change tracking.
 */
package nl.norsalix.abs_app_core.factory.sportveld;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class sportveldfactory extends basefactory {
    /**
     * Builds one create request property by property, executes it and returns the entity the
     * consumer gives back. The caller supplies dataServiceStatus; it is not read from the object.
     * getObjecttype() and getMapplaatstype() are dereferenced for their ids, so both must be set,
     * or a NullPointerException is thrown before anything is sent. Actief is stored as a number
     * and sent as a boolean via == 1, so 1 becomes true and any other value, for example 0 or 2,
     * becomes false.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, sportveld sportveld) {

    // The string keys are the service's property names and must match its schema exactly. The
    // Cursor reader uses different local column names for several of the same fields, for example
    // "name" for Naam and "points" for Shape.
    return consumer.createEntity("Objecten")
            .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", sportveld.getAccuracy()))
            .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
            .properties(OProperties.string("Code", sportveld.getCode()))
            .properties(OProperties.string("Naam", sportveld.getNaam()))
            .properties(OProperties.int32("Id", sportveld.getId()))
            .properties(OProperties.int32("ParentId", sportveld.getParentId()))
            .properties(OProperties.boolean_("Actief", sportveld.getActief() == 1))
            .properties(OProperties.string("TransponderId", sportveld.getTransponderID()))
            .properties(OProperties.string("TransponderLocatie", sportveld.getTransponderLocatie()))
            .properties(OProperties.string("BarcodeId", sportveld.getBarcodeID()))
            .properties(OProperties.int32("Type_Id", sportveld.getObjecttype().getId()))
            .properties(OProperties.string("TypeNummer", sportveld.getTypeNummer()))
            .properties(OProperties.int32("Aantal", sportveld.getAantal()))
            .properties(OProperties.int32("Module_Id", sportveld.getModule()))
            .properties(OProperties.string("Aanduiding", sportveld.getAanduiding()))
            .properties(OProperties.string("Straat", sportveld.getStraat()))
            .properties(OProperties.string("Huisnummer", sportveld.getHuisnr()))
            .properties(OProperties.string("Wijk", sportveld.getWijk()))
            .properties(OProperties.string("Plaats", sportveld.getPlaats()))
            .properties(OProperties.string("Lat", sportveld.getLat()))
            .properties(OProperties.string("Long", sportveld.getLong()))
            .properties(OProperties.string("Leverancier", sportveld.getLeverancier()))
            .properties(OProperties.string("LocatieNaam", sportveld.getLocatie()))
            .properties(OProperties.string("Gemeente", sportveld.getGemeente()))
            .properties(OProperties.string("Memo", sportveld.getMemo()))
            .properties(OProperties.string("Objectgroep", sportveld.getObjectgroep()))
            .properties(OProperties.int32("Moederboek_Id", sportveld.getMoederboekId()))
            .properties(OProperties.int32("Verwachtjaar", sportveld.getVerwachtjaar()))
            .properties(OProperties.int32("Bouwjaar", sportveld.getBouwjaar()))
            .properties(OProperties.int32("Levensduur", sportveld.getLevensduur()))
            .properties(OProperties.string("Financiering", sportveld.getFinanciering()))
            .properties(OProperties.string("FinancieelEigenaar", sportveld.getFinancieelEigenaar()))
            .properties(OProperties.string("Shape", sportveld.getPoints()))
            .properties(OProperties.int32("ShapeType", sportveld.getMapplaatstype().getId()))
            .properties(OProperties.int32("Locatie_Id_Sportveld", sportveld.getSpeelplek_id()))
            .properties(OProperties.double_("Sportveld_Oppervlakte", sportveld.getOppervlakte()))
            .properties(OProperties.string("Sportveld_Telefoon1", sportveld.getTelefoon1()))
            .properties(OProperties.string("Sportveld_Telefoon2", sportveld.getTelefoon2()))
            .properties(OProperties.string("ChangedProperties", sportveld.getChangedproperties()))
            .properties(OProperties.boolean_("NauwkeurigIngemeten", sportveld.getNauwkeurigingMeten()))
            .properties(OProperties.datetime("NauwkeurigIngemetenDatum", sportveld.getNauwkeurigingMetenDatum()))
            .execute();
    }

    /**
     * Fills a new sportveld from an entity the service returned, looking up each value by its
     * service property name. Unlike the Cursor reader, it sets no local-only state such as
     * modified, deleted or inspection data, and it does not enable change tracking.
     */
    public static sportveld createsportveld(OEntity entity) {

        sportveld sportveld = new sportveld();
        // The service keeps the GPS accuracy under NauwkeurigIngemetenAccuracy, while the local
        // table calls it gpsaccuracy.
        sportveld.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
        sportveld.setCode(getEntityStringProperty(entity, "Code"));
        sportveld.setNaam(getEntityStringProperty(entity, "Naam"));
        sportveld.setId(getEntityIntProperty(entity, "Id"));
        // ParentId goes through the Integer variant of the getter, while Id uses the int variant.
        sportveld.setParentId(getEntityIntegerProperty(entity, "ParentId"));
        // getEntityBooleanProperty yields a number here, because further down the same helper's
        // result is compared with 1. Actief keeps that number as is, matching createEntity, which
        // sends Actief as getActief() == 1.
        sportveld.setActief(getEntityBooleanProperty(entity, "Actief"));
        sportveld.setTransponderID(getEntityStringProperty(entity, "TransponderId"));
        sportveld.setTransponderLocatie(getEntityStringProperty(entity, "TransponderLocatie"));
        sportveld.setBarcodeID(getEntityStringProperty(entity, "BarcodeId"));
        // The numeric Type_Id is turned into an objecttype through the objecttypes lookup, so the
        // object is stored rather than the raw id. createEntity reverses this by writing
        // getObjecttype().getId().
        sportveld.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "Type_Id")));
        sportveld.setTypeNummer(getEntityStringProperty(entity, "TypeNummer"));
        sportveld.setAantal(getEntityIntProperty(entity, "Aantal"));
        sportveld.setModule(getEntityIntProperty(entity, "Module_Id"));
        sportveld.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
        sportveld.setStraat(getEntityStringProperty(entity, "Straat"));
        sportveld.setHuisnr(getEntityStringProperty(entity, "Huisnummer"));
        sportveld.setWijk(getEntityStringProperty(entity, "Wijk"));
        sportveld.setPlaats(getEntityStringProperty(entity, "Plaats"));
        sportveld.setLat(getEntityStringProperty(entity, "Lat"));
        sportveld.setLong(getEntityStringProperty(entity, "Long"));
        sportveld.setLeverancier(getEntityStringProperty(entity, "Leverancier"));
        sportveld.setFabrikant(getEntityStringProperty(entity, "Fabrikant"));
        sportveld.setLocatie(getEntityStringProperty(entity, "LocatieNaam"));
        sportveld.setGemeente(getEntityStringProperty(entity, "Gemeente"));
        sportveld.setMemo(getEntityStringProperty(entity, "Memo"));
        sportveld.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
        sportveld.setMoederboekId(getEntityIntProperty(entity, "Moederboek_Id"));
        sportveld.setVerwachtjaar(getEntityIntProperty(entity, "Verwachtjaar"));
        sportveld.setBouwjaar(getEntityIntProperty(entity, "Bouwjaar"));
        sportveld.setLevensduur(getEntityIntProperty(entity, "Levensduur"));
        sportveld.setFinanciering(getEntityStringProperty(entity, "Financiering"));
        sportveld.setFinancieelEigenaar(getEntityStringProperty(entity, "FinancieelEigenaar"));
        sportveld.setPoints(getEntityStringProperty(entity, "Shape"));
        // ShapeType is resolved to a map placement type the same way Type_Id is resolved to an
        // objecttype. The Shape string itself goes to setPoints.
        sportveld.setMapplaatstype(map_plaats_types.getMapPlaatsType(getEntityIntProperty(entity, "ShapeType")));
        sportveld.setSpeelplek_id(getEntityIntProperty(entity, "Locatie_Id_Sportveld"));
        sportveld.setOppervlakte(getEntityDoubleProperty(entity, "Sportveld_Oppervlakte"));
        sportveld.setTelefoon1(getEntityStringProperty(entity, "Sportveld_Telefoon1"));
        sportveld.setTelefoon2(getEntityStringProperty(entity, "Sportveld_Telefoon2"));
        // The service's Foto value becomes the object's laatsteFoto. createEntity sends no photo
        // property.
        String laatsteFoto=getEntityStringProperty(entity, "Foto");
        // The numeric flag becomes a boolean only when it equals 1; any other value gives false.
        sportveld.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten")==1);
        sportveld.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));

        sportveld.setLaatsteFoto(laatsteFoto);
        return sportveld;
    }

    /**
     * Rebuilds a sportveld from the current row of a local cursor. The cursor must already be
     * positioned on a row, because each getter reads the named column of that row. Besides the
     * fields exchanged with the service, this path reads local state: modified and deleted
     * markers, klantid, inspection and maintenance dates, and the heeft* flags.
     */
    public static sportveld createsportveld(Cursor cursor) {
        sportveld sportveld = new sportveld();
        sportveld.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        // locatiecode is read only here; neither the entity reader nor createEntity handles it.
        sportveld.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
        sportveld.setCode(getCursorStringProperty(cursor, "code"));
        sportveld.setNaam(getCursorStringProperty(cursor, "name"));
        sportveld.setId(getCursorIntProperty(cursor, "id"));
        sportveld.setParentId(getCursorIntegerProperty(cursor, "parentid"));
        // Locally, actief is read straight as an int, so the stored value carries over unchanged.
        sportveld.setActief(getCursorIntProperty(cursor, "actief"));
        sportveld.setModified(getCursorIntProperty(cursor, "modified"));
        sportveld.setDeleted(getCursorIntProperty(cursor, "deleted"));
        sportveld.setTransponderID(getCursorStringProperty(cursor, "transponderid"));
        sportveld.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
        sportveld.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
        // The type column holds the same numeric objecttype id that the service calls Type_Id.
        sportveld.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type")));
        sportveld.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        sportveld.setHeeftOnderdelen(getCursorIntProperty(cursor, "heeftonderdelen")==1);
        sportveld.setKlantId(getCursorIntProperty(cursor, "klantid"));
        sportveld.setTypeNummer(getCursorStringProperty(cursor, "typenummer"));
        sportveld.setAantal(getCursorIntProperty(cursor, "aantal"));
        sportveld.setModule(getCursorIntProperty(cursor, "module"));
        sportveld.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        sportveld.setStraat(getCursorStringProperty(cursor, "straat"));
        sportveld.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
        sportveld.setWijk(getCursorStringProperty(cursor, "wijk"));
        sportveld.setPlaats(getCursorStringProperty(cursor, "plaats"));
        sportveld.setLat(getCursorStringProperty(cursor, "lat"));
        sportveld.setLat(getCursorStringProperty(cursor, "lat"));
        sportveld.setLong(getCursorStringProperty(cursor, "long"));
        sportveld.setLeverancier(getCursorStringProperty(cursor, "leverancier"));
        sportveld.setFabrikant(getCursorStringProperty(cursor, "fabrikant"));
        sportveld.setLocatie(getCursorStringProperty(cursor, "locatie"));
        // The last inspection and maintenance dates come only from the local table and are never
        // sent by createEntity.
        sportveld.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        sportveld.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        sportveld.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        // These flags are stored as integers, and only the value 1 counts as true. For example, 0,
        // or 2 left by some other writer, gives false.
        sportveld.setHeeftInspectieLog(getCursorIntProperty(cursor, "heeftinspectielog") == 1);
        sportveld.setHeeftConstateringen(getCursorIntProperty(cursor, "heeftconstateringen") == 1);
        sportveld.setGemeente(getCursorStringProperty(cursor, "gemeente"));
        sportveld.setMemo(getCursorStringProperty(cursor, "memo"));
        // The local column toestelgroep feeds objectgroep, which the service calls Objectgroep.
        sportveld.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
        sportveld.setMoederboekId(getCursorIntProperty(cursor, "moederboek_id"));
        // verwachtjaar uses the Integer getter, while bouwjaar and levensduur use the int getter.
        sportveld.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        sportveld.setBouwjaar(getCursorIntProperty(cursor, "bouwjaar"));
        sportveld.setLevensduur(getCursorIntProperty(cursor, "levensduur"));
        sportveld.setFinanciering(getCursorStringProperty(cursor, "financiering"));
        sportveld.setSubobjectgroep(getCursorStringProperty(cursor, "subobjectgroep"));
        sportveld.setFinancieelEigenaar(getCursorStringProperty(cursor, "financieeleigenaar"));
        sportveld.setPoints(getCursorStringProperty(cursor, "points"));
        sportveld.setMapplaatstype(map_plaats_types.getMapPlaatsType(getCursorIntProperty(cursor, "mapplaatstype")));
        sportveld.setSpeelplek_id(getCursorIntProperty(cursor, "speelplek_id"));
        sportveld.setLeverancier(getCursorStringProperty(cursor, "leverancier"));
        sportveld.setBouwjaar(getCursorIntProperty(cursor, "bouwjaar"));
        sportveld.setLevensduur(getCursorIntProperty(cursor, "levensduur"));
        sportveld.setOppervlakte(getCursorDoubleProperty(cursor, "oppervlakte"));
        sportveld.setTelefoon1(getCursorStringProperty(cursor, "telefoon1"));
        sportveld.setTelefoon2(getCursorStringProperty(cursor, "telefoon2"));
        sportveld.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        // Restores the list of changed properties saved with the row. createEntity sends this
        // value to the service as ChangedProperties.
        sportveld.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        sportveld.setHeeftOnderdelen(true); //default true;
        // This flag and heeftaannemergereed go through the cursor's boolean getter, not an int
        // compared with 1 like the heeft* flags above.
        sportveld.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        sportveld.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));
        sportveld.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));
        // Runs as the last step, after every setter, just before the object is returned. The
        // entity-based reader never calls it.
        sportveld.EnableChangedProperties();
        return sportveld;
    }
}
