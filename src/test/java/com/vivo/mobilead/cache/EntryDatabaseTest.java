package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EntryDatabaseTest {

    @Test
    public void sharedConnectionOpensOnceAndClosesWithTheLastUser() throws Exception {
        EntryDatabase db = new EntryDatabase();
        // The private helper is set directly so the test chooses the database file.
        Field helper = EntryDatabase.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        // the library's own name for the database is hidden; a named file stands in for it
        helper.set(db, new AdDatabaseHelper(RuntimeEnvironment.getApplication(), "entries.db"));
        Method open = EntryDatabase.class.getDeclaredMethod("openDatabase");
        Method close = EntryDatabase.class.getDeclaredMethod("closeDatabase");
        open.setAccessible(true);
        close.setAccessible(true);

        // Two opens share one connection, and only the second close, matching the second open,
        // closes it.
        SQLiteDatabase first = (SQLiteDatabase) open.invoke(db);
        assertSame(first, open.invoke(db));
        close.invoke(db);
        assertTrue(first.isOpen());
        close.invoke(db);
        assertFalse(first.isOpen());
        // a later user opens it again
        SQLiteDatabase again = (SQLiteDatabase) open.invoke(db);
        assertTrue(again.isOpen());
        close.invoke(db);
        // without a helper (before init) there is nothing to open
        assertNull(open.invoke(new EntryDatabase()));

        // an open that fails once is tried again by the next user
        final boolean[] failed = {false};
        // This helper throws on its first getWritableDatabase call only, so the first open fails
        // and the next succeeds.
        helper.set(db, new AdDatabaseHelper(RuntimeEnvironment.getApplication(), "entries.db") {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                if (!failed[0]) {
                    failed[0] = true;
                    throw new SQLiteException("locked");
                }
                return super.getWritableDatabase();
            }
        });
        try {
            open.invoke(db);
            fail();
        } catch (InvocationTargetException e) {
            // The failed open is paired with a close; after that the next open must reach the
            // helper again rather than keep the failure.
            close.invoke(db);
        }
        assertTrue(((SQLiteDatabase) open.invoke(db)).isOpen());
    }

    // job 4: a tracking url gets the report's parameters set, replacing or appending, skipping empty ones
    @Test
    public void replaceParamsSetsQueryParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("t", "9");
        params.put("p", "x y");
        params.put("e", "");
        // Example: t=2 is replaced in place by 9, p is appended with its space sent as %20, and e
        // is dropped because its value is empty.
        assertEquals("http://h/r?a=1&t=9&p=x%20y",
                CacheEntry.replaceParams("http://h/r?a=1&t=2", params));
        // Null params leave the url untouched.
        assertEquals("http://h/r", CacheEntry.replaceParams("http://h/r", null));
    }
}
