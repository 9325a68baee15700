/*
 * Each process writes its own file, named from the process name with ':' turned into '_', inside a
 * directory numbered by whole days since the epoch (millis / 86400000). log appends
 * space-separated name, value and timestamp lines through a cached path, and findEntries scans
 * every file of one day's directory from the end for the newest line per process starting with the
 * given name. LogEntry splits such a line back into its three parts.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Appends lines to per-day log files and reads the newest matching line back.
 */
public class LogFiles {

    /** @return the directory of the day that contains the given time */
    public static File fileForDay(long millis) {
        // Rounds down to the start of the UTC day, e.g. 90,000,000 ms becomes 86,400,000, giving
        // directory number 1.
        long day = millis - millis % 86400000;
        return new File(AppDirs.getLogRoot(AppContext.get()), StringDecoder.decode("") + day / 86400000);
    }


    /**
     * Cached path and its day number; the path is rebuilt once the current day number differs.
     */
    private static File cachedTodayFile;
    private static long cachedDay;

    @Nullable
    private static File todayFile() {
        long now = System.currentTimeMillis();
        if (cachedTodayFile == null || now / 86400000 != cachedDay) {
            String account = ProcessInfo.getProcessName(AppContext.get());
            // Without a process name no path is built and the cache stays unchanged, so the next
            // call tries again.
            if (account == null) {
                return null;
            }
            cachedDay = now / 86400000;
            cachedTodayFile = new File(
                    AppDirs.getLogRoot(AppContext.get()),
                    StringDecoder.decode("") + cachedDay +
                            "/" + account.replace(':', '_') + StringDecoder.decode("")
            );
        }
        return cachedTodayFile;
    }

    public static void log(String name, String value) {
        // Every Throwable is swallowed, so a failed write silently loses the line; each line ends
        // with the current time in milliseconds.
        try {
            File file = todayFile();
            if (file != null) {
                String content = name + " " + value + " " + System.currentTimeMillis() + "\n";
                FileUtil.writeString(file, content, true);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    @NonNull
    public static HashMap<String, LogEntry> findEntries(long millis, String name) {
        long day = millis - millis % 86400000;
        File todayAllAccount = new File(AppDirs.getLogRoot(AppContext.get()),
                StringDecoder.decode("") + day / 86400000);
        String[] accounts = todayAllAccount.list();
        HashMap<String, LogEntry> entries = new HashMap<>();
        if (accounts != null) {
            for (String account : accounts) {
                File file = new File(todayAllAccount, account);
                long fileLen = file.length();
                try {
                    // Files over 1 MiB (0x100000) get a start offset of their length minus 512 KiB
                    // (0x80000), e.g. 2,000,000 bytes gives 1,475,712; smaller files start at 0.
                    JSONArray array = FileUtil.readLines(file, fileLen > 0x100000 ? (fileLen - 0x80000) : 0);
                    // Walking backwards makes the first prefix match the newest line; startsWith
                    // also accepts lines whose name merely begins with name.
                    for (int i = array.length() - 1; i >= 0; i--) {
                        String line = array.optString(i);
                        if (!TextUtils.isEmpty(line)) {
                            if (line.startsWith(name)) {
                                // Keys turn '_' back into ':' and drop a decoded substring; a file
                                // that throws IOException only leaves that process out.
                                entries.put(
                                        account.replace('_', ':')
                                                .replace(StringDecoder.decode(""), ""),
                                        new LogEntry(line));
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return entries;
    }

    public static class LogEntry {
        public String name;
        public String value;
        public long time;

        /**
         * A line not splitting into exactly three parts is reported and leaves the fields null and
         * time 0; an unparsable time is reported and leaves time 0.
         */
        public LogEntry(String line) {
            String[] vs = line.split(StringDecoder.decode(""));
            if (vs.length != 3) {
                ErrorReporter.getInstance()
                        .report(StringDecoder.decode(""), new RuntimeException(StringDecoder.decode("") + line));
            } else {
                name = vs[0];
                value = vs[1];
                try {
                    time = Long.parseLong(vs[2]);
                } catch (Throwable e) {
                    ErrorReporter.getInstance()
                            .report(StringDecoder.decode(""), new RuntimeException(StringDecoder.decode("") + line, e));
                }
            }
        }
    }

}
