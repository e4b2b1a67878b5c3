/*
 * Handles login and the local settings that go with it. It checks credentials through the
 * gebruiker repository held in _repository and stores the customer id and the user in the shared
 * applicationsettings. When online, it syncs customers, modules, module objects and maintenance
 * data. Other methods read or rewrite the instelling record and then push it back into
 * applicationsettings, so later code sees the same values. It also picks the first module as the
 * current one and reports whether any play or water objects hold local changes. The constructor
 * must set _repository before login or logdatabasepad is called.
 */
package nl.norsalix.abs_app_core.controllers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.module;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.repository.autorisatierepository;
import nl.norsalix.abs_app_core.repository.gebruikeractieRepository;
import nl.norsalix.abs_app_core.repository.gebruikerbaseobjectRepository;
import nl.norsalix.abs_app_core.repository.gebruikerlocatierepository;
import nl.norsalix.abs_app_core.repository.gebruikerrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.instellingrepository;
import nl.norsalix.abs_app_core.repository.klantrepository;
import nl.norsalix.abs_app_core.repository.modulerepository;
import nl.norsalix.abs_app_core.repository.moduleobjectrepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;
import nl.norsalix.abs_app_core.repository.spelen.speeltoestelrepository;
import nl.norsalix.abs_app_core.repository.water.beschoeiingrepository;
import nl.norsalix.abs_app_core.repository.water.duikerrepository;
import nl.norsalix.abs_app_core.repository.water.kademuurrepository;
import nl.norsalix.abs_app_core.updatechecker.UpdateRunnable;

public class logincontroller extends basecontroller {
    
    public void logdatabasepad(){
        // Delegates to the gebruikerrepository that the constructor assigns to _repository.
        _repository.logdatabasepad();
    }
    
    public boolean heeftMeerModules() {

        // Every stored module is fetched only to be counted; zero or one module both give false.
        modulerepository modulerepo =  new modulerepository(this._context, this._applicationSettings);
        List<baseobject> modulelijst = modulerepo.All();
        
        return modulelijst.size() > 1;
    }
    
    public boolean heeftMeerKlanten() {

        klantrepository klantenrepo =  new klantrepository(this._context, this._applicationSettings);
        List<baseobject> klantenlijst = klantenrepo.All();

        return klantenlijst.size() > 1;
    }
    
    
    public logincontroller(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
        
        // _repository is the inherited field, and login casts it back to gebruikerrepository, so
        // it must be a gebruikerrepository.
        _repository = new gebruikerrepository(this._context, this._applicationSettings);
    }
    
    /**
     * Returns true when getUser finds a matching user. On a miss the stored user is set to null,
     * so an earlier login does not stay in the settings.
     */
    public boolean login(String gebruikersnaam, String wachtwoord){
        gebruikerrepository repo = (gebruikerrepository) _repository;
        boolean result;

        gebruiker user = repo.getUser(gebruikersnaam, wachtwoord);

        // Is gebruiker geauthorizeerd?
        if (user != null) {
            int klantId = user.getKlantId();
            
            // The customer id and user are stored before any repository below is built from these
            // same settings.
            _applicationSettings.setKlantId(klantId);
            _applicationSettings.setGebruiker(user);
            
            // Offline, login still succeeds on the local user check alone and skips all syncing.
            if (_applicationSettings.getIsonline()) {
                // gegevens synchroniseren van klanten + modules
                klantrepository klantrepo = new klantrepository(this._context, this._applicationSettings);
                // Customers, modules and module objects are synced without a connection check. The
                // four maintenance repositories below each test hasInternetConnection first.
                klantrepo.syncAllKlanten(null);
                modulerepository modulerepo = new modulerepository(this._context, this._applicationSettings);
                modulerepo.syncAllModules(null);
                new moduleobjectrepository(this._context, this._applicationSettings).syncAllModuleObjecten(null);

                // gegevens voor onderhoud synchroniseren
               gebruikerlocatierepository gebruikerlocatierepo = new gebruikerlocatierepository(this._context, this._applicationSettings);
               if(gebruikerlocatierepo.hasInternetConnection()){ gebruikerlocatierepo.syncAllgebruikerlocaties(null); }

                autorisatierepository autorisatierepo = new autorisatierepository(this._context, this._applicationSettings);
                if(autorisatierepo.hasInternetConnection()){ autorisatierepo.syncAllautorisaties(null); }

                gebruikeractieRepository gebruikeractierepo = new gebruikeractieRepository(this._context, this._applicationSettings);
                if(gebruikeractierepo.hasInternetConnection()){ gebruikeractierepo.syncAllgebruikeracties(null); }

                gebruikerbaseobjectRepository gebruikerbaseobjectrepo = new gebruikerbaseobjectRepository(this._context, this._applicationSettings);
                if(gebruikerbaseobjectrepo.hasInternetConnection()){ gebruikerbaseobjectrepo.syncAllgebruikerbaseobjecten(null); }
            }
            result = true;
        }else{
            _applicationSettings.setGebruiker(null);
            result = false;
        }
        
        return result;

    }
    
    public module getCurrentModule(){
        
        // get all modules
        modulerepository repo = new modulerepository(this._context, this._applicationSettings);
        
        List<baseobject> modulelijst = repo.All();
        // Takes the first module in repository order as the current one and stores it in the
        // settings. An empty list makes get(0) throw IndexOutOfBoundsException.
        module module = (nl.norsalix.abs_app_core.domain.module) modulelijst.get(0);
        
        _applicationSettings.setModule(module);
        return module;
    }
    
    public void cleanlog() {
        inspectielogrepository repo = new inspectielogrepository(this._context, this._applicationSettings);
        repo.cleanlog();
    }

    public instelling getInstelling(){
        instellingrepository repo = new instellingrepository(this._context, this._applicationSettings);

        // When All() is empty, the first record from All(-1) is used as a template. It gets a
        // fresh id from getNextId and the current klant id as both klant and vanKlant id, and is
        // then saved and cached. If that list is empty too, null is returned and the settings stay
        // unchanged.
        List<baseobject> list = repo.All();

        if(list.size() == 0){
            list = repo.All(-1);
            if(list.size() == 0){ return null; }

            instelling result = (instelling) list.get(0);
            result.setId(repo.getNextId());
            result.setVanKlantId(_applicationSettings.getKlantId());
            result.setKlantId(_applicationSettings.getKlantId());
            repo.saveInstelling(result);
            _applicationSettings.setInstelling(result);
            return result;
        }else{
            instelling result = (instelling) list.get(0);
            _applicationSettings.setInstelling(result);
            return result;
        }
    }

    public void setHicMeting(int value){
        instellingrepository repo = new instellingrepository(this._context, this._applicationSettings);
        // Writes through the repository, then calls getInstelling to reload the record, so
        // applicationsettings holds the new value rather than a stale copy.
        repo.updateHicMeting(value);
        getInstelling();
    }

    public void setTransponder(int value){
        instellingrepository repo = new instellingrepository(this._context, this._applicationSettings);
        // Follows the same write-then-reload order as setHicMeting.
        repo.updateTransponder(value);
        getInstelling();
    }

    public void setLastUserName(String username){
        instellingrepository repo = new instellingrepository(this._context, this._applicationSettings);
        // Follows the same write-then-reload order, so the cached instelling carries the new user
        // name.
        repo.setLastUserName(username);
        getInstelling();
    }
    
    public void setDataService(String dataservice){
        instellingrepository repo = new instellingrepository(this._context, this._applicationSettings);
        // The list is read after forceRecreateDatabase. If it comes back empty, a new instelling
        // with vanKlantId -1 is built; otherwise the first row is reused. Only the service string
        // changes before the record is saved and cached.
        repo.forceRecreateDatabase();
        List<baseobject> list = repo.All();
        instelling item;

        if(list.size() == 0){
            item = new instelling();
            item.setId(repo.getNextId());
            item.setVanKlantId(-1);
        }else{
            item = (instelling) list.get(0);
        }
        item.setService(dataservice);
        repo.saveInstelling(item);

        _applicationSettings.setInstelling(item);
    }

    public void saveInstelling(instelling item){
        instellingrepository repo = new instellingrepository(this._context, this._applicationSettings);
        // Saves the item as given and caches that same object in the settings, without reloading
        // it.
        repo.saveInstelling(item);
        _applicationSettings.setInstelling(item);
    }
    
    public boolean checkmodified() {
        
        // gewijzigde objecten ophalen
        speelplekrepository speelpleksrepo = new speelplekrepository(this._context, this._applicationSettings);
        speeltoestelrepository speeltoestelrepo = new speeltoestelrepository(this._context, this._applicationSettings);
        beschoeiingrepository beschoeiingenrepo = new beschoeiingrepository(this._context, this._applicationSettings);
        duikerrepository duikersrepo = new duikerrepository(this._context, this._applicationSettings);
        kademuurrepository kademurenrepo = new kademuurrepository(this._context, this._applicationSettings);
        
        // All five lists are fetched before the check, so every query runs even when the first one
        // already has rows. The result is true if any list is non-empty.
        List<baseobject> speeplekken = speelpleksrepo.AllModified();
        List<baseobject> speeltoestellen = speeltoestelrepo.AllModified();
        List<baseobject> beschoeiingen= beschoeiingenrepo.AllModified();
        List<baseobject> duikers = duikersrepo.AllModified();
        List<baseobject> kademuren = kademurenrepo.AllModified();
        
        return (
                    speeplekken.size() != 0
                    || speeltoestellen.size() != 0
                    || beschoeiingen.size() != 0
                    || duikers.size() != 0
                    || kademuren.size() != 0
        );
    }

    public boolean isLatestVersion() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread. The context must be an Activity, or the
        // cast throws. The method returns true at once, without waiting for the runnable.
        UpdateRunnable updateThread = new UpdateRunnable((Activity) _context, new Handler(), 1000L);
        updateThread.start();

        return true;
    }
}
