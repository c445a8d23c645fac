/*
 * Checks that WebActivity puts a WebView first in its content view, loads the URL given in the
 * WebActivity.URI extra with JavaScript on, and loads nothing when the extra is absent.
 */
package lia.quotes.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * setup() runs the activity through create, start and resume; the cast fails if the content's
     * first child is not a WebView.
     */
    private static WebView open(Intent intent) {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsTheUriExtraAndABlankPageWithout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        WebView blank = open(intent);
        // Without the extra, no URL is ever loaded, so the last loaded URL is null.
        assertNull(shadowOf(blank).getLastLoadedUrl());

        // putExtra changes and returns the same intent, which then starts a second, fresh
        // activity.
        WebView page = open(intent.putExtra(WebActivity.URI, "http://en.m.wikipedia.org/wiki/Aristotle"));
        assertEquals("http://en.m.wikipedia.org/wiki/Aristotle", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
