/*
 * Converts camera-set records between three forms: the in-memory cameraset object, an OData entity
 * in the "Objecten" set of a remote service, and a row of a local Android database cursor.
 * createEntity sends one object to the service in a single create request.
 * createcameraset(OEntity) rebuilds an object from a service entity. The two cursor methods
 * rebuild one from the current cursor row, one reading the full column set and one a smaller set
 * used for map display. Every reader goes through basefactory's typed property helpers and turns
 * an empty object group into "OBJECT". The class keeps no state and all methods are static, so
 * they can be called in any order.
 */
package nl.norsalix.abs_app_core.factory.cameraset;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class camerasetfactory extends basefactory
{
    /**
     * Builds and sends one create request to the "Objecten" set. serverSide is written unchanged
     * as DataServiceStatus, and el supplies every other property. el.getObjecttype() must not be
     * null, because its id is read for Type_Id. execute() performs the request, and the entity it
     * returns is passed back to the caller.
     */
    public static OEntity createEntity(ODataConsumer mDataService, int serverSide, cameraset el) {

        // Each properties call adds one named, typed property to the request. The names are the
        // service's field names, and several differ from the getters, for example Materialen comes
        // from getMateriaal and LocatieNaam from getLocatie.
        return mDataService.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy",el.getAccuracy()))
                .properties(OProperties.int32("Id",el.getId()))
                .properties(OProperties.int32("DataServiceStatus",serverSide))
                .properties(OProperties.string("Code",el.getCode()))
                .properties(OProperties.string("Lat",el.getLat()))
                .properties(OProperties.string("Long",el.getLong()))
                .properties(OProperties.boolean_("Actief",String.valueOf(el.getActief()).equals("1") ? true : false))
                .properties(OProperties.int32("Locatie_Id",el.getSpeelplek_id()))
                .properties(OProperties.string("Objectgroep",el.getObjectgroep()))
                .properties(OProperties.string("Naam",el.getNaam()))
                .properties(OProperties.string("Plaats",el.getPlaats()))
                .properties(OProperties.string("Wijk",el.getWijk()))
                .properties(OProperties.string("LocatieNaam",el.getLocatie()))
                .properties(OProperties.string("Straat",el.getStraat()))
                .properties(OProperties.int32("Type_Id",el.getObjecttype().getId()))
                .properties(OProperties.int32("Module_Id",el.getModule()))
                .properties(OProperties.string("Aanduiding",el.getAanduiding()))
                .properties(OProperties.string("Leverancier", el.getLeverancier()))
                .properties(OProperties.string("Fabrikant", el.getFabrikant()))
                .properties(OProperties.string("TypeNummer", el.getTypeNummer()))
                .properties(OProperties.string("TransponderLocatie", el.getTransponderLocatie()))
                .properties(OProperties.string("TransponderId", el.getTransponderID()))
                .properties(OProperties.int32("Bouwjaar", el.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", el.getLevensduur()))
                .properties(OProperties.double_("Oppervlakte", el.getOppervlakte()))
                .properties(OProperties.string("Memo", el.getMemo()))
                .properties(OProperties.string("Gemeente", el.getGemeente()))
                .properties(OProperties.int32("Aantal", el.getAantal()))
                .properties(OProperties.string("Materialen", el.getMateriaal()))
                .properties(OProperties.string("BarcodeId", el.getBarcodeID()))
                .properties(OProperties.int32("ParentId", el.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", el.getVerwachtjaar()))
                .properties(OProperties.string("SubObjectgroep", el.getSubobjectgroep()))
                .properties(OProperties.string("FinancieelEigenaar", el.getFinancieelEigenaar()))
                .properties(OProperties.string("ChangedProperties", el.getChangedproperties()))
                .properties(OProperties.int32("OndergrondId", el.getOndergrondId()))
                .properties(OProperties.string("CROWKwaliteit", el.getCROWKwaliteit()))
                .properties(OProperties.datetime("LaatsteKwaliteitDatum", el.getLaatsteKwaliteitDatum()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", el.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", el.getNauwkeurigingMetenDatum()))
                .properties(OProperties.string("Huisnummer", el.getHuisnr()))
                .properties(OProperties.string("Diameter", el.getDiameter()))
                .properties(OProperties.int32("Locatie_Id_Cameraset",el.getSpeelplek_id()))
                .execute();
    }

    /**
     * Rebuilds a cameraset from an entity returned by the service, reading each property by name
     * through a basefactory helper. The helpers differ by result kind (Double, Int, Integer,
     * NullableDouble, Date, String, Boolean), so switching a field to another helper can change
     * what its setter receives. Some properties read here, such as LaatsteInspectieDatum,
     * LaatsteInspectieType, LaatsteOnderhoudDatum and Foto, are not written by createEntity.
     */
    public static cameraset createcameraset(OEntity entity)
    {
        cameraset cam = new cameraset();

        cam.setAccuracy(basefactory.getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
        cam.setId(basefactory.getEntityIntProperty(entity, "Id"));
        cam.setLaatsteInspectieDatum(basefactory.getEntityDateProperty(entity, "LaatsteInspectieDatum"));
        cam.setCode(basefactory.getEntityStringProperty(entity, "Code"));
        cam.setNaam(basefactory.getEntityStringProperty(entity, "Naam"));
        cam.setObjectgroep(basefactory.getEntityStringProperty(entity, "Objectgroep"));
        // The Actief result goes straight into setActief. The same helper's result is compared
        // with 1 further down, so the value passed here is numeric rather than a Java boolean.
        cam.setActief(basefactory.getEntityBooleanProperty(entity, "Actief"));
        // This speelplek id, taken from Locatie_Id, is overwritten near the end of the method by
        // Locatie_Id_Cameraset, so that later field decides the final value.
        cam.setSpeelplek_id(basefactory.getEntityIntProperty(entity, "Locatie_Id"));
        cam.setLat(basefactory.getEntityStringProperty(entity, "Lat"));
        cam.setLong(basefactory.getEntityStringProperty(entity, "Long"));
        cam.setModule(basefactory.getEntityIntProperty(entity, "Module_Id"));
        cam.setPlaats(basefactory.getEntityStringProperty(entity, "Plaats"));
        cam.setWijk(basefactory.getEntityStringProperty(entity, "Wijk"));
        cam.setLocatie(basefactory.getEntityStringProperty(entity, "LocatieNaam"));
        cam.setStraat(basefactory.getEntityStringProperty(entity, "Straat"));
        cam.setAanduiding(basefactory.getEntityStringProperty(entity, "Aanduiding"));

        cam.setLeverancier(basefactory.getEntityStringProperty(entity, "Leverancier"));
        cam.setFabrikant(basefactory.getEntityStringProperty(entity, "Fabrikant"));
        cam.setTypeNummer(basefactory.getEntityStringProperty(entity, "TypeNummer"));
        cam.setTransponderLocatie(basefactory.getEntityStringProperty(entity, "TransponderLocatie"));
        cam.setTransponderID(basefactory.getEntityStringProperty(entity, "TransponderId"));
        cam.setBouwjaar(basefactory.getEntityIntegerProperty(entity, "Bouwjaar"));
        cam.setLevensduur(basefactory.getEntityIntegerProperty(entity, "Levensduur"));
        cam.setOppervlakte(basefactory.getEntityNullableDoubleProperty(entity, "Oppervlakte"));
        cam.setMemo(basefactory.getEntityStringProperty(entity, "Memo"));

        cam.setLaatsteInspectieType(basefactory.getEntityStringProperty(entity, "LaatsteInspectieType"));
        cam.setLaatsteOnderhoudDatum(basefactory.getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
        cam.setMateriaal(basefactory.getEntityStringProperty(entity, "Materialen"));
        cam.setGemeente(basefactory.getEntityStringProperty(entity, "Gemeente"));
        cam.setAantal(basefactory.getEntityIntProperty(entity, "Aantal"));
        cam.setBarcodeID(basefactory.getEntityStringProperty(entity, "BarcodeId"));
        cam.setParentId(basefactory.getEntityIntegerProperty(entity, "ParentId"));
        cam.setVerwachtjaar(basefactory.getEntityIntegerProperty(entity,"Verwachtjaar"));
        cam.setCROWKwaliteit(basefactory.getEntityStringProperty(entity, "CROWKwaliteit"));
        cam.setLaatsteKwaliteitDatum(basefactory.getEntityDateProperty(entity, "LaatsteKwaliteitDatum"));
        cam.setLaatsteFoto(basefactory.getEntityStringProperty(entity, "Foto"));


        // An empty object group read at the setter above becomes "OBJECT"; any non-empty group is
        // kept as read. The check has to follow the Objectgroep read, or the later read would
        // replace the default.
        if (cam.getObjectgroep().equals(""))
        {
            cam.setObjectgroep("OBJECT");
        }

        cam.setSubobjectgroep(basefactory.getEntityStringProperty(entity, "SubObjectgroep"));
        // Type_Id is turned into a type object through objecttypes.getObjecttype rather than
        // stored as a bare number, which is what createEntity reads back through
        // getObjecttype().getId().
        cam.setObjecttype(objecttypes.getObjecttype(basefactory.getEntityIntProperty(entity, "Type_Id")));
        // Entities read from the service start with modified 0 and no HIC measurement flag,
        // whereas the cursor reader takes both from stored columns.
        cam.setModified(0);
        cam.setHeeftHicmeting(false);
        cam.setFinancieelEigenaar(basefactory.getEntityStringProperty(entity, "FinancieelEigenaar"));

        cam.setOndergrondId(basefactory.getEntityIntegerProperty(entity,"OndergrondId"));
        // Converted to a boolean by comparing with 1, so only 1 yields true and any other value
        // yields false.
        cam.setNauwkeurigingMeten(basefactory.getEntityBooleanProperty(entity, "NauwkeurigIngemeten") == 1);
        cam.setNauwkeurigingMetenDatum(basefactory.getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));
        cam.setHuisnr(basefactory.getEntityStringProperty(entity, "Huisnummer"));
        cam.setDiameter(basefactory.getEntityStringProperty(entity, "Diameter"));
        // Replaces the value set from Locatie_Id above; with Locatie_Id 5 and Locatie_Id_Cameraset
        // 7 the object ends with 7.
        cam.setSpeelplek_id(basefactory.getEntityIntegerProperty(entity,"Locatie_Id_Cameraset"));

        return cam;
    }

    /**
     * Rebuilds a cameraset from the row the cursor currently points at. The caller must position
     * the cursor first, and every column is looked up by name. Local column names differ from the
     * service names, for example "name" feeds setNaam and "toestelgroep" feeds setObjectgroep.
     * Unlike the entity reader, it also reads local state columns such as modified, deleted and
     * the heeft flags.
     */
    public static cameraset createcameraset(Cursor query)
    {
        cameraset cam = new cameraset();
        cam.setAccuracy(basefactory.getCursorDoubleProperty(query, "gpsaccuracy"));
        cam.setLocatieCode(basefactory.getCursorStringProperty(query, "locatiecode"));
        cam.setId(basefactory.getCursorIntProperty(query, "id"));
        cam.setNaam(basefactory.getCursorStringProperty(query, "name"));
        cam.setCode(basefactory.getCursorStringProperty(query, "code"));
        // This value is read again near the end from the same column through the Integer helper,
        // and that later call sets the final value.
        cam.setSpeelplek_id(basefactory.getCursorIntProperty(query, "speelplek_id"));
        cam.setModified(basefactory.getCursorIntProperty(query, "modified"));
        // actief is read as an int here; createEntity sends it as true only when its text is
        // exactly "1".
        cam.setActief(basefactory.getCursorIntProperty(query, "actief"));
        cam.setDeleted(basefactory.getCursorIntProperty(query, "deleted"));
        cam.setLat(basefactory.getCursorStringProperty(query, "lat"));
        cam.setLong(basefactory.getCursorStringProperty(query, "long"));
        cam.setObjectgroep(basefactory.getCursorStringProperty(query, "toestelgroep"));
        cam.setModule(basefactory.getCursorIntProperty(query, "module"));
        cam.setPlaats(basefactory.getCursorStringProperty(query, "plaats"));
        cam.setWijk(basefactory.getCursorStringProperty(query, "wijk"));
        cam.setLocatie(basefactory.getCursorStringProperty(query, "locatie"));
        cam.setStraat(basefactory.getCursorStringProperty(query, "straat"));
        cam.setLaatsteInspectieDatum((basefactory.getCursorDateProperty(query, "laatsteinspectiedatum")));
        cam.setAanduiding(basefactory.getCursorStringProperty(query, "aanduiding"));

        cam.setLeverancier(basefactory.getCursorStringProperty(query, "leverancier"));
        cam.setFabrikant(basefactory.getCursorStringProperty(query, "fabrikant"));
        cam.setTypeNummer(basefactory.getCursorStringProperty(query, "typenummer"));
        cam.setTransponderLocatie(basefactory.getCursorStringProperty(query, "transponder_locatie"));
        cam.setTransponderID(basefactory.getCursorStringProperty(query, "transponderid"));
        cam.setBouwjaar(basefactory.getCursorIntegerProperty(query, "bouwjaar"));
        cam.setLevensduur(basefactory.getCursorIntegerProperty(query, "levensduur"));
        cam.setGemetenValhoogte(basefactory.getCursorIntegerProperty(query, "valhoogte_gemeten"));
        // The local column is ondergrond_oppervlakte, which createEntity sends to the service as
        // Oppervlakte.
        cam.setOppervlakte(basefactory.getCursorNullableDoubleProperty(query, "ondergrond_oppervlakte"));
        cam.setMemo(basefactory.getCursorStringProperty(query, "memo"));

        // moederboek_id, valhoogte_gemeten and klantid are read only from the cursor; the entity
        // reader does not set them.
        cam.setMoederboekId(basefactory.getCursorIntProperty(query, "moederboek_id"));

        cam.setLaatsteInspectieType(basefactory.getCursorStringProperty(query, "laatsteinspectietype"));
        cam.setLaatsteOnderhoudDatum(basefactory.getCursorDateProperty(query, "laatsteonderhouddatum"));
        cam.setAantal(basefactory.getCursorIntProperty(query, "aantal"));
        cam.setGemeente(basefactory.getCursorStringProperty(query, "gemeente"));
        cam.setMateriaal(basefactory.getCursorStringProperty(query, "materiaal"));

        // Applies the same "OBJECT" default as the entity reader, and must come after the
        // toestelgroep read so the default is not overwritten.
        if (cam.getObjectgroep().equals(""))
        {
            cam.setObjectgroep("OBJECT");
        }

        cam.setObjecttype(objecttypes.getObjecttype(basefactory.getCursorIntProperty(query, "type")));
        cam.setHeeftConstateringen(basefactory.getCursorBoolProperty(query, "heeftconstateringen"));
        cam.setLaatsteFoto(basefactory.getCursorStringProperty(query, "foto"));
        cam.setHeeftInspectieLog(basefactory.getCursorBoolProperty(query, "heeftinspectielog"));
        cam.setBarcodeID(basefactory.getCursorStringProperty(query, "barcodeid"));
        cam.setParentId(basefactory.getCursorIntegerProperty(query, "parentid"));
        cam.setHeeftOnderdelen(basefactory.getCursorBoolProperty(query, "heeftonderdelen"));
        cam.setVerwachtjaar(basefactory.getCursorIntegerProperty(query, "verwachtjaar"));
        cam.setKlantId(basefactory.getCursorIntegerProperty(query, "klantid"));
        cam.setSubobjectgroep(basefactory.getCursorStringProperty(query, "subobjectgroep"));
        cam.setHeeftBestellingen(basefactory.getCursorBoolProperty(query, "heeftbestellingen"));
        cam.setFinancieelEigenaar(basefactory.getCursorStringProperty(query, "financieeleigenaar"));
        cam.setHeeftHicmeting(basefactory.getCursorBoolProperty(query, "heefthicmeting"));
        cam.setOndergrondId(basefactory.getCursorIntegerProperty(query, "ondergrondid"));
        cam.setCROWKwaliteit(basefactory.getCursorStringProperty(query, "crowkwaliteit"));
        // The local column is "kwaliteitdatum", while the service field is LaatsteKwaliteitDatum.
        cam.setLaatsteKwaliteitDatum(basefactory.getCursorDateProperty(query, "kwaliteitdatum"));
        cam.setChangedproperties(basefactory.getCursorStringProperty(query, "changedproperties"));
        cam.setNauwkeurigingMeten(basefactory.getCursorBoolProperty(query, "nauwkeurigingemeten"));
        cam.setNauwkeurigingMetenDatum(basefactory.getCursorDateProperty(query, "nauwkeurigingemeten_datum"));
        cam.setHuisnr(basefactory.getCursorStringProperty(query, "huisnr"));
        cam.setDiameter(basefactory.getCursorStringProperty(query, "diameter"));
        // Overrides the earlier int read of the same "speelplek_id" column, so this Integer helper
        // result is what the object keeps.
        cam.setSpeelplek_id(basefactory.getCursorIntegerProperty(query,"speelplek_id"));
        cam.setHeeftAannemerGereed(basefactory.getCursorBoolProperty(query, "heeftaannemergereed"));
        // Runs after every setter, as the last step before returning. Any setter moved below this
        // call would run after it, under whatever it enables.
        cam.EnableChangedProperties();

        return cam;
    }

    /**
     * Lighter reader for map display. It reads only identity, position, group, type, status flags
     * and a few markers, and any field not set here keeps the value a new cameraset starts with.
     * Code, modified and the address fields are not read, so a map query needs to select only the
     * columns named in this method.
     */
    public static cameraset createcamerasetForMap(Cursor query)
    {
        cameraset cam = new cameraset();
        cam.setAccuracy(basefactory.getCursorDoubleProperty(query, "gpsaccuracy"));
        cam.setLocatieCode(basefactory.getCursorStringProperty(query, "locatiecode"));
        cam.setId(basefactory.getCursorIntProperty(query, "id"));
        cam.setNaam(basefactory.getCursorStringProperty(query, "name"));
        cam.setActief(basefactory.getCursorIntProperty(query, "actief"));
        cam.setDeleted(basefactory.getCursorIntProperty(query, "deleted"));
        cam.setLat(basefactory.getCursorStringProperty(query, "lat"));
        cam.setLong(basefactory.getCursorStringProperty(query, "long"));
        cam.setObjectgroep(basefactory.getCursorStringProperty(query, "toestelgroep"));
        cam.setModule(basefactory.getCursorIntProperty(query, "module"));

        // Applies the same empty-group default as the other two readers, after the toestelgroep
        // read.
        if (cam.getObjectgroep().equals(""))
        {
            cam.setObjectgroep("OBJECT");
        }

        // The numeric "type" column is mapped to a type object the same way as in the full reader.
        cam.setObjecttype(objecttypes.getObjecttype(basefactory.getCursorIntProperty(query, "type")));
        cam.setHeeftConstateringen(basefactory.getCursorBoolProperty(query, "heeftconstateringen"));
        cam.setLaatsteFoto(basefactory.getCursorStringProperty(query, "foto"));
        cam.setHeeftInspectieLog(basefactory.getCursorBoolProperty(query, "heeftinspectielog"));
        cam.setBarcodeID(basefactory.getCursorStringProperty(query, "barcodeid"));
        cam.setHeeftOnderdelen(basefactory.getCursorBoolProperty(query, "heeftonderdelen"));
        cam.setKlantId(basefactory.getCursorIntegerProperty(query, "klantid"));
        cam.setHeeftBestellingen(basefactory.getCursorBoolProperty(query, "heeftbestellingen"));
        cam.setHeeftHicmeting(basefactory.getCursorBoolProperty(query, "heefthicmeting"));
        cam.setChangedproperties(basefactory.getCursorStringProperty(query, "changedproperties"));
        cam.setNauwkeurigingMeten(basefactory.getCursorBoolProperty(query, "nauwkeurigingemeten"));
        cam.setNauwkeurigingMetenDatum(basefactory.getCursorDateProperty(query, "nauwkeurigingemeten_datum"));
        cam.setSpeelplek_id(basefactory.getCursorIntegerProperty(query,"speelplek_id"));
        // Called last here too, once every field this method fills has been set.
        cam.EnableChangedProperties();

        return cam;
    }
}
