/*
 * Runs a full synchronisation of the local database for the module named in the application
 * settings, one repository at a time, and reports progress and the outcome through an
 * android.os.Handler. start backs up the database and syncs shared reference data. It then syncs
 * module-level data such as locaties, then each object type listed in the settings' module
 * objects, and last the inspections, constateringen, metingen, logs and moved-or-deleted objects.
 * Each start helper builds a new repository, runs its sync with the shared handler and copies that
 * repository's count into one of this controller's counter fields, which sendmessage reads to
 * build the summary sent with the ready text. setHandler must be called before start, because
 * every message here goes through the stored handler.
 */
package nl.norsalix.abs_app_core.controllers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.accessoire.accessoirerepository;
import nl.norsalix.abs_app_core.repository.actieoptierepository;
import nl.norsalix.abs_app_core.repository.afvalbak.afvalbakrepository;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.boom.boomrepository;
import nl.norsalix.abs_app_core.repository.brug.brugrepository;
import nl.norsalix.abs_app_core.repository.camera.camerarepository;
import nl.norsalix.abs_app_core.repository.cameraset.camerasetrepository;
import nl.norsalix.abs_app_core.repository.checklist.checklistRepository;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.gebruikerlocatierepository;
import nl.norsalix.abs_app_core.repository.geluidsscherm.geluidsschermrepository;
import nl.norsalix.abs_app_core.repository.gemeenteplaatswijkrepository;
import nl.norsalix.abs_app_core.repository.hekwerk.hekwerkrepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.instellingrepository;
import nl.norsalix.abs_app_core.repository.kunstwerk.kunstwerkrepository;
import nl.norsalix.abs_app_core.repository.leverancierrepository;
import nl.norsalix.abs_app_core.repository.lookuplijstrepository;
import nl.norsalix.abs_app_core.repository.meting.metingRepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;
import nl.norsalix.abs_app_core.repository.objectief.objectiefrepository;
import nl.norsalix.abs_app_core.repository.ondergrond.ondergrondrepository;
import nl.norsalix.abs_app_core.repository.onderhoudstaak.onderhoudstaakrepository;
import nl.norsalix.abs_app_core.repository.onkruid.behandelingrepository;
import nl.norsalix.abs_app_core.repository.onkruid.eindinspectierepository;
import nl.norsalix.abs_app_core.repository.onkruid.machinerepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidgroeistadiumrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidmoederboekrepository;
import nl.norsalix.abs_app_core.repository.onkruid.onkruidrepository;
import nl.norsalix.abs_app_core.repository.overigerepository;
import nl.norsalix.abs_app_core.repository.peilbuis.peilbuisrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import nl.norsalix.abs_app_core.repository.spelen.toestelgroeprepository;
import nl.norsalix.abs_app_core.repository.sport.gymtoestelrepository;
import nl.norsalix.abs_app_core.repository.sporttoestel.sporttoestelrepository;
import nl.norsalix.abs_app_core.repository.sportveld.sportveldrepository;
import nl.norsalix.abs_app_core.repository.steiger.steigerrepository;
import nl.norsalix.abs_app_core.repository.straatmeubilair.straatmeubilairrepository;
import nl.norsalix.abs_app_core.repository.tunnel.tunnelrepository;
import nl.norsalix.abs_app_core.repository.urilift.uriliftrepository;
import nl.norsalix.abs_app_core.repository.verkeersbord.verkeersbordrepository;
import nl.norsalix.abs_app_core.repository.water.beschoeiingrepository;
import nl.norsalix.abs_app_core.repository.water.duikerrepository;
import nl.norsalix.abs_app_core.repository.water.kademuurrepository;
import nl.norsalix.abs_app_core.repository.zwembad.zwembadrepository;

/**
 * Relies on basecontroller for _context and _applicationSettings, which every method here either
 * reads for the module name or hands to a freshly built repository; no repository instance is kept
 * between calls.
 */
public class synccontroller extends basecontroller
{
    /**
     * Target of every progress, error and ready message, and the handler given to each repository;
     * it stays null until setHandler is called, and sendmessage calls obtainMessage on it, so
     * reaching sendmessage with no handler set ends in a NullPointerException.
     */
    private Handler _handler;
    /**
     * Per-type totals copied from the repositories after their last sync; each is written only by
     * its own start method and read only by sendmessage, which lists the non-zero ones. None is
     * reset when a new run begins, so each keeps the value set by the last call of its start
     * method on this instance.
     */
    private int _aantallocaties = 0, _aantalspeeltoestellen = 0, _aantalzwembaden = 0, _aantalduikers = 0, _aantalbeschoeiingen = 0,
            _aantalkademuren = 0, _aantalconstateringen = 0, _aantalinspecties = 0, _aantalbruggen = 0, _aantalgymtoestellen = 0,
            _aantaltunnels = 0, _aantalsteigers = 0, _aantalObjecten = 0, _aantalGeluidsschermen = 0, _aantalSporttoestellen = 0,
            _aantalOndergronden = 0, _aantalhicmetingen = 0, _aantalbomen = 0, _aantalhekwerken = 0, _aantalkunstwerken = 0, _aantalonkruid = 0,
            _aantalbehandelingen = 0, _aantaleindinspecties = 0, _aantalafvalbakken = 0, _aantalpeilbuizen = 0, _aantalmetingen = 0, _aantaluriliften = 0,
            _aantalverkeersborden = 0, _aantalsportvelden = 0, _aantalstraatmeubilair = 0, _aantalobjectieven = 0, _aantalcameras = 0, _aantalcamerasets = 0,
            _aantalaccessoires = 0;

    /* CONSTRUCTORS */
    public synccontroller(Context context, applicationsettings applicationSettings) {
        // Only the inherited context and settings are set here; the handler still has to be
        // supplied through setHandler before any sync is started.
        super(context, applicationSettings);
    }

    /* GETTERS */
    public Handler getHandler() {
        return _handler;
    }

    /* SETTERS */
    public void setHandler(Handler handler) {
        // Takes effect for every later call, since each start method reads _handler at the moment
        // it builds its repository call.
        this._handler = handler;
    }

    /* METHODES */
    public boolean hasInternetConnection() {
        // Builds a throwaway baserepository only to ask it about connectivity; the answer is that
        // repository's, passed back unchanged.
        baserepository baseLogic = new baserepository(_context, _applicationSettings);
        return baseLogic.hasInternetConnection();
    }

    /**
     * Decides whether local edits are waiting by adding up the sizes of each relevant repository's
     * AllModified list for the current module name, then answers true when the total is above
     * zero. Example: module SPELEN with 2 modified speelplekken, 1 modified speeltoestel and
     * nothing else gives 3, so true; a module name matching none of the branches leaves the total
     * at 0 and gives false.
     */
    public boolean needSynchronisation() {
        int totaalAantal = 0;

        // The module name is compared case-insensitively, so 'spelen' also takes this branch; the
        // checks are separate ifs, but since each compares the same name against a different
        // literal, at most one branch adds to the total.
        if (_applicationSettings.getModule().getNaam().equalsIgnoreCase("SPELEN")) {
            totaalAantal = totaalAantal + (new speelplekrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new speeltoestelrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new sporttoestelrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new ondergrondrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new overigerepository(_context, _applicationSettings)).AllModified().size();
        }
        // sporttoestel and speeltoestel repositories are counted in both the SPELEN and SPORT
        // branches; every count builds a new repository and fetches a full list just to take its
        // size.
        if (_applicationSettings.getModule().getNaam().equalsIgnoreCase("SPORT")) {
            totaalAantal = totaalAantal+ (new sportveldrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new gymtoestelrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new sporttoestelrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new speeltoestelrepository(_context, _applicationSettings)).AllModified().size();
        }

        // STRAATMEUBILAIR counts seven repositories, and this is the only branch that includes
        // zwembaden, peilbuizen and uriliften.
        if (_applicationSettings.getModule().getNaam().equalsIgnoreCase("STRAATMEUBILAIR")) {
            totaalAantal = totaalAantal+ (new afvalbakrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new hekwerkrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new peilbuisrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new overigerepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new uriliftrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new zwembadrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new straatmeubilairrepository(_context, _applicationSettings)).AllModified().size();
        }

        // VERKEER and BOMEN each count a single repository.
        if (_applicationSettings.getModule().getNaam().equalsIgnoreCase("VERKEER")) {
            totaalAantal = totaalAantal+ (new verkeersbordrepository(_context, _applicationSettings)).AllModified().size();
        }

        if (_applicationSettings.getModule().getNaam().equalsIgnoreCase("BOMEN")) {
            totaalAantal = totaalAantal+ (new boomrepository(_context, _applicationSettings)).AllModified().size();
        }

        // The literal with spaces around the slash must equal the module name apart from letter
        // case; the same text is used as a case label in start.
        if (_applicationSettings.getModule().getNaam().equalsIgnoreCase("FOTO / VIDEO")) {
            totaalAantal = totaalAantal+ (new camerarepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new camerasetrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new accessoirerepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new objectiefrepository(_context, _applicationSettings)).AllModified().size();
        }

        // ISRP and ISM share one branch and the same three onkruid repositories, so either name
        // gives the same count.
        if (_applicationSettings.getModule().getNaam().equalsIgnoreCase("ISRP") || _applicationSettings.getModule().getNaam().equalsIgnoreCase("ISM")) {
            totaalAantal = totaalAantal+ (new onkruidrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new behandelingrepository(_context, _applicationSettings)).AllModified().size();
            totaalAantal = totaalAantal+ (new eindinspectierepository(_context, _applicationSettings)).AllModified().size();
        }

        // Only the sum is returned; which type holds the edits is not reported to the caller.
        return (totaalAantal > 0);
    }

    /**
     * Wraps a status text and a percentage in a Message for the given handler. When the text
     * equals the ready string, it first appends a summary of the non-zero counters, so this is the
     * only place the counter fields reach the user. percentage is unboxed by Bundle.putInt, so it
     * must not be null; every call in this class passes 100.
     */
    private void sendmessage(Handler handler, String status, Integer percentage) {
        Message msg = handler.obtainMessage();
        // Both sides are upper-cased in the default locale before comparing, so the ready case
        // matches regardless of letter case; any other text, including the error string, leaves
        // isGereed false and the status unchanged.
        boolean isGereed = status.toUpperCase(Locale.getDefault()).equals(IdentifierUtil.getString(_context, "gereedsynchroniseren").
                toUpperCase(Locale.getDefault()));

        Bundle bundle = new Bundle();

        if (isGereed) {

            // The extra line break before the first counter leaves a blank line under the ready
            // text. Example: with _aantallocaties 3, _aantalbomen 12 and all others 0, the text
            // becomes the ready string, two CRLF pairs, the locaties label with ': 3', one CRLF,
            // then the bomen label with ': 12'.
            status += "\r\n";

            // Each counter adds one line of resource label, colon and number, and only when above
            // zero; the order of the lines is fixed by the order of these checks, not by the order
            // in which the types were synced.
            if (_aantallocaties > 0) status += "\r\n" + IdentifierUtil.getString(_context, "locaties") + ": " + _aantallocaties;
            if (_aantalspeeltoestellen > 0) status += "\r\n" + IdentifierUtil.getString(_context,"toestellen") + ": " + _aantalspeeltoestellen;
            if (_aantalbeschoeiingen > 0) status += "\r\n" + IdentifierUtil.getString(_context,"beschoeiingen") + ": " + _aantalbeschoeiingen;
            if (_aantalduikers > 0) status += "\r\n" + IdentifierUtil.getString(_context,"duikers") + ": " + _aantalduikers;
            if (_aantalkademuren > 0) status += "\r\n" + IdentifierUtil.getString(_context,"kademuren") + ": " + _aantalkademuren;
            if (_aantalbruggen > 0) status += "\r\n" + IdentifierUtil.getString(_context,"bruggen") + ": " + _aantalbruggen;
            if (_aantaltunnels > 0) status += "\r\n" + IdentifierUtil.getString(_context,"tunnels") + ": " + _aantaltunnels;
            if (_aantalsteigers > 0) status += "\r\n" + IdentifierUtil.getString(_context,"steigers") + ": " + _aantalsteigers;
            if (_aantalGeluidsschermen > 0) status += "\r\n" + IdentifierUtil.getString(_context,"geluidsschermen") + ": " + _aantalGeluidsschermen;
            // Gym toestellen use the same toestellen label as speeltoestellen, so when both
            // counters are non-zero the summary holds two lines with that label.
            if (_aantalgymtoestellen > 0) status += "\r\n" + IdentifierUtil.getString(_context,"toestellen") + ": " + _aantalgymtoestellen;
            if (_aantalSporttoestellen > 0) status += "\r\n" + IdentifierUtil.getString(_context,"sporttoestellen") + ": " + _aantalSporttoestellen;
            if (_aantalOndergronden > 0) status += "\r\n" + IdentifierUtil.getString(_context,"ondergronden") + ": " + _aantalOndergronden;
            if (_aantalbomen > 0) status += "\r\n" + IdentifierUtil.getString(_context,"bomen") + ": " + _aantalbomen;
            if (_aantalkunstwerken > 0) status += "\r\n" + IdentifierUtil.getString(_context,"kunstwerken") + ": " + _aantalkunstwerken;
            if (_aantalhekwerken > 0) status += "\r\n" + IdentifierUtil.getString(_context,"hekwerken") + ": " + _aantalhekwerken;
            if (_aantalObjecten > 0) status += "\r\n" + IdentifierUtil.getString(_context,"overigeobjecten") + ": " + _aantalObjecten;

            if (_aantalonkruid > 0) status += "\r\n" + IdentifierUtil.getString(_context, "onkruid") + ": " + _aantalonkruid;
            if (_aantalafvalbakken > 0) status += "\r\n" + IdentifierUtil.getString(_context, "afvalbakken") + ": " + _aantalafvalbakken;
            if (_aantalpeilbuizen > 0) status += "\r\n" + IdentifierUtil.getString(_context, "peilbuizen") + ": " + _aantalpeilbuizen;
            // The uriliften counter is shown under the toiletten label; start fills it through the
            // TOILET object type.
            if (_aantaluriliften > 0) status += "\r\n" + IdentifierUtil.getString(_context, "toiletten") + ": " + _aantaluriliften;
            if (_aantalverkeersborden > 0) status += "\r\n" + IdentifierUtil.getString(_context, "verkeersborden") + ": " + _aantalverkeersborden;
            if (_aantalzwembaden > 0) status += "\r\n" + IdentifierUtil.getString(_context, "zwembaden") + ": " + _aantalzwembaden;
            if (_aantalsportvelden > 0) status += "\r\n" + IdentifierUtil.getString(_context, "sportvelden") + ": " + _aantalsportvelden;
            if (_aantalstraatmeubilair > 0) status += "\r\n" + IdentifierUtil.getString(_context, "straatmeubilairs") + ": " + _aantalstraatmeubilair;

            if (_aantalcameras > 0) status += "\r\n" + IdentifierUtil.getString(_context, "cameras") + ": " + _aantalcameras;
            if (_aantalcamerasets > 0) status += "\r\n" + IdentifierUtil.getString(_context, "camerasets") + ": " + _aantalcamerasets;
            if (_aantalaccessoires > 0) status += "\r\n" + IdentifierUtil.getString(_context, "accessoires") + ": " + _aantalaccessoires;
            if (_aantalobjectieven > 0) status += "\r\n" + IdentifierUtil.getString(_context, "objectieven") + ": " + _aantalobjectieven;

            // hicmetingen and metingen are counted by separate repositories and appear as separate
            // lines.
            if (_aantalhicmetingen > 0) status += "\r\n" + IdentifierUtil.getString(_context, "hicmetingen") + ": " + _aantalhicmetingen;
            if (_aantalconstateringen > 0) status += "\r\n" + IdentifierUtil.getString(_context, "constateringen") + ": " + _aantalconstateringen;
            if (_aantalbehandelingen > 0) status += "\r\n" + IdentifierUtil.getString(_context, "behandelingen") + ": " + _aantalbehandelingen;
            if (_aantaleindinspecties > 0) status += "\r\n" + IdentifierUtil.getString(_context, "eindinspecties") + ": " + _aantaleindinspecties;
            if (_aantalinspecties > 0) status += "\r\n" + IdentifierUtil.getString(_context, "inspecties") + ": " + _aantalinspecties;
            if (_aantalmetingen > 0) status += "\r\n" + IdentifierUtil.getString(_context, "metingen") + ": " + _aantalmetingen;
        }

        // msg_status, msg_percentage and msg_ready are the keys a receiving handler reads;
        // msg_ready is true only for the ready text, which lets the receiver tell completion apart
        // from progress or failure messages that also carry 100.
        bundle.putString("msg_status", status);
        bundle.putInt("msg_percentage", percentage);
        bundle.putBoolean("msg_ready", isGereed);

        msg.setData(bundle);
        // sendMessage only queues the message; it is processed on the handler's own looper thread,
        // not inside this call.
        handler.sendMessage(msg);
    }

    /**
     * Update de instelling.
     */
    private void setHeeftGesynchroniseerd() {
        // Marks the settings as synchronised: the flag becomes 1 and the last-sync time the
        // current moment, then the record is written through instellingrepository. start calls
        // this only after every checked step has succeeded, so a failed run leaves both values as
        // they were.
        instelling item = _applicationSettings.getInstelling();
        item.setHeeftGesynchroniseerd(1);
        // new Date() takes the device clock at this moment, not a time from the sync.
        item.setLaatsteSync(new Date());

        (new instellingrepository(_context, _applicationSettings)).saveInstelling(item);
    }

    //Synchroniseer nu
    public boolean start() {
        // A database backup is taken before any repository runs, and another after the ready
        // message, so copies exist from both before and after the sync.
        supportcontroller supportLogic = new supportcontroller(_context, _applicationSettings);
        supportLogic.BackupDatabase();

        // Reference data comes first: actieopties, lookuplijsten, gemeenten, plaatsen and wijken,
        // checklists and onderhoudstaken. These calls return nothing, so their outcome is not
        // checked and does not stop the run.
        this.startActieopties();

        //De lookuplijsten, checklists en de onderhoudstaken
        this.startLookuplijsten();
        this.startGemeentePlaatsWijk();
        this.startChecklists();
        this.startOnderhoudstaken();

        // The case labels are matched against the module's toString, upper-cased in the default
        // locale. Within this switch only the locaties step can end the run; moederboek,
        // leveranciers and the onkruid reference data are not checked.
        switch (_applicationSettings.getModule().toString().toUpperCase(Locale.getDefault()))
        {
            // SPELEN, SPORT and FOTO / VIDEO take the same three steps in the same order:
            // moederboek, leveranciers, then locaties.
            case "SPELEN":
                startMoederboek();
                this.startLeveranciers();
                if (!this.startLocaties()) {
                    this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                    return false;
                }
                break;
            case "SPORT":
                startMoederboek();
                this.startLeveranciers();
                if (!this.startLocaties()) {
                    this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                    return false;
                }
                break;
            // VERKEER skips moederboek, BOMEN skips leveranciers, and STRAATMEUBILAIR takes
            // leveranciers and locaties only.
            case "VERKEER":
                this.startLeveranciers();
                if (!this.startLocaties()) {
                    this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                    return false;
                }
                break;
            case "BOMEN":
                startMoederboek();
                if (!this.startLocaties()) {
                    this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                    return false;
                }
                break;
            // ISRP and ISM skip leveranciers and locaties and instead sync the onkruid moederboek,
            // groeistadiums and machines; none of these can fail the run.
            case "ISRP":
            case "ISM":
                startOnkruidMoederboek();
                startOnkruidGroeistadiums();
                startMachines();
                break;
            case "STRAATMEUBILAIR":
                this.startLeveranciers();
                if (!this.startLocaties()) {
                    this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                    return false;
                }
                break;
            case "FOTO / VIDEO":
                startMoederboek();
                this.startLeveranciers();
                if (!this.startLocaties()) {
                    this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                    return false;
                }
                break;
            // Any other module label syncs no module-level data and goes straight on to the object
            // types.
            default:
                break;
        }

        //Loop door de objecten van deze module, en synchroniseer deze 1 voor 1
        List<moduleobject> moduleObjecten = this._applicationSettings.getModuleObjecten();
        // Set when the module lists a ZWEMBAD object; it later decides whether inspecties are
        // synced with zwembad handling and whether checklist values are synced at all.
        boolean heeftZwembaden = false;

        // Each listed object type triggers its own sync in list order; the first failure sends the
        // error text at 100 percent and ends start with false, so later types, the inspection
        // steps and the settings update are all skipped. Object types without a case label are
        // passed over.
        for (moduleobject moduleObject : moduleObjecten) {
            switch (moduleObject.getObjecttype()) {
                case SPEELTOESTEL:
                    if (!this.startToestellen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case SPORTTOESTEL:
                    if (!this.startSportToestellen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case GYMTOESTEL:
                    if (!this.startGymToestellen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case ONDERGROND:
                    if (!startOndergronden()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case ZWEMBAD: {
                    if (!this.startZwembaden()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }

                    // Reached only after a successful zwembaden sync, since a failure has already
                    // returned.
                    heeftZwembaden = true;
                    break;
                }
                case BESCHOEIING:
                    if (!this.startBeschoeiingen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case KADEMUUR:
                    if (!this.startKademuren()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case DUIKERS:
                    if (!this.startDuikers()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case BRUG:
                    if (!this.startBruggen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case TUNNEL:
                    if (!this.startTunnels()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case STEIGER:
                    if (!this.startSteigers()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case OVERIG:
                    if (!this.startOverigeObjecten()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case GELUIDSSCHERM:
                    if (!this.startGeluidsschermen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case KUNSTWERK:
                    if (!this.startKunstwerken()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case BOOM:
                    if (!this.startBomen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case HEKWERK:
                    if (!this.startHekwerken()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                // ONKRUID and ISM run the same chain of onkruid, behandelingen and eindinspecties,
                // with behandelingen run once more at the end, so _aantalbehandelingen holds the
                // count from that last call.
                case ONKRUID:
                case ISM:
                    if (!this.startOnkruid()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    if (!this.startBehandelingen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    if (!this.startEindinspecties()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    if (!this.startBehandelingen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case SPORTVELD:
                    if (!this.startSportvelden()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case STRAATMEUBILAIR:
                    if (!this.startStraatmeubilair()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case CAMERA:
                    if (!this.startCamera()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case CAMERASET:
                    if (!this.startCameraset()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case ACCESSOIRE:
                    if (!this.startAccessoire()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case OBJECTIEF:
                    if (!this.startObjectief()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case AFVALBAK:
                    if (!this.startAfvalbakken()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case PEILBUIS:
                    if (!this.startPeilbuizen()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                case TOILET:
                    if (!this.startUriliften()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
                // A VERKEERSBORD object also syncs cameras, so _aantalcameras is filled even when
                // no CAMERA type is listed; if CAMERA is listed as well, whichever comes later in
                // the list sets the count.
                case VERKEERSBORD:
                    if (!this.startVerkeersborden()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    //Bij verkeersborden worden ook de camera's gesynchroniseerd
                    if (!this.startCamera()) {
                        this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                        return false;
                    }
                    break;
            }
        }

        // Checked only after the loop, when the reference and module-level steps have already run;
        // an empty list sends a fixed Dutch text instead of the resource string and returns false
        // without touching the settings.
        if (moduleObjecten.size() == 0) {
            this.sendmessage(_handler, "Fout bij synchroniseren. Probeer het opnieuw na opnieuw in te inloggen.", 100);
            return false;
        }

        //Synchroniseer daarna de inspecties, constateringen, inspectielogs en metingen
        if (!this.startHicmetingen()) {
            this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
            return false;
        }
        if (!this.startConstateringen()) {
            this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
            return false;
        }
        if (!this.startMetingen()) {
            sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
            return false;
        }
        if (!this.startInspecties(heeftZwembaden)) {
            sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
            return false;
        }

        // Skipped entirely when no ZWEMBAD object was processed, so in that case this step cannot
        // fail the run.
        if (heeftZwembaden) {
            if (!this.startChecklistWaardes()) {
                sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
                return false;
            }
        }

        if (!this.startInspectieLogs()) {
            sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
            return false;
        }
        // A false result from the moved-or-deleted check also fails the whole run, even though
        // every data step before it has already succeeded and been written.
        if (!this.controleerVerwijderdeObjecten()) {
            sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
            return false;
        }

        //Sla het gegeven in de instelling op
        this.setHeeftGesynchroniseerd();

        //Verstuur een bericht 'Gereed synchroniseren'
        this.sendmessage(_handler, IdentifierUtil.getString(_context, "gereedsynchroniseren"), 100);

        // The ready message is queued before this second backup runs, so a receiver on another
        // thread may act on msg_ready while the backup is still in progress.
        new supportcontroller(_context, _applicationSettings).BackupDatabase();

        // true means every checked step succeeded, the settings were saved and the ready summary
        // was sent.
        return true;
    }

    /**
     * De inspecties van alle objecten opvragen.
     */
    public boolean startInspecties(boolean heeftZwembaden) {
        // Pattern shared by the counted start methods: a new repository per call, its sync run
        // with the shared handler, then its public counter copied into this controller. The
        // counter is copied whatever the result, so after a failed sync it holds whatever the
        // repository had counted by then.
        inspectierepository inspectieLogic = new inspectierepository(_context, _applicationSettings);
        // heeftZwembaden is handed to the repository unchanged; start passes true only when a
        // ZWEMBAD object was synced, while startSyncInspectieInBackground always passes true.
        boolean result = inspectieLogic.syncAllinspecties(_handler, heeftZwembaden);
        this._aantalinspecties = inspectieLogic._aantalinspecties;
        return result;
    }

    /**
     * Haal alle actieopties op.
     */
    public void startActieopties() {
        (new actieoptierepository(_context, _applicationSettings)).syncAllActieopties(_handler);
    }

    /**
     * De inspectielogs van alle inspecties opvragen.
     */
    public boolean startInspectieLogs() {
        // Only a result is returned; no counter is kept for inspectielogs, so they never appear in
        // the ready summary.
        inspectielogrepository inspectieLogic = new inspectielogrepository(_context, _applicationSettings);
        return inspectieLogic.syncAllinspectieLogs(_handler);
    }

    /**
     * Controleer of er objecten verplaatst of verwijderd zijn.
     */
    public boolean controleerVerwijderdeObjecten() {
        // Its boolean is passed back as is, and no count is recorded, so moved or deleted objects
        // are not listed in the summary.
        return (new beheerobjectrepository(_context, _applicationSettings)).syncMovedOrDeletedObjects(_handler);
    }

    /**
     * De checklistitems opvragen.
     */
    public boolean startChecklistWaardes() {
        // Also keeps no counter; called from start only when zwembaden were synced, and from
        // startSyncInspectieInBackground every time.
        return (new checklistitemRepository(_context, _applicationSettings)).syncAllchecklistitems(_handler);
    }

    /**
     * Syncs toestelgroepen through the shared handler; like the other reference-data calls it
     * returns nothing to check.
     */
    public void startToestelgroepen() {
        (new toestelgroeprepository(_context, _applicationSettings)).syncAllToestelgroepen(_handler);
    }

    public void startLookuplijsten() {
        (new lookuplijstrepository(_context, _applicationSettings)).syncAlllookuplijsten(_handler);
    }

    public void startChecklists() {
        (new checklistRepository(_context, _applicationSettings)).syncAllchecklist(_handler);
    }

    public void startOnderhoudstaken() {
        (new onderhoudstaakrepository(_context, _applicationSettings)).syncAllonderhoudstaken(_handler);
    }

    /**
     * Haal alle gemeenten, plaatsen en wijken op
     */
    public void startGemeentePlaatsWijk() {
        // Skipped for ISRP and ISM by module name, compared case-insensitively; every other
        // module, including names start does not recognise, syncs gemeenten, plaatsen and wijken.
        if (!_applicationSettings.getModule().getNaam().equalsIgnoreCase("ISRP") && !_applicationSettings.getModule().getNaam().equalsIgnoreCase("ISM")) {
            (new gemeenteplaatswijkrepository(_context, _applicationSettings)).syncAllItems(_handler);
        }
    }

    /**
     * The locaties count and the returned result both come from speelplekrepository. The
     * gebruikerlocaties sync that follows is given null instead of _handler and its outcome is not
     * used, so it sends nothing through this controller's handler and does not affect the result.
     */
    public boolean startLocaties() {
        speelplekrepository speelplekLogic = new speelplekrepository(_context, _applicationSettings);
        boolean result = speelplekLogic.syncAllSpeelplekken(_handler);
        this._aantallocaties = speelplekLogic._aantalSpeelplekken;
        (new gebruikerlocatierepository(_context, _applicationSettings)).syncAllgebruikerlocaties(null);

        return result;
    }

    /**
     * De overige objecten van alle locaties opvragen.
     */
    public boolean startOverigeObjecten() {
        overigerepository overigeLogic = new overigerepository(_context, _applicationSettings);
        boolean result = overigeLogic.syncAlloverigeObjecten(_handler);
        this._aantalObjecten = overigeLogic._aantalObjecten;
        return result;
    }

    /**
     * De ondergronden van alle locaties opvragen.
     */
    public boolean startOndergronden() {
        ondergrondrepository ondergrondLogic = new ondergrondrepository(_context, _applicationSettings);
        boolean result = ondergrondLogic.syncAllondergronden(_handler);
        this._aantalOndergronden = ondergrondLogic._aantalondergronden;
        return result;
    }

    /**
     * De zwembaden van alle locaties opvragen.
     */
    public boolean startZwembaden() {
        zwembadrepository zwembadLogic = new zwembadrepository(_context, _applicationSettings);
        boolean result = zwembadLogic.syncAllzwembaden(_handler);
        this._aantalzwembaden = zwembadLogic._aantalzwembaden;
        return result;
    }

    /**
     * De toestellen van alle locaties opvragen.
     */
    public boolean startToestellen() {
        speeltoestelrepository speeltoestelLogic = new speeltoestelrepository(_context, _applicationSettings);
        boolean result = speeltoestelLogic.syncAllspeeltoestellen(_handler);
        this._aantalspeeltoestellen = speeltoestelLogic._aantalSpeeltoestellen;
        return result;
    }

    /**
     * De gymtoestellen van alle locaties opvragen.
     */
    public boolean startGymToestellen() {
        gymtoestelrepository gymtoestelLogic = new gymtoestelrepository(_context, _applicationSettings);
        boolean result = gymtoestelLogic.syncAllgymtoestellen(_handler);
        this._aantalgymtoestellen = gymtoestelLogic._aantalGymtoestellen;
        return result;
    }

    /**
     * De sporttoestellen van alle locaties opvragen.
     */
    public boolean startSportToestellen() {
        sporttoestelrepository sporttoestelLogic = new sporttoestelrepository(_context, _applicationSettings);
        boolean result = sporttoestelLogic.syncAllSporttoestellen(_handler);
        this._aantalSporttoestellen = sporttoestelLogic._aantalSporttoestellen;
        return result;
    }

    /**
     * De duikers opvragen.
     */
    public boolean startDuikers() {
        duikerrepository duikerLogic = new duikerrepository(_context, _applicationSettings);
        boolean result = duikerLogic.syncAllduikers(_handler);
        this._aantalduikers = duikerLogic._aantalDuikers;
        return result;
    }

    /**
     * De beschoeiingen opvragen.
     */
    public boolean startBeschoeiingen() {
        beschoeiingrepository beschoeiingLogic = new beschoeiingrepository(_context, _applicationSettings);
        boolean result = beschoeiingLogic.syncAllbeschoeiingen(_handler);
        this._aantalbeschoeiingen = beschoeiingLogic._aantalbeschoeiingen;
        return result;
    }

    /**
     * De kademuren opvragen.
     */
    public boolean startKademuren() {
        kademuurrepository kademuurLogic = new kademuurrepository(_context, _applicationSettings);
        boolean result = kademuurLogic.syncAllkademuren(_handler);
        this._aantalkademuren = kademuurLogic._aantalkademuren;
        return result;
    }

    /**
     * De bruggen opvragen.
     */
    public boolean startBruggen() {
        brugrepository brugLogic = new brugrepository(_context, _applicationSettings);
        boolean result = brugLogic.syncAllbruggen(_handler);
        this._aantalbruggen = brugLogic._aantalbruggen;
        return result;
    }

    /**
     * De tunnels opvragen.
     */
    public boolean startTunnels() {
        tunnelrepository tunnelLogic = new tunnelrepository(_context, _applicationSettings);
        boolean result = tunnelLogic.syncAlltunnels(_handler);
        this._aantaltunnels = tunnelLogic._aantaltunnels;
        return result;
    }

    /**
     * De afvalbakken opvragen.
     */
    public boolean startAfvalbakken() {
        afvalbakrepository afvalbakLogic = new afvalbakrepository(_context, _applicationSettings);
        boolean result = afvalbakLogic.syncAllafvalbak(_handler);
        this._aantalafvalbakken = afvalbakLogic._aantalafvalbaken;
        return result;
    }

    /**
     * De peilbuizen opvragen.
     */
    public boolean startPeilbuizen() {
        peilbuisrepository peilbuisLogic = new peilbuisrepository(_context, _applicationSettings);
        boolean result = peilbuisLogic.syncAllpeilbuis(_handler);
        this._aantalpeilbuizen = peilbuisLogic._aantalpeilbuisen;
        return result;
    }

    /**
     * De uriliften opvragen.
     */
    public boolean startUriliften() {
        uriliftrepository uriliftLogic = new uriliftrepository(_context, _applicationSettings);
        // Fills _aantaluriliften, which sendmessage shows under the toiletten label; start reaches
        // this through the TOILET object type.
        boolean result = uriliftLogic.syncAllurilift(_handler);
        this._aantaluriliften = uriliftLogic._aantaluriliften;
        return result;
    }

    /**
     * De verkeersborden opvragen.
     */
    public boolean startVerkeersborden() {
        verkeersbordrepository verkeersbordLogic = new verkeersbordrepository(_context, _applicationSettings);
        boolean result = verkeersbordLogic.syncAllverkeersbord(_handler);
        this._aantalverkeersborden = verkeersbordLogic._aantalverkeersborden;
        return result;
    }

    /**
     * De sportvelden opvragen.
     */
    public boolean startSportvelden() {
        sportveldrepository sportveldrepository = new sportveldrepository(_context, _applicationSettings);
        boolean result = sportveldrepository.syncAllsportveld(_handler);
        this._aantalsportvelden = sportveldrepository._aantalsportvelden;
        return result;
    }

    /**
     * De straatmeubilairs opvragen.
     */
    public boolean startStraatmeubilair() {
        straatmeubilairrepository straatmeubilairLogic = new straatmeubilairrepository(_context, _applicationSettings);
        boolean result = straatmeubilairLogic.syncAllstraatmeubilair(_handler);
        this._aantalstraatmeubilair = straatmeubilairLogic._aantalstraatmeubilair;
        return result;
    }

    /**
     * Reached from both CAMERA and VERKEERSBORD objects in start; each call overwrites
     * _aantalcameras with the latest count.
     */
    public boolean startCamera() {
        camerarepository cameraLogic = new camerarepository(_context, _applicationSettings);
        boolean result = cameraLogic.syncAllcamera(_handler);
        _aantalcameras = cameraLogic._aantalcamera;
        return result;
    }

    /**
     * One of the four types synced for FOTO / VIDEO, each with its own counter in the ready
     * summary: camera, cameraset, accessoire and objectief.
     */
    public boolean startCameraset() {
        camerasetrepository camerasetrepository = new camerasetrepository(_context, _applicationSettings);
        boolean result = camerasetrepository.syncAllcameraset(_handler);
        _aantalcamerasets = camerasetrepository._aantalcameraset;
        return result;
    }

    public boolean startAccessoire() {
        accessoirerepository accessoireLogic = new accessoirerepository(_context, _applicationSettings);
        boolean result = accessoireLogic.syncAllaccessoire(_handler);
        _aantalaccessoires = accessoireLogic._aantalaccessoire;
        return result;
    }

    public boolean startObjectief() {
        objectiefrepository objectiefrepository = new objectiefrepository(_context, _applicationSettings);
        boolean result = objectiefrepository.syncAllobjectief(_handler);
        _aantalobjectieven = objectiefrepository._aantalobjectief;
        return result;
    }

    /**
     * De bomen opvragen.
     */
    public boolean startBomen() {
        boomrepository boomLogic = new boomrepository(_context, _applicationSettings);
        boolean result = boomLogic.syncAllboom(_handler);
        this._aantalbomen = boomLogic._aantalbomen;
        return result;
    }

    /**
     * De hekwerken opvragen.
     */
    public boolean startHekwerken() {
        hekwerkrepository hekwerkLogic = new hekwerkrepository(_context, _applicationSettings);
        boolean result = hekwerkLogic.syncAllhekwerk(_handler);
        this._aantalhekwerken = hekwerkLogic._aantalhekwerken;
        return result;
    }

    /**
     * De kunstwerken opvragen.
     */
    public boolean startKunstwerken() {
        kunstwerkrepository kunstwerkLogic = new kunstwerkrepository(_context, _applicationSettings);
        boolean result = kunstwerkLogic.syncAllkunstwerk(_handler);
        this._aantalkunstwerken = kunstwerkLogic._aantalkunstwerken;
        return result;
    }

    /**
     * De onkruiden opvragen.
     */
    public boolean startOnkruid() {
        onkruidrepository onkruidLogic = new onkruidrepository(_context, _applicationSettings);
        boolean result = onkruidLogic.syncAllOnkruid(_handler);
        this._aantalonkruid = onkruidLogic._aantalOnkruid;
        return result;
    }

    /**
     * De steigers opvragen.
     */
    public boolean startSteigers() {
        steigerrepository steigerLogic = new steigerrepository(_context, _applicationSettings);
        boolean result = steigerLogic.syncAllSteigers(_handler);
        this._aantalsteigers = steigerLogic._aantalsteigers;
        return result;
    }

    /**
     * De geluidsschermen opvragen.
     */
    public boolean startGeluidsschermen() {
        geluidsschermrepository geluidsschermrepository = new geluidsschermrepository(_context, _applicationSettings);
        boolean result = geluidsschermrepository.syncAllGeluidsschermen(_handler);
        this._aantalGeluidsschermen = geluidsschermrepository._aantalgeluidsschermen;
        return result;
    }

    /**
     * De HIC-metingen opvragen.
     */
    public boolean startHicmetingen() {
        hicmetingrepository hicmetingrepository = new hicmetingrepository(_context, _applicationSettings);
        boolean result = hicmetingrepository.syncAllHicmetingen(_handler);
        this._aantalhicmetingen = hicmetingrepository._aantalhicmetingen;
        return result;
    }

    /**
     * De constateringen van alle locaties opvragen.
     */
    public boolean startConstateringen() {
        constateringrepository constateringrepository = new constateringrepository(_context, _applicationSettings);
        boolean result = constateringrepository.syncAllConstateringen(_handler);
        this._aantalconstateringen = constateringrepository._aantalconstateringen;
        return result;
    }

    /**
     * De metingen opvragen.
     */
    public boolean startMetingen() {
        metingRepository metingRepository = new metingRepository(_context, _applicationSettings);
        boolean result = metingRepository.syncAllmeting(_handler);
        this._aantalmetingen = metingRepository._aantalmetingen;
        return result;
    }

    public void startLeveranciers() {
        (new leverancierrepository(_context, this._applicationSettings)).syncAllLeveranciers(_handler);
    }

    public void startMoederboek() {
        (new moederboekrepository(_context, this._applicationSettings)).syncAllMoederboekItems(_handler);
    }

    /**
     * Haal alle onkruid moederboekitems op.
     */
    public void startOnkruidMoederboek() {
        (new onkruidmoederboekrepository(_context, this._applicationSettings)).syncAllOnkruidMoederboekItems(_handler);
    }

    /**
     * Haal alle groeistadiums op.
     */
    public void startOnkruidGroeistadiums() {
        (new onkruidgroeistadiumrepository(_context, this._applicationSettings)).syncAllOnkruidGroeistadiums(_handler);
    }

    /**
     * Haal de machines op bij de ze worden gebruikt voor het bestrijden van onkruid.
     */
    public void startMachines() {
        (new machinerepository(_context, this._applicationSettings)).syncAllMachines(_handler);
    }

    /**
     * Haal de behandelingen van ISRP/ISM op.
     */
    public boolean startBehandelingen() {
        // The counter is overwritten on every call, not added to, so repeated calls in one run
        // leave only the last count.
        behandelingrepository behandelingLogic = new behandelingrepository(_context, this._applicationSettings);
        boolean result = behandelingLogic.syncAllBehandelingen(_handler);
        _aantalbehandelingen = behandelingLogic._aantalBehandelingen;
        return result;
    }

    /**
     * Haal alle eindinspecties van ISRP/ISM op.
     */
    public boolean startEindinspecties() {
        eindinspectierepository eindinspectierepository = new eindinspectierepository(_context, this._applicationSettings);
        boolean result = eindinspectierepository.syncAllEindinspecties(_handler);
        _aantaleindinspecties = eindinspectierepository._aantalEindinspecties;
        return result;
    }

    /**
     * Runs only inspecties, always with zwembad handling on, and then the checklist values,
     * without backup, reference data or object syncs. Both steps run even if the first fails, each
     * failure sends its own error message, no ready message is sent and the settings are not
     * marked as synchronised.
     */
    public void startSyncInspectieInBackground() {
        //Eerst de inspecties synchroniseren
        if (!this.startInspecties(true)) {
            this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
        }

        //Daarna de checklistwaardes synchroniseren
        if (!this.startChecklistWaardes()) {
            this.sendmessage(_handler, IdentifierUtil.getString(_context, "foutbijsynchroniseren"), 100);
        }
    }
}
