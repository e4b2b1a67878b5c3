/*
 * Builds an onkruidmoederboek either from a server OData entity or from the current row of a local
 * cursor, reading each field through the basefactory helpers.
 */
package nl.norsalix.abs_app_core.factory.onkruid;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.onkruid.onkruidmoederboek;
import nl.norsalix.abs_app_core.factory.basefactory;

import org.odata4j.core.OEntity;

public class onkruidmoederboekfactory extends basefactory
{
	public static onkruidmoederboek createOnkruidMoederboek(OEntity oentity) {
		
		onkruidmoederboek model = new onkruidmoederboek();
		
		model.setId(getEntityIntProperty(oentity, "Id"));
		model.setNaam(getEntityStringProperty(oentity,"Naam"));
        model.setObjectgroep(getEntityStringProperty(oentity,"Objectgroep"));
        model.setLaatsteFoto(getEntityStringProperty(oentity,"Foto"));
        // The server sends authorisation as an integer, and any positive value becomes true. So 1
        // or 2 give true, while 0 or a negative value give false.
        model.setKlantHeeftAutorisatie((getEntityIntProperty(oentity,"KlantHeeftAutorisatie") > 0));
        model.setModule(getEntityIntProperty(oentity,"Module_Id"));

		return model;
	}

	/**
	 * The local row holds authorisation as a boolean column. No module is read on this path, so
	 * module keeps whatever value a new onkruidmoederboek starts with. The cursor must already be
	 * on the row to read.
	 */
	public static onkruidmoederboek createOnkruidMoederboek(Cursor cursor) {
		
		onkruidmoederboek model = new onkruidmoederboek();
		
		model.setId(getCursorIntProperty(cursor, "id"));
		model.setNaam(getCursorStringProperty(cursor,"naam"));
        model.setObjectgroep(getCursorStringProperty(cursor,"objectgroep"));
        model.setLaatsteFoto(getCursorStringProperty(cursor, "foto"));
        model.setKlantHeeftAutorisatie(getCursorBoolProperty(cursor,"klantheeftautorisatie"));

		return model;
	}
	
}
