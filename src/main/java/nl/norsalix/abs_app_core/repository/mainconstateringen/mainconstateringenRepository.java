/*
 * Builds the grouped list shown for constateringen from the local database. GetAllItems first
 * refreshes the cached photo filename on speelplekken, beheerobjecten and constateringen. It then
 * runs one query that gathers constateringen attached through a beheerobject or directly to a
 * speelplek, limited to the current klant and the user's locations. The rows are sorted and
 * interleaved with speelplek and beheerobject header objects, so callers get one ordered list.
 */
package nl.norsalix.abs_app_core.repository.mainconstateringen;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstatering;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstateringbeheerobject;
import nl.norsalix.abs_app_core.domain.mainconstatering.mainconstateringspeelplek;
import nl.norsalix.abs_app_core.factory.constateringfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;

public class mainconstateringenRepository extends baserepository {

    public mainconstateringenRepository(Context context, applicationsettings applicationSettings)
    {
        super(context, applicationSettings);
    }

    /**
     * Every call rewrites three foto columns before it reads anything. When urgentie is non-null,
     * only groups whose speelplek or beheerobject has some constatering with that urgentie are
     * returned.
     */
    public List<baseobject> GetAllItems(Integer urgentie)
    {
        // Each foto becomes the bestandsnaam of the lowest-id matching photo, or NULL when none
        // matches. Objecttype 1, 2 and 3 pick speelplek, beheerobject and constatering photos, and
        // only the speelplek update also filters on klantid.
        _localdal.executeQuery("UPDATE speelplekken SET foto=(select distinct bestandsnaam from fotos where klantid=" + _applicationSettings.getKlantId() + " and object_id=speelplekken.id and objecttype=1 order by id LIMIT 1)");
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1)");
        _localdal.executeQuery("UPDATE constateringen SET foto=(select distinct bestandsnaam from fotos where object_id=constateringen.id and type=0 and objecttype=3 order by id LIMIT 1)");


        List<mainconstatering> constateringen = new ArrayList<>();
        // The UNION takes its column names from the first SELECT, so in the second branch
        // speelplekken.id lands in locatieid and the bare null lands in straat. Beheerobject
        // columns are NULL in that branch, which later makes those rows skip a beheerobject
        // header.
        String sql = "SELECT a.* FROM (SELECT beheerobjecten.klantid as klant_id, beheerobjecten.speelplek_id as locatieid , speelplekken.id as s_id, speelplekken.name as speelplek_naam, speelplekken.code as speelplek_code, speelplekken.type_id as speelplek_type, speelplekken.foto as speelplek_foto,   beheerobjecten.id as b_id, beheerobjecten.name as beheerobject_naam, beheerobjecten.code as beheerobject_code, beheerobjecten.type as beheerobject_type, beheerobjecten.foto as beheerobject_foto, beheerobjecten.straat as straat, constateringen.*  FROM constateringen\n" +
                "INNER JOIN beheerobjecten ON beheerobjecten.id=constateringen.beheerobject_id\n" +
                "LEFT JOIN speelplekken ON beheerobjecten.speelplek_id=speelplekken.id\n" +
                "\n" +
                " UNION \n" +
                " SELECT \n" +
                " speelplekken.klantid as klant_id, speelplekken.id, speelplekken.id as s_id,  speelplekken.name as speelplek_naam, speelplekken.code as speelplek_code, speelplekken.type_id as speelplek_type, speelplekken.foto as speelplek_foto,   NULL as b_id, NULL as beheerobject_naam, NULL as beheerobject_code, NULL as beheerobject_type, NULL as beheerobject_foto,  null ,  constateringen.* \n" +
                "  FROM constateringen \n" +
                " INNER JOIN speelplekken ON speelplekken.id=constateringen.locatie_id\n" +
                "\n" +
                "ORDER BY speelplekken.name, beheerobjecten.code, constateringen.startdatum) as a left join gebruikerlocaties on gebruikerlocaties.locatieid=a.locatieid " +
                " and gebruikerlocaties.gebruikerid= " + _applicationSettings.getGebruiker().getId();

        // A row stays when the user has a gebruikerlocaties entry for its location, or when the
        // constatering's own locatie_id is 0.
        sql += " WHERE klant_id = " + _applicationSettings.getKlantId() + " and (not gebruikerlocaties.locatieid is null or locatie_id=0)";

        // This selects whole groups rather than single constateringen. With urgentie 2, every row
        // of speelplek 7 stays once any constatering has locatie_id 7 and urgentie 2, whatever the
        // row's own urgentie.
        if (urgentie != null)
            sql += " AND (s_id IN (SELECT locatie_id FROM constateringen WHERE urgentie=" + urgentie.toString() + ") OR b_id IN (SELECT beheerobject_id FROM  constateringen WHERE urgentie=" + urgentie.toString() + "))";

        Cursor cursor = _localdal.allFromQuery(sql);

        if (cursor.moveToFirst()) {
            do {
                mainconstatering ingelogdegebruiker = constateringfactory.createmainconstatering(cursor);

                if (!ingelogdegebruiker.getSpeelplekType().equals(objecttypes.OPSLAG))
                    constateringen.add(ingelogdegebruiker);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        // Collections.sort uses mainconstatering's natural ordering. The loop below only merges
        // consecutive rows, so a speelplek or beheerobject whose rows are not adjacent gets its
        // header emitted again.
        Collections.sort(constateringen);

        List<baseobject> result = new ArrayList<baseobject>();

        String lastspeelplek = null;
        String lastobject = null;
        String lastobjectcode = null;

        mainconstateringspeelplek speelplek = null;
        mainconstateringbeheerobject beheerobject = null;

        for (int i = 0; i < constateringen.size(); i++) {
            mainconstatering constatering = constateringen.get(i);

            // Speelplekken are grouped by name only. A new speelplek clears the beheerobject
            // trackers, so its first row always opens a fresh beheerobject group.
            if (lastspeelplek == null || !lastspeelplek.equals(constatering.getSpeelplekNaam())) {
                speelplek = new mainconstateringspeelplek();
                speelplek.setId(constatering.getSpeelplekId());
                speelplek.setCode(constatering.getspeelplekCode());
                speelplek.setNaam(constatering.getSpeelplekNaam());
                speelplek.setTypeId(constatering.getSpeelplekType().getId());
                speelplek.setObjecttype(constatering.getSpeelplekType());
                speelplek.setLaatsteFoto(constatering.getSpeelplekFoto());

                result.add(speelplek);

                lastspeelplek = speelplek.getNaam();
                lastobject = null;
                lastobjectcode = null;
                beheerobject = null;
            }

            if (lastobject == null || !lastobject.equals(constatering.getBeheerObjectNaam()) || !lastobjectcode.equals(constatering.getBeheerObjectCode())) {
                beheerobject = new mainconstateringbeheerobject();
                beheerobject.setId(constatering.getBeheerObjectId());
                beheerobject.setCode(constatering.getBeheerObjectCode());

                beheerobject.setspeelplek(speelplek);
                beheerobject.setNaam(constatering.getBeheerObjectNaam());
                beheerobject.setLaatsteFoto(constatering.getBeheerobjectFoto());
                beheerobject.setObjecttype(constatering.getBeheerObjectType());

                // Rows with no beheerobject id get no header and leave the trackers null. Example:
                // sorted rows A/obj1, A/obj1, A/none give speelplek A, beheerobject obj1 and two
                // constateringen under it, then a constatering under A with no beheerobject.
                if (beheerobject.getId() != null) {
                    result.add(beheerobject);
                    lastobject = beheerobject.getNaam();
                    lastobjectcode = beheerobject.getCode();
                } else {
                    lastobject = null;
                    lastobjectcode = null;
                    beheerobject = null;
                }
            }

            constatering.setspeelplek(speelplek);
            constatering.setbeheerobject(beheerobject);
            result.add(constatering);
        }

        return result;
    }
}
