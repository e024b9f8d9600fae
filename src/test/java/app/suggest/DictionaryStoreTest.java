/*
 * Checks that building DictionaryStore a second time replaces the dictionary database file and
 * leaves version 1.0 in the shared preferences, while ordinary words stay searchable.
 */
package app.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryStoreTest {

    @Test
    public void secondStartWithoutSavedVersionReplacesTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        new DictionaryStore(context);
        assertTrue(context.getDatabasePath("dictionary").exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("dictionary").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // This row is one the store never wrote, so a search would still find it if the file were
        // reused.
        db.execSQL("INSERT INTO FTSdictionary VALUES (?, ?)", new Object[]{"marker", "added"});
        db.close();

        DictionaryStore store = new DictionaryStore(context);

        assertEquals("1.0", context.getSharedPreferences("com.mmswdev.mmswdict.mclipdict.preferences",
                Context.MODE_PRIVATE).getString("com.mmswdev.mmswdict.mclipdict.preferences.version", ""));
        // Null here shows the marker row is gone, which also relies on searchWords returning null
        // when nothing matches.
        assertNull(store.searchWords("marker", null));
        assertNotNull(store.searchWords("apple", null));
    }
}
