/*
 * Keeps afvalbak records in the local "beheerobjecten" table, which also holds rows of other
 * types, and syncs them with the server. Reads take cursor rows through afvalbakfactory and keep
 * only rows whose type is AFVALBAK and whose klant id matches the current settings. Writes go
 * through getContentValues, and each _localdal call is followed by _localdal.close().
 * syncAllafvalbak first uploads the modified rows and moves related records to any id the server
 * assigns. It then downloads every afvalbak, saves it, and adds a photo record where one is
 * missing.
 */
package nl.norsalix.abs_app_core.repository.afvalbak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.factory.afvalbak.afvalbakfactory;
import nl.norsalix.abs_app_core.factory.basefactory;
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
import nl.norsalix.abs_app_core.repository.meting.metingRepository;

public class afvalbakrepository extends baserepository {

    /**
     * Running count of uploaded records, raised once per modified afvalbak in syncAllafvalbak; the
     * shown code never resets it, so it keeps growing across repeated syncs on one instance.
     */
    public int _aantalafvalbaken = 0;

    /**
     * Constructor
     *
     * @param _context
     * @param applicationSettings
     */
    public afvalbakrepository(Context _context, applicationsettings applicationSettings) {
        super(_context, applicationSettings);
    }


    /**
     * Verstuurt gewijzigde afvalbakken en haalt daarna alle afvalbakken op
     *
     * @param handler
     * @return false als er iets misging
     */
    public boolean syncAllafvalbak(Handler handler) {
        // Taken before any upload starts and stored as the last sync date only at the very end,
        // after every upload and download has succeeded.
        Date syncdate = new Date();
        // Without a service dal nothing is sent or fetched, and the method still returns true.
        if (_servicedal != null) {
            try {
                gebruiker Gebruiker = _applicationSettings.getGebruiker();
                // Display label from the app's string resources, passed to every progress update
                // sent to the handler.
                String str = IdentifierUtil.getString(_context, "afvalbaken");

                updateVersturen(handler, str);
                fotorepository fr = new fotorepository(_context, _applicationSettings);

                // AllModified returns only rows with modified = 1 of this type and klant id, and
                // first runs UpdateFotosAndConstateringen.
                List<baseobject> afvalbaks = this.AllModified();
                for (baseobject afvalbak : afvalbaks) {
                    _aantalafvalbaken += 1;
                    // The server call may give the object a new id, so the local id is kept to
                    // find the existing row and the related records that point at it.
                    int old_id = afvalbak.getId();
                    int new_id = 0;
                    try {
                        _servicedal.updateAfvalbak((afvalbak) afvalbak, Gebruiker.getCode(), Gebruiker.getWachtwoord(), _applicationSettings);
                        new_id = afvalbak.getId();
                        // The old id is put back for a moment so the existing local row is
                        // rewritten as clean (modified 0, no changed properties); then the server
                        // id is restored. Example: local id 7 becomes server id 1234, so row 7 is
                        // saved clean and the object carries 1234 again.
                        afvalbak.setId(old_id);
                        afvalbak.setModified(0);
                        afvalbak.setChangedproperties("");
                        this.saveafvalbak((afvalbak) afvalbak);
                        afvalbak.setId(new_id);
                    } catch (Exception e) {
                        logger lg = new logger(_context);
                        lg.log(e);
                        // Any failure stops the whole sync with false; records already uploaded
                        // stay marked clean, and the last sync date is not updated.
                        return false;
                    }
                    // Moves measurements from old_id to the current id; this call has no catch of
                    // its own, so a failure falls to the outer catch and also returns false.
                    new metingRepository(_context, _applicationSettings).updateObject(old_id, afvalbak.getId());

                    try {
                        // The inspection log, constatering and inspection repositories are each
                        // re-pointed in turn, even when the id did not change.
                        new inspectielogrepository(_context, _applicationSettings).updateBeheerobject(old_id, afvalbak.getId());
                    } catch (Exception e) {
                        logger lg = new logger(_context);
                        lg.log(e);

                        return false;
                    }
                    try {
                        new constateringrepository(_context, _applicationSettings).updateBeheerobject(old_id, afvalbak.getId());

                    } catch (Exception e) {
                        logger lg = new logger(_context);
                        lg.log(e);

                        return false;
                    }
                    try {
                        new inspectierepository(_context, _applicationSettings).updateBeheerobject(old_id, afvalbak.getId());
                    } catch (Exception e) {
                        logger lg = new logger(_context);
                        lg.log(e);
                        return false;
                    }
                    // Only a changed id needs the photo move and the row swap below; an unchanged
                    // id was already fully saved above.
                    if (old_id == afvalbak.getId()) {
                        //geen id aanpassing noodzakelijk
                    } else {
                        //records met juiste id aanmaken
                        try {
                            // Photos follow the object to its new id before the local row itself
                            // is moved.
                            fr.updateObject(old_id, afvalbak.getId());
                        } catch (Exception e) {
                            logger lg = new logger(_context);
                            lg.log(e);
                            return false;
                        }
                        try {
                            // Saves a copy of the clean record under the new id, then switches the
                            // object back to old_id only so that delete removes the old row, and
                            // restores the new id. Example: row 1234 is created, row 7 is deleted,
                            // and the object ends with id 1234.
                            this.saveafvalbak((afvalbak) afvalbak);
                            afvalbak.setId(old_id);
                            this.delete(afvalbak);
                            afvalbak.setId(new_id);

                        } catch (Exception e) {
                            logger lg = new logger(_context);
                            lg.log(e);
                            return false;
                        }

                    }

                    // Records marked deleted are removed locally once the server has accepted
                    // them, using the id the object has at this point.
                    if (afvalbak.getDeleted() == 1) { //verwijderd object lokaal verwijderen
                        this.delete(afvalbak);
                    }

                    // Reports progress as the 1-based position of this record out of the total,
                    // e.g. the third of ten records gives 3 and 10.
                    updatePercentageVersturen(handler, str, afvalbaks.indexOf(afvalbak) + 1, afvalbaks.size());
                }
                updateBezigMetOphalen(handler, str);

                // Downloads every afvalbak from the server; each one is stored as active and
                // unmodified, and saveafvalbak updates it when the id exists locally or inserts it
                // otherwise.
                List<baseobject> gparts = _servicedal.getAfvalbakken(Gebruiker.getCode(), Gebruiker.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(handler, str, gparts.size());
                for (baseobject beheerobject : gparts) {
                    beheerobject.setActief(1);
                    beheerobject.setModified(0);
                    saveafvalbak((afvalbak) beheerobject);

                    // Only a non-empty latest photo name leads to a photo check for this object.
                    if (beheerobject.getLaatsteFoto() != null && !beheerobject.getLaatsteFoto().equals("")) {

                        List<foto> fotos_from_object = fr.getFotosForBeheerobject(beheerobject.getId(), fototypes.OBJECT, 0);
                        boolean foundphoto = false;
                        // Scans all existing object photos for one whose file name equals the
                        // latest photo name; the loop does not stop at the first match.
                        for (int i = 0; i < fotos_from_object.size(); i++) {
                            if (fotos_from_object.get(i).getBestandsnaam().equals(beheerobject.getLaatsteFoto())) {
                                foundphoto = true;
                            }
                        }
                        // When no matching photo exists, a new active object photo record is added
                        // with type 0 and the next free photo id, linked to this afvalbak's id.
                        if (foundphoto == false) {
                            foto f = new foto();
                            f.setFotoType(0);
                            f.setBestandsnaam(beheerobject.getLaatsteFoto());
                            f.setId(fr.getNextId());
                            f.setActief(1);
                            f.setObjectType(fototypes.OBJECT.getId());
                            f.setObjectId(beheerobject.getId());
                            fr.saveFoto(f);
                        }
                    }
                    // Download progress: position of this record out of the number received.
                    updatePercentage(handler, str, gparts.indexOf(beheerobject) + 1, gparts.size());
                }
                updateItemsGesynchroniseerd(handler, str);
                //Is alle records opgehaald dan datum updaten
                _applicationSettings.updateLastSyncDateValue(objecttypes.AFVALBAK, syncdate);

            } catch (Exception e) {
                logger lg = new logger(_context);
                lg.log(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Haalt een afvalbak-object op aan de hand van het id
     *
     * @param id
     * @return
     */
    @Override
    public baseobject get(int id) {

        // select query
        Cursor cursor = _localdal.get("beheerobjecten", this.getFields(), "id", id);
        //Als het goed is is er maar 1
        // Als we een resultaat hebben, dan is cursor.moveToFirst() true
        // Zo niet zal het afvalbak-object "null" blijven.
        afvalbak obj = null;
        // An empty cursor leaves obj null; saveafvalbak depends on that null to choose insert over
        // update.
        if (cursor.moveToFirst()) {
            obj = afvalbakfactory.createafvalbak(cursor);
        }
        cursor.close();
        _localdal.close();
        // resultaat van de query
        return obj;
    }

    @Override
    public void add(baseobject a_a) {

        // database kolommen en hun waarden opstellen, representatie van de
        // afvalbak class

        ContentValues values = this.getContentValues(a_a);
        // A plain insert with no existence check; saveafvalbak is the method that chooses between
        // insert and update.
        _localdal.insert("beheerobjecten", values);
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject a_a) {
        // The cast throws ClassCastException for any baseobject that is not an afvalbak.
        afvalbak a = (afvalbak) a_a;
        ContentValues values = new ContentValues();
        values.put("code", a.getCode());
        values.put("name", a.getNaam());
        values.put("id", a.getId());
        values.put("actief", a.getActief());
        values.put("modified", a.getModified());
        values.put("deleted", a.getDeleted());
        values.put("transponderid", a.getTransponderID());
        values.put("transponder_locatie", a.getTransponderLocatie());
        values.put("barcodeid", a.getBarcodeID());
        values.put("type", a.getObjecttype().getId());
        values.put("foto", a.getLaatsteFoto());
        values.put("heeftonderdelen", a.getHeeftOnderdelen());
        values.put("typenummer", a.getTypeNummer());
        values.put("aantal", a.getAantal());
        values.put("module", a.getModule());
        values.put("aanduiding", a.getAanduiding());
        values.put("straat", a.getStraat());
        values.put("huisnr", a.getHuisnr());
        values.put("wijk", a.getWijk());
        values.put("plaats", a.getPlaats());
        values.put("lat", a.getLat()); // Lat
        values.put("lat", a.getLat());
        values.put("long", a.getLong()); // Long
        values.put("leverancier", a.getLeverancier());
        values.put("fabrikant", a.getFabrikant());
        values.put("locatie", a.getLocatie());
        // Dates are written as text in the "yyyy-MM-dd HH:mm:ss" pattern using the device default
        // locale; a null date is left out of the values and not written.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (a.getLaatsteInspectieDatum() != null)
            values.put("laatsteinspectiedatum", df.format(a.getLaatsteInspectieDatum()));
        if (a.getLaatsteOnderhoudDatum() != null)
            values.put("laatsteonderhouddatum", df.format(a.getLaatsteOnderhoudDatum()));
        values.put("laatsteinspectietype", a.getLaatsteInspectieType());
        values.put("heeftinspectielog", a.getHeeftInspectieLog());
        values.put("heeftconstateringen", a.getHeeftConstateringen());

        values.put("gemeente", a.getGemeente());
        values.put("memo", a.getMemo());
        values.put("toestelgroep", a.getObjectgroep());

        values.put("moederboek_id", a.getMoederboekId());
        values.put("verwachtjaar", a.getVerwachtjaar());
        values.put("bouwjaar", a.getBouwjaar());
        values.put("levensduur", a.getLevensduur());
        values.put("financiering", a.getFinanciering());
        values.put("subobjectgroep", a.getSubobjectgroep());
        values.put("financieeleigenaar", a.getFinancieelEigenaar());
        values.put("speelplek_id", a.getSpeelplek_id());
        values.put("kleur", a.getKleur());
        values.put("inhoud", a.getInhoud());
        values.put("autobereikbaar", a.getAutobereikbaar());

        // The klant id is stamped from the current instellingen, not read from the object, so
        // every save assigns the row to the active customer.
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());

        // The later columns are read through the baseobject getters, so the same fields are
        // written for any object passed in.
        values.put("changedproperties", a_a.getChangedproperties());
        values.put("nauwkeurigingemeten", a_a.getNauwkeurigingMeten());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (a_a.getNauwkeurigingMetenDatum() != null)
            values.put("nauwkeurigingemeten_datum", df2.format(a_a.getNauwkeurigingMetenDatum()));
        values.put("gpsaccuracy",a_a.getAccuracy());
        return values;
    }

    @Override
    protected String[] getFields() {
        // Columns read into a cursor for afvalbakfactory; some of them (locatiecode, parentid,
        // heeftbestellingen, heeftaannemergereed) are read here but not written by
        // getContentValues.
        return new String[]{
                "locatiecode", "code", "name", "id", "parentid", "actief", "modified", "deleted",
                "transponderid", "transponder_locatie", "barcodeid", "type", "foto",
                "heeftonderdelen", "klantid", "changedproperties", "typenummer", "aantal",
                "module", "aanduiding", "straat", "huisnr", "wijk", "plaats", "lat", "long",
                "leverancier", "fabrikant", "locatie", "laatsteinspectiedatum",
                "laatsteonderhouddatum", "laatsteinspectietype", "heeftinspectielog",
                "heeftconstateringen", "gemeente", "memo", "toestelgroep", "moederboek_id",
                "verwachtjaar", "bouwjaar", "levensduur", "financiering", "subobjectgroep",
                "financieeleigenaar", "speelplek_id", "kleur", "inhoud", "autobereikbaar",
                "heeftbestellingen", "nauwkeurigingemeten", "nauwkeurigingemeten_datum",
                "gpsaccuracy", "heeftaannemergereed"};
    }

    @Override
    public void update(baseobject a_a) {
        // afvalbak met specifieke id
        ContentValues values = getContentValues(a_a);
        // oude afvalbak-object aanpassen
        _localdal.update("beheerobjecten", values, "id", a_a.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject a_a) {

        // verwijderen afvalbak
        afvalbak a = (afvalbak) a_a;
        // Removes the row by id only, without checking its type or klant id.
        _localdal.delete("beheerobjecten", "id", a.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        // Runs UpdateFotosAndConstateringen for this object type before the rows are read.
        UpdateFotosAndConstateringen(objecttypes.AFVALBAK);
        List<baseobject> afvalbaken = new ArrayList<baseobject>();
        // select alles van afvalbak table, een lijst gevuld met de database
        Cursor cursor = _localdal.all("beheerobjecten");
        if (cursor.moveToFirst()) {
            do {
                // voeg elk afvalbak-object toe aan de lijst
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.AFVALBAK.getId()) {

                    afvalbak a = afvalbakfactory.createafvalbak(cursor);
                    // Rows of another customer are left out even when their type matches.
                    if(a.getKlantId().intValue() == _applicationSettings.getKlantId()){
                        afvalbaken.add(a);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return afvalbaken;
    }

    public List<baseobject> AllFromSpeelplek(Integer speelplekid) {
        // Same filtering as All, limited to rows whose speelplek_id equals the given id, after
        // running the speelplek-specific UpdateFotosAndConstateringen.
        UpdateFotosAndConstateringen(speelplekid, objecttypes.AFVALBAK);
        // de to-be lijst gevuld met afvalbaken
        List<baseobject> afvalbaken = new ArrayList<baseobject>();
        // select alles van afvalbak table, een lijst gevuld met de database
        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id", speelplekid.toString());
        if (cursor.moveToFirst()) {
            do {
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.AFVALBAK.getId()) {
                    // voeg elk beheerobject (als afvalbak-object) toe aan de lijst
                    afvalbak a = afvalbakfactory.createafvalbak(cursor);
                    if(a.getKlantId().intValue() == _applicationSettings.getKlantId()){
                        afvalbaken.add(a);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return afvalbaken;
    }

    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.AFVALBAK);
        List<baseobject> afvalbaks = new ArrayList<baseobject>();
        // select alle gewijzigde records, een lijst gevuld met de database
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");
        if (cursor.moveToFirst()) {
            do {
                // voeg elk afvalbak-object toe aan de lijst
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))) == objecttypes.AFVALBAK.getId()) {
                    afvalbak a = afvalbakfactory.createafvalbak(cursor);
                    if(a.getKlantId().intValue() == _applicationSettings.getKlantId()){
                        afvalbaks.add(a);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();
        return afvalbaks;
    }

    /**
     * Slaat een afvalbak op: bijwerken als hij bestaat, anders toevoegen
     *
     * @param a_a
     */
    public void saveafvalbak(afvalbak a_a) {
        // Als de gegeven afvalbak id bestaat, hoeven we alleen maar hem te updaten
        // bestaat de id niet, voegen we het afvalbak-object toe
        if (get(a_a.getId()) != null) {
            this.update(a_a);
        } else {
            this.add(a_a);
        }
    }

    public int getNextId() {
        // The next free id is taken from the id column of the shared table, so it is unique across
        // all object types stored there.
        int id = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return id;
    }


    public void updateSpeelplek(int oldid, int newid) {
        // Nothing happens when the ids are equal. Otherwise each afvalbak of the old speelplek is
        // loaded, given the new speelplek_id and saved again; e.g. moving from 5 to 812 rewrites
        // every afvalbak row with speelplek_id 5.
        if (oldid != newid) {
            List<baseobject> afvalbaken = this.AllFromSpeelplek(oldid);
            //TODO Optimaliseren informatie wordt in memory gekopieerd en daarna pas geupdate. Niet handig.
            for (baseobject afvalbak : afvalbaken){
                ((afvalbak) afvalbak).setSpeelplek_id(newid);

                this.saveafvalbak((afvalbak) afvalbak);
            }
        }
    }

     /**
     * Haal de afvalbakken op die zich tussen lat1, long1 en lat2, long2 bevinden
     * @param lat1      -- Laagste latitude (van kaartensysteem)
     * @param long1     -- Laagste longitude (van kaartensysteem)
     * @param lat2      -- Hoogste latitude (van kaartensysteem)
     * @param long2     -- Hoogste longitude (van kaartensysteem)
     * @param existingSpeelplekIds -- ids die worden overgeslagen
     * @return  lijst met resultaat
     */
    public List<baseobject> AllInExtent(double lat1, double long1, double lat2, double long2, ArrayList<Integer> existingSpeelplekIds){
        UpdateFotosAndConstateringen(objecttypes.AFVALBAK);
        List<baseobject> afvalbaks = new ArrayList<baseobject>();
        // The extent query filters on lat/long bounds, klant id and type, and also passes the
        // plaats and wijk names from the map settings; type and klant id are checked again below
        // for each row.
        Cursor c = this._localdal.allInExtent("beheerobjecten", "lat", "long", lat1, long1, lat2, long2,
                "klantid",this._applicationSettings.getKlantId(), "type", objecttypes.AFVALBAK, "", null,
                "plaats", "wijk", this._applicationSettings.getInstelling().get_kaart_plaatsNaam(),
                this._applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (c.moveToFirst()) {
            do {
                // Rows whose own id appears in existingSpeelplekIds are skipped, so ids already
                // held by the caller are not returned twice.
                if(!existingSpeelplekIds.contains(basefactory.getCursorIntProperty(c, "id"))){
                    if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.AFVALBAK.getId()) {
                        // voeg elk afvalbak-object toe aan de lijst
                        afvalbak a = afvalbakfactory.createafvalbak(c);
                        if (a.getKlantId().intValue() == _applicationSettings.getKlantId()){
                            afvalbaks.add(a);
                        }
                    }
                }
            } while (c.moveToNext());
        }
        c.close();
        this._localdal.close();
        // Returns an empty list when nothing lies inside the bounds.
        return afvalbaks;
    }
}
