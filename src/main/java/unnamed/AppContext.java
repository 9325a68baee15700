/*
 * Static access to the application object from GameApplication, plus helpers built on it: the
 * debuggable flag, private preferences by name, and the ad channel ids from the SDK's store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.brilavan.app.commongamenew.GameApplication;
import com.relax.game.business.api.GameBusinessSdk;

/** The application context, and the ad parameters taken from the SDK's stored config. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return GameApplication.Companion.getApplication();
    }

    public static boolean isDebug() {
        // True when the manifest marks the app debuggable; the bit test picks FLAG_DEBUGGABLE out
        // of the other flags.
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static ChannelInfo getParams() {
        // Builds a new ChannelInfo on every call, so it reflects the stored config at that moment.
        return new ChannelInfo(ConfigStore.read(GameBusinessSdk.storeName()));
    }

    public static SharedPreferences preferences(String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
