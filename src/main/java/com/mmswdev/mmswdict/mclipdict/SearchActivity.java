package com.mmswdev.mmswdict.mclipdict;

import android.app.Activity;
import android.app.SearchManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import app.suggest.SuggestionClickListener;

/**
 * Launcher screen: a submitted query lists the matching words with their definitions.
 */
public class SearchActivity extends Activity {

    private static final String[] COLUMNS = new String[]{BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2};

    private EditText queryText;
    private TextView message;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        queryText = (EditText) findViewById(R.id.query);
        message = (TextView) findViewById(R.id.message);
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new SuggestionClickListener(this));
        queryText.setOnEditorActionListener((view, actionId, event) -> {
            search(queryText.getText().toString());
            return true;
        });
    }

    public void search(String query) {
        Cursor cursor = getContentResolver().query(DictionaryProvider.CONTENT_URI, COLUMNS, null,
                new String[]{query}, null);
        if (cursor == null) {
            message.setText(getString(R.string.no_results, query));
            list.setAdapter(null);
            return;
        }
        message.setText("");
        list.setAdapter(new SimpleCursorAdapter(this, R.layout.word, cursor,
                new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2},
                new int[]{R.id.word, R.id.definition}, 0));
    }
}
