/*
 * Exposes a SQLite database as a content provider. Query, insert, update and delete each take
 * their table name from the URI's first path segment. They pass the caller's projection,
 * selection, arguments, values and sort order straight to the matching SQLiteDatabase call on the
 * helper's database.
 */
package com.lorsanix.external.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** Serves the lorsanix database; the URI's path names the table (content://com.lorsanix.provider/data). */
public class LorsanixProvider extends ContentProvider {

    private ProviderDatabaseHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new ProviderDatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mHelper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails. That number is
        // appended as the last segment, for example .../data/7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
