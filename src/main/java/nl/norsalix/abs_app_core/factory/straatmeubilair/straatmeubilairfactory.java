/*
 * Converts street-furniture records between the straatmeubilair domain object, OData entities of
 * the "Objecten" entity set, and rows of a local Android Cursor. createEntity posts one object to
 * the service and returns the entity the service answers with. The OEntity overload builds an
 * object from a service entity. The two Cursor overloads build objects from local rows: one reads
 * every column, the other a reduced set for map display. All methods are static, share no state,
 * and read typed values through basefactory helpers; every reader replaces an empty object group
 * with "OBJECT".
 */
package nl.norsalix.abs_app_core.factory.straatmeubilair;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OCreateRequest;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Extends basefactory so its static property and column getters can be called with or without the
 * basefactory prefix; both forms are mixed below and reach the same helpers.
 */
public class straatmeubilairfactory extends basefactory {
    /**
     * Builds a create request on the "Objecten" set, adds one property per field, and sends it.
     * DataServiceStatus comes from the caller rather than from the object, so the caller decides
     * the status each create carries. The objecttype must be set, because its id is read
     * unguarded. execute runs the HTTP request on the calling thread, so Android code must call
     * this off the main thread.
     */
    public static OEntity createEntity(ODataConsumer consumer,
                                       int DataServiceStatus,
                                       straatmeubilair Straatmeubilair) {
        OCreateRequest<OEntity> request = consumer.createEntity("Objecten");
        // Service property names differ from the domain getters in several places, e.g. Locatie_Id
        // comes from getSpeelplek_id, LocatieNaam from getLocatie, Materialen from getMateriaal
        // and Huisnummer from getHuisnr; keep these pairs in step with the readers below.
        request.properties(OProperties.double_("NauwkeurigIngemetenAccuracy", Straatmeubilair.getAccuracy()));
        request.properties(OProperties.int32("Id",Straatmeubilair.getId()));
        request.properties(OProperties.int32("DataServiceStatus",DataServiceStatus));
        request.properties(OProperties.string("Code",Straatmeubilair.getCode()));
        request.properties(OProperties.string("Lat",Straatmeubilair.getLat()));
        request.properties(OProperties.string("Long",Straatmeubilair.getLong()));
        // Actief is held as an int on the object but sent as a boolean; only 1 becomes true, so 0
        // or 2 both send false.
        request.properties(OProperties.boolean_("Actief",Straatmeubilair.getActief() == 1));
        request.properties(OProperties.int32("Locatie_Id",Straatmeubilair.getSpeelplek_id()));
        request.properties(OProperties.string("Objectgroep",Straatmeubilair.getObjectgroep()));
        request.properties(OProperties.string("Naam",Straatmeubilair.getNaam()));
        request.properties(OProperties.string("Plaats",Straatmeubilair.getPlaats()));
        request.properties(OProperties.string("Wijk",Straatmeubilair.getWijk()));
        request.properties(OProperties.string("LocatieNaam",Straatmeubilair.getLocatie()));
        request.properties(OProperties.string("Straat",Straatmeubilair.getStraat()));
        // Sends only the numeric id of the object type; createstraatmeubilair(OEntity) turns
        // Type_Id back into an object type through objecttypes.getObjecttype.
        request.properties(OProperties.int32("Type_Id", Straatmeubilair.getObjecttype().getId()));
        request.properties(OProperties.int32("Module_Id",Straatmeubilair.getModule()));
        request.properties(OProperties.string("Aanduiding",Straatmeubilair.getAanduiding()));
        request.properties(OProperties.string("Leverancier",Straatmeubilair.getLeverancier()));
        request.properties(OProperties.string("Fabrikant",Straatmeubilair.getFabrikant()));
        request.properties(OProperties.string("TypeNummer",Straatmeubilair.getTypeNummer()));
        request.properties(OProperties.string("TransponderLocatie",Straatmeubilair.getTransponderLocatie()));
        request.properties(OProperties.string("TransponderId",Straatmeubilair.getTransponderID()));
        request.properties(OProperties.int32("Bouwjaar",Straatmeubilair.getBouwjaar()));
        request.properties(OProperties.int32("Levensduur",Straatmeubilair.getLevensduur()));
        request.properties(OProperties.double_("Oppervlakte",Straatmeubilair.getOppervlakte()));
        request.properties(OProperties.string("Memo",Straatmeubilair.getMemo()));
        request.properties(OProperties.string("Gemeente",Straatmeubilair.getGemeente()));
        request.properties(OProperties.int32("Aantal",Straatmeubilair.getAantal()));
        request.properties(OProperties.string("Materialen",Straatmeubilair.getMateriaal()));
        request.properties(OProperties.string("BarcodeId",Straatmeubilair.getBarcodeID()));
        request.properties(OProperties.int32("ParentId",Straatmeubilair.getParentId()));
        request.properties(OProperties.int32("Verwachtjaar",Straatmeubilair.getVerwachtjaar()));
        request.properties(OProperties.string("SubObjectgroep",Straatmeubilair.getSubobjectgroep()));
        request.properties(OProperties.string("FinancieelEigenaar",Straatmeubilair.getFinancieelEigenaar()));
        // ChangedProperties is sent as the string the object holds, but the OEntity reader does
        // not read it back.
        request.properties(OProperties.string("ChangedProperties",Straatmeubilair.getChangedproperties()));
        request.properties(OProperties.int32("OndergrondId",Straatmeubilair.getOndergrondId()));
        request.properties(OProperties.string("CROWKwaliteit",Straatmeubilair.getCROWKwaliteit()));
        request.properties(OProperties.datetime("LaatsteKwaliteitDatum",Straatmeubilair.getLaatsteKwaliteitDatum()));
        request.properties(OProperties.boolean_("NauwkeurigIngemeten",Straatmeubilair.getNauwkeurigingMeten()));
        request.properties(OProperties.datetime("NauwkeurigIngemetenDatum",Straatmeubilair.getNauwkeurigingMetenDatum()));
        request.properties(OProperties.string("Huisnummer",Straatmeubilair.getHuisnr()));
        request.properties(OProperties.string("Straatmeubilairs_Beheerder",Straatmeubilair.getBeheerder()));
        request.properties(OProperties.string("Afvalbak_Inhoud",Straatmeubilair.getInhoud()));
        request.properties(OProperties.string("Straatmeubilairs_Kleur",Straatmeubilair.getKleur()));
        request.properties(OProperties.double_("Lengte",Straatmeubilair.getLengte()));
        request.properties(OProperties.double_("Breedte",Straatmeubilair.getBreedte()));
        request.properties(OProperties.double_("Hoogte",Straatmeubilair.getHoogte()));
        request.properties(OProperties.string("Diameter",Straatmeubilair.getDiameter()));

        // Returns the entity from the service response, which a caller can pass to
        // createstraatmeubilair(OEntity) to get the service's copy as a domain object.
        return request.execute();
    }

    /**
     * Fills a new object from a service entity, one setter per property. Several values are read
     * here but never sent by createEntity, such as LaatsteInspectieDatum, LaatsteInspectieType,
     * LaatsteOnderhoudDatum and Foto. Fields the entity does not carry, such as deleted or
     * klantid, keep whatever the straatmeubilair constructor gives them. Unlike the Cursor
     * readers, this method does not call EnableChangedProperties.
     */
    public static straatmeubilair createstraatmeubilair(OEntity oEntity){
        straatmeubilair newstraatmeubilair = new straatmeubilair();

        newstraatmeubilair.setAccuracy(getEntityDoubleProperty(oEntity,"NauwkeurigIngemetenAccuracy"));
        newstraatmeubilair.setId(getEntityIntProperty(oEntity,"Id"));
        newstraatmeubilair.setLaatsteInspectieDatum(basefactory.getEntityDateProperty(oEntity,"LaatsteInspectieDatum"));
        newstraatmeubilair.setCode(basefactory.getEntityStringProperty(oEntity,"Code"));
        newstraatmeubilair.setNaam(basefactory.getEntityStringProperty(oEntity,"Naam"));
        newstraatmeubilair.setObjectgroep( basefactory.getEntityStringProperty(oEntity,"Objectgroep"));
        // getEntityBooleanProperty yields a number that setActief takes directly; the same helper
        // is compared with 1 for NauwkeurigIngemeten further down. A true Actief thus round-trips
        // as 1 here and as true in createEntity.
        newstraatmeubilair.setActief(basefactory.getEntityBooleanProperty(oEntity, "Actief"));
        newstraatmeubilair.setSpeelplek_id(basefactory.getEntityIntProperty(oEntity,"Locatie_Id"));
        newstraatmeubilair.setLat(basefactory.getEntityStringProperty(oEntity,"Lat"));
	    newstraatmeubilair.setLong(basefactory.getEntityStringProperty(oEntity,"Long"));
        newstraatmeubilair.setModule(basefactory.getEntityIntProperty(oEntity,"Module_Id"));
        newstraatmeubilair.setPlaats(basefactory.getEntityStringProperty(oEntity,"Plaats"));
        newstraatmeubilair.setWijk(basefactory.getEntityStringProperty(oEntity,"Wijk"));
        newstraatmeubilair.setLocatie(basefactory.getEntityStringProperty(oEntity,"LocatieNaam"));
        newstraatmeubilair.setStraat(basefactory.getEntityStringProperty(oEntity,"Straat"));
        newstraatmeubilair.setAanduiding(basefactory.getEntityStringProperty(oEntity,"Aanduiding"));
        newstraatmeubilair.setLeverancier(basefactory.getEntityStringProperty(oEntity,"Leverancier"));
        newstraatmeubilair.setFabrikant(basefactory.getEntityStringProperty(oEntity,"Fabrikant"));
        newstraatmeubilair.setTypeNummer(basefactory.getEntityStringProperty(oEntity,"TypeNummer"));
        newstraatmeubilair.setTransponderLocatie(basefactory.getEntityStringProperty(oEntity,"TransponderLocatie"));
        newstraatmeubilair.setTransponderID(basefactory.getEntityStringProperty(oEntity,"TransponderId"));
        // Bouwjaar, Levensduur, ParentId, Verwachtjaar and OndergrondId use the Integer getter,
        // while Id, Locatie_Id, Module_Id and Aantal use the int getter; keep each property on the
        // getter that matches its setter's parameter type.
        newstraatmeubilair.setBouwjaar(basefactory.getEntityIntegerProperty(oEntity,"Bouwjaar"));
        newstraatmeubilair.setLevensduur(basefactory.getEntityIntegerProperty(oEntity,"Levensduur"));
        // Oppervlakte uses the nullable double getter, while Accuracy, Lengte, Breedte and Hoogte
        // use the plain one.
        newstraatmeubilair.setOppervlakte(basefactory.getEntityNullableDoubleProperty(oEntity,"Oppervlakte"));
        newstraatmeubilair.setMemo(basefactory.getEntityStringProperty(oEntity,"Memo"));
        newstraatmeubilair.setLaatsteInspectieType(basefactory.getEntityStringProperty(oEntity,"LaatsteInspectieType"));
        newstraatmeubilair.setLaatsteOnderhoudDatum(basefactory.getEntityDateProperty(oEntity,"LaatsteOnderhoudDatum"));
        newstraatmeubilair.setMateriaal(basefactory.getEntityStringProperty(oEntity,"Materialen"));
        newstraatmeubilair.setGemeente(basefactory.getEntityStringProperty(oEntity,"Gemeente"));
        newstraatmeubilair.setAantal(basefactory.getEntityIntProperty(oEntity,"Aantal"));
        newstraatmeubilair.setBarcodeID(basefactory.getEntityStringProperty(oEntity,"BarcodeId"));
        newstraatmeubilair.setParentId(basefactory.getEntityIntegerProperty(oEntity,"ParentId"));
        newstraatmeubilair.setVerwachtjaar(basefactory.getEntityIntegerProperty(oEntity,"Verwachtjaar"));
        newstraatmeubilair.setCROWKwaliteit(basefactory.getEntityStringProperty(oEntity,"CROWKwaliteit"));
        newstraatmeubilair.setLaatsteKwaliteitDatum(basefactory.getEntityDateProperty(oEntity,"LaatsteKwaliteitDatum"));
        newstraatmeubilair.setLaatsteFoto(basefactory.getEntityStringProperty(oEntity,"Foto"));

        // Runs after Objectgroep has been read, so an empty group becomes "OBJECT" while a value
        // such as "Bank" is left as it is; the same rule is repeated in both Cursor readers.
        if (newstraatmeubilair.getObjectgroep().equals("")) {
            newstraatmeubilair.setObjectgroep("OBJECT");
        }

        newstraatmeubilair.setSubobjectgroep(basefactory.getEntityStringProperty(oEntity,"SubObjectgroep"));
        // Type_Id is resolved to an object type through objecttypes, the inverse of createEntity
        // sending getObjecttype().getId().
        newstraatmeubilair.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(oEntity,"Type_Id")));
        // The object has just been built from the service's copy, so it starts with modified 0
        // instead of reading a flag the entity does not have.
        newstraatmeubilair.setModified(0);//set modified to 0
        // The entity carries no Hicmeting information, so the flag is always false for objects
        // read from the service.
        newstraatmeubilair.setHeeftHicmeting(false);
        newstraatmeubilair.setFinancieelEigenaar(basefactory.getEntityStringProperty(oEntity,"FinancieelEigenaar"));
        newstraatmeubilair.setOndergrondId(basefactory.getEntityIntegerProperty(oEntity,"OndergrondId"));
        // Converts the numeric boolean helper result to a real boolean; only 1 counts as true.
        newstraatmeubilair.setNauwkeurigingMeten(basefactory.getEntityBooleanProperty(oEntity, "NauwkeurigIngemeten") == 1);
        newstraatmeubilair.setNauwkeurigingMetenDatum(basefactory.getEntityDateProperty(oEntity,"NauwkeurigIngemetenDatum"));
        newstraatmeubilair.setHuisnr(basefactory.getEntityStringProperty(oEntity,"Huisnummer"));
        newstraatmeubilair.setBeheerder(basefactory.getEntityStringProperty(oEntity,"Straatmeubilairs_Beheerder"));
        newstraatmeubilair.setInhoud(basefactory.getEntityStringProperty(oEntity,"Afvalbak_Inhoud"));
        newstraatmeubilair.setKleur(basefactory.getEntityStringProperty(oEntity,"Straatmeubilairs_Kleur"));
        newstraatmeubilair.setLengte(basefactory.getEntityDoubleProperty(oEntity,"Lengte"));
        newstraatmeubilair.setBreedte(basefactory.getEntityDoubleProperty(oEntity,"Breedte"));
        newstraatmeubilair.setHoogte(basefactory.getEntityDoubleProperty(oEntity,"Hoogte"));
        newstraatmeubilair.setDiameter(basefactory.getEntityStringProperty(oEntity,"Diameter"));

        return newstraatmeubilair;
    }

    /**
     * Fills a new object from the current row of a local Cursor, which the caller must already
     * have moved onto a row. Column names are the local ones and differ from the service names,
     * e.g. "name" for Naam, "toestelgroep" for Objectgroep, "ondergrond_oppervlakte" for
     * Oppervlakte and "kwaliteitdatum" for LaatsteKwaliteitDatum. It also reads local-only state
     * that the entity reader lacks, such as modified, deleted, moederboek_id, klantid and the
     * heeft* flags.
     */
    public static straatmeubilair createstraatmeubilair(Cursor c) {
        straatmeubilair newstraatmeubilair = new straatmeubilair();

        newstraatmeubilair.setAccuracy(basefactory.getCursorDoubleProperty(c, "gpsaccuracy"));
        newstraatmeubilair.setLocatieCode(basefactory.getCursorStringProperty(c, "locatiecode"));

        newstraatmeubilair.setId(getCursorIntProperty(c, "id"));

        newstraatmeubilair.setNaam(basefactory.getCursorStringProperty(c, "name"));
        newstraatmeubilair.setCode(basefactory.getCursorStringProperty(c, "code"));
        newstraatmeubilair.setSpeelplek_id(getCursorIntProperty(c, "speelplek_id"));
        // The local modified and deleted flags are taken from the row as stored, unlike the entity
        // reader, which forces modified to 0.
        newstraatmeubilair.setModified(getCursorIntProperty(c, "modified"));
        // actief is read as an int and passed unchanged, so a stored value of 1 later makes
        // createEntity send Actief as true.
        newstraatmeubilair.setActief(getCursorIntProperty(c, "actief"));
        newstraatmeubilair.setDeleted(getCursorIntProperty(c, "deleted"));
        newstraatmeubilair.setLat(basefactory.getCursorStringProperty(c, "lat"));
        newstraatmeubilair.setLong(basefactory.getCursorStringProperty(c, "long"));
        newstraatmeubilair.setObjectgroep( basefactory.getCursorStringProperty(c,"toestelgroep"));

        newstraatmeubilair.setModule(getCursorIntProperty(c, "module"));
        newstraatmeubilair.setPlaats(basefactory.getCursorStringProperty(c,"plaats"));
        newstraatmeubilair.setWijk(basefactory.getCursorStringProperty(c,"wijk"));
        newstraatmeubilair.setLocatie(basefactory.getCursorStringProperty(c,"locatie"));
        newstraatmeubilair.setStraat(basefactory.getCursorStringProperty(c,"straat"));
        newstraatmeubilair.setLaatsteInspectieDatum(basefactory.getCursorDateProperty(c,"laatsteinspectiedatum"));
        newstraatmeubilair.setAanduiding(basefactory.getCursorStringProperty(c,"aanduiding"));
        newstraatmeubilair.setLeverancier(basefactory.getCursorStringProperty(c,"leverancier"));
        newstraatmeubilair.setFabrikant(basefactory.getCursorStringProperty(c,"fabrikant"));
        newstraatmeubilair.setTypeNummer(basefactory.getCursorStringProperty(c,"typenummer"));
        newstraatmeubilair.setTransponderLocatie(basefactory.getCursorStringProperty(c,"transponder_locatie"));
        newstraatmeubilair.setTransponderID(basefactory.getCursorStringProperty(c,"transponderid"));
        newstraatmeubilair.setBouwjaar(basefactory.getCursorIntegerProperty(c,"bouwjaar"));
        newstraatmeubilair.setLevensduur(basefactory.getCursorIntegerProperty(c,"levensduur"));
        // valhoogte_gemeten has no matching property in createEntity, so it is only kept locally.
        newstraatmeubilair.setGemetenValhoogte(basefactory.getCursorIntegerProperty(c,"valhoogte_gemeten"));
        newstraatmeubilair.setOppervlakte(basefactory.getCursorNullableDoubleProperty(c,"ondergrond_oppervlakte"));
        newstraatmeubilair.setMemo(basefactory.getCursorStringProperty(c,"memo"));
        newstraatmeubilair.setMoederboekId(basefactory.getCursorIntProperty(c,"moederboek_id"));
        newstraatmeubilair.setLaatsteInspectieType(basefactory.getCursorStringProperty(c,"laatsteinspectietype"));
        newstraatmeubilair.setLaatsteOnderhoudDatum(basefactory.getCursorDateProperty(c,"laatsteonderhouddatum"));
        newstraatmeubilair.setAantal(basefactory.getCursorIntProperty(c,"aantal"));
        newstraatmeubilair.setGemeente(basefactory.getCursorStringProperty(c,"gemeente"));
        newstraatmeubilair.setMateriaal(basefactory.getCursorStringProperty(c,"materiaal"));

        if (newstraatmeubilair.getObjectgroep().equals("")) {
            newstraatmeubilair.setObjectgroep("OBJECT");
        }

        newstraatmeubilair.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(c,"type")));
        // The heeft* columns are read through the bool getter and mark whether the object has
        // related records such as findings, inspection logs, parts or orders.
        newstraatmeubilair.setHeeftConstateringen(basefactory.getCursorBoolProperty( c,"heeftconstateringen"));
        newstraatmeubilair.setLaatsteFoto(basefactory.getCursorStringProperty(c,"foto"));
        newstraatmeubilair.setHeeftInspectieLog(basefactory.getCursorBoolProperty(c, "heeftinspectielog"));
        newstraatmeubilair.setBarcodeID(basefactory.getCursorStringProperty(c,"barcodeid"));
        newstraatmeubilair.setParentId(basefactory.getCursorIntegerProperty(c,"parentid"));
        newstraatmeubilair.setHeeftOnderdelen(basefactory.getCursorBoolProperty(c,"heeftonderdelen"));
        newstraatmeubilair.setVerwachtjaar(basefactory.getCursorIntegerProperty(c,"verwachtjaar"));
        newstraatmeubilair.setKlantId(basefactory.getCursorIntegerProperty(c,"klantid"));
        newstraatmeubilair.setSubobjectgroep(basefactory.getCursorStringProperty(c,"subobjectgroep"));
        newstraatmeubilair.setHeeftBestellingen(basefactory.getCursorBoolProperty(c,"heeftbestellingen"));
        newstraatmeubilair.setFinancieelEigenaar(basefactory.getCursorStringProperty(c,"financieeleigenaar"));
        newstraatmeubilair.setHeeftHicmeting(getCursorBoolProperty( c,"heefthicmeting"));
        newstraatmeubilair.setOndergrondId(basefactory.getCursorIntegerProperty(c,"ondergrondid"));

        newstraatmeubilair.setCROWKwaliteit(basefactory.getCursorStringProperty(c,"crowkwaliteit"));
        newstraatmeubilair.setLaatsteKwaliteitDatum(basefactory.getCursorDateProperty(c,"kwaliteitdatum"));

        // The stored changedproperties string is restored before EnableChangedProperties runs, so
        // the saved list and the loading setters are both handled before that call.
        newstraatmeubilair.setChangedproperties(getCursorStringProperty( c,"changedproperties"));

        // Here nauwkeurigingemeten comes from the bool getter, whereas the entity reader compares
        // a numeric result with 1; both end up as a boolean on the object.
        newstraatmeubilair.setNauwkeurigingMeten(getCursorBoolProperty( c,"nauwkeurigingemeten"));
        newstraatmeubilair.setNauwkeurigingMetenDatum(getCursorDateProperty(c,"nauwkeurigingemeten_datum"));

        newstraatmeubilair.setHuisnr(getCursorStringProperty( c,"huisnr"));
		newstraatmeubilair.setBeheerder(getCursorStringProperty( c,"beheerder"));
		newstraatmeubilair.setInhoud(getCursorStringProperty( c,"inhoud"));
		newstraatmeubilair.setKleur(getCursorStringProperty( c,"kleur"));
		newstraatmeubilair.setLengte(getCursorDoubleProperty( c,"lengte"));
		newstraatmeubilair.setBreedte(getCursorDoubleProperty( c,"breedte"));
		newstraatmeubilair.setHoogte(getCursorDoubleProperty( c,"hoogte"));
		newstraatmeubilair.setDiameter(getCursorStringProperty( c,"diameter"));

		// heeftaannemergereed is read only by this full reader; the map reader leaves it at the
		// constructor default.
		newstraatmeubilair.setHeeftAannemerGereed(getCursorBoolProperty( c,"heeftaannemergereed"));

        // Called only after every setter has run, so all values loaded from the row are in place
        // before it.
        newstraatmeubilair.EnableChangedProperties();

        return newstraatmeubilair;
    }

    /**
     * Builds a lighter object from a Cursor row for map display. It reads only id, name, position,
     * accuracy, location code, group, module, type, the active and deleted flags, the heeft*
     * flags, photo, barcode, klantid, changedproperties and the precise-measurement fields. Code,
     * speelplek_id, modified, address and dimension fields keep their constructor defaults, so
     * objects from this method should not be used where those values matter. The query feeding it
     * must still supply every column read here.
     */
    public static straatmeubilair createstraatmeubilairForMap(Cursor c) {

        straatmeubilair newstraatmeubilair = new straatmeubilair();

        newstraatmeubilair.setAccuracy(basefactory.getCursorDoubleProperty(c, "gpsaccuracy"));
        newstraatmeubilair.setLocatieCode(basefactory.getCursorStringProperty(c, "locatiecode"));

        newstraatmeubilair.setId(getCursorIntProperty(c, "id"));

        newstraatmeubilair.setNaam(basefactory.getCursorStringProperty(c,"name"));
        newstraatmeubilair.setActief(getCursorIntProperty(c, "actief"));
        newstraatmeubilair.setDeleted(getCursorIntProperty(c, "deleted"));
        newstraatmeubilair.setLat(basefactory.getCursorStringProperty(c, "lat"));
        newstraatmeubilair.setLong(basefactory.getCursorStringProperty(c, "long"));
        newstraatmeubilair.setObjectgroep( basefactory.getCursorStringProperty(c,"toestelgroep"));

        newstraatmeubilair.setModule(getCursorIntProperty(c, "module"));

        // Same empty-group default as the full readers, so map markers always get a non-empty
        // group such as "OBJECT".
        if (newstraatmeubilair.getObjectgroep().equals("")) {
            newstraatmeubilair.setObjectgroep("OBJECT");
        }

        // The local type column is resolved through objecttypes the same way as Type_Id in the
        // entity reader.
        newstraatmeubilair.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(c,"type")));
        newstraatmeubilair.setHeeftConstateringen(basefactory.getCursorBoolProperty( c,"heeftconstateringen"));
        newstraatmeubilair.setLaatsteFoto(basefactory.getCursorStringProperty(c,"foto"));
        newstraatmeubilair.setHeeftInspectieLog(basefactory.getCursorBoolProperty(c, "heeftinspectielog"));
        newstraatmeubilair.setBarcodeID(basefactory.getCursorStringProperty(c,"barcodeid"));
        newstraatmeubilair.setHeeftOnderdelen(basefactory.getCursorBoolProperty(c,"heeftonderdelen"));
        newstraatmeubilair.setKlantId(basefactory.getCursorIntegerProperty(c,"klantid"));
        newstraatmeubilair.setHeeftBestellingen(basefactory.getCursorBoolProperty(c,"heeftbestellingen"));
        newstraatmeubilair.setHeeftHicmeting(getCursorBoolProperty( c,"heefthicmeting"));
        newstraatmeubilair.setChangedproperties(getCursorStringProperty( c,"changedproperties"));

        newstraatmeubilair.setNauwkeurigingMeten(getCursorBoolProperty( c,"nauwkeurigingemeten"));
        newstraatmeubilair.setNauwkeurigingMetenDatum(getCursorDateProperty(c,"nauwkeurigingemeten_datum"));

        // Called last for the same reason as in the full Cursor reader, after every value from the
        // row has been set.
        newstraatmeubilair.EnableChangedProperties();

        return newstraatmeubilair;
    }
}
