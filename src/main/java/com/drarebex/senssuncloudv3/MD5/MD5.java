/*
 * Hashes strings and files with MD5 and renders the digests as hex. The two string methods hash
 * twice: first the input with a fixed suffix, then a fixed prefix joined to the uppercase hex of
 * the first digest. They return the second digest's 32 uppercase hex characters, or null on any
 * failure. The file method streams bytes through one digest and formats it in lowercase hex via
 * the private helper.
 */
package com.drarebex.senssuncloudv3.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5 {
    public static String Md5(String str) {
        String s1 = "";
        String s = "";
        try {
            String str1 = str + "YOUR_SALT_A";
            //第一次加密，用户登陆密码md5加密
            MessageDigest alga = MessageDigest.getInstance("MD5");
            byte[] digesta = alga.digest(str1.getBytes("utf-8"));
            for (int i = 0; i < digesta.length; i++) {
                // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps two, padding small
                // bytes: 0x0A gives "10a", then "0A". Sixteen digest bytes yield 32 characters.
                s1 += (Integer.toHexString(0xFF & digesta[i] | 0x100)).toUpperCase().substring(1, 3);
            }
            // The second round hashes the hex text of the first digest, not its raw bytes.
            String sa = "YOUR_SALT_B" + s1;
            //第二次加密
            MessageDigest algb = MessageDigest.getInstance("MD5");
            byte[] digestb = algb.digest(sa.getBytes("utf-8"));

            for (int i = 0; i < digestb.length; i++) {
                s += (Integer.toHexString(0xFF & digestb[i] | 0x100)).toUpperCase().substring(1, 3);
            }
        } catch (Exception e) {
            return null;
        }
        return s;
    }

    public static String Md5ForMovingLife(String password){
        String s1 = "";
        String s = "";
        try {
            String str1 = password + "YOUR_SALT_C";
            //第一次加密，用户登陆密码md5加密
            MessageDigest alga = MessageDigest.getInstance("MD5");
            byte[] digesta = alga.digest(str1.getBytes("utf-8"));
            for (int i = 0; i < digesta.length; i++) {
                s1 += (Integer.toHexString(0xFF & digesta[i] | 0x100)).toUpperCase().substring(1, 3);
            }
            //第二次加密
            String sa = "YOUR_SALT_C" + s1;
            MessageDigest algb = MessageDigest.getInstance("MD5");
            byte[] digestb = algb.digest(sa.getBytes("utf-8"));
            for (int i = 0; i < digestb.length; i++) {
                s += (Integer.toHexString(0xFF & digestb[i] | 0x100)).toUpperCase().substring(1, 3);
            }
        }catch (Exception e) {
            return null;
        }
        return s;
    }

    /**
     * android获取一个文件的md5值:可处理大文件
     */
    public static String getFileMD5(File file) {

        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[2048];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            long start = System.currentTimeMillis();
            // Reading 2048 bytes at a time keeps memory flat for any file size; an empty file
            // still yields the digest of no input.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            String md5 = byteToHexStringSingle(digest.digest());

            return md5;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream whether hashing succeeded or threw.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单个字节转化为16进制，不够2位的补0
     */
    private static String byteToHexStringSingle(byte[] b){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Output is lowercase; a one-digit value such as 0x05 ("5") gets a leading zero to
            // become "05".
            if(Integer.toHexString(0xff & b[i]).length() == 1){
                stringBuffer.append("0").append(Integer.toHexString(0xff & b[i]));
            }else{
                stringBuffer.append(Integer.toHexString(0xff & b[i]));
            }
        }
        return stringBuffer.toString();
    }
}
