/*
 * Checks with NotificationManagerCompat and, if notifications are blocked for this app, opens the
 * system's notification settings screen for this package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationHelper {
    private NotificationHelper() {
    }

    /** Where notifications are off, opens the app's notification settings for the user to turn them on. */
    public static void requestPermission() {
        Context context = AppContext.getContext();
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The NEW_TASK flag lets the application context, which is not an activity, start the
        // settings screen.
        context.startActivity(intent);
    }
}
