/*
 * Reads the device's ANDROID_ID from secure settings through the application's content resolver.
 */
package unnamed;

import android.provider.Settings;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
