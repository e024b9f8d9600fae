/*
 * Runs the search screen. Submitting the search box records the query in the history, queries the
 * provider and shows the returned rows in a list. The options menu opens the history or the
 * collection in a dialog, and picking an entry there feeds back into the same search.
 * SearchHistory and CollectionStore are created in onCreate and supply the dialog cursors, and
 * clicks on list rows are handled by SuggestionClickListener.
 */
package com.mmswdev.mmswdict.mclipdict;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.suggest.CollectionStore;
import app.suggest.SearchHistory;
import app.suggest.SuggestionClickListener;

/**
 * Launcher screen: a submitted query lists the matching words with their definitions and is
 * recorded in the history; the menu lists the history and the collection.
 */
public class SearchActivity extends Activity {

    /**
     * The _id column is included because CursorAdapter needs a column named _id, and the two text
     * columns fill the word and definition views.
     */
    private static final String[] COLUMNS = new String[]{BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2};
    private static final int MENU_HISTORY = 1;
    private static final int MENU_COLLECTION = 2;

    private SearchHistory searchHistory;
    private CollectionStore collections;

    private EditText queryText;
    private TextView message;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        searchHistory = new SearchHistory(this);
        collections = new CollectionStore(this);
        queryText = findViewById(R.id.query);
        message = findViewById(R.id.message);
        list = findViewById(R.id.list);
        list.setOnItemClickListener(new SuggestionClickListener(this));
        // Every editor action, not only the search key, runs the search, and returning true
        // consumes the event.
        queryText.setOnEditorActionListener((view, actionId, event) -> {
            search(queryText.getText().toString());
            return true;
        });
    }

    public void search(String query) {
        // The history is written before the query runs, so queries that find nothing are recorded
        // too.
        searchHistory.addHistory(query);
        Cursor cursor = getContentResolver().query(DictionaryProvider.CONTENT_URI, COLUMNS, null,
                new String[]{query}, null);
        // A null cursor means nothing matched, and the adapter is cleared so that rows from the
        // previous search disappear.
        if (cursor == null) {
            message.setText(getString(R.string.no_results, query));
            list.setAdapter(null);
            return;
        }
        message.setText("");
        // Flags 0 registers no content observer, so the list keeps showing the cursor as it was
        // when queried.
        list.setAdapter(new SimpleCursorAdapter(this, R.layout.word, cursor,
                new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2},
                new int[]{R.id.word, R.id.definition}, 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_HISTORY, Menu.NONE, R.string.history);
        menu.add(Menu.NONE, MENU_COLLECTION, Menu.NONE, R.string.collection);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_HISTORY:
                showList(item.getTitle(), searchHistory.getHistory(), R.string.history_empty);
                return true;
            case MENU_COLLECTION:
                showList(item.getTitle(), collections.getCollections(), R.string.collection_empty);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** Lists the cursor's texts in a dialog; picking one searches it. */
    private void showList(CharSequence title, final Cursor cursor, int emptyMessage) {
        // A null cursor stands for an empty list and is reported with the given message instead of
        // an empty dialog.
        if (cursor == null) {
            Toast.makeText(this, emptyMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setCursor(cursor, (dialog, which) -> {
            // The dialog passes only the picked position, so the cursor must be moved there before
            // its text is read.
            cursor.moveToPosition(which);
            String text = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));
            queryText.setText(text);
            // A picked entry is searched through search, so it is recorded in the history again.
            search(text);
        }, SearchManager.SUGGEST_COLUMN_TEXT_1).show();
    }
}
