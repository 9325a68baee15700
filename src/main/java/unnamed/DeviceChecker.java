/*
 * Holds three independent checks. Two test whether the running API level, Build.VERSION.SDK_INT,
 * appears in a list of integers. The third walks the permissions that the manifest requests.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import androidx.core.content.ContextCompat;

/** Checks on this device: whether its Android API level is in a list the server sent, and its permissions. */
public final class DeviceChecker {
    public static final DeviceChecker INSTANCE = new DeviceChecker();

    private DeviceChecker() {
    }

    public boolean isInCertList(Context context, List<Integer> certNumList) {
        // Matches exact values only: on API 33 the list [31, 33] matches and [30, 34] does not.
        // contains boxes SDK_INT to an Integer for the comparison.
        return certNumList.contains(Build.VERSION.SDK_INT);
    }

    public boolean isInWxList(Context context, List<Integer> wxNumList) {
        return wxNumList.contains(Build.VERSION.SDK_INT);
    }

    /** Every permission that the manifest asks for is granted. */
    public boolean hasRequiredPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none, and that case counts
            // as all granted.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        // Stops at the first permission that is not granted.
                        return false;
                    }
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found counts as not granted.
            return false;
        }
    }
}
