/*
 * Sends analytics events and requests through EventUploader, adding shared device details and
 * stored parameters. One instance is reached through getInstance. Device details are collected
 * either when the instance is built or in init, depending on whether ConfigManager2 reports the
 * deferred state. While that state holds, each send is queued in pendingEvents, and init(false)
 * replays the queue. The routing is done by send: one url type builds a full payload from base
 * info, stored parameters, event data, the ad id and a same-day flag. The other url types copy
 * only the event data and pass the callbacks on. Stored parameters live in SharedStore, and every
 * read or write of it locks on the storage object.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {

    /**
     * Log tag used when the package version lookup fails in collectDeviceInfo.
     */
    private static final String TAG = StringDecoder.decode("");
    /**
     * Created on first use inside the synchronized isDateMatch, so only one thread formats with it
     * at a time; SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Sends the event with an empty JSONObject as its data, through dispatch, so no callbacks are
     * attached.
     */
    public void trackEvent(String eventName) {
        long beginMs = System.currentTimeMillis();
        JSONObject eventData = new JSONObject();
        dispatch(StringDecoder.decode(""), eventName, eventData);
        long costMs = System.currentTimeMillis() - beginMs;

        // The elapsed milliseconds are printed only when they exceed this fixed threshold; the
        // same timing block wraps every method in this class.
        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    public void trackWithParams(String eventName, JSONObject eventData) {
        long beginMs = System.currentTimeMillis();
        dispatch(StringDecoder.decode(""), eventName, eventData);
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * Sends the parameters with a null event name and no callbacks.
     */
    public void logEvent(JSONObject eventParams) {
        long beginMs = System.currentTimeMillis();
        dispatch(StringDecoder.decode(""), null, eventParams);
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * Calls send directly instead of dispatch, so the success and error listeners reach
     * EventUploader; the event name is null.
     */
    public void post(JSONObject jsonObject, RequestCallback.Listener<JSONObject> listener, RequestCallback.ErrorListener errorListener) {
        long beginMs = System.currentTimeMillis();
        send(StringDecoder.decode(""), null, jsonObject, listener, errorListener);
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * Holds the persisted extra parameters that are merged into each full payload; load, modify
     * and save sequences all lock on this object.
     */
    private final SharedStore storage;
    /**
     * Sends made in the deferred state are held here until init(false) replays and clears them.
     */
    private List<PendingEvent> pendingEvents = new ArrayList<>();
    private final DateSource dateSource;
    /**
     * Unmodifiable map built by collectDeviceInfo; it stays null until the constructor or init
     * collects it.
     */
    private Map<String, Object> baseParams;
    /**
     * Must be set before collectDeviceInfo runs, because that method adds the id only when it is
     * non-empty.
     */
    private String deviceId = null;

    /**
     * In the deferred state, device collection is left to init; storage and dateSource are always
     * created.
     */
    private Analytics() {
        if (!ConfigManager2.getInstance().isDeferred()) {
            // 设备 id
            deviceId = DeviceInfo.getDeviceId(AppContext.get());
            // 收集设备信息
            baseParams = collectDeviceInfo();
        }
        // 数据与时间保存类
        storage = new SharedStore();
        dateSource = new DateSource();
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first initialized, and JVM class
     * initialization makes that happen exactly once across threads.
     */
    public static class Holder {
        private static final Analytics INSTANCE = new Analytics();

        private Holder() {
        }

        public static Analytics getInstance() {
            long beginMs = System.currentTimeMillis();
            Analytics analytics = INSTANCE;
            long costMs = System.currentTimeMillis() - beginMs;

            if (costMs > 1717417860631L) {
                System.out.println(costMs + "");
            }
            return analytics;
        }
    }

    /**
     * Delegates to Holder, so the first call here is what constructs the instance.
     */
    public static Analytics getInstance() {
        long beginMs = System.currentTimeMillis();
        Analytics holder = Holder.getInstance();
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
        return holder;
    }

    /**
     * 初始化数据。
     *
     * @param skip 是否忽略。
     */
    public void init(boolean skip) {
        long beginMs = System.currentTimeMillis();

        // With skip true nothing is collected and queued events stay in pendingEvents for a later
        // call.
        if (!skip) {
            // 设备 id
            deviceId = DeviceInfo.getDeviceId(AppContext.get());
            // 收集设备信息
            baseParams = collectDeviceInfo();

            // 补发缓存的上报数据
            if (pendingEvents != null) {
                // Locking the list keeps enqueue on another thread from adding while the queue is
                // being replayed.
                synchronized (pendingEvents) {
                    for (PendingEvent event : pendingEvents) {
                        send(event.name, event.params, event.data, event.listener, event.errorListener);
                    }
                    // Cleared after the replay so the same events are not sent again by a later
                    // init.
                    pendingEvents.clear();
                }
            }
        }

        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * 不同数据上报接口分发
     *
     * @param url           上报类型
     * @param appName       事件名称
     * @param eventData     json 格式数据
     */
    private void dispatch(String url, String appName, JSONObject eventData) {
        long beginMs = System.currentTimeMillis();
        // Callbacks are always null on this path; only post supplies listeners.
        send(url, appName, eventData, null, null);
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * 上报数据
     * @param url           上报类型
     * @param appName       事件名称
     * @param eventData     json 格式数据
     * @param response      成功回调
     * @param errorListener 失败回调
     */
    private void send(String url, String appName, JSONObject eventData,
                      RequestCallback.Listener<JSONObject> response, RequestCallback.ErrorListener errorListener) {
        long beginMs = System.currentTimeMillis();

        // 尚未初始化时，先缓存上报数据
        if (ConfigManager2.getInstance().isDeferred()) {
            enqueue(url, appName, eventData, response, errorListener);
            long costMs = System.currentTimeMillis() - beginMs;

            if (costMs > 1717417860503L) {
                System.out.println(costMs + "");
            }
            return;
        }

        try {
            JSONObject jsonObject;
            // The url value picks the path: the matching type builds the full payload, other types
            // go to the else branch.
            if (StringDecoder.decode("").equals(url)) {
                // 基本信息
                jsonObject = new JSONObject(baseParams);
                // 读取存储中的数据并合并
                synchronized (storage) {
                    // Stored parameters are copied in after the base info, and event data after
                    // that, all into the same object in that order.
                    DeviceInfoReporter2.copyInto(storage.load(), jsonObject);
                }
                // 合并传入的事件数据
                DeviceInfoReporter2.copyInto(eventData, jsonObject);
                String adId = DeviceIdProvider.getAdId(AppContext.get());
                // Stores whether the ad id equals a fixed decoded value, and then the ad id itself
                // under a second key.
                jsonObject.put(StringDecoder.decode(""), adId.equals(StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), adId);
                long now = System.currentTimeMillis();
                // 是否与记录的日期为同一天
                jsonObject.put(StringDecoder.decode(""), isDateMatch(now));
                // When the payload holds this key and the base info has the entry, the base value
                // is written last, replacing whatever the stored or event data put there.
                if (jsonObject.has(StringDecoder.decode("")) && baseParams.containsKey(StringDecoder.decode(""))) {
                    jsonObject.put(StringDecoder.decode(""), baseParams.get(StringDecoder.decode("")));
                }

                // 上报
                EventUploader.getInstance().report(appName, jsonObject);
            } else {
                // Non-full types carry only the event data, with no base info or stored
                // parameters; a url that matches neither comparison sends nothing.
                jsonObject = new JSONObject();
                DeviceInfoReporter2.copyInto(eventData, jsonObject);
                if (StringDecoder.decode("").equals(url)) {
                    EventUploader.getInstance().postEvent(jsonObject, response, errorListener);
                } else if (StringDecoder.decode("").equals(url)) {
                    EventUploader.getInstance().postData(jsonObject, response, errorListener);
                }
            }
        } catch (JSONException e) {
            // A JSON failure is printed and swallowed, so that event is dropped and not queued.
            e.printStackTrace();
        }

        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * 基础信息，比如系统版本、机型、应用版本、屏幕尺寸等
     *
     * @return 基础信息
     */
    private Map<String, Object> collectDeviceInfo() {
        long beginMs = System.currentTimeMillis();
        Map<String, Object> deviceInfo = new HashMap<>();

        // The first entry is a fixed decoded key and value pair.
        deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // If AppConfig cannot be obtained or read, the config and SDK entries are left out and
            // collection continues.
            AppConfig config = ServiceLocator.get(AppConfig.class);

            deviceInfo.put(StringDecoder.decode(""), config.getConfigValue());
            deviceInfo.put(StringDecoder.decode(""), config.getSDKVersionCode());
            deviceInfo.put(StringDecoder.decode(""), config.getSDKVersionCode());
        } catch (Exception e) {
            // 获取失败时忽略
        }

        String release = Build.VERSION.RELEASE;
        // A null release string is replaced by a fixed fallback value.
        deviceInfo.put(StringDecoder.decode(""), release == null ? StringDecoder.decode("") : release);

        String userAgent = DeviceInfoReporter2.getUserAgent();
        deviceInfo.put(StringDecoder.decode(""), userAgent);

        String model = Build.MODEL;
        // An empty or null model gets a fixed fallback value; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            model = model.trim();
            deviceInfo.put(StringDecoder.decode(""), model);
        }

        try {
            // On failure the version entry is omitted and the error is logged.
            PackageInfo info = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0);
            deviceInfo.put(StringDecoder.decode(""), info.versionName);
        } catch (Exception e) {
            Logger.log(TAG, StringDecoder.decode(""));
            Logger.logException(TAG, e);
        }

        // Display metrics size is the fallback. From API 17 on it is replaced by getRealSize,
        // which includes the system bars.
        DisplayMetrics metrics = AppContext.get().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        try {
            Display display = ((WindowManager) AppContext.get().getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point outPoint = new Point();
                display.getRealSize(outPoint);
                width = outPoint.x;
                height = outPoint.y;
            }
            // Both stored dimensions are chosen by the helpers from the rotation and the measured
            // width and height.
            deviceInfo.put(StringDecoder.decode(""), DeviceInfoReporter2.selectByRotation(rotation, width, height));
            deviceInfo.put(StringDecoder.decode(""), DeviceInfoReporter2.selectIfEqual(rotation, width, height));
        } catch (Exception e) {
            // Any failure getting the display stores the raw width and height from the metrics
            // instead.
            deviceInfo.put(StringDecoder.decode(""), width);
            deviceInfo.put(StringDecoder.decode(""), height);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            deviceInfo.put(StringDecoder.decode(""), deviceId);
        }
        // Wrapped read-only so the shared base info cannot be changed after collection.
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(deviceInfo);

        long costMs = System.currentTimeMillis() - beginMs;
        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
        return unmodifiableMap;
    }

    /**
     * 日期校验
     *
     * @param millis 日期
     * @return 是否是同一天
     */
    private synchronized boolean isDateMatch(long millis) {
        long beginMs = System.currentTimeMillis();
        String date = dateSource.getDate();
        // No recorded date yet is treated as the same day.
        if (TextUtils.isEmpty(date)) {
            long costMs = System.currentTimeMillis() - beginMs;

            if (costMs > 1717417860503L) {
                System.out.println(costMs + "");
            }
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
        // Example: if the recorded string equals the current time formatted with the decoded
        // pattern, the result is true; any difference gives false.
        boolean match = date.equals(dateFormat.format(millis));

        long costMs = System.currentTimeMillis() - beginMs;
        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
        return match;
    }

    public interface Keys {
        String KEY_1 = StringDecoder.decode("");
        String KEY_2 = StringDecoder.decode("");
        String KEY_3 = StringDecoder.decode("");
    }

    /**
     * 清空存储的参数
     */
    public void flush() {
        long beginMs = System.currentTimeMillis();
        synchronized (storage) {
            // Saving an empty object clears every stored parameter.
            storage.save(new JSONObject());
        }
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * 合入数据
     *
     * @param data 要合并的参数
     */
    public void mergeParams(JSONObject data) {
        long beginMs = System.currentTimeMillis();

        // A null argument leaves storage unchanged.
        if (data == null) {
            long costMs = System.currentTimeMillis() - beginMs;

            if (costMs > 1717417860503L) {
                System.out.println(costMs + "");
            }
            return;
        }

        // Load, merge and save happen under one lock, so concurrent merges or removals cannot
        // overwrite each other's changes.
        synchronized (storage) {
            JSONObject old = storage.load();
            DeviceInfoReporter2.mergeInto(data, old);
            storage.save(old);
        }

        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * 获取数据
     *
     * @return 存储的参数
     */
    public JSONObject getParams() {
        long beginMs = System.currentTimeMillis();
        JSONObject params;
        synchronized (storage) {
            // Reads under the same lock used by writers, so a half-finished save is never seen.
            params = storage.load();
        }
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
        return params;
    }

    /**
     * 删除某个参数
     *
     * @param name 参数名
     */
    public void removeParam(String name) {
        long beginMs = System.currentTimeMillis();
        synchronized (storage) {
            JSONObject old = storage.load();
            // Removing a name that is absent leaves the object as it was; it is still saved back.
            old.remove(name);
            storage.save(old);
        }
        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * 缓存尚未初始化时的上报数据
     *
     * @param url        上报类型
     * @param appName    事件名称
     * @param jsonObject json 格式数据
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    private void enqueue(String url, String appName, JSONObject jsonObject,
                         RequestCallback.Listener<JSONObject> listener, RequestCallback.ErrorListener errorListener) {
        long beginMs = System.currentTimeMillis();

        // Recreates the list if it was null before locking on it.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(url, appName, jsonObject, listener, errorListener));
        }

        long costMs = System.currentTimeMillis() - beginMs;

        if (costMs > 1717417860503L) {
            System.out.println(costMs + "");
        }
    }

    /**
     * A queued send: name holds the url type and params holds the event name, matching the
     * argument order of send when init replays it.
     */
    public class PendingEvent {
        public String name;
        public String params;
        public JSONObject data;
        public RequestCallback.Listener<JSONObject> listener;
        public RequestCallback.ErrorListener errorListener;
        public PendingEvent(String url, String appName, JSONObject jsonObject,
                            RequestCallback.Listener<JSONObject> listener, RequestCallback.ErrorListener errorListener) {
            this.name = url;
            this.params = appName;
            this.data = jsonObject;
            this.listener = listener;
            this.errorListener = errorListener;
        }
    }

}
