/*
 * A single-method contract taking an event name and its JSON extras.
 */
package unnamed;

import org.json.JSONObject;

/** Records stats events for a later upload. */
public interface StatSink {
    void record(String eventName, JSONObject extJson);
}
