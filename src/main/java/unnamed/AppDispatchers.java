/*
 * Gives the coroutine main dispatcher through one static entry point.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AppDispatchers {
    private AppDispatchers() {
    }

    public static MainCoroutineDispatcher main() {
        return Dispatchers.getMain();
    }
}
