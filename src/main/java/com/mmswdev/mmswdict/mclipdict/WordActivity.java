/*
 * Looks up the dictionary row named by the URI in the starting intent and shows its word and
 * definition in a typeface loaded by FontHelper. A single menu action saves the shown word in the
 * collection. A null cursor ends the activity before any view is filled.
 */
package com.mmswdev.mmswdict.mclipdict;

import android.app.Activity;
import android.app.SearchManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import app.suggest.CollectionStore;
import app.suggest.FontHelper;

/**
 * Shows the word and definition of the dictionary URI it is started with; the menu adds the word
 * to the collection.
 */
public class WordActivity extends Activity {

    private TextView word;
    private TextView definition;
    private CollectionStore collections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word);
        word = findViewById(R.id.word);
        definition = findViewById(R.id.definition);
        collections = new CollectionStore(this);

        // A null projection asks for the store's default columns, and the code below needs both
        // text columns to be among them.
        Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
        if (cursor == null) {
            finish();
            return;
        }
        word.setText(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        definition.setText(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        // The texts have already been copied into the views, so the cursor can be closed at once.
        cursor.close();

        Typeface typeface = FontHelper.loadTypeface(this);
        word.setTypeface(typeface);
        definition.setTypeface(typeface);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.add_to_collection);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item lands here, since only one is added, and the text saved is the one in the
        // word view. A result of -2 means the word is already present, and any other value is
        // reported as added.
        long result = collections.addCollection(word.getText().toString());
        Toast.makeText(this, result == -2 ? R.string.already_in_collection : R.string.added_to_collection,
                Toast.LENGTH_SHORT).show();
        return true;
    }
}
