package com.mmswdev.mmswdict.mclipdict;

import android.app.Activity;
import android.app.SearchManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import app.suggest.FontHelper;

/**
 * Shows the word and definition of the dictionary URI it is started with.
 */
public class WordActivity extends Activity {

    private TextView word;
    private TextView definition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word);
        word = (TextView) findViewById(R.id.word);
        definition = (TextView) findViewById(R.id.definition);

        Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
        if (cursor == null) {
            finish();
            return;
        }
        word.setText(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        definition.setText(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        cursor.close();

        Typeface typeface = FontHelper.loadTypeface(this);
        word.setTypeface(typeface);
        definition.setTypeface(typeface);
    }
}
