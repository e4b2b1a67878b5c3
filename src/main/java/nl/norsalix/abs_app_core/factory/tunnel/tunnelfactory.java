/*
 * Converts tunnel domain objects to and from two forms: an OData entity in the "Objecten" set, and
 * a row of a local database cursor. createEntity sends a tunnel's fields to the server through the
 * given consumer. The two createTunnel overloads rebuild a tunnel from a server entity or from the
 * cursor's current row. All typed reads go through getEntity…Property and getCursor…Property
 * helpers inherited from basefactory, so their null and conversion handling lives there. The
 * methods share no state, and none of them depends on another being called first.
 */
package nl.norsalix.abs_app_core.factory.tunnel;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Stateless factory; every method is static and works only on its arguments.
 */
public class tunnelfactory extends basefactory {

    /**
     * Builds a create request for the "Objecten" entity set, one typed property per tunnel field,
     * and sends it with execute(). The entity returned by the library is passed back unchanged.
     * dataServiceStatus is written as given. Type_Id always comes from objecttypes.TUNNEL,
     * whatever object type the tunnel carries.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, tunnel tunnel){
        OEntity objictObject;

            // Only the properties listed in this chain are sent. LaatsteInspectieDatum,
            // LaatsteInspectieType, LaatsteOnderhoudDatum and Foto are read back by
            // createTunnel(OEntity) but are not written here. Actief becomes true only when the
            // string form of getActief() is exactly "1": a stored 1 gives "1" and true, while 0 or
            // any other value gives false. The Lat and Long coordinates are sent as strings, not
            // numbers.
            objictObject = consumer.createEntity("Objecten")
                    .properties(OProperties.double_("NauwkeurigIngemetenAccuracy",tunnel.getAccuracy()))
                    .properties(OProperties.int32("Id", tunnel.getId()))
                    .properties(OProperties.int32("DataServiceStatus",dataServiceStatus ))
                    .properties(OProperties.string("Code", tunnel.getCode()))
                    .properties(OProperties.string("Lat", tunnel.getLat())).properties(OProperties.string("Long", tunnel.getLong()))
                    .properties(OProperties.boolean_("Actief", String.valueOf(tunnel.getActief()).equals("1") ))
                    .properties(OProperties.string("Naam", tunnel.getNaam()))
                    .properties(OProperties.int32("Type_Id", objecttypes.TUNNEL.getId()))
                    .properties(OProperties.int32("Module_Id", tunnel.getModule()))
                    .properties(OProperties.string("Plaats", tunnel.getPlaats()))
                    .properties(OProperties.string("Wijk", tunnel.getWijk()))
                    .properties(OProperties.string("LocatieNaam", tunnel.getLocatie()))
                    .properties(OProperties.string("Straat", tunnel.getStraat()))
                    .properties(OProperties.string("Gemeente", tunnel.getGemeente()))
                    .properties(OProperties.string("Memo", tunnel.getMemo()))
                    .properties(OProperties.string("Aanduiding", tunnel.getAanduiding()))
                    .properties(OProperties.string("Huisnummer", tunnel.getHuisnr()))
                    .properties(OProperties.string("Objectgroep", tunnel.getObjectgroep()))
                    .properties(OProperties.string("TransponderId", tunnel.getTransponderID()))
                    .properties(OProperties.string("Tunnel_OverkruisendeStraat", tunnel.getOverkruisendeStraat()))
                    .properties(OProperties.string("TransponderLocatie", tunnel.getTransponderLocatie()))
                    .properties(OProperties.double_("TunnelMaxAslastBovenVerkeer", tunnel.getMaxAslastBovenVerkeer()))
                    .properties(OProperties.double_("TunnelMaxAslastOnderdoorgang", tunnel.getMaxAslastOnderdoorgang()))
                    .properties(OProperties.double_("TunnelMaxAfmetingBreedte", tunnel.getMaxAfmetingBreedte()))
                    .properties(OProperties.double_("TunnelMaxAfmetingLengte", tunnel.getMaxAfmetingLengte()))
                    .properties(OProperties.double_("TunnelHoogte", tunnel.getHoogte()))
                    .properties(OProperties.double_("Lengte", tunnel.getLengte()))
                    .properties(OProperties.double_("Breedte", tunnel.getBreedte()))
                    .properties(OProperties.string("Diameter", tunnel.getDiameter()))
                    .properties(OProperties.double_("TunnelWandoppervlakte", tunnel.getWandoppervlakte()))
                    .properties(OProperties.double_("TunnelPlafondoppervlakte", tunnel.getPlafondoppervlakte()))
                    .properties(OProperties.double_("TunnelLaagsteVloerpeil", tunnel.getLaagsteVloerpeil()))
                    .properties(OProperties.string("TunnelMateriaalDraagconstructie", tunnel.getMateriaalDraagconstructie()))
                    .properties(OProperties.string("TunnelMateriaalWanden", tunnel.getMateriaalWanden()))
                    .properties(OProperties.string("TunnelMateriaalVloer", tunnel.getMateriaalVloer()))
                    .properties(OProperties.string("TunnelMateriaalVloerafwerking", tunnel.getMateriaalVloerafwerking()))
                    .properties(OProperties.string("BarcodeId", tunnel.getBarcodeID()))
                    .properties(OProperties.int32("ParentId", tunnel.getParentId()))
                    .properties(OProperties.int32("Verwachtjaar", tunnel.getVerwachtjaar()))
                    .properties(OProperties.string("ChangedProperties", tunnel.getChangedproperties()))
                    .properties(OProperties.boolean_("NauwkeurigIngemeten", tunnel.getNauwkeurigingMeten()))
                   .properties(OProperties.datetime("NauwkeurigIngemetenDatum", tunnel.getNauwkeurigingMetenDatum()))
                    .execute();

        return objictObject;
    }


    /**
     * Maps a server entity to a tunnel using the same property names that createEntity writes,
     * plus four names that are only read. Missing or null properties are handled by the
     * basefactory helpers. The result has modified set to 0 and does not enable changed-property
     * tracking.
     */
    public static tunnel createTunnel(OEntity oEntity) {

        tunnel tunnel = new tunnel();
        tunnel.setAccuracy(getEntityDoubleProperty(oEntity,"NauwkeurigIngemetenAccuracy"));
        tunnel.setLaatsteInspectieDatum(getEntityDateProperty(oEntity, "LaatsteInspectieDatum"));
        tunnel.setCode(getEntityStringProperty(oEntity, "Code"));
        tunnel.setNaam(getEntityStringProperty(oEntity, "Naam"));
        tunnel.setActief(getEntityBooleanProperty(oEntity,"Actief"));
        tunnel.setId(getEntityIntProperty(oEntity, "Id"));
        tunnel.setLat(getEntityStringProperty(oEntity, "Lat"));
        tunnel.setLong(getEntityStringProperty(oEntity, "Long"));
        tunnel.setModule(getEntityIntProperty(oEntity, "Module_Id"));
        // Forces the unmodified state for every tunnel loaded from the server. The cursor path
        // instead keeps whatever the "modified" column holds.
        tunnel.setModified(0);
        // The object type is set to TUNNEL directly; the entity's Type_Id property is not read.
        tunnel.setObjecttype(objecttypes.TUNNEL);
        tunnel.setPlaats(getEntityStringProperty(oEntity, "Plaats"));
        tunnel.setWijk(getEntityStringProperty(oEntity, "Wijk"));
        tunnel.setLocatie(getEntityStringProperty(oEntity, "LocatieNaam"));
        tunnel.setStraat(getEntityStringProperty(oEntity, "Straat"));
        tunnel.setLaatsteInspectieType(getEntityStringProperty(oEntity, "LaatsteInspectieType"));
        tunnel.setLaatsteOnderhoudDatum(getEntityDateProperty(oEntity, "LaatsteOnderhoudDatum"));
        tunnel.setGemeente(getEntityStringProperty(oEntity, "Gemeente"));
        tunnel.setMemo(getEntityStringProperty(oEntity, "Memo"));
        tunnel.setAanduiding(getEntityStringProperty(oEntity, "Aanduiding"));
        tunnel.setHuisnr(getEntityStringProperty(oEntity, "Huisnummer"));
        tunnel.setObjectgroep(getEntityStringProperty(oEntity, "Objectgroep"));
        tunnel.setTransponderID(getEntityStringProperty(oEntity, "TransponderId"));
        tunnel.setOverkruisendeStraat(getEntityStringProperty(oEntity, "Tunnel_OverkruisendeStraat"));
        tunnel.setTransponderLocatie(getEntityStringProperty(oEntity, "TransponderLocatie"));
        tunnel.setMaxAslastBovenVerkeer(getEntityDoubleProperty(oEntity, "TunnelMaxAslastBovenVerkeer"));
        tunnel.setMaxAslastOnderdoorgang(getEntityDoubleProperty(oEntity, "TunnelMaxAslastOnderdoorgang"));
        tunnel.setMaxAfmetingBreedte(getEntityDoubleProperty(oEntity, "TunnelMaxAfmetingBreedte"));
        tunnel.setMaxAfmetingLengte(getEntityDoubleProperty(oEntity, "TunnelMaxAfmetingLengte"));
        tunnel.setHoogte(getEntityDoubleProperty(oEntity, "TunnelHoogte"));
        tunnel.setLengte(getEntityDoubleProperty(oEntity, "Lengte"));
        tunnel.setBreedte(getEntityDoubleProperty(oEntity, "Breedte"));
        tunnel.setDiameter(getEntityStringProperty(oEntity, "Diameter"));
        tunnel.setWandoppervlakte(getEntityDoubleProperty(oEntity, "TunnelWandoppervlakte"));
        tunnel.setPlafondoppervlakte(getEntityDoubleProperty(oEntity, "TunnelPlafondoppervlakte"));
        tunnel.setLaagsteVloerpeil(getEntityDoubleProperty(oEntity, "TunnelLaagsteVloerpeil"));
        tunnel.setMateriaalDraagconstructie(getEntityStringProperty(oEntity, "TunnelMateriaalDraagconstructie"));
        tunnel.setMateriaalWanden(getEntityStringProperty(oEntity, "TunnelMateriaalWanden"));
        tunnel.setMateriaalVloer(getEntityStringProperty(oEntity, "TunnelMateriaalVloer"));
        tunnel.setMateriaalVloerafwerking(getEntityStringProperty(oEntity, "TunnelMateriaalVloerafwerking"));
        tunnel.setBarcodeID(getEntityStringProperty(oEntity, "BarcodeId"));
        // ParentId and Verwachtjaar use the Integer helper, whereas Id and Module_Id use the int
        // helper. Keep the same pairing when adding fields, so each field keeps the conversion its
        // setter expects.
        tunnel.setParentId(getEntityIntegerProperty(oEntity, "ParentId"));
        tunnel.setVerwachtjaar(getEntityIntegerProperty(oEntity, "Verwachtjaar"));
        // Converts the helper's numeric result to a boolean: 1 gives true, and any other value,
        // such as 0, gives false.
        tunnel.setNauwkeurigingMeten(getEntityBooleanProperty(oEntity, "NauwkeurigIngemeten") == 1);
        tunnel.setNauwkeurigingMetenDatum(getEntityDateProperty(oEntity, "NauwkeurigIngemetenDatum"));
        // The entity property "Foto" fills laatsteFoto, the same field the cursor path reads from
        // the "foto" column.
        tunnel.setLaatsteFoto(getEntityStringProperty(oEntity, "Foto"));
        return tunnel;
    }

    /**
     * Builds a tunnel from the row the cursor is currently positioned on, so the caller must move
     * the cursor to a valid row first. Column names follow the local lowercase schema, which often
     * differs from the OData names. For example, the accuracy value comes from "gpsaccuracy"
     * rather than NauwkeurigIngemetenAccuracy, and naam comes from "name". This path also fills
     * fields the server path leaves unset: locatiecode, deleted, klantid and the heeft… flags.
     */
    public static tunnel createTunnel(Cursor cursor) {

        tunnel tunnel = new tunnel();
        tunnel.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        tunnel.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
        tunnel.setId(getCursorIntProperty(cursor, "id"));
        tunnel.setNaam(getCursorStringProperty(cursor, "name"));
        tunnel.setCode(getCursorStringProperty(cursor, "code"));
        // Keeps the stored modified value so that local edits survive a reload;
        // createTunnel(OEntity) always resets it to 0.
        tunnel.setModified(getCursorIntProperty(cursor, "modified"));
        // actief is read as an int column, the same numeric form createEntity later compares
        // against "1".
        tunnel.setActief(getCursorIntProperty(cursor, "actief"));
        tunnel.setDeleted(getCursorIntProperty(cursor, "deleted"));
        tunnel.setLat(getCursorStringProperty(cursor, "lat"));
        tunnel.setLong(getCursorStringProperty(cursor, "long"));
        tunnel.setObjecttype(objecttypes.TUNNEL);
        tunnel.setModule(getCursorIntProperty(cursor, "module"));
        tunnel.setPlaats(getCursorStringProperty(cursor, "plaats"));
        tunnel.setWijk(getCursorStringProperty(cursor, "wijk"));
        tunnel.setLocatie(getCursorStringProperty(cursor, "locatie"));
        tunnel.setStraat(getCursorStringProperty(cursor, "straat"));
        tunnel.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        tunnel.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        tunnel.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        tunnel.setGemeente(getCursorStringProperty(cursor, "gemeente"));
        tunnel.setMemo(getCursorStringProperty(cursor, "memo"));
        tunnel.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        tunnel.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
        // The objectgroep field comes from the "toestelgroep" column, not from a column named
        // objectgroep.
        tunnel.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
        tunnel.setTransponderID(getCursorStringProperty(cursor, "transponderid"));
        tunnel.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
        tunnel.setOverkruisendeStraat(getCursorStringProperty(cursor, "overkruisendestraat"));
        tunnel.setMaxAslastBovenVerkeer(getCursorDoubleProperty(cursor, "tunnelmaxaslastbovenverkeer"));
        tunnel.setMaxAslastOnderdoorgang(getCursorDoubleProperty(cursor, "tunnelmaxaslastonderdoorgang"));
        tunnel.setMaxAfmetingBreedte(getCursorDoubleProperty(cursor, "tunnelmaxafmetingbreedte"));
        tunnel.setMaxAfmetingLengte(getCursorDoubleProperty(cursor, "tunnelmaxafmetinglengte"));
        tunnel.setHoogte(getCursorDoubleProperty(cursor, "tunnelhoogte"));
        // The length, width and diameter columns carry a "tunnel" prefix here. The matching entity
        // properties Lengte, Breedte and Diameter have no prefix.
        tunnel.setLengte(getCursorDoubleProperty(cursor, "tunnellengte"));
        tunnel.setBreedte(getCursorDoubleProperty(cursor, "tunnelbreedte"));
        tunnel.setDiameter(getCursorStringProperty(cursor, "tunneldiameter"));
        tunnel.setWandoppervlakte(getCursorDoubleProperty(cursor, "tunnelwandoppervlakte"));
        tunnel.setPlafondoppervlakte(getCursorDoubleProperty(cursor, "tunnelplafondoppervlakte"));
        tunnel.setLaagsteVloerpeil(getCursorDoubleProperty(cursor, "tunnellaagstevloerpeil"));
        tunnel.setMateriaalDraagconstructie(getCursorStringProperty(cursor, "tunnelmateriaaldraagconstructie"));
        tunnel.setMateriaalWanden(getCursorStringProperty(cursor, "tunnelmateriaalwanden"));
        tunnel.setMateriaalVloer(getCursorStringProperty(cursor, "tunnelmateriaalvloer"));
        tunnel.setMateriaalVloerafwerking(getCursorStringProperty(cursor, "tunnelmateriaalvloerafwerking"));
        // The heeft… flags use getCursorBoolProperty, and none of them is sent by createEntity.
        tunnel.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
        tunnel.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        tunnel.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        tunnel.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
        tunnel.setParentId(getCursorIntegerProperty(cursor, "parentid"));
        tunnel.setHeeftOnderdelen(getCursorBoolProperty(cursor, "heeftonderdelen"));
        tunnel.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        tunnel.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        tunnel.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
        // Restores the stored changedproperties string. createEntity then sends this string to the
        // server as ChangedProperties.
        tunnel.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        // Read with the bool helper directly, whereas the entity path gets a number and compares
        // it with 1.
        tunnel.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        // The date column uses an underscore, nauwkeurigingemeten_datum, unlike the other column
        // names.
        tunnel.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));
        tunnel.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));
        // The last step, run only after every field, including the stored changedproperties
        // string, has been set. Only the cursor path calls it. A tunnel from createTunnel(OEntity)
        // is returned without this call.
        tunnel.EnableChangedProperties();
        return tunnel;
    }


}
