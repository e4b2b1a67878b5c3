/*
 * Converts ondergrond objects between three forms: an OData entity in the "Objecten" set of a
 * remote service, a row of a local Android database cursor, and the ondergrond domain object.
 * createEntity sends a domain object to the service as a new entity. createondergrond(OEntity)
 * maps a server entity back into a domain object. The two cursor methods load a domain object from
 * the cursor's current row, one with every column and one with a smaller set. All methods are
 * static and share no state, and the property and column names they use must match the service and
 * the local table exactly.
 */
package nl.norsalix.abs_app_core.factory.ondergrond;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Static mapping helpers only; the typed readers such as getEntityStringProperty and
 * getCursorIntProperty are inherited from basefactory.
 */
public class ondergrondfactory extends basefactory {

    /**
     * Builds a create request on the consumer for the "Objecten" entity set, attaches one property
     * per domain field, executes it and returns the entity the service gives back. The status
     * argument is sent unchanged as DataServiceStatus. Type_Id is always the ONDERGROND type id
     * rather than a value taken from the item, so every entity created here is typed as
     * ondergrond.
     */
    public static OEntity createEntity(ODataConsumer c, int status, ondergrond item ) {
            return c.createEntity("Objecten")
                    .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", item.getAccuracy()))
                    .properties(OProperties.int32("Id", item.getId()))
                    .properties(OProperties.int32("DataServiceStatus", status))
                    .properties(OProperties.string("Code", item.getCode()))
                    .properties(OProperties.string("Lat",  item.getLat() ))
                    .properties(OProperties.string("Long",  item.getLong() ))
                    .properties(OProperties.boolean_("Actief",  (String.valueOf(item.getActief()).equals("1")) ))
                    .properties(OProperties.string("Naam",  item.getNaam()  ))
                    .properties(OProperties.int32("Type_Id",  objecttypes.ONDERGROND.getId() ))
                    .properties(OProperties.int32("Module_Id",  item.getModule() ))
                    .properties(OProperties.string("Plaats",  item.getPlaats() ))
                    .properties(OProperties.string("Wijk",  item.getWijk()  ))
                    .properties(OProperties.string("LocatieNaam",  item.getLocatie() ))
                    .properties(OProperties.string("Straat",  item.getStraat() ))
                    .properties(OProperties.string("Gemeente",  item.getGemeente() ))
                    .properties(OProperties.string("Objectgroep",  item.getObjectgroep() ))
                    .properties(OProperties.string("Memo",  item.getMemo() ))
                    .properties(OProperties.string("Aanduiding",  item.getAanduiding() ))
                    .properties(OProperties.string("Huisnummer",  item.getHuisnr() ))
                    .properties(OProperties.string("BarcodeId",  item.getBarcodeID() ))
                    .properties(OProperties.int32("ParentId",  item.getParentId() ))

                    .properties(OProperties.int32("Locatie_Id_Ondergrond",  item.getSpeelplek_id() ))
                    .properties(OProperties.string("TransponderLocatie",  item.getTransponderLocatie() ))
                    .properties(OProperties.string("Leverancier",  item.getLeverancier() ))
                    .properties(OProperties.int32("Bouwjaar",  item.getBouwjaar() ))
                    .properties(OProperties.int32("Levensduur",  item.getLevensduur() ))
                    .properties(OProperties.int32("Verwachtjaar",  item.getVerwachtjaar() ))
                    .properties(OProperties.string("Ondergrond_Typenummer",  item.getTypeNummer() ))
                    .properties(OProperties.double_("Ondergrond_LaagDikte",  item.getLaagDikte() ))
                    .properties(OProperties.double_("Ondergrond_Oppervlakte",  item.getOppervlakte() ))
                    .properties(OProperties.string("Shape", item.getPoints() ))
                    .properties(OProperties.int32("ShapeType", item.getMapplaatstype().getId() ))
                    .properties(OProperties.string("ChangedProperties",  item.getChangedproperties() ))
                    .properties(OProperties.boolean_("NauwkeurigIngemeten",  item.getNauwkeurigingMeten()  ))
                    .properties(OProperties.datetime("NauwkeurigIngemetenDatum",  item.getNauwkeurigingMetenDatum() ))
                    .execute();
    }

    /**
     * Maps a server entity to a domain object, reading each field by its OData property name.
     * Several server names differ from the setter names: LocatieNaam feeds the location,
     * Locatie_Id_Ondergrond the speelplek id, and Foto the last photo. Unlike the two cursor
     * methods, it does not call EnableChangedProperties.
     */
    public static ondergrond createondergrond(OEntity item)
    {
        ondergrond object = new ondergrond();
        object.setAccuracy(getEntityDoubleProperty(item,"NauwkeurigIngemetenAccuracy"));
        object.setLaatsteInspectieDatum(getEntityDateProperty(item, "LaatsteInspectieDatum"));
        object.setCode(getEntityStringProperty(item,"Code"));
        object.setNaam(getEntityStringProperty(item,"Naam"));
        object.setActief(getEntityBooleanProperty(item,"Actief"));
        object.setId(getEntityIntProperty(item, "Id"));
        object.setLat(getEntityStringProperty(item, "Lat"));
        object.setLong(getEntityStringProperty(item, "Long"));
        object.setModule(getEntityIntProperty(item, "Module_Id"));

        // Set to 0 because the object is built straight from server data and not from a locally
        // edited row.
        object.setModified(0);
        // The type is fixed here instead of being read from the entity's Type_Id property.
        object.setObjecttype(objecttypes.ONDERGROND);
        object.setPlaats(getEntityStringProperty(item, "Plaats"));
        object.setWijk(getEntityStringProperty(item, "Wijk"));
        object.setLocatie(getEntityStringProperty(item, "LocatieNaam"));
        object.setStraat((getEntityStringProperty(item, "Straat")));
        object.setLaatsteInspectieType((getEntityStringProperty(item, "LaatsteInspectieType")));
        object.setLaatsteOnderhoudDatum((getEntityDateProperty(item, "LaatsteOnderhoudDatum")));
        object.setGemeente((getEntityStringProperty(item, "Gemeente")));
        object.setObjectgroep((getEntityStringProperty(item, "Objectgroep")));
        object.setMemo((getEntityStringProperty(item, "Memo")));

        object.setAanduiding((getEntityStringProperty(item, "Aanduiding")));
        object.setTransponderID((getEntityStringProperty(item, "TransponderId")));
        object.setHuisnr((getEntityStringProperty(item, "Huisnummer")));
        object.setParentId((getEntityIntegerProperty(item, "ParentId")));
        object.setBarcodeID((getEntityStringProperty(item, "BarcodeId")));
        object.setSpeelplek_id((getEntityIntegerProperty(item, "Locatie_Id_Ondergrond")));
        object.setTransponderLocatie((getEntityStringProperty(item, "TransponderLocatie")));
        object.setLaatsteFoto((getEntityStringProperty(item, "Foto")));
        object.setLeverancier((getEntityStringProperty(item, "Leverancier")));
        object.setBouwjaar((getEntityIntegerProperty(item, "Bouwjaar")));
        object.setLevensduur((getEntityIntegerProperty(item, "Levensduur")));
        object.setVerwachtjaar((getEntityIntegerProperty(item, "Verwachtjaar")));
        object.setTypeNummer((getEntityStringProperty(item, "Ondergrond_Typenummer")));
        object.setLaagDikte((getEntityDoubleProperty(item, "Ondergrond_LaagDikte")));
        object.setOppervlakte((getEntityDoubleProperty(item, "Ondergrond_Oppervlakte")));
        // The entity mapping reads no HIC measurement property, so this flag is always false for
        // objects built from the server.
        object.setHeeftHicmeting(false);
        object.setMapplaatstype(map_plaats_types.getMapPlaatsType(getEntityIntProperty(item, "ShapeType")));
        object.setPoints(getEntityStringProperty(item, "Shape"));
        // The boolean reader yields a number here; only 1 becomes true and any other value becomes
        // false.
        object.setNauwkeurigingMeten(getEntityBooleanProperty(item, "NauwkeurigIngemeten")==1?true:false);
        object.setNauwkeurigingMetenDatum((getEntityDateProperty(item, "NauwkeurigIngemetenDatum")));

        return object;
    }

    /**
     * Builds a full domain object from the cursor's current row using local column names, which
     * differ from the server names (name, toestelgroep, transponder_locatie). Unlike the entity
     * mapping, it also loads local-only fields such as modified, deleted, locatiecode, klantid and
     * the heeft... flags.
     */
    public static ondergrond createondergrond(Cursor cursor)
    {
        ondergrond object = new ondergrond();
        // gpsaccuracy holds the same value that the entity mapping reads from
        // NauwkeurigIngemetenAccuracy and that createEntity sends back under that name.
        object.setAccuracy(getCursorDoubleProperty(cursor,"gpsaccuracy"));
        object.setLocatieCode(getCursorStringProperty(cursor,"locatiecode"));


        object.setId(getCursorIntProperty(cursor,"id"));
        object.setNaam(getCursorStringProperty(cursor,"name"));
        object.setCode(getCursorStringProperty(cursor,"code"));
        // The stored modified flag is kept as it is, so a row changed locally stays marked after
        // it is reloaded.
        object.setModified(getCursorIntProperty(cursor, "modified"));
        object.setActief(getCursorIntProperty(cursor, "actief"));
        object.setDeleted(getCursorIntProperty(cursor, "deleted"));
        object.setLat(getCursorStringProperty(cursor,"lat"));
        object.setLong(getCursorStringProperty(cursor,"long"));

        object.setObjecttype(objecttypes.ONDERGROND);
        object.setModule(getCursorIntProperty(cursor,"module"));

        object.setPlaats(getCursorStringProperty(cursor,"plaats"));
        object.setWijk(getCursorStringProperty(cursor,"wijk"));
        object.setLocatie(getCursorStringProperty(cursor,"locatie"));
        object.setStraat(getCursorStringProperty(cursor,"straat"));
        object.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        object.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        object.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));

        object.setGemeente(getCursorStringProperty(cursor,"gemeente"));
        // The object group comes from the toestelgroep column, not from a column named after the
        // object group.
        object.setObjectgroep(getCursorStringProperty(cursor,"toestelgroep"));

        object.setMemo(getCursorStringProperty(cursor,"memo"));
        object.setAanduiding(getCursorStringProperty(cursor,"aanduiding"));
        object.setTransponderID(getCursorStringProperty(cursor,"transponderid"));
        object.setHuisnr(getCursorStringProperty(cursor,"huisnr"));

        object.setHeeftConstateringen(getCursorBoolProperty(cursor,"heeftconstateringen"));
        object.setLaatsteFoto(getCursorStringProperty(cursor,"foto"));
        object.setHeeftInspectieLog(getCursorBoolProperty(cursor,"heeftinspectielog"));
        object.setBarcodeID(getCursorStringProperty(cursor,"barcodeid"));
        object.setParentId(getCursorIntegerProperty(cursor,"parentid"));
        object.setHeeftOnderdelen(getCursorBoolProperty(cursor,"heeftonderdelen"));

        object.setSpeelplek_id(getCursorIntegerProperty(cursor,"speelplek_id"));
        object.setTransponderLocatie((getCursorStringProperty(cursor, "transponder_locatie")));
        object.setLeverancier((getCursorStringProperty(cursor, "leverancier")));
        object.setBouwjaar((getCursorIntegerProperty(cursor, "bouwjaar")));
        object.setLevensduur((getCursorIntegerProperty(cursor, "levensduur")));
        object.setVerwachtjaar((getCursorIntegerProperty(cursor, "verwachtjaar")));
        object.setTypeNummer((getCursorStringProperty(cursor, "typenummer")));
        object.setLaagDikte((getCursorDoubleProperty(cursor, "laagdikte")));
        object.setOppervlakte((getCursorDoubleProperty(cursor, "oppervlakte")));

        object.setKlantId(getCursorIntegerProperty(cursor,"klantid"));
        object.setHeeftBestellingen(getCursorBoolProperty(cursor,"heeftbestellingen"));
        object.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        object.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
        // The stored integer is turned into a map placement type through
        // map_plaats_types.getMapPlaatsType, the counterpart of the ShapeType id that createEntity
        // writes.
        object.setMapplaatstype(map_plaats_types.getMapPlaatsType(getCursorIntProperty(cursor, "mapplaatstype")));
        object.setPoints(getCursorStringProperty(cursor, "points"));
        object.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        object.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));
        object.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));


        // Called only after every setter has run; moving it above the field loads would enable it
        // while the loaded values are still being set.
        object.EnableChangedProperties();
        return object;
    }

        /**
         * Loads a reduced object from the cursor's current row: identity, status, position, object
         * group, the heeft... flags, barcode, photo, customer id, changed properties and shape
         * data. Address fields, inspection and maintenance dates, module, modified, and the
         * speelplek and supplier details are not read and keep whatever a new ondergrond starts
         * with. Objects built here should therefore not be passed where those fields matter, such
         * as to createEntity.
         */
        public static ondergrond createondergrondForMap(Cursor cursor)
        {
            ondergrond object = new ondergrond();
            object.setAccuracy(getCursorDoubleProperty(cursor,"gpsaccuracy"));
            object.setLocatieCode(getCursorStringProperty(cursor,"locatiecode"));


            object.setId(getCursorIntProperty(cursor,"id"));
            object.setNaam(getCursorStringProperty(cursor,"name"));
            object.setCode(getCursorStringProperty(cursor,"code"));
            // Unlike the full cursor load, modified is not read here, while actief and deleted
            // still are.
            object.setActief(getCursorIntProperty(cursor, "actief"));
            object.setDeleted(getCursorIntProperty(cursor, "deleted"));
            object.setLat(getCursorStringProperty(cursor,"lat"));
            object.setLong(getCursorStringProperty(cursor,"long"));

            object.setObjecttype(objecttypes.ONDERGROND);
            object.setObjectgroep(getCursorStringProperty(cursor,"toestelgroep"));

            object.setHeeftConstateringen(getCursorBoolProperty(cursor,"heeftconstateringen"));
            object.setLaatsteFoto(getCursorStringProperty(cursor,"foto"));
            object.setHeeftInspectieLog(getCursorBoolProperty(cursor,"heeftinspectielog"));
            object.setBarcodeID(getCursorStringProperty(cursor,"barcodeid"));
            object.setHeeftOnderdelen(getCursorBoolProperty(cursor,"heeftonderdelen"));

            object.setKlantId(getCursorIntegerProperty(cursor,"klantid"));
            object.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
            object.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
            object.setMapplaatstype(map_plaats_types.getMapPlaatsType(getCursorIntProperty(cursor, "mapplaatstype")));
            object.setPoints(getCursorStringProperty(cursor, "points"));
            object.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
            object.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));


            // As in the full load, this is enabled only after all fields are set.
            object.EnableChangedProperties();
            return object;
    }


}
