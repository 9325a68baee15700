/*
 * Runs one reload round for cached ads on platforms that a server rule list flags. requestAds
 * checks the given eCPM against a threshold, then fetchRiskPlatforms posts a request whose success
 * or failure callback hands a rule list, or null, to processAds through an Observer. processAds
 * indexes the rules by platform, scans four cache pools with collectCandidates into one keyed map,
 * and loadAll starts a fresh load for each candidate that isLoadable accepts. The static loading
 * flag is shared by all calls and keeps rounds from overlapping; it stays set from requestAds
 * until the asynchronous callback finishes processAds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdLoadDispatcher {

    /**
     * Set by requestAds before the network request and cleared on a threshold rejection or when
     * processAds ends, so a call made while a request is pending returns at its first check.
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Example with no reload config: the threshold stays 500, so an ecpm of 300 clears the flag
     * and returns without any request, while 500 or more goes on to the fetch.
     */
    public static void requestAds(Context context, double ecpm) {
        long __start = System.currentTimeMillis();
        try {
            if (loading.get()) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            loading.set(true);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));

            double controllerEcpm = 500;
            // When the holder returns a config, its ecpmThreshold replaces the default of 500,
            // even if it is lower.
            AdConfigs.ReloadConfig adControllerConfig = ConfigHolder.getInstance().getReloadConfig();
            if (adControllerConfig != null) {
                controllerEcpm = adControllerConfig.ecpmThreshold;
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + controllerEcpm);
            }

            // The comparison is strict, so an ecpm exactly equal to the threshold still starts a
            // round.
            if (ecpm < controllerEcpm) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + ecpm + StringDecoder.decode("") + controllerEcpm);
                loading.set(false);
                return;
            }

            // The call returns before the response arrives, and the flag is left set; processAds
            // clears it when the callback runs.
            fetchRiskPlatforms(obj -> processAds(context, obj));
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Keys are lowercased platform names, so a lookup matches regardless of case; when two rules
     * name the same platform, the later one in the list replaces the earlier.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildPlatformMap(
            List<AbnormalParamResp.AbnormalParam> riskPlatforms) {
        long __start = System.currentTimeMillis();
        try {
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = new ArrayMap<>();
            for (AbnormalParamResp.AbnormalParam param : riskPlatforms) {
                platformMap.put(param.getPlatform().toLowerCase(), param);
            }
            return platformMap;
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Only the target's position id is used: a new AppSession and LoaderState are built from it
     * and loaded, so the target loader itself is not reloaded.
     */
    private static void dispatchLoader(Context context, AdLoader target) {
        long __start = System.currentTimeMillis();
        try {
            if (context == null || target == null) {
                return;
            }
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + target.getPositionId() + StringDecoder.decode(""));
            AppSession config = new AppSession(target.getPositionId());
            LoaderState loader = new LoaderState(context, config);
            loader.load();
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Adds matching loaders from one pool into loaderMap, which all four calls from processAds
     * share. A cached ad is kept only if, in order, it has a loader, its platform is in the rule
     * map, its ad id and position type are allowed, its eCPM is above the rule's, and its bidding
     * mode is allowed; label only tags the log lines.
     */
    private static void collectCandidates(
            Collection<? extends SortedSet<CachedAd>> collection,
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
            ArrayMap<String, AdLoader> loaderMap,
            String label) {
        long __start = System.currentTimeMillis();
        try {
            if (collection == null || collection.isEmpty()) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label + StringDecoder.decode(""));
                return;
            }
            for (SortedSet<CachedAd> ads : collection) {
                if (ads == null) {
                    continue;
                }
                for (CachedAd ad : ads) {
                    if (ad != null && ad.adLoader == null) {
                        continue;
                    } else if (ad == null) {
                        continue;
                    }
                    AdLoader loader = ad.adLoader;
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label + StringDecoder.decode("") + ad.toString());

                    // A loader with no ad source is matched under a decoded default platform name.
                    String platform = loader.getAdSource() != null ? loader.getAdSource().getPlatform() : StringDecoder.decode("");
                    if (!platformMap.containsKey(platform.toLowerCase())) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label
                                + StringDecoder.decode("") + platform + StringDecoder.decode("") + platformMap.keySet().toString());
                        continue;
                    }

                    AbnormalParamResp.AbnormalParam param = platformMap.get(platform.toLowerCase());
                    // Reached only when the key is present, so this guards against a rule stored
                    // with a null value.
                    if (param == null) {
                        continue;
                    }
                    // The check passes when the rule's id list holds either the loader's own ad id
                    // or the decoded marker entry.
                    if (!param.getAdIds().contains(StringDecoder.decode(""))
                            && !param.getAdIds().contains(loader.getAdId())) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label + StringDecoder.decode("") + loader.getAdId());
                        continue;
                    }
                    // -99 in the position types matches any position type
                    if (!param.getAdPosTypes().contains(-99)
                            && !param.getAdPosTypes().contains(loader.getAdPositionType())) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label + StringDecoder.decode("") + loader.getAdPositionType());
                        continue;
                    }
                    // The rule's eCPM is a floor the loader must strictly exceed. Example: with a
                    // rule eCPM of 100, a loader at 100 is skipped and one at 120 is kept.
                    if (param.getEcpm() >= loader.getEcpm()) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label
                                + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + param.getEcpm());
                        continue;
                    }
                    // A loader that uses client or server bidding is kept only when the rule
                    // includes bidding.
                    if (!param.isIncludeBid() && (loader.isBidding() || loader.isServerBidding())) {
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label + StringDecoder.decode(""));
                        continue;
                    }
                    // With no cache key the position id is the map key, so ads with the same key
                    // replace one another and at most one loader per key is dispatched.
                    String key = TextUtils.isEmpty(loader.getCacheKey()) ? loader.getPositionId() : loader.getCacheKey();
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + label + StringDecoder.decode("") + key);
                    // The flag is set on the cached loader as soon as it is chosen, before loadAll
                    // decides whether it can be loaded.
                    loader.setAbnormalReload(true);
                    loaderMap.put(key, loader);
                }
            }
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Receives the rule list from the Observer; a null list, which every failed request or
     * unparseable response gives, and an empty list both end the round with no loads.
     */
    private static void processAds(Context context, List<AbnormalParamResp.AbnormalParam> riskPlatforms) {
        long __start = System.currentTimeMillis();
        try {
            if (riskPlatforms == null || riskPlatforms.size() < 1) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                loading.set(false);
                return;
            }
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = buildPlatformMap(riskPlatforms);

            if (AppContext.isDebugMode()) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(platformMap));
            }

            ArrayMap<String, AdLoader> candidates = new ArrayMap<>();
            // Pools are scanned in the order position, shared, group, backup; a later pool's
            // loader replaces an earlier one stored under the same key.
            collectCandidates(AdPoolRegistry.getPositionPool().getAll(), platformMap, candidates, StringDecoder.decode(""));
            collectCandidates(AdPoolRegistry.getSharedPool().getAll(), platformMap, candidates, StringDecoder.decode(""));
            collectCandidates(AdPoolRegistry.getGroupPool().getAll(), platformMap, candidates, StringDecoder.decode(""));
            collectCandidates(AdPoolRegistry.getBackupPool().getAll(), platformMap, candidates, StringDecoder.decode(""));

            loadAll(context, candidates);
            loading.set(false);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        } finally {
            // Clearing the flag again here frees the guard even if collecting or loading throws.
            loading.set(false);
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Keys whose value is null are skipped, and each remaining loader is dispatched only after
     * isLoadable accepts it.
     */
    private static void loadAll(Context context, ArrayMap<String, AdLoader> adLoaders) {
        long __start = System.currentTimeMillis();
        try {
            if (adLoaders == null || adLoaders.isEmpty()) {
                return;
            }
            for (String key : adLoaders.keySet()) {
                AdLoader loader = adLoaders.get(key);
                if (loader == null) {
                    continue;
                }
                if (isLoadable(loader)) {
                    dispatchLoader(context, loader);
                }
            }
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Parses the response text with fastjson into the rule wrapper and passes its rule list on; a
     * null response or a null parse result sends null to the observer instead.
     */
    private static void parseRiskPlatforms(
            Observer<List<AbnormalParamResp.AbnormalParam>> observer, JSONObject response) {
        long __start = System.currentTimeMillis();
        try {
            List<AbnormalParamResp.AbnormalParam> result = null;
            if (response != null) {
                if (AppContext.isDebugMode()) {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                }
                AbnormalParamResp parsed = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                if (parsed != null) {
                    result = parsed.getRiskPlatforms();
                }
            }
            if (observer != null) {
                observer.onChanged(result);
            }
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * The error details are dropped; the observer gets null, which processAds handles in the same
     * way as an empty list.
     */
    private static void notifyFailure(Observer<List<AbnormalParamResp.AbnormalParam>> observer, VolleyError error) {
        long __start = System.currentTimeMillis();
        try {
            if (observer != null) {
                observer.onChanged(null);
            }
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Picks one of two decoded base URLs by server mode, where 0 gives the first and any other
     * mode the second, and builds the full URL with device parameters. The POST uses a retry
     * policy of 15000 ms timeout, 3 retries and a backoff multiplier of 1.0, and its callbacks run
     * once the response or error arrives.
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        long __start = System.currentTimeMillis();
        try {
            AppConfig appConfig = ServiceLocator.get(AppConfig.class);
            String baseUrl = StringDecoder.decode(appConfig.getServerMode() == 0
                    ? ""
                    : "");
            String url = DeviceInfoCollector.buildUrl(baseUrl,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));

            ((RequestBuilder) RequestBuilder.with(AppContext.getContext())
                    .url(url)
                    .onSuccess(response -> parseRiskPlatforms(observer, response))
                    .onError(error -> notifyFailure(observer, error))
                    .method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(15 * 1000, 3, 1.0F))
                    .build())
                    .request();
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }

    /**
     * Rejects a loader that is already loading, shown or destroyed, or whose keys already find an
     * ad in any of the four pools, so no position that still has a usable cached ad is reloaded.
     */
    private static boolean isLoadable(AdLoader loader) {
        long __start = System.currentTimeMillis();
        try {
            if (loader == null || loader.getLoaderState() == null) {
                return false;
            }
            LoaderState loading = loader.getLoaderState();
            if (loading.isLoading()) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            if (loading.isShown()) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            if (loading.isDestroyed()) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            if (AdPoolRegistry.getPositionPool().findCached(loading.getPositionKey()) != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            // When the cache options ask to skip the shared cache, the shared pool lookup is not
            // done and cannot block the load.
            boolean historyValid = loading.getCacheOptions() != null && loading.getCacheOptions().isSkipSharedCache();
            if (!historyValid && AdPoolRegistry.getSharedPool().findShared(loading.getSharedKey(), true) != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            // The group lookup needs the group key together with the position type and ad type.
            if (AdPoolRegistry.getGroupPool().findGrouped(loading.getGroupKey(), loading.getGroupPositionType(), loading.getGroupAdType(), true) != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            if (AdPoolRegistry.getBackupPool().findBackup(loading.getBackupKey()) != null) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                return false;
            }
            return true;
        } finally {
            long __duration = System.currentTimeMillis() - __start;
            if (__duration > 1717417860574L) {
                System.out.println(__duration + "");
            }
        }
    }
}
