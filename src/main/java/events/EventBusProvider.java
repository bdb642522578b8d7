/*
 * Hands out EventBus's process-wide default instance, so every poster and subscriber shares one
 * bus.
 */
package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The one event bus that the app and the lock SDK post to and register on.
 */
public final class EventBusProvider {
    private EventBusProvider() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
