/*
 * Keeps a local table of lookup entries in step with the remote service and reads them back as
 * lists for selection. A sync clears the table, then routes every fetched entry through
 * savelookuplijst, which calls get to choose between add and update, reporting progress through
 * the handler and stamping the sync time on the instelling. The list readers filter rows by lookup
 * type, name or parent and by the customer id in applicationsettings. They can narrow the result
 * to customer-only entries when the user's toon-eigenlijsten flag is set. Every read or write
 * closes its cursor and then _localdal before returning.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.instelling;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.factory.lookuplijstfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.lookuptypes;

public class lookuplijstrepository extends baserepository {

    public lookuplijstrepository(Context ctx, applicationsettings appSett) {
        super(ctx, appSett);
    }

    /**
     * Sync all Lookuplijsten with remote service.
     * @param mHandler Handler
     */
    public void syncAlllookuplijsten(final Handler mHandler) {
        // Without a service DAL nothing happens, no progress messages are sent and the local table
        // stays as it is.
        if (_servicedal != null) {
            final gebruiker user = _applicationSettings.getGebruiker();
            updateBezigMetOphalen(mHandler, IdentifierUtil.getString(_context, "lookuplijsten"));
            final List<lookuplijst> lijsten = this._servicedal.getLookupLijsten(user.getCode(), user.getWachtwoord(), this._applicationSettings);
            // A null list ends the sync before deleteAll, so a failed fetch leaves the existing
            // local entries in place; an empty list still clears the table.
            if (lijsten == null) return;
            // The table is emptied first so entries no longer sent by the service disappear;
            // savelookuplijst below will therefore mostly take its insert branch.
            _localdal.deleteAll("lookuplijsten");
            updateItemsOpgehaald(mHandler, IdentifierUtil.getString(_context, "lookuplijsten"), lijsten.size());
            for (lookuplijst l : lijsten) {
                // Fetched entries are marked active and not modified before saving, so they count
                // as in step with the server.
                l.setActief(1);
                l.setModified(0);
                this.savelookuplijst(l);
                // Progress is the position found by indexOf over the total, e.g. the 3rd of 4
                // entries reports 3 and 4.
                updatePercentage(mHandler, IdentifierUtil.getString(_context, "lookuplijsten"), (lijsten.indexOf(l) + 1), lijsten.size());
            }
            updateItemsGesynchroniseerd(mHandler, IdentifierUtil.getString(_context, "lookuplijsten"));
            // The sync time is stored only after every entry is saved, through a separate
            // instellingrepository built with the same settings.
            instelling inst = _applicationSettings.getInstelling();
            inst.setLaatsteSyncLookuplijsten(new Date());
            instellingrepository irepos = new instellingrepository(_context, this._applicationSettings);
            irepos.saveInstelling(inst);
        }
    }

    /**
     * Get header fields for Lookuplijst.
     * @return String[] header fields
     */
    @Override
    protected String[] getFields() {
        // Column order used for reads by get; getContentValues writes the same eight columns.
        return new String[]{
                "id",
                "lookuptype",
                "tekst",
                "tekst_en",
                "volgorde",
                "parentid",
                "klantid",
                "tekst_de",
        };
    }

    /**
     * Looks up one entry whose lookuptype column equals the type's id and whose tekst equals naam;
     * returns the first matching row, or null when none matches.
     */
    public lookuplijst getItemByNaam(String naam, lookuptypes type) {
        String[] fields = new String[] {
                "lookuptype",
                "tekst",
        };
        String[] keys = new String[] {
                String.valueOf(type.getId()),
                naam,
        };
        // fields and keys are paired by position: lookuptype with the type id as text, and tekst
        // with naam.
        Cursor curs = _localdal.all("lookuplijsten", fields, keys);
        lookuplijst l = null;
        if (curs.moveToFirst())
            l = lookuplijstfactory.createLookuplijst(curs);

        curs.close();
        _localdal.close();
        return l;
    }

    /**
     * Get Lookuplijst by id.
     * @param id int id
     * @return baseobject Lookuplijst
     */
    @Override
    public baseobject get(final int id) {
        // Matches on the id column; a missing id yields null, which savelookuplijst uses to decide
        // between insert and update.
        Cursor curs = _localdal.get("lookuplijsten", getFields(), "id", id);
        lookuplijst l = null;
        if (curs.moveToFirst()) {
            l = lookuplijstfactory.createLookuplijst(curs);
        }
        curs.close();
        _localdal.close();
        return l;
    }

    /**
     * Get lookuplijst content values.
     * @param lookuplijst baseobject
     * @return ContentValues
     */
    @Override
    protected ContentValues getContentValues(baseobject lookuplijst) {
        // The cast requires a lookuplijst; any other baseobject throws ClassCastException.
        final lookuplijst lookup = (lookuplijst) lookuplijst;
        final ContentValues ret = new ContentValues();
        ret.put("id", lookup.getId());
        // getId is called directly on the lookup type, so an entry without one cannot be
        // converted.
        ret.put("lookuptype", lookup.getLookupType().getId());
        ret.put("tekst", lookup.getTekst());
        ret.put("volgorde", lookup.getVolgorde());
        ret.put("tekst_en", lookup.getTekst_En());
        ret.put("tekst_de", lookup.getTekst_De());
        ret.put("parentid", lookup.getParentId());
        ret.put("klantid", lookup.getKlantId());

        return ret;
    }

    /**
     * Add new lookuplijst to database.
     * @param lookuplijst baseobject
     */
    @Override
    public void add(final baseobject lookuplijst) {
        this._localdal.insert("lookuplijsten", getContentValues(lookuplijst));
        this._localdal.close();
    }

    /**
     * Update existing lookuplijst to database.
     * @param lookuplijst baseobject
     */
    @Override
    public void update(final baseobject lookuplijst) {
        this._localdal.update("lookuplijsten", getContentValues(lookuplijst), "id", lookuplijst.getId());
        this._localdal.close();
    }

    /**
     * Delete lookuplijst from database.
     * @param lookuplijst baseobject
     */
    @Override
    public void delete(final baseobject lookuplijst) {
        this._localdal.delete("lookuplijsten", "id", lookuplijst.getId());
        this._localdal.close();
    }

    /**
     * Get all lookuplijsten from database.
     * @return list of lookuplijsten
     */
    @Override
    public List<baseobject> All() {
        List<baseobject> ret = new ArrayList<>();
        // The ORDER BY clause is appended to the table name string, so rows come back sorted by
        // volgorde ascending.
        Cursor curs = _localdal.all("lookuplijsten" + " ORDER BY " + "volgorde");
        lookuplijst lk;
        if (curs.moveToFirst())
            do {
                lk = lookuplijstfactory.createLookuplijst(curs);
                ret.add(lk);
            } while (curs.moveToNext());

        curs.close();
        _localdal.close();
        return ret;
    }

    /**
     * Add or update lookuplijst to database.
     * @param lookup lookuplijst
     */
    public void savelookuplijst(final lookuplijst lookup) {
        // The existence check costs an extra read per save; an existing id is overwritten, a new
        // one inserted.
        if (this.get(lookup.getId()) != null) {
            // Update
            this.update(lookup);
        }
        else {
            // Insert new
            this.add(lookup);
        }
    }

    /**
     * Get all lookuplijst of lookuptype specified.
     * @param lType lookuptypes
     * @return list of lookuplijsten
     */
    public List<baseobject> AllOfLookupType(final lookuptypes lType) {
        // Defaults to prepending the select placeholder and to top-level entries only.
        return AllOfLookupType(lType, true);
    }

    public List<baseobject> AllOfLookupType(final lookuptypes lType, final boolean addSelect) {
        // A null parentId selects top-level entries rather than the children of a parent.
        return AllOfLookupType(lType, addSelect, null);
    }

    /**
     * Returns top-level entries whose tekst equals name, ordered by volgorde. Base entries (klant
     * id 0) and those of the configured customer are kept, while other customers' entries are
     * dropped. Example: base A, own-customer B and foreign-customer C give [A, B], or just [B]
     * when the user shows own lists.
     */
    public List<baseobject> AllWithName(String name) {
        List<baseobject> ret = new ArrayList<>();
        List<baseobject> klantLijst = new ArrayList<>();
        Cursor curs = _localdal.allorderby("lookuplijsten", "tekst", String.valueOf(name), "volgorde");
        lookuplijst l;
        if (curs.moveToFirst())
            do {
                l = lookuplijstfactory.createLookuplijst(curs);
                // A parent id of null or 0 both mark a top-level entry; child entries are skipped
                // here.
                if(l.getParentId() == null || l.getParentId() == 0) {
                    if(l.getKlantId() != 0) {
                        // Klant lijst.
                        if(l.getKlantId() == this._applicationSettings.getKlantId()) {
                            klantLijst.add(l);
                            ret.add(l);
                        }
                    }
                    else {
                        // Basis lijst.
                        ret.add(l);
                    }
                }
            } while (curs.moveToNext());

        curs.close();
        _localdal.close();
        // With no logged-in user the mixed list is returned. When the user's toon-eigenlijsten
        // flag is set and there is at least one own-customer entry, only the customer entries
        // remain.
        if(this._applicationSettings.getGebruiker() != null) {
            if (this._applicationSettings.getGebruiker().getToonEigenlijsten() && klantLijst.size() > 0) {
                ret = klantLijst;
            }
        }
        return ret;
    }

    /**
     * Reads all entries of lType ordered by volgorde. With a null parentId it keeps the top-level
     * ones, filtered by customer as in AllWithName; with a non-null parentId it keeps the children
     * of that parent.
     */
    public List<baseobject> AllOfLookupType(final lookuptypes lType, final boolean addSelect, final Integer parentId) {
        List<baseobject> ret = new ArrayList<>();
        List<baseobject> klantLijst = new ArrayList<>();
        Cursor curs = _localdal.allorderby("lookuplijsten", "lookuptype", String.valueOf(lType.getId()), "volgorde");
        lookuplijst l;
        if (curs.moveToFirst())
            do {
                l = lookuplijstfactory.createLookuplijst(curs);
                if(parentId == null && (l.getParentId() == null || l.getParentId() == 0)) {
                    if(l.getKlantId() != 0) {
                        // Klant lijst.
                        if(l.getKlantId() == this._applicationSettings.getKlantId()) {
                            klantLijst.add(l);
                            ret.add(l);
                        }
                    }
                    else {
                        // Basis lijst.
                        ret.add(l);
                    }
                }
                // Children of the given parent are all kept regardless of customer; own-customer
                // ones are also collected so the flag below can narrow the list to them. Example:
                // parent 7 with children base X and own-customer Y gives [X, Y], or [Y] with the
                // flag set.
                if(parentId != null && l.getParentId() != null) {
                    if(parentId.equals(l.getParentId())) {
                        ret.add(l);
                        if(l.getKlantId() != 0) {
                            // Klant lijst.
                            if (l.getKlantId() == this._applicationSettings.getKlantId()) {
                                klantLijst.add(l);
                            }
                        }
                    }
                }
            } while (curs.moveToNext());

        curs.close();
        _localdal.close();
        if(this._applicationSettings.getGebruiker() != null) {
            if (this._applicationSettings.getGebruiker().getToonEigenlijsten() && klantLijst.size() > 0) {
                ret = klantLijst;
            }
        }
        // The placeholder is inserted after the customer narrowing, so it heads the list in both
        // cases; it has id -1, no German text and no lookup type.
        if(addSelect) {
            lookuplijst sel = new lookuplijst();
            sel.setTekst("[Selecteer een waarde]");
            sel.setTekst_En("[Select a value]");
            sel.setId(-1);
            ret.add(0, sel);
        }

        return ret;
    }

}
