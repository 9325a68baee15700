/*
 * Gathers device and environment signals into a JSON body and posts it to an endpoint built by
 * resolveKey. It also records the device timestamp in storage and analytics when that timestamp
 * changes. collectDeviceInfo fills the fixed fields at once and then starts two asynchronous
 * lookups, one for session ids and one for a device fingerprint. The callback that brings a shared
 * counter to zero calls buildAndSend, which adds both results, sends the request and then calls
 * reportTimestamp. reportAction sends a separate request and analytics event for each action.
 * lastTimestamp is the only value changed between calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter extends BaseClient {

    private PrefsStore store;
    /**
     * In-memory copy of the last reported device timestamp, which reportTimestamp checks to skip
     * duplicate reports.
     */
    private long lastTimestamp;

    public DeviceInfoReporter(Context context) {
        super(context);
        store = new PrefsStore(AppContext.getContext(), StringDecoder.decode(""));
        // Seeds the copy from storage so that a timestamp stored before this instance existed is
        // not tracked again.
        lastTimestamp = store.getLong(StringDecoder.decode(""));
    }

    // Persists and reports the timestamp only when it differs from the stored one.
    private void reportTimestamp(final long thisTimestamp) {
        long startMs = System.currentTimeMillis();
        // Example: with 500 stored, a new 500 skips all of this, while 600 updates the field and
        // storage first, so 600 stays recorded even if the JSON step fails.
        if (thisTimestamp != lastTimestamp) {
            lastTimestamp = thisTimestamp;
            store.putLong(StringDecoder.decode(""), thisTimestamp);

            JSONObject params = new JSONObject();
            try {
                params.put(StringDecoder.decode(""), AppContext.getAppVersion());
                params.put(StringDecoder.decode(""), TimeFormatter.format(lastTimestamp, null));
                Analytics.getInstance().track(StringDecoder.decode(""), params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The elapsed time is printed only when it exceeds the fixed constant; the other methods
        // repeat this check.
        long durationMs = System.currentTimeMillis() - startMs;
        if (durationMs > 1717417860513L) {
            System.out.println(durationMs + "");
        }
    }

    /**
     * Completes the shared params with the fingerprint and session ids, sends them with one retry,
     * then updates the stored timestamp.
     */
    private void buildAndSend(JSONObject params, Set sessionIds, String url,
                              final Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener, final long thisTimestamp, String deviceFingerprint) {
        long startMs = System.currentTimeMillis();
        try {
            // A null or empty fingerprint leaves the key out.
            if (!TextUtils.isEmpty(deviceFingerprint)) {
                params.put(StringDecoder.decode(""), deviceFingerprint);
            }
            JSONArray array = new JSONArray();
            // Ids are copied in HashSet iteration order, which is unspecified. A non-String
            // element throws ClassCastException, which is caught below, so the array key is not
            // added.
            Iterator iterator = sessionIds.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                String id = (String) iterator.next();
                array.put(i++, id);
            }
            params.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
            // Failures are only printed; the request still goes out with the fields added so far.
            e.printStackTrace();
        }

        if (AppContext.isDebug()) {
            String msg = StringDecoder.decode("") + params.toString();
            Logger.log(StringDecoder.decode(""), msg);
        }

        // The caller's listeners are attached to this request; this class never invokes them
        // directly.
        RequestBuilder.create(context)
                .url(url)
                .params(params)
                .onSuccess(successListener)
                .onError(errorListener)
                .retries(1)
                .build()
                .execute();
        // Runs after execute returns, whatever the request's outcome.
        reportTimestamp(thisTimestamp);
        long durationMs = System.currentTimeMillis() - startMs;
        if (durationMs > 1717417860513L) {
            System.out.println(durationMs + "");
        }
    }

    /**
     * Nothing is sent if building the fixed fields throws, and in that case this method calls
     * neither listener.
     */
    public void collectDeviceInfo(final Callbacks.SuccessListener<JSONObject> successListener,
                                  final Callbacks.ErrorListener errorListener) {
        long startMs = System.currentTimeMillis();
        final String url = resolveKey(StringDecoder.decode(""));
        try {
            final JSONObject params = new JSONObject();
            final long myTimestamp = DeviceIdProvider.getTimestamp(context);
            params.put(StringDecoder.decode(""), myTimestamp);
            String userAgent = DeviceIdProvider.getWebUserAgent();
            String javaUA = DeviceIdProvider.getJavaUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                // User-agent strings are percent-encoded before insertion, and null or empty ones
                // are left out.
                params.put(StringDecoder.decode(""), URLEncoder.encode(userAgent));
            }
            if (!TextUtils.isEmpty(javaUA)) {
                params.put(StringDecoder.decode(""), URLEncoder.encode(javaUA));
            }
            // Coordinates are added only when the config enables location and the provider returns
            // a non-null array.
            if (AppContext.getConfig().isLocationEnabled()) {
                double[] coords = DeviceIdProvider.getLocation(context);
                if (coords != null) {
                    params.put(StringDecoder.decode(""), coords[0]);
                    params.put(StringDecoder.decode(""), coords[1]);
                }
            }
            params.put(StringDecoder.decode(""), DeviceIdProvider.isMockLocationEnabled(context));
            params.put(StringDecoder.decode(""), DeviceIdProvider.isAdbEnabled(context));
            params.put(StringDecoder.decode(""), MemoryInfo.getMemoryInfo());
            params.put(StringDecoder.decode(""), DeviceIdProvider.isSimCardReady());
            String selectedId = SessionManager2.getInstance().getSelectedId();
            if (!TextUtils.isEmpty(selectedId)) {
                JSONArray ids = new JSONArray();
                ids.put(selectedId);
                params.put(StringDecoder.decode(""), ids);
            }
            params.put(StringDecoder.decode(""), 1);

            final Set sessionIds = new HashSet();
            // 会话 id 与设备指纹都返回后才上报
            final String[] fingerprint = new String[1];
            // Counts the two outstanding lookups. Example: the session callback drops it to 1 and
            // returns, then the fingerprint callback drops it to 0 and sends. The atomic decrement
            // also makes earlier writes to sessionIds and fingerprint visible to the sending
            // thread.
            final AtomicInteger pending = new AtomicInteger(2);
            SessionManager2 sessionManager = SessionManager2.getInstance();
            sessionManager.requestWithCallback(context, new Callbacks.SessionCallback() {
                @Override
                public void onSuccess(Set result) {
                    long cbStart = System.currentTimeMillis();
                    // The result argument is ignored; the ids are read again from the singleton.
                    sessionIds.addAll(SessionManager2.getInstance().getSessionIds());
                    if (pending.decrementAndGet() == 0) {
                        buildAndSend(params, sessionIds, url, successListener, errorListener, myTimestamp, fingerprint[0]);
                    }
                    long cbDuration = System.currentTimeMillis() - cbStart;
                    if (cbDuration > 1717417860513L) {
                        System.out.println(cbDuration + "");
                    }
                }
            });

            BlackBoxCollector.collectAsync(
                    new Callbacks.BlackBoxCallback() {
                        @Override
                        public void onResult(String deviceFingerprint) {
                            // Stored before the decrement so the session callback can send this
                            // value if it finishes last.
                            fingerprint[0] = deviceFingerprint;
                            if (pending.decrementAndGet() == 0) {
                                buildAndSend(params, sessionIds, url, successListener, errorListener, myTimestamp, deviceFingerprint);
                            }
                        }
                    });
        } catch (Exception ex) {
            // If this is reached before both lookups have started, the counter cannot reach zero,
            // so buildAndSend is not called.
            ex.printStackTrace();
        }
        long durationMs = System.currentTimeMillis() - startMs;
        if (durationMs > 1717417860513L) {
            System.out.println(durationMs + "");
        }
    }

    /**
     * Sends a request naming the action with a fixed boolean flag, one retry and no listeners,
     * then tracks the action name with the app version.
     */
    public void reportAction(String actionName) {
        long startMs = System.currentTimeMillis();
        String url = resolveKey(StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), true);
            params.put(StringDecoder.decode(""), actionName);

            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + actionName);
            RequestBuilder.create(context)
                    .url(url)
                    .params(params)
                    .retries(1)
                    .build()
                    .execute();

            // The analytics failure is caught on its own, after the request has already been
            // issued.
            JSONObject analyticsParams = new JSONObject();
            try {
                analyticsParams.put(StringDecoder.decode(""), AppContext.getAppVersion());
                analyticsParams.put(StringDecoder.decode(""), actionName);
                Analytics.getInstance().track(StringDecoder.decode(""), analyticsParams);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long durationMs = System.currentTimeMillis() - startMs;
        if (durationMs > 1717417860513L) {
            System.out.println(durationMs + "");
        }
    }

    @Override
    public String resolveKey(String endpoint) {
        long startMs = System.currentTimeMillis();
        // The path combines the carrier key, this client's prefix and the endpoint; both request
        // methods use it.
        String path = DeviceInfoCollector.buildKey(DeviceInfoCollector.getCarrierKey(), getPrefix(), endpoint);
        long durationMs = System.currentTimeMillis() - startMs;
        if (durationMs > 1717417860513L) {
            System.out.println(durationMs + "");
        }
        return path;
    }

    @Override
    public String getPrefix() {
        long startMs = System.currentTimeMillis();
        String prefix = StringDecoder.decode("");
        long durationMs = System.currentTimeMillis() - startMs;
        if (durationMs > 1717417860513L) {
            System.out.println(durationMs + "");
        }
        return prefix;
    }
}
