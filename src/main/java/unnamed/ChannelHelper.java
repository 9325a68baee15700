/*
 * Says whether this build has a channel id; TextUtils.isEmpty treats both null and "" as not set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class ChannelHelper {
    private ChannelHelper() {
    }

    /** A channel is set for this build. */
    public static boolean isEnabled(Context context) {
        return !TextUtils.isEmpty(SdkSettings.channelId());
    }
}
