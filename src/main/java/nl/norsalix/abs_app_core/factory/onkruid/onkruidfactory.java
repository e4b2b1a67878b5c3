/*
 * Converts weed objects between three forms: a local database row, an OData entity received from
 * the server, and an outgoing OData create request. createEntity turns an onkruidobject into a
 * property list and posts it to the "Objecten" set with a status the caller chooses. The two
 * createonkruid overloads build an onkruidobject back, one from a server entity and one from the
 * current row of a cursor. The two directions use different key names for the same field, such as
 * "Shape" on the server and "points" in the table. A new field therefore needs its own line in
 * every method that should carry it. All field reads go through the basefactory helpers.
 */
package nl.norsalix.abs_app_core.factory.onkruid;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.helpers.map_plaats_types;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;
import org.odata4j.core.OProperty;

public class onkruidfactory extends basefactory
{
	/**
	 * Builds one property per field and sends a create request, returning the OEntity that
	 * execute() yields. The status argument is sent as DataServiceStatus and is not read from the
	 * proxy. proxy must have a non-null object type and map place type, because getId() is called
	 * on each of them directly and a null would throw a NullPointerException.
	 */
	public static OEntity createEntity(ODataConsumer odata, int status, onkruidobject proxy) {
        List<OProperty<?>> Props = new ArrayList<OProperty<?>>();

		Props.add(OProperties.int32("Id",proxy.getId()));

		Props.add(OProperties.int32("DataServiceStatus", status));

		Props.add(OProperties.string("Lat",proxy.getLat()));

		Props.add(OProperties.string("Long",proxy.getLong()));

		// Only a value whose string form is exactly "1" becomes true. A getActief() of 1 gives "1"
		// and so true; 0 gives "0" and so false, as does any other string form.
		Props.add(OProperties.boolean_("Actief", String.valueOf(proxy.getActief()).equals("1") ? true : false));

		Props.add(OProperties.string("Naam",proxy.getNaam()));

		Props.add(OProperties.int32("Type_Id", proxy.getObjecttype().getId()));

		Props.add(OProperties.int32("Module_Id",proxy.getModule()));

		Props.add(OProperties.string("Memo",proxy.getMemo()));

		Props.add(OProperties.int32("OnkruidMoederboek", proxy.getMoederboekId()));

		Props.add(OProperties.int32("Groeistadium",proxy.getFaseId()));

		Props.add(OProperties.string("Shape",proxy.getPoints()));

        Props.add(OProperties.int32("ShapeType",proxy.getMapplaatstype().getId()));

        Props.add(OProperties.string("Code", proxy.getCode()));

        Props.add(OProperties.string("Plaats", proxy.getPlaats()));

        Props.add(OProperties.string("Wijk", proxy.getWijk()));

        Props.add(OProperties.string("LocatieNaam", proxy.getLocatie()));

        Props.add(OProperties.string("Straat", proxy.getStraat()));

        Props.add(OProperties.string("Gemeente", proxy.getGemeente()));

        Props.add(OProperties.string("Huisnummer", proxy.getHuisnr()));

        Props.add(OProperties.double_("OnkruidOppervlakte",proxy.getOppervlakte()));

        Props.add(OProperties.string("Bescherming",proxy.getBescherming()));

        Props.add(OProperties.int32("Bestrijdingvanuitauto",proxy.getBestrijdingVanuitAuto()));

        Props.add(OProperties.string("Bestrijdingsniveau",proxy.getBestrijdingsNiveau()));

        Props.add(OProperties.int32("Zaaimogelijkheid",proxy.getZaaimogelijkheid()));

        Props.add(OProperties.double_("Begroeiingspercentage",proxy.getBegroeiingspercentage()));

        Props.add(OProperties.double_("GemetenHoogte",proxy.getGemetenHoogte()));

        // The changed-properties string is sent as its own property, next to the full set of
        // fields.
        Props.add(OProperties.string("ChangedProperties",proxy.getChangedproperties()));

        // Nothing reaches the server until execute(). There is no try/catch, so any exception
        // thrown there passes straight to the caller.
        return odata.createEntity("Objecten").properties(Props).execute();
	}

	/**
	 * Maps server property names onto a new object. "Foto" is read here although createEntity does
	 * not send it back. Local-only fields are not set on this path, including deleted, the
	 * treatment and end-inspection data, klantid and the changed-properties string.
	 */
	public static onkruidobject createonkruid(OEntity oentity) {
        onkruidobject model = new onkruidobject();

		model.setId(getEntityIntProperty(oentity, "Id"));

		model.setNaam(getEntityStringProperty(oentity,"Naam"));

		model.setActief(getEntityBooleanProperty(oentity,"Actief"));

		model.setLat(getEntityStringProperty(oentity,"Lat"));

		model.setLong(getEntityStringProperty(oentity,"Long"));

		model.setModule(getEntityIntProperty(oentity,"Module_Id"));

		model.setMemo(getEntityStringProperty(oentity,"Memo"));

		model.setMoederboekId(getEntityIntProperty(oentity,"OnkruidMoederboek"));

		model.setFaseId(getEntityIntProperty(oentity,"Groeistadium"));

		model.setPoints(getEntityStringProperty(oentity,"Shape"));

        model.setCode(getEntityStringProperty(oentity, "Code"));

        model.setLocatie(getEntityStringProperty(oentity,"LocatieNaam"));

        model.setPlaats(getEntityStringProperty(oentity,"Plaats"));

        model.setWijk(getEntityStringProperty(oentity,"Wijk"));

        model.setStraat(getEntityStringProperty(oentity,"Straat"));

        model.setGemeente(getEntityStringProperty(oentity,"Gemeente"));

        model.setHuisnr(getEntityStringProperty(oentity,"Huisnummer"));

		// The numeric ShapeType is turned into a map place type object through map_plaats_types.
		// createEntity sends that object's getId() back under the same property name.
		model.setMapplaatstype(map_plaats_types.getMapPlaatsType(getEntityIntProperty(oentity,"ShapeType")));

		model.setLaatsteFoto(getEntityStringProperty(oentity,"Foto"));

		// Type_Id is resolved through objecttypes in the same way, and createEntity sends its
		// getId() back as Type_Id.
		model.setObjecttype(objecttypes.getObjecttype(getEntityIntProperty(oentity, "Type_Id")));

 		model.setOppervlakte(getEntityDoubleProperty(oentity,"OnkruidOppervlakte"));

        model.setBescherming(getEntityStringProperty(oentity,"Bescherming"));

        model.setBestrijdingVanuitAuto(getEntityBooleanProperty(oentity,"Bestrijdingvanuitauto"));

        model.setBestrijdingsNiveau(getEntityStringProperty(oentity,"Bestrijdingsniveau"));

        model.setZaaimogelijkheid(getEntityBooleanProperty(oentity,"Zaaimogelijkheid"));

        model.setBegroeiingspercentage(getEntityDoubleProperty(oentity,"Begroeiingspercentage"));

        model.setGemetenHoogte(getEntityDoubleProperty(oentity,"GemetenHoogte"));
        
        // Both values are fixed here, not read: the pause flag is false and modified is 0. The
        // cursor path reads both from columns instead.
        model.setHeeftgepauzeerdebehandeling(false);

        model.setModified(0);

		return model;
	}

	/**
	 * Reads from the cursor's current row, so the caller must move the cursor onto that row first.
	 * Column names follow the lowercase local schema, not the OData names. This path also restores
	 * local state: modified, deleted, treatment and end-inspection data, klantid and the pending
	 * changed-properties string.
	 */
	public static onkruidobject createonkruid(Cursor cursor) {

        onkruidobject model = new onkruidobject();

        model.setId(getCursorIntProperty(cursor, "id"));

        model.setNaam(getCursorStringProperty(cursor, "name"));

        model.setModified(getCursorIntProperty(cursor, "modified"));

        model.setActief(getCursorIntProperty(cursor, "actief"));

        model.setDeleted(getCursorIntProperty(cursor,"deleted"));

        model.setLat(getCursorStringProperty(cursor,"lat"));

        model.setLong(getCursorStringProperty(cursor,"long"));

        model.setModule(getCursorIntProperty(cursor,"module"));

        model.setMemo(getCursorStringProperty(cursor,"memo"));

        model.setMoederboekId(getCursorIntProperty(cursor,"moederboek_id"));

		model.setObjecttype(objecttypes.getObjecttype(getCursorIntProperty(cursor, "type")));

		model.setLaatsteFoto(getCursorStringProperty(cursor,"foto"));

		model.setFaseId(getCursorIntProperty(cursor,"faseid"));

		model.setPoints(getCursorStringProperty(cursor,"points"));

        model.setCode(getCursorStringProperty(cursor,"code"));

        model.setLocatie(getCursorStringProperty(cursor,"locatie"));

        model.setPlaats(getCursorStringProperty(cursor, "plaats"));

        model.setWijk(getCursorStringProperty(cursor, "wijk"));

        model.setStraat(getCursorStringProperty(cursor,"straat"));

        model.setGemeente(getCursorStringProperty(cursor,"gemeente"));

        model.setHuisnr(getCursorStringProperty(cursor,"huisnr"));

		model.setMapplaatstype(map_plaats_types.getMapPlaatsType(getCursorIntProperty(cursor,"mapplaatstype")));

 		model.setOppervlakte(getCursorDoubleProperty(cursor,"oppervlakte"));

		model.setBehandelingdatum(getCursorDateProperty(cursor,"behandeldatum"));

		model.setBehandelingId(getCursorIntProperty(cursor,"behandeling_id"));

		model.setHeeftInspectieLog(getCursorBoolProperty(cursor,"heeftinspectielog"));

        model.setBescherming(getCursorStringProperty(cursor,"beschreming"));

        model.setBestrijdingVanuitAuto(getCursorIntProperty(cursor,"bestrijdingvanuitauto"));

        model.setBestrijdingsNiveau(getCursorStringProperty(cursor,"bestrijdingsniveau"));

        model.setZaaimogelijkheid(getCursorIntProperty(cursor,"zaaimogelijkheid"));

        model.setEindinspectiedatum(getCursorDateProperty(cursor,"eindinspectiedatum"));

        model.setEindinspectieId(getCursorIntProperty(cursor,"eindinspectie_id"));

        model.setBegroeiingspercentage(getCursorDoubleProperty(cursor,"begroeiingspercentage"));

        model.setGemetenHoogte(getCursorDoubleProperty(cursor,"gemetenhoogte"));
        
        model.setKlantId(getCursorIntegerProperty(cursor, "klantid"));

        // The stored changed-properties string is restored before EnableChangedProperties is
        // called below.
        model.setChangedproperties(getCursorStringProperty(cursor, "changedproperties"));
        model.setHeeftgepauzeerdebehandeling(getCursorBoolProperty(cursor,"heeftpauzebehandeling"));
        
        // Called last, after every setter above has run and the changed-properties string is in
        // place. The entity path never calls it, so moving this line changes which setters run
        // after it.
        model.EnableChangedProperties();

        return model;
	}

}
