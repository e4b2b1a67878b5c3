/*
 * Keeps inspections in the local "inspecties" table and syncs them with the server through
 * `_servicedal`. `syncAllinspecties` sends each locally modified inspection, moves its checklist
 * data and row to the id the server returns, and can then pull all server inspections back in.
 * Every save goes through `saveinspectie`, which inserts or updates the row and then stamps the
 * latest inspection or maintenance date on the linked beheerobject or, failing that, the
 * speelplek. On a local edit (`fromsync` false) it also rebuilds the inspection log entry for that
 * object. Each local-store call is followed by `_localdal.close()`, so the store is reopened per
 * operation.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.comparers.numbercomparer;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.inspectiefactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class inspectierepository extends baserepository {
    public inspectierepository(Context context, applicationsettings applicationsettings) {
        super(context, applicationsettings);
    }

    /**
     * Counts every modified inspection the sync loop visits, including those skipped for having no
     * linked object; this class only ever increments it.
     */
    public int _aantalinspecties = 0;

    /**
     * Returns false on the first exception and stops there, so inspections later in the list stay
     * modified and are retried on the next run. Without a service DAL nothing is sent or fetched,
     * but the method still returns true.
     */
    public boolean syncAllinspecties(Handler messagehandler, boolean getFromServer) {
        try {
            if (_servicedal != null) {
                gebruiker gebruiker = _applicationSettings.getGebruiker();
                String itemname = IdentifierUtil.getString(_context, "inspecties");
                updateVersturen(messagehandler, itemname);

                nl.norsalix.abs_app_core.repository.beheerobjectrepository beheerobjectrepository = new nl.norsalix.abs_app_core.repository.beheerobjectrepository(_context, _applicationSettings);

                nl.norsalix.abs_app_core.repository.spelen.speelplekrepository speelplekrepository = new nl.norsalix.abs_app_core.repository.spelen.speelplekrepository(_context, _applicationSettings);

                // Only rows with modified=1 for the current customer are sent, in the order
                // `AllModified` sorts them.
                List<inspectie> inspecties = AllModified();
                for (inspectie inspectie : inspecties) {
                    _aantalinspecties++;
                    // Inspections without a positive object id are not sent; they only advance the
                    // progress counter.
                    if (inspectie.getSpeeltoestelId() > 0) {
                        inspectie.setChecklistitemdata(new checklistitemRepository(_context, _applicationSettings).getChecklistItemData(inspectie.getSpeeltoestelId(), inspectie.getId()));
                        // The server call may replace the inspection's id, so the local id is kept
                        // to find the existing row, its photos and its checklist items.
                        int oldid = inspectie.getId();
                        try {
                            _servicedal.updateInspectie(inspectie, gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                        } catch (Exception exc) {
                            logger logger = new logger(_context);
                            logger.log(exc);
                            return false;
                        }

                        try {
                            int newid = inspectie.getId();
                            inspectie.setId(oldid);
                            inspectie.setModified(0);
                            inspectie.setChangedproperties("");
                            // Saves under the old id first so the existing row is updated with
                            // modified=0, not duplicated; the new id is then put back for the
                            // steps below. Because `fromsync` is true, no inspection log or
                            // contractor status is touched.
                            saveinspectie(inspectie, true);
                            inspectie.setId(newid);

                            //en dan de fotos nodig
                            fotorepository fotorepository = new fotorepository(_context, _applicationSettings);
                            // Once the inspection is sent, the local checklist and cleaning photos
                            // held under the old id are removed.
                            for (foto foto : fotorepository.getFotosForBeheerobject(oldid, fototypes.CHECKLIST, 0)) {
                                fotorepository.delete(foto);
                            }
                            for (foto foto : fotorepository.getFotosForBeheerobject(oldid, fototypes.ONDERHOUDREINIGING, 0)) {
                                fotorepository.delete(foto);
                            }
                        } catch (Exception exc) {
                            logger logger = new logger(_context);
                            logger.log(exc);
                            return false;
                        }

                        try {
                            // Moves the checklist items from the local id to the server id; this
                            // runs even when both are equal.
                            new checklistitemRepository(_context, _applicationSettings).updateInspectie(oldid, inspectie.getId());
                        } catch (Exception exc) {
                            logger logger = new logger(_context);
                            logger.log(exc);
                            return false;
                        }

                        // When the server gave a new id, `saveinspectie` finds no row under it and
                        // inserts one; the old row is then deleted. After this the object still
                        // carries the old id.
                        if (oldid != inspectie.getId()) {
                            try {
                                saveinspectie(inspectie, true);
                                inspectie.setId(oldid);
                                delete(inspectie);
                            } catch (Exception exc) {
                                logger logger = new logger(_context);
                                logger.log(exc);
                                return false;
                            }
                        }

                        try {
                            // `saveinspectie` marked the linked object modified=1. This block sets
                            // the date again and resets modified to 0, so the sync itself does not
                            // queue the object for sending.
                            beheerobject bo = (beheerobject) beheerobjectrepository.get(inspectie.getSpeeltoestelId());
                            if (bo != null) {
                                bo.DisableChangedProperties();
                                // Only these four types count as maintenance; any other type
                                // updates the last inspection date instead.
                                if (inspectie.getInspectietype() == inspectietypes.ONDERHOUD ||
                                        inspectie.getInspectietype() == inspectietypes.KLEINONDERHOUD ||
                                        inspectie.getInspectietype() == inspectietypes.MIDDELONDERHOUD ||
                                        inspectie.getInspectietype() == inspectietypes.GROOTONDERHOUD) {
                                    bo.setLaatsteOnderhoudDatum(inspectie.getDatum());
                                    bo.setModified(0);
                                } else {
                                    bo.setLaatsteInspectieDatum(inspectie.getDatum());
                                    bo.setModified(0);
                                }
                                beheerobjectrepository.savebeheerobject(bo);
                            } else {
                                speelplek s = (speelplek) speelplekrepository.get(inspectie.getSpeeltoestelId());
                                if (s != null) {
                                    s.DisableChangedProperties();
                                    if (inspectie.getInspectietype() == inspectietypes.ONDERHOUD ||
                                            inspectie.getInspectietype() == inspectietypes.KLEINONDERHOUD ||
                                            inspectie.getInspectietype() == inspectietypes.MIDDELONDERHOUD ||
                                            inspectie.getInspectietype() == inspectietypes.GROOTONDERHOUD) {
                                        s.setLaatsteOnderhoudDatum(inspectie.getDatum());
                                        s.setModified(0);
                                    } else {
                                        s.setLaatsteInspectieDatum(inspectie.getDatum());
                                        s.setModified(0);
                                    }
                                    speelplekrepository.savespeelplek(s);
                                }
                            }
                        } catch (Exception exc) {
                            logger logger = new logger(_context);
                            logger.log(exc);
                            return false;
                        }

                    }

                    // Progress is the 1-based position out of the total; for example the second of
                    // 4 inspections reports 2 of 4.
                    updatePercentageVersturen(messagehandler, itemname, inspecties.indexOf(inspectie) + 1, inspecties.size());
                }

                if (getFromServer) {
                    itemname = IdentifierUtil.getString(_context, "inspecties");

                    updateBezigMetOphalen(messagehandler, itemname);

                    // Fetched inspections are stored as active and unmodified. With `fromsync`
                    // true they neither reset contractor status nor rewrite logs, but they do
                    // still update the linked object's dates.
                    List<baseobject> nieuwe_inspecties = _servicedal.getInspecties(gebruiker.getCode(), gebruiker.getWachtwoord(), _applicationSettings);
                    updateItemsOpgehaald(messagehandler, itemname, nieuwe_inspecties.size());

                    for (baseobject nieuweinspectie : nieuwe_inspecties) {
                        nieuweinspectie.setActief(1);
                        nieuweinspectie.setModified(0);
                        saveinspectie((inspectie) nieuweinspectie, true);

                        updatePercentage(messagehandler, itemname, nieuwe_inspecties.indexOf(nieuweinspectie) + 1, nieuwe_inspecties.size());
                    }

                    updateItemsGesynchroniseerd(messagehandler, itemname);
                }

                // The "synchronised" notice is sent again here, so it also appears when nothing
                // was fetched from the server.
                itemname = IdentifierUtil.getString(_context, "inspecties");
                updateItemsGesynchroniseerd(messagehandler, itemname);
            }

            return true;
        } catch (Exception exc) {
            logger logger = new logger(_context);
            logger.log(exc);
            return false;
        }
    }

    /**
     * Column names passed to the local DAL for reads by id; `inspectiefactory` builds the object
     * from the returned cursor.
     */
    @Override
    protected String[] getFields() {
        String[] fields = new String[]{
                "id",
                "constateringen",
                "datum",
                "gebruiker",
                "norm",
                "opmerking",
                "beheerobject_id",
                "modified",
                "inspectietype",
                "aantalsteigers",
                "actueelwaterpeil",
                "adviesonderhoud",
                "adviesvervangen",
                "algehelekwaliteit",
                "droogleggingpaalfundering",
                "grondaanvullen",
                "grondvervangen",
                "obstakelsaanwezig",
                "onderhouduitvoeren",
                "onderloopaanpak",
                "paalvervangen",
                "scheefstand",
                "scheurvorming",
                "verzakking",
                "schotvervangen",
                "prioriteit",
                "crowkwaliteit",
                "gebrekenkroon",
                "gebrekenwortels",
                "gebrekenstam",
                "gebrekenstamvoet",
                "klantid",
                "tempsave",
        };
        return fields;
    }

    @Override
    protected ContentValues getContentValues(baseobject object) {
        inspectie inspectie = (inspectie) object;

        ContentValues contentValues = new ContentValues();

        // Stored as text in "yyyy-MM-dd HH:mm:ss" form, so dates sort and compare as strings;
        // `hasInspectieWithin1Week` relies on this.
        contentValues.put("datum", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(inspectie.getDatum()));
        // The id is written into the values, so `update` can also change the stored id to whatever
        // the object holds.
        contentValues.put("id", inspectie.getId());
        contentValues.put("constateringen", inspectie.getConstateringen());
        contentValues.put("gebruiker", inspectie.getGebruiker());
        // Enum-like values are stored by their `toString()` text. The queries below compare
        // `inspectietype` against that same text.
        contentValues.put("norm", inspectie.getConformnorm().toString());
        contentValues.put("opmerking", inspectie.getOpmerking());
        contentValues.put("beheerobject_id", inspectie.getSpeeltoestelId());
        contentValues.put("modified", inspectie.getModified());
        contentValues.put("inspectietype", inspectie.getInspectietype().toString());
        contentValues.put("aantalsteigers", inspectie.getAantalSteigers());
        contentValues.put("actueelwaterpeil", inspectie.getActueelWaterpeil());
        contentValues.put("adviesonderhoud", inspectie.getAdviesOnderhoud());
        contentValues.put("adviesvervangen", inspectie.getAdviesVervangen());
        contentValues.put("algehelekwaliteit", inspectie.getAlgeheleKwaliteit());
        contentValues.put("droogleggingpaalfundering", inspectie.getDroogleggingPaalfundering());
        contentValues.put("grondaanvullen", inspectie.getGrondAanvullen());
        contentValues.put("grondvervangen", inspectie.getGrondVervangen());
        contentValues.put("obstakelsaanwezig", inspectie.getObstakelsAanwezig());
        contentValues.put("onderhouduitvoeren", inspectie.getOnderhoudUitvoeren());
        contentValues.put("onderloopaanpak", inspectie.getOnderloopAanpak());
        contentValues.put("paalvervangen", inspectie.getPaalVervangen());
        contentValues.put("scheefstand", inspectie.getScheefstand());
        contentValues.put("scheurvorming", inspectie.getScheurvorming());
        contentValues.put("verzakking", inspectie.getVerzakking());
        contentValues.put("schotvervangen", inspectie.getSchotVervangen());
        contentValues.put("prioriteit", inspectie.getPrioriteit());
        contentValues.put("crowkwaliteit", inspectie.getCROWKwaliteit());
        // The customer id comes from the current settings, not from the inspection, so each save
        // stamps the active customer. The list methods keep only rows whose customer id equals
        // `getKlantId()`.
        contentValues.put("klantid", _applicationSettings.getInstelling().getKlantId());

        contentValues.put("gebrekenkroon", inspectie.getGebrekenkroon());
        contentValues.put("gebrekenwortels", inspectie.getGebrekenwortels());
        contentValues.put("gebrekenstam", inspectie.getGebrekenstam());
        contentValues.put("gebrekenstamvoet", inspectie.getGebrekenstamvoet());
        contentValues.put("tempsave", inspectie.getTempSave());
        return contentValues;
    }

    /**
     * Returns null when no row has this id; `saveinspectie` uses that to choose between insert and
     * update.
     */
    @Override
    public baseobject get(int id) {
        inspectie inspectie = null;

        Cursor c = _localdal.get("inspecties", getFields(), "id", id);

        // Only the first matching row is used.
        if (c.moveToFirst()) {
            inspectie = inspectiefactory.createInspectie(c);
        }
        c.close();

        _localdal.close();

        return inspectie;
    }

    @Override
    public void add(baseobject object) {
        _localdal.insert("inspecties", getContentValues(object));
        _localdal.close();
    }

    @Override
    public void update(baseobject object) {
        _localdal.update("inspecties", getContentValues(object), "id", object.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject object) {
        _localdal.delete("inspecties", "id", object.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All() {
        List<baseobject> inspecties = new ArrayList<>();

        Cursor c = _localdal.all("inspecties");
        if (c.moveToFirst()) {
            do {
                inspectie object = inspectiefactory.createInspectie(c);
                if (object.getKlantId() == _applicationSettings.getKlantId()) {
                    inspecties.add(object);
                }
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        return inspecties;
    }

    public List<inspectie> AllModified() {
        List<inspectie> inspecties = new ArrayList<>();

        // Same read as `All`, restricted to rows whose modified column is "1" and sorted by Id
        // with `numbercomparer` (flag false), so sync order is fixed.
        Cursor c = _localdal.all("inspecties", "modified", "1");
        if (c.moveToFirst()) {
            do {
                inspectie object = inspectiefactory.createInspectie(c);
                if (object.getKlantId() == _applicationSettings.getKlantId()) {
                    inspecties.add(object);
                }
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        Collections.sort(inspecties, new numbercomparer(inspectie.class, "Id", false));

        return inspecties;
    }

    /**
     * The default save is treated as a local edit, with the log and contractor side effects that
     * brings.
     */
    public void saveinspectie(inspectie inspectie) {
        saveinspectie(inspectie, false);
    }

    /**
     * Upserts the row, then updates the linked object. It looks for a beheerobject first and only
     * tries a speelplek when no beheerobject has that id. The linked object is always left active
     * and modified=1, so it is sent on the next object sync.
     */
    public void saveinspectie(inspectie inspectie, boolean fromsync) {
        if (this.get(inspectie.getId()) != null) {
            update(inspectie);
        } else {
            add(inspectie);
        }

        beheerobjectrepository beheerobjectrepository = new beheerobjectrepository(_context, _applicationSettings);
        beheerobject beheerobject = (beheerobject) beheerobjectrepository.get(inspectie.getSpeeltoestelId());
        inspectielogrepository inspectielogrepository = new inspectielogrepository(_context, _applicationSettings);

        if (beheerobject != null) {
            // On a local edit by a user who is not a contractor, the contractor-ready
            // constaterings of this object are moved on. The object id goes in the first argument
            // here and in the second for a speelplek.
            if (!fromsync && _applicationSettings.getGebruiker().getIsAannemer() != 1) {
                new constateringrepository(_context, _applicationSettings).setAannemerGereedNaarGedaan(inspectie.getSpeeltoestelId(), 0);
            }
            beheerobject.DisableChangedProperties();
            // This date test uses the four explicit maintenance types, while the log type below
            // uses `getInspectietypeIsOnderhoud()`. The two tests are separate, so changing one
            // does not change the other.
            if (inspectie.getInspectietype() == inspectietypes.ONDERHOUD ||
                    inspectie.getInspectietype() == inspectietypes.KLEINONDERHOUD ||
                    inspectie.getInspectietype() == inspectietypes.MIDDELONDERHOUD ||
                    inspectie.getInspectietype() == inspectietypes.GROOTONDERHOUD) {
                beheerobject.setLaatsteOnderhoudDatum(inspectie.getDatum());
            } else {
                beheerobject.setLaatsteInspectieDatum(inspectie.getDatum());
                // The last inspection type is only written for non-maintenance inspections.
                beheerobject.setLaatsteInspectieType(inspectie.getInspectieTypeForObjectString());
            }
            beheerobject.setActief(1);
            beheerobject.setModified(1);
            beheerobjectrepository.savebeheerobject(beheerobject);

            if (!fromsync) {
                // Picks the log category. Maintenance wins over the two pest-control types; any
                // other type is logged as "Inspectie".
                String inspectietype = "Inspectie";

                if (inspectie.getInspectietypeIsOnderhoud()) {
                    inspectietype = "Onderhoud";
                } else if (inspectie.getInspectietype().equals(inspectietypes.ERPMONITORINGNESTEN)) {
                    inspectietype = "Monitoring";
                } else if (inspectie.getInspectietype().equals(inspectietypes.ERPNATUURLIJKEBESTRIJDING)) {
                    inspectietype = "Natuurlijke bestrijding";
                }

                // Every existing log of this object and category is deleted and one fresh entry is
                // written. The result is a single log per object and category, reflecting the open
                // constaterings at save time.
                List<baseobject> inspectielogs = inspectielogrepository.AllForObject(beheerobject.getId(), inspectietype);
                for (int c = 0; c < inspectielogs.size(); c++) {
                    inspectielogrepository.delete(inspectielogs.get(c));
                }

                inspectielogs = inspectielogrepository.AllForObject(beheerobject.getId(), inspectietype);
                if (inspectielogs.size() == 0) {
                    //1 van aanmaken
                    inspectielog log = new inspectielog();
                    log.setId(inspectielogrepository.getNextId());
                    log.setObject_Id(beheerobject.getId());
                    // With live updates on, the log is marked modified and pushed at once with a
                    // null handler. Otherwise it is stored as already synced.
                    if (_applicationSettings.get_liveUpdates()) {
                        log.setModified(1);
                    } else {
                        log.setModified(0);
                    }
                    log.setInspectieType(inspectietype);
                    // The log flags constaterings when the object has at least one open
                    // constatering.
                    log.setHeeftConstateringen(new constateringrepository(_context, _applicationSettings).AllOpenFromSpeeltoestel(beheerobject.getId()).size() > 0);
                    inspectielogrepository.saveInspectielog(log);

                    if (_applicationSettings.get_liveUpdates()) {
                        inspectielogrepository.syncAllinspectieLogs(null);
                    }
                }
            }
        } else {
            if (!fromsync && _applicationSettings.getGebruiker().getIsAannemer() != 1) {
                new constateringrepository(_context, _applicationSettings).setAannemerGereedNaarGedaan(0, inspectie.getSpeeltoestelId());
            }


            // Reached when the id matches no beheerobject; when it matches no speelplek either,
            // only the inspection row is saved.
            speelplekrepository speelplekrepository = new speelplekrepository(_context, _applicationSettings);
            speelplek speelplek = (speelplek) speelplekrepository.get(inspectie.getSpeeltoestelId());
            if (speelplek != null) {
                speelplek.DisableChangedProperties();
                if (inspectie.getInspectietype() == inspectietypes.ONDERHOUD ||
                        inspectie.getInspectietype() == inspectietypes.KLEINONDERHOUD ||
                        inspectie.getInspectietype() == inspectietypes.MIDDELONDERHOUD ||
                        inspectie.getInspectietype() == inspectietypes.GROOTONDERHOUD) {
                    speelplek.setLaatsteOnderhoudDatum(inspectie.getDatum());
                } else {
                    speelplek.setLaatsteInspectieDatum(inspectie.getDatum());
                    speelplek.setLaatsteInspectieType(inspectie.getInspectieTypeForObjectString());
                }
                speelplek.setActief(1);
                speelplek.setModified(1);
                speelplekrepository.savespeelplek(speelplek);

                if (!fromsync) {
                    // Speelplek logs only use the "Inspectie" and "Onderhoud" categories; the
                    // pest-control categories are not checked here.
                    String inspectietype = "Inspectie";
                    if (inspectie.getInspectietypeIsOnderhoud()) {
                        inspectietype = "Onderhoud";
                    }

                    // Same delete-then-create pattern as for beheerobjects, keyed by speelplek id.
                    List<baseobject> inspectielogs = inspectielogrepository.AllForSpeelplek(speelplek.getId(), inspectietype);
                    for (int c = 0; c < inspectielogs.size(); c++) {
                        inspectielogrepository.delete(inspectielogs.get(c));
                    }

                    inspectielogs = inspectielogrepository.AllForSpeelplek(speelplek.getId(), inspectietype);
                    if (inspectielogs.size() == 0) {
                        //1 van aanmaken
                        inspectielog log = new inspectielog();
                        log.setId(inspectielogrepository.getNextId());
                        log.setSpeelplek_Id(speelplek.getId());
                        if (_applicationSettings.get_liveUpdates()) {
                            log.setModified(1);
                        } else {
                            log.setModified(0);
                        }
                        log.setInspectieType(inspectietype);
                        // Open constaterings are counted per location here, not per object.
                        log.setHeeftConstateringen(new constateringrepository(_context, _applicationSettings).AllOpenFromLocatie(speelplek.getId()).size() > 0);
                        inspectielogrepository.saveInspectielog(log);

                        if (_applicationSettings.get_liveUpdates()) {
                            inspectielogrepository.syncAllinspectieLogs(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Next free id in the "inspecties" table as computed by the local DAL, for new inspections
     * created on the device.
     */
    public int getNextId() {
        int result = _localdal.getNextId("inspecties", "id");
        _localdal.close();

        return result;
    }

    /**
     * The constateringen field holds ids as "#id;" tokens. For example, with old id 5 and new id
     * 130, "#5;#15;" becomes "#130;#15;". The "#" and ";" delimiters keep "#15;" from matching,
     * and each changed row is saved as a sync so no logs are rewritten.
     */
    public void updateConstateringId(int oldid, int newid) {
        for (baseobject object : All()) {
            inspectie inspectie = (inspectie) object;
            if (inspectie.getConstateringen().contains("#" + oldid + ";")) {
                inspectie.setConstateringen(inspectie.getConstateringen().replace("#" + oldid + ";", "#" + newid + ";"));
                saveinspectie(inspectie, true);
            }
        }
    }

    /**
     * Filters by the `beheerobject_id` column and then by current customer, and sorts by Id like
     * `AllModified`.
     */
    public List<baseobject> AllFromSpeeltoestel(Integer speeltoestelId) {
        List<baseobject> inspecties = new ArrayList<>();

        Cursor c = _localdal.all("inspecties", "beheerobject_id", speeltoestelId.toString());

        if (c.moveToFirst()) {
            do {
                inspectie inspectie = (inspectie) inspectiefactory.createInspectie(c);
                if (inspectie.getKlantId() == _applicationSettings.getKlantId()) {
                    inspecties.add(inspectie);
                }
            } while (c.moveToNext());
        }

        c.close();
        _localdal.close();

        Collections.sort(inspecties, new numbercomparer(inspectie.class, "Id", false));

        return inspecties;
    }

    /**
     * Moves the inspections of one object to a new object id. The plain `saveinspectie` overload
     * treats each move as a local edit, so logs are rebuilt and the contractor-status reset may
     * run. Equal ids do nothing.
     */
    public void updateBeheerobject(int oldid, int newid) {
        if (oldid != newid) {
            List<baseobject> list = AllFromSpeeltoestel(oldid);
            for (baseobject object : list) {
                inspectie inspectie = (inspectie) object;
                if (inspectie != null) {
                    inspectie.setSpeeltoestelId(newid);
                    saveinspectie((inspectie));
                }
            }
        }
    }

    public boolean hasInspectieWithin1Week(inspectietypes type, int speeltoestelId) {
        boolean result = false;

        // The cutoff is the date seven days before now, without a time part.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = dateFormat.format(calendar.getTime());

        // `datum` holds "yyyy-MM-dd HH:mm:ss" text. Any time on the cutoff day is longer than, and
        // so greater than, the bare cutoff date, so inspections on that day count as within the
        // week.
        String query = "SELECT COUNT(id) as aantal FROM inspecties " +
                "WHERE inspectietype='" + type + "' AND beheerobject_id=" + speeltoestelId +
                " AND datum > '" + currentdate + "'";
        // `Integer.valueOf` throws if the query value is not a number.
        int aantal = Integer.valueOf(_localdal.getQueryValue(query));
        if (aantal > 0) {
            result = true;
        }
        return result;
    }

    public int getActiveOnderhoudId(int speeltoestelid) {
        int result = 0;

        // Finds an inspection on this object that is still waiting to be sent; which row is
        // returned when several match depends on `getQueryValue`.
        String query = "SELECT id FROM inspecties WHERE modified=1 AND beheerobject_id=" + speeltoestelid;
        result = basefactory.ConvertToNullableInt(_localdal.getQueryValue(query));

        return result;
    }

    public int getActiveOnderhoudReinigingId(int speeltoestelid) {
        int result = 0;

        String query = "SELECT id FROM inspecties WHERE beheerobject_id=" + speeltoestelid + " AND inspectietype='" + inspectietypes.ONDERHOUDREINIGING + "'";
        result = basefactory.ConvertToNullableInt(_localdal.getQueryValue(query));
        if (result > 0) {
            result = 0;
        }
        return result;
    }

    public int getFotoCounter(int objectId) {
        int result = 0;

        // Counts cleaning photos for the given object in the "fotos" table, matched by the photo
        // type's numeric id.
        String query = "SELECT count(id) as count FROM fotos WHERE object_id = " + objectId + " AND objecttype=" + fototypes.ONDERHOUDREINIGING.getId();
        result = basefactory.ConvertToNullableInt(_localdal.getQueryValue(query));

        return result;
    }

}
