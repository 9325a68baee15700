/*
 * Resolves a device identifier through a lazily created singleton that caches it in memory and in
 * a preference store. getDeviceId either serves a cached id at once and refreshes it in the
 * background, or starts a timed request. That request goes to MiitHelper or to IdRequest,
 * depending on whether the channel has a request key. A visible request's result passes through
 * handleResult, which logs elapsed time, sends the first outcome to Analytics and may flag a
 * retry. It then passes through storeId, which publishes the id, runs the caller's callback and
 * posts event 3.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdFetcher {
    // -1 while no request is in flight
    public static long requestStartTime = -1;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    private static volatile DeviceIdFetcher instance;
    private PrefsStore prefsStore;
    private String cachedId;
    /**
     * Persisted flag: once true, handleResult stops sending Analytics reports, even after a
     * restart.
     */
    private boolean reported;
    /**
     * Persisted flag set after a 500 while online; when no id is cached it makes getDeviceId post
     * event 4 and fetch silently instead of starting a timed request.
     */
    private boolean retryPending;
    private boolean fetching = false;

    /**
     * Restores the cached id and both flags from the preference store, so state from earlier
     * launches decides the first getDeviceId branch.
     */
    public DeviceIdFetcher(Context ctx) {
        this.prefsStore = new PrefsStore(ctx, StringDecoder.decode(""));
        this.cachedId = prefsStore.getString(StringDecoder.decode(""));
        this.reported = prefsStore.getBoolean(StringDecoder.decode(""), false);
        this.retryPending = prefsStore.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Only the context passed on the first call builds the instance; later contexts are ignored.
     */
    public static DeviceIdFetcher getInstance(Context ctx) {
        DeviceIdFetcher current = instance;
        if (current == null) {
            synchronized (DeviceIdFetcher.class) {
                current = instance;
                if (current == null) {
                    instance = new DeviceIdFetcher(ctx);
                    current = instance;
                }
            }
        }
        return current;
    }

    /**
     * A cached id is returned at once and then refreshed silently. A pending retry posts event 4
     * without running onComplete. Otherwise a timed request starts only if none is running, so a
     * second call without a cache does nothing and its onComplete never runs.
     */
    public void getDeviceId(final Context ctx, final Runnable onComplete) {

        if (!TextUtils.isEmpty(this.cachedId)) {
            String name = StringDecoder.decode("");
            Logger.log(name, StringDecoder.decode("") + this.cachedId);
            storeId(this.cachedId, onComplete);
            fetchIfIdle(ctx);
        } else if (this.retryPending) {
            String name2 = StringDecoder.decode("");
            Logger.log(name2, StringDecoder.decode(""));
            EventHub.getInstance().post(4);
            fetchIfIdle(ctx);
        } else if (requestStartTime == -1) {
            // Marks a request as in flight; handleResult measures from this point and resets it to
            // -1.
            requestStartTime = SystemClock.elapsedRealtime();
            fetchId(ctx, false, onComplete);
        }
    }


    /**
     * silent means a background refresh: success only updates the id stores, with no callback or
     * event, and failure is dropped.
     */
    private void fetchId(final Context ctx, final boolean silent, final Runnable onComplete) {
        ChannelInfo info = AppContext.getChannelInfo();
        if (shouldSkipRequest() || info == null || TextUtils.isEmpty(info.getRequestKey())) {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringDecoder.decode("");
            } else {
                manufacturer = manufacturer.trim();
            }
            // For the two matched manufacturers no lookup is attempted, and a visible request
            // reports code 1008611 as its failure.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer) || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                if (!silent) {
                    handleResult(ctx, 1008611, "");
                    EventHub.getInstance().post(4);
                }
                fetching = false;
                return;
            }
            new MiitHelper(new MiitHelper.Listener() {

                @Override
                public void onSuccess(@NonNull String deviceId) {
                    fetching = false;
                    if (silent) {
                        AppContext.setDeviceId(deviceId);
                        setCachedId(deviceId);
                        getPrefsStore().putString(StringDecoder.decode(""), deviceId);
                    } else {
                        handleResult(ctx, 200, deviceId);
                        storeIdAndNotify(deviceId, onComplete);
                    }
                }


                @Override
                public void onFailure(int code) {
                    fetching = false;
                    if (!silent) {
                        handleResult(ctx, code, "");
                        EventHub.getInstance().post(4);
                    }
                }
            }).fetch(ctx);
        } else {
            new IdRequest(new IdRequest.Callback() {
                @Override
                public void onSuccess(@NonNull String newId) {
                    fetching = false;
                    if (silent) {
                        AppContext.setDeviceId(newId);
                        setCachedId(newId);
                        getPrefsStore().putString(StringDecoder.decode(""), newId);
                    } else {
                        handleResult(ctx, 200, newId);
                        storeIdAndNotify(newId, onComplete);
                    }
                }


                @Override
                public void onFailure(int code) {
                    fetching = false;
                    if (!silent) {
                        handleResult(ctx, code, "");
                        EventHub.getInstance().post(4);
                    }
                }
            }).request(ctx, info.getRequestKey());
        }
    }

    private boolean shouldSkipRequest() {

        return false;
    }

    /**
     * onComplete runs after the id is set on AppContext but before it is persisted and event 3 is
     * posted.
     */
    private void storeId(String id, Runnable onComplete) {

        AppContext.setDeviceId(id);
        if (onComplete != null) {
            onComplete.run();
        }
        this.prefsStore.putString(StringDecoder.decode(""), id);
        EventHub.getInstance().post(3);
    }

    private void storeIdAndNotify(String newId, Runnable onComplete) {
        storeId(newId, onComplete);
    }

    // Reports the outcome of the first request only once
    private void handleResult(Context ctx, int code, String id) {

        // For example, a request started at 1000 ms of elapsed realtime and finished at 1350 ms
        // reports 350.
        long elapsed = SystemClock.elapsedRealtime() - requestStartTime;
        String name = StringDecoder.decode("");
        Logger.log(name, StringDecoder.decode("") + elapsed + StringDecoder.decode("") + code + StringDecoder.decode("") + id);
        // Cleared before the reported check, so a later getDeviceId can start a new timed request
        // even when nothing is sent.
        requestStartTime = -1;
        if (this.reported) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), elapsed);
            data.put(StringDecoder.decode(""), code == 200);
            if (code == 200) {
                data.put(StringDecoder.decode(""), id);
            } else {
                String msg;
                switch (code) {
                    case 1008611:
                        msg = StringDecoder.decode("");
                        break;
                    case 1008612:
                        msg = StringDecoder.decode("");
                        break;
                    case 1008613:
                        msg = StringDecoder.decode("");
                        break;
                    case 1008615:
                        msg = StringDecoder.decode("");
                        break;
                    case 500:
                        msg = StringDecoder.decode("");
                        break;
                    default:
                        msg = StringDecoder.decode("");
                        break;
                }
                data.put(StringDecoder.decode(""), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.getInstance().track(StringDecoder.decode(""), data);
        this.prefsStore.putBoolean(StringDecoder.decode(""), true);
        this.reported = true;
        // Only a server error while online marks a retry; other failures leave it unset, so the
        // next call starts another timed request.
        if (code == 500 && DeviceIdProvider.isNetworkConnected(ctx)) {
            this.retryPending = true;
            this.prefsStore.putBoolean(StringDecoder.decode(""), true);
        }
    }

    /**
     * Prevents overlapping background fetches; fetchId clears the flag when it returns early or a
     * callback fires.
     */
    private void fetchIfIdle(Context ctx) {
        if (!this.fetching) {
            this.fetching = true;
            fetchId(ctx, true, null);
        }
    }

    PrefsStore getPrefsStore() {
        return this.prefsStore;
    }

    String setCachedId(String id) {
        this.cachedId = id;
        return id;
    }
}
