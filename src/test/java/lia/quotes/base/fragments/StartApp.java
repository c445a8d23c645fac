/*
 * Starts the app under Robolectric, prints the action-bar title, each tab title and every quote on
 * both pages, then saves an image of the window as a PNG. Native graphics mode makes Canvas
 * drawing produce real pixels, so the image shows the actual screen. The database helper is closed
 * afterwards, as in the tests.
 */
package lia.quotes.base.fragments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import lia.quotes.base.MainActivity;
import lia.quotes.base.QuoteInfo;
import lia.quotes.base.R;

/**
 * The app's start (README): runs it in Robolectric, prints the screen and writes
 * target/screenshot.png. Not a test: run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void tearDown() throws Exception {
        // Closes DBProvider's static helper so that a later run in the same JVM opens a fresh one.
        AppRunner.forgetDatabase();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = AppRunner.start().get();
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        // The tab layout's first child is the strip that holds the tab TextViews.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++)
            System.out.println("[" + ((TextView) tabs.getChildAt(i)).getText() + "]");
        printPage(AppRunner.page(activity, NewQuotesFragment.class));
        printPage(AppRunner.page(activity, FavoritesFragment.class));

        // Runs whatever is posted for the next 100 ms before the window is measured; createBitmap
        // throws on a width or height of zero.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void printPage(QuotesFragmentBase page) {
        System.out.println("-- " + page.getTitle(page.getContext()));
        // The grid adapter's count bounds the loop, rather than the first null from getQuoteInfo.
        ListAdapter adapter = ((StaggeredGridView) page.getView().findViewById(R.id.main_content)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            QuoteInfo q = page.getQuoteInfo(i);
            // A quote with an empty author prints its text alone, without the dash.
            System.out.println("  " + q.getText() + (q.getAuthor().isEmpty() ? "" : " - " + q.getAuthor()));
        }
        View empty = page.getView().findViewById(R.id.fav_stub);
        // The empty-state text is printed only while the stub is visible, which is when the
        // Favorites page has no entries.
        if (empty.getVisibility() == View.VISIBLE)
            System.out.println("  " + ((TextView) empty).getText());
    }
}
