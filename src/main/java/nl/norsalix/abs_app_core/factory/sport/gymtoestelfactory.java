/*
 * Converts playground-equipment records between three forms: a local database row read through a
 * Cursor, an OData OEntity from the data service, and a new "Objecten" entity sent back to that
 * service. The two creategymtoestel overloads fill a fresh gymtoestel through the getter helpers
 * inherited from basefactory. The cursor overload uses lowercase column names and the entity
 * overload uses PascalCase property names. createEntity writes most fields back under the same
 * property names the entity reader uses, plus DataServiceStatus and ChangedProperties, which the
 * reader never reads. Both readers replace an empty object group with "OBJECT" and resolve the
 * object type through objecttypes.
 */
package nl.norsalix.abs_app_core.factory.sport;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Stateless: every member is static and works only on its arguments and the inherited basefactory
 * helpers.
 */
public class gymtoestelfactory extends basefactory
{
    /**
     * Reads one row by column name and never moves the cursor, so the caller must position it on
     * the row first. Fields with no column read here keep whatever default a new gymtoestel has.
     */
    public static gymtoestel creategymtoestel(Cursor cursor)
    {
        gymtoestel loTemp = new gymtoestel();
        // The "gpsaccuracy" column fills the same accuracy field that the entity reader fills from
        // NauwkeurigIngemetenAccuracy.
        loTemp.setAccuracy(getCursorDoubleProperty(cursor,"gpsaccuracy"));
        loTemp.setLocatieCode(getCursorStringProperty(cursor,"locatiecode"));
        loTemp.setId(getCursorIntProperty(cursor, "id"));
        loTemp.setNaam(getCursorStringProperty(cursor, "name"));
        loTemp.setCode(getCursorStringProperty(cursor, "code"));
        loTemp.setSpeelplek_id(getCursorIntProperty(cursor, "speelplek_id"));
        loTemp.setModified(getCursorIntProperty(cursor, "modified"));
        loTemp.setActief(getCursorIntProperty(cursor, "actief"));
        loTemp.setDeleted(getCursorIntProperty(cursor, "deleted"));
        loTemp.setLat(getCursorStringProperty(cursor, "lat"));
        loTemp.setLong(getCursorStringProperty(cursor,"long"));
        // The column is named "toestelgroep" but fills the object group, which is checked for an
        // empty value further down.
        loTemp.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
        loTemp.setModule(getCursorIntProperty(cursor, "module"));
        loTemp.setPlaats(getCursorStringProperty(cursor, "plaats"));
        loTemp.setWijk(getCursorStringProperty(cursor, "wijk"));
        loTemp.setLocatie(getCursorStringProperty(cursor, "locatie"));
        loTemp.setStraat(getCursorStringProperty(cursor, "straat"));

        loTemp.setLaatsteInspectieDatum(getCursorDateProperty(cursor,"laatsteinspectiedatum"));
        loTemp.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        loTemp.setLeverancier(getCursorStringProperty(cursor, "leverancier"));
        loTemp.setFabrikant(getCursorStringProperty(cursor, "fabrikant"));
        loTemp.setTypeNummer(getCursorStringProperty(cursor, "typenummer"));
        loTemp.setSerieNummer(getCursorStringProperty(cursor, "serienummer"));
        loTemp.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
        loTemp.setTransponderID(getCursorStringProperty(cursor, "transponderid"));
        // These fields use the Integer helper rather than the Int helper used for id, modified and
        // aantal, so they may carry a different type through to the setters.
        loTemp.setBouwjaar(getCursorIntegerProperty(cursor, "bouwjaar"));
        loTemp.setLevensduur(getCursorIntegerProperty(cursor, "levensduur"));
        loTemp.setGemetenValhoogte(getCursorIntegerProperty(cursor, "valhoogte_gemeten"));
        loTemp.setOndergrondLeverancier(getCursorStringProperty(cursor, "ondergrond_leverancier"));
        loTemp.setOndergrondSoort(getCursorStringProperty(cursor,"ondergrond_soort"));
        // Surface area is the only double read through the nullable helper; accuracy above uses
        // the plain one.
        loTemp.setOppervlakte(getCursorNullableDoubleProperty(cursor,"ondergrond_oppervlakte"));
        loTemp.setMemo(getCursorStringProperty(cursor, "memo"));
        loTemp.setMoederboekId(getCursorIntProperty(cursor, "moederboek_id"));

        loTemp.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        loTemp.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        loTemp.setAantal(getCursorIntProperty(cursor, "aantal"));
        loTemp.setGemeente(getCursorStringProperty(cursor, "gemeente"));
        // The group must already be loaded from "toestelgroep" before this check. A row whose
        // group reads as "" ends up with "OBJECT", and any other value is kept.
        if (loTemp.getObjectgroep().equals(""))
            loTemp.setObjectgroep("OBJECT");
        // The "type" column holds a numeric id that objecttypes maps to an object type.
        // createEntity sends that type's getId() back as Type_Id.
        loTemp.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor,"type")));
        loTemp.setHeeftConstateringen(getCursorBoolProperty(cursor,"heeftconstateringen"));
        loTemp.setLaatsteFoto(getCursorStringProperty(cursor,"foto"));
        loTemp.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        loTemp.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
        loTemp.setParentId(getCursorIntegerProperty(cursor,"parentid"));
        loTemp.setHeeftOnderdelen(getCursorBoolProperty(cursor,"heeftonderdelen"));
        loTemp.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        loTemp.setKlantId(getCursorIntegerProperty(cursor,"klantid"));
        loTemp.setSubobjectgroep(getCursorStringProperty(cursor,"subobjectgroep"));
        loTemp.setHeeftBestellingen(getCursorBoolProperty(cursor,"heeftbestellingen"));
        loTemp.setFinancieelEigenaar(getCursorStringProperty(cursor,"financieeleigenaar"));
        // Pending change names are restored from the row, and createEntity sends them unchanged as
        // ChangedProperties.
        loTemp.setChangedproperties(getCursorStringProperty(cursor,"changedproperties"));

        loTemp.setHeeftHicmeting(getCursorBoolProperty(cursor,"heefthicmeting"));
        loTemp.setNauwkeurigingMeten(getCursorBoolProperty(cursor,"nauwkeurigingemeten"));
        loTemp.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor,"nauwkeurigingemeten_datum"));
        loTemp.setHeeftAannemerGereed(getCursorBoolProperty(cursor,"heeftaannemergereed"));

        // Runs only after every setter above. The entity overload never calls it, so only
        // cursor-built records come back with it enabled.
        loTemp.EnableChangedProperties();
        return loTemp;
    }
    /**
     * Maps service property names onto the same fields the cursor overload fills. Several names
     * differ from the field they feed, for example Locatie_Id_Gymtoestel to speelplek_id,
     * BaseGymtoestel_Id to moederboek id and LocatieNaam to locatie. Constateringen,
     * inspection-log, onderdelen, bestellingen, klant id and changed-properties fields are not
     * read here.
     */
    public static gymtoestel creategymtoestel(OEntity item)
    {
        gymtoestel loTemp = new gymtoestel();
        loTemp.setAccuracy(getEntityDoubleProperty(item,"NauwkeurigIngemetenAccuracy"));
        // Read first so it is set before the date and text fields that follow, although the order
        // has no effect on the result.
        loTemp.setId(getEntityIntProperty(item, "Id"));
        loTemp.setLaatsteInspectieDatum(getEntityDateProperty(item,"LaatsteInspectieDatum"));
        loTemp.setCode(getEntityStringProperty(item, "Code"));
        loTemp.setNaam(getEntityStringProperty(item, "Naam"));
        loTemp.setObjectgroep(getEntityStringProperty(item, "Objectgroep"));
        // The boolean helper yields an int, as its use further down shows. Actief is stored as
        // that number, and createEntity turns it back into a boolean by comparing it with 1.
        loTemp.setActief(getEntityBooleanProperty(item, "Actief"));
        // The service keys the parent location as Locatie_Id_Gymtoestel, and this reader stores it
        // in speelplek_id.
        loTemp.setSpeelplek_id(getEntityIntProperty(item, "Locatie_Id_Gymtoestel"));
        loTemp.setLat(getEntityStringProperty(item, "Lat"));
        loTemp.setLong(getEntityStringProperty(item,"Long"));
        loTemp.setModule(getEntityIntProperty(item, "Module_Id"));
        loTemp.setPlaats(getEntityStringProperty(item, "Plaats"));
        loTemp.setWijk(getEntityStringProperty(item, "Wijk"));
        loTemp.setLocatie(getEntityStringProperty(item, "LocatieNaam"));
        loTemp.setStraat(getEntityStringProperty(item, "Straat"));
        loTemp.setAanduiding(getEntityStringProperty(item, "Aanduiding"));
        loTemp.setLeverancier(getEntityStringProperty(item, "Leverancier"));
        loTemp.setFabrikant(getEntityStringProperty(item, "Fabrikant"));
        loTemp.setTypeNummer(getEntityStringProperty(item, "TypeNummerGymtoestel"));
        loTemp.setSerieNummer(getEntityStringProperty(item, "SerieNummerGymtoestel"));
        loTemp.setTransponderLocatie(getEntityStringProperty(item, "TransponderLocatie"));
        loTemp.setTransponderID(getEntityStringProperty(item, "TransponderId"));
        loTemp.setBouwjaar(getEntityIntegerProperty(item, "Bouwjaar"));
        loTemp.setLevensduur(getEntityIntegerProperty(item, "Levensduur"));
        loTemp.setGemetenValhoogte(getEntityIntegerProperty(item, "GemetenValhoogte"));
        // The service property is an id, but it is kept as a string here. createEntity converts it
        // back with ConvertToInt before sending it as int32.
        loTemp.setOndergrondLeverancier(getEntityStringProperty(item, "OndergrondLeverancierId"));
        loTemp.setOndergrondSoort(getEntityStringProperty(item,"OndergrondSoort"));
        loTemp.setOppervlakte(getEntityNullableDoubleProperty(item, "Oppervlakte"));
        loTemp.setMemo(getEntityStringProperty(item, "Memo"));
        // BaseGymtoestel_Id is stored as the moederboek id, and createEntity writes it back under
        // the same name.
        loTemp.setMoederboekId(getEntityIntProperty(item, "BaseGymtoestel_Id"));
        loTemp.setLaatsteInspectieType(getEntityStringProperty(item, "LaatsteInspectieType"));
        loTemp.setLaatsteOnderhoudDatum(getEntityDateProperty(item, "LaatsteOnderhoudDatum"));
        loTemp.setAantal(getEntityIntProperty(item, "Aantal"));
        loTemp.setGemeente(getEntityStringProperty(item, "Gemeente"));
        loTemp.setBarcodeID(getEntityStringProperty(item, "BarcodeId"));
        loTemp.setParentId(getEntityIntegerProperty(item, "ParentId"));
        loTemp.setVerwachtjaar(getEntityIntegerProperty(item, "Verwachtjaar"));
        loTemp.setLaatsteFoto(getEntityStringProperty(item, "Foto"));
        // This default is the same as in the cursor overload. It needs Objectgroep to have been
        // read above, at the start of the mapping.
        if (loTemp.getObjectgroep().equals(""))
            loTemp.setObjectgroep("OBJECT");
        loTemp.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(item, "Type_Id")));

        loTemp.setSubobjectgroep(getEntityStringProperty(item,"SubObjectgroep"));
        loTemp.setFinancieelEigenaar(getEntityStringProperty(item,"FinancieelEigenaar"));
        // The helper returns an int in which 1 means true. For example, 1 becomes true, while 0 or
        // any other value becomes false.
        int lofixeer_nauwkeurig = getEntityBooleanProperty(item,"NauwkeurigIngemeten");

        loTemp.setNauwkeurigingMeten(lofixeer_nauwkeurig == 1 ? true : false);
        loTemp.setNauwkeurigingMetenDatum(getEntityDateProperty(item,"NauwkeurigIngemetenDatum"));

        // The service carries neither of these fields, so a record loaded from the entity gets an
        // explicit false and a modified value of 0.
        loTemp.setHeeftHicmeting(false);
        loTemp.setModified(0);
        return loTemp;
    }
    /**
     * Builds a new "Objecten" entity on the given consumer, adds one property per field and
     * executes the request. It returns whatever the consumer's execute returns.
     * aiDataServiceStatus is passed through untouched as DataServiceStatus, and every other value
     * comes from aoRecord.
     */
    public static OEntity createEntity(ODataConsumer aoConsumer, int aiDataServiceStatus,gymtoestel aoRecord)
    {
        // Actief is sent as true only when the stored number prints as "1". For example, 1 gives
        // true, while 0 or 2 give false. Type_Id is taken from the record's object type, so that
        // type must be set. Last-inspection date and type, last-maintenance date and the photo are
        // read by the entity overload but are not written back here.
        return aoConsumer.createEntity("Objecten")

                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy",aoRecord.getAccuracy()))
                .properties(OProperties.int32("Id",aoRecord.getId()))
                .properties(OProperties.int32("DataServiceStatus",aiDataServiceStatus))
                .properties(OProperties.string("Code", aoRecord.getCode()))
                .properties(OProperties.string("Lat",aoRecord.getLat()))
                .properties(OProperties.string("Long",aoRecord.getLong()))
                .properties(OProperties.boolean_("Actief",(String.valueOf(aoRecord.getActief()).equals("1") ? true : false)))
                .properties(OProperties.int32("Locatie_Id_Gymtoestel",aoRecord.getSpeelplek_id()))
                .properties(OProperties.string("Objectgroep",aoRecord.getObjectgroep()))
                .properties(OProperties.string("Naam",aoRecord.getNaam()))
                .properties(OProperties.string("Plaats",aoRecord.getPlaats()))
                .properties(OProperties.string("Wijk",aoRecord.getWijk()))
                .properties(OProperties.string("LocatieNaam",aoRecord.getLocatie()))
                .properties(OProperties.string("Straat",aoRecord.getStraat()))
                .properties(OProperties.int32("Type_Id",aoRecord.getObjecttype().getId()))
                .properties(OProperties.int32("Module_Id",aoRecord.getModule()))
                .properties(OProperties.string("Aanduiding",aoRecord.getAanduiding()))
                .properties(OProperties.string("Leverancier",aoRecord.getLeverancier()))
                .properties(OProperties.string("Fabrikant",aoRecord.getFabrikant()))
                .properties(OProperties.string("TypeNummerGymtoestel",aoRecord.getTypeNummer()))
                .properties(OProperties.string("SerieNummerGymtoestel",aoRecord.getSerieNummer()))
                .properties(OProperties.string("TransponderLocatie",aoRecord.getTransponderLocatie()))
                .properties(OProperties.string("TransponderId",aoRecord.getTransponderID()))
                .properties(OProperties.int32("Bouwjaar",aoRecord.getBouwjaar()))
                .properties(OProperties.int32("Levensduur",aoRecord.getLevensduur()))
                .properties(OProperties.int32("GemetenValhoogte",aoRecord.getGemetenValhoogte()))
                .properties(OProperties.int32("OndergrondLeverancierId",ConvertToInt(aoRecord.getOndergrondLeverancier())))
                .properties(OProperties.string("OndergrondSoort",aoRecord.getOndergrondSoort()))
                .properties(OProperties.double_("Oppervlakte",aoRecord.getOppervlakte()))
                .properties(OProperties.string("Memo", aoRecord.getMemo()))
                .properties(OProperties.int32("BaseGymtoestel_Id",aoRecord.getMoederboekId()))
                .properties(OProperties.string("Gemeente", aoRecord.getGemeente()))
                .properties(OProperties.int32("Aantal", aoRecord.getAantal()))
                .properties(OProperties.string("BarcodeId",aoRecord.getBarcodeID()))
                .properties(OProperties.int32("ParentId",aoRecord.getParentId()))
                .properties(OProperties.int32("Verwachtjaar",aoRecord.getVerwachtjaar()))
                .properties(OProperties.string("SubObjectgroep",aoRecord.getSubobjectgroep()))
                .properties(OProperties.string("FinancieelEigenaar",aoRecord.getFinancieelEigenaar()))
                .properties(OProperties.string("ChangedProperties",aoRecord.getChangedproperties()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten",aoRecord.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum",aoRecord.getNauwkeurigingMetenDatum()))
                .execute();
    }

}
