/*
 * Common base for the quote pages. It inflates the staggered grid layout, registers the grid for
 * context menus and, on a long press, offers wiki, copy and share for the chosen quote. Each
 * chosen entry is mapped to a shared action id handled by processQuoteContextMenu. Subclasses
 * supply the quote at a grid position through getQuoteInfo, may append entries through
 * addAdditionalContextMenu, and set _nId in onCreate to offset their menu ids. Subclass popups and
 * dialogs also call processQuoteContextMenu, which adds or removes favorites, copies to the
 * clipboard, opens a share chooser or shows the author's Wikipedia page in WebActivity.
 */
package lia.quotes.base.fragments;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;

import lia.quotes.base.DBProvider;
import lia.quotes.base.QuoteInfo;
import lia.quotes.base.QuotesApp;
import lia.quotes.base.R;
import lia.quotes.base.WebActivity;

public class QuotesFragmentBase extends Fragment implements ITitleItem
{
	/**
	 * Null until onCreateView; subclasses check it before attaching adapters.
	 */
	StaggeredGridView _Grid = null;
	/**
	 * Empty-state view that subclasses show when they have nothing to display.
	 */
	View _viewStub = null;
	protected String _sTitle = "";

	/**
	 * These ids are raised by _nId when added to the menu and lowered by _nId when selected.
	 */
	private static int MENU_WIKI_ID = android.view.Menu.FIRST + 100;
	private static int MENU_COPY_ID = android.view.Menu.FIRST + 101;
	private static int MENU_SHARE_ID = android.view.Menu.FIRST + 102;

	QuoteInfo _SelectedQuote = null;
	/**
	 * Zero here; each subclass sets its own offset in onCreate after calling super.
	 */
	protected int _nId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects arguments carrying "TITLE", as the createFragment factories set them.
		_sTitle = getArguments().getString("TITLE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.quotes_fragment, null);
		_Grid = (StaggeredGridView) v.findViewById(R.id.main_content);
		_viewStub = v.findViewById(R.id.fav_stub);
		// Makes a long press on the grid call onCreateContextMenu below.
		registerForContextMenu(_Grid);
		return v;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if(v.getId() == R.id.main_content)
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			QuoteInfo q = getQuoteInfo(info.position);
			// A null quote, such as the base getQuoteInfo always returns, adds no entries at all.
			if(q != null)
			{
				if(!q.getAuthor().equalsIgnoreCase(""))
				{
					menu.add(Menu.NONE, MENU_WIKI_ID + _nId, Menu.NONE, R.string.wiki);
				}
				menu.add(Menu.NONE, MENU_COPY_ID + _nId, Menu.NONE, R.string.copy);
				menu.add(Menu.NONE, MENU_SHARE_ID + _nId, Menu.NONE, R.string.share);

				addAdditionalContextMenu(menu);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Only this page's items: the other page's ids carry another _nId.
		int nId = item.getItemId() - _nId;
		// Undoes the page offset. For example, on the favorites page (_nId 100), copy arrives as
		// FIRST+201, and FIRST+201 − 100 = FIRST+101, which is MENU_COPY_ID.
		int nAction = nId == MENU_WIKI_ID ? R.id.quote_action_wiki
				: nId == MENU_COPY_ID ? R.id.quote_action_copy
				: nId == MENU_SHARE_ID ? R.id.quote_action_share : 0;
		if(nAction != 0)
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			return processQuoteContextMenu(nAction, getQuoteInfo(info.position));
		}
		return super.onContextItemSelected(item);
	}

	protected void addAdditionalContextMenu(ContextMenu menu)
	{

	}

	protected QuoteInfo getQuoteInfo(int nPostion)
	{
		// Base default; without an override no context menu entries appear.
		return null;
	}

	public boolean processQuoteContextMenu(int nContextMenuID, final QuoteInfo info)
	{
		boolean bRet = false;
		if(nContextMenuID == R.id.quote_action_add_favorite)
		{
			DBProvider provider = new DBProvider(getActivity());
			provider.addFavoriteQuote(info);
			// QuotesApp is signalled after the insert, and the toast confirms the add.
			QuotesApp.updateFavorites();
			bRet = true;
			Toast.makeText(getContext(), R.string.quote_add_favorites, Toast.LENGTH_SHORT).show();
		}
		else if(nContextMenuID == R.id.quote_action_remove_favorite)
		{
			DBProvider provider = new DBProvider(getActivity());
			provider.removeFavoriteQuote(info);
			// Only the database changes; pages that list favorites refresh themselves afterwards.
			bRet = true;
		}
		else if(nContextMenuID == R.id.quote_action_copy)
		{
			// Copy and share both use the text, a space and then the author.
			copyHoneyComb(info.getText()  + " " + info.getAuthor());
			bRet = true;
		}
		else if(nContextMenuID == R.id.quote_action_share)
		{
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, info.getText()  + " " + info.getAuthor());
			startActivity(Intent.createChooser(i, ""));
			bRet = true;
		}
		else if(nContextMenuID == R.id.quote_action_wiki)
		{
			Intent intent = new Intent();
			StringBuilder builder = new StringBuilder();
			builder.append("http://");
			builder.append(getActivity().getResources().getString(R.string.lang));
			builder.append(".m.wikipedia.org/wiki/");
			builder.append(info.getAuthor().replace(' ', '_'));

			intent.putExtra("uri", builder.toString());
			intent.setClass(getActivity(), WebActivity.class);
			startActivityForResult(intent, 0);
			bRet = true;
		}
		// False for any id not matched above, including the 0 from onContextItemSelected.
		return bRet;
	}

	/**
	 * Uses android.content.ClipboardManager, which needs API 11.
	 */
	@TargetApi(11)
	private void copyHoneyComb(String text)
	{
		ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("", text);
		cm.setPrimaryClip(clip);
	}

	@Override
	public String getTitle(Context context)
	{
		return _sTitle;
	}
}
