/*
 * Keeps the current user's session: it fetches user info through UserApi, falls back to a cached
 * copy stored in MMKV, and passes the outcome to listeners queued while a fetch is in flight.
 * requestUserInfo starts a fetch only when no listeners are already queued. Later callers join the
 * same lists, which handleLoginResponse or handleLoginError deliver to and then clear. The shared
 * state is userInfo, the two bind flags, loginFailed and needRefresh. needRefresh is set when a
 * recent cache entry is served instead of a fetch, and refreshIfNeeded uses it to fetch once in
 * the background. The login and post methods wrap UserApi calls and update the same fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 用户登录
 *
 */
public class UserSessionManager {
    private static final String cacheName = StringDecoder.decode("");

    private static final String ctimeKey = StringDecoder.decode("");
    private static final String cacheDurationKey = StringDecoder.decode("");
    private static final String userInfoKey = StringDecoder.decode("");
    private static final String lastRefreshKey = StringDecoder.decode("");
    private final UserApi userApi;
    /**
     * Success listeners waiting on the fetch started by requestUserInfo. Copy-on-write lets
     * applyUserInfo iterate while other callers add, and the list is cleared after every outcome.
     */
    private final List<Callbacks.SuccessListener<UserInfo>> successCallbacks;
    /**
     * Error listeners for the same fetch. They are told of a failure only when no usable cached
     * user exists, and are cleared alongside successCallbacks.
     */
    private final List<Callbacks.ErrorListener> errorListeners;
    /**
     * Last nonzero ctime from a live response, kept in memory and persisted by saveCtime. The
     * constructor seeds it from MMKV.
     */
    private long ctime;
    /**
     * Set by setCacheDuration; getCacheDuration uses ctime instead while this is not positive.
     */
    private long cacheDuration;
    private UserInfo userInfo;
    /**
     * LoginCallback subscribers waiting for the first outcome. They get onSuccess from
     * applyUserInfo or onFail from handleLoginError, and the list is then cleared.
     */
    private List<LoginCallback> loginCallbacks;
    private boolean weixinBound;
    private boolean aliBound;
    /**
     * Set when a fetch fails with no cache to fall back on, so addLoginCallback fails new callers
     * at once. requestUserInfo resets it before each new fetch.
     */
    private boolean loginFailed = false;
    /**
     * Set when requestUserInfo serves a recent cached user instead of fetching; refreshIfNeeded
     * clears it and fetches fresh data.
     */
    private boolean needRefresh = false;

    /**
     * Loads ctime and cacheDuration from MMKV so getCtime and getCacheDuration answer before any
     * login. MMKV reads a missing long key as 0, which getCacheDuration and saveCtime treat as no
     * value.
     */
    public UserSessionManager(Context context) {
        userApi = new UserApi(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        MMKV kv = CacheStore.open(StringDecoder.decode(""));
        ctime = kv.decodeLong(StringDecoder.decode(""));
        cacheDuration = kv.decodeLong(StringDecoder.decode(""));
        loginCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Success path of the requestUserInfo fetch. The whole response is parsed into a UserInfo and
     * applied as live data, so it is persisted and every queued listener is notified.
     */
    private void handleLoginResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        applyUserInfo(JSON.parseObject(response.toString(), UserInfo.class), /* from_cache= */ false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Failure path of the requestUserInfo fetch. A valid cached user is applied as if the fetch
     * had succeeded, without rewriting the cache. Only when none exists is the session marked
     * failed and logged out, with the error sent to error listeners and the message to login
     * callbacks.
     */
    private void handleLoginError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        UserInfo cachedUser =  loadCachedUser();
        if (cachedUser != null) {
            applyUserInfo(cachedUser, /* from_cache= */ true);

        } else {
            loginFailed = true;
            LoginStateHolder.getInstance().setLoggedIn(false);
            for (Callbacks.ErrorListener listener : errorListeners) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
            if (loginCallbacks != null) {
                for (LoginCallback callback : loginCallbacks) {
                    callback.onFail(error.getMessage());
                }
                loginCallbacks.clear();
            }
        }
        // Both queues end empty in either branch, so the next requestUserInfo starts a new fetch
        // instead of queuing forever. In the cache branch applyUserInfo has already emptied them.
        successCallbacks.clear();
        errorListeners.clear();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Result of the background fetch from refreshIfNeeded. It replaces userInfo, both bind flags
     * and the recorded server timestamp. Unlike applyUserInfo it neither persists nor notifies
     * anyone, and a null parse leaves state untouched.
     */
    private void updateUserInfo(JSONObject response) {
        long startTime = System.currentTimeMillis();
        UserInfo updatedUser = JSON.parseObject(response.toString(), UserInfo.class);
        if (updatedUser != null) {
            userInfo = updatedUser;
            weixinBound = updatedUser.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            EpochProvider.record(userInfo.getCurrentTimeStamp());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Answers at once from current state: success when a user is present, failure when the last
     * fetch failed. Otherwise the callback is queued until applyUserInfo or handleLoginError runs.
     * The user check comes first, so a session restored from cache wins over an earlier failure.
     */
    public void addLoginCallback(LoginCallback callback) {
        long startTime = System.currentTimeMillis();
        if (userInfo != null) {
            callback.onSuccess(userInfo);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loginFailed) {
            callback.onFail(StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loginCallbacks != null) {
            loginCallbacks.add(callback);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the cached user only when JSON is stored, parses, and carries either no device id or
     * the current device's id. Any exception, such as malformed JSON or a null parse hitting
     * getDeviceId, is swallowed and yields null.
     */
    private UserInfo loadCachedUser() {
        long startTime = System.currentTimeMillis();
        try {
            MMKV kv = CacheStore.open(cacheName);
            String cachedJson = kv.decodeString(userInfoKey);
            if (TextUtils.isEmpty(cachedJson)) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1717417860669L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            UserInfo cachedUser = JSON.parseObject(cachedJson, UserInfo.class);
            // Example: a cached entry with device id "A" read on device "B" is rejected. An entry
            // whose device id is empty is accepted.
            if (!TextUtils.isEmpty(cachedUser.getDeviceId()) && !cachedUser.getDeviceId().equals(AppContext.getDeviceId(AppContext.getContext()))) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1717417860669L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            // The stored timestamp is replaced with now before the user is handed out.
            cachedUser.setCurrentTimeStamp(System.currentTimeMillis());

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return cachedUser;
        } catch (Exception e) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
        }
        return null;
    }

    /**
     * Null until a fetch, a cache fallback or a login response has set a user.
     */
    public UserInfo getUserInfo() {
        long startTime = System.currentTimeMillis();
        UserInfo result = userInfo;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Error handler for login(); the error is only logged, and no listener or state is touched.
     */
    private static void logError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        String message = StringDecoder.decode("") + error.getMessage();
        Logger.error(StringDecoder.decode(""), message);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error handler for fetchUser. The warning is logged and the error forwarded only when
     * errorListener is non-null; otherwise the failure is silent.
     */
    private static void notifyFailure(Callbacks.SuccessListener<UserInfo> listener, Callbacks.ErrorListener errorListener, VolleyError error) {
        long startTime = System.currentTimeMillis();
        if (errorListener != null) {
            String message = StringDecoder.decode("") + error.getMessage();
            Logger.warn(StringDecoder.decode(""), message);
            errorListener.onError(error);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A ctime of 0 is treated as absent, so a response without ctime does not overwrite the value
     * already held and stored.
     */
    private void saveCtime(long ctime) {
        long startTime = System.currentTimeMillis();
        if (ctime == 0) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.ctime = ctime;
        MMKV kv = CacheStore.open(cacheName);
        kv.encode(ctimeKey, this.ctime);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error handler for loginWith. It always logs, then forwards the error if a listener was
     * given.
     */
    private static void notifyError(Callbacks.ErrorListener errorListener, VolleyError error) {
        long startTime = System.currentTimeMillis();
        String message = StringDecoder.decode("") + error.getMessage();
        Logger.error(StringDecoder.decode(""), message);
        if (errorListener != null) {
            errorListener.onError(error);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Central apply step for requestUserInfo results. A non-null user marks the session logged in,
     * copies both bind flags, refreshes ConfigManager and notifies success listeners. Queued
     * listeners are cleared even when info is null, so they are dropped without a call, while
     * login callbacks still receive onSuccess with null.
     */
    private void applyUserInfo(UserInfo info, boolean fromCache) {
        long startTime = System.currentTimeMillis();
        userInfo = info;
        if (userInfo != null) {
            LoginStateHolder.getInstance().setLoggedIn(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();

            // Only live data records the server timestamp, saves ctime and rewrites the cache. A
            // cached user restored here leaves those untouched, so the stored entry is not
            // refreshed by reading it.
            if (!fromCache) {
                EpochProvider.record(userInfo.getCurrentTimeStamp());
                saveCtime(userInfo.getCtime());
                cacheUserInfo(userInfo);
            }
            ConfigManager.getInstance().refresh();
            for (Callbacks.SuccessListener<UserInfo> listener : successCallbacks) {
                if (listener != null) {
                    listener.onResponse(userInfo);
                }
            }
        }
        successCallbacks.clear();
        errorListeners.clear();
        if (loginCallbacks != null) {
            for (LoginCallback callback : loginCallbacks) {
                callback.onSuccess(userInfo);
            }
            loginCallbacks.clear();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stamps the current device id onto the passed object synchronously, which is the live
     * userInfo in every caller here, so later loadCachedUser calls accept the entry. The JSON and
     * a write time are then stored on TaskExecutor, off the calling thread.
     */
    private void cacheUserInfo(UserInfo info) {
        long startTime = System.currentTimeMillis();
        info.setDeviceId(AppContext.getDeviceId(AppContext.getContext()));
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                MMKV kv = CacheStore.open(StringDecoder.decode(""));
                String dataJson = JSON.toJSONString(info);
                kv.encode(StringDecoder.decode(""), dataJson);
                long ctime = System.currentTimeMillis();
                kv.encode(StringDecoder.decode(""), ctime);

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1717417860572L) {
                    System.out.println(elapsed + "");
                }
            }
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Parses a fresh UserInfo for the listener only; fetchUser results never change userInfo, the
     * flags or the cache.
     */
    private static void notifySuccess(Callbacks.SuccessListener<UserInfo> listener, JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onResponse(JSON.parseObject(response.toString(), UserInfo.class));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Success path of loginWith. It logs the raw response, replaces userInfo, persists it and
     * saves ctime, then notifies the single listener. weixinBound can only be switched on here,
     * never off. Login state, aliBound and the queued listeners are not touched.
     */
    private void applyAndNotify(Callbacks.SuccessListener<UserInfo> listener, JSONObject response) {
        long startTime = System.currentTimeMillis();
        String message = StringDecoder.decode("") + response;
        Logger.info(StringDecoder.decode(""), message);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        cacheUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (listener != null) {
            listener.onResponse(userInfo);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same as applyAndNotify for login(), with no listener to notify.
     */
    private void applyResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        String message = StringDecoder.decode("") + response;
        Logger.info(StringDecoder.decode(""), message);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        cacheUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    public long getCtime() {
        long startTime = System.currentTimeMillis();
        long result = ctime;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the current user if present. Otherwise it either starts a fetch, when the queues are
     * empty, or joins the queue of the fetch already pending.
     */
    public void requestUserInfo(Callbacks.SuccessListener<UserInfo> listener, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (userInfo != null) {
            if (listener != null) {
                listener.onResponse(userInfo);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Empty queues mean no fetch is pending, so this caller's listeners go first and this call
        // starts the fetch.
        if (successCallbacks.isEmpty() && errorListeners.isEmpty()) {
            if (listener != null) {
                successCallbacks.add(listener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }
            // The cache shortcut is tried only when not offline. Offline, the code goes straight
            // to the network fetch, whose error path can still fall back to the cache.
            if (!AppContext.isOffline()) {
                UserInfo cachedUser = loadCachedUser();
                long lastRefreshTime = CacheStore.open(cacheName).decodeLong(lastRefreshKey);
                // The cache is served only if the last refresh was under 30 * 60 * 1000 =
                // 1,800,000 ms ago. A refresh 10 minutes ago gives 600,000, below the limit, so
                // the cache is used and needRefresh is set. A missing key reads as 0, so the
                // difference is huge and a fetch happens.
                if (cachedUser != null && (System.currentTimeMillis() - lastRefreshTime) < 30 * 60 * 1000) {
                    Logger.info(null, StringDecoder.decode(""));
                    needRefresh = true;
                    applyUserInfo(cachedUser, /* from_cache= */ true);

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1717417860669L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            // Cleared before fetching so addLoginCallback queues new callers instead of failing
            // them from the previous attempt.
            loginFailed = false;
            userApi.fetchUserInfo(
                    response -> handleLoginResponse(response),
                    error -> handleLoginError(error));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A fetch is already pending, so these listeners simply wait for its outcome.
        if (listener != null) {
            successCallbacks.add(listener);
        }
        if (errorListener != null) {
            errorListeners.add(errorListener);
        }
        Logger.info(null, StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Requires a loaded user; otherwise errorListener is called directly without a null check, so
     * callers must pass one. apiPath is sent as the single request parameter.
     */
    public void queryData(String apiPath,
                          Callbacks.SuccessListener<JSONObject> listener,
                          Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecoder.decode("")));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), apiPath);
        userApi.postParams(params, listener, errorListener);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Independent session refresh. It bypasses the queues and the userInfo check, and its result
     * never updates session state.
     */
    public void fetchUser(Callbacks.SuccessListener<UserInfo> listener, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        userApi.refreshSession(
                response -> notifySuccess(listener, response),
                error -> notifyFailure(listener, errorListener, error));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null request fails at once. Missing credentials become empty strings, and key goes in the
     * second argument, the position where login() passes provider.
     */
    public void loginWith(LoginRequest request, Callbacks.SuccessListener<UserInfo> listener, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (request == null) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(StringDecoder.decode("")));
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        LoginRequest.Credentials credentials = request.getCredentials();
        String key = credentials != null ? credentials.getKey() : "";
        String token = credentials != null ? credentials.getToken() : "";
        userApi.login(
                token,
                key,
                request.getChannel(),
                request.getExtra(),
                response -> applyAndNotify(listener, response),
                error -> notifyError(errorListener, error));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same guard as queryData: without a user, errorListener is called directly. data is sent as
     * the single parameter.
     */
    public void postData(String data, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecoder.decode("")));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), data);
        userApi.postParams(params, listener, errorListener);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Updates the in-memory user and aliBound only; nothing is sent to the server or written to
     * the cache. Ignored when payload is empty or no user is loaded.
     */
    public void bindAli(String payload) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(payload) || userInfo == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        userInfo.setAliUserId(payload);
        userInfo.setBindAliFlag(true);
        aliBound = true;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Skipped entirely once weixinBound is true. Success goes through applyResponse, and failure
     * is only logged.
     */
    public void login(String token, String provider, String channel, String imei) {
        long startTime = System.currentTimeMillis();
        if (weixinBound) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        userApi.login(token, provider, channel, imei,
                response -> applyResponse(response),
                error -> logError(error));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Example: with cacheDuration 0 and ctime 120 the result is 120. Any non-positive
     * cacheDuration falls back to ctime the same way.
     */
    public long getCacheDuration() {
        long startTime = System.currentTimeMillis();
        long result = cacheDuration > 0 ? cacheDuration : ctime;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Zero is ignored, so it cannot clear a stored value. A negative value is stored but
     * getCacheDuration skips over it.
     */
    public void setCacheDuration(long duration) {
        long startTime = System.currentTimeMillis();
        if (duration == 0) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860669L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.cacheDuration = duration;
        MMKV kv = CacheStore.open(cacheName);
        kv.encode(cacheDurationKey, this.cacheDuration);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isWeixinBound() {
        long startTime = System.currentTimeMillis();
        boolean result = weixinBound;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isAliBound() {
        long startTime = System.currentTimeMillis();
        boolean result = aliBound;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Runs once per cache hit: the flag is cleared before the request, so repeated calls do not
     * stack fetches. A failure is ignored and the flag is not restored, so nothing retries.
     */
    public void refreshIfNeeded() {
        long startTime = System.currentTimeMillis();
        if (needRefresh) {
            needRefresh = false;
            userApi.fetchUserInfo(
                    response -> updateUserInfo(response),
                    new Callbacks.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                            long startTime = System.currentTimeMillis();

                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1717417860565L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    });
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860669L) {
            System.out.println(elapsed + "");
        }
    }
}
