/*
 * Holds a volatile log switch that Logger's debug and info read. Returns three identifiers fetched
 * through StringLookup.lookup on every call.
 */
package unnamed;

/** The game business SDK's settings that the application hands to its builder. */
public final class SdkSettings {
    /**
     * Starts false, so debug and info stay silent until setLogEnabled(true) is called.
     */
    private static volatile boolean logEnabled;

    private SdkSettings() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static String channelId() {
        return StringLookup.lookup("");
    }

    public static String appKey() {
        return StringLookup.lookup("");
    }

    public static String hostName() {
        return StringLookup.lookup("");
    }
}
