/*
 * Gets a device black-box string from the TDRisk SDK and hands it to registered listeners. start
 * resets the start time and passes initAndFetch to the Scheduler. initAndFetch asks the SDK for
 * the value in two ways, through a callback and through a direct call, and both results go through
 * completeAsync to completeInternal. register either answers a listener at once from an in-memory
 * or stored value, or queues it and schedules dispatchPending, which falls back to
 * finishWithCache. The static completed flag, the listener list and lastPair/fallbackPair are
 * shared by all these paths, and the first path to set completed is the one that notifies the
 * queued listeners.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.mobrisk.TDRisk;
import cn.tongdun.mobrisk.TDRiskCallback;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlackBoxCollector {

    public static final String TAG = StringDecoder.decode("");

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_FAILED = -1;

    /**
     * Base for the elapsed-time reports. It is set when the class loads and reset by start, so
     * reports measure from the latest start call.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    /**
     * Result of the direct SDK call, paired with source 1. getCachedValue uses it only when
     * lastPair is null.
     */
    public static Pair<String, Integer> fallbackPair;
    private static String blackBox;
    /**
     * Listeners waiting for a value. The list is copy-on-write, so scheduler threads can iterate
     * over it while register adds to it. It is cleared after each batch is notified.
     */
    private static final List<BlackBoxListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by whichever path delivers a value first. completeInternal and dispatchPending check it
     * before notifying, and register sets it back to false on every call.
     */
    private static final AtomicBoolean completed = new AtomicBoolean(false);
    /**
     * Lets Reporter2.reportFinal run only on the first completeInternal call in the process.
     * Nothing resets it.
     */
    private static final AtomicBoolean failureReported = new AtomicBoolean(false);
    /**
     * Result from the SDK callback, paired with source 0. getCachedValue prefers it over
     * fallbackPair.
     */
    public static Pair<String, Integer> lastPair;

    public interface BlackBoxListener {
        void onResult(String blackBox);
    }

    /**
     * Timeout path. It marks completion and gives every queued listener whatever getCachedValue
     * returns. That is an empty string when neither SDK path has produced a result, and in that
     * case the report's success flag is false.
     */
    private static void finishWithCache() {
        long begin = System.currentTimeMillis();
        completed.set(true);
        String cached = getCachedValue();
        blackBox = cached;
        for (BlackBoxListener l : listeners) l.onResult(cached);
        String s = StringDecoder.decode("");
        String s2 = StringDecoder.decode("");
        Logger.log(TAG, s + cached + s2 + listeners.size());
        listeners.clear();
        Reporter2.report(!TextUtils.isEmpty(cached), -1, SystemClock.elapsedRealtime() - startTime);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportDuration(long durationMillis) {
        long begin = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode("") + durationMillis);
        // The duration is persisted only through StorageUtil. This class keeps no copy of it.
        StorageUtil.saveDuration(durationMillis);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the last value delivered. It is null until some path sets it and may be an empty
     * string after a timeout or a zero-delay register.
     */
    public static String getBlackBoxValue() {
        long begin = System.currentTimeMillis();
        String value = blackBox;
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

/**
 * Runs on a Scheduler thread. An init failure is logged, and shown as a toast in debug builds, but
 * the fetches below still go ahead.
 */
private static void initAndFetch(Context context, TDRisk.Builder builder) {
    long begin = System.currentTimeMillis();
    try {
        TDRisk.initWithOptions(context, builder);
    } catch (Exception e) {
        if (AppContext.isDebug())
            ToastUtils.showLong(StringDecoder.decode(""));
        Logger.log(TAG, StringDecoder.decode(""));
        e.printStackTrace();
    }

    // The callback result is stored as lastPair (source 0) and sent to completion. It is persisted
    // only when non-empty, but it is uploaded through ApiClient even when empty.
    TDRisk.getBlackBox(new TDRiskCallback() {
        @Override
        public void onEvent(String result) {
            long begin = System.currentTimeMillis();
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - startTime)
                        + StringDecoder.decode("") + result);
            lastPair = new Pair<>(result, 0);
            completeSync(result, 0, startTime);
            if (!TextUtils.isEmpty(result)) StorageUtil.saveBlackBox(result);
            new ApiClient(context).upload(result, null, null);
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417860480L) {
                System.out.println(elapsed + "");
            }
        }
    });

    // The direct fetch runs right after the callback is registered, and its value becomes
    // fallbackPair (source 1). Whichever result reaches completeInternal first, non-empty and with
    // listeners waiting, is the one delivered.
    try {
        String blackBox = TDRisk.getBlackBox();
        Logger.log(TAG, StringDecoder.decode("") + (SystemClock.elapsedRealtime() - startTime)
                    + StringDecoder.decode("") + blackBox);
        fallbackPair = new Pair<>(blackBox, 1);
        completeAsync(blackBox, 1, startTime);
    } catch (Exception e) {
        e.printStackTrace();
    }
    long elapsed = System.currentTimeMillis() - begin;
    if (elapsed > 1717417860578L) {
        System.out.println(elapsed + "");
    }
}

    /**
     * Defers completeInternal to the Scheduler. Note that the parameter order changes to (result,
     * startedAt, source).
     */
    private static void completeAsync(String result, int source, long startedAt) {
        long begin = System.currentTimeMillis();
        Scheduler.submit(() -> completeInternal(result, startedAt, source));
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delivers only when the result is non-empty, at least one listener is queued and nothing has
     * completed yet. Otherwise the result is not delivered here, but it stays in lastPair or
     * fallbackPair for later getCachedValue calls.
     */
    private static void completeInternal(String result, long startedAt, int source) {
        long begin = System.currentTimeMillis();
        if (!TextUtils.isEmpty(result) && listeners.size() > 0 && !completed.get()) {
            completed.set(true);
            blackBox = result;
            for (BlackBoxListener l : listeners) l.onResult(result);
            listeners.clear();
            Reporter2.report(!TextUtils.isEmpty(result), -1, SystemClock.elapsedRealtime() - startedAt);
            String s2 = StringDecoder.decode("");
            String s = StringDecoder.decode("");
            Logger.log(TAG, s + result + s2 + source);
        }
        // The final report below is sent at most once, whether or not delivery happened above, and
        // it passes false as its first argument.
        if (failureReported.get()) {
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417860578L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        failureReported.set(true);
        Reporter2.reportFinal(false, SystemClock.elapsedRealtime() - startedAt, source);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sets completed back to false before anything else, so a new registration reopens completion
     * even after an earlier delivery.
     */
    public static void register(BlackBoxListener listener) {
        long begin = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode("") + listener);
        completed.set(false);

        // A null listener only marks completion and returns.
        if (listener == null) {
            completed.set(true);
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417860578L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Tries the in-memory result first and then the persisted value. For example, a save 3
        // days ago (259,200,000 ms) is reused, but one 8 days ago is not.
        String cached = getCachedValue();
        if (TextUtils.isEmpty(cached)) {
            long last = StorageUtil.getLastTime();
            // cached value is only reused within seven days
            if (System.currentTimeMillis() - last < 604800000L) {
                cached = StorageUtil.getCached();
                Logger.log(TAG, StringDecoder.decode("") + cached);
            } else {
                Logger.log(TAG, StringDecoder.decode(""));
            }
        }

        // A stored delay of zero means the listener is answered now, even with an empty value,
        // instead of waiting.
        long delay = StorageUtil.getRetryDelay();
        Logger.log(TAG, StringDecoder.decode("") + delay);

        // Example: with no cached value and a delay of 5000, the listener is queued and
        // dispatchPending runs after that delay. If an SDK result arrives first, completeInternal
        // delivers it and dispatchPending then does nothing.
        if (!TextUtils.isEmpty(cached) || delay == 0L) {
            completed.set(true);
            blackBox = cached;
            listener.onResult(cached);
            Reporter2.report(!TextUtils.isEmpty(cached), -1, SystemClock.elapsedRealtime() - startTime);
            Logger.log(TAG, StringDecoder.decode("") + cached);
        } else {
            listeners.add(listener);
            Scheduler.schedule(() -> dispatchPending(), delay);
        }
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds SDK options with the installed-package list and sensors disabled, then hands init and
     * fetch to Scheduler.runAsync instead of running them on the caller's thread.
     */
    public static void start(Context context) {
        long begin = System.currentTimeMillis();
        Logger.log(TAG, StringDecoder.decode(""));
        startTime = SystemClock.elapsedRealtime();
        TDRisk.Builder builder = new TDRisk.Builder().partnerCode(StringDecoder.decode("")).
                appKey(StringDecoder.decode("")).country(TDRisk.COUNTRY_CN)
                .disableInstallPackageList()
                .disableSensor();
        Scheduler.runAsync(() -> initAndFetch(context, builder));
        Logger.log(TAG, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Timer callback scheduled by register. If nothing has completed and listeners are still
     * waiting, it falls back to finishWithCache on the Scheduler.
     */
    private static void dispatchPending() {
        long begin = System.currentTimeMillis();
        if (completed.get() || listeners.size() < 1) {
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417860578L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Scheduler.submit(() -> finishWithCache());
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Prefers the callback result, then the direct one, and otherwise returns an empty string.
     * Each hit also sends a success report with that pair's source, so calling this method has a
     * reporting side effect.
     */
    private static String getCachedValue() {
        long begin = System.currentTimeMillis();
        {
            Pair<String, Integer> last = lastPair;
            if (last != null) {
                Reporter2.report(true, last.second, SystemClock.elapsedRealtime() - startTime);
                String first = lastPair.first;
                long elapsed = System.currentTimeMillis() - begin;
                if (elapsed > 1717417860578L) {
                    System.out.println(elapsed + "");
                }
                return first;
            }
        }
        {
            Pair<String, Integer> fb = fallbackPair;
            if (fb != null) {
                Reporter2.report(true, fb.second, SystemClock.elapsedRealtime() - startTime);
                String first = fallbackPair.first;
                long elapsed = System.currentTimeMillis() - begin;
                if (elapsed > 1717417860578L) {
                    System.out.println(elapsed + "");
                }
                return first;
            }
        }
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
        return "";
    }

    /**
     * A later register call can turn this flag back to false.
     */
    public static boolean isCompleted() {
        long begin = System.currentTimeMillis();
        boolean value = completed.get();
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Despite the name, it just forwards to completeAsync, so delivery still happens on the
     * Scheduler.
     */
    public static void completeSync(String result, int source, long startedAt) {
        long begin = System.currentTimeMillis();
        completeAsync(result, source, startedAt);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417860578L) {
            System.out.println(elapsed + "");
        }
    }
}
