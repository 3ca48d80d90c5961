/*
 * Builds an SQLite database from a list of table descriptions and serves whole-table reads,
 * single-row inserts and deletes by _id. onCreate turns each description into one CREATE TABLE
 * statement when the database is first created. Each read or write then opens the readable or
 * writable database on its own call.
 */
package cn.jalnevan.connection.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Creates each table of the schema, where a map gives "table" (its name) and "field" (its
 * columns), with an integer "_id" primary key before the fields.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Each map must hold the table name at index 0 of "table", and column definitions under
     * "field" that are pasted into the SQL as they are.
     */
    final ArrayList<Map<String, String[]>> tables;

    public DatabaseHelper(Context context, String name, ArrayList<Map<String, String[]>> tables) {
        // The version is fixed at 1, so the tables are made once by onCreate and the empty
        // onUpgrade is never needed.
        super(context, name, null, 1);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Map<String, String[]> map : tables) {
            // For {"table": ["records"], "field": ["host TEXT", "code INTEGER"]} this gives
            // "CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, code
            // INTEGER)".
            StringBuilder sql = new StringBuilder("CREATE TABLE " + map.get("table")[0] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String field : map.get("field")) {
                sql.append(", ").append(field);
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table) {
        // Returns every column of every row in the database's own order, and the caller must close
        // the cursor.
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }

    public void insert(ContentValues values, String table) {
        getWritableDatabase().insert(table, null, values);
    }

    public void delete(int id, String table) {
        // The id is bound as a string argument and matched against _id, so an id with no row
        // deletes nothing.
        getWritableDatabase().delete(table, "_id = ?", new String[]{String.valueOf(id)});
    }
}
