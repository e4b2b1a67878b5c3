/*
 * Converts hicmeting measurements in both directions. createEntity posts a local measurement to
 * the Hicmetingen entity set of an OData service, and createHicmeting rebuilds one from the
 * current row of a local cursor. The two sides do not carry the same fields: the upload leaves out
 * Foto, KlantId and the modified flag, while the cursor read leaves out the status value.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.hicmeting;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OCreateRequest;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;

public class hicmetingfactory extends basefactory{
	/**
	 * The caller supplies the DataServiceStatus value, and execute sends the create request at
	 * once and returns the entity the service answers with.
	 */
	public static OEntity createEntity(ODataConsumer oDConsumer, int myDSS, hicmeting myHM){
		
		OCreateRequest<OEntity> oCreatedEntity = oDConsumer
				.createEntity("Hicmetingen")
				.properties(OProperties.int32("Id", myHM.getId()))
				.properties(OProperties.int32("DataServiceStatus", myDSS))
				.properties(OProperties.datetime("Datum", myHM.getDatum()))
				.properties(OProperties.double_("GMax", myHM.getGMax()))
				.properties(OProperties.int32("Hicwaarde", myHM.getHicwaarde()))
				.properties(OProperties.string("Memo", myHM.getMemo()))
				.properties(OProperties.int32("ObjectId", myHM.getObjectId()))
				.properties(OProperties.int32("Positie", myHM.getPositie()))
				.properties(OProperties.int32("SpeelplekId", myHM.getSpeelplekId()))
				.properties(OProperties.int32("ValHoogte", myHM.getValHoogte()))
				.properties(OProperties.double_("Temperatuur", myHM.getTemperatuur()))
				.properties(OProperties.double_("Luchtvochtigheid", myHM.getLuchtvochtigheid()))
				.properties(OProperties.string("Melder", ""));

		return oCreatedEntity.execute();
	}
	
	public static hicmeting createHicmeting(Cursor cursor){
		hicmeting mySet = new hicmeting();
		mySet.setId(getCursorIntegerProperty(cursor, "id"));
		mySet.setDatum(getCursorDateProperty(cursor, "datum"));
		mySet.setGMax(getCursorDoubleProperty(cursor, "gmax"));
		// The cursor column names are lowercase and partly differ from the service names; for
		// example, hic maps to Hicwaarde and object_id to ObjectId.
		mySet.setHicwaarde(getCursorIntegerProperty(cursor, "hic"));
		mySet.setMemo(getCursorStringProperty(cursor, "memo"));
		mySet.setObjectId(getCursorIntegerProperty(cursor, "object_id"));
		mySet.setPositie(getCursorIntegerProperty(cursor, "positie"));
		mySet.setSpeelplekId(getCursorIntegerProperty(cursor, "speelplek_id"));
		mySet.setValHoogte(getCursorIntegerProperty(cursor, "valhoogte"));
		mySet.setFoto(getCursorStringProperty(cursor, "foto"));
		mySet.setTemperatuur(getCursorDoubleProperty(cursor, "temperatuur"));
		mySet.setLuchtvochtigheid(getCursorDoubleProperty(cursor, "luchtvochtigheid"));
		mySet.setKlantId(getCursorIntegerProperty(cursor, "klantid"));
		mySet.setModified(getCursorIntProperty(cursor, "modified"));
		return mySet;
	}
}
