/*
 * Wall-clock source that StatDao.prune measures a stat's age against.
 */
package unnamed;

public final class StatTimeProvider {
    private StatTimeProvider() {
    }

    /** When a stat is stored, in epoch milliseconds. */
    public static long getCacheTime() {
        return System.currentTimeMillis();
    }
}
