/*
 * Immutable event object carrying one integer code, set at construction.
 */
package unnamed;

/** Posted on the app's event bus; code 10000: the game page has loaded. */
public class ConfigEvent {
    private final int code;

    public ConfigEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
