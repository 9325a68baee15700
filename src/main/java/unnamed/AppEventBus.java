/*
 * Static handle on the EventBus default instance.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class AppEventBus {
    private AppEventBus() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
