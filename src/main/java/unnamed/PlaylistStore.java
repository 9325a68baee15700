/*
 * Keeps the current playlist in a soft-referenced memory cache backed by an MMKV store. Each track
 * is stored as a JSON string under its own id, and a separate entry holds the ordered id list
 * joined by a decoded separator. getPlaylist serves the cached object and falls back to
 * loadPlaylist, which rebuilds a Playlist from the id list and the per-track entries.
 * cachePlaylist updates the cache at once and hands savePlaylist to TaskExecutor, which rewrites
 * the id list and timestamp and deletes entries for ids that dropped out. addTrack and updateTrack
 * write single track records in the background.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PlaylistStore {
    /**
     * Name of the MMKV instance that every read and write here opens through MmkvProvider.
     */
    public static final String storeName = StringDecoder.decode("");

    /**
     * Entry deleted at the start of every savePlaylist run.
     */
    private static final String staleKey = StringDecoder.decode("");

    /**
     * Used both as the key of the in-memory cache entry and as the MMKV key that hasSavedPlaylist
     * checks.
     */
    public static final String playlistKey = StringDecoder.decode("");
    /**
     * Receives the wall-clock millis of each successful id-list write in savePlaylist.
     */
    public static final String timeKey = StringDecoder.decode("");
    /**
     * Holds the ordered ids with head tracks first, then regular tracks, joined by the decoded
     * separator.
     */
    private static final String idsKey = StringDecoder.decode("");

    /**
     * Only the playlist is stored here, under playlistKey; the SoftReference lets the garbage
     * collector clear it under memory pressure, after which getPlaylist reloads from MMKV.
     */
    private static final Map<String, SoftReference<Object>> cache = new ConcurrentHashMap<>();


    /**
     * Serializes the track with fastjson and stores it under its id, replacing any earlier record
     * with the same id; loadPlaylist reads it back by that id.
     */
    @WorkerThread
    private static void saveTrack(MMKV mmkv, Playlist.Track track) {
        long startTime = System.currentTimeMillis();
        String trackStr = JSON.toJSONString(track);
        mmkv.encode(track.getId(), trackStr);
        long elapsed = System.currentTimeMillis() - startTime;
        // Every method prints its elapsed milliseconds only when they exceed this fixed threshold;
        // the same check repeats throughout the class.
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean hasSavedPlaylist() {
        long startTime = System.currentTimeMillis();
        boolean hasPlaylist = false;
        MMKV mmkv = null;
        String saveStr = null;
        try {
            mmkv = MmkvProvider.get(storeName);
            saveStr = mmkv.decodeString(playlistKey, null);
            // True only for a non-null, non-empty stored string.
            hasPlaylist = !TextUtils.isEmpty(saveStr);
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.message = e.getMessage();
            errorReport.tag = StringDecoder.decode("");
            EventReporter3.reportBean(errorReport);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860456L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
        return hasPlaylist;
    }

    private static Playlist loadPlaylist() {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.get(storeName);
        // Taken after the store is opened, so the logged query time covers only the reads.
        long queryTime = System.currentTimeMillis();
        Playlist playlist = null;
        try {
            String idsStr = mmkv.decodeString(idsKey);
            String[] ids = null;
            if (!TextUtils.isEmpty(idsStr)) {
                ids = idsStr.split(StringDecoder.decode(""));
            }
            // A missing or empty id list yields null, which getPlaylist does not cache.
            if (ids == null || ids.length == 0) {
                return null;
            }
            playlist = new Playlist();
            List<Playlist.Track> musicList = new ArrayList<>();
            // All restored tracks go into the track list; head tracks are not rebuilt separately.
            playlist.setTrackList(musicList);
            for (String id : ids) {
                String trackStr = mmkv.decodeString(id);
                // Ids without a stored record are skipped: ids a, b, c where b was never saved
                // give a list of a and c.
                if (!TextUtils.isEmpty(trackStr)) {
                    Playlist.Track track = JSON.parseObject(trackStr, Playlist.Track.class);
                    musicList.add(track);
                }
            }
            return playlist;
        } catch (Exception e) {
            ErrorReport errorReport = new ErrorReport();
            errorReport.message = e.getMessage();
            errorReport.tag = StringDecoder.decode("");
            EventReporter3.reportBean(errorReport);
            // tracks parsed before the failure are still returned
            return playlist;
        } finally {
            // Runs on every exit, including the early null return, so query time is always logged.
            String queryDetail = StringDecoder.decode("") + (System.currentTimeMillis() - queryTime);
            Logger.d(StringDecoder.decode(""), queryDetail);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860456L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public static void updateTrack(final Playlist.Track track) {
        long startTime = System.currentTimeMillis();
        Playlist playlist = getPlaylist();
        // Merges head and regular tracks; entries that Track's equals treats as duplicates
        // collapse into one.
        final Set<Playlist.Track> playlistTracks = new HashSet<>();
        if (playlist != null) {
            if (playlist.getHeadTracks() != null) {
                playlistTracks.addAll(playlist.getHeadTracks());
            }
            if (playlist.getTracks() != null) {
                playlistTracks.addAll(playlist.getTracks());
            }
        }
        if (playlistTracks.size() > 0) {
            for (Playlist.Track playlistTrack : playlistTracks) {
                // The passed track must have a non-null id and items. A match mutates the
                // in-memory object, which is the cached one when getPlaylist served it, so later
                // reads see the new items without a reload.
                if (track.getId().equals(playlistTrack.getId())) {
                    playlistTrack.setItems(track.getItems());
                    // The matching record is rewritten under its id on a background thread.
                    TaskExecutor.execute(() -> saveTrackInBackground(playlistTrack));
                    String updateDetail = StringDecoder.decode("") + playlistTrack.getId() +
                            StringDecoder.decode("") + track.getItems().size();
                    Logger.d(StringDecoder.decode(""), updateDetail);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    public static void addTrack(Playlist.Track track) {
        long startTime = System.currentTimeMillis();
        // Only the track record is written; the track is not added to the cached playlist or to
        // the id list, so loadPlaylist returns it only if its id is already listed or a later
        // savePlaylist lists it.
        TaskExecutor.execute(() -> persistNewTrack(track));
        String addDetail = StringDecoder.decode("") + track.getId() +
                StringDecoder.decode("") + track.getItems().size();
        Logger.d(StringDecoder.decode(""), addDetail);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    public static void cachePlaylist(final Playlist playlist) {
        long startTime = System.currentTimeMillis();
        // A playlist with no regular tracks is ignored even if it has head tracks; nothing is
        // cached or stored.
        if (playlist == null || playlist.getTracks() == null || playlist.getTracks().isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860456L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The cache is set before the write is scheduled, so getPlaylist returns the new playlist
        // at once, even before storage catches up.
        cache.put(playlistKey, new SoftReference<Object>(playlist));
        TaskExecutor.execute(() -> persistPlaylistAsync(playlist));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    public static Playlist getPlaylist() {
        long startTime = System.currentTimeMillis();
        SoftReference<Object> cachedPlaylist = cache.get(playlistKey);
        Object obj = null;
        if (cachedPlaylist != null) {
            obj = cachedPlaylist.get();
        }
        // Fails both when no entry exists and when the soft reference has been cleared.
        if (obj instanceof Playlist) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860456L) {
                System.out.println(elapsed + "");
            }
            return (Playlist) obj;
        }
        Playlist loadPlaylist = loadPlaylist();
        // Null results are not cached, so the next call tries storage again.
        if (loadPlaylist != null) {
            cache.put(playlistKey, new SoftReference<>(loadPlaylist));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
        return loadPlaylist;
    }

    /**
     * Deletes the record, and its CacheUtil entry, for every old id absent from the new list: old
     * a, b, c and new b, c, d delete only a. Each old id is compared with every new id. Exceptions
     * propagate to savePlaylist, which catches them.
     */
    private static void removeStaleKeys(MMKV mmkv, String oldIdsStr, String newIdsStr) throws Exception {
        long startTime = System.currentTimeMillis();
        // With no previous list there is nothing to delete.
        if (TextUtils.isEmpty(oldIdsStr)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860456L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        String[] oldIds = oldIdsStr.split(StringDecoder.decode(""));
        String[] newIds = newIdsStr.split(StringDecoder.decode(""));
        for (String id : oldIds) {
            boolean isSame = false;
            for (String newId : newIds) {
                if (id.equals(newId)) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                mmkv.remove(id);
                CacheUtil cacheUtil = CacheUtil.getInstance();
                cacheUtil.remove(cacheUtil.getCacheKey(id));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    @WorkerThread
    private static void savePlaylist(Playlist playlist) {
        long startTime = System.currentTimeMillis();
        if (playlist == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1717417860456L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        MMKV mmkv = MmkvProvider.get(storeName);
        mmkv.remove(staleKey);
        StringBuilder idsStrBuilder = new StringBuilder();
        List<Playlist.Track> playlistTracks = new ArrayList<>();
        if (playlist.getHeadTracks() != null) {
            playlistTracks.addAll(playlist.getHeadTracks());
        }
        if (playlist.getTracks() != null) {
            playlistTracks.addAll(playlist.getTracks());
        }
        try {
            // The separator goes between ids but not after the last, so a, b, c become a,
            // separator, b, separator, c; an empty playlist writes an empty string.
            for (int index = 0; index < playlistTracks.size(); index++) {
                Playlist.Track track = playlistTracks.get(index);
                final String id = track.getId();
                idsStrBuilder.append(id);
                if (index != playlistTracks.size() - 1) {
                    idsStrBuilder.append(StringDecoder.decode(""));
                }
            }
            String idsStr = idsStrBuilder.toString();
            // The old list must be read before it is overwritten; reading after would compare the
            // new list with itself and delete nothing.
            String oldIdsStr = mmkv.decodeString(idsKey);
            mmkv.encode(idsKey, idsStr);
            mmkv.encode(timeKey, System.currentTimeMillis());
            // Stale entries are removed only after the new list and timestamp are stored.
            removeStaleKeys(mmkv, oldIdsStr, idsStr);
            Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + idsStr);
        } catch (Exception e) {
            e.printStackTrace();
            String errorInfo = StringDecoder.decode("") + e;
            Logger.e(StringDecoder.decode(""), errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Opens the store and writes one track; scheduled by updateTrack through TaskExecutor.
     */
    private static void saveTrackInBackground(Playlist.Track track) {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.get(storeName);
        saveTrack(mmkv, track);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Background body scheduled by cachePlaylist.
     */
    private static void persistPlaylistAsync(Playlist playlist) {
        long startTime = System.currentTimeMillis();
        savePlaylist(playlist);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Background body scheduled by addTrack; writes the same kind of record as
     * saveTrackInBackground.
     */
    private static void persistNewTrack(Playlist.Track track) {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.get(storeName);
        saveTrack(mmkv, track);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1717417860456L) {
            System.out.println(elapsed + "");
        }
    }
}
