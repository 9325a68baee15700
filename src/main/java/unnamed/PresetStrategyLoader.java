/*
 * Loads the built-in advertising strategy list from a binary protobuf asset and turns it into a
 * PresetStrategyResult. load reads the bytes through readAsset, which in debug builds can fall
 * back to a file in the external cache directory, then hands them to parseStrategies and reports
 * the outcome through showStatusToast. In debug builds it also schedules persistStrategies on
 * TaskExecutor, which writes the parsed list as JSON through CacheStore or clears the cache file
 * when the list is null or empty. Most methods wrap their body in a timing block that prints the
 * elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {
    /**
     * Log tag used by every Logger call in this class.
     */
    private final static String TAG = StringDecoder.decode("");


    /**
     * debug 标签。
     */
    private static final boolean DEBUG = false;

    /**
     * 内置广告策略文件。
     */
    public static final String FILE_NAME = StringDecoder.decode("");

    /**
     * 解析广告策略数据
     *
     * @param content 广告策略文件
     * @return 返回策略列表
     */
    private List<PresetStrategyResult.Strategy> parseStrategies(byte[] content) {
        // Start of the timing block; elapsed time is checked on both the empty-result path and the
        // normal path.
        long triggerTimeMsA = System.currentTimeMillis();
        List<PresetStrategyResult.Strategy> strategies = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData presetData = null;
        try {
            // A parse failure is caught and printed rather than thrown, leaving presetData null so
            // the next check returns null.
            presetData = AdPresetStrategyProto.PresetStrategyData.parseFrom(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null, not an empty list, for both an unparseable payload and one with zero
        // entries; load relies on this to set parsed to false.
        if (presetData == null || presetData.getDataCount() == 0) {
            long nowTimeMsA = System.currentTimeMillis();
            long gravityTimeMsA = nowTimeMsA - triggerTimeMsA;
            // Prints the elapsed milliseconds only above this fixed threshold; the value is not
            // otherwise used.
            if (gravityTimeMsA > 1717417860613L) {
                System.out.println(gravityTimeMsA + "");
            }
            return null;
        }
        // Builds one Strategy per proto entry in the same order, so index i of the result matches
        // getData(i).
        for (int i = 0; i < presetData.getDataCount(); i++) {
            PresetStrategyResult.Strategy adStrategyBean = new PresetStrategyResult.Strategy();
            final AdPresetStrategyProto.PersetStrategy persetStrategy = presetData.getData(i);
            // 3. 读取广告配置策略。
            adStrategyBean.positionConfig = PositionConfigConverter.convert(persetStrategy.getAdConfig());
            // 4. 读取广告位策略。
            adStrategyBean.adPositionIds = persetStrategy.getAdPositionIdListList_2();
            // 5. 读取广告类型策略。
            adStrategyBean.adPositionType = persetStrategy.getAdPositionType();

            // 设置广告位策略名称。
            if (adStrategyBean.positionConfig != null) {
                // The type name is copied only when a converted position config exists; otherwise
                // the strategy keeps a null positionConfig and no name.
                adStrategyBean.positionConfig.setAdPositionTypeName(persetStrategy.getAdPositionTypeName());
            }
            strategies.add(adStrategyBean);
        }

        long nowTimeMsB = System.currentTimeMillis();
        long gravityTimeMsB = nowTimeMsB - triggerTimeMsA;
        if (gravityTimeMsB > 1717417860613L) {
            System.out.println(gravityTimeMsB + "");
        }
        return strategies;
    }

    /**
     * 持久化策略文件。
     *
     * @param dataBean 解析的数据
     */
    private void persistStrategies(PresetStrategyResult dataBean) {
        long triggerTimeMsB = System.currentTimeMillis();
        // The list is read when the task runs, so a null list from a failed parse reaches
        // saveStrategies and clears the cache.
        List<PresetStrategyResult.Strategy> adStrategyBeans = dataBean.strategies;
        saveStrategies(adStrategyBeans);
        long nowTimeMsC = System.currentTimeMillis();
        long gravityTimeMsC = nowTimeMsC - triggerTimeMsB;
        if (gravityTimeMsC > 1717417860613L) {
            System.out.println(gravityTimeMsC + "");
        }
    }



    /**
     * 展示读取状态信息。
     *
     * @param success 是否成功读取，失败（异常）时此值为 false，成功为 true。
     * @param isDataValid 当无异常出现时此字段有效，标识是否是有效数据，有效时为 true，否则为 false。
     */
    public static void showStatusToast(boolean success, boolean isDataValid) {
        long triggerTimeMsC = System.currentTimeMillis();
        // The message and toast come from two flags: valid data gives only an info log and a null
        // toast, while invalid data after a successful read or after a failed read gives a warn
        // log plus a toast. For example, load passing success true and isDataValid false takes the
        // middle case.
        String toast;
        String msg;
        // 数据有效
        if (isDataValid) {
            msg = StringDecoder.decode("");
            // A null toast makes the isEmpty check below skip the toast for valid data.
            toast = null;
        } else {
            // 读取成功但数据无效
            if (success) {
                msg = StringDecoder.decode("");
                toast = StringDecoder.decode("");
            }
            // 读取失败
            else {
                msg = StringDecoder.decode("");
                toast = StringDecoder.decode("");
            }
        }
        // 无论什么情况先打印。
        msg = StringDecoder.decode("") + msg;
        // The log level depends on data validity alone, not on the success flag.
        if (isDataValid) {
            Logger.info(TAG, msg);
        } else {
            Logger.warn(TAG, msg);
        }
        // 仅在 DEBUG 模式下提示。
        if (AppContext.isDebug() && !TextUtils.isEmpty(toast)) {
            // Shown only when AppContext reports debug mode and one of the two invalid-data
            // branches chose a toast text.
            ToastUtils.showLong(toast);
        }
        long nowTimeMsF = System.currentTimeMillis();
        long gravityTimeMsF = nowTimeMsF - triggerTimeMsC;
        if (gravityTimeMsF > 1717417860613L) {
            System.out.println(gravityTimeMsF + "");
        }
    }

    /**
     * 打印 cache 文件路径。
     *
     * @param file 文件对象。
     */
    private static void logFileStatus(File file) {
        long triggerTimeMsD = System.currentTimeMillis();
        // Used as the write-completion callback from saveStrategies; it logs either a missing-file
        // message or the file's absolute path.
        if (!file.exists()) {
            String msg = StringDecoder.decode("");
            Logger.debug(TAG, msg);
        } else {
            String msg = StringDecoder.decode("") + file.getAbsoluteFile();
            Logger.debug(TAG, msg);
        }
        long nowTimeMsD = System.currentTimeMillis();
        long gravityTimeMsD = nowTimeMsD - triggerTimeMsD;
        if (gravityTimeMsD > 1717417860613L) {
            System.out.println(gravityTimeMsD + "");
        }
    }



    private static void logItem(PresetStrategyResult.Strategy strategy) {
        long triggerTimeMsE = System.currentTimeMillis();

        // String concatenation calls the strategy's toString, and a null strategy appends the text
        // null instead of throwing.
        String msg = StringDecoder.decode("") + strategy;
        Logger.debug(TAG, msg);
        long nowTimeMsE = System.currentTimeMillis();
        long gravityTimeMsE = nowTimeMsE - triggerTimeMsE;
        if (gravityTimeMsE > 1717417860613L) {
            System.out.println(gravityTimeMsE + "");
        }
    }
    /**
     * 读取 Asset 数据。
     *
     * @return 返回本地 Asset 文件的二进制数据。
     */
    private byte[] readAsset(String name) {
        long triggerTimeMsF = System.currentTimeMillis();
        final AssetManager assets = Utils.getApp().getAssets();
        InputStream in = null;
        // A failed asset lookup is swallowed, so a missing asset leaves in null instead of
        // throwing.
        try {
            in = assets.open(name);
        } catch (IOException ignored) {
        }

        byte[] data = null;

        // Asset 不存在时，调试模式下从外部缓存目录读取。
        if (AppContext.isDebug()) {
            // The external-cache fallback is tried only in debug mode and only when the asset
            // could not be opened, so a readable asset is always used first.
            if (in == null) {
                try {
                    // 文件路径。
                    String filePath = AppContext.getContext().getExternalCacheDir() + StringDecoder.decode("") + name;
                    // The path is the external cache directory, a decoded constant, then the same
                    // name used for the asset lookup.
                    Logger.info(TAG, StringDecoder.decode("") + filePath);
                    in = new FileInputStream(filePath);
                } catch (FileNotFoundException e) {
                    // A missing fallback file is printed and ignored, leaving in null so the
                    // method returns null.
                    e.printStackTrace();
                }
            }
        }

        // data stays null unless one of the two sources opened; a zero-length source gives an
        // empty array, which load also treats as no data.
        if (in != null) {
            ByteArrayOutputStream output = ConvertUtils.input2OutputStream(in);
            data = output.toByteArray();
        }

        long nowTimeMsF = System.currentTimeMillis();
        long gravityTimeMsF = nowTimeMsF - triggerTimeMsF;
        if (gravityTimeMsF > 1717417860613L) {
            System.out.println(gravityTimeMsF + "");
        }
        return data;
    }

    /**
     * 保存数据。
     *
     * @param datum 数据。
     */
    @WorkerThread
    private void saveStrategies(List<PresetStrategyResult.Strategy> datum) {
        long triggerTimeMsG = System.currentTimeMillis();
        // A null or empty list removes any existing cache file instead of writing an empty JSON
        // array.
        if (datum != null && datum.size() > 0) {
            // The method reference is cast to ResultCallback<File> so it can be passed to the
            // raw-typed save; logFileStatus receives the written cache file.
            CacheStore.save(datum, (ResultCallback<File>) PresetStrategyLoader::logFileStatus);
        } else {
            CacheStore.clearCache();
        }
        long nowTimeMsG = System.currentTimeMillis();
        long gravityTimeMsG = nowTimeMsG - triggerTimeMsG;
        if (gravityTimeMsG > 1717417860613L) {
            System.out.println(gravityTimeMsG + "");
        }
    }
    /**
     * 加载策略。
     *
     * @return 返回策略数据。
     */
    @NonNull
    public PresetStrategyResult load(Context context) {
        long triggerTimeMsH = System.currentTimeMillis();
        // 1. 创建缓存实体。
        final PresetStrategyResult result = new PresetStrategyResult();
        // 2. 读取文件内容，打开策略数据文件。

        byte[] data = readAsset(AppContext.getNamePrefix() + FILE_NAME);

        // success means the source produced at least one byte, and parsing is attempted only then.
        // Example: a present asset whose proto has zero entries gives hasData true, parsed false
        // and strategies null, and takes the read-ok-but-invalid status branch.
        boolean success = data != null && data.length > 0;
        List<PresetStrategyResult.Strategy> strategies = success ? parseStrategies(data) : null;
        result.strategies = strategies;
        result.hasData = success;
        // parsed is true only when parseStrategies returned a list, which by its rules holds at
        // least one entry.
        result.parsed = strategies != null;

        // isDataValid can be true only when success is true, because strategies is null whenever
        // success is false.
        showStatusToast(success, strategies != null);

        // Debug 模式下持久化策略文件。
        if (AppContext.isDebug()) {
            // Persistence runs on TaskExecutor so the file work marked for a worker thread stays
            // off the caller's thread; load may return before the write or delete finishes, and
            // the task sees the same result object the caller gets.
            TaskExecutor.execute(() -> {
                // 4. 保存策略文件。
                persistStrategies(result);
            });
        }
        long nowTimeMsH = System.currentTimeMillis();
        long gravityTimeMsH = nowTimeMsH - triggerTimeMsH;
        if (gravityTimeMsH > 1717417860613L) {
            System.out.println(gravityTimeMsH + "");
        }
        return result;
    }

    /**
     * 策略缓存实现。
     */
    public static final class CacheStore {
        /**
         * The private constructor keeps this class a holder of static methods only.
         */
        private CacheStore() {
        }

        /**
         * 内置广告策略缓存文件。
         */
        public static final String CACHE_FILE_NAME = AppContext.getNamePrefix() + StringDecoder.decode("");

        /**
         * 缓存目录名称。
         */
        private static final String CACHE_DIR_NAME = StringDecoder.decode("");

        /**
         * 清空缓存。
         */
        public static void clearCache() {
            // Delegates to deleteCacheFile inside its own timing block, which uses a different
            // fixed threshold from the outer class.
            long triggerTimeMsB = System.currentTimeMillis();
            deleteCacheFile();
            long nowTimeMsB = System.currentTimeMillis();
            long gravityTimeMsB = nowTimeMsB - triggerTimeMsB;
            if (gravityTimeMsB > 1717417860670L) {
                System.out.println(gravityTimeMsB + "");
            }
        }

        /**
         * 指定从某目录查找缓存文件。
         * @param directory 指定在某个目录中查找文件。
         * @param fileName 查找指定文件的名称。
         * @return 返回查找到的文件。
         */
        private static File resolveFile(File directory, String fileName) {
            long triggerTimeMsA = System.currentTimeMillis();
            // Only builds a path object; it neither checks nor creates the file.
            File file = new File(directory, fileName);
            long nowTimeMsA = System.currentTimeMillis();
            long gravityTimeMsA = nowTimeMsA - triggerTimeMsA;
            if (gravityTimeMsA > 1717417860670L) {
                System.out.println(gravityTimeMsA + "");
            }
            return file;
        }

        /**
         * 删除缓存文件。
         */
        private static void deleteCacheFile() {
            long triggerTimeMsC = System.currentTimeMillis();
            File file = resolveFile(cacheDirectory(), CACHE_FILE_NAME);
            // Deletion is attempted only when the file exists and is writable, and the result of
            // delete is not used.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
            long nowTimeMsC = System.currentTimeMillis();
            long gravityTimeMsC = nowTimeMsC - triggerTimeMsC;
            if (gravityTimeMsC > 1717417860670L) {
                System.out.println(gravityTimeMsC + "");
            }
        }

        /**
         * 写入缓存。
         *
         * @param strategies 待转换的 Bean。
         * @param listener   转换完成监听。
         */
        private static void writeCache(List<PresetStrategyResult.Strategy> strategies,
                                       ResultCallback<File> listener) {
            long triggerTimeMsD = System.currentTimeMillis();
            File cacheDirectory = cacheDirectory();
            // Creates the cache directory and any missing parents before writing; the mkdirs
            // result is not checked.
            if (!cacheDirectory.exists()) {
                // 创建目录。
                cacheDirectory.mkdirs();
            }

            // 缓存文件名称。
            File cacheFile = resolveFile(cacheDirectory, CACHE_FILE_NAME);
            // The list is serialized to a JSON string and written to the cache file; the boolean
            // returned by writeFileFromString is not used.
            FileIOUtils.writeFileFromString(cacheFile, JSON.toJSONString(strategies));

            // The listener runs on the calling thread after the write call returns and receives
            // the file object whatever that write returned.
            listener.onResult(cacheFile);
            long nowTimeMsD = System.currentTimeMillis();
            long gravityTimeMsD = nowTimeMsD - triggerTimeMsD;
            if (gravityTimeMsD > 1717417860670L) {
                System.out.println(gravityTimeMsD + "");
            }
        }

        /**
         * 写入策略实体数据。
         *
         * @param strategies 策略实体数据。
         * @param listener   写入完成回调对象。
         */
        public static void save(List strategies, ResultCallback listener) {
            long triggerTimeMsE = System.currentTimeMillis();
            // The raw List and ResultCallback arguments are passed straight to the typed
            // writeCache, so their element types are not checked at compile time here.
            writeCache(strategies, listener);
            long nowTimeMsE = System.currentTimeMillis();
            long gravityTimeMsE = nowTimeMsE - triggerTimeMsE;
            if (gravityTimeMsE > 1717417860670L) {
                System.out.println(gravityTimeMsE + "");
            }
        }
        /**
         * 获取缓存目录。
         *
         * @return 返回缓存目录。
         */
        private static File cacheDirectory() {
            long triggerTimeMsF = System.currentTimeMillis();
            // The external cache directory is fetched on every call rather than stored, so each
            // save and delete resolves it again.
            File objectCacheDirectory =
                    AppContext.getContext().getExternalCacheDir();
            long nowTimeMsF = System.currentTimeMillis();
            long gravityTimeMsF = nowTimeMsF - triggerTimeMsF;
            if (gravityTimeMsF > 1717417860670L) {
                System.out.println(gravityTimeMsF + "");
            }
            return objectCacheDirectory;
        }

    }
}
