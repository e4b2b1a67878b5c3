/*
 * Maps catalogue records for moederboek items from the OData service, or from the local database,
 * into moederboek objects with name, type number, age range, dimensions, safety-zone and
 * fall-height values, certificate data and parent, module and type links. The entity and cursor
 * builders set the same fields in the same order, but the source names differ; for example entity
 * "PrefixCode" becomes cursor "prefix" and "Module_Id" becomes "moduleid". A third builder reads
 * only id and name from a cursor into a plain baseobject.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.moederboek;

import org.odata4j.core.OEntity;

public class moederboekfactory extends basefactory{

    public static moederboek createMoederboek(OEntity eObject) {
        moederboek lObject = new moederboek();
        lObject.setId(getEntityIntProperty(eObject, "Id"));
        lObject.setNaam(getEntityStringProperty(eObject, "Naam"));
        // The type number is upper-cased with the device's default locale, so stored and fetched
        // values compare equally regardless of the server's casing. In a Turkish locale, "i"
        // becomes a dotted capital I.
        lObject.setTypeNummer(getEntityStringProperty(eObject, "TypeNummer").toUpperCase(Locale.getDefault()));
        // The age range is kept as two int bounds, vanaf as the lower and tot as the upper.
        // Parent, module and type ids below use the Integer reader instead.
        lObject.setLeeftijdVanaf(getEntityIntProperty(eObject, "Leeftijdsgroep_Vanaf"));
        lObject.setLeeftijdTot(getEntityIntProperty(eObject, "Leeftijdsgroep_Tot"));
        lObject.setLengte(getEntityDoubleProperty(eObject, "Lengte"));
        lObject.setBreedte(getEntityDoubleProperty(eObject, "Breedte"));
        lObject.setHoogte(getEntityDoubleProperty(eObject, "Hoogte"));
        lObject.setDiameter(getEntityDoubleProperty(eObject, "Diameter"));
        lObject.setVeiligheidszone(getEntityDoubleProperty(eObject, "Veiligheidszone"));
        lObject.setValhoogte(getEntityDoubleProperty(eObject, "Valhoogte"));
        lObject.setAKI(getEntityStringProperty(eObject, "AKI"));
        lObject.setCertificaat(getEntityStringProperty(eObject, "Certificaat"));
        // "ParentIds" further down is a separate string field, next to this single nullable parent
        // id.
        lObject.setParentId(getEntityIntegerProperty(eObject,"ParentId"));
        lObject.setModuleId(getEntityIntegerProperty(eObject,"Module_Id"));
        lObject.setTypeId(getEntityIntegerProperty(eObject, "Type_Id"));
        lObject.setPrefix(getEntityStringProperty(eObject,"PrefixCode"));
        lObject.setObjectgroep(getEntityStringProperty(eObject,"Objectgroep"));
        lObject.setBoomsoort(getEntityStringProperty(eObject,"BoomSoort"));
        lObject.setBoomsoortWetenschap(getEntityStringProperty(eObject,"BoomsoortWetenschap"));
        lObject.setFabrikant(getEntityStringProperty(eObject,"Fabrikant"));
        lObject.setParentIds(getEntityStringProperty(eObject,"ParentIds"));


        return lObject;
    }

    /**
     * This builder expects capitalised column names "Id" and "Naam", unlike the lower-case names
     * in createMoederboek(Cursor). The query that feeds this cursor must therefore return those
     * exact names.
     */
    public static baseobject createBaseObject(Cursor curObject) {
        baseobject lObject = new baseobject();
        lObject.setId(getCursorIntProperty(curObject,"Id"));
        lObject.setNaam(getCursorStringProperty(curObject,"Naam"));
        return lObject;
    }

    /**
     * Mirrors createMoederboek(OEntity) with lower-case local column names. Any field added to one
     * builder needs a matching line here to keep both sources in step.
     */
    public static moederboek createMoederboek(Cursor curObject) {
        moederboek lObject = new moederboek();
        lObject.setId(getCursorIntProperty(curObject, "id"));
        lObject.setNaam(getCursorStringProperty(curObject, "naam"));
        // Upper-cased the same way as the entity path, so locally stored and freshly fetched type
        // numbers match.
        lObject.setTypeNummer(getCursorStringProperty(curObject, "typenummer").toUpperCase(Locale.getDefault()));
        lObject.setLeeftijdVanaf(getCursorIntProperty(curObject, "leeftijdsgroep_vanaf"));
        lObject.setLeeftijdTot(getCursorIntProperty(curObject, "leeftijdsgroep_tot"));
        lObject.setLengte(getCursorDoubleProperty(curObject, "lengte"));
        lObject.setBreedte(getCursorDoubleProperty(curObject, "breedte"));
        lObject.setHoogte(getCursorDoubleProperty(curObject, "hoogte"));
        lObject.setDiameter(getCursorDoubleProperty(curObject, "diameter"));
        lObject.setVeiligheidszone(getCursorDoubleProperty(curObject, "veiligheidszone"));
        lObject.setValhoogte(getCursorDoubleProperty(curObject, "valhoogte"));
        lObject.setAKI(getCursorStringProperty(curObject, "aki"));
        lObject.setCertificaat(getCursorStringProperty(curObject, "certificaat"));
        lObject.setParentId(getCursorIntegerProperty(curObject,"parentid"));
        lObject.setModuleId(getCursorIntegerProperty(curObject,"moduleid"));
        lObject.setTypeId(getCursorIntegerProperty(curObject,"typeid"));
        lObject.setPrefix(getCursorStringProperty(curObject,"prefix"));
        lObject.setObjectgroep(getCursorStringProperty(curObject,"objectgroep"));
        lObject.setBoomsoort(getCursorStringProperty(curObject,"boomsoort"));
        lObject.setBoomsoortWetenschap(getCursorStringProperty(curObject,"boomsoortwetenschap"));
        lObject.setFabrikant(getCursorStringProperty(curObject,"fabrikant"));
        lObject.setParentIds(getCursorStringProperty(curObject,"parentids"));

        return lObject;
    }

}
