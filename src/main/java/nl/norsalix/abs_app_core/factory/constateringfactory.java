/*
 * Converts constatering records between OData entities of the server's Constateringen set, rows of
 * a local database cursor and the mainconstatering built from a joined row. createEntity pushes a
 * constatering to the service and returns the entity the service answers with. The OEntity
 * overload of createconstatering rebuilds a record from server data. The two cursor methods read a
 * stored row by lower-case column names. All reading goes through the get...Property helpers
 * inherited from basefactory, so each setter receives whatever those helpers return for a present,
 * absent or differently typed value.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstatering;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OCreateRequest;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class constateringfactory extends basefactory {
    /**
     * Builds a create request for the Constateringen entity set, adds one typed property per field
     * and sends it with execute(), returning the entity the service gives back. The caller chooses
     * dataServiceStatus, which travels as its own Int32 property beside the record's fields.
     * Urgentie is sent as the integer from getUrgentieAsInt, whereas the OEntity reader below
     * stores it through setUrgentie from a string property. Object_Id is filled from getItemId,
     * not from the object id that the readers set.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, constatering constatering) {
        Date startDatum = constatering.getStartDatum();

        OCreateRequest<OEntity> createRequest = consumer.createEntity("Constateringen");
        return createRequest.properties(OProperties.int32("Id", constatering.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.datetime("StartDatum", startDatum))
                .properties(OProperties.int32("Status", constatering.getStatus()))
                .properties(OProperties.string("Melder", constatering.getMelder()))
                .properties(OProperties.string("Categorie", constatering.getCategorie()))
                .properties(OProperties.string("Omschrijving", constatering.getOmschrijving()))
                .properties(OProperties.string("Advies", constatering.getAdvies()))
                .properties(OProperties.string("Opmerking", constatering.getOpmerking()))
                .properties(OProperties.int32("Urgentie", constatering.getUrgentieAsInt()))
                .properties(OProperties.string("Gedaan", constatering.getGedaan()))
                .properties(OProperties.string("Commentaar", constatering.getCommentaar()))
                .properties(OProperties.string("Uitvoerder", constatering.getUitvoerder()))
                .properties(OProperties.int32("Object_Id", constatering.getItemId()))
                .properties(OProperties.string("CheckListItem", constatering.getCheckListItem()))
                .properties(OProperties.string("ActieType", constatering.getActieType()))
                .properties(OProperties.string("Onderdeel", constatering.getOnderdeel()))
                .properties(OProperties.datetime("EindDatum", constatering.getEindDatum()))
                .execute();
    }

    /**
     * Builds a constatering from a server entity. The locatie id is taken from the Speelplek_Id
     * property. Actief, deleted and klantid are not set here, so they keep whatever a new
     * constatering holds; only the cursor overloads restore them.
     */
    public static constatering createconstatering(OEntity oentity) {

        constatering constatering = new constatering();
        constateringTypes constateringtype;
        constatering.setStartDatum(getEntityDateProperty(oentity, "StartDatum"));
        constatering.setEindDatum(getEntityDateProperty(oentity, "EindDatum"));
        constatering.setObject_id(getEntityIntProperty(oentity, "Object_Id"));
        constatering.setLocatie_Id(getEntityIntProperty(oentity, "Speelplek_Id"));
        constatering.setId(getEntityIntProperty(oentity, "Id"));
        constatering.setCategorie(getEntityStringProperty(oentity, "Categorie"));
        constatering.setOmschrijving(getEntityStringProperty(oentity, "Omschrijving"));
        constatering.setMelder(getEntityStringProperty(oentity, "Melder"));
        constatering.setOpmerking(getEntityStringProperty(oentity, "Opmerking"));
        constatering.setAdvies(getEntityStringProperty(oentity, "Advies"));
        constatering.setUitvoerder(getEntityStringProperty(oentity, "Uitvoerder"));
        constatering.setGedaan(getEntityStringProperty(oentity, "Gedaan"));
        constatering.setSoort(getEntityStringProperty(oentity, "Soort"));
        constatering.setUrgentie(getEntityStringProperty(oentity, "Urgentie"));
        constatering.setPrijs(getEntityFloatProperty(oentity, "Prijs"));
        constatering.setCommentaar(getEntityStringProperty(oentity, "Commentaar"));
        constatering.setCheckListItem(getEntityStringProperty(oentity, "CheckListItem"));


        // The type starts as UNKNOWN so that it has a value even when the Status check below does
        // not replace it.
        constatering.setConstateringType(constateringTypes.UNKNOWN);
        constatering.setActieType(getEntityStringProperty(oentity, "ActieType"));
        constatering.setOnderdeel(getEntityStringProperty(oentity, "Onderdeel"));
        constatering.setActieLog(getEntityStringProperty(oentity, "ActieLogs"));

        Integer type = getEntityIntProperty(oentity, "Status");
        // Only a Status of 2 or higher is mapped through getConstateringTypes. For example, Status
        // 1 keeps UNKNOWN and Status 3 becomes getConstateringTypes(3).
        if (type >= 2) {
            constateringtype = constateringTypes.getConstateringTypes(type);
            constatering.setConstateringType(constateringtype);
        }
        // Data just read from the server is marked with modified 0, whereas both cursor readers
        // copy the stored modified column.
        constatering.setModified(0);

        // A non-empty Foto file name becomes an attached foto record that is actief 1 with
        // fotoType 0; an empty string attaches none. The record points back to this constatering
        // through objectType fototypes.CONSTATERING and objectId, so setId must already have run
        // before this block, or objectId would not hold the entity's Id.
        String foto = getEntityStringProperty(oentity, "Foto");
        if(!foto.equals("")){
            foto fotorecord = new foto();
            fotorecord.setActief(1);
            fotorecord.setFotoType(0);
            fotorecord.setObjectType(fototypes.CONSTATERING.getId());
            fotorecord.setObjectId(constatering.getId());
            fotorecord.setBestandsnaam(foto);
            constatering.setFoto(fotorecord);
        }

        return constatering;

    }

    /**
     * Reads the row the cursor currently points at; the caller has to position the cursor first.
     * Unlike the entity overload, it restores modified, actief, deleted and klantid from their
     * stored columns and never attaches a foto.
     */
    public static constatering createconstatering(Cursor cursor) {

        constatering constatering = new constatering();
        constatering.setId(getCursorIntProperty(cursor, "id"));
        constatering.setStartDatum(getCursorDateProperty(cursor, "startdatum"));
        constatering.setEindDatum(getCursorDateProperty(cursor, "einddatum"));
        constatering.setObject_id(getCursorIntProperty(cursor, "beheerobject_id"));
        constatering.setModified(getCursorIntProperty(cursor, "modified"));
        constatering.setActief(getCursorIntProperty(cursor, "actief"));
        constatering.setDeleted(getCursorIntProperty(cursor, "deleted"));
        constatering.setCategorie(getCursorStringProperty(cursor, "categorie"));
        constatering.setOmschrijving(getCursorStringProperty(cursor, "omschrijving"));
        constatering.setMelder(getCursorStringProperty(cursor, "melder"));
        constatering.setOpmerking(getCursorStringProperty(cursor, "opmerking"));
        constatering.setAdvies(getCursorStringProperty(cursor, "advies"));
        constatering.setUitvoerder(getCursorStringProperty(cursor, "uitvoerder"));
        constatering.setGedaan(getCursorStringProperty(cursor, "gedaan"));
        constatering.setSoort(getCursorStringProperty(cursor, "soort"));
        constatering.setUrgentie(getCursorStringProperty(cursor, "urgentie"));
        constatering.setPrijs(getCursorFloatProperty(cursor, "prijs"));
        constatering.setCommentaar(getCursorStringProperty(cursor, "commentaar"));
        // The stored constateringtype is used as an index into constateringTypes.values(), so it
        // is treated as the enum's ordinal. A value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException. createmainconstatering maps the same column through
        // getConstateringTypes instead.
        constatering.setConstateringType(constateringTypes.values()[getCursorIntProperty(cursor, "constateringtype")]);
        constatering.setLocatie_Id(getCursorIntProperty(cursor, "locatie_id"));
        constatering.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        constatering.setCheckListItem(getCursorStringProperty(cursor, "checklistitem"));
        constatering.setActieType(getCursorStringProperty(cursor, "actietype"));
        constatering.setOnderdeel(getCursorStringProperty(cursor, "onderdeel"));
        constatering.setActieLog(getCursorStringProperty(cursor, "actielog"));

        return constatering;
    }

    /**
     * Reads one row of a query that joins a constatering with its speelplek and beheerobject. The
     * joined fields use prefixed columns (s_id, speelplek_..., b_id, beheerobject_...) so they
     * stay apart from the constatering's own id and foto columns. The constatering part repeats
     * the column list of createconstatering(Cursor), so a new stored field has to be added in both
     * places to be read the same way.
     */
    public static mainconstatering createmainconstatering(Cursor cursor) {

        mainconstatering mainconstatering = new mainconstatering();

        // Speelplek velden:
        mainconstatering.setSpeelplekId(getCursorIntegerProperty( cursor, "s_id"));
        mainconstatering.setspeelplekCode(getCursorStringProperty(cursor, "speelplek_code"));
        mainconstatering.setSpeelplekNaam(getCursorStringProperty(cursor, "speelplek_naam"));
        // The stored integer type is turned into an objecttypes value by getObjecttype; the
        // beheerobject type below is converted the same way.
        mainconstatering.setSpeelplekType(objecttypes.getObjecttype(getCursorIntProperty( cursor, "speelplek_type")));
        mainconstatering.setSpeelplekFoto(getCursorStringProperty(cursor, "speelplek_foto"));
        // Als de naam leeg is, pakken we de straat als naam:
        if(mainconstatering.getSpeelplekNaam().equals(""))
        {
            // This fallback only runs when speelplek_naam came back as an empty string. The straat
            // column therefore has to be part of the joined query as well.
            mainconstatering.setSpeelplekNaam(getCursorStringProperty(cursor, "straat"));
        }

        // Beheerobject velden:
        mainconstatering.setBeheerObjectId(getCursorIntegerProperty(cursor, "b_id"));
        // Set together with b_id just above; b_id fills the beheerobject id shown with the row,
        // while beheerobject_id further down fills the constatering's own object id.
        mainconstatering.setBeheerObjectCode(getCursorStringProperty(cursor, "beheerobject_code"));
        mainconstatering.setBeheerObjectNaam(getCursorStringProperty(cursor, "beheerobject_naam"));
        mainconstatering.setBeheerObjectType(objecttypes.getObjecttype(getCursorIntProperty(cursor, "beheerobject_type")));
        mainconstatering.setBeheerobjectFoto(getCursorStringProperty(cursor, "beheerobject_foto"));

        // laatste Foto veld
        mainconstatering.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));

        // Constatering velden:
        mainconstatering.setId(getCursorIntProperty(cursor, "id"));
        mainconstatering.setStartDatum(getCursorDateProperty(cursor, "startdatum"));
        mainconstatering.setEindDatum(getCursorDateProperty(cursor, "einddatum"));
        // Same column and setter as in createconstatering(Cursor), so both readers agree on which
        // beheerobject a constatering belongs to.
        mainconstatering.setObject_id(getCursorIntProperty(cursor, "beheerobject_id"));
        mainconstatering.setModified(getCursorIntProperty(cursor, "modified"));
        mainconstatering.setActief(getCursorIntProperty(cursor, "actief"));
        mainconstatering.setDeleted(getCursorIntProperty(cursor, "deleted"));
        mainconstatering.setCategorie(getCursorStringProperty(cursor, "categorie"));
        mainconstatering.setOmschrijving(getCursorStringProperty(cursor, "omschrijving"));
        mainconstatering.setMelder(getCursorStringProperty(cursor, "melder"));
        mainconstatering.setOpmerking(getCursorStringProperty(cursor, "opmerking"));
        mainconstatering.setAdvies(getCursorStringProperty(cursor, "advies"));
        mainconstatering.setUitvoerder(getCursorStringProperty(cursor, "uitvoerder"));
        mainconstatering.setGedaan(getCursorStringProperty(cursor, "gedaan"));
        mainconstatering.setSoort(getCursorStringProperty(cursor, "soort"));
        mainconstatering.setUrgentie(getCursorStringProperty(cursor, "urgentie"));
        mainconstatering.setPrijs(getCursorFloatProperty(cursor, "prijs"));
        mainconstatering.setCommentaar(getCursorStringProperty(cursor, "commentaar"));
        // Unlike createconstatering(Cursor), this reader maps the number through
        // getConstateringTypes rather than indexing values(), so the two readers can turn the same
        // stored number into different results.
        mainconstatering.setConstateringType(constateringTypes.getConstateringTypes(getCursorIntProperty(cursor, "constateringtype")));
        mainconstatering.setLocatie_Id(getCursorIntProperty(cursor, "locatie_id"));
        mainconstatering.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
        mainconstatering.setCheckListItem(getCursorStringProperty(cursor, "checklistitem"));
        mainconstatering.setActieType(getCursorStringProperty(cursor, "actietype"));
        mainconstatering.setOnderdeel(getCursorStringProperty(cursor, "onderdeel"));
        mainconstatering.setActieLog(getCursorStringProperty(cursor, "actielog"));


        return mainconstatering;
    }
}
