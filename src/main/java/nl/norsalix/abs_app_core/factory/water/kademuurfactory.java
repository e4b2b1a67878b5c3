/*
 * Converts kademuur records between the domain class, OData entities in the service's "Objecten"
 * set, and rows of an Android Cursor. createEntity takes a filled kademuur and sends it to the
 * service as a new entity. The two createkademuur overloads go the other way and build a fresh
 * kademuur, either from an entity the service returns or from the row a cursor is on. Every method
 * is static and shares no state, and each relies on the property and column helpers inherited from
 * basefactory. Service names mostly carry a "Kademuur_" prefix while cursor columns are lowercase,
 * so adding a field means editing the mapping in each method that should carry it.
 */
package nl.norsalix.abs_app_core.factory.water;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

/**
 * Holds only static mappers. The getEntity*, getCursor* and ConvertToInt helpers it calls come
 * from basefactory.
 */
public class kademuurfactory extends basefactory {

    /**
     * Builds and executes a create request for one entity on the "Objecten" set, and returns the
     * OEntity that the consumer's execute call gives back. DataServiceStatus comes from the
     * caller, not from item. Type_Id is always the KADEMUUR type id, whatever item holds. Actief
     * goes out as a boolean that is true only when the string form of getActief() is exactly "1":
     * a value of 1 gives true, while 0 or 2 give false.
     */
    public static OEntity createEntity(ODataConsumer consumer, int DataServiceStatus, kademuur item) {
        // Four fields that kademuur keeps as strings (Aanlegjaar, KerendeHoogteBovenWater,
        // TypeKademuur, Eigenaar) are sent as int32 after ConvertToInt. Bodemhoogte, Lengte,
        // Peilgebied and WaterdiepteVast go out as strings. ChangedProperties is sent as the item
        // holds it. LaatsteInspectieDatum, LaatsteInspectieType, LaatsteOnderhoudDatum and Foto
        // are not sent; they appear only in the entity reader below.
        return consumer.createEntity("Objecten")
                .properties(OProperties.double_("NauwkeurigIngemetenAccuracy", item.getAccuracy()))
                .properties(OProperties.int32("Id", item.getId()))
                .properties(OProperties.int32("DataServiceStatus", DataServiceStatus))
                .properties(OProperties.string("Code", item.getCode()))
                .properties(OProperties.string("Lat", item.getLat()))
                .properties(OProperties.string("Long", item.getLong()))
                .properties(OProperties.boolean_("Actief", Boolean.valueOf(String.valueOf(item.getActief()).equals("1"))))
                .properties(OProperties.string("Naam", item.getCode()))
                .properties(OProperties.int32("Type_Id", objecttypes.KADEMUUR.getId()))
                .properties(OProperties.int32("Module_Id", item.getModule()))
                .properties(OProperties.string("Plaats", item.getPlaats()))
                .properties(OProperties.string("Wijk", item.getWijk()))
                .properties(OProperties.string("LocatieNaam", item.getLocatie()))
                .properties(OProperties.string("Straat", item.getStraat()))
                .properties(OProperties.string("Kademuur_Bodemhoogte", item.getBodemhoogte()))
                .properties(OProperties.string("Lengte", item.getLengte()))
                .properties(OProperties.string("Kademuur_Peilgebied", item.getPeilgebied()))
                .properties(OProperties.string("Kademuur_WaterdiepteVast", item.getWaterdiepteVast()))
                .properties(OProperties.int32("Kademuur_Aanlegjaar", ConvertToInt(item.getAanlegjaar())))
                .properties(OProperties.int32("Kademuur_KerendeHoogteBovenWater", ConvertToInt(item.getKerendeHoogteBovenWater())))
                .properties(OProperties.int32("Kademuur_TypeKademuur",ConvertToInt(item.getTypeKademuur())))
                .properties(OProperties.int32("Kademuur_Eigenaar", ConvertToInt(item.getEigenaar())))
                .properties(OProperties.string("Gemeente",item.getGemeente()))

                .properties(OProperties.double_("Kademuur_LeuningenLengte", item.getLeuningenLengte()))
                .properties(OProperties.double_("Kademuur_LeuningenHoogte", item.getLeuningenHoogte()))
                .properties(OProperties.double_("Kademuur_LeuningenSchilderoppervlakte", item.getLeuningenSchilderoppervlakte()))
                .properties(OProperties.double_("Kademuur_WandoppervlakteBoven", item.getWandoppervlakteBoven()))
                .properties(OProperties.double_("Kademuur_WandoppervlakteOnder", item.getWandoppervlakteOnder()))
                .properties(OProperties.double_("Kademuur_KerendeHoogteTechnisch", item.getKerendeHoogteTechnisch()))
                .properties(OProperties.double_("Kademuur_Constructielengte", item.getConstructielengte()))
                .properties(OProperties.double_("Kademuur_VerankeringDiameter", item.getVerankeringDiameter()))
                .properties(OProperties.double_("Kademuur_VerankeringLengte", item.getVerankeringLengte()))
                .properties(OProperties.double_("Kademuur_VerankeringHOH", item.getVerankeringHOH()))
                .properties(OProperties.double_("Kademuur_FunderingspalenDiameter", item.getFunderingspalenDiameter()))
                .properties(OProperties.double_("Kademuur_FunderingspalenLengte", item.getFunderingspalenLengte()))
                .properties(OProperties.double_("Kademuur_FunderingspalenHOH", item.getFunderingspalenHOH()))
                .properties(OProperties.double_("Kademuur_MaxBelastingDek", item.getMaxBelastingDek()))
                .properties(OProperties.double_("Kademuur_MaxBelastingAslast", item.getMaxBelastingAslast()))

                .properties(OProperties.string("Kademuur_MateriaalGrondKerendeConstructie", item.getMateriaalGrondkerendeConstructie()))
                .properties(OProperties.string("Kademuur_MateriaalFunderingspalen", item.getMateriaalFunderingspalen()))
                .properties(OProperties.string("Kademuur_MateriaalDeksloofconstructie", item.getMateriaalDeksloofconstructie()))
                .properties(OProperties.string("Kademuur_MateriaalRemmingswerk", item.getMateriaalRemmingswerk()))
                .properties(OProperties.string("Kademuur_MateriaalLeuningen", item.getMateriaalLeuningen()))
                .properties(OProperties.string("BarcodeId", item.getBarcodeID()))
                .properties(OProperties.int32("ParentId", item.getParentId()))
                .properties(OProperties.int32("Verwachtjaar", item.getVerwachtjaar()))
                .properties(OProperties.string("ChangedProperties",item.getChangedproperties()))
                .properties(OProperties.boolean_("NauwkeurigIngemeten", item.getNauwkeurigingMeten()))
                .properties(OProperties.datetime("NauwkeurigIngemetenDatum", item.getNauwkeurigingMetenDatum()))

                .execute();

    }

    /**
     * Maps one service entity to a new kademuur. Most properties are read under the same names
     * createEntity writes, plus LaatsteInspectieDatum, LaatsteInspectieType, LaatsteOnderhoudDatum
     * and Foto. ChangedProperties is not read here.
     */
    public static kademuur createkademuur(OEntity entity)
    {
        kademuur Kademuur = new kademuur();
        Kademuur.setAccuracy(getEntityDoubleProperty(entity,"NauwkeurigIngemetenAccuracy"));
        Kademuur.setLaatsteInspectieDatum(getEntityDateProperty(entity,"LaatsteInspectieDatum"));
        Kademuur.setCode(getEntityStringProperty(entity, "Code"));
        Kademuur.setNaam(getEntityStringProperty(entity, "Naam"));
        // Actief keeps the numeric result of getEntityBooleanProperty. This matches the int the
        // Cursor overload stores and the "1" test that createEntity applies on the way out.
        Kademuur.setActief(getEntityBooleanProperty(entity, "Actief"));
        Kademuur.setId(getEntityIntProperty(entity, "Id"));
        Kademuur.setLat(getEntityStringProperty(entity, "Lat"));
        Kademuur.setLong(getEntityStringProperty(entity, "Long"));
        Kademuur.setModule(getEntityIntProperty(entity, "Module_Id"));
        Kademuur.setModified(0); //nieuwe items zijn nog niet gemodificeerd
        // Objecttype is fixed to KADEMUUR rather than read, because the entity's Type_Id is never
        // consulted.
        Kademuur.setObjecttype(objecttypes.KADEMUUR);
        Kademuur.setPlaats(getEntityStringProperty(entity,"Plaats"));
        Kademuur.setWijk(getEntityStringProperty(entity,"Wijk"));
        Kademuur.setLocatie(getEntityStringProperty(entity,"LocatieNaam"));
        Kademuur.setStraat(getEntityStringProperty(entity,"Straat"));
        Kademuur.setBodemhoogte(getEntityStringProperty(entity,"Kademuur_Bodemhoogte"));
        Kademuur.setLengte(getEntityStringProperty(entity,"Lengte"));
        Kademuur.setPeilgebied(getEntityStringProperty(entity,"Kademuur_Peilgebied"));
        Kademuur.setWaterdiepteVast(getEntityStringProperty(entity,"Kademuur_WaterdiepteVast"));
        // These four arrive through getEntityStringProperty and are stored as strings, the reverse
        // of the ConvertToInt step in createEntity.
        Kademuur.setAanlegjaar(getEntityStringProperty(entity,"Kademuur_Aanlegjaar"));
        Kademuur.setKerendeHoogteBovenWater(getEntityStringProperty(entity,"Kademuur_KerendeHoogteBovenWater"));
        Kademuur.setTypeKademuur(getEntityStringProperty(entity,"Kademuur_TypeKademuur"));
        Kademuur.setEigenaar(getEntityStringProperty(entity,"Kademuur_Eigenaar"));
        Kademuur.setLaatsteInspectieType(getEntityStringProperty(entity,"LaatsteInspectieType"));
        Kademuur.setLaatsteOnderhoudDatum(getEntityDateProperty(entity,"LaatsteOnderhoudDatum"));
        Kademuur.setGemeente(getEntityStringProperty(entity,"Gemeente"));

        // Dimension, area and load fields are doubles on both sides. They are read under the same
        // Kademuur_ names that createEntity writes.
        Kademuur.setLeuningenLengte(getEntityDoubleProperty(entity, "Kademuur_LeuningenLengte"));
        Kademuur.setLeuningenHoogte(getEntityDoubleProperty(entity, "Kademuur_LeuningenHoogte"));
        Kademuur.setLeuningenSchilderoppervlakte(getEntityDoubleProperty(entity, "Kademuur_LeuningenSchilderoppervlakte"));
        Kademuur.setWandoppervlakteBoven(getEntityDoubleProperty(entity, "Kademuur_WandoppervlakteBoven"));
        Kademuur.setWandoppervlakteOnder(getEntityDoubleProperty(entity, "Kademuur_WandoppervlakteOnder"));
        Kademuur.setKerendeHoogteTechnisch(getEntityDoubleProperty(entity, "Kademuur_KerendeHoogteTechnisch"));
        Kademuur.setConstructielengte(getEntityDoubleProperty(entity, "Kademuur_Constructielengte"));
        Kademuur.setVerankeringDiameter(getEntityDoubleProperty(entity, "Kademuur_VerankeringDiameter"));
        Kademuur.setVerankeringLengte(getEntityDoubleProperty(entity, "Kademuur_VerankeringLengte"));
        Kademuur.setVerankeringHOH(getEntityDoubleProperty(entity, "Kademuur_VerankeringHOH"));
        Kademuur.setFunderingspalenDiameter(getEntityDoubleProperty(entity, "Kademuur_FunderingspalenDiameter"));
        Kademuur.setFunderingspalenLengte(getEntityDoubleProperty(entity, "Kademuur_FunderingspalenLengte"));
        Kademuur.setFunderingspalenHOH(getEntityDoubleProperty(entity, "Kademuur_FunderingspalenHOH"));
        Kademuur.setMaxBelastingDek(getEntityDoubleProperty(entity, "Kademuur_MaxBelastingDek"));
        Kademuur.setMaxBelastingAslast(getEntityDoubleProperty(entity, "Kademuur_MaxBelastingAslast"));

        // The property string decides the match with the service, not the setter name. For
        // example, the entity name "Kademuur_MateriaalGrondKerendeConstructie" differs in case
        // from setMateriaalGrondkerendeConstructie.
        Kademuur.setMateriaalGrondkerendeConstructie(getEntityStringProperty(entity,"Kademuur_MateriaalGrondKerendeConstructie"));
        Kademuur.setMateriaalFunderingspalen(getEntityStringProperty(entity,"Kademuur_MateriaalFunderingspalen"));
        Kademuur.setMateriaalDeksloofconstructie(getEntityStringProperty(entity,"Kademuur_MateriaalDeksloofconstructie"));
        Kademuur.setMateriaalRemmingswerk(getEntityStringProperty(entity,"Kademuur_MateriaalRemmingswerk"));
        Kademuur.setMateriaalLeuningen(getEntityStringProperty(entity,"Kademuur_MateriaalLeuningen"));

        Kademuur.setBarcodeID(getEntityStringProperty(entity,"BarcodeId"));
        // ParentId and Verwachtjaar use the Integer variant of the helper, while Id and Module_Id
        // use the int variant.
        Kademuur.setParentId(getEntityIntegerProperty(entity,"ParentId"));
        Kademuur.setVerwachtjaar(getEntityIntegerProperty(entity,"Verwachtjaar"));
        String laatstefoto = getEntityStringProperty(entity, "Foto");
        // Turns the numeric result into a boolean: 1 gives true, and any other value, such as 0,
        // gives false.
        Kademuur.setNauwkeurigingMeten(getEntityBooleanProperty(entity,"NauwkeurigIngemeten")==1?true:false);
        Kademuur.setNauwkeurigingMetenDatum(getEntityDateProperty(entity,"NauwkeurigIngemetenDatum"));
        Kademuur.setLaatsteFoto(laatstefoto);
        // Returned without EnableChangedProperties having run, unlike the object built by the
        // Cursor overload.
        return Kademuur;
    }

    /**
     * Maps the row the cursor currently points at. It never moves or closes the cursor, so the
     * caller must position it first, and it stays open and in place afterwards. The column names
     * used here are the only link to the table's columns.
     */
    public static kademuur createkademuur(Cursor item){
                kademuur _kademuur = new kademuur();
                _kademuur.setAccuracy(getCursorDoubleProperty(item, "gpsaccuracy"));
                _kademuur.setLocatieCode(getCursorStringProperty(item, "locatiecode"));
                _kademuur.setId(getCursorIntProperty(item, "id"));
                _kademuur.setNaam(getCursorStringProperty(item, "name"));
                _kademuur.setCode(getCursorStringProperty(item, "code"));
                // Modified and Deleted come from the stored row, so the flags saved locally
                // survive the load. The entity overload sets modified to 0 and never sets deleted.
                _kademuur.setModified(getCursorIntProperty(item, "modified"));
                // Actief is read as an int here, the same kind of value that createEntity later
                // tests against "1".
                _kademuur.setActief(getCursorIntProperty(item, "actief"));
                _kademuur.setDeleted(getCursorIntProperty(item, "deleted"));
                _kademuur.setLat(getCursorStringProperty(item, "lat"));
                _kademuur.setLong(getCursorStringProperty(item, "long"));
                // As in the entity overload, the type is fixed to KADEMUUR and is not read from
                // the row.
                _kademuur.setObjecttype(objecttypes.KADEMUUR);
                _kademuur.setModule(getCursorIntProperty(item, "module"));
                _kademuur.setPlaats(getCursorStringProperty(item,"plaats"));
                _kademuur.setWijk(getCursorStringProperty(item,"wijk"));
                _kademuur.setLocatie(getCursorStringProperty(item, "locatie"));
                _kademuur.setStraat(getCursorStringProperty(item, "straat"));
                _kademuur.setBodemhoogte(getCursorStringProperty(item, "bodemhoogte"));
                _kademuur.setLengte(getCursorStringProperty(item, "lengte"));
                _kademuur.setPeilgebied(getCursorStringProperty(item, "peilgebied"));
                _kademuur.setWaterdiepteVast(getCursorStringProperty(item, "waterdieptevast"));
                _kademuur.setAanlegjaar(getCursorStringProperty(item, "aanlegjaar"));
                _kademuur.setKerendeHoogteBovenWater(getCursorStringProperty(item, "kerendehoogtebovenwater"));
                _kademuur.setTypeKademuur(getCursorStringProperty(item, "typekademuur"));
                _kademuur.setEigenaar(getCursorStringProperty(item, "eigenaar"));
                _kademuur.setLaatsteInspectieType(getCursorStringProperty(item, "laatsteinspectietype"));
                _kademuur.setLaatsteInspectieDatum(getCursorDateProperty(item, "laatsteinspectiedatum"));
                _kademuur.setLaatsteOnderhoudDatum(getCursorDateProperty(item, "laatsteonderhouddatum"));
                _kademuur.setGemeente(getCursorStringProperty(item, "gemeente"));
                // HeeftConstateringen, HeeftInspectieLog, HeeftOnderdelen, HeeftBestellingen and
                // HeeftAannemerGereed are set only from the cursor. Neither createEntity nor the
                // entity overload touches them.
                _kademuur.setHeeftConstateringen(getCursorBoolProperty(item, "heeftconstateringen"));
                _kademuur.setLaatsteFoto(getCursorStringProperty(item, "foto"));
                _kademuur.setHeeftInspectieLog(getCursorBoolProperty(item, "heeftinspectielog"));

                // Double columns use a lowercase "kademuur" prefix and the singular "leuning"
                // where the setters say Leuningen. The column string is what must match the table.
                _kademuur.setLeuningenLengte(getCursorDoubleProperty(item, "kademuurleuninglengte"));
                _kademuur.setLeuningenHoogte(getCursorDoubleProperty(item, "kademuurleuninghoogte"));
                _kademuur.setLeuningenSchilderoppervlakte(getCursorDoubleProperty(item, "kademuurleuningschilderoppervlakte"));
                _kademuur.setWandoppervlakteBoven(getCursorDoubleProperty(item, "kademuurwandoppervlakteboven"));
                _kademuur.setWandoppervlakteOnder(getCursorDoubleProperty(item, "kademuurwandoppervlakteonder"));
                _kademuur.setKerendeHoogteTechnisch(getCursorDoubleProperty(item, "kademuurkerendehoogtetechnisch"));
                _kademuur.setConstructielengte(getCursorDoubleProperty(item, "kademuurconstructielengte"));
                _kademuur.setVerankeringDiameter(getCursorDoubleProperty(item, "kademuurverankeringdiameter"));
                _kademuur.setVerankeringLengte(getCursorDoubleProperty(item, "kademuurverankeringlengte"));
                _kademuur.setVerankeringHOH(getCursorDoubleProperty(item, "kademuurverankeringhoh"));
                _kademuur.setFunderingspalenDiameter(getCursorDoubleProperty(item, "kademuurfunderingspalendiameter"));
                _kademuur.setFunderingspalenLengte(getCursorDoubleProperty(item, "kademuurfunderingspalenlengte"));
                _kademuur.setFunderingspalenHOH(getCursorDoubleProperty(item, "kademuurfunderingspalenhoh"));
                _kademuur.setMaxBelastingDek(getCursorDoubleProperty(item, "kademuurmaxbelastingdek"));
                _kademuur.setMaxBelastingAslast(getCursorDoubleProperty(item, "kademuurmaxbelastingaslast"));

                // "kademuurmateriaalgkc" and "kademuurmateriaaldc" are the columns this code reads
                // for the GrondkerendeConstructie and Deksloofconstructie materials.
                _kademuur.setMateriaalGrondkerendeConstructie(getCursorStringProperty(item, "kademuurmateriaalgkc"));
                _kademuur.setMateriaalFunderingspalen(getCursorStringProperty(item, "kademuurmateriaalfunderingspalen"));
                _kademuur.setMateriaalDeksloofconstructie(getCursorStringProperty(item, "kademuurmateriaaldc"));
                _kademuur.setMateriaalRemmingswerk(getCursorStringProperty(item, "kademuurmateriaalremmingswerk"));
                _kademuur.setMateriaalLeuningen(getCursorStringProperty(item, "kademuurmateriaalleuningen"));

                _kademuur.setBarcodeID(getCursorStringProperty(item, "barcodeid"));
                _kademuur.setParentId(getCursorIntegerProperty(item, "parentid"));
                _kademuur.setHeeftOnderdelen(getCursorBoolProperty(item, "heeftonderdelen"));
                _kademuur.setVerwachtjaar(getCursorIntegerProperty(item, "verwachtjaar"));
                // KlantId is read only here; the entity overload never sets it, and createEntity
                // does not send it.
                _kademuur.setKlantId(getCursorIntegerProperty(item, "klantid"));
                _kademuur.setHeeftBestellingen(getCursorBoolProperty(item, "heeftbestellingen"));
                // This is the value createEntity sends under "ChangedProperties", so whatever the
                // row stores travels to the service with the item.
                _kademuur.setChangedproperties(getCursorStringProperty(item,"changedproperties"));
                // Here NauwkeurigIngemeten comes straight from the bool helper, whereas the entity
                // overload compares an int result with 1. Its date sits in the separate
                // "nauwkeurigingemeten_datum" column.
                _kademuur.setNauwkeurigingMeten(getCursorBoolProperty(item, "nauwkeurigingemeten"));
                _kademuur.setNauwkeurigingMetenDatum(getCursorDateProperty(item, "nauwkeurigingemeten_datum"));
                _kademuur.setHeeftAannemerGereed(getCursorBoolProperty(item, "heeftaannemergereed"));
                // Runs after every setter, so all loading setters have already run before this is
                // switched on. The object is returned with it enabled.
                _kademuur.EnableChangedProperties();
                return _kademuur;

        }
}
