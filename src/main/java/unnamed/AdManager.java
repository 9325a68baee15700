/*
 * Keeps one shared registry of ad platform adapters and of the ad loaders created through them. On
 * construction it tries to build an adapter for each platform whose channel ids are all present,
 * putting a FallbackAdapter in place when the registry has no implementation. It then initializes
 * the platforms listed in platforms, but only when parameters exist and the login state is not
 * disabled. Ad requests go through fetchAd, which readies the first listed platform via
 * loadAd(platform, callback), asks its adapter for an AdLoader, stores it by code and loads it,
 * and sends events to the slot's listener or an ECPM listener. Platform setup locks on the
 * interned platform string, so initAll, loadAd and initAdapter never run setup for the same
 * platform at once.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AdManager负责广告适配器的加载、初始化以及广告配置信息的统一管理。
 */
public class AdManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object to another thread.
     */
    private static volatile AdManager instance;    // 单例对象
    private static final Map<String, Class<? extends AdAdapter>> adapterClasses = new HashMap<>();   // 广告平台标识对应的AdAdapter实现类
    private static final Map<String, AdSourceConfig> configs = new HashMap<>();      // 广告渠道配置
    /**
     * Created during class initialization, after the static maps above exist, so requireInstance
     * returns it once the class is loaded. Later getInstance calls return this same object
     * whatever ChannelInfo they pass.
     */
    public static final AdManager INSTANCE = getInstance(AppContext.getParams());
    /**
     * fetchAd uses only the first element, and initAll walks every element.
     */
    private final String[] platforms = {
            StringDecoder.decode(""+
                    "")
    };   // initAll()中需要初始化的广告平台标识
    /**
     * Keys are the platform string for adapters made by loadAdapter, but the adapter's own getId()
     * for those made by registerAdapterClass or putAdapterClass.
     */
    private Map<String, AdAdapter> adapters;           // 广告平台标识对应的AdAdapter实例对象
    private boolean initialized = false;        // 是否已执行initAll()
    private ChannelInfo channelInfo;            // 持有的渠道配置信息
    /**
     * Entries are stored upper-cased, for example "abc" is recorded as "ABC".
     */
    private Set<String> loadedIds;              // 已加载的广告平台标识
    private final Map<String, SimpleAdListener> adListeners = new HashMap<>();   // 广告位对应的监听
    /**
     * Holds only the most recent loader per code; a new fetch for the same code replaces the
     * earlier one.
     */
    private final Map<String, AdLoader> ads = new HashMap<>();                   // 广告位对应的广告

    /**
     * loadedIds must exist before loadAdapters runs, because tryLoadAdapter adds to it during
     * construction.
     */
    private AdManager(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
        loadedIds = new HashSet<>();
        loadAdapters();
    }

    /**
     * A later config with the same id replaces the earlier one; a null config or empty id is
     * ignored.
     */
    public static void addConfig(AdSourceConfig config) {    // 向注册表添加广告渠道对象AdSourceConfig
        if (config == null || TextUtils.isEmpty(config.id)) {
            return;
        }
        configs.put(config.id, config);
    }

    @Nullable
    public static AdSourceConfig getConfig(String id) {
        return configs.get(id);
    }

    /**
     * Walks every repository config and skips ids already recorded or with a null config.
     * Otherwise it collects the credentials and builds the adapter either through the registry
     * factory or through a registered class.
     */
    public void loadConfigs() {    // 根据广告源配置加载尚未加载的广告平台
        Map<String, AdSourceIDConfig> map = AdConfigRepository.getInstance().getConfigs();
        for (String id:map.keySet()) {
            AdSourceIDConfig config = map.get(id);
            if (loadedIds.contains(id) || config == null)
                Logger.debug(StringDecoder.decode(""+
                        ""), StringDecoder.decode(""+
                        "") + id + StringDecoder.decode(""));
            else {
                // Only non-empty credentials are kept, in the order appId, appKey, appSecret. For
                // example appId "x", empty appKey and appSecret "y" give ids ["x","y"], so
                // hasEmptyId never rejects a list built here.
                List<String> idList = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId))
                    idList.add(config.appId);
                if (!TextUtils.isEmpty(config.appKey))
                    idList.add(config.appKey);
                if (!TextUtils.isEmpty(config.appSecret))
                    idList.add(config.appSecret);
                String[] ids = idList.toArray(new String[0]);
                if (AppContext.isDebug()) {
                    String configMessage = StringDecoder.decode(""+
                            "") + id + " " + config.toString();
                    Logger.debug(StringDecoder.decode(""+
                            ""), configMessage );
                    String idsMessage = StringDecoder.decode(""+
                            "")+ id + " " + Arrays.toString(ids);
                    Logger.debug(StringDecoder.decode(""+
                            ""), idsMessage );
                }
                // With no class registered under this id, the adapter comes from AdapterRegistry
                // via tryLoadAdapter; otherwise the registered class is instantiated.
                if (!adapterClasses.containsKey(id)) {
                    Logger.debug(StringDecoder.decode(""+
                            ""), StringDecoder.decode(""+
                            ""));
                    tryLoadAdapter(config.platform, ids);
                } else {
                    Logger.debug(StringDecoder.decode(""+
                            ""), StringDecoder.decode(""+
                            ""));
                    registerAdapterClass(config.platform, ids);
                }
            }
        }
    }

    public static AdManager requireInstance() {   // 获取已创建的单例, 未创建时抛出异常
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException(StringDecoder.decode(""+
                "") );
    }

    /**
     * The argument is used only by the call that creates the instance; once it exists, it is
     * returned unchanged.
     */
    public static AdManager getInstance(ChannelInfo channelInfo) {  // 获取或创建单例
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(channelInfo);
                }
            }
        }
        return instance;
    }

    /**
     * Runs at most once per instance, guarded by the initialized flag.
     */
    public void initAll() {   // 初始化platforms中的广告平台
        if (initialized)
            return;
        for (String platform:platforms) {
            AdAdapter adapter = getAdapter(platform);
            if (adapter != null && !adapter.isInitialized()) {
                // intern() gives one shared lock object per distinct platform text, so this block
                // excludes concurrent setup of the same platform in loadAd and initAdapter. The
                // state is checked again inside because another thread may have finished setup
                // while this one waited.
                synchronized (platform.intern()) {
                    if (!adapter.isInitialized() && !adapter.isBusy())
                        adapter.init(AppContext.getContext(), AppContext.getParams());
                }
            }
        }
        // Set even when an adapter was missing or busy and was skipped, so later initAll calls do
        // not retry those platforms.
        initialized = true;
    }

    /**
     * Gives one of three outcomes: failure when no adapter exists, the adapter's own request
     * result when it is not yet initialized, or immediate success with an empty message when it
     * already is.
     */
    public void loadAd(String platform, final AdCallback callback) {  // 启动对应平台的初始化, 结果通过callback返回
        AdAdapter adapter = getAdapter(platform);
        if (adapter == null) {
            notifyCallback(callback, false, StringDecoder.decode(""+
                    ""));
        } else if (!adapter.isInitialized()) {
            synchronized (platform.intern()) {
                if (!adapter.isInitialized()) {
                    adapter.request(AppContext.getContext(), AppContext.getParams(), new AdAdapter.Listener() {
                        @Override
                        public void onResult(boolean success, String msg) {
                            notifyCallback(callback, success, msg);
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
    }

    public void setAdListener(String code, SimpleAdListener listener) {
        adListeners.put(code, listener);
    }

    /**
     * The listener is looked up when each event fires, so a listener set after this call still
     * receives the events.
     */
    public void loadAd(final String code, Activity activity) {   // 加载广告位的广告, 结果通过setAdListener设置的监听返回
        fetchAd(code, new AdLoader.Listener() {
            @Override
            public void onLoaded() {
                listenerOf(code).onAdLoaded();
            }

            @Override
            public void onFailed(String message) {
                listenerOf(code).onAdFailed(message);
            }

            @Override
            public void onClosed() {
                listenerOf(code).onAdClosed();
            }
        });
    }

    public void requestEcpm(String position, Activity activity, final EcpmListener listener) {   // 加载广告位的广告并返回其价格
        fetchAd(position, new AdLoader.Listener() {
            @Override
            public void onLoaded() {
                // Reads the loader that fetchAd stored under this position. If another fetch for
                // the same position replaced it in between, the newer loader's value is reported.
                listener.onAdEcpm(getAd(position).getEcpm());
            }

            @Override
            public void onFailed(String message) {
                // A null value is how a failed load is reported to the ECPM listener; close events
                // are ignored.
                listener.onAdEcpm(null);
            }

            @Override
            public void onClosed() {
            }
        });
    }

    @Nullable
    public AdLoader getAd(String code) {
        return ads.get(code);
    }

    public void removeAd(String code) {
        ads.remove(code);
    }

    /**
     * Callers never get null: a fresh SimpleAdListener stands in when no listener was registered
     * for the code.
     */
    private SimpleAdListener listenerOf(String code) {
        SimpleAdListener listener = adListeners.get(code);
        return listener != null ? listener : new SimpleAdListener();
    }

    /**
     * Always uses the first platform in platforms. The failure message from platform setup is
     * passed straight to the listener's onFailed.
     */
    private void fetchAd(final String code, final AdLoader.Listener listener) {   // 平台就绪后向其请求广告位的广告
        final String platform = platforms[0];
        loadAd(platform, new AdCallback() {
            @Override
            public void onResult(boolean success, String msg) {
                if (!success) {
                    listener.onFailed(msg);
                    return;
                }
                AdLoader ad = getAdapter(platform).createAd(code);
                // Stored before load is called, so getAd already returns this loader inside the
                // listener callbacks.
                ads.put(code, ad);
                ad.load(listener);
            }
        });
    }

    /**
     * A null callback silently drops the result.
     */
    private void notifyCallback(final AdCallback callback, final boolean success, final String msg) {
        if (callback == null)
            return;
        callback.onResult(success, msg);
    }

    /**
     * Unlike initAll, this ignores the initialized flag and does not check isBusy, so it can start
     * setup for any platform that has an adapter.
     */
    public void initAdapter(String platform) {  // 启动对应平台的初始化流程
        AdAdapter adapter = getAdapter(platform);
        if (adapter != null && !adapter.isInitialized()) {
            synchronized (platform.intern()) {
                if (!adapter.isInitialized()) {
                    adapter.init(AppContext.getContext(), AppContext.getParams());
                }
            }
        }
    }

    public Set<String> getLoadedIds() {        // 获取已加载的广告平台标识
        // The view is read-only but live, so later additions to loadedIds show through it.
        return Collections.unmodifiableSet(loadedIds);
    }

    public List<AdAdapter> getAdapters() {
        // Returns a copy, so callers changing the list do not change the adapter map.
        return new ArrayList<>(adapters.values());
    }

    /**
     * Applies the flag to every adapter currently in the map; when the map is absent it only logs
     * an error.
     */
    public void setEnabled(boolean enabled) {
        if (adapters != null) {
            for (AdAdapter adapter:adapters.values()) {
                adapter.setEnabled(enabled);
            }
        } else
            Logger.error(null, StringDecoder.decode(""+
                    ""));
    }

    public AdAdapter getAdapter(String id) {
        return adapters.get(id);
    }

    /**
     * Reusing and clearing the existing map means a repeated call rebuilds the adapter set from
     * scratch.
     */
    private void loadAdapters() {
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }
        // 加载各渠道的广告适配器
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId1());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId2());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId3());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId4a(), channelInfo.getSourceId4b());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId5());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId6a(), channelInfo.getSourceId6b());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId7());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId8());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId9());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId10a(), channelInfo.getSourceId10b());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId11());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId12());
        tryLoadAdapter(StringDecoder.decode(""), StringDecoder.decode(""));
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId13());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId14());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId15a(), channelInfo.getSourceId15b());
        tryLoadAdapter(StringDecoder.decode(""), channelInfo.getSourceId16());
        // Initialization happens here only when canLoad allows it; otherwise initAll must be
        // called later.
        if (canLoad()) {
            initAll();
        }
    }

    /**
     * Throws IllegalArgumentException when no class is registered for the platform. It only logs
     * when an id is empty or instantiation fails, leaving the maps unchanged.
     */
    private void registerAdapterClass(String platform, String... ids) {  // 通过注册的实现类创建并加载适配器
        Class<? extends AdAdapter> cls = adapterClasses.get(platform);
        if (cls != null) {
            if (!hasEmptyId(ids)) {
                AdAdapter adapter = null;
                try {
                    adapter = cls.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(null, cls.getSimpleName() + StringDecoder.decode(""+
                            ""));
                }
                if (adapter != null) {
                    adapters.put(adapter.getId(), adapter);
                    loadedIds.add(platform.toUpperCase());
                    Logger.info(null, StringDecoder.decode(""+
                            "") + adapter.getClass().getSimpleName());
                }
            } else {
                Logger.error(null, StringDecoder.decode(""+
                        "") + cls.getSimpleName() + StringDecoder.decode(""));
            }
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""+
                    ""));
        }
    }
    /**
     * Creates the adapter through the class's no-argument constructor and swallows any failure
     * after printing it. Only a successful instance is registered, under its own getId() and with
     * the platform upper-cased in loadedIds.
     */
    private void putAdapterClass(String platform, Class<? extends AdAdapter> adapterClass) {
        AdAdapter adapter = null;
        try {
            adapter = adapterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapters.put(adapter.getId(), adapter);
            loadedIds.add(platform.toUpperCase());
        }
    }

    /**
     * A null or empty array counts as complete, so calls that pass no ids always proceed. For
     * example ("a","") returns true, while () returns false.
     */
    private boolean hasEmptyId(String... ids) {   // 判断标识中是否有空值
        if (ids == null || ids.length == 0) {
            return false;
        }
        for (String id:ids) {
            if (TextUtils.isEmpty(id))
                return true;
        }
        return false;
    }

    /**
     * The adapter is placed in the map even when only a FallbackAdapter results. The platform is
     * recorded in loadedIds only for a real adapter that passes the version check.
     */
    private boolean tryLoadAdapter(String platform, String... ids) { // 标识齐全时加载对应平台的适配器
        if (!hasEmptyId(ids)) {
            boolean result = loadAdapter(platform);
            if (result && checkRegistryVersion(platform)) {
                loadedIds.add(platform.toUpperCase());
            }
            return result;
        }
        return false;
    }

    // 返回是否创建了真实的适配器(而非FallbackAdapter)
    private boolean loadAdapter(String platform) {
        AdAdapter adapter = createAdapter(platform);
        // Fallback adapters are stored too, so getAdapter returns a non-null adapter for every
        // platform loadAdapter has handled.
        adapters.put(platform, adapter);
        return !(adapter instanceof FallbackAdapter);
    }

    /**
     * Never returns null: a missing registry implementation is logged as a warning and replaced
     * with a FallbackAdapter for the same platform.
     */
    public AdAdapter createAdapter(String platform) {
        // 根据平台标识创建AdAdapter实例对象
        AdAdapter adapter = AdapterRegistry.create(platform) ;
        if (adapter != null) {
            String message = StringDecoder.decode(""+
                    "") + platform;
            Logger.info(StringDecoder.decode(""+
                    ""), message );
            return adapter;
        } else {
            String message = StringDecoder.decode(""+
                    "") + platform + StringDecoder.decode(""+
                    "") + platform + StringDecoder.decode(""+
                    "") + platform + StringDecoder.decode(""+
                    "");
            Logger.warn(StringDecoder.decode(""+
                    ""), message );
            return new FallbackAdapter(platform);  // 未找到实现时使用FallbackAdapter
        }
    }

    private boolean canLoad() {   // 判断是否可以执行initAll()
        if (AppContext.getParams() == null) {
            return false;
        }
        // Loading is also blocked while the shared login state reports itself disabled.
        LoginStateHolder holder = LoginStateHolder.getInstance();
        if (holder.isDisabled()) {
            return false;
        }
        return true;
    }

    private boolean checkRegistryVersion(String platform) {   // 调试模式下本地版本低于要求版本时抛出异常
        if (!AppContext.isDebug()) {
            return true;
        }
        AdRegistry.Entry entry = AdRegistry.getLocal(platform);
        AdRegistry.Entry entryRemote = AdRegistry.getRemote(platform);
        // Outside debug mode this check always passes. In debug mode it throws when the local
        // entry's version is lower than the remote one, and otherwise returns true, so it never
        // returns false.
        if (entry != null && entry.getVersion() < entryRemote.getVersion()) {
            throw new RuntimeException(StringDecoder.decode(""+
                    "")
                    + platform + StringDecoder.decode(""+
                    "") + entryRemote.getSource());
        }
        return true;
    }
}
