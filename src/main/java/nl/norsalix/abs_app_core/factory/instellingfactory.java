/*
 * Rebuilds one stored settings record, an instelling, from the current row of an Android Cursor.
 * The single static method creates an empty instelling and fills it one field at a time through
 * the typed readers inherited from basefactory. For each column it picks the int, Integer, String,
 * date or boolean reader. Two integer columns are first turned into helper values through
 * kaarttypes and map_weergaves. Every value is looked up by column name, so the query behind the
 * cursor has to include each name used here.
 */
package nl.norsalix.abs_app_core.factory;

import android.database.Cursor;

import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.map_weergaves;

public class instellingfactory extends basefactory {

    /**
     * Builds a fresh instelling on each call and never moves or closes the cursor. The caller
     * therefore positions it on a row, loops over the rows and owns its lifetime.
     */
    public static instelling createInstelling(Cursor cursor) {
        instelling result = new instelling();

        // Each string is a lowercase column name and has to match the table exactly. If a column
        // is renamed, the string here has to change with it.
        result.setId(getCursorIntProperty(cursor, "id"));

        result.setService(getCursorStringProperty(cursor, "service"));
        result.setLastUsername(getCursorStringProperty(cursor, "lastusername"));
        result.setKlantId(getCursorIntProperty(cursor, "klantid"));
        // This value and the sort choices below are read as plain ints, not booleans. The setter
        // gets the stored number as it is.
        result.setHeeftGesynchroniseerd(getCursorIntProperty(cursor, "heeftgesynchroniseerd"));
        result.setLastObjectSort(getCursorIntProperty(cursor, "lastobjectsort"));
        result.setLastObjectSortAsc(getCursorIntProperty(cursor, "lastobjectsortasc"));
        result.setLastLocationSort(getCursorIntProperty(cursor, "lastlocationsort"));
        result.setLastLocationSortAsc(getCursorIntProperty(cursor, "lastlocationsortasc"));

        result.setTransponderscannerName(getCursorStringProperty(cursor, "transponderscannername"));
        result.setHicmeterName(getCursorStringProperty(cursor, "hicmetername"));

        // Each sync moment has its own date column and is read on its own. Adding a new sync
        // section takes a new column plus a new line here.
        result.setLaatsteSync(getCursorDateProperty(cursor, "lastsync"));
        result.setLaatsteSyncLogboek(getCursorDateProperty(cursor, "lastsynclogboek"));

        // These use getCursorIntegerProperty rather than getCursorIntProperty, the same reader
        // used for minimalrefresh and for the lookuplijst parentid and klantid. Switching readers
        // changes what the setter receives for these columns.
        result.setVanKlantId(getCursorIntegerProperty(cursor, "vanklantid"));
        result.setHicWaarde(getCursorIntegerProperty(cursor, "hicwaarde"));

        result.setLaatsteSyncLookuplijsten(getCursorDateProperty(cursor,"lastsynclookuplijsten"));
        result.setLaatsteSyncLeveranciers(getCursorDateProperty(cursor,"lastsyncleveranciers"));
        result.setLaatsteSyncChecklisten(getCursorDateProperty(cursor,"lastsyncchecklisten"));
        result.setLaatsteSyncPlaatsen(getCursorDateProperty(cursor,"lastsyncplaatsen"));

        result.setLaatsteSyncMoederboek(getCursorDateProperty(cursor,"lastsyncmoederboek"));
        result.setLaatsteSyncInspectielogs(getCursorDateProperty(cursor,"lastsyncinspectielogs"));

        // The column holds a number, not a name. kaarttypes.getKaarttypes maps it to a kaarttypes
        // value, and mapweergave on the next line follows the same pattern through map_weergaves.
        result.setKaartTypes(kaarttypes.getKaarttypes(getCursorIntProperty(cursor, "kaarttype")));
        result.setMapWeergave(map_weergaves.getMapWeergave(getCursorIntProperty(cursor,"mapweergave")));

        // From here on most options are separate boolean columns, each read with
        // getCursorBoolProperty into its own setter. No read depends on another, so these lines
        // can be reordered.
        result.set_kaartype_inspectie(getCursorBoolProperty(cursor,"kaartinspectie"));
        result.set_kaartype_onderhoud(getCursorBoolProperty(cursor,"kaartonderhoud"));

        result.set_kaart_objectzonderinspectie(getCursorBoolProperty(cursor,"objectzonderinspectie"));
        result.set_kaart_objectmetinspectie(getCursorBoolProperty(cursor,"objectmetinspectie"));
        result.set_kaart_objectmetinspectieconstateringen(getCursorBoolProperty(cursor,"objectmetinspectieconstateringen"));
        result.set_kaart_onderhouduitgevoerd(getCursorBoolProperty(cursor,"onderhouduitgevoerd"));
        result.set_kaart_aanvaard(getCursorBoolProperty(cursor,"aanvaard"));
        // The setter and column names differ here: set_kaart_begeleidingssnoei reads
        // begeleidingssnoeiregulier, and two lines down set_kaart_onderhoudssnoei_regulier reads
        // onderhoudssnoei. Only the column string decides which value is loaded.
        result.set_kaart_begeleidingssnoei(getCursorBoolProperty(cursor,"begeleidingssnoeiregulier"));
        result.set_kaart_begeleidingssnoei_achterstallig(getCursorBoolProperty(cursor,"begeleidingssnoeiachterstallig"));
        result.set_kaart_onderhoudssnoei_regulier(getCursorBoolProperty(cursor,"onderhoudssnoei"));
        result.set_kaart_onderhoudssnoei_achterstallig(getCursorBoolProperty(cursor,"onderhoudssnoeiachterstallig"));

        // alwaysloaddata is a boolean, while minimalrefresh on the next line is a number read with
        // the Integer reader.
        result.set_alwaysloaddata(getCursorBoolProperty(cursor,"alwaysloaddata"));
        result.set_minimalRefresh(getCursorIntegerProperty(cursor,"minimalrefresh"));

        // These column names leave out the kaart prefix, so searching for the setter name will not
        // find the column.
        result.set_kaart_onderhoud_objectnietaanwezig(getCursorBoolProperty(cursor, "onderhoudnietaanwezig"));
        result.set_kaart_onderhoud_objectzonderonderhoud(getCursorBoolProperty(cursor, "onderhoudzonderonderhoud"));

        // Among the kaart setters, these are the only two that are read as strings rather than
        // flags.
        result.set_kaart_plaatsNaam(getCursorStringProperty(cursor, "plaatsnaam"));
        result.set_kaart_wijkNaam(getCursorStringProperty(cursor, "wijknaam"));


        // The boombeeld group starts with kaartboombeeld and then reads one column per sub-option,
        // each with the kaartboombeeld prefix. The snoeiwijze and som groups below are named the
        // same way.
        result.set_kaart_boombeeld(getCursorBoolProperty(cursor, "kaartboombeeld"));
        result.set_kaart_boombeeld_onderhouduitgevoerd(getCursorBoolProperty(cursor, "kaartboombeeldonderhouduitgevoerd"));
        result.set_kaart_boombeeld_objectnietaanwezig(getCursorBoolProperty(cursor, "kaartboombeeldobjectnietaanwezig"));
        result.set_kaart_boombeeld_objectoverig(getCursorBoolProperty(cursor, "kaartboombeeldobjectoverig"));
        result.set_kaart_boombeeld_aanvaard(getCursorBoolProperty(cursor, "kaartboombeeldaanvaard"));
        result.set_kaart_boombeeld_regulier(getCursorBoolProperty(cursor, "kaartboombeeldregulier"));
        result.set_kaart_boombeeld_achterstallig(getCursorBoolProperty(cursor, "kaartboombeeldachterstallig"));
        result.set_kaart_boombeeld_verwaarloosd(getCursorBoolProperty(cursor, "kaartboombeeldverwaarloosd"));

        result.set_kaart_snoeiwijze(getCursorBoolProperty(cursor, "kaartsnoeiwijze"));
        result.set_kaart_snoeiwijze_onderhouduitgevoerd(getCursorBoolProperty(cursor, "kaartsnoeiwijzeonderhouduitgevoerd"));
        result.set_kaart_snoeiwijze_objectnietaanwezig(getCursorBoolProperty(cursor, "kaartsnoeiwijzeobjectnietaanwezig"));
        result.set_kaart_snoeiwijze_objectoverig(getCursorBoolProperty(cursor, "kaartsnoeiwijzeobjectoverig"));
        result.set_kaart_snoeiwijze_begeleidingssnoei(getCursorBoolProperty(cursor, "kaartsnoeiwijzebegeleidingssnoei"));
        result.set_kaart_snoeiwijze_onderhoudssnoei(getCursorBoolProperty(cursor, "kaartsnoeiwijzeonderhoudssnoei"));
        result.set_kaart_snoeiwijze_scheren(getCursorBoolProperty(cursor, "kaartsnoeiwijzescheren"));
        result.set_kaart_snoeiwijze_terugzetten_int(getCursorBoolProperty(cursor, "kaartsnoeiwijzeterugzettenint"));
        result.set_kaart_snoeiwijze_terugzetten_ext(getCursorBoolProperty(cursor, "kaartsnoeiwijzeterugzettenext"));
        result.set_kaart_snoeiwijze_knotten(getCursorBoolProperty(cursor, "kaartsnoeiwijzeknotten"));
        result.set_kaart_snoeiwijze_kandelaberen(getCursorBoolProperty(cursor, "kaartsnoeiwijzekandelaberen"));
        result.set_kaart_snoeiwijze_kandelaren(getCursorBoolProperty(cursor, "kaartsnoeiwijzekandelaren"));
        result.set_kaart_snoeiwijze_innemen_kroon(getCursorBoolProperty(cursor, "kaartsnoeiwijzeinnemenkroon"));
        result.set_kaart_snoeiwijze_uitlichten_kroonrand(getCursorBoolProperty(cursor, "kaartsnoeiwijzeuitlichtenkroonrand"));

        result.set_kaart_specifieke_onderhoudsmaatregel(getCursorBoolProperty(cursor, "kaartspecifiekeonderhoudsmaatregel"));

        result.set_kaart_som_onderhoud_uitgevoerd(getCursorBoolProperty(cursor, "kaartsomonderhouduitgevoerd"));
        result.set_kaart_som_objectnietaanwezig(getCursorBoolProperty(cursor, "kaartsomobjectnietaanwezig"));
        result.set_kaart_som_objectoverig(getCursorBoolProperty(cursor, "kaartsomobjectoverig"));
        result.set_kaart_som_verankering(getCursorBoolProperty(cursor, "kaartsomverankering"));
        result.set_kaart_som_boompalen(getCursorBoolProperty(cursor, "kaartsomboompalen"));
        result.set_kaart_som_boomspiegel(getCursorBoolProperty(cursor, "kaartsomboomspiegel"));
        result.set_kaart_som_boomrooster(getCursorBoolProperty(cursor, "kaartsomboomrooster"));
        result.set_kaart_som_herstellen(getCursorBoolProperty(cursor, "kaartsomherstellen"));
        result.set_kaart_som_vellen_dunning(getCursorBoolProperty(cursor, "kaartsomvellendunning"));
        result.set_kaart_som_vellen_beheerbaarheid(getCursorBoolProperty(cursor, "kaartsomvellenbeheerbaarheid"));
        result.set_kaart_som_stobbe(getCursorBoolProperty(cursor, "kaartsomstobbe"));
        result.set_kaart_som_klimplant(getCursorBoolProperty(cursor, "kaartsomklimplant"));
        result.set_kaart_som_snoeien_onderbeplanting(getCursorBoolProperty(cursor, "kaartsomsnoeienonderbeplanting"));
        result.set_kaart_som_ziekte_aantasting(getCursorBoolProperty(cursor, "kaartsomziekteaantasting"));
        result.set_kaart_som_waterlot(getCursorBoolProperty(cursor, "kaartsomwaterlot"));
        result.set_kaart_som_eikenprocessierups(getCursorBoolProperty(cursor, "kaartsomeikenprocessierups"));


        // The column names here are shorter than their setters. For example,
        // set_kaart_onderhoud_objectmetonderhoudconstateringen reads
        // kaartonderhoudmetconstateringen.
        result.set_kaart_inspectie_nietaanwezig(getCursorBoolProperty(cursor, "kaartinspectienietaanwezig"));
        result.set_kaart_onderhoud_objectmetonderhoud(getCursorBoolProperty(cursor, "kaartonderhoudobjectmetonderhoud"));
        result.set_kaart_onderhoud_objectmetonderhoudconstateringen(getCursorBoolProperty(cursor, "kaartonderhoudmetconstateringen"));
        result.set_kaart_onderhoudbomen_objectnietaanwezig(getCursorBoolProperty(cursor, "kaartonderhoudbomennietaanwezig"));
        result.set_kaart_onderhoudbomen_objectzonderonderhoud(getCursorBoolProperty(cursor, "kaartonderhoudbomenzonderonderhoud"));

        result.set_liveUpdates(getCursorBoolProperty(cursor, "liveupdates"));

        // This is read as an int, whereas the transponderscannername column earlier is read as a
        // string.
        result.setTransponderscanner(getCursorIntProperty(cursor, "transponderscanner"));

        //eikenprocessierups
        result.setkaart_eikenprocessierups(getCursorBoolProperty(cursor, "kaart_epr"));
        // The epr columns use underscores, and their suffixes differ from the setters, such as
        // setkaart_epr_boomnietaanwezig reading kaart_epr_nietaanwezig.
        result.setkaart_epr_boomnietaanwezig(getCursorBoolProperty(cursor, "kaart_epr_nietaanwezig"));
        result.setkaart_epr_boomzonderepr(getCursorBoolProperty(cursor, "kaart_epr_zonderepr"));
        result.setkaart_epr_bordgeplaatst(getCursorBoolProperty(cursor, "kaart_epr_bordgeplaatst"));
        result.setkaart_epr_lintaangebracht(getCursorBoolProperty(cursor, "kaart_epr_lintaangebracht"));

        // The column name is the short code koozozc. Only the long setter name spells out which
        // option it holds.
        result.setKaart_onderhoud_objectzonderonderhoud_zonderconstateringen(getCursorBoolProperty(cursor, "koozozc"));

        result.setDownloadPhotos(getCursorBoolProperty(cursor, "downloadphotos"));

        // The erp columns are short codes: mo and nb each head a group with _j, _n and _na
        // variants. Those are read into the ja, nee and nietactief setters.
        result.setkaart_erp_monitoring(getCursorBoolProperty(cursor, "erp_mo"));
        result.setkaart_erp_monitoring_ja(getCursorBoolProperty(cursor, "erp_mo_j"));
        result.setkaart_erp_monitoring_nee(getCursorBoolProperty(cursor, "erp_mo_n"));
        result.setkaart_erp_natuurlijke_bestrijding(getCursorBoolProperty(cursor, "erp_nb"));
        result.setkaart_erp_natuurlijke_bestrijding_ja(getCursorBoolProperty(cursor, "erp_nb_j"));
        result.setkaart_erp_natuurlijke_bestrijding_nee(getCursorBoolProperty(cursor, "erp_nb_n"));
        result.setkaart_erp_natuurlijke_bestrijding_nietactief(getCursorBoolProperty(cursor, "erp_nb_na"));
        // This line belongs to the mo group even though it comes after the nb group. Its position
        // does not change the result, because each read is independent.
        result.setkaart_erp_monitoring_nietactief(getCursorBoolProperty(cursor, "erp_mo_na"));

        // lastsyncdates is a single string stored next to the separate date columns above. It
        // reaches the setter exactly as read.
        result.setLastSyncDates(getCursorStringProperty(cursor, "lastsyncdates"));

        return result;

    }

}
