/*
 * Starts MainActivity through AppRunner and checks several things: the title, the status bar
 * colour and the two page titles; the rate and share menu items, with their toasts when nothing
 * can handle the intent; banner placement across pause and resume, and its reload; the
 * interstitial polling for each activity instance; fragment reuse after recreation; and tab clicks
 * and the guard on the advert parent.
 */
package lia.quotes.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lia.quotes.base.admob.AdmobHelper;
import lia.quotes.base.fragments.AppRunner;
import lia.quotes.love.LoveQuotesApp;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        // DBProvider's static helper would otherwise carry an open handle into the next test.
        AppRunner.forgetDatabase();
    }

    @Test
    public void startShowsTitleAndTwoPages() {
        // start() also runs the first background quote batch before it returns.
        MainActivity activity = AppRunner.start().get();
        assertTrue(activity.getApplication() instanceof LoveQuotesApp);
        assertEquals("Love Quotes", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getColor(R.color.status_bar_background), activity.getWindow().getStatusBarColor());
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // Page 0 is New quotes and page 1 is Favorites.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("New quotes", pager.getAdapter().getPageTitle(0));
        assertEquals("Favorites", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void optionsMenuRatesAndSharesTheApp() {
        MainActivity activity = AppRunner.start().get();
        // Rate is expected to open the store page for the app's own package.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_rate));
        assertEquals("market://details?id=lia.quotes.love",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_share));
        // Share is expected to be a plain ACTION_SEND whose text is the app name, a space and the
        // web store link.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Love Quotes http://play.google.com/store/apps/details?id=lia.quotes.love",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // No app here can open either intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when nothing
        // resolves an intent, and the activity is expected to catch it and show these toasts.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_rate));
        assertEquals(activity.getString(R.string.install_google_play), ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_share));
        assertEquals(activity.getString(R.string.no_sharing_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerIsPlacedOnceAndRetriedAfterAFailedLoad() {
        ActivityController<MainActivity> controller = AppRunner.start();
        MainActivity activity = controller.get();
        LinearLayout parent = activity.findViewById(R.id.main_advertparent);
        AdView advert = AdmobHelper.getAdvert(activity);
        // After start, the parent holds exactly one child, the same banner instance that
        // AdmobHelper keeps for this activity.
        assertEquals(1, parent.getChildCount());
        assertSame(advert, parent.getChildAt(0));
        // The AI_BANNER log entries count banner load attempts here: one so far.
        assertEquals(1, ShadowLog.getLogsForTag("AI_BANNER").size());

        // Pause and resume must neither add a second copy nor replace the banner.
        controller.pause().resume();
        assertEquals(1, parent.getChildCount());
        assertSame(advert, AdmobHelper.getAdvert(activity));

        // Moving the main looper 10 seconds ahead lets a delayed reload run, so the count reaches
        // 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, ShadowLog.getLogsForTag("AI_BANNER").size());
    }

    @Test
    public void interstitialCycleStartsOncePerActivity() {
        ActivityController<MainActivity> controller = AppRunner.start();
        assertNotNull(controller.get().mInterstitialAd);
        // Three seconds of looper time are expected to give three ADV entries for one activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ShadowLog.getLogsForTag("ADV").size());

        // Recreation replaces the instance. Exactly three more entries mean the old cycle stopped
        // and the new one started only once.
        controller.recreate();
        assertNotNull(controller.get().mInterstitialAd);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(6, ShadowLog.getLogsForTag("ADV").size());

        // A closed activity polls no more.
        controller.pause().stop().destroy();
        // The count stays at 6 after the activity is destroyed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(6, ShadowLog.getLogsForTag("ADV").size());
    }

    @Test
    public void recreationFindsTheSamePages() {
        ActivityController<MainActivity> controller = AppRunner.start();
        // The fragment manager restores both pages on recreation; the activity must take up those
        // instances, or the count would be 4 and the fields would point to other fragments.
        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.getSupportFragmentManager().getFragments().contains(activity._fragmentNewQuotes));
        assertTrue(activity.getSupportFragmentManager().getFragments().contains(activity._fragmentFavoritesQuotes));
    }

    @Test
    public void tabsAndAdvertParentRules() {
        MainActivity activity = AppRunner.start().get();
        // The tab layout's only direct child is the strip, and its children are the tab TextViews.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("Favorites", ((TextView) tabs.getChildAt(1)).getText());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());

        LinearLayout parent = activity.mviewAdvertParent;
        // A view that is not a LinearLayout is expected to leave the current advert parent
        // unchanged.
        activity.setAdvertViewParent(new TextView(activity));
        assertSame(parent, activity.mviewAdvertParent);
    }
}
