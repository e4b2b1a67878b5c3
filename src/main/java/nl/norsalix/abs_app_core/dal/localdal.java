/*
 * Gives callers one object for reading and changing the app's SQLite tables, with the handles
 * coming from a databasehandler built in the constructor. Every operation that uses the db field
 * first calls close() when db is set, then opens a fresh handle into db. So a Cursor from a query
 * method is closed by the next call on the same instance and must be fully read before then. Most
 * queries build a WHERE clause by joining column names with AND and "=?" and bind the values in
 * the same order. The class is AutoCloseable, so try-with-resources ends with close(), which
 * closes the held cursor and then the handle.
 */
package nl.norsalix.abs_app_core.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.stopwatch;

public class localdal extends basedal implements AutoCloseable {
    /**
     * Source of every database handle; created once in the constructor and never replaced.
     */
    private databasehandler _database;
    private Context _context = null;
    /**
     * Handle from the most recent operation; close() closes it and sets it back to null.
     */
    private SQLiteDatabase db = null;
    /**
     * Last cursor a query left here, kept so close() can close it before the next operation.
     */
    private Cursor cursor;

    /**
     * Only builds the helper; no handle is opened until an operation runs.
     */
    public localdal(Context context){
        _context = context;
        _database = new databasehandler(_context);
    }


    public void logdatabasepad(){
        _database.logdatabasepad();
    }

    public void forceRecreateDatabase(){
        _database.forceRecreateDatabase();
    }

    /**
     * Does nothing: handles are opened by each operation itself.
     */
    public void open() { }


    /**
     * Closes the cursor before its database; both fields become null, so a repeated call does
     * nothing.
     */
    public void close() {
        if (cursor != null) {
            if (!cursor.isClosed()){
                cursor.close();
            }
            cursor = null;
        }
        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
            db = null;
        }
    }

    /**
     * Returned straight from the helper and not stored in db, so close() does not close it.
     */
    public SQLiteDatabase getWritableDatabase() {
        return this._database.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return this._database.getReadableDatabase();
    }

    public void insert(String table, ContentValues values){
        // Closing first also closes any cursor an earlier get or all returned.
        if (db != null){ close();}
        db = getWritableDatabase();
        db.insert(table, null, values) ;
    }

    public void update(String table, ContentValues values, String key_id, int id){
        if (db != null){ close();}
        db = getWritableDatabase();
        Log.d("update: ", "updating ..");
        // The id is bound as text; key_id "id" and id 5 give "id = ?" with {"5"}.
        db.update(table, values, key_id + " = ?", new String[] { String.valueOf(id) });
        Log.d("update: ", "done updating..");
    }

    public void delete(String table, String key_id, int id) {
        if (db != null){ close();}
        db = getWritableDatabase();
        getWritableDatabase().delete(table, key_id + " = ?", new String[] { String.valueOf(id) });
    }

    /**
     * key_ids {"a","b"} give "a=?  AND b=? "; key_values must match them in count and order. An
     * empty key_ids leaves the clause empty, which Android's delete treats as no WHERE, removing
     * every row.
     */
    public void delete(String table, String[] key_ids, String[] key_values) {
        if (db != null){ close();}
        db = getWritableDatabase();
        String selectedwhere = "";
        for (String key_id: key_ids) {
            if (!selectedwhere.equals("")){
                selectedwhere += " AND ";
            }
            selectedwhere += key_id + "=? ";
        }
        getWritableDatabase().delete(table, selectedwhere, key_values);
    }

    //coherent public function list: all, get, select, filter, queryfilter all return cursor;
    public Cursor get(String table, String[] columns, String key_id, int id){
        if (db != null){
            close();
        }
        db = getReadableDatabase();
        cursor = db.query(table, columns, key_id + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        // Moves to the first row so callers can read it at once; with no rows moveToFirst returns
        // false and reads will fail.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }


    /**
     * Same AND-joined clause as the multi-key delete; a null orderby leaves row order to SQLite.
     */
    public Cursor get(String table, String[] columns, String[] key_id, String[] key_value, String orderby){
        if (db != null){
            close();
        }

        db = getReadableDatabase();
        String selectedwhere = "";
        for (String key : key_id) {
            if (!selectedwhere.equals("")){
                selectedwhere += " AND ";
            }
            selectedwhere += key + "=? ";
        }
        cursor = db.query(table, columns, selectedwhere,
                key_value, null, null, orderby, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    /**
     * Same as the int-keyed get, but binds the id string unchanged.
     */
    public Cursor get(String table, String[] columns, String key_id, String id){
        if (db != null){
            close();
        }
        db = getReadableDatabase();

        cursor = db.query(table, columns, key_id + "=?",
                new String[] { id }, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    /**
     * table and orderby go into the SQL text unbound; unlike get, the cursor is not moved, so
     * callers call moveToFirst or moveToNext.
     */
    public Cursor allorderby(String table, String orderby){
        String selectQuery = "SELECT  * FROM " + table + " ORDER BY " + orderby;
        if (db != null){
            close();
        }
        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }


    public Cursor all(String table){
        String selectQuery = "SELECT  * FROM " + table;
        if (db != null){
            close();
        }
        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }

    /**
     * Inlines key_value1 and ot.getId() as numbers, an optional IN list and an inclusive bounding
     * box, then up to two escaped equality filters. For example, minlongitude 4.1 and maxlongitude
     * 4.3 give "(lon >= 4.1 AND lon <= 4.3)" when longitude is "lon".
     */
    public Cursor allInExtent(String table,
                                String longitude, String latitude,
                                double minlongitude, double maxlongitude, double minlatitude, double maxlatitude,
                                String key_field1, int key_value1,
                                String key_field3, objecttypes ot,
                                String key_field2, Set<Integer> key_values2,
                                String filterField1, String filterField2,
                                String filterValue1, String filterValue2){

        String selectQuery = "SELECT  * FROM " + table;

        String selectedwhere = " WHERE " + key_field1 + "=" + key_value1;
        selectedwhere += " AND " + key_field3 + "=" + String.valueOf(ot.getId());


        // A null set skips the IN test; an empty set yields "IN ()", which SQLite accepts and
        // which matches no rows.
        if (key_values2 != null) {
            selectedwhere += " AND " + key_field2 + " IN (" + TextUtils.join(",", key_values2) + ")";
        }

        selectedwhere += " AND (" + longitude + " >= " + String.valueOf(minlongitude) + " AND " + longitude + " <= " + String.valueOf(maxlongitude) + ") ";
        selectedwhere += " AND (" + latitude + " >= " + String.valueOf(minlatitude) + " AND " + latitude + " <= " + String.valueOf(maxlatitude) + ") ";

        // filterValue1 must not be null. It is skipped when empty or equal to the fixed string,
        // and otherwise wrapped in single quotes by sqlEscapeString, which doubles any embedded
        // quotes.
        if (! filterValue1.equals("") && ! filterValue1.equals("[Selecteer een waarde]")){
            selectedwhere += " AND " + filterField1 + "=" + DatabaseUtils.sqlEscapeString(filterValue1);
        }

        if (! filterValue2.equals("") && ! filterValue2.equals("[Selecteer een waarde]")){
            selectedwhere += " AND " + filterField2 + "=" + DatabaseUtils.sqlEscapeString(filterValue2);
        }

        selectQuery += selectedwhere;
        if (db != null){
            close();
        }
        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }

    /**
     * Runs the caller's SQL exactly as given, with no bound arguments.
     */
    public Cursor allFromQuery(String selectQuery){
        if (db != null){
            close();
        }
        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }


    /**
     * COLLATE NOCASE sorts text without regard to ASCII letter case.
     */
    public Cursor all(String table, String order){
        String selectQuery = "SELECT  * FROM " + table + " ORDER BY " + order + " COLLATE NOCASE;";
        if (db != null){
            close();
        }

        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }


    /**
     * Only value is bound; table, field and order are written into the SQL text.
     */
    public Cursor allorderby(String table, String field, String value, String order) {
        String selectQuery = "SELECT  * FROM " + table + " WHERE " + field + "=? ORDER BY " + order;

        if (db != null){
            close();
        }
        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[] { value });
        return cursor;
    }


    public Cursor all(String table, String field, String value) {
        String selectQuery = "SELECT  * FROM " + table + " WHERE " + field  + "=?";
        if (db != null){
            close();
        }

        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[] { value });
        return cursor;
    }

   /**
    * Fields are joined with commas, so {"a","b"} selects "a,b".
    */
   public Cursor all(String table, String[] Fields, String field, String value){
       String selectQuery = "SELECT " + TextUtils.join(",", Fields) + " FROM " + table + " WHERE " + field  + "=?";
       if (db != null){
           close();
       }

       db = getWritableDatabase();
       cursor = db.rawQuery(selectQuery, new String[] { value });
       return cursor;
   }

    /**
     * A null set and the paging defaults below add neither an IN test nor a LIMIT.
     */
    public Cursor all(String table, String[] key_id, String[] key_value){
        return all(table, key_id, key_value, null);
    }


    public Cursor all(String table, String[] key_id, String[] key_value, Set<Integer> setelements, int page, int itemsperpage){
        return all(table, key_id, key_value, setelements, page, itemsperpage, "");
    }

    /**
     * " WHERE " is always written, so key_id needs at least one column. additionalfields is placed
     * right after the star, so a non-empty value needs its own leading comma. The id IN test is
     * added only when there is at least one key and the set is not null.
     */
    public Cursor all(String table, String[] key_id, String[] key_value, Set<Integer> setelements, int page, int itemsperpage, String additionalfields){

        String selectedwhere = "";
        for (String key : key_id) {
            if (!selectedwhere.equals("")){
                selectedwhere += " AND ";
            }
            selectedwhere += key + "=? ";
        }


        String selectQuery = "SELECT  * " + additionalfields + " FROM " + table + " WHERE ";
        if (!selectedwhere.equals("") && setelements != null){
            selectedwhere += " AND id IN (" +  TextUtils.join(",", setelements) + ")";
        }

        selectQuery += selectedwhere;

        // Pages count from 1: page 2 with 20 per page gives LIMIT 20 OFFSET 20, and page 0 or
        // below returns every matching row.
        if (page > 0){
            selectQuery += " LIMIT " + String.valueOf(itemsperpage) + " OFFSET " + String.valueOf((page-1) * itemsperpage);
        }
        if (db != null){
            close();
        }

        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, key_value);
        return cursor;
    }

    /**
     * Same clause and paging as the paged all, plus the bounding box and the two filters. Each box
     * test starts with AND, so key_id must hold at least one column.
     */
    public Cursor allInExtent(String table, String[] key_id, String[] key_value, Set<Integer> setelements, int page, int itemsperpage,
                                String longitude, String latitude,
                                double minlongitude, double maxlongitude, double minlatitude, double maxlatitude,
                                String filterField1, String filterField2,
                                String filterValue1, String filterValue2){

        String selectedwhere = "";
        for (String key : key_id) {
            if (!selectedwhere.equals("")){
                selectedwhere += " AND ";
            }
            selectedwhere += key + "=? ";
        }


        String selectQuery = "SELECT  * FROM " + table + " WHERE ";
        if (!selectedwhere.equals("") && setelements != null){
            selectedwhere += " AND id IN (" +  TextUtils.join(",", setelements) + ")";
        }


        selectedwhere += " AND (" + longitude + " >= " + String.valueOf(minlongitude) + " AND " + longitude + " <= " + String.valueOf(maxlongitude) + ") ";
        selectedwhere += " AND (" + latitude + " >= " + String.valueOf(minlatitude) + " AND " + latitude + " <= " + String.valueOf(maxlatitude) + ") ";

        // Same skip and quoting rules as in the first allInExtent.
        if (! filterValue1.equals("") && ! filterValue1.equals("[Selecteer een waarde]")){
            selectedwhere += " AND " + filterField1 + "=" + DatabaseUtils.sqlEscapeString(filterValue1);
        }

        if (! filterValue2.equals("") && ! filterValue2.equals("[Selecteer een waarde]")){
            selectedwhere += " AND " + filterField2 + "=" + DatabaseUtils.sqlEscapeString(filterValue2);
        }



        selectQuery += selectedwhere;

        if (page > 0){
            selectQuery += " LIMIT " + String.valueOf(itemsperpage) + " OFFSET " + String.valueOf((page-1) * itemsperpage);
        }
        if (db != null){
            close();
        }

        db = getWritableDatabase();
        cursor = db.rawQuery(selectQuery, key_value);
        return cursor;
    }

    /**
     * Builds the same key and id-set clause as the paged all, but selects COUNT(*).
     */
    public Integer count(String table, String[] key_id, String[] key_value, Set<Integer> setelements, int page) {

        String selectedwhere = "";
        for (String key : key_id) {
            if (!selectedwhere.equals("")){
                selectedwhere += " AND ";
            }
            selectedwhere += key + "=? ";
        }


        String selectQuery = "SELECT COUNT(*) FROM " + table + " WHERE ";
        if (!selectedwhere.equals("") && ( setelements != null ? ! setelements.equals(null) : false ) ){
            selectedwhere += " AND id IN (" +  TextUtils.join(",", setelements) + ")";
        }

        selectQuery += selectedwhere;

        if (page > 0){
            selectQuery += " LIMIT " + String.valueOf(250);
        }
        if (db != null){
            close();
        }

        // Stays 0 when the query returns no row. countquery is local and closed here, so the
        // cursor field is left as it was.
        Integer count = 0;
        db = getWritableDatabase();
        Cursor countquery = db.rawQuery(selectQuery, key_value);
        if (countquery != null){
            if (countquery.getCount() > 0){
                countquery.moveToFirst();
                count = countquery.getInt(0);
            }
        }
        countquery.close();
        countquery = null;
        return count;
    }

    /**
     * Page -1 means no LIMIT or OFFSET is added.
     */
    public Cursor all(String table, String[] key_id, String[] key_value, Set<Integer> setelements){
        return all(table, key_id, key_value, setelements, -1, 0);
    }


    // New local records get negative ids: one below the lowest existing negative id.
    public int getNextId(String table, String key_id){
        // Returned when the table holds no negative id.
        int nexid = -2;
        // Ascending order with LIMIT 1 reads the lowest id; existing ids -5 and -3 read -5 and
        // return -6.
        String query = "SELECT " + key_id + " as [Id] FROM " + table + " WHERE " + key_id + " < 0 ORDER BY " + key_id + " LIMIT 1";

        if (db != null){
            close();
        }
        db = getReadableDatabase();

        cursor = db.rawQuery(query, null);
        // For this one table the default becomes -2000, but an existing negative id still decides
        // the result.
        if ("speelplekken".equals(table)){ nexid = -2000; }

        if (cursor != null) {
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                nexid = cursor.getInt(0);
                nexid--;

            }
        }
        // Closed before returning; the field keeps the reference, and close() skips it because
        // isClosed is then true.
        cursor.close();
        return nexid;
    }


    /**
     * Returns the first column of the first row as a string, or "" when the query returns no rows.
     */
    public String getQueryValue(String query) {
        if (db != null){
            close();
        }
        db = getReadableDatabase();

        cursor = db.rawQuery(query, null);
        String result = "";
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0){
                result = cursor.getString(0);
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Removes only rows with positive keys, keeping the negative-id records made through
     * getNextId.
     */
    public void deleteAllExceptNew(String table, String key){
        if (db != null){ close();}
        db = getWritableDatabase();
        Log.d("update: ", "updating ..");
        getWritableDatabase().delete(table, key + " > 0", null);
        Log.d("update: ", "done updating..");
    }

    /**
     * Unlike the other deletes, it also closes its handles afterwards.
     */
    public void deleteAll(String table){
        if (db != null){ close();}
        db = getWritableDatabase();
        Log.d("update: ", "updating ..");
        getWritableDatabase().delete(table, null, null);
        Log.d("update: ", "done updating..");
        close();
    }

    /**
     * Deletes the rows whose type column equals type, bound as text.
     */
    public void deleteBeheerobjecten(String table, int type){
        if (db != null){ close();}
        db = getWritableDatabase();
        Log.d("update: ", "updating ..");
        getWritableDatabase().delete(table, "type=?", new String[] { String.valueOf(type) });
        Log.d("update: ", "done updating..");
    }


    /**
     * For SQL that returns no rows; the stopwatch measures only the execSQL call, and the elapsed
     * time is logged.
     */
    public void executeQuery(String query){
        try{
            if (db != null){ close();}
            db = getWritableDatabase();
            stopwatch s = new stopwatch();
            Log.d("update: ", query);
            Log.d("update: ", "updating ..");
            s.start();
            db.execSQL(query);
            s.stop();
            Log.d("update: ", "done updating..");
            Log.d("update:", String.valueOf(s.getElapsedTime()));


        }
        finally {
        // Runs even when execSQL throws, so the handle is closed and db is cleared either way.
        db.close();
        db = null;}

    }


    /**
     * Delegates to the helper.
     */
    public void BackupDatabase(){
        _database.BackupDatabase();
    }


}
