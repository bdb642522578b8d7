package nl.sollerex.stapp.in;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import analytics.AnalyticsTracker;
import app.resources2.Preloads;
import app.storage.AppPrefs;
import itsme.ItsmeUtility;
import nl.belnoro.vecoresdk.VecoreSDK;

/**
 * The process-wide state of the app: the instance for code without a Context, the analytics
 * tracker, the static stores that need a Context before the first screen reads them, and the lock
 * SDK. WorkManager starts on demand with the configuration given here.
 */
public class App extends Application implements Configuration.Provider {

    public static App instance;

    /**
     * The lock SDK. It is authorised at start with the licence key setting
     * R.string.vecore_license_key; without a key it is not authorised: it stays unlicensed and
     * preloads no keys.
     */
    public static VecoreSDK preloader;

    /**
     * True once preloader was authorised; only then are key preloads enqueued.
     */
    public static boolean preloaderAuthorized;

    private AnalyticsTracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tracker = new AnalyticsTracker();
        AppPrefs.init(this);
        ItsmeUtility.init(this);
        preloader = VecoreSDK.getInstance(this);
        String licenseKey = getString(R.string.vecore_license_key);
        if (!licenseKey.isEmpty()) {
            preloader.authorize(licenseKey);
            preloaderAuthorized = true;
            Preloads.schedulePreloads(this);
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public AnalyticsTracker getAnalytics() {
        return tracker;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }
}
