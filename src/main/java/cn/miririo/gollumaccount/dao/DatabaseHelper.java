/*
 * Creates both tables the first time the database is opened and seeds the built-in types. The DAOs
 * build their SQL from the table-name constants here.
 */
package cn.miririo.gollumaccount.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.miririo.gollumaccount.businessmodel.ConsumeScope;

/**
 * The app's database: the consume records and the consume types, the latter seeded with the
 * built-in types.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Package-private, so the DAOs in this package use the same table names.
     */
    static final String TABLE_RECORD = "consume_record";
    static final String TABLE_TYPE = "consume_type";

    /**
     * Seeded in this order, each with its array index as rank, which is the order ConsumeTypeDao
     * returns them in.
     */
    private static final String[] INSIDE_TYPES = {"Food", "Transport", "Shopping", "Housing", "Entertainment"};

    public DatabaseHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on an existing
        // database instead of onCreate.
        super(context, "gollum_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECORD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " price TEXT, type TEXT, remarks TEXT, consume_time INTEGER, create_time INTEGER,"
                + " consumer TEXT, payer TEXT)");
        // Type names are UNIQUE. Records refer to their type by name alone, and reads join on that
        // name.
        db.execSQL("CREATE TABLE " + TABLE_TYPE + " (rank INTEGER, name TEXT UNIQUE, scope TEXT, note TEXT)");
        for (int i = 0; i < INSIDE_TYPES.length; i++) {
            ContentValues values = new ContentValues();
            values.put("rank", i);
            values.put("name", INSIDE_TYPES[i]);
            values.put("scope", ConsumeScope.INSIDE.name());
            db.insert(TABLE_TYPE, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one so far.
    }
}
