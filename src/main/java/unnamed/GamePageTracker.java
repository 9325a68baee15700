/*
 * Each time the game page is shown, sends one event with an empty property object through
 * EventTracker.
 */
package unnamed;

import org.json.JSONObject;

/** Tracks the game page being shown. */
public final class GamePageTracker {
    public static final GamePageTracker INSTANCE = new GamePageTracker();

    private GamePageTracker() {
    }

    public void onGamePageShown() {
        EventTracker.INSTANCE.track(StringLookup.decode(""), new JSONObject());
    }
}
