/*
 * Loads and shows a reward video through the SDK's RewardVideoAd, built on BiddingAdLoader. loadAd
 * creates the ad with a listener that turns SDK callbacks into AdListener calls. Load failures go
 * through setFailureReason and then notifyLoadFailed. loadAd then sets the request options and
 * starts the load. show, getSdkAd and fetchSdkObject all read the rewardVideoAd field that loadAd
 * sets, so they depend on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度激励视频加载器
 */
public class RewardVideoAdLoader extends BiddingAdLoader {

    /**
     * Null until loadAd runs, and replaced on each call, so show before loadAd would throw a
     * NullPointerException.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdLoader(Context context, AdAdapter adapter, PositionConfigBean.PositionConfigItem positionConfigItem,
                               AdListener adListener, AdLoadPolicy callbackListener,
                               String positionId) {
        super(context, adapter, positionConfigItem, adListener, callbackListener, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, adPlaceId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Logger.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onAdClick() {
                Logger.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                Logger.info(logTag, StringDecoder.decode(""));
                // Closing always reports onRewardFinish before onAdClosed, whatever playScale is.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.error(logTag, StringDecoder.decode(""));
                // A failed video download takes the same path as onAdFailed and counts as a load
                // failure.
                setFailureReason(StringDecoder.decode(""));
                notifyLoadFailed();
            }

            @Override
            public void playCompletion() {
                Logger.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                Logger.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                Logger.info(logTag, StringDecoder.decode(""));
                // The eCPM is parsed from the SDK's level string and stored only when the base
                // class already reports a successful load; the listener is told onAdLoaded either
                // way.
                if (RewardVideoAdLoader.this.isLoadSuccess()) {
                    double ecpmLevel = parsePrice(rewardVideoAd.getECPMLevel());
                    setEcpmLevel(ecpmLevel);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.error(logTag, StringDecoder.decode("") + reason);
                // The SDK's reason is both logged and recorded as the failure reason before the
                // failure is reported.
                setFailureReason(reason);
                notifyLoadFailed();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                Logger.info(logTag, StringDecoder.decode("") + rewardVerify);
                if (adListener != null) {
                    // A true verification calls onRewarded; a false one reports error code -500
                    // instead, and that branch needs adListener to be an ErrorAwareAdListener.
                    if (rewardVerify) {
                        Logger.info(logTag, StringDecoder.decode(""));
                        adListener.onRewarded();
                    } else {
                        ((ErrorAwareAdListener) adListener).onAdError(new AdError(-500, StringDecoder.decode("")));
                    }
                }
            }
        }, false);
        // Every option is set on the ad before load() starts the request.
        rewardVideoAd.setAppSid(AppContext.getInstance().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
    }

    @Override
    public Object fetchSdkObject() throws Throwable {
        // Reads the SDK's inner ad object through two nested fields
        Object clickAgent = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get();
        return ReflectUtils.reflect(clickAgent).field(StringDecoder.decode("")).get();
    }

    @Override
    public void show(Activity activity) {
        // Plays the ad that loadAd prepared.
        rewardVideoAd.show();
    }

    @Override
    public Object getSdkAd() {
        return rewardVideoAd;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
