/*
 * Reports through a countdown timer tied to the session. onStart schedules the timer on a shared
 * ScheduleManager, and a session change cancels it. When the timer fires, it sends a report that
 * includes the current background flag and then flushes the host.
 */
package unnamed;

import com.bytedance.apm6.ee.ee.h;
import com.bytedance.apm6.jj.ff.c;

public final class SessionTimerReporter extends SessionTrackerBase {
    private CountdownTimer timer;
    public volatile boolean background = false;

    @Override
    public final h getType() {
        return h.d;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ScheduleManager.getInstance(c.d).schedule(this.timer);
    }

    @Override
    public final void onSessionChanged(SessionInfo info, boolean changed) {
        super.onSessionChanged(info, changed);
        ScheduleManager.getInstance(c.d).cancel(this.timer);
    }

    @Override
    public final void setBackground(boolean background) {
        super.setBackground(background);
        this.background = background;
    }

    public SessionTimerReporter(final TrackerHost host) {
        super(host);
        // The background field is still false when this runs, so the timer is always built with
        // 120000 ms (two minutes), and later setBackground calls do not change that interval.
        this.timer = new CountdownTimer(this.background ? 1200000L : 120000L, 0L) {
            @Override
            public final void run() {
                SessionTimerReporter.this.report(
                        StringDecoder.decode("") +
                        SessionTimerReporter.this.background);
                host.flush();
            }
        };
    }
}
