package com.mmswdev.mmswdict.mclipdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Types the query, presses search and gives the column of every listed row. */
    private List<String> submit(String query, String column) {
        EditText queryText = activity.findViewById(R.id.query);
        queryText.setText(query);
        queryText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> shown = new ArrayList<>();
        ListAdapter rows = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Cursor row = (Cursor) rows.getItem(i);
            shown.add(row.getString(row.getColumnIndexOrThrow(column)));
        }
        return shown;
    }

    private String message() {
        return ((TextView) activity.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void searchListsMatchingWordsOrSaysNothingMatched() {
        assertEquals(Arrays.asList("apple", "apparent", "apply"), submit("app", "suggest_text_1"));
        assertEquals("", message());

        assertEquals(Arrays.asList(), submit("zebra", "suggest_text_1"));
        assertEquals("No words found for \"zebra\"", message());
    }

    @Test
    public void myanmarInputWithoutZeroWidthSpacesFindsItsWord() {
        assertEquals(Arrays.asList("school"),
                submit("\u1031\u1000\u103A\u102C\u1004\u1039\u1038", "suggest_text_2"));
    }

    @Test
    public void clickingARowOpensThatWord() {
        submit("book", "suggest_text_1");
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.withAppendedPath(DictionaryProvider.CONTENT_URI, "4"), started.getData());
        WordActivity word = Robolectric.buildActivity(WordActivity.class, started).setup().get();
        TextView shown = word.findViewById(R.id.word);
        assertEquals("book", shown.getText().toString());
        assertEquals("\u1005\u102C\u1021\u102F\u1015\u1039",
                ((TextView) word.findViewById(R.id.definition)).getText().toString());
        assertNotEquals(Typeface.DEFAULT, shown.getTypeface());
    }
}
