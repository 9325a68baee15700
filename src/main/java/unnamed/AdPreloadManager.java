/*
 * Keeps ad caches filled for the positions listed in a high-eCPM position config. A bulk run
 * starts in preload: fetchConfig returns cached items when fresh or asks ConfigRepository
 * otherwise, processPending drops items whose cache is already full, and up to count loaders
 * start. Each bulk loader's callback calls loadNext to start the next pending item, so loads chain
 * until pendingItems is empty and loadedPoolIds holds no position; then running is cleared and
 * UserSession is cleared. After any load, handleLoadResult checks the cache again and may schedule
 * a delayed runLoad, which goes through loadPosition and loadItemOnce. requestPreload and
 * preloadPosition start single-position loads while no bulk run is active.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Single shared instance reached through Holder; all state below belongs to that one object and is
 * read and written from loader callbacks and scheduled tasks.
 */
public final class AdPreloadManager {
    private static final String TAG = StringDecoder.decode("");

    /**
     * Set only when a remote config request succeeds, and read by isConfigExpired; it starts at 0,
     * so config counts as expired until the first remote success, and falling back to a cached
     * config does not update it.
     */
    private long lastConfigTime;   // 上次配置获取时间
    /**
     * Stamped when fetchConfig or fetchItems starts and handed to each loader's load call together
     * with localConfigTime.
     */
    private long requestStartTime; // 配置请求发起时间
    /**
     * Set on every path that produces items: remote success, remote failure, or the fresh-cache
     * branch of fetchConfig.
     */
    private long localConfigTime;  // 本地配置获取时间
    /**
     * Replaced as a whole by preload with the list built by collectItems; bulk loading always
     * takes the head item and removes it, so the list shrinks as loads start.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>(); // 待加载的广告位
    /**
     * Keys are the ad position type as a string; a key is added after a loader's load call and
     * removed in that loader's success or failure callback. loadNext treats an empty set as
     * "nothing in flight".
     */
    private final Set<String> loadedPoolIds = new HashSet<>(); // 正在加载的广告位集合
    /**
     * Written by runLoad with the attempt number it was scheduled for, and set back to 0 on
     * success or when the cache is already full; handleLoadResult adds 1 to get the next attempt.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>(); // 记录每个广告位的重试次数，Key: positionId, Value: 当前重试次数
    /**
     * A position enters this set right after a retry is scheduled and leaves it when that retry
     * runs, so at most one pending retry exists per position.
     */
    private final Set<String> loadingPositions = Collections.synchronizedSet(new HashSet<>()); // 记录正在加载动作（或等待重试）中的广告位，防止重复触发
    /**
     * Guards loadedPoolIds only; the other collections are touched without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final List<Listener<AdEvent>> listeners = new ArrayList<>();
    /**
     * True from the start of preload until the bulk chain ends or the config fetch fails;
     * requestPreload does nothing while it is true.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    // 静态内部类单例模式
    public static class Holder {
        /**
         * Built when Holder is first initialised, which the JVM does once and under its
         * class-initialisation lock, so concurrent first calls still see one instance.
         */
        private static final AdPreloadManager INSTANCE = new AdPreloadManager();

        public static AdPreloadManager getInstance() {
            long startTime=System.currentTimeMillis();
            AdPreloadManager o = INSTANCE;
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860738L){
                System.out.println(costTime+"");
            }
            return o;
        }
    }

    /**
     * Delegates to Holder, so both getInstance methods return the same object.
     */
    public static AdPreloadManager getInstance() {
        long startTime=System.currentTimeMillis();
        AdPreloadManager instance = Holder.getInstance();
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
        return instance;
    }

    // 检查缓存数量（使用 getCount）
    private boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime=System.currentTimeMillis();
        // The cache key is the ad position type as text, e.g. type 7 gives "7"; the same text is
        // the key in loadedPoolIds, retryCounts and loadingPositions.
        String positionKey = String.valueOf(item.getAdPositionType());
        boolean b;
        CacheStore cacheStore = AdPoolRegistry.getInstance();
        int size = cacheStore.getCount(positionKey, true);
        // Full when the registry count reaches the item's minimum; with minCacheCount 3, a count
        // of 3 passes and 2 fails.
        b = size >= item.minCacheCount;
        Logger.d(TAG,StringDecoder.decode("")+positionKey+StringDecoder.decode("")+size+StringDecoder.decode("")+item.minCacheCount);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
        return b;
    }

    /**
     * 执行广告加载逻辑
     * <p>
     * 用于重试触发加载
     * </p>
     *
     * @param item       广告位配置项
     * @param positionId 广告位ID
     * @param tryCount   当前尝试次数
     */
    private void runLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String positionId, int tryCount) {
        // Runs on TaskExecutor after the delay chosen by handleLoadResult, with the attempt number
        // that was computed when it was scheduled.
        long startTime=System.currentTimeMillis();
        Logger.d(TAG,StringDecoder.decode("")+ item.getAdPositionType()+StringDecoder.decode(""));
        // 二次校验：防止在等待定时器执行期间，缓存已经补充完整
        if (hasEnoughCache(item)) {
            Logger.d(TAG,StringDecoder.decode("")+ item.getAdPositionType()+StringDecoder.decode(""));
            // The cache filled up while waiting, so the counter goes back to 0 and the retry lock
            // is released, letting later shortfalls schedule a fresh first attempt.
            resetRetry(positionId);
            loadingPositions.remove(positionId);
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }

        // 设置当前重试次数
        setRetryCount(positionId, tryCount);
        // 加载动作已触发，从 loadingPositions 中移除
        loadingPositions.remove(positionId);
        // 执行加载
        loadPosition(positionId);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }


    /**
     * Called from every bulk loader callback and from loadPendingItem's skip path. Because the
     * finishing position was already removed from loadedPoolIds, the run ends only when no other
     * bulk or single load is still marked.
     */
    private void loadNext() {
        long startTime=System.currentTimeMillis();
        if (!pendingItems.isEmpty()) {
            loadPendingItem(pendingItems.get(0));
        } else if (!hasLoadedPools()) {
            // pendingItems 为空，且没有正在加载的广告位
            Logger.d(TAG, StringDecoder.decode(""));
            // compareAndSet leaves running false if it was already false, so reaching this branch
            // twice is harmless.
            running.compareAndSet(true, false);
            UserSession.getInstance().clear();
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }
    /**
     * Reads the in-flight set under the read lock so it does not observe a half-finished add or
     * remove from another thread.
     */
    private boolean hasLoadedPools() {
        long startTime=System.currentTimeMillis();
        try{
            lock.readLock().lock();
            return loadedPoolIds.size() > 0;
        }finally {
            lock.readLock().unlock();
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
        }
    }


    /**
     * 设置重试次数
     */
    private void setRetryCount(String positionId, int count) {
        // Plain map write with no lock; runLoad is its only caller.
        long startTime=System.currentTimeMillis();
        retryCounts.put(positionId, count);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    /**
     * True while a loader for this position has been started and has not yet reported success or
     * failure.
     */
    private boolean isLoaded(String positionId) {
        long startTime=System.currentTimeMillis();
        try{
            lock.readLock().lock();
            return loadedPoolIds.contains(positionId);
        }finally {
            lock.readLock().unlock();
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
        }
    }
    /**
     * Write lock because HashSet is not thread-safe and callbacks may arrive on other threads.
     */
    private void removeLoaded(String positionId) {
        long startTime=System.currentTimeMillis();
        lock.writeLock().lock();
        try{
            loadedPoolIds.remove(positionId);
        }finally {
            lock.writeLock().unlock();
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
        }
    }

    /**
     * Each listener receives its own AdEvent built from the loader's position event, the fixed
     * value 2 and the position type. The for-each loop runs over a plain ArrayList, so a listener
     * that adds or removes listeners from onEvent on this thread makes the iterator throw
     * ConcurrentModificationException.
     */
    private void notifyListeners(PositionEvent positionEvent, int positionType) {
        long startTime=System.currentTimeMillis();
        for (Listener<AdEvent> l : listeners) {
            l.onEvent(new AdEvent(positionEvent, 2, positionType));
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    private void resetRetry(String positionId) {
        long startTime=System.currentTimeMillis();
        // With the count at 0, the next handleLoadResult computes attempt 1, which gives the
        // shortest delay, minDuration seconds.
        retryCounts.put(positionId, 0);
        Logger.d(TAG,StringDecoder.decode("")+positionId+StringDecoder.decode(""));
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    /**
     * Same write lock as removeLoaded, so isLoaded and hasLoadedPools see a consistent set.
     */
    private void markLoaded(String positionId) {
        long startTime=System.currentTimeMillis();
        lock.writeLock().lock();
        try{
            loadedPoolIds.add(positionId);
        }finally {
            lock.writeLock().unlock();
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
        }
    }

    /**
     * 加载单个PendingItem
     */
    private void loadPendingItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime=System.currentTimeMillis();
        // Identity here is the position type, not the pool id, so two items with the same type
        // share one in-flight slot and one retry counter.
        final String positionId = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();

        // 检查是否正在加载，防止重复
        if (isLoaded(positionId)) {
            Logger.i(TAG,StringDecoder.decode("")+positionId+StringDecoder.decode("")+poolId);
            // The item must leave the list before loadNext runs; otherwise loadNext would pick the
            // same head item again and recurse without end.
            pendingItems.remove(item);
            loadNext();
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        // 创建 Loader
        AppSession appSession = new AppSession(poolId);
        // Bulk loads get a new AdLoadPolicy, while loadItemOnce passes null for the policy.
        final LoaderState loader = new LoaderState(AppContext.getContext(), appSession, new AdLoadPolicy());
        loader.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                long startTime=System.currentTimeMillis();
                Logger.i(StringDecoder.decode(""),StringDecoder.decode("")+positionId+StringDecoder.decode("")+poolId);

                // Order matters: removing the key first lets loadNext see whether any other
                // position is still in flight, and calling loadNext before the listeners starts
                // the next load whatever the listeners do.
                removeLoaded(positionId);
                loadNext();
                notifyListeners(loader.getPositionEvent(), item.getAdPositionType());
                // 加载成功，重置重试计数并检查缓存
                handleLoadResult(true, positionId, item);
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860616L){
                    System.out.println(costTime+"");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                long startTime=System.currentTimeMillis();
                Logger.w(StringDecoder.decode(""),StringDecoder.decode("")+positionId+StringDecoder.decode("")+poolId);
                // Same ordering as the success path, so the chain keeps moving even when this
                // position fails.
                removeLoaded(positionId);
                loadNext();
                List<PositionConfigBean.PositionConfigItem> adConfigs = item.getAdConfig();
                List<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                // A retry is considered only if the item has at least one ad config or bid config;
                // with both null or empty the failure ends here.
                boolean bidOrAd=(adConfigs!=null&&!adConfigs.isEmpty())||(bidConfigs!=null&&!bidConfigs.isEmpty());
                if(bidOrAd) {
                    handleLoadResult(false, positionId, item);
                }
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860616L){
                    System.out.println(costTime+"");
                }
            }
        });
        Logger.i(TAG,StringDecoder.decode("") + positionId + StringDecoder.decode("") + poolId);
        loader.setPoolId(StringDecoder.decode("") + poolId);
        // The item is removed and marked only after load returns; processPending relies on the
        // removal so that its next get(0) sees a new head item.
        loader.load(item, requestStartTime, localConfigTime);
        pendingItems.remove(item);
        markLoaded(positionId);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    /**
     * 统一处理加载结果：检查缓存，若不足则重试
     */
    private void handleLoadResult(boolean isSuccess, String positionId, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Shared by bulk and single loads. It schedules at most one retry per position and only
        // while the cache is below minCacheCount.
        long startTime=System.currentTimeMillis();
        if (isSuccess) {
            // 加载成功，重置重试计数
            resetRetry(positionId);
        }
        // 检查缓存（无论加载成功或失败，都要检查是否符合预期）
        if (hasEnoughCache(item)) {
            Logger.d(TAG,StringDecoder.decode("")+ item.getAdPositionType()+StringDecoder.decode(""));
            // 缓存达标，无需重试
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        // 检查重试锁，避免重复调度
        if (loadingPositions.contains(positionId)) {
            Logger.w(TAG,StringDecoder.decode("")+positionId+StringDecoder.decode(""));
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        // 计算重试
        int currentTry = getRetryCount(positionId)+1;
        int delayMs = stepTimeout(currentTry, item);

        Logger.i(TAG, StringDecoder.decode("") + positionId + StringDecoder.decode("") + delayMs + StringDecoder.decode("") + currentTry);
        // 使用调度器延迟执行
        TaskExecutor.schedule(() -> runLoad(item, positionId, currentTry), delayMs);
        // 标记正在重试，防止重复调度
        loadingPositions.add(positionId);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    /**
     * Guarantees a non-null value for the key, so the int unboxing in getRetryCount cannot throw
     * NullPointerException.
     */
    private void ensureRetryEntry(String positionId) {
        long startTime=System.currentTimeMillis();
        if (!retryCounts.containsKey(positionId)) {
            retryCounts.put(positionId, 0);
        }else{
            Integer integer = retryCounts.get(positionId);
            if(integer==null){
                retryCounts.put(positionId, 0);
            }
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    /**
     * 重试延迟算法：阶梯式增长（秒）
     *
     * @param attempt 当前重试次数（1, 2, 3...）
     * @return 延迟时间（毫秒）
     */
    public static int stepTimeout(int attempt,
                                  HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime=System.currentTimeMillis();
        // stepCount counts delay levels, so the gaps between them are one fewer; stepCount 0 or 1
        // still gives one gap, which avoids division by zero.
        int steps = Math.max(1, item.stepCount - 1);
        // Integer division drops the remainder: min 0, max 10, stepCount 4 gives 3 gaps of 3
        // seconds, not 3.33.
        int stepSeconds = (item.maxDuration - item.minDuration) / steps;
        // Example with min 5, max 30, stepCount 6: each step is 5 s, so attempt 1 waits 5 s and
        // attempt 3 waits 15 s; attempt 7 gives 35 s, which the next line caps to 30 s.
        int timeoutSeconds = item.minDuration + (attempt - 1) * stepSeconds;
        timeoutSeconds = Math.min(timeoutSeconds, item.maxDuration);
        Logger.d(TAG,StringDecoder.decode("")
                + item.minDuration + StringDecoder.decode("")
                + item.maxDuration + StringDecoder.decode("")
                + item.stepCount + StringDecoder.decode("")
                + stepSeconds + StringDecoder.decode("")
                + timeoutSeconds + StringDecoder.decode(""));
        // The values above are in seconds and TaskExecutor.schedule receives milliseconds, so 30
        // seconds becomes 30000.
        int ds = timeoutSeconds * 1000;
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
        return ds;
    }

    /**
     * A position never seen before is created with 0, so its first retry is attempt 1.
     */
    private int getRetryCount(String positionId) {
        long startTime=System.currentTimeMillis();
        ensureRetryEntry(positionId);
        int i = retryCounts.get(positionId);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
        return i;
    }

    /**
     * Returns false only when the first rule whose positionType matches the item has a non-empty
     * ids list that contains positionId. A missing item, missing rules, no matching rule, or a
     * matching rule with no ids all return true.
     */
    public boolean checkPositionLimit(String positionId, PositionConfigBean item) {
        long startTime=System.currentTimeMillis();
        AdConfigs adConfigs = ConfigProvider.getAdConfigs();
        if (item == null||adConfigs == null || adConfigs.positionRules == null || adConfigs.positionRules.size() == 0) {
            Logger.w(TAG, StringDecoder.decode(""));
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860470L){
                System.out.println(costTime+"");
            }
            return true;
        }

        // The rule dump is built only in debug builds, so release builds skip the string work.
        if (AppContext.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            // 遍历 List
            for (AdConfigs.PositionRule rule : adConfigs.positionRules) {
                sb.append(StringDecoder.decode("")).append(rule.positionType).append(StringDecoder.decode(""));
                // 遍历 ids List
                if (rule.ids != null) {
                    for (String id : rule.ids) {
                        sb.append(id).append(StringDecoder.decode(""));
                    }
                }
                sb.append(StringDecoder.decode(""));
            }

            String s1 = sb.toString();
            Logger.d(TAG,s1);
        }

        int positionType = item.getAdPositionType();

        // Only the first rule with a matching type is consulted; later rules for the same type are
        // never read.
        for (AdConfigs.PositionRule rule : adConfigs.positionRules) {
            if (positionType == rule.positionType) {
                if (rule.ids != null && !rule.ids.isEmpty()) {
                    boolean b = !rule.ids.contains(positionId);
                    Logger.d(TAG, StringDecoder.decode("") + positionId + StringDecoder.decode("") + positionType + StringDecoder.decode("") + b);
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860470L){
                        System.out.println(costTime+"");
                    }
                    return b;
                } else {
                    Logger.d(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860470L){
                        System.out.println(costTime+"");
                    }
                    return true;
                }
            }
        }
        Logger.d(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860470L){
            System.out.println(costTime+"");
        }
        return true;
    }

    // ================= 公共方法 =================

    public void preload(int count) {
        long startTime=System.currentTimeMillis();
        Logger.i(TAG, StringDecoder.decode(""));

        // Marks the bulk run as active before the fetch, so requestPreload is refused even while
        // the config is still loading.
        running.compareAndSet(false, true);
        fetchConfig(new Callback<>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long startTime=System.currentTimeMillis();
                // The list is the new one built by collectItems, so removing items from it does
                // not change the config object.
                pendingItems = items;
                processPending(count);
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860505L){
                    System.out.println(costTime+"");
                }
            }

            @Override
            public void onFail(String msg) {
                long startTime=System.currentTimeMillis();
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                // No items were obtained, so the run ends and requestPreload is accepted again.
                running.compareAndSet(true, false);
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860505L){
                    System.out.println(costTime+"");
                }
            }
        });
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    public void fetchItems(Callback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long startTime=System.currentTimeMillis();
        // Unlike fetchConfig, this always asks the repository, even when the cached config is
        // still fresh.
        requestStartTime = System.currentTimeMillis();
        // The cache is read before the request so that a failure can fall back to the config that
        // existed when the call began.
        final HighEcpmPositionConfigBean cache = ConfigProvider.getCachedConfig();
        ConfigRepository.getInstance(AppContext.getContext()).requestConfig(new Callback<>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean positionConfig) {
                long startTime=System.currentTimeMillis();
                lastConfigTime = System.currentTimeMillis();
                localConfigTime = System.currentTimeMillis();
                BottomAdManager.getInstance().setConfig(positionConfig);
                // Items reach the caller before the new config is saved, so during the callback
                // ConfigProvider may still return the older cached config.
                callback.onSuccess(collectItems(positionConfig));
                ConfigProvider.saveConfig(positionConfig);
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860473L){
                    System.out.println(costTime+"");
                }
            }

            @Override
            public void onFail(String msg) {
                long startTime=System.currentTimeMillis();
                localConfigTime = System.currentTimeMillis();
                ErrorInfo bean = new ErrorInfo();
                bean.type = StringDecoder.decode("");
                bean.message = msg;
                // Every remote failure is reported, whether or not a cached config can take over.
                EventReporter3.reportBean(bean);
                // With a cached config the caller still gets onSuccess, so a failed request is
                // only visible to the caller when there is no cache at all.
                if (cache != null) {
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    BottomAdManager.getInstance().setConfig(cache);
                    callback.onSuccess(collectItems(cache));
                } else {
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    callback.onFail(msg);
                }
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860473L){
                    System.out.println(costTime+"");
                }
            }
        });
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860470L){
            System.out.println(costTime+"");
        }
    }

    public void requestPreload(String adPositionId, String source) {
        long startTime=System.currentTimeMillis();
        // Single-position requests are ignored during a bulk run, because the bulk chain already
        // covers the configured positions.
        if (running.get()) {
            Logger.w(TAG, StringDecoder.decode(""));
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }

        // 检查是否正在重试中，如果是，则跳过，避免并发触发
        if (loadingPositions.contains(adPositionId)) {
            Logger.w(TAG, StringDecoder.decode("") + adPositionId + StringDecoder.decode(""));
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        // findItem searches only a fresh cached config; when it returns null, the load still goes
        // ahead and preloadPosition fetches the config from the repository.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItem(adPositionId);
        if(item==null||!hasEnoughCache(item)){
            Logger.d(TAG, StringDecoder.decode("") + source + StringDecoder.decode("") + adPositionId + StringDecoder.decode(""));
            // getInstance returns this same object, so this is an ordinary call on the current
            // manager.
            getInstance().preloadPosition(adPositionId); // 重新转发
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    public boolean isConfigExpired(HighEcpmPositionConfigBean item) {
        long startTime=System.currentTimeMillis();
        // 12 * 60 * 60 * 1000 is 43,200,000 ms, twelve hours since the last remote success; a null
        // config also counts as expired, so fetchConfig always requests remotely when nothing is
        // cached.
        boolean b = System.currentTimeMillis() - lastConfigTime > 12 * 60 * 60 * 1000 || item == null;
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860470L){
            System.out.println(costTime+"");
        }
        return b;
    }

    public boolean removeListener(Listener<AdEvent> listener) {
        long startTime=System.currentTimeMillis();
        // Returns whether the listener was found; ArrayList.remove matches by equals and removes
        // only the first match.
        boolean b = listeners.remove(listener);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
        return b;
    }

    public void addListener(Listener<AdEvent> listener) {
        long startTime=System.currentTimeMillis();
        // Duplicates are kept, so a listener added twice is notified twice per success.
        listeners.add(listener);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    private void processPending(int count) {
        long startTime=System.currentTimeMillis();
        // Nothing to load, so the run ends here exactly as loadNext would end it.
        if (pendingItems == null||pendingItems.isEmpty()) {
            Logger.i(TAG, StringDecoder.decode(""));
            running.compareAndSet(true, false);
            UserSession.getInstance().clear();
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> done = new ArrayList<>();
        // 预检查缓存
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem o : pendingItems) {
            if (hasEnoughCache(o)) {
                done.add(o);
            }
        }
        // removeAll matches by equals, so any other entry equal to a dropped item is removed too.
        pendingItems.removeAll(done);
        if (pendingItems.isEmpty()) {
            Logger.i(TAG, StringDecoder.decode(""));
            // 确保清理 SessionId
            UserSession.getInstance().clear();
            running.compareAndSet(true, false);
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        // Example: count 3 with 5 items left starts 3 loaders; with 2 items left it starts 2.
        if (pendingItems.size() < count) {
            count = pendingItems.size();
        }
        for (int i = 0; i < count; i++) {
            // One loadPendingItem call can consume several items, because its skip path removes
            // the head and calls loadNext, which may start the next item too; so the list can
            // empty before the loop ends.
            if (pendingItems.isEmpty()) {
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860469L){
                    System.out.println(costTime+"");
                }
                return;
            }
            // Always the head item, since loadPendingItem removes the item it handles.
            loadPendingItem(pendingItems.get(0));
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }
    // 收集配置项（合并成功和失败项）
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean config) {
        // Returns a new list with the success pool items first, then the error pool items; either
        // group may be null or empty and is then left out. Both item types are added as
        // HighEcpmPositionConfigItem.
        long startTime=System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            list.addAll(poolConfigs);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if(errorPoolConfigs!=null&&!errorPoolConfigs.isEmpty()) {
            list.addAll(errorPoolConfigs);
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
        return list;
    }

    private void fetchConfig(Callback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long startTime=System.currentTimeMillis();
        requestStartTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cache = ConfigProvider.getCachedConfig();
        // A fresh cache skips the network completely; only an expired or missing cache triggers a
        // request.
        if (isConfigExpired(cache)) {
            ConfigRepository.getInstance(AppContext.getContext()).requestConfig(new Callback<>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean positionConfig) {
                    long startTime=System.currentTimeMillis();
                    lastConfigTime = System.currentTimeMillis();
                    localConfigTime = System.currentTimeMillis();
                    BottomAdManager.getInstance().setConfig(positionConfig);
                    callback.onSuccess(collectItems(positionConfig));
                    ConfigProvider.saveConfig(positionConfig);
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860733L){
                        System.out.println(costTime+"");
                    }
                }

                @Override
                public void onFail(String msg) {
                    long startTime=System.currentTimeMillis();
                    localConfigTime = System.currentTimeMillis();
                    ErrorInfo bean = new ErrorInfo();
                    bean.type = StringDecoder.decode("");
                    bean.message = msg;
                    EventReporter3.reportBean(bean);

                    // On failure with a cache, the old config is still used but lastConfigTime
                    // stays as it was, so the next call tries the network again.
                    if (cache != null) {
                        BottomAdManager.getInstance().setConfig(cache);
                        callback.onSuccess(collectItems(cache));
                    } else {
                        callback.onFail(msg);
                    }
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860733L){
                        System.out.println(costTime+"");
                    }
                }
            });
        } else {
            // Cache path: the config is handed out at once and lastConfigTime is left unchanged,
            // so freshness is still measured from the last remote success.
            localConfigTime = System.currentTimeMillis();
            BottomAdManager.getInstance().setConfig(cache);
            callback.onSuccess(collectItems(cache));
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }

    /**
     * Returns the first item whose position type text equals positionId, or null when the cache is
     * expired or has no such item.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String positionId) {
        long startTime=System.currentTimeMillis();
        HighEcpmPositionConfigBean cache = ConfigProvider.getCachedConfig();
        if (!isConfigExpired(cache)) {
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config : collectItems(cache)) {
                if (String.valueOf(config.getAdPositionType()).equals(positionId)) {
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860469L){
                        System.out.println(costTime+"");
                    }
                    return config;
                }
            }
        }
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
        return null;
    }

    public void preloadPosition(String positionId) {
        long startTime=System.currentTimeMillis();
        Logger.i(TAG,StringDecoder.decode("") + positionId);
        // Always fetches remotely through fetchItems, unlike loadPosition, which uses fetchConfig
        // and may take the cached config.
        fetchItems(new Callback<>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long startTime=System.currentTimeMillis();
                if (items != null && !items.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                        // Only the first matching item is used; later items with the same type are
                        // ignored.
                        if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                            // 检查缓存
                            if (!hasEnoughCache(item)) {
                                loadItemOnce(item);
                            } else {
                                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                            }
                            long endTime=System.currentTimeMillis();
                            long costTime=endTime-startTime;
                            if(costTime>1717417860608L){
                                System.out.println(costTime+"");
                            }
                            return;
                        }
                    }
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860608L){
                        System.out.println(costTime+"");
                    }
                } else {
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860608L){
                        System.out.println(costTime+"");
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                long startTime=System.currentTimeMillis();
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860608L){
                    System.out.println(costTime+"");
                }
            }
        });
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860470L){
            System.out.println(costTime+"");
        }
    }

    private void loadItemOnce(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime=System.currentTimeMillis();
        final String positionId = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        // The session is built before the in-flight check, so it is created even when this call
        // returns early.
        AppSession appSession = new AppSession(poolId);

        // 检查锁：如果正在加载，直接返回，防止重复创建
        if (isLoaded(positionId)) {
            Logger.i(TAG,StringDecoder.decode("") + positionId + StringDecoder.decode("") + poolId);
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        final LoaderState loader = new LoaderState(AppContext.getContext(), appSession, null);
        loader.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                long startTime=System.currentTimeMillis();
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                // No loadNext here: single loads are not part of the bulk chain and do not change
                // running or pendingItems.
                removeLoaded(positionId);
                notifyListeners(loader.getPositionEvent(), item.getAdPositionType());
                handleLoadResult(true, positionId, item);

                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860751L){
                    System.out.println(costTime+"");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                long startTime=System.currentTimeMillis();
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                removeLoaded(positionId);
                // Unlike the bulk path, a failure here goes to handleLoadResult whether or not the
                // item has ad or bid configs.
                handleLoadResult(false, positionId, item);
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860751L){
                    System.out.println(costTime+"");
                }
            }
        });
        Logger.i(TAG, StringDecoder.decode("") + poolId);
        loader.load(item, requestStartTime, localConfigTime);
        // Marked after load returns, matching loadPendingItem; the callbacks clear the mark.
        markLoaded(positionId);
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }
    /**
     * Retry entry point from runLoad. It needs a valid UserSession and looks the item up in a
     * config from fetchConfig, which may be the cached one.
     */
    public void loadPosition(String positionId) {
        long startTime=System.currentTimeMillis();
        if(!UserSession.getInstance().isValid()) {
            Logger.w(TAG, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            long endTime=System.currentTimeMillis();
            long costTime=endTime-startTime;
            if(costTime>1717417860469L){
                System.out.println(costTime+"");
            }
            return;
        }
        Logger.i(TAG, StringDecoder.decode("") + positionId);
        fetchConfig(new Callback<>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long startTime=System.currentTimeMillis();
                if (items != null && !items.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                        if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                            // The cache is checked once more against this config, so a position
                            // that filled up meanwhile gets no new loader.
                            if (!hasEnoughCache(item)) {
                                loadItemOnce(item);
                            } else {
                                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
                            }
                            long endTime=System.currentTimeMillis();
                            long costTime=endTime-startTime;
                            if(costTime>1717417860683L){
                                System.out.println(costTime+"");
                            }
                            return;
                        }
                    }
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860683L){
                        System.out.println(costTime+"");
                    }
                } else {
                    Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    long endTime=System.currentTimeMillis();
                    long costTime=endTime-startTime;
                    if(costTime>1717417860683L){
                        System.out.println(costTime+"");
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                long startTime=System.currentTimeMillis();
                Logger.i(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                long endTime=System.currentTimeMillis();
                long costTime=endTime-startTime;
                if(costTime>1717417860683L){
                    System.out.println(costTime+"");
                }
            }
        });
        long endTime=System.currentTimeMillis();
        long costTime=endTime-startTime;
        if(costTime>1717417860469L){
            System.out.println(costTime+"");
        }
    }
}
