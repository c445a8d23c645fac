/*
 * Base activity that handles the toolbar's up arrow and places a banner ad on screen each time the
 * activity resumes. A subclass passes a LinearLayout to setAdvertViewParent, and onResume hands
 * that parent to AdmobHelper. If AdmobHelper holds no banner for this activity yet, onResume
 * builds one and starts loading it. A failed load schedules another try on mHandler, and onDestroy
 * drops any try still waiting.
 */
package lia.quotes.base;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import lia.quotes.base.admob.AdmobHelper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created while the activity is being constructed on the main thread, so posted retries run on
     * the UI thread.
     */
    protected Handler mHandler = new Handler();
    protected LinearLayout mviewAdvertParent;

    /**
     * Call this before onResume, typically from onCreate, or that resume places no banner. Any
     * view that is not a LinearLayout is only logged, and the earlier parent stays.
     */
    public void setAdvertViewParent(View viewparent) {
        if (viewparent instanceof LinearLayout) {
            mviewAdvertParent = (LinearLayout) viewparent;
        } else
            Log.d("ADVERT", "setAdvertViewParent(View view) должен быть LinearLayout");
    }

    @Override
    public boolean onOptionsItemSelected(final android.view.MenuItem item) {
        // The up arrow closes this activity rather than navigating to a declared parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onDestroy() {
        // Drops a pending banner retry, which would keep this activity alive.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This cast needs the manifest's application class to extend QuotesApp; otherwise it
        // throws ClassCastException.
        QuotesApp app = (QuotesApp) getApplicationContext();
        if (app.isNeedShowAdvert()) {
            if (mviewAdvertParent != null)
                AdmobHelper.setParent(mviewAdvertParent, BaseActivity.this);

            // A banner is built and loaded only when AdmobHelper has none for this activity; later
            // resumes only re-parent it.
            if (AdmobHelper.getAdvert(BaseActivity.this) == null) {
                AdView advert = new AdView(getApplicationContext());
                advert.setAdSize(AdSize.SMART_BANNER);
                advert.setAdUnitId(app.getAdvertId());
                advert.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("AI_BANNER", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("AI_BANNER", String.valueOf(errorCode));
                        // Every failure posts another load 10000 ms later, so a failing banner is
                        // retried every 10 seconds until it loads or onDestroy clears the handler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdmobHelper.getAdvert(BaseActivity.this).loadAd(new AdRequest.Builder().build());
                            }
                        }, 10000);

                    }
                });
                if (advert != null) {
                    AdmobHelper.setAdvert(advert, BaseActivity.this);
                    AdmobHelper.getAdvert(BaseActivity.this).loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }
}
