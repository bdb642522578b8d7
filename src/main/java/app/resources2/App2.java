package app.resources2;

import android.app.Application;

import analytics.AnalyticsTracker;
import app.storage.AppPrefs;
import itsme.ItsmeUtility;

/**
 * The process-wide state of the app: the instance for code without a Context, the analytics
 * tracker, and the static stores that need a Context before the first screen reads them.
 */
public class App2 extends Application {

    public static App2 instance;

    private AnalyticsTracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tracker = new AnalyticsTracker();
        AppPrefs.init(this);
        ItsmeUtility.init(this);
    }

    public AnalyticsTracker getAnalytics() {
        return tracker;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }
}
