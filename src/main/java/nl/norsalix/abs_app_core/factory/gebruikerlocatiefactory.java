/*
 * Builds gebruiker_locatie records, which pair a gebruiker id with a locatie id, from a server
 * entity or a local cursor row.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.gebruiker_locatie;

import org.odata4j.core.OEntity;

public class gebruikerlocatiefactory extends basefactory{
    public static gebruiker_locatie createGebruikerLocatie(OEntity oentity) {

        gebruiker_locatie gebruikerLocatie = new gebruiker_locatie();
        gebruikerLocatie.setId(getEntityIntProperty(oentity, "Id"));
        gebruikerLocatie.setGebruikerId(getEntityIntProperty(oentity, "GebruikerId"));
        gebruikerLocatie.setLocatieId(getEntityIntProperty(oentity, "LocatieId"));

        return gebruikerLocatie;

    }

    /**
     * The cursor columns are the lower-case forms of the entity properties (gebruikerid,
     * locatieid), and both overloads set the same id, gebruiker id and locatie id.
     */
    public static gebruiker_locatie createGebruikerLocatie(Cursor cursor) {

        gebruiker_locatie subobjectlocatie = new gebruiker_locatie();
        subobjectlocatie.setId(getCursorIntProperty(cursor, "id"));
        subobjectlocatie.setGebruikerId(getCursorIntProperty(cursor, "gebruikerid"));
        subobjectlocatie.setLocatieId(getCursorIntProperty(cursor, "locatieid"));
        return subobjectlocatie;
    }
}
