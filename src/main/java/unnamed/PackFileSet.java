/*
 * Treats a group of pack files as one pack source: it sums their sizes, writes them out in order,
 * and tells whether a cursor belongs to one of them. It is built either from names resolved lazily
 * against a PackStore or from PackFile objects already loaded. loadPacks resolves and caches the
 * array on first use, and getSize, writeTo and contains all go through it.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.eclipse.jgit.internal.storage.pack.ObjectToPack;

public class PackFileSet extends PackSourceBase {
    private PackFile[] packs;
    private final String[] names;
    private final PackStore store;


    /**
     * Only the names are kept; no lookup happens until the first call to loadPacks.
     */
    public PackFileSet(PackStore store, List<String> names) {
        this.store = store;
        this.names = names.toArray(new String[0]);
    }


    /**
     * store and names stay null. Because packs is set here, loadPacks never reaches them.
     */
    public PackFileSet(List<PackFile> packs) {
        super();
        this.store = null;
        this.names = null;
        this.packs = packs.toArray(new PackFile[0]);
    }


    /**
     * The result is cached only when every name resolves. A missing name throws before packs is
     * assigned, so the next call retries the whole lookup.
     */
    private PackFile[] loadPacks() throws FileNotFoundException {
        if (packs == null) {
            PackFile[] m = new PackFile[names.length];

            for (int i = 0; i < names.length; ++i) {
                m[i] = findPack(names[i]);
            }
            packs = m;
        }
        return packs;
    }

    /**
     * A linear scan of the store's packs for each name, so loading n names costs n full scans.
     */
    private PackFile findPack(String n) throws FileNotFoundException {
        // 遍历本地存储的所有PackFile
        for (PackFile pack : store.getPacks()) {
            // 若文件名匹配，则返回该PackFile
            if (n.equals(pack.name())) return pack;
        }
        // 未找到匹配的PackFile，抛出异常
        throw new FileNotFoundException(pathFor(n));
    }

    /**
     * Builds the path used only in the exception message of findPack.
     */
    private String pathFor(String name) {
        // 获取存储目录
        File packDir = store.directory();
        // 拼接完整路径并返回
        return new File(packDir, StringDecoder.decode("") + name + StringDecoder.decode("")).getPath();
    }


    @Override
    public long getSize() throws IOException {
        // 加载所有PackFile
        PackFile[] loadedPacks = loadPacks();
        // 计算总大小
        long totalSize = 0;
        // 遍历所有PackFile，累加大小
        for (PackFile pack : loadedPacks) {
            totalSize += pack.size();
        }
        return totalSize;
    }


    public void writeTo(PackOutput out, ProgressSink progress) throws IOException {
        PackFile[] npacks = loadPacks();
        for (PackFile p : npacks)
            p.writeTo(out, progress);
    }

    @Override
    public boolean contains(ObjectToPack obj, PackCursor c) {
        try {
            // The cursor must be a PackEntry; any other type throws ClassCastException, which is
            // not caught. Membership is tested by object identity.
            final PackEntry e = (PackEntry) c;
            for (PackFile p : loadPacks())
                if (e.pack == p)
                    return true;
        } catch (FileNotFoundException e) {
            // 包文件缺失时视为不包含
        }
        return false;
    }
}
