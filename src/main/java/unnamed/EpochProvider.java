/*
 * Wall-clock time in milliseconds since the Unix epoch, from System.currentTimeMillis.
 */
package unnamed;

public final class EpochProvider {
    private EpochProvider() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
