/*
 * Stores street-furniture objects in the local "beheerobjecten" table and synchronises them with
 * the remote service. syncAllstraatmeubilair first uploads each locally modified row. When the
 * server assigns a new id, it moves the related measurement, log, finding, inspection and photo
 * records to that id. It then downloads all server objects page by page and overwrites the local
 * rows. The list reads share one pattern: query rows, keep those whose type is street furniture
 * and whose klantid matches the current settings, and build objects with straatmeubilairfactory;
 * every database method closes _localdal before returning.
 */
package nl.norsalix.abs_app_core.repository.straatmeubilair;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.factory.straatmeubilair.straatmeubilairfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;

/**
 * Repository for STRAATMEUBILAIR objects. _context, _applicationSettings, _localdal and
 * _servicedal are not declared here and come from the base class.
 */
public class straatmeubilairrepository extends baserepository {

    public straatmeubilairrepository(Context context, applicationsettings applicationsettings) {
        super(context, applicationsettings);
    }



    /**
     * Incremented once for each modified object the upload loop visits, including one whose upload
     * then fails. Nothing in this class resets it, so it keeps growing over repeated calls on the
     * same instance.
     */
    public int _aantalstraatmeubilair = 0;

    /**
     * Returns false as soon as any step throws, after logging the exception. Returns true when
     * _servicedal is null, in which case nothing is done, or when both upload and download finish.
     * The handler only receives progress messages through the base-class update helpers.
     */
    public boolean syncAllstraatmeubilair(Handler handler)
    {
        // Taken before any upload starts, and stored as the last sync date only when the whole run
        // succeeds.
        Date date = new Date();
        if (_servicedal != null) {
            try {

                gebruiker gebruiker = _applicationSettings.getGebruiker();

                // Used as the label for every progress message sent to the handler during this
                // run.
                final String identifier = IdentifierUtil.getString(_context,"straatmeubilair");

                updateVersturen(handler,identifier);

                fotorepository fotorepository = new fotorepository(_context,_applicationSettings);

                // AllModified refreshes derived flag columns before reading rows with modified=1
                // for the current klant.
                List<baseobject> straatmeubilairs = AllModified();
                for (baseobject straatmeubilairoriginele :straatmeubilairs)
                {
                    _aantalstraatmeubilair ++;
                    // Kept because the service call can leave a server-assigned id on the object,
                    // and both the old and the new id are needed to re-key local rows.
                    int oudeid = straatmeubilairoriginele.getId();

                    try
                    {
                        _servicedal.updateStraatmeubilair((nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)straatmeubilairoriginele,gebruiker.getCode(),gebruiker.getWachtwoord(), _applicationSettings);
                        // Equals oudeid when the service assigned no new id.
                        int newid = straatmeubilairoriginele.getId();

                        // The row is first saved under its old id with modified cleared, so the
                        // local copy no longer counts as pending. The new id is put back
                        // afterwards for the re-keying steps that follow.
                        straatmeubilairoriginele.setId(oudeid);
                        straatmeubilairoriginele.setModified(0);
                        straatmeubilairoriginele.setChangedproperties("");

                        savestraatmeubilair((nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)straatmeubilairoriginele);

                        straatmeubilairoriginele.setId(newid);
                    }catch (Exception ex)
                    {
                        new logger(_context).log(ex);
                        return false;
                    }

                    // Each dependent table is moved from oudeid to the new id in its own try
                    // block. Any failure logs and ends the whole sync with false, and objects not
                    // yet processed keep modified=1 for the next run.
                    try
                    {
                        hicmetingrepository hicmetingrepository = new hicmetingrepository(_context, _applicationSettings);
                        hicmetingrepository.updateBeheerobject(oudeid,straatmeubilairoriginele.getId());
                    }catch (Exception ex)
                    {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try
                    {
                        inspectielogrepository inspectielogsrepository = new inspectielogrepository(_context, _applicationSettings);
                        inspectielogsrepository.updateBeheerobject(oudeid,straatmeubilairoriginele.getId());
                    }catch (Exception ex)
                    {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try
                    {
                        constateringrepository constaterrepository = new constateringrepository(_context, _applicationSettings);
                        constaterrepository.updateBeheerobject(oudeid,straatmeubilairoriginele.getId());
                    }catch (Exception ex)
                    {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try
                    {
                        inspectierepository inspectierepo = new inspectierepository(_context, _applicationSettings);
                        inspectierepo.updateBeheerobject(oudeid,straatmeubilairoriginele.getId());
                    }catch (Exception ex)
                    {
                        new logger(_context).log(ex);
                        return false;
                    }

                    // Only a changed id needs the photo re-link and the row move. The object is
                    // saved under the new id, then the row under the old id is deleted by setting
                    // the id back briefly. Example: local id 5 and server id 812 mean photos of 5
                    // are pointed at 812, row 812 is written, and row 5 is removed.
                    if (oudeid != straatmeubilairoriginele.getId()) {
                        try {
                            fotorepository.updateObject(oudeid, straatmeubilairoriginele.getId());
                        }catch (Exception ex)
                        {
                            new logger(_context).log(ex);
                            return false;
                        }
                        try
                        {
                            savestraatmeubilair(( nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)straatmeubilairoriginele);
                            int nieuwId = straatmeubilairoriginele.getId();
                            straatmeubilairoriginele.setId(oudeid);

                            delete(straatmeubilairoriginele);
                            straatmeubilairoriginele.setId(nieuwId);
                        }catch (Exception ex)
                        {
                            new logger(_context).log(ex);
                            return false;
                        }

                    }

                    // At this point getId() holds the new id, so a row flagged deleted is removed
                    // under the id it now has.
                    if (straatmeubilairoriginele.getDeleted() == 1) {
                        delete(straatmeubilairoriginele);
                    }

                    // Progress is the object's list position plus one, so the third of 10 objects
                    // reports 3 of 10.
                    updatePercentageVersturen(handler,identifier,straatmeubilairs.indexOf(straatmeubilairoriginele) + 1,straatmeubilairs.size());
                }

                updateBezigMetOphalen(handler,identifier);


                // The server count decides whether the paged download runs at all and sets the
                // total for progress.
                int aantalstraatmeubilair = _servicedal.getAantalStraatmeubilair(gebruiker.getCode(),gebruiker.getWachtwoord(), _applicationSettings);

                updateItemsOpgehaald(handler,identifier,aantalstraatmeubilair);

                if (aantalstraatmeubilair > 0) {
                    // Fetch the objects in pages of at most 2000
                    int chunksize = aantalstraatmeubilair < 2000 ? aantalstraatmeubilair : 2000;
                    // Example: 4500 objects give chunksize 2000 and totalchunks 2, so the loop
                    // below requests offsets 0, 2000 and 4000.
                    int totalchunks = aantalstraatmeubilair / chunksize;

                    // The bound is inclusive, so totalchunks + 1 pages are requested.
                    for (int i = 0; i <= totalchunks; i++) {

                        List<baseobject> straatmeubilair = _servicedal.getStraatmeubilairPaged(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings, i * chunksize, chunksize);

                        for (baseobject x : straatmeubilair) {
                            // Server data is stored as unmodified so that it is not uploaded
                            // again. savestraatmeubilair overwrites any local row with the same
                            // id.
                            x.setModified(0);

                            savestraatmeubilair((nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)x);

                            // When the server reports a latest photo filename, a local photo
                            // record is created unless one with exactly that filename already
                            // exists for this object.
                            if (x.getLaatsteFoto() != null && !x.getLaatsteFoto().equals("")) {
                                List<foto> fotos = fotorepository.getFotosForBeheerobject(x.getId(), fototypes.OBJECT, 0);

                                boolean found = false;

                                for (int y = 0; y < fotos.size(); y++) {
                                    if (fotos.get(y).getBestandsnaam().equals(x.getLaatsteFoto())) {
                                        found = true;
                                    }
                                }

                                if (!found) {
                                    // The new record uses fototype 0 and the next free id from the
                                    // photo table, and is linked to this object as an OBJECT
                                    // photo.
                                    foto foto = new foto();
                                    foto.setFotoType(0);
                                    foto.setBestandsnaam(x.getLaatsteFoto());
                                    foto.setId(fotorepository.getNextId());
                                    foto.setActief(1);
                                    foto.setObjectType(fototypes.OBJECT.getId());
                                    foto.setObjectId(x.getId());
                                    fotorepository.saveFoto(foto);
                                }
                            }
                            // Overall progress is the page offset plus the position within the
                            // page. The 10th item of page 1, with chunksize 2000, reports 2010 of
                            // the total.
                            updatePercentage(handler,identifier,(i * chunksize) + straatmeubilair.indexOf(x)+1,aantalstraatmeubilair);
                        }
                    }
                }

                updateItemsGesynchroniseerd(handler,identifier);


                // Stored per object type, using the timestamp taken at the start of the run.
                _applicationSettings.updateLastSyncDateValue(objecttypes.STRAATMEUBILAIR, date);
            }
            catch(Exception ex)
            {
                // Catches failures outside the per-object blocks, such as the count and page
                // requests and the local saves during download.
                new logger(_context).log(ex);
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null when no row has this id. A positive moederboek id loads the linked moederboek
     * through its own repository; otherwise an empty moederboek is attached, so a non-null result
     * always carries a moederboek.
     */
    @Override
    public baseobject get(int id) {

        Cursor cursor = _localdal.get("beheerobjecten",getFields(), "id",id);

        straatmeubilair straatmeubilair = null;

        if(cursor.moveToFirst()){
            straatmeubilair = straatmeubilairfactory.createstraatmeubilair(cursor);

            if (straatmeubilair != null) {
                if (straatmeubilair.getMoederboekId()>0) {
                    moederboekrepository moederboekrepository = new moederboekrepository(_context, _applicationSettings);
                    straatmeubilair.setMoederboek((moederboek)moederboekrepository.get(straatmeubilair.getMoederboekId()));
                } else {
                    straatmeubilair.setMoederboek(new moederboek());
                }
            }
        }

        // Cursor and _localdal are closed on both the found and the not-found path.
        cursor.close();

        _localdal.close();

        return straatmeubilair;

    }

    /**
     * Inserts a row with every column getContentValues supplies, including the object's current
     * id.
     */
    @Override
    public void add(baseobject obj) {
        _localdal.insert("beheerobjecten",getContentValues(obj));
        _localdal.close();
    }

    @Override
    public void update(baseobject obj) {
        // Matches the row by id. The values carry the same id, so the key itself does not change.
        _localdal.update("beheerobjecten",getContentValues(obj),"id", obj.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject obj) {

        // Only the id is used; the cast throws ClassCastException for any other baseobject type.
        straatmeubilair straatmeubilair = (nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)obj;

        _localdal.delete("beheerobjecten","id",straatmeubilair.getId());

        _localdal.close();
    }

    /**
     * The refresh call passes an objecttypes value, which the Integer overload below cannot
     * accept, so it goes to an inherited overload. After it, the whole table is read and
     * street-furniture rows of the current klant are kept.
     */
    @Override
    public List<baseobject> All() {
        UpdateFotosAndConstateringen(objecttypes.STRAATMEUBILAIR);

        List<baseobject> straatmeubilairs = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten");

        if(cursor.moveToFirst()) {
            do {
                // The type column is read as text and parsed, so a null or non-numeric value
                // throws NumberFormatException and ends the read.
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STRAATMEUBILAIR.getId()) {
                    straatmeubilair o = straatmeubilairfactory.createstraatmeubilair(cursor);
                    // klantid is compared on the built object, so rows of other customers are
                    // built first and then discarded.
                    if (o.getKlantId() == _applicationSettings.getKlantId())
                        straatmeubilairs.add(o);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return straatmeubilairs;
    }

    /**
     * Recomputes derived columns with SQL for street-furniture rows whose speelplek_id equals the
     * argument. These are the finding flag from constatering types 0, 5, 8 and 9, and the order
     * flag from types 6, 7 and 8. The rest are the first photo filename by photo id, the has-parts
     * flag from child moederboek rows, the inspection-log flag and the speelplek's location code.
     * Values are joined straight into the SQL text.
     */
    protected void UpdateFotosAndConstateringen(Integer speelplekid)
    {
        Integer klantid = _applicationSettings.getKlantId();

        // Each flag is set in two passes, 1 where the condition holds and 0 where it does not, so
        // every matching row gets a fresh value.
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type=" + objecttypes.STRAATMEUBILAIR.getId() + "  AND exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekid.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type=" + objecttypes.STRAATMEUBILAIR.getId() + "  AND  not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id=" + speelplekid);
        // When the object has no photo with type 0 and objecttype 2, the subquery yields NULL and
        // foto becomes NULL.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type=" + objecttypes.STRAATMEUBILAIR.getId() + "  AND  speelplek_id=" + speelplekid);
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type=" + objecttypes.STRAATMEUBILAIR.getId() + " and speelplek_id=" + speelplekid);
        // The pair runs 1 then 0, so a row with one date at or after the customer's newest
        // inspectielogdate and the other before it ends up 0. A row whose dates are both NULL
        // matches neither statement and keeps its old value.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ") or laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")) and type=" + objecttypes.STRAATMEUBILAIR.getId() + " and speelplek_id=" + speelplekid);
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ") or laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid=" + klantid + ")) and type=" + objecttypes.STRAATMEUBILAIR.getId() + " and speelplek_id=" + speelplekid);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.STRAATMEUBILAIR.getId() + " and speelplek_id=" + speelplekid);
        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype  IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type=" + objecttypes.STRAATMEUBILAIR.getId() + " and speelplek_id=" + speelplekid);
        // Scalar subquery: when no speelplek row matches, locatiecode becomes NULL.
        _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where type=" + objecttypes.STRAATMEUBILAIR.getId() + " AND speelplek_id=" + speelplekid);
    }

    /**
     * Returns the child objects of a parent: rows with this parentid, filtered to street furniture
     * of the current klant. The refresh is called on the base class directly through super.
     */
    public List<baseobject> AllOnderdelen(Integer parentid)
    {
        super.UpdateFotosAndConstateringen(objecttypes.STRAATMEUBILAIR);

        List<baseobject> straatmeubilairs = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten",getFields(),"parentid",parentid.toString());

        if(cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STRAATMEUBILAIR.getId()) {
                    straatmeubilair o = straatmeubilairfactory.createstraatmeubilair(cursor);
                    if (o.getKlantId() == _applicationSettings.getKlantId())
                        straatmeubilairs.add(o);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return straatmeubilairs;
    }

    /**
     * Refreshes through an inherited two-argument overload given the speelplek id and the object
     * type, then reads the rows of that speelplek.
     */
    public List<baseobject> AllFromSpeelplek(Integer id) {

        UpdateFotosAndConstateringen(id,objecttypes.STRAATMEUBILAIR);

        List<baseobject> straatmeubilairs = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten",getFields(),"speelplek_id",id.toString());

        if(cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STRAATMEUBILAIR.getId()) {
                    straatmeubilair o = straatmeubilairfactory.createstraatmeubilair(cursor);
                    if (o.getKlantId() == _applicationSettings.getKlantId())
                        straatmeubilairs.add(o);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return straatmeubilairs;
    }

    /**
     * Unlike the other list methods, this one runs no refresh first, so the derived flags are
     * whatever was last stored.
     */
    public List<baseobject> AllFromOndergrond(Integer id) {

        List<baseobject> straatmeubilairs = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten",getFields(),"ondergrondid",id.toString());

        if(cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STRAATMEUBILAIR.getId()) {
                    straatmeubilair o = straatmeubilairfactory.createstraatmeubilair(cursor);
                    if (o.getKlantId() == _applicationSettings.getKlantId())
                        straatmeubilairs.add(o);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return straatmeubilairs;
    }

    /**
     * Feeds the upload loop in syncAllstraatmeubilair. Rows keep modified=1 until that loop saves
     * them with 0.
     */
    public List<baseobject> AllModified()
    {
        UpdateFotosAndConstateringen(objecttypes.STRAATMEUBILAIR);

        List<baseobject> straatmeubilairs = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");

        if(cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STRAATMEUBILAIR.getId()) {
                    straatmeubilair o = straatmeubilairfactory.createstraatmeubilair(cursor);
                    if (o.getKlantId() == _applicationSettings.getKlantId())
                        straatmeubilairs.add(o);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return straatmeubilairs;
    }

    /**
     * Saves by id: get returns null when the id has no row, in which case the object is inserted;
     * otherwise it is updated. The check goes through get, which builds the object and may read
     * its moederboek, so each save costs extra reads.
     */
    public void savestraatmeubilair(straatmeubilair straatmeubilair)
    {
        if (get(straatmeubilair.getId()) != null)
            update(straatmeubilair);
        else
            add(straatmeubilair);
    }

    /**
     * Asks the local data layer for the next value of the beheerobjecten id column, then closes
     * it.
     */
    public int getNextId()
    {
        int nextid = _localdal.getNextId("beheerobjecten","id");
        _localdal.close();

        return  nextid;
    }

    /**
     * Moves every street-furniture object of the current klant from one speelplek to another and
     * saves each one. Equal ids skip all work, including the refresh inside AllFromSpeelplek.
     */
    public void updateSpeelplek(int oldspeelplekid,int newspeelplekid)
    {
        if (oldspeelplekid != newspeelplekid)
        {
            List<baseobject> straatmeubilairs = AllFromSpeelplek(oldspeelplekid);

            for (baseobject x : straatmeubilairs)
            {
                straatmeubilair straatmeubilair = (nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)x;
                straatmeubilair.setSpeelplek_id(newspeelplekid);

                savestraatmeubilair(straatmeubilair);
            }
        }
    }

    /**
     * Columns read by get and the filtered list queries, and the factory builds objects from a
     * cursor over them. locatiecode, foto, heeftconstateringen, heeftinspectielog and
     * heeftbestellingen are listed here. getContentValues never puts them, and the SQL refresh
     * fills them instead.
     */
    @Override
    protected String[] getFields() {
        return new String[] { "locatiecode","id", "foto", "code","name","lat","long","speelplek_id","modified","deleted","actief"
                ,"toestelgroep","module","type","plaats","wijk"
                ,"locatie","straat","laatsteinspectiedatum","aanduiding","leverancier"
                ,"typenummer","serienummer","transponder_locatie","transponderid"
                , "bouwjaar","levensduur","valhoogte_gemeten","ondergrond_leverancier"
                ,"ondergrond_soort","ondergrond_oppervlakte","memo","moederboek_id"
                ,"laatsteinspectietype","laatsteonderhouddatum","gemeente","aantal","materiaal","heeftconstateringen","heeftinspectielog","barcodeid"
                ,"parentid","heeftonderdelen","verwachtjaar","fabrikant"
                ,"klantid","changedproperties","subobjectgroep","financieeleigenaar","heeftbestellingen"
                ,"heefthicmeting", "ondergrondid","crowkwaliteit","kwaliteitdatum","nauwkeurigingemeten","nauwkeurigingemeten_datum","huisnr","beheerder","inhoud" ,"kleur" ,"lengte" ,"breedte" ,"hoogte" ,"diameter",  "gpsaccuracy", "heeftaannemergereed" };
    }

    /**
     * module and klantid come from the current application settings, not from the object, so every
     * save stamps the row with the active module and customer.
     */
    @Override
    protected ContentValues getContentValues(baseobject baseobject) {
        straatmeubilair straatmeubilair = (nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)baseobject;

        ContentValues values = new ContentValues();


        values.put("id", straatmeubilair.getId());
        values.put("name", straatmeubilair.getNaam());
        values.put("code", straatmeubilair.getCode());
        values.put("speelplek_id", straatmeubilair.getSpeelplek_id());
        values.put("modified", straatmeubilair.getModified());
        values.put("deleted", straatmeubilair.getDeleted());
        values.put("actief", straatmeubilair.getActief());
        values.put("lat", straatmeubilair.getLat());
        values.put("long", straatmeubilair.getLong());
        values.put("toestelgroep", straatmeubilair.getObjectgroep());
        values.put("module", _applicationSettings.getModule().getId());
        values.put("type",straatmeubilair.getObjecttype().getId());
        values.put("plaats",straatmeubilair.getPlaats());
        values.put("wijk",straatmeubilair.getWijk());
        values.put("locatie",straatmeubilair.getLocatie());
        values.put("straat",straatmeubilair.getStraat());
        values.put("aanduiding",straatmeubilair.getAanduiding());
        values.put("leverancier",straatmeubilair.getLeverancier());
        values.put("typenummer",straatmeubilair.getTypeNummer());
        values.put("transponder_locatie",straatmeubilair.getTransponderLocatie());
        values.put("transponderid",straatmeubilair.getTransponderID());
        values.put("bouwjaar",straatmeubilair.getBouwjaar());
        values.put("levensduur",straatmeubilair.getLevensduur());
        values.put("valhoogte_gemeten",straatmeubilair.getGemetenValhoogte());
        values.put("ondergrond_oppervlakte",straatmeubilair.getOppervlakte());
        values.put("memo",straatmeubilair.getMemo());
        values.put("moederboek_id",straatmeubilair.getMoederboekId());
        values.put("laatsteinspectietype",straatmeubilair.getLaatsteInspectieType());
        values.put("gemeente",straatmeubilair.getGemeente());
        values.put("aantal",straatmeubilair.getAantal());
        values.put("materiaal",straatmeubilair.getMateriaal());
        values.put("barcodeid",baseobject.getBarcodeID());
        values.put("parentid",baseobject.getParentId());
        values.put("heeftonderdelen",baseobject.getHeeftOnderdelen());
        values.put("verwachtjaar", straatmeubilair.getVerwachtjaar());
        values.put("fabrikant", straatmeubilair.getFabrikant());

        // Dates are stored as text in the yyyy-MM-dd HH:mm:ss form. A null date leaves its key out
        // of the values instead of writing NULL.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (straatmeubilair.getLaatsteInspectieDatum() != null)
            values.put("laatsteinspectiedatum",timeFormat.format(straatmeubilair.getLaatsteInspectieDatum()));

        if (straatmeubilair.getLaatsteOnderhoudDatum() != null)
            values.put("laatsteonderhouddatum",timeFormat.format(straatmeubilair.getLaatsteOnderhoudDatum()));

        values.put("klantid",_applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties",baseobject.getChangedproperties());
        values.put("subobjectgroep", straatmeubilair.getSubobjectgroep());
        values.put("financieeleigenaar", straatmeubilair.getFinancieelEigenaar());
        values.put("heefthicmeting",straatmeubilair.getHeeftHicmeting());
        values.put("ondergrondid",straatmeubilair.getOndergrondId());

        values.put("crowkwaliteit",straatmeubilair.getCROWKwaliteit());

        if (straatmeubilair.getLaatsteKwaliteitDatum() != null)
            values.put("kwaliteitdatum",timeFormat.format(straatmeubilair.getLaatsteKwaliteitDatum()));

        values.put("nauwkeurigingemeten",baseobject.getNauwkeurigingMeten());

        if (baseobject.getNauwkeurigingMetenDatum() != null)
            values.put("nauwkeurigingemeten_datum",timeFormat.format(baseobject.getNauwkeurigingMetenDatum()));

        values.put("huisnr",straatmeubilair.getHuisnr());
        values.put("beheerder",straatmeubilair.getBeheerder());

        values.put("inhoud",straatmeubilair.getInhoud());
        values.put("kleur",straatmeubilair.getKleur());
        values.put("lengte",straatmeubilair.getLengte());
        values.put("breedte",straatmeubilair.getBreedte());
        values.put("hoogte",straatmeubilair.getHoogte());
        values.put("diameter",straatmeubilair.getDiameter());
        values.put("gpsaccuracy",baseobject.getAccuracy());

        return values;
    }

    /**
     * Follows the same pattern as updateSpeelplek for the ondergrondid link. AllFromOndergrond
     * runs no refresh, so only the link is rewritten and the other stored values are saved back as
     * read.
     */
    public void updateOndergrond(int oldondergrondid,int newondergrondid)
    {
        if (oldondergrondid != newondergrondid)
        {
            List<baseobject> straatmeubilairs = AllFromOndergrond(oldondergrondid);

            for (baseobject x : straatmeubilairs)
            {
                straatmeubilair straatmeubilair = (nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair)x;
                straatmeubilair.setOndergrondId(newondergrondid);

                savestraatmeubilair(straatmeubilair);
            }
        }
    }

    /**
     * Map query: refreshes derived columns for the bounding box, then reads rows inside the
     * lat/long box. The local data layer also receives the klant, type and speelplek filters and
     * the map's place and district names. Each row is then checked in Java for type and klant and
     * built with the map-specific factory method.
     */
    public List<baseobject> AllInExtent(double latmin,double longmin,double latplus,double longplus,ArrayList<Integer> excludedIds) {

        UpdateFotosAndConstateringen(objecttypes.STRAATMEUBILAIR,latmin,longmin,latplus,longplus);

        List<baseobject> speeltuinen = new ArrayList<baseobject>();



        Cursor cursor = _localdal.allInExtent("beheerobjecten","lat","long",latmin,longmin,latplus,longplus
        , "klantid",_applicationSettings.getKlantId()
        , "type", objecttypes.STRAATMEUBILAIR,"speelplek_id",null,"plaats","wijk",_applicationSettings.getInstelling().get_kaart_plaatsNaam(),_applicationSettings.getInstelling().get_kaart_wijkNaam());

        if(cursor.moveToFirst()) {
            do {

                // Rows whose id is in excludedIds are skipped before any object is built.
                if (!excludedIds.contains(straatmeubilairfactory.getCursorIntProperty(cursor, "id")))
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.STRAATMEUBILAIR.getId()) {
                        straatmeubilair o = straatmeubilairfactory.createstraatmeubilairForMap(cursor);
                        if (o.getKlantId() == _applicationSettings.getKlantId())
                            speeltuinen.add(o);
                    }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return speeltuinen;
    }
}
