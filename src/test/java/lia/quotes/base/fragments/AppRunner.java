package lia.quotes.base.fragments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import lia.quotes.base.DBHelper;
import lia.quotes.base.DBProvider;
import lia.quotes.base.MainActivity;

/**
 * Test helper: starts MainActivity as Android would; the background quote batches run only when
 * awaitQuotes() lets them.
 */
public final class AppRunner {

    static PausedExecutorService background;

    /** Starts the app; no batch of quotes has arrived yet. */
    public static ActivityController<MainActivity> launch() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the app and lets the first batch arrive. */
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = launch();
        awaitQuotes();
        return controller;
    }

    /** Runs the pending batches and delivers them on the main thread. */
    public static void awaitQuotes() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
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
