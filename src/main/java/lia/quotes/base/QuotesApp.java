/*
 * Abstract application base that initializes the Mobile Ads SDK when the process starts. It lazily
 * creates the quote source and holds one static observer that is notified when favorites change.
 * Subclasses can set iSource, or override getAdvertId and isNeedShowAdvert, to change the source
 * or the ad behaviour.
 */
package lia.quotes.base;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public abstract class QuotesApp extends Application {

    protected INewQuotesSource iSource;
    /**
     * Static, so there is one observer per process, and each call to setUpdateFavoritesListener
     * replaces the previous one.
     */
    private static IUpdateListener _iUpdateListener; // observer

    public INewQuotesSource getNewQuotesSource() {
        // The default source reads random quotes from the asset database named by the db_name
        // string resource.
        if (iSource == null) iSource = new CursorSource(this, getString(R.string.db_name));
        return iSource;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    }

    public static void updateFavorites() {
        if (_iUpdateListener != null)
            _iUpdateListener.Update();
    }

    public static void setUpdateFavoritesListener(IUpdateListener listener) {
        _iUpdateListener = listener;
    }
    public String getAdvertId() {
        return getString(R.string.admob_banner_id);
    }

    /**
     * BaseActivity checks this on every resume; returning false skips all banner work.
     */
    public boolean isNeedShowAdvert() {
        return true;
    }
}
