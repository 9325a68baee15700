/*
 * Loads reward-video ads through the imported reward-video SDK and, when a source takes part in
 * server-side bidding, gets a bid before loading and sends win and loss notices afterwards. For
 * source type 5 with bidding flag 1, requestBidding fetches a bid off the main thread. Each reply
 * is posted back to the main thread, where the first bid either becomes the stored token, price
 * and win/loss URLs or becomes a load failure with a reason code. reportWin and reportLoss later
 * fill macros in those stored URLs and send them as GET requests. Other sources skip bidding and
 * start loading at once, and report results from onLoad and onLoaded instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通激励视频广告源基类，包含竞胜/竞败通知与服务端竞价请求
 */
public abstract class BiddingRewardAd extends BaseAdLoader{

    /**
     * Placeholder tokens searched for in the win and loss URLs and replaced with real values
     * before each notice is sent.
     */
    private static final String reasonMacro = StringDecoder.decode("");
    private static final String priceMacro = StringDecoder.decode("");
    private static final String adIdMacro = StringDecoder.decode("");
    private static final String bidPriceMacro = StringDecoder.decode("");
    public WeakReference<Activity> activityRef;
    /**
     * Read once when the object is built, so a later change in IpProvider does not affect this
     * loader; the value 1 turns on server-side bidding in every check below.
     */
    public final int biddingFlag = IpProvider.getInstance().getBiddingFlag();

    public interface AdCode{
        int CODE_NEGATIVE_ONE = -1 ;
        int CODE_ONE = 1 ;
        int CODE_TWO = 2 ;
        int CODE_THREE = 3 ;
        int CODE_FOUR = 4;
        int CODE_FIVE = 5;
    }


    public BiddingRewardAd(Context context,
                           AdAdapter sourceAdapter,
                           PositionConfigBean.PositionConfigItem posInfo,
                           AdListener adListener,
                           AdLoadPolicy adLoadPolicy,
                           String tag) {
        super(context, sourceAdapter, posInfo, adListener,adLoadPolicy,tag);
        // Resolves and caches the Activity early, so the weak reference is already set when the ad
        // is shown.
        getActivity();
    }

    /**
     * 竞胜通知的success
     *
     * @param response
     */
    private void onWinSuccess(String response) {
        Logger.debug(tag, StringDecoder.decode(""));
    }

    private void onWinError(VolleyError error) {
        Logger.debug(tag, StringDecoder.decode(""));
    }

    private void onLossSuccess(String response) {
        Logger.debug(tag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onWinFail(VolleyError error) {
        Logger.debug(tag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public AdViewBase wrapAdListener(AdViewBase adLoadListener) {
        return new AdViewListenerWrapper(adLoadListener);
    }

    @Override
    public TypedAdView wrapExposureListener(TypedAdView rawExposureListener) {
        return new ExposureListenerWrapper(rawExposureListener);
    }

    /**
     * 上报竞价结果
     */
    public abstract void reportBidResult(String requestId, int posId);

    @Override
    public abstract void onBidFinished();

    @Override
    public  void reportBidDefault() {
        // Sends a loss notice for the winning loader's source, with its key converted to an ad id;
        // nothing is sent unless reportLoss's guard passes.
        reportLoss(AdIdConverter.convert(winnerLoader.getAdSource().getSourceKey()), winnerPrice,  1);
    }


    @Override
    public boolean isBidding() {
        // Non-bidding loaders (flag other than 1) report their results from onLoad and onLoaded
        // instead of through the bid flow.
        return biddingFlag == 1 ;
    }

    @Override
    public void reportWin() {
        // A win notice goes out only for source type 5 with bidding on and a stored win URL;
        // otherwise the call does nothing.
        if(winUrl == null || sourceType != 5 || biddingFlag != 1){
            return;
        }
       //竞胜通知
        String value = BigDecimal.valueOf(getPrice()).multiply(BigDecimal.valueOf(100)).toString();
        // winUrl is overwritten in place, so once a macro has been replaced, a second call finds
        // no macro left to fill.
        winUrl = winUrl.replace(reasonMacro, value);
        // A zero priceValue fills the macro with an empty string rather than "0".
        winUrl = winUrl.replace(priceMacro, priceValue == 0 ? "" : String.valueOf(priceValue));
        Logger.debug(this.tag, StringDecoder.decode("") + priceValue + StringDecoder.decode("") + winUrl);
        ((UrlGetRequest) UrlGetRequest.builder(AppContext.getContext())
                .url(winUrl)
                .onSuccess(this::onWinSuccess)
                .onError(this::onWinError).build()
        ).send();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.getType(this);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * 参与竞价的准备工作：广点通竞价源先请求服务端竞价，其余情况直接加载
     */
    @Override
    public void requestBidding() {
        // Only source type 5 with bidding on asks the server for a bid; every other case clears
        // any earlier bid and loads directly.
        if (sourceType == 5 && biddingFlag == 1) {
            // The SDK's buyer id is sent with the bid request; an empty id ends the attempt before
            // any network call.
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            if (TextUtils.isEmpty(buyerId)) {
                // 没有 buyerId 无法竞价，按加载失败处理
                setFailMessage(StringDecoder.decode(""));
                notifyLoadFailed();
                return;
            }
            // The callback may run off the main thread, so both success and failure are posted to
            // the main thread before they touch loader state.
            GdtBiddingManager.getInstance().fetchBid(getPositionId(), appId, buyerId, bidRequestExtra, new BiddingCallback() {
                private void postFailure(String code, String message) {
                    MainThreadExecutor.post(() -> notifyBidFailure(code, message));
                }

                // Only the first bid of the first seat counts; an empty seat list or an empty bid
                // list drops through to the failure path below.
                private void handleResponse(GDTS2SBiddingBean.Resp resp) {
                    String token = resp.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                    if (!seatbidList.isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                        if (!bidList.isEmpty()) {
                            GDTS2SBiddingBean.Bid bid = bidList.get(0);
                            if (String.valueOf(bid.getPrice()) != null) {
                                try {
                                    // The server price is in hundredths, so a bid of 1250 is
                                    // stored as 12.5, together with the token and the bid's win
                                    // and loss URLs.
                                    Double price = bid.getPrice() / 100.0;
                                    runBidResult(BiddingRewardAd.this, token, price, bid.getNurl(), bid.getLurl());
                                    // Returning here skips the failure report; if applying the bid
                                    // throws, control falls through and the response is reported
                                    // as a failed bid.
                                    return;
                                } catch (Exception e) {
                                    // 出价处理异常时按竞价失败上报
                                }
                            }
                        }
                    }
                    // 没有有效出价，根据 nbr 拼接失败原因
                    String code = String.valueOf(512);
                    String message = StringDecoder.decode("");
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        code = resp.getNbr();
                        if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        } else if (StringDecoder.decode("").equals(code)) {
                            message = message + StringDecoder.decode("");
                        }
                    }
                    // With no matching nbr, the base message is kept unchanged while the code
                    // still holds the raw nbr value.
                    postFailure(code, message);
                }

                private void notifyBidFailure(String code, String message) {
                    // Marks the load as failed, stores the code and message as the failure text,
                    // then sends a loss notice with reason 0 (an empty macro) and bid price 4.
                    runWinNotice(BiddingRewardAd.this);
                    runLossNotice(BiddingRewardAd.this, code + StringDecoder.decode("") + message);
                    BiddingRewardAd.this.reportLoss("", 0, 4);
                }

                public void postResponse(GDTS2SBiddingBean.Resp resp) {
                    MainThreadExecutor.post(() -> handleResponse(resp));
                }

                @Override
                public void onFail(String errorMsg) {
                    // Request-level errors use code 510, which keeps them apart from the 512 "no
                    // bid" case.
                    postFailure(String.valueOf(510), errorMsg);
                }

                @Override
                public void onSuccess(Object result) {
                    postResponse((GDTS2SBiddingBean.Resp) result);
                }
            });
        } else {
            // Clearing the token and price keeps updatePrice from applying a bid price left over
            // from an earlier request.
            bidToken = null;
            bidPrice = null;
            startLoad();
        }
    }

    public RewardVideoAD createRewardVideoAd(Context context, String posId,
                                             RewardVideoADListener adListener, String customData) {
        Boolean voiceControl = null;
        // A soundSetting of 0 means no preference, so the constructors without a sound flag are
        // used; 1 passes false and any other value passes true.
        if (soundSetting != 0) {
            voiceControl = soundSetting == 1 ? false : true;
        }

        // When customData is present but there is no sound preference, true is passed, because the
        // constructor that takes custom data also needs the flag.
        RewardVideoAD rewardVideoAd = TextUtils.isEmpty(customData) ?
                (voiceControl == null ? new RewardVideoAD(context, posId, adListener)
                        : new RewardVideoAD(context, posId, adListener, voiceControl)) :
                voiceControl != null ? new RewardVideoAD(context, posId, adListener, voiceControl, customData)
                        : new RewardVideoAD(context, posId, adListener, true, customData);
        // The server-side verification options take their user id and custom data from getUserId()
        // and getCustomData(), not from the customData parameter.
        rewardVideoAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getCustomData())
                .build());
        return rewardVideoAd;
    }

    public void handleExtras(Map<String, Object> extras) {
        // A null map or a non-String value leaves the stored extra info as it was.
        if (extras != null) {
            Object obj = extras.get(StringDecoder.decode(""));
            if (obj instanceof String) {
                adResultHolder.setExtraInfo((String) obj);
            }
        }

    }

    @Override
    public void reportDeviceInfo() {
        JSONObject val = null;
        try {
            // The cast throws if the stored response is not a JSONObject; that error is caught
            // below, and the ad-source fields are then left unset.
            JSONObject resp = (JSONObject) getResponse();
            if (resp != null) {
                JSONObject val2 = new JSONObject();
                // val is assigned before any put, so the finally block still copies whatever
                // fields were set before an exception.
                val = val2;
                String vendorId = resp.optString(StringDecoder.decode(""), null);
                val2.put(StringDecoder.decode(""), resp.optString(StringDecoder.decode(""), null));
                val2.put(StringDecoder.decode(""), resp.optString(StringDecoder.decode(""), null));
                // A missing app-info string falls back to a default before parsing; if the text is
                // not valid JSON, the constructor throws into the catch.
                JSONObject appInfo = new JSONObject(resp.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                val2.put(StringDecoder.decode(""), appInfo.optString(StringDecoder.decode(""), null));
                val2.put(StringDecoder.decode(""), appInfo.optString(StringDecoder.decode(""), null));

                // 响应中没有时从 appInfo 的子对象中读取
                if (TextUtils.isEmpty(vendorId)) {
                    JSONObject vendorInfo = appInfo.optJSONObject(StringDecoder.decode(""));
                    if (vendorInfo != null) {
                        vendorId = vendorInfo.optString(StringDecoder.decode(""));
                    }
                }

                val2.put(StringDecoder.decode(""), vendorId);
            }

            if (AppContext.isDebug()) {
                Logger.info(this.tag, StringDecoder.decode("") + (val != null ? val.toString() : StringDecoder.decode("")));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.error(null, StringDecoder.decode(""));
        } finally {
            // Copies the collected fields into the result holder whether or not parsing finished;
            // a missing key gives null.
            if (val != null) {
                adResultHolder.setSourceAppName(val.optString(StringDecoder.decode(""), null));
                adResultHolder.setSourceAppVersion(val.optString(StringDecoder.decode(""), null));
                adResultHolder.setSourceDeveloper(val.optString(StringDecoder.decode(""), null));
                adResultHolder.setSourcePackage(val.optString(StringDecoder.decode(""), null));
                adResultHolder.setSourceVendor(val.optString(StringDecoder.decode(""), null));
            }

        }
        // Kept in its own try, so a failure to read the plugin version does not affect the fields
        // above.
        try {
            adResultHolder.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable th) {
        }

    }

    /**
     * 更新广告价格
     */
    public void updatePrice(int billingPrice, String price) {
        if (sourceType == 5) {
            // With bidding on, the price comes only from the server bid; a null bidPrice keeps the
            // current price.
            if (biddingFlag == 1) {
                if (bidPrice != null) {
                    setPrice(bidPrice);
                }
            } else {
                // -1 means no billing price; otherwise the value is in hundredths, so 850 becomes
                // 8.5.
                if(billingPrice != -1){
                    setPrice(billingPrice / 100.0);
                }
            }
        }else{
            try {
                // Other sources parse the price string; a null or non-numeric string leaves the
                // current price unchanged.
                setPrice(Double.valueOf(price));
            }catch (Exception e){
            }
        }
    }

    /**
     * 获取广告位 id
     * @return 广告id
     */
    public String getPositionId() {
        // Assumes the ad source is a GdtPositionConfig; any other type makes this cast throw.
        return ((GdtPositionConfig)getAdSource()).getPositionId();
    }

    /**
     * 获取展示广告时当前展示广告的Activity.
     *
     * @return Activity 实例
     */
    public Activity getActivity() {
        // The cached Activity is reused only while it is still reachable; otherwise it is resolved
        // again and cached.
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else {
            //无法从Context获取时使用栈顶Activity
            Activity contextActivity = ActivityUtils.getActivityByContext(context);
            if (contextActivity == null){
                contextActivity = ActivityUtils.getTopActivity();
            }
            // The reference may hold null when no Activity is found, so the next call tries again.
            activityRef = new WeakReference<>(contextActivity);
            return activityRef.get();
        }
    }

    /**
     * 判断Activity是否存在
     *
     * @return true Activity存在，false Activity不存在
     */
    @Override
    public boolean hasActivity() {
        return getActivity() != null;
    }

    @Override
    public void onLoaded(AdLoader adLoader) {
        super.onLoaded(adLoader);
        // For non-bidding loaders, a finished load also ends the bid stage; bidding loaders finish
        // through their bid callbacks.
        if (isLoaded() && !isBidding()) {
            onBidFinished();
        }
    }

    @Override
    public void onLoad(AdLoader adLoader) {
        super.onLoad(adLoader);
        if(isLoaded() && !isBidding()){
            // Both branches give the same value, so the request id passed on does not depend on
            // the source key.
            String sourceKey = adLoader.getAdSource().getSourceKey().equals(StringDecoder.decode("")) ? "" : "";
            reportBidResult(StringDecoder.decode(sourceKey), winnerPrice );
        }
    }

    /**
     * 上报 loss 通知
     */
    public void reportLoss(String adId, int reason, int bidPrice) {
        // The same guard as reportWin: no URL, a source other than type 5, or bidding turned off
        // means no notice.
        if (lossUrl == null || sourceType != 5 || biddingFlag != 1) {
            // 竞败地址为空、非广点通或未参与竞价时不上报
            return;
        }

        // A reason of 0 fills the reason macro with an empty string; other values are written as
        // decimal text.
        String reasonVal = (reason == 0) ? "" : String.valueOf(reason);
        String bidPriceVal = String.valueOf(bidPrice);
        Logger.debug(tag + StringDecoder.decode(""), StringDecoder.decode("") + lossUrl + StringDecoder.decode("") + reasonMacro + StringDecoder.decode("") + reasonVal + StringDecoder.decode("") + adIdMacro + StringDecoder.decode("") + adId + StringDecoder.decode("") + bidPriceMacro + StringDecoder.decode("") + bidPriceVal);
        // The macros are replaced in the stored lossUrl itself, so a repeated call sends the URL
        // already filled in.
        lossUrl = lossUrl.replace(reasonMacro, reasonVal);
        lossUrl = lossUrl.replace(adIdMacro, adId);
        lossUrl = lossUrl.replace(bidPriceMacro, bidPriceVal);

        Logger.debug(this.tag + StringDecoder.decode(""), StringDecoder.decode("") + reason + StringDecoder.decode("") + lossUrl);
        ((UrlGetRequest) UrlGetRequest.builder(AppContext.getContext())
                .url(lossUrl)
                .onSuccess(this::onLossSuccess)
                .onError(this::onWinFail).build()
        ).send();
    }

    public void reportFailure(int adCode, String adMsg) {
        // Listeners that accept errors get the code and message; plain listeners only hear that
        // the ad failed, and a null listener gets nothing.
        if (adListener != null) {
            if (adListener instanceof AdErrorListener) {
                ((AdErrorListener) adListener).onAdError(new AdError(adCode, adMsg));
            } else {
                adListener.onAdFailed();
            }
        }
    }

    public static void runWinNotice(BiddingRewardAd biddingAd) {
        biddingAd.notifyLoadFailed();
    }

    public static void runLossNotice(BiddingRewardAd biddingAd, String errorMsg) {
        biddingAd.setFailMessage(errorMsg);
    }

    public static void runBidResult(BiddingRewardAd biddingAd, String bidToken, Double price, String bidWinUrl, String bidLossUrl) {
        biddingAd.applyBidResult(bidToken, price, bidWinUrl, bidLossUrl);
    }

    public JSONObject parseResponse(Object o) throws Throwable {
        Logger.debug(tag, StringDecoder.decode(""));
        long start = System.currentTimeMillis();
        // Reads a field from the given object through ResponseParser, timing the read for the
        // debug log.
        Object resObj = ResponseParser.getFieldValue(StringDecoder.decode(""), o);
        long end = System.currentTimeMillis();
        // A non-null value that is not a JSONObject makes this cast throw, and the method passes
        // the error to its caller.
        JSONObject response = resObj != null ? (JSONObject) resObj : null;
        Logger.debug(tag, StringDecoder.decode("") + StringDecoder.decode(resObj != null ? "" : "") + StringDecoder.decode("") + (end - start) + StringDecoder.decode(""));
        return response;
    }

}
