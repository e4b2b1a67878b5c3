/*
 * Keeps an in-progress inspection in a JSON text file in the app's files directory so it can be
 * restored later. Callers fill in ids, types and photo lists through the setters; save() builds a
 * JSONObject and writeFile overwrites the file that GetFile resolves, and Read() loads it back
 * through readFile. Checklist values live in memory as a list and are written as a map from
 * checklist id to value. Because the file name is built from the speelplek id, beheerobject id and
 * inspectie type, those must be set before save, Read or cleanup.
 */
package nl.norsalix.abs_app_core.helpers;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import nl.norsalix.abs_app_core.domain.checklist.checklist;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;

import org.json.JSONException;
import org.json.JSONObject;

public class inspectietempsaver {

    private final Context _context;
    private final String _path;
    /**
     * Together with the two ids below, this value forms the file name. Read never restores it, so
     * it must already be set before reading.
     */
    private inspectietypes _inspectieType;
    private int _speelplekId;
    private int _beheerobjectId;
    private objecttypes _objectType;
    private File _file;
    private fototypes _fotoType;
    private ArrayList<String> _fotos;
    private ArrayList<checklistitem> _checklistitems;
    private ArrayList<String> _fotoschecklist;
    private ArrayList<String> _fotosachteraf;
    private ArrayList<String> _fotosstart;
    private ArrayList<String> _fotosvooraf;
    private ArrayList<String> _fotostoitet;

    private int _inspectieId;


    public inspectietempsaver(Context context)
    {
        _context = context;

        // The path is fixed at construction: external app-specific storage when it is available,
        // otherwise internal storage.
        if(_context.getExternalFilesDir("files") != null)
        {
            _path = _context.getExternalFilesDir(null).getAbsolutePath();
        }
        else
        {
            _path = _context.getFilesDir().getAbsolutePath();
        }
        // Only the checklist list starts non-null, so saveChecklistItem works before any Read. The
        // photo lists stay null until they are set or read.
        _checklistitems = new ArrayList<checklistitem>();
    }

    public void setInspectieType(inspectietypes inspectieType) {
        _inspectieType = inspectieType;
    }

    public void setSpeelplekId(int speelplekId) {
        _speelplekId = speelplekId;
    }
    public void setBeheerObjectId(int beheerObjectId) {
        _beheerobjectId = beheerObjectId;
    }
    public void setObjectType(objecttypes objectType) {
        _objectType = objectType;
    }
    public void setFotoType(fototypes fotoType) {
        _fotoType = fotoType;
    }
    public void setFotos(ArrayList<String> fotos) {
        _fotos = fotos;
    }

    /**
     * Builds "<path>/<speelplekId>_<beheerobjectId>_<inspectieType>[_i].txt". For example,
     * speelplek 12, beheerobject 34 and i=0 give "12_34_<type>.txt", while i=2 gives
     * "12_34_<type>_2.txt".
     */
    public File GetFile(int i) {
        File result;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        String currentDate = sdf.format(new Date());

        String _fileName = _speelplekId + "_" +_beheerobjectId + "_" + _inspectieType ;

        String nieuwePath = _path + "/" + _fileName;

        if (i > 0) {
            nieuwePath +="_"+i;
        }

        nieuwePath +=  ".txt";

        result = new File(nieuwePath);

        // Integer division turns the byte length into whole megabytes, and a missing file has
        // length 0. For example, 6,000,000 bytes gives 5, which does not roll over; only from
        // 6,291,456 bytes does size reach 6.
        int size = Integer.parseInt(String.valueOf(result.length() / 1024 / 1024));

        // files over 5 MB roll over to the next numbered file
        if (size > 5) {
            // Recurses through _1, _2, and so on until a file of at most 5 whole megabytes is
            // found.
            result = GetFile(i+1);
        }

        return result;
    }

    public void save() throws JSONException {
        _file = GetFile(0);
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("beheerobjectId",_beheerobjectId);
        jsonObject.put("speelplekId",_speelplekId);

        // fotoType is optional: the key is left out when it is null, and Read then restores null.
        if(_fotoType != null) {
            jsonObject.put("fotoType",_fotoType.getId());
        }

        jsonObject.put("inspectieType", _inspectieType);

        // objectType must be set before saving; the getId call needs a non-null value.
        jsonObject.put("objectType",_objectType.getId());

        // Read takes these lists back with getString in their printed form, such as "[a.jpg,
        // b.jpg]", and splits them with ConvertToArrayList. Under org.json, putting a null list
        // removes the key, so Read then gives an empty list.
        jsonObject.put("fotos",_fotos);
        jsonObject.put("fotoschecklist",_fotoschecklist);
        jsonObject.put("fotostoitet",_fotostoitet);
        jsonObject.put("fotosachteraf",_fotosachteraf);
        jsonObject.put("fotosvooraf",_fotosvooraf);
        jsonObject.put("inspectieId",_inspectieId);
        jsonObject.put("startfotos",_fotosstart);
        jsonObject.put("checklistitems",getChecklistitemValues());

        writeFile(jsonObject.toString());
    }

    /**
     * Skips null entries. If two items share a checklist id, the later one overwrites the earlier
     * one in the map.
     */
    public HashMap<Integer,String> getChecklistitemValues()
    {
        HashMap<Integer,String> result = new HashMap<Integer,String>();

        for(int i= 0; i< _checklistitems.size(); i++)
        {
            checklistitem item = _checklistitems.get(i);
            if(item != null)
            {
                result.put(item.getChecklist().getId(), item.getWaarde());
            }
        }
        return result;
    }

    /**
     * Requires _file to have been resolved already, which save does first. Any existing content is
     * replaced rather than appended. I/O errors are only printed, so the caller cannot tell
     * whether the write failed.
     */
    public void writeFile(String s) {
        try {
            FileOutputStream fOut = new FileOutputStream(_file, false);
            fOut.write(s.getBytes());
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public ArrayList<checklistitem> getChecklistitems() {
        return _checklistitems;
    }

    public  void setChecklistitems(ArrayList<checklistitem> checklistitems) {
        this._checklistitems = checklistitems;
    }

    public void setFotosChecklist(ArrayList<String> fotosChecklist) {
        _fotoschecklist = fotosChecklist;
    }

    public void setFotosToilet(ArrayList<String> fotosToilet) {
        _fotostoitet = fotosToilet;
    }

    public ArrayList<String> getFotosAchteraf() {
        return _fotosachteraf;
    }

    public void setFotosAchteraf(ArrayList<String> fotosachteraf) {
        this._fotosachteraf = fotosachteraf;
    }

    public ArrayList<String> getFotosVooraf() {
        return _fotosvooraf;
    }

    public void setFotosVooraf(ArrayList<String> fotosvooraf) {
        this._fotosvooraf = fotosvooraf;
    }


    public ArrayList<String> getStartFotos() {
        return _fotosstart;
    }

    public void setStartFotos(ArrayList<String> fotosstart) {
        this._fotosstart = fotosstart;
    }

    public void setInspectieId(int inspectieId) {
        _inspectieId = inspectieId;
    }
    public int getInspectieId() {
        return  _inspectieId;
    }

    /**
     * Returns false when readFile found no file and nothing is loaded. Otherwise beheerobjectId,
     * speelplekId and objectType are required, because getInt throws JSONException when a key is
     * missing.
     */
    public boolean Read() throws IOException, JSONException {
        boolean result = false;

        String fileContents = readFile();

        if (fileContents != "") {
            result = true;

            JSONObject saveObject = new JSONObject(fileContents);

            _beheerobjectId = saveObject.getInt("beheerobjectId");
            _fotoType = saveObject.has("fotoType") ? fototypes.getFototypes(saveObject.getInt("fotoType")) : null;
            _speelplekId = saveObject.getInt("speelplekId");

            _objectType = objecttypes.getObjecttype(saveObject.getInt("objectType"));


            if (saveObject.has("inspectieId")) {
                _inspectieId = saveObject.getInt("inspectieId");
            }

            // Every list key is optional, and a missing key yields an empty list instead of null.
            // A saved empty list "[]" comes back as a list holding one empty string.
            if (saveObject.has("startfotos")){
                String startFotos = saveObject.getString("startfotos");
                _fotosstart = ConvertToArrayList(startFotos);
            }else{
                _fotosstart = new ArrayList<>();
            }


            if (saveObject.has("fotos")) {
                String fotos = saveObject.getString("fotos");
                _fotos = ConvertToArrayList(fotos);
            } else {
                _fotos = new ArrayList<String>();
            }


            if (saveObject.has("fotosachteraf")) {
                String fileImages = saveObject.getString("fotosachteraf");
                _fotosachteraf = ConvertToArrayList(fileImages);
            } else {
                _fotosachteraf = new  ArrayList<String>();
            }

            if (saveObject.has("fotoschecklist")) {
                String fileImages = saveObject.getString("fotoschecklist");
                _fotoschecklist = ConvertToArrayList(fileImages);

            } else {
                _fotoschecklist = new ArrayList<String>();
            }

            if (saveObject.has("fotostoitet")) {
                String fileImages = saveObject.getString("fotostoitet");
                _fotostoitet = ConvertToArrayList(fileImages);

            } else {
                _fotostoitet = new  ArrayList<String>()
;            }

            if (saveObject.has("fotosvooraf")) {
                String fileImages = saveObject.getString("fotosvooraf");
                _fotosvooraf = ConvertToArrayList(fileImages);

            } else {
                _fotosvooraf = new  ArrayList<String>()
                ;            }

            if (saveObject.has("checklistitems")) {
                String fileImages = saveObject.getString("checklistitems");

                _checklistitems = ConvertToChecklistList(fileImages);

            } else {
                _checklistitems = new ArrayList<checklistitem>();
            }
        }

        return result;
    }

    // parses the HashMap string form "{id=waarde, ...}" written by save()
    private ArrayList<checklistitem>  ConvertToChecklistList(String fileImages) {
        ArrayList<checklistitem> result = new ArrayList<checklistitem>();

        // Every brace is stripped, including any inside values. The split only happens at ", "
        // followed by an optional minus sign, digits and "=", so commas inside values survive. For
        // example, "{3=ja, nee, 7=goed}" becomes "3=ja, nee" and "7=goed".
        String objectsJson = fileImages.replace("{","").replace("}","");
        String[] objectsArray = objectsJson.split(", (?=-?\\d+=)");

        for(int i=0; i < objectsArray.length; i++ )
        {
            // The split limit of 2 keeps any further "=" inside the value. The id is trimmed but
            // the value is not, and a non-numeric id makes Integer.valueOf throw.
            String[] objectArray = objectsArray[i].split("=", 2);

            // A fragment without "=" is skipped; for example, an empty map "{}" leaves one empty
            // fragment and so gives an empty result.
            if(objectArray.length == 2)
            {
                checklistitem objectItem = new checklistitem();
                objectItem.setChecklist(new checklist());
                objectItem.getChecklist().setId(Integer.valueOf(objectArray[0].trim()));
                String value = objectArray[1];
                objectItem.setWaarde(value);
                result.add(objectItem);
            }
        }

        return result;
    }

    /**
     * Strips the brackets, splits at every comma and trims the space after each one. For example,
     * "[a.jpg, b.jpg]" gives "a.jpg" and "b.jpg", but a path that itself contains a comma would be
     * split in two.
     */
    public ArrayList<String> ConvertToArrayList(String fileImages) throws JSONException {
        ArrayList<String> result = new ArrayList<String>();
        String replaced = fileImages.replace("[", "").replace("]", "");
        String[] replacedArray = replaced.split(",");
        for (int i = 0; i < replacedArray.length; i++) {
            replacedArray[i] = replacedArray[i].trim();
            result.add(replacedArray[i]);
        }
        return result;
    }

    public String readFile() throws IOException {
        String result = "";
        // As a side effect, this sets _file to the file that GetFile resolves, the same one save
        // writes to.
        _file = GetFile(0);
        if (_file.exists()) {
            InputStream instream = new FileInputStream(_file);

            int size = (int)_file.length();
            byte[] buffer = new byte[size];

            int offset = 0;
            int bytesRead = 0;
            // A single read may return fewer bytes than asked for, so the loop keeps reading until
            // the buffer is full or the stream ends.
            while(offset < size && (bytesRead=instream .read(buffer, offset, size-offset)) != -1){
                offset += bytesRead;
            }

            instream.close();

            // Decodes with the platform default charset, which matches the getBytes call in
            // writeFile.
            result = new String(buffer);
        }
        return result;
    }

    public void cleanup() {
        // Deletes only the one file that GetFile(0) resolves to, and the result of delete is
        // ignored.
        _file = GetFile(0);
        _file.delete();
    }

    public void saveChecklistItem(checklistitem item) throws JSONException {
        checklistitem oldItem = null;

        for(int i =0; i< _checklistitems.size(); i++){
            checklistitem listItem = _checklistitems.get(i);

            // Objects.equals compares the ids by value even if getId returns a boxed number.
            // Stopping at the first match means only one old entry is replaced.
            if(Objects.equals(listItem.getChecklist().getId(), item.getChecklist().getId())){
                oldItem = listItem;
                break;
            }
        }

        if(oldItem != null){
            _checklistitems.remove(oldItem);
        }

        // The new item goes to the end of the list, and the whole state is then written to disk at
        // once. That is why the save preconditions, such as a set objectType, also apply here.
        _checklistitems.add(item);
        save();
    }

    /**
     * Returns the first item whose checklist id matches, or null when there is none.
     */
    public checklistitem getChecklistitemById(int checklistitem_id) {
        checklistitem result = null;

        for (int i = 0; i < getChecklistitems().size(); i++) {
            checklistitem item = (checklistitem)getChecklistitems().get(i);
            if(item.getChecklist().getId() == checklistitem_id)
            {
                result = item;
                break;
            }
        }

        return result;
    }
}
