package com.lorsanix.external.contentprovider;

import android.database.sqlite.SQLiteDatabase;

/** The schema of the lorsanix database: one table of name/value rows. */
public class ProviderDB {

    static final String TABLE_NAME = "data";

    static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, value TEXT)");
    }

    /** Every older version is brought to the current schema by creating the table anew. */
    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
