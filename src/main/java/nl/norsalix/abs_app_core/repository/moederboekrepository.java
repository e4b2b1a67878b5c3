/*
 * Keeps a local table named "moederboek" in step with a remote service and answers lookups on it.
 * syncAllMoederboekItems fetches the current user's items through _servicedal and reports progress
 * to a Handler. It stores each item through saveMoederboek, which calls get and then update or
 * add, and finally stamps the last sync date on the settings' instelling. Reads turn cursor rows
 * into objects through moederboekfactory, and writes use the column map from getContentValues.
 * Every read and write closes its cursor and then _localdal before returning.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.factory.moederboekfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;

public class moederboekrepository extends baserepository {

    public moederboekrepository(Context context, applicationsettings applicationsettings){
        super(context,applicationsettings);
    }

    /**
     * Does nothing when _servicedal is null. Any exception is logged and ends the run, so the sync
     * date is saved only after all earlier steps have succeeded.
     */
    public void syncAllMoederboekItems(Handler handler){
        if(_servicedal != null){
            try
            {
                gebruiker gebruiker = _applicationSettings.getGebruiker();

                // This identifier tags every progress message sent to the handler during this run.
                String identifier = IdentifierUtil.getString(_context, "moederboek");

                updateBezigMetOphalen(handler,identifier);

                List<moederboek> moederboekitems = _servicedal.getMoederboekItems(gebruiker.getCode(),gebruiker.getWachtwoord(),_applicationSettings);
                // When the service returns null, no rows are saved, but the run is still reported
                // as synchronised and the sync date is still recorded.
                if(moederboekitems != null)
                {
                    updateItemsOpgehaald(handler,identifier,moederboekitems.size());

                    for(moederboek moederboekitem : moederboekitems){
                        // Items from the service are stored as active and unmodified, so they hold
                        // the server's state.
                        moederboekitem.setActief(1);
                        moederboekitem.setModified(0);

                        saveMoederboek(moederboekitem);
                        // The position comes from indexOf, which searches from the start of the
                        // list on every pass and returns the first equal element. With 3 items it
                        // reports 1 of 3, 2 of 3 and 3 of 3.
                        updatePercentage(handler,identifier,moederboekitems.indexOf(moederboekitem)+1,moederboekitems.size());
                    }

                }

                updateItemsGesynchroniseerd(handler,identifier);

                instelling instelling = _applicationSettings.getInstelling();
                // The date is set on the instelling held by the settings and then written through
                // its own repository.
                instelling.setLaatsteSyncMoederboek(new Date());

                instellingrepository instellingrepository = new instellingrepository(_context,_applicationSettings);
                instellingrepository.saveInstelling(instelling);
            }catch(Exception ex){
                logger logger = new logger(_context);
                logger.log(ex);
            }
        }
    }

    @Override
    protected String[] getFields(){
        return new String[]{
                "id" ,
                "naam" ,
                "typenummer" ,
                "leeftijdsgroep_vanaf" ,
                "leeftijdsgroep_tot",
                "lengte",
                "breedte",
                "hoogte",
                "diameter",
                "veiligheidszone",
                "valhoogte",
                "aki",
                "certificaat",
                "moduleid",
                "typeid",
                "parentid",
                "prefix",
                "objectgroep",
                "boomsoort",
                "boomsoortwetenschap",
                "fabrikant",
                "parentids"
        };
    }


    @Override
    protected ContentValues getContentValues(baseobject baseobject){

        // Passing any object that is not a moederboek throws ClassCastException here.
        moederboek item = (moederboek)baseobject;

        ContentValues contentvalues = new ContentValues();

        contentvalues.put("id",item.getId()) ;
        contentvalues.put("naam" ,item.getNaam());
        contentvalues.put("typenummer" ,item.getTypeNummer());
        contentvalues.put("leeftijdsgroep_vanaf" ,item.getLeeftijdVanaf()	);
        contentvalues.put("leeftijdsgroep_tot",item.getLeeftijdTot() );
        contentvalues.put("lengte",item.getLengte());
        contentvalues.put("breedte",item.getBreedte());
        contentvalues.put("hoogte",item.getHoogte());
        contentvalues.put("diameter",item.getDiameter());
        contentvalues.put("veiligheidszone",item.getVeiligheidszone());
        contentvalues.put("valhoogte",item.getValhoogte());
        contentvalues.put("aki",item.getAKI());
        contentvalues.put("certificaat",item.getCertificaat());

        // This reads parentid through the baseobject reference, which is the same object as item.
        contentvalues.put("parentid",baseobject.getParentId());

        contentvalues.put("moduleid",item.getModuleId());
        contentvalues.put("typeid",item.getTypeId());
        contentvalues.put("prefix",item.getPrefix());
        contentvalues.put("objectgroep",item.getObjectgroep());
        contentvalues.put("boomsoort",item.getBoomsoort());
        contentvalues.put("boomsoortwetenschap",item.getBoomsoortWetenschap());
        contentvalues.put("fabrikant",item.getFabrikant());

        // AllOnderdelen searches this text for an id wrapped in '#' characters.
        contentvalues.put("parentids",item.getParentIds());

        return contentvalues;
    }

    @Override
    public baseobject get(int id){
        baseobject moederboek;
        // Only the first matching row is used; with no match the method returns null.
        Cursor cursor = _localdal.get("moederboek", getFields() , "id" , id);

        if(cursor.moveToFirst()){;
            moederboek = moederboekfactory.createMoederboek(cursor);
        }else{
            moederboek = null;
        }
        cursor.close();
        _localdal.close();

        return moederboek;
    }

    public baseobject getItemByTypenummer(String typenummer){
        baseobject moederboek;
        // If several rows share a type number, only the first row the cursor returns is converted.
        Cursor cursor = _localdal.get("moederboek", getFields() , "typenummer" , typenummer);

        if(cursor.moveToFirst()){;
            moederboek = moederboekfactory.createMoederboek(cursor);
        }else{
            moederboek = null;
        }
        cursor.close();
        _localdal.close();

        return moederboek;
    }

    @Override
    public void add(baseobject item){

        _localdal.insert("moederboek", getContentValues(item));
        _localdal.close();
    }

    @Override
    public void update(baseobject item){
        _localdal.update("moederboek", getContentValues(item), "id",item.getId());
        _localdal.close();

    }

    @Override
    public void delete(baseobject item){
        // The id is unboxed here, so an item whose id is null throws NullPointerException.
        _localdal.delete("moederboek", "id", item.getId().intValue());
        _localdal.close();
    }

    /**
     * Returns rows whose parentid equals the given id or whose parentids text contains '#id#'. For
     * parentid 5, a row with parentids "#3#5#" matches and "#15#" does not, because the delimiters
     * stop 5 from matching inside 15.
     */
    public List<baseobject> AllOnderdelen(int parentid){
        List<baseobject> moederboeken = new ArrayList<baseobject>();

        Cursor cursor = _localdal.allFromQuery("SELECT * FROM moederboek " +
                " WHERE parentid=" + parentid + " " +
                "OR parentids LIKE '%#" + String.valueOf(parentid) + "#%'");
        if (cursor.moveToFirst()) {
            do {
                baseobject moederboek = moederboekfactory.createMoederboek(cursor);
                moederboeken.add(moederboek);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return moederboeken;
    }

    @Override
    public List<baseobject> All(){
        List<baseobject> moederboeken = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("moederboek");
        if (cursor.moveToFirst()) {
            do {
                baseobject moederboek = moederboekfactory.createMoederboek(cursor);
                moederboeken.add(moederboek);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return moederboeken;
    }

    public List<baseobject> AllTypeNummersObjecttype(objecttypes objecttype){

        List<baseobject> moederboeken = new ArrayList<baseobject>();
        // Selects only id and typenummer, aliased as Id and Naam, and builds plain baseobjects
        // from them rather than full moederboek objects. Because id is in the select, DISTINCT
        // cannot merge rows with different ids.
        Cursor cursor = _localdal.allFromQuery("SELECT DISTINCT id as Id, typenummer as Naam FROM moederboek WHERE typeid=" + String.valueOf(objecttype.getId()));
        if (cursor.moveToFirst()) {
            do {
                baseobject moederboek = moederboekfactory.createBaseObject(cursor);
                moederboeken.add(moederboek);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return moederboeken;
    }

    /**
     * Both texts must be non-null, since replace and isEmpty are called on them. Each non-empty
     * filter adds a substring match. The name filter is tried against naam, boomsoortwetenschap
     * and boomsoort.
     */
    public List<baseobject> AllOfObjecttype(objecttypes objecttype, String typenummer, String naam){

        // single quotes are doubled so the filter text stays inside the SQL string literal
        String typenummerfilter = typenummer.replace("'", "''");
        String naamfilter = naam.replace("'", "''");

        String sql = "select moederboek.* from moederboek where typeid=" + String.valueOf(objecttype.getId());
        // With both filters empty, no clause is added and every row of the object type is
        // returned. For typenummer "A1" and naam "eik", the clause is typenummer LIKE '%A1%' AND (
        // naam LIKE '%eik%' OR boomsoortwetenschap LIKE '%eik%' OR boomsoort LIKE '%eik%' ).
        if(!typenummer.isEmpty() || !naam.isEmpty()){
            sql += " and ( ";
            if(!typenummer.isEmpty()){
                sql += "typenummer LIKE '%" + typenummerfilter + "%'";
            }

            if(!naam.isEmpty()){
                // The AND is needed only when a typenummer condition already precedes the name
                // group.
                if(!typenummer.isEmpty()){
                    sql += " AND ";
                }
                sql += " ( ";
                sql += "naam LIKE '%" + naamfilter + "%'";
                sql += " OR ";
                sql += "boomsoortwetenschap LIKE '%" + naamfilter + "%'";
                sql += " OR ";
                sql += "boomsoort LIKE '%" + naamfilter + "%'";
                sql += " ) ";
            }

            sql += " ) ";
        }

        List<baseobject> moederboeken = new ArrayList<baseobject>();
        Cursor cursor = _localdal.allFromQuery(sql);
        if (cursor.moveToFirst()) {
            do {
                baseobject moederboek = moederboekfactory.createMoederboek(cursor);
                moederboeken.add(moederboek);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return moederboeken;
    }

    public List<baseobject> AllOfObjecttype(objecttypes objecttype){

        List<baseobject> moederboeken = new ArrayList<baseobject>();
        // Unlike the filtering overload, this passes the type id as a string to the local data
        // layer and builds no SQL here.
        Cursor cursor = _localdal.all("moederboek", "typeid", String.valueOf(objecttype.getId()));
        if (cursor.moveToFirst()) {
            do {
                baseobject moederboek = moederboekfactory.createMoederboek(cursor);
                moederboeken.add(moederboek);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return moederboeken;
    }



    /**
     * Inserts or updates by id: when get finds a row, it is overwritten; otherwise a new row is
     * added. get and the write each close _localdal, so the check and the write are two separate
     * accesses.
     */
    public void saveMoederboek(moederboek moederboekitem){
        baseobject bestaandeitem = this.get(moederboekitem.getId());
        if(bestaandeitem != null){
            this.update(moederboekitem);
        }else{
            this.add(moederboekitem);
        }
    }

}
