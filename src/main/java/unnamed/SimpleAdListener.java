/*
 * Subclasses override only the events they care about, as AdManagerTest's recorder does.
 */
package unnamed;

/** An ad listener whose callbacks do nothing unless overridden. */
public class SimpleAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdClosed() {
    }
}
