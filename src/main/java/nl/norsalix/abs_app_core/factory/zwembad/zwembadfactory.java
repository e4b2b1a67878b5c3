/*
 * Converts zwembad objects between three forms: a local database row read through an Android
 * Cursor, an OData entity read from the server, and a new OData entity created on the server
 * through odata4j. Each conversion is a static method that fills or reads fields one at a time.
 * Cursor and entity values are read through typed helpers inherited from basefactory, and no state
 * is shared between calls. Cursor columns use lower-case names, while entity properties use the
 * server's names. createEntity writes mostly the same property names that the OEntity overload
 * reads, so a created entity can be read back with it.
 */
package nl.norsalix.abs_app_core.factory.zwembad;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Declares no fields of its own; every method is static and gets all its input through its
 * parameters.
 */
public class zwembadfactory extends basefactory {
    /**
     * Reads by column name from the cursor's current row and does not move the cursor, so the
     * caller must position it on the wanted row first. How a missing or NULL column turns into a
     * value is decided by the basefactory helpers, not here.
     */
    public static zwembad createzwembad(Cursor cur){

        zwembad d = new zwembad();

        d.setAccuracy(getCursorDoubleProperty(cur,"gpsaccuracy"));
        d.setLocatieCode(getCursorStringProperty(cur,"locatiecode"));
        d.setCode(getCursorStringProperty(cur, "code"));
        d.setNaam(getCursorStringProperty(cur, "name"));
        d.setId(getCursorIntProperty(cur, "id"));
        // Actief is kept as a number here. The OEntity overload fills the same field from a server
        // boolean, and createEntity turns it back into a boolean by comparing it with 1.
        d.setActief(getCursorIntProperty(cur, "actief"));
        d.setModified(getCursorIntProperty(cur,"modified"));
        d.setDeleted(getCursorIntProperty(cur,"deleted"));
        d.setTransponderID(getCursorStringProperty(cur, "transponderid"));
        d.setTransponderLocatie(getCursorStringProperty(cur, "transponder_locatie"));
        d.setBarcodeID(getCursorStringProperty(cur, "barcodeid"));

        // The row holds no object type, so it is set to the constant ZWEMBAD for every row.
        d.setObjecttype(objecttypes.ZWEMBAD);
        d.setLaatsteFoto(getCursorStringProperty(cur,"foto"));

        d.setKlantId(getCursorIntProperty(cur,"klantid"));
        d.setTypeNummer(getCursorStringProperty(cur, "typenummer"));
        d.setAantal(getCursorIntProperty(cur, "aantal"));

        d.setModule(getCursorIntProperty(cur, "module"));
        d.setAanduiding(getCursorStringProperty(cur, "aanduiding"));
        d.setStraat(getCursorStringProperty(cur, "straat"));
        d.setHuisnr(getCursorStringProperty(cur, "huisnr"));
        d.setWijk(getCursorStringProperty(cur, "wijk"));
        d.setPlaats(getCursorStringProperty(cur, "plaats"));
        d.setLat(getCursorStringProperty(cur, "lat"));
        d.setLong(getCursorStringProperty(cur, "long"));

        d.setLeverancier(getCursorStringProperty(cur, "leverancier"));
        d.setFabrikant(getCursorStringProperty(cur, "fabrikant"));
        d.setLocatie(getCursorStringProperty(cur, "locatie"));
        d.setLaatsteInspectieDatum(getCursorDateProperty(cur, "laatsteinspectiedatum"));
        d.setLaatsteOnderhoudDatum(getCursorDateProperty(cur,"laatsteonderhouddatum"));
        d.setLaatsteInspectieType(getCursorStringProperty(cur,"laatsteinspectietype"));
        d.setHeeftInspectieLog(getCursorBoolProperty(cur,"heeftinspectielog"));
        d.setHeeftConstateringen(getCursorBoolProperty(cur,"heeftconstateringen"));

        d.setGemeente(getCursorStringProperty(cur, "gemeente"));

        d.setMemo(getCursorStringProperty(cur, "memo"));

        d.setObjectgroep(getCursorStringProperty(cur, "toestelgroep"));
        d.setMoederboekId(getCursorIntProperty(cur, "moederboek_id"));
        // Unlike the year fields next to it, verwachtjaar is read with the Integer helper rather
        // than the int one; what each helper returns for NULL is defined in basefactory.
        d.setVerwachtjaar(getCursorIntegerProperty(cur, "verwachtjaar"));
        d.setBouwjaar(getCursorIntProperty(cur, "bouwjaar"));
        d.setLevensduur(getCursorIntProperty(cur,"levensduur"));

        d.setFinanciering(getCursorStringProperty(cur,"financiering"));
        d.setSubobjectgroep(getCursorStringProperty(cur,"subobjectgroep"));
        d.setFinancieelEigenaar(getCursorStringProperty(cur,"financieeleigenaar"));

        d.setSpeelplek_id(getCursorIntProperty(cur,"speelplek_id"));
        d.setBeheerder(getCursorStringProperty(cur, "beheerder"));

        d.setHeeftBestellingen(getCursorBoolProperty(cur,"heeftbestellingen"));

        d.setKlantId(getCursorIntegerProperty(cur,"klantid"));
        // Only this overload restores the stored change list; createEntity sends it on as
        // ChangedProperties.
        d.setChangedproperties(getCursorStringProperty(cur,"changedproperties"));

        d.setMaxDiepte(getCursorDoubleProperty(cur, "maxdiepte"));
        d.setOppervlakte(getCursorDoubleProperty(cur, "oppervlakte"));
        d.setInhoud(getCursorDoubleProperty(cur, "inhoud"));
        d.setMateriaal(getCursorStringProperty(cur, "materiaal"));
        d.setBeheerder(getCursorStringProperty(cur, "beheerder"));

        d.setNauwkeurigingMeten(getCursorBoolProperty(cur, "nauwkeurigingemeten"));
        d.setNauwkeurigingMetenDatum(getCursorDateProperty(cur, "nauwkeurigingemeten_datum"));
        d.setAantalMetingen(getCursorIntProperty(cur, "aantalmetingen"));
        d.setHeeftAannemerGereed(getCursorBoolProperty(cur,"heeftaannemergereed"));

        // Called once every field has been set and only in this overload; the OEntity overload
        // returns without calling it. Keep it after all the setters so they run before it takes
        // effect.
        d.EnableChangedProperties();

        return d;
    }

    /**
     * Maps fewer fields than the cursor overload. Locatiecode, modified, deleted, klantid,
     * moederboek_id, changedproperties and the heeft flags are not read from the entity, so they
     * keep whatever a new zwembad starts with.
     */
    public static zwembad createzwembad(OEntity oEntity){

        zwembad d = new zwembad();

        // The accuracy comes from NauwkeurigIngemetenAccuracy, the same property createEntity
        // fills from getAccuracy.
        d.setAccuracy(getEntityDoubleProperty(oEntity, "NauwkeurigIngemetenAccuracy"));
        d.setCode(getEntityStringProperty(oEntity, "Code"));
        d.setNaam(getEntityStringProperty(oEntity, "Naam"));
        d.setId(getEntityIntProperty(oEntity, "Id"));
        // The boolean helper's result goes straight into the numeric actief field. The same
        // helper's result is compared with 1 further down, where a boolean is needed.
        d.setActief(getEntityBooleanProperty(oEntity, "Actief"));

        d.setTransponderID(getEntityStringProperty(oEntity, "TransponderId"));
        d.setTransponderLocatie(getEntityStringProperty(oEntity, "TransponderLocatie"));
        d.setBarcodeID(getEntityStringProperty(oEntity, "BarcodeId"));

        d.setObjecttype(objecttypes.ZWEMBAD);
        d.setTypeNummer(getEntityStringProperty(oEntity, "TypeNummer"));
        d.setAantal(getEntityIntProperty(oEntity, "Aantal"));

        // The module is taken from the foreign key Module_Id, which createEntity writes back under
        // the same name.
        d.setModule(getEntityIntProperty(oEntity, "Module_Id"));
        d.setAanduiding(getEntityStringProperty(oEntity, "Aanduiding"));
        d.setStraat(getEntityStringProperty(oEntity, "Straat"));
        d.setHuisnr(getEntityStringProperty(oEntity, "Huisnummer"));
        d.setWijk(getEntityStringProperty(oEntity, "Wijk"));
        d.setPlaats(getEntityStringProperty(oEntity, "Plaats"));
        d.setLat(getEntityStringProperty(oEntity, "Lat"));
        d.setLong(getEntityStringProperty(oEntity, "Long"));

        d.setLeverancier(getEntityStringProperty(oEntity, "Leverancier"));
        d.setFabrikant(getEntityStringProperty(oEntity, "Fabrikant"));
        // The entity's LocatieNaam maps to locatie, not to locatiecode, which the entity path
        // leaves unset.
        d.setLocatie(getEntityStringProperty(oEntity, "LocatieNaam"));
        d.setLaatsteInspectieDatum(getEntityDateProperty(oEntity, "LaatsteInspectieDatum"));
        d.setLaatsteOnderhoudDatum(getEntityDateProperty(oEntity,"LaatsteOnderhoudDatum"));
        d.setLaatsteInspectieType(getEntityStringProperty(oEntity,"LaatsteInspectieType"));

        d.setGemeente(getEntityStringProperty(oEntity, "Gemeente"));
        d.setMemo(getEntityStringProperty(oEntity, "Memo"));

        d.setObjectgroep(getEntityStringProperty(oEntity, "Objectgroep"));
        d.setVerwachtjaar(getEntityIntProperty(oEntity, "Verwachtjaar"));
        d.setBouwjaar(getEntityIntProperty(oEntity, "Bouwjaar"));
        d.setLevensduur(getEntityIntProperty(oEntity,"Levensduur"));
        d.setFinanciering(getEntityStringProperty(oEntity,"Financiering"));
        d.setSubobjectgroep(getEntityStringProperty(oEntity,"SubObjectgroep"));
        d.setFinancieelEigenaar(getEntityStringProperty(oEntity,"FinancieelEigenaar"));
        // Speelplek_id is fed from Locatie_Id_Zwembad; a rename of that property must be made here
        // and in createEntity together.
        d.setSpeelplek_id(getEntityIntProperty(oEntity,"Locatie_Id_Zwembad"));

        d.setMaxDiepte(getEntityDoubleProperty(oEntity, "Zwembad_MaxDiepte"));
        d.setOppervlakte(getEntityDoubleProperty(oEntity, "Zwembad_Oppervlakte"));
        // Inhoud is read from the property Afvalbak_Inhoud, the same name createEntity writes, so
        // both places must change together.
        d.setInhoud(getEntityDoubleProperty(oEntity, "Afvalbak_Inhoud"));

        d.setMateriaal(getEntityStringProperty(oEntity, "Materialen"));
        d.setBeheerder(getEntityStringProperty(oEntity, "Zwembad_Beheerder"));

        // No measurement count is read from the entity, so it starts at 0.
        d.setAantalMetingen(0);
        // Comparing with 1 turns the helper's numeric result into a boolean; 1 gives true, and 0
        // or any other value gives false.
        d.setNauwkeurigingMeten(getEntityBooleanProperty(oEntity, "NauwkeurigIngemeten")==1);
        d.setNauwkeurigingMetenDatum(getEntityDateProperty(oEntity, "NauwkeurigIngemetenDatum"));

        // Foto is read here, but createEntity does not send it back.
        d.setLaatsteFoto(getEntityStringProperty(oEntity, "Foto"));

        return d;
    }

    /**
     * Sends a create request for a new entity in the Objecten set and returns the entity that
     * execute gives back. statusById is written only to DataServiceStatus and is never taken from
     * the zwembad.
     */
    public static OEntity createEntity(ODataConsumer oDataConsumer, int statusById, zwembad zwembad) {
        // Actief is sent as a boolean by turning the stored value into text and comparing it with
        // "1": 1 gives true, and 0 or 2 both give false. Type_Id always comes from
        // objecttypes.ZWEMBAD rather than from the object. Locatiecode, klantid, foto, the
        // measurement count and the heeft flags are not sent.
        OEntity oEntity = oDataConsumer.createEntity("Objecten")
            .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", zwembad.getAccuracy()))
            .properties(OProperties.int32("DataServiceStatus", statusById))
            .properties(OProperties.string("Code", zwembad.getCode()))
            .properties(OProperties.string("Naam", zwembad.getNaam()))
            .properties(OProperties.int32("Id", zwembad.getId()))
            .properties(OProperties.boolean_("Actief", String.valueOf(zwembad.getActief()).equals("1")))

            .properties(OProperties.string("TransponderId", zwembad.getTransponderID()))
            .properties(OProperties.string("TransponderLocatie", zwembad.getTransponderLocatie()))
            .properties(OProperties.string("BarcodeId", zwembad.getBarcodeID()))

            .properties(OProperties.int32("Type_Id", objecttypes.ZWEMBAD.getId()))
            .properties(OProperties.string("TypeNummer", zwembad.getTypeNummer()))
            .properties(OProperties.int32("Aantal", zwembad.getAantal()))

            .properties(OProperties.int32("Module_Id", zwembad.getModule()))
            .properties(OProperties.string("Aanduiding", zwembad.getAanduiding()))
            .properties(OProperties.string("Straat", zwembad.getStraat()))
            .properties(OProperties.string("Huisnummer", zwembad.getHuisnr()))
            .properties(OProperties.string("Wijk", zwembad.getWijk()))
            .properties(OProperties.string("Plaats", zwembad.getPlaats()))
            .properties(OProperties.string("Lat", zwembad.getLat()))
            .properties(OProperties.string("Long", zwembad.getLong()))

            .properties(OProperties.string("Leverancier", zwembad.getLeverancier()))
            .properties(OProperties.string("Fabrikant", zwembad.getFabrikant()))
            .properties(OProperties.string("LocatieNaam", zwembad.getLocatie()))
            .properties(OProperties.datetime("LaatsteInspectieDatum", zwembad.getLaatsteInspectieDatum()))
            .properties(OProperties.datetime("LaatsteOnderhoudDatum", zwembad.getLaatsteOnderhoudDatum()))
            .properties(OProperties.string("LaatsteInspectieType", zwembad.getLaatsteInspectieType()))

            .properties(OProperties.string("Gemeente", zwembad.getGemeente()))
            .properties(OProperties.string("Memo", zwembad.getMemo()))

            .properties(OProperties.string("Objectgroep", zwembad.getObjectgroep()))
            .properties(OProperties.int32("Verwachtjaar", zwembad.getVerwachtjaar()))
            .properties(OProperties.int32("Bouwjaar", zwembad.getBouwjaar()))
            .properties(OProperties.int32("Levensduur", zwembad.getLevensduur()))
            .properties(OProperties.string("Financiering", zwembad.getFinanciering()))
            .properties(OProperties.string("SubObjectgroep", zwembad.getSubobjectgroep()))
            .properties(OProperties.string("FinancieelEigenaar", zwembad.getFinancieelEigenaar()))
            .properties(OProperties.int32("Locatie_Id_Zwembad", zwembad.getSpeelplek_id()))

            .properties(OProperties.double_("Zwembad_MaxDiepte", zwembad.getMaxDiepte()))
            .properties(OProperties.double_("Zwembad_Oppervlakte", zwembad.getOppervlakte()))
            .properties(OProperties.double_("Afvalbak_Inhoud", zwembad.getInhoud()))
            .properties(OProperties.string("Zwembad_Beheerder", zwembad.getBeheerder()))

            .properties(OProperties.string("Materialen", zwembad.getMateriaal()))
            .properties(OProperties.string("ChangedProperties", zwembad.getChangedproperties()))

            .properties(OProperties.boolean_("NauwkeurigIngemeten", zwembad.getNauwkeurigingMeten()))
            .properties(OProperties.datetime("NauwkeurigIngemetenDatum", zwembad.getNauwkeurigingMetenDatum()))

            .execute();

        // The zwembad passed in is not updated from the result. Callers who need values from the
        // server read them from this entity, for example through createzwembad(OEntity).
        return oEntity;
    }
}
