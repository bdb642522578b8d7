/*
 * A static helper that opens a URL with an ACTION_VIEW intent.
 */
package app.resources2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands web pages to the browser app.
 */
public final class Browser {

    private Browser() {
    }

    /**
     * Opens the URL in the browser.
     */
    public static void openUrl(Activity activity, String url) {
        // Throws ActivityNotFoundException when no app can show the URL; because it starts from an
        // Activity, no new-task flag is needed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
