/*
 * Converts camera domain objects to and from three forms: an entity in the Objecten set of an
 * OData service, the OEntity the service returns, and rows of a local Android database cursor.
 * createEntity sends a camera's fields to the service. The two createcamera overloads and
 * createcameraForMap rebuild a camera through the inherited basefactory readers, each of which
 * takes a source and a property or column name. Each source uses its own names; for example, the
 * object group is Objectgroep on the service but toestelgroep in the cursor. Every builder
 * replaces an empty object group with OBJECT and resolves the type id through objecttypes, but
 * only the cursor builders finish with EnableChangedProperties.
 */
package nl.norsalix.abs_app_core.factory.camera;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static methods and no fields. The unqualified property readers it calls, such as
 * getEntityIntProperty and getCursorStringProperty, come from basefactory, since nothing else in
 * scope supplies them.
 */
public class camerafactory extends basefactory {

    /**
     * Creates a new entity in the Objecten set on the service and returns what execute() yields.
     * dataservicestatus goes straight into DataServiceStatus and is not stored on the camera.
     * getObjecttype() must not return null, because getId() is called on it for Type_Id. All
     * property arguments are evaluated before execute(), so a null type throws
     * NullPointerException before any request is sent.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataservicestatus, camera mycamera) {
        // Actief is sent as true only when the camera's actief value prints as "1": an actief of 1
        // gives true, while 0 or any other value, such as 2, gives false. Locatie_Id and
        // Locatie_Id_Camera are both filled from getSpeelplek_id(), so the two properties always
        // carry the same number. ChangedProperties is sent, but createcamera(OEntity) never reads
        // it back.
        OEntity entity = consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", mycamera.getAccuracy()))
                .properties(OProperties.int32("Id", mycamera.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataservicestatus))
                .properties(OProperties.string("Code", mycamera.getCode()))
                .properties(OProperties.string("Lat", mycamera.getLat()))
                .properties(OProperties.string("Long", mycamera.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(mycamera.getActief()).equals("1")))
                .properties(OProperties.int32("Locatie_Id", mycamera.getSpeelplek_id()))
                .properties(OProperties.string("Objectgroep", mycamera.getObjectgroep()))
                .properties(OProperties.string("Naam", mycamera.getNaam()))
                .properties(OProperties.string("Plaats", mycamera.getPlaats()))
                .properties(OProperties.string("Wijk", mycamera.getWijk()))
                .properties(OProperties.string("LocatieNaam", mycamera.getLocatie()))
                .properties(OProperties.string("Straat", mycamera.getStraat()))
                .properties(OProperties.int32("Type_Id", mycamera.getObjecttype().getId()))
                .properties(OProperties.int32("Module_Id", mycamera.getModule()))
                .properties(OProperties.string("Aanduiding", mycamera.getAanduiding()))
                .properties(OProperties.string("Leverancier", mycamera.getLeverancier()))
                .properties(OProperties.string("Fabrikant", mycamera.getFabrikant()))
                .properties(OProperties.string("TypeNummer", mycamera.getTypeNummer()))
                .properties(OProperties.string("TransponderLocatie", mycamera.getTransponderLocatie()))
                .properties(OProperties.string("TransponderId", mycamera.getTransponderID()))
                .properties(OProperties.int32("Bouwjaar", mycamera.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", mycamera.getLevensduur()))
                .properties(OProperties.double_("Oppervlakte", mycamera.getOppervlakte()))
                .properties(OProperties.string("Memo", mycamera.getMemo()))
                .properties(OProperties.string("Gemeente", mycamera.getGemeente()))
                .properties(OProperties.int32("Aantal", mycamera.getAantal()))
                .properties(OProperties.string("Materialen", mycamera.getMateriaal()))
                .properties(OProperties.string("BarcodeId", mycamera.getBarcodeID()))
                .properties(OProperties.int32("ParentId", mycamera.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", mycamera.getVerwachtjaar()))
                .properties(OProperties.string("SubObjectgroep", mycamera.getSubobjectgroep()))
                .properties(OProperties.string("FinancieelEigenaar", mycamera.getFinancieelEigenaar()))
                .properties(OProperties.string("ChangedProperties", mycamera.getChangedproperties()))
                .properties(OProperties.int32("OndergrondId", mycamera.getOndergrondId()))
                .properties(OProperties.string("CROWKwaliteit", mycamera.getCROWKwaliteit()))
                .properties(OProperties.datetime("LaatsteKwaliteitDatum", mycamera.getLaatsteKwaliteitDatum()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", mycamera.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", mycamera.getNauwkeurigingMetenDatum()))
                .properties(OProperties.string("Huisnummer", mycamera.getHuisnr()))
                .properties(OProperties.string("Diameter", mycamera.getDiameter()))
                .properties(OProperties.int32("Locatie_Id_Camera", mycamera.getSpeelplek_id()))
                .execute();
        return entity;
    }

    /**
     * Rebuilds a camera from an entity returned by the service. LaatsteInspectieDatum,
     * LaatsteInspectieType, LaatsteOnderhoudDatum and Foto are read here even though createEntity
     * does not send them. The reverse also holds: ChangedProperties is sent but not read.
     */
    public static camera createcamera(OEntity oentity) {
        camera mycamera = new camera();
        // The accuracy comes from NauwkeurigIngemetenAccuracy here, whereas the cursor builders
        // take it from the gpsaccuracy column.
        mycamera.setAccuracy(getEntityDoubleProperty(oentity, "NauwkeurigIngemetenAccuracy"));
        mycamera.setId(getEntityIntProperty(oentity, "Id"));
        mycamera.setLaatsteInspectieDatum(getEntityDateProperty(oentity, "LaatsteInspectieDatum"));
        mycamera.setCode(getEntityStringProperty(oentity, "Code"));
        mycamera.setNaam(getEntityStringProperty(oentity, "Naam"));
        mycamera.setObjectgroep(getEntityStringProperty(oentity, "Objectgroep"));
        // Actief receives the raw number from getEntityBooleanProperty without conversion.
        // NauwkeurigIngemeten, further down, is instead compared with 1.
        mycamera.setActief(getEntityBooleanProperty(oentity, "Actief"));
        // This value lasts only until Locatie_Id_Camera is read at the end of the method, which
        // overwrites speelplek_id. If the two properties differ on the entity, the camera keeps
        // the Locatie_Id_Camera value.
        mycamera.setSpeelplek_id(getEntityIntProperty(oentity, "Locatie_Id"));
        mycamera.setLat(getEntityStringProperty(oentity,"Lat"));
        mycamera.setLong(getEntityStringProperty(oentity,"Long"));
        mycamera.setModule(getEntityIntProperty(oentity, "Module_Id"));
        mycamera.setPlaats(getEntityStringProperty(oentity,"Plaats"));
        mycamera.setWijk(getEntityStringProperty(oentity,"Wijk"));
        mycamera.setLocatie(getEntityStringProperty(oentity,"LocatieNaam"));
        mycamera.setStraat(getEntityStringProperty(oentity,"Straat"));
        mycamera.setAanduiding(getEntityStringProperty(oentity,"Aanduiding"));
        mycamera.setLeverancier(getEntityStringProperty(oentity,"Leverancier"));
        mycamera.setFabrikant(getEntityStringProperty(oentity,"Fabrikant"));
        mycamera.setTypeNummer(getEntityStringProperty(oentity,"TypeNummer"));
        mycamera.setTransponderLocatie(getEntityStringProperty(oentity,"TransponderLocatie"));
        mycamera.setTransponderID(getEntityStringProperty(oentity,"TransponderId"));
        mycamera.setBouwjaar(getEntityIntegerProperty(oentity, "Bouwjaar"));
        mycamera.setLevensduur(getEntityIntegerProperty(oentity, "Levensduur"));

        mycamera.setOppervlakte(getEntityNullableDoubleProperty(oentity,"Oppervlakte"));
        mycamera.setMemo(getEntityStringProperty(oentity, "Memo"));

        mycamera.setLaatsteInspectieType(getEntityStringProperty(oentity, "LaatsteInspectieType"));
        mycamera.setLaatsteOnderhoudDatum(getEntityDateProperty(oentity, "LaatsteOnderhoudDatum"));
        mycamera.setMateriaal(getEntityStringProperty(oentity, "Materialen"));
        mycamera.setGemeente(getEntityStringProperty(oentity, "Gemeente"));
        mycamera.setAantal(getEntityIntProperty(oentity, "Aantal"));
        mycamera.setBarcodeID(getEntityStringProperty(oentity, "BarcodeId"));
        mycamera.setParentId(getEntityIntegerProperty(oentity, "ParentId"));
        mycamera.setVerwachtjaar(getEntityIntegerProperty(oentity, "Verwachtjaar"));

        mycamera.setCROWKwaliteit(getEntityStringProperty(oentity, "CROWKwaliteit"));
        mycamera.setLaatsteKwaliteitDatum(getEntityDateProperty(oentity, "LaatsteKwaliteitDatum"));
        // The service property Foto fills LaatsteFoto; in the cursor builders the same field comes
        // from the foto column.
        mycamera.setLaatsteFoto(getEntityStringProperty(oentity, "Foto"));

        // An empty group from the service becomes OBJECT. For example, Objectgroep "" gives
        // OBJECT, while any non-empty text such as "SPEL" is kept. The check must follow the
        // setter so that it sees the value just read.
        if (mycamera.getObjectgroep().equals("")) {
            mycamera.setObjectgroep("OBJECT");
        }

        mycamera.setSubobjectgroep(getEntityStringProperty(oentity, "SubObjectgroep"));

        // The numeric Type_Id is resolved to an object type through objecttypes.getObjecttype.
        // createEntity later calls getId() on this result, so a camera built here can be sent back
        // only if the lookup returned an object.
        mycamera.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(oentity, "Type_Id")));

        // A camera built from the service always starts with modified 0 and HeeftHicmeting false.
        // The cursor builder instead reads both values from the local row.
        mycamera.setModified(0);
        mycamera.setHeeftHicmeting(false);
        mycamera.setFinancieelEigenaar(getEntityStringProperty(oentity, "FinancieelEigenaar"));
        mycamera.setOndergrondId(getEntityIntegerProperty(oentity, "OndergrondId"));
        // Only a result of exactly 1 maps to true; 0 or any other number gives false.
        mycamera.setNauwkeurigingMeten(getEntityBooleanProperty(oentity, "NauwkeurigIngemeten") == 1);
        mycamera.setNauwkeurigingMetenDatum(getEntityDateProperty(oentity, "NauwkeurigIngemetenDatum"));
        mycamera.setHuisnr(getEntityStringProperty(oentity,"Huisnummer"));
        mycamera.setDiameter(getEntityStringProperty(oentity,"Diameter"));
        mycamera.setSpeelplek_id(getEntityIntegerProperty(oentity, "Locatie_Id_Camera"));
        return mycamera;
    }

    /**
     * Rebuilds a full camera from the current row of a local database cursor. This method never
     * moves the cursor, so the caller must position it on a row first. Column names are the local
     * ones, for example ondergrond_oppervlakte for the surface and kwaliteitdatum for the quality
     * date. Unlike the entity builder, it reads modified, deleted, moederboek_id, klantid,
     * valhoogte_gemeten and several heeft flags from the row.
     */
    public static camera createcamera(Cursor mCursor){
        camera mycamera = new camera();
        mycamera.setAccuracy(getCursorDoubleProperty(mCursor,"gpsaccuracy"));
        mycamera.setLocatieCode(getCursorStringProperty(mCursor,"locatiecode"));
        mycamera.setId(getCursorIntProperty(mCursor,"id"));
        mycamera.setNaam(getCursorStringProperty(mCursor,"name"));
        mycamera.setCode(getCursorStringProperty(mCursor,"code"));
        // speelplek_id is read here with the int helper and read again at the end with the Integer
        // helper. The second read replaces this one, so the last value set decides what the camera
        // holds.
        mycamera.setSpeelplek_id(getCursorIntProperty(mCursor,"speelplek_id"));
        mycamera.setModified(getCursorIntProperty(mCursor,"modified"));
        mycamera.setActief(getCursorIntProperty(mCursor,"actief"));
        mycamera.setDeleted(getCursorIntProperty(mCursor,"deleted"));
        mycamera.setLat(getCursorStringProperty(mCursor,"lat"));
        mycamera.setLong(getCursorStringProperty(mCursor,"long"));
        // The object group is stored locally under the column toestelgroep.
        mycamera.setObjectgroep(getCursorStringProperty(mCursor,"toestelgroep"));
        mycamera.setModule(getCursorIntProperty(mCursor,"module"));
        mycamera.setPlaats(getCursorStringProperty(mCursor,"plaats"));
        mycamera.setWijk(getCursorStringProperty(mCursor,"wijk"));
        mycamera.setLocatie(getCursorStringProperty(mCursor,"locatie"));
        mycamera.setStraat(getCursorStringProperty(mCursor,"straat"));
        mycamera.setLaatsteInspectieDatum(getCursorDateProperty(mCursor,"laatsteinspectiedatum"));
        mycamera.setAanduiding(getCursorStringProperty(mCursor,"aanduiding"));
        mycamera.setLeverancier(getCursorStringProperty(mCursor,"leverancier"));
        mycamera.setFabrikant(getCursorStringProperty(mCursor,"fabrikant"));
        mycamera.setTypeNummer(getCursorStringProperty(mCursor,"typenummer"));
        mycamera.setTransponderLocatie(getCursorStringProperty(mCursor,"transponder_locatie"));
        mycamera.setTransponderID(getCursorStringProperty(mCursor,"transponderid"));
        mycamera.setBouwjaar(getCursorIntegerProperty(mCursor,"bouwjaar"));
        mycamera.setLevensduur(getCursorIntegerProperty(mCursor,"levensduur"));
        mycamera.setGemetenValhoogte(getCursorIntegerProperty(mCursor,"valhoogte_gemeten"));
        mycamera.setOppervlakte(getCursorNullableDoubleProperty(mCursor,"ondergrond_oppervlakte"));
        mycamera.setMemo(getCursorStringProperty(mCursor,"memo"));
        mycamera.setMoederboekId(getCursorIntProperty(mCursor,"moederboek_id"));

        mycamera.setLaatsteInspectieType(getCursorStringProperty(mCursor,"laatsteinspectietype"));
        mycamera.setLaatsteOnderhoudDatum(getCursorDateProperty(mCursor,"laatsteonderhouddatum"));
        mycamera.setAantal(getCursorIntProperty(mCursor,"aantal"));
        mycamera.setGemeente(getCursorStringProperty(mCursor,"gemeente"));
        mycamera.setMateriaal(getCursorStringProperty(mCursor,"materiaal"));
        // Same empty-group rule as the entity builder: an empty toestelgroep column becomes OBJECT
        // rather than staying blank.
        if (mycamera.getObjectgroep().equals("")){
            mycamera.setObjectgroep("OBJECT");
        }
        mycamera.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(mCursor,"type")));
        mycamera.setHeeftConstateringen(getCursorBoolProperty(mCursor,"heeftconstateringen"));
        mycamera.setLaatsteFoto(getCursorStringProperty(mCursor,"foto"));
        mycamera.setHeeftInspectieLog(getCursorBoolProperty(mCursor,"heeftinspectielog"));
        mycamera.setBarcodeID(getCursorStringProperty(mCursor,"barcodeid"));
        mycamera.setParentId(getCursorIntegerProperty(mCursor,"parentid"));
        mycamera.setHeeftOnderdelen(getCursorBoolProperty(mCursor,"heeftonderdelen"));
        mycamera.setVerwachtjaar(getCursorIntegerProperty(mCursor,"verwachtjaar"));
        mycamera.setKlantId(getCursorIntegerProperty(mCursor,"klantid"));
        mycamera.setSubobjectgroep(getCursorStringProperty(mCursor,"subobjectgroep"));
        mycamera.setHeeftBestellingen(getCursorBoolProperty(mCursor,"heeftbestellingen"));
        mycamera.setFinancieelEigenaar(getCursorStringProperty(mCursor,"financieeleigenaar"));
        mycamera.setHeeftHicmeting(getCursorBoolProperty(mCursor,"heefthicmeting"));
        mycamera.setOndergrondId(getCursorIntegerProperty(mCursor,"ondergrondid"));
        mycamera.setCROWKwaliteit(getCursorStringProperty(mCursor,"crowkwaliteit"));
        mycamera.setLaatsteKwaliteitDatum(getCursorDateProperty(mCursor,"kwaliteitdatum"));
        // changedproperties is loaded from the row before EnableChangedProperties runs, which is
        // the string createEntity later sends as ChangedProperties.
        mycamera.setChangedproperties(getCursorStringProperty(mCursor,"changedproperties"));
        mycamera.setNauwkeurigingMeten(getCursorBoolProperty(mCursor,"nauwkeurigingemeten"));
        mycamera.setNauwkeurigingMetenDatum(getCursorDateProperty(mCursor,"nauwkeurigingemeten_datum"));
        mycamera.setHuisnr(getCursorStringProperty(mCursor,"huisnr"));
        mycamera.setDiameter(getCursorStringProperty(mCursor,"diameter"));
        mycamera.setSpeelplek_id(getCursorIntegerProperty(mCursor,"speelplek_id"));
        mycamera.setHeeftAannemerGereed(getCursorBoolProperty(mCursor,"heeftaannemergereed"));
        // Runs as the last step, after every setter above. Both cursor builders end this way,
        // while the entity builder never calls it.
        mycamera.EnableChangedProperties();
        return mycamera;
    }


    //alleen ten behoeve van maps view
    public static camera createcameraForMap(Cursor mCursor){
        // Reads a subset of the columns that createcamera(Cursor) reads. It covers id, name,
        // position, group, type, module, foto, barcode, klantid, the heeft flags and the
        // precise-measurement fields, but not code, address, supplier, years or most dates. Any
        // field not set here keeps whatever new camera() gives it. Passing such a camera to
        // createEntity would therefore send those defaults instead of stored values.
        camera mycamera = new camera();
        mycamera.setAccuracy(getCursorDoubleProperty(mCursor,"gpsaccuracy"));
        mycamera.setLocatieCode(getCursorStringProperty(mCursor,"locatiecode"));
        mycamera.setId(getCursorIntProperty(mCursor,"id"));
        mycamera.setNaam(getCursorStringProperty(mCursor,"name"));
        mycamera.setActief(getCursorIntProperty(mCursor,"actief"));
        mycamera.setDeleted(getCursorIntProperty(mCursor,"deleted"));
        mycamera.setLat(getCursorStringProperty(mCursor,"lat"));
        mycamera.setLong(getCursorStringProperty(mCursor,"long"));
        mycamera.setObjectgroep(getCursorStringProperty(mCursor,"toestelgroep"));
        mycamera.setModule(getCursorIntProperty(mCursor,"module"));

        // Same empty-group default to OBJECT as the other builders, applied after toestelgroep is
        // read.
        if (mycamera.getObjectgroep().equals("")){
            mycamera.setObjectgroep("OBJECT");
        }
        mycamera.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(mCursor,"type")));
        mycamera.setHeeftConstateringen(getCursorBoolProperty(mCursor,"heeftconstateringen"));
        mycamera.setLaatsteFoto(getCursorStringProperty(mCursor,"foto"));
        mycamera.setHeeftInspectieLog(getCursorBoolProperty(mCursor,"heeftinspectielog"));
        mycamera.setBarcodeID(getCursorStringProperty(mCursor,"barcodeid"));
        mycamera.setHeeftOnderdelen(getCursorBoolProperty(mCursor,"heeftonderdelen"));
        mycamera.setKlantId(getCursorIntegerProperty(mCursor,"klantid"));
        mycamera.setHeeftBestellingen(getCursorBoolProperty(mCursor,"heeftbestellingen"));
        mycamera.setHeeftHicmeting(getCursorBoolProperty(mCursor,"heefthicmeting"));
        mycamera.setChangedproperties(getCursorStringProperty(mCursor,"changedproperties"));
        mycamera.setNauwkeurigingMeten(getCursorBoolProperty(mCursor,"nauwkeurigingemeten"));
        mycamera.setNauwkeurigingMetenDatum(getCursorDateProperty(mCursor,"nauwkeurigingemeten_datum"));
        // speelplek_id is read only once here, with the Integer helper.
        mycamera.setSpeelplek_id(getCursorIntegerProperty(mCursor,"speelplek_id"));
        // As in createcamera(Cursor), EnableChangedProperties comes after all the setters.
        mycamera.EnableChangedProperties();
        return mycamera;
    }


}
