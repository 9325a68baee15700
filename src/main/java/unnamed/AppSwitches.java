/*
 * Reads the check switch from the SDK's stored config and keeps the two reply flags in the
 * "app_switches" preferences file. The setters write asynchronously with apply, and the getters
 * read false until a flag is first set.
 */
package unnamed;

import android.content.SharedPreferences;

import com.relax.game.business.api.GameBusinessSdk;

/**
 * The device check's switch (in the SDK's stored config, on unless "false") and the flags that its reply
 * sets: the cert flag puts the app in audit mode, the wx flag turns ads off.
 */
public final class AppSwitches {
    public static final AppSwitches INSTANCE = new AppSwitches();

    private AppSwitches() {
    }

    private SharedPreferences preferences() {
        return AppContext.preferences("app_switches");
    }

    public boolean isDeviceCheckEnabled() {
        // String.valueOf turns a missing key into "null", which is not "false", so an absent
        // setting counts as enabled. Only the exact text "false" turns it off.
        return !"false".equals(String.valueOf(ConfigStore.read(GameBusinessSdk.storeName()).get(StringLookup.decode(""))));
    }

    public void setCertCheckFlag(boolean flag) {
        preferences().edit().putBoolean("cert_check", flag).apply();
    }

    public void setWxCheckFlag(boolean flag) {
        preferences().edit().putBoolean("wx_check", flag).apply();
    }

    public boolean isAuditMode() {
        return preferences().getBoolean("cert_check", false);
    }

    public boolean isAdDisabled() {
        return preferences().getBoolean("wx_check", false);
    }
}
