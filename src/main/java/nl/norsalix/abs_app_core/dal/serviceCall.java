/*
 * Runs calls against an OData data service as an Android AsyncTask. The first string passed to
 * execute names an action, and doInBackground picks the matching get or update method and hands
 * the resulting entity list back to the caller. Read actions query entity sets, mostly filtered by
 * module, object type and a last-sync date, so only rows changed since that date come down. Update
 * actions first need the item stored through its setter; they send it through its factory, copy a
 * server id back into it and then upload its local photos to the Fotos set. The builder and
 * _consumer are shared: the constructor builds a JSON consumer, update methods rebuild it as ATOM
 * and count methods rebuild it as JSON, so whatever format was set last carries over to later
 * calls on the same instance.
 */
package nl.norsalix.abs_app_core.dal;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nl.norsalix.abs_app_core.domain.accessoire.accessoire;
import nl.norsalix.abs_app_core.domain.afvalbak.afvalbak;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.brug.brug;
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.cameraset.cameraset;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.geluidsscherm.geluidsscherm;
import nl.norsalix.abs_app_core.domain.hekwerk.hekwerk;
import nl.norsalix.abs_app_core.domain.hicmeting;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.kunstwerk.kunstwerk;
import nl.norsalix.abs_app_core.domain.meting.meting;
import nl.norsalix.abs_app_core.domain.objectief.objectief;
import nl.norsalix.abs_app_core.domain.ondergrond.ondergrond;
import nl.norsalix.abs_app_core.domain.onkruid.behandeling;
import nl.norsalix.abs_app_core.domain.onkruid.eindinspectie;
import nl.norsalix.abs_app_core.domain.onkruid.onkruidobject;
import nl.norsalix.abs_app_core.domain.overigobject;
import nl.norsalix.abs_app_core.domain.peilbuis.peilbuis;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.domain.sport.gymtoestel;
import nl.norsalix.abs_app_core.domain.sporttoestel.sporttoestel;
import nl.norsalix.abs_app_core.domain.sportveld.sportveld;
import nl.norsalix.abs_app_core.domain.steiger.steiger;
import nl.norsalix.abs_app_core.domain.straatmeubilair.straatmeubilair;
import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.domain.urilift.urilift;
import nl.norsalix.abs_app_core.domain.verkeersbord.verkeersbord;
import nl.norsalix.abs_app_core.domain.water.beschoeiing;
import nl.norsalix.abs_app_core.domain.water.duiker;
import nl.norsalix.abs_app_core.domain.water.kademuur;
import nl.norsalix.abs_app_core.domain.zwembad.zwembad;
import nl.norsalix.abs_app_core.factory.accessoire.accessoirefactory;
import nl.norsalix.abs_app_core.factory.afvalbak.afvalbakfactory;
import nl.norsalix.abs_app_core.factory.bomen.boomfactory;
import nl.norsalix.abs_app_core.factory.brug.brugfactory;
import nl.norsalix.abs_app_core.factory.camera.camerafactory;
import nl.norsalix.abs_app_core.factory.cameraset.camerasetfactory;
import nl.norsalix.abs_app_core.factory.constateringfactory;
import nl.norsalix.abs_app_core.factory.gebruikerfactory;
import nl.norsalix.abs_app_core.factory.geluidsscherm.geluidsschermfactory;
import nl.norsalix.abs_app_core.factory.hekwerk.hekwerkfactory;
import nl.norsalix.abs_app_core.factory.hicmetingfactory;
import nl.norsalix.abs_app_core.factory.inspectiefactory;
import nl.norsalix.abs_app_core.factory.inspectielogfactory;
import nl.norsalix.abs_app_core.factory.kunstwerk.kunstwerkfactory;
import nl.norsalix.abs_app_core.factory.meting.metingFactory;
import nl.norsalix.abs_app_core.factory.objectief.objectieffactory;
import nl.norsalix.abs_app_core.factory.ondergrond.ondergrondfactory;
import nl.norsalix.abs_app_core.factory.onkruid.behandelingfactory;
import nl.norsalix.abs_app_core.factory.onkruid.eindinspectiefactory;
import nl.norsalix.abs_app_core.factory.onkruid.onkruidfactory;
import nl.norsalix.abs_app_core.factory.overigeobjectfactory;
import nl.norsalix.abs_app_core.factory.peilbuis.peilbuisfactory;
import nl.norsalix.abs_app_core.factory.spelen.speelplekfactory;
import nl.norsalix.abs_app_core.factory.spelen.speeltoestelfactory;
import nl.norsalix.abs_app_core.factory.sport.gymtoestelfactory;
import nl.norsalix.abs_app_core.factory.sporttoestel.sporttoestelfactory;
import nl.norsalix.abs_app_core.factory.sportveld.sportveldfactory;
import nl.norsalix.abs_app_core.factory.steiger.steigerfactory;
import nl.norsalix.abs_app_core.factory.straatmeubilair.straatmeubilairfactory;
import nl.norsalix.abs_app_core.factory.tunnel.tunnelfactory;
import nl.norsalix.abs_app_core.factory.urilift.uriliftfactory;
import nl.norsalix.abs_app_core.factory.verkeersbord.verkeersbordfactory;
import nl.norsalix.abs_app_core.factory.water.beschoeiingfactory;
import nl.norsalix.abs_app_core.factory.water.duikerfactory;
import nl.norsalix.abs_app_core.factory.water.kademuurfactory;
import nl.norsalix.abs_app_core.factory.zwembad.zwembadfactory;
import nl.norsalix.abs_app_core.helpers.LastSyncDateHelper;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.countEntity;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.jsonlogger;
import nl.norsalix.abs_app_core.helpers.jsontypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.fotorepository;

import org.odata4j.consumer.ODataConsumer;
import org.odata4j.consumer.ODataConsumers;
import org.odata4j.consumer.behaviors.BasicAuthenticationBehavior;
import org.odata4j.core.OEntity;
import org.odata4j.core.OProperties;
import org.odata4j.format.FormatType;

/**
 * The String parameters carry the action and its arguments, and the result is a list of OData
 * entities. For failed or unmatched actions the result is null. No progress type is used.
 */
public class serviceCall extends AsyncTask<String, Void, List<OEntity>>
{
   /**
    * Action keys for doInBackground. They are compared with ==, which tests object identity, so a
    * caller passes these fields (or identical string literals, which Java interns to the same
    * object). UPDATE_SPEELPLEK holds a different text from its field name; only the reference
    * matters to the dispatch.
    */
   public final String SPEELPLEKKEN = "SPEELPLEKKEN";
   public final String SPEELTOESTELLEN = "SPEELTOESTELLEN";
   public final String GEBRUIKERS = "GEBRUIKERS";
   public final String GEBRUIKER = "GEBRUIKER";
   public final String CONSTATERINGEN = "CONSTATERINGEN";
   public final String ACTIEOPTIES = "ACTIEOPTIES";
   public final String TOESTELGROEPEN = "TOESTELGROEPEN";
   public final String MODULES = "MODULES";
   public final String MODULESOBJECTEN = "MODULESOBJECTEN";
   public final String DUIKERS = "DUIKERS";
   public final String BESCHOEIINGEN = "BESCHOEIINGEN";
   public final String KADEMUREN = "KADEMUREN";
   public final String LOOKUPLIJSTEN = "LOOKUPLIJSTEN";
   public final String LEVERANCIERS = "LEVERANCIERS";
   public final String MOEDERBOEK = "MOEDERBOEK";
   public final String BRUGGEN = "BRUGGEN";
   public final String STEIGERS = "STEIGERS";
   public final String TUNNELS = "TUNNELS";
   public final String GYMTOESTELLEN = "GYMTOESTELLEN";
   public final String LOGBOEKEN = "LOGBOEKEN";
   public final String OVERIGEOBJECTEN = "OVERIGEOBJECTEN";
   public final String GELUIDSSCHERMEN = "GELUIDSSCHERMEN";
   public final String SPORTTOESTELLEN = "SPORTTOESTELLEN";
   public final String ONDERGRONDEN = "ONDERGRONDEN";
   public final String KUNSTWERKEN = "KUNSTWERKEN";
   public final String HEKWERKEN = "HEKWERKEN";
   public final String BOMEN = "BOMEN";
   public final String ONKRUIDMOEDERBOEK = "ONKRUIDMOEDERBOEK";
   public final String ONKRUIDGROEISTADIUM = "ONKRUIDGROEISTADIUM";
   public final String ONKRUID = "ONKRUID";
   public final String MACHINES = "MACHINES";
   public final String BEHANDELINGEN = "BEHANDELINGEN";
   public final String EINDINSPECTIES = "EINDINSPECTIES";
   public final String GEMEENTEPLAATSWIJK = "GEMEENTEPLAATSWIJK";
   public final String KLANTEN = "KLANTEN";
   public final String GEBRUIKERLOCATIES = "GEBRUIKERLOCATIES";
   public final String AUTORISATIES = "AUTORISATIES";
   public final String AFVALBAKKEN = "AFVALBAKKEN";
   public final String PEILBUIZEN = "PEILBUIZEN";
   public final String URILIFTEN = "URILIFTEN";
   public final String VERKEERSBORDEN = "VERKEERSBORDEN";
   public final String ZWEMBADEN = "ZWEMBADEN";
   public final String INSPECTIELOGS = "INSPECTIELOGS";
   public final String SPORTVELDEN = "SPORTVELDEN";
   public final String STRAATMEUBILAIR = "STRAATMEUBILAIR";
   public final String CAMERA = "CAMERA";
   public final String CAMERASET = "CAMERASET";
   public final String ACCESSOIRE = "ACCESSOIRE";
   public final String OBJECTIEF = "OBJECTIEF";
   public final String METINGEN = "METINGEN";
   public final String CHECKLISTEN = "CHECKLISTEN";
   public final String GEBRUIKERACTIES="GEBRUIKERACTIES";
   public final String GEBRUIKERBASEOBJECTEN="GEBRUIKERBASEOBJECTEN";
   public final String CHECKLISTWAARDE = "CHECKLISTWAARDE";
   public final String INSPECTIES = "INSPECTIES";
   public final String UPDATE_SPEELPLEK = "UPDATE_SPEELPLEKKEN";
   public final String UPDATE_SPEELTOESTEL = "UPDATE_SPEELTOESTEL";
   public final String UPDATE_CONSTATERING = "UPDATE_CONSTATERING";
   public final String UPDATE_INSPECTIE = "UPDATE_INSPECTIE";
   public final String UPDATE_HICMETING = "UPDATE_HICMETING";
   public final String UPDATE_BEHANDELING = "UPDATE_BEHANDELING";
   public final String UPDATE_EINDINSPECTIE = "UPDATE_EINDINSPECTIE";
   public final String UPDATE_GEBRUIKER ="UPDATE_GEBRUIKER";
   public final String UPDATE_METING = "UPDATE_METING";

   /**
    * Count actions: the result is a single countEntity holding the number of matching rows, not
    * the rows themselves.
    */
   public final String AANTALBOMEN = "AANTALBOMEN";
   public final String AANTALSTRAATMEUBILAIR = "AANTALSTRAATMEUBILAIR";

   /**
    * Needs setUpdateInspectieLog before execute.
    */
   public final String UPDATE_INSPECTIELOG = "UPDATE_INSPECTIELOG";

   /**
    * Reads _scanCode, so setScanCode must run before execute.
    */
   public final String DOWNLOADBYSCANCODE = "DOWNLOADBYSCANCODE";

   /**
    * SIMPLEOBJECTS takes skip and take in urls[1] and urls[2]. AANTALSIMPLEOBJECTS counts rows
    * under the same last-sync filter.
    */
   public final String SIMPLEOBJECTS = "SIMPLEOBJECTS";
   public final String AANTALSIMPLEOBJECTS = "AANTALSIMPLEOBJECTS";

   public final String ONDERHOUDSTAKEN = "ONDERHOUDSTAKEN";

   /**
    * Pending items for the update actions, one slot per kind. Each slot is filled by its setter
    * and read by the matching update method, which dereferences it directly. If the setter has not
    * run, the call throws a NullPointerException, which doInBackground logs before it returns
    * null.
    */
   private speelplek _updateLocatie = null;
   private beheerobject _updateObject = null;
   private inspectie _updateInspectie = null;
   private constatering _updateConstatering = null;
   private hicmeting _updateHicmeting = null;
   private behandeling _updateBehandeling = null;
   private eindinspectie _updateEindinspectie = null;
   private gebruiker _updateGebruiker = null;
   private meting _updateMeting = null;

   /**
    * Pending inspection log for UPDATE_INSPECTIELOG.
    */
   private inspectielog _updateInspectieLog = null;
   /**
    * Scan code for DOWNLOADBYSCANCODE; it stays empty until setScanCode is called.
    */
   private String _scanCode = "";

   /**
    * Kept after construction so that update and count methods can change the format type and
    * rebuild _consumer with the same address and credentials.
    */
   private ODataConsumer.Builder builder = null;
   /**
    * General last-sync date, read from the instelling once in the constructor. When it is null,
    * addLastSync adds no date clause and every row is fetched.
    */
   private Date _lastSyncDate = null;

   /**
    * Separate last-sync date, used only by getLogboeken through addLastSyncLogboek.
    */
   private Date _lastSyncDateLogboek = null;
   /**
    * Settings record captured in the constructor; it may be null. getGemeentePlaatsWijk,
    * getLeveranciers and getMoederboek call it directly, so they need it to be non-null.
    */
   private final instelling _intstelling ;
   /**
    * Current consumer. It is replaced each time the builder is rebuilt, so a reference taken
    * earlier through getConsumer keeps the old format.
    */
   public ODataConsumer _consumer;
   /**
    * Source of the Android context for the loggers and photo repository, the current module, and
    * the per-type sync dates.
    */
   private applicationsettings _applicationsettings;

   /**
    * Reads both sync dates from the settings' instelling and points the builder at the service
    * named there, with basic authentication from username and password. applicationSettings itself
    * must not be null, because getInstelling is called on it straight away.
    */
   public serviceCall(String username, String password, applicationsettings applicationSettings){
      _applicationsettings = applicationSettings;
      _intstelling = applicationSettings.getInstelling();
      _lastSyncDate = _intstelling != null ? _intstelling.getLaatsteSync() : null;
      _lastSyncDateLogboek = _intstelling != null ? _intstelling.getLaatsteSyncLogboek() : null;
      // The service name from the instelling becomes the first label of the host name. Without an
      // instelling, a fixed test host is used.
      if (applicationSettings.getInstelling()!= null) {
         builder = ODataConsumers.newBuilder("https://" + applicationSettings.getInstelling().getService() + ".assetsync.example/dataservice.svc");
      } else {
         builder = ODataConsumers.newBuilder("https://test.assetsync.example/dataservice.svc");
      }

      // JSON is the starting format for reads; the update methods switch the builder to ATOM
      // before they send.
      builder.setFormatType(FormatType.JSON);
      builder.setClientBehaviors(new BasicAuthenticationBehavior(username, password));


      // Later rebuilds reuse this builder, keeping the address and credentials while the format
      // changes.
      _consumer = builder.build();
   }

   /**
    * Runs on a worker thread. urls[0] is the action. GEBRUIKER needs a key in urls[1]. BOMEN,
    * STRAATMEUBILAIR and SIMPLEOBJECTS need skip and take as decimal strings in urls[1] and
    * urls[2]; a missing argument throws ArrayIndexOutOfBoundsException, which the catch below
    * logs. Each branch returns at once, and an action that matches no branch falls through and
    * returns null.
    */
   @Override
   protected List<OEntity> doInBackground(String... urls) {
      List<OEntity> entities = null;
      try {
         String action = urls[0];
         // Like the branches, this test compares references: only the identical empty-string
         // object skips every branch.
         if (action != "")
         {
            if(action == SPEELPLEKKEN){
               entities = this.getSpeelplekken();
               return entities;
            }
            else if (action == SPEELTOESTELLEN)
            {
               entities = this.getSpeeltoestellen();
               return entities;
            }
            else if (action == GYMTOESTELLEN)
            {
               entities = this.getGymtoestellen();
               return entities;
            } else if (action == SPORTTOESTELLEN)
            {
               entities = this.getSporttoestellen();
               return entities;
            } else if (action == DUIKERS)
            {
               entities = this.getDuikers();
               return entities;
            } else if (action == BESCHOEIINGEN)
            {
               entities = this.getBeschoeiingen();
               return entities;
            } else if (action == KADEMUREN)
            {
               entities = this.getKademuren();
               return entities;
            } else if (action == GEBRUIKERS) {
               entities = this.getGebruikers();
               return entities;
            } else if (action == GEBRUIKER) {
               // urls[1] is passed unchanged as the entity key.
               entities = this.getGebruiker(urls[1]);
               return entities;
            } else if (action == CONSTATERINGEN) {
               entities = this.getConstateringen();
               return entities;
            }
            else if (action == METINGEN) {
               entities = this.getMetingen();
               return entities;
            }
            else if (action == CHECKLISTEN) {
               entities = this.getChecklisten();
               return entities;
            }
            else if (action == LOGBOEKEN) {
               entities = this.getLogboeken();
               return entities;
            } else if (action == ACTIEOPTIES) {
               entities = this.getActieopties();
               return entities;
            } else if (action == TOESTELGROEPEN) {
               entities = this.getToestelgroepen();
               return entities;
            } else if (action == LOOKUPLIJSTEN) {
               entities = this.getLookupLijsten();
               return entities;
            } else if (action == GEMEENTEPLAATSWIJK) {
               entities = this.getGemeentePlaatsWijk();
               return entities;
            }else if (action == KLANTEN) {
               entities = this.getKlanten();
               return entities;
            }else if (action == GEBRUIKERLOCATIES) {
               entities = this.getGebruikerLocaties();
               return entities;
            }else if (action == GEBRUIKERACTIES) {
               entities = this.getGebruikerActies();
               return entities;
            }else if (action == GEBRUIKERBASEOBJECTEN) {
               entities = this.getGebruikerBaseobjecten();
               return entities;
            }else if (action == AUTORISATIES) {
               entities = this.getAutorisaties();
               return entities;
            }else if (action == MODULES) {
               entities = this.getModules();
               return entities;
            }else if (action == MODULESOBJECTEN) {
               entities = this.getModulesObjecten();
               return entities;
            }else if (action == LEVERANCIERS) {
               entities = this.getLeveranciers();
               return entities;
            }else if (action == MOEDERBOEK) {
               entities = this.getMoederboek();
               return entities;
            }else if (action == BRUGGEN) {
               entities = this.getBruggen();
               return entities;
            }else if (action == STEIGERS) {
               entities = this.getSteigers();
               return entities;
            }else if (action == TUNNELS) {
               entities = this.getTunnels();
               return entities;
            }else if (action == KUNSTWERKEN) {
               entities = this.getKunstwerken();
               return entities;
            }else if (action == HEKWERKEN) {
               entities = this.getHekwerken();
               return entities;
            }
            else if (action == BOMEN) {
               // urls[1] is skip and urls[2] is take. A non-numeric value throws
               // NumberFormatException, which the catch below logs, so the caller receives null.
               entities = this.getBomen(urls[1], urls[2]);
               return entities;
            }
            else if (action == GELUIDSSCHERMEN) {
               entities = this.getGeluidsschermen();
               return entities;
            }
            else if (action == OVERIGEOBJECTEN) {
               entities = this.getOverigeObjecten();
               return entities;
            }
            else if (action == ONDERGRONDEN) {
               entities = this.getOndergronden();
               return entities;
            }
            else if (action == AFVALBAKKEN) {
               entities = this.getAfvalbakken();
               return entities;
            }
            else if (action == PEILBUIZEN) {
               entities = this.getPeilbuizen();
               return entities;
            }
            else if (action == URILIFTEN) {
               entities = this.getUriliften();
               return entities;
            }
            else if (action == VERKEERSBORDEN) {
               entities = this.getVerkeersborden();
               return entities;
            }
            else if (action == ZWEMBADEN) {
               entities = this.getZwembaden();
               return entities;
            }
            else if (action == SPORTVELDEN) {
               entities = this.getSportvelden();
               return entities;
            }
            else if (action == INSPECTIELOGS) {
               entities = this.getInspectieLogs();
               return entities;
            }
            else if (action == UPDATE_SPEELPLEK) {
               // Each update branch sends one item and returns it in a one-item list, or null when
               // the factory produced nothing.
               entities = this.updateSpeelplek();
               return entities;
            }
            else if (action == UPDATE_SPEELTOESTEL) {
               entities = this.updateSpeeltoestel();
               return entities;
            }
            else if (action == UPDATE_CONSTATERING) {
               entities = this.updateConstatering();
               return entities;
            }
            else if (action == UPDATE_INSPECTIE) {
               entities = this.updateInspectie();
               return entities;
            }
            else if (action == UPDATE_HICMETING) {
               entities = this.updateHicmeting();
               return entities;
            }
            else if (action == UPDATE_GEBRUIKER) {
               entities = this.updateGebruiker();
               return entities;
            }

            else if (action == UPDATE_METING) {
               entities = this.updateMeting();
               return entities;
            }
            else if (action == ONKRUIDMOEDERBOEK) {
               entities = this.getOnkruidmoederboek();
               return entities;
            }
            else if (action == ONKRUIDGROEISTADIUM) {
               entities = this.getOnkruidGroeistadium();
               return entities;
            }
            else if (action == ONKRUID) {
               entities = this.getOnkruidItems();
               return entities;
            }
            else if (action == MACHINES) {
               entities = this.getMachines();
               return entities;
            }
            else if (action == BEHANDELINGEN) {
               entities = this.getBehandelingen();
               return entities;
            }
            else if (action == UPDATE_BEHANDELING) {
               entities = this.updateBehandeling();
               return entities;
            }
            else if (action == EINDINSPECTIES) {
               entities = this.getEindinspecties();
               return entities;
            }
            else if (action == UPDATE_EINDINSPECTIE) {
               entities = this.updateEindinspectie();
               return entities;
            }
            else if (action == AANTALBOMEN) {
               // The count comes back as one countEntity in a one-item list.
               entities = this.getAantalBomen();
               return entities;
            }
            else if (action == AANTALSTRAATMEUBILAIR) {
               entities = this.getAantalStraatmeubilair();
               return entities;
            }
            else if (action == AANTALSIMPLEOBJECTS) {
               entities = this.getAantalSimpleObjects();
               return entities;
            }
            else if (action == UPDATE_INSPECTIELOG) {
               entities = this.updateInspectieLog();
               return entities;
            }
            else if (action == CHECKLISTWAARDE) {
               entities = this.getChecklistitemWaardes();
               return entities;
            }
            else if (action == INSPECTIES) {
               entities = this.getInspecties();
               return entities;
            }
            else if (action == STRAATMEUBILAIR) {
               // Paged like BOMEN: skip comes first, then take.
               entities = this.getStraatmeubilairs(urls[1], urls[2]);
               return entities;
            }else if (action == CAMERA) {
               entities = this.getCameras();
               return entities;
            }else if (action == CAMERASET) {
               entities = this.getCamerasets();
               return entities;
            }else if (action == ACCESSOIRE) {
               entities = this.getAccessoires();
               return entities;
            }else if (action == OBJECTIEF) {
               entities = this.getObjectieven();
               return entities;
            }else if (action == DOWNLOADBYSCANCODE) {
               // Uses the scan code set through setScanCode.
               entities = this.getObjectByScanCode();
               return entities;
            }
            else if (action == SIMPLEOBJECTS) {
               // Paged through the general last-sync filter; the argument order is skip, then
               // take.
               entities = this.getAllSimpleObjects(urls[1], urls[2]);
               return entities;
            }
            else if (action == ONDERHOUDSTAKEN) {
               entities = this.getAllOnderhoudstaken();
               return entities;
            }
         }
      } catch (Exception e) {
         // Any exception from the chosen method lands here. It is logged to logcat, and the action
         // name and the exception are written to the app log. entities is still null, because the
         // assignment never completed, so the caller receives null.
         Log.d("fout melding: ",e.toString());

         (new logger(_applicationsettings.getContext())).log(urls[0]);
         (new logger(_applicationsettings.getContext())).log(e);
      }
      // Reached when the action is empty or unmatched, or after a caught exception; all of these
      // return null.
      return entities;
   }

   /**
    * Sends _updateInspectie. getUpdateStatus picks create, change or delete for inspectiefactory,
    * and a new server id is copied back into the object. Then checklist photos and maintenance
    * photos are uploaded against the inspection. A JSON copy and text log lines are written before
    * and after. The method returns the sent entity in a one-item list, or null if the factory
    * returned none.
    */
   public List<OEntity> updateInspectie(){
      int updateType = this.getUpdateStatus(_updateInspectie);

      (new jsonlogger(_applicationsettings.getContext(),jsontypes.INSPECTIE)).log(_updateInspectie);
      (new logger(_applicationsettings.getContext())).log("\r\nVersturen inspectie : " + _updateInspectie.getId());
      // Read before updateItemId, so the photo lookups use the local id even when a create
      // replaces it with the server id.
      int id = _updateInspectie.getId();
      // ATOM is set on the shared builder and stays in effect for every later call on this
      // instance until another method switches it back.
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();

      OEntity entity = inspectiefactory.createEntity(_consumer,updateType,_updateInspectie);
      // For a new inspection (status 2), this writes the server's Id into _updateInspectie; the
      // getId calls below then return the server id.
      updateItemId(_updateInspectie,entity,updateType);


      // Photo failures are logged here, and the inspection entity is still returned.
      try {
         fotorepository repo = new fotorepository(_applicationsettings.getContext(),_applicationsettings);

         // Only photos whose name is a file: URI are read from disk and sent; the prefix check
         // upper-cases both sides, so case does not matter. Other names are skipped.
         for (foto f : repo.getFotosForBeheerobject(id,fototypes.CHECKLIST,0)) {

            if (f != null) {
               if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
                  (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());

                  // Each photo becomes a new Fotos entity. Constatering_Id carries the inspection
                  // id through getId (the server id after a create), and Positie is the photo's
                  // own type rather than a fixed value.
                  _consumer.createEntity("Fotos")
                     .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                     .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                     .properties(OProperties.int32("Constatering_Id", _updateInspectie.getId()))
                     .properties(OProperties.int32("Positie", f.getFotoType()))
                     .properties(OProperties.datetime("Datum",f.getDatum())                        )
                     .execute();

               }
            }
         }
         // Second pass: maintenance and cleaning photos for the same inspection, sent the same way
         // with Positie taken from each photo's type.
         for (foto f : repo.getFotosForBeheerobject(id,fototypes.ONDERHOUDREINIGING,0)) {

            if (f != null) {
               if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
                  (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());

                  _consumer.createEntity("Fotos")
                     .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                     .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                     .properties(OProperties.int32("Constatering_Id", _updateInspectie.getId()))
                     .properties(OProperties.int32("Positie", f.getFotoType()))
                     .properties(OProperties.datetime("Datum",f.getDatum())                        )
                     .execute();

               }
            }
         }
      } catch (Exception e) {
         (new logger(_applicationsettings.getContext())).log(e);
      }

      (new logger(_applicationsettings.getContext())).log("\r\nInspectie verstuurd: " + _updateInspectie.getId());

      // null rather than an empty list signals that no entity came back from the factory.
      List<OEntity> listEntity= null;
      if (entity != null){
         listEntity = new ArrayList<>();
         listEntity.add(entity);
      }
      return listEntity;
   }

   /**
    * Sends _updateGebruiker through gebruikerfactory and copies a new user's server id back. This
    * method writes no JSON copy, no text log and no photos.
    */
   public List<OEntity> updateGebruiker() {
      int updateType = this.getUpdateStatus(_updateGebruiker);
      List<OEntity> entities = null;
      int id = _updateGebruiker.getId();
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();

      OEntity values = gebruikerfactory.createEntity(_consumer, updateType, _updateGebruiker);
      updateItemId(_updateGebruiker, values, updateType);

      if (values != null) {
         entities = new ArrayList<>();
         entities.add(values);
      }
      return entities;
   }


   /**
    * Same flow as updateInspectie for a HIC measurement. Photos go out with Hicmeting_Id and a
    * fixed Positie of 0. The photo loop has no try, so an exception while sending a photo
    * propagates to doInBackground, which returns null even though the measurement entity was
    * already sent.
    */
   public List<OEntity> updateHicmeting(){
      int updateType = this.getUpdateStatus(_updateHicmeting);

      (new jsonlogger(_applicationsettings.getContext(),jsontypes.HICMETING)).log(_updateHicmeting);
      (new logger(_applicationsettings.getContext())).log("\r\nVersturen hicmeting : " + _updateHicmeting.getId());
      // Local id captured before updateItemId, used for the photo lookup below.
      int id = _updateHicmeting.getId();
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();

      OEntity entity = hicmetingfactory.createEntity(_consumer, updateType, _updateHicmeting);
      updateItemId(_updateHicmeting,entity,updateType);

      fotorepository repo = new fotorepository(_applicationsettings.getContext(),_applicationsettings);

      // The last argument selects position 0 of the HICMETING photos.
      for (foto f : repo.getFotosForBeheerobject(id, fototypes.HICMETING,0)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());

               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Hicmeting_Id", _updateHicmeting.getId()))
                  .properties(OProperties.int32("Positie", 0))
                  .properties(OProperties.datetime("Datum", f.getDatum()))
                  .execute();

            }
         }
      }

      List<OEntity> listEntity= null;
      if (entity != null){
         listEntity = new ArrayList<>();
         listEntity.add(entity);
      }
      return listEntity;
   }


   /**
    * Sends a final weed inspection through eindinspectiefactory, then uploads its
    * ONKRUIDEINDINSPECTIE photos linked through Constatering_Id with Positie 0. Only the JSON copy
    * is logged, with no text log lines. Photo exceptions propagate to doInBackground.
    */
   public List<OEntity> updateEindinspectie(){
      int updateType = this.getUpdateStatus(_updateEindinspectie);
      (new jsonlogger(_applicationsettings.getContext(),jsontypes.EINDINSPECTIE)).log(_updateEindinspectie);

      // Local id, kept for the photo lookup after updateItemId may have replaced it.
      int id = _updateEindinspectie.getId();
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();

      OEntity values = eindinspectiefactory.createEntity(_consumer, updateType, _updateEindinspectie);
      updateItemId(_updateEindinspectie,values,updateType);


      fotorepository repo = new fotorepository(_applicationsettings.getContext(),_applicationsettings);
      for (foto f : repo.getFotosForBeheerobject(id, fototypes.ONKRUIDEINDINSPECTIE,0)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());

               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Constatering_Id", _updateEindinspectie.getId()))
                  .properties(OProperties.int32("Positie", 0))
                  .properties(OProperties.datetime("Datum", f.getDatum()))
                  .execute();

            }
         }
      }

      List<OEntity> listEntity= null;
      if (values != null){
         listEntity = new ArrayList<>();
         listEntity.add(values);
      }
      return listEntity;
   }

   /**
    * Sends a weed treatment through behandelingfactory. Unlike the other update methods, it does
    * not reset the builder's format, so _consumer keeps whichever format was set last: JSON
    * straight after construction, or ATOM after an earlier update on this instance. Photos are
    * sent in two passes, for positions 0 and 1.
    */
   public List<OEntity> updateBehandeling(){
      int updateType = this.getUpdateStatus(_updateBehandeling);

      (new jsonlogger(_applicationsettings.getContext(),jsontypes.BEHANDELING)).log(_updateBehandeling);
      int id = _updateBehandeling.getId();
      OEntity values = behandelingfactory.createEntity(_consumer, updateType, _updateBehandeling);
      updateItemId(_updateBehandeling, values, updateType);

      fotorepository repo = new fotorepository(_applicationsettings.getContext(),_applicationsettings);
      // The last argument of getFotosForBeheerobject selects position 0. The extra getFotoType()
      // == 0 check keeps only photos of that type, and they are sent with Positie 0.
      for (foto f : repo.getFotosForBeheerobject(id,fototypes.ONKRUIDBEHANDELING,0)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault())) && f.getFotoType() == 0) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());
               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Constatering_Id", _updateBehandeling.getId()))
                  .properties(OProperties.int32("Positie", 0))
                  .properties(OProperties.datetime("Datum", f.getDatum()))
                  .execute();

            }
         }
      }
      // Second pass, for position 1, with the same checks; these photos are sent with Positie 1.
      for (foto f : repo.getFotosForBeheerobject(id,fototypes.ONKRUIDBEHANDELING,1)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))  && f.getFotoType() == 1) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());
               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Constatering_Id", _updateBehandeling.getId()))
                  .properties(OProperties.int32("Positie", 1))
                  .properties(OProperties.datetime("Datum", f.getDatum()))
                  .execute();

            }
         }
      }

      List<OEntity> listEntity= null;
      if (values != null){
         listEntity = new ArrayList<>();
         listEntity.add(values);
      }
      return listEntity;
   }


   /**
    * Sends a measurement through metingFactory and copies a new server id back. No photos are
    * attached, so the result depends only on the factory call.
    */
   public List<OEntity> updateMeting(){
      int updateType = this.getUpdateStatus(_updateMeting);

      (new jsonlogger(_applicationsettings.getContext(),jsontypes.METING)).log(_updateMeting);
      (new logger(_applicationsettings.getContext())).log("\r\nVersturen meting : " + _updateMeting.getId());
      // Local id captured before updateItemId.
      int id = _updateMeting.getId();
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();

      OEntity values = metingFactory.createEntity(_consumer,updateType,_updateMeting);
      updateItemId(_updateMeting,values,updateType);


      (new logger(_applicationsettings.getContext())).log("\r\nMeting verstuurd: " + _updateMeting.getId());

      List<OEntity> listEntity= null;
      if (values != null){
         listEntity = new ArrayList<OEntity>();
         listEntity.add(values);
      }
      return listEntity;
   }

   /**
    * Sends an inspection log through inspectielogfactory, in the same way as updateMeting: a JSON
    * copy, text log lines around the send, and no photos.
    */
   public List<OEntity> updateInspectieLog(){
      int updateType = this.getUpdateStatus(_updateInspectieLog);

      (new jsonlogger(_applicationsettings.getContext(),jsontypes.INSPECTIELOG)).log(_updateInspectieLog);
      (new logger(_applicationsettings.getContext())).log("\r\nVersturen inspectielog : " + _updateInspectieLog.getId());
      int id = _updateInspectieLog.getId();
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();

      OEntity values = inspectielogfactory.createEntity(_consumer,updateType,_updateInspectieLog);
      updateItemId(_updateInspectieLog,values,updateType);


      (new logger(_applicationsettings.getContext())).log("\r\nInspectielog verstuurd: " + _updateInspectieLog.getId());

      List<OEntity> listEntity= null;
      if (values != null){
         listEntity = new ArrayList<OEntity>();
         listEntity.add(values);
      }
      return listEntity;
   }

   /**
    * Sends a finding through constateringfactory. Its "verstuurd" log line is written before the
    * photos go out. The photo loops have no try, so an exception while sending a photo propagates
    * to doInBackground, which then returns null.
    */
   public List<OEntity> updateConstatering(){
      int updateType = this.getUpdateStatus(_updateConstatering);

      (new jsonlogger(_applicationsettings.getContext(),jsontypes.CONSTATERING)).log(_updateConstatering);
      (new logger(_applicationsettings.getContext())).log("\r\nVersturen constatering : " + _updateConstatering.getId());
      // Local id captured before updateItemId, so a created finding's photos are still found under
      // the id they were stored with.
      int id = _updateConstatering.getId();
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();

      OEntity values = constateringfactory.createEntity(_consumer,updateType,_updateConstatering);
      updateItemId(_updateConstatering,values,updateType);


      (new logger(_applicationsettings.getContext())).log("\r\nConstatering verstuurd: " + _updateConstatering.getId());

      fotorepository repo = new fotorepository(_applicationsettings.getContext(),_applicationsettings);
      // Finding photos, linked through Constatering_Id with Positie 0.
      for (foto f : repo.getFotosForBeheerobject(id, fototypes.CONSTATERING,0)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());
               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Constatering_Id", _updateConstatering.getId()))
                  .properties(OProperties.int32("Positie", 0))
                  .properties(OProperties.datetime("Datum", f.getDatum()))
                  .execute();
            }
         }
      }
      // Maintenance and cleaning photos also belong to the finding. Unlike in updateInspectie,
      // their Positie is fixed at 0 rather than taken from the photo's type.
      for (foto f : repo.getFotosForBeheerobject(id, fototypes.ONDERHOUDREINIGING,0)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());
               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Constatering_Id", _updateConstatering.getId()))
                  .properties(OProperties.int32("Positie", 0))
                  .properties(OProperties.datetime("Datum", f.getDatum()))
                  .execute();
            }
         }
      }

      List<OEntity> listEntity= null;
      if (values != null){
         listEntity = new ArrayList<OEntity>();
         listEntity.add(values);
      }
      return listEntity;
   }


   /**
    * Sends any managed object held in _updateObject, not only play equipment. The switch on its
    * object type picks the factory and the JSON log type and casts _updateObject to the matching
    * class. A type with no case leaves objectEntity null, so no id is copied, no photos are sent
    * and null is returned. The factory call, the id copy and each photo stage have their own try,
    * so a failure in one is logged and the later stages are still attempted.
    */
   public List<OEntity> updateSpeeltoestel(){
      int updateType = this.getUpdateStatus(_updateObject);
      // Local id captured before updateItemId, used for the OBJECT photo lookup.
      int id = _updateObject.getId();
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();
      OEntity objectEntity = null;
      try {

         (new logger(_applicationsettings.getContext())).log("\r\nVersturen object : " + _updateObject.getCode());
         // The cast in each case must match the object's real class. A mismatch throws
         // ClassCastException, which the catch below logs, leaving objectEntity null.
         switch (_updateObject.getObjecttype()){
            case BOOM:{
               (new jsonlogger(_applicationsettings.getContext(), jsontypes.BOOM)).log(_updateObject);
               boom itm = (boom) _updateObject;
               objectEntity = boomfactory.createEntity(_consumer, updateType, itm);
               break;
            }
            // Play equipment and sport equipment of the play kind share the speeltoestel factory
            // and the TOESTEL log type.
            case SPEELTOESTEL:
            case SPORTTOESTEL_SPELEN: {
                (new jsonlogger(_applicationsettings.getContext(),jsontypes.TOESTEL)).log(_updateObject);
                objectEntity = speeltoestelfactory.createEntity(_consumer,updateType,(speeltoestel)_updateObject);
                break;
             }
             case STRAATMEUBILAIR:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.STRAATMEUBILAIR)).log(_updateObject);
                 objectEntity = straatmeubilairfactory.createEntity(_consumer,updateType,(straatmeubilair)_updateObject);
                 break;

             }
             case DUIKERS:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.DUIKER)).log(_updateObject);
                 objectEntity = duikerfactory.createEntity(_consumer,updateType,(duiker)_updateObject);
                 break;
             }
             case BESCHOEIING:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.BESCHOEIING)).log(_updateObject);
                 objectEntity = beschoeiingfactory.createEntity(_consumer,updateType,(beschoeiing)_updateObject);
                 break;
             }
             case KADEMUUR:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.KADEMUUR)).log(_updateObject);
                 objectEntity = kademuurfactory.createEntity(_consumer,updateType,(kademuur)_updateObject);
                 break;
             }
             case ZWEMBAD:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.ZWEMBAD)).log(_updateObject);
                 objectEntity = zwembadfactory.createEntity(_consumer,updateType,(zwembad)_updateObject);
                 break;
             }
             case BRUG:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.BRUG)).log(_updateObject);
                 objectEntity = brugfactory.createEntity(_consumer,updateType,(brug)_updateObject);
                 break;
             }
             // Gym equipment and sport equipment of the sport kind share the gymtoestel factory
             // and log type.
             case GYMTOESTEL:
             case SPORTTOESTEL_SPORT:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.GYMTOESTEL)).log(_updateObject);
                 objectEntity = gymtoestelfactory.createEntity(_consumer,updateType,(gymtoestel)_updateObject);
                 break;
             }
             // Plain sport equipment has its own factory, separate from the two shared cases
             // above.
             case SPORTTOESTEL:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.SPORTTOESTEL)).log(_updateObject);
                 objectEntity = sporttoestelfactory.createEntity(_consumer,updateType,(sporttoestel)_updateObject);
                 break;
             }
             case STEIGER:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.STEIGER)).log(_updateObject);
                 objectEntity = steigerfactory.createEntity(_consumer,updateType,(steiger)_updateObject);
                 break;
             }
             case TUNNEL:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.TUNNEL)).log(_updateObject);
                 objectEntity = tunnelfactory.createEntity(_consumer,updateType,(tunnel)_updateObject);
                 break;
             }
             case GELUIDSSCHERM:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.GELUIDSSCHERM)).log(_updateObject);
                 objectEntity = geluidsschermfactory.createEntity(_consumer,updateType,(geluidsscherm)_updateObject);
                 break;
             }
             case OVERIG:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.OVERIG)).log(_updateObject);
                 objectEntity = overigeobjectfactory.createEntity(_consumer,updateType,(overigobject)_updateObject);
                 break;
             }
             case ONDERGROND:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.ONDERGROND)).log(_updateObject);
                 objectEntity = ondergrondfactory.createEntity(_consumer,updateType,(ondergrond)_updateObject);
                 break;
             }
             case KUNSTWERK:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.KUNSTWERK)).log(_updateObject);
                 objectEntity = kunstwerkfactory.createEntity(_consumer,updateType,(kunstwerk)_updateObject);
                 break;
             }
             case HEKWERK:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.HEKWERK)).log(_updateObject);
                 objectEntity = hekwerkfactory.createEntity(_consumer,updateType,(hekwerk)_updateObject);
                 break;
             }
             case ONKRUID:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.ONKRUID)).log(_updateObject);
                 objectEntity = onkruidfactory.createEntity(_consumer,updateType,(onkruidobject)_updateObject);
                 break;
             }
             // ISM objects are logged and sent exactly like ONKRUID objects, through the onkruid
             // factory.
             case ISM:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.ONKRUID)).log(_updateObject);
                 objectEntity = onkruidfactory.createEntity(_consumer,updateType,(onkruidobject)_updateObject);
                 break;
             }
             case AFVALBAK:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.AFVALBAK)).log(_updateObject);
                 objectEntity = afvalbakfactory.createEntity(_consumer,updateType,(afvalbak)_updateObject);
                 break;
             }
             case PEILBUIS:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.PEILBUIS)).log(_updateObject);
                 objectEntity = peilbuisfactory.createEntity(_consumer,updateType,(peilbuis)_updateObject);
                 break;
             }
             // TOILET objects are cast to urilift and sent through the urilift factory with the
             // URILIFT log type.
             case TOILET:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.URILIFT)).log(_updateObject);
                 objectEntity = uriliftfactory.createEntity(_consumer,updateType,(urilift)_updateObject);
                 break;
             }
             case VERKEERSBORD:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.VERKEERSBORD)).log(_updateObject);
                 objectEntity = verkeersbordfactory.createEntity(_consumer,updateType,(verkeersbord)_updateObject);
                 break;
             }
             case SPORTVELD:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.SPORTVELD)).log(_updateObject);
                 objectEntity = sportveldfactory.createEntity(_consumer,updateType,(sportveld)_updateObject);
                 break;
             }
             case CAMERA:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.CAMERA)).log(_updateObject);
                 objectEntity = camerafactory.createEntity(_consumer,updateType,(camera)_updateObject);
                 break;
             }
             case CAMERASET:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.CAMERASET)).log(_updateObject);
                 objectEntity = camerasetfactory.createEntity(_consumer,updateType,(cameraset)_updateObject);
                 break;
             }
             case ACCESSOIRE:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.ACCESSOIRE)).log(_updateObject);
                 objectEntity = accessoirefactory.createEntity(_consumer,updateType,(accessoire)_updateObject);
                 break;
             }
             case OBJECTIEF:{
                 (new jsonlogger(_applicationsettings.getContext(),jsontypes.OBJECTIEF)).log(_updateObject);
                 objectEntity = objectieffactory.createEntity(_consumer,updateType,(objectief)_updateObject);
                 break;
             }

         }
      }catch (Exception ex){
         (new logger(_applicationsettings.getContext())).log(ex);
      }

      // The id copy and the photo uploads run only when the factory produced an entity.
      if(objectEntity != null) {
         try {
            // Has its own try, so a missing or non-numeric Id property is logged and the photos
            // are still attempted.
            updateItemId(_updateObject, objectEntity, updateType);
            (new logger(_applicationsettings.getContext())).log("\r\nObject verstuurd: " + _updateObject.getId());
         }catch (Exception ex){
            (new logger(_applicationsettings.getContext())).log(ex);
         }

         try {
            fotorepository repo = new fotorepository(_applicationsettings.getContext(), _applicationsettings);
            // Object photos at position 0 go out with Object_Id (the server id after a create) and
            // Positie 0.
            for (foto f : repo.getFotosForBeheerobject(id, fototypes.OBJECT, 0)) {

               if (f != null) {
                  if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
                     (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());


                     _consumer.createEntity("Fotos")
                        .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                        .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                        .properties(OProperties.int32("Object_Id", _updateObject.getId()))
                        .properties(OProperties.int32("Positie", 0))
                        .properties(OProperties.datetime("Datum", f.getDatum()))
                        .execute();

                  }
               }
            }
         }catch (Exception ex){
            (new logger(_applicationsettings.getContext())).log(ex);
         }
         // Culverts also carry a separate end photo held on the object rather than in the photo
         // repository. It is sent once, with Positie taken from its own foto type, and only when
         // it is a file: URI.
         if(_updateObject.getObjecttype()==objecttypes.DUIKERS) {
            if (((duiker)_updateObject).getEindFoto()!=null) {

               try {
                  if (((duiker)_updateObject).getEindFoto().getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
                     (new logger(_applicationsettings.getContext())).log("Versturen foto: " + ((duiker)_updateObject).getEindFoto().getBestandsnaam());
                     _consumer.createEntity("Fotos")
                        .properties(OProperties.binary("Data", this.getDataFromFile(((duiker)_updateObject).getEindFoto().getBestandsnaam())))
                        .properties(OProperties.string("Naam", this.getNameFromFile(((duiker)_updateObject).getEindFoto().getBestandsnaam())))
                        .properties(OProperties.int32("Object_Id", _updateObject.getId()))
                        .properties(OProperties.int32("Positie", ((duiker)_updateObject).getEindFoto().getFotoType()))
                        .properties(OProperties.datetime("Datum", ((duiker)_updateObject).getEindFoto().getDatum()))
                        .execute();

                  }
               }catch (Exception ex){
                  (new logger(_applicationsettings.getContext())).log(ex);
               }
            }
         }
      }


      // A null objectEntity, whether from an unhandled type or a failed factory call, gives a null
      // result.
      List<OEntity> listEntity= null;
      if (objectEntity != null){
         listEntity = new ArrayList<OEntity>();
         listEntity.add(objectEntity);
      }
      return listEntity;
   }

   /**
    * After a create (updateType 2), copies the server-assigned Id back into item, so that later
    * saves of the same object count as changes. For a change or a delete, or when entity is null,
    * item is left as it is. The Id value is parsed from its string form, so a non-integer value
    * throws NumberFormatException.
    */
   public void updateItemId(baseobject item, OEntity entity, int updateType){
      if (entity != null) {
         // Nieuw item: id van de server overnemen
         if (updateType == 2) {
            item.setId(Integer.parseInt(entity.getProperty("Id").getValue().toString()));
         }
      }
   }

   // 1 = wijzigen, 2 = nieuw, 3 = verwijderen
   public int getUpdateStatus(baseobject itm){
      // An id of zero or below counts as new before the deleted flag is checked. For example, id 0
      // with deleted 1 gives 2, id 15 with deleted 1 gives 3, and id 15 with deleted 0 gives 1.
      // The starting 0 is never returned.
      int updateType = 0;
      if (itm.getId() <= 0) {
         updateType = 2;
      } else if (itm.getDeleted() == 1) {
         updateType = 3;
      } else {
         updateType = 1;
      }
      return updateType;
   }

   /**
    * Sends the location through speelplekfactory, then uploads two photo sets linked through
    * Locatie_Id. LOCATIE photos get Positie 0, and QUICKSCAN_LOCATIE photos get Positie from each
    * photo's type. The photo loops have no try, so an exception while sending a photo propagates
    * to doInBackground.
    */
   public List<OEntity> updateSpeelplek(){
      int updateType = this.getUpdateStatus(_updateLocatie);

      (new jsonlogger(_applicationsettings.getContext(),jsontypes.LOCATIE)).log(_updateLocatie);
      (new logger(_applicationsettings.getContext())).log("\r\nVersturen locatie : " + _updateLocatie.getCode());
      builder.setFormatType(FormatType.ATOM);
      _consumer = builder.build();
      // Local id captured before updateItemId; both photo lookups below use it.
      int id = _updateLocatie.getId();
      OEntity values = speelplekfactory.createEntity(_consumer,updateType,_updateLocatie);
      updateItemId(_updateLocatie,values,updateType);


      (new logger(_applicationsettings.getContext())).log("\r\nSpeelplek verstuurd: " + _updateLocatie.getId());

      fotorepository repo = new fotorepository(_applicationsettings.getContext(),_applicationsettings);
      for (foto f : repo.getFotosForBeheerobject(id,fototypes.LOCATIE,0)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());

               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Locatie_Id", _updateLocatie.getId()))
                  .properties(OProperties.int32("Positie", 0))
                  .properties(OProperties.datetime("Datum",f.getDatum())                        )
                  .execute();

            }
         }
      }

      // Quick-scan photos carry their own position, so Positie is the photo type instead of 0.
      for (foto f : repo.getFotosForBeheerobject(id,fototypes.QUICKSCAN_LOCATIE,0)) {

         if (f != null) {
            if (f.getBestandsnaam().toUpperCase(Locale.getDefault()).startsWith("file:".toUpperCase(Locale.getDefault()))) {
               (new logger(_applicationsettings.getContext())).log("Versturen foto: " + f.getBestandsnaam());

               _consumer.createEntity("Fotos")
                  .properties(OProperties.binary("Data", this.getDataFromFile(f.getBestandsnaam())))
                  .properties(OProperties.string("Naam", this.getNameFromFile(f.getBestandsnaam())))
                  .properties(OProperties.int32("Locatie_Id", _updateLocatie.getId()))
                  .properties(OProperties.int32("Positie", f.getFotoType()))
                  .properties(OProperties.datetime("Datum",f.getDatum()))
                  .execute();
            }
         }
      }


      List<OEntity> listEntity= null;
      if (values != null){
         listEntity = new ArrayList<OEntity>();
         listEntity.add(values);
      }
      return listEntity;
   }

   private String getNameFromFile(String filUri){
      String name = "";
      URI uri = null;
      try {
         uri = new java.net.URI(filUri);
         File f = new File(uri);
         name = f.getName();
      } catch (URISyntaxException e) {
         e.printStackTrace();
      }

      return name;
   }
   /**
    * Chunk size for the copy loop in zip and the buffer size of each input stream.
    */
   private static final int BUFFER_SIZE = 2048;
   /**
    * Writes every path in files into one zip archive at destination, storing each file under its
    * name after the last '/'; for example, /x/y/a.jpg becomes entry a.jpg. Two inputs with the
    * same file name clash, and ZipOutputStream rejects the second entry with a ZipException. Any
    * IOException propagates to the caller, while the finally blocks still close the current input
    * and the output.
    */
   public static void zip (String[] files, String destination) throws IOException{

      BufferedInputStream origin = null;
      ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destination)));
      try {
         byte data[] = new byte[BUFFER_SIZE];

         for(int i = 0; i < files.length; i++) {
            FileInputStream fi = new FileInputStream(files[i]);
            origin = new BufferedInputStream(fi, BUFFER_SIZE);
            try {
               // A path without '/' gives lastIndexOf -1, so the substring starts at 0 and the
               // whole path becomes the entry name.
               ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
               out.putNextEntry(entry);
               int count;
               // read returns -1 at end of file. Only count bytes of each chunk are written, so
               // the last partial chunk is not padded.
               while((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                  out.write(data, 0, count);
               }
            }
            finally {
               // Closes each input before the next file opens, even when a write fails.
               origin.close();
            }
         }
      }
      finally {
         out.close();
      }
   }
   /**
    * Reads a whole file named by a file: URI into a byte array sized from File.length, cast to
    * int. A malformed URI returns null. If opening or reading fails after sizing, the array is
    * returned as allocated; its length is 0 when the file is missing, because File.length then
    * returns 0.
    */
   private byte[] getDataFromFile(String filUri){
      byte[] fileData = null;

      try {
         java.net.URI uri = new java.net.URI(filUri);
         // Only the URI's path is used, so the scheme is dropped here, whereas getNameFromFile
         // hands the whole URI to File.
         File file = new File(uri.getPath());
         fileData = new byte[(int) file.length()];
         try {
            FileInputStream fs = new FileInputStream(file);
            try {
               fs.read(fileData);
            } finally {
               fs.close();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (URISyntaxException e) {
         e.printStackTrace();
      }
      return fileData;
   }

   /**
    * Returns the consumer as it is now; a later rebuild does not change a reference already handed
    * out.
    */
   public ODataConsumer getConsumer(){
      return _consumer;
   }

   /**
    * Fetches one user by key from Gebruikers and returns it as a one-item list.
    */
   protected List<OEntity> getGebruiker(String gebruikerId) {
      OEntity gebruikerEntity = _consumer.getEntity("Gebruikers",gebruikerId).execute();
      List<OEntity> entities = new ArrayList<OEntity>();
      entities.add(gebruikerEntity);
      return entities;
   }

   /**
    * All users, with no filter.
    */
   protected List<OEntity> getGebruikers() {
      return _consumer.getEntities("Gebruikers").execute().toList();
   }

   /**
    * Applies the general last-sync date captured in the constructor.
    */
   private String addLastSync(String filter){
      return addLastSyncFilter(filter,_lastSyncDate);
   }

   /**
    * Applies the logbook last-sync date captured in the constructor.
    */
   private String addLastSyncLogboek(String filter){
      return addLastSyncFilter(filter,_lastSyncDateLogboek);
   }

   /**
    * When date is set, appends a clause of the form LaatsteWijziging gt DATETIME'...Z' to filter,
    * joined with " and " if filter is not empty. With a null date, the filter comes back only
    * trimmed. For example, "Module_Id eq 4" becomes "Module_Id eq 4 and  LaatsteWijziging gt
    * DATETIME'<date>T<time>Z'". An empty filter gives just the date clause, because trim removes
    * its leading space.
    */
   private String addLastSyncFilter(String filter, Date date){
      String var = filter;
      if (date != null){
         // The date is formatted in the device's default time zone, and a literal Z is appended
         // after it.
         SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
         if (!var.equals(""))
            var += " and ";
         // The space between date and time becomes T, which gives the yyyy-MM-ddTHH:mm:ss form
         // inside the DATETIME literal.
         var += " LaatsteWijziging gt DATETIME'" + dateformat.format(date).replace(" ","T") + "Z'";
      }
      return var.trim();
   }


   /**
    * Locations of the current module. The date clause uses the date stored per object type for
    * SPEELPLEK, so each type syncs from its own date. getInstelling() must be non-null here.
    */
   protected List<OEntity> getSpeelplekken() {
      // getModule().getId() is boxed; intValue() unboxes it and throws if the module has no id.
      String customFilter = "Module_Id eq " + _applicationsettings.getModule().getId().intValue();

      LastSyncDateHelper dateHelper =  _applicationsettings.getInstelling().getLastSyncDateItemObjecttypes(objecttypes.SPEELPLEK);
      if (dateHelper  != null)
         customFilter = addLastSyncFilter(customFilter,dateHelper.getDatum());

      // The module clause is always present, so a filter is always sent.
      List<OEntity> entities = _consumer.getEntities("Locaties")
         .filter(customFilter)
         .execute().toList();
      return entities;
   }

   /**
    * All action options, with no filter.
    */
   protected List<OEntity> getActieopties() {
      return _consumer.getEntities("Actieopties")
         .execute().toList();
   }

   /**
    * Counts the Objecten rows of one type changed since that type's last sync, after switching the
    * shared builder to JSON. Spaces in the filter are encoded as %20 before it is sent. The number
    * comes back inside a one-item list as a countEntity.
    */
   protected List<OEntity> getObjectenCount(objecttypes itemObject){
      builder.setFormatType(FormatType.JSON);
      _consumer = builder.build();
      // Filters on the type's numeric id from objecttypes.getId().
      String customFilter =  "Type_Id eq " + itemObject.getId();
      LastSyncDateHelper dateHelper =  _applicationsettings.getInstelling().getLastSyncDateItemObjecttypes(itemObject);
      if (dateHelper  != null)
         customFilter = addLastSyncFilter(customFilter,dateHelper.getDatum());

      // Encoding happens only on this path; getObjecten sends the same filter text with raw
      // spaces.
      customFilter = customFilter.replace(" ","%20");

      // The count is taken by enumerating the entities returned for the filtered query.
      int count = _consumer.getEntities("Objecten")
         .filter(customFilter)
         .execute().count();

      List<OEntity> entities = new ArrayList<OEntity>();

      countEntity ce = new countEntity();
      ce.setCount(count);

      entities.add(ce);
      return entities;
   }
   /**
    * Uses the same filter as getObjecten(itemObject) but returns one page: the first skip rows are
    * passed over and at most top rows are returned. For example, skip 200 and top 100 give rows
    * 201 to 300 in the order the service returns them.
    */
   protected List<OEntity> getObjecten(objecttypes itemObject,int skip, int top) {
      String customFilter =  "Type_Id eq " + itemObject.getId();
      LastSyncDateHelper dateHelper =  _applicationsettings.getInstelling().getLastSyncDateItemObjecttypes(itemObject);
      if (dateHelper  != null)
         customFilter = addLastSyncFilter(customFilter,dateHelper.getDatum());
      List<OEntity> entities = new ArrayList<OEntity>();

      entities = _consumer.getEntities("Objecten")
         .filter(customFilter)


         .top(top)
         .skip(skip)
         .execute().toList();
      return entities;
   }

   /**
    * Filters on the inspection-log sync date when one exists, and otherwise fetches all logs.
    * There is no module or type filter.
    */
   protected List<OEntity> getInspectieLogs() {

      List<OEntity> entities = null;
      // The date is re-read from the settings on each call, unlike _lastSyncDate, which is fixed
      // at construction.
      if(_applicationsettings.getInstelling().getLaatsteSyncInspectielogs() != null)
      {
         String var =  "";
         // Starting from an empty filter, the result is just the date clause.
         var = addLastSyncFilter(var,_applicationsettings.getInstelling().getLaatsteSyncInspectielogs());
         entities = _consumer.getEntities("Inspectielogs")
            .filter(var)
            .execute().toList();
      }
      else{
         entities = _consumer.getEntities("Inspectielogs").execute().toList();
      }
      return entities;
   }


   /**
    * All Objecten of one type, limited to rows changed since the per-type last-sync date when one
    * is stored. Without a stored date, every object of the type is returned.
    */
   protected List<OEntity> getObjecten(objecttypes itemObject) {
      String customFilter =  "Type_Id eq " + itemObject.getId();
      LastSyncDateHelper dateHelper =  _applicationsettings.getInstelling().getLastSyncDateItemObjecttypes(itemObject);
      if (dateHelper  != null)
         customFilter = addLastSyncFilter(customFilter,dateHelper.getDatum());
      List<OEntity> entities = new ArrayList<OEntity>();

      entities = _consumer.getEntities("Objecten")
         .filter(customFilter)
         .execute().toList();
      return entities;
   }


   /**
    * Returns only the plain SPORTTOESTEL type, whose rows getSpeeltoestellen and getGymtoestellen
    * also include.
    */
   protected List<OEntity> getSporttoestellen() {
      List<OEntity> entities =  getObjecten((objecttypes.SPORTTOESTEL));
      return entities;
   }

   /**
    * Merges three type queries in the order SPEELTOESTEL, SPORTTOESTEL_SPELEN, SPORTTOESTEL.
    * SPORTTOESTEL rows are also returned by getGymtoestellen and getSporttoestellen, so a caller
    * that runs several of these actions receives those rows more than once.
    */
   protected List<OEntity> getSpeeltoestellen() {
      List<OEntity> entities =  getObjecten(objecttypes.SPEELTOESTEL);
      List<OEntity> entities2 =  getObjecten(objecttypes.SPORTTOESTEL_SPELEN);
      List<OEntity> entities3 = getObjecten(objecttypes.SPORTTOESTEL);
      entities.addAll(entities2);
      entities.addAll(entities3);
      return entities;
   }

   /**
    * Strings are parsed with Integer.valueOf; a non-numeric value throws before any request is
    * made.
    */
   protected List<OEntity> getStraatmeubilairs(String skip, String take) {
      List<OEntity> entities =  getObjecten(objecttypes.STRAATMEUBILAIR,Integer.valueOf(skip),Integer.valueOf(take));
      return entities;
   }

   /**
    * Cameras, filtered by type and by the per-type date.
    */
   protected List<OEntity> getCameras() {
      List<OEntity> entities =  getObjecten(objecttypes.CAMERA);
      return entities;
   }
   protected List<OEntity> getCamerasets() {
      List<OEntity> entities =  getObjecten(objecttypes.CAMERASET);
      return entities;
   }
   protected List<OEntity> getAccessoires() {
      List<OEntity> entities =  getObjecten(objecttypes.ACCESSOIRE);
      return entities;
   }
   protected List<OEntity> getObjectieven() {
      List<OEntity> entities =  getObjecten(objecttypes.OBJECTIEF);
      return entities;
   }
   /**
    * Looks up objects by barcode in the ObjectByScancode set. A null scan code is sent as the text
    * null, because String.valueOf turns null into "null". For example, the code O'B is sent as the
    * literal 'O''B'.
    */
   protected List<OEntity> getObjectByScanCode() {
      // enkele quotes verdubbelen zodat de scancode het filter niet kan breken
      List<OEntity> entities =  _consumer.getEntities("ObjectByScancode")
         .filter("BarcodeId eq '" + String.valueOf(_scanCode).replace("'", "''") + "'")
         .execute().toList();;
      return entities;
   }

   /**
    * Pages through Simpleobjectlist, filtered by the general last-sync date; the filter is left
    * off when no date is set. skip and take are decimal strings, with skip first.
    */
   protected List<OEntity> getAllSimpleObjects(String skip, String take) {
      String customFilter = addLastSync("");
      // Parsed before any request, so a bad value throws without contacting the service.
      int t = Integer.valueOf(take);
      int s = Integer.valueOf(skip);
      List<OEntity> entities =new ArrayList<OEntity>();

      if (customFilter.equals("")) {

         entities =  _consumer.getEntities("Simpleobjectlist")
            .top(t)
            .skip(s)
            .execute().toList();
      }
      else {
         entities =  _consumer.getEntities("Simpleobjectlist")
            .filter(customFilter)
            .top(t)
            .skip(s)
            .execute().toList();
      }
      return entities;
   }

   /**
    * All maintenance tasks, with no filter.
    */
   protected List<OEntity> getAllOnderhoudstaken() {
      List<OEntity> entities =  _consumer.getEntities("Onderhoudstaken")
         .execute().toList();;
      return entities;
   }

   /**
    * Merges GYMTOESTEL, SPORTTOESTEL_SPORT and SPORTTOESTEL, in that order.
    */
   protected List<OEntity> getGymtoestellen() {
      List<OEntity> entities =  getObjecten(objecttypes.GYMTOESTEL);

      List<OEntity> entities2 =  getObjecten(objecttypes.SPORTTOESTEL_SPORT);
      List<OEntity> entities3 = getObjecten(objecttypes.SPORTTOESTEL);
      entities.addAll(entities2);
      entities.addAll(entities3);
      return entities;
   }

   /**
    * Culverts; the same objects are sent back through updateSpeeltoestel with their end photo.
    */
   protected List<OEntity> getDuikers() {
      List<OEntity> entities =  getObjecten(objecttypes.DUIKERS);
      return entities;
   }

   protected List<OEntity> getBeschoeiingen() {
      List<OEntity> entities =  getObjecten(objecttypes.BESCHOEIING);
      return entities;
   }

   protected List<OEntity> getKademuren() {
      List<OEntity> entities =  getObjecten(objecttypes.KADEMUUR);
      return entities;
   }
   protected List<OEntity> getZwembaden() {
      List<OEntity> entities =  getObjecten(objecttypes.ZWEMBAD);
      return entities;
   }

   protected List<OEntity> getOndergronden() {
      List<OEntity> entities =  getObjecten(objecttypes.ONDERGROND);

      return entities;
   }

   protected List<OEntity> getAfvalbakken() {
      List<OEntity> entities =  getObjecten(objecttypes.AFVALBAK);
      return entities;
   }

   protected List<OEntity> getPeilbuizen() {
      List<OEntity> entities =  getObjecten(objecttypes.PEILBUIS);
      return entities;
   }

   /**
    * Fetched under the TOILET object type, matching the urilift case in updateSpeeltoestel.
    */
   protected List<OEntity> getUriliften() {
      List<OEntity> entities =  getObjecten(objecttypes.TOILET);
      return entities;
   }

   protected List<OEntity> getVerkeersborden() {
      List<OEntity> entities =  getObjecten(objecttypes.VERKEERSBORD);
      return entities;
   }

   protected List<OEntity> getSportvelden() {
      List<OEntity> entities =  getObjecten(objecttypes.SPORTVELD);
      return entities;
   }

   protected List<OEntity> getBruggen() {
      List<OEntity> entities =  getObjecten(objecttypes.BRUG);
      return entities;
   }

   /**
    * Merges ONKRUID objects and ISM objects, in that order, the two types updateSpeeltoestel sends
    * through the same factory.
    */
   protected List<OEntity> getOnkruidItems() {
      List<OEntity> entities =  getObjecten(objecttypes.ONKRUID);
      List<OEntity> entities2 =  getObjecten(objecttypes.ISM);
      entities.addAll(entities2);
      return entities;
   }

   protected List<OEntity> getTunnels() {
      List<OEntity> entities =  getObjecten(objecttypes.TUNNEL);
      return entities;
   }

   protected List<OEntity> getKunstwerken() {
      List<OEntity> entities =  getObjecten(objecttypes.KUNSTWERK);
      return entities;
   }

   protected List<OEntity> getHekwerken() {
      List<OEntity> entities =  getObjecten(objecttypes.HEKWERK);
      return entities;
   }

   /**
    * Paged tree download; AANTALBOMEN gives the total for the same type filter.
    */
   protected List<OEntity> getBomen(String skip, String take) {
      List<OEntity> entities = getObjecten(objecttypes.BOOM, Integer.valueOf(skip),Integer.valueOf(take));
      return entities;
   }

   /**
    * Count of trees changed since the BOOM type's last sync.
    */
   protected List<OEntity> getAantalBomen() {
      List<OEntity> entities = getObjectenCount(objecttypes.BOOM);
      return entities;
   }

   /**
    * Counts simple objects changed since the general last sync. With a filter, the rows are
    * fetched and counted; without one, the service's count request is used directly. The builder
    * is switched to JSON first, and spaces are encoded as %20.
    */
   protected List<OEntity> getAantalSimpleObjects() {

      builder.setFormatType(FormatType.JSON);
      _consumer = builder.build();

      String customFilter = addLastSync("");

      customFilter = customFilter.replace(" ","%20");
      int count = 0;

      // A non-empty filter means a sync date exists, so only rows changed since then are counted.
      if (customFilter.length() > 0) {
         count = _consumer.getEntities("Simpleobjectlist")
            .filter(customFilter)
            .execute().count();
      }
      else {
         count =  _consumer.getEntitiesCount("Simpleobjectlist")

            .execute();
      }

      List<OEntity> entities = new ArrayList<OEntity>();

      countEntity ce = new countEntity();
      ce.setCount(count);

      entities.add(ce);

      return entities;
   }

   /**
    * Count of street furniture changed since that type's last sync.
    */
   protected List<OEntity> getAantalStraatmeubilair() {
      List<OEntity> entities = getObjectenCount(objecttypes.STRAATMEUBILAIR);
      return entities;
   }

   protected List<OEntity> getSteigers() {
      List<OEntity> entities =  getObjecten(objecttypes.STEIGER);
      return entities;
   }

   protected List<OEntity> getGeluidsschermen() {
      List<OEntity> entities =  getObjecten(objecttypes.GELUIDSSCHERM);
      return entities;
   }

   protected List<OEntity> getOverigeObjecten() {
      List<OEntity> entities =  getObjecten(objecttypes.OVERIG);
      return entities;
   }

   /**
    * All equipment groups, with no filter.
    */
   protected List<OEntity> getToestelgroepen() {
      List<OEntity> entities =  _consumer.getEntities("Toestelgroepen")
         .execute().toList();
      return entities;
   }

   /**
    * Municipality, place and district rows, filtered only by the places sync date stored in
    * _intstelling, which must not be null.
    */
   protected List<OEntity> getGemeentePlaatsWijk()
   {
      String customFilter =  "";
      customFilter = addLastSyncFilter(customFilter,this._intstelling.getLaatsteSyncPlaatsen());
      List<OEntity> entities = new ArrayList<OEntity>();
      if (customFilter.equals("")) {
         entities =  _consumer.getEntities("GemeentePlaatsWijk")
            .execute().toList();
      }
      else if(!customFilter.equals("")){

         entities =  _consumer.getEntities("GemeentePlaatsWijk")
            .filter(customFilter)
            .execute().toList();
      }
      return entities;
   }

   /**
    * All customers, with no filter.
    */
   protected List<OEntity> getKlanten()
   {
      List<OEntity> entities =  _consumer.getEntities("Klanten")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getLookupLijsten() {
      List<OEntity> entities =  _consumer.getEntities("LookupLijsten")
         .execute().toList();
      return entities;
   }

   /**
    * Suppliers, filtered by the suppliers sync date from _intstelling when one is set; otherwise
    * the full list is returned.
    */
   protected List<OEntity> getLeveranciers()
   {
      String customFilter =  "";
      customFilter = addLastSyncFilter(customFilter,_intstelling.getLaatsteSyncLeveranciers());
      List<OEntity> entities = new ArrayList<OEntity>();
      if (customFilter.equals("")) {
         entities =  _consumer.getEntities("Leveranciers")
            .execute().toList();
      }
      else if(!customFilter.equals("")){

         entities =  _consumer.getEntities("Leveranciers")
            .filter(customFilter)
            .execute().toList();
      }

      return entities;
   }

   /**
    * Mother-book items of the current module; the date clause uses the mother-book sync date. The
    * module clause means a filter is always sent.
    */
   protected List<OEntity> getMoederboek()
   {
      String customFilter =  "Module_Id eq " + _applicationsettings.getModule().getId().intValue();
      customFilter = addLastSyncFilter(customFilter,_intstelling.getLaatsteSyncMoederboek());

      List<OEntity> entities =  _consumer.getEntities("MoederboekItems")
         .filter(customFilter)
         .execute().toList();
      return entities;
   }

   /**
    * Machines, treatments, final inspections and weed reference lists below are fetched in full,
    * with no filter.
    */
   protected List<OEntity> getMachines() {
      List<OEntity> entities =  _consumer.getEntities("Machines")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getBehandelingen() {
      List<OEntity> entities =  _consumer.getEntities("Behandelingen")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getEindinspecties() {
      List<OEntity> entities =  _consumer.getEntities("Eindinspecties")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getOnkruidmoederboek() {
      List<OEntity> entities =  _consumer.getEntities("OnkruidMoederboekItems")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getOnkruidGroeistadium() {
      List<OEntity> entities =  _consumer.getEntities("OnkruidGroeistadia")
         .execute().toList();
      return entities;
   }

   /**
    * All modules, and below, the link rows between modules and object types.
    */
   protected List<OEntity> getModules() {
      List<OEntity> entities =  _consumer.getEntities("Modules")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getModulesObjecten() {
      List<OEntity> entities =  _consumer.getEntities("ModuleObjecttypes")
         .execute().toList();
      return entities;
   }

   /**
    * The per-user link sets below are fetched in full; any narrowing to the signed-in user happens
    * on the service side or in the caller.
    */
   protected List<OEntity> getGebruikerBaseobjecten() {
      List<OEntity> entities =  _consumer.getEntities("GebruikerBaseobjecten")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getGebruikerActies() {
      List<OEntity> entities =  _consumer.getEntities("GebruikerActies")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getGebruikerLocaties() {
      List<OEntity> entities =  _consumer.getEntities("GebruikerLocaties")
         .execute().toList();
      return entities;
   }

   protected List<OEntity> getAutorisaties() {
      List<OEntity> entities =  _consumer.getEntities("Autorisaties")
         .execute().toList();
      return entities;
   }

   /**
    * Measurements of the current module, changed since the general last sync.
    */
   protected List<OEntity> getMetingen() {
      String customFilter =  "Module_Id eq " + _applicationsettings.getModule().getId().intValue();
      customFilter = addLastSync(customFilter);

      List<OEntity> entities =  _consumer.getEntities("Metingen")
         .filter(customFilter)
         .execute().toList();
      return entities;
   }

   /**
    * All checklists, with no filter.
    */
   protected List<OEntity> getChecklisten() {
      List<OEntity> entities =  _consumer.getEntities("Checklists")
         .execute().toList();
      return entities;
   }


   /**
    * Checklist item values, filtered by the general last-sync date when one is set.
    */
   protected List<OEntity> getChecklistitemWaardes() {
      List<OEntity> entities = new ArrayList<OEntity>();
      String customFilter = addLastSync("");
      if (customFilter.equals("")){
         entities =  _consumer.getEntities("Checklistsitemwaardes")

            .execute().toList();
      }
      else {
         entities =  _consumer.getEntities("Checklistsitemwaardes")
            .filter(customFilter)
            .execute().toList();
      }

      return entities;
   }

   /**
    * Inspections, filtered by the general last-sync date when one is set, and otherwise fetched in
    * full.
    */
   protected List<OEntity> getInspecties() {

      List<OEntity> entities = new ArrayList<OEntity>();
      String customFilter = addLastSync("");
      if (customFilter.equals("")) {
         entities =  _consumer.getEntities("Inspecties")
            .execute().toList();
      }
      else if (!customFilter.equals("")){

         entities =  _consumer.getEntities("Inspecties")
            .filter(customFilter)
            .execute().toList();
      }
      return entities;
   }

   /**
    * Findings of the current module, changed since the general last sync; the module clause means
    * a filter is always sent.
    */
   protected List<OEntity> getConstateringen() {
      String customFilter =  "Module_Id eq " + _applicationsettings.getModule().getId().intValue();

      customFilter = addLastSync(customFilter);
      List<OEntity> entities =  _consumer.getEntities("Constateringen")
         .filter(customFilter)
         .execute().toList();
      return entities;
   }


   /**
    * Logbooks, filtered by the logbook sync date captured at construction, and fetched in full
    * when it is null.
    */
   protected List<OEntity> getLogboeken() {
      List<OEntity> entities = new ArrayList<OEntity>();
      String customFilter =  "";
      customFilter = addLastSyncLogboek(customFilter);
      if (customFilter.equals("")) {
         entities = _consumer.getEntities("Logboeken")
            .execute().toList();
      }
      else if(!customFilter.equals("")){
         entities = _consumer.getEntities("Logboeken")
            .filter(customFilter)
            .execute().toList();
      }
      return entities;
   }

   /**
    * Stores a reference, not a copy, for UPDATE_SPEELPLEK. Changes made to the object before the
    * task runs are what gets sent, and updateItemId writes a new server id back into this same
    * object.
    */
   public void setUpdateLocatie(speelplek locatie) {
      this._updateLocatie = locatie;
   }

   /**
    * Used by UPDATE_SPEELTOESTEL for every object type handled in updateSpeeltoestel.
    */
   public void setUpdateObject(beheerobject itm) {
      this._updateObject = itm;
   }

   /**
    * Pending inspection for UPDATE_INSPECTIE; after a create, updateItemId writes its new id into
    * this object.
    */
   public void setUpdateInspectie(inspectie inspectie) {
      this._updateInspectie = inspectie;
   }

   public void setUpdateInspectieLog(inspectielog inspectieLog) {
      this._updateInspectieLog = inspectieLog;
   }

   public void setUpdateConstatering(constatering constatering) {
      this._updateConstatering = constatering;
   }

   public void setUpdateMeting(meting itm) {
      this._updateMeting = itm;
   }

   public void setUpdateHicmeting(hicmeting hicmeting) {
      this._updateHicmeting = hicmeting;
   }

   public void setUpdateGebruiker(gebruiker gebruiker){
      this._updateGebruiker = gebruiker;
   }

   public void setUpdateBehandeling(behandeling behandeling) {
      this._updateBehandeling = behandeling;
   }

   public void setUpdateEindinspectie(eindinspectie eindinspectie) {
      this._updateEindinspectie = eindinspectie;
   }

   /**
    * Replaces the settings used for the context, the module and the per-type dates. The
    * instelling, the sync dates and the service address captured by the constructor are not
    * refreshed.
    */
   public void setApplicationSettings(applicationsettings applicationsettings){
      this._applicationsettings = applicationsettings;
   }

   /**
    * Sets the code used by DOWNLOADBYSCANCODE; quotes in it are doubled when the filter is built.
    */
   public void setScanCode(String scanCode) {
      this._scanCode = scanCode;
   }
}
