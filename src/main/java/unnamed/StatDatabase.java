/*
 * Holds the single Room database, stored in the file stat.db, with the Stat entity at schema
 * version 1. getInstance builds it lazily from AppContext.
 */
package unnamed;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.yao.guang.statistics.cache.repository.Stat;

/** The stats waiting for upload. */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {
    private static volatile StatDatabase instance;

    public abstract StatDao statDao();

    public static StatDatabase getInstance() {
        // The volatile field and the second null check inside the lock let concurrent first
        // callers build only one database.
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(AppContext.getContext(), StatDatabase.class, "stat.db").build();
                }
            }
        }
        return instance;
    }
}
