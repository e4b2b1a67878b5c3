/*
 * Moves gebruiker records between the server's Gebruikers entity set, server entities and local
 * cursor rows. createEntity sends a record, the OEntity overload of createGebruiker rebuilds one
 * with a password supplied by the caller, and the cursor overload restores the stored fields. The
 * stored fields include the password and the modified, actief and deleted flags.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.gebruiker;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OCreateRequest;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class gebruikerfactory extends basefactory {
    /**
     * Sends a create request for the Gebruikers entity set with the caller's dataServiceStatus and
     * returns the entity the service gives back. Only id, code, naam, klantid, the two list flags
     * and beoordelingquickscan are sent.
     */
    public static OEntity createEntity(ODataConsumer consumer, int dataServiceStatus, gebruiker gebruiker) {
        OCreateRequest<OEntity> createRequest = consumer.createEntity("Gebruikers");

        // Field names differ between the layers: code travels as Gebruikersnaam and naam as
        // VolledigeNaam, and createGebruiker(OEntity) reverses the same mapping when reading.
        return createRequest.properties(OProperties.int32("Id", gebruiker.getId()))
                .properties(OProperties.int32("DataServiceStatus", dataServiceStatus))
                .properties(OProperties.string("Gebruikersnaam", gebruiker.getCode()))
                .properties(OProperties.string("VolledigeNaam", gebruiker.getNaam()))
                .properties(OProperties.int32("Klant_Id", gebruiker.getKlantId()))
                .properties(OProperties.boolean_("HeeftSubobjectgroep", gebruiker.getHeeftSubobjectgroep()))
                .properties(OProperties.boolean_("ToonEigenlijsten", gebruiker.getToonEigenlijsten()))
                .properties(OProperties.int32("BeoordelingQuickscan", gebruiker.getBeoordelingquickscan()))
                .execute();
    }

    /**
     * The password is not read from the entity but taken from the wachtwoord argument, so the
     * caller must supply it. Modified, actief and deleted are not set here.
     */
    public static gebruiker createGebruiker(OEntity oentity, String wachtwoord) {

        gebruiker gebruiker = new gebruiker();
        gebruiker.setId(getEntityIntProperty(oentity, "Id"));
        gebruiker.setCode(getEntityStringProperty(oentity, "Gebruikersnaam"));
        gebruiker.setNaam(getEntityStringProperty(oentity, "VolledigeNaam"));
        gebruiker.setKlantId(getEntityIntProperty(oentity, "Klant_Id"));
        gebruiker.setTelefoonnummerOnkruid(getEntityStringProperty(oentity, "TelefoonnummerOnkruid"));
        gebruiker.setQuickscan(getEntityIntegerProperty(oentity, "QuickscanRechten"));
        gebruiker.setWachtwoord(wachtwoord);
        // getEntityBooleanProperty gives a number that is compared with 1 to make a boolean, so
        // any other value gives false. IsAannemer keeps the raw number instead, matching the
        // cursor overload, which reads isaannemer as an int.
        gebruiker.setHeeftSubobjectgroep(getEntityBooleanProperty(oentity, "HeeftSubobjectgroep") == 1);
        gebruiker.setToonEigenlijsten(getEntityBooleanProperty(oentity, "ToonEigenlijsten") == 1);
        gebruiker.setBeoordelingquickscan(getEntityIntegerProperty(oentity, "BeoordelingQuickscan"));
        gebruiker.setIsAannemer(getEntityBooleanProperty(oentity, "IsAannemer"));
        gebruiker.setQuickscanNr5(getEntityBooleanProperty(oentity, "QuickscanNr5")==1);
        gebruiker.setQuickscanNr5Thema(getEntityStringProperty(oentity, "QuickscanNr5Thema"));
        gebruiker.setBarcodeIsCode(getEntityBooleanProperty(oentity, "BarcodeIsCode")==1);

        return gebruiker;
    }

    /**
     * Columns are read by lower-case names, and naam comes from the column called name. The
     * boolean fields come straight from getCursorBoolProperty rather than through a comparison
     * with 1 as in the entity overload.
     */
    public static gebruiker createGebruiker(Cursor cursor) {
        gebruiker gebruiker = new gebruiker();
        gebruiker.setId(getCursorIntProperty(cursor, "id"));
        gebruiker.setNaam(getCursorStringProperty(cursor, "name"));
        gebruiker.setCode(getCursorStringProperty(cursor, "code"));
        gebruiker.setWachtwoord(getCursorStringProperty(cursor, "wachtwoord"));
        gebruiker.setModified(getCursorIntProperty(cursor, "modified"));
        gebruiker.setActief(getCursorIntProperty(cursor, "actief"));
        gebruiker.setDeleted(getCursorIntProperty(cursor, "deleted"));
        gebruiker.setKlantId(getCursorIntProperty(cursor,"klantid"));
        gebruiker.setTelefoonnummerOnkruid(getCursorStringProperty(cursor,"telefoonnummeronkruid"));
        gebruiker.setQuickscan(getCursorIntegerProperty(cursor, "quickscan"));
        gebruiker.setHeeftSubobjectgroep(getCursorBoolProperty(cursor, "heeftsubobjectgroep"));
        gebruiker.setToonEigenlijsten(getCursorBoolProperty(cursor, "tooneigenlijsten"));
        gebruiker.setBeoordelingquickscan(getCursorIntegerProperty(cursor, "beoordelingquickscan"));
        gebruiker.setIsAannemer(getCursorIntProperty(cursor, "isaannemer"));
        gebruiker.setQuickscanNr5(getCursorBoolProperty(cursor, "quickscannr5"));
        gebruiker.setQuickscanNr5Thema(getCursorStringProperty(cursor, "quickscannr5thema"));
        gebruiker.setBarcodeIsCode(getCursorBoolProperty(cursor, "barcodeiscode"));

        return gebruiker;
    }
}
