/*
 * Builds an onderhoudstaak domain object from either an OData entity received from the service or
 * a row of a local database cursor. Both paths read the same nine fields through helpers inherited
 * from basefactory and set them one by one. Only the cursor path ends by calling
 * EnableChangedProperties.
 */
package nl.norsalix.abs_app_core.factory.onderhoudstaak;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.onderhoudstaak.onderhoudstaak;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.core.OEntity;

public class onderhoudstaakfactory extends basefactory {
    /**
     * Property keys are the service's capitalised names. The object group id is read from the key
     * "Objectgroep", not "Objectgroep_Id", so the key and the setter name do not match.
     */
    public static onderhoudstaak createonderhoudstaak(OEntity entity){
        onderhoudstaak nonderhoudstaak = new onderhoudstaak();

        nonderhoudstaak.setId(getEntityIntProperty(entity, "Id"));
        nonderhoudstaak.setTaak(getEntityStringProperty(entity, "Taak"));
        nonderhoudstaak.setVolgorde(getEntityIntProperty(entity, "Volgorde"));
        nonderhoudstaak.setOmschrijving(getEntityStringProperty(entity, "Omschrijving"));
        nonderhoudstaak.setKlant_Id(getEntityIntegerProperty(entity, "Klant_Id"));
        nonderhoudstaak.setActief(getEntityBooleanProperty(entity, "Actief"));
        nonderhoudstaak.setObjectgroep_Id(getEntityIntegerProperty(entity, "Objectgroep"));
        // The raw integer type code is mapped to an object type through objecttypes before it is
        // stored. The cursor path does the same mapping with a nullable Integer read.
        nonderhoudstaak.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(entity, "ObjectType")));
        nonderhoudstaak.setFotoVerplicht(getEntityBooleanProperty(entity, "FotoVerplicht"));

        return nonderhoudstaak;
    }

    public static onderhoudstaak createonderhoudstaak(Cursor cursor){
        onderhoudstaak nonderhoudstaak = new onderhoudstaak();

        nonderhoudstaak.setId(getCursorIntProperty(cursor, "id"));
        nonderhoudstaak.setTaak(getCursorStringProperty(cursor, "taak"));
        nonderhoudstaak.setVolgorde(getCursorIntProperty(cursor, "volgorde"));
        nonderhoudstaak.setOmschrijving(getCursorStringProperty(cursor, "omschrijving"));
        nonderhoudstaak.setKlant_Id(getCursorIntegerProperty(cursor, "klant_id"));
        // The local table keeps the active flag as an integer column, where the entity path reads
        // it with the boolean helper. Both results go into the same setter.
        nonderhoudstaak.setActief(getCursorIntProperty(cursor, "actief"));
        nonderhoudstaak.setObjectgroep_Id(getCursorIntegerProperty(cursor, "objectgroep"));
        nonderhoudstaak.setObjecttype(objecttypes.getObjecttype(getCursorIntegerProperty(cursor, "objecttype")));
        nonderhoudstaak.setFotoVerplicht(getCursorIntProperty(cursor, "fotoverplicht"));
        // This call comes after every setter above, so all values loaded from the row are in place
        // before changed properties are enabled. The entity path never makes this call.
        nonderhoudstaak.EnableChangedProperties();

        return nonderhoudstaak;
    }
}
