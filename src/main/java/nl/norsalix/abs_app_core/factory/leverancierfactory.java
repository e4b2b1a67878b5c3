package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.leverancier;

import org.odata4j.core.OEntity;

public class leverancierfactory extends basefactory {
	//Haalt een Leverancier uit een OEntity en koppelt deze aan een Leverancier object
	public static leverancier createLeverancier(OEntity entity) {
		leverancier result = new leverancier();
		// OEntity properties are capitalised (Id, Naam), but the cursor overload reads lowercase
		// id and naam. Keep each side matching its own source.
		result.setId(getEntityIntProperty(entity,"Id"));
        result.setNaam(getEntityStringProperty(entity, "Naam"));

		return result;		
	}

	//Haalt een Leverancier uit een cursor en koppelt deze aan een Leverancier object
	public static leverancier createLeverancier(Cursor cursor) {
		leverancier result = new leverancier();
		result.setId(getCursorIntProperty(cursor,"id"));
        result.setNaam(getCursorStringProperty(cursor, "naam"));

		return result;		
	}
}
