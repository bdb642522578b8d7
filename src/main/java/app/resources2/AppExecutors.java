package app.resources2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands work the app does not do itself to other apps.
 */
public final class AppExecutors {

    private AppExecutors() {
    }

    /**
     * Opens the URL in the browser.
     */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
