/*
 * Maps logbook entries into the logboek class from two sources: an odata4j OEntity with
 * capitalised property names, and a Cursor row with lowercase column names. The entity path also
 * sets modified to 0. When the Foto property is non-empty, it attaches a new foto record that
 * points back at the entry. The cursor path instead restores the stored modified, actief and
 * deleted columns and attaches no foto.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.logboek;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;

import org.odata4j.core.OEntity;

public class logboekfactory extends basefactory {
	//Haalt een logboek uit een OEntity en koppelt deze aan een logboekobject
	public static logboek createlogboek(OEntity entity) {
		logboek result = new logboek();

		result.setStartDatum(getEntityDateProperty(entity,"StartDatum"));
        result.setEindDatum(getEntityDateProperty(entity,"EindDatum"));
        result.setObject_id(getEntityIntProperty(entity, "Object_Id"));
        // The server property Speelplek_Id fills the same field that the cursor path reads from
        // locatie_id.
        result.setLocatie_Id(getEntityIntProperty(entity, "Speelplek_Id"));

        result.setId(getEntityIntProperty(entity,"Id"));
        result.setCategorie(getEntityStringProperty (entity, "Categorie"));
        result.setOmschrijving(getEntityStringProperty (entity, "Omschrijving"));
        result.setMelder(getEntityStringProperty (entity, "Melder"));
        result.setOpmerking(getEntityStringProperty (entity, "Opmerking"));
        result.setAdvies(getEntityStringProperty (entity, "Advies"));
        result.setUitvoerder(getEntityStringProperty (entity, "Uitvoerder"));
        result.setGedaan(getEntityStringProperty (entity, "Gedaan"));
        result.setSoort(getEntityStringProperty (entity, "Soort"));
        result.setUrgentie(getEntityStringProperty (entity, "Urgentie"));
        result.setPrijs(getEntityFloatProperty (entity, "Prijs"));
        result.setCommentaar(getEntityStringProperty (entity, "Commentaar"));
        // The server's Status number is mapped to a value through
        // constateringTypes.getConstateringTypes. The cursor path reads this field back from the
        // constateringtype column.
        result.setConstateringType(constateringTypes.getConstateringTypes(getEntityIntProperty(entity, "Status")));
        result.setModified(0);


        //add url to foto
        String fotourl = getEntityStringProperty(entity, "Foto");
        // A photo is attached only when Foto is a non-empty string, such as a file name. An empty
        // string leaves the entry without a foto.
        if (!fotourl.equals("")) {
            foto newFoto = new foto();
            newFoto.setActief(1);
            // Every photo built here gets actief 1 and photo type 0, and the CONSTATERING object
            // type links it to this kind of entry.
            newFoto.setFotoType(0);
            newFoto.setObjectType(fototypes.CONSTATERING.getId());
            // This depends on setId having run earlier in this method. Otherwise the foto would
            // carry the entry's default id instead of its real one.
            newFoto.setObjectId(result.getId());
            newFoto.setBestandsnaam(fotourl);

            result.setFoto(newFoto);
        }
        return result;

	}

	//Haalt een logboek uit een cursor en koppelt deze aan een logboekobject
	public static logboek createlogboek(Cursor cursor) {
		logboek result = new logboek();

        result.setId(getCursorIntProperty(cursor,"id"));
        result.setStartDatum(getCursorDateProperty(cursor, "startdatum"));
		result.setEindDatum(getCursorDateProperty(cursor, "einddatum"));
		// Locally the object reference is stored in beheerobject_id, which matches the server's
		// Object_Id.
		result.setObject_id(getCursorIntProperty(cursor, "beheerobject_id"));
        // Unlike the entity path, modified comes from the row instead of being reset to 0. The
        // stored value is therefore kept when the entry is reloaded.
        result.setModified(getCursorIntProperty(cursor, "modified"));
        result.setActief(getCursorIntProperty(cursor, "actief"));
        result.setDeleted(getCursorIntProperty(cursor, "deleted"));
        result.setCategorie(getCursorStringProperty (cursor, "categorie"));
        result.setOmschrijving(getCursorStringProperty (cursor, "omschrijving"));
        result.setMelder(getCursorStringProperty (cursor, "melder"));
        result.setOpmerking(getCursorStringProperty (cursor, "opmerking"));
        result.setAdvies(getCursorStringProperty (cursor, "advies"));
        result.setUitvoerder(getCursorStringProperty (cursor, "uitvoerder"));
        result.setGedaan(getCursorStringProperty (cursor, "gedaan"));
        result.setSoort(getCursorStringProperty (cursor, "soort"));
        result.setUrgentie(getCursorStringProperty (cursor, "urgentie"));
        result.setPrijs(getCursorFloatProperty (cursor, "prijs"));
        result.setCommentaar(getCursorStringProperty (cursor, "commentaar"));
        result.setConstateringType(constateringTypes.getConstateringTypes(getCursorIntProperty(cursor, "constateringtype")));
        result.setLocatie_Id(getCursorIntProperty(cursor, "locatie_id"));
		return result;		
	}
}
