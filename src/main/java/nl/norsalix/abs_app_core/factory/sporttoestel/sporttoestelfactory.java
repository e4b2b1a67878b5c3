/*
 * Converts sporttoestel objects to and from an OData "Objecten" entity, and builds them from local
 * database cursor rows. createEntity sends a toestel to the service. The OEntity overload of
 * createsporttoestel reads a server entity back into a fresh toestel. The two Cursor overloads
 * read the current row of a local query: one reads every column, the other only a subset used for
 * map display. All three readers turn an empty object group into "OBJECT" and resolve the object
 * type from its numeric id through objecttypes.
 */
package nl.norsalix.abs_app_core.factory.sporttoestel;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class sporttoestelfactory extends basefactory {
    /**
     * Builds the entity property by property and sends it with execute(), returning the entity the
     * consumer gives back. dataServiceStatus comes from the caller, not from the toestel, so the
     * same object can be sent with different statuses. The toestel must already have an object
     * type set, because Type_Id is read through getObjecttype().getId().
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, sporttoestel toestel) {
        return consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", toestel.getAccuracy()))
                .properties(OProperties.int32("Id", toestel.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.string("Code", toestel.getCode()))
                .properties(OProperties.string("Lat", toestel.getLat()))
                .properties(OProperties.string("Long", toestel.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(toestel.getActief()).equals("1")))
                .properties(OProperties.int32("Locatie_Id_Sporttoestel", toestel.getSpeelplek_id()))
                .properties(OProperties.string("Objectgroep", toestel.getObjectgroep()))
                .properties(OProperties.string("Naam", toestel.getNaam()))
                .properties(OProperties.string("Plaats", toestel.getPlaats()))
                .properties(OProperties.string("Wijk", toestel.getWijk()))
                .properties(OProperties.string("LocatieNaam", toestel.getLocatie()))
                .properties(OProperties.string("Straat", toestel.getStraat()))
                .properties(OProperties.int32("Type_Id", toestel.getObjecttype().getId()))
                .properties(OProperties.int32("Module_Id", toestel.getModule()))
                .properties(OProperties.string("Aanduiding", toestel.getAanduiding()))
                .properties(OProperties.string("Leverancier", toestel.getLeverancier()))
                .properties(OProperties.string("Fabrikant", toestel.getFabrikant()))
                .properties(OProperties.string("TypeNummerSporttoestel", toestel.getTypeNummer()))
                .properties(OProperties.string("SerieNummerSporttoestel", toestel.getSerieNummer()))
                .properties(OProperties.string("TransponderLocatie", toestel.getTransponderLocatie()))
                .properties(OProperties.string("TransponderId", toestel.getTransponderID()))
                .properties(OProperties.int32("Bouwjaar", toestel.getBouwjaar()))
                .properties(OProperties.int32("Levensduur", toestel.getLevensduur()))
                .properties(OProperties.string("Memo", toestel.getMemo()))
                .properties(OProperties.int32("BaseSporttoestel_Id", toestel.getMoederboekId()))
                .properties(OProperties.string("Gemeente", toestel.getGemeente()))
                .properties(OProperties.int32("Aantal", toestel.getAantal()))
                .properties(OProperties.string("BarcodeId", toestel.getBarcodeID()))
                .properties(OProperties.int32("ParentId", toestel.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", toestel.getVerwachtjaar()))
                .properties(OProperties.string("Materialen", toestel.getMateriaal()))
                .properties(OProperties.string("FinancieelEigenaar", toestel.getFinancieelEigenaar()))
                .properties(OProperties.string("SubObjectgroep", toestel.getSubobjectgroep()))
                .properties(OProperties.string("ChangedProperties", toestel.getChangedproperties()))
                .properties(OProperties.int32("OndergrondId", toestel.getOndergrondId()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", toestel.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", toestel.getNauwkeurigingMetenDatum()))
                .execute();
    }

    /**
     * Maps a server entity onto a new toestel using the OData property names, which differ from
     * the local column names used in the Cursor readers. Some fields read here, such as
     * LaatsteInspectieDatum, LaatsteOnderhoudDatum, Oppervlakte and GemetenValhoogte, are not
     * written by createEntity. Fields the cursor reader sets, such as deleted, klantId and
     * locatieCode, are left at their sporttoestel defaults.
     */
    public static sporttoestel createsporttoestel(OEntity entity) {
        sporttoestel toestel = new sporttoestel();

        toestel.setAccuracy(getEntityDoubleProperty(entity, "NauwkeurigIngemetenAccuracy"));
        toestel.setId(getEntityIntProperty(entity, "Id"));

        toestel.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
        toestel.setCode(getEntityStringProperty(entity, "Code"));
        toestel.setNaam(getEntityStringProperty(entity, "Naam"));
        toestel.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
        // getEntityBooleanProperty returns a numeric value here, as the comparison with 1 further
        // down shows. It is passed straight to setActief, which the cursor reader also feeds with
        // an int.
        toestel.setActief(getEntityBooleanProperty(entity, "Actief"));
        toestel.setSpeelplek_id(getEntityIntProperty(entity, "Locatie_Id_Sporttoestel"));
        toestel.setLat(getEntityStringProperty(entity, "Lat"));
        toestel.setLong(getEntityStringProperty(entity, "Long"));
        toestel.setModule(getEntityIntProperty(entity, "Module_Id"));
        toestel.setPlaats(getEntityStringProperty(entity, "Plaats"));
        toestel.setWijk(getEntityStringProperty(entity, "Wijk"));
        toestel.setLocatie(getEntityStringProperty(entity, "LocatieNaam"));
        toestel.setStraat(getEntityStringProperty(entity, "Straat"));
        toestel.setOndergrondLeverancier(getEntityStringProperty(entity, "OndergrondLeverancierId"));
        toestel.setOndergrondSoort(getEntityStringProperty(entity, "OndergrondSoort"));
        toestel.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
        toestel.setLeverancier(getEntityStringProperty(entity, "Leverancier"));
        toestel.setFabrikant(getEntityStringProperty(entity, "Fabrikant"));
        toestel.setTypeNummer(getEntityStringProperty(entity, "TypeNummerSporttoestel"));
        toestel.setSerieNummer(getEntityStringProperty(entity, "SerieNummerSporttoestel"));
        toestel.setTransponderLocatie(getEntityStringProperty(entity, "TransponderLocatie"));
        toestel.setTransponderID(getEntityStringProperty(entity, "TransponderId"));
        // Bouwjaar, Levensduur, ParentId and Verwachtjaar use the Integer variant rather than
        // getEntityIntProperty, and Oppervlakte uses the nullable double. These values can stay
        // absent instead of being forced to a number.
        toestel.setBouwjaar(getEntityIntegerProperty(entity, "Bouwjaar"));
        toestel.setLevensduur(getEntityIntegerProperty(entity, "Levensduur"));
        toestel.setOppervlakte(getEntityNullableDoubleProperty(entity, "Oppervlakte"));
        toestel.setMemo(getEntityStringProperty(entity, "Memo"));
        toestel.setMoederboekId(getEntityIntProperty(entity, "BaseSporttoestel_Id"));
        toestel.setLaatsteInspectieType(getEntityStringProperty(entity, "LaatsteInspectieType"));
        toestel.setLaatsteOnderhoudDatum(getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
        toestel.setAantal(getEntityIntProperty(entity, "Aantal"));
        toestel.setGemeente(getEntityStringProperty(entity, "Gemeente"));
        toestel.setBarcodeID(getEntityStringProperty(entity, "BarcodeId"));
        toestel.setParentId(getEntityIntegerProperty(entity, "ParentId"));
        // The photo string is held in a local variable and only stored with setLaatsteFoto a few
        // lines later. The order does not matter, because nothing in between reads it.
        String foto = getEntityStringProperty(entity, "Foto");
        toestel.setVerwachtjaar(getEntityIntegerProperty(entity, "Verwachtjaar"));
        toestel.setMateriaal(getEntityStringProperty(entity, "Materialen"));
        toestel.setLaatsteFoto(foto);
        // An empty object group is replaced by "OBJECT", so later code always sees a non-empty
        // group name. The same rule is repeated in both Cursor readers.
        if(toestel.getObjectgroep().equals("")){
            toestel.setObjectgroep("OBJECT");
        }
        // The numeric Type_Id is turned into an object type through objecttypes.getObjecttype, and
        // createEntity reads the id back from that object.
        toestel.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "Type_Id")));

        toestel.setGemetenValhoogte(getEntityIntegerProperty(entity, "GemetenValhoogte"));
        toestel.setSubobjectgroep(getEntityStringProperty(entity, "SubObjectgroep"));
        toestel.setFinancieelEigenaar(getEntityStringProperty(entity, "FinancieelEigenaar"));
        // A server entity is treated as having no HIC measurement without reading any property.
        // The Cursor reader instead loads this flag from the heefthicmeting column.
        toestel.setHeeftHicmeting(false);
        // The boolean getter yields a number, so true is stored only when it equals 1. Any other
        // value, including 0, gives false.
        toestel.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten") == 1);
        toestel.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));

        // Modified is forced to 0 for entities coming from the server. The Cursor reader instead
        // copies the stored modified column. Unlike the Cursor readers, this path never calls
        // EnableChangedProperties.
        toestel.setModified(0);
        toestel.setOndergrondId(getEntityIntegerProperty(entity, "OndergrondId"));
        toestel.setCROWKwaliteit(getEntityStringProperty(entity, "CROWKwaliteit"));
        toestel.setLaatsteKwaliteitDatum(getEntityDateProperty(entity, "LaatsteKwaliteitDatum"));

        return toestel;
    }

    /**
     * Reads every column of the cursor's current row into a new toestel. The caller must have
     * moved the cursor to a valid row first. Column names are the local ones: for example
     * "toestelgroep" fills objectgroep, "moederboek_id" fills moederboekId, and
     * "ondergrond_oppervlakte" fills oppervlakte.
     */
    public static sporttoestel createsporttoestel(Cursor cursor) {
        sporttoestel toestel = new sporttoestel();

        toestel.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        toestel.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
        toestel.setId(getCursorIntProperty(cursor, "id"));

        toestel.setNaam(getCursorStringProperty(cursor, "name"));
        toestel.setCode(getCursorStringProperty(cursor, "code"));
        toestel.setSpeelplek_id(getCursorIntProperty(cursor, "speelplek_id"));
        toestel.setModified(getCursorIntProperty(cursor, "modified"));
        // Actief is read as a plain int column, unlike the entity path, which goes through the
        // boolean getter.
        toestel.setActief(getCursorIntProperty(cursor, "actief"));
        toestel.setDeleted(getCursorIntProperty(cursor, "deleted"));
        toestel.setLat(getCursorStringProperty(cursor, "lat"));
        toestel.setLong(getCursorStringProperty(cursor, "long"));
        toestel.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
        toestel.setModule(getCursorIntProperty(cursor, "module"));
        toestel.setPlaats(getCursorStringProperty(cursor, "plaats"));
        toestel.setWijk(getCursorStringProperty(cursor, "wijk"));
        toestel.setLocatie(getCursorStringProperty(cursor, "locatie"));
        toestel.setStraat(getCursorStringProperty(cursor, "straat"));

        toestel.setLaatsteInspectieDatum(getCursorDateProperty(cursor, "laatsteinspectiedatum"));
        toestel.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        toestel.setLeverancier(getCursorStringProperty(cursor, "leverancier"));
        toestel.setFabrikant(getCursorStringProperty(cursor, "fabrikant"));
        toestel.setTypeNummer(getCursorStringProperty(cursor, "typenummer"));
        toestel.setSerieNummer(getCursorStringProperty(cursor, "serienummer"));
        toestel.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
        toestel.setTransponderID(getCursorStringProperty(cursor, "transponderid"));
        toestel.setBouwjaar(getCursorIntegerProperty(cursor, "bouwjaar"));
        toestel.setLevensduur(getCursorIntegerProperty(cursor, "levensduur"));
        toestel.setOppervlakte(getCursorNullableDoubleProperty(cursor, "ondergrond_oppervlakte"));
        toestel.setMemo(getCursorStringProperty(cursor, "memo"));
        toestel.setMoederboekId(getCursorIntProperty(cursor, "moederboek_id"));
        toestel.setLaatsteInspectieType(getCursorStringProperty(cursor, "laatsteinspectietype"));
        toestel.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        toestel.setAantal(getCursorIntProperty(cursor, "aantal"));
        toestel.setOndergrondLeverancier(getCursorStringProperty(cursor, "ondergrond_leverancier"));
        toestel.setOndergrondSoort(getCursorStringProperty(cursor, "ondergrond_soort"));
        toestel.setGemeente(getCursorStringProperty(cursor, "gemeente"));
        // Same empty-group rule as the entity reader: an empty "toestelgroep" value becomes
        // "OBJECT" before the type is looked up.
        if(toestel.getObjectgroep().equals("")){
            toestel.setObjectgroep("OBJECT");
        }
        toestel.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type")));

        // The heeft… flags come from columns of the cursor's query, not from the entity. A query
        // that leaves them out depends on what getCursorBoolProperty returns for a missing column.
        toestel.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
        toestel.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        toestel.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        toestel.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
        toestel.setParentId(getCursorIntegerProperty(cursor, "parentid"));
        toestel.setHeeftOnderdelen(getCursorBoolProperty(cursor, "heeftonderdelen"));
        toestel.setVerwachtjaar(getCursorIntegerProperty(cursor, "verwachtjaar"));
        toestel.setMateriaal(getCursorStringProperty(cursor, "materiaal"));
        toestel.setGemetenValhoogte(getCursorIntegerProperty(cursor, "valhoogte_gemeten"));
        toestel.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        toestel.setSubobjectgroep(getCursorStringProperty(cursor, "subobjectgroep"));
        toestel.setFinancieelEigenaar(getCursorStringProperty(cursor, "financieeleigenaar"));
        toestel.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
        toestel.setOndergrondId(getCursorIntegerProperty(cursor, "ondergrondid"));
        toestel.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        toestel.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
        toestel.setCROWKwaliteit(getCursorStringProperty(cursor, "crowkwaliteit"));
        // The quality date is read from the "kwaliteitdatum" column, while the entity reader takes
        // it from LaatsteKwaliteitDatum.
        toestel.setLaatsteKwaliteitDatum(getCursorDateProperty(cursor, "kwaliteitdatum"));
        toestel.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        toestel.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));

        toestel.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));
        // EnableChangedProperties is called only after every setter above has run, so the loading
        // itself happens before it is switched on. New setters belong above this call to keep that
        // order.
        toestel.EnableChangedProperties();

        return toestel;
    }

    /**
     * Lighter variant of the Cursor reader that fills only the id, name, position, group, type,
     * module and status flags needed for map display. Fields it skips, such as address, supplier
     * data and dates, keep the sporttoestel defaults. The cursor must be positioned on a row that
     * has these columns.
     */
    public static sporttoestel createsporttoestelForMap(Cursor cursor) {
        sporttoestel toestel = new sporttoestel();

        toestel.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        toestel.setLocatieCode(getCursorStringProperty(cursor, "locatiecode"));
        toestel.setId(getCursorIntProperty(cursor, "id"));
        toestel.setNaam(getCursorStringProperty(cursor, "name"));

        toestel.setActief(getCursorIntProperty(cursor, "actief"));
        toestel.setDeleted(getCursorIntProperty(cursor, "deleted"));
        toestel.setLat(getCursorStringProperty(cursor, "lat"));
        toestel.setLong(getCursorStringProperty(cursor, "long"));
        toestel.setObjectgroep(getCursorStringProperty(cursor, "toestelgroep"));
        toestel.setModule(getCursorIntProperty(cursor, "module"));

        // The empty-group fallback to "OBJECT" still applies here, so the group name is never
        // empty in the map view either.
        if(toestel.getObjectgroep().equals("")){
            toestel.setObjectgroep("OBJECT");
        }
        toestel.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type")));

        toestel.setHeeftConstateringen(getCursorBoolProperty(cursor, "heeftconstateringen"));
        toestel.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        toestel.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        toestel.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
        toestel.setHeeftOnderdelen(getCursorBoolProperty(cursor, "heeftonderdelen"));
        toestel.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        toestel.setSubobjectgroep(getCursorStringProperty(cursor, "subobjectgroep"));
        toestel.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
        toestel.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        toestel.setHeeftHicmeting(getCursorBoolProperty(cursor, "heefthicmeting"));
        toestel.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        toestel.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));

        // As in the full Cursor reader, EnableChangedProperties runs last, after all the fields
        // for this reduced set have been assigned.
        toestel.EnableChangedProperties();

        return toestel;
    }
}
