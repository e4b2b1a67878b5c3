/*
 * Converts "overig" objects between three forms: an outgoing OData entity sent to the "Objecten"
 * set, an object built from a fetched entity, and an object built from a local cursor row, either
 * in full or as a lighter map variant. Every object is tagged with objecttypes.OVERIG whatever the
 * source says, and the outgoing entity always carries OVERIG's id as Type_Id. Entity and local
 * names differ in several places, for example the entity's "Locatie_Id_OverigObject" is the local
 * "speelplek_id" and "Naam" is the column "name". The cursor builders call EnableChangedProperties
 * after all setters, and the entity builder does not call it.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class overigeobjectfactory extends basefactory {
    /**
     * Builds and executes a create request against the "Objecten" entity set and returns the
     * entity the consumer yields. pDataServiceStatus is passed through unchanged as the
     * DataServiceStatus property, and all other values come from the object's getters.
     */
    public static OEntity createEntity(ODataConsumer consumer, int pDataServiceStatus, overigobject overigobject) {
        return consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", overigobject.getAccuracy()))
                .properties(OProperties.int32("Id", overigobject.getId()))
                .properties(OProperties.int32("DataServiceStatus", pDataServiceStatus))
                .properties(OProperties.string("Code", overigobject.getCode()))
                .properties(OProperties.string("Lat", overigobject.getLat()))
                .properties(OProperties.string("Long", overigobject.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(overigobject.getActief()).equals("1")))
                .properties(OProperties.string("Naam", overigobject.getNaam()))
                .properties(OProperties.int32("Type_Id", objecttypes.OVERIG.getId()))
                .properties(OProperties.int32("Module_Id", overigobject.getModule()))
                .properties(OProperties.string("Plaats", overigobject.getPlaats()))
                .properties(OProperties.string("Wijk", overigobject.getWijk()))
                .properties(OProperties.string("LocatieNaam", overigobject.getLocatie()))
                .properties(OProperties.string("Straat", overigobject.getStraat()))
                .properties(OProperties.string("Gemeente", overigobject.getGemeente()))
                .properties(OProperties.string("Memo", overigobject.getMemo()))
                .properties(OProperties.string("Aanduiding", overigobject.getAanduiding()))
                .properties(OProperties.string("Huisnummer", overigobject.getHuisnr()))
                .properties(OProperties.string("Objectgroep", overigobject.getObjectgroep()))
                .properties(OProperties.int32("Aantal", overigobject.getAantal()))
                .properties(OProperties.int32("Locatie_Id_OverigObject", overigobject.getSpeelplek_id()))
                .properties(OProperties.int32("ParentId", overigobject.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", overigobject.getVerwachtjaar()))
                .properties(OProperties.string("SubObjectgroep", overigobject.getSubobjectgroep()))
                .properties(OProperties.string("FinancieelEigenaar", overigobject.getFinancieelEigenaar()))
                .properties(OProperties.string("ChangedProperties", overigobject.getChangedproperties()))
                .properties(OProperties.int32("OndergrondId", overigobject.getOndergrondId()))
                .properties(OProperties.string("BarcodeId", overigobject.getBarcodeID()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", overigobject.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", overigobject.getNauwkeurigingMetenDatum()))
                .execute();
    }


    /**
     * Fills an overigobject from a server entity. Fields the server does not supply get fixed
     * values: modified 0, type OVERIG and heeftHicmeting false. Local-only flags such as
     * heeftConstateringen, and fields such as deleted and klantId, are not set here.
     */
    public static overigobject createoverigobject(OEntity eObject) {
        overigobject lObject = new overigobject();

        lObject.setAccuracy(getEntityDoubleProperty(eObject, "NauwkeurigIngemetenAccuracy"));
        lObject.setLaatsteInspectieDatum(getEntityDateProperty(eObject, "LaatsteInspectieDatum"));

        lObject.setCode(getEntityStringProperty(eObject, "Code"));
        lObject.setNaam(getEntityStringProperty(eObject, "Naam"));
        // The boolean reader's result is stored directly in the numeric actief field, the
        // counterpart of the "1" test in createEntity.
        lObject.setActief(getEntityBooleanProperty(eObject, "Actief"));
        lObject.setId(getEntityIntProperty(eObject, "Id"));
        lObject.setLat(getEntityStringProperty(eObject, "Lat"));
        lObject.setLong(getEntityStringProperty(eObject, "Long"));
        lObject.setModule(getEntityIntProperty(eObject, "Module_Id"));
        // Set to 0 instead of being read, so every object built from the server starts with
        // modified 0.
        lObject.setModified(0);
        lObject.setObjecttype(objecttypes.OVERIG);
        lObject.setPlaats(getEntityStringProperty(eObject, "Plaats"));
        lObject.setWijk(getEntityStringProperty(eObject, "Wijk"));
        lObject.setLocatie(getEntityStringProperty(eObject, "LocatieNaam"));
        lObject.setStraat(getEntityStringProperty(eObject, "Straat"));
        lObject.setLaatsteInspectieType(getEntityStringProperty(eObject, "LaatsteInspectieType"));

        lObject.setLaatsteOnderhoudDatum(getEntityDateProperty(eObject, "LaatsteOnderhoudDatum"));
        lObject.setGemeente(getEntityStringProperty(eObject, "Gemeente"));
        lObject.setMemo(getEntityStringProperty(eObject, "Memo"));
        lObject.setAanduiding(getEntityStringProperty(eObject, "Aanduiding"));
        lObject.setHuisnr(getEntityStringProperty(eObject, "Huisnummer"));
        lObject.setObjectgroep(getEntityStringProperty(eObject, "Objectgroep"));
        lObject.setAantal(getEntityIntProperty(eObject, "Aantal"));
        lObject.setSpeelplek_id(getEntityIntProperty(eObject, "Locatie_Id_OverigObject"));

        lObject.setParentId(getEntityIntegerProperty(eObject, "ParentId"));
        // The photo value is read here but stored by setLaatsteFoto a few lines down; the two
        // steps can move together without effect.
        String foto = getEntityStringProperty(eObject, "Foto");

        lObject.setVerwachtjaar(getEntityIntegerProperty(eObject, "Verwachtjaar"));
        lObject.setSubobjectgroep(getEntityStringProperty(eObject, "SubObjectgroep"));
        lObject.setFinancieelEigenaar(getEntityStringProperty(eObject, "FinancieelEigenaar"));
        lObject.setLaatsteFoto(foto);
        lObject.setHeeftHicmeting(false);
        lObject.setOndergrondId(getEntityIntegerProperty(eObject, "OndergrondId"));
        lObject.setBarcodeID(getEntityStringProperty(eObject, "BarcodeId"));
        // The boolean reader yields a number here, so only the value 1 becomes true.
        lObject.setNauwkeurigingMeten(getEntityBooleanProperty(eObject, "NauwkeurigIngemeten") == 1);
        lObject.setNauwkeurigingMetenDatum(getEntityDateProperty(eObject, "NauwkeurigIngemetenDatum"));
        return lObject;
    }

    /**
     * Builds the full object from a local row, including local-only flags (constateringen,
     * inspection log, parts, orders, HIC measurement, contractor ready), klantId and the deleted
     * state. Column names differ from the entity names, for example "name", "huisnr" and
     * "toestelgroep".
     */
    public static overigobject createoverigobject(Cursor curObject) {
        overigobject lObject = new overigobject();
        lObject.setAccuracy(getCursorDoubleProperty(curObject, "gpsaccuracy"));
        lObject.setLocatieCode(getCursorStringProperty(curObject, "locatiecode"));
        lObject.setId(getCursorIntProperty(curObject, "id"));
        // The local column is "name", not "naam" as in the other cursor builders in this package.
        lObject.setNaam(getCursorStringProperty(curObject, "name"));
        lObject.setCode(getCursorStringProperty(curObject, "code"));
        lObject.setModified(getCursorIntProperty(curObject, "modified"));
        lObject.setActief(getCursorIntProperty(curObject, "actief"));
        lObject.setDeleted(getCursorIntProperty(curObject, "deleted"));
        lObject.setLat(getCursorStringProperty(curObject, "lat"));
        lObject.setLong(getCursorStringProperty(curObject, "long"));
        lObject.setObjecttype(objecttypes.OVERIG);
        lObject.setModule(getCursorIntProperty(curObject, "module"));
        lObject.setPlaats(getCursorStringProperty(curObject, "plaats"));
        lObject.setWijk(getCursorStringProperty(curObject, "wijk"));
        lObject.setLocatie(getCursorStringProperty(curObject, "locatie"));
        lObject.setStraat(getCursorStringProperty(curObject, "straat"));
        lObject.setLaatsteInspectieType(getCursorStringProperty(curObject, "laatsteinspectietype"));
        lObject.setLaatsteInspectieDatum(getCursorDateProperty(curObject, "laatsteinspectiedatum"));
        lObject.setLaatsteOnderhoudDatum(getCursorDateProperty(curObject, "laatsteonderhouddatum"));
        lObject.setGemeente(getCursorStringProperty(curObject, "gemeente"));
        lObject.setMemo(getCursorStringProperty(curObject, "memo"));
        lObject.setAanduiding(getCursorStringProperty(curObject, "aanduiding"));
        lObject.setHuisnr(getCursorStringProperty(curObject, "huisnr"));
        lObject.setHeeftConstateringen(getCursorBoolProperty(curObject, "heeftconstateringen"));
        lObject.setLaatsteFoto(getCursorStringProperty(curObject, "foto"));
        lObject.setHeeftInspectieLog(getCursorBoolProperty(curObject, "heeftinspectielog"));
        // The objectgroep field is read from the column "toestelgroep".
        lObject.setObjectgroep(getCursorStringProperty(curObject, "toestelgroep"));
        lObject.setAantal(getCursorIntProperty(curObject, "aantal"));
        lObject.setSpeelplek_id(getCursorIntProperty(curObject, "speelplek_id"));
        lObject.setParentId(getCursorIntegerProperty(curObject, "parentid"));
        lObject.setHeeftOnderdelen(getCursorBoolProperty(curObject, "heeftonderdelen"));
        lObject.setVerwachtjaar(getCursorIntegerProperty(curObject, "verwachtjaar"));
        lObject.setHeeftBestellingen(getCursorBoolProperty(curObject, "heeftbestellingen"));
        // The transponder id always starts empty because no column is read for it. The barcode is
        // first cleared here, then overwritten further down with the "barcodeid" column, and that
        // later value is the one kept.
        lObject.setTransponderID("");
        lObject.setBarcodeID("");
        lObject.setKlantId(getCursorIntegerProperty(curObject, "klantid"));
        lObject.setOndergrondId(getCursorIntegerProperty(curObject, "ondergrondid"));
        lObject.setChangedproperties(getCursorStringProperty(curObject, "changedproperties"));
        lObject.setSubobjectgroep(getCursorStringProperty(curObject, "subobjectgroep"));
        lObject.setFinancieelEigenaar(getCursorStringProperty(curObject, "financieeleigenaar"));

        lObject.setHeeftHicmeting(getCursorBoolProperty(curObject, "heefthicmeting"));
        lObject.setBarcodeID(getCursorStringProperty(curObject, "barcodeid"));
        lObject.setNauwkeurigingMeten(getCursorBoolProperty(curObject, "nauwkeurigingemeten"));
        lObject.setNauwkeurigingMetenDatum(getCursorDateProperty(curObject, "nauwkeurigingemeten_datum"));
        lObject.setHeeftAannemerGereed(getCursorBoolProperty(curObject, "heeftaannemergereed"));
        // Called last, after every setter, so all values above are already in place when
        // changed-properties tracking is enabled. Setters moved below this call run with it
        // enabled.
        lObject.EnableChangedProperties();
        return lObject;
    }

    /**
     * A lighter cursor builder for map display. It skips code, modified, address fields, dates
     * other than the measurement date, aantal, speelplek_id, parentId and barcode, so those fields
     * keep the new object's defaults. Its cursor needs only the columns read here.
     */
    public static overigobject createoverigobjectForMap(Cursor curObject) {
        overigobject lObject = new overigobject();
        lObject.setAccuracy(getCursorDoubleProperty(curObject, "gpsaccuracy"));
        lObject.setLocatieCode(getCursorStringProperty(curObject, "locatiecode"));
        lObject.setId(getCursorIntProperty(curObject, "id"));
        lObject.setNaam(getCursorStringProperty(curObject, "name"));
        lObject.setActief(getCursorIntProperty(curObject, "actief"));
        lObject.setDeleted(getCursorIntProperty(curObject, "deleted"));
        lObject.setLat(getCursorStringProperty(curObject, "lat"));
        lObject.setLong(getCursorStringProperty(curObject, "long"));
        lObject.setObjecttype(objecttypes.OVERIG);
        lObject.setModule(getCursorIntProperty(curObject, "module"));
        lObject.setHeeftConstateringen(getCursorBoolProperty(curObject, "heeftconstateringen"));

        lObject.setLaatsteFoto(getCursorStringProperty(curObject, "foto"));
        lObject.setHeeftInspectieLog(getCursorBoolProperty(curObject, "heeftinspectielog"));
        lObject.setObjectgroep(getCursorStringProperty(curObject, "toestelgroep"));
        lObject.setHeeftOnderdelen(getCursorBoolProperty(curObject, "heeftonderdelen"));
        lObject.setHeeftBestellingen(getCursorBoolProperty(curObject, "heeftbestellingen"));
        lObject.setKlantId(getCursorIntegerProperty(curObject, "klantid"));
        lObject.setChangedproperties(getCursorStringProperty(curObject, "changedproperties"));
        lObject.setSubobjectgroep(getCursorStringProperty(curObject, "subobjectgroep"));
        lObject.setNauwkeurigingMeten(getCursorBoolProperty(curObject, "nauwkeurigingemeten"));
        lObject.setNauwkeurigingMetenDatum(getCursorDateProperty(curObject, "nauwkeurigingemeten_datum"));
        // Like the full builder, this enables changed properties only after all fields are set.
        lObject.EnableChangedProperties();
        return lObject;
    }
}
