/*
 * Shows a document from a URL in the Google Docs embedded viewer inside a full-screen WebView,
 * after logging a screen view to analytics.
 */
package nl.sollerex.stapp.in.activity;

import analytics.AnalyticsTracker;
import analytics.EventBuilder;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import nl.sollerex.stapp.in.App;
import base.BaseActivity;

public class WebViewPdfActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);

        App app = (App) getApplication();
        AnalyticsTracker tracker = app.getTracker();
        tracker.setScreenName("PDF scherm");
        tracker.send(new EventBuilder().build());
        // The url extra is percent-encoded so that it forms a single query parameter; getExtras()
        // is used directly, so the starting intent must carry extras.
        webView.loadUrl(String.format("https://docs.google.com/gview?embedded=true&url=%s", Uri.encode(getIntent().getExtras().getString("url"))));
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like the back button.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
