/*
 * Stores speelplek records in the local speelplekken table and synchronises them with the server.
 * syncAllSpeelplekken first sends each locally modified record. It then moves references in many
 * other repositories from the record's old id to the id the record has after the server call. Next
 * it downloads the full list, saves each item through savespeelplek and adds a missing last photo.
 * The read methods build objects through speelplekfactory from cursors over _localdal, filtered on
 * klant, module and the user's locaties. The list methods first call UpdateFotosAndConstateringen
 * so the derived flag columns are current.
 */
package nl.norsalix.abs_app_core.repository.spelen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.factory.spelen.speelplekfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.accessoire.accessoirerepository;
import nl.norsalix.abs_app_core.repository.afvalbak.afvalbakrepository;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.camera.camerarepository;
import nl.norsalix.abs_app_core.repository.cameraset.camerasetrepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.hekwerk.hekwerkrepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.objectief.objectiefrepository;
import nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository;
import nl.norsalix.abs_app_core.repository.overigerepository;
import nl.norsalix.abs_app_core.repository.peilbuis.peilbuisrepository;
import nl.norsalix.abs_app_core.repository.sport.gymtoestelrepository;
import nl.norsalix.abs_app_core.repository.sporttoestel.sporttoestelrepository;
import nl.norsalix.abs_app_core.repository.urilift.uriliftrepository;
import nl.norsalix.abs_app_core.repository.verkeersbord.verkeersbordrepository;
import nl.norsalix.abs_app_core.repository.wijkrepository;
import nl.norsalix.abs_app_core.repository.zwembad.zwembadrepository;

/**
 * Repository for the speelplekken table; _context, _applicationSettings, _localdal, _servicedal
 * and the progress helpers used during sync come from baserepository.
 */
public class speelplekrepository extends baserepository {

    public speelplekrepository(Context context, applicationsettings pApplicationSettings)
    {
        super(context, pApplicationSettings);
    }

    /**
     * Counts modified speelplekken handed to the server; it is incremented once per item before
     * the send and never reset in this class, so it keeps growing across repeated syncs on the
     * same instance.
     */
    public int _aantalSpeelplekken = 0;

    /**
     * Returns true when both phases finish, and also straight away when _servicedal is null. Any
     * exception in sending, moving references or downloading is logged and ends the sync with
     * false. Items after the failing one stay unsent and the last sync date is not updated.
     */
    public boolean syncAllSpeelplekken(Handler pHandler)
    {
        // Captured before anything is sent, so the stored last sync date marks the start of this
        // run rather than its end.
        Date oSyncDate = new Date();

        if (this._servicedal != null)
        {
            try
            {
                gebruiker oGebruiker = this._applicationSettings.getGebruiker();
                // Label for the progress messages, looked up from string resources by name.
                String sTitleAddition = IdentifierUtil.getString(_context,"locaties");

                //Update versturen
                this.updateVersturen(pHandler, sTitleAddition);

                //Speelplekken versturen
                fotorepository oFR = new fotorepository(this._context, this._applicationSettings);
                // Only modified rows of the current klant are sent; AllModified does not filter on
                // module, so rows of every module go out.
                List<baseobject> lstAll = this.AllModified();
                for (baseobject oFotoItem : lstAll)
                {
                    _aantalSpeelplekken++;
                    // The server call can change the item's id, so the id before it is kept for
                    // moving the local row and its references from old to new.
                    int iBeforeId = oFotoItem.getId();
                    //Versturen
                    try {
                        // oFotoItem holds a speelplek here despite its name; after this call
                        // getId() may return a different id than before.
                        this._servicedal.updateSpeelplek((speelplek)oFotoItem, oGebruiker.getCode(), oGebruiker.getWachtwoord(), this._applicationSettings);

                        int iAfterId = oFotoItem.getId();
                        // The sent state is saved under the old id first, with modified 0 and no
                        // changed properties. If a later step in this loop fails, AllModified will
                        // not return this row again.
                        oFotoItem.setId(iBeforeId);
                        oFotoItem.setModified(0);
                        oFotoItem.setChangedproperties("");
                        this.savespeelplek((speelplek)oFotoItem);

                        // Restores the id from the server call for the reference updates that
                        // follow.
                        oFotoItem.setId(iAfterId);
                    } catch (Exception e) {
                        logger oLog = new logger(_context);
                        oLog.log(e);
                        return false;
                    }

                    try {
                        // Each dependent table gets its locatie, beheerobject or speelplek
                        // reference rewritten from iBeforeId to the current id; when the id did
                        // not change, these calls pass the same value twice.
                        hicmetingrepository oRepos = new hicmetingrepository(this._context, this._applicationSettings);
                        oRepos.updateLocatie(iBeforeId, oFotoItem.getId());
                    } catch (Exception e) {
                        logger oLog = new logger(_context);
                        oLog.log(e);
                        return false;
                    }

                    try {
                        inspectielogrepository oRepos = new inspectielogrepository(this._context, this._applicationSettings);
                        oRepos.updateLocatie(iBeforeId, oFotoItem.getId());
                    } catch (Exception e) {
                        logger oLog = new logger(_context);
                        oLog.log(e);
                        return false;
                    }

                    try {
                        constateringrepository oRepos = new constateringrepository(this._context, this._applicationSettings);
                        oRepos.updateLocatie(iBeforeId, oFotoItem.getId());
                    } catch (Exception e) {
                        logger oLog = new logger(_context);
                        oLog.log(e);
                        return false;
                    }

                    try {
                        inspectierepository oRepos = new inspectierepository(this._context, this._applicationSettings);
                        oRepos.updateBeheerobject(iBeforeId, oFotoItem.getId());
                    } catch (Exception e) {
                        logger oLog = new logger(_context);
                        oLog.log(e);
                        return false;
                    }

                    try {
                        // Sixteen object repositories move their speelplek link inside one try, so
                        // the first failure skips the rest and aborts the whole sync.
                        speeltoestelrepository oRepos = new speeltoestelrepository(this._context, this._applicationSettings);
                        oRepos.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        gymtoestelrepository oRepos3 = new gymtoestelrepository(this._context, this._applicationSettings);
                        oRepos3.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        overigerepository oRepos4 = new overigerepository(this._context, this._applicationSettings);
                        oRepos4.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        sporttoestelrepository oRepos5 = new sporttoestelrepository(this._context, this._applicationSettings);
                        oRepos5.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        ondergrondrepository oRepos6 = new ondergrondrepository(this._context, this._applicationSettings);
                        oRepos6.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        hekwerkrepository oRepos7 = new hekwerkrepository(this._context, this._applicationSettings);
                        oRepos7.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        boomrepository oRepos8 = new boomrepository(this._context, this._applicationSettings);
                        oRepos8.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        peilbuisrepository oRepos9 = new peilbuisrepository(this._context, this._applicationSettings);
                        oRepos9.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        afvalbakrepository oRepos10 = new afvalbakrepository(this._context, this._applicationSettings);
                        oRepos10.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        uriliftrepository oRepos11 = new uriliftrepository(this._context, this._applicationSettings);
                        oRepos11.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        verkeersbordrepository oRepos12 = new verkeersbordrepository(this._context, this._applicationSettings);
                        oRepos12.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        zwembadrepository oRepos13 = new zwembadrepository(this._context, this._applicationSettings);
                        oRepos13.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        accessoirerepository oRepos14 = new accessoirerepository(this._context, this._applicationSettings);
                        oRepos14.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        camerarepository oRepos15 = new camerarepository(this._context, this._applicationSettings);
                        oRepos15.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        camerasetrepository oRepos16 = new camerasetrepository(this._context, this._applicationSettings);
                        oRepos16.updateSpeelplek(iBeforeId, oFotoItem.getId());

                        objectiefrepository oRepos17 = new objectiefrepository(this._context, this._applicationSettings);
                        oRepos17.updateSpeelplek(iBeforeId, oFotoItem.getId());

                    } catch (Exception e) {
                        logger oLog = new logger(_context);
                        oLog.log(e);
                        return false;
                    }

                    // Only when the server changed the id are photos relinked, the row copied to
                    // the new id and the old row removed. Example: before 7, after 120 moves fotos
                    // from 7 to 120, saves row 120, then deletes row 7.
                    if (iBeforeId != oFotoItem.getId())
                    {
                        try {
                            oFR.updateSpeelplek(iBeforeId, oFotoItem.getId());
                        } catch (Exception e) {
                            logger oLog = new logger(_context);
                            oLog.log(e);
                            return false;
                        }

                        //Remove temp id and reset original id
                        try {
                            // savespeelplek stores the row under the new id. The id is then set
                            // back so delete removes the old row, and the object keeps the old id
                            // afterwards.
                            this.savespeelplek((speelplek) oFotoItem);
                            oFotoItem.setId(iBeforeId);
                            this.delete(oFotoItem);
                        } catch (Exception e) {
                            logger oLog = new logger(_context);
                            oLog.log(e);
                            return false;
                        }
                    }

                    // Items marked deleted are removed locally after sending; delete uses whatever
                    // id the object carries at this point.
                    if (oFotoItem.getDeleted() == 1)
                    {
                        this.delete(oFotoItem);
                    }
                    //Update percentage
                    updatePercentageVersturen(pHandler, sTitleAddition, lstAll.indexOf(oFotoItem)+1, lstAll.size());
                }

                //Speelplekken ophalen
                this.updateBezigMetOphalen(pHandler, sTitleAddition);
                // Downloads the full list for this gebruiker; lstAll is reused and now holds the
                // server objects instead of the sent ones.
                lstAll = _servicedal.getSpeelplekken(oGebruiker.getCode(), oGebruiker.getWachtwoord(), this._applicationSettings);
                this.updateItemsOpgehaald(pHandler, sTitleAddition, lstAll.size());

                // One wijk repository serves the whole download loop.
                wijkrepository oWijkRepos = new wijkrepository(this._context, this._applicationSettings);
                //Speelplekken lokaal opslaan
                for (baseobject oItem : lstAll)
                {
                    // Reset modified value
                    oItem.setModified(0);

                    // Add value to db
                    this.savespeelplek((speelplek)oItem);

                    //Als laatste foto in doel niet bestaat, deze toevoegen
                    if (oItem.getLaatsteFoto() != null && !oItem.getLaatsteFoto().equals("")) {
                        // Existing LOCATIE photos of this speelplek are checked so the server's
                        // last photo name is added only when no photo has that exact bestandsnaam;
                        // the comparison is case-sensitive.
                        List<foto> lstFoto = oFR.getFotosForBeheerobject(oItem.getId(), fototypes.LOCATIE, 0);
                        boolean bBestaat = false;
                        for (int iIndex = 0; iIndex < lstFoto.size(); iIndex++)
                        {
                            // The loop keeps scanning after a match; bBestaat only records whether
                            // any name matched.
                            if (lstFoto.get(iIndex).getBestandsnaam().equals(oItem.getLaatsteFoto()))
                            {
                                bBestaat = true;
                            }
                        }
                        if (bBestaat == false)
                        {
                            // The new photo row gets fotoType 0, an id from the foto repository's
                            // next id, actief 1, and a link by LOCATIE type and speelplek id; only
                            // the filename is set.
                            foto oFotoItem = new foto();
                            oFotoItem.setFotoType(0);
                            oFotoItem.setBestandsnaam(oItem.getLaatsteFoto());
                            oFotoItem.setId(oFR.getNextId());
                            oFotoItem.setActief(1);
                            oFotoItem.setObjectType(fototypes.LOCATIE.getId());
                            oFotoItem.setObjectId(oItem.getId());

                            oFR.saveFoto(oFotoItem);
                        }
                    }

                    //Wijk opslaan
                    oWijkRepos.saveWijk(((speelplek)oItem).getWijk());
                    //Update percentage
                    updatePercentage(pHandler, sTitleAddition, lstAll.indexOf(oItem)+1, lstAll.size());
                }

                //Update klaar met synchroniseren
                updateItemsGesynchroniseerd(pHandler, sTitleAddition);

                //Laatste synchronisatieDatum instellen
                _applicationSettings.updateLastSyncDateValue(objecttypes.SPEELPLEK, oSyncDate);

            } catch (Exception e) {
                // Covers failures outside the per-item tries, including the delete of flagged
                // items, the download and the local saves of downloaded items.
                logger oLog = new logger(_context);
                oLog.log(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Columns read by get. The flag columns heeftconstateringen, heeftonderliggendeconstateringen,
     * heeftinspectielog, heeftaannemergereed and the foto column are read here but not written by
     * getContentValues. UpdateFotosAndConstateringen derives them with SQL.
     */
    @Override
    protected String[] getFields() {
        String[] arrFields = { "id", "code" ,"name" ,"plaats" ,"straat" ,"wijk" ,"lat" ,"long" ,"modified",
                "deleted" ,"actief" ,"laatsteinspectiedatum" ,"aanduiding" ,"huisnr" ,"memo" ,"oppervlakte",
                "postcode" ,"laatsteinspectietype" ,"laatsteonderhouddatum" ,"gemeente" ,"type_id" ,
                "heeftconstateringen" ,"heeftonderliggendeconstateringen" ,"foto" ,"heeftinspectielog",
                "leeftijdvanaf" ,"leeftijdtot" ,"situering" ,"vormgeving" ,"huidigestaat", "externeinvloed",
                "speelkwaliteit" ,"categorie", "locatietypes", "quickscanmemo", "locatiesporten", "klantid",
                "changedproperties", "moduleid", "heefthicmeting", "crowkwaliteit", "kwaliteitdatum", "points",
                "mapplaatstype", "nauwkeurigingemeten", "typevoorzieningen", "uitvoeringsplan", "nauwkeurigingemetendatum",
                "gpsaccuracy", "bouwjaar", "levensduur", "verwachtjaar", "heeftaannemergereed"};
        return arrFields;
    }

    /**
     * Maps a speelplek to column values for insert and update; pBaseobject must be a speelplek or
     * the cast throws ClassCastException, and getMapplaatstype() must not return null.
     */
    @Override
    protected ContentValues getContentValues(baseobject pBaseobject)
    {
        speelplek oItem = (speelplek)pBaseobject;

        ContentValues cvValues = new ContentValues();
        cvValues.put("id", oItem.getId());
        cvValues.put("name", oItem.getNaam());
        cvValues.put("code", oItem.getCode());
        cvValues.put("plaats", oItem.getPlaats());
        cvValues.put("straat", oItem.getStraat());
        cvValues.put("wijk", oItem.getWijk());
        cvValues.put("modified", oItem.getModified());
        cvValues.put("deleted", oItem.getDeleted());
        cvValues.put("actief", oItem.getActief());
        cvValues.put("lat", oItem.getLat());
        cvValues.put("long", oItem.getLong());
        cvValues.put("aanduiding", oItem.getAanduiding());
        cvValues.put("huisnr", oItem.getHuisnr());
        cvValues.put("postcode", oItem.getPostcode());
        cvValues.put("oppervlakte", oItem.getOppervlakte());
        cvValues.put("memo", oItem.getMemo());
        cvValues.put("gemeente", oItem.getGemeente());
        cvValues.put("type_id", oItem.getTypeId());
        // Dates are stored as text in yyyy-MM-dd HH:mm:ss using the device's default locale; a
        // null date adds no key, so that column is left out of the values.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (oItem.getLaatsteInspectieDatum() != null)
        {
            cvValues.put("laatsteinspectiedatum", simpleDateFormat.format(oItem.getLaatsteInspectieDatum()));
        }
        if (oItem.getLaatsteOnderhoudDatum() != null)
        {
            cvValues.put("laatsteonderhouddatum", simpleDateFormat.format(oItem.getLaatsteOnderhoudDatum()));
        }

        cvValues.put("laatsteinspectietype", oItem.getLaatsteInspectieType());
        cvValues.put("leeftijdvanaf", oItem.getLeeftijdVanaf());
        cvValues.put("leeftijdtot", oItem.getLeeftijdTot());
        cvValues.put("situering", oItem.getSituering());
        cvValues.put("vormgeving", oItem.getVormgeving());
        cvValues.put("huidigestaat", oItem.getHuidigestaat());
        cvValues.put("externeinvloed", oItem.getExterneinvloed());
        cvValues.put("speelkwaliteit", oItem.getSpeelkwaliteit());
        cvValues.put("categorie", oItem.getCategorie());
        cvValues.put("locatietypes", oItem.getLocatieTypes());
        cvValues.put("quickscanmemo", oItem.getQuickscanMemo());
        cvValues.put("locatiesporten", oItem.getLocatieSporten());
        cvValues.put("moduleid", oItem.getModule());
        // klantid comes from the current settings, not from the object, so each saved row is
        // tagged with the active klant that All and AllModified later filter on.
        cvValues.put("klantid", this._applicationSettings.getInstelling().getKlantId());
        cvValues.put("heefthicmeting", oItem.getHeeftHicmeting());
        cvValues.put("crowkwaliteit", oItem.getCROWKwaliteit());
        if (oItem.getLaatsteKwaliteitDatum() != null)
        {
            cvValues.put("kwaliteitdatum", simpleDateFormat.format(oItem.getLaatsteKwaliteitDatum()));
        }
        cvValues.put("points", oItem.getPoints());
        cvValues.put("mapplaatstype", oItem.getMapplaatstype().getId());
        cvValues.put("changedproperties", pBaseobject.getChangedproperties());
        cvValues.put("nauwkeurigingemeten", pBaseobject.getNauwkeurigingMeten());
        cvValues.put("typevoorzieningen", oItem.getLocatieTypeVoorzieningen());
        cvValues.put("uitvoeringsplan", oItem.getLocatieUitvoeringsplan());
        if (oItem.getNauwkeurigingMetenDatum() != null)
        {
            cvValues.put("nauwkeurigingemetendatum", simpleDateFormat.format(oItem.getNauwkeurigingMetenDatum()));
        }
        cvValues.put("gpsaccuracy", pBaseobject.getAccuracy());
        cvValues.put("bouwjaar", oItem.getBouwjaar());
        cvValues.put("verwachtjaar", oItem.getVerwachtjaar());
        cvValues.put("levensduur", oItem.getLevensduur());
        return cvValues;
    }

    /**
     * Builds the first row with this id through the factory, or returns null when there is none;
     * savespeelplek relies on that null to choose between add and update. The cursor and _localdal
     * are closed before returning.
     */
    @Override
    public baseobject get(int iId)
    {
        Cursor oCursor = _localdal.get("speelplekken", getFields(), "id", iId);
        baseobject oItem = null;
        if (oCursor.moveToFirst())
        {
            oItem = speelplekfactory.createSpeelplek(oCursor);
        }
        oCursor.close();
        _localdal.close();
        return oItem;

    }

    /**
     * Inserts all values from getContentValues; savespeelplek calls this only when get found no
     * row with the same id.
     */
    @Override
    public void add(baseobject pBaseobject)
    {
        this._localdal.insert("speelplekken", getContentValues(pBaseobject));
        this._localdal.close();
    }

    /**
     * Rewrites the row whose id matches the object's id with the values from getContentValues.
     */
    @Override
    public void update(baseobject pBaseobject)
    {
        this._localdal.update("speelplekken", getContentValues(pBaseobject), "id", pBaseobject.getId());
        this._localdal.close();
    }

    /**
     * Removes by id only; rows in other tables that reference this id are not touched here.
     */
    @Override
    public void delete(baseobject pBaseobject)
    {
        this._localdal.delete("speelplekken", "id", pBaseobject.getId());
        this._localdal.close();
    }

    /**
     * Reads every row and filters in Java on the current klant and module id, so rows of other
     * klanten are still built from the cursor before being dropped.
     */
    @Override
    public List<baseobject> All()
    {
        List<baseobject> lstReturn = new ArrayList<baseobject>();
        Cursor oCursor = this._localdal.all("speelplekken");
        if (oCursor.moveToFirst())
        {
            do
            {
                baseobject oItem = speelplekfactory.createSpeelplek(oCursor);
                if (oItem.getKlantId() == _applicationSettings.getKlantId() &&
                        oItem.getModule() == _applicationSettings.getModule().getId()) {
                    lstReturn.add(oItem);
                }
            } while (oCursor.moveToNext());
        }
        oCursor.close();
        _localdal.close();
        return lstReturn;
    }

    /**
     * Selects rows with modified = 1 and keeps only the current klant; unlike All it does not
     * check the module.
     */
    public List<baseobject> AllModified()
    {
        List<baseobject> lstReturn = new ArrayList<baseobject>();

        Cursor oCursor = this._localdal.all("speelplekken", "modified", "1");
        if (oCursor.moveToFirst())
        {
            do
            {
                baseobject oItem = speelplekfactory.createSpeelplek(oCursor);
                if (oItem.getKlantId() == this._applicationSettings.getKlantId()) {
                    lstReturn.add(oItem);
                }
            } while (oCursor.moveToNext());
        }
        oCursor.close();
        _localdal.close();
        return lstReturn;
    }

    /**
     * Recomputes the derived columns with SQL before a list is read. All five flags of the klant's
     * rows are first reset to 0, so rows whose child rows disappeared lose their flag. Each flag
     * is then set to 1 where a matching child row exists.
     */
    protected void UpdateFotosAndConstateringen()
    {
        int iKlant = _applicationSettings.getKlantId();

        //Update foto en constateringen
        boolean bInspectie =  _applicationSettings.getInstelling().get_kaartype_inspectie();
        // The inspectielog flag depends on the map mode setting: inspection mode matches log type
        // Inspectie, otherwise Onderhoud; logs with an empty or null type count in both modes.
        String sInpectieType = bInspectie ? "Inspectie" : "Onderhoud";

        //Vlaggen eerst resetten
        this._localdal.executeQuery("UPDATE speelplekken SET heeftconstateringen = 0, heeftaannemergereed = 0, heeftonderliggendeconstateringen=0, heeftinspectielog=0, heefthicmeting=0 WHERE klantid=" + iKlant);

        // Constateringen linked directly to the location through locatie_id, limited to the listed
        // constateringtype values.
        this._localdal.executeQuery("UPDATE speelplekken SET heeftconstateringen = 1 WHERE klantid=" + iKlant + " and id IN (SELECT id FROM speelplekken WHERE EXISTS(SELECT * FROM constateringen WHERE locatie_id=speelplekken.id AND constateringtype  IN (0,5,9,8))  ) ");
        // Constateringen on beheerobjecten whose speelplek_id points at this row, using the same
        // type values.
        this._localdal.executeQuery("UPDATE speelplekken set heeftonderliggendeconstateringen=1 where klantid=" + iKlant + " and id in (SELECT DISTINCT speelplekken.id FROM speelplekken INNER JOIN beheerobjecten ON beheerobjecten.speelplek_id = speelplekken.id INNER JOIN constateringen ON constateringen.beheerobject_id=beheerobjecten.id where constateringtype IN (0,5,9,8));");
        // This UPDATE has no klantid condition, so every row is rewritten. foto becomes the first
        // filename, by photo id, among the current klant's photos with objecttype 1 for that row.
        // It becomes NULL when no such photo exists.
        this._localdal.executeQuery("UPDATE speelplekken SET foto=(select distinct bestandsnaam from fotos where klantid=" + iKlant + " and object_id=speelplekken.id and objecttype=1 order by id LIMIT 1)");
        this._localdal.executeQuery("update speelplekken set heeftinspectielog=1 where klantid=" + iKlant + " and exists (select * from inspectielog where speelplek_id=speelplekken.id and (inspectietype='" + sInpectieType + "' or inspectietype='' or inspectietype is null ))");
        this._localdal.executeQuery("update speelplekken set heefthicmeting=1 where klantid=" + iKlant + " and exists (select * from hicmeting where speelplek_id=speelplekken.id)");
        // Flag for constateringen whose type equals the AANNEMERGEREED id; it was also cleared by
        // the reset above.
        this._localdal.executeQuery("UPDATE speelplekken SET heeftaannemergereed = 1 WHERE klantid=" + iKlant + " and id IN (SELECT id FROM speelplekken WHERE EXISTS(SELECT * FROM constateringen WHERE locatie_id=speelplekken.id AND constateringtype  IN (" + constateringTypes.AANNEMERGEREED.getId() + "))  ) ");

    }

    /**
     * Negative ids pass without a lookup; other ids pass only when they are a key of the given
     * map, whatever value is stored under it.
     */
    private boolean isAutorised(HashMap<Integer, Integer> pToiletten, speelplek pItem)
    {
        if (pItem.getId() < 0)
        {
            return true;
        }
        else
        {
            return pToiletten.containsKey(pItem.getId());
        }
    }

    /**
     * Counts non-deleted rows of the current klant and module, passing the keys of the user's
     * locaties map as an extra restriction; the modified column is not part of this filter.
     */
    public int AllNotDeletedModifiedCount()
    {
        // Values line up by position with the column names on the next line: klantid, deleted = 0,
        // moduleid.
        String[] arrDoel_values = {String.valueOf(_applicationSettings.getKlantId()), "0", String.valueOf(_applicationSettings.getModule().getId())};
        String[] arrDoel_veldnaam = {"klantid", "deleted", "moduleid"};
        HashMap<Integer, Integer> iLocaties = _applicationSettings.getGebruikerLocaties();

        return this._localdal.count("speelplekken", arrDoel_veldnaam, arrDoel_values, iLocaties.keySet(), -1);
    }

    /**
     * Paged variant: recomputes the flags, then returns a page of count / 5 rows from pOffset when
     * more than 250 rows qualify. Example: 1000 rows give pages of 200, so offsets 0 to 800 cover
     * all; with 1003 rows the integer division still gives 200 and the last 3 need offset 1000. At
     * 250 or fewer, pOffset is ignored and the 0, 0 arguments of the unpaged overload are used.
     */
    public List<baseobject> AllNotDeltedModified(int pOffset)
    {
        List<baseobject> oSpeelplekken = new ArrayList<baseobject>();

        UpdateFotosAndConstateringen();

        String[] arrDoel_values = {String.valueOf(_applicationSettings.getKlantId()), "0", String.valueOf(_applicationSettings.getModule().getId())};
        String[] arrDoel_veldnaam = {"klantid", "deleted", "moduleid"};
        HashMap<Integer, Integer> iLocaties = _applicationSettings.getGebruikerLocaties();

        int iCount = AllNotDeletedModifiedCount();
        if (iCount > 250)
        {
            int iLimit = iCount / 5;
            oSpeelplekken.addAll(buildSpeelplekken(arrDoel_veldnaam, arrDoel_values, iLocaties, pOffset, iLimit));
        }
        else
        {
            oSpeelplekken.addAll(buildSpeelplekken(arrDoel_veldnaam, arrDoel_values, iLocaties, 0, 0));
        }
        // buildSpeelplekken closes only its cursor, so the connection is closed here by the
        // caller.
        _localdal.close();
        return oSpeelplekken;
    }

    /**
     * Same filters as the paged variant, but always with offset 0 and limit 0 and no count check.
     */
    public List<baseobject> AllNotDeltedModified()
    {
        List<baseobject> oSpeelplekken = new ArrayList<baseobject>();

        UpdateFotosAndConstateringen();

        String[] arrDoel_values = {String.valueOf(_applicationSettings.getKlantId()), "0", String.valueOf(_applicationSettings.getModule().getId())};
        String[] arrDoel_veldnaam = {"klantid", "deleted", "moduleid"};
        HashMap<Integer, Integer> iLocaties = _applicationSettings.getGebruikerLocaties();

        oSpeelplekken.addAll(buildSpeelplekken(arrDoel_veldnaam, arrDoel_values, iLocaties, 0, 0));
        _localdal.close();

        return oSpeelplekken;
    }

    /**
     * Runs the filtered query with an extra column, code_beheerobjecten, built by group_concat
     * over code and barcodeid of the beheerobjecten whose speelplek_id is this row. The cursor is
     * closed but _localdal is left open for the caller.
     */
    public List<baseobject> buildSpeelplekken(String[] pArrDoel_veldnaam, String[] pArrDoel_values, HashMap<Integer, Integer> pLocaties, int pOffset, int pLimit)
    {
        List<baseobject> oSpeelplekken = new ArrayList<baseobject>();
        Cursor cursor = this._localdal.all("speelplekken", pArrDoel_veldnaam, pArrDoel_values, pLocaties.keySet(), pOffset, pLimit,
                ", (" +
                "select group_concat(code, barcodeid) \n" +
                "     from (select code, barcodeid from beheerobjecten  as p \n" +
                "       where p.speelplek_id=speelplekken.id)" +
                ") as code_beheerobjecten ");
        if (cursor.moveToFirst()) {
            do {
                speelplek oItem = speelplekfactory.createSpeelplek(cursor);
                oSpeelplekken.add(oItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return oSpeelplekken;
    }

    /**
     * Map variant: passes the lat and long columns with the two box corners, plus the plaats and
     * wijk columns with the place and district names from the map settings. Rows whose id is in
     * pExcludeList are skipped, and the rest are built with createSpeelplekForMap. _localdal stays
     * open for the caller.
     */
    public List<baseobject> buildSpeelplekkenInExtent(String[] pArrDoel_veldnaam, String[] pArrDoel_values, HashMap<Integer, Integer> pLocaties, int pOffset,  int pLimit, double dLatTopLeft, double dLongTopLeft, double dLatBottomRight, double dLongBottomRight, ArrayList<Integer> pExcludeList)
    {
        List<baseobject> oSpeelplekken = new ArrayList<baseobject>();

        Cursor cursor = this._localdal.allInExtent("speelplekken", pArrDoel_veldnaam, pArrDoel_values,
                pLocaties.keySet(),
                pOffset, pLimit, "lat", "long", dLatTopLeft, dLongTopLeft, dLatBottomRight,
                dLongBottomRight, "plaats", "wijk",
                _applicationSettings.getInstelling().get_kaart_plaatsNaam(),
                _applicationSettings.getInstelling().get_kaart_wijkNaam());

        if (cursor.moveToFirst()) {
            do {
                // Only the id is read first, so excluded rows are never turned into objects;
                // contains is a linear scan of the list for each row.
                int iId = speelplekfactory.getCursorIntProperty(cursor, "id");
                if (!pExcludeList.contains(iId)) {
                    speelplek oItem = speelplekfactory.createSpeelplekForMap(cursor);
                    oSpeelplekken.add(oItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return oSpeelplekken;
    }

    /**
     * Upsert by id: when get finds no stored row the object is inserted, otherwise its row is
     * overwritten; _localdal is closed twice, once by get and once by the write.
     */
    public void savespeelplek(speelplek pItem)
    {
        if (this.get(pItem.getId()) != null)
        {
            this.update(pItem);
        }
        else
        {
            this.add(pItem);
        }
    }

    /**
     * Asks the local data layer for the next id of the speelplekken table, then closes _localdal.
     */
    public int getNextId()
    {
        int iId = this._localdal.getNextId("speelplekken", "id");
        this._localdal.close();
        return iId;
    }

    /**
     * True when at least one active beheerobject of type ONDERGROND belongs to this speelplek and
     * the current klant; null is passed for the locatie restriction and _localdal is not closed
     * here.
     */
    public boolean speelplekHasOndergronden(Integer speelplekId){

        String[] keys = {"klantid", "speelplek_id", "type","actief" };
        String[] values = {String.valueOf(_applicationSettings.getKlantId()),String.valueOf(speelplekId), String.valueOf(objecttypes.ONDERGROND.getId()), String.valueOf(1)};

        int count = _localdal.count("beheerobjecten", keys,values,null,-1);
        if(count > 0) {
            return true;
        }
        else
        {
            return false;
        }

    }
    /**
     * Same count as speelplekHasOndergronden, but for beheerobjecten of type SPORTVELD.
     */
    public boolean speelplekHasSportvelden(Integer speelplekId){
        String[] keys = {"klantid", "speelplek_id", "type","actief" };
        String[] values = {String.valueOf(_applicationSettings.getKlantId()),String.valueOf(speelplekId), String.valueOf(objecttypes.SPORTVELD.getId()), String.valueOf(1)};

        int count = _localdal.count("beheerobjecten", keys,values,null,-1);
        if(count > 0) {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Map entry point: refreshes the derived flags, then returns every qualifying row inside the
     * box without paging, minus the excluded ids.
     */
    public List<baseobject> AllNotDeltedModifiedInExtent(double dLatTopLeft, double dLongTopLeft, double dLatBottomRight, double dLongBottomRight, ArrayList<Integer> pExcludeList)
    {
        List<baseobject> oSpeelplekken = new ArrayList<baseobject>();

        UpdateFotosAndConstateringen();

        String[] arrDoel_values = {String.valueOf(_applicationSettings.getKlantId()), "0", String.valueOf(_applicationSettings.getModule().getId())};
        String[] arrDoel_veldnaam = {"klantid", "deleted", "moduleid"};
        HashMap<Integer, Integer> iLocaties = _applicationSettings.getGebruikerLocaties();

        oSpeelplekken.addAll(buildSpeelplekkenInExtent(arrDoel_veldnaam, arrDoel_values, iLocaties, 0, 0, dLatTopLeft, dLongTopLeft, dLatBottomRight, dLongBottomRight, pExcludeList));
        _localdal.close();
        return oSpeelplekken;
    }

}
