/*
 * Checks GooglePlayHelper's text for billing response codes and activity results, its reading of
 * RESPONSE_CODE from an intent, and the store links it builds for a package. Robolectric supplies
 * a real Intent and ApplicationInfo and records started activities so they can be inspected.
 */
package lia.quotes.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayHelperTest {

    @Test
    public void codesResultsAndResponseCodesBecomeText() {
        // Known codes map to fixed phrases, and codes outside the table (9 here, 2 for results)
        // fall back to the generic "unknown" text.
        assertEquals("invalid arguments provided to API", GooglePlayHelper.convertCodeToString(5));
        assertEquals("unknown error", GooglePlayHelper.convertCodeToString(9));
        // -1 is the value of Activity.RESULT_OK.
        assertEquals("RESULT_OK", GooglePlayHelper.convertResultToString(-1));
        assertEquals("unknown result", GooglePlayHelper.convertResultToString(2));

        // A RESPONSE_CODE extra of 2 is expected to give its own phrase.
        assertEquals("service", GooglePlayHelper.getResponseCode(new Intent().putExtra("RESPONSE_CODE", 2)));
        // Extras without RESPONSE_CODE read as code 0; no extras at all give "unknown error".
        assertEquals(GooglePlayHelper.convertCodeToString(GooglePlayHelper.BILLING_OK),
                GooglePlayHelper.getResponseCode(new Intent().putExtra("OTHER", 1)));
        assertEquals("unknown error", GooglePlayHelper.getResponseCode(new Intent()));
    }

    @Test
    public void playLinksNameThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        // The web link is built from the running application's package name, which this test build
        // expects to be the love-quotes package.
        assertEquals("http://play.google.com/store/apps/details?id=lia.quotes.love",
                GooglePlayHelper.getLinkToPlayGoogle(app.getApplicationInfo()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Robolectric records the started intent instead of opening a store, so its data URI can
        // be checked.
        GooglePlayHelper.openPage(activity, "lia.quotes.love");
        assertEquals("market://details?id=lia.quotes.love", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
