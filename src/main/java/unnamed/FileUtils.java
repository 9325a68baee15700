/*
 * Collects static file, stream and storage helpers for an Android app: deleting, sizing, copying
 * and creating files and directories, reading and writing text and bytes, copying assets,
 * unzipping, GZIP packing, MediaStore lookup and APK icon loading. Many methods report failure by
 * returning false, null or an empty string after printing the exception, while unzip and
 * copyStream let IOException reach the caller. Several helpers build on one another: getFileSize
 * and calculateSize recurse into each other, copyFileToFile writes through writeStreamToFile,
 * writeBytes and saveBitmap recreate their target with prepareFile, readTextFile and
 * readFileAsString decode through readStream or readTextWithBom, and the external write entry
 * points all funnel into writeFileOnExternal. The only shared state is the static rootPath and the
 * decoded string constants, all fixed when the class is loaded.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
    // 路径相关
    private static String rootPath = Environment.getExternalStorageDirectory().getPath(); // 根路径
    /**
     * Joins the external storage root, a decoded folder name and the caller's file name in
     * readFileFromExternal and writeFileOnExternal.
     */
    public static final String pathSeparator = StringDecoder.decode(""); // 路径分隔符
    public static final String presetValue = StringDecoder.decode("");


    /**
     * 递归删除目录及其下的所有内容。
     * 
     * @param path
     * @return true 删除成功，false 删除失败
     */
    public static boolean deleteRecursively(String path) {
        // Deletes depth first, and the directory itself only after its contents, because
        // File.delete fails on a non-empty directory. A trailing separator is added so the path is
        // always treated as a directory path. The method returns false when the path is missing or
        // is a plain file, and it stops at the first child that cannot be deleted, leaving any
        // later siblings and the parent in place.
        long bbbb = System.currentTimeMillis();
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件（包括子目录）
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                // Plain files go through deleteFileIfExists, which also returns false for a blank
                // path or a file that has already vanished.
                flag = deleteFileIfExists(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } // 删除子目录
            else {
                // A subdirectory recurses here, so one failure deep in the tree makes every
                // enclosing call return false.
                flag = deleteRecursively(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return false;
        }
        // 删除当前目录
        boolean deleted = dirFile.delete();

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return deleted;
    }

    /**
     * 判断路径是否与根路径不同
     * 
     * @param path
     * @return true 不是根路径，false 是根路径
     */
    public static boolean isNotRootPath(String path) {
        long bbbb = System.currentTimeMillis();
        // Plain string equality, so a path that names the same directory with a trailing separator
        // or a different spelling still counts as not the root.
        boolean notRoot = !path.equals(rootPath);
        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return notRoot;
    }

    /**
     * 计算文件或文件夹的大小
     * 
     * @param path     文件路径
     * @param filename 文件过滤器
     * @return 文件或文件夹大小
     */
    public static long calculateSize(File path, FilenameFilter filename) {
        long bbbb = System.currentTimeMillis();
        // A null or missing path yields 0. A plain file yields its length. For a directory, the
        // filter applies only to the top-level listing, because each child goes through
        // getFileSize, which calls back here with a null filter. For example, a directory holding
        // a.txt (10 bytes) and sub/b.log (5 bytes), with a filter accepting only names ending in
        // .txt, gives 10, since sub is rejected by the same filter.
        long size = 0;
        if (path != null && path.exists()) {
            if (!path.isDirectory()) {
                size = path.length();
            } else {
                // listFiles returns null when the directory cannot be read, and that case is left
                // at size 0.
                File[] files = path.listFiles(filename);
                if (files != null) {
                    for (File child : files) {
                        size += getFileSize(child);
                    }
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return size;
    }

    /**
     * 获取文件或文件夹的大小
     * 
     * @param path 文件路径
     * @return 文件或文件夹大小
     */
    public static long getFileSize(File path) {
        long bbbb = System.currentTimeMillis();
        // Passing a null filter means every child counts at every level, so the result is the
        // whole subtree's byte total.
        long size = calculateSize(path, null);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return size;
    }

    /**
     * 将输入流写入文件
     * 
     * @param in
     * @param file
     * @return true 写入成功，false 写入失败
     */
    public static boolean writeStreamToFile(InputStream in, File file) {
        long bbbb = System.currentTimeMillis();
        try {
            // The old file is deleted first, so the result never mixes new bytes with the tail of
            // a longer previous file.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[4096];
                int len;
                // The loop ends only at end of stream (-1); a zero-length read simply writes
                // nothing and reads again.
                while ((len = in.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // The finally block flushes, asks the OS to sync the descriptor to storage, and
                // closes, even when the copy failed part way. A failing sync is ignored, so the
                // return value does not depend on it.
                out.flush();
                try {
                    out.getFD().sync();
                } catch (IOException e) {
                }
                out.close();
            }
        } catch (IOException e) {
            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return false;
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return true;
    }

    /**
     * 从一个文件拷贝到另一个文件。
     * 
     * @param sourceFile 源文件。
     * @param targetFile 目标文件。
     * @return true：拷贝成功; false：拷贝失败。
     */
    public static boolean copyFileToFile(File sourceFile, File targetFile) {
        long bbbb = System.currentTimeMillis();
        boolean canWrite;
        // A missing or unreadable source makes the FileInputStream constructor throw, which is
        // reported as false. The source stream is closed here because writeStreamToFile does not
        // close its input.
        try {
            InputStream is = new FileInputStream(sourceFile);
            try {
                // 向文件输出流写读取的数据
                canWrite = writeStreamToFile(is, targetFile);
            } finally {
                is.close(); // 关闭文件流
            }
        } catch (IOException e) {
            canWrite = false;
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return canWrite;
    }

    /**
     * 从一个路径拷贝文件到另一个路径，目标文件不存在时先创建。
     * 
     * @param sourcePath 源文件路径。
     * @param targetPath 目标文件路径。
     */
    public static void copyFile(String sourcePath, String targetPath) {
        long bbbb = System.currentTimeMillis();
        // Missing sources are ignored silently. A missing target gets its parent directories and
        // an empty file first. The copy then overwrites the target from the start and swallows
        // every error, so the caller cannot tell a partial copy from a full one.
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return;
        }
        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            targetFile.getParentFile().mkdirs();
            try {
                targetFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return;
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[4096];
            int len;
            // Stops on a read of 0 or -1, unlike writeStreamToFile, which keeps going after a
            // zero-length read.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // 拷贝失败时静默处理
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    // Each stream closes in its own try so that a failing input close still lets
                    // the output be flushed and closed.
                    out.flush();
                    out.close();
                } catch (Exception e) {
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 判断指定文件是否存在
     * 
     * @param strFile 文件路径
     * @return true 存在，false 不存在
     */
    public static boolean fileExists(String strFile) {
        long bbbb = System.currentTimeMillis();
        boolean tRet = false;
        // Any exception, such as the NullPointerException from new File(null), is reported as the
        // file not existing.
        try {
            tRet = new File(strFile).exists();
        } catch (Exception e) {
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return tRet;
    }

    /**
     * 确保目录存在
     * 
     * @param path
     */
    public static void ensureDir(String path) {
        long bbbb = System.currentTimeMillis();
        // The result of mkdirs is not checked, so callers cannot tell whether the directory now
        // exists.
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 判断外部存储是否已挂载
     * 
     * @return
     */
    public static boolean isExternalStorageMounted() {
        long bbbb = System.currentTimeMillis();
        String storageState = Environment.getExternalStorageState();
        // The decoded constant is the receiver of equals, so a null storage state gives false
        // instead of throwing.
        boolean mounted = StringDecoder.decode("").equals(storageState);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return mounted;
    }

    /**
     * 删除文件（如果存在，仅支持删除文件，不支持删除文件夹）。
     * 
     * @param filePath 要删除的文件完全路径。
     * @return true：删除成功，false：删除失败。
     */
    public static boolean deleteFileIfExists(String filePath) {
        long bbbb = System.currentTimeMillis();
        boolean isSuccess = false;
        // Null, empty or whitespace-only paths return false without touching the file system; a
        // path that does not exist also returns false.
        if (filePath != null && !"".equals(filePath.trim())) {
            File file = new File(filePath);
            if (file.exists()) {
                isSuccess = file.delete();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return isSuccess;
    }

    /**
     * 删除文件夹下所有文件及文件夹本身
     * 
     * @param dirPath 文件夹路径
     * @return
     */
    public static boolean deleteDirectoryContents(String dirPath) {
        // Unlike deleteRecursively, this keeps going when a child fails to delete, and it also
        // deletes a plain file when dirPath names one, since the listing step is skipped for
        // non-directories. The return value reflects only the final delete of dirPath itself.
        long bbbb = System.currentTimeMillis();
        if (dirPath == null || "".equals(dirPath)) {
            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return false;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return false;
        } // 删除文件夹下的所有文件
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursion deletes each subdirectory's contents and then the subdirectory, so
                    // this call's final delete finds an empty directory when all children went
                    // away.
                    deleteDirectoryContents(file.getAbsolutePath());
                } else {
                    deleteFileIfExists(file.getAbsolutePath());
                }
            }
        }
        // 删除当前目录
        boolean deleted = dirFile.delete();

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return deleted;
    }

    /**
     * 获取外部存储的根路径
     * 
     * @return
     */
    public static String getExternalStoragePath() {
        long bbbb = System.currentTimeMillis();
        // Reads the platform value afresh on each call, unlike the rootPath field, which was
        // captured once.
        String path = Environment.getExternalStorageDirectory().getPath();

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return path;
    }

    /**
     * 获取外部存储的总空间和可用空间
     * 
     * @return
     */
    public static StorageInfo getStorageInfo() {
        long bbbb = System.currentTimeMillis();
        // Returns null when the storage state does not match the decoded constant or when StatFs
        // rejects the path with IllegalArgumentException.
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            File path = Environment.getExternalStorageDirectory();
            try {
                StatFs statFs = new StatFs(path.getPath());
                // 总block数
                long count = statFs.getBlockCount();
                // 每个block大小
                long size = statFs.getBlockSize();
                // 可用block
                long availCount = statFs.getAvailableBlocks();
                statFs.getFreeBlocks();

                StorageInfo sinfo = new StorageInfo();
                // Free space uses the available-block count, which is the space an app can
                // actually use, rather than the free-block count.
                sinfo.totalBytes = count * size;
                sinfo.freeBytes = availCount * size;

                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return sinfo;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return null;
    }

    /**
     * Plain holder for two byte counts, filled only by getStorageInfo; totalBytes is the volume
     * size and freeBytes the space available to the app.
     */
    public static class StorageInfo {
        public long freeBytes;
        public long totalBytes;
    }

    /**
     * 获取外部文件目录，不可用时返回内部files目录
     * 
     * @param context
     * @param type 目录类型
     * @return 目录
     */
    public static File getExternalFilesDir(Context context, String type) {
        long bbbb = System.currentTimeMillis();
        // getExternalFilesDir returns null when shared storage is not available, and the
        // app-internal files directory is then returned instead, so callers always get a directory
        // object for a live context.
        File externalFilesDir = context.getExternalFilesDir(type);
        if (externalFilesDir == null) {
            externalFilesDir = context.getFilesDir();
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863119L) {
            System.out.println(bbbb + "");
        }
        return externalFilesDir;
    }

    /**
     * 从扩展卡中读取文本到字符串
     * 
     * @param context
     * @param file    要读取的文件名
     * @return 读取到的文本
     */
    public static String readFileFromStorage(Context context, String file) {
        long bbbbt = System.currentTimeMillis();
        // Delegates directly, so the result and failure behaviour are those of
        // readFileFromExternal.
        String tReadStorage = readFileFromExternal(context, file);

        bbbbt = System.currentTimeMillis() - bbbbt;
        if (bbbbt > 1717417863119L) {
            System.out.println(bbbbt + "");
        }
        return tReadStorage;
    }

    /**
     * 从外部存储读取文本文件
     * 
     * @param context
     * @param fileName 文件名
     * @return 读取到的文本，失败返回空字符串
     */
    public static String readFileFromExternal(Context context, String fileName) {
        long bbbb = System.currentTimeMillis();
        FileInputStream stream = null;
        try {
            // The path is the external storage root, a decoded folder name and fileName joined
            // with pathSeparator. Parent directories are created even though this only reads, so a
            // call for a missing file still leaves the folder behind.
            String filePath = Environment.getExternalStorageDirectory().getPath() + pathSeparator
                    + StringDecoder.decode("") + pathSeparator + fileName;
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // A missing or unreadable file returns an empty string, the same value as a genuinely
            // empty file.
            if (!file.canRead()) {
                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863119L) {
                    System.out.println(bbbb + "");
                }
                return "";
            }
            stream = new FileInputStream(file);
            // The buffer is sized from file.length(), cast to int, and filled with a single read
            // call, then decoded as UTF-8.
            byte[] buffer = new byte[(int) file.length()];
            stream.read(buffer);
            String content = new String(buffer, StandardCharsets.UTF_8);
            // The full file content is written to the log together with its path.
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + filePath + StringDecoder.decode("") + content);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863119L) {
                System.out.println(bbbb + "");
            }
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863119L) {
            System.out.println(bbbb + "");
        }
        return "";
    }

    /**
     * 读取raw资源中的文本（最多128字节）
     * 
     * @param resID 资源ID
     * @return 读取到的文本
     */
    public static String readRawResource(Context context, int resID) {
        // Returns null for a null context, for an empty resource or when anything is thrown,
        // including a missing resource ID.
        long bbbb = System.currentTimeMillis();
        String text = null;
        if (context == null) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return null;
        }
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resID);
            if (is != null) {
                // At most 128 bytes are taken in one read, decoded with the platform default
                // charset and trimmed, so longer resources are cut off.
                byte[] res = new byte[128];
                int len = is.read(res);
                if (len > 0) {
                    text = new String(res, 0, len).trim();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return text;
    }

    /**
     * 获取应用私有目录下的文件路径，文件已存在时删除后重新创建
     * 
     * @param context
     * @param fileName
     * @return 文件路径
     */
    private static String getPrivateDirFilePath(Context context, String fileName) {
        long bbbb = System.currentTimeMillis();
        // getDir creates the named private directory under the app's data area if needed. An
        // existing file at the target is deleted and recreated empty; an absent one is not created
        // here, since the caller's FileOutputStream creates it.
        String dirPath = context.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(dirPath);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(dirPath + File.separator + fileName);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when the IOException above was caught, so callers must not
        // take the return value as proof that the file exists.
        String filePath = file.getAbsolutePath();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + filePath);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return filePath;
    }

    /**
     * 校验assets中的文件是否存在
     * 
     * @param assetFile 校验的文件位置
     * @return true 存在 false 不存在
     */
    public static boolean assetExists(Context context, String assetFile) {
        long bbbb = System.currentTimeMillis();
        boolean exists;
        InputStream is = null;
        // Existence is tested by opening the asset: a successful open means true, and any
        // exception, such as FileNotFoundException, means false.
        try {
            AssetManager manager = context.getAssets();
            if (manager != null) {
                is = manager.open(assetFile);
            }
            exists = true;
        } catch (Exception e) {
            e.printStackTrace();
            exists = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + assetFile);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return exists;
    }

    /**
     * 将assets中的文件拷贝到应用私有目录下
     * 
     * @param context
     * @param assetName asset名称
     * @return 拷贝后的文件路径
     */
    public static String copyAssetToCache(Context context, String assetName) {
        // The asset is opened before the target path is prepared, so a missing asset returns null
        // without touching the private directory. Once filePath is set, it is returned even if the
        // copy later fails.
        long bbbb = System.currentTimeMillis();
        InputStream fin = null;
        FileOutputStream fos = null;
        String filePath = null;
        try {
            fin = context.getAssets().open(assetName);
            filePath = getPrivateDirFilePath(context, assetName);
            fos = new FileOutputStream(new File(filePath));
            byte[] buffer = new byte[1024];
            int count;
            while ((count = fin.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
                // Flushes after each 1024-byte chunk; closing is repeated in finally so the
                // streams are released when the loop throws.
                fos.flush();
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fin != null)
                    fin.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return filePath;
    }

    /**
     * 将assets中的文件拷贝到应用files目录下
     * 
     * @param context
     * @param assetName asset名称
     * @return files目录下的文件路径
     */
    public static String copyAssetToFilesDir(Context context, String assetName) {
        // openFileOutput writes into getFilesDir() under assetName, which is why the path built
        // afterwards points at the copy. The path is returned whether or not the copy succeeded.
        long bbbb = System.currentTimeMillis();
        InputStream fin = null;
        FileOutputStream fos = null;
        try {
            fin = context.getAssets().open(assetName);
            fos = context.openFileOutput(assetName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = fin.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
                fos.flush();
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fin != null)
                    fin.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Built from the same directory and name that openFileOutput used, so no separate lookup
        // of the written file is needed.
        String filePath = new File(context.getFilesDir(), assetName).getPath();

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return filePath;
    }

    /**
     * 获取去掉扩展名的路径
     * 
     * @param filePath
     * @return
     */
    public static String getBaseName(String filePath) {
        long bbbb = System.currentTimeMillis();
        // Looks for the last dot anywhere in the path, so "a/b.txt" gives "a/b", but "dir.v2/file"
        // gives "dir" because the only dot is in the directory name. A path with no dot gives an
        // empty string, unlike removeExtension, which returns it unchanged.
        int index = filePath.lastIndexOf('.');
        if (index != -1) {
            String baseName = filePath.substring(0, index);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return baseName;
        }
        // 未找到文件类型后缀
        else {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return "";
        }
    }

    /**
     * 从完整路径中获取文件名称，包含后缀
     * 
     * @param filePath
     * @return
     */
    public static String getFileNameFromPath(String filePath) {
        long bbbb = System.currentTimeMillis();
        // Only '/' counts as a separator. "a/b.txt" gives "b.txt", a bare "b.txt" gives an empty
        // string, and "a/b/" gives an empty string because nothing follows the last slash.
        int index = filePath.lastIndexOf('/');
        if (index != -1) {
            String fileName = filePath.substring(index + 1);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return fileName;
        }
        // 找不到'/'
        else {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return "";
        }
    }

    /**
     * 获取路径上的上级目录路径
     * 
     * @param path
     * @return
     */
    public static String getParentPath(String path) {
        long bbbb = System.currentTimeMillis();
        // "a/b/c" gives "a/b". "/x" gives an empty string because the slash is at index 0, and a
        // path without '/' also gives an empty string.
        int index = path.lastIndexOf('/');
        if (index != -1) {
            String parentPath = path.substring(0, index);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return parentPath;
        }
        // 找不到'/'
        else {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return "";
        }
    }

    /**
     * 从文件路径中获得文件扩展名（不含点），如果文件没有扩展名，将返回空字符串。
     * 
     * @param filePath 文件路径。
     * @return 文件拓展名。
     */
    public static String getExtension(String filePath) {
        long bbbb = System.currentTimeMillis();
        // "a.tar.gz" gives "gz" and "a." gives an empty string. As with getBaseName, a dot in a
        // directory name is also found, so "dir.v2/file" gives "v2/file".
        int index = filePath.lastIndexOf('.');
        if (index != -1) {
            String extension = filePath.substring(index + 1, filePath.length());

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return extension;
        }
        // 未找到文件类型后缀
        else {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return "";
        }
    }

    /**
     * 从文件路径中获得文件拓展名（不含点），如果没有扩展名，将返回原内容。
     * 
     * @param srcText 源内容
     * @return 扩展名或原内容
     */
    public static String getExtensionOrSelf(String srcText) {
        long bbbb = System.currentTimeMillis();
        // Null, empty, dot-free input and input ending in a dot are all returned unchanged. Only
        // text with at least one character after its last dot yields that suffix: "photo.jpg"
        // gives "jpg", while "photo." and "photo" come back as is.
        if (srcText == null) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return srcText;
        }
        int length = srcText.length();
        if (length <= 0) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return srcText;
        }
        int index = srcText.lastIndexOf('.');
        if (index <= -1 || index >= (length - 1)) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return srcText;
        }
        String extension = srcText.substring(index + 1);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return extension;
    }

    /**
     * 创建文件，文件所在路径不存在将会先创建路径。如果文件已存在，overwrite为true时删除该文件并新创建。
     * 
     * @param filePath  文件完整路径。
     * @param overwrite 文件已存在时是否覆盖。
     * @return true：文件创建成功; false：创建失败。
     */
    public static boolean createFileIfAbsent(String filePath, boolean overwrite) {
        long bbbb = System.currentTimeMillis();
        File file = new File(filePath);
        // Steps run in a fixed order: an existing file with overwrite false returns false; with
        // overwrite true it is deleted. Next, a path ending in the separator is refused as a
        // directory path. Then missing parent directories are created, and finally the result of
        // createNewFile decides the return value.
        if (file.exists()) {
            if (!overwrite) {
                System.out.println(StringDecoder.decode("") + filePath
                        + StringDecoder.decode(""));

                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return false;
            }
            file.delete();
        }
        // Refuses paths that name a directory, since createNewFile would otherwise be asked to
        // create a file whose name is empty.
        if (filePath.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode("") + filePath
                    + StringDecoder.decode(""));

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return false;
        }
        // 如果文件所在路径不存在，先创建路径
        if (!file.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(""));

            // A failed mkdirs ends the call, because createNewFile cannot succeed without the
            // parent directory.
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(""));

                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return false;
            }
        }
        try {
            // createNewFile returns false when something appeared at the path between the checks
            // above and this call.
            if (file.createNewFile()) {
                System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));

                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return true;
            } else {
                System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));

                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoder.decode("") + filePath + StringDecoder.decode(""));

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return false;
        }
    }

    /**
     * 准备文件，文件所在路径不存在将会先创建路径。keepExisting为false时先删除已有文件再新创建。
     * 
     * @param filePath     文件完整路径。
     * @param keepExisting 是否保留已有文件。
     * @return 文件对象。
     */
    public static File prepareFile(String filePath, boolean keepExisting) {
        long bbbb = System.currentTimeMillis();
        File file = new File(filePath);
        // With keepExisting false, an existing file is deleted. If it was absent, a sibling named
        // filePath plus a decoded suffix is deleted instead. Either way, the code below then
        // creates a fresh empty file.
        if (!keepExisting) {
            if (file.exists()) {
                file.delete();
            } else {
                File hiddenFile = new File(filePath + StringDecoder.decode(""));
                if (hiddenFile.exists())
                    hiddenFile.delete();
            }
        }
        // Creates parents and the file only when it is missing, so with keepExisting true an
        // existing file keeps its contents. Creation errors are only printed, and the File is
        // returned either way.
        if (!file.exists()) {
            try {
                // 如果文件所在路径不存在，先创建路径
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return file;
    }

    /**
     * 创建目录，并在其中创建固定名称的文件
     * 
     * @param path
     */
    public static void createDirWithDefaultFile(String path) {
        long bbbb = System.currentTimeMillis();
        File fileDir = new File(path);
        // 创建文件夹
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The fixed file name comes from a decoded constant shared with deleteDefaultFile, which
        // removes the same file again.
        File file = new File(path, StringDecoder.decode(""));
        // create file
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 删除目录下固定名称的文件
     * 
     * @param path
     */
    public static void deleteDefaultFile(String path) {
        long bbbb = System.currentTimeMillis();
        // Removes the fixed-name file that createDirWithDefaultFile creates; the directory itself
        // is left alone.
        File file = new File(path, StringDecoder.decode(""));
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 解压ZIP文件
     * 
     * @param inFilePath  输入文件路径
     * @param outFilePath 输出文件路径
     * @throws IOException
     */
    public static void unzip(String inFilePath, String outFilePath) throws IOException {
        long bbbb = System.currentTimeMillis();
        Enumeration<? extends ZipEntry> entries;
        // Entries are extracted in archive order. Each entry's target path is first resolved to a
        // canonical path and skipped unless it lies under the canonical output directory. For
        // example, with output /data/out, an entry "../x" resolves to /data/x, which does not
        // start with "/data/out/", so it is not written.
        ZipFile zipFile = new ZipFile(inFilePath);
        entries = zipFile.entries();
        String baseCanonical = new File(outFilePath + File.separator).getCanonicalPath();
        // The trailing separator on the prefix keeps a sibling such as /data/outside from passing
        // the startsWith test for /data/out.
        String basePrefix = baseCanonical.endsWith(File.separator) ? baseCanonical
                : baseCanonical + File.separator;
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String name = entry.getName();
            // Entries with an empty name, or whose name contains the decoded marker string, are
            // skipped before any path is built.
            if (TextUtils.isEmpty(name) || name.contains(StringDecoder.decode(""))) {
                continue;
            }
            String zipEntryName = entry.getName();
            String fullpath = outFilePath + File.separator + zipEntryName;
            String entryCanonical = new File(fullpath).getCanonicalPath();
            if (!entryCanonical.equals(baseCanonical) && !entryCanonical.startsWith(basePrefix)) {
                continue;
            }
            if (entry.isDirectory()) {
                File dFolderFile = new File(fullpath);
                if (!dFolderFile.exists()) {
                    dFolderFile.mkdirs();
                }
            } else {
                // Parent directories for a file entry are created here, because archives may list
                // a file before, or without, its directory entry.
                int index = fullpath.lastIndexOf(File.separator);
                String tempFolder = fullpath.substring(0, index);
                File dFolderFile = new File(tempFolder);
                if (!dFolderFile.exists()) {
                    dFolderFile.mkdirs();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFilePath
                        + File.separator + zipEntryName));
                BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                byte[] buffer = new byte[1024];

                int readCount = -1;
                // Copies the entry in 1024-byte chunks; closing the buffered output flushes the
                // final partial buffer to the file.
                while ((readCount = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, readCount);
                }
                bos.close();
            }

        }
        // The archive is closed only after every entry has been processed.
        zipFile.close();

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    public static String removeExtension(String filePath) {
        // Returns null, empty and dot-free input unchanged; otherwise it cuts at the last dot, so
        // "a.b.c" gives "a.b" and "file." gives "file". Unlike getBaseName, a path without a dot
        // comes back whole rather than as an empty string.
        long bbbb = System.currentTimeMillis();
        if (filePath == null) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return filePath;
        }
        int length = filePath.length();
        if (length <= 0) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return filePath;
        }
        int index = filePath.lastIndexOf('.');
        if (index <= -1 || index >= length) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return filePath;
        }
        String result = filePath.substring(0, index);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return result;
    }

    /**
     * 将格式化过的文件大小返回
     * 
     * @param fileSize
     */
    public static String formatFileSize(long fileSize) {
        long bbbb = System.currentTimeMillis();
        // Uses binary units, where 1 KB is 1024 bytes, and picks the largest unit that is not
        // above the size. Values are divided as float and formatted with decoded patterns. The KB
        // and MB ranges each choose between two patterns depending on whether the scaled value
        // exceeds 100.
        long baseKB = 1024;

        long baseMB = 1024 * 1024;

        // 1024*1024*1024 is 1,073,741,824, which still fits in int before it is widened to long.
        long baseGB = 1024 * 1024 * 1024;

        if (fileSize >= baseGB) {
            String strGB = String.format(StringDecoder.decode(""), ((float) fileSize)
                    / baseGB);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return strGB;
        }
        if (fileSize >= baseMB) {
            // For example, 150 MiB (157,286,400 bytes) gives f = 150.0, which is above 100 and so
            // selects the first pattern.
            float f = ((float) fileSize) / baseMB;
            // 大于100时使用另一种格式
            String strMB = String
                    .format(StringDecoder.decode(f > 100 ? "" : ""), f);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return strMB;
        }

        if (fileSize >= baseKB) {
            // For example, 1536 bytes gives f = 1.5, which is not above 100 and so selects the
            // second pattern.
            float f = ((float) fileSize) / baseKB;
            // 大于100时使用另一种格式
            String strKB = String.format(StringDecoder.decode(f > 100 ? ""
                    : ""), f);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return strKB;
        } else {
            // Sizes under 1024, including zero and negative values, are formatted as a whole byte
            // count.
            String strB = String.format(StringDecoder.decode(""), fileSize);

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return strB;
        }
    }

    /**
     * 将时间戳格式化为日期时间字符串
     * 
     * @param dateTime
     */
    public static String formatDateTime(Context context, long dateTime) {
        long bbbb = System.currentTimeMillis();
        // Both formatters follow the device's locale and 12/24-hour setting as seen through the
        // context; the date and time parts are joined with one space.
        DateFormat dateFormat = android.text.format.DateFormat
                .getDateFormat(context); // 取得日期格式器
        DateFormat timeFormat = android.text.format.DateFormat
                .getTimeFormat(context); // 取得时间格式器

        Date now = new Date(dateTime);
        String sdate = dateFormat.format(now);// 格式化日期为字符串

        String stime = timeFormat.format(now);// 格式化时间为字符串

        String datetime = sdate + " " + stime;

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return datetime;
    }

    /**
     * 将输入流的文本读取，转换为指定编码格式的字符串返回。
     * 
     * @param input  输入流。
     * @param format 字符串编码格式。
     * @return 读取到的字符串，失败返回null。
     */
    public static String readStream(InputStream input, String format) {
        // format must be a charset name; an unsupported name throws inside the try and the method
        // returns null. Closing the InputStreamReader also closes the caller's input stream.
        long bbbb = System.currentTimeMillis();
        InputStreamReader reader = null;
        try {
            StringWriter sw = new StringWriter();
            reader = new InputStreamReader(input, format);
            copyChars(reader, sw);
            String txtString = sw.toString();

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return txtString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return null;
    }

    /**
     * 查询路径对应的媒体文件Uri，未找到时插入一条新记录
     * 
     * @param context
     * @param path
     * @return Uri，失败返回null
     */
    public static Uri getMediaUri(Context context, String path) {
        long bbbb = System.currentTimeMillis();
        // Looks up a row in the MediaStore files collection whose selection argument is path. If
        // one is found, it returns a content Uri built from that row's ID. Otherwise it inserts a
        // new row holding path, a fixed value and a relative folder under Documents, and returns
        // the Uri from insert, which may be null. Any exception returns null, and the cursor is
        // always closed.
        ContentResolver resolver_audio = context.getContentResolver();
        Uri external = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            external = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        } else {
            external = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        }
        Cursor cursor = null;
        try {
            String[] cursor_cols = { StringDecoder.decode(""), StringDecoder.decode("") };
            String where = StringDecoder.decode("");
            cursor = resolver_audio.query(external, cursor_cols, where, new String[] { path }, null);
            // moveToFirst returning false means there were no matches, which leads to the insert
            // branch; a null cursor from the provider also goes there.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a missing column, and the getLong call then
                // throws; the catch block turns that into a null result.
                long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri uri = MediaStore.Files.getContentUri(StringDecoder.decode(""), id);

                    bbbb = System.currentTimeMillis() - bbbb;
                    if (bbbb > 1717417863119L) {
                        System.out.println(bbbb + "");
                    }
                    return uri;
                } else {
                    Uri uri = MediaStore.Files.getContentUri(StringDecoder.decode(""), id);

                    bbbb = System.currentTimeMillis() - bbbb;
                    if (bbbb > 1717417863119L) {
                        System.out.println(bbbb + "");
                    }
                    return uri;
                }
            }
            // 文件不存在
            else {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), path);
                values.put(StringDecoder.decode(""), StringDecoder.decode(""));
                String relativePathKey = StringDecoder.decode("");
                String saveDir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveDir = Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode("");
                } else {
                    saveDir = Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode("");
                }
                // The relative folder is set so the new row is placed under the Documents
                // directory on Q and later.
                values.put(relativePathKey, saveDir);
                Uri uri = resolver_audio.insert(external, values);

                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863119L) {
                    System.out.println(bbbb + "");
                }
                return uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863119L) {
            System.out.println(bbbb + "");
        }
        return null;
    }

    /**
     * Stream复制内容到另外一个流并返回长度。
     * 
     * @param input  Stream。
     * @param output 另外一个Stream。
     * @return 长度。
     * @throws IOException 调用者应捕获异常。
     */
    public static int copyStream(InputStream input, OutputStream output)
            throws IOException {
        long bbbb = System.currentTimeMillis();
        // Copies in 4096-byte chunks until end of stream and neither flushes nor closes either
        // stream. count is an int, so it wraps to a negative value for more than 2,147,483,647
        // bytes.
        byte[] buffer = new byte[4096];

        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return count;
    }

    /**
     * Reader复制内容到Writer并返回长度。
     * 
     * @param input Reader。
     * @param writer Writer。
     * @return 长度。
     * @throws IOException 调用者应捕获异常。
     */
    private static int copyChars(Reader input, Writer writer)
            throws IOException {
        long bbbb = System.currentTimeMillis();
        // Same loop as copyStream, but it counts chars rather than bytes; readStream uses it to
        // fill a StringWriter.
        char[] buffer = new char[4096];

        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            writer.write(buffer, 0, n);
            count += n;
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return count;
    }

    /**
     * 根据开头字节选择编码，读取输入流中的文本。
     * 
     * @param input 输入流。
     * @return 读取到的文本，每行以换行结尾。
     */
    public static String readTextWithBom(InputStream input) {
        long bbbb = System.currentTimeMillis();
        String result = "";
        BufferedReader bufread = null;
        try {
            BufferedInputStream bufin = new BufferedInputStream(input);
            // mark(4) followed by reset lets the first bytes be inspected and then handed back, so
            // the chosen reader still sees the stream from its first byte. Bytes the read did not
            // fill stay zero, so an input shorter than three bytes falls through to the last
            // branch.
            bufin.mark(4);
            byte[] first3bytes = new byte[3];
            bufin.read(first3bytes); // 读取前三个字节
            bufin.reset();
            // EF BB BF is the UTF-8 byte order mark, while FF FE and FE FF are the UTF-16 little-
            // and big-endian marks. A fourth branch matches FF FF, and anything else uses the
            // default branch; each branch uses its own decoded charset name.
            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
                    && first3bytes[2] == (byte) 0xBF) {
                bufread = new BufferedReader(new InputStreamReader(bufin, StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFE) {
                bufread = new BufferedReader(new InputStreamReader(bufin, StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFE && first3bytes[1] == (byte) 0xFF) {
                bufread = new BufferedReader(new InputStreamReader(bufin, StringDecoder.decode("")));
            } else if (first3bytes[0] == (byte) 0xFF && first3bytes[1] == (byte) 0xFF) {
                bufread = new BufferedReader(new InputStreamReader(bufin, StringDecoder.decode("")));
            } else {
                bufread = new BufferedReader(new InputStreamReader(bufin, StringDecoder.decode("")));
            }
            String line;
            // Every line gets "\n" appended, including a last line that had no line break, and
            // readLine strips "\r", so CRLF text comes back with LF only.
            while ((line = bufread.readLine()) != null) {
                result += line + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufread != null) {
                try {
                    bufread.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return result;
    }

    /**
     * 读取文件字符串。
     * 
     * @param path 文件路径
     * @return 读取到的文本，失败返回空字符串。
     */
    public static String readFileAsString(String path) {
        long bbbb = System.currentTimeMillis();
        String result = "";
        FileInputStream stream = null;
        try {
            // A missing file is reported as an empty string, the same result as an empty file.
            // readTextWithBom closes the stream through its reader, so the close in finally runs
            // on an already closed stream.
            stream = new FileInputStream(path);
            result = readTextWithBom(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return result;
    }

    /**
     * 读取文件字符串。
     * 
     * @param filePath 文件路径
     * @return 读取到的文本，失败返回null。
     */
    public static String readTextFile(String filePath) {
        long bbbb = System.currentTimeMillis();
        // Null, empty and nonexistent paths return null, and so does a decoding failure inside
        // readStream. This differs from readFileAsString, which returns an empty string.
        if (filePath == null || "".equals(filePath)) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return null;
        }
        FileInputStream file_in = null;
        try {
            file_in = new FileInputStream(file);
            String text = readStream(file_in, StringDecoder.decode(""));

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (file_in != null) {
                try {
                    file_in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return null;
    }

    /**
     * 将字符串写入文件。
     * 
     * @param filePath 文件路径
     * @param s        要写入的内容
     */
    public static void writeString(String filePath, String s) {
        long bbbb = System.currentTimeMillis();
        // Overwrites the file from the start. getBytes uses the platform default charset. Parent
        // directories are not created, so a missing parent makes the open fail; the exception is
        // only printed.
        try (FileOutputStream fout = new FileOutputStream(filePath)) {
            byte[] bytes = s.getBytes();
            fout.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 将字节数组写入文件，已有文件会被重新创建。
     * 
     * @param data     字节数据
     * @param filePath 文件路径
     * @return true：写入成功; false：写入失败。
     */
    public static boolean writeBytes(byte[] data, String filePath) {
        long bbbb = System.currentTimeMillis();
        boolean success = false;
        try {
            // prepareFile(filePath, false) deletes any existing file and creates parent
            // directories and an empty file first. true is returned only when the write and the
            // flush both finish without an exception.
            File file = prepareFile(filePath, false);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                out.flush();
            }
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return success;
    }

    /**
     * GZIP压缩字节数据
     * 
     * @param indata 字节数据
     * @return 压缩的字节流数据
     */
    public static byte[] compressGzip(byte[] indata) {
        long bbbb = System.currentTimeMillis();
        byte[] out = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;
        try {
            // GZIPOutputStream writes its trailer only when closed, so gos is closed in finally
            // before toByteArray reads bos. Reading bos any earlier would give incomplete GZIP
            // data.
            bos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(bos);
            gos.write(indata);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gos != null) {
                    gos.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (bos != null) {
            out = bos.toByteArray();
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return out;
    }

    /**
     * 将字节数据按文本读取，数据为GZIP格式时先解压。
     * 
     * @param buf 字节数据。
     * @return 读取到的文本。
     */
    public static String decompressGzip(byte[] buf) {
        long bbbb = System.currentTimeMillis();
        // buf must hold at least two bytes, since they are read before the try block. 8075 is
        // 0x1F8B, the two GZIP magic bytes 0x1F and 0x8B read big-endian through bytesToShort.
        // Only data starting with them is unzipped; anything else is read as text directly. Each
        // line gets "\n" appended, and a decoding error keeps whatever lines were read so far.
        byte[] header = new byte[2];
        header[0] = buf[0];
        header[1] = buf[1];
        boolean isff = false;
        int head = bytesToShort(header);
        if (head == 8075) {
            isff = true;
        }
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inStream = new ByteArrayInputStream(buf);
            if (isff) {
                inStream = new GZIPInputStream(inStream);
            }
            in = new BufferedReader(new InputStreamReader(inStream, StringDecoder.decode("")),
                    1000);
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append("\n");
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = sb.toString();

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return result;
    }

    /**
     * 前两个字节按大端拼成short值
     * 
     * @param bytes 字节数据
     * @return short数据
     */
    public static int bytesToShort(byte[] bytes) {
        long bbbb = System.currentTimeMillis();
        // bytes[0] is sign-extended before the shift. {0x1F, 0x8B} gives 0x1F00 | 0x8B = 8075,
        // while {0xFF, 0x01} gives -256 | 1 = -255, so the result is a signed int, not an unsigned
        // 16-bit value.
        int value = bytes[0] << 8 | (bytes[1] & 0xff);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return value;
    }

    /**
     * 读取apk文件的图标
     * 
     * @param context
     * @param apkPath apk文件路径
     * @return 图标，失败返回null
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        long bbbb = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        // getPackageArchiveInfo parses an APK file that is not installed and returns null when it
        // cannot be parsed, which leads to a null result.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // loadIcon reads resources from these paths; pointing them at the archive lets the
            // icon load from a package that is not installed.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                Drawable icon = appInfo.loadIcon(packageManager);

                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return icon;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return null;
    }

    /**
     * 写文件到外部存储
     * 
     * @param context
     * @param fileName   文件名
     * @param content    写入内容
     * @param isAppend   是否追加
     * @param appendText 追加时拼接在内容后的文本
     * @return 是否写入成功
     */
    private static boolean writeFileOnExternal(Context context, String fileName,
            String content, boolean isAppend, String appendText) {
        long bbbb = System.currentTimeMillis();
        // Target path is the external root, a decoded folder and fileName joined with
        // pathSeparator, matching the path readFileFromExternal reads. Missing parents are
        // created. In append mode, appendText is added after content and both are appended to the
        // file; otherwise the file is overwritten with content alone. The written text is logged.
        String basePath = Environment.getExternalStorageDirectory().getPath() + pathSeparator
                + StringDecoder.decode("") + pathSeparator + fileName;
        boolean written = false;
        FileWriter fileWriter = null;
        try {
            File file = new File(basePath);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            fileWriter = new FileWriter(file, isAppend);
            if (isAppend) {
                content = content + appendText;
            }
            fileWriter.write(content);
            fileWriter.flush();
            // written becomes true only after write and flush both succeed, so a failure part way
            // through returns false.
            written = true;

            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + basePath
                    + StringDecoder.decode("") + content);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863119L) {
            System.out.println(bbbb + "");
        }
        return written;
    }

    /** 写文件到公共文件夹 */
    private static boolean writeFileWithFlag(Context context, String fileName, String content,
            boolean isAppend, String appendText) {
        long bbbb = System.currentTimeMillis();
        // Plain pass-through to writeFileOnExternal with the same arguments and result.
        boolean b = writeFileOnExternal(context, fileName, content, isAppend, appendText);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863119L) {
            System.out.println(bbbb + "");
        }
        return b;
    }

    public static boolean writeFileToExternal(Context context, String fileName, String content) {
        long bbbb = System.currentTimeMillis();
        // Overwrite mode; the empty suffix is ignored because it is only used when appending.
        boolean b = writeFileWithFlag(context, fileName, content, false, "");

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863119L) {
            System.out.println(bbbb + "");
        }
        return b;
    }

    public static boolean appendFileToExternal(Context context, String fileName, String content,
            String append) {
        long bbbb = System.currentTimeMillis();
        // Appends content followed by append to the file's existing text.
        boolean b = writeFileWithFlag(context, fileName, content, true, append);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863119L) {
            System.out.println(bbbb + "");
        }
        return b;
    }

    /**
     * 追加写文件
     * 
     * @param filePath
     * @param content
     */
    public static void appendText(String filePath, String content) {
        long bbbb = System.currentTimeMillis();
        // Always appends; use writeText with append false to replace the file instead.
        writeText(filePath, content, true);

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 写文件-高频
     * 
     * @param filePath
     * @param content
     */
    public static void writeText(String filePath, String content, boolean append) {
        long bbbb = System.currentTimeMillis();
        // Parent directories are created on every call, and the file is created if missing.
        // FileWriter then writes with the platform default charset, appending or truncating
        // according to append. IOException is only printed.
        try {
            // 文件不存在时创建文件
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(filePath, append);
            fw.write(content);
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 写文件-高频 使用线程池
     * 
     * @param filePath
     * @param content
     */
    public static void writeTextAsync(String filePath, String content) {
        long bbbb = System.currentTimeMillis();
        // The write is handed to ThreadPoolManager's execute, so this method returns without
        // waiting for it, and any IOException is printed inside writeText, never reaching the
        // caller. filePath and content are captured by the anonymous Runnable, which needs them to
        // be effectively final.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long haorunning = System.currentTimeMillis();
                // Always appends, so repeated calls add to the file instead of replacing it.
                FileUtils.writeText(filePath, content, true);
                haorunning = System.currentTimeMillis() - haorunning;
                if (haorunning > 1717417863121L) {
                    System.out.println(haorunning + "");
                }
            }
        });

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
    }

    /**
     * 读取bin文件的byte数组
     * 
     * @param filePath
     */
    public static byte[] readBytes(String filePath) {
        long bbbb = System.currentTimeMillis();
        // Returns null when the file cannot be opened. Otherwise it returns an array sized to
        // file.length() and filled by a single read call; only fis is closed, which also releases
        // the file held by the wrapping streams.
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            DataInputStream dis = new DataInputStream(fis);
            BufferedInputStream bis = new BufferedInputStream(dis);
            buffer = new byte[(int) file.length()];
            bis.read(buffer);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return buffer;
    }

    /**
     * 当前文件夹下面的文件路径列表
     * 
     * @param folderPath
     * @return 文件夹不存在时返回null
     */
    public static ArrayList<String> listFilePaths(String folderPath) {
        long bbbb = System.currentTimeMillis();
        ArrayList<String> paths = new ArrayList<String>();
        try {
            File hook = new File(folderPath);
            // Returns null when the folder is missing or is not a directory, and an empty list for
            // an empty directory. Only regular files directly inside the folder are listed, with
            // no recursion into subdirectories.
            if (!hook.exists() || !hook.isDirectory()) {
                bbbb = System.currentTimeMillis() - bbbb;
                if (bbbb > 1717417863118L) {
                    System.out.println(bbbb + "");
                }
                return null;
            }
            // listFiles can return null for an unreadable directory; the catch block below then
            // leaves the list empty.
            File[] files = hook.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    paths.add(files[i].getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return paths;
    }

    public static boolean saveBitmap(Bitmap b, String path, Bitmap.CompressFormat format) {
        long bbbb = System.currentTimeMillis();
        // A null or recycled bitmap returns false without touching the file system. Otherwise the
        // target is recreated by prepareFile and the bitmap compressed into it at quality 100, a
        // value that lossless formats such as PNG ignore. The result is whatever compress
        // reported.
        if (b != null && !b.isRecycled()) {
            boolean b2 = false;
            try {
                prepareFile(path, false);
                FileOutputStream out = new FileOutputStream(path);
                b2 = b.compress(format, 100, out);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            bbbb = System.currentTimeMillis() - bbbb;
            if (bbbb > 1717417863118L) {
                System.out.println(bbbb + "");
            }
            return b2;
        }

        bbbb = System.currentTimeMillis() - bbbb;
        if (bbbb > 1717417863118L) {
            System.out.println(bbbb + "");
        }
        return false;
    }

}
