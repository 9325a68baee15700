/*
 * Reads two booleans from the "app_gate" preferences file on every call. Open defaults to true and
 * test mode to false while their keys are absent.
 */
package unnamed;

import android.content.SharedPreferences;

/** The app's own switches for network start-up work and test mode, kept in preferences. */
public final class AppGate {
    public static final AppGate instance = new AppGate();

    private AppGate() {
    }

    private SharedPreferences preferences() {
        return AppContext.preferences("app_gate");
    }

    public boolean isOpen() {
        return preferences().getBoolean("open", true);
    }

    public boolean isTestMode() {
        return preferences().getBoolean("test_mode", false);
    }
}
