/*
 * Keeps a local "fotos" table of photo records and maps each record to and from a `foto` object.
 * Photos hang off a parent record through the pair objecttype plus object_id, and within a parent
 * they are told apart by type and actief. All reads and writes go through the inherited
 * `_localdal`, and every public method closes it before returning. `saveFoto` is the upsert used
 * elsewhere: it reads by id, then updates or inserts. For a new remote photo it can also start an
 * image download. The update* methods move every photo of a parent from an old parent id to a new
 * one through `saveFoto`.
 */
package nl.norsalix.abs_app_core.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.foto;
import nl.norsalix.abs_app_core.factory.fotofactory;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.logger;

public class fotorepository extends baserepository{

    public fotorepository(Context context, applicationsettings applicationsettings){
        super(context, applicationsettings);
    }

    /**
     * Columns read back by every filtered query here, so a column missing from this list is not
     * available to `fotofactory.createFoto`.
     */
    protected String[] getFields() {
        return new String[] { "id", "bestandsnaam", "object_id", "objecttype","type","actief","datum" };
    }

    /**
     * Builds the row for insert and update, using the same values for both; the caller must pass a
     * `foto`, or the cast throws `ClassCastException`.
     */
    protected ContentValues getContentValues(baseobject data){

        foto fotoobject = (foto)data;

        ContentValues values = new ContentValues();

        values.put("id", fotoobject.getId());
        values.put("bestandsnaam", fotoobject.getBestandsnaam());
        values.put("object_id", fotoobject.getObjectId());
        values.put("objecttype", fotoobject.getObjectType());
        values.put("type", fotoobject.getFotoType());
        values.put("actief", fotoobject.getActief());

        // The date is stored as text, e.g. "2021-03-04 09:05:07", using the device's default
        // locale; a null datum is replaced by the current time, so a saved row always has a date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

        if(fotoobject.getDatum() != null) {
            values.put("datum", sdf.format(fotoobject.getDatum()));
        }
        else {
            values.put("datum", sdf.format(new Date()));
        }

        return  values;
    }


    /**
     * Returns null when no row has this id, which `saveFoto` relies on to choose between insert
     * and update.
     */
    public baseobject get(int id){
        Cursor cursor = _localdal.get("fotos", getFields(), "id", id);
        foto data = null;

        if (cursor.moveToFirst())
            data = fotofactory.createFoto(cursor);

        cursor.close();
        _localdal.close();

        return data;

    }

    public void add(baseobject data){
        _localdal.insert("fotos", getContentValues(data));
        _localdal.close();
    }

    public void update(baseobject data){
        _localdal.update("fotos", getContentValues(data), "id", data.getId());
        _localdal.close();
    }

    public void delete(baseobject data){
        _localdal.delete("fotos", "id",data.getId());
        _localdal.close();
    }

    /**
     * Removes every photo of one parent, whatever its type or actief flag, by matching both
     * objecttype and object_id.
     */
    public void deleteFromObject(fototypes fototypes, int objectid){
        String[] wheres = new String[2];
        String[] values = new String[2];
        wheres[0] = "objecttype";
        values[0] = String.valueOf(fototypes.getId());
        wheres[1] = "object_id";
        values[1] = String.valueOf(objectid);
        _localdal.delete("fotos", wheres, values);
        _localdal.close();
    }

    public List<baseobject> All() {
        List<baseobject> data = new ArrayList<baseobject>();

        Cursor cursor = _localdal.all("fotos");

        if (cursor.moveToFirst()) {
            do {
                data.add(fotofactory.createFoto(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        _localdal.close();

        return data;
    }

    /**
     * Lists all photos of one parent ordered by id ascending; the finally block closes `_localdal`
     * even when the query or row mapping throws.
     */
    public List<foto> getFotosForBeheerobject(int objectId, fototypes objectType, int fotoType){
        String[] wheres = new String[2];
        String[] values = new String[2];
        wheres[0] = "objecttype";
        values[0] = String.valueOf(objectType.getId());
        wheres[1] = "object_id";
        values[1] = String.valueOf(objectId);

        List<foto> data = new ArrayList<foto>();

        try {

            Cursor cursor = _localdal.get("fotos", getFields(), wheres, values, "id ASC");

            if (cursor.moveToFirst()) {
                do {
                    data.add(fotofactory.createFoto(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();

        } finally {
            _localdal.close();
        }
        return data;
    }

    /**
     * Upsert by id: an existing id is updated, an unknown one is inserted; `get`, `update` and
     * `add` each open and close `_localdal` on their own.
     */
    public void saveFoto(foto dataToSave){

        baseobject data = get(dataToSave.getId());

        if (data != null) {
            update(dataToSave);
        }
        else {
            add(dataToSave);

            // A download is attempted only for a newly inserted photo, only when the settings
            // allow downloads, and only when the file name is an http(s) URL.
            if (_applicationSettings.getDownloadPhotos() && dataToSave.getBestandsnaam().startsWith("http")){
                try {
                    UrlImageViewHelper.loadUrlDrawable(_context, dataToSave.getBestandsnaam());
                }
                catch (Exception ex){
                    // On a failed first download, the calling thread blocks for 20 seconds and
                    // then tries once more; the first exception is logged after the retry whatever
                    // its outcome.
                    try {
                        Thread.sleep(20000);
                    }
                    catch (InterruptedException iex){
                        iex.printStackTrace();
                        logger log = new logger(_context);
                        log.log("Fout bij downloaden afbeelding.");
                        logger log2 = new logger(_context);
                        log2.log(iex);
                    }
                    try {
                        UrlImageViewHelper.loadUrlDrawable(_context, dataToSave.getBestandsnaam());
                    }
                    catch (Exception ex2){
                        logger log2 = new logger(_context);
                        log2.log("Fout bij downloaden afbeelding.");
                        logger log3 = new logger(_context);
                        log3.log(ex2);
                    }
                    logger log = new logger(_context);
                    log.log("Fout bij downloaden afbeelding.");
                    logger log2 = new logger(_context);
                    log2.log(ex);
                }
            }
        }
    }

    /**
     * Returns the one active photo of a parent with the given type, or null when there is none.
     */
    public  foto getLatestFoto(int objectid, fototypes objectType, int fotoType){
        String[] wheres = new String[4];
        String[] values = new String[4];
        wheres[0] = "objecttype";
        values[0] = String.valueOf(objectType.getId());
        wheres[1] = "object_id";
        values[1] = String.valueOf(objectid);
        wheres[2] = "type";
        values[2] =  String.valueOf(fotoType);
        wheres[3] = "actief";
        values[3] = "1";

        // Rows with a negative id sort first, larger absolute value first, then positive ids from
        // high to low; ids 5, 12, -3, -7 come out as -7, -3, 12, 5, so the row with id -7 is
        // returned.
        Cursor cursor = _localdal.get("fotos", getFields(), wheres, values, "id < 0 DESC, abs(id) DESC");

        foto data = null;

        if (cursor.moveToFirst())
            data = fotofactory.createFoto(cursor);

        cursor.close();
        _localdal.close();

        return data;
    }

    /**
     * Asks `_localdal` for the next id to use in the "fotos" table's id column, then closes it.
     */
    public  int getNextId(){
        int retval = _localdal.getNextId("fotos", "id");
        _localdal.close();
        return retval;
    }

    /**
     * For checklist photos, the answer id is used as the photo type, so each answer of a checklist
     * can have its own latest photo.
     */
    public foto getFotoForCheckList(int checklist_id, int checklist_antwoord_id){
        return getLatestFoto(checklist_id, fototypes.CHECKLIST, checklist_antwoord_id);
    }

    public foto getFotoForConstatering(int constatering_id){
        return getLatestFoto(constatering_id, fototypes.CONSTATERING, 0);
    }

    public foto getFotoForLocatie(int locatie_id){
        return getLatestFoto(locatie_id, fototypes.LOCATIE, 0);
    }

    public foto getFotoForBeheerobject(int object_id){
        return  getFotoForBeheerobject(object_id, 0);
    }

    public foto getFotoForBeheerobject(int object_id, int type){
        return  getLatestFoto(object_id, fototypes.OBJECT, type);
    }

    /**
     * Moves LOCATIE and QUICKSCAN_LOCATIE photos from the old parent id to the new one; equal ids
     * do nothing, and since each photo keeps its id, `saveFoto` takes its update path.
     */
    public void updateSpeelplek(int oude_id, int nieuwe_id){

        if (nieuwe_id != oude_id ){
            List<foto> locatie_fotos = getFotosForBeheerobject(oude_id, fototypes.LOCATIE, 0);
            for (baseobject item : locatie_fotos){
                foto olddata = (foto)item;
                olddata.setObjectId(nieuwe_id);
                saveFoto(olddata);
            }

            List<foto> quickscankaart_fotos = getFotosForBeheerobject(oude_id, fototypes.QUICKSCAN_LOCATIE, 0);
            for (baseobject item : quickscankaart_fotos){
                foto olddata = (foto)item;
                olddata.setObjectId(nieuwe_id);
                saveFoto(olddata);
            }
        }

    }

    /**
     * Same move as above, but only for OBJECT photos.
     */
    public void updateObject(int oude_id, int nieuwe_id){
        if (nieuwe_id != oude_id ){
            List<foto> object_fotos = getFotosForBeheerobject(oude_id, fototypes.OBJECT, 0);
            for (baseobject item : object_fotos){
                foto olddata = (foto)item;
                olddata.setObjectId(nieuwe_id);
                saveFoto(olddata);
            }
        }
    }

    /**
     * Moves both CONSTATERING and ONDERHOUDREINIGING photos from the old parent id to the new one.
     */
    public void updateConstatering(int oude_id, int nieuwe_id){

        if (nieuwe_id != oude_id ){
            List<foto> constatering_fotos = getFotosForBeheerobject(oude_id, fototypes.CONSTATERING, 0);
            for (baseobject item : constatering_fotos){
                foto olddata = (foto)item;
                olddata.setObjectId(nieuwe_id);
                saveFoto(olddata);
            }

            List<foto> onderhoudreiniging_fotos = getFotosForBeheerobject(oude_id, fototypes.ONDERHOUDREINIGING, 0);
            for (baseobject item : onderhoudreiniging_fotos){
                foto olddata = (foto)item;
                olddata.setObjectId(nieuwe_id);
                saveFoto(olddata);
            }
        }
    }
}
