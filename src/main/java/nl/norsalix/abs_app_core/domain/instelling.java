/*
 * Holds one set of app settings: the sync service and last login name, remembered list sort
 * choices, paired device names and values, last-sync dates per data category, the map provider and
 * view, and a long list of boolean map filters. Almost every member is a plain getter and setter
 * pair, and the field initializers are the defaults a new object starts with.
 * getKaartInstellingTypes reduces eight of the map flags to one map mode by a fixed priority.
 * Last-sync dates keyed by a numeric type are kept twice, as a JSON string and as a parsed list of
 * LastSyncDateHelper. setLastSyncDates fills the list from the string, and updateLastSyncDateValue
 * edits the list and then rebuilds the string, so the two match after either call.
 */
package nl.norsalix.abs_app_core.domain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nl.norsalix.abs_app_core.helpers.LastSyncDateHelper;
import nl.norsalix.abs_app_core.helpers.kaartinstellingtypes;
import nl.norsalix.abs_app_core.helpers.kaarttypes;
import nl.norsalix.abs_app_core.helpers.lastSyncDateTypes;
import nl.norsalix.abs_app_core.helpers.map_weergaves;
import nl.norsalix.abs_app_core.helpers.objecttypes;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance carries its own copy of every setting, and nothing in this class calls or
 * overrides a member of baseobject.
 */
public class instelling extends baseobject {
    /**
     * Kept as an int rather than a boolean, starting at 0; this class stores any value given and
     * gives no meaning to any of them.
     */
    private int _heeftGesynchroniseerd;

    private String _service;
    private String _lastUsername;

    /**
     * Remembered sort choices for the object and location lists: the two sort fields start at -1
     * and the two ascending fields at 0, and this class only stores them without interpreting
     * them.
     */
    private int _lastobjectsort = -1;
    private int _lastlocationsort = -1;
    private int _lastobjectsortasc = 0;
    private int _lastlocationsortasc = 0;
    /**
     * Device names start as empty strings rather than null, so callers can read them before any
     * device has been set.
     */
    private String _transponderscannerName = "";
    private String _hicmeterName = "";
    /**
     * Each per-category sync date stays null until its setter is called, so callers must handle
     * null for a category that was never recorded.
     */
    private Date _laatsteSync;
    private Date _laatsteSyncLookuplijsten;
    private Date _laatsteSyncActieopties;
    private Date _laatsteSyncLogboek;
    private Date _laatsteSyncMoederboek;
    private Date _laatsteSyncChecklisten;
    private Date _laatsteSyncPlaatsen;
    private Date _laatsteSyncLeveranciers;
    private Date _laatsteSyncInspectielogs;
    /**
     * Numeric device and customer values; the scanner field starts at 1 while the other two start
     * at 0, and no range is enforced on any of them.
     */
    private int _vanklantId = 0;
    private int _hicwaarde = 0;
    private int _transponderscanner = 1;

    /**
     * These two are public and also have accessors, so a direct field write and a setter call
     * change the same value.
     */
    public kaarttypes _kaarttypes = kaarttypes.GOOGLEMAPS;
    public map_weergaves _mapWeergave = map_weergaves.NORMAL;

    /**
     * Map flags come in two kinds: mode flags read by getKaartInstellingTypes, and filter flags
     * for single categories. Of the eight mode flags only this one starts true, so a new object
     * reports the INSPECTIE mode.
     */
    public boolean _kaartype_inspectie = true;
    public boolean _kaartype_onderhoud = false;
    public boolean _kaart_objectzonderinspectie = true;
    public boolean _kaart_objectmetinspectie = true;
    public boolean _kaart_objectmetinspectieconstateringen = true;
    public boolean _kaart_onderhouduitgevoerd = true;
    public boolean _kaart_aanvaard = true;
    public boolean _kaart_begeleidingssnoei = true;
    public boolean _kaart_begeleidingssnoei_achterstallig = true;
    public boolean _kaart_onderhoudssnoei_regulier = true;
    public boolean _kaart_onderhoudssnoei_achterstallig = true;
    /**
     * _minimalRefresh starts at 100 and its setter takes any int, including zero or negative
     * values; this class assigns no unit to it.
     */
    private boolean _alwaysloaddata = true;
    private int _minimalRefresh = 100;
    private boolean _kaart_onderhoud_objectnietaanwezig = true;
    private boolean _kaart_onderhoud_objectzonderonderhoud = true;
    /**
     * Place and district names for the map start empty rather than null.
     */
    private String _kaart_plaatsNaam = "";
    private String _kaart_wijkNaam = "";
    /**
     * The boombeeld mode flag starts false, while every boombeeld filter below it starts true, so
     * turning on the mode shows all its categories until single filters are switched off.
     */
    private boolean _kaart_boombeeld = false;
    private boolean _kaart_boombeeld_onderhouduitgevoerd = true;
    private boolean _kaart_boombeeld_objectnietaanwezig  = true;
    private boolean _kaart_boombeeld_objectoverig = true;
    private boolean _kaart_boombeeld_aanvaard  = true;
    private boolean _kaart_boombeeld_regulier  = true;
    private boolean _kaart_boombeeld_achterstallig = true;
    private boolean _kaart_boombeeld_verwaarloosd = true;
    /**
     * The snoeiwijze group follows the same pattern: the mode flag starts false and each of its
     * filters starts true.
     */
    private boolean _kaart_snoeiwijze = false;
    private boolean _kaart_snoeiwijze_onderhouduitgevoerd = true;
    private boolean _kaart_snoeiwijze_objectnietaanwezig = true;
    private boolean _kaart_snoeiwijze_objectoverig = true;
    private boolean _kaart_snoeiwijze_begeleidingssnoei = true;
    private boolean _kaart_snoeiwijze_onderhoudssnoei = true;
    private boolean _kaart_snoeiwijze_scheren = true;
    private boolean _kaart_snoeiwijze_terugzetten_int = true;
    private boolean _kaart_snoeiwijze_terugzetten_ext = true;
    private boolean _kaart_snoeiwijze_knotten = true;
    private boolean _kaart_snoeiwijze_kandelaberen = true;
    private boolean _kaart_snoeiwijze_kandelaren = true;
    private boolean _kaart_snoeiwijze_innemen_kroon = true;
    private boolean _kaart_snoeiwijze_uitlichten_kroonrand = true;
    /**
     * Mode flag for specific maintenance measures, starting false; the _kaart_som_ filters that
     * follow all start true.
     */
    private boolean _kaart_specifieke_onderhoudsmaatregel = false;
    private boolean _kaart_som_onderhoud_uitgevoerd = true;
    private boolean _kaart_som_objectnietaanwezig = true;
    private boolean _kaart_som_objectoverig = true;
    private boolean _kaart_som_verankering = true;
    private boolean _kaart_som_boompalen = true;
    private boolean _kaart_som_boomspiegel = true;
    private boolean _kaart_som_boomrooster = true;
    private boolean _kaart_som_herstellen = true;
    private boolean _kaart_som_vellen_dunning = true;
    private boolean _kaart_som_vellen_beheerbaarheid = true;
    private boolean _kaart_som_stobbe = true;
    private boolean _kaart_som_klimplant = true;
    private boolean _kaart_som_snoeien_onderbeplanting = true;
    private boolean _kaart_som_ziekte_aantasting = true;
    private boolean _kaart_som_waterlot = true;
    private boolean _kaart_som_eikenprocessierups = true;

    /**
     * Unlike its neighbours, this inspection filter starts false, so that category starts out
     * switched off.
     */
    private boolean _kaart_inspectie_nietaanwezig = false;
    private boolean _kaart_onderhoud_objectmetonderhoud = true;
    private boolean _kaart_onderhoud_objectmetonderhoudconstateringen = true;
    private boolean _kaart_onderhoudbomen_objectnietaanwezig = true;
    private boolean _kaart_onderhoudbomen_objectzonderonderhoud = true;
    private boolean _liveUpdates = false;

    /**
     * The eikenprocessierups mode flag starts false and its four epr filters start true.
     */
    private boolean _kaart_eikenprocessierups = false;
    private boolean _kaart_epr_lintaangebracht = true;
    private boolean _kaart_epr_bordgeplaatst = true;
    private boolean _kaart_epr_boomzonderepr= true;
    private boolean _kaart_epr_boomnietaanwezig= true;
    private boolean _kaart_onderhoud_objectzonderonderhoud_zonderconstateringen = true;
    /**
     * Starts false, so photo download stays off until it is set.
     */
    private boolean _downloadPhotos = false;

    /**
     * The two erp modes at the first and sixth lines of this group both start false, and every ja,
     * nee and nietactief filter near them starts true.
     */
    private boolean _kaart_erp_natuurlijke_bestrijding = false;
    private boolean _kaart_erp_monitoring_nee = true;
    private boolean _kaart_erp_natuurlijke_bestrijding_ja = true;
    private boolean _kaart_erp_natuurlijke_bestrijding_nee = true;

    private boolean _kaart_erp_monitoring = false;
    private boolean _kaart_erp_monitoring_ja = true;
    private boolean _kaart_erp_monitoring_nietactief = true;
    private boolean _kaart_erp_natuurlijke_bestrijding_nietactief = true;

    /**
     * JSON text of the last-sync list, an array of objects holding an int "type" and a "datum"
     * string; it starts empty, which matches an empty list.
     */
    private String _lastSyncDates= "";
    /**
     * Parsed form of _lastSyncDates, searched by getLastSyncDateItem and edited by
     * updateLastSyncDateValue; entries keep the order they were read or added in.
     */
    private ArrayList<LastSyncDateHelper> _lastSyncDateItems = new ArrayList<>();

    /**
     * None of the plain accessors validates its argument, and a Date passed in is stored by
     * reference, so later changes to that Date object show up here.
     */
    public String getService() {
        return _service;
    }
    public void setService(String value) {
        _service = value;
    }

    public String getLastUsername() {
        return _lastUsername;
    }
    public void setLastUsername(String value) {
        _lastUsername = value;
    }

    public int getHeeftGesynchroniseerd() {
        return _heeftGesynchroniseerd;
    }
    public void setHeeftGesynchroniseerd(int value) {
        _heeftGesynchroniseerd = value;
    }

    public int getLastObjectSort() {
        return _lastobjectsort;
    }
    public void setLastObjectSort(int value) {_lastobjectsort = value;}

    public int getLastLocationSort() {
        return _lastlocationsort;
    }
    public void setLastLocationSort(int value) {_lastlocationsort = value;}

    public int getLastObjectSortAsc() {
        return _lastobjectsortasc;
    }
    public void setLastObjectSortAsc(int value) {_lastobjectsortasc = value;}

    public int getLastLocationSortAsc() {
        return _lastlocationsortasc;
    }
    public void setLastLocationSortAsc(int value) {_lastlocationsortasc = value;}

    public String getTransponderscannerName() {
        return _transponderscannerName;
    }
    public void setTransponderscannerName(String value) {_transponderscannerName = value;}

    public String getHicmeterName() {
        return _hicmeterName;
    }
    public void setHicmeterName(String value) {_hicmeterName = value;}

    /**
     * Accessors for the separate per-category Date fields; these are independent of the
     * JSON-backed last-sync list further down.
     */
    public Date getLaatsteSync() { return _laatsteSync; }
    public void setLaatsteSync(Date date) { _laatsteSync = date; }

    public Date getLaatsteSyncLogboek() { return _laatsteSyncLogboek; }
    public void setLaatsteSyncLogboek(Date date) { _laatsteSyncLogboek = date; }

    public int getVanKlantId() { return _vanklantId; }
    public void setVanKlantId(int value) {_vanklantId = value;}

    public int getHicWaarde() { return _hicwaarde; }
    public void setHicWaarde(int value) {_hicwaarde = value;}

    public int getTransponderscanner() { return _transponderscanner; }
    public void setTransponderscanner(int value) {_transponderscanner = value;}

    public Date getLaatsteSyncLookuplijsten() { return _laatsteSyncLookuplijsten; }
    public void setLaatsteSyncLookuplijsten(Date date) { _laatsteSyncLookuplijsten = date; }

    public Date getLaatsteSyncActieopties() { return _laatsteSyncActieopties; }
    public void setLaatsteSyncActieopties(Date date) { _laatsteSyncActieopties = date; }

    public Date getLaatsteSyncMoederboek() { return _laatsteSyncMoederboek; }
    public void setLaatsteSyncMoederboek(Date date) { _laatsteSyncMoederboek = date; }

    public Date getLaatsteSyncChecklisten() { return _laatsteSyncChecklisten; }
    public void setLaatsteSyncChecklisten(Date date) { _laatsteSyncChecklisten = date; }

    public Date getLaatsteSyncPlaatsen() { return _laatsteSyncPlaatsen; }
    public void setLaatsteSyncPlaatsen(Date date) { _laatsteSyncPlaatsen = date; }

    public Date getLaatsteSyncLeveranciers() { return _laatsteSyncLeveranciers; }
    public void setLaatsteSyncLeveranciers(Date date) { _laatsteSyncLeveranciers = date; }

    public Date getLaatsteSyncInspectielogs() { return _laatsteSyncInspectielogs; }
    public void setLaatsteSyncInspectielogs(Date date) { _laatsteSyncInspectielogs = date; }


    /**
     * The parameter has the same name as the enum type, and inside this method the name refers to
     * the argument.
     */
    public void setKaartTypes(kaarttypes kaarttypes) {
        _kaarttypes = kaarttypes;
    }

    public kaarttypes getKaartTypes() {
        return _kaarttypes;
    }

    public void setMapWeergave(map_weergaves value) {
        _mapWeergave = value;
    }

    public map_weergaves getMapWeergave() {
        return _mapWeergave;
    }

    /**
     * Setting one mode flag does not clear the others, so several can be true at once and
     * getKaartInstellingTypes then decides by its order of checks.
     */
    public void set_kaartype_inspectie(boolean value) {
        _kaartype_inspectie = value;
    }

    public boolean get_kaartype_inspectie() {
        return _kaartype_inspectie;
    }

    public void set_kaartype_onderhoud(boolean value) {
        _kaartype_onderhoud = value;
    }

    public boolean get_kaartype_onderhoud() {
        return _kaartype_onderhoud;
    }

    public void set_kaart_objectzonderinspectie(boolean value) {
        _kaart_objectzonderinspectie = value;
    }

    public boolean get_kaart_objectzonderinspectie() {
        return _kaart_objectzonderinspectie;
    }

    public void set_kaart_objectmetinspectie(boolean value) {
        _kaart_objectmetinspectie = value;
    }

    public boolean get_kaart_objectmetinspectie() {
        return _kaart_objectmetinspectie;
    }

    public void set_kaart_objectmetinspectieconstateringen(boolean value) {
        _kaart_objectmetinspectieconstateringen = value;
    }

    public boolean get_kaart_objectmetinspectieconstateringen() {
        return _kaart_objectmetinspectieconstateringen;
    }

    public void set_kaart_onderhouduitgevoerd(boolean value) {
        _kaart_onderhouduitgevoerd = value;
    }

    public boolean get_kaart_onderhouduitgevoerd() {
        return _kaart_onderhouduitgevoerd;
    }

    public void set_kaart_aanvaard(boolean value) {
        _kaart_aanvaard = value;
    }

    public boolean get_kaart_aanvaard() {
        return _kaart_aanvaard;
    }

    public void set_kaart_begeleidingssnoei(boolean value) {
        _kaart_begeleidingssnoei = value;
    }

    public boolean get_kaart_begeleidingssnoei() {
        return _kaart_begeleidingssnoei;
    }

    public void set_kaart_begeleidingssnoei_achterstallig(boolean value) {
        _kaart_begeleidingssnoei_achterstallig = value;
    }

    public boolean get_kaart_begeleidingssnoei_achterstallig() {
        return _kaart_begeleidingssnoei_achterstallig;
    }

    public void set_kaart_onderhoudssnoei_regulier(boolean value) {
        _kaart_onderhoudssnoei_regulier = value;
    }

    public boolean get_kaart_onderhoudssnoei_regulier() {
        return _kaart_onderhoudssnoei_regulier;
    }

    public void set_kaart_onderhoudssnoei_achterstallig(boolean value) {
        _kaart_onderhoudssnoei_achterstallig = value;
    }

    public boolean get_kaart_onderhoudssnoei_achterstallig() {
        return _kaart_onderhoudssnoei_achterstallig;
    }

    public void set_alwaysloaddata(boolean value) {
        _alwaysloaddata = value;
    }

    public boolean get_alwaysloaddata() {
        return _alwaysloaddata;
    }

    /**
     * Returns the stored value unchanged, 100 unless a setter replaced it.
     */
    public int get_minimalRefresh() { return _minimalRefresh; }

    public void set_minimalRefresh(int value) { _minimalRefresh = value; }

    public void set_kaart_onderhoud_objectnietaanwezig(boolean value) {
        _kaart_onderhoud_objectnietaanwezig = value;
    }

    public boolean get_kaart_onderhoud_objectnietaanwezig() {
        return _kaart_onderhoud_objectnietaanwezig;
    }

    public void set_kaart_onderhoud_objectzonderonderhoud(boolean value) {
        _kaart_onderhoud_objectzonderonderhoud = value;
    }

    public boolean get_kaart_onderhoud_objectzonderonderhoud() {
        return _kaart_onderhoud_objectzonderonderhoud;
    }

    /**
     * Both name setters accept null as well as text; the empty defaults only hold until one of
     * them is called.
     */
    public String get_kaart_plaatsNaam() {
        return _kaart_plaatsNaam;
    }

    public void set_kaart_plaatsNaam(String value) {
        _kaart_plaatsNaam = value;
    }

    public String get_kaart_wijkNaam() {
        return _kaart_wijkNaam;
    }

    public void set_kaart_wijkNaam(String value) {
        _kaart_wijkNaam = value;
    }

    /**
     * Mode flag for the boombeeld map, the third check in getKaartInstellingTypes.
     */
    public boolean get_kaart_boombeeld() { return _kaart_boombeeld; }

    public void set_kaart_boombeeld(boolean value) { _kaart_boombeeld = value; }

    public boolean get_kaart_boombeeld_onderhouduitgevoerd() { return _kaart_boombeeld_onderhouduitgevoerd; }

    public void set_kaart_boombeeld_onderhouduitgevoerd(boolean value) { _kaart_boombeeld_onderhouduitgevoerd = value; }

    public boolean get_kaart_boombeeld_objectnietaanwezig() { return _kaart_boombeeld_objectnietaanwezig; }

    public void set_kaart_boombeeld_objectnietaanwezig(boolean value) { _kaart_boombeeld_objectnietaanwezig = value; }

    public boolean get_kaart_boombeeld_objectoverig() { return _kaart_boombeeld_objectoverig; }

    public void set_kaart_boombeeld_objectoverig(boolean value) { _kaart_boombeeld_objectoverig = value; }

    public boolean get_kaart_boombeeld_aanvaard() { return _kaart_boombeeld_aanvaard; }

    public void set_kaart_boombeeld_aanvaard(boolean value) { _kaart_boombeeld_aanvaard = value; }

    public boolean get_kaart_boombeeld_regulier() { return _kaart_boombeeld_regulier; }

    public void set_kaart_boombeeld_regulier(boolean value) { _kaart_boombeeld_regulier = value; }

    public boolean get_kaart_boombeeld_achterstallig() { return _kaart_boombeeld_achterstallig; }

    public void set_kaart_boombeeld_achterstallig(boolean value) { _kaart_boombeeld_achterstallig = value; }

    public boolean get_kaart_boombeeld_verwaarloosd() { return _kaart_boombeeld_verwaarloosd; }

    public void set_kaart_boombeeld_verwaarloosd(boolean value) { _kaart_boombeeld_verwaarloosd = value; }

    /**
     * Mode flag for the snoeiwijze map, the fourth check in getKaartInstellingTypes.
     */
    public boolean get_kaart_snoeiwijze() { return _kaart_snoeiwijze; }

    public void set_kaart_snoeiwijze(boolean value) { _kaart_snoeiwijze = value; }

    public boolean get_kaart_snoeiwijze_onderhouduitgevoerd() { return _kaart_snoeiwijze_onderhouduitgevoerd; }

    public void set_kaart_snoeiwijze_onderhouduitgevoerd(boolean value) { _kaart_snoeiwijze_onderhouduitgevoerd = value; }

    public boolean get_kaart_snoeiwijze_objectnietaanwezig() { return _kaart_snoeiwijze_objectnietaanwezig; }

    public void set_kaart_snoeiwijze_objectnietaanwezig(boolean value) { _kaart_snoeiwijze_objectnietaanwezig = value; }

    public boolean get_kaart_snoeiwijze_objectoverig() { return _kaart_snoeiwijze_objectoverig; }

    public void set_kaart_snoeiwijze_objectoverig(boolean value) { _kaart_snoeiwijze_objectoverig = value; }

    public boolean get_kaart_snoeiwijze_begeleidingssnoei() { return _kaart_snoeiwijze_begeleidingssnoei; }

    public void set_kaart_snoeiwijze_begeleidingssnoei(boolean value) { _kaart_snoeiwijze_begeleidingssnoei = value; }

    public boolean get_kaart_snoeiwijze_onderhoudssnoei() { return _kaart_snoeiwijze_onderhoudssnoei; }

    public void set_kaart_snoeiwijze_onderhoudssnoei(boolean value) { _kaart_snoeiwijze_onderhoudssnoei = value; }

    public boolean get_kaart_snoeiwijze_scheren() { return _kaart_snoeiwijze_scheren; }

    public void set_kaart_snoeiwijze_scheren(boolean value) { _kaart_snoeiwijze_scheren = value; }

    public boolean get_kaart_snoeiwijze_terugzetten_int() { return _kaart_snoeiwijze_terugzetten_int; }

    public void set_kaart_snoeiwijze_terugzetten_int(boolean value) { _kaart_snoeiwijze_terugzetten_int = value; }

    public boolean get_kaart_snoeiwijze_terugzetten_ext() { return _kaart_snoeiwijze_terugzetten_ext; }

    public void set_kaart_snoeiwijze_terugzetten_ext(boolean value) { _kaart_snoeiwijze_terugzetten_ext = value; }

    public boolean get_kaart_snoeiwijze_knotten() { return _kaart_snoeiwijze_knotten; }

    public void set_kaart_snoeiwijze_knotten(boolean value) { _kaart_snoeiwijze_knotten = value; }

    public boolean get_kaart_snoeiwijze_kandelaberen() { return _kaart_snoeiwijze_kandelaberen; }

    public void set_kaart_snoeiwijze_kandelaberen(boolean value) { _kaart_snoeiwijze_kandelaberen = value; }

    public boolean get_kaart_snoeiwijze_kandelaren() { return _kaart_snoeiwijze_kandelaren; }

    public void set_kaart_snoeiwijze_kandelaren(boolean value) { _kaart_snoeiwijze_kandelaren = value; }

    public boolean get_kaart_snoeiwijze_innemen_kroon() { return _kaart_snoeiwijze_innemen_kroon; }

    public void set_kaart_snoeiwijze_innemen_kroon(boolean value) { _kaart_snoeiwijze_innemen_kroon = value; }

    public boolean get_kaart_snoeiwijze_uitlichten_kroonrand() { return _kaart_snoeiwijze_uitlichten_kroonrand; }

    public void set_kaart_snoeiwijze_uitlichten_kroonrand(boolean value) {  _kaart_snoeiwijze_uitlichten_kroonrand = value; }

    /**
     * Mode flag for specific maintenance measures, the fifth check in getKaartInstellingTypes.
     */
    public boolean get_kaart_specifieke_onderhoudsmaatregel() { return _kaart_specifieke_onderhoudsmaatregel; }

    public void set_kaart_specifieke_onderhoudsmaatregel(boolean value) {  _kaart_specifieke_onderhoudsmaatregel = value; }

    public boolean get_kaart_som_onderhoud_uitgevoerd() { return _kaart_som_onderhoud_uitgevoerd; }

    public void set_kaart_som_onderhoud_uitgevoerd(boolean value) {  _kaart_som_onderhoud_uitgevoerd = value; }

    public boolean get_kaart_som_objectnietaanwezig() { return _kaart_som_objectnietaanwezig; }

    public void set_kaart_som_objectnietaanwezig(boolean value) {  _kaart_som_objectnietaanwezig = value; }

    public boolean get_kaart_som_objectoverig() { return _kaart_som_objectoverig; }

    public void set_kaart_som_objectoverig(boolean value) {  _kaart_som_objectoverig = value; }

    public boolean get_kaart_som_verankering() { return _kaart_som_verankering; }

    public void set_kaart_som_verankering(boolean value) {  _kaart_som_verankering = value; }

    public boolean get_kaart_som_boompalen() { return _kaart_som_boompalen; }

    public void set_kaart_som_boompalen(boolean value) {  _kaart_som_boompalen = value; }

    public boolean get_kaart_som_boomspiegel() { return _kaart_som_boomspiegel; }

    public void set_kaart_som_boomspiegel(boolean value) {  _kaart_som_boomspiegel = value; }

    public boolean get_kaart_som_boomrooster() { return _kaart_som_boomrooster; }

    public void set_kaart_som_boomrooster(boolean value) {  _kaart_som_boomrooster = value; }

    public boolean get_kaart_som_herstellen() { return _kaart_som_herstellen; }

    public void set_kaart_som_herstellen(boolean value) {  _kaart_som_herstellen = value; }

    public boolean get_kaart_som_vellen_dunning() { return _kaart_som_vellen_dunning; }

    public void set_kaart_som_vellen_dunning(boolean value) {  _kaart_som_vellen_dunning = value; }

    public boolean get_kaart_som_vellen_beheerbaarheid() { return _kaart_som_vellen_beheerbaarheid; }

    public void set_kaart_som_vellen_beheerbaarheid(boolean value) {  _kaart_som_vellen_beheerbaarheid = value; }

    public boolean get_kaart_som_stobbe() { return _kaart_som_stobbe; }

    public void set_kaart_som_stobbe(boolean value) {  _kaart_som_stobbe = value; }

    public boolean get_kaart_som_klimplant() { return _kaart_som_klimplant; }

    public void set_kaart_som_klimplant(boolean value) {  _kaart_som_klimplant = value; }

    public boolean get_kaart_som_snoeien_onderbeplanting() { return _kaart_som_snoeien_onderbeplanting; }

    public void set_kaart_som_snoeien_onderbeplanting(boolean value) {  _kaart_som_snoeien_onderbeplanting = value; }

    public boolean get_kaart_som_ziekte_aantasting() { return _kaart_som_ziekte_aantasting; }

    public void set_kaart_som_ziekte_aantasting(boolean value) {  _kaart_som_ziekte_aantasting = value; }

    public boolean get_kaart_som_waterlot() { return _kaart_som_waterlot; }

    public void set_kaart_som_waterlot(boolean value) {  _kaart_som_waterlot = value; }

    public boolean get_kaart_som_eikenprocessierups() { return _kaart_som_eikenprocessierups; }

    public void set_kaart_som_eikenprocessierups(boolean value) {  _kaart_som_eikenprocessierups = value; }

    public boolean get_kaart_inspectie_nietaanwezig() { return _kaart_inspectie_nietaanwezig; }

    public void set_kaart_inspectie_nietaanwezig(boolean value) {  _kaart_inspectie_nietaanwezig = value; }

    public boolean get_kaart_onderhoud_objectmetonderhoud() { return _kaart_onderhoud_objectmetonderhoud; }

    public void set_kaart_onderhoud_objectmetonderhoud(boolean value) {  _kaart_onderhoud_objectmetonderhoud = value; }

    public boolean get_kaart_onderhoud_objectmetonderhoudconstateringen() { return _kaart_onderhoud_objectmetonderhoudconstateringen; }

    public void set_kaart_onderhoud_objectmetonderhoudconstateringen(boolean value) {  _kaart_onderhoud_objectmetonderhoudconstateringen = value; }

    public boolean get_kaart_onderhoudbomen_objectnietaanwezig() {
        return _kaart_onderhoudbomen_objectnietaanwezig;
    }

    public void set_kaart_onderhoudbomen_objectnietaanwezig(boolean value) {_kaart_onderhoudbomen_objectnietaanwezig = value; }

    public boolean get_kaart_onderhoudbomen_objectzonderonderhoud() {
        return _kaart_onderhoudbomen_objectzonderonderhoud;
    }

    public void set_kaart_onderhoudbomen_objectzonderonderhoud(boolean value) {_kaart_onderhoudbomen_objectzonderonderhoud = value;}

    /**
     * Picks one map mode from eight flags by checking them in a fixed order and taking the first
     * that is true. Example: with inspectie false and both boombeeld and snoeiwijze true, the
     * result is BOMEN_BOOMBEELD, and the snoeiwijze flag is never read.
     */
    public kaartinstellingtypes getKaartInstellingTypes() {
        kaartinstellingtypes kaartinstelling = kaartinstellingtypes.UNKNOWN;
        // Checked first, so while this flag is true (its default) the result is INSPECTIE,
        // whatever any other flag says.
        if (get_kaartype_inspectie()) {
            kaartinstelling = kaartinstellingtypes.INSPECTIE;
        } else if (get_kaartype_onderhoud()) {
            kaartinstelling = kaartinstellingtypes.ONDERHOUD;
        } else if (get_kaart_boombeeld()) {
            kaartinstelling = kaartinstellingtypes.BOMEN_BOOMBEELD;
        } else if (get_kaart_snoeiwijze()) {
            kaartinstelling = kaartinstellingtypes.BOMEN_SNOEIWIJZE;
        } else if (get_kaart_specifieke_onderhoudsmaatregel()) {
            kaartinstelling = kaartinstellingtypes.BOMEN_SPECIFIEKEONDERHOUDSMAATREGEL;
        } else if (getkaart_eikenprocessierups()) {
            kaartinstelling = kaartinstellingtypes.BOMEN_ERP;
        } else if (getkaart_erp_monitoring()) {
            kaartinstelling = kaartinstellingtypes.BOMEN_ERP_MONITORING;
        } else if (getkaart_erp_natuurlijke_bestrijding()) {
            kaartinstelling = kaartinstellingtypes.BOMEN_ERP_NATUURLIJKE_BESTRIJDING;
        }

        // Still UNKNOWN here only when all eight mode flags are false.
        return kaartinstelling;
    }

    /**
     * Stores the flag only; this class does not act on it.
     */
    public boolean get_liveUpdates() {
        return _liveUpdates;
    }

    public void set_liveUpdates(boolean value) {
        _liveUpdates = value;
    }

    /**
     * Mode flag for the eikenprocessierups map, the sixth check in getKaartInstellingTypes.
     */
    public boolean getkaart_eikenprocessierups() {
        return _kaart_eikenprocessierups;
    }

    public void setkaart_eikenprocessierups(boolean value) {
        _kaart_eikenprocessierups = value;
    }

    public boolean getkaart_epr_lintaangebracht() {
        return _kaart_epr_lintaangebracht;
    }

    public void setkaart_epr_lintaangebracht(boolean value) {
        _kaart_epr_lintaangebracht = value;
    }

    public boolean getkaart_epr_bordgeplaatst() {
        return _kaart_epr_bordgeplaatst;
    }

    public void setkaart_epr_bordgeplaatst(boolean value) {
        _kaart_epr_bordgeplaatst = value;
    }

    public boolean getkaart_epr_boomzonderepr() {
        return _kaart_epr_boomzonderepr;
    }

    public void setkaart_epr_boomzonderepr(boolean value) {
        _kaart_epr_boomzonderepr = value;
    }

    public boolean getkaart_epr_boomnietaanwezig() {
        return _kaart_epr_boomnietaanwezig;
    }

    public void setkaart_epr_boomnietaanwezig(boolean value) {
        _kaart_epr_boomnietaanwezig = value;
    }

    /**
     * A separate filter from _kaart_onderhoud_objectzonderonderhoud; both exist and are set
     * independently.
     */
    public boolean getKaart_onderhoud_objectzonderonderhoud_zonderconstateringen() {
        return _kaart_onderhoud_objectzonderonderhoud_zonderconstateringen;
    }

    public void setKaart_onderhoud_objectzonderonderhoud_zonderconstateringen(boolean value) {
        _kaart_onderhoud_objectzonderonderhoud_zonderconstateringen = value;
    }

    /**
     * Stores the flag only; it starts false.
     */
    public boolean getDownloadPhotos() {
        return _downloadPhotos;
    }

    public void setDownloadPhotos(boolean value) {
        _downloadPhotos = value;
    }

    /**
     * Filter accessors for the two erp modes; only getkaart_erp_monitoring and
     * getkaart_erp_natuurlijke_bestrijding are read by getKaartInstellingTypes.
     */
    public boolean getkaart_erp_monitoring_nee() { return _kaart_erp_monitoring_nee; }

    public void setkaart_erp_monitoring_nee(boolean value) { _kaart_erp_monitoring_nee = value; }

    public boolean getkaart_erp_natuurlijke_bestrijding() { return _kaart_erp_natuurlijke_bestrijding; }

    public void setkaart_erp_natuurlijke_bestrijding(boolean value) { _kaart_erp_natuurlijke_bestrijding = value; }

    public boolean getkaart_erp_natuurlijke_bestrijding_ja() { return _kaart_erp_natuurlijke_bestrijding_ja; }

    public void setkaart_erp_natuurlijke_bestrijding_ja(boolean value) { _kaart_erp_natuurlijke_bestrijding_ja = value; }

    public boolean getkaart_erp_natuurlijke_bestrijding_nee() { return _kaart_erp_natuurlijke_bestrijding_nee; }

    public void setkaart_erp_natuurlijke_bestrijding_nee(boolean value) { _kaart_erp_natuurlijke_bestrijding_nee = value; }


    /**
     * Mode flag for erp monitoring, the seventh check in getKaartInstellingTypes.
     */
    public boolean getkaart_erp_monitoring() { return _kaart_erp_monitoring; }

    public void setkaart_erp_monitoring(boolean value) { _kaart_erp_monitoring = value; }

    public boolean getkaart_erp_monitoring_ja() { return _kaart_erp_monitoring_ja; }

    public void setkaart_erp_monitoring_ja(boolean value) { _kaart_erp_monitoring_ja = value; }

    public boolean getkaart_erp_monitoring_nietactief() { return _kaart_erp_monitoring_nietactief; }

    public void setkaart_erp_monitoring_nietactief(boolean value) { _kaart_erp_monitoring_nietactief = value; }

    public boolean getkaart_erp_natuurlijke_bestrijding_nietactief() { return _kaart_erp_natuurlijke_bestrijding_nietactief; }

    public void setkaart_erp_natuurlijke_bestrijding_nietactief(boolean value) { _kaart_erp_natuurlijke_bestrijding_nietactief = value; }

    /**
     * Returns the JSON text as last set, or as last rebuilt by updateLastSyncDateValue.
     */
    public String getLastSyncDates() {
        return _lastSyncDates;
    }

    /**
     * The value must not be null, since the reparse calls length() on it; an empty string is
     * allowed and yields an empty list.
     */
    public void setLastSyncDates(String value) {
        _lastSyncDates = value;

        // Reparsing right away keeps the list in line with the new string, so lookups never see
        // entries from the previous value.
        updateLastSyncDates();
    }

    /**
     * Rebuilds the list from _lastSyncDates. If the text is not a JSON array, or an entry lacks
     * "type" or "datum" or has a date that does not parse, the exception ends the loop and is
     * dropped, and the list keeps only the entries read before that point.
     */
    private void updateLastSyncDates() {
        // A new list is made before the length check, so an empty string clears any entries left
        // from an earlier value.
        _lastSyncDateItems = new ArrayList<>();

        if (_lastSyncDates.length() > 0) {
            JSONArray json;

            try {
                json = new JSONArray(_lastSyncDates);

                // The pattern and locale must match those used in updateLastSyncDatesProperty so
                // that text written there parses here; both use the default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                for (int i = 0; i < json.length(); i++) {
                    JSONObject lastSyncItemJson = json.getJSONObject(i);

                    LastSyncDateHelper lastSync= new LastSyncDateHelper();
                    // getInt throws when "type" is missing or not numeric, which ends the loop as
                    // described above.
                    lastSync.setType(lastSyncItemJson.getInt("type"));

                    // The pattern stops at whole seconds, so a time stored as 12:00:00.750 comes
                    // back as 12:00:00.000.
                    lastSync.setDatum(sdf.parse(lastSyncItemJson.getString("datum")));

                    // Duplicate types in the JSON are all kept, but lookups and updates only reach
                    // the first of them.
                    _lastSyncDateItems.add(lastSync);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * The key is the sum of the OBJECTEN id and the object type's id, so each object type has its
     * own entry in the same list; returns null when that type was never recorded.
     */
    public LastSyncDateHelper getLastSyncDateItemObjecttypes(objecttypes value) {
        return getLastSyncDateItem(lastSyncDateTypes.OBJECTEN.getId() + value.getId());
    }

    /**
     * Uses the same summed key as getLastSyncDateItemObjecttypes, so a date written here is found
     * there for the same object type.
     */
    public void setLastSyncDateItemObjecttypes(objecttypes itemType, Date lastSyncDate) {
        updateLastSyncDateValue(lastSyncDateTypes.OBJECTEN.getId() + itemType.getId(), lastSyncDate);
    }

    /**
     * Linear search that returns the first entry whose type equals value, or null when none
     * matches. Example: with entries of types 5 and 7, a call with 7 returns the second and a call
     * with 9 returns null. The stored object itself is returned, so changing its date through it
     * bypasses the JSON rebuild.
     */
    public LastSyncDateHelper getLastSyncDateItem(int value) {
        LastSyncDateHelper lastSyncDateHelper = null;

        for (LastSyncDateHelper itm : _lastSyncDateItems) {
            if (itm.getType() == value) {
                lastSyncDateHelper = itm;
                break;
            }
        }

        return lastSyncDateHelper;
    }

    /**
     * Sets the date for itemType, updating the first matching entry or appending a new one, then
     * rewrites the JSON string. Example: with entries of types 5 and 7, a call with type 7 changes
     * that entry in place, while a call with type 9 adds a third entry at the end.
     */
    public void updateLastSyncDateValue(int itemType, Date lastSyncDate) {
        boolean itemFound = false;
        for (LastSyncDateHelper itm : _lastSyncDateItems) {
            if (itm.getType() == itemType) {
                itemFound = true;

                // Only the first match is changed, the same entry that getLastSyncDateItem
                // returns.
                itm.setDatum(lastSyncDate);
                break;
            }
        }

        // New types go to the end of the list, so the rebuilt JSON lists them in the order they
        // were first seen.
        if (!itemFound) {
            LastSyncDateHelper lastSync= new LastSyncDateHelper();
            lastSync.setType(itemType);
            lastSync.setDatum(lastSyncDate);

            _lastSyncDateItems.add(lastSync);
        }

        // Runs on every call, so _lastSyncDates always follows the list after this method returns
        // without error.
        updateLastSyncDatesProperty();
    }

    /**
     * Turns the list back into a JSON array of type and formatted date. If anything throws, such
     * as formatting a null date, the exception is dropped and _lastSyncDates keeps its earlier
     * text while the list already holds the change.
     */
    private void updateLastSyncDatesProperty() {
        try {
            // Uses the same pattern and locale as the parser, so the text written here can be read
            // back by setLastSyncDates.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            JSONArray itemArray = new JSONArray();

            for (LastSyncDateHelper itm : _lastSyncDateItems) {
                JSONObject itmJson = new JSONObject();

                itmJson.put("type", itm.getType());
                // Milliseconds are dropped here, so a date written and then read back loses any
                // part below one second.
                itmJson.put("datum", sdf.format(itm.getDatum()));

                itemArray.put(itmJson);
            }

            // Assigned only after every entry has been written, so a failure partway through never
            // leaves half an array in the field.
            _lastSyncDates = itemArray.toString();
        } catch (Exception e) {
        }
    }
}
