/*
 * Room data access for the stat table. An insert replaces any row it conflicts with, and loadStats
 * returns rows oldest first by statCacheTime. Two housekeeping calls bound the table: trim keeps
 * the rows whose sessionId is among the newest MAX_STATS, and prune drops rows cached more than
 * MAX_AGE_MS before StatTimeProvider's current time.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Dao
public abstract class StatDao {
    /** The most stats kept; older ones beyond it are trimmed. */
    static final int MAX_STATS = 1000;
    /** Stats older than this are pruned before an upload. */
    static final long MAX_AGE_MS = TimeUnit.DAYS.toMillis(7);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertStat(Stat stat);

    @Query("SELECT COUNT(*) FROM stat")
    public abstract int countStats();

    @Query("SELECT * FROM stat ORDER BY statCacheTime")
    public abstract List<Stat> loadStats();

    @Query("DELETE FROM stat WHERE sessionId IN (:sessionIds)")
    public abstract void deleteBySessionIds(List<String> sessionIds);

    public void removeStats(List<String> sessionIds) {
        deleteBySessionIds(sessionIds);
    }

    @Query("DELETE FROM stat WHERE sessionId NOT IN (SELECT sessionId FROM stat ORDER BY statCacheTime DESC LIMIT :max)")
    abstract void trimTo(int max);

    public void trim() {
        trimTo(MAX_STATS);
    }

    @Query("DELETE FROM stat WHERE statCacheTime < :before")
    abstract void deleteOlderThan(long before);

    public void prune() {
        // Cutoff example: at a time of 1,000,000,000 ms, subtracting 604,800,000 ms (seven days)
        // gives 395,200,000, and every row cached earlier than that is deleted.
        deleteOlderThan(StatTimeProvider.getCacheTime() - MAX_AGE_MS);
    }
}
