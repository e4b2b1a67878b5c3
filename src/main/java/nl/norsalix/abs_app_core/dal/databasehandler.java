/*
 * Creates, upgrades and backs up the app's local SQLite database through the SQLiteOpenHelper
 * callbacks. A new database gets fifteen base tables in onCreate, which then replays every
 * numbered step after 56, so new installs and upgraded installs reach the schema by the same path.
 * onUpgrade walks each version from the stored one up to the target and calls the matching
 * updateDatabaseN method. Version 1 instead drops every table and rebuilds from onCreate, which
 * forceRecreateDatabase triggers on demand. BackupDatabase prunes older .db files beside the app
 * files directory, then copies the live database file there under a timestamped name.
 */
package nl.norsalix.abs_app_core.dal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import nl.norsalix.abs_app_core.helpers.logger;

/**
 * Opening is lazy: the first getReadableDatabase or getWritableDatabase call runs onCreate or
 * onUpgrade. DATABASE_VERSION must equal the highest case in onUpgrade, because the loop stops
 * there. To change the schema, add a new updateDatabaseN, add a case for N and raise the version
 * to N; onCreate is not edited. onCreate output is fed through every step, so a column or table
 * already present there would make the later ALTER or CREATE throw. Changing DATABASE_NAME makes
 * the helper open a different file and leaves the old file in place.
 */
public class databasehandler extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "abs_app56.db";

    // All Static variables
    // Database Version; upon updating raise this
    private static final int DATABASE_VERSION = 223;

    /**
     * Held for the lifetime of the helper. The logger in logdatabasepad uses it, and
     * BackupDatabase uses it to resolve the external and internal files directories.
     */
    private final Context _context;

    // region constructor and maintenance

    /**
     * databasehandler - constructor
     *
     * @param context Context
     */
    public databasehandler(Context context) {
        // A null cursor factory selects the default cursors. No file is opened at this point, so
        // no create or upgrade work happens until a get...Database call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this._context = context;
    }

    /**
     * logdatabasepad - debug purpose only
     * shows the physical path of the database (for debugging purposes)
     */
    public void logdatabasepad() {
        // A new logger is built from the stored context on every call, so repeated calls share no
        // logger state.
        logger _logger = new logger(_context);
        // getReadableDatabase opens the file if it is not open yet, which first runs onCreate or
        // any pending upgrade steps. The first use of this debug call can therefore change the
        // schema before the path is logged.
        _logger.simpleMessage("00", this.getReadableDatabase().getPath());
    }

    /**
     * forceRecreateDatabase - delete all content from tables, and create a new database
     */
    public void forceRecreateDatabase() {
        // The writable handle is needed because the rebuild drops and creates tables.
        SQLiteDatabase db = this.getWritableDatabase();
        // An old version of 0 makes the loop start at 1, and that case drops everything, rebuilds
        // through onCreate and returns at once. The 223 upper bound is never reached, and any
        // value of 1 or more gives the same result. The stored version number is left as it is,
        // which stays consistent because onCreate ends by replaying steps up to DATABASE_VERSION.
        onUpgrade(db, 0, 223);
    }

    /**
     * BackupDatabase - remove older dumps (keeping the newest ones) and save a new database-dump
     * next to the app files directory
     */
    public void BackupDatabase() {
        // Opening the readable database here runs any pending create or upgrade before the file is
        // copied, and yields the absolute path of the live file.
        File dbFile = new File(this.getReadableDatabase().getPath());

        // The external location is used only when a directory comes back for the "files" type. A
        // null result, as happens when external storage is not available, falls back to internal
        // app storage.
        File files = _context.getExternalFilesDir("files");
        String strFilesdir;
        if (files != null) {
            // The path kept is that of the external files root, obtained with a null type, not the
            // "files" subdirectory tested just above.
            strFilesdir = _context.getExternalFilesDir(null).getAbsolutePath();
        } else strFilesdir = _context.getFilesDir().getAbsolutePath();

        try {
            // Pruning scans the parent of strFilesdir. The dump written further down lands in that
            // same parent, because its path appends the timestamp directly to strFilesdir with no
            // separator. For a strFilesdir ending in "/files", the dump becomes a sibling whose
            // name starts with "files" followed by the timestamp.
            File dir = new File(strFilesdir + "/..");
            // Only names ending in .db are counted. listFiles returns null when the directory
            // can't be read; Arrays.sort then throws on the null array, and the empty catch below
            // absorbs it, so the copy still runs.
            File[] children = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".db");
                }
            });
            // Sorts newest first by modification time. Files with equal times compare as 0 and
            // keep their listing order, because the object sort in Arrays is stable.
            Arrays.sort(children, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    if (((File) lhs).lastModified() > ((File) rhs).lastModified()) {
                        return -1;
                    } else if (((File) lhs).lastModified() < ((File) rhs).lastModified()) {
                        return +1;
                    } else return 0;
                }
            });
            // Worked example: with 12 matching files, indices 8 to 11 (the four oldest) are
            // deleted and the eight newest stay. With 9 files nothing is deleted, and the new dump
            // brings the count to 10. The next call then trims back to 8 before writing, so the
            // directory settles at 9 to 10 .db files.
            if (children.length >= 10) {
                for (int i = 8; i < children.length; i++) {
                    // The boolean result of delete is not used. A file that can't be removed
                    // stays, and the next backup counts it again.
                    children[i].delete();
                }
            }
        } catch (Exception e) {
        }

        // Both streams are declared outside the try so the finally block can close whichever of
        // them was opened, even if the other constructor threw.
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            // Hour and minute are formatted without zero padding. Two backups made within the same
            // minute get the same name, and the later copy replaces the earlier one, because
            // FileOutputStream truncates an existing file.
            String fecha = new SimpleDateFormat("yyyy_MM_dd_H_m", Locale.getDefault()).format(new Date());

            // Reads the database file at the path obtained above. The copy is an image of the file
            // as it stands on disk when the transfer runs, taken while the helper keeps its own
            // connection open.
            fis = new FileInputStream(dbFile);
            // The target name is strFilesdir, then the timestamp, then "_db_dump.db". The ".db"
            // ending matters: it lets the next call's pruning filter pick this dump up.
            fos = new FileOutputStream(strFilesdir + fecha + "_db_dump.db");

            FileChannel src = fis.getChannel();
            FileChannel dst = fos.getChannel();
            // Copies from position 0 up to the source size read at this call. The return value,
            // the number of bytes moved, is not used.
            src.transferTo(0, src.size(), dst);
        } catch (Exception e) {
            // Any failure, such as a missing source or a target that can't be created, is only
            // printed, and the method returns normally. Callers get no result or exception telling
            // them whether the dump was written.
            e.printStackTrace();
        } finally {
            try {
                // Closing each stream also closes the FileChannel obtained from it, so the
                // channels need no separate close.
                if (fos != null) fos.close();
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Builds the schema as it stood at version 56, as fifteen tables, and the call at the end
     * applies steps 57 onward. Columns and tables that later steps add must not appear here, or
     * their ALTER TABLE or CREATE TABLE would hit an existing name and throw. SQLiteOpenHelper
     * calls this only when the stored version is 0, wraps it in a transaction, and afterwards
     * stores DATABASE_VERSION as the new version.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table keys on INTEGER PRIMARY KEY, which SQLite uses as the rowid. An insert that
        // leaves id out gets the next free value instead of NULL.
        String updatetext = "CREATE TABLE gebruikers(id INTEGER PRIMARY KEY,name TEXT,code TEXT,wachtwoord TEXT,modified INTEGER,deleted INTEGER,actief INTEGER,klantid INTEGER)";
        db.execSQL(updatetext);

        // lat and long are declared TEXT, so the indexes created on them in step 186 order values
        // as strings; '10.5' sorts before '9.1'.
        updatetext = "CREATE TABLE speelplekken(id INTEGER PRIMARY KEY,name TEXT,straat TEXT,plaats TEXT,wijk TEXT,code TEXT,lat TEXT,long TEXT,modified INTEGER,deleted INTEGER,laatsteinspectiedatum DATE,actief INTEGER,aanduiding TEXT,huisnr TEXT,postcode TEXT, memo TEXT, oppervlakte TEXT, laatsteinspectietype TEXT,laatsteonderhouddatum DATE, type_id INTEGER, gemeente TEXT)";
        db.execSQL(updatetext);

        // beheerobjecten is the table that most later steps extend. Its moederboek_id and
        // speelplek_id columns from here are indexed in steps 78 and 71.
        updatetext = "CREATE TABLE beheerobjecten(id INTEGER PRIMARY KEY,type INT,module INT,name TEXT,speelplek_id INT,code TEXT,lat TEXT,long TEXT,modified INTEGER,deleted INTEGER,toestelgroep TEXT,plaats TEXT,wijk TEXT,locatie TEXT,straat TEXT,aantalduikers TEXT,bodemhoogte TEXT,diameter TEXT,diktebuis TEXT,eigenaar TEXT,lengte TEXT,peilgebied TEXT,roosteraanwezig TEXT,waterdiepte_a TEXT,typeduiker TEXT,uitstroombakaanwezig TEXT,spindelaanwezig TEXT,vormbuis TEXT,waterdieptevast TEXT,aanlegjaar TEXT,hoogteschot TEXT,kerendehoogtebovenwater TEXT,typebeschoeiing TEXT,typekademuur TEXT,waterdiepte TEXT,lateind TEXT,longeind TEXT,laatsteinspectiedatum DATE,actief INTEGER, aanduiding TEXT, leverancier TEXT,typenummer TEXT, serienummer TEXT, transponder_locatie TEXT, bouwjaar TEXT, levensduur TEXT, valhoogte_gemeten TEXT, valhoogte_opgegeven TEXT,leeftijdsgroep_vanaf TEXT, leeftijdsgroep_tot TEXT, moederboek_id INTEGER, ondergrond_leverancier TEXT, ondergrond_soort TEXT, ondergrond_oppervlakte TEXT, memo TEXT, transponderid TEXT, laatsteinspectietype TEXT,laatsteonderhouddatum DATE, gemeente TEXT)";
        db.execSQL(updatetext);

        // beheerobject_id and locatie_id are indexed in step 71. klantid, checklistitem,
        // actietype, onderdeel, foto and actielog arrive through later ALTER steps.
        updatetext = "CREATE TABLE constateringen(id INTEGER PRIMARY KEY,startdatum DATE,einddatum DATE,categorie TEXT,omschrijving TEXT,melder TEXT,opmerking TEXT,advies TEXT,uitvoerder TEXT,gedaan TEXT,soort TEXT,prijs REAL,commentaar TEXT,beheerobject_id INT,modified INTEGER,deleted INTEGER,constateringtype INTEGER,actief INTEGER,urgentie INTEGER, locatie_id INTEGER)";
        db.execSQL(updatetext);

        updatetext = "CREATE TABLE wijken(id INTEGER PRIMARY KEY,naam TEXT,modified INTEGER,deleted INTEGER,actief INTEGER)";
        db.execSQL(updatetext);

        // The constateringen column here is a TEXT column on inspecties, separate from the
        // constateringen table created above. inspecties later gains crowkwaliteit (61), klantid
        // (123), four gebreken columns (167) and tempsave (219).
        updatetext = "CREATE TABLE inspecties(id INTEGER PRIMARY KEY,norm TEXT,opmerking TEXT,constateringen TEXT,beheerobject_id INTEGER,datum DATE,gebruiker TEXT,inspectietype TEXT,aantalsteigers TEXT,actueelwaterpeil TEXT,adviesonderhoud TEXT,adviesvervangen TEXT,algehelekwaliteit TEXT,droogleggingpaalfundering INT,grondaanvullen TEXT,grondvervangen TEXT,obstakelsaanwezig INT,onderhouduitvoeren TEXT,onderloopaanpak TEXT,paalvervangen TEXT,scheefstand TEXT,scheurvorming TEXT,verzakking TEXT,schotvervangen TEXT,prioriteit TEXT,modified INTEGER)";
        db.execSQL(updatetext);

        updatetext = "CREATE TABLE actieopties(id INTEGER PRIMARY KEY,categorie TEXT,constatering TEXT,opmerking TEXT,advies TEXT,module INTEGER,objecttype INTEGER)";
        db.execSQL(updatetext);

        updatetext = "CREATE TABLE toestelgroepen(id INTEGER PRIMARY KEY,naam TEXT,modified INTEGER,deleted INTEGER,actief INTEGER)";
        db.execSQL(updatetext);

        updatetext = "CREATE TABLE modules(id INTEGER PRIMARY KEY,naam TEXT,gebruiker_id INTEGER)";
        db.execSQL(updatetext);

        updatetext = "CREATE TABLE lookuplijsten(id INTEGER PRIMARY KEY,tekst TEXT,lookuptype INTEGER,volgorde INTEGER)";
        db.execSQL(updatetext);

        updatetext = "CREATE TABLE fotos(id INTEGER PRIMARY KEY,bestandsnaam TEXT,object_id INTEGER,objecttype INTEGER,actief INTEGER,type INTEGER)";
        db.execSQL(updatetext);

        // inspectielog gains inspectietype and modified in step 193 and datum in step 211. Step
        // 147 joins it to beheerobjecten on object_id.
        updatetext = "CREATE TABLE inspectielog(id INTEGER PRIMARY KEY,object_id INTEGER,speelplek_id INTEGER, heeftconstatering INTEGER)";
        db.execSQL(updatetext);

        // instellingen collects most settings columns through later ALTER steps. Data steps read
        // its klantid with scalar subqueries, which use the first row when there are several and
        // give NULL when the table is empty.
        updatetext = "CREATE TABLE instellingen(id INTEGER PRIMARY KEY,service TEXT, klantid INTEGER, lastusername TEXT)";
        db.execSQL(updatetext);

        // moederboek later gains parentid (75), typeid and moduleid (97), prefix, objectgroep,
        // boomsoort and more. parentid is indexed in step 78, typeid and moduleid in step 99.
        updatetext = "CREATE TABLE moederboek(id INTEGER PRIMARY KEY,typenummer TEXT, leeftijdsgroep_vanaf TEXT, leeftijdsgroep_tot TEXT, lengte TEXT, breedte TEXT, hoogte TEXT, diameter TEXT, veiligheidszone TEXT, valhoogte TEXT, aki TEXT, certificaat TEXT, naam TEXT)";
        db.execSQL(updatetext);

        updatetext = "CREATE TABLE leveranciers(id INTEGER PRIMARY KEY,naam TEXT)";
        db.execSQL(updatetext);

        // bring the base tables up to the current version
        onUpgrade(db, 56, DATABASE_VERSION);
    }

    /**
     * Replays steps one version at a time, so a jump over many versions runs every step in
     * between, in order. Example: stored 220 with a target of 223 runs 221, 222 and 223. From any
     * stored version between 1 and 56 only steps 57 onward run, because no case exists for 2 to
     * 56. When the helper calls this, it wraps the call in one transaction; if a step throws, the
     * stored version stays unchanged and the next open retries from the same point.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // apply every update step after the old version up to the new version
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            // The switch value is the version being reached, so each case must call the method
            // with that same number. There is no default branch, so a number without a case passes
            // silently.
            switch (i) {
                case 1:
                    // recreates all tables at the current version
                    updateDatabase1(db);
                    // Returning here is required. updateDatabase1 runs onCreate, which already
                    // replays every step up to DATABASE_VERSION. Letting the loop continue would
                    // apply step 57 onward a second time, and the first duplicate ALTER TABLE
                    // would throw.
                    return;
                case 57:
                    updateDatabase57(db);
                    break;
                case 58:
                    updateDatabase58(db);
                    break;
                case 59:
                    updateDatabase59(db);
                    break;
                case 60:
                    updateDatabase60(db);
                    break;
                case 61:
                    updateDatabase61(db);
                    break;
                case 62:
                    updateDatabase62(db);
                    break;
                case 63:
                    updateDatabase63(db);
                    break;
                case 64:
                    updateDatabase64(db);
                    break;
                case 65:
                    updateDatabase65(db);
                    break;
                case 66:
                    updateDatabase66(db);
                    break;
                case 67:
                    updateDatabase67(db);
                    break;
                case 68:
                    updateDatabase68(db);
                    break;
                case 69:
                    updateDatabase69(db);
                    break;
                case 70:
                    updateDatabase70(db);
                    break;
                case 71:
                    updateDatabase71(db);
                    break;
                case 72:
                    updateDatabase72(db);
                    break;
                case 73:
                    updateDatabase73(db);
                    break;
                case 74:
                    updateDatabase74(db);
                    break;
                case 75:
                    updateDatabase75(db);
                    break;
                case 76:
                    updateDatabase76(db);
                    break;
                case 77:
                    updateDatabase77(db);
                    break;
                case 78:
                    updateDatabase78(db);
                    break;
                case 79:
                    updateDatabase79(db);
                    break;
                case 80:
                    updateDatabase80(db);
                    break;
                case 81:
                    updateDatabase81(db);
                    break;
                case 82:
                    updateDatabase82(db);
                    break;
                case 83:
                    updateDatabase83(db);
                    break;
                case 84:
                    updateDatabase84(db);
                    break;
                case 85:
                    updateDatabase85(db);
                    break;
                case 86:
                    updateDatabase86(db);
                    break;
                case 87:
                    updateDatabase87(db);
                    break;
                //88 not used
                case 89:
                    // Version 88 has no case, so an upgrade from 87 to 89 runs only
                    // updateDatabase89.
                    updateDatabase89(db);
                    break;
                case 90:
                    updateDatabase90(db);
                    break;
                case 91:
                    updateDatabase91(db);
                    break;
                case 92:
                    updateDatabase92(db);
                    break;
                case 93:
                    updateDatabase93(db);
                    break;
                case 94:
                    updateDatabase94(db);
                    break;
                case 95:
                    updateDatabase95(db);
                    break;
                case 96:
                    updateDatabase96(db);
                    break;
                case 97:
                    updateDatabase97(db);
                    break;
                case 98:
                    updateDatabase98(db);
                    break;
                case 99:
                    updateDatabase99(db);
                    break;
                case 100:
                    updateDatabase100(db);
                    break;
                case 101:
                    updateDatabase101(db);
                    break;
                case 102:
                    updateDatabase102(db);
                    break;
                case 103:
                    updateDatabase103(db);
                    break;
                case 104:
                    updateDatabase104(db);
                    break;
                case 105:
                    updateDatabase105(db);
                    break;
                case 106:
                    updateDatabase106(db);
                    break;
                case 107:
                    updateDatabase107(db);
                    break;
                case 108:
                    updateDatabase108(db);
                    break;
                case 109:
                    updateDatabase109(db);
                    break;
                case 110:
                    updateDatabase110(db);
                    break;
                case 111:
                    updateDatabase111(db);
                    break;
                case 112:
                    updateDatabase112(db);
                    break;
                case 113:
                    updateDatabase113(db);
                    break;
                case 114:
                    updateDatabase114(db);
                    break;
                case 115:
                    updateDatabase115(db);
                    break;
                case 116:
                    updateDatabase116(db);
                    break;
                case 117:
                    updateDatabase117(db);
                    break;
                case 118:
                    updateDatabase118(db);
                    break;
                case 119:
                    updateDatabase119(db);
                    break;
                case 120:
                    updateDatabase120(db);
                    break;
                case 121:
                    updateDatabase121(db);
                    break;
                case 122:
                    updateDatabase122(db);
                    break;
                case 123:
                    updateDatabase123(db);
                    break;
                case 124:
                    updateDatabase124(db);
                    break;
                case 125:
                    updateDatabase125(db);
                    break;
                case 126:
                    updateDatabase126(db);
                    break;
                case 127:
                    updateDatabase127(db);
                    break;
                case 128:
                    updateDatabase128(db);
                    break;
                case 129:
                    updateDatabase129(db);
                    break;
                case 130:
                    updateDatabase130(db);
                    break;
                case 131:
                    updateDatabase131(db);
                    break;
                case 132:
                    updateDatabase132(db);
                    break;
                case 133:
                    updateDatabase133(db);
                    break;
                case 134:
                    updateDatabase134(db);
                    break;
                case 135:
                    updateDatabase135(db);
                    break;
                case 136:
                    updateDatabase136(db);
                    break;
                case 137:
                    updateDatabase137(db);
                    break;
                case 138:
                    updateDatabase138(db);
                    break;
                case 139:
                    updateDatabase139(db);
                    break;
                case 140:
                    updateDatabase140(db);
                    break;
                case 141:
                    updateDatabase141(db);
                    break;
                case 142:
                    updateDatabase142(db);
                    break;
                case 143:
                    updateDatabase143(db);
                    break;
                case 144:
                    updateDatabase144(db);
                    break;
                case 145:
                    updateDatabase145(db);
                    break;
                case 146:
                    updateDatabase146(db);
                    break;
                case 147:
                    updateDatabase147(db);
                    break;
                case 148:
                    updateDatabase148(db);
                    break;
                case 149:
                    updateDatabase149(db);
                    break;
                case 150:
                    updateDatabase150(db);
                    break;
                case 151:
                    updateDatabase151(db);
                    break;
                case 152:
                    updateDatabase152(db);
                    break;
                case 153:
                    updateDatabase153(db);
                    break;
                case 154:
                    updateDatabase154(db);
                    break;
                case 155:
                    updateDatabase155(db);
                    break;
                case 156:
                    updateDatabase156(db);
                    break;
                case 157:
                    updateDatabase157(db);
                    break;
                case 158:
                    updateDatabase158(db);
                    break;
                case 159:
                    updateDatabase159(db);
                    break;
                case 160:
                    updateDatabase160(db);
                    break;
                case 161:
                    updateDatabase161(db);
                    break;
                case 162:
                    updateDatabase162(db);
                    break;
                case 163:
                    updateDatabase163(db);
                    break;
                case 164:
                    updateDatabase164(db);
                    break;
                case 165:
                    updateDatabase165(db);
                    break;
                case 166:
                    updateDatabase166(db);
                    break;
                case 167:
                    updateDatabase167(db);
                    break;
                case 168:
                    updateDatabase168(db);
                    break;
                case 169:
                    updateDatabase169(db);
                    break;
                case 170:
                    updateDatabase170(db);
                    break;
                case 171:
                    updateDatabase171(db);
                    break;
                case 172:
                    updateDatabase172(db);
                    break;
                case 173:
                    updateDatabase173(db);
                    break;
                case 174:
                    updateDatabase174(db);
                    break;
                case 175:
                    updateDatabase175(db);
                    break;
                case 176:
                    updateDatabase176(db);
                    break;
                case 177:
                    updateDatabase177(db);
                    break;
                case 178:
                    updateDatabase178(db);
                    break;
                case 179:
                    updateDatabase179(db);
                    break;
                case 180:
                    updateDatabase180(db);
                    break;
                case 181:
                    updateDatabase181(db);
                    break;
                case 182:
                    updateDatabase182(db);
                    break;
                case 183:
                    updateDatabase183(db);
                    break;
                case 184:
                    updateDatabase184(db);
                    break;
                case 185:
                    updateDatabase185(db);
                    break;
                case 186:
                    updateDatabase186(db);
                    break;
                case 187:
                    updateDatabase187(db);
                    break;
                case 188:
                    updateDatabase188(db);
                    break;
                case 189:
                    updateDatabase189(db);
                    break;
                case 190:
                    updateDatabase190(db);
                    break;
                case 191:
                    updateDatabase191(db);
                    break;
                case 192:
                    updateDatabase192(db);
                    break;
                case 193:
                    updateDatabase193(db);
                    break;
                case 194:
                    updateDatabase194(db);
                    break;
                case 195:
                    updateDatabase195(db);
                    break;
                case 196:
                    updateDatabase196(db);
                    break;
                case 197:
                    updateDatabase197(db);
                    break;
                case 198:
                    updateDatabase198(db);
                    break;
                case 199:
                    updateDatabase199(db);
                    break;
                case 200:
                    updateDatabase200(db);
                    break;
                case 201:
                    updateDatabase201(db);
                    break;
                case 202:
                    updateDatabase202(db);
                    break;
                case 203:
                    updateDatabase203(db);
                    break;
                case 204:
                    updateDatabase204(db);
                    break;
                case 205:
                    updateDatabase205(db);
                    break;
                case 206:
                    updateDatabase206(db);
                    break;
                case 207:
                    updateDatabase207(db);
                    break;
                case 208:
                    updateDatabase208(db);
                    break;
                case 209:
                    updateDatabase209(db);
                    break;
                case 210:
                    updateDatabase210(db);
                    break;
                case 211:
                    updateDatabase211(db);
                    break;
                case 212:
                    updateDatabase212(db);
                    break;
                case 213:
                    updateDatabase213(db);
                    break;
                case 214:
                    updateDatabase214(db);
                    break;
                case 215:
                    //no changes in this version
                    break;
                // With version 215's case empty, an upgrade from 214 to 216 runs only
                // updateDatabase216.
                case 216:
                    updateDatabase216(db);
                    break;
                case 217:
                    updateDatabase217(db);
                    break;
                case 218:
                    updateDatabase218(db);
                    break;
                case 219:
                    updateDatabase219(db);
                    break;
                case 220:
                    updateDatabase220(db);
                    break;
                case 221:
                    updateDatabase221(db);
                    break;
                case 222:
                    updateDatabase222(db);
                    break;
                // This last case matches DATABASE_VERSION. A step with a higher number would stay
                // unreached until the constant is raised to that number.
                case 223:
                    updateDatabase223(db);
                    break;
            }
        }
    }

    // endregion

    // region database updates

    /**
     * updateDatabase1 - delete all existing tables and create the base tables again
     *
     * @param db SQLiteDatabase
     */
    public void updateDatabase1(SQLiteDatabase db) {
        // SQLite drops a table's indexes together with the table, so the indexes from later steps
        // need no separate DROP INDEX. The list covers the fifteen onCreate tables plus the twenty
        // tables created by later steps. A new CREATE TABLE step needs its table added to this
        // list; otherwise the rebuild's replay would find the table still present and throw. IF
        // EXISTS lets this run on a database that never reached a given step.
        db.execSQL("DROP TABLE IF EXISTS gebruikers");
        db.execSQL("DROP TABLE IF EXISTS speelplekken");
        db.execSQL("DROP TABLE IF EXISTS beheerobjecten");
        db.execSQL("DROP TABLE IF EXISTS constateringen");
        db.execSQL("DROP TABLE IF EXISTS wijken");
        db.execSQL("DROP TABLE IF EXISTS inspecties");
        db.execSQL("DROP TABLE IF EXISTS actieopties");
        db.execSQL("DROP TABLE IF EXISTS toestelgroepen");
        db.execSQL("DROP TABLE IF EXISTS modules");
        db.execSQL("DROP TABLE IF EXISTS fotos");
        db.execSQL("DROP TABLE IF EXISTS lookuplijsten");
        db.execSQL("DROP TABLE IF EXISTS inspectielog");
        db.execSQL("DROP TABLE IF EXISTS instellingen");
        db.execSQL("DROP TABLE IF EXISTS moederboek");
        db.execSQL("DROP TABLE IF EXISTS leveranciers");
        db.execSQL("DROP TABLE IF EXISTS logboeken");
        db.execSQL("DROP TABLE IF EXISTS hicmeting");
        db.execSQL("DROP TABLE IF EXISTS onkruidmoederboek");
        db.execSQL("DROP TABLE IF EXISTS onkruidgroeistadium");
        db.execSQL("DROP TABLE IF EXISTS machines");
        db.execSQL("DROP TABLE IF EXISTS modulesobjecten");
        db.execSQL("DROP TABLE IF EXISTS behandelingen");
        db.execSQL("DROP TABLE IF EXISTS eindinspecties");
        db.execSQL("DROP TABLE IF EXISTS gemeenteplaatswijk");
        db.execSQL("DROP TABLE IF EXISTS klanten");
        db.execSQL("DROP TABLE IF EXISTS gebruikerlocaties");
        db.execSQL("DROP TABLE IF EXISTS autorisaties");
        db.execSQL("DROP TABLE IF EXISTS metingen");
        db.execSQL("DROP TABLE IF EXISTS checklists");
        db.execSQL("DROP TABLE IF EXISTS checklistsitems");
        db.execSQL("DROP TABLE IF EXISTS gebruikerobjecten");
        db.execSQL("DROP TABLE IF EXISTS gebruikeracties");
        db.execSQL("DROP TABLE IF EXISTS gebruikerbaseobjecten");
        db.execSQL("DROP TABLE IF EXISTS kaartobjecten");
        db.execSQL("DROP TABLE IF EXISTS onderhoudstaken");

        // Rebuilding through onCreate keeps a single path to the current schema, because onCreate
        // ends by replaying every step.
        onCreate(db);
    }

    /**
     * Like the other ALTER steps, this gives existing rows NULL in the new column and throws if
     * the column already exists. Each step therefore has to run exactly once, which the stored
     * version number ensures.
     */
    public void updateDatabase57(SQLiteDatabase db) {
        String updatetext = "ALTER TABLE instellingen ADD COLUMN heeftgesynchroniseerd INTEGER";
        db.execSQL(updatetext);
    }

    public void updateDatabase58(SQLiteDatabase db) {
        // All four sort columns start NULL in existing instellingen rows. No value is written
        // here, so code reading them has to handle NULL.
        String updatetext = "ALTER TABLE instellingen ADD COLUMN lastobjectsort INTEGER";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE instellingen ADD COLUMN lastobjectsortasc INTEGER";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE instellingen ADD COLUMN lastlocationsort INTEGER";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE instellingen ADD COLUMN lastlocationsortasc INTEGER";
        db.execSQL(updatetext);
    }

    public void updateDatabase59(SQLiteDatabase db) {
        // The three kruisendewatergang_ columns appear under these same names in the
        // beheerobjecten changedproperties list written by step 125.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN kruisendewatergang_code TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN kruisendewatergang_polderpeil TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN kruisendewatergang_naam TEXT";
        db.execSQL(updatetext);
    }

    public void updateDatabase60(SQLiteDatabase db) {
        // speelplekken has had a huisnr column since onCreate. This step adds a separate column
        // with the same name to beheerobjecten.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN huisnr TEXT";
        db.execSQL(updatetext);
    }

    public void updateDatabase61(SQLiteDatabase db) {
        // crowkwaliteit is added here to inspecties. It is added separately to beheerobjecten in
        // step 164 and to speelplekken in step 165.
        String updatetext = "ALTER TABLE inspecties ADD COLUMN crowkwaliteit TEXT";
        db.execSQL(updatetext);
    }

    public void updateDatabase62(SQLiteDatabase db) {
        // Twenty-three TEXT columns are added in one step. Inside the helper's upgrade
        // transaction, a throw on any one of them rolls back the whole upgrade, so none of the
        // twenty-three remain.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmateriaalleuningen TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmateriaalslijtlaag TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmateriaalremmingswerk TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmateriaalbovenbouwconstructie TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmateriaaltussensteunpunten TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmateriaallandhoofden TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmateriaaldraagconstructie TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugleuningenschilderoppervlakte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugleuningenhoogte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugleuningenlengte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugdekoppervlakte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugdeklengte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugdekbreedte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugdekhoogte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxdoorvaartdiepte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxdoorvaartbreedte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxdoorvaarthoogte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxdoorganghoogte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxdoorganglengte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxdoorgangbreedte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxbelastingaslast TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugmaxbelastingdek TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN brugbeweegbaar_vast TEXT";
        db.execSQL(updatetext);
    }

    public void updateDatabase63(SQLiteDatabase db) {
        // aantal is INTEGER, while most of the size-style columns on this table are TEXT.
        // Arithmetic in SQL therefore works directly on this column but not on the others.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN aantal INTEGER";
        db.execSQL(updatetext);
    }

    public void updateDatabase64(SQLiteDatabase db) {
        // Uses the same three-suffix pattern as the kruisendewatergang_ columns of step 59, plus
        // overkruisendestraat.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN watergang_code TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN watergang_naam TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN watergang_polderpeil TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN overkruisendestraat TEXT";
        db.execSQL(updatetext);

    }

    public void updateDatabase65(SQLiteDatabase db) {
        // Fifteen tunnel-prefixed TEXT columns. Values stored as TEXT compare as strings in SQL
        // unless cast, so '10' sorts before '9'.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmaxaslastbovenverkeer TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmaxaslastonderdoorgang TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmaxafmetingbreedte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmaxafmetinglengte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelhoogte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnellengte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelbreedte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunneldiameter TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelplafondoppervlakte TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnellaagstevloerpeil TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmateriaaldraagconstructie TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmateriaalwanden TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmateriaalvloer TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelmateriaalvloerafwerking TEXT";
        db.execSQL(updatetext);
        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN tunnelwandoppervlakte TEXT";
        db.execSQL(updatetext);
    }

    public void updateDatabase66(SQLiteDatabase db) {
        // Eleven steiger-prefixed columns. The step-125 list uses several of these names without
        // the prefix, for example dekbreedte and deklengte.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigermateriaalhoofdconstructie TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigermateriaaldekconstructie TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigermateriaalleuning TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerdekbreedte TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerdeklengte TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerdekoppervlakte TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerdekhoogte TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerdekbelasting TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerleuninglengte TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerleuninghoogte TEXT";
        db.execSQL(updatetext);

        updatetext = "ALTER TABLE beheerobjecten ADD COLUMN steigerleuningschilderoppervlak TEXT";
        db.execSQL(updatetext);
    }

    public void updateDatabase67(SQLiteDatabase db) {
        // materiaal appears under this exact name in the beheerobjecten list of step 125.
        String updatetext = "ALTER TABLE beheerobjecten ADD COLUMN materiaal TEXT";
        db.execSQL(updatetext);
    }

    public void updateDatabase68(SQLiteDatabase db) {
        // logboeken repeats the constateringen column layout from onCreate, without the columns
        // constateringen gains in later steps. Step 71 indexes logboeken, so this step must come
        // before 71.
        db.execSQL("CREATE TABLE logboeken(id INTEGER PRIMARY KEY,startdatum DATE,einddatum DATE,categorie TEXT,omschrijving TEXT,melder TEXT,opmerking TEXT,advies TEXT,uitvoerder TEXT,gedaan TEXT,soort TEXT,prijs REAL,commentaar TEXT,beheerobject_id INT,modified INTEGER,deleted INTEGER,constateringtype INTEGER,actief INTEGER,urgentie INTEGER, locatie_id INTEGER)");
    }

    public void updateDatabase69(SQLiteDatabase db) {
        // foto and heeftconstateringen are added to both speelplekken and beheerobjecten, while
        // heeftonderliggendeconstateringen goes only onto speelplekken.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN foto TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN heeftconstateringen INTEGER");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN heeftonderliggendeconstateringen INTEGER");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN foto TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN heeftconstateringen INTEGER");
    }

    public void updateDatabase70(SQLiteDatabase db) {
        // Existing rows read NULL here, not 0, until the app writes the value. A query testing for
        // = 0 does not match those rows.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN heeftinspectielog INTEGER");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN heeftinspectielog INTEGER");
    }

    public void updateDatabase71(SQLiteDatabase db) {
        // CREATE INDEX without IF NOT EXISTS throws if the name is taken, so every index name
        // across all steps must be unique. The onCreate tables, fotos and inspecties included,
        // exist before any step runs.
        db.execSQL("CREATE INDEX idx_constateringen_beheerobject ON constateringen (beheerobject_id ASC);");
        db.execSQL("CREATE INDEX idx_constateringen_locatie ON constateringen (locatie_id ASC);");
        db.execSQL("CREATE INDEX idx_beheerobjecten_speelplekken ON beheerobjecten (speelplek_id ASC);");
        db.execSQL("CREATE INDEX idx_fotos_objecten ON fotos (object_id ASC);");
        db.execSQL("CREATE INDEX idx_inspecties_beheerobject ON inspecties (beheerobject_id ASC);");
        // These two indexes rely on the logboeken table from step 68.
        db.execSQL("CREATE INDEX idx_logboeken_beheerobject ON logboeken (beheerobject_id ASC);");
        db.execSQL("CREATE INDEX idx_logboeken_locatie ON logboeken (locatie_id ASC);");
    }

    public void updateDatabase72(SQLiteDatabase db) {
        // Twenty kademuur-prefixed columns. The step-125 list names many of them without the
        // prefix, such as verankeringhoh and constructielengte.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurleuninglengte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurleuninghoogte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurleuningschilderoppervlakte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurwandoppervlakteboven TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurwandoppervlakteonder TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurkerendehoogtetechnisch TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurconstructielengte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurverankeringdiameter TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurverankeringlengte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurverankeringhoh TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurfunderingspalendiameter TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurfunderingspalenlengte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurfunderingspalenhoh TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurmaxbelastingdek TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurmaxbelastingaslast TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurmateriaalgkc TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurmateriaalfunderingspalen TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurmateriaaldc TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurmateriaalremmingswerk TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kademuurmateriaalleuningen TEXT");
    }

    public void updateDatabase73(SQLiteDatabase db) {
        // These two generic columns are separate from the sokkel-suffixed breedte and hoogte
        // columns that step 82 adds.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN breedte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN hoogte TEXT");
    }

    public void updateDatabase74(SQLiteDatabase db) {
        // barcodeid is a column of its own, apart from code and transponderid, and appears under
        // its own name in the step-125 list.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN barcodeid TEXT");
    }

    public void updateDatabase75(SQLiteDatabase db) {
        // parentid goes onto two tables in one step. Step 78 indexes both columns, so step 78
        // depends on this one.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN parentid INTEGER");
        db.execSQL("ALTER TABLE moederboek ADD COLUMN parentid INTEGER");
    }

    public void updateDatabase76(SQLiteDatabase db) {
        // heeftonderdelen starts NULL on existing rows and is listed by this name in both step-125
        // lists.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN heeftonderdelen INTEGER");
    }

    public void updateDatabase77(SQLiteDatabase db) {
        // beheerobjecten gets verwachtjaar here. speelplekken only receives a column of the same
        // name and type in step 220.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN verwachtjaar INTEGER");
    }

    public void updateDatabase78(SQLiteDatabase db) {
        // These three indexes need parentid from step 75 and moederboek_id from onCreate. Running
        // this step before 75 would throw on the missing column.
        db.execSQL("CREATE INDEX idx_beheerobjecten_parent ON beheerobjecten (parentid ASC);");
        db.execSQL("CREATE INDEX idx_moederboek_parent ON moederboek (parentid ASC);");
        db.execSQL("CREATE INDEX idx_beheerobjecten_moederboek ON beheerobjecten (moederboek_id ASC);");
    }

    public void updateDatabase79(SQLiteDatabase db) {
        // speelplekken has had oppervlakte since onCreate. This step adds the same name to
        // beheerobjecten, next to laagdikte.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN laagdikte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN oppervlakte TEXT");
    }

    public void updateDatabase80(SQLiteDatabase db) {
        // hicmeting later gains foto (81), luchtvochtigheid and temperatuur (86) and klantid
        // (123). Step 125 then backfills its klantid.
        db.execSQL("CREATE TABLE hicmeting (id INTEGER PRIMARY KEY, object_id INTEGER, speelplek_id INTEGER, datum DATE, hic INTEGER, gmax TEXT, positie INTEGER, valhoogte INTEGER, memo TEXT, modified INTEGER)");
    }

    public void updateDatabase81(SQLiteDatabase db) {
        // hicmeting exists from step 80, so this ALTER depends on that step.
        db.execSQL("ALTER TABLE hicmeting ADD COLUMN foto TEXT");
    }

    public void updateDatabase82(SQLiteDatabase db) {
        // Seven columns in one step. The three sokkel ones pair with materiaalsokkel, which
        // arrives in step 95.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN beheerder TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kunstenaar TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN gelegenheid TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN financiering TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN lengtesokkel TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN breedtesokkel TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN hoogtesokkel TEXT");
    }

    public void updateDatabase83(SQLiteDatabase db) {
        // Twelve columns. installeerdatum and boomplantdatum are declared DATE, which is not a
        // native SQLite type: such a column takes numeric affinity and keeps non-numeric text,
        // such as a formatted date, as text.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomsoort TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomlatijn TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomgroeisnelheid TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomvorm TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomomgeving TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomstandplaats TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN installeerdatum DATE");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomplantdatum DATE");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomstamomvang TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomhoogte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomstadium TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomzorgplicht TEXT");
    }

    public void updateDatabase84(SQLiteDatabase db) {
        // kleur starts NULL on existing rows and appears under this name in the step-125 list.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kleur TEXT");
    }

    public void updateDatabase85(SQLiteDatabase db) {
        // tekst_en sits next to tekst from onCreate. Step 154 adds tekst_de in the same way.
        db.execSQL("ALTER TABLE lookuplijsten ADD COLUMN tekst_en TEXT");
    }

    public void updateDatabase86(SQLiteDatabase db) {
        //add two more fields to hic-metingen
        db.execSQL("ALTER TABLE hicmeting ADD COLUMN luchtvochtigheid TEXT");
        db.execSQL("ALTER TABLE hicmeting ADD COLUMN temperatuur TEXT");
    }

    public void updateDatabase87(SQLiteDatabase db) {
        // fabrikant is added here to beheerobjecten and separately to moederboek in step 177.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN fabrikant TEXT");
    }

    public void updateDatabase89(SQLiteDatabase db) {
        // Both name columns start NULL in the existing instellingen rows and are not filled by any
        // step.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN hicmetername TEXT");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN transponderscannername TEXT");
    }

    public void updateDatabase90(SQLiteDatabase db) {
        // onkruidmoederboek gains klantheeftautorisatie in step 109 and is on the drop list of
        // updateDatabase1.
        db.execSQL("CREATE TABLE onkruidmoederboek(id INTEGER PRIMARY KEY,naam TEXT,objectgroep TEXT,foto TEXT)");
    }

    public void updateDatabase91(SQLiteDatabase db) {
        // onkruidgroeistadium has its own moederboek_id column. Unlike
        // beheerobjecten.moederboek_id, no step creates an index on it.
        db.execSQL("CREATE TABLE onkruidgroeistadium(id INTEGER PRIMARY KEY,naam TEXT,moederboek_id INTEGER,foto TEXT)");
    }

    public void updateDatabase92(SQLiteDatabase db) {
        // Step 125 clears lastsync to NULL together with lastsynclogboek from step 100, so that
        // step needs both columns to exist first.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsync TEXT");
    }

    public void updateDatabase93(SQLiteDatabase db) {
        // points is added to speelplekken in step 179, together with mapplaatstype, which
        // beheerobjecten receives in step 94.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN faseid INTEGER");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN points TEXT");
    }

    public void updateDatabase94(SQLiteDatabase db) {
        // mapplaatstype is INTEGER and later also appears on speelplekken, added in step 179.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN mapplaatstype INTEGER");
    }

    public void updateDatabase95(SQLiteDatabase db) {
        // materiaalsokkel completes the sokkel group started in step 82.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN materiaalsokkel TEXT");
    }

    public void updateDatabase96(SQLiteDatabase db) {
        // machines later gains aantallitersmin (104) and qrcode (118).
        db.execSQL("CREATE TABLE machines(id INTEGER PRIMARY KEY,machineid INTEGER,merk TEXT,machinetype TEXT, foto TEXT, actief INTEGER, klantfoto TEXT,kenteken TEXT )");
    }

    public void updateDatabase97(SQLiteDatabase db) {
        // typeid and moduleid are indexed in step 99, so that step depends on this one.
        db.execSQL("ALTER TABLE moederboek ADD COLUMN typeid INTEGER");
        db.execSQL("ALTER TABLE moederboek ADD COLUMN moduleid INTEGER");
    }

    public void updateDatabase98(SQLiteDatabase db) {
        // modulesobjecten is on the drop list of updateDatabase1, so a forced rebuild recreates it
        // through this step.
        db.execSQL("CREATE TABLE modulesobjecten(id INTEGER PRIMARY KEY,naam TEXT,objectid INTEGER)");
    }

    public void updateDatabase99(SQLiteDatabase db) {
        // These two indexes need the columns from step 97.
        db.execSQL("CREATE INDEX idx_moederboek_type_id ON moederboek (typeid ASC);");
        db.execSQL("CREATE INDEX idx_moederboek_module_id ON moederboek (moduleid ASC);");
    }

    public void updateDatabase100(SQLiteDatabase db) {
        // lastsynclogboek is cleared to NULL by step 125.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsynclogboek TEXT");
    }

    public void updateDatabase101(SQLiteDatabase db) {
        // behandelingen grows in steps 105 to 107 and 151 to 153. begroeiingspercentage here is
        // INTEGER, while begroeiingspercentagewaarde from step 105 is TEXT.
        db.execSQL("CREATE TABLE behandelingen(id INTEGER PRIMARY KEY,datum DATE,baseobjectid INTEGER,behandelplek TEXT,hoeveelheid TEXT ,duur TEXT,begroeiingspercentage INTEGER,hoogtemeten INTEGER,omschrijving TEXT,volgorde INTEGER)");
    }

    public void updateDatabase102(SQLiteDatabase db) {
        // behandeldatum is declared TEXT, so values are stored as written, with no numeric
        // affinity conversion.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN behandeldatum TEXT");
    }

    public void updateDatabase103(SQLiteDatabase db) {
        // behandeling_id starts NULL for every existing beheerobjecten row.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN behandeling_id INTEGER");
    }

    public void updateDatabase104(SQLiteDatabase db) {
        // aantallitersmin is TEXT on machines, which exists from step 96.
        db.execSQL("ALTER TABLE machines ADD COLUMN aantallitersmin TEXT");
    }

    public void updateDatabase105(SQLiteDatabase db) {
        // Five columns are added to behandelingen. The two DATE columns take numeric affinity and
        // the three others TEXT.
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN startdatum DATE");
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN einddatum DATE");
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN opmerking TEXT");
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN hoogte TEXT");
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN begroeiingspercentagewaarde TEXT");
    }

    public void updateDatabase106(SQLiteDatabase db) {
        // Before this step behandelingen rows have no modified column. Afterwards existing rows
        // read NULL there.
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN modified INTEGER");
    }

    public void updateDatabase107(SQLiteDatabase db) {
        // Four INTEGER columns. SQLite has no boolean type, so these hold whatever integer the app
        // writes, and NULL until then.
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN machineid INTEGER");
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN magvoortijdigafvinken INTEGER");
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN voortijdigafgevinkt INTEGER");
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN volgendeinspectienajaar INTEGER");
    }

    public void updateDatabase108(SQLiteDatabase db) {
        // bestrijdingvanuitauto is declared INT. SQLite gives INT the same integer affinity as
        // INTEGER.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN beschreming TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN bestrijdingvanuitauto INT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN bestrijdingsniveau TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN zaaimogelijkheid INTEGER");
    }

    public void updateDatabase109(SQLiteDatabase db) {
        // INT here behaves exactly like INTEGER in SQLite.
        db.execSQL("ALTER TABLE onkruidmoederboek ADD COLUMN klantheeftautorisatie INT");
    }

    public void updateDatabase110(SQLiteDatabase db) {
        // eindinspecties later gains einddatum (111), opmerking (112) and nieuwpakket (115).
        db.execSQL("CREATE TABLE eindinspecties(id INTEGER PRIMARY KEY,datum DATE,baseobjectid INTEGER,verbetering INTEGER,begroeidpercentage TEXT,nieuweinspectie INTEGER,modified INTEGER)");
    }

    public void updateDatabase111(SQLiteDatabase db) {
        // The third ALTER targets eindinspecties, so this step depends on step 110.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN eindinspectiedatum DATE");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN eindinspectie_id INTEGER");
        db.execSQL("ALTER TABLE eindinspecties ADD COLUMN einddatum DATE");
    }

    public void updateDatabase112(SQLiteDatabase db) {
        // opmerking on eindinspecties starts NULL for existing rows.
        db.execSQL("ALTER TABLE eindinspecties ADD COLUMN opmerking TEXT");
    }

    public void updateDatabase113(SQLiteDatabase db) {
        // Nine TEXT columns on speelplekken. Most of them reappear by name in the speelplekken
        // list of step 125.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN leeftijdvanaf TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN leeftijdtot TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN situering TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN vormgeving TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN speelkwaliteit TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN huidigestaat TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN externeinvloed TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN categorie TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN locatietypes TEXT");
    }

    public void updateDatabase114(SQLiteDatabase db) {
        // Adds a TEXT column to gebruikers, a table from onCreate. Existing users read NULL.
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN telefoonnummeronkruid TEXT");
    }

    public void updateDatabase115(SQLiteDatabase db) {
        // nieuwpakket is TEXT on eindinspecties.
        db.execSQL("ALTER TABLE eindinspecties ADD COLUMN nieuwpakket TEXT");
    }

    public void updateDatabase116(SQLiteDatabase db) {
        // quickscan is INTEGER on gebruikers. Step 190 later adds quickscannr5 and
        // quickscannr5thema beside it.
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN quickscan INTEGER");
    }

    public void updateDatabase117(SQLiteDatabase db) {
        // quickscanmemo appears under this name in the speelplekken list of step 125.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN quickscanmemo TEXT");
    }

    public void updateDatabase118(SQLiteDatabase db) {
        // qrcode goes onto machines. Users' barcode settings are a separate column, barcodeiscode,
        // added to gebruikers in step 203.
        db.execSQL("ALTER TABLE machines ADD COLUMN qrcode TEXT");
    }

    public void updateDatabase119(SQLiteDatabase db) {
        // gemetenhoogte and begroeiingspercentage appear in the beheerobjecten list of step 125.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN gemetenhoogte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN begroeiingspercentage TEXT");
    }

    public void updateDatabase120(SQLiteDatabase db) {
        // gemeenteplaatswijk keeps id and name pairs for three levels on one row. No step indexes
        // it.
        db.execSQL("CREATE TABLE gemeenteplaatswijk(id INTEGER PRIMARY KEY,gemeenteid INTEGER,gemeentenaam TEXT,plaatsid INTEGER,plaatsnaam TEXT,wijkid INTEGER,wijknaam TEXT)");
    }

    public void updateDatabase121(SQLiteDatabase db) {
        // klanten has only id and naam and is on the drop list of updateDatabase1.
        db.execSQL("CREATE TABLE klanten(id INTEGER PRIMARY KEY,naam TEXT)");
    }

    public void updateDatabase122(SQLiteDatabase db) {
        // klantid lands on three tables here and on three more in step 123. Step 125 fills all six
        // and step 130 indexes two of them.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN klantid INTEGER");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN klantid INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN vanklantid INTEGER");
    }

    public void updateDatabase123(SQLiteDatabase db) {
        // Each of these three tables gets klantid, which step 125 backfills from instellingen.
        db.execSQL("ALTER TABLE constateringen ADD COLUMN klantid INTEGER");
        db.execSQL("ALTER TABLE hicmeting ADD COLUMN klantid INTEGER");
        db.execSQL("ALTER TABLE inspecties ADD COLUMN klantid INTEGER");
    }

    public void updateDatabase124(SQLiteDatabase db) {
        // changedproperties must exist on both tables before step 125 writes its lists into it.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN changedproperties TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN changedproperties TEXT");
    }

    /**
     * Data-only step that adds no columns. It relies on klantid from steps 122 and 123,
     * changedproperties from step 124, vanklantid from step 122, and the sync columns from steps
     * 92 and 100. Rows with modified=1 in beheerobjecten and speelplekken get a fixed list of
     * names written into changedproperties, each name followed by a semicolon, the last one
     * included. Rows with any other modified value keep NULL there.
     */
    public void updateDatabase125(SQLiteDatabase db) {
        // Sets vanklantid to -1 and clears both sync timestamps, then copies klantid into the six
        // tables. The scalar subquery uses the first instellingen row if there are several and
        // yields NULL if there are none, so an empty instellingen turns every klantid into NULL.
        // On a new install all tables are empty and every statement changes zero rows.
        db.execSQL("UPDATE instellingen SET vanklantid=-1, lastsync=NULL, lastsynclogboek=NULL");
        //beheerobjecten
        db.execSQL("UPDATE beheerobjecten SET klantid=(SELECT klantid FROM instellingen)");
        //speelplekken
        db.execSQL("UPDATE speelplekken SET klantid=(SELECT klantid FROM instellingen)");
        //constateringen
        db.execSQL("UPDATE constateringen SET klantid=(SELECT klantid FROM instellingen)");
        //hicmeting
        db.execSQL("UPDATE hicmeting SET klantid=(SELECT klantid FROM instellingen)");
        //inspecties
        db.execSQL("UPDATE inspecties SET klantid=(SELECT klantid FROM instellingen)");

        //beheerobjecten
        db.execSQL("UPDATE beheerobjecten SET changedproperties='" +
                "code;" +
                "naam;" +
                "id;" +
                "parentid;" +
                "actief;" +
                "modified;" +
                "deleted;" +
                "transponderid;" +
                "transponderlocatie;" +
                "barcodeid;" +
                "objecttype;" +
                "laatstefoto;" +
                "heeftonderdelen;" +
                "klantid;" +
                "levensduur;" +
                "financiering;" +
                "routenummer;" +
                "speelplek_id;" +
                "materiaalleuningen;" +
                "materiaalremmingswerk;" +
                "materiaaldeksloofconstructie;" +
                "materiaalfunderingspalen;" +
                "materiaalgrondkerendeconstructie;" +
                "maxbelastingaslast;" +
                "maxbelastingdek;" +
                "funderingspalenhoh;" +
                "funderingspalenlengte;" +
                "funderingspalendiameter;" +
                "verankeringhoh;" +
                "verankeringlengte;" +
                "verankeringdiameter;" +
                "constructielengte;" +
                "kerendehoogtetechnisch;" +
                "wandoppervlakteonder;" +
                "wandoppervlakteboven;" +
                "leuningenschilderoppervlakte;" +
                "leuningenhoogte;" +
                "leuningenlengte;" +
                "plaatsnaam;" +
                "eigenaar;" +
                "aanlegjaar;" +
                "lengte;" +
                "waterdieptevast;" +
                "peilgebied;" +
                "bodemhoogte;" +
                "kerendehoogtebovenwater;" +
                "typekademuur;" +
                "spindelaanwezig;" +
                "longeind;" +
                "lateind;" +
                "eindfoto;" +
                "aantalduikers;" +
                "uitstroombakaanwezig;" +
                "roosteraanwezig;" +
                "diktebuis;" +
                "diameter;" +
                "waterdiepte_a;" +
                "vormbuis;" +
                "typeduiker;" +
                "hoogteschot;" +
                "typebeschoeiing;" +
                "materiaalvloerafwerking;" +
                "materiaalvloer;" +
                "materiaalwanden;" +
                "materiaaldraagconstructie;" +
                "laagstevloerpeil;" +
                "plafondoppervlakte;" +
                "wandoppervlakte;" +
                "breedte;" +
                "hoogte;" +
                "maxafmetinglengte;" +
                "maxafmetingbreedte;" +
                "maxaslastonderdoorgang;" +
                "maxaslastbovenverkeer;" +
                "overkruisendestraat;" +
                "leuningschilderoppervlak;" +
                "leuninghoogte;" +
                "leuninglengte;" +
                "dekbelasting;" +
                "dekhoogte;" +
                "dekoppervlakte;" +
                "deklengte;" +
                "dekbreedte;" +
                "materiaalleuning;" +
                "materiaaldekconstructie;" +
                "materiaalhoofdconstructie;" +
                "watergangpolderpeil;" +
                "watergangnaam;" +
                "watergangcode;" +
                "ondergrondsoort;" +
                "ondergrondleverancier;" +
                "gemetenvalhoogte;" +
                "materiaal;" +
                "moederboek;" +
                "moederboekid;" +
                "oppervlakte;" +
                "serienummer;" +
                "leverancier;" +
                "speelplek;" +
                "bouwjaar;" +
                "gemetenhoogte;" +
                "begroeiingspercentage;" +
                "eindinspectieid;" +
                "eindinspectiedatum;" +
                "zaaimogelijkheid;" +
                "bestrijdingsniveau;" +
                "bestrijdingvanuitauto;" +
                "bescherming;" +
                "behandelingid;" +
                "behandelingdatum;" +
                "mapplaatstype;" +
                "centroid;" +
                "points;" +
                "faseid;" +
                "laagdikte;" +
                "materiaalsokkel;" +
                "materiaalkunstwerk;" +
                "hoogtesokkel;" +
                "breedtesokkel;" +
                "lengtesokkel;" +
                "hoogtekunstwerk;" +
                "breedtekunstwerk;" +
                "lengtekunstwerk;" +
                "gelegenheid;" +
                "kunstenaar;" +
                "beheerder;" +
                "kleur;" +
                "beweegbaar_vast;" +
                "materiaalslijtlaag;" +
                "materiaalbovenbouwconstructie;" +
                "materiaaltussensteunpunten;" +
                "materiaallandhoofden;" +
                "maxdoorvaartdiepte;" +
                "maxdoorvaartbreedte;" +
                "maxdoorvaarthoogte;" +
                "maxdoorganghoogte;" +
                "maxdoorganglengte;" +
                "maxdoorgangbreedte;" +
                "kruisendewatergang_naam;" +
                "kruisendewatergang_polderpeil;" +
                "kruisendewatergang_code;" +
                "zorgplicht;" +
                "stadium;" +
                "boomhoogte;" +
                "stamomvang;" +
                "plantdatum;" +
                "installeerdatum;" +
                "standplaats;" +
                "omgeving;" +
                "vorm;" +
                "groeisnelheid;" +
                "latijn;" +
                "boomsoort;" +
                "' " +
                "WHERE modified=1");

        //speelplekken
        db.execSQL("UPDATE speelplekken SET changedproperties='" +
                "code;" +
                "naam;" +
                "id;" +
                "parentid;" +
                "actief;" +
                "modified;" +
                "deleted;" +
                "transponderid;" +
                "transponderlocatie;" +
                "barcodeid;" +
                "objecttype;" +
                "laatstefoto;" +
                "heeftonderdelen;" +
                "klantid;" +
                "levensduur;" +
                "financiering;" +
                "routenummer;" +
                "quickscanmemo;" +
                "externeinvloed;" +
                "huidigestaat;" +
                "speelkwaliteit;" +
                "vormgeving;" +
                "situering;" +
                "categorie;" +
                "leeftijdtot;" +
                "leeftijdvanaf;" +
                "locatietypes;" +
                "heeftchildconstateringen;" +
                "typeid;" +
                "oppervlakte;" +
                "' " +
                "WHERE modified=1");
    }

    public void updateDatabase126(SQLiteDatabase db) {
        // This lookuplijsten.parentid is distinct from the parentid columns that step 75 added to
        // beheerobjecten and moederboek, and no index is created on it.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN subobjectgroep TEXT");
        db.execSQL("ALTER TABLE lookuplijsten ADD COLUMN parentid INTEGER");
    }

    public void updateDatabase127(SQLiteDatabase db) {
        // Four columns across three tables in one step. All of them start NULL.
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN tooneigenlijsten INTEGER");
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN heeftsubobjectgroep INTEGER");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN financieeleigenaar TEXT");
        db.execSQL("ALTER TABLE lookuplijsten ADD COLUMN klantid INTEGER");
    }

    public void updateDatabase128(SQLiteDatabase db) {
        // gebruikerlocaties is indexed on gebruikerid in step 130.
        db.execSQL("CREATE TABLE gebruikerlocaties(id INTEGER PRIMARY KEY,gebruikerid INTEGER, locatieid INTEGER)");
    }

    public void updateDatabase129(SQLiteDatabase db) {
        // autorisaties holds four integer columns besides id and is on the drop list of
        // updateDatabase1.
        db.execSQL("CREATE TABLE autorisaties(id INTEGER PRIMARY KEY,rolid INTEGER, superuser INTEGER, autorisatietype INTEGER, rechtentype INTEGER)");
    }

    public void updateDatabase130(SQLiteDatabase db) {
        // These indexes need klantid from step 122 and the gebruikerlocaties table from step 128.
        db.execSQL("CREATE INDEX idx_speelplekken_klantid ON speelplekken (klantid ASC);");
        db.execSQL("CREATE INDEX idx_beheerobjecten_klantid ON beheerobjecten (klantid ASC);");
        db.execSQL("CREATE INDEX idx_gebruikerlocaties_gebruikerid ON gebruikerlocaties (gebruikerid ASC);");
    }

    public void updateDatabase131(SQLiteDatabase db) {
        // prefix on moederboek starts NULL.
        db.execSQL("ALTER TABLE moederboek ADD COLUMN prefix TEXT");
    }

    public void updateDatabase132(SQLiteDatabase db) {
        // hicwaarde starts NULL here. The next step sets it to 0 for every existing row.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN hicwaarde INTEGER");
    }

    public void updateDatabase133(SQLiteDatabase db) {
        // Being a separate version, this also reaches installs that stopped at 132. On an empty
        // instellingen it changes nothing, and rows inserted later hold whatever the inserting
        // code writes.
        db.execSQL("UPDATE instellingen SET hicwaarde = 0");
    }

    public void updateDatabase134(SQLiteDatabase db) {
        // Ten TEXT columns added to beheerobjecten.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN inhoud TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN autobereikbaar TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN bovenkantmeetpunt TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN filterdiepteaanleg TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN diameterinwendig TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN label TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN dekselhoogte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN correct TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN leesbaar TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN voldoenderuimtebkbs TEXT");
    }

    public void updateDatabase135(SQLiteDatabase db) {
        // metingen is created with changedproperties, klantid, deleted and modified already in
        // place, so it needs no backfill like the one in step 125.
        db.execSQL("CREATE TABLE metingen (id INTEGER PRIMARY KEY, waarde TEXT, eenheid TEXT, melder TEXT, object_id INTEGER, einddatum DATE, startdatum DATE, changedproperties TEXT, klantid INTEGER, deleted INTEGER, modified INTEGER)");
    }

    public void updateDatabase136(SQLiteDatabase db) {
        // speelplekken gets moduleid here. moederboek received its own moduleid in step 97.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN moduleid INTEGER");
    }

    public void updateDatabase137(SQLiteDatabase db) {
        // Four meterstand TEXT columns. Step 150 adds meterstandelektrastand2 beside them.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN meterstandwaternummer TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN meterstandwaterstand TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN meterstandelektranummer TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN meterstandelektrastand TEXT");
    }

    public void updateDatabase138(SQLiteDatabase db) {
        // checklists later gains objectgroep (141), taak, hoofdgroep and subgroep (213), and
        // lookupdata (214).
        db.execSQL("CREATE TABLE checklists (id INTEGER PRIMARY KEY, naam TEXT, editortype INTEGER, type INTEGER, volgorde INTEGER)");
    }

    public void updateDatabase139(SQLiteDatabase db) {
        // checklistsitems has checklist_id and baseobject_id columns. It gains foto and opmerking
        // in step 140 and inspectie_id in step 187.
        db.execSQL("CREATE TABLE checklistsitems (id INTEGER PRIMARY KEY, checklist_id INTEGER, baseobject_id INTEGER, waarde TEXT, changedproperties TEXT)");
    }

    public void updateDatabase140(SQLiteDatabase db) {
        // Both columns go onto checklistsitems, which exists from step 139.
        db.execSQL("ALTER TABLE checklistsitems ADD COLUMN foto TEXT");
        db.execSQL("ALTER TABLE checklistsitems ADD COLUMN opmerking TEXT");
    }

    public void updateDatabase141(SQLiteDatabase db) {
        // checklists.objectgroep is INTEGER, like onderhoudstaken.objectgroep in step 210 and
        // unlike moederboek.objectgroep (TEXT) in step 161.
        db.execSQL("ALTER TABLE checklists ADD COLUMN objectgroep INTEGER");
    }

    public void updateDatabase142(SQLiteDatabase db) {
        // inspectielogdate is filled from beheerobjecten and inspectielog by steps 147 and 148.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN inspectielogdate DATE");
    }

    public void updateDatabase143(SQLiteDatabase db) {
        // locatiesporten is TEXT on speelplekken and starts NULL.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN locatiesporten TEXT");
    }

    public void updateDatabase144(SQLiteDatabase db) {
        // Five sync timestamps, declared DATE, in addition to lastsync and lastsynclogboek. They
        // all start NULL.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsynclookuplijsten DATE");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsyncleveranciers DATE");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsyncplaatsen DATE");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsyncchecklisten DATE");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsyncmoederboek DATE");
    }

    public void updateDatabase145(SQLiteDatabase db) {
        // heeftbestellingen is indexed in step 146.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN heeftbestellingen INTEGER");
    }

    public void updateDatabase146(SQLiteDatabase db) {
        // Four more indexes. laatsteinspectiedatum and laatsteonderhouddatum come from onCreate,
        // constateringtype from onCreate, and heeftbestellingen from step 145.
        db.execSQL("CREATE INDEX idx_constateringen_constateringtype ON constateringen (constateringtype ASC);");
        db.execSQL("CREATE INDEX idx_beheerobjecten_heeftbestelling ON beheerobjecten (heeftbestellingen ASC);");
        db.execSQL("CREATE INDEX idx_beheerobjecten_laatsteinspectiedatum ON beheerobjecten (laatsteinspectiedatum ASC);");
        db.execSQL("CREATE INDEX idx_beheerobjecten_laatsteonderhouddatum ON beheerobjecten (laatsteonderhouddatum ASC);");
    }

    public void updateDatabase147(SQLiteDatabase db) {
        // Per customer: each row with klantid above 0 gets the earliest laatsteinspectiedatum
        // among beheerobjecten of the same klantid that have at least one inspectielog row.
        // Example: joined values A < B give A. MIN over no joined rows gives NULL.
        db.execSQL("update instellingen set " +
                "inspectielogdate=(select min(laatsteinspectiedatum) " +
                "from beheerobjecten " +
                "inner join inspectielog on inspectielog.object_id = beheerobjecten.id " +
                "where beheerobjecten.klantid=instellingen.klantid) " +
                "where instellingen.klantid > 0;");

        // Rows with klantid equal to 0 take the minimum over all joined objects, whatever their
        // customer.
        db.execSQL("update instellingen set " +
                "inspectielogdate=(select min(laatsteinspectiedatum) " +
                "from beheerobjecten " +
                "inner join inspectielog on inspectielog.object_id = beheerobjecten.id) " +
                "where instellingen.klantid = 0;");

        // Fallback pass: any row still NULL after the first two statements gets the global
        // minimum. That covers a customer with no logged objects and a NULL klantid, which matches
        // neither > 0 nor = 0. If no joined rows exist at all, the value stays NULL.
        db.execSQL("update instellingen set " +
                "inspectielogdate=(select min(laatsteinspectiedatum) " +
                "from beheerobjecten " +
                "inner join inspectielog on inspectielog.object_id = beheerobjecten.id) " +
                "where instellingen.inspectielogdate is NULL;");
    }

    public void updateDatabase148(SQLiteDatabase db) {
        // Runs step 147's per-customer statement again for klantid above 0. This replaces any
        // global fallback step 147 gave such a row, so a customer with no logged objects ends with
        // NULL.
        db.execSQL("update instellingen set " +
                "inspectielogdate=(select min(laatsteinspectiedatum) " +
                "from beheerobjecten " +
                "inner join inspectielog on inspectielog.object_id = beheerobjecten.id " +
                "where beheerobjecten.klantid=instellingen.klantid) " +
                "where instellingen.klantid > 0;");
    }

    public void updateDatabase149(SQLiteDatabase db) {
        // beoordelingquickscan starts NULL for existing gebruikers rows.
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN beoordelingquickscan INTEGER");
    }

    public void updateDatabase150(SQLiteDatabase db) {
        // meterstandelektrastand2 sits beside meterstandelektrastand from step 137.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN meterstandelektrastand2 TEXT");
    }

    public void updateDatabase151(SQLiteDatabase db) {
        // pauzeer, weertype and pauzeertijd arrive in three consecutive versions. An install at
        // 151 or 152 has only some of them until it upgrades further.
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN pauzeer INTEGER");
    }

    public void updateDatabase152(SQLiteDatabase db) {
        // weertype is INTEGER on behandelingen and starts NULL.
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN weertype INTEGER");
    }

    public void updateDatabase153(SQLiteDatabase db) {
        // pauzeertijd is INTEGER, so it can hold a number but no formatted time text.
        db.execSQL("ALTER TABLE behandelingen ADD COLUMN pauzeertijd INTEGER");
    }

    public void updateDatabase154(SQLiteDatabase db) {
        // tekst_de sits beside tekst and tekst_en from step 85.
        db.execSQL("ALTER TABLE lookuplijsten ADD COLUMN tekst_de TEXT");
    }

    public void updateDatabase155(SQLiteDatabase db) {
        //boolean voor beheerobjecten: heeft het object een hicmeting
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN heeftpauzebehandeling INTEGER");
        // Both tables get a column of the same name and type, so either can be filtered the same
        // way.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN heefthicmeting INTEGER");
        //boolean voor speelplekken: heeft de speelplek een hicmeting
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN heefthicmeting INTEGER");
    }

    public void updateDatabase156(SQLiteDatabase db) {
        // ondergrondid is INTEGER, alongside the TEXT ondergrond columns from onCreate.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN ondergrondid INTEGER");
    }

    public void updateDatabase157(SQLiteDatabase db) {
        // codering is TEXT and starts NULL.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN codering TEXT");
    }

    public void updateDatabase158(SQLiteDatabase db) {
        // gebruikerobjecten has the same four columns as kaartobjecten from step 181, and both are
        // on the drop list of updateDatabase1.
        db.execSQL("CREATE TABLE gebruikerobjecten (id INTEGER PRIMARY KEY, gebruiker_id INTEGER, klant_id INTEGER, objecttype INTEGER)");
    }

    public void updateDatabase159(SQLiteDatabase db) {
        // isaannemer is INTEGER on gebruikers and starts NULL.
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN isaannemer INTEGER");
    }

    public void updateDatabase160(SQLiteDatabase db) {
        // gebruikeracties holds id columns only, and no step indexes it.
        db.execSQL("CREATE TABLE gebruikeracties (id INTEGER PRIMARY KEY, gebruikerid INTEGER, actieid INTEGER, baseobjectid INTEGER, baseobjecttype INTEGER)");
    }

    public void updateDatabase161(SQLiteDatabase db) {
        // moederboek.objectgroep is TEXT, whereas checklists.objectgroep and
        // onderhoudstaken.objectgroep are INTEGER.
        db.execSQL("ALTER TABLE moederboek ADD COLUMN objectgroep TEXT");
    }

    public void updateDatabase162(SQLiteDatabase db) {
        // gebruikerbaseobjecten has gebruikerid and baseobjectid columns and no index.
        db.execSQL("CREATE TABLE gebruikerbaseobjecten (id INTEGER PRIMARY KEY, gebruikerid INTEGER, baseobjectid INTEGER)");
    }

    public void updateDatabase163(SQLiteDatabase db) {
        // checklistitem on constateringen is TEXT and is separate from the checklistsitems table.
        db.execSQL("ALTER TABLE constateringen ADD COLUMN checklistitem TEXT");
    }

    public void updateDatabase164(SQLiteDatabase db) {
        // kwaliteitdatum is declared DATE and therefore takes numeric affinity.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN crowkwaliteit TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kwaliteitdatum DATE");
    }

    public void updateDatabase165(SQLiteDatabase db) {
        //crow kwaliteit voor speelplekken
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN crowkwaliteit TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN kwaliteitdatum DATE");
    }

    public void updateDatabase166(SQLiteDatabase db) {
        // Six more boom-prefixed TEXT columns on beheerobjecten.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boombijzonderheden TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomkroonstraal TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomlevensverwachting TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomonderhoudtoestand TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomstamdiameter TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomconditie TEXT");
    }

    public void updateDatabase167(SQLiteDatabase db) {
        // Four TEXT columns on inspecties, all NULL for existing inspections.
        db.execSQL("ALTER TABLE inspecties ADD COLUMN gebrekenkroon TEXT");
        db.execSQL("ALTER TABLE inspecties ADD COLUMN gebrekenwortels TEXT");
        db.execSQL("ALTER TABLE inspecties ADD COLUMN gebrekenstam TEXT");
        db.execSQL("ALTER TABLE inspecties ADD COLUMN gebrekenstamvoet TEXT");
    }

    public void updateDatabase168(SQLiteDatabase db) {
        // kaarttype is INTEGER and starts NULL.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaarttype INTEGER");
    }

    public void updateDatabase169(SQLiteDatabase db) {
        // boomurgentie and veiligheidsklasse are INTEGER, unlike most boom columns on this table,
        // which are TEXT.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomurgentie INTEGER");
        //beoordeling boom op veiligheidsrisico
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN veiligheidsklasse INTEGER");
    }

    public void updateDatabase170(SQLiteDatabase db) {
        // beheerobjecten has had boomsoort since step 83. This step adds the same name to
        // moederboek.
        db.execSQL("ALTER TABLE moederboek ADD COLUMN boomsoort TEXT");
    }

    public void updateDatabase171(SQLiteDatabase db) {
        // icontype is INTEGER on beheerobjecten only.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN icontype INTEGER");
    }

    public void updateDatabase172(SQLiteDatabase db) {
        // Fourteen TEXT columns. plantjaardatum is TEXT, while boomplantdatum from step 83 is
        // DATE.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomnummer TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN controleboompuntkaart TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomsoortwetenschap TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN plantjaarlookup TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN plantjaardatum TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomgrootte TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomtype TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN specifiekeboomkenmerken TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN vrijewettelijkedoorgang TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN groeiplaatsinrichting TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN voorzieningen TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN voorzieningenaanplant TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boomschade TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN kroondiametereind TEXT");
    }

    public void updateDatabase173(SQLiteDatabase db) {
        // Both columns are TEXT.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN omgevingsrisico TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN controlefrequentie TEXT");
    }

    public void updateDatabase174(SQLiteDatabase db) {
        // actietype and onderdeel are TEXT on constateringen.
        db.execSQL("ALTER TABLE constateringen ADD COLUMN actietype TEXT");
        db.execSQL("ALTER TABLE constateringen ADD COLUMN onderdeel TEXT");
    }

    public void updateDatabase175(SQLiteDatabase db) {
        // Six TEXT columns added to beheerobjecten.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN snoeifrequentie TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN opkroonhoogteeind TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN opkroonhoogteactueel TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN boombeeld TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN snoeiwijze TEXT");
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN specifiekeonderhoudsmaatregel TEXT");
    }

    public void updateDatabase176(SQLiteDatabase db) {
        // Matches the boomsoortwetenschap column that beheerobjecten received in step 172.
        db.execSQL("ALTER TABLE moederboek ADD COLUMN boomsoortwetenschap TEXT");
    }

    public void updateDatabase177(SQLiteDatabase db) {
        // Matches the fabrikant column that beheerobjecten received in step 87.
        db.execSQL("ALTER TABLE moederboek ADD COLUMN fabrikant TEXT");
    }

    public void updateDatabase178(SQLiteDatabase db) {
        // Existing fotos rows get NULL datum.
        db.execSQL("ALTER TABLE fotos ADD COLUMN datum DATE");
    }

    public void updateDatabase179(SQLiteDatabase db) {
        // points and mapplaatstype reach speelplekken here, matching the beheerobjecten columns
        // from steps 93 and 94.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN points TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN mapplaatstype INTEGER");
    }

    public void updateDatabase180(SQLiteDatabase db) {
        // Both tables get the same INTEGER column. Step 201 later adds date columns whose names
        // differ between the two tables.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN nauwkeurigingemeten INTEGER");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN nauwkeurigingemeten INTEGER");
    }

    public void updateDatabase181(SQLiteDatabase db) {
        //filter objecten en plekken op kaart
        db.execSQL("CREATE TABLE kaartobjecten (id INTEGER PRIMARY KEY, gebruiker_id INTEGER, klant_id INTEGER, objecttype INTEGER)");
    }

    public void updateDatabase182(SQLiteDatabase db) {
        // mapweergave is INTEGER and starts NULL.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN mapweergave INTEGER");
    }

    public void updateDatabase183(SQLiteDatabase db) {
        //waarden op kaart invisible maken
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartinspectie INTEGER");
        // Twelve INTEGER settings in total. All start NULL here, and the next step gives them
        // starting values.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartonderhoud INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN objectzonderinspectie INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN objectmetinspectie INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN objectmetinspectieconstateringen INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN objectnietaanwezig  INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN onderhouduitgevoerd INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN aanvaard INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN begeleidingssnoeiregulier INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN begeleidingssnoeiachterstallig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN onderhoudssnoei INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN onderhoudssnoeiachterstallig INTEGER");
    }

    public void updateDatabase184(SQLiteDatabase db) {
        // Sets the twelve columns from step 183: eleven become 1 and kaartonderhoud becomes 0. On
        // an empty instellingen nothing changes, and rows inserted later rely on the inserting
        // code for these values.
        db.execSQL("UPDATE instellingen SET kaartinspectie=1");
        db.execSQL("UPDATE instellingen SET kaartonderhoud=0");
        db.execSQL("UPDATE instellingen SET objectzonderinspectie=1");
        db.execSQL("UPDATE instellingen SET objectmetinspectie=1");
        db.execSQL("UPDATE instellingen SET objectmetinspectieconstateringen=1");
        db.execSQL("UPDATE instellingen SET objectnietaanwezig =1");
        db.execSQL("UPDATE instellingen SET onderhouduitgevoerd=1");
        db.execSQL("UPDATE instellingen SET aanvaard=1");
        db.execSQL("UPDATE instellingen SET begeleidingssnoeiregulier=1");
        db.execSQL("UPDATE instellingen SET begeleidingssnoeiachterstallig=1");
        db.execSQL("UPDATE instellingen SET onderhoudssnoei=1");
        db.execSQL("UPDATE instellingen SET onderhoudssnoeiachterstallig=1");
    }

    public void updateDatabase185(SQLiteDatabase db) {
        // Adding and setting the column in the same step means existing rows read 0 rather than
        // NULL from this version on.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN alwaysloaddata INTEGER");
        db.execSQL("UPDATE instellingen SET alwaysloaddata=0");
    }

    public void updateDatabase186(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE instellingen ADD COLUMN minimalrefresh INTEGER");
        // Existing instellingen rows get 100.
        db.execSQL("UPDATE instellingen SET minimalrefresh=100");

        // lat and long are TEXT, so these four indexes order coordinates as strings, for example
        // '10.5' before '9.1'.
        db.execSQL("CREATE INDEX idx_beheerobjecten_lat ON beheerobjecten (lat ASC);");
        db.execSQL("CREATE INDEX idx_beheerobjecten_lon ON beheerobjecten (long ASC);");
        db.execSQL("CREATE INDEX idx_speelplekken_lat ON speelplekken (lat ASC);");
        db.execSQL("CREATE INDEX idx_speelplekken_lon ON speelplekken (long ASC);");
    }

    public void updateDatabase187(SQLiteDatabase db) {
        //koppel checklist aan inspectie
        db.execSQL("ALTER TABLE checklistsitems ADD COLUMN inspectie_id INTEGER");
    }

    public void updateDatabase188(SQLiteDatabase db) {
        //mogelijkheid geven voor onderhoudsopties op kaart
        db.execSQL("ALTER TABLE instellingen ADD COLUMN onderhoudnietaanwezig INTEGER");
        // Both columns start NULL, and no step sets a value for them.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN onderhoudzonderonderhoud INTEGER");
    }

    public void updateDatabase189(SQLiteDatabase db) {
        //voeg uitvoeringsplan toe aan speelplekken
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN uitvoeringsplan TEXT");
        // Two TEXT columns added to speelplekken.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN typevoorzieningen TEXT");
    }

    public void updateDatabase190(SQLiteDatabase db) {
        //voeg extra waarde item 5 toe aan quickscans
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN quickscannr5 INTEGER");
        // quickscannr5 is INTEGER and quickscannr5thema is TEXT.
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN quickscannr5thema TEXT");
    }

    public void updateDatabase191(SQLiteDatabase db) {
        // maxdiepte is TEXT on beheerobjecten.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN maxdiepte TEXT");
    }

    public void updateDatabase192(SQLiteDatabase db) {
        // Both name columns go onto instellingen and start NULL.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN plaatsnaam TEXT");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN wijknaam TEXT");
    }

    private void updateDatabase193(SQLiteDatabase db) {
        // Touches two tables: instellingen gets a sync timestamp, and inspectielog gains
        // inspectietype and modified.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsyncinspectielogs DATE");
        db.execSQL("ALTER TABLE inspectielog ADD COLUMN inspectietype TEXT");
        db.execSQL("ALTER TABLE inspectielog ADD COLUMN modified INTEGER");
    }

    private void updateDatabase194(SQLiteDatabase db) {
        // Thirty-nine INTEGER settings in one step. All start NULL, and unlike steps 184 and 198
        // no values are set.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeld INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeldonderhouduitgevoerd INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeldobjectnietaanwezig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeldobjectoverig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeldaanvaard INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeldregulier INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeldachterstallig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartboombeeldverwaarloosd INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijze INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeonderhouduitgevoerd INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeobjectnietaanwezig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeobjectoverig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzebegeleidingssnoei INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeonderhoudssnoei INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzescheren INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeterugzettenint INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeterugzettenext INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeknotten INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzekandelaberen INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzekandelaren INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeinnemenkroon INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsnoeiwijzeuitlichtenkroonrand INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartspecifiekeonderhoudsmaatregel INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomonderhouduitgevoerd INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomobjectnietaanwezig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomobjectoverig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomverankering INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomboompalen INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomboomspiegel INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomboomrooster INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomherstellen INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomvellendunning INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomvellenbeheerbaarheid INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomstobbe INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomklimplant INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomsnoeienonderbeplanting INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomziekteaantasting INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomwaterlot INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartsomeikenprocessierups INTEGER");
    }

    private void updateDatabase195(SQLiteDatabase db) {
        //voor nieuwe optie: inspectie niet aanwezig
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartinspectienietaanwezig INTEGER");
    }

    private void updateDatabase196(SQLiteDatabase db) {
        //kaartopties voor onderhoud
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartonderhoudobjectmetonderhoud INTEGER");
        // Four INTEGER columns on instellingen. No step sets values for them.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartonderhoudmetconstateringen INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartonderhoudbomennietaanwezig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaartonderhoudbomenzonderonderhoud INTEGER");
    }

    private void updateDatabase197(SQLiteDatabase db) {
        // aantalmetingen is INTEGER on beheerobjecten and starts NULL.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN aantalmetingen INTEGER");
    }

    private void updateDatabase198(SQLiteDatabase db) {
        // On an empty instellingen the UPDATE that follows changes nothing, so only rows already
        // present get 1.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN liveupdates INTEGER");
        //set all to true:
        db.execSQL("UPDATE instellingen SET liveupdates=1");
    }

    private void updateDatabase199(SQLiteDatabase db) {
        //transponder-scan mogelijk voor alle objecten
        db.execSQL("ALTER TABLE instellingen ADD COLUMN transponderscanner INTEGER");
        //set all to true:
        db.execSQL("UPDATE instellingen SET transponderscanner=1");
    }

    private void updateDatabase200(SQLiteDatabase db) {
        //extra velden voor objecten (2)
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN telefoon1 TEXT");
        // telefoon1 and telefoon2 are TEXT.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN telefoon2 TEXT");
    }

    private void updateDatabase201(SQLiteDatabase db) {
        //datum voor nauwkeurig inmeten toevoegen aan locaties en objecten
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN nauwkeurigingemetendatum DATE");
        // The names differ between the tables: nauwkeurigingemetendatum on speelplekken and
        // nauwkeurigingemeten_datum on beheerobjecten. Queries have to use each table's own name.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN nauwkeurigingemeten_datum DATE");
    }

    private void updateDatabase202(SQLiteDatabase db) {
        //eigen foto per constatering
        db.execSQL("ALTER TABLE constateringen ADD COLUMN foto TEXT");
    }

    private void updateDatabase203(SQLiteDatabase db) {
        // mogelijkheid maken om qr-code te scannen als bar-code
        db.execSQL("ALTER TABLE gebruikers ADD COLUMN barcodeiscode INTEGER");
    }

    private void updateDatabase204(SQLiteDatabase db) {
        // parentids is TEXT and sits next to the INTEGER parentid from step 75.
        db.execSQL("ALTER TABLE moederboek ADD COLUMN parentids TEXT");
    }

    private void updateDatabase205(SQLiteDatabase db) {
        // locatiecode is TEXT on beheerobjecten.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN locatiecode TEXT");
    }

    private void updateDatabase206(SQLiteDatabase db) {
        //om mogelijkheid te geven om meerdere nestkasten van verschillende diersoorten op 1 boom te installeren
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN nestkastvogel TEXT");
        // All three columns are TEXT.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN nestkastvleermuis TEXT");
        //(en wel voor vogel en vleermuis afzonderlijk)
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN actiezorgplicht TEXT");
    }

    private void updateDatabase207(SQLiteDatabase db) {
        //kaartselectie epr
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaart_epr INTEGER");
        // Five INTEGER kaart_epr settings, all NULL until written.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaart_epr_nietaanwezig INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaart_epr_zonderepr INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaart_epr_bordgeplaatst INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN kaart_epr_lintaangebracht INTEGER");
    }

    private void updateDatabase208(SQLiteDatabase db) {
        // koozozc is INTEGER and starts NULL.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN koozozc INTEGER");
    }

    private void updateDatabase209(SQLiteDatabase db) {
        //extra veld met de precisie (nauwkeurigheid) van de gps-waarden
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN gpsaccuracy TEXT");
        // gpsaccuracy is TEXT on both tables.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN gpsaccuracy TEXT");
    }

    /**
     * onderhoudstaken gets fotoverplicht in step 218 and is on the drop list of updateDatabase1.
     */
    private void updateDatabase210(SQLiteDatabase db) {
        //onderhoudstaken per klant per objectgroep
        db.execSQL("CREATE TABLE onderhoudstaken (id INTEGER PRIMARY KEY, objectgroep INTEGER, klant_id INTEGER, actief INTEGER, omschrijving TEXT, taak TEXT, volgorde INTEGER, objecttype INTEGER)");    }

    private void updateDatabase211(SQLiteDatabase db) {
        //extra veld datum op inspectielog
        db.execSQL("ALTER TABLE inspectielog ADD COLUMN datum DATE");
    }

    private void updateDatabase212(SQLiteDatabase db) {
        //extra veld downloadphotos op instellingen tbl
        db.execSQL("ALTER TABLE instellingen ADD COLUMN downloadphotos INTEGER");
    }

    private void updateDatabase213(SQLiteDatabase db) {
            // Three TEXT columns added to checklists, which exists from step 138.
            db.execSQL("ALTER TABLE checklists ADD COLUMN taak TEXT");
            db.execSQL("ALTER TABLE checklists ADD COLUMN hoofdgroep TEXT");
            db.execSQL("ALTER TABLE checklists ADD COLUMN subgroep TEXT");
    }

    private void updateDatabase214(SQLiteDatabase db) {
        // lookupdata is TEXT on checklists.
        db.execSQL("ALTER TABLE checklists ADD COLUMN lookupdata TEXT");
    }

    private void updateDatabase216(SQLiteDatabase db) {
        // Six INTEGER settings. Step 217 adds two more with the _na suffix.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_mo INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_mo_j INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_mo_n INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_nb INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_nb_j INTEGER");
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_nb_n INTEGER");
    }

    private void updateDatabase217(SQLiteDatabase db) {
        //ook 'n.v.t.' (niet van toepassing) beschikbaar maken
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_mo_na INTEGER");
        // Both columns start NULL, like the six from step 216.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN erp_nb_na INTEGER");
    }

    private void updateDatabase218(SQLiteDatabase db) {
        //veld foto verplicht (checkbox) toevoegen aan onderhoudstaken tabel
        db.execSQL("ALTER TABLE onderhoudstaken ADD COLUMN fotoverplicht INTEGER");
    }

    private void updateDatabase219(SQLiteDatabase db) {
        // tempsave starts NULL for existing inspections.
        db.execSQL("ALTER TABLE inspecties ADD COLUMN tempsave INTEGER");
    }

    private void updateDatabase220(SQLiteDatabase db) {
        // verwachtjaar is INTEGER while bouwjaar and levensduur are TEXT, the same types as the
        // beheerobjecten columns of these names.
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN verwachtjaar INTEGER");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN bouwjaar TEXT");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN levensduur TEXT");
    }

    private void updateDatabase221(SQLiteDatabase db) {
        // actielog is TEXT on constateringen.
        db.execSQL("ALTER TABLE constateringen ADD COLUMN actielog TEXT");
    }

    private void updateDatabase222(SQLiteDatabase db) {
        // Both tables get the same INTEGER column, NULL for existing rows.
        db.execSQL("ALTER TABLE beheerobjecten ADD COLUMN heeftaannemergereed INTEGER");
        db.execSQL("ALTER TABLE speelplekken ADD COLUMN heeftaannemergereed INTEGER");
    }

    private void updateDatabase223(SQLiteDatabase db) {
        // lastsyncdates is TEXT, unlike the DATE-typed sync columns of step 144. This is the last
        // step and matches DATABASE_VERSION 223.
        db.execSQL("ALTER TABLE instellingen ADD COLUMN lastsyncdates TEXT");
    }

// endregion
}
