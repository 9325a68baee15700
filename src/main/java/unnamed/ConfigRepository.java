/*
 * Loads ad position configuration, the high-eCPM pool configuration, the ad pool list and the
 * preload configuration, and reports each result through a callback. For a position, fetchConfig
 * first checks the preset cache and otherwise asks ConfigLoader. A successful response goes
 * through resolveConfig, which may swap in a locally stored strategy. A failed one goes through
 * onRequestError, which falls back to the local store and then the preset cache. Both paths end in
 * deliverConfig, which copies position-level fields onto every item before the config is handed on
 * and saved through ConfigProvider. The other fetch methods parse JSON responses with fastjson and
 * forward the result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigRepository {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile ConfigRepository instance;
    private final Context context;

    private final ConfigLoader configLoader;

    private final BottomAdPoolConfigFetcher bottomAdPoolConfigFetcher;

    private static final String DECODED_CONSTANT = StringDecoder.decode("");

    private ConfigRepository(Context context) {
        // Holds the application context so the long-lived singleton does not keep an Activity or
        // similar short-lived context reachable.
        this.context = context.getApplicationContext();
        this.configLoader = new ConfigLoader(this.context);
        this.bottomAdPoolConfigFetcher = new BottomAdPoolConfigFetcher();
    }

    /**
     * Only the context passed by the first caller is used; contexts passed on later calls are
     * ignored once the instance exists.
     */
    public static ConfigRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Handles a successful fetch. Any stale stored config for the position is cleared first, and
     * the fetched config is marked as not coming from the local cache. When the server sets
     * usePreStg, the locally stored config replaces it, if one exists. The chosen config is then
     * delivered, saved and forwarded to the request's callback.
     */
    private void resolveConfig(final ConfigRequest request, PositionConfigBean fetchedConfig) {
        ConfigProvider.clearStaleConfig(request.getPositionId());
        if (fetchedConfig != null) {
            fetchedConfig.setLocalCacheConfig(false);
        }
        PositionConfigBean config = fetchedConfig;
        if (fetchedConfig != null && fetchedConfig.isUsePreStg()) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId());
            // This is the local store, not the preset cache. If it holds nothing, the fetched
            // config is kept, so a null local value never hides a usable server result.
            config = ConfigProvider.getLocalConfig(request.getPositionId());
            if (config != null) {
                if (AppContext.isDebugMode()) {
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(config));
                }
                config.setUseLocalStgReason(StringDecoder.decode(""));
            } else {
                config = fetchedConfig;
            }
        }
        deliverConfig(request,new ConfigCallback() {
            @Override
            public void onSuccess(PositionConfigBean positionConfig) {
                if (positionConfig != null) {
                    // The save target depends on isRemoteFetchAllowed. A config allowed for remote
                    // fetch is kept as the fallback copy, and one using usePreStg, usePresetCache
                    // or a bid strategy without pool ids is saved as the normal config. Example: a
                    // preset-cache hit from fetchConfig has usePresetCache set, so it goes to
                    // saveConfig.
                    if (canFetchRemote(ConfigRepository.this, request, positionConfig)) {
                        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                        ConfigProvider.saveFallbackConfig(request.getPositionId(), positionConfig);
                    } else {
                        ConfigProvider.saveConfig(request.getPositionId(), positionConfig);
                    }
                }
                if (request.getCallback() != null) {
                    request.getCallback().onSuccess(positionConfig);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (request.getCallback() != null) {
                    request.getCallback().onFail(errorCode, errorMessage);
                }
            }
        },config != null ? config : fetchedConfig);
    }

    /**
     * A NoConnectionError skips every fallback and fails at once. Otherwise, unless the request
     * disables caching, the local store is tried first and then the preset cache with type 0. A
     * fallback config is marked as local cache, given the error code and message as its reason,
     * delivered and then saved again.
     */
    private void onRequestError(final ConfigRequest request, VolleyError error) {
        PositionConfigBean config = null;
        if (!(error instanceof NoConnectionError)) {
            String message;
            if (request.isCacheDisabled()) {
                message = StringDecoder.decode("") + error;
                Logger.w(StringDecoder.decode(""), message);
            } else {
                config = ConfigProvider.getLocalConfig(request.getPositionId());
                if (config == null) {
                    message = StringDecoder.decode("") + error.getClass().getSimpleName();
                    Logger.info(StringDecoder.decode(""), message);
                    PresetCacheResult presetResult = PresetCacheManager.getInstance().get(request.getPositionId(), 0);
                    config = presetResult.getConfig();
                    if (config == null) {
                        message = StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode("");
                        Logger.info(StringDecoder.decode(""), message);
                    }
                } else {
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
        // Computed even when a fallback config is found, because its code and message become that
        // config's local-strategy reason.
        Pair<Integer, String> errorInfo = toErrorPair(error);
        if (config != null) {
            config.setLocalCacheConfig(true);
            config.setUseLocalStgReason(errorInfo.first + StringDecoder.decode("") + errorInfo.second);
            // Delivery runs before saving, so the IP and item fields that deliverConfig fills in
            // are part of the saved copy when a callback is present.
            deliverConfig(request, request.getCallback(), config);
            ConfigProvider.saveConfig(request.getPositionId(), config);
        } else if (request.getCallback() != null) {
            request.getCallback().onFail(errorInfo.first, errorInfo.second);
        }
    }

    /**
     * Maps a Volley error to a (code, message) pair. YGServerError keeps the server's own code,
     * ParseError gives -500 with the stack trace appended, TimeoutError gives 500,
     * NoConnectionError gives -500 and anything else gives -1. Example: a TimeoutError becomes
     * (500, fixed text), and its original message is dropped.
     */
    private Pair<Integer, String> toErrorPair(VolleyError error) {
        String errorMessage = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        int errorCode;
        if (error instanceof YGServerError) {
            errorMessage = StringDecoder.decode("") + errorMessage;
            errorCode = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder stackTrace = new StringBuilder();
            stackTrace.append(StringDecoder.decode(""));
            for (StackTraceElement element : error.getStackTrace()) {
                stackTrace.append(StringDecoder.decode("")).append(element.toString());
            }
            errorMessage += stackTrace.toString();
            errorCode = -500;
        } else if (error instanceof TimeoutError) {
            errorCode = 500;
            errorMessage = StringDecoder.decode("");
        } else if (error instanceof NoConnectionError) {
            errorCode = -500;
            errorMessage = StringDecoder.decode("");
        } else {
            errorCode = -1;
        }
        return new Pair<>(errorCode, errorMessage);
    }

    /**
     * The algorithm strategy is applied before the callback check, so it runs even when nobody
     * receives the result. A null or empty config fails with code -1 and is never filled.
     */
    private void deliverConfig(final ConfigRequest request, final ConfigCallback callback, final PositionConfigBean config) {
        if (config != null && config.isAlgStrategy()) {
            AlgorithmManager.getInstance().applyStrategy();
        }
        if (callback == null) {
            return;
        }
        if (config == null || config.isEmpty()) {
            callback.onFail(-1, StringDecoder.decode(""));
            return;
        }
        // This must come before fillItemFields, because every item copies the bean's IP. Filling
        // it afterwards would leave the items with the empty value.
        if (TextUtils.isEmpty(config.getIp())) {
            config.setIp(ConfigHolder.getInstance().getIp());
        }
        fillItemFields(request.getProductId(), request.getPositionId(), config, config.getAdConfig());
        fillItemFields(request.getProductId(), request.getPositionId(), config, config.getBidConfigs());
        callback.onSuccess(config);
    }

    /**
     * Returns false when any of three flags holds: usePreStg, usePresetCache, or a bid strategy
     * whose request carries no pool ids (a null or empty list). Example: a bid-strategy config
     * requested with an empty pool list returns false. The debug log covers only the first two
     * cases.
     */
    private boolean isRemoteFetchAllowed(final ConfigRequest request, PositionConfigBean config) {
        boolean bidNeedPool = config.isBidStrategy() && (request.getPoolIds() == null || request.getPoolIds().size() == 0);
        boolean usePreStg = config.isUsePreStg();
        boolean usePresetCache = config.isUsePresetCache();
        boolean allowed = !usePreStg && !bidNeedPool && !usePresetCache;
        if (Logger.isDebug() && !allowed) {
            if (usePreStg) {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            } else if (bidNeedPool) {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
            }
        }
        return allowed;
    }

    /**
     * Overwrites each item's identity, strategy, limit and IP fields with the values held on the
     * parent bean, so items always match their container. A null list is a no-op. The parent's
     * showLimit becomes each item's maxShowCount. The productId may be null, as it is for pool
     * configs.
     */
    private void fillItemFields(String productId, String positionId, PositionConfigBean bean, ArrayList<PositionConfigBean.PositionConfigItem> items) {
        if (items == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : items) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(productId);
            item.setAdPositionID(positionId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setIp(bean.getIp());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setBidStrategyType(bean.getBidStrategyType());
            item.setUsePresetCache(bean.isUsePresetCache());
            item.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
    }

    // Static accessor used by the inner callback to reach the private check
    public static boolean canFetchRemote(ConfigRepository repository, ConfigRequest request, PositionConfigBean config) {
        return repository.isRemoteFetchAllowed(request, config);
    }

    /**
     * The preset cache is checked with the request's own cache type. A non-null hit is marked
     * usePresetCache and passed straight to the success listener on the calling thread, with no
     * network call. A hit whose config is null still falls through to ConfigLoader.
     */
    public void fetchConfig(final ConfigRequest request) {
        final ConfigRepository repo = this;
        Callbacks.SuccessListener<PositionConfigBean> listener = new Callbacks.SuccessListener<PositionConfigBean>() {
            @Override
            public void onResponse(PositionConfigBean config) {
                repo.resolveConfig(request, config);
            }
        };
        Callbacks.ErrorListener errorListener = new Callbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                repo.onRequestError(request, error);
            }
        };
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        PresetCacheResult presetResult = PresetCacheManager.getInstance().get(request.getPositionId(), request.getCacheType());
        if (presetResult.found) {
            PositionConfigBean config = presetResult.getConfig();
            if (config != null) {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                config.setUseLocalStgReason(StringDecoder.decode(""));
                config.setUsePresetCache(true);
                listener.onResponse(config);
                return;
            }
        }
        configLoader.fetchConfig(request, listener, errorListener);
    }

    /**
     * Pool configs carry a pool id rather than a position id. The pool id fills both ad-position
     * id fields and is passed to the items as their position id, with no product id.
     */
    private void fillPoolConfigs(List<? extends PositionConfigBean> configs) {
        if (configs != null) {
            for (PositionConfigBean config : configs) {
                config.setCpAdPosId(config.getAdPoolId());
                config.setVAdPosId(config.getAdPoolId());
                config.setAdPosName(config.getAdPoolName());
                fillItemFields(null, config.getAdPoolId(), config, config.getAdConfig());
                fillItemFields(null, config.getAdPoolId(), config, config.getBidConfigs());
            }
        }
    }

    /**
     * fastjson may return null here, and then the callback still receives onSuccess with null,
     * with no pool fields filled. Each of the four pool lists is filled separately and may itself
     * be null.
     */
    private void parseHighEcpmResponse(Callback<HighEcpmPositionConfigBean> callback, JSONObject response) {
        HighEcpmPositionConfigBean bean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (bean != null) {
            fillPoolConfigs(bean.poolConfigs);
            fillPoolConfigs(bean.errorPoolConfigs);
            fillPoolConfigs(bean.bottomAdPoolConfigs);
            fillPoolConfigs(bean.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(bean);
    }

    /**
     * Forwards only the Volley error's message, not its code or type.
     */
    private static void failWithMessage(Callback<?> callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    /**
     * The response is parsed and filled by parseHighEcpmResponse; network errors reach the
     * callback through failWithMessage.
     */
    public void fetchHighEcpmConfig(final Callback<HighEcpmPositionConfigBean> callback) {
        final ConfigRepository repo = this;
        Callbacks.SuccessListener<JSONObject> success = new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                repo.parseHighEcpmResponse(callback, response);
            }
        };
        Callbacks.ErrorListener error = new Callbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                failWithMessage(callback, err);
            }
        };
        configLoader.fetchHighEcpm(success, error);
    }

    /**
     * A response without the expected array fails with a null message. Otherwise fastjson maps
     * every array element to an AdPoolItem.
     */
    private static void parseAdPoolResponse(Callback<List<AdPoolItem>> callback, JSONObject response) {
        JSONArray jsonArray = response.optJSONArray(StringDecoder.decode(""));
        if (jsonArray == null) {
            callback.onFail(null);
        } else {
            callback.onSuccess(JSON.parseArray(jsonArray.toString(), AdPoolItem.class));
        }
    }

    /**
     * The error's details are discarded, so to the caller a network failure looks the same as a
     * response missing the array.
     */
    private static void onAdListError(Callback<List<AdPoolItem>> callback, VolleyError error) {
        callback.onFail(null);
    }

    public void fetchAdPools(final Callback<List<AdPoolItem>> callback) {
        configLoader.fetchAdPools(
                new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseAdPoolResponse(callback, response);
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAdListError(callback, error);
                    }
                }
        );
    }

    /**
     * A response that fastjson parses to null is reported as a failure instead of a null success,
     * unlike the high-eCPM path.
     */
    private static void parsePreLoadResponse(Callback<PreLoadBean> callback, JSONObject response) {
        PreLoadBean bean = JSON.parseObject(response.toString(), PreLoadBean.class);
        if (bean != null) {
            callback.onSuccess(bean);
        } else {
            callback.onFail(StringDecoder.decode(""));
        }
    }

    private static void failWithErrorMessage(Callback<PreLoadBean> callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    /**
     * Same listener pattern as fetchAdPools, but network errors pass the Volley message to the
     * callback.
     */
    public void fetchPreLoad(final Callback<PreLoadBean> callback) {
        configLoader.fetchPreLoad(
                new Callbacks.SuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parsePreLoadResponse(callback, response);
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        failWithErrorMessage(callback, error);
                    }
                }
        );
    }

}
