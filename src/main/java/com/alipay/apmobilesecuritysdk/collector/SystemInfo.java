/*
 * Provides two map builders. collectPlaceholder returns a map with one decoded key set to the
 * empty string and constructs a ProbeCollector on the way; any Throwable is swallowed, so that map
 * may come back empty. collectSystemInfo first calls SystemStatus.init and DeviceInfo.getInstance,
 * then fills entries from SystemStatus getters and one DeviceInfo getter.
 */
package com.alipay.apmobilesecuritysdk.collector;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.log.ProbeCollector;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceInfo;
import unnamed.StringDecoder;
import unnamed.SystemStatus;

public final class SystemInfo {
    public static synchronized Map<String, String> collectPlaceholder() {
        HashMap<String, String> data = new HashMap<>();
        try {
            String key = StringDecoder.decode("");
            // The constructed object is discarded. The key is added only if construction does not
            // throw.
            new ProbeCollector();
            data.put(key, "");
        } catch (Throwable th) {
        }
        return data;
    }

    public static synchronized Map<String, String> collectSystemInfo(Context context) {
        SystemStatus.init();
        DeviceInfo.getInstance();
        HashMap<String, String> info = new HashMap<>();
        info.put(StringDecoder.decode(""), SystemStatus.getOsName());
        // The boolean check picks one of two decoded strings. String.valueOf returns that string
        // unchanged, or the text "null" if decode returned null.
        info.put(StringDecoder.decode(""), String.valueOf(StringDecoder.decode(SystemStatus.isRooted() ? "" : "")));
        info.put(StringDecoder.decode(""), String.valueOf(StringDecoder.decode(SystemStatus.isEmulator(context) ? "" : "")));
        info.put(StringDecoder.decode(""), SystemStatus.getTimeZoneOffset());
        info.put(StringDecoder.decode(""), SystemStatus.getBatteryState());
        info.put(StringDecoder.decode(""), SystemStatus.getCpuModel());
        info.put(StringDecoder.decode(""), SystemStatus.getScreenSize());
        info.put(StringDecoder.decode(""), SystemStatus.getFreeMemory());
        info.put(StringDecoder.decode(""), SystemStatus.getUptimeMs());
        info.put(StringDecoder.decode(""), SystemStatus.getThreadCount());
        info.put(StringDecoder.decode(""), SystemStatus.getProcessCount());
        info.put(StringDecoder.decode(""), SystemStatus.getSelinuxState());
        info.put(StringDecoder.decode(""), SystemStatus.getKernelArch());
        info.put(StringDecoder.decode(""), SystemStatus.getOpenFileCount());
        info.put(StringDecoder.decode(""), SystemStatus.getBootCount());
        info.put(StringDecoder.decode(""), DeviceInfo.getGpuVendor());
        return info;
    }
}
