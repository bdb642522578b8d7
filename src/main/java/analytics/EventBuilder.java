/*
 * Starts every hit with type screenview; build returns a fresh copy on each call, so hits built
 * from one builder never share a map.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one screen-view hit for AnalyticsTracker.
 */
public class EventBuilder {

    private final Map<String, String> values = new HashMap<>();

    public EventBuilder() {
        values.put("type", "screenview");
    }

    public Map<String, String> build() {
        return new HashMap<>(values);
    }
}
