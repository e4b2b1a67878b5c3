/*
 * Holds in-memory session state for the app: the current gebruiker, module, klant id, instelling,
 * data-access objects, navigation flags and last-used ids. Several getters load data lazily
 * through repositories built with this object and its Context, then cache it: gebruikeracties,
 * gebruikerbaseobjecten, autorisaties, and gebruikerlocaties with a 60-second lifetime. reset
 * drops the per-klant caches so the next getter call reloads them. Setters for sort order, photo
 * download, live updates, map view and sync dates change the shared instelling and save it at
 * once, so setInstelling and setContext must have run first. Permission checks map object types to
 * autorisatie types and read rights from the cached autorisatie map. A stack of screen types
 * tracks screens, and startSyncInspecties runs an inspection sync on a new thread guarded by a
 * flag.
 */
package nl.norsalix.abs_app_core.helpers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nl.norsalix.abs_app_core.controllers.synccontroller;
import nl.norsalix.abs_app_core.dal.localdal;
import nl.norsalix.abs_app_core.dal.servicedal;
import nl.norsalix.abs_app_core.domain.autorisatie;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.domain.moduleobject;
import nl.norsalix.abs_app_core.domain.onkruid.machine;
import nl.norsalix.abs_app_core.repository.autorisatierepository;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.gebruikeractieRepository;
import nl.norsalix.abs_app_core.repository.gebruikerbaseobjectRepository;
import nl.norsalix.abs_app_core.repository.gebruikerlocatierepository;
import nl.norsalix.abs_app_core.repository.gebruikerobjectRepository;
import nl.norsalix.abs_app_core.repository.instellingrepository;
import nl.norsalix.abs_app_core.repository.kaartobjectRepository;
import nl.norsalix.abs_app_core.repository.moduleobjectrepository;

public class applicationsettings {

    /**
     * Only their setters change these flags, and reset leaves them as they are.
     */
    private boolean _viaKaartNavigatie = false;
    private boolean _viaObjecten = false;
    private boolean _viaConstateringenOverzicht;

    private gebruiker _gebruiker;
    private module _module;
    private instelling _instelling;

    private localdal _localdal;
    private servicedal _servicedal;

    private Context _context;

    private boolean _isonline;

    private int _lastitemid = 0;

    private int _lastselectionid;

    private machine _machine;

    private onkruidinspectietypes _onkruidinspectietype = onkruidinspectietypes.UNKNOWN;

    /**
     * Refilled by each getModuleObjecten call.
     */
    private List<moduleobject> _moduleobjecten = null;

    /**
     * Lazy caches where null means not loaded yet. reset and the two reset methods set them back
     * to null, so the next getter reloads them.
     */
    private HashMap<String, Integer> _gebruikeracties = null;
    private HashMap<Integer, Integer> _gebruikerbaseobjecten = null;

    /**
     * -1 means no klant is chosen, and reset restores this value.
     */
    private int _klantId = -1;

    /**
     * Filled by fillAutorisaties. It stays null when nothing is loaded yet or when the repository
     * returned no rows.
     */
    private Map<autorisatietypes, rechtentypes> _autorisaties = null;

    /**
     * Set true by the sync thread while it runs. startSyncInspecties starts no new sync while it
     * is true.
     */
    private boolean _isSyncingInBackground=false;

    private boolean _heeftGebruikerObjectenGeselecteerd = false;

    private String _temperatuur = "";
    private String _luchtvochtigheid = "";

    private Date _lastMeldingBehandelingGepauzeer;

    private String _klantNaam = "";

    private boolean _canShowBeoordeling = true;

    private boolean _nauwkeurigmeten = false;

    public String getGemeente() {
        return _gemeente;
    }

    public void setGemeente(String gemeente) {
        this._gemeente = gemeente;
    }

    private String _gemeente;

    private String _wijk;

    public String getWijk() {
        return _wijk;
    }

    public void setWijk(String wijk) {
        this._wijk = wijk;
    }

    public String getPlaats() {
        return _plaats;
    }

    public void setPlaats(String plaats) {
        this._plaats = plaats;
    }

    private String _plaats;

    private String _straat;

    public String getStraat() {
        return _straat;
    }

    public void setStraat(String straat) {
        this._straat = straat;
    }

    private boom _tempboom;

    private String _lastConstateringType = "";

    /**
     * Created empty in the constructor so getChangedItemIds returns a list before any setter runs.
     * setChangedItemIds can replace it with any list, null included.
     */
    private List<Integer> _changedItemIds;

    private Integer _LastSpeelplekId;

    private Integer _LastBeheerObjectId;

    private Integer _LastConstateringId;

    /**
     * Screen types kept in the order added. The field is final, so the list itself is never
     * replaced; it is only added to, trimmed or cleared.
     */
    final private List<screentypes> _screentypes = new ArrayList<screentypes>();

    /**
     * Time of the last gebruikerlocaties load, which gives getGebruikerLocaties its 60-second
     * lifetime. reset does not clear it.
     */
    private Date _lastGebruikerLocatieCached;

    private HashMap<Integer, Integer> _gebruikerlocaties = null;


    public void setTempBoom(boom boom){
        this._tempboom = boom;
    }

    public boom getTempBoom(){
        return  _tempboom;
    }

    public applicationsettings() {

        this._changedItemIds = new ArrayList<Integer>();

    }

    public void setViaKaartNavigatie(boolean viaKaartNavigatie) {
        this._viaKaartNavigatie = viaKaartNavigatie;
    }

    public boolean getViaKaartNavigatie() {
        return _viaKaartNavigatie;
    }

    public void setViaObjecten(boolean _viaobjecten) {
        this._viaObjecten = _viaobjecten;
    }

    public boolean getViaObjecten() {
        return _viaObjecten;
    }

    public boolean getViaConstateringenOverzicht() {
        return _viaConstateringenOverzicht;
    }

    public void setViaConstateringenOverzicht(boolean _viaConstateringenOverzicht) {
        this._viaConstateringenOverzicht = _viaConstateringenOverzicht;
    }

    public void setGebruiker(gebruiker gebruiker) {
        this._gebruiker = gebruiker;
    }

    public gebruiker getGebruiker() {
        return _gebruiker;
    }

    public void setIsonline(boolean value) {
        this._isonline = value;
    }

    public boolean getIsonline() {
        return _isonline;
    }

    public void setModule(module module) {
        this._module = module;
    }

    public module getModule() {
        return _module;
    }

    public servicedal getServiceDal() {
        return _servicedal;
    }

    public void setServiceDal(servicedal serviceDal) {
        this._servicedal = serviceDal;
    }

    public localdal getLocalDal() {
        return _localdal;
    }

    public void setLocalDal(localdal localDal) {
        this._localdal = localDal;
    }

    public int getLastItemId() {
        return _lastitemid;
    }

    public void setLastItemId(int lastItemId) {
        this._lastitemid = lastItemId;
    }

    public instelling getInstelling() {
        return _instelling;
    }

    public void setInstelling(instelling instelling) {
        this._instelling = instelling;
    }

    /**
     * Needs a non-null instelling, because unlike getLastLocatieSortering this getter has no null
     * check.
     */
    public int getLastObjectSortering() {
        return getInstelling().getLastObjectSort();
    }

    /**
     * Read-modify-save: it changes the shared instelling object in place, then persists it through
     * saveInstelling, so the in-memory value and the stored one match. Requires setInstelling to
     * have run since the last reset.
     */
    public void setLastObjectSortering(int value) {
        instelling i = this.getInstelling();
        i.setLastObjectSort(value);
        this.saveInstelling(i);
    }

    /**
     * Builds a fresh instellingrepository on each call with this object's Context, so setContext
     * must have run before any setter that persists.
     */
    public void saveInstelling(instelling i) {
        instellingrepository ir = new instellingrepository(this.getContext(), this);
        ir.saveInstelling(i);
    }

    /**
     * Stored as an int flag: any non-zero value reads as ascending, and the setter writes 1 or 0.
     */
    public boolean getLastObjectSorteringAsc() {
        return getInstelling().getLastObjectSortAsc() != 0;
    }

    public void setLastObjectSorteringAsc(boolean value) {
        instelling i = this.getInstelling();
        i.setLastObjectSortAsc(value ? 1 : 0);
        this.saveInstelling(i);
    }

    /**
     * Returns -1 when no instelling is loaded, for example after reset. Otherwise it returns the
     * stored value, which may itself be -1.
     */
    public int getLastLocatieSortering() {
        if(this.getInstelling()!=null) {
            return this.getInstelling().getLastLocationSort() == -1 ? -1 : this.getInstelling().getLastLocationSort();
        }
        else {
            return -1;
        }
    }

    public void setLastLocatieSortering(int value) {
        instelling i = this.getInstelling();
        i.setLastLocationSort(value);
        this.saveInstelling(i);
    }

    public boolean getLastLocatieSorteringAsc() {
        return getInstelling().getLastLocationSortAsc() != 0;
    }

    public void setLastLocatieSorteringAsc(boolean value) {
        instelling i = this.getInstelling();
        i.setLastLocationSortAsc(value ? 1 : 0);
        this.saveInstelling(i);
    }

    public Context getContext() {
        return this._context;
    }

    public void setContext(Context _context) {
        this._context = _context;
    }

    public int getLastSelectionId() {
        return _lastselectionid;
    }

    public void setLastSelectionId(int lastSelectionId) {
        this._lastselectionid = lastSelectionId;
    }

    public machine getMachine() {
        return _machine;
    }

    public void setMachine(machine machine) {
        this._machine = machine;
    }

    public onkruidinspectietypes getOnkruidinspectieType() {
        return _onkruidinspectietype;
    }

    public void setOnkruidInspectieType(onkruidinspectietypes onkruidInspectieType) {
        this._onkruidinspectietype = onkruidInspectieType;
    }

    /**
     * Queries the repository by the current module's name on every call, so the result reflects
     * the latest stored rows. Requires getModule to be non-null.
     */
    public List<moduleobject> getModuleObjecten() {
        this._moduleobjecten = new moduleobjectrepository(this._context, this).AllFromModule(this.getModule().getNaam());
        return this._moduleobjecten;
    }

    /**
     * Passes the current module and klant id. If no klant is chosen yet, the repository receives
     * -1.
     */
    public void checkKaartObjecten() {
        kaartobjectRepository r = new kaartobjectRepository(this.getContext(), this);
        r.checkDefaultKaartObjecten(this.getModule(), this.getKlantId());
    }

    public void checkAantalObjecten() {
        beheerobjectrepository r = new beheerobjectrepository(this.getContext(), this);
        r.checkAantalObjecten();
    }

    /**
     * Each call reads again from the repository for the current klant id, and no result is cached.
     */
    public List<baseobject> getGebruikerobjecten() {
        gebruikerobjectRepository rep = new gebruikerobjectRepository(this._context, this);
        return rep.All(this.getKlantId());
    }

    /**
     * Returns true at the first object of the given type. Each call does one repository read, so
     * callers that loop pay for a query every time.
     */
    public boolean IsGebruikerObjectGeselecteerd(objecttypes type){
        List<baseobject> lo = this.getGebruikerobjecten();
        for(int x =0; x < lo.size(); x++){
            if(lo.get(x).getObjecttype().equals(type)){
                return  true;
            }
        }
        return  false;
    }

    /**
     * Loads once per reset, keyed by the gebruiker id, but only while a module is set. If no
     * module is set, or the load gave null, a new empty map is returned and nothing is cached, so
     * a later call tries again.
     */
    public HashMap<String, Integer> getGebruikerActies() {
        if (this._gebruikeracties == null && this.getModule() != null) {
            gebruikeractieRepository ar = new gebruikeractieRepository(this._context, this);
            this._gebruikeracties = ar.AllFromGebruikerHashtable(this._gebruiker.getId());
        }
        if (this._gebruikeracties == null) {
            return new HashMap<String, Integer>();
        }
        return this._gebruikeracties;
    }

    /**
     * Same lazy load as getGebruikerActies, but this returns null rather than an empty map while
     * no module is set.
     */
    public HashMap<Integer, Integer > getGebruikerBaseobjecten() {

        if (this._gebruikerbaseobjecten == null && this.getModule() != null) {

            gebruikerbaseobjectRepository ar = new gebruikerbaseobjectRepository(this._context, this);
            this._gebruikerbaseobjecten = ar.AllFromGebruikerHashtable(this._gebruiker.getId());
        }

        return _gebruikerbaseobjecten;
    }

    public void resetGebruikeracties() {
        this._gebruikeracties = null;
    }

    public void resetGebruikerbaseobjecten() {
        this._gebruikerbaseobjecten = null;
    }

    /**
     * Only BESCHOEIING, DUIKERS and KADEMUUR count. Any other type, or a null object, gives false.
     */
    public boolean getIsWaterModule(baseobject object) {

        if (null != object) {
            switch (object.getObjecttype()) {
                case BESCHOEIING:
                case DUIKERS:
                case KADEMUUR:
                    return true;
            }
        }

        return false;

    }

    public void setKlantId(int value) {
        this._klantId = value;
    }

    public int getKlantId() {
        return this._klantId;
    }

    /**
     * Drops all per-klant state: the klant id, instelling, machine, inspection type and every lazy
     * cache, so the next getter call reloads from the repositories. Gebruiker, module, context,
     * the data-access objects, the navigation fields and the screen stack stay as they were. After
     * this, the setters that persist instelling need a new setInstelling first.
     */
    public void reset() {

        this.setKlantId(-1);
        this.setInstelling(null);
        this.setMachine(null);
        this.setOnkruidInspectieType(onkruidinspectietypes.UNKNOWN);
        this.resetGebruikeracties();
        this.resetGebruikerbaseobjecten();

        this._gebruikerlocaties = null;

        this._autorisaties = null;

    }

    /**
     * Loads the autorisatie map on first use. A type with no entry, or an empty repository, yields
     * rechtentypes.Geen. An empty load leaves the map null, so each later call queries the
     * repository again.
     */
    public rechtentypes GetRechten(autorisatietypes type) {
        rechtentypes t = rechtentypes.Geen;
        if(this._autorisaties==null){
            this.fillAutorisaties();
        }

        if(this._autorisaties != null && this._autorisaties.containsKey(type)) {
            t = this._autorisaties.get(type);
        }
        return t;
    }

    /**
     * Translates an object type to the autorisatie type that guards it, then delegates to the
     * other overload. BOOMLOCATIE, GYMZAAL, HEKWERKLOCATIE, OPSLAG, SPORTHAL and SPORTPARK share
     * Locaties, and ONKRUID and ISM share ISRP. Any type not listed leaves typeOfObject null and
     * yields Geen. Example: GYMZAAL maps to Locaties, so its rights equal those stored for
     * Locaties.
     */
    public rechtentypes GetRechten(objecttypes objectType) {
        autorisatietypes typeOfObject = null;

        rechtentypes t = rechtentypes.Geen;

        switch (objectType) {
            case BESCHOEIING:
                typeOfObject = autorisatietypes.Beschoeiing;
                break;
            case DUIKERS:
                typeOfObject = autorisatietypes.Duikers;
                break;
            case KADEMUUR:
                typeOfObject = autorisatietypes.Kademuur;
                break;
            case AFVALBAK:
                typeOfObject = autorisatietypes.AFVALBAKKEN;
                break;
            case BOOM:
                typeOfObject = autorisatietypes.Bomen;
                break;
            case BOOMLOCATIE:
                typeOfObject = autorisatietypes.Locaties;
                break;
            case BRUG:
                typeOfObject = autorisatietypes.Bruggen;
                break;
            case CONSTATERING:
                typeOfObject = autorisatietypes.Acties;
                break;
            case GELUIDSSCHERM:
                typeOfObject = autorisatietypes.Geluidsschermen;
                break;
            case GYMTOESTEL:
                typeOfObject = autorisatietypes.Gymtoestellen;
                break;
            case GYMZAAL:
                typeOfObject = autorisatietypes.Locaties;
                break;
            case HEKWERK:
                typeOfObject = autorisatietypes.Hekwerken;
                break;
            case HEKWERKLOCATIE:
                typeOfObject = autorisatietypes.Locaties;
                break;
            case KUNSTWERK:
                typeOfObject = autorisatietypes.Kunstwerken;
                break;
            case ONDERGROND:
                typeOfObject = autorisatietypes.Ondergronden;
                break;
            case ONKRUID:
            case ISM:
                typeOfObject = autorisatietypes.ISRP;
                break;
            case OPSLAG:
                typeOfObject = autorisatietypes.Locaties;
                break;
            case OVERIG:
                typeOfObject = autorisatietypes.OverigeObjecten;
                break;
            // SPEELPLEK has no body and falls through to LOCATIE, so both map to Speelplekken.
            case SPEELPLEK:

            case LOCATIE:
                typeOfObject = autorisatietypes.Speelplekken;
                break;
            case ZWEMBAD:
                typeOfObject = autorisatietypes.ZWEMBADEN;
                break;
            case SPEELTOESTEL:
                typeOfObject = autorisatietypes.Speeltoestellen;
                break;
            case SPORTHAL:
                typeOfObject = autorisatietypes.Locaties;
                break;
            case SPORTPARK:
                typeOfObject = autorisatietypes.Locaties;
                break;
            case SPORTTOESTEL:
                typeOfObject = autorisatietypes.Sporttoestellen;
                break;
            case SPORTVELD:
                typeOfObject = autorisatietypes.Sportvelden;
                break;
            case STEIGER:
                typeOfObject = autorisatietypes.Steigers;
                break;
            case TUNNEL:
                typeOfObject = autorisatietypes.Tunnels;
                break;
            case PEILBUIS:
                typeOfObject = autorisatietypes.PEILBUIZEN;
                break;
            // AFVALBAKLOCATIE also maps to Speelplekken, not to Locaties.
            case AFVALBAKLOCATIE:
                typeOfObject = autorisatietypes.Speelplekken;
                break;
            case TOILET:
                typeOfObject = autorisatietypes.TOILETTEN;
                break;
            case VERKEERSBORD:
                typeOfObject = autorisatietypes.VERKEERSBORDEN;
                break;
            case STRAATMEUBILAIR:
                typeOfObject = autorisatietypes.STRAATMEUBILAIR;
                break;

            case CAMERA:
                typeOfObject = autorisatietypes.CAMERAS;
                break;
            case CAMERASET:
                typeOfObject = autorisatietypes.CAMERASETS;
                break;
            case ACCESSOIRE:
                typeOfObject = autorisatietypes.ACCESSOIRES;
                break;
            case OBJECTIEF:
                typeOfObject = autorisatietypes.OBJECTIEVEN;
                break;

        }

        if(typeOfObject != null) {
            t = this.GetRechten(typeOfObject);
        }
        return t;
    }

    /**
     * Builds the map only when the repository returns at least one row. When there are duplicate
     * rows for one autorisatie type, the first one wins: rows Bomen=Volledig then Bomen=Geen store
     * Volledig. A non-empty load replaces the whole map, so rights removed from the store
     * disappear.
     */
    public void fillAutorisaties() {
        autorisatierepository r = new autorisatierepository(this._context, this);

        List<baseobject> remoteAutorisaties = r.All();

        if (remoteAutorisaties.size() > 0) {
            this._autorisaties = new HashMap<autorisatietypes, rechtentypes>();
            for (baseobject o : remoteAutorisaties) {
                autorisatie a = (autorisatie) o;
                if (!this._autorisaties.containsKey(a.getAutorisatieType())) {
                    this._autorisaties.put(a.getAutorisatieType(), a.getRechtenType());
                }
            }
        }
    }

    /**
     * Picks the first module object whose type reports isLocatie, in repository order. With no
     * match, or an empty list, it returns the default SPEELPLEK. It calls getModuleObjecten, so a
     * module must be set.
     */
    public objecttypes getLocatieObjecttype() {
        objecttypes output = objecttypes.SPEELPLEK;

        List<moduleobject> obj = this.getModuleObjecten();

        for (moduleobject o : obj) {
            if (o.getObjecttype().isLocatie()) {
                output = o.getObjecttype();
                break;
            }
        }

        return output;

    }

    public boolean getIsSyncingInBackground() {
        return _isSyncingInBackground;
    }

    public void setIsSyncingInBackground(boolean isSyncingInBackground) {
        this._isSyncingInBackground = isSyncingInBackground;
    }

    public boolean getHeeftGebruikerObjectenGeselecteerd() {
        return _heeftGebruikerObjectenGeselecteerd;
    }

    public void setHeeftGebruikerObjectenGeselecteerd(boolean value) {
        this._heeftGebruikerObjectenGeselecteerd = value;
    }

    public String getTemperatuur() {
        return _temperatuur;
    }

    public void setTemperatuur(String temperatuur) {
        this._temperatuur = temperatuur;
    }

    public String getLuchtvochtigheid() {
        return _luchtvochtigheid;
    }

    public void setLuchtvochtigheid(String luchtvochtigheid) {
        this._luchtvochtigheid = luchtvochtigheid;
    }

    public Date getLastMeldingBehandelingGepauzeerd() {
        return _lastMeldingBehandelingGepauzeer;
    }

    public void setLastMeldingBehandelingGepauzeerd(Date lastMeldingBehandelingGepauzeerd) {
        this._lastMeldingBehandelingGepauzeer = lastMeldingBehandelingGepauzeerd;
    }

    public String getKlantNaam() {
        return _klantNaam;
    }

    public void setKlantNaam(String klantNaam) {
        this._klantNaam = klantNaam;
    }

    /**
     * True when any of four lookups gives Volledig. They are checked in order and stop at the
     * first hit. The first two both resolve to autorisatie type ISRP through the object-type
     * mapping, so ISRPBehandeling and ISRPEindinspectie are the extra grants.
     */
    public boolean HasRechtenISRP() {
        boolean hasRecht = this.GetRechten(objecttypes.ONKRUID) == rechtentypes.Volledig || this.GetRechten(objecttypes.ISM) == rechtentypes.Volledig;
        if (!hasRecht) {
            rechtentypes t = this.GetRechten(autorisatietypes.ISRPBehandeling);
            hasRecht = t == rechtentypes.Volledig;
        }

        if (!hasRecht) {
            rechtentypes t = this.GetRechten(autorisatietypes.ISRPEindinspectie);
            hasRecht = t == rechtentypes.Volledig;
        }

        return hasRecht;
    }

    /**
     * Needs both the BEOORDELING right at Volledig and the _canShowBeoordeling flag. Setting the
     * flag false makes this false whatever the rights are.
     */
    public boolean getHeeftBeoordeling() {
        return this.GetRechten(autorisatietypes.BEOORDELING).equals(rechtentypes.Volledig) && this.getCanShowBeoordeling();
    }

    public boolean getCanShowBeoordeling() {
        return _canShowBeoordeling;
    }

    public void setNauwkeurigMeten(boolean value){
        _nauwkeurigmeten=value;
    }

    public boolean getNauwkeurigMeten(){
        return _nauwkeurigmeten;
    }

    /**
     * Reads through to the loaded instelling, so it requires setInstelling since the last reset.
     */
    public boolean getDownloadPhotos() {
        return this.getInstelling().getDownloadPhotos();
    }

    public void setDownloadPhotos(boolean download) {
        instelling i = this.getInstelling();
        i.setDownloadPhotos(download);
        this.saveInstelling(i);
    }
    public boolean get_liveUpdates() {
        return this.getInstelling().get_liveUpdates();
    }

    public void set_liveUpdates(boolean _liveUpdates) {
        instelling i = this.getInstelling();
        i.set_liveUpdates(_liveUpdates);
        this.saveInstelling(i);
    }

    public void setCanShowBeoordeling(boolean value) {
        this._canShowBeoordeling = value;
    }

    /**
     * Changes the instelling in place and saves it, like the other setters that persist.
     */
    public void setMapWeergaveType(map_weergaves mapWeergave){
        this.getInstelling().setMapWeergave(mapWeergave);
        this.saveInstelling(this.getInstelling());
    }

    public map_weergaves getMapWeergaveType(){
        return this.getInstelling().getMapWeergave();
    }

    public void setLastConstateringType(String value){_lastConstateringType = value; }

    public String getLastConstateringType(){return _lastConstateringType; }

    public void setChangedItemIds(List<Integer> value){_changedItemIds = value; }

    public List<Integer> getChangedItemIds(){return _changedItemIds; }

    public Integer getLastSpeelplekId(){return _LastSpeelplekId; }

    public void setLastSpeelplekId(Integer value){this._LastSpeelplekId = value;}

    public Integer getLastBeheerObjectId(){return _LastBeheerObjectId; }

    public void setLastBeheerObjectId(Integer value){this._LastBeheerObjectId = value;}

    public Integer getLastConstateringId(){return _LastConstateringId; }

    public void setLastConstateringId(Integer value){this._LastConstateringId = value;}

    public void addScreenType(screentypes value){this._screentypes.add(value);}

    /**
     * Removes the top screen type. On an empty stack it does nothing.
     */
    public void removeLastscreentype(){
        if(this._screentypes.size()>0)
        {
            this._screentypes.remove(this._screentypes.size()-1);
        }
    }

    /**
     * With more than two entries it returns the one below the top: for [A, B, C] it returns B.
     * With one or two entries it returns the top itself: for [A, B] it returns B. On an empty
     * stack get(-1) throws IndexOutOfBoundsException, so callers must have added a screen first.
     */
    public screentypes getLastscreentype(){
        if(this._screentypes.size()>2)
        {
            return this._screentypes.get(this._screentypes.size()-2);
        }
        return this._screentypes.get(this._screentypes.size()-1);
    }

    public void clearScreenTypes(){this._screentypes.clear();}

    /**
     * Reuses the loaded map for 60 seconds after the last load. TimeUnit.convert truncates, so an
     * age of 60999 ms counts as 60 s and keeps the cached map, while 61000 ms counts as 61 s and
     * triggers a reload. A null map, as after reset or setGebruikerLocaties(null), always reloads.
     * Requires a gebruiker.
     */
    public HashMap<Integer, Integer> getGebruikerLocaties() {
        boolean getnew = true;
        if(this._lastGebruikerLocatieCached!=null) {
            Date d = new Date();

            long diff = d.getTime() - this._lastGebruikerLocatieCached.getTime();

            long diffInSeconds = TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);

            getnew = (diffInSeconds > 60);
        }
        else{
            getnew = true;
        }

        if(this._gebruikerlocaties == null || getnew){
            // The timestamp is taken before the query, so the 60 seconds count from the start of
            // the load.
            this._lastGebruikerLocatieCached = new Date();
            gebruikerlocatierepository lr = new gebruikerlocatierepository(this._context, this);
            this._gebruikerlocaties = lr.AllFromGebruikerHashtable(this.getGebruiker().getId());
        }

        return this._gebruikerlocaties;
    }

    /**
     * Replaces the map without touching the timestamp. A value set here is replaced by the next
     * reload once the last load is more than 60 seconds old.
     */
    public void setGebruikerLocaties(HashMap<Integer, Integer> gebruikerLocaties) {
        this._gebruikerlocaties = gebruikerLocaties;
    }



    /**
     * Starts the inspection sync on a new thread unless a background sync is already marked as
     * running. The flag is set inside the thread, so it becomes true only once that thread starts
     * running.
     */
    public void startSyncInspecties() {
        if (!this.getIsSyncingInBackground()) {
            final synccontroller syncController = new synccontroller(this.getContext(), this);

            Runnable runnable = new Runnable() {
                public void run() {
                    setIsSyncingInBackground(true);
                    syncController.startSyncInspectieInBackground();
                    setIsSyncingInBackground(false);
                }
            };

            new Thread(runnable).start();
        }
    }

    /**
     * Records the sync date for one object type in the instelling and saves it at once.
     */
    public void updateLastSyncDateValue(objecttypes type,Date datum){
        instelling i = this.getInstelling();
        i.setLastSyncDateItemObjecttypes(type, datum);
        this.saveInstelling(i);
    }

    /**
     * Stores the date under the numeric id of the lastSyncDateTypes value, then saves the
     * instelling.
     */
    public void updateLastSyncDateValue(lastSyncDateTypes type,Date value){
        instelling i = this.getInstelling();
        i.updateLastSyncDateValue(type.getId(),value);
        this.saveInstelling(i);
    }

}
