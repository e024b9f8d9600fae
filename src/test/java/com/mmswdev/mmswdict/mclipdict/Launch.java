/*
 * Builds SearchActivity under Robolectric and, if the query system property is set, submits its
 * text through the search box. It then prints the message line and each listed row as word and
 * definition.
 */
package com.mmswdev.mmswdict.mclipdict;

import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: mvn -B test -Dtest=Launch -Dquery=&lt;text&gt; submits the query
 * in the search box and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Without the property, the default empty string skips the search, and only the starting
        // screen is printed.
        String query = System.getProperty("query", "");
        if (!query.isEmpty()) {
            EditText queryText = activity.findViewById(R.id.query);
            queryText.setText(query);
            queryText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        System.out.println(((TextView) activity.findViewById(R.id.message)).getText());
        ListAdapter rows = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        // The null check covers the cleared adapter that search leaves when nothing matched.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Cursor row = (Cursor) rows.getItem(i);
            // Indexes 1 and 2 follow the COLUMNS order in SearchActivity, which is _id, word,
            // definition.
            System.out.println(row.getString(1) + " - " + row.getString(2));
        }
    }
}
