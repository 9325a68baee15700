/*
 * Writes string entries into the "key_value_store" preferences file. apply commits asynchronously,
 * and a null value removes the key.
 */
package unnamed;

/** The app's key-value entries, kept in preferences. */
public final class KeyValueStore {
    public static final KeyValueStore INSTANCE = new KeyValueStore();

    private KeyValueStore() {
    }

    public void put(String key, String value) {
        AppContext.preferences("key_value_store").edit().putString(key, value).apply();
    }
}
