/* Stand-in for SensorsData's push auto-track hooks (com.sensorsdata, not served): it tracks nothing. */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class PushAutoTrackHelper {
    private PushAutoTrackHelper() {
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode,
                                                    Intent intent, int flags) {
    }
}
