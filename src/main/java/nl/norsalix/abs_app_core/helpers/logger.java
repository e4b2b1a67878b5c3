/*
 * Appends timestamped diagnostic text to a per-day log file in the app's storage, chosen once in
 * the constructor by GetFile. The log overloads write free text, throwables and exceptions with
 * their stack traces, while the simple methods write '#'-separated records that start with a
 * yyyyMMddHHmmss stamp and, in most of them, a two-digit code. Each write opens the file in append
 * mode, closes it afterwards and prints any I/O error to standard error instead of throwing.
 */
package nl.norsalix.abs_app_core.helpers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import nl.norsalix.abs_app_core.domain.baseobject;

import org.odata4j.exceptions.BadRequestException;
import org.odata4j.exceptions.ServerErrorException;

public class logger {

    /**
     * Target of every write; it is picked only in the constructor, so one logger keeps writing to
     * the same file for its whole life.
     */
    private File _file;
    private String _path;
    private Context _context;

    public logger(Context context) {
        super();
        _context = context;
        // When the external "files" directory can be obtained, logs go to the root of the app's
        // external files directory; otherwise they go to internal storage.
        if (context.getExternalFilesDir("files") != null)
            _path = _context.getExternalFilesDir(null).getAbsolutePath();
        else
            _path = _context.getFilesDir().getAbsolutePath();
        _file = GetFile(0);
    }

    /**
     * Builds path/yyyy_MM_dd_log_absapp.txt, adding _i when i > 0, and recurses to the next number
     * while the file is too big; a file that does not exist yet has length 0 and is returned.
     */
    public File GetFile(int i)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd",Locale.getDefault());
        String strDate = sdf.format(new Date());
        String fileName = _path+"/"+strDate+"_log_absapp";

        if (i > 0)
            fileName += "_" + i;
        fileName += ".txt";
        File file = new File(fileName);
        // Integer division gives whole megabytes, so a 2.9 MB file counts as 2 and is kept, while
        // a 3 MB file counts as 3 and moves on to the _1 file.
        long fSize = file.length()/1024/1024;
        int filesizeMB = Integer.parseInt(String.valueOf(fSize));
        // roll over to a numbered file once the current one exceeds 2 MB
        if (filesizeMB > 2)
            return GetFile(i+1);
        else
            return file;
    }

    /**
     * Taken for errors whose static type is not Exception; writes the toString line and then the
     * full stack trace.
     */
    public void log(Throwable th) {
        th.printStackTrace();

        log("\r\nThrowable:"+th.toString());
        log(Log.getStackTraceString(th));
    }

    public void log(Exception e) {
        e.printStackTrace();

        log("\r\nException:"+e.toString());
        // odata4j errors carry a server OError, whose inner error is logged as well.
        if (BadRequestException.class.isInstance(e)) {
            log("\r\nBadRequestException:"+((BadRequestException) e).getOError().getInnerError());
        }
        if(ServerErrorException.class.isInstance(e)) {
            log("\r\nServerErrorException:"+((ServerErrorException) e).getOError().getInnerError());
        }
        log(Log.getStackTraceString(e));
    }

    public void log(String msg) {
        try {
            FileOutputStream fos = new FileOutputStream(_file, true);
            // The Date.toString() stamp is joined straight to the message with no separator.
            msg = "\r\n" +new Date().toString()+ msg;
            fos.write(msg.getBytes());
            fos.close();
        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void simpleHeader(String message){
        try {
            FileOutputStream fos = new FileOutputStream(_file, true);
            // Always 0, so the code field reads "00".
            int messageCode = 0;

            String txt = "\r\n";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String strDate = sdf.format(new Date());
            txt+=strDate+"#";
            txt += "0" + messageCode + "#";
            txt += "=== " + message + " =";
            // Padding counts the leading CRLF: "Start" gives 31 characters, so 19 '=' are added
            // before the closing '#'.
            while(txt.length() < 50)
                txt += "=";
            txt += "#";

            fos.write(txt.getBytes());

            fos.close();

        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void simpleMessage(String message, String exception){
        try {
            FileOutputStream fos = new FileOutputStream(_file, true);

            String txt = "\r\n";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String strDate = sdf.format(new Date());
            txt+=strDate+"#";
            // No code field here; the record is stamp#message#exception#.
            txt += message + "#";
            txt += exception + "#";

            fos.write(txt.getBytes());

            fos.close();

        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void simpleObject(baseobject o){
        try {
            FileOutputStream fos = new FileOutputStream(_file, true);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

            String txt = "\r\n";
            txt += sdf.format(new Date()) + "#";
            // Writes two lines: code 00 with the property names, then code 40 with the values from
            // toSimpleString.
            txt += "00" + "#";
            txt += o.getPropertyNames() + "#";
            txt += "\r\n";

            txt += sdf.format(new Date()) + "#";
            txt += "40" + "#";
            txt += o.toSimpleString() + "#";

            fos.write(txt.getBytes());

            fos.close();

        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void simpleGPS(String Description, Location loc){
        try {
            FileOutputStream fos = new FileOutputStream(_file, true);

            String txt = "\r\n";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String strDate = sdf.format(new Date());
            txt+=strDate+"#";
            txt += "00"+ "#";
            txt += loc.toString() + "#";

            fos.write(txt.getBytes());

            fos.close();

        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void simpleBundle(Bundle bundle){
        try {
            FileOutputStream fos = new FileOutputStream(_file, true);

            String txt = "\r\n";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String strDate = sdf.format(new Date());
            txt += strDate + "#";
            txt += "00" + "#";

            Set<String> keys = bundle.keySet();
            for (String key : keys){
                // Each entry becomes key#value#, and a final '#' closes the record, so it ends in
                // "##"; an empty bundle gives stamp#00##.
                txt += key + "#" + bundle.get(key)+ "#";
            }
            txt += "#";

            fos.write(txt.getBytes());

            fos.close();

        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


}
