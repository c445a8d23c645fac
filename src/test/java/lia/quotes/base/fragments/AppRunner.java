package lia.quotes.base.fragments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import lia.quotes.base.DBHelper;
import lia.quotes.base.DBProvider;
import lia.quotes.base.MainActivity;

/**
 * Test helper: starts MainActivity as Android would and waits for the background quote batches.
 */
public final class AppRunner {

    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitQuotes(controller.get());
        return controller;
    }

    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Runs the main looper until the New quotes page has no batch loading. */
    public static void awaitQuotes(FragmentActivity activity) {
        NewQuotesFragment page = page(activity, NewQuotesFragment.class);
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(getMainLooper()).idle();
            if (!page._bIsLoadingState) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("quotes did not arrive");
    }

    /** DBProvider keeps one helper per process; a test's process ends with the test. */
    public static void forgetDatabase() throws Exception {
        Field helper = DBProvider.class.getDeclaredField("_Helper");
        helper.setAccessible(true);
        DBHelper open = (DBHelper) helper.get(null);
        if (open != null) open.close();
        helper.set(null, null);
    }
}
