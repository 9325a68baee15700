/*
 * Hands out one ChannelLogger per name, creating it on first request, and every logger writes to
 * the same shared LogEvent queue. A logger takes the enabled flag as it is when created, so enable
 * must be called before getLogger for loggers to start enabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class ChannelRegistry implements LoggerProvider {
    public final Map<String, ChannelLogger> loggers = new HashMap();
    public boolean enabled = false;
    public final LinkedBlockingQueue<LogEvent> events = new LinkedBlockingQueue();

    public void enable() {
        this.enabled = true;
    }

    public synchronized void clearAll() {
        this.loggers.clear();
        this.events.clear();
    }

    @Override
    public synchronized Logger2 getLogger(String name) {
        ChannelLogger logger = this.loggers.get(name);
        if (logger == null) {
            // Each new logger shares the events queue and takes the current enabled value.
            logger = new ChannelLogger(name, this.events, this.enabled);
            this.loggers.put(name, logger);
        }

        return logger;
    }

    public synchronized List<String> getLoggerNames() {
        // Returns a snapshot copy, so later registrations do not change a list already returned.
        return new ArrayList(this.loggers.keySet());
    }

    public synchronized List<ChannelLogger> getLoggers() {
        return new ArrayList(this.loggers.values());
    }

    public LinkedBlockingQueue<LogEvent> getEvents() {
        return this.events;
    }
}
