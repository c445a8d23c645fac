/*
 * Main screen with a two-page pager, new quotes and favorites, driven by sliding tabs. It also has
 * menu actions to rate or share the app and a recurring interstitial ad. onCreate builds or
 * restores both fragments, loads the first interstitial, and starts showAdvert. showAdvert
 * reschedules itself on mHandler: it shows a loaded ad and then waits five minutes, or polls every
 * second. Closing an ad loads the next one, and onDestroy stops the cycle.
 */
package lia.quotes.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import lia.quotes.base.adapters.TitleFragmentPagerAdapter;
import lia.quotes.base.admob.SlidingTabLayout;
import lia.quotes.base.fragments.FavoritesFragment;
import lia.quotes.base.fragments.NewQuotesFragment;

public class MainActivity extends BaseActivity implements
        ActionBar.TabListener {

    /**
     * Bundle keys for the saved fragment tags. The key strings only need to be distinct.
     */
    private final String NEW_QUOTES_FRAGMENT = "INFO_FRAGMENT";
    private final String FAVORITES_FRAGMENT = "CHAPTERS_FRAGMENT";
    private final String IS_ADVERT_SHOWED = "IS_ADVERT_SHOWED";
    private ViewPager mPager;
    private SlidingTabLayout mPagerIndicator;
    private TitleFragmentPagerAdapter _Adapter;
    NewQuotesFragment _fragmentNewQuotes = null;
    FavoritesFragment _fragmentFavoritesQuotes = null;
    Toolbar mToolbar;
    InterstitialAd mInterstitialAd;

    private boolean mbAdvertIsShowed = false;
    /**
     * This field hides BaseActivity's mHandler. showAdvert posts here, while banner retries use
     * the inherited handler.
     */
    Handler mHandler = new Handler();
    private static final int REFRESH_BANNER = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, which is why this comes
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(mToolbar);

        InitializeUI(savedInstanceState);

        if (savedInstanceState != null) {
            mbAdvertIsShowed = savedInstanceState.getBoolean(IS_ADVERT_SHOWED, false);
        }
        // Creates the interstitial and starts its first load before showAdvert checks it, so an ad
        // may already be ready on an early tick.
        initInterstitialAd();
        // onDestroy stops the cycle, so a recreated activity starts its own.
        showAdvert();
        // Window.setStatusBarColor exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

    }

    /**
     * Each run schedules the next one, so the cycle continues until onDestroy removes the pending
     * runnable.
     */
    void showAdvert() {
        mbAdvertIsShowed = true;
        int delay;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // 300000 ms is five minutes between shown ads. If no ad is loaded, the 1000 ms delay
            // retries every second.
            delay = 300000;
        } else
            delay = 1000;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("ADV", "showAdvert()");
                showAdvert();
            }
        }, delay);
    }

    @Override
    protected void onDestroy() {
        // This clears only this class's handler. super.onDestroy clears BaseActivity's handler,
        // which holds any banner retry.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void InitializeUI(Bundle savedInstanceState) {

        // Registers the banner parent before BaseActivity.onResume needs it.
        setAdvertViewParent(findViewById(R.id.main_advertparent));


        // try to restore fragments
        if (savedInstanceState != null) {
            // After recreation the fragment manager already holds both fragments. Looking them up
            // by their saved tags reuses them instead of adding duplicates. A missing tag leaves
            // the field null, so a fresh fragment is created below.
            _fragmentNewQuotes = (NewQuotesFragment) getSupportFragmentManager().findFragmentByTag(savedInstanceState.getString(NEW_QUOTES_FRAGMENT));
            _fragmentFavoritesQuotes = (FavoritesFragment) getSupportFragmentManager().findFragmentByTag(savedInstanceState.getString(FAVORITES_FRAGMENT));
        }

        // if null create new fragments
        if (_fragmentNewQuotes == null) {
            _fragmentNewQuotes = NewQuotesFragment.createFragment(this.getResources().getString(R.string.new_quotes));
        }
        if (_fragmentFavoritesQuotes == null) {
            _fragmentFavoritesQuotes = FavoritesFragment.createFragment(this.getResources().getString(R.string.favorites));
        }

        // List order fixes the pages: position 0 is new quotes and 1 is favorites.
        // onSaveInstanceState depends on that order.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(_fragmentNewQuotes);
        list.add(_fragmentFavoritesQuotes);

        _Adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), list, this);

        mPager = (ViewPager) findViewById(R.id.main_pager);
        mPagerIndicator = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mPager.setAdapter(_Adapter);


        // The position argument is ignored, so every tab gets the same colors.
        mPagerIndicator.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            public int getIndicatorColor(int position) {
                return getApplicationContext().getResources().getColor(R.color.tab_text_color);
            }

            public int getTextColor(int position) {
                return getApplicationContext().getResources().getColor(R.color.tab_text_color);
            }

            public int getDividerColor(int position) {
                return 0xFF5555;
            }

            public int getIndicatorBackground(int position) {
                return 0xFF5555;
            }
        });

        mPagerIndicator.setViewPager(mPager);

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These tags are read back in InitializeUI to find the same fragment instances after
        // recreation.
        bundle.putString(NEW_QUOTES_FRAGMENT, _Adapter.getItem(0).getTag());
        bundle.putString(FAVORITES_FRAGMENT, _Adapter.getItem(1).getTag());
        bundle.putBoolean(IS_ADVERT_SHOWED, mbAdvertIsShowed);
        if (mHandler.hasMessages(REFRESH_BANNER))
            mHandler.removeMessages(REFRESH_BANNER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true and super is never called, so BaseActivity's up-arrow handling
        // does not run for this activity.
        if (item.getItemId() == R.id.main_menu_rate) {
            // отправить на страницу google play, чтобы человек поставил оценку
            try {
                // This builds the same market intent as GooglePlayHelper.openPage. Here the
                // failure when no store app is installed is caught and shown as a toast.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="
                        + this.getApplicationInfo().packageName));
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(this, R.string.install_google_play,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.main_menu_share) {
            // отправить название приложения и ссылку на него в Google Play
            Intent sendIntent = new Intent();
            // The share text is the app title followed by the web link to its Play listing. The
            // catch covers devices with no app that accepts text/plain.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_title));
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.app_title)
                            + " "
                            + GooglePlayHelper
                            .getLinkToPlayGoogle(this
                                    .getApplicationInfo()));
            try {
                startActivity(sendIntent);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.no_sharing_app),
                        Toast.LENGTH_LONG).show();
            }
        }

        return true;
    }

    @Override
    public void onTabSelected(android.support.v7.app.ActionBar.Tab tab,
                              FragmentTransaction ft) {
        // Keeps the pager on the page of the selected tab.
        mPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(android.support.v7.app.ActionBar.Tab tab,
                                FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(android.support.v7.app.ActionBar.Tab tab,
                                FragmentTransaction ft) {
    }

    public void initInterstitialAd() { //инициализация. Загружаем в кеш объявление

        // Built with the application context rather than the activity.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                updateInterstitialAd();//после закрытия объявления загружаем следующее
            }
        });
        // The first load starts at once. The listener's onAdClosed starts each later one.
        updateInterstitialAd();
    }

    /**
     * initInterstitialAd must run first; before that mInterstitialAd is null.
     */
    public void updateInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAd() {//вызываем в нужное время показ объявления, на ваше усмотрение
        // Shows an ad only when one is fully loaded. Otherwise it logs whether the ad object
        // exists and whether it has loaded.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Log.d("ADD", "InterstitialAd.show()");
        } else {
            Log.d("ADD",
                    (mInterstitialAd != null ? "InterstitialAd != null" : "InterstitialAd == null") +
                            " InterstitialAd.isLoaded() = " + (mInterstitialAd != null && mInterstitialAd.isLoaded())
            );

        }
    }


}
