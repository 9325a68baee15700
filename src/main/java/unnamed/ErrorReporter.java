/*
 * Builds analytics payloads for ad and app lifecycle events and hands them to a stats collector;
 * some ad events also go to a second sender. Each public static report method checks its input and
 * fills an org.json JSONObject through shared helpers: fillCommonFields for session and user
 * fields, fillAdBase on top of it for placement and creative fields, fillAdDetails and
 * fillAdDetailsLists for optional media fields, and fillExtras last for the ad's own extras. The
 * object and an event name then go to the lazily created singleton, whose sendEvent or
 * sendAndForward calls buildPayload. buildPayload copies the device and app parameters captured
 * once at construction, adds the per-call device id, city and timestamp, and merges in the event
 * fields. JSON errors are caught and printed inside each method, so a failed put either skips the
 * send or sends a partial object, depending on whether the send sits inside the try block.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReporter {

    /**
     * Log tag given to Logger.debug for the formatted JSON dumps in reportAdFill and buildPayload.
     * Nothing in this class assigns it, so it holds whatever other code sets, or null.
     */
    public static String tag;
    /**
     * Maps an error code to the message text that makes a fill failure ignorable, and
     * isIgnoredErrorCode reads it. A value may hold several messages joined by a separator. The
     * static block fills it once and nothing here writes to it afterwards.
     */
    private static final Map<Integer, String> errorCodeMap = new HashMap<Integer, String>();

    static {
        // Each entry pairs a provider error code with its decoded message list. A code missing
        // from the map is never treated as ignorable.
        errorCodeMap.put(310001, StringDecoder.decode(""));
        errorCodeMap.put(40021, StringDecoder.decode(""));
        errorCodeMap.put(40006, StringDecoder.decode(""));
        errorCodeMap.put(40004, StringDecoder.decode(""));
        errorCodeMap.put(40003, StringDecoder.decode(""));
        errorCodeMap.put(20001, StringDecoder.decode(""));
        errorCodeMap.put(6000, StringDecoder.decode(""));
        errorCodeMap.put(5004, StringDecoder.decode(""));
        errorCodeMap.put(200, "");
    }

    /**
     * Holds device, OS, package and screen fields computed once in the constructor. buildPayload
     * copies them into every outgoing payload, and the map is unmodifiable, so no caller can
     * change the shared copy.
     */
    private final Map<String, Object> baseParams;

    /**
     * Private, so the only instance is the one created by InstanceHolder.
     */
    private ErrorReporter() {
        baseParams = buildBaseParams();
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized. The JVM does
     * that once and under its class-initialization lock, so buildBaseParams runs a single time,
     * and only when a report first needs the instance.
     */
    public static class InstanceHolder {
        private static final ErrorReporter INSTANCE = new ErrorReporter();

        private InstanceHolder() {}

        /**
         * Returns the one shared instance. It is public, so code outside can reach the instance
         * through the holder even though the outer getInstance is private.
         */
        public static ErrorReporter getInstance() {
            long __start = System.currentTimeMillis();
            ErrorReporter result = INSTANCE;
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860580L) {
                System.out.println(__duration + "");
            };
            return result;
        }
    }

    /**
     * Private accessor used by every static report method. It only delegates to the holder, so the
     * first report call in the process triggers construction.
     */
    private static ErrorReporter getInstance() {
        long __start = System.currentTimeMillis();
        ErrorReporter result = InstanceHolder.getInstance();
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return result;
    }

    public static void reportAdEmpty(AdData adData) {
        long __start = System.currentTimeMillis();
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Sends only the three app identity fields (name, key, version) through sendEvent, so the
     * event is tracked but never forwarded to EventSender. A JSONException is printed and the
     * partly filled object is still sent, because the send comes after the try block.
     */
    public static void reportSimpleEvent(AppInfo appInfo) {
        long __start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), appInfo.getAppName());
            json.put(StringDecoder.decode(""), appInfo.getAppKey());
            json.put(StringDecoder.decode(""), appInfo.getAppVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports a timed app event. fillAppInfo supplies the identity block, then start time, end
     * time and the duration figures are added, and the result goes out through sendEvent only.
     */
    public static void reportAppInfoEvent(AppInfo appInfo) {
        long __start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            fillAppInfo(appInfo, json);
            json.put(StringDecoder.decode(""), appInfo.getEventType());
            json.put(StringDecoder.decode(""), appInfo.getStartTime());
            json.put(StringDecoder.decode(""), appInfo.getEndTime());
            json.put(StringDecoder.decode(""), appInfo.getDuration());
            // The excluded duration is written only when it is positive, so zero or a negative
            // value leaves the key absent from the payload.
            final long excludeDuration = appInfo.getExcludeDuration();
            if (excludeDuration > 0) {
                json.put(StringDecoder.decode(""), excludeDuration);
            }
            json.put(StringDecoder.decode(""), appInfo.getTotalDuration());
            json.put(StringDecoder.decode(""), appInfo.getWatchedDuration());
            // The interval goes through AppInfo.formatState before it is stored, so the payload
            // holds that formatted form rather than the raw int, while the debug line logs the raw
            // int.
            int itvl = appInfo.getInterval();
            json.put(StringDecoder.decode(""), appInfo.formatState(itvl));
            // A non-positive report rate becomes -1: rate 0 is sent as -1, and rate 5 stays 5. The
            // debug line below logs the raw rate, not the adjusted one.
            int rate = appInfo.getReportRate();
            int reportRate = rate > 0 ? rate : -1;
            json.put(StringDecoder.decode(""), reportRate);
                // These three debug calls bracket the duration figures between two marker lines
                // and do not change the payload.
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + excludeDuration + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + appInfo.getTotalDuration() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + appInfo.getWatchedDuration() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + itvl + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + rate + StringDecoder.decode(""));
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when a put above failed, because the send follows the catch block.
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports a native ad interaction: the fillAdBase block plus template, request and click
     * fields, with click area and click extra added only when non-null. A null adData returns
     * without sending. A JSONException from any put skips the send entirely, because
     * sendAndForward sits inside the try.
     */
    public static void reportAdNative(AdData adData) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getTemplateId());
            json.put(StringDecoder.decode(""), adData.getTemplateName());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            // Null click data is skipped explicitly. org.json put with a null value removes the
            // key rather than storing a null.
            if (adData.getClickArea() != null) {
                json.put(StringDecoder.decode(""), adData.getClickArea());
            }
            json.put(StringDecoder.decode(""), adData.getClickCount());
            json.put(StringDecoder.decode(""), adData.getClickType());
            if (adData.getClickExtra() != null) {
                json.put(StringDecoder.decode(""), adData.getClickExtra());
            }
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Same payload as reportAdNative except that the click extra is never added; the event name
     * passed on is this method's own decoded constant.
     */
    public static void reportAdNativeLite(AdData adData) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getTemplateId());
            json.put(StringDecoder.decode(""), adData.getTemplateName());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            if (adData.getClickArea() != null) {
                json.put(StringDecoder.decode(""), adData.getClickArea());
            }
            json.put(StringDecoder.decode(""), adData.getClickCount());
            json.put(StringDecoder.decode(""), adData.getClickType());
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Writes the app identity block shared by reportAppInfoEvent and reportAppInfo: name, key,
     * version, package, version code, channel, display name and package, source fields, lock
     * state, score and weight. It declares JSONException, so the caller's try decides whether the
     * event is still sent after a failed put.
     */
    private static void fillAppInfo(AppInfo appInfo, JSONObject json) throws JSONException {
        long __start = System.currentTimeMillis();
        json.put(StringDecoder.decode(""), appInfo.getAppName());
        json.put(StringDecoder.decode(""), appInfo.getAppKey());
        json.put(StringDecoder.decode(""), appInfo.getAppVersion());
        json.put(StringDecoder.decode(""), appInfo.getAppPackage());
        json.put(StringDecoder.decode(""), appInfo.getVersionCode());
        json.put(StringDecoder.decode(""), appInfo.getChannel());

        // 别名为空时使用原名称与包名
        if (TextUtils.isEmpty(appInfo.getAliasName())) {
            json.put(StringDecoder.decode(""), appInfo.getAppName());
            json.put(StringDecoder.decode(""), appInfo.getAppPackage());
        } else {
            json.put(StringDecoder.decode(""), appInfo.getAliasName());
            json.put(StringDecoder.decode(""), appInfo.getAliasPackage());
        }

        json.put(StringDecoder.decode(""), appInfo.getSource());

        json.put(StringDecoder.decode(""), appInfo.getSourceDetail());
        json.put(StringDecoder.decode(""), appInfo.getInstallSource());

        json.put(StringDecoder.decode(""), appInfo.getLockState());

        json.put(StringDecoder.decode(""), appInfo.getScore());
        json.put(StringDecoder.decode(""), appInfo.getWeight());
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Queues reportAdFill on TaskExecutor and returns at once, so the caller does not wait for
     * JSON building or tracking. The lambda captures the three final arguments, and any exception
     * from the report is raised on the executor's thread, not the caller's.
     */
    public static void reportAdAsync(final AdData adData, final int failCode,
                                     final String errorMsg) {
        long __start = System.currentTimeMillis();
        TaskExecutor.runAsync(() -> reportAdFillInternal(adData, failCode, errorMsg));
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Lambda target for reportAdAsync; it calls reportAdFill with the same arguments and nothing
     * else.
     */
    private static void reportAdFillInternal(AdData adData, int failCode, String errorMsg) {
        long __start = System.currentTimeMillis();
        reportAdFill(adData, failCode, errorMsg);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an ad fill result along one of four paths. A null adData returns. An ad that does
     * not need reporting is only logged, in debug builds. For two specific source keys, a known
     * ignorable error is likewise only logged. Everything else is built with the full failure
     * fields and sent through sendAndForward.
     */
    public static void reportAdFill(AdData adData, int failCode, String errorMsg) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        if (!adData.isNeedReport()) {
            // 不上报时仅在调试模式下输出日志
            if (AppContext.isDebug()) {
                try {
                    // Builds the same core fields as the sent payload, but only to wrap them under
                    // a decoded label in logJson for the debug log; nothing is sent on this path.
                    JSONObject json = new JSONObject();
                    fillAdBase(adData, json);
                    json.put(StringDecoder.decode(""), failCode);
                    json.put(StringDecoder.decode(""), errorMsg);
                    json.put(StringDecoder.decode(""), adData.getRequestId());
                    json.put(StringDecoder.decode(""), adData.getRequestIndex());
                    json.put(StringDecoder.decode(""), adData.getAdCount());
                    // Cost times are added only when positive, so a zero value is left out. The
                    // ignore path and the send path below follow the same rule.
                    if (adData.getLoadCostTime() > 0) {
                        json.put(StringDecoder.decode(""), adData.getLoadCostTime());
                    }
                    if (adData.getTotalCostTime() > 0) {
                        json.put(StringDecoder.decode(""), adData.getTotalCostTime());
                    }
                    JSONObject logJson = new JSONObject();
                    logJson.put(StringDecoder.decode(""),StringDecoder.decode(""));
                    logJson.put(StringDecoder.decode(""),json);
                    Logger.debug(tag, JsonUtils.formatJson(logJson.toString()));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
                System.out.println(__duration + "");
            }
            return;
        }
        // Calls equals on the source key, so the source key must be non-null. Only these two
        // source keys go through the ignore check; every other source goes straight to the send
        // path.
        if (adData.getSourceKey().equals(StringDecoder.decode("")) ||
                adData.getSourceKey().equals(StringDecoder.decode(""))) {
            final String adId = adData.getAdId();
            // For these sources, an ad id equal to the decoded constant skips the ignore check and
            // only logs an info line, then falls through to the normal send.
            if (!StringDecoder.decode("").equals(adId)) {
                // A failure whose code and message match errorCodeMap is not sent. In debug builds
                // its would-be payload is logged, and then the method returns.
                if  (isIgnoredErrorCode(failCode, errorMsg)) {
                    if (AppContext.isDebug()) {
                        try {
                            JSONObject fillFailJson = new JSONObject();
                            fillAdBase(adData, fillFailJson);
                            fillFailJson.put(StringDecoder.decode(""), failCode);
                            fillFailJson.put(StringDecoder.decode(""), errorMsg);
                            fillFailJson.put(StringDecoder.decode(""), adData.getRequestId());
                            fillFailJson.put(StringDecoder.decode(""), adData.getRequestIndex());
                            fillFailJson.put(StringDecoder.decode(""), adData.getAdCount());
                            if (adData.getLoadCostTime() > 0) {
                                fillFailJson.put(StringDecoder.decode(""), adData.getLoadCostTime());
                            }
                            if (adData.getTotalCostTime() > 0) {
                                fillFailJson.put(StringDecoder.decode(""), adData.getTotalCostTime());
                            }
                            JSONObject logJson = new JSONObject();
                            logJson.put(StringDecoder.decode(""),StringDecoder.decode(""));
                            logJson.put(StringDecoder.decode(""),fillFailJson);
                            Logger.debug(tag, JsonUtils.formatJson(logJson.toString()));
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                    long __duration = System.currentTimeMillis() - __start;
                    if (__duration>1717417860696L) {
                        System.out.println(__duration + "");
                    }
                    return;
                }
            } else {
                Logger.info(tag, StringDecoder.decode(""));
            }
        }
        // Send path: every report that passes the checks above carries the failure code and
        // message, request id and index, ad count, and the optional timing, detail and reason
        // fields.
        final JSONObject fillFailJson = new JSONObject();

        try {

            fillAdBase(adData, fillFailJson);
            fillFailJson.put(StringDecoder.decode(""), failCode);
            fillFailJson.put(StringDecoder.decode(""), errorMsg);
            fillFailJson.put(StringDecoder.decode(""), adData.getRequestId());
            fillFailJson.put(StringDecoder.decode(""), adData.getRequestIndex());
            fillFailJson.put(StringDecoder.decode(""), adData.getAdCount());
            if (adData.getLoadCostTime() > 0) {
                fillFailJson.put(StringDecoder.decode(""), adData.getLoadCostTime());
            }

            if (adData.getTotalCostTime() > 0) {
                fillFailJson.put(StringDecoder.decode(""), adData.getTotalCostTime());
            }
            // Fail detail is added only when non-null and fail reason only when non-empty, so an
            // absent value never creates a key.
            if (adData.getFailDetail() != null) {
                fillFailJson.put(StringDecoder.decode(""), adData.getFailDetail());
            }

            if (!TextUtils.isEmpty(adData.getFailReason())) {
                fillFailJson.put(StringDecoder.decode(""), adData.getFailReason());
            }

            // Passing false leaves out the inner tag length, which fillAdDetails adds only for
            // request-next payloads.
            fillAdDetails(fillFailJson, adData, false);

            // Extras are merged after all fixed fields and just before the send; like the rest of
            // this block, a JSONException anywhere above skips the send.
            fillExtras(fillFailJson, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), fillFailJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an ad at a list position. A null adData only logs a warning and sends nothing. The
     * position is stored as a string, so 3 is sent as "3".
     */
    public static void reportAdPosition(AdData adData, int position) {
        long __start = System.currentTimeMillis();
        if (adData == null) {
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
                System.out.println(__duration + "");
            }
            return;
        }
        // The tip embeds the position name between two decoded fragments and is used only for the
        // debug log.
        String tip = StringDecoder.decode("") + adData.getPositionName() +
                StringDecoder.decode("");
        Logger.debug(StringDecoder.decode(""), tip);
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getAdCount());
            json.put(StringDecoder.decode(""), String.valueOf(position));
            // 加入扩展字段
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * reportAdMinimal, reportAdLite, reportAdCore and reportAdBasic build the same payload shape,
     * the fillAdBase block plus extras; only the event-name argument can differ. No try block is
     * needed, because fillAdBase catches its own JSONException and fillExtras throws no checked
     * exception.
     */
    public static void reportAdMinimal(AdData adData) {
        long __start = System.currentTimeMillis();
        if (adData == null) {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
                System.out.println(__duration + "");
            }
            return;
        }
        final JSONObject json = new JSONObject();
        fillAdBase(adData, json);
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Same shape as reportAdMinimal: base block plus extras, sent under this method's event name.
     */
    public static void reportAdLite(AdData adData) {
        long __start = System.currentTimeMillis();
        if (adData == null) {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
                System.out.println(__duration + "");
            }
            return;
        }
        final JSONObject json = new JSONObject();
        fillAdBase(adData, json);
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Same shape as reportAdMinimal: base block plus extras, sent under this method's event name.
     */
    public static void reportAdCore(AdData adData) {
        long __start = System.currentTimeMillis();
        if (adData == null) {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
                System.out.println(__duration + "");
            }
            return;
        }
        final JSONObject json = new JSONObject();
        fillAdBase(adData, json);
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Same shape as reportAdMinimal: base block plus extras, sent under this method's event name.
     */
    public static void reportAdBasic(AdData adData) {
        long __start = System.currentTimeMillis();
        if (adData == null) {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
                System.out.println(__duration + "");
            }
            return;
        }
        final JSONObject json = new JSONObject();
        fillAdBase(adData, json);
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports request bookkeeping: the base block plus request id, request index and ad count,
     * then extras. A failed put skips the send, because the send is inside the try.
     */
    public static void reportAdCount(AdData adData) {
        long __start = System.currentTimeMillis();
        if (adData == null) {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
                System.out.println(__duration + "");
            }
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getAdCount());
            fillExtras(json, adData);

            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports a video ad. There is no null check, so adData must be non-null. It starts from
     * fillCommonFields rather than fillAdBase, so position and creative fields are absent, and
     * adds source, code, download and track fields plus the video URL lists.
     */
    public static void reportAdVideo(AdData adData) {
        long __start = System.currentTimeMillis();
        final JSONObject json = new JSONObject();
        try {
            fillCommonFields(adData, json);
            json.put(StringDecoder.decode(""), adData.getSourceKey());
            json.put(StringDecoder.decode(""), adData.getAdSource());
            json.put(StringDecoder.decode(""), adData.getAdSourceName());
            json.put(StringDecoder.decode(""), adData.getAdType());
            json.put(StringDecoder.decode(""), adData.getAdCodeId());
            json.put(StringDecoder.decode(""), adData.getAdCodeName());
            json.put(StringDecoder.decode(""), adData.getDownloadUrl());
            json.put(StringDecoder.decode(""), adData.getDownloadState());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getAdCount());
            json.put(StringDecoder.decode(""), adData.getTrackId());
            fillAdDetailsLists(json, adData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Extras and the send sit outside the try, so the event is sent even if a put above
        // failed; it then carries whatever fields were written before the failure.
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Adds the fields most ad events share on top of fillCommonFields: position, source, code and
     * style, creative identifiers, bid and price data, counters, ids, cache and DSP info, and
     * quick-app fields. Optional strings go in only when non-empty and optional objects only when
     * non-null, so the key set varies per ad. It catches its own JSONException, so a failed put
     * drops the rest of this block while the caller carries on.
     */
    private static void fillAdBase(AdData adData, JSONObject json) {
        long __start = System.currentTimeMillis();
        fillCommonFields(adData, json);
        try {
            json.put(StringDecoder.decode(""), adData.getPositionId());
            json.put(StringDecoder.decode(""), adData.getPositionName());
            json.put(StringDecoder.decode(""), adData.getPositionType());
            json.put(StringDecoder.decode(""), adData.getPositionStyle());
            json.put(StringDecoder.decode(""), adData.getAdSource());
            json.put(StringDecoder.decode(""), adData.getAdSourceName());
            json.put(StringDecoder.decode(""), adData.getAdType());
            json.put(StringDecoder.decode(""), adData.getAdCodeId());
            json.put(StringDecoder.decode(""), adData.getAdCodeName());
            json.put(StringDecoder.decode(""), adData.getSourceKey());
            json.put(StringDecoder.decode(""), adData.getAdStyle());
            if (!TextUtils.isEmpty(adData.getAdGroup())) {
                json.put(StringDecoder.decode(""), adData.getAdGroup());
            }
            // -1 marks an unset first-outside value and leaves the key out. Any other value,
            // including 0, is sent.
            long firstOutside = adData.getFirstOutside();
            if (firstOutside != -1) {
                json.put(StringDecoder.decode(""), firstOutside);
            }
            if (!TextUtils.isEmpty(adData.getPlacementTag())) {
                json.put(StringDecoder.decode(""), adData.getPlacementTag());
            }
            if (!TextUtils.isEmpty(adData.getCampaignId())) {
                json.put(StringDecoder.decode(""), adData.getCampaignId());
            }
            if (!TextUtils.isEmpty(adData.getCreativeId())) {
                json.put(StringDecoder.decode(""), adData.getCreativeId());
            }
            if (!TextUtils.isEmpty(adData.getMaterialId())) {
                json.put(StringDecoder.decode(""), adData.getMaterialId());
            }
            if (!TextUtils.isEmpty(adData.getAdvertiserId())) {
                json.put(StringDecoder.decode(""), adData.getAdvertiserId());
            }
            if (!TextUtils.isEmpty(adData.getAppName())) {
                json.put(StringDecoder.decode(""), adData.getAppName());
            }
            if (!TextUtils.isEmpty(adData.getAppPackageName())) {
                json.put(StringDecoder.decode(""), adData.getAppPackageName());
            }
            if (!TextUtils.isEmpty(adData.getDeeplink())) {
                json.put(StringDecoder.decode(""), adData.getDeeplink());
            }
            if (!TextUtils.isEmpty(adData.getLandingUrl())) {
                json.put(StringDecoder.decode(""), adData.getLandingUrl());
            }
            if (adData.getBidInfo() != null) {
                json.put(StringDecoder.decode(""), adData.getBidInfo());
            }
            json.put(StringDecoder.decode(""), adData.getEcpm());
            json.put(StringDecoder.decode(""), adData.getEcpmLevel());
            json.put(StringDecoder.decode(""), adData.getPriority());
            // The counts string is optional, but request count, load mode and the id fields after
            // it are always written.
            String counts = adData.getCounts();
            if (!TextUtils.isEmpty(counts)) {
                json.put(StringDecoder.decode(""), counts);
            }
            json.put(StringDecoder.decode(""), adData.getRequestCount());
            json.put(StringDecoder.decode(""), adData.getLoadMode());
            json.put(StringDecoder.decode(""), adData.getAdId());
            json.put(StringDecoder.decode(""), adData.getUnitId());
            json.put(StringDecoder.decode(""), adData.getTrackId());
            json.put(StringDecoder.decode(""), adData.getParentTrackId());
            json.put(StringDecoder.decode(""), adData.getCacheState());
            if (!TextUtils.isEmpty(adData.getCacheKey())) {
                json.put(StringDecoder.decode(""), adData.getCacheKey());
            }
            // The DSP id is written only when the DSP name is non-empty, so an id without a name
            // is never reported.
            if (!TextUtils.isEmpty(adData.getDspName())) {
                json.put(StringDecoder.decode(""), adData.getDspId());
                json.put(StringDecoder.decode(""), adData.getDspName());
            }
            if (!TextUtils.isEmpty(adData.getAdTitle())) {
                json.put(StringDecoder.decode(""), adData.getAdTitle());
            }
            // Bid result uses the same gating as the DSP pair: it appears only together with a
            // non-empty bid type.
            if(!TextUtils.isEmpty(adData.getBidType())){
                json.put(StringDecoder.decode(""),adData.getBidResult());
                json.put(StringDecoder.decode(""),adData.getBidType());
            }
            // The show count is always written. The shooting scale from ConfigHolder is added only
            // when that switch is on and a scale is configured, and it is unboxed to a primitive
            // double.
            final boolean isTimeShootingOpen = ConfigHolder.isTimeShootingOpen();
            json.put(StringDecoder.decode(""), adData.getShowCount());
            if (isTimeShootingOpen) {
                final Double shootingScale = ConfigHolder.getShootingScale();
                if (shootingScale != null) {
                    json.put(StringDecoder.decode(""), shootingScale.doubleValue());
                }
            }

            json.put(StringDecoder.decode(""), adData.getQuickAppChannel());
            if (!TextUtils.isEmpty(adData.getQuickAppPackage())) {
                json.put(StringDecoder.decode(""), adData.getQuickAppPackage());
            }
            if (!TextUtils.isEmpty(adData.getQuickAppPath())) {
                json.put(StringDecoder.decode(""), adData.getQuickAppPath());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860729L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Merges the ad's extra parameters into json through DeviceInfoReporter2.mergeJson when they
     * are present. Callers run it after their fixed fields. adData must be non-null, because its
     * getter is called without a check.
     */
    private static void fillExtras(JSONObject json, AdData adData) {
        long __start = System.currentTimeMillis();
        if (adData.getExtraParams() != null) {
            DeviceInfoReporter2.mergeJson(adData.getExtraParams(), json);
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an ad with a license status code, which is always written, plus optional extra and
     * failure-keyword detail, strategy and config fields. -1 marks an unset optimal price, which
     * is then left out. A null adData returns without sending.
     */
    public static void reportAdDetailed(AdData adData, String failKeyWordDetail, int licenseStatusCode,
                                        String extra) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        final JSONObject json = new JSONObject();

        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), licenseStatusCode);
            if (!TextUtils.isEmpty(extra)) {
                json.put(StringDecoder.decode(""), extra);
            }
            if (!TextUtils.isEmpty(failKeyWordDetail)) {
                json.put(StringDecoder.decode(""), failKeyWordDetail);
            }
            if (!TextUtils.isEmpty(adData.getStrategyId())) {
                json.put(StringDecoder.decode(""), adData.getStrategyId());
            }
            json.put(StringDecoder.decode(""), adData.getStrategyName());
            json.put(StringDecoder.decode(""), adData.getStrategyType());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            if (adData.getClickArea() != null) {
                json.put(StringDecoder.decode(""), adData.getClickArea());
            }
            if (adData.getOptimalPrice() != -1) {
                json.put(StringDecoder.decode(""), adData.getOptimalPrice());
            }
            json.put(StringDecoder.decode(""), adData.getConfigVersion());
            json.put(StringDecoder.decode(""), adData.getConfigGroup());
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports a completed ad load, passing the three caller-supplied timestamps through unchanged.
     * It builds from fillCommonFields and from fillAdDetails with request-next on, then writes
     * position and source fields itself instead of using fillAdBase. There is no null check, so
     * adData must be non-null.
     */
    public static void reportAdFullWithTimes(final AdData adData, long requestStartTs, long s1Start,
                                             long asyncExecuteStartTs) {
        long __start = System.currentTimeMillis();
        final JSONObject json = new JSONObject();
        try {
            fillCommonFields(adData, json);
            fillAdDetails(json, adData, true);
            json.put(StringDecoder.decode(""), adData.getPositionId());
            json.put(StringDecoder.decode(""), adData.getPositionName());
            json.put(StringDecoder.decode(""), adData.getAdSource());
            json.put(StringDecoder.decode(""), adData.getAdSourceName());
            json.put(StringDecoder.decode(""), adData.getAdType());
            json.put(StringDecoder.decode(""), adData.getAdCodeId());
            json.put(StringDecoder.decode(""), adData.getAdCodeName());
            json.put(StringDecoder.decode(""), adData.getSourceKey());
            // ecpmState 0 forces both price fields to 0: an ad with state 0 and ecpm 120 still
            // reports 0 and level 0. Any other state reports the ad's real ecpm and level.
            int ecpmState = adData.getEcpmState();
            json.put(StringDecoder.decode(""), ecpmState);
            if(ecpmState==0) {
                json.put(StringDecoder.decode(""), 0);
                json.put(StringDecoder.decode(""), 0);
            }else{
                json.put(StringDecoder.decode(""), adData.getEcpm());
                json.put(StringDecoder.decode(""), adData.getEcpmLevel());
            }
            json.put(StringDecoder.decode(""), adData.getTemplateId());
            json.put(StringDecoder.decode(""), adData.getTemplateName());
            json.put(StringDecoder.decode(""), adData.getAdId());
            json.put(StringDecoder.decode(""), adData.getUnitId());
            // Unlike fillAdBase, this method always writes the first-outside value, including the
            // -1 unset marker.
            json.put(StringDecoder.decode(""), adData.getFirstOutside());
            json.put(StringDecoder.decode(""), requestStartTs);
            json.put(StringDecoder.decode(""), s1Start);
            json.put(StringDecoder.decode(""), asyncExecuteStartTs);
            json.put(StringDecoder.decode(""), adData.getTrackId());
            json.put(StringDecoder.decode(""), adData.getAdStyle());

            json.put(StringDecoder.decode(""), adData.getCacheTime());
            json.put(StringDecoder.decode(""), adData.getExpireTime());
            // Win and loss prices use -1 as unset and are skipped in that case. Bid duration is
            // written only when positive.
            if(adData.getWinPrice()!= -1) json.put(StringDecoder.decode(""), adData.getWinPrice());
            json.put(StringDecoder.decode(""), adData.getRenderTime());
            json.put(StringDecoder.decode(""), adData.getLoadDuration());
            json.put(StringDecoder.decode(""), adData.getTimeout());
            if(adData.getLossPrice()!= -1) json.put(StringDecoder.decode(""), adData.getLossPrice());
            json.put(StringDecoder.decode(""), adData.getBiddingType());
            if(adData.getBidDuration() > 0) json.put(StringDecoder.decode(""), adData.getBidDuration());
            json.put(StringDecoder.decode(""), adData.getVideoDuration());
            if (!TextUtils.isEmpty(adData.getVideoUrl())) {
                json.put(StringDecoder.decode(""), adData.getVideoUrl());
            }
            // Media URLs and URL lists are written only when non-empty. fillAdDetailsLists below
            // applies the same rule to the same getters.
            if (adData.getPlayStartUrls() != null && adData.getPlayStartUrls().size() > 0) {
                json.put(StringDecoder.decode(""), adData.getPlayStartUrls());
            }
            if (adData.getPlayCompleteUrls() != null && adData.getPlayCompleteUrls().size() > 0) {
                json.put(StringDecoder.decode(""), adData.getPlayCompleteUrls());
            }
            if (!TextUtils.isEmpty(adData.getVideoCoverUrl())) {
                json.put(StringDecoder.decode(""), adData.getVideoCoverUrl());
            }
            json.put(StringDecoder.decode(""), adData.getMaterialType());
            json.put(StringDecoder.decode(""), adData.getQuickAppChannel());
            if (!TextUtils.isEmpty(adData.getQuickAppPackage())) {
                json.put(StringDecoder.decode(""), adData.getQuickAppPackage());
            }
            if (!TextUtils.isEmpty(adData.getQuickAppPath())) {
                json.put(StringDecoder.decode(""), adData.getQuickAppPath());
            }
            if (adData.getExtraInfo() != null) {
                json.put(StringDecoder.decode(""), adData.getExtraInfo());
            }
            if (adData.getFailDetail() != null) {
                json.put(StringDecoder.decode(""), adData.getFailDetail());
            }
            json.put(StringDecoder.decode(""), adData.getInteractionType());
            if (adData.getExtraInfo() != null) {
                json.put(StringDecoder.decode(""), adData.getExtraInfo());
            }
            // Extras merge and send run inside the try, so a failed put anywhere above skips this
            // event.
            fillAdDetailsLists(json, adData);
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports the rank given by the caller, with the base block, request id, index and ad count. A
     * null adData returns without sending.
     */
    public static void reportAdRank(AdData adData, int adRank) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getAdCount());
            json.put(StringDecoder.decode(""), adRank);

            // 加入扩展字段
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an app launch through sendEvent. Lock state 2 suppresses the launch detail and the
     * whole launch-state block, and launcher types 2 and 4 are the only ones that add state, URL,
     * params, page and mode. For example, type 4 with lock state 1 writes the full block. Type 4
     * with lock state 2 writes only the identity block, the launch result, any error message and
     * the launcher type.
     */
    public static void reportAppInfo(AppInfo appInfo) {
        long __start = System.currentTimeMillis();
        final JSONObject json = new JSONObject();
        try {
            int launcherType = appInfo.getLauncherType();

            boolean isAppLockState = appInfo.getLockState() == 2;

            fillAppInfo(appInfo, json);
            json.put(StringDecoder.decode(""), appInfo.getLaunchResult());
            if (!isAppLockState) {
                json.put(StringDecoder.decode(""), appInfo.getLaunchDetail());
            }

            if (!isAppLockState && (launcherType == 2
                    || launcherType == 4)) {
                // formatState turns the state int into its stored form, as with the interval in
                // reportAppInfoEvent.
                json.put(StringDecoder.decode(""), appInfo.formatState(appInfo.getState()));

                if (!TextUtils.isEmpty(appInfo.getLaunchUrl())) {
                    json.put(StringDecoder.decode(""), appInfo.getLaunchUrl());
                }
                json.put(StringDecoder.decode(""), appInfo.getLaunchParams());
                if (!TextUtils.isEmpty(appInfo.getLaunchPage())) {
                    json.put(StringDecoder.decode(""), appInfo.getLaunchPage());
                }
                json.put(StringDecoder.decode(""), appInfo.getLaunchMode());
            }
            if (!TextUtils.isEmpty(appInfo.getErrorMessage())) {
                json.put(StringDecoder.decode(""), appInfo.getErrorMessage());
            }
            json.put(StringDecoder.decode(""), launcherType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a failed put, because the call follows the catch block.
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an ad result joined with optional app info and device checks. The fail code picks
     * the event name: exactly 200 goes to the first name, and every other code, including 0 or a
     * negative one, goes to the second. appInfo may be null, in which case its key and extra are
     * left out.
     */
    public static void reportAdWithApp(AdData adData, AppInfo appInfo, int failCode,
                                       String errorMsg) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), failCode);
            json.put(StringDecoder.decode(""), errorMsg);
            if (!TextUtils.isEmpty(adData.getStrategyId())) {
                json.put(StringDecoder.decode(""), adData.getStrategyId());
            }
            json.put(StringDecoder.decode(""), adData.getStrategyName());
            json.put(StringDecoder.decode(""), adData.getStrategyType());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());

            if (adData.getClickArea() != null) {
                json.put(StringDecoder.decode(""), adData.getClickArea());
            }
            json.put(StringDecoder.decode(""), adData.getBidMode());
            if (adData.getOptimalPrice() != -1) {
                json.put(StringDecoder.decode(""), adData.getOptimalPrice());
            }
            // The outside duration is written only when positive.
            long firstOutsideDuration = adData.getOutsideDuration();
            if (firstOutsideDuration > 0) {
                json.put(StringDecoder.decode(""), firstOutsideDuration);
            }

            json.put(StringDecoder.decode(""), adData.getRequestMode());
            if (!TextUtils.isEmpty(adData.getAdGroup())) {
                json.put(StringDecoder.decode(""), adData.getAdGroup());
            }

            if (null != appInfo) {
                if (!TextUtils.isEmpty(appInfo.getAppKey())) {
                    json.put(StringDecoder.decode(""), appInfo.getAppKey());
                }
                if (null != appInfo.getExtra()) {
                    json.put(StringDecoder.decode(""), appInfo.getExtra());
                }
            }

            json.put(StringDecoder.decode(""), adData.getConfigVersion());
            json.put(StringDecoder.decode(""), adData.getConfigGroup());
            if (adData.getChannelExtra() != null) {
                json.put(StringDecoder.decode(""), adData.getChannelExtra());
            }
            if (adData.getChannelInfo() != null) {
                json.put(StringDecoder.decode(""), adData.getChannelInfo());
            }
            // These values are read at send time from DeviceInfo.isMockLocationEnabled,
            // DeviceInfo.isAdbEnabled and MemoryInfo.getAvailableMemory, using the application
            // context.
            json.put(StringDecoder.decode(""),
                    DeviceInfo.isMockLocationEnabled(AppContext.getApplication()));
            json.put(StringDecoder.decode(""), DeviceInfo.isAdbEnabled(AppContext.getApplication()));
            json.put(StringDecoder.decode(""), MemoryInfo.getAvailableMemory());
            if (adData.getFailDetail() != null) {
                json.put(StringDecoder.decode(""), adData.getFailDetail());
            }
            // 加入扩展字段
            fillExtras(json, adData);
            // fillAdDetails runs after fillExtras here, so its puts come last and replace any
            // same-named key already in json.
            fillAdDetails(json, adData, true);
            if (failCode == 200) {
                getInstance().sendAndForward(StringDecoder.decode(""), json);
            } else {
                getInstance().sendAndForward(StringDecoder.decode(""), json);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports download progress: source, download URL, state, progress, request and track fields,
     * tag length and strategy, then the URL lists. There is no null check, so adData must be
     * non-null. Extras and the send run after the catch, so a failed put still sends a partial
     * object.
     */
    public static void reportAdDownload(AdData adData) {
        long __start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            fillCommonFields(adData, json);
            json.put(StringDecoder.decode(""), adData.getAdSource());
            json.put(StringDecoder.decode(""), adData.getAdSourceName());
            json.put(StringDecoder.decode(""), adData.getDownloadUrl());
            json.put(StringDecoder.decode(""), adData.getDownloadState());
            json.put(StringDecoder.decode(""), adData.getDownloadState());
            json.put(StringDecoder.decode(""), adData.getDownloadProgress());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getAdCount());
            json.put(StringDecoder.decode(""), adData.getTrackId());
            json.put(StringDecoder.decode(""), adData.getTagsLength());
            json.put(StringDecoder.decode(""), adData.getAdStrategy());
            fillAdDetailsLists(json, adData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an ad close with template, request and close-type fields, and the click extra only
     * when non-null. A null adData returns without sending.
     */
    public static void reportAdFinish(AdData adData) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getTemplateId());
            json.put(StringDecoder.decode(""), adData.getTemplateName());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getCloseType());
            if (adData.getClickExtra() != null) {
                json.put(StringDecoder.decode(""), adData.getClickExtra());
            }
            // 加入扩展字段
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Writes optional end-card, tag, server-extra and strategy fields. An end-card duration of 0
     * or more is written, so 0 counts as set and only negative values are skipped. The ad level
     * goes in only alongside non-empty tag info. isRequestNext adds the inner tag length, and the
     * tag length is always written. JSONException is passed up to the caller.
     */
    private static void fillAdDetails(JSONObject json, AdData adData, boolean isRequestNext) throws
            JSONException {
        long __start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(adData.getEndCardUrl())) {
            String endCardUrl = adData.getEndCardUrl();
            json.put(StringDecoder.decode(""), endCardUrl);
        }
        if (adData.getEndCardDuration() >= 0) {
            double endCardDuration = adData.getEndCardDuration();
            json.put(StringDecoder.decode(""), endCardDuration);
        }
        int showEndCardWay = adData.getShowEndCardWay();
        json.put(StringDecoder.decode(""), showEndCardWay);
        if (!TextUtils.isEmpty(adData.getTagsInfo())) {
            String tagsInfo = adData.getTagsInfo();
            json.put(StringDecoder.decode(""), tagsInfo);

            int adLevel = adData.getAdLevel();
            json.put(StringDecoder.decode(""), adLevel);
        }
        if (!TextUtils.isEmpty(adData.getServerExtraInfo())) {
            String serverExtraInfo = adData.getServerExtraInfo();
            json.put(StringDecoder.decode(""), serverExtraInfo);
        }
        if (!TextUtils.isEmpty(adData.getAdStrategy())) {
            String adStrategy = adData.getAdStrategy();
            json.put(StringDecoder.decode(""), adStrategy);
        }
        if (isRequestNext) {
            int innerAdTagLength = adData.getInnerAdTagLength();
            json.put(StringDecoder.decode(""), innerAdTagLength);
        }
        int tagsLength = adData.getTagsLength();
        json.put(StringDecoder.decode(""), tagsLength);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Writes the video URL and the start and complete URL lists only when they hold something; an
     * empty list or string leaves the key out. reportAdVideo and reportAdDownload use it, and
     * reportAdFullWithTimes calls it after writing the same getters itself.
     */
    private static void fillAdDetailsLists(JSONObject json, AdData adData) throws JSONException {
        long __start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(adData.getVideoUrl())) {
            String videoUrl = adData.getVideoUrl();
            json.put(StringDecoder.decode(""), videoUrl);
        }
        if (adData.getPlayStartUrls() != null && adData.getPlayStartUrls().size() > 0) {
            List<String> playStartUrl = adData.getPlayStartUrls();
            json.put(StringDecoder.decode(""), playStartUrl);
        }
        if (adData.getPlayCompleteUrls() != null && adData.getPlayCompleteUrls().size() > 0) {
            List<String> playCompleteUrl = adData.getPlayCompleteUrls();
            json.put(StringDecoder.decode(""), playCompleteUrl);
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an open or close toggle with position, placement and price. The open flag selects
     * which decoded value is stored. The track field falls back in order: parent track id if
     * non-empty, else track id, else an empty string. For example, an empty parent id and a set
     * track id sends the track id.
     */
    public static void reportAdStatus(AdData adData, boolean open, int position) {
        long __start = System.currentTimeMillis();
        if (adData == null) {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860730L) {
                System.out.println(__duration + "");
            }
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""),
                    StringDecoder.decode(open ? "" : ""));
            json.put(StringDecoder.decode(""), String.valueOf(position));
            json.put(StringDecoder.decode(""), adData.getPositionId());
            json.put(StringDecoder.decode(""), adData.getPositionName());
            json.put(StringDecoder.decode(""), adData.getEcpm());
            if (!TextUtils.isEmpty(adData.getParentTrackId())) {
                json.put(StringDecoder.decode(""), adData.getParentTrackId());
            } else {
                if (!TextUtils.isEmpty(adData.getTrackId())) {
                    json.put(StringDecoder.decode(""), adData.getTrackId());
                } else {
                    json.put(StringDecoder.decode(""), "");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Extras and the send follow the catch, so the event goes out even after a failed put.
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Sends one caller-supplied key and value under fixed field names through sendEvent, with no
     * forwarding.
     */
    public static void reportPair(String key, String value) {
        long __start = System.currentTimeMillis();
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), key);
            json.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Same as reportPair with two key and value pairs; nulls are passed straight to put.
     */
    public static void reportQuad(String key, String value, String key1, String value1) {
        long __start = System.currentTimeMillis();
        final JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), key);
            json.put(StringDecoder.decode(""), value);
            json.put(StringDecoder.decode(""), key1);
            json.put(StringDecoder.decode(""), value1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Sends a code and message through sendPayload. The send is inside the try and the catch is
     * empty, so a failed put drops the event without any log.
     */
    public static void reportError(int code, String message) {
        long __start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), message);
            sendPayload(StringDecoder.decode(""), json);
        } catch (JSONException e) {
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Delegates to SessionProvider on every call and keeps nothing here, so each call returns the
     * provider's current value.
     */
    public static String getSessionId() {
        long __start = System.currentTimeMillis();
        String sessionId = SessionProvider.getSessionId();
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return sessionId;
    }

    /**
     * Copies limit settings from a position config onto the ad. A non-empty limit strategy sets
     * the strategy and limit state 7. Otherwise the state is set to 0 and the ad's strategy string
     * is left as it was. Ad-id and platform lists are copied only when non-empty, so an empty list
     * in bean keeps whatever the ad already held. bean must be non-null.
     */
    public static void applyLimitConfig(AdData adData, PositionConfigBean bean) {
        long __start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            String message = StringDecoder.decode("") + bean.getLimitStg();
            Logger.info(StringDecoder.decode(""), message);
            adData.setLimitStrategy(bean.getLimitStg());
            adData.setLimitState(7);
        } else {
            adData.setLimitState(0);
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            // The list contents are turned into text with fastjson only to build the debug log
            // message.
            if (AppContext.isDebug()) {
                String message = StringDecoder.decode("") + JSON.toJSONString(bean.getLimitAdId());
                Logger.info(StringDecoder.decode(""), message);
            }
            adData.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (AppContext.isDebug()) {
                String message = StringDecoder.decode("") + JSON.toJSONString(bean.getLimitPlatform());
                Logger.info(StringDecoder.decode(""), message);
            }
            adData.setLimitPlatforms(bean.getLimitPlatform());
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports a short event with launch id and track id from the ad, and group id and product id
     * from global config, then extras. It skips fillCommonFields, so none of the session or user
     * fields appear. adData must be non-null.
     */
    public static void reportAdBrief(AdData adData) {
        long __start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), adData.getLaunchId());
            json.put(StringDecoder.decode(""), adData.getTrackId());
            json.put(StringDecoder.decode(""), ConfigHolder.getConfig().getGroupId());
            json.put(StringDecoder.decode(""), AppContext.getParams().getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fillExtras(json, adData);
        getInstance().sendAndForward(StringDecoder.decode(""), json);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Turns the bean into JSON text with fastjson, using ReportSerializer for its class. The text
     * is then parsed into an org.json JSONObject so it can go through sendAndForward. If the text
     * does not parse, the exception is printed and nothing is sent.
     */
    public static void reportBean(ReportBean reportBean) {
        long __start = System.currentTimeMillis();
        String s =
                JSON.toJSONString(reportBean, new ReportSerializer(reportBean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject json = new JSONObject(s);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports template, request and show-scene fields on top of the base block. A null adData
     * returns without sending.
     */
    public static void reportAdSimple(AdData adData) {
        long __start = System.currentTimeMillis();
        if(adData==null){
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }

            return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getTemplateId());
            json.put(StringDecoder.decode(""), adData.getTemplateName());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getShowScene());
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Like reportAdSimple, but with the show index in place of the show scene.
     */
    public static void reportAdOptional(AdData adData) {
        long __start = System.currentTimeMillis();
        if(adData==null){
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }

            return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getTemplateId());
            json.put(StringDecoder.decode(""), adData.getTemplateName());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getShowIndex());
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Writes the session, scene, entrance, page and user fields that fillAdBase and the reports
     * built without it start from. Group id and product id come from global config and app params,
     * not from the ad. It catches its own JSONException, so a failed put stops only this block.
     */
    private static void fillCommonFields(AdData adData, JSONObject json) {
        long __start = System.currentTimeMillis();
        try {
            json.put(StringDecoder.decode(""), adData.getSdkVersion());
            json.put(StringDecoder.decode(""), adData.getLaunchId());
            json.put(StringDecoder.decode(""), adData.getProductId());

            // With a non-empty marked source, that source and the marked launch id are written.
            // Otherwise the plain launch id and the scene id are written, and the scene id is
            // written once more on the next line either way.
            String adMarkedSource = adData.getAdMarkedSource();
            if (!TextUtils.isEmpty(adMarkedSource)) {
                json.put(StringDecoder.decode(""), adMarkedSource);
                json.put(StringDecoder.decode(""), adData.getMarkedLaunchId());
            } else {
                json.put(StringDecoder.decode(""), adData.getLaunchId());
                json.put(StringDecoder.decode(""), adData.getSceneId());
            }
            json.put(StringDecoder.decode(""), adData.getSceneId());

            json.put(StringDecoder.decode(""), adData.getSceneName());
            json.put(StringDecoder.decode(""), adData.getEntrance());

            json.put(StringDecoder.decode(""), adData.getSubEntrance());
            json.put(StringDecoder.decode(""), adData.getActivityId());

            json.put(StringDecoder.decode(""), ConfigHolder.getConfig().getGroupId());

            json.put(StringDecoder.decode(""),
                    AppContext.getParams().getProductId());

            json.put(StringDecoder.decode(""), adData.getPageTag());
            if (!TextUtils.isEmpty(adData.getPageSource())) {
                json.put(StringDecoder.decode(""), adData.getPageSource());
            }

            if (!TextUtils.isEmpty(adData.getSecondaryPosition())) {
                json.put(StringDecoder.decode(""), adData.getSecondaryPosition());
            }

            json.put(StringDecoder.decode(""), adData.getRequestMode());
            json.put(StringDecoder.decode(""), adData.getAdStyle());
            if (!TextUtils.isEmpty(adData.getAdGroup())) {
                json.put(StringDecoder.decode(""), adData.getAdGroup());
            }

            // User IP and city are added only when a UserService is registered and it returns user
            // info; otherwise those keys are absent.
            UserService userService = ServiceLocator.getService(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String city = userInfo.getCurrentCity();
                    json.put(StringDecoder.decode(""), ip);
                    json.put(StringDecoder.decode(""), city);
                }
            }

            json.put(StringDecoder.decode(""), adData.getUserGroup());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Public entry for callers that already have a payload. It goes through sendEvent, so the
     * event is tracked and never forwarded.
     */
    public static void sendPayload(String eventName, JSONObject payload) {
        long __start = System.currentTimeMillis();
        getInstance().sendEvent(eventName, payload);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Like reportAdOptional, plus the channel extra when non-null.
     */
    public static void reportAdOptionalExtra(AdData adData) {
        long __start = System.currentTimeMillis();
        if(adData==null){
            long __duration = System.currentTimeMillis() - __start;
            if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }

            return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adData.getTemplateId());
            json.put(StringDecoder.decode(""), adData.getTemplateName());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getShowIndex());
            if (adData.getChannelExtra() != null) {
                json.put(StringDecoder.decode(""), adData.getChannelExtra());
            }
            // 加入扩展字段
            fillExtras(json, adData);

            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Reports an ad error from an AdError's code and message. adError must be non-null, because
     * its getters are called without a check.
     */
    public static void reportAdEventWithSource(AdData adData, AdError adError) {
        long __start = System.currentTimeMillis();
        if(adData==null){long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return;}
        final JSONObject json = new JSONObject();
        try {
            fillAdBase(adData, json);
            json.put(StringDecoder.decode(""), adError.getCode());
            json.put(StringDecoder.decode(""), adError.getMessage());
            json.put(StringDecoder.decode(""), adData.getRequestId());
            json.put(StringDecoder.decode(""), adData.getRequestIndex());
            json.put(StringDecoder.decode(""), adData.getShowIndex());
            // 加入扩展字段
            fillExtras(json, adData);
            getInstance().sendAndForward(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Builds the full payload and tracks it with StatsCollector. A JSONException from buildPayload
     * is swallowed, so that event is dropped silently.
     */
    public void sendEvent(String eventName, JSONObject json) {
        long __start = System.currentTimeMillis();
        try {
            JSONObject payload = buildPayload(eventName, json);
            StatsCollector.getInstance(AppContext.getApplication()).track(eventName, payload);
        } catch (JSONException e) {
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Tracks the event like sendEvent, then also sends the same payload through EventSender when
     * the name matches either of two decoded names. eventName must be non-null, because equals is
     * called on it.
     */
    public void sendAndForward(String eventName, JSONObject json) {
        long __start = System.currentTimeMillis();
        try {
            JSONObject payload = buildPayload(eventName, json);
            StatsCollector.getInstance(AppContext.getApplication()).track(eventName, payload);
            if (eventName.equals(StringDecoder.decode(""))
                    || eventName.equals(StringDecoder.decode(""))) {
                EventSender.getInstance().send(AppContext.getApplication(), eventName, payload);
            }
        } catch (JSONException e) {

        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
    }

    /**
     * Builds the outgoing object in this order: a copy of baseParams, then device id, city and
     * device timestamp, then the event fields merged in, then the flag fields. Debug builds log
     * either the event data alone or the whole payload, depending on the event name.
     */
    private JSONObject buildPayload(String eventName, JSONObject eventData) throws JSONException {
        long __start = System.currentTimeMillis();
        // A fresh JSONObject is built from the map on each call, so per-event puts never reach the
        // shared unmodifiable map.
        JSONObject payload = new JSONObject(baseParams);
        //设备id
        String deviceId = DeviceIdProvider.getDeviceId(AppContext.getApplication());
        payload.put(StringDecoder.decode(""), deviceId);

        // City is read again here, separately from fillCommonFields. A null user info leaves the
        // city null, and org.json put with a null value removes the key rather than storing null.
        UserInfo userInfo = ServiceLocator.getService(UserService.class).getUserInfo();
        String city = userInfo != null ? userInfo.getCurrentCity() : null;
        payload.put(StringDecoder.decode(""), city);

        // 设备时间戳: yyyy-MM-dd HH:mm:ss.fffffffff
        String timestamp = new Timestamp(System.currentTimeMillis()).toString();
        payload.put(StringDecoder.decode(""), timestamp);

        // Any put after this merge replaces a same-named key, so the device-id and flag fields
        // written below keep their values.
        DeviceInfoReporter2.mergeJson(eventData, payload);

        // match compares the device id with a decoded constant; deviceId must be non-null, because
        // equals is called on it.
        boolean match = deviceId.equals(StringDecoder.decode(""));
        payload.put(StringDecoder.decode(""), match);
        payload.put(StringDecoder.decode(""), deviceId);
        payload.put(StringDecoder.decode(""), true);

        if (AppContext.isDebug()) {
            JSONObject log = new JSONObject();
            // A name with the decoded prefix logs only eventData; any other name logs the full
            // payload.
            if (eventName.startsWith(StringDecoder.decode(""))) {
                log.put(eventName, eventData);
            } else {
                log.put(eventName, payload);
            }
            Logger.debug(tag, JsonUtils.formatJson(log.toString()));
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
        return payload;
    }

    /**
     * Collects device and app values once for the constructor: OS release and system version,
     * brand, model, app version name and code, screen size, SDK version name and a fixed integer.
     * Several values are stored under two keys each. The result is wrapped unmodifiable before it
     * is returned.
     */
    private Map<String, Object> buildBaseParams() {
        long __start = System.currentTimeMillis();
        Map<String, Object> result = new HashMap<>();
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // Build.VERSION.RELEASE is checked for null, and a decoded fallback is stored in its
        // place.
        String release = Build.VERSION.RELEASE;
        result.put(StringDecoder.decode(""), release == null ? StringDecoder.decode("") : release);
        result.put(StringDecoder.decode(""), release == null ? StringDecoder.decode("") : release);
        result.put(StringDecoder.decode(""), DeviceInfoReporter2.getSystemVersion());
        result.put(StringDecoder.decode(""), DeviceInfoReporter2.getSystemVersion());

        String DevicePmd = Build.BRAND;
        result.put(StringDecoder.decode(""), DevicePmd);

        String vendorDeviceId = Build.MODEL;
        // An empty or null model stores decoded fallbacks; otherwise the model is stored with
        // surrounding whitespace trimmed.
        if (TextUtils.isEmpty(vendorDeviceId)) {
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
            result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            result.put(StringDecoder.decode(""), vendorDeviceId.trim());
            result.put(StringDecoder.decode(""), vendorDeviceId.trim());
        }
        // Any failure in the package lookup is swallowed, so the version keys are left absent
        // instead of stopping construction.
        try {
            PackageInfo packageInfo =
                    AppContext.getApplication().getPackageManager()
                            .getPackageInfo(AppContext.getApplication().getPackageName(), 0);
            result.put(StringDecoder.decode(""), packageInfo.versionName);
            result.put(StringDecoder.decode(""), packageInfo.versionCode);
            result.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
        }
        // DisplayMetrics gives the starting size. On API 17 and later, getRealSize replaces it
        // with the full display size, including system bar areas. The rotation and both sizes are
        // then passed to DeviceInfoReporter2, which picks the stored values.
        DisplayMetrics dm = AppContext.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        try {
            WindowManager windowManager =	(WindowManager)AppContext.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int orientation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            result.put(StringDecoder.decode(""), DeviceInfoReporter2.selectByRotation(orientation,
                    width, height));
            result.put(StringDecoder.decode(""), DeviceInfoReporter2.selectIfEqual(orientation, width,
                    height));
            result.put(StringDecoder.decode(""), DeviceInfoReporter2.selectByRotation(orientation, width, height));
            result.put(StringDecoder.decode(""), DeviceInfoReporter2.selectIfEqual(orientation, width,
                    height));

        } catch (Exception e) {
            // If anything in the window path throws, the width and height known at that point are
            // written directly, each under two keys.
            result.put(StringDecoder.decode(""), width);
            result.put(StringDecoder.decode(""), height);
            result.put(StringDecoder.decode(""), width);
            result.put(StringDecoder.decode(""), height);
        }

        String sVersion = AppContext.getSdkVersionName();
        result.put(StringDecoder.decode(""), sVersion);

        // A fixed integer stored as is, next to the SDK version name.
        Integer cVersion = Integer.valueOf(30081);
        result.put(StringDecoder.decode(""), cVersion);
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // Wrapped unmodifiable because this one map is shared by every payload the instance
        // builds.
        Map<String, Object> __result = Collections.unmodifiableMap(result);
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860730L) {
            System.out.println(__duration + "");
        }
        return __result;
    }

    /**
     * 判断错误码及错误信息是否命中错误码列表
     * @param failCode 上报错误码
     * @param errorMsg 上报错误信息
     * @return true 命中 false 未命中
     */
    private static boolean isIgnoredErrorCode(int failCode, String errorMsg) {
        long __start = System.currentTimeMillis();
        Map<Integer, String> codeMap = errorCodeMap;
        // A code not in the map is never ignored. A map value with no content ignores every
        // message for that code. A value without the separator must equal errorMsg exactly.
        // Otherwise the value is split on the separator, and any piece equal to errorMsg counts: a
        // value holding A and B joined by the separator ignores message B but not AB. A null
        // errorMsg never matches a non-empty value.
        if (codeMap.containsKey(failCode)) {
            String value = codeMap.get(failCode);
            if (TextUtils.isEmpty(value)) {
                long __duration = System.currentTimeMillis() - __start;
                if (__duration>1717417860696L) {
                    System.out.println(__duration + "");
                }
                return true;
            }
            if (value != null) {
                if (!value.contains(StringDecoder.decode(""))) {
                    boolean equals = value.equals(errorMsg);
                    long __duration = System.currentTimeMillis() - __start;
                    if (__duration>1717417860696L) {
                        System.out.println(__duration + "");
                    }
                    return equals;
                }
                // String.split treats the separator as a regular expression and drops trailing
                // empty pieces.
                String[] messages = value.split(StringDecoder.decode(""));
                for (String message : messages) {
                    if (message.equals(errorMsg)) {
                        long __duration = System.currentTimeMillis() - __start;
                        if (__duration>1717417860696L) {
                            System.out.println(__duration + "");
                        }
                        return true;
                    }
                }
            }
        }
        long __duration = System.currentTimeMillis() - __start;
        if (__duration>1717417860696L) {
            System.out.println(__duration + "");
        }
        return false;
    }

}
