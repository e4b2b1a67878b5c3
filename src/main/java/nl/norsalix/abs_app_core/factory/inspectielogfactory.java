/*
 * Converts inspectielog entries between local cursor rows, OData entities and upload requests to
 * the Inspectielogs entity set. Cursor reads keep the stored modified flag, downloaded entities
 * get modified 0, and uploads fill in a missing date before sending.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.inspectielog;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OCreateRequest;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class inspectielogfactory extends basefactory{
	public static inspectielog createInspectieLog(Cursor c){
		inspectielog objectInspectie = new inspectielog();
		objectInspectie.setId(getCursorIntProperty(c, "id"));
		objectInspectie.setObject_Id(getCursorIntProperty(c, "object_id"));
		objectInspectie.setSpeelplek_Id(getCursorIntProperty(c, "speelplek_id"));
		objectInspectie.setHeeftConstateringen(getCursorBoolProperty(c, "heeftconstatering"));
		objectInspectie.setInspectieType(getCursorStringProperty(c, "inspectietype"));
		// The boolean column is turned back into the int flag, with true becoming 1 and false
		// becoming 0.
		objectInspectie.setModified(getCursorBoolProperty(c, "modified") ? 1 : 0 );
		objectInspectie.setDatum(getCursorDateProperty(c, "datum"));
		return objectInspectie;
	}
	
	public static inspectielog createInspectieLog(OEntity entity){
		inspectielog li = new inspectielog();
		li.setId(getEntityIntProperty(entity, "Id"));
		li.setObject_Id(getEntityIntProperty(entity, "BaseObjectId"));
		// Both Object_Id and Speelplek_Id are filled from the single BaseObjectId property.
		li.setSpeelplek_Id(getEntityIntProperty(entity, "BaseObjectId"));
		li.setInspectieType(getEntityStringProperty(entity, "InspectieType"));
		// The service boolean arrives through getEntityBooleanProperty as a number, and only 1
		// counts as true.
		li.setHeeftConstateringen((getEntityBooleanProperty(entity, "HeeftConstateringen") == 1));
		li.setDatum(getEntityDateProperty(entity, "Datum"));
		li.setModified(0);
		return li;
	}
	
	public static OEntity createEntity(ODataConsumer oDConsumer, int myDSS, inspectielog myInspectielog){
		// A null date is replaced by the current time on the passed object itself, so the caller's
		// inspectielog keeps that date after the upload.
		if(myInspectielog.getDatum() == null){
			myInspectielog.setDatum(new Date());
		}
		Date d = myInspectielog.getDatum();
		
		OCreateRequest<OEntity> oCreatedEntity = oDConsumer
				.createEntity("Inspectielogs")
				.properties(OProperties.int32("Id", myInspectielog.getId()))
				.properties(OProperties.int32("BaseObjectId", myInspectielog.getItemId()))
				.properties(OProperties.string("InspectieType", myInspectielog.getInspectieType()))
				.properties(OProperties.int32("DataServiceStatus", myDSS))
				.properties(OProperties.boolean_("HeeftConstateringen", myInspectielog.getHeeftConstateringen()))
				.properties(OProperties.datetime("Datum", d));

		return oCreatedEntity.execute();
	}
}
