/*
 * Keeps one shared store of bottom ad-pool configuration and preloads those pools one at a time,
 * so that each position type reaches its minimum cached ad count. refreshConfig may first make an
 * asynchronous high-eCPM config request, and then calls loadFromLocal. loadFromLocal merges
 * success and error pool items into a new list, and loadItems and loadFirstItem walk that list one
 * item at a time. Each ad callback resumes the walk through continueLoading. When the list is
 * empty, checkAndRetry compares cached counts with the minimums and, while retries remain, runs
 * refreshConfig again after 30 seconds. The loading flag, the delay flag, the per-type in-flight
 * counts and the retry counter tie these steps together; canShow separately decides display from
 * position rules.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @Description: 底部广告池管理器
 * 按配置加载底部广告池 (多Position支持 + 重试机制)
 * 
 * 核心功能:
 * 1. 单例模式管理配置
 * 2. 支持多个positionType独立管理缓存数量
 * 3. 失败重试机制: 延迟30秒, 最多重试maxRetryCount次
 * 4. 检查已缓存的广告数量,判断是否需要重试
 * 
 * 注意: 
 * 1. 需要检查canShow方法判断是否可以展示
 * 2. 多个positionType的缓存数量独立判断
 */
public class BottomAdManager {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Created eagerly during class initialisation, so getInstance needs no locking and hands every
     * caller this same object.
     */
    private static final BottomAdManager INSTANCE = new BottomAdManager();

    private BottomAdPoolConfig poolConfig; // 底部广告池配置
    /**
     * Set by scheduleDelay and cleared only by onDelayFinished; while true, loadFromLocal returns
     * without loading, so no other load cycle can start ahead of a retry that is waiting out its
     * delay.
     */
    private boolean delayPending = false; // 是否正在延迟中

    // ========== 重试机制相关 ==========
    private static final int retryDelayMillis = 30 * 1000;
    public static final int defaultRetryCount = 2; // 最大重试次数默认2次
    /**
     * Added to each position type's minimum cache count in updateConfig to get a candidate retry
     * limit; for example, a minimum of 3 gives a candidate of 5.
     */
    private static final int retryMargin = 2; // 余量

    /**
     * Incremented once per scheduleRetry call and reset to 0 when every type is filled or when the
     * limit is passed, so a later shortage starts a new retry series from 1.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0); // 当前重试次数
    /**
     * Guards loadFailCounts: increments and decrements take the write lock, and isFailLimitReached
     * takes the read lock.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Rebuilt by collectPositionTypes from the success pool items only; updateConfig and
     * checkAndRetry iterate it, so a type found only in error pools never raises the retry limit
     * or triggers a retry.
     */
    private final Set<Integer> adPositionTypes = new HashSet<>();
    /**
     * Only ever raised: updateConfig keeps the larger of the current value and each type's minimum
     * plus margin, and setConfig leaves it unchanged.
     */
    private int maxRetryCount = 2; // 最大重试次数, 默认2次

    // 每个positionType正在加载的广告池数量
    private final Map<String, Integer> loadFailCounts = new HashMap<>();

    // 广告池还在加载中,不接受新的加载请求
    private final AtomicBoolean loadingItems = new AtomicBoolean(false);

    private BottomAdManager() {
    }

    public static BottomAdManager getInstance() {
        long start = System.currentTimeMillis();
        BottomAdManager instance = INSTANCE;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860679L) {
            System.out.println(cost + "");
        }
        return instance;
    }

    /**
     * 检查高价位是否开启
     * @return
     */
    private boolean isHighEcpmEnabled() {
        long start = System.currentTimeMillis();
        HighEcpmPositionConfigBean config = ConfigProvider.getHighEcpmConfig();
        // The answer comes from AdPreloadManager for the current high-eCPM config; refreshConfig
        // uses it to decide whether to fetch that config before loading.
        boolean enabled = AdPreloadManager.getInstance().isEnabled(config);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
        return enabled;
    }

    /**
     * 检查是否可以展示指定底部广告
     * 
     * @param positionKey 底部广告positionKey
     * @param positionItem 底部广告positionItem
     * @return true-可以展示, false-不能展示
     */
    public boolean canShow(
            String positionKey, PositionConfigBean positionItem
    ) {
        long start = System.currentTimeMillis();
        AdConfigs adConfigs = ConfigProvider.getAdConfigs();
        // With no item or no position rules there is nothing to restrict display, so the method
        // allows the ad instead of blocking it.
        if (positionItem == null ||
                adConfigs == null ||
                adConfigs.positionRules == null ||
                adConfigs.positionRules.size() == 0) {
            Logger.warn(LOG_TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
            return true;
        }
        // Only in debug builds are all rule types and keys joined into one log line, so release
        // builds skip building the string.
        if (AppContext.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            for (AdConfigs.PositionRule item : adConfigs.positionRules) {
                sb.append(StringDecoder.decode("")).append(item.positionType).append(StringDecoder.decode(""));
                if (item.positionKeys != null) {
                    for (String key : item.positionKeys) {
                        sb.append(key).append(StringDecoder.decode(""));
                    }
                }
                sb.append(StringDecoder.decode(""));
            }
            Logger.debug(LOG_TAG, sb.toString());
        }
        int adPositionType = positionItem.getAdPositionType(); // 获取positionType
        // 检查positionItem中的正常positionKey,如果存在,检查该positionKey是否可以展示
        for (AdConfigs.PositionRule item : adConfigs.positionRules) {
            if (adPositionType == item.positionType) {
                if (item.positionKeys != null && !item.positionKeys.isEmpty()) {
                    // The rule's keys act as a block list, so a listed key is refused. For
                    // example, with keys {"a","b"}, positionKey "a" gives false and "c" gives
                    // true.
                    boolean allowed = !item.positionKeys.contains(positionKey);
                    Logger.debug(LOG_TAG, StringDecoder.decode("") + positionKey + StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + allowed);
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1717417860680L) {
                        System.out.println(cost + "");
                    }
                    return allowed;
                } else {
                    // A matching rule with a null or empty key list blocks nothing.
                    Logger.debug(LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1717417860680L) {
                        System.out.println(cost + "");
                    }
                    return true;
                }
            }
        }

        // No rule exists for this position type, so display is allowed.
        Logger.debug(LOG_TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * 刷新配置(高价位开启时先请求高价位配置)
     */
    public void refreshConfig() {
        long start = System.currentTimeMillis();
        // When enabled, loading waits for the asynchronous config request. Success and failure
        // both end in loadFromLocal, so a failed request still loads with the current poolConfig.
        if (isHighEcpmEnabled()) {
            Logger.warn(LOG_TAG, StringDecoder.decode(""));
            AdPreloadManager.getInstance().requestConfig(new Callback() {
                // The returned list is not read here; loadFromLocal uses whatever poolConfig holds
                // when this callback runs.
                public void handleSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                    long start = System.currentTimeMillis();
                    loadFromLocal();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1717417860601L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onFail(String msg) {
                    long start = System.currentTimeMillis();
                    loadFromLocal();
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1717417860601L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    long start = System.currentTimeMillis();
                    handleSuccess((List) data);
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1717417860601L) {
                        System.out.println(cost + "");
                    }
                }
            });
        } else {
            // Without high eCPM, loading starts at once on the calling thread with the current
            // config.
            loadFromLocal();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 更新底部广告配置(从高价位配置中获取)
     *
     * @param bean 高价位配置
     */
    public void updateConfig(HighEcpmPositionConfigBean bean) {
        long start = System.currentTimeMillis();
        // A null bean leaves the previous poolConfig, types and retry limit unchanged.
        if (bean == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Replaces the whole pool config. A walk already running keeps going on its own merged
        // list, but its minimum-count checks read this new config.
        poolConfig = new BottomAdPoolConfig(bean.bottomAdPoolConfigs, bean.errorBottomAdPoolConfigs);
        Logger.debug(LOG_TAG, StringDecoder.decode(""));
        // Must come before the loop below, which iterates the types that were just collected.
        collectPositionTypes(poolConfig);
        // 计算最大重试次数 (缓存要求 + 2)
        for (Integer positionType : adPositionTypes) {
            // For example, with types whose minimums are 1 and 4 and a current limit of 2, the
            // candidates are 3 and 6, so the limit becomes 6.
            int curRetryCount = getMinCacheCount(positionType) + retryMargin;
            maxRetryCount = Math.max(maxRetryCount, curRetryCount);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 按当前配置加载底部广告池
     */
    public void loadFromLocal() {
        long start = System.currentTimeMillis();
        // Three checks run in order: no config, a walk still running, or a retry delay waiting.
        // Any one of them makes this call do nothing, so overlapping triggers start at most one
        // walk.
        if (poolConfig == null) {
            Logger.warn(LOG_TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
            return;
        }

        if (isItemsLoading()) {
            Logger.warn(LOG_TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
            return;
        }

        if (isDelayPending()) {
            Logger.warn(LOG_TAG, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Each call builds a new list, and loading consumes it by removing items; removals never
        // touch the config's own lists.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> copied = mergeConfigItems(poolConfig);
        if (!copied.isEmpty()) {
            loadItems(copied);
        } else {
            // An empty merged list skips loadItems, so checkAndRetry does not run and no retry is
            // scheduled.
            Logger.warn(LOG_TAG, StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 设置底部广告配置
     * 
     * @param config 底部广告配置
     */
    public void setConfig(BottomAdPoolConfig config) {
        long start = System.currentTimeMillis();
        if (config == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Unlike updateConfig, the retry limit is not recalculated here.
        this.poolConfig = config;
        Logger.debug(LOG_TAG, StringDecoder.decode(""));
        collectPositionTypes(config);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 收集配置中所有正常广告池的positionType
     */
    private void collectPositionTypes(BottomAdPoolConfig config) {
        long start = System.currentTimeMillis();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> successPoolConfigs = config.poolConfigs;
        // Cleared first so that types from a replaced config do not remain.
        adPositionTypes.clear();
        if (successPoolConfigs != null) {
            for (PositionConfigBean item : successPoolConfigs) {
                int adPositionType = item.getAdPositionType();
                adPositionTypes.add(adPositionType);
                Logger.debug(LOG_TAG, StringDecoder.decode("") + adPositionType);
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860679L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 合并配置项
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> mergeConfigItems(BottomAdPoolConfig config) {
        long start = System.currentTimeMillis();
        // The walk removes the head item on each step, and a linked list handles that without
        // shifting elements.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> allItems = new LinkedList<>();

        List<BottomAdPoolConfig.SuccessPositionConfigItem> successPoolConfigs = config.poolConfigs;
        if (successPoolConfigs != null && !successPoolConfigs.isEmpty()) {
            // Success items are added first, so they load before any error items.
            allItems.addAll(successPoolConfigs);
        }

        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            allItems.addAll(errorPoolConfigs);
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860679L) {
            System.out.println(cost + "");
        }
        return allItems;
    }

    /**
     * 加载底部广告, 全部加载完后检查是否需要重试
     * 
     * @param items 底部广告配置项
     */
    private void loadItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        long start = System.currentTimeMillis();
        // Reaching an empty list ends the walk. The loading flag is cleared before checkAndRetry,
        // so the retry's later loadFromLocal is not refused by isItemsLoading.
        if (items == null || items.isEmpty()) {
            loadingItems.set(false);
            Logger.debug(LOG_TAG, StringDecoder.decode(""));
            checkAndRetry();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Set before the first item is tried and kept set across callbacks until the list empties.
        loadingItems.set(true);
        loadFirstItem(items);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载第一个的广告池
     *
     * @param items 广告池配置
     */
    private void loadFirstItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        long start = System.currentTimeMillis();
        // The head is always taken, and every branch below removes it, so the list shrinks by one
        // item per step.
        BottomAdPoolConfig.BottomAdPoolConfigItem target = items.get(0);
        int adPositionType = target.getAdPositionType();
        String adPoolId = target.getAdPoolId();
        Logger.debug(LOG_TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);

        String typeKey = String.valueOf(adPositionType);
        boolean needMore = needsMoreAds(adPositionType);
        // The item is skipped when its type already has its minimum cached, or when loads started
        // but not yet called back for that type have reached that minimum. Example: with minimum
        // 2, cached 1 and none in flight, it loads; with cached 1 and 2 in flight, it is skipped.
        // A minimum of 0 always skips.
        if (!needMore || isFailLimitReached(typeKey, adPositionType)) {
            String reason = StringDecoder.decode(!needMore ? "" : "");
            Logger.info(LOG_TAG, StringDecoder.decode("") + reason + StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
            items.remove(target);
            // Skipping moves straight on by recursion, so a run of skipped items deepens the call
            // stack rather than waiting for a callback.
            loadItems(items);
        } else {
            // Counted before the load starts, so the item counts as in flight; each callback below
            // subtracts it again.
            incrementFailCount(typeKey);
            AppSession session = new AppSession(adPoolId);
            LoaderState loaderState = new LoaderState(
                    AppContext.getContext(),
                    session,
                    new AdLoadPolicy(),
                    new AdLoadListener() {
                        @Override
                        public void onAdFailed(String msg) {
                            long start = System.currentTimeMillis();
                            super.onAdFailed(msg);
                            // Failure and success both decrement the count and then move on to the
                            // next item, so one failing pool does not stop the walk.
                            BottomAdManager.decrementFail(BottomAdManager.this, typeKey);
                            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                            BottomAdManager.continueLoading(BottomAdManager.this, items);
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1717417860578L) {
                                System.out.println(cost + "");
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            long start = System.currentTimeMillis();
                            super.onAdLoaded();
                            BottomAdManager.decrementFail(BottomAdManager.this, typeKey);
                            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                            BottomAdManager.continueLoading(BottomAdManager.this, items);
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1717417860578L) {
                                System.out.println(cost + "");
                            }
                        }
                    }
            );
            // The next item starts only from one of the callbacks above, so pools load one after
            // another rather than all at once.
            loaderState.load(new PoolItemParams(target));
            items.remove(target);

            Logger.info(LOG_TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 继续加载下一个广告池
     *
     * @param items 广告池配置项
     */
    public static void continueLoading(BottomAdManager manager, List items) {
        long start = System.currentTimeMillis();
        // The callbacks resume the walk through this static entry point, passing the same shared
        // list.
        manager.loadItems(items);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 检查是否需要重试 (多Position版本)
     * 检查所有配置的positionType,如果有任何一个需要重试,则触发重试
     */
    private void checkAndRetry() {
        long start = System.currentTimeMillis();
        Logger.debug(LOG_TAG, StringDecoder.decode(""));
        boolean needRetry = false;
        // Every type is checked with no early exit, and each check writes its own debug line.
        for (Integer positionType : adPositionTypes) {
            if (needsMoreAds(positionType)) {
                needRetry = true;
            }
        }

        if (needRetry) {
            scheduleRetry();
        } else {
            Logger.info(LOG_TAG, StringDecoder.decode(""));
            // Every type is filled, so the retry series is reset for the next shortage.
            retryCounter.set(0);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 调度重试任务,当任意一个positionType的缓存不足时触发
     */
    private void scheduleRetry() {
        long start = System.currentTimeMillis();
        int count = retryCounter.incrementAndGet();
        // With a limit of 2, the first and second calls schedule delays. The third resets the
        // counter to 0 and gives up until another walk ends short.
        if (count > maxRetryCount) {
            String message = StringDecoder.decode("") + maxRetryCount + StringDecoder.decode("");
            Logger.warn(LOG_TAG, message);
            retryCounter.set(0);
        } else {
            // The delay is fixed at 30 seconds, with no growth between attempts.
            long retryDelay = retryDelayMillis;
            scheduleDelay(retryDelay);
            String message = StringDecoder.decode("") + count + StringDecoder.decode("") + maxRetryCount;
            Logger.debug(LOG_TAG, message);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    private void scheduleDelay(long retryDelay) {
        long start = System.currentTimeMillis();
        // Set before the task is handed off, so loadFromLocal calls made during the wait are
        // refused.
        delayPending = true;
        TaskExecutor.runDelayed(() -> {
            onDelayFinished();
        }, retryDelay);
        String message = StringDecoder.decode("") + retryDelay / 1000 + StringDecoder.decode("");
        Logger.debug(LOG_TAG, message);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    private void onDelayFinished() {
        long start = System.currentTimeMillis();
        // Cleared before refreshConfig, so the loadFromLocal it triggers passes the delay check.
        delayPending = false;
        Logger.debug(LOG_TAG, StringDecoder.decode(""));

        refreshConfig();

        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 判断是否还需要更多广告 (指定positionType版本)
     * 
     * @param positionType 广告位类型
     * @return true-需要更多广告
     */
    private boolean needsMoreAds(int positionType) {
        long start = System.currentTimeMillis();
        int loadedCount = getLoadedCount(positionType);
        int minCount = getMinCacheCount(positionType);
        // For example, cached 1 with minimum 3 gives true, and any type with minimum 0 gives
        // false.
        boolean result = loadedCount < minCount;

        String logMsg = StringDecoder.decode("") + positionType + StringDecoder.decode("") + loadedCount + StringDecoder.decode("") + minCount + StringDecoder.decode("") + result;
        Logger.debug(LOG_TAG, logMsg);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
        return result;
    }

    private boolean isDelayPending() {
        long start = System.currentTimeMillis();
        boolean result = delayPending;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
        return result;
    }

    private int getLoadedCount(int positionType) {
        long start = System.currentTimeMillis();
        // The registry is queried by the type's string form, the same key format used for
        // loadFailCounts.
        int balanceCached = AdPoolRegistry.getInstance().getCachedCount(String.valueOf(positionType), false);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
        return balanceCached;
    }

    private int getMinCacheCount(int positionType) {
        long start = System.currentTimeMillis();
        // Success items are searched first, and the first match's minCacheAdCount is returned.
        if (poolConfig != null &&
                poolConfig.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : poolConfig.poolConfigs) {
                if (positionType == item.getAdPositionType()) {
                    int minCacheAdCount = item.minCacheAdCount;
                    Logger.debug(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + minCacheAdCount);
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1717417860680L) {
                        System.out.println(cost + "");
                    }
                    return minCacheAdCount;
                }
            }
        }
        // A type found only among error pools gets 0 after a warning, so it is never loaded or
        // retried for.
        if (poolConfig != null &&
                poolConfig.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : poolConfig.errorPoolConfigs) {
                if (positionType == item.getAdPositionType()) {
                    String message = StringDecoder.decode("") + item.getAdPoolId() + StringDecoder.decode("") + item.errorMsg + StringDecoder.decode("");
                    Logger.warn(LOG_TAG, message);
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1717417860680L) {
                        System.out.println(cost + "");
                    }
                    return 0;
                }
            }
        }
        // A type found in neither list also gets 0.
        Logger.debug(LOG_TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
        // 出现这里不加载
        return 0;
    }


    /**
     * 增加指定positionType正在加载的计数
     * 
     * @param typeKey positionType的字符串标识
     */
    private void incrementFailCount(String typeKey) {
        long start = System.currentTimeMillis();
        cacheLock.writeLock().lock();
        try {
            // A missing key is treated as 0, so the first increment stores 1.
            Integer count = loadFailCounts.get(typeKey);
            if (count == null) {
                count = 0;
            }
            count++;
            loadFailCounts.put(typeKey, count);
        } finally {
            cacheLock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
        }
    }


    private boolean isItemsLoading() {
        long start = System.currentTimeMillis();
        boolean b = loadingItems.get();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
        return b;
    }

    /**
     * 减少指定positionType正在加载的计数
     * 
     * @param typeKey positionType的字符串标识
     */
    public static void decrementFail(BottomAdManager manager, String typeKey) {
        long start = System.currentTimeMillis();
        manager.decrementFailCount(typeKey);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1717417860680L) {
            System.out.println(cost + "");
        }
    }

    private void decrementFailCount(String typeKey) {
        long start = System.currentTimeMillis();
        cacheLock.writeLock().lock();
        try {
            // Floored at 0, so extra callbacks cannot drive the count negative.
            int count = Math.max(0, loadFailCounts.get(typeKey).intValue() - 1);
            loadFailCounts.put(typeKey, count);
        } finally {
            cacheLock.writeLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
        }
    }

    private boolean isFailLimitReached(String typeKey, int positionType) {
        long start = System.currentTimeMillis();
        try {
            cacheLock.readLock().lock();
            Integer count = loadFailCounts.get(typeKey);
            // A missing key counts as 0. The comparison uses >=, so a type whose minimum is 0
            // always counts as having reached its limit.
            count = count == null ? 0 : count;
            int minCacheCount = getMinCacheCount(positionType);
            return count >= minCacheCount;
        } finally {
            cacheLock.readLock().unlock();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1717417860680L) {
                System.out.println(cost + "");
            }
        }
    }
}
