/*
 * Supports the bidding flow for ad loaders built on the SDK ad classes imported here. It turns a
 * price string from the SDK into an ecpm, builds win or loss parameter maps, and hands them to
 * whichever SDK ad object the subclass returns from getSdkAd. The price field is written by
 * parsePrice and read by getPriceTag, so getPriceTag reflects the last parse, or the unset marker
 * if none has happened. reportAdInfo reads detail fields from the object returned by
 * fetchSdkObject and copies them into adInfo.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * 百度 广告加载器对象
 */
public abstract class BiddingAdLoader extends AdLoader {
    /**
     * Double.MIN_VALUE is the smallest positive double, so this marker cannot be confused with the
     * negative NO_PRICE and INVALID_PRICE markers.
     */
    private static final double UNSET_MARKER = Double.MIN_VALUE;
    private static final double NO_PRICE = -1;
    private static final double INVALID_PRICE = -2;

    /**
     * Shared state between parsePrice and getPriceTag; it holds the unset marker until parsePrice
     * runs.
     */
    private double price = UNSET_MARKER;

    public BiddingAdLoader(Context context, AdAdapter adAdapter, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdLoadPolicy adLoadPolicy, String tag) {
        super(context, adAdapter, positionConfigItem, listener, adLoadPolicy, tag);
    }


    /**
     * 按对比广告的来源类型返回竞价状态码，未知来源为 10
     */
    private int getBiddingStatus(AdLoader adLoader) {
        // A null comparison loader, or a source type matching none of the branches, falls through
        // to the default code 10.
        if (adLoader != null) {
            String sourceType = adLoader.getAdSource().getSourceType();
            if (StringDecoder.decode("").equals(sourceType)) {
                return 1;
            } else if (StringDecoder.decode("").equals(sourceType)) {
                return 2;
            } else if (StringDecoder.decode("").equals(sourceType)) {
                return 3;
            } else if (StringDecoder.decode("").equals(sourceType)) {
                return 4;
            } else if (StringDecoder.decode("").equals(sourceType)) {
                return 5;
            } else if (StringDecoder.decode("").equals(sourceType)) {
                return 9;
            }
        }
        return 10;
    }

    /**
     * 当前实例广告是否加载(获取)成功
     */
    public final boolean isLoadSuccess() {
        // loadStatus is inherited from AdLoader; only the value 5 counts as loaded, and several
        // maps and request parameters below depend on this flag.
        return loadStatus == 5;
    }

    public String dumpObject(Object obj) {
        // Only fields declared directly on the runtime class are listed; inherited fields are not
        // included.
        Class clazz = obj.getClass();
        StringBuilder builder = new StringBuilder();
        String separator = System.getProperty(StringDecoder.decode(""));

        builder.append(clazz.getName());
        builder.append(StringDecoder.decode(""));
        builder.append(separator);

        final Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            // Forces access to private fields; if reading still fails, value stays null and is
            // printed as null.
            field.setAccessible(true);
            builder.append("  ");
            builder.append(field.getName());
            builder.append(StringDecoder.decode(""));

            Object value = null;

            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
            }


            builder.append(value);
            builder.append(separator);
        }

        builder.append(StringDecoder.decode(""));

        return builder.toString();
    }

    /**
     * 回调广告加载失败
     */
    public void notifyError(int code, String message) {
        // With no listener the failure is silently dropped; a plain listener gets onAdFailed
        // without the code and message.
        if (adListener != null) {
            if (adListener instanceof AdErrorListener) {
                ((AdErrorListener) adListener).onAdFailedWithError(new AdError(code, message));
            } else {
                adListener.onAdFailed();
            }
        }
    }

    /**
     * 记录价格（元为单位）
     * [单位：分，-1表示无，-2表示异常]
     */
    public final double parsePrice(@Nullable String price) {
        // Null or empty input is stored as NO_PRICE (-1); input that Double.parseDouble rejects is
        // stored as INVALID_PRICE (-2).
        if (price != null && !price.isEmpty()) {
            try {
                // Converts cents to yuan: "1250" becomes 12.5.
                this.price = Double.parseDouble(price) / 100d;
            } catch (Exception e) {
                this.price = INVALID_PRICE;
            }
            return this.price;
        }
        this.price = NO_PRICE;
        return NO_PRICE;
    }


    /**
     * 回传价格，单位为分；有对比广告时取自身价格与对比价格加一中的较小值
     */
    public int reportPrice(AdLoader adLoader) {
        // A negative ecpm is clamped to 0 before any price is reported.
        double maxPrice = Math.max(getEcpm(), 0d);
        int price;
        if (adLoader != null) {
            // Caps the price at the competitor's ecpm plus one, then converts to cents and
            // truncates. Example: own ecpm 12.5 and competitor 8.3 give min(12.5, 9.3) = 9.3,
            // reported as 930.
            price = BigDecimal.valueOf(Math.min(maxPrice, BigDecimal.valueOf(adLoader.getEcpm()).add(BigDecimal.valueOf(1d)).doubleValue())).multiply(BigDecimal.valueOf(100d)).intValue();
            Logger.info(logTag, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + price + StringDecoder.decode("") + adLoader.getEcpm());
        } else {
            // With no competitor the full clamped ecpm is reported. Example: 12.5 gives 1250.
            price = BigDecimal.valueOf(maxPrice).multiply(BigDecimal.valueOf(100d)).intValue();
            Logger.info(logTag, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + price + StringDecoder.decode(""));
        }
        return price;
    }

    /**
     * success 时，price 单位：分
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader adLoader) {
        // LinkedHashMap keeps the insertion order, so the SDK receives the entries in the order
        // they are added here.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        int success_price = reportPrice(adLoader);
        params.put(StringDecoder.decode(""), success_price);
        int status = getBiddingStatus(adLoader);
        params.put(StringDecoder.decode(""), status);
        // Epoch seconds truncated to int.
        int time = (int) (System.currentTimeMillis() / 1000L);
        params.put(StringDecoder.decode(""), time);
        if (adLoader != null) {
            // Type flag: 3 when the competitor is a VAST ad, 1 for any other competitor, 4 when
            // there is none.
            params.put(StringDecoder.decode(""), adLoader.isVastAd() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        return params;
    }

    public LinkedHashMap<String, Object> buildFailParams(AdLoader adLoader) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The first entry is this loader's price tag, which depends on the last parsePrice result
        // and on load success.
        params.put(StringDecoder.decode(""), getPriceTag());
        if (adLoader != null) {
            // 接口回传,单位：分
            int cost_price = BigDecimal.valueOf(adLoader.getEcpm())
                    .multiply(BigDecimal.valueOf(100d)).intValue();
            // Added only when a competitor exists, so the key is absent for a null loader.
            params.put(StringDecoder.decode(""), cost_price);
        }
        int status = getBiddingStatus(adLoader);
        params.put(StringDecoder.decode(""), status);
        int time = (int) (System.currentTimeMillis() / 1000L);
        params.put(StringDecoder.decode(""), time);

        if (adLoader != null) {
            params.put(StringDecoder.decode(""), adLoader.isVastAd() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        // Both of these entries are constant values of 2, regardless of the competitor.
        params.put(StringDecoder.decode(""), 2);
        params.put(StringDecoder.decode(""), 2);
        return params;
    }

    public final String getPriceTag() {
        // Chooses among three tags: one for NO_PRICE; for the unset marker, one tag depending on
        // load success; and one for every other value, including INVALID_PRICE and real parsed
        // prices.
        if (price == NO_PRICE) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode(price == UNSET_MARKER ? isLoadSuccess() ? "" : "" : "");
        }
    }

    public RequestParameters.Builder buildRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The bidding parameters are looked up by ad source key and by whether this load
        // succeeded, so the result can differ before and after loading.
        ArrayMap<String, String> hashMap = ParamManager.getInstance().getBiddingParams(adSourceKey, isLoadSuccess());
        Logger.debug(this.logTag, StringDecoder.decode("") + adSourceKey + StringDecoder.decode("") + isLoadSuccess() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + (hashMap != null ? hashMap.toString() : ""));
        // When no parameters are found, an empty builder is returned and adInfo's request extras
        // are left unchanged.
        if (hashMap == null) {
            return builder;
        } else {
            builder.addCustExt(StringDecoder.decode(""), hashMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), hashMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), hashMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), hashMap.get(StringDecoder.decode("")));

            // Records the whole parameter map as a string, including any entries that were not
            // copied into the builder above.
            adInfo.setRequestExtras(hashMap.toString());
        }
        return builder;
    }

    @Override
    public void reportAdInfo() {
        Object sdkAd = null;
        try {
            // Failures in the subclass lookup are only logged, and the method continues as if no
            // object were found.
            sdkAd = fetchSdkObject();
        } catch (Throwable ignore) {
            Logger.info(logTag, StringDecoder.decode(""));
        }
        String ecpm = null;
        String bid = null;
        String adid = null;
        String sourcePrice = null;
        String advnamePrefix = null;

        if (sdkAd != null) {
            // 通过反射读取 SDK 广告对象中的详情字段
            ReflectUtils reflect = ReflectUtils.reflect(sdkAd);
            // Six fields are read from the SDK object; only values that are actually Strings are
            // kept, and extraValue is used only for the log line.
            Object prefixValue = reflect.field(StringDecoder.decode("")).get();
            Object sourcePriceValue = reflect.field(StringDecoder.decode("")).get();
            Object adidValue = reflect.field(StringDecoder.decode("")).get();
            Object ecpmValue = reflect.field(StringDecoder.decode("")).get();
            Object bidValue = reflect.field(StringDecoder.decode("")).get();
            Object extraValue = reflect.field(StringDecoder.decode("")).get();
            if (prefixValue instanceof String) {
                advnamePrefix = (String) prefixValue;
            }
            if (sourcePriceValue instanceof String) {
                sourcePrice = (String) sourcePriceValue;
            }
            if (adidValue instanceof String) {
                adid = (String) adidValue;
            }
            if (ecpmValue instanceof String) {
                ecpm = (String) ecpmValue;
            }
            if (bidValue instanceof String) {
                bid = (String) bidValue;
            }
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(StringDecoder.decode("")).append(advnamePrefix)
                    .append(StringDecoder.decode("")).append(sourcePrice)
                    .append(StringDecoder.decode("")).append(adid)
                    .append(StringDecoder.decode("")).append(ecpm)
                    .append(StringDecoder.decode("")).append(bid)
                    .append(StringDecoder.decode("")).append(extraValue);
            Logger.info(logTag, stringbuilder.toString());
        }
        // These setters run even when no SDK object was found, so adInfo's fields are then
        // overwritten with null.
        adInfo.setAdid(adid);
        adInfo.setBid(bid);
        adInfo.setEcpm(ecpm);
        adInfo.setSourcePrice(sourcePrice);
        adInfo.setAdvnamePrefix(advnamePrefix);
    }

    @Override
    public void sendBiddingFail(AdLoader failedLoader) {
        // The base class handling runs first; the SDK notification below is skipped entirely when
        // the subclass has no SDK ad object.
        super.sendBiddingFail(failedLoader);
        Object sdk = getSdkAd();
        if (sdk == null) {
            return;
        }
        LinkedHashMap<String, Object> params = buildFailParams(failedLoader);
        Logger.info(logTag, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + params.toString());
        String priceVal = "";
        // The price argument is the string form of one map entry, or an empty string when that
        // entry is missing.
        if (params.get(StringDecoder.decode("")) != null) {
            priceVal = String.valueOf(params.get(StringDecoder.decode("")));
        }
        // Dispatches on the concrete SDK type, because each type declares its own biddingFail; an
        // unrecognized object is only logged as an error.
        if (sdk instanceof SplashAd) {
            ((SplashAd) sdk).biddingFail(priceVal, params);
        } else if (sdk instanceof NativeResponse) {
            ((NativeResponse) sdk).biddingFail(priceVal, params);
        } else if (sdk instanceof ExpressResponse) {
            ((ExpressResponse) sdk).biddingFail(priceVal, params);
        } else if (sdk instanceof RewardVideoAd) {
            ((RewardVideoAd) sdk).biddingFail(priceVal, params);
        } else if (sdk instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) sdk).biddingFail(priceVal, params);
        } else if (sdk instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) sdk).biddingFail(priceVal, params);
        } else {
            Logger.error(logTag, StringDecoder.decode("") + sdk);
        }
    }

    @Override
    public void sendBiddingSuccess(AdLoader winLoader) {
        // Same flow as sendBiddingFail, but it builds the win parameters, whose price is the
        // capped value from reportPrice.
        super.sendBiddingSuccess(winLoader);
        Object sdk = getSdkAd();
        if (sdk == null) {
            return;
        }
        LinkedHashMap<String, Object> params = buildSuccessParams(winLoader);
        Logger.info(logTag, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + params.toString());
        String priceVal = "";
        // Empty string when the chosen entry is absent from the success map.
        if (params.get(StringDecoder.decode("")) != null) {
            priceVal = String.valueOf(params.get(StringDecoder.decode("")));
        }
        if (sdk instanceof SplashAd) {
            ((SplashAd) sdk).biddingSuccess(priceVal, params);
        } else if (sdk instanceof NativeResponse) {
            ((NativeResponse) sdk).biddingSuccess(priceVal, params);
        } else if (sdk instanceof ExpressResponse) {
            ((ExpressResponse) sdk).biddingSuccess(priceVal, params);
        } else if (sdk instanceof RewardVideoAd) {
            ((RewardVideoAd) sdk).biddingSuccess(priceVal, params);
        } else if (sdk instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) sdk).biddingSuccess(priceVal, params);
        } else if (sdk instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) sdk).biddingSuccess(priceVal, params);
        } else {
            // Reached when getSdkAd returns an object of a type not covered above; the win is then
            // not reported to the SDK.
            Logger.error(logTag, StringDecoder.decode("") + sdk);
        }
    }

    /**
     * 获取实际的广告对象
     */
    public Object fetchSdkObject() throws Throwable {
        // The default returns null, which makes reportAdInfo clear the adInfo detail fields unless
        // a subclass overrides it.
        return null;
    }

    /**
     * Subclasses return the SDK ad object that win or loss notices are sent to; returning null
     * skips the SDK notification.
     */
    public abstract Object getSdkAd();

    @Override
    public boolean isEnabled() {
        // Loaders of this type always report themselves as enabled.
        return true;
    }
}
