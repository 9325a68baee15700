/*
 * Holds one volatile flag shared process-wide, written and read from any thread without locking.
 */
package unnamed;

/** Whether the whole app is in the background (no activity started). */
public final class BackgroundState {
    private static volatile boolean inBackground;

    private BackgroundState() {
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    public static boolean isInBackground() {
        return inBackground;
    }
}
