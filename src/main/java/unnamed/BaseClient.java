/*
 * Base for clients that keep the Context they were built with.
 */
package unnamed;

import android.content.Context;

public abstract class BaseClient {
    protected final Context context;

    protected BaseClient(Context context) {
        this.context = context;
    }
}
