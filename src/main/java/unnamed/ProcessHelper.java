/*
 * Finds the current process's name by matching its pid in ActivityManager's list of running
 * processes, falling back to the package name. The other two methods build on that name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class ProcessHelper {
    private ProcessHelper() {
    }

    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // If the manager or its list is null, or no entry matches, the package name is returned,
        // which makes isMainProcess true.
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /** The part of the process name after the package's ':' (the whole name where it has none). */
    public static String getProcessSuffix(Context context) {
        String name = getProcessName(context);
        int colon = name.indexOf(':');
        // "pkg:push" gives "push"; a name without a colon is returned whole.
        return colon >= 0 ? name.substring(colon + 1) : name;
    }
}
