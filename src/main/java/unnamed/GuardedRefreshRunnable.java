/*
 * Wraps another Runnable. Only SQLiteException and IllegalStateException are caught and logged
 * under the handler's class name; any other exception still propagates.
 */
package unnamed;

import android.database.sqlite.SQLiteException;

/** Runs the invalidation tracker's refresh and logs, rather than throws, a failure of the stats store. */
public final class GuardedRefreshRunnable implements Runnable {
    private final StatHandler handler;
    private final Runnable refresh;

    public GuardedRefreshRunnable(StatHandler handler, Runnable refresh) {
        this.handler = handler;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            refresh.run();
        } catch (SQLiteException | IllegalStateException e) {
            Logger.error(handler.getClass().getSimpleName(), e);
        }
    }
}
