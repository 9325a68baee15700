/*
 * Thin wrappers around android.util.Log that replace a null or empty tag with "unnamed". Log, warn
 * and error always write; debug and info first check SdkSettings.
 */
package unnamed;

import android.util.Log;

/** Logs with a default tag; debug and info only where the SDK's log setting is on. */
public final class Logger {
    private static final String DEFAULT_TAG = "unnamed";

    private Logger() {
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void log(String tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void debug(String tag, String message) {
        if (SdkSettings.isLogEnabled()) {
            Log.d(tag(tag), message);
        }
    }

    public static void info(String tag, String message) {
        if (SdkSettings.isLogEnabled()) {
            Log.i(tag(tag), message);
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag(tag), message);
    }

    public static void error(String tag, String message) {
        Log.e(tag(tag), message);
    }

    public static void error(String tag, Throwable error) {
        // A throwable without a message logs the text "null", together with the throwable passed
        // to Log.e.
        Log.e(tag(tag), String.valueOf(error.getMessage()), error);
    }
}
