/*
 * Converts behandeling records between the OData "Behandelingen" set and local database cursor
 * rows. createEntity pushes a local object to the service with a caller-chosen DataServiceStatus.
 * The OEntity reader turns a server record into a fresh object marked unmodified. The Cursor
 * reader restores the full local state, including the modified flag and several fields the server
 * path never reads.
 */
package nl.norsalix.abs_app_core.factory.onkruid;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.factory.basefactory;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class behandelingfactory extends basefactory {
    /**
     * Builds and executes a create request on the "Behandelingen" set. The status argument is
     * passed through unchanged as DataServiceStatus, and the local id is written to both Id and
     * ActieId.
     */
    public static OEntity createEntity(ODataConsumer consumer, int status, behandeling nbehandeling) {
        // Flags stored as numbers become booleans here. String.valueOf(...).equals("1") yields
        // true only for 1, so 0 or 2 are sent as false. AfvinkenAlsGereed is true only when
        // getVoortijdigAfgevinkt() is exactly 1. Pauzeertijd goes out as a 64-bit value, and
        // execute() sends the request and returns the resulting entity.
        return consumer.createEntity("Behandelingen")
                .properties(OProperties.int32("Id", nbehandeling.getId()))
                .properties(OProperties.int32("DataServiceStatus", status))
                .properties(OProperties.datetime("Datum", nbehandeling.getDatum()))
                .properties(OProperties.int32("ActieId", nbehandeling.getId()))
                .properties(OProperties.int32("BaseobjectId", nbehandeling.getBaseobjectId()))
                .properties(OProperties.string("Behandelplek", nbehandeling.getBehandelplek()))
                .properties(OProperties.double_("Hoeveelheid", nbehandeling.getHoeveelheid()))
                .properties(OProperties.double_("Duur", nbehandeling.getDuur()))
                .properties(OProperties.boolean_("Begroeiingspercentage",
                        String.valueOf(nbehandeling.getBegroeiingspercentage()).equals("1") ? true : false))
                .properties(OProperties.boolean_("HoogteMeten",
                        String.valueOf(nbehandeling.getHoogteMeten()).equals("1") ? true : false))
                .properties(OProperties.string("Omschrijving", nbehandeling.getOmschrijving()))
                .properties(OProperties.int32("Volgorde", nbehandeling.getVolgorde()))
                .properties(OProperties.datetime("Startdatum", nbehandeling.getStartDatum()))
                .properties(OProperties.datetime("Einddatum", nbehandeling.getEindDatum()))
                .properties(OProperties.string("Opmerking", nbehandeling.getOpmerking()))
                .properties(OProperties.int32("GemetenHoogte", nbehandeling.getHoogte()))
                .properties(OProperties.double_("GemetenBegroeiingspercentage", nbehandeling.getBegroeiingspercentageWaarde()))
                .properties(OProperties.int32("MachineId", nbehandeling.getMachineId()))
                .properties(OProperties.boolean_("AfvinkenAlsGereed", nbehandeling.getVoortijdigAfgevinkt() == 1))
                .properties(OProperties.int32("VolgendeInspectieNaJaar", nbehandeling.getVolgendeInspectieNaJaar()))
                .properties(OProperties.int32("Weertype", nbehandeling.getWeertype()))
                .properties(OProperties.int64("Pauzeertijd", nbehandeling.getPauzeertijd()))
                .execute();
    }

    /**
     * Reads a server record into a new behandeling. Only the fields listed are filled, so start
     * and end dates, remark, measured height and growth value, machine, completion, inspection
     * year and the pause flag keep whatever the new object starts with.
     */
    public static behandeling createBehandeling(OEntity entity) {
        behandeling nbehandeling = new behandeling();

        // The local id comes from ActieId, the same property createEntity fills from getId(),
        // rather than from the entity's Id.
        nbehandeling.setId(getEntityIntProperty(entity, "ActieId"));
        nbehandeling.setDatum(getEntityDateProperty(entity, "Datum"));
        nbehandeling.setBaseobjectId(getEntityIntProperty(entity, "BaseobjectId"));
        nbehandeling.setBehandelplek(getEntityStringProperty(entity, "Behandelplek"));
        nbehandeling.setHoeveelheid(getEntityDoubleProperty(entity, "Hoeveelheid"));
        nbehandeling.setBegroeiingspercentage(getEntityBooleanProperty(entity, "Begroeiingspercentage"));
        nbehandeling.setHoogteMeten(getEntityBooleanProperty(entity, "HoogteMeten"));
        nbehandeling.setOmschrijving(getEntityStringProperty(entity, "Omschrijving"));
        nbehandeling.setVolgorde(getEntityIntProperty(entity, "Volgorde"));
        // The boolean helper yields a number, and the comparison with 1 turns it into the boolean
        // the setter takes. The remote key is VoortijdigAfvinken while the local field is
        // MagVoortijdigAfvinken.
        nbehandeling.setMagVoortijdigAfvinken(getEntityBooleanProperty(entity, "VoortijdigAfvinken") == 1);
        nbehandeling.setWeertype(getEntityIntProperty(entity, "Weertype"));
        nbehandeling.setPauzeertijd(getEntityLongProperty(entity, "Pauzeertijd"));
        // Records taken from the server start as unmodified (0), whereas the cursor path restores
        // the stored modified value.
        nbehandeling.setModified(0);

        return nbehandeling;
    }

    /**
     * Restores a behandeling from a local row using lowercase column names. It reads every field
     * the entity path reads, plus the dates, remark, measurements, machine, completion,
     * inspection-year and pause fields.
     */
    public static behandeling createBehandeling(Cursor cursor) {
        behandeling nbehandeling = new behandeling();

        nbehandeling.setId(getCursorIntProperty(cursor, "id"));
        nbehandeling.setDatum(getCursorDateProperty(cursor, "datum"));
        nbehandeling.setBaseobjectId(getCursorIntProperty(cursor, "baseobjectid"));
        nbehandeling.setBehandelplek(getCursorStringProperty(cursor, "behandelplek"));
        nbehandeling.setHoeveelheid(getCursorDoubleProperty(cursor, "hoeveelheid"));
        nbehandeling.setBegroeiingspercentage(getCursorIntProperty(cursor, "begroeiingspercentage"));
        nbehandeling.setHoogteMeten(getCursorIntProperty(cursor, "hoogtemeten"));
        nbehandeling.setOmschrijving(getCursorStringProperty(cursor, "omschrijving"));
        nbehandeling.setVolgorde(getCursorIntProperty(cursor, "volgorde"));
        nbehandeling.setStartDatum(getCursorDateProperty(cursor, "startdatum"));
        nbehandeling.setEindDatum(getCursorDateProperty(cursor, "einddatum"));
        nbehandeling.setOpmerking(getCursorStringProperty(cursor, "opmerking"));
        nbehandeling.setHoogte(getCursorIntProperty(cursor, "hoogte"));
        nbehandeling.setBegroeiingspercentageWaarde(getCursorDoubleProperty(cursor, "begroeiingspercentagewaarde"));
        // Unlike the entity path, the modified flag is taken from the row, so a record's modified
        // state survives a reload from the database.
        nbehandeling.setModified(getCursorIntProperty(cursor, "modified"));
        // Here the flag is read with the cursor boolean helper directly, while the entity path
        // compares a numeric result with 1.
        nbehandeling.setMagVoortijdigAfvinken(getCursorBoolProperty(cursor, "magvoortijdigafvinken"));
        nbehandeling.setMachineId(getCursorIntProperty(cursor, "machineid"));
        nbehandeling.setVoortijdigAfgevinkt(getCursorIntProperty(cursor, "voortijdigafgevinkt"));
        nbehandeling.setVolgendeInspectieNaJaar(getCursorIntProperty(cursor, "volgendeinspectienajaar"));
        nbehandeling.setPauzeer(getCursorBoolProperty(cursor, "pauzeer"));
        nbehandeling.setWeertype(getCursorIntProperty(cursor, "weertype"));
        nbehandeling.setPauzeertijd(getCursorLongProperty(cursor, "pauzeertijd"));

        return nbehandeling;
    }
}
