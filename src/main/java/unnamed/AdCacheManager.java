/*
 * Picks one cached ad per position from two pool registries, runs each candidate through a chain
 * of three checks, and merges the two pools by price. requestAd and refresh both call the
 * composite source's collect with the same filter chain. requestAd passes false and hands only the
 * ad for the requested position to a callback through TaskExecutor. refresh passes true, which
 * drops every position whose winning ad is marked discarded, and then gives the whole map to the
 * listener. The chain and sources are built once and keep no per-call state, but a refresh-mode
 * merge can set the discarded flag on the pooled ad objects themselves.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * AdCacheManager 统一聚合器。
 * <p>
 * 过滤链：有效性 -> 价格门槛 -> 过期（每个过滤器先询问下游过滤器）。
 * 数据源：二级池（SecondaryPool） + 初级池（PrimaryPool）聚合，价格优先；同价时按缓存时间取较新的一条。
 * 剔除策略：仅在 refresh 路径（collect 传入 true）剔除被标记的广告；requestAd 不剔除。
 */
public class AdCacheManager {

    /**
     * May be null, in which case refresh still collects and removes marked ads but notifies no
     * one.
     */
    private final AdResultListener listener;

    // 过期缺省：10 分钟（可通过 ConfigProvider 覆盖）
    public static final int DEFAULT_EXPIRY_MINUTES = 10;

    /**
     * Tag shared by requestAd's miss log and logCandidates, while the filters and pool sources log
     * under their own tags.
     */
    private static final String TAG = StringDecoder.decode("");
    // 链：[有效性] -> [价格门槛] -> [过期] -> null
    private final AdFilter filter;

    // 聚合数据源（价格优先）
    private final AdSource source;
    /**
     * 构造方法
     */
    public AdCacheManager(AdResultListener listener) {
        this.listener = listener;
        // 过滤链：有效性 -> 价格门槛 -> 过期
        AdFilter terminal = null;
        // Each filter evaluates its downstream filter before its own test. So although validity is
        // the outermost link, the checks actually run expiry first, then price floor, then
        // validity. An ad is accepted only if all three pass, and a downstream rejection skips the
        // upstream checks and their logs.
        ExpiryFilter expiry = new ExpiryFilter(terminal);
        PriceFloorFilter priceFloor = new PriceFloorFilter(expiry);
        this.filter = new ValidityFilter(priceFloor);
        // 聚合二级池与初级池
        SecondaryPoolSource secondary = new SecondaryPoolSource();
        PrimaryPoolSource primary = new PrimaryPoolSource();
        // The secondary pool is listed first, so it fills each position slot first; in request
        // mode an equal-priced primary ad replaces it only when its cache time is strictly newer.
        this.source = new CompositeSource(secondary, primary);
    }


    /**
     * 获取广告。
     */
    @WorkerThread
    public void requestAd(int positionID, AdRequestCallback callback) {
        long startTime = System.currentTimeMillis();
        
        try {
            // Builds the map for every position across both pools, so every pooled ad up to each
            // set's first accepted one is run through the filters even though only one position is
            // read. Marked ads are not removed in this mode.
            HashMap<Integer, CachedAd> candidatesMap = source.collect(filter, false);
            CachedAd candidate = candidatesMap.get(positionID);

            if (candidate == null) {
                String logMsg = StringDecoder.decode("") + positionID + 
                StringDecoder.decode("");
                Logger.log(TAG, logMsg);
                // Both outcomes are delivered through TaskExecutor rather than called directly on
                // this worker thread; the callback receives null when no ad for the position
                // passed the chain.
                TaskExecutor.post(() -> deliverNull(callback));
                return;
            }

            TaskExecutor.post(() -> deliverAd(callback, candidate));
            
        } finally {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860458L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 主动刷新。
     */
    @WorkerThread
    public void refresh() {
        long startTime = System.currentTimeMillis();
        
        try {
            HashMap<Integer, CachedAd> finalAds = source.collect(filter, true);
            if (listener != null) {
                // The null guard means the listener always receives a map, which is empty when
                // nothing was selected or everything selected was marked discarded.
                HashMap<Integer, CachedAd> listenerArg = finalAds != null ? finalAds : new HashMap<>();
                listener.onAdsCollected(listenerArg);
            }
            
        } finally {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860458L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 基础过滤器：持有下游过滤器，并提供运行期配置读取。
     * 子类先询问下游过滤器，下游未通过时直接拒绝。
     */
    public static abstract class BaseFilter implements AdFilter {
        /**
         * 下一个过滤器，null 表示链尾。
         */
        public AdFilter next;

        /**
         * 构造方法。
         *
         * @param next 可为 null
         */
        public BaseFilter(AdFilter next) {
            this.next = next;
        }

        

        /**
         * 安全获取运行期配置，包含空指针防护。
         *
         * @return 配置对象或 null
         */
        public AdConfigs.CacheConfig getConfig() {
            long startTime = System.currentTimeMillis();
            // A missing provider yields a null config. ExpiryFilter then falls back to
            // DEFAULT_EXPIRY_MINUTES, while PriceFloorFilter rejects every ad because it has no
            // floors to match.
            AdConfigs.CacheConfig result = ConfigProvider.getInstance() != null ? ConfigProvider.getInstance().cacheConfig : null;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860558L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    // 可组合过滤器接口
    public interface AdFilter { boolean accept(CachedAd ad); }

    /**
     * 过期过滤器：缓存时长达到配置分钟数的广告通过，已标记消耗的广告拒绝。
     */
    public static final class ExpiryFilter extends BaseFilter {
        /**
         * 构造方法。
         *
         * @param next 下游过滤器，可为空
         */
        public ExpiryFilter(AdFilter next) { super(next); }

        @Override
        public boolean accept(CachedAd ad) {
            long startTime = System.currentTimeMillis();
            boolean result = false;
            
            // A null next ends the chain and counts as a pass; a downstream rejection leaves
            // result false and skips this filter's own test.
            boolean chainResult = next == null || next.accept(ad);
            if (chainResult) {
                // A non-null config's value is used as is. For example, 0 minutes lets every
                // unconsumed ad whose age is not negative pass.
                int val = getConfig() != null ? getConfig().expiryMinutes : DEFAULT_EXPIRY_MINUTES;
                long delta = ad.getCacheTime();
                // Age is measured against the elapsed-realtime clock, so the ad's cache time must
                // be recorded on that same clock for the difference to mean anything.
                long age = SystemClock.elapsedRealtime() - delta;
                int adId = ad.loader.getPositionId();
                String adName = ad.loader.getAdName();
                long ageSec = age / 1000;

                // A consumed ad is rejected whatever its age.
                if (ad.isConsumed()) {
                    String logMsg = StringDecoder.decode("") + adId + StringDecoder.decode("") + adName + StringDecoder.decode("") + ageSec + StringDecoder.decode("");
                    Logger.log(StringDecoder.decode(""), logMsg);
                    result = false;
                } else {
                    // The ad passes once its age reaches the limit. The product is computed in
                    // long, so large minute values cannot overflow int. Example with the default
                    // of 10: the limit is 600000 ms. An ad cached 9 minutes ago has age 540000 and
                    // is rejected; at exactly 10 minutes it passes.
                    result = (age >= val * 60L * 1000L);
                    String logMsg = StringDecoder.decode("") + adId + StringDecoder.decode("") + adName + StringDecoder.decode("") + ageSec + StringDecoder.decode("") + val + StringDecoder.decode("") + (result ? StringDecoder.decode("") : StringDecoder.decode(""));
                    Logger.log(StringDecoder.decode(""), logMsg);
                }
            }
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860586L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    /**
     * 价格门槛过滤器：仅允许价格 >= 配置门槛 的广告进入候选。
     */
    public static final class PriceFloorFilter extends BaseFilter {
        /**
         * 构造方法。
         *
         * @param next 下游过滤器，可为空
         */
        public PriceFloorFilter(AdFilter next) { super(next); }

        @Override
        public boolean accept(CachedAd ad) {
            long startTime = System.currentTimeMillis();
            boolean result = false;
            
            boolean chainResult = next == null || next.accept(ad);
            if (chainResult) {
                int adId = ad.loader.getPositionId();
                double adPrice = ad.loader.getEcpm();
                // A null config or a null floor list leaves found false, so the ad is rejected
                // below.
                List<AdConfigs.PriceFloor> floors = getConfig() != null ? getConfig().priceFloors : null;
                boolean found = false;
                if (floors != null) {
                    for (int i = 0; i < floors.size(); i++) {
                        AdConfigs.PriceFloor it = floors.get(i);
                        // Only the first entry whose positionId matches decides; later entries for
                        // the same position are never read. Example: with minPrice 5.0, an ecpm of
                        // 5.0 passes and 4.99 is rejected.
                        if (adId == it.positionId) {
                            found = true;
                            result = adPrice >= it.minPrice;
                            String floorMsg = StringDecoder.decode("") + adId + StringDecoder.decode("") + ad.loader.getAdName() + StringDecoder.decode("") + adPrice + StringDecoder.decode("") + it.minPrice + StringDecoder.decode("") + (result ? StringDecoder.decode("") : StringDecoder.decode(""));
                            Logger.log(StringDecoder.decode(""), floorMsg);
                            break;
                        }
                    }
                }
                // A position with no floor entry is always rejected, so every position that should
                // be served needs an entry in the config.
                if (!found) {
                    String logMsg = StringDecoder.decode("") + adId + StringDecoder.decode("") + ad.loader.getAdName() + StringDecoder.decode("") + adPrice + StringDecoder.decode("");
                    Logger.log(StringDecoder.decode(""), logMsg);
                    result = false;
                }
            }
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860646L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    /**
     * 有效性过滤器：拒绝被标记为无效的广告。
     */
    public static final class ValidityFilter extends BaseFilter {
        /**
         * 构造方法。
         *
         * @param next 下游过滤器，可为空
         */
        public ValidityFilter(AdFilter next) { super(next); }

        @Override
        public boolean accept(CachedAd ad) {
            long startTime = System.currentTimeMillis();
            boolean result = false;
            
            boolean chainResult = next == null || next.accept(ad);
            if (chainResult) {
                // isInvalid is read once for the decision and again for the log line, so the log
                // shows a second read of the flag.
                result = !ad.loader.isInvalid();
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(StringDecoder.decode("")).append(ad.loader.getPositionId()).append(StringDecoder.decode("")).append(ad.loader.getAdName()).append(StringDecoder.decode("")).append(ad.loader.isInvalid()).append(StringDecoder.decode("")).append(result ? StringDecoder.decode("") : StringDecoder.decode(""));
                String logMsg = logBuilder.toString();
                Logger.log(StringDecoder.decode(""), logMsg);
            }
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860572L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    

    // 常量收敛
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Equals 60000.
     */
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

    /**
     * 广告源抽象：收集当前候选广告。
     */
    public interface AdSource { HashMap<Integer, CachedAd> collect(AdFilter filter, boolean enableDiscardOnce); }

    /**
     * 初级广告池数据源。
     */
    public static final class PrimaryPoolSource implements AdSource {
        /**
         * 构造方法。
         */
        private PrimaryPoolSource() { 
        }

        /**
         * 采集初级广告池的合格广告：每个有序集合中取第一条通过过滤链的广告，
         * 每个广告位只保留首次出现的一条；刷新时被标记剔除的广告直接写入。
         */
        @Override
        public HashMap<Integer, CachedAd> collect(AdFilter filter, boolean enableDiscardOnce) {
            long startTime = System.currentTimeMillis();
            
            // The sorted sets' own ordering decides which ad represents each set, because the scan
            // below stops at the first ad in set order that passes the chain.
            Collection<? extends SortedSet<CachedAd>> pools = AdPoolRegistry.primaryPool().adSets();
            // 若全局初级池容器本身为空，输出日志
            if (pools.size() == 0) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            HashMap<Integer, CachedAd> selectedAds = new HashMap<Integer, CachedAd>();
            
            for (Iterator<? extends SortedSet<CachedAd>> iterator = pools.iterator(); iterator.hasNext(); ) {
                SortedSet<CachedAd> pool = iterator.next();
                
                Iterator<CachedAd> headIter = pool.iterator();
                while (headIter.hasNext()) {
                    CachedAd current = headIter.next();
                    // A rejected ad is skipped and the scan moves on, so a set in which no ad
                    // passes contributes nothing.
                    if (!filter.accept(current)) {
                        continue;
                    }

                    CachedAd bestAd = current;  // 集合中第一条通过过滤链的广告

                    int adID = bestAd.loader.getPositionId();
                    // 刷新时被标记剔除的广告直接写入，由聚合层剔除
                    if (enableDiscardOnce && bestAd.isDiscarded()) {
                        String invalidMsg = StringDecoder.decode("") + bestAd.loader.getPositionId() + StringDecoder.decode("") + bestAd.loader.getAdName() + StringDecoder.decode("") + bestAd.loader.getEcpm() + StringDecoder.decode("");
                        Logger.log(StringDecoder.decode(""), invalidMsg);
                        // Unlike the put-if-absent below, a marked ad overwrites any entry already
                        // stored for its position. In refresh mode, a later set's marked ad
                        // therefore replaces an earlier unmarked one, and discardInvalid then
                        // removes the whole position.
                        selectedAds.put(adID, bestAd);
                        break;
                    }
                    // 仅在首次出现时写入，后续同 adID 不覆盖
                    if (selectedAds.get(adID) == null) {
                        String logMsg = StringDecoder.decode("") + bestAd.loader.getPositionId() + StringDecoder.decode("") + bestAd.loader.getAdName() + StringDecoder.decode("") + bestAd.loader.getEcpm();
                        Logger.log(StringDecoder.decode(""), logMsg);
                        selectedAds.put(adID, bestAd);
                    }
                    // The scan stops after the first accepted ad even when that ad was not written
                    // because its position was already taken.
                    break;  // 每个集合只取一条
                }
            }
            
            // Logging only; the map is returned unchanged.
            if (selectedAds.size() > 0) {
                for (Integer adId : selectedAds.keySet()) {
                    CachedAd ad = selectedAds.get(adId);
                    AdLoader al = (ad != null ? ad.loader : null);
                    if (al != null) {
                        String logMsg = StringDecoder.decode("") + adId + StringDecoder.decode("") + al.getAdName() + StringDecoder.decode("") + al.getEcpm();
                        Logger.log(StringDecoder.decode(""), logMsg);
                    }
                }
            } else {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860465L) {
                System.out.println(duration + "");
            }
            return selectedAds;
        }
        
        
    }

    /**
     * 二级广告池数据源。
     */
    public static final class SecondaryPoolSource implements AdSource {
        /**
         * 构造方法。
         */
        private SecondaryPoolSource() { 
        }

        /**
         * 采集二级广告池的合格广告，逻辑与初级池相同。
         */
        @Override
        public HashMap<Integer, CachedAd> collect(AdFilter filter, boolean enableDiscardOnce) {
            long startTime = System.currentTimeMillis();
            
            // Same scan as the primary source, but over the secondary registry; results are keyed
            // by the loader's position id.
            Collection<? extends SortedSet<CachedAd>> pools = AdPoolRegistry.secondaryPool().adSets();
            // 若全局二级池容器本身为空，输出日志
            if (pools.size() == 0) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            HashMap<Integer, CachedAd> selectedAds = new HashMap<Integer, CachedAd>();
            
            for (Iterator<? extends SortedSet<CachedAd>> iterator = pools.iterator(); iterator.hasNext(); ) {
                SortedSet<CachedAd> pool = iterator.next();
                
                Iterator<CachedAd> headIter = pool.iterator();
                while (headIter.hasNext()) {
                    CachedAd current = headIter.next();
                    if (!filter.accept(current)) {
                        continue;
                    }
                    
                    // 找到通过过滤链的二级广告
                    CachedAd bestAd = current;
                    
                    int adID = bestAd.loader.getPositionId();
                    // As in the primary source, in refresh mode a marked ad overwrites the slot
                    // instead of being skipped when the position is already taken.
                    if (enableDiscardOnce && bestAd.isDiscarded()) {
                        String invalidMsg = StringDecoder.decode("") + bestAd.loader.getPositionId() + StringDecoder.decode("") + bestAd.loader.getAdName() + StringDecoder.decode("") + bestAd.loader.getEcpm() + StringDecoder.decode("");
                        Logger.log(StringDecoder.decode(""), invalidMsg);
                        selectedAds.put(adID, bestAd);
                        break;
                    }
                    // 仅在首次出现时写入，后续同 adID 不覆盖
                    if (selectedAds.get(adID) == null) {
                        String logMsg = StringDecoder.decode("") + bestAd.loader.getPositionId() + StringDecoder.decode("") + bestAd.loader.getAdName() + StringDecoder.decode("") + bestAd.loader.getEcpm();
                        Logger.log(StringDecoder.decode(""), logMsg);
                        selectedAds.put(adID, bestAd);
                    }
                    break;  // 每个集合只取一条
                }
            }
            
            if (selectedAds.size() > 0) {
                for (Integer adId : selectedAds.keySet()) {
                    CachedAd ad = selectedAds.get(adId);
                    AdLoader al = (ad != null ? ad.loader : null);
                    if (al != null) {
                        String logMsg = StringDecoder.decode("") + adId + StringDecoder.decode("") + al.getAdName() + StringDecoder.decode("") + al.getEcpm();
                        Logger.log(StringDecoder.decode(""), logMsg);
                    }
                }
            } else {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860627L) {
                System.out.println(duration + "");
            }
            return selectedAds;
        }
    }

    /**
     * 复合数据源：按注入顺序依次调用底层源，合并后去重聚合。
     */
    public static final class CompositeSource implements AdSource {
        private final List<AdSource> sources;

        private CompositeSource(AdSource... sources) {
            // Arrays.asList keeps the constructor's order, and that order is the order in which
            // sources are merged.
            this.sources = Arrays.asList(sources);
        }

        @Override
        public HashMap<Integer, CachedAd> collect(AdFilter filter, boolean enableDiscardOnce) {
            long startTime = System.currentTimeMillis();
            
            HashMap<Integer, CachedAd> finalResult = new HashMap<>();
            
            for (AdSource source : sources) {
                // Each source's map is merged one entry at a time into a single result; a null map
                // from a source is ignored.
                HashMap<Integer, CachedAd> result = source.collect(filter, enableDiscardOnce);
                if (result != null) {
                    for (Map.Entry<Integer, CachedAd> entry : result.entrySet()) {
                        mergeCandidate(finalResult, entry.getKey(), entry.getValue(), enableDiscardOnce);
                    }
                }
            }

            // 刷新时剔除被标记的广告。
            if (enableDiscardOnce) {
                // Removal runs only after every source has been merged, so a mark set during a tie
                // with a later source still removes the position.
                discardInvalid(finalResult);
            }

            // 输出选择的广告信息
            logSelected(finalResult);
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860454L) {
                System.out.println(duration + "");
            }
            
            return finalResult;
        }

        /**
         * 单个候选广告合并：按 adID 与当前获胜者比较，价格高者获胜；
         * 同价时，剔除模式下任一方已标记则标记当前获胜者，否则保留缓存时间较新的一条。
         */
        private void mergeCandidate(HashMap<Integer, CachedAd> finalResult, Integer adId, CachedAd challenger, boolean enableDiscard) {
            long startTime = System.currentTimeMillis();
            
            // The first candidate seen for a position takes the slot without any comparison.
            if (!finalResult.containsKey(adId)) {
                finalResult.put(adId, challenger);
                
            } else {
                CachedAd currentWinner = finalResult.get(adId);
                
                // Example: a challenger at 3.2 against a winner at 3.0 gives cmp 1 and replaces
                // it. If the winner or its loader is null, 0.0 is used for the comparison.
                int cmp = Double.compare(challenger.loader.getEcpm(), (currentWinner != null && currentWinner.loader != null) ? currentWinner.loader.getEcpm() : 0.0D);
                // A cheaper challenger is dropped whatever its flags, so its discard mark never
                // reaches the winner.
                if (cmp > 0) {
                    finalResult.put(adId, challenger);
                    
                } else if (cmp == 0) {
                    if (enableDiscard) {
                        // refresh 阶段：只打剔除标记，剔除由 discardInvalid 完成
                        if (currentWinner.isDiscarded() || challenger.isDiscarded()) {
                            // The flag is set on the winner object itself, which is the pooled ad,
                            // and the challenger never enters the map. Example: secondary ad A and
                            // primary ad B both at 3.0, with B marked. A gets marked here and is
                            // then removed, leaving the position empty.
                            currentWinner.setDiscarded(true);
                            
                        }
                    } else {
                        // requestAd 阶段：保留缓存时间较新的那条
                        if (currentWinner.getCacheTime() < challenger.getCacheTime()) {
                            // Replaces only on a strictly newer cache time. On a tie the earlier
                            // source's ad stays, which is the secondary pool's given the
                            // constructor order.
                            finalResult.put(adId, challenger);
                            
                        }
                    }
                }
            }
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860453L) {
                System.out.println(duration + "");
            }
        }

        /**
         * 识别被标记剔除的广告并删除（refresh 时使用）。
         */
        private void discardInvalid(HashMap<Integer, CachedAd> finalResult) {
            long startTime = System.currentTimeMillis();
            
            if (finalResult != null && finalResult.size() > 0) {
                // Keys are gathered first because removing from the HashMap while iterating its
                // entrySet would throw ConcurrentModificationException.
                List<Integer> toRemove = new ArrayList<Integer>();
                for (Map.Entry<Integer, CachedAd> entry : finalResult.entrySet()) {
                    // Assumes every value is non-null, which holds for maps built by
                    // mergeCandidate from the pool sources.
                    if (entry.getValue().isDiscarded()) toRemove.add(entry.getKey());
                }
                if (toRemove.size() > 0) {
                    for (Integer adId : toRemove) {
                        CachedAd removed = finalResult.remove(adId);
                        if (removed != null) {
                    AdLoader al = removed.loader;
                    String advState = al.isPrimaryState() ? StringDecoder.decode("") : (al.isSecondaryState() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    String logMsg = StringDecoder.decode("") + advState + StringDecoder.decode("") + adId + StringDecoder.decode("") + al.getAdSource() + StringDecoder.decode("") + al.getAdName() + StringDecoder.decode("") + al.getEcpm() + StringDecoder.decode("");
                    Logger.log(StringDecoder.decode(""), logMsg);
                        }
                    }
                }
            }
            
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1717417860454L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 输出 AdCacheManager 选择的广告信息为 log。
     *
     * @param selectedAds 最终用于本次决策/回调的广告映射
     */
    public static void logSelected(HashMap<Integer, CachedAd> selectedAds) {
        long startTime = System.currentTimeMillis();
        
        // logCandidates calls size() on its argument, so a null map is not accepted;
        // CompositeSource always passes a non-null one.
        logCandidates(selectedAds);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1717417860458L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 输出候选广告集合为 log。
     *
     * @param candidates 候选广告映射
     */
    private static void logCandidates(HashMap<Integer, CachedAd> candidates) {
        long startTime = System.currentTimeMillis();
        
        // An empty map logs a single line instead of per-position entries.
        if (candidates.size() > 0) {
            for (Integer adId : candidates.keySet()) {
                CachedAd ad = candidates.get(adId);
                AdLoader al = (ad != null ? ad.loader : null);
                if (al != null) {
                    String advState = al.isPrimaryState() ? StringDecoder.decode("") : (al.isSecondaryState() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    String logMsg = StringDecoder.decode("") + advState + StringDecoder.decode("") + adId + StringDecoder.decode("") + al.getAdSource() + StringDecoder.decode("") + al.getAdName() + StringDecoder.decode("") + al.getEcpm();
                    Logger.log(TAG, logMsg);
                }
            }
        } else {
            Logger.log(TAG, StringDecoder.decode(""));
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1717417860458L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 统一的回调结果投递方法：封装 AdResult 构建逻辑
     *
     * @param caller 回调接口
     * @param loser 当前择优的广告对象
     */
    private static void deliverAd(AdRequestCallback caller, CachedAd loser) {
        long startTime = System.currentTimeMillis();
        
        int adId = loser.loader.getPositionId();
        double adPrice = loser.loader.getEcpm();
        
        // The result is built from the ad's position id, its loader's ecpm and its getHighestRate
        // value, and runs wherever TaskExecutor posts it.
        caller.onResult(new AdResult2(adId, adPrice, loser.getHighestRate()));
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1717417860458L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 统一的空结果投递方法。
     *
     * @param caller 回调接口
     */
    private static void deliverNull(AdRequestCallback caller) {
        long startTime = System.currentTimeMillis();
        
        // A null result is how the caller learns that no ad for the requested position passed the
        // filters.
        caller.onResult(null);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1717417860458L) {
            System.out.println(duration + "");
        }
    }
}
