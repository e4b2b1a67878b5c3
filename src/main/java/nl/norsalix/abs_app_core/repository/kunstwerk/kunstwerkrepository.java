/*
 * Stores one kind of managed object in the shared local "beheerobjecten" table and synchronizes it
 * with a remote service. syncAllkunstwerk first pushes every locally modified record. It then
 * moves dependent inspection logs, findings, inspections and photos over to any new id the service
 * assigned. Finally it downloads the service's full list, stores each item and registers its
 * latest photo if that is not yet known locally. Reads keep only rows of this type and of the
 * customer id in the application settings. Each public read or write closes the local data layer
 * before returning.
 */
package nl.norsalix.abs_app_core.repository.kunstwerk;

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
import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.kunstwerk.kunstwerkfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

public class kunstwerkrepository extends baserepository {

    /**
     * Counts modified objects sent by syncAllkunstwerk on this instance; only the constructor sets
     * it back to 0, so repeated syncs keep adding to it.
     */
    public int _aantalkunstwerken;
    public kunstwerkrepository(Context argContext, applicationsettings argApplicationSettings)
    {
        super(argContext, argApplicationSettings);
        this._aantalkunstwerken = 0;
    }

    /**
     * Returns false after logging the first failure; objects already processed before that point
     * stay saved locally and the last sync date is not written. The timestamp is taken before any
     * work starts.
     */
    public boolean syncAllkunstwerk(Handler argMessageHandler)
    {
        Date lastSyncDate = new Date();
        // Without a service data layer nothing is sent or fetched, yet true is returned and the
        // last sync date stays unchanged.
        if (_servicedal == null)
        {
            return true;
        }

        try
        {
            gebruiker gebruiker = _applicationSettings.getGebruiker();
            //ophalen lijst met kunstwerken

            String  identifier = IdentifierUtil.getString(this._context, "kunstwerken");
            updateVersturen(argMessageHandler, identifier);
            fotorepository fotoRepository = new fotorepository(this._context, this._applicationSettings);

            // Rows flagged modified=1 that belong to this object type and to the current customer.
            List<baseobject> lijstkunstwerken = AllModified();
            //verzenden nieuwe en gewijzigde items
            for (baseobject object : lijstkunstwerken) {
                this._aantalkunstwerken +=1;

                // The service call may replace the object's id. The old id is kept so the local
                // row can still be found and dependent records can be repointed.
                int oldId = object.getId();
                try {
                    //object versturen
                    this._servicedal.updateKunstwerk((kunstwerk)object, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                    // The object is saved under its old id so the existing local row is updated
                    // with modified=0 and no changed properties, and then it gets the service id
                    // back. For example, local row 5 sent and returned as 1203: row 5 is cleared
                    // and the object now holds 1203.
                    int newId = object.getId();
                    object.setId(oldId);
                    object.setModified(0);
                    object.setChangedproperties("");
                    this.savekunstwerk((kunstwerk) object);
                    object.setId(newId);
                } catch (Exception ex) {
                    new logger(this._context).log(ex);
                    return false;
                }
                try {
                    // Inspection logs, findings and inspections are repointed from the old to the
                    // current id even when both ids are equal.
                    inspectielogrepository inspectielogRepo = new inspectielogrepository(_context, _applicationSettings);
                    inspectielogRepo.updateBeheerobject(oldId, object.getId());
                }
                catch (Exception ex)
                {
                    new logger(this._context).log(ex);
                    return false;
                }
                try
                {
                    constateringrepository constateringRepo = new constateringrepository(_context, this._applicationSettings);
                    constateringRepo.updateBeheerobject(oldId, object.getId());
                }
                catch (Exception ex)
                {
                    new logger(this._context).log(ex);
                    return false;
                }
                try
                {
                    inspectierepository inspectieRepo = new inspectierepository(_context, this._applicationSettings);
                    inspectieRepo.updateBeheerobject(oldId, object.getId());
                }
                catch (Exception ex)
                {
                    new logger(this._context).log(ex);
                    return false;
                }

                //update onderliggende items.
                if (oldId != (int)object.getId())
                {
                    try {
                        fotoRepository.updateObject(oldId, object.getId());
                    } catch (Exception ex) {
                        new logger(this._context).log(ex);
                        return false;
                    }

                    try {
                        //vervang item om conflict met id te voorkomen.
                        this.savekunstwerk((kunstwerk)object);
                        int nieuwId = object.getId();
                        object.setId(oldId);
                        delete(object);
                        object.setId(nieuwId);
                    }
                    catch (Exception ex)
                    {
                        new logger(this._context).log(ex);
                        return false;
                    }

                }
                // A record marked deleted is removed locally only after the service accepted it,
                // using its current id, which is the new one if it changed.
                if (object.getDeleted() == 1)
                {
                    delete(object);
                }

                // The position comes from indexOf, which searches the list on each pass. The third
                // of ten objects reports 3 of 10.
                updatePercentageVersturen(argMessageHandler, identifier, lijstkunstwerken.indexOf(object) +1, lijstkunstwerken.size());
            }

            updateBezigMetOphalen(argMessageHandler, identifier);

            // Fetches the full list of these objects from the service, using the user's code and
            // password.
            List<baseobject> lijstopdeservice = this._servicedal.getKunstwerken(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

            updateItemsOpgehaald(argMessageHandler, identifier, lijstopdeservice.size());

            //ophalen alle kunstwerken van de service
            for (baseobject object : lijstopdeservice) {

                // Downloaded objects are stored as active and unmodified, so AllModified will not
                // send them back on the next sync.
                object.setActief(1);
                object.setModified(0);
                this.savekunstwerk((kunstwerk)object);

                // Only a non-null, non-empty latest-photo name leads to a photo record; the check
                // runs after the object is saved, so it uses the stored id.
                if (object.getLaatsteFoto() != null && !object.getLaatsteFoto().equals("")) {
                    List<foto> fotosKunstwerk = fotoRepository.getFotosForBeheerobject((int) object.getId(), fototypes.OBJECT, 0);
                    //aangemaakte image in list invoegen

                    //controleren of objecten al aanezig zijn
                    boolean bestaat = false;
                    // Compares file names with every existing object photo. The loop does not stop
                    // on a match; any match sets the flag.
                    for (int i = 0; i < fotosKunstwerk.size(); i++) {
                        if (fotosKunstwerk.get(i).getBestandsnaam().equals(object.getLaatsteFoto())) {
                            bestaat = true;
                        }
                    }

                    if (bestaat == false) {
                        // The new photo gets the next free local photo id, photo type 0, and is
                        // linked to this object by the OBJECT type id and the object's id.
                        foto result = new foto();
                        result.setFotoType(0);
                        result.setBestandsnaam(object.getLaatsteFoto());

                        result.setId(fotoRepository.getNextId());
                        result.setActief(1);
                        result.setObjectType(fototypes.OBJECT.getId());
                        result.setObjectId((int) object.getId());
                        fotoRepository.saveFoto(result);
                    }
                }
                updatePercentage(argMessageHandler, identifier,lijstopdeservice.indexOf(object) +1, lijstopdeservice.size());
            }
            updateItemsGesynchroniseerd(argMessageHandler, identifier);


            //datum bijwerken
            this._applicationSettings.updateLastSyncDateValue(objecttypes.KUNSTWERK, lastSyncDate);
        }
        catch (Exception ex)
        {
            new logger(this._context).log(ex);
            return false;
        }

        return true;
    }

    /**
     * Looks up by id alone, without checking the type column, and builds the row as this object
     * type; returns null when no row matches.
     */
    public baseobject get(int argId) {

        Cursor argcursor = this._localdal.get("beheerobjecten", this.getFields(), "id", argId);
        kunstwerk result = null;

        if (argcursor.moveToFirst()) {
            result = kunstwerkfactory.createKunstwerk(argcursor);
        }

        argcursor.close();
        this._localdal.close();
        return result;
    }

    public void add (baseobject argObject)
    {
        // Inserts a full record built by getContentValues, including the id carried by the object.
        ContentValues record = this.getContentValues(argObject);
        this._localdal.insert("beheerobjecten", record);
        this._localdal.close();
    }

    /**
     * Maps the object's fields to table columns. Type is always KUNSTWERK. Module and klantid are
     * taken from the application settings, not from the object, so a stored row belongs to the
     * current module and customer.
     */
    protected ContentValues getContentValues (baseobject argObject) {
        kunstwerk item = (kunstwerk) argObject;
        ContentValues res = new ContentValues();

        res.put("id", item.getId());
        res.put("name", item.getNaam());
        res.put("code", item.getCode());
        res.put("modified", item.getModified());
        res.put("actief", item.getActief());
        res.put("deleted", item.getDeleted());
        res.put("lat", item.getLat());
        res.put("long", item.getLong());
        res.put("module", this._applicationSettings.getModule().getId());
        res.put("type", objecttypes.KUNSTWERK.getId());
        res.put("plaats", item.getPlaats());
        res.put("wijk", item.getWijk());
        res.put("locatie", item.getLocatie());
        res.put("straat", item.getStraat());
        res.put("gemeente", item.getGemeente());
        res.put("laatsteinspectietype", item.getLaatsteInspectieType());
        res.put("memo", item.getMemo());
        res.put("aanduiding", item.getAanduiding());
        res.put("transponderid", item.getTransponderID());

        res.put("huisnr", item.getHuisnr());
        res.put("toestelgroep", item.getObjectgroep());
        res.put("transponder_locatie", item.getTransponderLocatie());
        res.put("barcodeid", argObject.getBarcodeID());
        res.put("parentid", argObject.getParentId());
        res.put("heeftonderdelen", argObject.getHeeftOnderdelen());
        //convert dates
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (item.getLaatsteInspectieDatum() != null) {
            res.put("laatsteinspectiedatum", dateFormat.format((item.getLaatsteInspectieDatum())));
        }
        if (item.getLaatsteOnderhoudDatum() != null) {
            res.put("laatsteonderhouddatum", dateFormat.format((item.getLaatsteOnderhoudDatum())));
        }
        res.put("heeftconstateringen", item.getHeeftConstateringen());
        res.put("foto", item.getLaatsteFoto());
        res.put("heeftinspectielog", item.getHeeftInspectieLog());
//kolommen die bij kunstwerk horen
        res.put("bouwjaar", item.getBouwjaar());
        res.put("levensduur", item.getLevensduur());
        res.put("verwachtjaar", item.getVerwachtjaar());
        res.put("lengte", item.getLengteKunstwerk());
        res.put("breedte", item.getBreedteKunstwerk());
        res.put("hoogte", item.getHoogteKunstwerk());
        res.put("beheerder", item.getBeheerder());
        res.put("kunstenaar", item.getKunstenaar());
        res.put("gelegenheid", item.getGelegenheid());
        res.put("financiering", item.getFinanciering());
        res.put("lengtesokkel", item.getLengteSokkel());
        res.put("breedtesokkel", item.getBreedteSokkel());
        res.put("hoogtesokkel", item.getHoogteSokkel());
        res.put("materiaal", item.getMateriaalKunstwerk());
        res.put("materiaalsokkel", item.getMateriaalSokkel());
        res.put("ondergrond_soort", item.getOndergrondSoort());
        res.put("klantid", this._applicationSettings.getInstelling().getKlantId());

        res.put("changedproperties", argObject.getChangedproperties());

        res.put("nauwkeurigingemeten", argObject.getNauwkeurigingMeten());
        if (argObject.getNauwkeurigingMetenDatum() != null) {
            res.put("nauwkeurigingemeten_datum", dateFormat.format((argObject.getNauwkeurigingMetenDatum())));
        }
        res.put("gpsaccuracy", argObject.getAccuracy());
        return res;
    }

    /**
     * Columns read back for the factory. It also lists locatiecode, heeftbestellingen and
     * heeftaannemergereed, which getContentValues never writes.
     */
    protected String[] getFields() {
        return new String[]{"locatiecode", "id", "code", "lat", "long", "modified", "deleted", "actief", "module", "type", "plaats", "wijk",
                "locatie", "straat", "laatsteinspectiedatum", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "heeftconstateringen",
                "foto", "heeftinspectielog", "parentid", "heeftonderdelen", "huisnr", "beheerder", "name", "aanduiding","kunstenaar","gelegenheid","financiering","bouwjaar","levensduur","verwachtjaar","transponderid","transponder_locatie","barcodeid",
                "lengte","breedte","hoogte","lengtesokkel","breedtesokkel","hoogtesokkel","memo","materiaal","materiaalsokkel","ondergrond_soort","klantid",
                "changedproperties", "heeftbestellingen", "nauwkeurigingemeten", "nauwkeurigingemeten_datum","gpsaccuracy","heeftaannemergereed"
        };
    }


    public void update(baseobject argObject) {

        ContentValues record = this.getContentValues(argObject);
        // Rewrites the row whose id equals the object's current id, so the id must be set to the
        // row's key before calling.
        this._localdal.update("beheerobjecten", record, "id", argObject.getId());
        this._localdal.close();
    }
    public void delete(baseobject argObject) {
        // Removes the row by id; the cast means only this object type may be passed.
        kunstwerk item = (kunstwerk) argObject;
        this._localdal.delete("beheerobjecten", "id", item.getId());
        this._localdal.close();
    }

    public List<baseobject> All() {
        // Flags for photos and findings are refreshed before the rows are read.
        this.UpdateFotosAndConstateringen(objecttypes.KUNSTWERK);
        List<baseobject> result = new ArrayList<baseobject>();
        Cursor argcursor = this._localdal.all("beheerobjecten");
        if (argcursor.moveToFirst()) {
            do {
                // Type is read as text and parsed, so a null or non-numeric type value throws
                // here. Rows of other types and other customers are skipped in Java, not in the
                // query.
                int type = Integer.parseInt(argcursor.getString(argcursor.getColumnIndex("type")));
                if ( type == objecttypes.KUNSTWERK.getId())
                {
                        kunstwerk aanbodobject = kunstwerkfactory.createKunstwerk(argcursor);
                        if (aanbodobject.getKlantId() == this._applicationSettings.getKlantId()) {
                        result.add(aanbodobject);
                    }

                }

            } while (argcursor.moveToNext());

        }
        argcursor.close();
        this._localdal.close();
        return result;
    }

    public List<baseobject> AllModified() {

        this.UpdateFotosAndConstateringen(objecttypes.KUNSTWERK);

        List<baseobject> result = new ArrayList<baseobject>();
        // Only rows whose modified column equals "1" are fetched; type and customer are then
        // filtered as in All.
        Cursor argcursor = this._localdal.all("beheerobjecten", "modified", "1");
        if (argcursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(argcursor.getString(argcursor.getColumnIndex("type")));
                if ( type == objecttypes.KUNSTWERK.getId())
                {
                    kunstwerk aanbodobject = kunstwerkfactory.createKunstwerk(argcursor);
                    if (aanbodobject.getKlantId() == this._applicationSettings.getKlantId()) {
                        result.add(aanbodobject);
                    }

                }

            } while (argcursor.moveToNext());

        }
        argcursor.close();
        this._localdal.close();
        return result;
    }
        /**
         * Picks update or insert by first reading the id. This needs a separate lookup, and so a
         * separate open and close of the local data layer, before the write.
         */
        public void savekunstwerk (kunstwerk argObject) {
        baseobject check = this.get(argObject.getId());
        if (check != null) {
            this.update(argObject);
        } else {
            this.add(argObject);
        }
    }
    public int getNextId()
    {
        // Delegates to the local data layer for the next id value of the table.
        int result = this._localdal.getNextId("beheerobjecten", "id");
        this._localdal.close();
        return result;
    }
    /**
     * Returns objects inside the given latitude and longitude box. The query is also narrowed by
     * customer, type and the map place and district names from the settings.
     */
    public List<baseobject> AllInExtent(double geoBottomlat, double geoBottomlong, double geoToplat, double geoToplong, ArrayList<Integer> excludeIDs)
    {
        this.UpdateFotosAndConstateringen(objecttypes.KUNSTWERK);
        List<baseobject> result = new ArrayList<baseobject>();
        Cursor argcursor = this._localdal.allInExtent("beheerobjecten", "lat","long", geoBottomlat, geoBottomlong, geoToplat, geoToplong, "klantid", this._applicationSettings.getKlantId(),"type", objecttypes.KUNSTWERK, "", null,"plaats","wijk",  this._applicationSettings.getInstelling().get_kaart_plaatsNaam(),this._applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (argcursor.moveToFirst()) {

            do {
                // Ids in excludeIDs are skipped before the row is parsed. The type and customer
                // are checked again in Java even though the query already filters on them.
                if (!excludeIDs.contains(basefactory.getCursorIntProperty(argcursor, "id")))
                {
                    int type = Integer.parseInt(argcursor.getString(argcursor.getColumnIndex("type")));
                    if (type == objecttypes.KUNSTWERK.getId())
                    {
                        kunstwerk aanbodobject = kunstwerkfactory.createKunstwerk(argcursor);
                        if (aanbodobject.getKlantId() == this._applicationSettings.getKlantId()) {
                            result.add(aanbodobject);
                        }
                    }
                }
            } while (argcursor.moveToNext());
        }
        argcursor.close();
        this._localdal.close();
        return result;
    }

}
