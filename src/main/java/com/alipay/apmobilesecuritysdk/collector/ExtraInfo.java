/*
 * Copies caller-supplied metadata values into a new map under decoded keys, using the empty string
 * for any missing key. It also adds a value from DeviceHelper.getDeviceId and two fixed empty
 * entries. The app token is added only when it is non-empty, so otherwise its key is absent
 * instead of mapping to "".
 */
package com.alipay.apmobilesecuritysdk.collector;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.device.DeviceHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;
import unnamed.StringUtils;

public final class ExtraInfo {
    public static synchronized Map<String, String> buildExtraInfo(Context context, Map<String, String> metadata) {
        HashMap<String, String> info = new HashMap<>();
        String apdidToken = StringUtils.getOrDefault(metadata, StringDecoder.decode(""), "");
        String umidToken = StringUtils.getOrDefault(metadata, StringDecoder.decode(""), "");
        String productVersionInfo = StringUtils.getOrDefault(metadata, StringDecoder.decode(""), "");
        String appBuildVersion = StringUtils.getOrDefault(metadata, StringDecoder.decode(""), "");
        String deviceData = StringUtils.getOrDefault(metadata, StringDecoder.decode(""), "");
        String startTimeMillis = StringUtils.getOrDefault(metadata, StringDecoder.decode(""), "");
        // This value comes from DeviceHelper for the context, not from the metadata map.
        String deviceDataHash = DeviceHelper.getDeviceId(context);
        String appToken = StringUtils.getOrDefault(metadata, StringDecoder.decode(""), "");
        info.put(StringDecoder.decode(""), apdidToken);
        info.put(StringDecoder.decode(""), umidToken);
        info.put(StringDecoder.decode(""), "");
        info.put(StringDecoder.decode(""), deviceDataHash);
        info.put(StringDecoder.decode(""), productVersionInfo);
        info.put(StringDecoder.decode(""), startTimeMillis);
        info.put(StringDecoder.decode(""), "");
        info.put(StringDecoder.decode(""), appBuildVersion);
        info.put(StringDecoder.decode(""), deviceData);
        // Example: a metadata map without the token key gives "" here, and the result then has no
        // entry for it.
        if (StringUtils.isNotEmpty(appToken)) {
            info.put(StringDecoder.decode(""), appToken);
        }
        return info;
    }
}
