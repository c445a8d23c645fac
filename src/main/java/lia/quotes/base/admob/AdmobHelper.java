/*
 * Pairs a banner AdView with an activity's parent LinearLayout, each kept in a map keyed weakly by
 * activity. Whichever setter runs second completes the pair, and attach then adds the banner to
 * that parent.
 */
package lia.quotes.base.admob;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.WeakHashMap;

/**
 * Holds one banner per activity and puts it into that activity's parent layout, whichever of the
 * two arrives first.
 */
public class AdmobHelper {

    private static final WeakHashMap<Activity, AdView> _Adverts = new WeakHashMap<Activity, AdView>();
    private static final WeakHashMap<Activity, LinearLayout> _Parents = new WeakHashMap<Activity, LinearLayout>();

    public static void setParent(LinearLayout parent, Activity activity) {
        _Parents.put(activity, parent);
        attach(activity);
    }

    public static void setAdvert(AdView advert, Activity activity) {
        _Adverts.put(activity, advert);
        attach(activity);
    }

    public static AdView getAdvert(Activity activity) {
        return _Adverts.get(activity);
    }

    private static void attach(Activity activity) {
        AdView advert = _Adverts.get(activity);
        LinearLayout parent = _Parents.get(activity);
        // Returns early when either half is still missing, or when the banner already sits in this
        // parent, so repeated calls such as one on every resume never add it twice.
        if (advert == null || parent == null || advert.getParent() == parent)
            return;
        // A View can have only one parent, and addView throws IllegalStateException if the banner
        // is still inside another layout.
        if (advert.getParent() != null)
            ((ViewGroup) advert.getParent()).removeView(advert);
        parent.addView(advert);
    }
}
