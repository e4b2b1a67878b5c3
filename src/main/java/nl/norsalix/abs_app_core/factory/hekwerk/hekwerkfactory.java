/*
 * Converts hekwerk objects to and from two other forms: OData entities in the "Objecten" set on a
 * server, and rows of a local database cursor. createEntity sends an object to the server, the
 * OEntity overload of createHekwerk turns a server entity back into an object, and the Cursor
 * overload rebuilds one from a stored row. All reading relies on the typed property helpers
 * inherited from basefactory. Server property names and local column names differ, so each
 * direction keeps its own name mapping; for example, the local "toestelgroep" column fills the
 * same field that is sent as "Objectgroep".
 */
package nl.norsalix.abs_app_core.factory.hekwerk;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Stateless holder of static mapping methods; it adds no fields to basefactory.
 */
public class hekwerkfactory extends basefactory {
        /**
         * The status written to DataServiceStatus comes from the modified argument, not from the
         * object's own modified field, so the caller decides which status the server receives.
         */
        public static OEntity createEntity(ODataConsumer dataConsumer,int modified, hekwerk _hek)
        {
            // Builds a create request on the "Objecten" set and sends it with execute, returning
            // the entity the consumer gives back. Type_Id is always the HEKWERK type id, whatever
            // the object holds. Actief is turned into a boolean by comparing its string form with
            // "1": a value of 1 gives true, while 0 or any other value gives false. Inspection
            // dates, inspection type, maintenance date and photo are read by createHekwerk but are
            // not sent here.
            return dataConsumer.createEntity("Objecten")
                    .properties(OProperties.double_("NauwkeurigIngemetenAccuracy",_hek.getAccuracy()))
                    .properties(OProperties.int32("Id",_hek.getId()))
                    .properties(OProperties.int32("DataServiceStatus",modified))
                    .properties(OProperties.string("Code",_hek.getCode()))
                    .properties(OProperties.string("Lat",_hek.getLat()))
                    .properties(OProperties.string("Long",_hek.getLong()))
                    .properties(OProperties.boolean_("Actief",String.valueOf(_hek.getActief()).equals("1") ? true : false))
                    .properties(OProperties.string("Naam",_hek.getNaam()))
                    .properties(OProperties.int32("Type_Id",objecttypes.HEKWERK.getId()))
                    .properties(OProperties.int32("Module_Id",_hek.getModule()))
                    .properties(OProperties.string("Plaats",_hek.getPlaats()))
                    .properties(OProperties.string("Wijk",_hek.getWijk()))
                    .properties(OProperties.string("LocatieNaam",_hek.getLocatie()))
                    .properties(OProperties.string("Straat",_hek.getStraat()))
                    .properties(OProperties.string("Gemeente",_hek.getGemeente()))
                    .properties(OProperties.string("Memo",_hek.getMemo()))
                    .properties(OProperties.string("Aanduiding",_hek.getAanduiding()))
                    .properties(OProperties.string("Huisnummer",_hek.getHuisnr()))
                    .properties(OProperties.string("Objectgroep",_hek.getObjectgroep()))
                    .properties(OProperties.string("TransponderId",_hek.getTransponderID()))
                    .properties(OProperties.string("TransponderLocatie",_hek.getTransponderLocatie()))
                    .properties(OProperties.string("BarcodeId",_hek.getBarcodeID()))
                    .properties(OProperties.int32("ParentId",_hek.getParentId()))
                    .properties(OProperties.int32("Locatie_Id_Hekwerk",_hek.getSpeelplek_id()))
                    .properties(OProperties.string("HekwerkKleur",_hek.getKleur()))
                    .properties(OProperties.string("Leverancier",_hek.getLeverancier()))
                    .properties(OProperties.double_("Lengte",_hek.getLengte()))
                    .properties(OProperties.double_("Hoogte",_hek.getHoogte()))
                    .properties(OProperties.int32("Bouwjaar",_hek.getBouwjaar()))
                    .properties(OProperties.int32("Levensduur",_hek.getLevensduur()))
                    .properties(OProperties.int32("Verwachtjaar",_hek.getVerwachtjaar()))
                    .properties(OProperties.string("Materialen",_hek.getMateriaal()))
                    .properties(OProperties.string("HekwerkOndergrondSoort",_hek.getOndergrondSoort()))
                    .properties(OProperties.string("ChangedProperties",_hek.getChangedproperties()))
                    .properties(OProperties.boolean_("NauwkeurigIngemeten",_hek.getNauwkeurigingMeten()))
                    .properties(OProperties.datetime("NauwkeurigIngemetenDatum",_hek.getNauwkeurigingMetenDatum()))

                    .execute();


        }

        /**
         * Fills a new object from a server entity by reading each property by name. Fields that
         * have no server property here (deleted, locatiecode, klantid and the heeft flags) are
         * left at whatever the hekwerk constructor gives them.
         */
        public static hekwerk createHekwerk(OEntity oEntity){

        hekwerk _hek = new hekwerk();
        // The helper's result is cast to double before it is passed to the setter; Lengte and
        // Hoogte below are read the same way.
        _hek.setAccuracy((double) getEntityDoubleProperty(oEntity,"NauwkeurigIngemetenAccuracy"));
        _hek.setLaatsteInspectieDatum(getEntityDateProperty(oEntity,"LaatsteInspectieDatum"));
        _hek.setCode(getEntityStringProperty(oEntity,"Code"));
        _hek.setNaam(getEntityStringProperty(oEntity,"Naam"));
        // Actief keeps the helper's value as it is, whereas NauwkeurigIngemeten below compares it
        // with 1 to get a true boolean.
        _hek.setActief(getEntityBooleanProperty(oEntity,"Actief"));
        _hek.setId(getEntityIntProperty(oEntity,"Id"));
        _hek.setLat(getEntityStringProperty(oEntity,"Lat"));
        _hek.setLong(getEntityStringProperty(oEntity,"Long"));
        _hek.setModule(getEntityIntProperty(oEntity,"Module_Id"));
        // An object that has just come from the server is given modified 0, unlike the cursor
        // overload, which keeps the stored value.
        _hek.setModified(0);
        // The object type is fixed to HEKWERK, which matches the Type_Id that createEntity always
        // sends.
        _hek.setObjecttype(objecttypes.HEKWERK);
        _hek.setPlaats(getEntityStringProperty(oEntity,"Plaats"));
        _hek.setWijk(getEntityStringProperty(oEntity,"Wijk"));
        _hek.setLocatie(getEntityStringProperty(oEntity,"LocatieNaam"));
        _hek.setStraat(getEntityStringProperty(oEntity,"Straat"));
        _hek.setLaatsteInspectieType(getEntityStringProperty(oEntity,"LaatsteInspectieType"));
        _hek.setLaatsteOnderhoudDatum(getEntityDateProperty(oEntity,"LaatsteOnderhoudDatum"));
        _hek.setGemeente(getEntityStringProperty(oEntity,"Gemeente"));
        _hek.setMemo(getEntityStringProperty(oEntity,"Memo"));
        _hek.setAanduiding(getEntityStringProperty(oEntity,"Aanduiding"));
        _hek.setHuisnr(getEntityStringProperty(oEntity,"Huisnummer"));
        _hek.setObjectgroep(getEntityStringProperty(oEntity,"Objectgroep"));
        _hek.setTransponderID(getEntityStringProperty(oEntity,"TransponderId"));
        _hek.setTransponderLocatie(getEntityStringProperty(oEntity,"TransponderLocatie"));
        _hek.setBarcodeID(getEntityStringProperty(oEntity,"BarcodeId"));
        // ParentId and Locatie_Id_Hekwerk are read with the Integer helper, while Id and Module_Id
        // use the int helper.
        _hek.setParentId(getEntityIntegerProperty(oEntity,"ParentId"));
        _hek.setSpeelplek_id(getEntityIntegerProperty(oEntity,"Locatie_Id_Hekwerk"));
        _hek.setKleur(getEntityStringProperty(oEntity,"HekwerkKleur"));
        _hek.setLeverancier(getEntityStringProperty(oEntity,"Leverancier"));
        _hek.setLengte((double) getEntityDoubleProperty(oEntity,"Lengte"));
        _hek.setHoogte((double) getEntityDoubleProperty(oEntity,"Hoogte"));
        _hek.setBouwjaar(getEntityIntProperty(oEntity,"Bouwjaar"));
        _hek.setLevensduur(getEntityIntProperty(oEntity,"Levensduur"));
        _hek.setVerwachtjaar(getEntityIntProperty(oEntity,"Verwachtjaar"));
        _hek.setMateriaal(getEntityStringProperty(oEntity,"Materialen"));

        _hek.setOndergrondSoort(getEntityStringProperty(oEntity,"HekwerkOndergrondSoort"));
        // A helper result of 1 becomes true; 0 or any other value becomes false.
        _hek.setNauwkeurigingMeten(getEntityBooleanProperty(oEntity,"NauwkeurigIngemeten") == 1 ? true : false);
        _hek.setNauwkeurigingMetenDatum(getEntityDateProperty(oEntity,"NauwkeurigIngemetenDatum"));

        // The photo is taken from "Foto", a property that createEntity never sends.
        _hek.setLaatsteFoto(getEntityStringProperty(oEntity,"Foto"));



        return _hek;

    }

        /**
         * Rebuilds an object from the row the cursor currently points at, so the caller must
         * position the cursor before calling. The row's own modified, deleted and
         * changedproperties values are kept, which makes this the path that still carries the
         * local edit state.
         */
        public static hekwerk createHekwerk(Cursor cursor)
        {
            hekwerk _hek = new hekwerk();
            _hek.setAccuracy((double) getCursorDoubleProperty(cursor, "gpsaccuracy"));
            // locatiecode is only filled from the local row; the entity overload never sets it.
            _hek.setLocatieCode(getCursorStringProperty(cursor,"locatiecode"));

            _hek.setId(getCursorIntProperty(cursor,"id"));
            _hek.setNaam(getCursorStringProperty(cursor,"name"));
            _hek.setCode(getCursorStringProperty(cursor,"code"));
            _hek.setModified(getCursorIntProperty(cursor,"modified"));
            _hek.setActief(getCursorIntProperty(cursor,"actief"));
            _hek.setDeleted(getCursorIntProperty(cursor,"deleted"));
            _hek.setLat(getCursorStringProperty(cursor,"lat"));
            _hek.setLong(getCursorStringProperty(cursor,"long"));

            _hek.setObjecttype(objecttypes.HEKWERK);
            _hek.setModule(getCursorIntProperty(cursor, "module"));
            _hek.setPlaats(getCursorStringProperty(cursor,"plaats"));
            _hek.setWijk(getCursorStringProperty(cursor,"wijk"));
            _hek.setLocatie(getCursorStringProperty(cursor, "locatie"));
            _hek.setStraat(getCursorStringProperty(cursor,"straat"));
            _hek.setLaatsteInspectieType(getCursorStringProperty(cursor,"laatsteinspectietype"));
            _hek.setLaatsteInspectieDatum(getCursorDateProperty(cursor,"laatsteinspectiedatum"));
            _hek.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor,"laatsteonderhouddatum"));
            _hek.setGemeente(getCursorStringProperty(cursor,"gemeente"));
            _hek.setMemo(getCursorStringProperty(cursor,"memo"));
            _hek.setAanduiding(getCursorStringProperty(cursor,"aanduiding"));
            _hek.setHuisnr(getCursorStringProperty(cursor,"huisnr"));
            // The local column "toestelgroep" fills the field that createEntity sends as
            // "Objectgroep".
            _hek.setObjectgroep(getCursorStringProperty(cursor,"toestelgroep"));
            _hek.setTransponderID(getCursorStringProperty(cursor,"transponderid"));
            _hek.setTransponderLocatie(getCursorStringProperty(cursor, "transponder_locatie"));
            _hek.setHeeftConstateringen(getCursorBoolProperty(cursor,"heeftconstateringen"));
            // speelplek_id fills the field that createEntity sends as "Locatie_Id_Hekwerk".
            _hek.setSpeelplek_id(getCursorIntegerProperty(cursor, "speelplek_id"));
            _hek.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
            _hek.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
            _hek.setBarcodeID(getCursorStringProperty(cursor, "barcodeid"));
            _hek.setParentId(getCursorIntegerProperty(cursor,"parentid"));
            _hek.setHeeftOnderdelen(getCursorBoolProperty(cursor,"heeftonderdelen"));
            _hek.setKleur(getCursorStringProperty(cursor,"kleur"));
            _hek.setLeverancier(getCursorStringProperty(cursor,"leverancier"));
            _hek.setLengte((double) getCursorDoubleProperty(cursor,"lengte"));
            _hek.setHoogte((double) getCursorDoubleProperty(cursor, "hoogte"));
            // Bouwjaar, Levensduur and Verwachtjaar are read with the Integer helper here, while
            // the entity overload reads them with the int helper.
            _hek.setBouwjaar(getCursorIntegerProperty(cursor, "bouwjaar"));
            _hek.setLevensduur(getCursorIntegerProperty(cursor,"levensduur"));
            _hek.setVerwachtjaar(getCursorIntegerProperty(cursor,"verwachtjaar"));
            _hek.setMateriaal(getCursorStringProperty(cursor,"materiaal"));
            _hek.setOndergrondSoort(getCursorStringProperty(cursor,"ondergrond_soort"));
            // klantid and the heeft flags (constateringen, inspectielog, onderdelen, bestellingen,
            // aannemergereed) exist only in the local row, not in the server mapping.
            _hek.setKlantId(getCursorIntegerProperty(cursor,"klantid"));
            _hek.setHeeftBestellingen(getCursorBoolProperty(cursor, "heeftbestellingen"));
            _hek.setChangedproperties(getCursorStringProperty(cursor,"changedproperties"));
            // Unlike the entity overload, the stored value is read with the bool helper and passed
            // on without comparing it with 1.
            _hek.setNauwkeurigingMeten(getCursorBoolProperty(cursor,"nauwkeurigingemeten"));
            _hek.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor, "nauwkeurigingemeten_datum"));
            _hek.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));



            // Runs only after every setter above has been applied; the entity overload never calls
            // it, so only objects loaded from the local database have it enabled.
            _hek.EnableChangedProperties();

            return _hek;
        }

    }
