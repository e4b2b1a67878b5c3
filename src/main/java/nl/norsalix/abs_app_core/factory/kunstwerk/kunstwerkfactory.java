/*
 * Converts kunstwerk records between three forms: the domain object, an OData entity in the
 * service's "Objecten" set, and a row of a local database cursor. createEntity sends a domain
 * object to the service and returns the entity the service replies with. The two createKunstwerk
 * overloads rebuild a domain object, one from such an entity and one from the current cursor row.
 * Service property names and cursor column names differ for several fields, and each path fills a
 * different set of fields. A field added to the domain class therefore has to be wired into each
 * method that should carry it.
 */
package nl.norsalix.abs_app_core.factory.kunstwerk;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static mapping methods. The typed property readers it calls, such as
 * getEntityStringProperty and getCursorIntProperty, are not declared here and come from
 * basefactory.
 */
public class kunstwerkfactory extends basefactory {

    /**
     * Builds a create request for the "Objecten" entity set, adding one property per chained call,
     * and sends it with execute(), so each call writes to the service; the returned OEntity is the
     * service's reply. datastatus is passed through unchanged as DataServiceStatus. Type_Id is
     * always the KUNSTWERK type id, whatever object type obj carries.
     */
    public static OEntity createEntity(ODataConsumer consumer, int datastatus, kunstwerk obj) {

        // Actief is held as a number on the domain object and becomes a boolean by comparing its
        // string form with "1": 1 gives true, while 0 or any other value, such as 2, gives false.
        // ChangedProperties is sent as a plain string alongside the regular fields.
        return consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", obj.getAccuracy()))
                .properties(OProperties.int32("Id", obj.getId()))
                .properties(OProperties.int32("DataServiceStatus", datastatus))
                .properties(OProperties.string("Code", obj.getCode()))
                .properties(OProperties.string("Lat", obj.getLat()))
                .properties(OProperties.string("Long", obj.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(obj.getActief()).equals("1")))
                .properties(OProperties.string("Naam", obj.getNaam()))
                .properties(OProperties.int32("Type_Id", objecttypes.KUNSTWERK.getId())) // specifeke objecttype
                .properties(OProperties.int32("Module_Id", obj.getModule()))
                .properties(OProperties.string("Plaats", obj.getPlaats()))
                .properties(OProperties.string("Wijk", obj.getWijk()))
                .properties(OProperties.string("LocatieNaam", obj.getLocatie()))
                .properties(OProperties.string("Straat", obj.getStraat()))
                .properties(OProperties.string("Gemeente", obj.getGemeente()))
                .properties(OProperties.string("Memo", obj.getMemo()))
                .properties(OProperties.string("Aanduiding", obj.getAanduiding()))
                .properties(OProperties.string("Huisnummer", obj.getHuisnr()))
                .properties(OProperties.string("Objectgroep", obj.getObjectgroep()))
                .properties(OProperties.string("TransponderId", obj.getTransponderID()))
                .properties(OProperties.string("TransponderLocatie", obj.getTransponderLocatie()))
                .properties(OProperties.string("BarcodeId", obj.getBarcodeID()))
                .properties(OProperties.int32("ParentId", obj.getParentId()))
                .properties(OProperties.string("Financiering", obj.getFinanciering()))
                .properties(OProperties.int32("Bouwjaar", obj.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", obj.getLevensduur()))
                .properties(OProperties.int32("Verwachtjaar", obj.getVerwachtjaar()))
                .properties(OProperties.double_("Lengte", obj.getLengteKunstwerk()))
                .properties(OProperties.double_("Breedte", obj.getBreedteKunstwerk()))
                .properties(OProperties.double_("Hoogte", obj.getHoogteKunstwerk()))
                .properties(OProperties.string("KunstwerkBeheerder", obj.getBeheerder()))
                .properties(OProperties.string("KunstwerkKunstenaar", obj.getKunstenaar()))
                .properties(OProperties.string("KunstwerkGelegenheid", obj.getGelegenheid()))
                .properties(OProperties.double_("KunstwerkSokkelLengte", obj.getLengteSokkel()))
                .properties(OProperties.double_("KunstwerkSokkelBreedte", obj.getBreedteSokkel()))
                .properties(OProperties.double_("KunstwerkSokkelHoogte", obj.getHoogteSokkel()))
                .properties(OProperties.string("MaterialenKunstwerk", obj.getMateriaalKunstwerk()))
                .properties(OProperties.string("MaterialenSokkel", obj.getMateriaalSokkel()))
                .properties(OProperties.string("KunstwerkOndergrondSoort", obj.getOndergrondSoort()))
                .properties(OProperties.string("ChangedProperties", obj.getChangedproperties()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", obj.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum",obj.getNauwkeurigingMetenDatum()))
                .execute();
    }

    /**
     * Maps an entity returned by the service into a new domain object. It reads
     * LaatsteInspectieDatum, LaatsteInspectieType, LaatsteOnderhoudDatum and Foto, which
     * createEntity does not send, and leaves ChangedProperties unread even though createEntity
     * sends it.
     */
    public static kunstwerk createKunstwerk(OEntity e) {

        kunstwerk obj = new kunstwerk();
        obj.setAccuracy(getEntityDoubleProperty(e, "NauwkeurigIngemetenAccuracy"));
        obj.setLaatsteInspectieDatum(getEntityDateProperty(e, "LaatsteInspectieDatum"));
        obj.setCode(getEntityStringProperty(e, "Code"));
        obj.setNaam(getEntityStringProperty(e, "Naam"));
        // getEntityBooleanProperty yields a number here, not a boolean: it is stored as Actief
        // directly, and the NauwkeurigIngemeten mapping below compares the same helper's result
        // with 1.
        obj.setActief(getEntityBooleanProperty(e, "Actief"));
        obj.setId(getEntityIntProperty(e, "Id"));
        obj.setLat(getEntityStringProperty(e, "Lat"));
        obj.setLong(getEntityStringProperty(e, "Long"));
        obj.setModule(getEntityIntProperty(e, "Module_Id"));
        // An entity fresh from the service is always marked unmodified with 0, while the cursor
        // path copies the stored modified value instead.
        obj.setModified(0);
        // The object type comes from the constant rather than from the entity's Type_Id property.
        obj.setObjecttype(objecttypes.KUNSTWERK);
        obj.setPlaats(getEntityStringProperty(e, "Plaats"));
        obj.setWijk(getEntityStringProperty(e, "Wijk"));
        obj.setLocatie(getEntityStringProperty(e, "LocatieNaam"));
        obj.setStraat(getEntityStringProperty(e, "Straat"));
        obj.setLaatsteInspectieType(getEntityStringProperty(e, "LaatsteInspectieType"));
        obj.setLaatsteOnderhoudDatum(getEntityDateProperty(e, "LaatsteOnderhoudDatum"));
        obj.setGemeente(getEntityStringProperty(e, "Gemeente"));
        obj.setMemo(getEntityStringProperty(e, "Memo"));
        obj.setAanduiding(getEntityStringProperty(e, "Aanduiding"));
        obj.setHuisnr(getEntityStringProperty(e, "Huisnummer"));
        // The service calls this field Objectgroep, while the cursor path reads it from the column
        // toestelgroep.
        obj.setObjectgroep(getEntityStringProperty(e, "Objectgroep"));
        obj.setTransponderID(getEntityStringProperty(e, "TransponderId"));
        obj.setTransponderLocatie(getEntityStringProperty(e, "TransponderLocatie"));
        obj.setBarcodeID(getEntityStringProperty(e, "BarcodeId"));
        // ParentId uses the Integer variant of the reader, unlike Id, which uses the int variant.
        // The cursor path makes the same split for parentid and also reads verwachtjaar with the
        // Integer variant, where this path uses the int variant for Verwachtjaar.
        obj.setParentId(getEntityIntegerProperty(e, "ParentId"));
        obj.setLaatsteFoto(getEntityStringProperty(e, "Foto"));
        obj.setFinanciering(getEntityStringProperty(e, "Financiering"));
        obj.setBouwjaar(getEntityIntProperty(e, "Bouwjaar"));
        obj.setLevensduur(getEntityIntProperty(e, "Levensduur"));
        obj.setVerwachtjaar(getEntityIntProperty(e, "Verwachtjaar"));
        obj.setLengteKunstwerk(getEntityDoubleProperty(e, "Lengte"));
        obj.setBreedteKunstwerk(getEntityDoubleProperty(e, "Breedte"));
        obj.setHoogteKunstwerk(getEntityDoubleProperty(e, "Hoogte"));
        obj.setBeheerder(getEntityStringProperty(e, "KunstwerkBeheerder"));
        obj.setKunstenaar(getEntityStringProperty(e, "KunstwerkKunstenaar"));
        obj.setGelegenheid(getEntityStringProperty(e, "KunstwerkGelegenheid"));
        obj.setLengteSokkel(getEntityDoubleProperty(e, "KunstwerkSokkelLengte"));
        obj.setBreedteSokkel(getEntityDoubleProperty(e, "KunstwerkSokkelBreedte"));
        obj.setHoogteSokkel(getEntityDoubleProperty(e, "KunstwerkSokkelHoogte"));
        obj.setMateriaalKunstwerk(getEntityStringProperty(e, "MaterialenKunstwerk"));
        obj.setMateriaalSokkel(getEntityStringProperty(e, "MaterialenSokkel"));
        obj.setOndergrondSoort(getEntityStringProperty(e, "KunstwerkOndergrondSoort"));
        // Turns the numeric result back into a boolean: 1 gives true and any other value gives
        // false.
        obj.setNauwkeurigingMeten(getEntityBooleanProperty(e, "NauwkeurigIngemeten") == 1 ? true : false);
        obj.setNauwkeurigingMetenDatum(getEntityDateProperty(e, "NauwkeurigIngemetenDatum"));
        return obj;
    }

    /**
     * Reads columns of the cursor's current row, so the caller must position the cursor first.
     * Column names are the local table's and in places differ from the service names: name for
     * Naam, gpsaccuracy for NauwkeurigIngemetenAccuracy, huisnr for Huisnummer, materiaal for
     * MaterialenKunstwerk. It also fills local-only fields: locatiecode, deleted, klantid and
     * flags such as heeftconstateringen and heeftaannemergereed.
     */
    public static kunstwerk createKunstwerk(Cursor c) {


        kunstwerk obj = new kunstwerk();

        obj.setAccuracy(getCursorDoubleProperty(c, "gpsaccuracy"));
        obj.setLocatieCode(getCursorStringProperty(c, "locatiecode"));
        obj.setId(getCursorIntProperty(c, "id"));
        obj.setNaam((getCursorStringProperty(c, "name")));
        obj.setCode((getCursorStringProperty(c, "code")));
        // Copied from the row, so a modified value set locally survives a reload, unlike the
        // entity path, which forces 0.
        obj.setModified(getCursorIntProperty(c, "modified"));
        // Read as an int; createEntity later sends true only when this value is exactly 1.
        obj.setActief(getCursorIntProperty(c, "actief"));
        obj.setDeleted(getCursorIntProperty(c, "deleted"));
        obj.setLat(getCursorStringProperty(c, "lat"));
        obj.setLong(getCursorStringProperty(c, "long"));
        obj.setObjecttype(objecttypes.KUNSTWERK);
        obj.setModule(getCursorIntProperty(c, "module"));
        obj.setPlaats(getCursorStringProperty(c, "plaats"));
        obj.setWijk(getCursorStringProperty(c, "wijk"));
        obj.setLocatie(getCursorStringProperty(c, "locatie"));
        obj.setStraat(getCursorStringProperty(c, "straat"));
        obj.setLaatsteInspectieType(getCursorStringProperty(c, "laatsteinspectietype"));
        // Inspection and maintenance dates come from the local row here, just as the entity path
        // reads them from the service.
        obj.setLaatsteInspectieDatum(getCursorDateProperty(c, "laatsteinspectiedatum"));
        obj.setLaatsteOnderhoudDatum(getCursorDateProperty(c, "laatsteonderhouddatum"));
        obj.setGemeente(getCursorStringProperty(c, "gemeente"));
        obj.setMemo(getCursorStringProperty(c, "memo"));
        obj.setAanduiding(getCursorStringProperty(c, "aanduiding"));
        obj.setHuisnr(getCursorStringProperty(c, "huisnr"));
        // The column is toestelgroep, not objectgroep; renaming either side breaks the mapping
        // silently, because a wrong name is not caught at compile time.
        obj.setObjectgroep(getCursorStringProperty(c, "toestelgroep"));
        obj.setTransponderID(getCursorStringProperty(c, "transponderid"));
        obj.setTransponderLocatie(getCursorStringProperty(c, "transponder_locatie"));
        obj.setHeeftConstateringen(getCursorBoolProperty(c, "heeftconstateringen"));
        obj.setLaatsteFoto(getCursorStringProperty(c, "foto"));
        obj.setHeeftInspectieLog(getCursorBoolProperty(c, "heeftinspectielog"));
        obj.setBarcodeID(getCursorStringProperty(c, "barcodeid"));
        obj.setParentId(getCursorIntegerProperty(c, "parentid"));
        obj.setHeeftOnderdelen(getCursorBoolProperty(c, "heeftonderdelen"));
        obj.setGelegenheid(getCursorStringProperty(c, "gelegenheid"));
        obj.setBeheerder(getCursorStringProperty(c, "beheerder"));
        obj.setKunstenaar(getCursorStringProperty(c, "kunstenaar"));
        obj.setFinanciering(getCursorStringProperty(c, "financiering"));
        obj.setBouwjaar(getCursorIntProperty(c, "bouwjaar"));
        obj.setLevensduur(getCursorIntProperty(c, "levensduur"));
        obj.setLengteKunstwerk(getCursorDoubleProperty(c, "lengte"));
        obj.setBreedteKunstwerk(getCursorDoubleProperty(c, "breedte"));
        obj.setHoogteKunstwerk(getCursorDoubleProperty(c, "hoogte"));
        obj.setLengteSokkel(getCursorDoubleProperty(c, "lengtesokkel"));
        obj.setBreedteSokkel(getCursorDoubleProperty(c, "breedtesokkel"));
        obj.setHoogteSokkel(getCursorDoubleProperty(c, "hoogtesokkel"));
        // verwachtjaar uses the Integer reader, while bouwjaar and levensduur just above use the
        // int reader.
        obj.setVerwachtjaar(getCursorIntegerProperty(c, "verwachtjaar"));
        obj.setMateriaalKunstwerk(getCursorStringProperty(c, "materiaal"));
        obj.setMateriaalSokkel(getCursorStringProperty(c, "materiaalsokkel"));
        obj.setOndergrondSoort(getCursorStringProperty(c, "ondergrond_soort"));
        obj.setKlantId(getCursorIntegerProperty(c, "klantid"));
        obj.setHeeftBestellingen(getCursorBoolProperty(c, "heeftbestellingen"));
        obj.setNauwkeurigingMeten(getCursorBoolProperty(c, "nauwkeurigingemeten"));
        obj.setNauwkeurigingMetenDatum(getCursorDateProperty(c, "nauwkeurigingemeten_datum"));
        // The stored changedproperties string is restored before EnableChangedProperties runs, so
        // whatever that call switches on starts from the saved value.
        obj.setChangedproperties(getCursorStringProperty(c, "changedproperties"));
        obj.setHeeftAannemerGereed(getCursorBoolProperty(c, "heeftaannemergereed"));

        // Called last, after every setter, including the changedproperties restore, has run.
        // Setters placed below this call would run under whatever state it enables. The entity
        // path never calls it.
        obj.EnableChangedProperties();

        // The returned object is freshly built on each call; nothing is cached or shared between
        // calls.
        return obj;
    }


}
