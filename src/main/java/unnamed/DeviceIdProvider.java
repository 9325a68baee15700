/*
 * Gathers device, network, screen, locale and install details through static methods. Most of them
 * read an Android system service looked up by a decoded name and turn failures into a default
 * value instead of throwing. Several lookups keep their result in static fields (location, MAC,
 * device ID, IMEI, install time, tablet flag), so a value found once is reused for the life of the
 * process. Device IDs come from getDeviceId, which checks DeviceSettings from ServiceLocator and
 * then falls to getIdFromProviders and getTelephonyId. The two user agents are filled by
 * initUserAgent on a background task and read later through their getters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 设备 ID 提供者类
 * 提供各种设备信息获取方法，包括 IMEI、MAC 地址、设备 ID、屏幕信息、网络状态等
 */
public class DeviceIdProvider {
    /**
     * 布尔标志：设备运行的 Android 版本是否为 KitKat (API 19) 或更高
     */
    public static final boolean sdkAtLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    // 缓存的IMEI
    private static String imeiCache = null;
    // 缓存的MAC地址
    private static String macCache = null;
    // 缓存的位置信息
    private static double[] cachedLocation;
    // 设备ID缓存
    private static String deviceIdCache;
    // Java用户代理
    private static String javaUserAgent;
    // Web用户代理
    private static String webUserAgent;
    // 是否已开始初始化用户代理
    private static boolean initStarted;
    // 首次安装时间
    private static long firstInstallTime;
    // 是否已检查平板设备
    private static boolean tabletChecked;
    // 是否为平板设备
    private static boolean isTablet;

    /**
     * 获取经纬数组
     * @param context 上下文
     * @return {经度, 纬度} （可能为 NULL）
     */
    public static double[] getLocation(Context context) {
        // 如果有缓存的位置信息，直接返回
        if (cachedLocation != null) {
            // The cache is set only after a successful fix, so every null outcome below is
            // recomputed on the next call.
            return cachedLocation;
        }
        // 检查位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            // On API 23 and above this returns only when neither of the two decoded permissions is
            // granted; one granted permission is enough to go on, and older versions skip the
            // check.
            return null;
        }
        // isLocationEnabled needs at least one of its two providers to be on, otherwise no
        // last-known fix is read.
        if (!isLocationEnabled(context)) return null;
        LocationManager lm = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        // 获取最佳的位置信息
        Location bestLocation = null;
        // getProviders(true) lists only enabled providers, and each one's last known fix is
        // compared without requesting a fresh one.
        for (String p : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(p);
            if (location == null) {
                continue;
            }
            // A lower getAccuracy value is a tighter radius in meters, so fixes with accuracy 30
            // and 12 keep the 12 one; on a tie the earlier provider's fix stays.
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        // 检查位置信息是否为空
        if (bestLocation == null) {
            return null;
        }
        // Stored as longitude first, then latitude, the order callers must index by.
        cachedLocation = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
        return cachedLocation;
    }

    /**
     * 获取 MAC 地址，内置版本特定方法
     * @param context 上下文
     * @return {@link String} MAC 地址
     */
    public static String getMacAddress(Context context) {
        // Any non-null value, including an empty string, counts as already looked up.
        if (macCache != null) {
            return macCache;
        }
        String mac = null;
        // Below API 23 the MAC comes from Wi-Fi connection info, API 23 up to 24 from the first
        // output line of a decoded command, and API 24 and above from a named network interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = readProcessLine();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mac = getMacFromInterfaces();
        }
        // Empty strings are non-null and get cached too, so a failed interface lookup on API 24+
        // is not retried.
        if (mac != null) macCache = mac;
        return mac;
    }

    /**
     * 获取设备 ID：依次尝试配置值、调试模式下的提供者、缓存和系统设置
     * @param context 上下文
     * @return {@link String} 设备 ID
     */
    public static String getDeviceId(Context context) {
        // Settings are optional; when none are registered, the configured-ID and debug steps are
        // skipped.
        DeviceSettings deviceSettings = ServiceLocator.get(DeviceSettings.class);
        if (deviceSettings != null) {
            String id = deviceSettings.getAppId();
            if (!TextUtils.isEmpty(id)) return id;
        }
        // In debug mode the providers and their cached ID are consulted before the static cache,
        // so these IDs are looked up on every call and never stored in deviceIdCache.
        if (deviceSettings != null && deviceSettings.isDebug()) {
            String id = getIdFromProviders(context, deviceSettings.getAppKey());
            if (!TextUtils.isEmpty(id)) return id;
            String cachedId = IdProvider.getCachedId(context, deviceSettings.getAppKey());
            if (!TextUtils.isEmpty(cachedId)) return cachedId;
        }
        // Checked after the configured ID and the debug path, so both of those always take
        // precedence over a cached value.
        if (deviceIdCache != null) {
            return deviceIdCache;
        }
        // When IDs are disabled this returns an empty string without reading or writing the cache.
        if (deviceSettings != null && deviceSettings.isIdDisabled()) return "";
        String deviceId = getTelephonyId(context);
        // getTelephonyId already stores whatever it read, including an empty string; this line
        // only repeats that for non-empty values.
        if (!TextUtils.isEmpty(deviceId)) deviceIdCache = deviceId;
        return deviceId;
    }

    /**
     * 获取处理器数量
     * @return {@link Integer} 处理器核心数量
     */
    public static int getProcessorCount() {
        // The count reflects processors available to the JVM at this moment and can change between
        // calls.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取 Java 用户代理
     * @return {@link String} Java 用户代理
     */
    public static String getJavaUserAgent() {
        // Stays null until the task started by initUserAgent has run, or until setJavaUserAgent is
        // called.
        return javaUserAgent;
    }

    /**
     * 获取 Web 用户代理
     * @return {@link String} Web 用户代理
     */
    public static String getWebUserAgent() {
        return webUserAgent;
    }

    /**
     * 初始化用户代理
     * @param context 上下文
     */
    public static void initUserAgent(final Context context) {
        // 如果已经初始化用户代理，直接返回
        if (initStarted) {
            return;
        }
        // A task is scheduled only when both agents are still null; if either was already set,
        // nothing runs and initStarted stays false, so later calls check again.
        if (webUserAgent == null && javaUserAgent == null) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The Java agent is read from a system property whose key is decoded at
                        // runtime.
                        setJavaUserAgent(System.getProperty(StringDecoder.decode("")));
                        // Catching Throwable keeps the worker alive if WebView is unavailable,
                        // leaving whichever agent was set before the failure.
                        setWebUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // Set right after scheduling rather than after the task finishes, so a second call
            // made while the task runs does not schedule it again.
            initStarted = true;
        }
    }

    /**
     * 检查目标制造商
     * @return {@link Boolean} 如果制造商与目标一致则为 {@code true}，否则为 {@code false}
     */
    public static boolean isTargetManufacturer() {
        // A null manufacturer is replaced by a decoded fallback, and surrounding whitespace is
        // trimmed before the case-insensitive comparison.
        final String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.trim() : StringDecoder.decode("");
        return StringDecoder.decode("").equalsIgnoreCase(manufacturer);
    }

    /**
     * 获取屏幕宽度（以像素为单位）
     * @param context 应用程序上下文
     * @return 屏幕宽度（以像素为单位）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 检查网络状态
     */
    public static boolean isNetworkConnected(Context context) {
        // Starts false, so a null context, a missing manager, no active network or any exception
        // all report not connected.
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // The active network must exist and be connected; one that is still connecting
                    // reports false.
                    result = activeNetwork != null && activeNetwork.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取应用程序第一次安装时间
     * @param context 应用程序上下文
     * @return 第一次安装时间 {@link Long}
     */
    public static long getFirstInstallTime(Context context) {
        // Zero means not yet known, so a failed lookup, which stores 0, is retried on the next
        // call.
        if (firstInstallTime > 0) {
            return firstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        long result = 0;
        try {
            // Flags 0 request only basic package info; firstInstallTime is in milliseconds since
            // the epoch.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            result = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTime = result;
        return result;
    }

    /**
     * 获取 Wi-Fi MAC 地址
     * @param context 上下文
     * @return {@link String} MAC 地址
     */
    private static String getWifiMacAddress(Context context) {
        // A null context yields an empty string while missing connection info yields null;
        // getMacAddress caches the first but not the second.
        if (context == null) return "";
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null) return null;
        String mac = wifiInfo.getMacAddress();
        // Upper-casing with Locale.ENGLISH keeps the result independent of the device locale's
        // case rules, such as Turkish dotted i.
        if (!TextUtils.isEmpty(mac)) mac = mac.toUpperCase(Locale.ENGLISH);
        return mac;
    }

    /**
     * 执行命令并读取输出的第一行
     * @return {@link String} 结果，没有输出时为 null
     */
    private static String readProcessLine() {
        Process pp = null;
        try {
            // Only standard output of the decoded command is read.
            pp = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String result = null;
            // trim never returns null, so the loop ends after the first line; the result is that
            // line trimmed (possibly empty), or null when the command prints nothing.
            do {
                String line = input.readLine();
                if (line == null) {
                    break;
                }
                result = line.trim();
            } while (result == null);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The process is destroyed on every path, including the return inside try.
            if (pp != null) pp.destroy();
        }
    }

    /**
     * 检查某个安全设置项是否开启
     * @param context 上下文
     * @return {@link Boolean} 设置值不为 0 时为 true，出错时为 false
     */
    public static boolean isSecureSettingEnabled(Context context) {
        boolean enabled;
        try {
            // A missing setting reads as the default 0 and so as off; any non-zero value such as 1
            // or 2 counts as on, and any error reports false.
            enabled = !(Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0) == 0);
        } catch (Throwable e) {
            return false;
        }
        return enabled;
    }

    /**
     * 检查另一个安全设置项是否开启
     * @param context 上下文
     * @return {@link Boolean} 设置值不为 0 时为 true，出错时为 false
     */
    public static boolean isSecureSwitchEnabled(Context context) {
        boolean enabled;
        try {
            // Same rule as isSecureSettingEnabled, applied to a different decoded setting key.
            enabled = !(Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""), 0) == 0);
        } catch (Throwable e) {
            return false;
        }
        return enabled;
    }

    /**
     * 从网络接口获取 MAC 地址
     * @return {@link String} MAC 地址，获取不到时为空字符串
     */
    private static String getMacFromInterfaces() {
        try {
            // Interfaces are walked until one's name matches the decoded name ignoring case;
            // running past the end makes nextElement throw, and the catch below turns that into an
            // empty string.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface nif;
            do {
                nif = interfaces.nextElement();
                if (nif == null) {
                    return "";
                }
            } while (!nif.getName().equalsIgnoreCase(StringDecoder.decode("")));
            // Null when the interface has no hardware address, for example a loopback interface.
            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null) {
                return "";
            }
            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                // Each byte is formatted with a decoded pattern and appended in order.
                res1.append(String.format(StringDecoder.decode(""), b));
            }
            if (!TextUtils.isEmpty(res1)) {
                // The final character of the joined text is removed; an empty builder is left
                // alone so the index never becomes -1.
                res1.deleteCharAt(res1.length() - 1);
            }
            return res1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取版本代码
     * @param context 应用程序上下文
     * @return 版本代码
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        int oldVersionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            oldVersionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldVersionCode;
    }

    /**
     * 检查 SIM 卡是否就绪
     * @return {@link Boolean} SIM 是否就绪，出错时返回 true
     */
    public static boolean isSimCardReady() {
        try {
            // Any Throwable from the utility, such as a missing telephony service, falls through
            // and reports the SIM as ready.
            return PhoneUtils.isSimCardReady();
        } catch (Throwable e) {
            // 出错时视为就绪
        }
        return true;
    }

    /**
     * 安全获取 SIM 卡订阅者 ID
     * @return {@link String} 订阅者 ID；targetSdkVersion >= 29 或没有权限时返回默认值
     */
    public static String getSubscriberIdSafe(Context context) {
        // Target SDK 29 corresponds to Android 10; such apps get a decoded default and a warning
        // without touching telephony.
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            return StringDecoder.decode("");
        }
        // Without the decoded permission a decoded default is returned instead of calling the
        // telephony manager.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return StringDecoder.decode("");
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // getSubscriberId can return null when no subscriber ID is available.
        return telephonyManager.getSubscriberId();
    }

    /**
     * 获取网络类型
     * @param context 应用程序上下文
     * @return {@link String} 网络类型
     */
    public static String getNetworkType(Context context) {
        // Stays empty when an exception is thrown anywhere below.
        String netType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // No active network gives an empty string rather than a label.
            if (networkInfo == null) {
                return "";
            }
            int nType = networkInfo.getType();
            // Wi-Fi gets its own label, mobile is classified by subtype, and any other type, such
            // as Ethernet, gets one shared label.
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                // GPRS and EDGE share one label, the UMTS/CDMA/HSPA family another, LTE has its
                // own, and any other subtype, including 5G NR or unknown, takes the default label.
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = StringDecoder.decode("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = StringDecoder.decode("");
                        break;
                    default:
                        netType = StringDecoder.decode("");
                        break;
                }
            } else {
                netType = StringDecoder.decode("");
            }
        } catch (Exception e) {
            // 出错时返回空字符串
        }
        return netType;
    }

    /**
     * 检查应用操作是否被允许
     * @return 如果允许，则返回 true
     */
    public static boolean isOpAllowed(Context context) {
        // Below KitKat there is no AppOpsManager, so the method falls through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo applicationInfo;
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);

                // 获取应用程序操作管理器
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));

                // 第一次检查的结果未使用
                appOpsManager.checkOpNoThrow(StringDecoder.decode(""), applicationInfo.uid, applicationInfo.packageName);

                // 检查第二个操作的结果
                if (appOpsManager.checkOpNoThrow(StringDecoder.decode(""), applicationInfo.uid, applicationInfo.packageName) != 0) {
                    // checkOpNoThrow returns MODE_ALLOWED, which is 0, when the op is permitted;
                    // any other mode, such as ignored or errored, yields false.
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed package or service lookup reports the op as not allowed.
                return false;
            }
        }
        // Reached below KitKat or when the second op is allowed.
        return true;
    }

    /**
     * 获取屏幕尺寸
     * @param context 应用程序上下文
     * @return {@link String} 宽和高以分隔符拼接
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 获取屏幕宽度
        int width = outMetrics.widthPixels;
        // 获取屏幕高度
        int height = outMetrics.heightPixels;
        // Width comes first, then height, joined by a decoded separator; since metrics follow the
        // current rotation, the same 1080 by 2340 screen reports its numbers swapped in landscape.
        return width + StringDecoder.decode("") + height;
    }

    /**
     * 设置 Web 用户代理
     * @param userAgent 用户代理
     * @return 用户代理
     */
    public static String setWebUserAgent(String userAgent) {
        // Returns its argument so the call can be used inline; the background task in
        // initUserAgent calls this.
        webUserAgent = userAgent;
        return userAgent;
    }

    /**
     * 设置 Java 用户代理
     * @param javaUserAgent 用户代理
     * @return 用户代理
     */
    public static String setJavaUserAgent(String javaUserAgent) {
        DeviceIdProvider.javaUserAgent = javaUserAgent;
        return javaUserAgent;
    }

    /**
     * 是否为平板设备
     * @return 如果设备为平板 true
     */
    public static boolean isTablet(Context context) {
        // The first answer is kept, so later configuration changes are not reflected.
        if (tabletChecked) {
            return isTablet;
        }
        // The flag is set before computing, so if isLargeScreen throws, later calls return the
        // default false.
        tabletChecked = true;
        isTablet = isLargeScreen(context);
        return isTablet;
    }

    /**
     * 依次从两个提供者获取标识
     * @param context 应用程序上下文
     * @param appKey 密钥
     * @return 标识 {@link String}，优先使用第一个提供者的结果，都没有时为空字符串
     */
    public static String getIdFromProviders(Context context, String appKey) {
        // The first provider wins; the second is asked only when the first gives null or empty,
        // and an empty string comes back when both do.
        String primaryId = IdProvider.getFirstId(context, appKey);
        if (!TextUtils.isEmpty(primaryId)) return primaryId;
        String fallbackId = IdProvider.getFallbackId(context, appKey);
        if (!TextUtils.isEmpty(fallbackId)) return fallbackId;
        return "";
    }

    /**
     * 从系统设置读取设备 ID（带缓存）
     * @param context 上下文
     * @return {@link String} 设备 ID
     */
    public static String getTelephonyId(Context context) {
        // Shares deviceIdCache with getDeviceId, so a value stored here is returned there as well.
        if (deviceIdCache != null) {
            return deviceIdCache;
        }
        DeviceSettings deviceSettings = ServiceLocator.get(DeviceSettings.class);
        // Disabled IDs return an empty string and leave the cache untouched.
        if (deviceSettings != null && deviceSettings.isIdDisabled()) return "";
        String deviceId = null;
        if (context != null) {
            // The setting is read through TelephonyHelper with a decoded key; a null result leaves
            // the cache unset for retry, while an empty string is cached.
            deviceId = TelephonyHelper.getStringSetting(context.getContentResolver(), StringDecoder.decode(""));
            deviceIdCache = deviceId;
        }
        return deviceId;
    }

    /**
     * 检查目标制造商
     * @return {@link Boolean} 如果制造商与目标一致则为 {@code true}，否则为 {@code false}
     */
    public static boolean isTargetManufacturerCheck() {
        // Same check as isTargetManufacturer: trimmed manufacturer, decoded fallback for null,
        // case-insensitive match.
        final String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.trim() : StringDecoder.decode("");
        return StringDecoder.decode("").equalsIgnoreCase(manufacturer);
    }

    /**
     * 检查是否已连接 Wi-Fi
     */
    public static boolean isWifiConnected(Context context) {
        // Same rules as isNetworkConnected, with the added requirement that the active network is
        // of type Wi-Fi.
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    result = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a code from the device language and the SIM country, both lower-cased and joined
     * through a decoded format, and falls back to the device locale's country when the SIM gives
     * none.
     */
    public static String getLocaleCode(Context context) {
        Locale l = Locale.getDefault();
        String ret = null;
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(StringDecoder.decode("")));
            if (tm != null) {
                ret = tm.getSimCountryIso();
                // An empty country ISO is treated the same as a missing one, so the locale
                // fallback below takes over.
                if (ret != null && !ret.equals("")) {
                    ret = String.format(StringDecoder.decode(""), l.getLanguage().toLowerCase(), ret.toLowerCase());
                }
            }
        } catch (Throwable t) {
        }

        // SIM 信息不可用时使用设备的语言环境
        if (ret == null || ret.equals("")) ret = String.format(StringDecoder.decode(""), l.getLanguage().toLowerCase(), l.getCountry().toLowerCase());
        return ret != null ? ret : StringDecoder.decode("");
    }

    /**
     * 获取 SIM 卡国家代码
     * @param context 应用程序上下文
     * @return {@link String} SIM 卡国家代码，不可用时为设备语言环境的国家代码
     */
    public static String getSimCountryCode(Context context) {
        // Any failure leaves ret null, which the locale fallback below replaces.
        String ret = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                ret = tm.getSimCountryIso();
            }
        } catch (Throwable t) {
        }

        // SIM 信息不可用时使用设备的语言环境
        if (ret == null || ret.equals("")) ret = Locale.getDefault().getCountry().toLowerCase();

        // A SIM country is returned exactly as the telephony manager gives it, while the fallback
        // is lower-cased.
        return ret;
    }

    /**
     * Returns an empty string on lookup failure; versionName itself can be null when the package
     * defines none.
     */
    public static String getAppVersionName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取 IMEI / 设备 ID（带缓存）
     * @param context 上下文
     * @return {@link String} imei
     */
    @SuppressLint("HardwareIds")
    public static String getImeiOrDeviceId(Context context) {
        // An empty cached value means a lookup already ran and found nothing; only a non-empty one
        // is logged.
        if (imeiCache != null) {
            if (!TextUtils.isEmpty(imeiCache)) {
                String message = StringDecoder.decode("") + imeiCache;
                Logger.debug(StringDecoder.decode(""), message);
            }
            return imeiCache;
        }
        String imei = null;
        DeviceSettings deviceSettings = ServiceLocator.get(DeviceSettings.class);
        // On API 29 and above no read is attempted; the empty string is cached below, so this
        // branch runs once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            imei = "";
        } else if ((deviceSettings == null || !deviceSettings.isPhoneStateSkipped()) && ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            // Reached only below API 29 when settings are absent or do not ask to skip phone
            // state, and the decoded permission is granted.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            // API 26 and above read through the IMEI helper, older versions through the device-ID
            // helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = TelephonyHelper.getImei(telephonyManager);
            } else {
                imei = TelephonyHelper.getDeviceId(telephonyManager);
            }
            if (imei != null) {
                String message = StringDecoder.decode("") + imei;
                Logger.debug(StringDecoder.decode(""), message);
            } else {
                // A null read stores an empty string, so this call returns null while later calls
                // return the cached empty string.
                DeviceIdProvider.imeiCache = "";
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            // Without the permission imei stays null and the cache is untouched, so the next call
            // tries again.
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Only non-null values are cached.
        if (imei != null) imeiCache = imei;
        return imei;
    }

    /**
     * 以 true 为默认值检查设备令牌最后一个字符的奇偶性
     * @return 检查结果
     */
    public static boolean checkLastCharParityDefault() {
        // With a default of true, a token ending in an odd character code gives true and an even
        // one gives false.
        return checkLastCharParity(true);
    }

    /**
     * 根据设备令牌最后一个字符的奇偶性决定是否取反
     * @param flag 输入值
     * @return 最后一个字符为奇数时原样返回，为偶数时取反；没有令牌时为 false
     */
    public static boolean checkLastCharParity(boolean flag) {
        // A null application produces an empty token, which makes the result false.
        Application application = ServiceLocator.get(DeviceSettings.class).getApplication();
        String deviceToken = application == null ? "" : DeviceInfoCollector.getDeviceToken(application);
        if (TextUtils.isEmpty(deviceToken)) {
            // An empty token gives false no matter what flag was passed.
            return false;
        }
        char deviceIdLastChar = deviceToken.charAt(deviceToken.length() - 1);
        // Parity is of the character code: '7' (55) and 'a' (97) are odd and keep flag, while '4'
        // (52) is even and inverts it.
        flag = deviceIdLastChar % 2 == 1 ? flag : !flag;
        Logger.info(null, StringDecoder.decode("") + deviceIdLastChar + StringDecoder.decode(""));
        return flag;
    }

    /**
     * 检测是否是大屏幕
     * @param context 上下文
     * @return 屏幕尺寸为 large 或更大时为 true
     */
    private static boolean isLargeScreen(Context context) {
        // The mask isolates the size bits (small 1, normal 2, large 3, xlarge 4), so large and
        // xlarge screens report true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取 SIM 运营商
     * @return {@link String} SIM 运营商代码（不需要权限）
     */
    public static String getSimOperator2(Context context) {
        // Keeps a decoded default when context is null or the call throws; getSimOperator itself
        // can return an empty string without a SIM.
        String simOperator = StringDecoder.decode("");
        try {
            if (context != null) {
                simOperator = ((TelephonyManager) context.getSystemService(StringDecoder.decode(""))).getSimOperator();
            }
        } catch (Throwable t) {
        }
        return simOperator;
    }

    /**
     * 获取屏幕高度（以像素为单位）
     * @param context 应用程序上下文
     * @return 屏幕高度（以像素为单位）
     */
    public static int getScreenHeight(Context context) {
        // Uses the same default-display metrics as getScreenWidth, so the value follows the
        // current rotation.
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 检查定位服务是否开启
     * @param context 应用程序上下文
     * @return 两个位置提供者中任一已启用时为 true
     */
    private static boolean isLocationEnabled(Context context) {
        // Each provider name is decoded at runtime, and one enabled provider is enough for true.
        LocationManager lm = (LocationManager) context.getSystemService(StringDecoder.decode(""));
        boolean providerEnabled = lm.isProviderEnabled(StringDecoder.decode(""));
        boolean otherProviderEnabled = lm.isProviderEnabled(StringDecoder.decode(""));
        return providerEnabled || otherProviderEnabled;
    }
}
