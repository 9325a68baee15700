/*
 * Keeps two static maps, local and remote, each from platform name to an Entry holding a version
 * and a source.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The adapter versions that this build carries and those that the ad config asks for, by platform. */
public final class AdRegistry {
    private static final Map<String, Entry> LOCAL = new HashMap<>();
    private static final Map<String, Entry> REMOTE = new HashMap<>();

    private AdRegistry() {
    }

    /**
     * Returns null for a platform that the map does not hold; getRemote works the same way.
     */
    public static Entry getLocal(String platform) {
        return LOCAL.get(platform);
    }

    public static Entry getRemote(String platform) {
        return REMOTE.get(platform);
    }

    /**
     * Immutable pair of an adapter version and its source, fixed in the constructor.
     */
    public static final class Entry {
        private final int version;
        private final String source;

        public Entry(int version, String source) {
            this.version = version;
            this.source = source;
        }

        public int getVersion() {
            return version;
        }

        public String getSource() {
            return source;
        }
    }
}
