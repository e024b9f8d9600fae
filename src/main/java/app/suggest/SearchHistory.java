/*
 * Records past search queries in a full-text table in the "history" database and lists them newest
 * first. addHistory removes earlier rows with the same text before inserting, so a repeated query
 * appears once, under the newest rowid. getHistory orders by rowid descending. The nested helper
 * creates the table, and on a version change drops and recreates it, losing all history.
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

public class SearchHistory implements SuggestionSource {

    public final SearchHistoryDbHelper dbHelper;
    
    /**
     * Each id column aliases rowid, giving suggestion cursors the row's rowid as _id and as the
     * intent and shortcut ids.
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

    public SearchHistory(Context context)
    {
        dbHelper = new SearchHistoryDbHelper(context);
    }

    public long addHistory(String query)
    {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deleting first moves a repeated query to the top: searching "cat", then "dog", then
		// "cat" again leaves "cat" under the higher rowid, listed before "dog". Returns the new
		// rowid, or -1 if the insert fails.
		deleteHistory(query);
		ContentValues val = new ContentValues();
		val.put("suggest_text_1", query);
		 return db.insert("FTShistory", null, val);
		
    }

    public Cursor getHistory()
    {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	    builder.setTables("FTShistory");
	    builder.setProjectionMap(projectionMap);
	        
	        
        Cursor cursor = builder.query(dbHelper.getReadableDatabase(),
             null, null, null, null, null, "rowid desc");
 
        // A non-null result is positioned on its first row and must be closed by the caller; an
        // empty history gives null.
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;


    }

    public long deleteHistory(String history)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows removed, which is zero when the text was never stored.
        return db.delete("FTShistory", "suggest_text_1 == ?", new String[]{history});

    }

    public static class SearchHistoryDbHelper extends SQLiteOpenHelper {

        public SQLiteDatabase database;

        public SearchHistoryDbHelper(Context context) {

            super(context, "history", null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            database = db;
            database.execSQL("CREATE VIRTUAL TABLE FTShistory USING fts3 (suggest_text_1);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("mmswdict", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS FTShistory");
            onCreate(db);
        }
    }
}
