/*
 * Serves word lookups from a prebuilt full-text dictionary database that ships as an app asset.
 * Constructing the store runs checkAndUpgrade, which copies the asset over the database file when
 * the file is missing or when the version stored in shared preferences differs from the app's
 * version string. searchWords tries a bounded full-text prefix match and falls back to
 * searchByPrefix, which normalizes the input through FontHelper and matches across the whole
 * table. Every query goes through queryDictionary, which returns a cursor on its first row or
 * null.
 */
package app.suggest;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mmswdev.mmswdict.mclipdict.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DictionaryStore implements SuggestionSource {
    public final DictionaryDbHelper dbHelper;

    /**
     * Columns map to themselves, except the three id columns, which each alias rowid so suggestion
     * rows carry their dictionary rowid.
     */
    public static final HashMap<String, String> projectionMap;

    static {
        projectionMap = new HashMap<String, String>();
        projectionMap.put("suggest_text_1", "suggest_text_1");
        projectionMap.put("suggest_text_2", "suggest_text_2");
        projectionMap.put(BaseColumns._ID, "rowid AS " +
                BaseColumns._ID);
        projectionMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        projectionMap.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
    }

    public DictionaryStore(Context context) {

        dbHelper = new DictionaryDbHelper(context);

        // An IOException is only printed here, but a failed asset copy inside checkAndUpgrade is
        // rethrown as a RuntimeException and escapes the constructor.
        try {
            dbHelper.checkAndUpgrade(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Cursor searchWords(String input, String[] columns)
    {
        // two searches performed. FTS Match and String matchs
        try {
        // For input "ab" the bound arguments are "ab*", "ab" and "abz", so a word like "abc" must
        // pass the full-text prefix match and also sort between "ab" and "abz".
        Cursor ftscursor = queryDictionary("suggest_text_1 MATCH ? AND " +
                "suggest_text_1 >= ? AND suggest_text_1" +
                " < ?", new String[]{ input + "*", input, input + "z"}, columns);

        // queryDictionary already turns an empty result into null, so the fallback runs whenever
        // the first search finds nothing.
        if (ftscursor == null || ftscursor.getCount() < 1)
        {
            return searchByPrefix(input, columns);
        }

        return ftscursor;
        } catch (SQLiteException e) {
            // Input that is not a valid full-text expression, such as an unbalanced quote, matches
            // nothing.
            return null;
        }
    }

    public Cursor findById(String id, String[] columns)
    {
        // The id is bound as text, and an id that names no rowid yields null.
        return queryDictionary("rowid = ?", new String[]{id}, columns);	        
    }

    public final Cursor queryDictionary(String query, String[] selectionArgs, String[] columns) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
	    builder.setTables("FTSdictionary");
        builder.setProjectionMap(projectionMap);
        // With columns null the builder projects every value in projectionMap. A non-null cursor
        // is left on its first row and must be closed by the caller.
        Cursor cursor = builder.query(dbHelper.getReadableDatabase(),
	            columns, query, selectionArgs, null, null, null);
 
	        if (cursor == null) {
	            return null;
	        } else if (!cursor.moveToFirst()) {
	            cursor.close();
	            return null;
	        }
	        return cursor;
    }


    public Cursor searchByPrefix(String input, String[] columns) {

        // Putting the table name on the left of MATCH searches every full-text column, so this
        // fallback can also hit suggest_text_2. Unlike searchWords, this method does not catch
        // SQLiteException.
        String query = "FTSdictionary MATCH ?";
		input = FontHelper.insertZeroWidthSpaces(input);
        String[] selectionArgs = new String[]{input + "*"};
       return queryDictionary(query, selectionArgs, columns);
    }   

    public static class DictionaryDbHelper extends SQLiteOpenHelper {

        public final Context appContext;

        public FirebaseAnalytics analytics;

        /**
         * The check compares against the versionName string resource, so each new version string
         * triggers one full replacement of the dictionary file.
         */
        public void checkAndUpgrade(Context context) throws IOException {
            if ( appContext.getDatabasePath("dictionary").exists() ) {
                // DB exists already;

                SharedPreferences prefs = context.getSharedPreferences("com.mmswdev.mmswdict.mclipdict.preferences", Context.MODE_PRIVATE);
                String dbVersion = prefs.getString("com.mmswdev.mmswdict.mclipdict.preferences.version", "");
                Log.i("mmswdict", "Version of DB is" + dbVersion + " and it is supposed to be " +context.getString(R.string.versionName));
                if (!dbVersion.equals(context.getString(R.string.versionName))) {

                    Log.i("mmswdict", "DB exists but needs to be upgraded");

                    try{
                        context.deleteDatabase("dictionary");
                        Log.i("mmswdict", "Existing DB is deleted");
                        // Opening and then closing the helper creates an empty database file
                        // before the asset bytes overwrite it; onCreate adds no tables, so all
                        // content comes from the copy.
                        this.getReadableDatabase();
                        this.close();
                        Log.i("mmswdict", "A new empty DB is created");
                        copyFromAssets(context);
                        Log.i("mmswdict", "DB has been upgraded");
                        // save version to preferences
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("com.mmswdev.mmswdict.mclipdict.preferences.version", context.getString(R.string.versionName));
                        // The version is saved only after the copy succeeds, so a failed copy
                        // leaves the mismatch in place for the next check.
                        editor.commit();

                        // log to firebase analytic
                        analytics = FirebaseAnalytics.getInstance(context);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ga.act.update_" + context.getString(R.string.versionName));
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "mcd.db.updated_" + context.getString(R.string.versionName));
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                        analytics.logEvent("event_db", bundle);
                    }catch (IOException e){
                        throw new RuntimeException(e);
                    }


                }
            } else {
                // This first-install branch copies the asset but does not write the version to
                // preferences.
                this.getReadableDatabase();
                this.close();

                try {
                    copyFromAssets(context);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

            }
        }

        public DictionaryDbHelper(Context context) {
            // Version 2 comes with an onUpgrade that only logs, so no schema change is applied
            // here; the contents arrive by file copy.
            super(context, "dictionary", null, 2);
            this.appContext = context;

        }

        public final void copyFromAssets(Context context) throws IOException{
            String DB_PATH;
            // From API 17 the path is built from the app's data directory, and on older releases
            // from the package name.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
            }
            else {
                DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
            }
            Log.i("mmswdict", "Checking if the path exists.");

            File checkFile = new File(DB_PATH);
            if(!(checkFile.exists())){
                Log.i("mmswdict", "path doesn't exist and it's being created.");
                checkFile.mkdir();
            }
            AssetManager aManager = appContext.getAssets();

            InputStream myInput = aManager.open("dictionary");
            Log.i("mmswdict", "inputstream is created to copy.");

            // Path to the just created empty db
            String outFileName = DB_PATH + "dictionary";
            Log.i("mmswdict", "outFile would be at " + outFileName);

            // The copy overwrites the database file in 1 KB chunks; the streams are closed even
            // if it throws.
            try (myInput;
                 OutputStream myOutput = new FileOutputStream(outFileName)) {

            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; a 2,500-byte asset is written
            // as 1,024, 1,024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            }
            Log.i("mmswdict", "COPYING is done");

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // With write-ahead logging off, committed data lives in the main database file that
            // copyFromAssets replaces rather than partly in a separate log.
            db.disableWriteAheadLogging();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("mmswdict", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
        }
    }
}
