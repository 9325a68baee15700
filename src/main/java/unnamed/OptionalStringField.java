/*
 * Adds one string, read from the provider's device info, to a JSON object and skips it when empty.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OptionalStringField extends JsonItem {
    public final DeviceInfoProvider provider;

    public OptionalStringField(DeviceInfoProvider provider) {
        super(true, false);
        this.provider = provider;
    }

    @Override
    public boolean fill(JSONObject json) throws JSONException {
        String value = ValueReader.read(provider.deviceInfo);
        // Null or empty values leave json untouched and return false, so callers can tell whether
        // a field was written.
        if (!TextUtils.isEmpty(value)) {
            json.put(StringDecoder.decode(""), value);
            return true;
        }
        return false;
    }
}
