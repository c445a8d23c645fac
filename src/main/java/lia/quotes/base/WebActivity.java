/*
 * Shows a web page in a JavaScript-enabled WebView that fills the screen. The URL comes from the
 * "uri" intent extra.
 */
package lia.quotes.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebActivity extends Activity {

    public static final String URI = "uri";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView view = new WebView(this);
        view.getSettings().setJavaScriptEnabled(true);
        setContentView(view);

        // try to load page
        if (getIntent() != null && getIntent().getExtras() != null) {
            String uri = getIntent().getStringExtra(URI);
            // A missing or empty extra leaves the WebView blank.
            if (uri != null && uri.length() > 0) {
                view.loadUrl(uri);
            }
        }
    }
}
