/*
 * Builds diagnostic report lines about config fetches, ad errors, ad positions, loaders, channel
 * and device data, status codes and ad display, and passes them to Logger as info or error. Every
 * public method first checks AppContext.isDebugMode() and returns early when it is off. Otherwise
 * it concatenates decoded text fragments with its arguments and picks info or error by outcome.
 * reportChannel also schedules two private checks through TaskExecutor, 5 and 60 seconds later.
 * reportAdOnce shares the static reportedAdIds set across calls so that each ad id is reported at
 * most once while the process lives.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * All members are static and the class is never instantiated here; the only state kept between
 * calls is the reportedAdIds set used by reportAdOnce.
 */
public class ReportUtils {
    
    // 已上报广告的id
    public static HashSet<String> reportedAdIds;
    
    /**
     * <p>请求配置信息结果上报<br/>
     *
     * @param isSucceed 配置信息请求是否是成功的，true：成功，false：失败
     */
    public static void reportConfigStatus(boolean isSucceed) {
        // The start time is taken before the debug check so that the early-return path and the
        // full path measure elapsed time from the same point.
        long start = System.currentTimeMillis();
        // Outside debug mode nothing is logged; the method only runs its timing check and returns,
        // a shape every public method here repeats.
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // A failed request still takes the info branch when ConfigManager2 already holds a config.
        // For example, isSucceed false with hasConfig() true logs info, and only false with no
        // config reaches Logger.error.
        if (isSucceed || ConfigManager2.getInstance().hasConfig()) {
            // 请求配置信息成功
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            // 请求配置信息失败
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * <p>请求广告失败上报
     */
    public static void reportAdError(String positionId, AdError adError) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // adError may be null; then the code-and-message part becomes an empty string and only the
        // position part is logged. For example, position "p1" with a null error logs the prefix,
        // "p1" and the separator.
        Logger.info(StringDecoder.decode(""),
                // 上报字段
                StringDecoder.decode("") + positionId +
                        StringDecoder.decode("") + (
                        (adError != null) ?
                                (StringDecoder.decode("") + adError.getCode() + StringDecoder.decode("") + adError.getMessage()) : ""));
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * <p>广告代码位信息上报
     */
    public static void reportPosition(String adId, String status) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // 上报字段
        String p = StringDecoder.decode("") + adId + StringDecoder.decode("");
        // The strategy id is appended only when ConfigProvider has a PositionConfigBean for this
        // adId; an unknown id yields a line without it.
        PositionConfigBean config = ConfigProvider.getPositionConfig(adId);
        if (config != null) {
            // 上报字段
            p += StringDecoder.decode("") + config.getStgId();
        }
        // 上报字段，完整的上报信息
        p += StringDecoder.decode("") + status;
        // status must not be null, since contains() is called on it directly. The groups are
        // tested in order and the first match appends a single suffix, so a status matching
        // several groups gets only the earliest one's suffix, and a status matching none gets no
        // suffix.
        if (status.contains(StringDecoder.decode(""))) {
            // 上报字段
            p += StringDecoder.decode("");
        } else if (status.contains(StringDecoder.decode("")) ||
                status.contains(StringDecoder.decode("")) ||
                status.contains(StringDecoder.decode(""))) {
            // 上报字段
            p += StringDecoder.decode("");
        } else if (status.contains(StringDecoder.decode("")) ||
                status.contains(StringDecoder.decode(""))) {
            // 上报字段
            p += StringDecoder.decode("");
        } else if (status.contains(StringDecoder.decode(""))) {
            // 上报字段
            p += StringDecoder.decode("");
        }
        // The line is logged as info whatever the status is; the status only changes the appended
        // text.
        Logger.info(StringDecoder.decode(""), p);
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * Runs only through the 5-second delay scheduled in reportChannel and has no debug check of
     * its own, so it relies on being scheduled from that debug-only path. It logs an error only
     * when RequestGate.isEnabled(0) is false and logs nothing otherwise.
     */
    private static void reportGateClosed() {
        long start = System.currentTimeMillis();
        if (!RequestGate.isEnabled(0)) {
            // 上报接口
            Logger.error(StringDecoder.decode(""),
                    // 上报字段
                    StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860527L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * Scheduled 60 seconds after reportChannel; it logs an error only when the current UserSession
     * reports itself invalid.
     */
    private static void reportSessionStatus() {
        long start = System.currentTimeMillis();
        if (!UserSession.getInstance().isValid()) {
            // 上报接口
            Logger.error(StringDecoder.decode(""),
                    // 上报字段
                    StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860527L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * <p>广告加载相关信息上报
     */
    public static void reportLoader(String positionId, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // 上报字段，代码位标识
        String p = StringDecoder.decode("") + positionId + StringDecoder.decode("");
        // 上报字段，广告加载器标识
        if (adLoader != null && adLoader.getAdSource() != null) {
            // getAdSource() is called once in the null check and again here; the value appended
            // comes from this second call.
            p += StringDecoder.decode("") + adLoader.getAdSource().getSourceType();
        }
        Logger.info(StringDecoder.decode(""), p);
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * Logs one fixed info line that takes no arguments, gated by debug mode like the other
     * reports.
     */
    public static void reportStart() {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        Logger.info(StringDecoder.decode(""),
                // 上报字段
                StringDecoder.decode(""));
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * <p>当前应用渠道及设备相关信息上报
     */
    public static void reportChannel(ChannelInfo channelInfo) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // 设备广告渠道信息
        if (channelInfo == null) {
            // A null channelInfo ends the method here, so none of the later lines are logged and
            // neither delayed check is scheduled.
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // 上报接口
        String i = StringDecoder.decode("");
        // 上报字段
        String p = StringDecoder.decode("");
        // A fixed header line is logged first on interface i, and p is then reused for the mode
        // line that follows.
        Logger.info(i, p);
        // 当前应用广告相关信息
        p = StringDecoder.decode("") +
                StringDecoder.decode(channelInfo.getMode() == 1 ?
                        "" : "") +
                StringDecoder.decode(channelInfo.isLimited() ?
                        "" : "");
        // Only mode 1 together with not-limited counts as normal and is logged as info. Any other
        // mix, for example mode 2, or mode 1 with isLimited() true, gets an extra suffix and goes
        // to Logger.error.
        if (channelInfo.getMode() == 1 && !channelInfo.isLimited()) {
            Logger.info(i, p);
        } else {
            p += StringDecoder.decode("");
            Logger.error(i, p);
        }
        // The comparison calls equals on the decoded constant, so a null versionName does not
        // throw; a match switches the trailing fragment.
        String versionName = AppContext.getVersionName();
        // 上报接口
        Logger.info(StringDecoder.decode(""),
                // 上报字段
                StringDecoder.decode("") + channelInfo.getChannel() +
                        StringDecoder.decode("") + versionName + (StringDecoder.decode("").equals(versionName) ?
                        "" : StringDecoder.decode("")));
        // isEnabled() only selects between two fragments; the line is always logged as info.
        Logger.info(StringDecoder.decode(""),
                // 上报字段
                StringDecoder.decode("") +
                        StringDecoder.decode(channelInfo.isEnabled() ? "" : ""));
        // 当前设备ID数据上报
        String deviceIdLocal = AppContext.getDeviceId(AppContext.getContext());
        String deviceIdConfig = DeviceInfo.readDeviceId(AppContext.getContext());
        // deviceIdLocal must be non-null because equals is called on it. A mismatch with the id
        // read through DeviceInfo logs both ids as an error, and a match logs only the local id as
        // info.
        if (!deviceIdLocal.equals(deviceIdConfig)) {
            // 上报接口
            p = StringDecoder.decode("") +
                    // 上报字段
                    deviceIdLocal + StringDecoder.decode("") +
                    // 上报字段，设备号
                    deviceIdConfig + StringDecoder.decode("");
            Logger.error(StringDecoder.decode(""), p);
        } else {
            // 上报字段
            p = StringDecoder.decode("") + deviceIdLocal;
            Logger.info(StringDecoder.decode(""), p);
        }
        // 5秒后上报请求网关开启状态
        TaskExecutor.runDelayed(ReportUtils::reportGateClosed, 5000);
        // 60秒后上报用户会话状态
        TaskExecutor.runDelayed(ReportUtils::reportSessionStatus, 60000);
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * deviceId is concatenated as given, so a null id appears in the line as the text "null".
     */
    public static void reportDeviceId(String deviceId) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // 设备ID数据上报
        // 上报字段
        String p = StringDecoder.decode("") +
                deviceId + StringDecoder.decode("");
        Logger.info(StringDecoder.decode(""), p);
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    public static void reportPayloadInfo(ReportPayload payload, String message) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        String p;
        // The message and payload parts are independent: either, both or neither may log a line,
        // and a null or empty message is skipped by TextUtils.isEmpty.
        if (!TextUtils.isEmpty(message)) {
            // 上报字段
            p = StringDecoder.decode("") + message;
            Logger.info(StringDecoder.decode(""), p);
        }
        // The payload fields are read directly and concatenated, so any null field shows as "null"
        // in the line.
        if (payload != null) {
            // 上报字段
            p = StringDecoder.decode("") +
                    payload.source +
                    StringDecoder.decode("") +
                    payload.positionId +
                    StringDecoder.decode("") +
                    payload.loaderId +
                    StringDecoder.decode("") +
                    payload.requestId;
            Logger.info(StringDecoder.decode(""), p);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * true logs the summary from AppContext.getAppInfo() as info; false logs a fixed error line
     * with no extra data.
     */
    public static void reportAppInfo(boolean isLaunch) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        if (isLaunch) {
            String p = StringDecoder.decode("") + AppContext.getAppInfo().getSummary();
            Logger.info(StringDecoder.decode(""), p);
        } else {
            Logger.error(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    public static void reportCode(int code, String message, boolean isAdError, boolean isAdClick) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // Only codes 5, 6, 7, 10, 10029 and 10030 get a description. Any other code leaves m
        // empty, so only the numeric code appears.
        String m = "";// 状态码描述，辅助查看
        if (5 == code) {
            m = StringDecoder.decode("");
        } else if (6 == code) {
            m = StringDecoder.decode("");
        } else if (7 == code) {
            m = StringDecoder.decode("");
        } else if (10 == code) {
            m = StringDecoder.decode("");
        } else if (10029 == code) {
            m = StringDecoder.decode("");
        } else if (10030 == code) {
            m = StringDecoder.decode("");
        }
        String p;
        // isAdError takes precedence: with both flags true the error branch runs. Neither flag
        // falls through to the custom branch, which also logs as error. For example, code 6 with
        // isAdClick true and isAdError false logs an info line that includes code 6's description.
        if (isAdError) {
            p = StringDecoder.decode("") + code + m +
                    // 上报字段，广告错误描述信息
                    StringDecoder.decode("") + message + StringDecoder.decode("");
            // 上报接口
            Logger.error(StringDecoder.decode(""), p);
        } else if (isAdClick) {
            // 上报字段
            p = StringDecoder.decode("") + code + m +
                    // 上报字段，广告点击描述信息
                    StringDecoder.decode("") + message + StringDecoder.decode("");
            Logger.info(StringDecoder.decode(""), p);
        } else {
            // 上报字段
            p = StringDecoder.decode("") + code + m +
                    // 上报字段，自定义上报
                    StringDecoder.decode("") + message + StringDecoder.decode("");
            Logger.error(StringDecoder.decode(""), p);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * Builds one info line from the code and message, plus an extra tip for two specific codes.
     */
    public static void reportErrorCode(int errorCode, String errorMessage) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860527L) {
                System.out.println(end + "");
            }
            return;
        }
        // 上报字段，错误码信息
        String errorTip = "";
        // Only 183004 and 183002 add a tip, and every other code leaves errorTip empty. The line
        // is logged as info even though it carries an error code.
        if (errorCode == 183004) {
            errorTip = StringDecoder.decode("");
        } else if (errorCode == 183002) {
            // For 183002 the tip depends on whether the channel mode is 1, so
            // AppContext.getChannelInfo() must return non-null when this code arrives.
            errorTip = StringDecoder.decode("") +
                    // 上报字段
                    StringDecoder.decode(AppContext.getChannelInfo().getMode() == 1 ?
                            "" : "") +
                    // 上报字段
                    StringDecoder.decode("");
        }
        // 上报字段
        String p = StringDecoder.decode("") + errorCode +
                StringDecoder.decode("") + errorMessage + errorTip;
        // 上报接口
        Logger.info(StringDecoder.decode(""), p);
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860527L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * The message is wrapped between two decoded fragments and logged as info; a null message
     * shows as "null".
     */
    public static void reportMessage(String message) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // 上报字段
        String p = StringDecoder.decode("") + message + StringDecoder.decode("");
        // 上报接口
        Logger.info(StringDecoder.decode(""), p);
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    public static void reportTagged(String tag, boolean isSucceed) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // 上报接口
        String i;
        // 上报字段
        String p;
        // isSucceed selects both the interface name and the fragments around tag: success is
        // logged as info and failure as error.
        if (isSucceed) {
            // 上报字段，上报接口
            p = StringDecoder.decode("") + tag + StringDecoder.decode("");
            i = StringDecoder.decode("");
            Logger.info(i, p);
        } else {
            // 上报字段，上报接口
            p = StringDecoder.decode("") + tag + StringDecoder.decode("");
            i = StringDecoder.decode("");
            Logger.error(i, p);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
    
    public static void reportAdOnce(AdAdapter adAdapter) {
        long start = System.currentTimeMillis();
        if (!AppContext.isDebugMode()) {
            long end = System.currentTimeMillis() - start;
            if (end > 1717417860526L) {
                System.out.println(end + "");
            }
            return;
        }
        // The shared set is created on the first debug-mode call and is never cleared in this
        // class, so the at-most-once rule lasts for the life of the process.
        if (reportedAdIds == null) {
            reportedAdIds = new HashSet<>();
        }
        String adTypeName;
        // A null adapter logs nothing, although the set has already been created by then.
        if (adAdapter != null) {
            // The id is recorded before logging, so the check holds even if a later step throws.
            // For example, a first call for id "a1" logs, and a second call for "a1" returns here.
            if (reportedAdIds.contains(adAdapter.getAdId())) {
                long end = System.currentTimeMillis() - start;
                if (end > 1717417860526L) {
                    System.out.println(end + "");
                }
                return;
            } else {
                reportedAdIds.add(adAdapter.getAdId());
            }
            AdRegistry.Entry entry = AdRegistry.findEntry(adAdapter.getAdId());
            // The type name comes from the AdRegistry entry when one exists for the id, and falls
            // back to the adapter's own getTypeName() otherwise.
            adTypeName = entry != null ? entry.getTypeName() : adAdapter.getTypeName();
            // 上报字段，广告id、广告类型名称
            String p = StringDecoder.decode("") +
                    adAdapter.getAdId() + StringDecoder.decode("") +
                    adTypeName;
            // 上报接口
            Logger.info(StringDecoder.decode(""), p);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1717417860526L) {
            System.out.println(end + "");
        }
    }
}
