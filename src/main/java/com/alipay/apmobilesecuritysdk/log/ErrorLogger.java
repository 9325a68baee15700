/*
 * Routes diagnostics through LogWriter. saveLog builds a LogEntry from the device model, the
 * package name, two fixed decoded fields and the caller's category, message and trace. It then
 * writes the entry's string form under the app's files directory, in a file named from the current
 * time formatted with a decoded pattern plus a decoded suffix. The other two public methods
 * forward a message or a throwable.
 */
package com.alipay.apmobilesecuritysdk.log;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.LogEntry;
import unnamed.LogWriter;
import unnamed.StringDecoder;

public final class ErrorLogger {
    public static synchronized void saveLog(Context context, String category, String message, String trace) {
        LogEntry entry = buildLogEntry(context, category, message, trace);
        // The context must be non-null here, because getFilesDir is called on it directly.
        String outputDir = context.getFilesDir().getAbsolutePath() + StringDecoder.decode("");
        Date now = Calendar.getInstance().getTime();
        // The formatter uses the default locale and a new instance on each call.
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        LogWriter.write(outputDir, formatter.format(now) + StringDecoder.decode(""), entry.toString());
    }

    public static synchronized void logMessage(String humanReadable) {
        LogWriter.writeMessage(humanReadable);
    }

    public static synchronized void logException(Throwable err) {
        LogWriter.writeException(err);
    }

    private static LogEntry buildLogEntry(Context context, String category, String message, String trace) {
        String packageId = "";
        try {
            // If getPackageName throws, the package id stays the empty string and the entry is
            // still built.
            packageId = context.getPackageName();
        } catch (Throwable th) {
        }
        return new LogEntry(Build.MODEL, packageId, StringDecoder.decode(""), StringDecoder.decode(""), category, message, trace);
    }
}
