/*
 * Converts playground-location records between three forms: OData entities of the Locaties set,
 * rows of an Android database cursor, and the speelplek domain object. createEntity sends a
 * speelplek to the service through the given consumer and returns the entity that comes back. The
 * two createSpeelplek overloads and createSpeelplekForMap each build a new object, either from a
 * service entity or from the cursor's current row. createMainConstateringSpeelplek builds a bare
 * stub from prefixed columns. All five methods are static and the class declares no fields, so
 * each call works only on its arguments through the typed property helpers of basefactory. Service
 * property names and local column names often differ, for example Naam against name and Shape
 * against points.
 */
package nl.norsalix.abs_app_core.factory.spelen;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Extends basefactory for the getEntity... and getCursor... helpers that every method here calls
 * unqualified.
 */
public class speelplekfactory extends basefactory {

    /**
     * Builds one Locaties entity and sends it with execute(), which in odata4j runs the create
     * request on the consumer; the value returned is the entity the service answers with.
     * dataServiceStatus comes from the argument rather than from the speelplek, so the caller
     * picks it on each call.
     */
    public static OEntity createEntity(ODataConsumer oDataConsumer, int dataServiceStatus, speelplek speelplek){
        // Actief is sent as true only when the stored value prints as exactly "1": an int 1 gives
        // "1" and true, while 0 gives false. ShapeType calls getMapplaatstype().getId(), so the
        // speelplek must carry a map place type or the chain throws NullPointerException before
        // execute() runs. LaatsteInspectieDatum, LaatsteInspectieType, LaatsteOnderhoudDatum, Foto
        // and LaatsteKwaliteitDatum are read back by createSpeelplek(OEntity) but are never sent
        // here.
        OEntity newEntity = oDataConsumer.createEntity("Locaties")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", speelplek.getAccuracy()))
                .properties(OProperties.int32("Id", speelplek.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.string("Code", speelplek.getCode()))
                .properties(OProperties.string("Straat", speelplek.getStraat()))
                .properties(OProperties.string("Plaats", speelplek.getPlaats()))
                .properties(OProperties.string("Wijk", speelplek.getWijk()))
                .properties(OProperties.string("Lat", speelplek.getLat()))
                .properties(OProperties.string("Long", speelplek.getLong()))
                .properties(OProperties.string("Aanduiding", speelplek.getAanduiding()))
                .properties(OProperties.string("Postcode", speelplek.getPostcode()))
                .properties(OProperties.string("Huisnr", speelplek.getHuisnr()))
                .properties(OProperties.double_("Oppervlakte", speelplek.getOppervlakte()))
                .properties(OProperties.string("Memo", speelplek.getMemo()))
                .properties(OProperties.boolean_("Actief", String.valueOf(speelplek.getActief()).equals("1")))
                .properties(OProperties.string("Naam", speelplek.getNaam()))
                .properties(OProperties.int32("Type_Id", speelplek.getTypeId()))
                .properties(OProperties.string("Gemeente", speelplek.getGemeente()))
                .properties(OProperties.int32("MinimaleLeeftijdgroep", speelplek.getLeeftijdVanaf()))
                .properties(OProperties.int32("MaximaleLeeftijdgroep", speelplek.getLeeftijdTot()))
                .properties(OProperties.double_("Situering", speelplek.getSituering()))
                .properties(OProperties.double_("Vormgeving", speelplek.getVormgeving()))
                .properties(OProperties.double_("Speelkwaliteit", speelplek.getSpeelkwaliteit()))
                .properties(OProperties.double_("Huidigestaat", speelplek.getHuidigestaat()))
                .properties(OProperties.double_("Externeinvloed", speelplek.getExterneinvloed()))
                .properties(OProperties.string("Categorie", speelplek.getCategorie()))
                .properties(OProperties.string("TypeLocaties", speelplek.getLocatieTypes()))
                .properties(OProperties.string("QuickscanMemo", speelplek.getQuickscanMemo()))
                .properties(OProperties.string("TypeSporten", speelplek.getLocatieSporten()))
                .properties(OProperties.string("CROWKwaliteit", speelplek.getCROWKwaliteit()))
                .properties(OProperties.string("ChangedProperties", speelplek.getChangedproperties()))
                .properties(OProperties.int32("Module_Id", speelplek.getModule()))
                .properties(OProperties.string("Shape", speelplek.getPoints()))
                .properties(OProperties.int32("ShapeType", speelplek.getMapplaatstype().getId()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", speelplek.getNauwkeurigingMeten()))
                .properties(OProperties.string("TypeVoorzieningen", speelplek.getLocatieTypeVoorzieningen()))
                .properties(OProperties.string("Uitvoeringsplan", speelplek.getLocatieUitvoeringsplan()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", speelplek.getNauwkeurigingMetenDatum()))
                .properties(OProperties.int32("Verwachtjaar", speelplek.getVerwachtjaar()))
                .properties(OProperties.int32("Bouwjaar", speelplek.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", speelplek.getLevensduur()))
                .execute();
        return newEntity;
    }

    /**
     * Builds a speelplek from a service entity, reading each property by its service name. Unlike
     * the cursor overloads, it never calls EnableChangedProperties. It also never sets deleted,
     * klantid, changed properties, code_beheerobjecten, heeftaannemergereed or the constatering
     * and inspection-log flags, so those keep the values a new speelplek starts with.
     */
    public static speelplek createSpeelplek(OEntity entity) {
        speelplek speelplek = new speelplek();

        speelplek.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
        // Type_Id is read twice: here it is mapped to an object type through objecttypes, and two
        // lines down it is stored as the raw type id, so both come from the same property.
        speelplek.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "Type_Id")));
        speelplek.setId(getEntityIntProperty(entity, "Id"));
        speelplek.setTypeId(getEntityIntProperty(entity, "Type_Id"));
        speelplek.setCode(getEntityStringProperty(entity, "Code"));
        speelplek.setNaam(getEntityStringProperty(entity, "Naam"));
        speelplek.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
        speelplek.setStraat(getEntityStringProperty(entity, "Straat"));
        speelplek.setPostcode(getEntityStringProperty(entity, "Postcode"));
        speelplek.setHuisnr(getEntityStringProperty(entity, "Huisnr"));
        speelplek.setWijk(getEntityStringProperty(entity, "Wijk"));
        speelplek.setPlaats(getEntityStringProperty(entity, "Plaats"));
        speelplek.setOppervlakte(getEntityDoubleProperty(entity, "Oppervlakte"));
        speelplek.setMemo(getEntityStringProperty(entity, "Memo"));
        speelplek.setLat(getEntityStringProperty(entity, "Lat"));
        speelplek.setLong(getEntityStringProperty(entity, "Long"));
        speelplek.setActief(getEntityBooleanProperty(entity, "Actief"));
        speelplek.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
        speelplek.setLaatsteInspectieType(getEntityStringProperty(entity, "LaatsteInspectieType"));
        speelplek.setLaatsteOnderhoudDatum(getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
        speelplek.setGemeente(getEntityStringProperty(entity, "Gemeente"));
        // Modified is set to 0 and the HIC flag to false for every entity, whatever the service
        // sent.
        speelplek.setModified(0);
        speelplek.setHeeftHicmeting(false);
        // The service property is named Foto, while the cursor path reads the matching local
        // column foto.
        speelplek.setLaatsteFoto(getEntityStringProperty(entity, "Foto"));
        speelplek.setLeeftijdVanaf(getEntityIntegerProperty(entity, "MinimaleLeeftijdgroep"));
        speelplek.setLeeftijdTot(getEntityIntegerProperty(entity, "MaximaleLeeftijdgroep"));
        speelplek.setSituering(getEntityDoubleProperty(entity, "Situering"));
        speelplek.setVormgeving(getEntityDoubleProperty(entity, "Vormgeving"));
        speelplek.setSpeelkwaliteit(getEntityDoubleProperty(entity, "Speelkwaliteit"));
        speelplek.setHuidigestaat(getEntityDoubleProperty(entity, "Huidigestaat"));
        speelplek.setExterneinvloed(getEntityDoubleProperty(entity, "Externeinvloed"));
        speelplek.setCategorie(getEntityStringProperty(entity, "Categorie"));
        speelplek.setLocatieTypes(getEntityStringProperty(entity, "TypeLocaties"));
        speelplek.setQuickscanMemo(getEntityStringProperty(entity, "QuickscanMemo"));
        speelplek.setModule(getEntityIntegerProperty(entity, "Module_Id"));
        speelplek.setLocatieSporten(getEntityStringProperty(entity, "TypeSporten"));
        speelplek.setCROWKwaliteit(getEntityStringProperty(entity, "CROWKwaliteit"));
        speelplek.setLaatsteKwaliteitDatum(getEntityDateProperty(entity, "LaatsteKwaliteitDatum"));
        // The ShapeType number is mapped to a map place type through map_plaats_types.
        // createEntity sends that object's getId() back under the same property, so a null result
        // here would make the speelplek unsendable.
        speelplek.setMapplaatstype(map_plaats_types.getMapPlaatsType(getEntityIntProperty(entity, "ShapeType")));
        speelplek.setPoints(getEntityStringProperty(entity, "Shape"));
        // The helper's number is compared with 1, so 1 gives true and any other value, 0 included,
        // gives false.
        speelplek.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten") == 1 ? true : false);
        speelplek.setLocatieTypeVoorzieningen(getEntityStringProperty(entity, "TypeVoorzieningen"));
        speelplek.setLocatieUitvoeringsplan(getEntityStringProperty(entity, "Uitvoeringsplan"));
        speelplek.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));
        speelplek.setBouwjaar(getEntityIntegerProperty(entity, "Bouwjaar"));
        speelplek.setLevensduur(getEntityIntegerProperty(entity, "Levensduur"));
        speelplek.setVerwachtjaar(getEntityIntegerProperty(entity, "Verwachtjaar"));
        return speelplek;
    }

    /**
     * Fills a full speelplek from the row the cursor currently points at. The method never moves
     * the cursor, so positioning it is left to the caller. Compared with the entity path, it also
     * loads local state: modified, deleted, the constatering, inspection-log, HIC and aannemer
     * flags, klantid, changed properties and code_beheerobjecten.
     */
    public static speelplek createSpeelplek(Cursor cursor){
        speelplek speelplek = new speelplek();

        // gpsaccuracy is the local name for the service's NauwkeurigIngemetenAccuracy. Other names
        // differ in the same way: name for Naam, moduleid for Module_Id, mapplaatstype for
        // ShapeType and points for Shape.
        speelplek.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        speelplek.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type_id")));
        speelplek.setId(getCursorIntProperty(cursor, "id"));
        speelplek.setCode(getCursorStringProperty(cursor, "code"));
        speelplek.setNaam(getCursorStringProperty(cursor, "name"));
        speelplek.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        speelplek.setStraat(getCursorStringProperty(cursor, "straat"));
        speelplek.setPostcode(getCursorStringProperty(cursor, "postcode"));
        speelplek.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
        speelplek.setWijk(getCursorStringProperty(cursor, "wijk"));
        speelplek.setPlaats(getCursorStringProperty(cursor, "plaats"));
        speelplek.setOppervlakte(getCursorDoubleProperty(cursor, "oppervlakte"));
        speelplek.setMemo(getCursorStringProperty(cursor, "memo"));
        speelplek.setLat(getCursorStringProperty(cursor, "lat"));
        speelplek.setLong(getCursorStringProperty(cursor, "long"));
        // Modified and deleted are taken from the row here, whereas the entity path fixes modified
        // at 0 and leaves deleted unset.
        speelplek.setModified(getCursorIntProperty(cursor, "modified"));
        // Actief is read as an int, so createEntity later sees 1 or 0 and sends true only for 1.
        speelplek.setActief(getCursorIntProperty(cursor, "actief"));
        speelplek.setDeleted(getCursorIntProperty(cursor, "deleted"));
        speelplek.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        speelplek.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        speelplek.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        speelplek.setTypeId(getCursorIntProperty(cursor, "type_id"));
        speelplek.setGemeente(getCursorStringProperty(cursor, "gemeente"));
        speelplek.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
        speelplek.setHeeftChildConstateringen(getCursorBoolProperty(cursor, "heeftonderliggendeconstateringen"));
        speelplek.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        speelplek.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        speelplek.setLeeftijdVanaf(getCursorIntegerProperty(cursor, "leeftijdvanaf"));
        speelplek.setLeeftijdTot(getCursorIntegerProperty(cursor, "leeftijdtot"));
        // The five score columns go through getCursorNullableDoubleProperty, whereas gpsaccuracy
        // and oppervlakte above use getCursorDoubleProperty.
        speelplek.setSituering(getCursorNullableDoubleProperty(cursor, "situering"));
        speelplek.setVormgeving(getCursorNullableDoubleProperty(cursor, "vormgeving"));
        speelplek.setSpeelkwaliteit(getCursorNullableDoubleProperty(cursor, "speelkwaliteit"));
        speelplek.setHuidigestaat(getCursorNullableDoubleProperty(cursor, "huidigestaat"));
        speelplek.setExterneinvloed(getCursorNullableDoubleProperty(cursor, "externeinvloed"));
        speelplek.setCategorie(getCursorStringProperty(cursor, "categorie"));
        speelplek.setLocatieTypes(getCursorStringProperty(cursor,"locatietypes"));
        speelplek.setQuickscanMemo(getCursorStringProperty(cursor, "quickscanmemo"));
        speelplek.setLocatieSporten(getCursorStringProperty(cursor,"locatiesporten"));
        speelplek.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        speelplek.setModule(getCursorIntProperty(cursor, "moduleid"));
        // The stored changed-properties text is loaded before EnableChangedProperties runs, and
        // createEntity sends this same value as ChangedProperties.
        speelplek.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        speelplek.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
        speelplek.setCROWKwaliteit(getCursorStringProperty(cursor, "crowkwaliteit"));
        // kwaliteitdatum is the local column for what the service calls LaatsteKwaliteitDatum, a
        // value this factory reads from the service but never sends.
        speelplek.setLaatsteKwaliteitDatum(getCursorDateProperty(cursor, "kwaliteitdatum"));
        speelplek.setMapplaatstype(map_plaats_types.getMapPlaatsType(getCursorIntProperty(cursor,"mapplaatstype")));
        speelplek.setPoints(getCursorStringProperty(cursor,"points"));
        speelplek.setNauwkeurigingMeten(getCursorBoolProperty(cursor,"nauwkeurigingemeten"));
        speelplek.setLocatieTypeVoorzieningen(getCursorStringProperty(cursor, "typevoorzieningen"));
        speelplek.setLocatieUitvoeringsplan(getCursorStringProperty(cursor, "uitvoeringsplan"));
        speelplek.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor,"nauwkeurigingemetendatum"));
        speelplek.setCodesBeheerObjecten(getCursorStringProperty(cursor, "code_beheerobjecten"));
        speelplek.setBouwjaar(getCursorIntegerProperty(cursor, "bouwjaar"));
        speelplek.setLevensduur(getCursorIntegerProperty(cursor, "levensduur"));
        speelplek.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        speelplek.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));
        // Runs as the last step, after every setter above, so all loading is done before it takes
        // effect.
        speelplek.EnableChangedProperties();
        return speelplek;
    }

    /**
     * Builds a lighter speelplek from the same kind of row. It reads identity, position, shape,
     * status flags, one date and the three year fields. Address, memo, gemeente, age range, score,
     * category, quality and inspection fields are not read, and neither is modified, so they keep
     * the defaults of a new speelplek. Passed to createEntity, such an object sends those defaults
     * instead of the stored values.
     */
    public static speelplek createSpeelplekForMap(Cursor cursor){
        speelplek speelplek = new speelplek();

        speelplek.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        speelplek.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type_id")));
        speelplek.setId(getCursorIntProperty(cursor, "id"));
        speelplek.setCode(getCursorStringProperty(cursor, "code"));
        speelplek.setNaam(getCursorStringProperty(cursor, "name"));
        speelplek.setLat(getCursorStringProperty(cursor, "lat"));
        speelplek.setLong(getCursorStringProperty(cursor, "long"));
        speelplek.setActief(getCursorIntProperty(cursor, "actief"));
        speelplek.setDeleted(getCursorIntProperty(cursor, "deleted"));
        speelplek.setTypeId(getCursorIntProperty(cursor, "type_id"));
        speelplek.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
        speelplek.setHeeftChildConstateringen(getCursorBoolProperty(cursor, "heeftonderliggendeconstateringen"));
        speelplek.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        speelplek.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        speelplek.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        speelplek.setModule(getCursorIntProperty(cursor, "moduleid"));
        speelplek.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        speelplek.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
        speelplek.setMapplaatstype(map_plaats_types.getMapPlaatsType(getCursorIntProperty(cursor,"mapplaatstype")));
        speelplek.setPoints(getCursorStringProperty(cursor,"points"));
        speelplek.setNauwkeurigingMeten(getCursorBoolProperty(cursor,"nauwkeurigingemeten"));
        speelplek.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor,"nauwkeurigingemetendatum"));
        speelplek.setBouwjaar(getCursorIntegerProperty(cursor, "bouwjaar"));
        speelplek.setLevensduur(getCursorIntegerProperty(cursor, "levensduur"));
        speelplek.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        // As in the full cursor overload, EnableChangedProperties runs only after every read in
        // this method.
        speelplek.EnableChangedProperties();
        return speelplek;
    }

    /**
     * Builds a stub speelplek holding only id, name and code. These are read from columns prefixed
     * speelplek_, which lets them sit beside other columns in the same row. No other field is set
     * and EnableChangedProperties is not called, so the result carries nothing beyond these three
     * values.
     */
    public static speelplek createMainConstateringSpeelplek(Cursor cursor){
        speelplek speelplek = new speelplek();
        // The id is read here through getCursorIntegerProperty, while the other cursor methods
        // read id through getCursorIntProperty.
        speelplek.setId(getCursorIntegerProperty(cursor, "speelplek_id"));
        speelplek.setNaam(getCursorStringProperty(cursor, "speelplek_naam"));
        speelplek.setCode(getCursorStringProperty(cursor, "speelplek_code"));
        return speelplek;
    }
}
