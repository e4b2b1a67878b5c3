/*
 * Creates a simpleObjectItem from an OData entity with only id, deleted flag, object type,
 * location id and play-area id, for cases where the full object is not needed.
 */
package nl.norsalix.abs_app_core.factory;

import nl.norsalix.abs_app_core.domain.simpleObjectItem;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.core.OEntity;

public class simpleobjectFactory  extends basefactory {
    public static simpleObjectItem createsimpleObjectItem(OEntity eSimpleObject) {
        simpleObjectItem simpleobjectItem = new simpleObjectItem();

        simpleobjectItem.setId(getEntityIntProperty(eSimpleObject, "Id"));
        // The deleted state comes from the entity's "IsDeleted" boolean through the numeric
        // boolean reader.
        simpleobjectItem.setDeleted(getEntityBooleanProperty(eSimpleObject, "IsDeleted"));
        simpleobjectItem.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(eSimpleObject, "Typen")));
        // The property name "Loctie_Id" is used exactly as written; it has to match the service's
        // property name.
        simpleobjectItem.setLocatieId(getEntityIntegerProperty(eSimpleObject, "Loctie_Id"));
        simpleobjectItem.setSpeelplekId(getEntityIntegerProperty(eSimpleObject, "Speelplek_Id"));

        return simpleobjectItem;
    }
}
