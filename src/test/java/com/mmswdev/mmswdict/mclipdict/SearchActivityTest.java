/*
 * Drives SearchActivity and WordActivity under Robolectric the way a user would: typing and
 * submitting queries, clicking result rows and choosing menu items. It then reads back the list,
 * the message line, dialogs and toasts. Helpers turn the list adapter or the latest dialog into
 * plain string lists, so each test compares them with the expected words.
 */
package com.mmswdev.mmswdict.mclipdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MenuItem;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;

    @Before
    public void start() {
        // Each test gets a fresh activity, and setup runs it through onCreate so the listeners
        // exist before submit uses them.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Types the query, presses search and gives the column of every listed row. */
    private List<String> submit(String query, String column) {
        EditText queryText = activity.findViewById(R.id.query);
        queryText.setText(query);
        // The editor action goes through the listener set in onCreate, the same path as pressing
        // search.
        queryText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shown(column);
    }

    private List<String> shown(String column) {
        List<String> shown = new ArrayList<>();
        ListAdapter rows = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        // A null adapter, which search leaves when nothing matched, yields an empty list.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Cursor row = (Cursor) rows.getItem(i);
            shown.add(row.getString(row.getColumnIndexOrThrow(column)));
        }
        return shown;
    }

    /** Opens the screen's options menu and picks the item with that title. */
    private static void chooseMenuItem(Activity screen, String title) {
        RoboMenu menu = new RoboMenu(screen);
        // The menu is filled by the screen's own onCreateOptionsMenu, so the titles come from its
        // string resources.
        screen.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Every item whose title matches is selected, not only the first one.
            if (title.equals(item.getTitle().toString())) {
                screen.onOptionsItemSelected(item);
            }
        }
    }

    /** The texts that the latest list dialog offers. */
    private static List<String> dialogRows() {
        ListAdapter rows = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Cursor row = (Cursor) rows.getItem(i);
            shown.add(row.getString(row.getColumnIndexOrThrow("suggest_text_1")));
        }
        return shown;
    }

    private String message() {
        return ((TextView) activity.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void searchListsMatchingWordsOrSaysNothingMatched() {
        // The expected order fixes the order in which the store returns matching rows.
        assertEquals(Arrays.asList("apple", "apparent", "apply"), submit("app", "suggest_text_1"));
        assertEquals("", message());

        assertEquals(Arrays.asList(), submit("zebra", "suggest_text_1"));
        assertEquals("No words found for \"zebra\"", message());

        // A stray double quote must give an empty result and the no-results message rather than an
        // error.
        assertEquals(Arrays.asList(), submit("app\"", "suggest_text_1"));
        assertEquals("No words found for \"app\"\"", message());
    }

    @Test
    public void myanmarInputWithoutZeroWidthSpacesFindsItsWord() {
        // The Myanmar text is typed without zero-width spaces, and the match is checked on the
        // definition column.
        assertEquals(Arrays.asList("school"),
                submit("\u1031\u1000\u103A\u102C\u1004\u1039\u1038", "suggest_text_2"));
    }

    @Test
    public void clickingARowOpensThatWord() {
        submit("book", "suggest_text_1");
        ListView list = activity.findViewById(R.id.list);
        // Clicking position 0 must start an activity whose data is that row's content URI, which
        // has id 4 for book.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.withAppendedPath(DictionaryProvider.CONTENT_URI, "4"), started.getData());
        WordActivity word = Robolectric.buildActivity(WordActivity.class, started).setup().get();
        TextView shown = word.findViewById(R.id.word);
        assertEquals("book", shown.getText().toString());
        assertEquals("\u1005\u102C\u1021\u102F\u1015\u1039",
                ((TextView) word.findViewById(R.id.definition)).getText().toString());
        // The word view must carry the typeface loaded by FontHelper rather than the default one.
        assertNotEquals(Typeface.DEFAULT, shown.getTypeface());
    }

    @Test
    public void historyListsEachQueryOnceNewestFirstAndPickingOneSearchesIt() {
        submit("book", "suggest_text_1");
        submit("app", "suggest_text_1");
        // Searching book again moves it to the front instead of listing it twice, so the history
        // reads book, app.
        submit("book", "suggest_text_1");
        chooseMenuItem(activity, "History");
        assertEquals(Arrays.asList("book", "app"), dialogRows());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is app, and picking it fills the search box and reruns that search.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("app", ((EditText) activity.findViewById(R.id.query)).getText().toString());
        assertEquals(Arrays.asList("apple", "apparent", "apply"), shown("suggest_text_1"));
    }

    @Test
    public void emptyHistorySaysSo() {
        chooseMenuItem(activity, "History");
        // A fresh activity has no history, so the menu shows a toast instead of a dialog.
        assertEquals("The search history is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToCollectionOnceThenCollectionListsSavedWordsInOrder() {
        // Each word is added twice: the first add succeeds and the second is refused as already
        // present.
        for (String id : new String[]{"5", "1"}) {
            WordActivity word = Robolectric.buildActivity(WordActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(DictionaryProvider.CONTENT_URI, id)))
                    .setup().get();
            chooseMenuItem(word, "Add to collection");
            assertEquals("Added to the collection", ShadowToast.getTextOfLatestToast());
            chooseMenuItem(word, "Add to collection");
            assertEquals("This word is already in the collection", ShadowToast.getTextOfLatestToast());
        }
        chooseMenuItem(activity, "Collection");
        // The collection lists the words in the same order as they were added, id 5 first and then
        // id 1.
        assertEquals(Arrays.asList("apple", "water"), dialogRows());
    }
}
