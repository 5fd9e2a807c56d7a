/*
 * Wraps android.util.Base64 with NO_WRAP, so long input gives one line with no breaks.
 */
package com.util.MD5;

/**
 * Standard Base64 text of bytes, in one line.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
