/*
 * Caches a merged map of everything the other collectors produce and derives an encoded signature
 * from a fixed subset of its keys. fillCache merges ExtraInfo, SystemInfo, DeviceInfoCollector and
 * AppInfo in that order into a TreeMap, so a key produced by more than one source keeps the value
 * from the later source. The cache lives until reset, and every getInfo call also merges the
 * SystemInfo.collectPlaceholder entries into it. All public methods synchronize on the class,
 * which is the same lock fillCache holds.
 */
package com.alipay.apmobilesecuritysdk.collector;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.Encoder;
import unnamed.StringDecoder;

public final class InfoAggregator {
    /**
     * The cache is null until the first getInfo call and again after reset. getInfo returns this
     * same map object, so a change made by a caller alters the cache itself.
     */
    private static Map<String, String> cache;
    /**
     * Holds the only keys buildSignature copies from the cache; a key not present in the cache is
     * skipped.
     */
    private static final String[] keys = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    // Joins the entries in sorted key order, with a separator between entries
    private static String joinParams(Map<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer();
        // Sorting the keys makes the output order independent of the map type. Example: {b=2, a=1}
        // yields a, S2, 1, S1, b, S2, 2, where S1 is the separator placed before every entry
        // except the first and S2 sits between key and value.
        List<String> arrayList = new ArrayList<>(map.keySet());
        Collections.sort(arrayList);
        for (int i = 0; i < arrayList.size(); i++) {
            String keyName = arrayList.get(i);
            String valueObj = map.get(keyName);
            // A null value is written as an empty string, so the key still appears.
            if (valueObj == null) {
                valueObj = "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(i != 0 ? StringDecoder.decode("") : "").append(keyName).append(StringDecoder.decode("")).append(valueObj);
            stringBuffer.append(sb.toString());
        }
        return stringBuffer.toString();
    }

    /**
     * The input map is used only when the cache is built. Later calls ignore it until reset clears
     * the cache.
     */
    public static synchronized Map<String, String> getInfo(Context context, Map<String, String> map) {
        if (cache == null) {
            fillCache(context, map);
        }
        // Placeholder entries are merged on every call, not only when the cache is first filled.
        cache.putAll(SystemInfo.collectPlaceholder());
        return cache;
    }

    public static synchronized void reset() {
        cache = null;
    }

    public static synchronized String buildSignature(Context context, Map<String, String> map) {
        getInfo(context, map);
        Map treeMap = new TreeMap();
        for (String str : keys) {
            if (cache.containsKey(str)) {
                treeMap.put(str, cache.get(str));
            }
        }
        // The signature depends only on the whitelisted keys that are present and on their values,
        // joined in sorted order and then passed to Encoder.encode.
        return Encoder.encode(joinParams(treeMap));
    }

    private static synchronized void fillCache(Context context, Map<String, String> map) {
        // A TreeMap keeps the cache's keys in sorted order.
        cache = new TreeMap();
        cache.putAll(ExtraInfo.buildExtraInfo(context, map));
        cache.putAll(SystemInfo.collectSystemInfo(context));
        cache.putAll(DeviceInfoCollector.collectDeviceInfo(context));
        cache.putAll(AppInfo.buildAppInfo(context, map));
    }
}
