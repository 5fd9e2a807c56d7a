/*
 * Mirrors every log call into logcat and into a per-day text file under ROOT/DrarebexTmp/log on
 * external storage. Each level method logs to logcat first and then appends the same line through
 * save. save is synchronized, so lines from different threads don't interleave inside the file.
 * The short forms use the tag "LOG". A file line reads time, level/tag and message, such as
 * "08:15:02.345 D/Ble: connected", in a file named yyyyMMdd.log.
 */
package com.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: every line goes to logcat and is also appended to a daily file under
 * ROOT/DrarebexTmp/log, the folder the band screens zip for feedback.
 */
public class LOG {
    /**
     * ROOT is read once, when the class loads.
     */
    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String TAG = "LOG";

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        save("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        save("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        save("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        save("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        save("E", tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        e(TAG, msg, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        // The file copy holds only the throwable's toString; its stack trace goes to logcat alone.
        save("E", tag, msg + ": " + t);
    }

    /**
     * A file that can't be written (no storage, no permission) only loses the file copy.
     */
    private static synchronized void save(String level, String tag, String msg) {
        try {
            File dir = new File(ROOT + "/DrarebexTmp/log");
            // Each call opens the file, appends and closes it, so every line reaches storage at
            // once, at the cost of one file open per line.
            if (!dir.isDirectory() && !dir.mkdirs()) return;
            Date now = new Date();
            FileWriter writer = new FileWriter(new File(dir,
                    new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(now) + ".log"), true);
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(now)
                    + " " + level + "/" + tag + ": " + msg + "\n");
            writer.close();
        } catch (Exception ignored) {
        }
    }
}
