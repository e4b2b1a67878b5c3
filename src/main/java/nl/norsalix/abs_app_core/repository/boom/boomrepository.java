/*
 * Stores tree records in the local beheerobjecten table and synchronises them with the server;
 * rows there are told apart by the type column and the klant id from the settings. syncAllboom
 * first pushes each locally modified tree through _servicedal, which may give it a new id, and
 * moves linked inspection logs, findings, inspections and photos from the old id to the new one.
 * It then pulls all trees back page by page and saves each one locally. saveboom is the
 * update-or-insert used by both directions, and each local call closes _localdal when it is done.
 */
package nl.norsalix.abs_app_core.repository.boom;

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
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.bomen.boomfactory;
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
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class boomrepository extends baserepository {
    /**
     * Counts the trees pushed by syncAllboom: one more per modified tree. It is not reset here, so
     * repeated syncs on the same instance keep adding to it.
     */
    public int _aantalbomen = 0;

    //region 'BaseProperties'
    public boomrepository(Context context, applicationsettings applicationSettings) {
        super(context, applicationSettings);
    }
    //endregion

    //region 'Public Methods'
    public boolean syncAllboom(Handler mHandler) {
        // Taken before any work, so the stored last-sync time marks the start of this run; it is
        // stored only if the whole run ends without an exception.
        Date laatstesyndatum = new Date();

        // With no service layer the method does nothing and still reports success.
        if (_servicedal != null) {
            try {
                gebruiker gebruiker = _applicationSettings.getGebruiker();

                // The localised label for trees is passed to every progress message of this run.
                String message = IdentifierUtil.getString(_context, "bomen");

                this.updateVersturen(mHandler, message);

                fotorepository fotoRepository = new fotorepository(_context, _applicationSettings);

                // Only rows with modified=1, of tree type and of the current klant, are pushed.
                List<baseobject> boomList = AllModified();

                for (baseobject bObj : boomList) {
                    _aantalbomen++;

                    // Kept because updateBoom may replace the object's id with one the server
                    // assigned, while the local row and all linked records are still stored under
                    // this old id.
                    int oldbeheerobjectId = bObj.getId();

                    try {
                        // Any exception here or in the remapping steps below is logged and ends
                        // the whole sync with false, leaving later trees unpushed and the
                        // last-sync date unchanged.
                        _servicedal.updateBoom((boom) bObj, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                        int newBeheerobjectId = bObj.getId();

                        // The id is switched back so saveboom finds the existing local row and
                        // updates it, with modified cleared, rather than inserting a second row;
                        // the server id is put back right after.
                        bObj.setId(oldbeheerobjectId);
                        bObj.setModified(0);
                        bObj.setChangedproperties("");

                        this.saveboom((boom) bObj);

                        bObj.setId(newBeheerobjectId);

                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try {
                        inspectielogrepository _inspectierepository = new inspectielogrepository(_context, _applicationSettings);

                        // Linked inspection logs, findings and inspections are re-pointed from the
                        // old id to the current one; these calls run even when the two ids are
                        // equal.
                        _inspectierepository.updateBeheerobject(oldbeheerobjectId, bObj.getId());
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try {
                        constateringrepository _constaterepo = new constateringrepository(_context, _applicationSettings);

                        _constaterepo.updateBeheerobject(oldbeheerobjectId, bObj.getId());
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    try {
                        inspectierepository _inspectierepo = new inspectierepository(_context, _applicationSettings);

                        _inspectierepo.updateBeheerobject(oldbeheerobjectId, bObj.getId());
                    } catch (Exception ex) {
                        new logger(_context).log(ex);
                        return false;
                    }

                    // Only a changed id needs the photo move and the row swap: a row is added
                    // under the new id, then the old row is removed.
                    if (oldbeheerobjectId != bObj.getId()) {
                        try {
                            fotoRepository.updateObject(oldbeheerobjectId, bObj.getId());
                        } catch (Exception ex) {
                            new logger(_context).log(ex);
                            return false;
                        }

                        try {
                            // The id is now the server id, so get finds no row and saveboom
                            // inserts, first copying location fields from the linked speelplek
                            // when it exists.
                            this.saveboom((boom) bObj);

                            // Switching back to the old id makes delete remove the stale local
                            // row; the object keeps the old id from here on.
                            bObj.setId(oldbeheerobjectId);

                            this.delete(bObj);
                        } catch (Exception ex) {
                            new logger(_context).log(ex);
                            return false;
                        }
                    }


                    // A tree flagged as deleted is removed from the local table once it has been
                    // sent.
                    if (bObj.getDeleted() == 1) {
                        this.delete(bObj);
                    }

                    // Progress is the position in the list out of its size; the third of 10 trees
                    // reports 3 of 10.
                    updatePercentageVersturen(mHandler, message, boomList.indexOf(bObj) + 1, boomList.size());
                }

                this.updateBezigMetOphalen(mHandler, message);

                // The server count drives both the paging below and the total shown in progress
                // messages.
                int aantalBomen = _servicedal.getAantalBomen(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);

                updateItemsOpgehaald(mHandler, message, aantalBomen);

                // Page size is capped at 2000 and drops to the total when there are fewer trees;
                // 150 trees give pages of 150.
                int aantalperUpload = 2000;

                if (aantalBomen < aantalperUpload)
                    aantalperUpload = aantalBomen;

                // This guard also keeps the division below from dividing by zero when the server
                // reports no trees.
                if (aantalBomen > 0) {
                    // The loop runs aantalUploads+1 times so a final partial page is fetched. 4500
                    // trees give 2 here and skips of 0, 2000 and 4000; 150 trees give 1 and skips
                    // of 0 and 150, the second request starting at the end.
                    int aantalUploads = aantalBomen / aantalperUpload;

                    for (int iLoop = 0; iLoop <= aantalUploads; iLoop++) {
                        int iSkip = iLoop * aantalperUpload;

                        // Each page is requested with its offset and size, using the user's code
                        // and password.
                        List<baseobject> bomenLijst = _servicedal.getBomenPaged(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings, iSkip, aantalperUpload);

                        for (baseobject bomenObject : bomenLijst) {
                            // Server copies are stored as unmodified so the next push does not
                            // send them back.
                            bomenObject.setModified(0);

                            this.saveboom((boom) bomenObject);

                            // When the server names a latest photo, a local photo record is made
                            // for it unless this tree already has an object photo with the same
                            // file name.
                            if (bomenObject.getLaatsteFoto() != null && !bomenObject.getLaatsteFoto().equals("")) {
                                List<foto> bomenFotos = fotoRepository.getFotosForBeheerobject(bomenObject.getId(), fototypes.OBJECT, 0);

                                boolean fotoFound = false;

                                for (int fotoLoop = 0; fotoLoop < bomenFotos.size(); fotoLoop++) {
                                    if (bomenFotos.get(fotoLoop).getBestandsnaam().equals(bomenObject.getLaatsteFoto())) {
                                        fotoFound = true;
                                    }
                                }

                                // The name check compares full file names with equals, so any
                                // difference in case or path counts as a new photo.
                                if (!fotoFound) {
                                    foto fot = new foto();

                                    fot.setFotoType(0);
                                    fot.setBestandsnaam(bomenObject.getLaatsteFoto());
                                    // The new photo takes the next free id from the photo
                                    // repository and is linked to the tree by object type and
                                    // object id.
                                    fot.setId(fotoRepository.getNextId());
                                    fot.setActief(1);
                                    fot.setObjectType(fototypes.OBJECT.getId());
                                    fot.setObjectId(bomenObject.getId());

                                    fotoRepository.saveFoto(fot);
                                }

                            }

                            // Progress counts across all pages: the fifth tree of the page
                            // starting at 2000 reports 2005 of aantalBomen.
                            updatePercentage(mHandler, message, bomenLijst.indexOf(bomenObject) + 1 + iSkip, aantalBomen);
                        }
                    }

                }

                updateItemsGesynchroniseerd(mHandler, message);

                // Reached only when push and pull both finished; the stored date is the one taken
                // at the start.
                _applicationSettings.updateLastSyncDateValue(objecttypes.BOOM, laatstesyndatum);
            } catch (Exception ex) {
                new logger(_context).log(ex);

                return false;
            }
        }

        return true;
    }
    //endregion

    //region 'Override Methods'
    @Override
    public baseobject get(int id) {
        // Reads the getFields columns of the one row with this id; type and klant are not checked,
        // so any beheerobjecten row with this id is built as a tree.
        Cursor cursor = _localdal.get("beheerobjecten", getFields(), "id", id);

        boom _boom = null;

        // The result stays null when no row has the id, and saveboom relies on that to choose
        // insert over update.
        if (cursor.moveToFirst()) {
            _boom = boomfactory.createBoom(cursor);
        }

        cursor.close();

        // As in every method of this class, the local data layer is closed once the cursor is
        // done.
        _localdal.close();

        return (baseobject) _boom;
    }

    @Override
    public void add(baseobject object) {
        ContentValues cVal = getContentValues(object);

        // Inserts a new row under the object's own id, so the caller must supply one not yet in
        // use, such as from getNextId or the server.
        _localdal.insert("beheerobjecten", cVal);
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject object) {
        // Maps a tree to column values for insert and update; the cast fails for any other kind of
        // object.
        boom _boom = (boom) object;

        ContentValues cVal = new ContentValues();
        cVal.put("id", _boom.getId());
        cVal.put("name", _boom.getNaam());
        cVal.put("code", _boom.getCode());
        cVal.put("modified", _boom.getModified());
        cVal.put("actief", _boom.getActief());
        cVal.put("deleted", _boom.getDeleted());
        cVal.put("lat", _boom.getLat());
        cVal.put("long", _boom.getLong());
        // Module, type and klant id come from the current settings, not the object, so every saved
        // row is tagged with the active module and klant.
        cVal.put("module", _applicationSettings.getModule().getId());
        cVal.put("type", objecttypes.BOOM.getId());

        cVal.put("plaats", _boom.getPlaats());
        cVal.put("wijk", _boom.getWijk());
        cVal.put("locatie", _boom.getLocatie());
        cVal.put("straat", _boom.getStraat());
        cVal.put("gemeente", _boom.getGemeente());
        cVal.put("laatsteinspectietype", _boom.getLaatsteInspectieType());
        cVal.put("memo", _boom.getMemo());
        cVal.put("aanduiding", _boom.getAanduiding());
        cVal.put("transponderid", _boom.getTransponderID());
        cVal.put("huisnr", _boom.getHuisnr());
        cVal.put("toestelgroep", _boom.getObjectgroep());
        cVal.put("transponder_locatie", _boom.getTransponderLocatie());
        cVal.put("barcodeid", object.getBarcodeID());
        cVal.put("parentid", object.getParentId());
        cVal.put("heeftonderdelen", object.getHeeftOnderdelen());
        cVal.put("speelplek_id", _boom.getSpeelplek_id());
        cVal.put("boomhoogte", _boom.getBoomHoogte());

        // Dates are stored as text in year-month-day hour:minute:second form; a null date leaves
        // its column out of the values.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (_boom.getInstalleerDatum() != null) {
            cVal.put("installeerdatum", format.format(_boom.getInstalleerDatum()));
        }

        cVal.put("boomsoort", _boom.getBoomSoort());
        cVal.put("verwachtjaar", _boom.getVerwachtjaar());

        if (_boom.getLaatsteInspectieDatum() != null) {
            cVal.put("laatsteinspectiedatum", format.format(_boom.getLaatsteInspectieDatum()));
        }

        if (_boom.getLaatsteOnderhoudDatum() != null) {
            cVal.put("laatsteonderhouddatum", format.format(_boom.getLaatsteOnderhoudDatum()));
        }

        cVal.put("klantid", _applicationSettings.getInstelling().getKlantId());

        cVal.put("boomkroonstraal", _boom.getKroonstraal());
        cVal.put("boomlevensverwachting", _boom.getLevensverwachting());
        cVal.put("boomstamdiameter", _boom.getStamdiameter());
        cVal.put("boomstandplaats", _boom.getStandplaats());
        cVal.put("boomconditie", _boom.getConditie());
        cVal.put("moederboek_id", _boom.getMoederboekId());
        cVal.put("changedproperties", object.getChangedproperties());
        // The safety class must be set, since its id is read without a null check.
        cVal.put("veiligheidsklasse", _boom.getBoomveiligheidsklasse().getId());
        cVal.put("boomnummer", _boom.getBoomnummer());
        cVal.put("controleboompuntkaart", _boom.getControleBoompuntKaart());
        cVal.put("typenummer", _boom.getTypeNummer());
        cVal.put("boomsoortwetenschap", _boom.getBoomsoortWetenschap());
        cVal.put("plantjaarlookup", _boom.getPlantjaarLookup());
        cVal.put("plantjaardatum", _boom.getPlantjaarDatum());
        cVal.put("boomgrootte", _boom.getBoomgrootte());
        cVal.put("boomtype", _boom.getBoomtype());
        cVal.put("specifiekeboomkenmerken", _boom.getSpecifiekeBoomkenmerken());
        cVal.put("vrijewettelijkedoorgang", _boom.getVrijeWettelijkeDoorgang());
        cVal.put("groeiplaatsinrichting", _boom.getGroeiplaatsinrichting());
        cVal.put("voorzieningen", _boom.getVoorzieningen());
        cVal.put("voorzieningenaanplant", _boom.getVoorzieningenAanplant());
        cVal.put("boomschade", _boom.getBoomschade());
        cVal.put("kroondiametereind", _boom.getKroondiameterEind());
        cVal.put("omgevingsrisico", _boom.getOmgevingsrisico());
        cVal.put("controlefrequentie", _boom.getControleFrequentie());
        cVal.put("snoeifrequentie", _boom.getSnoeifrequentie());
        cVal.put("opkroonhoogteeind", _boom.getOpkroonhoogteEind());
        cVal.put("opkroonhoogteactueel", _boom.getOpkroonhoogteActueel());
        cVal.put("boombeeld", _boom.getBoombeeld());
        cVal.put("snoeiwijze", _boom.getSnoeiwijze());
        cVal.put("specifiekeonderhoudsmaatregel", _boom.getSpecifiekeOnderhoudsmaatregel());
        cVal.put("nauwkeurigingemeten", object.getNauwkeurigingMeten());
        cVal.put("nestkastvogel", _boom.getNestKastVogel());
        cVal.put("nestkastvleermuis", _boom.getNestKastVleermuis());
        cVal.put("actiezorgplicht", _boom.getActieZorgplicht());
        if (object.getNauwkeurigingMetenDatum() != null) {
            cVal.put("nauwkeurigingemeten_datum", format.format(object.getNauwkeurigingMetenDatum()));
        }
        cVal.put("gpsaccuracy", object.getAccuracy());

        return cVal;
    }

    @Override
    protected String[] getFields() {
        // The columns get reads back. Several of them are never written by getContentValues, so
        // their values are only what the table already holds.
        String[] s = {"id", "locatiecode", "code", "name", "lat", "long", "modified", "deleted",
                "actief", "module", "type", "plaats", "wijk", "locatie", "straat", "laatsteinspectiedatum", "laatsteinspectietype", "laatsteonderhouddatum",
                "gemeente", "toestelgroep", "memo", "aanduiding", "toestelgroep", "transponderid", "transponder_locatie", "huisnr",
                "heeftconstateringen", "foto", "heeftinspectielog", "barcodeid", "parentid", "heeftonderdelen",
                "speelplek_id", "boomgroeisnelheid", "boomhoogte", "boomlatijn", "boomomgeving", "installeerdatum",
                "boomplantdatum", "boomsoort", "boomstadium", "boomstamomvang", "boomstandplaats", "boomvorm", "boomzorgplicht",
                "verwachtjaar", "klantid", "changedproperties", "heeftbestellingen",
                "boombijzonderheden", "boomkroonstraal", "boomlevensverwachting", "boomonderhoudtoestand", "boomstamdiameter", "boomconditie",
                "heeftbestellingen", "veiligheidsklasse", "boomurgentie",
                "moederboek_id", "icontype", "boomnummer", "controleboompuntkaart", "typenummer", "boomsoortwetenschap",
                "plantjaarlookup", "plantjaardatum", "boomgrootte", "boomtype", "specifiekeboomkenmerken",
                "vrijewettelijkedoorgang", "groeiplaatsinrichting", "voorzieningen", "voorzieningenaanplant", "boomschade",
                "kroondiametereind", "omgevingsrisico", "controlefrequentie", "snoeifrequentie", "opkroonhoogteeind",
                "opkroonhoogteactueel", "boombeeld", "snoeiwijze", "specifiekeonderhoudsmaatregel", "nauwkeurigingemeten",
                "nauwkeurigingemeten_datum", "nestkastvogel", "nestkastvleermuis", "actiezorgplicht", "gpsaccuracy", "heeftaannemergereed"};

        return s;
    }

    @Override
    public void update(baseobject object) {
        ContentValues cVal = getContentValues(object);

        // Overwrites the row with the object's id with every value getContentValues produces.
        _localdal.update("beheerobjecten", cVal, "id", object.getId());

        _localdal.close();
    }

    @Override
    public void delete(baseobject object) {
        boom _boom = (boom) object;

        // Removes by id only; linked photos, inspections and findings are left untouched here.
        _localdal.delete("beheerobjecten", "id", _boom.getId());

        _localdal.close();
    }
    //endregion

    //region 'All Methods'

    public List<baseobject> AllFromSpeelplek(Integer speelplek_id) {

        // Photo and finding data are refreshed through the base class before the rows are read.
        UpdateFotosAndConstateringen(speelplek_id, objecttypes.BOOM);

        List<baseobject> baseObj = new ArrayList<>();

        // speelplek_id is filtered in the query, while type and klant are checked per row in Java.
        Cursor cursor = _localdal.all("beheerobjecten", "speelplek_id", speelplek_id.toString());

        if (cursor.moveToFirst()) {
            do {
                // The type column is read as text and parsed, so a non-numeric value would throw
                // NumberFormatException.
                int typeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if (typeid == objecttypes.BOOM.getId()) {
                    boom _boom = boomfactory.createBoom(cursor);

                    // only boomen from current klant
                    if (_boom.getKlantId() == _applicationSettings.getKlantId()) {
                        baseObj.add(_boom);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();

        return baseObj;
    }

    public List<baseobject> AllForMap() {

        UpdateFotosAndConstateringen(objecttypes.BOOM);

        List<baseobject> baseObj = new ArrayList<>();

        String[] whereField = {"type", "klantid"};
        String type = String.valueOf(objecttypes.BOOM.getId());
        String klantid = String.valueOf(_applicationSettings.getKlantId());

        // use allFromQuery method to execute query and set sorting by icontype desc
        Cursor cursor = _localdal.allFromQuery("select * from beheerobjecten where type=" + objecttypes.BOOM.getId() + " and klantid=" + _applicationSettings.getKlantId() + " order by icontype desc");

        if (cursor.moveToFirst()) {
            do {
                boom _boom = boomfactory.createBoomForMap(cursor);

                baseObj.add(_boom);
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();

        return baseObj;
    }

    @Override
    public List<baseobject> All() {
        UpdateFotosAndConstateringen(objecttypes.BOOM);

        List<baseobject> baseObj = new ArrayList<>();

        // Every row of the table is read, whatever its type, and is filtered by tree type and
        // klant below.
        Cursor cursor = _localdal.all("beheerobjecten");

        if (cursor.moveToFirst()) {
            do {
                int typeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if (typeid == objecttypes.BOOM.getId()) {
                    boom _boom = boomfactory.createBoom(cursor);

                    // only boomen from current klant
                    if (_boom.getKlantId() == _applicationSettings.getKlantId()) {
                        baseObj.add(_boom);
                    }                    
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();

        return baseObj;
    }

    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.BOOM);

        List<baseobject> baseObj = new ArrayList<>();

        // Selects modified rows of every type; tree type and the current klant are checked per row
        // below.
        Cursor cursor = _localdal.all("beheerobjecten", "modified", "1");

        if (cursor.moveToFirst()) {
            do {
                int typeid = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));

                if (typeid == objecttypes.BOOM.getId()) {
                    boom _boom = boomfactory.createBoom(cursor);

                    // only boomen from current klant
                    if (_boom.getKlantId() == _applicationSettings.getKlantId()) {
                        baseObj.add(_boom);
                    }                    
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();

        return baseObj;
    }
    //endregion

    //region 'Public Helper Methods'
    public void saveboom(boom boomToSave) {
        // Update-or-insert by id: an existing row is overwritten as is. A new tree first takes
        // gemeente, plaats, wijk, straat and locatie from its speelplek when that speelplek exists
        // locally.
        baseobject existingobject = get(boomToSave.getId());

        if (existingobject != null) {
            update(boomToSave);
        } else {
            speelplekrepository speelpleksrepo = new speelplekrepository(_context, _applicationSettings);

            speelplek speelplek = (speelplek) speelpleksrepo.get(boomToSave.getSpeelplek_id());

            // The tree's location values are compared with equals, so they must be non-null; the
            // speelplek's values, even null ones, are copied over.
            if (speelplek != null) {
                // take over gemeente, plaats, wijk, straat and locatie of the speelplek
                if (!boomToSave.getGemeente().equals(speelplek.getGemeente())) {
                    boomToSave.setGemeente(speelplek.getGemeente());
                }
                if (!boomToSave.getPlaats().equals(speelplek.getPlaats())) {
                    boomToSave.setPlaats(speelplek.getPlaats());
                }
                if (!boomToSave.getWijk().equals(speelplek.getWijk())) {
                    boomToSave.setWijk(speelplek.getWijk());
                }
                if (!boomToSave.getStraat().equals(speelplek.getStraat())) {
                    boomToSave.setStraat(speelplek.getStraat());
                }
                if (!boomToSave.getLocatie().equals(speelplek.getLocatie())) {
                    boomToSave.setLocatie(speelplek.getLocatie());
                }
            }

            add(boomToSave);
        }
    }

    public int getNextId() {
        // The next id is taken from the local beheerobjecten table, and the connection is closed
        // afterwards.
        int nextId = _localdal.getNextId("beheerobjecten", "id");

        _localdal.close();

        return nextId;
    }

    public void updateSpeelplek(int oldbeheerobjectId, int newbeheerobjectId) {
        // Moves this klant's trees from one speelplek id to another. Each tree already exists, so
        // saveboom updates it and does not copy location fields again.
        if (oldbeheerobjectId != newbeheerobjectId) {
            List<baseobject> boomLijst = AllFromSpeelplek(oldbeheerobjectId);

            for (baseobject boomObject : boomLijst) {
                boom boom = (boom) boomObject;

                boom.setSpeelplek_id(newbeheerobjectId);

                this.saveboom(boom);
            }
        }
    }

    public List<baseobject> AllForMapInExtent(double minlatitude, double maxlatitude, double minlongitude, double maxlongitude, ArrayList<Integer> idsToExclude) {
        // Only objects inside the requested box are refreshed before the query runs.
        UpdateFotosAndConstateringen(objecttypes.BOOM, minlatitude, maxlatitude, minlongitude, maxlongitude);

        List<baseobject> baseObj = new ArrayList<>();

        String[] whereField = {"type", "klantid"};
        String type = String.valueOf(objecttypes.BOOM.getId());
        String klantid = String.valueOf(_applicationSettings.getKlantId());

        // use allFromQuery method to execute query and set sorting by icontype desc
        String query = "select beheerobjecten.* from beheerobjecten INNER JOIN gebruikerlocaties ON gebruikerlocaties.locatieid=beheerobjecten.speelplek_id where type=" + objecttypes.BOOM.getId() + " and klantid=" + _applicationSettings.getKlantId();

        // extent
        query += " AND (lat >= " + minlatitude + " AND lat <= " + maxlatitude + ") ";
        // The join keeps only trees whose speelplek is listed in gebruikerlocaties. Both bounds
        // are inclusive, so a tree exactly on the edge is shown.
        query += " AND (long >= " + minlongitude + " AND long <= " + maxlongitude + ") ";

        // An empty place or district name, or the placeholder text, means no filter; otherwise
        // single quotes are doubled so the name stays a valid SQL string literal.
        instelling instelling = _applicationSettings.getInstelling();

        // add selection for _kaart_plaatsnaam
        if (!instelling.get_kaart_plaatsNaam().equals("") && !instelling.get_kaart_plaatsNaam().equals("[Selecteer een waarde]"))
            query += " AND plaats='" + instelling.get_kaart_plaatsNaam().replace("'", "''") + "'";

        // add selection for _kaart_wijkNaam
        if (!instelling.get_kaart_wijkNaam().equals("") && !instelling.get_kaart_wijkNaam().equals("[Selecteer een waarde]"))
            query += " AND wijk='" + instelling.get_kaart_wijkNaam().replace("'", "''") + "'";

        // Highest icontype first, the same order as AllForMap.
        query += " order by icontype desc";

        Cursor cursor = _localdal.allFromQuery(query);

        if (cursor.moveToFirst()) {
            do {
                // Excluded ids are filtered in Java after the query, so those rows are still read
                // from the table before being skipped.
                if (!idsToExclude.contains(basefactory.getCursorIntProperty(cursor, "id"))) {
                    boom _boom = boomfactory.createBoomForMap(cursor);

                    baseObj.add(_boom);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        _localdal.close();

        return baseObj;
    }
    //endregion
}
