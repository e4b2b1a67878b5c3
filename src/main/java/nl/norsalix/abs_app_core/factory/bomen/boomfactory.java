/*
 * Converts tree records of type boom between three forms: an OData entity sent to the "Objecten"
 * collection, an entity received from that service, and rows read from a local database Cursor.
 * createEntity copies a record's fields into a create request and executes it. createBoom(OEntity)
 * maps a received entity back into a new record and marks it unmodified. createBoomForMap fills
 * only the columns a map view reads, and createBoom(Cursor) fills a full record and then switches
 * on change tracking. All methods are static and keep no state of their own; the typed property
 * readers they call are inherited from basefactory.
 */
package nl.norsalix.abs_app_core.factory.bomen;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;
import nl.norsalix.abs_app_core.helpers.icontypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static factory methods, so it is used without an instance. The getEntity*Property and
 * getCursor*Property readers called below come from basefactory. The property names in
 * createEntity and createBoom(OEntity) must stay paired by hand for a record to survive a trip to
 * the server and back.
 */
public class boomfactory extends basefactory {
    /**
     * Builds a create request for the "Objecten" entity set with one typed property per record
     * field, sends it with execute, and returns the entity that execute yields. dataServiceStatus
     * is passed through unchanged as "DataServiceStatus" and is not taken from the record. Some
     * getters map to differently named server properties: getSpeelplek_id goes to
     * "Locatie_Id_Boom", getBoomHoogte to "Boomhoogteklasse", getPlantjaarLookup to
     * "BoomPlantjaar" and getControleBoompuntKaart to "BoomControlepunt". The record must carry a
     * boomveiligheidsklasse, because getId is called on it directly.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, boom record){
        // Each properties call adds one property to the same request, and nothing is sent until
        // the final execute. "Type_Id" always comes from objecttypes.BOOM rather than from the
        // record. "Actief" is sent as a boolean by turning the record's value into text and
        // comparing it with "1". For example, a stored 1 becomes "1" and is sent as true, while 0,
        // 2 or any other value is sent as false. "ChangedProperties" is sent here, but
        // createBoom(OEntity) never reads it back.
        return consumer.createEntity("Objecten")
                .properties(OProperties.int32("Id", record.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.string("Code", record.getCode()))
                .properties(OProperties.string("Lat", record.getLat()))
                .properties(OProperties.string("Long", record.getLong()))
                .properties(OProperties.boolean_("Actief", String.valueOf(record.getActief()).equals("1")))
                .properties(OProperties.string("Naam", record.getNaam()))
                .properties(OProperties.int32("Type_Id", objecttypes.BOOM.getId()))
                .properties(OProperties.int32("Module_Id", record.getModule()))
                .properties(OProperties.string("Plaats", record.getPlaats()))
                .properties(OProperties.string("Wijk", record.getWijk()))
                .properties(OProperties.string("LocatieNaam", record.getLocatie()))
                .properties(OProperties.string("Straat", record.getStraat()))
                .properties(OProperties.string("Gemeente", record.getGemeente()))
                .properties(OProperties.string("Memo", record.getMemo()))
                .properties(OProperties.string("Aanduiding", record.getAanduiding()))
                .properties(OProperties.string("Huisnummer", record.getHuisnr()))
                .properties(OProperties.string("Objectgroep", record.getObjectgroep()))
                .properties(OProperties.string("TransponderId", record.getTransponderID()))
                .properties(OProperties.string("TransponderLocatie", record.getTransponderLocatie()))
                .properties(OProperties.string("BarcodeId", record.getBarcodeID()))
                .properties(OProperties.int32("ParentId", record.getParentId()))
                .properties(OProperties.int32("Locatie_Id_Boom", record.getSpeelplek_id()))
                .properties(OProperties.string("BoomSoort", record.getBoomSoort()))
                .properties(OProperties.datetime("InstalleerDatum", record.getInstalleerDatum()))
                .properties(OProperties.string("Boomhoogteklasse", record.getBoomHoogte()))
                .properties(OProperties.int32("Verwachtjaar", record.getVerwachtjaar()))
                .properties(OProperties.string("BoomStandplaats", record.getStandplaats()))
                .properties(OProperties.string("BoomConditie", record.getConditie()))
                .properties(OProperties.string("BoomStamdiameter", record.getStamdiameter()))
                .properties(OProperties.string("BoomLevensverwachting", record.getLevensverwachting()))
                .properties(OProperties.string("BoomKroonstraal", record.getKroonstraal()))
                .properties(OProperties.int32("BoomVeiligheidsklasse", record.getBoomveiligheidsklasse().getId()))
                .properties(OProperties.int32("Moederboek_Id", record.getMoederboekId()))
                .properties(OProperties.string("ChangedProperties", record.getChangedproperties()))
                .properties(OProperties.string("Boomnummer", record.getBoomnummer()))
                .properties(OProperties.string("BoomControlepunt", record.getControleBoompuntKaart()))
                .properties(OProperties.string("TypeNummer", record.getTypeNummer()))
                .properties(OProperties.string("BoomsoortWetenschap", record.getBoomsoortWetenschap()))
                .properties(OProperties.string("BoomPlantjaar", record.getPlantjaarLookup()))
                .properties(OProperties.string("BoomPlantjaarDatum", record.getPlantjaarDatum()))
                .properties(OProperties.string("Boomgrootte", record.getBoomgrootte()))
                .properties(OProperties.string("Boomtype", record.getBoomtype()))
                .properties(OProperties.string("BoomSpecifiekeKenmerken", record.getSpecifiekeBoomkenmerken()))
                .properties(OProperties.string("BoomVrijeWettelijkeDoorgang", record.getVrijeWettelijkeDoorgang()))
                .properties(OProperties.string("BoomGroeiplaatsInrichting", record.getGroeiplaatsinrichting()))
                .properties(OProperties.string("BoomVoorzieningen", record.getVoorzieningen()))
                .properties(OProperties.string("BoomVoorzieningenAanplant", record.getVoorzieningenAanplant()))
                .properties(OProperties.string("Boomschade", record.getBoomschade()))
                .properties(OProperties.string("BoomKroondiameterEind", record.getKroondiameterEind()))
                .properties(OProperties.string("BoomOmgevingsrisico", record.getOmgevingsrisico()))
                .properties(OProperties.string("BoomControleFrequentie", record.getControleFrequentie()))
                .properties(OProperties.string("BoomSnoeifrequentie", record.getSnoeifrequentie()))
                .properties(OProperties.string("BoomOpkroonhoogteEind", record.getOpkroonhoogteEind()))
                .properties(OProperties.string("BoomOpkroonhoogteActueel", record.getOpkroonhoogteActueel()))
                .properties(OProperties.string("BoomBeeld", record.getBoombeeld()))
                .properties(OProperties.string("BoomSnoeiwijze", record.getSnoeiwijze()))
                .properties(OProperties.string("BoomSpecifiekeOnderhoudsmaatregel", record.getSpecifiekeOnderhoudsmaatregel()))
                .properties(OProperties.string("BoomNestkastVogel", record.getNestKastVogel()))
                .properties(OProperties.string("BoomNestkastVleermuis", record.getNestKastVleermuis()))
                .properties(OProperties.string("BoomActieZorgplicht", record.getActieZorgplicht()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", record.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", record.getNauwkeurigingMetenDatum()))
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", record.getAccuracy()))
                .execute();
    }

    /**
     * Builds a new boom from a received entity, reading each field by its server property name
     * with the matching typed reader. It also reads "LaatsteInspectieDatum",
     * "LaatsteInspectieType", "LaatsteOnderhoudDatum" and "Foto", which createEntity does not
     * send. It does not call EnableChangedProperties, unlike createBoom(Cursor).
     */
    public static boom createBoom(OEntity entity){
        boom boom = new boom();
        boom.setLaatsteInspectieDatum(getEntityDateProperty(entity, "LaatsteInspectieDatum"));
        boom.setCode(getEntityStringProperty(entity, "Code"));
        boom.setNaam(getEntityStringProperty(entity, "Naam"));
        boom.setActief(getEntityBooleanProperty(entity, "Actief"));
        boom.setId(getEntityIntProperty(entity, "Id"));
        boom.setLat(getEntityStringProperty(entity, "Lat"));
        boom.setLong(getEntityStringProperty(entity, "Long"));
        boom.setModule(getEntityIntProperty(entity, "Module_Id"));
        // Records built from a server entity always start with modified 0. The Cursor version
        // instead restores whatever "modified" value was stored.
        boom.setModified(0);
        // The object type is fixed to BOOM and is not read from the entity, which matches the
        // fixed "Type_Id" that createEntity sends.
        boom.setObjecttype(objecttypes.BOOM);
        boom.setPlaats(getEntityStringProperty(entity, "Plaats"));
        boom.setWijk(getEntityStringProperty(entity, "Wijk"));
        // "LocatieNaam" fills the locatie field, which is the reverse of createEntity sending
        // getLocatie as "LocatieNaam".
        boom.setLocatie(getEntityStringProperty(entity, "LocatieNaam"));
        boom.setStraat(getEntityStringProperty(entity, "Straat"));
        boom.setLaatsteInspectieType(getEntityStringProperty(entity, "LaatsteInspectieType"));
        boom.setLaatsteOnderhoudDatum(getEntityDateProperty(entity, "LaatsteOnderhoudDatum"));
        boom.setGemeente(getEntityStringProperty(entity, "Gemeente"));
        boom.setMemo(getEntityStringProperty(entity, "Memo"));
        boom.setAanduiding(getEntityStringProperty(entity, "Aanduiding"));
        boom.setHuisnr(getEntityStringProperty(entity, "Huisnummer"));
        boom.setObjectgroep(getEntityStringProperty(entity, "Objectgroep"));
        boom.setTransponderID(getEntityStringProperty(entity, "TransponderId"));
        boom.setTransponderLocatie(getEntityStringProperty(entity, "TransponderLocatie"));
        boom.setBarcodeID(getEntityStringProperty(entity, "BarcodeId"));
        // ParentId, Locatie_Id_Boom and Verwachtjaar use the Integer reader, while Id, Module_Id
        // and Moederboek_Id use the int reader. The two kinds of reader have to stay matched to
        // the setter types of boom.
        boom.setParentId(getEntityIntegerProperty(entity, "ParentId"));
        // The server's "Locatie_Id_Boom" is stored as speelplek_id, which is the pairing
        // createEntity relies on when it sends the value back.
        boom.setSpeelplek_id(getEntityIntegerProperty(entity, "Locatie_Id_Boom"));
        boom.setBoomSoort(getEntityStringProperty(entity, "BoomSoort"));
        boom.setInstalleerDatum(getEntityDateProperty(entity, "InstalleerDatum"));
        boom.setBoomHoogte(getEntityStringProperty(entity, "Boomhoogteklasse"));
        boom.setMoederboekId(getEntityIntProperty(entity, "Moederboek_Id"));
        boom.setVerwachtjaar(getEntityIntegerProperty(entity, "Verwachtjaar"));
        // The server property "Foto" lands in laatsteFoto. It is read only and is not part of what
        // createEntity sends.
        boom.setLaatsteFoto(getEntityStringProperty(entity, "Foto"));
        boom.setStandplaats(getEntityStringProperty(entity, "BoomStandplaats"));
        boom.setConditie(getEntityStringProperty(entity, "BoomConditie"));
        boom.setStamdiameter(getEntityStringProperty(entity, "BoomStamdiameter"));
        boom.setLevensverwachting(getEntityStringProperty(entity, "BoomLevensverwachting"));
        boom.setKroonstraal(getEntityStringProperty(entity, "BoomKroonstraal"));
        // The integer class id is turned into a boomveiligheidsklasse value by a lookup.
        // createEntity sends getId of that value, so the lookup and getId must stay inverse for
        // the class to round-trip.
        boom.setBoomveiligheidsklasse(boomveiligheidsklasse.getBoomVeiligheidsklasse(getEntityIntProperty(entity, "BoomVeiligheidsklasse")));
        boom.setBoomnummer(getEntityStringProperty(entity, "Boomnummer"));
        // "BoomControlepunt" maps to controleBoompuntKaart, and 130 likewise maps "BoomPlantjaar"
        // to plantjaarLookup, matching the renamed pairs in createEntity.
        boom.setControleBoompuntKaart(getEntityStringProperty(entity, "BoomControlepunt"));
        boom.setTypeNummer(getEntityStringProperty(entity, "TypeNummer"));
        boom.setBoomsoortWetenschap(getEntityStringProperty(entity, "BoomsoortWetenschap"));
        boom.setPlantjaarLookup(getEntityStringProperty(entity, "BoomPlantjaar"));
        boom.setPlantjaarDatum(getEntityStringProperty(entity, "BoomPlantjaarDatum"));
        boom.setBoomgrootte(getEntityStringProperty(entity, "Boomgrootte"));
        boom.setBoomtype(getEntityStringProperty(entity, "Boomtype"));
        boom.setSpecifiekeBoomkenmerken(getEntityStringProperty(entity, "BoomSpecifiekeKenmerken"));
        boom.setVrijeWettelijkeDoorgang(getEntityStringProperty(entity, "BoomVrijeWettelijkeDoorgang"));
        boom.setGroeiplaatsinrichting(getEntityStringProperty(entity, "BoomGroeiplaatsInrichting"));
        boom.setVoorzieningen(getEntityStringProperty(entity, "BoomVoorzieningen"));
        boom.setVoorzieningenAanplant(getEntityStringProperty(entity, "BoomVoorzieningenAanplant"));
        boom.setBoomschade(getEntityStringProperty(entity, "Boomschade"));
        boom.setKroondiameterEind(getEntityStringProperty(entity, "BoomKroondiameterEind"));
        boom.setOmgevingsrisico(getEntityStringProperty(entity, "BoomOmgevingsrisico"));
        boom.setControleFrequentie(getEntityStringProperty(entity, "BoomControleFrequentie"));
        boom.setSnoeifrequentie(getEntityStringProperty(entity, "BoomSnoeifrequentie"));
        boom.setOpkroonhoogteEind(getEntityStringProperty(entity, "BoomOpkroonhoogteEind"));
        boom.setOpkroonhoogteActueel(getEntityStringProperty(entity, "BoomOpkroonhoogteActueel"));
        boom.setBoombeeld(getEntityStringProperty(entity, "BoomBeeld"));
        boom.setSnoeiwijze(getEntityStringProperty(entity, "BoomSnoeiwijze"));
        boom.setSpecifiekeOnderhoudsmaatregel(getEntityStringProperty(entity, "BoomSpecifiekeOnderhoudsmaatregel"));
        // getEntityBooleanProperty yields a number here, as it does for Actief on 91. Comparing it
        // with 1 turns it into the boolean this setter takes: 1 gives true, and 0 or any other
        // value gives false. Actief keeps the raw number instead.
        boom.setNauwkeurigingMeten(getEntityBooleanProperty(entity, "NauwkeurigIngemeten") == 1 ? true : false);
        boom.setNauwkeurigingMetenDatum(getEntityDateProperty(entity, "NauwkeurigIngemetenDatum"));
        boom.setMoederboekId(getEntityIntProperty(entity, "Moederboek_Id"));
        boom.setNestKastVogel(getEntityStringProperty(entity, "BoomNestkastVogel"));
        boom.setNestKastVleermuis(getEntityStringProperty(entity, "BoomNestkastVleermuis"));
        boom.setActieZorgplicht(getEntityStringProperty(entity, "BoomActieZorgplicht"));
        // The accuracy is read as a double, which matches the double_ property createEntity uses
        // for "NauwkeurigIngemetenAccuracy".
        boom.setAccuracy(getEntityDoubleProperty(entity,"NauwkeurigIngemetenAccuracy"));

        return boom;
    }

    /**
     * Builds a partial boom from a local row, copying only identity, position, icon,
     * inspection-log flag and a handful of tree fields for map use. Any field not read here keeps
     * the value a new boom has. Change tracking is not enabled on the result.
     */
    public static boom createBoomForMap(Cursor cursor){
        boom boom = new boom();

        // Local column names are lower case and often differ from the server names, for example
        // "name" for "Naam" and "gpsaccuracy" for "NauwkeurigIngemetenAccuracy". Both naming
        // schemes have to be kept in step when a field is added.
        boom.setId(getCursorIntProperty(cursor,"id"));
        boom.setCode(getCursorStringProperty(cursor,"code"));
        boom.setNaam(getCursorStringProperty(cursor, "name"));
        // actief is copied as the stored integer, which is the value createEntity later compares
        // with "1".
        boom.setActief(getCursorIntProperty(cursor,"actief"));
        boom.setLat(getCursorStringProperty(cursor, "lat"));
        boom.setLong(getCursorStringProperty(cursor, "long"));
        boom.setObjecttype(objecttypes.BOOM);
        // The icon type is read only in this map variant. The stored int is converted through
        // icontypes.geticontypes.
        boom.setIconType(icontypes.geticontypes(getCursorIntProperty(cursor,"icontype")));

        boom.setHeeftInspectieLog(getCursorBoolProperty(cursor, "heeftinspectielog"));
        // The "veiligheidsklasse" column goes through the same lookup as the server path, so the
        // same ids must appear in both stores.
        boom.setBoomveiligheidsklasse(boomveiligheidsklasse.getBoomVeiligheidsklasse(getCursorIntProperty(cursor, "veiligheidsklasse")));
        boom.setBoombeeld(getCursorStringProperty(cursor,"boombeeld"));
        boom.setSnoeiwijze(getCursorStringProperty(cursor,"snoeiwijze"));
        // speelplek_id uses the Integer reader, as the full Cursor variant does.
        boom.setSpeelplek_id(getCursorIntegerProperty(cursor,"speelplek_id"));
        boom.setControleBoompuntKaart(getCursorStringProperty(cursor,"controleboompuntkaart"));
        boom.setSpecifiekeOnderhoudsmaatregel(getCursorStringProperty(cursor,"specifiekeonderhoudsmaatregel"));
        boom.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        boom.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor,"nauwkeurigingemeten_datum"));
        boom.setNestKastVogel(getCursorStringProperty(cursor,"nestkastvogel"));
        boom.setNestKastVleermuis(getCursorStringProperty(cursor,"nestkastvleermuis"));
        boom.setActieZorgplicht(getCursorStringProperty(cursor,"actiezorgplicht"));
        boom.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));

        return boom;
    }

    /**
     * Builds a full boom from a local row. Unlike the entity path, it also restores local
     * bookkeeping such as modified, deleted, klantid, changedproperties and the heeft* flags. All
     * setters run first, and only then is change tracking enabled.
     */
    public static boom createBoom(Cursor cursor){
        boom boom = new boom();

        boom.setId(getCursorIntProperty(cursor,"id"));
        boom.setNaam(getCursorStringProperty(cursor,"name"));
        boom.setCode(getCursorStringProperty(cursor,"code"));
        // The stored modified flag is kept as it is, so a record that was edited locally is still
        // marked as modified after it is reloaded.
        boom.setModified(getCursorIntProperty(cursor,"modified"));
        boom.setActief(getCursorIntProperty(cursor,"actief"));
        // deleted is read only by this method; neither the entity mapping nor the map variant sets
        // it.
        boom.setDeleted(getCursorIntProperty(cursor,"deleted"));
        boom.setLat(getCursorStringProperty(cursor, "lat"));
        boom.setLong(getCursorStringProperty(cursor,"long"));
        boom.setObjecttype(objecttypes.BOOM);
        boom.setModule(getCursorIntProperty(cursor,"module"));
        boom.setPlaats(getCursorStringProperty(cursor, "plaats"));
        boom.setWijk(getCursorStringProperty(cursor,"wijk"));
        boom.setLocatie(getCursorStringProperty(cursor,"locatie"));
        boom.setStraat(getCursorStringProperty(cursor,"straat"));
        boom.setLaatsteInspectieType(getCursorStringProperty(cursor,"laatsteinspectietype"));
        boom.setLaatsteInspectieDatum(getCursorDateProperty(cursor,"laatsteinspectiedatum"));
        boom.setLaatsteOnderhoudDatum(getCursorDateProperty(cursor, "laatsteonderhouddatum"));
        boom.setGemeente(getCursorStringProperty(cursor,"gemeente"));
        boom.setMemo(getCursorStringProperty(cursor, "memo"));
        boom.setAanduiding(getCursorStringProperty(cursor, "aanduiding"));
        boom.setHuisnr(getCursorStringProperty(cursor, "huisnr"));
        // objectgroep is filled from the column named "toestelgroep" and not from a column of its
        // own name. A column rename must follow this mapping.
        boom.setObjectgroep(getCursorStringProperty(cursor,"toestelgroep"));
        boom.setTransponderID(getCursorStringProperty(cursor,"transponderid"));
        boom.setTransponderLocatie(getCursorStringProperty(cursor,"transponder_locatie"));
        // The heeft* flags come only from local columns; createBoom(OEntity) sets none of them.
        boom.setHeeftConstateringen(getCursorBoolProperty(cursor,"heeftconstateringen"));
        // The column "foto" fills laatsteFoto, matching the "Foto" entity property read in
        // createBoom(OEntity).
        boom.setLaatsteFoto(getCursorStringProperty(cursor,"foto"));
        boom.setHeeftInspectieLog(getCursorBoolProperty(cursor,"heeftinspectielog"));
        boom.setBarcodeID(getCursorStringProperty(cursor,"barcodeid"));
        boom.setParentId(getCursorIntegerProperty(cursor,"parentid"));
        boom.setHeeftOnderdelen(getCursorBoolProperty(cursor,"heeftonderdelen"));
        boom.setSpeelplek_id(getCursorIntegerProperty(cursor,"speelplek_id"));

        boom.setBoomSoort(getCursorStringProperty(cursor,"boomsoort"));
        boom.setInstalleerDatum(getCursorDateProperty(cursor,"installeerdatum"));
        boom.setBoomHoogte(getCursorStringProperty(cursor,"boomhoogte"));
        boom.setVerwachtjaar(getCursorIntegerProperty(cursor,"verwachtjaar"));
        boom.setHeeftBestellingen(getCursorBoolProperty(cursor,"heeftbestellingen"));
        // klantid is read only here and is not sent by createEntity.
        boom.setKlantId(getCursorIntegerProperty(cursor,"klantid"));
        // The stored changedproperties text is loaded before tracking is enabled, and createEntity
        // later sends this field as "ChangedProperties".
        boom.setChangedproperties(getCursorStringProperty(cursor,"changedproperties"));
        boom.setKroonstraal(getCursorStringProperty(cursor,"boomkroonstraal"));
        boom.setLevensverwachting(getCursorStringProperty(cursor, "boomlevensverwachting"));
        boom.setStamdiameter(getCursorStringProperty(cursor,"boomstamdiameter"));
        boom.setStandplaats(getCursorStringProperty(cursor,"boomstandplaats"));
        boom.setConditie(getCursorStringProperty(cursor,"boomconditie"));
        // The column is named "veiligheidsklasse", while the server property is
        // "BoomVeiligheidsklasse". Both go through the same lookup.
        boom.setBoomveiligheidsklasse(boomveiligheidsklasse.getBoomVeiligheidsklasse(getCursorIntProperty(cursor, "veiligheidsklasse")));
        // moederboek_id uses the int reader, as the entity path does for "Moederboek_Id".
        boom.setMoederboekId(getCursorIntProperty(cursor,"moederboek_id"));
        boom.setBoomnummer(getCursorStringProperty(cursor,"boomnummer"));
        boom.setControleBoompuntKaart(getCursorStringProperty(cursor,"controleboompuntkaart"));
        boom.setTypeNummer(getCursorStringProperty(cursor,"typenummer"));
        boom.setBoomsoortWetenschap(getCursorStringProperty(cursor,"boomsoortwetenschap"));
        boom.setPlantjaarLookup(getCursorStringProperty(cursor,"plantjaarlookup"));
        boom.setPlantjaarDatum(getCursorStringProperty(cursor, "plantjaardatum"));
        boom.setBoomgrootte(getCursorStringProperty(cursor, "boomgrootte"));
        boom.setBoomtype(getCursorStringProperty(cursor,"boomtype"));
        boom.setSpecifiekeBoomkenmerken(getCursorStringProperty(cursor,"specifiekeboomkenmerken"));
        boom.setVrijeWettelijkeDoorgang(getCursorStringProperty(cursor,"vrijewettelijkedoorgang"));
        boom.setGroeiplaatsinrichting(getCursorStringProperty(cursor,"groeiplaatsinrichting"));
        boom.setVoorzieningen(getCursorStringProperty(cursor,"voorzieningen"));
        boom.setVoorzieningenAanplant(getCursorStringProperty(cursor,"voorzieningenaanplant"));
        boom.setBoomschade(getCursorStringProperty(cursor,"boomschade"));
        boom.setKroondiameterEind(getCursorStringProperty(cursor,"kroondiametereind"));
        boom.setOmgevingsrisico(getCursorStringProperty(cursor,"omgevingsrisico"));
        boom.setControleFrequentie(getCursorStringProperty(cursor,"controlefrequentie"));
        boom.setSnoeifrequentie(getCursorStringProperty(cursor,"snoeifrequentie"));
        boom.setOpkroonhoogteEind(getCursorStringProperty(cursor,"opkroonhoogteeind"));
        boom.setOpkroonhoogteActueel(getCursorStringProperty(cursor,"opkroonhoogteactueel"));
        boom.setBoombeeld(getCursorStringProperty(cursor,"boombeeld"));
        boom.setSnoeiwijze(getCursorStringProperty(cursor,"snoeiwijze"));
        boom.setSpecifiekeOnderhoudsmaatregel(getCursorStringProperty(cursor,"specifiekeonderhoudsmaatregel"));
        // nauwkeurigingemeten is read as a bool directly, so unlike the entity path no comparison
        // with 1 is needed.
        boom.setNauwkeurigingMeten(getCursorBoolProperty(cursor, "nauwkeurigingemeten"));
        boom.setNauwkeurigingMetenDatum(getCursorDateProperty(cursor,"nauwkeurigingemeten_datum"));
        boom.setNestKastVogel(getCursorStringProperty(cursor,"nestkastvogel"));
        boom.setNestKastVleermuis(getCursorStringProperty(cursor,"nestkastvleermuis"));
        boom.setActieZorgplicht(getCursorStringProperty(cursor,"actiezorgplicht"));
        boom.setAccuracy(getCursorDoubleProperty(cursor, "gpsaccuracy"));
        // heeftaannemergereed exists only in this full local mapping.
        boom.setHeeftAannemerGereed(getCursorBoolProperty(cursor, "heeftaannemergereed"));

        //Enable changed properties
        boom.EnableChangedProperties();

        // The record is returned with change tracking enabled, and only after every column above
        // has been copied in. Neither of the other two factory methods makes that call on the
        // records they return.
        return boom;
    }
}
