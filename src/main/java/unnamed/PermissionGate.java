/*
 * True on API 33 (TIRAMISU) and above, false on earlier versions.
 */
package unnamed;

import android.os.Build;

/** Runtime requests for notifications (and the package list with them) are asked for from Android 13 on. */
public final class PermissionGate {
    private PermissionGate() {
    }

    public static boolean canRequest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
