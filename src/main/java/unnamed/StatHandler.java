/*
 * Queues statistics work onto one Handler and processes it there: message 101 trims and prunes
 * stored stats, 102 deletes the stats whose ids appear in a JSON reply, 103 counts stats and, once
 * a threshold is reached, loads and deletes them in one transaction before passing them to the
 * reporter, and 104 inserts one stat. Because handleMessage runs every database step on the
 * handler's thread, that work runs one message at a time. A locked database gets up to two delayed
 * retries by wrapping the payload in a RetryEnvelope, which every dispatch branch unwraps. On its
 * first message, handleMessage also tries to swap the Room invalidation tracker's runnable.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the Handler.Callback for its own handler and the Callable passed to
 * runInTransaction.
 */
public final class StatHandler implements Handler.Callback, Callable {
    public final StatReporter reporter;
    public final Handler handler;
    /**
     * May be null; a count is then reported to no one but the flush still happens.
     */
    public final StatSink listener;
    /**
     * Volatile so that a hook set on the handler thread is seen by any other thread reading it.
     */
    public volatile boolean trackerHooked = false;

    /**
     * Always returns false, so the Handler also runs its own handling after this callback.
     */
    @Override
    public boolean handleMessage(Message message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (message == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1717417867233L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // trackerHooked is set only when the field held a non-null runnable, so a null field or an
        // exception leaves the hook to be retried on the next message.
        if (!this.trackerHooked) {
            // Replace the invalidation tracker's runnable with a wrapping one, once.
            try {
                InvalidationTracker tracker = StatDatabase.getInstance().getInvalidationTracker();
                Field declaredField = tracker.getClass().getDeclaredField(FrpcAesCodec.decode(""));
                declaredField.setAccessible(true);
                Runnable runnable = (Runnable) declaredField.get(tracker);
                if (runnable != null) {
                    declaredField.set(tracker, new GuardedRefreshRunnable(this, runnable));
                    this.trackerHooked = true;
                }
            } catch (Exception e) {
                Logger.error(FrpcAesCodec.decode(""), e);
            }
        }
        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // A copy is resent because the handler recycles the original message after this
            // callback returns.
            Message obtain = Message.obtain(message);
            Object payload = obtain.obj;
            if (payload instanceof RetryEnvelope) {
                RetryEnvelope envelope = (RetryEnvelope) payload;
                // Second failure: retried goes from 1 to 2, any open transaction is ended and the
                // copy is resent after 5000 ms; a third failure finds retried at 2 and rethrows.
                if (envelope.retried == 1) {
                    envelope.retried++;
                    StatDatabase.getInstance().endTransaction();
                    Logger.warn(FrpcAesCodec.decode(""), FrpcAesCodec.decode(""));
                    this.handler.sendMessageDelayed(obtain, 5000L);
                } else {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1717417867233L) {
                        System.out.println(elapsed + "");
                    }
                    throw e;
                }
            } else {
                // First failure: the raw payload is wrapped with retried set to 1 and resent after
                // 3000 ms; dispatchMessage unwraps it so the same branch handles it.
                RetryEnvelope retry = new RetryEnvelope();
                retry.retried = 1;
                retry.payload = payload;
                obtain.obj = retry;
                Logger.warn(FrpcAesCodec.decode(""), FrpcAesCodec.decode(""));
                this.handler.sendMessageDelayed(obtain, 3000L);
            }
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1717417867233L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Branches on message.what; any code other than 101 to 104 does nothing.
     */
    public final void dispatchMessage(Message message) {
        long currentTimeMillis = System.currentTimeMillis();
        Object obj = message.obj;
        int what = message.what;
        if (what != 101) {
            List<String> list = null;
            if (what != 102) {
                if (what != 103) {
                    if (what == 104) {
                        Stat stat = obj instanceof RetryEnvelope ? (Stat) ((RetryEnvelope) obj).payload : (Stat) obj;
                        try {
                            StatDatabase.getInstance().statDao().insertStat(stat);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The payload is the Integer boxed by scheduleFlush, possibly inside a
                    // RetryEnvelope.
                    int threshold = obj instanceof RetryEnvelope ? ((Integer) ((RetryEnvelope) obj).payload).intValue() : ((Integer) obj).intValue();
                    int count = 0;
                    try {
                        // A failed count leaves count at 0, which skips both the sink call and the
                        // flush.
                        count = StatDatabase.getInstance().statDao().countStats();
                    } catch (Exception e) {
                        Logger.error(FrpcAesCodec.decode(""), e);
                    }
                    StatSink sink = this.listener;
                    if (sink != null && count != 0) {
                        ((StatReporter2) sink).scheduleFlush(2);
                    }
                    // For example, a threshold of 2 with 3 stored stats flushes, but 1 stored stat
                    // does not; an empty table never flushes, even with a threshold of 0.
                    if (count != 0 && count >= threshold && !ServiceLocator.get(AppConfig.class).isDisabled()) {
                        try {
                            // Runs call() in one transaction so that the stats are read and
                            // deleted together before they are reported.
                            List<Stat> stats = (List) StatDatabase.getInstance().runInTransaction(this);
                            this.reporter.report(stats);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                JSONObject json = obj instanceof RetryEnvelope ? (JSONObject) ((RetryEnvelope) obj).payload : (JSONObject) obj;
                if (json != null) {
                    JSONArray optJSONArray = json.optJSONArray(FrpcAesCodec.decode(""));
                    // Each array element must be a JSON object, since optJSONObject returns null
                    // for anything else and the next call would then fail.
                    if (!(optJSONArray == null || optJSONArray.length() == 0)) {
                        list = new ArrayList<>(optJSONArray.length());
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            list.add(optJSONArray.optJSONObject(i).optString(FrpcAesCodec.decode("")));
                        }
                    }
                }
                if (list != null && !list.isEmpty()) {
                    StatDatabase.getInstance().statDao().removeStats(list);
                }
            }
        } else {
            StatDatabase.getInstance().statDao().trim();
            StatDatabase.getInstance().statDao().prune();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1717417867233L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Queues code 101, which trims and then prunes the stored stats.
     */
    public void requestFlush() {
        long currentTimeMillis = System.currentTimeMillis();
        this.handler.sendMessage(this.handler.obtainMessage(101));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1717417867233L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends the threshold as the message object so that branch 103 reads it back as an Integer.
     */
    public void scheduleFlush(int threshold) {
        long currentTimeMillis = System.currentTimeMillis();
        this.handler.sendMessage(this.handler.obtainMessage(103, threshold));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1717417867233L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The handler is built last, from this object, so the reporter and listener are already set
     * before any message can reach handleMessage.
     */
    public StatHandler(Listener reportListener, StatSink sink) {
        this.reporter = new StatReporter(reportListener);
        this.listener = sink;
        this.handler = HandlerFactory.create(FrpcAesCodec.decode(""), this);
    }

    /**
     * If loading fails, an empty list is returned and nothing is deleted; otherwise the stats that
     * were loaded are deleted by sessionId and returned to the caller.
     */
    @Override
    public Object call() {
        long currentTimeMillis = System.currentTimeMillis();
        StatDatabase.getInstance().statDao().prune();
        List<Stat> list = null;
        try {
            list = StatDatabase.getInstance().statDao().loadStats();
        } catch (Exception e) {
            list = new ArrayList();
            Logger.error(FrpcAesCodec.decode(""), e);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (Stat stat : list) {
                arrayList.add(stat.sessionId);
            }
            StatDatabase.getInstance().statDao().deleteBySessionIds(arrayList);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1717417867233L) {
            System.out.println(elapsed + "");
        }
        return list;
    }

    /**
     * Carries a message payload through retries; retried counts the failures so far, 1 or 2.
     */
    public static class RetryEnvelope {
        public Object payload;
        public int retried;
    }
}
