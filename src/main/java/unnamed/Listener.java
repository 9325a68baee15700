/*
 * Receives stats events and names itself by a tag.
 */
package unnamed;

import org.json.JSONObject;

/** Takes stats events. */
public interface Listener {
    void report(String event, JSONObject data);

    String getTag();
}
