/*
 * Stores one int price under "ecpm" in the "ecpm_cache" preferences file. Reads return 0 until it
 * is set, and apply writes asynchronously.
 */
package unnamed;

/** The first ad price seen, kept in preferences (0: none yet). */
public final class EcpmCache {
    public static final EcpmCache INSTANCE = new EcpmCache();

    private EcpmCache() {
    }

    public int getCachedEcpm() {
        return AppContext.preferences("ecpm_cache").getInt("ecpm", 0);
    }

    public void setCachedEcpm(int ecpm) {
        AppContext.preferences("ecpm_cache").edit().putInt("ecpm", ecpm).apply();
    }
}
