/* Stand-in for the stats SDK's stored stat (com.yao.guang, not served): one event waiting for upload, a Room entity. */
package com.yao.guang.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "stat")
public class Stat {
    @PrimaryKey
    @NonNull
    public String sessionId = "";
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;

    @NonNull
    @Override
    public String toString() {
        return eventName + "@" + statCacheTime;
    }
}
