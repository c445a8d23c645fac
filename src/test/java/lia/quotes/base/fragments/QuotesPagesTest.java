/*
 * Works the New quotes and Favorites pages through their grids and menus. It covers bundled quotes
 * giving way to a database batch, one more batch at the end of the list, the tap popup actions,
 * the long-press context menu, the cache of the last shown quotes kept across restarts, and
 * removing a favourite that contains apostrophes. AppRunner decides when background batches
 * arrive, so each test can look at a page before and after one lands.
 */
package lia.quotes.base.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lia.quotes.base.DBProvider;
import lia.quotes.base.MainActivity;
import lia.quotes.base.QuoteInfo;
import lia.quotes.base.R;
import lia.quotes.base.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class QuotesPagesTest {

    @After
    public void tearDown() throws Exception {
        AppRunner.forgetDatabase();
    }

    /**
     * Reads quotes by index until getQuoteInfo returns null, so the helper relies on null past the
     * end rather than on an exception.
     */
    private static List<String> texts(QuotesFragmentBase page) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; page.getQuoteInfo(i) != null; i++)
            texts.add(page.getQuoteInfo(i).getText());
        return texts;
    }

    /** Taps the item at position and returns the popup menu it opens. */
    private static PopupMenu tap(QuotesFragmentBase page, int position) {
        // getChildAt counts only children on screen, so the position matches the adapter position
        // only while the grid is scrolled to the top.
        page._Grid.getChildAt(position).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static boolean choose(PopupMenu popup, int itemId) {
        // Calls the popup's listener directly with the menu's own item, since the popup is never
        // shown; the result tells whether the item was handled.
        return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Long-presses the item at position and taps the context menu's entry with the given title. */
    private static void longPress(QuotesFragmentBase page, int position, int title) {
        // The long-press must be consumed. Robolectric shows the context menu as an AlertDialog
        // whose list items are the MenuItems.
        assertTrue(page._Grid.getChildAt(position).performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (((MenuItem) items.getItem(i)).getTitle().equals(page.getString(title)))
                shadowOf(menu).clickOnItem(i);
    }

    private static String clipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; this throws if nothing was ever copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void bundledQuotesGiveWayToADatabaseBatch() {
        // launch() rather than start(): no batch has arrived yet, so the page shows the bundled
        // string array.
        MainActivity activity = AppRunner.launch().get();
        NewQuotesFragment page = AppRunner.page(activity, NewQuotesFragment.class);
        List<String> bundled = Arrays.asList(activity.getResources().getStringArray(R.array.quote_texts));
        assertEquals(bundled, texts(page));
        assertTrue(page._bIsLoadingState);

        AppRunner.awaitQuotes();
        List<String> shown = texts(page);
        // One batch brings 12 quotes, and none of them is bundled, so the batch replaces the
        // bundled list rather than adding to it.
        assertEquals(12, shown.size());
        for (String text : shown)
            assertFalse(bundled.contains(text));
        assertFalse(page._bIsLoadingState);
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void reachingTheLastItemLoadsOneMoreBatch() {
        NewQuotesFragment page = AppRunner.page(AppRunner.start().get(), NewQuotesFragment.class);
        assertEquals(11, page._Grid.getLastVisiblePosition());
        // Two idle events at the last item queue only one batch (runAll returns 1), so a request
        // made while loading is dropped.
        page.onScrollStateChanged(page._Grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        page.onScrollStateChanged(page._Grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, AppRunner.background.runAll());
        AppRunner.awaitQuotes();
        // The second batch is appended: 12 + 12 = 24.
        assertEquals(24, texts(page).size());
    }

    @Test
    public void addToFavoritesShowsOnFavoritesPageAtOnce() {
        MainActivity activity = AppRunner.start().get();
        NewQuotesFragment page = AppRunner.page(activity, NewQuotesFragment.class);
        FavoritesFragment favorites = AppRunner.page(activity, FavoritesFragment.class);
        // The empty-state stub is visible while there are no favourites.
        assertEquals(View.VISIBLE, favorites._viewStub.getVisibility());

        assertTrue(choose(tap(page, 0), R.id.quote_action_add_favorite));
        assertEquals(activity.getString(R.string.quote_add_favorites), ShadowToast.getTextOfLatestToast());
        // The Favorites page shows the new entry at once, without a restart.
        assertEquals(Arrays.asList(page.getQuoteInfo(0).getText()), texts(favorites));
        // The stub becomes INVISIBLE, not GONE, once there is an entry.
        assertEquals(View.INVISIBLE, favorites._viewStub.getVisibility());
    }

    @Test
    public void copyShareAndWikipedia() {
        // Bundled quotes carry authors, which the Wikipedia entry needs.
        MainActivity activity = AppRunner.launch().get();
        NewQuotesFragment page = AppRunner.page(activity, NewQuotesFragment.class);
        QuoteInfo quote = page.getQuoteInfo(1);

        PopupMenu popup = tap(page, 1);
        assertTrue(choose(popup, R.id.quote_action_copy));
        assertEquals(quote.getText() + " " + quote.getAuthor(), clipboard(activity));

        assertTrue(choose(popup, R.id.quote_action_share));
        // Share goes through a chooser, and the real ACTION_SEND sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(quote.getText() + " " + quote.getAuthor(), send.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(popup.getMenu().findItem(R.id.quote_action_wiki).isVisible());
        assertTrue(choose(popup, R.id.quote_action_wiki));
        Intent wiki = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), wiki.getComponent().getClassName());
        // The URI is expected to be the mobile Wikipedia article named by the quote's author.
        assertEquals("http://en.m.wikipedia.org/wiki/Audrey_Hepburn", wiki.getStringExtra(WebActivity.URI));

        // A quote from the database has no author, so no Wikipedia entry.
        AppRunner.awaitQuotes();
        assertFalse(tap(page, 0).getMenu().findItem(R.id.quote_action_wiki).isVisible());
    }

    @Test
    public void favoritesAreListedAndRemoved() {
        // Written before the app starts, so the Favorites page finds it in its first query.
        new DBProvider(RuntimeEnvironment.getApplication()).addFavoriteQuote(new QuoteInfo("Kept", "Someone"));
        MainActivity activity = AppRunner.start().get();
        FavoritesFragment favorites = AppRunner.page(activity, FavoritesFragment.class);
        assertEquals(Arrays.asList("Kept"), texts(favorites));
        assertEquals(View.INVISIBLE, favorites._viewStub.getVisibility());

        assertTrue(choose(tap(favorites, 0), R.id.quote_action_remove_favorite));
        assertEquals(0, texts(favorites).size());
        assertEquals(View.VISIBLE, favorites._viewStub.getVisibility());
    }

    @Test
    public void longPressMenusCopyAndRemove() {
        new DBProvider(RuntimeEnvironment.getApplication()).addFavoriteQuote(new QuoteInfo("Kept", "Someone"));
        MainActivity activity = AppRunner.start().get();
        NewQuotesFragment page = AppRunner.page(activity, NewQuotesFragment.class);
        // Database quotes have an empty author, so the text + " " + author format leaves a single
        // trailing space.
        longPress(page, 2, R.string.copy);
        assertEquals(page.getQuoteInfo(2).getText() + " ", clipboard(activity));

        FavoritesFragment favorites = AppRunner.page(activity, FavoritesFragment.class);
        longPress(favorites, 0, R.string.remove_favorite);
        assertEquals(0, texts(favorites).size());
    }

    @Test
    public void closingKeepsTheLastTenShownAsTheCache() {
        DBProvider provider = new DBProvider(RuntimeEnvironment.getApplication());
        provider.addFavoriteQuote(new QuoteInfo("Kept", "Someone"));
        ActivityController<MainActivity> controller = AppRunner.start();
        List<String> shown = texts(AppRunner.page(controller.get(), NewQuotesFragment.class));
        // The cache is written during the full shutdown.
        controller.pause().stop().destroy();

        // The last ten shown, in order; with 12 shown these are items 2 to 11.
        List<String> lastTen = shown.subList(shown.size() - 10, shown.size());
        // Launched without a batch, the page is expected to show the cache instead of the bundled
        // array.
        NewQuotesFragment next = AppRunner.page(AppRunner.launch().get(), NewQuotesFragment.class);
        assertEquals(lastTen, texts(next));
        // Saving the cache leaves the favourites untouched: still one row.
        Cursor favorites = provider.getFavoritesQuotes();
        assertEquals(1, favorites.getCount());
        favorites.close();
    }

    @Test
    public void removeFavoriteWithApostrophesRemovesJustThatOne() {
        DBProvider provider = new DBProvider(RuntimeEnvironment.getApplication());
        // Both rows share the same text with an apostrophe, so only the author, which also holds
        // an apostrophe, decides which row goes.
        provider.addFavoriteQuote(new QuoteInfo("It's love", "O'Neil"));
        provider.addFavoriteQuote(new QuoteInfo("It's love", "Someone"));
        provider.removeFavoriteQuote(new QuoteInfo("It's love", "O'Neil"));
        Cursor favorites = provider.getFavoritesQuotes();
        assertEquals(1, favorites.getCount());
        favorites.moveToFirst();
        // Column 2 of the favorites cursor holds the author.
        assertEquals("Someone", favorites.getString(2));
        favorites.close();
    }
}
