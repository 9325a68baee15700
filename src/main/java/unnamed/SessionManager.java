/*
 * Picks one random UUID when the class is first initialized and returns that same string for the
 * rest of the process.
 */
package unnamed;

import java.util.UUID;

/** The id of this run of the app. */
public final class SessionManager {
    private static final String CURRENT_ID = UUID.randomUUID().toString();

    private SessionManager() {
    }

    public static String currentId() {
        return CURRENT_ID;
    }
}
