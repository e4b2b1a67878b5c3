/*
 * Builds an onkruidgroeistadium either from a server OData entity or from the current row of a
 * local cursor. Both overloads copy the same four fields: id, name, mother-book id and photo. They
 * use different key names for the same value, for example "OnkruidmoederboekId" on the entity and
 * "moederboek_id" in the table.
 */
package nl.norsalix.abs_app_core.factory.onkruid;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.onkruid.onkruidgroeistadium;
import nl.norsalix.abs_app_core.factory.basefactory;

import org.odata4j.core.OEntity;

public class onkruidgroeistadiumfactory extends basefactory
{
	public static onkruidgroeistadium createOnkruidGroeistadium(OEntity oentity) {
		
		onkruidgroeistadium model = new onkruidgroeistadium();
		
		model.setId(getEntityIntProperty(oentity, "Id"));
		model.setNaam(getEntityStringProperty(oentity,"Naam"));
        model.setMoederboekId(getEntityIntProperty(oentity,"OnkruidmoederboekId"));
        model.setLaatsteFoto(getEntityStringProperty(oentity,"Foto"));

		return model;
	}

	/**
	 * The cursor must already be positioned on the row to read.
	 */
	public static onkruidgroeistadium createOnkruidGroeistadium(Cursor cursor) {
		
		onkruidgroeistadium model = new onkruidgroeistadium();
		
		model.setId(getCursorIntProperty(cursor, "id"));
		model.setNaam(getCursorStringProperty(cursor,"naam"));
        model.setMoederboekId(getCursorIntProperty(cursor,"moederboek_id"));
        model.setLaatsteFoto(getCursorStringProperty(cursor,"foto"));

		return model;
	}
	
}
