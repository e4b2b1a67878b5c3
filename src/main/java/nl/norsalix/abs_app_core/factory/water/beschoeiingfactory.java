/*
 * Converts beschoeiing domain objects to and from two forms: an entity in the OData "Objecten" set
 * and a row of a local database cursor. createEntity copies the object's fields into a new entity,
 * tags it with the BESCHOEIING type id and the caller's data service status, and executes the
 * create request. The two createbeschoeiing overloads rebuild a beschoeiing from a server entity
 * or from a local row. All three methods are static and use readers and ConvertToInt inherited
 * from basefactory, so they share no state. Several numeric fields go to the server as int32 but
 * are kept as strings on the object.
 */
package nl.norsalix.abs_app_core.factory.water;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class beschoeiingfactory extends basefactory {
    /**
     * Builds the request from the object's current field values in one fluent chain. The
     * dataservicestatus argument is sent unchanged as DataServiceStatus, and Type_Id is always the
     * BESCHOEIING type id, whatever the object holds.
     */
    public static OEntity createEntity(ODataConsumer dscdataconsumer, int dataservicestatus, beschoeiing object)
    {
        // Each properties call adds one typed field, and execute issues the create against
        // "Objecten" and returns the entity it yields. Actief becomes true only when the value's
        // string form is "1", so 1 gives true while 0 or 2 give false. Naam is filled from
        // getCode, so Code and Naam carry the same string. Aanlegjaar, HoogteSchot,
        // KerendeHoogteBovenWater, TypeBeschoeiing and Eigenaar pass through ConvertToInt to
        // become int32 values.
        OEntity nieuwobject = dscdataconsumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", (double)object.getAccuracy()))
                .properties(OProperties.int32("Id", object.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataservicestatus))
                .properties(OProperties.string("Code", object.getCode()))
                .properties(OProperties.string("Lat", object.getLat()))
                .properties(OProperties.string("Long", object.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(object.getActief()).equals("1")))
                .properties(OProperties.string("Naam", object.getCode()))
                .properties(OProperties.int32("Type_Id", objecttypes.BESCHOEIING.getId()))
                .properties(OProperties.int32("Module_Id", object.getModule()))
                .properties(OProperties.string("Plaats", object.getPlaats()))
                .properties(OProperties.string("Wijk", object.getWijk()))
                .properties(OProperties.string("LocatieNaam", object.getLocatie()))
                .properties(OProperties.string("Straat", object.getStraat()))
                .properties(OProperties.string("Lengte", object.getLengte()))
                .properties(OProperties.int32("Beschoeiing_Aanlegjaar", ConvertToInt(object.getAanlegjaar())))
                .properties(OProperties.int32("Beschoeiing_HoogteSchot", ConvertToInt(object.getHoogteSchot())))
                .properties(OProperties.int32("Beschoeiing_KerendeHoogteBovenWater", ConvertToInt(object.getKerendeHoogteBovenWater())))
                .properties(OProperties.int32("Beschoeiing_TypeBeschoeiing", ConvertToInt(object.getTypeBeschoeiing())))
                .properties(OProperties.int32("Beschoeiing_Eigenaar", ConvertToInt(object.getEigenaar())))
                .properties(OProperties.string("Gemeente", object.getGemeente()))
                .properties(OProperties.string("BarcodeId", object.getBarcodeID()))
                .properties(OProperties.int32("ParentId", object.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", object.getVerwachtjaar()))
                .properties(OProperties.string("ChangedProperties", object.getChangedproperties()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", object.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", object.getNauwkeurigingMetenDatum()))
                .execute();
        return nieuwobject;
    }

    /**
     * Rebuilds a beschoeiing from a server entity, with one OData property name per setter.
     * LaatsteInspectieDatum, LaatsteInspectieType, LaatsteOnderhoudDatum and Foto are read here
     * although createEntity does not send them. Deleted, ChangedProperties, KlantId and the heeft
     * flags are not set by this overload.
     */
    public static beschoeiing createbeschoeiing(OEntity oentity) {
        beschoeiing localbeschoeiing = new beschoeiing();
        localbeschoeiing.setAccuracy(getEntityDoubleProperty(oentity, "NauwkeurigIngemetenAccuracy"));
        localbeschoeiing.setLaatsteInspectieDatum(getEntityDateProperty(oentity, "LaatsteInspectieDatum"));
        localbeschoeiing.setCode(getEntityStringProperty(oentity,"Code"));
        localbeschoeiing.setNaam(getEntityStringProperty(oentity, "Naam"));
        // Actief takes the boolean reader's result directly, while NauwkeurigIngemeten below
        // compares the same reader's result with 1 before storing it.
        localbeschoeiing.setActief(getEntityBooleanProperty(oentity,"Actief"));
        localbeschoeiing.setId(getEntityIntProperty(oentity, "Id"));
        localbeschoeiing.setLat(getEntityStringProperty(oentity,"Lat"));
        localbeschoeiing.setLong(getEntityStringProperty(oentity, "Long"));
        // Modified is set to 0 instead of being read, whereas the cursor overload takes it from
        // the "modified" column.
        localbeschoeiing.setModified(0);
        // The object type comes from the constant; the entity's Type_Id is not read.
        localbeschoeiing.setObjecttype(objecttypes.BESCHOEIING);
        localbeschoeiing.setModule(getEntityIntProperty(oentity, "Module_Id"));
        localbeschoeiing.setPlaats(getEntityStringProperty(oentity, "Plaats"));
        localbeschoeiing.setWijk(getEntityStringProperty(oentity,"Wijk"));
        localbeschoeiing.setLocatie(getEntityStringProperty(oentity, "LocatieNaam"));
        localbeschoeiing.setStraat(getEntityStringProperty(oentity,"Straat"));
        localbeschoeiing.setLengte(getEntityStringProperty(oentity, "Lengte"));
        // These five fields are read with the string reader, the counterpart of the ConvertToInt
        // step that createEntity applies when sending them.
        localbeschoeiing.setAanlegjaar(getEntityStringProperty(oentity,"Beschoeiing_Aanlegjaar"));
        localbeschoeiing.setHoogteSchot(getEntityStringProperty(oentity, "Beschoeiing_HoogteSchot"));
        localbeschoeiing.setKerendeHoogteBovenWater(getEntityStringProperty(oentity,"Beschoeiing_KerendeHoogteBovenWater"));
        localbeschoeiing.setTypeBeschoeiing(getEntityStringProperty(oentity, "Beschoeiing_TypeBeschoeiing"));
        localbeschoeiing.setEigenaar(getEntityStringProperty(oentity, "Beschoeiing_Eigenaar"));
        localbeschoeiing.setLaatsteInspectieType(getEntityStringProperty(oentity, "LaatsteInspectieType"));
        localbeschoeiing.setLaatsteOnderhoudDatum(getEntityDateProperty(oentity, "LaatsteOnderhoudDatum"));
        localbeschoeiing.setGemeente(getEntityStringProperty(oentity, "Gemeente"));
        localbeschoeiing.setBarcodeID(getEntityStringProperty(oentity, "BarcodeId"));
        // ParentId and Verwachtjaar use getEntityIntegerProperty rather than getEntityIntProperty,
        // just as the cursor overload uses its Integer reader for the same two fields.
        localbeschoeiing.setParentId(getEntityIntegerProperty(oentity,"ParentId"));
        localbeschoeiing.setVerwachtjaar(getEntityIntegerProperty(oentity, "Verwachtjaar"));
        String foto = getEntityStringProperty(oentity, "Foto");
        // Only a reader result equal to 1 yields true; 0 or any other value gives false.
        boolean ingemeten = getEntityBooleanProperty(oentity, "NauwkeurigIngemeten") == 1 ? true  : false;
        localbeschoeiing.setNauwkeurigingMeten(ingemeten);
        localbeschoeiing.setNauwkeurigingMetenDatum(getEntityDateProperty(oentity, "NauwkeurigIngemetenDatum"));
        // The Foto property is stored as LaatsteFoto, matching the "foto" column in the cursor
        // overload.
        localbeschoeiing.setLaatsteFoto(foto);
        return localbeschoeiing;
    }
    /**
     * Rebuilds a beschoeiing from the cursor's current row; the parameter is a Cursor despite its
     * name. Each getCursor reader takes a lowercase column name. Besides the fields the OEntity
     * overload sets, this one also restores local-only values: locatiecode, modified, deleted,
     * klantid, changedproperties and the heeft flags.
     */
    public static beschoeiing createbeschoeiing(Cursor oentity) {
        beschoeiing localbeschoeiing = new beschoeiing();
        localbeschoeiing.setAccuracy(getCursorDoubleProperty(oentity, "gpsaccuracy"));
        localbeschoeiing.setLocatieCode(getCursorStringProperty(oentity, "locatiecode"));
        localbeschoeiing.setId(getCursorIntProperty(oentity,"id"));
        localbeschoeiing.setNaam(getCursorStringProperty(oentity,"name"));
        localbeschoeiing.setCode(getCursorStringProperty(oentity, "code"));
        // Modified and deleted come from the row here, so the object keeps the values stored
        // locally rather than the fixed 0 used for server entities.
        localbeschoeiing.setModified(getCursorIntProperty(oentity, "modified"));
        // Actief is read as an int, which createEntity later turns into a boolean by comparing its
        // string form with "1".
        localbeschoeiing.setActief(getCursorIntProperty(oentity, "actief"));
        localbeschoeiing.setDeleted(getCursorIntProperty(oentity, "deleted"));
        localbeschoeiing.setLat(getCursorStringProperty(oentity, "lat"));
        localbeschoeiing.setLong(getCursorStringProperty(oentity,"long"));
        localbeschoeiing.setObjecttype(objecttypes.BESCHOEIING);
        localbeschoeiing.setModule(getCursorIntProperty(oentity, "module"));
        localbeschoeiing.setPlaats(getCursorStringProperty(oentity,"plaats"));
        localbeschoeiing.setWijk(getCursorStringProperty(oentity, "wijk"));
        localbeschoeiing.setLocatie(getCursorStringProperty(oentity,"locatie"));
        localbeschoeiing.setStraat(getCursorStringProperty(oentity, "straat"));
        localbeschoeiing.setLengte(getCursorStringProperty(oentity,"lengte"));
        localbeschoeiing.setAanlegjaar(getCursorStringProperty(oentity,"aanlegjaar"));
        localbeschoeiing.setHoogteSchot(getCursorStringProperty(oentity,"hoogteschot"));
        localbeschoeiing.setKerendeHoogteBovenWater(getCursorStringProperty(oentity,"kerendehoogtebovenwater"));
        localbeschoeiing.setTypeBeschoeiing(getCursorStringProperty(oentity,"typebeschoeiing"));
        localbeschoeiing.setEigenaar(getCursorStringProperty(oentity,"eigenaar"));
        localbeschoeiing.setLaatsteInspectieType(getCursorStringProperty(oentity,"laatsteinspectietype"));
        localbeschoeiing.setLaatsteInspectieDatum(getCursorDateProperty(oentity,"laatsteinspectiedatum"));
        localbeschoeiing.setLaatsteOnderhoudDatum(getCursorDateProperty(oentity,"laatsteonderhouddatum"));
        localbeschoeiing.setGemeente(getCursorStringProperty(oentity,"gemeente"));
        // The heeftconstateringen, heeftinspectielog, heeftonderdelen, heeftbestellingen and
        // heeftaannemergereed columns are read only here; createEntity sends none of them.
        localbeschoeiing.setHeeftConstateringen(getCursorBoolProperty(oentity,"heeftconstateringen"));
        localbeschoeiing.setLaatsteFoto(getCursorStringProperty(oentity,"foto"));
        localbeschoeiing.setHeeftInspectieLog(getCursorBoolProperty(oentity,"heeftinspectielog"));
        localbeschoeiing.setBarcodeID(getCursorStringProperty(oentity, "barcodeid"));
        localbeschoeiing.setParentId(getCursorIntegerProperty(oentity,"parentid"));
        localbeschoeiing.setHeeftOnderdelen(getCursorBoolProperty(oentity, "heeftonderdelen"));
        localbeschoeiing.setVerwachtjaar(getCursorIntegerProperty(oentity, "verwachtjaar"));
        localbeschoeiing.setKlantId(getCursorIntegerProperty(oentity, "klantid"));
        localbeschoeiing.setHeeftBestellingen(getCursorBoolProperty(oentity, "heeftbestellingen"));
        // The stored changedproperties text is restored, and createEntity sends it back as
        // ChangedProperties.
        localbeschoeiing.setChangedproperties(getCursorStringProperty(oentity, "changedproperties"));
        localbeschoeiing.setNauwkeurigingMeten(getCursorBoolProperty(oentity, "nauwkeurigingemeten"));
        // This column name uses an underscore, unlike the other column names in this mapping.
        localbeschoeiing.setNauwkeurigingMetenDatum(getCursorDateProperty(oentity, "nauwkeurigingemeten_datum"));
        localbeschoeiing.setHeeftAannemerGereed(getCursorBoolProperty(oentity, "heeftaannemergereed"));
        // Called last, once every field has been set from the row; the OEntity overload never
        // calls it.
        localbeschoeiing.EnableChangedProperties();
        return localbeschoeiing;
    }

}
