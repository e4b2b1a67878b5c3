/*
 * Appends JSON renderings of domain objects to a per-day, per-jsontype text file that holds one
 * JSON array, rolling over to a numbered file when the current one grows too large. The target
 * file is chosen once in the constructor, so a logger kept past midnight keeps writing to the
 * earlier day's file. log reads the whole file, splices the new entry in and rewrites it.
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
import java.util.Date;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.baseobject;

public class jsonlogger {

    private Context _context;
    private jsontypes _jsontype = jsontypes.UNKNOWN;
    private String _path;
    private File _file;

    public jsonlogger(Context context, jsontypes jsontype)
    {
        _context = context;
        _jsontype = jsontype;

        if(_context.getExternalFilesDir("files") != null)
        {
            _path = _context.getExternalFilesDir(null).getAbsolutePath();
        }
        else
        {
            _path = _context.getFilesDir().getAbsolutePath();
        }

        _file = GetFile(0);
    }

    public File GetFile(int i) {
        File result;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        String currentDate = sdf.format(new Date());

        // Gives names like <yyyy_MM_dd>_<jsontype>.txt, then _1, _2 and so on for rollover files.
        // Size is counted in whole megabytes rounded down, so rollover starts once a file reaches
        // 3 MB.
        String _fileName = currentDate + "_" + _jsontype.toString();

        String logjsonPath = _path + "/" + _fileName;

        if (i > 0) {
            logjsonPath +="_"+i;
        }

        logjsonPath +=  ".txt";

        result = new File(logjsonPath);

        int size = Integer.parseInt(String.valueOf(result.length() / 1024 / 1024));

        // files over 2 MB roll over to the next numbered file
        if (size > 2) {
            result = GetFile(i+1);
        }

        return result;
    }

    /**
     * Returns the empty string when the file does not exist, which log takes as the signal to
     * start a new array.
     */
    public String readFile() throws IOException {
        String result = "";

        if (_file.exists()) {
            InputStream instream = new FileInputStream(_file);

            int size = (int)_file.length();
            byte[] buffer = new byte[size];

            int offset = 0;
            int bytesRead = 0;
            while(offset < size && (bytesRead=instream .read(buffer, offset, size-offset)) != -1){
                offset += bytesRead;
            }

            instream.close();

            result = new String(buffer);
        }
        return result;
    }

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

    public void log(baseobject o) {
        String s = o.toJSONString();
        // Stripping brackets from the entry leaves the file's closing ']' as the only one, which
        // the replace below relies on; '#' characters are removed as well.
        s = s.replace("[", "").replace("]", "").replace("#", "");

        try {
            String content = readFile();
            // append the new entry before the closing bracket of the array
            if (!content.isEmpty()) {
                // For example, content "[{a}]" with entry "{b}" becomes "[{a}\r\n,{b}]".
                content = content.replace("]", "\r\n," + s + "]");
            } else {
                content = "[" + s + "]";
            }
            writeFile(content);
        } catch (Exception ex) {
            logger log = new logger(_context);
            log.log(ex);
        }
    }
}
