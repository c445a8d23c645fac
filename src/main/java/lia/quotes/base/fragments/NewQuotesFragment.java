/*
 * Shows a growing list of quotes fed by the app's new-quote source. On start it fills the adapter
 * from quotes cached in the database, or from up to ten bundled quotes when that cache is empty,
 * and then requests a batch. newQuoteAdded appends each arriving quote and drops one bundled
 * placeholder per arrival. newQuotesEnd clears the loading flag. Scrolling to the last item
 * requests the next batch unless a load is still pending. On destroy, the last ten shown quotes
 * replace the database cache for the next start.
 */
package lia.quotes.base.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import lia.quotes.base.DBProvider;
import lia.quotes.base.INewQuotesListener;
import lia.quotes.base.QuoteInfo;
import lia.quotes.base.QuotesApp;
import lia.quotes.base.R;
import lia.quotes.base.adapters.NewQuotesAdapter;

public class NewQuotesFragment extends QuotesFragmentBase implements INewQuotesListener, AbsListView.OnScrollListener, NewQuotesAdapter.Callbacks
{
	NewQuotesAdapter _Adapter = null;
	/**
	 * True from loadNextQuotes until newQuotesEnd, so scrolling cannot fire a second request while
	 * one is pending.
	 */
	boolean _bIsLoadingState = false;
	/**
	 * Bundled placeholder quotes that are removed, oldest first, as real quotes arrive; quotes
	 * read back from the database cache are not listed here.
	 */
	private ArrayList<QuoteInfo> _aFirstForDelete = new ArrayList<QuoteInfo>();
	
	public static NewQuotesFragment createFragment(String sTitle)
	{
		NewQuotesFragment fragment = new NewQuotesFragment();
		Bundle args = new Bundle();
		args.putString("TITLE", sTitle);

		fragment.setArguments(args);
		return fragment ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Offsets the base menu ids differently from the favorites page (100).
		_nId = 200;
		((QuotesApp)getActivity().getApplication()).getNewQuotesSource().setNewQuotesListener(this);
	}

	@Override
	public void onDestroy() {
		((QuotesApp)getActivity().getApplication()).getNewQuotesSource().setNewQuotesListener(null);
		DBProvider provider = new DBProvider(getActivity());
		// The cache is emptied first, so it then holds only the quotes written by the loop below.
		provider.clearCacheQuotes();
		// Keeps the last ten items: with 25 items, i runs from 15 to 24; with 4 items, it starts
		// at 0.
		for(int i = Math.max(_Adapter.getCount() - 10, 0); i < _Adapter.getCount(); i++)
		{
			provider.addCacheQuote(_Adapter.getItem(i));
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(_Grid != null)
		{
			_Adapter = new NewQuotesAdapter(getActivity(), this);
			_Grid.setAdapter(_Adapter);
			_Grid.setOnScrollListener(this);
			
			// Cached quotes are shown at once, before any new quote arrives.
			List<QuoteInfo> lc = getCashedQuotes(); 
			for(QuoteInfo c : lc)
			{
				_Adapter.add(c);
				_Adapter.notifyDataSetChanged();
			}

			// The first batch is requested immediately, without waiting for a scroll.
			loadNextQuotes();
		}
	}
	@Override
	public String getTitle(Context c) {
		return c.getString(R.string.new_quotes);
	}

	private List<QuoteInfo> getCashedQuotes()
	{
		DBProvider provider = new DBProvider(getActivity());
		List<QuoteInfo> list = provider.getCashedQuotes();
		// When the cache is empty, bundled string-array quotes fill the list instead.
		if(list.size() == 0)
		{
			String[] quote_texts = getResources().getStringArray(R.array.quote_texts); 
			String[] quote_authors = getResources().getStringArray(R.array.quote_authors);
			// Stops at ten or at the text array's length, whichever is smaller; the author array
			// is read at the same indices.
			for(int i = 0; i < quote_texts.length && i < 10; i++)
			{
				QuoteInfo q = new QuoteInfo(quote_texts[i], quote_authors[i]);
				list.add(q);
				// Tracked so that newQuoteAdded can later drop it.
				_aFirstForDelete.add(q);
				Log.d("FRR_ADD", "_aFirstForDelete" + _aFirstForDelete.size()+ " " + q.getText());
			}
		}
		
		return list;
	}

	@Override
	protected QuoteInfo getQuoteInfo(int nPostion)
	{
		QuoteInfo info = null ;
		// Positions past the adapter's end yield null, which suppresses the context menu.
		if(nPostion < _Adapter.getCount() )
		{
			info = _Adapter.getItem(nPostion);
		}
		return info ;
	}

	@Override
	public void newQuoteAdded(QuoteInfo q) {
		// While placeholders remain, each arrival adds one quote and removes one, so ten bundled
		// quotes keep the count at ten until they are all gone.
		_Adapter.add(q);
		if(_aFirstForDelete.size() > 0)
		{
			q = _aFirstForDelete.get(0);
			_Adapter.remove(q);
			_aFirstForDelete.remove(q);
			Log.d("FRR_REMOVE", "_aFirstForDelete" + _aFirstForDelete.size()+ " " + q.getText());
		}
		_Adapter.notifyDataSetChanged();
	}
	@Override
	public void newQuotesEnd() {
		_bIsLoadingState = false;
		// Hides the title-bar progress spinner shown by loadNextQuotes.
		getActivity().setProgressBarIndeterminateVisibility(false);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// True when the last item is visible: with 20 items, the last visible position is 19 and
		// 19 + 1 == 20.
		if (view.getLastVisiblePosition() + 1 == _Adapter.getCount() ) {
			if(!_bIsLoadingState){
				loadNextQuotes();
			}
		}
	}
	private void loadNextQuotes(){
		// The flag is set before the request, so a scroll event arriving meanwhile is ignored.
		_bIsLoadingState = true;
		getActivity().setProgressBarIndeterminateVisibility(true);
		((QuotesApp)getActivity().getApplication()).getNewQuotesSource().getNewQuotes();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void showQuoteContextMenu(View v, final QuoteInfo info)
	{
		final boolean bAuthorRequired = !info.getAuthor().equalsIgnoreCase("");

		PopupMenu popup = new PopupMenu(getActivity(), v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.actions_quote, popup.getMenu());

		if(!bAuthorRequired)
		{
			// Hides the fourth menu entry when the quote has no author.
			popup.getMenu().getItem(3).setVisible(false);
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return processQuoteContextMenu(item.getItemId(), info);
			}
		});
		popup.show();
	}
}
