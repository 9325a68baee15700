/*
 * Returns every entry of the named private preferences file as a map keyed by preference name.
 */
package unnamed;

import java.util.Map;

/** Reads a stored config: the preferences file that the SDK writes its config replies to. */
public final class ConfigStore {
    private ConfigStore() {
    }

    public static Map<String, ?> read(String name) {
        return AppContext.preferences(name).getAll();
    }
}
