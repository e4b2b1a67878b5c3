/*
 * Converts measurements between an OData "Metingen" entity on the service, a meting domain object
 * and a local database row. createEntity sends a meting to the service, createmeting(OEntity) maps
 * a service entity back, and createmeting(Cursor) reads one from a local query, all using the
 * readers inherited from basefactory.
 */
package nl.norsalix.abs_app_core.factory.meting;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.meting.meting;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class metingFactory extends nl.norsalix.abs_app_core.factory.basefactory {
    /**
     * Builds and executes an odata4j create request, so the entity is sent at once and the
     * service's copy is returned; dataservicestatus comes from the caller and is not stored on the
     * meting.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataservicestatus, nl.norsalix.abs_app_core.domain.meting.meting tas){
        OEntity builder = consumer.createEntity("Metingen")
                .properties(OProperties.int32("DataServiceStatus", dataservicestatus))
                .properties(OProperties.int32("Id",tas.getId()))
                .properties(OProperties.datetime("StartDatum", tas.getStartdatum()))
                .properties(OProperties.datetime("EindDatum", tas.getEinddatum()))
                .properties(OProperties.int32("Object_Id", tas.getObject_id()))
                .properties(OProperties.string("Melder", tas.getMelder()))
                .properties(OProperties.string("Waarde",tas.getWaarde()))
                .properties(OProperties.string("Eenheid", tas.getEenheid()))
                .properties(OProperties.string("Checklistitemsdata", tas.getChecklistitemdata()))
                .execute();
        return builder;
    }

    /**
     * Reads seven properties into a fresh meting; DataServiceStatus and Checklistitemsdata are
     * sent by createEntity but not read back, so they keep the meting's defaults.
     */
    public static nl.norsalix.abs_app_core.domain.meting.meting createmeting(OEntity entity){
        nl.norsalix.abs_app_core.domain.meting.meting returnvalue = new nl.norsalix.abs_app_core.domain.meting.meting();
        returnvalue.setId(getEntityIntProperty(entity, "Id"));
        returnvalue.setStartdatum(getEntityDateProperty(entity, "StartDatum"));
        returnvalue.setEinddatum(getEntityDateProperty(entity, "EindDatum"));
        returnvalue.setObject_id(getEntityIntProperty(entity,"Object_Id"));
        returnvalue.setMelder(getEntityStringProperty(entity, "Melder"));
        returnvalue.setWaarde(getEntityStringProperty(entity, "Waarde"));
        returnvalue.setEenheid(getEntityStringProperty(entity, "Eenheid"));
        return returnvalue;
    }


    /**
     * Reads whatever row the cursor is on, so the caller must position it first; local column
     * names are lower case, unlike the service names.
     */
    public static meting createmeting(Cursor c){
        meting tas = new meting();
        tas.setId(getCursorIntProperty(c, "id"));
        tas.setModified(getCursorIntProperty(c, "modified"));
        tas.setDeleted(getCursorIntProperty(c, "deleted"));
        tas.setKlantId(getCursorIntProperty(c,"klantid"));
        tas.setChangedproperties(getCursorStringProperty(c, "changedproperties"));

        tas.setStartdatum(getCursorDateProperty(c,"startdatum"));
        tas.setEinddatum(getCursorDateProperty(c,"einddatum"));
        tas.setObject_id(getCursorIntProperty(c,"object_id"));
        tas.setMelder(getCursorStringProperty(c,"melder"));
        tas.setWaarde(getCursorStringProperty(c, "waarde"));
        tas.setEenheid(getCursorStringProperty(c, "eenheid"));
        tas.setKlantId(getCursorIntegerProperty(c,"klantid"));
        tas.setChangedproperties(getCursorStringProperty(c, "changedproperties"));

        // Called last, after every setter has run on the loaded values.
        tas.EnableChangedProperties();
        return tas;
    }

}
