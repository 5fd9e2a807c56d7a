/*
 * Turns a string into a salted double MD5 digest of 32 uppercase hex characters. A fixed suffix is
 * added to the input and the result is hashed; a fixed prefix is then added to that digest's hex
 * text and hashed again. On any exception, the exception message is logged and returned in place
 * of a digest.
 */
package com.drarebex.senssuncloudv3.utils;

import com.util.LOG;

import java.security.MessageDigest;

public class MD5Utils {
    private static final String TAG = "MD5Utils";

    public static String Md5(String str) {
        java.security.MessageDigest md5 = null;
        StringBuffer strBuf = new StringBuffer(32);
        StringBuffer strBuf2 = new StringBuffer(32);
        byte[] byteArray;

        try {
            md5 = MessageDigest.getInstance("MD5");
            String str1 = str + "senssunhealth";
            byteArray = md5.digest(str1.getBytes("utf-8"));
            for (int i = 0; i < byteArray.length; i++) {
                // Adding 0x0100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                // pair: byte 0x0A becomes 0x10A, then "10A", then "0A".
                strBuf.append(Integer.toHexString(0x0100 + (byteArray[i] & 0x00FF)).toUpperCase().substring(1, 3));
            }

            // The second pass hashes the uppercase hex text of the first digest, not its raw
            // bytes.
            String str2 = "senssuntwice" + strBuf.toString();
            byteArray = MessageDigest.getInstance("MD5").digest(str2.getBytes("utf-8"));

            for (int i = 0; i < byteArray.length; i++) {
                strBuf2.append(Integer.toHexString(0x0100 + (byteArray[i] & 0x00FF)).toUpperCase().substring(1, 3));
            }

        } catch (Exception e) {
            LOG.d(TAG, "Md5: " + e.getMessage());
            return e.getMessage();
        }

        return strBuf2.toString();
    }
}
