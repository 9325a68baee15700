/*
 * Returns a fresh random UUID string on every call and caches nothing.
 */
package unnamed;

import java.util.UUID;

/** A new id for each stored stat. */
public final class SessionIdProvider {
    private SessionIdProvider() {
    }

    public static String getSessionId() {
        return UUID.randomUUID().toString();
    }
}
