/*
 * Turns a batch of cached Stat records into one JSON request, and passes single events straight to
 * a listener. The shared INSTANCE uses a request client whose URL is the configured primary host,
 * a slash, and a decoded path. report builds one JSON object per record. Each object merges the
 * record's stored JSON content with the current session id, the reporter's start time and the
 * record's session id, and adds how long ago the record was cached. The batch is sent only if
 * every record converts without a JSONException.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatReporter {
    /**
     * AppContext.getContext() runs while the class is being initialized, on first use of
     * StatReporter.
     */
    public static final StatReporter INSTANCE = new StatReporter(new BaseRequestClient(AppContext.getContext()) {
        @Override
        public String getUrl() {
            return AppConfig.INSTANCE.primaryHost() + "/" + StringDecoder.decode("");
        }
    });

    public final Listener listener;
    /**
     * Read once from SystemClock.elapsedRealtime() in the constructor, and sent with every record
     * in report.
     */
    public final long startTime;

    public StatReporter(Listener listener) {
        this.listener = listener;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void reportEvent(String eventName, JSONObject data) {
        listener.report(eventName, data);
    }

    public void reportCustomEvent(String eventName, JSONObject data) {
        reportEvent(eventName, data);
    }

    /**
     * The send step casts listener to BaseRequestClient, so any other Listener fails there with
     * ClassCastException. A null or empty list returns before any JSON is built.
     */
    public void report(List<Stat> list) {
        long begin = System.currentTimeMillis();
        if (list == null || list.isEmpty()) {
            // prints the elapsed time only when it exceeds the threshold
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417867235L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        String errorMessage;
        // Despite its name, this holds the startTime taken at construction, not a fresh clock
        // reading.
        long elapsedRealtime = this.startTime;
        JSONObject root = new JSONObject();
        JSONObject content;
        JSONArray array = new JSONArray();
        try {
            // Read once, so every record in the batch is aged against the same moment.
            long now = EpochProvider.now();
            String currentId = SessionManager.currentId();
            for (Stat stat : list) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(""), stat.eventName);
                item.put(StringDecoder.decode(""), stat.sessionId);
                // Null or empty content starts a fresh object. Otherwise the stored text must
                // parse as a JSON object, or the catch below abandons the whole batch.
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }
                content.put(StringDecoder.decode(""), currentId);
                content.put(StringDecoder.decode(""), elapsedRealtime);
                content.put(StringDecoder.decode(""), stat.sessionId);
                item.put(StringDecoder.decode(""), content);
                // The record's age: the shared now minus the time the record was cached.
                item.put(StringDecoder.decode(""), now - stat.statCacheTime);
                array.put(item);
            }
            root.put(StringDecoder.decode(""), array);
        } catch (JSONException ex) {
            errorMessage = StringDecoder.decode("") + ex;
        }
        // The array key is set only after every record has converted, so a JSONException anywhere
        // leaves it absent and nothing is sent.
        if (!root.has(StringDecoder.decode(""))) {
            long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417867235L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        ((BaseRequestClient) this.listener).sendRequest(root);
        long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417867235L) {
            System.out.println(elapsed + "");
        }
    }
}
