/*
 * Builds gemeenteplaatswijk and baseobject instances from two sources, an OData entity and a local
 * database cursor, copying each field through the shared basefactory readers. The entity version
 * reads capitalised service property names and leaves the id unset. The cursor version reads
 * lowercase column names and also fills the id.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gemeenteplaatswijk;

import org.odata4j.core.OEntity;

public class gemeenteplaatswijkfactory extends basefactory{
	public static gemeenteplaatswijk createGemeenteplaatswijk(OEntity entity){
		gemeenteplaatswijk mySet = new gemeenteplaatswijk();
		mySet.setGemeenteId(getEntityIntProperty(entity, "Gemeente_Id"));
		mySet.setPlaatsId(getEntityIntProperty(entity, "Plaats_Id"));
		mySet.setWijkId(getEntityIntProperty(entity, "Wijk_Id"));
		mySet.setGemeenteNaam(getEntityStringProperty(entity, "Gemeente_Naam"));
		mySet.setPlaatsNaam(getEntityStringProperty(entity, "Plaats_Naam"));
		mySet.setWijkNaam(getEntityStringProperty(entity, "Wijk_Naam"));
		return mySet;
	}
	
	/**
	 * Reads only the Id and Naam columns, so the cursor must sit on a row of a query that returns
	 * them under these capitalised names.
	 */
	public static baseobject createBaseObject(Cursor cursor){
		baseobject mySet = new baseobject();

		mySet.setId(getCursorIntegerProperty(cursor, "Id"));
		mySet.setNaam(getCursorStringProperty(cursor, "Naam"));
		
		return mySet;
	}
	
	public static gemeenteplaatswijk createGemeenteplaatswijk(Cursor cursor){
		gemeenteplaatswijk mySet = new gemeenteplaatswijk();
		mySet.setId(getCursorIntegerProperty(cursor, "id"));
		mySet.setGemeenteId(getCursorIntegerProperty(cursor, "gemeenteid"));
		mySet.setPlaatsId(getCursorIntegerProperty(cursor, "plaatsid"));
		mySet.setWijkId(getCursorIntegerProperty(cursor, "wijkid"));
		mySet.setGemeenteNaam(getCursorStringProperty(cursor, "gemeentenaam"));
		mySet.setPlaatsNaam(getCursorStringProperty(cursor, "plaatsnaam"));
		mySet.setWijkNaam(getCursorStringProperty(cursor, "wijknaam"));
		return mySet;
	}
}
