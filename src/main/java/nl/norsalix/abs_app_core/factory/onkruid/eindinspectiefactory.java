/*
 * Converts eindinspectie records between the OData "Eindinspecties" set and local cursor rows.
 * createEntity pushes a local object with a caller-chosen status. The OEntity reader builds a
 * fresh object marked unmodified, and the Cursor reader restores all stored columns including the
 * modified flag. Several flags are held as integers locally and cross the wire in different
 * shapes.
 */
package nl.norsalix.abs_app_core.factory.onkruid;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.onkruid.eindinspectie;
import nl.norsalix.abs_app_core.factory.basefactory;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class eindinspectiefactory extends basefactory {
    /**
     * Sends a create request, with the local id going out as both Id and ActieId. Verbetering is
     * sent as a boolean that is true only when getVerbetering() is exactly 1. NieuweInspectie and
     * NieuwPakket are sent as plain int32 values, so a value of 2 arrives as 2.
     */
    public static OEntity createEntity(ODataConsumer consumer, int status, eindinspectie neindinspectie) {
        return consumer.createEntity("Eindinspecties")
                            .properties(OProperties.int32("Id", neindinspectie.getId()))
                            .properties(OProperties.int32("DataServiceStatus", status))
                            .properties(OProperties.datetime("Datum", neindinspectie.getDatum()))
                            .properties(OProperties.int32("ActieId",neindinspectie.getId()))
                            .properties(OProperties.int32("BaseobjectId", neindinspectie.getBaseobjectId()))
                            .properties(OProperties.boolean_("Verbetering", neindinspectie.getVerbetering() == 1))
                            .properties(OProperties.double_("BegroeidPercentage", neindinspectie.getBegroeidPercentage()))
                            .properties(OProperties.int32("NieuweInspectie", neindinspectie.getNieuweInspectie()))
                            .properties(OProperties.datetime("EindDatum", neindinspectie.getEinddatum()))
                            .properties(OProperties.string("Opmerking", neindinspectie.getOpmerking()))
                            .properties(OProperties.int32("NieuwPakket", neindinspectie.getNieuwpakketmaatregelen()))
                            .execute();
    }

    /**
     * Reads a server record into a new eindinspectie. Unlike behandelingfactory, the local id is
     * taken from the entity's Id key rather than ActieId.
     */
    public static eindinspectie createEindinspectie(OEntity entity) {
        eindinspectie neindinspectie = new eindinspectie();

        neindinspectie.setId(getEntityIntProperty(entity, "Id"));
        neindinspectie.setDatum(getEntityDateProperty(entity, "Datum"));
        neindinspectie.setBaseobjectId(getEntityIntProperty(entity, "BaseobjectId"));
        // Verbetering, NieuweInspectie and NieuwPakket are all read through the boolean helper,
        // whose numeric result the setters store, even though createEntity sends the last two as
        // int32.
        neindinspectie.setVerbetering(getEntityBooleanProperty(entity, "Verbetering"));
        neindinspectie.setBegroeidPercentage(getEntityDoubleProperty(entity, "BegroeidPercentage"));
        neindinspectie.setNieuweInspectie(getEntityBooleanProperty(entity, "NieuweInspectie"));
        neindinspectie.setEinddatum(getEntityDateProperty(entity, "EindDatum"));
        neindinspectie.setOpmerking(getEntityStringProperty(entity, "Opmerking"));
        neindinspectie.setNieuwpakketmaatregelen(getEntityBooleanProperty(entity, "NieuwPakket"));
        // Server records start unmodified (0); the cursor path reads the stored modified column
        // instead.
        neindinspectie.setModified(0);

        return neindinspectie;
    }

    /**
     * Restores an eindinspectie from a local row. Integer columns carry the three flags, and the
     * modified column is read so the row's change state is kept.
     */
    public static eindinspectie createEindinspectie(Cursor cursor) {
        eindinspectie neindinspectie = new eindinspectie();

        neindinspectie.setId(getCursorIntProperty(cursor, "id"));
        neindinspectie.setDatum(getCursorDateProperty(cursor, "datum"));
        neindinspectie.setBaseobjectId(getCursorIntProperty(cursor, "baseobjectid"));
        neindinspectie.setVerbetering(getCursorIntProperty(cursor, "verbetering"));
        neindinspectie.setBegroeidPercentage(getCursorDoubleProperty(cursor, "begroeidpercentage"));
        neindinspectie.setNieuweInspectie(getCursorIntProperty(cursor, "nieuweinspectie"));
        neindinspectie.setModified(getCursorIntProperty(cursor, "modified"));
        neindinspectie.setEinddatum(getCursorDateProperty(cursor, "einddatum"));
        neindinspectie.setOpmerking(getCursorStringProperty(cursor, "opmerking"));
        // The local column nieuwpakket fills the field whose remote key is NieuwPakket, so
        // renaming either one means changing both readers and createEntity.
        neindinspectie.setNieuwpakketmaatregelen(getCursorIntProperty(cursor, "nieuwpakket"));

        return neindinspectie;
    }
}
