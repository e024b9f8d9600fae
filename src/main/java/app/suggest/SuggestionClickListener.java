/*
 * Opens WordActivity for the tapped suggestion. The item id the AdapterView reports is appended to
 * DictionaryProvider.CONTENT_URI as the intent's data, so id 42 yields that URI followed by "/42".
 * The parent, view and position arguments are not used.
 */
package app.suggest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mmswdev.mmswdict.mclipdict.DictionaryProvider;
import com.mmswdev.mmswdict.mclipdict.SearchActivity;
import com.mmswdev.mmswdict.mclipdict.WordActivity;

public class SuggestionClickListener implements AdapterView.OnItemClickListener {

	public final SearchActivity searchActivity;

	public SuggestionClickListener(SearchActivity searchActivity)
	{
		this.searchActivity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
        Intent wordIntent = new Intent(searchActivity.getApplicationContext(),WordActivity.class);
        wordIntent.setData(Uri.withAppendedPath(DictionaryProvider.CONTENT_URI,
        		String.valueOf(id)));
        searchActivity.startActivity(wordIntent);
	}
}
