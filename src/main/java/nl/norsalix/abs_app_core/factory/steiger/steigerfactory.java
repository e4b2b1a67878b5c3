/*
 * Converts steiger objects to and from three forms: an OData create request on the "Objecten" set,
 * an OData entity read from the server, and a row of a local Android database cursor. createEntity
 * reads the object's getters and sends the request at once. The two createSteiger overloads each
 * build a fresh steiger through its setters. The typed readers inherited from basefactory look
 * values up by property or column name. Server property names are mixed-case ("TransponderId"),
 * while local column names are lower-case and sometimes different ("toestelgroep" for the object
 * group), so each mapping must be edited on its own.
 */
package nl.norsalix.abs_app_core.factory.steiger;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static methods and no state, so calls may come in any order; the inherited
 * get…Property helpers do all typed lookups.
 */
public class steigerfactory extends basefactory {

    /**
     * The status code i goes unchanged into DataServiceStatus, and the request is executed before
     * returning, so the result is whatever the consumer's execute yields. Type_Id is always
     * objecttypes.STEIGER's id, whatever the object's own type. The object's LaatsteInspectie,
     * LaatsteOnderhoud and foto values are read by createSteiger(OEntity) but are not sent here,
     * and neither is the cursor-only data such as deleted, klantid or the heeft flags.
     */
    public static OEntity createEntity(ODataConsumer consumer, int i, steiger newObject) {
        // Every property name string must match the server's property name exactly. Each
        // properties call adds one value to the same request, so adding a field means one more
        // call anywhere in this chain.
        return consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", newObject.getAccuracy()))
                .properties(OProperties.int32("Id", newObject.getId()))
                .properties(OProperties.int32("DataServiceStatus", i))
                .properties(OProperties.string("Code", newObject.getCode()))
                .properties(OProperties.string("Lat", newObject.getLat()))
                .properties(OProperties.string("Long", newObject.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(newObject.getActief()).equals("1")))
                .properties(OProperties.string("Naam", newObject.getNaam()))
                .properties(OProperties.int32("Type_Id", objecttypes.STEIGER.getId()))
                .properties(OProperties.int32("Module_Id", newObject.getModule()))
                .properties(OProperties.string("Plaats", newObject.getPlaats()))
                .properties(OProperties.string("Wijk", newObject.getWijk()))
                .properties(OProperties.string("LocatieNaam", newObject.getLocatie()))
                .properties(OProperties.string("Straat", newObject.getStraat()))
                .properties(OProperties.string("Gemeente", newObject.getGemeente()))
                .properties(OProperties.string("Memo", newObject.getMemo()))
                .properties(OProperties.string("Aanduiding", newObject.getAanduiding()))
                .properties(OProperties.string("Huisnummer", newObject.getHuisnr()))
                .properties(OProperties.string("Objectgroep", newObject.getObjectgroep()))
                .properties(OProperties.string("TransponderId", newObject.getTransponderID()))
                .properties(OProperties.string("TransponderLocatie", newObject.getTransponderLocatie()))
                .properties(OProperties.string("SteigerAanliggendeWatergangCode", newObject.getWatergangCode()))
                .properties(OProperties.string("SteigerAanliggendeWatergangNaam", newObject.getWatergangNaam()))
                .properties(OProperties.string("SteigerMateriaalHoofdconstructie", newObject.getMateriaalHoofdconstructie()))
                .properties(OProperties.string("SteigerMateriaalDekconstructie", newObject.getMateriaalDekconstructie()))
                .properties(OProperties.string("SteigerMateriaalLeuning", newObject.getMateriaalLeuning()))
                .properties(OProperties.double_("SteigerDekBreedte", newObject.getDekBreedte()))
                .properties(OProperties.double_("SteigerDekLengte", newObject.getDekLengte()))
                .properties(OProperties.double_("SteigerDekOppervlakte", newObject.getDekOppervlakte()))
                .properties(OProperties.double_("SteigerDekHoogte", newObject.getDekHoogte()))
                .properties(OProperties.double_("SteigerDekBelasting", newObject.getDekBelasting()))
                .properties(OProperties.double_("SteigerLeuningLengte", newObject.getLeuningLengte()))
                .properties(OProperties.double_("SteigerLeuningHoogte", newObject.getLeuningHoogte()))
                .properties(OProperties.double_("SteigerLeuningSchilderoppervlak", newObject.getLeuningSchilderoppervlak()))
                .properties(OProperties.string("BarcodeId", newObject.getBarcodeID()))
                .properties(OProperties.int32("ParentId", newObject.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", newObject.getVerwachtjaar()))
                .properties(OProperties.string("ChangedProperties", newObject.getChangedproperties()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", newObject.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", newObject.getNauwkeurigingMetenDatum()))

                .execute();
    }

    /**
     * Builds a steiger from an entity the server returned. It reads a few properties that
     * createEntity never sends (LaatsteInspectieDatum/Type, LaatsteOnderhoudDatum, Foto), and it
     * never sets deleted, klantid, changedproperties or any heeft flag, so those keep whatever
     * steiger's constructor gives them.
     */
    public static steiger createSteiger(OEntity oEntity) {

        steiger newSteiger = new steiger();

        newSteiger.setAccuracy(getEntityDoubleProperty(oEntity,"NauwkeurigIngemetenAccuracy"));
        newSteiger.setLaatsteInspectieDatum(getEntityDateProperty(oEntity, "LaatsteInspectieDatum"));
        newSteiger.setCode(getEntityStringProperty(oEntity, "Code"));
        newSteiger.setNaam(getEntityStringProperty(oEntity, "Naam"));
        // The same boolean reader is compared with 1 on the NauwkeurigIngemeten line, so its
        // result is an int-like value, which setActief takes as it is.
        newSteiger.setActief(getEntityBooleanProperty(oEntity, "Actief"));
        newSteiger.setId(getEntityIntProperty(oEntity, "Id"));
        newSteiger.setLat(getEntityStringProperty(oEntity, "Lat"));
        newSteiger.setLong(getEntityStringProperty(oEntity, "Long"));
        newSteiger.setModule(getEntityIntProperty(oEntity, "Module_Id"));
        // The object is marked unmodified because it mirrors server data; the cursor path instead
        // reads modified from the row.
        newSteiger.setModified(0);
        // The type is fixed here rather than read from the entity's Type_Id, matching the constant
        // that createEntity sends.
        newSteiger.setObjecttype(objecttypes.STEIGER);
        newSteiger.setPlaats(getEntityStringProperty(oEntity, "Plaats"));
        newSteiger.setWijk(getEntityStringProperty(oEntity, "Wijk"));
        newSteiger.setLocatie(getEntityStringProperty(oEntity, "LocatieNaam"));
        newSteiger.setStraat(getEntityStringProperty(oEntity, "Straat"));
        newSteiger.setLaatsteInspectieType(getEntityStringProperty(oEntity, "LaatsteInspectieType"));
        newSteiger.setLaatsteOnderhoudDatum(getEntityDateProperty(oEntity, "LaatsteOnderhoudDatum"));
        newSteiger.setGemeente(getEntityStringProperty(oEntity, "Gemeente"));
        newSteiger.setMemo(getEntityStringProperty(oEntity, "Memo"));
        newSteiger.setAanduiding(getEntityStringProperty(oEntity, "Aanduiding"));
        newSteiger.setHuisnr(getEntityStringProperty(oEntity, "Huisnummer"));
        newSteiger.setObjectgroep(getEntityStringProperty(oEntity, "Objectgroep"));
        newSteiger.setTransponderID(getEntityStringProperty(oEntity, "TransponderId"));
        newSteiger.setTransponderLocatie(getEntityStringProperty(oEntity, "TransponderLocatie"));
        newSteiger.setWatergangCode(getEntityStringProperty(oEntity, "SteigerAanliggendeWatergangCode"));
        newSteiger.setWatergangNaam(getEntityStringProperty(oEntity, "SteigerAanliggendeWatergangNaam"));
        newSteiger.setMateriaalHoofdconstructie(getEntityStringProperty(oEntity, "SteigerMateriaalHoofdconstructie"));
        newSteiger.setMateriaalDekconstructie(getEntityStringProperty(oEntity, "SteigerMateriaalDekconstructie"));
        newSteiger.setMateriaalLeuning(getEntityStringProperty(oEntity, "SteigerMateriaalLeuning"));
        newSteiger.setDekBreedte(getEntityDoubleProperty(oEntity, "SteigerDekBreedte"));
        newSteiger.setDekLengte(getEntityDoubleProperty(oEntity, "SteigerDekLengte"));
        newSteiger.setDekOppervlakte(getEntityDoubleProperty(oEntity, "SteigerDekOppervlakte"));
        newSteiger.setDekHoogte(getEntityDoubleProperty(oEntity, "SteigerDekHoogte"));
        newSteiger.setDekBelasting(getEntityDoubleProperty(oEntity, "SteigerDekBelasting"));
        newSteiger.setLeuningLengte(getEntityDoubleProperty(oEntity, "SteigerLeuningLengte"));
        newSteiger.setLeuningHoogte(getEntityDoubleProperty(oEntity, "SteigerLeuningHoogte"));
        newSteiger.setLeuningSchilderoppervlak(getEntityDoubleProperty(oEntity, "SteigerLeuningSchilderoppervlak"));
        newSteiger.setBarcodeID(getEntityStringProperty(oEntity, "BarcodeId"));
        // Reads with getEntityIntegerProperty, like Verwachtjaar, while Id and Module_Id use
        // getEntityIntProperty; keep the same reader when moving these lines.
        newSteiger.setParentId(getEntityIntegerProperty(oEntity, "ParentId"));

        // The server's Foto property is held in a local and stored as laatsteFoto further down;
        // the two steps may sit anywhere relative to the other setters.
        String foto = getEntityStringProperty(oEntity, "Foto");
        newSteiger.setVerwachtjaar(getEntityIntegerProperty(oEntity, "Verwachtjaar"));

        // Turns the int-like result into the boolean the setter takes: 1 gives true, and 0 or any
        // other value gives false. The ternary gives the same result as the bare == 1 test.
        newSteiger.setNauwkeurigingMeten(getEntityBooleanProperty(oEntity, "NauwkeurigIngemeten")==1 ? true : false);

        newSteiger.setNauwkeurigingMetenDatum(getEntityDateProperty(oEntity, "NauwkeurigIngemetenDatum"));

        newSteiger.setLaatsteFoto(foto);

        return newSteiger;
    }

    /**
     * Builds a steiger from the local database row. Unlike the entity path, it also loads local
     * state: modified, deleted, locatiecode, klantid, changedproperties and the heeft flags.
     */
    public static steiger createSteiger(Cursor cursor)
    {
        steiger newSteiger = new steiger();
        // GPS accuracy is stored in the "gpsaccuracy" column, but on the server it is the
        // NauwkeurigIngemetenAccuracy property.
        newSteiger.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        newSteiger.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
        newSteiger.setId(getCursorIntProperty(cursor, "id"));
        newSteiger.setNaam(getCursorStringProperty(cursor, "name"));
        newSteiger.setCode(getCursorStringProperty(cursor, "code"));
        // Takes the stored modified value instead of forcing 0, so local edits that are not yet
        // sent stay marked.
        newSteiger.setModified(getCursorIntProperty(cursor, "modified"));
        // Actief is read as an int column, the same numeric form that createEntity compares with
        // "1".
        newSteiger.setActief(getCursorIntProperty(cursor, "actief"));
        newSteiger.setDeleted(getCursorIntProperty(cursor, "deleted"));
        newSteiger.setLat(getCursorStringProperty(cursor, "lat"));
        newSteiger.setLong(getCursorStringProperty(cursor, "long"));
        newSteiger.setObjecttype(objecttypes.STEIGER);
        newSteiger.setModule(getCursorIntProperty(cursor, "module"));
        newSteiger.setPlaats(getCursorStringProperty(cursor, "plaats"));
        newSteiger.setWijk(getCursorStringProperty(cursor, "wijk"));
        newSteiger.setLocatie(getCursorStringProperty(cursor, "locatie"));
        newSteiger.setStraat(getCursorStringProperty(cursor, "straat"));
        newSteiger.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        newSteiger.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        newSteiger.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        newSteiger.setGemeente(getCursorStringProperty(cursor, "gemeente"));
        newSteiger.setMemo(getCursorStringProperty(cursor, "memo"));
        newSteiger.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        newSteiger.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
        // The object group is stored under the column "toestelgroep", not "objectgroep"; renaming
        // either side breaks this mapping.
        newSteiger.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
        newSteiger.setTransponderID(getCursorStringProperty(cursor, "transponderid"));
        // Several column names here use underscores ("transponder_locatie", "watergang_code")
        // while the rest do not, so check each name against the table.
        newSteiger.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
        newSteiger.setWatergangCode(getCursorStringProperty(cursor, "watergang_code"));
        newSteiger.setWatergangNaam(getCursorStringProperty(cursor, "watergang_naam"));
        newSteiger.setMateriaalHoofdconstructie(getCursorStringProperty(cursor, "steigermateriaalhoofdconstructie"));
        newSteiger.setMateriaalDekconstructie(getCursorStringProperty(cursor, "steigermateriaaldekconstructie"));
        newSteiger.setMateriaalLeuning(getCursorStringProperty(cursor, "steigermateriaalleuning"));
        newSteiger.setDekBreedte(getCursorDoubleProperty(cursor, "steigerdekbreedte"));
        newSteiger.setDekLengte(getCursorDoubleProperty(cursor, "steigerdeklengte"));
        newSteiger.setDekOppervlakte(getCursorDoubleProperty(cursor, "steigerdekoppervlakte"));
        newSteiger.setDekHoogte(getCursorDoubleProperty(cursor, "steigerdekhoogte"));
        newSteiger.setDekBelasting(getCursorDoubleProperty(cursor, "steigerdekbelasting"));
        newSteiger.setLeuningLengte(getCursorDoubleProperty(cursor, "steigerleuninglengte"));
        newSteiger.setLeuningHoogte(getCursorDoubleProperty(cursor, "steigerleuninghoogte"));
        newSteiger.setLeuningSchilderoppervlak(getCursorDoubleProperty(cursor, "steigerleuningschilderoppervlak"));
        
        // The heeft flags exist only in the local row, so steigers built from server entities
        // never get them set.
        newSteiger.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
        newSteiger.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        newSteiger.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));

        newSteiger.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
        // Nullable-style integer reader, the same choice as the entity path makes for ParentId and
        // Verwachtjaar.
        newSteiger.setParentId(getCursorIntegerProperty(cursor, "parentid"));
        newSteiger.setHeeftOnderdelen(getCursorBoolProperty(cursor, "heeftonderdelen"));
        newSteiger.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        newSteiger.setKlantId(getCursorIntegerProperty(cursor, "klantid"));

        newSteiger.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
        // The changed-property list is loaded from the row before change tracking is turned on
        // below.
        newSteiger.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        // The cursor bool reader's result goes straight to the setter, while the entity path needs
        // an explicit == 1 comparison.
        newSteiger.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        newSteiger.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));

        newSteiger.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));
        // Called after every setter, and only in the cursor path; steigers built by the entity
        // path never get this call.
        newSteiger.EnableChangedProperties();
        return newSteiger;

    }

}
