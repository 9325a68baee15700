/*
 * Callback that receives a reply parsed as a JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    void callback(JSONObject responseData);
}
