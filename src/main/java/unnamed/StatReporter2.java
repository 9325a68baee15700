/*
 * Records statistics events by handing Stat rows to a StatHandler, and keeps one delayed flush
 * pending on its own Handler. scheduleFlush posts this Runnable after 15 seconds. run clears the
 * pending flag and asks the cache to flush at once. The volatile flushScheduled flag keeps a
 * second callback from being posted while one is still waiting.
 */
package unnamed;

import android.os.Handler;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StatReporter2 implements Lifecycle, StatSink, Runnable {
    public static final long FLUSH_DELAY_MS = TimeUnit.SECONDS.toMillis(15);

    public final StatHandler cache;
    public Handler handler;
    public volatile boolean flushScheduled;

    //异步缓存统计数据
    @Override
    public void record(String eventName, JSONObject extJson) {
        long begin = System.currentTimeMillis();
        //记录数据,缓存
        Stat stat = new Stat();
        stat.sessionId = SessionIdProvider.getSessionId();
        stat.eventName = eventName;
        // A null extJson is stored as an empty string, not as null.
        stat.content = extJson == null ? "" : extJson.toString();
        stat.statCacheTime = StatTimeProvider.getCacheTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        // The Stat goes to the StatHandler's handler as message 104, so the row is handed over
        // asynchronously through that handler's queue.
        cache.handler.sendMessage(cache.handler.obtainMessage(104, stat));
        cache.scheduleFlush(20);
        scheduleFlush(3);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417867229L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void flush() {
        long begin = System.currentTimeMillis();
        cache.scheduleFlush(0);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417867229L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void run() {
        long begin = System.currentTimeMillis();
        // Clearing the flag first lets the next record or scheduleFlush call post a new delayed
        // run.
        flushScheduled = false;
        cache.scheduleFlush(0);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417867229L) {
            System.out.println(elapsed + "");
        }
    }

    public StatReporter2(Listener listener) {
        cache = new StatHandler(listener, this);
        handler = HandlerFactory.createHandler(StringDecoder.decode(""));
        cache.requestFlush();
        cache.scheduleFlush(1);
        scheduleFlush(1);
    }

    public void scheduleFlush(int trigger) {
        long begin = System.currentTimeMillis();
        // While a run is pending, repeated calls return without posting, so a burst of records
        // shares one flush 15 seconds after the first.
        if (flushScheduled) {
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417867229L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        flushScheduled = true;
        handler.postDelayed(this, FLUSH_DELAY_MS);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417867229L) {
            System.out.println(elapsed + "");
        }
    }

}
