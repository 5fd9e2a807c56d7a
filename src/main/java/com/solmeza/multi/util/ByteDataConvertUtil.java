/*
 * Converts text to bytes in a chosen charset, and bytes to spaced hex text that UartLogUtil writes
 * into its log lines.
 */
package com.solmeza.multi.util;

import java.io.UnsupportedEncodingException;

/**
 * Conversions between text and the bytes sent to the band.
 */
public class ByteDataConvertUtil {

    /** The text in the given charset; an unknown charset gives no bytes. */
    public static byte[] StringToByte(String str, String charset) {
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    /** Two lower-case hex digits a byte, space-separated; null gives "". */
    public static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                // The mask b & 0xFF stops negative bytes from sign-extending, so -1 prints as ff
                // and not ffffffff. The separator is skipped while the builder is still empty, so
                // there is no leading space.
                sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02x", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
