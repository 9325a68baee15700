/*
 * Reads one value from the SDK's stored config on every call. A missing key becomes the text
 * "null" and so leaves the switch off.
 */
package unnamed;

import com.relax.game.business.api.GameBusinessSdk;

/** Whether the cached first price is reported: a switch in the SDK's stored config (off unless "true"). */
public final class EcpmSwitch {
    public static final EcpmSwitch INSTANCE = new EcpmSwitch();

    private EcpmSwitch() {
    }

    public boolean isEnabled() {
        return "true".equals(String.valueOf(ConfigStore.read(GameBusinessSdk.storeName()).get(StringLookup.decode(""))));
    }
}
