/*
 * Writes band traffic to logcat under its own tag: written packets appear as a title followed by
 * their bytes in bracketed hex, and real-time lines are trimmed of surrounding whitespace.
 */
package com.solmeza.multi.util;

import android.util.Log;

/**
 * Records the traffic with the band in the log, under its own tag.
 */
public class UartLogUtil {
    private static final String TAG = "BandUart";

    public static void recordWrite(String title, byte[] data) {
        // A null array logs as empty brackets, because bytesToHexString returns "" for null.
        Log.i(TAG, title + " [" + ByteDataConvertUtil.bytesToHexString(data) + "]");
    }

    public static void recordRealTime(String line) {
        Log.i(TAG, line.trim());
    }
}
