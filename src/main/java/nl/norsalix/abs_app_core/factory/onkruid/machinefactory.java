/*
 * Builds machine objects from either an OData entity or a local cursor row, filling the same ten
 * fields in both cases. No method here writes a machine back to the service. The two readers
 * differ only in key spelling and in how the active flag is read.
 */
package nl.norsalix.abs_app_core.factory.onkruid;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.onkruid.machine;
import nl.norsalix.abs_app_core.factory.basefactory;

import org.odata4j.core.OEntity;

public class machinefactory extends basefactory {
    public static machine createMachine(OEntity entity) {
        machine nmachine = new machine();

        nmachine.setId(getEntityIntProperty(entity, "Id"));
        // Id and MachineId are separate properties and are stored in separate fields.
        nmachine.setMachineId(getEntityIntProperty(entity, "MachineId"));
        nmachine.setMerk(getEntityStringProperty(entity, "Merk"));
        nmachine.setMachineType(getEntityStringProperty(entity, "MachineType"));
        nmachine.setFoto(getEntityStringProperty(entity, "Foto"));
        // The entity path reads Actief through the boolean helper, while the cursor path reads an
        // integer column. Both feed the same setter.
        nmachine.setActief(getEntityBooleanProperty(entity, "Actief"));
        nmachine.setKlantFoto(getEntityStringProperty(entity, "KlantFoto"));
        nmachine.setKenteken(getEntityStringProperty(entity, "Kenteken"));
        nmachine.setAantalLiterPerMinuut(getEntityDoubleProperty(entity, "AantalLiterPerMinuut"));
        nmachine.setQrCode(getEntityStringProperty(entity, "QRCode"));

        return nmachine;
    }

    public static machine createMachine(Cursor cursor) {
        machine nmachine = new machine();

        nmachine.setId(getCursorIntProperty(cursor, "id"));
        nmachine.setMachineId(getCursorIntProperty(cursor, "machineid"));
        nmachine.setMerk(getCursorStringProperty(cursor, "merk"));
        nmachine.setMachineType(getCursorStringProperty(cursor, "machinetype"));
        nmachine.setFoto(getCursorStringProperty(cursor, "foto"));
        nmachine.setActief(getCursorIntProperty(cursor, "actief"));
        nmachine.setKlantFoto(getCursorStringProperty(cursor, "klantfoto"));
        nmachine.setKenteken(getCursorStringProperty(cursor, "kenteken"));
        // The local column name aantallitersmin differs from the remote key AantalLiterPerMinuut,
        // so a rename on either side must be mirrored here.
        nmachine.setAantalLiterPerMinuut(getCursorDoubleProperty(cursor, "aantallitersmin"));
        nmachine.setQrCode(getCursorStringProperty(cursor, "qrcode"));

        return nmachine;
    }
}
