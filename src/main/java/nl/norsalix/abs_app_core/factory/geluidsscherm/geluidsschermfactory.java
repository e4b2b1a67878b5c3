/*
 * Converts geluidsscherm objects between three forms: the domain object, an entity in the OData
 * Objecten set, and an SQLite cursor row. createEntity sends a local object to the service.
 * createGeluidsscherm(OEntity) rebuilds one from a service entity. createGeluidsscherm(Cursor)
 * rebuilds one from the local table and also reads fields the entity path never sets. None of the
 * three reads the object type from its source; each fixes it to objecttypes.GELUIDSSCHERM. Actief
 * and NauwkeurigIngemeten change between numeric and boolean form on the way through, so the three
 * conversions must stay in step.
 */
package nl.norsalix.abs_app_core.factory.geluidsscherm;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class geluidsschermfactory extends basefactory {

    /**
     * Builds a create request for the Objecten entity set from s, with the caller's
     * dataServiceStatus attached. execute() performs the call, and its returned OEntity is passed
     * straight back. Last-inspection and maintenance values, the photo, klantid, locatiecode and
     * the heeft flags are not sent.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, geluidsscherm s) {
        // Type_Id is always the id of objecttypes.GELUIDSSCHERM, whatever object type s holds.
        // Actief is sent as a boolean by testing whether its text form equals "1": a stored 1
        // gives true, while 0 or any other number, such as 2, gives false.
        OEntity stand = consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", s.getAccuracy()))
                .properties(OProperties.int32("Id", s.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.string("Code", s.getCode()))
                .properties(OProperties.string("Lat", s.getLat()))
                .properties(OProperties.string("Long", s.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(s.getActief()).equals("1")))
                .properties(OProperties.string("Naam", s.getNaam()))
                .properties(OProperties.int32("Type_Id", objecttypes.GELUIDSSCHERM.getId()))
                .properties(OProperties.int32("Module_Id", s.getModule()))
                .properties(OProperties.string("Plaats", s.getPlaats()))
                .properties(OProperties.string("Wijk", s.getWijk()))
                .properties(OProperties.string("LocatieNaam", s.getLocatie()))
                .properties(OProperties.string("Straat", s.getStraat()))
                .properties(OProperties.string("Gemeente", s.getGemeente()))
                .properties(OProperties.string("Memo", s.getMemo()))
                .properties(OProperties.string("Aanduiding", s.getAanduiding()))
                .properties(OProperties.string("Huisnummer", s.getHuisnr()))
                .properties(OProperties.string("Objectgroep", s.getObjectgroep()))
                .properties(OProperties.string("TransponderId", s.getTransponderID()))
                .properties(OProperties.string("TransponderLocatie", s.getTransponderLocatie()))
                .properties(OProperties.double_("Lengte", s.getLengte()))
                .properties(OProperties.double_("Breedte", s.getBreedte()))
                .properties(OProperties.double_("Hoogte", s.getHoogte()))
                .properties(OProperties.int32("Aantal", s.getAantal()))
                .properties(OProperties.string("BarcodeId", s.getBarcodeID()))
                .properties(OProperties.int32("ParentId", s.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", s.getVerwachtjaar()))
                .properties(OProperties.string("ChangedProperties", s.getChangedproperties()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", s.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", s.getNauwkeurigingMetenDatum()))

                .execute();
        return stand;
    }

    /**
     * Rebuilds a geluidsscherm from a service entity. Modified is set to 0 instead of being read,
     * the object type is fixed, and EnableChangedProperties is not called, unlike in the cursor
     * overload.
     */
    public static geluidsscherm createGeluidsscherm(OEntity entity) {


        geluidsscherm s = new geluidsscherm();
        s.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
        s.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
        s.setCode(getEntityStringProperty(entity, "Code"));
        s.setNaam(getEntityStringProperty(entity, "Naam"));
        // getEntityBooleanProperty yields a number here, which is stored as-is in actief;
        // createEntity later turns it back into a boolean by testing for 1.
        s.setActief(getEntityBooleanProperty(entity, "Actief"));
        s.setId(getEntityIntProperty(entity, "Id"));
        s.setLat(getEntityStringProperty(entity, "Lat"));
        s.setLong(getEntityStringProperty(entity, "Long"));
        s.setModule(getEntityIntProperty(entity, "Module_Id"));
        s.setModified(0);
        s.setObjecttype(objecttypes.GELUIDSSCHERM);
        s.setPlaats(getEntityStringProperty(entity, "Plaats"));
        s.setWijk(getEntityStringProperty(entity, "Wijk"));
        s.setLocatie(getEntityStringProperty(entity, "LocatieNaam"));
        s.setStraat(getEntityStringProperty(entity, "Straat"));
        s.setLaatsteInspectieType(getEntityStringProperty(entity, "LaatsteInspectieType"));
        s.setLaatsteOnderhoudDatum(getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
        s.setGemeente(getEntityStringProperty(entity, "Gemeente"));
        s.setMemo(getEntityStringProperty(entity, "Memo"));
        s.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
        s.setHuisnr(getEntityStringProperty(entity, "Huisnummer"));
        s.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
        s.setTransponderID(getEntityStringProperty(entity, "TransponderId"));
        s.setTransponderLocatie(getEntityStringProperty(entity, "TransponderLocatie"));
        s.setLengte(getEntityDoubleProperty(entity, "Lengte"));
        s.setBreedte(getEntityDoubleProperty(entity, "Breedte"));
        s.setHoogte(getEntityDoubleProperty(entity, "Hoogte"));
        s.setAantal(getEntityIntProperty(entity, "Aantal"));
        // Foto ends up as the last photo; the local variable only carries it past the BarcodeId
        // read, so the order of these two lines does not affect the result.
        String foto = getEntityStringProperty(entity, "Foto");
        s.setBarcodeID(getEntityStringProperty(entity, "BarcodeId"));
        s.setLaatsteFoto(foto);
        // ParentId and Verwachtjaar use the Integer getter, as their cursor counterparts do, while
        // Aantal above uses the int getter.
        s.setParentId(getEntityIntegerProperty(entity, "ParentId"));
        s.setVerwachtjaar(getEntityIntegerProperty(entity, "Verwachtjaar"));
        // The numeric value becomes true only when it equals 1, so 1 gives true and 0 gives false;
        // createEntity sends this flag back unchanged as a boolean.
        s.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten") == 1 ? true : false);
        s.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));


        return s;
    }

    /**
     * Rebuilds a geluidsscherm from a local table row whose column names differ from the entity
     * names, for example name for Naam, toestelgroep for Objectgroep and gpsaccuracy for the
     * accuracy. It also restores fields the entity overload never sets, such as locatiecode,
     * deleted, klantid, changedproperties and the heeft flags.
     */
    public static geluidsscherm createGeluidsscherm(Cursor cursor) {

        geluidsscherm s = new geluidsscherm();
        s.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        s.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
        s.setId(getCursorIntProperty(cursor, "id"));
        s.setNaam(getCursorStringProperty(cursor, "name"));
        s.setCode(getCursorStringProperty(cursor, "code"));
        // Modified and deleted are read from the row here, whereas the entity overload forces
        // modified to 0 and leaves deleted unset.
        s.setModified(getCursorIntProperty(cursor, "modified"));
        // Actief is read as an int, the same form that createEntity compares with "1" when it
        // sends the object.
        s.setActief(getCursorIntProperty(cursor, "actief"));
        s.setDeleted(getCursorIntProperty(cursor, "deleted"));
        s.setLat(getCursorStringProperty(cursor, "lat"));
        s.setLong(getCursorStringProperty(cursor, "long"));
        s.setObjecttype(objecttypes.GELUIDSSCHERM);
        s.setModule(getCursorIntProperty(cursor, "module"));
        s.setPlaats(getCursorStringProperty(cursor, "plaats"));
        s.setWijk(getCursorStringProperty(cursor, "wijk"));
        s.setLocatie(getCursorStringProperty(cursor, "locatie"));
        s.setStraat(getCursorStringProperty(cursor, "straat"));
        s.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        s.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        s.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        s.setGemeente(getCursorStringProperty(cursor, "gemeente"));
        s.setMemo(getCursorStringProperty(cursor, "memo"));
        s.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        s.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
        s.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
        s.setTransponderID(getCursorStringProperty(cursor, "transponderid"));
        s.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
        s.setLengte(getCursorDoubleProperty(cursor, "lengte"));
        s.setBreedte(getCursorDoubleProperty(cursor, "breedte"));
        s.setHoogte(getCursorDoubleProperty(cursor, "hoogte"));
        s.setAantal(getCursorIntProperty(cursor, "aantal"));
        s.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
        s.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        s.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        s.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
        s.setParentId(getCursorIntegerProperty(cursor, "parentid"));
        s.setHeeftOnderdelen(getCursorBoolProperty(cursor, "heeftonderdelen"));
        s.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        s.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        s.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
        // Here the flag comes straight from getCursorBoolProperty, with no comparison to 1 as in
        // the entity overload.
        s.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        s.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));
        // The changedproperties restored here is what createEntity later sends as
        // ChangedProperties.
        s.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        s.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));
        // Runs last, once every field has been loaded from the row.
        s.EnableChangedProperties();
        return s;
    }
}
