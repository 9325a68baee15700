/*
 * Each call starts a new HandlerThread with the given name and binds a Handler to its looper, so
 * messages posted to it run in order on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** Handlers on background threads of their own. */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    private static HandlerThread start(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread must be started before getLooper, which waits for the looper to exist.
        thread.start();
        return thread;
    }

    public static Handler createHandler(String name) {
        return new Handler(start(name).getLooper());
    }

    public static Handler create(String name, Handler.Callback callback) {
        return new Handler(start(name).getLooper(), callback);
    }
}
