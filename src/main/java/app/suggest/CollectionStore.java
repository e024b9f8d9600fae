/*
 * Keeps a list of collection names in a full-text SQLite table in the "collections" database.
 * addCollection inserts a name only when no row already has exactly that text. getCollections
 * reads every name back in ascending order, with rowid exposed under the search-suggestion id
 * columns. Both go through the nested helper, which creates the table on first open and drops and
 * recreates it when the schema version changes.
 */
package app.suggest;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.HashMap;

public class CollectionStore implements SuggestionSource {

    public final CollectionsDbHelper dbHelper;

    /**
     * Maps each requested column to its SQL; the three id columns all alias the table's implicit
     * rowid, so a cursor row carries its rowid as _id and as the suggestion intent and shortcut
     * ids.
     */
    public static final HashMap<String, String> projectionMap;

    static {
        projectionMap = new HashMap<String, String>();
        projectionMap.put("suggest_text_1", "suggest_text_1");
        projectionMap.put(BaseColumns._ID, "rowid AS " +
                BaseColumns._ID);
        projectionMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        projectionMap.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
    }

    public CollectionStore(Context context)
    {
        dbHelper = new CollectionsDbHelper(context);
    }

    public long addCollection(String collection) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try (Cursor cursor = db.query(
                    "FTScollections", null,
                    "suggest_text_1 == ?", new String[]{collection},
                    null, null, null)) {
            // Insert happens only when no row has exactly this text; adding "verbs" twice returns
            // the new rowid the first time and -2 the second.
            if (cursor == null || cursor.getCount() == 0)
            {
                ContentValues val = new ContentValues();
                val.put("suggest_text_1", collection);
                return db.insert("FTScollections", null, val);

            }
        }catch (IllegalArgumentException ex)
        {
            //do nothing
        }

    
        // -2 stands for both a duplicate name and a query that threw IllegalArgumentException,
        // while a failed insert returns -1 from db.insert instead.
        return -2;
    }

    public Cursor getCollections()
    {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	    builder.setTables("FTScollections");
        builder.setProjectionMap(projectionMap);

        try{
            Cursor cursor = builder.query(dbHelper.getReadableDatabase(),
                    null, null, null, null, null, "suggest_text_1 asc");
 
	        // Returns a cursor already positioned on its first row, or null when there are no
	        // collections; the caller owns a non-null cursor and must close it.
	        if (cursor == null) {
	            return null;
	        } else if (!cursor.moveToFirst()) {
	            cursor.close();
	            return null;
	        }
	        return cursor;
        }catch (IllegalArgumentException ex)
        {
            return null;
        }

    }

    public static class CollectionsDbHelper extends SQLiteOpenHelper {

        public SQLiteDatabase database;

        public CollectionsDbHelper(Context context) {

            super(context, "collections", null, 1);
            Log.i("mmswdict", "contructor database");

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("mmswdict", "creating database");
            database = db;
            database.execSQL("CREATE VIRTUAL TABLE FTScollections USING fts3 (suggest_text_1);");
            Log.i("mmswdict", "database is created");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("mmswdict", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // An upgrade discards every stored collection: the table is dropped and onCreate
            // rebuilds it empty.
            db.execSQL("DROP TABLE IF EXISTS FTScollections");
            onCreate(db);
        }
    }
}
