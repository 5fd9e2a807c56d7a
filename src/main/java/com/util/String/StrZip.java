/*
 * Turns a string into compact ASCII text: UTF-8 bytes, GZIP-compressed in memory, then Base64.
 */
package com.util.String;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class StrZip {

    /**
     * GZIP of the UTF-8 text, as one line of Base64 for a form field; null if it can't be packed.
     */
    public static String gzip(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(text.getBytes("UTF-8"));
            // Closing before reading the buffer finishes the compressed stream and writes the GZIP
            // trailer; read earlier, the bytes would be cut short.
            gzip.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
