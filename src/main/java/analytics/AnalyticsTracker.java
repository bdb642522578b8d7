/*
 * Keeps every hit in memory, stamped with the screen name set last. trackScreen and trackEvent
 * only forward to setScreenName and send. All access to the list and the name is synchronized on
 * the tracker, and getHits hands out a snapshot.
 */
package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service: every hit is recorded on the device and sent nowhere.
 */
public class AnalyticsTracker {

    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Records the hit under the current screen name.
     */
    public synchronized void send(Map<String, String> hit) {
        // Copied so the caller can change or reuse its map without altering the stored hit; a
        // "screen" key from the caller is overwritten.
        Map<String, String> recorded = new HashMap<>(hit);
        if (screenName != null) {
            recorded.put("screen", screenName);
        }
        hits.add(recorded);
    }

    public void trackScreen(String screenName) {
        setScreenName(screenName);
    }

    public void trackEvent(Map<String, String> hit) {
        send(hit);
    }

    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }
}
