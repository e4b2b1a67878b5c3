/*
 * Base repository for the app's data classes, combining a local database (`localdal`) with a
 * service layer (`servicedal`) that is created only when a network is available at construction.
 * The constructor records that online state in the shared `applicationsettings`, and
 * `hasInternetConnection` later re-checks the network against whether the service layer exists.
 * Subclasses report progress by posting `Bundle` messages to a `Handler`. They refresh the derived
 * flag and icon columns of `beheerobjecten` through the `UpdateFotosAndConstateringen` overloads,
 * which run pairs of SQL UPDATE statements, one per location, one per customer or one per map
 * window. `close` releases the local database and nulls both layers, so no method that uses them
 * may run afterwards. The listing, get and change methods return null or do nothing here, and
 * subclasses can override them.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.dal.localdal;
import nl.norsalix.abs_app_core.dal.servicedal;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.icontypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

/**
 * Implements `AutoCloseable` so a repository can be used in try-with-resources, which calls
 * `close` and releases the local database.
 */
public class baserepository implements AutoCloseable {

    /**
     * Stays null when no network was available in the constructor, and no later call creates it.
     */
    protected servicedal _servicedal;
    protected localdal _localdal;
    protected Context _context;
    protected applicationsettings _applicationSettings;

    public void logdatabasepad(){
        _localdal.logdatabasepad();
    }

    public void forceRecreateDatabase(){
        _localdal.forceRecreateDatabase();
    }

    /**
     * Does nothing when the handler is null, so callers may pass null to run without progress
     * reporting. The receiver reads the keys `msg_status` and `msg_percentage`. `percentage` is
     * unboxed for `putInt`, so it must not be null.
     */
    protected void sendmessage(Handler msgHandler,String bericht,Integer percentage){
        if(msgHandler != null) {
            Message msg = msgHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("msg_status", bericht);
            bundle.putInt("msg_percentage", percentage);
            msg.setData(bundle);
            msgHandler.sendMessage(msg);
        }
    }

    /**
     * `_context` must be assigned before `isNetworkAvailable` runs, because that check reads it.
     * `applicationSettings` must be non-null, since `setIsonline` is called on it in both
     * branches.
     */
    public baserepository(Context context, applicationsettings applicationSettings) {
        _context = context;
        _applicationSettings = applicationSettings;

        if(isNetworkAvailable()){
            _servicedal = new servicedal();
            _applicationSettings.setIsonline(true);
        }
        else{
            _applicationSettings.setIsonline(false);
        }
        _localdal = new localdal(_context);
    }

    /**
     * Returns true only if the service layer was created at construction and a network is
     * connected now. If the device was offline at construction and comes online later, this stays
     * false.
     */
    public boolean hasInternetConnection(){
        return _servicedal != null && isNetworkAvailable();
    }
    /**
     * With a null context the check cannot be made, and the method returns true by default.
     */
    protected boolean isNetworkAvailable() {
        boolean isConnected = true;
        if(_context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // `getActiveNetworkInfo` returns null when there is no default network, and the null
            // test treats that as offline.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }
        return isConnected;
    }

    /**
     * Counts matching rows and parses the text result with `Integer.valueOf`, so a non-numeric
     * result throws `NumberFormatException`. `String.valueOf` turns a null code into the text
     * `null`, so the query then searches for that literal. For example, `O'Brien` is sent as
     * `'O''Brien'`.
     */
    public boolean codeExists(String code){
        // escape single quotes so codes containing an apostrophe don't break the query
        Integer value = Integer.valueOf(_localdal.getQueryValue("SELECT COUNT(id) FROM beheerobjecten WHERE code='" + String.valueOf(code).replace("'", "''") + "'"));
        return value > 0;
    }

    public void BackupDatabase(){
        _localdal.BackupDatabase();
    }
    /**
     * Returns null in this class, and subclasses override it to supply a real list.
     */
    public List<baseobject> All(){
        return null;
    }
    /**
     * Returns null for every id here; overriding repositories provide the lookup.
     */
    public baseobject get(int id){
        return null;
    }
    /**
     * `add`, `update` and `delete` do nothing in this class.
     */
    public void add(baseobject speelplek){}
    public void update(baseobject speelplek){}
    public void delete(baseobject speelplek){}

    /**
     * Refreshes the derived columns of all objects of one type at one location. Each flag is
     * written as a pair: set to 1 where a matching row exists and to 0 where none exists, so every
     * row in scope ends with 0 or 1. Constatering types 0, 5, 9 and 8 count as findings, and 6, 7
     * and 8 count as orders, so type 8 sets both flags. `locatie_id` must be non-null, since
     * `toString` is called on it.
     */
    protected void UpdateFotosAndConstateringen(Integer locatie_id,objecttypes objecttype){
        // The return value is not used here.
        _applicationSettings.getKlantId();

        String inspectietypecontroletext = "Inspectie";
        // Inspection logs count when their type matches the active map mode, `Inspectie` or
        // `Onderhoud`, or when their type is empty or null.
        if(_applicationSettings.getInstelling().get_kaartype_inspectie() == false){
            inspectietypecontroletext = "Onderhoud";
        }

        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1" +
                " where " +
                "type=" + objecttype.getId() + "  AND " +
                "exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + locatie_id.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0" +
                " where " +
                "type=" + objecttype.getId() + "  AND " +
                " not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + locatie_id +"");

        // Takes the file name of the lowest-id photo with type 0 and objecttype 2. When no photo
        // matches, the subquery yields NULL and `foto` is cleared.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where " +
                "type=" + objecttype.getId() + "  AND " +
                " speelplek_id=" + locatie_id +"");

        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1" +
                " where " +
                "type=" + objecttype.getId() + "  AND " +
                " exists (select id from inspectielog where object_id=beheerobjecten.id and (inspectietype='" + inspectietypecontroletext + "' or inspectietype='' or inspectietype is null)) and speelplek_id=" + locatie_id +"");
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0" +
                " where " +
                "type=" + objecttype.getId() + "  AND " +
                " not exists (select id from inspectielog where object_id=beheerobjecten.id and (inspectietype='" + inspectietypecontroletext + "' or inspectietype='' or inspectietype is null)) and speelplek_id=" + locatie_id +"");


        // `parentids` is searched for `#id#`. For example, moederboek_id 12 matches `#3#12#` but
        // not `#112#`. The comparison `> 0` stores 1 or 0. Only rows with a positive moederboek_id
        // are updated.
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentids LIKE '%#' || moederboek_id || '#%') >0) where " +
                "moederboek_id > 0 AND type=" + objecttype.getId() + " and speelplek_id=" + locatie_id +"");

        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where " +
                "exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and " +
                "type=" + objecttype.getId() + " and speelplek_id=" + locatie_id +"");
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where " +
                "not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and " +
                "type=" + objecttype.getId() + " and speelplek_id=" + locatie_id +"");

        _localdal.executeQuery("update beheerobjecten set heefthicmeting=1 where " +
                "exists (select id from hicmeting where object_id=beheerobjecten.id) and " +
                "type=" + objecttype.getId() + " and speelplek_id=" + locatie_id +"");
        _localdal.executeQuery("update beheerobjecten set heefthicmeting=0 where " +
                "not exists (select id from hicmeting where object_id=beheerobjecten.id) and " +
                "type=" + objecttype.getId() + " and speelplek_id=" + locatie_id +"");

         // Copies the code of the object's own speelplek into `locatiecode`. It becomes NULL when
         // that speelplek row is missing.
         _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where " +
                 "type=" + objecttype.getId() + " AND " + "speelplek_id=" + locatie_id );

        // Uses the id of `AANNEMERGEREED` as the only constatering type checked.
        _localdal.executeQuery("update beheerobjecten set heeftaannemergereed=1" +
                " where " +
                "type=" + objecttype.getId() + "  AND " +
                "exists (select id from constateringen where constateringtype IN ("+ constateringTypes.AANNEMERGEREED.getId() + ") " +
                "and beheerobject_id=beheerobjecten.id) and speelplek_id=" + locatie_id +"");
        _localdal.executeQuery("update beheerobjecten set heeftaannemergereed=0" +
                " where " +
                "type=" + objecttype.getId() + "  AND " +
                " not exists (select id from constateringen where constateringtype IN ("+ constateringTypes.AANNEMERGEREED.getId() + ") " +
                "and beheerobject_id=beheerobjecten.id) and speelplek_id=" + locatie_id +"");
    }

    /**
     * Same refresh, scoped by customer id instead of location. Most flag updates skip rows that
     * already hold the target value, via the `is null or <>` test, so unchanged rows are not
     * rewritten. This overload also derives `icontype` from the flags it has just written, so the
     * flag updates must run before the icon updates.
     */
    protected void UpdateFotosAndConstateringen(objecttypes objecttypes){
        Integer klant_id =  _applicationSettings.getKlantId();

        String inspectietypecontroletext = "Inspectie";
        if(_applicationSettings.getInstelling().get_kaartype_inspectie() == false){
            inspectietypecontroletext = "Onderhoud";
        }


        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1" +
                " where " +
                "type=" + objecttypes.getId() + " AND (heeftconstateringen is null or heeftconstateringen <> 1) AND " +
                " klantid=" + klant_id + " and exists (select id from constateringen where constateringtype  IN (0,5,9,8) and beheerobject_id=beheerobjecten.id)");
        // Together with the previous statement, NULL flags are normalised to 0 or 1, because NULL
        // passes the `is null` test.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0" +
                " where " +
                "type=" + objecttypes.getId() + " AND (heeftconstateringen is null or heeftconstateringen <> 0) AND " +
                "klantid=" + klant_id + " and not exists (select id from constateringen where constateringtype  IN (0,5,9,8) and beheerobject_id=beheerobjecten.id)");

        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where " +
                "type=" + objecttypes.getId() + " AND " +
                "klantid=" + klant_id);

        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1" +
                " where " +
                "type=" + objecttypes.getId() + " AND (heeftinspectielog is null or heeftinspectielog <> 1) AND " +
                "klantid=" + klant_id + " and exists (select id from inspectielog where object_id=beheerobjecten.id " +
                "and (inspectietype='" + inspectietypecontroletext + "' or inspectietype='' or inspectietype is null ))");
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0" +
                " where " +
                "type=" + objecttypes.getId() + " AND (heeftinspectielog is null or heeftinspectielog <> 0) AND " +
                " klantid=" + klant_id + " and not exists (select id from inspectielog where object_id=beheerobjecten.id " +
                "and (inspectietype='" + inspectietypecontroletext + "' or inspectietype='' or inspectietype is null) )");

        // Unlike the per-location overload, children are found by exact `parentid` equality rather
        // than the `parentids` pattern.
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where " +
                "type=" + objecttypes.getId() + " AND klantid=" + klant_id);

        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where " +
                "type=" + objecttypes.getId() + " AND klantid=" + klant_id + " and exists (select id from constateringen where constateringtype " +
                " IN (6,7,8) and beheerobject_id=beheerobjecten.id)");
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where " +
                "type=" + objecttypes.getId() + " AND klantid=" + klant_id + " and not exists (select id from constateringen where constateringtype " +
                " IN (6,7,8) and beheerobject_id=beheerobjecten.id)");

        //iconen constateringen
        _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.ROOD.getId() +
                " where " +
                "type=" + objecttypes.getId() + " AND heeftinspectielog=0");
        _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.ORANJE.getId() +
                " where " +
                "type=" + objecttypes.getId() + " AND heeftinspectielog=1 and (heeftconstateringen=1 OR veiligheidsklasse=" + boomveiligheidsklasse.Risicoboom.getId() +
                "  OR veiligheidsklasse=" + boomveiligheidsklasse.Attentieboom.getId() + ")");
        _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.GROEN.getId() +
                " where " +
                "type=" + objecttypes.getId() + " AND heeftinspectielog=1 and (heeftconstateringen=0 OR veiligheidsklasse=" + boomveiligheidsklasse.Geen.getId() +
                ") and (veiligheidsklasse is null OR veiligheidsklasse NOT IN (" + boomveiligheidsklasse.Risicoboom.getId() +
                "," + boomveiligheidsklasse.Attentieboom.getId() + "))");
        // `heefthicmeting` is read as stored; this overload does not recompute it.
        _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.BLAUW.getId() +
                " where " +
                "type=" + objecttypes.getId() + " AND heefthicmeting=1");
        _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.GRIJS.getId() +
                " where " +
                "type=" + objecttypes.getId() + " AND actief=0");

        // Filters by type only, so it rewrites `locatiecode` for every customer's objects of this
        // type.
        _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where type=" + objecttypes.getId());

        // Both statements for the contractor-ready flag are scoped by type only.
        _localdal.executeQuery("update beheerobjecten set heeftaannemergereed=1" +
                " where " +
                "type=" + objecttypes.getId() + "  AND " +
                "exists (select id from constateringen where constateringtype IN ("+ constateringTypes.AANNEMERGEREED.getId() + ") " +
                "and beheerobject_id=beheerobjecten.id)");
        _localdal.executeQuery("update beheerobjecten set heeftaannemergereed=0" +
                " where " +
                "type=" + objecttypes.getId() + "  AND " +
                " not exists (select id from constateringen where constateringtype IN ("+ constateringTypes.AANNEMERGEREED.getId() + ") " +
                "and beheerobject_id=beheerobjecten.id)");
    }

    /**
     * Same refresh for the objects inside the visible map rectangle, optionally narrowed by place
     * and district. Any exception, including a NullPointerException from a missing setting, is
     * logged and ends the refresh, skipping the remaining statements.
     */
    protected void UpdateFotosAndConstateringen(objecttypes objecttype,double KaartLatMin,double KaartLatMax,double KaartLongMin,double KaartLongMax){

        try{
            _applicationSettings.getKlantId();
            Double KaartLatMinMoeder = KaartLatMin;
            Double KaartLatMaxMoeder = KaartLatMax;
            Double KaartLongMinMoeder = KaartLongMin;
            Double KaartLongMaxMoeder = KaartLongMax;

            // Both ends are inclusive. Doubles are concatenated with `Double.toString`, so 52.1
            // becomes `52.1` in the SQL.
            String wherecontrole = "(lat >= " + KaartLatMinMoeder + " AND lat <= " + KaartLatMaxMoeder + ") AND (long >= " + KaartLongMinMoeder + " AND long <= " + KaartLongMaxMoeder + ") " ;

            instelling instellingen = _applicationSettings.getInstelling();

            // An empty name or the placeholder text leaves the filter off. Quotes are doubled so a
            // name such as `'s-Gravenzande` keeps the SQL string intact.
            if(!instellingen.get_kaart_plaatsNaam().equals("") && !instellingen.get_kaart_plaatsNaam().equals("[Selecteer een waarde]"))
            {
                wherecontrole += " AND " + "plaats='" + instellingen.get_kaart_plaatsNaam().replace("'", "''") + "'";
            }

            if(!instellingen.get_kaart_wijkNaam().equals("") && !instellingen.get_kaart_wijkNaam().equals("[Selecteer een waarde]"))
            {
                wherecontrole += " AND " + "wijk='" + instellingen.get_kaart_wijkNaam().replace("'", "''") + "'";
            }

            String inspectietypecontroletext = "Inspectie";
            // Outside inspection mode the log type is `Onderhoud`, unless a mode flag overrides
            // it. `Natuurlijke bestrijding` is checked first, so it wins when both flags are set.
            if(instellingen.get_kaartype_inspectie() == false){
                inspectietypecontroletext = "Onderhoud";

                if(instellingen.getkaart_erp_natuurlijke_bestrijding()){
                    inspectietypecontroletext = "Natuurlijke bestrijding";
                }
                else if(instellingen.getkaart_erp_monitoring()){
                    inspectietypecontroletext = "Monitoring";
                }
            }


            // Rows whose flag is NULL fail `<> 1` and `<> 0` and keep NULL in both statements. The
            // per-customer overload checks `is null` explicitly.
            _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1" +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND " +
                    " heeftconstateringen <> 1 " +
                    " and exists (select id from constateringen where beheerobject_id=beheerobjecten.id AND constateringtype " +
                    " IN (0,5,9,8)) ");

            _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0" +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND " +
                    "heeftconstateringen <> 0 " +
                    " and not exists (select id from constateringen where beheerobject_id=beheerobjecten.id AND constateringtype " +
                    " IN (0,5,9,8)) ");

            _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where " +
                    wherecontrole + " AND " +
                    "type=" + objecttype.getId());

            // Here a log must match the mode text exactly, because empty or null types are not
            // accepted as they are in the other overloads.
            _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1" +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND (heeftinspectielog is null or heeftinspectielog <> 1) " +
                    " and exists (select id from inspectielog where object_id=beheerobjecten.id " +
                    " and inspectietype='" + inspectietypecontroletext + "') ");

            _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0" +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND (heeftinspectielog is null or heeftinspectielog <> 0) " +
                    " and not exists (select id from inspectielog where object_id=beheerobjecten.id " +
                    " and inspectietype='" + inspectietypecontroletext + "')  ");

            _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where " +
                    wherecontrole + " and " +
                    "type=" + objecttype.getId() + " ");

            _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where " +
                    wherecontrole + " and " +
                    "type=" + objecttype.getId() + " " +
                    " and exists (select id from constateringen where beheerobject_id=beheerobjecten.id and constateringtype " +
                    " IN (6,7,8))  ");
            _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where " +
                    wherecontrole + " and " +
                    "type=" + objecttype.getId() + " " +
                    " and not exists (select id from constateringen where beheerobject_id=beheerobjecten.id and constateringtype " +
                    " IN (6,7,8))  ");

            //iconen constateringen
            _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.ROOD.getId() +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND heeftinspectielog=0  ");
            _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.ORANJE.getId() +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND heeftinspectielog=1 " +
                    "and (heeftconstateringen=1 OR veiligheidsklasse=" + boomveiligheidsklasse.Risicoboom.getId() +  " " +
                    " OR veiligheidsklasse=" + boomveiligheidsklasse.Attentieboom.getId() + ")  ");
            _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.GROEN.getId() +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND heeftinspectielog=1 " +
                    "and (heeftconstateringen=0 OR veiligheidsklasse=" + boomveiligheidsklasse.Geen.getId() +
                    ") and (veiligheidsklasse is null OR veiligheidsklasse NOT IN (" + boomveiligheidsklasse.Risicoboom.getId() +
                    "," + boomveiligheidsklasse.Attentieboom.getId() + "))  ");
            _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.BLAUW.getId() +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND heefthicmeting=1  ");
            _localdal.executeQuery("update beheerobjecten set icontype=" + icontypes.GRIJS.getId() +
                    " where " + wherecontrole + " and " +
                    "type=" + objecttype.getId() + " AND actief=0  ");

        } catch (Exception ex) {
            new logger(_applicationSettings.getContext()).log(ex);
        }
    }

    /**
     * Counts rows of one type for the current customer. Speelplek repositories count
     * `speelplekken` by `type_id`, and all others count `beheerobjecten` by `type`. The text
     * result is parsed with `Integer.valueOf`.
     */
    public int getCountOfType(objecttypes type){
        String tablename = "beheerobjecten";
        String typeveldnaam = "type";
        if(this instanceof speelplekrepository){
            tablename = "speelplekken";
            typeveldnaam = "type_id";
        }
        String query = "SELECT COUNT (id) as AANTAL FROM " + tablename + " WHERE klantid=" + _applicationSettings.getKlantId() + " AND " + typeveldnaam + "=" + type.getId();
        return Integer.valueOf(_localdal.getQueryValue(query));
    }

    /**
     * After this call `_localdal` is null, so any later method that touches it throws
     * NullPointerException.
     */
    @Override
    public void close() throws Exception {
        _localdal.close();
        _localdal = null;
        _servicedal = null;
    }

    /**
     * Sends i out of aantaltotaal as a rounded percentage. For example, 3 of 8 gives 37.5, which
     * is sent as 38. The resource text is used as a format string with i and aantaltotaal as its
     * arguments. With 0 of 0 the division gives NaN, which `Math.round` turns into 0.
     */
    protected void updatePercentage(Handler msghandler,String detail,int i,int aantaltotaal){

        double percentage = (Double.valueOf((i)) / Double.valueOf(aantaltotaal)) * 100;
        String value = detail + " " + IdentifierUtil.getString(_context, "itemvangesynchroniseerd").toLowerCase(Locale.getDefault());
        this.sendmessage(msghandler,
                String.format(value, i, aantaltotaal), (int) Math.round(percentage));
    }

    /**
     * Sends 0 so the progress bar restarts when fetching begins.
     */
    protected void updateBezigMetOphalen(Handler msghandler,String detail){
        String value = IdentifierUtil.getString(_context, "bezigmetophalen") + " " + detail.toLowerCase(Locale.getDefault()) + ".";
        this.sendmessage(msghandler,
                value, 0);
    }

    /**
     * The leading `%d` is filled with `aantal`, giving for example `25 <detail> <opgehaald>.`. The
     * percentage is sent as 0.
     */
    protected void updateItemsOpgehaald(Handler msghandler,String detail, int aantal){
        String value = "%d " + detail.toLowerCase(Locale.getDefault()) + " " + IdentifierUtil.getString(_context, "opgehaald").toLowerCase(Locale.getDefault()) + ".";
        this.sendmessage(msghandler,
                String.format(value,aantal), 0);
    }

    /**
     * Sends 100 to mark the step as complete.
     */
    protected void updateItemsGesynchroniseerd(Handler msghandler,String detail){
        String value = detail + " " + IdentifierUtil.getString(_context, "gesynchroniseerd").toLowerCase(Locale.getDefault());
        this.sendmessage(msghandler,
                value, 100);
    }

    /**
     * Sends 0 as sending starts, mirroring `updateBezigMetOphalen`.
     */
    protected void updateVersturen(Handler msghandler,String detail){
        String value = IdentifierUtil.getString(_context, "bezigmetversturen") + " " + detail.toLowerCase(Locale.getDefault()) + ".";
        this.sendmessage(msghandler,
                value, 0);
    }



    /**
     * Same calculation as `updatePercentage`, but with the `itemvanverstuurd` text and a trailing
     * period.
     */
    protected void updatePercentageVersturen(Handler msghandler,String detail,int i,int aantaltotaal){

        double percentage = (Double.valueOf((i)) / Double.valueOf(aantaltotaal)) * 100;
        String value = detail + " " + IdentifierUtil.getString(_context, "itemvanverstuurd").toLowerCase(Locale.getDefault()) + ".";
        this.sendmessage(msghandler,
                String.format(value, i, aantaltotaal), (int) Math.round(percentage));
    }





    /**
     * Sets `modified=1` on the current customer's rows that hold unsent changes but were not
     * flagged. These are rows with a negative id or a non-empty `changedproperties`, rows whose
     * photos still point at a `file:` path, and inspections tied to an object with a negative id.
     * Only rows with `modified=0` are touched.
     */
    public void ControleerDatabase(){
        Integer klantid = _applicationSettings.getKlantId();

        _localdal.executeQuery("update beheerobjecten set modified=1 where klantid=" + klantid + " and  modified=0 and (id < 0 or changedproperties <> '')");
        _localdal.executeQuery("update speelplekken set modified=1 where klantid=" + klantid + " and  modified=0 and (id < 0 or changedproperties <> '')");
        _localdal.executeQuery("update constateringen set modified=1 where klantid=" + klantid + " and  modified=0 and (id < 0)");

        // Photo objecttype 2 refers to beheerobjecten, 1 to speelplekken and 3 to constateringen,
        // matching the table each statement updates.
        _localdal.executeQuery("update beheerobjecten set modified=1 WHERE  klantid=" + klantid + " and modified=0 and id IN (select object_id from fotos where objecttype=2 AND bestandsnaam like 'file:%')");
        _localdal.executeQuery("update speelplekken set modified=1 WHERE  klantid=" + klantid + " and modified=0 and id IN (select object_id from fotos where objecttype=1 AND bestandsnaam like 'file:%')");
        _localdal.executeQuery("update constateringen set modified=1 WHERE  klantid=" + klantid + " and modified=0 and id IN (select object_id from fotos where objecttype=3 AND bestandsnaam like 'file:%')");

        _localdal.executeQuery("update inspecties set modified=1 WHERE  klantid=" + klantid + " and modified=0 and beheerobject_id < 0");
    }

    /**
     * Returns null in this class, and subclasses override it to map an object to column values.
     */
    protected ContentValues getContentValues(baseobject nieuwobject){return null;}



    /**
     * Returns null here, and overriding repositories supply their column list.
     */
    protected String[] getFields(){return null;}



}
