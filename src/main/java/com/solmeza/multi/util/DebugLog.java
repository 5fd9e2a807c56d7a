/*
 * Sends debug messages to logcat under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.solmeza.multi.util;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class DebugLog {
    private static final String TAG = "BandSdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
