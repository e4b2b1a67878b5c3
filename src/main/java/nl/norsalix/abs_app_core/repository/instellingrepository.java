/*
 * Stores and reads app settings rows in the local table instellingen through the data layer
 * _localdal, which is inherited from baserepository. getContentValues maps an instelling to column
 * values, writing each sync timestamp as "yyyy-MM-dd HH:mm:ss" text or as an empty string. Reads
 * build objects with instellingfactory.createInstelling from a cursor. saveInstelling picks update
 * or insert by first looking up the id. The get, write, delete, list and id methods close
 * _localdal after their call, while the three single-column update methods leave it open.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.factory.instellingfactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

/**
 * Repository for instelling objects that supplies the column list and value mapping to
 * baserepository and implements its get, add, update, delete and All operations on the
 * instellingen table.
 */
public class instellingrepository extends baserepository {


    /**
     * Hands the context and settings to baserepository; _localdal and _applicationSettings used
     * below are not declared here, so they come from that base class.
     */
    public instellingrepository(Context CurrentContext, applicationsettings applicationSettings)
    {
        super(CurrentContext, applicationSettings);
    }

//region " Instellingen "

    public void setLastUserName(String newUsername)
    {
        // Quotes verdubbelen zodat de naam de SQL-string niet kan afbreken
        String escapedUsername = newUsername == null ? null : newUsername.replace("'", "''");
        // The statement has no WHERE clause, so every row in instellingen gets this name. A null
        // argument is concatenated as the text null, so the stored value becomes 'null' rather
        // than SQL NULL.
        _localdal.executeQuery("UPDATE instellingen SET lastusername='"+ escapedUsername + "'");
    }

    public void updateHicMeting(int nieuweHicWaarde) {
        // The int is concatenated without quotes and without a range check, and with no WHERE
        // clause it changes hicwaarde in every row.
        _localdal.executeQuery("UPDATE instellingen SET hicwaarde=" + nieuweHicWaarde);
    }

    public void updateTransponder(int actief) {
        // The value is written as given, without validation, into transponderscanner for all rows
        // of the table.
        _localdal.executeQuery("UPDATE instellingen SET transponderscanner=" + actief);
    }

    @Override
    protected String[] getFields() {
        // get passes this array as the column projection, so a column that is written by
        // getContentValues but missing here is not selected when a row is read back by id.
        return new String[]{"id", "service", "klantid", "lastusername", "heeftgesynchroniseerd", "lastobjectsort", "lastobjectsortasc", "lastlocationsort", "lastlocationsortasc",
                        "transponderscannername","hicmetername","lastsync","lastsynclogboek","vanklantid", "hicwaarde","inspectielogdate",
                "lastsynclookuplijsten", "lastsyncleveranciers", "lastsyncplaatsen", "lastsyncchecklisten", "lastsyncmoederboek","kaarttype", "mapweergave",
                "kaartinspectie", "kaartonderhoud", "objectzonderinspectie", "objectmetinspectie", "objectmetinspectieconstateringen", "objectnietaanwezig ",
                "onderhouduitgevoerd","aanvaard", "begeleidingssnoeiregulier", "begeleidingssnoeiachterstallig" , "onderhoudssnoei" , "onderhoudssnoeiachterstallig",
                "alwaysloaddata","minimalrefresh", "onderhoudnietaanwezig", "onderhoudzonderonderhoud", "plaatsnaam", "wijknaam", "lastsyncinspectielogs",
                "kaartboombeeld", "kaartboombeeldonderhouduitgevoerd", "kaartboombeeldobjectnietaanwezig", "kaartboombeeldobjectoverig", "kaartboombeeldaanvaard",
                    "kaartboombeeldregulier", "kaartboombeeldachterstallig", "kaartboombeeldverwaarloosd", "kaartsnoeiwijze", "kaartsnoeiwijzeonderhouduitgevoerd",
                "kaartsnoeiwijzeobjectnietaanwezig", "kaartsnoeiwijzeobjectoverig", "kaartsnoeiwijzebegeleidingssnoei", "kaartsnoeiwijzeonderhoudssnoei",
                "kaartsnoeiwijzescheren", "kaartsnoeiwijzeterugzettenint", "kaartsnoeiwijzeterugzettenext","kaartsnoeiwijzeknotten",
                "kaartsnoeiwijzekandelaberen", "kaartsnoeiwijzekandelaren", "kaartsnoeiwijzeinnemenkroon","kaartsnoeiwijzeuitlichtenkroonrand",
                "kaartspecifiekeonderhoudsmaatregel", "kaartsomonderhouduitgevoerd", "kaartsomobjectnietaanwezig", "kaartsomobjectoverig",
                    "kaartsomverankering", "kaartsomboompalen", "kaartsomboomspiegel", "kaartsomboomrooster", "kaartsomherstellen",
                    "kaartsomvellendunning", "kaartsomvellenbeheerbaarheid","kaartsomstobbe", "kaartsomklimplant", "kaartsomsnoeienonderbeplanting",
                    "kaartsomziekteaantasting", "kaartsomwaterlot", "kaartsomeikenprocessierups", "kaartinspectienietaanwezig",
                "kaartonderhoudobjectmetonderhoud", "kaartonderhoudmetconstateringen", "kaartonderhoudbomennietaanwezig", "kaartonderhoudbomenzonderonderhoud",
                "liveupdates", "transponderscanner", "kaart_epr", "kaart_epr_nietaanwezig", "kaart_epr_zonderepr", "kaart_epr_bordgeplaatst", "kaart_epr_lintaangebracht",
                "koozozc", "downloadphotos", "erp_mo", "erp_mo_j", "erp_mo_n", "erp_nb", "erp_nb_j", "erp_nb_n", "erp_nb_na", "erp_mo_na", "lastsyncdates"
                };

    }

    @Override
    protected ContentValues getContentValues(baseobject domainObject) {
        // The cast requires an instelling; any other baseobject subtype throws ClassCastException
        // here.
        instelling inst = (instelling) domainObject;
        ContentValues v = new ContentValues();

        v.put("id", inst.getId());
        v.put("service", inst.getService());
        v.put("klantid", inst.getKlantId());
        v.put("lastusername", inst.getLastUsername());
        v.put("heeftgesynchroniseerd", inst.getHeeftGesynchroniseerd());
        v.put("lastlocationsort", inst.getLastLocationSort());
        v.put("lastlocationsortasc", inst.getLastLocationSortAsc());
        v.put("lastobjectsort", inst.getLastObjectSort());
        v.put("lastobjectsortasc", inst.getLastObjectSortAsc());
        v.put("transponderscannername", inst.getTransponderscannerName());
        v.put("hicmetername", inst.getHicmeterName());
        v.put("hicwaarde",inst.getHicWaarde());
        v.put("transponderscanner", inst.getTransponderscanner());
        // A null date is stored as an empty string instead of leaving the key out, so an update
        // also overwrites a previously stored timestamp with "".
        if(inst.getLaatsteSync() != null) {
            // HH is the 24-hour field, so a time of 2:05:09 in the afternoon is written as
            // 14:05:09 in the time part of the text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            v.put("lastsync", formatter.format(inst.getLaatsteSync()));
        }else{
            v.put("lastsync","");
        }
        if(inst.getLaatsteSyncLogboek() != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            v.put("lastsynclogboek", formatter.format(inst.getLaatsteSyncLogboek()));
        }else{
            v.put("lastsynclogboek","");
        }
        // One formatter serves the five sync dates below; it is local to this call, so no instance
        // is shared between calls.
        final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        v.put("vanklantid",inst.getVanKlantId());

        // Lookuplijsten
        if(inst.getLaatsteSyncLookuplijsten() != null) {
            v.put("lastsynclookuplijsten", DATE_FORMAT.format(inst.getLaatsteSyncLookuplijsten()));
        }else{
            v.put("lastsynclookuplijsten","");
        }
        // Leveranciers
        if(inst.getLaatsteSyncLeveranciers() != null) {
            v.put("lastsyncleveranciers", DATE_FORMAT.format(inst.getLaatsteSyncLeveranciers()));
        }else{
            v.put("lastsyncleveranciers","");
        }
        // Plaatsen
        if(inst.getLaatsteSyncPlaatsen() != null) {
            v.put("lastsyncplaatsen", DATE_FORMAT.format(inst.getLaatsteSyncPlaatsen()));
        }else{
            v.put("lastsyncplaatsen","");
        }
        // Checklisten
        if(inst.getLaatsteSyncChecklisten() != null) {
            v.put("lastsyncchecklisten", DATE_FORMAT.format(inst.getLaatsteSyncChecklisten()));
        }else{
            v.put("lastsyncchecklisten","");
        }
        // Moederboek
        if(inst.getLaatsteSyncMoederboek()!= null) {
            v.put("lastsyncmoederboek", DATE_FORMAT.format(inst.getLaatsteSyncMoederboek()));
        }else{
            v.put("lastsyncmoederboek","");
        }

        // Only the ids of the map type and map view are stored. _kaarttypes and getMapWeergave()
        // must be non-null here, or the getId call throws NullPointerException.
        v.put("kaarttype", inst._kaarttypes.getId());
        v.put("mapweergave", inst.getMapWeergave().getId());

        // Type kaartweergave
        v.put("kaartinspectie", inst.get_kaartype_inspectie());
        v.put("kaartonderhoud", inst.get_kaartype_onderhoud());

        // Kleurenschema inspecties
        v.put("objectzonderinspectie", inst.get_kaart_objectzonderinspectie());
        v.put("objectmetinspectie", inst.get_kaart_objectmetinspectie());
        v.put("objectmetinspectieconstateringen", inst.get_kaart_objectmetinspectieconstateringen());
        // Kleurenschema onderhoud
        v.put("onderhouduitgevoerd",inst.get_kaart_onderhouduitgevoerd());
        v.put("aanvaard", inst.get_kaart_aanvaard());
        // KAartOnderhoud.Bomen   begeleidingssnoei regulier
        v.put("begeleidingssnoeiregulier", inst.get_kaart_begeleidingssnoei());
        v.put("begeleidingssnoeiachterstallig", inst.get_kaart_begeleidingssnoei_achterstallig());
        // KAartOnderhoud.Bomen   onderhoudssnoei regulier
        v.put("onderhoudssnoei", inst.get_kaart_onderhoudssnoei_regulier());
        v.put("onderhoudssnoeiachterstallig", inst.get_kaart_onderhoudssnoei_achterstallig());

        // These two flags are written from the object unchanged, like the colour and scheme values
        // around them; no conversion happens in this method.
        v.put("alwaysloaddata",inst.get_alwaysloaddata());
        v.put("minimalrefresh", inst.get_minimalRefresh());

        // Kaartonderhoud.Bomen custom schema
        v.put("onderhoudnietaanwezig", inst.get_kaart_onderhoud_objectnietaanwezig());
        v.put("onderhoudzonderonderhoud", inst.get_kaart_onderhoud_objectzonderonderhoud());

        // naam van geselecteerde plaats en wijk
        v.put("plaatsnaam", inst.get_kaart_plaatsNaam());
        v.put("wijknaam", inst.get_kaart_wijkNaam());

        // The inspection log timestamp follows the same rule as the others: formatted text when
        // set, an empty string when null.
        if(inst.getLaatsteSyncInspectielogs()!= null) {
            SimpleDateFormat l_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            v.put("lastsyncinspectielogs", l_sdf.format(inst.getLaatsteSyncInspectielogs()));
        }else
        {
            v.put("lastsyncinspectielogs","");
        }

        // From here on each getter value is put under its own column name unchanged; the keys must
        // match the column names in getFields for get to read them back.
        v.put("kaartboombeeld", inst.get_kaart_boombeeld());
        v.put("kaartboombeeldonderhouduitgevoerd", inst.get_kaart_boombeeld_onderhouduitgevoerd());
        v.put("kaartboombeeldobjectnietaanwezig", inst.get_kaart_boombeeld_objectnietaanwezig());
        v.put("kaartboombeeldobjectoverig", inst.get_kaart_boombeeld_objectoverig());
        v.put("kaartboombeeldaanvaard", inst.get_kaart_boombeeld_aanvaard());
        v.put("kaartboombeeldregulier", inst.get_kaart_boombeeld_regulier());
        v.put("kaartboombeeldachterstallig", inst.get_kaart_boombeeld_achterstallig());
        v.put("kaartboombeeldverwaarloosd", inst.get_kaart_boombeeld_verwaarloosd());
        v.put("kaartsnoeiwijze", inst.get_kaart_snoeiwijze());
        v.put("kaartsnoeiwijzeonderhouduitgevoerd", inst.get_kaart_snoeiwijze_onderhouduitgevoerd());
        v.put("kaartsnoeiwijzeobjectnietaanwezig", inst.get_kaart_snoeiwijze_objectnietaanwezig());
        v.put("kaartsnoeiwijzeobjectoverig", inst.get_kaart_snoeiwijze_objectoverig());
        v.put("kaartsnoeiwijzebegeleidingssnoei", inst.get_kaart_snoeiwijze_begeleidingssnoei());
        v.put("kaartsnoeiwijzeonderhoudssnoei", inst.get_kaart_snoeiwijze_onderhoudssnoei());
        v.put("kaartsnoeiwijzescheren", inst.get_kaart_snoeiwijze_scheren());
        v.put("kaartsnoeiwijzeterugzettenint", inst.get_kaart_snoeiwijze_terugzetten_int());
        v.put("kaartsnoeiwijzeterugzettenext", inst.get_kaart_snoeiwijze_terugzetten_ext());
        v.put("kaartsnoeiwijzeknotten", inst.get_kaart_snoeiwijze_knotten());
        v.put("kaartsnoeiwijzekandelaberen", inst.get_kaart_snoeiwijze_kandelaberen());
        v.put("kaartsnoeiwijzekandelaren", inst.get_kaart_snoeiwijze_kandelaren());
        v.put("kaartsnoeiwijzeinnemenkroon", inst.get_kaart_snoeiwijze_innemen_kroon());
        v.put("kaartsnoeiwijzeuitlichtenkroonrand", inst.get_kaart_snoeiwijze_uitlichten_kroonrand());
        v.put("kaartspecifiekeonderhoudsmaatregel", inst.get_kaart_specifieke_onderhoudsmaatregel());
        v.put("kaartsomonderhouduitgevoerd", inst.get_kaart_som_onderhoud_uitgevoerd());
        v.put("kaartsomobjectnietaanwezig", inst.get_kaart_som_objectnietaanwezig());
        v.put("kaartsomobjectoverig", inst.get_kaart_som_objectoverig());
        v.put("kaartsomverankering", inst.get_kaart_som_verankering());
        v.put("kaartsomboompalen", inst.get_kaart_som_boompalen());
        v.put("kaartsomboomspiegel", inst.get_kaart_som_boomspiegel());
        v.put("kaartsomboomrooster", inst.get_kaart_som_boomrooster());
        v.put("kaartsomherstellen", inst.get_kaart_som_herstellen());
        v.put("kaartsomvellendunning", inst.get_kaart_som_vellen_dunning());
        v.put("kaartsomvellenbeheerbaarheid", inst.get_kaart_som_vellen_beheerbaarheid());
        v.put("kaartsomstobbe", inst.get_kaart_som_stobbe());
        v.put("kaartsomklimplant", inst.get_kaart_som_klimplant());
        v.put("kaartsomsnoeienonderbeplanting", inst.get_kaart_som_snoeien_onderbeplanting());
        v.put("kaartsomziekteaantasting", inst.get_kaart_som_ziekte_aantasting());
        v.put("kaartsomwaterlot", inst.get_kaart_som_waterlot());
        v.put("kaartsomeikenprocessierups", inst.get_kaart_som_eikenprocessierups());
        v.put("kaartinspectienietaanwezig", inst.get_kaart_inspectie_nietaanwezig());
        v.put("kaartonderhoudobjectmetonderhoud", inst.get_kaart_onderhoud_objectmetonderhoud());
        v.put("kaartonderhoudmetconstateringen", inst.get_kaart_onderhoud_objectmetonderhoudconstateringen());
        v.put("kaartonderhoudbomennietaanwezig", inst.get_kaart_onderhoudbomen_objectnietaanwezig());
        v.put("kaartonderhoudbomenzonderonderhoud", inst.get_kaart_onderhoudbomen_objectzonderonderhoud());


        // The live update flag and the map settings that follow are copied directly from the
        // getters, with no defaults applied for missing values.
        v.put("liveupdates", inst.get_liveUpdates());
        v.put("kaart_epr", inst.getkaart_eikenprocessierups());
        v.put("kaart_epr_nietaanwezig", inst.getkaart_epr_boomnietaanwezig());
        v.put("kaart_epr_zonderepr", inst.getkaart_epr_boomzonderepr());
        v.put("kaart_epr_bordgeplaatst", inst.getkaart_epr_bordgeplaatst());
        v.put("kaart_epr_lintaangebracht", inst.getkaart_epr_lintaangebracht());
        v.put("koozozc", inst.getKaart_onderhoud_objectzonderonderhoud_zonderconstateringen());
        v.put("downloadphotos", inst.getDownloadPhotos());

        v.put("erp_mo", inst.getkaart_erp_monitoring());
        v.put("erp_mo_j", inst.getkaart_erp_monitoring_ja());
        v.put("erp_mo_n", inst.getkaart_erp_monitoring_nee());
        v.put("erp_nb", inst.getkaart_erp_natuurlijke_bestrijding());
        v.put("erp_nb_j", inst.getkaart_erp_natuurlijke_bestrijding_ja());
        v.put("erp_nb_n", inst.getkaart_erp_natuurlijke_bestrijding_nee());
        v.put("erp_nb_na", inst.getkaart_erp_natuurlijke_bestrijding_nietactief());
        v.put("erp_mo_na", inst.getkaart_erp_monitoring_nietactief());

        // lastsyncdates is stored as the getter returns it, without the date formatting used for
        // the other sync columns.
        v.put("lastsyncdates", inst.getLastSyncDates());

        // The returned values include id, so both insert and update write the object's own id into
        // the row.
        return v;
    }

    @Override
    public baseobject get(int id) {
        // Looks up rows whose id column equals id, selecting only the columns from getFields.
        Cursor cursor = _localdal.get("instellingen", getFields(), "id", id);
        instelling Item = null;
        // moveToFirst is false when no row matches, so the method then returns null. If several
        // rows share the id, only the first is turned into an object.
        boolean isopened = cursor.moveToFirst();
        if (isopened ) {
            Item =instellingfactory.createInstelling(cursor);
        }
        // The cursor is closed before the data layer, so the caller receives only the built object
        // and no open cursor.
        cursor.close();
        _localdal.close();

        return Item;
    }

    @Override
    public void add(baseobject domainObject) {
        // Inserts a full row using the id held by the object, so the caller must set the id
        // beforehand, for example from getNextId.
        _localdal.insert("instellingen", getContentValues(domainObject));
        _localdal.close();
    }

    @Override
    public void update(baseobject domainObject) {
        // Rewrites every mapped column of the row whose id matches the object's id, including
        // empty strings for any sync dates that are null.
        _localdal.update("instellingen",
                getContentValues(domainObject),
                "id",
                domainObject.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject domainObject) {
        // intValue is called on the id, so an object without an id throws NullPointerException
        // before anything is deleted.
        _localdal.delete("instellingen",
                "id",
                domainObject.getId().intValue());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        // Starts empty, so an empty table or no matching client gives an empty list rather than
        // null.
        List<baseobject> itemlist = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("instellingen");
        boolean ok2go = cursor.moveToFirst();
        if (ok2go) {
            do {
                instelling inst = instellingfactory.createInstelling(cursor);
                // Every row is loaded and filtered in memory: only rows whose vanklantid equals
                // the client id from the application settings are kept.
                if(_applicationSettings.getKlantId() == inst.getVanKlantId())
                    itemlist.add(inst);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return itemlist;
    }

    public List<baseobject> AlleInstellingen() {
        List<baseobject> itemlist = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("instellingen");
        boolean ok2go = cursor.moveToFirst();
        if (ok2go) {
            do {
                // Unlike All, no client filter applies here, so rows of every client are returned.
                instelling inst = instellingfactory.createInstelling(cursor);
                itemlist.add(inst);
            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return itemlist;
    }

    public List<baseobject> All(int vanKlantId) {
        List<baseobject> itemlist = new ArrayList<baseobject>();
        Cursor cursor = _localdal.all("instellingen");
        boolean ok2go = cursor.moveToFirst();
        if (ok2go) {
            do {
                instelling inst = instellingfactory.createInstelling(cursor);
                // Same in-memory filter as All, but against the argument; with vanKlantId 7, only
                // rows whose vanklantid is 7 are added.
                if(vanKlantId ==  inst.getVanKlantId())
                    itemlist.add(inst);

            } while (cursor.moveToNext());
        }
        cursor.close();
        _localdal.close();

        return itemlist;
    }

    public void saveInstelling(instelling instellingItem) {
        // get closes _localdal before update or add runs, so this takes two separate data-layer
        // calls. getId is unboxed into get's int parameter, so an instelling without an id throws
        // NullPointerException.
        baseobject existingInstellingItem = this.get(instellingItem.getId());
        if (existingInstellingItem != null) {
            update(instellingItem);
        } else {
            add(instellingItem);
        }
    }

    public int getNextId() {
        // Delegates to the data layer for the next id value of the id column in instellingen; the
        // value is read before the connection is closed.
        int result = _localdal.getNextId("instellingen", "id");
        _localdal.close();
        return result;
    }

    public void cleanlog() {
        // Removes every row of instellingen, including the rows of all clients.
        _localdal.deleteAll("instellingen");
        _localdal.close();
    }
//endregion
}
