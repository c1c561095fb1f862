package com.lorsanix.external.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LorsanixProviderTest {

    private static final Uri DATA = Uri.parse("content://com.lorsanix.provider/data");

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    private Uri insert(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        return resolver.insert(DATA, values);
    }

    @Test
    public void rowsAreWrittenAndReadThroughTheProvider() {
        // ContentUris.parseId reads back the id that insert appended, so kept and gone are the _id
        // values the selections below match.
        long kept = ContentUris.parseId(insert("a", "1"));
        long gone = ContentUris.parseId(insert("b", "2"));

        ContentValues values = new ContentValues();
        values.put("value", "3");
        // Each selection matches exactly one row by _id, so both calls return a count of 1.
        assertEquals(1, resolver.update(DATA, values, "_id = ?", new String[] {"" + kept}));
        assertEquals(1, resolver.delete(DATA, "_id = ?", new String[] {"" + gone}));

        try (Cursor c = resolver.query(DATA, new String[] {"_id", "name", "value"}, null, null, "_id")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(kept, c.getLong(0));
            assertEquals("a", c.getString(1));
            assertEquals("3", c.getString(2));
        }
        // The test expects the provider's first write to have created a database file named
        // lorsanix under the app's database path.
        assertTrue(context.getDatabasePath("lorsanix").exists());
    }

    @Test
    public void upgradeLeavesATableThatTakesRows() {
        insert("old", "row");
        ProviderDatabaseHelper helper = new ProviderDatabaseHelper(context);
        // onUpgrade is called directly, from version 0 to 1. The query below expects the old row
        // to be gone and the table to accept a new one.
        helper.onUpgrade(helper.getWritableDatabase(), 0, 1);

        insert("new", "row");
        try (Cursor c = resolver.query(DATA, new String[] {"name"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("new", c.getString(0));
        }
    }
}
