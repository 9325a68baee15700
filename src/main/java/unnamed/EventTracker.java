/*
 * Singleton that passes each event name and its JSON properties unchanged to StatReporter.
 */
package unnamed;

import org.json.JSONObject;

/** Tracks an app event through the stats pipeline. */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public void track(String event, JSONObject properties) {
        StatReporter.INSTANCE.reportEvent(event, properties);
    }
}
