/*
 * Converts duiker objects to and from two other forms: OData entities of the "Objecten" set on a
 * remote service, and rows of a local database cursor. createEntity builds an entity from a
 * duiker, tags it with the DUIKERS object type and sends it through the consumer. The OEntity
 * overload of createduiker reads a service entity back into a duiker, and the Cursor overload
 * rebuilds one from a local row. Property names differ between the service and the local columns,
 * and some fields are mapped in only one direction. All reading and integer conversion goes
 * through helpers inherited from basefactory.
 */
package nl.norsalix.abs_app_core.factory.water;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static mapping methods, so it keeps no state between calls; the get*Property helpers
 * and ConvertToInt it calls come from basefactory.
 */
public class duikerfactory extends basefactory{
    /**
     * Builds the property list for a new "Objecten" entity, executes the request on the given
     * consumer and returns the OEntity that execute yields. dataServiceStatus is passed through as
     * given and is not read from the item.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, duiker item) {
        // Actief is compared as text with "1", so an item value of 1 is sent as true and any other
        // value as false. Naam is filled from the item's code, not from a separate name, and
        // Type_Id is always the DUIKERS id. The fields the item holds as strings but the service
        // expects as int32 go through ConvertToInt: DikteBuis, the Rooster, Uitstroombak and
        // Spindel flags, TypeDuiker, VormBuis, Eigenaar and Aanlegjaar.
        return consumer.createEntity("Objecten")
            .properties(
                OProperties.double_("NauwkeurigIngemetenAccuracy", item.getAccuracy()),
                OProperties.int32("Id", item.getId()),
                OProperties.int32("DataServiceStatus", dataServiceStatus),
                OProperties.string("Code", item.getCode()),
                OProperties.string("Lat", item.getLat()),
                OProperties.string("Long", item.getLong()),
                OProperties.boolean_("Actief", String.valueOf(item.getActief()).equals("1")),
                OProperties.string("Naam", item.getCode()),
                OProperties.int32("Type_Id", objecttypes.DUIKERS.getId()),
                OProperties.int32("Module_Id", item.getModule()),
                OProperties.string("Plaats", item.getPlaats()),
                OProperties.string("Wijk", item.getWijk()),
                OProperties.string("LocatieNaam", item.getLocatie()),
                OProperties.string("Straat", item.getStraat()),
                OProperties.string("Duiker_AantalDuikers", item.getAantalDuikers()),
                OProperties.string("Duiker_Waterdiepte_A", item.getWaterdiepte_A()),
                OProperties.string("Diameter", item.getDiameter()),
                OProperties.int32("Duiker_DikteBuis", ConvertToInt(item.getDikteBuis())),
                OProperties.string("Duiker_Peilgebied", item.getPeilgebied()),
                OProperties.int32("Duiker_RoosterAanwezig", ConvertToInt(item.getRoosterAanwezig())),
                OProperties.int32("Duiker_UitstroombakAanwezig", ConvertToInt(item.getUitstroombakAanwezig())),
                OProperties.int32("Duiker_SpindelAanwezig", ConvertToInt(item.getSpindelAanwezig())),
                OProperties.int32("Duiker_TypeDuiker", ConvertToInt(item.getTypeDuiker())),
                OProperties.int32("Duiker_VormBuis", ConvertToInt(item.getVormBuis())),
                OProperties.string("Duiker_WaterdiepteVast", item.getWaterdiepteVast()),
                OProperties.string("Duiker_LatEind", item.getLatEind()),
                OProperties.string("Duiker_LongEind", item.getLongEind()),
                OProperties.int32("Duiker_Eigenaar", ConvertToInt(item.getEigenaar())),
                OProperties.int32("Duiker_Aanlegjaar", ConvertToInt(item.getAanlegjaar())),
                OProperties.string("Lengte", item.getLengte()),
                OProperties.string("Gemeente", item.getGemeente()),
                OProperties.string("BarcodeId", item.getBarcodeID()),
                OProperties.int32("ParentId", item.getParentId()),
                OProperties.int32("Verwachtjaar", item.getVerwachtjaar()),
                OProperties.string("ChangedProperties", item.getChangedproperties()),
                OProperties.boolean_("NauwkeurigIngemeten",item.getNauwkeurigingMeten()),
                OProperties.datetime("NauwkeurigIngemetenDatum", item.getNauwkeurigingMetenDatum())
            )
            .execute();
    }

    /**
     * Maps service property names onto a new duiker. It also reads fields that createEntity does
     * not send, such as the last inspection and maintenance data and the two photo names. It does
     * not read ChangedProperties back.
     */
    public static duiker createduiker(OEntity oe)
    {
        duiker d = new duiker();
        d.setAccuracy(getEntityDoubleProperty(oe, "NauwkeurigIngemetenAccuracy"));
        d.setLaatsteInspectieDatum(getEntityDateProperty(oe, "LaatsteInspectieDatum"));
        d.setCode(getEntityStringProperty(oe, "Code"));
        d.setNaam(getEntityStringProperty(oe, "Naam"));
        d.setActief(getEntityBooleanProperty(oe, "Actief"));
        d.setId(getEntityIntProperty(oe, "Id"));
        d.setLat(getEntityStringProperty(oe, "Lat"));
        d.setLong(getEntityStringProperty(oe, "Long"));
        // Modified is set to 0 whatever the entity holds, while the Cursor overload reads it from
        // the row.
        d.setModified(0);
        // The object type is fixed here rather than read from the entity's Type_Id, so any entity
        // passed in becomes a DUIKERS item.
        d.setObjecttype(objecttypes.DUIKERS);
        d.setModule(getEntityIntProperty(oe, "Module_Id"));
        d.setPlaats(getEntityStringProperty(oe, "Plaats"));
        d.setWijk(getEntityStringProperty(oe, "Wijk"));
        d.setLocatie(getEntityStringProperty(oe, "LocatieNaam"));
        d.setStraat(getEntityStringProperty(oe, "Straat"));
        d.setAantalDuikers(getEntityStringProperty(oe, "Duiker_AantalDuikers"));
        d.setWaterdiepte_A(getEntityStringProperty(oe, "Duiker_Waterdiepte_A"));
        d.setDiameter(getEntityStringProperty(oe, "Diameter"));
        d.setDikteBuis(getEntityStringProperty(oe, "Duiker_DikteBuis"));
        d.setLengte(getEntityStringProperty(oe, "Lengte"));
        d.setPeilgebied(getEntityStringProperty(oe, "Duiker_Peilgebied"));
        d.setUitstroombakAanwezig(getEntityStringProperty(oe, "Duiker_UitstroombakAanwezig"));
        d.setSpindelAanwezig(getEntityStringProperty(oe, "Duiker_SpindelAanwezig"));
        d.setRoosterAanwezig(getEntityStringProperty(oe, "Duiker_RoosterAanwezig"));
        d.setTypeDuiker(getEntityStringProperty(oe, "Duiker_TypeDuiker"));
        d.setVormBuis(getEntityStringProperty(oe, "Duiker_VormBuis"));
        d.setWaterdiepteVast(getEntityStringProperty(oe, "Duiker_WaterdiepteVast"));
        d.setLatEind(getEntityStringProperty(oe, "Duiker_LatEind"));
        d.setLongEind(getEntityStringProperty(oe, "Duiker_LongEind"));
        d.setEigenaar(getEntityStringProperty(oe, "Duiker_Eigenaar"));
        d.setAanlegjaar(getEntityStringProperty(oe, "Duiker_Aanlegjaar"));
        d.setLaatsteInspectieType(getEntityStringProperty(oe, "LaatsteInspectieType"));
        d.setLaatsteOnderhoudDatum(getEntityDateProperty(oe, "LaatsteOnderhoudDatum"));
        d.setBarcodeID(getEntityStringProperty(oe, "BarcodeId"));
        d.setParentId(getEntityIntegerProperty(oe, "ParentId"));
        d.setVerwachtjaar(getEntityIntegerProperty(oe, "Verwachtjaar"));

        // The begin photo is kept only as a file name in LaatsteFoto. The end photo becomes a full
        // foto object when it is present.
        String beginfoto = getEntityStringProperty(oe, "Duiker_FotoBegin");
        String eindfoto = getEntityStringProperty(oe, "Duiker_FotoEind");
        d.setGemeente(getEntityStringProperty(oe, "Gemeente"));
        // The boolean helper returns a number, and comparing it with 1 turns it into the boolean
        // the setter takes. For example, 1 gives true, while 0 or any other value gives false.
        d.setNauwkeurigingMeten(getEntityBooleanProperty(oe, "NauwkeurigIngemeten") == 1);
        d.setNauwkeurigingMetenDatum(getEntityDateProperty(oe, "NauwkeurigIngemetenDatum"));
        d.setLaatsteFoto(beginfoto);
        // An empty end-photo name means there is no end photo, and EindFoto is then left unset.
        if (!eindfoto.equals("")) {
            foto f = new foto();
            f.setActief(1);
            f.setFotoType(1);
            f.setObjectType(fototypes.OBJECT.getId());
            // This reads the Id that was set from the entity further up, so the photo is linked to
            // this duiker's Id only because the Id is filled in before this block runs.
            f.setObjectId(d.getId());
            f.setBestandsnaam(eindfoto);
            d.setEindFoto(f);
        }
        return d;
    }

    /**
     * Rebuilds a duiker from the current row of a local cursor, using the lowercase local column
     * names. Unlike the OEntity overload, it also fills the local-only fields: deleted,
     * locatiecode, klantid and the heeft* flags. It takes modified and changedproperties from the
     * row instead of resetting them. The caller must have moved the cursor to a valid row first.
     */
    public static duiker createduiker(Cursor result) {
        duiker itm = new duiker();
        // The gpsaccuracy column fills the same Accuracy value that createEntity sends as
        // NauwkeurigIngemetenAccuracy.
        itm.setAccuracy(getCursorDoubleProperty(result, "gpsaccuracy"));
        itm.setLocatieCode(getCursorStringProperty(result, "locatiecode"));
        itm.setId(getCursorIntProperty(result, "id"));
        itm.setNaam(getCursorStringProperty(result, "name"));
        itm.setCode(getCursorStringProperty(result, "code"));
        // This restores the stored modified value, whereas the OEntity overload always sets 0.
        itm.setModified(getCursorIntProperty(result, "modified"));
        itm.setActief(getCursorIntProperty(result, "actief"));
        itm.setDeleted(getCursorIntProperty(result, "deleted"));
        itm.setLat(getCursorStringProperty(result, "lat"));
        itm.setLong(getCursorStringProperty(result, "long"));
        itm.setObjecttype(objecttypes.DUIKERS);
        itm.setModule(getCursorIntProperty(result, "module"));
        itm.setPlaats(getCursorStringProperty(result, "plaats"));
        itm.setWijk(getCursorStringProperty(result, "wijk"));
        itm.setLocatie(getCursorStringProperty(result, "locatie"));
        itm.setStraat(getCursorStringProperty(result, "straat"));
        itm.setAantalDuikers(getCursorStringProperty(result, "aantalduikers"));
        itm.setWaterdiepte_A(getCursorStringProperty(result, "waterdiepte_a"));
        itm.setDiameter(getCursorStringProperty(result, "diameter"));
        itm.setDikteBuis(getCursorStringProperty(result, "diktebuis"));
        itm.setLengte(getCursorStringProperty(result, "lengte"));
        itm.setPeilgebied(getCursorStringProperty(result, "peilgebied"));
        itm.setRoosterAanwezig(getCursorStringProperty(result, "roosteraanwezig"));
        itm.setUitstroombakAanwezig(getCursorStringProperty(result, "uitstroombakaanwezig"));
        itm.setSpindelAanwezig(getCursorStringProperty(result, "spindelaanwezig"));
        itm.setTypeDuiker(getCursorStringProperty(result, "typeduiker"));
        itm.setVormBuis(getCursorStringProperty(result, "vormbuis"));
        itm.setWaterdiepteVast(getCursorStringProperty(result, "waterdieptevast"));
        itm.setLatEind(getCursorStringProperty(result, "lateind"));
        itm.setLongEind(getCursorStringProperty(result, "longeind"));
        itm.setAanlegjaar(getCursorStringProperty(result, "aanlegjaar"));
        itm.setEigenaar(getCursorStringProperty(result, "eigenaar"));
        itm.setLaatsteInspectieType(getCursorStringProperty(result, "laatsteinspectietype"));
        itm.setLaatsteInspectieDatum(getCursorDateProperty(result, "laatsteinspectiedatum"));
        itm.setLaatsteOnderhoudDatum(getCursorDateProperty(result, "laatsteonderhouddatum"));
        itm.setGemeente(getCursorStringProperty(result, "gemeente"));
        itm.setHeeftConstateringen(getCursorBoolProperty(result, "heeftconstateringen"));
        // The foto column fills LaatsteFoto, the same field that the OEntity overload fills from
        // Duiker_FotoBegin. No EindFoto object is built from the row.
        itm.setLaatsteFoto(getCursorStringProperty(result, "foto"));
        itm.setHeeftInspectieLog(getCursorBoolProperty(result, "heeftinspectielog"));
        itm.setBarcodeID(getCursorStringProperty(result, "barcodeid"));
        itm.setParentId(getCursorIntegerProperty(result, "parentid"));
        itm.setHeeftOnderdelen(getCursorBoolProperty(result, "heeftonderdelen"));
        itm.setVerwachtjaar(getCursorIntegerProperty(result, "verwachtjaar"));
        itm.setKlantId(getCursorIntegerProperty(result, "klantid"));
        itm.setHeeftBestellingen(getCursorBoolProperty(result, "heeftbestellingen"));
        // These stored changed properties are what createEntity later sends as ChangedProperties.
        itm.setChangedproperties(getCursorStringProperty(result, "changedproperties"));
        // The column name ends in "nauwkeurigingemeten" and the date column adds "_datum". Both
        // must match the local schema exactly, because the helpers look up columns by these names.
        itm.setNauwkeurigingMeten(getCursorBoolProperty(result, "nauwkeurigingemeten"));
        itm.setNauwkeurigingMetenDatum(getCursorDateProperty(result, "nauwkeurigingemeten_datum"));
        itm.setHeeftAannemerGereed(getCursorBoolProperty(result, "heeftaannemergereed"));

        // Called last, after every field has been filled from the row. The OEntity overload never
        // calls it, so only items loaded from the local database get it. Moving the call above the
        // setters would run it before the row's values are in place.
        itm.EnableChangedProperties();
        return itm;
    }
}
