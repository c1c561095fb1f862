/*
 * Opens the SQLite database named by DATABASE_NAME at schema version 1 and leaves all table
 * creation and upgrade work to the static onCreate and onUpgrade methods of ProviderDB.
 */
package com.lorsanix.external.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProviderDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, with the old and new numbers, the
     * next time an existing database is opened.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "lorsanix";

    ProviderDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ProviderDB.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        ProviderDB.onUpgrade(db, oldVersion, newVersion);

    }

}
