/*
 * Assembles a JSON object of device, app, network and user fields for the caller, and provides
 * small helpers that pick per-network-mode key strings, wrap JSON values under a single key and
 * build a timestamped string. collectDeviceInfo is the main path: it takes a DeviceSettings and a
 * UserSession from ServiceLocator, reads values from them, from DeviceIdProvider, AppInfoProvider
 * and android.os.Build, and stores each one under a key produced by StringDecoder. getDeviceToken
 * and getSettings feed it and the mode-based getters, which all branch on the same DeviceSettings
 * network mode. Every method also times itself and prints the elapsed milliseconds when they
 * exceed a threshold parsed from a string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; nothing is cached between calls, so each call looks up its
 * services again through ServiceLocator.
 */
public class DeviceInfoCollector {
    /**
     * Returns a new object on every call and never throws: with a null context it is returned
     * empty, and any exception thrown partway through leaves the fields added so far in place and
     * drops the rest.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        long start =  System.currentTimeMillis();
        JSONObject deviceInfo = new JSONObject();
        // Both services are looked up outside the try block, but they are only used inside it; a
        // null settings value therefore surfaces as an exception caught by the final catch, which
        // returns whatever has been put so far.
        DeviceSettings settings = ServiceLocator.get(DeviceSettings.class);
        // The session may be null; it is only used for the optional user id entry further down.
        UserSession core = ServiceLocator.get(UserSession.class);

        try {


            // Every entry depends on a context, so without one the object stays empty.
            if (context != null) {
                // When the token is overridden a fixed decoded value replaces the real token and
                // neither the stored token nor DeviceIdProvider is consulted.
                String deviceId = settings.isTokenOverridden()
                        ? StringDecoder.decode("")
                        : getDeviceToken(context);
                // The same device id is stored twice, once through StringEncoder and once through
                // Convert; an empty id gives empty strings for both rather than omitting the keys.
                // This block has its own catch so an encoding failure skips only these two
                // entries.
                try {
                    deviceInfo.put(StringDecoder.decode(""),
                            TextUtils.isEmpty(deviceId) ? "" : StringEncoder.encode(deviceId));
                    deviceInfo.put(StringDecoder.decode(""),
                            TextUtils.isEmpty(deviceId) ? "" : Convert.convertString(deviceId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failure reading or encoding the MAC address skips only this entry; collection
                // continues with the fields below.
                try {
                    String macAddr = DeviceIdProvider.getWifiMacAddress(context);
                    // An empty MAC address is stored as an empty string, so the key is present
                    // even when no address could be read.
                    String inputMac = TextUtils.isEmpty(macAddr) ? "" : StringEncoder.encode(macAddr);
                    deviceInfo.put(StringDecoder.decode(""), inputMac);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both the key and the value of this entry come from StringDecoder, so it does not
                // depend on the device.
                deviceInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // These values go in exactly as DeviceSettings returns them; org.json's put
                // removes the key instead of storing it when the value is null.
                deviceInfo.put(StringDecoder.decode(""), settings.getAndroidId());
                deviceInfo.put(StringDecoder.decode(""), settings.getImsi());
                deviceInfo.put(StringDecoder.decode(""), settings.getOaid());
                deviceInfo.put(StringDecoder.decode(""), settings.getSerial());
                deviceInfo.put(StringDecoder.decode(""), settings.getSDKVersionCode());
                // The app version is looked up for this app's own package name.
                deviceInfo.put(StringDecoder.decode(""),
                        AppInfoProvider.getAppVersion(context, context.getPackageName()));
                deviceInfo.put(StringDecoder.decode(""), settings.getRadioType());
                deviceInfo.put(StringDecoder.decode(""), settings.getLanguage());
                // Unlike the device id and MAC address, the custom key is added only when it is
                // non-empty, so the key is absent rather than empty otherwise.
                try {
                    String customKey = settings.getCustomKey();
                    if (!TextUtils.isEmpty(customKey)) {
                        customKey = StringEncoder.encode(customKey);
                        deviceInfo.put(StringDecoder.decode(""), customKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The value is URL-encoded with a charset name from StringDecoder; if that charset
                // is not supported the UnsupportedEncodingException reaches the outer catch, and
                // the Build fields, package name, channel, user id and session id below are then
                // not added.
                String encodedValueString = settings.getEncodedValue();
                deviceInfo.put(StringDecoder.decode(""),
                        TextUtils.isEmpty(encodedValueString)
                                ? ""
                                : URLEncoder.encode(encodedValueString, StringDecoder.decode("")));
                // Build fields are static device properties read straight from the platform, with
                // no fallback for empty values.
                deviceInfo.put(StringDecoder.decode(""), Build.BRAND);
                deviceInfo.put(StringDecoder.decode(""), Build.MANUFACTURER);
                deviceInfo.put(StringDecoder.decode(""), Build.MODEL);
                deviceInfo.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                deviceInfo.put(StringDecoder.decode(""), context.getPackageName());
                // The channel getter is called twice, once for the check and once for the value;
                // the entry is added only when the check sees a non-empty string.
                if (!TextUtils.isEmpty(settings.getChannel())) {
                    deviceInfo.put(StringDecoder.decode(""), settings.getChannel());
                }
                // The user id is added only when both the session service and its UserInfo exist;
                // a logged-out or missing session simply leaves the key out.
                if (core != null) {
                    UserInfo userInfo = core.getUserInfo();
                    if (userInfo != null) {
                        deviceInfo.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }
                // The session id is the last field, so any exception in an earlier step outside
                // the inner try blocks also drops it.
                deviceInfo.put(StringDecoder.decode(""), settings.getSessionId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same timing pattern closes every method: the threshold is parsed from the string on
        // each call and the difference is printed only when it is larger; for example an elapsed
        // 12 ms is below 1717417863103, so nothing prints.
        long end =  System.currentTimeMillis();
        String now = "1717417863103";
        long nows = Long.parseLong(now);
        if ((end-start)>nows) {
            System.out.println(end-start+ "");
        }

        return deviceInfo;
    }

    /**
     * Returns the stored token when it is non-empty, otherwise the id from DeviceIdProvider;
     * unlike collectDeviceInfo there is no try block, so a missing settings service throws to the
     * caller.
     */
    public static String getDeviceToken(Context context) {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = ServiceLocator.get(DeviceSettings.class);
        String deviceToken = settings.getStoredToken();
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the provider lookup.
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = DeviceIdProvider.getDeviceId(context);
        }
        long end =  System.currentTimeMillis();
        String now = "1717417863103";
        long nows = Long.parseLong(now);
        if ((end-start)>nows) {
            System.out.println(end-start+ "");
        }
        return deviceToken;
    }

    /**
     * Wraps the service lookup for the mode-based getters below; the result is not null-checked,
     * so those getters throw if no DeviceSettings is registered.
     */
    private static DeviceSettings getSettings() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = ServiceLocator.get(DeviceSettings.class);
        long end =  System.currentTimeMillis();
        String now = "1717417863103";
        long nows = Long.parseLong(now);
        if ((end-start)>nows) {
            System.out.println(end-start+ "");
        }
        return settings;
    }

    /**
     * Picks one of four decoded strings by network mode: 0, 2 and 3 each have a branch and any
     * other value, such as 1, takes the final one. The same shape repeats in the other key getters
     * below.
     */
    public static String getSubscriberKey() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = getSettings();
        // getNetworkMode is called again in each else-if test, so a mode that changes between
        // calls can make a later test see a different value than the first.
        if (settings.getNetworkMode() == 0) {
            String subscriberKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return subscriberKey;
        } else if (settings.getNetworkMode() == 2) {
            String subscriberKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return subscriberKey;
        } else if (settings.getNetworkMode() == 3) {
            String subscriberKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return subscriberKey;
        } else {
            String subscriberKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return subscriberKey;
        }
    }
    /**
     * Puts the array under one decoded key in a fresh object; if put throws, the exception is
     * ignored and an empty object is returned.
     */
    public static JSONObject wrapArray(JSONArray arr) {
        long start =  System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), arr);
        } catch (Exception e) {
            // ignore
        }
        long end =  System.currentTimeMillis();
        String now = "1717417863103";
        long nows = Long.parseLong(now);
        if ((end-start)>nows) {
            System.out.println(end-start+ "");
        }
        return obj;
    }


    /**
     * Same mode-based selection as getSubscriberKey, returning one of four decoded carrier
     * strings; mode 1 and any unlisted value take the last branch.
     */
    public static String getCarrierKey() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = getSettings();
        if (settings.getNetworkMode() == 0) {
            String carrierKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return carrierKey;
        } else if (settings.getNetworkMode() == 2) {
            String carrierKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return carrierKey;
        } else if (settings.getNetworkMode() == 3) {
            String carrierKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return carrierKey;
        } else {
            String carrierKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return carrierKey;
        }
    }

    /**
     * Mode-based selection of one of four decoded operator strings, following the same 0, 2, 3,
     * otherwise order as the other key getters.
     */
    public static String getOperatorKey() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = getSettings();
        if (settings.getNetworkMode() == 0) {
            String operatorKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return operatorKey;
        } else if (settings.getNetworkMode() == 2) {
            String operatorKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return operatorKey;
        } else if (settings.getNetworkMode() == 3) {
            String operatorKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return operatorKey;
        } else {
            String operatorKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return operatorKey;
        }
    }

    /**
     * Mode-based selection of one of four decoded SIM-state strings; each call re-reads the mode,
     * so nothing is cached between calls.
     */
    public static String getSimStateKey() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = getSettings();
        if (settings.getNetworkMode() == 0) {
            String simStateKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return simStateKey;
        } else if (settings.getNetworkMode() == 2) {
            String simStateKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return simStateKey;
        } else if (settings.getNetworkMode() == 3) {
            String simStateKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return simStateKey;
        } else {
            String simStateKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return simStateKey;
        }
    }


    /**
     * Concatenates the three arguments in order, then two decoded segments, then the current time
     * in milliseconds, so two calls with the same arguments give different strings whenever the
     * clock has moved. StringBuilder appends a null argument as the text null.
     */
    public static String buildSignedString(String projectId, String clientSignature, String inputParams) {
        long start =  System.currentTimeMillis();
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(projectId);
        signBuilder.append(clientSignature);
        signBuilder.append(inputParams);
        // The segment to append depends on whether the text built so far already contains a
        // decoded marker, so it must run after the three arguments are in place and before the
        // fixed segment and timestamp.
        signBuilder.append(StringDecoder.decode(
                signBuilder.indexOf(StringDecoder.decode("")) != -1
                        ? ""
                        : ""));
        // Appended before the timestamp, so it sits directly between the chosen segment and the
        // millisecond value.
        signBuilder.append(StringDecoder.decode(""));
        // This clock reading is separate from the one in start, so it can be a few milliseconds
        // later than the timing start.
        signBuilder.append(System.currentTimeMillis());
        long end =  System.currentTimeMillis();
        String now = "1717417863103";
        long nows = Long.parseLong(now);
        if ((end-start)>nows) {
            System.out.println(end-start+ "");
        }
        return signBuilder.toString();
    }

    /**
     * Returns null for a null input and also when the key is missing or its value is not a JSON
     * object, since optJSONObject returns null in those cases.
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject properties) {
        long start =  System.currentTimeMillis();
        JSONObject ob = null == properties
                ? null
                : properties.optJSONObject(StringDecoder.decode(""));
        long end =  System.currentTimeMillis();
        String now = "1717417863103";
        long nows = Long.parseLong(now);
        if ((end-start)>nows) {
            System.out.println(end-start+ "");
        }
        return ob;
    }

    /**
     * Mode-based selection of one of four decoded access strings, with the same branch order as
     * the other getters: 0, 2, 3, then everything else.
     */
    public static String getAccessKey() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = getSettings();
        if (settings.getNetworkMode() == 0) {
            String accessKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return accessKey;
        } else if (settings.getNetworkMode() == 2) {
            String accessKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return accessKey;
        } else if (settings.getNetworkMode() == 3) {
            String accessKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return accessKey;
        } else {
            String accessKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return accessKey;
        }
    }
    /**
     * Returns a new object holding the input under one decoded key; if put throws, the original
     * input is returned unwrapped, so callers cannot assume the result always has the wrapper
     * shape.
     */
    public static JSONObject wrapObject(JSONObject obj) {
        long start =  System.currentTimeMillis();
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(""), obj);
            // Reassigning the parameter is what makes the return value the wrapper; this line is
            // skipped when put throws, so the input comes back instead.
            obj = wrapper;
        } catch (Exception e) {
            // ignore
        }
        long end =  System.currentTimeMillis();
        String now = "1717417863103";
        long nows = Long.parseLong(now);
        if ((end-start)>nows) {
            System.out.println(end-start+ "");
        }
        // For a null input org.json's put stores nothing, so the result is the empty wrapper
        // rather than null.
        return obj;
    }


    /**
     * Mode-based selection of one of four decoded radio-type strings; unlike
     * DeviceSettings.getRadioType it returns a fixed string per mode rather than a device reading.
     */
    public static String getRadioTypeKey() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = getSettings();
        if (settings.getNetworkMode() == 0) {
            String radioTypeKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return radioTypeKey;
        } else if (settings.getNetworkMode() == 2) {
            String radioTypeKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return radioTypeKey;
        } else if (settings.getNetworkMode() == 3) {
            String radioTypeKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return radioTypeKey;
        } else {
            String radioTypeKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return radioTypeKey;
        }
    }

    /**
     * Mode-based selection of one of four decoded platform strings, following the same pattern as
     * the other getters; any mode other than 0, 2 or 3 returns the last one.
     */
    public static String getPlatformKey() {
        long start =  System.currentTimeMillis();
        DeviceSettings settings = getSettings();
        if (settings.getNetworkMode() == 0) {
            String platformKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return platformKey;
        } else if (settings.getNetworkMode() == 2) {
            String platformKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return platformKey;
        } else if (settings.getNetworkMode() == 3) {
            String platformKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return platformKey;
        } else {
            String platformKey = StringDecoder.decode("");
            long end =  System.currentTimeMillis();
            String now = "1717417863103";
            long nows = Long.parseLong(now);
            if ((end-start)>nows) {
                System.out.println(end-start+ "");
            }
            return platformKey;
        }
    }

}
