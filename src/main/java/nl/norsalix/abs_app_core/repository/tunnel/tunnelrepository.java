/*
 * Stores tunnels as rows of the local "beheerobjecten" table, marked by a type column equal to the
 * TUNNEL object type, and synchronises them with the remote service. syncAlltunnels first pushes
 * every locally modified tunnel. When the server gives a tunnel a new id, it moves inspection
 * logs, findings, inspections and photos to that id and swaps the local row. It then pulls all
 * tunnels from the server, stores them locally and adds a photo record for each tunnel's latest
 * photo if none exists yet. The list readers keep only rows whose type is TUNNEL and whose klantid
 * matches the settings, and every local data access method closes _localdal when it finishes.
 */
package nl.norsalix.abs_app_core.repository.tunnel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.tunnel.tunnel;
import nl.norsalix.abs_app_core.factory.basefactory;
import nl.norsalix.abs_app_core.factory.tunnel.tunnelfactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

public class tunnelrepository extends baserepository {

    /**
     * Raised by one for each modified tunnel that syncAlltunnels pushes. Nothing here resets it,
     * so the count keeps growing across sync calls on the same instance.
     */
    public int _aantaltunnels = 0;

    public tunnelrepository(Context context, applicationsettings settings){
        super(context, settings);
    }

    /**
     * Returns true when there is no service layer, because then nothing is synced, and also when
     * both push and pull finish. The first exception at any step is logged and ends the sync with
     * false, so tunnels later in the list are left for the next run. Progress messages go to hndl.
     */
    public boolean syncAlltunnels(Handler hndl) {
        // Taken before any network work, so the stored last-sync date marks the start of this
        // sync, not its end.
        Date newsynctime = new Date();
        List<baseobject> tunnelsopgehaald;
        if (_servicedal != null) {
            try {
                gebruiker g = _applicationSettings.getGebruiker();
                String msg = IdentifierUtil.getString(_context, "tunnels");
                updateVersturen(hndl, msg);

                fotorepository frepo = new fotorepository(_context, _applicationSettings);

                List<baseobject> objectenversturen = AllModified();
                for (baseobject o : objectenversturen) {
                    // update gewijzigde objecten op server
                    _aantaltunnels++;
                    // Remembered because updateTunnel may give o a server-assigned id, and the old
                    // id is still needed to find local rows and related records.
                    int currentid = o.getId();
                    try {
                        _servicedal.updateTunnel((tunnel)o, g.getCode(), g.getWachtwoord(), _applicationSettings);

                        // The local row is still keyed by the old id, so o briefly gets that id
                        // back. The row is saved as unmodified with its changed properties
                        // cleared, then o takes the new id again. Example: a temporary id of 5
                        // that the server changes to 1203 saves row 5 and leaves o with 1203.
                        int newid = o.getId();
                        o.setId(currentid);
                        o.setModified(0);
                        o.setChangedproperties("");
                        savetunnel((tunnel)o);
                        o.setId(newid);
                    } catch (Exception ex1) {
                        logger l = new logger(_context);
                        l.log(ex1);
                        return false;
                    }
                    // update gewijzigde objecten op client
                    try {

                        inspectielogrepository irepo = new inspectielogrepository(_context, _applicationSettings);
                        // Points inspection logs from the old id to the new one. This runs even
                        // when the two ids are equal.
                        irepo.updateBeheerobject(currentid, o.getId());

                    } catch (Exception ex1) {
                        logger l = new logger(_context);
                        l.log(ex1);
                        return false;
                    }
                    // update constateringen:
                    try {
                        constateringrepository crepo = new constateringrepository(_context, _applicationSettings);
                        crepo.updateBeheerobject(currentid, o.getId());
                    } catch (Exception ex1) {
                        logger l = new logger(_context);
                        l.log(ex1);
                        return false;
                    }

                    // update inspecties:
                    try {
                        inspectierepository irepo = new inspectierepository(_context, _applicationSettings);
                        irepo.updateBeheerobject(currentid, o.getId());
                    } catch (Exception ex1) {
                        logger l = new logger(_context);
                        l.log(ex1);
                        return false;
                    }
                    // update foto's:

                    if (currentid != o.getId()) {
                        try {
                            frepo.updateObject(currentid, o.getId());
                        } catch (Exception ex1) {
                            logger l = new logger(_context);
                            l.log(ex1);
                            return false;
                        }
                        try {
                            savetunnel((tunnel)o);
                            int nieuwId = o.getId();
                            o.setId(currentid);
                            delete(o);
                            o.setId(nieuwId);
                        } catch (Exception ex1) {
                            logger l = new logger(_context);
                            l.log(ex1);
                            return false;
                        }
                    }
                    // A tunnel flagged as deleted loses its local row once the server has it. The
                    // row is found by o's current id, which is the new id if the server changed
                    // it.
                    if (o.getDeleted() == 1) {
                        delete(o);
                    }
                    // Reports a 1-based position out of the total, for example 3 of 10.
                    updatePercentageVersturen(hndl, msg, objectenversturen.indexOf(o) + 1, objectenversturen.size());
                }
                updateBezigMetOphalen(hndl, msg);
                // The pull comes after all pushes, so the server's values, including changes just
                // sent, overwrite the local rows.
                tunnelsopgehaald = _servicedal.getTunnels(g.getCode(), g.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(hndl, msg, tunnelsopgehaald.size());
                for (baseobject o : tunnelsopgehaald) {
                    // Marked unmodified so the next AllModified does not send these tunnels back
                    // to the server.
                    o.setModified(0);
                    savetunnel((tunnel)o);
                    // Uses only a non-empty latest-photo filename. A new photo record is made only
                    // when none of the tunnel's OBJECT photos has that filename, and the loop
                    // keeps scanning after a match.
                    if (o.getLaatsteFoto() != null && !o.getLaatsteFoto().equals("")) {
                        List<foto> fotos = frepo.getFotosForBeheerobject(o.getId(), fototypes.OBJECT, 0);
                        boolean fotogevoden = false;
                        for (int i = 0; i < fotos.size(); i++) {
                            if (fotos.get(i).getBestandsnaam().equals(o.getLaatsteFoto())) {
                                fotogevoden = true;
                            }
                        }
                        if (fotogevoden == false) {
                            foto f = new foto();
                            f.setFotoType(0);
                            f.setBestandsnaam(o.getLaatsteFoto());
                            // Takes its id from the photo repository's next-id lookup and links
                            // the photo to the tunnel through object type OBJECT and the tunnel's
                            // id.
                            f.setId(frepo.getNextId());
                            f.setActief(1);
                            f.setObjectType(fototypes.OBJECT.getId());
                            f.setObjectId(o.getId());
                            frepo.saveFoto(f);
                        }
                    }
                    updatePercentage(hndl, msg, tunnelsopgehaald.indexOf(o) + 1, tunnelsopgehaald.size());
                }
                updateItemsGesynchroniseerd(hndl, msg);
                // Stored only after push and pull have both succeeded, so a failed sync leaves the
                // earlier date in place.
                _applicationSettings.updateLastSyncDateValue(objecttypes.TUNNEL, newsynctime);
                return true;
            } catch (Exception ex) {
                logger l = new logger(_context);
                l.log(ex);
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    public baseobject get (int id){
        // Looks up the row by id alone, with the columns from getFields.
        Cursor mCursor = _localdal.get("beheerobjecten", getFields(), "id", id);
        tunnel t = null;

        // Returns null when no row has this id. savetunnel relies on that to choose between insert
        // and update.
        if (mCursor.moveToFirst()){
            t = tunnelfactory.createTunnel(mCursor);
        }

        mCursor.close();
        _localdal.close();
        return t;
    }

    @Override
    public void add (baseobject o){
        _localdal.insert("beheerobjecten", getContentValues(o));
        _localdal.close();
    }

    @Override
    protected ContentValues getContentValues(baseobject o){
        tunnel t = (tunnel)o;
        ContentValues values = new ContentValues();
        values.put("id", t.getId());
        values.put("name", t.getNaam());
        values.put("code", t.getCode());
        values.put("modified", t.getModified());
        values.put("actief", t.getActief());
        values.put("deleted", t.getDeleted());
        values.put("lat", t.getLat());
        values.put("long", t.getLong());
        values.put("module", _applicationSettings.getModule().getId());
        values.put("type", objecttypes.TUNNEL.getId());
        values.put("plaats", t.getPlaats());
        values.put("wijk", t.getWijk());
        values.put("locatie", t.getLocatie());
        values.put("straat", t.getStraat());
        values.put("gemeente", t.getGemeente());
        values.put("laatsteinspectietype", t.getLaatsteInspectieType());
        values.put("memo", t.getMemo());
        values.put("aanduiding", t.getAanduiding());
        values.put("transponderid", t.getTransponderID());
        values.put("huisnr", t.getHuisnr());
        values.put("toestelgroep", t.getObjectgroep());
        values.put("transponder_locatie", t.getTransponderLocatie());
        values.put("overkruisendestraat", t.getOverkruisendeStraat());





        values.put("tunnelbreedte",t.getBreedte());
        values.put("tunneldiameter",t.getDiameter());
        values.put("tunnelhoogte",t.getHoogte());
        values.put("tunnellaagstevloerpeil",t.getLaagsteVloerpeil());
        values.put("tunnellengte",t.getLengte());
        values.put("tunnelmateriaaldraagconstructie",t.getMateriaalDraagconstructie());
        values.put("tunnelmateriaalvloer",t.getMateriaalVloer());
        values.put("tunnelmateriaalvloerafwerking",t.getMateriaalVloerafwerking());
        values.put("tunnelmateriaalwanden",t.getMateriaalWanden());
        values.put("tunnelmaxafmetingbreedte",t.getMaxAfmetingBreedte());
        values.put("tunnelmaxafmetinglengte",t.getMaxAfmetingLengte());
        values.put("tunnelmaxaslastbovenverkeer",t.getMaxAslastBovenVerkeer());
        values.put("tunnelmaxaslastonderdoorgang",t.getMaxAslastOnderdoorgang());
        values.put("tunnelplafondoppervlakte",t.getPlafondoppervlakte());
        values.put("tunnelwandoppervlakte",t.getWandoppervlakte());
        values.put("barcodeid", o.getBarcodeID());

        values.put("parentid", o.getParentId());
        values.put("heeftonderdelen", o.getHeeftOnderdelen());

        // Dates are written as text in "yyyy-MM-dd HH:mm:ss" form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // A null date is left out of the values entirely instead of being written as an empty
        // column value.
        if (t.getLaatsteInspectieDatum() != null){
            values.put("laatsteinspectiedatum", sdf.format(t.getLaatsteInspectieDatum()));
        }
        if (t.getLaatsteOnderhoudDatum() != null){
            values.put("laatsteonderhouddatum", sdf.format(t.getLaatsteOnderhoudDatum()));
        }
        values.put("verwachtjaar", t.getVerwachtjaar());
        values.put("klantid", _applicationSettings.getInstelling().getKlantId());
        values.put("changedproperties", o.getChangedproperties());
        values.put("nauwkeurigingemeten", o.getNauwkeurigingMeten());
        if (o.getNauwkeurigingMetenDatum() != null){
            values.put("nauwkeurigingemeten_datum", sdf.format(o.getNauwkeurigingMetenDatum()));
        }

        values.put("gpsaccuracy", o.getAccuracy());
        return values;
    }

    @Override
    protected String[] getFields() {
        // The columns read back for each row, which the factory turns into a tunnel. They include
        // columns that getContentValues never writes, such as "heeftconstateringen" and "foto".
        return new String[]{"id", "locatiecode", "code", "name", "lat", "long", "modified", "deleted", "actief", "module", "type", "plaats", "wijk", "locatie", "straat", "laatsteinspectiedatum", "laatsteinspectietype", "laatsteonderhouddatum", "gemeente", "toestelgroep", "memo", "aanduiding", "toestelgroep", "transponderid", "transponder_locatie", "huisnr","tunnelbreedte", "tunneldiameter", "tunnelhoogte", "tunnellaagstevloerpeil", "tunnellengte", "tunnelmateriaaldraagconstructie", "tunnelmateriaalvloer","tunnelmateriaalvloerafwerking","tunnelmateriaalwanden","tunnelmaxafmetingbreedte","tunnelmaxafmetinglengte" , "tunnelmaxaslastbovenverkeer" , "tunnelmaxaslastonderdoorgang" , "tunnelplafondoppervlakte" , "tunnelwandoppervlakte","heeftconstateringen", "foto", "heeftinspectielog", "overkruisendestraat", "barcodeid", "parentid", "heeftonderdelen", "verwachtjaar", "klantid", "changedproperties", "heeftbestellingen", "nauwkeurigingemeten", "nauwkeurigingemeten_datum", "gpsaccuracy", "heeftaannemergereed"};
    }



    @Override
    public void update (baseobject o){
        // Rewrites the row whose id matches o with all the mapped column values.
        _localdal.update("beheerobjecten", getContentValues(o), "id", o.getId());
        _localdal.close();
    }

    @Override
    public void delete (baseobject o){
        // Removes the row by id. The cast means a non-tunnel object throws ClassCastException.
        tunnel t = (tunnel)o;
        _localdal.delete("beheerobjecten", "id", t.getId());
        _localdal.close();
    }

    @Override
    public List<baseobject> All(){
        // UpdateFotosAndConstateringen runs with the TUNNEL type before the table is read.
        UpdateFotosAndConstateringen(objecttypes.TUNNEL);
        List<baseobject> tunnels = new ArrayList<>();
        Cursor cursor = _localdal.all("beheerobjecten");

        if (cursor.moveToFirst()) {
            do {
                // The type column is read as a string and parsed. A non-numeric value throws
                // NumberFormatException and ends the listing.
                int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                if (type == objecttypes.TUNNEL.getId()) {
                    tunnel p = tunnelfactory.createTunnel(cursor);
                    // Keeps only tunnels of the client set in the settings, so rows of other
                    // clients in the same table are skipped.
                    if (p.getKlantId() == _applicationSettings.getKlantId()) {
                        tunnels.add(p);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return tunnels;
    }

    public List<baseobject> AllModified() {
        UpdateFotosAndConstateringen(objecttypes.TUNNEL);
        List<baseobject> tunnels = new ArrayList<>();
        // Reads only rows whose "modified" column equals "1". These are the tunnels syncAlltunnels
        // pushes, after the same type and client filtering as All.
        Cursor objectenCursor = _localdal.all("beheerobjecten", "modified", "1");

        if (objectenCursor.moveToFirst()) {
            do {
                int type = Integer.parseInt(objectenCursor.getString(objectenCursor.getColumnIndex("type")));
                if (type == objecttypes.TUNNEL.getId()) {
                    tunnel p = tunnelfactory.createTunnel(objectenCursor);
                    if (p.getKlantId() == _applicationSettings.getKlantId()) {
                        tunnels.add(p);
                    }
                }
            } while (objectenCursor.moveToNext());
        }

        objectenCursor.close();
        _localdal.close();
        return tunnels;
    }

    /**
     * Works as an upsert. The get call costs an extra query and closes _localdal before the update
     * or insert runs.
     */
    public void savetunnel (tunnel t){
        if (get(t.getId()) != null){
            update(t);
        }
        else{
            add(t);
        }
    }

    public int getNextId(){
        // Gets the next id for the "beheerobjecten" table from the local data layer, then closes
        // it.
        int i = _localdal.getNextId("beheerobjecten", "id");
        _localdal.close();
        return i;
    }

    /**
     * Returns the tunnels inside a lat/long box for the map. The query is handed the box bounds,
     * klantid, the TUNNEL type and the place and district names from the settings.
     * objectenNietLadenIds must not be null when any row comes back.
     */
    public List<baseobject> AllInExtent(double extent_minlat, double extent_maxlat, double extent_minlong, double extent_maxlong, ArrayList<Integer> objectenNietLadenIds) {
        UpdateFotosAndConstateringen(objecttypes.TUNNEL);
        List<baseobject> tunnels = new ArrayList<>();
        Cursor cursor = _localdal.allInExtent("beheerobjecten", "lat", "long", extent_minlat, extent_maxlat, extent_minlong, extent_maxlong, "klantid", _applicationSettings.getKlantId(), "type", objecttypes.TUNNEL, "", null, "plaats", "wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (cursor.moveToFirst()) {
            do {
                // Skips ids the caller has marked as not to be loaded, for example ones already on
                // the map.
                if (!objectenNietLadenIds.contains(basefactory.getCursorIntProperty(cursor, "id"))) {
                    int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex("type")));
                    // Type and klantid are checked again on each row, even though they were also
                    // passed to the query.
                    if (type == objecttypes.TUNNEL.getId()) {
                        tunnel p = tunnelfactory.createTunnel(cursor);
                        if (p.getKlantId() == _applicationSettings.getKlantId()) {
                            tunnels.add(p);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();
        return tunnels;
    }

}
