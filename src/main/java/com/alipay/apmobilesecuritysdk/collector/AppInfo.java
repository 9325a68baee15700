/*
 * Builds a small map describing the calling app: its package name, the value from
 * DeviceUtils.getUniqueId, two fixed decoded entries, and a caller name copied from the input map.
 * Every key comes from StringDecoder.
 */
package com.alipay.apmobilesecuritysdk.collector;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.StringDecoder;
import unnamed.StringUtils;

public final class AppInfo {
    public static synchronized Map<String, String> buildAppInfo(Context context, Map<String, String> inputMap) {
        // When the input map lacks this key, the caller name is the empty string rather than null.
        String callerAppName = StringUtils.getOrDefault(inputMap, StringDecoder.decode(""), "");
        HashMap<String, String> appInfo = new HashMap<>();
        appInfo.put(StringDecoder.decode(""), context.getPackageName());
        String uk = StringDecoder.decode("");
        // Within this method, getUniqueId is reached only after DeviceUtils.init has run.
        DeviceUtils.init();
        appInfo.put(uk, DeviceUtils.getUniqueId(context));
        appInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        appInfo.put(StringDecoder.decode(""), callerAppName);
        return appInfo;
    }
}
