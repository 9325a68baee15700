/*
 * Gathers device identifiers and hardware, network and locale properties into one string map. Four
 * identifiers are read live first, and any one that reads empty is replaced from a DeviceRecord
 * built by DeviceRecordFactory. The merged four, plus an empty reserved field, are serialized to
 * JSON and passed to EventUploader twice, once without and once with the context. A failure while
 * building or uploading is caught and logged, so the map is still filled and returned. Most
 * remaining entries come straight from DeviceInfo getters, and two are fixed to empty strings.
 */
package com.alipay.apmobilesecuritysdk.collector;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.device.DeviceRecord;
import com.alipay.apmobilesecuritysdk.device.DeviceRecordFactory;
import com.alipay.apmobilesecuritysdk.event.EventUploader;
import com.alipay.apmobilesecuritysdk.log.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DeviceInfo;
import unnamed.StringDecoder;
import unnamed.StringUtils;

public final class DeviceInfoCollector {
    /**
     * Each call returns a new HashMap. If two entries decode to the same key, the later put
     * replaces the earlier value.
     */
    public static Map<String, String> collectDeviceInfo(Context ctx) {
        // The instance is used only for getBuildInfo; every other DeviceInfo getter here is
        // static.
        DeviceInfo deviceInfoHelper = DeviceInfo.getInstance();
        Map<String, String> info = new HashMap<>();
        // When the factory yields null, the fallback block is skipped and the live values stand
        // even when empty.
        DeviceRecord localRecord = DeviceRecordFactory.create(ctx);
        String imei = DeviceInfo.getImei(ctx);
        String imsi = DeviceInfo.getImsi(ctx);
        String serial = DeviceInfo.getSerial(ctx);
        String androidId = DeviceInfo.getAndroidId(ctx);
        // Fall back to the stored record for identifiers that could not be read
        if (localRecord != null) {
            // Example: if getImei gives an empty value and the record holds one, the record's
            // value is used. If both are empty, imei stays empty.
            if (StringUtils.isEmpty(imei)) {
                imei = localRecord.getImei();
            }
            if (StringUtils.isEmpty(imsi)) {
                imsi = localRecord.getImsi();
            }
            if (StringUtils.isEmpty(serial)) {
                serial = localRecord.getSerial();
            }
            if (StringUtils.isEmpty(androidId)) {
                androidId = localRecord.getAndroidId();
            }
        }

        // The fourth constructor argument is an empty string, which comes back through getReserved
        // when the JSON is built.
        DeviceRecord deviceRecord = new DeviceRecord(imei, imsi, serial, "", androidId);

        // Only the upload depends on ctx being non-null. The earlier reads and the map entries
        // below call the getters with ctx either way.
        if (ctx != null) {
            // JSONObject.put throws the checked JSONException. That exception, and any exception
            // from the uploads, ends only this block and is passed to ErrorLogger.logException.
            try {
                JSONObject deviceRecordJson = new JSONObject();
                deviceRecordJson.put(StringDecoder.decode(""), deviceRecord.getImei());
                deviceRecordJson.put(StringDecoder.decode(""), deviceRecord.getImsi());
                deviceRecordJson.put(StringDecoder.decode(""), deviceRecord.getSerial());
                deviceRecordJson.put(StringDecoder.decode(""), deviceRecord.getReserved());
                deviceRecordJson.put(StringDecoder.decode(""), deviceRecord.getAndroidId());
                String strDeviceRecordJson = deviceRecordJson.toString();

                EventUploader.upload(StringDecoder.decode(""), StringDecoder.decode(""), strDeviceRecordJson);
                // The same JSON string is sent through both upload overloads; only this second
                // call also receives the context.
                EventUploader.upload(ctx, StringDecoder.decode(""), StringDecoder.decode(""), strDeviceRecordJson);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        // These entries, together with serial and androidId below, store the merged values rather
        // than fresh reads, so the map agrees with the uploaded JSON.
        info.put(StringDecoder.decode(""), imei);
        info.put(StringDecoder.decode(""), imsi);
        info.put(StringDecoder.decode(""), DeviceInfo.getMacAddress(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getBluetoothAddress(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getWifiSsid(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getBssid(ctx));
        info.put(StringDecoder.decode(""), serial);
        info.put(StringDecoder.decode(""), DeviceInfo.getIpAddress(ctx));
        info.put(StringDecoder.decode(""), androidId);
        info.put(StringDecoder.decode(""), DeviceInfo.getCpuAbi());
        info.put(StringDecoder.decode(""), deviceInfoHelper.getBuildInfo());
        info.put(StringDecoder.decode(""), DeviceInfo.getKernelVersion());
        info.put(StringDecoder.decode(""), DeviceInfo.getRomVersion());
        info.put(StringDecoder.decode(""), DeviceInfo.getBoard());
        info.put(StringDecoder.decode(""), DeviceInfo.getHardware());
        // Fixed empty entry, as on the later line that also stores "".
        info.put(StringDecoder.decode(""), "");
        info.put(StringDecoder.decode(""), DeviceInfo.getScreenInfo(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getBrand());
        info.put(StringDecoder.decode(""), "");
        info.put(StringDecoder.decode(""), DeviceInfo.getDisplayMetrics(ctx));
        // Language is the only value passed through StringUtils.normalize before it is stored.
        info.put(StringDecoder.decode(""), StringUtils.normalize(DeviceInfo.getLanguage(ctx)));
        info.put(StringDecoder.decode(""), DeviceInfo.getTimeZone(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getProduct());
        info.put(StringDecoder.decode(""), DeviceInfo.getFingerprint());
        info.put(StringDecoder.decode(""), DeviceInfo.getSdkVersion());
        info.put(StringDecoder.decode(""), DeviceInfo.getBootTime());
        info.put(StringDecoder.decode(""), DeviceInfo.getUptime());
        info.put(StringDecoder.decode(""), DeviceInfo.getCpuCores());
        info.put(StringDecoder.decode(""), DeviceInfo.getBatteryLevel());
        info.put(StringDecoder.decode(""), DeviceInfo.getMemoryInfo(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getStorageInfo(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getNetworkInfo(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getCpuFreq());
        info.put(StringDecoder.decode(""), DeviceInfo.getSensorCount());
        info.put(StringDecoder.decode(""), DeviceInfo.getNetworkType(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getCarrierName(ctx));
        info.put(StringDecoder.decode(""), DeviceInfo.getRuntimeVersion());
        info.put(StringDecoder.decode(""), DeviceInfo.getLocale());
        info.put(StringDecoder.decode(""), DeviceInfo.getProxyInfo(ctx));
        return info;
    }
}
