/*
 * Keeps camera records in the local beheerobjecten table in step with a remote service, and
 * provides the queries the app uses to list them. syncAllcamera first pushes every locally
 * modified camera, then carries any new id the service hands back over to photos, inspections,
 * findings and measurements. It then pulls the full camera list, stores it, and adds a photo
 * record for any last photo not yet known. The list queries first run UpdateFotosAndConstateringen
 * to refresh derived flag columns, then keep only rows whose type is the camera type and whose
 * klantid matches the current customer.
 */
package nl.norsalix.abs_app_core.repository.camera;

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
import nl.norsalix.abs_app_core.domain.camera.camera;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.domain.gebruiker;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.factory.camera.camerafactory;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.baserepository;
import nl.norsalix.abs_app_core.repository.constateringrepository;
import nl.norsalix.abs_app_core.repository.fotorepository;
import nl.norsalix.abs_app_core.repository.hicmetingrepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;
import nl.norsalix.abs_app_core.repository.moederboekrepository;

public class camerarepository extends baserepository{

    /**
     * Counts the modified cameras pushed by syncAllcamera. It only ever grows and is not reset in
     * this class, so two syncs of 3 cameras each on the same instance leave it at 6.
     */
    public int _aantalcamera = 0;

    public camerarepository(Context context, applicationsettings applicationSettings){
        super(context, applicationSettings);
    }

    /**
     * Returns true when the sync finishes or when no service is available. Returns false as soon
     * as any step throws: the error is logged and every remaining step is skipped, including the
     * last-sync date update. The handler only receives progress updates.
     */
    public boolean syncAllcamera(Handler mHandler){
        // Taken before any network work, so the stored last-sync moment is the start of this run,
        // not its end.
        Date syncDate = new Date();

        if (_servicedal != null){
            List<baseobject> result = null;
            try{
                gebruiker g = _applicationSettings.getGebruiker();
                String recordid = IdentifierUtil.getString(_context,"camera");
                updateVersturen(mHandler,recordid);
                fotorepository fr = new fotorepository(_context,_applicationSettings);
                // AllModified refreshes the derived flag columns before reading, so the pushed
                // objects carry current values.
                List<baseobject> allmodified = this.AllModified();
                for(baseobject o : allmodified){
                    _aantalcamera = _aantalcamera + 1;
                    int oldid = o.getId();
                    int newid;
                    try{
                        // After this call the object may carry a different id; whatever id it then
                        // has is treated as the server id below.
                        _servicedal.updateCamera((camera) o,g.getCode(),g.getWachtwoord(), _applicationSettings);
                        // store the local record under the old id, then keep the id returned by the service
                        newid = o.getId();
                        o.setId(oldid);
                        // Clearing modified and changedproperties before the save keeps this
                        // record out of the next AllModified, which only reads rows with
                        // modified=1.
                        o.setModified(0);
                        o.setChangedproperties("");
                        savecamera((camera) o);
                        o.setId(newid);
                    }catch (Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        // Each dependent table gets its own try block, so a failure is logged and
                        // ends the sync before later tables are remapped. These calls also run
                        // when oldid equals the new id.
                        hicmetingrepository hr = new hicmetingrepository(_context,_applicationSettings);
                        hr.updateBeheerobject(oldid,o.getId());
                    }catch (Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        inspectielogrepository ir = new inspectielogrepository(_context,_applicationSettings);
                        ir.updateBeheerobject(oldid,o.getId());
                    }catch (Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        constateringrepository cr = new constateringrepository(_context,_applicationSettings);
                        cr.updateBeheerobject(oldid,o.getId());
                    }catch (Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    try{
                        inspectierepository inspectier = new inspectierepository(_context,_applicationSettings);
                        inspectier.updateBeheerobject(oldid,o.getId());
                    }catch (Exception ex){
                        new logger(_context).log(ex);
                        return false;
                    }

                    // Only a changed id needs the photo remap and the row move. For example, a
                    // local id 900 that comes back as 15 has its photos repointed to 15, a row
                    // saved under 15, and row 900 removed.
                    if(oldid != o.getId()){
                        //ophalen van de nieuwe echte id

                        //action alle foto's met objectid=oldid aanpassen naar o.getId()
                        try{
                            fr.updateObject(oldid,o.getId());
                        }catch (Exception ex){
                            new logger(_context).log(ex);
                            return false;
                        }

                        //update camera naar o.getId()
                        try{
                            // The row is saved under the new id first. The id is then set back to
                            // oldid only so delete removes the old row, and restored afterwards,
                            // so the object leaves this block carrying the new id.
                            savecamera((camera)o);
                            o.setId(oldid);
                            delete(o);
                            o.setId(newid);
                        }catch (Exception ex){
                            new logger(_context).log(ex);
                            return false;
                        }
                    }

                    // Deletion uses the current id, which is the new id after the block above, so
                    // a camera flagged deleted is removed locally only after the service has been
                    // sent it.
                    if(o.getDeleted() == 1){
                        delete(o);
                    }
                    // indexOf(o)+1 gives the 1-based position; the 2nd of 5 cameras reports 2 of
                    // 5.
                    updatePercentageVersturen(mHandler,recordid,allmodified.indexOf(o)+1,allmodified.size());
                }

                //ophalen van de camera'en
                updateBezigMetOphalen(mHandler,recordid);
                // The pull runs after the push, so the returned list is fetched after the local
                // changes have been sent.
                result = _servicedal.getcamera(g.getCode(),g.getWachtwoord(), _applicationSettings);
                updateItemsOpgehaald(mHandler,recordid,result.size());

                //opslaan van de camera'en
                for(baseobject o : result){
                    // Server copies are stored as unmodified so they are not pushed back on the
                    // next sync.
                    o.setModified(0);
                    this.savecamera((camera) o);

                    // A non-empty last photo filename is matched against the camera's existing
                    // OBJECT photos. Only when none has that filename is a new active photo record
                    // added, using the next free local photo id.
                    if(o.getLaatsteFoto() != null && !o.getLaatsteFoto().equals("")){
                        List<foto> fotos = fr.getFotosForBeheerobject(o.getId(),fototypes.OBJECT,0);
                        boolean heeftlaatstefoto = false;
                        // The loop keeps scanning after a match; the flag only records whether any
                        // filename is equal.
                        for(int i = 0; i < fotos.size(); i++ ){
                            if(fotos.get(i).getBestandsnaam().equals(o.getLaatsteFoto())){
                                heeftlaatstefoto = true;
                            }                        }
                        if (!heeftlaatstefoto){
                            foto f = new foto();
                            f.setFotoType(0);
                            f.setBestandsnaam(o.getLaatsteFoto());
                            f.setId(fr.getNextId());
                            f.setActief(1);
                            f.setObjectType(fototypes.OBJECT.getId());
                            f.setObjectId(o.getId());
                            fr.saveFoto(f);
                        }
                    }

                    updatePercentage(mHandler,recordid,result.indexOf(o)+1,result.size());

                }
                updateItemsGesynchroniseerd(mHandler,recordid);
                // Reached only when every push step and every stored item succeeded.
                _applicationSettings.updateLastSyncDateValue(objecttypes.CAMERA,syncDate);

            }catch (Exception ex){
                new logger(_context).log(ex);
                return false;
            }
        }
        return true;
    }

    @Override
    public baseobject get(int id){
        camera o = null;
        Cursor c = _localdal.get("beheerobjecten",this.getFields(),"id",id);
        if (c.moveToFirst()){
            o = camerafactory.createcamera(c);
            if(o != null){
                camera cc = (camera)o;
                if(o.getMoederboekId() > 0){
                    moederboekrepository mr = new moederboekrepository(_context, _applicationSettings);
                    o.setMoederboek((moederboek) mr.get(o.getMoederboekId()));
                }else{
                    o.setMoederboek(new moederboek());
                }
            }
        }
        // Cursor and local database are closed on both the found and the not-found path.
        c.close();
        _localdal.close();
        return o;
    }

    @Override
    public void add(baseobject o){
        _localdal.insert("beheerobjecten",this.getContentValues(o));
        _localdal.close();
    }

    @Override
    public void update(baseobject o){
        _localdal.update("beheerobjecten",this.getContentValues(o),"id",o.getId());
        _localdal.close();
    }

    @Override
    public void delete(baseobject o){
        camera cam = (camera) o;
        _localdal.delete("beheerobjecten","id",cam.getId().intValue());
        _localdal.close();
    }

    @Override
    public List<baseobject> All(){
        UpdateFotosAndConstateringen(objecttypes.CAMERA);

        List<baseobject> result = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten");
        if (c.moveToFirst()){
            do {
                // The type column is read as text and parsed, so a non-numeric value throws
                // NumberFormatException and ends the listing.
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERA.getId()){
                    baseobject o = camerafactory.createcamera(c);
                    if(((camera)o).getKlantId().intValue() == _applicationSettings.getKlantId()){
                        result.add(o);
                    }
                }
            }while (c.moveToNext());

        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Recomputes, in plain SQL, the derived columns of camera rows for the given speelplek id:
     * findings flag, first photo filename, whether the moederboek has children, inspection-log
     * flag, orders flag and location code. Each flag is set by a pair of statements, one for the
     * true case and one for the false case. The ids are concatenated into the SQL text.
     */
    protected void UpdateFotosAndConstateringen(Integer speelplekid){
        int klantid = _applicationSettings.getKlantId();
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=1 where type="+objecttypes.CAMERA.getId()+" " +
                " AND exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id="+speelplekid.toString());
        _localdal.executeQuery("update beheerobjecten set heeftconstateringen=0 where type="+objecttypes.CAMERA.getId()+" " +
                " AND  not exists (select id from constateringen where constateringtype IN (0,5,9,8) and beheerobject_id=beheerobjecten.id) and speelplek_id="+speelplekid);
        // Picks the matching photo with the lowest id. With no matching photo the subquery yields
        // NULL and foto becomes NULL.
        _localdal.executeQuery("UPDATE beheerobjecten SET foto=(select distinct bestandsnaam from fotos where object_id=beheerobjecten.id and type=0 and objecttype=2 order by id LIMIT 1) where type="+objecttypes.CAMERA.getId()+" " +
                " AND  speelplek_id="+speelplekid);
        // SQLite stores the comparison result as 1 or 0.
        _localdal.executeQuery("update beheerobjecten set heeftonderdelen=((select count(id) from moederboek where parentid=moederboek_id)>0) where  type="+objecttypes.CAMERA.getId()+" and speelplek_id="+speelplekid);

        // A row whose last inspection and last maintenance dates are both NULL matches neither of
        // this pair of statements and keeps its earlier heeftinspectielog value. A row matching
        // both, for example inspected after the log date but maintained before it, ends with 0
        // because the second statement runs last.
        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=1 where (laatsteinspectiedatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+klantid+") or " +
                "" +
                "laatsteonderhouddatum >= (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+klantid+")) and type="+ objecttypes.CAMERA.getId()+" and speelplek_id="+speelplekid);

        _localdal.executeQuery("update beheerobjecten set heeftinspectielog=0 where (laatsteinspectiedatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+klantid+") or " +
                "" +
                "laatsteonderhouddatum < (select max(inspectielogdate) as inspectielogdate from instellingen where klantid="+klantid+")) and type="+ objecttypes.CAMERA.getId()+" and speelplek_id="+speelplekid);

        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=1 where exists (select id from constateringen where constateringtype " +
                "" +
                " IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type="+objecttypes.CAMERA.getId()+"" +
                " and speelplek_id="+speelplekid);

        _localdal.executeQuery("update beheerobjecten set heeftbestellingen=0 where not exists (select id from constateringen where constateringtype " +
                "" +
                " IN (6,7,8) and beheerobject_id=beheerobjecten.id) and type="+objecttypes.CAMERA.getId()+"" +
                " and speelplek_id="+speelplekid);

        // Copies the code of the linked speelplek; without a matching speelplek the column becomes
        // NULL.
        _localdal.executeQuery("update beheerobjecten set locatiecode=(SELECT code FROM speelplekken WHERE id=speelplek_id) where type="+objecttypes.CAMERA.getId()+" AND speelplek_id="+speelplekid);
    }

    /**
     * Lists the current customer's cameras whose parentid equals the given id, after the base
     * class flag refresh.
     */
    public List<baseobject> AllOnderdelen(Integer parentid){
        super.UpdateFotosAndConstateringen(objecttypes.CAMERA);
        List<baseobject> result = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten",this.getFields(),"parentid",parentid.toString());
        if (c.moveToFirst()){
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERA.getId()){
                    baseobject o = camerafactory.createcamera(c);
                    if(((camera)o).getKlantId().intValue() == _applicationSettings.getKlantId()){
                        result.add(o);
                    }
                }
            }while (c.moveToNext());

        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Reads rows by speelplek_id; rows of that speelplek that belong to other customers are
     * dropped by the klantid check.
     */
    public List<baseobject> AllFromSpeelplek(Integer speelplekid){
        UpdateFotosAndConstateringen(speelplekid, objecttypes.CAMERA);
        List<baseobject> result = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten",this.getFields(),"speelplek_id",speelplekid.toString());
        if (c.moveToFirst()){
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERA.getId()){
                    baseobject o = camerafactory.createcamera(c);
                    if(((camera)o).getKlantId().intValue() == _applicationSettings.getKlantId()){
                        result.add(o);
                    }
                }
            }while (c.moveToNext());

        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Unlike the other list methods, this one does not refresh the derived columns first.
     */
    public List<baseobject> AllFromOndergrond(Integer ondergrondid){
        List<baseobject> result = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten",this.getFields(),"ondergrondid",ondergrondid.toString());
        if (c.moveToFirst()){
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERA.getId()){
                    baseobject o = camerafactory.createcamera(c);
                    if(((camera)o).getKlantId().intValue() == _applicationSettings.getKlantId()){
                        result.add(o);
                    }
                }
            }while (c.moveToNext());

        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Only rows with modified=1 are read; syncAllcamera relies on this to decide what to push.
     */
    public List<baseobject> AllModified(){
        UpdateFotosAndConstateringen(objecttypes.CAMERA);

        List<baseobject> result = new ArrayList<baseobject>();
        Cursor c = _localdal.all("beheerobjecten","modified","1");
        if (c.moveToFirst()){
            do {
                if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERA.getId()){
                    baseobject o = camerafactory.createcamera(c);
                    if(((camera)o).getKlantId().intValue() == _applicationSettings.getKlantId()){
                        result.add(o);
                    }
                }
            }while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }

    /**
     * Updates when a row with this id exists and inserts otherwise. The existence check goes
     * through get, which also loads the moederboek.
     */
    public void savecamera(camera ctoe){
        if (get(ctoe.getId()) != null){
            this.update(ctoe);
        }else{
            this.add(ctoe);
        }
    }

    /**
     * Hands out the next id from the local beheerobjecten table.
     */
    public int getNextId(){
        int id = _localdal.getNextId("beheerobjecten","id");
        _localdal.close();
        return id;
    }

    /**
     * Moves cameras from one speelplek to another and saves each one. Equal ids do nothing, and
     * only the current customer's cameras move, because AllFromSpeelplek filters on klantid.
     */
    public void updateSpeelplek(int oldid,int newid){
        if(oldid != newid){
            List<baseobject> allFromSpeelplek = AllFromSpeelplek(oldid);
            for(baseobject o : allFromSpeelplek){
                camera c = (camera)o;
                c.setSpeelplek_id(newid);
                savecamera(c);
            }
        }
    }

    @Override
    protected String[] getFields(){
        String[] result = new String[67];
        result[0] = "locatiecode";
        result[1] = "id";
        result[2] = "foto";
        result[3] = "code";
        result[4] = "name";
        result[5] = "lat";
        result[6] = "long";
        result[7] = "speelplek_id";
        result[8] = "modified";
        result[9] = "deleted";
        result[10] = "actief";
        result[11] = "toestelgroep";
        result[12] = "module";
        result[13] = "type";
        result[14] = "plaats";
        result[15] = "wijk";
        result[16] = "locatie";
        result[17] = "straat";
        result[18] = "laatsteinspectiedatum";
        result[19] = "aanduiding";
        result[20] = "leverancier";
        result[21] = "typenummer";
        result[22] = "serienummer";
        result[23] = "transponder_locatie";
        result[24] = "transponderid";
        result[25] = "bouwjaar";
        result[26] = "levensduur";
        result[27] = "valhoogte_gemeten";
        result[28] = "ondergrond_leverancier";
        result[29] = "ondergrond_soort";
        result[30] = "ondergrond_oppervlakte";
        result[31] = "memo";
        result[32] = "moederboek_id";
        result[33] = "laatsteinspectietype";
        result[34] = "laatsteonderhouddatum";
        result[35] = "gemeente";
        result[36] = "aantal";
        result[37] = "materiaal";
        result[38] = "heeftconstateringen";
        result[39] = "heeftinspectielog";
        result[40] = "barcodeid";
        result[41] = "parentid";
        result[42] = "heeftonderdelen";
        result[43] = "verwachtjaar";
        result[44] = "fabrikant";
        result[45] = "klantid";
        result[46] = "changedproperties";
        result[47] = "subobjectgroep";
        result[48] = "financieeleigenaar";
        result[49] = "heeftbestellingen";
        result[50] = "heefthicmeting";
        result[51] = "ondergrondid";
        result[52] = "crowkwaliteit";
        result[53] = "kwaliteitdatum";
        result[54] = "nauwkeurigingemeten";
        result[55] = "nauwkeurigingemeten_datum";
        result[56] = "huisnr";
        result[57] = "beheerder";
        result[58] = "inhoud";
        result[59] = "kleur";
        result[60] = "lengte";
        result[61] = "breedte";
        result[62] = "hoogte";
        result[63] = "diameter";
        result[64] = "speelplek_id";
        result[65] = "gpsaccuracy";
        result[66] = "heeftaannemergereed";
        return result;
    }

    @Override
    protected ContentValues getContentValues(baseobject o){
        ContentValues cv = new ContentValues();
        camera c = (camera) o;
        cv.put("id", c.getId());
        cv.put("name",c.getNaam());
        cv.put("code", c.getCode());
        cv.put("speelplek_id",c.getSpeelplek_id());
        cv.put("modified",c.getModified());
        cv.put("deleted",c.getDeleted());
        cv.put("actief",c.getActief());
        cv.put("lat", c.getLat());
        cv.put("long", c.getLong());
        cv.put("toestelgroep", c.getObjectgroep());
        cv.put("module", _applicationSettings.getModule().getId());
        cv.put("type", c.getObjecttype().getId());
        cv.put("plaats", c.getPlaats());
        cv.put("wijk", c.getWijk());
        cv.put("locatie", c.getLocatie());
        cv.put("straat",c.getStraat());
        cv.put("aanduiding",c.getAanduiding());
        cv.put("leverancier", c.getLeverancier());
        cv.put("typenummer", c.getTypeNummer());
        cv.put("transponder_locatie", c.getTransponderLocatie());
        cv.put("transponderid", c.getTransponderID());
        cv.put("bouwjaar",c.getBouwjaar());
        cv.put("levensduur", c.getLevensduur());
        cv.put("valhoogte_gemeten", c.getGemetenValhoogte());
        cv.put("ondergrond_oppervlakte", c.getOppervlakte());
        cv.put("memo",c.getMemo());
        cv.put("moederboek_id",c.getMoederboekId());
        cv.put("laatsteinspectietype",c.getLaatsteInspectieType());
        cv.put("gemeente", c.getGemeente());
        cv.put("aantal", c.getAantal());
        cv.put("materiaal", c.getMateriaal());
        cv.put("barcodeid" ,o.getBarcodeID());
        cv.put("parentid", o.getParentId());
        cv.put("heeftonderdelen", o.getHeeftOnderdelen());
        cv.put("verwachtjaar", c.getVerwachtjaar());
        cv.put("fabrikant",c.getFabrikant());
        // Dates are written as text in the pattern yyyy-MM-dd HH:mm:ss using the default locale. A
        // null date leaves the column out of the values, so an update keeps the stored value
        // instead of clearing it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if(c.getLaatsteInspectieDatum() != null){
            cv.put("laatsteinspectiedatum",format.format(c.getLaatsteInspectieDatum()));
        }
        if(c.getLaatsteOnderhoudDatum() != null){
            cv.put("laatsteonderhouddatum",format.format(c.getLaatsteOnderhoudDatum()));
        }
        cv.put("klantid", _applicationSettings.getInstelling().getKlantId());
        cv.put("changedproperties",o.getChangedproperties());
        cv.put("subobjectgroep",c.getSubobjectgroep());
        cv.put("financieeleigenaar",c.getFinancieelEigenaar());
        cv.put("heefthicmeting",c.getHeeftHicmeting());
        cv.put("ondergrondid",c.getOndergrondId());
        cv.put("crowkwaliteit",c.getCROWKwaliteit());
        if (c.getLaatsteKwaliteitDatum() != null){
            cv.put("kwaliteitdatum",format.format(c.getLaatsteKwaliteitDatum()));
        }
        cv.put("nauwkeurigingemeten", o.getNauwkeurigingMeten());
        if (o.getNauwkeurigingMetenDatum() != null){
            cv.put("nauwkeurigingemeten_datum",format.format(o.getNauwkeurigingMetenDatum()));
        }
        cv.put("huisnr",c.getHuisnr());
        cv.put("diameter", c.getDiameter());
        cv.put("speelplek_id", c.getSpeelplek_id());
        cv.put("gpsaccuracy",o.getAccuracy());
        return cv;
    }

    /**
     * Repoints cameras from one ondergrond to another and saves each one; nothing happens when
     * both ids are equal.
     */
    public void updateOndergrond(int oldondergrond, int newondergrond) {
        if(oldondergrond != newondergrond){
            List<baseobject> allFromOndergrond = AllFromOndergrond(oldondergrond);
            for(baseobject o : allFromOndergrond){
                camera c = (camera)o;
                c.setOndergrondId(newondergrond);
                savecamera(c);
            }
        }
    }

    /**
     * Returns the current customer's cameras inside the given lat/long box, built with
     * createcameraForMap, skipping any id in excludedids. excludedids must not be null, since
     * contains is called on it for every row.
     */
    public List<baseobject> AllInExtent(double verlat,double verlong, double achterlat,double achterlong,ArrayList<Integer> excludedids) {
        UpdateFotosAndConstateringen(objecttypes.CAMERA);

        List<baseobject> result = new ArrayList<baseobject>();
        Cursor c = _localdal.allInExtent("beheerobjecten","lat","long",verlat,verlong,achterlat,achterlong,
                "klantid",_applicationSettings.getKlantId(),"type",
                objecttypes.CAMERA,"speelplek_id",null,
                "plaats","wijk", _applicationSettings.getInstelling().get_kaart_plaatsNaam(), _applicationSettings.getInstelling().get_kaart_wijkNaam());
        if (c.moveToFirst()){
            do {
                // The exclusion check runs before the type check, so excluded rows are never built
                // into objects.
                if (!excludedids.contains(camerafactory.getCursorIntProperty(c,"id"))){
                    if (Integer.parseInt(c.getString(c.getColumnIndex("type"))) == objecttypes.CAMERA.getId()){
                        baseobject o = camerafactory.createcameraForMap(c);
                        if(((camera)o).getKlantId().intValue() == _applicationSettings.getKlantId()){
                            result.add(o);
                        }
                    }
                }
            }while (c.moveToNext());
        }
        c.close();
        _localdal.close();
        return result;
    }
}
