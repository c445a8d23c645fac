/*
 * Shows the user's favorite quotes from a database cursor in the grid that the base class
 * inflates, and shows the empty-state view only when the cursor has no rows. onCreate registers
 * the fragment with QuotesApp as the favorites update listener, and onDestroy unregisters it and
 * closes the cursor. onActivityCreated builds the first cursor and adapter. Update re-queries the
 * database and swaps the new cursor into that adapter after a removal. A removal can come from the
 * context menu, the popup or the list dialog. Quote actions run through the inherited
 * processQuoteContextMenu, with a refresh added after removals.
 */
package lia.quotes.base.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import lia.quotes.base.DBProvider;
import lia.quotes.base.DBProviderMetaData;
import lia.quotes.base.IUpdateListener;
import lia.quotes.base.QuoteInfo;
import lia.quotes.base.QuotesApp;
import lia.quotes.base.R;
import lia.quotes.base.adapters.FavoritesAdapter;
import lia.quotes.base.adapters.NewQuotesAdapter;

public class FavoritesFragment extends QuotesFragmentBase implements IUpdateListener, NewQuotesAdapter.Callbacks {
	FavoritesAdapter _Adapter = null;
	Cursor _Cursor = null;
	/**
	 * This id is not shifted by _nId the way the base ids are, so the switch in
	 * onContextItemSelected below matches it directly.
	 */
	private static final int MENU_REMOVE_FAVORITE_ID = android.view.Menu.FIRST + 104;
	
	public static FavoritesFragment createFragment(String sTitle)
	{
		FavoritesFragment fragment = new FavoritesFragment();
		Bundle args = new Bundle();
		args.putString("TITLE", sTitle);
		fragment.setArguments(args);
		return fragment ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shifts the base menu ids so this page's ids differ from the new-quotes page (200): copy
		// becomes FIRST+201 here and FIRST+301 there.
		_nId = 100;
		// The static listener slot is cleared again in onDestroy, so a destroyed fragment stays
		// unregistered.
		QuotesApp.setUpdateFavoritesListener(this);
	}
	@Override
	public void onDestroy() {
		QuotesApp.setUpdateFavoritesListener(null);
		if(_Cursor != null)
		{
			_Cursor.close();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// _Grid is set in onCreateView, so this block runs only after the layout was inflated.
		if(_Grid != null)
		{
			_Cursor = new DBProvider(getActivity()).getFavoritesQuotes();

			_Adapter = new FavoritesAdapter(getActivity(), _Cursor, this);
			if(_viewStub != null)
			{
				// INVISIBLE keeps the stub's layout space while favorites exist; VISIBLE shows it
				// when the query returned zero rows.
				_viewStub.setVisibility(_Cursor.getCount() > 0 ? View.INVISIBLE : View.VISIBLE);
			}

			_Grid.setAdapter(_Adapter);
		}
	}
	@Override
	public String getTitle(Context c) {
		return c.getString(R.string.favorites);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		QuoteInfo q = getQuoteInfo(info.position);

		switch (item.getItemId()) {
		// Only the removal entry is handled here; the base entries, shifted by _nId, fall through
		// to super.
		case MENU_REMOVE_FAVORITE_ID:
			DBProvider provider = new DBProvider(getActivity());
			provider.removeFavoriteQuote(q);
			// Re-queries so the removed quote leaves the grid and the empty-state view is updated.
			Update();
			return true;
		}
		return super.onContextItemSelected(item);
	}
	@Override
	protected QuoteInfo getQuoteInfo(int nPostion)
	{
		QuoteInfo info = null ;
		// Positions at or past the row count yield null instead of moving the cursor out of range.
		if(nPostion < _Cursor.getCount() )
		{
			if(_Cursor.moveToPosition(nPostion))
			{
				// Reads the row the shared cursor now points at, which leaves the cursor's
				// position changed for later readers.
				info = DBProviderMetaData.QuoteMetaData.getQuoteFromCursor(_Cursor);
			}
		}
		return info ;
	}
	@Override
	protected void addAdditionalContextMenu(ContextMenu menu)
	{
		menu.add(Menu.NONE, MENU_REMOVE_FAVORITE_ID, Menu.NONE, R.string.remove_favorite);
	}
	@Override
	public void Update() {
		// Each call runs a fresh query, and the adapter switches to the new cursor.
		_Cursor = new DBProvider(getActivity()).getFavoritesQuotes();
		_Adapter.changeCursor(_Cursor);
		if(_viewStub != null)
		{
			_viewStub.setVisibility(_Cursor.getCount() > 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@Override
	public boolean processQuoteContextMenu(int nContextMenuID, final QuoteInfo info) {
		// The base call deletes the favorite but does not touch this list, so the refresh follows
		// it.
		boolean bRet = super.processQuoteContextMenu(nContextMenuID, info);
		if(nContextMenuID == R.id.quote_action_remove_favorite)
		{
			Update();
		}

		return bRet;
	}
	@Override
	public void showQuoteContextMenu(View v, final QuoteInfo info)
	{
		// An empty author hides the wiki action in both menu styles below.
		final boolean bAuthorRequired = !info.getAuthor().equalsIgnoreCase("");

		// PopupMenu is used from Ice Cream Sandwich on; older devices get a plain list dialog with
		// the same actions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			PopupMenu popup = new PopupMenu(getActivity(), v);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.actions_favorite_quote, popup.getMenu());

			if(!bAuthorRequired)
			{
				// The fourth entry of the inflated favorite menu is hidden when the quote has no
				// author.
				popup.getMenu().getItem(3).setVisible(false);
			}
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					return processQuoteContextMenu(item.getItemId(), info);
				}
			});

			popup.show();
		} else {

			// With no author the array has three slots, so index 3 (wiki) is never offered.
			CharSequence a[] = new CharSequence[bAuthorRequired ? 4 : 3];
			a[0] = getResources().getString(R.string.share);
			a[1] = getResources().getString(R.string.remove_favorite);
			a[2] = getResources().getString(R.string.copy);
			if(bAuthorRequired)
			{
				a[3] = getResources().getString(R.string.wiki);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setItems(a, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The tapped row index picks the action: for example, which 1 removes the
					// favorite, and the override above then calls Update.
					switch (which) {
					case 0:
						processQuoteContextMenu(R.id.quote_action_share, info);
						break;
					case 1:
						processQuoteContextMenu(R.id.quote_action_remove_favorite, info);
						break;

					case 2:
						processQuoteContextMenu(R.id.quote_action_copy, info);
						break;
					case 3:
						processQuoteContextMenu(R.id.quote_action_wiki, info);
						break;

					default:
						break;
					}
				}
			});

			builder.create().show();
		}
	}
}
